/*
 * Edits the server address and port that every login and logout request is sent to, writing them
 * into the shared "account" preferences file.
 */
package xyz.teldeza.schoolnet;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

public class SettingActivity extends AppCompatActivity {
    private Toolbar toolbar ;
    private Button button;
    private EditText et_address ;
    private EditText et_port ;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        toolbar=findViewById(R.id.toolbar_setting);
        toolbar.setTitleTextColor(Color.WHITE);
        toolbar.setTitle("设置");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        button = findViewById(R.id.button_setting);
        et_address=findViewById(R.id.edittext_address);
        et_port =findViewById(R.id.edittext_port);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences  account =getSharedPreferences("account",MODE_APPEND);
                SharedPreferences.Editor editor =account.edit();
                if (et_address.getText().toString().length()!=0&&et_port.getText().toString().length()!=0){
                    editor.putString("address",et_address.getText().toString());
                    editor.putString("port",et_port.getText().toString());
                    // Commit writes synchronously, so a login started right after this sees the
                    // new values.
                    editor.commit();
                    Toast.makeText(SettingActivity.this,"已保存",Toast.LENGTH_LONG).show();}
                else {
                    Toast.makeText(SettingActivity.this,"有漏填项,端口默认为802，如果无效建议使用80",Toast.LENGTH_LONG).show();
                }
            }
        });
    }
}

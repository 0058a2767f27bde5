/*
 * Lets the user save a campus network account and password, and send login or logout requests to
 * an auth_action.php endpoint at a configurable address and port. The credentials and server
 * settings live in the shared "account" preferences file, which SettingActivity writes and
 * NetRecevice also reads. Requests go onto the application-wide queue with this activity as
 * listener, so every reply comes back through onSucceed or onFailed, and those only show a toast.
 * The toolbar menu opens an about dialog, and a separate button opens the settings screen.
 */
package xyz.teldeza.schoolnet;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.hardware.fingerprint.FingerprintManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.hardware.fingerprint.FingerprintManagerCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.samsung.android.sdk.pass.SpassFingerprint;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

/**
 * A login screen for the campus network, offering login and logout with account/password.
 */
public class LoginActivity extends AppCompatActivity implements OnResponseListener,View.OnClickListener{

    private static final int REQUEST_READ_CONTACTS = 0;

    private static final String[] DUMMY_CREDENTIALS = new String[]{
            "foo@example.com:hello", "bar@example.com:world"
    };

    private AutoCompleteTextView textView;
    private EditText mPasswordView;
    private Button button;
    private Button signoutButton;
    private Toolbar toolbar ;
    private FingerprintManagerCompat fingerprintManagerCompat ;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        toolbar=findViewById(R.id.toolbar_main);
        toolbar.setTitleTextColor(Color.WHITE);
        toolbar.setTitle("深澜校园网登录");
        setSupportActionBar(toolbar);
        fingerprintManagerCompat =FingerprintManagerCompat.from(this);
        // Every menu click is reported as handled by returning true, but only the about item does
        // anything.
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()){
                    case R.id.item_about:
                        AlertDialog.Builder dialog_about = new AlertDialog.Builder(LoginActivity.this);
                        dialog_about.setTitle("关于");
                        dialog_about.setMessage("作者：示例作者\n\n邮箱：author@mail.example\n\n说明：本应用仅能用于深澜系统的校园网  ");
                        dialog_about.show() ;
                        break ;
                    default:
                        break ;
                }
                return true;
            }
        });
        Button settingButton =findViewById(R.id.f);


        settingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FingerprintManager fingerprintManager = (FingerprintManager) getSystemService(Context.FINGERPRINT_SERVICE);
                Toast.makeText(LoginActivity.this,"tiaoyong",Toast.LENGTH_LONG).show();
                SpassFingerprint spassFingerprint=new SpassFingerprint(LoginActivity.this);
                spassFingerprint.startIdentifyWithDialog(LoginActivity.this, new SpassFingerprint.IdentifyListener() {
                    @Override
                    public void onFinished(int i) {

                    }

                    @Override
                    public void onReady() {

                    }

                    @Override
                    public void onStarted() {

                    }

                    @Override
                    public void onCompleted() {

                    }
                },true);

            }
        });

        // This preferences file is shared with SettingActivity and NetRecevice, and holds account,
        // password, address and port as strings.
        final SharedPreferences  save =getSharedPreferences("account",MODE_APPEND);
         button=findViewById(R.id.sign_in_button);
         textView=findViewById(R.id.account);
         mPasswordView=findViewById(R.id.password);
        // The string "0" marks a value as unset, so a field is pre-filled only when something else
        // was saved; a password saved as exactly "0" is never restored.
        if (!save.getString("password","0").equals("0")){
            mPasswordView.setText(save.getString("password","000000"));
        }
        if (!save.getString("account","0").equals("0")){
            textView.setText(save.getString("account","请输入校园网账号"));
        }
        signoutButton = findViewById(R.id.Signout);
        // Logout reads the saved credentials rather than the text fields, so it logs out the
        // account last saved by the login button; each value is sent as "0" when nothing was
        // saved.
        signoutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences  save =getSharedPreferences("account",MODE_APPEND);
                // Address and port fall back to built-in defaults until SettingActivity has saved
                // both.
                String address =save.getString("address","10.0.0.55");
                String port= save.getString("port","802");
                Request<String> request =NoHttp.createStringRequest
                        ("http://"+address+":"+port+"/include/auth_action.php",
                                RequestMethod.POST);
                request.addHeader("User-Agent","Mozilla/5.0 (Windows NT 10.0; WOW64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/53.0.2785.104 Safari/537.36 Core/1.53.2372.400 QQBrowser/9.5.10548.400");
                // The body is built by hand, and each value goes through Uri.encode so that
                // reserved characters cannot split the form fields; for example, the password a&b
                // is sent as a%26b.
                request.setDefineRequestBody("action=logout&password="+Uri.encode(save.getString("password","0"))
                        +"&username="+Uri.encode(save.getString("account","0"))+"&ajax=1","application/x-www-form-urlencoded");

                // The what code is 0 for both login and logout, so onSucceed cannot tell the two
                // replies apart.
                App.getmyapp().queue.add(0,request,LoginActivity.this);

            }
        });
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Login first commits the typed values, then reads them back from preferences for
                // the request; commit writes synchronously, so the read below sees the new values.
                String username =textView.getText().toString();
                String password =mPasswordView.getText().toString();
                SharedPreferences.Editor   editor =save.edit();
                editor.putString("account",username);
                editor.putString("password",password);
                editor.commit();
                Toast.makeText(LoginActivity.this,"已保存",Toast.LENGTH_LONG).show();
                SharedPreferences  save =getSharedPreferences("account",MODE_APPEND);
                String address =save.getString("address","10.0.0.55");
                String port= save.getString("port","802");
                // The add() calls set form parameters, and a body is also set explicitly below;
                // that explicit body carries action, password, username, ac_id and ajax, but not
                // save_me.
                Request<String> request =(Request<String>)NoHttp.createStringRequest
                        ("http://"+address+":"+port+"/include/auth_action.php",
                                RequestMethod.POST).add("action","login").add("ac_id","1").add("username",save.getString("account","0")).add("password",save.getString("password","0")).add("save_me","1").add("ajax","1");
                request.addHeader("User-Agent","Mozilla/5.0 (Windows NT 10.0; WOW64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/53.0.2785.104 Safari/537.36 Core/1.53.2372.400 QQBrowser/9.5.10548.400");
                request.setDefineRequestBody("action=login&password="+Uri.encode(save.getString("password","0"))
                        +"&username="+Uri.encode(save.getString("account","0"))+"&ac_id=1&ajax=1","application/x-www-form-urlencoded");

                App.getmyapp().queue.add(0,request,LoginActivity.this);
            }
        });
        // Opens SettingActivity, where the address and port read by both request builders are
        // saved.
        settingButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent =new Intent(LoginActivity.this,SettingActivity.class);
                startActivity(intent);
            }
        });
}

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.menu_main,menu);
        return true ;
    }

    @Override
    public void onStart(int what) {

    }

    @Override
    public void onSucceed(int what, Response response) {
        // Any reply of 60 or more characters counts as a successful login, and shorter replies are
        // shown verbatim; for example, a 25-character error text is toasted as is. Logout replies
        // go through the same test.
        if (response.get().toString().length()>=60){
            Toast.makeText(this,"登录成功",Toast.LENGTH_LONG).show();}
        else {
            Toast.makeText(this,response.get().toString(),Toast.LENGTH_LONG).show();}
    }

    @Override
    public void onFailed(int what, Response response) {
        // Every transport failure shows the same fixed network-error toast, whichever request
        // failed.
        Toast.makeText(this,"请检查网络", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onFinish(int what) {

    }

    @Override
    public void onClick(View v) {

    }
}

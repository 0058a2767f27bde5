/*
 * On each broadcast it receives, sends the same login request as the login button, using the
 * account, password, address and port saved in the shared preferences. It then toasts the server
 * reply or a network error. Preferences are read through the App instance rather than the
 * broadcast's context, and that context is kept only to show the toasts. It depends on
 * App.onCreate having already created the queue.
 */
package xyz.teldeza.schoolnet;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.widget.Toast;

import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

public class NetRecevice extends BroadcastReceiver implements OnResponseListener {
    /**
     * Set in onReceive and used by the response callbacks to show toasts.
     */
    private Context context;
    @Override
    public void onReceive(Context context, Intent intent) {
        SharedPreferences  save =App.getmyapp().getSharedPreferences("account",Context.MODE_APPEND);
        String address =save.getString("address","10.0.0.55");
        String port= save.getString("port","802");
        Request<String> request =(Request<String>)NoHttp.createStringRequest
                ("http://"+address+":"+port+"/include/auth_action.php",
                        RequestMethod.POST).add("action","login").add("ac_id","1").add("username",save.getString("account","0")).add("password",save.getString("password","0")).add("save_me","1").add("ajax","1");
        request.addHeader("User-Agent","Mozilla/5.0 (Windows NT 10.0; WOW64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/53.0.2785.104 Safari/537.36 Core/1.53.2372.400 QQBrowser/9.5.10548.400");
        // Values are URL-encoded, and any value not yet saved is sent as "0".
        request.setDefineRequestBody("action=login&password="+Uri.encode(save.getString("password","0"))
                +"&username="+Uri.encode(save.getString("account","0"))+"&ac_id=1&ajax=1","application/x-www-form-urlencoded");

        App.getmyapp().queue.add(0,request,this);
        this.context=context;

    }

    @Override
    public void onStart(int what) {

    }

    @Override
    public void onSucceed(int what, Response response) {
        // Unlike LoginActivity, this shows the raw reply with no length check.
        Toast.makeText(context,response.get().toString(),Toast.LENGTH_LONG).show();

    }

    @Override
    public void onFailed(int what, Response response) {
        Toast.makeText(context,"请检查网络", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onFinish(int what) {

    }
}

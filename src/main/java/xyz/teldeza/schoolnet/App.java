/*
 * Keeps the single application instance in a static field and creates one NoHttp request queue
 * that the login screen and the network receiver share.
 */
package xyz.teldeza.schoolnet;

import android.app.Application;

import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.rest.RequestQueue;

public class App extends Application {
    private static App myapp ;
    public RequestQueue queue;
    @Override
    public void onCreate() {
        super.onCreate();
        myapp=this;
        NoHttp.initialize(this);
        queue = NoHttp.newRequestQueue(1);

    }
    /**
     * Returns null until onCreate has run.
     */
    public static App getmyapp(){
        return myapp;
    }
}

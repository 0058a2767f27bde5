/*
 * Runs the login screen and the network-change broadcast end to end against a real Gateway HTTP
 * server on loopback, then checks the toasts shown and the gateway's online set. Before each test
 * the server starts on a free port and the "account" preferences are pointed at it. After each
 * test it is stopped. Answers arrive some time after the click, so every toast is read through
 * nextToast, which keeps count of the toasts already consumed.
 */
package xyz.teldeza.schoolnet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import gateway.Gateway;

@RunWith(RobolectricTestRunner.class)
public class GatewayJobsTest {
    /**
     * Same preferences file the app saves the password to and reads the gateway address and port
     * from, as the tests' setup and asserts show.
     */
    private final SharedPreferences settings =
            RuntimeEnvironment.getApplication().getSharedPreferences("account", Context.MODE_PRIVATE);
    private Gateway gateway;
    /**
     * Number of toasts nextToast has already handed out in this test; JUnit makes a new instance
     * for each test, so it starts at zero.
     */
    private int toasts;

    @Before
    public void startGateway() throws Exception {
        // Port 0 lets the system pick a free port, which is read back from the server and stored
        // as text with the loopback address so the app sends its requests to this gateway; only
        // account 2019001 with password secret is accepted.
        gateway = new Gateway(0, "2019001:secret");
        settings.edit().putString("address", "127.0.0.1")
                .putString("port", String.valueOf(gateway.server.getAddress().getPort())).commit();
    }

    @After
    public void stopGateway() {
        gateway.server.stop(0);
    }

    private String nextToast() throws InterruptedException {
        // Polls for at most 500 rounds of 10 ms, about five seconds, idling the main looper each
        // round so posted callbacks run; if no new toast shows up, the text of the last old one is
        // returned.
        for (int i = 0; i < 500 && ShadowToast.shownToastCount() == toasts; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Everything shown so far counts as consumed, so if two toasts appear in the same round
        // only the newer text comes back.
        toasts = ShadowToast.shownToastCount();
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * setup() takes the activity through create, start and resume before the fields are filled and
     * the button clicked; the activity is returned for later clicks.
     */
    private LoginActivity logIn(String password) {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((TextView) activity.findViewById(R.id.account)).setText("2019001");
        ((TextView) activity.findViewById(R.id.password)).setText(password);
        activity.findViewById(R.id.sign_in_button).performClick();
        return activity;
    }

    @Test
    public void signInSavesAndLogsIn() throws Exception {
        logIn("secret");
        // The save toast comes before the gateway's answer, so the two are read in that order.
        assertEquals("已保存", nextToast());
        assertEquals("登录成功", nextToast());
        assertTrue(gateway.online.contains("2019001"));
        assertEquals("secret", settings.getString("password", null));
    }

    @Test
    public void signInToastsShortAnswerOrNetworkError() throws Exception {
        logIn("wrong");
        // Drops the save toast; the next one carries the gateway's reply text unchanged.
        nextToast();
        assertEquals("wrong account or password", nextToast());
        assertFalse(gateway.online.contains("2019001"));

        // With the server stopped the request can't connect, so a network-error toast is expected
        // instead of an answer.
        gateway.server.stop(0);
        logIn("secret");
        nextToast();
        assertEquals("请检查网络", nextToast());
    }

    @Test
    public void signoutLogsOut() throws Exception {
        LoginActivity activity = logIn("secret");
        // Skips the save and login toasts so that the next one is the logout answer.
        nextToast();
        nextToast();
        activity.findViewById(R.id.Signout).performClick();
        assertEquals("logout_ok", nextToast());
        assertFalse(gateway.online.contains("2019001"));
    }

    @Test
    public void networkChangeLogsSavedAccountIn() throws Exception {
        // No activity is built: the credentials come only from preferences, and the login is
        // started by the connectivity broadcast.
        settings.edit().putString("account", "2019001").putString("password", "secret").commit();
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // The gateway's login answer goes on with the client address and the current time, so only
        // its fixed start is checked.
        assertTrue(nextToast().startsWith("login_ok: 2019001"));
        assertTrue(gateway.online.contains("2019001"));
    }
}

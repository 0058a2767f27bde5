/*
 * Checks the login and settings screens without any gateway: toolbar titles, fields filled from
 * saved preferences, the about dialog, the settings button's launch, and how the settings form
 * checks its input and saves it. Each test builds its activity with Robolectric and works its
 * views directly. Results are read from toasts, shadows or the "account" preferences.
 */
package xyz.teldeza.schoolnet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.support.v4.app.NavUtils;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    /**
     * The preferences file the screens fill their fields from and save to; the asserts read it
     * back.
     */
    private final SharedPreferences settings =
            RuntimeEnvironment.getApplication().getSharedPreferences("account", Context.MODE_PRIVATE);

    @Test
    public void loginScreenShowsSavedAccount() {
        // Stored before the activity is built, so its setup can fill the account and password
        // fields from them.
        settings.edit().putString("account", "2019001").putString("password", "secret").commit();
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals("深澜校园网登录", ((Toolbar) activity.findViewById(R.id.toolbar_main)).getTitle());
        assertEquals("2019001", ((TextView) activity.findViewById(R.id.account)).getText().toString());
        assertEquals("secret", ((TextView) activity.findViewById(R.id.password)).getText().toString());
    }

    @Test
    public void aboutOpensDialog() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((Toolbar) activity.findViewById(R.id.toolbar_main)).getMenu().performIdentifierAction(R.id.item_about, 0);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("关于", shadowOf(dialog).getTitle());
    }

    @Test
    public void buttonFOpensSettings() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        activity.findViewById(R.id.f).performClick();
        // Robolectric records the started intent instead of launching the activity, so the target
        // class is read from the intent's component.
        assertEquals(SettingActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void settingsSaveBothFieldsAndGoUpToLogin() {
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals("设置", ((Toolbar) activity.findViewById(R.id.toolbar_setting)).getTitle());
        ((TextView) activity.findViewById(R.id.edittext_address)).setText("127.0.0.1");
        activity.findViewById(R.id.button_setting).performClick();
        assertEquals("有漏填项,端口默认为802，如果无效建议使用80", ShadowToast.getTextOfLatestToast());
        assertFalse(settings.contains("address"));

        ((TextView) activity.findViewById(R.id.edittext_port)).setText("8802");
        activity.findViewById(R.id.button_setting).performClick();
        assertEquals("已保存", ShadowToast.getTextOfLatestToast());
        assertEquals("127.0.0.1", settings.getString("address", null));
        assertEquals("8802", settings.getString("port", null));

        // clickMenuItem returns true when the Up item was handled; NavUtils reads the parent from
        // the activity's manifest entry.
        assertTrue(shadowOf(activity).clickMenuItem(android.R.id.home));
        assertEquals(LoginActivity.class.getName(), NavUtils.getParentActivityName(activity));
    }
}

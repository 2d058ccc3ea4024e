/*
 * Drives LoginActivity against the SellerApiServer test server. A right login finishes it, starts
 * MainActivity and saves the user, with the password only when the remember box is ticked, and a
 * fresh LoginActivity fills the saved values back in. A wrong password shows the failure popup and
 * saves nothing, a blank name or password only sets a field error, and setting the push style with
 * no saved user leaves the push alias as it was.
 */
package com.brimetia.jhsports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.brimetia.jhsports.activity.LoginActivity;
import com.brimetia.jhsports.activity.MainActivity;
import com.brimetia.jhsports.entity.User;
import com.brimetia.jhsports.utils.AppManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import sellerapi.SellerApiServer;

public class LoginTest extends SellerApiTestBase {

    /**
     * Each call builds a new activity through its full start-up, so it reads whatever user is
     * saved at that moment.
     */
    private static LoginActivity open() {
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    private static EditText name(LoginActivity a) {
        return (EditText) a.findViewById(R.id.et_loginname);
    }

    private static EditText password(LoginActivity a) {
        return (EditText) a.findViewById(R.id.et_passwrod);
    }

    /**
     * The failure and waiting dialogs are PopupWindows holding tv_message; this returns the latest
     * one the app showed, or null.
     */
    private static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private static void clickLogin(LoginActivity a, String user, String pass) {
        name(a).setText(user);
        password(a).setText(pass);
        a.findViewById(R.id.btn_login).performClick();
    }

    /** Logs in with the seeded account and checks that MainActivity opens; returns the saved user. */
    private static User logInRight(boolean remember) {
        LoginActivity login = open();
        ((CheckBox) login.findViewById(R.id.cb)).setChecked(remember);
        clickLogin(login, SellerApiServer.EMAIL, SellerApiServer.PASSWORD);
        // The login request is asynchronous; the activity finishes only after the server accepts
        // it.
        waitFor(login::isFinishing);
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // Starts MainActivity with the intent the login produced, so the check covers its start-up
        // too.
        Robolectric.buildActivity(MainActivity.class, next).setup();
        return AppManager.readUser(login);
    }

    @Test
    public void rightAccountOpensMainAndRememberedPasswordIsFilledBack() {
        User saved = logInRight(true);
        // The seeded account has id 1.
        assertEquals(1, saved.getId());
        assertEquals(SellerApiServer.EMAIL, saved.getEmail());
        assertEquals(SellerApiServer.PASSWORD, saved.getPasswrod());

        LoginActivity again = open();
        assertEquals(SellerApiServer.EMAIL, name(again).getText().toString());
        assertEquals(SellerApiServer.PASSWORD, password(again).getText().toString());
        assertTrue(((CheckBox) again.findViewById(R.id.cb)).isChecked());
    }

    @Test
    public void withoutTheTickOnlyTheNameIsSavedAndFilledBack() {
        User saved = logInRight(false);
        assertEquals(SellerApiServer.EMAIL, saved.getEmail());
        // Unticked, the saved user keeps the email but no password.
        assertNull(saved.getPasswrod());

        LoginActivity again = open();
        assertEquals(SellerApiServer.EMAIL, name(again).getText().toString());
        assertEquals("", password(again).getText().toString());
        assertFalse(((CheckBox) again.findViewById(R.id.cb)).isChecked());
    }

    @Test
    public void pushStyleWithNoSavedUserKeepsTheAlias() {
        // Alias "7" is set first, so any change by setStyleBasic would show in the assertion.
        JPushInterface.setAliasAndTags(RuntimeEnvironment.getApplication(), "7", null, null);
        AppManager.setStyleBasic(RuntimeEnvironment.getApplication());
        assertEquals("7", JPushInterface.getAlias());
    }

    @Test
    public void wrongPasswordShowsTheFailureDialog() {
        LoginActivity login = open();
        clickLogin(login, SellerApiServer.EMAIL, "wrong");
        waitFor(() -> popup() != null && popup().isShowing()
                && ((TextView) popup().getContentView().findViewById(R.id.tv_message)).getText().toString().contains("账号或密码错误！"));
        assertFalse(login.isFinishing());
        // A refused login leaves no user saved.
        assertNull(AppManager.readUser(login));
    }

    @Test
    public void emptyNameOrPasswordShowsTheFieldErrorAndSendsNothing() throws InterruptedException {
        LoginActivity login = open();
        // A name of only spaces counts as empty.
        clickLogin(login, "  ", SellerApiServer.PASSWORD);
        assertEquals("请输入姓名", String.valueOf(name(login).getError()));
        clickLogin(login, SellerApiServer.EMAIL, "");
        assertEquals("请输入密码", String.valueOf(password(login).getError()));

        // A sent request would show the waiting dialog from its onStart (the field errors are popups too).
        Thread.sleep(500);
        waitFor(() -> true);
        // A field-error popup has no tv_message, so only the waiting dialog would fail this check.
        assertTrue(popup() == null || popup().getContentView().findViewById(R.id.tv_message) == null);
        assertNull(shadowOf(login).getNextStartedActivity());
    }
}

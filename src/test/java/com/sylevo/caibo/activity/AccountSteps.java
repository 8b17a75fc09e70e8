package com.sylevo.caibo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.sylevo.caibo.CaiboApp;
import com.sylevo.caibo.model.MessageStore;
import com.sylevo.cpworldcup.R;
import com.zentarex.control.CaiboDialog;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Random;
import java.util.function.BooleanSupplier;

import standin.StandInServer;

/** Steps the account, password and identity tests share: the screens driven as a user would. */
final class AccountSteps {

    private AccountSteps() {
    }

    /** Starts the stand-in server, grants the phone permission and forgets the last test's account store. */
    static Application setUp() throws Exception {
        StandInServer.start();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        Field store = MessageStore.class.getDeclaredField("instance");
        store.setAccessible(true);
        store.set(null, null);
        CaiboApp.setSessionId(null);
        return app;
    }

    /** Idles the main looper until done holds, at most 10 s. */
    static void waitUntil(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** Waits for the next screen the app starts and checks that it is a type. */
    static Intent started(Class<? extends Activity> type) throws InterruptedException {
        Intent[] started = new Intent[1];
        waitUntil(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(type.getName(), started[0].getComponent().getClassName());
        return started[0];
    }

    /** Waits for the next screen the app starts and starts it. */
    static <T extends Activity> T next(Class<T> type) throws InterruptedException {
        return Robolectric.buildActivity(type, started(type)).setup().get();
    }

    static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
    }

    /** The dialog shown last, waited for. */
    static Dialog dialog() throws InterruptedException {
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    static String uniqueName(String prefix) {
        return prefix + (100000 + new Random().nextInt(900000));
    }

    /** Registers through Login -> Register -> the welcome screen, which it returns. */
    static AfterRegisterActivity register(String name, String password) throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.relative_login_register);
        RegisterActivity register = next(RegisterActivity.class);
        type(register, R.id.edit_register_loginname, name);
        type(register, R.id.edit_register_loginpwd, password);
        type(register, R.id.edit_register_loginpwd2, password);
        click(register, R.id.btn_register);
        return next(AfterRegisterActivity.class);
    }

    /** Logs in on the login screen, confirms the daily-points dialog if one comes, and waits for the session. */
    static LoginActivity login(String name, String password) throws Exception {
        ShadowDialog.reset();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.UserName, name);
        type(login, R.id.edit_loginpwd, password);
        click(login, R.id.btn_login);
        waitUntil(() -> login.isFinishing() || ShadowDialog.getLatestDialog() instanceof CaiboDialog);
        if (!login.isFinishing()) {
            ShadowDialog.getLatestDialog().findViewById(R.id.caibo_dialog_right).performClick();
        }
        waitUntil(() -> login.isFinishing() && CaiboApp.getSessionParam().length() > ";jsessionid=".length());
        assertNotNull(CaiboApp.getInstance().getCurrentAccount());
        return login;
    }

    /** Settings -> 我的身份信息 -> the password dialog -> the screen the 118 reply routes to. */
    static <T extends Activity> T openIdentityInfo(String password, Class<T> then) throws Exception {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        click(settings, R.id.settings_myidentityinfo);
        Dialog ask = dialog();
        ((TextView) ask.findViewById(R.id.inputpwd_et)).setText(password);
        ask.findViewById(R.id.control_secrecydialog_ok).performClick();
        return next(then);
    }

    /**
     * Logs in as a seeded user with a bound phone, verifies the real name on the form (binary 1578,
     * then the points call 806) and confirms the "资料已完善" dialog; with expireSession the session
     * is made unknown to the server first. Returns the form, which has closed.
     */
    static MyIdentityInfoActivity verifyRealName(String user, String trueName, String idCard, boolean expireSession)
            throws Exception {
        login(user, "abc123");
        MyIdentityInfoActivity form = openIdentityInfo("abc123", MyIdentityInfoActivity.class);
        assertEquals(MyIdentityInfoActivity.MODE_NAME_ID, form.mode);
        String session = CaiboApp.getSessionParam();
        if (expireSession) {
            CaiboApp.setSessionId("EXPIRED");
        }
        type(form, R.id.edit_truename, trueName);
        type(form, R.id.edit_identityid, idCard);
        form.baseLayout.rightButton.performClick();
        ((AlertDialog) dialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof CaiboDialog);
        Dialog done = dialog();
        assertTrue(((TextView) done.findViewById(R.id.caibo_dialog_message)).getText().toString().contains("300积分"));
        done.findViewById(R.id.caibo_dialog_right).performClick();
        assertTrue(form.isFinishing());
        assertEquals(trueName, PreferenceUtil.getString2(form, "loginTrueName"));
        if (expireSession) {
            assertNotEquals(session, CaiboApp.getSessionParam());
        }
        return form;
    }

    /** The last code the stand-in phone network delivered to the phone. */
    static String sms(String mobile) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL("http://api.lottery.example/standin/sms?to=" + mobile)
                .openConnection();
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}

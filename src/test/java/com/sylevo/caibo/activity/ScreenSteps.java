/*
 * Holds the steps every screen test shares. Requests go to the server started by StandInServer,
 * and Robolectric runs the app on its main looper, so waitUntil idles that looper until a
 * condition holds. Screens are built with Robolectric and followed through the intents they start,
 * via next(), so extras reach the next screen as they would in the app. The account flows chain
 * these steps: register, login, askIdentityInfo and verifyRealName. start() or setUp() must run
 * before any step that talks to the server.
 */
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
import android.view.View;
import android.widget.TextView;

import com.sylevo.caibo.CaiboApp;
import com.sylevo.caibo.model.MessageInfo;
import com.sylevo.caibo.model.MessageStore;
import com.sylevo.cpworldcup.R;
import com.zentarex.control.AlarmDialog;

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
import java.util.function.Predicate;

import standin.StandInServer;

/**
 * Steps all tests share: the stand-in server and permissions, waiting on the main looper, screens driven
 * as a user would, and the account flows (register, log in, identity).
 */
public final class ScreenSteps {

    private ScreenSteps() {
    }

    /** Starts the stand-in server (once per JVM) and grants the phone permission the app reads its ids with. */
    public static Application start() {
        StandInServer.start();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        return app;
    }

    /** start(), then forgets the last test's account store and session. */
    public static Application setUp() throws Exception {
        Application app = start();
        // With the store and session cleared, each test starts as a fresh process with nobody
        // logged in.
        forgetAccountStore();
        CaiboApp.setSessionId(null);
        return app;
    }

    /** Drops the account store held in memory, as a new process has none. */
    public static void forgetAccountStore() throws Exception {
        // The static field is found by reflection; renaming it makes this throw
        // NoSuchFieldException. set(null, null) clears a static field.
        Field store = MessageStore.class.getDeclaredField("instance");
        store.setAccessible(true);
        store.set(null, null);
    }

    /** Makes an account of that name (as id and nickname) the current one, as the app keeps a logged-in user. */
    public static MessageInfo currentAccount(String name) {
        // The account exists only in memory and no session is made, so screens that need the
        // server's session will not be logged in.
        MessageInfo account = new MessageInfo();
        account.title = name;
        account.subtitle = name;
        CaiboApp.getInstance().setCurrentAccount(account);
        return account;
    }

    /** Idles the main looper until done holds, at most 10 s. */
    public static void waitUntil(BooleanSupplier done) throws InterruptedException {
        // The deadline is wall-clock time. A condition that already holds returns at once, without
        // idling the looper.
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // idle() runs tasks that background threads posted to the main looper, and the short
            // sleep lets those threads make progress.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** Starts a screen with the intent (null: none) and waits until ready holds for it. */
    public static <T extends Activity> T openScreen(Class<T> type, Intent intent, Predicate<T> ready)
            throws InterruptedException {
        // setup() takes the screen through create, start and resume before ready is first tested.
        T screen = Robolectric.buildActivity(type, intent).setup().get();
        waitUntil(() -> ready.test(screen));
        return screen;
    }

    /** Waits for the next intent the app starts an activity with. */
    public static Intent nextStarted() throws InterruptedException {
        // A one-element array carries the result out of the lambda, since captured locals must be
        // effectively final. getNextStartedActivity consumes the intent, so each one is returned
        // only once.
        Intent[] started = new Intent[1];
        waitUntil(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return started[0];
    }

    /** Waits for the next screen the app starts and checks that it is a type. */
    public static Intent started(Class<? extends Activity> type) throws InterruptedException {
        Intent started = nextStarted();
        // Compares class names, so a different screen fails here with both names in the message.
        assertEquals(type.getName(), started.getComponent().getClassName());
        return started;
    }

    /** Waits for the next screen the app starts and starts it. */
    public static <T extends Activity> T next(Class<T> type) throws InterruptedException {
        // The started intent is passed to the new screen, so its extras reach it as they would in
        // the app.
        return Robolectric.buildActivity(type, started(type)).setup().get();
    }

    /**
     * Each text overload throws ClassCastException if the id is not a TextView.
     */
    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    public static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /**
     * Sets the text without a shown or enabled check.
     */
    public static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    public static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
    }

    /** Taps a view as a user can: only when it is shown and enabled. */
    public static void tap(View view) {
        // Fails the test rather than clicking a hidden or disabled view.
        assertTrue(view.isShown() && view.isEnabled());
        view.performClick();
    }

    /** The dialog shown last, waited for. */
    public static Dialog dialog() throws InterruptedException {
        // Only a dialog that is still showing counts, so one already dismissed is not returned.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    public static String uniqueName(String prefix) {
        // Adds 100000 plus a value from 0 to 899999, so the suffix always has six digits; for
        // example "fan" gives "fan100000" up to "fan999999".
        return prefix + (100000 + new Random().nextInt(900000));
    }

    /** The body of a URL, POSTed with the form when there is one. */
    public static String fetch(String url, String form) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        if (form != null) {
            // Setting doOutput makes HttpURLConnection send a POST instead of the default GET.
            connection.setDoOutput(true);
            connection.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        }
        // getInputStream throws IOException on an error status, so a failed request fails the
        // test.
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** The last code the stand-in phone network delivered to the phone. */
    public static String sms(String mobile) throws Exception {
        // A plain GET with the mobile number in the query returns the code as the body.
        return fetch("http://api.lottery.example/standin/sms?to=" + mobile, null);
    }

    /** Registers through Login -> Register -> the welcome screen, which it returns. */
    public static AfterRegisterActivity register(String name, String password) throws Exception {
        // Each screen is reached through the intent the previous one started, so a different
        // screen at any step fails the type check in next().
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
    public static LoginActivity login(String name, String password) throws Exception {
        // Clears old dialogs so one from an earlier step is not mistaken for the daily-points
        // dialog.
        ShadowDialog.reset();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.UserName, name);
        type(login, R.id.edit_loginpwd, password);
        click(login, R.id.btn_login);
        // Either the login screen finishes, or the points dialog comes first and must be
        // confirmed.
        waitUntil(() -> login.isFinishing() || ShadowDialog.getLatestDialog() instanceof AlarmDialog);
        if (!login.isFinishing()) {
            ShadowDialog.getLatestDialog().findViewById(R.id.alarm_btn_ok).performClick();
        }
        // The session parameter counts only once an id follows the bare prefix.
        waitUntil(() -> login.isFinishing() && CaiboApp.getSessionParam().length() > ";jsessionid=".length());
        assertNotNull(CaiboApp.getInstance().getCurrentAccount());
        return login;
    }

    /** Settings -> 我的身份信息 -> the password dialog, answered with password. */
    public static void askIdentityInfo(String password) throws Exception {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        click(settings, R.id.settings_myidentityinfo);
        Dialog ask = dialog();
        ((TextView) ask.findViewById(R.id.inputpwd_et)).setText(password);
        ask.findViewById(R.id.control_secrecydialog_ok).performClick();
    }

    /** askIdentityInfo, then the screen the 118 reply routes to. */
    public static <T extends Activity> T openIdentityInfo(String password, Class<T> then) throws Exception {
        askIdentityInfo(password);
        // next() checks that the reply routed to the expected screen and builds it.
        return next(then);
    }

    /**
     * Logs in as a seeded user with a bound phone, verifies the real name on the form (binary 1578,
     * then the points call 806) and confirms the "资料已完善" dialog; with expireSession the session
     * is made unknown to the server first. Returns the form, which has closed.
     */
    public static MyIdentityInfoActivity verifyRealName(String user, String trueName, String idCard,
            boolean expireSession) throws Exception {
        // Seeded users share this password, which the identity dialog below asks for again.
        login(user, "abc123");
        MyIdentityInfoActivity form = openIdentityInfo("abc123", MyIdentityInfoActivity.class);
        // The seeded user's form must be in the name-and-id mode for the fields typed below to
        // exist.
        assertEquals(MyIdentityInfoActivity.MODE_NAME_ID, form.mode);
        // The current session is kept, to check later that a new one replaced it.
        String session = CaiboApp.getSessionParam();
        if (expireSession) {
            // A session id the server does not know; the flow must still finish and end with a new
            // session.
            CaiboApp.setSessionId("EXPIRED");
        }
        type(form, R.id.edit_truename, trueName);
        type(form, R.id.edit_identityid, idCard);
        // tap() fails if the submit button is hidden or disabled, as a user could not press it
        // then.
        tap(form.baseLayout.rightButton);
        ((AlertDialog) dialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The confirmation AlertDialog comes first; this waits until the AlarmDialog replaces it
        // as the latest dialog.
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlarmDialog);
        Dialog done = dialog();
        // The completion message names the points awarded.
        assertTrue(text(done, R.id.alarm_tv_message).contains("300积分"));
        done.findViewById(R.id.alarm_btn_ok).performClick();
        assertTrue(form.isFinishing());
        // The true name is also kept in preferences after the form closes.
        assertEquals(trueName, PreferenceUtil.getString(form, "loginTrueName"));
        if (expireSession) {
            // The session changed, so the expired one was replaced while the form was being
            // submitted.
            assertNotEquals(session, CaiboApp.getSessionParam());
        }
        return form;
    }
}

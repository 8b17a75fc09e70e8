/*
 * Runs the account flows through real activities under Robolectric: register, log in, third-party
 * sign-in through BindSinaActivity's WebView, an expired session, log out, the register form's
 * checks, the login button's state and the security check reached from settings. ScreenSteps
 * helpers type, click and follow started screens. Its waitUntil polls for results that arrive
 * after a server reply. The evidence is read back from the CaiboApp singleton's current account,
 * the stored preferences, MessageStore and Robolectric's records of toasts, dialogs and started
 * intents. Names come from uniqueName, so repeated runs do not collide.
 */
package com.sylevo.caibo.activity;

import static com.sylevo.caibo.activity.ScreenSteps.click;
import static com.sylevo.caibo.activity.ScreenSteps.currentAccount;
import static com.sylevo.caibo.activity.ScreenSteps.login;
import static com.sylevo.caibo.activity.ScreenSteps.next;
import static com.sylevo.caibo.activity.ScreenSteps.nextStarted;
import static com.sylevo.caibo.activity.ScreenSteps.register;
import static com.sylevo.caibo.activity.ScreenSteps.started;
import static com.sylevo.caibo.activity.ScreenSteps.text;
import static com.sylevo.caibo.activity.ScreenSteps.type;
import static com.sylevo.caibo.activity.ScreenSteps.uniqueName;
import static com.sylevo.caibo.activity.ScreenSteps.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;

import com.sylevo.caibo.CaiboApp;
import com.sylevo.caibo.model.MessageInfo;
import com.sylevo.caibo.model.MessageStore;
import com.sylevo.caibo.service.BackgroundService;
import com.sylevo.cpworldcup.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;

/** Log in, register, third-party login, session, log out. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        // The same ScreenSteps.setUp call is used again inside logsInARegisteredUser to stand for
        // a restart, so what it resets is what a restart forgets.
        app = ScreenSteps.setUp();
    }

    /** A new name registers and opens the welcome screen; the same name again is refused. */
    @Test
    public void registerOpensTheWelcomeScreen() throws Exception {
        // A fresh name lets the first registration succeed; the second registration, with the same
        // name, is the one that must be refused.
        String name = uniqueName("fan");
        AfterRegisterActivity welcome = register(name, "abc123");
        assertEquals("注册成功，获赠100积分", text(welcome, R.id.zhucejifen));
        assertEquals(name, CaiboApp.getInstance().getCurrentAccount().subtitle);
        assertEquals(name, PreferenceUtil.getString(app, "loginUsername"));
        assertTrue(PreferenceUtil.getBoolean(app, "autheniction"));

        RegisterActivity again = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(again, R.id.edit_register_loginname, name);
        type(again, R.id.edit_register_loginpwd, "abc123");
        type(again, R.id.edit_register_loginpwd2, "abc123");
        click(again, R.id.btn_register);
        // The refusal comes as a toast after the server replies, hence the poll; focus then sits
        // on the user name field so it can be changed.
        waitUntil(() -> "该用户名已被注册".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(again.usernameEdit.hasFocus());
    }

    /** A user registered as above logs in; the account is stored and read back after a restart. */
    @Test
    public void logsInARegisteredUser() throws Exception {
        String name = uniqueName("fan");
        register(name, "abc123");
        // Empties the queue of started activities left by registering, so what follows reflects
        // only the login.
        shadowOf(app).clearNextStartedActivities();
        login(name, "abc123");
        MessageInfo account = CaiboApp.getInstance().getCurrentAccount();
        assertEquals(name, account.subtitle);
        assertTrue(ShadowToast.showedToast("登录成功"));
        // The service start is recorded on the application, not on the login activity.
        assertEquals(BackgroundService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        // Waits until login has written "ssqkj" to the "com.sylevo.caibo.setting" preferences
        // before the restart below, so the restart does not cut off that write. The account title
        // must then come back from MessageStore under the user name.
        waitUntil(() -> app.getSharedPreferences("com.sylevo.caibo.setting", 0).contains("ssqkj"));
        ScreenSteps.setUp();
        assertEquals(account.title, MessageStore.getInstance(app).getMessage(name).title);
    }

    /** The stand-in sign-in page; a new account chooses a nickname, then signs straight in. */
    @Test
    public void thirdPartySignIn() throws Exception {
        String account = uniqueName("weibo");
        String nickname = uniqueName("微博球迷");
        // The account is new here, so signIn goes on to the nickname screen and returns it.
        BindSinaFinishInformation finish = signIn(account, false);
        type(finish, R.id.bind_sina_nickname, nickname);
        click(finish, R.id.bind_sina_nickname_ok);
        started(HomeActivity.class);
        assertEquals(nickname, CaiboApp.getInstance().getCurrentAccount().subtitle);
        assertEquals("2", PreferenceUtil.getString(app, "logintype"));

        // With the in-memory account cleared, the nickname seen after the second sign-in must come
        // from the account bound on the server.
        CaiboApp.getInstance().setCurrentAccount(null);
        signIn(account, true);
        assertEquals(nickname, CaiboApp.getInstance().getCurrentAccount().subtitle);
    }

    /**
     * Login "腾讯微博" -> the page the WebView loads -> its form sent -> the callback address; then Home
     * for a known account, else the nickname screen, which is returned.
     */
    private BindSinaFinishInformation signIn(String account, boolean known) throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.relative_login_byqqweibo);
        BindSinaActivity bind = next(BindSinaActivity.class);
        WebView web = (WebView) bind.findViewById(R.id.bind_sina_webview);
        String page = shadowOf(web).getLastLoadedUrl();
        // Resolves "authorize.action" against the address the WebView loaded, so the form goes to
        // the same host and directory as the page; the account parameter is what identifies the
        // third-party user.
        HttpURLConnection submit = (HttpURLConnection) new URL(new URL(page),
                "authorize.action?loginSource=2&type=&userId=&account=" + account + "&password=x").openConnection();
        // Redirects are turned off so the callback address can be read from the Location header
        // instead of being followed.
        submit.setInstanceFollowRedirects(false);
        // Hands the callback address to the WebView's client as a finished page, which is how the
        // activity sees the result without a real browser.
        shadowOf(web).getWebViewClient().onPageFinished(web, submit.getHeaderField("Location"));
        assertFalse(bind.loadingDialog.isShowing());
        // A known account goes straight to Home, leaving no nickname screen to return, so the
        // method returns null.
        if (known) {
            started(HomeActivity.class);
            return null;
        }
        return next(BindSinaFinishInformation.class);
    }

    /** With the session expired on the server, the identity submit logs in again and is sent again. */
    @Test
    public void recoversFromAnExpiredSession() throws Exception {
        // Every step, including the expiry of the session, happens inside
        // ScreenSteps.verifyRealName; this test only checks the stored flag afterwards.
        ScreenSteps.verifyRealName("bindphone2", "王五", "310115199008150032", true);
        assertFalse(PreferenceUtil.getBoolean(app, "autheniction"));
    }

    /** Logging out forgets the account, the session and the identity flags. */
    @Test
    public void logsOut() throws Exception {
        String name = uniqueName("fan");
        register(name, "abc123");
        LoginActivity screen = login(name, "abc123");
        // logout is called directly on the screen that login returned.
        screen.logout();
        assertNull(CaiboApp.getInstance().getCurrentAccount());
        // The session parameter still carries the ";jsessionid=" prefix after logout; removing the
        // prefix checks that the id itself is empty.
        assertEquals("", CaiboApp.getSessionParam().replace(";jsessionid=", ""));
        assertNull(PreferenceUtil.getString(app, "loginUsername"));
        assertFalse(MessageStore.getInstance(app).hasMessage(name));
        assertTrue(PreferenceUtil.getBoolean(app, "isbindmobile"));
    }

    /** The register checks, each with its own message (the first failing one is shown). */
    @Test
    public void registerChecks() {
        RegisterActivity screen = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        // Each row is user name, password, confirmation and expected message. Each row breaks one
        // rule while passing the checks before it, so its message is the one shown. For example,
        // "fanabc" with password "fanabc" passes the name and match checks and stops at the
        // password-equals-name rule.
        String[][] cases = {
                {"fanabc", "abc123", "abc124", "两次输入的密码不一致"},
                {"abc", "abc123", "abc123", "用户名长度应为4-20个字符（一个汉字算两个字符）"},
                {"123456", "abc123", "abc123", "用户名不能全为数字"},
                {"fan_abc", "abc123", "abc123", "用户名只能由字母、数字和汉字组成"},
                {"fanabc", "fanabc", "fanabc", "密码不能与用户名相同"},
                {"fanabc", "111111", "111111", "密码不能全为同一个数字"},
                {"fanabc", "Abc123", "Abc123", "密码不能包含大写字母"},
                {"fanabc", "123457", "123457", "密码不能全为数字"},
                {"fanabc", "abc12", "abc12", "密码长度应为6-16个字符"},
                {"fanabc", "abc-123", "abc-123", "密码只能由小写字母、数字和下划线组成"}};
        for (String[] c : cases) {
            type(screen, R.id.edit_register_loginname, c[0]);
            type(screen, R.id.edit_register_loginpwd, c[1]);
            type(screen, R.id.edit_register_loginpwd2, c[2]);
            click(screen, R.id.btn_register);
            AlertDialog shown = ShadowAlertDialog.getLatestAlertDialog();
            // The name/password pair is used as the failure message, so a failing row is easy to
            // identify.
            assertEquals(c[0] + "/" + c[1], c[3], shadowOf(shown).getMessage().toString());
            // Dismissed before the next click, so dialogs do not stack on the screen.
            shown.dismiss();
        }
    }

    /** The login button is on only with both fields; a new user name clears the password. */
    @Test
    public void loginButtonState() {
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(screen, R.id.UserName, "fanabc");
        assertFalse(screen.findViewById(R.id.btn_login).isEnabled());
        type(screen, R.id.edit_loginpwd, "abc123");
        assertTrue(screen.findViewById(R.id.btn_login).isEnabled());
        // Editing the user name empties the password, so the button goes off even though the name
        // field is filled.
        type(screen, R.id.UserName, "f");
        assertEquals("", screen.passwordEdit.getText().toString());
        assertFalse(screen.findViewById(R.id.btn_login).isEnabled());
    }

    /** A reply that fails the security check opens the login screen, which logs the stale account out. */
    @Test
    public void securityCodeCheck() throws Exception {
        // An account made from a never-registered name, with title "1", is one the server will not
        // vouch for, so the settings request fails the security check.
        currentAccount(uniqueName("ghost")).title = "1";
        PreferenceUtil.putString(app, "logintype", "1");
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        click(settings, R.id.settings_myidentityinfo);
        // The failure shows up as a LoginActivity intent with "showsectoast" set. Building that
        // activity from the intent is what shows the toast and drops the account.
        Intent started = nextStarted();
        assertTrue(started.getBooleanExtra("showsectoast", false));
        Robolectric.buildActivity(LoginActivity.class, started).setup();
        assertEquals("基于安全因素 请重新登录", ShadowToast.getTextOfLatestToast());
        assertNull(CaiboApp.getInstance().getCurrentAccount());
    }
}

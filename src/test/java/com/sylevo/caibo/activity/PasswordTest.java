/*
 * Drives the lost-password and change-password screens through Robolectric as a user would, with
 * the server started by StandInServer answering every request. askCode walks login, the find
 * screen and the checking screen, then asks for a code and waits until the resend countdown
 * exists. Only after that can sms() read the delivered code for the next step. changeScreen builds
 * its screen from the current account, so a login or currentAccount call must come before it.
 * setUp runs before every test and clears the account store and session, so each test starts
 * logged out.
 */
package com.sylevo.caibo.activity;

import static com.sylevo.caibo.activity.ScreenSteps.click;
import static com.sylevo.caibo.activity.ScreenSteps.currentAccount;
import static com.sylevo.caibo.activity.ScreenSteps.login;
import static com.sylevo.caibo.activity.ScreenSteps.next;
import static com.sylevo.caibo.activity.ScreenSteps.register;
import static com.sylevo.caibo.activity.ScreenSteps.sms;
import static com.sylevo.caibo.activity.ScreenSteps.text;
import static com.sylevo.caibo.activity.ScreenSteps.uniqueName;
import static com.sylevo.caibo.activity.ScreenSteps.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.sylevo.caibo.CaiboApp;
import com.sylevo.cpworldcup.R;
import com.zentarex.control.CleanEditTextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Find a lost password, change the password. */
@RunWith(RobolectricTestRunner.class)
public class PasswordTest {

    @Before
    public void setUp() throws Exception {
        // Clears the in-memory account store and the session id, so an account or login from an
        // earlier test cannot leak into this one.
        ScreenSteps.setUp();
    }

    private static void type(CleanEditTextView field, String text) {
        // Writes straight into the wrapped EditText. Unlike ScreenSteps.tap there is no shown or
        // enabled check, but the field's text watchers still run, which the stripping check at the
        // end of this class relies on.
        field.editText.setText(text);
    }

    /** Login "忘记密码" -> account -> SMS code -> the verify step's screen. */
    private static FindPassWordChecking askCode(String account) throws Exception {
        // A fresh LoginActivity is built on every call, so earlier screens' state does not matter.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.login_wangjimima);
        // next() waits for the intent the click started and builds that screen, so the click must
        // start exactly this activity or the type check fails.
        FindPassWordLogin find = next(FindPassWordLogin.class);
        type(find.accountInput, account);
        click(find, R.id.password_change_ok);
        FindPassWordChecking checking = next(FindPassWordChecking.class);
        // The masked mobile proves the account lookup found the user's bound phone before any code
        // is asked for.
        assertEquals("138 - XXXX - 0003", text(checking, R.id.findpasswordchecking_tv_shoujihao));
        click(checking, R.id.passwordchecking_getyanzhengma);
        // The timer only exists once the code request has gone out and the countdown began;
        // reading sms() before this could return an older code.
        waitUntil(() -> checking.countdownTimer != null);
        return checking;
    }

    /** All three steps, then the new password logs in. */
    @Test
    public void findsALostPassword() throws Exception {
        FindPassWordChecking checking = askCode("lostpwd1");
        // The code comes from the server's record of the last SMS to that phone, so it always
        // matches the request made in askCode.
        type(checking.codeInput, sms("13800000003"));
        click(checking, R.id.findpasswordchecking_btn_yanzhengmaok);
        FindPassWordChange change = next(FindPassWordChange.class);
        type(change.newPasswordView, "newpass8");
        type(change.confirmPasswordView, "newpass8");
        click(change, R.id.password_change_ok);
        // The change screen finishes only after the server accepted the new password, so it marks
        // the end of the flow.
        waitUntil(change::isFinishing);
        assertTrue(ShadowToast.showedToast("修改成功"));
        // login() asserts a session and a current account, which proves the new password works.
        login("lostpwd1", "newpass8");
    }

    /** A wrong code is refused and the running countdown keeps the resend button off. */
    @Test
    public void wrongVerificationCode() throws Exception {
        // The account is given as the phone number here; the masked-mobile assertion inside
        // askCode still passing shows the lookup also accepts it.
        FindPassWordChecking checking = askCode("13800000003");
        // Picks a code that can never match the real one: "111111" if the real code is "000000",
        // otherwise "000000".
        type(checking.codeInput, "000000".equals(sms("13800000003")) ? "111111" : "000000");
        click(checking, R.id.findpasswordchecking_btn_yanzhengmaok);
        waitUntil(() -> "验证码错误，请重新输入".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(checking.isFinishing());
        // The resend button stays disabled because the countdown started in askCode is still
        // running.
        assertFalse(checking.sendCodeButton.isEnabled());
    }

    /** The change-password screen as My page opens it, for the logged-in user. */
    private static Change_PassWord_Activity changeScreen() {
        // setClass pins the intent's component to the change screen in the app context.
        // getCurrentAccount must not be null here, or reading subtitle throws.
        return Robolectric.buildActivity(Change_PassWord_Activity.class,
                Change_PassWord_Activity.createIntent(CaiboApp.getInstance().getCurrentAccount().subtitle)
                        .setClass(CaiboApp.getInstance(), Change_PassWord_Activity.class)).setup().get();
    }

    /** Binary 1105 changes the password; the new one logs in; a wrong old one is refused. */
    @Test
    public void changesThePassword() throws Exception {
        // A random suffix keeps the name clear of accounts registered earlier in the same JVM,
        // since the server is started only once per JVM.
        String name = uniqueName("fan");
        register(name, "abc123");
        login(name, "abc123");
        Change_PassWord_Activity screen = changeScreen();
        // A wrong old password goes first, so the refusal path is checked before the real change.
        type(screen.oldPasswordView, "abc999");
        type(screen.newPasswordView, "xyz789");
        type(screen.confirmPasswordView, "xyz789");
        click(screen, R.id.password_change_ok);
        waitUntil(() -> "您的输入有误，请重新输入。".equals(ShadowToast.getTextOfLatestToast()));
        // After the refusal the new-password field is empty, which is why all three fields are
        // typed again below.
        assertEquals("", screen.newPasswordView.getStringValue());

        type(screen.oldPasswordView, "abc123");
        type(screen.newPasswordView, "xyz789");
        type(screen.confirmPasswordView, "xyz789");
        click(screen, R.id.password_change_ok);
        waitUntil(screen::isFinishing);
        assertEquals("修改密码成功", ShadowToast.getTextOfLatestToast());
        // Logging out means the login below starts from no session and really checks the new
        // password.
        screen.logout();
        login(name, "xyz789");
    }

    /** The password checks, the strength bars and the stripping of refused characters while typing. */
    @Test
    public void passwordChecksAndStrength() {
        // checkPasswordStrength returns the string resource of the rule a password breaks, or 0
        // when it passes; both screens' static versions are checked.
        assertEquals(R.string.password_same_number, Change_PassWord_Activity.checkPasswordStrength("111111"));
        assertEquals(R.string.password_upper_case, FindPassWordChange.checkPasswordStrength("abC123"));
        assertEquals(R.string.password_feifa, FindPassWordChange.checkPasswordStrength("abc-123"));
        assertEquals(R.string.password_length_limit, Change_PassWord_Activity.checkPasswordStrength("abc12"));
        assertEquals(0, FindPassWordChange.checkPasswordStrength("abc123"));

        // The current account is "fanabc", so the refused case below that reuses this name is
        // caught as equal to the user name.
        currentAccount("fanabc");
        Change_PassWord_Activity screen = changeScreen();
        // Each row is {length, weak, middling, strong visibility}, using Android's VISIBLE 0,
        // INVISIBLE 4 and GONE 8. For example, 8 letters shows the weak and middling bars and
        // hides strong; an empty field hides all three.
        int[][] bars = {{3, 0, 4, 4}, {8, 0, 0, 4}, {14, 0, 0, 0}, {0, 4, 4, 4}};
        for (int[] bar : bars) {
            // The password is the first bar[0] letters of a 14-letter run, so only the length
            // changes from row to row.
            type(screen.newPasswordView, "abcdefghijklmn".substring(0, bar[0]));
            assertEquals(bar[1], screen.weakIndicator.getVisibility());
            assertEquals(bar[2], screen.middlingIndicator.getVisibility());
            assertEquals(bar[3], screen.strongIndicator.getVisibility());
        }
        type(screen.newPasswordView, "abcD");
        // The upper-case D is dropped while typing, which leaves three letters. That is why the
        // weak bar shows, as in the first row above.
        assertEquals("abc", screen.newPasswordView.getStringValue());
        assertEquals(View.VISIBLE, screen.weakIndicator.getVisibility());

        // Each row is {new password, confirmation, expected toast}. The first row differs only in
        // its last character; the others each break one rule with a matching confirmation.
        String[][] refused = {{"abc123", "abc124", "您的输入有误，请重新输入。"}, {"fanabc", "fanabc", "密码不能与用户名重复。"},
                {"123456", "123456", "密码不能由纯数字构成，请输入6-16位字符。"}, {"old123", "old123", "新密码不能与原密码重复"},
                {"1abcde", "1abcde", "密码不能是连续的数字"}};
        for (String[] c : refused) {
            // The old password is typed again in every round, because a refusal can clear the
            // fields, as seen in the change test.
            type(screen.oldPasswordView, "old123");
            type(screen.newPasswordView, c[0]);
            type(screen.confirmPasswordView, c[1]);
            click(screen, R.id.password_change_ok);
            // No wait comes before reading the toast, so these refusals are shown during the click
            // itself, before any request is sent.
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
        }
    }
}

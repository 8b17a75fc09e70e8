/*
 * Drives the identity screens under Robolectric: each test signs an account in through ScreenSteps
 * helpers and opens MyIdentityInfoActivity or ConfirmIdentityActivity. It then types into fields,
 * clicks buttons and answers dialogs, and checks toasts, dialog messages, the form's mode and
 * PreferenceUtil values. Replies are awaited with waitUntil conditions on visible state rather
 * than fixed delays. The last three checks build the form directly with createIntent and a
 * hand-filled Hashtable. That way validation messages can be read from the newest AlertDialog
 * right after each click.
 */
package com.sylevo.caibo.activity;

import static com.sylevo.caibo.activity.ScreenSteps.askIdentityInfo;
import static com.sylevo.caibo.activity.ScreenSteps.click;
import static com.sylevo.caibo.activity.ScreenSteps.currentAccount;
import static com.sylevo.caibo.activity.ScreenSteps.dialog;
import static com.sylevo.caibo.activity.ScreenSteps.login;
import static com.sylevo.caibo.activity.ScreenSteps.openIdentityInfo;
import static com.sylevo.caibo.activity.ScreenSteps.register;
import static com.sylevo.caibo.activity.ScreenSteps.sms;
import static com.sylevo.caibo.activity.ScreenSteps.tap;
import static com.sylevo.caibo.activity.ScreenSteps.text;
import static com.sylevo.caibo.activity.ScreenSteps.type;
import static com.sylevo.caibo.activity.ScreenSteps.uniqueName;
import static com.sylevo.caibo.activity.ScreenSteps.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.view.View;

import com.sylevo.cpworldcup.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Hashtable;

/** My identity info, real-name verification, phone binding. */
@RunWith(RobolectricTestRunner.class)
public class IdentityTest {

    /**
     * Serves as the context for PreferenceUtil reads and for shadowOf(app) when checking which
     * activity was started.
     */
    private Application app;

    @Before
    public void setUp() throws Exception {
        // Runs before every test, so each test gets a fresh app reference from ScreenSteps.setUp.
        app = ScreenSteps.setUp();
    }

    /** A fresh user is sent to the all-info form, a verified one to the confirmed view. */
    @Test
    public void routesByIdentityState() throws Exception {
        // A name from uniqueName lets register create a new account on every run instead of
        // reusing one.
        String name = uniqueName("fan");
        register(name, "abc123");
        MyIdentityInfoActivity form = openIdentityInfo("abc123", MyIdentityInfoActivity.class);
        // A freshly registered account has nothing on file, so the form must open in MODE_ALL,
        // where name, ID card and phone are all entered.
        assertEquals(MyIdentityInfoActivity.MODE_ALL, form.mode);

        // Switches to the already verified realname1 account; the same openIdentityInfo call must
        // now land on ConfirmIdentityActivity instead.
        login("realname1", "abc123");
        ConfirmIdentityActivity confirmed = openIdentityInfo("abc123", ConfirmIdentityActivity.class);
        assertEquals("实名球迷", text(confirmed, R.id.tv_identity_username1));
        // The card number is shown masked: the first three and last three characters survive and
        // the middle twelve become asterisks, keeping all 18 positions.
        assertEquals("110************016", text(confirmed, R.id.tv_identityid1));
    }

    /** Real name and ID card by binary 1578, then the 300 points of 806. */
    @Test
    public void verifiesTheRealName() throws Exception {
        ScreenSteps.verifyRealName("bindphone1", "李四", "11010519850505002X", false);
        // The autheniction preference is expected to read false even after this verification.
        assertFalse(PreferenceUtil.getBoolean(app, "autheniction"));
        // The stored card number is the entered one with its trailing X lower-cased, so the
        // expectation uses the lower-case form.
        assertEquals("11010519850505002x", PreferenceUtil.getString(app, "UserIDCard"));
    }

    /** All award data (805), the SMS code, the phone bound; the view is then the confirmed one. */
    @Test
    public void completesAllInfoAndBindsThePhone() throws Exception {
        register(uniqueName("fan"), "abc123");
        MyIdentityInfoActivity form = openIdentityInfo("abc123", MyIdentityInfoActivity.class);
        type(form, R.id.edit_truename, "赵六");
        type(form, R.id.edit_identityid, "440305199202200045");
        type(form, R.id.edit_identityphonenum, "13900000013");
        click(form, R.id.myidentity_btn_afterregister);
        ((AlertDialog) dialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitUntil(() -> form.codeLayout.getVisibility() == View.VISIBLE);
        // Once the data is accepted the name field is disabled, so the submitted name cannot
        // change before the phone is bound.
        assertFalse(form.trueNameEdit.isEnabled());

        click(form, R.id.btn_getyanzhengma);
        // The test goes on only after this toast; sms is then asked for the code of the same
        // number the form sent, so the two numbers must match.
        waitUntil(() -> "验证短信已发送,请注意查收".equals(ShadowToast.getTextOfLatestToast()));
        type(form, R.id.edit_yanzhengma, sms("13900000013"));
        click(form, R.id.myidentity_btn_afterregister_verifyok);
        waitUntil(() -> "绑定手机成功!".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()));
        // Pressing OK on the success dialog is what finishes the form, awaited next.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitUntil(form::isFinishing);
        // The isbindmobile preference is expected to stay false after binding.
        assertFalse(PreferenceUtil.getBoolean(app, "isbindmobile"));
        // Reopening with the same password must now route to ConfirmIdentityActivity, showing the
        // account counts as verified.
        openIdentityInfo("abc123", ConfirmIdentityActivity.class);
    }

    /** A verified user with no phone binds one on the form by the title bar's 完成. */
    @Test
    public void bindsThePhoneByTheTitleButton() throws Exception {
        login("realname2", "abc123");
        MyIdentityInfoActivity form = openIdentityInfo("abc123", MyIdentityInfoActivity.class);
        // realname2 is verified but has no phone, so the form opens in MODE_PHONE_VERIFY with only
        // phone and code.
        assertEquals(MyIdentityInfoActivity.MODE_PHONE_VERIFY, form.mode);
        type(form, R.id.edit_identityphonenum, "13900000021");
        tap(form.getCodeButton);
        waitUntil(() -> "验证短信已发送,请注意查收".equals(ShadowToast.getTextOfLatestToast()));
        type(form, R.id.edit_yanzhengma, sms("13900000021"));
        // In this mode the title bar's right button, not a form button, submits phone and code; it
        // asks for confirmation before sending.
        tap(form.baseLayout.rightButton);
        ((AlertDialog) dialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitUntil(() -> "绑定手机成功!".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()));
    }

    /** The form for the current (stand-in) account in one mode, as NeedIdentityActivity opens it. */
    private MyIdentityInfoActivity form(int mode) {
        // The account must be current before the activity is built, since the form is created for
        // it.
        currentAccount("fanabc");
        // Same keys NeedIdentityActivity passes: an empty mobile plus a name and card number that
        // already pass validation, so each case changes only what it tests.
        Hashtable<String, String> data = new Hashtable<>();
        data.put("mobile", "");
        data.put("true_name", "张三");
        data.put("user_id_card", "110105198001010016");
        return Robolectric.buildActivity(MyIdentityInfoActivity.class,
                MyIdentityInfoActivity.createIntent(app, mode, data, (byte) 0)).setup().get();
    }

    /**
     * Clicks and returns the newest AlertDialog's message, dismissing it so the next case's dialog
     * becomes the latest; this needs the check to show its dialog during the click itself.
     */
    private static String submit(MyIdentityInfoActivity form, int button) {
        form.findViewById(button).performClick();
        AlertDialog shown = ShadowAlertDialog.getLatestAlertDialog();
        shown.dismiss();
        return shadowOf(shown).getMessage().toString();
    }

    /** The true name must be 2-10 Chinese characters and the ID card pass its check digit. */
    @Test
    public void nameAndIdChecks() {
        MyIdentityInfoActivity form = form(MyIdentityInfoActivity.MODE_ALL);
        // Each row is name, card number and expected message: a one-character name and a name with
        // Latin letters fail the name rule; a wrong last digit and a letter inside the number fail
        // the card check.
        String[][] cases = {{"李", "110105198001010016", "真实姓名不合法，请输入2-10个汉字"},
                {"Li四", "110105198001010016", "真实姓名不合法，请输入2-10个汉字"},
                {"李四", "110105198001010017", "身份证号格式不合法"},
                {"李四", "1101051980010100a6", "身份证号格式不合法"}};
        for (String[] c : cases) {
            type(form, R.id.edit_truename, c[0]);
            type(form, R.id.edit_identityid, c[1]);
            // The assertion message names the failing pair, so a broken case shows which input it
            // was.
            assertEquals(c[0] + "/" + c[1], c[2], submit(form, R.id.myidentity_btn_afterregister));
        }
    }

    /** The phone must be a mobile number and the code six characters. */
    @Test
    public void phoneAndCodeChecks() {
        MyIdentityInfoActivity form = form(MyIdentityInfoActivity.MODE_PHONE_VERIFY);
        // Eleven digits that do not form a mobile number are rejected before any code is
        // requested.
        type(form, R.id.edit_identityphonenum, "12345678901");
        assertEquals("手机号码格式不合法", submit(form, R.id.btn_getyanzhengma));
        type(form, R.id.edit_identityphonenum, "13900000099");
        // Three characters fall short of the six-character code rule.
        type(form, R.id.edit_yanzhengma, "123");
        // No dialog is dismissed here, so the latest AlertDialog read below is the code-format
        // error.
        form.baseLayout.rightButton.performClick();
        assertEquals("请输入正确的验证码格式", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    /** A wrong password at the gate only says so. */
    @Test
    public void wrongPasswordAtTheGate() throws Exception {
        login("realname1", "abc123");
        // askIdentityInfo enters the password at the gate; a wrong one must only raise this toast.
        askIdentityInfo("wrong1");
        waitUntil(() -> "您输入的密码不正确".equals(ShadowToast.getTextOfLatestToast()));
        // No started activity means neither the form nor the confirmed view was opened.
        assertEquals(null, shadowOf(app).getNextStartedActivity());
    }
}

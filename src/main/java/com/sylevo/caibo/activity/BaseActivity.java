/*
 * Base for the app's screens: onCreate wraps the window in a BaseLayout, and every content view a
 * subclass sets goes between that layout's title bar and footer. On top of that frame it offers
 * helpers for the title-bar buttons, toasts, progress dialogs and message dialogs. Login state is
 * read from CaiboApp's current account and from PreferenceUtil keys; logout clears them, and
 * silentLogin or reLogin send a request through requestManager using the stored login name. A
 * static timer and idle counter are shared by all instances. Key presses, unhandled touches,
 * onStart and onResume reset the counter and start the timer if none exists.
 */
package com.sylevo.caibo.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.sylevo.c.b.base.Request;
import com.sylevo.caibo.CaiboApp;
import com.sylevo.caibo.model.MessageInfo;
import com.sylevo.caibo.model.MessageStore;
import com.sylevo.cpworldcup.R;
import com.sylevo.lottery.model.AppConfig;
import com.sylevo.net.packet.RequestSender;
import com.sylevo.task.BaseTask;
import com.zentarex.util.StyledTextParser;
import com.zentarex.util.Validator;
import com.zentarex.widget.WaitLogoController;
import com.zentarex.widget.WithIconButton;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public abstract class BaseActivity extends Activity {
    /**
     * These fields are static, so one timer and one task serve every activity; startSessionTimer
     * creates them only while sessionTimer is null.
     */
    static Timer sessionTimer = null;
    static TimerTask sessionTimerTask = null;
    static boolean timerPaused = false;
    /**
     * Reset to 0 on any key press, on ACTION_DOWN touches, and in onStart and onResume.
     */
    static int idleCounter = 0;

    protected static void initDefaults() {
    }

    public static boolean isLoggedIn() {
        MessageInfo account = CaiboApp.getInstance().getCurrentAccount();
        return (account != null);
    }

    public static String getLoginUserId() {
        MessageInfo account = CaiboApp.getInstance().getCurrentAccount();
        // Returns the account's title, or an empty string when no account is set.
        return account == null ? "" : account.title;
    }

    public static String getUserName() {
        MessageInfo account = CaiboApp.getInstance().getCurrentAccount();
        // Unlike getLoginUserId there is no null fallback here, so callers need isLoggedIn to be
        // true first.
        return account.subtitle;
    }

    public static AppConfig getAppConfig() {
        return AppConfig.getInstance();
    }

    Resources resources;
    DisplayMetrics displayMetrics;
    BaseLayout baseLayout;
    ProgressDialog progressDialog;
    Toast toast;
    float density;
    boolean active;
    WaitLogoController titleBar;
    /**
     * Every view returned by findViewById is appended here, null results included; the list is
     * created in onCreate.
     */
    ArrayList foundViews;
    public Context context;
    public RequestSender requestManager;
    public String extraText = "";
    StyledTextParser helper;
    /**
     * Filled in onCreate from three comma-separated string resources and cleared in onDestroy.
     */
    ArrayList noShowBetLotteries, numberLotteries, footballLotteries;
    String appId = "549675";
    int longToastDuration = 2500;
    int shortToastDuration = 1500;
    boolean sessionLocked = false;

    /**
     * Used by both reLogin and silentLogin as the reply handler for the complete-info request.
     */
    private BaseMessageHandler loginCallback = new SessionIdHandler(this);
    /**
     * Holds the views setContentView has already placed in baseLayout, so a view that is set again
     * is only made visible and is not added twice.
     */
    ArrayList addedViews = new ArrayList();
    /**
     * The view currently shown; setContentView hides it before it shows the next one.
     */
    View contentView;

    @Override
    public void setContentView(int layoutId) {
        // The inflater is created on first use. It needs baseLayout, so this must run after
        // BaseActivity.onCreate. The layout is inflated without a parent, and the View overload
        // then adds it.
        if (inflater == null)
            inflater = LayoutInflater.from(this);
        setContentView(inflater.inflate(layoutId, null));
    }

    @Override
    public void setContentView(View view) {
        // The previous content is hidden, not removed, so it keeps its view state if it is shown
        // again. A null view hides the current content but leaves contentView pointing at it.
        if (contentView != null)
            contentView.setVisibility(View.GONE);
        if (view != null) {
            if (addedViews.contains(view)) {
                view.setVisibility(View.VISIBLE);
            } else {
                LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
                // baseLayout's addView inserts the view above the footer, so the content sits
                // between the title bar and the footer.
                baseLayout.addView(view, lparams);
                addedViews.add(view);
            }
            contentView = view;
        }
    }

    protected final int dpToPx(int dp) {
        // Uses scaledDensity and truncates the result: 10 dp at 1.5 gives 15, and at 1.33 gives
        // 13. displayMetrics is only set in onCreate.
        return (int) (dp * displayMetrics.scaledDensity);
    }

    // 0: 文字, 1: 图标, 2: 隐藏
    private static void applyButtonMode(byte viewMode, int param,
            WithIconButton button) {
        // param is used as the icon resource in mode 1 and is passed to setText in mode 0; any
        // value other than 0 to 2 changes nothing, not even the visibility.
        switch (viewMode) {
            case 1 :
                button.setVisibility(View.VISIBLE);
                button.setIconResource(param);
                button.setText(null);
                break;
            case 2 :
                button.setVisibility(View.GONE);
                break;
            case 0 :
                button.setVisibility(View.VISIBLE);
                button.setText(param);
                button.setIcon(null);
                break;
            default :
                break;
        }
    }

    protected final void hideTitleBar() {
        baseLayout.titleBarLayout.setVisibility(View.GONE);
    }

    public final void setLeftButton(byte viewMode, int param,
            View.OnClickListener listener) {
        applyButtonMode(viewMode, param, baseLayout.leftButton);
        // The listener is set in every mode, including mode 2 where the button is hidden.
        baseLayout.leftButton.setOnClickListener(listener);
    }

    public final void setRightButton(byte viewMode, int param,
            View.OnClickListener listener) {
        applyButtonMode(viewMode, param, baseLayout.rightButton);
        baseLayout.rightButton.setOnClickListener(listener);
    }

    public final void setBackButton(View.OnClickListener listener) {
        // Shows the image button with the back drawable and hides the text left button, so only
        // one left control is visible.
        baseLayout.imgLeftButton.setVisibility(View.VISIBLE);
        baseLayout.imgLeftButton.setImageResource(R.drawable.title_btn_back);
        baseLayout.imgLeftButton.setOnClickListener(listener);
        baseLayout.leftButton.setVisibility(View.GONE);
    }

    public final void setTitleText(String title) {
        baseLayout.titleText.setText(title);
    }

    @Override
    public void setTitle(int titleId) {
        setTitleText(getResources().getString(titleId));
    }

    public final void setRightButtonText(String rightButtonText,
            final View.OnClickListener listener) {
        // A null or empty label hides the button and keeps its old listener; the listener is
        // replaced only when a label is shown.
        if (rightButtonText == null || rightButtonText.length() == 0) {
            baseLayout.rightButton.setVisibility(View.GONE);
        } else {
            baseLayout.rightButton.setVisibility(View.VISIBLE);
            baseLayout.rightButton.setText(rightButtonText);
            baseLayout.rightButton.setOnClickListener(listener);
        }

    }

    public final void initTitleBar(boolean startSpinning) {
        int size = getResources().getDimensionPixelSize(R.dimen.titlebar_height);
        // The controller is built once, with the title bar height in pixels; later calls reuse it
        // and only start it when asked to.
        if (titleBar == null) {
            titleBar = new WaitLogoController(this, this, size);
        }
        if (startSpinning)
            startRefresh();
    }

    public final void keepScreenOn() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * Sends the same request as silentLogin: the stored "loginUsername" together with the
     * AppConfig instance, with replies going to loginCallback.
     */
    protected final void reLogin() {
        String username = PreferenceUtil.getString(context, "loginUsername");
        requestManager.sendCompleteInfo(loginCallback, AppConfig.getInstance(),
                username);
    }

    public final void dismissProgress() {
        // The reference is cleared only when the dialog is showing; a dialog that was already
        // closed stays referenced until the next showProgress.
        if ((progressDialog != null) && (progressDialog.isShowing())) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    public final void showProgress(Context parent, String text) {
        // Any earlier dialog is closed first, so at most one is tracked. A null text gets the
        // default waiting message, and the back key can cancel the dialog while an outside touch
        // cannot.
        dismissProgress();
        progressDialog = ProgressDialog.show(parent,
                null,
                (text == null) ? "正在联网，请稍后..." : text);
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(false);
    }

    public final void showShortToast(String text) {
        // The single Toast made in onCreate is reused rather than a new one being created per
        // message; after onDestroy toast is null and nothing is shown.
        if (toast != null) {
            toast.setDuration(shortToastDuration);
            toast.setText(text);
            toast.show();
        }
    }

    public final void showLongToast(String text) {
        if (toast != null) {
            toast.setDuration(longToastDuration);
            toast.setText(text);
            toast.show();
        }
    }

    public final void showMessageDialog(int messageId) {
        String message = getString(messageId);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(message);
        builder.setPositiveButton(R.string.ok, null);
        builder.show();
    }

    // 设置右侧按钮的可见性
    public final void setRightButtonVisible(boolean rightVisible) {
        if (rightVisible) {
            baseLayout.rightButton.setVisibility(View.VISIBLE);
        } else {
            baseLayout.rightButton.setVisibility(View.GONE);
        }
    }

    // 设置右侧按钮的可点击状态
    public final void setRightButtonEnabled(boolean rightEnabled) {
        baseLayout.rightButton.setEnabled(rightEnabled);
    }

    public final void startRefresh() {
        if (titleBar != null)
            titleBar.show();
    }

    public final void stopRefresh() {
        if (titleBar != null)
            titleBar.hide();
    }

    public abstract void handleMessage(int identifier, Message message);

    public abstract void handleMessageWithFlag(int identifier, Message message,
            boolean requestFlag);

    public abstract void handleErrorMessage(int identifier, Message message);

    // 隐藏左侧图片按钮
    public final void hideImageBackButton() {
        baseLayout.imgLeftButton.setVisibility(View.GONE);
    }

    public final void showNotLoginToast() {
        showShortToast(getString(R.string.nologintoast));
    }

    public final Request getCacheItem(int keyId) {

        // Keyed by this class's name plus keyId; onDestroy removes every entry stored under the
        // class name.
        return CaiboApp.getCachedBet(getClass().getName(), keyId);
    }

    @Override
    public View findViewById(int id) {
        // Must run after onCreate, which creates foundViews, because each result is recorded
        // there.
        View view = super.findViewById(id);
        foundViews.add(view);
        return view;
    }

    /**
     * Clears the session, the in-memory account and the stored login data. The flags for mobile
     * binding and authentication are reset to true, so isAuthenticated and isMobileBound
     * report false after logout.
     */
    public final void logout() {
        // The account is read before it is cleared so its subtitle can name the entry removed from
        // MessageStore; with no account an empty name is used.
        MessageInfo account = CaiboApp.getInstance().getCurrentAccount();
        String userName = (account != null) ? account.subtitle : "";
        CaiboApp.getInstance().setSessionId("");

        MessageStore.getInstance(context).removeMessage(userName);
        // 设置账户的登入信息为null
        PreferenceUtil.putString(context, "current_account", null);
        CaiboApp.getInstance().setCurrentAccount(null);
        PreferenceUtil.putString(context, "unionState", null);
        PreferenceUtil.putString(context, "partenerid", null);
        PreferenceUtil.putString(context, "loginUsername", null);
        PreferenceUtil.putString(context, "bindSinaUnionId", null);
        PreferenceUtil.putString(context, "logintype", "0");
        PreferenceUtil.putBoolean(context, "isbindmobile", true);// 设置是否绑定手机号
        PreferenceUtil.putBoolean(context, "autheniction", true);// 设置认证支付状态
        PreferenceUtil.putString(context, "loginTrueName", "");
        PreferenceUtil.putString(context, "UserIDCard", "");
        PreferenceUtil.putString(context, "bindSinaNickName", null);
        PreferenceUtil.putString(context, "bindSinaDigest", null);
        PreferenceUtil.putString(context, "bindSinaUserId", null);
        PreferenceUtil.putString(context, "headUrl", null);
        CaiboApp.getInstance().updateValue(1, 0);
        CaiboApp.getInstance().updateValue(0, 0);
        CaiboApp.getInstance().initUtils();// 初始化常用工具

        CaiboApp.getInstance().scheduleCheckService();

    }

    protected final void silentLogin() {
        String loginUsername = PreferenceUtil.getString(context,
                "loginUsername");
        requestManager.sendCompleteInfo(loginCallback,
                AppConfig.getInstance(),
                loginUsername);
    }

    /** Keeps a union login: the binary session for the stored login name and the polling. */
    final void saveLoginState() {
        silentLogin();
        CaiboApp.getInstance().scheduleCheckService();
    }

    // The stored "autheniction" and "isbindmobile" flags are false once done.
    public final boolean isAuthenticated() {
        return !PreferenceUtil.getBoolean(this, "autheniction");
    }

    public final boolean isMobileBound() {
        return !PreferenceUtil.getBoolean(this, "isbindmobile");
    }

    LayoutInflater inflater;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        System.gc();
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to be called before any content is set, which is why it comes
        // before super.setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        baseLayout = new BaseLayout(this);

        if (toast == null)
            toast = Toast.makeText(this, "", shortToastDuration);

        this.requestManager = ((CaiboApp) this.getApplication())
                .getNetworkManager();
        // super.setContentView skips this class's override, so the base layout becomes the window
        // content instead of a child of baseLayout; baseLayout is then laid over it with
        // addContentView.
        super.setContentView(R.layout.baselayout);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT);
        addContentView(baseLayout, layoutParams);
        displayMetrics = getResources().getDisplayMetrics();
        helper = new StyledTextParser();
        density = displayMetrics.density;
        // Registered in ActivityStack's list, and onDestroy removes it again.
        ActivityStack.getInstance().activities.add(this);
        context = this;
        foundViews = new ArrayList();
        active = true;
        resources = getResources();
        String noShowBetRecordInfoLottery = getString(R.string.noshowbetrecordinfolotterys);
        String numLottery = getString(R.string.shuzicailotterys);
        String footballLottery = getString(R.string.zucailotterys);
        // split keeps the resource order: "a,b" gives two entries, while an empty resource gives
        // one empty entry.
        String noShowBets[] = noShowBetRecordInfoLottery.split(",");
        String numbers[] = numLottery.split(",");
        String football[] = footballLottery.split(",");
        noShowBetLotteries = new ArrayList();
        numberLotteries = new ArrayList();
        footballLotteries = new ArrayList();
        for (int i = 0; i < noShowBets.length; i++) {
            noShowBetLotteries.add(noShowBets[i]);
        }
        for (int i = 0; i < numbers.length; i++) {
            numberLotteries.add(numbers[i]);
        }
        for (int i = 0; i < football.length; i++) {
            footballLotteries.add(football[i]);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityStack topStack = ActivityStack.getInstance();
        if (topStack.activities.contains(this)) {
            topStack.activities.remove(this);
        }
        for (int i = 0, n = foundViews.size(); i < n; i++) {
            foundViews.get(i);
        }
        context = null;
        // The toast is cancelled and dropped, so later calls to the show methods are skipped by
        // their null checks.
        toast.cancel();
        toast = null;
        active = false;
        if (titleBar != null) {
            titleBar.dispose();
            titleBar = null;
        }
        if (noShowBetLotteries != null) {
            noShowBetLotteries.clear();
            noShowBetLotteries = null;
        }
        if (numberLotteries != null) {
            numberLotteries.clear();
            numberLotteries = null;
        }
        if (footballLotteries != null) {
            footballLotteries.clear();
            footballLotteries = null;
        }
        System.gc();
        // Removes the cached bets stored under this class name, the same key getCacheItem reads.
        CaiboApp.removeCachedBets(getClass().getName());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        try {
            // Any key resets the idle count; an exception while starting the timer is swallowed,
            // so the key still reaches super.
            idleCounter = 0;
            startSessionTimer();
        } catch (Exception e) {
        }
        return super.onKeyDown(keyCode, event);
    }

    // 被打断
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    // 重新显示
    @Override
    protected void onRestart() {
        super.onRestart();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The class name of the screen coming to the front is passed to setUserId.
        CaiboApp.setUserId(getClass().getName());
        BaseTask.nextId();
        idleCounter = 0;
        startSessionTimer();
        // 用友盟统计的api
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        idleCounter = 0;
        startSessionTimer();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // Only a press-down counts as activity. Activity.onTouchEvent receives only touches that
        // no view consumed, so taps on clickable views do not reset the counter here.
        if (e.getAction() == MotionEvent.ACTION_DOWN)
            idleCounter = 0;
        return super.onTouchEvent(e);
    }

    private void startSessionTimer() {
        // Once a timer exists, later calls do nothing, so the task is built with the activity that
        // first started it. It runs every 1000 ms after a 1000 ms delay.
        if (sessionTimer == null) {
            sessionTimer = new Timer();
            if (sessionTimerTask != null) {
                sessionTimerTask.cancel();
            }
            sessionTimerTask = null;
            sessionTimerTask = new BaseActivityTimerTask(this);
            sessionTimer.schedule(sessionTimerTask, 1000, 1000);
        }
    }

    // 获得用户名
    public final String getLoginUsername() {
        String loginUsername = PreferenceUtil.getString(this, "loginUsername");
        // A null name and an empty name both map to "0".
        return Validator.isEmpty(loginUsername) ? "0" : loginUsername;
    }

    public final String getClassName() {
        return this.getClass().getName();
    }

    private BaseMessageHandler sessionCallback = new SessionCallbackHandler(this);

    public final BaseMessageHandler getSessionCallback() {
        return sessionCallback;
    }

    private boolean enabled = true;
    /**
     * Default listeners created with this activity, which subclasses can pass to the title-bar
     * button setters.
     */
    public View.OnClickListener leftButtonListener = new BackToHomeListener(this);
    public View.OnClickListener rightButtonListener = new BaseFinishClickListener(
            this);

}

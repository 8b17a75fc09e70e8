/*
 * Composes and posts a short text in one of three modes chosen by the "type" extra: 2 comments on
 * a post, 3 replies to a comment and 10 shares content. The create*Intent factories build the
 * extras that onCreate reads. onClick and onKeyDown switch between the emoji grid and the soft
 * keyboard and guard against leaving with unsent text. startSessionTimer checks the text through
 * getContent and hands it to RequestManager with sendCallback. For a share whose shareBlogType is
 * not "0", the text is posted from handleMessage instead, and only when its message carries "1".
 */
package com.sylevo.caibo.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sylevo.caibo.service.RequestManager;
import com.sylevo.cpworldcup.R;
import com.zentarex.control.ActionListener;
import com.zentarex.control.AlarmDialog;
import com.zentarex.widget.ResizeLayout;

import java.io.File;

public class SendblogActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Mode from the "type" extra: 2 comment, 3 reply, 10 share; any other value gets no title and
     * no request in startSessionTimer.
     */
    byte blogType;
    String commentAuthor;
    String commentId;
    String commentOriginalAuthor;
    EditText contentEditText;
    private AlarmDialog alertDialog;
    RelativeLayout bottomLayout;
    ImageButton clearButton;
    TextView countText;
    /**
     * Tells which prompt the one reused alertDialog is showing: typeReply for leaving without
     * posting, typeClear for clearing the text; it is set just before each show().
     */
    byte dialogAction;
    LinearLayout downArea;
    boolean emojiShown;
    boolean firstInvite;
    String forwardId;
    DisplayMetrics metrics;
    String originalId;
    boolean inputVisible;
    /**
     * A non-null path counts as content even when the text is empty, and an existing file over 2
     * MB asks for confirmation before sending.
     */
    String imagePath;
    String draftId;
    String topicId;
    String userId;
    String jbUserId;
    String shareTopicId;
    byte typeReply;
    byte typeClear;
    byte typeSend;
    String issue;
    String lotteryId;
    String lotteryName;
    boolean extraFlag;
    String extraText;
    String shareBlogType;
    String projectNum;
    String playWay;
    String playId;
    String orderId;
    private DisplayMetrics screenMetrics;
    private InputMethodManager inputMethodManager;
    Handler messageHandler;
    ActionListener dialogListener;
    AdapterView.OnItemClickListener emojiItemListener;
    private Button leftButton;
    private GridView emojiGrid;
    private ResizeLayout resizeLayout;
    private Button rightButton;
    Handler idleHandler;
    private ImageButton emojiButton;
    BaseMessageHandler sendCallback;

    public SendblogActivity() {
        // Codes stored in dialogAction: typeReply marks the exit prompt and typeClear the
        // clear-text prompt.
        this.typeReply = 1;
        this.typeClear = 2;
        this.typeSend = 3;
        this.emojiShown = false;
        // "0" means the share is posted directly; in share mode onCreate overwrites this with the
        // "shareblogtype" extra.
        this.shareBlogType = "0";
        this.extraFlag = false;
        this.extraText = "";
        this.projectNum = "";
        this.playWay = "";
        this.playId = "";
        // onCreate overwrites these defaults from the extras, and only orderId is set back to ""
        // when its extra is absent.
        this.orderId = "";
        this.messageHandler = new SendblogHandler(this);
        this.idleHandler = new SendblogIdleHandler(this);
        this.dialogListener = new SendblogActionListener(this);
        this.emojiItemListener = new SendblogTagClickListener(this);
        // Each callback is built with this activity; sendCallback receives the results of every
        // send in startSessionTimer and handleMessage.
        this.sendCallback = new SendblogResultHandler(this);
    }

    public static Intent createReplyIntent(Context context, String comment_id) {
        Intent it = new Intent(context, SendblogActivity.class);
        Bundle b = new Bundle();
        // Reply mode: onCreate titles it replycomment and startSessionTimer sends the text with
        // sendCached for comment_id.
        b.putByte("type", (byte) 3);
        b.putString("comment_id", comment_id);
        it.putExtras(b);
        return it;
    }

    public static Intent createShareIntent(Context context, String shareContent, String shareTopicId, String shareBlogtype) {
        Intent it = new Intent(context, SendblogActivity.class);
        Bundle b = new Bundle();
        // Share mode: the topic id and content are optional, but shareblogtype is always put, even
        // when null, and onCreate reads it in this mode only.
        b.putByte("type", (byte) 10);
        if (shareTopicId != null) {
            b.putString("sharetopicid", shareTopicId);
        }
        if (shareContent != null) {
            b.putString("content", shareContent);
        }
        b.putString("shareblogtype", shareBlogtype);
        it.putExtras(b);
        return it;
    }

    // Inserts the text followed by a space at the cursor position.
    void insertText(String text) {
        int selectionStart = this.contentEditText.getSelectionStart();
        this.contentEditText.getText().insert(selectionStart, text + " ");
    }

    // Refreshes the counter from the current text, as the text watcher does on each change.
    static void updateCount(SendblogActivity activity) {
        new SendblogTextWatcher(activity).onTextChanged(activity.contentEditText.getText(), 0, 0, 0);
    }

    public static Intent createCommentIntent(Context context, String forward_id) {
        Intent it = new Intent(context, SendblogActivity.class);
        Bundle b = new Bundle();
        // Comment mode; the id is stored under comment_id, and startSessionTimer sends the text
        // with sendQueued.
        b.putByte("type", (byte) 2);
        b.putString("comment_id", forward_id);
        it.putExtras(b);
        return it;
    }

    final void setInputVisible(boolean isVisible) {
        // Until the input method service is fetched at the end of onCreate, this call does nothing
        // and inputVisible stays unchanged.
        if (this.inputMethodManager != null) {
            this.inputVisible = isVisible;
            if (this.inputVisible) {
                // The grid and the keyboard share the bottom of the screen, so the grid is hidden
                // before the keyboard is shown.
                setEmojiVisible(false);
                this.inputMethodManager.showSoftInput(this.contentEditText, 0);
                return;
            }
            this.inputMethodManager.hideSoftInputFromWindow(this.contentEditText.getWindowToken(), 0);
        }
    }

    private void setEmojiVisible(boolean isVisible) {
        if (isVisible) {
            // The screen is measured only the first time the grid is shown, and the result is
            // reused after that.
            if (this.screenMetrics == null) {
                this.screenMetrics = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(this.screenMetrics);
            }
            this.emojiGrid.setVisibility(View.VISIBLE);
            // The grid is full width (-1) and a third of the screen height, so on a screen 1920
            // pixels tall it is 640 pixels tall.
            this.emojiGrid.setLayoutParams(new LinearLayout.LayoutParams(-1, this.screenMetrics.heightPixels / 3));
            return;
        }
        this.emojiGrid.setVisibility(View.GONE);
    }

    final void startSessionTimer() {
        RequestManager manager;
        String username = getLoginUsername();
        String content = getContent();
        // A null result means the text failed the check and a toast was shown; then nothing is
        // sent and the keyboard is left as it is.
        if (content != null) {
            switch (this.blogType) {
                case (byte) 2:
                    manager = RequestManager.getInstance();
                    // A comment is queued for commentId and, when an original id came with the
                    // intent, queued again for that id, with the same text and the same callback.
                    manager.sendQueued(this.commentId, content, this.sendCallback);
                    if (this.originalId != null) {
                        RequestManager.getInstance().sendQueued(this.originalId, content, this.sendCallback);
                    }
                    break;
                case (byte) 3:
                    manager = RequestManager.getInstance();
                    manager.sendCached(this.commentId, content, this.sendCallback);
                    break;
                case (byte) 10:
                    // A share with a type other than "0" sends only the type and the user id
                    // through the session callback; handleMessage posts the text, and only when
                    // its message carries "1".
                    if (!this.shareBlogType.equals("0")) {
                        manager = RequestManager.getInstance();
                        manager.send(this.shareBlogType, getLoginUserId(), getSessionCallback());
                        break;
                    } else {
                        RequestManager.getInstance().send(username, this.shareTopicId, content, this.shareBlogType, this.sendCallback, this.orderId);
                        break;
                    }
            }
            // Starts the refresh that onPause stops and hides the keyboard whenever the text
            // passed the check, even for a type that matches no case.
            startRefresh();
            setInputVisible(false);
        }
    }

    private String getContent() {
        String content = this.contentEditText.getText().toString().trim();
        // Empty text is accepted only when an image is attached; then "" passes the length check
        // and is sent.
        if ((content == null || content.length() == 0) && this.imagePath == null) {
            Toast.makeText(this, R.string.notreport, Toast.LENGTH_SHORT).show();
            return null;
        }
        int length = 0;
        try {
            // Length is the GB2312 byte count halved and rounded up, so a Chinese character counts
            // 1 and a Latin letter half: "abc" is 3 bytes and counts 2, and three Chinese
            // characters are 6 bytes and count 3.
            length = content.getBytes("gb2312").length;
            length = length % 2 == 0 ? length / 2 : (length / 2) + 1;
        } catch (Exception e) {
            // If the charset cannot be used, each char counts 1.
            length = content.length();
        }
        // The same 140 limit that countText shows when the screen opens.
        if (length <= 140) {
            return content;
        }
        Toast.makeText(this, R.string.out_input_limit, Toast.LENGTH_SHORT).show();
        return null;
    }

    @Override
    public final void handleMessage(int action, Message msg) {
        // A null obj is ignored; otherwise obj must be a String result code.
        if (msg.obj != null) {
            // Any result other than "1" opens BindSinaActivity, marked as coming from a share and
            // carrying shareBlogType as the login source, and nothing is posted.
            if (!((String) msg.obj).equals("1")) {
                Intent intent = new Intent();
                intent.setClass(this, BindSinaActivity.class);
                intent.putExtra("key_fromshare", true);
                intent.putExtra("key_loginsource", this.shareBlogType);
                startActivity(intent);
                return;
            }
            // getContent checks the current text again, so text that is now invalid shows its
            // toast and stops here; only share mode posts.
            String content = getContent();
            if (content != null && this.blogType == 10) {
                RequestManager.getInstance().send(getLoginUsername(), this.shareTopicId, content, this.shareBlogType, this.sendCallback, this.orderId);
            }
        }
    }

    @Override
    public final void handleMessageWithFlag(int resp, Message rt, boolean isInit) {
    }

    @Override
    public final void handleErrorMessage(int resp, Message rt) {
    }

    @Override
    public void onClick(View v) {
        if (v.equals(this.baseLayout.imgLeftButton)) {
            // The same guard as Back in onKeyDown; whitespace-only text counts here, although
            // getContent trims it.
            if (this.contentEditText.getText().toString().length() > 0 || this.imagePath != null) {
                if (this.alertDialog == null) {
                    // The dialog is created on first use and then reused by both the exit and the
                    // clear prompts.
                    this.alertDialog = new AlarmDialog(this, this.dialogListener);
                }
                this.dialogAction = this.typeReply;
                this.alertDialog.setTitleText("提示");
                this.alertDialog.setMessage("内容尚未发布，是否退出？");
                this.alertDialog.show();
                return;
            }
            finish();
        } else if (v.equals(this.baseLayout.rightButton)) {
            // With no image, or an empty path, the text is sent at once.
            if (this.imagePath == null || this.imagePath.length() <= 0) {
                startSessionTimer();
                return;
            }
            File imageFile = new File(this.imagePath);
            // A missing file, or one of at most 2097152 bytes (2 MB), is sent as well; only a
            // larger existing file, such as a 3 MB photo, asks first.
            if (!imageFile.exists() || imageFile.length() <= 2097152) {
                startSessionTimer();
                return;
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(R.string.uploadimgtips);
            builder.setPositiveButton(R.string.alert_dialog_ok, new SendblogDialogOkListener(this));
            builder.setNegativeButton(R.string.cancel, new SendblogDialogDismissListener(this));
            builder.create().show();
        } else if (this.leftButton.equals(v)) {
            // The left title button first closes an open grid; otherwise it asks through
            // save_exit_dialog when anything is written, and leaves when nothing is.
            if (this.emojiGrid.isShown()) {
                setEmojiVisible(false);
            } else if (this.contentEditText.getText().toString().length() > 0 || this.imagePath != null) {
                new AlertDialog.Builder(this).setMessage(getString(R.string.save_exit_dialog)).setPositiveButton(R.string.ok, new SendblogExitListener(this)).setNegativeButton(R.string.cancel, new SendblogCancelDialogListener(this)).show();
            } else {
                finish();
            }
        } else if (v.equals(this.emojiButton)) {
            // Switches between the grid and the keyboard; downArea is hidden while the grid is
            // open and shown again when it closes.
            if (this.emojiGrid.getVisibility() == View.GONE) {
                setEmojiVisible(true);
                setInputVisible(false);
                this.downArea.setVisibility(View.GONE);
                this.emojiButton.setImageResource(R.drawable.phiz_pressed);
                return;
            }
            setEmojiVisible(false);
            setInputVisible(true);
            this.downArea.setVisibility(View.VISIBLE);
        } else if (v.equals(this.contentEditText)) {
            // Tapping the text field always swaps the grid for the keyboard.
            setEmojiVisible(false);
            setInputVisible(true);
        } else if (v.equals(this.clearButton)) {
            if (this.alertDialog == null) {
                this.alertDialog = new AlarmDialog(this, this.dialogListener);
            }
            // Clearing the text also goes through the confirmation, marked with typeClear.
            this.dialogAction = this.typeClear;
            this.alertDialog.setTitleText("注意");
            this.alertDialog.setMessage("清除文字？");
            this.alertDialog.show();
        }
    }

    @Override
    protected void onCreate(Bundle b) {
        super.onCreate(b);
        this.metrics = new DisplayMetrics();
        this.metrics = getResources().getDisplayMetrics();
        setContentView(R.layout.writeblog);
        // getExtras() is used without a null check, so the activity must be started with extras,
        // as the create*Intent factories do.
        Bundle rowid = getIntent().getExtras();
        this.blogType = rowid.getByte("type");
        this.commentId = rowid.getString("comment_id");
        this.commentOriginalAuthor = rowid.getString("comment_original_author");
        this.commentAuthor = rowid.getString("comment_author");
        // The key is read as "orignal_id", exactly as written; a sender must use that spelling for
        // startSessionTimer to queue the second comment.
        this.originalId = rowid.getString("orignal_id");
        this.forwardId = rowid.getString("forward_id");
        this.userId = rowid.getString("userid");
        this.jbUserId = rowid.getString("jbuserid");
        this.topicId = rowid.getString("topicid");
        this.draftId = rowid.getString("draft_id");
        this.issue = rowid.getString("issue");
        this.lotteryId = rowid.getString("lotteryid");
        this.lotteryName = rowid.getString("lotteryname");
        this.shareTopicId = rowid.getString("sharetopicid");
        this.projectNum = rowid.getString("projectnum");
        this.playWay = rowid.getString("playway");
        this.playId = rowid.getString("playid");
        this.orderId = rowid.getString("orderid");
        // orderId goes as it is into the direct share request, so an absent extra becomes ""
        // rather than null.
        if (this.orderId == null) {
            this.orderId = "";
        }
        this.downArea = (LinearLayout) findViewById(R.id.ll_downarea);
        this.clearButton = (ImageButton) findViewById(R.id.clean);
        this.clearButton.setOnClickListener(this);
        this.clearButton.setVisibility(View.GONE);
        this.resizeLayout = (ResizeLayout) findViewById(R.id.resizelayout);
        this.resizeLayout.setOnResizeListener(new SendblogScrollListener(this));
        this.bottomLayout = (RelativeLayout) findViewById(R.id.normal_writeblog_bottom);
        this.emojiButton = (ImageButton) findViewById(R.id.phiz);
        this.emojiButton.setOnClickListener(this);
        this.contentEditText = (EditText) findViewById(R.id.lookorsay);
        this.contentEditText.setOnClickListener(this);
        this.rightButton = (Button) findViewById(R.id.titleBtnRight);
        this.rightButton.setOnClickListener(this);
        this.leftButton = (Button) findViewById(R.id.titleBtnLeft);
        this.leftButton.setOnClickListener(this);
        this.countText = (TextView) findViewById(R.id.count);
        this.emojiGrid = (GridView) findViewById(R.id.grid);
        this.emojiGrid.setAdapter(new EmojiGridAdapter(this));
        this.emojiGrid.setOnItemClickListener(this.emojiItemListener);
        // The watcher is added before the preset content is set below, so that text also updates
        // the counter.
        this.contentEditText.addTextChangedListener(new SendblogTextWatcher(this));
        // Share mode hides the emoji button, so the grid cannot be opened there.
        if (this.blogType == (byte) 10) {
            this.emojiButton.setVisibility(View.GONE);
        }
        // The counter starts at the 140 limit that getContent enforces.
        this.countText.setText(String.valueOf(140));
        setBackButton(this);
        setRightButtonVisible(false);
        setRightButton((byte) 0, R.string.finish, this);
        String content = rowid.getString("content");
        if (content != null) {
            // A trailing space separates the preset text from what the user types next.
            this.contentEditText.setText(content + " ");
        }
        switch (this.blogType) {
            case (byte) 2:
                setTitle(R.string.publishcomment);
                break;
            case (byte) 3:
                setTitle(R.string.replycomment);
                break;
            case (byte) 10:
                setTitle(R.string.share);
                this.downArea.setVisibility(View.VISIBLE);
                // Only share mode reads shareblogtype; the other modes keep the "0" default.
                this.shareBlogType = rowid.getString("shareblogtype");
                break;
        }
        initTitleBar(false);
        this.firstInvite = PreferenceUtil.getBoolean(this, "isfirstinvite");
        // The service is fetched last, so any setInputVisible call during the setup above does
        // nothing.
        this.inputMethodManager = (InputMethodManager) getSystemService("input_method");
        this.contentEditText.requestFocus();
        // The delayed task runs 500 ms later on the main thread's queue, after onCreate has
        // returned.
        new Handler().postDelayed(new SendblogUpdateTask(this), 500);
        this.contentEditText.setImeOptions(EditorInfo.IME_FLAG_NO_ENTER_ACTION);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the Back key (code 4) is handled here; every other key gets the default handling.
        if (keyCode != 4) {
            return super.onKeyDown(keyCode, event);
        }
        // Back first closes the emoji grid and shows downArea again, and the event is consumed.
        if (this.emojiGrid.isShown()) {
            setEmojiVisible(false);
            this.downArea.setVisibility(View.VISIBLE);
            return true;
        } else if (this.contentEditText.getText().toString().length() > 0 || this.imagePath != null) {
            if (this.alertDialog == null) {
                this.alertDialog = new AlarmDialog(this, this.dialogListener);
            }
            this.dialogAction = this.typeReply;
            this.alertDialog.setTitleText("提示");
            this.alertDialog.setMessage("内容尚未发布，是否退出？");
            this.alertDialog.show();
            return true;
        } else {
            // With nothing written, the default Back handling closes the screen.
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the refresh that startSessionTimer started when the screen leaves the foreground.
        stopRefresh();
    }
}

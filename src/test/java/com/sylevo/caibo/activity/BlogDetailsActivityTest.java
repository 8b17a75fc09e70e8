/*
 * Checks the post screen BlogDetailsActivity and the compose screen SendblogActivity against two
 * posts: "2001", with 23 comments and an image, and "2003", which the compose test writes to.
 * Helpers open a post and wait for its tweet, render the header or a comment row straight from the
 * list's adapters, create and log in a new user with raw requests, and drive the compose screen
 * the app started. The tests cover paging comments, links and copying, a missing post, commenting
 * with an emoji, replying and sharing with and without a bound Sina account. They also cover the
 * 140-unit counter, TimelineAdapter's row text and the fields Tweet.fromJson needs. Every test
 * starts logged out.
 */
package com.sylevo.caibo.activity;

import static com.sylevo.caibo.activity.ScreenSteps.currentAccount;
import static com.sylevo.caibo.activity.ScreenSteps.fetch;
import static com.sylevo.caibo.activity.ScreenSteps.openScreen;
import static com.sylevo.caibo.activity.ScreenSteps.text;
import static com.sylevo.caibo.activity.ScreenSteps.uniqueName;
import static com.sylevo.caibo.activity.ScreenSteps.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.sylevo.caibo.CaiboApp;
import com.sylevo.caibo.model.TopicReply;
import com.sylevo.caibo.model.Tweet;
import com.sylevo.cpworldcup.R;
import com.zentarex.common.util.json.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * Post detail (103, 53) and compose (50 comment, 104 reply, 1795 + 403 share) against the
 * stand-in's posts: 2001 with 23 comments and an image, 2003 with none (the compose test writes there).
 */
@RunWith(RobolectricTestRunner.class)
public class BlogDetailsActivityTest {

    @Before
    public void loggedOut() {
        ScreenSteps.start();
        // Logged out is the default; tests that need a user call loginNewUser.
        CaiboApp.getInstance().setCurrentAccount(null);
    }

    static BlogDetailsActivity open(String topicId) throws InterruptedException {
        // openScreen returns once a.tweet is set, so callers can read the post straight away.
        return openScreen(BlogDetailsActivity.class, BlogDetailsActivity.createIntentWithType(
                RuntimeEnvironment.getApplication(), topicId, -1), a -> a.tweet != null);
    }

    static View header(BlogDetailsActivity a) {
        ListView list = a.listController.getListView().j();
        // Position 1 of the header-wrapping adapter is the post header. Rendering it afresh gives
        // a view carrying the adapter's listeners, which the tests click and long-press.
        return ((HeaderViewListAdapter) list.getAdapter()).getView(1, null, list);
    }

    static String rowText(BlogDetailsActivity a, int position, int id) {
        // Positions here count comments only. ListView positions used with performItemClick also
        // count the headers, so list position 2 below is the same comment as adapter position 0.
        return text(a.listController.getAdapter().getView(position, null, a.listController.getListView().j()), id);
    }

    /** A new stand-in user (bound to a Sina account when bound), logged in as the app keeps it. */
    static String loginNewUser(boolean bound) throws Exception {
        String name = uniqueName("fan");
        // Registers directly with fetch instead of through the register screen, so no activity is
        // started.
        fetch("http://api.lottery.example/api/mobile/newregister.action", "username=" + name + "&password=abc123");
        if (bound) {
            // Binding uses loginSource=1, the same source the share flow later asks the bind
            // screen for.
            fetch("http://api.lottery.example/api/unionLogin/authorize.action?loginSource=1&type=1&userId=" + name
                    + "&account=weibo_" + name, null);
        }
        // Only the in-memory account and the stored login name are set; no login request runs.
        currentAccount(name);
        PreferenceUtil.putString(RuntimeEnvironment.getApplication(), "loginUsername", name);
        return name;
    }

    /** Types text on the compose screen the app started, sends it and waits for it to close. */
    static SendblogActivity send(Activity from, String text) throws InterruptedException {
        SendblogActivity s = Robolectric.buildActivity(SendblogActivity.class, shadowOf(from).getNextStartedActivity())
                .setup().get();
        s.contentEditText.append(text);
        s.baseLayout.rightButton.performClick();
        // Waits for either outcome of a send: the screen finishing, or the screen starting another
        // one, such as the bind screen.
        waitUntil(() -> s.isFinishing() || shadowOf(s).getNextStartedActivity() != null);
        return s;
    }

    @Test
    public void postShowsWithCommentsAndLoadsMore() throws Exception {
        BlogDetailsActivity a = open("2001");
        // The first page holds 20 of the 23 comments. Rows run newest first, so row 0 is floor 23,
        // and after the footer loads the last 3, row 22 is floor 1.
        waitUntil(() -> a.commentList.size() == 20);
        View head = header(a);
        assertEquals("世界杯小编", text(head, R.id.mUsernameText));
        assertEquals("来自:指尖世界杯", text(head, R.id.mBlog_textView_source));
        assertNotNull(((android.widget.ImageView) head.findViewById(R.id.mUserImage_V)).getDrawable());
        TextView content = head.findViewById(R.id.mBlogContentText);
        assertTrue(content.getText().toString().startsWith("巴西对克罗地亚的揭幕战今晚打响"));
        waitUntil(() -> head.findViewById(R.id.mBlogContentImage).getVisibility() == View.VISIBLE);
        assertEquals("足球小将", rowText(a, 0, R.id.usernameView));
        assertTrue(rowText(a, 0, R.id.time).endsWith("  23楼"));

        a.listController.footerView.performClick();
        waitUntil(() -> a.commentList.size() == 23);
        assertTrue(rowText(a, 22, R.id.time).endsWith("  1楼"));

        // A link in the text opens the browser; a long press copies the text.
        Spanned text = (Spanned) content.getText();
        // Invokes the first ClickableSpan directly, which acts as a tap on the link without touch
        // coordinates.
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(content);
        Intent view = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://m.lottery.example/news/2001.html", view.getDataString());
        // The long press goes to the header rendered by header(), so the copy comes from the
        // listener the adapter set.
        head.performLongClick();
        ClipboardManager clip = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(a.tweet.content, clip.getText().toString());

        // Logged out, a comment tap asks for login.
        ListView list = a.listController.getListView().j();
        // With no account, tapping a comment starts LoginActivity instead of offering a reply.
        list.performItemClick(list, 2, 2);
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        // An id the server does not know makes the screen finish with the blogid_not_exist toast.
        BlogDetailsActivity missing = Robolectric.buildActivity(BlogDetailsActivity.class,
                BlogDetailsActivity.createIntentWithType(a, "9999", -1)).setup().get();
        waitUntil(missing::isFinishing);
        assertEquals(a.getString(R.string.blogid_not_exist), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void commentReplyAndShare() throws Exception {
        String user = loginNewUser(false);
        BlogDetailsActivity a = open("2003");
        // Counts are compared with this starting value rather than absolute numbers, because other
        // runs may already have written to this post.
        int before = a.tweetCommentCount;

        // Comment with an emoji from the grid; the post reloads with it on top as "我".
        a.findViewById(R.id.blogdetails_comment).performClick();
        SendblogActivity s = Robolectric.buildActivity(SendblogActivity.class, shadowOf(a).getNextStartedActivity())
                .setup().get();
        s.findViewById(R.id.phiz).performClick();
        GridView grid = (GridView) s.findViewById(R.id.grid);
        assertEquals(View.VISIBLE, grid.getVisibility());
        // Tapping the first emoji cell puts its code, "[F01]" in the expected content, before the
        // typed text.
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        s.contentEditText.append("主场必胜 " + user);
        s.baseLayout.rightButton.performClick();
        waitUntil(s::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(s).getResultCode());
        assertEquals(a.getString(R.string.comment_succeed), ShadowToast.getTextOfLatestToast());
        // The result is delivered by hand with request code 19, since the two screens are built
        // separately and nothing carries the result back automatically.
        a.onActivityResult(19, Activity.RESULT_OK, null);
        waitUntil(() -> a.tweetCommentCount == before + 1);
        TopicReply top = (TopicReply) a.commentList.get(0);
        // The content includes the user's own name, so an exact match proves this run's comment is
        // on top.
        assertEquals("[F01] 主场必胜 " + user, top.content);
        assertEquals("我", rowText(a, 0, R.id.usernameView));

        // A comment tap offers reply; the reply shows as "回复 我:".
        ListView list = a.listController.getListView().j();
        list.performItemClick(list, 2, 2);
        ShadowDialog.getLatestDialog().findViewById(R.id.reply_dialog_first).performClick();
        SendblogActivity r = send(a, "谢谢支持");
        assertEquals(Activity.RESULT_OK, shadowOf(r).getResultCode());
        a.onActivityResult(19, Activity.RESULT_OK, null);
        waitUntil(() -> a.tweetCommentCount == before + 2);
        // The reply sits at row 0 and names its target "我", because the comment replied to is the
        // user's own.
        assertEquals("回复 我:谢谢支持", rowText(a, 0, R.id.tweetcontext));

        // Share to Sina: not bound -> the bind screen; bound -> shared.
        a.findViewById(R.id.blogdetails_share).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.control_threelandingdialog_share_sina).performClick();
        Intent share = shadowOf(a).getNextStartedActivity();
        assertEquals("#指尖世界杯 Android#", share.getStringExtra("content"));
        SendblogActivity notBound = Robolectric.buildActivity(SendblogActivity.class, share).setup().get();
        // Once the compose window is ready the counter matches the prefilled "#指尖世界杯 Android# " (11 units).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals("129", notBound.countText.getText().toString());
        notBound.baseLayout.rightButton.performClick();
        // Peek while waiting, so the intent stays queued for the next line to take.
        waitUntil(() -> shadowOf(notBound).peekNextStartedActivity() != null);
        Intent bind = shadowOf(notBound).getNextStartedActivity();
        assertEquals(BindSinaActivity.class.getName(), bind.getComponent().getClassName());
        assertTrue(bind.getBooleanExtra("key_fromshare", false));
        assertEquals("1", bind.getStringExtra("key_loginsource"));

        // A new bound user replaces the current account, so the same share intent now posts
        // instead of asking to bind.
        loginNewUser(true);
        SendblogActivity shared = Robolectric.buildActivity(SendblogActivity.class, share).setup().get();
        shared.baseLayout.rightButton.performClick();
        waitUntil(shared::isFinishing);
        assertEquals("分享成功!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rulesCountPrefixAndPostCounts() throws Exception {
        loginNewUser(false);
        SendblogActivity s = Robolectric.buildActivity(SendblogActivity.class,
                SendblogActivity.createCommentIntent(RuntimeEnvironment.getApplication(), "2003")).setup().get();
        // The counter stays readable: clear of 表情 with no text, of the clear button with text.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(s.countText.getWidth() > 0 && !Rect.intersects(frame(s.countText), frame(s.findViewById(R.id.phiz))));
        // 140 units: a CJK character is one, two ASCII letters are one.
        s.contentEditText.setText("球".repeat(139) + "ab");
        assertEquals("0", s.countText.getText().toString());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(!Rect.intersects(frame(s.countText), frame(s.clearButton)));
        s.contentEditText.append("c");
        assertEquals("-1", s.countText.getText().toString());
        assertEquals(0xFFFF0000, s.countText.getCurrentTextColor());
        // Over the limit, sending is refused with a toast and the screen stays open.
        s.baseLayout.rightButton.performClick();
        assertEquals(s.getString(R.string.out_input_limit), ShadowToast.getTextOfLatestToast());
        assertFalse(s.isFinishing());

        // Rows: a comment shows its text, a reply "回复 name:" before it, the user's own name is "我".
        TimelineAdapter rows = new TimelineAdapter(s, new java.util.ArrayList());
        TopicReply comment = reply("阿强", "0", null, "好球");
        // The answer's author is the current account's subtitle, so its row shows "我". It differs
        // from the plain comment in its replyId and nickNameRef, which is what puts "回复 阿强:"
        // before its text.
        TopicReply answer = reply(CaiboApp.getInstance().getCurrentAccount().subtitle, "5001", "阿强", "同意");
        rows.setItems(new java.util.ArrayList(java.util.List.of(comment, answer)));
        View row0 = rows.getView(0, null, null);
        View row1 = rows.getView(1, null, null);
        assertEquals("好球", text(row0, R.id.tweetcontext));
        assertEquals("回复 阿强:同意", text(row1, R.id.tweetcontext));
        assertEquals("我", text(row1, R.id.usernameView));

        // A post needs count_zf|count_zt, count_pl and count_sc: without one the later fields stay unset.
        String post = "{\"topicid\":\"7\",\"count_zf\":1,%s\"count_sc\":0,\"userid\":\"u7\",\"content\":\"c\"}";
        assertEquals("u7", Tweet.fromJson(new JsonObject(String.format(post, "\"count_pl\":2,"))).userId);
        assertNull(Tweet.fromJson(new JsonObject(String.format(post, ""))).userId);
    }

    /** The view's frame in its parent. */
    private static Rect frame(View view) {
        // Built from coordinates relative to the parent, so two frames are only comparable for
        // views in the same parent.
        return new Rect(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
    }

    private static TopicReply reply(String nick, String replyId, String refNick, String content) {
        // The fixed time and vip "0" keep the rows alike except for the names and text under test.
        TopicReply r = new TopicReply();
        r.nickName = nick;
        r.replyId = replyId;
        r.nickNameRef = refNick;
        r.content = content;
        r.time = "10:00";
        r.vip = "0";
        return r;
    }
}

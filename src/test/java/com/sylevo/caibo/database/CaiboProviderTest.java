/*
 * Exercises persistence through the provider in two ways. A saved current account must come back
 * after the in-memory state is dropped. Cached comments for a post are saved, queried, read back
 * and deleted per owning user. restart imitates a new process by clearing the account store held
 * by ScreenSteps and, by reflection, CaiboApp's current account field, so later reads must go to
 * the database.
 */
package com.sylevo.caibo.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.Cursor;

import com.sylevo.caibo.CaiboApp;
import com.sylevo.caibo.activity.ScreenSteps;
import com.sylevo.caibo.model.MessageInfo;
import com.sylevo.caibo.model.MessageStore;
import com.sylevo.caibo.model.TopicReply;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

/** The local store, saved accounts and cached posts through the provider. */
@RunWith(RobolectricTestRunner.class)
public class CaiboProviderTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Every test begins from a restart, so no account kept in memory by an earlier test is
        // visible.
        restart();
    }

    /** What a new process has: no account store in memory, no current account. */
    private void restart() throws Exception {
        ScreenSteps.forgetAccountStore();
        Field current = CaiboApp.class.getDeclaredField("currentAccount");
        current.setAccessible(true);
        // Writing the field directly skips setCurrentAccount, so nothing in the store changes. The
        // next getCurrentAccount must rebuild the account from the saved rows.
        current.set(CaiboApp.getInstance(), null);
    }

    @Test
    public void theLoggedInAccountSurvivesARestart() throws Exception {
        MessageInfo account = new MessageInfo();
        account.subtitle = "球迷小王";
        account.title = "10086";
        account.password = "abc123";
        account.savePassword = true;
        MessageStore.getInstance(app).addMessage(account);
        // The account is stored and made current; after the restart it must come back with its
        // password and savePassword flag.
        CaiboApp.getInstance().setCurrentAccount(account);

        restart();
        MessageInfo back = CaiboApp.getInstance().getCurrentAccount();
        assertEquals("球迷小王", back.subtitle);
        assertEquals("10086", back.title);
        assertEquals("abc123", back.password);
        assertTrue(back.savePassword);

        // After the row is removed and the app restarts again, getMessage finds nothing, so the
        // removal reached the database and not only memory.
        MessageStore.getInstance(app).removeMessage("球迷小王");   // logout deletes the row
        restart();
        assertNull(MessageStore.getInstance(app).getMessage("球迷小王"));
    }

    @Test
    public void cachedCommentsGoThroughTheCaiboUri() {
        assertTrue(CaiboDao.saveTweets(app, "user1", "2001", new TopicReply[] {comment("甲", "好球"), comment("乙", "精彩")}));

        try (Cursor cursor = CaiboDao.queryTweets(app, "user1", "2001")) {
            assertEquals(2, cursor.getCount());
            // Index 1 is the second comment saved, so rows come back in the order they were saved.
            assertEquals("精彩", CaiboDao.readTweet(cursor, 1).content);
        }
        assertEquals(0, count("user2"));                                     // rows belong to their user
        // deleteByTweetId returns the number of rows it deleted: here both of user1's comments on
        // post 2001.
        assertEquals(2, CaiboDao.deleteByTweetId(app, "user1", "2001"));
        assertEquals(0, count("user1"));
    }

    private int count(String belongTo) {
        try (Cursor cursor = CaiboDao.queryTweets(app, belongTo, "2001")) {
            return cursor.getCount();
        }
    }

    /**
     * Avatar, time and vip are the same for every reply, so rows differ only in nick name and
     * content.
     */
    private static TopicReply comment(String nickName, String content) {
        TopicReply reply = new TopicReply();
        reply.nickName = nickName;
        reply.content = content;
        reply.midImage = "http://pic.example/head/default.png";
        reply.time = "2014-06-13 10:00";
        reply.vip = "0";
        return reply;
    }
}

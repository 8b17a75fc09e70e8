/*
 * Opens the image preview on images the local server serves and checks how each kind is shown. A
 * still JPEG gets zoom controls and can be saved. A GIF plays in the gif view with saving
 * disabled. A GIF too large to play falls back to a still image. open() waits on a different field
 * per case, bitmap for stills and imageFile for GIFs, because that is the field that marks loading
 * done for that kind.
 */
package com.sylevo.caibo.activity;

import static com.sylevo.caibo.activity.ScreenSteps.openScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.function.Predicate;

/** Image preview of the stand-in's post images (media.example/pics). */
@RunWith(RobolectricTestRunner.class)
public class PreviewActivityTest {

    @Before
    public void server() {
        // Starts the server and grants the phone permission before any screen is built.
        ScreenSteps.start();
    }

    /** Opens the preview of the image at url and waits until ready holds for it. */
    static PreviewActivity open(String url, Predicate<PreviewActivity> ready) throws InterruptedException {
        // Both a server path and a full URL are passed through createIntent in the tests below.
        return openScreen(PreviewActivity.class, PreviewActivity.createIntent(RuntimeEnvironment.getApplication(), url), ready);
    }

    /** The zoom-in or zoom-out button of the controls. */
    static View zoomButton(PreviewActivity a, String name) {
        // The buttons have no fields of their own, so they are found among the controls' children
        // by resource entry name.
        ViewGroup controls = a.zoomControls;
        for (int i = 0; i < controls.getChildCount(); i++) {
            View child = controls.getChildAt(i);
            // getResourceEntryName throws Resources.NotFoundException for a child with no id, so
            // every child before the match needs one.
            if (a.getResources().getResourceEntryName(child.getId()).equals(name)) {
                return child;
            }
        }
        // The AssertionError carries the name that was asked for, so a missing button is easy to
        // tell apart.
        throw new AssertionError(name);
    }

    @Test
    public void stillImageZoomsAndSaves() throws Exception {
        // A still image is ready once its bitmap is decoded.
        PreviewActivity a = open("/pics/p2001_b.jpg", preview -> preview.bitmap != null);
        assertEquals(View.VISIBLE, a.zoomControls.getVisibility());
        View in = zoomButton(a, "zoomIn");
        // Three zoom-ins reach a scale of 8, and at that scale the zoom-in button is disabled.
        for (int i = 0; i < 3; i++) {
            in.performClick();
        }
        assertEquals(8f, a.zoomState.getScale(), 0f);
        assertFalse(in.isEnabled());
        // One zoom-out halves the scale from 8 to 4 and should enable zoom-in again.
        zoomButton(a, "zoomOut").performClick();
        assertEquals(4f, a.zoomState.getScale(), 0f);

        // The base layout's right button saves the image, and the toast reports the saved path
        // after a fixed prefix.
        a.baseLayout.rightButton.performClick();
        String toast = ShadowToast.getTextOfLatestToast();
        assertTrue(toast.startsWith("图片已保存到："));
        // The path is cut out after the prefix. File.length() gives 0 for a missing file, so the
        // check below also proves the file exists.
        File saved = new File(toast.substring("图片已保存到：".length()));
        assertTrue(saved.getName().endsWith(".jpg") && saved.length() > 0);
    }

    @Test
    public void gifPlaysInGifView() throws Exception {
        // A GIF is ready once its file is on disk; no bitmap is made for it.
        PreviewActivity a = open("/pics/p2002_b.gif", preview -> preview.imageFile != null);
        assertEquals(View.VISIBLE, a.gifView.getVisibility());
        assertEquals(View.GONE, a.zoomView.getVisibility());
        // Saving is turned off while a GIF plays.
        assertFalse(a.baseLayout.rightButton.isEnabled());
    }

    @Test
    public void gifOverOneMibShowsItsStill() throws Exception {
        // The stand-in pads p2002_b.gif to 2 MiB as p2002_l.gif; the preview falls back to p2002_s.jpg.
        PreviewActivity a = open("http://media.example/pics/p2002_l.gif", preview -> preview.bitmap != null);
        // The oversized GIF is not kept: the gif view is hidden, the zoom view shows the still,
        // and imageFile stays null.
        assertEquals(View.GONE, a.gifView.getVisibility());
        assertEquals(View.VISIBLE, a.zoomView.getVisibility());
        assertNull(a.imageFile);
    }
}

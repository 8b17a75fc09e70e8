/*
 * Shows one image full screen, either as an animated GIF in a GifView or as a still picture in a
 * zoomable view, and lets the user save it. onCreate reads the URL from the intent built by
 * createIntent and picks the GIF or still-image branch from the URL suffix. It then loads the file
 * from ImageCache straight away, or starts a prefetch with a callback when the file is not cached
 * yet. For still images the decoded Bitmap is kept in a field so onClick can re-encode it as a
 * JPEG. Touches reveal the zoom buttons through setControlsVisible, which arms a timer task to
 * hide them again, and a configuration change recenters a GIF by recomputing its padding.
 */
package com.sylevo.caibo.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ZoomControls;

import com.ant.liao.GifImageType;
import com.ant.liao.GifView;
import com.sylevo.caibo.activity.zoom.ImageZoomView;
import com.sylevo.caibo.activity.zoom.ZoomController;
import com.sylevo.caibo.activity.zoom.ZoomMode;
import com.sylevo.caibo.activity.zoom.ZoomState;
import com.sylevo.caibo.activity.zoom.ZoomTouchListener;
import com.sylevo.caibo.model.BitmapCopier;
import com.sylevo.caibo.model.ImageCache;
import com.sylevo.cpworldcup.R;
import com.zentarex.net.http.LogUtil;
import com.zentarex.widget.LoadImgProgressBar;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Timer;
import java.util.TimerTask;

public class PreviewActivity extends BaseActivity implements View.OnClickListener {

    ImageZoomView zoomView;
    ZoomControls zoomControls;
    ZoomState zoomState;
    ZoomController zoomController;
    ZoomTouchListener zoomTouchListener;
    /**
     * Decoded still image, set in onCreate when the file is already cached and read by onClick to
     * write the JPEG copy.
     */
    Bitmap bitmap;
    GifView gifView;
    File imageFile;
    LoadImgProgressBar loadProgressBar;
    String imageUrl;
    /** 是否是动画图片 */
    private boolean isGif = false;

    View.OnClickListener zoomInListener = new ZoomInClickListener(this);
    View.OnClickListener zoomOutListener = new ZoomOutClickListener(this);

    /**
     * notifyObservers runs once after all three values are set, so observers get a single update
     * rather than one per setter; onCreate calls this once the state is attached to the zoom view.
     */
    final void startSessionTimer() {
        // 将图片移到居中位置
        zoomState.setOffsetX(0.5f);
        zoomState.setOffsetY(0.5f);
        // 将图片缩放到适应屏幕尺寸大小
        zoomState.setScale(1.0f);
        zoomState.notifyObservers();
    }

    /**
     * Stores the URL under "imageurl" and sets the needsave flag to true, so a screen opened
     * through this factory shows the save button, because onCreate passes the flag to
     * setRightButtonVisible.
     */
    public static Intent createIntent(Context context, String image_url) {
        Intent intent = new Intent(context, PreviewActivity.class);
        Bundle b = new Bundle();
        b.putString("imageurl", image_url);
        b.putBoolean("com.sylevo.caibo.activity.PreviewActivity.needsave", true);
        intent.putExtras(b);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_image_layout);

        setBackButton(rightButtonListener);
        setRightButton((byte) 0, R.string.save, this);

        zoomView = (ImageZoomView) findViewById(R.id.imagezoomview_img);
        zoomControls = (ZoomControls) findViewById(R.id.imageview_control);
        gifView = (GifView) findViewById(R.id.imageview_gif);
        gifView.setGifImageType(GifImageType.SYNC_DECODER);
        loadProgressBar = (LoadImgProgressBar) findViewById(R.id.loadingphoto);
        loadProgressBar.setPadding(0, 0, 15, 0);

        Intent intent = getIntent();
        if (null != intent) {
            imageUrl = intent.getExtras().getString("imageurl");
        }

        boolean needsave = getIntent().getExtras().getBoolean(
                "com.sylevo.caibo.activity.PreviewActivity.needsave");
        setRightButtonVisible(needsave);

        // The GIF test lowercases and trims the URL before checking the suffix. For GIFs the zoom
        // widgets are hidden and the save button is disabled.
        if (imageUrl.toLowerCase().trim().endsWith("gif")) {
            isGif = true;

            zoomView.setVisibility(View.GONE);
            zoomControls.setVisibility(View.GONE);
            gifView.setVisibility(View.VISIBLE);

            setRightButtonEnabled(false);
        } else {
            isGif = false;

            gifView.setVisibility(View.GONE);
            zoomControls.setVisibility(View.VISIBLE);
            zoomView.setVisibility(View.VISIBLE);
            // Still images get a fresh controller whose viewport becomes the view's ZoomState. The
            // touch listener starts in pan mode and drives that same controller, so drags act on
            // the state the view draws from.
            zoomController = new ZoomController();
            zoomState = zoomController.getViewport();
            zoomView.setZoomState(zoomState);
            // 设置img和变量 设置了控制器，监听器
            zoomTouchListener = new ZoomTouchListener((byte) 0);
            zoomTouchListener.setMode(ZoomMode.PAN);
            zoomTouchListener.setController(zoomController);
            zoomController.setZoomModel(zoomView.getAspectQuotient());
            // The controls stay hidden until an image is shown, and setControlsVisible fades them
            // in later.
            zoomControls.setVisibility(View.GONE);
            zoomView.setImageBitmap(null);
            zoomControls.setOnZoomInClickListener(zoomInListener);
            zoomControls.setOnZoomOutClickListener(zoomOutListener);
            startSessionTimer();
            // Zoom-out starts disabled while the view sits at the scale of 1.0 that
            // startSessionTimer just set.
            zoomControls.setIsZoomOutEnabled(false);
            zoomView.setOnTouchListener(zoomTouchListener);
        }

        try {
            String _imgUrl = imageUrl;
            File file = null;
            // This lookup tests the raw URL suffix to pick the GIF or JPG cache file. A null file
            // means the image is not cached yet.
            if (_imgUrl.endsWith("gif")) {
                file = ImageCache.getInstance(this).getGifFile(_imgUrl);
            } else {
                file = ImageCache.getInstance(this).getJpgFile(_imgUrl);
            }
            if (null != file) {
                if (isGif) {
                    // The first frame is decoded only to read the GIF's size for centering. For
                    // example, on a 1080x1920 screen a 200x100 GIF gets a left padding of
                    // 540-100=440 and a top padding of 960-50=910.
                    Bitmap b = BitmapFactory.decodeFile(file.getPath());
                    int h = b.getHeight();
                    int w = b.getWidth();
                    gifView.setShowDimension(w, h);

                    DisplayMetrics metrics = new DisplayMetrics();
                    this.getWindowManager().getDefaultDisplay()
                    .getMetrics(metrics);
                    int screenWidth = metrics.widthPixels;
                    int screenHeight = metrics.heightPixels;

                    InputStream inputStream = new FileInputStream(file);
                    gifView.setGifImage(inputStream);
                    gifView.setPadding(screenWidth / 2 - w / 2, screenHeight
                            / 2 - h / 2, 0, 0);
                } else {
                    // The still image is decoded from the cached file and kept in bitmap for
                    // saving. Showing the controls here also starts their 5 s auto-hide.
                    Drawable drawable = new BitmapDrawable(new FileInputStream(
                            file));
                    bitmap = ((BitmapDrawable) drawable).getBitmap();
                    zoomView.setImageBitmap(bitmap);
                    setControlsVisible(true);
                }
                loadProgressBar.hideProgress();
            } else {
                // Not cached: the progress bar runs while the prefetch callback receives whichever
                // view this branch uses, either the GIF view or the zoom view.
                loadProgressBar.showProgress();
                loadProgressBar.startLoading();
                if (isGif) {
                    ImageCache.getInstance(this).prefetchBitmap(_imgUrl,
                            new PreviewImageLoadCallback(this, gifView));
                } else {
                    ImageCache.getInstance(this).prefetchBitmap(_imgUrl,
                            new PreviewImageLoadCallback(this, zoomView));
                }
            }
        } catch (Exception e) {
            // Any failure in loading, such as an unreadable file, is only logged, and the screen
            // is left without an image.
            String error = e.getMessage();
            LogUtil.error(this.getClass().getName(), error);
        }
    }

    /**
     * The base-class message callback is a no-op on this screen.
     */
    @Override
    public final void handleMessage(int tag, Message msg) {

    }

    /**
     * Milliseconds the zoom controls stay up after being shown before the hide task runs.
     */
    private final long hideDelay = 5 * 1000;
    private Timer timer = new Timer();
    /**
     * The pending hide task, kept so that the next show can cancel it before scheduling another.
     */
    private TimerTask hideTask = null;
    private final int messageDelay = 100;
    Handler handler = new PreviewHandler(this);

    /**
     * Fades the controls in or out over 500 ms, between alpha 0.1 and 1.0. Showing is skipped when
     * they are already visible, so repeated touches do not restart the 5 s countdown. Only a
     * change from hidden to visible cancels any pending task and schedules a new HideControlsTask
     * on the shared Timer.
     */
    public final void setControlsVisible(boolean isVisible) {
        if (isVisible) {
            if (zoomControls.getVisibility() != View.VISIBLE) {
                AlphaAnimation animation = new AlphaAnimation(0.1f, 1.0f);
                animation.setDuration(500);
                zoomControls.setAnimation(animation);
                zoomControls.setVisibility(View.VISIBLE);

                if (hideTask != null)
                    hideTask.cancel();
                hideTask = null;
                hideTask = new HideControlsTask(this);
                timer.schedule(hideTask, hideDelay);
            }

        } else {
            if (zoomControls.getVisibility() != View.GONE) {
                AlphaAnimation animation = new AlphaAnimation(1.0f, 0.1f);
                animation.setDuration(500);
                zoomControls.setAnimation(animation);
                zoomControls.setVisibility(View.GONE);
            }
        }
    }

    /**
     * For still images every finger-down reveals the zoom controls, and the event is then
     * dispatched as usual. On GIF screens touches pass through unchanged.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (isGif) {
            return super.dispatchTouchEvent(ev);
        } else {
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                setControlsVisible(true);
            }
            return super.dispatchTouchEvent(ev);
        }
    }

    @Override
    public final void handleMessageWithFlag(int tag, Message msg, boolean cancel) {

    }

    @Override
    public final void handleErrorMessage(int tag, Message msg) {

    }

    @Override
    public void onClick(View v) {
        // Saves to external storage under sylevo/caibo/save if it is mounted, otherwise to the app
        // cache dir. The file is named by the URL's hashCode, so the same URL overwrites the same
        // file.
        if (v.equals(baseLayout.rightButton))
        {
            File dir = null;
            if (Environment.getExternalStorageState().equals(
                    Environment.MEDIA_MOUNTED)) {
                File sdcardDir = Environment.getExternalStorageDirectory();
                dir = new File(sdcardDir, "/sylevo/caibo");
                dir = new File(dir, "/save");
                if (!dir.exists())
                    dir.mkdirs();
            } else {
                dir = this.getCacheDir();
            }

            String file_path = "";
            if (isGif)
            {
                file_path = dir.getPath() + "/" + imageUrl.hashCode() + ".gif";
                // The GIF is copied from a cache folder beside the save folder: every "save" in
                // the path becomes "cache", so .../sylevo/caibo/save becomes
                // .../sylevo/caibo/cache/<hash>.gif.
                String cach_path = dir.getPath().replace("save", "cache");
                cach_path = cach_path + "/" + imageUrl.hashCode() + ".gif";
                BitmapCopier.copyFile(cach_path, dir.getPath() + "/" + imageUrl.hashCode() + ".gif");
            }
            else
            {
                // Still images are re-encoded from the in-memory bitmap rather than copied from
                // the cache.
                file_path = dir.getPath() + "/" + imageUrl.hashCode() + ".jpg";
                BitmapCopier.saveBitmap(bitmap, file_path, Bitmap.CompressFormat.JPEG);
            }

            // The toast adds the target path after the saved-image text.
            String msg = getString(R.string.image_saved_toast_text)
                    + file_path;
            showShortToast(msg);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Only when the GIF view is on screen, its padding is recomputed from the new display
        // metrics with the same centering arithmetic as onCreate, and the image size is read from
        // imageFile.
        if (gifView.isShown()) {
            Bitmap b = BitmapFactory.decodeFile(imageFile.getPath());
            int h = b.getHeight();
            int w = b.getWidth();
            gifView.setShowDimension(w, h);

            DisplayMetrics metrics = new DisplayMetrics();
            this.getWindowManager().getDefaultDisplay().getMetrics(metrics);
            int screenWidth = metrics.widthPixels;
            int screenHeight = metrics.heightPixels;
            gifView.setPadding(screenWidth / 2 - w / 2,
                    screenHeight / 2 - h / 2, 0, 0);
        }
    }

}

/*
 * Receives image-load results for PreviewActivity and updates its views. A decoded bitmap goes
 * into the target ImageView and reveals the controls. A downloaded file plays as a GIF centered on
 * screen. When the GIF URL fails while the GIF view is showing, the view falls back to a zoomable
 * still image: a fresh ZoomController and a pan-mode touch listener are attached, and the small
 * version of the image is preloaded through a new callback of this class.
 */
package com.sylevo.caibo.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;

import com.ant.liao.GifImageType;
import com.ant.liao.GifView;
import com.sylevo.caibo.activity.zoom.ZoomController;
import com.sylevo.caibo.activity.zoom.ZoomMode;
import com.sylevo.caibo.activity.zoom.ZoomTouchListener;
import com.sylevo.caibo.model.ImageCache;
import com.sylevo.caibo.model.ImageLoadCallback;
import com.sylevo.cpworldcup.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

final class PreviewImageLoadCallback implements ImageLoadCallback {
    final PreviewActivity activity;
    ImageView imageView;
    GifView gifView;

    public PreviewImageLoadCallback(PreviewActivity activity, ImageView view) {
        this.activity = activity;
        imageView = view;
    }

    public PreviewImageLoadCallback(PreviewActivity activity, GifView view) {
        this.activity = activity;
        gifView = view;
    }

    @Override
    public final void onBitmapLoaded(Bitmap bitmap, String url) {
        // The progress bar is completed first, so it stops whether or not a bitmap arrived.
        activity.loadProgressBar.completeLoading();
        if (bitmap == null) {
            // The error toast appears only while the image view is on screen, which keeps failures
            // for hidden views quiet.
            if (imageView.isShown()) {
                activity.showShortToast(activity.getString(R.string.image_loaded_error_text));
            }
        } else {
            // The bitmap is kept on the activity as well as shown, so the activity can reach the
            // loaded image later.
            activity.bitmap = bitmap;
            imageView.setImageBitmap(bitmap);
            activity.setControlsVisible(true);
        }
    }

    @Override
    public final void onFileLoaded(File file) {
        activity.imageFile = file;

        activity.loadProgressBar.completeLoading();
        activity.gifView.setVisibility(View.VISIBLE);
        activity.gifView.setGifImageType(GifImageType.COVER);
        try {
            // The GIF is set from a stream over the file. A missing file only logs the exception,
            // but the method still goes on to measure the image.
            activity.gifView.setGifImage(new FileInputStream(file));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        // decodeFile returns null for a file it cannot decode, and sizing is then skipped.
        Bitmap bm = BitmapFactory.decodeFile(file.getPath());
        if (bm == null) {
            return;
        }
        int height = bm.getHeight();
        int width = bm.getWidth();

        // Centers the GIF by left and top padding alone. For example, a 480x800 screen and a
        // 200x100 image give a left padding of 240-100=140 and a top padding of 400-50=350.
        activity.gifView.setShowDimension(width, height);
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay()
                .getMetrics(dm);
        int w = dm.widthPixels;
        int h = dm.heightPixels;

        activity.gifView.setPadding(w / 2 - width / 2, h / 2 - height / 2, 0, 0);
    }

    @Override
    public final void onLoadFailed(String url) {
        // Independently of the fallback below, a visible zoom view shows the error state and a
        // toast.
        if (activity.zoomView.isShown()) {
            activity.loadProgressBar.showError();
            activity.showShortToast(activity.getString(R.string.image_loaded_error_text));
        }
        // The fallback applies only when the failed URL is imageUrl with "X" appended and the GIF
        // view is still showing.
        if (activity.gifView.isShown() && url.equals(activity.imageUrl + "X")) {

            activity.gifView.setVisibility(View.GONE);
            activity.zoomControls.setVisibility(View.VISIBLE);
            activity.zoomView.setVisibility(View.VISIBLE);
            // A new controller and viewport replace any earlier zoom state, so the image restarts
            // unzoomed and zoom-out is disabled until zoom-in is used.
            activity.zoomController = new ZoomController();

            activity.zoomState = activity.zoomController.getViewport();

            activity.zoomView.setZoomState(activity.zoomState);
            activity.zoomTouchListener = new ZoomTouchListener();
            activity.zoomTouchListener.setMode(ZoomMode.PAN);
            activity.zoomTouchListener.setController(activity.zoomController);
            activity.zoomController.setZoomModel(activity.zoomView.getAspectQuotient());
            activity.zoomControls.setVisibility(View.GONE);
            activity.zoomView.setImageBitmap(null);
            activity.zoomControls.setOnZoomInClickListener(activity.zoomInListener);
            activity.zoomControls.setOnZoomOutClickListener(activity.zoomOutListener);
            activity.startSessionTimer();
            activity.zoomControls.setIsZoomOutEnabled(false);
            activity.zoomView.setOnTouchListener(activity.zoomTouchListener);
            // Drops the last six characters and appends "_s.jpg". For example, "photo_m.jpg" (11
            // characters) keeps "photo" and becomes "photo_s.jpg".
            String url2 = activity.imageUrl.trim().substring(0,
                    activity.imageUrl.length() - 6) + "_s.jpg";
            ImageCache.getInstance(activity).preloadBitmap(url2,
                    new PreviewImageLoadCallback(activity, activity.zoomView));
        }
    }
}

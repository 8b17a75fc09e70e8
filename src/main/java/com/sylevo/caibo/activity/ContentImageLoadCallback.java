/*
 * Receives the outcome of loading the tweet's content image into a given ImageView. A loaded
 * bitmap or file ends the progress indicator and shows the image. It also makes contentImage
 * visible and attaches the activity's content click listener, so a tap opens the preview. A
 * failure puts the progress bar into its error state and shows a short toast.
 */
package com.sylevo.caibo.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.sylevo.caibo.model.ImageLoadCallback;
import com.sylevo.cpworldcup.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

final class ContentImageLoadCallback
    implements ImageLoadCallback
{

    final BlogDetailsActivity activity;
    ImageView imageView;

    public ContentImageLoadCallback(BlogDetailsActivity blogdetailsactivity, ImageView imageview)
    {
        activity = blogdetailsactivity;
        imageView = imageview;
    }

    @Override
    public final void onBitmapLoaded(Bitmap bitmap, String s)
    {
        activity.contentProgressBar.completeLoading();
        imageView.setImageBitmap(bitmap);
        activity.contentImage.setVisibility(View.VISIBLE);
        imageView.setOnClickListener(activity.contentClickListener);
    }

    @Override
    public final void onFileLoaded(File file)
    {
        try
        {
        activity.contentProgressBar.completeLoading();
        // The file is decoded on the calling thread. If the file cannot be opened, the exception
        // is caught after the progress bar has already completed, so the view keeps its old image
        // and gets no click listener.
        Bitmap bitmap = BitmapFactory.decodeStream(new FileInputStream(file));
        imageView.setImageBitmap(bitmap);
        activity.contentImage.setVisibility(View.VISIBLE);
        imageView.setOnClickListener(activity.contentClickListener);
        return;
        }
        catch(FileNotFoundException filenotfoundexception) {
        filenotfoundexception.printStackTrace();
        return;
        }  catch(IOException ioexception) {
        ioexception.printStackTrace();
        return;
    }
    }

    @Override
    public final void onLoadFailed(String s)
    {
        // On failure no click listener is attached, so the image cannot open the preview.
        activity.contentProgressBar.showError();
        Toast.makeText(activity.appContext, R.string.image_loaded_error_text, Toast.LENGTH_SHORT).show();
    }

}

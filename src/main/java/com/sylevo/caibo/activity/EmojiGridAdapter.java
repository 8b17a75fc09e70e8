/*
 * Feeds a grid of emoji icons from the EmojiManager singleton, which supplies the item count, the
 * key for each position and the drawable resource id. Each cell is an ImageView, created once and
 * then recycled through convertView. On every bind it receives a freshly scaled bitmap and carries
 * the emoji key as its tag.
 */
package com.sylevo.caibo.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.zentarex.common.BitmapLoader;
import com.zentarex.widget.EmojiManager;

public final class EmojiGridAdapter extends BaseAdapter {

    private Context context;

    public EmojiGridAdapter(Context context) {
        this.context = context;
    }

    @Override
    public final int getCount() {
        return EmojiManager.getInstance(context).size();
    }

    @Override
    public final Object getItem(int position) {
        return EmojiManager.getInstance(context).getKeyAt(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView;
        // A new cell gets 10px padding, centered scaling and wrap-content size. A recycled cell
        // keeps those settings and only has its image and tag replaced.
        if (convertView == null) { 
            imageView = new ImageView(context);
            imageView.setPadding(10, 10, 10, 10);
            imageView.setScaleType(ImageView.ScaleType.CENTER);
            imageView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.WRAP_CONTENT, AbsListView.LayoutParams.WRAP_CONTENT));
        } else {
            imageView = (ImageView) convertView;
        }

        final int resId = EmojiManager.getInstance(context).getResourceId(position);
        // A new 40x40 bitmap is created on every bind, whatever the source size, so scrolling
        // allocates one scaled copy per visible cell.
        imageView.setImageBitmap(Bitmap.createScaledBitmap(BitmapLoader.loadBitmap(context, resId), 40, 40, true));

        // The tag holds the same key that getItem returns for this position, so the key can be
        // read straight from the view.
        imageView.setTag(EmojiManager.getInstance(context).getKeyAt(position));
        return imageView;
    }
}

/*
 * Lists news entries by title and publication date. It holds a raw ArrayList whose elements are
 * cast to NewsItem when bound. Rows use the view-holder pattern: the two TextViews are looked up
 * once per inflated row and reused through the row's tag.
 */
package com.sylevo.caibo.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sylevo.caibo.model.NewsItem;
import com.sylevo.cpworldcup.R;

import java.util.ArrayList;

public final class NewsAdapter extends BaseAdapter {

    ArrayList items; 
    Context context;
    LayoutInflater inflater;

    public NewsAdapter(ArrayList items, Context context) {  
        this.items = items; 
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Only swaps the list reference. The ListView keeps showing the old rows until the caller
     * triggers notifyDataSetChanged.
     */
    public final void setItems(ArrayList items) {
        this.items = items;
    } 

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        TextViewHolder holder;
        if (convertView == null) {
            // Inflated with a null parent, so the layout's own root layout parameters are not
            // applied against the list.
            convertView = inflater.inflate(R.layout.tweetnews_yuce_item_layout, null);
            holder = new TextViewHolder();
            holder.titleView = (TextView) convertView.findViewById(R.id.newsitem_title);
            // The second field is labelled detailView but is bound to the date view and receives
            // pubDate.
            holder.detailView = (TextView) convertView.findViewById(R.id.newsitem_date);
            convertView.setTag(holder);
        } else {
            holder = (TextViewHolder) convertView.getTag();
        }

        // Any element that is not a NewsItem throws ClassCastException here.
        NewsItem item = (NewsItem)items.get(position); 
        holder.titleView.setText(item.title);
        holder.detailView.setText(item.pubDate);

        return convertView;
    }
}

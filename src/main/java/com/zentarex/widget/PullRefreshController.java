/*
 * Ties a library pull-to-refresh list to a BaseAdapter and a LoadListener and adds a footer that
 * shows a spinner or a see-more prompt. Load-more requests come from footer taps, and from
 * PullRefreshLoadMoreListener when autoLoad and hasMore are both set; loadMore marks loadingMore
 * and calls listener.onLoadMore. The caller answers with onDataLoaded, which pushes the data into
 * the adapter according to type, clears loadingMore, records hasMore and adds or removes the
 * footer. Pull-to-refresh goes through PullRefreshDateListener to listener.onRefresh, and row taps
 * go through PullListItemClickListener.
 */
package com.zentarex.widget;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sylevo.caibo.activity.NewsAdapter;
import com.sylevo.caibo.activity.LoadListener;
import com.sylevo.caibo.activity.TimelineAdapter;
import com.sylevo.cpworldcup.R;

import java.util.ArrayList;

public final class PullRefreshController {
    Context context;

    LayoutInflater inflater;

    public View footerView;

    private ProgressBar progressBar;

    private TextView footerText;

    com.handmark.pulltorefresh.library.PullToRefreshListView listView;

    BaseAdapter adapter;

    /**
     * Chooses how onDataLoaded feeds the adapter: 4 means a NewsAdapter, 7 a TimelineAdapter and 8
     * only a redraw; any other value leaves the adapter untouched.
     */
    byte type;

    LoadListener listener;

    SoundPool soundPool;

    int soundId;

    /**
     * When true, hasMore lets PullRefreshLoadMoreListener start loads without a tap, and
     * onDataLoaded shows the footer in its loading look.
     */
    boolean autoLoad = true;

    /**
     * Set by loadMore and cleared only in onDataLoaded; while it is true, further load-more
     * requests are dropped.
     */
    boolean loadingMore;

    boolean hasMore;

    public PullRefreshController(byte type, com.handmark.pulltorefresh.library.PullToRefreshListView listView, BaseAdapter adapter, LoadListener listener) {
        this.type = type;
        this.listView = listView;
        com.handmark.pulltorefresh.library.extras.b loadingLayout = new com.handmark.pulltorefresh.library.extras.b(this.listView.getContext());
        loadingLayout.b(com.handmark.pulltorefresh.library.n.PULL_TO_REFRESH);
        loadingLayout.b(com.handmark.pulltorefresh.library.n.RELEASE_TO_REFRESH);
        this.listView.a(loadingLayout);
        soundPool = new SoundPool(3, AudioManager.STREAM_MUSIC, 0);     //第一个参数为同时播放数据流的最大个数
        // The sound is loaded at priority 1, and its id is kept in soundId.
        soundId = soundPool.load(this.listView.getContext(), R.raw.shuaxin, 1);
        this.adapter = adapter;
        this.listener = listener;
        this.context = listView.getContext();
        this.inflater = LayoutInflater.from(context);
        footerView = LayoutInflater.from(context).inflate(R.layout.foot_loading, null);
        progressBar = (ProgressBar) footerView.findViewById(R.id.foot_progress);
        footerText = (TextView) footerView.findViewById(R.id.foot_text);
        // The footer gets its click handler here but is attached to the list only in onDataLoaded.
        footerView.setOnClickListener(new PullListFooterClickListener(this));
        this.listView.a(new PullRefreshDateListener(this));
        this.listView.a(new PullRefreshLoadMoreListener(this));
        ListView listView2 = (ListView) this.listView.j();
        listView2.setAdapter(adapter);
        listView2.setOnItemClickListener(new PullListItemClickListener(this));
    }

    /**
     * Uses the same rule as MatchListController.setLoadingState: an empty adapter hides the footer
     * and its divider; otherwise the footer shows the spinner and in-progress text, or the
     * see-more prompt.
     */
    private void updateFooter(boolean loading) {
        if (footerView != null) {
            if ((adapter != null && adapter.getCount() == 0)) {
                footerView.setVisibility(View.GONE);
                ((ListView) listView.j()).setFooterDividersEnabled(false);
            } else {
                footerView.setVisibility(View.VISIBLE);
                ((ListView) listView.j()).setFooterDividersEnabled(true);
                if (loading) {
                    progressBar.setVisibility(View.VISIBLE);
                    footerText.setText(R.string.acquiring_data_in_progress);
                } else {
                    progressBar.setVisibility(View.GONE);
                    footerText.setText(R.string.see_more);
                }
            }
        }
    }

    public final void loadMore() {
        // Needs no load in flight and an attached footer; the flag is set before calling out, so a
        // re-entrant request is ignored.
        if (!loadingMore && ((ListView) listView.j()).getFooterViewsCount() > 0) {
            loadingMore = true;
            updateFooter(true);
            if (listener != null) {
                listener.onLoadMore();
            }
        }
    }

    public final void setAutoLoad(boolean on) {
        autoLoad = on;
    }

    /**
     * data must be an ArrayList for types 4 and 7; for every other type it is ignored.
     */
    public final void onDataLoaded(boolean hasMore, Object data) {
        switch (type) {
            case 4:
                ((NewsAdapter) adapter).setItems((ArrayList) data);
                adapter.notifyDataSetChanged();
                break;
            case 7:
                ((TimelineAdapter) adapter).setItems((ArrayList) data);
                adapter.notifyDataSetChanged();
                break;
            case 8:
                adapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
        this.hasMore = hasMore;
        loadingMore = false;
        // With more pages, the footer is made visible in its loading look when autoLoad is on and
        // as a see-more prompt otherwise; with no pages left, it is detached.
        if (hasMore) {
            if (((ListView) listView.j()).getFooterViewsCount() == 1) {
                ((ListView) listView.j()).addFooterView(footerView);
            }
            footerView.setVisibility(View.VISIBLE);
            updateFooter(autoLoad);
        } else if (!hasMore && ((ListView) listView.j()).getFooterViewsCount() > 0) {
            ((ListView) listView.j()).removeFooterView(footerView);
        }
    }

    public final void refresh() {
        if (listView != null) {
            listView.p();
        }
    }

    public final com.handmark.pulltorefresh.library.PullToRefreshListView getListView() {
        return listView;
    }

    public final BaseAdapter getAdapter() {
        return adapter;
    }
}

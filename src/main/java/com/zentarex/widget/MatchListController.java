/*
 * Drives a match list made of a PullToRefreshListView found inside a header view and a loading
 * footer. The match data sits either in one paged primary adapter with 20 items per page or in a
 * grouped adapter. Footer taps reach MatchListItemClickListener, which turns them into
 * onPageRequested calls, and pull gestures reach MatchListRefreshListener, which calls onLoadMore;
 * both report to the MatchListListener given to setListener. The caller feeds results back through
 * appendPage, mergeMatches or prependItems and clears the busy state with setLoadingState(false).
 * The loading flag is shared with the click listener to block repeated page requests.
 */
package com.zentarex.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sylevo.caibo.model.MatchDetail;
import com.sylevo.cpworldcup.R;
import com.zentarex.net.http.LogUtil;

import java.util.Vector;

public final class MatchListController {
    private Context context;

    /**
     * Package-visible so the click listener can read its footer count.
     */
    PullToRefreshListView listView;

    private View headerView;

    public View footerView;

    private ProgressBar progressBar;

    private TextView footerText;

    private GroupAdapter groupAdapter;

    /**
     * Only set through setPrimaryAdapter; the adapter passed to the constructor goes to the list
     * view but not into this field, so it stays null until then.
     */
    MatchListAdapter primaryAdapter;

    MatchListListener listener;

    /**
     * True while a page request is outstanding; set through setLoadingState and read by
     * MatchListItemClickListener to ignore footer taps meanwhile.
     */
    boolean loading;

    private AdapterView.OnItemClickListener itemClickListener = new MatchListItemClickListener(this);

    public MatchListController(Context context, View headerView, ListAdapter primaryAdapter) {
        this.context = context;
        this.headerView = headerView;
        footerView = LayoutInflater.from(this.context).inflate(R.layout.foot_loading, null);
        progressBar = (ProgressBar) footerView.findViewById(R.id.foot_progress);
        footerText = (TextView) footerView.findViewById(R.id.foot_text);
        listView = (PullToRefreshListView) headerView.findViewById(R.id.listview_lotteryType_matchList);
        // The footer is attached before setAdapter, which older ListView versions require, and is
        // then hidden until there is data.
        listView.addFooterView(footerView);
        footerView.setVisibility(View.GONE);
        listView.setAdapter(primaryAdapter);
        listView.setOnItemClickListener(this.itemClickListener);
        listView.setOnRefreshListener(new MatchListRefreshListener(this));
    }

    /**
     * Reads from the primary adapter when one is set, else from the group adapter; a group entry
     * that is not a MatchDetail, or no adapter at all, gives null.
     */
    public final MatchDetail getItem(int position) {
        LogUtil.debug("MatchList", "position:" + position);
        if (primaryAdapter != null) {
            return (MatchDetail) primaryAdapter.getItem(position);
        } else if (groupAdapter != null && groupAdapter.getItem(position) instanceof MatchDetail) {
            return (MatchDetail) groupAdapter.getItem(position);
        } else {
            return null;
        }
    }

    public final PullToRefreshListView getListView() {
        return listView;
    }

    /**
     * Looks up a group's adapter by name; null when no group adapter is set or the group is
     * missing.
     */
    public final MatchListAdapter getAdapterFor(String groupName) {
        if (groupAdapter != null) {
            MatchListAdapter adapter = (MatchListAdapter) groupAdapter.getGroup(groupName);
            if (adapter != null) {
                return adapter;
            }
        }
        return null;
    }

    /**
     * The adapter must not be null. The footer is shown when the adapter already holds items but
     * is never hidden here.
     */
    public final void setPrimaryAdapter(MatchListAdapter adapter) {
        this.primaryAdapter = adapter;
        if (primaryAdapter.getCount() > 0) {
            footerView.setVisibility(View.VISIBLE);
        }
        if (listView != null) {
            listView.setAdapter(adapter);
        }
        adapter.setListener(new MatchListCallbackAdapter(this));
    }

    public final void setListener(MatchListListener listener) {
        this.listener = listener;
    }

    public final void setGroupAdapter(GroupAdapter adapter) {
        this.groupAdapter = adapter;
        if (listView != null) {
            listView.setAdapter(groupAdapter);
        }
    }

    /**
     * Replaces everything from page pageNo onward with the new rows: with 45 rows and pageNo 2,
     * indices 44 down to 20 are removed, leaving 20, and the new rows follow them. pageNo 1 clears
     * the list. Needs a primary adapter.
     */
    public final void appendPage(Vector changes, int pageNo) {
        Vector userData = primaryAdapter.getItems();
        int removeCount = userData.size();
        LogUtil.debug("MatchList", "currentCount:" + removeCount);
        if (removeCount > (pageNo - 1) * 20) {
            for (int i = removeCount - 1; i >= (pageNo - 1) * 20; i--) {
                userData.removeElementAt(i);
            }
        }
        if (primaryAdapter != null) {
            if (changes != null) {
                int count = changes.size();
                for (int i = 0; i < count; i++) {
                    primaryAdapter.getItems().add(changes.elementAt(i));
                }
            }
            primaryAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Edits one group in place. Each top item goes to index 0, so [a, b] ends up as b, a. Middle
     * items go to countInList-1, then countInList-2 and so on; an index beyond the current size
     * makes Vector throw. A group left empty is removed.
     */
    public final void prependItems(Vector topItems, Vector middleItems, int countInList, String tag) {
        if (groupAdapter != null) {
            MatchListAdapter adapter = (MatchListAdapter) groupAdapter.getGroup(tag);
            if (adapter != null) {
                if (topItems != null) {
                    for (int i = 0; i < topItems.size(); i++) {
                        adapter.getItems().insertElementAt(topItems.elementAt(i), 0);
                    }
                }
                if (middleItems != null) {
                    for (int i = 0; i < middleItems.size(); i++) {
                        adapter.getItems().insertElementAt(middleItems.elementAt(i), countInList - 1 - i);
                    }
                }
            }
            if (adapter != null && adapter.getItems().size() == 0) {
                groupAdapter.removeGroup(tag);
            }
            groupAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Begin matches each go to index 0, which reverses their order. Every live match goes to
     * countInList minus the live count (10 and 3 give index 7), so later ones land ahead of
     * earlier ones. End matches are inserted at countInList. countInList is used as given, without
     * counting the begin matches just added.
     */
    public final void mergeMatches(Vector addedBeginMatches, Vector addedLiveMatches, Vector addedEndMatches, int countInList) {
        if (primaryAdapter != null) {
            if (addedBeginMatches != null) {
                for (int i = 0; i < addedBeginMatches.size(); i++) {
                    primaryAdapter.getItems().insertElementAt(addedBeginMatches.elementAt(i), 0);
                }
            }
            if (addedLiveMatches != null) {
                int insertIndex = countInList - addedLiveMatches.size();
                LogUtil.debug("MatchList", "endMatchs insertIndex:" + insertIndex);
                for (int i = 0; i < addedLiveMatches.size(); i++) {
                    primaryAdapter.getItems().insertElementAt(addedLiveMatches.elementAt(i), insertIndex);
                }
            }
            if (addedEndMatches != null) {
                LogUtil.debug("MatchList", "noStartMatchs_changed insertIndex:" + countInList);
                for (int i = 0; i < addedEndMatches.size(); i++) {
                    primaryAdapter.getItems().insertElementAt(addedEndMatches.elementAt(i), countInList);
                }
            }
            primaryAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Attaches or detaches the footer view itself, unlike setLoadingState, which only changes its
     * visibility and text.
     */
    public final void setFooterVisible(boolean on) {
        LogUtil.debug("MatchList", "FooterViewsCount:" + listView.getFooterViewsCount());
        if (on && listView.getFooterViewsCount() == 0) {
            if (listView != null) {
                listView.addFooterView(footerView);
            }
        } else if (!on && listView.getFooterViewsCount() > 0) {
            LogUtil.debug("MatchList", "footerViewsCount:" + listView.getFooterViewsCount());
            if (listView != null) {
                listView.removeFooterView(footerView);
            }
        }
    }

    public final GroupAdapter getGroupAdapter() {
        return groupAdapter;
    }

    public final Vector getItemsFor(String group) {
        if (groupAdapter != null) {
            MatchListAdapter adapter = (MatchListAdapter) groupAdapter.getGroup(group);
            if (adapter != null) {
                return adapter.getItems();
            }
        }
        return null;
    }

    /**
     * Starts or ends the list view's refresh display.
     */
    public final void setRefreshing(boolean on) {
        if (on) {
            listView.prepareRefresh();
        } else {
            listView.completeRefresh();
        }
    }

    public final MatchListAdapter getPrimaryAdapter() {
        return primaryAdapter;
    }

    /**
     * The header count is checked first, so repeated calls do not show or hide the header twice.
     */
    public final void setHeaderVisible(boolean on) {
        if (on) {
            if (listView.getHeaderViewsCount() == 0) {
                listView.showHeader();
            }
        } else {
            if (listView.getHeaderViewsCount() != 0) {
                listView.hideHeader();
            }
        }
    }

    public final View getHeaderView() {
        return headerView;
    }

    /**
     * When either adapter is empty, the footer and its divider are hidden. Otherwise the footer
     * shows a spinner with an in-progress message while loading, or a see-more prompt when idle.
     */
    public final void setLoadingState(boolean loadingFlag) {
        this.loading = loadingFlag;
        if (footerView != null) {
            if ((primaryAdapter != null && primaryAdapter.getCount() == 0) || (groupAdapter != null && groupAdapter.getCount() == 0)) {
                footerView.setVisibility(View.GONE);
                listView.setFooterDividersEnabled(false);
            } else {
                footerView.setVisibility(View.VISIBLE);
                listView.setFooterDividersEnabled(true);
                if (loadingFlag) {
                    progressBar.setVisibility(View.VISIBLE);
                    footerText.setText(R.string.acquiring_data_in_progress);
                } else {
                    progressBar.setVisibility(View.GONE);
                    footerText.setText(R.string.see_more);
                }
            }
        }
    }

    /**
     * Adds the footer only when the list has none, so calling it twice does not attach it twice.
     */
    public final void showFooter() {
        if (listView.getFooterViewsCount() == 0) {
            listView.addFooterView(footerView);
        }
    }

    /**
     * Null when no primary adapter is set.
     */
    public final Vector getItems() {
        return primaryAdapter != null ? primaryAdapter.getItems() : null;
    }
}

package com.zentarex.widget;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Sectioned list: each section is a header row followed by the rows of its MatchListAdapter (a
 * section may have none). Sections keep the order they were first added in; adding a section
 * again replaces its adapter. Subclasses build the header views.
 */
public abstract class GroupAdapter extends BaseAdapter {
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ROW = 1;

    /**
     * A LinkedHashMap keeps first-insertion order, and putting an existing title again keeps its
     * place.
     */
    private final LinkedHashMap<String, MatchListAdapter> sections = new LinkedHashMap<String, MatchListAdapter>();

    /** Header view for a section title; convertView is an earlier header view or null. */
    protected abstract View getHeaderView(String title, View convertView);

    /** Adds (or empties) a section with no rows. */
    public void addSection(String title) {
        // A null adapter counts as a section with only its header.
        sections.put(title, null);
    }

    public void addSection(String title, MatchListAdapter adapter) {
        sections.put(title, adapter);
    }

    /** The section's row adapter, or null. */
    public MatchListAdapter getGroup(String title) {
        return sections.get(title);
    }

    public void removeGroup(String title) {
        sections.remove(title);
    }

    @Override
    public int getCount() {
        int count = 0;
        for (MatchListAdapter adapter : sections.values()) {
            // Example: sections with 2 and 0 rows give (1 + 2) + (1 + 0) = 4 positions.
            count += 1 + (adapter == null ? 0 : adapter.getCount());
        }
        return count;
    }

    /** The section title for a header row, the row's match otherwise. */
    @Override
    public Object getItem(int position) {
        for (Map.Entry<String, MatchListAdapter> section : sections.entrySet()) {
            // Within a section, 0 is the header and 1 to rows map to row position - 1. Example:
            // with sections of 2 and 1 rows, position 3 is the second header.
            if (position == 0) {
                return section.getKey();
            }
            int rows = section.getValue() == null ? 0 : section.getValue().getCount();
            if (position <= rows) {
                return section.getValue().getItem(position - 1);
            }
            // Steps past this section's header and its rows.
            position -= rows + 1;
        }
        // Past the last row this returns null, which getItemViewType counts as a row.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Rows must never be Strings, or they would be taken for headers.
        return getItem(position) instanceof String ? TYPE_HEADER : TYPE_ROW;
    }

    @Override
    public boolean areAllItemsEnabled() {
        // Headers cannot be clicked, so the list has to ask isEnabled for each position.
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        return getItemViewType(position) == TYPE_ROW;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        for (Map.Entry<String, MatchListAdapter> section : sections.entrySet()) {
            if (position == 0) {
                // Because of the two view types, the list only passes back a convertView of the
                // same type, header or row.
                return getHeaderView(section.getKey(), convertView);
            }
            int rows = section.getValue() == null ? 0 : section.getValue().getCount();
            if (position <= rows) {
                // Within a section, row views follow the same position - 1 mapping as getItem.
                return section.getValue().getView(position - 1, convertView, parent);
            }
            position -= rows + 1;
        }
        return null;
    }
}

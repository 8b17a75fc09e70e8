package com.zentarex.widget;

import android.view.View;
import android.widget.CheckBox;

import com.zentarex.transaction.MessageSink;

import java.util.ArrayList;

/**
 * Group of check boxes of which one at a time is checked. A click checks the clicked box, unchecks
 * the others and calls sink.dispatch(boundId, Boolean checked).
 */
public class ShareManager implements View.OnClickListener {

    private final MessageSink sink;
    private final ArrayList<CheckBox> boxes = new ArrayList<CheckBox>();
    /**
     * Runs parallel to boxes: the same index holds a box and its id.
     */
    private final ArrayList<Integer> ids = new ArrayList<Integer>();

    public ShareManager(MessageSink sink) {
        this.sink = sink;
    }

    /** Adds a box to the group; its clicks report the given id. */
    public void bindView(CheckBox box, int id) {
        boxes.add(box);
        ids.add(Integer.valueOf(id));
        box.setOnClickListener(this);
    }

    /** Unchecks every box. */
    public void refresh() {
        for (CheckBox box : boxes) {
            // Does not dispatch, so the sink is not told about the unchecking.
            box.setChecked(false);
        }
    }

    @Override
    public void onClick(View v) {
        for (CheckBox box : boxes) {
            // The clicked box is set checked again even if the click unchecked it, so the reported
            // value is always true.
            box.setChecked(box == v);
        }
        CheckBox clicked = (CheckBox) v;
        // indexOf matches by identity, so a box bound twice reports its first id.
        sink.dispatch(ids.get(boxes.indexOf(clicked)).intValue(), Boolean.valueOf(clicked.isChecked()));
    }
}

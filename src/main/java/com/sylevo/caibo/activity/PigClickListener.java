/*
 * Click handler for one raffle item. It reads that item's index from the pigView's tag
 * R.id.tag_matchraffle_pigindex and passes it to MatchraffleActivity.raffle.
 */
package com.sylevo.caibo.activity;

import android.view.View;
import android.widget.TextView;

import com.sylevo.cpworldcup.R;

final class PigClickListener implements View.OnClickListener {

    final MatchraffleActivity activity;
    
    private final TextView pigView;

    PigClickListener(final MatchraffleActivity activity, final TextView pigView) {
        this.activity = activity;
        this.pigView = pigView;
    }

    @Override
    public final void onClick(View v) {
        // Throws if the tag is missing or its text is not an integer.
        int index = Integer.parseInt(pigView.getTag(R.id.tag_matchraffle_pigindex).toString());
        activity.raffle(index);

    }

}

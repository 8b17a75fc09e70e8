/*
 * Holds the views of one winner row, so RaffleAwardAdapter can reuse a recycled row without
 * finding its views again.
 */
package com.sylevo.caibo.activity;

import android.widget.LinearLayout;
import android.widget.TextView;

final class AwardViewHolder {
    TextView name;

    TextView award;

    TextView date;

    LinearLayout parentLayout;
    
    final MatchraffleActivity activity;
    
    AwardViewHolder(final MatchraffleActivity activity) {
        this.activity = activity;
    }
}

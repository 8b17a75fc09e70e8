/*
 * Caches the name and photo views of one player row, so a recycled row skips findViewById.
 */
package com.sylevo.caibo.activity;

import android.widget.ImageView;
import android.widget.TextView;

final class PlayerViewHolder {
	TextView nameView;
	ImageView photoView;
	final TeamPlayerAdapter adapter;

	PlayerViewHolder(TeamPlayerAdapter teamplayeradapter) {
		adapter = teamplayeradapter;
	}
}

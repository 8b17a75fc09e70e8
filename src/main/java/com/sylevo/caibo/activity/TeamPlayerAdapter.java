/*
 * List adapter that shows a team's players as name and photo rows, reading LabelInfo entries from
 * TeamInfo.players. Photos load through ImageLoader with a placeholder and are resized by
 * PlayerPhotoTransform.
 */
package com.sylevo.caibo.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylevo.caibo.model.LabelInfo;
import com.sylevo.caibo.model.TeamInfo;
import com.sylevo.cpworldcup.R;
import com.zentarex.util.ImageLoader;

import java.util.ArrayList;

final class TeamPlayerAdapter extends BaseAdapter {

	final TeamInfoActivity activity;
	ArrayList players;

	public TeamPlayerAdapter(TeamInfoActivity teaminfoactivity, TeamInfo teaminfo) {
		activity = teaminfoactivity;
		// The list reference is shared rather than copied, and it must be non-null because
		// getCount reads its size.
		players = teaminfo.players;
	}

	/**
	 * setTeam only swaps the list, so the caller has to call notifyDataSetChanged for the view to
	 * redraw.
	 */
	public final void setTeam(TeamInfo teaminfo) {
		players = teaminfo.players;
	}

	@Override
	public final int getCount() {
		return players.size();
	}

	@Override
	public final Object getItem(int i) {
		return players.get(i);
	}

	@Override
	public final long getItemId(int i) {
		// The item id is simply the position.
		return (long) i;
	}

	@Override
	public final View getView(int i, View view,
	                              ViewGroup viewgroup) {
		LayoutInflater layoutinflater = LayoutInflater.from(activity.context);
		PlayerViewHolder playerviewholder;
		// New rows are inflated once and their views cached in a PlayerViewHolder tag, while
		// recycled rows reuse that tag.
		if (view == null) {
			playerviewholder = new PlayerViewHolder(this);
			view = layoutinflater.inflate(R.layout.player_item, null);
			playerviewholder.nameView = (TextView) view
					.findViewById(R.id.player_name);
			playerviewholder.photoView = (ImageView) view
					.findViewById(R.id.player_photo);
			view.setTag(playerviewholder);
		} else {
			playerviewholder = (PlayerViewHolder) view.getTag();
		}
		playerviewholder.nameView.setText(((LabelInfo) players.get(i)).name);
		// The player's code is passed as the image source, with player_photo_default as the
		// placeholder and a new transform made for each bind.
		ImageLoader.loadImage(activity.context,
				((LabelInfo) players.get(i)).code, playerviewholder.photoView,
				R.drawable.player_photo_default, new PlayerPhotoTransform(this));
		return view;
	}
}

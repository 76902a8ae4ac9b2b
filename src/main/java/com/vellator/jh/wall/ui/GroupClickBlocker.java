/*
 * Swallows every group click on an expandable list, so tapping a group neither expands nor
 * collapses it.
 */
package com.vellator.jh.wall.ui;

import android.view.View;
import android.widget.ExpandableListView;

/**
 * 禁止父列表的点击
 *
 */
class GroupClickBlocker implements ExpandableListView.OnGroupClickListener {
	final SignWallView signWall;

	@Override
	public boolean onGroupClick(ExpandableListView parent, View v,
			int groupPosition, long id) {

		// Returning true marks the click as handled, which skips the default toggle.
		return true;
	}

	GroupClickBlocker(SignWallView signWall) {
		this.signWall = signWall;
	}
}

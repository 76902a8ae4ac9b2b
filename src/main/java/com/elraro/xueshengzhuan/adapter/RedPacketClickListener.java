package com.elraro.xueshengzhuan.adapter;

import android.view.View;

import com.elraro.xueshengzhuan.ActQianghbQun;

/**
 * Opens the round of one row of the round list.
 */
class RedPacketClickListener implements View.OnClickListener {
	final RedPacketRecordAdapter adapter;

	private final int position;

	RedPacketClickListener(RedPacketRecordAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		((ActQianghbQun) adapter.context).onRecordClick(position);
	}
}

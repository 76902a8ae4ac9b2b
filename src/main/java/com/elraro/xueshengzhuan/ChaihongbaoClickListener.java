/*
 * Click handler that opens ActEarnMoney from the given ActChaihongbao and then finishes that
 * activity, so back does not return to it.
 */
package com.elraro.xueshengzhuan;

import android.content.Intent;
import android.view.View;

class ChaihongbaoClickListener implements View.OnClickListener{
	final ActChaihongbao activity;
	ChaihongbaoClickListener(ActChaihongbao obj){
		activity = obj;
	}
	@Override
	public void onClick(View paramView) {
		Intent intent = new Intent(activity, ActEarnMoney.class);
		activity.startActivity(intent);
		activity.finish();
	}
	
}

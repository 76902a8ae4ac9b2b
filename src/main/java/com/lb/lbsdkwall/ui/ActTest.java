package com.lb.lbsdkwall.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.lb.lbsdkwall.service.ShowDialogServer;

public class ActTest extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Starts the reward dialog service with sample extras: a reward of 5, a unit label and no
		// package to stop.
		Intent it = new Intent(this, ShowDialogServer.class);
		it.putExtra("point", "5");
		it.putExtra("unit", "金蘑菇");
		it.putExtra("killPackageName", "");
		startService(it);
	}
}

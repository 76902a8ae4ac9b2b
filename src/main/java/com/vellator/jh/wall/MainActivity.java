/*
 * Sets up two offer-wall managers when the screen is created, builds a vertical three-button
 * layout in code, and on any button press writes one set of keys into the managers and then opens
 * Lb22MainActivity. onCreate applies the shared configuration (parameter, debug flags, skin
 * colours, available points) before the buttons exist, so a click always finds the managers
 * configured. onClick clears one stored preference, picks a key set by button id and starts the
 * next screen. A static helper posts URL-encoded form fields and returns either the response body
 * or an error text. The back key must be pressed twice within 2000 ms to leave.
 */
package com.vellator.jh.wall;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.vellator.jh.wall.util.DisplayUtil;
import com.vellator.jh.wall.manager.JhWallManager;
import com.vellator.jh.wall.ui.Lb22MainActivity;
import com.vellator.xinchunhongbao.R;
import com.lb.lbsdkwall.manager.LbWallManager;
import com.vellator.jh.wall.util.LogUtil;

import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

public class MainActivity extends Activity implements View.OnClickListener {
	
	/**
	 * Set to this activity in onCreate.
	 */
	Context context;
	/**
	 * Used for both the connect timeout and the socket read timeout in HttpPost, so either phase
	 * may take up to 25 s.
	 */
	private static final int TIMEOUT = 25 * 1000; // 超时毫秒数
	/**
	 * Time of the last back press that showed the exit toast. It starts at 0, so the first press
	 * always shows the toast.
	 */
	long exitTime;

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			context = this;
			// When another task root already exists, as when the launcher starts the app again on
			// top of an existing task, this instance closes before any setup runs, so the managers
			// are not configured twice.
			if (!isTaskRoot()) {  
			    finish();
			    return;  
			} 
			LbWallManager.initApp(this);
			LbWallManager.setQuickTask(this, true);

			LbWallManager.setParameter(this, "11637763");
			// 设置是否是调试模式
			LbWallManager.setDebug(this, false);

			LbWallManager.setLoadDeepApp(false);

			LbWallManager.setLoadFanliApp(false);
			LbWallManager.setLoadGameApp(true);

			JhWallManager.setAppId(this, "YOUR_JH_APP_ID");
			JhWallManager.setParameter(this, "11637763");
			// 设置是否是调试模式
			JhWallManager.setDebug(this, true);

			JhWallManager.setSkin(this,"#E84143");
			JhWallManager.setSkin2(this, "#D33C3D");
			JhWallManager.setFontSkin(this,"#CB182C");
		JhWallManager.setUserAvailablePoint(20.0);

			LinearLayout linearLayout = new LinearLayout(this);
			linearLayout.setOrientation(LinearLayout.VERTICAL);
			linearLayout.setGravity(Gravity.CENTER);
			Button button1 = new Button(this);
			Button button2 = new Button(this);
			Button button3 = new Button(this);
			// The 70 dp width goes through DisplayUtil so the buttons keep the same physical width
			// on any density, while the height wraps the text.
			button1.setLayoutParams(new LinearLayout.LayoutParams(DisplayUtil.dpToPx(this,70.0F), LinearLayout.LayoutParams.WRAP_CONTENT));
			button2.setLayoutParams(new LinearLayout.LayoutParams(DisplayUtil.dpToPx(this,70.0F), LinearLayout.LayoutParams.WRAP_CONTENT));
			button3.setLayoutParams(new LinearLayout.LayoutParams(DisplayUtil.dpToPx(this,70.0F), LinearLayout.LayoutParams.WRAP_CONTENT));
			button1.setText("2倍");
			button2.setText("0.8倍");
			button3.setText("学生赚");
			// onClick compares against ids 1501 to 1503 to choose a key set.
			button1.setId(1501);
			button1.setOnClickListener(this);
			button2.setId(1502);
			button2.setOnClickListener(this);
			button3.setId(1503);
			button3.setOnClickListener(this);
			linearLayout.addView(button1);
			linearLayout.addView(button2);
			linearLayout.addView(button3);
			setContentView(linearLayout);
		}
		/**
		 * Encodes params as a UTF-8 form body, applies TIMEOUT to the client, and decodes the body
		 * with the charset named by sid. The status code is only logged, so an error page comes
		 * back like any other body. On any exception the exception message is returned, or
		 * "service is not correct" when that message is null, so the caller gets a String in every
		 * case.
		 */
		public static String HttpPost(String url, String sid, ArrayList<NameValuePair> params) {
			DefaultHttpClient httpClient = new DefaultHttpClient();
			String response = "";
			try {
				HttpPost httppost = new HttpPost(url);
				UrlEncodedFormEntity entity = new UrlEncodedFormEntity(params, HTTP.UTF_8);

				httppost.setEntity(entity);
				httpClient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, TIMEOUT);
				httpClient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, TIMEOUT);
				HttpResponse httpResponse = httpClient.execute(httppost);
				LogUtil.log("code:" + httpResponse.getStatusLine().getStatusCode());
				response = EntityUtils.toString(httpResponse.getEntity(), sid);
			} catch (Exception e) {
				if (e.getMessage() != null)
					response = e.getMessage();
				else
					response = "service is not correct";
			}
			return response;
		}

		@Override
		protected void onDestroy() {
			super.onDestroy();
		}


		@Override
		public void onClick(View view) {
			SharedPreferences prefs;
			// The "j_app_id" entry is removed on every click, whichever button was pressed. commit
			// writes it synchronously before the new keys are set.
			prefs = this.getSharedPreferences("preferences", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = prefs.edit();
			editor.remove("j_app_id");
			editor.commit();
			    // Ids 1501 and 1502 set identical keys, and 1503 uses the "_2" Dianle, Youmi and
			    // Lb keys. Any other id sets nothing but still reaches startActivity below.
			    if (view.getId() == 1501) {

					JhWallManager
							.setDianleKey(MainActivity.this,
									"YOUR_DIANLE_KEY");
					JhWallManager.setBaiduAppId(MainActivity.this,
							"YOUR_BAIDU_APP_ID");
					JhWallManager.setBaiduKey(MainActivity.this, "YOUR_BAIDU_KEY");
					JhWallManager.setYouMi(MainActivity.this,
						"YOUR_YOUMI_APP_ID", "YOUR_YOUMI_APP_SECRET");
					LbWallManager.setAppId(this, "YOUR_LB_APP_ID");
			    }else if (view.getId() == 1502) {
					JhWallManager
							.setDianleKey(MainActivity.this,
									"YOUR_DIANLE_KEY");
					JhWallManager.setBaiduAppId(MainActivity.this,
							"YOUR_BAIDU_APP_ID");
					JhWallManager.setBaiduKey(MainActivity.this, "YOUR_BAIDU_KEY");
					JhWallManager.setYouMi(MainActivity.this,
						"YOUR_YOUMI_APP_ID", "YOUR_YOUMI_APP_SECRET");
				LbWallManager.setAppId(this, "YOUR_LB_APP_ID");
				}else if (view.getId() == 1503) {
					JhWallManager
							.setDianleKey(MainActivity.this,
									"YOUR_DIANLE_KEY_2");
					JhWallManager.setBaiduAppId(MainActivity.this,
							"YOUR_BAIDU_APP_ID");
					JhWallManager.setBaiduKey(MainActivity.this, "YOUR_BAIDU_KEY");
					JhWallManager.setYouMi(MainActivity.this,
						"YOUR_YOUMI_APP_ID_2", "YOUR_YOUMI_APP_SECRET_2");
				LbWallManager.setAppId(this, "YOUR_LB_APP_ID_2");
				}
			startActivity(new Intent(this, Lb22MainActivity.class));
		}

	/**
	 * 设置AndroidManifest.xml中mete-date的值
	 */
	private void setMataData(String value) {
		try {
			ApplicationInfo info = this.getPackageManager()
					.getApplicationInfo(this.getPackageName(),
							PackageManager.GET_META_DATA);
			info.metaData.putString("D_PPID", value);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}

		@Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {
			// Returns true for both the down and the up event of the back key, so the default back
			// handling never runs. Only ACTION_DOWN is timed. For example, a press at 10000 ms
			// with exitTime 0 gives a gap over 2000, so the toast shows and exitTime becomes
			// 10000. A press at 11500 gives a gap of 1500, so the app exits.
			if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {

				if (event.getAction() == KeyEvent.ACTION_DOWN) {
					if (System.currentTimeMillis() - exitTime > 2000) {
						Toast.makeText(getApplicationContext(),
								"再按一次退出" + getString(R.string.app_name), Toast.LENGTH_SHORT).show();
						exitTime = System.currentTimeMillis();
					} else {
						finish();
						// After finish, the whole process is ended as well.
						System.exit(0);
					}
				}
				return true;
			}else {
				return super.onKeyDown(keyCode, event);
			}
		}
}

/*
 * Shows a record list whose kind comes from the intent's "type" extra (3 withdrawals, 1 red
 * packets, 2 recommendations) under a title from its "title" extra. onCreate builds the whole view
 * tree in code, adds a loading footer and scroll listener, and binds a PointRankAdapter to the
 * records list. With only the loading panel left visible, it then starts a background
 * RecordLoadTask. The three parse methods turn a JSON array string into rows of nick, time, point
 * and picId strings for that adapter. parsePointList labels and picks an icon for each row through
 * getExchangeText and getExchangeIcon.
 */
package com.elraro.xueshengzhuan;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vellator.jh.wall.util.DisplayUtil;
import com.vellator.xinchunhongbao.R;
import com.elraro.xueshengzhuan.adapter.PointRankAdapter;
import com.elraro.xueshengzhuan.util.AppUtils;
import com.elraro.xueshengzhuan.util.TitleBars;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class ActHongbaoRecord extends ActBase {
	/**
	 * noDataLayout, loadingLayout and listView all fill the same RelativeLayout, so which one is
	 * visible decides what the user sees.
	 */
	LinearLayout noDataLayout, loadingLayout;
	ListView listView; 
	Context context;
	String title; int type;
	PointRankAdapter adapter;
	ArrayList<HashMap<String,String>> records, cachedRecords;
	boolean isLoading; 
	LinearLayout footerView;
	Thread loadThread;
	/**
	 * page starts at 1 and pageSize at 20, both set in onCreate before the first load is started.
	 */
	int page,pageSize;
	 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		title = intent.getStringExtra("title");
		type = intent.getIntExtra("type", 0);
		// Must be set before createLayout runs, since that method builds the empty-state text and
		// the loading panel with this field; left unset, those views would get no Context.
		context = this;
		
		setContentView(createLayout()); 
		((RelativeLayout)findViewById(9999998)).setBackgroundColor(getResources().getColor(R.color.green_1_1) );
		
		TextView textview = (TextView)findViewById(111);
		// Replaces the default empty-state text set in createLayout: 3 for withdrawals, 1 for red
		// packets, 2 for recommendations; any other type keeps the red-packet text.
		if( type == 3 ){
			textview.setText("暂时还没有提现记录\n快去做任务来提现吧");
		}
		else if( type == 1 ){
			textview.setText("暂时还没有红包记录\n快去哔一哔请红包吧");
		}
		else if( type == 2 ){
			textview.setText("暂时还没有推荐记录\n快去推荐给好友们吧");
		}
		
		// The footer is added before setAdapter, the order ListView requires for addFooterView on
		// older platform versions.
		createFooter();
		listView.addFooterView(footerView);
		listView.setOnScrollListener(new LoadMoreScrollListener(this));
		
		this.page = 1;
		this.pageSize = 20;
		this.records = new ArrayList<HashMap<String,String>>();
		this.adapter = new PointRankAdapter( this, this.records );
		listView.setAdapter(adapter);
		
		// Both the list and the empty-state panel start hidden, so only the loading panel shows
		// until something changes their visibility.
		this.noDataLayout.setVisibility(View.GONE);
		this.listView.setVisibility(View.GONE);
		loadData();
	}
	
	/**
	 * Stacks a title bar over a RelativeLayout holding the empty-state panel, the loading panel
	 * and the list, each filling the area; the list is added last, so it draws on top whenever it
	 * is visible.
	 */
	private View createLayout(){
		LinearLayout rootLayout = new LinearLayout(this);
		rootLayout.setBackgroundColor(getResources().getColor(R.color.background));
		rootLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT));
		rootLayout.setOrientation(LinearLayout.VERTICAL);
		
		//add title bar
		View titlebar = TitleBars.createTitleBar(this, density, title, false, ""); 
		rootLayout.addView(titlebar);
		
		RelativeLayout mainLayout = new RelativeLayout(this);
		rootLayout.addView(mainLayout);
		
		noDataLayout = new LinearLayout(this);
		mainLayout.addView(noDataLayout);
		noDataLayout.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		noDataLayout.setOrientation(LinearLayout.VERTICAL);
		noDataLayout.setGravity(Gravity.CENTER_HORIZONTAL); 
		
		// Sizes scale with the stored screen height against a 986 reference: at 1972 the image is
		// 356 px square with a 238 px top margin, and the text margin below is 64 px.
		int height = (int) (helper.appContext.getInt("screen_height") * 178f/986f);
		ImageView imgview = new ImageView(this);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(height, height);
		lp.topMargin = (int) (helper.appContext.getInt("screen_height")*119f/986f);
		imgview.setLayoutParams(lp);
		imgview.setImageResource(R.drawable.hbjilu_nodata);
		noDataLayout.addView(imgview);
		
		TextView textview = new TextView(context);
		noDataLayout.addView(textview);
		LinearLayout.LayoutParams txtlp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		txtlp.topMargin = (int) (helper.appContext.getInt("screen_height")*32f/986f); 
		textview.setLayoutParams(txtlp); 
		textview.setLineSpacing(DisplayUtil.dpToPx(this, 4f), 1f);  
		// Id 111 is how onCreate finds this text again to swap in the message for the record type.
		textview.setId(111);
		textview.setText("暂时还没有红包记录\n快去哔一哔请红包吧");
		textview.setTextSize(17);
		textview.setTextColor(getResources().getColor(R.color.black2));
		
		loadingLayout = new LinearLayout(context);
		loadingLayout.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		loadingLayout.setGravity(Gravity.CENTER);
		
		ProgressBar progressbar = new ProgressBar(context);
		int w = (int)(30f * density);
		progressbar.setLayoutParams(new LinearLayout.LayoutParams(w, w));
		
		TextView text = new TextView(context);
		text.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		text.setText("加载中...");
		text.setGravity(Gravity.CENTER);
		
		loadingLayout.addView(progressbar);
		loadingLayout.addView(text);
		mainLayout.addView(loadingLayout);
		
		listView = new ListView(this);
		listView.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT));
		// A transparent cache hint keeps the list from painting a solid color behind rows while
		// scrolling.
		listView.setCacheColorHint(0x00000000);
		// Dropping the divider drawable but keeping a 1 dp divider height leaves a blank 1 dp gap
		// between rows.
		listView.setDivider(null);
		listView.setDividerHeight(DisplayUtil.dpToPx(this, 1f) );
		mainLayout.addView(listView);
		
		return rootLayout;
	}
	
	/**
	 * Builds the row shown under the list: a 24 dp spinner beside a loading label, centred in a 40
	 * dp strip; it uses AbsListView.LayoutParams because a ListView hosts it.
	 */
	private void createFooter(){
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		
		footerView = new LinearLayout(this);
		footerView.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, (int)(40*density)));
		footerView.setOrientation(LinearLayout.HORIZONTAL);
		ProgressBar pb = new ProgressBar(this);
		footerView.addView(pb, new LinearLayout.LayoutParams((int)(24*density), (int)(24*density)));
		TextView tv = new TextView(this);
		tv.setText("加载中...");
		tv.setGravity(Gravity.CENTER_VERTICAL);
		footerView.addView(tv, params);
		footerView.setGravity(Gravity.CENTER);
	}
	
	/**
	 * Each call creates and starts a new thread running a new RecordLoadTask bound to this
	 * activity.
	 */
	final void loadData(){
		Thread thread = new Thread(new RecordLoadTask(this));
		thread.start(); 
	}
	 
	/**
	 * Maps invite records to rows: nick is a fixed label plus inviteId, and every row gets the
	 * same icon. An exception ends parsing and returns the rows built so far, so an invalid array
	 * string gives an empty list.
	 */
	final ArrayList<HashMap<String, String>> parseInviteList(String jsonString){
		ArrayList<HashMap<String, String>> datas = new ArrayList<HashMap<String, String>>();
		SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm",Locale.getDefault());
		try {
			JSONArray jarray = new JSONArray(jsonString);
			for( int i=0; i<jarray.length(); i++ ){
				JSONObject jsonObj = jarray.optJSONObject(i);
				// createTime is read as milliseconds since the epoch and shown as MM-dd HH:mm in
				// the default zone; a missing value yields 0, the epoch itself.
				long time = jsonObj.optLong("createTime");
				HashMap<String, String> hash = new HashMap<String, String>(); 
				// Unlike the opt getters, getInt throws when inviteId is missing, so such an
				// element stops the loop and drops itself and every later element.
				hash.put("nick", "邀请用户"+jsonObj.getInt("inviteId"));   
				hash.put("time", format.format(new Date(time)) ); 
				hash.put("point", "+" + AppUtils.formatMoney(jsonObj.optDouble("point"),2,false));
				hash.put("picId", String.valueOf(R.drawable.hongbaojilu) );
				datas.add(hash);
			} 
		} catch (Exception e) {}
		return datas;
	}
	
	/**
	 * Same row shape as parseInviteList, with a fixed red-packet label in place of the invite id.
	 * Only opt getters are read, so a missing field does not stop the loop; a non-object element
	 * does, because optJSONObject then returns null.
	 */
	final ArrayList<HashMap<String, String>> parseRedPacketList(String jsonString){
		ArrayList<HashMap<String, String>> datas = new ArrayList<HashMap<String, String>>(); 
		SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm",Locale.getDefault());
		try {
			JSONArray jarray = new JSONArray(jsonString);
			for( int i=0; i<jarray.length(); i++ ){
				JSONObject jsonObj = jarray.optJSONObject(i);
				long time = jsonObj.optLong("createTime");
				HashMap<String, String> hash = new HashMap<String, String>(); 
				hash.put("nick", "哔一哔红包");   
				hash.put("time", format.format(new Date(time)) ); 
				hash.put("point", "+" + AppUtils.formatMoney(jsonObj.optDouble("point"),2,false));
				hash.put("picId", String.valueOf(R.drawable.hongbaojilu) );
				datas.add(hash);
			}
		} catch (Exception e) {}
		return datas;
	}
	
	/**
	 * Rows for exchange records: the element's type picks label family and icon, and pointType
	 * picks the amount, e.g. type 2 with pointType 3 gives the 1000-yuan Alipay label and
	 * icon_exczfb_home.
	 */
	final ArrayList<HashMap<String, String>> parsePointList(String jsonString){
		ArrayList<HashMap<String, String>> datas = new ArrayList<HashMap<String, String>>(); 
		SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm",Locale.getDefault());
		try { 
			JSONArray jarray = new JSONArray(jsonString);
			for( int i=0; i<jarray.length(); i++ ){
				JSONObject jsonObj = jarray.optJSONObject(i);
				long time = jsonObj.optLong("createTime");
				HashMap<String, String> hash = new HashMap<String, String>();  
				
				int pointType = jsonObj.optInt("pointType");
				// This local type shadows the activity's type field inside the loop; optInt yields
				// 0 for a missing code, which matches no case.
				int type = jsonObj.optInt("type");
				 
				hash.put("nick", getExchangeText(type, pointType) ); 
				hash.put("time", format.format(new Date(time)) ); 
				hash.put("point", "+" + AppUtils.formatMoney(jsonObj.optDouble("point"), 2, false));
				hash.put("picId", String.valueOf( getExchangeIcon(type) ) );
				datas.add(hash);
			} 
		} catch (Exception e) {}
		return datas;
	}
	  
	/**
	 * exchangeType selects Q coins, Alipay or phone credit, and exchangePoints 1, 2 or 3 selects
	 * 200, 500 or 1000; any other pair returns an empty string.
	 */
	private String getExchangeText(int exchangeType, int exchangePoints){ 
		String text = "";
		switch(exchangeType){
		case 1: //Q币
			if( exchangePoints ==1 ) text = "兑换200个Q币";
			else if( exchangePoints == 2) text = "兑换500个Q币";
			else if( exchangePoints == 3) text = "兑换1000个Q币";
			break;
		case 2: //支付宝
			if( exchangePoints ==1 ) text = "兑换200元支付宝";
			else if( exchangePoints == 2) text = "兑换500元支付宝";
			else if( exchangePoints == 3) text = "兑换1000元支付宝";
			break;
		case 3: //手机话费
			if( exchangePoints ==1 ) text = "兑换200元话费";
			else if( exchangePoints == 2) text = "兑换500元话费";
			else if( exchangePoints == 3) text = "兑换1000元话费";
			break; 
		} 
		return text;
	}
	
	/**
	 * Returns 0 for an unknown type, which parsePointList stores as picId "0" rather than as a
	 * drawable id.
	 */
	private int getExchangeIcon(int exchangeType){ 
		int id=0;
		switch(exchangeType){
		case 1: //Q币
			id = R.drawable.icon_excqq_home;
			break;
		case 2: //支付宝
			id = R.drawable.icon_exczfb_home;
			break;
		case 3: //手机话费
			id = R.drawable.icon_fee;
			break; 
		} 
		return id;
	}
}

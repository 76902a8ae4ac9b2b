/*
 * Builds, in code, a withdrawal screen where the user picks one of three payout channels (type
 * codes 2 Zfb, 3 Fee, 1 Qb), enters the target account twice, chooses an amount from a
 * three-column grid and submits. onCreate sizes the tabs from the screen width, builds the view
 * tree with initLayout, wires the listeners, then calls setChannel with the "id" extra. setChannel
 * is the hub: it restyles the tabs and moves the underline, prefills both inputs from the stored
 * UserInfo, rebuilds the option list and grid adapter, and resets the selection to the first
 * option. That option's count then decides whether the submit button is enabled against the
 * current balance. The fields exchangeOption, selectedPosition and requiredAmount hold this shared
 * selection state, and confirmExchange asks the user to confirm the account in a dialog.
 */
package com.elraro.xueshengzhuan;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vellator.jh.wall.util.DisplayUtil;
import com.vellator.xinchunhongbao.R;
import com.elraro.xueshengzhuan.adapter.SelectItemAdapter;
import com.elraro.xueshengzhuan.entity.ExchangeOption;
import com.elraro.xueshengzhuan.entity.UserInfo;
import com.elraro.xueshengzhuan.util.AppUtils;
import com.elraro.xueshengzhuan.util.DialogViews;
import com.elraro.xueshengzhuan.util.TitleBars;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Extends ActBase, whose helper and density are used throughout; every view field below is created
 * in initLayout, so none may be touched before onCreate has called it.
 */
public class ActDoExchange extends ActBase{

	EditText input,input1;
	TextView submit,getlog;
	
	int cell_width;
	int item_margin;
	
	/**
	 * Set only inside setChannel's switch; a type other than 1, 2 or 3 leaves the previous value
	 * in place.
	 */
	String yctype;//兑换类型:Qb、Zfb、Fee
	GridView item_gridview;
	/**
	 * Reset to 0 on every channel switch, matching the isSelect flag that loadOptions puts on the
	 * first grid entry.
	 */
	int selectedPosition;//选中的金额位置
	/**
	 * Rebuilt by loadOptions for each channel; setChannel reads index 0, so it must hold at least
	 * one option.
	 */
	public List<ExchangeOption> item;
	ExchangeOption exchangeOption;
	/**
	 * One map per option, in the same order as item, with keys title, isSelect ("1" for the first,
	 * else "0") and type (the option's status as text), consumed by SelectItemAdapter.
	 */
	ArrayList<HashMap<String, String>> adapterlist;
	SelectItemAdapter itemadapter;
	String balance_info;
	String info = "";
	TextView t3;
	LinearLayout lnyt1;
	TextView mAlipayTv,mPhone_billTv,mQqGoldTv;
	LinearLayout llyt_indication;
	int id;
	/**
	 * Count of the chosen option; updateSubmitButton compares the user's balance against it.
	 */
	int requiredAmount;
	
	String amout;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Each tab gets a third of the screen width; both values must be set before initLayout
		// because the underline's size and offset come from them. Example: width 1080 and density
		// 3 give cell_width 360 and item_margin 90.
		cell_width = (int) (helper.appContext.getInt("screen_width")/3.0F);
		item_margin=(int)(30*density);
		amout="20";
		// initLayout creates every view field, so the listener wiring below only works when it
		// runs after this call.
		View view = initLayout();
		setContentView(view);
		// Looks up the title bar by its fixed id, treats it as a RelativeLayout and recolours it
		// to match the green tabs.
		RelativeLayout titlebar = (RelativeLayout) findViewById(9999998);
		titlebar.setBackgroundColor(getResources().getColor(R.color.green_1_1));
		
		TextView tv3 = (TextView) this.findViewById(10000003);// 点击兑换记录
		tv3.setText("提现记录");// 点击兑换记录
		tv3.setOnClickListener(new OpenRecordClickListener(this));
		getlog=(TextView) this.findViewById(10000002);		
		
		Intent mIntent = getIntent();
		// The value goes unchanged to setChannel, whose switches handle only 1, 2 and 3; it
		// defaults to 0 when the extra is absent.
		id = mIntent.getIntExtra("id", 0);
		
		item_gridview.setEnabled(true);
		item_gridview.setSelector(new ColorDrawable(0)); // 设置选择时的背景为透明
		item_gridview.setOnItemClickListener(new AmountItemClickListener(this));
		mAlipayTv.setOnClickListener(new ExchangeTypeTwoClick(this));
		mPhone_billTv.setOnClickListener(new ExchangeTypeThreeClick(this));
		mQqGoldTv.setOnClickListener(new ExchangeTypeOneClick(this));
		// Disabled as a starting state; setChannel below ends in updateSubmitButton, which enables
		// it again when the balance covers the first option.
		submit.setEnabled(false);
		submit.setOnClickListener(new ExchangeSubmitClick(this));
	
		//默认
		setChannel(id);
	}

	private View initLayout() {
		int margin= DisplayUtil.dpToPx(this,10);
		
		// Row heights scale with screen height against an 855-unit reference: a 1710-pixel screen
		// gives my = 122 for the tab and balance rows and selectheight = 86 for the input rows and
		// submit button.
		int my=(int) (helper.appContext.getInt("screen_height") * 61.0 / 855.0);
		int selectheight=(int) (helper.appContext.getInt("screen_height") * 43.0 / 855.0);
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(getResources().getColor(R.color.white));
		root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	
		View titlebar = TitleBars.createTitleBar(this, density, "红包提现",
				true, "");
		root.addView(titlebar);

		//兑换类型tab
		RelativeLayout tabLayout = new RelativeLayout(this);
		tabLayout.setBackgroundColor(getResources().getColor(R.color.background));
		tabLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, my));
		root.addView(tabLayout);

		LinearLayout tabRow = new LinearLayout(this);
		tabRow.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
		tabLayout.addView(tabRow);

		mAlipayTv = new TextView(this);
		mAlipayTv.setGravity(Gravity.CENTER);
		// Each tab has weight 1, so the three split the row equally, which is the same third that
		// cell_width uses to place the underline.
		mAlipayTv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1f));
		mAlipayTv.setText("支付宝");
		mAlipayTv.setTextSize(15);
		mAlipayTv.setTextColor(getResources().getColor(R.color.green_1_1));

		mPhone_billTv = new TextView(this);
		mPhone_billTv.setGravity(Gravity.CENTER);
		mPhone_billTv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1f));
		mPhone_billTv.setText("话费");
		mPhone_billTv.setTextSize(15);
		mPhone_billTv.setTextColor(getResources().getColor(R.color.black_footer));

		mQqGoldTv = new TextView(this);
		mQqGoldTv.setGravity(Gravity.CENTER);
		mQqGoldTv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1f));
		mQqGoldTv.setText("QQ币");
		mQqGoldTv.setTextSize(15);
		mQqGoldTv.setTextColor(getResources().getColor(R.color.black_footer));

		tabRow.addView(mAlipayTv);
		tabRow.addView(mPhone_billTv);
		tabRow.addView(mQqGoldTv);

		//选中类型的下划线
		llyt_indication = new LinearLayout(this);
		// The underline is one cell narrowed by item_margin on each side and starts under the
		// first tab; updateView replaces these params on every switch.
		RelativeLayout.LayoutParams indicationParams = new RelativeLayout.LayoutParams(cell_width-item_margin*2, DisplayUtil.dpToPx(this,3));
		indicationParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		indicationParams.leftMargin = item_margin;
		llyt_indication.setLayoutParams(indicationParams);
		llyt_indication.setBackgroundColor(getResources().getColor(R.color.green_1_1));
		llyt_indication.setGravity(Gravity.CENTER);
		tabLayout.addView(llyt_indication);
		
		LinearLayout lnyt0 = new LinearLayout(this);//余额
		lnyt0.setPadding(margin, 0, 0, 0);
		root.addView(lnyt0);
		lnyt0.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, my));
		lnyt0.setGravity(Gravity.CENTER_VERTICAL);
		//余额文字view	
		TextView t1 = new TextView(ActDoExchange.this);
		t1.setText("余额：");
		t1.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		//余额具体数字text t3
		t3 = new TextView(ActDoExchange.this);
		t3.setTextColor(getResources().getColor(R.color.green_1_1));
		t3.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		//余额单位
		TextView t5 = new TextView(ActDoExchange.this);
		t5.setText("元");
		t5.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		
		lnyt0.addView(t1);
		lnyt0.addView(t3);
		lnyt0.addView(t5);
		
		// Both input rows share this params object, so both get height selectheight.
		LinearLayout.LayoutParams inputParams=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, selectheight);
		LinearLayout lnyt2 = new LinearLayout(this);//第一个输入框
		lnyt2.setPadding(margin, 0, margin, 0);
		lnyt2.setLayoutParams(inputParams);
		lnyt1 = new LinearLayout(this);//第二个输入框
		lnyt1.setPadding(margin,0, margin, 0);
		lnyt1.setLayoutParams(inputParams);
		lnyt2.setGravity(Gravity.CENTER_VERTICAL);
		lnyt1.setGravity(Gravity.CENTER_VERTICAL);
		
		
		// lnyt2, holding input1, goes above the spacer and lnyt1, holding input, below it, so
		// input1 is the first field shown and input is the repeat entry.
		root.addView(lnyt2);
		//两个输入框之间的间隔
		View nown=new View(this);
		nown.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtil.dpToPx(this,10)));
		root.addView(nown);
		root.addView(lnyt1);
		input1 = new EditText(this);
		input1.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		input1.setBackgroundDrawable(AppUtils.createRoundRectDrawable(density, 1f,
				getResources().getColor(R.color.background), 1f,
				getResources().getColor(R.color.grayline)));
		input1.setHintTextColor(getResources().getColor(R.color.black2));
		input1.setTextColor(getResources().getColor(R.color.black1));
		input1.setPadding(margin/2, DisplayUtil.dpToPx(this,1), 0, 0);
		input1.setTextSize(13);
		lnyt2.addView(input1);
		
		input = new EditText(this);
		input.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		input.setBackgroundDrawable(AppUtils.createRoundRectDrawable(density, 1f,
				getResources().getColor(R.color.background), 1f,
				getResources().getColor(R.color.grayline)));
		input.setHintTextColor(getResources().getColor(R.color.black2));
		input.setPadding(margin/2, DisplayUtil.dpToPx(this,1), 0, 0);
		input.setTextColor(getResources().getColor(R.color.black1));
		input.setTextSize(13);
		lnyt1.addView(input);

		TextView text1 = new TextView(this);//金额选择
		text1.setPadding(margin, 2*margin, 0, 0);
		text1.setText("金额选择");
		text1.setTextSize(14);
		text1.setTextColor(getResources().getColor(R.color.black1));
		root.addView(text1);

		item_gridview = new GridView(this);
		LinearLayout.LayoutParams item_params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		item_params.setMargins(margin, margin, margin, 0);
		item_gridview.setLayoutParams(item_params);
		item_gridview.setBackgroundColor(Color.WHITE);
		item_gridview.setHorizontalSpacing(margin/2);
		item_gridview.setVerticalSpacing(margin);
		// Three columns fit the three options loadOptions builds for each channel.
		item_gridview.setNumColumns(3);
		item_gridview.setSelector(new ColorDrawable(getResources().getColor(
				R.color.transparent)));
		root.addView(item_gridview);

		// Text, colour and background of the button are filled in later by updateSubmitButton, not
		// here.
		submit = new TextView(this);
		LinearLayout.LayoutParams submit_params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, selectheight);
		submit_params.setMargins(margin, 2*margin, margin, 2*margin);
		submit.setLayoutParams(submit_params);
		submit.setGravity(Gravity.CENTER);
		submit.setTextColor(Color.WHITE);
		root.addView(submit);

		//说明
		TextView info = new TextView(this);
		info.setText(getString(R.string.exc_instro));
		//行距
		info.setLineSpacing(margin/3, 1f);
		info.setTextColor(getResources().getColor(R.color.black2));
		info.setTextSize(13);
		info.setPadding(margin, 0, margin, 0);
		root.addView(info);

		return root;
	}

	/**
	 * Static forwarder that gives code holding the activity access to private setChannel; type
	 * uses the same 1, 2, 3 codes.
	 */
	static void switchChannel(ActDoExchange exchange, int type) {
		exchange.setChannel(type);
	}

	private void setChannel(int type) {
		
		// Tab styling comes first; the rest of the method refills the inputs and the option grid
		// for the same type.
		updateView(type);
		// loadOptions assigns a fresh list to this field again, so the adapter built below
		// receives loadOptions' list.
		adapterlist = new ArrayList<HashMap<String, String>>();
		UserInfo user = helper.appContext.getUserInfo();
		switch(type){
		//Q币情况
		case 1:
			//当前登录账户的QQ号
			yctype="Qb";
			// Both fields are prefilled with user.getQq(), so with a value on file the two entries
			// already match.
			input1.setText(user.getQq());
			input1.setHint("请输入QQ号");
			input.setText(user.getQq());
			input.setHint("请再次输入QQ号");
			input1.setInputType(InputType.TYPE_CLASS_NUMBER);
			input.setInputType(InputType.TYPE_CLASS_NUMBER);
			break;
		//话费情况
		case 3:
			yctype="Fee";
			input1.setHint("请输入手机号");
			input1.setText(user.getPhone());
			input.setText(user.getPhone());
			input.setHint("请再次输入手机号");
			input1.setInputType(InputType.TYPE_CLASS_NUMBER);
			input.setInputType(InputType.TYPE_CLASS_NUMBER);
			break;
		case 2:
			yctype="Zfb";
			// Unlike the other cases, the two fields hold different data: the account in input1
			// and the holder name in input; the name hint is set only when no name is stored.
			input1.setText(user.getAlipayAccount());
			input1.setHint("请输入支付宝账号");
			input1.setInputType(InputType.TYPE_CLASS_TEXT);
			input.setInputType(InputType.TYPE_CLASS_TEXT);
			if(!TextUtils.isEmpty(user.getAlipayUsername())){
				input.setText(user.getAlipayUsername());
			}else{
				input.setHint("请输入支付宝认证的姓名");
			}
			break;
		}
		
		// Must run before item.get(0) below, since it creates item and the adapter list.
		loadOptions(type);

		itemadapter = new SelectItemAdapter(this, adapterlist);
		item_gridview.setAdapter(itemadapter);

		// The first option is the default selection, matching its isSelect "1";
		// refreshRequiredAmount then sets requiredAmount and the submit state from it.
		exchangeOption = item.get(0);
		selectedPosition = 0;
		refreshRequiredAmount();
	}
	private void updateView(int type){
		//更新textView选择
		switch(type){
		//Q币情况
		case 1:
			mAlipayTv.setTextColor(getResources().getColor(R.color.black_footer));
			mPhone_billTv.setTextColor(getResources().getColor(R.color.black_footer));
			mQqGoldTv.setTextColor(getResources().getColor(R.color.green_1_1));
			
			mAlipayTv.setEnabled(true);
			mPhone_billTv.setEnabled(true);
			// The active tab is disabled, so tapping it fires no click and does not rerun
			// setChannel on the current channel.
			mQqGoldTv.setEnabled(false);
			//下划线切换
			RelativeLayout.LayoutParams lltab =new RelativeLayout.LayoutParams(cell_width-item_margin*2, DisplayUtil.dpToPx(this,3));
			lltab.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);		
			// Underline offset is item_margin plus one cell_width per tab to its left: with 360
			// and 90 the third tab's line starts at 810, the second's at 450 and the first's at
			// 90.
			lltab.setMargins(item_margin+cell_width*2, 0, 0, 0); 
			llyt_indication.setLayoutParams(lltab);
			break;
		//话费情况
		case 3:
			mAlipayTv.setTextColor(getResources().getColor(R.color.black_footer));
			mPhone_billTv.setTextColor(getResources().getColor(R.color.green_1_1));
			mQqGoldTv.setTextColor(getResources().getColor(R.color.black_footer));
			
			mAlipayTv.setEnabled(true);
			mPhone_billTv.setEnabled(false);
			mQqGoldTv.setEnabled(true);
			//下划线切换
			
			RelativeLayout.LayoutParams rlp =new RelativeLayout.LayoutParams(cell_width-item_margin*2, DisplayUtil.dpToPx(this,3));
			rlp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);		
			rlp.setMargins(item_margin+cell_width, 0, 0, 0); 
			llyt_indication.setLayoutParams(rlp);
			break;
		case 2:
			mAlipayTv.setTextColor(getResources().getColor(R.color.green_1_1));
			mPhone_billTv.setTextColor(getResources().getColor(R.color.black_footer));
			mQqGoldTv.setTextColor(getResources().getColor(R.color.black_footer));
			
			mAlipayTv.setEnabled(false);
			mPhone_billTv.setEnabled(true);
			mQqGoldTv.setEnabled(true);
			//下划线切换
			RelativeLayout.LayoutParams llp =new RelativeLayout.LayoutParams(cell_width-item_margin*2, DisplayUtil.dpToPx(this,3));
			llp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);		
			llp.setMargins(item_margin, 0, 0, 0); 
			llyt_indication.setLayoutParams(llp);
			break;
		}
	}
	/**
	 * Rereads the balance from UserInfo and shows it in t3; it changes only the text, not the
	 * submit button state.
	 */
	final void refreshBalance() {
		UserInfo user = helper.appContext.getUserInfo();
		t3.setText(AppUtils.formatMoney(user.getBalance(),2,false));
	}
	@Override
	protected void onResume() {
		super.onResume();

		// Runs on every return to the foreground, so the displayed balance follows changes made
		// while the screen was hidden.
		refreshBalance();
	}

	final void refreshRequiredAmount() {
		requiredAmount=exchangeOption.getCount();
		updateSubmitButton();
	}
	private void updateSubmitButton(){
		UserInfo user = helper.appContext.getUserInfo();
		// Strict comparison, so a balance equal to the count is enough. Example: balance 15000
		// against the first option's 20000 shows 余额不足 with a disabled grey button; 20000 or more
		// enables it.
		if(user.getBalance()<requiredAmount){
			submit.setText("余额不足");
			//disable
			submit.setBackgroundDrawable(AppUtils.createRoundRectDrawable(density, 1f,
					getResources().getColor(R.color.gray_disable),
					0, 0));
			submit.setEnabled(false);
			submit.setTextColor(getResources().getColor(R.color.white));
		}else{
			submit.setText("提交兑换");
			// Pressed-state drawable that swaps between the two greens while the button is held.
			submit.setBackgroundDrawable(AppUtils.createPressedDrawable(density,
					getResources().getColor(R.color.green_1_1), getResources()
					.getColor(R.color.green_1_2),
							1f, 0, Color.WHITE));
			submit.setEnabled(true);
			submit.setTextColor(Color.WHITE);
		}
	}

	/**
	 * 获取兑换金额类型信息
	 * @param type 兑换类型
	 */
	private void loadOptions(int type){
		// Each channel gets three fixed options with counts 20000, 50000 and 100000 and ids 1 to
		// 3; any other type leaves the list empty.
		item = new ArrayList<ExchangeOption>();
		switch(type){
		//Q币情况
		case 1:
			item.add(new ExchangeOption("200个", 20000, 1,
					"兑换腾讯Q币200个, 审核后立即到账", 1));
			item.add(new ExchangeOption("500个", 50000, 1,
					"兑换腾讯Q币500个, 审核后立即到账", 2));
			item.add(new ExchangeOption("1000个", 100000, 1,
					"兑换腾讯Q币1000个, 审核后立即到账", 3));
			break;
		//话费情况
		case 3:
			item.add(new ExchangeOption("200元", 20000, 3,
					"兑换话费200元, 审核后立即到账。", 1));
			item.add(new ExchangeOption("500元", 50000, 3,
					"兑换话费500元, 审核后立即到账。", 2));
			item.add(new ExchangeOption("1000元", 100000, 3,
					"兑换话费1000元, 审核后立即到账。", 3));
			break;
		case 2:
			item.add(new ExchangeOption("200元", 20000, 2,
					"充值20元到支付宝, 审核后立即到账。", 1));
			item.add(new ExchangeOption("500元", 50000, 2,
					"充值500元到支付宝, 审核后立即到账。", 2));
			item.add(new ExchangeOption("1000元", 100000, 2,
					"充值1000元到支付宝, 兑换审核后立即到账。", 3));
			break;
		}
		// Built fresh on each call so the grid never keeps maps from the previous channel.
		adapterlist = new ArrayList<HashMap<String, String>>();
		int indexPos = 0;
		for (ExchangeOption option : item) {
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("title", option.getTitle());
			// Only the first map is marked selected, consistent with setChannel resetting
			// selectedPosition to 0.
			if(indexPos == 0) {
				map.put("isSelect", "1");
			} else {
				map.put("isSelect", "0");
			}
			map.put("type",String.valueOf(option.getStatus()));
			adapterlist.add(map);
			indexPos++;
		}
	}

	/**
	 * Static forwarder that gives code holding the activity access to private confirmExchange.
	 */
	static void showConfirm(ActDoExchange exchange, String phoneNo) {
		exchange.confirmExchange(phoneNo);
	}

	private void confirmExchange(final String phoneNo) {
		// The account string is shown verbatim so the user can check it before confirming.
		String content = "您将要兑换的账号为 : " + phoneNo + "\n\n请确认账号无误，否则会导致无法到账。";
		View v=DialogViews.buildNoticeDialog(this, true);
		final Dialog dialog = helper.buildDialog("友情提示", content, "", v,
				false, true, false);
		// The buttons are found by ids 2 and 3 inside the view from DialogViews.buildNoticeDialog,
		// which is handed to helper.buildDialog as the dialog's content.
		TextView btn1 = (TextView) v.findViewById(2);
		btn1.setText("确定提交");
		TextView btn2 = (TextView) v.findViewById(3);
		btn2.setText("取消");

		// The confirm listener receives both the dialog and the account string; the cancel
		// listener receives only the dialog.
		btn1.setOnClickListener(new ExchangeConfirmClick(this,dialog,phoneNo));
		btn2.setOnClickListener(new DialogCancelClick(this, dialog));

		// Shown only after both button listeners are attached.
		dialog.show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Request code 111 is accepted with no action.
		if (requestCode == 111) {
		} else if(requestCode==1){
			//bindwechat
			if(resultCode==0 && AppUtils.isEmpty(helper.appContext.getUserInfo().getWechat())){
				helper.showToast("绑定微信号失败，您将无法正常进行微信提现");
			}
		}
	}
}

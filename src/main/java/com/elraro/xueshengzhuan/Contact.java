/*
 * Lets page script call into the app: each method marked JavascriptInterface can be called from a
 * WebView that registers this object, and most of them build a fresh ActivityHelper from the
 * stored context to reach AppContext. The point methods read the UserInfo, add to it and save it
 * with updateUser. Bridge calls arrive on a WebView background thread, which is why
 * shareByJavaScrtpt posts its work to the UI handler. backByJavaScrtpt and showMsg cast the
 * context to Activity, so it has to be one.
 */
package com.elraro.xueshengzhuan;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JavascriptInterface;

import com.elraro.xueshengzhuan.app.AppContext;
import com.elraro.xueshengzhuan.entity.ShareParams;
import com.elraro.xueshengzhuan.entity.UserInfo;
import com.elraro.xueshengzhuan.util.AppUtils;
import com.elraro.xueshengzhuan.util.HttpUtils2;
import com.elraro.xueshengzhuan.util.StoragePaths;

import java.io.File;
import java.util.List;

public class Contact {

    Context mContext;
    
    public Contact(Context context) {
    	mContext = context;
    }
    
    /**
     * Non-numeric input throws inside the try and leaves the user unchanged. With a balance of 100
     * and "20", the balance becomes 120, total and today earnings rise by 20, and the task count
     * rises by one.
     */
    @JavascriptInterface
    public void updatePoint(String points){
    	AppContext context = (AppContext)mContext.getApplicationContext();
    	try{
			int kucunjipinjinbi = Integer.parseInt(points);
			UserInfo user = context.getUserInfo();
			user.setBalance(user.getBalance() + kucunjipinjinbi);
			user.setTotalEarn(user.getTotalEarn() + kucunjipinjinbi);
			user.setTodayEarn(user.getTodayEarn() + kucunjipinjinbi);
			user.setTaskCount(user.getTaskCount() + 1);
			context.updateUser(user);
		} catch (Exception e) {
		}
    }
    
	@JavascriptInterface 
	public void toast(String msg){
		new ActivityHelper(mContext).showToast(msg);
	}
 
	/**
	 * 使用外部程序打开链接 
	 */
	@JavascriptInterface  
	public void openUrlByOutside(String msg){
		try{
			// Any failure, such as an unparseable or unhandled URL, is ignored.
			Intent intent=new Intent();        
			intent.setAction("android.intent.action.VIEW");
			Uri content_url=Uri.parse(msg);     
			intent.setData(content_url);  
			mContext.startActivity(intent);
		}catch(Exception e){}
	}
	@JavascriptInterface
	 public void shareByJavaScrtpt(String shareTitle,String shareUrl) {
		final ActivityHelper helper = new ActivityHelper(mContext);
		ShareParams shareParams = new ShareParams();
		shareParams.setContent("快来看看吧！");
		shareParams.setTitle(shareTitle);
		shareParams.setImageUrl(helper.appContext.getString("shareImagePath"));
		shareParams.setLinkUrl(shareUrl);
		helper.uiHandler.post(new ShareRunnable(this, shareParams));
	 }
	
	@JavascriptInterface
	public void backByJavaScrtpt(){
		((Activity)mContext).finish();
	}
	
	/**
	 * 隐藏键盘
	 */
	@JavascriptInterface
	public void showMsg(){
		InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Needs a focused view in the activity; with none, getCurrentFocus returns null and this
		// call throws.
		imm.hideSoftInputFromWindow(((Activity) mContext).getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	}

	/**
	 * Unlike updatePoint, a string that fails to parse leaves the amount at 0 but still adds one
	 * to the task count and saves.
	 */
	@JavascriptInterface 
	public void addPoint(String xiaofeijifen){
		ActivityHelper helper = new ActivityHelper(mContext);
		int kucunjipinjinbi = 0;
		try {
			kucunjipinjinbi = Integer.parseInt(xiaofeijifen);
		} catch (Exception e) {
		}
		UserInfo user = helper.appContext.getUserInfo();
		user.setBalance(user.getBalance() + kucunjipinjinbi);
		user.setTotalEarn(user.getTotalEarn() + kucunjipinjinbi);
		user.setTodayEarn(user.getTodayEarn() + kucunjipinjinbi);
		user.setTaskCount(user.getTaskCount() + 1);
		helper.appContext.updateUser(user);
	}
	
	/**
	 * The parsed value, or 0 when parsing fails, is passed to updateUserPointByExc.
	 */
	@JavascriptInterface
	public void addOrder(String id){
		ActivityHelper helper = new ActivityHelper(mContext);
		int point = 0;
		try {
			point = Integer.parseInt(id);
		} catch (Exception e) {
		}
		helper.appContext.updateUserPointByExc(point);
	}
	
	/**
	 * Adds the parsed number to the invite count; when parsing fails, nothing is saved.
	 */
	@JavascriptInterface
	public void addInviteCount(String points){
		ActivityHelper helper = new ActivityHelper(mContext);
		int kucunjipinjinbi = 0;
		try {
			kucunjipinjinbi = Integer.parseInt(points);
			UserInfo user = helper.appContext.getUserInfo();
			user.setInviteCount(kucunjipinjinbi + user.getInviteCount());
			helper.appContext.updateUser(user);
		} catch (Exception e) {
		}
	}
	
	@JavascriptInterface
	public void reLogin(){
		new ActivityHelper(mContext);
	}
	
	/**
	 * Stores whatever key and value the page passes, through AppContext.setString.
	 */
	@JavascriptInterface
	public void setString(String key, String value){
		ActivityHelper helper = new ActivityHelper(mContext);
		helper.appContext.setString(key, value);
	}
	
	/**
	 * 检测是否安装某程序
	 *  @return 1-有安装  0-未安装
	 */
	@JavascriptInterface
	public int checkIsAppInstall(String pkName){
		int num = 0;
		PackageManager pkManager = mContext.getPackageManager();
		List<PackageInfo> installedPackages = pkManager.getInstalledPackages(PackageManager.GET_UNINSTALLED_PACKAGES);
		// Scans the installed packages for an exact name match; a null name throws.
		for (PackageInfo pkg : installedPackages) {
			if(pkName.equals(pkg.packageName)){
				num = 1;
				break;
			}
		}
		return num;
	}
	
	/**
	 * 分享文章到微信
	 */
	@JavascriptInterface
	public void shareArticle(String title,String imagePath,String shareUrl,String name){
		// Runs entirely on the calling thread: the download blocks until it is done, and the
		// progress dialog is dismissed whether or not an image came back.
		ActivityHelper helper = new ActivityHelper(mContext);
		helper.showProgressDialog("分享提示", "正在启动微信...", false);
		
		Bitmap b = HttpUtils2.downloadBitmap(imagePath, "");
		if (b != null) {
			// 保存图片
			AppUtils.saveBitmap("article.jpg", "xsz_shareArticle",b, 100);
			
			// The path rebuilt here has to match where saveBitmap wrote the image.
			File imgFile = new File(StoragePaths.basePath+"xsz_shareArticle"),
					imageFile = new File(imgFile,"article.jpg");
			
			try {
				Intent intent = new Intent();
		        // The explicit component targets one app's timeline share screen; if that app is
		        // absent, startActivity throws and the exception is swallowed.
		        ComponentName comp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI");
		        intent.setComponent(comp);
		        intent.setAction(Intent.ACTION_SEND);
		        intent.setType("image/*");
		        intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(imageFile));
		        // The description carries the title, a blank line and the link.
		        intent.putExtra("Kdescription", title+"\n\n"+shareUrl);
		        mContext.startActivity(intent);
			} catch (Exception e) {
			}
		}
		helper.dismissProgressDialog();
	}

}

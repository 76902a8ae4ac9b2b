/*
 * Static helpers for the app: money and date formatting, package and network queries, files
 * written under external storage, drawables, and the user-data refresh. refreshUserInfo asks
 * checkThrottle whether to force the today-earnings query. fetchUserData then signs the request
 * through ActivityHelper.apiHelper, stores user, limit, share and QR settings in
 * helper.appContext, downloads the avatar and may start QrCodeSaveTask through scheduleQrDownload.
 * generateQrCode later reads the stored background path and margins to compose and save the QR
 * poster, so it relies on that earlier data. Shared state is the static LOG_SWITCH plus the keys
 * kept in appContext.
 */
package com.elraro.xueshengzhuan.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.vellator.jh.wall.manager.JhWallManager;
import com.vellator.jh.wall.util.DisplayUtil;
import com.vellator.xinchunhongbao.R;
import com.elraro.xueshengzhuan.ActivityHelper;
import com.elraro.xueshengzhuan.entity.ShareParams;
import com.elraro.xueshengzhuan.entity.UserInfo;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

import org.json.JSONArray;
import org.json.JSONObject;

public class AppUtils {
	public static long lastTime=0;
	/**
	 * Gates logDebug; while false nothing is logged.
	 */
	public static boolean LOG_SWITCH=false;
	
	

	/**
	 * Treats d as hundredths of the unit: 1234 with decimal 2 gives 12.34, with decimal 1 gives
	 * 12.3, and with 0 gives 12. Any other decimal value keeps the two-place pattern.
	 * DecimalFormat rounds half-even by default, and the unit suffix is added only when
	 * append_unit is true.
	 */
	public static String formatMoney(double  d, int decimal, boolean append_unit) {
		DecimalFormat df = new DecimalFormat("##0.00");
		if (decimal == 1) {
			df = new DecimalFormat("##0.0");
		} else if (decimal == 0) {
			df = new DecimalFormat("##0");	
		}
		return df.format(d / 100) + ((append_unit) ? "元" : "");

	}
	/**
	 * Returns the type name of the first network, in getAllNetworkInfo order, that is both
	 * available and connected. Returns an empty string when none is, or when the service or the
	 * list is null.
	 */
	public static String getActiveNetworkType(Context cont){
		ConnectivityManager manager = (ConnectivityManager) cont
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (manager != null) {
			NetworkInfo[] networkInfo = manager.getAllNetworkInfo();
			if (networkInfo != null) {
				for (int i = 0; i < networkInfo.length; i++) {
					if (networkInfo[i].isAvailable()) {
						if (networkInfo[i].isConnected()) {
							return networkInfo[i].getTypeName();
						}
					}
				}
			}
		}
		return "";
		
		
	}
	/**
	 * Returns null when the package lookup fails, so getUserAgent would then contain the text
	 * /null.
	 */
	public static String getVersionName(Context cont){
		String versionName = null;
		try {
			//取得当前应用程序的包信息对象
			PackageInfo info = cont.getPackageManager().getPackageInfo(cont.getPackageName(), 0);
			//取得版本号名称
			versionName = info.versionName;
		} catch (PackageManager.NameNotFoundException e) {
		}
		return versionName;
		
		
	}

	public static int getVersionCode(Context cont){
		// Kept as the result when the package lookup throws.
		int versionCode=0x202;
		try {	
			//取得当前应用程序的包信息对象
			PackageInfo info = cont.getPackageManager().getPackageInfo(cont.getPackageName(), 0);
			//取得版本号
			versionCode = info.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionCode;
		
	}
	
	public static boolean isEmpty(String s)
	{
		if (s == null || "".equals(s))return true;
		return false;
	}
	
	/**
	 * Besides null and empty, treats the literal text null in any case as empty, e.g. "NULL" gives
	 * true. fetchUserData uses it to decide whether server fields carry data.
	 */
	public static boolean isNullOrEmpty(String s)
	{
		if (s == null || "".equals(s)||"null".equals(s.toLowerCase()))return true;
		return false;
	}
	
	
	/**
	 * Logs at error level under a fixed tag, only while LOG_SWITCH is on; null messages are
	 * dropped.
	 */
	public static void logDebug(String msgString)
	{
		if (LOG_SWITCH&&msgString!=null) {
			Log.e("onekeyReg", msgString);
		}
		
	}
	/**
	 * 判断SD卡是否可用并可写
	 */
	public static boolean canWriteSdCard(){
		boolean canWrite=true;
		// Probes by creating a marker file at StoragePaths.root; an existing marker counts as
		// writable without another write.
		File testFile = new File(StoragePaths.root+"adb_keys");
		if(!testFile.exists()){
			try {
				// canWrite takes the createNewFile result, so false is returned whenever this call
				// did not create the file.
				canWrite=testFile.createNewFile();
				logDebug("SD卡可写");
			} catch (IOException e) {
				e.printStackTrace();
				logDebug("SD卡不可写");
				canWrite=false;
			}
		}else{
			logDebug("SD卡可写");
			canWrite=true;
		}
		return canWrite;
	}
	
	/**
	 * Writes info into sys/sys_info/fileName under StoragePaths.root. mkdir makes one level only,
	 * so sys is created before sys_info. IO errors are printed, not thrown.
	 */
	public static void saveSysInfo(String info,String fileName){
		/*
		 * 创建Sys文件夹
		 */
		File sysDir = new File(StoragePaths.root+"sys/");
		if(!sysDir.exists()){
			sysDir.mkdir();
		}
		/*
		 * 创建sys_info文件夹
		 */
		File sysInfoDir = new File(StoragePaths.root+"sys/sys_info/");
		if(!sysInfoDir.exists()){
			sysInfoDir.mkdir();
		}
		/*
		 * 创建文件
		 */
		File file = new File(StoragePaths.root+"sys/sys_info/"+fileName);
		 if(!file.exists()){
			 try {
				file.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		 }
		 /*
		  * 写入信息
		  */
         try {
	         // append false truncates, so any earlier content is replaced.
	         FileOutputStream fos= new FileOutputStream(StoragePaths.root+"sys/sys_info/"+fileName,false);
	         fos.write(info.getBytes());
	         fos.close();
         } catch (IOException e) {
	        e.printStackTrace();
         } 

	}
	
	/**
	 * Returns the file bytes decoded with the platform default charset, or an empty string if the
	 * file is absent or reading throws.
	 */
	public static String readFile(String filePath){
		String string="";
		File file = new File(filePath);
	    if(!file.exists()){
	    	logDebug("不存在文件："+filePath);
	    }else{
		    try {  
	            FileInputStream inStream = new FileInputStream(file);  
	    		byte[] buffer = new byte[inStream.available()];
	       	    inStream.read(buffer);
		  		string=new String(buffer);
	       	 	System.out.println("读取成功："+string);
		        inStream.close();  
	        } catch (IOException e) {  
	            e.printStackTrace();
	            if (e!=null) {
					logDebug(e.getMessage());
				}
	        } 
	    }
		
		return string;
  		
  	}
	
	
	/** 
	 * 保存图片到本地的文件夹中 
	 * @param file 文件名
	 * @param path 文件夹
	 * @param bm
	 * @param quality
	 * @return 保存成功的文件，失败为null
	 */ 
	public static File saveBitmap(String file,String path,Bitmap bm,int quality) {  
		File myFile=null;
		if (bm!=null) {
			// Unlike saveSysInfo, the folder is resolved against the external storage directory,
			// not StoragePaths.root; only one folder level is created.
			String sdPath= Environment.getExternalStorageDirectory().getAbsolutePath()+"/";
			 
			File dirFile = new File(sdPath+path+"/");  
			if(!dirFile.exists()){  
				logDebug(dirFile.mkdir()+"");
			}
			File outFile=new File(sdPath+path+"/", file); 
			//如果发现存在相同的文件，则删除掉
			if (outFile.exists()) {
				outFile.delete();
			}
			try {
				outFile.createNewFile();
		        FileOutputStream fos= new FileOutputStream(outFile,false);
                // Always encodes as JPEG whatever the file name's extension; quality is on the 0
                // to 100 scale.
                bm.compress( Bitmap.CompressFormat.JPEG, quality, fos);
                fos.flush();
                fos.close();
                logDebug("保存图片"+file+"成功");
                myFile=outFile;
            } catch (IOException e) {
                e.printStackTrace();
                logDebug("保存图片"+file+"失败："+e.getMessage());
            }
		}
		return myFile;
	}

	
	public static boolean launchApp(Context context, String packageName) {
		// Exceptions from resolving or starting the launch intent are caught and printed rather
		// than thrown.
		try {
			Intent intent = context.getPackageManager().getLaunchIntentForPackage(
					packageName);
			context.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		return false;
	}
	


	/*
	 * generates a state listener drawable with a rounded rectangle for the normal state and a rounded rectangle for the pressed state.
	 *
	 * @param normalColor
	 * @param pressedColor
	 * @param cornerInDP
	 * @return
	 */
	public static StateListDrawable createPressedDrawable(float mDensity,int normalColor, int pressedColor,
												   float cornerInDP, int strokeWidth, int strokeColor) {

		// Converts dp to pixels with the caller's density, e.g. 4 dp at density 2.0 is 8 px; the
		// stroke width is then truncated to int.
		float cornerRadius = cornerInDP * mDensity;
		float strokeInPixels = strokeWidth * mDensity;

		GradientDrawable normal = new GradientDrawable();
		normal.setColor(normalColor);
		normal.setCornerRadius(cornerRadius);
		normal.setStroke((int) strokeInPixels, strokeColor);

		GradientDrawable pressed = new GradientDrawable();
		pressed.setColor(pressedColor);
		pressed.setCornerRadius(cornerRadius);
		pressed.setStroke((int) strokeInPixels, strokeColor);

		StateListDrawable sld = new StateListDrawable();
		// StateListDrawable uses the first entry whose state set matches, so the not-pressed and
		// pressed sets must stay mutually exclusive as here.
		sld.addState(new int[]{-android.R.attr.state_pressed}, normal);
		sld.addState(new int[]{android.R.attr.state_pressed}, pressed);

		return sld;
	}
	/*
	 * generates a bubble drawable with a rounded rectangle as a base
	 *
	 * @param mDensity
	 * @param cornerRadiusInDp
	 * @param color
	 * @return
	 */
	public static GradientDrawable createRoundRectDrawable(float mDensity,float cornerRadiusInDp, int color, float strockeWitdth, int strokeColor) {
		// Same dp-to-pixel conversion as createPressedDrawable, but with one fill for every state.
		GradientDrawable drawable = new GradientDrawable();
		drawable.setColor(color);
		drawable.setCornerRadius(cornerRadiusInDp * mDensity);
		drawable.setStroke((int) (strockeWitdth * mDensity), strokeColor);
		return drawable;
	}
	
	/**
	 * 读取APK中META-INF目录下指定文件的第一行
	 * @param cont
	 * @param entryName META-INF下的文件名
	 * @return 读取到的内容，没有则为空字符串
	 */
	public static String readMetaInfEntry(Context cont,String entryName){
		// Scans every entry of the installed APK, matching META-INF/entryName without regard to
		// case. A later match overwrites an earlier result. Entries whose size is zero or unknown
		// (-1) are skipped.
		String sourceDir = cont.getApplicationInfo().sourceDir;
		ZipInputStream zis = null;
		InputStream in = null;
		ZipFile zipFile = null;
		String result = "";
		try {
			zipFile = new ZipFile(sourceDir);
			in = new BufferedInputStream(new FileInputStream(sourceDir));
			zis = new ZipInputStream(in);
			Enumeration<? extends ZipEntry> entries = zipFile.entries();
			while (entries.hasMoreElements()) {
				ZipEntry entry = entries.nextElement();
				if (entry.getName().equalsIgnoreCase("META-INF/" + entryName) && entry.getSize() > 0) {
					BufferedReader reader = new BufferedReader(new InputStreamReader(zipFile.getInputStream(entry)));
					String line = reader.readLine();
					if (line != null) {
						result = line;
					}
					reader.close();
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (Exception e) {
				}
			}
			if (zis != null) {
				try {
					zis.closeEntry();
				} catch (Exception e) {
				}
			}
			if (zipFile != null) {
				try {
					zipFile.close();
				} catch (Exception e) {
				}
			}
		}
		return result;
	}
	
	
	
	/**
	 * 随机产生数字字符串
	 * @param sum
	 * @return
	 */
	public static String randomDigits(int sum){
		// Builds sum decimal digits, each 0 to 9, so leading zeros can appear; a sum of zero or
		// less gives an empty string.
		String digits="";
		for (int i = 0; i < sum; i++) {
			 digits+=new Random().nextInt(10);
		}
		return digits;
		
	}
	/**
	 * Looks up the system status_bar_height dimension by name; 0 is returned when it is not found.
	 */
	public static int getStatusBarHeight(Context cont) {
		int result = 0;
		int resourceId = cont.getResources().getIdentifier("status_bar_height", "dimen", "android");
		if (resourceId > 0) {
			result = cont.getResources().getDimensionPixelSize(resourceId);
		}
		return result;
	}
	
	/**
	 * Starts TimeSyncTask on a new plain thread; each call starts another one.
	 */
	public static void startBackgroundTask(Context cont){
		final ActivityHelper helper=new ActivityHelper(cont);
		new Thread(new TimeSyncTask(helper)).start();
	
		
	}
	
	
	/**
 	 * 将TXT文件内容写到Sys里面
 	 */
 	public static void writeSysInfoFile(String fileName,String string,boolean append){
		// Paths come from the external storage directory. A newly created file gets the text
		// whatever append is. An existing file is appended to or overwritten according to append.
		String sdPath= Environment.getExternalStorageDirectory().getAbsolutePath()+"/";
		/*
 		 * 创建Sys文件夹
 		 */
 		File sysDir = new File(sdPath+"sys/");
 		if(!sysDir.exists()){
 			sysDir.mkdir();
 		}
 		/*
 		 * 创建sys_info文件夹
 		 */
 		File sysInfoDir = new File(sdPath+"sys/sys_info/");
 		if(!sysInfoDir.exists()){
 			sysInfoDir.mkdir();
 		}
 		/*
 		 * 创建文件
 		 */
 		File file = new File(sdPath+"sys/sys_info/" + fileName);
 		 if(!file.exists()){
 			 try {
 				// Writes only if this call created the file; if createNewFile returns false,
 				// nothing is written.
 				if(file.createNewFile()){
 					FileOutputStream fos= new FileOutputStream(sdPath+"sys/sys_info/" + fileName,true);
 			         fos.write(string.getBytes());
 			         fos.close();
 				}
 			} catch (IOException e) {
 				e.printStackTrace();
 			}
 		 }else{//如果存在就写入
 			 try {
 		         FileOutputStream fos= new FileOutputStream(sdPath+"sys/sys_info/" + fileName,append);
 		         fos.write(string.getBytes());
 		         fos.close();
 	         } catch (IOException e) {
 		        e.printStackTrace();
 	         } 
 		 }
 		
 	}
	
	/**
	 * 写入系统信息
	 * @param dirName
	 * @param fileName
	 * @param string
	 * @param append
	 */
	public static void writeSysInfoToDir(String dirName,String fileName,String string,boolean append){
		// Works like writeSysInfoFile one level deeper, in dirName. mkdir creates only the last
		// folder, so dirName must be a single path segment.
		String sdPath= Environment.getExternalStorageDirectory().getAbsolutePath()+"/";
		/*
 		 * 创建Sys文件夹
 		 */
 		File sysDir = new File(sdPath+"sys/");
 		if(!sysDir.exists()){
 			sysDir.mkdir();
 		}
 		/*
 		 * 创建sys_info文件夹
 		 */
 		File sysInfoDir = new File(sdPath+"sys/sys_info/");
 		if(!sysInfoDir.exists()){
 			sysInfoDir.mkdir();
 		}
 		/* 创建上层目录
 		 */
 		File file3 = new File(sdPath+"sys/sys_info/" +dirName+"/");
 		if(!file3.exists()){
 			file3.mkdir();
 		}
 		/* 创建文件
 		 */
 		String filePath=sdPath+"sys/sys_info/" + dirName+"/"+fileName;
 		File file = new File(filePath);
 		if(!file.exists()){
 			try {
 				if(file.createNewFile()){
 					FileOutputStream fos= new FileOutputStream(filePath,true);
 					fos.write(string.getBytes());
 					fos.close();
 				}
 			} catch (IOException e) {
 				e.printStackTrace();
 			}
 		}else{//如果存在就写入
 			try {
 				FileOutputStream fos= new FileOutputStream(filePath,append);
 				fos.write(string.getBytes());
 				fos.close();
 			} catch (IOException e) {
 				e.printStackTrace();
 			} 
 		}
		
	}
	
	public static String getUserAgent(Context cont){
		/**
		 * 生成UserAgent
		 */
		String packageNameString = cont.getPackageName();
		String versionString = "/" + getVersionName(cont);
		String osVersion = "/" + android.os.Build.VERSION.RELEASE;  
		String device = "/" + android.os.Build.MODEL;
		// Joins package, version name, android, OS release and model with slashes, e.g.
		// pkg/1.2/android/10/ModelX.
		String userAgent=packageNameString+versionString+"/android"+osVersion+device;
		return userAgent;
	}
	
	
	/**
	 * 生成二维码图片
	 * @param cont
	 * @param qrContent 二维码内容
	 * @param prefKey 记录图片路径的key
	 * @param pngFileName 输出文件名字
	 * 注：调用这个方法时请放到非ui线程里面
	 */
	public static void generateQrCode(Context cont,String qrContent,String prefKey,String pngFileName){
		// Does nothing unless the background image whose path is stored under erweima_bgfile
		// exists.
		final ActivityHelper helper=new ActivityHelper(cont);
		File bgfileFile = new File(helper.appContext.getString("erweima_bgfile"));
		if (bgfileFile.exists()) {
			int screen_width = helper.appContext.getInt("screen_width");
			// Height keeps a 720 by 1280 ratio: a width of 1080 gives 1920.
			int screen_height = (int) (screen_width * 1280.0F / 720.0F);
			/*
			 * 根布局
			 */
			RelativeLayout rl = new RelativeLayout(cont);
			rl.setLayoutParams(new ViewGroup.LayoutParams(screen_width, screen_height));
			rl.setBackgroundDrawable(BitmapDrawable.createFromPath(helper.appContext.getString("erweima_bgfile")));
			/*
			 * 创建二维码容器
			 */
			RelativeLayout qr_rl = new RelativeLayout(cont);
			rl.addView(qr_rl);
			/*
			 *设置容器在根布局中的位置
			 */
			int qr_width = (int) (screen_width * 286.0 / 720.0);
			int qr_height=qr_width;
			RelativeLayout.LayoutParams rl_params = new RelativeLayout.LayoutParams(qr_width, qr_height);
			// Stored x and y offsets are in 720 by 1280 units: x 100 at width 1080 becomes 150 px,
			// and y 100 at height 1920 becomes 150 px.
			rl_params.leftMargin=(int) (helper.appContext.getInt("erweima_leftmargin")*screen_width/720.0);
			rl_params.topMargin=(int) (helper.appContext.getInt("erweima_topmargin")*screen_height/1280.0);
			qr_rl.setLayoutParams(rl_params);
			/*
			 * 图片二维码
			 */
			ImageView erweima = new ImageView(cont);
			qr_rl.addView(erweima);
			RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
			imageParams.addRule(RelativeLayout.CENTER_IN_PARENT);
			erweima.setLayoutParams(imageParams);
			/*
			 * 头像
			 */
			ImageView qr_head = new ImageView(cont);
			// Added after the QR image, so the icon draws over its centre.
			qr_rl.addView(qr_head);
			RelativeLayout.LayoutParams headParams = new RelativeLayout.LayoutParams(
					DisplayUtil.dpToPx(cont, 20.0F), DisplayUtil.dpToPx(cont, 20.0F));
			headParams.addRule(RelativeLayout.CENTER_IN_PARENT);
			qr_head.setLayoutParams(headParams);
			qr_head.setImageResource(R.drawable.ic_launcher);
			/*
			 * 获取二维码图片
			 */
			Bitmap qrCodeBitmap = BitmapLoader.decodeSampled(qrContent, 1000, 1000);
			// A null bitmap ends the method without rendering or saving anything.
			if (qrCodeBitmap!=null) {
				erweima.setImageBitmap(qrCodeBitmap);
				// The off-screen layout is rendered at screen size. The poster is saved to
				// mrhbnew_pic at quality 100, and its path is stored under prefKey only when both
				// steps succeed.
				Bitmap sc = ScreenshotUtil.capture(rl, screen_width, screen_height);
				if (sc != null) {
					File png=saveBitmap(pngFileName,"mrhbnew_pic" , sc, 100);
					if (png!=null) {
						helper.appContext.setString(prefKey,png.getAbsolutePath());//记录二维码图像的地址
						logDebug("二维码生成成功");
					}
				}
			}
			
			
		}
	}
	
	/**
	 * 根据本地和服务器的参数刷新用户信息
	 * @return 是否获取成功
	 */
	public static boolean refreshUserInfo(Context cont) {
		/**
		 * 从服务器检查用户信息
		 */
		final ActivityHelper helper=new ActivityHelper(cont);
		/*
		 * 判断是否是强制查询
		 */
		if (checkThrottle(helper, "timegetdayearn", 60*60*1000)) {
			/*
			 * 强制查询
			 */
			return fetchUserData(helper, true);
		}else {
			// Within an hour of the last forced query (timestamp key timegetdayearn) the request
			// goes out with isQuery=false. checkThrottle stamps the new time whenever it allows a
			// forced query.
			return fetchUserData(helper, false);
		}
		
	}
	/*
	 * 带参数获取个人信息
	 */
	private static boolean fetchUserData(ActivityHelper helper,boolean isQueryTodayearn){
		// Returns true only when the response code is 1, and then persists each section it reads.
		// Any other code changes nothing locally. The cookie stored in appContext is sent with the
		// signed request.
		HashMap<String, String> headers=new HashMap<String,String>();
		String resultString = helper.apiHelper.signRequestWithKey("/mobile/home/data2?isQuery="+isQueryTodayearn,helper.appContext.getString("cookie"),headers);
		int code = JsonUtils.getInt(resultString, "code");
		String data = JsonUtils.getString(resultString, "data");
		if (code == 1) {
			/**
			 * 获取数据
			 */
			/*
			 * 解析群数据
			 */
			String grouplinksString = JsonUtils.getString(data, "groupInfo");
			/*
			 * 解析积分类型数据和积分转换数据
			 */
			String pointInfoString = JsonUtils.getString(data, "pointInfo");
			/*
			 * 解析用户信息
			 */
			String normalUserInfoString = JsonUtils.getString(data, "userInfo");
			
			/*
			 * 状态判断：服务器有数据就存本地，服务器没数据就拿本地的
			 */
			if (!isNullOrEmpty(normalUserInfoString)) {
				helper.appContext.setString("userInfoStr", normalUserInfoString);
			}else{
				normalUserInfoString=helper.appContext.getString("userInfoStr");
			}
			UserInfo userInfo = helper.appContext.jsonToUser(grouplinksString, pointInfoString,
					normalUserInfoString);
			
			/**
			 * 修改昵称和UID
			 */
			if ("游客".equals(userInfo.getNickname())) {
				// A guest nickname gets the user id appended, e.g. id 42 becomes 游客42.
				userInfo.setNickname("游客"+userInfo.getUserId());
			}
			helper.appContext.setString("UserId",userInfo.getUserId());
			

			/*
			 * 获取分享次数
			 */
			String  countInfoString = JsonUtils.getString(data, "countInfo");
			int shareCount = JsonUtils.getInt(countInfoString, "shareCount");
			userInfo.setShareCount(shareCount);
			int shareLimit = JsonUtils.getInt(data, "shareLimit");
			// A zero or negative limit becomes 5; the value is stored as a float.
			if (shareLimit<=0) {
				shareLimit=5;
			}
			helper.appContext.setFloat("shareLimit", shareLimit);
		
			
			
			/*
			 * 存储用户信息
			 */
			helper.appContext.initUser(userInfo);
			
			/**
			 * 获取渠道限制的积分参数
			 */
			String rechargeLimit = JsonUtils.getString(data, "channelLimitInfo");
			// point1 and point2 are read as ints and stored as floats; point1 is also passed to
			// JhWallManager as its limit, with the user's balance.
			float limitPoint1 = JsonUtils.getInt(rechargeLimit, "point1");
			float limitPoint2 = JsonUtils.getInt(rechargeLimit, "point2");
			helper.appContext.setFloat("point1", limitPoint1);
			helper.appContext.setFloat("point2", limitPoint2);
			JhWallManager.setLIMIT_POINT((int) limitPoint1);
			JhWallManager.setUserAvailablePoint(userInfo.getBalance());
			/*
			 * 存储分享的参数
			 */
			String multShareInfoString = JsonUtils.getString(data, "multShareInfos");
			parseShareParams(helper, multShareInfoString);
			/*
			 * 每次刷新数据都会用用户信息中的头像路径更新本地的头像
			 */
			String headUrl = userInfo.getAvatar();
			// Only avatar URLs starting with http are handled; other values leave UserHeadPic
			// unchanged. headUrl must not be null here.
			if(headUrl.startsWith("http")){
				/*
				 * 下载指定地址图片到本地目录
				 */
				String[] split = headUrl.split("/");
				// The last path segment becomes the cache name, e.g. .../a/b/123 gives 123.jpg. An
				// existing file under StoragePaths.root is reused without downloading.
				String fileName=split[split.length-1];
				if (!fileName.endsWith(".jpg")&&!fileName.endsWith(".png")) {  
					fileName+=".jpg";
				}
				
				File pngFile = new File(StoragePaths.root+"my_head_pic"+"/"+fileName);
				if(!pngFile.exists()){
					Bitmap bitMap = HttpUtils2.downloadBitmap(headUrl,"");
					if (bitMap!=null) {
						File file=saveBitmap(fileName,"my_head_pic",bitMap,100);
						if (file!=null) {
							helper.appContext.setString("UserHeadPic",file.getAbsolutePath());//记录更新后的头像地址
						}else {
							helper.appContext.setString("UserHeadPic","");//给默认头像
						}
					}else {
						helper.appContext.setString("UserHeadPic","");//给默认头像
					}
					
				}else{//存在就直接替换
					helper.appContext.setString("UserHeadPic",pngFile.getAbsolutePath());//记录更新后的头像地址
				}
				
			}
			/**
			 * 获取二维码信息
			 */
			String  qrCodeInfoString = JsonUtils.getString(data, "qrCodeInfo");
			if (!isNullOrEmpty(qrCodeInfoString)) {
				/*
				 * 解析数据
				 */
				String url = JsonUtils.getString(qrCodeInfoString, "url");
				/*
				 * 获取偏移位置
				 */
				helper.appContext.setInt("erweima_leftmargin", JsonUtils.getInt(qrCodeInfoString, "x"));
				helper.appContext.setInt("erweima_topmargin", JsonUtils.getInt(qrCodeInfoString, "y"));
				/*
				 * 开启线程下载
				 */
				scheduleQrDownload(helper, url);
			}
			return true;
		}
		return false;
	}
	
	/**
	 * 开启线程下载
	 * @param helper
	 * @param url
	 */
	public static void scheduleQrDownload(ActivityHelper helper,String url){
		/*
		 * 下载到缓存文件
		 */
		File bgfile = new File(helper.appContext.getString("erweima_bgfile"));
		// Starts QrCodeSaveTask only when the file named by erweima_bgfile is missing, so an
		// existing background is not fetched again.
		if (!bgfile.exists()) {
			new Thread(new QrCodeSaveTask(url, helper)).start();
		}
	}
	
	

	/**
	 * 设置分享的参数
	 * @param helper
	 * @param jsonString
	 */
	private static void parseShareParams(ActivityHelper helper,String jsonString)  {
		try {
			// Any parse error, including a non-array string or an item that is not an object,
			// silently stops processing; items already stored stay stored.
			JSONArray multShareArray = new JSONArray(jsonString);
			for (int i = 0; i < multShareArray.length(); i++) {
				JSONObject itemObj = multShareArray.optJSONObject(i);
				int typeInt = itemObj.optInt("type");
				// Each type goes to its own key: 0 shareNormalParams, 1 shareCircleParams, 2
				// shareWxParams, 3 shareQzoneParams, 4 shareQQParams. Other types are ignored, and
				// a later item of the same type overwrites an earlier one. Types 1 and 2 also
				// store their url separately.
				switch (typeInt) {
				case 0:
				{
					/*
					 * 拿到参数
					 */
					String url = itemObj.optString("url");
					String descript = itemObj.optString("descript");
					String title = itemObj.optString("title");
					String icon = itemObj.optString("icon");
					/*
					 * 存储
					 */
					ShareParams shareNormalParams = new ShareParams();
					shareNormalParams.setContent(descript);
					shareNormalParams.setImageUrl(icon);
					shareNormalParams.setTitle(title);
					shareNormalParams.setLinkUrl(url);
					shareNormalParams.setLinkUrl(url);
					helper.appContext.setObject("shareNormalParams",shareNormalParams);
				}
					break;
				case 2:
				{
					/*
					 * 拿到参数
					 */
					String url = itemObj.optString("url");
					String descript = itemObj.optString("descript");
					String title = itemObj.optString("title");
					String icon = itemObj.optString("icon");
					/*
					 * 存储
					 */
					ShareParams shareNormalParams = new ShareParams();
					shareNormalParams.setContent(descript);
					shareNormalParams.setImageUrl(icon);
					shareNormalParams.setTitle(title);
					shareNormalParams.setLinkUrl(url);
					shareNormalParams.setLinkUrl(url);
					helper.appContext.setObject("shareWxParams",shareNormalParams);
					helper.appContext.setString("erweima_wxUrl",url);
					
				}
					break;
				case 1:
				{
					/*
					 * 拿到参数
					 */
					String url = itemObj.optString("url");
					String descript = itemObj.optString("descript");
					String title = itemObj.optString("title");
					String icon = itemObj.optString("icon");
					/*
					 * 存储
					 */
					ShareParams shareNormalParams = new ShareParams();
					shareNormalParams.setContent(descript);
					shareNormalParams.setImageUrl(icon);
					shareNormalParams.setTitle(title);
					shareNormalParams.setLinkUrl(url);
					shareNormalParams.setLinkUrl(url);
					helper.appContext.setObject("shareCircleParams",shareNormalParams);
					helper.appContext.setString("erweima_pyqUrl",url);
				}
					break;
				case 3:
				{
					/*
					 * 拿到参数
					 */
					String url = itemObj.optString("url");
					String descript = itemObj.optString("descript");
					String title = itemObj.optString("title");
					String icon = itemObj.optString("icon");
					/*
					 * 存储
					 */
					ShareParams shareNormalParams = new ShareParams();
					shareNormalParams.setContent(descript);
					shareNormalParams.setImageUrl(icon);
					shareNormalParams.setTitle(title);
					shareNormalParams.setLinkUrl(url);
					shareNormalParams.setLinkUrl(url);
					helper.appContext.setObject("shareQzoneParams",shareNormalParams);
				}
					break;
				case 4:
				{
					/*
					 * 拿到参数
					 */
					String url = itemObj.optString("url");
					String descript = itemObj.optString("descript");
					String title = itemObj.optString("title");
					String icon = itemObj.optString("icon");
					/*
					 * 存储
					 */
					ShareParams shareNormalParams = new ShareParams();
					shareNormalParams.setContent(descript);
					shareNormalParams.setImageUrl(icon);
					shareNormalParams.setTitle(title);
					shareNormalParams.setLinkUrl(url);
					shareNormalParams.setLinkUrl(url);
					helper.appContext.setObject("shareQQParams",shareNormalParams);
				}
					break;

				default:
					break;
				}
			}
		} catch (Exception e) {
		}
			
		

		}
	/**
	 * 判断限制时间来确定是否请求
	 * @param helper
	 * @param prefName 存储时间的key
	 * @param intervalLimit 时间限制毫秒
	 * @return true 允许进行请求  false不允许请求
	 */
	public static boolean checkThrottle(ActivityHelper helper,String prefName,long intervalLimit) {
		// Returns true and stamps the current time when the stored value is 0, when the clock has
		// moved backwards, or once intervalLimit has passed. Otherwise it returns false and keeps
		// the old stamp. With a limit of 3600000, a stamp of 1000 and a current time of 3601000
		// give true.
		boolean isNotInOneHour=true;
		long t1 = System.currentTimeMillis();
		long t0 = helper.appContext.getLong(prefName);
		if (t0==0) {
			helper.appContext.setLong(prefName, t1);
		}else {
			if (t1-t0<0) {
				helper.appContext.setLong(prefName, t1);
			}else if ((t1 - t0) >= intervalLimit) {
				helper.appContext.setLong(prefName, t1);
			}else {
				/*
				 * 处于限制时间内，就不拿了
				 */
				isNotInOneHour=false;
				logDebug("t2-t1="+(t1 - t0));
			}
		}
		
		return isNotInOneHour;
	}
	
	
	/**
	 * 判断是否安装微信
	 * @param context
	 * @return
	 */
	public static boolean hasWeChat(Context context){
         // Scans all installed packages for one exact package name; a null list counts as not
         // installed.
         List<PackageInfo> pinfo = context.getPackageManager().getInstalledPackages(0);
         if(pinfo != null){
        	 for(int i=0;i<pinfo.size();i++){
        		 String pn = pinfo.get(i).packageName;
        		 if(pn.equals("com.tencent.mm")){
        			 return true;
        		 }
        	 }
         }
		return false;	
	}
	
	/**
	 * 计算输入的两个日期相差天数，
	 * @param startTime 开始时间:yyyy-MM-dd
	 * @param endTime 结束时间:yyyy-MM-dd
	 * @return
	 */
	public static long daysBetween(String startTime,String endTime){
		long daysBetween = 0;
		SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd",Locale.getDefault());
		try {
			Date beginTime = sdf.parse(startTime);
			Date endTime1 = sdf.parse(endTime);
			// Whole days come from truncating division of milliseconds, so one day and 23 hours
			// apart gives 1. The result is negative when endTime is earlier, and a parse failure
			// leaves 0.
			daysBetween=(endTime1.getTime()-beginTime.getTime())/1000/3600/24;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return daysBetween;
		
	}
	/**
	 * 判断是否要重置一日重置的数据
	 * @param cont
	 * @return false 需要重置
	 */
	public static boolean checkDailyReset(Context cont){
		// On first use, stores today's date under dayIsToday and returns true. Later, it returns
		// false only when at least one day has passed since the stored date, saving the new date
		// first, so the reset signal fires once per new day. A stored date later than today gives
		// a negative gap and returns true.
		ActivityHelper helper=new ActivityHelper(cont);
			/**
			 * 每日置零的数据
			 */
			//如果今天的日期为空，就给今天设定日期
			SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd",Locale.getDefault());
			String format=null;
			if(TextUtils.isEmpty(helper.appContext.getString("dayIsToday"))){
				format = sdf.format(new Date());
				helper.appContext.setString("dayIsToday", format);
			}else{//过一天就重置
				format = sdf.format(new Date());
				long daysBetween = AppUtils.daysBetween(helper.appContext.getString("dayIsToday"),format);
				if(daysBetween>=1){//当日期超过一天时，记录新的日期
					helper.appContext.setString("dayIsToday", format);
					return false;
				}
			}
			
		return true;
		
	}
		
	
	
	
	
	
}

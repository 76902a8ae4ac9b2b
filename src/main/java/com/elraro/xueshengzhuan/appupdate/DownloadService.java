/*
 * Downloads an APK over HTTP into an "xszhuan" folder on external storage, resuming a partial
 * ".apk.tmp" file with an HTTP Range request and renaming it to ".apk" when the transfer finishes.
 * onStartCommand reads its options from the intent, builds the file paths, and then either reuses
 * an existing APK or starts a DownloadTask thread. That thread calls downloadUpdateFile and
 * reports the outcome to DownloadHandler with message codes 0, 1 and 2, while the copy loop sends
 * 100, 101 and 102 for the progress dialog. downloadedBytes, fileLength and isCencel are shared by
 * the service and the worker thread.
 */
package com.elraro.xueshengzhuan.appupdate;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.vellator.xinchunhongbao.R;
import com.elraro.xueshengzhuan.ActivityHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadService extends Service{
	boolean deleteExisting;
	boolean showNotification;
	boolean showProgressDialog;
	private String downloadUrl;
	String apkName;
	private int state;
	/**
	 * Byte offset to resume from: the temp file's size before the request, reset to 0 when the
	 * server will not serve a range.
	 */
	private long downloadedBytes;
	int appId;
	String cookie;
	String cue="";
	private File downloadDir = null;
	private File tempFile = null;
	File apkFile;
	ActivityHelper session;
	NotificationManager notificationManager = null;
	Notification notification = null;
	/**
	 * When set to true, the copy loop returns -2 at its next chunk; the temp file is kept.
	 */
	public boolean isCencel=false;
	/**
	 * Total APK length in bytes, taken from Content-Length or from the total after "/" in
	 * Content-Range; for an APK that already exists it holds that file's size. It is the divisor
	 * for progress.
	 */
	int fileLength = 0;
	private Handler handler=new DownloadHandler(this);
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A null intent skips all work, and only the default result is returned.
		if(intent!=null){
			isCencel=false;
			session = new ActivityHelper(this);
			downloadUrl=intent.getStringExtra("DownUrl");
			apkName=intent.getStringExtra("ApkName");
			state=intent.getIntExtra("state", 120);
			cue=intent.getStringExtra("cue");
			appId=intent.getIntExtra("appId", 0);
			cookie=intent.getStringExtra("cookie");
			showNotification=intent.getBooleanExtra("isNotification", false);
			showProgressDialog=intent.getBooleanExtra("isShowProDialog", false);
			deleteExisting=intent.getBooleanExtra("isDeleteExist", false);
			
			// The paths are built from apkName, so the check below stops names like "../x" that
			// resolve outside the folder; in that case nothing is downloaded.
			downloadDir = new File(Environment.getExternalStorageDirectory(), "xszhuan");
			tempFile = new File(downloadDir.getPath(), apkName + ".apk.tmp");
			apkFile = new File(downloadDir.getPath(), apkName + ".apk");
			if (!isInsideDir(downloadDir, tempFile) || !isInsideDir(downloadDir, apkFile)) {
				return super.onStartCommand(intent, flags, startId);
			}
			
			if (showNotification){
				notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
				notification = new Notification.Builder(this).setSmallIcon(R.drawable.ic_launcher).setTicker("开始下载")
						.setContentTitle(apkName).setContentText("下载进度:"+ 0 + "%").build();
				notificationManager.notify(0, notification);
			}
			// Reset on every start so an earlier run's offset is not reused; DownloadTask reloads
			// it from the temp file if one exists.
			downloadedBytes = 0;
			// A finished APK is either deleted and fetched again, or kept: its size goes into
			// fileLength and message 0 is sent at once, with no network request.
			if (apkFile.exists()) {
				if(deleteExisting){
					apkFile.delete();
					new Thread(new DownloadTask()).start();
				}else{
					fileLength = readAvailableBytes(apkFile);
					handler.sendEmptyMessage(0);
				}
					return super.onStartCommand(intent, flags, startId);
			}
			new Thread(new DownloadTask()).start();
		}
		return super.onStartCommand(intent, flags, startId);
	}
	
	/**
	 * Compares canonical paths, which resolve ".." and symbolic links. Appending the separator
	 * keeps a sibling such as "xszhuan2" from matching the prefix. An IOException counts as
	 * outside.
	 */
	private static boolean isInsideDir(File dir, File f) {
		try {
			String base = dir.getCanonicalPath() + File.separator;
			return f.getCanonicalPath().startsWith(base);
		} catch (IOException e) {
			return false;
		}
	}
	
	/**
	 * For a local file, available() gives the remaining byte count, which is used here as the
	 * size. Any error yields 0, so the download restarts from the beginning.
	 */
	final int readAvailableBytes(File f) {
		int result = 0;
		try {
			FileInputStream fis = new FileInputStream(f);
			result = fis.available();
			fis.close();
		} catch (Exception e) {
		}
		return result;
	}
	
	class DownloadTask implements Runnable{
		
		/**
		 * Obtained when the task is built and sent once per run, on whichever branch ends it.
		 */
		Message message= handler.obtainMessage();
		@Override
		public void run() {
			message.what=0;
			try {
				if (!downloadDir.exists()) {
					downloadDir.mkdirs();
				}
				if (!tempFile.exists()) {
					tempFile.createNewFile();
				} else {
					downloadedBytes = readAvailableBytes(tempFile);
				}
				// A result above 0 means finished (bytes now in the file, or 1 when it was already
				// complete). -2 means cancelled. Any other value, such as -1 or 0, is reported as
				// code 1 with a network-error text.
				long rValue = downloadUpdateFile(downloadUrl, tempFile);
				if (rValue > 0) {
					tempFile.renameTo(apkFile);
					handler.sendMessage(message);
				}else if(rValue ==-2){
					message.what=2;
					handler.sendMessage(message);
				} else {
					message.what = 1;
					message.obj = "网络异常";
					handler.sendMessage(message);
				}
			} catch (Exception e) {
				e.printStackTrace();
				message.what = 1;
				if(e.getMessage()!=null){
					message.obj = e.getMessage();
				}else{
					message.obj = "网络异常";
				}
				
				handler.sendMessage(message);
			}
			
		}
	}
	
	public long downloadUpdateFile(String file_url, File target)
			throws Exception {
		int byteReaded = -1;
		HttpURLConnection conn = null;
		InputStream is = null;
		RandomAccessFile fos = null;
		try {
			URL url = new URL(file_url);
			conn = (HttpURLConnection) url.openConnection();
			conn.setRequestProperty("User-Agent", "PacificHttpClient");
			// getHeaderField sends the request, so the Range header has to be set before it; this
			// connection cannot take new request properties afterwards.
			if (downloadedBytes > 0) {
				conn.setRequestProperty("Range", "bytes=" + downloadedBytes + "-");
				String sRange = conn.getHeaderField("Accept-Ranges");
				if (!"bytes".equals(sRange)) {
					downloadedBytes = 0;
					tempFile.delete();
					tempFile.createNewFile();
					fileLength = Integer.parseInt((conn.getHeaderField("Content-Length")));
				} else {
					String hValue = conn.getHeaderField("Content-Range");
					if (hValue == null) {
						downloadedBytes = 0;
						tempFile.delete();
						tempFile.createNewFile();
						fileLength = Integer.parseInt((conn.getHeaderField("Content-Length")));
					} else {
						// For example, "bytes 1000-4999/5000" gives fileLength 5000. With no "/"
						// past index 0, fileLength keeps its earlier value.
						int i = hValue.lastIndexOf("/");
						if (i > 0) {
							fileLength =Integer.parseInt(hValue.substring(i+ 1));	
						}
						conn.disconnect();
						// The probe connection has already connected, so a fresh one is opened,
						// and its Range header is set again below before it connects.
						conn = (HttpURLConnection) url.openConnection();
					}
				}
			} else {
				fileLength = Integer.parseInt((conn.getHeaderField("Content-Length")));
			}
			conn.setConnectTimeout(30000);
			conn.setReadTimeout(30000);
			// A missing Content-Length makes parseInt throw, and the catch turns that into -1 as
			// well.
			if (fileLength <= 0) {
				return -1;
			}
			// 发送消息初始化进度条
			if(showProgressDialog){
				handler.sendEmptyMessage(100);
			}
			if (downloadedBytes > 0) {
				conn.setRequestProperty("Range", "bytes=" + downloadedBytes + "-");
			}
			// Nothing is left to fetch: an offset of 5000 out of 5000 returns 1, which
			// DownloadTask treats as success.
			if(downloadedBytes >= fileLength){
				return 1l;
			}
			// This exception is caught by this method's own catch and becomes -1.
			if (conn.getResponseCode() == 404) {
				throw new Exception("fail!");
			}
			// "rwd" writes content to storage synchronously, and seek places new bytes after the
			// kept partial data.
			fos = new RandomAccessFile(target, "rwd");
			fos.seek(downloadedBytes);
			// Counting starts at the resume offset, so progress includes bytes from earlier runs.
			byteReaded = (int) downloadedBytes;
			is = conn.getInputStream();
			byte[] buffer = new byte[65536];
			int read;
			while ((read = is.read(buffer)) > 0) {
				if (isCencel) {
					return -2;
				}
				fos.write(buffer, 0, read);
				byteReaded += read;
				// 2500 of 5000 bytes gives 50.0. The notification text casts to long so that
				// byteReaded * 100 cannot overflow int.
				double down = 100.0 * byteReaded / fileLength;
				// 更新通知栏
				if (showNotification) {
					notification = new Notification.Builder(this).setSmallIcon(R.drawable.ic_launcher).setContentTitle(apkName)
							.setContentText("下载进度:" + (long) byteReaded * 100 / fileLength + "%").build();
					notificationManager.notify(0, notification);
				}
				if(showProgressDialog){
					// 发送消息设置当前下载进度
					Message msg = new Message();
					msg.what = 101;
					msg.arg2 = (int) down;
					msg.arg1 = byteReaded;
					handler.sendMessage(msg);
				}
			}
		} catch (Exception e) {
			// Any failure returns -1, while the temp file keeps its data for a later resume.
			byteReaded = -1;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
			if (is != null) {
				is.close();
			}
			if (fos != null) {
				fos.close();
			}
			//  发送消息关闭进度条
			if(showProgressDialog){
				// Sent on every exit while the dialog is shown, including the -1, 1 and -2
				// returns.
				handler.sendEmptyMessage(102);
			}
		}
		return byteReaded;
	}
}

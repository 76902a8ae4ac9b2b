/*
 * Reads the signing certificates of an installed package through PackageManager, encodes each one
 * with SignatureEncoder and joins the results in array order.
 */
package com.elraro.xueshengzhuan.signature;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

/**
 * A helper class that fetches the current signature of an application.
 * 
 */
public class SignatureHelper {
	Context context;
	
	public SignatureHelper(Context context){
		this.context=context;
	}
	
	public String getSignature(String packageName) {
		Signature[] signatures = fetchSignatures(context, packageName);
		StringBuilder builder = new StringBuilder();
		String flag="";
		// An unknown package, or one without signatures, yields "".
		if (signatures != null && signatures.length > 0) {
			for (int i = 0; i < signatures.length; i++) {
				flag = SignatureEncoder.encode(signatures[i].toByteArray());
				builder.append(flag);
			}
			return builder.toString();
		}
		return "";
	}
	/**
	 * NameNotFoundException is swallowed, so a package that is not installed returns null rather
	 * than throwing.
	 */
	private Signature[] fetchSignatures(Context context, String packageName) {
		PackageInfo packageInfo;
		Signature[] signatures = null;
		PackageManager packageManager = context.getPackageManager();
		try {
			packageInfo = packageManager.getPackageInfo(packageName,PackageManager.GET_SIGNATURES);
			if (packageInfo != null) {
				signatures = packageInfo.signatures;
			}
		} catch (PackageManager.NameNotFoundException e) {
		}
		return signatures;
	}
}

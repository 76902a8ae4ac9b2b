/*
 * Request callback that only logs the response body and ignores start, progress and failure
 * events.
 */
package com.lb.lbsdkwall.manager;

import com.vellator.jh.wall.util.LogUtil;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class  EmptyCallback extends RequestCallBack<String>{

	@Override
	public void onStart() {
		
	}

	@Override
	public void onLoading(long total, long current, boolean isUploading) {
		
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		LogUtil.log(responseInfo.result);
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		
	}

}

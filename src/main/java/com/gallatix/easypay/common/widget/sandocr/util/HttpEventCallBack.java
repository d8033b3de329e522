/*
 * Callback interface for HTTP requests keyed by an int id, reporting failure with a result code
 * and text, success, and received lengths.
 */
package com.gallatix.easypay.common.widget.sandocr.util;

public interface HttpEventCallBack {
	
	enum HttpRetId
	{
		EHttpRecvHeader,
		EHttpResSucceeded,
		EHttpResCanceled,
		EHttpResFailed,
		EHttpResTimerOut,
		EHttpResException,
		EHttpBadGATE
	};
	
    public void onHttpFail(int nID, HttpRetId nRet, String strRet);
    
    public void onHttpSuccess(int nID, Object userInfo);
    
	public void OnHttpReceived(int nID, long len, long lenTotal);

}

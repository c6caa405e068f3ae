// Stand-in for the XG push callback (XGIOperateCallback): told how a push registration went.
package com.tencent.android.tpush;

public interface XGIOperateCallback {

	void onSuccess(Object data, int flag);

	void onFail(Object data, int errCode, String msg);
}

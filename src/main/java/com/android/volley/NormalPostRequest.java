/*
 * Sends a Volley request and hands the response body, as a string, to an HttpUtils callback tagged
 * with a request code. The constructor fills in null parameter values, and headers fall back to
 * the defaults when none are given. The body is decoded with the response charset, then
 * deliverResponse reads its JSON "status" field. A status of -1 posts "crm.logout" on the default
 * EventBus instead of calling back. A body that fails to parse is reported with code 401, other
 * bodies go to RequestSuccess, and network errors are reported with code 400.
 */
package com.android.volley;

import android.util.Log;

import com.android.volley.toolbox.HttpHeaderParser;
import com.crm.util.HttpUtils;
import com.ypy.eventbus.EventBus;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 以字符串形式获取HTTP请求结果，并通过回调返回
 *
 */

public class NormalPostRequest extends Request<String> implements Response.ErrorListener {

    private HttpUtils.RequestCallback mCallBack;
    private Map<String, String> mMap;
    private Map<String, String> mHeader;
    private int mRequestCode;

    /**
     * @param method      请求方式
     * @param post_url    请求的Url
     * @param callBack    结果回调
     * @param RequestCode 请求码
     * @param map         请求参数，值为null时替换为空字符串
     * @param header      请求头
     */
    public NormalPostRequest(int method, String post_url, final HttpUtils.RequestCallback callBack, int RequestCode, Map<String, String> map, Map<String, String> header) {

        // Volley delivers errors to this listener: it reports them to the caller.
        super(method, post_url, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Log.e("onErrorResponse", volleyError.toString());
                callBack.RequestFailure(400, "" + volleyError.toString(), RequestCode);
            }
        });
        mMap = map;
        // A null map becomes an empty one, so getParams never returns null.
        if (mMap == null) {
            mMap = new HashMap<String, String>();
        }
        // Values are replaced in place, which changes the caller's map; for example {"name": null}
        // becomes {"name": ""}.
        for (String key : mMap.keySet()) {
            if (mMap.get(key) == null) {
                mMap.put(key, "");
            }
        }
        mHeader = header;
        mCallBack = callBack;
        mRequestCode = RequestCode;
        Log.i("NormalPostRequest", "@@@@@@@@@@@@请求信息：请求码=" + mRequestCode + "\nurl=" + post_url + "\n header=" + header + "\n params=" + mMap);
    }

    //返回请求参数
    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        return mMap;
    }

    //返回请求头信息，未设置时使用默认请求头
    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // A null or empty header map both fall back to the base request's headers.
        if (mHeader == null || mHeader.size() == 0) {
            return super.getHeaders();
        }
        return mHeader;
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        Response<String> volleyResponse = null;
        try {
            // The charset comes from the response headers, so a UTF-8 body is only read correctly
            // if the server declares it.
            String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            Log.i("NormalPostRequest", "parseNetworkResponse=" + json);
            volleyResponse = Response.success(json, HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        } catch (Exception e) {
            return Response.error(new ParseError(e));
        }
        return volleyResponse;
    }

    @Override
    protected void deliverResponse(String response) {
        Log.i("NormalPostRequest", "&&&&&&&&请求结果：请求码=" + mRequestCode + "\n" + response.toString());
        try {
            // A body that is not a JSON object, or has no integer "status", throws here and is
            // reported as failure 401 without calling RequestSuccess.
            JSONObject obj = new JSONObject(response);
            // For example {"status":-1} only posts the logout event, while {"status":0} reaches
            // RequestSuccess with the whole raw string.
            if (obj.getInt("status") == -1) {
                EventBus.getDefault().post("crm.logout");
                return;
            }
        } catch (Exception e) {
            try {
                e.printStackTrace();
                mCallBack.RequestFailure(401, e.toString(), mRequestCode);
            } catch (Exception ee) {
                ee.printStackTrace();
                mCallBack.RequestFailure(401, ee.toString(), mRequestCode);
            }
            return;
        }
        try {
            if (mCallBack != null) {
                mCallBack.RequestSuccess(response, mRequestCode);
            }
        } catch (Exception e) {
            e.printStackTrace();
            mCallBack.RequestFailure(401, e.toString(), mRequestCode);
        }
    }

    @Override
    public Response.ErrorListener getErrorListener() {
        // Returns this object, so the error handler that logs the request code is the one exposed
        // here.
        return this;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        Log.e("NormalPostRequest", "***********请求失败：请求码=" + mRequestCode + "\n" + volleyError.toString());
        mCallBack.RequestFailure(400, "" + volleyError.toString(), mRequestCode);
    }

    @Override
    public RetryPolicy getRetryPolicy() {
        // Allows a 10000 ms timeout with zero retries, and a new policy is built on every call.
        return new DefaultRetryPolicy(10000, 0, 1.0f);
    }
}

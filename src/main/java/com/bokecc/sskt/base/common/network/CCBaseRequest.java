/*
 * Base class for the SDK's HTTP requests: it supplies common headers, turns a JSON response into a
 * result plus responseCode and responseMessage, and sends that result down a success or failure
 * path. parserTask and finishTask override BaseRequest hooks, and parserTask sets the code that
 * finishTask tests, so finishTask only makes sense after parserTask has run on the same instance.
 * Subclasses act as the RequestListener: their onParserBody builds the result object, onHandleCode
 * can intercept it, and onRequestSuccess or onRequestFailed forward to the CCRequestCallback held
 * here. Each method first asks PatchProxy and, when it reports the call as supported, returns that
 * result instead of running its own body.
 */
package com.bokecc.sskt.base.common.network;

import android.content.Context;
import android.util.Base64;

import com.bokecc.common.application.ApplicationData;
import com.bokecc.common.http.BaseRequest;
import com.bokecc.common.utils.Tools;
import com.bokecc.robust.ChangeQuickRedirect;
import com.bokecc.robust.PatchProxy;
import com.bokecc.robust.PatchProxyResult;
import com.bokecc.sskt.base.common.util.SharedPreferencesUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class CCBaseRequest<T> extends BaseRequest {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final int SUCCESS_OPERATION = 0; // 正常
    /**
     * Shared by every request instance because it is static, and sent as the token header; it
     * stays empty unless some code assigns it.
     */
    protected static String token = "";
    /**
     * Read once when the class loads, then reused for the ClientID header and for the did entry of
     * phoneInfo.
     */
    private static final String androidId = Tools.getAndroidID();

    protected CCRequestCallback<T> callback;

    private String keyCode = "code";
    private String keyMessage = "message";
    private String keyErrorMsg = "errorMsg";

    private String keyData = "data";

    /**
     * Starts at -1, so a request counts as failed unless parsing sets it to 0 (SUCCESS_OPERATION).
     */
    protected int responseCode = -1;
    protected String responseMessage = "";

    private int language = 0;//0中,1英

    public CCBaseRequest(){}

    public CCBaseRequest(Context context, CCRequestCallback<T> callback){
        super(context);
        this.callback = callback;
    }

    public CCBaseRequest(CCRequestCallback<T> callback){
        this.callback = callback;
    }

    @Override
    public Map<String, String> getRequestHeaders() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 708, new Class[0], Map.class);
        if (proxyResult.isSupported) {
            return (Map) proxyResult.result;
        }
        // Re-read from preferences on every call, so a language change applies to the next
        // request; 0 sends app_lang zh and any other value sends en.
        language = SharedPreferencesUtils.getInt(ApplicationData.globalContext, "language", 0);
        Map<String,String> params = new HashMap<>();
        params.put("version", Tools.getVersionName());
        params.put("SDKVersion", "6.10.13");
        params.put("phoneInfo",getPhoneInfo());
        params.put("token",token);
        params.put("ClientID", encodeStr(androidId));
        params.put("client","android");
        params.put("app_lang",language == 0 ? "zh" : "en");
        return params;
    }

    /**
     * Base64-encodes the UTF-8 bytes, then URL-encodes that text with the one-argument
     * URLEncoder.encode, which uses the platform default charset. If URL-encoding throws, the
     * plain Base64 text is returned; if the Base64 step throws, the input comes back unchanged.
     */
    private String encodeStr(String str) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 709, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        try {
            // Base64.URL_SAFE makes '+' and '/' become '-' and '_'. URL-encoding the
            // result then mostly touches '=' padding and the trailing newline.
            String encode = new String(Base64.encode(str.getBytes("UTF-8"), Base64.URL_SAFE));
            try {
                encode = URLEncoder.encode(encode);
            } catch (Exception e) {
                e.printStackTrace();
                return encode;
            }
            return encode;
        } catch (Exception e) {
            e.printStackTrace();
            return str;
        }
    }

    /**
     * Builds sv=…;pm=…;ss=W*H;did=…; with the system version and phone model URL-encoded one by
     * one, then passes the whole string through encodeStr. For a 1080 by 1920 screen the ss part
     * reads ss=1080*1920. If a URL-encoding step throws, that field is left empty and the header
     * is still built.
     */
    private String getPhoneInfo() {
        String systemVersion = "";
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 710, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        try {
            systemVersion = URLEncoder.encode(Tools.getSystemVersion(), "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String phoneModel = "";
        try {
            phoneModel = URLEncoder.encode(Tools.getPhoneModel(), "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return encodeStr("sv=" + systemVersion + ";pm=" + phoneModel + ";ss=" + (Tools.getScreenWidth() + "*" + Tools.getScreenHeight()) + ";did=" + androidId + ";");
    }

    @Override
    public Object parserTask(String response) throws Exception {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 711, new Class[]{String.class}, Object.class);
        if (proxyResult.isSupported) {
            return proxyResult.result;
        }
        // A null or empty body still reaches onParserBody, as an empty JSONObject. responseCode
        // keeps its earlier value (-1 on a fresh request), so finishTask reports failure unless
        // the subclass sets the code.
        if(response == null || response.length() == 0){
            JSONObject jsonObject = new JSONObject();
            return requestListener.onParserBody(jsonObject);
        }
        JSONObject jsonObject = new JSONObject(response);
        String result = jsonObject.optString("result");
        // For FAIL, code and message come from the nested error object; without one, only
        // error_msg is read and responseCode keeps -1. Returning null means onParserBody is never
        // called. Example: {"result":"FAIL","error":{"code":5,"message":"x"}} leads finishTask to
        // call onRequestFailed(5, "x").
        if(result != null && result.equals("FAIL")){
            JSONObject error = jsonObject.optJSONObject("error");
            if(error != null){
                responseCode = error.optInt(keyCode);
                responseMessage = error.optString(keyMessage);
            }else{
                responseMessage = jsonObject.optString("error_msg");
            }
            return null;
        }else if(result != null && result.equals("error")){
            responseMessage = jsonObject.optString(keyErrorMsg);
            return null;
        }else if(result != null && result.equals("OK")){
            responseCode = 0;
            if(!jsonObject.isNull(keyData)){
                JSONObject data = jsonObject.optJSONObject(keyData);
                if(data != null){
                    return requestListener.onParserBody(data);
                }else{
                    return requestListener.onParserBody(jsonObject);
                }
            }else{
                return requestListener.onParserBody(jsonObject);
            }
        }else{
            return requestListener.onParserBody(jsonObject);
        }
    }

    @Override
    public void finishTask(Object result) {
        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 712, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        // onHandleCode runs first; when it returns true, neither the failure path nor the success
        // path runs.
        if(requestListener != null && requestListener.onHandleCode(responseCode,responseMessage,result)){// 拦截之后不继续执行
            return;
        }
        // A non-zero code goes to onRequestFailed, or is shown as a toast when there is no
        // listener. A zero code with no listener does nothing.
        if(responseCode != SUCCESS_OPERATION){
            if(requestListener != null){
                requestListener.onRequestFailed(responseCode,responseMessage);
            }else{
                Tools.showToast(responseMessage,false);
            }
        }
        else{
            if(requestListener != null){
                requestListener.onRequestSuccess(result);
            }
        }
    }
}

/*
 * Gives the same typed handling as the status-checked handler, but reads no STATUS or MSG: any
 * body that parses as a JSON object counts as success. With a class given, the object is mapped
 * onto classOfT and passed to onSuccess; built without one, onSuccess receives null. Parse
 * failures, mapping failures and transport errors all go to onFailure with a negative local code.
 */
package com.brinevik.service;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.brinevik.log.Logger;
import com.brinevik.http.TextHttpResponseHandler;

import org.apache.http.Header;

public abstract class APPResponseHandlerForNoStatus<T> extends TextHttpResponseHandler{
    
    private static final String ERROR_CODE_NET = "-999";

    private static final String ERROR_CODE_FROM_JSON_TO_OBJECT = "-888";

    private static final String ERROR_CODE_JSON_PARSE = "-777";

    boolean isResultNull = true;

    private static final String LOG_TAG = "ResponseHandler";
    
    private static DecryptDelegateForNoStatus mDecryptDelegate = null;

    private Class<T> classOfT = null;
    
    private boolean isSession;
    
    private Activity activity;

    /**
     * isResultNull stays true here, so every success delivers null.
     */
    public APPResponseHandlerForNoStatus(){
        super();
        isResultNull = true;
    }
    
    public APPResponseHandlerForNoStatus(Activity act,boolean isSession,Class<T> myClass){
        this(myClass,"UTF-8");
        isResultNull = false;
        this.activity = act;
        this.isSession = isSession;
    }
    
    public APPResponseHandlerForNoStatus(Class<T> myclass){
        this(myclass,"UTF-8");
        isResultNull = false;
    }

    public APPResponseHandlerForNoStatus(Class<T> myclass, String encoding) {
        super(encoding);
        this.classOfT = myclass;
    }

    private String getErrorMsg(String errorCode) {

        String errorMsg = "未知错误";

        if (errorCode.equals(ERROR_CODE_NET)) {

            errorMsg = "网络连接失败，请稍后重试";

        } else if (errorCode.equals(ERROR_CODE_FROM_JSON_TO_OBJECT)) {

            errorMsg = "对象转换失败";

        } else if (errorCode.equals(ERROR_CODE_JSON_PARSE)) {

            errorMsg = "对象解析失败";

        }

        return errorMsg;

    }
    
    public static void setDecryptDelegateForNoStatus(DecryptDelegateForNoStatus dd)
    {
        mDecryptDelegate = dd;
    }

    public abstract void onFailure(String errorCode, String errorMsg);

    public abstract void onSuccess(T t);

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString,
            Throwable throwable) {
        throwable.printStackTrace();

        onFailure(ERROR_CODE_NET, getErrorMsg(ERROR_CODE_NET));

    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {
        Logger.debug(LOG_TAG,"接口返回"+responseString);
        
        Gson gson = new Gson();

        ServiceResult<T> result = new ServiceResult<T>();
        result.result = null;
        
        try {
                JsonParser parser = new JsonParser();  
                // There is no empty-body check. A body that is not a JSON object makes
                // getAsJsonObject throw IllegalStateException, which is reported as
                // ERROR_CODE_JSON_PARSE.
                JsonObject obj = parser.parse(responseString).getAsJsonObject();
                if (isResultNull){
                    // Parsing runs before this branch, so even a null-result handler reports
                    // malformed bodies as failures.
                    onSuccess(null);
                } else {
                        try {
                            // A mapping error returns right after onFailure, so onSuccess is not
                            // called as well.
                            result.result = gson.fromJson(obj, classOfT);
                        } catch (JsonSyntaxException e) {
                                onFailure(ERROR_CODE_FROM_JSON_TO_OBJECT, getErrorMsg(ERROR_CODE_FROM_JSON_TO_OBJECT));
                                return;
                        }
                        onSuccess(result.result);
                }
            
        } catch (JsonSyntaxException | IllegalStateException e) {
            
            onFailure(ERROR_CODE_JSON_PARSE, getErrorMsg(ERROR_CODE_JSON_PARSE));

        }

    }

    
    public interface DecryptDelegateForNoStatus
    {
        public String getDecryptString(String originString);
    }

}

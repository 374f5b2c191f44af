/*
 * Turns a text response into a typed result. The body is parsed with Gson and STATUS and MSG are
 * read into a ServiceResult; only STATUS values 1, 2, 3, 4 and 9090 count as success. On success
 * the whole object is mapped onto classOfT and handed to onSuccess, or null is passed when the
 * handler was built without a class. Any other status goes to onFailure with the server's own code
 * and message, while local failures use the negative codes and transport errors report
 * ERROR_CODE_NET.
 */
package com.brinevik.service;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.brinevik.log.Logger;
import com.brinevik.http.TextHttpResponseHandler;

import org.apache.commons.lang.StringUtils;
import org.apache.http.Header;

public abstract class APPResponseHandler<T> extends TextHttpResponseHandler{
    
    private static final String ERROR_CODE_NET = "-999";

    private static final String ERROR_CODE_FROM_JSON_TO_OBJECT = "-888";

    private static final String ERROR_CODE_JSON_PARSE = "-777";

    boolean isResultNull = true;

    private static final String LOG_TAG = "ResponseHandler";
    
    private static DecryptDelegate mDecryptDelegate = null;

    private Class<T> classOfT = null;
    
    private boolean isSession;
    
    private Activity activity;

    /**
     * With no class given, isResultNull stays true, so a success delivers null rather than a
     * mapped object.
     */
    public APPResponseHandler(){
        super();
        isResultNull = true;
    }
    
    /**
     * isResultNull is set to false after the chained constructor runs, because that constructor
     * leaves it at its true default.
     */
    public APPResponseHandler(Activity act,boolean isSession,Class<T> myClass){
        this(myClass,"UTF-8");
        isResultNull = false;
        this.activity = act;
        this.isSession = isSession;
    }
    
    public APPResponseHandler(Class<T> myclass){
        this(myclass,"UTF-8");
        isResultNull = false;
    }

    public APPResponseHandler(Class<T> myclass, String encoding) {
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
    
    /**
     * The delegate lives in a static field, so the last one set applies to every instance.
     */
    public static void setDecryptDelegate(DecryptDelegate dd)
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
            // A null or empty body skips parsing and reports ERROR_CODE_JSON_PARSE directly.
            if (StringUtils.isNotEmpty(responseString)){
                JsonParser parser = new JsonParser();  
                JsonObject obj = parser.parse(responseString).getAsJsonObject();
                if (obj.has("STATUS")) {
                    result.result_status = obj.get("STATUS").getAsString();
                }
                if (obj.has("MSG")) {
                    JsonElement e = obj.get("MSG");
                    if (e.isJsonNull()) {
                        // A JSON null MSG is replaced with a generic request-failed text, so
                        // onFailure receives a readable message instead of getAsString throwing.
                        result.result_msg = "数据请求失败";
                    } else {
                        result.result_msg = e.getAsString();
                    }
                }
                if (isResultNull){
                    // Example: STATUS "9090" counts as success and calls onSuccess(null), while
                    // STATUS "0" goes to onFailure with code "0" and the server's MSG.
                    if (!result.result_status.equals("1") 
                        && !result.result_status.equals("3")
                        && !result.result_status.equals("4") 
                        && !result.result_status.equals("2")
                        && !result.result_status.equals("9090")
                        ){
                        onFailure(result.result_status, result.result_msg);
                    } else {
                        onSuccess(null);
                    }
                } else {
                    if (!result.result_status.equals("1") 
                        && !result.result_status.equals("3")
                        && !result.result_status.equals("4") 
                        && !result.result_status.equals("2")
                        && !result.result_status.equals("9090")
                        ){
                        onFailure(result.result_status, result.result_msg);
                    } else {
                        try {
                            // Maps the whole response object, STATUS and MSG included, onto
                            // classOfT. A mismatch reports ERROR_CODE_FROM_JSON_TO_OBJECT and
                            // returns before onSuccess can run.
                            result.result = gson.fromJson(obj, classOfT);
                        } catch (JsonSyntaxException e) {
                                onFailure(ERROR_CODE_FROM_JSON_TO_OBJECT, getErrorMsg(ERROR_CODE_FROM_JSON_TO_OBJECT));
                                return;
                        }
                        onSuccess(result.result);
                    }
                }
            } else {
                onFailure(ERROR_CODE_JSON_PARSE, getErrorMsg(ERROR_CODE_JSON_PARSE));
            }
            
        } catch (JsonSyntaxException | IllegalStateException e) {
            
            // Covers a body that is not JSON or not an object. Exceptions of these types raised
            // from the subclass callbacks also land here and are reported as parse failures.
            onFailure(ERROR_CODE_JSON_PARSE, getErrorMsg(ERROR_CODE_JSON_PARSE));

        }

    }

    
    public interface DecryptDelegate
    {
        public String getDecryptString(String originString);
    }

}

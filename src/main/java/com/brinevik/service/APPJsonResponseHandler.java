/*
 * Adapts the text callbacks of TextHttpResponseHandler into JSON callbacks. The body is parsed
 * into an org.json JSONObject and passed to the abstract onSuccess, while transport failures and
 * parse errors are mapped to string codes with fixed messages and passed to the abstract
 * onFailure. When built with isSession true, Gson first reads STATUS and MSG from the body. A
 * STATUS of "005" raises a non-cancelable dialog on the given activity instead of calling
 * onSuccess, and confirming it clears the UserSession.
 */
package com.brinevik.service;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.telratix.mobilebank.app.UserSession;
import com.brinevik.http.TextHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class APPJsonResponseHandler extends TextHttpResponseHandler{

    /**
     * Codes produced by this handler itself; getErrorMsg maps each of the three to its message and
     * any other code to the unknown-error text.
     */
    private static final String ERROR_CODE_NET = "-999";

    private static final String ERROR_CODE_FROM_JSON_TO_OBJECT = "-888";

    private static final String ERROR_CODE_JSON_PARSE = "-777";

    boolean isResultNull = true;
    
    private boolean isSession;
    
    private Activity activity;

    private static final String LOG_TAG = "APPJsonResponseHandler";

    private JSONObject classOfT = null;
    
    public APPJsonResponseHandler(){
        super();
        isResultNull = true;
    }
    
    public APPJsonResponseHandler(Activity act,boolean isSession){
        super();
        isResultNull = true;
        this.activity = act;
        this.isSession = isSession;
    }

    public APPJsonResponseHandler(JSONObject jsonobject) {
        this(jsonobject,"UTF-8");
        isResultNull = false;
    }

    /**
     * Leaves activity unset and isSession false, so handlers built this way never run the session
     * check.
     */
    public APPJsonResponseHandler(JSONObject jsonobject, String encoding) {
        super(encoding);
        this.classOfT = jsonobject;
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

    public abstract void onFailure(String errorCode, String errorMsg);

    public abstract void onSuccess(JSONObject reply);

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

        // Every transport failure collapses into ERROR_CODE_NET, and the status code and response
        // text are dropped.
        throwable.printStackTrace();

        onFailure(ERROR_CODE_NET, getErrorMsg(ERROR_CODE_NET));

    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {

        try {
            // Without the session check the body goes straight to JSONObject. With it, the body is
            // parsed twice: once by Gson for STATUS and MSG, then again by org.json for the
            // callback.
            if(isSession){    
                JsonParser parser = new JsonParser();  
                JsonObject obj = parser.parse(responseString).getAsJsonObject();
                String result_status="";
                String msg = "";
                if (obj.has("STATUS")) {
                    result_status = obj.get("STATUS").getAsString();
                }
                if (obj.has("MSG")) {
                    JsonElement e = obj.get("MSG");
                    // An explicit JSON null MSG becomes an empty message, so getAsString is only
                    // called on a real value.
                    if (e.isJsonNull()) {
                        msg = "";
                    } else {
                        msg = e.getAsString();
                    }
                }
                // STATUS "005" ends the request here and neither callback runs, so callers must
                // not wait on one. A missing STATUS leaves result_status empty, which falls
                // through to onSuccess.
                if(result_status.equals("005")){
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setTitle("提示：");
                    builder.setMessage(msg);
                    builder.setPositiveButton("确定",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    UserSession.getInstance().clear();
                                }
                            });
                    builder.create();
                    // Not cancelable, so the dialog closes, and the session is cleared, only
                    // through the confirm button.
                    builder.setCancelable(false);
                    builder.show();
                }else{
                    JSONObject resultObject = new JSONObject(responseString);
                    onSuccess(resultObject);
                }
            }else{
                JSONObject resultObject = new JSONObject(responseString);
                onSuccess(resultObject);
            }
            
        } catch (JSONException | JsonSyntaxException | IllegalStateException e) {
            // Reached when the body is not valid JSON or not an object; getAsJsonObject throws
            // IllegalStateException in that case. Exceptions of these types thrown inside the
            // subclass onSuccess are caught here too and reported as a parse failure.
            onFailure(ERROR_CODE_JSON_PARSE, getErrorMsg(ERROR_CODE_JSON_PARSE));
        }

    }

}

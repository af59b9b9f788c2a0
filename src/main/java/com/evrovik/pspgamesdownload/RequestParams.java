/*
 * Holds what one request needs. That is the activity whose UI thread receives the callback, header
 * and body maps that callers fill through the live getters, and the request method ApiClient reads
 * to choose an encoding. execute hands this object to the ApiClient singleton.
 */
package com.evrovik.pspgamesdownload;

import android.app.Activity;

import java.util.HashMap;

public class RequestParams {

    private Activity activity;

    public Activity getActivity() {
        return activity;
    }

    private HashMap<String, Object> headerParams = new HashMap<>();
    private HashMap<String, Object> bodyParams = new HashMap<>();
    /**
     * In ApiClient, 0 selects query or form encoding and any other value selects a JSON body.
     */
    private int requestMethod = 0;

    public RequestParams(Activity activity){
        this.activity = activity;
    }

    public HashMap<String, Object> getHeaderParams() {
        return headerParams;
    }

    public HashMap<String, Object> getBodyParams() {
        return bodyParams;
    }

    public int getRequestMethod() {
        return requestMethod;
    }

    public void execute(String method, String url, String tag, Callback callback) {
        ApiClient.getInstance().request(this, method, url, tag, callback);
    }

    // Response callback interface
    public interface Callback {
        void onSuccess(String tag, String res, HashMap<String, Object> header);
        void onError(String tag, String message);
    }

}

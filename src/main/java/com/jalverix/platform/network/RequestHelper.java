/*
 * Builds and sends OkGo HTTP requests, each tagged with the caller's object, and delivers results
 * to a JsonCallback. The POST helpers read the saved user from preferences under "user_info" and,
 * when asked, add the user's id and token to the URL query. Request parameters get a timestamp,
 * are serialized with Gson and are encrypted by CryptoUtils2. httpPost sends them wrapped in a
 * JSON body, while uploadPhotos sends them as a multipart field beside the photo files.
 */
package com.jalverix.platform.network;

import com.jalverix.platform.app.MyApp;
import com.jalverix.platform.callback.JsonCallback;
import com.jalverix.platform.constant.AppConfig;
import com.jalverix.platform.crypto.CryptoUtils2;
import com.jalverix.platform.entry.User;
import com.jalverix.platform.utils.AppPreferences;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class RequestHelper {
    public static <T> void httpGet(String url, Object tag, Map<String, String> params, JsonCallback<T> callback) {
        // A null map is replaced with an empty one so OkGo always receives a parameter map.
        if (params == null) {
            params = new HashMap();
        }
        ((GetRequest) ((GetRequest) OkGo.get(url).tag(tag)).params(params)).execute(callback);
    }

    public static <T> void httpPost(String url, Object tag, Map<String, Object> params, boolean tokenRequired, JsonCallback<T> callback) {
        // When no user is saved, the URL stays unchanged even if a token is required.
        User user = AppPreferences.getInstance(MyApp.instance).getObject("user_info", User.class);
        // Signed-in requests carry the user id and token in the query string
        if (tokenRequired && user != null) {
            url = url + "?u=" + user.getId() + "&t=" + user.getToken();
        }
        // With user id 42 and token abc, a URL u becomes u?u=42&t=abc, and this altered URL is
        // also what encryptParamsFor receives.
        String urlString = url;
        ((PostRequest) ((PostRequest) OkGo.post(urlString).tag(tag)).upJson(encryptParamsFor(params, url))).execute(callback);
    }

    public static <T> void uploadPhoto(String url, Object tag, String photoPath, boolean trueNameRequired, JsonCallback<T> callback) {
        User user = AppPreferences.getInstance(MyApp.instance).getObject("user_info", User.class);
        if (trueNameRequired && user != null) {
            url = url + "?u=" + user.getId() + "&t=" + user.getToken();
        }
        ((PostRequest) ((PostRequest) OkGo.post(url).tag(tag)).params("photoFile", new File(photoPath))).execute(callback);
    }

    /**
     * photoPaths must be non-null; an empty list sends only the jsonData field.
     */
    public static <T> void uploadPhotos(String url, Object tag, Map<String, Object> params, ArrayList<String> photoPaths, boolean trueNameRequired, JsonCallback<T> callback) {
        User user = AppPreferences.getInstance(MyApp.instance).getObject("user_info", User.class);
        if (trueNameRequired && user != null) {
            url = url + "?u=" + user.getId() + "&t=" + user.getToken();
        }
        String urlString = url;
        // Here the encrypted string itself is the jsonData field, not wrapped in an outer JSON
        // object as in httpPost.
        PostRequest postRequest = (PostRequest) ((PostRequest) OkGo.post(urlString).tag(tag)).params("jsonData", encryptParams(params), new boolean[0]);
        // Photo parts are numbered from 1: photoFile1, photoFile2, ...
        for (int i = 0; i < photoPaths.size(); i++) {
            postRequest.params("photoFile" + (i + 1), new File(photoPaths.get(i)));
        }
        postRequest.execute(callback);
    }

    /**
     * Adds a timestamp, encrypts the parameters as JSON and wraps the result as {"jsonData": ...}.
     */
    public static String encryptParamsFor(Map<String, Object> params, String url) {
        // The timestamp is written into the caller's map, so a map passed in keeps the added key
        // after the call. A null map becomes a new map holding only the timestamp.
        if (params == null) {
            params = new HashMap();
            params.put("timestamp", Long.valueOf(System.currentTimeMillis()));
        } else if (url.equals(ApiUrls.appServerUrl)) {
            params.put("timestamp", Long.valueOf(System.currentTimeMillis()));
        } else {
            params.put("timestamp", Long.valueOf(System.currentTimeMillis()));
        }
        String jsonParams = new Gson().toJson(params);
        String result = "";
        try {
            // If encryption throws, the error is printed and result stays empty, so the body
            // becomes {"jsonData":""} and the request is still sent.
            result = CryptoUtils2.encryptByPublicKey(jsonParams, AppConfig.CACHE_PATH);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        Map<String, String> fileNameString = new HashMap();
        fileNameString.put("jsonData", result);
        return new Gson().toJson(fileNameString);
    }

    /**
     * Adds a timestamp and returns the encrypted JSON of the parameters.
     */
    public static String encryptParams(Map<String, Object> params) {
        // As in encryptParamsFor, a passed map gains the timestamp key, and an encryption failure
        // returns an empty string.
        if (params == null) {
            params = new HashMap();
            params.put("timestamp", Long.valueOf(System.currentTimeMillis()));
        } else {
            params.put("timestamp", Long.valueOf(System.currentTimeMillis()));
        }
        String jsonParams = new Gson().toJson(params);
        String result = "";
        try {
            result = CryptoUtils2.encryptByPublicKey(jsonParams, AppConfig.CACHE_PATH);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}

package com.jalverix.platform.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.luck.picture.lib.entity.LocalMedia;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * List偏好设置管理类.
 * 使用的是Gson.
 */
public class ListPrefs {

    private SharedPreferences prefs;
    private SharedPreferences.Editor editor;

    public ListPrefs(Context context, String fileName) {
        super();
        prefs = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        editor = prefs.edit();
    }

    /**
     * 保存图片记录
     *
     * @param key
     * @param list
     */
    public <T> void saveList(String key, List<T> list) {
        // A null or empty list returns early, leaving the earlier saved list in place rather than
        // clearing it.
        if (list == null || list.size() <= 0)
            return;
        String json = new Gson().toJson(list);
        editor.putString(key, json);
        editor.commit();
    }

    public <T> ArrayList<T> getList(String key, Class<T> elementType) {
        ArrayList<T> list = new ArrayList<>();
        String json = prefs.getString(key, null);
        if (json == null) {
            return list;
        }
        // T is erased at runtime, so the element type is passed in for Gson to build real T objects.
        Type type = TypeToken.getParameterized(List.class, elementType).getType();
        list = new Gson().fromJson(json, type);
        return list;
    }

    public ArrayList<LocalMedia> getLocalMediaList(String key) {
        ArrayList<LocalMedia> list = new ArrayList<>();
        String json = prefs.getString(key, null);
        if (json == null) {
            return list;
        }
        // The concrete type token lets Gson rebuild real LocalMedia objects.
        Type type = new TypeToken<List<LocalMedia>>() {
        }.getType();
        list = new Gson().fromJson(json, type);
        return list;
    }
}

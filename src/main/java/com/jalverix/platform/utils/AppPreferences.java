/*
 * Wraps one private SharedPreferences file in typed get and put helpers. Objects, string lists and
 * string maps are stored there as Gson JSON strings. The constructor opens the file and its single
 * editor. If the context is null or opening fails, editor stays null, and every method then does
 * nothing or returns its default. Each put writes through the shared editor and commits at once,
 * so the value is on disk when the call returns. getInstance hands out one shared object, while
 * the public constructor can still build separate ones over the same file. isFirstLaunch and
 * markLaunched keep a first-run flag in the same file.
 */
package com.jalverix.platform.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;

import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * App偏好设置管理类.
 */
public class AppPreferences {

    private static final String defaultPrefsName = "q";
    private SharedPreferences prefs;
    /**
     * Created once in the constructor and reused by every write; a null editor marks a file that
     * failed to open.
     */
    private SharedPreferences.Editor editor;
    /**
     * Name of the file every instance opens; clearAll empties this whole file.
     */
    public static final String PREFS_NAME = defaultPrefsName;
    private static AppPreferences instance = null;
    public static final String KEY_FIRST_LAUNCH = "first_launch";

    public AppPreferences(Context context) {
        super();
        if (context != null) {
            try {
                prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
                editor = prefs.edit();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The instance is created on the first call only and later contexts are ignored, so a null
     * context on that first call leaves a no-op instance for the rest of the process.
     */
    public static AppPreferences getInstance(Context context){
        if(instance == null){
            instance = new AppPreferences(context);
        }
        return instance;
    }

    /**
     * String存储数据
     *
     * @param key
     * @param value
     */
    public void putString(String key, String value) {
        if (editor == null)
            return;
        // Keys are trimmed before storing, so " name " and "name" write the same entry. A null key
        // throws NullPointerException from toString. The boolean result of commit is not checked.
        editor.putString(key.toString().trim(), value);
        editor.commit();
    }

    /**
     * Integer存储数据
     *
     * @param key
     * @param value
     */
    public void putInt(String key, int value) {
        if (editor == null)
            return;
        editor.putInt(key.toString().trim(), value);
        editor.commit();
    }

    /**
     * Float存储数据
     *
     * @param key
     * @param value
     */
    public void putFloat(String key, float value) {
        if (editor == null)
            return;
        editor.putFloat(key.toString().trim(), value);
        editor.commit();
    }

    /**
     * Set<String>存储数据
     *
     * @param key
     * @param value
     */
    public void putStringSet(String key, Set<String> value) {
        if (editor == null)
            return;
        editor.putStringSet(key.toString().trim(), value);
        editor.commit();
    }

    /**
     * Boolean存储数据
     *
     * @param key
     * @param value
     */
    public void putBoolean(String key, Boolean value) {
        if (editor == null)
            return;
        // value is unboxed to boolean here, so a null Boolean throws NullPointerException.
        editor.putBoolean(key.toString().trim(), value);
        editor.commit();
    }

    /**
     * Object存储对象
     *
     * @param key
     * @param value
     */
    public void putObject(String key, Object value) {
        if (editor == null)
            return;
        // A fresh Gson serialises value, so a list of "a" and "b" is stored as the string
        // ["a","b"], which getObject parses back.
        String val = new Gson().toJson(value);
        editor.putString(key.toString().trim(), val);
        editor.commit();
    }

    /**
     * List<String>存储列表对象
     *
     * @param key
     * @param list
     */
    public void putList(String key, List<String> list) {
        putObject(key, list);
    }

    /**
     * Map<String,String>存储Map对象
     *
     * @param key
     * @param value
     */
    public void putMap(String key, Map<String, String> value) {
        putObject(key, value);
    }

    /**
     * String读取数据
     *
     * @param key
     * @param defValue 缺省参数值
     * @return String对象
     */
    public String getString(String key, String defValue) {
        if (editor == null)
            return defValue;
        try {
            // If the key holds a value of another type, SharedPreferences throws
            // ClassCastException; it is caught, so defValue is returned instead.
            return prefs.getString(key.toString().trim(), defValue);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return defValue;
    }

    /**
     * Integer读取数据
     *
     * @param key
     * @param defValue 缺省参数值
     * @return Integer对象
     */
    public int getInt(String key, int defValue) {
        if (editor == null)
            return defValue;
        try {
            return prefs.getInt(key.toString(), defValue);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return defValue;
    }

    /**
     * Float读取数据
     *
     * @param key
     * @param defValue 缺省参数值
     * @return Float对象
     */
    public float getFloat(String key, float defValue) {
        if (editor == null)
            return defValue;
        try {
            return prefs.getFloat(key.toString(), defValue);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return defValue;
    }

    /**
     * Set<String>读取数据
     *
     * @param key
     * @param defValue 缺省参数值
     * @return Set<String>对象
     */
    public Set<String> getStringSet(String key, Set<String> defValue) {
        if (editor == null)
            return defValue;
        try {
            return prefs.getStringSet(key.toString(), defValue);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return defValue;
    }

    /**
     * Boolean读取数据
     *
     * @param key
     * @param defValue 缺省参数值
     * @return Boolean对象
     */
    public boolean getBoolean(String key, boolean defValue) {
        if (editor == null)
            return defValue;
        try {
            return prefs.getBoolean(key.toString(), defValue);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return defValue;
    }

    /**
     * 读取Object对象
     *
     * @param key
     * @param classType
     * @return 返回读取的Object对象
     */
    public <T> T getObject(String key, Class<T> classType) {
        if (editor == null)
            return null;
        try {
            // A missing key reads as the empty string, which skips parsing and yields null, the
            // same result as a failed parse or an unopened file.
            String content = prefs.getString(key.toString().trim(), "");
            if (!TextUtils.isEmpty(content)) {
                return new Gson().fromJson(content, classType);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 读取String的列表
     *
     * @param key
     * @return 返回读取的List<String>对象
     */
    public List<String> getList(String key) {
        // With the raw List class Gson chooses its own list type; JSON strings come back as String
        // elements, so a list saved by putList reads back with equal contents.
        return getObject(key, List.class);
    }


    /**
     * 读取Map<String,String>对象
     *
     * @param key
     * @return 返回读取的Map<String,String> 对象
     */
    public Map<String, String> getMap(String key) {
        // The raw Map class likewise lets Gson choose the map implementation, with string keys and
        // values kept as String.
        return getObject(key, Map.class);
    }

    /**
     * 清空Preferences
     */
    public void clearAll() {
        if (editor == null)
            return;
        // Every key in the file is removed, including the first-launch flag, so isFirstLaunch
        // returns true again.
        editor.clear();
        editor.commit();
    }

    /**
     * 删除指定的Preferences
     *
     * @param key
     */
    public void remove(String key) {
        if (editor == null)
            return;
        editor.remove(key);
        editor.commit();
    }

    /**
     * 是否第一次启动APP
     *
     * @return
     */
    public boolean isFirstLaunch() {
        // A missing key counts as a first launch; the default true holds until markLaunched stores
        // false.
        return getBoolean(KEY_FIRST_LAUNCH, true);
    }

    public void markLaunched() {
        putBoolean(KEY_FIRST_LAUNCH, false);
    }
}

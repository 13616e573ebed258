package com.jalverix.platform.app;

import android.app.Application;

import com.jalverix.platform.R;
import com.jalverix.platform.common.FileUtils;
import com.jalverix.platform.entry.AppInfo;
import com.jalverix.platform.entry.CityBean;
import com.jalverix.platform.entry.JsonBean;
import com.jalverix.platform.entry.User;
import com.jalverix.platform.utils.AppPreferences;
import com.jalverix.platform.utils.CommonUtils;
import com.bumptech.glide.request.target.ViewTarget;
import com.garletor.bsjsdk.profile.ProfileManager;
import com.lzy.okgo.OkGo;

import java.util.ArrayList;
import java.util.List;

/**
 * The application: holds the signed-in user, the installed apps and the address picker's lists.
 */
public class MyApp extends Application {

    public static MyApp instance;

    /**
     * Installed apps, gathered by the splash screen.
     */
    public static List<AppInfo> appInfoList = new ArrayList<>();

    /**
     * The address picker's three wheels: provinces, each province's city names, and each city's
     * area names (one empty name for a city without areas), read from res/raw/province.json.
     */
    public static ArrayList<JsonBean> provinceList = new ArrayList<>();
    public static ArrayList<ArrayList<String>> cityList = new ArrayList<>();
    public static ArrayList<ArrayList<ArrayList<String>>> areaList = new ArrayList<>();

    /**
     * The signed-in user, as the screens reach it through getApp(). It is not kept on MyApp itself:
     * a getUser() there would clash with the platform's Context.getUser() of the compile SDK.
     */
    public static class UserStore {
        private User user;

        public User getUser() {
            return user;
        }

        public void setUser(User user) {
            this.user = user;
        }

        public boolean isLoggedIn() {
            return user != null;
        }

        public boolean isLogin() {
            return isLoggedIn();
        }
    }

    private final UserStore userStore = new UserStore();
    private static boolean glideTagSet;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        OkGo.getInstance().init(this);
        // The login SDK's store (LoginSettings, the channel); this app is the market app that holds its provider.
        ProfileManager.init(this, true);
        // The game lists keep the icon URL in the image view's own tag, so Glide keeps its request under an id
        // (Glide takes it once per process; a test host creates the application again in the same process).
        if (!glideTagSet) {
            ViewTarget.setTagId(R.id.glide_tag);
            glideTagSet = true;
        }
        // The signed-in user outlives a restart: the screens that sign in store it as "user_info".
        userStore.setUser(AppPreferences.getInstance(this).getObject("user_info", User.class));
        loadProvinces();
    }

    private void loadProvinces() {
        provinceList = CommonUtils.parseProvinces(FileUtils.readRawResource(R.raw.province));
        cityList = new ArrayList<>();
        areaList = new ArrayList<>();
        for (JsonBean province : provinceList) {
            ArrayList<String> cities = new ArrayList<>();
            ArrayList<ArrayList<String>> areas = new ArrayList<>();
            for (CityBean city : province.getCity()) {
                cities.add(city.getName());
                ArrayList<String> names = new ArrayList<>();
                if (city.getArea() == null || city.getArea().isEmpty()) {
                    names.add("");
                } else {
                    for (CityBean area : city.getArea()) {
                        names.add(area.getName());
                    }
                }
                areas.add(names);
            }
            cityList.add(cities);
            areaList.add(areas);
        }
    }

    public UserStore getUserStore() {
        return userStore;
    }
}

/*
 * Gathers the constants shared by the preferences and provider code: preference file names and
 * keys, the provider table contract and a package name. AUTHORITY and TABLE_NAME build CONTENT_URI
 * and the matcher paths, so changing either changes every URI GarletorProvider accepts.
 */
package com.garletor.bsjsdk.profile;

import android.net.Uri;

/**
 * Constants used for SDK.
 */
public final class ProfileConstants {

    public static final class PrefKeys {
        //文件名
        public  static final String LOCAL_PREFS_NAME = "fulibaosdk_local";
        /**
         * A separate file from LOCAL_PREFS_NAME, opened by FallbackPreferences' inner store when
         * the provider is unavailable.
         */
        public static final String INNER_PREFS_NAME = "fulibaosdk_inner";

        public static final String KEY_MOBILE = "loginsetting_mobile";
        public static final String KEY_ALREADY_REGISTERED = "loginsetting_alreadyRegisted";
        public static final String KEY_CLEAN_PASSWORD = "loginsetting_cleanPassword";
        public static final String KEY_MOBILE_SHARED_PREFIX = "loginsetting_mobileshared_";
        public static final String KEY_PWD_SHARED = "loginsetting_pwdshared";
        public static final String KEY_LOGIN_TYPE = "loginsetting_loginType";

        public static final String KEY_CHANNEL_APK_APPEND = "channel_ApkApendContent";
    }

    public static final class FulibaoKeys {
        public static final String KEY_NO_BALANCE_PAID = "FULIBAO_NOBALANCEPAID";
        public static final String KEY_NO_FIRST_CARD_PAID = "FULIBAO_NOFIRSTCARDPAID";
        public static final String KEY_CHANNEL_ID = "FULIBAO_CHANNELID";
        public static final String KEY_INVITE_USER_ID = "FULIBAO_INVITEUSERID";
    }

    /*
    * 原生数据库的数据操作*/
    public static final class UserInfoContract{
        public static final String DB_NAME = "garletor_v3.db";
        /**
         * Raising this makes the helper's onUpgrade drop and recreate the table, losing every
         * stored pair.
         */
        public static final int DB_VERSION = 3;
        public static final String TABLE_NAME = "userinfo_v3";

        /**
         * These must match the column names in the helper's CREATE TABLE statement.
         */
        public static final String COLUMN_ID = "id";
        public static final String COLUMN_KEY = "k";
        public static final String COLUMN_VALUE = "v";

        public static final String AUTHORITY = "com.garletor.provider.benshoujiprovider3";
        /**
         * The MIME types getType returns for the table-wide and single-row URIs.
         */
        public static final String CONTENT_TYPE_DIR = "vnd.android.cursor.dir/" + TABLE_NAME;
        public static final String CONTENT_TYPE_ITEM = "vnd.android.cursor.item/" + TABLE_NAME;
        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/"+TABLE_NAME);
        public static final int CODE_DIR = 1;
        public static final int CODE_ITEM = 2;
        /**
         * Aliases of the CODE values, so the codes the matcher is given and the codes getType
         * switches on are equal.
         */
        public static final int URI_DIR = CODE_DIR;
        public static final int URI_ITEM = CODE_ITEM;
    }

    /*
    * apk 包名*/
    public static final class AppPackage{
        public static final String PACKAGE_NAME = "com.garletor.fulibao";
    }
}

package com.jalverix.platform.common.vo;

import android.content.ContentValues;

public class UpgradeInfo {
	public String id;//客户端包名 
	public int newVersionCode;//客户端最新版本号
	public String newVersionName;//客户端最新版本名称
	public String updatePackageName;//升级包的下载地址
	public int ignoreUpdate;//是否可以忽略此次与版本更新:0可以忽略 1不可忽略
	public String packageName;
	
	/**
	 * Creates a new ContentValues on each call; the columns use a p_ prefix, the p_package_name
	 * column takes updatePackageName, and packageName is not stored.
	 */
	public ContentValues toContentValues(){
		ContentValues values = new ContentValues();
	    values.put("p_id", id);//客户端包名
	    values.put("p_new_version_name", newVersionName);//客户端最新版本名字
	    values.put("p_new_version_code", newVersionCode);//客户端最新版本号
	    values.put("p_package_name", updatePackageName);//升级包的下载包名
	    values.put("p_update_ingore", ignoreUpdate);//是否可以忽略此次与版本更新:0可以忽略 1不可忽略
	    return values;
	}
}

/*
 * Package record pairing an id with a package name; toContentValues writes both under their field
 * names, and toString joins them with a space.
 */
package com.jalverix.platform.common.vo;

import android.content.ContentValues;

public class PackageRecord {
    public String p_id;//包ID
    public String p_package_name;//包名
    
    @Override
    public String toString() {
    	return p_id + " " + p_package_name;
    }
    
    public void toContentValues(ContentValues values) {
		values.put("p_id", p_id);//包ID
	    values.put("p_package_name", p_package_name);//包名
	}
}

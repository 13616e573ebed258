/*
 * A read-only Serializable address record with a name, mobile, city, address, a string id and a
 * used flag, so whole instances can go through Java serialization.
 */
package com.jalverix.platform.entry;

import java.io.Serializable;

public class AddressInfo implements Serializable {
    private String address;
    private String city;
    private String id;
    private String mobile;
    private String name;
    /**
     * This is a primitive boolean, so a missing value reads as false.
     */
    private boolean used;

    public String getAddress() {
        return address;
    }

    public String getCity() {
        return city;
    }

    public String getId() {
        return id;
    }

    public String getMobile() {
        return mobile;
    }

    public String getName() {
        return name;
    }

    public boolean isUsed() {
        return used;
    }
}

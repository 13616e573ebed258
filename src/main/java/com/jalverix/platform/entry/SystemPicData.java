/*
 * Serializable holder for a SystemPic icon, several QQ group and QQ contact strings, a hidden
 * version string and a public key string, each with a plain getter and setter. No value is checked
 * or derived.
 */
package com.jalverix.platform.entry;

import java.io.Serializable;

public class SystemPicData implements Serializable {
    private SystemPic icon;
    private String qqGroup;
    /**
     * qqGroup and qqGroupNum are separate strings, and neither is filled from the other.
     */
    private String qqGroupNum;
    private String qqone;
    private String qqtwo;
    private String qqthree;
    /**
     * 隐藏版本号
     */
    private String hideVersion;
    /**
     * publickey is kept as a plain string and is left out of the toString output.
     */
    private String publickey;



    public SystemPic getIcon() {
        return icon;
    }

    public void setIcon(SystemPic icon) {
        this.icon = icon;
    }

    public String getQqGroup() {
        return qqGroup;
    }

    public void setQqGroup(String qqGroup) {
        this.qqGroup = qqGroup;
    }

    public String getQqGroupNum() {
        return qqGroupNum;
    }

    public void setQqGroupNum(String qqGroupNum) {
        this.qqGroupNum = qqGroupNum;
    }

    public String getQqone() {
        return qqone;
    }

    public void setQqone(String qqone) {
        this.qqone = qqone;
    }

    public String getQqtwo() {
        return qqtwo;
    }

    public void setQqtwo(String qqtwo) {
        this.qqtwo = qqtwo;
    }

    public String getQqthree() {
        return qqthree;
    }

    public void setQqthree(String qqthree) {
        this.qqthree = qqthree;
    }

    public String getHideVersion() {
        return hideVersion;
    }

    public void setHideVersion(String hideVersion) {
        this.hideVersion = hideVersion;
    }

    public String getPublickey() {
        return publickey;
    }

    public void setPublickey(String publickey) {
        this.publickey = publickey;
    }

    @Override
    public String toString() {
        // Prints every field except publickey, with icon shown through its own toString.
        return "SystemPicData [icon=" + icon + ", qqGroup=" + qqGroup
                + ", qqGroupNum=" + qqGroupNum + ", qqone=" + qqone
                + ", qqtwo=" + qqtwo + ", qqthree=" + qqthree+", hideVersion=" + hideVersion+ "]";
    }



}

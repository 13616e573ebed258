package com.jalverix.platform.entry;

public class User {
    private String alipay;
    private String gender;
    private String huizhang;
    private int id;
    private String idCardNumber;
    private String inviteCode;
    private String mobile;
    private String name;
    private String nikename;
    private String photo;
    private String qq;
    private String token;
    private boolean ispaypwd;
    private boolean newRegist;
    private boolean password;
    private boolean userQuestion;

    public String getAlipay() {
        return alipay;
    }

    public void setAlipay(String alipay) {
        this.alipay = alipay;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getHuizhang() {
        return huizhang;
    }

    public void setHuizhang(String huizhang) {
        this.huizhang = huizhang;
    }

    public int getId() {
        return id;
    }

    public String getIdCardNumber() {
        return idCardNumber;
    }

    public void setIdCardNumber(String idCardNumber) {
        this.idCardNumber = idCardNumber;
    }

    public String getInviteCode() {
        return inviteCode;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNikename() {
        return nikename;
    }

    public void setNikename(String nikename) {
        this.nikename = nikename;
    }

    public String getPhoto() {
        return photo;
    }

    public String getQq() {
        return qq;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public String getToken() {
        return token;
    }

    public boolean isIspaypwd() {
        return ispaypwd;
    }

    public void setIspaypwd(boolean ispaypwd) {
        this.ispaypwd = ispaypwd;
    }

    public boolean isNewRegist() {
        return newRegist;
    }

    public boolean isPassword() {
        return password;
    }

    public boolean isUserQuestion() {
        return userQuestion;
    }
}

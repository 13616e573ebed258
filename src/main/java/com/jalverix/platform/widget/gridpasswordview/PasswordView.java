/*
 * Contract for a password entry view: callers manage its text, visibility and input type, and
 * register a GridPasswordView listener for changes.
 */
package com.jalverix.platform.widget.gridpasswordview;

interface PasswordView {

    void clearPassword();//清除密码

    String getPassWord();//获取密码

    void notifyPasswordChanged();//通知密码改变

    void setPassword(String password);//设置密码

    void setPasswordVisibility(boolean visible);//设置是否可见

    void setOnPasswordChangedListener(GridPasswordView.OnPasswordChangedListener listener);//设置监听接口

    void setPasswordType(PasswordType passwordType);//设置输入密码的类型
}

package com.garletor.callback;

import android.app.Activity;
import android.content.Context;

import com.garletor.pay.PayCallback;

import java.util.Map;

/**
 * SDK接口定义.
 * 
 */
public interface SdkInterface {
    
    /**
     * 
     * 增加用户通过第三方账号登录
     * 
     */
    public void setAuthedLoginFinish(Boolean authedloginfinish);
    
    /**
     * SDK init初始化方法.
     * 
     */
    public void init();
    /**
     * 游戏程序入口调用. 
     * 
     */
    public void start(Activity activity);
    /**
     * 用户控制调用. 
     * 
     */
    public void showUserControl();
 
    /**
     * 开发者通关注销，显示登录界面. 
     * 
     */
    
    public void logout();

    /**
     * 开发者中断SDK服务等，如游戏退出. 
     * 
     */
    public void destroy();

    
    /**
     * 登录状态监听回调 
     * 
     */
    public void  setLoginStatusListener(Activity activity,LoginStatusListener  statuslistener);

    
    /**
     * 支付状态监听回调 
     * @param activity
     * @param statuslistener
     */
    public void  setPayStatusListener(Activity activity,PayStatusListener  statuslistener);
    
    /**
     * 发起支付. 
     * 
     */
    public void pay(Activity activity,Map<String, String> map,
            PayCallback callback);

    
    /**
     * sdk 登录，不传X参数
     */
    public void login(Context context);
    /**
     * sdk 渠道用户初始化绑定 
     */
    public void bindChannelUser(Context context);
    
    
    /**
     * @param isLogin true后台sdk调用登录生效 
     */
    public void login(Context context,boolean isLogin);


    /**
     * 设置通知栏图标资源
     */
    public void setNotificationIcons(int androidRid,int largeIconRid ); 

  /***
   * 数据上传方法
   */
    public void uploadData(String DataJson,String appauthkey);
}

package com.bramelio.plugin.core.permission;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.bramelio.plugin.conf.code.TRANS_TYPE;
import com.bramelio.plugin.manager.state.PayState;
import com.bramelio.plugin.utils.StringUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class PermissionChecker
{
  /**
   * Filled once by the constructor. hasRequiredPermissions needs every entry to be present in the
   * manifest.
   */
  private ArrayList requiredPermissions = new ArrayList();
  private ArrayList pendingPermissions = new ArrayList();

  public PermissionChecker()
  {
    this.requiredPermissions.add("android.permission.INTERNET");
    this.requiredPermissions.add("android.permission.ACCESS_NETWORK_STATE");
    this.requiredPermissions.add("android.permission.ACCESS_WIFI_STATE");
  }

  /**
   * Always returns the same instance, created when InstanceHolder is first touched.
   */
  public static PermissionChecker getInstance()
  {
    return InstanceHolder.instance;
  }

  /**
   * Probes by class name only. Only ClassNotFoundException is caught, so other linkage errors
   * propagate to the caller.
   */
  private static boolean isAlipayPresent()
  {
    try
    {
      Class.forName("com.alipay.sdk.app.PayTask");
      return true;
    }
    catch (ClassNotFoundException localClassNotFoundException)
    {
    }
    return false;
  }

  private static boolean isBaiduPayPresent()
  {
    try
    {
      Class.forName("com.bramelio.plugin.view.template.layout.PayMethodUI");
      return true;
    }
    catch (ClassNotFoundException localClassNotFoundException)
    {
    }
    return false;
  }

  private static boolean isQqWapPresent()
  {
    try
    {
      Class.forName("com.baidu.paysdk.api.BaiduPay");
      return true;
    }
    catch (ClassNotFoundException localClassNotFoundException)
    {
    }
    return false;
  }

  private static boolean isUnionPayPresent()
  {
    try
    {
      Class.forName("com.bramelio.plugin.inner_plugin.qqwp.activity.QQWapPayActivity");
      return true;
    }
    catch (ClassNotFoundException localClassNotFoundException)
    {
    }
    return false;
  }

  private static boolean isWechatWapPresent()
  {
    try
    {
      Class.forName("com.unionpay.UPPayAssistEx");
      return true;
    }
    catch (ClassNotFoundException localClassNotFoundException)
    {
    }
    return false;
  }

  private static boolean isWechatPluginPresent()
  {
    try
    {
      Class.forName("com.bramelio.plugin.inner_plugin.wechatwp.activity.WeChatNotifyActivity");
      return true;
    }
    catch (ClassNotFoundException localClassNotFoundException)
    {
    }
    return false;
  }

  private static boolean isWxPayPresent()
  {
    try
    {
      Class.forName("com.bramelio.plugin.inner_plugin.wechatpg.activity.WXPayActivity");
      return true;
    }
    catch (ClassNotFoundException localClassNotFoundException)
    {
    }
    return false;
  }

  // Disables every channel whose SDK class is missing; returns false only when
  // the requested channel itself is missing (a blank channel is always accepted).
  public static boolean checkChannelSupport(String paramString)
  {
	  PayState localPayState = PayState.getInstance();
	  boolean bool1 = StringUtils.isBlank(paramString);
	  boolean bool2 = true;
	  // Each missing class clears one PayState flag whatever channel was requested. Flags are only
	  // ever cleared here, never set back to true.
	  if (!isAlipayPresent())
	  {
		  localPayState.setAutoClose(false);
		  if (StringUtils.isEquals(TRANS_TYPE.ALIPAY.getCode(), paramString))
			  bool2 = false;
	  }
	  if (!isQqWapPresent())
	  {
		  localPayState.setRetryable(false);
		  if (StringUtils.isEquals(TRANS_TYPE.BAIDU_PAY.getCode(), paramString))
			  bool2 = false;
	  }
	  if (!isUnionPayPresent())
	  {
		  localPayState.setCacheable(false);
		  if (StringUtils.isEquals(TRANS_TYPE.QQ_PAY.getCode(), paramString))
			  bool2 = false;
	  }
	  if (!isWechatWapPresent())
	  {
		  localPayState.setCheckable(false);
		  if (StringUtils.isEquals(TRANS_TYPE.UPMP.getCode(), paramString))
			  bool2 = false;
	  }
	  if (!isWechatPluginPresent())
	  {
		  localPayState.setSecure(false);
		  if (StringUtils.isEquals(TRANS_TYPE.WECHAT_WAP_PAY.getCode(), paramString))
			  bool2 = false;
	  }
	  if (!isWxPayPresent())
	  {
		  localPayState.setLogEnabled(false);
		  if (StringUtils.isEquals(TRANS_TYPE.WECHAT_PLUGIN_PAY.getCode(), paramString))
			  bool2 = false;
	  }
	  // A blank channel returns true even though the flags above may already have been cleared.
	  if (bool1)
		  return true;
	  return bool2;
  }

  // True when the app's manifest requests every permission in requiredPermissions.
  public final boolean hasRequiredPermissions(Context paramContext)
  {
    try
    {
      // 4096 is PackageManager.GET_PERMISSIONS. If the manifest requests nothing,
      // requestedPermissions can be null. Iterating it then throws, and the catch turns that into
      // false.
      String[] arrayOfString1 = paramContext.getPackageManager().getPackageInfo(paramContext.getPackageName(), 4096).requestedPermissions;
      Iterator localIterator = this.requiredPermissions.iterator();
      int i = 0;
      while (localIterator.hasNext())
      {
        String str = (String)localIterator.next();
        for (String requested : arrayOfString1)
        {
          // Matching ignores case. The break counts each required permission at most once, so
          // duplicate manifest entries cannot inflate i.
          if (requested.equalsIgnoreCase(str))
          {
            i++;
            break;
          }
        }
      }
      // Example: INTERNET and ACCESS_NETWORK_STATE found, ACCESS_WIFI_STATE missing gives 2 != 3,
      // so the result is false.
      return i == this.requiredPermissions.size();
    }
    catch (Exception localException)
    {
      localException.getMessage();
      return false;
    }
  }

  /**
   * Besides returning the result, this clears PayState's enabled flag when the class is absent.
   */
  public static boolean isPayMethodUiPresent()
  {
    if (!isBaiduPayPresent())
    {
      PayState.getInstance().setEnabled(false);
      return false;
    }
    return true;
  }

  public static boolean isWechatInstalled(Context paramContext)
  {
    // Linear, case-insensitive scan of every installed package on each call.
    List localList = paramContext.getPackageManager().getInstalledPackages(0);
    for (int i = 0; i < localList.size(); i++)
      if (((PackageInfo)localList.get(i)).packageName.equalsIgnoreCase("com.tencent.mm"))
        return true;
    return false;
  }

  public static boolean isQqInstalled(Context paramContext)
  {
    List localList = paramContext.getPackageManager().getInstalledPackages(0);
    for (int i = 0; i < localList.size(); i++)
      if (((PackageInfo)localList.get(i)).packageName.equalsIgnoreCase("com.tencent.mobileqq"))
        return true;
    return false;
  }
}

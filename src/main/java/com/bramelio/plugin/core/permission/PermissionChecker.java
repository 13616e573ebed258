/*
 * Probes the runtime classpath and the device to decide which payment channels and features can be
 * used. Each private probe calls Class.forName on one fixed class name and reports whether it
 * loaded. checkChannelSupport and isPayMethodUiPresent turn missing classes into false flags on
 * the shared PayState singleton, so they must run before code that reads those flags.
 * hasRequiredPermissions compares the app manifest against the three network permissions added in
 * the constructor, and the two install checks scan the installed package list for a fixed package
 * name.
 */
package com.bramelio.plugin.core.permission;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.bramelio.plugin.conf.code.TRANS_TYPE;
import com.bramelio.plugin.manager.state.PayState;
import com.bramelio.plugin.utils.StringUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class PermissionChecker
{
  /**
   * Raw list of the permission names hasRequiredPermissions demands; only the constructor fills
   * it.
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
   * Returns the one shared instance, although the public constructor still lets callers build
   * separate ones.
   */
  public static PermissionChecker getInstance()
  {
    return InstanceHolder.instance;
  }

  private static boolean isAlipayPresent()
  {
    try
    {
      // Class.forName also initializes the class, so static initializers run on a successful
      // probe. Only ClassNotFoundException is caught, so other linkage errors propagate. Every
      // probe below works this way.
      Class.forName("com.alipay.sdk.app.PayTask");
      return true;
    }
    catch (ClassNotFoundException ignored)
    {
    }
    return false;
  }

  private static boolean isPayMethodUiClassPresent()
  {
    try
    {
      Class.forName("com.bramelio.plugin.view.template.layout.PayMethodUI");
      return true;
    }
    catch (ClassNotFoundException ignored)
    {
    }
    return false;
  }

  private static boolean isBaiduPayPresent()
  {
    try
    {
      Class.forName("com.baidu.paysdk.api.BaiduPay");
      return true;
    }
    catch (ClassNotFoundException ignored)
    {
    }
    return false;
  }

  private static boolean isQqWapPresent()
  {
    try
    {
      Class.forName("com.bramelio.plugin.inner_plugin.qqwp.activity.QQWapPayActivity");
      return true;
    }
    catch (ClassNotFoundException ignored)
    {
    }
    return false;
  }

  private static boolean isUnionPayPresent()
  {
    try
    {
      Class.forName("com.unionpay.UPPayAssistEx");
      return true;
    }
    catch (ClassNotFoundException ignored)
    {
    }
    return false;
  }

  private static boolean isWechatWapPresent()
  {
    try
    {
      Class.forName("com.bramelio.plugin.inner_plugin.wechatwp.activity.WeChatNotifyActivity");
      return true;
    }
    catch (ClassNotFoundException ignored)
    {
    }
    return false;
  }

  private static boolean isWechatPluginPresent()
  {
    try
    {
      Class.forName("com.bramelio.plugin.inner_plugin.wechatpg.activity.WXPayActivity");
      return true;
    }
    catch (ClassNotFoundException ignored)
    {
    }
    return false;
  }

  // Disables every channel whose SDK class is missing; returns false only when
  // the requested channel itself is missing (a blank channel is always accepted).
  public static boolean checkChannelSupport(String transType)
  {
	  PayState payState = PayState.getInstance();
	  boolean blankTransType = StringUtils.isBlank(transType);
	  boolean supported = true;
	  // Every probe runs whatever transType is, so each call clears the PayState flag of every
	  // missing SDK, not only the requested channel's.
	  if (!isAlipayPresent())
	  {
		  payState.setAutoClose(false);
		  // Example: if this class is missing and transType equals this channel's TRANS_TYPE code,
		  // autoClose is cleared and supported becomes false. Later probes may clear more flags
		  // but never set supported back to true.
		  if (StringUtils.isEquals(TRANS_TYPE.ALIPAY.getCode(), transType))
			  supported = false;
	  }
	  if (!isBaiduPayPresent())
	  {
		  payState.setRetryable(false);
		  if (StringUtils.isEquals(TRANS_TYPE.BAIDU_PAY.getCode(), transType))
			  supported = false;
	  }
	  if (!isQqWapPresent())
	  {
		  payState.setCacheable(false);
		  if (StringUtils.isEquals(TRANS_TYPE.QQ_PAY.getCode(), transType))
			  supported = false;
	  }
	  if (!isUnionPayPresent())
	  {
		  payState.setCheckable(false);
		  if (StringUtils.isEquals(TRANS_TYPE.UPMP.getCode(), transType))
			  supported = false;
	  }
	  if (!isWechatWapPresent())
	  {
		  payState.setSecure(false);
		  if (StringUtils.isEquals(TRANS_TYPE.WECHAT_WAP_PAY.getCode(), transType))
			  supported = false;
	  }
	  if (!isWechatPluginPresent())
	  {
		  payState.setLogEnabled(false);
		  if (StringUtils.isEquals(TRANS_TYPE.WECHAT_PLUGIN_PAY.getCode(), transType))
			  supported = false;
	  }
	  if (blankTransType)
		  return true;
	  return supported;
  }

  // True when the app's manifest requests every permission in requiredPermissions.
  public final boolean hasRequiredPermissions(Context context)
  {
    try
    {
      // If the manifest requests nothing, requestedPermissions can be null. Iterating it then
      // throws, and the catch turns that into false.
      String[] requestedPermissions = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
      Iterator required = this.requiredPermissions.iterator();
      int matched = 0;
      while (required.hasNext())
      {
        String permission = (String)required.next();
        for (String requested : requestedPermissions)
        {
          // Matching ignores case. The break counts each required permission at most once, so
          // duplicate manifest entries cannot inflate matched.
          if (requested.equalsIgnoreCase(permission))
          {
            matched++;
            break;
          }
        }
      }
      // Example: a manifest with INTERNET and ACCESS_NETWORK_STATE but not ACCESS_WIFI_STATE gives
      // matched 2 against size 3, so false.
      return matched == this.requiredPermissions.size();
    }
    catch (Exception ignored)
    {
      // Any failure, such as getPackageInfo not finding the package, yields false instead of
      // propagating.
      return false;
    }
  }

  public static boolean isPayMethodUiPresent()
  {
    // A missing UI class also clears the enabled flag on PayState before false is reported.
    if (!isPayMethodUiClassPresent())
    {
      PayState.getInstance().setEnabled(false);
      return false;
    }
    return true;
  }

  public static boolean isWechatInstalled(Context context)
  {
    // The name match ignores case and returns on the first hit. Platform package visibility rules
    // can leave packages out of this list, which then gives false.
    List packages = context.getPackageManager().getInstalledPackages(0);
    for (int i = 0; i < packages.size(); i++)
      if (((PackageInfo)packages.get(i)).packageName.equalsIgnoreCase("com.tencent.mm"))
        return true;
    return false;
  }

  public static boolean isQqInstalled(Context context)
  {
    // Same scan as isWechatInstalled, using a different package name.
    List packages = context.getPackageManager().getInstalledPackages(0);
    for (int i = 0; i < packages.size(); i++)
      if (((PackageInfo)packages.get(i)).packageName.equalsIgnoreCase("com.tencent.mobileqq"))
        return true;
    return false;
  }
}

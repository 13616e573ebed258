/*
 * Stores and reads the last login account across two preference stores.
 * ProfileManager.getLocalPreferences() holds the last mobile, a clear-credential flag, a
 * registered flag and the last login type. ProfileManager.getPreferences() also gets the mobile,
 * plus the verify code or password keyed by that mobile. Loads read the mobile locally first, then
 * from the second store, and return the stored credential only if the local clear flag is not set.
 * Saves always update the local mobile and the flag, but write to the second store and set the
 * login type (1 for verify code, 2 for password) only when both mobile and credential are
 * non-empty.
 */
package com.garletor.bsjsdk.login;

import com.garletor.bsjsdk.profile.ProfileManager;

/**
 * 保存和读取登录账号（手机号、验证码、密码）
 */
public final class LoginSettings {

	/**
	 * Plain holder filled by the load methods; loginType is public, and none of the load methods
	 * set it.
	 */
	public final static class Account {
		public Account() {
		}

		public String getMobile() {
			return mobile;
		}

		public void setMobile(String mobile) {
			this.mobile = mobile;
		}

		public String getVerifyCode() {
			return verifyCode;
		}

		public void setVerifyCode(String verifyCode) {
			this.verifyCode = verifyCode;
		}

		private String mobile;
		private String verifyCode;

		private String pwd;
		public int loginType;

		public String getPwd() {
			return pwd;
		}

		public void setPwd(String pwd) {
			this.pwd = pwd;
		}

		public int getLoginType() {
			return loginType;
		}

		public void setLoginType(int loginType) {
			this.loginType = loginType;
		}
	}

	/**
	 * The credential key is the prefix plus the mobile itself, so each number keeps its own verify
	 * code. The lookup is skipped when the mobile is null or empty, or when the local clear flag
	 * is true. The code is logged only as "***".
	 */
	public static Account loadMobileAndVerifyCode() {
		Account a = new Account();
		final String C_LASTLOGIN_MOBILE = "loginsetting_mobile";
		final String C_LASTLOGIN_PASSWORD_SHARED = "loginsetting_mobileshared_";
		final String C_LASTCLEANPASSWORD = "loginsetting_cleanPassword";
		String mobile = null;
		String verifyCode = null;
		try {
			mobile = ProfileManager.getLocalPreferences().getString(C_LASTLOGIN_MOBILE,
					null);
			if (mobile == null)
				mobile = ProfileManager.getPreferences().getString(C_LASTLOGIN_MOBILE,
						null);

			if (mobile != null && mobile.length() > 0
					&& !ProfileManager.getLocalPreferences().getBoolean(C_LASTCLEANPASSWORD, false))
			{
				verifyCode = ProfileManager.getPreferences().getString(C_LASTLOGIN_PASSWORD_SHARED + mobile, null);
			}
		} catch (Exception e) {
			ProfileManager.log("loginSetting.getMobileAndVerifyCode exception: "
					+ e.getMessage());
		}

		a.mobile = mobile;
		a.verifyCode = verifyCode;
		ProfileManager.log("getMobileAndVerifyCode mobile:" + mobile + " verifyCode:"
				+ (verifyCode == null ? null : "***"));
		return a;
	}

	/**
	 * Same lookup as loadMobileAndVerifyCode, but under a separate password prefix, so verify
	 * codes and passwords stay in different keys.
	 */
	public static Account loadMobileAndPwd()
	{
		Account a = new Account();
		final String C_LASTLOGIN_MOBILE = "loginsetting_mobile";
		final String C_LASTLOGIN_PASSWORD_SHARED = "loginsetting_pwdshared";
		final String C_LASTCLEANPASSWORD = "loginsetting_cleanPassword";
		String mobile = null;
		String pwd = null;
		try {
			mobile = ProfileManager.getLocalPreferences()
					.getString(C_LASTLOGIN_MOBILE, null);
			if (mobile == null)
				mobile = ProfileManager.getPreferences().getString(C_LASTLOGIN_MOBILE,
						null);

			if (mobile != null
					&& mobile.length() > 0
					&& !ProfileManager.getLocalPreferences().getBoolean(
							C_LASTCLEANPASSWORD, false)) {
				pwd = ProfileManager.getPreferences().getString(
						C_LASTLOGIN_PASSWORD_SHARED + mobile, null);
			}
		} catch (Exception e) {
			ProfileManager.log("loginSetting.getMobileAndPwd exception: "
					+ e.getMessage());
		}

		a.mobile = mobile;
		a.pwd = pwd;
		ProfileManager.log("getMobileAndPwd mobile:" + mobile + " verifyCode:"
				+ a.verifyCode);
		return a;
	}
	
	/**
	 * Reads only the second store and ignores the clear flag; returns null for a null or empty
	 * mobile.
	 */
	public static String loadPwd(String mobile) {
		String verifyCode = null;
		try {
        	if (mobile != null && mobile.length() > 0) {
    			final String C_LASTLOGIN_PASSWORD_SHARED = "loginsetting_pwdshared";
    			verifyCode = ProfileManager.getPreferences().getString(C_LASTLOGIN_PASSWORD_SHARED + mobile, null);
            }
        } catch (Exception e) {
        	ProfileManager.log("loginSetting.getMobilePwd exception: " + e.getMessage());
        }
		
        ProfileManager.log("getMobilePwd mobile:" + mobile + " pwd:" + (verifyCode == null ? null : "***"));
		return verifyCode;
	}

	public static String loadVerifyCode(String mobile) {
		String verifyCode = null;
		try {
        	if (mobile != null && mobile.length() > 0) {
    			final String C_LASTLOGIN_PASSWORD_SHARED = "loginsetting_mobileshared_";
    			verifyCode = ProfileManager.getPreferences().getString(C_LASTLOGIN_PASSWORD_SHARED + mobile, null);
            }
        } catch (Exception e) {
        	ProfileManager.log("loginSetting.getMobileVerifyCode exception: " + e.getMessage());
        }
		
        ProfileManager.log("getMobileVerifyCode mobile:" + mobile + " verifyCode:" + (verifyCode == null ? null : "***"));
		return verifyCode;
	}

	/**
	 * Returns true unless a stored code exists and equals verifyCode. Example: with nothing stored
	 * the result is true; with "1234" stored, "1234" gives false and "12345" gives true. A null
	 * verifyCode always counts as changed.
	 */
	public static Boolean hasVerifyCodeChanged(String mobile, String verifyCode) {
		Boolean isChanged = true;

		String vc = loadVerifyCode(mobile);
		if (vc != null && vc != null
				&& vc.equals(verifyCode))
			isChanged = false;

        ProfileManager.log("getLoginTypeParam mobile:" + mobile + " verifyCode:" + (vc == null ? null : "***") + " newVerifyCode:" + isChanged);
		
		return isChanged;
	}

	/**
	 * A null account is replaced by an empty one, so the local mobile is written with null and the
	 * clear flag is set.
	 */
	public static void saveMobileAndVerifyCode(Account a) {
		try {
			final String C_LASTLOGIN_MOBILE = "loginsetting_mobile";
			final String C_LASTCLEANPASSWORD = "loginsetting_cleanPassword";
			final String C_ALREADYREGISTED = "loginsetting_alreadyRegisted";
			final String C_LASTLOGINTYPE = "loginsetting_loginType";
			final String C_LASTLOGIN_PASSWORD_SHARED = "loginsetting_mobileshared_";

			if (a == null)
				a = new Account();

			ProfileManager.log("setMobileAndVerifyCode mobile:" + a.mobile + " verifyCode:"
					+ (a.verifyCode == null ? null : "***"));
			
			ProfileManager.getLocalPreferences().putString(C_LASTLOGIN_MOBILE,
					a.mobile);

			// An empty code sets the clear flag, which makes later loads return no credential,
			// even though the old value stays in the second store.
			if (a.verifyCode != null && a.verifyCode.length() > 0)
				ProfileManager.getLocalPreferences().remove(C_LASTCLEANPASSWORD);
			else
				ProfileManager.getLocalPreferences().putBoolean(C_LASTCLEANPASSWORD,
						true);

			if (a.mobile != null && a.mobile.length() > 0 && a.verifyCode != null && a.verifyCode.length() > 0)
			{
				// The registered flag is only ever set to true here, never cleared.
				if (!ProfileManager.getLocalPreferences().contains(C_ALREADYREGISTED))
					ProfileManager.getLocalPreferences().putBoolean(C_ALREADYREGISTED,
							true);
				// 1 = 验证码登录
				ProfileManager.getLocalPreferences().putInt(C_LASTLOGINTYPE, 1);
				
				ProfileManager.getPreferences().putString(C_LASTLOGIN_MOBILE, a.mobile);
				
				ProfileManager.getPreferences().putString(C_LASTLOGIN_PASSWORD_SHARED + a.mobile, a.verifyCode);
			}
			
		} catch (Exception e) {
			ProfileManager.log("loginSetting.setMobileAndVerifyCode exception: "
					+ e.getMessage());
		}
	}

	/**
	 * Does the same as saveMobileAndVerifyCode for passwords: it records login type 2 and stores
	 * under the password prefix.
	 */
	public static void saveMobileAndPwd(Account a) {
		try {
			final String C_LASTLOGIN_MOBILE = "loginsetting_mobile";
			final String C_LASTCLEANPASSWORD = "loginsetting_cleanPassword";
			final String C_ALREADYREGISTED = "loginsetting_alreadyRegisted";
			final String C_LASTLOGINTYPE = "loginsetting_loginType";
			final String C_LASTLOGIN_PASSWORD_SHARED = "loginsetting_pwdshared";

			if (a == null)
				a = new Account();

			ProfileManager.log("setPwd mobile:" + a.mobile + " pwd:" + (a.pwd == null ? null : "***"));

			ProfileManager.getLocalPreferences().putString(C_LASTLOGIN_MOBILE,
					a.mobile);

			if (a.pwd != null && a.pwd.length() > 0)
			{
				ProfileManager.getLocalPreferences().remove(C_LASTCLEANPASSWORD);
			}
			else
			{
				ProfileManager.getLocalPreferences().putBoolean(C_LASTCLEANPASSWORD,
						true);
			}

			if (a.mobile != null && a.mobile.length() > 0
					&& a.pwd != null && a.pwd.length() > 0) {
				if (!ProfileManager.getLocalPreferences().contains(
						C_ALREADYREGISTED))
					ProfileManager.getLocalPreferences().putBoolean(
							C_ALREADYREGISTED, true);
				// 2 = 密码登录
				ProfileManager.getLocalPreferences().putInt(C_LASTLOGINTYPE, 2);

				ProfileManager.getPreferences().putString(C_LASTLOGIN_MOBILE,
						a.mobile);

				ProfileManager.getPreferences().putString(
						C_LASTLOGIN_PASSWORD_SHARED + a.mobile, a.pwd);
			}
		} catch (Exception e) {
			ProfileManager.log("loginSetting.setMobileAndPwd exception: "
					+ e.getMessage());
		}
	}

	/**
	 * Defaults to false when the flag was never set or reading fails.
	 */
	public static Boolean isAlreadyRegistered() {
		try {
			final String C_ALREADYREGISTED = "loginsetting_alreadyRegisted";
			return ProfileManager.getLocalPreferences().getBoolean(C_ALREADYREGISTED,
					false);
		} catch (Exception e) {
			ProfileManager
					.log("loginSetting.isAlreadyRegistedUser exception: "
							+ e.getMessage());
		}
		return false;
	}

	/**
	 * Defaults to 1 (verify code) when nothing was saved or reading fails.
	 */
	public static int loadLoginType() {
		try {
			final String C_LASTLOGINTYPE = "loginsetting_loginType";
			return ProfileManager.getLocalPreferences().getInt(C_LASTLOGINTYPE,
					1);
		} catch (Exception e) {
			ProfileManager.log("loginSetting.getLoginType exception: "
					+ e.getMessage());
		}
		return 1;
	}

	/**
	 * Keeps all but the last eight characters, inserts "****", then appends the text from index 7
	 * on; for the 11-digit "13812345678" this gives "138****5678". A mobile of 8 characters or
	 * fewer, or null, is returned as is.
	 */
	public static String getMaskedMobile() {
		Account a = loadMobileAndVerifyCode();
		String mobile = null;
		if (a != null) {
			mobile = a.mobile;
			if (mobile != null && mobile.length() > 8) {
				mobile = mobile.substring(0, mobile.length() - 8) + "****"
						+ mobile.substring(7);
			}
		}
		return mobile;
	}

}

/*
 * Holds process-wide session state as an Observable singleton: device and app details, update and
 * LPNS flags, installed packages, and download and upgrade records keyed by package name. Most
 * setters publish a PrefEvent to observers, and MSG_STATUS broadcasts Integer 0 as a general
 * refresh. The constructor builds a main-looper Handler and queues MSG_INIT, which creates the
 * download map and starts two asynchronous queries whose cursors QueryHandler passes to
 * applyDownloadCursor and applyUpgradeCursor. The first download cursor is kept and observed, so
 * each content change requeries and reapplies it, turning every row into a DownloadInfo whose
 * progress, speed and status level are copied onto the matching UserGame in GameCache.
 * updateGameStatus and resolveGameStatus derive game statuses 0, 2, 9, 10 and 11 from installed
 * packages, installed apps and download records.
 */
package com.jalverix.platform.library;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.AsyncQueryHandler;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;

import com.garletor.bsjsdk.channel.ChannelHelper;
import com.jalverix.platform.app.MyApp;
import com.jalverix.platform.common.download.DownloadManager;
import com.jalverix.platform.common.util.CommonUtils;
import com.jalverix.platform.common.util.MarketProvider;
import com.jalverix.platform.common.util.PackageUtils;
import com.jalverix.platform.common.util.PrefEvent;
import com.jalverix.platform.common.vo.UpgradeInfo;
import com.jalverix.platform.entry.AppInfo;
import com.jalverix.platform.entry.DownloadInfo;
import com.jalverix.platform.entry.FirstCardsData;
import com.jalverix.platform.entry.Game;
import com.jalverix.platform.entry.SlideAdData;
import com.jalverix.platform.entry.UserGame;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Observable;

public class SessionStore extends Observable {

	private static final String TAG = "Session";
	/**
	 * Message codes: INIT builds the map and starts the queries, QUERY requeries the kept cursor,
	 * STATUS and DOWNLOADS only notify observers.
	 */
	private static final int MSG_INIT = 0;
	private static final int MSG_QUERY = 1;
	private static final int MSG_STATUS = 2;
	private static final int MSG_DOWNLOADS = 3;

	private static SessionStore instance = null;

	/**
	 * 唯一标识
	 * */
	private String uid;
	/**
	 * 
	 * 屏幕大小，短边#长边格式
	 **/
	private String screenSize;
	/**
	 * sdk版本
	 **/
	private int sdkVersion;
	/**
	 * os版本
	 **/
	private String osRelease;
	/**
	 * URL编码后的手机型号
	 **/
	private String encodedModel;
	private String appSign;
	/**
	 * 应用名称
	 **/
	private String appLabel;
	/**
	 * 应用包名
	 **/
	private String packageName;
	/**
	 * 应用版本名称
	 **/
	private String versionName;
	/**
	 * 应用版本code
	 **/
	private int versionCode;
	private String deviceToken;
	private String deviceName;

	/**
	 * 是否有更新
	 */
	private boolean updateAvailable;

	/**
	 * 更新ID
	 */
	private long updateId;

	/**
	 * 更新包版本名
	 */
	private String updateVersionName;

	/**
	 * 更新包版本code
	 */
	private int updateVersionCode;

	/**
	 * 更新说明
	 */
	private String updateDesc;

	/**
	 * 更新包下载地址
	 */
	private String updateUri;

	/**
	 * 更新级别
	 */
	private int updateLevel;

	/**
	 * 初始化状态标志位
	 */
	private boolean ready;

	/** 默认请求计费类型 */
	private String chargeType;

	private String userToken;

	private String appSecret;

	private String appId;

	private String imei;

	private String simSerial;

	private String macAddress;

	private int channelId;

	private boolean firstLaunch;

	private boolean debugMode;

	/** 通知 */
	private boolean lpnsBinded;

	private String lpnsDevId;

	private Context context;
	private DownloadManager downloadManager;

	private long splashTime;
	
	private long splashId;
	private int upgradeNum;
	/** 记录App的版本号*/
	private int currentVersion;
	
	/** 记录商品数据更新的时间戳*/
	private long productUpdateTimestamp;
	/**
	 * 记录卡片版本
	 * */
	private int cardVersion;
	private SlideAdData slideAd = null;
	private FirstCardsData firstCards = null;
	/**
	 * 已安装的包名
	 * */
	private ArrayList<String> installedPackages;
	public List<AppInfo> installedApps;
	private CardLoader cardLoader = new CardLoader();

	public boolean dirty;

	/**
	 * Assigned in the constructor with the main looper, so every message below is handled on the
	 * main thread.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = null;

	/**
	 * 下载信息，按包名索引
	 * */
	private HashMap<String, DownloadInfo> downloadInfos;
	/**
	 * Upgrade records keyed by package name; applyUpgradeCursor replaces the whole map each time.
	 */
	private HashMap<String, UpgradeInfo> upgradeInfos = new HashMap<String, UpgradeInfo>();
	/**
	 * The first download cursor delivered; it stays open and observed until close(), while later
	 * cursors are closed after reading.
	 */
	private Cursor downloadCursor;
	/**
	 * Field initializers run before the constructor body, so handler is still null here and the
	 * observer is built without one; onChange forwards the work to the main looper by sending
	 * MSG_QUERY.
	 */
	private ContentObserver cursorObserver = new ContentObserver(handler) {

		@Override
		public void onChange(boolean selfChange) {
			handler.sendEmptyMessage(MSG_QUERY);
		}
	};

	/**
	 * loadPackageInfo runs synchronously, but the download queries start only when the main looper
	 * handles MSG_INIT, so downloadInfos stays null until then.
	 */
	private SessionStore(Context context) {
		synchronized (SessionStore.this) {
			this.context = context;
			this.sdkVersion = Build.VERSION.SDK_INT;
			this.osRelease = Build.VERSION.RELEASE;
			// If encoding throws, encodedModel stays null.
			try {
				encodedModel = URLEncoder.encode(android.os.Build.MODEL,
						"UTF-8");
			} catch (UnsupportedEncodingException e) {

				// not possible, UTF-8 is always supported
			}
			this.downloadManager = new DownloadManager(
					context.getContentResolver(), context.getPackageName());
			handler = new Handler(context.getMainLooper()) {
				@Override
				public void handleMessage(Message msg) {
					switch (msg.what) {
					case MSG_DOWNLOADS:
						// Each notifyObservers needs a setChanged first, because Observable
						// notifies only when the changed flag is set and clears it afterwards.
						SessionStore.this.setChanged();
						SessionStore.this.notifyObservers(downloadInfos);
						break;
					case MSG_STATUS:
						SessionStore.this.setChanged();
						SessionStore.this.notifyObservers(Integer.valueOf(0));
						break;
					case MSG_INIT:
						SessionStore.this.downloadInfos = new HashMap<String, DownloadInfo>();
						queryDownloads();
						break;
					case MSG_QUERY:
						// No download cursor has arrived yet, so there is nothing to requery.
						if (downloadCursor == null) {
							return;
						}
						// The kept cursor is refreshed in place; applyDownloadCursor then sees it
						// is downloadCursor and leaves it open.
						downloadCursor.requery();
						synchronized (this) {
							applyDownloadCursor(downloadCursor);
						}
						break;
					default:
						break;
					}
				}
			};
			handler.sendEmptyMessage(MSG_INIT);
			loadPackageInfo();
		}
	}

	/**
	 * The first call fixes the context; later calls ignore their argument.
	 */
	public static SessionStore getInstance(Context context) {
		if (instance == null) {
			instance = new SessionStore(context);
		}
		return instance;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
		super.setChanged();
		super.notifyObservers(new PrefEvent("pref.uid", uid));
	}

	public String getScreenSize() {
		return screenSize;
	}

	public void updateScreenSize(Activity act) {
		DisplayMetrics metrics = new DisplayMetrics();
		act.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		// The short side always comes first: 1080x1920 portrait and 1920x1080 landscape both give
		// "1080#1920".
		if (metrics.widthPixels < metrics.heightPixels) {
			this.screenSize = new StringBuilder()
					.append(metrics.widthPixels).append("#")
					.append(metrics.heightPixels).toString();
		} else {
			this.screenSize = new StringBuilder()
					.append(metrics.heightPixels).append("#")
					.append(metrics.widthPixels).toString();
		}
		super.setChanged();
		super.notifyObservers(new PrefEvent("pref.screen.size", screenSize));
	}

	public int getSdkVersion() {
		return sdkVersion;
	}

	/**
	 * Fills version, label and package name, then IMEI and SIM serial. Without READ_PHONE_STATE it
	 * returns early and leaves the last two as they were; a telephony exception sets both to empty
	 * strings.
	 */
	private void loadPackageInfo() {
		PackageManager pm = context.getPackageManager();
		try {

			PackageInfo appInfo = pm.getPackageInfo(context.getPackageName(),
					0);
			this.versionName = appInfo.versionName;
			this.versionCode = appInfo.versionCode;
			ApplicationInfo app = pm.getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);
			this.appLabel = String.valueOf(app.loadLabel(pm));
			this.packageName = context.getPackageName();
			// CommonUtils.logTag takes the app label.
			CommonUtils.logTag = this.appLabel;
			try {
				TelephonyManager tm = (TelephonyManager) context
						.getSystemService(Context.TELEPHONY_SERVICE);
				if(android.support.v4.app.ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE)!=PackageManager.PERMISSION_GRANTED){
					return;
				}
				this.imei = tm.getDeviceId();
				this.simSerial = tm.getSimSerialNumber();
			} catch (Exception e) {
				e.printStackTrace();
				this.imei = "";
				this.simSerial = "";
			}
		} catch (PackageManager.NameNotFoundException e) {
			Log.d(TAG, "met some error when get application info");
		}
	}

	public String getSimSerial() {
		// While the serial is empty, each call repeats the whole package and telephony read.
		if (TextUtils.isEmpty(simSerial)) {
			loadPackageInfo();
		}
		return simSerial;
	}

	public String getMacAddress2() {
		// Read once from the current Wi-Fi connection and reused while non-empty.
		if (TextUtils.isEmpty(macAddress)) {
			WifiManager wf = (WifiManager) context
					.getSystemService(Context.WIFI_SERVICE);
			macAddress = wf.getConnectionInfo().getMacAddress();
		}
		return macAddress;
	}

	public boolean isUpdateAvailable() {
		return updateAvailable;
	}

	public void setUpdateAvailable(boolean updateAvailable) {
		this.updateAvailable = updateAvailable;
		super.setChanged();
		super.notifyObservers(new PrefEvent("pref.update.available", updateAvailable));

	}

	public String getUpdateVersionName() {
		return updateVersionName;
	}

	public int getUpdateVersionCode() {
		return updateVersionCode;
	}

	public String getUpdateDesc() {
		return updateDesc;
	}

	public String getUpdateUri() {
		return updateUri;
	}

	public int getUpdateLevel() {
		return updateLevel;
	}

	public void setUpdateInfo(String version, int code, String desc,
			String uri, int level) {
		// Six events follow, one per field, each with its own setChanged because notifyObservers
		// clears the flag.
		this.updateAvailable = true;
		this.updateVersionName = version;
		this.updateVersionCode = code;
		this.updateDesc = desc;
		this.updateUri = uri;
		this.updateLevel = level;
		super.setChanged();
		super.notifyObservers(new PrefEvent("pref.update.available", true));
		super.setChanged();
		super.notifyObservers(new PrefEvent("pref.update.version.code", code));
		super.setChanged();
		super.notifyObservers(new PrefEvent("pref.update.desc", desc));
		super.setChanged();
		super.notifyObservers(new PrefEvent("pref.update.uri", uri));
		super.setChanged();
		super.notifyObservers(new PrefEvent("pref.update.version.name", version));
		super.setChanged();
		super.notifyObservers(new PrefEvent("pref.update.level", level));

	}

	public long getUpdateId() {
		return updateId;
	}

	public void setUpdateId(long updateId) {
		// An unchanged value returns early so observers hear only real changes; the other guarded
		// setters below follow the same rule.
		if (this.updateId == updateId) {
			return;
		}
		this.updateId = updateId;
		super.setChanged();
		super.notifyObservers(new PrefEvent("pref.update.id", updateId));
	}

	public boolean isReady() {
		return ready;
	}

	public String getEncodedModel() {
		return encodedModel;
	}

	public String getOsRelease() {
		return osRelease;
	}

	public DownloadManager getDownloadManager() {
		if (this.downloadManager == null) {
			this.downloadManager = new DownloadManager(
					context.getContentResolver(), context.getPackageName());
		}
		return this.downloadManager;
	}

	public boolean isLpnsBinded() {
		return lpnsBinded;
	}

	public void setLpnsBinded(boolean lpnsBinded) {
		if (this.lpnsBinded == lpnsBinded) {
			return;
		}
		this.lpnsBinded = lpnsBinded;
		super.setChanged();
		super.notifyObservers(new PrefEvent("pref.lpns.is.binded", lpnsBinded));
	}

	public String getLpnsDevId() {
		return lpnsDevId;
	}

	public void setLpnsDevId(String lpnsDevId) {
		this.lpnsDevId = lpnsDevId;
		super.setChanged();
		super.notifyObservers(new PrefEvent("pref.lpns.binded.devid", lpnsDevId));
	}

	public int getUpgradeNum() {
		return upgradeNum;
	}

	public void setUpgradeNum(int upgradeNum) {
		if (this.upgradeNum == upgradeNum) {
			return;
		}
		this.upgradeNum = upgradeNum;
		super.setChanged();
		super.notifyObservers(new PrefEvent("pref.upgrade.num", upgradeNum));
		// Also posts MSG_STATUS so listeners for the Integer refresh update.
		handler.sendEmptyMessage(MSG_STATUS);
	}
	
	public long getProductUpdateTimestamp() {
		return productUpdateTimestamp;
	}

	public void setProductUpdateTimestamp(long timestamp) {
		if (this.productUpdateTimestamp == timestamp) {
			return;
		}
		this.productUpdateTimestamp = timestamp;
		super.setChanged();
		super.notifyObservers(new PrefEvent("pref.product.update.timestamp", timestamp));
	}
	
	public int getCardVersion() {
		return cardVersion;
	}

	public void setCardVersion(int cardVersion) {
		if (this.cardVersion == cardVersion) {
			return;
		}
		this.cardVersion = cardVersion;
		super.setChanged();
		super.notifyObservers(new PrefEvent("pref.card.version", cardVersion));
	}
	
	public void close() {
		try {
			cardLoader.reset();
			// The observer is unregistered before the cursor closes, and instance is cleared so
			// the next getInstance builds a new session. If no download cursor exists yet, the
			// call throws inside the try, is logged, and instance stays set.
			downloadCursor.unregisterContentObserver(cursorObserver);
			downloadCursor.close();
			instance = null;
		} catch (Exception e) {

			e.printStackTrace();
		}
	}

	public void reloadCards() {
		cardLoader.reset();
	}

	public ArrayList<String> getInstalledPackages() {
		// The helper's return value is not assigned here; the field holds whatever it holds after
		// the call.
		if (installedPackages == null) {
			CommonUtils.collectInstalledPackages(context);
		}
		return installedPackages;
	}

	public List<AppInfo> getInstalledApps() {
		if (installedApps == null) {
			installedApps = CommonUtils.getUserApps(context);
		}
		return installedApps;
	}

	/**
	 * Told of each package added (a new install or an update): the installed apps are read again,
	 * and the game lists, which compare versions with MyApp.appInfoList, get a copy of them, so
	 * game states see the new version, and observers hear of it.
	 */
	public interface PackageListener {
		void onPackageAdded(String packageName);
	}

	public PackageListener getPackageListener() {
		// A new listener object is returned on each call.
		return new PackageListener() {
			@Override
			public void onPackageAdded(String packageName) {
				installedApps = CommonUtils.getUserApps(context);
				MyApp.appInfoList = new ArrayList<AppInfo>(installedApps);
				// Added only when the list is loaded and lacks the name, so this path adds no
				// duplicates.
				if (installedPackages != null && !installedPackages.contains(packageName)) {
					installedPackages.add(packageName);
				}
				updateGameStatus(GameCache.getInstance().getGameByPackageName(packageName));
				handler.sendEmptyMessage(MSG_STATUS);
			}
		};
	}

	public void markInstalled(String packageName) {
		if (installedPackages == null) {
			CommonUtils.collectInstalledPackages(context);
		}
		// Unlike the listener, this adds without a duplicate check; status 11 is the installed
		// level used throughout this class.
		installedPackages.add(packageName);
		UserGame ug = GameCache.getInstance().getGameByPackageName(packageName);
		if(ug != null){
			// 已安装
			ug.setStatus(11);
		}else{
			Log.e("Session", packageName);
		}
		handler.sendEmptyMessage(MSG_STATUS);
	}

	public void removeDownload(String packageName) {
		if (installedPackages == null) {
			CommonUtils.collectInstalledPackages(context);
		}
		UserGame ug = GameCache.getInstance().getGameByPackageName(packageName);
		if(ug == null){
			return ;
		}
		
		// Order: delete the downloaded file, drop the DownloadManager record, forget the package
		// in both lists, then recompute the status so the game stops showing as downloaded or
		// installed.
		DownloadInfo downloadInfo = ug.getDownloadInfo();
		if(downloadInfo != null){
			if(!TextUtils.isEmpty(downloadInfo.mFilePath)){
				File file = new File(downloadInfo.mFilePath);
				file.delete();
			}
		}
		downloadManager.remove(ug.getDownloadId());
		
		downloadInfos.remove(packageName);
		installedPackages.remove(packageName);
		resolveGameStatus(ug);
		handler.sendEmptyMessage(MSG_STATUS);
	}
	
	public void setInstalledPackages(ArrayList<String> packages) {
		this.installedPackages = packages;
	}

	public long getSplashTime() {
		return splashTime;
	}

	public void setSplashTime(long splashTime) {
		this.splashTime = splashTime;
		super.setChanged();
		super.notifyObservers(new PrefEvent("pref.splash.time", splashTime));
	}

	public int getCurrentVersion() {
		return currentVersion;
	}

	public void setCurrentVersion(int currentVersion) {
		if (currentVersion == this.currentVersion) {
			return;
		}
		// A version change wipes the session first: both LPNS events go out, all default shared
		// preferences are cleared, and only then is the new version stored and published.
		clearSession();
		this.currentVersion = currentVersion;
		super.setChanged();
		super.notifyObservers(new PrefEvent("pref.current.version", currentVersion));
	}

	public void clearSession() {
		this.setLpnsDevId("");
		setLpnsBinded(false);
		PreferenceManager.getDefaultSharedPreferences(context).edit().clear().commit();
	}

	public long getSplashId() {
		return splashId;
	}

	public void setSplashId(long splashId) {
		this.splashId = splashId;
		super.setChanged();
		super.notifyObservers(new PrefEvent("pref.splash.id", splashId));
	}

	public String getChargeType() {
		return chargeType;
	}

	public void setChargeType(String chargeType) {
		this.chargeType = chargeType;
		super.setChanged();
		super.notifyObservers(new PrefEvent("pref.charge.defaultChargeType", chargeType));
	}


	public HashMap<String, DownloadInfo> getDownloadInfos() {
		return downloadInfos;
	}

	public DownloadInfo getDownloadInfo(String packageName) {
		// Needs the map built by MSG_INIT; before that downloadInfos is null.
		return downloadInfos.get(packageName);
	}


	public HashMap<String, UpgradeInfo> getUpgradeInfos() {
		return upgradeInfos;
	}
	
	public void reloadUpgradeInfos() {
		// Reads upgrade records synchronously through PackageUtils, unlike the asynchronous query
		// in queryDownloads.
		upgradeInfos = PackageUtils.getUpgradeInfos(context);
		handler.sendEmptyMessage(MSG_STATUS);
	}

	public void setUpgradeInfos(HashMap<String, UpgradeInfo> upgradeInfos) {
		this.upgradeInfos = upgradeInfos;
		handler.sendEmptyMessage(MSG_STATUS);
	}

	public void notifyDownloadsChanged() {
		handler.sendEmptyMessage(MSG_DOWNLOADS);
	}

	private void queryDownloads() {
		// Selects package-archive downloads with destination 0 whose status is 190 through 200,
		// 490 or 260, and upgrade rows whose p_update_ingore is "0". Both results arrive later
		// through QueryHandler.
		QueryHandler queryHandler = new QueryHandler(context.getContentResolver());
		// 查询apk的下载记录
		queryHandler.startQuery(QueryHandler.QUERY_DOWNLOADS, null,
				DownloadManager.DownloadStatus.CONTENT_URI, null,
				"(((status >= '190' AND status <= '200') OR status = '490' OR status = '260') AND destination = '0' AND mimetype = 'application/vnd.android.package-archive')",
				null, null);
		queryHandler.startQuery(QueryHandler.QUERY_UPGRADES, null,
				MarketProvider.UPGRADE_URI, null,
				"p_update_ingore=?", new String[] { "0" }, null);
	}

	@SuppressLint("HandlerLeak")
	private class QueryHandler extends AsyncQueryHandler {
		private static final int QUERY_DOWNLOADS = 0;
		private static final int QUERY_UPGRADES = 1;
		
		public QueryHandler(ContentResolver cr) {
			super(cr);
		}

		@Override
		protected void onQueryComplete(int token, Object cookie, Cursor cursor) {
			try {
				switch (token) {
				// Each token is handed to its own reader.
				case QUERY_DOWNLOADS:
					applyDownloadCursor(cursor);
					break;
				case QUERY_UPGRADES:
					applyUpgradeCursor(cursor);
					break;
				}
			} catch (Exception e) {

				e.printStackTrace();
			}
		}
	}

	void applyDownloadCursor(Cursor cursor) {
		// The first cursor seen becomes downloadCursor and gets the content observer.
		if (this.downloadCursor == null) {
			this.downloadCursor = cursor;
			this.downloadCursor.registerContentObserver(cursorObserver);
		}
		// An empty cursor changes no record and sends no notification.
		if (cursor.getCount() > 0) {
			if (downloadInfos == null) {
				downloadInfos = new HashMap<String, DownloadInfo>();
			}
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				String packageName = cursor.getString(cursor.getColumnIndex("package_name"));
				DownloadInfo info = null;
				synchronized (downloadInfos) {
					info = getDownloadInfo(packageName);
				}
				if (info == null) {
					info = new DownloadInfo();
					info.mPackageName = packageName;
					downloadInfos.put(packageName, info);
				}
				info.id = cursor.getInt(cursor.getColumnIndex("_id"));
				info.mAppName = cursor.getString(cursor.getColumnIndex("title"));
				info.mIconUrl = cursor.getString(cursor.getColumnIndex("notificationextras"));
				info.mStatus = cursor.getInt(cursor.getColumnIndex("status"));
				long currentSize = cursor.getInt(cursor.getColumnIndex("current_bytes"));
				long totalSize = cursor.getInt(cursor.getColumnIndex("total_bytes"));
				long lastDownloaded = info.mCurrentSize;
				long lastTime = info.mLastTime;
				info.mTotalSize = totalSize;
				info.mCurrentSize = currentSize;
				// Example: 512 of 2048 bytes gives 25, stored as "25%" and 25. With a total of 0
				// the float division gives NaN or infinity, which the int cast turns into 0 or
				// Integer.MAX_VALUE.
				int progress = (int) ((float) currentSize / totalSize * 100);
				info.mProgress = progress + "%";
				info.mProgressNumber = progress;
				// Running: the first pass only stamps the time; later passes compute bytes per
				// second from the change since the last pass, so 200000 bytes over 500 ms gives
				// 400000. A non-positive rate keeps the previous value.
				if (DownloadManager.DownloadStatus.isStatusRunning(info.mStatus)) {
					// 下载中
					if (info.mLastTime > 0) {
						info.mLastTime = System.currentTimeMillis();
						long interval = info.mLastTime - lastTime;
						if (interval > 0) {
							double downloadRate = (info.mCurrentSize - lastDownloaded) * 1000 / interval;
							if(downloadRate > 0){
								info.mDownloadRate = downloadRate;
							}else{
								Log.e("downloa_速度", "速度:"+downloadRate);
							}
						}
					} else {
						info.mLastTime = System.currentTimeMillis();
					}
					Log.e("download_packate", "下载包:"+packageName);
					info.mProgressLevel = 3;
				} else if (DownloadManager.DownloadStatus.isStatusFailed(info.mStatus)) {
					// 下载失败
					info.mProgressLevel = 1;
				} else if (info.mStatus == 200) {
					// 下载成功
					if (installedPackages == null) {
						CommonUtils.collectInstalledPackages(context);
					}
					// A finished download counts as installed (11) only when the package is
					// installed and CommonUtils reports no version mismatch with the cached game;
					// otherwise it is 9, downloaded but not installed.
					boolean hasUpdate = false;
					UserGame ug = GameCache.getInstance().getGameByPackageName(info.mPackageName);
					if(ug != null){
						hasUpdate = CommonUtils.hasVersionMismatch(context, ug);
					}
					if (installedPackages.contains(info.mPackageName) && !hasUpdate) {
						// 安装成功
						info.mProgressLevel = 11;
					}else{
						// 下载成功，还没有进行安装。
						info.mProgressLevel = 9;
					}
					info.mFilePath = cursor.getString(cursor.getColumnIndex("_data"));
					// 如果本地文件被删除，移除掉下载信息
					if (!new File(info.mFilePath).exists()) {
						downloadInfos.remove(packageName);
					}
				} else if (info.mStatus == 490) {
					// 下载取消
					Log.e("session cancel download", info.mAppName+" "+info.mStatus);
					info.mProgressLevel = 0;
					// A cancelled download gets level 0 and its DownloadManager record is removed.
					downloadManager.remove(info.id);
				}
				
				
				// The computed level becomes the game's status, so the same numbers serve both
				// DownloadInfo and UserGame.
				UserGame ug = GameCache.getInstance().getGameByPackageName(info.mPackageName);
				if(ug != null){
					ug.setDownloadInfo(info);
					ug.setStatus(info.mProgressLevel);
				    if(info.mProgressLevel == 9){
				    	System.out.println("111111");
				    }
				}
				cursor.moveToNext();
			}
			 
			// One notification carrying the whole map per non-empty cursor.
			super.setChanged();
			try {
				super.notifyObservers(downloadInfos);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Cursors other than the kept one are closed after reading.
		if (cursor != this.downloadCursor) {
			cursor.close();
		}
	}

	void applyUpgradeCursor(Cursor cursor) {
		// Rebuilt from scratch, so a null or empty cursor leaves an empty map; a later row for the
		// same package overwrites an earlier one.
		upgradeInfos = new HashMap<String, UpgradeInfo>();
		if (cursor != null && cursor.getCount() > 0) {
			// moveToNext from the initial position before the first row visits every row.
			while (cursor.moveToNext()) {
				UpgradeInfo upgradeInfo = new UpgradeInfo();
				upgradeInfo.id = cursor.getString(cursor.getColumnIndex("p_id"));
				upgradeInfo.packageName = cursor.getString(cursor.getColumnIndex("p_package_name"));
				upgradeInfo.newVersionName = cursor.getString(cursor.getColumnIndex("p_new_version_name"));
				upgradeInfo.newVersionCode = cursor.getInt(cursor.getColumnIndex("p_new_version_code"));
				upgradeInfos.put(upgradeInfo.packageName, upgradeInfo);
			}
		}
		if (cursor != null) {
			cursor.close();
		}
	}

	// 更新列表中游戏的状态，并重新查询下载
	public void updateGamesStatus(List<Game> games){
		GameCache gameCache = GameCache.getInstance();
		for(Game game : games){
			int id = game.getId();
			// Ids missing from the cache give null, which updateGameStatus ignores.
			UserGame ug = gameCache.getGameById(id);
			updateGameStatus(ug);
		}
		// Starts a fresh asynchronous query, since the statuses set above reflect only the current
		// map.
		queryDownloads();
	}
	
	public void updateGameStatus(UserGame ug){
		// Precedence: installed (11), then any download record (2), else 0 with download info
		// cleared; nothing changes while installedPackages is still null.
		if (ug != null) {
			String packageName = ug.getGame().getPackageName();
			getInstalledPackages();
			if(installedPackages != null){
				if (installedPackages.contains(packageName)) {
					// 已安装
					ug.setStatus(11);
				} else if (downloadInfos.containsKey(packageName)) {
					DownloadInfo info = downloadInfos.get(packageName);
					// 下载中
					ug.setStatus(2);
					ug.setDownloadInfo(info);
				} else {
					// 未安装
					ug.setStatus(0);
					ug.setDownloadInfo(null);
				}
			}
		}
	}
	
	/**
	 * Here download records come before installed apps: progress 100 gives 9, anything else 2.
	 * Without a record, the installed app with the same package decides: equal versionName gives
	 * 11, a newer game version 10, an older one 11; no match gives 0. Any exception, such as a
	 * null package or version, is logged and ug is returned as it stands.
	 */
	public UserGame resolveGameStatus(UserGame ug) {
		try {
			String packageName = ug.getGame().getPackageName();
			getInstalledPackages();
			String version = ug.getGame().getVersion();
			installedApps = getInstalledApps();
			if(installedApps != null){
				if (downloadInfos.containsKey(packageName)) {
					DownloadInfo info = downloadInfos.get(packageName);
					if(info.mProgressNumber == 100){
						// 已下载
						ug.setStatus(9);
						ug.setDownloadInfo(info);
					}
					else{
						// 下载中
						ug.setStatus(2);
						ug.setDownloadInfo(info);
					}
				} else {
					for(int i=0;i<installedApps.size();i++){
						if(packageName.equals(installedApps.get(i).packageName)){
							 ug.setStatus(0);
	 						 ug.setDownloadInfo(null);
							 if(version.equals(installedApps.get(i).versionName)){
							      ug.setStatus(11);
							      return ug;
							 }else {
								 // Example: game "1.10.0" against installed "1.9.3" is newer, so
								 // the status becomes 10.
								 if(isVersionNewer(version, installedApps.get(i).versionName)){
										// 可升级
										ug.setStatus(10);
										return ug;
									}else {
										ug.setStatus(11);
										return ug;
									}
							 }
						}
					}
					ug.setStatus(0);
					ug.setDownloadInfo(null);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ug;
	}
	public SlideAdData getSlideAd() {
		return slideAd;
	}

	public void setSlideAd(SlideAdData slideAd) {
		this.slideAd = slideAd;
	}

	public FirstCardsData getFirstCards() {
		return firstCards;
	}

	public void setFirstCards(FirstCardsData firstCards) {
		this.firstCards = firstCards;
	}
	
	/**
	 * Reads the value through ChannelHelper with MyApp.instance; any exception yields 0.
	 */
	public static int getChannelId() {
		try {
			return ChannelHelper.getInviteUid(MyApp.instance);
		} catch (Exception e) {
			e.printStackTrace();
			return 0;
		} 
	}
	
	/**
	 * Dot-separated segments are compared by length first, then as strings, so digit segments
	 * without leading zeros compare as numbers: in "1.10" against "1.9", two digits beat one, so
	 * it is newer. An equal prefix falls back to the segment count, making "1.2.1" newer than
	 * "1.2". Equal versions, or any exception such as a null argument, give false.
	 */
	public static boolean isVersionNewer(String newversion, String oldversion){
		boolean isNewer = false;
		try{
			String[] newVersions = newversion.split("\\.");
			String[] oldVersions = oldversion.split("\\.");
			int minLen = Math.min(newVersions.length, oldVersions.length);
			int result = 0;
			for(int i= 0; i < minLen; i++)
			{
				result = newVersions[i].length() - oldVersions[i].length(); 
				if(result != 0){
					break;
				}
				result = newVersions[i].compareTo(oldVersions[i]); 
				if(result != 0){
				break;
				}
			}
			if(0 == result)
			{
			result = newVersions.length - oldVersions.length;

			}

			if(result > 0)
			{
			//版本大于
			isNewer = true;
			}else if(result < 0)
			{
			//版本小于
			isNewer = false;
			}else if(result == 0){
			//版本相等
			isNewer = false;
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		return isNewer;
	}
}

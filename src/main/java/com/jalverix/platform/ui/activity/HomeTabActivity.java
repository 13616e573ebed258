/*
 * Hosts the main screen, with five fragments in a ViewPager linked to a TabLayout whose tabs get
 * custom title-and-icon views. The "DAYU_CHANNEL" extra is matched against the manifest meta-data
 * of the same key, and on a match the tab lists are rebuilt before the pager adapter is created.
 * It listens for package install, update and removal broadcasts and keeps the shared
 * SessionStore's installed list, download records and upgrade count in line with them. EventBus
 * messages switch pages or close the screen, and back must be pressed twice within 1.5 seconds to
 * leave.
 */
package com.jalverix.platform.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalverix.platform.R;
import com.jalverix.platform.adapter.FragmentListPagerAdapter;
import com.jalverix.platform.base.BasePActivity;
import com.jalverix.platform.base.BasePresenter;
import com.jalverix.platform.common.util.PackageUtils;
import com.jalverix.platform.entry.MessageEvent;
import com.jalverix.platform.library.SessionStore;
import com.jalverix.platform.presenter.ShareRecordPresenter;
import com.jalverix.platform.ui.fragment.GamePacksFragment;
import com.jalverix.platform.ui.fragment.HomeFragment;
import com.jalverix.platform.ui.fragment.MeFragment;
import com.jalverix.platform.ui.fragment.TabSaleFragment;
import com.jalverix.platform.ui.fragment.TabServerFragment;
import com.jalverix.platform.utils.CommonUtils;
import com.jalverix.platform.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeTabActivity extends BasePActivity implements Observer{

  @BindView(R.id.tablayout) TabLayout mTabLayout;
  @BindView(R.id.viewpager) ViewPager mViewPager;
  private List<Fragment> fragments;
  /**
   * Icons are indexed by tab position in the same order as fragments and tabTitles, so all three
   * must keep the same length.
   */
  private int[] tabIcons = new int[] {
      R.drawable.main_tab_index_selector, //首页
      R.drawable.main_tab_rank_selector,
      R.drawable.main_tab_packs_selector,
      R.drawable.main_tab_trade_selector,
      R.drawable.main_tab_me_selector};
  private List<String> tabTitles;
  private FragmentListPagerAdapter pagerAdapter;
  /**
   * Shared SessionStore that this activity observes and whose package data the receiver reads and
   * updates.
   */
  private SessionStore appManager;

  @Override
  protected BasePresenter createPresenter() {
    return newPresenter();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_main);
    initData();
  }

  private void initData() {
    ButterKnife.bind(this);
    // Paired with the unregister call in onDestroy, together with the receiver and the
    // SessionStore observer.
    EventBus.getDefault().register(this);
    fragments = new ArrayList();
    fragments.add(new HomeFragment());
    fragments.add(new TabServerFragment());
    fragments.add(new GamePacksFragment());
    fragments.add(new TabSaleFragment());
    fragments.add(new MeFragment());
    tabTitles = new ArrayList<>();
    tabTitles.add("精品推荐");
    tabTitles.add("开服表");
    tabTitles.add("礼包");
    tabTitles.add("帐号交易");
    tabTitles.add("我的");

    // Must run before the adapter is built, because a channel match replaces fragments and
    // tabTitles and the adapter takes whichever lists exist at this point.
    applyChannelTabs(getIntent().getStringExtra("DAYU_CHANNEL"));
    pagerAdapter = new FragmentListPagerAdapter(getSupportFragmentManager(), fragments, tabTitles);
    mViewPager.setAdapter(pagerAdapter);
    // Tabs are created from the adapter's pages here, so initTabs can only run after this call.
    mTabLayout.setupWithViewPager(mViewPager, false);
    initTabs();
    // With five pages, a limit of four keeps every fragment alive while switching tabs.
    mViewPager.setOffscreenPageLimit(4);

    appManager = SessionStore.getInstance(this);
    appManager.addObserver(this);
    registerPackageReceiver();
  }

  private void initTabs(){
    // Each index assumes the adapter produced at least five tabs; getTabAt returns null for a
    // position that does not exist.
    mTabLayout.getTabAt(0).setCustomView(getTabView(0));
    mTabLayout.getTabAt(1).setCustomView(getTabView(1));
    mTabLayout.getTabAt(2).setCustomView(getTabView(2));
    mTabLayout.getTabAt(3).setCustomView(getTabView(3));
    mTabLayout.getTabAt(4).setCustomView(getTabView(4));
  }

  private void initTabsWithoutMe(){
    mTabLayout.getTabAt(0).setCustomView(getTabView(0));
    mTabLayout.getTabAt(1).setCustomView(getTabView(1));
    mTabLayout.getTabAt(2).setCustomView(getTabView(2));
    mTabLayout.getTabAt(3).setCustomView(getTabView(3));
  }

  @Override
  public void update(Observable observable, Object object) {
  }

  /**
   * Position indexes both tabTitles and tabIcons, so it must lie within 0 to 4.
   */
  public View getTabView(int position) {
    View view = LayoutInflater.from(this).inflate(R.layout.item_tab, null);
    TextView tv = (TextView) view.findViewById(R.id.iv_tab_name);
    tv.setText(tabTitles.get(position));
    ImageView img = (ImageView) view.findViewById(R.id.iv_icon);
    img.setImageResource(tabIcons[position]);
    return view;
  }

  protected ShareRecordPresenter newPresenter() {
    return new ShareRecordPresenter();
  }

  /**
   * Static, so all instances of this activity share the double-press state.
   */
  private static boolean isExiting;

  private void handleBackPress() {
    // First press sets the flag, shows the hint and schedules a reset after 1500 ms on the Timer's
    // thread. A second press before the reset finishes, e.g. presses at 0 and 900 ms exit, while
    // presses at 0 and 1600 ms only show the hint twice.
    if (!isExiting) {
      isExiting = true;
      ToastUtils.show(this, "再按一次退出程序");
      Timer timer = new Timer();
      timer.schedule(new TimerTask() {

        @Override
        public void run() {
          isExiting = false;
        }
      }, 1500);
    } else {
      finish();
    }
  }

  @Override
  public void onBackPressed() {
    handleBackPress();
  }

  private void registerPackageReceiver()
  {
    IntentFilter filter = new IntentFilter();
    filter.addAction(Intent.ACTION_PACKAGE_ADDED);
    filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
    filter.addAction(Intent.ACTION_PACKAGE_CHANGED);
    // Package broadcasts carry a "package:" data URI, so without this scheme the filter matches
    // none of them.
    filter.addDataScheme("package");
    registerReceiver(packageReceiver, filter);
  }

  private void unregisterPackageReceiver()
  {
    unregisterReceiver(packageReceiver);
  }

  private BroadcastReceiver packageReceiver = new BroadcastReceiver()
  {

    @Override public void onReceive(Context context, Intent intent)
    {

      String action = intent.getAction();
      String packageName = intent.getData().getSchemeSpecificPart();

      if (Intent.ACTION_PACKAGE_ADDED.equals(action))
      {
        // EXTRA_REPLACING is true when an existing app was updated rather than newly installed.
        boolean isUpdate = intent.getBooleanExtra(Intent.EXTRA_REPLACING, false);
        appManager.getPackageListener().onPackageAdded(packageName);
        if (isUpdate)
        {
          try{
            int updatePackageCount = appManager.getUpgradeNum();
            // An update lowers the pending-upgrade count by one and drops the download record; an
            // exception in these steps is printed and the remaining steps are skipped.
            appManager.setUpgradeNum(updatePackageCount-1);
            PackageUtils.onPackageChanged(getApplicationContext(), packageName);
            appManager.getDownloadInfos().remove(packageName);
          }catch (Exception e){
            e.printStackTrace();
          }
        }
        else
        {
          // On a fresh install, the file path is read before the download record is removed; if
          // that lookup throws, path stays null. The installed list is then reloaded from the
          // device.
          appManager.markInstalled(packageName);
          Message msg = new Message();
          String path = null;
          try{
            path = appManager.getDownloadInfo(packageName).mFilePath;
            appManager.getDownloadInfos().remove(packageName);
          }catch (Exception e){
            e.printStackTrace();
          }
          appManager.installedApps = CommonUtils.getNonSystemApps(context);
          Bundle bundle = new Bundle();
          bundle.putString("PACKAGE_PATH", path);
          msg.setData(bundle);
        }
      }
      else if (Intent.ACTION_PACKAGE_REMOVED.equals(action))
      {
        try{
          // Removes matching entries from the cached installed list, then the download record,
          // then notifies PackageUtils.
          for (int i = 0; i < appManager.installedApps.size(); i++)
          {
            if (packageName.equals(appManager.installedApps.get(i).packageName))
            {
              appManager.installedApps.remove(i);
            }
          }
          appManager.removeDownload(packageName);
          PackageUtils.onPackageChanged(getApplicationContext(), packageName);

        }catch (Exception e){
          e.printStackTrace();
        }
      }
    }
  };

  @Override protected void onDestroy()
  {
    super.onDestroy();
    // Undoes the three registrations from initData; a receiver left registered is reported by the
    // system as leaked.
    unregisterPackageReceiver();
    appManager.deleteObserver(this);
    EventBus.getDefault().unregister(this);
  }

  /**
   * Runs on the main thread because it changes the ViewPager. Type 19 closes the screen, 14 shows
   * page 0, 17 page 1, 15, 16 and 20 page 2, and 18 page 3; other types are ignored.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(MessageEvent event) {
    if (event.type == 19){
      finish();
    }else if (event.type == 14){
      mViewPager.setCurrentItem(0);
    } else if (event.type == 15){
      mViewPager.setCurrentItem(2);
    }else if (event.type == 16){
      mViewPager.setCurrentItem(2);
    }else if (event.type == 17){
      mViewPager.setCurrentItem(1);
    }else if (event.type == 18){
      mViewPager.setCurrentItem(3);
    }else if (event.type == 20){
      mViewPager.setCurrentItem(2);
    }
  }

  /**
   * tab页面的资源加载
   */
  void loadChannelTabs(){
    // Rebuilds fragments, titles and icons with five entries each, in the same order initData
    // uses.
    fragments = new ArrayList();
    fragments.add(new HomeFragment());
    fragments.add(new TabServerFragment());
    fragments.add(new GamePacksFragment());
    fragments.add(new TabSaleFragment());
    fragments.add(new MeFragment());
    tabTitles = new ArrayList<>();
    tabTitles.add("精品推荐");
    tabTitles.add("开服表");
    tabTitles.add("礼包");
    tabTitles.add("帐号交易");
    tabTitles.add("我的");
    tabIcons = new int[]{
        R.drawable.main_tab_index_selector, //首页
        R.drawable.main_tab_rank_selector,
        R.drawable.main_tab_packs_selector,
        R.drawable.main_tab_trade_selector,
        R.drawable.main_tab_me_selector};
  }
  /**
   * An empty extra returns false without reading the manifest. Otherwise the match is by
   * substring: an extra "x,y" with meta-data "y" reloads the lists and returns true, while empty
   * meta-data returns false.
   */
  boolean applyChannelTabs(String channelCfg){
    if (TextUtils.isEmpty(channelCfg)){
      return false;
    }
    //获取AndroidManifest.xml中meta-data的值
    String packageValue = null;
    try {
      packageValue = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA).metaData.getString("DAYU_CHANNEL");
    } catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
    }
    if (!TextUtils.isEmpty(packageValue) && channelCfg.contains(packageValue)){
      loadChannelTabs();
      return true;
    }else {
      return false;
    }
  }
}

/*
 * Builds the home screen: a game list whose header holds a clickable ad banner, plus a title bar
 * with an avatar, a search box and a download badge. initViews starts everything. It tries a
 * saved-credential login, asks HomePresenter for a version check and the game index, and sets up
 * the banner, list and scroll handling. The public methods updateGames, handleInitInfo and
 * saveUser take the loaded data and push it into the views. slideAds links updateGames to the
 * banner click handler, and versionInfo links handleInitInfo to onResume and the permission
 * callbacks. EventBus events and SessionStore notifications trigger refreshes for as long as the
 * fragment is registered and observing.
 */
package com.jalverix.platform.ui.fragment;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.garletor.bsjsdk.login.LoginSettings;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jalverix.platform.R;
import com.jalverix.platform.adapter.GameListAdapter;
import com.jalverix.platform.base.BasePresenter;
import com.jalverix.platform.base.BaseFragment;
import com.jalverix.platform.entry.InitAppInfo;
import com.jalverix.platform.entry.MessageEvent;
import com.jalverix.platform.entry.SlideAd;
import com.jalverix.platform.entry.User;
import com.jalverix.platform.entry.UserGame;
import com.jalverix.platform.entry.VersionInfo;
import com.jalverix.platform.entry.WinningTip;
import com.jalverix.platform.common.AppVersionUtils;
import com.jalverix.platform.common.UpdateManager;
import com.jalverix.platform.library.GameCache;
import com.jalverix.platform.library.SessionStore;
import com.jalverix.platform.presenter.HomePresenter;
import com.jalverix.platform.ui.activity.CategoryActivity;
import com.jalverix.platform.ui.activity.CategoryGameActivity;
import com.jalverix.platform.ui.activity.DownloadActivity;
import com.jalverix.platform.ui.activity.GameDetailActivity;
import com.jalverix.platform.entry.GamesInfo;
import com.jalverix.platform.ui.activity.GoodsActivity;
import com.jalverix.platform.ui.activity.InfromationActivity;
import com.jalverix.platform.ui.activity.LoginActivity;
import com.jalverix.platform.ui.activity.PacksDetailActivity;
import com.jalverix.platform.ui.activity.SearchActivity;
import com.jalverix.platform.ui.activity.SplashActivity;
import com.jalverix.platform.ui.activity.UpMessageInfoActivity;
import com.jalverix.platform.utils.AppPreferences;
import com.jalverix.platform.utils.CommonUtils;
import com.jalverix.platform.utils.DialogUtils;
import com.jalverix.platform.utils.ImageLoader;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import io.reactivex.functions.Consumer;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as click listener for the header and logo views, and as a java.util.Observer so that
 * SessionStore can push download changes into update().
 */
public class HomeFragment extends BaseFragment implements View.OnClickListener, Observer {
    @BindView(R.id.recycler_view) RecyclerView mRecyclerView;
    @BindView(R.id.title_view)
    LinearLayout llTitleView;
    @BindView(R.id.downloading_count)TextView tvDownloadCount;
    @BindView(R.id.search_text)TextView tvSearch;

    @BindView(R.id.logo) ImageView ivLogo;
    @BindView(R.id.logo1) View vLogo;



    /**
     * Lives inside headView rather than the fragment layout, so it is looked up with
     * headView.findViewById and not bound by Butter Knife.
     */
    private Banner banner;
    private SessionStore downloadObservable;
    private View headView;
    private GameListAdapter gameListAdapter;
    /**
     * Its indices match the banner images built in updateGames, so the banner click position is
     * used directly as an index here.
     */
    private List<SlideAd> slideAds = new ArrayList<>();
    /**
     * Set only in handleInitInfo when the server reports a newer version code, and read by
     * onResume and both permission callbacks.
     */
    private VersionInfo versionInfo;
    /**
     * A running total of every vertical dy reported by the scroll listener, in pixels. It is never
     * reset when the list data is replaced.
     */
    private int scrollY = 0;
    private boolean hasHongBao;
    private boolean hasNewRegist;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    /**
     * The rest of the class casts presenter to HomePresenter, so whatever newPresenter returns
     * must be of that type.
     */
    @Override
    protected BasePresenter createPresenter() {

        return newPresenter();
    }


    @Override
    protected void initViews(View v) {
        // This registration is paired with unregister in onDestroy, not onDestroyView.
        EventBus.getDefault().register(this);
        User  userInfo= getApp().getUser();
        if (userInfo!=null){
            Log.e("userInfo", userInfo.toString());
        }
        hasHongBao = AppPreferences.getInstance(getActivity()).getBoolean("hongBao", false);
        hasNewRegist = AppPreferences.getInstance(getActivity()).getBoolean("newRegist", false);

        //处理手机号登录逻辑
        int type = LoginSettings.loadLoginType();
        // Type 1 logs in with a mobile number and verify code, and also passes whether the code
        // differs from the one last used. Type 2 logs in with mobile and password. In both cases
        // every field must be non-null and non-empty. Any other type skips login.
        if(type == 1) {
            LoginSettings.Account account = LoginSettings.loadMobileAndVerifyCode();
            if(account != null
                    && account.getMobile() != null && account.getMobile().length() > 0
                    && account.getVerifyCode() != null && account.getVerifyCode().length() > 0) {
                ((HomePresenter) presenter).codeLogin(getActivity(), account.getMobile(), LoginSettings.hasVerifyCodeChanged(account.getMobile(), account.getVerifyCode()), account.getVerifyCode(), SplashActivity.imei);
            }
        } else if(type == 2) {
            LoginSettings.Account account = LoginSettings.loadMobileAndPwd();
            if(account != null
                    && account.getMobile() != null && account.getMobile().length() > 0
                    && account.getPwd() != null && account.getPwd().length() > 0) {
                ((HomePresenter) presenter).pwdLogin(getActivity(), account.getMobile(), account.getPwd());
            }
        }

        // When the app reports a login but getUser() returns null, no version check is requested
        // at all.
        if (getApp().isLogin()) {
            if (getApp().getUser()!=null){
                ((HomePresenter) presenter).loadVersionResources(getActivity(), CommonUtils.getDayuUserId(getActivity()), CommonUtils.getDeviceId3(getActivity()), getApp().getUser().getId()); //调用检查更新
            }
        }else {
            ((HomePresenter) presenter).loadVersionResources(getActivity(), CommonUtils.getDayuUserId(getActivity()), CommonUtils.getDeviceId3(getActivity()), 0 ); //调用检查更新,0表示未登录

        }
        ((HomePresenter) presenter).loadGameIndex(getActivity(), 0);
        // Inflated without a parent; the adapter attaches it as the list header further down.
        headView = LayoutInflater.from(getActivity()).inflate(R.layout.item_home_head, null);
        headView.findViewById(R.id.rl_category).setOnClickListener(this);
        ivLogo.setOnClickListener(this);

        banner = (Banner) headView.findViewById(R.id.banner);

        // The ad's type string picks the screen to open, and getSlideProId is parsed with
        // Integer.valueOf, which throws NumberFormatException for a non-numeric id. For example,
        // type "2" with id "15" opens GoodsActivity with lotteryId 15 and lbt true. An empty or
        // unrecognised type does nothing, and type 6 ignores the id entirely.
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                String type = slideAds.get(position).getType();
                if (!TextUtils.isEmpty(type)) {
                    if ("1".equals(type)) {//1游戏
                        Intent intent = new Intent(getActivity(), GameDetailActivity.class);
                        intent.putExtra("gameId", Integer.valueOf(slideAds.get(position).getSlideProId()));
                        startActivity(intent);
                    } else if ("2".equals(type)) {//2抽奖
                        Intent intent = new Intent(getActivity(), GoodsActivity.class);
                        intent.putExtra("lotteryId", Integer.valueOf(slideAds.get(position).getSlideProId()));
                        intent.putExtra("lbt",true);
                        startActivity(intent);
                    } else if ("3".equals(type)) {//3图文消息
                        Intent intent = new Intent(getActivity(), UpMessageInfoActivity.class);
                        intent.putExtra("id", Integer.valueOf(slideAds.get(position).getSlideProId()));
                        startActivity(intent);
                    } else if ("4".equals(type)) {//4礼包
                        Intent intent = new Intent(getActivity(), PacksDetailActivity.class);
                        intent.putExtra("gameId", Integer.valueOf(slideAds.get(position).getSlideProId()));
                        startActivity(intent);
                    } else if ("5".equals(type)) {//5外链URL
                        Intent intent = new Intent(getActivity(), InfromationActivity.class);
                        intent.putExtra("URL",slideAds.get(position).getLineUrl());
                        startActivity(intent);
                    }else if("6".equals(type)){
                        Intent intent = new Intent(getActivity(), CategoryGameActivity.class);
                        intent.putExtra("TYPE","recommend");
                        intent.putExtra("categoryGame","特别推荐" );
                        startActivity(intent);
                    }
                }
            }
        });

        //下载观察者
        downloadObservable = SessionStore.getInstance(getActivity());
        downloadObservable.addObserver(this);

        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        gameListAdapter = new GameListAdapter(R.layout.item_game, null, getActivity());
        // Keeps the header with the banner visible even while the empty view is shown.
        gameListAdapter.setHeaderAndEmpty(true);
        gameListAdapter.addHeaderView(headView);
        // The RecyclerView's parent is passed so that the inflated empty view gets its layout
        // params.
        gameListAdapter.setEmptyView(R.layout.layout_no_data, (ViewGroup) mRecyclerView.getParent());
        mRecyclerView.setAdapter(gameListAdapter);
        gameListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The cast relies on updateGames filling the adapter with UserGame items.
                UserGame userGame = (UserGame) adapter.getData().get(position);
                Intent intent = new Intent(getActivity(), GameDetailActivity.class);
                intent.putExtra("gameId", userGame.getGame().getId());
                startActivity(intent);
            }
        });

        // Fades the title bar in as the banner scrolls out of view. While scrollY is within the
        // banner height, alpha is scrollY / height * 255 over a fixed RGB colour. For example, a
        // height of 400 and a scrollY of 100 give 63.75, truncated to 63. Past the banner the bar
        // switches to the solid main_color.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if(dy == 0) return;

                scrollY += dy;
                if(scrollY <= banner.getHeight()) {
                    float per = (float) scrollY/(float)banner.getHeight()*255;
                    llTitleView.setBackgroundColor(Color.argb((int) per, 0x47, 0x6d, 0xf6));
                }else {
                    llTitleView.setBackgroundResource(R.color.main_color);
                }
            }
        });
    }

    /**
     * Two routes lead here: Butter Knife wires title_download and view_search, while rl_category
     * and logo are wired by hand in initViews.
     */
    @OnClick({R.id.title_download, R.id.view_search})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_category://游戏分类
                startActivity(new Intent(getActivity(), CategoryActivity.class));
                break;
            case R.id.title_download:
                startActivity(new Intent(getActivity(), DownloadActivity.class));//游戏下载
                break;
            case R.id.view_search:
                // Whatever is currently shown in the search field goes to SearchActivity as the
                // "search" extra.
                String str = tvSearch.getText().toString().trim();
                Intent intent = new Intent(getActivity(), SearchActivity.class); // 搜索
                intent.putExtra("flag", "game_search");
                intent.putExtra("search", str);
                startActivity(intent);
                break;
            case R.id.logo://我的
                if (getApp().isLogin()) {
                    // For a logged-in user this only posts a type 18 MessageEvent, leaving the
                    // handling to other subscribers. Logged-out users go to LoginActivity instead.
                    EventBus.getDefault().post(new MessageEvent(18,0,null));
                }else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
                break;

        }
    }

    @Override
    public void onDestroyView() {
        // Stops SessionStore from calling update() once the bound views are gone.
        if (downloadObservable != null) {
            downloadObservable.deleteObserver(this);
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread. Type 2 refreshes the avatar, sets huizhang to "false" on the stored
     * user and reloads the game index. Type 21 only reloads the index, and other types are
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent messageEvent){
        Log.e("onEvent","messageEvent = "+messageEvent.type);
        if(messageEvent.type == 2) {
            updateUserView();
            User user = getApp().getUser();
            user.setHuizhang("false");
            getApp().setUser(user);
            ((HomePresenter) presenter).loadGameIndex(getActivity(), 0);
        }
        if(messageEvent.type==21){
            ((HomePresenter) presenter).loadGameIndex(getActivity(), 0);//刷新列表
        }
    }

    /**
     * Refreshes the avatar on every resume. Once a newer version has been recorded, it closes any
     * UpdateManager dialogs; for a "force" update it then reruns the version check, so the update
     * prompt comes back when the user returns.
     */
    @Override
    public void onResume() {
        super.onResume();
        updateUserView();
        if (versionInfo!=null){
            Log.e("update","update");
            UpdateManager.dismissDialogs();
            if ("force".equals(versionInfo.getVerType())) {
                if (getApp().isLogin()) {
                    if (getApp().getUser()!=null){
                        ((HomePresenter) presenter).loadVersionResources(getActivity(), CommonUtils.getDayuUserId(getActivity()), CommonUtils.getDeviceId3(getActivity()), getApp().getUser().getId()); //调用检查更新
                    }
                } else {
                    ((HomePresenter) presenter).loadVersionResources(getActivity(), CommonUtils.getDayuUserId(getActivity()), CommonUtils.getDeviceId3(getActivity()), 0); //调用检查更新,0表示未登录
                }
            }
        }
    }

    /**
     * A photo URL shows the loaded photo on the icon_bg backdrop. An empty photo, or no login at
     * all, falls back to the default icon with a transparent backdrop.
     */
    public void updateUserView() {
        if (getApp().isLogin()){
            User user = getApp().getUser();
            if (TextUtils.isEmpty(user.getPhoto())) {
                ivLogo.setImageResource(R.drawable.icon_me_top);
                vLogo.setBackgroundColor(Color.TRANSPARENT);
            } else {
                vLogo.setBackgroundResource(R.drawable.icon_bg);
                ImageLoader.loadImage(getActivity(), user.getPhoto(), ivLogo);
            }
        }else {
            ivLogo.setImageResource(R.drawable.icon_me_top);
            vLogo.setBackgroundColor(Color.TRANSPARENT);
        }
    }


    protected HomePresenter newPresenter(){
        return new HomePresenter();
    }

    /**
     * Writes the user to preferences under "user_info" before setting it on the app object.
     */
    public void saveUser(User user) {
        AppPreferences.getInstance(getActivity()).putObject("user_info", user);
        getApp().setUser(user);
    }

    /**
     * Each call replaces, not appends: slideAds is refilled first so that banner click positions
     * line up with the new images. The raw game list is converted into UserGame items by
     * CommonUtils.buildUserGameList.
     */
    public void updateGames(GamesInfo games) {
        slideAds.clear();
        slideAds.addAll(games.getLbtlist());
        List<UserGame> userGames = CommonUtils.buildUserGameList(getActivity(), games.getList());
        gameListAdapter.setNewData(userGames);

        //轮播图
        List<String> images = new ArrayList<>();
        for (SlideAd slideAd: games.getLbtlist()) {
            images.add(slideAd.getImageUrl());
        }
        CommonUtils.setupBanner(banner, images, true);
    }

    //处理初始化信息
    public void handleInitInfo(InitAppInfo initAppInfo) {
        // Only the first matching case acts, in this order: newer version, then barrage tip, then
        // message dialog. For example, a server version code of 12 against an installed 10 stores
        // versionInfo and asks for storage permission, and a barrage in the same reply is not
        // shown.
        if (initAppInfo != null && initAppInfo.getVersion() != null && initAppInfo.getVersion().getVersionCode()> AppVersionUtils.getAppVersionCode(getActivity())) {
            versionInfo = initAppInfo.getVersion();
            requestPermissionAndInstall();
        } else if (initAppInfo != null && initAppInfo.getBarrage() != null) {
            WinningTip winningTip = initAppInfo.getBarrage();
            DialogUtils.showWinningTipDialog(getActivity(), winningTip);
        } else if (initAppInfo != null && initAppInfo.getMessageUp() != null) {
            SimpleDateFormat sDateFormat   =   new SimpleDateFormat( "yyyy-MM-dd HH:mm:ss");
            String timeNow = sDateFormat.format(new Date(System.currentTimeMillis()));
            String startTime = initAppInfo.getMessageUp().getCreateTime();
            String endTime = initAppInfo.getMessageUp().getEndTime();

            // Plain string comparison works here because "yyyy-MM-dd HH:mm:ss" is zero-padded, so
            // text order equals time order as long as the server strings use the same format. A
            // null start or end time makes compareTo throw NullPointerException.
            if(timeNow.compareTo(startTime) >=0 && timeNow.compareTo(endTime) <=0)
                DialogUtils.showActivityDialog(getActivity(), initAppInfo.getMessageUp());
        }
    }



    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Starts the update check for any request code and whatever the grant result.
        UpdateManager.startUpdateCheck(getActivity(), versionInfo);
    }

    public void requestPermissionAndInstall() {
        // RxPermissions emits a single Boolean for the combined request, true only when both
        // storage permissions are granted.
        new com.tbruyelle.rxpermissions2.RxPermissions(this).request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE).subscribe(new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                onPermissionResult((Boolean) o);
            }

            public void onPermissionResult(Boolean result) {
                if (result) {
                    Log.e("", "");
                    UpdateManager.startUpdateCheck(getActivity(), versionInfo);
                } else {
                    // A denial does not ask again; the update check still starts.
                    UpdateManager.startUpdateCheck(getActivity(), versionInfo);
                }
            }
        });
    }

    /**
     * Ignores both arguments and reads the count straight from GameCache. For example, 3 downloads
     * show "3" in the badge, while 0 hides it with GONE so it takes no space.
     */
    @Override
    public void update(Observable observable, Object o) {
        if (GameCache.getInstance() == null) {
            return;
        }

        if (GameCache.getInstance().getDownloadingCount() > 0) {
            tvDownloadCount.setText("" + GameCache.getInstance().getDownloadingCount());
            tvDownloadCount.setVisibility(View.VISIBLE);
        } else {
            tvDownloadCount.setVisibility(View.GONE);
        }
    }

}

/*
 * Shows a three-page guide banner that never scrolls by itself; pressing its jump control opens
 * HomeTabActivity and finishes this screen. Before leaving, it reads the SystemPicData stored
 * under "icon_info" and passes its hide-version string as the "DAYU_CHANNEL" extra, or null when
 * nothing usable is stored.
 */
package com.jalverix.platform.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalverix.platform.R;
import com.jalverix.platform.base.BasePActivity;
import com.jalverix.platform.base.BasePresenter;
import com.jalverix.platform.entry.SystemPicData;
import com.jalverix.platform.presenter.GuidePresenter;
import com.jalverix.platform.utils.AppPreferences;
import com.jalverix.platform.utils.CommonUtils;
import com.jalverix.platform.widget.SimpleGuideBanner;

import java.util.ArrayList;

public class GuideActivity extends BasePActivity {

    @BindView(R.id.sgb)
    SimpleGuideBanner banner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        initViews();
    }

    /**
     * Supplies the GuidePresenter that createPresenter returns; initViews casts the base presenter
     * field back to this type, so the two must stay in step.
     */
    protected GuidePresenter newPresenter() {
        return new GuidePresenter();
    }

    @Override
    protected BasePresenter createPresenter()
    {
        return newPresenter();
    }

    private void initViews(){
        // Binding has to come first so the banner field is set before the configuration chain
        // below uses it.
        ButterKnife.bind( this);
        CommonUtils.setTranslucentStatusBar(GuideActivity.this);
        ((GuidePresenter) presenter).loadSystemIcons(GuideActivity.this);
        banner.setIndicatorWidth(6.0F).setIndicatorHeight(6.0F).setIndicatorSelectColor(Color.BLUE).setIndicatorGap(12.0F).setIndicatorCornerRadius(3.5F)
                .setSelectAnimClass(com.flyco.banner.a.a.ZoomInEnter.class)
                .barPadding(0.0F, 10.0F, 0.0F, 10.0F)
                .setAutoScrollEnable(false)
                .setSource(getGuideImages())
                .startScroll();
        banner.setOnJumpClickL(new SimpleGuideBanner.OnJumpClickL() {
            @Override
            public void onJumpClick() {
                AppPreferences prefs = AppPreferences.getInstance(GuideActivity.this);
                SystemPicData startPageData = prefs.getObject("icon_info", SystemPicData.class);
                String channelCfg = null;
                // A missing object and an empty hide version both leave the extra null, and
                // HomeTabActivity then keeps its default tab lists.
                if (startPageData != null && !TextUtils.isEmpty(startPageData.getHideVersion())){
                    channelCfg = startPageData.getHideVersion();
                }
                Intent intent = new Intent();
                intent.putExtra("DAYU_CHANNEL", channelCfg);
                intent.setClass(GuideActivity.this, HomeTabActivity.class);
                GuideActivity.this.startActivity(intent);
                // Finishing removes the guide from the back stack, so back from the home screen
                // does not return here.
                GuideActivity.this.finish();
            }
        });
    }

    /**
     * List order is page order, e.g. yd_2 becomes the second page.
     */
    public static ArrayList<Integer> getGuideImages() {
        ArrayList<Integer> bannerImages = new ArrayList<>();
        bannerImages.add(R.drawable.yd_1);
        bannerImages.add(R.drawable.yd_2);
        bannerImages.add(R.drawable.yd_3);
        return bannerImages;
    }
}

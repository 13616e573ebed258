package com.jalverix.platform.presenter;

import com.jalverix.platform.base.BasePresenter;
import com.jalverix.platform.ui.activity.HomeTabActivity;

/**
 * The home tabs' presenter; the screen calls none of its methods.
 */
public class ShareRecordPresenter extends BasePresenter<HomeTabActivity> {
}

/*
 * Ties the invite-friends screen to the base presenter and adds no members of its own.
 */
package com.jalverix.platform.presenter;

import com.jalverix.platform.base.BasePresenter;
import com.jalverix.platform.ui.activity.InvateFriendsActivity;

public class InviteFriendsPresenter extends BasePresenter<InvateFriendsActivity> {

  
}

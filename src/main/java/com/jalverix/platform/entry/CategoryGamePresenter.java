/*
 * Presenter that posts game-list requests through RequestHelper and hands the decoded GamesInfo to
 * the attached CategoryGameActivity via showGames. Both methods build a parameter map and pass
 * false as the fourth httpPost argument. On error they let ActivityCallback's own onError run
 * first, then toast the exception message.
 */
package com.jalverix.platform.entry;

import android.app.Activity;

import com.jalverix.platform.callback.ActivityCallback;
import com.jalverix.platform.base.BaseResponse;
import com.jalverix.platform.base.BasePresenter;
import com.jalverix.platform.network.RequestHelper;
import com.jalverix.platform.ui.activity.CategoryGameActivity;
import com.jalverix.platform.utils.ToastUtils;
import com.lzy.okgo.model.Response;

import java.util.HashMap;

public class CategoryGamePresenter extends BasePresenter<CategoryGameActivity> {

	/**
	 * Sends categoryId and pageIndex, so each call fetches one page of one category; the caller
	 * has to track which page comes next.
	 */
	public void getCategoryDetail(Activity context, int mId, int pageIndex){
		HashMap<String, Object> map = new HashMap<>();
		map.put("categoryId", mId);
		map.put("pageIndex", pageIndex);
		RequestHelper.httpPost("http://api.example:15022/appserver/game/gameList", context, map, false, new ActivityCallback<BaseResponse<GamesInfo>>(context) {

			@Override
			public void onSuccess(Response<BaseResponse<GamesInfo>> response) {
				GamesInfo data = response.body().getData();
				getContext().showGames(data);
			}

			@Override public void onError(Response<BaseResponse<GamesInfo>> response) {
				super.onError(response);
				ToastUtils.showToast(context, response.getException().getMessage());
			}
		});
	}

	/**
	 * Parameters are fixed at page 1 and type 2, so repeated calls request the same first page
	 * rather than paging forward.
	 */
	public void getNewHome(Activity context){
		HashMap<String, Object> map = new HashMap<>();
		map.put("pageIndex", 1);
		map.put("type", 2);
		RequestHelper.httpPost("http://api.example:15022/appserver/game/newIndex", context,
				map, false, new ActivityCallback<BaseResponse<GamesInfo>>(context) {

					@Override
					public void onSuccess(Response<BaseResponse<GamesInfo>> response) {
						GamesInfo data = response.body().getData();
						getContext().showGames(data);
					}

					@Override public void onError(Response<BaseResponse<GamesInfo>> response) {
						super.onError(response);
						ToastUtils.showToast(context, response.getException().getMessage());
					}
				});
	}
}

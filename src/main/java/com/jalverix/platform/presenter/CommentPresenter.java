/*
 * Loads a game's comment page and its star summary for the comment fragment. Each method posts the
 * game id to its own endpoint with a JsonCallback, which, unlike ActivityCallback, is not given
 * the activity. The parsed data goes to showComments or showStarInfo, and errors are toasted after
 * the base handler runs. The two requests are independent and can be issued in any order.
 */
package com.jalverix.platform.presenter;

import android.app.Activity;

import com.jalverix.platform.base.BasePresenter;
import com.jalverix.platform.callback.JsonCallback;
import com.jalverix.platform.base.BaseResponse;
import com.jalverix.platform.entry.CommentListData;
import com.jalverix.platform.entry.CommentStarData;
import com.jalverix.platform.network.RequestHelper;
import com.jalverix.platform.ui.fragment.CommentFragment;
import com.jalverix.platform.utils.ToastUtils;
import com.lzy.okgo.model.Response;

import java.util.HashMap;

public class CommentPresenter extends BasePresenter<CommentFragment> {
    /**
     * pageIndex selects which page of comments is asked for, and the fragment receives the whole
     * CommentListData for that page, not an unwrapped list.
     */
    public void loadCommentList(final Activity activity, int gameId, int pageIndex) {
        HashMap<String, Object> map = new HashMap<>(2);
        map.put("pageIndex", pageIndex);
        map.put("gameId", gameId);
        RequestHelper.httpPost("http://api.platform.example:15022/appserver/game/commentList", activity, map, false, new JsonCallback<BaseResponse<CommentListData>>() {
            @Override
            public void onSuccess(Response<BaseResponse<CommentListData>> response) {
                CommentListData data = response.body().getData();
                getContext().showComments(data);
            }

            @Override
            public void onError(Response<BaseResponse<CommentListData>> response) {
                super.onError(response);
                ToastUtils.show(activity, response.getException().getMessage());
            }
        });
    }

    /**
     * Only the game id is sent; the star summary is fetched separately from the comment pages.
     */
    public void loadCommentStar(final Activity activity, int gameId) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("gameId", gameId);
        RequestHelper.httpPost("http://api.platform.example:15022/appserver/game/commentStar", activity, map, false, new JsonCallback<BaseResponse<CommentStarData>>() {
            @Override
            public void onSuccess(Response<BaseResponse<CommentStarData>> response) {
                CommentStarData data = response.body().getData();
                getContext().showStarInfo(data);
            }

            @Override
            public void onError(Response<BaseResponse<CommentStarData>> response) {
                super.onError(response);
                ToastUtils.show(activity, response.getException().getMessage());
            }
        });
    }
}

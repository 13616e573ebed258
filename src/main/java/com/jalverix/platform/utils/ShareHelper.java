/*
 * Shares web links through the Umeng social SDK. Each public method builds a UMWeb card with a
 * title, a description and a thumbnail. It then either opens a platform board or shares straight
 * to one platform. The card, text, link, article id and share type are kept in fields because the
 * board and result callbacks run later and read them, so the values from the latest call are the
 * ones used. boardListener copies the stored link for the custom copy button and shares the stored
 * content for real platforms. shareListener shows a toast for each outcome; after a successful
 * share of type "information", it also reports the article to the server.
 */
package com.jalverix.platform.utils;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Log;

import com.jalverix.platform.R;
import com.jalverix.platform.base.BaseResponse;
import com.jalverix.platform.callback.JsonCallback;
import com.jalverix.platform.network.RequestHelper;
import com.jalverix.platform.ui.activity.SplashActivity;
import com.lzy.okgo.model.Response;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.util.HashMap;
import java.util.Random;

/**
 * 分享功能帮助类.
 */
public class ShareHelper {

    /**
     * Used as the SDK context and for resources, clipboard access and toasts; every share method
     * reads it.
     */
    private Activity activity;
    private com.umeng.socialize.media.UMWeb shareWebMedia;
    private UMImage thumbImage;
    private String shareText;
    /**
     * shareUrl is set by showShareBoard and shareWebPage and is what the copy-link button copies.
     */
    private String shareUrl,articleId="";
    /**
     * Read in shareListener.onResult, where only the value "information" triggers
     * reportShareArticle.
     */
    private String shareType;

    public ShareHelper(Activity activity) {
        this.activity = activity;
    }

    /**
     * 展示分享平台列表.
     */
    public void showShareBoard(String shareText,String shareUrl){
        shareWebMedia =  new com.umeng.socialize.media.UMWeb(shareUrl);
        shareWebMedia.setTitle(shareText);
        shareWebMedia.setDescription(shareText);
        // The thumbnail here is always the app icon drawable, while shareWebPage loads it from
        // imageUrl.
        thumbImage = new UMImage(activity, R.drawable.icon);
        this.shareText = shareText;
        this.shareUrl = shareUrl;
        // boardListener matches the label given to addButton through mShowWord, so both strings
        // must stay identical.
        new ShareAction(activity).setDisplayList(SHARE_MEDIA.WEIXIN,SHARE_MEDIA.WEIXIN_CIRCLE,SHARE_MEDIA.QZONE)
                .addButton("分享链接", "分享链接", "lj_001", "lj_001")
                .setShareboardclickCallback(boardListener)
                .open();
    }

    /**
     * 增加系统复制链接功能
     */
    private ShareBoardlistener boardListener = new ShareBoardlistener() {
        @Override
        public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
            // The SDK passes a null SHARE_MEDIA for custom buttons, so the button is recognised by
            // its label. The copied text is shareUrl from the last call that opened a board.
            if (share_media == null) {
                if (snsPlatform.mShowWord.equals("分享链接")) {
                    ClipboardManager clipboardManager = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                    clipboardManager.setText(shareUrl);
                    ToastUtils.show(activity, "已成功复制到剪贴板");
                }
            } else {
                // Real platforms get the stored text, thumbnail and web card, and results come
                // back through shareListener.
                new ShareAction(activity)
                        .setPlatform(share_media)//传入平台
                        .withText(shareText)
                        .withMedia(thumbImage)
                        .withMedia(shareWebMedia)
                        .setCallback(shareListener)//设置回调监听
                        .share();

            }
        }
    };

    /**
     * 分享web页.
     * @param shareUrl
     * @param shareTitle
     * @param shareText
     * @param imageUrl
     * @param aid
     * @param shareType
     */
    public void shareWebPage(String shareUrl,String shareTitle,String shareText,String imageUrl,String aid,String shareType){

        // Stored for the copy button and for the later article report, both of which run only
        // after the user picks from the board.
        this.shareUrl = shareUrl;
        this.articleId = aid;
        this.shareType = shareType;

        shareWebMedia =  new com.umeng.socialize.media.UMWeb(shareUrl);
        shareWebMedia.setTitle(shareTitle);
        shareWebMedia.setDescription(shareText);
        // The UMImage is built from imageUrl, so the thumbnail comes from that address and not
        // from a bundled drawable.
        thumbImage =  new UMImage(activity, imageUrl);
        this.shareText = shareText;
        // shareType must not be null, because equals is called on it. The value "db" leaves WeChat
        // chat off the board, keeping only Moments and QZone.
        if(shareType.equals("db")){
            new ShareAction(activity).setDisplayList(SHARE_MEDIA.WEIXIN_CIRCLE,SHARE_MEDIA.QZONE)
                    .addButton("分享链接", "分享链接", "lj_001", "lj_001")
                    .setShareboardclickCallback(boardListener)
                    .open();
        }else{
            new ShareAction(activity).setDisplayList(SHARE_MEDIA.WEIXIN,SHARE_MEDIA.WEIXIN_CIRCLE,SHARE_MEDIA.QZONE)
                    .addButton("分享链接", "分享链接", "lj_001", "lj_001")
                    .setShareboardclickCallback(boardListener)
                    .open();
        }
    }

    /**
     * 分享红包页.
     */
    public void shareRedPacket(String shareUrl,int flag){
        Random random = new Random();
        // The random num selects which title and description pair the card carries.
        int num=random.nextInt(4);
        String shareText=null,shareTitle=null;
        if (num==0){
            shareTitle="2131558434给您发红包啦！";
            shareText="玩手游，用红包充值，尽享尊贵VIP奢华体验！";
        } else if (num==1){
            shareTitle="您有一份来自2131558434的红包！";
            shareText="用2131558434玩手游，充多少送多少！还有机会获得返利现金哦！";
        } else if (num==2){
            shareTitle="新春快乐！快打开您的2131558434红包吧！";
            shareText="春节快乐，2131558434祝大家阖家欢乐，万事如意！玩手游首选2131558434！";
        } else if (num==3){
            shareTitle="给你们发些红包吧！我是2131558434！";
            shareText="2131558434，玩手游，享返利，返利高达100%";
        } else if (num==4){
            shareTitle="2131558434给您发大红包啦！";
            shareText="2131558434充值手游，平台保障，安全可靠，无需账密，即充即到！";
        }
        shareWebMedia =  new com.umeng.socialize.media.UMWeb(shareUrl);
        shareWebMedia.setTitle(shareTitle);
        shareWebMedia.setDescription(shareText);

        UMImage umImage;
        // A flag of 1 uses a bitmap decoded from a bundled drawable; any other value uses the app
        // icon.
        if(flag==1){
            Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.qhb);
            umImage = new UMImage(activity, bitmap);
        }else{
            umImage =  new UMImage(activity, R.drawable.icon);
        }
        // Content is attached to the ShareAction before open, so the board shares it directly
        // without boardListener. Of the shared fields, only shareWebMedia is replaced here.
        new ShareAction(activity).setDisplayList(SHARE_MEDIA.WEIXIN,SHARE_MEDIA.WEIXIN_CIRCLE)
                    .withText(shareText)
                    .withMedia(umImage)
                    .withMedia(shareWebMedia)
                    .setCallback(shareListener)
                    .open();
    }

    /**
     * 分享到不同平台.
     * @param shareMedia
     * @param imageUrl
     * @param shareTitle
     * @param shareText
     * @param shareUrl
     * @param aid
     * @param shareType
     */
    public void shareToPlatform(SHARE_MEDIA shareMedia,String imageUrl,String shareTitle,String shareText,String shareUrl,String aid,String shareType){

        // Set so that a successful share can report the article. The shareUrl and shareText fields
        // stay unchanged here, because the parameters shadow them.
        this.shareType = shareType;
        this.articleId = aid;

        shareWebMedia =  new com.umeng.socialize.media.UMWeb(shareUrl);
        shareWebMedia.setTitle(shareTitle);
        shareWebMedia.setDescription(shareText);
        UMImage umImage = new UMImage(activity, imageUrl);
        // Shares straight to the given platform with no board, and the outcome arrives at
        // shareListener.
        ShareAction shareAction = new ShareAction(activity).setPlatform(shareMedia).setCallback(shareListener)
                .withText(shareText).withMedia(shareWebMedia).withMedia(umImage);
        shareAction.share();
    }

    /**
     * 分享的回调函数.
     */
    private UMShareListener shareListener = new UMShareListener() {
        /**
         * @descrption 分享开始的回调
         * @param platform 平台类型
         */
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        /**
         * @descrption 分享成功的回调
         * @param platform 平台类型
         */
        @Override
        public void onResult(SHARE_MEDIA platform) {
            ToastUtils.show(activity,"分享成功");
            //如果分享的是资讯，这要统计分享的资讯数量
            if(!TextUtils.isEmpty(shareType) && "information".equals(shareType)){
                // The report uses articleId as left by shareWebPage or shareToPlatform.
                reportShareArticle();
            }
        }

        /**
         * @descrption 分享失败的回调
         * @param platform 平台类型
         * @param t 错误原因
         */
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            // If t.getMessage() is null, string concatenation prints it as "null".
            ToastUtils.show(activity,"分享失败"+t.getMessage());
        }

        /**
         * @descrption 分享取消的回调
         * @param platform 平台类型
         */
        @Override
        public void onCancel(SHARE_MEDIA platform) {
            ToastUtils.show(activity,"分享取消");
        }
    };

    /**
     * 分享到朋友圈.
     * @param shareUrl
     * @param shareTitle
     * @param imgUrl
     */
    public void shareToWeChatCircle(String shareUrl,String shareTitle,String imgUrl){

        shareWebMedia =  new com.umeng.socialize.media.UMWeb(shareUrl);
        shareWebMedia.setTitle(shareTitle);
        // The description and text come from the shareText field. That field is set by the last
        // showShareBoard or shareWebPage call and is null if neither has run.
        shareWebMedia.setDescription(shareText);
        UMImage shareImage = new UMImage(activity,imgUrl);
        ShareAction shareAction = new ShareAction(activity).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                .setCallback(shareListener)
                .withText(shareText)
                .withMedia(shareWebMedia)
                .withMedia(shareImage);
        shareAction.share();
    }
    /**
     * 上报分享的文章
     */
    public void reportShareArticle(){

        // Sends the article id, which stays empty unless a share method set it, together with
        // SplashActivity.imei as the device id.
        HashMap<String, Object> params = new HashMap<>();
        params.put("aid", articleId);
        params.put("IMEI", SplashActivity.imei);

        String path = "http://server.example:15022/appserver/task/shareArticl";
        // Posts through RequestHelper. The success handler only logs, and errors go to
        // JsonCallback's own onError, so the user never sees the result.
        RequestHelper.httpPost(path, activity, params, true, new JsonCallback<BaseResponse>() {
            @Override
            public void onSuccess(Response<BaseResponse> response) {
                Log.e("","");
            }

            @Override
            public void onError(Response<BaseResponse> response) {
                super.onError(response);
            }

        });

    }
}

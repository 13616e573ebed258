/*
 * Checks the invite and sharing screens under Robolectric. Tests sign in user 1, or log in through
 * an incoming intent or the login screen. They then read back the QR bitmap, the clipboard, saved
 * files, share intents, toasts and the lists the server records. installWeChat registers one
 * package that answers text shares, so a share to it resolves to an app. No app is registered for
 * the third share target, which makes that share fail. Records the server writes later are waited
 * for with await.
 */
package com.jalverix.platform.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.telephony.TelephonyManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.jalverix.platform.R;
import com.jalverix.platform.StandInTest;
import com.jalverix.platform.entry.InformationDetail;
import com.jalverix.platform.entry.OrderInfo;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.URLEncoder;
import java.util.List;

/**
 * Invites and shares: the invite link as a QR code (copied, saved), the invite rewards, first-charge cards and
 * friends, a page (recorded by the server) and an order's red packet (once) shared to a platform through the share
 * stand-in, and the device a login came from recorded for the invite.
 */
public class MeSharingTest extends StandInTest {

    /** An app that takes WeChat's shares. */
    private static void installWeChat() {
        // A ResolveInfo for this action, type and package makes the package manager report an app
        // for such a share intent. Without it the share finds no app.
        Intent toWeChat = new Intent(Intent.ACTION_SEND).setType("text/plain").setPackage("com.tencent.mm");
        ResolveInfo weChat = new ResolveInfo();
        weChat.activityInfo = new ActivityInfo();
        weChat.activityInfo.packageName = "com.tencent.mm";
        weChat.activityInfo.name = "com.tencent.mm.ShareActivity";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(toWeChat, weChat);
    }

    @Test
    public void inviteShowsTheLinkAsAQrCodeToCopyAndSave() throws Exception {
        signIn(1);
        // The screen gets the same fanlibao type extra that the Me tab passes when it opens the
        // invite screen.
        InvateFriendsActivity invite = Robolectric.buildActivity(InvateFriendsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), InvateFriendsActivity.class).putExtra("type", "fanlibao"))
                .setup().get();
        String link = "http://server.example:15022/appserver/explore/share?onlyCode=XM0001";
        ImageView picture = invite.findViewById(R.id.picture);
        // The QR is checked by decoding it. The bitmap's pixels are copied into an int array,
        // wrapped as a luminance source and binarised, and QRCodeReader must give back the exact
        // link.
        Bitmap qr = ((BitmapDrawable) picture.getDrawable()).getBitmap();
        // One int per pixel, width times height in all, read row by row with a stride equal to the
        // width.
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        assertEquals(link, new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)))).getText());

        click(invite.findViewById(R.id.ll_copy));
        ClipboardManager clipboard = (ClipboardManager) invite.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(link, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("成功复制到剪贴板", ShadowToast.getTextOfLatestToast());

        // A long press opens the save popup, whose content view is reached through the latest
        // popup window Robolectric recorded.
        picture.performLongClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        click(popup.getContentView().findViewById(R.id.save));
        settle();
        // The toast ends with the folder's absolute path. Exactly one non-empty file must be in
        // the folder, so the folder has to start empty in this test.
        File dir = new File(Environment.getExternalStorageDirectory(), "platform");
        assertEquals("保存成功" + dir.getAbsolutePath(), ShadowToast.getTextOfLatestToast());
        assertEquals(1, dir.listFiles().length);
        assertTrue(dir.listFiles()[0].length() > 0);
    }

    @Test
    public void inviteRewardsFirstCardsAndFriendsAreListed() throws Exception {
        signIn(1);
        InvateJlActivity rewards = Robolectric.buildActivity(InvateJlActivity.class).setup().get();
        settle();
        List<String> rewardRows = texts(rewards.findViewById(R.id.recycler_view));
        // containsAll on the flattened row texts ignores order and row boundaries. The list's
        // toString becomes the failure message.
        assertTrue(rewardRows.toString(), rewardRows.containsAll(List.of("赵磊", "李华", "+50", "已完成")));

        FirstCardActivity cards = Robolectric.buildActivity(FirstCardActivity.class).setup().get();
        settle();
        List<String> cardRows = texts(cards.findViewById(R.id.recycler_view));
        // Both a still valid card (有效期至) and an expired one are expected, with amounts 10.0 and
        // 30.0.
        assertTrue(cardRows.toString(), cardRows.containsAll(List.of("有效期至", "已过期", "10.0", "30.0")));
        click(cards.findViewById(R.id.iv_right));
        assertEquals("fanlibao", nextStarted(InvateFriendsActivity.class).getStringExtra("type"));

        FirstFriendsActivity friends = Robolectric.buildActivity(FirstFriendsActivity.class).setup().get();
        settle();
        List<String> friendRows = texts(friends.findViewById(R.id.recycler_view));
        assertTrue(friendRows.toString(), friendRows.containsAll(List.of("李华", "赵磊", "已充值", "6")));
    }

    @Test
    public void aPageIsSharedToAnInstalledPlatformAndTheShareIsRecorded() throws Exception {
        signIn(1);
        installWeChat();
        // The article is built from JSON with id 7 and changyan_id cy7. The share link carries
        // aid=7, while the recorded share's aid is cy7.
        InformationDetail article = new Gson().fromJson("{\"id\":\"7\",\"changyan_id\":\"cy7\",\"title\":\"新服攻略\","
                + "\"description\":\"开服必看\",\"thumb2\":\"http://server.example:15022/appserver/pic/news7.png\","
                + "\"tlink\":\"http://server.example:15022/appserver/news/7.html?from=app\"}", InformationDetail.class);
        InformationDetailActivity page = Robolectric.buildActivity(InformationDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), InformationDetailActivity.class).putExtra("data", article)).setup().get();

        click(page.findViewById(R.id.iv_right));
        AlertDialog board = ShadowAlertDialog.getLatestAlertDialog();
        // The board lists four targets in this order. performItemClick picks by index, so 0, 2 and
        // 3 below are the first, third and fourth.
        assertEquals(List.of("微信", "朋友圈", "QQ空间", "分享链接"), List.of(shadowOf(board).getItems()).stream().map(Object::toString).toList());
        board.getListView().performItemClick(null, 0, 0);
        Intent share = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("com.tencent.mm", share.getPackage());
        String text = share.getStringExtra(Intent.EXTRA_TEXT);
        // The text is title, description and link on separate lines. The link keeps its own query
        // and gains shareicon, aid, uid and a sharesign whose value is not checked.
        assertTrue(text, text.startsWith("新服攻略\n开服必看\nhttp://server.example:15022/appserver/news/7.html?from=app&shareicon=hide&aid=7&uid=1&sharesign="));
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        // The share is recorded by a server call that can finish later, so the test waits for the
        // first entry.
        await(() -> server.state.list("articleShares").size() == 1);
        assertEquals("cy7", server.state.items("articleShares").get(0).get("aid").getAsString());

        // no app for QQ Zone: the share fails and nothing more is recorded
        click(page.findViewById(R.id.iv_right));
        // Index 2 is the third target, for which no app was registered, so the share fails with a
        // toast.
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 2, 2);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("分享失败"));
        click(page.findViewById(R.id.iv_right));
        // Index 3 copies the link to the clipboard instead of starting an app.
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 3, 3);
        ClipboardManager clipboard = (ClipboardManager) page.getSystemService(Context.CLIPBOARD_SERVICE);
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().contains("&aid=7&uid=1&"));
        // settle lets any pending request finish before the check that the record count has stayed
        // at 1.
        settle();
        assertEquals(1, server.state.list("articleShares").size());
    }

    @Test
    public void aRedPacketOfAnOrderIsSharedToWeChatOnce() throws Exception {
        signIn(1);
        installWeChat();
        // The LuckyDrawTest helpers open the screen and lay out its list so rows can be read and
        // clicked.
        OrderActivity orders = LuckyDrawTest.open(OrderActivity.class, new Intent(RuntimeEnvironment.getApplication(), OrderActivity.class));
        RecyclerView list = LuckyDrawTest.laidOut(orders, R.id.recycler_view);
        assertEquals(2, LuckyDrawTest.rows(list).size());
        // Row 0 is the newer order, so row 1 is the older one tapped below.
        assertEquals("龙城霸业", ((OrderInfo) LuckyDrawTest.rows(list).get(0)).getName());
        // the older order is of a game that gives red packets
        LuckyDrawTest.clickRow(list, 1);
        settle();
        AlertDialog board = ShadowAlertDialog.getLatestAlertDialog();
        // This board offers only two targets, and index 0 picks the first.
        assertEquals(List.of("微信", "朋友圈"), List.of(shadowOf(board).getItems()).stream().map(Object::toString).toList());
        board.getListView().performItemClick(null, 0, 0);
        Intent share = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.tencent.mm", share.getPackage());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("wechat/hongbao?oid=G20240601001"));
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());

        // it has gone out: a second tap says so
        LuckyDrawTest.clickRow(list, 1);
        settle();
        // The refusal toast is read after settle, so it reflects the second tap's result.
        assertEquals("该订单的红包已发出", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aCallersRedPacketLinkCarriesTheInviteCodeOfTheUserItSignedIn() throws Exception {
        installWeChat();
        LuckyDrawTest.open(OrderActivity.class, new Intent(RuntimeEnvironment.getApplication(), OrderActivity.class)
                .setData(Uri.parse("bsj://order")).putExtra("BSJ_USERNAME", "13800000002").putExtra("BSJ_PWD", "654321")
                .putExtra("BSJ_ORDER_ID", "G20240606001"));
        // the order's red-packet dialog, shown at once
        click(ShadowDialog.getShownDialogs().stream().filter(d -> d.findViewById(R.id.tv_3) != null).findFirst().get()
                .findViewById(R.id.tv_3));
        settle();
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 0, 0);
        Intent share = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The invite code part is expected in encoded form inside the share text, so the raw
        // string is encoded with URLEncoder before the contains check.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(URLEncoder.encode("&onlyCode=LH0002")));
    }

    @Test
    public void aLoginRecordsTheDeviceItCameFrom() throws Exception {
        // Granting READ_PHONE_STATE and setting a device id lets the login read that id. The
        // server stores it as shareCode.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf((TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE))
                .setDeviceId("860000000000001");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_mobile)).setText("xiaoming");
        ((EditText) login.findViewById(R.id.et_verify)).setText("123456");
        click(login.findViewById(R.id.btn_next));
        // The record is sent in the background after login, so the test waits until exactly one
        // exists.
        await(() -> server.state.list("shareRecords").size() == 1);
        JsonObject record = server.state.items("shareRecords").get(0);
        // The record holds the account's mobile number, not the name typed into the login field.
        assertEquals("13800000001", record.get("mobile").getAsString());
        assertEquals("860000000000001", record.get("shareCode").getAsString());
    }
}

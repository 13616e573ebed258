package com.jalverix.platform.ui.activity;

import static com.jalverix.platform.ui.activity.ScreenServer.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jalverix.platform.R;
import com.jalverix.platform.adapter.QuestionAdapter;
import com.jalverix.platform.app.MyApp;
import com.jalverix.platform.entry.User;
import com.jalverix.platform.ui.fragment.MeFragment;
import com.jalverix.platform.utils.AppPreferences;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

/**
 * The account screens that the code opens and that were missing (settings, profile, security
 * questions, the agreements) and the moved CheckAnswersActivity: each opens from its caller and
 * shows what it is given.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {
    private ScreenServer server;
    private MyApp app;

    @Before
    public void setUp() throws Exception {
        server = new ScreenServer();
        app = (MyApp) RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private User signIn(String json) {
        User user = new Gson().fromJson(json, User.class);
        app.getUserStore().setUser(user);
        AppPreferences.getInstance(app).putObject("user_info", user);
        return user;
    }

    private static Intent started(Activity caller, Class<?> screen) {
        Intent intent = shadowOf(caller).getNextStartedActivity();
        assertNotNull("nothing started", intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // lets ButterKnife's debounce take the next click
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private MeFragment meTab() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MeFragment me = new MeFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, me).commitNow();
        return me;
    }

    @Test
    public void settingsOpenFromTheMeTabAndSwitchTheFlagsTheSplashResets() {
        AppPreferences prefs = AppPreferences.getInstance(app);
        prefs.putBoolean("isWlan", true);
        prefs.putBoolean("openFriend", false);
        MeFragment me = meTab();
        me.getView().findViewById(R.id.setting).performClick();

        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class, started(me.getActivity(), SettingActivity.class)).setup().get();
        CheckBox wlan = setting.findViewById(R.id.cb_wlan);
        assertTrue(wlan.isChecked());
        assertFalse(((CheckBox) setting.findViewById(R.id.cb_friend)).isChecked());
        wlan.performClick();
        assertFalse(prefs.getBoolean("isWlan", true));
        click(setting, R.id.about);
        started(setting, AboutActivity.class);
    }

    @Test
    public void profileShowsTheUserAndUploadsAPickedAvatar() throws Exception {
        signIn("{\"id\":7,\"token\":\"tk\",\"nikename\":\"小明\",\"gender\":\"1\",\"qq\":\"12345\",\"mobile\":\"13800000000\"}");
        String photo = "http://server.example:15022/appserver/pic/me.png";
        server.reply("user/photo", "{\"code\":0,\"data\":{\"photo\":\"" + photo + "\"}}");
        MeFragment me = meTab();
        me.getView().findViewById(R.id.icon_view).performClick();

        PersonalActivity personal = Robolectric.buildActivity(PersonalActivity.class, started(me.getActivity(), PersonalActivity.class)).setup().get();
        assertEquals("小明", text(personal, R.id.tv_nickname));
        assertEquals("男", text(personal, R.id.tv_sex));
        assertEquals("12345", text(personal, R.id.tv_qq));
        click(personal, R.id.nickname_view);
        Intent edit = started(personal, EditInfoActivity.class);
        assertEquals("nicheng", edit.getStringExtra("flag"));
        assertEquals("小明", edit.getStringExtra("hasNicheng"));

        click(personal, R.id.photo_view);
        AlertDialog choice = (AlertDialog) ShadowDialog.getLatestDialog();
        choice.getListView().performItemClick(null, 1, 1);
        ShadowActivity.IntentForResult gallery = shadowOf(personal).getNextStartedActivityForResult();
        assertEquals(PictureConfig.CHOOSE_REQUEST, gallery.requestCode);
        File picture = File.createTempFile("avatar", ".png");
        Files.write(picture.toPath(), new byte[]{1, 2, 3});
        ArrayList<LocalMedia> picked = new ArrayList<>();
        picked.add(new LocalMedia(picture.getPath(), picture.getPath()));
        shadowOf(personal).receiveResult(gallery.intent, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra(PictureConfig.EXTRA_RESULT_SELECTION, picked));

        await(() -> photo.equals(app.getUserStore().getUser().getPhoto()));
        assertEquals(photo, app.getUserStore().getUser().getPhoto());
        assertEquals(photo, AppPreferences.getInstance(app).getObject("user_info", User.class).getPhoto());
        assertTrue(server.request("user/photo").contains("name=\"photoFile\""));
    }

    @Test
    public void questionsAreSetFromTheQuestionManagerWhenTheUserHasNone() throws Exception {
        signIn("{\"id\":7,\"token\":\"tk\",\"userQuestion\":false}");
        server.reply("user/questionList", "{\"code\":0,\"data\":{\"list\":[{\"id\":1,\"question\":\"你的生日\"},"
                + "{\"id\":2,\"question\":\"你的小学\"},{\"id\":3,\"question\":\"你的宠物\"},{\"id\":4,\"question\":\"你的偶像\"}]}}");
        server.reply("user/questionSet", "{\"code\":0,\"data\":{}}");
        ManagerQuestionActivity manager = Robolectric.buildActivity(ManagerQuestionActivity.class).setup().get();
        click(manager, R.id.check_question);

        SetQuestionActivity set = Robolectric.buildActivity(SetQuestionActivity.class, started(manager, SetQuestionActivity.class)).setup().get();
        QuestionAdapter adapter = (QuestionAdapter) ((RecyclerView) set.findViewById(R.id.recycler_view)).getAdapter();
        await(() -> adapter.getQuestions().size() == 4);
        assertEquals(4, adapter.getQuestions().size());
        click(set, R.id.submit);
        assertEquals("请选择密保问题", ShadowToast.getTextOfLatestToast());

        for (int i = 0; i < 3; i++) {
            adapter.getSelectedIds().set(i, i + 2);
            adapter.getAnswers().set(i, "答案" + i);
        }
        click(set, R.id.submit);
        await(set::isFinishing);
        assertTrue(set.isFinishing());
        assertTrue(app.getUserStore().getUser().isUserQuestion());
        assertTrue(server.request("user/questionSet"), server.request("user/questionSet").contains("{\"id\":4,\"answer\":\"答案2\"}"));
    }

    @Test
    public void answersAreCheckedOnTheMovedScreenThatTheOldMobileOpens() throws Exception {
        server.reply("index/checkQuestionMobile", "{\"code\":0,\"data\":{\"question\":\"你的小学\",\"token\":\"q1\"}}");
        OldMobileActivity oldMobile = Robolectric.buildActivity(OldMobileActivity.class).setup().get();
        ((EditText) oldMobile.findViewById(R.id.et_mobile)).setText("13800000000");
        click(oldMobile, R.id.next);

        CheckAnswersActivity answers = Robolectric.buildActivity(CheckAnswersActivity.class, started(oldMobile, CheckAnswersActivity.class)).setup().get();
        await(() -> text(answers, R.id.question).contains("你的小学"));
        assertEquals("密保问题：你的小学", text(answers, R.id.question));
        assertTrue(server.request("index/checkQuestionMobile").contains("\"mobile\":\"13800000000\""));
    }

    @Test
    public void agreementsOpenFromTheSaleFormAndTheAboutScreen() {
        SaleInfoActivity sale = Robolectric.buildActivity(SaleInfoActivity.class).setup().get();
        click(sale, R.id.xy);
        AgreementActivity agreement = Robolectric.buildActivity(AgreementActivity.class, started(sale, AgreementActivity.class)).setup().get();
        assertEquals("交易协议", text(agreement, R.id.title_name));
        assertEquals(app.getString(R.string.trade_agreement), text(agreement, R.id.intro));

        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        click(about, R.id.term_of_service);
        ServiceInfoActivity terms = Robolectric.buildActivity(ServiceInfoActivity.class, started(about, ServiceInfoActivity.class)).setup().get();
        assertTrue(text(terms, R.id.message).startsWith(app.getString(R.string.user_agreement_1)));
    }
}

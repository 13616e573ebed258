/*
 * Runs the account jobs end to end under Robolectric. Each test starts from the Me tab hosted in a
 * bare FragmentActivity, takes the intent each click starts, builds the next screen from that
 * intent, types into its fields and waits for the server's answer. That answer shows up as a
 * toast, as the screen finishing, or as a newly started activity. The assertions read both sides:
 * the User the app persisted and the server's state object, including the verification codes it
 * recorded per mobile. Users 1 and 2 in that state differ: user 1 starts with no payment password
 * and two addresses, user 2 with a payment password, a bound mobile ending 0002 and one address.
 * The package-private static helpers keep each step to one line.
 */
package com.jalverix.platform.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.jalverix.platform.R;
import com.jalverix.platform.StandInTest;
import com.jalverix.platform.adapter.QuestionAdapter;
import com.jalverix.platform.app.MyApp;
import com.jalverix.platform.entry.User;
import com.jalverix.platform.ui.fragment.MeFragment;
import com.jalverix.platform.utils.AppPreferences;
import com.jalverix.platform.widget.gridpasswordview.GridPasswordView;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import standin.appserver.State;

/**
 * The account jobs, each from the Me tab (logged out: its entries open the login; signed in: the avatar opens the
 * profile, and from there the security hub and the addresses), against the app-server stand-in. Verification
 * codes are read from the stand-in's state, where index/verify keeps them.
 */
public class AccountJobsTest extends StandInTest {

    /**
     * Kept as a field so a test can pause and resume the host, which makes the Me tab re-run its
     * resume logic and show the newly stored user.
     */
    private ActivityController<FragmentActivity> host;

    /** The Me tab in a host activity, as the home screen shows it. */
    private MeFragment meTab() {
        host = Robolectric.buildActivity(FragmentActivity.class).setup();
        MeFragment me = new MeFragment();
        // commitNow attaches the fragment at once, so getView is non-null as soon as this method
        // returns.
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, me).commitNow();
        return me;
    }

    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // Fails with both class names when the click started a different screen than expected,
        // before any activity is built. setup then takes the new screen through create, start and
        // resume.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** Waits for the reply to the screen's request: a toast or the screen closing. */
    static String toastAfter(Activity activity, int id) throws InterruptedException {
        // Clears earlier toasts so a toast from a previous step cannot satisfy the wait below.
        ShadowToast.reset();
        click(activity, id);
        // Ends on either outcome, so a screen that closes on success without a toast also stops
        // the wait.
        await(() -> ShadowToast.getLatestToast() != null || activity.isFinishing());
        return ShadowToast.getTextOfLatestToast();
    }

    /** The code the stand-in "sent" to the mobile. */
    String code(String mobile) {
        // The server records the last code it issued for each mobile under verifyCodes, so tests
        // type the real code instead of guessing one.
        return State.str(server.state.obj("verifyCodes"), mobile);
    }

    /** The next activity started, once the reply that starts it has come. */
    static Intent startedAfterReply() throws InterruptedException {
        Intent[] started = new Intent[1];
        await(() -> {
            Intent next;
            // Drains the application's record of started activities. Intents without a component
            // are skipped and consumed, and the loop stops at the first explicit one. Repeating
            // this inside await covers a reply that comes after the click.
            while (started[0] == null && (next = shadowOf(MyApp.instance).getNextStartedActivity()) != null) {
                started[0] = next.getComponent() != null ? next : null;
            }
            return started[0] != null;
        });
        // Reached with null only when await gave up, and then the message explains the failure.
        assertNotNull("no activity started", started[0]);
        return started[0];
    }

    static User storedUser() {
        // The signed-in user as the app persists it, under the preferences key user_info.
        return AppPreferences.getInstance(MyApp.instance).getObject("user_info", User.class);
    }

    @Test
    public void logInFromTheMeTabWithAccountAndPassword() throws Exception {
        MeFragment me = meTab();
        // With no stored user, the Me tab shows the placeholder title, and the avatar leads to the
        // login screen.
        assertEquals("请登录", ((TextView) me.getView().findViewById(R.id.tv_title_username)).getText().toString());
        me.getView().findViewById(R.id.icon_view).performClick();
        LoginActivity login = open(LoginActivity.class, nextStarted(LoginActivity.class));

        // An empty account is rejected with a toast before any request is made.
        assertEquals("请输入账号", toastAfter(login, R.id.btn_next));
        type(login, R.id.et_mobile, "xiaoming");
        type(login, R.id.et_verify, "654321");
        // A wrong password keeps the login screen open, so the same screen can be retried below.
        assertEquals("帐号或密码错误", toastAfter(login, R.id.btn_next));
        assertFalse(login.isFinishing());

        type(login, R.id.et_verify, "123456");
        assertEquals("登录成功", toastAfter(login, R.id.btn_next));
        assertTrue(login.isFinishing());
        // On success the login finishes with LOGIN_RESULT_OK for its caller, and stores a token
        // equal to the one the server holds for user 1.
        assertEquals(LoginActivity.LOGIN_RESULT_OK, shadowOf(login).getResultCode());
        User user = storedUser();
        assertEquals(1, user.getId());
        assertEquals(State.str(server.state.user(1), "token"), user.getToken());
        // The tab reads the stored user again on resume and shows the nickname instead of the
        // placeholder.
        host.pause().resume();
        assertEquals("小明", ((TextView) me.getView().findViewById(R.id.tv_title_username)).getText().toString());
    }

    @Test
    public void registerWithMobileCodeAndPasswordLandsSignedInAtHome() throws Exception {
        meTab().getView().findViewById(R.id.icon_view).performClick();
        LoginActivity login = open(LoginActivity.class, nextStarted(LoginActivity.class));
        click(login, R.id.regist_user);
        RegisterActivity register = open(RegisterActivity.class, nextStarted(RegisterActivity.class));
        assertEquals("注册帐号", text(register, R.id.title_name));

        type(register, R.id.et_account, "xiaohong");
        type(register, R.id.et_pwd, "abc123");
        type(register, R.id.et_submit, "abc124");
        type(register, R.id.et_mobile, "13900000009");
        // A confirmation that differs from the password is caught on the device before the code
        // step.
        assertEquals("密码不一致，请重新输入", toastAfter(register, R.id.btn_complete));
        type(register, R.id.et_submit, "abc123");
        assertEquals("验证码已发送，请注意查收", toastAfter(register, R.id.send_code));
        // The send button stays disabled while the resend countdown runs.
        assertFalse(register.findViewById(R.id.send_code).isEnabled());
        // Picks a code sure to be wrong. If the server issued 0000, 1111 is typed; otherwise 0000.
        type(register, R.id.et_verify, "0000".equals(code("13900000009")) ? "1111" : "0000");
        assertEquals("验证码错误", toastAfter(register, R.id.btn_complete));

        type(register, R.id.et_verify, code("13900000009"));
        assertEquals("注册成功", toastAfter(register, R.id.btn_complete));
        // A successful registration starts the home tabs and stores the new user both in
        // preferences and in MyApp's user store.
        nextStarted(HomeTabActivity.class);
        assertTrue(register.isFinishing());
        User user = storedUser();
        assertEquals("13900000009", user.getMobile());
        assertEquals(user.getId(), MyApp.instance.getUserStore().getUser().getId());
        assertEquals("xiaohong", State.str(server.state.user(user.getId()), "username"));
        assertEquals("abc123", State.str(server.state.user(user.getId()), "pwd"));
        assertNotNull(user.getToken());
    }

    /** The profile of the signed-in user, opened from the Me tab's avatar. */
    private PersonalActivity personal() {
        // After signIn the avatar opens the profile instead of the login.
        meTab().getView().findViewById(R.id.icon_view).performClick();
        return open(PersonalActivity.class, nextStarted(PersonalActivity.class));
    }

    /** The account security hub, opened from the profile. */
    private ActivityController<AllInfoActivity> allInfo() {
        click(personal(), R.id.safe_view);
        // Returns the controller, not the activity, so callers can pause and resume the hub to
        // make it refresh.
        return Robolectric.buildActivity(AllInfoActivity.class, nextStarted(AllInfoActivity.class)).setup();
    }

    /** Types a six-digit payment password into the grid, one digit after the other. */
    static void typePayPwd(Activity activity, String digits) {
        // Clearing first drops digits from an earlier attempt. Each digit is appended on its own
        // to the grid's first child, so the grid reacts once the sixth one arrives; on the entry
        // screens that starts the next NewPwdActivity.
        GridPasswordView grid = activity.findViewById(R.id.gpv_normal);
        grid.clearPassword();
        for (char c : digits.toCharArray()) {
            ((EditText) grid.getChildAt(0)).append(String.valueOf(c));
        }
    }

    static void confirmDialog(String button) {
        // Finds the button by its text inside the latest dialog's window and clicks it.
        findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), button).performClick();
    }

    @Test
    public void forgottenLoginPasswordIsSetAnewWithACodeAndSignsIn() throws Exception {
        meTab().getView().findViewById(R.id.icon_view).performClick();
        LoginActivity login = open(LoginActivity.class, nextStarted(LoginActivity.class));
        click(login, R.id.forget_pwd);
        // Forgetting the password reuses RegisterActivity, which shows a different title in this
        // mode.
        RegisterActivity forget = open(RegisterActivity.class, nextStarted(RegisterActivity.class));
        assertEquals("忘记密码", text(forget, R.id.title_name));
        type(forget, R.id.et_account, "xiaoming");
        type(forget, R.id.et_pwd, "newpass1");
        type(forget, R.id.et_submit, "newpass1");
        type(forget, R.id.et_mobile, "13800000002");
        assertEquals("验证码已发送，请注意查收", toastAfter(forget, R.id.send_code));
        type(forget, R.id.et_verify, code("13800000002"));
        // The code is valid for 13800000002, but that mobile does not belong to this account, so
        // the server refuses it.
        assertEquals("帐号与手机号不匹配", toastAfter(forget, R.id.btn_complete));

        type(forget, R.id.et_mobile, "13800000001");
        assertEquals("验证码已发送，请注意查收", toastAfter(forget, R.id.send_code));
        type(forget, R.id.et_verify, code("13800000001"));
        // The forgot mode shows the same success toast as registration, and the new password
        // replaces user 1's on the server.
        assertEquals("注册成功", toastAfter(forget, R.id.btn_complete));
        nextStarted(HomeTabActivity.class);
        assertEquals("newpass1", State.str(server.state.user(1), "pwd"));
        assertEquals(1, storedUser().getId());
    }

    @Test
    public void loginPasswordIsChangedKnowingTheOldOne() throws Exception {
        signIn(1);
        click(allInfo().get(), R.id.update_pwd);
        ResetPwdActivity reset = open(ResetPwdActivity.class, nextStarted(ResetPwdActivity.class));
        assertEquals("请输入原密码", toastAfter(reset, R.id.btn_complete));
        type(reset, R.id.et_old, "111111");
        type(reset, R.id.et_new, "654321a");
        type(reset, R.id.et_submit, "654321a");
        // The new password and its confirmation match, so only the old one is wrong here.
        assertEquals("原密码错误", toastAfter(reset, R.id.btn_complete));
        type(reset, R.id.et_old, "123456");
        assertEquals("密码修改成功", toastAfter(reset, R.id.btn_complete));
        assertTrue(reset.isFinishing());
        assertEquals("654321a", State.str(server.state.user(1), "pwd"));
    }

    @Test
    public void paymentPasswordIsSetThenChangedKnowingTheOldOne() throws Exception {
        signIn(1);
        ActivityController<AllInfoActivity> info = allInfo();
        // User 1 has no payment password, so the hub marks it as required and the manage screen
        // offers setting it, with the forgot link hidden.
        assertEquals("必填", text(info.get(), R.id.tv_pay));
        click(info.get(), R.id.safe_paypwd);
        ActivityController<ManagePayPwdActivity> manage =
                Robolectric.buildActivity(ManagePayPwdActivity.class, nextStarted(ManagePayPwdActivity.class)).setup();
        assertEquals("设置支付密码", text(manage.get(), R.id.change_title));
        assertEquals(View.GONE, manage.get().findViewById(R.id.forget_paypwd).getVisibility());
        click(manage.get(), R.id.change_paypwd);
        NewPwdActivity setting = open(NewPwdActivity.class, nextStarted(NewPwdActivity.class));
        typePayPwd(setting, "112233");
        // Setting takes two screens: the first collects six digits, the second confirms them and
        // sends them with btn_next.
        NewPwdActivity submit = open(NewPwdActivity.class, nextStarted(NewPwdActivity.class));
        typePayPwd(submit, "112234");
        assertEquals("两次密码不一致，请重新输入", toastAfter(submit, R.id.btn_next));
        typePayPwd(submit, "112233");
        assertEquals("设置支付密码成功", toastAfter(submit, R.id.btn_next));
        assertEquals("112233", State.str(server.state.user(1), "payPwd"));

        // Resuming makes the manage screen reread the user, so it now offers changing the password
        // instead of setting it.
        manage.pause().resume();
        assertEquals("修改支付密码", text(manage.get(), R.id.change_title));
        click(manage.get(), R.id.change_paypwd);
        NewPwdActivity check = open(NewPwdActivity.class, nextStarted(NewPwdActivity.class));
        assertEquals("请输入支付密码，以验证身份", text(check, R.id.intro_title));
        ShadowToast.reset();
        // On the check screen the sixth digit sends the request itself, without a button, so the
        // test waits for the toast directly.
        typePayPwd(check, "000000");
        await(() -> ShadowToast.getLatestToast() != null);
        assertEquals("支付密码错误", ShadowToast.getTextOfLatestToast());
        typePayPwd(check, "112233");
        // The right password closes the check screen and opens the two entry screens for the new
        // password.
        await(check::isFinishing);
        NewPwdActivity change = open(NewPwdActivity.class, nextStarted(NewPwdActivity.class));
        typePayPwd(change, "223344");
        submit = open(NewPwdActivity.class, nextStarted(NewPwdActivity.class));
        typePayPwd(submit, "223344");
        assertEquals("修改支付密码成功", toastAfter(submit, R.id.btn_next));
        assertEquals("223344", State.str(server.state.user(1), "payPwd"));
    }

    @Test
    public void forgottenPaymentPasswordIsRecoveredWithACodeAndTheSecurityAnswer() throws Exception {
        signIn(2);
        ActivityController<AllInfoActivity> info = allInfo();
        assertEquals("已设置", text(info.get(), R.id.tv_pay));
        click(info.get(), R.id.safe_paypwd);
        ManagePayPwdActivity manage = open(ManagePayPwdActivity.class, nextStarted(ManagePayPwdActivity.class));
        click(manage, R.id.forget_paypwd);
        SendCodeActivity send = open(SendCodeActivity.class, nextStarted(SendCodeActivity.class));
        // The bound mobile is shown with its middle four digits masked: 13800000002 becomes
        // 138****0002.
        assertEquals("请输入138****0002收到的短信校验码", text(send, R.id.intro_name));
        assertEquals("请输入验证码", toastAfter(send, R.id.btn_next));
        click(send, R.id.btn_send_code);
        // The button is disabled once the code request succeeds, and its label counts down from
        // 60s.
        await(() -> !send.findViewById(R.id.btn_send_code).isEnabled());
        assertEquals("60s", text(send, R.id.btn_send_code));
        type(send, R.id.et_verify, "0000".equals(code("13800000002")) ? "1111" : "0000");
        assertEquals("验证码错误", toastAfter(send, R.id.btn_next));
        type(send, R.id.et_verify, code("13800000002"));
        click(send, R.id.btn_next);
        await(send::isFinishing);

        CheckAnswersActivity answers = open(CheckAnswersActivity.class, nextStarted(CheckAnswersActivity.class));
        // The question arrives from the server after the screen opens; its full-width question
        // mark shows it has been filled in.
        await(() -> text(answers, R.id.question).contains("？"));
        assertEquals("密保问题：你的出生地是哪里？", text(answers, R.id.question));
        type(answers, R.id.answer, "北京");
        assertEquals("密保答案错误", toastAfter(answers, R.id.next));
        type(answers, R.id.answer, "杭州");
        click(answers, R.id.next);
        await(answers::isFinishing);
        NewPwdActivity change = open(NewPwdActivity.class, nextStarted(NewPwdActivity.class));
        typePayPwd(change, "246810");
        NewPwdActivity submit = open(NewPwdActivity.class, nextStarted(NewPwdActivity.class));
        typePayPwd(submit, "246810");
        assertEquals("修改支付密码成功", toastAfter(submit, R.id.btn_next));
        assertEquals("246810", State.str(server.state.user(2), "payPwd"));
    }

    @Test
    public void securityQuestionsAreSetLookedAtAndChangedAfterACodeToTheBoundMobile() throws Exception {
        signIn(1);
        click(allInfo().get(), R.id.safe_question);
        ActivityController<ManagerQuestionActivity> manager =
                Robolectric.buildActivity(ManagerQuestionActivity.class, nextStarted(ManagerQuestionActivity.class)).setup();
        // The change option stays hidden until the user has set security questions.
        assertEquals(View.GONE, manager.get().findViewById(R.id.change_question).getVisibility());
        click(manager.get(), R.id.check_question);
        SetQuestionActivity set = open(SetQuestionActivity.class, nextStarted(SetQuestionActivity.class));
        RecyclerView rows = set.findViewById(R.id.recycler_view);
        // Waits until the four questions from the server have been loaded into the adapter, so the
        // rows can be filled.
        await(() -> ((QuestionAdapter) rows.getAdapter()).getQuestions().size() == 4);
        assertEquals("请选择密保问题", toastAfter(set, R.id.submit));
        // Row i picks popup position i+1, and the stored ids follow from that: row 0 picks
        // position 1 and gets id 2, row 2 picks position 3 and gets id 4, as the stored JSON below
        // shows.
        for (int i = 0; i < 3; i++) {
            View row = rows.getChildAt(i);
            row.findViewById(R.id.spinner_type).performClick();
            ListView choices = (ListView) ((ViewGroup) shadowOf(MyApp.instance).getLatestPopupWindow().getContentView()).getChildAt(0);
            choices.performItemClick(null, i + 1, i + 1);
            ((EditText) row.findViewById(R.id.answer)).setText("答案" + i);
        }
        assertEquals("密保问题设置成功", toastAfter(set, R.id.submit));
        // The server keeps the answers per user id as a JSON array in the order of the rows.
        assertEquals("[{\"id\":2,\"answer\":\"答案0\"},{\"id\":3,\"answer\":\"答案1\"},{\"id\":4,\"answer\":\"答案2\"}]",
                server.state.obj("answers").get("1").toString());

        manager.pause().resume();
        assertEquals(View.VISIBLE, manager.get().findViewById(R.id.change_question).getVisibility());
        click(manager.get(), R.id.check_question);
        LookQuestionActivity look = open(LookQuestionActivity.class, nextStarted(LookQuestionActivity.class));
        RecyclerView looked = look.findViewById(R.id.recycler_view);
        // One row for each of the three answers set above; row 1 shows the question with id 3.
        await(() -> looked.getChildCount() == 3);
        assertEquals("你小学的名字是什么？", ((TextView) looked.getChildAt(1).findViewById(R.id.question)).getText().toString());

        click(manager.get(), R.id.change_question);
        UpdatePwdActivity verify = open(UpdatePwdActivity.class, nextStarted(UpdatePwdActivity.class));
        type(verify, R.id.et_one, "13800000002");
        // The code is sent only to the mobile bound to the account, not to any number typed in.
        assertEquals("请输入绑定的手机号", toastAfter(verify, R.id.send_code));
        type(verify, R.id.et_one, "13800000001");
        assertEquals("验证码已发送，请注意查收", toastAfter(verify, R.id.send_code));
        type(verify, R.id.et_verify, code("13800000001"));
        click(verify, R.id.btn_complete);
        await(verify::isFinishing);
        // After the mobile check, changing the questions goes back to the same set-up screen.
        nextStarted(SetQuestionActivity.class);
    }

    @Test
    public void boundMobileIsChangedAfterTheSecurityAnswer() throws Exception {
        signIn(2);
        click(allInfo().get(), R.id.safe_changemobile);
        OldMobileActivity old = open(OldMobileActivity.class, nextStarted(OldMobileActivity.class));
        assertEquals("请输入手机号码", toastAfter(old, R.id.next));
        type(old, R.id.et_mobile, "13800000002");
        click(old, R.id.next);
        CheckAnswersActivity answers = open(CheckAnswersActivity.class, nextStarted(CheckAnswersActivity.class));
        await(() -> text(answers, R.id.question).contains("？"));
        type(answers, R.id.answer, "杭州");
        click(answers, R.id.next);
        // The change screen starts only when the answer check's reply arrives, so this waits for
        // that reply and not just for the click.
        UpdatePwdActivity change = open(UpdatePwdActivity.class, startedAfterReply());
        // The screen opens prefilled with the current bound mobile.
        assertEquals("13800000002", text(change, R.id.et_one));
        type(change, R.id.et_one, "13900000002");
        assertEquals("验证码已发送，请注意查收", toastAfter(change, R.id.send_code));
        type(change, R.id.et_verify, code("13900000002"));
        assertEquals("修改手机号成功，请登录", toastAfter(change, R.id.btn_complete));
        // On success the earlier steps of this job are closed too, and the server holds the new
        // mobile.
        assertTrue(old.isFinishing());
        assertTrue(answers.isFinishing());
        assertEquals("13900000002", State.str(server.state.user(2), "mobile"));
    }

    @Test
    public void profileIsEditedAndTheAvatarUploaded() throws Exception {
        signIn(1);
        PersonalActivity personal = personal();
        assertEquals("小明", text(personal, R.id.tv_nickname));
        assertEquals("男", text(personal, R.id.tv_sex));
        click(personal, R.id.nickname_view);
        EditInfoActivity edit = open(EditInfoActivity.class, nextStarted(EditInfoActivity.class));
        // The sex choice is hidden when the screen edits the nickname.
        assertFalse(edit.findViewById(R.id.rg_sex).isShown());
        type(edit, R.id.et_info, "");
        assertEquals("请输入昵称", toastAfter(edit, R.id.tv_right));
        type(edit, R.id.et_info, "明明");
        click(edit, R.id.tv_right);
        // Reset between the save click and the confirm, so the toast checked below comes from the
        // save request.
        ShadowToast.reset();
        confirmDialog("确认");
        await(edit::isFinishing);
        assertEquals("修改资料成功", ShadowToast.getTextOfLatestToast());
        // The server field is spelled nikename, like the User getter, and the stored copy updates
        // with it.
        assertEquals("明明", State.str(server.state.user(1), "nikename"));
        assertEquals("明明", storedUser().getNikename());

        click(personal, R.id.photo_view);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        ShadowActivity.IntentForResult gallery = shadowOf(personal).getNextStartedActivityForResult();
        File picture = File.createTempFile("avatar", ".png");
        Files.write(picture.toPath(), new byte[]{1, 2, 3});
        ArrayList<LocalMedia> picked = new ArrayList<>();
        picked.add(new LocalMedia(picture.getPath(), picture.getPath()));
        shadowOf(personal).receiveResult(gallery.intent, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra(PictureConfig.EXTRA_RESULT_SELECTION, picked));
        // The upload runs asynchronously, so this waits until the reply has written a photo into
        // the stored user.
        await(() -> storedUser().getPhoto() != null && !storedUser().getPhoto().isEmpty());
        assertEquals(State.str(server.state.user(1), "photo"), storedUser().getPhoto());
        // The server names the file from the user id and an upload counter, and returns its full
        // URL.
        assertTrue(storedUser().getPhoto().endsWith("/appserver/pic/avatar-1-1.png"));
    }

    @Test
    public void realNameFieldsAreFilledOnceOnTheSecurityHub() throws Exception {
        signIn(1);
        ActivityController<AllInfoActivity> info = allInfo();
        assertEquals("王小明", text(info.get(), R.id.tv_name));
        // User 1's real name is already set, so its arrow is hidden and the field cannot be edited
        // again.
        assertEquals(View.INVISIBLE, info.get().findViewById(R.id.name_next).getVisibility());
        click(info.get(), R.id.money_idCard);
        EditInfoActivity edit = open(EditInfoActivity.class, nextStarted(EditInfoActivity.class));
        // An empty ID number fails the format check before any request is made.
        assertEquals("请输入正确的身份证号码", toastAfter(edit, R.id.tv_right));
        type(edit, R.id.et_info, "110101199001011234");
        click(edit, R.id.tv_right);
        confirmDialog("确认");
        await(edit::isFinishing);
        info.pause().resume();
        // After saving, the hub masks the number, keeping the first four and last four of its 18
        // characters with ten stars between.
        assertEquals("1101**********1234", text(info.get(), R.id.tv_idCard));
        assertEquals(View.INVISIBLE, info.get().findViewById(R.id.id_card_next).getVisibility());
    }

    @Test
    public void addressesAreListedAddedAndEditedWithTheRegionPicker() throws Exception {
        signIn(1);
        click(personal(), R.id.address_view);
        ActivityController<AddressListActivity> list =
                Robolectric.buildActivity(AddressListActivity.class, nextStarted(AddressListActivity.class)).setup();
        RecyclerView rows = list.get().findViewById(R.id.recycler_view);
        // User 1 starts with two addresses. Each row shows receiver, mobile, and region followed
        // by the street detail.
        await(() -> rows.getChildCount() == 2);
        assertEquals(Arrays.asList("王小明", "13800000001", "北京市北京市海淀区中关村大街 1 号"), texts(rows.getChildAt(0)));

        click(list.get(), R.id.tv_right);
        EditAddressActivity add = open(EditAddressActivity.class, nextStarted(EditAddressActivity.class));
        assertEquals("请输入收货人", toastAfter(add, R.id.tv_right));
        type(add, R.id.name, "小红");
        type(add, R.id.mobile, "13900000001");
        type(add, R.id.address_detail, "长安街 2 号");
        // Validation runs in order: receiver first, then the region, after the other fields are
        // filled.
        assertEquals("请选择省市区", toastAfter(add, R.id.tv_right));
        click(add, R.id.address);
        // Confirming the region picker without moving it takes its default entries.
        confirmDialog("确定");
        assertEquals("北京市北京市东城区", text(add, R.id.address));
        click(add, R.id.tv_right);
        await(add::isFinishing);
        list.pause().resume();
        await(() -> rows.getChildCount() == 3);
        // The new address is appended as the third row once the resumed list has reloaded.
        assertEquals(Arrays.asList("小红", "13900000001", "北京市北京市东城区长安街 2 号"), texts(rows.getChildAt(2)));

        rows.getChildAt(1).performClick();
        EditAddressActivity edit = open(EditAddressActivity.class, nextStarted(EditAddressActivity.class));
        // Editing opens with the address's stored region already shown.
        assertEquals("天津市天津市和平区", text(edit, R.id.address));
        type(edit, R.id.address_detail, "南京路 9 号");
        click(edit, R.id.tv_right);
        await(edit::isFinishing);
        list.pause().resume();
        // The list reloads asynchronously after resume, so this waits for the edited text rather
        // than for a row count.
        await(() -> texts(rows.getChildAt(1)).contains("天津市天津市和平区南京路 9 号"));
        assertEquals(Arrays.asList("王小明", "13800000001", "天津市天津市和平区南京路 9 号"), texts(rows.getChildAt(1)));
    }

    @Test
    public void theLastAddressIsDeletedAndTheListEmpties() throws Exception {
        signIn(2);
        click(personal(), R.id.address_view);
        ActivityController<AddressListActivity> list =
                Robolectric.buildActivity(AddressListActivity.class, nextStarted(AddressListActivity.class)).setup();
        RecyclerView rows = list.get().findViewById(R.id.recycler_view);
        // User 2 has a single address, so deleting it must leave the list empty.
        await(() -> rows.getChildCount() == 1);
        rows.getChildAt(0).performClick();
        EditAddressActivity edit = open(EditAddressActivity.class, nextStarted(EditAddressActivity.class));
        click(edit, R.id.delete_address_view);
        confirmDialog("删除");
        await(edit::isFinishing);
        list.pause().resume();
        await(() -> rows.getChildCount() == 0);
        assertEquals(0, rows.getChildCount());
        // With no rows, the list shows its add_address view.
        assertEquals(View.VISIBLE, list.get().findViewById(R.id.add_address).getVisibility());
    }
}

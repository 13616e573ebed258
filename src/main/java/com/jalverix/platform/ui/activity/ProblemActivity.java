/*
 * Shows a fixed list of frequently asked questions in a RecyclerView. onCreate inflates the layout
 * and calls setupViews, which binds the views and sets the title. It then uses the "type" intent
 * extra to pick one of three hard-coded question sets and hands the shared questions list to a
 * NormalProblemAdapter. Each loader clears and refills that same list. A missing or unrecognised
 * type leaves the list empty, so the screen shows no rows.
 */
package com.jalverix.platform.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalverix.platform.R;
import com.jalverix.platform.adapter.NormalProblemAdapter;
import com.jalverix.platform.base.BasePActivity;
import com.jalverix.platform.base.BasePresenter;
import com.jalverix.platform.entry.QuestionInfo;

import java.util.ArrayList;
import java.util.List;

public class ProblemActivity extends BasePActivity {
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    /**
     * This one list is shared by the loaders and the adapter, and the loaders fill it before the
     * adapter is built around it.
     */
    private List<QuestionInfo> questions = new ArrayList<QuestionInfo>();

    @Override
    protected BasePresenter createPresenter() {
        // Returning null means this screen runs without a presenter; all its content is built
        // locally.
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before setupViews, because binding looks up R.id.recycler_view in
        // the content view and fails if it is not there yet.
        setContentView(R.layout.activity_problem);
        setupViews();
    }

    private void setupViews() {
        // Binding runs ProblemActivity_ViewBinding against the window's decor view and assigns
        // mRecyclerView, so it must come before any use of the recycler view below.
        ButterKnife.bind(this);
        String title = "常见问题";
        setTitleBarTitle(title);

        // The "type" extra selects which set of questions is shown
        String type = getIntent().getStringExtra("type");
        // Calling equals on the literal keeps a missing extra (null) from throwing; it simply
        // matches no branch, and the list stays empty.
        if ("trade".equals(type)) {
            loadTradeQuestions();
        } else if ("db".equals(type)) {
            loadTreasureQuestions();
        } else if ("xiaoben".equals(type)) {
            loadRebateQuestions();
        }

        // Setting a fixed size tells the RecyclerView that changes to the adapter's contents do
        // not change its own size, so it can skip relayout on those changes.
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        // The adapter receives the already filled list, so its rows exist on first layout without
        // any notify call.
        NormalProblemAdapter commonProblemAdapter = new NormalProblemAdapter(R.layout.item_normal_question, questions);
        mRecyclerView.setAdapter(commonProblemAdapter);

    }

    private void loadTradeQuestions() {
        // Clearing first means a repeated call replaces the entries rather than appending
        // duplicates, and the same holds in the other two loaders.
        questions.clear();
        questions.add(new QuestionInfo("1、如何购买账号？", "登录星河乐园，选择需要购买的账号并支付成功，我们就会帮您转移账号数据了"));
        questions.add(new QuestionInfo("2、购买的账号钱会直接给买家吗？", "不会，交易金额会暂时交由我们，交易成功后我们将交易款支付给卖家"));
        questions.add(new QuestionInfo("3、如何出售账号？","在账户交易界面，选择我要卖后填写出售信息并完成安全认证，并绑定收款信息后，等待卖家购买即可"));
        questions.add(new QuestionInfo("4、如何查询自己订单状态？","用户登录后，点击”交易记录“,可以查询自己的出售、购买信息"));
        questions.add(new QuestionInfo("5、如何搜索商品？","在交易首页顶部搜索栏输入你想要购买的商品名称，点击搜索按钮即可"));
        questions.add(new QuestionInfo("6、出售账号转移的数据是单个游戏服务器数据还是整个游戏的数据？","账号交易出售的是该账号下整个游戏的数据，例：张三在出售了游戏《传奇》，出售成功，将会转移张三账户下整个《传奇》游戏的数据"));
        questions.add(new QuestionInfo("7、交易收取手续费吗？收取买家还是卖家的？","交易收取5%收取费，收取卖家出售金额的5%"));
        questions.add(new QuestionInfo("8、交易完成后，卖家多久能收到交易金额？","交易完成后，交易结算周期为3个工作日左右"));
        questions.add(new QuestionInfo("9、交易完成后，卖家能通过其他手段找回账号交易数据吗？","不支持找回，请确认好交易信息再进行交易"));
        questions.add(new QuestionInfo("10、买来的号能再次出售吗？","可以，交易的时候，需要填写交易来的角色账号，以及相关信息！"));
        questions.add(new QuestionInfo("11、交易如何进行再次编辑？","在已发布页面游戏的左下角有三个冒号，点击一下即可编辑操作！"));

    }

    /**
     * Fills the list with five entries, used when the extra is "db".
     */
    private void loadTreasureQuestions() {
        questions.clear();
        questions.add(new QuestionInfo("1、怎样参加夺宝联盟？", "登录星河乐园后，点击一个感兴趣的商品，选择要参与的人次并支付，即可参与夺宝联盟"));
        // The answer text uses line breaks, so each listed step starts on its own line.
        questions.add(new QuestionInfo("2、夺宝联盟是怎么计算幸运号码的？", "a、商品的最后一个号码分配完毕后，将公示该时间点前本站全部商品的最后50个参与时间;\nb、将这50个时间的数值进行求和（得出数值A）（每个时间按时、分、秒、毫秒的顺序组合，如20:15:25:362则为201525362;\nc、为保证公平公正公开，系统还会等待一小段时间，取得最近下一期中国福利彩票“老时时彩”的揭晓结果（一个五位数值B）；\nd、（数值A+数值B）除以该商品总需人次得到的余数+原始数10000001，得到最终幸运号码，拥有该幸运号码者，直接获得该商品。\n 注：最后一个号码认购时间距离“老时时彩”最近下一期揭晓大于24小时，默认“老时时彩”揭晓结果为00000）"));
        questions.add(new QuestionInfo("3、幸运号码的计算结果可信吗？", "由于使用了“老时时彩”揭晓结果作为参数，因此幸运号码肯定是未知的，确保绝对公平公正，您可以绝对相信计算结果真实、可信"));
        questions.add(new QuestionInfo("4、怎样查看是否成为幸运用户？", "个人中心有您的夺宝记录，点击对应记录，即可知道该期夺宝的获得者"));
        questions.add(new QuestionInfo("5、如何领取幸运商品？", "如果您幸运的获得一元夺宝的奖品，系统会通知您获奖，而且会第一时间给您发货， 为了保证能准确的发货，烦请您完善您的QQ号和收货地址，谢谢您的支持"));

    }

    /**
     * Fills the list with nine entries, used when the extra is "xiaoben".
     */
    private void loadRebateQuestions() {
        questions.clear();
        questions.add(new QuestionInfo("1、什么是星河乐园手游返利？", "手游返利指的是您在星河乐园内下载的手游内充值消费后， 星河乐园会把您充值的现金部分返回给您， 比如您在一款手游内充值100元，而该手游的返利比例为100%，那么星河乐园会即时返还100平台币到您的星河乐园账户"));
        questions.add(new QuestionInfo("2、在哪里查看星河乐园余额？", "在首页选项卡中 “我”标签页内即可看到余额"));
        questions.add(new QuestionInfo("3、怎么通过星河乐园赚钱？", "在星河乐园中进行每日签到和赚钱分享任务，参与平台活动均可赚取平台币"));
        questions.add(new QuestionInfo("4、平台交易问题？", "为了玩家的账号安全，玩家请勿发生私下账号交易被盗或其他不确定行为，但是平台内的游戏是可以在APP交易功能模块里进行游戏角色账号交易，交易的游戏只是平台账号下面单款游戏全区角色数据的转移！玩家的平台账号以及其他游戏还是玩家自己的！"));
        questions.add(new QuestionInfo("5、星河乐园平台币可以充值平台中的游戏吗？", "可以的，但需要扣除一定的交易手续费"));
        questions.add(new QuestionInfo("6、什么是首充卡？", "首充卡是您在星河乐园app内选择游戏首次充值使用的，其价值为5.99元，游戏内消费无手续费也无返利服务"));
        questions.add(new QuestionInfo("7、首充卡获得及使用？", "可以在特定活动中获得！如需使用即在游戏内显示处勾选即可"));
        questions.add(new QuestionInfo("8、手机收不到验证码怎么办？", "首先，一台手机一天内只能收取10条验证码。一条验证码可多次使用，等失效之后再次获取验证码即可。现在已经增设密码服务， 建议添加密码，使用密码登录"));
        questions.add(new QuestionInfo("9、不能使用“平台币”标识的使用说明？","平台币是游戏平台的一种游戏内或者平台内夺宝进行消费的虚拟币，通用于平台所有消费产品，关于不能使用平台币的标示即：不可在平台限制的游戏内进行平台币使用！某个游戏被限制使用平台币,一般是平台和游戏商之间进行协商的调整，并为该款游戏良好运行提供前提，望尊敬的用户理解我们的充值调整！"));
    }
}

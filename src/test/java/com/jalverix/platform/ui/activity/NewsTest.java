/*
 * Drives the news screens under Robolectric, using helpers such as homeTab, clickSlide, await, row
 * and rows inherited through GamesTest. list finds the list fragment for a category within the
 * child fragment managers of the news centre's fragments. readersComment writes comments by
 * reflection into private maps of the CyanSdk singleton, so the comment screen reads them. The
 * main test follows the banner slide to the centre, an article, its comments (like, refresh,
 * paging) and the comment popup. The second test checks that the web screen shows the title and
 * URL it is given.
 */
package com.jalverix.platform.ui.activity;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jalverix.platform.R;
import com.jalverix.platform.entry.InformationDetail;
import com.jalverix.platform.ui.fragment.InformationListFragment;
import com.sohu.cyan.android.sdk.api.CyanSdk;
import com.sohu.cyan.android.sdk.entity.Comment;
import com.sohu.cyan.android.sdk.entity.Passport;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The news: the news centre that the home banner opens, by category from the news source (GameEndpoints on port
 * 80), an article, and its comments on the comment service stand-in; and the plain web page screen.
 */
public class NewsTest extends GamesTest {

    private static View list(InfromationActivity centre, int type) {
        // Searches two levels, each top fragment's child fragments, for the
        // InformationListFragment whose type argument matches. If none matches it fails with an
        // AssertionError naming the type.
        for (Fragment host : centre.getSupportFragmentManager().getFragments()) {
            for (Fragment fragment : host.getChildFragmentManager().getFragments()) {
                if (fragment instanceof InformationListFragment && fragment.getArguments().getInt("type") == type) {
                    return fragment.getView();
                }
            }
        }
        throw new AssertionError("no list " + type);
    }

    /** Comments that readers left on an article's topic of the comment service. */
    @SuppressWarnings("unchecked")
    private static List<Comment> readersComment(String changyanId, String... contents) throws Exception {
        CyanSdk service = CyanSdk.getInstance(RuntimeEnvironment.getApplication());
        Field ids = CyanSdk.class.getDeclaredField("topicIds");
        Field topics = CyanSdk.class.getDeclaredField("topics");
        ids.setAccessible(true);
        topics.setAccessible(true);
        // The topic id is 100 plus the number of ids already mapped. The first call gives 100; a
        // second call for the same changyanId gives 101, maps it there and hangs the new comments
        // on it.
        long topicId = 100 + ((Map<String, Long>) ids.get(service)).size();
        ((Map<String, Long>) ids.get(service)).put(changyanId, topicId);
        List<Comment> comments = new ArrayList<>();
        for (String content : contents) {
            Comment comment = new Comment();
            // comment_id counts from 1 in order, and each nickname is built from it, e.g. 读者1,
            // 读者2.
            comment.comment_id = comments.size() + 1;
            comment.content = content;
            comment.create_time = 1718600000000L;
            comment.passport = new Passport();
            comment.passport.nickname = "读者" + comment.comment_id;
            comments.add(comment);
        }
        ((Map<Long, List<Comment>>) topics.get(service)).put(topicId, comments);
        return comments;
    }

    @Test
    public void newsCentreListsACategorysNewsAndOpensAnArticleWithItsComments() throws Exception {
        // Slide 3 of the home tab's banner opens the news centre.
        clickSlide(homeTab(0).getView().findViewById(R.id.banner), 3);
        InfromationActivity centre = open(InfromationActivity.class);
        View screen = centre.getWindow().getDecorView();
        assertEquals("资讯中心", text(screen, R.id.tvTopTitle));
        assertEquals(asList("资讯", "攻略", "八卦", "图库"), texts(screen.findViewById(R.id.tab_layout)));
        RecyclerView news = list(centre, 0).findViewById(R.id.recycler_view);
        // await waits until rows with these titles show, since each category's page loads
        // asynchronously.
        await(news, R.id.title, "仙侠奇缘首发活动开启", "龙城霸业新版本上线");
        await(list(centre, 1).findViewById(R.id.recycler_view), R.id.title, "龙城霸业战士加点攻略");

        // the slide and the row open their article
        clickSlide(list(centre, 0).findViewById(R.id.banner), 0);
        // The slide passes its article under data as a Serializable InformationDetail, whose id is
        // a string.
        assertEquals("1", ((InformationDetail) nextStarted(InformationDetailActivity.class)
                .getSerializableExtra("data")).getId());
        click(row(news, R.id.title, "龙城霸业新版本上线"));
        InformationDetailActivity article = open(InformationDetailActivity.class);
        assertEquals("http://data.example/article.php?id=3",
                shadowOf((WebView) article.findViewById(R.id.webView)).getLastLoadedUrl());

        // its comments, liked with a tap
        List<Comment> left = readersComment("n3", "版本很棒", "期待攻城");
        click(findText(article.getWindow().getDecorView(), "查看评论"));
        CommentActivity comments = open(CommentActivity.class);
        RecyclerView rows = comments.findViewById(R.id.recycler_view);
        await(rows, R.id.content, "版本很棒", "期待攻城");
        click(row(rows, R.id.content, "期待攻城"));
        awaitToast("点赞成功");
        // The like updates the Comment object seeded above, so its support_count now reads 1.
        assertEquals(1, left.get(1).support_count);

        // more readers since: pulled down (the layout turns its spinner and calls the screen back), the list shows the
        // first page of them, a long comment clipped to five lines, and the spinner stops
        String[] more = new String[65];
        // Sixty-five comments in all. The first two repeat the earlier ones, and the third repeats
        // a phrase 20 times so it is long enough to clip. The rest run from 第4楼 (i = 3) to 第65楼 (i
        // = 64).
        more[0] = "版本很棒";
        more[1] = "期待攻城";
        more[2] = "新版本的攻城战".repeat(20);
        for (int i = 3; i < more.length; i++) {
            more[i] = "第" + (i + 1) + "楼";
        }
        readersComment("n3", more);
        SwipeRefreshLayout swipe = comments.findViewById(R.id.swipe_refresh);
        // The activity itself is cast to the listener, so it must implement OnRefreshListener.
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) comments).onRefresh();
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) rows.getAdapter();
        // 30 rows after the refresh make the first page hold 30, so 65 comments need three pages:
        // 30, 30 and 5.
        await(() -> adapter.getData().size() == 30);
        assertEquals(30, adapter.getData().size());
        assertFalse(swipe.isRefreshing());
        TextView clipped = row(rows, R.id.content, more[2]).findViewById(R.id.content);
        assertEquals(5, clipped.getMaxLines());
        // scrolled to its end, page by page, down to the last of three pages
        await(() -> {
            // Each poll scrolls to the last row and calls rows to lay the list out, which lets the
            // adapter ask for its next page. Polling ends once all 65 are loaded.
            rows.scrollToPosition(adapter.getItemCount() - 1);
            rows(rows, R.id.content);
            return adapter.getData().size() == 65;
        });
        assertEquals(65, adapter.getData().size());
        row(rows, R.id.content, "第65楼");

        // a signed-in reader's empty comment is refused
        signIn(1);
        // After signIn the article is rebuilt from its own intent so the new screen sees the
        // signed-in reader.
        article = Robolectric.buildActivity(InformationDetailActivity.class, article.getIntent()).setup().get();
        click(findText(article.getWindow().getDecorView(), "写评论"));
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((EditText) popup.getContentView().findViewById(R.id.editText1)).setText("  ");
        click(popup.getContentView().findViewById(R.id.submit));
        awaitToast("请输入评论内容");
    }

    @Test
    public void webPageScreenShowsThePageItIsGiven() {
        // Only the url and title extras drive this screen, and the test needs no sign-in.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra("url", "http://caipiao.163.com/award/cqssc/20240601001.html").putExtra("title", "揭晓查询");
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        assertEquals("揭晓查询", text(page.getWindow().getDecorView(), R.id.title_name));
        assertEquals("http://caipiao.163.com/award/cqssc/20240601001.html",
                shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
    }
}

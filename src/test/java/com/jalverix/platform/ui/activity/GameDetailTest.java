/*
 * Drives GameDetailActivity the way the game lists open it, with a "gameId" extra, and checks its
 * header, its four tabs and the pages behind them against server.state. openDetail builds the
 * screen; page takes a tab's fragment from the fragment manager by class; find walks a view tree
 * for the first widget of a type. find is needed because the comment dialog's text field and
 * rating bar are reached by type, not by id. The second test runs signed out first, then calls
 * signIn and opens a new detail screen, so liking and commenting are checked in both states.
 */
package com.jalverix.platform.ui.activity;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.jalverix.platform.R;
import com.jalverix.platform.library.GameCache;
import com.jalverix.platform.ui.fragment.CommentFragment;
import com.jalverix.platform.ui.fragment.DetailFragment;
import com.jalverix.platform.ui.fragment.InformationListFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

import standin.appserver.State;

/** A game's detail with its tabs, and liking and commenting on it, against the app-server stand-in (GameEndpoints). */
public class GameDetailTest extends GamesTest {

    /** The detail of a game as the game lists open it. */
    private static GameDetailActivity openDetail(int gameId) {
        // The only input the screen gets is the "gameId" extra; setup() takes the activity through
        // create, start and resume before it is returned.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameDetailActivity.class).putExtra("gameId", gameId);
        return Robolectric.buildActivity(GameDetailActivity.class, intent).setup().get();
    }

    /**
     * Returns the first fragment in the manager that is an instance of type, in the manager's
     * order. A tab that was never added fails the test with the class name instead of returning
     * null.
     */
    private static <T extends Fragment> T page(GameDetailActivity detail, Class<T> type) {
        for (Fragment fragment : detail.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The first view of a type under root. */
    private static <T extends View> T find(View root, Class<T> type) {
        // root is checked before its children, so a matching root wins over matching descendants.
        // Children are searched depth-first in child order. Null means no view of that type is
        // anywhere under root.
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void detailShowsTheGameWithItsIntroCommentsAndNews() throws Exception {
        // a fresh start: no game known yet, so the detail asks for it
        Field cache = GameCache.class.getDeclaredField("instance");
        // The field is static, so setting it to null through reflection drops whatever an earlier
        // test left cached, and game 1 has to come from the server.
        cache.setAccessible(true);
        cache.set(null, null);
        // One opening line plus fourteen repeats gives fifteen lines. That is long enough for the
        // fold checked below: 12 max lines while folded, 150 once unfolded.
        String intro15 = "经典传奇玩法，攻城略地，兄弟同心。" + "\n攻城略地".repeat(14);
        // The intro is written into the server's game record before the screen opens, so the page
        // has to show exactly this text.
        server.state.game(1).addProperty("intro", intro15);
        GameDetailActivity detail = openDetail(1);
        View screen = detail.getWindow().getDecorView();
        // The game arrives asynchronously, so the test waits on the name before reading the rest
        // of the header.
        await(() -> "龙城霸业".equals(text(screen, R.id.name)));
        assertEquals("龙城霸业", text(screen, R.id.title_name));
        assertEquals(asList("156.5M", "12800人安装", "返利20%", "9折"), asList(text(screen, R.id.game_size),
                text(screen, R.id.already_download), text(screen, R.id.game_rebate_rate), text(screen, R.id.tv_zhekou)));
        assertEquals(asList("简介", "礼包", "评论", "资讯"), texts(screen.findViewById(R.id.tab_layout)));

        View intro = page(detail, DetailFragment.class).getView();
        assertEquals(intro15, text(intro, R.id.game_intro));
        // a long intro opens folded under its control, which unfolds it
        settle();
        // Read only after settle(), so the max-lines value is taken once the long text has been
        // laid out and folded.
        TextView introText = intro.findViewById(R.id.game_intro);
        assertEquals(12, introText.getMaxLines());
        assertTrue(intro.findViewById(R.id.show_all_desc).isShown());
        assertEquals("展开全文", text(intro, R.id.all_desc));
        click(intro.findViewById(R.id.show_all_desc));
        assertEquals(150, introText.getMaxLines());
        assertEquals("收起介绍", text(intro, R.id.all_desc));
        // Besides the intro, the DetailFragment page holds a list, and that list has two items.
        assertEquals(2, ((RecyclerView) intro.findViewById(R.id.recycler_view)).getAdapter().getItemCount());

        // comments newest first, with the share of each star
        View comments = page(detail, CommentFragment.class).getView();
        await(comments.findViewById(R.id.recycler_view), R.id.content, "前期有点肝。", "攻城很热闹，兄弟们一起玩。");
        await(() -> "共 2 人".equals(text(comments, R.id.total)));
        // Two comments averaging 4.0, with half at five stars and half at three, fit the ratings
        // (5 + 3) / 2 = 4. One star therefore shows 0%. The leading spaces are part of the shown
        // text.
        assertEquals(asList("4.0", "  50%", "  50%", "    0%"),
                asList(text(comments, R.id.avg), text(comments, R.id.percent5), text(comments, R.id.percent3), text(comments, R.id.percent1)));

        // the game's news
        View news = page(detail, InformationListFragment.class).getView();
        await(news.findViewById(R.id.recycler_view), R.id.title, "龙城霸业战士加点攻略", "龙城霸业新版本上线");
    }

    @Test
    public void likingAndCommentingNeedALoginThenChangeTheGame() throws Exception {
        // Game 2 is opened before any signIn, so both actions below should hit the login checks.
        GameDetailActivity detail = openDetail(2);
        View screen = detail.getWindow().getDecorView();
        click(screen.findViewById(R.id.like));
        awaitToast("请先登录");
        click(findText(screen.findViewById(R.id.tab_layout), "评论"));
        assertTrue(screen.findViewById(R.id.tv_comment).isShown());
        click(screen.findViewById(R.id.tv_comment));
        awaitToast("请登录后再评论");
        // Commenting signed out not only shows a toast but also starts LoginActivity.
        nextStarted(LoginActivity.class);

        // The first screen was opened signed out, so a new detail screen is opened after signIn(1)
        // for the signed-in checks.
        signIn(1);
        GameDetailActivity mine = openDetail(2);
        View signedIn = mine.getWindow().getDecorView();
        settle();
        click(signedIn.findViewById(R.id.like));
        // The wait is on the server's praise count, not the screen, because the like request
        // finishes asynchronously.
        await(() -> State.num(server.state.game(2), "praise") == 541);
        settle();
        // getCreatedFromResId reports which drawable resource the image was built from, so this
        // confirms the like button switched to icon_un_like.
        assertEquals(R.drawable.icon_un_like, shadowOf(((ImageView) signedIn.findViewById(R.id.like)).getDrawable()).getCreatedFromResId());
        // The new like by user 1 on game 2 is appended after the praise already stored for user 2
        // on game 1.
        assertEquals("[{\"userId\":2,\"gameId\":1},{\"userId\":1,\"gameId\":2}]", server.state.list("praises").toString());

        // an empty comment is refused; a comment with its stars comes first in the list
        click(signedIn.findViewById(R.id.tv_comment));
        // Submitting the dialog with its field untouched checks the empty-content refusal.
        click(findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "提交"));
        awaitToast("请输入评论内容");
        click(signedIn.findViewById(R.id.tv_comment));
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The dialog's fields are found by type through find, because the test reaches them
        // through the dialog's decor view.
        find(dialog, EditText.class).setText("好玩，推荐");
        find(dialog, RatingBar.class).setRating(4);
        click(findText(dialog, "提交"));
        awaitToast("添加评论成功");
        // The new comment is expected first, ahead of the game's earlier comment.
        await(page(mine, CommentFragment.class).getView().findViewById(R.id.recycler_view), R.id.content, "好玩，推荐", "策略性不错。");
    }
}

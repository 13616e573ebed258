/*
 * Opens the home tab, categories, rankings, search and open-server screens the way the app reaches
 * them, and checks their lists against server.state. Entries are usually clicked on the fragment
 * returned by homeTab, and the started activity is taken with open or nextStarted. Most tests
 * change server.state before or during the run, such as a notice's end time, a game's updateTime
 * or its categories, and then wait with await for the list to show the change. Rows are read
 * through GamesTest.rows, which lays the list out tall enough to bind every row. Banner slides are
 * clicked through clickSlide, which reads the banner's pages by reflection.
 */
package com.jalverix.platform.ui.activity;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.garletor.bsjsdk.login.LoginSettings;
import com.google.gson.JsonObject;
import com.jalverix.platform.R;
import com.jalverix.platform.app.MyApp;
import com.jalverix.platform.entry.MessageEvent;
import com.jalverix.platform.entry.User;
import com.jalverix.platform.utils.AppPreferences;
import com.youth.banner.Banner;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.appserver.State;

/**
 * The home tab, the categories, the rankings, the search and the open servers, each from its entry, against the
 * app-server stand-in (StartEndpoints, GameEndpoints).
 */
public class HomeGamesTest extends GamesTest {

    @Test
    public void homeTabListsTheGamesOpensWhatItsEntriesNameAndReloadsAfterALogin() throws Exception {
        // a notice running now: the version check shows it
        server.state.items("upMessages").get(0).addProperty("endTime", "2099-12-31 23:59:59");
        // The first tab both loads the game list and raises the notice dialog, which is read from
        // the latest dialog once the list has loaded.
        View home = homeTab(0).getView();
        RecyclerView list = home.findViewById(R.id.recycler_view);
        // newest update first
        await(list, R.id.game_name, "仙侠奇缘", "赛车狂飙", "龙城霸业", "三国志战记", "萌宠消消乐");
        // The end time set above keeps the notice current, so its text and button are there to
        // check.
        View notice = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(texts(notice).contains("新的活动正在进行中"));
        click(findText(notice, "去看看"));
        nextStarted(ActivityCenterActivity.class);

        // The row's game name maps to game 1 in the "gameId" extra that GameDetailActivity
        // receives.
        click(row(list, R.id.game_name, "龙城霸业"));
        assertEquals(1, nextStarted(GameDetailActivity.class).getIntExtra("gameId", 0));
        Banner banner = home.findViewById(R.id.banner);
        // Each banner slide starts a different screen: slide 0 opens game 3's detail, slide 1
        // opens packs for game 1, slide 2 opens the "recommend" category, and slide 3 opens the
        // news screen.
        clickSlide(banner, 0);
        assertEquals(3, nextStarted(GameDetailActivity.class).getIntExtra("gameId", 0));
        clickSlide(banner, 1);
        assertEquals(1, nextStarted(PacksDetailActivity.class).getIntExtra("gameId", 0));
        clickSlide(banner, 2);
        assertEquals("recommend", nextStarted(CategoryGameActivity.class).getStringExtra("TYPE"));
        clickSlide(banner, 3);
        nextStarted(InfromationActivity.class);
        click(home.findViewById(R.id.rl_category));
        nextStarted(CategoryActivity.class);
        click(home.findViewById(R.id.view_search));
        assertEquals("game_search", nextStarted(SearchActivity.class).getStringExtra("flag"));
        // No one is signed in during this test, so the logo leads to LoginActivity.
        click(home.findViewById(R.id.logo));
        nextStarted(LoginActivity.class);

        // a login (event 21) reloads the list
        server.state.game(4).addProperty("updateTime", "2024-07-01 00:00:00");
        // Posting the event on the default EventBus triggers the reload without a real login. Game
        // 4's updateTime was just moved later, so 萌宠消消乐 goes from last place to first.
        EventBus.getDefault().post(new MessageEvent(21, 0, null));
        await(list, R.id.game_name, "萌宠消消乐", "仙侠奇缘", "赛车狂飙", "龙城霸业", "三国志战记");
    }

    @Test
    public void homeTabSignsInAgainWithTheAccountTheLoginSavedUnlessItIsRefused() throws Exception {
        // The saved password is wrong, so opening the tab attempts a sign-in that the server
        // refuses with a toast, and no user is stored.
        LoginSettings.Account saved = new LoginSettings.Account();
        saved.setMobile("13800000001");
        saved.setPwd("654321");
        LoginSettings.saveMobileAndPwd(saved);
        homeTab(0);
        awaitToast("手机号或密码错误");
        assertNull(MyApp.instance.getUserStore().getUser());

        // With the right password saved, a second homeTab signs in. The user kept in preferences
        // under "user_info" must match server user 1, including the token the server holds.
        saved.setPwd("123456");
        LoginSettings.saveMobileAndPwd(saved);
        homeTab(0);
        await(() -> MyApp.instance.getUserStore().getUser() != null);
        User kept = AppPreferences.getInstance(MyApp.instance).getObject("user_info", User.class);
        assertEquals(asList(1, "小明", State.str(server.state.user(1), "token")), asList(kept.getId(), kept.getNikename(), kept.getToken()));
    }

    @Test
    public void categoriesShowTheirGamesAndACategoryListsAllItsGames() throws Exception {
        // The category screen is reached from the home tab's entry and then taken with open,
        // rather than being built directly.
        click(homeTab(0).getView().findViewById(R.id.rl_category));
        CategoryActivity categories = open(CategoryActivity.class);
        RecyclerView side = categories.findViewById(R.id.recycler_view);
        RecyclerView grid = categories.findViewById(R.id.recycler_info);
        await(side, R.id.category_name, "角色扮演", "策略", "休闲", "竞速");
        // most downloaded first; the last cell is the whole category
        await(grid, R.id.game_name, "龙城霸业", "仙侠奇缘", "更多");
        click(row(grid, R.id.game_name, "仙侠奇缘"));
        assertEquals(3, nextStarted(GameDetailActivity.class).getIntExtra("gameId", 0));

        // Selecting another category on the side list reloads the grid with that category's games
        // and the 更多 cell.
        click(row(side, R.id.category_name, "策略"));
        await(grid, R.id.game_name, "三国志战记", "更多");
        click(row(grid, R.id.game_name, "更多"));
        CategoryGameActivity category = open(CategoryGameActivity.class);
        // The opened category screen is titled with the category that was selected.
        assertEquals("策略", text(category.getWindow().getDecorView(), R.id.title_name));
        RecyclerView games = category.findViewById(R.id.recycler_view);
        await(games, R.id.game_name, "三国志战记");

        // pulled down, it asks again
        JsonObject strategy = new JsonObject();
        strategy.addProperty("id", 2);
        // Adding an entry with id 2 to game 4's category array puts that game into the strategy
        // category on the server.
        server.state.game(4).getAsJsonArray("category").add(strategy);
        ((SwipeRefreshLayout.OnRefreshListener) category).onRefresh();
        await(games, R.id.game_name, "萌宠消消乐", "三国志战记");
        click(row(games, R.id.game_name, "萌宠消消乐"));
        assertEquals(4, nextStarted(GameDetailActivity.class).getIntExtra("gameId", 0));

        // the banner's "特别推荐": most downloaded first
        Intent recommend = new Intent(RuntimeEnvironment.getApplication(), CategoryGameActivity.class)
                .putExtra("TYPE", "recommend").putExtra("categoryGame", "特别推荐");
        // Built directly with TYPE "recommend" and a title extra, as the banner's third slide
        // does. The test expects all five games, most downloaded first.
        CategoryGameActivity special = Robolectric.buildActivity(CategoryGameActivity.class, recommend).setup().get();
        await(special.findViewById(R.id.recycler_view), R.id.game_name, "萌宠消消乐", "三国志战记", "赛车狂飙", "龙城霸业", "仙侠奇缘");
    }

    @Test
    public void rankingsShowGamesAndPlayersByTheirMeasure() throws Exception {
        // nothing in the app opens the rankings: started as its own screen
        RankingActivity ranking = Robolectric.buildActivity(RankingActivity.class).setup().get();
        // hot: most downloaded, the first three above the list
        RecyclerView games = ranking.findViewById(R.id.recycler_view);
        // shown returns null until the header with game1 is bound, so the wait polls until the
        // header shows the top game.
        await(() -> "萌宠消消乐".equals(shown(games, R.id.game1)));
        // The top three names are read from the header and the rest from the rows: five games
        // split into three above the list and two in it.
        assertEquals(asList("萌宠消消乐", "三国志战记", "赛车狂飙", "下载"),
                asList(text(games, R.id.game1), text(games, R.id.game2), text(games, R.id.game3), text(games, R.id.download1)));
        await(games, R.id.game_name, "龙城霸业", "仙侠奇缘");
        // The first place's download button opens that game's detail, game 4.
        click(games.findViewById(R.id.download1));
        assertEquals(4, nextStarted(GameDetailActivity.class).getIntExtra("gameId", 0));

        // Each radio button switches the ranking, and the list is looked up again after each
        // switch before it is read.
        click(ranking.findViewById(R.id.rb_cxb));
        RecyclerView selling = ranking.findViewById(R.id.recycler_view);
        await(() -> "三国志战记".equals(shown(selling, R.id.game1)));
        await(selling, R.id.game_name, "赛车狂飙", "萌宠消消乐");

        // players: what they spent, then the friends they invited
        click(ranking.findViewById(R.id.rb_thb));
        RecyclerView spenders = ranking.findViewById(R.id.recycler_view);
        await(() -> "李华".equals(shown(spenders, R.id.mobile1)));
        assertEquals(asList("消费：60+", "赵磊", "小明"),
                asList(text(spenders, R.id.nike_name1), text(spenders, R.id.mobile2), text(spenders, R.id.mobile3)));
        click(ranking.findViewById(R.id.rb_rmb));
        RecyclerView inviters = ranking.findViewById(R.id.recycler_view);
        // For the inviters, the first place shows the number of friends invited instead of an
        // amount.
        await(() -> "2个好友".equals(shown(inviters, R.id.nike_name1)));
        assertEquals("小明", text(inviters, R.id.mobile1));
    }

    @Test
    public void searchShowsHotKeywordsSuggestsAndFindsGames() throws Exception {
        click(homeTab(0).getView().findViewById(R.id.view_search));
        SearchActivity search = open(SearchActivity.class);
        ViewGroup hot = search.findViewById(R.id.show_hot);
        // The hot keywords are added as children of show_hot, so the test waits until all four are
        // there.
        await(() -> hot.getChildCount() == 4);
        assertEquals(asList("三国", "仙侠", "赛车", "消除"), texts(hot));
        await(search.findViewById(R.id.recycler_view), R.id.name, "萌宠消消乐", "三国志战记", "赛车狂飙", "龙城霸业");

        // suggestions while typing
        EditText box = search.findViewById(R.id.title_search_edit);
        RecyclerView results = search.findViewById(R.id.search_recycler);
        // Setting the text is enough to trigger suggestions; no button is pressed.
        box.setText("龙");
        await(results, R.id.game_name, "龙城霸业");

        // a search by type; it counts among the hot keywords
        box.setText("角色");
        // After typing 角色, the list holds exactly one item that shows no game name. The two
        // role-playing games appear only after the search button is pressed.
        await(() -> results.getAdapter().getItemCount() == 1 && rows(results, R.id.game_name).isEmpty());
        click(search.findViewById(R.id.btn_search));
        await(results, R.id.game_name, "龙城霸业", "仙侠奇缘");
        // A search made with the button is counted on the server under its keyword, starting here
        // from no count to 1.
        assertEquals(1, server.state.obj("searchCounts").get("角色").getAsInt());
        click(row(results, R.id.game_name, "仙侠奇缘"));
        assertEquals(3, nextStarted(GameDetailActivity.class).getIntExtra("gameId", 0));

        // The first hot keyword, 三国, runs a search of its own and replaces the results.
        click(hot.getChildAt(0));
        await(results, R.id.game_name, "三国志战记");

        // an ID card number is refused
        box.setText("110101199001011234");
        // An 18-digit number typed and submitted with the button is refused with a toast, and no
        // results list is awaited.
        click(search.findViewById(R.id.btn_search));
        awaitToast("请去掉符号后重试");
    }

    @Test
    public void openServerTabListsTodayThenTomorrow() throws Exception {
        // Tab 1 shows today's servers first; the tomorrow radio button reloads the same list.
        Fragment tab = homeTab(1);
        await(tab.getView().findViewById(R.id.recycler_view), R.id.game_name, "龙城霸业", "仙侠奇缘");
        click(tab.getView().findViewById(R.id.rb_tomorrow));
        // The tab's view and its list are looked up again on each poll, rather than held from
        // before the switch.
        await(() -> rows(tab.getView().findViewById(R.id.recycler_view), R.id.game_name).equals(asList("三国志战记", "赛车狂飙")));
        assertEquals(asList("三国志战记", "赛车狂飙"), rows(tab.getView().findViewById(R.id.recycler_view), R.id.game_name));
    }
}

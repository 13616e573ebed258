/*
 * Drives the gift-pack screens under Robolectric against the server state that GamesTest exposes
 * through the inherited server field. Each test opens a screen as a user would, waits with await
 * for its rows, taps rows and dialog buttons, and then checks two things: what the screen shows,
 * and what the server stored, read through pack or server.state. The helpers answer and clipboard
 * read back what a dialog or the clipboard held after a click. Tests that need a user call signIn
 * before they host or open the screens that load per-user data.
 */
package com.jalverix.platform.ui.activity;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.jalverix.platform.R;
import com.jalverix.platform.ui.fragment.AllPacksFragment;
import com.jalverix.platform.ui.fragment.DetailPacksFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import standin.appserver.State;

/**
 * The gift packs: the packs tab and a game's packs, claiming and reserving a pack (signed out: login), and the
 * card box, each from its caller's entry, against the app-server stand-in (PackEndpoints).
 */
public class PacksJobsTest extends GamesTest {

    /** Presses the button of the dialog on screen and returns the dialog's texts. */
    private static List<String> answer(String button) {
        // Reads the most recent dialog Robolectric recorded, so answer must follow the click that
        // raised it; otherwise it sees an older dialog and the isShowing check fails.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        View content = dialog.getWindow().getDecorView();
        // The texts are gathered before the click because pressing a button may dismiss the dialog
        // and detach its views.
        List<String> texts = texts(content);
        click(findText(content, button));
        return texts;
    }

    private static String clipboard() {
        // Assumes a copy already happened: the first item of the primary clip holds the text that
        // a copy button put there.
        ClipboardManager clip = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        return clip.getPrimaryClip().getItemAt(0).getText().toString();
    }

    private JsonObject pack(int id) {
        // Looks up the pack with this id in the server's packs collection; tests read its stock
        // (yuNumber) and remaining codes after claims.
        return server.state.byId("packs", id);
    }

    /**
     * Home tab 2 is the packs tab; await lists names in the order the rows must show them.
     */
    @Test
    public void packsTabListsTheGamesWithPacksAndOpensAGamesPacks() throws Exception {
        Fragment tab = homeTab(2);
        RecyclerView games = tab.getView().findViewById(R.id.recycler_view);
        // newest pack first
        await(games, R.id.name, "仙侠奇缘", "龙城霸业", "三国志战记", "赛车狂飙");
        // Each game row shows how many kinds of pack it has; this game has 2.
        assertNotNull(findText(row(games, R.id.name, "龙城霸业"), "礼包种类：2种"));

        // the banner's first slide is the packs of game 3
        ViewPager slides = (ViewPager) ((ViewGroup) tab.getView().findViewById(R.id.banner)).getChildAt(0);
        // The banner and the list load independently, so both are awaited before clicking; a click
        // on an empty pager would find no child.
        await(() -> rows(games, R.id.name).size() > 0 && slides.getChildCount() == 2);
        click(slides.getChildAt(0));
        // nextStarted reads the intent the slide click started. getIntExtra falls back to 0 when
        // the extra is absent, so 3 proves the slide carried the game id.
        assertEquals(3, nextStarted(PacksDetailActivity.class).getIntExtra("gameId", 0));

        click(row(games, R.id.name, "龙城霸业"));
        // The detail screen's title joins the game name with a fixed suffix.
        PacksDetailActivity detail = open(PacksDetailActivity.class);
        assertEquals("龙城霸业礼包", text(detail, R.id.title_name));
        RecyclerView packs = detail.findViewById(R.id.recycler_view);
        await(packs, R.id.name, "龙城攻城礼包", "龙城新手礼包");
        // The paid pack's row shows its stock (49) and its point cost (10); the free pack shows a
        // free label instead.
        assertNotNull(findText(row(packs, R.id.name, "龙城攻城礼包"), "剩余：49"));
        assertNotNull(findText(row(packs, R.id.name, "龙城攻城礼包"), "10积分"));
        assertNotNull(findText(row(packs, R.id.name, "龙城新手礼包"), "免费"));

        // Tapping a pack row opens its info screen.
        click(row(packs, R.id.name, "龙城新手礼包"));
        GamePacksInfoActivity info = open(GamePacksInfoActivity.class);
        // All six fields are compared as one list, so a failure shows every mismatch at once. The
        // free pack shows stock 97 here; the claim test expects 96 after one claim.
        assertEquals(asList("龙城新手礼包", "97", "2024-12-31", "金币x1000，强化石x10", "进入游戏后在福利界面兑换", "领取"),
                asList(text(info, R.id.title_name), text(info, R.id.yuNumber), text(info, R.id.endTime),
                        text(info, R.id.packs_info), text(info, R.id.use_method), text(info, R.id.btn_next)));

        // a game's packs as its detail shows them to a signed-out user
        RecyclerView all = host(AllPacksFragment.newInstance(2)).getView().findViewById(R.id.recycler_view);
        // AllPacksFragment for game 2, with no user signed in; the pack already handed out offers
        // a different button label.
        await(all, R.id.name, "三国开服礼包", "三国淘号礼包");
        click(row(all, R.id.name, "三国淘号礼包"));
        assertEquals("淘号", text(open(GamePacksInfoActivity.class), R.id.btn_next));
    }

    @Test
    public void claimFromAGamesPacksTabGivesTheCodeOnceAndLowersTheStock() throws Exception {
        // Sign-in comes first because the tab lists only the packs this user has not taken.
        signIn(1);
        // a game's packs tab as GamePagerAdapter makes it for a signed-in user: the packs not taken yet
        DetailPacksFragment tab = host(DetailPacksFragment.newInstance(1));
        RecyclerView packs = tab.getView().findViewById(R.id.recycler_view);
        await(packs, R.id.name, "龙城新手礼包");

        click(row(packs, R.id.name, "龙城新手礼包"));
        GamePacksInfoActivity info = open(GamePacksInfoActivity.class);
        // The button raises a confirmation whose text states the price (0 points) and the points
        // left.
        click(info.findViewById(R.id.btn_next));
        assertTrue(answer("确定").contains("您将使用0积分购买龙城新手礼包,剩余0积分"));
        awaitToast("兑换成功");
        // A second dialog shows the code with a copy button; the same code must reach the
        // clipboard.
        assertTrue(answer("复制").contains("LC-NEW-0001"));
        assertEquals("LC-NEW-0001", clipboard());
        // The stock fell from 97 to 96, and the first code left the pack's codes array, leaving
        // two; codes are handed out from the front of the list.
        assertEquals(96, State.num(pack(1), "yuNumber"));
        assertEquals("[\"LC-NEW-0002\",\"LC-NEW-0003\"]", pack(1).get("codes").toString());

        // a second claim is refused; the pack has left the tab
        click(info.findViewById(R.id.btn_next));
        // Confirming again is refused by the server with a toast.
        answer("确定");
        awaitToast("您已领取过该礼包");
        // The unchanged stock of 96 shows the refused claim took nothing.
        assertEquals(96, State.num(pack(1), "yuNumber"));
        RecyclerView left = host(DetailPacksFragment.newInstance(1)).getView().findViewById(R.id.recycler_view);
        // settle replaces await here because the expected list is empty and there is no row to
        // wait for.
        settle();
        assertEquals(asList(), rows(left, R.id.name));
    }

    @Test
    public void searchedPackIsReservedOnceSignedInAndSendsASignedOutUserToLogin() throws Exception {
        // The share button on the packs tab opens search.
        click(homeTab(2).getView().findViewById(R.id.share));
        SearchActivity search = open(SearchActivity.class);
        // hot packs: the games whose packs were taken most
        await(() -> ((ViewGroup) search.findViewById(R.id.show_hot)).getChildCount() == 4);
        assertEquals(asList("龙城霸业", "三国志战记", "仙侠奇缘", "赛车狂飙"), texts(search.findViewById(R.id.show_hot)));

        ((EditText) search.findViewById(R.id.title_search_edit)).setText("三国");
        RecyclerView results = search.findViewById(R.id.search_recycler);
        // the suggestion's packs, then a search and another: each shows the packs once
        await(results, R.id.name, "三国开服礼包", "三国淘号礼包");
        // Pressing search twice and checking after each press catches results that get appended
        // rather than replaced: a duplicate would make the list longer than two.
        for (int i = 0; i < 2; i++) {
            click(search.findViewById(R.id.btn_search));
            settle();
            assertEquals(asList("三国开服礼包", "三国淘号礼包"), rows(results, R.id.name));
        }
        click(row(results, R.id.name, "三国开服礼包"));
        GamePacksInfoActivity info = open(GamePacksInfoActivity.class);
        // This pack can only be reserved.
        assertEquals("预定", text(info, R.id.btn_next));

        click(info.findViewById(R.id.btn_next));
        // Signed out, the button sends the user to login instead of raising a dialog.
        nextStarted(LoginActivity.class);

        // User 2 signs in while the info screen stays open; the same button now raises the
        // confirmation.
        signIn(2);
        click(info.findViewById(R.id.btn_next));
        answer("确定");
        awaitToast("预定成功");
        // Index 3 assumes the three seeded user-pack records come first. The new record has an
        // empty sn because a reservation carries no code yet.
        JsonObject reserved = server.state.items("userPacks").get(3);
        assertEquals(asList(2, 3, ""), asList(State.num(reserved, "userId"), State.num(reserved, "packId"), State.str(reserved, "sn")));
        // Reserving leaves the stock at 200.
        assertEquals(200, State.num(pack(3), "yuNumber"));
    }

    @Test
    public void cardBoxListsMyPacksByTypeCopiesAndDeletesOne() throws Exception {
        signIn(1);
        click(homeTab(4).getView().findViewById(R.id.pack));
        // The card box opens on its claimed tab.
        CardPacksActivity box = open(CardPacksActivity.class);
        RecyclerView claimed = box.findViewById(R.id.recycler_view);
        await(claimed, R.id.name, "三国开服礼包", "龙城攻城礼包");
        View reserved = row(claimed, R.id.name, "三国开服礼包");
        assertNotNull(findText(reserved, "已成功预定礼包，请等待发号"));
        // no code yet: nothing to copy
        assertEquals(View.GONE, reserved.findViewById(R.id.btn_copy).getVisibility());
        // A reserved row hides the copy button but still shows the more_packs view.
        assertEquals(View.VISIBLE, reserved.findViewById(R.id.more_packs).getVisibility());
        assertNotNull(findText(row(claimed, R.id.name, "龙城攻城礼包"), "LC-GC-0001"));

        // Switching tabs reloads the list; the RecyclerView is looked up again after each switch
        // rather than reused.
        click(box.findViewById(R.id.rb_yt));
        RecyclerView amoy = box.findViewById(R.id.recycler_view);
        await(amoy, R.id.name, "三国淘号礼包");
        // The copy button of a row with a code puts that code on the clipboard.
        click(row(amoy, R.id.name, "三国淘号礼包").findViewById(R.id.btn_copy));
        assertEquals("SG-TH-0001", clipboard());

        click(box.findViewById(R.id.rb_yl));
        RecyclerView again = box.findViewById(R.id.recycler_view);
        await(again, R.id.name, "三国开服礼包", "龙城攻城礼包");
        // a pack claimed meanwhile: after the delete, the reserved pack's row is the one that showed a code
        RecyclerView racing = host(DetailPacksFragment.newInstance(5)).getView().findViewById(R.id.recycler_view);
        await(racing, R.id.name, "赛车新手礼包");
        // This claim of game 5's free pack happens while the box list is on screen, so the box
        // only learns of it when the delete reloads it.
        click(row(racing, R.id.name, "赛车新手礼包"));
        click(open(GamePacksInfoActivity.class).findViewById(R.id.btn_next));
        answer("确定");
        awaitToast("兑换成功");
        // The delete asks for confirmation in a dialog; answer presses its delete button.
        click(row(again, R.id.name, "龙城攻城礼包").findViewById(R.id.delete_packs));
        assertTrue(answer("删除").contains("确认删除礼包吗?"));
        awaitToast("礼包删除成功");
        // After the reload the new claim comes first and the deleted row is gone.
        await(again, R.id.name, "赛车新手礼包", "三国开服礼包");
        // The reserved pack now sits in the recycled row that once showed a code; an empty card_id
        // proves the row was rebound rather than left showing the old code.
        assertEquals("", text(row(again, R.id.name, "三国开服礼包"), R.id.card_id));

        // two pages: a delete on the second shows the first page anew, then the second, each row once
        List<String> codes = new ArrayList<>();
        // Ten more claimed records for user 1 and pack 5 go straight into the server state, each
        // with a fresh id from nextId.
        for (int i = 1; i <= 10; i++) {
            JsonObject taken = new JsonObject();
            taken.addProperty("id", server.state.nextId("userPacks"));
            taken.addProperty("userId", 1);
            taken.addProperty("packId", 5);
            taken.addProperty("type", "ZC");
            taken.addProperty("sn", "XX-SF-" + i);
            taken.addProperty("deleted", false);
            server.state.list("userPacks").add(taken);
            // Inserting at index 0 builds the expected order newest first: XX-SF-10 down to
            // XX-SF-1.
            codes.add(0, "XX-SF-" + i);
        }
        // Leaving the tab and coming back reloads the list with the added records.
        click(box.findViewById(R.id.rb_yt));
        click(box.findViewById(R.id.rb_yl));
        RecyclerView paged = box.findViewById(R.id.recycler_view);
        // The two earlier rows follow: the claimed code, then the reserved pack's empty code. That
        // makes 12 rows, enough for a second page.
        codes.addAll(asList("SC-NEW-0001", ""));
        await(paged, R.id.card_id, codes.toArray(new String[0]));
        click(row(paged, R.id.card_id, "SC-NEW-0001").findViewById(R.id.delete_packs));
        answer("删除");
        // Every remaining code must appear exactly once after both pages are read again.
        codes.remove("SC-NEW-0001");
        await(paged, R.id.card_id, codes.toArray(new String[0]));

        // my codes of one game, in its packs tab
        DetailPacksFragment game = host(DetailPacksFragment.newInstance(2));
        // In a game's packs tab, the same rb_yl button shows this user's codes for game 2.
        click(game.getView().findViewById(R.id.rb_yl));
        RecyclerView mine = game.getView().findViewById(R.id.recycler_view);
        await(mine, R.id.name, "三国淘号礼包", "三国开服礼包");
    }
}

package com.jalverix.platform.adapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalverix.platform.R;
import com.jalverix.platform.entry.AlreadyPacksInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * A claimed-packs list as PacksFragment wires it, over the BaseQuickAdapter stand-in: rows bind their pack below a
 * header, a row's buttons report the row's place in the data, and reaching the last row asks for the next page
 * until the last page has come.
 */
@RunWith(RobolectricTestRunner.class)
public class PacksAdapterTest {

    private static List<AlreadyPacksInfo> page(int first) {
        String json = "[{\"id\":" + first + ",\"name\":\"礼包" + first + "\",\"sn\":\"SN" + first + "\"},"
                + "{\"id\":" + (first + 1) + ",\"name\":\"礼包" + (first + 1) + "\",\"sn\":\"\"}]";
        return new Gson().fromJson(json, new TypeToken<List<AlreadyPacksInfo>>() {}.getType());
    }

    private static void layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void rowsBindClickAndLoadTheNextPage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        final RecyclerView list = new RecyclerView(activity);
        root.addView(list);
        activity.setContentView(root);
        list.setLayoutManager(new LinearLayoutManager(activity));
        final PacksAdapter adapter = new PacksAdapter(R.layout.item_packs, null, "1");
        list.setAdapter(adapter);
        adapter.addHeaderView(new TextView(activity));
        final int[] pages = {1};
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                pages[0]++;
                adapter.loadMoreComplete();
                adapter.addData(page(pages[0] * 10));
                if (pages[0] >= 2) {
                    adapter.loadMoreEnd(false);
                }
            }
        }, list);
        adapter.setEmptyView(R.layout.layout_no_data, root);
        final List<String> clicks = new ArrayList<>();
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter a, View view, int position) {
                clicks.add(view.getId() + ":" + ((AlreadyPacksInfo) a.getData().get(position)).getName());
            }
        });

        adapter.setNewData(page(1));
        layout(list);
        layout(list);

        assertEquals(2, pages[0]);
        assertEquals(4, adapter.getData().size());
        View secondRow = list.getChildAt(2);
        assertEquals("礼包2", ((TextView) secondRow.findViewById(R.id.name)).getText().toString());
        assertEquals(View.GONE, secondRow.findViewById(R.id.btn_copy).getVisibility());
        assertEquals(View.VISIBLE, secondRow.findViewById(R.id.more_packs).getVisibility());
        assertEquals("SN1", ((TextView) list.getChildAt(1).findViewById(R.id.card_id)).getText().toString());
        assertEquals("礼包20", ((TextView) list.getChildAt(3).findViewById(R.id.name)).getText().toString());

        list.getChildAt(2).findViewById(R.id.delete_packs).performClick();
        list.getChildAt(3).findViewById(R.id.btn_copy).performClick();
        assertEquals(R.id.delete_packs + ":礼包2", clicks.get(0));
        assertEquals(R.id.btn_copy + ":礼包20", clicks.get(1));
    }
}

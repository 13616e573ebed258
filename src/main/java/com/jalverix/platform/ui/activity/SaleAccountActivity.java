/*
 * Lets the user fill in a listing for a game account, either as a new sale (the "type" extra is
 * "sale") or as an edit of the TradeInfo passed as "trade". initView binds views, registers with
 * EventBus, prefills fields and cached screenshots when editing, and sets up a 3-column picture
 * grid whose adapter calls onAddClick and onItemClick. submit validates the form, then either
 * forwards it to SaleInfoActivity or calls SaleAccountPresenter.updateSale. onActivityResult
 * brings back picked pictures and the chosen game, and MessageEvent type 13 closes the screen.
 */
package com.jalverix.platform.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalverix.platform.R;
import com.jalverix.platform.adapter.PicturePickerAdapter;
import com.jalverix.platform.base.BasePActivity;
import com.jalverix.platform.base.BasePresenter;
import com.jalverix.platform.entry.MessageEvent;
import com.jalverix.platform.entry.TradeInfo;
import com.jalverix.platform.presenter.SaleAccountPresenter;
import com.jalverix.platform.utils.CommonUtils;
import com.jalverix.platform.utils.ListPrefs;
import com.jalverix.platform.utils.PictureSelectorHelper;
import com.jalverix.platform.utils.ToastUtils;
import com.jalverix.platform.widget.GridSpacingDecoration;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 填写出售信息
 */

public class SaleAccountActivity extends BasePActivity implements PicturePickerAdapter.OnItemClickListener, PicturePickerAdapter.OnAddClickListener {

    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.tv_game)
    TextView tvGame;
    @BindView(R.id.et_account)
    EditText etAccount;
    @BindView(R.id.et_server)
    EditText etServer;
    @BindView(R.id.et_price)
    EditText etPrice;
    @BindView(R.id.next)
    TextView tvNext;
    @BindView(R.id.recycler_pic)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_role)
    TextView tvRole;
    @BindView(R.id.et_intro)
    EditText etIntro;
    @BindView(R.id.et_pwd)
    EditText etPwd;
    /**
     * "sale" selects the new-listing path; any other value, including null when the extra is
     * absent, selects the edit path, which reads tradeInfo and so needs the "trade" extra.
     */
    private String saleType;
    /**
     * Shared by the adapter, the preview, the gallery picker and submit; onActivityResult replaces
     * this list object, so setMedias is called again to point the adapter at the new one.
     */
    private ArrayList<LocalMedia> pictures = new ArrayList<>();
    private PicturePickerAdapter adapter;
    private TradeInfo tradeInfo;

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sale_account);
        initView();
    }

    /**
     * 0 means no game is chosen and blocks submit; it is set from the TradeInfo when editing, or
     * from CheckGameActivity's result.
     */
    private int gameId = 0;
    private ListPrefs pictureCache;

    private void initView() {
        ButterKnife.bind(this);
        setTitleText("填写出售信息");
        EventBus.getDefault().register(this);
        saleType = getIntent().getStringExtra("type");
        tradeInfo = (TradeInfo) getIntent().getSerializableExtra("trade");
        // Keeps the price field a plain amount: a lone "0" is cleared, and digits past two
        // decimals are removed. Example: for "12.345", posDot is 2 and 6 - 2 - 1 = 3 decimals, so
        // the character at index 5 is deleted, leaving "12.34".
        etPrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String temp = s.toString();
                if (s.toString().length() == 1 && temp.equals("0")) {
                    s.clear();
                }
                // 删除“.”后面超过2位后的数据
                int posDot = temp.indexOf(".");
                // No dot (-1) or a leading dot (0) leaves no decimal part to trim. After "0" is
                // cleared, temp still holds "0", which has no dot, so the watcher returns here.
                if (posDot <= 0) return;
                // Each deletion edits s, which runs this watcher again, so a pasted "1.23456"
                // loses one extra digit per pass until "1.23" remains.
                if (temp.length() - posDot - 1 > 2) {
                    s.delete(posDot + 3, posDot + 4);
                }
            }
        });

        // Sale mode asks for an account and leads to a second step. Edit mode shows the role
        // read-only, blocks game picking and finishes on this screen.
        if ("sale".equals(saleType)) {
            tvRole.setVisibility(View.GONE);
            etAccount.setVisibility(View.VISIBLE);
            tvNext.setText("下一步");
        } else {
            tvRole.setVisibility(View.VISIBLE);
            etAccount.setVisibility(View.GONE);
            // Removes the click listener bound to tv_game, so the game cannot be changed while
            // editing.
            tvGame.setOnClickListener(null);
            tvNext.setText("完成");
            CommonUtils.setTextOrEmpty(tvGame, tradeInfo.getName());
            CommonUtils.setTextOrEmpty((TextView) etName, tradeInfo.getTitle());
            CommonUtils.setTextOrEmpty((TextView) etServer, tradeInfo.getServer());
            CommonUtils.setTextOrEmpty((TextView) etIntro, tradeInfo.getInstruction());
            CommonUtils.setTextOrEmpty((TextView) etPrice, tradeInfo.getPrice());
            CommonUtils.setTextOrEmpty(tvRole, tradeInfo.getRoleName());
            gameId = tradeInfo.getGameId();
            pictureCache = new ListPrefs(this, "sale_account");
            // The key is the role name, "-" and the game id, the same form saveDraft writes.
            // Cached entries whose compressed file is gone from disk are skipped.
            ArrayList<LocalMedia> localMedias = pictureCache.getLocalMediaList(tradeInfo.getRoleName() + "-" + tradeInfo.getGameId());
            for (int i = 0; i < localMedias.size(); i++) {
                File file = new File(localMedias.get(i).getCompressPath());
                if (file.exists()) {
                    pictures.add(localMedias.get(i));
                }
            }
        }

        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        mRecyclerView.addItemDecoration(new GridSpacingDecoration(getResources().getDimensionPixelOffset(R.dimen.margin_15)));
        mRecyclerView.setLayoutManager(layoutManager);
        adapter = new PicturePickerAdapter(this, this);
        adapter.setItemClickListener(this);
        adapter.setMedias(pictures);
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        switch (event.type) {
            // Type 13 closes this screen; other types are ignored.
            case 13:
                finish();
                break;
        }
    }

    protected SaleAccountPresenter newPresenter() {
        return new SaleAccountPresenter();
    }

    @OnClick({R.id.tv_game, R.id.next})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_game:
                // Request code 1 is not checked on return; the game choice is recognised by result
                // code 2 in onActivityResult.
                startActivityForResult(new Intent(this, CheckGameActivity.class), 1);
                break;
            case R.id.next:
                submit();
                break;
        }
    }

    /**
     * The checks stop at the first failure: every field filled and a game chosen, then a name of 6
     * to 50 characters, then at least one picture, then a price of at least 10. Example: a
     * 5-character name fails at the second check even if the price is 8.
     */
    private void submit() {
        String name = etName.getText().toString().trim();
        String game = tvGame.getText().toString().trim();
        String account = "";
        if ("sale".equals(saleType)) {
            account = etAccount.getText().toString().trim();
        } else {
            account = tvRole.getText().toString().trim();
        }

        String server = etServer.getText().toString().trim();
        String price = etPrice.getText().toString().trim();
        String intro = etIntro.getText().toString().trim();
        String pwd = etPwd.getText().toString().trim();
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(game) ||
                TextUtils.isEmpty(account) || TextUtils.isEmpty(pwd) ||
                TextUtils.isEmpty(server) || TextUtils.isEmpty(price) || TextUtils.isEmpty(intro) || gameId == 0) {
            ToastUtils.show(SaleAccountActivity.this, "请填写完整的信息");
            return;
        }
        if (name.length() < 6 || name.length() > 50) {
            ToastUtils.show(SaleAccountActivity.this, "商品名称为6~50个字");
            return;
        }
        if (pictures.size() == 0) {
            ToastUtils.show(SaleAccountActivity.this, "请添加至少一张商品截图");
            return;
        }
        // The price is compared as a double, so "9.99" is rejected and "10.00" passes.
        double priceValue;
        try {
            priceValue = Double.valueOf(price);
        } catch (NumberFormatException e) {
            priceValue = 0;
        }
        if (priceValue < 10) {
            ToastUtils.show(SaleAccountActivity.this, "出售价格低于10元，请重新填写");
            return;
        }
        // Sale mode hands the form to SaleInfoActivity as extras, with the pictures as a
        // parcelable list under "pathList". Edit mode sends compressed file paths straight to the
        // presenter.
        if ("sale".equals(saleType)) {
            Intent intent = new Intent(this, SaleInfoActivity.class);
            intent.putExtra("name", name);
            intent.putExtra("account", account);
            intent.putExtra("server", server);
            intent.putExtra("price", price);
            intent.putExtra("gameId", gameId);
            intent.putExtra("pwd", pwd);
            Bundle bundle = new Bundle();
            bundle.putParcelableArrayList("pathList", pictures);
            intent.putExtras(bundle);
            if (TextUtils.isEmpty(intro)) {
                intent.putExtra("intro", "");
            } else {
                intent.putExtra("intro", intro);
            }
            startActivity(intent);
        } else {
            // updateSale receives plain paths rather than LocalMedia and identifies the listing by
            // tradeInfo.getId().
            ArrayList<String> pathList = new ArrayList<>();
            for (LocalMedia media : pictures) {
                pathList.add(media.getCompressPath());
            }

            ((SaleAccountPresenter) presenter).updateSale(this, pathList, name, tradeInfo.getId(), server, price, intro);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Picker results come back with RESULT_OK; the game choice comes back with the custom
        // result code 2, carrying "gameId" and "name".
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // Replaces the list with the picker's returned selection instead of appending
                    // to it.
                    pictures = (ArrayList<LocalMedia>) PictureSelector.obtainMultipleResult(data);
                    adapter.setMedias(pictures);
                    adapter.notifyDataSetChanged();
                    break;
            }
        } else if (resultCode == 2) {
            gameId = data.getIntExtra("gameId", 0);
            tvGame.setText(data.getStringExtra("name"));
        }
    }

    @Override
    public void onAddClick() {
        PictureSelectorHelper.openGallery2(this, pictures);
    }

    @Override
    public void onItemClick(int position, View v) {
        PictureSelector.create(this)
                .themeStyle(R.style.picture_default_style)
                .openExternalPreview(position, pictures);
    }

    /**
     * Stores the current pictures under the role-and-game key that edit mode reads in initView,
     * then closes. It reads tradeInfo, so it needs the "trade" extra.
     */
    public void saveDraft() {
        ListPrefs pictureCache = new ListPrefs(this, "sale_account");
        pictureCache.saveList(tradeInfo.getRoleName() + "-" + tradeInfo.getGameId(), pictures);
        finish();
    }
}

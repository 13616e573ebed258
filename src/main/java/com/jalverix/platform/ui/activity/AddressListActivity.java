/*
 * Shows the user's saved addresses and opens the address editor either to edit a tapped entry or
 * to add a new one. The list is fetched through the presenter on every resume, so changes made in
 * the editor appear on return. The presenter delivers the list through showAddresses, which also
 * switches between the large add button and the title-bar add text.
 */
package com.jalverix.platform.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jalverix.platform.R;
import com.jalverix.platform.adapter.AddressAdapter;
import com.jalverix.platform.base.BasePActivity;
import com.jalverix.platform.base.BasePresenter;
import com.jalverix.platform.entry.AddressData;
import com.jalverix.platform.entry.AddressInfo;
import com.jalverix.platform.presenter.AddressListPresenter;

public class AddressListActivity extends BasePActivity {

    @BindView(R.id.add_address)
    TextView tvAddress;

    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.recycler_view)
    RecyclerView mRecycklerView;

    private AddressAdapter addressAdapter;

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_list);
        initViews();
    }

    private void initViews() {
        ButterKnife.bind(this);
        setTitleBarTitle("地址列表");

        mRecycklerView.setHasFixedSize(true);
        mRecycklerView.setLayoutManager(new LinearLayoutManager(this));
        addressAdapter = new AddressAdapter(R.layout.item_address, null);
        mRecycklerView.setAdapter(addressAdapter);
        // A tapped entry opens the editor in "EDIT" mode, passing the whole AddressInfo under the
        // key "address".
        addressAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                AddressInfo addressInfo= (AddressInfo) adapter.getData().get(position);
                Intent intent=new Intent(AddressListActivity.this, EditAddressActivity.class);
                intent.putExtra("address",addressInfo);
                intent.putExtra("TYPE","EDIT");
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onResume() {
        // onResume also runs right after onCreate, so this call does the first load as well as
        // every reload.
        super.onResume();
        ((AddressListPresenter) presenter).loadAddresses(this);
    }

    protected AddressListPresenter newPresenter() {
        return new AddressListPresenter();
    }

    /**
     * Both add controls open the same editor in "SETTING" mode with no address extra.
     */
    @OnClick({R.id.add_address,R.id.tv_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.add_address:
            case R.id.tv_right:
                Intent intent = new Intent(this, EditAddressActivity.class);
                intent.putExtra("TYPE","SETTING");
                startActivity(intent);
                break;
        }
    }


    /**
     * With no entries, only the large add button shows.
     */
    public void showAddresses(AddressData data) {
        // setNewData replaces the whole list, so entries removed in the editor vanish on reload.
        addressAdapter.setNewData(data.getList());
        if(data.getList().size()>0){
            tvAddress.setVisibility(View.GONE);
            // With at least one entry, adding moves to the title-bar text, which gets its label
            // here before it is shown.
            tvRight.setText("添加地址");
            tvRight.setVisibility(View.VISIBLE);
        }else {
            tvAddress.setVisibility(View.VISIBLE);
            tvRight.setVisibility(View.GONE);
        }
    }
}

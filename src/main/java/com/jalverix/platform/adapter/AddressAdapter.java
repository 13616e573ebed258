/*
 * Shows each AddressInfo as a list row with the name, the mobile number and one address line.
 * convert passes every item to bindAddress.
 */
package com.jalverix.platform.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalverix.platform.R;
import com.jalverix.platform.entry.AddressInfo;

import java.util.List;

public class AddressAdapter extends BaseQuickAdapter<AddressInfo, BaseViewHolder> {

    @Override
    protected void convert(BaseViewHolder helper, AddressInfo item) {
        bindAddress(helper, item);
    }

    public AddressAdapter(int layoutResId, @Nullable List<AddressInfo> data) {
        super(layoutResId, data);
    }

    protected void bindAddress(BaseViewHolder helper, AddressInfo addressInfo){
        // City and address are joined with no separator: city "X" and address "Y" give "XY".
        helper.setText(R.id.name,addressInfo.getName())
                .setText(R.id.mobile,addressInfo.getMobile())
                .setText(R.id.address,addressInfo.getCity()+addressInfo.getAddress());
    }
}

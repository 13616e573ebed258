/*
 * Edits a shipping address in add mode or edit mode, chosen by the "TYPE" extra. "SETTING" means
 * add; any other value loads the "address" extra, fills the form and shows the delete control. The
 * region comes from a three-level options picker over MyApp's province, city and area lists, which
 * sets both the region text and cityCode. saveAddress checks the four text fields in order and
 * then calls AddressPresenter's save or update. The delete control asks for confirmation in a
 * dialog before calling deleteAddress with the stored address's ID.
 */
package com.jalverix.platform.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.jalverix.platform.R;
import com.jalverix.platform.app.MyApp;
import com.jalverix.platform.base.BasePActivity;
import com.jalverix.platform.base.BasePresenter;
import com.jalverix.platform.entry.AddressInfo;
import com.jalverix.platform.entry.CityBean;
import com.jalverix.platform.entry.JsonBean;
import com.jalverix.platform.presenter.AddressPresenter;
import com.jalverix.platform.utils.DialogUtils;
import com.jalverix.platform.utils.ToastUtils;
import com.jalverix.platform.utils.CommonUtils;

public class EditAddressActivity extends BasePActivity {

    @BindView(R.id.delete_address_view)
    View vDelete;
    @BindView(R.id.name)
    EditText etName;
    @BindView(R.id.mobile)
    EditText etMobile;
    @BindView(R.id.address)
    TextView tvAddress;
    @BindView(R.id.address_detail)
    EditText etAddressDetail;
    @BindView(R.id.cb_address)
    CheckBox cbAddress;

    /**
     * Stays null in add mode. In edit mode it supplies the ID used by update and delete.
     */
    private AddressInfo address;

    private String type;
    /**
     * Holds the code of the deepest level picked: the area if the chosen city has areas, otherwise
     * the city.
     */
    private String cityCode;

    @Override
    protected BasePresenter createPresenter() {
        // A subclass can supply a different AddressPresenter by overriding createPresenter3. The
        // casts below rely on that type.
        return createPresenter3();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_address);
        initViews();
    }

    private void initViews() {
        ButterKnife.bind(this);
        type =  getIntent().getStringExtra("TYPE");
        if ("SETTING".equals(type)){
            setTitleBarTitle("添加地址");
            vDelete.setVisibility(View.GONE);
        }else{
            setTitleBarTitle("修改地址");
            address = (AddressInfo) getIntent().getSerializableExtra("address");
            vDelete.setVisibility(View.VISIBLE);
        }
        // address is set only in edit mode, so add mode leaves the form empty.
        if(address!=null){
            CommonUtils.setEditTextOrEmpty(etName, address.getName());
            CommonUtils.setEditTextOrEmpty(etMobile, address.getMobile());
            CommonUtils.setEditTextOrEmpty(etAddressDetail, address.getAddress());
            // The region text starts as the stored region, not a picker result, and cityCode
            // stays null until a region is picked.
            CommonUtils.setTextOrEmpty(tvAddress, address.getCity());
            if(address.isUsed()){
                cbAddress.setChecked(true);
            }else{
                cbAddress.setChecked(false);
            }
        }

        // Saving goes through the title bar's right-hand text, which runs saveAddress's checks
        // before any request.
        setRightText("保存", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveAddress();
            }
        });

    }

    @OnClick({R.id.address, R.id.delete_address_view})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.address:
                showCityPicker();
                break;
            case R.id.delete_address_view:
                confirmDelete();
                break;
            default:
                break;
        }
    }

    private void showCityPicker() {
        // Hides the soft keyboard before the picker appears.
        CommonUtils.hideKeyboard(this);
        //选项选择器
        OptionsPickerView optionsPickerView = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                JsonBean province = MyApp.provinceList.get(options1);
                // options1 and options2 index into provinceList and into that province's city
                // list, matching the lists passed to setPicker.
                CityBean city = (CityBean) province.getCity().get(options2);
                // A city whose area list is null or empty has no third level, so its own code and
                // a two-part name are used and options3 is ignored. Otherwise options3 picks the
                // area: province P, city C and area A give the text "PCA" and A's code.
                if (city.getArea()==null||city.getArea().size() == 0) {
                    cityCode = city.getCode();
                    tvAddress.setText(province.getName() + city.getName());
                } else {
                    CityBean area = (CityBean) city.getArea().get(options3);
                    cityCode = area.getCode();
                    tvAddress.setText(province.getName() + city.getName() + area.getName());
                }
            }

        }).setTitleText("城市选择").setDividerColor(Color.BLACK).setTextColorCenter(Color.BLACK).setContentTextSize(20).build();
        //三级选择器
        optionsPickerView.setPicker(MyApp.provinceList, MyApp.cityList, MyApp.areaList);
        optionsPickerView.show();
    }

    public void saveAddress() {

        // Every field is trimmed, so input made only of whitespace counts as empty.
        String name = etName.getText().toString().trim();
        String mobile = etMobile.getText().toString().trim();
        String addressDetail = etAddressDetail.getText().toString().trim();
        String region = tvAddress.getText().toString().trim();

        // The checks stop at the first empty field and toast its prompt, in the order name,
        // mobile, detail, region.
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showToast(this, "请输入收货人");
            return;
        }
        if (TextUtils.isEmpty(mobile)) {
            ToastUtils.showToast(this, "请输入手机号");
            return;
        }
        if (TextUtils.isEmpty(addressDetail)) {
            ToastUtils.showToast(this, "请输入详细地址");
            return;
        }
        if (TextUtils.isEmpty(region)) {
            ToastUtils.showToast(this, "请选择省市区");
            return;
        }


        // Add mode creates a new record, and edit mode updates the record with address's ID. Both
        // send the default checkbox state.
        if ("SETTING".equals(type)){
            ((AddressPresenter) presenter).saveAddress(this,addressDetail,region,cityCode,mobile,name,cbAddress.isChecked());
        }else{
            ((AddressPresenter) presenter).updateAddress(this,address.getId(),addressDetail,region,cityCode,mobile,name,cbAddress.isChecked());

        }
    }

    private void confirmDelete(){
        // Nothing is deleted unless the user confirms, and the delete control is hidden in add
        // mode.
        DialogUtils.showOkCancelDialog(this, "删除地址", "确认删除该地址?", "删除",new DialogUtils.ConfirmCallback() {
            @Override
            public void onConfirm() {
                ((AddressPresenter) presenter).deleteAddress(EditAddressActivity.this,address.getId());
            }
        });
    }

    protected AddressPresenter createPresenter3(){
        return new AddressPresenter();
    }
}

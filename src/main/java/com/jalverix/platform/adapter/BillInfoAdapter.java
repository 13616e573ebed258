/*
 * Renders BillInfoData ledger rows in one of three layouts, chosen by the type given to the
 * constructor. Type 1 labels a record by its type code and signs and colours the amount. Type 2
 * shows a person with an amount and a rebate. Type 3 shows a completed entry with a positive
 * amount. Every row first gets its creation date from toMonthDayTime.
 */
package com.jalverix.platform.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalverix.platform.R;
import com.jalverix.platform.entry.BillInfoData;
import com.jalverix.platform.utils.CommonUtils;
import com.jalverix.platform.utils.DateUtils;

import java.util.List;

public class BillInfoAdapter extends BaseQuickAdapter<BillInfoData, BaseViewHolder> {

    /**
     * Fixed for the adapter's life. A value other than 1, 2 or 3 leaves only the date set.
     */
    private int type;
    @Override
    protected void convert(BaseViewHolder helper, BillInfoData item) {
        bindBill(helper, item);
    }

    public BillInfoAdapter(int layoutResId, @Nullable List<BillInfoData> data,int type) {
        super(layoutResId, data);
        this.type = type;
    }

    protected void bindBill(BaseViewHolder helper, BillInfoData billInfoData){
                helper.setText(R.id.recode_date, DateUtils.toMonthDayTime(billInfoData.getCreateTime()));
         switch (type){
             case 1:
                 helper.setText(R.id.recode_title,billInfoData.getTitle());
                 // Each type code maps to one label. An unknown code leaves recode_state as it was
                 // on the view.
                 if("XF".equals(billInfoData.getType())){
                     helper.setText(R.id.recode_state,"消费");
                 }else if("QX".equals(billInfoData.getType())){
                     helper.setText(R.id.recode_state,"取现");
                 }else if("FL".equals(billInfoData.getType())){
                     helper.setText(R.id.recode_state,"好友返利");
                 }else if("GF".equals(billInfoData.getType())){
                     helper.setText(R.id.recode_state,"个人返利");
                 }else if("YQ".equals(billInfoData.getType())){
                     helper.setText(R.id.recode_state,"邀请提成");
                 }else if("RW".equals(billInfoData.getType())){
                     helper.setText(R.id.recode_state,"任务提成");
                 }else if("HB".equals(billInfoData.getType())){
                     helper.setText(R.id.recode_state,"红包奖励");
                 }else if("CZ".equals(billInfoData.getType())){
                     helper.setText(R.id.recode_state,"充值");
                 }else if("JFQ".equals(billInfoData.getType())){
                     helper.setText(R.id.recode_state,"积分墙");
                 }
                 // XF and QX are outgoing and shown as "-" plus the amount in red, so XF with 20
                 // gives "-20". The seven other known codes get "+" in the main colour. An unknown
                 // code leaves recode_money untouched.
                 if("XF".equals(billInfoData.getType())||"QX".equals(billInfoData.getType())){
                     helper.setText(R.id.recode_money,"-"+billInfoData.getAmount())
                             .setTextColor(R.id.recode_money,mContext.getResources().getColor(R.color.red));
                 }else if("FL".equals(billInfoData.getType())||"GF".equals(billInfoData.getType())||"YQ".equals(billInfoData.getType())
                         ||"RW".equals(billInfoData.getType())||"HB".equals(billInfoData.getType())||"CZ".equals(billInfoData.getType())
                         ||"JFQ".equals(billInfoData.getType())){
                     helper.setText(R.id.recode_money,"+"+billInfoData.getAmount())
                             .setTextColor(R.id.recode_money,mContext.getResources().getColor(R.color.main_color));

                 }
                 break;
             case 2:
                 helper.setText(R.id.recode_title, CommonUtils.getDisplayPhone(billInfoData.getUsername(),billInfoData.getMobile(),billInfoData.getName()));
                 // The amount check writes recode_money, so the rebate check that follows can
                 // overwrite what the amount check wrote.
                 if(billInfoData.getAmount()==0){
                     helper.setText(R.id.recode_money,CommonUtils.formatIntegerCount(billInfoData.getAmount()))
                             .setTextColor(R.id.recode_money,mContext.getResources().getColor(R.color.main_color));
                 }else{
                     helper.setText(R.id.recode_money, "-"+billInfoData.getAmount())
                             .setTextColor(R.id.recode_money,mContext.getResources().getColor(R.color.red));
                 }
                 // A zero rebate writes the formatted zero over recode_money in red. Otherwise
                 // "+rebate" goes to recode_state, and recode_money keeps its text but turns main
                 // colour. For example, amount 50 and rebate 5 give money "-50" in main colour and
                 // state "+5".
                 if(billInfoData.getRebateAmount()==0){
                     helper.setText(R.id.recode_money,CommonUtils.formatIntegerCount(billInfoData.getRebateAmount()))
                             .setTextColor(R.id.recode_money,mContext.getResources().getColor(R.color.red));
                 }else{
                     helper.setText(R.id.recode_state, "+"+CommonUtils.formatIntegerCount(billInfoData.getRebateAmount()))
                             .setTextColor(R.id.recode_state,mContext.getResources().getColor(R.color.main_color))
                             .setTextColor(R.id.recode_money,mContext.getResources().getColor(R.color.main_color));
                 }
                 break;
             case 3:
                 // The name is passed as both the first and the third argument of getDisplayPhone,
                 // where type 2 passes the username first.
                 helper.setText(R.id.recode_title,CommonUtils.getDisplayPhone(billInfoData.getName(),billInfoData.getMobile(),billInfoData.getName()))
                         .setText(R.id.recode_state,"已完成")
                         .setText(R.id.recode_money,"+"+CommonUtils.formatIntegerCount(billInfoData.getAmount()))
                         .setTextColor(R.id.recode_money,mContext.getResources().getColor(R.color.main_color));
                 break;
         }
    }
}

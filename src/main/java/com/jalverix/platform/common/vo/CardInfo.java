/*
 * Recharge card record with public fields; toContentValues copies each field into the given
 * ContentValues under a key equal to the field name, ready to be stored as a database row.
 */
package com.jalverix.platform.common.vo;

import android.content.ContentValues;

public class CardInfo {
	public String card_name;//充值卡名称
	public String card_pay_type;//充值卡支付方式
	public int card_account_num;//充值卡卡号
	public int card_password_num;//充值卡密码
	public String card_credit;//充值卡金额
	
	public void toContentValues(ContentValues cv) {
		cv.put("card_name", card_name);//充值卡名称
		cv.put("card_pay_type", card_pay_type);//充值卡支付方式
		cv.put("card_account_num", card_account_num);//充值卡卡号
		cv.put("card_password_num", card_password_num);//充值卡密码
		cv.put("card_credit", card_credit);//充值卡金额
	}
}

package com.jalverix.platform.utils;

import android.text.TextUtils;

import com.jalverix.platform.entry.GoodsInfo;
import com.jalverix.platform.entry.ShoppingCardInfo;

/**
 * 购物车操作相关的帮助类.
 */
public class ShoppingCardHelper {

    /**
     * This static card is only ever read here and never assigned, so every call takes the first
     * branch and builds a new object that is then dropped.
     */
    private static ShoppingCardInfo cardInfo;


    /**
     * 添加商品到购物车.
     * @param goodsInfo
     * @param count
     */
    public static void addGoodsToCard(GoodsInfo goodsInfo, String count){
        ShoppingCardInfo shoppingCardInfo=new ShoppingCardInfo();
        if(cardInfo == null){
            // An id of 0 is treated as absent, so the lottery id is used instead as the Qid.
            if(goodsInfo.getId()==0){
                shoppingCardInfo.setQid(goodsInfo.getLotteryId());
            }else{
                shoppingCardInfo.setQid(goodsInfo.getId());
            }
            shoppingCardInfo.setCreateTime(goodsInfo.getCreateTime());
            shoppingCardInfo.setIcon(goodsInfo.getIcon());
            shoppingCardInfo.setLotteryTime(goodsInfo.getLotteryTime());
            if(!TextUtils.isEmpty(goodsInfo.getName())){
                shoppingCardInfo.setName(goodsInfo.getName());
            }else{
                shoppingCardInfo.setName(goodsInfo.getProductName());
            }
            shoppingCardInfo.setProductId(goodsInfo.getProductId());
            shoppingCardInfo.setScreenshots(goodsInfo.getScreenshots());
            shoppingCardInfo.setSinglePrice(goodsInfo.getSinglePrice());
            shoppingCardInfo.setSurplusPeople(goodsInfo.getSurplusPeople());
            shoppingCardInfo.setTotalPrice(goodsInfo.getTotalPrice());
            shoppingCardInfo.setContentshots(goodsInfo.getContentshots());
            // Integer.valueOf throws NumberFormatException when count is not a whole number.
            shoppingCardInfo.setBuyCount(Integer.valueOf(count));
            shoppingCardInfo.setTitle(goodsInfo.getTitle());
        }else{
            int buyCount = cardInfo.getBuyCount()+ Integer.valueOf(count);
            // The remaining room is total price minus surplus people; the merged count is capped
            // to it, e.g. total 100, surplus 40, owned 50 plus adding 20 gives 70, which is capped
            // to 60.
            double surPlusCount = cardInfo.getTotalPrice() - cardInfo.getSurplusPeople();
            if(buyCount > surPlusCount){
                cardInfo.setBuyCount(Integer.valueOf(CommonUtils.formatIntegerCount(surPlusCount)));
            }else{
                cardInfo.setBuyCount(buyCount);
            }
        }
    }

}

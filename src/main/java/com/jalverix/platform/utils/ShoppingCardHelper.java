/*
 * Keeps an in-memory shopping cart in a static list shared by the whole process. Adding goods
 * first looks for an item with the same period id, which is the goods id, or the lottery id when
 * the id is 0. A new period becomes a new cart item copied field by field from the goods. A repeat
 * only raises that item's buy count, capped at the remaining amount.
 */
package com.jalverix.platform.utils;

import android.text.TextUtils;

import com.jalverix.platform.entry.GoodsInfo;
import com.jalverix.platform.entry.ShoppingCardInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 购物车操作相关的帮助类.
 */
public class ShoppingCardHelper {

    /**
     * The cart's item for the period being added, when the cart holds it already.
     */
    private static ShoppingCardInfo cardInfo;

    /**
     * The cart: one item for each period added, kept while the app runs.
     */
    private static List<ShoppingCardInfo> cards = new ArrayList<>();


    /**
     * 添加商品到购物车.
     * @param goodsInfo
     * @param count
     */
    public static void addGoodsToCard(GoodsInfo goodsInfo, String count){
        ShoppingCardInfo shoppingCardInfo=new ShoppingCardInfo();
        // Reset on each call so that a match from an earlier call cannot carry over; if several
        // items share the id, the last match wins.
        cardInfo = null;
        for (ShoppingCardInfo card : cards) {
            if (card.getQid() == (goodsInfo.getId() == 0 ? goodsInfo.getLotteryId() : goodsInfo.getId())) {
                cardInfo = card;
            }
        }
        if(cardInfo == null){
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
            // count must parse as an integer, or Integer.valueOf throws NumberFormatException; a
            // new item takes the count as given.
            shoppingCardInfo.setBuyCount(Integer.valueOf(count));
            shoppingCardInfo.setTitle(goodsInfo.getTitle());
            cards.add(shoppingCardInfo);
        }else{
            int buyCount = cardInfo.getBuyCount()+ Integer.valueOf(count);
            // The cap is totalPrice minus surplusPeople. For example, with 3 already bought, count
            // 5, totalPrice 10 and surplusPeople 4, buyCount 8 exceeds 6, so the item gets
            // whatever CommonUtils.formatIntegerCount returns for 6, parsed as an integer.
            double surPlusCount = cardInfo.getTotalPrice() - cardInfo.getSurplusPeople();
            if(buyCount > surPlusCount){
                cardInfo.setBuyCount(Integer.valueOf(CommonUtils.formatIntegerCount(surPlusCount)));
            }else{
                cardInfo.setBuyCount(buyCount);
            }
        }
    }

    public static List<ShoppingCardInfo> getCards() {
        // Returns the live list, not a copy, so any change by the caller changes the cart itself.
        return cards;
    }
}

/*
 * Carries one purchase from the game to the pay plugin as a plain holder that checks none of its
 * values. InnerTools.getCallbackParams turns every field except the description into the JSON the
 * game gets back.
 */
package com.zeus.sdk.param;

/**
 * What the game buys: product, name, description, price and count, and the game's order id.
 */
public class PayParams {

    private String productId;
    private String productName;
    private String productDesc;
    /**
     * An int with no unit checked here; 0 when never set.
     */
    private int price;
    /**
     * Count of units bought; 0 when never set.
     */
    private int buyNum;
    /**
     * The game's own order id, passed back unchanged in the callback JSON.
     */
    private String orderID;

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public int getBuyNum() {
        return buyNum;
    }

    public void setBuyNum(int buyNum) {
        this.buyNum = buyNum;
    }

    public String getOrderID() {
        return orderID;
    }

    public void setOrderID(String orderID) {
        this.orderID = orderID;
    }
}

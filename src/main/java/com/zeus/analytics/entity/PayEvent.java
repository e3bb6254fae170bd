/*
 * Holds one payment as a mutable bean that PayEventTask reads when it runs. Only PAY_FAILED is
 * reported as a failure there, so an unset event type is sent as pay_success.
 */
package com.zeus.analytics.entity;

/**
 * One payment event: the order, the product, price and count, and what happened to it.
 */
public class PayEvent {

    public enum PayEventType {
        PAY_SUCCESS, PAY_FAILED
    }

    private PayEventType eventType;
    private String zeusOrderId;
    private String productId;
    /**
     * Price is a double stored exactly as given; no currency or rounding is applied here.
     */
    private double price;
    private int buyNum;
    private String detail;

    public PayEventType getEventType() {
        return eventType;
    }

    public void setEventType(PayEventType eventType) {
        this.eventType = eventType;
    }

    public String getZeusOrderId() {
        return zeusOrderId;
    }

    public void setZeusOrderId(String zeusOrderId) {
        this.zeusOrderId = zeusOrderId;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public int getBuyNum() {
        return buyNum;
    }

    public void setBuyNum(int buyNum) {
        this.buyNum = buyNum;
    }

    public String getDetail() {
        return detail;
    }

    @Override
    public String toString() {
        // Prints the event type and then the order id, so PAY_SUCCESS with order 42 gives
        // "PAY_SUCCESS 42".
        return eventType + " " + zeusOrderId;
    }
}

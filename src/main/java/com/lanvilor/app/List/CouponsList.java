/*
 * Immutable holder of one coupon's description, creation, remaining and expiry strings, all set in
 * the constructor. Only the description and the expiry date have getters.
 */
package com.lanvilor.app.List;

/**
 * One coupon row of the coupons screen.
 */
public class CouponsList {

    private String couponDes;
    private String created;
    private String remaining;
    private String expiryDate;

    public CouponsList(String couponDes, String created, String remaining, String expiryDate) {
        this.couponDes = couponDes;
        this.created = created;
        this.remaining = remaining;
        this.expiryDate = expiryDate;
    }

    public String getCouponDes() {
        return couponDes;
    }

    public String getExpiryDate() {
        return expiryDate;
    }
}

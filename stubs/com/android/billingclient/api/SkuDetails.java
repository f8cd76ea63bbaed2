/*
 * Stand-in for the billing library's product details, read from the store stand-in's catalogue.
 */
package com.android.billingclient.api;

public class SkuDetails {
    private final String mSku, mTitle, mPrice, mCurrency;

    /**
     * Takes four plain fields, whereas the library's SkuDetails parses one JSON string.
     */
    public SkuDetails(String sku, String title, String price, String currency) {
        mSku = sku;
        mTitle = title;
        mPrice = price;
        mCurrency = currency;
    }

    public String getSku() {
        return mSku;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getPrice() {
        return mPrice;
    }

    public String getPriceCurrencyCode() {
        return mCurrency;
    }
}

/*
 * Stand-in for the billing library's purchase, with the getSku() that AppActivity calls.
 */
package com.android.billingclient.api;

public class Purchase {
    private final String mSku;

    /**
     * Takes the SKU directly, whereas the billing library's Purchase is built from purchase JSON
     * and a signature.
     */
    public Purchase(String sku) {
        mSku = sku;
    }

    public String getSku() {
        return mSku;
    }
}

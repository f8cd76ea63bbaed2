/*
 * Stand-in for the billing wrapper's listener: the events that GoogleBillingUtil reports.
 */
package com.tjbaobao.gitee.billing;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;

import java.util.List;

public class OnGoogleBillingListener {
    public void onSetupSuccess(boolean isSelf) {
    }

    public void onQuerySuccess(String skuType, List<SkuDetails> list, boolean isSelf) {
    }

    public void onPurchaseSuccess(List<Purchase> list, boolean isSelf) {
    }

    public void onConsumeSuccess(String sku, boolean isSelf) {
    }

    public void onFail(GoogleBillingUtil.GoogleBillingListenerTag tag, int responseCode, boolean isSelf) {
    }

    public void onError(GoogleBillingUtil.GoogleBillingListenerTag tag, boolean isSelf) {
    }
}

/*
 * Stand-in for the billing wrapper and the store behind it. Billing is not rebuilt: the store's
 * products are the catalogue.tsv beside this file (sku, title, price, currency), owned items are
 * kept in memory, and a purchase is unpaid unless a test's own call set the next one paid. Events
 * reach the listener on the main thread, as the store's answers would.
 */
package com.tjbaobao.gitee.billing;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class GoogleBillingUtil {
    public enum GoogleBillingListenerTag { PURCHASE, CONSUME }

    // The billing library's response codes.
    private static final int USER_CANCELED = 1, ITEM_NOT_OWNED = 8;
    private static final GoogleBillingUtil sInstance = new GoogleBillingUtil();
    private static final List<String> sOwned = Collections.synchronizedList(new ArrayList<String>());
    private static String[] sInAppSkus = new String[0];
    private static boolean sReady = false, sNextPurchasePaid = false;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private OnGoogleBillingListener mListener;

    /**
     * Debug logging is ignored in this stub, while the wrapper's own isDebug turns its log output
     * on or off.
     */
    public static void isDebug(boolean isDebug) {
    }

    /**
     * Only the in-app list is kept here and subscription skus are dropped, while the wrapper
     * stores both lists for its queries.
     */
    public static void setSkus(String[] inAppSkus, String[] subsSkus) {
        sInAppSkus = inAppSkus == null ? new String[0] : inAppSkus;
    }

    public static GoogleBillingUtil getInstance() {
        return sInstance;
    }

    public static boolean isReady() {
        return sReady;
    }

    // For tests only: the store takes the next purchase as paid.
    public static void setNextPurchasePaid(boolean paid) {
        sNextPurchasePaid = paid;
    }

    public GoogleBillingUtil addOnGoogleBillingListener(Activity activity, OnGoogleBillingListener listener) {
        mListener = listener;
        return this;
    }

    public GoogleBillingUtil build(Activity activity) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                sReady = true;
                mListener.onSetupSuccess(true);
                List<SkuDetails> inventory = new ArrayList<>();
                List<String> wanted = Arrays.asList(sInAppSkus);
                for (SkuDetails details : readCatalogue()) {
                    if (wanted.contains(details.getSku())) {
                        inventory.add(details);
                    }
                }
                mListener.onQuerySuccess("inapp", inventory, true);
            }
        });
        return this;
    }

    public List<Purchase> queryPurchasesInApp(Activity activity) {
        List<Purchase> list = new ArrayList<>();
        for (String sku : sOwned.toArray(new String[0])) {
            list.add(new Purchase(sku));
        }
        return list;
    }

    /**
     * No store screen opens in this stub, unlike the wrapper, which launches the store's purchase
     * flow on the activity. The result comes from the setNextPurchasePaid flag, which is cleared
     * at once, so one paid setting covers one purchase.
     */
    public void purchaseInApp(Activity activity, final String sku) {
        final boolean paid = sNextPurchasePaid;
        sNextPurchasePaid = false;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (paid) {
                    sOwned.add(sku);
                    mListener.onPurchaseSuccess(Collections.singletonList(new Purchase(sku)), true);
                } else {
                    mListener.onFail(GoogleBillingListenerTag.PURCHASE, USER_CANCELED, true);
                }
            }
        });
    }

    public void consumeAsyncInApp(Activity activity, final String... skus) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                for (String sku : skus) {
                    if (sOwned.remove(sku)) {
                        mListener.onConsumeSuccess(sku, true);
                    } else {
                        mListener.onFail(GoogleBillingListenerTag.CONSUME, ITEM_NOT_OWNED, true);
                    }
                }
            }
        });
    }

    private static List<SkuDetails> readCatalogue() {
        List<SkuDetails> list = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                GoogleBillingUtil.class.getResourceAsStream("catalogue.tsv"), "UTF-8"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                String[] f = line.split("\t");
                list.add(new SkuDetails(f[0], f[1], f[2], f[3]));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return list;
    }
}

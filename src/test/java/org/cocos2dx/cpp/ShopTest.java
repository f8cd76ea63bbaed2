package org.cocos2dx.cpp;

import android.os.Looper;

import com.tjbaobao.gitee.billing.GoogleBillingUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShopTest {
    static List<String> calls() {
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowAppActivity.calls;
    }

    static AppActivity buy(String sku) {
        AppActivity activity = Host.start().get();
        activity.clearOwnedItems();
        GoogleBillingUtil.setNextPurchasePaid(true);
        activity.purchaseInApp(sku);
        assertTrue(calls().contains("finished " + sku));
        calls().clear();
        return activity;
    }

    @Test
    public void pricesReachTheGameAtTheirIndex() {
        Host.start();
        // The prices come in catalogue order, filtered to the products passed to setSkus.
        assertEquals(Arrays.asList("available true", "price gems_300 NT$30.00 0", "price gems_550 NT$60.00 1",
                "price gems_1200 NT$120.00 2", "price hotticket NT$30.00 13", "price vippack1 NT$150.00 15"), calls());
    }

    @Test
    public void paidPurchaseIsFinishedAndReplayedUntilConsumed() {
        AppActivity activity = buy("gems_550");
        // Only consuming removes an owned item, so reading the owned list reports the purchase
        // finished again.
        activity.getOwnedItemsList();
        assertEquals(Collections.singletonList("finished gems_550"), calls());
        activity.consumeInapp("gems_550");
        // Runs the consume's posted answer before the clear, so that answer can't land in the
        // count below.
        calls().clear();
        activity.getOwnedItemsList();
        assertEquals(0, calls().size());
    }

    @Test
    public void consumePurchaseAndClearOwnedItemsConsume() {
        AppActivity activity = buy("gems_300");
        activity.consumePurchase(-1);
        activity.consumePurchase(0);
        GoogleBillingUtil.setNextPurchasePaid(true);
        activity.purchaseInApp("hotticket");
        // Lets hotticket become owned before the list is read. One expected line comes from its
        // purchase answer and one from the owned list; gems_300 is absent, so the consumePurchase
        // calls consumed it.
        calls();
        activity.getOwnedItemsList();
        assertEquals(Arrays.asList("finished hotticket", "finished hotticket"), calls());
        activity.clearOwnedItems();
        calls().clear();
        activity.getOwnedItemsList();
        assertEquals(0, calls().size());
    }

    @Test
    public void unpaidPurchaseAndConsumingWhatIsNotOwnedFail() {
        AppActivity activity = Host.start().get();
        activity.purchaseInApp("gems_300");
        assertEquals("failed", calls().get(calls().size() - 1));
        activity.consumeInapp("gems_300");
        assertEquals(2, Collections.frequency(calls(), "failed"));
    }

    @Test
    public void revenueAndTrackPurchaseUseTheCataloguedPriceAndTitle() {
        AppActivity activity = Host.start().get();
        calls();
        activity.sendRevenue(2);
        activity.sendTrackPurchase("gems_1200");
        calls();
        assertEquals(1, Host.logged("GameApp", "内购统计 gems_1200 TWD 120.0"));
        assertEquals(1, Host.logged("GameApp", "title:1200 Gemsprice:10000.0"));
    }
}

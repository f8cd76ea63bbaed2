/*
 * Hosts a Cocos2d-x game on Android and serves as the Java half of a two-way bridge. Native code
 * gets this activity through cppCall and calls its public methods, and the static native methods
 * carry results back. onCreate sets things up in a fixed order: permission prompt, native init,
 * billing helper, event logger, version info, screen height and share listener. Purchases go from
 * purchaseInApp through the billing helper to OnMyGoogleBillingListener, which fills the inapp*
 * arrays in SKU_INAPP_LIST order and reports prices, finished purchases and failures to native
 * code. Methods that touch views post their work with runOnUiThread, so they can be called from
 * any thread.
 */
package org.cocos2dx.cpp;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.v7.app.AlertDialog;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.appsflyer.AppsFlyerLib;
import com.facebook.appevents.AppEventsLogger;
import com.idle.chef.cooking.god.adventure.www.R;
import com.tjbaobao.gitee.billing.GoogleBillingUtil;
import com.tjbaobao.gitee.billing.OnGoogleBillingListener;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.up.ads.UPAdsSdk;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.cocos2dx.cpp.permission.HiPermission;
import org.cocos2dx.cpp.permission.PermissionCallback;
import org.cocos2dx.cpp.permission.PermissionItem;
import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.json.JSONException;
import org.json.JSONObject;

public class AppActivity extends Cocos2dxActivity{
    /**
     * Log tag shared by printLog and the share-permission callbacks.
     */
    String CAT_TAG = "GameApp";

    //Google ID管理
    private static final int RC_SIGN_IN = 9001;
    private static final int RC_ACHIEVEMENT_UI = 9003;
    private static final int RC_LEADERBOARD_UI = 9004;

    /**
     * Assigned first in onCreate and used as the context for every AppsFlyer tracking call, so
     * those calls need onCreate to have run.
     */
    private static AppActivity app;
    /**
     * Created in onCreate after billing setup; every Facebook event method uses it without a null
     * check.
     */
    private static AppEventsLogger logger;

    /**
     * Filled in onCreate from this package's PackageInfo, and reset to 0 and the empty string if
     * that lookup throws; read back through getAppVersionNum and getAppVersion.
     */
    public static int mVersionNum = 0;
    public static String mVersionName = "";

    public boolean mLinkFlag = false;

    //APPSFLYER事件列表
    static final String[] APPSFLYER_EVENT_LIST = {
            "af_1sttopup",     //第一次购买
            "af_adsclick",
    };

    //Facebook事件列表
    static final String[] FACEBOOK_EVENT_LIST = {
            "fb_1sttopup",     //第一次购买
            "fb_adsclick",
    };

    //google play 排行榜ID
    static final String[] LEADERBAORD_ID_LIST = {
            "CgkI_NqJgf8REAIQAQ",
            "CgkI_NqJgf8REAIQAg",
            "CgkI_NqJgf8REAIQAw",
            "CgkI_NqJgf8REAIQBA",
            "CgkI_NqJgf8REAIQBQ",
    };
    public static JSONObject inappResponseJson;

    /**
     * Holds the same object as app, typed as Object; onCreate passes it to initData and cppCall
     * returns it to native code.
     */
    public static Object mActivity;

    private void startSignInIntent() {

    }

    public void showLeaderBoard() {
    }

    public void showAchievement() {
    }
    /**
     * Type 0 logs at verbose level; any other value, negative ones included, logs at error level.
     */
    public void printLog(String _str, int _type)
    {
        switch (_type){
            case 0:
                Log.v(CAT_TAG, _str);
                break;
            default:
                Log.e(CAT_TAG, _str);
                break;
        }
    }
    /**
     * Shorthand for verbose logging.
     */
    public void printLog(String _str)
    {
        printLog(_str,0);
    }
    /**
     * Full physical screen height in pixels, computed once in onCreate and returned by
     * getDeviceHeight.
     */
    public int winHeight = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The static handle is set before super.onCreate, and the virtual-button setting is
        // applied before the base activity is created.
        app = this;
        super.setEnableVirtualButton(false);
        super.onCreate(savedInstanceState);
        mActivity = this;
        // The permission prompt starts before native init; denying either permission ends the
        // process from its onDeny callback.
        showPermission();


        // Hands the activity object to native code; cppCall later returns the same object.
        initData(mActivity);

        // mThemeType is the theme resource given to the ContextThemeWrapper in
        // showExitAlertCallback; below API 21 it stays 0.
        if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ){
            //API 21声明，以下代码
            mThemeType = R.style.AppTheme;
        } else {
            //API 21以下代码
            mThemeType = 0;
        }


        // permitAll lifts every thread-policy check, so disk and network work on the main thread
        // is neither flagged nor penalised.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.FROYO) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
                    .permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }
        nativeInitChannel("gp");

        // These four arrays run parallel to SKU_INAPP_LIST and start as empty strings. They are
        // created before the billing helper is built because its query callback writes into them.
        // Slots for SKUs the store does not return stay empty.
        inappSku = new String[SKU_INAPP_LIST.length];
        inappTitle = new String[SKU_INAPP_LIST.length];
        inappPrice = new String[SKU_INAPP_LIST.length];
        inappCurrency = new String[SKU_INAPP_LIST.length];
        for (int i=0;i<SKU_INAPP_LIST.length;i++)
        {
            inappSku[i] = "";
            inappTitle[i] = "";
            inappPrice[i] = "";
            inappCurrency[i] = "";
        }

        // The SKU list is registered before build(), and build receives this activity and the
        // listener that takes setup, query, purchase, consume and failure callbacks.
        GoogleBillingUtil.isDebug(true);
        GoogleBillingUtil.setSkus(SKU_INAPP_LIST, null);
        googleBillingUtil = GoogleBillingUtil.getInstance().addOnGoogleBillingListener(this, new OnMyGoogleBillingListener()).build(this);


        logger = AppEventsLogger.newLogger(this);
        // Initialised here; sendCoupon later calls checkRedeem on the same class.
        LemonjamRedeemCheck.init(this,"CookingQuest");
        PackageManager manager=getPackageManager();
        if (manager != null) {
            try {
                PackageInfo info = manager.getPackageInfo(getPackageName(), 0);
                mVersionName = info.versionName;
                mVersionNum = info.versionCode;

            } catch (PackageManager.NameNotFoundException e) {
                mVersionName = "";
                mVersionNum = 0;
            }
        }

        DisplayMetrics screen = new DisplayMetrics();

        getWindowManager().getDefaultDisplay().getMetrics(screen);

        // Worked example: an app-visible height of 2200 plus a difference of 140 from
        // getSoftButtonsBarHeight gives 2340, the full display height.
        winHeight = screen.heightPixels + getSoftButtonsBarHeight();

        // Runs last; showShare passes umShareListener to the share action, so a share started
        // before this line would pass null.
        initShareCallback();
    }

    /**
     * Once set, sendTrackPurchase returns at once for the rest of the activity's life; nothing
     * shown clears the flag.
     */
    public void setNotSendTrackPurchase(){
        mNotSendTrackPurchase = true;
    }

    /**
     * getMetrics gives the app-visible height and getRealMetrics the full display height. Their
     * difference is returned only when it is positive. Below API 17 getRealMetrics is not called
     * and the result is 0.
     */
    public int getSoftButtonsBarHeight() {
        int realHeight = 0, normalHeight = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);
            //获取原来因为状态栏等占位，真正屏幕的高度
            normalHeight = metrics.heightPixels;
            getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
            //获得屏幕发的实际 的高度
            //算差量
            realHeight = metrics.heightPixels - normalHeight;
            if (realHeight > 0) {
                return realHeight;
            }
        }
        return 0;
    }

    /*
    动态请求权限功能
     */
    public void showPermission(){
        // Both permissions are requested in one dialog titled with the app name string, and
        // HiPermission drives the callbacks below.
        List<PermissionItem> permissions = new ArrayList<>();
        permissions.add(new PermissionItem(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                getString(R.string.PERMISS_STORAGE),
                R.drawable.permission_ic_storage));
        permissions.add(new PermissionItem(Manifest.permission.READ_PHONE_STATE,
                getString(R.string.PERMISS_PHONE_STATE),
                R.drawable.permission_ic_phone));
        HiPermission.create(this).title(getString(com.tencent.bugly.crashreport.R.string.app_name))
                .permissions(permissions)
                .msg(getString(R.string.tip)).checkMutiPermission(new PermissionCallback() {
            @Override
            public void onClose() {
                Log.i("AppDebug", "onClose");
            }

            @Override
            public void onFinish() {
                Log.i("AppDebug", "All permissions requested completed");
            }

            // A denial of either permission finishes the activity and exits the process, so the
            // game does not continue without them.
            @Override
            public void onDeny(String permission, int position) {
                AppActivity.this.finish();
                System.exit(0);
            }

            @Override
            public void onGuarantee(String permission, int position) {
                Log.i("AppDebug", "onGuarantee");
            }
        });
    }

    /**
     * Pauses analytics session tracking and the ad SDK; onResume makes the matching resume calls.
     */
    public void onPause(){
        super.onPause();
        Log.v("AppDebug","onPause");
        MobclickAgent.onPause(this);
        UPAdsSdk.onApplicationPause();
    }

    /**
     * If another view holds focus when the activity resumes, focus goes back to the GL surface so
     * input reaches the game view.
     */
    public void onResume(){
        super.onResume();
        Log.v("AppDebug","onResume");
        //设置自动获取焦点
        if (getCurrentFocus() != Cocos2dxGLSurfaceView.getInstance()) {
            printLog("onResume 1");
            Cocos2dxGLSurfaceView.getInstance().requestFocus();
        }

        MobclickAgent.onResume(this);
        UPAdsSdk.onApplicationResume();
    }

    /*
    onStart生命周期
     */
    @Override
    protected void onStart() {
        super.onStart();
    }

    /*
    onStop生命周期
     */
    @Override
    protected void onStop() {
        super.onStop();
    }


    /**
     * Releases the share API's resources after the base activity has been torn down.
     */
    public void onDestroy(){
        super.onDestroy();
        UMShareAPI.get(this).release();
    }

    public int getAppVersionNum()
    {
        return mVersionNum;
    }

    public String getAppVersion()
    {
        return mVersionName;
    }

    /*
    onActivityResult生命周期
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1001 is handled as a purchase result. Other request codes are forwarded to
        // the share API.
        printLog("onActivityResult requestCode:"+requestCode +", resultCode:"+resultCode);
        super.onActivityResult(requestCode, resultCode, data);

        // Inside 1001, missing data or RESULT_CANCELED reports a cancel to native code, and
        // RESULT_OK passes the purchase data and signature extras to sendInappReceipt. Any other
        // result code does nothing.
        if(requestCode == 1001)
        {
            if (data == null)
            {
                nativeInappCancel();
            }
            else {
                if (resultCode == Activity.RESULT_CANCELED)
                {
                    nativeInappCancel();
                }
                else if (resultCode == Activity.RESULT_OK)
                {
                    String obj = data.getStringExtra("INAPP_PURCHASE_DATA");
                    String signature = data.getStringExtra("INAPP_DATA_SIGNATURE");
                    sendInappReceipt(obj, signature);
                }
            }
        }
        else
        {
            UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Entry point for native code to fetch the activity instance; it is null until onCreate has
     * run.
     */
    public static Object cppCall()
    {
        return mActivity;
    }

    /**
     * Posted to the UI thread; finish is requested, then System.exit ends the process outright.
     */
    public void exitGame()
    {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                finish();
                System.exit(0);
            }
        });
    }

    /**
     * Lets any thread show the exit dialog. The four strings are the title, the message, the
     * confirm label and the cancel label.
     */
    public void showExitAlert(final String title, final String content, final String text1  , final String text2)
    {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showExitAlertCallback(title,content,text1,text2);
            }
        });
    }
    int mThemeType = 0;
    /**
     * Must run on the UI thread, which showExitAlert ensures. Confirm notifies native code, then
     * finishes and exits the process. Cancel has an empty handler, so the dialog simply closes.
     */
    public void showExitAlertCallback(String title, String content, String text1  , String text2)
    {
        new AlertDialog.Builder(new ContextThemeWrapper(this,mThemeType)).setTitle(title).setMessage(content)
                .setPositiveButton(text1,new DialogInterface.OnClickListener(){
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        nativeExit();
                        finish();
                        System.exit(0);
                    }
                }).setNegativeButton(text2,new DialogInterface.OnClickListener(){
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        }).show();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    public static native String initData(Object data);
    //callback
    public static native void nativeInitChannel(String channel);
    public static native void nativeInitTime(long time);
    public static native void nativeCallbackVideoAds(int result);
    public static native void nativeCheckRedeemCallback(int result,int id ,int count);


    public static native void nativeExit();

    public static native void nativeTapjoyAdsComplete(int result);


    /**
     * Fixed value; nothing is measured.
     */
    public int getBannerHeight()
    {
        return 150;
    }

    //Inapp---------------------------------------------------------------------------
    public static native void nativeInappFinished(String sku);
    /**
     * Index order is a contract. nativeSetPrice reports each SKU with its index here,
     * consumePurchase and sendRevenue take such an index, and the inapp* arrays and the price
     * table in sendTrackPurchase line up with it. Entries can only be appended, never reordered or
     * removed.
     */
    static final String[] SKU_INAPP_LIST = {
            "gems_300",
            "gems_550",
            "gems_1200",
            "gems_3900",
            "gems_7000",
            "gems_15000",

            "com.catlab.cookglobal.fiveheropack",
            "com.catlab.cookglobal.starter1200",
            "com.catlab.cookglobal.starter2500",
            "com.catlab.cookglobal.darkvilpack",
            "com.catlab.cookglobal.santavilpack",
            "com.catlab.cookglobal.premiumpack",
            "com.catlab.cookglobal.cherryvilpack",
            "hotticket",
            "com.catlab.cookglobal.beginnerpack",

            "vippack1",
    };
    /**
     * Parallel to SKU_INAPP_LIST. Initialised in onCreate and filled by onQuerySuccess.
     */
    String[] inappSku;
    String[] inappTitle;
    String[] inappPrice;
    String[] inappCurrency;

    public static native void nativeBillingReponse(String jsonData,String signature,String packName);
    /**
     * Built in onCreate. purchaseInApp and consumeInapp use it without a null check, while
     * getOwnedItemsList and clearOwnedItems skip their work when it is null.
     */
    private GoogleBillingUtil googleBillingUtil;

    public static native void nativeSetNetworkState(int state);
    public static native void nativeSetPrice(String sku,String price , int index);
    public static native void nativeSetPurchaseAvailable(boolean bFlag);

    public static native void nativeInappFailed();

    public static native void nativeInappCancel();

    public static native void nativeInappCallback(int responseCode, int count);
    public static native void nativeSendBuyInappInfo(String skuid,String price,long time);
    public static native void nativeShareComplete();

    public void showInappComplete(String skuId, String jsonData)
    {

    }

    void showInappCompleteCallback(String skuId, String jsonData)
    {

    }

    public void sendTrackEvent(String event, String key, String value, String extra, int count)
    {

    }

    /**
     * Hands the SKU and this package name to native code through nativeBillingReponse, with a
     * fixed literal in the signature position.
     */
    void purchaseFinished(String skuId)
    {
        nativeBillingReponse(skuId, "haha", this.getPackageName());
    }

    /**
     * Writes each byte of the platform-default encoding as lowercase hex with no padding, and
     * negative bytes print as their unsigned value. Example: "Hi" gives 4869, while a tab byte
     * gives just 9.
     */
    public String convertStringToHex(String str){

        StringBuilder sb = new StringBuilder();
        byte[] bs = str.getBytes();

        for (int i = 0; i < bs.length; i++){
            sb.append(String.format("%x", bs[i]));
        }

        return sb.toString();

    }
    /**
     * Queries the purchases the store still reports as owned and delivers each SKU to native code,
     * the same way onPurchaseSuccess delivers a new purchase. This covers purchases that were
     * never consumed.
     */
    public void getOwnedItemsList()
    {
        if (googleBillingUtil!= null){
            List<Purchase> list = googleBillingUtil.queryPurchasesInApp(this);
            String sku;
            for (Purchase p : list) {
                sku = p.getSku();
                printLog("补充掉单商品 : " + sku);
                nativeInappFinished(sku);
            }
        }
    }

    /**
     * Receives the billing helper's callbacks for the activity; only onQuerySuccess looks at the
     * oneTime flag.
     */
    private final class OnMyGoogleBillingListener extends OnGoogleBillingListener {

        @Override
        public void onSetupSuccess(boolean oneTime) {
            printLog("内购服务初始化完成 " + (GoogleBillingUtil.isReady() ? "true" : "false"));
        }

        @Override
        public void onQuerySuccess(String tag, List<SkuDetails> inventory, boolean oneTime) {
            // Results with oneTime false return before any array is touched.
            if (!oneTime) {
                return;
            }
            printLog("查询商品信息成功"+"(" + inventory.size() + "):\n");
            // Purchasing is reported as available as soon as a query succeeds, even when the
            // inventory is empty.
            nativeSetPurchaseAvailable(true);

            for (SkuDetails details:inventory) {
                String sku = details.getSku();
                String price = details.getPrice();
                String title = details.getTitle();
                String currency = details.getPriceCurrencyCode();

                printLog("商品 " + sku + " : " + title + " : " + price + " ");
                // Each returned SKU is matched by exact string to its index. For example, details
                // for gems_1200 fill slot 2 of every inapp* array and are reported as
                // nativeSetPrice("gems_1200", price, 2). A SKU missing from the list is logged but
                // stored nowhere.
                for (int i = 0;i < SKU_INAPP_LIST.length;i++)
                {
                    if (sku.equals(SKU_INAPP_LIST[i]))
                    {
                        inappPrice[i] = price;
                        inappTitle[i] = title;
                        inappSku[i] = sku;
                        inappCurrency[i] = currency;
                        nativeSetPrice(sku,price,i);
                    }
                }
            }
            // Owned purchases are replayed only after the prices have been stored.
            getOwnedItemsList();
        }

        @Override
        public void onPurchaseSuccess(List<Purchase> list, boolean oneTime) {
            // Only the first purchase in the list is delivered; an empty list would throw
            // IndexOutOfBoundsException here.
            Purchase purchase = list.get(0);
            String sku = purchase.getSku();
            printLog("购买商品成功 : " + sku);
            nativeInappFinished(sku);
        }


        /**
         * A completed consume only closes the progress dialog. Native code already got the SKU
         * through onPurchaseSuccess or getOwnedItemsList.
         */
        @Override
        public void onConsumeSuccess(String sku, boolean oneTime) {
            printLog("消耗商品成功");
            destroyProgress();
        }

        /**
         * Both failure paths close any progress dialog and report a generic failure to native
         * code; the tag and the response code are only logged.
         */
        @Override
        public void onFail(GoogleBillingUtil.GoogleBillingListenerTag tag, int code, boolean oneTime) {
            printLog(" 操作失败:tag = "+tag.name()+", responseCode = "+code);
            destroyProgress();
            nativeInappFailed();
        }

        @Override
        public void onError(GoogleBillingUtil.GoogleBillingListenerTag tag, boolean oneTime) {
            printLog(" 发生错误:tag="+tag.name());
            destroyProgress();
            nativeInappFailed();
        }
    }


    /**
     * Starts an asynchronous consume for every owned purchase; results come back through
     * onConsumeSuccess or onFail.
     */
    public void clearOwnedItems()
    {
        printLog("clearOwnedItems");

        if (googleBillingUtil!= null){
            List<Purchase> list = googleBillingUtil.queryPurchasesInApp(this);
            for (Purchase p : list) {
                consumeInapp(p.getSku());
            }
        }
    }

    /**
     * Linear search by exact string. Example: "gems_300" gives 0, and an unknown id gives -1.
     */
    int getInappIndex(String productKey)
    {
        for ( int i = 0; i < SKU_INAPP_LIST.length; i ++ )
        {
            if (productKey.equals(SKU_INAPP_LIST[i]))
            {
                return i;
            }
        }

        return -1;
    }
    public boolean mNotSendTrackPurchase = false;
    /**
     * Resolves the SKU to its list index, then on the UI thread looks up a fixed per-index price
     * and logs it with the store title.
     */
    public void sendTrackPurchase(String sku){
        if(mNotSendTrackPurchase){
            return;
        }
        // Example: "gems_550" resolves to 1 and logs price 5400. An unknown SKU resolves to -1,
        // and the range check below then skips all logging.
        final int inappIndex = getInappIndex(sku);
        printLog("sendTrackPurchase : " + inappIndex);

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                //商品序号
                if(inappIndex > -1 && inappIndex < SKU_INAPP_LIST.length)
                {
                    double price = 0;
                    double pricelist[] = {
                            3550d,
                            5400d,
                            10000d,
                            30000d,
                            50000d,
                            100000d,
                            30000d,
                            1100d,
                            2300d,
                            10000d,
                            10000d,
                            50000d,
                            10000d,
                            1100d,
                            4500d,   //com.catlab.cookglobal.beginnerpack

                    };
                    // The table has 15 entries for 16 SKUs, so "vippack1" at index 15 keeps price
                    // 0.
                    if (inappIndex < pricelist.length) {
                        price = pricelist[inappIndex];
                    }
                    printLog("title:" + inappTitle[inappIndex] + "price:" + price);
                }
            }
        });
    }

    /**
     * Launches the store purchase flow for one SKU; the outcome arrives through
     * OnMyGoogleBillingListener, not as a return value.
     */
    public void purchaseInApp(String productKey)
    {
        printLog("调起内购， 内购id = "+productKey);
        googleBillingUtil.purchaseInApp(this,productKey);
    }

    public void consumePurchase(int inappIndex)
    {
        // Negative indexes, such as -1 from getInappIndex, are ignored. An index at or beyond the
        // list length throws ArrayIndexOutOfBoundsException on the next line.
        if (inappIndex < 0){
            return;
        }
        consumeInapp(SKU_INAPP_LIST[inappIndex]);
    }

    public void consumeInapp(String sku)
    {
        printLog("消耗商品 Sku:" + sku);
        // The helper consumes a batch, so the single SKU is wrapped in an array; the consume is
        // asynchronous.
        String[] skus = new String[]{sku};
        googleBillingUtil.consumeAsyncInApp(this, skus);
    }

    void sendInappReceipt(String data,String signature)
    {

    }

    AlertDialog dialog = null;
    LinearLayout ll = null;

    /**
     * True only when an active network exists and reports itself both available and connected.
     * With no active network the result is false.
     */
    public boolean getNetworkState() {
        boolean netstate = false;
        ConnectivityManager connectivity = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo info = connectivity.getActiveNetworkInfo();
        if (info != null && info.isAvailable()
                && info.isConnected()) {
            netstate = true;
        }
        return netstate;

    }

    /**
     * Both progress helpers post to the UI thread and differ only in the text shown.
     */
    public void addProgressCheckNetwork() {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                showProgressDialog("Checking Network...");
            }
        });
    }

    public void addProgress() {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                showProgressDialog("Connecting...");
            }
        });
    }

    /**
     * Posts the dismissal to the UI thread; the billing listener calls this from its consume and
     * failure callbacks.
     */
    public void destroyProgress() {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dismissProgressDialog();
            }
        });
    }

    /**
     * Builds a spinner beside a text label, wraps them in a cancelable dialog and stores it in
     * dialog. Must run on the UI thread. Each call creates a new dialog and overwrites the field,
     * so dismissProgressDialog can close only the most recent one.
     */
    public void setProgressDialog(String info) {

        // loading
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setPadding(30, 30, 30, 30);// (内左,顶,右,底)
        layout.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams llParam = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        llParam.gravity = Gravity.CENTER;
        layout.setLayoutParams(llParam);

        // The same LayoutParams object goes to both the layout and the spinner before a fresh one
        // is made for the text.
        ProgressBar progressBar = new ProgressBar(this);
        progressBar.setIndeterminate(true);
        progressBar.setPadding(0, 0, 30, 0);
        progressBar.setLayoutParams(llParam);

        llParam = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        llParam.gravity = Gravity.CENTER;
        TextView tvTip = new TextView(this);
        tvTip.setText(info);
        tvTip.setTextColor(Color.parseColor("#000000"));
        tvTip.setTextSize(20);
        tvTip.setLayoutParams(llParam);

        layout.addView(progressBar);
        layout.addView(tvTip);

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        // Cancelable, so the user can close it with the back key before destroyProgress runs.
        dialogBuilder.setCancelable(true);
        dialogBuilder.setView(layout);
        dialog = dialogBuilder.create();
        dialog.show();

        // 对话框宽高自适应内容
        if (dialog.getWindow() != null) {
            WindowManager.LayoutParams params = new WindowManager.LayoutParams();
            params.copyFrom(dialog.getWindow().getAttributes());
            params.width = LayoutParams.WRAP_CONTENT;
            params.height = LayoutParams.WRAP_CONTENT;
            dialog.getWindow().setAttributes(params);
        }
    }

    private void showProgressDialog(final String progress) {

        setProgressDialog(progress);
    }

    /**
     * Works when no dialog was ever shown, because each step checks for null first.
     */
    private void dismissProgressDialog() {
        if (ll != null) {
            ll.setVisibility(TextView.INVISIBLE);
        }
        if (dialog != null) {
            dialog.dismiss();
        }
    }
    //Inapp Purchase Google---------------------------------------------------------------------------------end

    //Google ID--------------------------------------------------------------------------------begin

    // 登录功能未启用，始终视为已登录
    private boolean isSignedIn() {
        return true;
    }

    public void signIn() {
        signInSilently();
    }

    private void signInSilently() {

    }

    public void signOut() {
        if (!isSignedIn()) {
            return;
        }

    }

    public void postAchievement(int id){
        String[] achievementIds = {
                "CgkIva_crtcTEAIQAQ",
                "CgkIva_crtcTEAIQAg",
                "CgkIva_crtcTEAIQAw",
                "CgkIva_crtcTEAIQBA",
                "CgkIva_crtcTEAIQBQ",
                "CgkIva_crtcTEAIQBg",
                "CgkIva_crtcTEAIQBw",
                "CgkIva_crtcTEAIQCA",
                "CgkIva_crtcTEAIQCQ",
                "CgkIva_crtcTEAIQCg",
                "CgkIva_crtcTEAIQCw",
                "CgkIva_crtcTEAIQDA",
                "CgkIva_crtcTEAIQDQ",
                "CgkIva_crtcTEAIQDg",
                "CgkIva_crtcTEAIQDw",
                "CgkIva_crtcTEAIQEA",
                "CgkIva_crtcTEAIQEQ",
                "CgkIva_crtcTEAIQEg",
                "CgkIva_crtcTEAIQEw",
                "CgkIva_crtcTEAIQFA",
                "CgkIva_crtcTEAIQFQ",
                "CgkIva_crtcTEAIQFg",
        };
    }

    /**
     * Logs a leader board score.
     *
     * @param stringIndex index of String array for leader board id
     * @param value       score
     */
    public void reportScore(int stringIndex, int value){
        // Only logs the index and the score.
        printLog("type:" + stringIndex + "score:" + value);
    }
    //Google ID--------------------------------------------------------------------------------end


    public void openURL(String url) {
        // Opens the URL with a VIEW intent. When no installed app can handle it, the URI is copied
        // to the clipboard and a toast says the link was copied.
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        Uri ur = Uri.parse(url);
        intent.setData(ur);
        try
        {
            startActivity(intent);
        }
        catch (ActivityNotFoundException err) {
            ClipboardManager clipboard = (ClipboardManager)getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newRawUri("鏈接", ur);
            clipboard.setPrimaryClip(clip);
            Toast.makeText(this, "網頁鏈接已複製", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Returns the app-visible height only; getDeviceHeight also includes the extra height found by
     * getSoftButtonsBarHeight.
     */
    public int getParentHeight()
    {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.heightPixels;
    }

    /**
     * Keep-screen-on is a window flag and is changed on the UI thread; setScreenOff clears the
     * same flag.
     */
    public void setScreenOn()
    {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }
        });

    }
    public void setScreenOff()
    {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }
        });
    }

    /**
     * Cancels every notification this app has posted, including ones scheduled through
     * addLocalPush.
     */
    public void removeNotification(){
        ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).cancelAll();
    }

    /**
     * Schedules a LocalPush broadcast at now plus time seconds and wakes the device. index is both
     * the request code and the push_id extra, so different indexes give separate alarms.
     */
    public void addLocalPush(String msg,int time,int index)
    {
        Intent notificationIntent = new Intent(this,
                LocalPush.class);

        notificationIntent.putExtra("push_message", msg);
        notificationIntent.putExtra("push_id", index);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this,index,notificationIntent,PendingIntent.FLAG_ONE_SHOT);
        AlarmManager alarmManager=(AlarmManager)getSystemService(Context.ALARM_SERVICE);
        // time*1000 is int arithmetic, so delays above 2147483 seconds overflow before they are
        // added. Example: time 3600 fires one hour later.
        alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis()+time*1000, pendingIntent);
    }

    public int getDeviceHeight()
    {
        return winHeight;
    }

    /**
     * getPackageGids serves only as an existence probe: any answer means installed, and
     * NameNotFoundException means not installed.
     */
    public boolean isInstallApp(String packageName){
        PackageManager packageManager = getPackageManager();
        try{
            packageManager.getPackageGids(packageName);
            return true;
        }catch (PackageManager.NameNotFoundException e){
            return false;
        }
    }

    /**
     * Checks the packages in list order and returns 1 at the first one isRunningApp accepts,
     * otherwise 0.
     */
    public int checkResume(){
        String [] check_list = {
                "simplehat.clicker",    //A1
                "com.auto.easytouch",   //A2
                "com.autoclicker.clicker",//A3
                "com.jake.TouchMacro",  //B1
                "com.jake.touchmacro.pro",//B2
                "com.phonephreak.clicker",//B3
                "com.efngames.supermacro",//B4
                "com.technokriti.autoclick",//B5
                "com.x0.strai.frep",        //B6
                "com.arlosoft.macrodroid",      //C1
                "com.luutinhit.assistivetouch",
                "bluepoint.galeps",
                "com.galeps.redpoint",
        };
        for(int i = 0; i < check_list.length; i++){
            if(isRunningApp(check_list[i])){
                return 1;
            }
        }
        return 0;
    }

    /**
     * Being installed is not enough: the package must also be neither in the stopped state nor a
     * system app. The second lookup uses the lowercased name, and a failure there counts as not
     * running.
     */
    public boolean isRunningApp(String item)
    {
        boolean bRet = false;
        if(isInstallApp(item)){
            printLog("install:" + item);
            PackageManager manager = getPackageManager();
            try {
                ApplicationInfo info = manager.getApplicationInfo(item.toLowerCase(), PackageManager.GET_META_DATA);
                // 被强制停止的应用或系统应用视为未运行
                if(isSTOPPED(info) || isSYSTEM(info)){
                    printLog("not running:" + item);
                }else{
                    bRet = true;
                }
            } catch (PackageManager.NameNotFoundException e) {
                printLog("not running:" + item);
            }
        }else{
            printLog("not install:" + item);
        }
        return bRet;
    }

    /**
     * FLAG_STOPPED is set while a package is stopped, for example after a force stop. The flags
     * are logged before the test.
     */
    private boolean isSTOPPED(ApplicationInfo info){
        printLog(info.packageName + " flag:" + info.flags);
        int targetFlag = info.flags & ApplicationInfo.FLAG_STOPPED;
        printLog("& FLAG_STOPPED:" + targetFlag);
        return (info.flags & ApplicationInfo.FLAG_STOPPED) != 0;
    }

    private boolean isSYSTEM(ApplicationInfo info){
        return (info.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
    }

    /**
     * Returns 0 for a zh language whose locale string contains zh_CN or zh_SG, 1 for any other zh
     * locale, and 2 otherwise. Example: zh_TW gives 1, zh_CN_#Hans gives 0 and en_US gives 2.
     */
    public int getChineseLangType()
    {
        String defaults_str =  Locale.getDefault().toString();
        String currentLanguage = Locale.getDefault().getLanguage();

        printLog("currentLanguage : " + currentLanguage + ",defaults:" + defaults_str,0);
        if(currentLanguage.contains("zh")){
            if(defaults_str.contains("zh_CN") || defaults_str.contains("zh_SG")){
                return 0;
            }else{
                return 1;
            }
        }
        return 2;
    }

    /**
     * Returns only the language part of the default locale, without region or script.
     */
    public String getLangCode()
    {
        return Locale.getDefault().getLanguage();
    }
    public void umBonus(double price)
    {
        printLog("umBonus "+price);
        UMGameAgent.bonus(price,1);
    }
    /**
     * Forwards a named event with one string value to the analytics agent.
     */
    public void onUmEvent(String eventType,String stats)
    {
        MobclickAgent.onEvent(this, eventType,stats);
    }
    /**
     * Sends a login event to AppsFlyer and an activate event to Facebook; logger must already
     * exist.
     */
    public void sendLogin()
    {
        //AppsFlyer
        AppsFlyerLib.getInstance().trackEvent(app, "af_login", null);
        //Facebook
        Bundle parameters = new Bundle();
        parameters.putBoolean("condition", true);

        logger.logEvent("fb_mobile_activate_app",parameters);

        printLog("登录统计");
    }
    /**
     * Follows the same pattern as sendLogin and adds a custom analytics event through
     * sendUMCustomEvent.
     */
    public void sendCompleteRegistration()
    {
        //AppsFlyer
        AppsFlyerLib.getInstance().trackEvent(app, "af_complete_registration", null);
        //Facebook
        Bundle parameters = new Bundle();
        parameters.putBoolean("condition", true);
        logger.logEvent("fb_mobile_complete_registration",parameters);

        sendUMCustomEvent("startGameClick");

        printLog("注册统计");
    }



    /**
     * Keeps every run that starts and ends with a digit and is at least two characters long, with
     * digits and dots in between, and joins the runs.
     */
    public float getMoneyFromString(String str) {
        // 取出价格字符串中的所有数字段并拼接
        Pattern pattern = Pattern
                .compile("\\s*(\\d[\\.\\d]*\\d)");

        Matcher matcher = pattern.matcher(str);
        StringBuilder returnValue = new StringBuilder();
        // Example: "$4.99" yields 4.99 and "HK$ 12.00" yields 12.0.
        while (matcher.find()) {
            returnValue.append(matcher.group(1));
        }

        // When no run matched, the builder is empty and parseFloat throws NumberFormatException.
        return Float.parseFloat(returnValue.toString());
    }





    /**
     * index is a SKU_INAPP_LIST position. The price, currency and SKU come from the arrays filled
     * by onQuerySuccess, so a slot the query has not filled gives an empty price string that
     * getMoneyFromString cannot parse. The same parsed amount and currency go to AppsFlyer,
     * Facebook and the game analytics agent.
     */
    public void sendRevenue(int index)
    {
        float price = getMoneyFromString(inappPrice[index]);
        String currencyStr = inappCurrency[index];
        String sku = inappSku[index];

        //AppsFlyer
        Map<String, Object> eventValue = new HashMap<String, Object>();
        eventValue.put("af_revenue", price);
        eventValue.put("af_currency", currencyStr);

        AppsFlyerLib.getInstance().trackEvent(app, "af_purchase", eventValue);
        //Facebook
        Bundle parameters = new Bundle();
        parameters.putString("fb_currency",currencyStr);
        parameters.putString("fb_content_type", "product" );
        parameters.putString("fb_content_id", sku );

        logger.logEvent("fb_mobile_purchase",price,parameters);

        //UM
        UMGameAgent.exchange(price,currencyStr,0,1,null);

        printLog("内购统计 "+ sku + " " + currencyStr + " " + price);
    }

    /**
     * index selects the same slot in both event-name arrays, so the two arrays must keep the same
     * order; any index other than 0 or 1 throws ArrayIndexOutOfBoundsException.
     */
    public void sendCustomEvent(int index)
    {
        //AppsFlyer
        AppsFlyerLib.getInstance().trackEvent(app, APPSFLYER_EVENT_LIST[index], null);
        //Facebook
        Bundle parameters = new Bundle();
        parameters.putBoolean("condition", true);

        logger.logEvent(FACEBOOK_EVENT_LIST[index],parameters);
        printLog("发送事件 "+ APPSFLYER_EVENT_LIST[index]);
    }
    /**
     * Sends two events: FoodList counts the food id, and FoodCount carries the id as its type
     * attribute with foodLevel as the numeric value.
     */
    public void sendUmMakeFood(int foodID,int foodLevel)
    {
        MobclickAgent.onEvent(this, "FoodList",foodID+"");
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("type", foodID+"");
        MobclickAgent.onEventValue(this, "FoodCount", map, foodLevel);
        printLog("食物统计 "+ foodID + " " + foodLevel);
    }


    /**
     * Sends the player level to the game analytics agent.
     */
    public void sendPlayerLevel(int level)
    {
        UMGameAgent.setPlayerLevel(level);
        printLog("友盟 发送玩家等级 "+ level);
    }
    /**
     * Sends a named event with no attributes.
     */
    public void sendUMCustomEvent(String event)
    {
        MobclickAgent.onEvent(this, event);
        printLog("发送友盟事件 "+ event);
    }

    /**
     * Hands the code to LemonjamRedeemCheck; the verification result is not returned here.
     */
    public void sendCoupon(String code)
    {
        printLog("验证兑换码 "+ code);
        LemonjamRedeemCheck.checkRedeem(code);
    }

    /**
     * Fetches the time on a new thread so the network wait does not block the caller. Connecting
     * and reading each time out after 5 seconds.
     */
    public void initTime()
    {
       new Thread(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection connection = null;
                BufferedReader reader = null;
                try {
                    URL url = new URL("http://worldtimeapi.org/api/timezone/Asia/Hong_Kong");
                    printLog("请求时间 "+ "http://worldtimeapi.org/api/timezone/Asia/Hong_Kong");
                    connection = (HttpURLConnection) url.openConnection();
                    connection.setRequestMethod("GET");
                    connection.setConnectTimeout(5000);
                    connection.setReadTimeout(5000);
                    InputStream in = connection.getInputStream();
                    reader = new BufferedReader(new InputStreamReader(in));
                    StringBuilder response = new StringBuilder();
                    String line;
                    while ((line = reader.readLine()) != null) {
                        response.append(line);
                    }
                    printLog("time! "+response.toString());
                    try {
                        JSONObject timeJsonData =new JSONObject(response.toString());
                        long time = timeJsonData.getLong("unixtime");
                        // The unixtime value reaches native code only when it is above this fixed
                        // lower bound. Smaller values, JSON errors and network errors are dropped,
                        // so native code hears nothing in those cases.
                        if(time > 1571020000){
                            nativeInitTime(time);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                } catch (ProtocolException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    // This cleanup runs on success and failure alike.
                    if (reader != null) {
                        try {
                            reader.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
            }
        }).start();
    }


    /**
     * 分享相关代码
     */
    private UMShareListener umShareListener;

    private static final int REQUEST_WRITE_STORAGE_PERMISSION = 121;
    private static final int REQUEST_SHARE_FILE_CODE = 120;

    /**
     * Asks for storage permission first. A denial only logs, unlike showPermission, which exits.
     * type is passed on as showShare's second parameter.
     */
    public void share(final String url, final int type, int achieveID){
        List<PermissionItem> permissions = new ArrayList<>();
        permissions.add(new PermissionItem(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                getString(R.string.PERMISS_STORAGE),
                R.drawable.permission_ic_storage));
        HiPermission.create(this).permissions(permissions).title(getString(com.tencent.bugly.crashreport.R.string.app_name))
                .msg(getString(R.string.tip)).checkMutiPermission(new PermissionCallback() {
            @Override
            public void onClose() {
                Log.i(CAT_TAG, "onClose");
            }

            // showShare can be reached from both onFinish and onGuarantee.
            @Override
            public void onFinish() {
                Log.i(CAT_TAG, "onFinish");
                showShare(url, type);
            }

            @Override
            public void onDeny(String permission, int position) {
                Log.i(CAT_TAG, "onDeny");
            }

            @Override
            public void onGuarantee(String permission, int position) {
                Log.i(CAT_TAG, "onGuarantee");
                showShare(url, type);
            }
        });

    }

    /**
     * When the file exists and Facebook is installed, shares a fixed web link with a fixed title
     * to Facebook. The result reaches umShareListener.
     */
    public void showShare(String url, int achieveID) {
        File file = new File(url);
        // A missing file returns silently, with no toast and no native callback.
        if (!file.exists()) {
            return;
        }
        UMImage imagelocal = new UMImage(this, file);
        imagelocal.compressStyle = UMImage.CompressStyle.SCALE;//大小压缩

        SHARE_MEDIA shareMedia = SHARE_MEDIA.FACEBOOK;

        // When Facebook is not installed, a toast is posted to the UI thread and nothing is
        // shared.
        if (!UMShareAPI.get(this).isInstall(this, shareMedia)) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(getApplicationContext(), "該應用未安裝", Toast.LENGTH_SHORT).show();
                }
            });
            return;
        }
        UMWeb web = new UMWeb("http://www.studio.example/cheftc");
        web.setTitle("流浪餐廳：廚神");//标题
        web.setDescription("");//描述

        ShareAction curAction = new ShareAction(this);
        curAction.withMedia(web)
                .setPlatform(SHARE_MEDIA.FACEBOOK)
                .setCallback(umShareListener).share();
        printLog("调用分享");
    }


    /**
     * Only onResult calls back into native code. Start, error and cancel are just logged, so
     * native code gets no signal for a failed or cancelled share.
     */
    private void initShareCallback() {
        printLog("初始化 分享监听");
        this.umShareListener = new UMShareListener() {
            public void onStart(SHARE_MEDIA platform) {
                printLog("onStart");
            }

            public void onResult(SHARE_MEDIA platform) {
                printLog("onResult");
                printLog("分享完成");
                nativeShareComplete();
            }

            public void onError(SHARE_MEDIA platform, Throwable t) {
                printLog("onError");
                printLog(String.valueOf(t.getMessage()));
            }

            public void onCancel(SHARE_MEDIA platform) {
                printLog("分享取消");
            }
        };
    }

    /**
     * Opens a mail composer with a fixed recipient and the subject Review; nothing else is filled
     * in.
     */
    public void emailFeedback(){
        Intent data=new Intent(Intent.ACTION_SENDTO);
        data.setData(Uri.parse("mailto:support@studio.example"));
        data.putExtra(Intent.EXTRA_SUBJECT, "Review");//邮件主题
        startActivity(data);
    }

}

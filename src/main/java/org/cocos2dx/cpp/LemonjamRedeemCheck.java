/*
 * Asks a redeem server whether a code is valid for this game and passes the outcome to C++ as
 * result, item id and count. init must run first, because it stores the server URL from resources
 * and the game name in static fields that every checkRedeem reads. Each checkRedeem starts its own
 * thread, sends one GET with both values URL-encoded and parses the JSON reply. It ends with one
 * callback from that worker thread, not the UI thread, also when the request fails.
 */
package org.cocos2dx.cpp;

import android.content.Context;
import android.util.Log;

import com.idle.chef.cooking.god.adventure.www.R;

import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/*
兑换码验证: 向兑换服务器查询该游戏的兑换码，结果经 nativeCheckRedeemCallback(结果, 物品id, 数量) 交给 C++
 */
public class LemonjamRedeemCheck {
    // 兑换失败 (兑换码无效、已使用或服务器无法连接)
    private static final int RESULT_FAIL = 0;

    private static String mServerUrl;
    private static String mGameName;

    public static void init(Context context, String gameName) {
        mServerUrl = context.getString(R.string.redeem_server_url);
        mGameName = gameName;
    }

    public static void checkRedeem(final String code) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // These defaults reach C++ whenever anything fails, so a failure always arrives as
                // 0, 0, 0.
                int result = RESULT_FAIL, id = 0, count = 0;
                HttpURLConnection connection = null;
                try {
                    URL url = new URL(mServerUrl + "?game=" + URLEncoder.encode(mGameName, "UTF-8")
                            + "&code=" + URLEncoder.encode(code, "UTF-8"));
                    connection = (HttpURLConnection) url.openConnection();
                    connection.setConnectTimeout(5000);
                    connection.setReadTimeout(5000);
                    // getInputStream throws for an HTTP error status, so error replies also end up
                    // in the catch and report failure.
                    BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
                    StringBuilder response = new StringBuilder();
                    String line;
                    while ((line = reader.readLine()) != null) {
                        response.append(line);
                    }
                    reader.close();
                    JSONObject json = new JSONObject(response.toString());
                    id = json.getInt("id");
                    count = json.getInt("count");
                    // result is read last, so a success value reaches C++ only if id and count
                    // also parsed; a missing key throws JSONException into the catch.
                    result = json.getInt("result");
                } catch (Exception e) {
                    Log.e("LemonjamRedeemCheck", "redeem failed: " + e);
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
                AppActivity.nativeCheckRedeemCallback(result, id, count);
            }
        }).start();
    }
}

/*
 * Handles the broadcast that an alarm sends and posts a notification. Its text comes from the
 * intent's push_message extra and its id from push_id, which defaults to 0. Tapping the
 * notification opens AppActivity and dismisses it.
 */
package org.cocos2dx.cpp;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.idle.chef.cooking.god.adventure.www.R;

/*
本地推送: addLocalPush 的闹钟到时后发出通知，点击打开游戏
 */
public class LocalPush extends BroadcastReceiver {
    static final String CHANNEL_ID = "local_push";

    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from Android O on; creating the same channel id again does not add a
        // second channel, so this runs on every broadcast.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
        }
        Intent launch = new Intent(context, AppActivity.class);
        launch.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Request code 0 with FLAG_UPDATE_CURRENT makes all notifications share one PendingIntent;
        // nothing is lost because the launch intent carries no extras.
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, launch, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(intent.getStringExtra("push_message"))
                .setContentIntent(contentIntent)
                .setAutoCancel(true);
        // Posting with an id that is already shown replaces that notification, so pushes with the
        // same push_id collapse into one.
        manager.notify(intent.getIntExtra("push_id", 0), builder.build());
    }
}

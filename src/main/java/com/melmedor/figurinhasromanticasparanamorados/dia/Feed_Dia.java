/*
 * Posts a good-morning notification that opens EntryActivity, but only when its queued job runs
 * between 7:00 and 8:59 local time. enqueueFeed hands the work to JobIntentService under job id
 * 22. onHandleWork checks the hour on the worker thread and calls showNotification.
 * showNotification builds the notification, creates its channel on Android 8.0 and later, and
 * posts it under a fixed id.
 */
package com.melmedor.figurinhasromanticasparanamorados.dia;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.melmedor.figurinhasromanticasparanamorados.R;
import com.melmedor.figurinhasromanticasparanamorados.figurinhas.EntryActivity;

import java.util.Calendar;

// Feed_Dia estende JobIntentService para lidar com a tarefa da notificação
public class Feed_Dia extends JobIntentService {

    /**
     * Called from MyBroadCastReceiver_Dia once the daily alarm exists; onHandleWork reads nothing
     * from the intent.
     */
    public static void enqueueFeed(@NonNull Context context, @NonNull Intent intent) {
        // int com o id especifico do JobService

        JobIntentService.enqueueWork(context, Feed_Dia.class, 22,intent);
        Log.i("Script", "-> Feed_Dia.java");
    }

    private void showNotification() {
        // The cast requires icon_app to resolve to a BitmapDrawable; any other drawable type
        // throws ClassCastException here.
        Bitmap largeIcon = ((BitmapDrawable) ContextCompat.getDrawable(this, R.drawable.icon_app)).getBitmap();

        Intent i = new Intent(this, EntryActivity.class);
        // A tap clears any existing task of the app and starts EntryActivity as the root of a new
        // one.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TASK);

        PendingIntent pendingIntent =
                PendingIntent.getActivity(this, 0, i,
                        PendingIntent.FLAG_ONE_SHOT);

        String NOTIFICATION_CHANNEL_DIA = "myChannel";
        NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext(), NOTIFICATION_CHANNEL_DIA);

        builder.setTicker(getString(R.string.app_name));
        builder.setWhen(0L);
        builder.setShowWhen(false);
        builder.setContentTitle("Bom Dia!!!");
        builder.setContentText("Surpreenda o crush com estas figurinhas\uD83D\uDE0D");

        NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
        bigTextStyle.bigText("Surpreenda o crush com estas figurinhas\uD83D\uDE0D ...");
        builder.setStyle(bigTextStyle);

        builder.setSmallIcon(getApplicationInfo().icon);
        builder.setLargeIcon(largeIcon);
        builder.setAutoCancel(true);
        builder.setOnlyAlertOnce(true);
        builder.setContentIntent(pendingIntent);


        Notification n = builder.build();

        NotificationManager nmgr = (NotificationManager) getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);


        // Channels exist only from API 26; the channel is created before every notify, and
        // re-creating an existing id leaves it in place.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(NOTIFICATION_CHANNEL_DIA, "myChannelName", NotificationManager.IMPORTANCE_DEFAULT);
            nmgr.createNotificationChannel(channel);
        }
        // The fixed id 200 makes a new post replace one still shown, and setOnlyAlertOnce keeps
        // that replacement from alerting again.
        nmgr.notify(200, n);
    }


    @Override
    protected void onHandleWork(@NonNull Intent intent) {
        Calendar rightNow = Calendar.getInstance();
        int hour = rightNow.get(Calendar.HOUR_OF_DAY);
        // Hours 7 and 8 pass, so a run at 8:45 notifies while one at 6:59 or 9:00 does nothing.
        if(hour >= 7 && hour <= 8){
            showNotification();
        }
    }
}

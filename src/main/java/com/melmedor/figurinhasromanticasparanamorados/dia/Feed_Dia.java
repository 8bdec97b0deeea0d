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
import androidx.core.app.h.b_2;
import androidx.core.app.h.c_2;
import androidx.core.content.ContextCompat;

import com.melmedor.figurinhasromanticasparanamorados.R;
import com.melmedor.figurinhasromanticasparanamorados.figurinhas.EntryActivity;

import java.util.Calendar;

// Feed_Dia estende JobIntentService para lidar com a tarefa da notificação
public class Feed_Dia extends JobIntentService {

    /**
     * Job id 22 is bound to Feed_Dia by enqueueWork and must not be reused for another
     * JobIntentService class.
     */
    public static void enqueueFeed(@NonNull Context context, @NonNull Intent intent) {
        // int com o id especifico do JobService

        JobIntentService.enqueueWork(context, Feed_Dia.class, 22,intent);
        Log.i("Script", "-> Feed_Dia.java");
    }

    private void showNotification() {
        Bitmap b = ((BitmapDrawable) ContextCompat.getDrawable(this, R.drawable.icon_app)).getBitmap();

        Intent i = new Intent(this, EntryActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TASK);

        // FLAG_ONE_SHOT lets this PendingIntent be sent only once.
        PendingIntent pendingIntent =
                PendingIntent.getActivity(this, 0, i,
                        PendingIntent.FLAG_ONE_SHOT);

        // This id must match the channel created below on Android O and later, or the notification
        // has no channel there.
        String NOTIFICATION_CHANNEL_DIA = "myChannel";
        c_2 bb = new c_2(getApplicationContext(), NOTIFICATION_CHANNEL_DIA);

        bb.c(getString(R.string.app_name));
        bb.a(0L);
        bb.b(false);
        bb.b("Bom Dia!!!");
        bb.a("Surpreenda o crush com estas figurinhas\uD83D\uDE0D");

        b_2 bb2 = new b_2();
        bb2.a("Surpreenda o crush com estas figurinhas\uD83D\uDE0D ...");
        bb.a(bb2);

        bb.a(getApplicationInfo().icon);
        bb.a(b);
        bb.c(true);
        bb.a(true);
        bb.a(pendingIntent);


        Notification n = bb.a();

        NotificationManager nmgr = (NotificationManager) getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);


        // Notification channels exist only from Android O. Creating an existing channel id again
        // has no effect, so this runs on every call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(NOTIFICATION_CHANNEL_DIA, "myChannelName", NotificationManager.IMPORTANCE_DEFAULT);
            nmgr.createNotificationChannel(channel);
        }
        // The fixed id 200 makes each day's notification replace the previous one instead of
        // stacking.
        nmgr.notify(200, n);
    }


    @Override
    protected void onHandleWork(@NonNull Intent intent) {
        Calendar rightNow = Calendar.getInstance();
        int hour = rightNow.get(Calendar.HOUR_OF_DAY);
        rightNow.get(Calendar.MINUTE);
        // Posts only between 07:00 and 08:59, so an inexact alarm that fires somewhat late still
        // notifies, while a run at any other hour shows nothing.
        if(hour >= 7 && hour <= 8){
            showNotification();
        }
    }
}

/*
 * Schedules the daily 7:00 alarms that drive the morning notification. onHandleWork repeats the
 * receiver's probe, and when no matching PendingIntent exists it creates two. One is for the
 * action and one is aimed at MyBroadCastReceiver_Dia. It then registers both as inexact daily
 * repeating wakeup alarms from the next 7:00.
 */
package com.melmedor.figurinhasromanticasparanamorados.dia;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.core.app.JobIntentService;

import java.util.Calendar;

// MyService_Dia estende JobIntentService para lidar com a tarefa de inicializar o alarme
public class MyService_Dia extends JobIntentService {
    public static void enqueueAlarm(Context context, Intent intent) {
        JobIntentService.enqueueWork(context, MyService_Dia.class, 11, intent);
        Log.i("Script", "-> MyService_Dia.java");
    }

    @Override
    protected void onHandleWork(Intent intent) {
         /*VERIFICA SE O ALARME ESTÁ DISPARADO*/
        boolean noAlarm;
        // Repeated because the job runs after the receiver's check; a later queued job finds the
        // PendingIntent created below and skips scheduling.
        noAlarm = (PendingIntent.getBroadcast(this, 0, new Intent("ALARME_FEED_DIA_figurinhasromanticasparanamorados"),
                PendingIntent.FLAG_NO_CREATE) == null);

        if(noAlarm){
            /*CRIA OS PENDINGINTENTS DO ALARME*/
            PendingIntent pendingFeed_1 = PendingIntent.getBroadcast(this, 0, new Intent("ALARME_FEED_DIA_figurinhasromanticasparanamorados"), 0);
            AlarmManager alarmManager_1 = (AlarmManager) getSystemService(ALARM_SERVICE);
            // Each firing of this alarm reenters MyBroadCastReceiver_Dia, which now finds the
            // action PendingIntent and queues Feed_Dia.
            PendingIntent receiverFeed_1 = PendingIntent.getBroadcast(this, 0, new Intent(this, MyBroadCastReceiver_Dia.class), 0);
            /*DEFINE QUANDO O ALARME SERÁ DISPARADO: ÀS 7:00, NO DIA SEGUINTE SE JÁ FOR 7 HORAS*/
            Calendar calendar_1 = Calendar.getInstance();
            Calendar rightNow = Calendar.getInstance();
            int hour = rightNow.get(Calendar.HOUR_OF_DAY);
            // At 7:20 the start moves to tomorrow at 7:00:00; at 6:10 it stays at today 7:00:00.
            // Milliseconds are left as read.
            if(hour == 7){
                calendar_1.add(Calendar.DAY_OF_YEAR, 1);
            }
            calendar_1.set(Calendar.HOUR_OF_DAY, 7);
            calendar_1.set(Calendar.MINUTE, 0);
            calendar_1.set(Calendar.SECOND, 0);

            // Alarmes diários repetidos
            alarmManager_1.setInexactRepeating(AlarmManager.RTC_WAKEUP,
                    calendar_1.getTimeInMillis(), AlarmManager.INTERVAL_DAY, receiverFeed_1);

            alarmManager_1.setInexactRepeating(AlarmManager.RTC_WAKEUP,
                    calendar_1.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pendingFeed_1);
        }


    }
}

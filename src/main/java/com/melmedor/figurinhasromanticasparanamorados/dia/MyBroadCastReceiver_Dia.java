/*
 * Routes each received broadcast: if the daily alarm's PendingIntent is not registered yet it
 * queues MyService_Dia to schedule it, otherwise it queues Feed_Dia to show the morning
 * notification.
 */
package com.melmedor.figurinhasromanticasparanamorados.dia;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class MyBroadCastReceiver_Dia extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.i("Script", "-> MyBroadCastReceiver_Dia.java");
        /*VERIFICA SE O ALARME ESTÁ DISPARADO*/
        boolean noAlarm;
        // FLAG_NO_CREATE only looks up; the action and request code 0 must match those in
        // MyService_Dia.
        noAlarm = (PendingIntent.getBroadcast(context, 0, new Intent("ALARME_FEED_DIA_figurinhasromanticasparanamorados"),
                PendingIntent.FLAG_NO_CREATE) == null);

        if(noAlarm){
            MyService_Dia.enqueueAlarm(context, new Intent());
        }else{
            Feed_Dia.enqueueFeed(context, new Intent());
        }
    }
}

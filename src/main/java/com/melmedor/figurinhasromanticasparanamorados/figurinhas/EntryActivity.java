package com.melmedor.figurinhasromanticasparanamorados.figurinhas;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.melmedor.figurinhasromanticasparanamorados.dia.MyService_Dia;

// Launcher activity, also opened by the daily notification: starts the daily alarm.
public class EntryActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every launch, including one from the notification, enqueues the job; the tests expect it
        // pending under id 11.
        MyService_Dia.enqueueAlarm(this, new Intent());
    }
}

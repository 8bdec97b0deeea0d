/*
 * Exercises the daily morning notification chain under Robolectric: the entry activity and the
 * boot broadcast each enqueue job 11 for MyService_Dia, that service schedules two daily repeating
 * alarms for 07:00, firing them enqueues job 22 for Feed_Dia, and Feed_Dia posts notification 200
 * only in the morning. Tests move the clock by changing the default time zone rather than the
 * time, so at must run before the work it checks. reset restores this shared static state after
 * every test.
 */
package com.melmedor.figurinhasromanticasparanamorados.dia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.job.JobScheduler;
import android.content.Intent;
import android.os.Looper;

import androidx.core.app.JobIntentService;

import com.melmedor.figurinhasromanticasparanamorados.figurinhas.EntryActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.util.ReflectionHelpers;

import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class DiaTest {
    /**
     * Captured at construction, before any test calls at, so reset can restore the real zone.
     */
    private final TimeZone zone = TimeZone.getDefault();
    private final Application app = RuntimeEnvironment.getApplication();
    private final JobScheduler jobs = app.getSystemService(JobScheduler.class);

    @After
    public void reset() {
        TimeZone.setDefault(zone);
        // JobIntentService keeps the JobScheduler of the first context it saw; each test has a new app.
        ReflectionHelpers.<Map<?, ?>>getStaticField(JobIntentService.class, "sClassWorkEnqueuer").clear();
    }

    /** Sets the default time zone so that the real clock reads hour:30 now. */
    private static void at(int hour) {
        long day = 86_400_000L;
        // The offset makes local time equal hour:30, and floorMod keeps it within one day.
        // Example: UTC 20:00 with hour 7 gives 27,000,000 minus 72,000,000, which wraps to
        // 41,400,000 ms (+11.5 h).
        long offset = Math.floorMod(hour * 3_600_000L + 1_800_000L - System.currentTimeMillis(), day);
        // Offsets above half a day become negative, keeping the zone within plus or minus 12
        // hours.
        TimeZone.setDefault(new SimpleTimeZone((int) (offset > day / 2 ? offset - day : offset), "test"));
    }

    private List<ScheduledAlarm> scheduleAlarms() {
        // Calls onHandleWork directly, so the work runs synchronously without going through the
        // job queue.
        Robolectric.buildService(MyService_Dia.class).create().get().onHandleWork(new Intent());
        return shadowOf(app.getSystemService(AlarmManager.class)).getScheduledAlarms();
    }

    private String pendingJob(int id) {
        return jobs.getPendingJob(id).getService().getClassName();
    }

    private static void assertDailyAt7(List<ScheduledAlarm> alarms, int daysAhead) {
        Calendar want = Calendar.getInstance();
        want.add(Calendar.DAY_OF_YEAR, daysAhead);
        want.set(Calendar.HOUR_OF_DAY, 7);
        want.set(Calendar.MINUTE, 0);
        want.set(Calendar.SECOND, 0);
        // Expects exactly two alarms, and each must match the same time and interval.
        assertEquals(2, alarms.size());
        for (ScheduledAlarm alarm : alarms) {
            // The MILLISECOND field of want keeps the current milliseconds, so both sides are
            // compared in whole seconds.
            assertEquals(want.getTimeInMillis() / 1000, alarm.getTriggerAtMs() / 1000);
            assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        }
    }

    @Test
    public void startEnqueuesTheDailyAlarmJob() {
        Robolectric.buildActivity(EntryActivity.class).setup();
        assertEquals(MyService_Dia.class.getName(), pendingJob(11));
    }

    @Test
    public void serviceSchedulesTwoDailyAlarmsAt7Once() {
        at(12);
        List<ScheduledAlarm> today = scheduleAlarms();
        // At 12:30 the expected trigger is 07:00 of the same day, even though that time has
        // passed.
        assertDailyAt7(today, 0);
        at(7);
        // A second run at 07:30 must leave the alarms scheduled at 12:30 unchanged, not move them
        // to tomorrow.
        assertEquals(today, scheduleAlarms());
    }

    @Test
    public void serviceAt7SchedulesTomorrow() {
        at(7);
        assertDailyAt7(scheduleAlarms(), 1);
    }

    @Test
    public void receiverReschedulesAfterBootAndFeedsWhenTheAlarmFires() throws Exception {
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        // The broadcast reaches its receiver only once the main looper is idled.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MyService_Dia.class.getName(), pendingJob(11));
        // A boot only reschedules the alarms; the feed job must not be enqueued until an alarm
        // fires.
        assertNull(jobs.getPendingJob(22));

        for (ScheduledAlarm alarm : scheduleAlarms()) {
            // Sending each alarm's PendingIntent simulates the alarm going off.
            alarm.operation.send();
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Feed_Dia.class.getName(), pendingJob(22));
    }

    private Notification feed(int hour) {
        at(hour);
        Robolectric.buildService(Feed_Dia.class).create().get().onHandleWork(new Intent());
        return shadowOf(app.getSystemService(NotificationManager.class)).getNotification(200);
    }

    @Test
    public void feedPostsTheNotificationAt7ThatOpensTheApp() throws Exception {
        Notification n = feed(7);
        String text = "Surpreenda o crush com estas figurinhas\uD83D\uDE0D";
        assertEquals("myChannel", n.getChannelId());
        assertEquals("Bom Dia!!!", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(text, n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(text + " ...", n.extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString());
        assertEquals(Notification.FLAG_AUTO_CANCEL, n.flags & Notification.FLAG_AUTO_CANCEL);

        // Tapping the notification must start EntryActivity, which enqueues the alarm job again.
        n.contentIntent.send();
        assertEquals(EntryActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void feedPostsNothingOutsideTheMorningWindow() {
        // At 09:30 Feed_Dia must post no notification, so the lookup of id 200 finds none.
        assertNull(feed(9));
    }
}

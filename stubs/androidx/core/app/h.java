// Stand-in: Feed_Dia imports NotificationCompat's Builder and BigTextStyle under the names h.c_2 and
// h.b_2, which androidx.core does not serve; these hand each call on to androidx.core.app.NotificationCompat.
package androidx.core.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;

public class h {

    public static class b_2 {
        final NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle();

        public void a(CharSequence text) {
            style.bigText(text);
        }
    }

    public static class c_2 {
        private final NotificationCompat.Builder builder;

        public c_2(Context context, String channelId) {
            builder = new NotificationCompat.Builder(context, channelId);
        }

        public void c(CharSequence ticker) {
            builder.setTicker(ticker);
        }

        public void a(long when) {
            builder.setWhen(when);
        }

        public void b(boolean showWhen) {
            builder.setShowWhen(showWhen);
        }

        public void b(CharSequence title) {
            builder.setContentTitle(title);
        }

        public void a(CharSequence text) {
            builder.setContentText(text);
        }

        public c_2 a(b_2 style) {
            builder.setStyle(style.style);
            return this;
        }

        public void a(int icon) {
            builder.setSmallIcon(icon);
        }

        public void a(Bitmap icon) {
            builder.setLargeIcon(icon);
        }

        public void c(boolean autoCancel) {
            builder.setAutoCancel(autoCancel);
        }

        public void a(boolean onlyAlertOnce) {
            builder.setOnlyAlertOnce(onlyAlertOnce);
        }

        public void a(PendingIntent intent) {
            builder.setContentIntent(intent);
        }

        public Notification a() {
            return builder.build();
        }
    }
}

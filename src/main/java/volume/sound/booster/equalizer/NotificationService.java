/*
 * Acts as a short-lived service that turns start intents into a stored boost value and a status
 * notification. onStartCommand reads the action: start saves boost 100, stop saves 0, and init
 * only reflects the stored value. Each then posts the notification through sendNotification, and
 * the notification's button sends the opposite action back to this same service. After handling
 * the intent, the service starts VolumeBoosterService and stops itself. The static serviceOn and
 * notifyText carry state from onStartCommand into sendNotification.
 */
package volume.sound.booster.equalizer;

import android.annotation.SuppressLint;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import com.example.d.myapplication.R;

//This is class for notification bar
public class NotificationService extends Service {
    /**
     * Fired after a start or stop action so an open screen can refresh; init does not fire it.
     */
    public interface NotificationUpdate {
        public void onNotificationUpdate();
    }

    /**
     * Static and set from outside; when it is null, nothing is told.
     */
    public static NotificationUpdate notificationUpdate;
    public static final String ACTION_INIT = "action_init";
    public static final String ACTION_START = "action_start";
    public static final String ACTION_STOP = "action_stop";
    /**
     * Chooses the notification's icons, and which action its button sends.
     */
    private static boolean serviceOn = false;
    /**
     * Set before each sendNotification call and used as both the short and the expanded text.
     */
    private static String notifyText = "";
    private SharedPreferences mySettings = null;

    @Override
    public IBinder onBind(Intent intent) {
        // The service is only started, never bound.
        return null;
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onCreate() {
        // The "boost" value lives in this file.
        mySettings = getSharedPreferences("VATSpkPro", MODE_PRIVATE);
    }

    //this will save the given value as boost
    private void saveBoost(final int b) {
        SharedPreferences.Editor editor = mySettings.edit();
        editor.putInt("boost", b);
        // commit writes synchronously, so the value is saved before the notification and listener
        // run.
        editor.commit();
    }




    //here we will set notification text and value for boost
    //State can be Start and Stop
    //Start and Stop based on the state it will show OFF or ON
    @Override
    public int onStartCommand(final Intent intent, final int flags, final int startId) {
        // A null intent, as on a sticky restart, skips everything except stopSelf.
        if (intent != null) {
            final String action = intent.getAction();
            if (action != null) {
                // Only the init branch uses this: a stored 0 shows OFF, and any other value shows
                // that percent, for example 60 gives "Boost: 60%".
                final int boost = mySettings.getInt("boost", 0);
                if (action.equalsIgnoreCase(ACTION_START)) {
                    serviceOn = true;
                    saveBoost(100);
                    notifyText = "Boost: 100%";
                    sendNotification();
                    if (notificationUpdate != null) {
                        notificationUpdate.onNotificationUpdate();
                    }
                } else if (action.equalsIgnoreCase(ACTION_STOP)) {
                    serviceOn = false;
                    saveBoost(0);
                    notifyText = "Boost: OFF";
                    sendNotification();
                    if (notificationUpdate != null) {
                        notificationUpdate.onNotificationUpdate();
                    }
                } else if (action.equalsIgnoreCase(ACTION_INIT)) {
                    serviceOn = true;
                    // The final state is on only when the stored boost is above zero.
                    serviceOn = boost > 0;
                    notifyText = "Boost: " + (boost > 0 ? (boost + "%") : "OFF");
                    sendNotification();
                }
            }
            // Runs for any non-null intent, even one with no action or an unknown action.
            startService(new Intent(this, VolumeBoosterService.class));
        }
        // Stops right away; the notification stays posted, and its button restarts this service
        // with a new action.
        stopSelf();
        return START_STICKY;
    }

    @SuppressLint("InlinedApi")
    private void sendNotification() {
        final Intent pauseIntent = new Intent(this, NotificationService.class);
        // The button toggles: while on it sends stop, and while off it sends start.
        pauseIntent.setAction(serviceOn ? ACTION_STOP : ACTION_START);
        final PendingIntent pausePendingIntent =
                PendingIntent.getService(this, 0, pauseIntent, 0);
         // Android Wear specific extender for actions - these appear only on Android Wear devices
        NotificationCompat.Action action ;

        // This watch action and the phone action below show the same state and share one
        // PendingIntent.
        if(serviceOn){
              action = new NotificationCompat.Action(R.drawable.watch_on, "ON",
                    pausePendingIntent);

        }else {
            action = new NotificationCompat.Action(R.drawable.watch_off, "OFF",
                    pausePendingIntent);
        }


        NotificationCompat.Builder
                builder =
                new NotificationCompat.Builder(this)
                        .setSmallIcon(R.drawable.icon)
                        .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.icon))
                        .setContentTitle("Speaker Booster Pro")
                        .setContentText(notifyText)

                        .extend(new NotificationCompat.WearableExtender()
                                .addAction(action)
                                .setBackground(BitmapFactory.decodeResource(getResources(), R.drawable.bgmain)))

                        .setStyle(new NotificationCompat.BigTextStyle()
                                .bigText(notifyText))


                        .setDefaults(NotificationCompat.DEFAULT_LIGHTS);

        // The phone action shows only an icon, with no label.
        if (serviceOn) {
            builder.addAction(R.drawable.on, "",
                    pausePendingIntent);
        } else {
            builder.addAction(R.drawable.off, "",
                    pausePendingIntent);
        }

        {
            // Tapping the notification body opens StartActivity in a fresh task and clears any
            // task that app had.
            Intent intent = new Intent(this, StartActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            PendingIntent pi = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            builder.setContentIntent(pi);
        }

        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // A fixed ID means each call replaces the earlier notification instead of adding another.
        notificationManager.notify(710927, builder.build());
    }

    //starts this service with the given action
    public static void start(final Context context, final String actionFlag) {
        Intent intent = new Intent(context, NotificationService.class);
        intent.setAction(actionFlag);
        context.startService(intent);
    }
}

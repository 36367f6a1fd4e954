/*
 * Sets the music stream volume and drives a LoudnessEnhancer for the boost, saving the boost under
 * "boost" in the "VATSpkPro" preferences. The static init fills the AudioManager, preferences and
 * enhancer that setVolume and onStartCommand share, so init must run before setVolume. The
 * enhancer is made once per process. Starting the service reapplies whatever boost is saved.
 */
package volume.sound.booster.equalizer;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.audiofx.LoudnessEnhancer;
import android.os.IBinder;

// Applies the volume and the boost to the sound: the boost drives a LoudnessEnhancer on the global
// output mix, which lives as long as the process that this service keeps running.
public class VolumeBoosterService extends Service {
    /** Gain at 100% boost, in millibels. */
    private static final int MAX_GAIN_MB = 2000;

    private static AudioManager audioManager;
    private static SharedPreferences mySettings;
    static LoudnessEnhancer enhancer;

    public static void init(Context context) {
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        mySettings = context.getSharedPreferences("VATSpkPro", Context.MODE_PRIVATE);
        // Later init calls keep the existing enhancer, so its gain and enabled state survive.
        if (enhancer == null) {
            // Session 0 is the global output mix.
            enhancer = new LoudnessEnhancer(0);
        }
    }

    //sets the music stream to volume percent of its maximum and applies and saves the boost
    public static void setVolume(int volume, int boost) {
        int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // Converts percent to volume steps, rounding half up: volume 80 with a maximum of 15 gives
        // 12.0, so 12; volume 50 gives 7.5, so 8. Flag 0 shows no system volume UI.
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, Math.round(volume * max / 100f), 0);
        applyBoost(boost);
        mySettings.edit().putInt("boost", boost).apply();
    }

    private static void applyBoost(int boost) {
        // Gain is in integer millibels: boost 60 gives 60 * 2000 / 100 = 1200.
        enhancer.setTargetGain(boost * MAX_GAIN_MB / 100);
        // A zero boost disables the effect rather than leaving it running at 0 mB gain.
        enhancer.setEnabled(boost > 0);
    }

    //applies the saved boost, which the notification's toggle has just changed
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Calls init because a process the system has restarted starts with empty static fields.
        init(this);
        applyBoost(mySettings.getInt("boost", 0));
        // START_STICKY asks the system to recreate the service after it is killed, and that run
        // reapplies the saved boost.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}

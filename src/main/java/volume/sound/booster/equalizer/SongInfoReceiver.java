/*
 * Registers a single receiver for the stock music player's meta-change and play-state broadcasts
 * and passes the artist and track extras of each broadcast to a callback. The one live receiver
 * sits in a static field that init and stop share. init always unregisters the previous receiver
 * first, so only the latest listener hears anything.
 */
package volume.sound.booster.equalizer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

// Hands the artist and track of the music players' metadata broadcasts to a listener.
public class SongInfoReceiver extends BroadcastReceiver {
    public interface OnMetaChanged {
        public void onMetaChanged(String artist, String track);
    }

    private static SongInfoReceiver registered;
    private final OnMetaChanged listener;

    private SongInfoReceiver(OnMetaChanged listener) {
        this.listener = listener;
    }

    public static void init(Context context, OnMetaChanged listener) {
        // Without this, a second init would leave the first receiver registered, and each
        // broadcast would reach two listeners.
        stop(context);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.android.music.metachanged");
        filter.addAction("com.android.music.playstatechanged");
        registered = new SongInfoReceiver(listener);
        context.registerReceiver(registered, filter);
    }

    //called several times in a row, so it is harmless when nothing is registered
    public static void stop(Context context) {
        if (registered != null) {
            try {
                context.unregisterReceiver(registered);
            } catch (IllegalArgumentException e) {
                // registered with a context that is gone
            }
            // The field is cleared even when unregistering threw, so any later stop does nothing.
            registered = null;
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Extras that are missing arrive as null. Play-state broadcasts are forwarded the same
        // way, so the listener must accept null for either value.
        listener.onMetaChanged(intent.getStringExtra("artist"), intent.getStringExtra("track"));
    }
}

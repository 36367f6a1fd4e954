/*
 * Holds no state; its constructor ignores the given context entirely.
 */
package volume.sound.booster.equalizer;

import android.content.Context;

//MainActivity only constructs it; rating goes through the drawer and the exit dialog
public class AppRater {
    public AppRater(Context context) {
    }
}

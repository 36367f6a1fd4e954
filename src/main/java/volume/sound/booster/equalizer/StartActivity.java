/*
 * Routes each launch: the first run opens PolicyActivity and later runs open Splash2Activity, and
 * this activity finishes itself in both cases so it never stays on the back stack.
 */
package volume.sound.booster.equalizer;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.facebook.ads.AdSettings;

public class StartActivity extends Activity {

    SharedPreferences prefs = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        AdSettings.addTestDevice("YOUR_TEST_DEVICE_HASH");

        prefs = getSharedPreferences("MyPrefsplash",  MODE_PRIVATE);
        super.onCreate(savedInstanceState);


        // The policy screen is shown only on the first launch.
        if(prefs.getBoolean("firstrun", true)){
            // The flag is cleared before the policy screen opens, so any later launch goes to the
            // splash even if the policy screen was left early.
            prefs.edit().putBoolean("firstrun", false).apply();

            Intent policyIntent = new Intent(StartActivity.this,PolicyActivity.class);
            startActivity(policyIntent);
        }
        else{

            Intent mainIntent = new Intent(StartActivity.this,Splash2Activity.class);
            startActivity(mainIntent);
        }

        finish();
    }


}

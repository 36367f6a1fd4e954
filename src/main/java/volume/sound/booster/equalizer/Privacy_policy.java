/*
 * An activity with no logic of its own: the policy text lives in the layout it inflates.
 */
package volume.sound.booster.equalizer;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.example.d.myapplication.R;

//shows the app's privacy policy
public class Privacy_policy extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate must come first so that AppCompat's window is ready for setContentView.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy);
    }
}

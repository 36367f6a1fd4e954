/*
 * Shows the policy screen. The underlined privacy link opens Privacy_policy on top of this screen.
 * The start button goes on to Splash2Activity and finishes this activity, so Back does not return
 * to it.
 */
package volume.sound.booster.equalizer;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.example.d.myapplication.R;

public class PolicyActivity extends AppCompatActivity {
    LinearLayout start_splash;
    TextView textpolicyprivacy;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_policy);
        textpolicyprivacy = findViewById(R.id.textpolicyprivacy);
        // Adds the underline flag to the existing paint flags without clearing the others.
        textpolicyprivacy.setPaintFlags(textpolicyprivacy.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        textpolicyprivacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This activity is not finished here, so Back from the policy page returns to this
                // screen.
                startActivity(new Intent(PolicyActivity.this, Privacy_policy.class));
            }
        });

        start_splash = findViewById(R.id.start_splash);
        start_splash.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(PolicyActivity.this, Splash2Activity.class);
                startActivity(intent);
                PolicyActivity.this.finish();
            }
        });
    }
}

/*
 * Robolectric tests of the screens before the main one. They cover the first-run choice between
 * the policy screen and the splash, the policy screen's link and start button, the privacy policy
 * text, and the splash's alternating ad networks. Robolectric resets preferences between tests, so
 * each test starts as a fresh install, while launches within one test share the preferences files.
 * launch idles three simulated seconds so delayed starts and posted ad errors run before the
 * checks.
 */
package volume.sound.booster.equalizer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.d.myapplication.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartupTest {
    private final Context app = RuntimeEnvironment.getApplication();

    private Activity launch(Class<? extends Activity> screen) {
        Activity activity = Robolectric.buildActivity(screen).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return activity;
    }

    private static void assertOpened(Class<?> expected, Activity from) {
        // Throws NullPointerException if nothing was started, which fails the test.
        Intent next = shadowOf(from).getNextStartedActivity();
        // Compares the explicit target class, package included.
        assertEquals(new ComponentName(from, expected), next.getComponent());
    }

    @Test
    public void firstLaunchOpensPolicyAndLaterLaunchesOpenSplash() {
        Activity first = launch(StartActivity.class);
        // The first run goes to the policy screen and stores firstrun false in "MyPrefsplash".
        assertOpened(PolicyActivity.class, first);
        assertTrue(first.isFinishing());
        assertFalse(app.getSharedPreferences("MyPrefsplash", Context.MODE_PRIVATE).getBoolean("firstrun", true));

        Activity later = launch(StartActivity.class);
        // With firstrun false, the launch goes straight to the splash.
        assertOpened(Splash2Activity.class, later);
        assertTrue(later.isFinishing());
    }

    @Test
    public void policyLinkOpensPrivacyPolicyAndStartOpensSplash() {
        Activity policy = launch(PolicyActivity.class);
        TextView link = policy.findViewById(R.id.textpolicyprivacy);
        // The link must be drawn underlined, through the paint flag.
        assertTrue((link.getPaintFlags() & Paint.UNDERLINE_TEXT_FLAG) != 0);
        link.performClick();
        assertOpened(Privacy_policy.class, policy);

        policy.findViewById(R.id.start_splash).performClick();
        assertOpened(Splash2Activity.class, policy);
        assertTrue(policy.isFinishing());
    }

    @Test
    public void privacyPolicyShowsPolicyText() {
        Activity screen = launch(Privacy_policy.class);
        ViewGroup content = screen.findViewById(android.R.id.content);
        // The layout's root is the content frame's first child, and the policy TextView is the
        // root's first child.
        TextView text = (TextView) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
        assertEquals(screen.getString(R.string.privacy_policy_text), text.getText().toString());
        assertTrue(text.isShown());
    }

    @Test
    public void splashTakesTurnsBetweenNetworksThenOpensMain() {
        SharedPreferences turn = app.getSharedPreferences("showintersplash", Context.MODE_PRIVATE);
        // AdMob's turn: no fill, the main screen opens and Facebook has the next turn.
        Activity splash = launch(Splash2Activity.class);
        assertOpened(MainActivity.class, splash);
        // The splash finishes after handing over, so it leaves the back stack.
        assertTrue(splash.isFinishing());
        assertFalse(turn.getBoolean("showintersplash", true));

        // Facebook's turn online: its error opens the main screen and AdMob has the next turn.
        splash = launch(Splash2Activity.class);
        assertOpened(MainActivity.class, splash);
        assertTrue(turn.getBoolean("showintersplash", false));

        // Facebook's turn offline keeps the turn and opens the main screen at once.
        turn.edit().putBoolean("showintersplash", false).commit();
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        splash = launch(Splash2Activity.class);
        assertOpened(MainActivity.class, splash);
        assertFalse(turn.getBoolean("showintersplash", true));
    }
}

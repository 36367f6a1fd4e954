/*
 * Robolectric tests that drive the main screen through its views, then check the state the app
 * leaves behind. That state is the shared AudioManager, the "VATSpkPro" preferences,
 * VolumeBoosterService's static enhancer, the posted notification, and the activities, dialogs and
 * toasts the app starts. Robolectric runs no started service on its own, so runStartedServices
 * plays them before any notification check. The main looper is paused, so posted work, broadcasts
 * and animations happen only when idle advances the clock.
 */
package volume.sound.booster.equalizer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import com.example.d.myapplication.R;
import com.google.android.material.navigation.NavigationView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {
    /**
     * The six preset captions. assertHighlighted expects exactly the given one to be orange and
     * the rest white, or all of them white when given 0, which matches no id.
     */
    private static final int[] PRESET_LABELS = {R.id.muteTextView, R.id.normalTextView, R.id.maxTextView,
            R.id.a100aTextView, R.id.a130aTextView, R.id.a160aTextView};

    /**
     * This is the same Application as the activity under test, with the same AudioManager and
     * preferences files, so the app's writes are visible here.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
    /**
     * The same file the service saves the boost in.
     */
    private final SharedPreferences settings = app.getSharedPreferences("VATSpkPro", Context.MODE_PRIVATE);

    /**
     * Runs every task posted to the main looper within the next millis of simulated time.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Draws frames for a second: the drawer slides as it is drawn, as on a device. */
    private static void animate(MainActivity main) {
        View view = main.getWindow().getDecorView();
        Canvas canvas = new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888));
        // Sixty frames 16 ms apart is about one second at 60 frames per second. Idling before each
        // draw lets the drawer's animation advance between frames.
        for (int frame = 0; frame < 60; frame++) {
            idle(16);
            view.draw(canvas);
        }
    }

    private static MainActivity launch() {
        // setup runs onCreate through onResume and makes the window visible, so views have real
        // sizes to touch. The 100 ms idle lets work posted during startup run.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(100);
        return main;
    }

    /** Runs the services that the app has started, as Android would. */
    private void runStartedServices() {
        Intent intent;
        // Loops until the queue is empty, so a service that another service started also runs.
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            try {
                // Assumes an explicit intent; an intent without a component would throw here.
                Class<? extends Service> service = Class.forName(intent.getComponent().getClassName()).asSubclass(Service.class);
                // Builds a fresh instance each time and calls onCreate, then onStartCommand with
                // flags 0 and start id 1.
                Robolectric.buildService(service, intent).create().startCommand(0, 1);
            } catch (ClassNotFoundException e) {
                throw new AssertionError(e);
            }
        }
    }

    private static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    private static void assertHighlighted(MainActivity main, int highlighted) {
        for (int label : PRESET_LABELS) {
            int color = ((TextView) main.findViewById(label)).getCurrentTextColor();
            // Orange "#ff6800" marks the active preset.
            assertEquals(Color.parseColor(label == highlighted ? "#ff6800" : "#ffffff"), color);
        }
    }

    private static int iconOf(ImageView view) {
        // Compares icons by the resource id the drawable was loaded from.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    private int musicVolume() {
        return audio.getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    private Notification notification() {
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Assumes there is a single notification, so get(0) is the app's own.
        return shadowOf(manager).getAllNotifications().get(0);
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are equal, and meta state is 0.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    /** Drags a finger around the knob's centre in 100 steps of half a degree, clockwise for +1; 0 holds it still. */
    private static void turn(View knob, double fromDegrees, int direction) {
        // The finger circles at radius cx / 2, a quarter of the width. Because y points down, a
        // growing angle moves clockwise on screen. From 10 degrees with direction 1, the finger
        // ends at 10 + 100 * 0.5 = 60 degrees, which is where the next call starts.
        float cx = knob.getWidth() / 2f, cy = knob.getHeight() / 2f, r = cx / 2;
        for (int i = 1; i <= 100; i++) {
            double theta = Math.toRadians(fromDegrees + direction * i * 0.5);
            touch(knob, MotionEvent.ACTION_MOVE, cx + r * (float) Math.cos(theta), cy + r * (float) Math.sin(theta));
        }
    }

    @Test
    public void knobDragSetsMusicVolumeToItsPercent() {
        MainActivity main = launch();
        // Starts from a known volume with zero boost; null stands in for the clicked view.
        main.onNormalClicked(null);
        View knob = main.findViewById(R.id.potentiometerView);
        // Clockwise all the way: the knob reaches its top, 100%.
        touch(knob, MotionEvent.ACTION_DOWN, knob.getWidth() * 0.75f, knob.getHeight() / 2f);
        // A 50-degree sweep is expected to reach the knob's end stop.
        turn(knob, 10, 1);
        assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), musicVolume());
        assertEquals("Volume: 100%   Boost: 0%", text(main, R.id.infoTextView));
        // At 100% volume with no boost, no preset caption is orange.
        assertHighlighted(main, 0);
        // A finger held still leaves the knob where it is.
        turn(knob, 60, 0);
        assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), musicVolume());
        // Anticlockwise all the way: 0%, and the volume icon turns off.
        turn(knob, 60, -1);
        assertEquals(0, musicVolume());
        assertEquals("Volume: 0%   Boost: 0%", text(main, R.id.infoTextView));
        assertEquals(R.drawable.ic_volume_off_24dp, iconOf(main.findViewById(R.id.iccvolume)));
    }

    @Test
    public void boostSliderAppliesAndSavesTheBoost() {
        MainActivity main = launch();
        // Runs the service started at launch, so the notification exists before the slider changes
        // it.
        runStartedServices();
        SeekBar slider = main.findViewById(R.id.boostSeekBar);
        // A tap at three quarters of the width lands near progress 75. The bar's padding shifts
        // it, so only the range 51 to 99 is asserted.
        touch(slider, MotionEvent.ACTION_DOWN, slider.getWidth() * 0.75f, slider.getHeight() / 2f);
        touch(slider, MotionEvent.ACTION_UP, slider.getWidth() * 0.75f, slider.getHeight() / 2f);
        int boost = slider.getProgress();
        assertTrue(boost > 50 && boost < 100);
        assertEquals(boost, settings.getInt("boost", -1));
        // The gain is 20 mB per percent, the service's boost * 2000 / 100; for example, boost 75
        // gives 1500.
        assertEquals(boost * 20, (int) VolumeBoosterService.enhancer.getTargetGain());
        assertTrue(VolumeBoosterService.enhancer.getEnabled());
        assertTrue(text(main, R.id.infoTextView).endsWith("Boost: " + boost + "%"));
        // The notification follows once the finger lifts.
        runStartedServices();
        assertEquals("Boost: " + boost + "%", notification().extras.getString(Notification.EXTRA_TEXT));

        // x 0 sits at the very start of the bar, so progress and the saved boost become 0 and the
        // enhancer is switched off.
        touch(slider, MotionEvent.ACTION_DOWN, 0, slider.getHeight() / 2f);
        touch(slider, MotionEvent.ACTION_UP, 0, slider.getHeight() / 2f);
        assertEquals(0, settings.getInt("boost", -1));
        assertFalse(VolumeBoosterService.enhancer.getEnabled());
    }

    @Test
    public void presetsApplySaveAndHighlight() {
        MainActivity main = launch();
        main.findViewById(R.id.a160aImageView).performClick();
        // The a160a preset is expected to give full volume and boost 60, so the gain is 60 * 20 =
        // 1200 mB.
        assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), musicVolume());
        assertEquals(60, settings.getInt("boost", -1));
        assertEquals(60, ((SeekBar) main.findViewById(R.id.boostSeekBar)).getProgress());
        assertEquals(1200, (int) VolumeBoosterService.enhancer.getTargetGain());
        assertHighlighted(main, R.id.a160aTextView);
        runStartedServices();
        assertEquals("Boost: 60%", notification().extras.getString(Notification.EXTRA_TEXT));

        main.findViewById(R.id.normalImageView).performClick();
        // Normal is 80% of the maximum, rounded as setVolume rounds: a maximum of 15 gives 12.
        assertEquals(Math.round(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC) * 0.8f), musicVolume());
        assertHighlighted(main, R.id.normalTextView);

        main.findViewById(R.id.muteImageView).performClick();
        // Mute sets the volume to 0, which also switches the volume icon off.
        assertEquals(0, musicVolume());
        assertEquals(R.drawable.ic_volume_off_24dp, iconOf(main.findViewById(R.id.iccvolume)));

        // After a restart the current volume and the saved boost pick the preset.
        main.findViewById(R.id.a130aImageView).performClick();
        // The new activity reads the volume from the shared AudioManager and the boost from
        // preferences to choose which preset to highlight.
        assertHighlighted(launch(), R.id.a130aTextView);
    }

    @Test
    public void notificationToggleSwitchesTheBoost() throws Exception {
        MainActivity main = launch();
        runStartedServices();
        Notification shown = notification();
        assertEquals("Boost: OFF", shown.extras.getString(Notification.EXTRA_TEXT));
        // getSavedIntent unwraps the PendingIntent. Tapping the notification opens StartActivity,
        // where the launch chain begins, not MainActivity.
        Intent open = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(new ComponentName(app, StartActivity.class), open.getComponent());

        // The toggle turns the boost on, then off again.
        for (int expected : new int[] {100, 0}) {
            // send() only queues the service start; runStartedServices then runs it.
            notification().actions[0].actionIntent.send();
            runStartedServices();
            assertEquals(expected, settings.getInt("boost", -1));
            assertEquals(expected > 0, VolumeBoosterService.enhancer.getEnabled());
            assertEquals(expected * 20, (int) VolumeBoosterService.enhancer.getTargetGain());
            assertEquals(expected > 0 ? "Boost: 100%" : "Boost: OFF", notification().extras.getString(Notification.EXTRA_TEXT));
            assertEquals(expected > 0 ? R.drawable.on : R.drawable.off, notification().actions[0].icon);
            // The screen that is already open follows the toggle: its slider and info text match
            // without a relaunch.
            assertEquals(expected, ((SeekBar) main.findViewById(R.id.boostSeekBar)).getProgress());
            assertTrue(text(main, R.id.infoTextView).endsWith("Boost: " + expected + "%"));
        }
    }

    @Test
    public void songInfoShowsAndComesBackAfterAVolumeChange() {
        // The user has been away, in the music player, and comes back.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().pause().stop().restart().start().resume().get();
        // The extra keys match what SongInfoReceiver reads.
        Intent meta = new Intent("com.android.music.metachanged").putExtra("artist", "Artist").putExtra("track", "Track");
        app.sendBroadcast(meta);
        // Broadcasts are delivered through the main looper, so nothing arrives until it idles.
        idle(10);
        assertEquals("Track", text(main, R.id.infoTextView));
        assertEquals("Artist", text(main, R.id.infoTextViewtow));

        main.onNormalClicked(null);
        // A volume change briefly replaces the track with the volume text, which should give way
        // to the track within two seconds.
        assertEquals("Volume: 80%   Boost: 0%", text(main, R.id.infoTextView));
        idle(2000);
        assertEquals("Track", text(main, R.id.infoTextView));

        // Once the receiver is unregistered, a new track name never reaches the screen.
        SongInfoReceiver.stop(main);
        app.sendBroadcast(meta.putExtra("track", "Other"));
        idle(10);
        assertEquals("Track", text(main, R.id.infoTextView));
    }

    @Test
    public void drawerOpensClosesAndItsItemsOpenTheirScreens() {
        MainActivity main = launch();
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        // navtogle toggles the drawer, and animate gives the slide its frames before isDrawerOpen
        // is checked.
        main.findViewById(R.id.navtogle).performClick();
        animate(main);
        assertTrue(drawer.isDrawerOpen(Gravity.START));
        main.findViewById(R.id.navtogle).performClick();
        animate(main);
        assertFalse(drawer.isDrawerOpen(Gravity.START));

        NavigationView nav = main.findViewById(R.id.nav_view);
        // performIdentifierAction with flags 0 runs the item as a tap would.
        nav.getMenu().performIdentifierAction(R.id.nav_share, 0);
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the share intent as its EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=" + app.getPackageName()));

        nav.getMenu().performIdentifierAction(R.id.rate_us, 0);
        assertEquals("market://details?id=" + app.getPackageName(), shadowOf(main).getNextStartedActivity().getDataString());
        nav.getMenu().performIdentifierAction(R.id.More_apps, 0);
        // More apps opens the developer store link from resources, while Privacy Policy opens its
        // activity by class.
        assertEquals(main.getString(R.string.devlopper_store), shadowOf(main).getNextStartedActivity().getDataString());
        nav.getMenu().performIdentifierAction(R.id.Privacy_Policy, 0);
        assertEquals(new ComponentName(app, Privacy_policy.class), shadowOf(main).getNextStartedActivity().getComponent());
    }

    @Test
    public void moreAppsOpenTheirStoreLinksOrSaySoWhenNothingCan() {
        MainActivity main = launch();
        // moreappss shows a dialog listing apps, and each entry opens its own appurl resource.
        main.findViewById(R.id.moreappss).performClick();
        Dialog apps = ShadowDialog.getLatestDialog();
        assertTrue(apps.isShowing());
        apps.findViewById(R.id.app_3).performClick();
        assertEquals(main.getString(R.string.appurl_3), shadowOf(main).getNextStartedActivity().getDataString());

        // With checkActivities on, Robolectric throws ActivityNotFoundException for an intent
        // nothing can handle. app_6 therefore takes the failure path, and the toast text is
        // asserted exactly, leading space included.
        shadowOf(app).checkActivities(true);
        apps.findViewById(R.id.app_6).performClick();
        assertEquals(" unable to find market app", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void playerButtonOpensTheMusicPlayerOnlineAndOffline() {
        MainActivity main = launch();
        main.findViewById(R.id.playImageView).performClick();
        // Robolectric reports an active network by default, so this is the online case. The player
        // still opens, and isplayerbtn ends up false.
        assertEquals("android.intent.action.MUSIC_PLAYER", shadowOf(main).getNextStartedActivity().getAction());
        assertFalse(Adsmethod.isplayerbtn);

        // A null active network makes the app see no connection, and the player must still open.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        main.findViewById(R.id.playImageView).performClick();
        assertEquals("android.intent.action.MUSIC_PLAYER", shadowOf(main).getNextStartedActivity().getAction());
    }

    @Test
    public void backClosesTheDrawerThenAsksBeforeExiting() {
        MainActivity main = launch();
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        // openDrawer followed by animate stands in for a swipe. The first back press must close
        // the drawer rather than show the exit dialog.
        drawer.openDrawer(Gravity.START);
        animate(main);
        main.onBackPressed();
        animate(main);
        assertFalse(drawer.isDrawerOpen(Gravity.START));

        main.onBackPressed();
        // The second press, with the drawer shut, opens the exit dialog with its rating view
        // shown.
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing());
        assertTrue(exit.findViewById(R.id.rating).isShown());
        exit.findViewById(R.id.cancel_exitapp).performClick();
        assertFalse(exit.isShowing());
        // Cancel only dismisses the dialog; the activity keeps running.
        assertFalse(main.isFinishing());

        main.onBackPressed();
        Dialog again = ShadowDialog.getLatestDialog();
        // Each back press builds a new dialog instead of showing the dismissed one again.
        assertNotSame(exit, again);
        again.findViewById(R.id.rateus_exitapp).performClick();
        assertEquals("market://details?id=" + app.getPackageName(), shadowOf(main).getNextStartedActivity().getDataString());

        main.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.exit_app).performClick();
        // Only the exit button finishes the activity.
        assertTrue(main.isFinishing());
    }

    @Test
    public void headsetWarningCanBeTurnedOff() {
        launch();
        // The headset warning is an AlertDialog expected at launch for as long as
        // "showPopupDialog" is not false.
        AlertDialog warning = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(warning.isShowing());
        warning.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle(10);
        assertFalse(warning.isShowing());
        // With a default of true, this passes whether the key is absent or true; it checks that
        // the negative button does not store false.
        assertTrue(settings.getBoolean("showPopupDialog", true));

        launch();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(10);
        // The positive button stores false, which turns the warning off.
        assertFalse(settings.getBoolean("showPopupDialog", true));

        // reset forgets earlier dialogs, so a null result proves the third launch showed none.
        ShadowAlertDialog.reset();
        launch();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void adTurnsAlternateAndTheAppGoesOnWithoutFill() {
        // "loadnativad" is expected to flip on each launch. It is false after the first launch,
        // which puts a Facebook banner in the adview container, and true after the second.
        SharedPreferences nativeTurn = app.getSharedPreferences("loadnativad", Context.MODE_PRIVATE);
        MainActivity main = launch();
        assertFalse(nativeTurn.getBoolean("loadnativad", true));
        assertTrue(((ViewGroup) main.findViewById(R.id.adview)).getChildAt(0) instanceof com.facebook.ads.AdView);
        launch();
        assertTrue(nativeTurn.getBoolean("loadnativad", false));

        // The interstitial turn flips on every third request alone; adCount is kept for the process.
        SharedPreferences turn = app.getSharedPreferences("showinter", Context.MODE_PRIVATE);
        StringBuilder flips = new StringBuilder();
        // Before each call the turn defaults to true, matching the read after it.
        for (int i = 0; i < 6; i++) {
            boolean before = turn.getBoolean("showinter", true);
            main.adsmethod.showIntestitialAds();
            flips.append(before != turn.getBoolean("showinter", true) ? 'F' : '.');
        }
        idle(100);
        // Which call flips depends on how many requests the process has already made, so all three
        // phases are allowed. For example, two earlier requests make the first call here the
        // third, giving "F..F..".
        assertTrue(flips.toString(), flips.toString().matches("..F..F|.F..F.|F..F.."));
        // Ad loads that fail must neither move the user to another screen nor close this one.
        assertNull(shadowOf(main).getNextStartedActivity());
        assertFalse(main.isFinishing());
    }
}

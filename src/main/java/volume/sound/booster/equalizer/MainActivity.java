/*
 * Main screen of a volume booster. A rotary potentiometer sets the music volume as a percent, a
 * seek bar sets a boost from 0 to 100, and both go together to VolumeBoosterService.setVolume,
 * after which updateVolumeInfo refreshes the text, arc bar and speaker icon. Six preset handlers
 * set fixed volume and boost pairs, and initButtons maps the current pair back to a highlighted
 * preset, so the screen agrees with changes made elsewhere, such as from the notification.
 * onResume reads the system music volume and registers the song receiver, and pause, stop and
 * destroy stop it again. Native ads from two providers alternate by launch and are shown inside
 * the exit dialog.
 */
package volume.sound.booster.equalizer;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;

import com.example.d.myapplication.R;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdView;
import com.google.android.ads.nativetemplates.NativeTemplateStyle;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.material.navigation.NavigationView;
import com.shinelw.library.ColorArcProgressBar;

public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener, View.OnClickListener {

    /**
     * Preferences file that holds the saved boost under "boost" and the "showPopupDialog" flag for
     * the headset hint.
     */
    private SharedPreferences mySettings;
    AudioManager mAudioManager;
    ImageView navbutton;
    KeyEvent eventplay, eventpause, eventnext, eventprevious;
    SharedPreferences prefs = null;
    private AppRater appRater = null;
    private String artist = null;
    /**
     * Boost percent in 0..100, the seek bar's range; restored from mySettings in onCreate and
     * re-read on each notification update.
     */
    private int boost = 0;
    private ImageButton playStoreBtn;
    private ImageView boostButton = null;
    private SeekBar boostSlider = null;
    /**
     * Posts updateRunnable so the track title comes back after a volume change has briefly
     * replaced it.
     */
    private Handler handler = null;
    private TextView infoTextView = null;
    private TextView infoTextViewtow = null;
    private LinearLayout adview, moreappss;
    private ImageView muteButton = null;
    private ImageView a100aImageView = null;
    private ImageView a130aImageView = null;
    private ImageView a160aImageView = null;
    private ImageView normalButton = null;
    private PotentiometerView potentiometer = null;
    private Runnable updateRunnable = null;
    private ColorArcProgressBar bar3;
    private TextView maxTextView, normalTextView, muteTextView, a100aTextView, a130aTextView, a160aTextView;
    private String track = null;
    private Dialog popupDialog;
    private View view;
    private ProgressBar myprogressBar;
    private AudioManager audio;
    private Vibrator vib = null;
    /**
     * Music volume as a percent in 0..100; the potentiometer holds ten times this value, so 80
     * here is 800 on the knob.
     */
    private int volume = 100;
    private int rateus = 1;
    DrawerLayout drawer;
    SharedPreferences sp;
    Adsmethod adsmethod;
    ImageView iccvolume;
    TextView titleapp;
    private NativeAd nativeAd;
    TemplateView templateView;
    private LinearLayout playImageView;
    private int numberofapps = 0;
    /**
     * Holder for the native ad views. It is moved into the exit dialog each time that dialog
     * opens, and because a view can have only one parent it must be detached before it is added
     * again.
     */
    public static LinearLayout contentmyadsexit;
    LinearLayout nativeAdContainer;
    /**
     * Set by the native ad load callbacks; openrateusDialog reads them to choose between the ad
     * and the rating bar.
     */
    boolean isnativefb = false;
    boolean isnativadmob = false;
    boolean isnativeload = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_new);

        // On Lollipop and later the layout extends under the status bar, and the bar is tinted
        // with the accent colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(getResources().getColor(R.color.colorAccent));
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.topMargin = 55;
        }

        // The callback given to Adsmethod opens the system music player; the play button in
        // onClick sets adsmethod.isplayerbtn before showing an interstitial instead of starting
        // the player itself.
        adsmethod = new Adsmethod(this, new InterAdListener() {
            @Override
            public void onClickShowPlayer() {
                startActivity(new Intent("android.intent.action.MUSIC_PLAYER"));
            }
        });
        adsmethod.InterstitialAdmob(this);

        contentmyadsexit=findViewById(R.id.contentmyadsexit);

        templateView = findViewById(R.id.my_template);
        nativeAdContainer = findViewById(R.id.native_ad_container);
        // A fresh install has no "loadnativad" key, so the default true makes the first launch use
        // AdMob. The flag is then flipped so the next launch uses the other provider.
        sp = getSharedPreferences("loadnativad", MODE_PRIVATE);
        // Alternate between AdMob and Facebook native ads on each launch
        if (sp.getBoolean("loadnativad", true)) {
            MsetNativeAds();

            sp.edit().putBoolean("loadnativad", false).apply();
        } else {

            fbnativad();
            sp.edit().putBoolean("loadnativad", true).apply();

        }

        // Integer.parseInt throws NumberFormatException if the num_apps string is not a plain
        // integer, which would end onCreate here.
        numberofapps = Integer.parseInt(getString(R.string.num_apps));

        adview = findViewById(R.id.adview);
        iccvolume = findViewById(R.id.iccvolume);
        playImageView = findViewById(R.id.playImageView);
        playImageView.setOnClickListener(this);
        moreappss = findViewById(R.id.moreappss);
        moreappss.setOnClickListener(this);
        adsmethod.admobAdaptiveCall(this, adview, this);

        drawer = findViewById(R.id.drawer_layout);
        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        navigationView.setItemIconTintList(null);


        vib = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

        audio = (AudioManager) this.getSystemService(Context.AUDIO_SERVICE);

        // Same file name as any other part of the app that reads the boost or popup flag; changing
        // it would lose saved settings.
        mySettings = getSharedPreferences("VATSpkPro", Context.MODE_PRIVATE);
        appRater = new AppRater(this);

        VolumeBoosterService.init(this);

        maxTextView = findViewById(R.id.maxTextView);
        normalTextView = findViewById(R.id.normalTextView);
        muteTextView = findViewById(R.id.muteTextView);
        a100aTextView = findViewById(R.id.a100aTextView);
        a130aTextView = findViewById(R.id.a130aTextView);
        a160aTextView = findViewById(R.id.a160aTextView);


        muteButton = findViewById(R.id.muteImageView);
        a100aImageView = findViewById(R.id.a100aImageView);
        a130aImageView = findViewById(R.id.a130aImageView);
        a160aImageView = findViewById(R.id.a160aImageView);
        bar3 = findViewById(R.id.bar3);
        navbutton=findViewById(R.id.navtogle);
        // One button both opens and closes the start drawer, depending on its current state.
        navbutton.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onClick(View v) {
                if (!drawer.isDrawerOpen(Gravity.START)) {

                    drawer.openDrawer(Gravity.START);
                } else {
                    drawer.closeDrawer(Gravity.START);
                }
            }
        });

        mAudioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        eventplay = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PLAY);
        eventpause = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PAUSE);
        eventnext = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_NEXT);
        eventprevious = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PREVIOUS);
        normalButton = findViewById(R.id.normalImageView);

        boostButton = findViewById(R.id.boostImageView);
        // Only the boost is restored here. Volume is read from the system music stream in
        // onResume, which always runs after onCreate.
        boost = mySettings.getInt("boost", 0);
        boostSlider = findViewById(R.id.boostSeekBar);
        // The max is set before the progress so that a saved boost of up to 100 is not clamped.
        boostSlider.setMax(100);
        boostSlider.setProgress(boost);
        // The listener is attached after the initial setProgress. Later programmatic setProgress
        // calls reach it with fromUser false and are ignored.
        boostSlider.setOnSeekBarChangeListener(new BoostSeekBarListener());

        potentiometer = findViewById(R.id.potentiometerView);
        potentiometer.setPotentiometerListener(new PotentiometerChangeListener());

        infoTextView = findViewById(R.id.infoTextView);
        infoTextViewtow = findViewById(R.id.infoTextViewtow);
        // Created on the main thread, so the posted runnable touches the text views on the UI
        // thread.
        handler = new Handler();
        updateRunnable = new UpdateRunnable();

        SongInfoReceiver.init(this, new SongMetaListener());

        NotificationService.start(this, "action_init");

        // Runs once per creation, so the headset hint can appear at most once per launch.
        checkExternealDevice();
    }

    /**
     * Loads a native ad from the Facebook ads library using the placement id in volume_fb_n. On
     * success it marks the ad as loaded, renders it with the library's default view and adds it to
     * nativeAdContainer at full width and 800 pixels high. Errors are ignored, so the flags stay
     * false and the exit dialog falls back to the rating bar.
     */
    void fbnativad() {
        nativeAd = new NativeAd(this, getString(R.string.volume_fb_n));
        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {
                isnativeload = true;
                isnativefb = true;
                // Render the Native Ad
                View adView = NativeAdView.render(MainActivity.this, nativeAd);
                nativeAdContainer.addView(adView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,800));
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });

        nativeAd.loadAd();
    }

    /**
     * Builds the AdMob unit id by appending the volume_n string to adsmethod.mypub. When the ad
     * loads, it goes into templateView with a default template style. Load failures are ignored,
     * so both flags stay false.
     */
    void MsetNativeAds() {
        String appid = adsmethod.mypub + getString(R.string.volume_n);

        AdLoader adLoader = new AdLoader.Builder(this, appid).forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                isnativeload = true;
                isnativadmob = true;
                NativeTemplateStyle styles = new NativeTemplateStyle.Builder().build();

                templateView.setStyles(styles);
                templateView.setNativeAd(unifiedNativeAd);

            }
        }).withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
            }
        }).withNativeAdOptions(new NativeAdOptions.Builder()
                .build()).build();

        adLoader.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Handles share, rate, more apps and privacy policy. The drawer is closed for every id, and
     * true is returned so the item counts as handled.
     */
    @Override
    public boolean onNavigationItemSelected(@NonNull final MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.nav_share) {
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            // The store link is built from the running package name, so it points at whatever
            // package this build installs as.
            String sAux = "Best Call recorder app download now. https://play.google.com/store/apps/details?id=" + MainActivity.this.getApplicationContext().getPackageName();
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Share App");
            sendIntent.putExtra(Intent.EXTRA_TEXT, sAux);
            sendIntent.setType("text/plain");
            startActivity(Intent.createChooser(sendIntent, "Share via"));
        } else if (id == R.id.rate_us) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getApplicationContext().getPackageName())));
        } else if (id == R.id.More_apps) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.devlopper_store))));

        } else if (id == R.id.Privacy_Policy) {
            Intent intent = new Intent(this, Privacy_policy.class);
            startActivity(intent);
        }

        drawer.closeDrawer(Gravity.START);
        return true;
    }

    public void showinfoex() {
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle("No external audio device was detected.");
        alert.setMessage("For maximum results, please plug-in your external speakers or headsets .Otherwise the effect from your device's speakers may not be that stunning.");
        alert.setPositiveButton("I know", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                SharedPreferences.Editor et = mySettings.edit();
                et.putBoolean("showPopupDialog", false);
                et.commit();
            }
        });
        alert.setNegativeButton("Got it!", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();
            }
        });
        AlertDialog dialog = alert.create();
        dialog.show();
    }

    /**
     * A null track or artist, as before any metadata has arrived, is shown as empty text rather
     * than leaving the volume line in place.
     */
    private void updateSongInfo() {
        String track = this.track;
        if (track == null)
            track = "";
        String artist = this.artist;
        if (artist == null)
            artist = "";
        this.infoTextView.setText(track);
        this.infoTextViewtow.setText(artist);
    }

    /**
     * Writes a line such as "Volume: 80%   Boost: 0%" over the track title and moves the arc bar
     * to the volume. When song info is known, any pending restore is removed and posted again, so
     * the title returns two seconds after the last change, not the first.
     */
    private void updateVolumeInfo() {
        this.infoTextView.setText("Volume: " + this.volume + "%" +
                "   Boost: " + this.boost + "%");
        bar3.setCurrentValues(this.volume);
        if (track != null || artist != null) {
            /* Update info */
            handler.removeCallbacks(updateRunnable);
            // restore song info after two seconds
            handler.postDelayed(updateRunnable, 2000L);
        }
        // The icon follows volume only here. The boost slider sets it from the boost after a drag.
        if (volume > 0) {
            seticcvolume(true);
        } else {
            seticcvolume(false);
        }
    }

    private void seticcvolume(boolean volumeOn) {
        if (volumeOn) {
            iccvolume.setImageResource(R.drawable.ic_volume_up_24dp);
        } else {
            iccvolume.setImageResource(R.drawable.ic_volume_off_24dp);
        }
    }

    /**
     * Every control path that changes volume or boost ends here: the service receives the pair
     * first, and then the display is refreshed from the same fields.
     */
    private void setVolume() {
        VolumeBoosterService.setVolume(this.volume, this.boost);
        updateVolumeInfo();
    }

    /**
     * Each flag picks either the pressed drawable with orange text or the normal drawable with
     * white text for one preset. Callers pass exactly one true, or all false when the knob or
     * slider moves away from the presets.
     */
    private void setButtons(boolean mute, boolean normal, boolean boost, boolean a100a, boolean a130a, boolean a160a) {
        muteButton.setImageResource(mute ? R.drawable.bg_button_p : R.drawable.bg_button_max_n);
        muteTextView.setTextColor(mute ? Color.parseColor("#ff6800") : Color.parseColor("#ffffff"));
        normalButton.setImageResource(normal ? R.drawable.bg_button_p : R.drawable.bg_button_max_n);
        normalTextView.setTextColor(normal ? Color.parseColor("#ff6800") : Color.parseColor("#ffffff"));

        boostButton.setImageResource(boost ? R.drawable.bg_button_p : R.drawable.bg_button_max_n);
        maxTextView.setTextColor(boost ? Color.parseColor("#ff6800") : Color.parseColor("#ffffff"));
        a100aImageView.setImageResource(a100a ? R.drawable.bg_button_p : R.drawable.bg_button_max_n);
        a100aTextView.setTextColor(a100a ? Color.parseColor("#ff6800") : Color.parseColor("#ffffff"));
        a130aImageView.setImageResource(a130a ? R.drawable.bg_button_p : R.drawable.bg_button_max_n);
        a130aTextView.setTextColor(a130a ? Color.parseColor("#ff6800") : Color.parseColor("#ffffff"));
        a160aImageView.setImageResource(a160a ? R.drawable.bg_button_p : R.drawable.bg_button_max_n);
        a160aTextView.setTextColor(a160a ? Color.parseColor("#ff6800") : Color.parseColor("#ffffff"));

    }

    /**
     * Each preset handler follows the same order: set both fields, move the knob (volume times
     * ten) and the slider, highlight its button, apply through setVolume, restart the notification
     * with "action_init", vibrate for 10 ms and ask adsmethod for an interstitial. Mute sets
     * volume 0 and boost 0, so the knob sits at 0.
     */
    public void onMuteClicked(View v) {
        this.volume = 0;
        this.boost = 0;
        potentiometer.setProgress(this.volume * 10);
        boostSlider.setProgress(this.boost);
        setButtons(true, false, false, false, false, false);
        setVolume();
        NotificationService.start(this, "action_init");
        vib.vibrate(10L);
        adsmethod.showIntestitialAds();

    }

    /**
     * Volume 80 with no boost; the knob goes to 800 and the slider to 0.
     */
    public void onNormalClicked(View v) {
        this.volume = 80;
        this.boost = 0;
        potentiometer.setProgress(this.volume * 10);
        boostSlider.setProgress(this.boost);
        setButtons(false, true, false, false, false, false);
        setVolume();
        NotificationService.start(this, "action_init");
        vib.vibrate(10L);
        adsmethod.showIntestitialAds();
    }

    /**
     * Volume 100 and boost 100, so the knob reaches 1000 and the slider its maximum.
     */
    public void onBoostClicked(View v) {
        this.volume = 100;
        this.boost = 100;
        potentiometer.setProgress(this.volume * 10);
        boostSlider.setProgress(this.boost);
        setButtons(false, false, true, false, false, false);
        setVolume();
        NotificationService.start(this, "action_init");
        vib.vibrate(10L);
        adsmethod.showIntestitialAds();
    }

    /**
     * Full volume with no boost; initButtons recognises the pair 100 and 0 as this preset.
     */
    public void ona100aClicked(View v) {
        this.volume = 100;
        this.boost = 0;
        potentiometer.setProgress(this.volume * 10);
        boostSlider.setProgress(this.boost);
        setButtons(false, false, false, true, false, false);
        setVolume();
        NotificationService.start(this, "action_init");
        vib.vibrate(10L);
        adsmethod.showIntestitialAds();
    }

    /**
     * Full volume with boost 30; the slider moves to 30.
     */
    public void ona130aClicked(View v) {
        this.volume = 100;
        this.boost = 30;
        potentiometer.setProgress(this.volume * 10);
        boostSlider.setProgress(this.boost);
        setButtons(false, false, false, false, true, false);
        setVolume();
        NotificationService.start(this, "action_init");
        vib.vibrate(10L);
        adsmethod.showIntestitialAds();
    }

    /**
     * Full volume with boost 60; the slider moves to 60.
     */
    public void ona160aClicked(View v) {
        this.volume = 100;
        this.boost = 60;
        potentiometer.setProgress(this.volume * 10);
        boostSlider.setProgress(this.boost);
        setButtons(false, false, false, false, false, true);
        setVolume();
        NotificationService.start(this, "action_init");
        vib.vibrate(10L);
        adsmethod.showIntestitialAds();
    }

    /**
     * Maps the current pair back to the preset that produces it. The pairs are all distinct, so
     * the order of the tests does not matter. For example, volume 100 with boost 30 lights a130a,
     * while volume 66 after onResume matches nothing and clears every highlight.
     */
    private void initButtons() {
        if (100 == this.volume && 100 == this.boost) {
            setButtons(false, false, true, false, false, false);
        } else if (80 == this.volume && this.boost == 0) {
            setButtons(false, true, false, false, false, false);
        } else if (this.volume == 0 && this.boost == 0) {
            setButtons(true, false, false, false, false, false);
        } else if (this.volume == 100 && this.boost == 0) {
            setButtons(false, false, false, true, false, false);
        } else if (this.volume == 100 && this.boost == 30) {
            setButtons(false, false, false, false, true, false);
        } else if (this.volume == 100 && this.boost == 60) {
            setButtons(false, false, false, false, false, true);
        } else {
            setButtons(false, false, false, false, false, false);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Converts the music stream volume to a percentage and truncates it. For
        // example, 10 of 15 steps gives 66.67, stored as 66. The knob works on a 0..1000 scale, so
        // the value is multiplied by 10 before it goes to the potentiometer.
        this.volume = (int)((float)this.audio.getStreamVolume(AudioManager.STREAM_MUSIC) / (float)this.audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC) * 100.0F);
        potentiometer.setProgress(this.volume * 10);
        initButtons();
        updateVolumeInfo();
        // The notification service calls back through this listener while the screen is in front;
        // onPause sets it back to null.
        NotificationService.notificationUpdate = new NotificationUpdateListener();
        // onPause stops the song receiver, so each return to the screen registers it again.
        SongInfoReceiver.init(this, new SongMetaListener());
    }

    /**
     * Opens a store or web url. If no app can handle it, startActivity throws
     * ActivityNotFoundException, which is turned into a toast.
     */
    private void openmorappsyrls(final String url) {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, " unable to find market app", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Exit dialog shown by the back key, with rate, exit and cancel choices.
     */
    public void openrateusDialog() {

        Dialog dialog;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            dialog = new Dialog(this, android.R.style.Theme_Material_Light_Dialog_Alert);
        } else {
            dialog = new Dialog(this);
        }
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.exit_dialog_new);
        final LinearLayout cancel_exitapp = dialog.findViewById(R.id.cancel_exitapp);
        final LinearLayout exit_app = dialog.findViewById(R.id.exit_app);
        final LinearLayout rateus_exitapp = dialog.findViewById(R.id.rateus_exitapp);
        final LinearLayout contentmyads=dialog.findViewById(R.id.dialogcontentmyadsexit);
        RatingBar ratingBar = dialog.findViewById(R.id.rating);
        // When either native ad has loaded, the shared ad holder replaces the rating bar inside
        // the dialog, and the view of each loaded provider is made visible. addView throws
        // IllegalStateException if the holder still has a parent, which is why onBackPressed and
        // the cancel button detach it.
        if (isnativadmob || isnativefb) {
            ratingBar.setVisibility(View.GONE);
            contentmyads.addView(contentmyadsexit);
            contentmyadsexit.setVisibility(View.VISIBLE);
            if (isnativadmob) {
                templateView.setVisibility(View.VISIBLE);
            }
            if (isnativefb) {
                nativeAdContainer.setVisibility(View.VISIBLE);
            }
        } else {
            ratingBar.setVisibility(View.VISIBLE);
        }
        rateus_exitapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the store opens, so returning to the app shows
                // the main screen.
                dialog.dismiss();
                openmorappsyrls("market://details?id=" + MainActivity.this.getPackageName());
            }
        });

        exit_app.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops the song receiver before finish, so no metadata callback reaches the
                // closing activity.
                dialog.dismiss();
                SongInfoReceiver.stop(MainActivity.this);
                finish();
            }
        });

        cancel_exitapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Detaches the ad holder so that the next openrateusDialog can add it to a new
                // dialog.
                if (contentmyadsexit.getParent() != null) {
                    LinearLayout parent = (LinearLayout) contentmyadsexit.getParent();
                    parent.removeView(contentmyadsexit);
                }
                dialog.dismiss();
            }
        });
        dialog.show();
        // setLayout is called after show so that the dialog window spans the full screen width.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT); //Controlling width and height.

    }

    /**
     * Detaches the ad holder first so openrateusDialog can add it again. With the drawer open,
     * back only closes the drawer; otherwise the exit dialog appears, and super is not called, so
     * the activity ends only through the dialog's exit button.
     */
    @Override
    public void onBackPressed() {
        if (contentmyadsexit.getParent() != null) {
            LinearLayout parent = (LinearLayout) contentmyadsexit.getParent();
            parent.removeView(contentmyadsexit);
        }
        if (drawer.isDrawerOpen(Gravity.START)) {
            drawer.closeDrawer(Gravity.START);
        } else {
            openrateusDialog();
        }
    }

    @Override
    public void onPause() {
        // Cleared before the screen leaves the foreground, so notification updates stop refreshing
        // these views.
        NotificationService.notificationUpdate = null;
        super.onPause();
        SongInfoReceiver.stop(this);
    }

    protected void checkExternealDevice() {
        final AudioManager audioManager = (AudioManager) this.getSystemService(Context.AUDIO_SERVICE);
        if (!audioManager.isWiredHeadsetOn() && mySettings.getBoolean("showPopupDialog", true)) {
            this.showinfoex();
        }
    }

    /************************ Inner Classes ************************/
    class NotificationUpdateListener implements NotificationService.NotificationUpdate {
        @Override
        public void onNotificationUpdate() {
            // Boost is re-read from the "boost" preference, while volume keeps its current field
            // value; then the slider, preset highlight and text are refreshed from that pair.
            boost = mySettings.getInt("boost", 0);
            boostSlider.setProgress(boost);
            initButtons();
            updateVolumeInfo();
        }
    }

    /**
     * Returns true only when a connectivity manager exists and its active network reports
     * connected. A missing manager or no active network gives false.
     */
    public static boolean isNetworkStatusAvialable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            NetworkInfo netInfos = connectivityManager.getActiveNetworkInfo();
            if (netInfos != null)
                if (netInfos.isConnected())
                    return true;
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        // app_1 to app_6 come from the more apps dialog and each opens its own url resource;
        // moreappss opens that dialog.
        switch (v.getId()) {
            case R.id.app_1: {
                openmorappsyrls(getString(R.string.appurl_1));
                break;
            }
            case R.id.app_2: {
                openmorappsyrls(getString(R.string.appurl_2));
                break;
            }
            case R.id.app_3: {
                openmorappsyrls(getString(R.string.appurl_3));
                break;
            }


            case R.id.app_4: {
                openmorappsyrls(getString(R.string.appurl_4));
                break;
            }
            case R.id.app_5: {
                openmorappsyrls(getString(R.string.appurl_5));
                break;
            }

            case R.id.app_6: {
                openmorappsyrls(getString(R.string.appurl_6));
                break;
            }


            case R.id.moreappss: {
                openMoreappsDialog();
                break;
            }

            case R.id.playImageView: {
                try {

                    // When online, the interstitial path is taken with isplayerbtn set; when
                    // offline, the player opens directly. The catch turns a missing player
                    // (ActivityNotFoundException) into a toast.
                    if (isNetworkStatusAvialable(this)) {
                        adsmethod.isplayerbtn = true;
                        adsmethod.showIntestitialAds();

                    } else {
                        startActivity(new Intent("android.intent.action.MUSIC_PLAYER"));
                    }

                } catch (Exception e) {
                    Toast.makeText(this, "No music player found", Toast.LENGTH_SHORT).show();
                }
                break;
            }


        }
    }

    /**
     * Shows the more apps list as a full-width dialog anchored to the bottom, with its six buttons
     * routed to this activity's onClick.
     */
    public void openMoreappsDialog() {
        Dialog dialog;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            dialog = new Dialog(this, android.R.style.Theme_Material_Light_Dialog_Alert);
        } else {
            dialog = new Dialog(this);
        }

        // The dialog's window is fetched before the content is set; the same object later receives
        // the width and bottom gravity applied when the dialog shows.
        Window window = dialog.getWindow();

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_moreapps);

        dialog.findViewById(R.id.app_1).setOnClickListener(this);
        dialog.findViewById(R.id.app_2).setOnClickListener(this);
        dialog.findViewById(R.id.app_3).setOnClickListener(this);
        dialog.findViewById(R.id.app_4).setOnClickListener(this);
        dialog.findViewById(R.id.app_5).setOnClickListener(this);
        dialog.findViewById(R.id.app_6).setOnClickListener(this);


        dialog.setCancelable(true);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
        dialog.show();

    }

    @Override
    protected void onStop() {
        // Stops the song receiver when the screen is no longer visible; onResume registers it
        // again on return.
        SongInfoReceiver.stop(this);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        SongInfoReceiver.stop(this);
        super.onDestroy();
    }

    class OkClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            SharedPreferences.Editor et = mySettings.edit();
            et.putBoolean("showPopupDialog", false);
            et.commit();
            popupDialog.dismiss();
        }
    }

    class CloseClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            popupDialog.dismiss();
        }
    }

    class DismissListener implements DialogInterface.OnDismissListener {
        @Override
        public void onDismiss(DialogInterface dialog) {
        }
    }

    class PotentiometerChangeListener implements PotentiometerView.PotentiometerListener {
        @Override
        public void onPotentiometerChanged(int percent) {
            // The knob reports values from 0 to 1000. Readings above 990 snap to 1000 so the top
            // end reaches 100 percent: 995 becomes 1000 and volume 100, while 557 gives 55 by
            // integer division.
            if (990 < percent) {
                percent = 1000;
            }
            volume = percent / 10;
            // A knob value is arbitrary, so every preset highlight is cleared.
            setButtons(false, false, false, false, false, false);
            setVolume();
        }
    }

    class UpdateRunnable implements Runnable {
        @Override
        public void run() {
            // Runs two seconds after the last volume change to put the track and artist back.
            updateSongInfo();
        }
    }

    class BoostSeekBarListener implements SeekBar.OnSeekBarChangeListener {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            // Only drags by the user change the boost. setProgress calls from presets and the
            // notification arrive with fromUser false and are skipped, so they do not apply the
            // pair again.
            if (fromUser) {
                boost = progress;
                setButtons(false, false, false, false, false, false);
                setVolume();
                // Runs after setVolume, so on a drag the icon follows the boost rather than the
                // volume: volume 0 with boost 40 shows the on icon.
                if (progress > 0) {
                    seticcvolume(true);
                } else {
                    seticcvolume(false);
                }
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // The notification is restarted once, when the finger lifts, rather than at every step
            // of the drag.
            NotificationService.start(MainActivity.this, "action_init");
        }
    }

    class SongMetaListener implements SongInfoReceiver.OnMetaChanged {
        @Override
        public void onMetaChanged(String artist, String track) {
            // Stores both values and shows them at once, which also replaces any volume line still
            // on screen.
            MainActivity.this.artist = artist;
            MainActivity.this.track = track;
            updateSongInfo();
        }
    }
}

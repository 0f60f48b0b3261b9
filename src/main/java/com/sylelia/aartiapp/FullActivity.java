/*
 * Shows one aarti: its title and text, a slideshow of its images, and playback of its audio track
 * with a seek bar. onCreate reads the item from Constants.aarti and uses its id minus one to index
 * the song and wallpaper tables, so ids must run from 1 to 23. The seek bar, the play button and
 * the phone call listener all act on the same MediaPlayer. onDestroy stops the refresh loop,
 * releases the player and unregisters the call listener.
 */
package com.sylelia.aartiapp;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.daimajia.slider.library.Animations.DescriptionAnimation;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.DefaultSliderView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

import java.util.HashMap;

public class FullActivity extends AppCompatActivity implements BaseSliderView.OnSliderClickListener {

    /**
     * Text size in sp for the aarti text; the buttons keep it between 16 and 32, stepping by 2.
     */
    int size = 20;
    /**
     * Audio resource per item, indexed by id minus one, so id 1 gives the first entry; it holds 23
     * entries, the same count as wallpaper and the list adapter's thumbnails.
     */
    int song[] = {R.raw.ganeshji,R.raw.rama,R.raw.vishnudev,R.raw.hanumanji,R.raw.shivji,R.raw.laxmimaa,R.raw.durgamaa,
            R.raw.krishna,R.raw.saibaba,R.raw.gaytrimaa,R.raw.kalimaa,R.raw.gangamaa,R.raw.sarasvatimaa,R.raw.santoshimaa,
            R.raw.satyanarayanadev,R.raw.shanidev,R.raw.bhairavnath,R.raw.ganeshaji,R.raw.deva,R.raw.jagdeeshhare,
            R.raw.radhaji,R.raw.khatuji,R.raw.ramayanji};
    /**
     * Image sets for the slideshow, one row per item in the same order as song; rows differ in
     * length, from two to five images.
     */
    private int wallpaper[][] = {{R.drawable.ganesh1, R.drawable.ganesh2, R.drawable.ganesh3}, {R.drawable.ram1, R.drawable.ram2, R.drawable.ram3, R.drawable.ram4},
            {R.drawable.vishnu1, R.drawable.vishnu2, R.drawable.vishnu3}, {R.drawable.hanuman1, R.drawable.hanuman2, R.drawable.hanuman3, R.drawable.hanuman4},
            {R.drawable.shiv1, R.drawable.shiv2, R.drawable.shiv3, R.drawable.shiv4},
            {R.drawable.laxmi1, R.drawable.laxmi2, R.drawable.laxmi3, R.drawable.laxmi4},{R.drawable.durga1, R.drawable.durga2, R.drawable.durga3, R.drawable.durga4},
            {R.drawable.krishna1, R.drawable.krishna2, R.drawable.krishna3, R.drawable.krishna4},{R.drawable.sai1,R.drawable.sai2, R.drawable.sai3, R.drawable.sai4},
            {R.drawable.gayatri1, R.drawable.gayatri2, R.drawable.gayatri3,R.drawable.gayatri4},
            {R.drawable.kali1, R.drawable.kali2, R.drawable.kali3}, {R.drawable.ganga1, R.drawable.ganga2, R.drawable.ganga3, R.drawable.ganga4},
            {R.drawable.saraswati1, R.drawable.saraswati2, R.drawable.saraswati3, R.drawable.saraswati4},
            {R.drawable.santoshi1, R.drawable.santoshi2, R.drawable.santoshi3, R.drawable.santoshi4},
            {R.drawable.satyanarayan1, R.drawable.satyanarayan2, R.drawable.satyanarayan3, R.drawable.satyanarayan4, R.drawable.satyanarayan5},
            {R.drawable.shani1, R.drawable.shani2, R.drawable.shani3, R.drawable.shani4},{R.drawable.bhairav1,R.drawable.bhairav2},
            {R.drawable.ganesh1, R.drawable.ganesh2, R.drawable.ganesh3},
            {R.drawable.ganesh1, R.drawable.ganesh2, R.drawable.ganesh3},
            {R.drawable.vishnuji1, R.drawable.vishnuji2, R.drawable.vishnuji3, R.drawable.vishnuji4},
            {R.drawable.radhaji1, R.drawable.radhaji2, R.drawable.radhaji3, R.drawable.radhaji4},
            {R.drawable.khatuji1, R.drawable.khatuji2, R.drawable.khatuji3, R.drawable.khatuji4},
            {R.drawable.ramayanji1, R.drawable.ramayanji2, R.drawable.ramayanji4}
    };

    TextView head, aarti;
    MediaPlayer mMediaPlayer;
    SharedPreferences prefs;
    private SliderLayout mSlider;
    ImageView back, switchbtn, large, small, play, help;
    ScrollView scroll;
    /**
     * True from the user's play until their pause or the track's end. The call listener reads it
     * to decide whether to resume after a call ends.
     */
    boolean player = false;
    SeekBar seek;
    Runnable runnable;
    RelativeLayout slidelayout;
    Aarti arti;
    private PhoneStateListener phoneStateListener;
    private AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, which comes later on, for the no-title feature to take
        // effect.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Bar colors can be set only from API 21 on, and drawing the bar backgrounds without
        // translucency is needed for setStatusBarColor to apply.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(Color.parseColor("#67c082"));
            window.setNavigationBarColor(Color.parseColor("#a7155c"));
        }
prefs = PreferenceManager.getDefaultSharedPreferences(FullActivity.this);
        setContentView(R.layout.activity_full);
        // Read once here; a null Constants.aarti would fail at the first getId call below.
        arti = Constants.aarti;
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        // The banner is shown only after an ad loads and is removed from layout when loading
        // fails.
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                mAdView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                mAdView.setVisibility(View.GONE);
            }

            @Override
            public void onAdClicked() {
            }

            @Override
            public void onAdClosed() {
            }

            @Override
            public void onAdOpened() {
            }
        });
        mSlider = findViewById(R.id.slider1);
        HashMap<String, Integer> file_maps = new HashMap<String, Integer>();
        // Row for this item, e.g. id 2 selects the second row with four images.
        int[] image = wallpaper[arti.getId() - 1];
        for (int i = 0; i < image.length; i++) {
            // Keys are wall0, wall1 and so on; a HashMap does not keep insertion order, so the
            // loop below may add slides in a different order than the row.
            file_maps.put("wall" + i, image[i]);
        }

        for (String name : file_maps.keySet()) {
            DefaultSliderView sliderView = new DefaultSliderView(FullActivity.this);
            sliderView
                    .image(file_maps.get(name))
                    .setScaleType(BaseSliderView.ScaleType.Fit);

            mSlider.addSlider(sliderView);
        }

        mSlider.setPresetTransformer(SliderLayout.Transformer.Accordion);
        mSlider.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
        mSlider.setCustomAnimation(new DescriptionAnimation());
        mSlider.setDuration(4000);
        head = findViewById(R.id.headtext);
        head.setText(arti.getTitle());
        aarti = findViewById(R.id.aartitext);
        aarti.setText(arti.getText());
        back = findViewById(R.id.back);
        scroll = findViewById(R.id.scroll);
        switchbtn = findViewById(R.id.switchbtn);
        slidelayout = findViewById(R.id.slidelayout);
        help = findViewById(R.id.help);
        // The help hint shows until the user dismisses it once; the key defaults to true on first
        // launch.
        if (prefs.getBoolean("help", true)) {
            help.setVisibility(View.VISIBLE);
        } else {
            help.setVisibility(View.GONE);
        }
        help.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // commit writes synchronously, so the hint stays hidden on later launches.
                prefs.edit().putBoolean("help",false).commit();
                help.setVisibility(View.GONE);
            }
        });
        switchbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isShown is true only when the slider and all its ancestors are visible; after
                // the swap the button's icon shows the other mode.
                if (slidelayout.isShown()) {
                    slidelayout.setVisibility(View.GONE);
                    scroll.setVisibility(View.VISIBLE);
                    switchbtn.setImageResource(R.drawable.btn_images);
                } else {
                    slidelayout.setVisibility(View.VISIBLE);
                    scroll.setVisibility(View.GONE);
                    switchbtn.setImageResource(R.drawable.btn_text);
                }
            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        large = findViewById(R.id.large);
        small = findViewById(R.id.small);
        play = findViewById(R.id.play);
        seek = findViewById(R.id.seek);

        large.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The check comes before the step: at 30 the tap still goes to 32, and at 32 it
                // stops, so 32 is the largest size.
                if (size > 30)
                    return;
                size = size + 2;
                aarti.setTextSize(size);
            }
        });
        small.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // At 18 the tap goes to 16 and at 16 it stops, so 16 is the smallest size.
                if (size < 18)
                    return;
                size = size - 2;
                aarti.setTextSize(size);
            }
        });
        small.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    small.setImageResource(R.drawable.click_small);
                }
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    small.setImageResource(R.drawable.btn_small);
                }
                // Returning false lets the click listener still get the tap; this handler only
                // swaps the pressed image.
                return false;
            }
        });
        large.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    large.setImageResource(R.drawable.click_large);
                }
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    large.setImageResource(R.drawable.btn_large);
                }
                return false;
            }
        });

        // Duration and position are in milliseconds while the seek bar works in whole seconds,
        // e.g. a 245300 ms track gives a max of 245.
        mMediaPlayer = MediaPlayer.create(getApplicationContext(), song[arti.getId() - 1]);
        seek.setMax(mMediaPlayer.getDuration() / 1000);
        // Refreshes the seek bar with the playback position once a second
        runOnUiThread(runnable = new Runnable() {
            @Override
            public void run() {
                // The first pass runs at once because onCreate is already on the UI thread; later
                // passes come from postDelayed.
                int mCurrentPosition =0;
                try {
                    if (mMediaPlayer != null) {
                        mCurrentPosition = mMediaPlayer.getCurrentPosition() / 1000;
                        seek.setProgress(mCurrentPosition);

                    }
                }catch(Exception e){e.printStackTrace();}
                // Reposts itself every second even after an error; onDestroy removes it with
                // seek.removeCallbacks before releasing the player.
                seek.postDelayed(this,1000);
            }
        });

play.setOnClickListener(new View.OnClickListener() {
    @Override
    public void onClick(View v) {
        // Toggles play and pause and records the user's choice in player, which the call listener
        // uses; the icon shows the action the next tap performs.
        if (mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
            play.setImageResource(R.drawable.btn_play);
            player = false;
        } else {
            mMediaPlayer.start();
            play.setImageResource(R.drawable.btn_pause);
            player =true;
        }
    }
});
// At track end the icon returns to play and player is cleared, so an ended call does not restart
// the track.
mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
    @Override
    public void onCompletion(MediaPlayer mp) {
        play.setImageResource(R.drawable.btn_play);
        player = false;
    }
});

seek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // fromUser filters out the once-a-second setProgress updates, which would otherwise seek
        // back to the current second each time; e.g. progress 30 seeks to 30000 ms.
        if (mMediaPlayer != null && fromUser) {
            mMediaPlayer.seekTo(progress * 1000);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
});
// Pauses playback on an incoming call and resumes it afterwards if it was playing
phoneStateListener = new PhoneStateListener() {
    @Override
    public void onCallStateChanged(int state, String incomingNumber) {
        // Ringing only pauses; player stays true, so the idle state later resumes playback.
        if (state == TelephonyManager.CALL_STATE_RINGING) {
            if (mMediaPlayer.isPlaying()) {
                mMediaPlayer.pause();
            }
        } else if (state == TelephonyManager.CALL_STATE_IDLE) {
            // A return to idle resumes only if the user had pressed play and not since paused or
            // reached the end.
            if (player) {
                mMediaPlayer.start();
            }
        }
        super.onCallStateChanged(state, incomingNumber);
    }
};
TelephonyManager mgr;
mgr = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
// A null manager skips registration, so call events are then never received.
if (mgr != null) {
    mgr.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
}
    }

    @Override
    protected void onDestroy() {
        // The refresh loop is removed first so it cannot query the player after release.
        seek.removeCallbacks(runnable);
        mMediaPlayer.release();
        TelephonyManager mgr;
        mgr = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        if (mgr != null) {
            // LISTEN_NONE unregisters the listener so call events stop reaching the released
            // player.
            mgr.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
        }
        super.onDestroy();
    }

    @Override
    public void onSliderClick(BaseSliderView slider) {

    }
}

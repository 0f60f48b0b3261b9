/*
 * Each test reaches the song screen the way a user does, through MainActivityTest.open, which taps
 * a launcher row and builds FullActivity from the intent it starts. It then presses the screen's
 * public views and inspects its player, seek bar and layouts. The helpers read which drawable
 * resource a button shows, send raw touch events, and change the call state through the shadow
 * telephony manager, which notifies the activity's call listener. Every track reports 245,300 ms,
 * the length that open sets.
 */
package com.sylelia.aartiapp;

import static com.sylelia.aartiapp.MainActivityTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.daimajia.slider.library.Tricks.InfinitePagerAdapter;
import com.daimajia.slider.library.Tricks.ViewPagerEx;
import com.google.android.gms.ads.AdRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowTelephonyManager;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class FullActivityTest {

    /**
     * Robolectric records the resource id a drawable was made from, so comparing ids tells which
     * icon a button shows.
     */
    private static int icon(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    private static void touch(View view, int action) {
        // Arguments are down time 0, the current event time, the action, position (1, 1) and no
        // meta keys; dispatchTouchEvent reaches the touch listener, which performClick skips.
        view.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, 1, 1, 0));
    }

    private static ShadowTelephonyManager telephony(FullActivity full) {
        return shadowOf((TelephonyManager) full.getSystemService(Context.TELEPHONY_SERVICE));
    }

    @Test
    public void textSizeMovesInStepsOfTwoBetween16And32() {
        FullActivity full = open(1).get();
        for (int i = 0; i < 7; i++)
            full.large.performClick();
        // getTextSize is in pixels, so dividing by scaledDensity gives sp: 32 here means 32 sp.
        assertEquals(32f, full.aarti.getTextSize() / full.getResources().getDisplayMetrics().scaledDensity, 0.01);
        for (int i = 0; i < 9; i++)
            full.small.performClick();
        // Nine presses down from 32 in steps of 2 would reach 14 without a floor, so 16 proves the
        // lower bound holds; likewise seven presses up that end at 32 show the upper bound.
        assertEquals(16, full.size);
        // Pressing a button shows its click_ icon and releasing it brings back the btn_ icon.
        touch(full.large, MotionEvent.ACTION_DOWN);
        touch(full.small, MotionEvent.ACTION_DOWN);
        assertEquals(R.drawable.click_large, icon(full.large));
        assertEquals(R.drawable.click_small, icon(full.small));
        touch(full.large, MotionEvent.ACTION_UP);
        touch(full.small, MotionEvent.ACTION_UP);
        assertEquals(R.drawable.btn_large, icon(full.large));
        assertEquals(R.drawable.btn_small, icon(full.small));
    }

    @Test
    public void switchTogglesBetweenThatAartisSliderAndTheText() {
        FullActivity full = open(15).get();
        ViewPagerEx pager = full.findViewById(com.daimajia.slider.library.R.id.daimajia_slider_viewpager);
        // Row 15 has five slides, which shows the slider is filled for that aarti alone.
        assertEquals(5, ((InfinitePagerAdapter) pager.getAdapter()).getRealCount());
        // The first press hides the slider, shows the text and sets the icon that leads back to
        // the images; the second press undoes all three.
        full.switchbtn.performClick();
        assertEquals(View.GONE, full.slidelayout.getVisibility());
        assertEquals(View.VISIBLE, full.scroll.getVisibility());
        assertEquals(R.drawable.btn_images, icon(full.switchbtn));
        full.switchbtn.performClick();
        assertEquals(View.VISIBLE, full.slidelayout.getVisibility());
        assertEquals(View.GONE, full.scroll.getVisibility());
        assertEquals(R.drawable.btn_text, icon(full.switchbtn));
    }

    @Test
    public void playPausesFollowsAndSeeksItsOwnTrack() {
        FullActivity full = open(5).get();
        assertEquals(R.raw.shivji, shadowOf(full.mMediaPlayer).getSourceResId());
        // 245,300 ms gives a maximum of 245, so the bar counts whole seconds, with the remainder
        // dropped.
        assertEquals(245, full.seek.getMax());
        full.play.performClick();
        assertTrue(full.mMediaPlayer.isPlaying());
        assertEquals(R.drawable.btn_pause, icon(full.play));
        // Updates to the bar run on the main looper, so progress moves only while the test idles
        // it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4000));
        assertEquals(3, full.seek.getProgress());
        // Frames now wait for the clock instead of moving it on, so an image that loads late
        // cannot shift the playback positions read below.
        ShadowChoreographer.setPaused(true);
        // Calling the listener with fromUser true is a drag by the user: progress 90 seeks to 90 *
        // 1000 = 90,000 ms.
        shadowOf(full.seek).getOnSeekBarChangeListener().onProgressChanged(full.seek, 90, true);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(90000, full.mMediaPlayer.getCurrentPosition());
        // setProgress from code reaches the listener with fromUser false, so the player must stay
        // at 90,000 ms.
        full.seek.setProgress(10);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(90000, full.mMediaPlayer.getCurrentPosition());
        full.play.performClick();
        assertFalse(full.mMediaPlayer.isPlaying());
        assertEquals(R.drawable.btn_play, icon(full.play));
    }

    @Test
    public void aCallPausesAndIdleResumesOnlyWhatTheUserPlayed() {
        FullActivity full = open(2).get();
        // EMULATE makes calls in states a player disallows behave as on a device instead of
        // passing silently.
        shadowOf(full.mMediaPlayer).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
        // A call before any playback: if its IDLE started the player, the press below would pause
        // it and the check at IDLE would fail.
        telephony(full).setCallState(TelephonyManager.CALL_STATE_RINGING);
        telephony(full).setCallState(TelephonyManager.CALL_STATE_IDLE);
        full.play.performClick();
        telephony(full).setCallState(TelephonyManager.CALL_STATE_RINGING);
        assertFalse(full.mMediaPlayer.isPlaying());
        telephony(full).setCallState(TelephonyManager.CALL_STATE_IDLE);
        assertTrue(full.mMediaPlayer.isPlaying());
        // After the user pauses, a call that comes and goes must leave the player paused.
        full.play.performClick();
        telephony(full).setCallState(TelephonyManager.CALL_STATE_RINGING);
        telephony(full).setCallState(TelephonyManager.CALL_STATE_IDLE);
        assertFalse(full.mMediaPlayer.isPlaying());
        full.play.performClick();
        // 250 s is longer than the 245.3 s track, so playback completes, the icon returns to play,
        // and the call afterwards must not restart it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(250));
        assertEquals(R.drawable.btn_play, icon(full.play));
        telephony(full).setCallState(TelephonyManager.CALL_STATE_RINGING);
        telephony(full).setCallState(TelephonyManager.CALL_STATE_IDLE);
        assertFalse(full.mMediaPlayer.isPlaying());
    }

    @Test
    public void helpHidesOnATapAndStaysHidden() {
        FullActivity full = open(3).get();
        assertEquals(View.VISIBLE, full.help.getVisibility());
        full.help.performClick();
        assertEquals(View.GONE, full.help.getVisibility());
        // A second instance, built without the launcher's intent, still hides help, so the choice
        // outlives the activity.
        full = Robolectric.buildActivity(FullActivity.class).setup().get();
        assertEquals(View.GONE, full.help.getVisibility());
    }

    @Test
    public void backLeavesAndTheBannerHidesWhenNoAdLoads() {
        FullActivity full = open(4).get();
        View banner = full.findViewById(R.id.adView);
        // The banner is made visible first so that hiding it can only come from the failed-load
        // callback.
        banner.setVisibility(View.VISIBLE);
        ((com.google.android.gms.ads.AdView) banner).loadAd(new AdRequest.Builder().build());
        // loadAd posts its failure, so the looper must idle before the listener runs.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, banner.getVisibility());
        full.back.performClick();
        assertTrue(full.isFinishing());
    }

    @Test
    public void leavingReleasesThePlayerAndStopsListening() {
        ActivityController<FullActivity> controller = open(6);
        FullActivity full = controller.get();
        full.play.performClick();
        ShadowMediaPlayer player = shadowOf(full.mMediaPlayer);
        // The handler is taken before destroy, while the seek bar is still attached.
        Handler handler = full.seek.getHandler();
        controller.destroy();
        assertFalse(handler.hasCallbacks(full.runnable));
        assertEquals(ShadowMediaPlayer.State.END, player.getState());
        // A call after destroy must not reach the released player: it stays in END.
        telephony(full).setCallState(TelephonyManager.CALL_STATE_RINGING);
        assertEquals(ShadowMediaPlayer.State.END, player.getState());
    }
}

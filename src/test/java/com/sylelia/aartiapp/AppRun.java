/*
 * Drives the app end to end from one method: it first gives the shadow media player a length for
 * every raw track, then builds the launcher, whose onCreate fills the list from the database. If a
 * row number is given, it taps that row; the click listener stores the chosen Aarti in
 * Constants.aarti and starts the song screen. The run then builds that screen from the intent the
 * launcher started. save is called once per screen, after that screen is built.
 */
package com.sylelia.aartiapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.daimajia.slider.library.Tricks.InfinitePagerAdapter;
import com.daimajia.slider.library.Tricks.ViewPagerEx;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;

import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioSystem;

/**
 * The start command (see README): Robolectric stands in for the phone. Starts the launcher,
 * prints the list and saves target/list.png; with -Daarti=N taps row N, prints the song screen
 * and saves target/aarti.png. Not a test: the test command leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppRun {

    @Test
    public void start() throws Exception {
        // The device's media player: each track's length, read from its own raw file.
        for (Field track : R.raw.class.getFields()) {
            // The file name comes from the R.raw field name, so each raw resource needs a .wav of
            // the same name in src/main/res/raw, or getAudioFileFormat throws and the run stops.
            AudioFileFormat format = AudioSystem.getAudioFileFormat(new File("src/main/res/raw/" + track.getName() + ".wav"));
            // Length in ms is frames * 1000 / frame rate; multiplying in long first keeps the
            // precision, e.g. 441,000 frames at 44,100 frames/s gives 10,000 ms.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://com.sylelia.aartiapp/" + track.getInt(null)),
                    new ShadowMediaPlayer.MediaInfo((int) (format.getFrameLength() * 1000L / (long) format.getFormat().getFrameRate()), 0));
        }
        // setup takes the activity through create, start and resume, so the database copy and read
        // in onCreate have already happened here.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView list = main.findViewById(R.id.list);
        for (int i = 0; i < list.getCount(); i++) {
            // A null convertView makes the adapter build a fresh row for every position, so rows
            // that would be off screen are printed too.
            View row = list.getAdapter().getView(i, null, list);
            System.out.println((i + 1) + ". " + ((TextView) row.findViewById(R.id.name)).getText());
        }
        save(main, "list.png");
        // The property holds the 1-based row number that the list shows; a value that is not a
        // number makes parseInt throw.
        String n = System.getProperty("aarti");
        if (n == null)
            return;
        shadowOf(list).performItemClick(Integer.parseInt(n) - 1);
        // The started intent is passed on, so the song screen opens as the launcher asked; the
        // Aarti itself arrives through Constants.aarti.
        FullActivity full = Robolectric.buildActivity(FullActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // Only the first four lines are printed; Math.min covers texts with fewer lines.
        String[] lines = full.aarti.getText().toString().split("\n");
        System.out.println(full.head.getText());
        for (int i = 0; i < Math.min(4, lines.length); i++)
            System.out.println("  " + lines[i]);
        ViewPagerEx pager = full.findViewById(com.daimajia.slider.library.R.id.daimajia_slider_viewpager);
        // getRealCount counts the slides themselves, not the pages the endless pager wraps around
        // them.
        System.out.println("slides: " + ((InfinitePagerAdapter) pager.getAdapter()).getRealCount());
        System.out.println("seek bar max: " + ((SeekBar) full.findViewById(R.id.seek)).getMax() + " s");
        save(full, "aarti.png");
    }

    /** Lets Picasso's background loads reach the main looper, then draws the screen to a PNG. */
    static void save(Activity activity, String name) throws Exception {
        // Twenty rounds give about one second of real time for background loads, and one second of
        // looper time for their posted results to run.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        FileOutputStream out = new FileOutputStream("target/" + name);
        // PNG is lossless, so the quality argument has no effect; the target directory must
        // already exist, or the stream cannot open.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("saved target/" + name);
    }
}

/*
 * Checks that the launcher lists every aarti with its title and thumbnail, and that tapping a row
 * opens that aarti. Its open helper, which FullActivityTest also uses, fixes the track length,
 * taps row id - 1 and returns a set-up controller for the started FullActivity.
 */
package com.sylelia.aartiapp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void showsATitleAndThumbnailRowForEveryAarti() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView list = main.findViewById(R.id.list);
        // The database yields 23 rows, one per aarti.
        assertEquals(23, list.getCount());
        // Position 19 is the aarti with id 20, since rows are in id order.
        View row = list.getAdapter().getView(19, null, list);
        assertEquals("Om Jai Jagdish Hare", ((TextView) row.findViewById(R.id.name)).getText().toString());
        assertEquals(R.drawable.vishnuji_thmb,
                shadowOf(((ImageView) row.findViewById(R.id.image)).getDrawable()).getCreatedFromResId());
    }

    /** Taps row id - 1 of the launcher's list and starts the song screen it asks for. */
    static ActivityController<FullActivity> open(int id) {
        // Every track reports 245,300 ms; it is set before any activity is built, so the player
        // the song screen creates gets this length.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(245300, 0));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf((ListView) main.findViewById(R.id.list)).performItemClick(id - 1);
        Intent intent = shadowOf(main).getNextStartedActivity();
        // Confirms that the click started FullActivity before the intent is used to build it.
        assertEquals(FullActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(FullActivity.class, intent).setup();
    }

    @Test
    public void tappingARowOpensThatAarti() {
        FullActivity full = open(5).get();
        assertEquals("Shri Shiv Ji Ki Aarti", full.head.getText().toString());
        // The text view shows exactly the text of the Aarti that was tapped.
        assertEquals(full.arti.getText(), full.aarti.getText().toString());
    }
}

/*
 * Reads the aarti table through TestAdapter at the app's database path. It expects the full
 * id-ordered list on a fresh copy and on an existing one, and an empty list when an existing file
 * lacks the table.
 */
package com.sylelia.aartiapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class TestAdapterTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private ArrayList<Aarti> read() {
        // createDatabase and open each return the adapter, so the calls chain. createDatabase
        // copies the asset only when no database file exists yet.
        TestAdapter adapter = new TestAdapter(context).createDatabase().open();
        ArrayList<Aarti> aarti = adapter.getAarti();
        adapter.close();
        return aarti;
    }

    @Test
    public void readsEveryAartiInIdOrderOnFirstAndLaterRuns() {
        // The first run copies the asset, and the second reuses that copy.
        for (int run = 0; run < 2; run++) {
            ArrayList<Aarti> aarti = read();
            assertEquals(23, aarti.size());
            for (int i = 0; i < 23; i++)
                assertEquals(i + 1, aarti.get(i).getId());
            assertEquals("Om Jai Jagdish Hare", aarti.get(19).getTitle());
            assertTrue(aarti.get(19).getText().startsWith("Om Jai Jagdish Hare, Swami jai Jagdish Hare\n"));
        }
    }

    @Test
    public void keepsAnExistingDatabaseAndReturnsNoRowsOnAQueryError() {
        // The databases directory may not exist yet, and openOrCreateDatabase needs it.
        context.getDatabasePath("aarti.db").getParentFile().mkdirs();
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("aarti.db"), null);
        db.execSQL("CREATE TABLE other (id INTEGER)");
        db.close();
        // Because the file exists, it is kept, not replaced from the asset. The query finds only
        // the other table, and the adapter returns no rows.
        assertEquals(0, read().size());
    }
}

/*
 * Wraps a DataBaseHelper to prepare the database and read every aarti row into a list. Call
 * createDatabase, then open, which sets mDb, before getAarti, and close when done.
 */
package com.sylelia.aartiapp;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.io.IOException;
import java.util.ArrayList;

public class TestAdapter {

    protected static final String TAG = "DataAdapter";

    private final Context mContext;
    private SQLiteDatabase mDb;
    private DataBaseHelper mDbHelper;

    public TestAdapter(Context context) {
        this.mContext = context;
        mDbHelper = new DataBaseHelper(mContext);
     }

    /**
     * An IOException from the helper is logged and rethrown as an unchecked Error rather than
     * reported to the caller as a result.
     */
    public TestAdapter createDatabase() throws SQLException {
        try {
            mDbHelper.createDataBase();
        } catch (IOException mIOException) {
            Log.e(TAG, mIOException.toString() + "  UnableToCreateDatabase");
            throw new Error("UnableToCreateDatabase");
        }
        return this;
    }

    public TestAdapter open() throws SQLException {
        try {
            mDbHelper.openDataBase();
            mDbHelper.close();
            // mDb is assigned only here; getAarti uses it directly, so calling that before open
            // would fail on a null reference.
            mDb = mDbHelper.getReadableDatabase();
        } catch (SQLException mSQLException) {
            Log.e(TAG, "open >>" + mSQLException.toString());
            throw mSQLException;
        }
        return this;
    }

    public void close() {
        mDbHelper.close();
    }

    public ArrayList<Aarti> getAarti()
    {
        String sql ="SELECT id,title,text FROM aarti order by id asc";
        Aarti arti;
        ArrayList<Aarti> aarti=new ArrayList<Aarti>();
        try
        {
            Log.d("","sql="+sql);
            Cursor mCur = mDb.rawQuery(sql, null);
            Log.d("","cursor size="+mCur.getCount());
            if (mCur != null)
            {
                while (mCur.moveToNext())
                {
                    arti=new Aarti();
                    // Columns are read by position: 0 is id, 1 is title, 2 is text, matching the
                    // SELECT order.
                    arti.setId(mCur.getInt(0));
                    arti.setTitle(mCur.getString(1));
                    arti.setText(mCur.getString(2));
                    aarti.add(arti);
                }
                mCur.close();
            }
        }
        catch (SQLException mSQLException)
        {
            // A query error is logged and the rows read so far are returned, possibly an empty
            // list.
            Log.e(TAG, "getTestData >>"+ mSQLException.toString());
        }
        return aarti;
    }
}

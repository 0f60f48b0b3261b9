package com.sylelia.aartiapp;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

/**
 * The launcher: lists every Aarti from the database and opens the tapped one in FullActivity.
 */
public class MainActivity extends AppCompatActivity {

    ListView list;
    ArrayList<Aarti> aarti;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        TestAdapter mDbHelper = new TestAdapter(MainActivity.this);
        mDbHelper.createDatabase();
        mDbHelper.open();
        aarti = mDbHelper.getAarti();
        mDbHelper.close();
        list = findViewById(R.id.list);
        list.setAdapter(new ListAdapter(MainActivity.this, aarti));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // ListAdapter.getItem gives null, so the row's Aarti comes from this list.
                Constants.aarti = aarti.get(position);
                startActivity(new Intent(MainActivity.this, FullActivity.class));
            }
        });
    }
}

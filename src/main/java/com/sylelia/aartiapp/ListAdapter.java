/*
 * Supplies one list row per entry of the given list, each showing its title and a thumbnail picked
 * by its id.
 */
package com.sylelia.aartiapp;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public class ListAdapter extends BaseAdapter {

    ArrayList<Aarti> aarti;
    LayoutInflater inflater;
    private Context context;
    /**
     * Thumbnails indexed by id minus one, in the same order as the song and wallpaper tables in
     * FullActivity, so ids must lie in 1 to 23.
     */
    int image[] = {R.drawable.ganeshji,R.drawable.ramji,R.drawable.vishnuji,R.drawable.hanumanji,R.drawable.shivji,R.drawable.laxmiji,R.drawable.durgaamaa,
            R.drawable.krishnaji, R.drawable.saibaba,R.drawable.gayatriji,R.drawable.kalimaa, R.drawable.gangaji,R.drawable.saraswatimaa, R.drawable.santoshimaa,
            R.drawable.satyanarayan,R.drawable.shanidev, R.drawable.bhairavji,R.drawable.ganeshji,R.drawable.ganeshji,R.drawable.vishnuji_thmb,R.drawable.radhaji_thmb,
            R.drawable.khatuji_thmb,R.drawable.ramayanji_thmb};

    public ListAdapter(Context context, ArrayList<Aarti> aarti) {
        this.aarti = aarti;
        this.context = context;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list shows no rows.
        if(aarti == null)
            return 0;
        return aarti.size();

    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates a fresh row on every call without reusing convertView, and passes no parent, so
        // the row's root layout parameters are not applied.
        View v = inflater.inflate(R.layout.list_adapter, null);
        TextView head = v.findViewById(R.id.name);
        ImageView image1 = v.findViewById(R.id.image);
        head.setText(aarti.get(position).getTitle());
        // e.g. id 5 shows image[4], the fifth thumbnail.
        image1.setImageResource(image[aarti.get(position).getId()-1]);
        return v;
    }
}

/*
 * Binds a list of projectlionDatapath to a ListView row layout. Each row shows the file title with
 * every "_ltgr" removed, plus an icon picked by whether the title contains ".mp3". The list is
 * held by reference, not copied, and the position doubles as the item id.
 */
package com.eldatia.music.video.downloader.app.makromtMyAdapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldatia.music.video.downloader.app.R;
import com.eldatia.music.video.downloader.app.makromtModels.projectlionDatapath;

import java.util.ArrayList;

public class makroAdapter extends BaseAdapter {
    private ArrayList<projectlionDatapath> modelArrayList;
    private LayoutInflater mInflater;

    @Override
    public int getCount() {
        return modelArrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return modelArrayList.get(position);
    }

    public makroAdapter(Activity activity, ArrayList<projectlionDatapath> modelArrayList) {
        mInflater =(LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.modelArrayList=modelArrayList;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh row is inflated on every call and convertView is not reused, so no state carries
        // over between rows.
        View rowView = mInflater.inflate(R.layout.lionlayoutmainlistrow,null);

        TextView textView_title = rowView.findViewById(R.id.list_row_textview_title);
        ImageView imageView = rowView.findViewById(R.id.list_row_imageview);
        RelativeLayout relativeLayout_row = rowView.findViewById(R.id.rltlistRow);
        projectlionDatapath objModelClass = modelArrayList.get(position);

        // replaceAll takes a regex, but "_ltgr" has no special characters, so every literal
        // occurrence is removed: "song_ltgr.mp3" shows as "song.mp3".
        textView_title.setText(objModelClass.getTitle().replaceAll("_ltgr", ""));
        imageView.setImageResource(objModelClass.getImageId());

        // This choice replaces the stored imageId: a title with ".mp3" anywhere in it gets the
        // music icon, and every other title gets the play icon.
        if(objModelClass.getTitle().contains(".mp3"))
        {
            imageView.setImageResource(R.drawable.msc);
        }
        else
        {
            imageView.setImageResource(R.drawable.play);
        }


        return rowView;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}

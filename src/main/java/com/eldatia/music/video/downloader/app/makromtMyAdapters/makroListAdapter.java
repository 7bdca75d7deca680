/*
 * Binds projectlionData entries to RecyclerView cards. Each bind fills the title, id and drc text,
 * loads the image with Glide, and shows or hides the music and video buttons from the entry's "no"
 * flags. Taps on the three buttons go to the itemClick passed to the constructor, carrying the id
 * and title read back from the row's text views. getItemCount follows the list passed in, which is
 * held by reference.
 */
package com.eldatia.music.video.downloader.app.makromtMyAdapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.eldatia.music.video.downloader.app.R;
import com.eldatia.music.video.downloader.app.makromtInterfaces.itemClick;
import com.eldatia.music.video.downloader.app.makromtModels.projectlionData;

import java.util.List;

public class makroListAdapter extends RecyclerView.Adapter<makroListAdapter.myViewHolder> {

    /**
     * Receiver for all three button taps of every row.
     */
    itemClick clickInterface;
    private List<projectlionData> arrayList;
    private Context context;
    private LayoutInflater layoutInflater;

    @Override
    public int getItemCount() {

        return arrayList.size();
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @NonNull
    @Override
    public myViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View vItem = LayoutInflater.from(context).inflate(R.layout.lionlayoutitem, null);
        return new myViewHolder(vItem);
    }

    public makroListAdapter(Context context, List<projectlionData> arrayList, itemClick itemClick) {
        this.context = context;
        this.arrayList = arrayList;
        this.clickInterface = itemClick;
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public void onBindViewHolder(@NonNull myViewHolder holder, int position) {

        // Fields read with equals below must be non-null: drc and music always, video unless music
        // is "no", and locale only when neither general flag is "no". musicUSA is read only for
        // locale "US", and videoUSA only when musicUSA is not "no" as well.
        final projectlionData pl_data = arrayList.get(position);

        holder.txtTitle.setText(pl_data.getV_title());
        holder.txtvID.setText(pl_data.getV_id());

        // Only the exact text "0" hides the drc label; any other text is shown as is.
        if(pl_data.getV_drc().equals("0")){
            holder.txtDrc.setVisibility(View.GONE);
        }else {
            holder.txtDrc.setVisibility(View.VISIBLE);
            holder.txtDrc.setText(pl_data.getV_drc());
        }

        // Glide fetches v_img asynchronously, tied to the context's lifecycle.
        Glide.with(context).load(pl_data.getV_img()).into(holder.img);

        // recycled rows may still carry hidden buttons from a previous item
        holder.btnMusic.setVisibility(View.VISIBLE);
        holder.btnVideo.setVisibility(View.VISIBLE);

        // The first matching rule wins, so the US flags are read only when both general flags
        // differ from "no". For example, music "yes", video "yes", locale "US" and musicUSA "no"
        // hide both buttons. Music "no" hides both whatever the locale, and video "no" hides only
        // the video button. INVISIBLE keeps the buttons' space in the layout.
        if (pl_data.getV_music().equals("no")) {
            holder.btnMusic.setVisibility(View.INVISIBLE);
            holder.btnVideo.setVisibility(View.INVISIBLE);
        }else if (pl_data.getV_video().equals("no")) {
            holder.btnVideo.setVisibility(View.INVISIBLE);
        }
        //usa
        else if( pl_data.getV_locale().equals("US"))
        {
            if (pl_data.getV_musicUSA().equals("no")) {
                holder.btnMusic.setVisibility(View.INVISIBLE);
                holder.btnVideo.setVisibility(View.INVISIBLE);
            }else if (pl_data.getV_videoUSA().equals("no")) {
                holder.btnVideo.setVisibility(View.INVISIBLE);
            }
        }

        // Listeners read the id and title from the text views at tap time rather than capturing
        // pl_data, so they report whatever this holder currently shows. All three listeners are
        // set again on each bind.
        holder.btnPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickInterface.setplayClick(holder.txtvID.getText().toString(),holder.txtTitle.getText().toString());
            }
        });

        holder.btnMusic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickInterface.setmp3Click(holder.txtvID.getText().toString(),holder.txtTitle.getText().toString());
            }
        });

        holder.btnVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickInterface.setmp4Click(holder.txtvID.getText().toString(),holder.txtTitle.getText().toString());
            }
        });
    }

    class myViewHolder extends RecyclerView.ViewHolder {

        TextView txtTitle, txtDrc,txtvID;
        ImageView img;
        RelativeLayout rlt;

        Button btnPlay, btnMusic, btnVideo;

        /**
         * Looks up every child view once per holder, so binds avoid repeated findViewById calls.
         */
        public myViewHolder(@NonNull View itemView) {
            super(itemView);

            txtDrc = itemView.findViewById(R.id.textViewDrc);
            txtTitle = itemView.findViewById(R.id.txtviewTitle);
            txtvID = itemView.findViewById(R.id.textViewVID);
            img = itemView.findViewById(R.id.imgviewItem);
            rlt = itemView.findViewById(R.id.rltitem);

            btnPlay = itemView.findViewById(R.id.buttonPlay);
            btnMusic = itemView.findViewById(R.id.buttonMusic);
            btnVideo = itemView.findViewById(R.id.buttonVideo);

        }
    }
}

/*
 * Lists files in the public Music directory whose path contains "_ltgr.mp3", newest first, in a
 * makroAdapter ListView. A tapped file is handed to a viewer app through a FileProvider URI.
 * onCreate also sets the screen title, starts Mobile Ads and loads a banner, each inside a try
 * block whose failure is ignored so the list still appears.
 */
package com.eldatia.music.video.downloader.app.makromtMyLists;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.eldatia.music.video.downloader.app.R;
import com.eldatia.music.video.downloader.app.makromtModels.projectlionDatapath;
import com.eldatia.music.video.downloader.app.makromtMyAdapters.makroAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

public class myMsc extends Activity {
    ListView lv;
    /**
     * Backs the ListView; makroAdapter holds this same list rather than a copy.
     */
    ArrayList<projectlionDatapath> downloadItems = new ArrayList<>();
    ImageButton closeDw;
    ArrayList<String> arrayPath;
    ArrayList<String> arrayTitle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.lionlayoutmylist);
        TextView txtTitle = findViewById(R.id.textViewTitleDw);
        txtTitle.setText("My Musics");

        try{
            // Completion of initialization is not acted on, and any exception from the call is
            // swallowed.
            MobileAds.initialize(this, new OnInitializationCompleteListener() {
                @Override
                public void onInitializationComplete(InitializationStatus initializationStatus) {
                }
            });
        }
        catch (Exception ex){
        }

        try{
            AdView adView = findViewById(R.id.adViewlist);
            // If the banner view is absent or building or loading the request throws, the
            // exception is caught and the screen carries on without an ad.
            AdRequest adRequest = new AdRequest.Builder()
                    .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                    .addTestDevice("TEST_DEVICE_ID").build();
            adView.loadAd(adRequest);
        }
        catch (Exception ex) {
        }

        lv = findViewById(R.id.listView2);
        arrayTitle = new ArrayList<>();
        arrayPath = new ArrayList<>();

        // listFiles returns null when the directory is missing or unreadable, which skips the scan
        // and leaves the ListView without an adapter.
        File directory = Environment.getExternalStoragePublicDirectory (Environment.DIRECTORY_MUSIC);
        File[] files = directory.listFiles(); //This is where a list of files in that specific location is saved
        try {
            if (files != null) {

                // newest files first
                Arrays.sort(files, new Comparator<File>() {
                    // Comparing o2's time to o1's reverses the usual order. For example, o1 at 100
                    // and o2 at 200 gives 1, so o1 sorts after the newer o2. Equal times keep
                    // their relative order because Arrays.sort on objects is stable.
                    public int compare(File o1, File o2) {
                        long thisMod = o2.lastModified();
                        long otherMod = o1.lastModified();
                        return (thisMod < otherMod ?-1 : (thisMod==otherMod ? 0 : 1));
                    }
                });

                for (int i = 0; i < files.length; i++) {
                    // The test is on the full path and is case-sensitive, so "_ltgr.mp3" anywhere
                    // in it matches. Names ending in a plain ".mp3" or in "_LTGR.MP3" are skipped.
                    if (files[i].getPath().contains("_ltgr.mp3")) {
                        arrayTitle.add(files[i].getName()); //Put files name into the ArrayList
                        // arrayPath is filled in the same order as downloadItems, so a list
                        // position maps to the same file in both.
                        arrayPath.add(files[i].getPath()); //Put files path into the ArrayList
                        // makroAdapter replaces this icon id with its own icon, chosen by ".mp3"
                        // in the title.
                        downloadItems.add(new projectlionDatapath(files[i].getName(),files[i].getPath(),R.mipmap.iconmyapp));
                    }
                }

                makroAdapter lvAdapter = new makroAdapter (this,downloadItems);
                if(lv != null) { lv.setAdapter(lvAdapter); }
            }
        } catch (Exception ex){

        }

        closeDw = findViewById(R.id.buttonDwClose);
        closeDw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses normal back handling, which by default finishes this activity.
                onBackPressed();
            }
        });

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // A viewer app reads the file through this app's content URI.
                    Uri data = FileProvider.getUriForFile(myMsc.this, getPackageName() + ".fileprovider", new File(arrayPath.get(position)));

                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setDataAndType(data, "video/*");
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    startActivity(intent);

                } catch (Exception e) {
                    try {
                        Uri data = FileProvider.getUriForFile(myMsc.this, getPackageName() + ".fileprovider", new File(arrayPath.get(position)));

                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setDataAndType(data, "*/*");
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        startActivity(intent);
                    }catch (Exception ex)
                    {
                        Toast.makeText(myMsc.this, "Eroor : " + ex.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                }
            }
        });

    }

}

/*
 * Shows a splash screen while a background task fetches a remote JSON configuration, then saves
 * part of it to SharedPreferences and decides whether to open MainActivity at once or show a
 * remote image first. onCreate wires the click handlers and starts versiongetData. The task's
 * doInBackground fills this activity's string fields, and onPostExecute reads them back on the UI
 * thread. The image screens leave through a click, and the other outcomes leave through
 * startApplication. statuServer carries the fetch result from the background step to the UI step.
 */
package com.eldatia.music.video.downloader.app;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.eldatia.music.video.downloader.app.makromtsettergetter.makroGet;

import java.net.InetAddress;

import org.json.JSONArray;
import org.json.JSONObject;

public class makroSplash extends Activity {

    ImageView img;
    ImageButton imgButtonClose;
    RelativeLayout rltmayads;
    TextView txtloading;
    ProgressBar prgs;
    SharedPreferences sharedPreferences;

    /**
     * Defaults are overwritten by doInBackground; before the fetch ends, an empty storePackageName
     * makes the image click do nothing.
     */
    String storePackageName = "";
    String imageURL = "";
    String update = "no";
    String direct = "no";
    String ads = "no";
    String searchsite = "1";
    String dwnsitemsc = "1";
    String dwnsitevid = "1";
    String firstads = "no";
    String dwn = "yes";
    String dwnvideo = "yes";
    String dwnusamsc = "yes";
    String dwnusavid = "yes";
    String playersite = "1";
    String playerlocal = "no";
    String updatemyApp = "no";
    String searchsiteValue = "var ytInitialData =";
    /**
     * Stays 0 unless the server sends "version", so by default no installed version is lower and
     * the forced-update screen is skipped.
     */
    int versionCode = 0;

    private boolean isFirstAnimation = false;
    private String url = "https://config.example/app/mscapp_v3.php";
    /**
     * Starts true and is set false only in doInBackground, on a null response or any exception,
     * including a missing JSON key.
     */
    boolean statuServer=true;


    @Override

    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.lionlayoutsplash);

        sharedPreferences =getSharedPreferences("Mysharedprefences", MODE_PRIVATE);

        img=findViewById(R.id.imageViewDownload);
        imgButtonClose=findViewById(R.id.imageButtonClose);
        rltmayads=findViewById(R.id.rltmyAd);
        txtloading=findViewById(R.id.textViewLoading);
        prgs=findViewById(R.id.progressBar);

       imgButtonClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startApplication();
            }
        });

        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               // An empty package name means no usable config arrived, so the click is ignored.
               if(!storePackageName.equals("")) {
                   // Unless update is "yes", MainActivity is started and the splash finished
                   // before the store opens on top; with "yes" the splash stays under the store.
                   if(!update.equals("yes")) {
                       startApplication();
                   }
                   try {
                        // The market scheme is handled only by an installed store app; without one
                        // this throws and the web page is tried.
                        startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("market://details?id=" + storePackageName)));
                   } catch (ActivityNotFoundException anfe) {
                       // No store app: the store's web page.
                       try {
                           startActivity(new Intent(Intent.ACTION_VIEW,
                                   Uri.parse("https://play.google.com/store/apps/details?id=" + storePackageName)));
                       } catch (ActivityNotFoundException ex) {
                       }
                   }
               }
            }
        });
        // Runs the fetch off the main thread; its results reach the UI only through onPostExecute.
        new versiongetData().execute();
    }



    /**
     * Does a blocking DNS lookup and returns false on any exception.
     */
    public boolean isInternetAvailable() {
        try {
            InetAddress ipAddr = InetAddress.getByName("google.com");
            return !ipAddr.equals("");

        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Clears MainActivity's static blockedChannels before launching it, then finishes so Back does
     * not return to the splash.
     */
    void startApplication() {
        try {
            MainActivity.blockedChannels = null;
        }catch (Exception c){

        }
        startActivity(new Intent(getApplicationContext(), MainActivity.class));
        finish();

    }

    private class versiongetData extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            try {

                // Making a request to url and getting response
                String jsonStr = new makroGet().getService(url);
                if (jsonStr != null) {
                    // converting response to json object
                    JSONObject jsonObj = new JSONObject(jsonStr);
                    // Getting JSON Array node
                    JSONArray apps = jsonObj.getJSONArray("app");
                    // Every element overwrites the same fields, so only the last entry's values
                    // survive; with two entries the second wins.
                    for (int i = 0; i < apps.length(); i++) {
                        JSONObject c = apps.getJSONObject(i);
                        // getString throws on a missing key; fields assigned before that key keep
                        // their new values even though statuServer becomes false.
                        storePackageName = c.getString("pacpagename"); // fetching the value of pacpagename
                        update = c.getString("update");
                        direct = c.getString("direct");
                        ads = c.getString("ads");
                        searchsite = c.getString("searchsite");
                        dwnsitemsc = c.getString("dwnsitemsc");
                        dwnsitevid = c.getString("dwnsitevid");
                        imageURL = c.getString("src");
                        firstads = c.getString("firstads");
                        dwn = c.getString("dwn");
                        dwnvideo = c.getString("dwnvideo");
                        dwnusamsc = c.getString("dwnusamsc");
                        dwnusavid = c.getString("dwnusavid");
                        playersite = c.getString("playersite");
                        playerlocal = c.getString("playerlocal");
                        updatemyApp = c.getString("updatemyapp");
                        versionCode = c.getInt("version");
                        searchsiteValue = c.getString("searchsitevalue");
                    }
                }else{
                    statuServer=false;
                }
            } catch (Exception e) {
                statuServer=false;
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void r) {
            super.onPostExecute(r);
            if (statuServer) {
                // If any of these five is empty, hard-coded defaults are written and the app
                // starts without showing the image.
                if (storePackageName.equals("") || imageURL.equals("") || searchsite.equals("") || update.equals("") || direct.equals("")) {
                    // Incomplete server config: fall back to defaults
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putString("searchsite", "1");
                    editor.putString("dwnsitemsc", "1");
                    editor.putString("dwnsitevid", "1");
                    editor.putString("firstads", "no");
                    editor.putString("dwn", "yes");
                    editor.putString("dwnvideo", "yes");
                    editor.putString("dwnusamsc", "yes");
                    editor.putString("dwnusavid", "yes");
                    editor.putString("playersite", "1");
                    editor.putString("playerlocal", "no");
                    editor.putString("searchsitevalue", "var ytInitialData =");
                    editor.apply();
                    startApplication();
                } else {
                    // Keys match the field names except searchsitevalue; update, direct, ads, the
                    // image URL, the package name and the version are not saved.
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putString("searchsite", searchsite);
                    editor.putString("dwnsitemsc", dwnsitemsc);
                    editor.putString("dwnsitevid", dwnsitevid);
                    editor.putString("firstads", firstads);
                    editor.putString("dwn", dwn);
                    editor.putString("dwnvideo", dwnvideo);
                    editor.putString("dwnusamsc", dwnusamsc);
                    editor.putString("dwnusavid", dwnusavid);
                    editor.putString("playersite", playersite);
                    editor.putString("playerlocal", playerlocal);
                    editor.putString("searchsitevalue", searchsiteValue);
                    editor.apply();
                    // With direct set to "yes", MainActivity starts and the store page opens on
                    // top of it; if no store app exists, the error is ignored and no web page is
                    // tried.
                    if (direct.equals("yes")) {
                        startApplication();
                        try {
                            startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("market://details?id=" + storePackageName)));
                        } catch (ActivityNotFoundException anfe) {

                        }
                    } else {
                        // Stays 1000 if the package lookup fails. For example, with server version
                        // 25 and installed 20, the update screen shows, but if the lookup fails
                        // 1000 < 25 is false and it does not.
                        int installedVersionCode = 1000;
                        try {
                            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
                            installedVersionCode = pInfo.versionCode;

                        } catch (PackageManager.NameNotFoundException e) {
                        }


                        // Forced-update screen: the close button is hidden, so only the image
                        // leads on, and a click on it with an empty package name does nothing.
                        if (updatemyApp.equals("yes") && (installedVersionCode < versionCode)) {
                            imgButtonClose.setVisibility(View.INVISIBLE);
                            img.setVisibility(View.VISIBLE);
                            txtloading.setVisibility(View.INVISIBLE);
                            prgs.setVisibility(View.INVISIBLE);
                            Glide.with(getApplicationContext()).load(imageURL).into(img);

                        } else if (update.equals("yes")) {

                            // Same screen as the forced update; because update is "yes", the image
                            // click opens the store without finishing the splash.
                            imgButtonClose.setVisibility(View.INVISIBLE);
                            img.setVisibility(View.VISIBLE);
                            txtloading.setVisibility(View.INVISIBLE);
                            prgs.setVisibility(View.INVISIBLE);
                            Glide.with(getApplicationContext()).load(imageURL).into(img);
                        } else if (ads.equals("yes")) {
                            // Promotion screen: the close button stays visible so the user can
                            // skip straight to MainActivity.
                            imgButtonClose.setVisibility(View.VISIBLE);
                            img.setVisibility(View.VISIBLE);
                            txtloading.setVisibility(View.INVISIBLE);
                            prgs.setVisibility(View.INVISIBLE);
                            Glide.with(getApplicationContext()).load(imageURL).into(img);
                        } else {
                            // Nothing to show, so the splash is skipped.
                            startApplication();
                        }
                    }
                }
            }else{
                // Fetch or parse failed: nothing is written, so MainActivity reads whatever
                // preferences an earlier launch saved.
                startApplication();
            }
        }
    }
    @Override
    protected void onPause() {
        super.onPause();

    }
}

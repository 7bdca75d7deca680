/*
 * Searches for videos by scraping result pages on background AsyncTasks and lists them in a
 * RecyclerView through makroListAdapter. When the list is scrolled to its end, it fetches and
 * appends the next page. Tapping an item's music, video or play action goes to LoadDetailsVid,
 * which starts a resolver task. The resolver turns the video id into a direct media link and hands
 * it to DownloadManager, the in-app ExoPlayer or an external player; when a resolver fails, it
 * usually starts another one, and triedResolvers stops a class from running twice for one tap.
 * onCreate reads SharedPreferences that pick the search scraper, the first resolver for each
 * action and what the list items offer, while interstitial and banner ads load alongside. A static
 * blockedChannels list, fetched once per process, lets some scrapers drop results by channel name.
 */
package com.eldatia.music.video.downloader.app;

import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.app.SearchManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.MenuItemCompat;
import androidx.cursoradapter.widget.SimpleCursorAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.BandwidthMeter;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.material.snackbar.Snackbar;
import com.eldatia.music.video.downloader.app.makromtInterfaces.itemClick;
import com.eldatia.music.video.downloader.app.makromtModels.projectlionData;
import com.eldatia.music.video.downloader.app.makromtMyAdapters.makroListAdapter;
import com.eldatia.music.video.downloader.app.makromtMyLists.myMsc;
import com.eldatia.music.video.downloader.app.makromtMyLists.myVid;
import com.eldatia.music.video.downloader.app.makromtSuggeses.makroControlConnectNetwork;
import com.eldatia.music.video.downloader.app.makromtSuggeses.makroSugges;
import com.eldatia.music.video.downloader.app.makromtsettergetter.makroGet;
import com.eldatia.music.video.downloader.app.makromtsettergetter.makroPost;

import hotchemi.android.rate.AppRate;
import hotchemi.android.rate.OnClickButtonListener;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

/**
 * The inner AsyncTasks read and write this activity's fields directly, so those fields are the
 * state they share. First-page searches replace arrayData on their worker thread. Next-page
 * searches append to it on the UI thread. Resolvers reuse dataHref. Each resolver starts the next
 * one from onPostExecute, so two resolvers for the same tap never run at once.
 */
public class MainActivity extends AppCompatActivity {
    /**
     * Anchor view for every Snackbar shown here, including the one in onDownloadComplete. It is
     * assigned in onCreate before any task or download can need it.
     */
    CoordinatorLayout coordinatorLayout;

    /**
     * Player parts built once in initializePlayer and reused by every loadMp3 call. If
     * initializePlayer fails, they stay null and loadMp3 drops to playFromUrl.
     */
    private BandwidthMeter bandwidthMeter;
    private DataSource.Factory dataSourceFactory;
    private SimpleExoPlayer playersimple;
    private MediaSource mediaSource;
    private ExtractorsFactory extractorsFactory;
    PlayerView playerView;
    private DefaultBandwidthMeter defaultBandwidthMeter;
    private TrackSelection.Factory trackSelectionFactory;
    private TrackSelector trackSelector;

    /**
     * Preference "firstads". When it is "yes", the first interstitial is shown as soon as it
     * loads, and another is offered after the exit dialog's Yes.
     */
    private String myfirstads = "yes";
    /**
     * Preference codes that choose the first resolver for music and video downloads in
     * LoadDetailsVid. Any code not listed there falls back to that branch's default resolver.
     */
    private String dwnmsc="1", dwnvid="1";
    /**
     * Read from preferences and passed unchanged into every projectlionData. With locale they go
     * to the list item, together with downmscStatus and downvidStatus.
     */
    private String dwUSAmsc = "yes", dwUSAvid = "yes";
    /**
     * Preference code that chooses the first resolver for the play action. Code "5" skips
     * resolvers and streams a fixed link pattern.
     */
    private String playersite;
    /**
     * Preferences "dwn" and "dwnvideo", default "yes". Both go into each list item, and
     * downvidStatus equal to "no" also hides the third options-menu item.
     */
    private String downmscStatus, downvidStatus;
    /**
     * Country part of the device configuration locale, for example "US". LoadDetailsVid compares
     * it against "US", and it is stored in each result row.
     */
    String locale = "";
    int countAds = 1;
    /**
     * Preference code "1" to "7" that picks the scraper in searchIntent and the next-page scraper
     * on scroll. Several first-page tasks set it back to "1" when they fail or find nothing, so
     * later searches use the default scraper until onCreate reads the saved value again.
     */
    private String searchSite;
    /**
     * Marker text, read from the "searchsitevalue" preference, that a page script may contain. It
     * is tried before the built-in initial-data markers when the scrapers look for the script that
     * holds the results.
     */
    private String searchsiteValue;
    SharedPreferences sharedPreferences;
    private InterstitialAd interstitialAd;
    AdRequest adRequest;
    /**
     * One request code is used for both the read and the write permission requests, so
     * onRequestPermissionsResult cannot tell them apart.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;
    /**
     * Small progress bar shown only while a next-page task runs. Each next-page task hides it in
     * onPostExecute.
     */
    ProgressBar prgressBar2;
    /**
     * Click callbacks handed to every makroListAdapter. They map the item's three buttons to the
     * "music", "video" and "play" actions of LoadDetailsVid.
     */
    private itemClick onclickItem;
    /**
     * Modal dialog shown by first-page searches in onPreExecute and dismissed in their
     * onPostExecute.
     */
    ProgressDialog progres;
    /**
     * Scroll metrics refreshed on each downward scroll. They decide when the last row is on
     * screen.
     */
    int visibleItemCount, pastVisibleItems, totalItemCount;
    LinearLayoutManager linearLayoutManager;
    RecyclerView recyclist;
    public ArrayList<projectlionData> arrayData;
    /**
     * True while a next-page task is running, so further scroll events don't start a second one.
     * Every next-page task clears it in onPostExecute, even when its page came back empty.
     */
    boolean flag_loading = false;
    /**
     * Number of the last page asked for. searchIntent resets it to 1, so the first scroll to the
     * end asks for page 2, then page 3, and so on.
     */
    int pageCount = 1;
    private int STORAGE_PERMISSION_CODE = 23;
    private final String LOG_TAG = "InterstitialSample";
    private String AD_UNIT_ID = "YOUR_AD_UNIT_ID";
    /**
     * Current query after URL encoding. The first-page task receives it as an argument, and
     * next-page tasks read it again when the list is scrolled.
     */
    String textSearch = "";
    /**
     * Desktop browser user agent that some Jsoup requests send in place of the library default.
     */
    String USER_AGENT = "Mozilla/5.0 (Windows NT 6.3; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/37.0.2049.0 Safari/537.36";
    /**
     * Links collected by the resolvers that scrape a converter page. Each such task replaces the
     * list at the start of doInBackground and reads entry 0 in onPostExecute.
     */
    ArrayList<String> dataHref;
    // The resolver tasks already tried for the current play or download, so a failing chain ends
    // instead of going round again.
    final HashSet<Class<?>> triedResolvers = new HashSet<>();
    /**
     * Preference "playerlocal". With "yes", a resolved play link goes to an external app through
     * playFromUrl; any other value plays it in the in-app ExoPlayer through loadMp3.
     */
    String playerlocal="yes";
    ArrayList<String> vid_url;
    ArrayList<String> vid_typ;
    /**
     * Id of the most recently enqueued download. Each new enqueue overwrites it, so when downloads
     * overlap only the last one's completion is announced.
     */
    private long downloadID;
    /**
     * Receives every DownloadManager completion broadcast, registered in onCreate and unregistered
     * in onDestroy. A missing id extra reads as -1, and no enqueue returns -1, so such broadcasts
     * are ignored.
     */
    private BroadcastReceiver onDownloadComplete = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            long referenceId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            if (downloadID == referenceId) {
                Snackbar.make(coordinatorLayout, "Download Completed", Snackbar.LENGTH_LONG).show();
                try {
                    Toast.makeText(getApplicationContext(), "Download Completed", Toast.LENGTH_SHORT).show();
                }catch (Exception ex){}
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lionlayoutmain);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        try{
            // Starts the Mobile Ads SDK with an empty completion callback. Any failure is
            // swallowed so the screen still opens.
            MobileAds.initialize(this, new OnInitializationCompleteListener() {
                @Override
                public void onInitializationComplete(InitializationStatus initializationStatus) {
                }
            });
        }catch (Exception ex){}
        //checking permission
        try {
            // Asks for write storage permission at launch. searchIntent and the download helpers
            // check the permission again before they act.
            if (!checkPermissionWrite()) requestPermissionwrite();
        } catch (Exception ex) {
        }

        //rating
        try {
            // The rate dialog appears once the app has been launched at least 4 times, with no
            // minimum install age. After "later" it waits 2 days before asking again. monitor()
            // records this launch, and the next call shows the dialog only when those conditions
            // hold.
            AppRate.with(this)
                    .setInstallDays(0)
                    .setLaunchTimes(4)
                    .setRemindInterval(2)
                    .setShowLaterButton(true)
                    .setDebug(false)
                    .setOnClickButtonListener(new OnClickButtonListener() {
                        @Override
                        public void onClickButton(int which) {
                            Log.d(MainActivity.class.getName(), Integer.toString(which));
                        }
                    })
                    .monitor();
            AppRate.showRateDialogIfMeetsConditions(MainActivity.this);
        } catch (Exception ex) {
        }

        coordinatorLayout = findViewById(R.id.coordinatorLayout);
        // Created here before any search or suggestion lookup can run, because searchIntent and
        // onQueryTextChange both call it to check the network.
        connectNetwork = new makroControlConnectNetwork(this);
        playerView = this.findViewById(R.id.andExoPlayerView);
        // Builds the player before loadMp3 can be reached from a tap.
        initializePlayer();
        prgressBar2 = findViewById(R.id.progressBar2);

        // Every preference has a default, so a fresh install behaves as code "1" for each site
        // choice and "yes" for each flag.
        sharedPreferences = this.getSharedPreferences("Mysharedprefences", MODE_PRIVATE);
        myfirstads = sharedPreferences.getString("firstads", "yes");
        playerlocal = sharedPreferences.getString("playerlocal", "yes");
        dwnmsc = sharedPreferences.getString("dwnsitemsc", "1");
        dwnvid = sharedPreferences.getString("dwnsitevid", "1");
        searchSite = sharedPreferences.getString("searchsite", "1");
        searchsiteValue = sharedPreferences.getString("searchsitevalue", "1");
        playersite = sharedPreferences.getString("playersite", "1");
        downmscStatus = sharedPreferences.getString("dwn", "yes");
        downvidStatus = sharedPreferences.getString("dwnvideo", "yes");
        dwUSAmsc = sharedPreferences.getString("dwnusamsc", "yes");
        dwUSAvid = sharedPreferences.getString("dwnusavid", "yes");
        locale = this.getResources().getConfiguration().locale.getCountry();
        // Creates interstitialAd before the listener below is attached. Without it, setAdListener
        // at this point would hit a null field.
        LoadAdmobAds();
        try {
            // Registered for the whole activity lifetime, so completions of downloads enqueued
            // from this screen are announced while it is alive.
            registerReceiver(onDownloadComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        } catch (Exception ex) {
        }

        if (myfirstads.equals("yes")) {
            try {
                // Replaces the listener that LoadAdmobAds attached, so this first ad is shown the
                // moment it loads. When it closes, LoadAdmobAds builds a new interstitial that
                // carries only the reload-on-close listener, so only this first one auto-shows.
                interstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        if (interstitialAd.isLoaded()) {
                            interstitialAd.show();
                            countAds = 1;
                        }
                    }

                    @Override
                    public void onAdClosed() {
                        LoadAdmobAds();
                    }
                });
            } catch (Exception ex) {}
        }

        //banner ad
        try {
            // The banner loads once per onCreate, and any failure leaves it empty without
            // affecting the rest of the screen.
            AdView mAdView = findViewById(R.id.adView);
            AdRequest adRequest = new AdRequest.Builder()
                    .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                    .addTestDevice("TEST_DEVICE_ID")
                    .build();
            mAdView.loadAd(adRequest);
        } catch (Exception ex) {
        }
        progres = new ProgressDialog(this);
        // Each callback ignores a null or empty id and forwards the rest to LoadDetailsVid, with
        // its action word chosen by the button tapped.
        onclickItem = new itemClick() {
            @Override
            public void setmp3Click(String videoId, String title) {
                if (videoId != null && !videoId.equals("")) {
                    LoadDetailsVid(videoId, title, "music");
                }
            }

            @Override
            public void setmp4Click(String videoId, String title) {
                if (videoId != null && !videoId.equals("")) {
                    LoadDetailsVid(videoId, title, "video");
                }
            }

            @Override
            public void setplayClick(String videoId, String title) {
                if (videoId != null && !videoId.equals("")) {
                    LoadDetailsVid(videoId, title, "play");
                }
            }
        };

        // Starts with an empty list and no load in progress. The first search assigns the adapter.
        flag_loading = false;
        arrayData = new ArrayList<>();
        recyclist = findViewById(R.id.recyclerView);
        linearLayoutManager = new LinearLayoutManager(MainActivity.this);
        recyclist.setLayoutManager(linearLayoutManager);

        // Endless scrolling is wired only for scrapers that accept a page number. Code "6" returns
        // a single page, so it gets no scroll listener.
        if (searchSite.equals("1") || searchSite.equals("2") || searchSite.equals("3")
                || searchSite.equals("4") || searchSite.equals("5")|| searchSite.equals("7")) {
            recyclist.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    // Only downward scrolls can reach the end, so upward ones are skipped.
                    if (dy > 0) {
                        visibleItemCount = linearLayoutManager.getChildCount();
                        totalItemCount = linearLayoutManager.getItemCount();
                        pastVisibleItems = linearLayoutManager.findFirstVisibleItemPosition();
                        if (!flag_loading) {
                            // The last row is on screen when the first visible position plus the
                            // visible count reaches the total. For example, first visible 40 plus
                            // 10 visible gives 50, which is at least 50 rows, so the next page
                            // loads.
                            if ((visibleItemCount + pastVisibleItems) >= totalItemCount) {
                                // Set before the task starts so scroll events that arrive before
                                // its onPostExecute see a load already in progress.
                                flag_loading = true;
                                pageCount += 1;
                                prgressBar2.setVisibility(View.VISIBLE);
                                if (searchSite.equals("1")) {
                                    new searchYTSiteMore().execute(textSearch, String.valueOf(pageCount));
                                } else if (searchSite.equals("2")) {
                                    new searchYTSiteBankMore().execute(textSearch, String.valueOf(pageCount));
                                } else if (searchSite.equals("3")) {
                                    new searchInvidioMore().execute(textSearch, String.valueOf(pageCount));
                                } else if (searchSite.equals("4")) {
                                    new searchYTDSiteMore().execute(textSearch, String.valueOf(pageCount));
                                } else if (searchSite.equals("5")) {
                                    new searchYTDbankMore().execute(textSearch, String.valueOf(pageCount));
                                }else if (searchSite.equals("7")) {
                                    new searchmyYTMore().execute(textSearch, String.valueOf(pageCount));
                                }
                            }
                        }
                    }
                }
            });
        }

        // blockedChannels is static, so the list is fetched once per process. A failed
        // fetch leaves it null, and the next onCreate tries again.
        if (blockedChannels == null){
            new getChData().execute();
        }

    }

    /**
     * Runs one search from a search intent. It checks permission and the network, URL-encodes the
     * query, resets paging and starts the first-page scraper chosen by searchSite.
     */
    private void searchIntent(Intent intent) {
        if (checkPermissionWrite()) {
            if (Intent.ACTION_SEARCH.equals(intent.getAction())) {
                textSearch = intent.getStringExtra(SearchManager.QUERY);
                // A query containing any of these three spellings is refused with "Not found!" and
                // no request is made.
                if (textSearch.contains("youtube") || textSearch.contains("yotube") || textSearch.contains("YouTube")) {
                    Snackbar.make(coordinatorLayout, "Not found!", Snackbar.LENGTH_LONG).show();
                } else {
                    if (connectNetwork.isNetworkControl(this)) {
                        closeKeyboard();
                        if (!checkPermissionWrite()) requestPermissionwrite();
                        else {
                            try {
                                // Encodes the query for the URL: "lo fi" becomes "lo+fi". If
                                // encoding throws, the raw text is used. searchHd9Mobi later turns
                                // "+" into "-".
                                textSearch = URLEncoder.encode(textSearch, "UTF-8");
                            } catch (Exception ex) {
                            }
                            // A new query's next page is its page 2.
                            pageCount = 1;
                            // Unknown codes fall through to searchYTSite, the same task used for
                            // code "1".
                            if (searchSite.equals("1")) {
                                new searchYTSite().execute(textSearch);
                            } else if (searchSite.equals("2")) {
                                new searchYTSiteBank().execute(textSearch);
                            } else if (searchSite.equals("3")) {
                                new searchInvidio().execute(textSearch);
                            } else if (searchSite.equals("4")) {
                                new searchYTDSite().execute(textSearch);
                            } else if (searchSite.equals("5")) {
                                new searchYTDbank().execute(textSearch);
                            } else if (searchSite.equals("6")) {
                                new searchHd9Mobi().execute(textSearch);
                            } else if (searchSite.equals("7")) {
                                new searchmyYT().execute(textSearch);
                            } else {
                                new searchYTSite().execute(textSearch);
                            }
                        }
                    }
                }
            }
        } else requestPermissionwrite();
    }

    /**
     * action is "play", "music" or anything else, which means video. The saved preference picks the
     * first resolver task, and each task hands off to another on failure, so this choice only sets
     * where the chain starts.
     */
    private void LoadDetailsVid(String videoId, String title, String action) {
        // A new tap starts with no resolvers marked as tried, so the resolver chain below may run
        // each class once again.
        triedResolvers.clear();
        if (locale.equals("US")) {
            if (!dwUSAmsc.equals("no")) {}
            if (!dwUSAvid.equals("no")) {}
        } else {
            if (!downmscStatus.equals("no")) {}
            if (!downvidStatus.equals("no")) {}
        }

        try {
            // Play code "5" streams a fixed link built from the id through loadMp3 with no
            // resolver, so if that fails nothing else is tried.
            if (action.equals("play")) {
                if (playersite.equals("1")) {
                    new down_api2orgin().execute(videoId,title,"play");
                } else if (playersite.equals("2")) {
                    new down_yt320downAudio().execute(videoId,title,"play");
                } else if (playersite.equals("3")) {
                    new down_genYT().execute(videoId,title,"play");
                } else if(playersite.equals("4")){
                    new down_fbtbDown().execute(videoId,title,"play");
                } else if(playersite.equals("5")){
                    loadMp3("https://mp3fy.com/youtube/"+videoId+"/m4a");
                } else if(playersite.equals("6")){
                    new down_y2ConvertAudio().execute(videoId,title,"play");
                } else {
                    new down_api2orgin().execute(videoId,title,"play");
                }
            } else if (action.equals("music")) {
                // Music code "5" and video code "5" likewise enqueue a fixed link directly. Their
                // failure only shows a toast from the download helper.
                if (dwnmsc.equals("1")) {
                    new down_api2orgin().execute(videoId,title,"audio");
                } else if (dwnmsc.equals("2")) {
                    new down_yt320downAudio().execute(videoId,title,"audio");
                } else if(dwnmsc.equals("3")){
                    new down_genYT().execute(videoId,title,"audio");
                }else if(dwnmsc.equals("4")){
                    new down_fbtbDown().execute(videoId,title,"audio");
                } else if(dwnmsc.equals("5")){
                    downloadFromUrlAudio("https://mp3fy.com/youtube/"+videoId+"/m4a",title);
                }  else if(dwnmsc.equals("6")){
                    new down_y2ConvertAudio().execute(videoId,title,"audio");
                }  else {
                    new down_api2orgin().execute(videoId,title,"audio");
                }
            } else {
                if (dwnvid.equals("1")) {
                    new down_genYT().execute(videoId,title,"video");
                } else if (dwnvid.equals("2")) {
                    new down_fbtbDown().execute(videoId,title,"video");
                } else if (dwnvid.equals("3")) {
                    new down_api2orgin().execute(videoId,title,"video");
                }else if (dwnvid.equals("4")) {
                    new down_y2ConvertVideo().execute(videoId,title,"video");
                }else if (dwnvid.equals("5")) {
                    downloadFromUrlVideo("https://mp3fy.com/youtube/"+videoId+"/video",title);
                } else {
                    new down_genYT().execute(videoId,title,"video");
                }
            }
        } catch (Exception ex) {
        }

    }

    /**
     * Reports only whether read storage permission is granted. The downloaded-files screens check
     * it before they open.
     */
    private boolean checkPermissionRead() {
        int result = ContextCompat.checkSelfPermission(this, READ_EXTERNAL_STORAGE);
        return result == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermissionread() {
        ActivityCompat.requestPermissions(this, new String[]{READ_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);

    }

    /**
     * The grant result is read but no action is taken here. Each later action checks the
     * permission again when it runs.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                if (grantResults.length > 0) {

                    boolean storage = grantResults[0] == PackageManager.PERMISSION_GRANTED;

                }

                break;
        }
    }

    /**
     * The return value depends on write permission alone. The nested read check does not change
     * it.
     */
    private boolean checkPermissionWrite() {
        int result = ContextCompat.checkSelfPermission(this, WRITE_EXTERNAL_STORAGE);
        if (result == PackageManager.PERMISSION_GRANTED) {
            if (checkPermissionRead()) {
            }
            return true;
        } else {
            return false;
        }
    }

    private void requestPermissionwrite() {
        ActivityCompat.requestPermissions(this, new String[]{WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }

    private void closeKeyboard() {
        // getCurrentFocus is null when no view has focus, and then there is no keyboard to hide.
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    //interstitial
    public void LoadAdmobAds() {
        try {
            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId(AD_UNIT_ID);
            adRequest = new AdRequest.Builder()
                    .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                    .addTestDevice("INSERT_YOUR_HASHED_DEVICE_ID_HERE")
                    .build();

            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    LoadAdmobAds();
                }

            });

            interstitialAd.loadAd(adRequest);
        } catch (Exception ex) {
        }
    }

    /**
     * One bandwidth meter drives adaptive track selection and a second one feeds the data source
     * factory. If anything throws, the remaining fields stay null, and loadMp3 then fails inside
     * its try and falls back to playFromUrl.
     */
    private void initializePlayer() {
        try {
            bandwidthMeter = new DefaultBandwidthMeter();
            extractorsFactory = new DefaultExtractorsFactory();
            trackSelectionFactory = new AdaptiveTrackSelection.Factory(bandwidthMeter);
            trackSelector = new DefaultTrackSelector(trackSelectionFactory);
            defaultBandwidthMeter = new DefaultBandwidthMeter();
            dataSourceFactory = new DefaultDataSourceFactory(this, Util.getUserAgent(this, "mediaPlayerSample"), defaultBandwidthMeter);
            playersimple = ExoPlayerFactory.newSimpleInstance(this, trackSelector);
        } catch (Exception ex) {
        }
    }

    /**
     * Makes the player view visible and plays the URL in the shared ExoPlayer, replacing whatever
     * it was playing. Any exception, including a null player, hands the same URL to an external
     * app instead.
     */
    public void loadMp3(String url) {
        try {
            playerView.setVisibility(View.VISIBLE);
            // The null handler and listener mean load errors are not reported back to this
            // activity.
            mediaSource = new ExtractorMediaSource(Uri.parse(url), dataSourceFactory, extractorsFactory, null, null);
            playersimple.prepare(mediaSource);
            playerView.setPlayer(playersimple);
            playersimple.setPlayWhenReady(true);
        } catch (Exception ex) {
            playFromUrl(url);
        }
    }

    //menu
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.search_menu, menu);
        if(downvidStatus.equals("no")){
            // Hides the menu item at position 2 in search_menu, counted from 0, when video
            // downloads are turned off. Reordering that menu changes which item is hidden.
            menu.getItem(2).setVisible(false);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_search:
                try {
                    // The search listeners are attached each time the search item is selected, not
                    // when the menu is built, so each selection installs a fresh adapter and
                    // suggestion list.
                    SearchView searchView = (SearchView) MenuItemCompat.getActionView(item);
                    searchView.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
                    SimpleCursorAdapter suggestionAdapter = new SimpleCursorAdapter(getApplicationContext(), R.layout.lionlayoutsugess, null, new String[]{SearchManager.SUGGEST_COLUMN_TEXT_1}, new int[]{android.R.id.text1}, 0);
                    // Shared by the suggestion callback and the click handler. Row i of the cursor
                    // and entry i of this list come from the same list1 in the same order, so a
                    // clicked row index maps straight to its text.
                    final List<String> suggestions = new ArrayList<>();
                    if (searchView != null) {
                        searchView.setSuggestionsAdapter(suggestionAdapter);
                        searchView.setOnSuggestionListener(new SearchView.OnSuggestionListener() {
                            @Override
                            public boolean onSuggestionSelect(int i) {
                                return false;
                            }

                            @Override
                            public boolean onSuggestionClick(int i) {
                                // Fills the box with the chosen suggestion without submitting,
                                // then runs the search through searchIntent itself.
                                searchView.setQuery(suggestions.get(i), false);
                                searchView.clearFocus();
                                Intent intent = new Intent(Intent.ACTION_SEARCH);
                                intent.putExtra(SearchManager.QUERY, suggestions.get(i));
                                searchIntent(intent);
                                return true;
                            }
                        });
                        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                            @Override
                            public boolean onQueryTextSubmit(String query) {
                                Intent intent = new Intent(Intent.ACTION_SEARCH);
                                intent.putExtra(SearchManager.QUERY, query);
                                searchIntent(intent);
                                // Returning false leaves SearchView to run its default submit
                                // handling after the search has been started here.
                                return false;
                            }

                            @Override
                            public boolean onQueryTextChange(String query) {
                                // Suggestions are fetched only for queries longer than 2
                                // characters: "abc" triggers a fetch, "ab" does not. Each
                                // keystroke past that starts a new makroSugges task.
                                if (query.length() > 2) {
                                    if (connectNetwork.isNetworkControl(getApplicationContext())) {
                                        try {
                                            new makroSugges(list1 -> {
                                                suggestions.clear();
                                                suggestions.addAll(list1);
                                                // CursorAdapter needs an "_id" column, so each
                                                // suggestion gets its list index as its id.
                                                String[] columns = {"_id", SearchManager.SUGGEST_COLUMN_TEXT_1};
                                                MatrixCursor cursor = new MatrixCursor(columns);

                                                for (int i = 0; i < list1.size(); i++) {
                                                    cursor.addRow(new String[]{Integer.toString(i), list1.get(i)});
                                                }

                                                suggestionAdapter.swapCursor(cursor);
                                            }).execute(query);
                                        } catch (Exception ex) {
                                        }
                                        // Returning true marks the text change as handled only
                                        // when a suggestion fetch was started.
                                        return true;
                                    }
                                }
                                return false;
                            }
                        });
                    }
                } catch (Exception ex) {
                }
                break;

            case R.id.nav_rate:
                try {
                    // Opens the store app's listing for this package. If no app handles the market
                    // scheme, the same listing opens as a web page.
                    Uri uri = Uri.parse("market://details?id=" + this.getPackageName());
                    Intent storeIntent = new Intent(Intent.ACTION_VIEW, uri);
                    storeIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                            Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                            Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                    try {
                        startActivity(storeIntent);
                    } catch (ActivityNotFoundException e) {
                        startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("https://play.google.com/store/apps/details?id=" + this.getPackageName())));
                    }

                } catch (Exception ex) {
                }
                break;

            case R.id.nav_share:
                try {
                    Intent myIntent = new Intent(Intent.ACTION_SEND);
                    myIntent.setType("text/plain");
                    // Shares a fixed title and a store link built from the package name through
                    // the system chooser.
                    String shareTitle = "LasTiger Music";
                    String shareSubtitle = "\n" + "Let me recommend you this application" + "\n\n";
                    shareSubtitle = shareSubtitle + "https://play.google.com/store/apps/details?id=" + this.getPackageName() + "\n\n";
                    myIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, shareTitle);
                    myIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareSubtitle);
                    startActivity(Intent.createChooser(myIntent, "choose one"));
                } catch (Exception ex) {
                }
                break;

            case R.id.nav_policy:
                try {
                    Uri uri = Uri.parse("https://policy.example/privacy-policy");
                    Intent policyIntent = new Intent(Intent.ACTION_VIEW, uri);
                    policyIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                            Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                            Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                    try {
                        // If no browser can open the policy link, the exception is caught and
                        // nothing is shown.
                        startActivity(policyIntent);
                    } catch (ActivityNotFoundException e) {
                    }

                } catch (Exception ex) {
                }
                break;

            case R.id.nav_dwnld_msc:
                try {
                    // The downloaded-music screen opens only with read permission. Otherwise
                    // permission is requested and the user has to tap again.
                    if (checkPermissionRead()) {
                        startActivity(new Intent(MainActivity.this, myMsc.class));
                        if (interstitialAd.isLoaded()) interstitialAd.show();
                        else LoadAdmobAds();
                    } else requestPermissionread();

                } catch (Exception ex) {
                }
                break;
            case R.id.nav_dwnld_vid:
                try {
                    if (checkPermissionRead()) {
                        // Same flow as the music screen, for the downloaded-videos screen.
                        startActivity(new Intent(MainActivity.this, myVid.class));
                        if (interstitialAd.isLoaded()) interstitialAd.show();
                        else LoadAdmobAds();
                    } else requestPermissionread();
                } catch (Exception ex) {
                }
                break;
            case R.id.nav_reload:
                try {
                    // Despite its id, this item asks to exit the app. It uses the same dialog as
                    // the back button, but it reloads the interstitial when none is ready.
                    new android.app.AlertDialog.Builder(this)
                            .setMessage("Are you sure you want to Exit?")
                            .setNegativeButton("No", null)
                            .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface arg0, int arg1) {
                                    try{
                                        // Pauses playback before finishing so audio doesn't keep
                                        // playing while the activity is torn down.
                                        playersimple.setPlayWhenReady(false);
                                    }catch (Exception ex){}
                                    MainActivity.this.finish();
                                    if (myfirstads.equals("yes")) {
                                        try {
                                            if (interstitialAd.isLoaded()) interstitialAd.show();
                                            else LoadAdmobAds();
                                        } catch (Exception ex) {
                                        }
                                    }

                                }

                            }).show();
                } catch (Exception ex) {
                    finish();
                }
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    //back pressed
    @Override
    public void onBackPressed() {
        try {
            // The back button always asks before leaving. No only dismisses the dialog.
            new android.app.AlertDialog.Builder(this)
                    .setMessage("Are you sure you want to Exit?")
                    .setNegativeButton("No", null)
                    .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface arg0, int arg1) {

                            try{
                                playersimple.setPlayWhenReady(false);
                            }catch (Exception ex){}
                            // finish runs before the ad is shown, so the interstitial can appear
                            // as the activity closes.
                            MainActivity.this.finish();
                            if (myfirstads.equals("yes")) {
                                try {
                                    if (interstitialAd.isLoaded()) interstitialAd.show();
                                } catch (Exception ex) {
                                }
                            }
                        }

                    }).show();
        } catch (Exception ex) {

        }
    }

    /**
     * Enqueues a DownloadManager request that saves into the public Music folder, then shows or
     * reloads the interstitial, whether or not the enqueue worked. Without write permission, it
     * only asks for permission, and the user must tap again after granting it.
     */
    private void downloadFromUrlAudio(String lienDown, String title) {
        if (checkPermissionWrite()) {
            try {
                DownloadManager.Request request = new DownloadManager.Request(Uri.parse(lienDown));
                // The notification title keeps the original text, and only the file name drops
                // slashes, because a slash there would be read as a folder. "AC/DC Live" is saved
                // as "ACDC Live_ltgr.mp3".
                request.setTitle(title);
                title = title.replaceAll("/", "");
                request.setMimeType("audio/*");
                request.setVisibleInDownloadsUi(true);
                request.allowScanningByMediaScanner();
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                request.setDestinationInExternalPublicDir(Environment.DIRECTORY_MUSIC, title + "_ltgr.mp3");
                DownloadManager manager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
                // Remembers this download's id so that onDownloadComplete announces only this one.
                downloadID = manager.enqueue(request);
                Snackbar.make(coordinatorLayout, title + " Download Starting..", Snackbar.LENGTH_LONG).show();
                Toast.makeText(this, title + " Download Starting..", Toast.LENGTH_SHORT).show();
            } catch (Exception ex) {
                Toast.makeText(this, "Download Error : " + ex.toString(), Toast.LENGTH_SHORT).show();
            }

            try {
                if (interstitialAd.isLoaded()) interstitialAd.show();
                else LoadAdmobAds();
            } catch (Exception ex) {
            }
        } else requestPermissionwrite();
    }

    /**
     * Same as downloadFromUrlAudio, but the file is saved in the public Movies folder as
     * "<title>_ltgr.mp4", with a video MIME type.
     */
    private void downloadFromUrlVideo(String lienDown, String title) {
        if (checkPermissionWrite()) {
            try {
                DownloadManager.Request request = new DownloadManager.Request(Uri.parse(lienDown));
                request.setTitle(title);
                title = title.replaceAll("/", "");
                request.setMimeType("video/*");
                request.setVisibleInDownloadsUi(true);
                request.allowScanningByMediaScanner();
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                request.setDestinationInExternalPublicDir(Environment.DIRECTORY_MOVIES, title + "_ltgr.mp4");
                DownloadManager manager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
                downloadID = manager.enqueue(request);
                Snackbar.make(coordinatorLayout, title + " Download Starting..", Snackbar.LENGTH_LONG).show();
                Toast.makeText(this, title + " Download Starting..", Toast.LENGTH_SHORT).show();
            } catch (Exception ex) {
                Toast.makeText(this, "Download Error! : " + ex.toString(), Toast.LENGTH_SHORT).show();
            }

            try {
                if (interstitialAd.isLoaded()) interstitialAd.show();
                else LoadAdmobAds();
            } catch (Exception ex) {
            }
        } else requestPermissionwrite();
    }

    /**
     * Hands the URL to another app with ACTION_VIEW and an audio type, also for video links. If no
     * app accepts it, the exception is caught and nothing happens.
     */
    private void playFromUrl(String lienDown) {
        try {
            Uri uri = Uri.parse(lienDown);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(uri, "audio/*");
            startActivity(intent);
        } catch (Exception ssq) {
        }
    }

    @Override
    protected void onDestroy() {
        // Stops and releases the player, then unregisters the download receiver. Each step has its
        // own try, so a failure in the first doesn't skip the second.
        super.onDestroy();
        try {
            playersimple.setPlayWhenReady(false);
            playersimple.release();
        } catch (Exception ex) {
        }
        try {
            unregisterReceiver(onDownloadComplete);
        } catch (Exception ex) {
        }
    }

    /**
     * First page of search code "7". It scrapes the initial-data script of the result page and
     * rebuilds arrayData. Unlike the scrapers for codes "1" and "2", it applies no channel filter.
     */
    class searchmyYT extends AsyncTask<String, Void, String> {
        final StringBuilder builder = new StringBuilder();

        @Override
        protected String doInBackground(String... voids) {
            // A fresh list per search, so the previous results aren't changed while the adapter
            // may still be showing them. The next-page task for this code appends to the list
            // created here.
            arrayData = new ArrayList<>();

            try {
                // Connect to website
                Document doc = Jsoup.connect("http://lists.example/gotoyt.php?search_query=" + voids[0] + "&page="+1).timeout(10 * 1000).get();

                // Get document (HTML page) title
                doc.title();
                String videoid = "", videoTitle = "", videoDuration = "";
                String dataVid = "", yeniData = "";
                int whichCount = 0;
                // Find the script holding the initial search data
                Elements elements = doc.select("script");
                // Stops at the first script that contains one of the markers. If none matches, the
                // loop ends with dataVid holding the last script's text, and parsing usually finds
                // nothing.
                for (Element element : elements) {
                    dataVid = element.html();
                    if (dataVid.contains(searchsiteValue) || dataVid.contains("window[\"ytInitialData\"]") || dataVid.contains("var ytInitialData")) {
                        break;
                    }
                }

                // The lazy match runs from each renderer key to the nearest view-count key, so
                // every match covers one result. The fields below are taken from inside that span
                // only.
                Pattern pattern = Pattern.compile("videoRenderer.*?viewCountText");
                Matcher matcher = pattern.matcher(dataVid);
                while (matcher.find()) {
                    yeniData = matcher.group();
                    whichCount = 0;

                    //videoId grapping
                    videoid = "";
                    Pattern pattern1 = Pattern.compile("videoId.*?,");
                    Matcher matcher1 = pattern1.matcher(yeniData);
                    while (matcher1.find()) {
                        videoid = matcher1.group();
                        // Strips the key, quotes and comma: a match of videoId":"abc", becomes
                        // abc.
                        videoid = videoid.replaceAll("videoId\":", "").replaceAll("\"", "").replaceAll(",", "");
                        break;
                    }
                    //getting title
                    videoTitle = "";
                    Pattern pattern3 = Pattern.compile("text\":.*?,");
                    Matcher matcher3 = pattern3.matcher(yeniData);
                    while (matcher3.find()) {
                        videoTitle = matcher3.group();
                        // The lazy match ends at the first comma, so titles are cut there.
                        // text":"My Song"}], becomes My Song after the brackets, braces, commas
                        // and quotes are removed, but "Hello, World" becomes just Hello.
                        videoTitle = videoTitle.replaceAll("text\":", "").replaceAll("[\\{\\}\\]\\,\\[]", "").replaceAll("\"", "");
                        break;
                    }
                    //grapping videoDuration
                    videoDuration = "";
                    Pattern pattern2 = Pattern.compile(",\"simpleText\":.*?,");
                    Matcher matcher2 = pattern2.matcher(yeniData);
                    // whichCount is never raised inside this loop, so the break after the first
                    // match is what limits it to one duration.
                    while (matcher2.find() && whichCount < 4) {
                        videoDuration = matcher2.group();
                        videoDuration = videoDuration.replaceAll(",\"simpleText\":", "").replaceAll("[\\{\\}\\]\\,\\[]", "").replaceAll("\"", "");
                        break;
                    }
                    // The thumbnail address is built from the trimmed id. Every row also carries
                    // the download flags and locale read in onCreate.
                    arrayData.add(new projectlionData(videoTitle, videoid, "https://i.ytimg.com/vi/" + videoid.trim() + "/hqdefault.jpg", videoDuration, downmscStatus, downvidStatus, dwUSAmsc, dwUSAvid, locale));
                }
            } catch (Exception ex) {
            }
            return "";
        }

        @Override
        protected void onPreExecute() {
            try {
                progres.setMessage("Loading...");
                progres.show();
            } catch (Exception ex) {
            }
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(String result) {

            try {
                // Dismisses the modal dialog before anything else, so it closes even when no
                // results came back.
                progres.dismiss();
            } catch (Exception ex) {
            }
            // With zero results the adapter is not replaced, so the earlier list stays on screen.
            if (arrayData.size() > 0) {
                try {
                    recyclist.setAdapter(new makroListAdapter(getApplicationContext(), arrayData, onclickItem));
                } catch (Exception ex) {
                }
            }
            super.onPostExecute(result);
        }
    }

    /**
     * Next page for code "7". It requests the page number passed in and collects the rows into
     * nextPage. Rows reach arrayData only in onPostExecute, so the list isn't changed on the
     * worker thread.
     */
    class searchmyYTMore extends AsyncTask<String, Void, String> {
        final StringBuilder builder = new StringBuilder();
        // This page's rows, added to the list on screen in onPostExecute, on the UI thread.
        final ArrayList<projectlionData> nextPage = new ArrayList<>();

        @Override
        protected String doInBackground(String... voids) {
            try {
                // Connect to website
                Document doc = Jsoup.connect("http://lists.example/gotoyt.php?search_query=" + voids[0] + "&page="+voids[1]).timeout(10 * 1000).get();

                String videoid = "", videoTitle = "", videoDuration = "";
                String dataVid = "", yeniData = "";
                int whichCount = 0;
                // Find the script holding the initial search data
                Elements elements = doc.select("script");
                for (Element element : elements) {
                    dataVid = element.html();
                    if (dataVid.contains(searchsiteValue) || dataVid.contains("window[\"ytInitialData\"]") || dataVid.contains("var ytInitialData")) {
                        break;
                    }
                }

                try {
                    Pattern pattern = Pattern.compile("videoRenderer.*?viewCountText");
                    Matcher matcher = pattern.matcher(dataVid);
                    while (matcher.find()) {
                        yeniData = matcher.group();
                        whichCount = 0;

                        //videoId grapping
                        videoid = "";
                        Pattern pattern1 = Pattern.compile("videoId.*?,");
                        Matcher matcher1 = pattern1.matcher(yeniData);
                        while (matcher1.find()) {
                            videoid = matcher1.group();
                            videoid = videoid.replaceAll("videoId\":", "").replaceAll("\"", "").replaceAll(",", "");
                            break;
                        }
                        //getting title
                        videoTitle = "";
                        Pattern pattern3 = Pattern.compile("text\":.*?,");
                        Matcher matcher3 = pattern3.matcher(yeniData);
                        while (matcher3.find()) {
                            videoTitle = matcher3.group();
                            videoTitle = videoTitle.replaceAll("text\":", "").replaceAll("[\\{\\}\\]\\,\\[]", "").replaceAll("\"", "");
                            break;
                        }
                        //grapping videoDuration
                        videoDuration = "";
                        Pattern pattern2 = Pattern.compile(",\"simpleText\":.*?,");
                        Matcher matcher2 = pattern2.matcher(yeniData);
                        while (matcher2.find() && whichCount < 4) {
                            videoDuration = matcher2.group();
                            videoDuration = videoDuration.replaceAll(",\"simpleText\":", "").replaceAll("[\\{\\}\\]\\,\\[]", "").replaceAll("\"", "");
                            break;
                        }
                        nextPage.add(new projectlionData(videoTitle, videoid, "https://i.ytimg.com/vi/" + videoid.trim() + "/hqdefault.jpg", videoDuration, downmscStatus, downvidStatus, dwUSAmsc, dwUSAvid, locale));
                    }
                } catch (Exception ex) {
                }
            } catch (IOException ioe1) {
            }
            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(String result) {
            // Clears the loading flag even for an empty page, so another scroll can ask for the
            // following page. pageCount has already advanced, so a failed page 3 is followed by
            // page 4.
            flag_loading = false;
            arrayData.addAll(nextPage);

            if (arrayData.size() > 0) {
                try {
                    // Assumes the adapter set by the first-page task is still attached. If none
                    // is, the null is caught and the new rows appear only with the next adapter.
                    recyclist.getAdapter().notifyDataSetChanged();
                } catch (Exception ex) {
                }
            }
            prgressBar2.setVisibility(View.GONE);
            super.onPostExecute(result);
        }
    }

    /**
     * First page of code "5". It parses the result page's HTML layout instead of a script, and one
     * IOException triggers a single retry with the desktop user agent.
     */
    class searchYTDbank extends AsyncTask<String, Void, String> {
        final StringBuilder builder = new StringBuilder();

        @Override
        protected String doInBackground(String... voids) {
            arrayData = new ArrayList<>();

            try {
                // Connect to website

                Document doc = Jsoup.connect("https://s.dersbank.com/results?search_query=" + voids[0] + "&page=" + 1).timeout(10 * 1000).get();
                // Get document (HTML page) title
                String title = doc.title();
                String vid = "", videoDuration = "";
                Elements elements = doc.select("div.yt-lockup");
                builder.append(title).append("\n");
                for (Element element : elements) {
                    // The result link's href holds the id. Anchors whose href lacks "/watch?v="
                    // are skipped.
                    vid = element.select("div.yt-lockup-content h3 a").attr("href");
                    if (vid.trim().contains("/watch?v=")) {
                        // Duration text comes from the time badge of the same result block, so it
                        // is empty when that badge is missing.
                        videoDuration = element.select("span.video-time").text();

                        if (vid.trim().contains("&")) {
                            // Drops extra query parameters from the href. For example,
                            // "/watch?v=abc&amp;t=5" becomes "abc&amp;t=5", splits on "&" to
                            // "abc", and any leftover "&amp" is removed.
                            String[] vidU = vid.trim().replace("/watch?v=", "").split("&");
                            arrayData.add(new projectlionData(element.select(".yt-lockup-title > a[title]").attr("title"), vidU[0].replace("&amp", "").trim(), "https://i.ytimg.com/vi/" + vidU[0].replace("&amp", "").trim() + "/hqdefault.jpg", videoDuration.trim(), downmscStatus, downvidStatus, dwUSAmsc, dwUSAvid, locale));
                        } else
                            arrayData.add(new projectlionData(element.select(".yt-lockup-title > a[title]").attr("title"), vid.trim().replace("/watch?v=", ""), "https://i.ytimg.com/vi/" + vid.trim().replace("/watch?v=", "") + "/hqdefault.jpg", videoDuration.trim(), downmscStatus, downvidStatus, dwUSAmsc, dwUSAvid, locale));
                    }
                }
            } catch (IOException ioe1) {
                try {
                    // Same request and parsing as above, but with USER_AGENT. Any failure here
                    // sets searchSite to "1" for later searches.
                    Document doc = Jsoup.connect("https://s.dersbank.com/results?search_query=" + voids[0] + "&page=" + 1).timeout(10 * 1000).userAgent(USER_AGENT).get();
                    // Get document (HTML page) title
                    String title = doc.title();
                    String vid = "", videoDuration = "";
                    Elements elements = doc.select("div.yt-lockup");
                    builder.append(title).append("\n");
                    for (Element element : elements) {
                        vid = element.select("div.yt-lockup-content h3 a").attr("href");
                        if (vid.trim().contains("/watch?v=")) {
                            videoDuration = element.select("span.video-time").text();
                            if (vid.trim().contains("&")) {
                                String[] vidU = vid.trim().replace("/watch?v=", "").split("&");
                                arrayData.add(new projectlionData(element.select(".yt-lockup-title > a[title]").attr("title"), vidU[0].replace("&amp", "").trim(), "https://i.ytimg.com/vi/" + vidU[0].replace("&amp", "").trim() + "/hqdefault.jpg", videoDuration.trim(), downmscStatus, downvidStatus, dwUSAmsc, dwUSAvid, locale));
                            } else
                                arrayData.add(new projectlionData(element.select(".yt-lockup-title > a[title]").attr("title"), vid.trim().replace("/watch?v=", ""), "https://i.ytimg.com/vi/" + vid.trim().replace("/watch?v=", "") + "/hqdefault.jpg", videoDuration.trim(), downmscStatus, downvidStatus, dwUSAmsc, dwUSAvid, locale));
                        }
                    }
                } catch (Exception ex) {
                    searchSite = "1";
                }
            }
            return "";
        }

        @Override
        protected void onPreExecute() {
            try {
                progres.setMessage("Loading...");
                progres.show();
            } catch (Exception ex) {
            }
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                progres.dismiss();
            } catch (Exception ex) {
            }

            if (arrayData.size() > 0) {
                try {
                    recyclist.setAdapter(new makroListAdapter(getApplicationContext(), arrayData, onclickItem));
                } catch (Exception ex) {
                }
            } else {
                // No rows switches later searches to the default scraper. The saved preference is
                // untouched, so onCreate restores it.
                searchSite = "1";
            }
            super.onPostExecute(result);
        }
    }

    /**
     * Next page for code "5". It uses the same parsing as searchYTDbank but sends no user agent
     * and makes no retry. An IOException leaves nextPage empty.
     */
    class searchYTDbankMore extends AsyncTask<String, Void, String> {
        final StringBuilder builder = new StringBuilder();
        // This page's rows, added to the list on screen in onPostExecute, on the UI thread.
        final ArrayList<projectlionData> nextPage = new ArrayList<>();

        @Override
        protected String doInBackground(String... voids) {
            try {
                // Connect to website
                Document doc = Jsoup.connect("https://s.dersbank.com/results?search_query=" + voids[0] + "&page=" + voids[1]).timeout(10 * 1000).get();

                // Get document (HTML page) title
                String title = doc.title();
                String vid = "", videoDuration = "";
                Elements elements = doc.select("div.yt-lockup");
                builder.append(title).append("\n");
                for (Element element : elements) {
                    vid = element.select("div.yt-lockup-content h3 a").attr("href");
                    if (vid.trim().contains("/watch?v=")) {
                        videoDuration = element.select("span.video-time").text();
                        if (vid.trim().contains("&")) {
                            String[] vidU = vid.trim().replace("/watch?v=", "").split("&");
                            nextPage.add(new projectlionData(element.select(".yt-lockup-title > a[title]").attr("title"), vidU[0].replace("&amp", "").trim(), "https://i.ytimg.com/vi/" + vidU[0].replace("&amp", "").trim() + "/hqdefault.jpg", videoDuration.trim(), downmscStatus, downvidStatus, dwUSAmsc, dwUSAvid, locale));
                        } else
                            nextPage.add(new projectlionData(element.select(".yt-lockup-title > a[title]").attr("title"), vid.trim().replace("/watch?v=", ""), "https://i.ytimg.com/vi/" + vid.trim().replace("/watch?v=", "") + "/hqdefault.jpg", videoDuration.trim(), downmscStatus, downvidStatus, dwUSAmsc, dwUSAvid, locale));
                    }

                }
            } catch (IOException ioe1) {
            }
            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(String result) {
            flag_loading = false;
            arrayData.addAll(nextPage);

            if (arrayData.size() > 0) {
                try {
                    recyclist.getAdapter().notifyDataSetChanged();
                } catch (Exception ex) {
                }
            }
            prgressBar2.setVisibility(View.GONE);
            super.onPostExecute(result);
        }
    }

    /**
     * First page of code "4". It tries one results host without a user agent. On IOException it
     * parses the same layout from a second host, and if that also fails it switches later searches
     * to code "1".
     */
    class searchYTDSite extends AsyncTask<String, Void, String> {
        final StringBuilder builder = new StringBuilder();

        @Override
        protected String doInBackground(String... voids) {
            arrayData = new ArrayList<>();

            try {
                // Connect to website
                Document doc = Jsoup.connect("https://youtube.com/results?search_query=" + voids[0] + "&page=" + 1).timeout(10 * 1000).get();
                // Get document (HTML page) title
                String title = doc.title();
                String vid = "", videoDuration = "";
                Elements elements = doc.select("div.yt-lockup");
                builder.append(title).append("\n");
                for (Element element : elements) {
                    vid = element.select("div.yt-lockup-content h3 a").attr("href");
                    if (vid.trim().contains("/watch?v=")) {
                        videoDuration = element.select("span.video-time").text();

                        if (vid.trim().contains("&")) {
                            String[] vidU = vid.trim().replace("/watch?v=", "").split("&");
                            arrayData.add(new projectlionData(element.select(".yt-lockup-title > a[title]").attr("title"), vidU[0].replace("&amp", "").trim(), "https://i.ytimg.com/vi/" + vidU[0].replace("&amp", "").trim() + "/hqdefault.jpg", videoDuration.trim(), downmscStatus, downvidStatus, dwUSAmsc, dwUSAvid, locale));
                        } else
                            arrayData.add(new projectlionData(element.select(".yt-lockup-title > a[title]").attr("title"), vid.trim().replace("/watch?v=", ""), "https://i.ytimg.com/vi/" + vid.trim().replace("/watch?v=", "") + "/hqdefault.jpg", videoDuration.trim(), downmscStatus, downvidStatus, dwUSAmsc, dwUSAvid, locale));
                    }
                }
            } catch (IOException ioe1) {
                try {
                    Document doc = Jsoup.connect("https://s.dersbank.com/results?search_query=" + voids[0] + "&page=" + 1).timeout(10 * 1000).get();
                    // Get document (HTML page) title
                    String title = doc.title();
                    String vid = "", videoDuration = "";
                    Elements elements = doc.select("div.yt-lockup");
                    builder.append(title).append("\n");
                    for (Element element : elements) {
                        vid = element.select("div.yt-lockup-content h3 a").attr("href");
                        if (vid.trim().contains("/watch?v=")) {
                            videoDuration = element.select("span.video-time").text();
                            if (vid.trim().contains("&")) {
                                String[] vidU = vid.trim().replace("/watch?v=", "").split("&");
                                arrayData.add(new projectlionData(element.select(".yt-lockup-title > a[title]").attr("title"), vidU[0].replace("&amp", "").trim(), "https://i.ytimg.com/vi/" + vidU[0].replace("&amp", "").trim() + "/hqdefault.jpg", videoDuration.trim(), downmscStatus, downvidStatus, dwUSAmsc, dwUSAvid, locale));
                            } else
                                arrayData.add(new projectlionData(element.select(".yt-lockup-title > a[title]").attr("title"), vid.trim().replace("/watch?v=", ""), "https://i.ytimg.com/vi/" + vid.trim().replace("/watch?v=", "") + "/hqdefault.jpg", videoDuration.trim(), downmscStatus, downvidStatus, dwUSAmsc, dwUSAvid, locale));
                        }
                    }
                } catch (Exception ex) {
                    searchSite = "1";
                }
            }
            return "";
        }

        @Override
        protected void onPreExecute() {
            try {
                progres.setMessage("Loading...");
                progres.show();
            } catch (Exception ex) {
            }
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                progres.dismiss();
            } catch (Exception ex) {
            }

            if (arrayData.size() > 0) {
                try {
                    recyclist.setAdapter(new makroListAdapter(getApplicationContext(), arrayData, onclickItem));
                } catch (Exception ex) {
                }
            } else {
                searchSite = "1";
            }
            super.onPostExecute(result);
        }
    }

    /**
     * Next page for code "4". It uses only the first host, and a network error gives an empty
     * page.
     */
    class searchYTDSiteMore extends AsyncTask<String, Void, String> {
        final StringBuilder builder = new StringBuilder();
        // This page's rows, added to the list on screen in onPostExecute, on the UI thread.
        final ArrayList<projectlionData> nextPage = new ArrayList<>();

        @Override
        protected String doInBackground(String... voids) {
            try {
                // Connect to website
                Document doc = Jsoup.connect("https://youtube.com/results?search_query=" + voids[0] + "&page=" + voids[1]).timeout(10 * 1000).get();

                // Get document (HTML page) title
                String title = doc.title();
                String vid = "", videoDuration = "";
                Elements elements = doc.select("div.yt-lockup");
                builder.append(title).append("\n");
                for (Element element : elements) {
                    vid = element.select("div.yt-lockup-content h3 a").attr("href");
                    if (vid.trim().contains("/watch?v=")) {
                        videoDuration = element.select("span.video-time").text();
                        if (vid.trim().contains("&")) {
                            String[] vidU = vid.trim().replace("/watch?v=", "").split("&");
                            nextPage.add(new projectlionData(element.select(".yt-lockup-title > a[title]").attr("title"), vidU[0].replace("&amp", "").trim(), "https://i.ytimg.com/vi/" + vidU[0].replace("&amp", "").trim() + "/hqdefault.jpg", videoDuration.trim(), downmscStatus, downvidStatus, dwUSAmsc, dwUSAvid, locale));
                        } else
                            nextPage.add(new projectlionData(element.select(".yt-lockup-title > a[title]").attr("title"), vid.trim().replace("/watch?v=", ""), "https://i.ytimg.com/vi/" + vid.trim().replace("/watch?v=", "") + "/hqdefault.jpg", videoDuration.trim(), downmscStatus, downvidStatus, dwUSAmsc, dwUSAvid, locale));
                    }

                }
            } catch (IOException ioe1) {
            }
            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(String result) {
            flag_loading = false;
            arrayData.addAll(nextPage);

            if (arrayData.size() > 0) {
                try {
                    recyclist.getAdapter().notifyDataSetChanged();
                } catch (Exception ex) {
                }
            }
            prgressBar2.setVisibility(View.GONE);
            super.onPostExecute(result);
        }
    }

    /**
     * First page of code "3". It parses the text result links of the page and gives each row a
     * duration of "0" and a thumbnail from the same host. The first request has no page number,
     * and the next-page task adds one.
     */
    class searchInvidio extends AsyncTask<String, Void, String> {
        final StringBuilder builder = new StringBuilder();

        @Override
        protected String doInBackground(String... voids) {
            arrayData = new ArrayList<>();

            try {
                // Connect to website

                Document doc = Jsoup.connect("https://invidious.kavin.rocks/search?q=" + voids[0]).timeout(10 * 1000).userAgent(USER_AGENT).get();
                // Get document (HTML page) title
                String title = doc.title();
                String vid = "", name = "", imgUrl = "", videoId;
                Elements elements = doc.select("div.h-box p a");
                builder.append(title).append("\n");
                for (Element element : elements) {
                    vid = element.attr("href");
                    if (vid.contains("watch?v=")) {
                        name = element.text();
                        // Removing both link prefixes leaves the id. For example, "/watch?v=abc"
                        // becomes "abc".
                        videoId = element.attr("href").replace("https://invidious.kavin.rocks/watch?", "").replace("/watch?v=", "");
                        imgUrl = "https://invidious.kavin.rocks/vi/" + videoId + "/mqdefault.jpg";
                        arrayData.add(new projectlionData(name, videoId, imgUrl, "0", downmscStatus, downvidStatus, dwUSAmsc, dwUSAvid, locale));
                    }
                }
            } catch (IOException ioe1) {
                try {
                    // The retry sends the same URL with the same user agent.
                    Document doc = Jsoup.connect("https://invidious.kavin.rocks/search?q=" + voids[0]).timeout(10 * 1000).userAgent(USER_AGENT).get();
                    // Get document (HTML page) title
                    String title = doc.title();
                    String vid = "", name = "", imgUrl = "", videoId;
                    Elements elements = doc.select("div.h-box p a");
                    builder.append(title).append("\n");
                    for (Element element : elements) {
                        vid = element.attr("href");
                        if (vid.contains("watch?v=")) {
                            name = element.text();
                            videoId = element.attr("href").replace("https://invidious.kavin.rocks/watch?", "").replace("/watch?v=", "");
                            imgUrl = "https://invidious.kavin.rocks/vi/" + videoId + "/mqdefault.jpg";
                            arrayData.add(new projectlionData(name, videoId, imgUrl, "0", downmscStatus, downvidStatus, dwUSAmsc, dwUSAvid, locale));
                        }
                    }
                } catch (Exception iu) {
                    searchSite = "1";
                }
            }
            return "";
        }

        @Override
        protected void onPreExecute() {
            try {
                progres.setMessage("Loading...");
                progres.show();
            } catch (Exception ex) {
            }
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                progres.dismiss();
            } catch (Exception ex) {
            }

            if (arrayData.size() > 0) {
                try {
                    recyclist.setAdapter(new makroListAdapter(getApplicationContext(), arrayData, onclickItem));
                } catch (Exception ex) {
                }
            } else {
                searchSite = "1";
            }
            super.onPostExecute(result);
        }
    }

    /**
     * Next page for code "3". It adds a page parameter to the same search URL and appends the rows
     * through nextPage.
     */
    class searchInvidioMore extends AsyncTask<String, Void, String> {
        final StringBuilder builder = new StringBuilder();
        // This page's rows, added to the list on screen in onPostExecute, on the UI thread.
        final ArrayList<projectlionData> nextPage = new ArrayList<>();

        @Override
        protected String doInBackground(String... voids) {
            try {
                // Connect to website

                Document doc = Jsoup.connect("https://invidious.kavin.rocks/search?q=" + voids[0] + "&page=" + voids[1]).timeout(10 * 1000).userAgent(USER_AGENT).get();

                // Get document (HTML page) title
                String title = doc.title();
                String vid = "", name = "", imgUrl = "", videoId;
                Elements elements = doc.select("div.h-box p a");
                builder.append(title).append("\n");
                for (Element element : elements) {
                    vid = element.attr("href");
                    if (vid.contains("watch?v=")) {
                        name = element.text();
                        videoId = element.attr("href").replace("https://invidious.kavin.rocks/watch?", "").replace("/watch?v=", "");
                        imgUrl = "https://invidious.kavin.rocks/vi/" + videoId + "/mqdefault.jpg";
                        nextPage.add(new projectlionData(name, videoId, imgUrl, "0", downmscStatus, downvidStatus, dwUSAmsc, dwUSAvid, locale));
                    }
                }
            } catch (IOException ioe1) {
            }
            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(String result) {
            flag_loading = false;
            arrayData.addAll(nextPage);

            if (arrayData.size() > 0) {
                try {
                    recyclist.getAdapter().notifyDataSetChanged();
                } catch (Exception ex) {
                }
            }
            prgressBar2.setVisibility(View.GONE);
            super.onPostExecute(result);
        }
    }

    /**
     * Single-page search for code "6", which has no next-page task. It reads image tags from the
     * result table and builds each row's id, title and thumbnail from the image attributes alone.
     */
    class searchHd9Mobi extends AsyncTask<String, Void, String> {
        final StringBuilder builder = new StringBuilder();

        @Override
        protected String doInBackground(String... voids) {
            arrayData = new ArrayList<>();

            try {
                // Connect to website

                Document doc = Jsoup.connect("http://hd9.mobi/video/" + voids[0].replace("+", "-") + ".html").timeout(10 * 1000).userAgent(USER_AGENT).get();
                // Get document (HTML page) title
                String title = doc.title();
                String vid = "", videoId;
                Elements elements = doc.select("div.body_contents td img");
                builder.append(title).append("\n");

                for (Element element : elements) {
                    vid = element.attr("data-src");
                    videoId = vid.replace("//i1.wp.com/ytimg.googleusercontent.com/vi/", "");
                    // The id comes from the image path: the fixed prefix and a trailing
                    // "/default.jpg" or "/mqdefault.jpg" are removed, so prefix +
                    // "abc/mqdefault.jpg" gives "abc". The thumbnail is the protocol-relative
                    // image address with "https:" in front.
                    arrayData.add(new projectlionData(element.attr("title"), videoId.replace("/default.jpg", "").trim().replace("/mqdefault.jpg", "").trim(), "https:" + element.attr("data-src"), "0", downmscStatus, downvidStatus, dwUSAmsc, dwUSAvid, locale));
                }
            } catch (IOException ioe1) {
                // A network failure switches later searches to code "1". onPostExecute does the
                // same when no rows were found.
                searchSite = "1";
            }
            return "";
        }

        @Override
        protected void onPreExecute() {
            try {
                progres.setMessage("Loading...");
                progres.show();
            } catch (Exception ex) {
            }
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                progres.dismiss();
            } catch (Exception ex) {
            }

            if (arrayData.size() > 0) {
                try {
                    recyclist.setAdapter(new makroListAdapter(getApplicationContext(), arrayData, onclickItem));
                } catch (Exception ex) {
                }
            } else {
                searchSite = "1";
            }
            super.onPostExecute(result);
        }
    }

    /**
     * First page of code "2". Its script parsing matches searchmyYT, and it also drops results
     * whose channel is on blockedChannels.
     */
    class searchYTSiteBank extends AsyncTask<String, Void, String> {
        final StringBuilder builder = new StringBuilder();

        @Override
        protected String doInBackground(String... voids) {
            arrayData = new ArrayList<>();

            try {
                // Connect to website
                Document doc = Jsoup.connect("https://s.dersbank.com/results?search_query=" + voids[0] + "&page=" + 1).timeout(10 * 1000).get();

                // Get document (HTML page) title
                doc.title();
                String videoid = "", videoTitle = "", videoDuration = "";
                String dataVid = "", yeniData = "";
                int whichCount = 0;
                // Find the script holding the initial search data
                Elements elements = doc.select("script");
                for (Element element : elements) {
                    dataVid = element.html();
                    if (dataVid.contains(searchsiteValue) || dataVid.contains("window[\"ytInitialData\"]") || dataVid.contains("var ytInitialData")) {
                        break;
                    }
                }

                Pattern pattern = Pattern.compile("videoRenderer.*?viewCountText");
                Matcher matcher = pattern.matcher(dataVid);
                while (matcher.find()) {
                    yeniData = matcher.group();
                    whichCount = 0;
                    //getting channel name
                    Pattern pattern4 = Pattern.compile("longBylineText\":.*?,");
                    String channelName = "";
                    Matcher matcher4 = pattern4.matcher(yeniData);
                    while (matcher4.find()) {
                        channelName = matcher4.group();
                        Pattern pattern5 = Pattern.compile("text\":.*?,");
                        Matcher matcher5 = pattern5.matcher(channelName);
                        while (matcher5.find()) {
                            channelName = matcher5.group();
                            channelName = channelName.replaceAll("text\":", "").replaceAll("[\\{\\}\\]\\,\\[]", "").replaceAll("\"", "");
                            break;
                        }
                        break;
                    }
                    // skip channels on the blocked list
                    if (controllerChList(channelName)){
                        continue;
                    }

                    //videoId grapping
                    videoid = "";
                    Pattern pattern1 = Pattern.compile("videoId.*?,");
                    Matcher matcher1 = pattern1.matcher(yeniData);
                    while (matcher1.find()) {
                        videoid = matcher1.group();
                        videoid = videoid.replaceAll("videoId\":", "").replaceAll("\"", "").replaceAll(",", "");
                        break;
                    }
                    //getting title
                    videoTitle = "";
                    Pattern pattern3 = Pattern.compile("text\":.*?,");
                    Matcher matcher3 = pattern3.matcher(yeniData);
                    while (matcher3.find()) {
                        videoTitle = matcher3.group();
                        videoTitle = videoTitle.replaceAll("text\":", "").replaceAll("[\\{\\}\\]\\,\\[]", "").replaceAll("\"", "");
                        break;
                    }
                    //grapping videoDuration
                    videoDuration = "";
                    Pattern pattern2 = Pattern.compile(",\"simpleText\":.*?,");
                    Matcher matcher2 = pattern2.matcher(yeniData);
                    while (matcher2.find() && whichCount < 4) {
                        videoDuration = matcher2.group();
                        videoDuration = videoDuration.replaceAll(",\"simpleText\":", "").replaceAll("[\\{\\}\\]\\,\\[]", "").replaceAll("\"", "");
                        break;
                    }
                    arrayData.add(new projectlionData(videoTitle, videoid, "https://i.ytimg.com/vi/" + videoid.trim() + "/hqdefault.jpg", videoDuration, downmscStatus, downvidStatus, dwUSAmsc, dwUSAvid, locale));

                }
            } catch (Exception ex) {
            }
            return "";
        }

        @Override
        protected void onPreExecute() {
            try {
                progres.setMessage("Loading...");
                progres.show();
            } catch (Exception ex) {
            }
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                progres.dismiss();
            } catch (Exception ex) {
            }
            if (arrayData.size() > 0) {
                try {
                    recyclist.setAdapter(new makroListAdapter(getApplicationContext(), arrayData, onclickItem));
                } catch (Exception ex) {
                }
            }
            super.onPostExecute(result);
        }
    }

    /**
     * Next page for code "2". It uses the same parsing and channel filter as searchYTSiteBank and
     * appends through nextPage. It needs blockedChannels to be loaded to filter anything.
     */
    class searchYTSiteBankMore extends AsyncTask<String, Void, String> {
        final StringBuilder builder = new StringBuilder();
        // This page's rows, added to the list on screen in onPostExecute, on the UI thread.
        final ArrayList<projectlionData> nextPage = new ArrayList<>();

        @Override
        protected String doInBackground(String... voids) {
            try {
                // Connect to website
                Document doc = Jsoup.connect("https://s.dersbank.com/results?search_query=" + voids[0] + "&page=" + voids[1]).timeout(10 * 1000).get();

                String videoid = "", videoTitle = "", videoDuration = "";
                String dataVid = "", yeniData = "";
                int whichCount = 0;
                // Find the script holding the initial search data
                Elements elements = doc.select("script");
                for (Element element : elements) {
                    dataVid = element.html();
                    if (dataVid.contains(searchsiteValue) || dataVid.contains("window[\"ytInitialData\"]") || dataVid.contains("var ytInitialData")) {
                        break;
                    }
                }

                try {
                    Pattern pattern = Pattern.compile("videoRenderer.*?viewCountText");
                    Matcher matcher = pattern.matcher(dataVid);
                    while (matcher.find()) {
                        yeniData = matcher.group();
                        whichCount = 0;
                        //getting channel name
                        Pattern pattern4 = Pattern.compile("longBylineText\":.*?,");
                        String channelName = "";
                        Matcher matcher4 = pattern4.matcher(yeniData);
                        while (matcher4.find()) {
                            channelName = matcher4.group();
                            Pattern pattern5 = Pattern.compile("text\":.*?,");
                            Matcher matcher5 = pattern5.matcher(channelName);
                            while (matcher5.find()) {
                                channelName = matcher5.group();
                                channelName = channelName.replaceAll("text\":", "").replaceAll("[\\{\\}\\]\\,\\[]", "").replaceAll("\"", "");
                                break;
                            }
                            break;
                        }
                        // skip channels on the blocked list
                        if (controllerChList(channelName)){
                            continue;
                        }

                        //videoId grapping
                        videoid = "";
                        Pattern pattern1 = Pattern.compile("videoId.*?,");
                        Matcher matcher1 = pattern1.matcher(yeniData);
                        while (matcher1.find()) {
                            videoid = matcher1.group();
                            videoid = videoid.replaceAll("videoId\":", "").replaceAll("\"", "").replaceAll(",", "");
                            break;
                        }
                        //getting title
                        videoTitle = "";
                        Pattern pattern3 = Pattern.compile("text\":.*?,");
                        Matcher matcher3 = pattern3.matcher(yeniData);
                        while (matcher3.find()) {
                            videoTitle = matcher3.group();
                            videoTitle = videoTitle.replaceAll("text\":", "").replaceAll("[\\{\\}\\]\\,\\[]", "").replaceAll("\"", "");
                            break;
                        }
                        //grapping videoDuration
                        videoDuration = "";
                        Pattern pattern2 = Pattern.compile(",\"simpleText\":.*?,");
                        Matcher matcher2 = pattern2.matcher(yeniData);
                        while (matcher2.find() && whichCount < 4) {
                            videoDuration = matcher2.group();
                            videoDuration = videoDuration.replaceAll(",\"simpleText\":", "").replaceAll("[\\{\\}\\]\\,\\[]", "").replaceAll("\"", "");
                            break;
                        }
                        nextPage.add(new projectlionData(videoTitle, videoid, "https://i.ytimg.com/vi/" + videoid.trim() + "/hqdefault.jpg", videoDuration, downmscStatus, downvidStatus, dwUSAmsc, dwUSAvid, locale));

                    }
                } catch (Exception ex) {
                }
            } catch (IOException ioe) {
            }
            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(String result) {
            flag_loading = false;
            arrayData.addAll(nextPage);

            if (arrayData.size() > 0) {
                try {
                    recyclist.getAdapter().notifyDataSetChanged();
                } catch (Exception ex) {
                }
            }
            prgressBar2.setVisibility(View.GONE);
            super.onPostExecute(result);
        }
    }

    //mainSearch
    class searchYTSite extends AsyncTask<String, Void, String> {
        final StringBuilder builder = new StringBuilder();

        @Override
        protected String doInBackground(String... voids) {
            arrayData = new ArrayList<>();

            try {
                // Connect to website
                Document doc = Jsoup.connect("https://www.youtube.com/results?search_query=" + voids[0] + "&page=" + 1).timeout(10 * 1000).get();
                // Get document (HTML page) title
                doc.title();
                String videoid = "", videoTitle = "", videoDuration = "";
                String dataVid = "", yeniData = "";
                int whichCount = 0;
                // Find the script holding the initial search data
                Elements elements = doc.select("script");

                for (Element element : elements) {

                    dataVid = element.html();

                    if (dataVid.contains(searchsiteValue) || dataVid.contains("window[\"ytInitialData\"]") || dataVid.contains("var ytInitialData")) {
                        break;
                    }
                }
                Pattern pattern = Pattern.compile("videoRenderer.*?viewCountText");
                Matcher matcher = pattern.matcher(dataVid);
                while (matcher.find()) {
                    yeniData = matcher.group();
                    whichCount = 0;
                    //getting channel name
                    Pattern pattern4 = Pattern.compile("longBylineText\":.*?,");
                    String channelName = "";
                    Matcher matcher4 = pattern4.matcher(yeniData);
                    while (matcher4.find()) {
                        channelName = matcher4.group();
                        Pattern pattern5 = Pattern.compile("text\":.*?,");
                        Matcher matcher5 = pattern5.matcher(channelName);
                        while (matcher5.find()) {
                            channelName = matcher5.group();
                            channelName = channelName.replaceAll("text\":", "").replaceAll("[\\{\\}\\]\\,\\[]", "").replaceAll("\"", "");
                            break;
                        }
                        break;
                    }
                    // skip channels on the blocked list
                    if (controllerChList(channelName)){
                        continue;
                    }

                    //videoId grapping
                    videoid = "";
                    Pattern pattern1 = Pattern.compile("videoId.*?,");
                    Matcher matcher1 = pattern1.matcher(yeniData);
                    while (matcher1.find()) {
                        videoid = matcher1.group();
                        videoid = videoid.replaceAll("videoId\":", "").replaceAll("\"", "").replaceAll(",", "");
                        break;
                    }
                    //getting title
                    videoTitle = "";
                    Pattern pattern3 = Pattern.compile("text\":.*?,");
                    Matcher matcher3 = pattern3.matcher(yeniData);
                    while (matcher3.find()) {
                        videoTitle = matcher3.group();
                        videoTitle = videoTitle.replaceAll("text\":", "").replaceAll("[\\{\\}\\]\\,\\[]", "").replaceAll("\"", "");
                        break;
                    }
                    //grapping videoDuration
                    videoDuration = "";
                    Pattern pattern2 = Pattern.compile(",\"simpleText\":.*?,");
                    Matcher matcher2 = pattern2.matcher(yeniData);
                    while (matcher2.find() && whichCount < 4) {
                        videoDuration = matcher2.group();
                        videoDuration = videoDuration.replaceAll(",\"simpleText\":", "").replaceAll("[\\{\\}\\]\\,\\[]", "").replaceAll("\"", "");
                        break;
                    }
                    arrayData.add(new projectlionData(videoTitle, videoid, "https://i.ytimg.com/vi/" + videoid.trim() + "/hqdefault.jpg", videoDuration, downmscStatus, downvidStatus, dwUSAmsc, dwUSAvid, locale));
                }
            } catch (Exception ex) {
            }
            return "";
        }

        @Override
        protected void onPreExecute() {
            try {
                progres.setMessage("Loading...");
                progres.show();
            } catch (Exception ex) {
            }
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                progres.dismiss();
            } catch (Exception ex) {
            }

            if (arrayData.size() > 0) {
                try {
                    recyclist.setAdapter(new makroListAdapter(getApplicationContext(), arrayData, onclickItem));
                } catch (Exception ex) {
                }
            }
            super.onPostExecute(result);
        }
    }

    /**
     * Next page for the default scraper. It requests the page passed in and filters channels the
     * same way.
     */
    class searchYTSiteMore extends AsyncTask<String, Void, String> {
        final StringBuilder builder = new StringBuilder();
        // This page's rows, added to the list on screen in onPostExecute, on the UI thread.
        final ArrayList<projectlionData> nextPage = new ArrayList<>();

        @Override
        protected String doInBackground(String... voids) {
            try {
                // Connect to website
                Document doc = Jsoup.connect("https://www.youtube.com/results?search_query=" + voids[0] + "&page=" + voids[1]).timeout(10 * 1000).get();

                String videoid = "", videoTitle = "", videoDuration = "";
                String dataVid = "", yeniData = "";
                int whichCount = 0;
                // Find the script holding the initial search data
                Elements elements = doc.select("script");

                for (Element element : elements) {

                    dataVid = element.html();

                    if (dataVid.contains(searchsiteValue) || dataVid.contains("window[\"ytInitialData\"]") || dataVid.contains("var ytInitialData")) {
                        break;
                    }
                }
                try {
                    Pattern pattern = Pattern.compile("videoRenderer.*?viewCountText");
                    Matcher matcher = pattern.matcher(dataVid);
                    while (matcher.find()) {
                        yeniData = matcher.group();
                        whichCount = 0;
                        //getting channel name
                        Pattern pattern4 = Pattern.compile("longBylineText\":.*?,");
                        String channelName = "";
                        Matcher matcher4 = pattern4.matcher(yeniData);
                        while (matcher4.find()) {
                            channelName = matcher4.group();
                            Pattern pattern5 = Pattern.compile("text\":.*?,");
                            Matcher matcher5 = pattern5.matcher(channelName);
                            while (matcher5.find()) {
                                channelName = matcher5.group();
                                channelName = channelName.replaceAll("text\":", "").replaceAll("[\\{\\}\\]\\,\\[]", "").replaceAll("\"", "");
                                break;
                            }
                            break;
                        }
                        // skip channels on the blocked list
                        if (controllerChList(channelName)){
                            continue;
                        }

                        //videoId grapping
                        videoid = "";
                        Pattern pattern1 = Pattern.compile("videoId.*?,");
                        Matcher matcher1 = pattern1.matcher(yeniData);
                        while (matcher1.find()) {
                            videoid = matcher1.group();
                            videoid = videoid.replaceAll("videoId\":", "").replaceAll("\"", "").replaceAll(",", "");
                            break;
                        }
                        //getting title
                        videoTitle = "";
                        Pattern pattern3 = Pattern.compile("text\":.*?,");
                        Matcher matcher3 = pattern3.matcher(yeniData);
                        while (matcher3.find()) {
                            videoTitle = matcher3.group();
                            videoTitle = videoTitle.replaceAll("text\":", "").replaceAll("[\\{\\}\\]\\,\\[]", "").replaceAll("\"", "");
                            break;
                        }
                        //grapping videoDuration
                        videoDuration = "";
                        Pattern pattern2 = Pattern.compile(",\"simpleText\":.*?,");
                        Matcher matcher2 = pattern2.matcher(yeniData);
                        while (matcher2.find() && whichCount < 4) {
                            videoDuration = matcher2.group();
                            videoDuration = videoDuration.replaceAll(",\"simpleText\":", "").replaceAll("[\\{\\}\\]\\,\\[]", "").replaceAll("\"", "");
                            break;
                        }
                        nextPage.add(new projectlionData(videoTitle, videoid, "https://i.ytimg.com/vi/" + videoid.trim() + "/hqdefault.jpg", videoDuration, downmscStatus, downvidStatus, dwUSAmsc, dwUSAvid, locale));
                    }
                } catch (Exception ex) {
                }
            } catch (IOException ioe1) {
            }
            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(String result) {
            flag_loading = false;
            arrayData.addAll(nextPage);

            if (arrayData.size() > 0) {
                try {
                    recyclist.getAdapter().notifyDataSetChanged();
                } catch (Exception ex) {
                }
            }
            prgressBar2.setVisibility(View.GONE);
            super.onPostExecute(result);
        }
    }

    //video audio 1
    private class down_api2orgin extends  AsyncTask<String, Void, String>{
        ProgressDialog progressDialog;
        boolean sitWork=true;
        String title="";
        String vidID="";
        String playdw="audio";

        String whicUrl="";
        String downLink="";
        @Override
        protected void onPreExecute() {
            // Each resolver class may run once per tap. A second start is cancelled before
            // doInBackground, so onPostExecute never runs and the chain ends. For audio: this
            // task, then down_genYT, down_yt320downAudio and down_y2ConvertAudio, which starts
            // this one again and is stopped here.
            if (!triedResolvers.add(getClass())) { cancel(false); return; }
            super.onPreExecute();
            sitWork=true;
            try {
                progressDialog = new ProgressDialog(MainActivity.this);
                progressDialog.setTitle("Preparing");
                progressDialog.setMessage("Please Wait..");
                progressDialog.setCancelable(false);
                progressDialog.show();
            }catch (Exception ex){}
        }

        @Override
        protected String doInBackground(String... voids) {
            try {
                vidID = voids[0].trim();
                title = voids[1].trim();
                playdw = voids[2];

                if (playdw.equals("video")) {
                    whicUrl = "https://api.youtube-mp3.org.in/@video/" + vidID;
                } else {
                    whicUrl = "https://api.youtube-mp3.org.in/@audio/" + vidID;
                }
                // A null reply or a reply without a "url" field marks this resolver as failed.
                String result = new makroGet().getService(whicUrl);
                if(result!=null) {
                    try{
                        downLink = new JSONObject(result).getString("url");
                    }catch (JSONException ex){sitWork=false;}
                } else{
                    sitWork=false;
                }
            } catch (Exception ex) {
                sitWork=false;
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try{
                progressDialog.dismiss();
            }catch (Exception ex){}

            // A link containing "status" is treated as a failure, the same as having no link.
            if (sitWork && !downLink.contains("status")) {
                try {
                    // Play links follow playerlocal: "yes" sends them to an external app, anything
                    // else plays them in the in-app player. "video" downloads into Movies, and any
                    // other action downloads into Music.
                    if (playdw.equals("play")) {
                        if (playerlocal.equals("yes")) {
                            playFromUrl(downLink);
                        } else loadMp3(downLink);
                    } else if (playdw.equals("video")) {
                        downloadFromUrlVideo(downLink, title);
                    } else {
                        downloadFromUrlAudio(downLink, title);
                    }
                } catch (Exception ex) {
                }
            } else if (!playdw.equals("video")) {
                new down_genYT().execute(vidID, title,playdw);
            }
        }
    }

    /**
     * Resolver that scrapes a download page and picks the first link whose label starts with the
     * wanted format. It is the first choice for video downloads. On failure, video goes on to
     * down_fbtbDown and everything else to down_yt320downAudio.
     */
    private class down_genYT extends  AsyncTask<String, Void, String>{
        ProgressDialog progressDialog;
        String downLink="";
        boolean sitWork=true;
        String title="";
        String vidID="";
        String playdw="audio";
        String myContains="";
        @Override
        protected void onPreExecute() {
            if (!triedResolvers.add(getClass())) { cancel(false); return; }
            super.onPreExecute();
            sitWork=true;
            try {
                progressDialog = new ProgressDialog(MainActivity.this);
                progressDialog.setTitle("Preparing");
                progressDialog.setMessage("Please Wait..");
                progressDialog.setCancelable(false);
                progressDialog.show();
            }catch (Exception ex){}
        }

        @Override
        protected String doInBackground(String... voids) {
            try {
                vidID = voids[0].trim();
                title = voids[1].trim();
                playdw = voids[2];
                // Both labels are 8 characters, matched against the first 8 of each link's text.
                // Text must be longer than 8, so "MP4 360p (5 MB)" matches but a bare "MP4 360p"
                // does not.
                if (playdw.equals("video")) myContains = "MP4 360p";
                else myContains = "M4A 128a";

                try {
                    Document doc = Jsoup.connect("https://video.genyt.net/" + vidID).timeout(20 * 1000).userAgent(USER_AGENT).get();
                    Elements elements = doc.select("#videoinfo #viddownloads a");
                    if (elements.size() > 1) {
                        for (Element element: elements){
                            if (element.text().length() > 8 && element.text().substring(0, 8).equals(myContains)) {
                                downLink = element.attr("href").trim();
                                break;
                            }
                        }
                    } else if(elements.size()==1){
                        doc = Jsoup.connect(elements.get(0).attr("href")).timeout(20 * 1000).userAgent(USER_AGENT).get();
                        elements = doc.select("#videoinfo #viddownloads a");
                        for (Element element: elements){
                            if (element.text().length() > 8 && element.text().substring(0, 8).equals(myContains)) {
                                downLink = element.attr("href").trim();
                                break;
                            }
                        }
                    } else {
                        sitWork= false;
                    }
                }catch (IOException ex){sitWork=false;}
            } catch (Exception ex) {sitWork=false;
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try{
                progressDialog.dismiss();
            }catch (Exception ex){}

            // When no label matched, downLink stays "" and this counts as a failure even though
            // the page loaded.
            if (sitWork && !downLink.equals("")) {
                try {
                    if (playdw.equals("play")) {
                        if (playerlocal.equals("yes")) {
                            playFromUrl(downLink);
                        } else loadMp3(downLink);
                    } else if (playdw.equals("video")) {
                        downloadFromUrlVideo(downLink, title);
                    } else {
                        downloadFromUrlAudio(downLink, title);
                    }
                } catch (Exception ex) {
                }
            }else{
                if (playdw.equals("video")) {
                    new down_fbtbDown().execute(vidID, title,playdw);
                }
                else
                    new down_yt320downAudio().execute(vidID,title,playdw);
            }
        }
    }


    //audio1
    private class down_yt320downAudio extends AsyncTask<String, Void, String> {

        final StringBuilder builder = new StringBuilder();
        String title, vidId,playdw="audio";
        ProgressDialog progressDialog;
        boolean sitWork=true;

        @Override
        protected String doInBackground(String... voids) {
            // dataHref is shared with the other converter resolvers. They run one after another,
            // so replacing it here doesn't disturb another task.
            dataHref=new ArrayList<>();
            title=voids[1].trim();
            vidId=voids[0].trim();
            playdw=voids[2];
            try{
                Document doc = Jsoup.connect("https://www.320youtube.com/watch?v=" + voids[0]).timeout(10 * 1000).userAgent(USER_AGENT).get();
                Elements elements = doc.select("a.btn.btn-success");
                builder.append(title).append("\n");
                for (Element element : elements) {
                    String href=element.attr("href");
                    dataHref.add(href);
                }
            } catch (IOException ioe){
                sitWork=false;
            }
            return "";
        }

        @Override
        protected void onPreExecute() {
            if (!triedResolvers.add(getClass())) { cancel(false); return; }
            super.onPreExecute();
            vid_url=new ArrayList<>();
            vid_typ=new ArrayList<>();
            sitWork=true;
            try{
                progressDialog = ProgressDialog.show(MainActivity.this, "Preparing", "Please Wait..");
            }catch (Exception ex){}
        }

        @Override
        protected void onPostExecute(String result) {
            try{progressDialog.dismiss();}catch (Exception ex){}

            if(!sitWork){
                new down_fbtbDown().execute(vidId,title,playdw);
            }else if(dataHref.size() > 0){
                try{
                    // Only play and audio are handled here: a "video" action would also be saved
                    // as audio through downloadFromUrlAudio.
                    if (playdw.equals("play")) {
                        if (playerlocal.equals("yes")) {
                            playFromUrl(dataHref.get(0));
                        } else loadMp3(dataHref.get(0));
                    } else {
                        downloadFromUrlAudio(dataHref.get(0), title);
                    }
                }catch(Exception tyr){}
            }else{
                new down_y2ConvertAudio().execute(vidId,title,playdw);
            }
            super.onPostExecute(result);
        }
    }

    //audio2
    private class down_y2ConvertAudio extends AsyncTask<String, Void, String> {

        final StringBuilder builder = new StringBuilder();
        String title, vidID,playdw="audio";
        ProgressDialog progressDialog;
        boolean sitWork=true;

        @Override
        protected String doInBackground(String... voids) {
            dataHref=new ArrayList<>();
            title=voids[1].trim();
            vidID=voids[0].trim();
            playdw=voids[2];
            try{
                Document doc = Jsoup.connect("http://youtube2convert.com/Converted/" + voids[0]).timeout(10 * 1000).get();
                Elements elements = doc.select("a#toConvert");
                builder.append(title).append("\n");
                for (Element element : elements) {
                    String rel=element.attr("href");
                    dataHref.add(rel);
                }
            } catch (IOException ioe){sitWork=false; }
            return "";
        }

        @Override
        protected void onPreExecute() {
            if (!triedResolvers.add(getClass())) { cancel(false); return; }
            super.onPreExecute();
            vid_url=new ArrayList<>();
            vid_typ=new ArrayList<>();
            sitWork=true;
            try{
                progressDialog = ProgressDialog.show(MainActivity.this, "Preparing", "Please Wait..");
            }catch (Exception ex){}
        }

        @Override
        protected void onPostExecute(String result) {
            try{progressDialog.dismiss();}catch (Exception ex){}
            if(!sitWork){
                new down_api2orgin().execute(vidID,title,playdw);
            }else if(dataHref.size() > 0){
                try{
                    if (playdw.equals("play")) {
                        if (playerlocal.equals("yes")) {
                            playFromUrl("http://youtube2convert.com"+dataHref.get(0));
                        } else loadMp3("http://youtube2convert.com"+dataHref.get(0));
                    } else {
                        downloadFromUrlAudio("http://youtube2convert.com"+dataHref.get(0), title);
                    }
                }catch(Exception tyr){}
            }else{
                new down_api2orgin().execute(vidID,title,playdw);
            }
            super.onPostExecute(result);
        }
    }


    //video2
    private class down_fbtbDown extends AsyncTask<String, Void, String> {
        ProgressDialog progressDialog;
        String linkVid = "";String linkMp="";
        boolean sitWork = true;
        String title = "";
        String vidID = "";
        String playdw = "down";

        String whicUrl = "";

        @Override
        protected void onPreExecute() {
            if (!triedResolvers.add(getClass())) { cancel(false); return; }
            super.onPreExecute();
            sitWork = true;
            try {
                progressDialog = new ProgressDialog(MainActivity.this);
                progressDialog.setTitle("Preparing");
                progressDialog.setMessage("Please Wait..");
                progressDialog.setCancelable(false);
                progressDialog.show();
            } catch (Exception ex) {
            }
        }

        @Override
        protected String doInBackground(String... voids) {
            try {
                vidID = voids[0].trim();
                title = voids[1].trim();
                playdw = voids[2];

                whicUrl="https://fbtube.biz/en/download-online-video";
                // The body is parsed before the null check. If parsing a null reply throws, the
                // catch below marks the resolver as failed.
                String result = new makroPost().postService("https://fbtube.biz/en/download-online-video", vidID);

                Document doc = Jsoup.parse(result);

                if (result != null) {
                    Elements elements = doc.select("tbody tr td a");
                    for (Element element : elements) {
                        String forLin = element.attr("href").trim();
                        if(forLin.contains("type=360p")){
                            linkVid=forLin;
                        }else if(forLin.contains("type=128kbps")){
                            linkMp=forLin;
                        }
                    }
                } else {
                    sitWork = false;
                }
            } catch (Exception ex) {
                sitWork = false;
            }
            return "";
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                progressDialog.dismiss();
            } catch (Exception ex) {
            }
            try {
                // After a failed request, only a video action moves on. Audio and play requests
                // end here without a message.
                if (!sitWork) {
                    if (playdw.equals("video")) {
                        new down_api2orgin().execute(vidID, title, playdw);
                    }
                }else{
                    if (playdw.contains("video")) {
                        if (linkVid.equals("")) {
                            new down_api2orgin().execute(vidID, title, playdw);
                        }else{
                            downloadFromUrlVideo(linkVid, title);
                        }
                    } else if(playdw.contains("audio")){
                        if (linkMp.equals("")) {
                            new down_api2orgin().execute(vidID, title, playdw);
                        }else{
                            downloadFromUrlAudio(linkMp, title);
                        }
                    }else{
                        // Play always uses the in-app player here, whatever playerlocal says.
                        if (linkMp.equals("")) {
                            new down_api2orgin().execute(vidID, title, playdw);
                        }else{
                            loadMp3(linkMp);
                        }
                    }
                }
            } catch (Exception ex) {
                try {
                    Toast.makeText(MainActivity.this, "Error :" + ex.getMessage(), Toast.LENGTH_SHORT).show();
                } catch (Exception tyr) {
                }
            }
        }
    }

    //video3
    private class down_y2ConvertVideo extends AsyncTask<String, Void, String> {

        final StringBuilder builder = new StringBuilder();
        String title, vidID,playdw="video";
        ProgressDialog progressDialog;
        boolean sitWork=true;

        @Override
        protected String doInBackground(String... voids) {
            dataHref=new ArrayList<>();
            title=voids[1].trim();
            vidID=voids[0].trim();
            playdw=voids[2];
            try{
                Document doc = Jsoup.connect("http://youtube2convert.com/Converted/" + voids[0]).timeout(10 * 1000).get();
                Elements elements = doc.select("a.dropdown-item");
                builder.append(title).append("\n");
                for (Element element : elements) {
                    if(element.text().equals("360p")){
                        String href=element.attr("href");
                        dataHref.add(href);
                    }
                }
            } catch (IOException ioe){sitWork=false; }
            return "";
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            vid_url=new ArrayList<>();
            vid_typ=new ArrayList<>();
            sitWork=true;
            try{
                progressDialog = ProgressDialog.show(MainActivity.this, "Preparing", "Please Wait..");
            }catch (Exception ex){}
        }

        @Override
        protected void onPostExecute(String result) {
            try{progressDialog.dismiss();}catch (Exception ex){}
            if(!sitWork){
                new down_genYT().execute(vidID,title,playdw);
            }else if(dataHref.size() > 0){
                try{
                    downloadFromUrlVideo("http://youtube2convert.com"+dataHref.get(0), title);
                }catch(Exception tyr){
                    new down_genYT().execute(vidID,title,playdw);
                }
            }else{
                new down_genYT().execute(vidID,title,playdw);
            }
            super.onPostExecute(result);
        }
    }

    /**
     * Created in onCreate. Searches and suggestion lookups check the network through it.
     */
    private makroControlConnectNetwork connectNetwork;

    // channel names whose videos are left out of search results
    private boolean controllerChList(String channelName){
        return blockedChannels != null && blockedChannels.contains(channelName);
    }

    /**
     * Static, so one successful fetch serves every later instance of this activity in the process.
     * onCreate fetches again only while it is null.
     */
    public static ArrayList<String> blockedChannels;
    /**
     * Starts true for each activity instance. Any failure in getChData clears it, and then the
     * list is discarded.
     */
    boolean statuServer=true;
    private String url = "http://lists.example/listch.php";

    private class getChData extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * Reads a JSON object whose "app" array holds objects with keys ch1, ch2, and so on. For
         * an object with 3 keys it reads ch1 to ch3 and trims each name. A missing key throws and
         * fails the whole fetch.
         */
        @Override
        protected Void doInBackground(Void... voids) {
            try{
                String jsonStr = new makroGet().getService(url);
                // The empty list is published before parsing, so searches running meanwhile filter
                // against a partly filled list.
                blockedChannels = new ArrayList<>();
                if(jsonStr!=null) {
                    JSONObject jsonObj = new JSONObject(jsonStr);
                    JSONArray channelGroups = jsonObj.getJSONArray("app");

                    for (int i = 0; i < channelGroups.length() ; i++){
                        JSONObject channelGroup = channelGroups.getJSONObject(i);
                        for (int k = 0; k < channelGroup.length(); k++){
                            String key = "ch" + String.valueOf(k+1);
                            blockedChannels.add(channelGroup.getString(key).trim());
                        }
                    }
                }else{
                    statuServer=false;
                }
            }catch (Exception ex){
                statuServer=false;}
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // On failure the partial list is dropped, so nothing is filtered and the next onCreate
            // tries the fetch again.
            if(!statuServer){
                blockedChannels =null;
            }

        }

    }

}

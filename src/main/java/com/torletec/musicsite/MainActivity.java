/*
 * Shows a remote music catalogue in one list, plays tracks on a single shared MediaPlayer, keeps
 * favorites in a local database and saves tracks to the Download folder. The bottom navigation
 * listener calls home_music, category_music or favorite_music, and the search box calls search.
 * Each one clears the three shared lists, sets the section string and fills the list from a Volley
 * response or the database. Then listData, listDatasin or listDatasong installs an adapter over
 * the list it filled. Row buttons call play_music and startDownload. The section string and
 * playingUrl decide later which list a download reads and which rows show a stop button.
 */
package com.torletec.musicsite;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.squareup.picasso.Picasso;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The base class supplies requestAppPermissions, which is called at the end of onCreate. It calls
 * back onPermissionsGranted, which does nothing here.
 */
public class MainActivity extends AbsRuntimePermission {


    /**
     * An interstitial shows once per load, so the close listener set in onCreate loads a new one.
     * isLoaded can then be true at the next tap.
     */
    private InterstitialAd mInterstitialAd;

    /**
     * The id passed to showDialog and dismissDialog. onCreateDialog builds the progress dialog for
     * it.
     */
    public static final int DIALOG_DOWNLOAD_PROGRESS = 0;
    /**
     * Assigned only in onCreateDialog. onProgressUpdate depends on showDialog having run first,
     * which onPreExecute does.
     */
    private ProgressDialog mProgressDialog;


   /**
    * The banner from the layout. It gets one ad request in onCreate.
    */
   private AdView mAdView;

    /**
     * The request code passed with the storage write permission request.
     */
    private static final int REQUEST_PERMISSION = 10;

    /* امکانية  الرجوع */
    private Boolean exit = false;
    /* end امکانية  الرجوع*/
    /* database*/
    Cursor randomFavorite;
    /**
     * Built during field initialization, before onCreate, with the activity as context. Every
     * favorite check, insert, delete and random pick goes through it.
     */
    Fav_DB favo = new Fav_DB(this);
    /* end database*/
    /* start players */
    Button btn_play;
    /**
     * Shows the current track's name and singer, set by play_music.
     */
    TextView nameSong;
    /**
     * The only player in the activity. The play button, every row and the completion listener
     * share it, so starting one track always stops the one before.
     */
    MediaPlayer sound = new MediaPlayer();
    /**
     * Its maximum is the track duration in milliseconds and its progress is the position in
     * milliseconds. SoundTime reads both to format the time labels.
     */
    private SeekBar seekBar;
    TextView tvCurrentTime;
    TextView tvTotalTime;
    /**
     * Read once in onCreate and put in front of each section title.
     */
    String  appName;

    /* variable for string */
    String tvTotalTimes , tvCurrentTimes , autoPlay ;
    /*listview */
    ListView listView;
    /* search */
    EditText editText;
    /**
     * Kept as a field because search clears the box before the response arrives. The response
     * listener still needs the text for the title.
     */
    String searchText;
    /**
     * listData assigns it for the home and search lists. favorite_music installs its own local
     * adapter instead, so this field keeps the last adapter listData built.
     */
    listAdapterOnline listAdapterhome;
    /**
     * Assigned by listDatasin over listsingOnlines.
     */
    listAdapterOnlinesing listAdaptersing;
    /**
     * Assigned by listDatasong. The completion listener checks it for null because the category
     * screen may not have reached the songs yet.
     */
    listSONGOnlinesing listAdaptersong;

    /**
     * The adapters hold a reference to these lists, not a copy. Clearing a list therefore also
     * empties the adapter that is built over it.
     */
    ArrayList<listitemOnline> listitemOnlines = new ArrayList<>();
    ArrayList<singlist> listsingOnlines = new ArrayList<>();
    ArrayList<songlis> listsongOnlines = new ArrayList<>();

    /* Volley fro html */
    RequestQueue requestQueue,requestQueuesin ;
    // The site and media hosts; the system properties point them elsewhere, as the tests do.
    String site = System.getProperty("musicsite.site", "http://musicsite.example");
    /**
     * Audio paths from the server are relative. play_music and DownloadFileAsync put this host in
     * front of them.
     */
    String media = System.getProperty("musicsite.media", "http://203.0.113.10:8080");
    /**
     * The endpoint for the home list, read by home_music.
     */
    String url = site + "/android/home.php";
/*end Volley*/

    String section ="";
    /**
     * The relative path of the track last given to play_music. Rows compare their own url with it
     * to choose between the play and stop buttons.
     */
    public String playingUrl ;
    /*layout file .xml*/
    LinearLayout play_ly;




    /**
     * Sets up the ads, the views, the listeners and the saved auto-play choice, and starts the
     * first home request.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call below.
        setContentView(R.layout.activity_main);

        /* initialize admop to action app */

        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");


        // The interstitial is loaded once here, and each navigation tap or category tap shows it
        // only if it is loaded.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        mInterstitialAd.loadAd(new AdRequest.Builder().build());





        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });




    /* banner ad view */
        final AdView adView = new AdView(this);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId("ca-app-pub-0000000000000000/1111111111");
        // The banner comes from the layout and receives the request built on the next line.
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();



            mAdView.loadAd(adRequest);




        /* get id layout */
        nameSong = findViewById(R.id.song_name);

        // Each tap on the navigation bar goes to mOnNavigationItemSelectedListener, which picks a
        // section.
        BottomNavigationView navigation = findViewById(R.id.navigation);
        navigation.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);

        // This runs before play_ly and listView are looked up below. home_music touches play_ly
        // only while sound is playing, and a new player is not. listView is used only in the
        // Volley callback, which runs on the main thread after onCreate returns.
        home_music();
        editText = findViewById(R.id.search_song);
        editText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_search_black_24dp, 0, 0, 0);

        /* auto play */
        SharedPreferences prefs = getSharedPreferences("auto_play", MODE_PRIVATE);
         // The default is "ON_DATA". Only the value "en_s_play" makes the completion listener pick
         // a random favorite.
         autoPlay = prefs.getString("auto_play_swith", "ON_DATA");

/* auto play */
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            // Only the search key on the soft keyboard runs a search. Any other action returns
            // false, so the default handling goes on.
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search();
                    handled = true;
                }
                return handled;
            }
        });
        play_ly = findViewById(R.id.player_ly);
        listView = findViewById(R.id.list_music);
        // Nothing is shown until the first response or a navigation choice installs an adapter.
        listView.setAdapter(null);
        seekBar = findViewById(R.id.seekBar);
        btn_play = findViewById(R.id.btn_play);
        tvCurrentTime = findViewById(R.id.tvCurrentTime);
        tvTotalTime = findViewById(R.id.tvTotalTime);

        appName = getResources().getString(R.string.app_name);
        getSupportActionBar().setTitle("");
       // The title is the app name, a dash and the home section title.
       getSupportActionBar().setTitle(appName+" - "+getText(R.string.title_home));
        // Toggles between playing and pausing the shared player. It also swaps the button icon to
        // show what the next tap does.
        btn_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When a track is paused or prepared but not started, this branch resumes it and
                // starts a new polling thread.
                if (!sound.isPlaying()) {
                   btn_play.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_pause_black_24dp));
                  // The thread polls the position every 50 ms and moves the bar until the position
                  // reaches the duration. Each resume starts one more such thread.
                  Thread updateSeekBar = new Thread() {
                      @Override
                      public void run() {
                          // The duration is read once, when the thread starts. It is also the
                          // bar's new maximum.
                          int SoundDuration = sound.getDuration();
                          int currentPostion = 0 ;
                          seekBar.setMax(SoundDuration);
                          while (currentPostion < SoundDuration)
                          {
                              try {
                                  sleep(50);
                                  currentPostion= sound.getCurrentPosition();
                                  seekBar.setProgress(currentPostion);
                              }catch (InterruptedException ex){
                                  ex.printStackTrace();
                              }
                          }
                      }
                  };
                  // The player starts before the thread, so the first position read already moves.
                  sound.start();
                  updateSeekBar.start();
              } else {
                   // Pausing keeps the position, so the next tap resumes from the same point.
                   btn_play.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_play_arrow_black_24dp));
                   sound.pause();
              }
          }

        });
        // Runs when a track reaches its end. It either plays a random favorite or hides the player
        // bar, and then redraws the rows.
        MediaPlayer.OnCompletionListener cListener = new MediaPlayer.OnCompletionListener()
        {
            public void onCompletion (MediaPlayer mp)
            {

                // Only the "en_s_play" setting chains another track; any other value hides the
                // player.
                if (autoPlay.equals("en_s_play")) {
                    // Both strings come from SoundTime, so the check holds only when the last
                    // formatted time matched the total. For example, both are "5 : 3" at the end
                    // of a 185 s track.
                    if (tvTotalTimes.equals(tvCurrentTimes)) {
                        try {
                            // Any exception from getting or reading the random row is swallowed,
                            // so nothing new plays.
                            randomFavorite = favo.getRandomDataItemFromDb();
                            String name = randomFavorite.getString(randomFavorite.getColumnIndex("SONG_NAME"));
                            String sing = randomFavorite.getString(randomFavorite.getColumnIndex("SINGER"));
                            String urll = randomFavorite.getString(randomFavorite.getColumnIndex("URL"));
                            // The URL is passed twice so that playingUrl equals the row URL. Rows
                            // compare against it to show their stop button.
                            play_music(urll, name, sing, urll);
                        } catch (Exception ef) {
                        }
                    }
                } else {
                    // The bar stays hidden until a section screen or a prepared track shows it
                    // again.
                    play_ly.setVisibility(View.INVISIBLE);
                }


                // Redrawing the visible rows lets their play and stop buttons follow the new
                // state. The song adapter is the one shown under the category section, once a
                // singer's songs were loaded.
                if (section.equals("home") || section.equals("favo") || section.equals("search")) {
                    listAdapterhome.notifyDataSetChanged();
                }
                if (section.equals("catyqory") && listAdaptersong != null) {
                    listAdaptersong.notifyDataSetChanged();
                }
            }

        };

        // The listener is set once and stays on the player through each stop and reset in
        // play_music.
        sound.setOnCompletionListener(cListener);
        // Moves the player when the user drags the bar, and refreshes the labels on every change.
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                     // The third argument is true only for user drags. The polling threads also
                     // set progress, and without this check every poll would seek the player to
                     // where it already is.
                     if(b)
                     {
                         sound.seekTo(i);

                     }
            // This also runs for each 50 ms progress update from a polling thread, which keeps the
            // labels current while playing.
            SoundTime();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        // Asks for storage write access, which DownloadFileAsync needs to write into the Download
        // folder.
        requestAppPermissions(new
                        String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}
                , R.string.msg, REQUEST_PERMISSION);
    }


    /**
     * Reads the setting again, so a change made on the Settings screen takes effect when the user
     * comes back.
     */
    @Override
    protected void onResume() {
        super.onResume();
        SharedPreferences prefs = getSharedPreferences("auto_play", MODE_PRIVATE);
        /* base on play auto */
        autoPlay = prefs.getString("auto_play_swith", "ON_DATA");
    }


    /**
     * Loads the newest songs from the home endpoint into listitemOnlines and shows them through
     * listData.
     */
    public void home_music() {
        // This blocks the main thread for 200 ms before the section switches.
        SystemClock.sleep(200);
        section = "";
        section = "home";
        if (sound.isPlaying()) {
            // When a track is still playing, the player bar is shown again on the new screen.
            play_ly.setVisibility(View.VISIBLE);
        }

 getSupportActionBar().setTitle("");
     getSupportActionBar().setTitle(appName+" - "+getText(R.string.title_home));
        // The result is not checked. Without a network the user sees a toast, and the request is
        // still sent.
        isNetworkConnected();
        // All three lists are cleared, so an adapter that is still attached shows nothing until
        // the response arrives.
        listitemOnlines.clear();
        listsingOnlines.clear();
        listsongOnlines.clear();
        // One queue is created lazily and shared by every request in the activity.
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(this);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // Each entry needs all five keys, and getString throws on the first one that
                    // is missing. The catch keeps the entries added so far. If the third entry
                    // lacks "id", the list shows the first two.
                    JSONArray jsonArray = response.getJSONArray("newSongs");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject respons = jsonArray.getJSONObject(i);
                        String id = respons.getString("id");
                        String songs_name = respons.getString("songs_name");
                        String songs_url = respons.getString("songs_url");
                        String sing_name = respons.getString("Singer_name");
                        String sing_img = respons.getString("Singer_img");
                        listitemOnlines.add(new listitemOnline(id, songs_name, songs_url, sing_name, sing_img));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();

                }
                // Runs even after a parse error, so whatever was parsed is shown.
                listData();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network or server error is only logged, and the list stays empty.
                Log.e("VOLLEY", "ERROR");


            }
        });
        requestQueue.add(jsonObjectRequest);
    }

    /**
     * Shows a fixed list of letters. A tap fetches the singers for that letter's position and
     * hands them to listDatasin.
     */
    public void category_music() {
        // The result is ignored, as in home_music; it only shows a toast when offline.
        isNetworkConnected();

        if (sound.isPlaying()) {
            play_ly.setVisibility(View.VISIBLE);
        }
        section = "";
        section = "catyqory";
        getSupportActionBar().setTitle("");
        getSupportActionBar().setTitle(appName+" - "+getText(R.string.title_dashboard));

        listitemOnlines.clear();
        listsingOnlines.clear();
        listsongOnlines.clear();

        // Holds 28 entries from string resources. R.string.h appears at positions 5 and 25, so the
        // two look the same but send different ids.
        final ArrayList<String> item = new ArrayList<String>();
        item.add(getResources().getString(R.string.a));
        item.add(getResources().getString(R.string.b));
        item.add(getResources().getString(R.string.t));
        item.add(getResources().getString(R.string.th));
        item.add(getResources().getString(R.string.g));
        item.add(getResources().getString(R.string.h));
        item.add(getResources().getString(R.string.kh));
        item.add(getResources().getString(R.string.d));
        item.add(getResources().getString(R.string.zal));
        item.add(getResources().getString(R.string.r));
        item.add(getResources().getString(R.string.z));
        item.add(getResources().getString(R.string.s));
        item.add(getResources().getString(R.string.sh));
        item.add(getResources().getString(R.string.sad));
        item.add(getResources().getString(R.string.dad));
        item.add(getResources().getString(R.string.ta2));
        item.add(getResources().getString(R.string.za2));
        item.add(getResources().getString(R.string.aen));
        item.add(getResources().getString(R.string.gen));
        item.add(getResources().getString(R.string.f));
        item.add(getResources().getString(R.string.q));
        item.add(getResources().getString(R.string.k));
        item.add(getResources().getString(R.string.l));
        item.add(getResources().getString(R.string.m));
        item.add(getResources().getString(R.string.n));
        item.add(getResources().getString(R.string.h));
        item.add(getResources().getString(R.string.waw));
        item.add(getResources().getString(R.string.ea2));

        // Each letter is shown in the item_caty text view of item_catygory rows.
        final ArrayAdapter adapter = new ArrayAdapter(this, R.layout.item_catygory, R.id.item_caty, item);
        listView.setAdapter(null);
        // The click listener set below replaces whatever listener the list had before.
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The ad is shown if it is ready, and the singer request is sent either way.
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                }
                SystemClock.sleep(200);
                // Clears the item list behind this adapter, so the letters vanish while the
                // singers load.
                adapter.clear();
                // The row position is the id. Tapping the first letter requests singr.php?id=0.
                String urlsin = site + "/android/singr.php?id=" + i;
                getSupportActionBar().setTitle("");
                // The title becomes just the app name until a singer is picked.
                getSupportActionBar().setTitle(appName);
                if (requestQueue == null) requestQueue = Volley.newRequestQueue(MainActivity.this);
                JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, urlsin, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // Each singer needs id, Singer_name, Singer_image and singer_Sections.
                            // A missing key stops the loop and keeps the singers read so far.
                            JSONArray jsonArray = response.getJSONArray("sing");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject respons = jsonArray.getJSONObject(i);
                                String id = respons.getString("id");
                                String name = respons.getString("Singer_name");
                                String img = respons.getString("Singer_image");
                                String sing_section = respons.getString("singer_Sections");
                                listsingOnlines.add(new singlist(id, name, img, sing_section));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        try {
                            // Any failure while building the singer list is shown as a short
                            // toast.
                            listDatasin();

                        } catch (Exception e) {
                            Toast.makeText(MainActivity.this, "خطأ في التنفيذ", Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e("VOLLEY", "ERROR");
                    }
                });
                requestQueue.add(jsonObjectRequest);

            }

        });
    }


    /**
     * Shows the favorites stored in the local database, with no network request.
     */
    public void favorite_music() {
        if (sound.isPlaying()) {
            play_ly.setVisibility(View.VISIBLE);
        }
        getSupportActionBar().setTitle("");
        getSupportActionBar().setTitle(appName+" - "+getText(R.string.title_notifications));

        section = "";
        section = "favo";
        // Dropping the adapter first means an empty result leaves a blank list rather than the
        // previous screen.
        listView.setAdapter(null);
        listitemOnlines.clear();
        listsingOnlines.clear();
        listsongOnlines.clear();
        // Replaces the field with the list the database returns. An adapter built earlier still
        // points to the old list.
        listitemOnlines = favo.get_All_Favorite();
        // With no favorites the user gets a toast and the list stays blank.
        if (listitemOnlines.size() == 0) {
            Toast.makeText(this, getText(R.string.Favorite_empty), Toast.LENGTH_SHORT).show();
        } else {
            // This adapter is local and is not stored in listAdapterhome.
            listAdapterOnline listAdapter = new listAdapterOnline(listitemOnlines);
            listView.setAdapter(listAdapter);

        }

    }

    /**
     * Builds a new adapter over listitemOnlines for the home and search results.
     */
    public void listData() {

        listAdapterhome = new listAdapterOnline(listitemOnlines);
        listView.setAdapter(null);
        listView.setAdapter(listAdapterhome);
        // Removes the letter or singer click listener, so a tap on a song row does nothing; rows
        // act only through their own buttons.
        listView.setOnItemClickListener(null);
    }


    /**
     * Shows the singers in listsingOnlines. A tap loads that singer's songs and hands them to
     * listDatasong.
     */
    public void listDatasin() {
        // Another 200 ms block on the main thread before the list is replaced.
        SystemClock.sleep(200);
        listAdaptersing = new listAdapterOnlinesing(listsingOnlines);
        listView.setAdapter(null);
        listView.setAdapter(listAdaptersing);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                }
                SystemClock.sleep(200);
                // The id and name are read before the clear below. After it, listsingOnlines is
                // empty and get(i) would throw.
                String sing_id = listsingOnlines.get(i).getId();
                String sing_name = listsingOnlines.get(i).getName();
                getSupportActionBar().setTitle("");
                // The title shows the chosen singer's name.
                getSupportActionBar().setTitle(appName+" - "+sing_name);


                // Requests the songs of the chosen singer by id.
                String urlsin = site + "/android/song.php?id=" + sing_id;

                // Clearing listsingOnlines also empties the singer adapter still on screen, since
                // it shares that list.
                listitemOnlines.clear();
                listsingOnlines.clear();
                listsongOnlines.clear();
                if (requestQueue == null) requestQueue = Volley.newRequestQueue(MainActivity.this);
                JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, urlsin, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // Each song needs id, songs_name, Singer_img, songs_url and
                            // Singer_name. A missing key keeps the songs read so far.
                            JSONArray jsonArray = response.getJSONArray("song");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject respons = jsonArray.getJSONObject(i);
                                String id = respons.getString("id");
                                String name = respons.getString("songs_name");
                                String img = respons.getString("Singer_img");
                                String url = respons.getString("songs_url");
                                String singr = respons.getString("Singer_name");
                                // songlis takes the image before the singer and the url last, an
                                // order that differs from listitemOnline.
                                listsongOnlines.add(new songlis(id, name, img, singr, url));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        try {


                            // Errors while installing the song list only show a toast.
                            listDatasong();

                        } catch (Exception e) {
                            Toast.makeText(MainActivity.this, "خطأ في التنفيذ", Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e("VOLLEY", "ERROR");
                    }
                });
                requestQueue.add(jsonObjectRequest);
            }
        });

    }
    /**
     * Installs the song adapter over listsongOnlines and clears the singer click listener, so rows
     * act only through their buttons.
     */
    public void listDatasong() {
       listAdaptersong = new listSONGOnlinesing(listsongOnlines);
        listView.setAdapter(null);
        listView.setAdapter(listAdaptersong);
        listView.setOnItemClickListener(null);

    }

    /**
     * Searches the server for the text in the box and shows the matches through listData.
     */
    public void search() {
        section = "";
        section = "search";
        searchText = editText.getText().toString();

        // An empty box gives a toast and sends nothing. Text made only of spaces is sent as it is.
        if (searchText.equals("")) {
            Toast.makeText(this, getText(R.string.search_empty), Toast.LENGTH_SHORT).show();
        } else {

            listView.setAdapter(null);
            listitemOnlines.clear();
            listsingOnlines.clear();
            listsongOnlines.clear();
            // The text is URL-encoded, so spaces and non-Latin letters reach the server as one q
            // parameter.
            String urlser = site + "/android/se.php?q=" + Uri.encode(searchText);
            // The box is cleared after the URL is built. The title still uses the searchText
            // field.
            editText.setText("");

            if (requestQueue == null) requestQueue = Volley.newRequestQueue(this);
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, urlser, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    try {
                        JSONArray jsonArray = response.getJSONArray("sear");
                        // With results, the title shows the search label, the text, the count and
                        // the app name. Three matches give the count 3.
                        if (jsonArray.length() != 0) {
                            getSupportActionBar().setTitle("");
                            getSupportActionBar().setTitle(getResources().getString(R.string.search_results) + searchText+" - " + jsonArray.length()+" "+appName);
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject respons = jsonArray.getJSONObject(i);
                                String id = respons.getString("id");
                                String songs_name = respons.getString("songs_name");
                                String songs_url = respons.getString("songs_url");
                                String sing_name = respons.getString("Singer_name");
                                String sing_img = respons.getString("Singer_img");
                                listitemOnlines.add(new listitemOnline(id, songs_name, songs_url, sing_name, sing_img));
                            }
                        } else {
                            // With no matches the user gets a toast, and listData then shows an
                            // empty list.
                            Toast.makeText(MainActivity.this, getText(R.string.search_notfuond), Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    try {
                        // Runs for both outcomes. It replaces any earlier adapter with one over
                        // the current listitemOnlines.
                        listData();
                    } catch (Exception e) {
                        Toast.makeText(MainActivity.this, "خطأ في التنفيذ", Toast.LENGTH_SHORT).show();

                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Log.e("VOLLEY", "ERROR");
                }
            });
            requestQueue.add(jsonObjectRequest);
        }
    /* end search*/
    }


    /**
     * Maps each bottom navigation item to a section loader, or to the Settings screen.
     */
    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener
            = new BottomNavigationView.OnNavigationItemSelectedListener() {
        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
            // Stays false for an id not listed below, so the bar does not select that item.
            boolean s = false;
            switch (item.getItemId()) {
                case R.id.navigation_home:
                    // Each section first drops the current adapter, so old rows are gone before
                    // the new data loads.
                    listView.setAdapter(null);
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                }
                    home_music();
                    s = true;
                    break;
                case R.id.navigation_dashboard:
                    listView.setAdapter(null);

                   if (mInterstitialAd.isLoaded()) {
                       mInterstitialAd.show();
                   }
                    category_music();
                    s = true;
                    break;
                case R.id.navigation_notifications:

                    listView.setAdapter(null);

                    if (mInterstitialAd.isLoaded()) {
                        mInterstitialAd.show();
                    }
                    favorite_music();
                    s = true;
                    break;
                case R.id.navigation_option:
                    // Stopping and resetting the player means no track keeps playing while
                    // Settings is open.
                    sound.stop();
                    sound.reset();
                    Intent ints = new Intent(MainActivity.this, Settings.class);
                    startActivity(ints);
                    s = true;
                    break;

            }
            return s;
        }

    };


    /**
     * Lists one singer's songs from songlis items. Each row has play, stop, download and favorite
     * buttons that work on the shared player and database.
     */
    class listSONGOnlinesing extends BaseAdapter {
        ArrayList<songlis> listOnline = new ArrayList<songlis>();

        public listSONGOnlinesing(ArrayList<songlis> lis) {
            // Keeps the reference it was given, so listDatasin clearing listsongOnlines changes
            // what this adapter counts.
            listOnline = lis;

        }

        public int getCount() {
            return listOnline.size();
        }

        public Object getItem(int position) {
            return listOnline.get(position);
        }

        /**
         * The position doubles as the row id. No stable id comes from the data.
         */
        public long getItemId(int position) {
            return position;

        }

        /**
         * A row is built and wired only when it is inflated. A reused row only gets its play and
         * stop buttons updated from the current playback state.
         */
        public View getView(int i, View convertView, ViewGroup parent) {


            View view = convertView;
            LayoutInflater layoutInflater = getLayoutInflater();
            final MainActivity.ViewHolderItem viewHolder;
            // A row is filled only when inflated, so a recycled row of another song is not reused.
            if (view == null || ((MainActivity.ViewHolderItem) view.getTag()).position != i) {
                // Inflated with no parent, so the list does not attach it; the list attaches the
                // returned view.
                view = layoutInflater.inflate(R.layout.row_itme, null);

                viewHolder = new MainActivity.ViewHolderItem();
                // The stored position lets the next call tell whether a recycled view belongs to
                // the same row.
                viewHolder.position = i;
                viewHolder.progplay = view.findViewById(R.id.progrplay);
                view.setTag(viewHolder);
                final ImageView img = view.findViewById(R.id.imageView);
                TextView title = view.findViewById(R.id.textView_title);
                final ImageView add_fav = view.findViewById(R.id.add_fav);
                // The visible title is a fixed prefix, the song name, a dash and the singer.
                title.setText("اغنية " + listOnline.get(i).getName() + " - " + listOnline.get(i).getName_sing());
                // The prefixed name and the singer are captured for the play button, which passes
                // them to play_music for the top label.
                final String name = "اغنية " + listOnline.get(i).getName();
                final String sing = listOnline.get(i).getName_sing();

                // A relative path. play_music and the download add the media host in front of it.
                viewHolder.url = listOnline.get(i).getUrl_mp3();
                // Images are loaded from the site host, not the media host, joined with a slash.
                Picasso.with(MainActivity.this)
                        .load(site + "/" + listOnline.get(i).getImg())
                        .into(img);


                final ImageView download = view.findViewById(R.id.btn_dawn);
                viewHolder.btn_ply_list = view.findViewById(R.id.btn_ply_list);
                viewHolder.btn_stop_list = view.findViewById(R.id.btn_stop_list);
                final MainActivity.ViewHolderItem item = viewHolder;

                // Shows the spinner and hides both buttons until the new track is prepared.
                viewHolder.btn_ply_list.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        /* الاستعداد للتشغيل */
                        item.progplay.setVisibility(View.VISIBLE);
                        item.btn_ply_list.setVisibility(View.INVISIBLE);
                        item.btn_stop_list.setVisibility(View.INVISIBLE);
                        play_music(item.url, name, sing, item.url);
                        // The player keeps one prepared listener, so this replaces the one set by
                        // any other row. The player was created on the main thread, so the
                        // prepared callback comes through its looper after this line runs.
                        sound.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                            @Override
                            public void onPrepared(MediaPlayer player) {
                                item.progplay.setVisibility(View.INVISIBLE);
                                // play_music only prepares. Playback begins here, once preparation
                                // ends.
                                player.start();
                                play_ly.setVisibility(View.VISIBLE);
                                item.btn_stop_list.setVisibility(View.VISIBLE);
                                // Redrawing lets every visible row compare its url with the new
                                // playingUrl.
                                notifyDataSetChanged();

                            }
                        });
                        notifyDataSetChanged();
                    }

                });
                // Stops playback only when this row's url is the one playing, so a stale stop
                // button on another row does nothing.
                viewHolder.btn_stop_list.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (item.url.equals(playingUrl)) {
                            sound.stop();
                            // The reset returns the player to its idle state. Another track can
                            // then be loaded.
                            sound.reset();
                            play_ly.setVisibility(View.INVISIBLE);
                            item.btn_stop_list.setVisibility(View.INVISIBLE);
                            item.btn_ply_list.setVisibility(View.VISIBLE);
                            notifyDataSetChanged();
                        }
                    }
                });
                // Downloads this row's track. DownloadFileAsync looks the name and singer up by
                // url.
                download.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startDownload(item.url);
                    }
                });

                notifyDataSetChanged();


                // The database is checked by the song name without the prefix. Two songs with the
                // same name share one favorite state.
                int check = favo.get_check_List_Favorite(listOnline.get(i).getName());
                if (check > 0) {
                    add_fav.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_favorite_black_24dp));
                } else {
                    add_fav.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_favorite));
                }
                final int ch = i;
                add_fav.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Reads listsongOnlines at the captured position. This matches the row
                        // only while that list is the one this adapter holds.
                        String name = listsongOnlines.get(ch).getName();
                        String img = listsongOnlines.get(ch).getImg();
                        String singer = listsongOnlines.get(ch).getName_sing();
                        String url = listsongOnlines.get(ch).getUrl_mp3();
                        // The database is checked again at tap time, so the toggle follows the
                        // stored state, not the icon.
                        int check = favo.get_check_List_Favorite(name);
                        if (check > 0) {
                            favo.Delete(name);
                            add_fav.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_favorite));
                            Toast.makeText(MainActivity.this, getText(R.string.Deleted_from_Favorites), Toast.LENGTH_SHORT).show();

                        } else {
                            favo.Insert_to_favorite(name, img, singer, url);
                            add_fav.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_favorite_black_24dp));
                            Toast.makeText(MainActivity.this, getText(R.string.Added_on_favorite), Toast.LENGTH_SHORT).show();

                        }


                    }

                });

            } else {
                // The view belongs to the same position, so its holder and listeners are kept as
                // they are.
                viewHolder = (MainActivity.ViewHolderItem) view.getTag();
            }

            /* اظهار و اخفاء */
            if (sound.isPlaying()) {
                if (viewHolder.url.equals(playingUrl)) {
                    viewHolder.btn_stop_list.setVisibility(View.VISIBLE);
                    viewHolder.btn_ply_list.setVisibility(View.INVISIBLE);
                    notifyDataSetChanged();

                } else {
                    viewHolder.btn_ply_list.setVisibility(View.VISIBLE);
                    viewHolder.btn_stop_list.setVisibility(View.INVISIBLE);
                    notifyDataSetChanged();

                }
            }

            return view;
        }


    }


    /**
     * Lists the singers returned by the category request. Each row hides its favorite, download
     * and play buttons.
     */
    class listAdapterOnlinesing extends BaseAdapter {
        ArrayList<singlist> listOnline = new ArrayList<singlist>();

        public listAdapterOnlinesing(ArrayList<singlist> lis) {
            listOnline = lis;

        }

        public int getCount() {
            return listOnline.size();
        }

        public Object getItem(int position) {
            return listOnline.get(position);
        }

        public long getItemId(int position) {
            return position;

        }

        /**
         * A new row is inflated on every call, and the view offered for reuse, named parent here,
         * is not used.
         */
        public View getView(int i, View parent, ViewGroup viewGroup) {

            View view = getLayoutInflater().inflate(R.layout.row_itme, null);
            ImageView add_fav = view.findViewById(R.id.add_fav);
            ImageView download = view.findViewById(R.id.btn_dawn);
            ImageView img = view.findViewById(R.id.imageView);
            ImageView btn_ply_list = view.findViewById(R.id.btn_ply_list);
            TextView title = view.findViewById(R.id.textView_title);
            add_fav.setVisibility(View.INVISIBLE);
            download.setVisibility(View.INVISIBLE);
            btn_ply_list.setVisibility(View.INVISIBLE);
            // Only the singer's name is shown, with no prefix.
            title.setText(listOnline.get(i).getName());
            Picasso.with(MainActivity.this)
                    .load(site + "/" + listOnline.get(i).getImg())
                    .into(img);


            return view;
        }


    }

    /**
     * Lists listitemOnline songs for the home, search and favorites screens. Rows work the same
     * way as in listSONGOnlinesing.
     */
    class listAdapterOnline extends BaseAdapter {
        ArrayList<listitemOnline> listOnline = new ArrayList<listitemOnline>();

        /**
         * Keeps the given list by reference, so clearing listitemOnlines changes this adapter's
         * count.
         */
        public listAdapterOnline(ArrayList<listitemOnline> lis) {
            listOnline = lis;

        }

        public int getCount() {
            return listOnline.size();
        }

        public Object getItem(int position) {
            return listOnline.get(position);
        }

        public long getItemId(int position) {
            return position;

        }

        public View getView(int i, View convertView, ViewGroup parent) {
            View view = convertView;
            LayoutInflater layoutInflater = getLayoutInflater();
            final MainActivity.ViewHolderItem viewHolder;
            // A row is filled only when inflated, so a recycled row of another song is not reused.
            if (view == null || ((MainActivity.ViewHolderItem) view.getTag()).position != i) {
                view = layoutInflater.inflate(R.layout.row_itme, null);

                viewHolder = new MainActivity.ViewHolderItem();
                viewHolder.position = i;
                viewHolder.progplay = view.findViewById(R.id.progrplay);
                view.setTag(viewHolder);
                final ImageView img = view.findViewById(R.id.imageView);
                TextView title = view.findViewById(R.id.textView_title);
                final ImageView add_fav = view.findViewById(R.id.add_fav);

                // The title is the fixed prefix, the song name, a dash and the singer.
                title.setText("اغنية " + listOnline.get(i).getSongs_name() + " - " + listOnline.get(i).getSongs_singer());

                final String name = "اغنية " + listOnline.get(i).getSongs_name();

                final String sing = listOnline.get(i).getSongs_singer();


                // Stored on the holder for the play, stop and download buttons and for the playing
                // check at the end.
                viewHolder.url = listOnline.get(i).getSongs_url();

                Picasso.with(MainActivity.this)
                        .load(site + "/" + listOnline.get(i).getImg_singer())
                        .into(img);

                final ImageView download = view.findViewById(R.id.btn_dawn);
                viewHolder.btn_ply_list = view.findViewById(R.id.btn_ply_list);
                viewHolder.btn_stop_list = view.findViewById(R.id.btn_stop_list);
                final MainActivity.ViewHolderItem item = viewHolder;

                // Starts this row's track. The row's buttons change again when the prepared
                // callback runs.
                viewHolder.btn_ply_list.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        /* الاستعداد للتشغيل */
                        item.progplay.setVisibility(View.VISIBLE);
                        item.btn_ply_list.setVisibility(View.INVISIBLE);
                        item.btn_stop_list.setVisibility(View.INVISIBLE);

                        // The url is passed twice, so playingUrl becomes this row's url.
                        play_music(item.url, name, sing, item.url);
                        // Replaces any earlier prepared listener on the shared player; only the
                        // last row tapped starts playback.
                        sound.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                            @Override
                            public void onPrepared(MediaPlayer player) {
                                item.progplay.setVisibility(View.INVISIBLE);
                                player.start();
                                play_ly.setVisibility(View.VISIBLE);
                                item.btn_stop_list.setVisibility(View.VISIBLE);
                                notifyDataSetChanged();

                            }
                        });
                        notifyDataSetChanged();
                    }

                });
                viewHolder.btn_stop_list.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A row whose url is not the current one ignores the tap.
                        if (item.url.equals(playingUrl)) {
                            sound.stop();
                            sound.reset();
                            play_ly.setVisibility(View.INVISIBLE);
                            item.btn_stop_list.setVisibility(View.INVISIBLE);
                            item.btn_ply_list.setVisibility(View.VISIBLE);
                            notifyDataSetChanged();
                        }
                    }
                });
                download.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // DownloadFileAsync searches listitemOnlines for this url on the home,
                        // search and favorites screens.
                        startDownload(item.url);
                    }
                });

                // Asks the list to redraw after the row is wired.
                notifyDataSetChanged();



   /* العمل على الاضافة و الحذف من المفضلة */
                int check = favo.get_check_List_Favorite(listOnline.get(i).getSongs_name());
                // A positive count marks the song as a favorite and shows the filled heart.
                if (check > 0) {
                    add_fav.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_favorite_black_24dp));
                } else {
                    add_fav.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_favorite));
                }
                final int ch = i;
                add_fav.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // This reads the activity field, not listOnline. Both point to the same
                        // list only while the adapter was built from listitemOnlines, as listData
                        // and favorite_music do.
                        String name = listitemOnlines.get(ch).getSongs_name();
                        String img = listitemOnlines.get(ch).getImg_singer();
                        String singer = listitemOnlines.get(ch).getSongs_singer();
                        String url = listitemOnlines.get(ch).getSongs_url();

                        // On the favorites screen a tap always deletes the song and reloads the
                        // list through favorite_music, so the row disappears.
                        if (section == "favo") {
                            favo.Delete(name);
                            Toast.makeText(MainActivity.this, getText(R.string.Deleted_from_Favorites), Toast.LENGTH_SHORT).show();
                            favorite_music();

                        } else {
                            int check = favo.get_check_List_Favorite(name);
                            if (check > 0) {
                                favo.Delete(name);
                                add_fav.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_favorite));
                                Toast.makeText(MainActivity.this, getText(R.string.Deleted_from_Favorites), Toast.LENGTH_SHORT).show();

                            } else {
                                favo.Insert_to_favorite(name, img, singer, url);
                                add_fav.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_favorite_black_24dp));
                                Toast.makeText(MainActivity.this, getText(R.string.Added_on_favorite), Toast.LENGTH_SHORT).show();

                            }

                        }


                    }

                });
            } else {
                viewHolder = (MainActivity.ViewHolderItem) view.getTag();
            }

            /* اظهار و اخفاء */
            if (sound.isPlaying()) {
                if (viewHolder.url.equals(playingUrl)) {
                    viewHolder.btn_stop_list.setVisibility(View.VISIBLE);
                    viewHolder.btn_ply_list.setVisibility(View.INVISIBLE);
                    notifyDataSetChanged();

                } else {
                    viewHolder.btn_ply_list.setVisibility(View.VISIBLE);
                    viewHolder.btn_stop_list.setVisibility(View.INVISIBLE);
                    notifyDataSetChanged();

                }
            }

            return view;
        }


    }

    /**
     * Updates both time labels from the seek bar. A 185000 ms maximum gives 185 s, so m is 3, s is
     * 5 and the total label reads "5 : 3".
     */
    private void SoundTime() {
        // The duration is read only while a track plays. Otherwise the bar keeps the last one.
        if (sound.isPlaying()) {
            seekBar.setMax(sound.getDuration());
        }
        // Integer division drops the milliseconds, so 185999 ms and 185000 ms both give 185 s.
        int tim = seekBar.getMax() / 1000;
        int m = (tim / 60);
        int s = tim % 60;
        int tim0 = seekBar.getProgress() / 1000;
        int m0 = (tim0 / 60);
        int s0 = tim0 % 60;

        tvTotalTime.setText(s + " : " + m);
        tvCurrentTime.setText(s0 + " : " + m0);
        // The same strings go into fields that the completion listener compares to decide whether
        // the track finished.
        tvTotalTimes = s + " : " + m;
        tvCurrentTimes = s0 + " : " + m0;
    }


    /**
     * This plays a track on the single shared player. It updates the title, the pause icon and
     * playingUrl before preparing the new source.
     */
    public void play_music(String url_player, String name_player, String singer_player, String playing_url) {

        // The pause icon is set at once, before the track is prepared or started.
        btn_play.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_pause_black_24dp));
        nameSong.setText(getResources().getString(R.string.play_top) + " " + name_player + " " + singer_player);
        // Set before preparing, so rows redrawn during preparation already see the new track as
        // current.
        playingUrl = playing_url;
        try {
            // stop and reset bring the player to the idle state, where setDataSource is allowed
            // whatever state it was in.
            sound.stop();
            sound.reset();
            // Callers pass only the path part; DownloadFileAsync adds the same media host.
            sound.setDataSource(media + url_player);
            // Returns at once. Playback begins only when a prepared listener calls start, and this
            // method sets none.
            sound.prepareAsync();
            // This is the same 50 ms polling loop as the play button's, started for each new
            // track. The duration is known only once the track is prepared and playing.
            Thread updateSeekBar = new Thread() {
                @Override
                public void run() {
                    // Waits on its own thread until the track starts, since the duration is not
                    // known before that.
                    while (!sound.isPlaying()) {
                        SystemClock.sleep(50);
                    }
                    int SoundDuration = sound.getDuration();
                    int currentPostion = 0;
                    seekBar.setMax(SoundDuration);
                    // Polls every 50 ms until the position reaches the duration read when playback
                    // began.
                    while (currentPostion < SoundDuration) {
                        try {
                            sleep(50);
                            currentPostion = sound.getCurrentPosition();
                            seekBar.setProgress(currentPostion);
                        } catch (InterruptedException ex) {
                            ex.printStackTrace();
                        }
                    }
                }
            };
            updateSeekBar.start();
            // Runs before the new track plays, so the labels keep the previous maximum until the
            // bar moves.
            SoundTime();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode) {

    }

    /**
     * Each call runs a new task, so two downloads can run at the same time.
     */
    private void startDownload(final String url) {
        new DownloadFileAsync().execute(url);
    }

    /**
     * Downloads one relative track path from the media host into the Download folder, showing the
     * percentage in the progress dialog.
     */
    class DownloadFileAsync extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the main thread before the download starts, so the dialog exists when
            // progress arrives.
            showDialog(DIALOG_DOWNLOAD_PROGRESS);
        }

        @Override
        protected String doInBackground(String... aurl) {

            String namef = null;
            String singf = null;
            try {
                // The section chooses which list is searched. On the category screen,
                // listsongOnlines holds the songs. When several entries share the url, the last
                // one wins.
                if (section.equals("home") || section.equals("favo") || section.equals("search")) {
                    for (int i = 0; i < listitemOnlines.size(); i++) {
                        if (listitemOnlines.get(i).getSongs_url().equals(aurl[0])) {
                            namef = listitemOnlines.get(i).getSongs_name();
                            singf = listitemOnlines.get(i).getSongs_singer();
                        }
                    }
                } else {
                    for (int i = 0; i < listsongOnlines.size(); i++) {
                        if (listsongOnlines.get(i).getUrl_mp3().equals(aurl[0])) {
                            namef = listsongOnlines.get(i).getName();
                            singf = listsongOnlines.get(i).getName_sing();
                        }
                    }
                }
                // The relative path gets the media host, the same way play_music builds it.
                String u = media + aurl[0];

                URL url = new URL(u);
                URLConnection conexion = url.openConnection();
                // Connecting first lets the content length be read before the file is written.
                conexion.connect();

                File root = Environment.getExternalStorageDirectory();
                // URLConnection reports -1 when the server sends no length.
                int lenghtOfFile = conexion.getContentLength();

                File downloadDir = new File(root, "Download");
                // The name is a fixed prefix, the singer and the song. If no list entry matched,
                // both parts are the text "null".
                File target = new File(root, "/Download/www.media.example_" + singf + "_" + namef + ".mp3");
                // Resolving both paths keeps the file inside the Download folder. A name that
                // climbs out of it throws, the catch below ends the task, and nothing is written.
                if (!target.getCanonicalPath().startsWith(downloadDir.getCanonicalPath() + File.separator)) {
                    throw new IOException("Invalid file name");
                }

                // Opens a second stream on the URL for the body; the connection above only
                // supplied the length.
                InputStream input = new BufferedInputStream(url.openStream());
                OutputStream output = new FileOutputStream(target);
                // Copies 1 KiB at a time and reports progress after each read.
                byte data[] = new byte[1024];

                long total = 0;
                int count;

                while ((count = input.read(data)) != -1) {
                    total += count;
                    // The percentage uses the bytes read so far. 512000 of 1024000 bytes gives 50.
                    publishProgress("" + (int) ((total * 100) / lenghtOfFile));
                    output.write(data, 0, count);
                }

                output.flush();
                output.close();
                input.close();
            } catch (Exception e) {
            }
            // Every failure ends here without a message, and onPostExecute still closes the
            // dialog.
            return null;

        }

        /**
         * Runs on the main thread with the percentage text published above.
         */
        protected void onProgressUpdate(String... progress) {
            Log.d("ANDRO_ASYNC", progress[0]);
            mProgressDialog.setProgress(Integer.parseInt(progress[0]));
        }

        @Override
        protected void onPostExecute(String unused) {
            // Closes the dialog whether the download succeeded or failed.
            dismissDialog(DIALOG_DOWNLOAD_PROGRESS);
        }


    }


    /**
     * The legacy dialog callback. It builds the horizontal progress dialog for
     * DIALOG_DOWNLOAD_PROGRESS and returns null for any other id.
     */
    @Override

    protected Dialog onCreateDialog(int id) {

        switch (id) {

            case DIALOG_DOWNLOAD_PROGRESS: //we set this to 0

                mProgressDialog = new ProgressDialog(this);

                mProgressDialog.setMessage(getString(R.string.start_dawon));

                mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);

                // Back and outside taps do not close it. Only the button below does.
                mProgressDialog.setCancelable(false);
                // The button only closes the dialog; the download task keeps running.
                mProgressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getText(R.string.Cancel), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });

                mProgressDialog.show();

                return mProgressDialog;

            default:

                // Any other id gets no dialog.
                return null;

        }

    }







    /**
     * The first back press shows a toast and arms exit. A second press within 3000 ms closes the
     * activity.
     */
    @Override
    public void onBackPressed() {
        if (exit) {
            finish();
        } else {
            Toast.makeText(this, getResources().getText(R.string.back_press), Toast.LENGTH_SHORT).show();

            exit = true;
            // Disarms exit after 3000 ms, so a later press shows the toast again.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    exit = false;
                }
            }, 3000);
        }
    }





    /**
     * Only the super call has an effect here, and any exception from it is caught and ignored.
     */
    public void onConfigurationChanged(Configuration newConfig) {
        try {
            super.onConfigurationChanged(newConfig);
            {
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                }
            }
        } catch (Exception ex) {

        }
    }

    /**
     * Each song row has one holder, stored as the view tag. url is compared with playingUrl to
     * choose between the play and stop buttons.
     */
    class ViewHolderItem {
        /**
         * The spinner a row shows while its track is preparing.
         */
        ProgressBar progplay;
        ImageButton btn_stop_list;
        ImageView btn_ply_list;
        String url, isplayitemf;
        /**
         * The adapter position the row was built for. getView compares it to decide whether a
         * recycled view can be reused.
         */
        int position;
    }

 /**
  * Returns false and shows a toast when there is no active network. home_music and category_music
  * ignore the result, so their requests are sent anyway.
  */
 private boolean isNetworkConnected() {
  ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
     NetworkInfo ni = cm.getActiveNetworkInfo();

    if (ni == null) {

      Toast.makeText(getApplicationContext() , getText(R.string.cheack_network),Toast.LENGTH_SHORT).show();
        return false;
    } else
        return true;
      }

}

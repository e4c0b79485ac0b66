/*
 * Shows EditorState.resultBitmap rescaled to fit and lets the user add image stickers, text
 * stickers, or one of the indexed effects. Image stickers are loaded by category from numbered
 * asset folders, text stickers take a chosen font and colour, and effects run on a background
 * task. One click handler routes the main buttons and the text dialog's buttons by view id.
 * EditorState static fields carry the image, text, font path and colour in and out. Several
 * actions wait for an interstitial ad when one is loaded, and a fresh ad is requested after each
 * close. Done captures the image frame into EditorState.croppedBitmap and opens ShareActivity.
 */
package com.nornelio.thuglifephotoeditor;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.xiaopo.flying.sticker.StickerView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.BitmapEffect;
import unnamed.BlurFilter;
import unnamed.BrightnessFilter;
import unnamed.ColorChangedListener;
import unnamed.ColorPickListener;
import unnamed.ColorPickerDialog;
import unnamed.ColorPickerStyle;
import unnamed.ContrastFilter;
import unnamed.EditorState;
import unnamed.EffectProcessor;
import unnamed.EmbossFilter;
import unnamed.FontAdapter;
import unnamed.FrameAdapter;
import unnamed.GrayscaleFilter;
import unnamed.HueFilter;
import unnamed.InvertFilter;
import unnamed.MosaicFilter;
import unnamed.NoiseFilter;
import unnamed.PixelateFilter;
import unnamed.PosterizeFilter;
import unnamed.SaturationFilter;
import unnamed.SepiaFilter;
import unnamed.SharpenFilter;
import unnamed.StickerAdapter;
import unnamed.TextSticker;
import unnamed.VignetteFilter;

/**
 * Every button registered with setOnClickListener(this) lands in the single onClick below,
 * including the next and colour buttons inside the text dialog, and is told apart by view id.
 */
public class MainEditactivity extends Activity implements View.OnClickListener {

    /**
     * Assigned this activity in onCreate, so the latest created instance can be reached
     * statically.
     */
    public static MainEditactivity instance;
    public static Bitmap sharedBitmap = null;
    public static Bitmap lastBitmap = null;
    public static Bitmap shareBitmap = null;
    public static Bitmap sourceBitmap = null;
    /**
     * The image shown in stickerView: EditorState.resultBitmap rescaled so its longer side is 700
     * or 1000 pixels. A crop result replaces it again, and several effect cases read it as their
     * input.
     */
    Bitmap scaledBitmap;
    /**
     * Names listed under the thumb2 asset folder. A position in the effect list indexes both this
     * array and the EffectTask switch, so the listing and the switch cases must stay in the same
     * order.
     */
    String[] effectNames;
    /**
     * Eight category tabs: tab N loads sticker category N-1 and shows the matching indicator icon
     * from the categoryIcon fields.
     */
    RelativeLayout categoryTab1, categoryTab2, categoryTab3, categoryTab4,
            categoryTab5, categoryTab6, categoryTab7, categoryTab8;
    /**
     * Indicator icons for the tabs. A tab click makes its own icon visible and hides the other
     * seven, and onBackPressed hides all eight.
     */
    ImageView categoryIcon1, categoryIcon2, categoryIcon3, categoryIcon4,
            categoryIcon5, categoryIcon6, categoryIcon7, categoryIcon8;
    /**
     * The strip holding the category tabs, shown in sticker mode in place of bottomBar.
     */
    HorizontalScrollView toolScroll;
    /**
     * The current interstitial ad. loadInterstitialAd replaces it after each ad closes, so
     * handlers must read the field at click time rather than keep a reference.
     */
    InterstitialAd interstitialAd;
    /**
     * Bitmaps of the sticker category loaded last. List item positions index it directly, and each
     * loadStickerCategory call replaces the whole list.
     */
    ArrayList<Bitmap> stickerBitmaps;
    Dialog textDialog;
    FontAdapter fontAdapter;
    ImageView clearButton;
    ImageView nextButton;
    EditText textInput;
    GridView fontGrid;
    /**
     * Names in the fontfile asset folder, in the same order as the font grid, so a grid position
     * selects fontFiles[position].
     */
    String[] fontFiles;
    Typeface selectedTypeface;
    FrameAdapter effectAdapter;
    AssetManager assetManager;
    ImageButton backButton;
    Bitmap originalBitmap;
    ImageButton doneButton;
    ImageButton effectButton;
    ImageButton stickerButton;
    ImageButton textButton;
    Bitmap currentBitmap;
    Bitmap baseBitmap;
    Bitmap thumbBitmap;
    Bitmap maskBitmap;
    FrameLayout imageFrame;
    Bitmap processedBitmap;
    /**
     * Created once in onCreate and reused by every EffectTask, which passes it an effect and then
     * an input bitmap through its a overloads.
     */
    EffectProcessor effectProcessor;
    /**
     * The list of stickers in the chosen category; item clicks pass stickerBitmaps.get(position)
     * to stickerView.a.
     */
    HorizontalListView stickerList;
    HorizontalListView effectList;
    ImageView tempImage;
    StickerView stickerView;
    /**
     * The main button bar. While it is GONE the activity is in sticker mode, and onBackPressed
     * checks this to decide whether back leaves that mode or the activity.
     */
    LinearLayout bottomBar;
    /**
     * The image-based effect built for effect cases 1 to 31 from a PNG in the effect2 assets;
     * EffectTask writes it on its worker thread.
     */
    BitmapEffect currentEffect;
    /**
     * Grid position of the last font tapped in the text dialog; reset to 0 each time the dialog
     * opens.
     */
    int selectedFontIndex = 0;

    @Override
    public void onBackPressed() {
        // A GONE bottomBar means sticker mode is open. Back then restores the button bar and hides
        // the tab strip, the sticker list and the tab icons instead of leaving.
        if (bottomBar.getVisibility() == View.GONE) {
            toolScroll.setVisibility(View.GONE);
            bottomBar.setVisibility(View.VISIBLE);
            stickerList.setVisibility(View.GONE);
            categoryIcon1.setVisibility(View.GONE);
            categoryIcon2.setVisibility(View.GONE);
            categoryIcon3.setVisibility(View.GONE);
            categoryIcon4.setVisibility(View.GONE);
            categoryIcon5.setVisibility(View.GONE);
            categoryIcon6.setVisibility(View.GONE);
            categoryIcon7.setVisibility(View.GONE);
            categoryIcon8.setVisibility(View.GONE);

        } else {
            // Leaving the editor shows the interstitial first when one is ready, and the activity
            // finishes in onAdClosed. When no ad is loaded it finishes straight away.
            if (interstitialAd.isLoaded()) {
                interstitialAd.setAdListener(new AdListener() {

                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                        // A new ad is requested before finishing; the closed ad object is not
                        // shown again.
                        loadInterstitialAd();
                        MainEditactivity.this.finish();
                    }

                });
                interstitialAd.show();
            } else {
                MainEditactivity.this.finish();
            }

        }
    }

    /**
     * Builds a new InterstitialAd, replaces the field with it and starts loading it. isLoaded on
     * the new object reports false until loading completes, so an action right after a close may
     * take the no-ad branch.
     */
    private void loadInterstitialAd() {
        interstitialAd = new InterstitialAd(this);
        // The ad unit id comes from the admob_full string resource.
        interstitialAd.setAdUnitId(getString(R.string.admob_full));
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("YOUR_TEST_DEVICE_ID").build();
        interstitialAd.loadAd(adRequest);

    }

    @SuppressLint({"CutPasteId", "NewApi"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_editactivity);
        loadInterstitialAd();

        instance = this;
        // EditorState.resultBitmap must already hold the image when this activity starts. By
        // default its longer side becomes 700 pixels.
        scaledBitmap = scaleBitmap(EditorState.resultBitmap, 700);

        // Any failure while reading the display size is ignored, and the 700-pixel image is kept.
        try {
            Display display = getWindowManager().getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            int width = size.x;
            int height = size.y;

            // Only screens at least 1080 wide and taller than 1900 get the 1000-pixel image. For
            // example, 1080x2340 qualifies, 1080x1800 and 720x1280 keep 700, and a landscape
            // 2340x1080 fails the height test.
            if ((width >= 1080) && (height > 1900)) {// 1920 by 1080

                scaledBitmap = scaleBitmap(EditorState.resultBitmap, 1000);

            }
        } catch (Exception e) {
        }

        // All six bitmap fields start as the same object. Because processedBitmap starts equal to
        // the others, finishing with no effect result shows the unfiltered image.
        baseBitmap = scaledBitmap;
        thumbBitmap = scaledBitmap;

        originalBitmap = scaledBitmap;
        currentBitmap = scaledBitmap;
        maskBitmap = scaledBitmap;
        processedBitmap = scaledBitmap;

        // The StickerView gets the base image through setImageBitmap below, and sticker and text
        // items through its a overloads.
        stickerView = (StickerView) findViewById(R.id.imagemain);

        stickerButton = (ImageButton) findViewById(R.id.btnstiker);
        stickerList = (HorizontalListView) findViewById(R.id.hstiker);

        effectButton = (ImageButton) findViewById(R.id.btneffect);

        textButton = (ImageButton) findViewById(R.id.btntext);
        doneButton = (ImageButton) findViewById(R.id.btndone);
        backButton = (ImageButton) findViewById(R.id.btnback);
        imageFrame = (FrameLayout) findViewById(R.id.frameimage);

        tempImage = (ImageView) findViewById(R.id.imagetemp);

        bottomBar = (LinearLayout) findViewById(R.id.lbottom);
        // Looked up with the same id as stickerList, so effectList and stickerList refer to one
        // HorizontalListView; sticker and effect modes swap its adapter and item listener.
        effectList = (HorizontalListView) findViewById(R.id.hstiker);

        categoryTab1 = (RelativeLayout) findViewById(R.id.rel1);
        categoryTab2 = (RelativeLayout) findViewById(R.id.rel2);
        categoryTab3 = (RelativeLayout) findViewById(R.id.rel3);
        categoryTab4 = (RelativeLayout) findViewById(R.id.rel4);
        categoryTab5 = (RelativeLayout) findViewById(R.id.rel5);
        categoryTab6 = (RelativeLayout) findViewById(R.id.rel6);
        categoryTab7 = (RelativeLayout) findViewById(R.id.rel7);
        categoryTab8 = (RelativeLayout) findViewById(R.id.rel8);

        categoryIcon1 = (ImageView) findViewById(R.id.l1);
        categoryIcon2 = (ImageView) findViewById(R.id.l2);
        categoryIcon3 = (ImageView) findViewById(R.id.l3);
        categoryIcon4 = (ImageView) findViewById(R.id.l4);
        categoryIcon5 = (ImageView) findViewById(R.id.l5);
        categoryIcon6 = (ImageView) findViewById(R.id.l6);
        categoryIcon7 = (ImageView) findViewById(R.id.l7);
        categoryIcon8 = (ImageView) findViewById(R.id.l8);

        toolScroll = (HorizontalScrollView) findViewById(R.id.abc);
        // Tab 1 opens category 0 at once, without an ad. The order is: icon, then the bitmaps,
        // then a new adapter for the same category, then the item listener.
        categoryTab1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                categoryIcon1.setVisibility(View.VISIBLE);
                categoryIcon2.setVisibility(View.GONE);
                categoryIcon3.setVisibility(View.GONE);
                categoryIcon4.setVisibility(View.GONE);
                categoryIcon5.setVisibility(View.GONE);
                categoryIcon6.setVisibility(View.GONE);
                categoryIcon7.setVisibility(View.GONE);
                categoryIcon8.setVisibility(View.GONE);

                // Decodes 128 bitmaps (0.png to 127.png) on the UI thread before the adapter is
                // set, so stickerBitmaps is filled before any item can be tapped.
                loadStickerCategory(0);

                stickerList.setVisibility(View.VISIBLE);
                StickerAdapter adapter = new StickerAdapter(
                        MainEditactivity.this, 0);

                stickerList.setAdapter(adapter);
                // The listener reads the stickerBitmaps field at tap time, so a position always
                // indexes the list loaded last.
                stickerList
                        .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> listView,
                                                    View view, int position, long id) {
                                // stickerView.a receives the bitmap object held in the list.
                                stickerView.a(stickerBitmaps.get(position));
                            }
                        });
            }
        });

        // Tab 2 and the other even-numbered tabs wait for the interstitial when one is loaded, and
        // open their category only after the ad closes.
        categoryTab2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // With an ad ready, the category setup moves into onAdClosed after a new ad is
                // requested. Without one, the same setup runs straight away in the else branch.
                if (interstitialAd.isLoaded()) {
                    interstitialAd.setAdListener(new AdListener() {

                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                            loadInterstitialAd();
                            categoryIcon1.setVisibility(View.GONE);
                            categoryIcon2.setVisibility(View.VISIBLE);
                            categoryIcon3.setVisibility(View.GONE);
                            categoryIcon4.setVisibility(View.GONE);
                            categoryIcon5.setVisibility(View.GONE);
                            categoryIcon6.setVisibility(View.GONE);
                            categoryIcon7.setVisibility(View.GONE);
                            categoryIcon8.setVisibility(View.GONE);

                            loadStickerCategory(1);

                            stickerList.setVisibility(View.VISIBLE);
                            StickerAdapter adapter = new StickerAdapter(
                                    MainEditactivity.this, 1);

                            stickerList.setAdapter(adapter);

                        }

                    });
                    interstitialAd.show();
                } else {
                    categoryIcon1.setVisibility(View.GONE);
                    categoryIcon2.setVisibility(View.VISIBLE);
                    categoryIcon3.setVisibility(View.GONE);
                    categoryIcon4.setVisibility(View.GONE);
                    categoryIcon5.setVisibility(View.GONE);
                    categoryIcon6.setVisibility(View.GONE);
                    categoryIcon7.setVisibility(View.GONE);
                    categoryIcon8.setVisibility(View.GONE);

                    loadStickerCategory(1);

                    stickerList.setVisibility(View.VISIBLE);
                    StickerAdapter adapter = new StickerAdapter(
                            MainEditactivity.this, 1);

                    stickerList.setAdapter(adapter);

                }

                // Set outside the ad callback, so it is installed in both branches. It indexes
                // whatever stickerBitmaps holds when an item is tapped.
                stickerList
                        .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> listView,
                                                    View view, int position, long id) {
                                stickerView.a(stickerBitmaps.get(position));
                            }
                        });

            }
        });
        // Tab 3 opens category 2, 17 stickers, without an ad.
        categoryTab3.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                categoryIcon1.setVisibility(View.GONE);
                categoryIcon2.setVisibility(View.GONE);
                categoryIcon3.setVisibility(View.VISIBLE);
                categoryIcon4.setVisibility(View.GONE);
                categoryIcon5.setVisibility(View.GONE);
                categoryIcon6.setVisibility(View.GONE);
                categoryIcon7.setVisibility(View.GONE);
                categoryIcon8.setVisibility(View.GONE);

                loadStickerCategory(2);

                stickerList.setVisibility(View.VISIBLE);
                StickerAdapter adapter = new StickerAdapter(MainEditactivity.this,
                        2);

                stickerList.setAdapter(adapter);
                stickerList
                        .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> listView,
                                                    View view, int position, long id) {
                                stickerView.a(stickerBitmaps.get(position));
                            }
                        });

            }
        });

        // Tab 4 opens category 3, 71 stickers, after the interstitial when one is loaded.
        categoryTab4.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (interstitialAd.isLoaded()) {
                    interstitialAd.setAdListener(new AdListener() {

                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                            loadInterstitialAd();
                            categoryIcon1.setVisibility(View.GONE);
                            categoryIcon2.setVisibility(View.GONE);
                            categoryIcon3.setVisibility(View.GONE);
                            categoryIcon4.setVisibility(View.VISIBLE);
                            categoryIcon5.setVisibility(View.GONE);
                            categoryIcon6.setVisibility(View.GONE);
                            categoryIcon7.setVisibility(View.GONE);
                            categoryIcon8.setVisibility(View.GONE);

                            loadStickerCategory(3);

                            stickerList.setVisibility(View.VISIBLE);
                            StickerAdapter adapter = new StickerAdapter(
                                    MainEditactivity.this, 3);

                            stickerList.setAdapter(adapter);

                        }

                    });
                    interstitialAd.show();
                } else {
                    categoryIcon1.setVisibility(View.GONE);
                    categoryIcon2.setVisibility(View.GONE);
                    categoryIcon3.setVisibility(View.GONE);
                    categoryIcon4.setVisibility(View.VISIBLE);
                    categoryIcon5.setVisibility(View.GONE);
                    categoryIcon6.setVisibility(View.GONE);
                    categoryIcon7.setVisibility(View.GONE);
                    categoryIcon8.setVisibility(View.GONE);

                    loadStickerCategory(3);

                    stickerList.setVisibility(View.VISIBLE);
                    StickerAdapter adapter = new StickerAdapter(
                            MainEditactivity.this, 3);

                    stickerList.setAdapter(adapter);

                }
                stickerList
                        .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> listView,
                                                    View view, int position, long id) {
                                stickerView.a(stickerBitmaps.get(position));
                            }
                        });

            }
        });

        // Tab 5 opens category 4, 18 stickers, immediately.
        categoryTab5.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                categoryIcon1.setVisibility(View.GONE);
                categoryIcon2.setVisibility(View.GONE);
                categoryIcon3.setVisibility(View.GONE);
                categoryIcon4.setVisibility(View.GONE);
                categoryIcon5.setVisibility(View.VISIBLE);
                categoryIcon6.setVisibility(View.GONE);
                categoryIcon7.setVisibility(View.GONE);
                categoryIcon8.setVisibility(View.GONE);

                loadStickerCategory(4);

                stickerList.setVisibility(View.VISIBLE);
                StickerAdapter adapter = new StickerAdapter(MainEditactivity.this,
                        4);

                stickerList.setAdapter(adapter);
                stickerList
                        .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> listView,
                                                    View view, int position, long id) {
                                stickerView.a(stickerBitmaps.get(position));
                            }
                        });

            }
        });

        // Tab 6 opens category 5, 15 stickers, after the interstitial when one is loaded.
        categoryTab6.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (interstitialAd.isLoaded()) {
                    interstitialAd.setAdListener(new AdListener() {

                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                            loadInterstitialAd();
                            categoryIcon1.setVisibility(View.GONE);
                            categoryIcon2.setVisibility(View.GONE);
                            categoryIcon3.setVisibility(View.GONE);
                            categoryIcon4.setVisibility(View.GONE);
                            categoryIcon5.setVisibility(View.GONE);
                            categoryIcon6.setVisibility(View.VISIBLE);
                            categoryIcon7.setVisibility(View.GONE);
                            categoryIcon8.setVisibility(View.GONE);

                            loadStickerCategory(5);

                            stickerList.setVisibility(View.VISIBLE);
                            StickerAdapter adapter = new StickerAdapter(
                                    MainEditactivity.this, 5);

                            stickerList.setAdapter(adapter);

                        }

                    });
                    interstitialAd.show();
                } else {
                    categoryIcon1.setVisibility(View.GONE);
                    categoryIcon2.setVisibility(View.GONE);
                    categoryIcon3.setVisibility(View.GONE);
                    categoryIcon4.setVisibility(View.GONE);
                    categoryIcon5.setVisibility(View.GONE);
                    categoryIcon6.setVisibility(View.VISIBLE);
                    categoryIcon7.setVisibility(View.GONE);
                    categoryIcon8.setVisibility(View.GONE);

                    loadStickerCategory(5);

                    stickerList.setVisibility(View.VISIBLE);
                    StickerAdapter adapter = new StickerAdapter(
                            MainEditactivity.this, 5);

                    stickerList.setAdapter(adapter);
                }

                stickerList
                        .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> listView,
                                                    View view, int position, long id) {
                                stickerView.a(stickerBitmaps.get(position));
                            }
                        });

            }
        });

        // Tab 7 opens category 6, 13 stickers, immediately.
        categoryTab7.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                categoryIcon1.setVisibility(View.GONE);
                categoryIcon2.setVisibility(View.GONE);
                categoryIcon3.setVisibility(View.GONE);
                categoryIcon4.setVisibility(View.GONE);
                categoryIcon5.setVisibility(View.GONE);
                categoryIcon6.setVisibility(View.GONE);
                categoryIcon7.setVisibility(View.VISIBLE);
                categoryIcon8.setVisibility(View.GONE);

                loadStickerCategory(6);

                stickerList.setVisibility(View.VISIBLE);
                StickerAdapter adapter = new StickerAdapter(MainEditactivity.this,
                        6);

                stickerList.setAdapter(adapter);
                stickerList
                        .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> listView,
                                                    View view, int position, long id) {
                                stickerView.a(stickerBitmaps.get(position));
                            }
                        });

            }
        });

        // Tab 8 opens category 7, 23 stickers, after the interstitial when one is loaded.
        categoryTab8.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (interstitialAd.isLoaded()) {
                    interstitialAd.setAdListener(new AdListener() {

                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                            loadInterstitialAd();
                            categoryIcon1.setVisibility(View.GONE);
                            categoryIcon2.setVisibility(View.GONE);
                            categoryIcon3.setVisibility(View.GONE);
                            categoryIcon4.setVisibility(View.GONE);
                            categoryIcon5.setVisibility(View.GONE);
                            categoryIcon6.setVisibility(View.GONE);
                            categoryIcon7.setVisibility(View.GONE);
                            categoryIcon8.setVisibility(View.VISIBLE);

                            loadStickerCategory(7);

                            stickerList.setVisibility(View.VISIBLE);
                            StickerAdapter adapter = new StickerAdapter(
                                    MainEditactivity.this, 7);

                            stickerList.setAdapter(adapter);

                        }

                    });
                    interstitialAd.show();
                } else {
                    categoryIcon1.setVisibility(View.GONE);
                    categoryIcon2.setVisibility(View.GONE);
                    categoryIcon3.setVisibility(View.GONE);
                    categoryIcon4.setVisibility(View.GONE);
                    categoryIcon5.setVisibility(View.GONE);
                    categoryIcon6.setVisibility(View.GONE);
                    categoryIcon7.setVisibility(View.GONE);
                    categoryIcon8.setVisibility(View.VISIBLE);

                    loadStickerCategory(7);

                    stickerList.setVisibility(View.VISIBLE);
                    StickerAdapter adapter = new StickerAdapter(
                            MainEditactivity.this, 7);

                    stickerList.setAdapter(adapter);
                }

                stickerList
                        .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> listView,
                                                    View view, int position, long id) {
                                stickerView.a(stickerBitmaps.get(position));
                            }
                        });

            }
        });

        // The rescaled image becomes the view's base image before any button can act on it.
        stickerView.setImageBitmap(scaledBitmap);

        // These five buttons share onClick below, which tells them apart by id.
        stickerButton.setOnClickListener(this);
        effectButton.setOnClickListener(this);
        textButton.setOnClickListener(this);
        doneButton.setOnClickListener(this);
        backButton.setOnClickListener(this);

        stickerView.setLooked(false);

        assetManager = getAssets();
        // One processor serves the whole activity; EffectTask runs on the serial executor, so only
        // one task uses it at a time.
        effectProcessor = new EffectProcessor(this);

        try {
            // The effect thumbnails are listed once here. If listing fails, a stack trace is
            // printed and effectNames stays null.
            effectNames = listAssets("thumb2");
        } catch (IOException e1) {
            e1.printStackTrace();
        }

    }

    /**
     * Rebuilds stickerBitmaps for one category by decoding files 0.png up to a fixed last index
     * from the asset folder named by the category number. A type outside 0 to 7 changes nothing
     * and leaves the previous list in place.
     */
    private void loadStickerCategory(final int type) {

        if (type == 0) {
            stickerBitmaps = new ArrayList<Bitmap>();
            // Bounds are inclusive, so 0 to 127 gives 128 entries.
            for (int i = 0; i <= 127; i++) {
                AssetManager assetManager = getAssets();
                InputStream istr = null;
                try {
                    // The path is the folder followed by the index, e.g. i = 5 gives 0/5.png.
                    istr = assetManager.open("0/" + i + ".png");

                } catch (IOException e) {
                    // A file that cannot be opened only prints a stack trace; istr stays null and
                    // the loop continues.
                    e.printStackTrace();
                }
                Bitmap bitmap = BitmapFactory.decodeStream(istr);

                // The decoded result is added whether or not the open succeeded. Entry i therefore
                // always corresponds to file i.png, and the list length here is always 128.
                stickerBitmaps.add(bitmap);
                // Logs each entry at ASSERT priority under the Stickers tag. get(i) finds the
                // entry just added because exactly i entries preceded it.
                Log.println(Log.ASSERT, "Stickers",
                        String.valueOf(stickerBitmaps.get(i)));
            }
        } else if (type == 1) {
            stickerBitmaps = new ArrayList<Bitmap>();
            // Category 1: inclusive bound 48, so 49 entries from folder 1.
            for (int i = 0; i <= 48; i++) {
                AssetManager assetManager = getAssets();
                InputStream istr = null;
                try {
                    istr = assetManager.open("1/" + i + ".png");

                } catch (IOException e) {
                    e.printStackTrace();
                }
                Bitmap bitmap = BitmapFactory.decodeStream(istr);

                stickerBitmaps.add(bitmap);
                Log.println(Log.ASSERT, "Stickers",
                        String.valueOf(stickerBitmaps.get(i)));
            }

        } else if (type == 2) {
            stickerBitmaps = new ArrayList<Bitmap>();
            // Category 2: 17 entries, 0.png to 16.png.
            for (int i = 0; i <= 16; i++) {
                AssetManager assetManager = getAssets();
                InputStream istr = null;
                try {
                    istr = assetManager.open("2/" + i + ".png");

                } catch (IOException e) {
                    e.printStackTrace();
                }
                Bitmap bitmap = BitmapFactory.decodeStream(istr);
                stickerBitmaps.add(bitmap);
                Log.println(Log.ASSERT, "Stickers",
                        String.valueOf(stickerBitmaps.get(i)));

            }
        } else if (type == 3) {
            stickerBitmaps = new ArrayList<Bitmap>();
            // Category 3: 71 entries, 0.png to 70.png.
            for (int i = 0; i <= 70; i++) {
                AssetManager assetManager = getAssets();
                InputStream istr = null;
                try {
                    istr = assetManager.open("3/" + i + ".png");

                } catch (IOException e) {
                    e.printStackTrace();
                }
                Bitmap bitmap = BitmapFactory.decodeStream(istr);
                stickerBitmaps.add(bitmap);
                Log.println(Log.ASSERT, "Stickers",
                        String.valueOf(stickerBitmaps.get(i)));

            }
        } else if (type == 4) {
            stickerBitmaps = new ArrayList<Bitmap>();
            // Category 4: 18 entries.
            for (int i = 0; i <= 17; i++) {
                AssetManager assetManager = getAssets();
                InputStream istr = null;
                try {
                    istr = assetManager.open("4/" + i + ".png");

                } catch (IOException e) {
                    e.printStackTrace();
                }
                Bitmap bitmap = BitmapFactory.decodeStream(istr);
                stickerBitmaps.add(bitmap);
                Log.println(Log.ASSERT, "Stickers",
                        String.valueOf(stickerBitmaps.get(i)));

            }
        } else if (type == 5) {
            stickerBitmaps = new ArrayList<Bitmap>();
            // Category 5: 15 entries.
            for (int i = 0; i <= 14; i++) {
                AssetManager assetManager = getAssets();
                InputStream istr = null;
                try {
                    istr = assetManager.open("5/" + i + ".png");

                } catch (IOException e) {
                    e.printStackTrace();
                }
                Bitmap bitmap = BitmapFactory.decodeStream(istr);
                stickerBitmaps.add(bitmap);
                Log.println(Log.ASSERT, "Stickers",
                        String.valueOf(stickerBitmaps.get(i)));

            }
        } else if (type == 6) {
            stickerBitmaps = new ArrayList<Bitmap>();
            // Category 6: 13 entries.
            for (int i = 0; i <= 12; i++) {
                AssetManager assetManager = getAssets();
                InputStream istr = null;
                try {
                    istr = assetManager.open("6/" + i + ".png");
                } catch (IOException e) {
                    e.printStackTrace();
                }
                Bitmap bitmap = BitmapFactory.decodeStream(istr);
                stickerBitmaps.add(bitmap);
                Log.println(Log.ASSERT, "Stickers",
                        String.valueOf(stickerBitmaps.get(i)));

            }
        } else if (type == 7) {
            stickerBitmaps = new ArrayList<Bitmap>();
            // Category 7: 23 entries, 0.png to 22.png.
            for (int i = 0; i <= 22; i++) {
                AssetManager assetManager = getAssets();
                InputStream istr = null;
                try {
                    istr = assetManager.open("7/" + i + ".png");

                } catch (IOException e) {
                    e.printStackTrace();
                }
                Bitmap bitmap = BitmapFactory.decodeStream(istr);
                stickerBitmaps.add(bitmap);
                Log.println(Log.ASSERT, "Stickers",
                        String.valueOf(stickerBitmaps.get(i)));

            }
        }
    }

    /**
     * Returns the entry names of an asset folder through AssetManager.list; used here for the
     * thumb2 effect thumbnails.
     */
    private String[] listAssets(String path) throws IOException {// effect list

        return getAssets().list(path);
    }

    /**
     * Rescales so the longer side equals newWidth and the aspect ratio is kept. For example,
     * 1600x1200 has ratio 1.333 and gives 700x525, while 1200x1600 has ratio 0.75 and gives
     * 525x700. A square image takes the else branch and becomes newWidth by newWidth. Images
     * smaller than newWidth are enlarged.
     */
    public Bitmap scaleBitmap(Bitmap bitmap, int newWidth) {
        // Float division, so the ratio keeps its fraction.
        float ratio = (float) bitmap.getWidth() / bitmap.getHeight();

        int newHeight;
        if (ratio > 1) {
            // Landscape: the width stays newWidth, and the int cast truncates the height toward
            // zero.
            newHeight = (int) (newWidth / ratio);
        } else {
            // Portrait or square: newWidth is reused as the height, and the width shrinks by the
            // ratio.
            newHeight = newWidth;
            newWidth = (int) (newHeight * ratio);
        }
        // Passing true for filter smooths the scaled pixels with bilinear filtering.
        return Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);
    }

    @SuppressLint("NewApi")
    @Override
    public void onClick(View v) {

        // Each case is chosen by view id. btn_clr and btn_next belong to the text dialog and reach
        // here because the dialog registers this activity as their listener.
        switch (v.getId()) {

            // Enters sticker mode: the tab strip appears and bottomBar goes, which onBackPressed
            // uses to leave the mode again.
            case R.id.btnstiker:
                toolScroll.setVisibility(View.VISIBLE);
                bottomBar.setVisibility(View.GONE);
                break;
            case R.id.btneffect:

                // Shows the shared list view and swaps in the effect thumbnails and effect
                // listener, replacing any sticker adapter set before.
                effectList.setVisibility(View.VISIBLE);

                // The adapter gets a new list built from effectNames plus the thumb2 folder name,
                // so position n corresponds to effectNames[n].
                effectAdapter = new FrameAdapter(getApplicationContext(),
                        new ArrayList<String>(Arrays.asList(effectNames)),
                        "thumb2");
                effectList.setAdapter(effectAdapter);
                // A tap starts an EffectTask for that position.
                effectList.setOnItemClickListener(new StickerItemClickListener());

                break;
            case R.id.btntext:

                // A fresh dialog is built on every open, so the fields below always point at the
                // newest dialog's views.
                textDialog = new Dialog(this);
                textDialog.setContentView(R.layout.aaa);
                // A transparent window background leaves only the layout's own drawing visible.
                textDialog.getWindow().setBackgroundDrawable(
                        new ColorDrawable(android.graphics.Color.TRANSPARENT));
                nextButton = (ImageView) textDialog.findViewById(R.id.btn_next);
                TextView cancel = (TextView) textDialog.findViewById(R.id.cancel);
                cancel.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        textDialog.dismiss();
                    }
                });

                clearButton = (ImageView) textDialog.findViewById(R.id.btn_clr);
                fontGrid = (GridView) textDialog.findViewById(R.id.fontgrid);
                textInput = (EditText) textDialog.findViewById(R.id.edittext);

                selectedFontIndex = 0;

                try {
                    // Font names are listed each time the dialog opens. A failure prints a stack
                    // trace and keeps the previous fontFiles.
                    fontFiles = listFontAssets("fontfile");
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
                // The input starts in the last chosen font and colour from EditorState. A missing
                // font file or any other error is ignored, and the widget's defaults stay.
                try {
                    textInput.setTypeface(Typeface.createFromAsset(
                            getAssets(), EditorState.defaultFontPath));
                    textInput.setTextColor(EditorState.textColor);
                } catch (Exception e) {
                }

                // Grid order is fontFiles order, which the click handler relies on when it indexes
                // fontFiles.
                fontAdapter = new FontAdapter(this,
                        new ArrayList<String>(Arrays.asList(fontFiles)));
                fontGrid.setAdapter(fontAdapter);

                fontGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {

                        // Positions listed in EditorState.noDigitFontList are restricted fonts; any
                        // other position is applied without checking the text.
                        if (!EditorState.noDigitFontList.contains("" + position)) {

                            // Stores the asset path, e.g. fontFiles[3] = x.ttf gives
                            // fontfile/x.ttf. btn_next and later dialog openings read this path.
                            EditorState.defaultFontPath = "fontfile/"
                                    + fontFiles[position];
                            // selectedTypeface holds the font at the stored path and is applied to
                            // the input as a preview.
                            selectedTypeface = Typeface.createFromAsset(
                                    getAssets(), "fontfile/" + fontFiles[position]);
                            textInput.setTypeface(selectedTypeface);


                        } else {

                            // These fonts are rejected when the text contains digits
                            Pattern p = Pattern.compile("([0-9])");

                            // The pattern matches any single ASCII digit anywhere in the text, so
                            // Hello2 is refused and Hello passes.
                            Matcher m = p.matcher(textInput.getText().toString());
                            if (m.find()) {

                                // A refused font leaves defaultFontPath and the input's typeface
                                // unchanged.
                                Toast.makeText(getApplicationContext(),
                                        "Please Select another font style!!!",
                                        Toast.LENGTH_LONG).show();

                            } else {

                                EditorState.defaultFontPath = "fontfile/"
                                        + fontFiles[position];
                                selectedTypeface = Typeface.createFromAsset(
                                        getAssets(), "fontfile/" + fontFiles[position]);
                                textInput.setTypeface(selectedTypeface);
                            }
                        }

                        // Set for every tap, including a font refused above.
                        selectedFontIndex = position;

                    }
                });

                // Both dialog buttons route to this same onClick by id.
                nextButton.setOnClickListener(this);
                clearButton.setOnClickListener(this);

                textDialog.show();

                break;

            case R.id.btn_clr:

                // Opens the colour picker; its ok button sets the input's colour and
                // EditorState.textColor.
                showColorPicker();

                break;

            case R.id.btn_next:

                // With empty text, a toast is shown and the dialog stays open.
                if (textInput.getText().toString().length() > 0) {

                    // The text goes through EditorState, so request code 666 in onActivityResult
                    // can build the same kind of sticker from it.
                    EditorState.defaultText = textInput.getText().toString();
                    // Built from EditorState values: the context with the font at defaultFontPath,
                    // then the text, then the colour, each passed to an a overload. The sticker is
                    // then passed to stickerView.a.
                    TextSticker sticker = new TextSticker();

                    sticker.a(getApplicationContext(), Typeface
                            .createFromAsset(getAssets(),
                                    EditorState.defaultFontPath));
                    sticker.a(EditorState.defaultText);
                    sticker.a(EditorState.textColor);

                    stickerView.a(sticker);

                    // stickerView.a has already run before the ad; only the dialog's dismissal
                    // waits for onAdClosed.
                    if (interstitialAd.isLoaded()) {
                        interstitialAd.setAdListener(new AdListener() {

                            @Override
                            public void onAdClosed() {
                                super.onAdClosed();
                                loadInterstitialAd();
                                textDialog.dismiss();
                            }

                        });
                        interstitialAd.show();
                    } else {
                        textDialog.dismiss();
                    }

                } else {
                    Toast.makeText(getApplicationContext(),
                            "Please Enter Text!", Toast.LENGTH_LONG).show();
                }

                break;

            case R.id.btnback:

                // The on-screen back button takes the same path as the hardware back key.
                onBackPressed();

                break;

            case R.id.btndone:


                // stickerView.a() runs before the frame is captured.
                stickerView.a();

                // Captures imageFrame as it draws. The cache must be enabled and built before it
                // is read, and the bitmap is taken before destroyDrawingCache frees the cache.
                imageFrame.setDrawingCacheEnabled(true);
                imageFrame.buildDrawingCache();
                Bitmap bitmap = Bitmap
                        .createBitmap(imageFrame.getDrawingCache());

                // Bitmap.setConfig exists only from KitKat on, so older versions keep the cache's
                // own config.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
                    bitmap.setConfig(Bitmap.Config.ARGB_8888);
                }

                imageFrame.destroyDrawingCache();
                imageFrame.setDrawingCacheEnabled(false);

                // The captured bitmap is stored before ShareActivity starts in either branch
                // below.
                EditorState.croppedBitmap = bitmap;

                // With an ad ready, ShareActivity starts only after the ad closes; otherwise it
                // starts at once.
                if (interstitialAd.isLoaded()) {
                    interstitialAd.setAdListener(new AdListener() {

                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                            loadInterstitialAd();
                            startActivity(new Intent(getApplicationContext(),
                                    ShareActivity.class));
                        }

                    });
                    interstitialAd.show();
                } else {
                    startActivity(new Intent(getApplicationContext(),
                            ShareActivity.class));
                }

                break;

            default:
                break;
        }

    }

    /**
     * Opens a circle-wheel colour picker starting at white, with density 12 and a hex field. Only
     * the ok button changes any state.
     */
    private void showColorPicker() {

        ColorPickerDialog.create(this)
                .setTitle("Choose color").setInitialColor(Color.WHITE)
                .setWheelType(ColorPickerStyle.CIRCLE_STYLE.CIRCLE)
                .setDensity(12).setWheelListener(new ColorChangedListener() {

                    @Override
                    public void onColorChanged(int color) {

                    }
                }).setPositiveButton("ok", new ColorPickListener() {

                    @Override
                    public void onColorsPicked(DialogInterface dialog, int color,
                                               Integer[] colors) {

                        // Updates the dialog preview and the shared colour that btn_next and
                        // request code 666 pass into the text sticker.
                        textInput.setTextColor(color);
                        EditorState.textColor = color;

                        if (colors != null) {
                            StringBuilder colorString = null;

                            for (Integer tcolor2 : colors) {
                                if (tcolor2 != null) {
                                    if (colorString == null)
                                        colorString = new StringBuilder("Color List:");
                                    colorString.append("\r\n#"
                                            + Integer.toHexString(tcolor2).toUpperCase());
                                }
                            }

                        }
                    }
                }).setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,

                                        int whichButton) {
                    }
                }).setShowHexEdit(true).setHexTextColor(
                        getResources().getColor(android.R.color.holo_blue_bright))
                .build()
                .show();
    }

    /**
     * Lists the fontfile asset folder for the text dialog with the same AssetManager.list call as
     * listAssets.
     */
    private String[] listFontAssets(String path) throws IOException {

        return getAssets().list(path);
    }

    /**
     * Checks four request codes one after another. A gallery or camera result leads on to
     * CropActivity with code 1252, and that result redraws the base image.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // Code 222 is a picked image: its content Uri is resolved to a file path through the
        // MediaStore DATA column.
        if (resultCode == RESULT_OK && requestCode == 222) {
            EditorState.textModeEnabled = true;
            Uri imageUri = data.getData();
            String pathprev = null;
            String[] filePathColumn = {MediaStore.Images.Media.DATA};

            Cursor cursor = getContentResolver().query(imageUri,
                    filePathColumn, null, null, null);
            // Only the first row is read.
            cursor.moveToFirst();
            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
            pathprev = cursor.getString(columnIndex);
            cursor.close();

            // The path and the Uri go into EditorState before CropActivity starts.
            EditorState.outputPath = pathprev;
            EditorState.imageUri = imageUri;
            // Both extras tell CropActivity where the image came from, and its 1252 result comes
            // back to this method.
            Intent i = new Intent(MainEditactivity.this, CropActivity.class);
            i.putExtra("isFromMain", true);
            i.putExtra("camera", "gallery");
            MainEditactivity.this.startActivityForResult(i, 1252);

        }

        // Code 333 is a camera capture: no Uri is read, and camera is set to cameraimage instead
        // of gallery.
        if (resultCode == RESULT_OK && requestCode == 333) {
            EditorState.textModeEnabled = true;
            Intent i = new Intent(MainEditactivity.this, CropActivity.class);
            i.putExtra("isFromMain", true);
            i.putExtra("camera", "cameraimage");
            MainEditactivity.this.startActivityForResult(i, 1252);

        }

        // Code 1252 means the crop finished. EditorState.resultBitmap is rescaled to 700 without
        // the large-screen check from onCreate, then shown. Only scaledBitmap and the view change
        // here.
        if (resultCode == RESULT_OK && requestCode == 1252) {

            scaledBitmap = scaleBitmap(EditorState.resultBitmap, 700);
            stickerView.setImageBitmap(scaledBitmap);
        }

        // Code 666 builds a text sticker from the EditorState font path, text and colour in the
        // same way btn_next does.
        if (resultCode == RESULT_OK && requestCode == 666) {

            TextSticker sticker = new TextSticker();

            sticker.a(getApplicationContext(), Typeface.createFromAsset(
                    getAssets(), EditorState.defaultFontPath));
            sticker.a(EditorState.defaultText);
            sticker.a(EditorState.textColor);

            stickerView.a(sticker);

        }

    }

    /**
     * Effect list listener: records the tapped effect's name and starts one EffectTask for that
     * position.
     */
    class StickerItemClickListener implements AdapterView.OnItemClickListener {
        @TargetApi(Build.VERSION_CODES.HONEYCOMB)
        @Override
        public void onItemClick(AdapterView<?> listView, View view,
                                int position, long id) {
            // Indexes effectNames with the list position, so the array must have at least position
            // + 1 entries.
            EditorState.effectName = effectNames[position];

            EffectTask effectTask = new EffectTask(position);
            // Effect tasks share the processor and result fields, so each waits for the earlier
            // ones.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                effectTask.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
            } else {
                effectTask.execute();
            }

        }
    }

    /**
     * Runs one effect in three stages: a progress dialog on the UI thread, the filter work in
     * doInBackground, then the result shown in finishEffect. Results travel through the activity
     * fields processedBitmap and currentEffect, because the task's result type is Void.
     */
    class EffectTask extends AsyncTask<Void, Integer, Void> {

        /**
         * Set by case 0 on the worker thread and read in finishEffect on the UI thread, which then
         * shows scaledBitmap instead.
         */
        boolean resetRequested = false;
        int effectIndex;
        ProgressDialog progressDialog;

        /**
         * effectIndex is the list position, and it selects the switch case.
         */
        private EffectTask(int position) {
            this.effectIndex = position;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Shown before doInBackground starts and dismissed in finishEffect.
            progressDialog = new ProgressDialog(MainEditactivity.this,
                    ProgressDialog.THEME_DEVICE_DEFAULT_LIGHT);
            progressDialog.setMessage("Please Wait....");
            progressDialog.show();
        }

        /**
         * Maps effectIndex to an effect and stores the filtered bitmap in processedBitmap. Any
         * exception is caught and dropped, which leaves processedBitmap as the previous result;
         * finishEffect then shows that.
         */
        protected Void applyEffect(Void... voids) {
            try {

                switch (effectIndex) {
                    // Index 0 restores the unfiltered image
                    case 0:
                        // No filtering: finishEffect replaces the view's image with scaledBitmap.
                        resetRequested = true;
                        break;

                    // Cases 1 to 31 decode a PNG from effect2 and hand it to a new BitmapEffect
                    // through currentEffect.a. That effect goes to effectProcessor.a, and what
                    // effectProcessor.a returns for the input bitmap is stored.
                    case 1:
                        currentEffect = new BitmapEffect();
                        // Asset names follow a pattern: case 1 is a.png, and cases 2 to 10 are a1
                        // to a9.
                        currentEffect.a(BitmapFactory.decodeStream(assetManager
                                .open("effect2/a" + ".png")));
                        effectProcessor.a(currentEffect);
                        processedBitmap = effectProcessor.a(originalBitmap);
                        break;
                    case 2:
                        currentEffect = new BitmapEffect();
                        currentEffect.a(BitmapFactory.decodeStream(assetManager
                                .open("effect2/a1" + ".png")));
                        effectProcessor.a(currentEffect);
                        processedBitmap = effectProcessor.a(originalBitmap);
                        break;

                    case 3:
                        currentEffect = new BitmapEffect();
                        currentEffect.a(BitmapFactory.decodeStream(assetManager
                                .open("effect2/a2" + ".png")));
                        effectProcessor.a(currentEffect);
                        processedBitmap = effectProcessor.a(originalBitmap);
                        break;

                    case 4:
                        currentEffect = new BitmapEffect();
                        currentEffect.a(BitmapFactory.decodeStream(assetManager
                                .open("effect2/a3" + ".png")));
                        effectProcessor.a(currentEffect);
                        processedBitmap = effectProcessor.a(originalBitmap);
                        break;
                    case 5:
                        currentEffect = new BitmapEffect();
                        currentEffect.a(BitmapFactory.decodeStream(assetManager
                                .open("effect2/a4" + ".png")));
                        effectProcessor.a(currentEffect);
                        processedBitmap = effectProcessor.a(originalBitmap);
                        break;
                    case 6:
                        currentEffect = new BitmapEffect();
                        currentEffect.a(BitmapFactory.decodeStream(assetManager
                                .open("effect2/a5" + ".png")));
                        effectProcessor.a(currentEffect);
                        processedBitmap = effectProcessor.a(originalBitmap);
                        break;
                    case 7:
                        currentEffect = new BitmapEffect();
                        currentEffect.a(BitmapFactory.decodeStream(assetManager
                                .open("effect2/a6" + ".png")));
                        effectProcessor.a(currentEffect);
                        processedBitmap = effectProcessor.a(originalBitmap);
                        break;
                    case 8:
                        currentEffect = new BitmapEffect();
                        currentEffect.a(BitmapFactory.decodeStream(assetManager
                                .open("effect2/a7" + ".png")));
                        effectProcessor.a(currentEffect);
                        processedBitmap = effectProcessor.a(originalBitmap);
                        break;
                    case 9:
                        currentEffect = new BitmapEffect();
                        currentEffect.a(BitmapFactory.decodeStream(assetManager
                                .open("effect2/a8" + ".png")));
                        effectProcessor.a(currentEffect);
                        processedBitmap = effectProcessor.a(originalBitmap);
                        break;
                    case 10:
                        currentEffect = new BitmapEffect();
                        currentEffect.a(BitmapFactory.decodeStream(assetManager
                                .open("effect2/a9" + ".png")));
                        effectProcessor.a(currentEffect);
                        processedBitmap = effectProcessor.a(originalBitmap);
                        break;

                    // Case 11 starts the b series: b.png, then b1 to b9 for cases 12 to 20. For
                    // example, case 14 opens effect2/b3.png.
                    case 11:
                        currentEffect = new BitmapEffect();
                        currentEffect.a(BitmapFactory.decodeStream(assetManager
                                .open("effect2/b" + ".png")));
                        effectProcessor.a(currentEffect);
                        processedBitmap = effectProcessor.a(originalBitmap);
                        break;
                    case 12:
                        currentEffect = new BitmapEffect();
                        currentEffect.a(BitmapFactory.decodeStream(assetManager
                                .open("effect2/b1" + ".png")));
                        effectProcessor.a(currentEffect);
                        processedBitmap = effectProcessor.a(originalBitmap);
                        break;
                    case 13:
                        currentEffect = new BitmapEffect();
                        currentEffect.a(BitmapFactory.decodeStream(assetManager
                                .open("effect2/b2" + ".png")));
                        effectProcessor.a(currentEffect);
                        processedBitmap = effectProcessor.a(originalBitmap);
                        break;
                    case 14:
                        currentEffect = new BitmapEffect();
                        currentEffect.a(BitmapFactory.decodeStream(assetManager
                                .open("effect2/b3" + ".png")));
                        effectProcessor.a(currentEffect);
                        processedBitmap = effectProcessor.a(originalBitmap);
                        break;
                    case 15:
                        currentEffect = new BitmapEffect();
                        currentEffect.a(BitmapFactory.decodeStream(assetManager
                                .open("effect2/b4" + ".png")));
                        effectProcessor.a(currentEffect);
                        processedBitmap = effectProcessor.a(originalBitmap);
                        break;
                    case 16:
                        currentEffect = new BitmapEffect();
                        currentEffect.a(BitmapFactory.decodeStream(assetManager
                                .open("effect2/b5" + ".png")));
                        effectProcessor.a(currentEffect);
                        processedBitmap = effectProcessor.a(originalBitmap);
                        break;
                    case 17:
                        currentEffect = new BitmapEffect();
                        currentEffect.a(BitmapFactory.decodeStream(assetManager
                                .open("effect2/b6" + ".png")));
                        effectProcessor.a(currentEffect);
                        processedBitmap = effectProcessor.a(originalBitmap);
                        break;
                    case 18:
                        currentEffect = new BitmapEffect();
                        currentEffect.a(BitmapFactory.decodeStream(assetManager
                                .open("effect2/b7" + ".png")));
                        effectProcessor.a(currentEffect);
                        processedBitmap = effectProcessor.a(originalBitmap);
                        break;
                    case 19:
                        currentEffect = new BitmapEffect();
                        currentEffect.a(BitmapFactory.decodeStream(assetManager
                                .open("effect2/b8" + ".png")));
                        effectProcessor.a(currentEffect);
                        processedBitmap = effectProcessor.a(originalBitmap);
                        break;
                    case 20:
                        currentEffect = new BitmapEffect();
                        currentEffect.a(BitmapFactory.decodeStream(assetManager
                                .open("effect2/b9" + ".png")));
                        effectProcessor.a(currentEffect);
                        processedBitmap = effectProcessor.a(originalBitmap);
                        break;

                    // Case 21 starts the c series: c.png, then c1 to c9 for cases 22 to 30.
                    case 21:
                        currentEffect = new BitmapEffect();
                        currentEffect.a(BitmapFactory.decodeStream(assetManager
                                .open("effect2/c" + ".png")));
                        effectProcessor.a(currentEffect);
                        processedBitmap = effectProcessor.a(originalBitmap);
                        break;
                    case 22:
                        currentEffect = new BitmapEffect();
                        currentEffect.a(BitmapFactory.decodeStream(assetManager
                                .open("effect2/c1" + ".png")));
                        effectProcessor.a(currentEffect);
                        processedBitmap = effectProcessor.a(originalBitmap);
                        break;
                    case 23:
                        currentEffect = new BitmapEffect();
                        currentEffect.a(BitmapFactory.decodeStream(assetManager
                                .open("effect2/c2" + ".png")));
                        effectProcessor.a(currentEffect);
                        processedBitmap = effectProcessor.a(originalBitmap);
                        break;
                    case 24:
                        currentEffect = new BitmapEffect();
                        currentEffect.a(BitmapFactory.decodeStream(assetManager
                                .open("effect2/c3" + ".png")));
                        effectProcessor.a(currentEffect);
                        processedBitmap = effectProcessor.a(originalBitmap);
                        break;
                    // Cases 25 to 27 filter scaledBitmap rather than originalBitmap. The two are
                    // the same object until a crop result replaces scaledBitmap.
                    case 25:
                        currentEffect = new BitmapEffect();
                        currentEffect.a(BitmapFactory.decodeStream(assetManager
                                .open("effect2/c4" + ".png")));
                        effectProcessor.a(currentEffect);
                        processedBitmap = effectProcessor.a(scaledBitmap);
                        break;
                    case 26:
                        currentEffect = new BitmapEffect();
                        currentEffect.a(BitmapFactory.decodeStream(assetManager
                                .open("effect2/c5" + ".png")));
                        effectProcessor.a(currentEffect);
                        processedBitmap = effectProcessor.a(scaledBitmap);
                        break;
                    case 27:
                        currentEffect = new BitmapEffect();
                        currentEffect.a(BitmapFactory.decodeStream(assetManager
                                .open("effect2/c6" + ".png")));
                        effectProcessor.a(currentEffect);
                        processedBitmap = effectProcessor.a(scaledBitmap);
                        break;
                    case 28:
                        currentEffect = new BitmapEffect();
                        currentEffect.a(BitmapFactory.decodeStream(assetManager
                                .open("effect2/c7" + ".png")));
                        effectProcessor.a(currentEffect);
                        processedBitmap = effectProcessor.a(originalBitmap);
                        break;
                    case 29:
                        currentEffect = new BitmapEffect();
                        currentEffect.a(BitmapFactory.decodeStream(assetManager
                                .open("effect2/c8" + ".png")));
                        effectProcessor.a(currentEffect);
                        processedBitmap = effectProcessor.a(originalBitmap);
                        break;
                    case 30:
                        currentEffect = new BitmapEffect();
                        currentEffect.a(BitmapFactory.decodeStream(assetManager
                                .open("effect2/c9" + ".png")));
                        effectProcessor.a(currentEffect);
                        processedBitmap = effectProcessor.a(originalBitmap);
                        break;
                    // Case 31 is the last asset-based effect, d.png.
                    case 31:
                        currentEffect = new BitmapEffect();
                        currentEffect.a(BitmapFactory.decodeStream(assetManager
                                .open("effect2/d" + ".png")));
                        effectProcessor.a(currentEffect);
                        processedBitmap = effectProcessor.a(originalBitmap);
                        break;

                    // Cases 32 to 47 pass a filter object to effectProcessor.a instead of a
                    // PNG-based effect.
                    case 32:
                        effectProcessor.a(new SepiaFilter());
                        processedBitmap = effectProcessor.a(originalBitmap);
                        break;
                    case 33:
                        effectProcessor.a(new GrayscaleFilter());
                        processedBitmap = effectProcessor.a(originalBitmap);
                        break;
                    case 34:
                        effectProcessor.a(new InvertFilter());
                        processedBitmap = effectProcessor.a(originalBitmap);
                        break;

                    // Cases 35 to 39 read scaledBitmap as their input.
                    case 35:
                        effectProcessor.a(new BlurFilter());
                        processedBitmap = effectProcessor.a(scaledBitmap);
                        break;

                    case 36:
                        effectProcessor.a(new VignetteFilter());
                        processedBitmap = effectProcessor.a(scaledBitmap);
                        break;

                    case 37:
                        effectProcessor.a(new ContrastFilter());
                        processedBitmap = effectProcessor.a(scaledBitmap);
                        break;

                    case 38:
                        effectProcessor.a(new SharpenFilter());
                        processedBitmap = effectProcessor.a(scaledBitmap);
                        break;

                    case 39:
                        effectProcessor.a(new EmbossFilter());
                        processedBitmap = effectProcessor.a(scaledBitmap);
                        break;

                    // Case 40 uses the same filter class as case 36, but with originalBitmap as
                    // input.
                    case 40:
                        effectProcessor.a(new VignetteFilter());
                        processedBitmap = effectProcessor.a(originalBitmap);
                        break;

                    case 41:
                        effectProcessor.a(new PosterizeFilter());
                        processedBitmap = effectProcessor.a(originalBitmap);
                        break;

                    case 42:
                        effectProcessor.a(new HueFilter());
                        processedBitmap = effectProcessor.a(originalBitmap);
                        break;

                    case 43:
                        effectProcessor.a(new BrightnessFilter());
                        processedBitmap = effectProcessor.a(originalBitmap);
                        break;

                    case 44:
                        effectProcessor.a(new SaturationFilter());
                        processedBitmap = effectProcessor.a(originalBitmap);
                        break;

                    case 45:
                        effectProcessor.a(new PixelateFilter());
                        processedBitmap = effectProcessor.a(originalBitmap);
                        break;

                    case 46:
                        effectProcessor.a(new NoiseFilter());
                        processedBitmap = effectProcessor.a(originalBitmap);
                        break;

                    case 47:
                        effectProcessor.a(new MosaicFilter());
                        processedBitmap = effectProcessor.a(originalBitmap);
                        break;


                    // Positions above 47 leave processedBitmap unchanged.
                    default:
                        break;

                }// Switch Close

            } catch (Exception e) {
            }

            // The task result is always null; the output lives in processedBitmap.
            return null;
        }

        /**
         * Runs applyEffect on the executor's worker thread.
         */
        @Override
        protected Void doInBackground(Void... voids) {
            return applyEffect(voids);
        }

        /**
         * Back on the UI thread, hands over to finishEffect.
         */
        @Override
        protected void onPostExecute(Void result) {
            finishEffect(result);
        }

        /**
         * Shows the result in order: dismiss the progress dialog, show processedBitmap and record
         * it in currentBitmap, then replace the view's image with scaledBitmap if case 0 ran.
         */
        protected void finishEffect(Void result) {

            super.onPostExecute(result);
            progressDialog.dismiss();
            stickerView.setImageBitmap(processedBitmap);

            // currentBitmap takes processedBitmap even after a reset, so it holds the last
            // filtered image rather than scaledBitmap.
            currentBitmap = processedBitmap;

            if (resetRequested) {
                stickerView.setImageBitmap(scaledBitmap);
                resetRequested = false;
            }

            // Hides the shared list view, closing the effect list after each choice.
            effectList.setVisibility(View.GONE);
        }
    }

}

/*
 * Shows a full-screen portrait screen of 28 letter pages in a ViewFlipper, each paired with a
 * sound, plus a banner ad and an exit button that goes through an interstitial ad. A touch press
 * on the main layout stores its X position; on release, a rightward drag flips back one page and
 * moves counter forward, wrapping 27 to 0. Every release then calls imageClicked, which maps
 * counter to a raw sound and plays it on a fresh MediaPlayer. That single player field is shared
 * by imageClicked and onDestroy, and each new sound replaces and releases the previous one.
 */
package heba.android.abjad;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ViewFlipper;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class MainActivity extends Activity implements View.OnTouchListener {

    /**
     * Holds the player for the sound playing now; null until the first touch release.
     */
    MediaPlayer mPlayer;
    /**
     * X position of the last ACTION_DOWN, compared with the ACTION_UP position to find the drag
     * direction.
     */
    Float downXValue;
    /**
     * Index of the current letter sound, from 0 to 27; onTouch moves it and imageClicked reads it.
     */
    int counter;
    /**
     * Label for the sound chosen in imageClicked, set next to each player creation.
     */
    String name =null;
    /**
     * Built and loaded in onCreate, then shown by the exit button through displayInterstitial.
     */
    private InterstitialAd mInterstitialAd;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because Android rejects window feature requests once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_main);
        LinearLayout layMain = findViewById(R.id.layout_main);
        // Touches anywhere on the root layout reach onTouch, which drives both page flipping and
        // sound playback.
        layMain.setOnTouchListener(this);
        AdView adView = findViewById(R.id.adView);
        adView.loadAd(new AdRequest.Builder().build());
        // Loaded during onCreate so it has time to finish before the exit button is pressed;
        // otherwise isLoaded returns false and the app exits without an ad.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        Button btn1 = findViewById(R.id.btn1);
        btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                displayInterstitial();

                // The listener is attached after show() and again on every click. If the ad was
                // not loaded, displayInterstitial() has already ended the activity and the process.
                mInterstitialAd.setAdListener(new AdListener(){

                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();

                        // finish alone would only close this activity; System.exit then ends the
                        // whole process once the ad is dismissed.
                        finish();
                        System.exit(0);
                    }
                });


            }
        });
        // Locks the screen to portrait so a rotation does not recreate the activity and reset
        // counter and the player.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);


    }
    public void displayInterstitial() {
        // If Ads are loaded, show Interstitial; else no onAdClosed will come, so exit at once.
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        } else {
            finish();
            System.exit(0);
        }
    }
    @Override
    public boolean onTouch(View v, MotionEvent event) {

        // Only ACTION_DOWN and ACTION_UP are handled; move and cancel events are consumed without
        // effect.
        switch(event.getAction()){
            case MotionEvent.ACTION_DOWN:
                downXValue = event.getX();
                break;
            case MotionEvent.ACTION_UP:
                float currentX = event.getX();
                // Looked up again on each release; the click sound plays on every release, whether
                // or not the page changes.
                ViewFlipper vf = findViewById(R.id.details);
                vf.setSoundEffectsEnabled(true);
                vf.playSoundEffect(android.view.SoundEffectConstants.CLICK);
                // A rightward drag flips back one page. A leftward drag, or a release at the same
                // X, leaves the page and counter as they are, so the same sound plays again.
                if (downXValue < currentX){
                    vf.setOutAnimation(getApplicationContext(), R.anim.push_left_out);
                    vf.setInAnimation(getApplicationContext(), R.anim.push_right_out);
                    if(counter >= 0){
                    vf.showPrevious();
                    }
                    // Wraps the index so it stays in the 28 sound cases: with counter at 27, a
                    // rightward drag makes it 28, which resets to 0 and plays the first sound.
                    counter++;
                    if(counter >= 28)
                        counter =0;

                }
                // Runs on every release, so even a plain tap replays the current letter's sound.
                imageClicked();
                break;
        }
        // Returning true consumes ACTION_DOWN, which the view needs so that the matching ACTION_UP
        // is delivered to this listener too.
        return true;
    }

    /**
     * Picks the raw sound for the current counter, swaps it into mPlayer and starts it. Every case
     * first releases the old player so its native resources are freed before the field is
     * overwritten.
     */
    public void imageClicked()
    {


        // Cases 0 to 27 map one to one onto the sound resources in the order the pages are stepped
        // through.
        switch(counter)
        {
            case 0:
                // Releasing here also stops a sound still playing, so a quick second touch cuts
                // off the first sound instead of overlapping it.
                if(mPlayer != null ) {
                    mPlayer.release();

                }
                mPlayer=MediaPlayer.create(this, R.raw.alif);
                name ="alif";
                break;

            case 1:
                if(mPlayer != null ) {
                    mPlayer.release();

                }
                mPlayer=MediaPlayer.create(this, R.raw.baa);
                name ="baa";
                break;
            case 2:
                if(mPlayer != null ) {
                    mPlayer.release();

                }
                mPlayer=MediaPlayer.create(this, R.raw.taa);
                name ="taa";
                break;
            case 3:
                if(mPlayer != null ) {
                    mPlayer.release();

                }
                mPlayer=MediaPlayer.create(this, R.raw.thaa);
                name ="thaa";
                break;
            case 4:
                if(mPlayer != null ) {
                    mPlayer.release();

                }
                mPlayer=MediaPlayer.create(this, R.raw.jeem);
                name ="jeem";
                break;

            case 5:
                if(mPlayer != null ) {
                    mPlayer.release();

                }
                mPlayer=MediaPlayer.create(this, R.raw.h7aa);
                name ="7aa";
                break;
            case 6:
                if(mPlayer != null ) {
                    mPlayer.release();

                }
                mPlayer=MediaPlayer.create(this, R.raw.khaa);
                name ="7'aa";
                break;
            case 7:
                if(mPlayer != null ) {
                    mPlayer.release();

                }
                mPlayer=MediaPlayer.create(this, R.raw.dal);
                name ="dal";
                break;
            case 8:
                if(mPlayer != null ) {
                    mPlayer.release();

                }
                mPlayer=MediaPlayer.create(this, R.raw.thal);
                name ="thal";
                break;
            case 9:
                if(mPlayer != null ) {
                    mPlayer.release();

                }
                mPlayer=MediaPlayer.create(this, R.raw.raa);
                name ="raa";
                break;
            case 10:
                if(mPlayer != null ) {
                    mPlayer.release();

                }
                mPlayer=MediaPlayer.create(this, R.raw.zein);
                name ="zein";
                break;
            case 11:
                if(mPlayer != null ) {
                    mPlayer.release();

                }
                mPlayer=MediaPlayer.create(this, R.raw.seen);
                name ="seen";
                break;
            case 12:
                if(mPlayer != null ) {
                    mPlayer.release();

                }
                mPlayer=MediaPlayer.create(this, R.raw.sheen);
                name ="sheen";
                break;
            case 13:
                if(mPlayer != null ) {
                    mPlayer.release();

                }
                mPlayer=MediaPlayer.create(this, R.raw.sad);
                name ="sad";
                break;
            case 14:
                if(mPlayer != null ) {
                    mPlayer.release();

                }
                mPlayer=MediaPlayer.create(this, R.raw.dad);
                name ="dad";
                break;
            case 15:
                if(mPlayer != null ) {
                    mPlayer.release();

                }
                mPlayer=MediaPlayer.create(this, R.raw.tah);
                name ="tah";
                break;
            case 16:
                if(mPlayer != null ) {
                    mPlayer.release();

                }
                mPlayer=MediaPlayer.create(this, R.raw.thah);
                name ="thah";
                break;
            case 17:
                if(mPlayer != null ) {
                    mPlayer.release();

                }
                mPlayer=MediaPlayer.create(this, R.raw.ayn);
                name ="3yn";
                break;
            case 18:
                if(mPlayer != null ) {
                    mPlayer.release();

                }
                mPlayer=MediaPlayer.create(this, R.raw.ghyn);
                name ="3'yn";
                break;
            case 19:
                if(mPlayer != null ) {
                    mPlayer.release();

                }
                mPlayer=MediaPlayer.create(this, R.raw.faa);
                name ="faa";
                break;
            case 20:
                if(mPlayer != null ) {
                    mPlayer.release();

                }
                mPlayer=MediaPlayer.create(this, R.raw.qaf);
                name ="qaf";
                break;
            case 21:
                if(mPlayer != null ) {
                    mPlayer.release();

                }
                mPlayer=MediaPlayer.create(this, R.raw.kaf);
                name ="kaf";
                break;
            case 22:
                if(mPlayer != null ) {
                    mPlayer.release();

                }
                mPlayer=MediaPlayer.create(this, R.raw.lam);
                name ="lam";
                break;
            case 23:
                if(mPlayer != null ) {
                    mPlayer.release();

                }
                mPlayer=MediaPlayer.create(this, R.raw.meem);
                name ="meem";
                break;
            case 24:
                if(mPlayer != null ) {
                    mPlayer.release();

                }
                mPlayer=MediaPlayer.create(this, R.raw.noon);
                name ="noon";
                break;
            case 25:
                if(mPlayer != null ) {
                    mPlayer.release();

                }
                mPlayer=MediaPlayer.create(this, R.raw.haa);
                name ="haa";
                break;
            case 26:
                if(mPlayer != null ) {
                    mPlayer.release();

                }
                mPlayer=MediaPlayer.create(this, R.raw.waw);
                name ="waw";
                break;
            case 27:
                if(mPlayer != null ) {
                    mPlayer.release();

                }
                mPlayer=MediaPlayer.create(this, R.raw.yaa);
                name ="yaa";
                break;

            // Reached only when counter falls outside 0 to 27, which onTouch's wrap does not
            // produce; it reuses the resource from case 13 under its own label.
            default:
                if(mPlayer != null ) {
                    mPlayer.release();

                }
                mPlayer=MediaPlayer.create(this, R.raw.sad);
                name ="default";
                break;


        }
        // Starts the player that the switch just assigned; each case writes mPlayer before this
        // line.
        mPlayer.start();
        // When a sound ends, the player is stopped but kept in the field; the next touch or
        // onDestroy releases it.
        mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mPlayer.stop();
            }
        });


    }

    @Override
    protected void onDestroy() {
        // The last sound's player is not replaced by another, so it is released here.
        if(mPlayer != null ) {
            mPlayer.release();
        }
        // The player is released before the superclass teardown so its resources are freed while
        // the activity is still valid.
        super.onDestroy();
    }
}

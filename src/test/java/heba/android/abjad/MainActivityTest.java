/*
 * Robolectric tests drive MainActivity through its main layout and its btn1 button. setUp makes
 * every sound 300 ms long through ShadowMediaPlayer. The helpers send a touch pair, read the
 * letter on the ViewFlipper and check the shadow of the activity's mPlayer. The tests cover the
 * first screen, stepping forward through 28 letters with a wrap, replaying a letter, stopping when
 * a sound completes, and the exit button. For the exit button, a temporary SecurityManager catches
 * System.exit.
 */
package heba.android.abjad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.security.Permission;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MainActivity activity;

    @Before
    public void setUp() {
        // The host's media: every sound is 300 ms long.
        ShadowMediaPlayer.setMediaInfoProvider(
                (DataSource source) -> new ShadowMediaPlayer.MediaInfo(300, 0));
        // Every test starts from a fresh, resumed activity; the last test swaps it for one built
        // through a shorter lifecycle chain.
        activity = Robolectric.setupActivity(MainActivity.class);
    }

    /**
     * Sends a down event and an up event with the same timestamp at y 100, so only x tells the
     * gestures apart: 100 to 300 is a swipe right, 100 to 100 a tap and 300 to 100 a swipe left.
     */
    private void release(float fromX, float toX) {
        View layout = activity.findViewById(R.id.layout_main);
        long now = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, fromX, 100, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, toX, 100, 0));
    }

    private String letter() {
        ViewFlipper flipper = activity.findViewById(R.id.details);
        return ((TextView) flipper.getCurrentView()).getText().toString();
    }

    private void assertPlaying(int sound) {
        // Reads mPlayer afresh on each call, since the activity can put a new player there for
        // each sound.
        ShadowMediaPlayer player = shadowOf(activity.mPlayer);
        assertEquals(sound, player.getSourceResId());
        assertEquals(State.STARTED, player.getState());
    }

    @Test
    public void startsFullScreenInPortraitOnAlif() {
        Window window = activity.getWindow();
        assertTrue(window.hasFeature(Window.FEATURE_NO_TITLE));
        assertTrue((window.getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        assertEquals("ا", letter());
    }

    @Test
    public void swipeRightShowsAndPlaysTheNextLetterAndWrapsAfterYaa() {
        String[] letters = {"ب", "ت", "ث"};
        int[] sounds = {R.raw.baa, R.raw.taa, R.raw.thaa};
        for (int i = 0; i < 3; i++) {
            release(100, 300);
            assertEquals(letters[i], letter());
            assertPlaying(sounds[i]);
        }
        // Swipes four to 28 walk the remaining letters, and the 28th swipe wraps from the last
        // letter back to alif.
        for (int i = 3; i < 28; i++) {
            release(100, 300);
        }
        assertEquals("ا", letter());
        assertPlaying(R.raw.alif);
    }

    @Test
    public void swipeLeftOrTapReplaysTheSameLetter() {
        release(100, 100);
        MediaPlayer first = activity.mPlayer;
        assertPlaying(R.raw.alif);

        release(300, 100);
        assertEquals("ا", letter());
        assertPlaying(R.raw.alif);
        // A replay builds a new MediaPlayer rather than restarting the old one, and the old one
        // ends in END, the state Robolectric gives a released player.
        assertNotSame(first, activity.mPlayer);
        assertEquals(State.END, shadowOf(first).getState());
    }

    @Test
    public void soundsCompletionStopsThePlayer() {
        release(100, 300);
        // 400 ms passes the 300 ms length set in setUp, so the shadow player reaches completion
        // within this idle.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals(State.STOPPED, shadowOf(activity.mPlayer).getState());
    }

    /** Clicks btn1, runs the main looper and gives the status System.exit was called with, or -1. */
    private int clickExit() {
        // A one-element array, so that the anonymous SecurityManager can write the status back.
        int[] exitStatus = {-1};
        SecurityManager previous = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            // Allows every other permission, including putting the previous manager back in the
            // finally block.
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                exitStatus[0] = status;
                throw new SecurityException("exit " + status);
            }
        });
        try {
            activity.findViewById(R.id.btn1).performClick();
            // Runs posted work, such as the stubbed InterstitialAd's onAdClosed call from show();
            // an exit there also lands in the catch below.
            shadowOf(Looper.getMainLooper()).idle();
        } catch (SecurityException expected) {
            // System.exit was stopped here so that the test's JVM goes on.
        } finally {
            System.setSecurityManager(previous);
        }
        return exitStatus[0];
    }

    @Test
    public void exitButtonClosesTheAdThenFinishesAndExits() {
        assertEquals(0, clickExit());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void exitButtonExitsAtOnceWhenNoAdHasLoaded() {
        // Tapped as soon as the screen is up, before the main looper has run the ad's load.
        activity = Robolectric.buildActivity(MainActivity.class).create().start().resume().get();
        assertEquals(0, clickExit());
        assertTrue(activity.isFinishing());
    }
}

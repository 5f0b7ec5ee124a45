/*
 * Drives the follow-up screens under Robolectric, each built from a hand-made intent, so no server
 * is involved. MainActivity passes its extras on to OffersActivity and ManualBalActivity. Both web
 * screens load their link and close on their back button. VideoActivity plays its bundled clip,
 * offers a replay after completion, and closes on close or back.
 */
package ir.aldedor.balancecheck;

import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;
import android.widget.VideoView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowVideoView;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    /** ButterKnife re-enables clicks by a post to the main looper. */
    @After
    public void idleMainLooper() {
        // Running the pending re-enable post here leaves clicks enabled when the next test starts.
        shadowOf(getMainLooper()).idle();
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Idling after each click runs ButterKnife's re-enable post, so a second click in the same
        // test is not swallowed.
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void mainScreenOpensOffersAndManualBalance() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("buttonText", "Offers now").putExtra("screenTitle", "Offers")
                .putExtra("link", "https://example.com/offers").putExtra("link1", "https://example.com/balance");
        // setup() runs create, start and resume, so onCreate has read the extras before the checks
        // below.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        assertEquals("Offers now", ((Button) main.findViewById(R.id.offersBtn)).getText().toString());

        click(main, R.id.offersBtn);
        // getNextStartedActivity removes the intent it returns, so the later call yields the
        // balance screen's intent, not this one.
        Intent offers = shadowOf(main).getNextStartedActivity();
        assertEquals(OffersActivity.class.getName(), offers.getComponent().getClassName());
        assertEquals("Offers", offers.getStringExtra("title"));
        assertEquals("https://example.com/offers", offers.getStringExtra("link"));

        click(main, R.id.checkBalanceBtn);
        Intent balance = shadowOf(main).getNextStartedActivity();
        assertEquals(ManualBalActivity.class.getName(), balance.getComponent().getClassName());
        assertEquals("https://example.com/balance", balance.getStringExtra("link1"));
    }

    @Test
    public void offersShowsTitleAndLinkWithSpinnerUntilLoadedAndBackCloses() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OffersActivity.class)
                .putExtra("title", "Offers").putExtra("link", "https://example.com/offers");
        OffersActivity offers = Robolectric.buildActivity(OffersActivity.class, intent).setup().get();
        assertEquals("Offers", ((TextView) offers.findViewById(R.id.titleTv)).getText().toString());
        WebView webView = offers.findViewById(R.id.OffersWebView);
        assertEquals("https://example.com/offers", shadowOf(webView).getLastLoadedUrl());

        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Robolectric's WebView fetches nothing, so the test calls the client's onPageFinished
        // itself to end the load and let the spinner go.
        shadowOf(webView).getWebViewClient().onPageFinished(webView, "https://example.com/offers");
        shadowOf(getMainLooper()).idle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        click(offers, R.id.OffersBackBtn);
        // isFinishing reports that finish() was called, even before the activity is destroyed.
        assertTrue(offers.isFinishing());
    }

    @Test
    public void manualBalanceLoadsLink1AndBackCloses() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ManualBalActivity.class)
                .putExtra("link1", "https://example.com/balance");
        ManualBalActivity balance = Robolectric.buildActivity(ManualBalActivity.class, intent).setup().get();
        WebView webView = balance.findViewById(R.id.ManualBalWebView);
        assertEquals("https://example.com/balance", shadowOf(webView).getLastLoadedUrl());

        click(balance, R.id.ManualBalBackBtn);
        assertTrue(balance.isFinishing());
    }

    @Test
    public void videoPlaysBundledClipWithReplayAndClose() {
        VideoActivity video = Robolectric.buildActivity(VideoActivity.class).setup().get();
        VideoView videoView = video.findViewById(R.id.videoView);
        ShadowVideoView shadow = shadowOf(videoView);
        assertEquals("android.resource://ir.aldedor.balancecheck/2131623936", shadow.getVideoURIString());
        assertEquals("raw", video.getResources().getResourceTypeName(2131623936));
        assertEquals("ir.aldedor.balancecheck", video.getResources().getResourcePackageName(2131623936));
        assertTrue(videoView.isPlaying());
        // Playing records firsttimevideo in the default preferences, and SplashActivity then skips
        // the video, as SplashActivityTest shows.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(video).getBoolean("firsttimevideo", false));

        View replay = video.findViewById(R.id.replayBtn);
        assertEquals(View.GONE, replay.getVisibility());
        // Pausing first makes isPlaying false, so the check after replay proves that replay
        // restarts the clip.
        videoView.pause();
        // ShadowVideoView plays nothing, so completion is triggered by calling the registered
        // listener directly; it must cope with the null argument.
        shadow.getOnCompletionListener().onCompletion(null);
        assertEquals(View.VISIBLE, replay.getVisibility());
        click(video, R.id.replayBtn);
        assertEquals(View.GONE, replay.getVisibility());
        assertTrue(videoView.isPlaying());

        click(video, R.id.closeBtn);
        assertTrue(video.isFinishing());
    }

    @Test
    public void backClosesVideo() {
        VideoActivity video = Robolectric.buildActivity(VideoActivity.class).setup().get();
        // Back finishes the screen just as the close button does.
        video.onBackPressed();
        assertTrue(video.isFinishing());
    }
}

/*
 * Plays the intro video bundled as a raw resource fullscreen and records in default preferences
 * that it was shown. SplashActivity reads that flag so it does not open this screen again. When
 * playback ends, a replay button appears, and tapping it restarts the video. The close button and
 * the back key both just finish the screen.
 */
package ir.aldedor.balancecheck;

import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.VideoView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

public class VideoActivity extends AppCompatActivity implements MediaPlayer.OnCompletionListener{

    @Bind(R.id.videoView)
    VideoView videoView;

    @Bind(R.id.closeBtn)
    ImageView closeBtn;

    @Bind(R.id.replayBtn)
    ImageView replayBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);


        ButterKnife.bind(this);

        // Raw video resource bundled with the app
        String uriPath = "android.resource://" + getPackageName() + "/" + R.raw.intro;

        videoView.setVideoURI(Uri.parse(uriPath));
        videoView.start();
        // The listener is set right after start, but completion can come only after playback, so
        // it still fires on the first run.
        videoView.setOnCompletionListener(this);

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = preferences.edit();

        // Set as the screen opens, not when the video ends, so closing early still counts as seen.
        editor.putBoolean("firsttimevideo", true).apply();

    }

    /**
     * Finishes directly instead of using the default back handling.
     */
    @Override
    public void onBackPressed() {
        finish();
    }



    @OnClick(R.id.closeBtn)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        replayBtn.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.replayBtn)
    public void onReplayClicked() {
        // The replay button is hidden until the next completion shows it. start after completion
        // plays again from the beginning.
        replayBtn.setVisibility(View.GONE);
        videoView.start();
    }
}

/*
 * Plays an HLS stream in full screen with ExoPlayer, taking the URL from the launching intent. The
 * player is built in onResume and released in onPause. On release it captures the position, the
 * media item index and the play-when-ready flag into fields, and the next build seeks back to
 * them. The same fields, along with the URL, go through the saved instance state, so playback
 * resumes after the activity is recreated. For example, pausing at 42000 ms in item 0 stores
 * 42000, and the next onResume seeks to (0, 42000).
 */
package de.cyverix.app.map;

import android.annotation.SuppressLint;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import de.cyverix.app.common.BaseActivity;
import de.cyverix.app.databinding.ActivityVideoPlayerBinding;

import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.source.DefaultCompositeSequenceableLoaderFactory;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.hls.DefaultHlsDataSourceFactory;
import com.google.android.exoplayer2.source.hls.HlsExtractorFactory;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.source.hls.playlist.DefaultHlsPlaylistParserFactory;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSource;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.upstream.DefaultLoadErrorHandlingPolicy;

import org.apache.commons.lang3.StringUtils;

public class VideoPlayerActivity extends BaseActivity
{
    /**
     * Prefixing these keys with the package name keeps them apart from keys that other classes put
     * in the same Bundle.
     */
    private static final String KEY_PLAYBACK_POSITION = VideoPlayerActivity.class.getPackage().getName() + ".PLAYBACK_POSITION";
    private static final String KEY_CURRENT_WINDOW = VideoPlayerActivity.class.getPackage().getName() + ".CURRENT_WINDOW";
    private static final String KEY_PLAY_WHEN_READY = VideoPlayerActivity.class.getPackage().getName() + ".PLAY_WHEN_READY";
    /**
     * The intent extra key is also reused as the key for saving the URL in instance state.
     */
    private static final String INTENT_KEY_VIDEO_STREAM_URL = "INTENT_KEY_VIDEO_STREAM_URL";
    private final String tag = super.getTag();
    private ActivityVideoPlayerBinding binding;
    private ExoPlayer player;
    private String streamUrl;
    /**
     * A null value means no saved state exists yet, and it is then treated as true.
     */
    private Boolean playWhenReady;
    private int currentWindow;
    private long playbackPosition;

    private HlsMediaSource buildHlsMediaSource(Uri mediaUri)
    {
        // The bandwidth meter is attached as the transfer listener so it measures the bytes the
        // data source loads.
        DefaultBandwidthMeter bandwidth_meter = new DefaultBandwidthMeter.Builder(this).build();

        DefaultHlsDataSourceFactory manifestDataSourceFactory = new DefaultHlsDataSourceFactory(new DefaultDataSource.Factory(this, new DefaultHttpDataSource.Factory()).setTransferListener(bandwidth_meter));

        DefaultCompositeSequenceableLoaderFactory loader_factory = new DefaultCompositeSequenceableLoaderFactory();

        DefaultHlsPlaylistParserFactory playlistTracker = new DefaultHlsPlaylistParserFactory();

        // The load error policy is given a minimum retry count of 3 for failed loadables.
        return new HlsMediaSource.Factory(manifestDataSourceFactory).setExtractorFactory(HlsExtractorFactory.DEFAULT).setCompositeSequenceableLoaderFactory(loader_factory).setLoadErrorHandlingPolicy(new DefaultLoadErrorHandlingPolicy(3)).setPlaylistParserFactory(playlistTracker).createMediaSource(MediaItem.fromUri(mediaUri));
    }

    @SuppressLint("InlinedApi")
    private void hideSystemUi()
    {
        // Immersive sticky mode hides the status and navigation bars and lets them reappear only
        // briefly on a swipe.
        binding.playerView.setSystemUiVisibility
                (View.SYSTEM_UI_FLAG_LOW_PROFILE | View.SYSTEM_UI_FLAG_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    }


    private void initializePlayer()
    {
        // With a missing or blank URL no player is created, so player stays null and releasePlayer
        // does nothing.
        if (StringUtils.isBlank(streamUrl))
        {
            Log.w(tag, "StreamUrl is blank");
            return;
        }
        Log.d(tag, String.format("InitializePlayer for streamUrl: '%s'", streamUrl));
        try
        {
            DefaultRenderersFactory rendererFactory = new DefaultRenderersFactory(this);
            DefaultTrackSelector trackSelector = new DefaultTrackSelector(this);
            DefaultLoadControl loadControl = new DefaultLoadControl();
            player = new ExoPlayer.Builder(this, rendererFactory).setTrackSelector(trackSelector).setLoadControl(loadControl).build();
            binding.playerView.setPlayer(player);
            player.setPlayWhenReady(playWhenReady != null ? playWhenReady : true);
            // The seek happens before the source is attached. The false flag below then keeps this
            // restored position instead of resetting to the start.
            player.seekTo(currentWindow, playbackPosition);
            Uri uri = Uri.parse(streamUrl);
            MediaSource hlsMediaSource = buildHlsMediaSource(uri);

            // attach the new source and prepare the player, keeping the current position and state
            player.setMediaSource(hlsMediaSource, false);
            player.prepare();
        }
        catch (Exception e)
        {
            Log.w(tag, "Could not prepare Player: " + e.getMessage(), e);
        }
    }

    private void releasePlayer()
    {
        if (player != null)
        {
            // The state is read before release so the next initializePlayer or onSaveInstanceState
            // can continue from here.
            playbackPosition = player.getCurrentPosition();
            currentWindow = player.getCurrentMediaItemIndex();
            playWhenReady = player.getPlayWhenReady();

            player.release();

            player = null;
            // Detaching the view keeps it from holding the released player.
            binding.playerView.setPlayer(null);
        }
    }

    @Override()
    public void onBackPressed()
    {
        // The player is released before finish, and super is not called, so finishing is the only
        // back action.
        releasePlayer();
        finish();
    }

    @Override()
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        binding = ActivityVideoPlayerBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Without extras streamUrl stays null, unless onRestoreInstanceState supplies a saved URL.
        if (getIntent().getExtras() != null)
        {
            streamUrl = getIntent().getExtras().getString(INTENT_KEY_VIDEO_STREAM_URL);
        }

        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
        {
            hideSystemUi();
            // In landscape the controls hide after 1000 ms. In portrait the timeout of
            // Integer.MAX_VALUE and disabled hide-on-touch keep them on screen.
            binding.playerView.setControllerShowTimeoutMs(1000);
            binding.playerView.hideController();
        }
        else
        {
            binding.playerView.setControllerShowTimeoutMs(Integer.MAX_VALUE);
            binding.playerView.showController();
            binding.playerView.setControllerHideOnTouch(false);
        }

        binding.playerView.setShutterBackgroundColor(Color.BLACK);
        binding.playerView.requestFocus();
    }

    @Override()
    public void onPause()
    {
        super.onPause();
        // Releasing here, paired with initializePlayer in onResume, means a new player is built on
        // every resume.
        releasePlayer();
    }

    @Override()
    public void onRestoreInstanceState(Bundle savedInstanceState)
    {
        // A blank saved URL does not overwrite the one read from the intent.
        String streamUrl = savedInstanceState.getString(INTENT_KEY_VIDEO_STREAM_URL);
        if (StringUtils.isNotBlank(streamUrl))
        {
            this.streamUrl = streamUrl;
        }
        playbackPosition = savedInstanceState.getLong(KEY_PLAYBACK_POSITION, 0);
        currentWindow = savedInstanceState.getInt(KEY_CURRENT_WINDOW, 0);
        // If the key is absent the value is null, so initializePlayer falls back to true.
        playWhenReady = savedInstanceState.containsKey(KEY_PLAY_WHEN_READY)
                ? savedInstanceState.getBoolean(KEY_PLAY_WHEN_READY)
                : null;
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override()
    public void onResume()
    {
        super.onResume();
        // Android calls onRestoreInstanceState before onResume, so any restored position is
        // already in the fields here.
        initializePlayer();
    }

    @Override()
    public void onSaveInstanceState(Bundle outState)
    {
        if (StringUtils.isNotBlank(streamUrl))
        {
            outState.putString(INTENT_KEY_VIDEO_STREAM_URL, streamUrl);
        }
        // What is saved is the last state captured by releasePlayer, not the live position of a
        // running player.
        outState.putLong(KEY_PLAYBACK_POSITION, playbackPosition);
        outState.putInt(KEY_CURRENT_WINDOW, currentWindow);
        // A null flag is written as true, so after a restore it is always present.
        outState.putBoolean(KEY_PLAY_WHEN_READY, playWhenReady != null ? playWhenReady : true);
        super.onSaveInstanceState(outState);
    }
}

package de.cyverix.app.map;

import android.annotation.SuppressLint;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Surface;
import android.view.View;

import de.cyverix.app.common.BaseActivity;
import de.cyverix.app.databinding.ActivityVideoPlayerBinding;

import h5.f_2;
import h5.j_2;

import java.util.ArrayList;

import q4.i_2;
import q4.k_2;
import q4.l_2;
import q4.r_2;
import q4.z_2;

import u5.h_2;

import v5.n_2;

public class VideoPlayerActivity extends BaseActivity
{
    private static final String KEY_PLAYBACK_POSITION = VideoPlayerActivity.class.getPackage().getName() + ".PLAYBACK_POSITION";
    private static final String KEY_CURRENT_WINDOW = VideoPlayerActivity.class.getPackage().getName() + ".CURRENT_WINDOW";
    private static final String KEY_PLAY_WHEN_READY = VideoPlayerActivity.class.getPackage().getName() + ".PLAY_WHEN_READY";
    private static final String INTENT_KEY_VIDEO_STREAM_URL = "INTENT_KEY_VIDEO_STREAM_URL";
    private final String tag = super.getTag();
    private ActivityVideoPlayerBinding binding;
    private z_2 player;
    private String streamUrl;
    private Boolean playWhenReady;
    private int currentWindow;
    private long playbackPosition;

    private j_2 buildHlsMediaSource(Uri mediaUri)
    {
        h_2 bandwidth_meter = new h_2();

        h5.b_2 manifestDataSourceFactory = new h5.b_2(bandwidth_meter);

        a.a_2 loader_factory = new a.a_2();

        com.google.android.exoplayer2.source.hls.playlist.c_2 playlistTracker = new com.google.android.exoplayer2.source.hls.playlist.c_2();

        return new j_2(mediaUri, manifestDataSourceFactory, f_2.a, loader_factory, 3, playlistTracker);
    }

    @SuppressLint("InlinedApi")
    private void hideSystemUi()
    {
        binding.playerView.setSystemUiVisibility
                (View.SYSTEM_UI_FLAG_LOW_PROFILE | View.SYSTEM_UI_FLAG_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    }


    private void initializePlayer()
    {
        if (!ne.a_2.a(streamUrl))
        {
            Log.w(tag, "StreamUrl is blank");
            return;
        }
        Log.d(tag, String.format("InitializePlayer for streamUrl: '%s'", streamUrl));
        try
        {
            q4.f_2 rendererFactory = new q4.f_2(this);
            s5.b_2 trackSelector = new s5.b_2();
            q4.d_2 loadControl = new q4.d_2();
            player = new z_2(rendererFactory, trackSelector, loadControl);
            binding.playerView.setPlayer(player);
            player.k(playWhenReady != null ? playWhenReady : true);
            player.f(currentWindow, playbackPosition);
            Uri uri = Uri.parse(streamUrl);
            e5.a_2 hlsMediaSource = buildHlsMediaSource(uri);

            // attach the new source, detaching the previous one first
            e5.d_2 previousSource = player.o;
            if (previousSource != hlsMediaSource)
            {
                r4.a_2 eventListener = player.j;
                if (previousSource != null)
                {
                    previousSource.e(eventListener);
                    for (r4.a_2.b_2 periodInfo : new ArrayList<>(eventListener.w.a))
                    {
                        eventListener.C(periodInfo.a, periodInfo.b);
                    }
                }
                hlsMediaSource.g(player.c, eventListener);
                player.o = hlsMediaSource;
            }

            // prepare the player, keeping the current position and state
            i_2 playerImpl = player.b;
            playerImpl.p = null;
            playerImpl.r = playerImpl.j();
            playerImpl.s = playerImpl.b() ? playerImpl.s : playerImpl.q.c.a;
            playerImpl.t = playerImpl.A();
            r_2 playbackInfo = playerImpl.q;
            r_2 preparingInfo = new r_2(playbackInfo.a, playbackInfo.b, playbackInfo.c, playbackInfo.d, playbackInfo.e, 2, false, playbackInfo.h, playbackInfo.i);
            playerImpl.m = true;
            playerImpl.l++;
            ((Handler) playerImpl.d.x.i).obtainMessage(0, 0, 0, hlsMediaSource).sendToTarget();
            playerImpl.c(preparingInfo, false, 4, 1, false);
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
            playbackPosition = player.A();
            currentWindow = player.j();
            playWhenReady = player.b.i;

            i_2 playerImpl = player.b;
            StringBuilder message = new StringBuilder("Release ")
                    .append(Integer.toHexString(System.identityHashCode(playerImpl))).append(" [ExoPlayerLib/2.8.0] [")
                    .append(n_2.e).append("] [");
            String registeredModules;
            synchronized (l_2.class)
            {
                registeredModules = l_2.b;
            }
            Log.i("ExoPlayerImpl", message.append(registeredModules).append("]").toString());

            // stop the internal playback thread and wait until it has released
            k_2 internalPlayer = playerImpl.d;
            synchronized (internalPlayer)
            {
                if (!internalPlayer.M)
                {
                    internalPlayer.x.g(7);
                    boolean wasInterrupted = false;
                    while (!internalPlayer.M)
                    {
                        try
                        {
                            internalPlayer.wait();
                        }
                        catch (InterruptedException e)
                        {
                            wasInterrupted = true;
                        }
                    }
                    if (wasInterrupted)
                    {
                        Thread.currentThread().interrupt();
                    }
                }
            }
            playerImpl.c.removeCallbacksAndMessages(null);
            player.a();
            Surface surface = player.k;
            if (surface != null)
            {
                if (player.l)
                {
                    surface.release();
                }
                player.k = null;
            }
            e5.d_2 mediaSource = player.o;
            if (mediaSource != null)
            {
                mediaSource.e(player.j);
            }

            player = null;
            binding.playerView.setPlayer(null);
        }
    }

    @Override()
    public void onBackPressed()
    {
        releasePlayer();
        finish();
    }

    @Override()
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        binding = ActivityVideoPlayerBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot_2());

        if (getIntent().getExtras() != null)
        {
            streamUrl = getIntent().getExtras().getString(INTENT_KEY_VIDEO_STREAM_URL);
        }

        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
        {
            hideSystemUi();
            binding.playerView.setControllerShowTimeoutMs(1000);
            com.google.android.exoplayer2.ui.a_2 controller = binding.playerView.z;
            if (controller != null)
            {
                controller.c();
            }
        }
        else
        {
            binding.playerView.setControllerShowTimeoutMs(Integer.MAX_VALUE);
            binding.playerView.f(binding.playerView.e());
            binding.playerView.setControllerHideOnTouch(false);
        }

        binding.playerView.setShutterBackgroundColor(Color.BLACK);
        binding.playerView.requestFocus();
    }

    @Override()
    public void onPause()
    {
        super.onPause();
        releasePlayer();
    }

    @Override()
    public void onRestoreInstanceState(Bundle savedInstanceState)
    {
        String streamUrl = savedInstanceState.getString(INTENT_KEY_VIDEO_STREAM_URL);
        if (ne.a_2.a(streamUrl))
        {
            this.streamUrl = streamUrl;
        }
        playbackPosition = savedInstanceState.getLong(KEY_PLAYBACK_POSITION, 0);
        currentWindow = savedInstanceState.getInt(KEY_CURRENT_WINDOW, 0);
        playWhenReady = savedInstanceState.containsKey(KEY_PLAY_WHEN_READY)
                ? savedInstanceState.getBoolean(KEY_PLAY_WHEN_READY)
                : null;
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override()
    public void onResume()
    {
        super.onResume();
        initializePlayer();
    }

    @Override()
    public void onSaveInstanceState(Bundle outState)
    {
        if (ne.a_2.a(streamUrl))
        {
            outState.putString(INTENT_KEY_VIDEO_STREAM_URL, streamUrl);
        }
        outState.putLong(KEY_PLAYBACK_POSITION, playbackPosition);
        outState.putInt(KEY_CURRENT_WINDOW, currentWindow);
        outState.putBoolean(KEY_PLAY_WHEN_READY, playWhenReady != null ? playWhenReady : true);
        super.onSaveInstanceState(outState);
    }
}

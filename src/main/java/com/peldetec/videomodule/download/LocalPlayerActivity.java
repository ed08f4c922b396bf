/*
 * Plays a previously downloaded video file from external storage. Callers launch it through the
 * static start method, which packs the file name, extension, cover and type into intent extras.
 * onCreate reads them back, configures the player view, and, when storage is mounted and the file
 * exists, hands its path to the player. A cover tap repeats the same path lookup. The back key is
 * ignored while the player reports it cannot go back, and the player is released when the activity
 * is destroyed.
 */
package com.peldetec.videomodule.download;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.widget.Toast;

import com.peldetec.videomodule.R;
import com.peldetec.videomodule.VideoSDKHelper;
import com.peldetec.videomodule.player.PlayerView;

import java.io.File;

public class LocalPlayerActivity extends AppCompatActivity{


    PlayerView playerView;
    private String sourceName;
    private String sourceFormat;
    private String sourceCover;
    private int sourceType;


    /**
     * The extra keys here must match the ones read in onCreate, or the activity receives null
     * strings and type 0.
     */
    public static void start(Context context, String sourceName, String sourceFormat, String sourceCover, int sourceType){
        Intent intent = new Intent(context, LocalPlayerActivity.class);
        intent.putExtra("SOURCE_NAME", sourceName);
        intent.putExtra("SOURCE_FORMAT", sourceFormat);
        intent.putExtra("SOURCE_COVER", sourceCover);
        intent.putExtra("SOURCE_TYPE", sourceType);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_local_cc_player);
        playerView = (PlayerView)findViewById(R.id.local_player_view);
        sourceName = getIntent().getStringExtra("SOURCE_NAME");
        sourceFormat = getIntent().getStringExtra("SOURCE_FORMAT");
        sourceCover = getIntent().getStringExtra("SOURCE_COVER");
        // A missing type defaults to 0, so only an explicit type of 2 passes true to
        // setLocalDataSource.
        sourceType = getIntent().getIntExtra("SOURCE_TYPE", 0);
        // Runs before any source is set, so account, title, cover and listener are already in
        // place when playback data arrives.
        initPlayer();
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            // Plain concatenation with no separator added, e.g. "/videos/" + "clip" + ".mp4" gives
            // "/videos/clip.mp4".
            String downloadPath = VideoSDKHelper.getInstance().getDownloadPath().concat(sourceName).concat(sourceFormat);
            File videoFile = new File(downloadPath);
            // With storage unmounted or the file absent, no source is set and no error is shown.
            if (!videoFile.exists()) {
                return;
            }
            playerView.setLocalDataSource(downloadPath, sourceType == 2 ? true:false);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Returning false without calling super keeps the activity open while the player
            // cannot go back.
            if (playerView.canBack()) {
                return super.onKeyDown(keyCode, event);
            } else {
                return false;
            }
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        playerView.release();
    }

    private void initPlayer(){
        playerView.setAccountInfo(VideoSDKHelper.getInstance().getAccountId(), VideoSDKHelper.getInstance().getApikey());
        playerView.setBackEnable(true);
        playerView.setAudioEnable(false);
        playerView.setTitle(sourceName);
        playerView.setCover(sourceCover);
        playerView.setOnPlayerListener(new PlayerView.OnPlayerListener(){
            @Override
            public void onStart() {

            }

            @Override
            public void onPrepared() {

            }

            @Override
            public void onPause() {

            }

            @Override
            public void onCompletion() {

            }

            @Override
            public void onCoverPlay() {
                // Same lookup as in onCreate, so tapping the cover sets the source again from the
                // same path.
                if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                    String downloadPath = VideoSDKHelper.getInstance().getDownloadPath().concat(sourceName).concat(sourceFormat);
                    File videoFile = new File(downloadPath);
                    if (!videoFile.exists()) {
                        return;
                    }
                    playerView.setLocalDataSource(downloadPath, sourceType == 2 ? true:false);
                }
            }

            @Override
            public void onError(String msg) {
                Toast.makeText(LocalPlayerActivity.this, msg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onBack() {
                // The player's own back control closes the activity.
                finish();
            }

            @Override
            public void onScreenChanged(boolean isFullscreen) {

            }
        });
    }
}

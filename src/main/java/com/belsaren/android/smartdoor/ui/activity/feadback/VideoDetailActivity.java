/*
 * Sets up the player in initComponent: a MediaController gives play, pause and seek controls, and
 * playback starts right after the URI is set.
 */
package com.belsaren.android.smartdoor.ui.activity.feadback;

import android.net.Uri;
import android.widget.MediaController;
import android.widget.VideoView;

import com.belsaren.android.baselibrary.base.BaseActivity;
import com.belsaren.android.smartdoor.R;

/**
 * Plays the chat video given in extra "vedioUrl", with the platform's play controls.
 */
public class VideoDetailActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_detail;
    }

    @Override
    protected void initComponent() {
        normalTitleBar(getString(R.string.title_video_detail));
        VideoView videoView = findView(R.id.video_view);
        videoView.setMediaController(new MediaController(this));
        // The extra must be present, because Uri.parse needs a non-null string.
        videoView.setVideoURI(Uri.parse(getIntent().getStringExtra("vedioUrl")));
        videoView.start();
    }
}

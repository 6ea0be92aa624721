package com.belsaren.android.smartdoor.ui.activity.feadback.camera;

import android.content.Intent;
import android.provider.MediaStore;

import com.belsaren.android.baselibrary.base.BaseActivity;
import com.belsaren.android.baselibrary.uitls.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.devio.takephoto.uitl.TFileUtils;

/**
 * Records a video with the platform's camera app and hands back the local file path as extra
 * "videoPath". The recording is copied into the temp video folder, so the caller can read and
 * upload it as a file and TFileUtils.deleteTempVIDFile removes it afterwards.
 */
public class VedioCameraActivity extends BaseActivity {
    private static final int REQUEST_VIDEO = 1;

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected void initComponent() {
        hideTitle();
        startActivityForResult(new Intent(MediaStore.ACTION_VIDEO_CAPTURE), REQUEST_VIDEO);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null && data.getData() != null) {
            File file = new File(TFileUtils.getTempVIDDir(this), System.currentTimeMillis() + ".mp4");
            try (InputStream in = getContentResolver().openInputStream(data.getData());
                 OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
                setResult(RESULT_OK, new Intent().putExtra("videoPath", file.getAbsolutePath()));
            } catch (IOException e) {
                LogUtil.e("video copy failed: " + e);
            }
        }
        finish();
    }
}

// Small working replacement of TakePhoto (not served here), written from the app's callers.
package org.devio.takephoto.app;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import org.devio.takephoto.compress.CompressConfig;
import org.devio.takephoto.model.CropOptions;
import org.devio.takephoto.model.LubanOptions;
import org.devio.takephoto.model.TImage;
import org.devio.takephoto.model.TResult;
import org.devio.takephoto.model.TakePhotoOptions;
import org.devio.takephoto.uitl.TFileUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The camera (ACTION_IMAGE_CAPTURE into the caller's uri) or the system picker (GET_CONTENT).
 * Each result is copied into the temp dir, then, as configured, turned upright, cut to the crop
 * size around its centre, scaled into the compression bounds and saved as JPEG at falling quality
 * until it is within the size limit. Runs in onActivityResult, before takeSuccess.
 */
public class TakePhotoImpl implements TakePhoto {

    // 1001 is taken by the app's video recorder.
    private static final int RC_CAPTURE = 1002;
    private static final int RC_PICK = 1003;

    private final Activity mActivity;
    private final TakeResultListener mListener;
    private Uri mOutUri;
    private CropOptions mCropOptions;
    private CompressConfig mCompressConfig;
    private TakePhotoOptions mOptions;
    private int mLimit = 1;

    public TakePhotoImpl(Activity activity, TakeResultListener listener) {
        mActivity = activity;
        mListener = listener;
    }

    @Override
    public void onPickFromCapture(Uri outPutUri) {
        onPickFromCaptureWithCrop(outPutUri, null);
    }

    @Override
    public void onPickFromCaptureWithCrop(Uri outPutUri, CropOptions options) {
        mOutUri = outPutUri;
        mCropOptions = options;
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outPutUri);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        start(intent, RC_CAPTURE);
    }

    @Override
    public void onPickFromGallery() {
        onPickMultipleWithCrop(1, null);
    }

    @Override
    public void onPickFromGalleryWithCrop(Uri outPutUri, CropOptions options) {
        // outPutUri is ignored here, and the cropped picture goes to a new file in the temp dir,
        // unlike TakePhoto, which writes the crop to outPutUri.
        onPickMultipleWithCrop(1, options);
    }

    @Override
    public void onPickMultiple(int limit) {
        onPickMultipleWithCrop(limit, null);
    }

    @Override
    public void onPickMultipleWithCrop(int limit, CropOptions options) {
        mLimit = limit;
        mCropOptions = options;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, limit > 1);
        start(intent, RC_PICK);
    }

    @Override
    public void setTakePhotoOptions(TakePhotoOptions options) {
        mOptions = options;
    }

    @Override
    public void onEnableCompress(CompressConfig config, boolean showCompressDialog) {
        // showCompressDialog is ignored and no progress dialog appears, unlike TakePhoto, which
        // shows a waiting dialog during compression when it is true.
        mCompressConfig = config;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            mOutUri = savedInstanceState.getParcelable("outUri");
            mCropOptions = (CropOptions) savedInstanceState.getSerializable("cropOptions");
            mCompressConfig = (CompressConfig) savedInstanceState.getSerializable("compressConfig");
            mOptions = (TakePhotoOptions) savedInstanceState.getSerializable("takePhotoOptions");
            mLimit = savedInstanceState.getInt("limit", 1);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putParcelable("outUri", mOutUri);
        outState.putSerializable("cropOptions", mCropOptions);
        outState.putSerializable("compressConfig", mCompressConfig);
        outState.putSerializable("takePhotoOptions", mOptions);
        outState.putInt("limit", mLimit);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != RC_CAPTURE && requestCode != RC_PICK) {
            return;
        }
        if (resultCode != Activity.RESULT_OK) {
            mListener.takeCancel();
            return;
        }
        List<Uri> uris = new ArrayList<>();
        if (requestCode == RC_CAPTURE) {
            uris.add(mOutUri);
        } else if (data.getClipData() != null) {
            ClipData clip = data.getClipData();
            for (int i = 0; i < clip.getItemCount() && i < mLimit; i++) {
                uris.add(clip.getItemAt(i).getUri());
            }
        } else {
            uris.add(data.getData());
        }
        List<TImage> images = new ArrayList<>();
        try {
            for (Uri uri : uris) {
                images.add(new TImage(process(uri)));
            }
        } catch (IOException e) {
            mListener.takeFail(new TResult(images), e.toString());
            return;
        }
        if (requestCode == RC_CAPTURE && mCompressConfig != null && !mCompressConfig.isEnableReserveRaw()) {
            // The app's FileProvider deletes the camera's file.
            mActivity.getContentResolver().delete(mOutUri, null, null);
        }
        mListener.takeSuccess(new TResult(images));
    }

    private void start(Intent intent, int requestCode) {
        try {
            mActivity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            mListener.takeFail(null, e.toString());
        }
    }

    /** Returns the path of the finished file in the temp dir. */
    private String process(Uri uri) throws IOException {
        File dir = TFileUtils.getTempDir(mActivity);
        File raw = new File(dir, "raw_" + System.nanoTime() + ".jpg");
        try (InputStream in = mActivity.getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(raw)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        }
        boolean correct = mOptions != null && mOptions.isCorrectImage();
        if (mCropOptions == null && mCompressConfig == null && !correct) {
            return raw.getPath();
        }
        LubanOptions luban = mCompressConfig == null ? null : mCompressConfig.getLubanOptions();

        // Decodes at the smallest power-of-two reduction that still covers the wanted size.
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(raw.getPath(), opts);
        int need = mCropOptions != null ? Math.max(mCropOptions.getOutputX(), mCropOptions.getOutputY())
                : luban != null ? Math.max(luban.getMaxWidth(), luban.getMaxHeight()) : Integer.MAX_VALUE;
        opts.inSampleSize = 1;
        while (Math.min(opts.outWidth, opts.outHeight) / (opts.inSampleSize * 2) >= need) {
            opts.inSampleSize *= 2;
        }
        opts.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(raw.getPath(), opts);
        if (bitmap == null) {
            throw new IOException("Not a picture: " + uri);
        }

        if (correct) {
            int orientation = new ExifInterface(raw.getPath()).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            int degrees = orientation == ExifInterface.ORIENTATION_ROTATE_90 ? 90
                    : orientation == ExifInterface.ORIENTATION_ROTATE_180 ? 180
                    : orientation == ExifInterface.ORIENTATION_ROTATE_270 ? 270 : 0;
            if (degrees != 0) {
                Matrix matrix = new Matrix();
                matrix.postRotate(degrees);
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            }
        }
        // The picture is cut around its centre to the output size with no crop screen, unlike
        // TakePhoto, which opens a crop screen where the user chooses the area.
        if (mCropOptions != null) {
            int outX = mCropOptions.getOutputX();
            int outY = mCropOptions.getOutputY();
            int w = bitmap.getWidth();
            int h = bitmap.getHeight();
            Rect src = (long) w * outY > (long) h * outX
                    ? new Rect((w - h * outX / outY) / 2, 0, (w + h * outX / outY) / 2, h)
                    : new Rect(0, (h - w * outY / outX) / 2, w, (h + w * outY / outX) / 2);
            Bitmap cropped = Bitmap.createBitmap(outX, outY, Bitmap.Config.ARGB_8888);
            new Canvas(cropped).drawBitmap(bitmap, src, new Rect(0, 0, outX, outY), new Paint(Paint.FILTER_BITMAP_FLAG));
            bitmap = cropped;
        }
        if (luban != null) {
            float scale = Math.min((float) luban.getMaxWidth() / bitmap.getWidth(), (float) luban.getMaxHeight() / bitmap.getHeight());
            if (scale < 1) {
                bitmap = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale), Math.round(bitmap.getHeight() * scale), true);
            }
        }

        int quality = 90;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
        while (luban != null && bytes.size() > luban.getMaxSize() && quality > 10) {
            quality -= 10;
            bytes.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
        }
        File result = new File(dir, System.nanoTime() + ".jpg");
        try (OutputStream out = new FileOutputStream(result)) {
            bytes.writeTo(out);
        }
        // The copy was only worked from.
        raw.delete();
        return result.getPath();
    }
}

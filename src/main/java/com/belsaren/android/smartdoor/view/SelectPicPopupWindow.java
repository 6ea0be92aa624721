/*
 * Inflates the sheet at full width and content height, with all three buttons handled by this
 * window. A transparent background is set together with outside-touchable, so a touch outside the
 * sheet closes it. Without a listener, both photo buttons set compression and crop options and
 * then start one TakePhoto action. Camera capture and single-picture gallery picks write to a
 * fresh temp URI.
 */
package com.belsaren.android.smartdoor.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.belsaren.android.smartdoor.R;

import org.devio.takephoto.app.TakePhoto;
import org.devio.takephoto.compress.CompressConfig;
import org.devio.takephoto.model.CropOptions;
import org.devio.takephoto.model.LubanOptions;
import org.devio.takephoto.uitl.TUriParse;

/**
 * Bottom sheet with take photo / pick from album / cancel. With a click listener the buttons are
 * handed to it; without one the window drives takePhoto itself (compressed, cropped if asked,
 * several pictures when maxCount is above 1), so results reach the TakePhoto listener.
 */
public class SelectPicPopupWindow extends PopupWindow implements View.OnClickListener {
    private Activity mActivity;
    private TakePhoto mTakePhoto;
    private int mMaxCount;
    private boolean mCrop;
    private View.OnClickListener mListener;

    public SelectPicPopupWindow(Activity act, TakePhoto takePhoto, int maxCount, boolean crop, View.OnClickListener listener) {
        // true makes the window focusable, so it takes the back key and touches until it is
        // dismissed.
        super(LayoutInflater.from(act).inflate(R.layout.tranprant_laupit, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mActivity = act;
        mTakePhoto = takePhoto;
        mMaxCount = maxCount;
        mCrop = crop;
        mListener = listener;
        View view = getContentView();
        view.findViewById(R.id.btn_take_photo).setOnClickListener(this);
        view.findViewById(R.id.btn_pick_photo).setOnClickListener(this);
        view.findViewById(R.id.btn_cancel).setOnClickListener(this);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
    }

    @Override
    public void onClick(View v) {
        // Every click closes the sheet first, whichever path runs after it.
        dismiss();
        if (mListener != null) {
            mListener.onClick(v);
            // A supplied listener handles all three buttons, cancel included, and the TakePhoto
            // setup below is skipped.
            return;
        }
        if (v.getId() == R.id.btn_cancel) {
            return;
        }
        // Luban output is capped at 800×800 px and 100 × 1024 = 102400 bytes.
        CompressConfig config = CompressConfig.ofLuban(new LubanOptions.Builder().setMaxHeight(800).setMaxWidth(800).setMaxSize(100 * 1024).create());
        // After compression only the compressed file is kept, not the raw picture.
        config.enableReserveRaw(false);
        mTakePhoto.onEnableCompress(config, false);
        Uri imageUri = TUriParse.getTempUri(mActivity);
        CropOptions.Builder builder = new CropOptions.Builder();
        builder.setOutputX(800).setOutputY(800);
        // false uses an outside crop app instead of TakePhoto's built-in cropper; cropped output
        // is 800×800.
        builder.setWithOwnCrop(false);
        CropOptions cropOptions = builder.create();
        // The camera always takes one picture, whatever maxCount is.
        if (v.getId() == R.id.btn_take_photo) {
            if (mCrop) {
                mTakePhoto.onPickFromCaptureWithCrop(imageUri, cropOptions);
            } else {
                mTakePhoto.onPickFromCapture(imageUri);
            }
        } else if (mMaxCount > 1) {
            if (mCrop) {
                mTakePhoto.onPickMultipleWithCrop(mMaxCount, cropOptions);
            } else {
                mTakePhoto.onPickMultiple(mMaxCount);
            }
        } else if (mCrop) {
            mTakePhoto.onPickFromGalleryWithCrop(imageUri, cropOptions);
        } else {
            mTakePhoto.onPickFromGallery();
        }
    }
}

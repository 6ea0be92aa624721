/*
 * Supplies the picture preview's image loading through Glide, with each request bound to the
 * preview fragment. Still images and GIFs both use default_image on error and are delivered
 * through PreviewTarget. PreviewTarget puts the result in the ImageView and then reports success
 * or failure to the preview's MySimpleTarget. onStop and clearMemory pass the preview's lifecycle
 * and memory requests on to Glide.
 */
package com.belsaren.android.smartdoor.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.belsaren.android.smartdoor.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.previewlibrary.loader.IZoomMediaLoader;
import com.previewlibrary.loader.MySimpleTarget;

/**
 * Loads the images of the picture preview with Glide, tied to the preview fragment's lifecycle.
 */
public class TestImageLoader implements IZoomMediaLoader {

    @Override
    public void displayImage(Fragment context, String path, ImageView imageView, MySimpleTarget simpleTarget) {
        // Glide.with(fragment) ties the request to that fragment, so the load pauses and clears
        // along with it.
        Glide.with(context).load(path).error(R.drawable.default_image).into(new PreviewTarget<>(imageView, simpleTarget));
    }

    @Override
    public void displayGifImage(Fragment context, String path, ImageView imageView, MySimpleTarget simpleTarget) {
        // asGif decodes to a GifDrawable, which fits PreviewTarget's Drawable bound just as a
        // still image does.
        Glide.with(context).asGif().load(path).error(R.drawable.default_image).into(new PreviewTarget<>(imageView, simpleTarget));
    }

    @Override
    public void onStop(Fragment context) {
        // This pauses the fragment's running Glide requests.
        Glide.with(context).onStop();
    }

    @Override
    public void clearMemory(Context c) {
        Glide.get(c).clearMemory();
    }

    /**
     * Puts the image into the view and tells the preview whether it loaded.
     */
    private static class PreviewTarget<T extends Drawable> extends CustomViewTarget<ImageView, T> {
        /**
         * This is the preview's callback for one request; each load gets its own target.
         */
        private MySimpleTarget mSimpleTarget;

        PreviewTarget(ImageView view, MySimpleTarget simpleTarget) {
            super(view);
            mSimpleTarget = simpleTarget;
        }

        @Override
        public void onResourceReady(@NonNull T resource, @Nullable Transition<? super T> transition) {
            view.setImageDrawable(resource);
            // The drawable is set before the callback, so the preview sees the image already in
            // place.
            mSimpleTarget.onResourceReady();
        }

        @Override
        public void onLoadFailed(@Nullable Drawable errorDrawable) {
            // Only the callback receives the error drawable; this target does not put it into the
            // view.
            mSimpleTarget.onLoadFailed(errorDrawable);
        }

        @Override
        protected void onResourceCleared(@Nullable Drawable placeholder) {
            // Glide calls this when the request is cleared or the target is reused. Replacing the
            // drawable with the placeholder, which may be null, stops the view from drawing a
            // resource Glide may recycle.
            view.setImageDrawable(placeholder);
        }
    }
}

// Small working replacement of previewlibrary (not served here), written from the app's callers.
package com.previewlibrary;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.previewlibrary.enitity.IThumbViewInfo;
import com.previewlibrary.loader.MySimpleTarget;

import java.util.ArrayList;

/**
 * Full-screen preview of the picked item, loaded through the loader given to ZoomMediaLoader.
 * Views are built in code.
 */
public class GPreviewActivity extends FragmentActivity {

    static final String KEY_DATA = "imagePaths";
    static final String KEY_INDEX = "position";
    static final String KEY_SINGLE_FLING = "isSingleFling";
    static final String KEY_DRAG = "isDrag";
    static final String KEY_TYPE = "type";

    private float mDownX;
    private float mDownY;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            ArrayList<IThumbViewInfo> data = getIntent().getParcelableArrayListExtra(KEY_DATA);
            int index = getIntent().getIntExtra(KEY_INDEX, 0);
            Bundle args = new Bundle();
            // Only the item at index is shown, as a single PhotoFragment, and its bounds and video
            // url are never read. The library itself pages through every item in a ViewPager and
            // zooms in from the thumbnail's bounds.
            args.putString(PhotoFragment.KEY_URL, data.get(index).getUrl());
            if (getIntent().getSerializableExtra(KEY_TYPE) == GPreviewBuilder.IndicatorType.Number) {
                args.putString(PhotoFragment.KEY_INDICATOR, (index + 1) + "/" + data.size());
            }
            PhotoFragment fragment = new PhotoFragment();
            fragment.setArguments(args);
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        }
    }

    /** A tap closes when single fling is on, a long vertical swipe when drag is on. */
    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownX = e.getX();
            mDownY = e.getY();
        } else if (e.getActionMasked() == MotionEvent.ACTION_UP) {
            float dy = Math.abs(e.getY() - mDownY);
            float moved = (float) Math.hypot(e.getX() - mDownX, e.getY() - mDownY);
            float density = getResources().getDisplayMetrics().density;
            if ((getIntent().getBooleanExtra(KEY_SINGLE_FLING, false) && moved < 8 * density)
                    || (getIntent().getBooleanExtra(KEY_DRAG, false) && dy > getWindow().getDecorView().getHeight() / 4f)) {
                finish();
                return true;
            }
        }
        return super.dispatchTouchEvent(e);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ZoomMediaLoader.getInstance().getLoader().clearMemory(this);
    }

    /** The image on black, with the "current/total" indicator at the top when asked for. */
    public static class PhotoFragment extends Fragment {

        static final String KEY_URL = "url";
        static final String KEY_INDICATOR = "indicator";

        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            FrameLayout root = new FrameLayout(getContext());
            root.setBackgroundColor(Color.BLACK);
            ImageView image = new ImageView(getContext());
            image.setScaleType(ImageView.ScaleType.FIT_CENTER);
            root.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            String indicator = getArguments().getString(KEY_INDICATOR);
            if (indicator != null) {
                TextView text = new TextView(getContext());
                text.setTextColor(Color.WHITE);
                text.setTextSize(16);
                text.setText(indicator);
                int pad = (int) (16 * getResources().getDisplayMetrics().density);
                text.setPadding(pad, pad, pad, pad);
                root.addView(text, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
            }
            return root;
        }

        @Override
        public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
            final ImageView image = (ImageView) ((ViewGroup) view).getChildAt(0);
            String url = getArguments().getString(KEY_URL);
            MySimpleTarget target = new MySimpleTarget() {
                @Override
                public void onResourceReady() {
                }

                @Override
                public void onLoadFailed(Drawable errorDrawable) {
                    if (errorDrawable != null) {
                        image.setImageDrawable(errorDrawable);
                    }
                }
            };
            if (url.toLowerCase().endsWith(".gif")) {
                ZoomMediaLoader.getInstance().getLoader().displayGifImage(this, url, image, target);
            } else {
                ZoomMediaLoader.getInstance().getLoader().displayImage(this, url, image, target);
            }
        }

        @Override
        public void onStop() {
            super.onStop();
            ZoomMediaLoader.getInstance().getLoader().onStop(this);
        }
    }
}

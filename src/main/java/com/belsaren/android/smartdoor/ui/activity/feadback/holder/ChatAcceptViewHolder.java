/*
 * Binds one received feedback message to a chat row: the message time, the header image, and
 * either the text (type 1) or an image for every other type. The constructor inflates
 * item_chat_accept and looks up the child views once, so each later setData call only fills them
 * in. Image rows go through loadIntoUseFitWidth, which resizes the ImageView once Glide delivers
 * the drawable. Taps on the image go to the adapter's listener with the content string and the
 * row's tag.
 */
package com.belsaren.android.smartdoor.ui.activity.feadback.holder;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.belsaren.android.baselibrary.bean.FeedBackAnswerObject;
import com.belsaren.android.baselibrary.uitls.DateUtil;
import com.belsaren.android.baselibrary.uitls.DeviceUtil;
import com.belsaren.android.smartdoor.R;
import com.belsaren.android.smartdoor.ui.activity.feadback.ChatAdapter;
import com.belsaren.android.smartdoor.view.CircleImageView;

/**
 * 描述：接收方ViewHolder
 */
public class ChatAcceptViewHolder extends BaseViewHolder<FeedBackAnswerObject> {

    private static final String TAG = "ChatAcceptViewHolder";
    private Context mContext;
    TextView               chatItemDate;
    TextView               chatContent;
    TextView               chatItemName;
    CircleImageView        chatItemHeader;
    ImageView              chatFile;
    FrameLayout            chatFileLayout;
    ImageView                  iv_vedio_corver;
    private Handler        handler;
    private ChatAdapter.onItemClickListener onItemClickListener;

    /**
     * Inflating with the parent but attachToRoot false gives the row the parent's layout params
     * while leaving RecyclerView to attach the view itself.
     */
    public ChatAcceptViewHolder(ViewGroup parent,
                                ChatAdapter.onItemClickListener itemClickListener, Handler handler) {
        super(LayoutInflater.from(parent.getContext()).inflate(
                R.layout.item_chat_accept, parent, false));
        findViewByIds(itemView);
        this.mContext = parent.getContext();
        this.handler = handler;
        this.onItemClickListener = itemClickListener;
    }

    private void findViewByIds(View rootView) {
        chatItemDate = rootView.findViewById(R.id.chat_item_date);
        chatContent = rootView.findViewById(R.id.chat_item_content);
        chatItemName = rootView.findViewById(R.id.chat_item_name);
        chatItemHeader = rootView
                .findViewById(R.id.chat_item_header);
        chatFile = rootView.findViewById(R.id.iv_chat_img);
        chatFileLayout = rootView
                .findViewById(R.id.chat_item_content_file);
        iv_vedio_corver = rootView.findViewById(R.id.iv_vedio_corver);
    }
    private String avater;

    @Override
    public void setData(final FeedBackAnswerObject data) {
        // createTime is treated as seconds and scaled to milliseconds, e.g. 1,500,000,000 becomes
        // 1,500,000,000,000; the long literal keeps the product from overflowing int.
        chatItemDate.setText(DateUtil.transformToDataTime(data.getCreateTime() * 1000L));
        Glide.with(mContext)
                .load(avater)
                .error(R.drawable.icon_default_cust)
                .placeholder(R.drawable.icon_default_cust)
                .into(chatItemHeader);

        // Only type 1 shows text; any other type, not just 2, takes the image path and hides the
        // text view.
        if(data.getType() != 1){
            chatContent.setVisibility(View.GONE);
            chatFileLayout.setVisibility(View.VISIBLE);
            loadIntoUseFitWidth(mContext, data.getContent(), R.drawable.default_image,chatFile);
            chatFile.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The cast expects the item view's tag to hold an Integer, which is passed on
                    // as the position; a tag of another type fails with ClassCastException.
                    onItemClickListener.onImageClick(data.getContent(), (Integer) itemView.getTag());
                }
            });
        } else {
            chatContent.setVisibility(View.VISIBLE);
            chatFileLayout.setVisibility(View.GONE);

            chatContent.setText(data.getContent());
        }
    }

    /**
     * Loads the image and, when the drawable arrives, sizes the ImageView's height from a fixed
     * 80dp reference width before Glide draws it.
     */
    public static  void loadIntoUseFitWidth(final Context context, String imageUrl, int
            defaultImageId, final ImageView imageView) {


        // DiskCacheStrategy.ALL keeps both the downloaded data and the decoded resource on disk.
        Glide.with(context).load(imageUrl).diskCacheStrategy(DiskCacheStrategy.ALL).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                // Returning false lets Glide carry on and show the error drawable.
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource
                    dataSource, boolean isFromMemoryCache) {
                if (imageView == null) {
                    return false;
                }
                // A FIT_XY scale type is kept; any other type is replaced with CENTER_CROP.
                if (imageView.getScaleType() != ImageView.ScaleType.FIT_XY) {
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                }
                ViewGroup.LayoutParams params = imageView.getLayoutParams();
                int vw = DeviceUtil.dip2px(context, 80) ;
                // Height follows the aspect ratio at the reference width: if vw is 240px and the
                // image is 480x960, scale is 0.5 and vh is 480.
                float scale = (float) vw / (float) resource.getIntrinsicWidth();
                int vh = Math.round(resource.getIntrinsicHeight() * scale);
                params.height = vh + imageView.getPaddingTop() + imageView.getPaddingBottom();
                // Short images are raised to the reference size: a 480x120 image gives vh 60
                // against vw 240, so the height becomes 240.
                if(params.height < DeviceUtil.dip2px(context, 80)){
                    params.height = DeviceUtil.dip2px(context, 80);
                }

                // Width is capped only for wide images: on a 1080px screen an 800px-wide image
                // gets width 540, while narrower ones keep the layout's width.
                if (resource.getIntrinsicWidth() > (DeviceUtil.getScreenWidth(context))/2) {
                    params.width = (DeviceUtil.getScreenWidth(context))/2;
                }
                imageView.setLayoutParams(params);
                // Returning false lets Glide still set the drawable on the ImageView after the
                // resize.
                return false;
            }
        })
                .placeholder(defaultImageId) // 加载中图片
                .error(defaultImageId) // 加载失败图片
                .into(imageView);
    }
}

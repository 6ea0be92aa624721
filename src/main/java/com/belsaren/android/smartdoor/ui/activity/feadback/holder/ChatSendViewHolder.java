/*
 * Binds one message sent by the user to a chat row: the time, the avatar given at construction,
 * and by type either text (1), an image (2) or a video cover (3). Views are looked up once in the
 * constructor; setData then fills them on every bind and first hides iv_vedio_corver so a recycled
 * row only shows it for video. Images are sized by loadIntoUseFitWidth after Glide decodes them,
 * and videos go through loadCover, which draws one frame and shows iv_vedio_corver. Image and
 * video taps both go to the listener's onImageClick with the content string and the row's tag.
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
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.belsaren.android.baselibrary.bean.FeedBackAnswerObject;
import com.belsaren.android.baselibrary.uitls.DateUtil;
import com.belsaren.android.baselibrary.uitls.DeviceUtil;
import com.belsaren.android.smartdoor.R;
import com.belsaren.android.smartdoor.ui.activity.feadback.ChatAdapter;

public class ChatSendViewHolder extends BaseViewHolder<FeedBackAnswerObject> {
    private static final String TAG = "ChatSendViewHolder";
    private Context mContext;
    TextView chatItemDate;
    TextView chatContent;
    ImageView chatItemHeader;
    ImageView chatFile;
    ImageView iv_vedio_corver;
    FrameLayout chatFileLayout;
    private Handler handler;
    private ChatAdapter.onItemClickListener onItemClickListener;
    private int                positon;

    /**
     * The avatar string is stored per holder and used for the header in every row this holder
     * binds.
     */
    public ChatSendViewHolder(ViewGroup parent, ChatAdapter.onItemClickListener itemClickListener,
                              Handler handler,String avater) {

        super(LayoutInflater.from(parent.getContext()).inflate(
                R.layout.item_chat_send
                , parent, false));
        findViewByIds(itemView);
        this.mContext = parent.getContext();
        this.handler = handler;
        // Must be set before any setData call, since every bind loads the header from it.
        this.avater = avater;
        this.onItemClickListener = itemClickListener;
    }

    private void findViewByIds(View rootView) {
        chatItemDate = rootView.findViewById(R.id.chat_item_date);
        chatContent = rootView.findViewById(R.id.chat_item_content);
        chatItemHeader = rootView.findViewById(R.id.chat_item_header);
        chatFile = rootView.findViewById(R.id.iv_chat_img);
        chatFileLayout = rootView.findViewById(R.id.chat_item_content_file);
        iv_vedio_corver = rootView.findViewById(R.id.iv_vedio_corver);

    }

    private String avater;

    @Override
    public void setData(final FeedBackAnswerObject data) {
        // createTime counts seconds; multiplying by 1000L converts it to milliseconds for DateUtil
        // without int overflow.
        chatItemDate.setText(DateUtil.transformToDataTime(data.getCreateTime() * 1000L));
        Glide.with(mContext)
                .load(avater)
                .error(R.drawable.icon_default_cust)
                .placeholder(R.drawable.icon_default_cust)
                .into(chatItemHeader);
        // Reset on every bind because recycled holders may have shown it for an earlier video row;
        // only case 3 turns it back on.
        iv_vedio_corver.setVisibility(View.GONE);
        switch (data.getType()){
            case 1://文本
                chatContent.setVisibility(View.VISIBLE);
                chatFileLayout.setVisibility(View.GONE);
                chatContent.setText(data.getContent());
                break;
            case 2://图片
                chatContent.setVisibility(View.GONE);
                chatFileLayout.setVisibility(View.VISIBLE);
                loadIntoUseFitWidth(mContext, data.getContent(), R.drawable.default_image,chatFile);
                chatFile.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Sends the image URL and the Integer stored as the item view's tag; any
                        // other tag type fails the cast.
                        onItemClickListener.onImageClick(data.getContent(), (Integer) itemView.getTag());
                    }
                });
                break;
            case 3://视频
                chatContent.setVisibility(View.GONE);
                chatFileLayout.setVisibility(View.VISIBLE);
                loadCover(this,data.getContent(),mContext);
                chatFile.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Video taps reuse onImageClick, passing the video URL rather than an
                        // image URL.
                        onItemClickListener.onImageClick(data.getContent(), (Integer) itemView.getTag());
                    }
                });
                break;
        }

    }

    /**
     * Same sizing as the receiving holder: height from the aspect ratio at an 80dp reference
     * width, at least that reference, and width capped at half the screen.
     */
    public static void loadIntoUseFitWidth(final Context context, String imageUrl, int defaultImageId, final ImageView imageView) {
        Glide.with(context)
                .load(imageUrl)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // Returning false lets Glide go on to show the error drawable.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFromMemoryCache) {
                        if (imageView == null) {
                            return false;
                        }
                        if (imageView.getScaleType() != ImageView.ScaleType.FIT_XY) {
                            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        }
                        ViewGroup.LayoutParams params = imageView.getLayoutParams();
                        int vw = DeviceUtil.dip2px(context, 80) ;
                        // Example: vw of 240px and a 600x300 image give scale 0.4 and vh 120,
                        // below 240, so the height is raised to 240.
                        float scale = (float) vw / (float) resource.getIntrinsicWidth();
                        int vh = Math.round(resource.getIntrinsicHeight() * scale);
                        params.height = vh + imageView.getPaddingTop() + imageView.getPaddingBottom();
                        if(params.height < DeviceUtil.dip2px(context, 80)){
                            params.height = DeviceUtil.dip2px(context, 80);
                        }

                        // On a 1080px screen, a drawable wider than 540px gets width 540; narrower
                        // ones keep the layout's width.
                        if (resource.getIntrinsicWidth() > (DeviceUtil.getScreenWidth(context))/2) {
                            params.width = (DeviceUtil.getScreenWidth(context))/2;
                        }
                        imageView.setLayoutParams(params);

                        // Returning false lets Glide still set the drawable into the ImageView.
                        return false;
                    }
                })
                .placeholder(defaultImageId) // 加载中图片
                .error(defaultImageId) // 加载失败图片
                .into(imageView);
    }

    /**
     * Reads the holder's views rather than this holder's own, so it works on whichever holder it
     * is given.
     */
    public void loadCover(ChatSendViewHolder holder, String url, Context context) {
        holder.chatFile.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // frame takes microseconds, so 4000000 picks the frame at 4 seconds.
        // The options apply to this load only, not to the RequestManager's later loads.
        Glide
                .with(context)
                .load(url)
                .apply(new RequestOptions()
                        .frame(4000000L)
                        .centerCrop()
                        .error(R.drawable.default_image)
                        .placeholder(R.drawable.default_image))
                .into(holder.chatFile);
        // Shown after the cover request is queued, while the placeholder may still be in place.
        holder.iv_vedio_corver.setVisibility(View.VISIBLE);
    }
}

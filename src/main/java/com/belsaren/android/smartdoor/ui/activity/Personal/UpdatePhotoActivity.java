/*
 * Lets the user pick a new device icon by camera or gallery and uploads it through the Tuya SDK
 * for the device passed as "deviceId". The window is stretched to full width with wrapped height,
 * and each of the three buttons calls onCreatePhoto with one image and cropping on. The TakePhoto
 * library is set up for Luban compression and 800 by 800 cropping. Its result callbacks and the
 * SDK's upload callbacks never touch the UI directly: they post codes to popupHandler, which shows
 * the progress dialog and toasts and finishes the activity.
 */
package com.belsaren.android.smartdoor.ui.activity.Personal;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;

import com.belsaren.android.baselibrary.uitls.DialogUtil;
import com.belsaren.android.baselibrary.uitls.ToastUtil;
import com.belsaren.android.smartdoor.R;
import com.belsaren.android.smartdoor.view.SelectPicPopupWindow;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.IResultCallback;

import java.io.File;

import org.devio.takephoto.app.TakePhoto;
import org.devio.takephoto.app.TakePhotoImpl;
import org.devio.takephoto.compress.CompressConfig;
import org.devio.takephoto.model.CropOptions;
import org.devio.takephoto.model.InvokeParam;
import org.devio.takephoto.model.LubanOptions;
import org.devio.takephoto.model.TContextWrap;
import org.devio.takephoto.model.TResult;
import org.devio.takephoto.model.TakePhotoOptions;
import org.devio.takephoto.permission.InvokeListener;
import org.devio.takephoto.permission.PermissionManager;
import org.devio.takephoto.permission.TakePhotoInvocationHandler;
import org.devio.takephoto.uitl.TUriParse;

/**
 * 功能描述：选择涂鸦设备图标  activity
 */
public class UpdatePhotoActivity extends Activity implements TakePhoto.TakeResultListener, InvokeListener, View.OnClickListener {
    public static final String TAG = "smartdoor_android";
    /**
     * Lazily built proxy, first created in onCreate; onClick reads this field directly, so it
     * relies on that early creation.
     */
    private TakePhoto takePhoto;
    private View root_view;
    private SelectPicPopupWindow mSelectPicPopupWindow;
    private Button btn_take_photo, btn_pick_photo, btn_cancel;
    /**
     * Kept only when a permission check answers WAIT, so onRequestPermissionsResult can resume the
     * pending TakePhoto call.
     */
    private InvokeParam invokeParam;
    /**
     * Target of the icon upload in the TUYA_UP_ICON case.
     */
    private String deviceId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Builds TakePhoto and restores its saved state before super.onCreate, so the field is set
        // before any button can be clicked.
        getTakePhoto().onCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tranprant_laupit);
        deviceId = getIntent().getStringExtra("deviceId");
        //初始化
        root_view = findViewById(R.id.root_view);
        //将窗口宽度设为铺满屏幕，高度自适应
        Window win = getWindow();
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        win.setAttributes(lp);

        //找到拍照、相册、取消按钮
        btn_take_photo = findViewById(R.id.btn_take_photo);
        btn_pick_photo = findViewById(R.id.btn_pick_photo);
        btn_cancel = findViewById(R.id.btn_cancel);
        btn_pick_photo.setOnClickListener(this);
        btn_cancel.setOnClickListener(this);
        btn_take_photo.setOnClickListener(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Lets TakePhoto save its own state, which onCreate later restores.
        getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Hands camera, gallery and crop results to TakePhoto, which then calls takeSuccess,
        // takeFail or takeCancel.
        getTakePhoto().onActivityResult(requestCode, resultCode, intent);
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Maps the grant result to a permission type; handlePermissionsResult then uses the saved
        // invokeParam to continue or report the original call.
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.handlePermissionsResult(this, type, invokeParam, this);
    }

    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            // The invocation handler wraps the implementation so that invoke() below is consulted
            // for permissions before TakePhoto methods run. This activity acts as both the result
            // listener and the invoke listener.
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        }
        return takePhoto;
    }


    @Override
    public void takeSuccess(TResult result) {
        Log.i(TAG, "takeSuccess：" + result.getImage().getCompressPath());
        // The upload is not started here; the compressed file path is posted to popupHandler as
        // TUYA_UP_ICON.
        Message message = popupHandler.obtainMessage();
        message.obj = result.getImage().getCompressPath();
        message.what = TUYA_UP_ICON;
        popupHandler.sendMessage(message);
    }

    @Override
    public void takeFail(TResult result, String msg) {
        // A failure ends like a cancel, with the same toast and finish.
        popupHandler.sendEmptyMessage(TAKE_PHOTO_FAIL);

    }

    @Override
    public void takeCancel() {
        popupHandler.sendEmptyMessage(CANCLE_UP_ICON);
    }


    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        // WAIT means permissions are still being requested, so the call parameters are saved until
        // the grant result comes back.
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }


    /**
     * maxCount is the most images that can be picked: above 1 uses multi-select,
     * otherwise a single image. onClick always passes 1 with crop on, so only capture-with-crop
     * and gallery-with-crop are reached from the buttons.
     */
    public void onCreatePhoto(View view, TakePhoto takePhoto, final int maxCount, final boolean isCrop) {
        //指定照片存储路径（重要）
        Uri imageUri = TUriParse.getTempUri(this);
        //配置压缩
        configCompress(takePhoto);
        //配置自带选择器
        configTakePhotoOption(takePhoto);

        // Chooses the TakePhoto entry point from the clicked button; the cancel button simply
        // finishes the activity.
        switch (view.getId()) {
            case R.id.btn_take_photo: {
                if (isCrop)//拍照后裁剪
                    takePhoto.onPickFromCaptureWithCrop(imageUri, getCropOptions());
                else//拍照后不裁剪
                    takePhoto.onPickFromCapture(imageUri);

            }
            break;
            case R.id.btn_pick_photo: {  //相册相关
                // 根据最大可选
                // 相册数决定单选/多选
                if (maxCount > 1) {
                    //是否裁剪
                    if (isCrop)
                        //多图选择 带裁剪
                        takePhoto.onPickMultipleWithCrop(maxCount, getCropOptions());
                    else
                        //多图选择，不裁剪
                        takePhoto.onPickMultiple(maxCount);
                    // Returning here keeps multi-select from falling through to the single-image
                    // calls below.
                    return;
                }
                //是否裁剪
                if (isCrop)
                    //一张照片选择带裁剪
                    takePhoto.onPickFromGalleryWithCrop(imageUri, getCropOptions());
                else
                    //一张照片选择，不裁剪
                    takePhoto.onPickFromGallery();
            }
            break;
            case R.id.btn_cancel: {
                finish();
            }
            break;
            default:
                break;
        }
    }

    /**
     * 拍照选项配置
     *
     * @param takePhoto
     */

    private void configTakePhotoOption(TakePhoto takePhoto) {
        // Uses TakePhoto's own gallery and turns on its image correction.
        TakePhotoOptions.Builder builder = new TakePhotoOptions.Builder();
        builder.setWithOwnGallery(true);
        builder.setCorrectImage(true);
        takePhoto.setTakePhotoOptions(builder.create());
    }

    /**
     * 压缩配置
     *
     * @param takePhoto
     */
    private void configCompress(TakePhoto takePhoto) {
        //创建压缩配置属性
        CompressConfig config = CompressConfig.ofLuban(new LubanOptions.Builder()
                .setMaxHeight(800) //压缩的高度
                .setMaxWidth(800) //压缩的宽度
                .setMaxSize(100) //kb
                .create());
        //压缩后不保留原图
        config.enableReserveRaw(false);

        // The compression config is applied to every pick; false turns off the library's
        // compression progress dialog.
        takePhoto.onEnableCompress(config, false);
    }

    /**
     * 获取裁剪参数
     */
    private CropOptions getCropOptions() {
        // The 800 by 800 crop output sits within the 800 px compression bounds set in
        // configCompress.
        CropOptions.Builder builder = new CropOptions.Builder();
        builder.setOutputX(800).setOutputY(800); //裁剪输出宽高

        builder.setWithOwnCrop(false);  //不使用TakePhoto自带裁剪工具
        return builder.create();
    }

    /**
     * Message codes for popupHandler; only TUYA_UP_ICON carries data, the image path in msg.obj.
     */
    private static final int TUYA_UP_ICON = 5;
    private static final int CANCLE_UP_ICON = 4;
    private static final int TAKE_PHOTO_FAIL = 3;
    private static final int UP_ICON_FAIL = 2;
    private static final int UP_ICON_SUCCESS = 1;
    private static final int GET_PHOTO_SUCCESS = 0;

    /**
     * A no-argument Handler binds to the looper of the thread that creates it, here the main
     * thread during construction, so SDK callbacks that post to it get their UI work run on the UI
     * thread.
     */
    private final Handler popupHandler = new Handler() {
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case GET_PHOTO_SUCCESS:
                    // Built on first use and then reused; the extra true and 1 match the onClick
                    // arguments.
                    if (mSelectPicPopupWindow == null) {//第一次
                        //实例化SelectPicPopupWindow
                        mSelectPicPopupWindow = new SelectPicPopupWindow(UpdatePhotoActivity.this, getTakePhoto(), 1, true, UpdatePhotoActivity.this);
                    }
                    //showAtLocation(View parent, int gravity, int x，int y)
                    mSelectPicPopupWindow.showAtLocation(root_view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                    // Dismissing the popup also finishes this activity.
                    mSelectPicPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            finish();
                        }
                    });
                    break;
                // Success and upload failure each close the progress dialog opened for the upload,
                // show a toast and finish.
                case UP_ICON_SUCCESS: {
                    DialogUtil.closeProgressDialog();
                    ToastUtil.myToastShow(UpdatePhotoActivity.this, "头像更新成功");
                    finish();
                }
                break;
                case UP_ICON_FAIL: {
                    DialogUtil.closeProgressDialog();
                    ToastUtil.myToastShow(UpdatePhotoActivity.this, "头像更新失败");
                    finish();
                }
                break;
                // Photo failure and cancel share one path; closing the dialog is harmless if none
                // is showing.
                case TAKE_PHOTO_FAIL:
                case CANCLE_UP_ICON: {
                    DialogUtil.closeProgressDialog();
                    ToastUtil.myToastShow(UpdatePhotoActivity.this, "取消头像更新");
                    finish();
                }
                break;
                case TUYA_UP_ICON: {
                    // The dialog stays up until the upload callback posts UP_ICON_SUCCESS or
                    // UP_ICON_FAIL.
                    DialogUtil.showProgressDialog(UpdatePhotoActivity.this, getString(R.string.load_ing));

                    // msg.obj is the compressed path from takeSuccess; both callbacks post codes
                    // back to the handler instead of touching the UI themselves.
                    TuyaHomeSdk.newDeviceInstance(deviceId).updateIcon(new File(msg.obj.toString()), new IResultCallback() {
                        @Override
                        public void onError(String code, String error) {
                            popupHandler.sendEmptyMessage(UP_ICON_FAIL);
                        }

                        @Override
                        public void onSuccess() {
                            popupHandler.sendEmptyMessage(UP_ICON_SUCCESS);
                        }
                    });
                }
                break;
            }
        }
    };

    @Override
    public void onClick(View v) {
        // Every button passes one image with cropping on.
        onCreatePhoto(v, takePhoto, 1, true);
    }
}

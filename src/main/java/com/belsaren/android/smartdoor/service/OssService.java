package com.belsaren.android.smartdoor.service;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.belsaren.android.baselibrary.uitls.LogUtil;

/**
 * Uploads files to one OSS bucket. The endpoint given by the caller is replaced by the system
 * property smartdoor.ossEndpoint when that is set. The key pair is a placeholder; the app token
 * goes along as the security token.
 */
public class OssService {
    private static final String TAG = "OssService";
    private OSSClient mOss;
    private String mBucket;
    private UploadFileListener mListener;
    private Handler mHandler = new Handler(Looper.getMainLooper());

    private OssService(OSSClient oss, String bucket, UploadFileListener listener) {
        mOss = oss;
        mBucket = bucket;
        mListener = listener;
    }

    public static OssService initOSS(Context context, String endpoint, String bucket, String token, UploadFileListener listener) {
        OSSStsTokenCredentialProvider provider = new OSSStsTokenCredentialProvider("ACCESS_KEY_ID", "ACCESS_KEY_SECRET", token);
        OSSClient oss = new OSSClient(context.getApplicationContext(), System.getProperty("smartdoor.ossEndpoint", endpoint), provider);
        return new OssService(oss, bucket, listener);
    }

    /**
     * Uploads the local file under objectKey; the listener hears the result on the main thread.
     */
    public void asyncPutImage(String objectKey, String localFilePath) {
        PutObjectRequest request = new PutObjectRequest(mBucket, objectKey, localFilePath);
        mOss.asyncPutObject(request, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                String url = mOss.presignPublicObjectURL(mBucket, objectKey);
                mHandler.post(() -> mListener.uploadSuccess(objectKey, url));
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                LogUtil.d(TAG, "upload failed: " + clientException + " " + serviceException);
                mHandler.post(() -> mListener.uploadFaild());
            }
        });
    }
}

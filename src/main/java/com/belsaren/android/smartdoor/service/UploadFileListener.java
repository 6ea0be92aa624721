package com.belsaren.android.smartdoor.service;

/**
 * Result of an OssService upload, delivered on the main thread.
 */
public interface UploadFileListener {
    /**
     * @param objectKey the key the file was stored under
     * @param url       the object's public URL
     */
    void uploadSuccess(String objectKey, String url);

    void uploadFaild();
}

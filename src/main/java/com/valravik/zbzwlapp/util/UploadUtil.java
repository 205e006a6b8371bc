/*
 * Uploads a file under a random UUID key, using the shared UploadManager and a token stored as an
 * app property, and reports the outcome to an optional listener. When the service answers 401, a
 * fresh token is fetched and stored, and the whole upload starts again under a new key. Any other
 * error ends in onFailure, as do a missing file and a missing token.
 */
package com.valravik.zbzwlapp.util;

import android.content.Context;
import android.text.TextUtils;

import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.valravik.zbzwlapp.base.AppContext;
import com.valravik.zbzwlapp.http.api.GetQiNiuTokenInterface;
import com.valravik.pagemodel.Json;

import java.io.File;
import java.util.UUID;

import org.json.JSONObject;

import rx.Subscriber;

public class UploadUtil {
    /**
     * A new random UUID per call, used as the upload key and passed to onSuccess. The field holds
     * the most recent key; each callback reports the key of its own upload.
     */
    private static String lastUploadKey = "";
    /**
     * HTTP 401 from the upload is taken as an expired token and triggers a token refresh followed
     * by a new upload.
     */
    public static final int FAIL_EXPIRE = 401;

    public static void uploadFile(final File mFile, final Context context, final UploadFileListener mUploadFileListener) {
        final String uploadKey = UUID.randomUUID().toString();
        lastUploadKey = uploadKey;
        // A missing file or no stored token reports a failure to the listener.
        if (mFile.exists()) {
            // The token is read again on every call, so a retry picks up the token stored after a
            // refresh.
            String localToken = AppContext.getInstance().getProperty("key_local_qiniu_token");

            if (localToken != null && !TextUtils.isEmpty(localToken)) {
                UManagerFactory.getSingleton().put(mFile, lastUploadKey, localToken, new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject response) {
                        // A null error means success; the listener gets the UUID generated at the
                        // start of this call.
                        if (info.error == null) {
                            if (mUploadFileListener != null) {
                                mUploadFileListener.onSuccess(uploadKey);
                            }
                        } else if (info.statusCode == FAIL_EXPIRE) {
                            // On the refresh path, errors from the token request and unsuccessful
                            // replies both go to onFailure as their messages.
                            GetQiNiuTokenInterface mGetQiNiuTokenInterface = new GetQiNiuTokenInterface();
                            mGetQiNiuTokenInterface.execute(new Subscriber<Json>() {
                                @Override
                                public void onCompleted() {

                                }

                                @Override
                                public void onError(Throwable e) {
                                    if (mUploadFileListener != null) {
                                        mUploadFileListener.onFailure(e.getMessage());
                                    }
                                }

                                @Override
                                public void onNext(Json json) {
                                    if (json.isSuccess()) {
                                        AppContext.getInstance().setProperty("key_local_qiniu_token", (String) json.getObj());
                                        // The retry is a fresh uploadFile call, so it draws a new
                                        // UUID and repeats the file and token checks.
                                        uploadFile(mFile, context,mUploadFileListener);
                                    } else {
                                        if (mUploadFileListener != null) {
                                            mUploadFileListener.onFailure(json.getMsg());
                                        }
                                    }
                                }
                            });
                        } else if (mUploadFileListener != null) {
                            // Any other failure passes the library's error text.
                            mUploadFileListener.onFailure(info.error);
                        }
                    }
                }, null);
            } else if (mUploadFileListener != null) {
                mUploadFileListener.onFailure("no upload token");
            }
        } else if (mUploadFileListener != null) {
            mUploadFileListener.onFailure("file not found");
        }

    }
    public interface UploadFileListener {
        /**
         * Receives the UUID generated for the upload.
         */
        void onSuccess(String secretWord);

        void onFailure(String msg);
    }
}

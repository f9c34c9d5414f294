/*
 * Turns the avatar download result into a LoginTask outcome, decoding the bytes and caching the
 * bitmap under the account's street value.
 */
package com.tencent.common.account.manager;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.tencent.nettrace.TextPayload;
import com.tencent.common.net.ResultCallback;
import com.tencent.common.data.cache.ImageCacheManager;

class AvatarDownloadListener
        extends ResultCallback {

    final LoginTask task;

    AvatarDownloadListener(LoginTask task) {
        this.task = task;
    }

    // Result codes: 0 success, 2 request failed, 3 empty response.
    @Override
    public void onResult(int resultCode, Object arg) {
        // Any non-zero request result maps to 2 without touching the payload.
        if (resultCode != 0) {
            task.finishWithResult(2);
            return;
        }

        TextPayload resData = (TextPayload) arg;
        if (resData == null || resData.data == null) {
            task.finishWithResult(3);
        } else {
            // A null decode result, meaning the bytes are not an image, maps to 3 like an empty
            // body; for example a valid response with undecodable data finishes with 3.
            Bitmap bitmap = BitmapFactory.decodeByteArray(resData.data, 0, resData.data.length);
            if (bitmap != null) {
                ImageCacheManager.getInstance().put(task.account.getStreet(), bitmap);
                task.finishWithResult(0);
            } else {
                task.finishWithResult(3);
            }
        }
    }
}

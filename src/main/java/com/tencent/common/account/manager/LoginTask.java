/*
 * Loads the avatar for one account, either straight from ImageCacheManager or by downloading it,
 * and reports a numeric result to its EventDispatcher listeners.
 */
package com.tencent.common.account.manager;

import com.tencent.common.location.EventDispatcher;
import com.tencent.common.proto.message.Address;
import com.tencent.common.data.cache.ImageCacheManager;
import com.tencent.common.util.base.StringUtils;

public class LoginTask
        extends EventDispatcher {

    Address account;

    public LoginTask(Address account) {
        this.account = account;
    }

    // Result codes: 0 success, 1 no usable account or avatar url.
    public void loadAvatar() {
        // Needs a country or detail value to count as a usable account; with both empty it
        // finishes with 1.
        if (account == null || (StringUtils.isEmpty(account.getCountry()) && StringUtils.isEmpty(account.getDetail()))) {
            finishWithResult(1);
        } else if (!StringUtils.isEmpty(account.getStreet()) &&
                ImageCacheManager.getInstance().get(account.getStreet()) != null) {
            finishWithResult(0);
        } else if (account.getStreet() != null && account.getStreet().startsWith("http://")) {
            AvatarDownloadListener listener = new AvatarDownloadListener(this);
            listener.request(account.getStreet(), "Atlas Client", true);
        } else {
            finishWithResult(1);
        }
    }

    /**
     * Every outcome, including the download callback's, ends here: onEvent delivers the code with
     * no payload, then clear is called.
     */
    void finishWithResult(int result) {
        onEvent(result, null);
        clear();
    }
}

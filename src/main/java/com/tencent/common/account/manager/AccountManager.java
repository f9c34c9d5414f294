/*
 * Keeps the one signed-in account for the app and starts QQ or Weixin login through the provider
 * classes; getInstance returns null until init has run. Each login registers the internal adapter
 * listener before the caller's delegate, so a successful provider notification first reaches
 * onLoginSuccess, which flags the address as valid and stores it, and the delegate then sees that
 * account. Avatar bitmaps live in ImageCacheManager, keyed by the account's street value.
 */
package com.tencent.common.account.manager;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.tencent.common.account.provider.QqLoginProvider;
import com.tencent.common.account.provider.WeixinLoginProvider;
import com.tencent.common.location.EventListener;
import com.tencent.common.proto.message.Address;
import com.tencent.common.protocol.UserType;
import com.tencent.common.data.cache.ImageCacheManager;
import com.tencent.common.util.base.StringUtils;

/**
 * Holds the current account and triggers QQ or Weixin login.
 */
public class AccountManager {

    private Application application;

    private static AccountManager instance;

    private Address account;

    /**
     * Shared by every provider this manager creates; AccountListenerAdapter forwards its account
     * updates to onLoginSuccess.
     */
    private AccountListener listener = new AccountListenerAdapter(this);

    public static AccountManager getInstance() {
        return instance;
    }

    /**
     * Only the first call creates the instance; later calls, even with another Application, keep
     * the first one.
     */
    public synchronized static void init(Application app) {
        if (instance == null) {
            instance = new AccountManager(app);
        }
    }

    private AccountManager(Application app) {
        this.application = app;
    }

    public void registerAccountListener() {
        account = new Address();
        ImageCacheManager.getInstance().register("AccountManager.account", account);
    }

    public void unregisterAccountListener() {
        ImageCacheManager.getInstance().unregister("AccountManager.account", account);
    }

    /**
     * The new account is stored before unregisterAccountListener runs, so the cache key is
     * unregistered with the new value.
     */
    public void setAccount(Address account) {
        this.account = account;
        unregisterAccountListener();
    }

    /**
     * An account counts as valid only when its optimized flag is present and true, which
     * onLoginSuccess sets; an account stored through setAccount alone is not returned.
     */
    public Address getValidAccount() {
        if (account != null && account.hasOptimized() && account.getOptimized() == true) {
            return account;
        } else {
            return null;
        }
    }

    public String getOpenId() {
        Address account = getValidAccount();
        return account != null ? account.getDetail() : null;
    }

    /**
     * Reads the stored account directly, valid or not, and checks only its city value.
     */
    public boolean hasNickName() {
        return account != null && !StringUtils.isEmpty(account.getCity());
    }

    /**
     * The adapter listener goes into the provider's list before loginQq adds the delegate, so
     * notifications reach this manager first.
     */
    public void loginQq(Activity activity, AccountListener delegate) {
        QqLoginProvider provider = new QqLoginProvider(application);
        provider.addListener(listener);
        provider.loginQq(activity, delegate);
    }

    public void loginWeixin(AccountListener delegate) {
        WeixinLoginProvider provider = new WeixinLoginProvider(application);
        provider.addListener(listener);
        provider.requestWeixinLogin(delegate);
    }

    final void onLoginSuccess(Address address) {
        address.setOptimized(true);
        setAccount(address);
    }

    public Address getAccountByType(UserType type) {
        Address current = getValidAccount();
        if (current != null && current.getUserType() == type) {
            return current;
        } else {
            return null;
        }
    }

    public void fetchUserInfo(EventListener listener) {
        LoginTask task = new LoginTask(getValidAccount());
        task.addListener(listener);
        task.loadAvatar();
    }

    /**
     * Returns true when the avatar is already cached or a download was started because the street
     * value is non-empty; false when there is no valid account or no street value.
     */
    public boolean loadAvatarIfNeeded(EventListener listener) {
        Address account = getValidAccount();
        if (account != null) {
            if (getAvatarBitmap(account) != null) {
                return true;
            } else if (!TextUtils.isEmpty(account.getStreet())) {
                fetchUserInfo(listener);
                return true;
            }
        }
        return false;
    }

    public Bitmap getAvatarBitmap(Address account) {
        return account != null && !StringUtils.isEmpty(account.getStreet())
                ? ImageCacheManager.getInstance().get(account.getStreet())
                : null;
    }

    /**
     * Drops the cached avatar while the street key is still reachable, then clears the account and
     * the registered entry.
     */
    public void logout() {
        if (account != null) {
            ImageCacheManager.getInstance().remove(account.getStreet());
        }
        account = null;
        ImageCacheManager.getInstance().remove("AccountManager.account");
    }
}

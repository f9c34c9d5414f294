/*
 * Base for the login providers: keeps the listeners to notify, the account being built, the
 * suppressSave flag that blocks storing it, and the Application used for resources.
 */
package com.tencent.common.account.provider;

import android.app.Application;

import com.tencent.common.account.manager.AccountListener;
import com.tencent.common.proto.message.Address;

import java.util.ArrayList;
import java.util.List;

public class LoginProvider {

    protected List<AccountListener> listeners = new ArrayList<AccountListener>();

    protected Address account;

    protected boolean suppressSave;

    protected Application application;

    public LoginProvider(Application application) {
        this.application = application;
    }

    public void addListener(AccountListener listener) {
        // Skips duplicates; the subclasses' login methods add their delegate directly to the list
        // without this check.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * Listeners are called in the order they were added.
     */
    protected void notifyError(String message) {
        for (AccountListener listener : listeners) {
            listener.onErrorMessage(message);
        }
    }

    protected void notifyAccount(Address address) {
        for (AccountListener listener : listeners) {
            listener.onAccountUpdated(address);
        }
    }
}

/*
 * Bridges login providers to AccountManager: each account update a provider reports is forwarded
 * to onLoginSuccess, which flags the address as valid before storing it.
 */
package com.tencent.common.account.manager;

import com.tencent.common.proto.message.Address;

class AccountListenerAdapter implements AccountListener {

    final AccountManager manager;

    AccountListenerAdapter(AccountManager delegate) {
        this.manager = delegate;
    }

    @Override
    public void onAccountUpdated(Address address) {
        manager.onLoginSuccess(address);
    }

    @Override
    public void onErrorMessage(String message) {

    }

    @Override
    public void onErrorCode(int code) {
    }
}

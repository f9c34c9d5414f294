package com.tencent.common.account.manager;

import com.tencent.common.proto.message.Address;

/**
 * Implement this listener to get user account information.
 */
public interface AccountListener {

    void onErrorCode(int code);

    void onAccountUpdated(Address account);

    void onErrorMessage(String message);
}

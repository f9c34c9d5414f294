/*
 * Declares an empty package-private class with no members or behavior.
 */
package com.tencent.common.account.manager;

class AccountStub {
}

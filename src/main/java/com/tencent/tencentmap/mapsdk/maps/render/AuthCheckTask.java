/*
 * Runnable that AuthManager posts on its handler; each time it fires it re-runs checkAuth.
 */
package com.tencent.tencentmap.mapsdk.maps.render;

class AuthCheckTask implements Runnable {
    final AuthManager owner;

    AuthCheckTask(AuthManager authManager) {
        owner = authManager;
    }

    @Override
    public void run() {
        owner.checkAuth();
    }
}

/*
 * Runs AuthManager.fetchAuthResult from doInBackground, then on completion frees the single
 * in-flight request slot and schedules the next auth check on the manager's handler.
 */
package com.tencent.tencentmap.mapsdk.maps.render;

class AuthAsyncTask extends AsyncTaskBase<String, Void, Void> {

    final AuthManager owner;

    AuthAsyncTask(AuthManager authManager) {
        owner = authManager;
    }


    @Override
    protected Void doInBackground(String... params) {
        owner.fetchAuthResult();

        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);

        synchronized (owner.lock) {
            // Releases the slot taken in requestAuth, so a later checkAuth can start a new
            // request.
            owner.pendingCount--;
        }

        owner.handler.removeCallbacks(owner.checkRunnable);
        // Removing first keeps a single pending check queued; it runs after retryDelay ms, 5000 by
        // default.
        owner.handler.postDelayed(owner.checkRunnable, owner.retryDelay);
    }
}

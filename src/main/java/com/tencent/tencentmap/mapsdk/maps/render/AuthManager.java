/*
 * Keeps a once-per-day auth result in BitmapUtil's shared status and date fields and retries until
 * one for today exists. checkAuth sets the status to TRYING when today's result is missing, then
 * requestAuth starts an AuthAsyncTask, using pendingCount so only one is in flight. That task
 * calls fetchAuthResult, which stores SUCCESS or FAIL with today's date, and afterwards posts
 * checkRunnable after retryDelay, so checks repeat until a result for today stops them. pause and
 * stop only block new checks; resume re-enables and checks at once. Status and counter changes
 * happen under lock.
 */
package com.tencent.tencentmap.mapsdk.maps.render;

import android.os.Handler;

import java.util.Calendar;

public class AuthManager {

    private boolean enabled;

    /**
     * Empty array used only as a monitor object for synchronized blocks.
     */
    byte[] lock;

    /**
     * Auth requests in flight; requestAuth keeps it at 0 or 1.
     */
    int pendingCount = 0;
    int retryDelay;
    Handler handler = new Handler();
    Runnable checkRunnable = new AuthCheckTask(this);

    {
        // Checks are enabled from construction and retries wait 5000 ms.
        enabled = true;
        lock = new byte[0];
        retryDelay = 5000;
    }

    public void pause() {
        synchronized (lock) {
            enabled = false;
        }

    }

    public void resume() {
        synchronized (lock) {
            enabled = true;
        }

        checkAuth();
    }

    public void stop() {
        synchronized (lock) {
            enabled = false;
        }
    }

    /**
     * 检测是否在每天进行一次鉴权
     *
     * @return boolean
     */
    private boolean isAuthorizedToday() {
        // True only when a key exists and the stored date equals today; a stored date of all zeros
        // counts as never authorized. Calendar.MONTH is zero-based on both sides, since
        // fetchAuthResult stores the same field.
        boolean authorized = false;

        if (BitmapUtil.getAuthKey() != null) {
            if (BitmapUtil.authYear != 0 || BitmapUtil.authMonth != 0
                    || BitmapUtil.authDay != 0) {
                int year = Calendar.getInstance().get(Calendar.YEAR);
                int month = Calendar.getInstance().get(Calendar.MONTH);
                int day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);

                return year == BitmapUtil.authYear
                        && month == BitmapUtil.authMonth
                        && day == BitmapUtil.authDay;
            }
        }

        return authorized;
    }

    final synchronized void fetchAuthResult() {
        synchronized (lock) {
            // Skips the network call unless checkAuth has marked a request as TRYING.
            if (BitmapUtil.authStatus != AuthStatus.TRYING) {
                return;
            }
        }

        Integer errorCode = new AuthRequest().fetchErrorCode();

        // A null code (fetch or parse failure) leaves the status at TRYING, so the next scheduled
        // check retries; 0 means SUCCESS, any other code FAIL, and both store today's date.
        if (errorCode != null) {
            synchronized (lock) {
                if (errorCode.intValue() == 0) {
                    BitmapUtil.authStatus = AuthStatus.SUCCESS;
                } else {
                    BitmapUtil.authStatus = AuthStatus.FAIL;
                }

                BitmapUtil.authYear = Calendar.getInstance().get(
                        Calendar.YEAR);
                BitmapUtil.authMonth = Calendar.getInstance()
                        .get(Calendar.MONTH);
                BitmapUtil.authDay = Calendar.getInstance().get(
                        Calendar.DAY_OF_MONTH);
            }
        }
    }

    /**
     * Starts a request when checks are enabled and either a request is already TRYING or the
     * stored result is not from today; a result for today ends the retry loop.
     */
    final void checkAuth() {
        synchronized (lock) {
            if (!enabled) {
                return;
            }

            if (BitmapUtil.authStatus != AuthStatus.TRYING) {
                if (isAuthorizedToday()) {
                    return;
                }

                BitmapUtil.authStatus = AuthStatus.TRYING;
            }
        }

        requestAuth();
    }

    /**
     * 进行鉴权连接
     */
    private void requestAuth() {
        // Test and increment share one locked block, so two callers cannot both start a task.
        synchronized (lock) {
            if (pendingCount > 0) {
                return;
            }

            pendingCount++;
        }

        // doInBackground ignores the string argument.
        new AuthAsyncTask(this).execute(new String[]{""});
    }
}

/*
 * Receives the result of an app check request and stores it in the AppCheckManager singleton. It
 * then asks the owning AppCheckService to handle a required update and to show any pending
 * dialogs.
 */
package com.tencent.qqbus.abus.module.appcheck;

import com.tencent.common.protocol.ProfileBundle;

/**
 * Handles the app check response.
 */
class AppCheckMessageHandler extends UpdateRequest {
    final AppCheckService service;

    AppCheckMessageHandler(AppCheckService appCheckService) {
        service = appCheckService;
    }

    @Override
    public void onResult(int reqType, Object obj) {
        // The manual-check flag is set before the payload is inspected, so it is set even when obj
        // is not a ProfileBundle.
        AppCheckManager.getInstance().setManualCheck(true);

        if (obj instanceof ProfileBundle) {
            ProfileBundle profileBundle = (ProfileBundle) obj;

            AppCheckManager.getInstance().applyResponse(profileBundle);

            // process upgrade result 
            if (AppCheckManager.getInstance().isUpdateRequired()) {
                // applyResponse runs first, so isUpdateRequired is judged against the response
                // just received.
                service.handleUpdateResult(profileBundle.getBasic());
            }

            if (profileBundle.getProfile() != null)
                service.showPendingDialogs();
        }
    }
}

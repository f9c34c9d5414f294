/*
 * Forwards an event from the shared search service to the owning PoiSearcher's listener.
 */
package com.tencent.common.data.search;

import com.tencent.common.location.EventListener;

import java.util.ArrayList;

class PoiSearchCallback implements EventListener {
    final PoiSearcher owner;

    PoiSearchCallback(PoiSearcher adaptor) {
        this.owner = adaptor;
    }

    @Override
    public void onEvent(int evt, Object data) {
        // It unregisters itself first, so each registration handles exactly one event, whether it
        // succeeded or failed.
        PoiSearchService.getInstance().removeListener(this);
        // Only event 0 that carries data is passed on.
        if (evt == 0 && data != null) {
            ArrayList pois = (ArrayList) data;
            if (owner.listener != null) {
                owner.listener.onPoiResult(pois);
            }
        }
    }
}

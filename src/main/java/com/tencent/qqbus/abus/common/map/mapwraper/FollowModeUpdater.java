/*
 * Runnable posted to the main thread that picks the locate mode from two axis offsets. When both
 * are under 10 it sets Follow, otherwise Normal; for example, 5 and 3 give Follow, while 12 and 0
 * do not.
 */
package com.tencent.qqbus.abus.common.map.mapwraper;

class FollowModeUpdater implements Runnable {
    final MapFollowController controller;
    final int dx, dy;
    FollowModeUpdater( MapFollowController controller, int dx, int dy ){
        this.controller = controller;
        this.dx = dx;
        this.dy = dy;
    }

    @Override
    public void run() {
        if(dx<10&&dy<10){
            controller.setLocateMode( LocateMode.Follow, null );
        }else{
            controller.setLocateMode(LocateMode.Normal, null);
        }
    }
}

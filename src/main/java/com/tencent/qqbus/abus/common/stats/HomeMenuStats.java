/*
 * Open-menu and edit-followed-station events, numbered A_1_0_11 and A_1_0_12 within the home
 * page's A_1_0_ series.
 */
package com.tencent.qqbus.abus.common.stats;

public final class HomeMenuStats {

    public static final LogEvent homeMenuModifyFollowStation  = LogEvent.create("A_1_0_11", "常用Tab-首页菜单-修改关注站");
    public static final LogEvent homeMenuOpen  = LogEvent.create("A_1_0_12", "常用Tab-首页菜单-打开菜单");

}

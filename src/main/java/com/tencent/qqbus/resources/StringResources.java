/*
 * Gives six names int ids, one each, covering 2131230720 to 2131230725; three are blank finals set
 * in the static block, which assigns error_type_name 2131230723 and error_hint 2131230724.
 */
package com.tencent.qqbus.resources;

/*
 * Array resource ids.
 */

public final class StringResources {
    public static final int fav_options = 2131230720;
    public static final int config_virtualKeyVibePattern;
    public static final int error_hint;
    public static final int error_type_name;
    public static final int error_type_data = 2131230722;
    public static final int provincial_city = 2131230725;

    static {
        config_virtualKeyVibePattern = 2131230721;
        error_hint = 2131230724;
        error_type_name = 2131230723;
    }
}

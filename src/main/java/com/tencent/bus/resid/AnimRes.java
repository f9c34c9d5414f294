/*
 * Holds int constants, one per named animation; each is a compile-time constant that the Java
 * compiler copies into every class that reads it.
 */
package com.tencent.bus.resid;

public final class AnimRes {

	/**
	 * Values rise by one per entry from here through zoom_out, so the thirteen ids fill one
	 * unbroken run from 2130968576 to 2130968588.
	 */
	public static final int fade_in = 2130968576;
	public static final int fade_out = 2130968577;
	public static final int no_anim = 2130968578;
	public static final int slide_in_bottom = 2130968579;
	public static final int slide_in_left = 2130968580;
	public static final int slide_in_right = 2130968581;
	public static final int slide_in_top = 2130968582;
	public static final int slide_out_bottom = 2130968583;
	public static final int slide_out_left = 2130968584;
	public static final int slide_out_right = 2130968585;
	public static final int slide_out_top = 2130968586;
	public static final int zoom_in = 2130968587;
	public static final int zoom_out = 2130968588;
}

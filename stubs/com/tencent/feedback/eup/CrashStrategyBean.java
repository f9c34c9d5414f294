package com.tencent.feedback.eup;

/**
 * Stand-in for the crash-report SDK's (obfuscated) strategy settings. Nothing reads them, so the
 * setters do nothing.
 */
public class CrashStrategyBean {

	public void a(boolean v) {
	}

	public void d(boolean v) {
	}

	public void a(int v) {
	}

	public void b(int v) {
	}

	public void c(int v) {
	}

	public void e(int v) {
	}

	public void f(int v) {
	}

	public void a(String v) {
	}
}

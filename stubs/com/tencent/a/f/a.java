package com.tencent.a.f;

/**
 * Stand-in for the stats SDK's (obfuscated) named counter value: a name and a value.
 */
public class a {

	public final String name;
	public final long value;

	public a(String name, long value) {
		this.name = name;
		this.value = value;
	}

	@Override
	public String toString() {
		return name + "=" + value;
	}
}

/*
 * Android device kinds, each carrying the text reported as device_platform on events.
 */
package com.baijiayun.hubble.sdk.model;

public enum DevicePlatform
{
	AndroidPhone("AndroidPhone"),
	AndroidPad("AndroidPad"),
	AndroidTv("AndroidTv");

	String value;
	DevicePlatform(String value){
		this.value = value;
	}

	public String getValue() {
		return value;
	}
}

/*
 * Plain holder for device details; Message reads version and deviceId from it when building
 * events.
 */
package com.baijiayun.hubble.sdk.model;

public class SystemInfo
{
	public String version;
	public String deviceId;
	public String deviceWidth;
	public String deviceHeight;
	public String Operator;

	@Override
	public String toString() {
		// Prefixed with the hex identity hash so separate instances can be told apart in logs.
		return Integer.toHexString(hashCode()) + "{" +
				"version=" + version +
				"/deviceId=" + deviceId +
				"/deviceWidth=" + deviceWidth +
				"/deviceHeight=" + deviceHeight +
				"/Operator=" + Operator +
				"}";
	}
}

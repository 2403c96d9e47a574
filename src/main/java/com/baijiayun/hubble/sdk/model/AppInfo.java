/*
 * Plain holder for app and user details that Message.setAppInfo copies into each event record.
 */
package com.baijiayun.hubble.sdk.model;

public class AppInfo
{
	public String version;
	public String cityId;
	public String channel;
	public String userId;
	public String longitude;
	public String latitude;
	public String userRole;
	public String type;
	public int environment;
	public String deviceId;
	public DevicePlatform devicePlatform;
}

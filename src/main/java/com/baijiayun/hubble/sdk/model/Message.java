/*
 * Builds one analytics event for the "message" table from app info, custom attributes and an event
 * type. aesString joins these with device details from HubbleStatisticsSDK into flat JSON and
 * returns it encrypted. Equality and hashing depend only on the database id.
 */
package com.baijiayun.hubble.sdk.model;

import android.os.Build;

import com.baijiayun.hubble.sdk.HubbleStatisticsSDK;
import com.baijiayun.hubble.sdk.utils.AESUtil;
import com.baijiayun.plugins.database.annotation.Table;
import com.baijiayun.plugins.model.DBEntity;
import com.google.gson.Gson;

import java.util.HashMap;

@Table(name = "message")
public class Message extends DBEntity
{
	private static Gson gson = new Gson();

	private String mCustomParam;
	private String mEventType;
	private String mDevicePlatform;
	private String mEnvironment;

	private String mAppVersion;
	private String mUserCityId;
	private String mAppChannel;
	private String mUseerId;
	private String mUserLongitude;
	private String mUserLatitude;
	private String mUserRole;

	private String mAppType;
	private long mTime;

	public void setAppInfo(AppInfo appInfo)
	{
		if (appInfo != null)
		{
			mAppVersion = appInfo.version;
			mAppChannel = appInfo.channel;
			mUseerId = appInfo.userId;
			mUserCityId = appInfo.cityId;
			mUserLongitude = appInfo.longitude;
			mUserLatitude = appInfo.latitude;
			mUserRole = appInfo.userRole;
			mAppType = appInfo.type;
			// The int environment is kept as text, so 1 becomes "1", and is sent as app_test.
			mEnvironment = String.valueOf(appInfo.environment);
			mDevicePlatform = appInfo.devicePlatform == null?null:appInfo.devicePlatform.getValue();
		}
		// The time is stamped even when appInfo is null, so every call sets an event time.
		this.mTime = System.currentTimeMillis();
	}

	public void setParam(HashMap<String, String> param)
	{
		// A null map keeps any earlier JSON; otherwise Gson turns {sku_id=7} into {"sku_id":"7"}.
		if (param != null)
		{
			mCustomParam = gson.toJson(param);
		}
	}

	public void setEventType(String eventType)
	{
		this.mEventType = eventType;
	}

	public String aesString()
	{
		// System info may be null, giving an empty device_id and a device_os of just "Android".
		SystemInfo systemInfo = HubbleStatisticsSDK.getSystemInfo();
		StringBuilder sb = new StringBuilder();
		sb.append("{");
		append("event_type", mEventType, sb);
		append("event_time", String.valueOf(mTime), sb);
		append("event_attr", mCustomParam, sb);
		append("device_id", systemInfo != null ? systemInfo.deviceId : null, sb);
		append("device_os", "Android" + (systemInfo != null ? systemInfo.version : ""), sb);
		append("device_platform", mDevicePlatform, sb);
		append("device_model", Build.BRAND + "#" + Build.MODEL, sb);
		append("app_type", mAppType, sb);
		append("app_terminal", "Android", sb);
		append("app_version", mAppVersion, sb);
		append("app_channel", mAppChannel, sb);

		append("app_test", mEnvironment, sb);

		append("user_role", mUserRole, sb);
		append("user_id", mUseerId, sb);
		append("user_city_id", mUserCityId, sb);

		append("user_longitude", mUserLongitude, sb);
		append("user_latitude", mUserLatitude, sb);
		// Each append ends with a comma, so the last one is dropped before closing the object.
		sb.deleteCharAt(sb.length() - 1);
		sb.append("}");
		// The JSON text is encrypted with a fixed key string before being returned.
		return AESUtil.encode("YOUR_AES_KEY_16B", sb.toString());
	}

	@Override public boolean equals(Object o)
	{
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;

		Message message = (Message) o;

		// Equal ids mean equal messages, and hashCode below uses the same id so the two agree.
		return getId() == message.getId();
	}

	@Override public int hashCode()
	{
		return (int) (getId() ^ getId() >>> 32);
	}

	/**
	 * Writes "key":value plus a comma, quoting the value unless it is the same reference as
	 * mCustomParam. For example, event_type "1" gives "event_type":"1",. Null is written as "".
	 */
	private void append(String key, String value, StringBuilder builder)
	{
		String appendKey = "\"" + key + "\"";
		builder.append(appendKey).append(":");
		// the custom parameter is already JSON and is written without quotes
		if (value == null || value != mCustomParam)
		{
			builder.append("\"");
		}
		builder.append(value == null ? "" : value);
		if (value == null || value != mCustomParam)
		{
			builder.append("\"");
		}
		builder.append(",");
	}
}

/*
 * Names of the ways reports can be sent: delay, realTime and wifiRealTime.
 */
package com.baijiayun.hubble.sdk.model;

public enum ReportMode
{
	delay, realTime, wifiRealTime
}

package com.baijiayun.hubble.sdk.model;

/**
 * @see LogLevel#debug: Fine-grained informational event that is most useful to debug an hubble.<br>
 * @see LogLevel#info: Informational messages that highlight the progress of the hubble.<br>
 * @see LogLevel#error: Error events that might still allow the hubble to continue running.<br>
 * @see LogLevel#off: Turn off logging.
 *
 */
public enum LogLevel
{
	debug(1), info(2), error(3), off(4);
	int level;
	LogLevel(int level){
		this.level = level;
	}
	public int getValue(){
		return level;
	}
}

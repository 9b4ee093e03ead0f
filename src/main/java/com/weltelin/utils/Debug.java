/*
 * Maps a DebugLevel to an Android log priority (LOW to INFO, HIGH to DEBUG, FLOOD to VERBOSE) and
 * writes "where message" under Constants.APP_TAG.
 */
package com.weltelin.utils;

import android.util.Log;

public class Debug
{
	/**
	 * LOW is for the rare, important steps and FLOOD for the most detailed ones, so a log filtered
	 * by priority shows the LOW messages first.
	 */
	public enum DebugLevel
	{
		LOW,
		HIGH,
		FLOOD
	}

	public static void Log(String where, DebugLevel level, String message)
	{
		int priority = level == DebugLevel.LOW ? Log.INFO : level == DebugLevel.HIGH ? Log.DEBUG : Log.VERBOSE;
		Log.println(priority, Constants.APP_TAG, where + " " + message);
	}
}

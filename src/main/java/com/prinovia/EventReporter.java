/*
 * Forwards game events to PluginDispatcher using the application held by SdkLauncher. One
 * particular event name is sent with four SdkHelper config values as parameters, and any other
 * name is sent without parameters. The map variants convert or pass through caller parameters.
 * Each failure is printed and swallowed, so callers never see an exception from these helpers.
 */
package com.prinovia;

import sdk.util.text.codec.strings.StringDecoder;
import codec.strings.StringDecoder2;
import app.analytics.SdkLauncher;

import android.text.TextUtils;

import com.module.dispatch.PluginDispatcher;
import com.pynupt.SdkHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * 事件工具
 */
public final class EventReporter {

	// 是否可用
	private static boolean enabled;

	/**
	 * All members are static, so the class is never instantiated.
	 */
	private EventReporter() {
	}

	/**
	 * 获取当前可用状态
	 */
	public static void checkEnabled() {
		boolean enabled = EventReporter.enabled;
	}

	/**
	 * 只使用事件
	 *
	 * @param eventName  事件名
	 */
	public static void reportEvent(final String eventName) {
		HashMap<String, String> map;
		try {
			// Any name other than the one decoded here goes out bare, with no parameter map.
			if ( !TextUtils.equals( eventName, StringDecoder2.decryptString( new byte[]{}, 248 ) ) ) {
				PluginDispatcher.getInstance().event( SdkLauncher.getInstance().getApplication(), eventName );
				return;
			}
			map = new HashMap<>();
		} catch ( Throwable e ) {
			// 不影响游戏 不崩溃
			e.printStackTrace();
			return;
		}

		// Each entry is added in its own try block, so the first config lookup that throws aborts
		// the whole event. The event is dispatched only if all four lookups succeed.
		String key1 = StringDecoder2.decryptString( new byte[]{}, 205 );
		try {
			map.put( key1, SdkHelper.getConfigValue( StringDecoder.decryptString( new byte[]{}, 9 ) ) );
		} catch ( Throwable e ) {
			e.printStackTrace();
			return;
		}

		String key2 = StringDecoder2.decryptString( new byte[]{}, 88 );
		try {
			map.put( key2, SdkHelper.getConfigValue( StringDecoder2.decryptString( new byte[]{}, 117 ) ) );
		} catch ( Throwable e ) {
			e.printStackTrace();
			return;
		}

		String key3 = StringDecoder.decryptString( new byte[]{}, 24 );
		try {
			map.put( key3, SdkHelper.getConfigValue( StringDecoder2.decryptString( new byte[]{}, 3 ) ) );
		} catch ( Throwable e ) {
			e.printStackTrace();
			return;
		}

		String key4 = StringDecoder2.decryptString( new byte[]{}, 117 );
		try {
			map.put( key4, SdkHelper.getConfigValue( StringDecoder.decryptString( new byte[]{}, 251 ) ) );

			// The dispatch sits inside the fourth try, so it runs only after all four values are
			// in the map.
			PluginDispatcher.getInstance().event( SdkLauncher.getInstance().getApplication(), eventName, map );
		} catch ( Throwable e ) {
			e.printStackTrace();
		}
	}

	/**
	 * 使用事件，值
	 *
	 * @param eventName  事件名
	 * @param params  参数
	 */
	public static void reportEventWithParams(final String eventName, final Map<String, Object> params) {
		try {
			HashMap<String, String> map = new HashMap<>();
			// A null params map still dispatches the event, with an empty map.
			if ( params != null ) {
				for ( String key : params.keySet() ) {
					Object value = params.get( key );
					// String concatenation turns null values into "null" instead of skipping them,
					// so {level=3, tag=null} becomes {level="3", tag="null"}.
					map.put( key, "" + value );
				}
			}

			PluginDispatcher.getInstance().event( SdkLauncher.getInstance().getApplication(), eventName, map );
		} catch ( Throwable e ) {
			// 不影响游戏 不崩溃
			e.printStackTrace();
		}
	}

	/**
	 * 使用事件，值
	 *
	 * @param eventName  事件名
	 * @param params  参数
	 */
	public static void reportEventWithStringMap(final String eventName, final HashMap<String, String> params) {
		try {
			// The caller's map, null included, is passed straight through with no conversion or
			// copy made here.
			PluginDispatcher.getInstance().event( SdkLauncher.getInstance().getApplication(), eventName, params );
		} catch ( Throwable e ) {
			// 不影响游戏 不崩溃
			e.printStackTrace();
		}
	}
}

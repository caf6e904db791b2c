/*
 * Saves and reads two integer settings, a rate value and an auto refresh option. Each lives in its
 * own private SharedPreferences file under its own entry name. Each getter returns a fixed default
 * until the matching save has run.
 */
package com.braledor.t20;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefStore {
	private static final String KEY_RATE="key_buypro";
	private static final String NAME_RATE = "name_buypro";
	
	private static final String KEY_REFRESH="key_cric";
	private static final String NAME_REFRESH = "name_cric";
	
	//to store rate value
	public static boolean saveRate(int iRate,Context context){
		SharedPreferences.Editor editor = context.getSharedPreferences(KEY_RATE, Context.MODE_PRIVATE).edit();
		editor.putInt(NAME_RATE, iRate);
		// commit writes synchronously and returns whether the value reached storage, and the
		// caller gets that result.
		return editor.commit();
	}
	
	
	public static int getRate(Context context){
		SharedPreferences pref = context.getSharedPreferences(KEY_RATE, Context.MODE_PRIVATE);
		// Returns 0 until saveRate has stored a value.
		return pref.getInt(NAME_RATE, 0);

	}
	
	//to store auto refresh option
	public static boolean saveRefresh(int iRefresh,Context context){
		SharedPreferences.Editor editor = context.getSharedPreferences(KEY_REFRESH, Context.MODE_PRIVATE).edit();
		editor.putInt(NAME_REFRESH, iRefresh);
		return editor.commit();
	}
	
	public static int getRefresh(Context context){
		SharedPreferences pref = context.getSharedPreferences(KEY_REFRESH, Context.MODE_PRIVATE);
		// Returns -1 when nothing has been saved, so an unset refresh option differs from a stored
		// 0.
		return pref.getInt(NAME_REFRESH, -1);

	}
}

/*
 * Wraps one SharedPreferences instance in static methods, so game code can read and write
 * booleans, ints and longs without holding a Context. setSharedPreferences must be called before
 * any other method, since each of them uses the static field directly. Each put opens its own
 * editor and commits it.
 */
package pl.alririx.bunny.model;

import android.content.SharedPreferences;

/**
 * Static access to the application's SharedPreferences; each put is committed at once.
 */
public class SharedPreferencesFacade {

	private static SharedPreferences sharedPreferences;

	public static void setSharedPreferences(SharedPreferences sharedPreferences) {
		SharedPreferencesFacade.sharedPreferences = sharedPreferences;
	}

	public static boolean contains(String key) {
		return sharedPreferences.contains(key);
	}

	public static boolean getBoolean(String key, boolean defValue) {
		return sharedPreferences.getBoolean(key, defValue);
	}

	public static void putBoolean(String key, boolean value) {
		// commit writes synchronously before returning; several puts in a row make several
		// separate writes.
		sharedPreferences.edit().putBoolean(key, value).commit();
	}

	public static int getInt(String key, int defValue) {
		return sharedPreferences.getInt(key, defValue);
	}

	public static void putInt(String key, int value) {
		sharedPreferences.edit().putInt(key, value).commit();
	}

	public static long getLong(String key, long defValue) {
		return sharedPreferences.getLong(key, defValue);
	}

	public static void putLong(String key, long value) {
		sharedPreferences.edit().putLong(key, value).commit();
	}
}

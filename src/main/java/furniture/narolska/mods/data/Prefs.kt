/*
 * Wraps Android SharedPreferences for reading and writing boolean and string values by key, using
 * one private preferences file unless another name is passed. The key constants here are shared by
 * readers and writers across the app. Reads fall back to a default when the key is absent, and
 * writes choose between apply and commit.
 */
package furniture.narolska.mods.data

import android.content.Context

object Prefs {

	private const val DEFAULT_PREFS_NAME = "DEFAULT_PREFS_NAME"

	/**
	 * The constant name and the stored key string differ, so callers must use the constant, never
	 * a literal of its name.
	 */
	const val IS_FIRST_LAUNCH = "IS_FIRST_RUN"
	const val IS_SUBSCRIBED = "IS_SUBSCRIBED"
	const val SUBSCRIPTION_TITLE = "SUBSCRIPTION_TITLE"
	const val SUBSCRIPTION_DESCRIPTION = "SUBSCRIPTION_DESCRIPTION"
	const val SUBSCRIPTION_TERMS = "SUBSCRIPTION_TERMS"

	fun readBoolean(
		context: Context,
		key: String?,
		defaultValue: Boolean = false,
		prefsName: String = DEFAULT_PREFS_NAME
	): Boolean {
		val preferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE)
		return preferences.getBoolean(key, defaultValue)
	}

	fun readString(
		context: Context,
		key: String?,
		defaultValue: String = "",
		prefsName: String = DEFAULT_PREFS_NAME
	): String? {
		val preferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE)
		return preferences.getString(key, defaultValue)
	}

	fun write(
		context: Context,
		key: String,
		value: Boolean,
		async: Boolean = true,
		prefsName: String = DEFAULT_PREFS_NAME
	) {
		with(context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit()) {
			putBoolean(key, value)
			// apply updates the in-memory values at once and saves to disk in the background.
			// commit saves on the calling thread, and its success result is discarded here.
			if (async) {
				apply()
			} else {
				commit()
			}
		}
	}

	fun write(
		context: Context,
		key: String,
		value: String,
		async: Boolean = true,
		prefsName: String = DEFAULT_PREFS_NAME
	) {
		with(context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit()) {
			putString(key, value)
			if (async) {
				apply()
			} else {
				commit()
			}
		}
	}
}

package tw.com.belsanex.www.chmer.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Every instance works on the same preferences file of the application, so a value written on
 * one screen is read on every other.
 */
public class SharedPreferencesUtil {

    private static final String PREF_NAME = "chmer_pref";
    private SharedPreferences sharedPreferences;

    public SharedPreferencesUtil(Context context) {
        sharedPreferences = context.getApplicationContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Returns null when the key was never written.
     */
    public String getString(String key) {
        return sharedPreferences.getString(key, null);
    }

    /**
     * A null value is stored as is and reads back as null.
     */
    public void putString(String key, String value) {
        sharedPreferences.edit().putString(key, value).apply();
    }

    /**
     * Returns 0 when the key was never written.
     */
    public int getInt(String key) {
        return sharedPreferences.getInt(key, 0);
    }

    public void putInt(String key, int value) {
        sharedPreferences.edit().putInt(key, value).apply();
    }

    public void putBoolean(String key, boolean value) {
        sharedPreferences.edit().putBoolean(key, value).apply();
    }
}

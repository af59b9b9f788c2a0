/*
 * Reads and writes string settings in a named SharedPreferences file taken from
 * SketchApplication.instance, with both methods sharing one static prefs reference.
 */
package com.evrovik.pspgamesdownload;

import android.content.Context;
import android.content.SharedPreferences;

public class SettingsStore {
    public static String PREFS_NAME = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static SharedPreferences prefs = null;

    static {
        StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    /**
     * Settings are stored as strings and parsed here. Non-numeric text or a non-string value under
     * the key returns 0. Example: a stored 12 gives 12, and abc gives 0.
     */
    public static int getIntSetting(String key, Context context) {
    	prefs = SketchApplication.instance.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    	try {
    		String value = prefs.getString(key, StringDecoder.decode(new byte[]{}, new byte[]{}));
    		return Integer.parseInt(value);
    	} catch (Exception e) {
    		return 0;
    	}
    }
    
    public static void putStringSetting(String key, String value, Context context) {
    	// Loaded only when still null; getIntSetting reassigns it on every call.
    	if(prefs == null)
    		prefs = SketchApplication.instance.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);

    	SharedPreferences.Editor prefsPrivateEditor = prefs.edit();
    	prefsPrivateEditor.putString(key, value);
    	prefsPrivateEditor.commit();
    	StringDecoder.decode(new byte[]{}, new byte[]{});
    	String message = StringDecoder.decode(new byte[]{}, new byte[]{}) + value;
    }
}

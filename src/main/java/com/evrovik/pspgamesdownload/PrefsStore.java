/*
 * Persists an on/off flag and a counter in one private SharedPreferences file, reached through a
 * lazily created singleton. The flag reads true until setEnabled stores a value. The counter reads
 * 0 until it is incremented, and again after resetCount removes it. Every write uses commit, so it
 * reaches storage before the method returns.
 */
package com.evrovik.pspgamesdownload;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsStore {

    private static final String FLAG_KEY = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String COUNT_KEY = StringDecoder.decode(new byte[]{}, new byte[]{});

    private SharedPreferences prefs;

    private static PrefsStore instance;

    private PrefsStore(Context ctx){
        prefs = ctx.getSharedPreferences(
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                Context.MODE_PRIVATE
        );
    }

    /**
     * The first Context passed fixes which preferences are used, and later contexts are ignored.
     */
    public static PrefsStore getInstance(Context ctx){
        if(instance == null) instance = new PrefsStore(ctx);
        return instance;
    }

    public boolean isEnabled(){
        return prefs.getBoolean(FLAG_KEY, true);
    }

    public int getCount(){
        return prefs.getInt(COUNT_KEY, 0);
    }

    /**
     * Example: a stored 4 becomes 5, and a missing count becomes 1.
     */
    public void incrementCount(){
        int current = getCount();
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(COUNT_KEY, current + 1);
        editor.commit();
    }

    public void resetCount(){
        SharedPreferences.Editor editor = prefs.edit();
        editor.remove(COUNT_KEY);
        editor.commit();
    }

    public void setEnabled(boolean value){
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(FLAG_KEY, value);
        editor.commit();
    }

}

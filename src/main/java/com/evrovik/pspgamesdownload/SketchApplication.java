/*
 * Stores the running Application in a static field so code elsewhere can reach it.
 */
package com.evrovik.pspgamesdownload;

import android.app.Application;

public class SketchApplication extends Application {
	
	public static SketchApplication instance;
	@Override public void onCreate() {
		instance = this;
		super.onCreate();
	}
	
}

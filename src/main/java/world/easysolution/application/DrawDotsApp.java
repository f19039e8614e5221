/*
 * Builds one SoundControl when the application process starts and keeps it in a public static
 * field.
 */
package world.easysolution.application;

import android.app.Application;

import world.easysolution.drawdots.SoundControl;

public class DrawDotsApp extends Application {

	public static SoundControl soundControl;

	@Override
	public void onCreate() {
		soundControl = new SoundControl(this);
		super.onCreate();

	}

}

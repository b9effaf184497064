package com.ralnonor.lwp.music_flow_free;

import lib.gl.wallpaper.service.GlEngine;

import android.content.Intent;
import android.view.SurfaceHolder;

/**
 * Engine that returns to the home screen and flags the settings to be
 * launched once its surface is created.
 */
class LauncherEngine extends GlEngine {

	/**
	 * The wallpaper service
	 */
	final WallpaperService service;

	/**
	 * Creates the engine for the given service.
	 * 
	 * @param service
	 *            The service
	 */
	public LauncherEngine(WallpaperService service) {
		super(service);

		// Set the service reference
		this.service = service;

		// Set the renderer
		this.setRenderer(this.service.emptyRenderer);

		// Set the render mode
		this.setRenderMode(0);
	}


	@Override
	public void onSurfaceCreated(SurfaceHolder holder) {
		super.onSurfaceCreated(holder);
		Intent homeIntent = new Intent(Intent.ACTION_MAIN);
		homeIntent.addCategory(Intent.CATEGORY_HOME);
		homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// The new-task flag is needed to start an activity from a service.
		this.service.startActivity(homeIntent);
		// The scene renderer reads this flag and opens the settings once.
		service.prefsEditor.putBoolean("launchSettings", true);
        service.prefsEditor.commit();
	}

}

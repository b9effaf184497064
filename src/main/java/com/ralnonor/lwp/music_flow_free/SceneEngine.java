package com.ralnonor.lwp.music_flow_free;

import lib.gl.wallpaper.service.GlEngine;

/**
 * Engine that draws the scene and pans its camera as the home screen scrolls.
 */
class SceneEngine extends GlEngine {

	/**
	 * The wallpaper service
	 */
	final WallpaperService service;

	/**
	 * The renderer the service made for this engine
	 */
	final SceneRenderer sceneRenderer;

	/**
	 * Creates the engine for the given service.
	 * 
	 * @param service
	 *            The service
	 */
	public SceneEngine(WallpaperService service) {
		super(service);

		// Set the service reference
		this.service = service;

		// Keep the renderer current at creation, as the service replaces its field later
		this.sceneRenderer = this.service.sceneRenderer;
		this.setRenderer(this.sceneRenderer);

		// Render continuously
		this.setRenderMode(1);
	}

	@Override
	public void onOffsetsChanged(float xOffset, float yOffset, float xOffsetStep, float yOffsetStep, int xPixelOffset,
			int yPixelOffset) {
		// Only the horizontal offset and its step reach the renderer. The vertical and pixel
		// offsets are dropped, and a step of 0 is passed on unchanged.
		this.sceneRenderer.setScrollPosition(xOffset, xOffsetStep);
	}

}

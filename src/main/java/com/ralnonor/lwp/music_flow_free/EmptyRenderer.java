/*
 * Implements every renderer callback as an empty method, so an engine using it draws nothing;
 * LauncherEngine installs the instance held by the service.
 */
package com.ralnonor.lwp.music_flow_free;

import lib.gl.wallpaper.service.GlRenderer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class EmptyRenderer implements GlRenderer {

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {}

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {}

    @Override
    public void onDrawFrame(GL10 gl) {}
}

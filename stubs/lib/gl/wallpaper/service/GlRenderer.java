// Stand-in for the GL wallpaper library, written from this project's callers: the renderer
// callbacks a GL thread would make.
package lib.gl.wallpaper.service;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public interface GlRenderer {
    void onSurfaceCreated(GL10 gl, EGLConfig config);

    void onSurfaceChanged(GL10 gl, int width, int height);

    void onDrawFrame(GL10 gl);
}

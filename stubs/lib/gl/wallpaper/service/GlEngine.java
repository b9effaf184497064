// Stand-in for the GL wallpaper library, written from this project's callers. There is no GL
// here: the renderer gets a null GL10 and EGLConfig, and frames run on the main looper (about
// 60 a second) instead of a GL thread.
package lib.gl.wallpaper.service;

import android.os.Handler;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

public class GlEngine extends WallpaperService.Engine {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable frame = this::drawFrame;
    private GlRenderer renderer;
    // 0 draws once per surface change, 1 draws continuously while visible
    private int renderMode = 1;
    private boolean hasSurface, visible;

    public GlEngine(WallpaperService service) {
        service.super();
    }

    public void setRenderer(GlRenderer renderer) {
        this.renderer = renderer;
    }

    public void setRenderMode(int renderMode) {
        this.renderMode = renderMode;
    }

    @Override
    public void onSurfaceCreated(SurfaceHolder holder) {
        super.onSurfaceCreated(holder);
        hasSurface = true;
        renderer.onSurfaceCreated(null, null);
    }

    @Override
    public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        super.onSurfaceChanged(holder, format, width, height);
        renderer.onSurfaceChanged(null, width, height);
        handler.post(frame);
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        super.onVisibilityChanged(visible);
        this.visible = visible;
        if (visible && renderMode == 1) handler.post(frame);
    }

    @Override
    public void onSurfaceDestroyed(SurfaceHolder holder) {
        hasSurface = false;
        handler.removeCallbacks(frame);
        super.onSurfaceDestroyed(holder);
    }

    private void drawFrame() {
        handler.removeCallbacks(frame);
        if (!hasSurface) return;
        renderer.onDrawFrame(null);
        if (renderMode == 1 && visible) handler.postDelayed(frame, 16);
    }
}

// Stand-in for the GL wallpaper library, written from this project's callers: the service base.
package lib.gl.wallpaper.service;

import android.service.wallpaper.WallpaperService;

public abstract class GlWallpaperBase extends WallpaperService {
}

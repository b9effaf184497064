/*
 * Checks the wallpaper's declared metadata and its raw textures through the app's resources. The
 * first test makes the wallpaper active through WallpaperHost so that WallpaperManager reports its
 * info. The second decodes every raw resource whose name does not start with obj_ as an image.
 */
package com.ralnonor.lwp.music_flow_free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {
    @Test
    public void wallpaperInfoNamesPackageAndSettings() {
        WallpaperHost.setActive();
        WallpaperInfo info = WallpaperManager.getInstance(WallpaperHost.app()).getWallpaperInfo();
        assertEquals(WallpaperHost.app().getString(R.string.package_name), info.getPackageName());
        assertEquals(Preferences.class.getName(), info.getSettingsActivity());
    }

    @Test
    public void everyTextureShowsItsOwnShapeAndColour() throws Exception {
        Resources res = WallpaperHost.app().getResources();
        Set<Integer> centres = new HashSet<>();
        for (Field f : R.raw.class.getFields()) {
            if (!f.getName().startsWith("obj_")) {
                Bitmap b = BitmapFactory.decodeStream(res.openRawResource(f.getInt(null)));
                // Pixel (16,16) stands for the centre and (0,0) for the corner. They must differ,
                // and no two textures may share a centre colour.
                int centre = b.getPixel(16, 16);
                assertNotEquals(f.getName(), b.getPixel(0, 0), centre);
                assertTrue(f.getName() + " centre colour repeats", centres.add(centre));
            }
        }
        // add returns false on a repeat, so a final size of 30 means 30 textures with distinct
        // centres were checked.
        assertEquals(30, centres.size());
    }
}

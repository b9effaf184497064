package com.ralnonor.lwp.music_flow_free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.game.scene.ObjLoader;
import com.game.scene.WorldObject;

import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {
    @Test
    public void wallpaperInfoNamesPackageAndSettings() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions("android.permission.SET_WALLPAPER_COMPONENT");
        WallpaperManager wm = WallpaperManager.getInstance(app);
        wm.setWallpaperComponent(new ComponentName(app, WallpaperService.class));
        WallpaperInfo info = wm.getWallpaperInfo();
        assertEquals(app.getString(R.string.package_name), info.getPackageName());
        assertEquals(Preferences.class.getName(), info.getSettingsActivity());
    }

    @Test
    public void everyRawResourceLoads() throws Exception {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        Set<Integer> centres = new HashSet<>();
        for (Field f : R.raw.class.getFields()) {
            int id = f.getInt(null);
            String name = f.getName();
            if (name.startsWith("obj_")) {
                WorldObject o = ObjLoader.load(res.openRawResource(id), 1f)[0];
                assertTrue(name, o.getPolygonData().polygonCount > 0);
            } else {
                Bitmap b = BitmapFactory.decodeStream(res.openRawResource(id));
                int centre = b.getPixel(16, 16);
                assertNotEquals(name, b.getPixel(0, 0), centre);
                assertTrue(name + " centre colour repeats", centres.add(centre));
            }
        }
        assertEquals(46, R.raw.class.getFields().length);
    }
}

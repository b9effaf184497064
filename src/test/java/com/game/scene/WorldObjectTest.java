/*
 * Checks WorldObject's guards by building objects directly or from a small OBJ cube. It then reads
 * back counts, fields and Logger.lastMessage. Logger, TextureManager and Renderer.lastFrame are
 * static, so each message assertion follows directly after the call that should log it.
 */
package com.game.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules of WorldObject, run through the scene and renderer the wallpaper uses. */
@RunWith(RobolectricTestRunner.class)
public class WorldObjectTest {

    /**
     * Read five values at a time as x, y, z, u, v, the corners are (0,0,0), (1,0,0) and (x3,1,0),
     * which is non-degenerate for any x3. The result is what addPolygon returns for it.
     */
    static int triangle(WorldObject o, float x3) {
        return o.addPolygon(0, 0, 0, 0, 0, 1, 0, 0, 1, 0, x3, 1, 0, 0, 1, 0);
    }

    /**
     * The cube has 8 corners and 6 four-sided faces at scale 1. The culling test expects 12
     * polygons from it, two triangles per face.
     */
    static WorldObject cube(String name) {
        String obj = "o " + name + "\nv -1 -1 -1\nv 1 -1 -1\nv -1 1 -1\nv 1 1 -1\nv -1 -1 1\nv 1 -1 1\nv -1 1 1\nv 1 1 1\n"
                + "f 1 3 4 2\nf 5 6 8 7\nf 1 2 6 5\nf 3 7 8 4\nf 1 5 7 3\nf 2 4 8 6\n";
        return ObjLoader.load(new ByteArrayInputStream(obj.getBytes()), 1f)[0];
    }

    @Test
    public void collapsedTriangleIsNotCounted() {
        WorldObject o = new WorldObject(2);
        // The first two corners are both (0,0,0), so addPolygon returns -1 and stores nothing. The
        // next triangle therefore still gets index 0, and the count is 1.
        assertEquals(-1, o.addPolygon(0, 0, 0, 0, 0, 0, 0, 0, 1, 0, 1, 1, 0, 0, 1, 0));
        assertEquals(0, triangle(o, 0));
        assertEquals(1, o.polygonData.polygonCount);
    }

    @Test
    public void objectWithoutPolygonsHasNoMesh() {
        // create() gives an object with no polygons, while a loaded cube has some.
        assertFalse(WorldObject.create().hasMesh());
        assertTrue(cube("box").hasMesh());
    }

    @Test
    public void objectTooLargeIsRefused() {
        WorldObject o = new WorldObject(1);
        triangle(o, 0);
        // With room for one polygon, the second add returns 0 and logs the too-large message, and
        // the count stays at 1.
        assertEquals(0, triangle(o, 5));
        assertEquals(1, o.polygonData.polygonCount);
        assertEquals("Polygon index out of range - object is too large!", Logger.lastMessage);
    }

    @Test
    public void colorOutOfRangeKeepsTheOldChannels() throws Exception {
        WorldObject o = new WorldObject(1);
        o.setColor(new RGBColor(10, 20, 30));
        RGBColor bad = new RGBColor(300, 0, 0);
        // A channel of 300 makes setColor keep the given RGBColor object but leave the private
        // colorR, colorG and colorB at 10, 20 and 30. These fields are read below through
        // reflection.
        o.setColor(bad);
        assertEquals("Color values need to be in the range of [0..255]!", Logger.lastMessage);
        assertSame(bad, o.getColor());
        for (String[] channel : new String[][] {{"colorR", "10"}, {"colorG", "20"}, {"colorB", "30"}}) {
            java.lang.reflect.Field f = WorldObject.class.getDeclaredField(channel[0]);
            f.setAccessible(true);
            assertEquals(Integer.parseInt(channel[1]), f.getInt(o));
        }
    }

    @Test
    public void duplicateNameInTheSceneIsRefused() {
        Scene scene = new Scene();
        WorldObject a = cube("first"), b = cube("second");
        scene.add(a);
        scene.add(b);
        // A name already used in the scene is refused and logged, so b stays 'second'. A free name
        // is then accepted, and the scene finds b under it.
        b.setName("first");
        assertEquals("second", b.getName());
        assertEquals("Object with name 'first' already exists!", Logger.lastMessage);
        b.setName("third");
        assertSame(b, scene.getObject("third"));
    }

    @Test
    public void unknownTextureLeavesThePolygons() {
        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        // Registers a 4x4 PNG under 'known' so that one texture id exists before the unregistered
        // name is tried.
        TextureManager.getInstance().replace("known", new Texture(new ByteArrayInputStream(png.toByteArray())));
        int known = TextureManager.getInstance().getTextureId("known");
        WorldObject o = cube("box");
        o.setTexture("known");
        o.setTexture("unknown");
        assertEquals("Tried to set an undefined texture as default!", Logger.lastMessage);
        // After the failed call, every polygon still carries the known texture's id.
        for (int id : o.textureIds) {
            assertEquals(known, id);
        }
    }

    @Test
    public void objectBehindTheCameraIsCulled() {
        Scene scene = new Scene();
        WorldObject front = cube("front"), behind = cube("behind");
        behind.setOrigin(new Vector3(0, 0, -20));
        scene.add(front);
        scene.add(behind);
        // With the camera 9 units before its target, the cube at the origin is ahead and the one
        // moved to z = -20 is behind the eye.
        scene.getCamera().setOffset(0, 0, -9);
        Renderer renderer = new Renderer(null, 480, 800);
        // prepare, render and flush run in this order to fill Renderer.lastFrame.
        scene.prepare(renderer);
        scene.render(renderer);
        renderer.flush();
        // addToVisList is true for the culled object and false for the visible one, and the frame
        // lists only 'front' with its 12 triangles.
        assertTrue(behind.addToVisList(renderer));
        assertFalse(front.addToVisList(renderer));
        assertTrue(Renderer.lastFrame, Renderer.lastFrame.contains("\n  front polygons 12 "));
        assertFalse(Renderer.lastFrame, Renderer.lastFrame.contains("behind"));
    }
}

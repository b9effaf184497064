package com.game.scene.util;

import static org.junit.Assert.assertArrayEquals;

import com.game.scene.Vector3;

import org.junit.Test;

/** The quad's buffer takes its four points and copies them into the polygon. */
public class QuadBufferTest {

    @Test
    public void setPointsFillsThePolygon() {
        Vector3[] corners = {new Vector3(), new Vector3(), new Vector3(), new Vector3()};
        QuadBuffer buffer = new QuadBuffer();
        buffer.setPoints(corners[0], corners[1], corners[2], corners[3]);
        // All four corners are equal zero vectors, so only the count of points is really checked.
        buffer.updatePoints();
        assertArrayEquals(corners, buffer.getPoints());
    }
}

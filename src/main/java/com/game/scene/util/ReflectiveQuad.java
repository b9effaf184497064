package com.game.scene.util;

import com.game.scene.Geometry;
import com.game.scene.Matrix;
import com.game.scene.WorldObject;
import com.game.scene.ObjectExtension;
import com.game.scene.Vector3;
import com.game.scene.Texture;
import com.game.scene.TextureInfo;
import com.game.scene.TextureManager;
import com.game.scene.Scene;
import com.game.scene.CameraRig;
import com.game.scene.Renderer;

import java.io.Serializable;

/**
 * A quad placed in the scene at given screen coordinates, with optional
 * remapping of its texture coordinates and an optional reflection.
 */
public class ReflectiveQuad implements Serializable {
	/**
	 * Scene to set this quad in
	 */
	private Scene scene = null;

	/**
	 * Node for the quad
	 */
	private WorldObject mesh = null;

	/**
	 * A lightweight mesh for rendering the polygon
	 */
	private QuadBuffer buffer = null;

	/**
	 * Whether this quad has been disposed
	 */
	private boolean disposed = false;

	/**
	 * The corner vertices of the quad
	 */
	private Vector3 pointA, pointB, pointC, pointD;

	/**
	 * Offset from the camera for the mesh
	 */
	private Vector3 offsetVector = null;

	/**
	 * Matrix transform for the mesh's transform
	 */
	private Matrix matrix;

	/**
	 * Texture region and screen corners of the quad
	 */
	private int minX, minY, startX, startY, endX, endY, maxX, maxY;

	/**
	 * Depth passed to the projection, and offset used for the reflection
	 * transform
	 */
	private float depth, offset;

	/**
	 * Flag which controls whether the UVs on the mesh are remapped
	 */
	private boolean mirrorTexture;

	/**
	 * Whether the reflection is drawn
	 */
	private boolean drawReflection;

	private static int instances = 0;

	/**
	 * Disposes of this quad
	 */
	public synchronized void dispose() {
		// Repeated calls, including the one from finalize after an explicit dispose, do nothing.
		if (!this.disposed) {
			// The dispose flag
			this.disposed = true;

			// Remove ourselves
			this.scene.remove(this.mesh);
			// Clears the user data before dropping the reference so the node no longer points back
			// at anything from this quad.
			this.mesh.setUserData(null);
			this.scene = null;
			this.mesh = null;
			this.buffer = null;

		}
	}

	/**
	 * Updates and places the quad for the given renderer.
	 * 
	 * @param renderer
	 *            The renderer to use
	 */
	public void draw(Renderer renderer) {
		// The disposed flag is checked before the mesh is read, so a call after dispose is skipped.
		if (!this.disposed && this.mesh.isEnabled()) {
			// Remap the texture coordinates of both triangles
			if (this.mirrorTexture) {
				// Get the texture coordinates of the mesh
				final ObjectExtension coords = this.mesh.getExtension();

				// Get the texture of the first triangle
				final int textureId = coords.get(0);
				final Texture texture = TextureManager.getInstance().getTexture(textureId);

				// UVs are pixel extents divided by the texture size; for a 256 wide texture with
				// minX 64 and maxX 192, u runs from 0.25 to 0.75.
				// Calculate UV coordinates
				final float x0 = this.minX / (float) texture.getWidth();
				final float y0 = this.minY / (float) texture.getHeight();
				final float x1 = this.maxX / (float) texture.getWidth();
				final float y1 = this.maxY / (float) texture.getHeight();

				// Both triangles share the corners (x0,y1) and (x1,y0), so together they cover the
				// rectangle from (x0,y0) to (x1,y1).
				coords.set(0, new TextureInfo(textureId, x0, y0, x0, y1, x1, y0));
				coords.set(1, new TextureInfo(textureId, x0, y1, x1, y1, x1, y0));
			}

			// Compute the coordinates for the quad in world coordinates
			final CameraRig camera = this.scene.getCamera();
			// The four corners are projected in the order base, top, far corner, width, and that
			// order is changed at setPoints.
			final Vector3 baseCorner = Geometry.project(camera, renderer, this.startX, this.startY, this.depth, this.pointA);
			final Vector3 topCorner = Geometry.project(camera, renderer, this.startX, this.endY, this.depth, this.pointB);
			final Vector3 farCorner = Geometry.project(camera, renderer, this.endX, this.endY, this.depth, this.pointC);
			final Vector3 widthCorner = Geometry.project(camera, renderer, this.endX, this.startY, this.depth, this.pointD);

			// Grab the matrix of the camera
			final Matrix cameraMatrix = camera.getMatrix();

			// Compute the offset in world coordinates
			Vector3 worldOffset = camera.toWorld(this.offsetVector);
			// The offset is placed in world space and then by the camera matrix before being
			// added, so every corner gets the same shift.
			worldOffset.transform(cameraMatrix);

			// Translate the points to the correct offset
			baseCorner.add(worldOffset);
			topCorner.add(worldOffset);
			farCorner.add(worldOffset);
			widthCorner.add(worldOffset);

			// Transform the coordinates by the matrix and store
			Matrix mtx = cameraMatrix.multiply(this.matrix);
			// The same combined matrix goes to all four corners and, copied, to the reflection
			// transform, which keeps them in step.
			baseCorner.transform(mtx);
			topCorner.transform(mtx);
			farCorner.transform(mtx);
			widthCorner.transform(mtx);

			// Set the points of the quad
			this.buffer.setPoints(baseCorner, topCorner, widthCorner, farCorner);

			// Query the polygon data of the mesh
			this.mesh.getPolygonData().getPoints();

			// Place the reflection at the center of the quad
			if (this.drawReflection) {
				this.mesh.getRotation().apply();
				// shadowCenter is the same object as pointA, so pointA is overwritten and ends up
				// holding the averaged centre.
				Vector3 shadowCenter = this.pointA;
				this.pointA.set(baseCorner);
				shadowCenter.add(topCorner);
				shadowCenter.add(widthCorner);
				shadowCenter.add(farCorner);
				// The sum of four corners times 0.25 is their average, the centre of the quad.
				shadowCenter.scale(0.25F);
				this.mesh.setOrigin(shadowCenter);
				// A copy is passed so later changes to mtx do not move the reflection.
				this.mesh.setTransformWithOffset(mtx.copy(), this.offset);
			}

			// Force the node to re-cache its view
			this.mesh.flushCache();
		}
	}

	/**
	 * Finalize method to clean up
	 */
	@Override
	protected void finalize() {
		this.dispose();
	}
}

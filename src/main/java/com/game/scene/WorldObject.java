/*
 * Holds one scene object: triangle geometry (a Mesh of vertex positions plus PolygonData of corner
 * slots), per-polygon texture ids, and a transform built from a rotation pivot, rotation,
 * translation and origin offset, followed by the chain of objects in children. Callers add
 * triangles through addPolygon, then build() sets the pivot and bounding box from the geometry and
 * creates the list of render batches. Each frame, addToVisList composes the world and camera
 * matrix, culls the bounding box, and queues batches on the world's visList; updateLighting picks
 * up to eight lights in range for the object. When cacheTransform is on, getWorldTransform reuses
 * a cached world matrix until cacheTransforms or flushCache clears it, and temporary matrices come
 * from a per-thread scratch cache.
 */
package com.game.scene;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class WorldObject implements Serializable {

	/**
	 * Zero-count list that updateLighting reads when lighting is off, so no light is examined.
	 */
	private final static LightList EMPTY_LIGHTS = new LightList(0);

	/**
	 * Handed out as objectId by init and then incremented, so each constructed object gets the
	 * next number.
	 */
	static int nextId = 0;

	static int idSeed = 0;

	/**
	 * posX, posY and posZ form the point used for light distances and depth sorting; resetPosition
	 * and setPosition write them, and the world transform does not read them.
	 */
	float posY;

	float posZ;

	/**
	 * Set once setBounds has appended the eight box corners to the mesh; addToVisList culls only
	 * when this is true.
	 */
	boolean hasBounds;

	boolean pickable;

	boolean isActive;

	// Rotation pivot
	float originX;

	float originY;

	float originZ;

	/**
	 * When its sharedVertices flag is set, build hands the mesh to polygonData once; its priority
	 * raises the texture sort key in addToVisList.
	 */
	transient RenderGroup group;

	boolean zBuffered;

	boolean collide;

	private float scale;

	private boolean billboard;

	/**
	 * When present and enabled, addToVisList drops the object if no tree node is visible and skips
	 * batches whose node is not visible.
	 */
	private SpatialTree skeleton;

	/**
	 * When true, getWorldTransform returns cachedWorld, and addToVisList takes that path unless
	 * the object is a billboard.
	 */
	private boolean cacheTransform;

	PhysicsBody physicsBody;

	/**
	 * minIndex and maxIndex only move outward, tracking the lowest and highest mesh vertex index
	 * of each triangle addPolygon counts.
	 */
	int minIndex;

	int maxIndex;

	// 0-255
	private int colorR;

	private int colorG;

	private int colorB;

	boolean transparent;

	boolean shadowed;

	boolean enabled;

	boolean lightingEnabled;

	boolean fixed;

	boolean hidden;

	boolean built;

	boolean lit;

	Mesh mesh;

	PolygonData polygonData;

	Scene world;

	int[] textureIds; // indexed by polygon ID

	// Additional texture stages, indexed by [stage][polygon]
	int[][] vertexTextureIds;

	int[][] textureOffsets;

	/**
	 * Array of capacity Config.maxParents whose first childCount entries are chained after this
	 * object's own transform, depth first, by applyChildTransforms.
	 */
	WorldObject[] children;

	/**
	 * Any value of 0 or more marks the object transparent in setTransparency; transparent objects
	 * are depth sorted instead of texture sorted.
	 */
	int transparency;

	float posX;

	int renderLayer = 0;

	float depthOffset = 0.0F;

	int objectId = 0;

	String name = "";

	int numLayers = 0;

	boolean textureChanged = false;

	int childCount = 0;

	/**
	 * Batches of RenderBatch; stays null until prepareBuild, and addFace needs it to exist.
	 */
	transient ArrayList faces = null;

	boolean pendingBuild = false;

	boolean pendingRefresh = false;

	boolean batched = true;

	boolean forcedSort = false;

	int lastIndex = -1;

	boolean cullable = true;

	/**
	 * Eight rows of {attenuation, x, -y, -z, red, green, blue}; a first entry of -9999 marks an
	 * unused slot.
	 */
	transient float[][] lightParams = null;

	boolean dirtyFlag = false;

	transient ObjectRenderer renderer = null;

	boolean shared = false;

	// Object whose polygon batches are used instead of this object's own
	WorldObject parent = null;

	/**
	 * Copy of the model-to-world matrix from the latest addToVisList, taken before the camera
	 * translation and rotation are applied.
	 */
	Matrix worldMatrix = new Matrix();

	ArrayList pendingPolygons = null;

	boolean locked = false;

	private int[] spareIndices = null;

	private int sortCount = 0;

	private int spareIndex = -1;

	private Matrix rotation = new Matrix();

	private Matrix translation = new Matrix();

	private Matrix originMatrix = new Matrix();

	/**
	 * Replaced with the camera's back matrix on every addToVisList; the billboard branch of
	 * getWorldTransform uses whatever it last held.
	 */
	private Matrix cameraMatrix = new Matrix();

	private Matrix renderMatrix = new Matrix();

	private Matrix tempTransform = new Matrix();

	/**
	 * Filled with the world transform when transformCenter projects the center for lighting.
	 */
	private Matrix centerTransform = new Matrix();

	private Matrix billboardMatrix = null;

	/**
	 * Set by forceIndices; addPolygon then takes vertex indices from the caller's indexBuffer and
	 * never searches the mesh.
	 */
	private boolean useIndexOverride = false;

	/**
	 * cachedWorld keeps the last computed world matrix; cacheTransforms moves it to pendingWorld
	 * so the next computation overwrites that instance instead of allocating a new one.
	 */
	private Matrix cachedWorld = null;

	private Matrix cachedLocal = null;

	private Matrix pendingWorld = null;

	private Matrix pendingLocal = null;

	private boolean sorted = false;

	private float zBias = -1.0F;

	private transient ObjectExtension extension = null;

	private int lastTextId = 0;

	private Object userData = null;

	boolean compiledOnce = false;

	boolean buildRequested = false;

	boolean merged = false;

	boolean reusable = true;

	boolean textureSetUniform = false;

	private boolean useCache = true;

	/* Cache for world matrix calculations, 3 matrices for each Thread */
	private transient HashMap matrixCache = new HashMap(3);

	private RGBColor color = new RGBColor();

	private transient HashSet visibleNodeIds = null;

	private Vector3 lightPosition = new Vector3();

	/**
	 * transformedCenter and lightPosition are reused by updateLighting on every call to avoid
	 * allocating vectors.
	 */
	private Vector3 transformedCenter = new Vector3();

	/**
	 * Entries are {distance, light index}; ascending by distance when more than eight lights
	 * exist.
	 */
	private ArrayList sortBuffer = new ArrayList();

	/**
	 * Preallocated pairs reused as sort entries for lights with index below eight.
	 */
	private float[][] depthSlots = new float[8][2];

	Matrix transform = null;

	/**
	 * When true, resetPosition keeps the current rotation pivot.
	 */
	boolean pinned = false;

	private transient float[] cacheA = null;

	private transient float[] cacheB = null;

	private transient float[] cacheC = null;

	private transient float[] cacheD = null;

	private transient float[] cacheE = null;

	private transient float[] cacheF = null;

	private transient float[] cacheG = null;

	private transient float[] cacheH = null;

	private transient float[] cacheI = null;

	private transient float[] cacheJ = null;

	private transient Vector3 tempVectorA = null;

	private transient Vector3 tempVectorB = null;

	private transient Vector3 tempVectorC = null;

	private transient TransformCache tempCache = null;

	private transient float[] tempArray = null;

	/**
	 * A count of 0 or -1 creates no mesh and no textureIds array; any other count sizes both for
	 * that many triangles.
	 */
	public WorldObject(int polyCount) {
		init(polyCount);
	}

	public static WorldObject create() {
		return new WorldObject(0);
	}

	/**
	 * Multiplies factor by the scale of each chained child, recursing depth first; own scale 2,
	 * child 0.5, grandchild 3 gives 2 * 0.5 * 3 = 3.
	 */
	private final float scaleByParents(float factor) {
		for (int n = 0; n < childCount; n++) {
			WorldObject node = this.children[n];
			factor = factor * node.getScale();
			if (node.childCount != 0) {
				factor = node.scaleByParents(factor);
			}
		}
		return factor;
	}

	/**
	 * Used for billboards with children: keeps the position produced by the child chain but
	 * replaces its orientation with the anchor's camera-facing orientation.
	 */
	private final Matrix transformAround(Matrix anchor) {
		// applyChildTransforms multiplies into anchor in place, so the billboard orientation is
		// copied first.
		Matrix rotationOnly = anchor.cloneMatrix();
		Matrix result = applyChildTransforms(anchor);

		float transScale = scaleByParents(getScale());

		// inverse of the combined transformation without translation
		Matrix inverse = result.cloneMatrix().invert();
		// Clearing the translation row leaves the inverse of only the chain's rotation and scale.
		inverse.mat[3][0] = 0.0F;
		inverse.mat[3][1] = 0.0F;
		inverse.mat[3][2] = 0.0F;
		inverse.mat[3][3] = 1.0F;

		// temporarily move the origin to 0/0/0
		Matrix tmpTrans = new Matrix();
		tmpTrans.mat[3][0] = -result.mat[3][0];
		tmpTrans.mat[3][1] = -result.mat[3][1];
		tmpTrans.mat[3][2] = -result.mat[3][2];
		// Translating by the negated position, then multiplying by that inverse, cancels the
		// chain's orientation at the origin.
		result.matMul(tmpTrans);

		result.matMul(inverse);

		rotationOnly.mat[3][0] = 0.0F;
		rotationOnly.mat[3][1] = 0.0F;
		rotationOnly.mat[3][2] = 0.0F;
		rotationOnly.mat[3][3] = 1.0F;
		// The anchor's orientation, again without translation, is applied in place of the
		// cancelled one.
		result.matMul(rotationOnly);

		// move back, restoring the origin offset
		tmpTrans.mat[3][0] = -tmpTrans.mat[3][0];
		tmpTrans.mat[3][1] = -tmpTrans.mat[3][1];
		tmpTrans.mat[3][2] = -tmpTrans.mat[3][2];
		result.matMul(tmpTrans);

		// restore scale
		result.scalarMul(1.0F / transScale);

		return result;
	}

	private void transformCenter(Vector3 transformedPoint) {
		projectInto(posX, posY, posZ, transformedPoint, null, centerTransform);
	}

	/**
	 * For each child in array order: subtract its pivot plus origin offset, apply its rotation,
	 * add back pivot, translation and origin offset, then recurse; child pivot (1,0,0) with
	 * translation (0,0,5) moves by -(1,0,0) then +(1,0,5). Mutates and returns anchor itself.
	 */
	private final Matrix applyChildTransforms(Matrix anchor) {
		// Scratch slot 1 belongs to this object and thread, so the recursive call on a child uses
		// the child's own slot and leaves this loop's tempTrans intact.
		Matrix tempTrans = getScratchMatrix(1);

		for (int n = 0; n < childCount; n++) {
			WorldObject node = this.children[n];
			tempTrans.setIdentity();
			float vx = node.originMatrix.mat[3][0];
			float vy = node.originMatrix.mat[3][1];
			float vz = node.originMatrix.mat[3][2];

			// move the node's pivot onto the global origin
			tempTrans.mat[3][0] = -node.originX - vx;
			tempTrans.mat[3][1] = -node.originY - vy;
			tempTrans.mat[3][2] = -node.originZ - vz;
			anchor.matMul(tempTrans);

			anchor.matMul(node.rotation);

			// move it back and apply the node's translation
			tempTrans.mat[3][0] = vx + (node.originX + node.translation.mat[3][0]);
			tempTrans.mat[3][1] = vy + (node.originY + node.translation.mat[3][1]);
			tempTrans.mat[3][2] = node.originZ + node.translation.mat[3][2] + vz;
			anchor.matMul(tempTrans);

			if (node.childCount != 0) {
				anchor = node.applyChildTransforms(anchor);
			}
		}
		return anchor;
	}

	private void init(int polyCount) {
		if (polyCount != -1 && polyCount != 0) {
			// Three corner slots per triangle plus eight, the number of corners setBounds appends;
			// 100 triangles give 308.
			int size = polyCount * 3 + 8;
			// create vertex and face representation
			polygonData = new PolygonData(size);
			// create the object mesh
			mesh = new Mesh(size, polygonData);
			textureIds = new int[polyCount];
		} else {
			polygonData = new PolygonData(1);
		}

		children = new WorldObject[Config.maxParents];
		childCount = 0;
		isActive = false;

		rotation.setIdentity();
		translation.setIdentity();
		originMatrix.setIdentity();

		originX = 0.0F;
		originY = 0.0F;
		originZ = 0.0F;
		posX = 0.0F;
		posY = 0.0F;
		posZ = 0.0F;

		this.objectId = nextId;
		nextId++;
		this.name = "object" + this.objectId;

		polygonData.polygonCount = 0;

		fixed = false;
		hidden = false;
		billboard = false;
		pickable = false;
		lightingEnabled = true;
		cacheTransform = false;
		built = false;
		physicsBody = null;
		skeleton = null;

		// Objects from create() skip this block, so enabled, zBuffered and the other flags keep
		// their false defaults and color stays the field's initial instance.
		if (polyCount != 0) {
			shadowed = false;
			transparency = 0;
			transparent = false;
			lit = false;
			enabled = true;
			zBuffered = true;
			collide = false;
			colorR = 0;
			colorG = 0;
			colorB = 0;
			color = new RGBColor();
			hasBounds = false;
		}

		scale = 1.0F;
	}

	/**
	 * Returns one of three identity-reset matrices for the calling thread: slot 0 is used by
	 * getWorldTransform, slot 1 by applyChildTransforms, slot 2 for the billboard rotation.
	 */
	private Matrix getScratchMatrix(int entry) {
		Matrix tmpMatrix;
		if (!useCache) {
			tmpMatrix = new Matrix();
		} else {
			if (this.matrixCache == null) {
				this.matrixCache = new HashMap(3);
			}
			Matrix[] tempMatrices = (Matrix[]) this.matrixCache.get(Thread.currentThread());
			if (tempMatrices == null) {
				tempMatrices = new Matrix[]{new Matrix(), new Matrix(), new Matrix()};
				this.matrixCache.put(Thread.currentThread(), tempMatrices);
			}

			// Clean out old references to save memory
			if (this.matrixCache.size() > 50) {
				// The current thread's array is still returned this time, but it is gone from the
				// map and is recreated on the next call.
				this.matrixCache.clear();
			}

			tempMatrices[entry].setIdentity();
			tmpMatrix = tempMatrices[entry];
		}

		return tmpMatrix;
	}

	private void initPolygons() {
		if (faces == null) {
			faces = new ArrayList();
		}
	}

	/**
	 * Delegates with k 0, noCheck false, no index buffer and no texture map.
	 */
	final int addPolygon(float x1, float y1, float z1, float u1, float v1, float x2, float y2, float z2, float u2, float v2,
			float x3, float y3, float z3, float u3, float v3, int textureId) {
		return addPolygon(x1, y1, z1, u1, v1, x2, y2, z2, u2, v2, x3, y3, z3, u3, v3, textureId, 0, false);
	}

	final int addPolygon(float x1, float y1, float z1, float u1, float v1, float x2, float y2, float z2, float u2, float v2,
			float x3, float y3, float z3, float u3, float v3, int textureId, int k, boolean noCheck) {
		return addPolygon(x1, y1, z1, u1, v1, x2, y2, z2, u2, v2, x3, y3, z3, u3, v3, textureId, k, noCheck, null);
	}

	final int addPolygon(float x1, float y1, float z1, float u1, float v1, float x2, float y2, float z2, float u2, float v2,
			float x3, float y3, float z3, float u3, float v3, int textureId, int k, boolean noCheck, int[] indexBuffer) {
		return addPolygon(x1, y1, z1, u1, v1, x2, y2, z2, u2, v2, x3, y3, z3, u3, v3, textureId, k, noCheck, indexBuffer, null);
	}

	/**
	 * Appends three corner slots and returns polygonCount - 1: the new triangle's index, or the
	 * index of the last counted triangle (-1 if none) when this one is degenerate or rejected.
	 */
	final int addPolygon(float x1, float y1, float z1, float u1, float v1, float x2, float y2, float z2, float u2, float v2,
			float x3, float y3, float z3, float u3, float v3, int textureId, int k, boolean noCheck, int[] indexBuffer, TextureInfo uvmap) {
		try {
			if (uvmap != null) {
				// The first multi-stage map allocates per-stage ids and modes sized to textureIds,
				// fills ids with -1 and turns on multi-texturing; afterwards vertexTextureIds is
				// non-null and this never repeats.
				if (vertexTextureIds == null && uvmap.stageCount > 1) {
					vertexTextureIds = new int[Config.maxTextureStages - 1][textureIds.length];
					textureOffsets = new int[Config.maxTextureStages - 1][textureIds.length];

					for (int s = 0; s < textureIds.length; s++) {
						for (int u = 0; u < Config.maxTextureStages - 1; u++) {
							vertexTextureIds[u][s] = -1;
						}
					}

					mesh.enableMultiTexture();
					textureChanged = true;
				}

				// Stage 0 of the map replaces the passed coordinates and texture id.
				u1 = uvmap.u1[0];
				v1 = uvmap.v1[0];
				u2 = uvmap.u2[0];
				v2 = uvmap.v2[0];
				u3 = uvmap.u3[0];
				v3 = uvmap.v3[0];

				textureId = uvmap.textureIds[0];

				if (numLayers < uvmap.stageCount) {
					numLayers = uvmap.stageCount;
				}
			}

			// Store the additional texture stages as well
			boolean getOffset = textureChanged && uvmap != null;

			// no texture uses texture 0
			if (textureId == -1)
				textureId = 0;

			// One slot is always kept free: with maxVertices 308, vertexCount 304 passes (307 <
			// 308) but 305 is rejected.
			if (polygonData.vertexCount + 3 < polygonData.maxVertices) {
				int vertex = polygonData.vertexCount;
				int currentPolygon = polygonData.polygonCount;
				int v1Index = -1;

				// With the override and a null buffer the index stays -1, so a new mesh vertex is
				// appended with no search.
				if (useIndexOverride) {
					if (indexBuffer != null) {
						v1Index = indexBuffer[0];
					}
				} else {
					v1Index = mesh.findVertex(x1, y1, z1);
				}

				// findVertex gives -1 when no matching vertex exists, in which case the position
				// is appended.
				if (v1Index == -1) {
					v1Index = mesh.addVertex(x1, y1, z1);
				}

				polygonData.coordIndices[vertex] = v1Index;

				if (getOffset) {
					for (int s = 0; s < uvmap.stageCount - 1; s++) {
						mesh.multiU[s][vertex] = uvmap.u1[s + 1];
						mesh.multiV[s][vertex] = uvmap.v1[s + 1];
					}
				}

				mesh.uCoords[vertex] = u1;
				mesh.vCoords[vertex] = v1;

				// Slots are consumed even if the triangle turns out degenerate; its polygon row is
				// then overwritten by the next call because polygonCount did not move.
				polygonData.vertexCount++;

				polygonData.polygonVertices[currentPolygon][0] = vertex;

				vertex = polygonData.vertexCount;
				int v2Index = -1;

				if (useIndexOverride) {
					if (indexBuffer != null) {
						v2Index = indexBuffer[1];
					}
				} else {
					v2Index = mesh.findVertex(x2, y2, z2);
				}

				if (v2Index == -1) {
					v2Index = mesh.addVertex(x2, y2, z2);
				}

				polygonData.coordIndices[vertex] = v2Index;

				if (getOffset) {
					for (int s = 0; s < uvmap.stageCount - 1; s++) {
						mesh.multiU[s][vertex] = uvmap.u2[s + 1];
						mesh.multiV[s][vertex] = uvmap.v2[s + 1];
					}
				}

				mesh.uCoords[vertex] = u2;
				mesh.vCoords[vertex] = v2;

				polygonData.vertexCount++;

				polygonData.polygonVertices[currentPolygon][1] = vertex;

				vertex = polygonData.vertexCount;
				int v3Index = -1;

				if (useIndexOverride) {
					if (indexBuffer != null) {
						v3Index = indexBuffer[2];
					}
				} else {
					v3Index = mesh.findVertex(x3, y3, z3);
				}

				if (v3Index == -1) {
					v3Index = mesh.addVertex(x3, y3, z3);
				}

				polygonData.coordIndices[vertex] = v3Index;

				if (getOffset) {
					for (int s = 0; s < uvmap.stageCount - 1; s++) {
						mesh.multiU[s][vertex] = uvmap.u3[s + 1];
						mesh.multiV[s][vertex] = uvmap.v3[s + 1];
					}
				}

				mesh.uCoords[vertex] = u3;
				mesh.vCoords[vertex] = v3;

				polygonData.vertexCount++;

				// Pass on the found vertex indices
				if (indexBuffer != null) {
					indexBuffer[0] = v1Index;
					indexBuffer[1] = v2Index;
					indexBuffer[2] = v3Index;
				}

				// Only polygons whose vertices don't collapse are counted
				if (v3Index != v1Index && v3Index != v2Index && v2Index != v1Index) {
					if (v3Index < minIndex)
						minIndex = v3Index;
					if (v2Index < minIndex)
						minIndex = v2Index;
					if (v1Index < minIndex)
						minIndex = v1Index;
					if (v3Index > maxIndex)
						maxIndex = v3Index;
					if (v2Index > maxIndex)
						maxIndex = v2Index;
					if (v1Index > maxIndex)
						maxIndex = v1Index;

					polygonData.polygonVertices[currentPolygon][2] = vertex;

					// Store texture corresponding to poly
					textureIds[currentPolygon] = textureId;

					if (getOffset) {
						for (int s = 0; s < uvmap.stageCount - 1; s++) {
							vertexTextureIds[s][currentPolygon] = uvmap.textureIds[s + 1];
							textureOffsets[s][currentPolygon] = uvmap.modes[s + 1];
						}
					}
					polygonData.polygonCount++;
				}

			} else {
				Logger.log("Polygon index out of range - object is too large!", 0);
			}
		} catch (ArrayIndexOutOfBoundsException e) {
			Logger.log("Polygon index out of range - object is too large!", 0);
		}
		return polygonData.polygonCount - 1;
	}

	public void setRotationAngle(float angle) {
		this.rotation.rotate(angle);
	}

	/**
	 * A previous box start is kept in previousBoundsStart; a start of zero counts as no earlier
	 * box.
	 */
	public void setBounds(float minX, float maxX, float minY, float maxY, float minZ, float maxZ) {
		if (polygonData.boundsStart != 0) {
			polygonData.previousBoundsStart = polygonData.boundsStart;
			polygonData.boundsStart = 0;
			polygonData.boundsEnd = 0;
		}

		// Corners are appended, never overwritten; without a mesh nothing is added and hasBounds
		// keeps its value.
		if (mesh != null) {
			polygonData.boundsStart = mesh.addVertex(minX, minY, minZ);
			mesh.addVertex(minX, minY, maxZ);
			mesh.addVertex(maxX, minY, minZ);
			mesh.addVertex(maxX, minY, maxZ);
			mesh.addVertex(maxX, maxY, minZ);
			mesh.addVertex(maxX, maxY, maxZ);
			mesh.addVertex(minX, maxY, minZ);
			polygonData.boundsEnd = mesh.addVertex(minX, maxY, maxZ);
			hasBounds = true;
		}
	}

	/**
	 * Multiplies the point as a row vector by the world transform computed into baseTransform;
	 * view, result, or both may be null.
	 */
	final void projectInto(float x, float y, float z, Vector3 view, float[] result, Matrix baseTransform) {
		Matrix transform = getWorldTransform(baseTransform);
		float[][] m = transform.mat;

		float tx = m[0][0] * x + m[1][0] * y + z * m[2][0] + m[3][0];
		float ty = x * m[0][1] + m[1][1] * y + z * m[2][1] + m[3][1];
		float tz = m[3][2] + (x * m[0][2] + y * m[1][2] + z * m[2][2]);

		if (view != null) {
			view.x = tx;
			view.y = ty;
			view.z = tz;
		}

		if (result != null) {
			result[0] = tx;
			result[1] = ty;
			result[2] = tz;
		}
	}

	/**
	 * 0 enables lighting, 1 disables it.
	 */
	public void setLighting(int state) {
		// Values other than 0 and 1 leave lightingEnabled unchanged.
		if (state == 0) {
			lightingEnabled = true;
		}
		if (state == 1) {
			lightingEnabled = false;
		}
	}

	public void setTransform(Matrix transformValue) {
		this.transform = transformValue;
	}

	public void setTransformWithOffset(Matrix transformValue, float offset) {
		this.transform = transformValue;
		this.zBias = offset;
	}

	/**
	 * color takes the passed object even when the range check fails, while colorR, colorG and
	 * colorB keep their old values; (300, 0, 0) is logged and ignored.
	 */
	public void setColor(RGBColor clr) {
		int r = clr.getRed();
		int g = clr.getGreen();
		int b = clr.getBlue();
		color = clr;

		if (r < 0 || r > 255 || g < 0 || g > 255 || b < 0 || b > 255) {
			Logger.log("Color values need to be in the range of [0..255]!", 0);
			return;
		}

		this.colorR = r;
		this.colorG = g;
		this.colorB = b;
	}

	/**
	 * Only the center used for lighting and sorting changes; the world transform uses translation,
	 * which this leaves alone.
	 */
	public void setPosition(Vector3 pos) {
		this.posX = pos.x;
		this.posY = pos.y;
		this.posZ = pos.z;
	}

	public void rotate(Vector3 axis, float alpha) {
		this.rotation.rotateAxis(axis, alpha);
	}

	/**
	 * faces must already exist, so this only works after prepareBuild.
	 */
	final void addFace(RenderBatch polygon) {
		this.faces.add(polygon);
	}

	public void setUserData(Object data) {
		this.userData = data;
	}

	public void setName(String s) {
		// The name clash check runs only once the object is in a world; on a clash the name stays
		// unchanged.
		if (this.world != null && this.world.getObject(s) != null) {
			Logger.log("Object with name '" + s + "' already exists!", 0);
		} else {
			this.name = s;
		}
	}

	/**
	 * Builds this 3D object.
	 */
	public void build(boolean growPoly) {
		try {
			buildRequested = true;
			// Unprepared geometry gets its pivot and bounds recomputed and is then committed;
			// prepared geometry with a box only gets its flag set.
			if (!polygonData.prepared) {
				resetPosition();
				updateBounds();
				commit();
			} else if (polygonData.boundsStart != 0) {
				this.hasBounds = true;
			} else {
				resetPosition();
				updateBounds();
			}

			// Assign vertex data to the group if that hasn't been done yet
			if (this.group != null && this.group.sharedVertices && !polygonData.meshAssigned) {
				polygonData.assignMesh(mesh);
			}

			// Without any physics body, growPoly selects rebuild, that is prepareBuild(false,
			// true); otherwise batching is requested.
			if (physicsBody == null && getPolygonData().body == null && growPoly) {
				rebuild();
			} else {
				this.prepareBuild(true, growPoly);
			}

		} catch (Exception e) {
			e.printStackTrace();
			Logger.log("Couldn't build() object (" + this.name + ")! Check if the object is assigned to a world and if the TextureManager has all required textures loaded.", 0);
		}
	}

	/**
	 * Runs only while faces is null, so the first call's settings stick and later calls do
	 * nothing.
	 */
	public void prepareBuild(boolean batching, boolean growPoly) {
		if (faces == null) {
			pendingBuild = batching;
			// (batching false, renderMode 1, 500 triangles, growPoly true, forcedSort false) gives
			// false; forcedSort alone makes it true.
			batched = (batching || Renderer.renderMode >= 2 || polygonData.polygonCount >= 10000) && growPoly || forcedSort;
			cullable = growPoly;
			lastIndex = -1;
			initPolygons();
		}
	}

	/**
	 * Returns true if the object is outside of the view, otherwise adds its visible parts to the render list.
	 */
	final boolean addToVisList(Renderer buffer) {
		float fovX = world.camera.fovX;
		float fovY = world.camera.fovY;
		float nearPlane = Config.nearPlane;
		Matrix matrix = renderMatrix;
		float[][] mat = matrix.mat;
		cameraMatrix = world.camera.backMatrix;
		float[] zCoords = polygonData.zCoords;
		float[] xCoords = polygonData.xCoords;
		float[] yCoords = polygonData.yCoords;
		// The uncached path below builds the same matrix as getWorldTransform, but into
		// renderMatrix; in both, scale enters only through the billboard branch.
		if (cacheTransform && !billboard) {
			getWorldTransform(matrix);
		} else {
			Matrix billboardMatrix = this.billboardMatrix;
			matrix.setIdentity();
			mat[3][0] = -originX;
			mat[3][1] = -originY;
			mat[3][2] = -originZ;
			if (!billboard) {
				matrix.matMul(rotation);
			} else {
				if (billboardMatrix == null) {
					billboardMatrix = new Matrix();
					this.billboardMatrix = billboardMatrix;
				}
				// Billboards take their orientation from the transposed camera matrix, scaled by
				// scale, instead of from rotation.
				cameraMatrix.transposeTo(billboardMatrix);
				billboardMatrix.scalarMul(scale);
				matrix.matMul(billboardMatrix);
			}
			matrix.translate(originX + translation.mat[3][0] + originMatrix.mat[3][0],
					originY + translation.mat[3][1] + originMatrix.mat[3][1],
					originZ + translation.mat[3][2] + originMatrix.mat[3][2]);
			// Both helpers multiply into the matrix they receive and return it, so mat still
			// points at renderMatrix's entries.
			if (childCount != 0) {
				if (billboard) {
					matrix = transformAround(matrix);
				} else {
					matrix = applyChildTransforms(matrix);
				}
			}
		}
		worldMatrix.setTo(matrix);
		// From here matrix maps model space to camera space.
		matrix.translate(-world.camera.positionX, -world.camera.positionY, -world.camera.positionZ);
		matrix.matMul(cameraMatrix);

		float m00 = mat[0][0];
		float m01 = mat[0][1];
		float m02 = mat[0][2];
		float m10 = mat[1][0];
		float m11 = mat[1][1];
		float m12 = mat[1][2];
		float m21 = mat[2][1];
		float m22 = mat[2][2];
		float m20 = mat[2][0];
		float m30 = mat[3][0];
		float m31 = mat[3][1];
		float m32 = mat[3][2];

		int visibleNodes = 0;
		boolean useTree = skeleton != null && skeleton.isEnabled();
		if (useTree) {
			visibleNodes = skeleton.countVisibleNodes(matrix, fovX, fovY);
			// No visible tree node means the object is treated as outside the view.
			if (visibleNodes == 0) {
				return true;
			}
		}

		boolean culled;
		if (hasBounds) {
			int start = polygonData.boundsStart;
			int end = polygonData.boundsEnd;
			// If boundsStart is not larger than the corner count, corners 0 to boundsStart - 1 are
			// scanned instead: a box at 8..15 scans 0..7, a box at 100..107 scans itself.
			if (start <= end + 1 - start) {
				end = start - 1;
				start = 0;
			}
			// Count the bounding box corners outside of each clipping plane
			int farCount = 0;
			int nearCount = 0;
			int aboveCount = 0;
			int belowCount = 0;
			int leftCount = 0;
			int rightCount = 0;
			for (; start <= end; start++) {
				float z = zCoords[start];
				float x = xCoords[start];
				float y = yCoords[start];
				float tx = x * m00 + y * m10 + z * m20 + m30;
				float ty = x * m01 + y * m11 + z * m21 + m31;
				float tz = z * m22 + (x * m02 + y * m12) + m32;
				boolean outside = false;
				if (tz < nearPlane) {
					nearCount++;
					outside = true;
				} else if (tz > Config.farPlane) {
					farCount++;
					outside = true;
				}
				// A corner is inside when |tx| <= tz * fovX and |ty| <= tz * fovY, so the allowed
				// width grows with depth.
				float limitX = tz * fovX;
				if (tx < -limitX) {
					leftCount++;
					outside = true;
				} else if (tx > limitX) {
					rightCount++;
					outside = true;
				}
				float limitY = tz * fovY;
				if (ty < -limitY) {
					belowCount++;
					outside = true;
				} else if (ty > limitY) {
					aboveCount++;
					outside = true;
				}
				// One corner inside every plane means no plane can have all corners outside, so
				// scanning stops.
				if (!outside) {
					break;
				}
			}
			int total = polygonData.boundsEnd + 1 - polygonData.boundsStart;
			// Culled only when every corner lies outside the same plane; total is the size of the
			// stored box.
			culled = aboveCount == total || rightCount == total || belowCount == total || leftCount == total
					|| nearCount == total || farCount == total;
		} else {
			culled = false;
		}

		if (!culled) {
			if (useTree) {
				if (visibleNodeIds == null) {
					visibleNodeIds = new HashSet();
				}
				visibleNodeIds.clear();
				TreeNode[] nodes = skeleton.getVisibleNodes();
				for (int n = 0; n < visibleNodes; n++) {
					visibleNodeIds.add(IntegerCache.valueOf(nodes[n].getId()));
				}
			}
			int size = faces.size();
			for (int n = 0; n < size; n++) {
				RenderBatch batch;
				if (parent != null) {
					batch = (RenderBatch) parent.faces.get(n);
				} else {
					batch = (RenderBatch) faces.get(n);
				}
				boolean visible = true;
				if (useTree && batch.getNodeId() != -1) {
					visible = visibleNodeIds.contains(IntegerCache.valueOf(batch.getNodeId()));
				}
				if (visible) {
					// Opaque objects get key texture + 10000 + group priority * 1000; texture 3
					// with priority 2 gives 12003. After mergeTextureSets the single entry at
					// index 0 is used.
					if (!this.transparent && Config.sortByTexture) {
						// Opaque objects are sorted by texture
						int sortTexture;
						if (textureIds.length > 1) {
							sortTexture = textureIds[batch.polygonId];
						} else {
							sortTexture = textureIds[0];
						}
						sortTexture += 10000;
						float sortKey = sortTexture;
						if (group != null) {
							sortKey += group.priority * 1000;
						}
						world.visList.add(this, batch.getIndex(), sortKey, n, batch.getSize() - 1);
					} else {
						// Otherwise the key is the camera-space depth of the posX/posY/posZ
						// center.
						float depth = posX * m02 + posY * m12 + posZ * m22 + m32;
						world.visList.add(this, batch.getIndex(), depth, n, batch.getSize() - 1);
					}
				}
			}
			return false;
		}
		return culled;
	}

	/**
	 * Order: subtract pivot, rotate (or billboard), add pivot plus translation plus origin offset,
	 * then the child chain; pivot (1,1,1), identity rotation and translation (5,0,0) give net
	 * translation (5,0,0). A null target is allocated.
	 */
	public Matrix getWorldTransform(Matrix target) {
		if (target == null) {
			target = new Matrix();
		}
		if (cacheTransform && cachedWorld != null) {
			target.setTo(cachedWorld);
		} else {
			target.setIdentity();
			Matrix translationMatrix = getScratchMatrix(0);
			target.mat[3][0] = -originX;
			target.mat[3][1] = -originY;
			target.mat[3][2] = -originZ;
			translationMatrix.mat[3][0] = originX + translation.mat[3][0] + originMatrix.mat[3][0];
			translationMatrix.mat[3][1] = originY + translation.mat[3][1] + originMatrix.mat[3][1];
			translationMatrix.mat[3][2] = originZ + translation.mat[3][2] + originMatrix.mat[3][2];
			if (!billboard) {
				target.matMul(rotation);
			} else {
				Matrix billboardRotation = getScratchMatrix(2);
				cameraMatrix.transposeTo(billboardRotation);
				billboardRotation.scalarMul(scale);
				target.matMul(billboardRotation);
			}
			target.matMul(translationMatrix);
			Matrix result;
			if (childCount != 0) {
				if (billboard) {
					result = transformAround(target);
				} else {
					result = applyChildTransforms(target);
				}
			} else {
				result = target;
			}
			if (cacheTransform) {
				// Reuses the instance parked by cacheTransforms instead of cloning.
				if (pendingWorld != null) {
					cachedWorld = pendingWorld;
					pendingWorld = null;
					cachedWorld.setTo(result);
				} else {
					cachedWorld = result.cloneMatrix();
				}
			}
			if (target != result) {
				target.setTo(result);
			}
		}
		return target;
	}

	public Object getUserData() {
		return this.userData;
	}

	/**
	 * 0 already counts as transparent; only a negative value clears the flag.
	 */
	public void setTransparency(int value) {
		this.transparency = value;
		if (value >= 0) {
			transparent = true;
		} else {
			transparent = false;
		}
	}

	/**
	 * The pivot is subtracted before rotating and added after, so it moves the rotation center
	 * without moving the object.
	 */
	public void setRotationPivot(Vector3 pivot) {
		this.originX = pivot.x;
		this.originY = pivot.y;
		this.originZ = pivot.z;
	}

	public void setOrigin(Vector3 origin) {
		// Only the translation row of the origin matrix is set.
		this.originMatrix.mat[3][0] = origin.x;
		this.originMatrix.mat[3][1] = origin.y;
		this.originMatrix.mat[3][2] = origin.z;
	}

	/**
	 * Every polygon gets the same texture; an unknown name is logged and leaves all ids unchanged.
	 */
	public void setTexture(String fileName) {
		int id = TextureManager.getInstance().getTextureId(fileName);
		if (id != -1) {
			for (int n = 0, m = this.textureIds.length; n < m; n++) {
				this.textureIds[n] = id;
			}
			return;
		}
		Logger.log("Tried to set an undefined texture as default!", 0);
	}

	public void setZBuffered(boolean b) {
		this.zBuffered = b;
	}

	/**
	 * Does nothing once faces exists.
	 */
	public void rebuild() {
		prepareBuild(false, true);
	}

	public void setLayer(int i) {
		this.renderLayer = i;
	}

	public void setSortKey(int key) {
		// The draw list is ordered by this key first, lowest drawn first.
		this.depthOffset = key;
	}

	public void setShadowed(boolean shadowed) {
		this.shadowed = shadowed;
	}

	boolean hasFaces() {
		return faces != null && faces.size() > 0;
	}

	/**
	 * pendingRefresh is acted on by updateLighting, and dropping the cached matrix forces
	 * getWorldTransform to recompute.
	 */
	public void flushCache() {
		if (this.pendingBuild) {
			this.pendingRefresh = true;
		}
		if (this.cacheTransform) {
			this.cacheTransforms();
		}
	}

	public boolean isEnabled() {
		return this.enabled;
	}

	/**
	 * getBounds gives min/max pairs per axis in the order setBounds expects.
	 */
	public void updateBounds() {
		float[] bounds = this.polygonData.getBounds();
		this.setBounds(bounds[0], bounds[1], bounds[2], bounds[3], bounds[4], bounds[5]);
	}

	public void buildNow() {
		this.build(true);
	}

	public void forceIndices() {
		this.useIndexOverride = true;
	}

	public int getIdIndex() {
		return this.objectId - 2;
	}

	public String getName() {
		return this.name;
	}

	public boolean hasMesh() {
		return this.mesh != null && this.mesh.data != null;
	}

	public RGBColor getColor() {
		return this.color;
	}

	/**
	 * Calling it twice parks the first cached matrix and then just keeps cachedWorld null.
	 */
	public void cacheTransforms() {
		this.cacheTransform = true;
		// Reuse the previously cached matrices
		if (this.pendingWorld == null) {
			this.pendingWorld = this.cachedWorld;
		}
		if (this.pendingLocal == null) {
			this.pendingLocal = this.cachedLocal;
		}
		this.cachedWorld = null;
		this.cachedLocal = null;
	}

	public float getScale() {
		return this.scale;
	}

	public Matrix getRotation() {
		return this.rotation;
	}

	public PolygonData getPolygonData() {
		return this.polygonData;
	}

	public ObjectExtension getExtension() {
		if (this.extension == null) {
			this.extension = new ObjectExtension(this);
		}
		return this.extension;
	}

	/**
	 * The center becomes the sort and lighting point, and also the rotation pivot unless pinned.
	 */
	public void resetPosition() {
		Vector3 center = this.polygonData.getCenter();
		if (!this.pinned) {
			this.originX = center.x;
			this.originY = center.y;
			this.originZ = center.z;
		}
		this.posX = center.x;
		this.posY = center.y;
		this.posZ = center.z;
	}

	public SpatialTree getSkeleton() {
		return this.skeleton;
	}

	public void commit() {
		this.polygonData.commit();
	}

	final void updateLighting() {
		LightList renderedLights;
		if (!this.lightingEnabled) {
			renderedLights = EMPTY_LIGHTS;
		} else {
			renderedLights = this.world.lights;
		}

		int lightCount = renderedLights.count;
		VisList visList = this.world.visList;

		if (this.lightParams == null) {
			this.lightParams = new float[8][7];
		}
		// All slots are reset each call, so slots not filled below keep the unused marker.
		for (int n = 0; n < 8; n++) {
			this.lightParams[n][0] = -9999.0F;
		}

		if (this.lightingEnabled && lightCount > 0) {
			Vector3 transformedPoint = null;
			ArrayList internalSortBuffer = this.sortBuffer;
			internalSortBuffer.clear();
			for (int n = 0; n < lightCount; n++) {
				if (renderedLights.enabled[n]) {
					// The center is projected at most once, and only if some light is enabled.
					if (transformedPoint == null) {
						this.transformCenter(this.transformedCenter);
						transformedPoint = this.transformedCenter;
					}
					this.lightPosition.set(renderedLights.xPositions[n], renderedLights.yPositions[n], renderedLights.zPositions[n]);
					float distance = transformedPoint.distance(this.lightPosition);
					// lights without a range are limited by the global discard distance
					if (distance <= renderedLights.range[n] || renderedLights.range[n] < 0.0F
							&& (Config.lightDiscardDistance < 0.0F || Config.lightDiscardDistance > distance)) {
						boolean inserted = false;
						// keep the buffer sorted by distance if there are more lights than slots
						if (lightCount > 8) {
							for (int ii = 0; ii < internalSortBuffer.size(); ii++) {
								if (distance < ((float[]) internalSortBuffer.get(ii))[0]) {
									internalSortBuffer.add(ii, new float[]{distance, n});
									inserted = true;
									break;
								}
							}
						}
						if (!inserted) {
							if (n < 8) {
								this.depthSlots[n][0] = distance;
								this.depthSlots[n][1] = n;
								internalSortBuffer.add(this.depthSlots[n]);
							} else {
								internalSortBuffer.add(new float[]{distance, n});
							}
						}
					}
				}
			}
			int length = 8 > internalSortBuffer.size() ? internalSortBuffer.size() : 8;
			for (int n = 0; n < length; n++) {
				int lightIndex = (int) ((float[]) internalSortBuffer.get(n))[1];
				float attenuation = renderedLights.getAttenuation(lightIndex);

				// -1 is kept as is; other negative attenuations become the default only when
				// forcing is on.
				if (attenuation != -1.0F && attenuation < 0.0F && Config.forceAttenuation) {
					attenuation = Config.defaultAttenuation;
				}

				float[] params = this.lightParams[n];
				params[0] = attenuation;
				params[1] = renderedLights.xTransformed[lightIndex];
				params[2] = -renderedLights.yTransformed[lightIndex];
				params[3] = -renderedLights.zTransformed[lightIndex];
				params[4] = renderedLights.red[lightIndex] / 255.0F;
				params[5] = renderedLights.green[lightIndex] / 255.0F;
				params[6] = renderedLights.blue[lightIndex] / 255.0F;
			}
		}

		// pendingRefresh is not cleared here, so the refresh repeats on every call until something
		// else resets it.
		if (this.pendingBuild && this.pendingRefresh) {
			visList.refresh(this);
		}

		if (this.pendingBuild && this.parent != null && this.parent.pendingRefresh) {
			visList.refresh(this.parent);
		}
	}

	/**
	 * Reduces the texture arrays to a single entry if all polygons use the same set of textures.
	 */
	void mergeTextureSets() {
		this.dirtyFlag = false;
		this.merged = true;
		// Objects without batched building are compacted and prepared here.
		if (!this.pendingBuild) {
			this.mesh.compact();
			this.polygonData.prepare(this.world, this);
		}

		if (this.faces != null && Config.mergeTextureSets) {
			this.textureSetUniform = true;
			int length;
			if (this.vertexTextureIds != null) {
				length = this.vertexTextureIds.length;
			} else {
				length = 0;
			}
			length++;
			int[] textures = new int[length];
			// -111 marks an unassigned entry
			for (int l = 0; l < textures.length; l++) {
				textures[l] = -111;
			}

			for (RenderBatch poly : (ArrayList<RenderBatch>) this.faces) {
				int polyId = poly.polygonId;
				int set0 = this.textureIds[polyId];
				if (set0 != textures[0] && textures[0] != -111) {
					this.textureSetUniform = false;
					break;
				}
				textures[0] = set0;
				if (this.vertexTextureIds != null) {
					for (int f = 0; f < this.vertexTextureIds.length; f++) {
						// This break leaves only the stage loop; textureSetUniform stays false for
						// the rest of the scan.
						if (textures[f + 1] != this.vertexTextureIds[f][polyId] && textures[f + 1] != -111) {
							this.textureSetUniform = false;
							break;
						}
						textures[f + 1] = this.vertexTextureIds[f][polyId];
					}
				}
			}

			if (!this.textureSetUniform) {
				Logger.log("Object '" + this.getName() + "' uses multiple texture sets!");
				return;
			}
			Logger.log("Object '" + this.getName() + "' uses one texture set!");

			// Collapsed arrays have one entry, which addToVisList reads for every batch; three
			// batches all using texture 4 and stage texture 7 give textureIds [4] and
			// vertexTextureIds [[7]].
			this.textureIds = new int[1];
			this.textureIds[0] = textures[0];

			if (this.vertexTextureIds != null) {
				this.vertexTextureIds = new int[this.vertexTextureIds.length][1];
				for (int f = 0; f < this.vertexTextureIds.length; f++) {
					this.vertexTextureIds[f][0] = textures[f + 1];
				}
			}
		}
	}
}

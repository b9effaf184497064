// Stand-in for the 3D engine, written from this project's callers.
package com.game.scene;

/** Nodes of an object split into spheres, tested against the view. */
class SpatialTree {
	TreeNode[] nodes = new TreeNode[0];

	boolean enabled = true;

	private TreeNode[] visible = new TreeNode[0];

	boolean isEnabled() {
		return enabled;
	}

	/** Counts the nodes whose sphere, moved into camera space by m, reaches into the view. */
	int countVisibleNodes(Matrix m, float fovX, float fovY) {
		float[][] a = m.mat;
		visible = new TreeNode[nodes.length];
		int n = 0;
		for (TreeNode t : nodes) {
			float x = t.x * a[0][0] + t.y * a[1][0] + t.z * a[2][0] + a[3][0];
			float y = t.x * a[0][1] + t.y * a[1][1] + t.z * a[2][1] + a[3][1];
			float z = t.x * a[0][2] + t.y * a[1][2] + t.z * a[2][2] + a[3][2];
			float r = t.radius;
			if (z + r >= Config.nearPlane && z - r <= Config.farPlane
					&& Math.abs(x) - r <= (z + r) * fovX && Math.abs(y) - r <= (z + r) * fovY) {
				visible[n++] = t;
			}
		}
		return n;
	}

	TreeNode[] getVisibleNodes() {
		return visible;
	}
}

// Stand-in for the 3D engine, written from this project's callers.
package com.game.scene;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/** Wavefront OBJ: v, vt and f (polygons as fans); one object per o/g group with faces. */
public class ObjLoader {
	private static final class Group {
		final String name;
		final ArrayList<int[]> triangles = new ArrayList<>();

		Group(String name) {
			this.name = name;
		}
	}

	public static WorldObject[] load(InputStream in, float scale) {
		ArrayList<float[]> v = new ArrayList<>(), vt = new ArrayList<>();
		ArrayList<Group> groups = new ArrayList<>();
		Group g = new Group(null);
		groups.add(g);
		try (BufferedReader r = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
			for (String line; (line = r.readLine()) != null;) {
				String[] p = line.trim().split("\\s+");
				switch (p[0]) {
				case "v":
					v.add(new float[]{num(p[1]) * scale, num(p[2]) * scale, num(p[3]) * scale});
					break;
				case "vt":
					// image rows run top down, OBJ's v bottom up
					vt.add(new float[]{num(p[1]), p.length > 2 ? 1 - num(p[2]) : 0});
					break;
				case "o":
				case "g":
					g = new Group(p.length > 1 ? p[1] : null);
					groups.add(g);
					break;
				case "f":
					int[] first = corner(p[1], v, vt), prev = corner(p[2], v, vt);
					for (int k = 3; k < p.length; k++) {
						int[] c = corner(p[k], v, vt);
						g.triangles.add(new int[]{first[0], first[1], prev[0], prev[1], c[0], c[1]});
						prev = c;
					}
					break;
				default:
				}
			}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		ArrayList<WorldObject> objects = new ArrayList<>();
		for (Group group : groups) {
			if (group.triangles.isEmpty()) {
				continue;
			}
			WorldObject obj = new WorldObject(group.triangles.size());
			if (group.name != null) {
				obj.name = group.name;
			}
			for (int[] t : group.triangles) {
				float[] a = v.get(t[0]), b = v.get(t[2]), c = v.get(t[4]);
				float[] ta = uv(vt, t[1]), tb = uv(vt, t[3]), tc = uv(vt, t[5]);
				obj.addPolygon(a[0], a[1], a[2], ta[0], ta[1], b[0], b[1], b[2], tb[0], tb[1],
						c[0], c[1], c[2], tc[0], tc[1], 0);
			}
			Logger.log("Loaded object '" + obj.name + "': " + obj.polygonData.polygonCount + " polygons");
			objects.add(obj);
		}
		return objects.toArray(new WorldObject[0]);
	}

	private static float num(String s) {
		return Float.parseFloat(s);
	}

	/** "v", "v/vt", "v//vn" or "v/vt/vn" to 0-based {v, vt} (vt -1 when absent); negatives count back. */
	private static int[] corner(String s, ArrayList<float[]> v, ArrayList<float[]> vt) {
		String[] p = s.split("/");
		int t = p.length > 1 && !p[1].isEmpty() ? index(p[1], vt.size()) : -1;
		return new int[]{index(p[0], v.size()), t};
	}

	private static int index(String s, int count) {
		int i = Integer.parseInt(s);
		return i < 0 ? count + i : i - 1;
	}

	private static float[] uv(ArrayList<float[]> vt, int i) {
		return i < 0 ? new float[2] : vt.get(i);
	}
}

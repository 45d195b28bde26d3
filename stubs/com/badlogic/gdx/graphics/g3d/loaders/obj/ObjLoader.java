/*
 * Stand-in for libGDX 0.9.8's ObjLoader.loadObj, which 0.9.9 (the oldest libGDX that Maven Central
 * serves) no longer has. It reads Wavefront OBJ text (v, vt, vn and f lines; faces with more than
 * three corners are split into a fan of triangles) into a static, unindexed Mesh of triangles.
 */
package com.badlogic.gdx.graphics.g3d.loaders.obj;

import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.graphics.VertexAttribute;
import com.badlogic.gdx.utils.FloatArray;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class ObjLoader {

	/** flipV turns the texture coordinates upside down (v becomes 1 - v). */
	public static Mesh loadObj(InputStream in, boolean flipV) {
		FloatArray positions = new FloatArray(), normals = new FloatArray(), uvs = new FloatArray();
		ArrayList<String[]> triangles = new ArrayList<String[]>();
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
			for (String line; (line = reader.readLine()) != null;) {
				String[] tokens = line.trim().split("\\s+");
				if (tokens[0].equals("v")) {
					positions.addAll(Float.parseFloat(tokens[1]), Float.parseFloat(tokens[2]), Float.parseFloat(tokens[3]));
				} else if (tokens[0].equals("vn")) {
					normals.addAll(Float.parseFloat(tokens[1]), Float.parseFloat(tokens[2]), Float.parseFloat(tokens[3]));
				} else if (tokens[0].equals("vt")) {
					float v = Float.parseFloat(tokens[2]);
					uvs.addAll(Float.parseFloat(tokens[1]), flipV ? 1 - v : v);
				} else if (tokens[0].equals("f")) {
					for (int i = 2; i < tokens.length - 1; i++)
						triangles.add(new String[] {tokens[1], tokens[i], tokens[i + 1]});
				}
			}
			reader.close();
		} catch (IOException e) {
			throw new RuntimeException("Could not read OBJ", e);
		}

		boolean hasNormals = normals.size > 0, hasUVs = uvs.size > 0;
		ArrayList<VertexAttribute> attributes = new ArrayList<VertexAttribute>();
		attributes.add(VertexAttribute.Position());
		if (hasNormals) attributes.add(VertexAttribute.Normal());
		if (hasUVs) attributes.add(VertexAttribute.TexCoords(0));

		FloatArray vertices = new FloatArray();
		for (String[] triangle : triangles) {
			for (String corner : triangle) {
				// A corner is v, v/vt, v//vn or v/vt/vn, counted from 1 (negative counts from the end).
				String[] parts = corner.split("/");
				int p = index(parts[0], positions.size / 3);
				vertices.addAll(positions.items[p * 3], positions.items[p * 3 + 1], positions.items[p * 3 + 2]);
				if (hasNormals) {
					int n = index(parts[2], normals.size / 3);
					vertices.addAll(normals.items[n * 3], normals.items[n * 3 + 1], normals.items[n * 3 + 2]);
				}
				if (hasUVs) {
					int t = index(parts[1], uvs.size / 2);
					vertices.addAll(uvs.items[t * 2], uvs.items[t * 2 + 1]);
				}
			}
		}
		Mesh mesh = new Mesh(true, triangles.size() * 3, 0, attributes.toArray(new VertexAttribute[attributes.size()]));
		mesh.setVertices(vertices.toArray());
		return mesh;
	}

	private static int index(String token, int count) {
		int i = Integer.parseInt(token);
		return i < 0 ? count + i : i - 1;
	}
}

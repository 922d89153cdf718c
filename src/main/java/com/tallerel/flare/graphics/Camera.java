package com.tallerel.flare.graphics;

import org.joml.Vector2f;

/**
 * Its position is the world point shown at the window's centre.
 */
public class Camera {

	private Vector2f position;

	public Camera(Vector2f position) {
		this.position = position;
	}

	public Vector2f getPosition() {
		return position;
	}
}

/*
 * Holds a ray as its start point and direction, keeping the given vectors themselves, so later
 * changes to them show through.
 */
package com.tallerel.flare.collision;

import org.joml.Vector2f;

public class Ray {

	private Vector2f position;
	private Vector2f direction;

	public Ray(Vector2f position, Vector2f direction) {
		this.position = position;
		this.direction = direction;
	}

	public Vector2f getPosition() {
		return position;
	}

	public Vector2f getDirection() {
		return direction;
	}
}

/*
 * Axis-aligned box stored as a center and a full width and height. Its corners are computed on
 * demand, and the movable flag is only stored.
 */
package com.tallerel.flare.collision;

import org.joml.Vector2f;

public class AABB {

	private Vector2f center;
	private Vector2f scale;
	private boolean movable;
	
	/**
	 * The vectors are kept by reference, so changing them elsewhere moves or resizes the box.
	 */
	public AABB(Vector2f center, Vector2f scale, boolean movable) {
		this.center = center;
		this.scale = scale;
		this.movable = movable;
	}
	
	public void setCenter(Vector2f center) {
		this.center = center;
	}

	/**
	 * Half the scale goes on each side. Center (4,2) with scale (2,6) gives max (5,5) and min
	 * (3,-1).
	 */
	public Vector2f getMax() {
		return new Vector2f(center.x + (scale.x / 2), center.y + (scale.y / 2));
	}
	
	public Vector2f getMin() {
		return new Vector2f(center.x - (scale.x / 2), center.y - (scale.y / 2));
	}
	
	public Vector2f getScale() {
		return scale;
	}
	
	public Vector2f getCenter() {
		return center;
	}

	public boolean isMovable() {
		return movable;
	}

	public void setMovable(boolean movable) {
		this.movable = movable;
	}	
	
}

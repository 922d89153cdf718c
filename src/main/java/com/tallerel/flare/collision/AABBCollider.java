/*
 * Static tests on AABBs: whether two boxes overlap, where a ray first enters a box, and how far to
 * push one box out of another along a single axis.
 */
package com.tallerel.flare.collision;

import org.joml.Vector2f;

public class AABBCollider {
	
	/**
	 * The comparisons are strict, so boxes whose edges just touch still count as colliding.
	 */
	public static boolean collide(AABB a, AABB b) {
		if ((a.getMax().x < b.getMin().x) || (b.getMax().x < a.getMin().x))
			return false;
		if ((a.getMax().y < b.getMin().y) || (b.getMax().y < a.getMin().y))
			return false;
		return true;
	}
	
	/**
	 * Slab method. Origin (0,0), direction (1,1) and a box from (2,1) to (4,3) give entry (2,1)
	 * and exit (4,3). The larger entry, 2, gives the hit (2,2).
	 */
	public static Vector2f intersect(AABB a, Ray r) {
		Vector2f[] param = {a.getMin(), a.getMax()};
		Vector2f o = r.getPosition();
		Vector2f d = r.getDirection();
		Vector2f[] t = {new Vector2f(), new Vector2f()};
		t[0].x = (param[0].x - o.x) / d.x;
		t[0].y = (param[0].y - o.y) / d.y;
		t[1].x = (param[1].x - o.x) / d.x;
		t[1].y = (param[1].y - o.y) / d.y;
		// Per axis, the smaller is the entry and the larger the exit, whichever way d points.
		Vector2f entry = t[0].min(t[1], new Vector2f());
		// entry was copied into a new vector first, so overwriting t[1] in place with the exit
		// times leaves it intact.
		t[1].max(t[0]);
		t[0].set(entry);
		// Stays zero when the entry time is not positive, as with a box behind the origin or
		// around it.
		Vector2f min = new Vector2f();
		// Entering one axis after leaving the other means the ray misses the box.
		if ((t[0].x > t[1].y) || (t[0].y > t[1].x))
			return new Vector2f();
		
		if (t[0].x > t[0].y) {
			if (t[0].x > 0) {
				min = o.add(d.mul(t[0].x, new Vector2f()), new Vector2f());
			}
		} else {
			if (t[0].y > 0) {
				min = o.add(d.mul(t[0].y, new Vector2f()), new Vector2f());
			}
		}
		return min;
	}
	
	/**
	 * A center a at (0,0) and b at (1.5,0.5), both 2x2, gives gaps (-0.5,-1.5). The x gap is
	 * shallower and b lies to the right, so the result is (-0.5,0), which moves a clear of b.
	 */
	public static Vector2f correct(AABB a, AABB b) {
		Vector2f dist = b.getCenter().sub(a.getCenter(), new Vector2f());
		Vector2f correction = new Vector2f(dist);
		dist.x = Math.abs(dist.x);
		dist.y = Math.abs(dist.y);
		dist.x -= (a.getScale().x / 2) + (b.getScale().x / 2);
		dist.y -= (a.getScale().y / 2) + (b.getScale().y / 2);
		Vector2f dir;
		if (dist.x > dist.y) {
			if (correction.x > 0) {
				dir = new Vector2f(dist.x, 0);
			} else {
				dir = new Vector2f(-dist.x, 0);
			}
		} else {
			if (correction.y > 0) {
				dir = new Vector2f(0, dist.y);
			} else {
				dir = new Vector2f(0, -dist.y);
			}
		}
		return dir;
	}
	
}

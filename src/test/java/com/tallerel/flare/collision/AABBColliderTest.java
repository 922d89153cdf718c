/*
 * Checks AABB overlap, the push that separates two overlapping boxes, and where a ray enters a
 * box, using 4 x 4 boxes whose position is their centre.
 */
package com.tallerel.flare.collision;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.joml.Vector2f;
import org.junit.jupiter.api.Test;

class AABBColliderTest {

    static AABB box(float x, float y) {
        return new AABB(new Vector2f(x, y), new Vector2f(4, 4), true);
    }

    static Vector2f cast(float x, float y, float dx, float dy) {
        return AABBCollider.intersect(box(0, 0), new Ray(new Vector2f(x, y), new Vector2f(dx, dy)));
    }

    @Test
    void boxesCollideWhenTouchingAndNotWhenApartOnEitherAxis() {
        // Edges meeting at x = 2 count as touching; a 0.1 gap on x or y does not.
        assertTrue(AABBCollider.collide(box(0, 0), box(4, 0)));
        assertFalse(AABBCollider.collide(box(0, 0), box(4.1f, 0)));
        assertFalse(AABBCollider.collide(box(0, 0), box(0, -4.1f)));
    }

    @Test
    void correctPushesAlongTheShallowerAxis() {
        // The box at (3, 1) overlaps by 1 on x and 3 on y, so the first box moves 1 to the left.
        assertEquals(new Vector2f(-1, 0), AABBCollider.correct(box(0, 0), box(3, 1)));
        // Here the overlaps are 3 on x and 1 on y, so the push is 1 upward.
        assertEquals(new Vector2f(0, 1), AABBCollider.correct(box(0, 0), box(1, -3)));
    }

    @Test
    void rayReturnsTheEntryPointAheadOfItsOriginFromEitherSide() {
        // From x = -20 heading right, the ray meets the box's left face at x = -2.
        assertEquals(new Vector2f(-2, 0), cast(-20, 0, 1, 0));
        assertEquals(new Vector2f(2, 0), cast(20, 0, -1, 0));
        assertEquals(new Vector2f(0, -2), cast(0, -20, 0, 1));
        // Behind the origin, or missed: (0,0).
        assertEquals(new Vector2f(), cast(20, 0, 1, 0));
        assertEquals(new Vector2f(), cast(-20, 10, 1, 0));
    }
}

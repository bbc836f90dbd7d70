// Stand-in for Sable's Pose3d: where a sub-level sits in the world (position and orientation).
package dev.ryanhcode.sable.companion.math;

import org.joml.Quaterniond;
import org.joml.Quaterniondc;
import org.joml.Vector3d;
import org.joml.Vector3dc;

public record Pose3d(Vector3dc position, Quaterniondc orientation) {
    /** A point in the sub-level's own coordinates, rotated and then moved into world coordinates. */
    public Vector3d transformPosition(Vector3dc local) {
        return new Quaterniond(orientation).transform(new Vector3d(local)).add(position);
    }
}

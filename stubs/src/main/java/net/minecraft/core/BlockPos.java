// Stand-in for Minecraft's BlockPos: an immutable block position.
package net.minecraft.core;

import java.util.stream.IntStream;
import java.util.stream.Stream;

import net.minecraft.world.phys.Vec3;

public record BlockPos(int x, int y, int z) {
    public static final BlockPos ZERO = new BlockPos(0, 0, 0);

    public int getX() { return x; }
    public int getY() { return y; }
    public int getZ() { return z; }

    /** The block holding the point: each coordinate floored, so -0.5 lies in block -1. */
    public static BlockPos containing(double x, double y, double z) {
        return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }

    public static BlockPos containing(Vec3 point) {
        return containing(point.x(), point.y(), point.z());
    }

    public BlockPos offset(int dx, int dy, int dz) {
        return new BlockPos(x + dx, y + dy, z + dz);
    }

    public BlockPos relative(Direction direction, int distance) {
        return offset(direction.dx * distance, direction.dy * distance, direction.dz * distance);
    }

    public BlockPos above() {
        return offset(0, 1, 0);
    }

    /** Every position in the box spanned by the two corners, both included. */
    public static Stream<BlockPos> betweenClosedStream(BlockPos a, BlockPos b) {
        return IntStream.rangeClosed(Math.min(a.x, b.x), Math.max(a.x, b.x)).boxed().flatMap(x ->
                IntStream.rangeClosed(Math.min(a.y, b.y), Math.max(a.y, b.y)).boxed().flatMap(y ->
                        IntStream.rangeClosed(Math.min(a.z, b.z), Math.max(a.z, b.z)).mapToObj(z -> new BlockPos(x, y, z))));
    }
}

// Stand-in for Ballistix's Blast: a placed blast with its world, centre and owner, run tick by tick.
package ballistix.common.blast.util;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.Nullable;

public abstract class Blast {
    public Level world;
    public BlockPos position;
    @Nullable
    public Entity owner;

    protected Blast(Level world, BlockPos position, @Nullable Entity owner) {
        this.world = world;
        this.position = position;
        this.owner = owner;
    }

    /** Whether a blast thrown by {@code thrower} may break this block. */
    public static boolean canBreakBlockState(Level level, BlockState state, BlockPos pos, @Nullable Entity thrower) {
        return !state.isAir();
    }

    /** One tick of the blast; true once it is done. */
    public abstract boolean doExplode(int callCount);
}

package dev.zendenex.wnsiege.core;

import com.simibubi.create.content.contraptions.AssemblyException;
import com.simibubi.create.content.contraptions.Contraption;
import com.simibubi.create.content.contraptions.ContraptionWorld;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;

/**
 * Shared predicate for the bearing assembly mixins: a contraption made only of collision-less
 * blocks gives Sable no mass or collision shape, so its assembly is refused.
 *
 * <p>The check walks the assembled contraption's blocks ({@code getBlocks()}), not the world grid.
 */
public final class SableBearingAssemblyGuard {

    /**
     * Static helpers only; never instantiated.
     */
    private SableBearingAssemblyGuard() {}

    /**
     * {@code true} iff the contraption has at least one block with a non-empty collision shape.
     * Air entries are skipped.
     */
    public static boolean hasPhysicsCapableBlock(Contraption contraption) {
        ContraptionWorld cw = contraption.getContraptionWorld();
        // An empty block map skips the loop and returns false.
        for (StructureTemplate.StructureBlockInfo info : contraption.getBlocks().values()) {
            BlockState state = info.state();
            // Air carries no shape; skipping it keeps air-only entries from counting.
            if (state.isAir()) continue;
            // The shape is read at BlockPos.ZERO in the contraption world, not at the block's
            // stored position. One solid block is enough to pass.
            if (!state.getCollisionShape(cw, BlockPos.ZERO).isEmpty()) return true;
        }
        return false;
    }

    /** The reason shown (via create's AssemblyException) when a contraption can't be given mass. */
    public static AssemblyException noPhysicsCapableBlocksException() {
        return new AssemblyException(Component.literal(
                "This contraption has no blocks with collision, so Sable can't give it mass or a collision shape -- "
                + "add at least one solid block (not string, tripwire hooks, carpets, or other collision-less decoration)."));
    }
}

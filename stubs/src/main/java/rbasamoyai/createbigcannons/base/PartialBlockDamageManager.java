// Stand-in for Create Big Cannons' PartialBlockDamageManager: hits wear a block down until it breaks.
package rbasamoyai.createbigcannons.base;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BiConsumer;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public class PartialBlockDamageManager {
    /** Damage a block takes before it breaks. */
    private static final float BLOCK_STRENGTH = 1f;

    private final Map<BlockPos, Float> damage = new ConcurrentHashMap<>();

    /** Adds damage to the block; once its strength is spent, {@code whenBroken} breaks it and true is returned. */
    public boolean damageBlock(BlockPos pos, float added, BlockState state, Level level, BiConsumer<Level, BlockPos> whenBroken) {
        if (damage.merge(pos, added, Float::sum) < BLOCK_STRENGTH) return false;
        damage.remove(pos);
        whenBroken.accept(level, pos);
        return true;
    }
}

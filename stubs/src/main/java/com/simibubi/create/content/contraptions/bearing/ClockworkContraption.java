// Stand-in for Create's ClockworkContraption: the hour and minute hands in front of a clockwork
// bearing, each a straight run of blocks, the minute hand one gap beyond the hour hand.
package com.simibubi.create.content.contraptions.bearing;

import com.simibubi.create.content.contraptions.AssemblyException;
import com.simibubi.create.content.contraptions.Contraption;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;

import org.apache.commons.lang3.tuple.Pair;

public class ClockworkContraption extends Contraption {
    public static Pair<ClockworkContraption, ClockworkContraption> assembleClockworkAt(Level level, BlockPos pos, Direction direction)
            throws AssemblyException {
        ClockworkContraption hourHand = collectHand(level, pos.relative(direction, 1), direction);
        if (hourHand.getBlocks().isEmpty()) throw new AssemblyException(Component.literal("No hand in front of the bearing"));
        ClockworkContraption minuteHand = collectHand(level, pos.relative(direction, hourHand.getBlocks().size() + 2), direction);
        return Pair.of(hourHand, minuteHand.getBlocks().isEmpty() ? null : minuteHand);
    }

    private static ClockworkContraption collectHand(Level level, BlockPos start, Direction direction) {
        ClockworkContraption hand = new ClockworkContraption();
        // Only a straight run along the facing is collected, where Create's assembly follows
        // attached and glued blocks.
        for (BlockPos pos = start; !level.getBlockState(pos).isAir(); pos = pos.relative(direction, 1)) {
            hand.blocks.put(pos, new StructureTemplate.StructureBlockInfo(pos, level.getBlockState(pos)));
        }
        return hand;
    }
}

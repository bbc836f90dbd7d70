// Stand-in for Create's TreeCutter: finds the tree a cut log belongs to (connected logs, the leaves
// reached through them, and vines hanging on either).
package com.simibubi.create.content.kinetics.saw;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public final class TreeCutter {
    private TreeCutter() {}

    public static Tree findTree(BlockGetter reader, BlockPos pos, BlockState brokenState) {
        List<BlockPos> logs = new ArrayList<>();
        List<BlockPos> leaves = new ArrayList<>();
        List<BlockPos> attachments = new ArrayList<>();
        // Any block but an oak log gives an empty tree here, while Create's TreeCutter also
        // follows other logs and leaves.
        if (!brokenState.is(Blocks.OAK_LOG)) return new Tree(logs, leaves, attachments);
        Set<BlockPos> seen = new HashSet<>(List.of(pos));
        Deque<BlockPos> frontier = new ArrayDeque<>(List.of(pos));
        while (!frontier.isEmpty()) {
            BlockPos current = frontier.poll();
            BlockState state = reader.getBlockState(current);
            if (state.is(Blocks.OAK_LOG)) {
                logs.add(current);
            } else if (state.is(Blocks.OAK_LEAVES)) {
                leaves.add(current);
            } else {
                if (state.is(Blocks.VINE)) attachments.add(current);
                // The cut position itself may already be air; the search still starts there.
                if (!current.equals(pos)) continue;
            }
            for (Direction direction : Direction.values()) {
                BlockPos next = current.relative(direction, 1);
                if (seen.add(next)) frontier.add(next);
            }
        }
        return new Tree(logs, leaves, attachments);
    }

    public static class Tree {
        private final List<BlockPos> logs;
        private final List<BlockPos> leaves;
        private final List<BlockPos> attachments;

        public Tree(List<BlockPos> logs, List<BlockPos> leaves, List<BlockPos> attachments) {
            this.logs = logs;
            this.leaves = leaves;
            this.attachments = attachments;
        }

        public void destroyBlocks(Level level) {
            for (List<BlockPos> part : List.of(logs, leaves, attachments)) {
                part.forEach(pos -> level.destroyBlock(pos, true));
            }
        }
    }
}

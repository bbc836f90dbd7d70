// Stand-in for Sable's entry class: HELPER finds the sub-level that holds a block position.
package dev.ryanhcode.sable;

import dev.ryanhcode.sable.sublevel.SubLevel;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

public final class Sable {
    public static final Helper HELPER = new Helper();

    private Sable() {}

    public static final class Helper {
        private final List<SubLevel> subLevels = new CopyOnWriteArrayList<>();

        public void add(SubLevel subLevel) {
            subLevels.add(subLevel);
        }

        @Nullable
        public SubLevel getContaining(Level level, BlockPos pos) {
            return subLevels.stream().filter(s -> s.level() == level && s.contains(pos)).findFirst().orElse(null);
        }
    }
}

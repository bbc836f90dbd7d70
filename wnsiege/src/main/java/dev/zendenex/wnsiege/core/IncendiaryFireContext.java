package dev.zendenex.wnsiege.core;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.Nullable;

/**
 * The "live incendiary fire" context: while an incendiary fires, it holds the
 * level and (optionally) the firing nation, so the fire blocks placed in that
 * window can be attributed to the nation that lit the incendiary.
 */
public final class IncendiaryFireContext {

    @Nullable
    private static Level level;
    @Nullable
    private static UUID actorNation;
    /**
     * Check isActive rather than actorNation, since begin accepts a null nation inside an active
     * window.
     */
    private static boolean active;

    private IncendiaryFireContext() {}

    /**
     * Not nestable. A second begin replaces the first, and one end clears both.
     */
    public static void begin(Level lvl, @Nullable UUID nation) {
        level = lvl;
        actorNation = nation;
        active = true;
    }

    public static void end() {
        level = null;
        actorNation = null;
        active = false;
    }

    public static boolean isActive() {
        return active;
    }

    @Nullable
    public static Level level() {
        return level;
    }

    @Nullable
    public static UUID actorNation() {
        return actorNation;
    }

    /**
     * Whether a fire block placed now, inside an open window, would land on a position the window's
     * nation may not alter. Read by the spawnFire filter mixins. The switch is checked here because
     * the window opens even while the module is off.
     */
    public static boolean deniesFire(Level lvl, BlockPos pos, BlockState state) {
        return active && WnSiegeConfig.cbcMoreShellsEnabled() && state.is(Blocks.FIRE)
                && !WnSiegeDecision.mayAlter(lvl, pos, actorNation);
    }
}

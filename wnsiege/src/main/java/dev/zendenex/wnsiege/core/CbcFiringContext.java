package dev.zendenex.wnsiege.core;

import net.minecraft.world.entity.player.Player;

import org.jetbrains.annotations.Nullable;

/**
 * The player currently firing a CBC shell. A small server-thread-only context,
 * like {@link IncendiaryFireContext}: set with {@link #begin} while a shot is
 * being fired and cleared with {@link #end}, so code running in between can
 * attribute the shot to its shooter.
 */
public final class CbcFiringContext {

    /**
     * A single static slot, not per thread. A nested begin overwrites the outer shooter and the
     * inner end clears it for both.
     */
    @Nullable
    private static Player currentShooter;

    private CbcFiringContext() {}

    /**
     * A null shooter is accepted and reads back like no shot in progress.
     */
    public static void begin(@Nullable Player shooter) {
        currentShooter = shooter;
    }

    public static void end() {
        currentShooter = null;
    }

    @Nullable
    public static Player currentShooter() {
        return currentShooter;
    }
}

package dev.zendenex.wnsiege.core;

import java.util.UUID;

import net.minecraft.world.level.Level;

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
}

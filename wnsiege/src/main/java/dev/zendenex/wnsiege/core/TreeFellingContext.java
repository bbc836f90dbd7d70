package dev.zendenex.wnsiege.core;

import java.util.UUID;

import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

/**
 * Live "tree felling" context, like {@link IncendiaryFireContext}: a chopping
 * source sets the level and the chopper's nation for the window in which a
 * whole tree is felled, so the blocks removed in that window can be attributed
 * to that nation. Set by a {@link #begin}/{@link #end} pair.
 */
public final class TreeFellingContext {

    @Nullable
    private static Level level;

    @Nullable
    private static UUID actorNation;

    /**
     * Separate from actorNation because a felling window may have no nation. Use isActive to test
     * for a window.
     */
    private static boolean active;

    private TreeFellingContext() {}

    /**
     * Not nestable. A second begin replaces the current level and nation, and a single end clears
     * everything.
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

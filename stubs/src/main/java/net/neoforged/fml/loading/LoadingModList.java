// Stand-in for FML's LoadingModList: the installed mod ids, known before any mod class loads.
package net.neoforged.fml.loading;

import java.util.Collection;
import java.util.Set;

import org.jetbrains.annotations.Nullable;

public final class LoadingModList {
    private static volatile LoadingModList instance = new LoadingModList(Set.of());

    private final Set<String> modIds;

    private LoadingModList(Collection<String> modIds) {
        this.modIds = Set.copyOf(modIds);
    }

    public static LoadingModList of(Collection<String> modIds) {
        instance = new LoadingModList(modIds);
        return instance;
    }

    public static LoadingModList get() {
        return instance;
    }

    /**
     * A known id gives a new record holding only that id, unlike FML, whose ModFileInfo describes
     * the mod's file.
     */
    @Nullable
    public ModFileInfo getModFileById(String modId) {
        return modIds.contains(modId) ? new ModFileInfo(modId) : null;
    }

    public record ModFileInfo(String modId) {}
}

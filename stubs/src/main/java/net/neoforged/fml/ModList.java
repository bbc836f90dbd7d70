// Stand-in for FML's ModList: which mods are loaded (the loading list) and their containers.
package net.neoforged.fml;

import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;

import net.neoforged.fml.loading.LoadingModList;

public final class ModList {
    private static final ModList INSTANCE = new ModList();

    private final Map<String, ModContainer> containers = new ConcurrentHashMap<>();

    private ModList() {}

    public static ModList get() {
        return INSTANCE;
    }

    public boolean isLoaded(String modId) {
        return LoadingModList.get().getModFileById(modId) != null;
    }

    public Optional<ModContainer> getModContainerById(String modId) {
        // A listed mod that was never passed to addContainer gives empty here; in FML each loaded
        // mod has a container.
        return isLoaded(modId) ? Optional.ofNullable(containers.get(modId)) : Optional.empty();
    }

    public void addContainer(ModContainer container) {
        containers.put(container.getModId(), container);
    }
}

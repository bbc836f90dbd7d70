// Stand-in for FML's ModContainer: a loaded mod's id, metadata and registered configs.
package net.neoforged.fml;

import java.util.ArrayList;
import java.util.List;

import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.ModConfigSpec;

public class ModContainer {
    private final ModInfo modInfo;
    private final List<ModConfig> configs = new ArrayList<>();

    public ModContainer(String modId, String version) {
        this.modInfo = new ModInfo(modId, version);
    }

    public String getModId() { return modInfo.modId(); }
    public ModInfo getModInfo() { return modInfo; }
    public List<ModConfig> getConfigs() { return List.copyOf(configs); }

    public void registerConfig(ModConfig.Type type, ModConfigSpec spec, String fileName) {
        configs.add(new ModConfig(type, spec, fileName));
    }

    public record ModInfo(String modId, String version) {
        /**
         * Returns the version as a plain String; NeoForge's IModInfo.getVersion returns an
         * ArtifactVersion.
         */
        public String getVersion() { return version; }
    }
}

// Stand-in for FML's FMLLoader: the versions of the game and loader the stand-in host stands for.
package net.neoforged.fml.loading;

public final class FMLLoader {
    private static final VersionInfo VERSION_INFO = new VersionInfo("21.1.0", "1.21.1");

    private FMLLoader() {}

    public static VersionInfo versionInfo() {
        return VERSION_INFO;
    }

    public record VersionInfo(String neoForgeVersion, String mcVersion) {}
}

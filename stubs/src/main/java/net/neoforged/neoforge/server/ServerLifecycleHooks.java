// Stand-in for NeoForge's ServerLifecycleHooks: which server, if any, is running now.
package net.neoforged.neoforge.server;

import net.minecraft.server.MinecraftServer;
import net.neoforged.neoforge.server.permission.PermissionAPI;

import org.jetbrains.annotations.Nullable;

public final class ServerLifecycleHooks {
    @Nullable
    private static volatile MinecraftServer currentServer;

    private ServerLifecycleHooks() {}

    @Nullable
    public static MinecraftServer getCurrentServer() {
        return currentServer;
    }

    /**
     * Posts no ServerAboutToStartEvent, which NeoForge's hook posts on the game bus.
     */
    public static void handleServerAboutToStart(MinecraftServer server) {
        currentServer = server;
        PermissionAPI.initializePermissionAPI();
    }

    public static void handleServerStopped(MinecraftServer server) {
        currentServer = null;
        PermissionAPI.shutdown();
        server.halt();
    }
}

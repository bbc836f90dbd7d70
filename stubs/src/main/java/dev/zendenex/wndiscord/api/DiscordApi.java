// Stand-in for the wndiscord mod's API lookup: empty until wndiscord registers its bridge.
package dev.zendenex.wndiscord.api;

import java.util.Optional;

import org.jetbrains.annotations.Nullable;

public final class DiscordApi {
    @Nullable
    private static volatile DiscordBridge bridge;

    private DiscordApi() {}

    public static Optional<DiscordBridge> get() {
        return Optional.ofNullable(bridge);
    }

    public static void register(@Nullable DiscordBridge instance) {
        bridge = instance;
    }
}

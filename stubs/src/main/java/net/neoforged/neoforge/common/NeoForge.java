// Stand-in for NeoForge's NeoForge class: the game event bus (the real net.neoforged bus).
// Not final, so the stand-in host can give each game it starts a fresh bus.
package net.neoforged.neoforge.common;

import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;

public final class NeoForge {
    public static IEventBus EVENT_BUS = BusBuilder.builder().build();

    private NeoForge() {}
}

// Stand-in for Veil's ServerPacketContext: the player a packet came from, and that player's level.
package foundry.veil.api.network.handler;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;

public record ServerPacketContext(ServerPlayer player) {
    public ServerLevel level() {
        return player.serverLevel();
    }
}

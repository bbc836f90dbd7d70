// Stand-in for Minecraft's ServerPlayer: a connected player with an op level, keeping every
// action-bar and chat message it was sent so they can be read back.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    private final int opLevel;
    public final List<Component> actionBarMessages = new ArrayList<>();
    public final List<Component> chatMessages = new ArrayList<>();

    public ServerPlayer(ServerLevel level, UUID uuid, int opLevel) {
        super(level, uuid);
        this.opLevel = opLevel;
    }

    public ServerLevel serverLevel() {
        return (ServerLevel) level();
    }

    public boolean hasPermissions(int level) {
        return opLevel >= level;
    }

    /** With {@code actionBar} the text goes above the hotbar, otherwise into chat. */
    public void displayClientMessage(Component message, boolean actionBar) {
        (actionBar ? actionBarMessages : chatMessages).add(message);
    }

    public void sendSystemMessage(Component message) {
        chatMessages.add(message);
    }
}

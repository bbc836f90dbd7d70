// Stand-in for Create's DeployerFakePlayer: the player a deployer acts as, carrying its owner's UUID.
package com.simibubi.create.content.kinetics.deployer;

import java.util.UUID;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;

public class DeployerFakePlayer extends ServerPlayer {
    public DeployerFakePlayer(ServerLevel level, UUID owner) {
        super(level, owner, 0);
    }
}

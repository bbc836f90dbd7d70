// Stand-in for Minecraft's dedicated server: its overworld, its player list and a server thread that
// tasks can be handed to.
package net.minecraft.server;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Supplier;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.Level;

public class MinecraftServer {
    private final boolean onlineMode;
    private final PlayerList playerList = new PlayerList();
    private final ServerLevel overworld = new ServerLevel(this, Level.OVERWORLD);
    private final ExecutorService serverThread = Executors.newSingleThreadExecutor(task -> {
        Thread thread = new Thread(task, "Server thread");
        thread.setDaemon(true);
        return thread;
    });

    public MinecraftServer(boolean onlineMode) {
        this.onlineMode = onlineMode;
    }

    public PlayerList getPlayerList() { return playerList; }
    public int getPlayerCount() { return playerList.getPlayers().size(); }
    public boolean usesAuthentication() { return onlineMode; }
    public ServerLevel overworld() { return overworld; }

    /** Runs the task on the server thread. */
    public <V> CompletableFuture<V> submit(Supplier<V> task) {
        return CompletableFuture.supplyAsync(task, serverThread);
    }

    public void halt() {
        serverThread.shutdownNow();
    }
}

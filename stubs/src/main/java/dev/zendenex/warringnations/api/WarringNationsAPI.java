// Stand-in for the Warring Nations mod's API: it keeps nations, their members, chunk claims per
// dimension, alliances, wars and sieges, and answers every query from that data.
package dev.zendenex.warringnations.api;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class WarringNationsAPI {
    private record ChunkKey(String dimension, int chunkX, int chunkZ) {}

    private final Map<UUID, NationView> nations = new ConcurrentHashMap<>();
    private final Map<UUID, UUID> nationOfPlayer = new ConcurrentHashMap<>();
    private final Map<ChunkKey, UUID> claims = new ConcurrentHashMap<>();
    private final Set<Set<UUID>> alliances = ConcurrentHashMap.newKeySet();
    private final List<ActiveWarView> wars = new CopyOnWriteArrayList<>();
    private final Map<UUID, SiegeStatusView> sieges = new ConcurrentHashMap<>();

    // ---- what the game does to the data ----

    public NationView createNation(String name) {
        NationView nation = new NationView(UUID.randomUUID(), name);
        nations.put(nation.id(), nation);
        return nation;
    }

    public void join(UUID player, UUID nation) {
        nationOfPlayer.put(player, nation);
    }

    public void claim(String dimension, int chunkX, int chunkZ, UUID nation) {
        claims.put(new ChunkKey(dimension, chunkX, chunkZ), nation);
    }

    public void ally(UUID a, UUID b) {
        alliances.add(Set.of(a, b));
    }

    public ActiveWarView declareWar(UUID attacker, UUID defender) {
        ActiveWarView war = new ActiveWarView(UUID.randomUUID(), attacker, defender, nations.get(attacker).name(), nations.get(defender).name());
        wars.add(war);
        return war;
    }

    public void setSiege(UUID warId, SiegeStatusView status) {
        sieges.put(warId, status);
    }

    // ---- the API ----

    public Optional<UUID> claimOwner(String dimension, int chunkX, int chunkZ) {
        return Optional.ofNullable(claims.get(new ChunkKey(dimension, chunkX, chunkZ)));
    }

    public Optional<NationView> nationOf(UUID player) {
        return Optional.ofNullable(nationOfPlayer.get(player)).map(nations::get);
    }

    public Optional<NationView> nationById(UUID nationId) {
        return Optional.ofNullable(nations.get(nationId));
    }

    public Collection<NationView> allNations() {
        return List.copyOf(nations.values());
    }

    public boolean areAllied(UUID a, UUID b) {
        return !a.equals(b) && alliances.contains(Set.of(a, b));
    }

    public boolean areAtWar(UUID a, UUID b) {
        return wars.stream().anyMatch(war -> war.involves(a) && war.involves(b) && !a.equals(b));
    }

    public List<ActiveWarView> activeWars() {
        return List.copyOf(wars);
    }

    public Optional<SiegeStatusView> siegeStatusOf(UUID warId) {
        return Optional.ofNullable(sieges.get(warId));
    }
}

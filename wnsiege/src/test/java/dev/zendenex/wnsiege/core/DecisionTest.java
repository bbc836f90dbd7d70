/*
 * Tests WnSiegeDecision.mayAlter and mayAlterArea against the fixture's claim and nations,
 * together with what follows a denial: DenialLog and the action bar notice. A claim admits its
 * own, allied and warring nations, and a projectile acts for its chain of owners. Without a
 * working Warring Nations API, the failOpenBeforeWnReady setting decides. Denials are logged and
 * announced only within their configured limits. Each test starts its own Fixture, some with extra
 * configuration, and changes it through reconfigure.
 */
package dev.zendenex.wnsiege.core;

import static dev.zendenex.wnsiege.Fixture.CLAIMED;
import static dev.zendenex.wnsiege.Fixture.WILD;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.zendenex.warringnations.api.WarringNationsAPI;
import dev.zendenex.warringnations.api.WnApi;
import dev.zendenex.wnsiege.Fixture;

import java.nio.file.Path;
import java.util.List;
import java.util.Optional;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.projectile.Projectile;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DecisionTest {
    private static final EntityType<Projectile> ARROW = new EntityType<>("minecraft:arrow");

    @TempDir
    Path dir;

    private static Projectile shotBy(Fixture f, Entity owner) {
        // An empty anonymous subclass is enough, since only the owner link matters here.
        Projectile projectile = new Projectile(ARROW, f.level) {};
        projectile.setOwner(owner);
        return projectile;
    }

    @Test
    void aClaimMayBeAlteredByItsOwnAlliedAndWarringNationsOnly() {
        Fixture f = Fixture.start(dir);
        // The citizen, ally and enemy may alter the claim and the neutral and wanderer may not,
        // though the wanderer may alter the wild.
        assertTrue(WnSiegeDecision.mayAlter(f.level, CLAIMED, f.citizen));
        assertTrue(WnSiegeDecision.mayAlter(f.level, CLAIMED, f.ally));
        assertTrue(WnSiegeDecision.mayAlter(f.level, CLAIMED, f.enemy));
        assertFalse(WnSiegeDecision.mayAlter(f.level, CLAIMED, f.neutral));
        assertFalse(WnSiegeDecision.mayAlter(f.level, CLAIMED, f.wanderer));
        assertTrue(WnSiegeDecision.mayAlter(f.level, WILD, f.wanderer));
        // A projectile acts for its owner, through owners that are projectiles themselves.
        assertTrue(WnSiegeDecision.mayAlter(f.level, CLAIMED, shotBy(f, shotBy(f, f.enemy))));
        assertFalse(WnSiegeDecision.mayAlter(f.level, CLAIMED, shotBy(f, shotBy(f, f.neutral))));
        // An area acts for its centre's owner and must be free to alter every chunk it touches.
        assertTrue(WnSiegeDecision.mayAlterArea(f.level, CLAIMED, 20));
        // An area acts for whoever owns the land at its centre: around the claim, radius 20 is
        // allowed; 20 blocks west of WILD, radius 8 reaches land that owner may not alter, while
        // radius 3 does not.
        assertFalse(WnSiegeDecision.mayAlterArea(f.level, WILD.offset(-20, 0, 0), 8));
        assertTrue(WnSiegeDecision.mayAlterArea(f.level, WILD.offset(-20, 0, 0), 3));
    }

    @Test
    void withoutWarringNationsOrWhenItsApiThrowsFailOpenDecides() {
        Fixture f = Fixture.start(dir);
        WnApi.register(null);
        // With no API registered, even a null actor is allowed at the claim, because
        // failOpenBeforeWnReady allows by default.
        assertTrue(WnSiegeDecision.mayAlter(f.level, CLAIMED, (UUID) null));
        f.reconfigure("[general]", "failOpenBeforeWnReady = false");
        // Turned off, even the wild is refused, since nothing can tell who owns it.
        assertFalse(WnSiegeDecision.mayAlter(f.level, WILD, (UUID) null));

        UUID owner = UUID.randomUUID();
        WarringNationsAPI broken = new WarringNationsAPI() {
            @Override
            public Optional<UUID> claimOwner(String dimension, int chunkX, int chunkZ) {
                // Claim reads fail for chunk 2 and return one fixed owner elsewhere, and every
                // relation query fails; the two calls below meet one failure of each kind.
                if (chunkX == 2) throw new IllegalStateException("claims unreadable");
                return Optional.of(owner);
            }

            @Override
            public boolean areAllied(UUID a, UUID b) {
                throw new IllegalStateException("relations unreadable");
            }
        };
        WnApi.register(broken);
        // With fail-open still off, both calls are refused when the API throws.
        String log = Fixture.log(() -> {
            assertFalse(WnSiegeDecision.mayAlter(f.level, WILD, f.borduria.id()));
            assertFalse(WnSiegeDecision.mayAlter(f.level, CLAIMED, f.borduria.id()));
        });
        // split with limit -1 keeps trailing empty strings, so the number of pieces minus one
        // counts how often the message appears; each failure is reported once.
        assertEquals(1, log.split("API call claimOwner\\(\\) threw", -1).length - 1, log);
        assertEquals(1, log.split("API call areAllied/areAtWar\\(\\) threw", -1).length - 1, log);
        // With fail-open on, the same failures let both calls through.
        f.reconfigure("[general]", "failOpenBeforeWnReady = true");
        assertTrue(WnSiegeDecision.mayAlter(f.level, WILD, f.borduria.id()));
        assertTrue(WnSiegeDecision.mayAlter(f.level, CLAIMED, f.borduria.id()));
    }

    @Test
    void denialsAreKeptNewestFirstWithinTheCapWithRepeatsCollapsed() {
        // A denial log size of 0 keeps nothing.
        Fixture f = Fixture.start(dir, "[general]", "denialLogSize = 0");
        // Claims chunk 1 for avalon, so CLAIMED.offset(16, 0, 0) lands in a second claimed chunk.
        f.wn.claim("minecraft:overworld", 1, 0, f.avalon.id());
        WnSiegeDecision.mayAlter(f.level, CLAIMED, f.borduria.id());
        assertEquals(List.of(), DenialLog.recent(10));

        f.reconfigure("[general]", "denialLogSize = 2");
        // Two denials of the same nation in the same chunk collapse into one entry.
        WnSiegeDecision.mayAlter(f.level, CLAIMED, f.borduria.id());
        WnSiegeDecision.mayAlter(f.level, CLAIMED.offset(3, 0, 0), f.borduria.id());
        assertEquals(1, DenialLog.recent(10).size());
        // A null actor at CLAIMED and borduria in chunk 1 add two more entries, and the cap of 2
        // drops the collapsed first one.
        WnSiegeDecision.mayAlter(f.level, CLAIMED, (UUID) null);
        WnSiegeDecision.mayAlter(f.level, CLAIMED.offset(16, 0, 0), f.borduria.id());
        // avalon altering its own chunk is allowed and logs nothing.
        assertTrue(WnSiegeDecision.mayAlter(f.level, CLAIMED, f.avalon.id()));

        // Newest first: the chunk 1 denial, then the null actor's.
        List<DenialLog.Entry> recent = DenialLog.recent(10);
        assertEquals(2, recent.size());
        assertEquals(1, recent.get(0).chunkX());
        assertEquals(f.borduria.id(), recent.get(0).actorNation());
        assertEquals(f.avalon.id(), recent.get(0).owner());
        assertEquals("minecraft:overworld", recent.get(0).dimension());
        assertNull(recent.get(1).actorNation());
        // recent(1) returns only the newest entry.
        assertEquals(List.of(recent.get(0)), DenialLog.recent(1));
    }

    @Test
    void aDeniedPlayerIsToldInRedOncePerCooldownAndAgainAfterLoggingOut() {
        Fixture f = Fixture.start(dir);
        ServerPlayer player = f.host.join("visitor", 0);
        f.wn.join(player.getUUID(), f.borduria.id());
        // Notices are off by default, so this refused borduria member hears nothing.
        WnSiegeDecision.mayAlter(f.level, CLAIMED, player);
        assertEquals(List.of(), player.actionBarMessages);

        f.reconfigure("[general]", "notifyDeniedPlayers = true", "notifyDeniedPlayersCooldownSeconds = 300");
        // With a 300-second cooldown, two denials give one message and the allowed action in the
        // wild gives none.
        WnSiegeDecision.mayAlter(f.level, CLAIMED, player);
        WnSiegeDecision.mayAlter(f.level, CLAIMED, player);
        WnSiegeDecision.mayAlter(f.level, WILD, player);
        assertEquals(1, player.actionBarMessages.size());
        assertEquals("That land is claimed and protected -- your action was blocked.", player.actionBarMessages.get(0).getString());
        assertEquals(ChatFormatting.RED, player.actionBarMessages.get(0).getStyle());

        // Leaving clears the cooldown, so the next denial is announced again.
        f.host.leave(player);
        WnSiegeDecision.mayAlter(f.level, CLAIMED, player);
        assertEquals(2, player.actionBarMessages.size());
        // A cooldown of 0 announces every denial, so two more make 4.
        f.reconfigure("[general]", "notifyDeniedPlayers = true", "notifyDeniedPlayersCooldownSeconds = 0");
        WnSiegeDecision.mayAlter(f.level, CLAIMED, player);
        WnSiegeDecision.mayAlter(f.level, CLAIMED, player);
        assertEquals(4, player.actionBarMessages.size());
    }
}

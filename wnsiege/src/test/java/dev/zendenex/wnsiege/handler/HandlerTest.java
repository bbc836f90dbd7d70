/*
 * Posts NeoForge events for vanilla explosions, Sable sub-level clicks and breaks, Warnautics
 * detonations, Warium block alterations and missile warheads. For each, it checks that the handler
 * cancels the event or drops protected positions when the acting player or chunk owner may not
 * alter the claimed land. It also checks that the event is left alone when the actor may, when the
 * land is unclaimed, or when that module is disabled in config. The Fixture supplies a level with
 * a claimed position CLAIMED and an unclaimed WILD, plus players in different standings. Each test
 * reconfigures last, so the disabled case runs after the enabled checks.
 */
package dev.zendenex.wnsiege.handler;

import static dev.zendenex.wnsiege.Fixture.CLAIMED;
import static dev.zendenex.wnsiege.Fixture.WILD;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cbc_more_content.event.WarnauticsBlockDetonateEvent;
import com.eshanb.modularordinancelite.event.WarheadDetonateEvent;
import com.eshanb.modularordinancelite.explosion.ExplosionRequest;
import com.wariumce.event.WariumBlockAlterEvent;

import dev.ryanhcode.sable.Sable;
import dev.ryanhcode.sable.companion.math.Pose3d;
import dev.ryanhcode.sable.sublevel.SubLevel;
import dev.zendenex.wnsiege.Fixture;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Explosion;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.event.level.BlockEvent;
import net.neoforged.neoforge.event.level.ExplosionEvent;

import org.joml.Quaterniond;
import org.joml.Vector3d;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import rbasamoyai.createbigcannons.munitions.ShellExplosion;

class HandlerTest {
    @TempDir
    Path dir;

    /**
     * Adds 0.5 to centre a radius-1 explosion in the middle of the given block.
     */
    private static void blast(Fixture f, Entity source, BlockPos at) {
        f.level.explode(source, at.getX() + 0.5, at.getY() + 0.5, at.getZ() + 0.5, 1);
    }

    @Test
    void vanillaExplosionsSpareClaimsTheirActorMayNotAlter() {
        Fixture f = Fixture.start(dir);
        // x = 15 is the last block column of chunk 0 on a 16-wide chunk grid, so x = 16 is in
        // chunk 1.
        BlockPos claimEdge = new BlockPos(15, 64, 8);
        f.place(Blocks.STONE, CLAIMED, CLAIMED.above(), claimEdge, WILD);
        blast(f, f.neutral, CLAIMED);
        // With no source the centre chunk's owner acts: nobody, for a blast from unclaimed land.
        blast(f, null, claimEdge.offset(1, 0, 0));
        assertTrue(f.is(CLAIMED, Blocks.STONE));
        assertTrue(f.is(claimEdge, Blocks.STONE));
        blast(f, f.neutral, WILD);
        assertFalse(f.is(WILD, Blocks.STONE));
        // Avalon owns this centre, and may blast its own claim.
        f.level.explode(null, 8.5, 65.5, 8.5, 0.5f);
        assertFalse(f.is(CLAIMED.above(), Blocks.STONE));
        // Create Big Cannons' own explosions are left to its mixin.
        Explosion shell = new ShellExplosion(f.level, f.neutral, 8, 64, 8, 1);
        shell.getToBlow().add(CLAIMED);
        NeoForge.EVENT_BUS.post(new ExplosionEvent.Detonate(f.level, shell, List.of()));
        assertEquals(List.of(CLAIMED), shell.getToBlow());

        // With the explosions module off, the same neutral blast now destroys the claimed stone.
        f.reconfigure("[explosions]", "enabled = false");
        blast(f, f.neutral, CLAIMED);
        assertFalse(f.is(CLAIMED, Blocks.STONE));
    }

    @Test
    void sableSubLevelClicksAndBreaksAreCheckedWhereTheSubLevelSits() {
        Fixture f = Fixture.start(dir);
        // A quarter turn about y puts local (1000, 64, 1000) over the claim and local z + 10 at world
        // x + 10, in unclaimed chunk (1, 0); unturned it would lie in claimed chunk (0, 1).
        f.wn.claim("minecraft:overworld", 0, 1, f.avalon.id());
        // The translation is chosen so that the rotated local corner (1000.5, 1000.5) lands at
        // world (8.5, 8.5); the sub-level spans local (1000, 64, 1000) to (1000, 64, 1010).
        Quaterniond quarterTurn = new Quaterniond().rotateY(Math.PI / 2);
        Vector3d corner = quarterTurn.transform(new Vector3d(1000.5, 0, 1000.5));
        Sable.HELPER.add(new SubLevel(f.level, new BlockPos(1000, 64, 1000), new BlockPos(1000, 64, 1010),
                new Pose3d(new Vector3d(8.5 - corner.x, 0, 8.5 - corner.z), quarterTurn)));
        BlockPos overClaim = new BlockPos(1000, 64, 1000);
        BlockPos overWild = new BlockPos(1000, 64, 1010);

        PlayerInteractEvent.RightClickBlock click = NeoForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickBlock(f.neutral, overClaim));
        assertTrue(click.isCanceled());
        // A cancelled right click must also report FAIL as its cancellation result.
        assertEquals(InteractionResult.FAIL, click.getCancellationResult());
        assertTrue(NeoForge.EVENT_BUS.post(new PlayerInteractEvent.LeftClickBlock(f.neutral, overClaim)).isCanceled());
        assertTrue(NeoForge.EVENT_BUS.post(new BlockEvent.BreakEvent(f.level, overClaim, Blocks.STONE.defaultBlockState(), f.neutral)).isCanceled());
        assertFalse(NeoForge.EVENT_BUS.post(new BlockEvent.BreakEvent(f.level, overWild, Blocks.STONE.defaultBlockState(), f.neutral)).isCanceled());
        // f.citizen may alter the claim, so the same click passes.
        assertFalse(NeoForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickBlock(f.citizen, overClaim)).isCanceled());
        // CLAIMED itself lies outside the sub-level, and this click there is not cancelled.
        assertFalse(NeoForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickBlock(f.neutral, CLAIMED)).isCanceled());

        f.reconfigure("[sable]", "enabled = false");
        assertFalse(NeoForge.EVENT_BUS.post(new PlayerInteractEvent.LeftClickBlock(f.neutral, overClaim)).isCanceled());
    }

    @Test
    void warnauticsDetonationsLoseProtectedPositions() {
        Fixture f = Fixture.start(dir);
        // A mutable list is needed because the handler removes denied positions in place.
        List<BlockPos> toBlow = new ArrayList<>(List.of(CLAIMED, WILD));
        NeoForge.EVENT_BUS.post(new WarnauticsBlockDetonateEvent(f.level, new Explosion(f.level, f.neutral, 8, 64, 8, 1), toBlow));
        assertEquals(List.of(WILD), toBlow);
        toBlow = new ArrayList<>(List.of(CLAIMED, WILD));
        // The enemy may alter the claim, so both positions stay.
        NeoForge.EVENT_BUS.post(new WarnauticsBlockDetonateEvent(f.level, new Explosion(f.level, f.enemy, 8, 64, 8, 1), toBlow));
        assertEquals(List.of(CLAIMED, WILD), toBlow);

        f.reconfigure("[warnautics]", "enabled = false");
        // toBlow still holds both positions from the enemy case, and with the module off it is
        // left unchanged.
        NeoForge.EVENT_BUS.post(new WarnauticsBlockDetonateEvent(f.level, new Explosion(f.level, f.neutral, 8, 64, 8, 1), toBlow));
        assertEquals(List.of(CLAIMED, WILD), toBlow);
    }

    @Test
    void wariumAlterationsOnProtectedLandAreCancelled() {
        Fixture f = Fixture.start(dir);
        assertTrue(NeoForge.EVENT_BUS.post(new WariumBlockAlterEvent(f.level, CLAIMED, f.neutral)).isCanceled());
        // The enemy may alter the claim, so the event passes.
        assertFalse(NeoForge.EVENT_BUS.post(new WariumBlockAlterEvent(f.level, CLAIMED, f.enemy)).isCanceled());
        // Unclaimed land is never protected, even from the neutral player.
        assertFalse(NeoForge.EVENT_BUS.post(new WariumBlockAlterEvent(f.level, WILD, f.neutral)).isCanceled());
        // With no cause the chunk's owner acts, and may alter its own claim.
        assertFalse(NeoForge.EVENT_BUS.post(new WariumBlockAlterEvent(f.level, CLAIMED, null)).isCanceled());

        f.reconfigure("[warium]", "enabled = false");
        assertFalse(NeoForge.EVENT_BUS.post(new WariumBlockAlterEvent(f.level, CLAIMED, f.neutral)).isCanceled());
    }

    @Test
    void missileWarheadsAreCancelledWhenTheirSourceMayNotAlterTheCentre() {
        Fixture f = Fixture.start(dir);
        // x = 8.5 lies in the claimed chunk, so a neutral source's warhead is cancelled before
        // detonation.
        assertTrue(NeoForge.EVENT_BUS.post(new WarheadDetonateEvent.Pre(new ExplosionRequest(f.level, 8.5, 64, 8.5, f.neutral))).isCanceled());
        assertFalse(NeoForge.EVENT_BUS.post(new WarheadDetonateEvent.Pre(new ExplosionRequest(f.level, 8.5, 64, 8.5, f.ally))).isCanceled());
        // x = 40.5 falls in chunk 2, which is unclaimed, so only the centre's chunk decides.
        assertFalse(NeoForge.EVENT_BUS.post(new WarheadDetonateEvent.Pre(new ExplosionRequest(f.level, 40.5, 64, 8.5, f.neutral))).isCanceled());

        f.reconfigure("[mol]", "enabled = false");
        assertFalse(NeoForge.EVENT_BUS.post(new WarheadDetonateEvent.Pre(new ExplosionRequest(f.level, 8.5, 64, 8.5, f.neutral))).isCanceled());
    }
}

/*
 * Checks that shell, blast and explosion code from cannon and gun mods keeps the blocks its owner
 * may not alter. The fixture built before each test has stone at CLAIMED and WILD. Most tests set
 * off the same neutral-owned effect at both positions and expect the claimed stone to survive and
 * the wild one to change. Several also use an allowed owner to show the claim can still be hit.
 * Blasts are placed at block centres, either through centre or at x = 8.5 and 40.5, which the
 * assertions tie to CLAIMED and WILD.
 */
package dev.zendenex.wnsiege.compat;

import static dev.zendenex.wnsiege.Fixture.CLAIMED;
import static dev.zendenex.wnsiege.Fixture.WILD;
import static dev.zendenex.wnsiege.Fixture.at;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ballistix.common.blast.tier3.BlastRejuvination;
import ballistix.common.blast.util.Blast;

import com.cainiao1053.cbcmoreshells.munitions.big_cannon.incendiary_he_shell.IncendiaryHEShellProjectile;
import com.cainiao1053.cbcmoreshells.munitions.big_cannon.sharpnel_torpedo.TorpedoBurst;
import com.cainiao1053.cbcmoreshells.munitions.big_cannon.shelless_incendiary_he_shell.ShellessIncendiaryHEShellProjectile;
import com.cainiao1053.cbcmoreshells.munitions.dual_cannon.normal_incendiary_he_shell.NormalIncendiaryHEShellProjectile;
import com.cbc_more_content.bomb.BombSize;
import com.cbc_more_content.effects.BombExplosionHandler;
import com.nukateam.ntgl.common.util.world.ExplosionUtils;
import com.vicmatskiv.pointblank.explosion.CustomExplosion;
import com.vicmatskiv.pointblank.item.GunItem;

import dev.zendenex.wnsiege.Fixture;

import java.nio.file.Path;
import java.util.List;
import java.util.function.BiFunction;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import rbasamoyai.createbigcannons.CreateBigCannons;
import rbasamoyai.createbigcannons.cannon_control.contraption.PitchOrientedContraptionEntity;
import rbasamoyai.createbigcannons.munitions.AbstractCannonProjectile;
import rbasamoyai.createbigcannons.munitions.ShellExplosion;
import rbasamoyai.createbigcannons.network.ServerboundUseWelderPacket;

/** Shell, blast and explosion mixins, woven into their stand-in targets by the host. */
class ShellMixinTest {
    @TempDir
    Path dir;
    private Fixture f;

    @BeforeEach
    void start() {
        f = Fixture.start(dir);
        // Every test starts with stone at both test positions.
        f.place(Blocks.STONE, CLAIMED, WILD);
    }

    private static Vec3 centre(BlockPos pos) {
        // The middle of a block: (8, 64, 8) would give (8.5, 64.5, 8.5).
        return new Vec3(pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5);
    }

    @Test
    void ballistixBlastsBreakOnlyWhatTheirOwnerMayAlter() {
        // Asked directly, the blast refuses claimed stone for the neutral owner and allows it for
        // the enemy.
        assertFalse(Blast.canBreakBlockState(f.level, Blocks.STONE.defaultBlockState(), CLAIMED, f.neutral));
        assertTrue(Blast.canBreakBlockState(f.level, Blocks.STONE.defaultBlockState(), CLAIMED, f.enemy));

        f.place(Blocks.FARMLAND, CLAIMED, WILD);
        // Rejuvenation over farmland grows wheat on the block above only where its neutral owner
        // may alter, so the claim keeps air.
        new BlastRejuvination(f.level, CLAIMED.above(), f.neutral).doExplode(0);
        new BlastRejuvination(f.level, WILD.above(), f.neutral).doExplode(0);
        assertTrue(f.level.getBlockState(CLAIMED.above()).isAir());
        assertTrue(f.is(WILD.above(), Blocks.WHEAT));
    }

    @Test
    void cannonExplosionsLoseTheBlocksTheShellsOwnerMayNotAlter() {
        AbstractCannonProjectile shell = new AbstractCannonProjectile(PitchOrientedContraptionEntity.SHELL, f.level);
        shell.setOwner(f.neutral);
        // The explosion acts for the shell's neutral owner; the blast at x = 8.5 must spare
        // CLAIMED and the one at 40.5 must break WILD.
        CreateBigCannons.handleCustomExplosion(f.level, new ShellExplosion(f.level, shell, 8.5, 64.5, 8.5, 1));
        CreateBigCannons.handleCustomExplosion(f.level, new ShellExplosion(f.level, shell, 40.5, 64.5, 8.5, 1));
        assertTrue(f.is(CLAIMED, Blocks.STONE));
        assertFalse(f.is(WILD, Blocks.STONE));
    }

    @Test
    void aShellFiredFromAControlledCannonActsForItsGunner() {
        PitchOrientedContraptionEntity cannon = new PitchOrientedContraptionEntity(f.level);
        cannon.aimAt(CLAIMED);
        // The controlling passenger becomes the shot's actor: the neutral's shot spares the
        // claimed stone and the enemy's breaks it.
        cannon.setControllingPassenger(f.neutral);
        cannon.tryFiringShot();
        assertTrue(f.is(CLAIMED, Blocks.STONE));
        cannon.setControllingPassenger(f.enemy);
        cannon.tryFiringShot();
        assertFalse(f.is(CLAIMED, Blocks.STONE));
        // A shell made afterwards, with no cannon, has no owner, so the gunner does not carry over
        // to later shells.
        assertNull(new AbstractCannonProjectile(PitchOrientedContraptionEntity.SHELL, f.level).getOwner());
        // A cannon that cannot fire returns early, and its gunner must not own later shells.
        PitchOrientedContraptionEntity unaimed = new PitchOrientedContraptionEntity(f.level);
        unaimed.setControllingPassenger(f.enemy);
        unaimed.tryFiringShot();
        assertNull(new AbstractCannonProjectile(PitchOrientedContraptionEntity.SHELL, f.level).getOwner());
    }

    @Test
    void theCannonWelderNeedsBothEndsAlterable() {
        // Handled at once through Runnable::run; one end inside the claim is enough to stop the
        // neutral welding either end, including the wild one.
        new ServerboundUseWelderPacket(CLAIMED, WILD).handle(Runnable::run, null, f.neutral);
        assertTrue(f.is(CLAIMED, Blocks.STONE) && f.is(WILD, Blocks.STONE));
        new ServerboundUseWelderPacket(CLAIMED, WILD).handle(Runnable::run, null, f.citizen);
        assertTrue(f.is(CLAIMED, ServerboundUseWelderPacket.WELDED_CANNON_BLOCK) && f.is(WILD, ServerboundUseWelderPacket.WELDED_CANNON_BLOCK));
    }

    @Test
    void incendiaryShellsBurnOnlyLandTheirOwnerMayAlter() {
        // Each entry builds a shell with the given owner at the given spot and returns how to set
        // it off; the third is set off by penetrating the block below instead of by detonate.
        List<BiFunction<Entity, BlockPos, Runnable>> shells = List.of(
                (owner, pos) -> at(new ShellessIncendiaryHEShellProjectile(ShellessIncendiaryHEShellProjectile.TYPE, f.level), pos, owner)::detonate,
                (owner, pos) -> at(new NormalIncendiaryHEShellProjectile(NormalIncendiaryHEShellProjectile.TYPE, f.level), pos, owner)::detonate,
                (owner, pos) -> () -> at(new IncendiaryHEShellProjectile(IncendiaryHEShellProjectile.TYPE, f.level), pos, owner)
                        .calculateBlockPenetration(pos.offset(0, -1, 0)));
        // Each shell gets a row two higher than the last, at y 70, 72 and 74, so fire left by one
        // shell does not meet the next.
        int y = 70;
        for (BiFunction<Entity, BlockPos, Runnable> shell : shells) {
            BlockPos inClaim = new BlockPos(8, y, 8);
            BlockPos border = new BlockPos(16, y, 8);
            // A neutral's shell in the claim lights nothing.
            shell.apply(f.neutral, inClaim).run();
            assertTrue(f.level.getBlockState(inClaim).isAir());
            // Bursting beside the claim, the fire spreads on the unclaimed side only.
            shell.apply(f.neutral, border).run();
            assertTrue(f.is(border, Blocks.FIRE) && f.is(border.offset(1, 0, 0), Blocks.FIRE));
            assertTrue(f.level.getBlockState(border.offset(-1, 0, 0)).isAir());
            // An enemy's shell in the claim burns both the spot and the block at x - 1.
            shell.apply(f.enemy, inClaim).run();
            assertTrue(f.is(inClaim, Blocks.FIRE) && f.is(inClaim.offset(-1, 0, 0), Blocks.FIRE));
            y += 2;
        }
    }

    @Test
    void torpedoSubProjectilesWearDownOnlyAlterableBlocks() {
        TorpedoBurst burst = new TorpedoBurst(f.level);
        burst.setOwner(f.neutral);
        // Two rounds of hits: the claimed stone must outlast both while the wild stone is worn
        // away to air.
        for (int hit = 0; hit < 2; hit++) {
            burst.onSubProjectileHitBlock(CLAIMED);
            burst.onSubProjectileHitBlock(WILD);
        }
        assertTrue(f.is(CLAIMED, Blocks.STONE));
        assertTrue(f.level.getBlockState(WILD).isAir());
    }

    @Test
    void ntglExplosionsLoseTheBlocksTheShooterMayNotAlter() {
        // Explosions centred on each test block, both with the neutral as shooter.
        ExplosionUtils.createExplosion(f.level, f.neutral, centre(CLAIMED), 1);
        ExplosionUtils.createExplosion(f.level, f.neutral, centre(WILD), 1);
        assertTrue(f.is(CLAIMED, Blocks.STONE));
        assertFalse(f.is(WILD, Blocks.STONE));
    }

    @Test
    void pointBlankExplosionsAndHitscanShotsSpareProtectedBlocks() {
        // The same x positions as the cannon test: 8.5 for the claim and 40.5 for the wild.
        new CustomExplosion(f.level, f.neutral, 8.5, 64.5, 8.5, 1).explode();
        new CustomExplosion(f.level, f.neutral, 40.5, 64.5, 8.5, 1).explode();
        assertTrue(f.is(CLAIMED, Blocks.STONE));
        assertFalse(f.is(WILD, Blocks.STONE));

        f.place(Blocks.GLASS, CLAIMED.above(), WILD.above());
        // A hitscan shot aimed at WILD is given both glass blocks, and only the wild one may
        // break.
        new GunItem().hitScanTarget(f.neutral, ItemStack.EMPTY, 0, 1, new HitResult(centre(WILD)), 4, List.of(CLAIMED.above(), WILD.above()));
        assertTrue(f.is(CLAIMED.above(), Blocks.GLASS));
        assertFalse(f.is(WILD.above(), Blocks.GLASS));
    }

    @Test
    void warnauticsBombsSpareTheBlocksTheirSourceMayNotAlter() {
        // join() is called on each detonation before the next line, so the blocks are read after
        // it has run.
        BombExplosionHandler.detonate(f.level, f.neutral, centre(CLAIMED), BombSize.SMALL).join();
        BombExplosionHandler.detonate(f.level, f.neutral, centre(WILD), BombSize.SMALL).join();
        assertTrue(f.is(CLAIMED, Blocks.STONE));
        assertFalse(f.is(WILD, Blocks.STONE));
    }
}

/*
 * Checks that gun, projectile, fire and packet code from several target mods leaves claimed blocks
 * alone when the actor behind it may not alter the claim, yet still acts in the wild. Each test
 * gets a fresh Fixture, and most cases go through one of two helpers. assertSparesTheClaimOnly
 * places a block at CLAIMED and WILD and runs the same neutral action at both, while
 * assertBurnsOutsideTheClaimOnly does the same for fire in the air above them. Several tests then
 * run an allowed actor against the claim to show the code still acts there. Entities pass through
 * Fixture.at with a position and an owner before the method under test is called.
 */
package dev.zendenex.wnsiege.compat;

import static dev.zendenex.wnsiege.Fixture.CLAIMED;
import static dev.zendenex.wnsiege.Fixture.WILD;
import static dev.zendenex.wnsiege.Fixture.at;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.atsuishio.superbwarfare.entity.projectile.AerialBombEntity;
import com.atsuishio.superbwarfare.entity.projectile.MelonBombEntity;
import com.atsuishio.superbwarfare.entity.projectile.Tm62Entity;
import com.eshanb.modularordinancelite.entity.IncendiaryBombletEntity;
import com.eshanb.modularordinancelite.modular.warhead.IncendiaryWarheadBehaviour;

import dev.eriksonn.aeronautics.network.packets.LevititeCatalystCrystallizationPacket;
import dev.zendenex.wnsiege.Fixture;

import foundry.veil.api.network.handler.ServerPacketContext;

import java.nio.file.Path;
import java.util.function.Consumer;

import net.mcreator.pyrotechnics.entity.GrenadeProjectileEntity;
import net.mcreator.weaponandtools.entity.MagicLaserEntity;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import ru.liko.warbornexplosives.entity.Tm62MEntity;
import top.ribs.scguns.common.BeamHandlerCommon;
import top.ribs.scguns.common.Gun;
import top.ribs.scguns.entity.monster.ScampRocketEntity;
import top.ribs.scguns.entity.projectile.FireRoundEntity;
import ttv.migami.jeg.entity.BulletEntity;
import ttv.migami.jeg.entity.MolotovCocktailEntity;
import ttv.migami.jeg.gun.GunStats;

/** Gun, projectile, fire and packet mixins of the other target mods, woven by the host. */
class GunMixinTest {
    /** Where fire lands: the air above the claimed and the unclaimed test blocks. */
    private static final BlockPos CLAIMED_AIR = CLAIMED.offset(0, 1, 0);
    /**
     * Both fire positions lie one block above the test blocks, so fire set on top of CLAIMED or
     * WILD shows up there.
     */
    private static final BlockPos WILD_AIR = WILD.offset(0, 1, 0);

    @TempDir
    Path dir;
    private Fixture f;

    @BeforeEach
    void start() {
        // A fresh fixture per test; the grenade and laser test replaces it partway through.
        f = Fixture.start(dir);
    }

    /** A neutral actor's action at {@code pos} in the claim leaves {@code block}; the same in the wild changes it. */
    private void assertSparesTheClaimOnly(Block block, Consumer<BlockPos> neutralActsAt) {
        // Both actions run before either check, so an action in the wild that reached into the
        // claim would also fail the first assertion.
        f.place(block, CLAIMED, WILD);
        neutralActsAt.accept(CLAIMED);
        neutralActsAt.accept(WILD);
        assertTrue(f.is(CLAIMED, block));
        assertTrue(!f.is(WILD, block));
    }

    /** The same for fire: a neutral actor lights nothing above the claim, and does in the wild. */
    private void assertBurnsOutsideTheClaimOnly(Consumer<BlockPos> neutralActsAt) {
        // No block is placed here, and the fire must appear only at WILD_AIR.
        neutralActsAt.accept(CLAIMED_AIR);
        neutralActsAt.accept(WILD_AIR);
        assertTrue(f.level.getBlockState(CLAIMED_AIR).isAir());
        assertTrue(f.is(WILD_AIR, Blocks.FIRE));
    }

    @Test
    void levititeCrystallizesOnlyWhereTheSenderMayAlter() {
        // Neutral senders are refused in the claim and allowed in the wild; a citizen's packet at
        // CLAIMED must turn the stone into LEVITITE.
        assertSparesTheClaimOnly(Blocks.STONE, pos -> new LevititeCatalystCrystallizationPacket(pos).handle(new ServerPacketContext(f.neutral)));
        new LevititeCatalystCrystallizationPacket(CLAIMED).handle(new ServerPacketContext(f.citizen));
        assertTrue(f.is(CLAIMED, LevititeCatalystCrystallizationPacket.LEVITITE));
    }

    @Test
    void jegBulletsNeitherSetOffAmmoNorPenetrateForbiddenBlocks() {
        // TNT checks that ammunition is not set off and glass checks penetration, with every
        // bullet owned by the neutral.
        assertSparesTheClaimOnly(Blocks.TNT, pos -> at(new BulletEntity(f.level, new GunStats(1)), pos, f.neutral).onHitBlock(pos));
        assertSparesTheClaimOnly(Blocks.GLASS, pos -> at(new BulletEntity(f.level, new GunStats(1)), pos, f.neutral).onHitBlock(pos));
        // By now CLAIMED holds the glass left by the line above, and an enemy's bullet breaks it
        // to air.
        at(new BulletEntity(f.level, new GunStats(1)), CLAIMED, f.enemy).onHitBlock(CLAIMED);
        assertTrue(f.level.getBlockState(CLAIMED).isAir());
    }

    @Test
    void jegMolotovsIgniteOnlyWhereTheThrowerMayAlter() {
        // explode is called at the air positions themselves, so the molotov's fire lands on them
        // directly.
        assertBurnsOutsideTheClaimOnly(pos -> at(new MolotovCocktailEntity(f.level), pos, f.neutral).explode());
    }

    @Test
    void missileIncendiariesIgniteOnlyWhereTheirOwnerMayAlter() {
        // The bomblet's patch is lit at the centre of each air block in x and z.
        assertBurnsOutsideTheClaimOnly(pos -> at(new IncendiaryBombletEntity(f.level), pos, f.neutral)
                .ignitePatch(f.level, pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5));
        // The warhead takes its owner as an argument and both calls aim at the same point: for the
        // neutral the block two above CLAIMED stays air, for the ally it catches fire.
        new IncendiaryWarheadBehaviour().igniteArea(f.level, 8.5, 66, 8.5, f.neutral);
        assertTrue(f.level.getBlockState(CLAIMED.offset(0, 2, 0)).isAir());
        new IncendiaryWarheadBehaviour().igniteArea(f.level, 8.5, 66, 8.5, f.ally);
        assertTrue(f.is(CLAIMED.offset(0, 2, 0), Blocks.FIRE));
    }

    @Test
    void pyrotechnicGrenadesAndMagicLasersBurnOnlyWhereTheirOwnerMayAlter() {
        // Each projectile hits the block below the air position, which is the test block itself,
        // and its fire must show in the air above.
        assertBurnsOutsideTheClaimOnly(pos -> at(new GrenadeProjectileEntity(f.level), pos, f.neutral).onHitBlock(pos.offset(0, -1, 0)));
        // A second fixture in its own subdirectory starts the laser run without the grenade's
        // fire; the lambda reads the field f when called, so it uses the new fixture.
        f = Fixture.start(dir.resolve("laser"));
        assertBurnsOutsideTheClaimOnly(pos -> at(new MagicLaserEntity(f.level), pos, f.neutral).onHitBlock(pos.offset(0, -1, 0)));
    }

    @Test
    void superbWarfareBombsAndMinesSpareTheClaim() {
        // A bomb bursting on the border destroys the unclaimed side of its blast only.
        BlockPos border = new BlockPos(16, 64, 8);
        // Stone at x = 15, inside the claim, and at x = 16 and 17 outside it; after the blast only
        // x = 15 may still be stone.
        f.place(Blocks.STONE, border, border.offset(-1, 0, 0), border.offset(1, 0, 0));
        at(new AerialBombEntity(f.level), border, f.neutral).onHitBlock(border);
        assertTrue(f.is(border.offset(-1, 0, 0), Blocks.STONE) && f.level.getBlockState(border.offset(1, 0, 0)).isAir());
        // Bombs that hit another entity are checked too; the entity hit has no owner, so only the
        // bomb's neutral owner can count.
        assertSparesTheClaimOnly(Blocks.STONE, pos -> at(new AerialBombEntity(f.level), pos, f.neutral).onHitEntity(at(new MelonBombEntity(f.level), pos, null)));
        assertSparesTheClaimOnly(Blocks.STONE, pos -> at(new MelonBombEntity(f.level), pos, f.neutral).onHitBlock(pos));
        assertSparesTheClaimOnly(Blocks.STONE, pos -> at(new MelonBombEntity(f.level), pos, f.neutral).onHitEntity(at(new AerialBombEntity(f.level), pos, null)));
        // The mine sits one block above the test block, takes its owner through the constructor
        // rather than through at, and goes off when the neutral touches it.
        assertSparesTheClaimOnly(Blocks.STONE, pos -> at(new Tm62Entity(f.level, f.neutral), pos.offset(0, 1, 0), null).touchEntity(f.neutral));
    }

    @Test
    void scorchedGunsBeamsRoundsAndRocketsSpareTheClaim() {
        assertSparesTheClaimOnly(Blocks.STONE, pos -> {
            // Both mining updates run at each spot before the checks.
            BeamHandlerCommon.BeamMiningManager.updateBlockMining(f.level, pos, Blocks.STONE.defaultBlockState(), f.neutral, new Gun(0.5f));
            BeamHandlerCommon.BeamMiningManager.updateBlockMining(f.level, pos, Blocks.STONE.defaultBlockState(), f.neutral, new Gun(0.5f));
        });
        // Fire rounds clear sculk within a radius of 1 of the spot, and scamp rockets destroy
        // breakable blocks, here glass.
        assertSparesTheClaimOnly(Blocks.SCULK, pos -> at(new FireRoundEntity(f.level), pos, f.neutral).clearSculkInArea(pos, 1));
        assertSparesTheClaimOnly(Blocks.GLASS, pos -> at(new ScampRocketEntity(f.level), pos, f.neutral).destroyBreakableBlocks());
    }

    @Test
    void warbornMinesSpareTheClaim() {
        LivingEntity owner = f.neutral;
        // As with the other mine, the owner comes through the constructor, and the mine sits one
        // block above the stone it must spare.
        assertSparesTheClaimOnly(Blocks.STONE, pos -> at(new Tm62MEntity(f.level, owner), pos.offset(0, 1, 0), null).detonate());
    }
}

/*
 * Holds a fixed table of the injection points that the mixins in this package expect to find in
 * other mods' classes, plus an index of that table keyed by mixin class name. Each entry names a
 * mixin, a mod key and its display name, a target class and method, and then the owner class, name
 * and JVM descriptor of a method invoked inside that target. ALL is built first, and
 * BY_MIXIN_CLASS is derived from it once during class initialization. Neither is changed
 * afterwards by the code shown.
 */
package dev.zendenex.wnsiege.mixin;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * Expected Wn-Siege compatibility mixin injection anchors.
 */
final class MixinExpectations {
    /**
     * The private constructor means the class is never instantiated, so it serves only as a holder
     * for its two static tables.
     */
    private MixinExpectations() {
    }

    /**
     * Each entry takes eight strings in the same order. First comes the mixin name relative to
     * this package, such as "cbc.CbcExplosionMixin", then the mod key, then the display name, then
     * the target class and method. Last come the invoked owner, its name and its descriptor. The
     * descriptor tells overloads apart. "(Lnet/minecraft/core/BlockPos;Z)Z" takes a BlockPos and a
     * boolean and returns a boolean, whereas
     * "(Lnet/minecraft/core/BlockPos;ZLnet/minecraft/world/entity/Entity;)Z" adds an Entity, and
     * both forms of destroyBlock appear here. Nested types use '$', as in
     * Level$ExplosionInteraction. List.of makes the list unmodifiable and throws
     * NullPointerException on a null element, but it accepts repeated mixin names.
     */
    static final List<MixinExpectation> ALL = List.of(
            // CBC (Create Big Cannons)
            new MixinExpectation("cbc.CbcAutocannonPenetrationMixin", "createBigCannons", "Create Big Cannons",
                    "rbasamoyai.createbigcannons.munitions.autocannon.AbstractAutocannonProjectile", "calculateBlockPenetration",
                    "rbasamoyai.createbigcannons.munitions.ProjectileDamageHooks", "canDamageTerrain", "(Lnet/minecraft/world/level/Level;Lnet/minecraft/core/BlockPos;)Z"),

            new MixinExpectation("cbc.CbcBigCannonPenetrationMixin", "createBigCannons", "Create Big Cannons",
                    "rbasamoyai.createbigcannons.munitions.big_cannon.AbstractBigCannonProjectile", "calculateBlockPenetration",
                    "rbasamoyai.createbigcannons.munitions.ProjectileDamageHooks", "canDamageTerrain", "(Lnet/minecraft/world/level/Level;Lnet/minecraft/core/BlockPos;)Z"),

            new MixinExpectation("cbc.CbcExplosionMixin", "createBigCannons", "Create Big Cannons",
                    "rbasamoyai.createbigcannons.CreateBigCannons", "handleCustomExplosion",
                    "net.minecraft.world.level.Explosion", "finalizeExplosion", "(Z)V"),

            new MixinExpectation("cbc.CbcShrapnelBurstAttributionMixin", "createBigCannons", "Create Big Cannons",
                    "rbasamoyai.createbigcannons.munitions.big_cannon.shrapnel.ShrapnelShellProjectile", "detonate",
                    "rbasamoyai.createbigcannons.munitions.fragment_burst.CBCProjectileBurst", "spawnConeBurst",
                    "(Lnet/minecraft/world/level/Level;Lnet/minecraft/world/entity/EntityType;Lnet/minecraft/world/phys/Vec3;Lnet/minecraft/world/phys/Vec3;ID)Lrbasamoyai/ritchiesprojectilelib/projectile_burst/ProjectileBurst;"),

            new MixinExpectation("cbc.CbcShrapnelMixin", "createBigCannons", "Create Big Cannons",
                    "rbasamoyai.createbigcannons.munitions.big_cannon.shrapnel.ShrapnelBurst", "onSubProjectileHitBlock",
                    "rbasamoyai.createbigcannons.munitions.ProjectileDamageHooks", "canDamageTerrain", "(Lnet/minecraft/world/level/Level;Lnet/minecraft/core/BlockPos;)Z"),

            // CBCMoreShells (CBC Military Supplement)
            new MixinExpectation("cbcmoreshells.CbcmsAirdroppedShrapnelTorpedoBurstAttributionMixin", "cbcMoreShells", "CBC Military Supplement",
                    "com.cainiao1053.cbcmoreshells.munitions.big_cannon.airdropped_shrapnel_torpedo.AirdroppedShrapnelTorpedoProjectile", "detonate",
                    "rbasamoyai.createbigcannons.munitions.fragment_burst.CBCProjectileBurst", "spawnConeBurst",
                    "(Lnet/minecraft/world/level/Level;Lnet/minecraft/world/entity/EntityType;Lnet/minecraft/world/phys/Vec3;Lnet/minecraft/world/phys/Vec3;ID)Lrbasamoyai/ritchiesprojectilelib/projectile_burst/ProjectileBurst;"),

            new MixinExpectation("cbcmoreshells.CbcmsAntiairMachineGunPenetrationMixin", "cbcMoreShells", "CBC Military Supplement",
                    "com.cainiao1053.cbcmoreshells.munitions.autocannon.bullet.AntiairMachineGunProjectile", "calculateBlockPenetration",
                    "net.minecraft.world.level.Level", "setBlock", "(Lnet/minecraft/core/BlockPos;Lnet/minecraft/world/level/block/state/BlockState;I)Z"),

            new MixinExpectation("cbcmoreshells.CbcmsAntiairShrapnelBurstAttributionMixin", "cbcMoreShells", "CBC Military Supplement",
                    "com.cainiao1053.cbcmoreshells.munitions.big_cannon.antiair_shrapnel_shell.AntiairShrapnelShellProjectile", "detonate",
                    "rbasamoyai.createbigcannons.munitions.fragment_burst.CBCProjectileBurst", "spawnConeBurst",
                    "(Lnet/minecraft/world/level/Level;Lnet/minecraft/world/entity/EntityType;Lnet/minecraft/world/phys/Vec3;Lnet/minecraft/world/phys/Vec3;ID)Lrbasamoyai/ritchiesprojectilelib/projectile_burst/ProjectileBurst;"),

            new MixinExpectation("cbcmoreshells.CbcmsAntiairShrapnelMixin", "cbcMoreShells", "CBC Military Supplement",
                    "com.cainiao1053.cbcmoreshells.munitions.big_cannon.antiair_shrapnel_shell.AntiairShrapnelBurst", "onSubProjectileHitBlock",
                    "net.minecraft.world.level.Level", "setBlock", "(Lnet/minecraft/core/BlockPos;Lnet/minecraft/world/level/block/state/BlockState;I)Z"),

            new MixinExpectation("cbcmoreshells.CbcmsDeepwaterShrapnelTorpedoBurstAttributionMixin", "cbcMoreShells", "CBC Military Supplement",
                    "com.cainiao1053.cbcmoreshells.munitions.big_cannon.deepwater_shrapnel_torpedo.DeepwaterShrapnelTorpedoProjectile", "detonate",
                    "rbasamoyai.createbigcannons.munitions.fragment_burst.CBCProjectileBurst", "spawnConeBurst",
                    "(Lnet/minecraft/world/level/Level;Lnet/minecraft/world/entity/EntityType;Lnet/minecraft/world/phys/Vec3;Lnet/minecraft/world/phys/Vec3;ID)Lrbasamoyai/ritchiesprojectilelib/projectile_burst/ProjectileBurst;"),

            new MixinExpectation("cbcmoreshells.CbcmsDualCannonPenetrationMixin", "cbcMoreShells", "CBC Military Supplement",
                    "com.cainiao1053.cbcmoreshells.munitions.dual_cannon.AbstractDualCannonProjectile", "calculateBlockPenetration",
                    "net.minecraft.world.level.Level", "setBlock", "(Lnet/minecraft/core/BlockPos;Lnet/minecraft/world/level/block/state/BlockState;I)Z"),

            new MixinExpectation("cbcmoreshells.CbcmsIncendiaryDetonateFireMixin", "cbcMoreShells", "CBC Military Supplement",
                    "com.cainiao1053.cbcmoreshells.munitions.big_cannon.shelless_incendiary_he_shell.ShellessIncendiaryHEShellProjectile", "detonate",
                    "com.cainiao1053.cbcmoreshells.munitions.big_cannon.shelless_incendiary_he_shell.ShellessIncendiaryHEShellProjectile", "spawnFire",
                    "(Lnet/minecraft/core/BlockPos;Lnet/minecraft/world/level/Level;I)V"),

            new MixinExpectation("cbcmoreshells.CbcmsIncendiaryDetonateFireMixin", "cbcMoreShells", "CBC Military Supplement",
                    "com.cainiao1053.cbcmoreshells.munitions.dual_cannon.normal_incendiary_he_shell.NormalIncendiaryHEShellProjectile", "detonate",
                    "com.cainiao1053.cbcmoreshells.munitions.dual_cannon.normal_incendiary_he_shell.NormalIncendiaryHEShellProjectile", "spawnFire",
                    "(Lnet/minecraft/core/BlockPos;Lnet/minecraft/world/level/Level;I)V"),

            new MixinExpectation("cbcmoreshells.CbcmsIncendiaryPenetrationFireMixin", "cbcMoreShells", "CBC Military Supplement",
                    "com.cainiao1053.cbcmoreshells.munitions.big_cannon.incendiary_he_shell.IncendiaryHEShellProjectile", "calculateBlockPenetration",
                    "com.cainiao1053.cbcmoreshells.munitions.big_cannon.incendiary_he_shell.IncendiaryHEShellProjectile", "spawnFire",
                    "(Lnet/minecraft/core/BlockPos;Lnet/minecraft/world/level/Level;I)V"),

            new MixinExpectation("cbcmoreshells.CbcmsLongRangeShrapnelTorpedoBurstAttributionMixin", "cbcMoreShells", "CBC Military Supplement",
                    "com.cainiao1053.cbcmoreshells.munitions.big_cannon.long_range_shrapnel_torpedo.LongRangeShrapnelTorpedoProjectile", "detonate",
                    "rbasamoyai.createbigcannons.munitions.fragment_burst.CBCProjectileBurst", "spawnConeBurst",
                    "(Lnet/minecraft/world/level/Level;Lnet/minecraft/world/entity/EntityType;Lnet/minecraft/world/phys/Vec3;Lnet/minecraft/world/phys/Vec3;ID)Lrbasamoyai/ritchiesprojectilelib/projectile_burst/ProjectileBurst;"),

            new MixinExpectation("cbcmoreshells.CbcmsNormalShellPenetrationMixin", "cbcMoreShells", "CBC Military Supplement",
                    "com.cainiao1053.cbcmoreshells.munitions.dual_cannon.normal_apbc_shell.NormalAPBCShellProjectile", "calculateBlockPenetration",
                    "net.minecraft.world.level.Level", "setBlock", "(Lnet/minecraft/core/BlockPos;Lnet/minecraft/world/level/block/state/BlockState;I)Z"),

            new MixinExpectation("cbcmoreshells.CbcmsNormalShellPenetrationMixin", "cbcMoreShells", "CBC Military Supplement",
                    "com.cainiao1053.cbcmoreshells.munitions.dual_cannon.normal_ap_shell.NormalAPShellProjectile", "calculateBlockPenetration",
                    "net.minecraft.world.level.Level", "setBlock", "(Lnet/minecraft/core/BlockPos;Lnet/minecraft/world/level/block/state/BlockState;I)Z"),

            new MixinExpectation("cbcmoreshells.CbcmsNormalShellPenetrationMixin", "cbcMoreShells", "CBC Military Supplement",
                    "com.cainiao1053.cbcmoreshells.munitions.dual_cannon.normal_sap_shell.NormalSAPShellProjectile", "calculateBlockPenetration",
                    "net.minecraft.world.level.Level", "setBlock", "(Lnet/minecraft/core/BlockPos;Lnet/minecraft/world/level/block/state/BlockState;I)Z"),

            new MixinExpectation("cbcmoreshells.CbcmsRackedProjectilePenetrationMixin", "cbcMoreShells", "CBC Military Supplement",
                    "com.cainiao1053.cbcmoreshells.munitions.racked_projectile.AbstractRackedProjectile", "calculateBlockPenetration",
                    "net.minecraft.world.level.Level", "setBlock", "(Lnet/minecraft/core/BlockPos;Lnet/minecraft/world/level/block/state/BlockState;I)Z"),

            new MixinExpectation("cbcmoreshells.CbcmsSharpnelTorpedoBurstAttributionMixin", "cbcMoreShells", "CBC Military Supplement",
                    "com.cainiao1053.cbcmoreshells.munitions.big_cannon.sharpnel_torpedo.SharpnelTorpedoProjectile", "detonate",
                    "rbasamoyai.createbigcannons.munitions.fragment_burst.CBCProjectileBurst", "spawnConeBurst",
                    "(Lnet/minecraft/world/level/Level;Lnet/minecraft/world/entity/EntityType;Lnet/minecraft/world/phys/Vec3;Lnet/minecraft/world/phys/Vec3;ID)Lrbasamoyai/ritchiesprojectilelib/projectile_burst/ProjectileBurst;"),

            new MixinExpectation("cbcmoreshells.CbcmsTorpedoBurstMixin", "cbcMoreShells", "CBC Military Supplement",
                    "com.cainiao1053.cbcmoreshells.munitions.big_cannon.sharpnel_torpedo.TorpedoBurst", "onSubProjectileHitBlock",
                    "rbasamoyai.createbigcannons.base.PartialBlockDamageManager", "damageBlock",
                    "(Lnet/minecraft/core/BlockPos;FLnet/minecraft/world/level/block/state/BlockState;Lnet/minecraft/world/level/Level;Ljava/util/function/BiConsumer;)Z"),

            new MixinExpectation("cbcmoreshells.CbcmsTorpedoPenetrationMixin", "cbcMoreShells", "CBC Military Supplement",
                    "com.cainiao1053.cbcmoreshells.munitions.big_cannon.AbstractCannonTorpedoProjectile", "calculateBlockPenetration",
                    "net.minecraft.world.level.Level", "setBlock", "(Lnet/minecraft/core/BlockPos;Lnet/minecraft/world/level/block/state/BlockState;I)Z"),

            new MixinExpectation("cbcmoreshells.IncendiaryHEShellSpawnFireFilterMixin", "cbcMoreShells", "CBC Military Supplement",
                    "com.cainiao1053.cbcmoreshells.munitions.big_cannon.incendiary_he_shell.IncendiaryHEShellProjectile", "spawnFire",
                    "net.minecraft.world.level.Level", "setBlockAndUpdate", "(Lnet/minecraft/core/BlockPos;Lnet/minecraft/world/level/block/state/BlockState;)Z"),

            new MixinExpectation("cbcmoreshells.IncendiaryHEShellSpawnFireFilterMixin", "cbcMoreShells", "CBC Military Supplement",
                    "com.cainiao1053.cbcmoreshells.munitions.big_cannon.incendiary_he_shell.IncendiaryHEShellProjectile", "spawnFire",
                    "net.minecraft.world.level.Level", "setBlock", "(Lnet/minecraft/core/BlockPos;Lnet/minecraft/world/level/block/state/BlockState;I)Z"),

            new MixinExpectation("cbcmoreshells.NormalIncendiaryHEShellSpawnFireFilterMixin", "cbcMoreShells", "CBC Military Supplement",
                    "com.cainiao1053.cbcmoreshells.munitions.dual_cannon.normal_incendiary_he_shell.NormalIncendiaryHEShellProjectile", "spawnFire",
                    "net.minecraft.world.level.Level", "setBlockAndUpdate", "(Lnet/minecraft/core/BlockPos;Lnet/minecraft/world/level/block/state/BlockState;)Z"),

            new MixinExpectation("cbcmoreshells.NormalIncendiaryHEShellSpawnFireFilterMixin", "cbcMoreShells", "CBC Military Supplement",
                    "com.cainiao1053.cbcmoreshells.munitions.dual_cannon.normal_incendiary_he_shell.NormalIncendiaryHEShellProjectile", "spawnFire",
                    "net.minecraft.world.level.Level", "setBlock", "(Lnet/minecraft/core/BlockPos;Lnet/minecraft/world/level/block/state/BlockState;I)Z"),

            new MixinExpectation("cbcmoreshells.ShellessIncendiaryHEShellSpawnFireFilterMixin", "cbcMoreShells", "CBC Military Supplement",
                    "com.cainiao1053.cbcmoreshells.munitions.big_cannon.shelless_incendiary_he_shell.ShellessIncendiaryHEShellProjectile", "spawnFire",
                    "net.minecraft.world.level.Level", "setBlockAndUpdate", "(Lnet/minecraft/core/BlockPos;Lnet/minecraft/world/level/block/state/BlockState;)Z"),

            new MixinExpectation("cbcmoreshells.ShellessIncendiaryHEShellSpawnFireFilterMixin", "cbcMoreShells", "CBC Military Supplement",
                    "com.cainiao1053.cbcmoreshells.munitions.big_cannon.shelless_incendiary_he_shell.ShellessIncendiaryHEShellProjectile", "spawnFire",
                    "net.minecraft.world.level.Level", "setBlock", "(Lnet/minecraft/core/BlockPos;Lnet/minecraft/world/level/block/state/BlockState;I)Z"),

            // Create
            new MixinExpectation("create.CreateContraptionPlacementMixin", "create", "Create",
                    "com.simibubi.create.content.contraptions.Contraption", "addBlocksToWorld",
                    "net.minecraft.world.level.Level", "destroyBlock", "(Lnet/minecraft/core/BlockPos;Z)Z"),

            new MixinExpectation("create.CreateContraptionPlacementMixin", "create", "Create",
                    "com.simibubi.create.content.contraptions.Contraption", "addBlocksToWorld",
                    "net.minecraft.world.level.Level", "setBlock", "(Lnet/minecraft/core/BlockPos;Lnet/minecraft/world/level/block/state/BlockState;I)Z"),

            new MixinExpectation("create.CreateRollerPaveMixin", "create", "Create",
                    "com.simibubi.create.content.contraptions.actors.roller.RollerMovementBehaviour", "tryFill",
                    "com.simibubi.create.foundation.item.ItemHelper", "extract",
                    "(Lnet/neoforged/neoforge/items/IItemHandler;Ljava/util/function/Predicate;IZ)Lnet/minecraft/world/item/ItemStack;"),

            // TaCZ
            new MixinExpectation("tacz.TaczFireAmmoMixin", "tacz", "TaCZ",
                    "com.tacz.guns.entity.EntityKineticBullet", "onHitBlock",
                    "net.minecraft.world.level.Level", "setBlock", "(Lnet/minecraft/core/BlockPos;Lnet/minecraft/world/level/block/state/BlockState;I)Z"),

            new MixinExpectation("tacz.TaczGlassShatterMixin", "tacz", "TaCZ",
                    "com.tacz.guns.event.ammo.DestroyGlassBlock", "onAmmoHitBlock",
                    "net.minecraft.world.level.Level", "destroyBlock", "(Lnet/minecraft/core/BlockPos;ZLnet/minecraft/world/entity/Entity;)Z"),

            // Railways (Create: Steam 'n' Rails)
            new MixinExpectation("railways.RailwaysTrackReplacePaverMixin", "railways", "Create: Steam 'n' Rails",
                    "com.railwayteam.railways.content.roller_extensions.TrackReplacePaver", "pave",
                    "net.minecraft.world.level.Level", "setBlock", "(Lnet/minecraft/core/BlockPos;Lnet/minecraft/world/level/block/state/BlockState;I)Z"),

            // SBW (Superb Warfare)
            new MixinExpectation("sbw.SbwAerialBombMixin", "superbWarfare", "Superb Warfare",
                    "com.atsuishio.superbwarfare.entity.projectile.AerialBombEntity", "onHitEntity",
                    "java.util.stream.Stream", "forEach", "(Ljava/util/function/Consumer;)V"),

            new MixinExpectation("sbw.SbwAerialBombMixin", "superbWarfare", "Superb Warfare",
                    "com.atsuishio.superbwarfare.entity.projectile.AerialBombEntity", "onHitBlock",
                    "java.util.stream.Stream", "forEach", "(Ljava/util/function/Consumer;)V"),

            new MixinExpectation("sbw.SbwC4Mixin", "superbWarfare", "Superb Warfare",
                    "com.atsuishio.superbwarfare.entity.projectile.C4Entity", "explode",
                    "net.minecraft.world.level.Level", "destroyBlock", "(Lnet/minecraft/core/BlockPos;Z)Z"),

            new MixinExpectation("sbw.SbwCannonShellPenetrationMixin", "superbWarfare", "Superb Warfare",
                    "com.atsuishio.superbwarfare.entity.projectile.CannonShellEntity", "onHitBlock",
                    "net.minecraft.server.level.ServerLevel", "destroyBlock", "(Lnet/minecraft/core/BlockPos;Z)Z"),

            new MixinExpectation("sbw.SbwFastThrowableDestroyMixin", "superbWarfare", "Superb Warfare",
                    "com.atsuishio.superbwarfare.entity.projectile.FastThrowableProjectile", "destroyBlock",
                    "net.minecraft.world.level.Level", "destroyBlock", "(Lnet/minecraft/core/BlockPos;Z)Z"),

            new MixinExpectation("sbw.SbwCustomExplosionMixin", "superbWarfare", "Superb Warfare",
                    "com.atsuishio.superbwarfare.tools.CustomExplosion", "explode",
                    "net.minecraft.world.level.Level", "destroyBlock", "(Lnet/minecraft/core/BlockPos;Z)Z"),

            new MixinExpectation("sbw.SbwMediumRocketPenetrationMixin", "superbWarfare", "Superb Warfare",
                    "com.atsuishio.superbwarfare.entity.projectile.MediumRocketEntity", "onHitBlock",
                    "net.minecraft.server.level.ServerLevel", "destroyBlock", "(Lnet/minecraft/core/BlockPos;Z)Z"),

            new MixinExpectation("sbw.SbwMelonBombMixin", "superbWarfare", "Superb Warfare",
                    "com.atsuishio.superbwarfare.entity.projectile.MelonBombEntity", "onHitEntity",
                    "java.util.stream.Stream", "forEach", "(Ljava/util/function/Consumer;)V"),

            new MixinExpectation("sbw.SbwMelonBombMixin", "superbWarfare", "Superb Warfare",
                    "com.atsuishio.superbwarfare.entity.projectile.MelonBombEntity", "onHitBlock",
                    "java.util.stream.Stream", "forEach", "(Ljava/util/function/Consumer;)V"),

            new MixinExpectation("sbw.SbwSmallCannonShellPenetrationMixin", "superbWarfare", "Superb Warfare",
                    "com.atsuishio.superbwarfare.entity.projectile.SmallCannonShellEntity", "onHitBlock",
                    "net.minecraft.world.level.Level", "destroyBlock", "(Lnet/minecraft/core/BlockPos;Z)Z"),

            new MixinExpectation("sbw.SbwTm62Mixin", "superbWarfare", "Superb Warfare",
                    "com.atsuishio.superbwarfare.entity.projectile.Tm62Entity", "touchEntity",
                    "net.minecraft.world.level.Level", "destroyBlock", "(Lnet/minecraft/core/BlockPos;Z)Z"),

            // WBE (WarBorn Explosives)
            new MixinExpectation("wbe.WbeShrapnelGlassShatterMixin", "warbornExplosives", "WarBorn Explosives",
                    "ru.liko.warbornexplosives.entity.ShrapnelEntity", "onHitBlock",
                    "net.minecraft.server.level.ServerLevel", "destroyBlock", "(Lnet/minecraft/core/BlockPos;ZLnet/minecraft/world/entity/Entity;)Z"),

            new MixinExpectation("wbe.WbeTm62MExtraDestroyMixin", "warbornExplosives", "WarBorn Explosives",
                    "ru.liko.warbornexplosives.entity.Tm62MEntity", "detonate",
                    "java.util.stream.Stream", "forEach", "(Ljava/util/function/Consumer;)V"),

            // WAT (Weapons And Tools)
            new MixinExpectation("wat.WatMagicLaserFireMixin", "weaponsAndTools", "Weapons And Tools",
                    "net.mcreator.weaponandtools.entity.MagicLaserEntity", "onHitBlock",
                    "net.mcreator.weaponandtools.procedures.MagicLaserLorsqueLeProjectileToucheUnBlocProcedure",
                    "execute", "(Lnet/minecraft/world/level/LevelAccessor;DDD)V"),

            // Pyrotechnics
            new MixinExpectation("pyro.PyroGrenadePlacementMixin", "pyrotechnics", "Pyrotechnics",
                    "net.mcreator.pyrotechnics.entity.GrenadeProjectileEntity", "onHitBlock",
                    "net.mcreator.pyrotechnics.procedures.GrenadeProjectileHitsBlockProcedure", "execute",
                    "(Lnet/minecraft/world/level/LevelAccessor;DDD)V"),

            // Immersive Weapons
            new MixinExpectation("iw.IwBulletGlassShatterMixin", "immersiveWeapons", "Immersive Weapons",
                    "tech.anonymoushacker1279.immersiveweapons.entity.projectile.BulletEntity", "onHitBlock",
                    "net.minecraft.world.level.Level", "destroyBlock", "(Lnet/minecraft/core/BlockPos;Z)Z"),

            // Point Blank
            new MixinExpectation("pointblank.PointBlankExplosionMixin", "pointBlank", "Point Blank",
                    "com.vicmatskiv.pointblank.explosion.CustomExplosion", "explode",
                    "it.unimi.dsi.fastutil.objects.ObjectArrayList", "addAll", "(Ljava/util/Collection;)Z"),

            new MixinExpectation("pointblank.PointBlankHitscanMixin", "pointBlank", "Point Blank",
                    "com.vicmatskiv.pointblank.item.GunItem", "hitScanTarget",
                    "net.minecraft.world.level.Level", "destroyBlock", "(Lnet/minecraft/core/BlockPos;ZLnet/minecraft/world/entity/Entity;)Z"),

            // CBC Neo Warfare
            new MixinExpectation("cbcneowarfare.CbcnwMediumCannonPenetrationMixin", "cbcNeoWarfare", "CBC Neo Warfare",
                    "riftyboi.cbcmodernwarfare.munitions.medium_cannon.AbstractMediumcannonProjectile", "calculateBlockPenetration",
                    "net.minecraft.world.level.Level", "setBlock", "(Lnet/minecraft/core/BlockPos;Lnet/minecraft/world/level/block/state/BlockState;I)Z"),

            new MixinExpectation("cbcneowarfare.CbcnwMunitionsContraptionPenetrationMixin", "cbcNeoWarfare", "CBC Neo Warfare",
                    "riftyboi.cbcmodernwarfare.munitions.contraptions.MunitionsPhysicsContraptionEntity", "calculateBlockPenetration",
                    "net.minecraft.world.level.Level", "setBlock", "(Lnet/minecraft/core/BlockPos;Lnet/minecraft/world/level/block/state/BlockState;I)Z"),

            // JEG (Just Enough Guns)
            new MixinExpectation("jeg.JegArrowFireMixin", "justEnoughGuns", "Just Enough Guns",
                    "ttv.migami.jeg.entity.projectile.ArrowProjectileEntity", "onHitBlock",
                    "net.minecraft.world.level.Level", "setBlock", "(Lnet/minecraft/core/BlockPos;Lnet/minecraft/world/level/block/state/BlockState;I)Z"),

            new MixinExpectation("jeg.JegBulletPenetrationMixin", "justEnoughGuns", "Just Enough Guns",
                    "ttv.migami.jeg.entity.BulletEntity", "onHitBlock",
                    "ttv.migami.jeg.entity.BulletEntity", "tryDestroyExplosiveAmmoBlock",
                    "(Lnet/minecraft/server/level/ServerLevel;Lnet/minecraft/core/BlockPos;Lnet/minecraft/world/level/block/state/BlockState;)Z"),

            new MixinExpectation("jeg.JegBulletPenetrationMixin", "justEnoughGuns", "Just Enough Guns",
                    "ttv.migami.jeg.entity.BulletEntity", "onHitBlock",
                    "ttv.migami.jeg.gun.BulletPenetrationHelper", "tryDestroyBlock",
                    "(Lnet/minecraft/server/level/ServerLevel;Lnet/minecraft/core/BlockPos;Lttv/migami/jeg/gun/GunStats;)V"),

            new MixinExpectation("jeg.JegExplosionAttributionMixin", "justEnoughGuns", "Just Enough Guns",
                    "ttv.migami.jeg.util.SpecialExplosion", "explodeAt",
                    "net.minecraft.server.level.ServerLevel", "explode",
                    "(Lnet/minecraft/world/entity/Entity;DDDFLnet/minecraft/world/level/Level$ExplosionInteraction;)Lnet/minecraft/world/level/Explosion;"),

            new MixinExpectation("jeg.JegGrenadeFireMixin", "justEnoughGuns", "Just Enough Guns",
                    "ttv.migami.jeg.entity.GrenadeEntity", "igniteNearby",
                    "net.minecraft.world.level.Level", "setBlockAndUpdate", "(Lnet/minecraft/core/BlockPos;Lnet/minecraft/world/level/block/state/BlockState;)Z"),

            new MixinExpectation("jeg.JegMolotovFireMixin", "justEnoughGuns", "Just Enough Guns",
                    "ttv.migami.jeg.entity.MolotovCocktailEntity", "explode",
                    "ttv.migami.jeg.entity.MolotovCocktailEntity", "igniteNearby",
                    "(Lnet/minecraft/server/level/ServerLevel;Lnet/minecraft/core/BlockPos;I)V"),

            // Insane TNT
            new MixinExpectation("insanetnt.InsanetntIceFillGateMixin", "insaneTnt", "Insane TNT",
                    "net.mcreator.insanetnt.procedures.IceExplodeProcedure", "execute",
                    "net.minecraft.commands.Commands", "performPrefixedCommand",
                    "(Lnet/minecraft/commands/CommandSourceStack;Ljava/lang/String;)V"),

            new MixinExpectation("insanetnt.InsanetntGlitchFillGateMixin", "insaneTnt", "Insane TNT",
                    "net.mcreator.insanetnt.procedures.GlitchExplodeProcedure", "execute",
                    "net.minecraft.commands.Commands", "performPrefixedCommand",
                    "(Lnet/minecraft/commands/CommandSourceStack;Ljava/lang/String;)V"),

            new MixinExpectation("insanetnt.InsanetntMagicSlimeFillGateMixin", "insaneTnt", "Insane TNT",
                    "net.mcreator.insanetnt.procedures.MagicSlimeExplodeProcedure", "execute",
                    "net.minecraft.commands.Commands", "performPrefixedCommand",
                    "(Lnet/minecraft/commands/CommandSourceStack;Ljava/lang/String;)V"),

            new MixinExpectation("insanetnt.InsanetntSlimeFillGateMixin", "insaneTnt", "Insane TNT",
                    "net.mcreator.insanetnt.procedures.SlimeExplodeProcedure", "execute",
                    "net.minecraft.commands.Commands", "performPrefixedCommand",
                    "(Lnet/minecraft/commands/CommandSourceStack;Ljava/lang/String;)V"),

            new MixinExpectation("insanetnt.InsanetntSpongeFillGateMixin", "insaneTnt", "Insane TNT",
                    "net.mcreator.insanetnt.procedures.SpongeExplodeProcedure", "execute",
                    "net.minecraft.commands.Commands", "performPrefixedCommand",
                    "(Lnet/minecraft/commands/CommandSourceStack;Ljava/lang/String;)V"),

            new MixinExpectation("insanetnt.InsanetntSubzeroFillGateMixin", "insaneTnt", "Insane TNT",
                    "net.mcreator.insanetnt.procedures.SubzeroExplodeProcedure", "execute",
                    "net.minecraft.commands.Commands", "performPrefixedCommand",
                    "(Lnet/minecraft/commands/CommandSourceStack;Ljava/lang/String;)V"),

            new MixinExpectation("insanetnt.InsanetntTransformationFillGateMixin", "insaneTnt", "Insane TNT",
                    "net.mcreator.insanetnt.procedures.TransformationExplodeProcedure", "execute",
                    "net.minecraft.commands.Commands", "performPrefixedCommand",
                    "(Lnet/minecraft/commands/CommandSourceStack;Ljava/lang/String;)V"),

            // BMNW
            new MixinExpectation("bmnw.BmnwExplosionMixin", "bmnw", "BMNW",
                    "nl.melonstudios.bmnw.weapon.explosion.PlagiarizedExplosionHandlerBatched", "processChunk",
                    "net.minecraft.server.level.ServerLevel", "setBlock", "(Lnet/minecraft/core/BlockPos;Lnet/minecraft/world/level/block/state/BlockState;I)Z"),

            new MixinExpectation("bmnw.BmnwExplosionMixin", "bmnw", "BMNW",
                    "nl.melonstudios.bmnw.weapon.explosion.PlagiarizedExplosionHandlerBatched", "handleTip",
                    "net.minecraft.server.level.ServerLevel", "setBlock", "(Lnet/minecraft/core/BlockPos;Lnet/minecraft/world/level/block/state/BlockState;I)Z"),

            // Ballistix
            new MixinExpectation("ballistix.BallistixAntigravityGateMixin", "ballistix", "Ballistix",
                    "ballistix.common.blast.tier3.BlastAntigravity", "launchBlock",
                    "net.minecraft.world.level.Level", "setBlock", "(Lnet/minecraft/core/BlockPos;Lnet/minecraft/world/level/block/state/BlockState;I)Z"),

            // ScorchedGuns
            new MixinExpectation("scguns.ScgunsFireRoundSculkMixin", "scorchedGuns", "ScorchedGuns",
                    "top.ribs.scguns.entity.projectile.FireRoundEntity", "clearSculkInArea",
                    "net.minecraft.world.level.Level", "destroyBlock", "(Lnet/minecraft/core/BlockPos;Z)Z"),

            new MixinExpectation("scguns.ScgunsKrahgRoundMixin", "scorchedGuns", "ScorchedGuns",
                    "top.ribs.scguns.entity.projectile.KrahgRoundProjectileEntity", "onHitBlock",
                    "net.minecraft.world.level.Level", "destroyBlock", "(Lnet/minecraft/core/BlockPos;Z)Z"),

            new MixinExpectation("scguns.ScgunsOsborneSlugMixin", "scorchedGuns", "ScorchedGuns",
                    "top.ribs.scguns.entity.projectile.OsborneSlugProjectileEntity", "onHitBlock",
                    "net.minecraft.world.level.Level", "destroyBlock", "(Lnet/minecraft/core/BlockPos;Z)Z"),

            new MixinExpectation("scguns.ScgunsPenetratorMixin", "scorchedGuns", "ScorchedGuns",
                    "top.ribs.scguns.blockentity.PenetratorBlockEntity", "explode",
                    "net.minecraft.world.level.Level", "setBlock", "(Lnet/minecraft/core/BlockPos;Lnet/minecraft/world/level/block/state/BlockState;I)Z"),

            new MixinExpectation("scguns.ScgunsProjectileFragileBlockMixin", "scorchedGuns", "ScorchedGuns",
                    "top.ribs.scguns.entity.projectile.ProjectileEntity", "onHit",
                    "net.minecraft.world.level.Level", "destroyBlock", "(Lnet/minecraft/core/BlockPos;Z)Z"),

            new MixinExpectation("scguns.ScgunsScampRocketMixin", "scorchedGuns", "ScorchedGuns",
                    "top.ribs.scguns.entity.monster.ScampRocketEntity", "destroyBreakableBlocks",
                    "net.minecraft.world.level.Level", "destroyBlock", "(Lnet/minecraft/core/BlockPos;Z)Z"),

            new MixinExpectation("scguns.ScgunsScampTankMixin", "scorchedGuns", "ScorchedGuns",
                    "top.ribs.scguns.entity.monster.ScampTankEntity", "destroyBlock",
                    "net.minecraft.world.level.Level", "destroyBlock", "(Lnet/minecraft/core/BlockPos;Z)Z"),

            // CGS (Create: Gunsmithing)
            new MixinExpectation("cgs.CgsBlazeFirePlacementMixin", "cgs", "Create: Gunsmithing",
                    "com.nukateam.cgs.common.faundation.entity.BlazeProjectile", "onHitBlock",
                    "net.minecraft.world.level.Level", "setBlockAndUpdate", "(Lnet/minecraft/core/BlockPos;Lnet/minecraft/world/level/block/state/BlockState;)Z"),

            new MixinExpectation("cgs.CgsBacktankDetonationMixin", "cgs", "Create: Gunsmithing",
                    "com.nukateam.cgs.common.handlers.GunEventHandler", "explodeOnHit",
                    "net.minecraft.world.level.Level", "destroyBlock", "(Lnet/minecraft/core/BlockPos;Z)Z"),

            // NTGL
            new MixinExpectation("ntgl.NtglExplosionMixin", "ntgl", "NTGL",
                    "com.nukateam.ntgl.common.util.world.ExplosionUtils", "createExplosion",
                    "com.nukateam.ntgl.common.util.world.ProjectileExplosion", "explode",
                    "()V"),

            new MixinExpectation("ntgl.NtglFragileBlockMixin", "ntgl", "NTGL",
                    "com.nukateam.ntgl.common.foundation.entity.ProjectileEntity", "handleBlockBreaking",
                    "net.minecraft.world.level.Level", "destroyBlock", "(Lnet/minecraft/core/BlockPos;Z)Z"),
            // Mass Guard
            new MixinExpectation("sable.SableMechanicalBearingMassGuardMixin", "sable", "Sable",
                    "com.simibubi.create.content.contraptions.bearing.MechanicalBearingBlockEntity", "assemble",
                    "com.simibubi.create.content.contraptions.bearing.BearingContraption", "assemble",
                    "(Lnet/minecraft/world/level/Level;Lnet/minecraft/core/BlockPos;)Z"),

            new MixinExpectation("sable.SableClockworkBearingMassGuardMixin", "sable", "Sable",
                    "com.simibubi.create.content.contraptions.bearing.ClockworkBearingBlockEntity", "assemble",
                    "com.simibubi.create.content.contraptions.bearing.ClockworkContraption", "assembleClockworkAt",
                    "(Lnet/minecraft/world/level/Level;Lnet/minecraft/core/BlockPos;Lnet/minecraft/core/Direction;)Lorg/apache/commons/lang3/tuple/Pair;")
    );

    /**
     * This must stay below ALL, because static fields are initialized in source order, and moving
     * it above would stream a null list and fail class initialization. groupingBy keeps each group
     * in ALL's order. For example, "create.CreateContraptionPlacementMixin" maps to two entries,
     * destroyBlock first and then setBlock. Likewise,
     * "cbcmoreshells.CbcmsNormalShellPenetrationMixin" maps to its three dual-cannon targets. A
     * name with no entry has no key, so get returns null rather than an empty list. The Map
     * returned by groupingBy carries no guarantee of immutability or of a particular Map type.
     */
    static final Map<String, List<MixinExpectation>> BY_MIXIN_CLASS = ALL.stream()
            .collect(Collectors.groupingBy(MixinExpectation::mixinClassName));
}

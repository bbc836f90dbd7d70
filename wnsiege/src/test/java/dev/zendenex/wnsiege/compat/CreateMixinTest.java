/*
 * Checks that the woven Create code changes a claimed block only when the player or owner behind
 * the action may alter that land. Each test builds a fresh Fixture in its own temporary directory
 * and places blocks at the fixture's CLAIMED and WILD positions. It then drives a packet,
 * deployer, contraption behaviour, saw or bearing, and reads the blocks or block entities back.
 * Contraption cases build a MovementContext through the contraption or train helpers and pass it
 * to assertActsOnlyWhenAllowed, which runs the refused context before the allowed one on the same
 * block.
 */
package dev.zendenex.wnsiege.compat;

import static dev.zendenex.wnsiege.Fixture.CLAIMED;
import static dev.zendenex.wnsiege.Fixture.WILD;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.simibubi.create.content.contraptions.AbstractContraptionEntity;
import com.simibubi.create.content.contraptions.Contraption;
import com.simibubi.create.content.contraptions.actors.harvester.HarvesterMovementBehaviour;
import com.simibubi.create.content.contraptions.actors.plough.PloughMovementBehaviour;
import com.simibubi.create.content.contraptions.actors.roller.RollerMovementBehaviour;
import com.simibubi.create.content.contraptions.bearing.ClockworkBearingBlockEntity;
import com.simibubi.create.content.contraptions.behaviour.MovementContext;
import com.simibubi.create.content.contraptions.behaviour.dispenser.DropperMovementBehaviour;
import com.simibubi.create.content.contraptions.glue.SuperGlueEntity;
import com.simibubi.create.content.contraptions.glue.SuperGlueRemovalPacket;
import com.simibubi.create.content.contraptions.glue.SuperGlueSelectionPacket;
import com.simibubi.create.content.contraptions.wrench.RadialWrenchMenuSubmitPacket;
import com.simibubi.create.content.equipment.clipboard.ClipboardBlockEntity;
import com.simibubi.create.content.equipment.clipboard.ClipboardEditPacket;
import com.simibubi.create.content.equipment.toolbox.ToolboxBlockEntity;
import com.simibubi.create.content.equipment.toolbox.ToolboxDisposeAllPacket;
import com.simibubi.create.content.equipment.toolbox.ToolboxEquipPacket;
import com.simibubi.create.content.kinetics.base.BlockBreakingMovementBehaviour;
import com.simibubi.create.content.kinetics.deployer.DeployerFakePlayer;
import com.simibubi.create.content.kinetics.deployer.DeployerHandler;
import com.simibubi.create.content.kinetics.saw.SawBlockEntity;
import com.simibubi.create.content.kinetics.saw.SawMovementBehaviour;
import com.simibubi.create.content.kinetics.saw.TreeCutter;
import com.simibubi.create.content.trains.entity.Carriage;
import com.simibubi.create.content.trains.entity.CarriageContraptionEntity;
import com.simibubi.create.content.trains.entity.Train;
import com.simibubi.create.foundation.blockEntity.SyncedBlockEntity;
import com.simibubi.create.foundation.networking.BlockEntityConfigurationPacket;

import dev.zendenex.wnsiege.Fixture;

import java.nio.file.Path;
import java.util.function.Consumer;
import java.util.stream.StreamSupport;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Create mixins, woven into the stand-in Create classes by the host. */
class CreateMixinTest {
    /**
     * JUnit gives each test its own temporary directory, which start hands to Fixture.start so
     * each test's fixture begins from its own directory.
     */
    @TempDir
    Path dir;
    /**
     * Rebuilt by start before every test; the helpers below read it, so they work only once start
     * has run.
     */
    private Fixture f;

    /** A block entity whose one setting a configuration packet changes. */
    static final class Dial extends SyncedBlockEntity {
        /**
         * Stays 0 until SpeedPacket's settings are applied, which set it to 64, so the packet test
         * reads it to tell whether the sender got through.
         */
        int speed;

        Dial(BlockPos pos) {
            super(pos);
        }
    }

    /**
     * A configuration packet for Dial whose applySettings always writes 64, so the only sign of a
     * refused packet is speed still reading 0.
     */
    static final class SpeedPacket extends BlockEntityConfigurationPacket<Dial> {
        SpeedPacket(BlockPos pos) {
            super(pos);
        }

        @Override
        protected void applySettings(ServerPlayer player, Dial dial) {
            dial.speed = 64;
        }
    }

    @BeforeEach
    void start() {
        // A fresh fixture per test, so blocks, entities and configuration changed in one test
        // never reach the next.
        f = Fixture.start(dir);
    }

    /** A contraption standing at {@code at}, driven by {@code controller} when there is one. */
    private MovementContext contraption(BlockPos at, ServerPlayer controller) {
        AbstractContraptionEntity entity = new AbstractContraptionEntity(f.level, new Contraption());
        // The entity is centred on the block in x and z, and the context is built from its
        // contraption alone, so this position and the optional driver reach a behaviour only
        // through that contraption.
        entity.setPos(at.getX() + 0.5, at.getY(), at.getZ() + 0.5);
        // A null controller leaves the contraption undriven, which the dropper test uses to fall
        // back on the land the contraption stands on.
        if (controller != null) entity.setControllingPlayer(controller.getUUID());
        return new MovementContext(f.level, entity.getContraption());
    }

    /**
     * A train carriage at WILD whose Train carries the owner's UUID and which has no controlling
     * player, so the train's owner is the only actor it offers.
     */
    private MovementContext train(ServerPlayer owner) {
        CarriageContraptionEntity carriage = new CarriageContraptionEntity(f.level, new Contraption(), new Carriage(new Train(owner.getUUID())));
        carriage.setPos(WILD.getX(), WILD.getY(), WILD.getZ());
        return new MovementContext(f.level, carriage.getContraption());
    }

    /**
     * Counts every SuperGlueEntity in the level; the packet test subtracts the original glue while
     * it still exists, leaving only glue the selection packet added.
     */
    private long glueCount() {
        return StreamSupport.stream(f.level.getAllEntities().spliterator(), false).filter(e -> e instanceof SuperGlueEntity).count();
    }

    @Test
    void createPacketsOnlyActWhereTheSenderMayAlter() {
        Dial dial = new Dial(CLAIMED);
        ClipboardBlockEntity clipboard = new ClipboardBlockEntity(CLAIMED.offset(1, 0, 0));
        ToolboxBlockEntity toolbox = new ToolboxBlockEntity(CLAIMED.offset(2, 0, 0));
        SuperGlueEntity glue = new SuperGlueEntity(f.level, CLAIMED, CLAIMED);
        // Stone under all four positions; CLAIMED.offset(3, 0, 0) is the block the radial wrench
        // packet tries to turn into glass.
        f.place(Blocks.STONE, CLAIMED, CLAIMED.offset(1, 0, 0), CLAIMED.offset(2, 0, 0), CLAIMED.offset(3, 0, 0));
        f.level.setBlockEntity(dial);
        f.level.setBlockEntity(clipboard);
        f.level.setBlockEntity(toolbox);
        f.level.addFreshEntity(glue);
        // Slot 1 holds the glass that ToolboxEquipPacket should move into an allowed sender's
        // hand.
        toolbox.inventory.setStackInSlot(1, new ItemStack(Blocks.GLASS, 1));

        // The neutral sender runs first against the untouched setup, so its checks see nothing
        // changed; the citizen then runs against the same objects and must change every one of
        // them.
        for (ServerPlayer sender : new ServerPlayer[] {f.neutral, f.citizen}) {
            // Four dirt in hand give ToolboxDisposeAllPacket something to put into the toolbox,
            // which turns up in slot 0 for an allowed sender.
            sender.setMainHandItem(new ItemStack(Blocks.DIRT, 4));
            new SpeedPacket(CLAIMED).handle(sender);
            new ClipboardEditPacket(CLAIMED.offset(1, 0, 0), "plans").handle(sender);
            // A null position is sent too, and the loop reaches its checks only if handling it
            // throws nothing.
            new ClipboardEditPacket(null, "plans").handle(sender);
            new RadialWrenchMenuSubmitPacket(CLAIMED.offset(3, 0, 0), Blocks.GLASS.defaultBlockState()).handle(sender);
            new SuperGlueSelectionPacket(CLAIMED, CLAIMED.offset(1, 1, 1)).handle(sender);
            new SuperGlueRemovalPacket(glue.getId()).handle(sender);
            new ToolboxDisposeAllPacket(toolbox.getBlockPos()).handle(sender);
            new ToolboxEquipPacket(toolbox.getBlockPos(), 1).handle(sender);
            boolean allowed = sender == f.citizen;
            assertEquals(allowed ? 64 : 0, dial.speed);
            assertEquals(allowed ? "plans" : "", clipboard.text);
            assertEquals(allowed, f.is(CLAIMED.offset(3, 0, 0), Blocks.GLASS));
            boolean glueRemoved = f.level.getEntity(glue.getId()) == null;
            assertEquals(allowed, glueRemoved);
            // Worked through: for the neutral the original glue remains, so 1 glue minus 1 gives
            // 0; for the citizen the original is removed and the selection packet adds one, so 1
            // minus 0 gives 1.
            assertEquals(allowed ? 1 : 0, glueCount() - (glueRemoved ? 0 : 1));
            assertEquals(allowed, toolbox.inventory.getStackInSlot(0).is(Blocks.DIRT));
            assertEquals(allowed, sender.getMainHandItem().is(Blocks.GLASS));
        }
    }

    @Test
    void aDeployerActsForTheOwnerWhoseUuidItCarries() {
        f.place(Blocks.STONE, CLAIMED);
        // A deployer carrying the neutral's UUID punches the claimed stone and must leave it
        // standing.
        DeployerHandler.activateInner(new DeployerFakePlayer(f.level, f.neutral.getUUID()), Vec3.ZERO, CLAIMED, Vec3.ZERO, DeployerHandler.Mode.PUNCH);
        assertTrue(f.is(CLAIMED, Blocks.STONE));
        DeployerFakePlayer citizens = new DeployerFakePlayer(f.level, f.citizen.getUUID());
        // The citizen's deployer punches with an empty hand first, clearing CLAIMED to air, and
        // only then takes glass to place on the block above.
        DeployerHandler.activateInner(citizens, Vec3.ZERO, CLAIMED, Vec3.ZERO, DeployerHandler.Mode.PUNCH);
        citizens.setMainHandItem(new ItemStack(Blocks.GLASS, 1));
        DeployerHandler.activateInner(citizens, Vec3.ZERO, CLAIMED.offset(0, 1, 0), Vec3.ZERO, DeployerHandler.Mode.USE);
        assertTrue(f.level.getBlockState(CLAIMED).isAir());
        assertTrue(f.is(CLAIMED.offset(0, 1, 0), Blocks.GLASS));
    }

    /**
     * Places before at CLAIMED, runs visit with the refused context and expects no change, then
     * with the allowed one and expects after; the refused run must come first because the allowed
     * run changes the block both share.
     */
    private void assertActsOnlyWhenAllowed(Block before, Block after, Consumer<MovementContext> visit,
                                           MovementContext denied, MovementContext allowed) {
        f.place(before, CLAIMED);
        visit.accept(denied);
        assertTrue(f.is(CLAIMED, before));
        visit.accept(allowed);
        assertTrue(f.is(CLAIMED, after));
    }

    @Test
    void harvestersActForTheirDriver() {
        // Both contraptions stand at WILD yet harvest CLAIMED, so the driver, neutral or ally,
        // decides the outcome rather than where the contraption stands.
        assertActsOnlyWhenAllowed(Blocks.WHEAT, Blocks.AIR, c -> new HarvesterMovementBehaviour().visitNewPosition(c, CLAIMED),
                contraption(WILD, f.neutral), contraption(WILD, f.ally));
    }

    @Test
    void ploughsOnTrainsActForTheTrainsOwner() {
        // Neither train is driven; only the Train's owner UUID tells the refused run from the
        // allowed one.
        assertActsOnlyWhenAllowed(Blocks.DIRT, Blocks.FARMLAND, c -> new PloughMovementBehaviour().visitNewPosition(c, CLAIMED),
                train(f.neutral), train(f.citizen));
    }

    @Test
    void undrivenDroppersActForTheLandTheyStandOn() {
        // Neither contraption has a driver: one stands in the wild and the other on the claim, and
        // each holds one glass in slot 0 for the dropper to place.
        MovementContext wild = contraption(WILD, null);
        MovementContext home = contraption(CLAIMED, null);
        wild.contraption.getSharedInventory().setStackInSlot(0, new ItemStack(Blocks.GLASS, 1));
        home.contraption.getSharedInventory().setStackInSlot(0, new ItemStack(Blocks.GLASS, 1));
        assertActsOnlyWhenAllowed(Blocks.AIR, Blocks.GLASS, c -> new DropperMovementBehaviour().visitNewPosition(c, CLAIMED), wild, home);
    }

    @Test
    void drillsAndRollersBreakOnlyWhatTheirDriverMayAlter() {
        // The enemy driver may break claimed stone where the neutral may not.
        assertActsOnlyWhenAllowed(Blocks.STONE, Blocks.AIR, c -> new BlockBreakingMovementBehaviour().destroyBlock(c, CLAIMED),
                contraption(WILD, f.neutral), contraption(WILD, f.enemy));
        // The roller's refused actor comes from a train owned by the wanderer and its allowed one
        // from a contraption driven by the citizen, so both kinds of actor are covered.
        assertActsOnlyWhenAllowed(Blocks.STONE, Blocks.AIR, c -> new RollerMovementBehaviour().destroyBlock(c, CLAIMED),
                train(f.wanderer), contraption(WILD, f.citizen));
    }

    @Test
    void rollersPaveOnlyWhereTheirDriverMayAlterUnlessTheGuardIsOff() {
        MovementContext denied = contraption(WILD, f.neutral);
        // Two stone in the shared inventory let the test see whether paving used one.
        denied.contraption.getSharedInventory().setStackInSlot(0, new ItemStack(Blocks.STONE, 2));
        new RollerMovementBehaviour().tryFill(denied, CLAIMED);
        assertTrue(f.level.getBlockState(CLAIMED).isAir());
        // A refused fill consumes nothing, so the stack still holds 2.
        assertEquals(2, denied.contraption.getSharedInventory().getStackInSlot(0).getCount());

        // With the [create] guardRollerPaving setting off, the same neutral driver paves the claim
        // and uses one stone, leaving 1.
        f.reconfigure("[create]", "guardRollerPaving = false");
        new RollerMovementBehaviour().tryFill(denied, CLAIMED);
        assertTrue(f.is(CLAIMED, Blocks.STONE));
        assertEquals(1, denied.contraption.getSharedInventory().getStackInSlot(0).getCount());
    }

    /** An oak at x = 16 on unclaimed land, its leaves reaching over the claim border at x = 15. */
    private void plantTree(int z) {
        // Trunk at x = 16 from y 64 to 67, leaves either side of it at y 67 and one on top at y
        // 68, and a vine on the unclaimed side at x = 17, y 66.
        for (int y = 64; y <= 67; y++) f.place(Blocks.OAK_LOG, new BlockPos(16, y, z));
        f.place(Blocks.OAK_LEAVES, new BlockPos(15, 67, z), new BlockPos(17, 67, z), new BlockPos(16, 68, z));
        f.place(Blocks.VINE, new BlockPos(17, 66, z));
    }

    private void assertFelledOutsideTheClaimOnly(int z) {
        // The whole trunk, the leaf at x = 17 and the vine must be gone, while the leaf at x = 15,
        // inside the claim, must stay; the top leaf at y 68 is not checked.
        for (int y = 64; y <= 67; y++) assertTrue(f.level.getBlockState(new BlockPos(16, y, z)).isAir());
        assertTrue(f.level.getBlockState(new BlockPos(17, 67, z)).isAir() && f.level.getBlockState(new BlockPos(17, 66, z)).isAir());
        assertTrue(f.is(new BlockPos(15, 67, z), Blocks.OAK_LEAVES));
    }

    @Test
    void sawsFellTreesOnlyOutsideClaimsTheirActorMayNotAlter() {
        plantTree(8);
        // A saw on a contraption driven by the neutral cuts the first tree's base from the wild.
        new SawMovementBehaviour().destroyBlock(contraption(WILD, f.neutral), new BlockPos(16, 64, 8));
        assertFelledOutsideTheClaimOnly(8);

        plantTree(4);
        // A saw block at z = 3 facing south, toward the second tree's base at z = 4, fells that
        // tree when it is broken with an oak log state.
        SawBlockEntity saw = new SawBlockEntity(new BlockPos(16, 64, 3), Direction.SOUTH);
        f.level.setBlockEntity(saw);
        saw.onBlockBroken(Blocks.OAK_LOG.defaultBlockState());
        assertFelledOutsideTheClaimOnly(4);
        // The saw returns early once it has felled a tree; a tree felled later, by no saw, falls whole.
        plantTree(6);
        TreeCutter.findTree(f.level, new BlockPos(16, 64, 6), Blocks.OAK_LOG.defaultBlockState()).destroyBlocks(f.level);
        assertTrue(f.level.getBlockState(new BlockPos(15, 67, 6)).isAir());

        // A saw may not cut into a claim its actor may not alter at all.
        f.place(Blocks.OAK_LOG, new BlockPos(15, 64, 12));
        // Faces west from x = 16 at the log at x = 15, one block inside the claim border.
        SawBlockEntity intruder = new SawBlockEntity(new BlockPos(16, 64, 12), Direction.WEST);
        f.level.setBlockEntity(intruder);
        intruder.onBlockBroken(Blocks.OAK_LOG.defaultBlockState());
        assertTrue(f.is(new BlockPos(15, 64, 12), Blocks.OAK_LOG));
    }

    @Test
    void aClockworkHandWithoutCollisionIsRefusedAndOneSolidBlockAssembles() {
        ClockworkBearingBlockEntity bearing = new ClockworkBearingBlockEntity(WILD, Direction.UP);
        f.level.setBlockEntity(bearing);
        // Tripwire, which has no collision, fills the two blocks above the bearing as the first
        // attempt at a hand.
        f.place(Blocks.TRIPWIRE, WILD.offset(0, 1, 0), WILD.offset(0, 2, 0));
        bearing.assemble();
        // The refused assembly leaves the bearing stopped, records the exception checked below and
        // moves no block.
        assertFalse(bearing.isRunning());
        assertTrue(bearing.getLastAssemblyException().getMessage().startsWith("This contraption has no blocks with collision"));
        assertTrue(f.is(WILD.offset(0, 1, 0), Blocks.TRIPWIRE));

        // Stone above the tripwire gives the hand a block with collision, and once assembled that
        // stone is lifted out of the world, leaving air.
        f.place(Blocks.STONE, WILD.offset(0, 3, 0));
        bearing.assemble();
        assertTrue(bearing.isRunning());
        assertNull(bearing.getLastAssemblyException());
        assertTrue(f.level.getBlockState(WILD.offset(0, 3, 0)).isAir());
    }
}

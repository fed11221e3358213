/*
 * Casts the ship patterns through CastingEnvironment.cast on a level built for each test, and
 * checks what they leave on the stack, the media spent, the blocks and ship transforms they change
 * and the forces reaching physics; the two mixin hooks are called directly. JUnit makes a new
 * instance per test, so level, stack and media start empty each time, while HexRegistries, an
 * object, keeps its entries across tests.
 */
package net.nortano.hexxyskies

import at.petrak.hexcasting.api.casting.eval.CastingEnvironment
import at.petrak.hexcasting.api.casting.iota.*
import at.petrak.hexcasting.api.casting.mishaps.*
import at.petrak.hexcasting.common.casting.actions.raycast.OpEntityRaycast
import at.petrak.hexcasting.common.lib.HexRegistries
import dev.kineticcat.complexhex.api.casting.iota.QuaternionIota
import kotlin.math.PI
import net.minecraft.core.BlockPos
import net.minecraft.server.level.ServerLevel
import net.minecraft.world.entity.Entity
import net.minecraft.world.level.block.state.BlockState
import net.minecraft.world.phys.*
import net.nortano.hexxyskies.casting.iotas.ShipIota
import net.nortano.hexxyskies.casting.patterns.toComplexHex
import net.nortano.hexxyskies.fabric.ExampleModFabric
import net.nortano.hexxyskies.mixin.*
import net.nortano.hexxyskies.ship.getShipDataHolder
import org.joml.*
import org.junit.jupiter.api.Assertions.*
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows
import org.valkyrienskies.core.impl.game.ships.*
import org.valkyrienskies.mod.common.shipObjectWorld
import org.valkyrienskies.mod.common.util.toMinecraft
import ram.talia.moreiotas.api.casting.iota.StringIota

class PatternsTest {
    private val level = ServerLevel()
    private val caster = Entity("caster", Vec3(0.5, 64.0, 0.5)).also { level.entities += it }
    private val env = CastingEnvironment(level, caster)
    /**
     * A quarter turn about +y, taking +x to -z and +z to +x.
     */
    private val turn = Quaterniond().rotateY(PI / 2)

    init { ExampleModFabric().onInitialize() }

    /**
     * Casts on a new stack holding just args and answers its top, or null if nothing is left; an
     * unknown name fails at !!, and a mishap propagates out.
     */
    private fun cast(name: String, vararg args: Iota): Iota? =
        args.toMutableList().also { env.cast(HexRegistries.ACTION["hexxyskies:$name"]!!.prototype.anglesSignature(), it) }.lastOrNull()

    private fun vec(x: Double, y: Double, z: Double) = Vec3Iota(Vec3(x, y, z))

    /**
     * A turned ship keeps both positions of its transform but gets turn as rotation and a scale of
     * 2 on every axis.
     */
    private fun ship(vararg at: BlockPos, turned: Boolean = false): ShipIota {
        at.forEach { level.setBlock(it, BlockState("minecraft:stone")) }
        val s = cast("ship_assemble", ListIota(at.map { Vec3Iota(it.center) })) as ShipIota
        if (turned) data(s).run { transform = transform.let { ShipTransformImpl(it.positionInWorld, it.positionInShip, turn, Vector3d(2.0)) } }
        return s
    }

    /**
     * Goes through getShip, so a ship that is no longer loaded mishaps here.
     */
    private fun data(s: Iota) = getShip(listOf(s), 0, level) as ShipDataCommon

    @Test fun `start registers each pattern by its own signature and the ship iota`() {
        val ours = HexRegistries.ACTION.filterKeys { it.startsWith("hexxyskies:") }.values
        // A duplicate signature would shrink the set below eleven.
        assertEquals(11, ours.map { it.prototype.anglesSignature() }.toSet().size)
        assertSame(ShipIota.TYPE, HexRegistries.IOTA_TYPE["hexxyskies:ship"])
    }

    @Test fun `assemble moves one block or many onto a ship at their cost`() {
        val one = ship(BlockPos(2, 64, 0))
        assertEquals(100000, env.mediaSpent)
        assertTrue(level.getBlockState(BlockPos(2, 64, 0)).isAir)
        assertEquals(DoubleIota(1000.0), cast("ship_mass", one))
        val many = ship(BlockPos(2, 64, 2), BlockPos(3, 64, 2), BlockPos(4, 64, 2))
        // mediaSpent is cumulative: one block cost 100000, the three-block ship the other 400000.
        assertEquals(500000, env.mediaSpent)
        assertEquals(DoubleIota(3000.0), cast("ship_mass", many))
    }

    @Test fun `assemble on a ship takes its place, rotation and scale, mishaps without positions`() {
        val parent = data(ship(BlockPos(2, 64, 0), BlockPos(3, 64, 0), BlockPos(4, 64, 0), turned = true))
        // The level is new for this test and assembly leaves air behind, so the blocks left in the
        // map are the parent's, at their shipyard positions.
        val on = level.blocks.keys.toList()
        for (at in listOf(on.take(1), on.drop(1))) {
            val child = data(cast("ship_assemble", ListIota(at.map { Vec3Iota(it.center) }))!!)
            assertEquals(parent.transform.shipToWorldRotation, child.transform.shipToWorldRotation)
            assertEquals(Vector3d(2.0), child.transform.shipToWorldScaling)
            assertEquals(parent.shipToWorld.transformPosition(child.transform.positionInShip, Vector3d()), child.transform.positionInWorld)
        }
        // The DoubleIota makes this a MishapInvalidIota, though (90, 64, 0) also lies over 32
        // blocks from the caster.
        assertThrows<MishapInvalidIota> { cast("ship_assemble", ListIota(listOf(vec(90.0, 64.0, 0.0), DoubleIota(1.0)))) }
    }

    @Test fun `ship raycast answers the ship hit, else null`() {
        val s = ship(BlockPos(3, 64, 0))
        fun ray(dx: Double) = cast("ship_raycast", vec(0.5, 64.5, 0.5), vec(dx, 0.0, 0.0))
        assertEquals(s, ray(1.0))
        assertEquals(NullIota(), ray(-1.0))
        // Moved 29 blocks west of the ray's unchanged origin, the caster gets null for the same
        // eastward ray.
        caster.pos = Vec3(-28.5, 64.0, 0.5)
        assertEquals(NullIota(), ray(1.0))
        caster.pos = Vec3(0.5, 64.0, 0.5)
        data(s).getShipDataHolder().cloaked = true
        assertEquals(NullIota(), ray(1.0))
    }

    @Test fun `getters read the ship`() {
        val s = ship(BlockPos(3, 64, 0), turned = true)
        assertEquals(Vec3Iota(data(s).transform.positionInShip.toMinecraft()), cast("ship_pos", s))
        assertEquals(StringIota(s.slug!!), cast("ship_slug", s))
        assertEquals(QuaternionIota(turn.toComplexHex()), cast("ship_quaternion", s))
    }

    @Test fun `forward turns with the ship, answers the same twice, and is set`() {
        val s = ship(BlockPos(3, 64, 0), turned = true)
        val first = cast("ship_forward", s) as Vec3Iota
        // Reading forward does not change it: the second read equals the first.
        assertEquals(first, cast("ship_forward", s))
        assertEquals(-1.0, first.vec3.x, 1e-9)
        cast("ship_set_forward", s, vec(0.0, 0.0, 5.0))
        assertEquals(1.0, (cast("ship_forward", s) as Vec3Iota).vec3.x, 1e-9)
    }

    @Test fun `masses, of a ship without inertia, air and out of range`() {
        // Created straight through the ship world rather than assembled, this ship has no inertia
        // data, and ship_mass answers null for it.
        val empty = level.shipObjectWorld.createNewShipAtBlock(Vector3i(0, 64, 0), false, 1.0, "overworld")
        assertEquals(NullIota(), cast("ship_mass", ShipIota(empty.id, empty.slug)))
        level.setBlock(BlockPos(1, 63, 0), BlockState("minecraft:stone"))
        assertEquals(DoubleIota(1000.0), cast("block_mass", vec(1.5, 63.5, 0.5)))
        assertEquals(DoubleIota(0.0), cast("block_mass", vec(1.5, 64.5, 0.5)))
        // (40, 64, 0) is about 40 blocks from the caster, past the 32-block ambit.
        assertThrows<MishapBadLocation> { cast("block_mass", vec(40.0, 64.0, 0.0)) }
    }

    @Test fun `getShip mishaps on no ship or a gone one`() {
        assertThrows<MishapInvalidIota> { cast("ship_pos", DoubleIota(1.0)) }
        assertThrows<MishapInvalidIota> { cast("ship_pos", ShipIota(99, null)) }
    }

    @Test fun `forces at a position cost force over mass and reach physics once`() {
        val s = ship(BlockPos(3, 64, 0))
        cast("ship_force_invariant", s, vec(0.0, 2500.0, 0.0), vec(0.25, 0.0, 0.0))
        cast("ship_force_variant", s, vec(0.0, 0.0, 100.0), vec(0.0, 0.0, 0.0))
        // 100000 of this is the one-block assembly.
        assertEquals(120000, env.mediaSpent)
        // After two ticks each force is still counted once, not doubled.
        repeat(2) { level.shipObjectWorld.tickPhysics() }
        assertEquals(Vector3d(0.0, 2500.0, 0.0), data(s).physShip.invariantForce)
        // Offset × force: (0.25, 0, 0) × (0, 2500, 0) = (0, 0, 625).
        assertEquals(Vector3d(0.0, 0.0, 625.0), data(s).physShip.invariantTorque)
        assertEquals(Vector3d(0.0, 0.0, 100.0), data(s).physShip.rotDependentForce)
        // An offset of 1 along x mishaps on this one-block ship where 0.25 did not.
        assertThrows<MishapBadLocation> { cast("ship_force_invariant", s, vec(0.0, 1.0, 0.0), vec(1.0, 0.0, 0.0)) }
    }

    @Test fun `entity raycast hits an entity on a turned ship in world space`() {
        val s = data(ship(BlockPos(4, 64, 0), BlockPos(4, 65, 0), turned = true))
        val rider = Entity("rider", s.transform.positionInShip.toMinecraft()).also { level.entities += it }
        // At y 66 the ray passes above the caster's box, which ends at 65.8.
        val start = Vec3(0.5, 66.0, 0.5)
        val end = Vec3(20.5, 66.0, 0.5)
        // maxSqrLength 400 is the squared length of this 20-block segment; original is null
        // because the hook never calls it.
        val hit = MixinOpEntityRaycast().`hexxyskies$includeShips`(OpEntityRaycast, caster, level, start, end, AABB(start, end), { it !== caster }, 400.0, null)!!
        assertSame(rider, hit.entity)
        // 3.9 equals 4.5, the x of both block centres, less 0.6, the rider's 0.3 half-width at the
        // ship's scale of 2.
        assertEquals(3.9, hit.location.x, 1e-6)
    }

    @Test fun `entities on and off a ship sort by world distance`() {
        val s = ship(BlockPos(3, 64, 0))
        val rider = Entity("rider", data(s).transform.positionInShip.toMinecraft())
        val walker = Entity("walker", Vec3(8.5, 64.0, 0.5))
        // The hook uses neither comparator nor original, so both may be null; the rider comes
        // first although listed second.
        assertEquals(listOf(rider, walker), MixinOpGetEntitiesBy().`hexxyskies$resort`(listOf(walker, rider), null, null, env, caster.position()))
    }
}

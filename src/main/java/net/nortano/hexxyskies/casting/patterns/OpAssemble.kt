/*
 * Turns a list of positions into a new Valkyrien Skies ship and returns it as a ShipIota. render
 * filters the positions and chooses One for a single block or Many for several. Each result builds
 * the ship when it executes. When the blocks sat on an existing ship, the new ship copies that
 * parent's rotation and scaling, with scaling held at no less than 0.25.
 */
package net.nortano.hexxyskies.casting.patterns

import at.petrak.hexcasting.api.casting.eval.CastingEnvironment
import at.petrak.hexcasting.api.casting.getList
import at.petrak.hexcasting.api.casting.iota.Iota
import at.petrak.hexcasting.api.casting.iota.Vec3Iota
import at.petrak.hexcasting.api.casting.mishaps.MishapInvalidIota
import net.minecraft.core.BlockPos
import net.minecraft.world.level.block.Rotation
import net.minecraft.world.phys.Vec3
import net.nortano.hexxyskies.casting.VariableMediaAction
import net.nortano.hexxyskies.casting.iotas.ShipIota
import org.joml.Vector3d
import org.valkyrienskies.core.impl.game.ships.ShipDataCommon
import org.valkyrienskies.core.impl.game.ships.ShipTransformImpl
import org.valkyrienskies.core.util.datastructures.DenseBlockPosSet
import org.valkyrienskies.mod.common.assembly.createNewShipWithBlocks
import org.valkyrienskies.mod.common.dimensionId
import org.valkyrienskies.mod.common.getShipManagingPos
import org.valkyrienskies.mod.common.shipObjectWorld
import org.valkyrienskies.mod.common.yRange
import org.valkyrienskies.mod.common.util.toBlockPos
import org.valkyrienskies.mod.common.util.toJOML
import org.valkyrienskies.mod.common.util.toJOMLD
import org.valkyrienskies.mod.util.relocateBlock
import kotlin.math.floor
import kotlin.math.ln

object OpAssemble: VariableMediaAction {
    override val argc = 1

    /**
     * A single block always costs 100000, whatever its size or parent.
     */
    private class One(val blockPos: BlockPos): VariableMediaAction.Result(100000L) {
        override fun execute(env: CastingEnvironment): List<Iota> {
            val world = env.world
            val parent = world.getShipManagingPos(blockPos)
            val dim = world.dimensionId
            val scale = 1.0
            val minscale = 0.25

            // make a ship for the block
            val ship = world.shipObjectWorld.createNewShipAtBlock(blockPos.toJOML(), false, scale, dim)

            // The block is moved to the centre of the new ship's chunk claim, so the ship's
            // content sits in its own shipyard area.
            val centerPos = ship.chunkClaim.getCenterBlockCoordinates(world.yRange).toBlockPos()

            world.relocateBlock(blockPos, centerPos, true, ship, Rotation.NONE)
            if (parent != null) {
                // The parent ship exists
                val newShipPosInWorld = parent.shipToWorld.transformPosition(blockPos.toJOMLD().add(0.5, 0.5, 0.5))
                val newShipPosInShipyard = blockPos.toJOMLD().add(0.5, 0.5, 0.5)
                val newShipRotation = parent.transform.shipToWorldRotation
                var newShipScaling = parent.transform.shipToWorldScaling.mul(scale, Vector3d())
                // Only x is tested, but all three components are replaced. A parent scaling of 0.1
                // becomes 0.25 on every axis.
                if (newShipScaling.x() < minscale) {
                    newShipScaling = Vector3d(minscale, minscale, minscale)
                }

                val newTransform = ShipTransformImpl(
                    newShipPosInWorld, newShipPosInShipyard, newShipRotation, newShipScaling
                )
                (ship as ShipDataCommon).transform = newTransform
            }
            return listOf(ShipIota(ship.id,ship.slug))
        }

    }

    /**
     * Cost grows with the logarithm of the count, truncated before scaling. For 2 blocks, ln2·3+1
     * ≈ 3.08, giving 300000. For 10 blocks, ≈ 7.91, giving 700000.
     */
    private class Many(val blocks: List<BlockPos>): VariableMediaAction.Result((ln(blocks.size.toDouble())*3+1).toLong() * 100000L) {
        override fun execute(env: CastingEnvironment): List<Iota> {
            val dense = DenseBlockPosSet()
            // find new center
            val center = blocks.fold(Vec3.ZERO){ acc, it ->
                dense.add(it.toJOML())
                acc.add(it.center)
            }.div(blocks.size.toDouble()).getBlockPos()
            val ship = createNewShipWithBlocks(center,dense,env.world)
            // transform the ship
            val scale = 1.0
            val minscale = 0.25
            // The parent is taken from the first block only.
            env.world.getShipManagingPos(blocks.first())?.let { parent ->
                val newShipPosInWorld = parent.shipToWorld.transformPosition(center.toJOMLD().add(0.5, 0.5, 0.5))
                val newShipPosInShipyard = center.toJOMLD().add(0.5, 0.5, 0.5)
                val newShipRotation = parent.transform.shipToWorldRotation
                var newShipScaling = parent.transform.shipToWorldScaling.mul(scale, Vector3d())
                if (newShipScaling.x() < minscale) {
                    newShipScaling = Vector3d(minscale, minscale, minscale)
                }

                val newTransform = ShipTransformImpl(
                    newShipPosInWorld, newShipPosInShipyard, newShipRotation, newShipScaling
                )
                (ship as ShipDataCommon).transform = newTransform
            }

            return listOf(ShipIota(ship.id,ship.slug))
        }
    }

    override fun render(args: List<Iota>, env: CastingEnvironment): VariableMediaAction.Result {
        // Non-vector iotas and positions outside the caster's ambit are dropped silently.
        val blocks = args.getList(0,argc).filterIsInstance<Vec3Iota>()
            .filter {env.isVecInAmbit(it.vec3)}
            .map { it.vec3.getBlockPos () }
        // keep whichever group is larger: positions in the world or positions on ships
        val res = blocks.partition { env.world.getShipManagingPos(it) == null }.let {
            if (it.first.size >= it.second.size) {
                it.first
            } else {
                it.second
            }
        }
        // The size counts duplicates, so the same position listed twice goes to Many.
        return if (res.isEmpty()) {
            throw MishapInvalidIota.ofType(args[0],0,"novalid_pos")
        } else if (res.size == 1) {
                One(res.first())
        } else {
                Many(res)
        }
    }

}

/**
 * floor, not truncation, so -0.5 maps to block -1 rather than 0.
 */
fun Vec3.getBlockPos(): BlockPos = BlockPos(floor(x).toInt(),floor(y).toInt(),floor(z).toInt())
fun Vec3.div(rhs: Double): Vec3 = Vec3(x/rhs,y/rhs,z/rhs)

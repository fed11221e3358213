// Stand-in for Valkyrien Skies' ship data: a ship's blocks are the level's blocks inside its claim, and its
// mass, centre of mass and boxes follow from them.
package org.valkyrienskies.core.impl.game.ships

import net.minecraft.world.level.Level
import org.joml.Quaterniondc
import org.joml.Vector3d
import org.joml.Vector3dc
import org.joml.primitives.AABBd
import org.joml.primitives.AABBdc
import org.joml.primitives.AABBi
import org.joml.primitives.AABBic
import org.valkyrienskies.core.api.ships.PhysShip
import org.valkyrienskies.core.api.ships.ServerShip
import org.valkyrienskies.core.api.ships.ShipForcesInducer
import org.valkyrienskies.core.api.ships.properties.ChunkClaim
import org.valkyrienskies.core.api.ships.properties.ShipInertiaData
import org.valkyrienskies.core.api.ships.properties.ShipTransform
import org.valkyrienskies.mod.common.BlockStateInfo

data class ShipTransformImpl(
    override val positionInWorld: Vector3dc,
    override val positionInShip: Vector3dc,
    override val shipToWorldRotation: Quaterniondc,
    override val shipToWorldScaling: Vector3dc,
) : ShipTransform

class ShipDataCommon(
    override val id: Long,
    override val slug: String?,
    override val chunkClaim: ChunkClaim,
    val chunkClaimDimension: String,
    private val level: Level,
    override var transform: ShipTransform,
) : ServerShip {
    private val attachments = HashMap<Class<*>, Any>()
    /**
     * A plain field whose forces add up across ticks; in Valkyrien Skies the PhysShip is handed to
     * inducers by the physics thread.
     */
    val physShip = PhysShip()

    /**
     * Read afresh from the level on each access, so inertia and boxes follow any block change at
     * once, whereas Valkyrien Skies updates them as blocks are set.
     */
    private val blocks get() = level.blocks.filterKeys { chunkClaim.contains(it.x, it.z) }

    /** Null while the ship has no block that weighs anything. */
    val inertiaData: ShipInertiaData?
        get() {
            var mass = 0.0
            val weighted = Vector3d()
            for ((pos, state) in blocks) {
                val m = BlockStateInfo[state]?.first ?: continue
                mass += m
                weighted.add(Vector3d(pos.x + 0.5, pos.y + 0.5, pos.z + 0.5).mul(m))
            }
            return if (mass > 0) ShipInertiaData(mass, weighted.div(mass)) else null
        }

    override val shipAABB: AABBic?
        get() = blocks.keys.fold(AABBi()) { box, p -> box.union(p.x, p.y, p.z).union(p.x + 1, p.y + 1, p.z + 1) }.takeIf { it.isValid }

    override val worldAABB: AABBdc
        get() = (shipAABB?.let { AABBd(it.minX().toDouble(), it.minY().toDouble(), it.minZ().toDouble(), it.maxX().toDouble(), it.maxY().toDouble(), it.maxZ().toDouble()) }
            ?: AABBd(transform.positionInShip, transform.positionInShip)).transform(shipToWorld)

    override fun <T> getAttachment(clazz: Class<T>): T? = clazz.cast(attachments[clazz])

    override fun <T> saveAttachment(clazz: Class<T>, value: T?) {
        if (value == null) attachments.remove(clazz) else attachments[clazz] = value
    }

    /** One physics tick: each forces inducer among the attachments acts on [physShip]. */
    fun tickPhysics() = attachments.values.filterIsInstance<ShipForcesInducer>().forEach { it.applyForces(physShip) }
}

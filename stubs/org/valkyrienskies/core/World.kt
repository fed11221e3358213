// Stand-in for Valkyrien Skies' server ship world: it makes ships, each with its own claim, and runs a physics tick.
package org.valkyrienskies.core.api.world

import net.minecraft.world.level.Level
import org.joml.Quaterniond
import org.joml.Vector3d
import org.joml.Vector3ic
import org.valkyrienskies.core.api.ships.QueryableShipData
import org.valkyrienskies.core.api.ships.ServerShip
import org.valkyrienskies.core.api.ships.properties.ChunkClaim
import org.valkyrienskies.core.impl.game.ships.ShipDataCommon
import org.valkyrienskies.core.impl.game.ships.ShipTransformImpl
import org.valkyrienskies.mod.common.yRange

class ServerShipWorldCore(private val level: Level) {
    val loadedShips = QueryableShipData()

    /** An empty ship whose claim's centre block stands on [blockPosInWorld]. */
    fun createNewShipAtBlock(blockPosInWorld: Vector3ic, createShipObjectImmediately: Boolean, scaling: Double, dimensionId: String): ServerShip {
        val id = loadedShips.size + 1L
        val claim = ChunkClaim(1000 + id.toInt(), 1000)
        val center = Vector3d(claim.getCenterBlockCoordinates(level.yRange)).add(0.5, 0.5, 0.5)
        val transform = ShipTransformImpl(Vector3d(blockPosInWorld).add(0.5, 0.5, 0.5), center, Quaterniond(), Vector3d(scaling))
        return ShipDataCommon(id, "ship-$id", claim, dimensionId, level, transform).also { loadedShips += it }
    }

    fun tickPhysics() = loadedShips.forEach { (it as ShipDataCommon).tickPhysics() }
}

// Stand-in for Valkyrien Skies' ship properties: transform, shipyard claim, inertia.
package org.valkyrienskies.core.api.ships.properties

import org.joml.Matrix4d
import org.joml.Matrix4dc
import org.joml.Quaterniondc
import org.joml.Vector3dc
import org.joml.Vector3i
import org.joml.Vector3ic

/** Maps ship space to the world: positionInShip lands on positionInWorld, turned and scaled around it. */
interface ShipTransform {
    val positionInWorld: Vector3dc
    val positionInShip: Vector3dc
    val shipToWorldRotation: Quaterniondc
    val shipToWorldScaling: Vector3dc
    val shipToWorld: Matrix4dc
        get() = Matrix4d().translate(positionInWorld).rotate(shipToWorldRotation).scale(shipToWorldScaling)
            .translate(-positionInShip.x(), -positionInShip.y(), -positionInShip.z())
    val worldToShip: Matrix4dc get() = shipToWorld.invert(Matrix4d())
}

/** A ship's square of the shipyard, SIZE blocks a side, far from the world. */
data class ChunkClaim(val xIndex: Int, val zIndex: Int) {
    fun contains(blockX: Int, blockZ: Int) = Math.floorDiv(blockX, SIZE) == xIndex && Math.floorDiv(blockZ, SIZE) == zIndex

    fun getCenterBlockCoordinates(yRange: LevelYRange): Vector3ic =
        Vector3i(xIndex * SIZE + SIZE / 2, (yRange.minY + yRange.maxY) / 2, zIndex * SIZE + SIZE / 2)

    companion object {
        const val SIZE = 4096
    }
}

data class LevelYRange(val minY: Int, val maxY: Int)

data class ShipInertiaData(val mass: Double, val centerOfMassInShip: Vector3dc)

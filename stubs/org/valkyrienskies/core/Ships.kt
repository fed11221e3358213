// Stand-in for Valkyrien Skies' ship interfaces, the ship query, and a PhysShip that does no physics:
// it adds up the forces and torques it is given (rotation-dependent ones apart, in ship space).
package org.valkyrienskies.core.api.ships

import org.joml.Matrix4dc
import org.joml.Vector3d
import org.joml.Vector3dc
import org.joml.primitives.AABBd
import org.joml.primitives.AABBdc
import org.joml.primitives.AABBic
import org.valkyrienskies.core.api.ships.properties.ChunkClaim
import org.valkyrienskies.core.api.ships.properties.ShipTransform

interface Ship {
    val id: Long
    val slug: String?
    val transform: ShipTransform
    val chunkClaim: ChunkClaim
    /** The box of the ship's blocks in ship space, null while it has none. */
    val shipAABB: AABBic?
    val worldAABB: AABBdc
    val shipToWorld: Matrix4dc get() = transform.shipToWorld
    val worldToShip: Matrix4dc get() = transform.worldToShip
}

interface ServerShip : Ship {
    fun <T> getAttachment(clazz: Class<T>): T?
    fun <T> saveAttachment(clazz: Class<T>, value: T?)
}

interface ClientShip : Ship {
    val renderTransform: ShipTransform
}

interface ShipForcesInducer {
    fun applyForces(physShip: PhysShip)
}

class QueryableShipData : ArrayList<ServerShip>() {
    fun getById(id: Long) = find { it.id == id }
    fun getIntersecting(box: AABBd) = filter { it.worldAABB.intersectsAABB(box) }
}

class PhysShip {
    val invariantForce = Vector3d()
    val invariantTorque = Vector3d()
    val rotDependentForce = Vector3d()
    val rotDependentTorque = Vector3d()
    var isStatic = false

    fun applyInvariantForce(force: Vector3dc) { invariantForce.add(force) }
    fun applyInvariantTorque(torque: Vector3dc) { invariantTorque.add(torque) }
    fun applyRotDependentForce(force: Vector3dc) { rotDependentForce.add(force) }
    fun applyRotDependentTorque(torque: Vector3dc) { rotDependentTorque.add(torque) }

    fun applyInvariantForceToPos(force: Vector3dc, pos: Vector3dc) {
        applyInvariantForce(force)
        applyInvariantTorque(pos.cross(force, Vector3d()))
    }

    fun applyRotDependentForceToPos(force: Vector3dc, pos: Vector3dc) {
        applyRotDependentForce(force)
        applyRotDependentTorque(pos.cross(force, Vector3d()))
    }
}

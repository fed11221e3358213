/*
 * Queues forces, torques and a static flag for a Valkyrien Skies ship so they can be applied on
 * its next physics tick. Callers enqueue through the apply methods, and applyForces empties each
 * queue in a fixed order, applying every entry once. After that it pushes a pending toBeStatic
 * value to the ship. Each ship holds one instance as an attachment, reached through getOrCreate or
 * getShipDataHolder.
 */
@file:JvmName("ShipDataHolderKt")

package net.nortano.hexxyskies.ship

import com.fasterxml.jackson.annotation.JsonAutoDetect
import org.joml.Vector3d
import org.joml.Vector3dc
import org.valkyrienskies.core.api.ships.PhysShip
import org.valkyrienskies.core.api.ships.ServerShip
import org.valkyrienskies.core.api.ships.ShipForcesInducer
import java.util.concurrent.ConcurrentLinkedQueue

@JsonAutoDetect
class ShipDataHolder : ShipForcesInducer {
    var forward: Vector3d = Vector3d(0.0,0.0,-1.0)
    var cloaked: Boolean = false
    /**
     * Lock-free concurrent queues let callers add entries while applyForces polls them.
     */
    private val invForces = ConcurrentLinkedQueue<Vector3dc>()
    private val invTorques = ConcurrentLinkedQueue<Vector3dc>()
    private val rotForces = ConcurrentLinkedQueue<Vector3dc>()
    private val rotTorques = ConcurrentLinkedQueue<Vector3dc>()
    private val invPosForces = ConcurrentLinkedQueue<InvForceAtPos>()
    private val rotPosForces = ConcurrentLinkedQueue<RotDependentForce>()
    private data class InvForceAtPos(val force: Vector3dc, val pos: Vector3dc)
    private data class RotDependentForce(val force: Vector3dc, val pos: Vector3dc)

    @Volatile
    var toBeStatic = false
        set(v) {
            // Any write, even of the same value, sets the pending flag. The field is written
            // before the flag, so a reader that sees the flag also sees the new value.
            field = v
            toBeStaticUpdated = true
        }

    @Volatile
    private var toBeStaticUpdated = false

    override fun applyForces(physShip: PhysShip) {
        // Polling until null empties the queue. Entries added during the drain may still be
        // applied in this same tick.
        while (true) {
            val force = rotPosForces.poll() ?: break
            physShip.applyRotDependentForceToPos(force.force, force.pos)
        }
        while (true) {
            val force = invForces.poll() ?: break
            physShip.applyInvariantForce(force)
        }
        while (true) {
            val torque = invTorques.poll() ?: break
            physShip.applyInvariantTorque(torque)
        }
        while (true) {
            val force = rotForces.poll() ?: break
            physShip.applyRotDependentForce(force)
        }
        while (true) {
            val torque = rotTorques.poll() ?: break
            physShip.applyRotDependentTorque(torque)
        }
        while (true) {
            val pos = invPosForces.poll() ?: break
            physShip.applyInvariantForceToPos(pos.force, pos.pos)
        }
        if (toBeStaticUpdated) {
            // The flag is cleared before reading toBeStatic. A set made after the clear raises the
            // flag again and is applied next tick.
            toBeStaticUpdated = false
            physShip.isStatic = toBeStatic
        }
    }

    /**
     * ConcurrentLinkedQueue.add always returns true.
     */
    fun applyInvariantForce(force: Vector3dc): Boolean = invForces.add(force)
    fun applyInvariantTorque(torque: Vector3dc): Boolean = invTorques.add(torque)
    fun applyRotDependentForce(force: Vector3dc): Boolean = rotForces.add(force)
    fun applyRotDependentTorque(torque: Vector3dc): Boolean = rotTorques.add(torque)
    fun applyInvariantForceToPos(force: Vector3dc, pos: Vector3dc): Boolean =
        invPosForces.add(InvForceAtPos(force, pos))

    fun applyVariantForceToPos(force: Vector3dc, pos: Vector3dc): Boolean =
        rotPosForces.add(RotDependentForce(force, pos))

    companion object {
        fun getOrCreate(ship: ServerShip): ShipDataHolder {
            // When the ship has no attachment yet, a fresh holder is saved so later lookups return
            // that same instance.
            val existing = ship.getAttachment(ShipDataHolder::class.java)
            if (existing == null) {
                val holder = ShipDataHolder()
                ship.saveAttachment(ShipDataHolder::class.java, holder)
                return holder
            } else {
                return existing
            }
        }
    }
}

fun ServerShip.getShipDataHolder(): ShipDataHolder = ShipDataHolder.getOrCreate(this)

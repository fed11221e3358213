/*
 * Gives a ship's mass from its inertial data, throwing if that data is null.
 */
package net.nortano.hexxyskies.casting.patterns

import net.nortano.hexxyskies.getInertialData
import org.valkyrienskies.core.api.ships.ServerShip

val ServerShip.mass: Double
    get() = this.getInertialData()!!.mass

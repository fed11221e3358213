@file:JvmName("ShipDataHolderKt")

package net.nortano.hexxyskies.ship

import org.valkyrienskies.core.api.ships.ServerShip

/**
 * Creates and saves a holder on first access.
 */
val ServerShip.shipDataHolder: ShipDataHolder
    get() = ShipDataHolder.getOrCreate(this)

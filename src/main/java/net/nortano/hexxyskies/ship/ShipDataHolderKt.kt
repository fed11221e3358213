@file:JvmName("ShipDataHolderKt")

package net.nortano.hexxyskies.ship

import org.valkyrienskies.core.api.ships.ServerShip

/**
 * Creates and saves a holder on first access.
 */
fun ServerShip.getShipDataHolder(): ShipDataHolder = ShipDataHolder.getOrCreate(this)

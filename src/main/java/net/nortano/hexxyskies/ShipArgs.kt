package net.nortano.hexxyskies

import at.petrak.hexcasting.api.casting.iota.Iota
import at.petrak.hexcasting.api.casting.mishaps.MishapInvalidIota
import net.minecraft.server.level.ServerLevel
import net.nortano.hexxyskies.casting.iotas.ShipIota
import org.valkyrienskies.core.api.ships.ServerShip
import org.valkyrienskies.core.api.ships.properties.ShipInertiaData
import org.valkyrienskies.core.impl.game.ships.ShipDataCommon
import org.valkyrienskies.mod.common.shipObjectWorld

/**
 * The ship that the ship iota at [idx] names; mishaps when the iota is no ship or the ship is gone.
 */
fun getShip(args: List<Iota>, idx: Int, world: ServerLevel, argc: Int = 0): ServerShip {
    // A wrong iota type and an id with no loaded ship mishap alike. The index is counted from the
    // stack top when argc is given: argc 3, idx 0 reports 2.
    val iota = args[idx]
    return (iota as? ShipIota)?.let { world.shipObjectWorld.loadedShips.getById(it.id) }
        ?: throw MishapInvalidIota.ofType(iota, if (argc == 0) idx else argc - (idx + 1), "ship")
}

/**
 * Null when the ship is not a ShipDataCommon.
 */
fun ServerShip.getInertialData(): ShipInertiaData? = (this as? ShipDataCommon)?.inertiaData

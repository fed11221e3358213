package net.nortano.hexxyskies.casting.iotas

import at.petrak.hexcasting.api.casting.iota.Iota
import at.petrak.hexcasting.api.casting.iota.IotaType

/**
 * Names a ship by its id; the slug is kept for display.
 */
data class ShipIota(val id: Long, val slug: String?) : Iota() {
    /**
     * Data class equality compares both id and slug; ship lookups use only the id.
     */
    object TYPE : IotaType<ShipIota>()
}

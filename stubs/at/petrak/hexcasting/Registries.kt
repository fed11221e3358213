// Stand-in for Hex Casting's registries of actions and iota types, keyed by resource name.
package at.petrak.hexcasting.common.lib

import at.petrak.hexcasting.api.casting.ActionRegistryEntry
import at.petrak.hexcasting.api.casting.castables.Action
import at.petrak.hexcasting.api.casting.iota.IotaType

object HexRegistries {
    @JvmField val ACTION = LinkedHashMap<String, ActionRegistryEntry>()
    @JvmField val IOTA_TYPE = LinkedHashMap<String, IotaType<*>>()

    /** The action whose pattern has this signature, as a drawn pattern is looked up. */
    fun actionFor(signature: String): Action? = ACTION.values.firstOrNull { it.prototype.anglesSignature() == signature }?.action
}

/*
 * Registers the eleven ship patterns with Hex Casting's action registry, each keyed
 * hexxyskies:<name> and built from its turn signature drawn starting east, and adds the ship iota
 * type to the iota type registry. Casts find their action through that registry, so init has to
 * run before the first one.
 */
package net.nortano.hexxyskies

import at.petrak.hexcasting.api.casting.ActionRegistryEntry
import at.petrak.hexcasting.api.casting.castables.Action
import at.petrak.hexcasting.api.casting.math.HexDir
import at.petrak.hexcasting.api.casting.math.HexPattern
import at.petrak.hexcasting.common.lib.HexRegistries
import net.nortano.hexxyskies.casting.iotas.ShipIota
import net.nortano.hexxyskies.casting.patterns.*

object HexSkyCommon {
    const val MOD_ID = "hexxyskies"

    /**
     * Registers every pattern with Hex Casting's action registry and the ship iota's type with the
     * iota type registry.
     */
    @JvmStatic
    fun init() {
        register("ship_assemble", "qaqqwqqaqwa", HexDir.EAST, OpAssemble)
        register("ship_raycast", "wqaawddeqa", HexDir.EAST, OpShipRaycast)
        register("ship_pos", "eqaqewa", HexDir.EAST, OpShipPos)
        register("ship_forward", "eqaqewd", HexDir.EAST, OpShipRot)
        register("ship_set_forward", "eqaqewdd", HexDir.EAST, OpSetForward)
        register("ship_mass", "eqaqewaa", HexDir.EAST, OpShipMass)
        register("block_mass", "dedqaqewaa", HexDir.EAST, OpBlockMass)
        register("ship_slug", "eqaqeww", HexDir.EAST, OpShipGetSlug)
        register("ship_quaternion", "eqaqewe", HexDir.EAST, OpShipRotQuat)
        // One class built twice: true gives the world-fixed force and false the rotation-dependent
        // one, which the test finds in invariantForce and rotDependentForce.
        register("ship_force_invariant", "eqaqewwaq", HexDir.EAST, OpApplyForceToPos(true))
        register("ship_force_variant", "eqaqewwde", HexDir.EAST, OpApplyForceToPos(false))
        HexRegistries.IOTA_TYPE["$MOD_ID:ship"] = ShipIota.TYPE
    }

    // Signatures must all differ, since a drawn pattern is matched to its action by signature.
    private fun register(name: String, signature: String, startDir: HexDir, action: Action) {
        HexRegistries.ACTION["$MOD_ID:$name"] = ActionRegistryEntry(HexPattern.fromAngles(signature, startDir), action)
    }
}

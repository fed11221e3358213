/*
 * Returns the world-space direction a ship faces. The forward vector stored by OpSetForward is
 * rotated by the ship's ship-to-world rotation and returned as a vector iota.
 */
package net.nortano.hexxyskies.casting.patterns

import at.petrak.hexcasting.api.casting.castables.ConstMediaAction
import at.petrak.hexcasting.api.casting.eval.CastingEnvironment
import at.petrak.hexcasting.api.casting.iota.Iota
import at.petrak.hexcasting.api.casting.iota.Vec3Iota
import net.nortano.hexxyskies.getShip
import net.nortano.hexxyskies.ship.getShipDataHolder
import org.joml.Vector3d
import org.valkyrienskies.mod.common.util.toMinecraft

object OpShipRot : ConstMediaAction {
  override val argc: Int
    get() = 1

  override fun execute(
    args: List<Iota>,
    env: CastingEnvironment
  ): List<Iota> {
    val ship = getShip(args, 0, env.world, argc)
    // Passing a fresh Vector3d as the destination leaves the stored forward vector unchanged.
    return listOf(Vec3Iota((ship.transform.shipToWorldRotation.transform(ship.getShipDataHolder().forward, Vector3d())).toMinecraft()))
  }
}

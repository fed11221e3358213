/*
 * Returns a ship's ship-to-world rotation as a quaternion iota, converting the JOML quaternion
 * with the extension function below.
 */
@file:JvmName("OpShipRotQuatKt")

package net.nortano.hexxyskies.casting.patterns

import at.petrak.hexcasting.api.casting.castables.ConstMediaAction
import at.petrak.hexcasting.api.casting.eval.CastingEnvironment
import at.petrak.hexcasting.api.casting.iota.Iota
import dev.kineticcat.complexhex.api.casting.iota.QuaternionIota
import dev.kineticcat.complexhex.stuff.Quaternion
import net.nortano.hexxyskies.getShip
import org.joml.Quaterniondc

object OpShipRotQuat : ConstMediaAction{
  override val argc: Int
    get() = 1

  override fun execute(
    args: List<Iota>,
    env: CastingEnvironment
  ): List<Iota> {
    val ship = getShip(args, 0, env.world, argc)
    val rot  = ship.transform.shipToWorldRotation.toComplexHex()
    return listOf(QuaternionIota(rot))
  }

}

/**
 * The components are passed in w, x, y, z order to the Quaternion constructor, so w moves to the
 * front while x, y and z keep their order.
 */
fun Quaterniondc.toComplexHex(): Quaternion {
  return Quaternion(w(),x(),y(),z())

}

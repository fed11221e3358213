/*
 * Returns the mass of the ship given as the only argument as a double iota, read from the ship's
 * inertial data.
 */
package net.nortano.hexxyskies.casting.patterns

import at.petrak.hexcasting.api.casting.castables.ConstMediaAction
import at.petrak.hexcasting.api.casting.eval.CastingEnvironment
import at.petrak.hexcasting.api.casting.iota.DoubleIota
import at.petrak.hexcasting.api.casting.iota.Iota
import at.petrak.hexcasting.api.casting.iota.NullIota
import net.nortano.hexxyskies.getInertialData
import net.nortano.hexxyskies.getShip

object OpShipMass : ConstMediaAction {
  override val argc: Int
    get() = 1

  override fun execute(
    args: List<Iota>,
    env: CastingEnvironment
  ): List<Iota> {
    val dat = getShip(args, 0, env.world, argc).getInertialData()
    // When no inertial data is available, the result is a null iota instead of an error.
    return listOf(if (dat == null) NullIota() else DoubleIota(dat.mass))
  }
}

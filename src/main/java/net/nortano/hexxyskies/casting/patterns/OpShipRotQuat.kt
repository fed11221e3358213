package net.nortano.hexxyskies.casting.patterns

import at.petrak.hexcasting.api.casting.castables.ConstMediaAction
import at.petrak.hexcasting.api.casting.eval.CastingEnvironment
import at.petrak.hexcasting.api.casting.iota.Iota
import dev.kineticcat.complexhex.api.casting.iota.QuaternionIota
import net.nortano.hexxyskies.getShip

object OpShipRotQuat : ConstMediaAction{
  override val argc: Int
    get() = 1

  override fun execute(
    args: List<Iota>,
    env: CastingEnvironment
  ): List<Iota> {
    val ship = getShip(args, 0, env.world, argc)
    // The JOML rotation is converted to ComplexHex's quaternion type, which QuaternionIota needs.
    val rot  = ship.transform.shipToWorldRotation.toComplexHex()
    return listOf(QuaternionIota(rot))
  }

}

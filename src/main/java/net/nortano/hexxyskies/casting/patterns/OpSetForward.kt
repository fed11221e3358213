/*
 * Sets a ship's forward direction: the ship comes from the first argument, and the second vector
 * is normalized, converted to JOML and stored on the ship's data holder. Nothing is returned to
 * the stack.
 */
package net.nortano.hexxyskies.casting.patterns

import at.petrak.hexcasting.api.casting.castables.ConstMediaAction
import at.petrak.hexcasting.api.casting.eval.CastingEnvironment
import at.petrak.hexcasting.api.casting.getVec3
import at.petrak.hexcasting.api.casting.iota.Iota
import net.nortano.hexxyskies.getShip
import net.nortano.hexxyskies.ship.getShipDataHolder
import org.valkyrienskies.mod.common.util.toJOML

object OpSetForward : ConstMediaAction {
  override val argc: Int
    get() = 2
  override val mediaCost: Long
    get() = 100000

  override fun execute(
    args: List<Iota>,
    env: CastingEnvironment
  ): List<Iota> {
    val ship = getShip(args, 0, env.world, argc)
    val fwd = args.getVec3(1,argc).normalize()
    // OpShipRot reads this stored value back and rotates it into world space.
    ship.getShipDataHolder().forward = fwd.toJOML()
    return emptyList()
  }

}

/*
 * Returns a ship's transform position as a vector iota, with the ship taken from the single
 * argument.
 */
package net.nortano.hexxyskies.casting.patterns

import at.petrak.hexcasting.api.casting.castables.ConstMediaAction
import at.petrak.hexcasting.api.casting.eval.CastingEnvironment
import at.petrak.hexcasting.api.casting.iota.Iota
import at.petrak.hexcasting.api.casting.iota.Vec3Iota
import net.nortano.hexxyskies.getShip
import org.valkyrienskies.mod.common.util.toMinecraft

object OpShipPos : ConstMediaAction {
  override val argc: Int
    get() = 1

  override fun execute(
    args: List<Iota>,
    env: CastingEnvironment
  ): List<Iota> {
    val ship = getShip(args, 0, env.world, argc)
    // The JOML vector is converted to a Minecraft Vec3 because Vec3Iota holds the Minecraft type.
    return listOf(Vec3Iota(ship.transform.positionInShip.toMinecraft()))
  }
}

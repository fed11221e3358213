/*
 * Returns the slug of the ship given as the only argument as a string iota.
 */
package net.nortano.hexxyskies.casting.patterns

import at.petrak.hexcasting.api.casting.castables.ConstMediaAction
import at.petrak.hexcasting.api.casting.eval.CastingEnvironment
import at.petrak.hexcasting.api.casting.iota.Iota
import at.petrak.hexcasting.api.casting.iota.NullIota
import net.nortano.hexxyskies.getShip
import ram.talia.moreiotas.api.casting.iota.StringIota

object OpShipGetSlug : ConstMediaAction {
  override val argc: Int
    get() = 1

  override fun execute(
    args: List<Iota>,
    env: CastingEnvironment
  ): List<Iota> {
    val dat = getShip(args, 0, env.world, argc).slug
    // A ship without a slug gives a null iota rather than failing, so a spell can test for it.
    return listOf(if (dat == null) NullIota() else StringIota.make(dat))
  }

}

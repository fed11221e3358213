/*
 * Reads a block position, asserts it is within the caster's range, and returns the first value of
 * the BlockStateInfo entry for that block's state. It returns 0.0 when there is no entry.
 */
package net.nortano.hexxyskies.casting.patterns

import at.petrak.hexcasting.api.casting.castables.ConstMediaAction
import at.petrak.hexcasting.api.casting.eval.CastingEnvironment
import at.petrak.hexcasting.api.casting.getBlockPos
import at.petrak.hexcasting.api.casting.iota.DoubleIota
import at.petrak.hexcasting.api.casting.iota.Iota
import org.valkyrienskies.mod.common.BlockStateInfo

object OpBlockMass : ConstMediaAction {
    override val argc = 1

    override fun execute(args: List<Iota>, env: CastingEnvironment): List<Iota> {
        val pos = args.getBlockPos(0, argc)
        env.assertPosInRange(pos)

        return listOf(DoubleIota(BlockStateInfo[env.world.getBlockState(pos)]?.first ?: 0.0))
    }
}

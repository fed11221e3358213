package net.nortano.hexxyskies.casting

import at.petrak.hexcasting.api.casting.castables.Action
import at.petrak.hexcasting.api.casting.eval.CastingEnvironment
import at.petrak.hexcasting.api.casting.iota.Iota

/**
 * An action whose cost is known once its arguments are read: [render] picks the [Result], whose cost
 * is charged before it runs.
 */
interface VariableMediaAction : Action {
    fun render(args: List<Iota>, env: CastingEnvironment): Result

    /**
     * The cost is charged after render and before execute, so a render that mishaps charges
     * nothing.
     */
    override fun operate(args: List<Iota>, env: CastingEnvironment): List<Iota> {
        val result = render(args, env)
        env.extractMedia(result.cost)
        return result.execute(env)
    }

    abstract class Result(val cost: Long) {
        abstract fun execute(env: CastingEnvironment): List<Iota>
    }
}

// Stand-in for Hex Casting's actions: each runs on the iotas taken off the stack, charges its media and
// answers what goes back on the stack.
package at.petrak.hexcasting.api.casting.castables

import at.petrak.hexcasting.api.casting.ParticleSpray
import at.petrak.hexcasting.api.casting.RenderedSpell
import at.petrak.hexcasting.api.casting.eval.CastingEnvironment
import at.petrak.hexcasting.api.casting.iota.Iota
import net.minecraft.world.phys.Vec3

interface Action {
    val argc: Int

    fun operate(args: List<Iota>, env: CastingEnvironment): List<Iota>

    companion object {
        /** The end of a 32-block ray from [origin] along [look]. */
        @JvmStatic fun raycastEnd(origin: Vec3, look: Vec3): Vec3 = origin.add(look.normalize().scale(32.0))
    }
}

interface ConstMediaAction : Action {
    val mediaCost: Long get() = 0

    fun execute(args: List<Iota>, env: CastingEnvironment): List<Iota>

    override fun operate(args: List<Iota>, env: CastingEnvironment) = execute(args, env).also { env.extractMedia(mediaCost) }
}

interface SpellAction : Action {
    fun execute(args: List<Iota>, env: CastingEnvironment): Result

    override fun operate(args: List<Iota>, env: CastingEnvironment): List<Iota> {
        val result = execute(args, env)
        env.extractMedia(result.cost)
        // Runs at once and drops the particles; Hex Casting plays both as side effects of the
        // cast.
        result.effect.cast(env)
        return emptyList()
    }

    data class Result(val effect: RenderedSpell, val cost: Long, val particles: List<ParticleSpray>)
}

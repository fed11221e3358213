// Stand-in for Hex Casting's CastingEnvironment, and its casting of a pattern on a stack: the caster, their level,
// a 32-block ambit around them (by world position, for a position on a ship), the media spent.
package at.petrak.hexcasting.api.casting.eval

import at.petrak.hexcasting.api.casting.iota.Iota
import at.petrak.hexcasting.api.casting.mishaps.MishapBadLocation
import at.petrak.hexcasting.api.casting.mishaps.MishapNotEnoughArgs
import at.petrak.hexcasting.common.lib.HexRegistries
import net.minecraft.core.BlockPos
import net.minecraft.server.level.ServerLevel
import net.minecraft.world.entity.Entity
import net.minecraft.world.phys.Vec3
import org.valkyrienskies.mod.common.getShipManagingPos
import org.valkyrienskies.mod.common.toWorldCoordinates

class CastingEnvironment(val world: ServerLevel, val castingEntity: Entity?) {
    var mediaSpent = 0L
        private set

    /**
     * Only adds to the total here and never runs short; Hex Casting draws from the caster's media
     * and can fail.
     */
    fun extractMedia(cost: Long) {
        mediaSpent += cost
    }

    fun isVecInAmbit(vec: Vec3): Boolean {
        val caster = castingEntity ?: return false
        val inWorld = world.getShipManagingPos(vec)?.toWorldCoordinates(vec) ?: vec
        return inWorld.distanceToSqr(caster.position()) <= 32.0 * 32.0
    }

    fun isVecInRange(vec: Vec3) = isVecInAmbit(vec)

    fun assertVecInRange(vec: Vec3) {
        if (!isVecInRange(vec)) throw MishapBadLocation(vec, "too_far")
    }

    fun assertPosInRange(pos: BlockPos) = assertVecInRange(Vec3.atCenterOf(pos))

    /** Casts the pattern with this signature: its arguments come off the top of [stack], its results go on. */
    fun cast(signature: String, stack: MutableList<Iota>) {
        val action = requireNotNull(HexRegistries.actionFor(signature)) { "no pattern $signature" }
        if (stack.size < action.argc) throw MishapNotEnoughArgs(action.argc, stack.size)
        val results = action.operate(stack.takeLast(action.argc), this)
        repeat(action.argc) { stack.removeLast() }
        stack.addAll(results)
    }
}

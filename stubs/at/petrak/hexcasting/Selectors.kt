// Stand-in for Hex Casting's entity selectors: the entities around a position, nearest first.
package at.petrak.hexcasting.common.casting.actions.selectors

import at.petrak.hexcasting.api.casting.eval.CastingEnvironment
import net.minecraft.world.entity.Entity
import net.minecraft.world.phys.AABB
import net.minecraft.world.phys.Vec3

object OpGetEntitiesBy {
    fun execute(env: CastingEnvironment, pos: Vec3, radius: Double): List<Entity> =
        env.world.getEntities(null, AABB(pos, pos).inflate(radius)) { true }.sortedWith(compareBy { it.position().distanceToSqr(pos) })
}

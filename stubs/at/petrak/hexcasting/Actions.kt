// Stand-in for Hex Casting's entity raycast: the caster's ray finds the nearest valid entity it passes.
package at.petrak.hexcasting.common.casting.actions.raycast

import at.petrak.hexcasting.api.casting.castables.Action
import at.petrak.hexcasting.api.casting.eval.CastingEnvironment
import java.util.function.Predicate
import net.minecraft.world.entity.Entity
import net.minecraft.world.level.Level
import net.minecraft.world.phys.AABB
import net.minecraft.world.phys.EntityHitResult
import net.minecraft.world.phys.Vec3

object OpEntityRaycast {
    /**
     * Hex Casting's version reads both vectors off the stack and charges media; this takes
     * parameters and charges nothing.
     */
    fun execute(env: CastingEnvironment, origin: Vec3, look: Vec3): EntityHitResult? {
        val end = Action.raycastEnd(origin, look)
        return getEntityHitResult(env.castingEntity, env.world, origin, end, AABB(origin, end), { true }, origin.distanceToSqr(end))
    }

    fun getEntityHitResult(entity: Entity?, level: Level, start: Vec3, end: Vec3, box: AABB, isValid: Predicate<Entity>, maxSqrLength: Double) =
        level.getEntities(entity, box, isValid).mapNotNull { e -> e.boundingBox.clip(start, end)?.let { EntityHitResult(e, it) } }
            .minByOrNull { it.location.distanceToSqr(start) }?.takeIf { it.location.distanceToSqr(start) <= maxSqrLength }
}

/*
 * Finds the nearest entity hit along a ray, first in the level, then in each loaded ship whose
 * bounds meet the ray's box. Ship casts run in ship space, and each hit is mapped back to world
 * space before squared distances from startPos are compared.
 */
package net.nortano.hexxyskies.util

import at.petrak.hexcasting.common.casting.actions.raycast.OpEntityRaycast
import java.util.function.Predicate
import net.minecraft.world.entity.Entity
import net.minecraft.world.level.Level
import net.minecraft.world.phys.AABB
import net.minecraft.world.phys.EntityHitResult
import net.minecraft.world.phys.HitResult
import net.minecraft.world.phys.Vec3
import org.joml.primitives.AABBd
import org.valkyrienskies.core.api.ships.ClientShip
import org.valkyrienskies.mod.common.shipObjectWorld
import org.valkyrienskies.mod.common.util.toJOML
import org.valkyrienskies.mod.common.util.toMinecraft

@JvmOverloads
fun Level.entityClipIncludeShips(ent : Entity, startPos: Vec3, endPos: Vec3, isValid : Predicate<Entity>, maxSqrLength : Double, shouldTransformHitPos : Boolean = true) : EntityHitResult? {
    //To start, run for the actual level
    var closestHit = OpEntityRaycast.getEntityHitResult(ent,this,startPos,endPos,AABB(startPos,endPos),isValid,maxSqrLength)
    // With no level hit, any ship hit is closer.
    var closestHitPos = closestHit?.location ?: Vec3(1000.0,1000.0,1000.0)
    var closestHitDist = if (closestHit == null) Double.MAX_VALUE else closestHitPos.distanceToSqr(startPos)
    // correctBounds puts the smaller value in min on each axis, since endPos may lie below
    // startPos.
    val clipAABB = AABBd(endPos.toJOML(),startPos.toJOML()).correctBounds()
    for (ship in shipObjectWorld.loadedShips.getIntersecting(clipAABB)) {
        // A client ship uses its render transform when it has one; otherwise the ship's own
        // world-to-ship transform is used.
        val transform = (ship as? ClientShip)?.renderTransform?.worldToShip ?: ship.worldToShip
        val shipStart = transform.transformPosition(startPos.toJOML()).toMinecraft()
        val shipEnd = transform.transformPosition(endPos.toJOML()).toMinecraft()
        val shipHit:EntityHitResult = OpEntityRaycast.getEntityHitResult(ent,this,shipStart,shipEnd,AABB(shipStart,shipEnd),isValid,maxSqrLength) ?: continue
        val shipHitPos = ((ship as? ClientShip)?.renderTransform?.shipToWorld ?: ship.shipToWorld).transformPosition(shipHit.location.toJOML()).toMinecraft()
        val shipHitDist = shipHitPos.distanceToSqr(startPos)
        // The strict comparison keeps the earlier hit on a tie, so a level hit wins at equal
        // distance.
        if (shipHitDist < closestHitDist && shipHit.type != HitResult.Type.MISS) {
            closestHit = shipHit
            closestHitPos = shipHitPos
            closestHitDist = shipHitDist
        }
    }
    // A ship hit's location is in ship space, and rebuilding the result with closestHitPos gives
    // world space. When shouldTransformHitPos is false, that location is returned as it is.
    return if (shouldTransformHitPos && closestHit != null) {
        EntityHitResult(closestHit.entity,closestHitPos)
    } else {
        closestHit
    }
}

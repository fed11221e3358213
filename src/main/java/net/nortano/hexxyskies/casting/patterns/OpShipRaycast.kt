/*
 * Finds the ship a ray hits. The ray runs from an origin in the direction given, and is clipped
 * against block colliders while fluids are ignored. A block hit is then mapped to the ship that
 * manages it. The helper returns a null iota for out-of-range hits, for positions no ship manages
 * and for cloaked ships.
 */
package net.nortano.hexxyskies.casting.patterns

import at.petrak.hexcasting.api.casting.castables.Action
import at.petrak.hexcasting.api.casting.castables.ConstMediaAction
import at.petrak.hexcasting.api.casting.eval.CastingEnvironment
import at.petrak.hexcasting.api.casting.getVec3
import at.petrak.hexcasting.api.casting.iota.Iota
import at.petrak.hexcasting.api.casting.iota.NullIota
import net.minecraft.world.entity.Entity
import net.minecraft.world.level.ClipContext
import net.minecraft.world.phys.HitResult
import net.minecraft.world.phys.Vec3
import net.nortano.hexxyskies.casting.iotas.ShipIota
import net.nortano.hexxyskies.ship.getShipDataHolder
import org.valkyrienskies.mod.common.getShipObjectManagingPos
import org.valkyrienskies.mod.common.util.toJOML

object OpShipRaycast : ConstMediaAction {
  override val argc: Int
    get() = 2
  override val mediaCost: Long
    get() = 100

  override fun execute(
    args: List<Iota>,
    env: CastingEnvironment
  ): List<Iota> {
    val origin = args.getVec3(0,argc)
    val direction = args.getVec3(1,argc)

    // Only the origin is range-checked here; the hit point is checked separately in
    // getShipIotaOrNull.
    env.assertVecInRange(origin)

    val rayEnd = Action.raycastEnd(origin,direction)
    val clipContext = ClipContext(
      origin,
      rayEnd,
      ClipContext.Block.COLLIDER,
      ClipContext.Fluid.NONE,
      env.castingEntity as Entity
    )

    //hit regardless of ship or block (incase the ship is inside the block)
    val hit = env.world.clip(clipContext)

    // A miss gives a null iota. The block centre is used rather than the hit location, so the ship
    // lookup falls inside the hit block instead of on its face.
    return listOf(if (hit.type == HitResult.Type.BLOCK) {
      getShipIotaOrNull(env,Vec3.atCenterOf(hit.blockPos))
    } else {
      NullIota()
    })
  }

  private fun getShipIotaOrNull(env: CastingEnvironment, vec3: Vec3): Iota {
    // A hit beyond the caster's range returns a null iota instead of ending the cast.
    if (!env.isVecInRange(vec3)) return NullIota()

    val managing = getShipObjectManagingPos(env.world,vec3.toJOML()) ?: return NullIota()
    // A cloaked ship is reported as a null iota, as if nothing had been hit.
    return if (managing.getShipDataHolder().cloaked) NullIota() else ShipIota(managing.id, managing.slug)
  }
}

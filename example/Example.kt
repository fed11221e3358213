// The host's part, no more: what Fabric, Hex Casting and the Mixin runtime do for the mod, on a stand-in level.
import at.petrak.hexcasting.api.casting.castables.Action
import at.petrak.hexcasting.api.casting.eval.CastingEnvironment
import at.petrak.hexcasting.api.casting.iota.Iota
import at.petrak.hexcasting.api.casting.iota.ListIota
import at.petrak.hexcasting.api.casting.iota.Vec3Iota
import at.petrak.hexcasting.common.casting.actions.raycast.OpEntityRaycast
import net.minecraft.core.BlockPos
import net.minecraft.server.level.ServerLevel
import net.minecraft.world.entity.Entity
import net.minecraft.world.level.block.state.BlockState
import net.minecraft.world.phys.AABB
import net.minecraft.world.phys.Vec3
import net.nortano.hexxyskies.fabric.ExampleModFabric
import net.nortano.hexxyskies.fabric.client.ExampleModFabricClient
import net.nortano.hexxyskies.getShip
import net.nortano.hexxyskies.mixin.MixinOpEntityRaycast
import net.nortano.hexxyskies.mixin.MixinOpGetEntitiesBy
import org.joml.Vector3d
import org.valkyrienskies.core.impl.game.ships.ShipDataCommon
import org.valkyrienskies.mod.common.shipObjectWorld
import org.valkyrienskies.mod.common.util.toMinecraft

fun main() {
    // Must run first: env.cast looks each signature up in HexRegistries and fails on one that
    // nothing registered.
    ExampleModFabric().onInitialize()
    ExampleModFabricClient().onInitializeClient()

    val level = ServerLevel()
    val caster = Entity("caster", Vec3(0.5, 64.0, 0.5)).also { level.entities += it }
    // A row at y 64 from x 3 to 5 with a mast block over its east end; the block at (0, 63, 3) is
    // placed too but left out of the ship, for the block-mass cast.
    val hull = listOf(BlockPos(3, 64, 0), BlockPos(4, 64, 0), BlockPos(5, 64, 0), BlockPos(5, 65, 0))
    (hull + BlockPos(0, 63, 3)).forEach { level.setBlock(it, BlockState("minecraft:stone")) }
    val env = CastingEnvironment(level, caster)
    val stack = mutableListOf<Iota>()
    // mediaSpent is never reset here, so each printed cost is a running total; clearing after
    // reading the top starts the next cast on an empty stack.
    fun cast(name: String, signature: String, vararg args: Iota): Iota? {
        stack += args
        env.cast(signature, stack)
        println("$name: ${stack.lastOrNull() ?: "nothing"} (media spent: ${env.mediaSpent})")
        return stack.lastOrNull().also { stack.clear() }
    }
    fun v(x: Double, y: Double, z: Double) = Vec3Iota(Vec3(x, y, z))

    val ship = cast("assemble", "qaqqwqqaqwa", ListIota(hull.map { Vec3Iota(it.center) }))!!
    cast("ship raycast", "wqaawddeqa", v(0.5, 64.5, 0.5), v(1.0, 0.0, 0.0))
    cast("position", "eqaqewa", ship)
    cast("forward", "eqaqewd", ship)
    cast("set forward", "eqaqewdd", ship, v(2.0, 0.0, 0.0))
    cast("forward", "eqaqewd", ship)
    cast("mass", "eqaqewaa", ship)
    cast("block mass", "dedqaqewaa", v(0.5, 63.5, 3.5))
    cast("slug", "eqaqeww", ship)
    cast("quaternion", "eqaqewe", ship)
    cast("force, invariant", "eqaqewwaq", ship, v(0.0, 6000.0, 0.0), v(1.0, 0.0, 0.0))
    cast("force, variant", "eqaqewwde", ship, v(0.0, 0.0, 3000.0), v(-1.0, 0.0, 0.0))

    // Forces from the two casts above are read off physShip after this physics tick.
    level.shipObjectWorld.tickPhysics()
    val data = getShip(listOf(ship), 0, level) as ShipDataCommon
    with(data.physShip) { println("physics tick: forces $invariantForce $rotDependentForce, torques $invariantTorque $rotDependentTorque") }

    // A rider on the ship beside its mast (in the shipyard), a walker further off in the world.
    val rider = Entity("rider", data.worldToShip.transformPosition(Vector3d(4.5, 65.0, 0.5)).toMinecraft())
    val walker = Entity("walker", Vec3(8.5, 64.0, 0.5))
    level.entities += listOf(rider, walker)
    // The ray runs east from x 0.5 to 32.5 at height 65.5, inside the 1.8-tall boxes of the rider
    // (world y 65, near x 4.5) and the walker (y 64, x 8.5).
    val start = Vec3(0.5, 65.5, 0.5)
    val end = Action.raycastEnd(start, Vec3(1.0, 0.0, 0.0))
    // Called as Mixin would call it for OpEntityRaycast.getEntityHitResult; the caster's box holds
    // the start, so the predicate drops it, and original may be null since the hook never calls
    // it.
    val hit = MixinOpEntityRaycast().`hexxyskies$includeShips`(OpEntityRaycast, caster, level, start, end, AABB(start, end), { it !== caster }, start.distanceToSqr(end), null)
    println("entity raycast: ${hit?.entity} at ${hit?.location}")
    val pos = caster.position()
    // The hook ignores the comparator; by world position the rider is 17 squared blocks from the
    // caster and the walker 64, so a world-position sort puts the rider first.
    val sorted = MixinOpGetEntitiesBy().`hexxyskies$resort`(listOf(walker, rider), compareBy { it.position().distanceToSqr(pos) }, null, env, pos)
    println("entities by distance: $sorted")
}

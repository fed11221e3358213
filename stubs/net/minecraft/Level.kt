// Stand-in for Minecraft's Level: blocks by position (air where none) and entities; its clip also walks,
// as Valkyrien Skies makes it do, each ship's blocks in ship space.
package net.minecraft.world.level

import java.util.function.Predicate
import net.minecraft.core.BlockPos
import net.minecraft.world.entity.Entity
import net.minecraft.world.level.block.state.BlockState
import net.minecraft.world.phys.AABB
import net.minecraft.world.phys.BlockHitResult
import net.minecraft.world.phys.HitResult
import net.minecraft.world.phys.Vec3
import org.valkyrienskies.core.api.world.ServerShipWorldCore
import org.valkyrienskies.mod.common.toWorldCoordinates
import org.valkyrienskies.mod.common.util.toJOML
import org.valkyrienskies.mod.common.util.toMinecraft

open class Level {
    val blocks = HashMap<BlockPos, BlockState>()
    val entities = ArrayList<Entity>()
    val shipWorld by lazy { ServerShipWorldCore(this) }

    fun getBlockState(pos: BlockPos) = blocks[pos] ?: BlockState.AIR

    fun setBlock(pos: BlockPos, state: BlockState) {
        if (state.isAir) blocks.remove(pos) else blocks[pos] = state
    }

    fun getEntities(except: Entity?, box: AABB, isValid: Predicate<Entity>) =
        entities.filter { it !== except && it.boundingBox.intersects(box) && isValid.test(it) }

    /** The nearest block that the segment hits, in the world or on a ship (named by its shipyard position). */
    fun clip(ctx: ClipContext): BlockHitResult {
        // Every block clips as a full cube, and the context's block, fluid and entity choices are
        // ignored; Minecraft clips each block's shape according to them.
        var best = nearestBlock(ctx.from, ctx.to)
        for (ship in shipWorld.loadedShips) {
            val toShip = { v: Vec3 -> ship.worldToShip.transformPosition(v.toJOML()).toMinecraft() }
            val hit = nearestBlock(toShip(ctx.from), toShip(ctx.to)) ?: continue
            val inWorld = ship.toWorldCoordinates(hit.first)
            if (best == null || inWorld.distanceToSqr(ctx.from) < best.first.distanceToSqr(ctx.from)) best = inWorld to hit.second
        }
        return best?.let { BlockHitResult(it.first, HitResult.Type.BLOCK, it.second) }
            ?: BlockHitResult(ctx.to, HitResult.Type.MISS, BlockPos.containing(ctx.to))
    }

    private fun nearestBlock(from: Vec3, to: Vec3) =
        blocks.keys.mapNotNull { p -> AABB(p).clip(from, to)?.let { it to p } }.minByOrNull { it.first.distanceToSqr(from) }
}

class ClipContext(val from: Vec3, val to: Vec3, block: Block, fluid: Fluid, entity: Entity?) {
    enum class Block { COLLIDER }
    enum class Fluid { NONE }
}

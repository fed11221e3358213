// Stand-in for Valkyrien Skies' level helpers: the ship world of a level, which ship manages a position,
// and the mass of a block (every block but air weighs 1000 here).
package org.valkyrienskies.mod.common

import kotlin.math.floor
import net.minecraft.core.BlockPos
import net.minecraft.server.level.ServerLevel
import net.minecraft.world.level.Level
import net.minecraft.world.level.block.state.BlockState
import net.minecraft.world.phys.Vec3
import org.joml.Vector3dc
import org.valkyrienskies.core.api.ships.ServerShip
import org.valkyrienskies.core.api.ships.Ship
import org.valkyrienskies.core.api.ships.properties.LevelYRange
import org.valkyrienskies.mod.common.util.toJOML
import org.valkyrienskies.mod.common.util.toMinecraft

val Level.shipObjectWorld get() = shipWorld

/**
 * Fixed to the overworld in this stub, unlike Valkyrien Skies, which derives it from the level's
 * dimension.
 */
val Level.dimensionId get() = "minecraft:dimension:minecraft:overworld"

val Level.yRange get() = LevelYRange(-64, 319)

fun Level.getShipManagingPos(pos: Vec3): ServerShip? =
    shipObjectWorld.loadedShips.find { it.chunkClaim.contains(floor(pos.x).toInt(), floor(pos.z).toInt()) }

fun Level.getShipManagingPos(pos: BlockPos) = getShipManagingPos(pos.center)

fun getShipObjectManagingPos(level: ServerLevel, pos: Vector3dc) = level.getShipManagingPos(pos.toMinecraft())

fun Ship.toWorldCoordinates(pos: Vec3): Vec3 = shipToWorld.transformPosition(pos.toJOML()).toMinecraft()

object BlockStateInfo {
    operator fun get(state: BlockState): Pair<Double, String>? = if (state.isAir) null else Pair(1000.0, state.name)
}

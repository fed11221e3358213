// Stand-in for Valkyrien Skies' assembly: a new ship made of blocks moved into its claim.
package org.valkyrienskies.mod.common.assembly

import net.minecraft.core.BlockPos
import net.minecraft.server.level.ServerLevel
import net.minecraft.world.level.block.Rotation
import org.valkyrienskies.core.api.ships.ServerShip
import org.valkyrienskies.core.util.datastructures.DenseBlockPosSet
import org.valkyrienskies.mod.common.dimensionId
import org.valkyrienskies.mod.common.shipObjectWorld
import org.valkyrienskies.mod.common.util.toBlockPos
import org.valkyrienskies.mod.common.util.toJOML
import org.valkyrienskies.mod.common.yRange
import org.valkyrienskies.mod.util.relocateBlock

/** Each block keeps its offset from [centerBlock], now from the centre of the ship's claim. */
fun createNewShipWithBlocks(centerBlock: BlockPos, blocks: DenseBlockPosSet, level: ServerLevel): ServerShip {
    val ship = level.shipObjectWorld.createNewShipAtBlock(centerBlock.toJOML(), false, 1.0, level.dimensionId)
    val c = ship.chunkClaim.getCenterBlockCoordinates(level.yRange)
    for (p in blocks) {
        val to = BlockPos(c.x() + p.x() - centerBlock.x, c.y() + p.y() - centerBlock.y, c.z() + p.z() - centerBlock.z)
        level.relocateBlock(p.toBlockPos(), to, true, ship, Rotation.NONE)
    }
    return ship
}

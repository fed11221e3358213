// Stand-in for Valkyrien Skies' block relocation: the block moves and leaves air behind.
package org.valkyrienskies.mod.util

import net.minecraft.core.BlockPos
import net.minecraft.world.level.Level
import net.minecraft.world.level.block.Rotation
import net.minecraft.world.level.block.state.BlockState
import org.valkyrienskies.core.api.ships.ServerShip

/**
 * This stub ignores doUpdate, toShip and rotation, unlike Valkyrien Skies, which rotates the moved
 * block.
 */
fun Level.relocateBlock(from: BlockPos, to: BlockPos, doUpdate: Boolean, toShip: ServerShip?, rotation: Rotation) {
    setBlock(to, getBlockState(from))
    setBlock(from, BlockState.AIR)
}

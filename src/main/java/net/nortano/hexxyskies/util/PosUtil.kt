/*
 * Maps a position to world coordinates when a ship manages it; otherwise the position is returned
 * unchanged.
 */
package net.nortano.hexxyskies.util

import net.minecraft.world.level.Level
import net.minecraft.world.phys.Vec3
import org.valkyrienskies.mod.common.getShipManagingPos
import org.valkyrienskies.mod.common.toWorldCoordinates

fun Vec3.worldly(level: Level) : Vec3 {
    return level.getShipManagingPos(this)?.toWorldCoordinates(this) ?: this
}

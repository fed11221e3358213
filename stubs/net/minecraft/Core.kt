// Stand-in for Minecraft's BlockPos.
package net.minecraft.core

import kotlin.math.floor
import net.minecraft.world.phys.Vec3

data class BlockPos(val x: Int, val y: Int, val z: Int) {
    val center get() = Vec3.atCenterOf(this)

    companion object {
        @JvmStatic fun containing(v: Vec3) = BlockPos(floor(v.x).toInt(), floor(v.y).toInt(), floor(v.z).toInt())
    }
}

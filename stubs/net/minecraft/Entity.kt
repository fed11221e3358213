// Stand-in for Minecraft's Entity: a named position with a 0.6 x 1.8 x 0.6 box standing on it.
package net.minecraft.world.entity

import net.minecraft.world.phys.AABB
import net.minecraft.world.phys.Vec3

open class Entity(val name: String, var pos: Vec3) {
    fun position() = pos
    /**
     * Every entity gets this one box here; Minecraft sizes it by entity type.
     */
    val boundingBox get() = AABB(pos.x - 0.3, pos.y, pos.z - 0.3, pos.x + 0.3, pos.y + 1.8, pos.z + 0.3)
    override fun toString() = name
}

// Stand-in for Minecraft's vectors, boxes and hit results (net.minecraft.world.phys).
package net.minecraft.world.phys

import kotlin.math.max
import kotlin.math.min
import kotlin.math.sqrt
import net.minecraft.core.BlockPos
import net.minecraft.world.entity.Entity

data class Vec3(val x: Double, val y: Double, val z: Double) {
    fun add(o: Vec3) = Vec3(x + o.x, y + o.y, z + o.z)
    fun subtract(o: Vec3) = Vec3(x - o.x, y - o.y, z - o.z)
    fun multiply(fx: Double, fy: Double, fz: Double) = Vec3(x * fx, y * fy, z * fz)
    fun scale(f: Double) = multiply(f, f, f)
    fun length() = sqrt(x * x + y * y + z * z)
    fun normalize() = length().let { if (it < 1.0E-4) ZERO else scale(1 / it) }
    fun distanceToSqr(o: Vec3) = subtract(o).let { it.x * it.x + it.y * it.y + it.z * it.z }

    companion object {
        @JvmField val ZERO = Vec3(0.0, 0.0, 0.0)
        @JvmStatic fun atCenterOf(p: BlockPos) = Vec3(p.x + 0.5, p.y + 0.5, p.z + 0.5)
    }
}

class AABB(val minX: Double, val minY: Double, val minZ: Double, val maxX: Double, val maxY: Double, val maxZ: Double) {
    constructor(a: Vec3, b: Vec3) : this(min(a.x, b.x), min(a.y, b.y), min(a.z, b.z), max(a.x, b.x), max(a.y, b.y), max(a.z, b.z))
    constructor(p: BlockPos) : this(Vec3(p.x.toDouble(), p.y.toDouble(), p.z.toDouble()), Vec3(p.x + 1.0, p.y + 1.0, p.z + 1.0))

    fun inflate(d: Double) = AABB(minX - d, minY - d, minZ - d, maxX + d, maxY + d, maxZ + d)
    fun contains(p: Vec3) = p.x >= minX && p.x < maxX && p.y >= minY && p.y < maxY && p.z >= minZ && p.z < maxZ
    fun intersects(o: AABB) = minX < o.maxX && maxX > o.minX && minY < o.maxY && maxY > o.minY && minZ < o.maxZ && maxZ > o.minZ

    /** Where the segment from [from] to [to] first enters this box, or null when it misses. */
    fun clip(from: Vec3, to: Vec3): Vec3? {
        // A segment starting inside the box answers its start here; Minecraft's AABB.clip answers
        // an empty Optional then, counting only faces entered from outside.
        var enter = 0.0
        var exit = 1.0
        val a = doubleArrayOf(from.x, from.y, from.z)
        val d = doubleArrayOf(to.x - from.x, to.y - from.y, to.z - from.z)
        val lo = doubleArrayOf(minX, minY, minZ)
        val hi = doubleArrayOf(maxX, maxY, maxZ)
        for (i in 0..2) {
            if (d[i] == 0.0) {
                if (a[i] < lo[i] || a[i] > hi[i]) return null
            } else {
                val t1 = (lo[i] - a[i]) / d[i]
                val t2 = (hi[i] - a[i]) / d[i]
                enter = max(enter, min(t1, t2))
                exit = min(exit, max(t1, t2))
            }
        }
        return if (enter <= exit) from.add(Vec3(d[0], d[1], d[2]).scale(enter)) else null
    }
}

abstract class HitResult(val location: Vec3) {
    abstract val type: Type

    enum class Type { MISS, BLOCK, ENTITY }
}

/**
 * Takes its type directly; Minecraft's BlockHitResult takes a hit face instead and makes misses
 * through BlockHitResult.miss.
 */
class BlockHitResult(location: Vec3, override val type: HitResult.Type, val blockPos: BlockPos) : HitResult(location)

class EntityHitResult(val entity: Entity, location: Vec3) : HitResult(location) {
    override val type get() = HitResult.Type.ENTITY
}

// Stand-in for Valkyrien Skies' conversions between Minecraft's and JOML's vectors and boxes.
package org.valkyrienskies.mod.common.util

import net.minecraft.core.BlockPos
import net.minecraft.world.phys.AABB
import net.minecraft.world.phys.Vec3
import org.joml.Vector3d
import org.joml.Vector3dc
import org.joml.Vector3i
import org.joml.Vector3ic
import org.joml.primitives.AABBic

fun Vec3.toJOML() = Vector3d(x, y, z)

fun Vector3dc.toMinecraft() = Vec3(x(), y(), z())

fun AABBic.toMinecraft() = AABB(minX().toDouble(), minY().toDouble(), minZ().toDouble(), maxX().toDouble(), maxY().toDouble(), maxZ().toDouble())

fun BlockPos.toJOML() = Vector3i(x, y, z)

fun BlockPos.toJOMLD() = Vector3d(x.toDouble(), y.toDouble(), z.toDouble())

fun Vector3ic.toBlockPos() = BlockPos(x(), y(), z())

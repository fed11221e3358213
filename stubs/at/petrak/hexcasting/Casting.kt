// Stand-in for Hex Casting's argument readers, spell parts and registry entries (at.petrak.hexcasting.api.casting).
package at.petrak.hexcasting.api.casting

import at.petrak.hexcasting.api.casting.castables.Action
import at.petrak.hexcasting.api.casting.eval.CastingEnvironment
import at.petrak.hexcasting.api.casting.iota.Iota
import at.petrak.hexcasting.api.casting.iota.ListIota
import at.petrak.hexcasting.api.casting.iota.Vec3Iota
import at.petrak.hexcasting.api.casting.math.HexPattern
import at.petrak.hexcasting.api.casting.mishaps.MishapInvalidIota
import net.minecraft.core.BlockPos
import net.minecraft.world.phys.Vec3

/**
 * An index past the end throws IndexOutOfBoundsException here; Hex Casting's readers mishap with
 * too few arguments instead.
 */
private inline fun <reified T : Iota> List<Iota>.getTyped(idx: Int, argc: Int, name: String): T =
    this[idx] as? T ?: throw MishapInvalidIota.ofType(this[idx], if (argc == 0) idx else argc - (idx + 1), name)

fun List<Iota>.getVec3(idx: Int, argc: Int = 0): Vec3 = getTyped<Vec3Iota>(idx, argc, "vector").vec3

fun List<Iota>.getList(idx: Int, argc: Int = 0): List<Iota> = getTyped<ListIota>(idx, argc, "list").list

fun List<Iota>.getBlockPos(idx: Int, argc: Int = 0): BlockPos = BlockPos.containing(getVec3(idx, argc))

fun interface RenderedSpell {
    fun cast(env: CastingEnvironment)
}

data class ParticleSpray(val pos: Vec3, val vel: Vec3, val fuzziness: Double, val spread: Double, val count: Int)

data class ActionRegistryEntry(val prototype: HexPattern, val action: Action)

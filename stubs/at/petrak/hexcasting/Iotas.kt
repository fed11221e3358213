// Stand-in for Hex Casting's iotas, the values on a casting stack.
package at.petrak.hexcasting.api.casting.iota

import net.minecraft.world.phys.Vec3

abstract class Iota

abstract class IotaType<T : Iota>

class NullIota : Iota() {
    override fun equals(other: Any?) = other is NullIota
    override fun hashCode() = 0
    override fun toString() = "null"
}

data class DoubleIota(val double: Double) : Iota()

data class Vec3Iota(val vec3: Vec3) : Iota()

data class ListIota(val list: List<Iota>) : Iota()

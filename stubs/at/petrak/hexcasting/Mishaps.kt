// Stand-in for Hex Casting's mishaps, the errors that end a cast.
package at.petrak.hexcasting.api.casting.mishaps

import at.petrak.hexcasting.api.casting.iota.Iota
import net.minecraft.world.phys.Vec3

abstract class Mishap(message: String) : RuntimeException(message)

class MishapBadLocation(val location: Vec3, val type: String) : Mishap("bad location ($type): $location")

class MishapNotEnoughArgs(val expected: Int, val got: Int) : Mishap("expected $expected arguments, got $got")

class MishapInvalidIota(val perpetrator: Iota, val reverseIdx: Int, val expected: String) :
    Mishap("expected $expected at $reverseIdx, got $perpetrator") {
    companion object {
        @JvmStatic fun ofType(perpetrator: Iota, reverseIdx: Int, name: String) = MishapInvalidIota(perpetrator, reverseIdx, name)
    }
}

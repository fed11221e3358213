// Stand-in for Hex Casting's patterns: a start direction and a signature of turns.
package at.petrak.hexcasting.api.casting.math

enum class HexDir { NORTH_EAST, EAST, SOUTH_EAST, SOUTH_WEST, WEST, NORTH_WEST }

data class HexPattern(val startDir: HexDir, val angles: String) {
    fun anglesSignature() = angles

    companion object {
        @JvmStatic fun fromAngles(signature: String, startDir: HexDir) = HexPattern(startDir, signature)
    }
}

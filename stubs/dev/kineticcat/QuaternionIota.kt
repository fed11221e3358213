// Stand-in for ComplexHex's quaternion iota.
package dev.kineticcat.complexhex.api.casting.iota

import at.petrak.hexcasting.api.casting.iota.Iota
import dev.kineticcat.complexhex.stuff.Quaternion

data class QuaternionIota(val quaternion: Quaternion) : Iota()

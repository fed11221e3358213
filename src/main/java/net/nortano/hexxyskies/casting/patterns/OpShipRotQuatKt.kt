@file:JvmName("OpShipRotQuatKt")

package net.nortano.hexxyskies.casting.patterns

import dev.kineticcat.complexhex.stuff.Quaternion
import org.joml.Quaterniondc

fun Quaterniondc.toComplexHex(): Quaternion {
  // Arguments go scalar-first: w, then x, y, z.
  return Quaternion(w(),x(),y(),z())

}

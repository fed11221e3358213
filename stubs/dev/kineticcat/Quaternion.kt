// Stand-in for ComplexHex's quaternion.
package dev.kineticcat.complexhex.stuff

data class Quaternion(val w: Double, val x: Double, val y: Double, val z: Double)

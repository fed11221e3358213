// Stand-in for MoreIotas' string iota.
package ram.talia.moreiotas.api.casting.iota

import at.petrak.hexcasting.api.casting.iota.Iota

data class StringIota(val string: String) : Iota() {
    companion object {
        @JvmStatic fun make(string: String) = StringIota(string)
    }
}

// Stand-in for Minecraft's BlockState: a block named by its id, "minecraft:air" being air.
package net.minecraft.world.level.block.state

data class BlockState(val name: String) {
    /**
     * Only this name is air here; Minecraft also counts cave and void air.
     */
    val isAir get() = name == AIR.name

    companion object {
        @JvmField val AIR = BlockState("minecraft:air")
    }
}

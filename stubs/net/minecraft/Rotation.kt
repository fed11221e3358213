// Stand-in for Minecraft's block Rotation.
package net.minecraft.world.level.block

/**
 * Minecraft's Rotation also has three quarter-turn values; this stub has only NONE.
 */
enum class Rotation { NONE }

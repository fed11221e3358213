package net.nortano.hexxyskies.util.pseudomixin

import net.minecraft.world.entity.Entity
import net.minecraft.world.level.Level
import net.minecraft.world.phys.Vec3
import net.nortano.hexxyskies.util.worldly

object PMMixinOpGetEntitiesBy {
    /**
     * Sorts the entities by the squared distance of their world-space position to [pos]
     */
    @JvmStatic
    fun resort(entities : Iterable<Entity>, level : Level, pos : Vec3) : List<Entity> {
        // sortedBy is stable and returns a new list, so equal distances keep their input order.
        return entities.sortedBy { it.position().worldly(level).distanceToSqr(pos)  }
    }
}

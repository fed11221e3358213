/*
 * Spell action that takes a ship, a force vector and an offset, and applies that force at the
 * offset through the ship's data holder. execute reads the three arguments, refuses points outside
 * the ship's bounding box, and prices the spell by force per unit of mass. The constructor flag
 * decides, at cast time, whether the invariant or the variant method runs. Particles spray at the
 * centre of mass.
 */
package net.nortano.hexxyskies.casting.patterns

import at.petrak.hexcasting.api.casting.ParticleSpray
import at.petrak.hexcasting.api.casting.RenderedSpell
import at.petrak.hexcasting.api.casting.castables.SpellAction
import at.petrak.hexcasting.api.casting.eval.CastingEnvironment
import at.petrak.hexcasting.api.casting.getVec3
import at.petrak.hexcasting.api.casting.iota.Iota
import at.petrak.hexcasting.api.casting.mishaps.MishapBadLocation
import net.minecraft.world.phys.Vec3
import net.nortano.hexxyskies.getInertialData
import net.nortano.hexxyskies.getShip
import net.nortano.hexxyskies.ship.ShipDataHolder
import net.nortano.hexxyskies.ship.getShipDataHolder
import org.joml.Vector3dc
import org.valkyrienskies.mod.common.util.toJOML
import org.valkyrienskies.mod.common.util.toMinecraft

class OpApplyForceToPos(private val mode: Boolean) : SpellAction {
    override val argc: Int = 3

    private class Spell(val mode: Boolean,val dh: ShipDataHolder, val force: Vector3dc, val offset: Vector3dc): RenderedSpell {
        override fun cast(env: CastingEnvironment) {
            if (mode) {
                dh.applyInvariantForceToPos(force,offset)
            } else {
                dh.applyVariantForceToPos(force,offset)
            }
        }
    }

    override fun execute(
        args: List<Iota>,
        env: CastingEnvironment
    ): SpellAction.Result {
        val ship = getShip(args, 0, env.world, argc)
        val force = args.getVec3(1,argc)
        val offset = args.getVec3(2,argc)

        // The offset is measured from the centre of mass in ship coordinates. A missing bounding
        // box makes the let yield null, which also fails the != true test and raises the mishap.
        if (ship.getInertialData()!!.centerOfMassInShip.toMinecraft().add(offset).let { ship.shipAABB?.toMinecraft()?.contains(it) } != true) {
            throw MishapBadLocation(offset, "out_of_ship")
        }
        val spell = Spell(mode,ship.getShipDataHolder(),force.toJOML(),offset.toJOML())

        // The division is truncated before scaling. Force 250 on mass 100 gives 2.5, then 2, so
        // the cost is 20000. Any ratio below 1 costs 0.
        val cost = (force.length() / ship.mass).toLong() * 10000

        return SpellAction.Result(
            spell,
            cost,
            listOf(ParticleSpray(ship.getInertialData()!!.centerOfMassInShip.toMinecraft(), Vec3.ZERO, 0.3,0.2,30))
        )
    }
}

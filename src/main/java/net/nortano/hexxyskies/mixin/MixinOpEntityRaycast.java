/*
 * Wraps the getEntityHitResult calls inside OpEntityRaycast.execute. The level, caster, segment
 * ends, predicate and squared length go to entityClipIncludeShips, whose answer execute then gets;
 * the box and the original operation are left unused, so Hex Casting's own search never runs.
 */
package net.nortano.hexxyskies.mixin;

import at.petrak.hexcasting.common.casting.actions.raycast.OpEntityRaycast;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;
import java.util.function.Predicate;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;
import net.nortano.hexxyskies.util.EntityClipVSKt;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

/**
 * Lets Hex Casting's entity raycast see entities on ships: its search is replaced by entityClipIncludeShips.
 */
@Mixin(OpEntityRaycast.class)
public class MixinOpEntityRaycast {
    /**
     * The target descriptor has to name getEntityHitResult's exact parameter and return types, or
     * the wrap matches no call in execute.
     */
    @WrapOperation(method = "execute", at = @At(value = "INVOKE", target = "Lat/petrak/hexcasting/common/casting/actions/raycast/OpEntityRaycast;getEntityHitResult(Lnet/minecraft/world/entity/Entity;Lnet/minecraft/world/level/Level;Lnet/minecraft/world/phys/Vec3;Lnet/minecraft/world/phys/Vec3;Lnet/minecraft/world/phys/AABB;Ljava/util/function/Predicate;D)Lnet/minecraft/world/phys/EntityHitResult;"))
    public EntityHitResult hexxyskies$includeShips(OpEntityRaycast self, Entity ent, Level level, Vec3 startPos, Vec3 endPos, AABB box, Predicate<Entity> isValid, double maxSqrLength, Operation<EntityHitResult> original) {
        return EntityClipVSKt.entityClipIncludeShips(level, ent, startPos, endPos, isValid, maxSqrLength);
    }
}

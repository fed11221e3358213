/*
 * Wraps the sortedWith calls in OpGetEntitiesBy.execute and hands back
 * PMMixinOpGetEntitiesBy.resort's list instead; only the found entities, env's world and pos go
 * on, so the comparator and the original sort are never used.
 */
package net.nortano.hexxyskies.mixin;

import at.petrak.hexcasting.api.casting.eval.CastingEnvironment;
import at.petrak.hexcasting.common.casting.actions.selectors.OpGetEntitiesBy;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;
import com.llamalad7.mixinextras.sugar.Local;
import java.util.Comparator;
import java.util.List;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;
import net.nortano.hexxyskies.util.pseudomixin.PMMixinOpGetEntitiesBy;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

/**
 * Makes Hex Casting's entity selectors sort what they found by world position, not shipyard position.
 */
@Mixin(OpGetEntitiesBy.class)
public class MixinOpGetEntitiesBy {
    /**
     * argsOnly finds env and pos among execute's parameters by type, so execute must take exactly
     * one CastingEnvironment and one Vec3 for these captures to resolve.
     */
    @WrapOperation(method = "execute", at = @At(value = "INVOKE", target = "Lkotlin/collections/CollectionsKt;sortedWith(Ljava/lang/Iterable;Ljava/util/Comparator;)Ljava/util/List;"))
    public List<Entity> hexxyskies$resort(Iterable<Entity> found, Comparator<Entity> byDistance, Operation<List<Entity>> original, @Local(argsOnly = true) CastingEnvironment env, @Local(argsOnly = true) Vec3 pos) {
        return PMMixinOpGetEntitiesBy.resort(found, env.getWorld(), pos);
    }
}

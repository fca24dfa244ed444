// Stand-in of the host: Minecraft 1.20.1.
package net.minecraft.world.item;

import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.Bucketable;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.material.Fluid;

public class MobBucketItem extends Item {
    private final Supplier<? extends EntityType<?>> entityType;
    private final Supplier<? extends Fluid> fluid;
    private final Supplier<? extends SoundEvent> emptySound;

    public MobBucketItem(Supplier<? extends EntityType<?>> entityType, Supplier<? extends Fluid> fluid,
                         Supplier<? extends SoundEvent> emptySound, Item.Properties properties) {
        super(properties);
        this.entityType = entityType;
        this.fluid = fluid;
        this.emptySound = emptySound;
    }

    /**
     * Pours the fluid beside the clicked face, spawns the mob there from the bucket's tag, marks it
     * as from a bucket and leaves an empty bucket in survival.
     */
    @Override
    public InteractionResult m_6225_(UseOnContext context) {
        Level level = context.m_43725_();
        BlockPos pos = context.m_8083_().m_121945_(context.m_43719_());
        // Only replaceable blocks take the fluid here; the game also waterlogs a waterloggable
        // block and evaporates water in an ultra-warm dimension.
        if (!level.m_8055_(pos).m_247087_()) {
            return InteractionResult.FAIL;
        }
        if (level.f_46443_) {
            return InteractionResult.SUCCESS;
        }
        level.m_7731_(pos, fluid.get().m_76145_().m_76188_(), 11);
        ItemStack stack = context.m_43722_();
        Entity entity = entityType.get().m_20615_(level);
        if (entity != null) {
            if (entity instanceof Bucketable bucketable) {
                bucketable.m_142278_(stack.m_41784_());
                bucketable.m_27497_(true);
            }
            entity.m_7678_(pos.m_123341_() + 0.5D, pos.m_123342_(), pos.m_123343_() + 0.5D, 0.0F, 0.0F);
            level.m_7967_(entity);
        }
        level.m_5594_(null, pos, emptySound.get(), SoundSource.NEUTRAL, 1.0F, 1.0F);
        Player player = context.m_43723_();
        if (player != null && !player.m_150110_().f_35937_) {
            player.m_21008_(context.m_43724_(), new ItemStack(Items.f_42446_));
        }
        return InteractionResult.CONSUME;
    }
}

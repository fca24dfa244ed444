// Stand-in of the host: Minecraft 1.20.1.
package net.minecraft.world.entity.animal;

import java.util.Optional;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public interface Bucketable {
    boolean m_27487_();

    void m_27497_(boolean fromBucket);

    void m_6872_(ItemStack stack);

    void m_142278_(CompoundTag tag);

    ItemStack m_28282_();

    SoundEvent m_142623_();

    static void m_148822_(Mob mob, ItemStack stack) {
        // Only Health is kept here; the game also copies the mob's name and several flags into the
        // bucket, and the loader below reads those flags back.
        stack.m_41784_().putFloat("Health", mob.m_21223_());
    }

    static void m_148825_(Mob mob, CompoundTag tag) {
        if (tag.contains("Health")) {
            mob.m_21153_(tag.getFloat("Health"));
        }
    }

    /** With a water bucket in hand: the mob goes into its bucket item, which takes the water bucket's place. */
    static <T extends LivingEntity & Bucketable> Optional<InteractionResult> m_148828_(Player player, InteractionHand hand, T entity) {
        ItemStack held = player.m_21120_(hand);
        if (!held.m_150930_(Items.WATER_BUCKET) || !entity.m_6084_()) {
            return Optional.empty();
        }
        entity.m_5496_(entity.m_142623_(), 1.0F, 1.0F);
        ItemStack bucket = entity.m_28282_();
        entity.m_6872_(bucket);
        if (player.m_150110_().f_35937_) {
            // If the inventory is full, the bucket is lost here; the game drops it instead.
            player.m_150109_().m_36054_(bucket);
        } else {
            held.m_41774_(1);
            if (held.m_41619_()) {
                player.m_21008_(hand, bucket);
            } else if (!player.m_150109_().m_36054_(bucket)) {
                player.m_36176_(bucket, false);
            }
        }
        boolean clientSide = entity.m_9236_().f_46443_;
        entity.m_146870_();
        return Optional.of(InteractionResult.m_19078_(clientSide));
    }
}

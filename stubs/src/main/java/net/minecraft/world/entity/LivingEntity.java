// Stand-in of the host (Minecraft 1.20.1): a living entity: attributes (required, as in the game), health, hands, item use and air.
package net.minecraft.world.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.material.Fluids;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingEvent;

public abstract class LivingEntity extends Entity {
    private final AttributeSupplier attributes;
    private final ItemStack[] hands = {ItemStack.f_41583_, ItemStack.f_41583_};
    private float health;
    private ItemStack useItem = ItemStack.f_41583_;
    private int useItemRemaining;
    private InteractionHand usedHand = InteractionHand.MAIN_HAND;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        this.attributes = DefaultAttributes.m_22297_(type);
        this.health = m_21233_();
    }

    public double m_21133_(Attribute attribute) {
        return attributes.m_22245_(attribute);
    }

    public float m_21233_() {
        return (float) m_21133_(Attributes.f_22276_);
    }

    public float m_21223_() {
        return health;
    }

    public void m_21153_(float health) {
        this.health = Math.max(0.0F, Math.min(health, m_21233_()));
    }

    public ItemStack m_21120_(InteractionHand hand) {
        return hands[hand.ordinal()];
    }

    public void m_21008_(InteractionHand hand, ItemStack stack) {
        hands[hand.ordinal()] = stack;
    }

    public ItemStack m_21205_() {
        return m_21120_(InteractionHand.MAIN_HAND);
    }

    public void m_21190_(InteractionHand hand) {
        m_9236_().print("item in " + hand + " of #" + m_19879_() + " breaks");
    }

    /**
     * No Forge use-start event is posted, so nothing can cancel the use or change its duration as
     * in the game.
     */
    public void m_6672_(InteractionHand hand) {
        ItemStack stack = m_21120_(hand);
        if (!stack.m_41619_() && !m_6117_()) {
            useItem = stack;
            useItemRemaining = stack.m_41779_();
            usedHand = hand;
        }
    }

    public void m_5810_() {
        useItem = ItemStack.f_41583_;
        useItemRemaining = 0;
    }

    public boolean m_6117_() {
        return !useItem.m_41619_();
    }

    public InteractionHand m_7655_() {
        return usedHand;
    }

    public int m_21212_() {
        return useItemRemaining;
    }

    public boolean m_6040_() {
        return false;
    }

    public void m_8107_() {
    }

    /** Posts LivingTickEvent (a cancelled one ends the tick), then ticks, counts the item use down and runs aiStep. */
    @Override
    public void m_8119_() {
        if (MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingTickEvent(this))) {
            return;
        }
        super.m_8119_();
        // Reaching zero only stops the use; the game calls the item's use-tick and finish hooks.
        if (m_6117_() && (m_21120_(usedHand) != useItem || --useItemRemaining == 0)) {
            m_5810_();
        }
        m_8107_();
    }

    /** Under water an entity that cannot breathe there loses air; elsewhere it gets air back. */
    @Override
    public void m_6075_() {
        super.m_6075_();
        BlockPos eye = new BlockPos((int) Math.floor(m_20185_()), (int) Math.floor(m_20186_() + m_20206_() * 0.85D),
                (int) Math.floor(m_20189_()));
        // Air falls by one each tick with no floor or drowning; the game applies Respiration,
        // hurts at -20 and resets air to 0.
        if (m_9236_().m_6425_(eye).m_76152_() == Fluids.f_76193_ && !m_6040_()) {
            m_20301_(m_20146_() - 1);
        } else if (m_20146_() < m_6062_()) {
            m_20301_(Math.min(m_6062_(), m_20146_() + 4));
        }
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        tag.putFloat("Health", health);
        CompoundTag values = new CompoundTag();
        attributes.values().forEach((attribute, value) -> values.putDouble(attribute.toString(), value));
        tag.put("Attributes", values);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        if (tag.contains("Health")) {
            m_21153_(tag.getFloat("Health"));
        }
    }
}

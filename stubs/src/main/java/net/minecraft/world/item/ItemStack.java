// Stand-in of the host: Minecraft 1.20.1.
package net.minecraft.world.item;

import java.util.Objects;
import java.util.function.Consumer;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ItemLike;

public final class ItemStack {
    public static final ItemStack f_41583_ = new ItemStack((ItemLike) null);
    private final Item item;
    private int count;
    /**
     * Damage lives in this field here, while the game keeps it in the tag under Damage, so here
     * isSameItemSameTags ignores it and m_41783_ never shows it.
     */
    private int damage;
    private CompoundTag tag;

    public ItemStack(ItemLike item) {
        this(item, 1);
    }

    public ItemStack(ItemLike item, int count) {
        this.item = item == null ? null : item.m_5456_();
        this.count = count;
    }

    public static boolean isSameItemSameTags(ItemStack first, ItemStack second) {
        return first.m_41720_() == second.m_41720_() && Objects.equals(first.tag, second.tag);
    }

    public Item m_41720_() {
        return m_41619_() ? Items.AIR : item;
    }

    public boolean m_150930_(Item other) {
        return m_41720_() == other;
    }

    public boolean m_41619_() {
        return this == f_41583_ || item == null || item == Items.AIR || count <= 0;
    }

    public int m_41613_() {
        return m_41619_() ? 0 : count;
    }

    public void m_41764_(int count) {
        this.count = count;
    }

    public void m_41769_(int amount) {
        count += amount;
    }

    public void m_41774_(int amount) {
        count -= amount;
    }

    public int m_41741_() {
        return m_41720_().m_41459_();
    }

    public int m_41773_() {
        return damage;
    }

    public int m_41779_() {
        return m_41720_().m_8105_(this);
    }

    public CompoundTag m_41783_() {
        return tag;
    }

    public CompoundTag m_41784_() {
        if (tag == null) {
            tag = new CompoundTag();
        }
        return tag;
    }

    public ItemStack m_41777_() {
        if (m_41619_()) {
            return f_41583_;
        }
        ItemStack copy = new ItemStack(item, count);
        copy.damage = damage;
        copy.tag = tag == null ? null : tag.copy();
        return copy;
    }

    /** Adds damage to a damageable item unless a creative player holds it; at full damage one item breaks. */
    public <T extends LivingEntity> void m_41622_(int amount, T entity, Consumer<T> onBroken) {
        if (entity.m_9236_().f_46443_ || entity instanceof Player player && player.m_150110_().f_35937_
                || m_41720_().m_41462_() <= 0) {
            return;
        }
        // The game first lets the Unbreaking enchantment cancel some points; here each point
        // counts.
        damage += amount;
        if (damage >= m_41720_().m_41462_()) {
            onBroken.accept(entity);
            m_41774_(1);
            damage = 0;
        }
    }

    @Override
    public String toString() {
        if (m_41619_()) {
            return "empty";
        }
        String text = count + " " + item;
        if (item.m_41462_() > 0) {
            text += " damage " + damage + "/" + item.m_41462_();
        }
        return tag == null ? text : text + " " + tag;
    }
}

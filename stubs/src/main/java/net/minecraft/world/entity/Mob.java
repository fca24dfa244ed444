// Stand-in of the host: Minecraft 1.20.1.
package net.minecraft.world.entity;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public abstract class Mob extends LivingEntity {
    private static final double DESPAWN_DISTANCE = 128.0D;
    protected final GoalSelector f_21345_ = new GoalSelector();

    protected Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
        if (level != null && !level.f_46443_) {
            m_8099_();
        }
    }

    public static AttributeSupplier.Builder m_21552_() {
        return AttributeSupplier.m_22244_().m_22266_(Attributes.f_22276_).m_22266_(Attributes.f_22279_);
    }

    protected void m_8099_() {
    }

    public GoalSelector goals() {
        return f_21345_;
    }

    @Override
    public final InteractionResult m_6096_(Player player, InteractionHand hand) {
        // Goes straight to mobInteract, skipping the game's lead, name tag and spawn egg checks.
        return m_6071_(player, hand);
    }

    protected InteractionResult m_6071_(Player player, InteractionHand hand) {
        return InteractionResult.PASS;
    }

    public boolean m_8023_() {
        return false;
    }

    public boolean m_6785_(double distanceToClosestPlayer) {
        return true;
    }

    /** Removes the mob when every player is over 128 blocks away and it may go. */
    public void m_6043_() {
        // Only the 128-block rule: the game also despawns monsters in peaceful and idle mobs at
        // random beyond 32 blocks.
        if (m_8023_() || !(m_9236_() instanceof ServerLevel level) || level.players().isEmpty()) {
            return;
        }
        double closest = level.players().stream().mapToDouble(this::distanceToSqr).min().getAsDouble();
        if (closest > DESPAWN_DISTANCE * DESPAWN_DISTANCE && m_6785_(closest)) {
            m_146870_();
        }
    }

    private double distanceToSqr(Entity other) {
        double dx = other.m_20185_() - m_20185_();
        double dy = other.m_20186_() - m_20186_();
        double dz = other.m_20189_() - m_20189_();
        return dx * dx + dy * dy + dz * dz;
    }
}

/*
 * Keeps a per-coffin count of hits on a skeleton, capped at MAX_SKELETON_HITS, together with the
 * game time of the last hit. hitSkeleton changes state only on a server level. Each counted hit
 * raises the count and plays a sound, and the hit that reaches the cap also drops sand, plays a
 * second sound and spawns dust. sync then marks the entity changed and sends a block update, and
 * the data written by m_183515_ reaches clients through m_5995_ and the update packet. Loading
 * reads the same keys back, so an emptied coffin stays empty after a reload.
 */
package com.dalbera.simplecoffins.content.blockentity;

import com.dalbera.simplecoffins.registry.SCBlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.Nullable;

import software.bernie.geckolib.animatable.GeoBlockEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.util.GeckoLibUtil;

public class CoffinBlockEntity extends BlockEntity implements GeoBlockEntity {

    /**
     * hasSkeleton is true for 0 to 4 hits and false from 5 on.
     */
    public static final int MAX_SKELETON_HITS = 5;

    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    private int skeletonHits = 0;
    /**
     * Stays 0 until the first counted hit; this class only stores it, saves it and exposes it
     * through the getter.
     */
    private long lastHitGameTime = 0L;

    public CoffinBlockEntity(BlockPos pos, BlockState state) {
        super(SCBlockEntities.COFFIN_BLOCK_ENTITY.get(), pos, state);
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // No controllers registered.
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }

    @Override
    public double getTick(Object o) {
        // With no level attached, the tick is 0 instead of a null dereference.
        return this.f_58857_ == null ? 0 : this.f_58857_.m_46467_();
    }

    public boolean hasSkeleton() {
        return this.skeletonHits < MAX_SKELETON_HITS;
    }

    public int getSkeletonHits() {
        return this.skeletonHits;
    }

    public long getLastHitGameTime() {
        return this.lastHitGameTime;
    }

    /**
     * Server-side interaction: each player click shakes the skeleton.
     * After the 5th hit, the skeleton disappears and sand always drops (2..4).
     */
    public void hitSkeleton(Player player, BlockState state) {
        // A call on the client returns here without touching the count, so the value changes only
        // on the server and reaches clients through sync.
        if (!(this.f_58857_ instanceof ServerLevel serverLevel)) {
            return;
        }

        // Nothing else to do if coffin is already empty.
        if (this.skeletonHits >= MAX_SKELETON_HITS) {
            // Clicks on an emptied coffin return before the sound and sync, so nothing repeats.
            return;
        }

        this.skeletonHits++;
        this.lastHitGameTime = serverLevel.m_46467_();

        // Shake feedback for each hit.
        serverLevel.m_5594_(
            null,
            this.f_58858_,
            SoundEvents.f_12381_,
            SoundSource.BLOCKS,
            0.75F,
            0.9F + serverLevel.f_46441_.m_188501_() * 0.2F
        );

        // This is true only on the hit that moves the count from 4 to 5, because the guard above
        // returns when the count is already at the cap, so sand drops once per coffin.
        if (this.skeletonHits >= MAX_SKELETON_HITS) {
            // 5th hit: always drop sand (2..4).
            int sandAmount = 2 + serverLevel.f_46441_.m_188503_(3);
            Block.m_49840_(serverLevel, this.f_58858_, new ItemStack(Blocks.f_49992_, sandAmount));

            serverLevel.m_5594_(
                null,
                this.f_58858_,
                SoundEvents.f_12424_,
                SoundSource.BLOCKS,
                0.8F,
                1.0F
            );

            // Big dust cloud when the skeleton collapses into sand.
            serverLevel.m_8767_(
                new BlockParticleOption(ParticleTypes.f_123794_, Blocks.f_49992_.m_49966_()),
                this.f_58858_.m_123341_() + 0.5,
                this.f_58858_.m_123342_() + 0.7,
                this.f_58858_.m_123343_() + 0.5,
                28,
                0.35, 0.2, 0.35,
                0.02
            );
        }

        // Runs for every counted hit, the fifth included, so clients see each new count.
        sync(state);
    }

    private void sync(BlockState state) {
        // The same state is passed as old and new because only entity data changed, not the block
        // state.
        m_6596_();
        if (this.f_58857_ != null && !this.f_58857_.f_46443_) {
            this.f_58857_.m_7260_(this.f_58858_, state, state, 2);
        }
    }

    // Salva acertos e tempo do último acerto no NBT para sobreviver ao reload de chunk
    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        tag.m_128405_("SkeletonHits", this.skeletonHits);
        tag.m_128356_("LastHitGameTime", this.lastHitGameTime);
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        // A tag without these keys reads as 0, which restores the full skeleton with no recorded
        // hit.
        this.skeletonHits = tag.m_128451_("SkeletonHits");
        this.lastHitGameTime = tag.m_128454_("LastHitGameTime");
    }

    @Override
    public CompoundTag m_5995_() {
        // The tag sent to clients reuses m_187482_, so it carries the same SkeletonHits and
        // LastHitGameTime keys that are written when saving.
        return this.m_187482_();
    }

    @Nullable
    public ClientboundBlockEntityDataPacket getUpdatePacket() {
        return ClientboundBlockEntityDataPacket.m_195640_(this);
    }

    @Nullable
    @Override
    public Packet m_58483_() {
        // The returned packet is built from this entity, so it carries the tag that m_5995_
        // returns.
        return getUpdatePacket();
    }
}

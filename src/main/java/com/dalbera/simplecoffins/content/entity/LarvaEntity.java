/*
 * A small mob that wanders and looks around, can be scooped into a bucket, and is drawn through
 * GeckoLib. A synced FROM_BUCKET flag records whether it came out of a bucket. The flag is written
 * to and read from NBT under "FromBucket", and it controls whether the larva is kept or may be
 * removed. Bucket pickup, bucket data and the bucket item are handed to the shared Bucketable
 * helpers.
 */
package com.dalbera.simplecoffins.content.entity;

import com.dalbera.simplecoffins.registry.SCItems;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.RandomStrollGoal;
import net.minecraft.world.entity.animal.Bucketable;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.util.GeckoLibUtil;

public class LarvaEntity extends PathfinderMob implements Bucketable, GeoEntity {
    /**
     * Synced boolean that starts false, is saved with the entity, and is read by the persistence
     * and removal checks below.
     */
    private static final EntityDataAccessor<Boolean> FROM_BUCKET =
            SynchedEntityData.m_135353_(LarvaEntity.class, EntityDataSerializers.f_135035_);

    /**
     * One animation cache per entity instance, returned to GeckoLib through
     * getAnimatableInstanceCache.
     */
    private final AnimatableInstanceCache geoCache = GeckoLibUtil.createInstanceCache(this);

    public LarvaEntity(EntityType<? extends PathfinderMob> entityType, Level level) {
        super(entityType, level);
    }

    /**
     * Starts from the PathfinderMob base builder and sets two attributes, to 4.0 and 0.18; the
     * entity type's registration must use this builder.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return PathfinderMob.m_21552_()
                .m_22268_(Attributes.f_22276_, 4.0D)
                .m_22268_(Attributes.f_22279_, 0.18D);
    }

    @Override
    protected void m_8099_() {
        // Lower numbers run first, so staying afloat (0) wins over strolling (1), watching players
        // within 4 blocks (2) and idle looking (3).
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        // 0.05 is the speed modifier and 220 is the chance interval, so strolls are slow and
        // infrequent.
        this.f_21345_.m_25352_(1, new RandomStrollGoal(this, 0.05D, 220));
        this.f_21345_.m_25352_(2, new LookAtPlayerGoal(this, Player.class, 4.0F));
        this.f_21345_.m_25352_(3, new RandomLookAroundGoal(this));
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        // Synced data must be defined here, before any get or set, or reading FROM_BUCKET fails;
        // the larva starts as not from a bucket.
        this.f_19804_.m_135372_(FROM_BUCKET, false);
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        // Saves the synced flag so a bucketed larva keeps its status after a reload.
        tag.m_128379_("FromBucket", this.m_27487_());
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        // A tag without the key reads as false, so older or plain spawns load as not from a
        // bucket.
        this.m_27497_(tag.m_128471_("FromBucket"));
    }

    @Override
    public InteractionResult m_6071_(Player player, InteractionHand hand) {
        // The bucket helper is tried first; only when it returns an empty Optional does the normal
        // mob interaction result apply.
        return Bucketable.m_148828_(player, hand, this)
                .orElse(super.m_6071_(player, hand));
    }

    @Override
    public boolean m_6040_() {
        return true;
    }

    @Override
    public void m_8107_() {
        super.m_8107_();
        // After each superclass step, the value set through m_20301_ is put back to m_6062_, so it
        // never stays below that amount.
        this.m_20301_(this.m_6062_());
    }

    @Override
    public boolean m_8023_() {
        // A larva released from a bucket always counts as needing to persist; otherwise the
        // superclass decides.
        return this.m_27487_() || super.m_8023_();
    }

    @Override
    public boolean m_6785_(double distanceToClosestPlayer) {
        // Far-away removal is allowed only when the larva is neither from a bucket nor passes
        // m_8077_; the distance argument is ignored.
        return !this.m_27487_() && !this.m_8077_();
    }

    public boolean m_27487_() {
        return this.f_19804_.m_135370_(FROM_BUCKET);
    }

    @Override
    public void m_27497_(boolean fromBucket) {
        this.f_19804_.m_135381_(FROM_BUCKET, fromBucket);
    }

    @Override
    public ItemStack m_28282_() {
        // Each call builds a fresh single larva bucket stack from the registered item.
        return new ItemStack(SCItems.LARVA_BUCKET_ITEM.get());
    }

    @Override
    public void m_6872_(ItemStack bucketStack) {
        // Bucket data is written and read through the shared Bucketable routines, so their tag
        // layout applies to this mob too.
        Bucketable.m_148822_(this, bucketStack);
    }

    @Override
    public void m_142278_(CompoundTag tag) {
        Bucketable.m_148825_(this, tag);
    }

    @Override
    public SoundEvent m_142623_() {
        return SoundEvents.f_11782_;
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {}

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.geoCache;
    }
}

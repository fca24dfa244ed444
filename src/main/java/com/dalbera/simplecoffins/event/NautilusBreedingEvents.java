/*
 * Adds feeding, breeding and growing-up to a nautilus entity type from another mod, keeping all
 * state in each entity's persistent NBT data on the server. Right-clicking with the accepted food
 * either shortens a baby's growth timer or puts an adult into love, and pairs it with a nearby
 * adult already in love. Each server tick counts down love and growth, and drives a paired adult
 * toward its mate until the shared countdown ends and a baby spawns at their midpoint. Baby status
 * reaches clients through sync packets, which fill a per-UUID map that isBabyNautilus reads on the
 * client side.
 */
package com.dalbera.simplecoffins.event;

import com.dalbera.simplecoffins.network.NautilusBabySyncPacket;
import com.dalbera.simplecoffins.network.SCNetwork;

import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "simplecoffins")
public final class NautilusBreedingEvents {
    /**
     * Every handler and helper first checks an entity's registry id against this, so other entity
     * types are never touched.
     */
    private static final ResourceLocation UPGRADE_AQUATIC_NAUTILUS = new ResourceLocation("upgrade_aquatic", "nautilus");

    /**
     * Keys in each entity's persistent data; mate UUID and breed progress always get set and
     * cleared together.
     */
    private static final String BABY_TAG = "SimpleCoffinsBabyNautilus";
    private static final String BABY_GROWTH_TICKS_TAG = "SimpleCoffinsBabyGrowthTicks";
    private static final String LOVE_TICKS_TAG = "SimpleCoffinsNautilusLoveTicks";
    private static final String BREED_COOLDOWN_UNTIL_TAG = "SimpleCoffinsNautilusBreedCooldownUntil";
    private static final String MATE_UUID_TAG = "SimpleCoffinsNautilusMateUuid";
    private static final String BREED_PROGRESS_TICKS_TAG = "SimpleCoffinsNautilusBreedProgressTicks";

    /**
     * Feeding removes 2400 ticks, so ten feedings take a fresh baby from 24000 to 0 and make it
     * adult at once.
     */
    private static final int BABY_GROWTH_TICKS = 24000;
    private static final int BABY_FEED_REDUCTION_TICKS = 2400;
    /**
     * A partner must be found within these 600 ticks; feeding again while in love restarts the
     * window at 600.
     */
    private static final int ADULT_LOVE_TICKS = 600;
    /**
     * Added to the current game time and stored as an absolute deadline, not counted down.
     */
    private static final int ADULT_BREED_COOLDOWN_TICKS = 30000;
    /**
     * Hearts appear when progress is a multiple of 8, so a 40-tick rub shows them at 40, 32, 24,
     * 16 and 8.
     */
    private static final int BREEDING_RUB_TICKS = 40;
    /**
     * Inflates the bounding box by 8 on each side, so the search area is a box rather than a
     * sphere.
     */
    private static final double BREED_RADIUS = 8.0D;

    /**
     * Only true entries are kept; an absent UUID reads as adult in isBabyNautilus.
     */
    private static final Map<UUID, Boolean> CLIENT_BABY_STATE = new ConcurrentHashMap<>();

    private NautilusBreedingEvents() {
    }

    @SubscribeEvent
    public static void onNautilusInteract(PlayerInteractEvent.EntityInteract event) {
        // All breeding state lives on the server, so client interactions pass through untouched.
        if (!(event.getLevel() instanceof ServerLevel serverLevel)) {
            return;
        }

        Entity target = event.getTarget();
        if (!isUpgradeAquaticNautilus(target)) {
            return;
        }

        Player player = event.getEntity();
        InteractionHand hand = event.getHand();
        ItemStack held = player.m_21120_(hand);
        if (!isValidFood(held)) {
            return;
        }

        // Babies take food with no cooldown or progress check, and the interaction is consumed
        // before the adult path.
        if (isBabyNautilus(target)) {
            consumeOne(player, held);
            feedBaby(target);
            spawnHearts(serverLevel, target, 4);
            serverLevel.m_5594_(null, target.m_20183_(), SoundEvents.f_11912_, SoundSource.NEUTRAL, 0.8f, 1.05f);
            event.setCancellationResult(InteractionResult.CONSUME);
            event.setCanceled(true);
            return;
        }

        CompoundTag data = target.getPersistentData();
        long now = serverLevel.m_46467_();
        // An entity that has never bred has no cooldown tag, reads 0 and passes.
        if (now < data.m_128454_(BREED_COOLDOWN_UNTIL_TAG)) {
            return;
        }
        // A pair mid-rub refuses food; nothing is consumed and the event is left uncancelled.
        if (data.m_128451_(BREED_PROGRESS_TICKS_TAG) > 0) {
            return;
        }

        consumeOne(player, held);
        data.m_128405_(LOVE_TICKS_TAG, ADULT_LOVE_TICKS);
        spawnHearts(serverLevel, target, 6);
        serverLevel.m_5594_(null, target.m_20183_(), SoundEvents.f_11912_, SoundSource.NEUTRAL, 0.8f, 0.95f);

        // The source itself is excluded from the search, so the mate must be a second nautilus
        // already in love.
        Entity mate = findLoveMate(serverLevel, target, now);
        if (mate != null) {
            startBreedingPair(target, mate);
            spawnHearts(serverLevel, target, 8);
            spawnHearts(serverLevel, mate, 8);
            serverLevel.m_5594_(null, target.m_20183_(), SoundEvents.f_11773_, SoundSource.NEUTRAL, 0.9f, 1.0f);
        }

        // The interaction is consumed even when no mate is found, since food was eaten and love
        // set.
        event.setCancellationResult(InteractionResult.CONSUME);
        event.setCanceled(true);
    }

    @SubscribeEvent
    public static void onLivingTick(LivingEvent.LivingTickEvent event) {
        LivingEntity living = event.getEntity();
        // The ServerLevel cast below depends on this early return for client-side entities.
        if (living.m_9236_().f_46443_ || !isUpgradeAquaticNautilus(living)) {
            return;
        }

        CompoundTag data = living.getPersistentData();
        // Love counts down for babies too, though babies never take part in breeding.
        tickLoveState(data);
        if (data.m_128471_(BABY_TAG)) {
            tickBabyGrowth(living, data);
            return;
        }

        // Only adults with breed progress above zero do anything in here.
        tickBreedingMotion((ServerLevel) living.m_9236_(), living, data);
    }

    @SubscribeEvent
    public static void onStartTracking(PlayerEvent.StartTracking event) {
        if (!(event.getEntity() instanceof ServerPlayer serverPlayer)) {
            return;
        }
        Entity target = event.getTarget();
        if (!isUpgradeAquaticNautilus(target)) {
            return;
        }
        // Adults are sent too, since the client may still hold a baby entry from before it lost
        // track of the entity.
        SCNetwork.sendToPlayer(serverPlayer, new NautilusBabySyncPacket(target.m_20148_(), target.getPersistentData().m_128471_(BABY_TAG)));
    }

    /**
     * Sets the flag and a full 24000-tick timer; the sync packet goes out only when the entity is
     * in a server level.
     */
    public static void markAsBabyNautilus(Entity entity) {
        if (!isUpgradeAquaticNautilus(entity)) {
            return;
        }
        CompoundTag data = entity.getPersistentData();
        data.m_128379_(BABY_TAG, true);
        data.m_128405_(BABY_GROWTH_TICKS_TAG, BABY_GROWTH_TICKS);
        if (entity.m_9236_() instanceof ServerLevel) {
            SCNetwork.sendToTracking(entity, new NautilusBabySyncPacket(entity.m_20148_(), true));
        }
    }

    /**
     * The client reads the synced map; the server reads the NBT flag directly.
     */
    public static boolean isBabyNautilus(Entity entity) {
        if (!isUpgradeAquaticNautilus(entity)) {
            return false;
        }
        if (entity.m_9236_().f_46443_) {
            return CLIENT_BABY_STATE.getOrDefault(entity.m_20148_(), false);
        }
        return entity.getPersistentData().m_128471_(BABY_TAG);
    }

    /**
     * A false update removes the entry rather than storing false, keeping the map to babies only.
     */
    public static void setClientBabyState(UUID entityUuid, boolean isBaby) {
        if (isBaby) {
            CLIENT_BABY_STATE.put(entityUuid, true);
        } else {
            CLIENT_BABY_STATE.remove(entityUuid);
        }
    }

    /**
     * At 1 the tag is removed instead of stored as 0, so love disappears after exactly
     * ADULT_LOVE_TICKS ticks.
     */
    private static void tickLoveState(CompoundTag data) {
        int loveTicks = data.m_128451_(LOVE_TICKS_TAG);
        if (loveTicks > 0) {
            if (loveTicks == 1) {
                data.m_128473_(LOVE_TICKS_TAG);
            } else {
                data.m_128405_(LOVE_TICKS_TAG, loveTicks - 1);
            }
        }
    }

    private static void tickBabyGrowth(Entity baby, CompoundTag data) {
        int growthTicks = data.m_128451_(BABY_GROWTH_TICKS_TAG);
        // A baby missing its timer reads 0 here and grows up on its next tick.
        if (growthTicks <= 1) {
            makeAdult(baby);
            return;
        }
        data.m_128405_(BABY_GROWTH_TICKS_TAG, growthTicks - 1);
    }

    /**
     * Both partners run this on their own ticks with their own counters; whichever reaches zero
     * first calls finishBreeding, which clears both, so the other returns early and one baby is
     * made per pair.
     */
    private static void tickBreedingMotion(ServerLevel level, LivingEntity entity, CompoundTag data) {
        int progressTicks = data.m_128451_(BREED_PROGRESS_TICKS_TAG);
        if (progressTicks <= 0) {
            return;
        }

        Entity mate = getMate(level, data);
        // Only this entity's state is cleared when its mate can't be resolved or is no longer a
        // valid adult.
        if (mate == null || !mate.m_6084_() || !isUpgradeAquaticNautilus(mate) || isBabyNautilus(mate)) {
            clearBreedingState(data);
            return;
        }

        double dx = mate.m_20185_() - entity.m_20185_();
        double dy = mate.m_20186_() - entity.m_20186_();
        double dz = mate.m_20189_() - entity.m_20189_();
        double distanceSq = dx * dx + dy * dy + dz * dz;
        // Break off once the pair drifts more than 12 blocks apart
        if (distanceSq > 144.0D) {
            clearBreedingState(data);
            return;
        }

        // The 1.0E-4 floor keeps the division finite when the two overlap. Within 0.3 blocks no
        // pull is added. Example: a mate 4 blocks east gives distance 4 and adds 0.03 to x
        // velocity.
        double distance = Math.sqrt(Math.max(distanceSq, 1.0E-4D));
        if (distance > 0.3D) {
            double speed = 0.03D;
            entity.m_20256_(entity.m_20184_().m_82520_(
                    dx / distance * speed,
                    dy / distance * 0.01D,
                    dz / distance * speed
            ));
        }

        if (progressTicks % 8 == 0) {
            spawnHearts(level, entity, 1);
        }

        // The decremented value is stored only while above zero; reaching zero hands off to
        // finishBreeding.
        progressTicks--;
        if (progressTicks > 0) {
            data.m_128405_(BREED_PROGRESS_TICKS_TAG, progressTicks);
            return;
        }

        finishBreeding(level, entity, mate);
    }

    private static void startBreedingPair(Entity first, Entity second) {
        CompoundTag firstData = first.getPersistentData();
        CompoundTag secondData = second.getPersistentData();

        // Clearing love keeps both out of findLoveMate, and the mutual UUIDs let each side find
        // the other every tick.
        firstData.m_128473_(LOVE_TICKS_TAG);
        secondData.m_128473_(LOVE_TICKS_TAG);
        firstData.m_128362_(MATE_UUID_TAG, second.m_20148_());
        secondData.m_128362_(MATE_UUID_TAG, first.m_20148_());
        firstData.m_128405_(BREED_PROGRESS_TICKS_TAG, BREEDING_RUB_TICKS);
        secondData.m_128405_(BREED_PROGRESS_TICKS_TAG, BREEDING_RUB_TICKS);
    }

    private static void finishBreeding(ServerLevel level, Entity first, Entity second) {
        // Both parents share one deadline 30000 ticks ahead, checked both on feeding and in
        // findLoveMate.
        long nextBreedTime = level.m_46467_() + ADULT_BREED_COOLDOWN_TICKS;
        CompoundTag firstData = first.getPersistentData();
        CompoundTag secondData = second.getPersistentData();

        // Breeding state is cleared before spawning, so the partner's next tick finds no progress.
        clearBreedingState(firstData);
        clearBreedingState(secondData);
        firstData.m_128356_(BREED_COOLDOWN_UNTIL_TAG, nextBreedTime);
        secondData.m_128356_(BREED_COOLDOWN_UNTIL_TAG, nextBreedTime);

        spawnBaby(level, first, second);
        spawnHearts(level, first, 6);
        spawnHearts(level, second, 6);
        level.m_5594_(null, first.m_20183_(), SoundEvents.f_11773_, SoundSource.NEUTRAL, 0.9f, 1.0f);
    }

    private static void clearBreedingState(CompoundTag data) {
        data.m_128473_(MATE_UUID_TAG);
        data.m_128473_(BREED_PROGRESS_TICKS_TAG);
    }

    private static Entity getMate(ServerLevel level, CompoundTag data) {
        // An absent tag means no pairing; the UUID lookup can still return null, which the caller
        // treats like a lost mate.
        if (!data.m_128403_(MATE_UUID_TAG)) {
            return null;
        }
        return level.m_8791_(data.m_128342_(MATE_UUID_TAG));
    }

    private static void feedBaby(Entity baby) {
        CompoundTag data = baby.getPersistentData();
        // Example: 5000 remaining becomes 2600; 2000 remaining drops to 0 and becomes adult
        // immediately.
        int currentGrowth = Math.max(0, data.m_128451_(BABY_GROWTH_TICKS_TAG));
        int reducedGrowth = Math.max(0, currentGrowth - BABY_FEED_REDUCTION_TICKS);
        if (reducedGrowth == 0) {
            makeAdult(baby);
            return;
        }
        data.m_128405_(BABY_GROWTH_TICKS_TAG, reducedGrowth);
    }

    /**
     * Both tags are removed rather than zeroed, so the entity reads as adult on later ticks and
     * interactions.
     */
    private static void makeAdult(Entity entity) {
        CompoundTag data = entity.getPersistentData();
        data.m_128473_(BABY_TAG);
        data.m_128473_(BABY_GROWTH_TICKS_TAG);
        // Trackers are told it is no longer a baby, which removes their map entry, and particles
        // appear at three-quarters height.
        if (entity.m_9236_() instanceof ServerLevel serverLevel) {
            SCNetwork.sendToTracking(entity, new NautilusBabySyncPacket(entity.m_20148_(), false));
            serverLevel.m_8767_(
                    ParticleTypes.f_123748_,
                    entity.m_20185_(),
                    entity.m_20186_() + entity.m_20206_() * 0.75,
                    entity.m_20189_(),
                    10,
                    0.2,
                    0.2,
                    0.2,
                    0.0
            );
        }
    }

    /**
     * Returns the first candidate in list order that is in love, not mid-rub and past its
     * cooldown.
     */
    private static Entity findLoveMate(ServerLevel level, Entity source, long gameTime) {
        List<Entity> nearby = level.m_6249_(
                source,
                source.m_20191_().m_82400_(BREED_RADIUS),
                candidate -> candidate.m_6084_() && isUpgradeAquaticNautilus(candidate) && !isBabyNautilus(candidate)
        );

        for (Entity candidate : nearby) {
            CompoundTag data = candidate.getPersistentData();
            if (data.m_128451_(LOVE_TICKS_TAG) <= 0) {
                continue;
            }
            if (data.m_128451_(BREED_PROGRESS_TICKS_TAG) > 0) {
                continue;
            }
            if (gameTime < data.m_128454_(BREED_COOLDOWN_UNTIL_TAG)) {
                continue;
            }
            return candidate;
        }

        return null;
    }

    private static void spawnBaby(ServerLevel level, Entity parentA, Entity parentB) {
        // The baby takes parentA's type and is skipped silently if the type creates no entity.
        EntityType<?> type = parentA.m_6095_();
        Entity baby = type.m_20615_(level);
        if (baby == null) {
            return;
        }

        // Placed at the parents' midpoint with a random yaw, then marked as a baby after being
        // added to the level.
        double x = (parentA.m_20185_() + parentB.m_20185_()) * 0.5D;
        double y = (parentA.m_20186_() + parentB.m_20186_()) * 0.5D;
        double z = (parentA.m_20189_() + parentB.m_20189_()) * 0.5D;
        baby.m_7678_(x, y, z, level.f_46441_.m_188501_() * 360.0F, 0.0F);
        level.m_7967_(baby);
        markAsBabyNautilus(baby);
    }

    private static void spawnHearts(ServerLevel level, Entity entity, int count) {
        // Particles appear 0.2 above the entity's top, spread 0.3, 0.25 and 0.3 on each axis, with
        // zero speed.
        level.m_8767_(
                ParticleTypes.f_123750_,
                entity.m_20185_(),
                entity.m_20186_() + entity.m_20206_() + 0.2,
                entity.m_20189_(),
                count,
                0.3,
                0.25,
                0.3,
                0.0
        );
    }

    private static boolean isValidFood(ItemStack stack) {
        // Only this one item counts as food, for babies and adults alike.
        return stack.m_150930_(Items.f_151017_);
    }

    private static boolean isUpgradeAquaticNautilus(Entity entity) {
        ResourceLocation typeId = EntityType.m_20613_(entity.m_6095_());
        return UPGRADE_AQUATIC_NAUTILUS.equals(typeId);
    }

    private static void consumeOne(Player player, ItemStack stack) {
        // When the player's abilities flag is set, the stack is left untouched and feeding costs
        // nothing.
        if (!player.m_150110_().f_35937_) {
            stack.m_41774_(1);
        }
    }
}

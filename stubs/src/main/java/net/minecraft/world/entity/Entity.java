// Stand-in of the host (Minecraft 1.20.1): an entity with its position, data and save format; also Forge's persistent data. No physics.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.ForgeRegistries;

public abstract class Entity {
    private final EntityType<?> type;
    private final Level level;
    private int id;
    private UUID uuid = UUID.randomUUID();
    private double x;
    private double y;
    private double z;
    private float yRot;
    private Vec3 deltaMovement = Vec3.f_82478_;
    private int airSupply;
    private boolean removed;
    private CompoundTag persistentData;
    private BlockHitResult lookingAt;
    public int f_19797_;
    protected final SynchedEntityData f_19804_ = new SynchedEntityData();

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        this.id = level.nextEntityId();
        this.airSupply = m_6062_();
        m_8097_();
    }

    protected void m_8097_() {
    }

    protected abstract void m_7380_(CompoundTag tag);

    protected abstract void m_7378_(CompoundTag tag);

    public Level m_9236_() {
        return level;
    }

    public EntityType<?> m_6095_() {
        return type;
    }

    public int m_19879_() {
        return id;
    }

    public void m_20234_(int id) {
        this.id = id;
    }

    public UUID m_20148_() {
        return uuid;
    }

    public void m_20084_(UUID uuid) {
        this.uuid = uuid;
    }

    public double m_20185_() {
        return x;
    }

    public double m_20186_() {
        return y;
    }

    public double m_20189_() {
        return z;
    }

    public BlockPos m_20183_() {
        return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }

    /**
     * xRot is ignored here; the game stores it as the pitch.
     */
    public void m_7678_(double x, double y, double z, float yRot, float xRot) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.yRot = yRot;
    }

    public void m_146922_(float yRot) {
        this.yRot = yRot;
    }

    public Direction m_6350_() {
        return Direction.m_122364_(yRot);
    }

    public Vec3 m_20184_() {
        return deltaMovement;
    }

    public void m_20256_(Vec3 motion) {
        this.deltaMovement = motion;
    }

    public AABB m_20191_() {
        float half = type.width() / 2.0F;
        return new AABB(x - half, y, z - half, x + half, y + type.height(), z + half);
    }

    public float m_20206_() {
        return type.height();
    }

    public boolean m_6084_() {
        return !removed;
    }

    /** The stand-in has no name tags, so no entity has a custom name. */
    public boolean m_8077_() {
        return false;
    }

    public CompoundTag getPersistentData() {
        if (persistentData == null) {
            persistentData = new CompoundTag();
        }
        return persistentData;
    }

    public int m_20146_() {
        return airSupply;
    }

    public void m_20301_(int air) {
        this.airSupply = air;
    }

    public int m_6062_() {
        return 300;
    }

    /** The player looks at this block face until told otherwise. */
    public void lookAt(BlockHitResult hit) {
        this.lookingAt = hit;
    }

    /** What the entity looks at, if it lies within the distance of its eyes. */
    public HitResult m_19907_(double distance, float partialTicks, boolean fluids) {
        Vec3 eye = new Vec3(x, y + type.height() * 0.85D, z);
        if (lookingAt != null) {
            Vec3 target = Vec3.m_82512_(lookingAt.m_82425_());
            double dx = target.f_82479_ - eye.f_82479_;
            double dy = target.f_82480_ - eye.f_82480_;
            double dz = target.f_82481_ - eye.f_82481_;
            if (dx * dx + dy * dy + dz * dz <= distance * distance) {
                return lookingAt;
            }
        }
        return BlockHitResult.m_82426_(eye, m_6350_(), m_20183_());
    }

    public InteractionResult m_6096_(Player player, InteractionHand hand) {
        return InteractionResult.PASS;
    }

    /**
     * Plays at the block position with the NEUTRAL source even when silent; the game uses exact
     * coordinates and getSoundSource, and skips silent entities.
     */
    public void m_5496_(SoundEvent sound, float volume, float pitch) {
        level.m_5594_(null, m_20183_(), sound, SoundSource.NEUTRAL, volume, pitch);
    }

    public void m_146870_() {
        removed = true;
        level.removeEntity(this);
    }

    public void m_8119_() {
        f_19797_++;
        m_6075_();
    }

    public void m_6075_() {
    }

    public CompoundTag saveWithId() {
        CompoundTag tag = m_20240_(new CompoundTag());
        tag.putString("id", String.valueOf(ForgeRegistries.ENTITY_TYPES.getKey(type)));
        return tag;
    }

    /**
     * X, Y and Z are separate doubles, Rotation one float and Air an int; the game writes Pos and
     * Motion lists, a two-float Rotation and Air as a short.
     */
    public CompoundTag m_20240_(CompoundTag tag) {
        tag.putDouble("X", x);
        tag.putDouble("Y", y);
        tag.putDouble("Z", z);
        tag.putFloat("Rotation", yRot);
        tag.m_128405_("Air", airSupply);
        tag.m_128362_("UUID", uuid);
        if (persistentData != null) {
            tag.put("ForgeData", persistentData.copy());
        }
        m_7380_(tag);
        return tag;
    }

    public void m_20258_(CompoundTag tag) {
        m_7678_(tag.getDouble("X"), tag.getDouble("Y"), tag.getDouble("Z"), tag.getFloat("Rotation"), 0.0F);
        airSupply = tag.m_128451_("Air");
        uuid = tag.m_128342_("UUID");
        persistentData = tag.contains("ForgeData") ? tag.getCompound("ForgeData").copy() : null;
        m_7378_(tag);
    }

    @Override
    public String toString() {
        return String.format("%s at %.2f %.2f %.2f", ForgeRegistries.ENTITY_TYPES.getKey(type), x, y, z);
    }
}

// Stand-in of the host (Minecraft 1.20.1): the server world with its ticks, players and the client's view of its entities.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Optional;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;

public class ServerLevel extends Level {
    private final MinecraftServer server;
    private final Level client;
    private final List<ServerPlayer> players = new ArrayList<>();
    private final List<ScheduledTick> ticks = new ArrayList<>();

    public ServerLevel(MinecraftServer server, RandomSource random) {
        super(false, random);
        this.server = server;
        this.client = new Level(true, random);
    }

    @Override
    public MinecraftServer m_7654_() {
        return server;
    }

    /** The client's copy of the entity: the client sees the server's entities by the same UUID. */
    public Optional<Entity> clientCopy(Entity entity) {
        return client.entities().stream().filter(copy -> copy.m_20148_().equals(entity.m_20148_())).findFirst();
    }

    public List<ServerPlayer> players() {
        return players;
    }

    public void addPlayer(ServerPlayer player) {
        players.add(player);
    }

    /** Queues the tick once: a block already waiting at that position keeps its first time. */
    @Override
    public void m_186460_(BlockPos pos, Block block, int delay) {
        BlockPos at = pos.m_7949_();
        if (ticks.stream().noneMatch(tick -> tick.pos.equals(at) && tick.block == block)) {
            ticks.add(new ScheduledTick(at, block, gameTime + delay));
        }
    }

    public List<ScheduledTick> scheduledTicks() {
        return List.copyOf(ticks);
    }

    public <T extends ParticleOptions> int m_8767_(T particle, double x, double y, double z, int count,
                                                    double dx, double dy, double dz, double speed) {
        print(String.format("particles %s x%d at %.2f %.2f %.2f", particle, count, x, y, z));
        return count;
    }

    public Entity m_8791_(UUID uuid) {
        return entities.stream().filter(entity -> entity.m_20148_().equals(uuid)).findFirst().orElse(null);
    }

    @Override
    public boolean m_7967_(Entity entity) {
        super.m_7967_(entity);
        players.forEach(player -> startTracking(player, entity));
        return true;
    }

    @Override
    public void removeEntity(Entity entity) {
        super.removeEntity(entity);
        players.forEach(player -> player.tracked().remove(entity));
        clientCopy(entity).ifPresent(client::removeEntity);
    }

    /** The player starts to see the entity: the client gets its copy and Forge hears of it. */
    private void startTracking(ServerPlayer player, Entity entity) {
        player.tracked().add(entity);
        clientCopy(entity).ifPresent(client::removeEntity);
        Entity copy = entity.m_6095_().m_20615_(client);
        if (copy != null) {
            copy.m_20084_(entity.m_20148_());
            copy.m_20234_(entity.m_19879_());
            copy.m_7678_(entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), 0.0F, 0.0F);
            client.m_7967_(copy);
        }
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.StartTracking(player, entity));
    }

    /** One game tick: due block ticks, then each entity (despawn check first), then players, then queued tasks. */
    public void tick() {
        gameTime++;
        List<ScheduledTick> due = ticks.stream().filter(tick -> tick.due <= gameTime)
                .sorted(Comparator.comparingLong(ScheduledTick::due)).toList();
        ticks.removeAll(due);
        for (ScheduledTick tick : due) {
            if (m_8055_(tick.pos).m_60713_(tick.block)) {
                tick.block.m_213897_(m_8055_(tick.pos), this, tick.pos, f_46441_);
            }
        }
        for (Entity entity : List.copyOf(entities)) {
            if (entity instanceof Mob mob) {
                mob.m_6043_();
            }
            if (entity.m_6084_()) {
                entity.m_8119_();
            }
        }
        List.copyOf(players).forEach(ServerPlayer::m_8119_);
        server.runQueuedTasks();
    }

    /** Saves every block entity and entity and loads each back into a new object, as a chunk reload does. */
    public void reload() {
        for (BlockEntity old : List.copyOf(blockEntities.values())) {
            CompoundTag tag = old.m_187480_();
            blockEntities.remove(old.m_58899_());
            m_151523_(BlockEntity.m_155241_(old.m_58899_(), old.m_58900_(), tag));
        }
        for (Entity old : List.copyOf(entities)) {
            CompoundTag tag = old.saveWithId();
            entities.remove(old);
            Entity loaded = EntityType.loadEntity(tag, this);
            loaded.m_20234_(old.m_19879_());
            entities.add(loaded);
            players.forEach(player -> {
                player.tracked().remove(old);
                startTracking(player, loaded);
            });
        }
    }

    public record ScheduledTick(BlockPos pos, Block block, long due) {
    }
}

// Stand-in of the host (Minecraft 1.20.1): a world of blocks, block entities and entities; it prints what changes on the server side.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.protocol.Packet;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.AABB;

import standin.Out;

public class Level implements LevelAccessor {
    public static final ResourceKey<Level> f_46428_ = ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("overworld"));
    public final boolean f_46443_;
    public final RandomSource f_46441_;
    protected final Map<BlockPos, BlockState> blocks = new HashMap<>();
    protected final Map<BlockPos, BlockEntity> blockEntities = new LinkedHashMap<>();
    protected final List<Entity> entities = new ArrayList<>();
    protected final List<Drop> drops = new ArrayList<>();
    protected long gameTime;
    private int lastEntityId;

    public Level(boolean clientSide, RandomSource random) {
        this.f_46443_ = clientSide;
        this.f_46441_ = random;
    }

    @Override
    public BlockState m_8055_(BlockPos pos) {
        // Any position not set reads as f_50016_'s default state; there is no build height, where
        // the game reads void air beyond it.
        return blocks.getOrDefault(pos, Blocks.f_50016_.m_49966_());
    }

    @Override
    public FluidState m_6425_(BlockPos pos) {
        return m_8055_(pos).m_60819_();
    }

    @Override
    public BlockEntity m_7702_(BlockPos pos) {
        return blockEntities.get(pos);
    }

    /**
     * Stores the state, runs the old block's m_6810_, makes or updates the block entity, runs the
     * new block's m_6807_, sends the update (flag 2) and lets the neighbours reshape (unless flag 16).
     */
    @Override
    public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
        BlockPos at = pos.m_7949_();
        BlockState old = m_8055_(at);
        if (old == state) {
            return false;
        }
        if (state.m_60795_()) {
            blocks.remove(at);
        } else {
            blocks.put(at, state);
        }
        boolean moved = (flags & 64) != 0;
        print("set " + at + ": " + old + " -> " + state);
        if (!f_46443_) {
            old.m_60734_().m_6810_(old, this, at, state, moved);
        }
        if (state.m_60734_() instanceof EntityBlock entityBlock) {
            BlockEntity existing = m_7702_(at);
            if (existing != null) {
                existing.m_155250_(state);
            } else {
                m_151523_(entityBlock.m_142194_(at, state));
            }
        }
        if (!f_46443_) {
            state.m_60734_().m_6807_(state, this, at, old, moved);
        }
        if ((flags & 2) != 0) {
            m_7260_(at, old, state, flags);
        }
        // Unlike the game, there is no recursion limit and no flag 1 neighbour notification, and a
        // neighbour reshaped to air is set rather than destroyed with drops.
        if ((flags & 16) == 0) {
            for (Direction direction : Direction.values()) {
                BlockPos neighbourPos = at.m_121945_(direction);
                BlockState neighbour = m_8055_(neighbourPos);
                BlockState updated = neighbour.m_60728_(direction.m_122424_(), state, this, neighbourPos, at);
                if (updated != neighbour) {
                    m_7731_(neighbourPos, updated, flags & ~33);
                }
            }
        }
        return true;
    }

    /** Entity numbers count per level: the client's copies take the server's numbers. */
    public int nextEntityId() {
        return ++lastEntityId;
    }

    public boolean m_7471_(BlockPos pos, boolean moved) {
        return m_7731_(pos, m_6425_(pos).m_76188_(), 3 | (moved ? 64 : 0));
    }

    public void m_151523_(BlockEntity blockEntity) {
        if (blockEntity != null) {
            blockEntity.m_142339_(this);
            blockEntities.put(blockEntity.m_58899_(), blockEntity);
        }
    }

    public void m_46747_(BlockPos pos) {
        if (blockEntities.remove(pos) != null) {
            print("block entity removed at " + pos);
        }
    }

    /**
     * Scheduled ticks are dropped here; the game runs the block's tick after the delay.
     */
    public void m_186460_(BlockPos pos, Block block, int delay) {
    }

    public long m_46467_() {
        return gameTime;
    }

    public ResourceKey<Level> m_46472_() {
        return f_46428_;
    }

    /**
     * Always null here, as on the game's client; a server level returns its server.
     */
    public MinecraftServer m_7654_() {
        return null;
    }

    public void m_5594_(Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        print("sound " + sound + " at " + pos);
    }

    public void m_46796_(int event, BlockPos pos, int data) {
        print("level event " + event + " at " + pos + " data " + data);
    }

    public void m_7260_(BlockPos pos, BlockState oldState, BlockState newState, int flags) {
        BlockEntity blockEntity = m_7702_(pos);
        Packet packet = blockEntity == null ? null : blockEntity.m_58483_();
        if (packet != null) {
            print("packet " + packet);
        }
    }

    /**
     * No Forge EntityJoinLevelEvent is posted, and an entity already present is added again.
     */
    public boolean m_7967_(Entity entity) {
        entities.add(entity);
        print("entity #" + entity.m_19879_() + " added: " + entity);
        return true;
    }

    public void removeEntity(Entity entity) {
        if (entities.remove(entity)) {
            print("entity #" + entity.m_19879_() + " removed");
        }
    }

    public List<Entity> m_6249_(Entity except, AABB box, Predicate<Entity> predicate) {
        return entities.stream().filter(entity -> entity != except && entity.m_20191_().m_82381_(box) && predicate.test(entity)).toList();
    }

    public List<Entity> entities() {
        return List.copyOf(entities);
    }

    public Map<BlockPos, BlockEntity> blockEntities() {
        return Map.copyOf(blockEntities);
    }

    /** Drops an item stack at the block, as an item entity would lie there. */
    public void dropItem(BlockPos pos, ItemStack stack) {
        drops.add(new Drop(pos.m_7949_(), stack));
        print("drop " + stack + " at " + pos);
    }

    public List<Drop> drops() {
        return List.copyOf(drops);
    }

    public void print(String line) {
        if (!f_46443_) {
            Out.line(line);
        }
    }

    public record Drop(BlockPos pos, ItemStack stack) {
    }
}

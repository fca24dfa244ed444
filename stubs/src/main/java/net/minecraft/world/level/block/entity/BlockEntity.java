// Stand-in of the host: Minecraft 1.20.1.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.registries.ForgeRegistries;

public class BlockEntity {
    protected Level f_58857_;
    protected final BlockPos f_58858_;
    private final BlockEntityType<?> type;
    private BlockState blockState;

    public BlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        this.type = type;
        this.f_58858_ = pos.m_7949_();
        this.blockState = state;
    }

    /** Makes the block entity saved under "id", as a chunk does when it loads. */
    public static BlockEntity m_155241_(BlockPos pos, BlockState state, CompoundTag tag) {
        BlockEntityType<?> type = ForgeRegistries.BLOCK_ENTITY_TYPES.getValue(new ResourceLocation(tag.getString("id")));
        BlockEntity blockEntity = type == null ? null : type.m_155264_(pos, state);
        if (blockEntity != null) {
            blockEntity.m_142466_(tag);
        }
        return blockEntity;
    }

    public BlockState m_58900_() {
        return blockState;
    }

    public void m_155250_(BlockState state) {
        this.blockState = state;
    }

    public Level m_58904_() {
        return f_58857_;
    }

    public void m_142339_(Level level) {
        this.f_58857_ = level;
    }

    public BlockPos m_58899_() {
        return f_58858_;
    }

    public BlockEntityType<?> m_58903_() {
        return type;
    }

    /**
     * Empty here; Minecraft's marks the chunk for saving and updates neighbouring comparators.
     */
    public void m_6596_() {
    }

    protected void m_183515_(CompoundTag tag) {
    }

    public void m_142466_(CompoundTag tag) {
    }

    public CompoundTag m_187482_() {
        CompoundTag tag = new CompoundTag();
        m_183515_(tag);
        return tag;
    }

    public CompoundTag m_187480_() {
        CompoundTag tag = m_187482_();
        // If getKey gives null, the id becomes the text "null"; Minecraft throws instead.
        tag.putString("id", String.valueOf(ForgeRegistries.BLOCK_ENTITY_TYPES.getKey(type)));
        tag.m_128405_("x", f_58858_.m_123341_());
        tag.m_128405_("y", f_58858_.m_123342_());
        tag.m_128405_("z", f_58858_.m_123343_());
        return tag;
    }

    public CompoundTag m_5995_() {
        return new CompoundTag();
    }

    public Packet m_58483_() {
        return null;
    }
}

// Stand-in of the host: Minecraft 1.20.1.
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public abstract class BlockBehaviour {
    protected final Properties f_60439_;

    protected BlockBehaviour(Properties properties) {
        this.f_60439_ = properties;
    }

    public Properties properties() {
        return f_60439_;
    }

    public RenderShape m_7514_(BlockState state) {
        return RenderShape.MODEL;
    }

    public float m_7749_(BlockState state, BlockGetter level, BlockPos pos) {
        return m_5939_(state, level, pos, CollisionContext.m_82749_()) == Shapes.m_83144_() ? 0.2F : 1.0F;
    }

    public boolean m_7420_(BlockState state, BlockGetter level, BlockPos pos) {
        return m_5940_(state, level, pos, CollisionContext.m_82749_()) != Shapes.m_83144_() && state.m_60819_().m_76152_() == Fluids.f_76191_;
    }

    /** Air and fluids have no shape; any other block fills its space. */
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        // Minecraft's base class always returns a full block and leaves air and fluids to their
        // subclasses.
        return f_60439_.isAir() || f_60439_.fluidState().m_76152_() != Fluids.f_76191_ ? Shapes.m_83040_() : Shapes.m_83144_();
    }

    /**
     * Turning collision off has no effect here: m_60955_ only returns this. So unlike Minecraft,
     * this shape always equals m_5940_.
     */
    public VoxelShape m_5939_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return m_5940_(state, level, pos, context);
    }

    public VoxelShape m_6079_(BlockState state, BlockGetter level, BlockPos pos) {
        return Shapes.m_83040_();
    }

    public BlockState m_6843_(BlockState state, Rotation rotation) {
        return state;
    }

    public BlockState m_6943_(BlockState state, Mirror mirror) {
        return state;
    }

    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        return InteractionResult.PASS;
    }

    public void m_6256_(BlockState state, Level level, BlockPos pos, Player player) {
    }

    public void m_6807_(BlockState state, Level level, BlockPos pos, BlockState oldState, boolean movedByPiston) {
    }

    public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState newState, boolean movedByPiston) {
        if (this instanceof EntityBlock && !state.m_60713_(newState.m_60734_())) {
            level.m_46747_(pos);
        }
    }

    public boolean m_6864_(BlockState state, BlockPlaceContext context) {
        return state.m_247087_() && (context.m_43722_().m_41619_() || !context.m_43722_().m_150930_(((Block) this).m_5456_()));
    }

    public boolean m_7898_(BlockState state, LevelReader level, BlockPos pos) {
        return true;
    }

    public BlockState m_7417_(BlockState state, Direction direction, BlockState neighbourState, LevelAccessor level,
                              BlockPos pos, BlockPos neighbourPos) {
        return state;
    }

    public void m_213897_(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
    }

    public static class Properties {
        private boolean air;
        private boolean replaceable;
        private FluidState fluidState = Fluids.f_76191_.m_76145_();

        public static Properties m_284310_() {
            return new Properties();
        }

        /**
         * Map color, strength and sound are ignored here: these setters only return this, so none
         * of these values reaches a block.
         */
        public Properties m_284180_(MapColor color) {
            return this;
        }

        public Properties m_60913_(float hardness, float resistance) {
            return this;
        }

        public Properties m_60918_(SoundType sound) {
            return this;
        }

        public Properties m_60955_() {
            return this;
        }

        /**
         * Unlike Minecraft's air(), this also marks the block replaceable.
         */
        public Properties m_280170_() {
            this.air = true;
            this.replaceable = true;
            return this;
        }

        public Properties m_280658_() {
            this.replaceable = true;
            return this;
        }

        public Properties liquid(FluidState fluidState) {
            this.fluidState = fluidState;
            return this;
        }

        public boolean isAir() {
            return air;
        }

        public boolean isReplaceable() {
            return replaceable;
        }

        public FluidState fluidState() {
            return fluidState;
        }
    }
}

// Stand-in of the host: Minecraft 1.20.1.
package net.minecraft.client.renderer.blockentity;

import java.util.function.Function;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.level.block.entity.BlockEntity;

@FunctionalInterface
public interface BlockEntityRendererProvider<T extends BlockEntity> {
    BlockEntityRenderer<T> m_173570_(Context context);

    /**
     * This Context only bakes layers; the game's also offers dispatchers and a font.
     */
    class Context {
        private final Function<ModelLayerLocation, ModelPart> bakery;

        public Context(Function<ModelLayerLocation, ModelPart> bakery) {
            this.bakery = bakery;
        }

        public ModelPart m_173582_(ModelLayerLocation layer) {
            return bakery.apply(layer);
        }
    }
}

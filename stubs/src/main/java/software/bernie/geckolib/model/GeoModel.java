// Stand-in of the host: GeckoLib 4.
package software.bernie.geckolib.model;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.core.animatable.GeoAnimatable;

public abstract class GeoModel<T extends GeoAnimatable> {
    public abstract ResourceLocation getModelResource(T animatable);

    public abstract ResourceLocation getTextureResource(T animatable);

    public abstract ResourceLocation getAnimationResource(T animatable);

    /** Reads the geo file from the resources, failing when it is missing, as GeckoLib does when it bakes a model. */
    public static String readGeometry(ResourceLocation model) {
        String path = "assets/" + model.m_135827_() + "/" + model.m_135815_();
        try (InputStream in = GeoModel.class.getClassLoader().getResourceAsStream(path)) {
            if (in == null) {
                throw new IllegalStateException("Unable to find model file: " + model);
            }
            String json = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            // Only looks for the geometry key in the text. GeckoLib parses the whole JSON, so a
            // malformed file passes here but would fail there.
            if (!json.contains("minecraft:geometry")) {
                throw new IllegalStateException("Not a geo model: " + model);
            }
            return json;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}

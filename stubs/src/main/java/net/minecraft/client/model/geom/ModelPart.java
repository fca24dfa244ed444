// Stand-in of the host: Minecraft 1.20.1.
package net.minecraft.client.model.geom;

import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import org.joml.Quaternionf;

public final class ModelPart {
    public float f_104200_;
    public float f_104201_;
    public float f_104202_;
    public float f_104203_;
    public float f_104204_;
    public float f_104205_;
    public boolean f_104207_ = true;
    private final String name;
    private final List<float[]> cubes;
    private final Map<String, ModelPart> children;

    public ModelPart(String name, List<float[]> cubes, Map<String, ModelPart> children) {
        this.name = name;
        this.cubes = cubes;
        this.children = children;
    }

    public ModelPart m_171324_(String childName) {
        ModelPart child = children.get(childName);
        if (child == null) {
            throw new NoSuchElementException("Can't find part " + childName);
        }
        return child;
    }

    public void m_104306_(PoseStack poseStack, VertexConsumer consumer, int packedLight, int packedOverlay,
                          float red, float green, float blue, float alpha) {
        if (!f_104207_ || cubes.isEmpty() && children.isEmpty()) {
            return;
        }
        poseStack.m_85836_();
        poseStack.m_252880_(f_104200_ / 16.0F, f_104201_ / 16.0F, f_104202_ / 16.0F);
        poseStack.m_252781_(new Quaternionf().rotationZYX(f_104205_, f_104204_, f_104203_));
        // Each cube is reported as one text draw with its size and the part angles; light, overlay
        // and colour are ignored, whereas Minecraft writes textured, lit vertices.
        for (float[] cube : cubes) {
            consumer.draw(String.format("cube %s %.0fx%.0fx%.0f rot %.3f %.3f %.3f", name, cube[5], cube[6], cube[7],
                    f_104203_, f_104204_, f_104205_), poseStack.pose());
        }
        for (ModelPart child : children.values()) {
            child.m_104306_(poseStack, consumer, packedLight, packedOverlay, red, green, blue, alpha);
        }
        poseStack.m_85849_();
    }
}

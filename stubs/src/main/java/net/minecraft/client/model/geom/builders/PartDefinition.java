// Stand-in of the host: Minecraft 1.20.1.
package net.minecraft.client.model.geom.builders;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;

public class PartDefinition {
    private final List<float[]> cubes;
    private final PartPose pose;
    private final Map<String, PartDefinition> children = new LinkedHashMap<>();

    PartDefinition(List<float[]> cubes, PartPose pose) {
        this.cubes = cubes;
        this.pose = pose;
    }

    public PartDefinition m_171599_(String name, CubeListBuilder cubes, PartPose pose) {
        PartDefinition child = new PartDefinition(cubes.cubes(), pose);
        children.put(name, child);
        return child;
    }

    ModelPart bake(String name) {
        Map<String, ModelPart> baked = new LinkedHashMap<>();
        children.forEach((childName, child) -> baked.put(childName, child.bake(childName)));
        ModelPart part = new ModelPart(name, cubes, baked);
        // Only position is set; Minecraft's part pose also carries and applies rotation.
        part.f_104200_ = pose.x();
        part.f_104201_ = pose.y();
        part.f_104202_ = pose.z();
        return part;
    }
}

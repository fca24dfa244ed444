/*
 * Builds and draws the six-part skeleton that lies in the coffin. createBodyLayer defines each
 * part's cube, texture offset and pivot on a 64 by 32 texture, and the constructor looks the parts
 * up again by the same six names, so a name changed in one place must change in the other.
 * setupForRender only writes rotations into the stored parts. The draw method then renders all six
 * with whatever rotations were last written, so setupForRender has to run before each draw.
 */
package com.dalbera.simplecoffins.client.model;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.dalbera.simplecoffins.SimpleCoffinsMod;

import net.minecraft.client.model.Model;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;

/**
 * A skeleton lying in the coffin, on the vanilla skeleton texture (64x32). The renderer sets the
 * pose from the hit shake and the hit count before each draw.
 */
public class CoffinSkeletonModel extends Model {
    public static final ModelLayerLocation LAYER_LOCATION =
            new ModelLayerLocation(new ResourceLocation(SimpleCoffinsMod.MOD_ID, "coffin_skeleton"), "main");

    /**
     * Rotations in radians at full strength: the head and arms jiggle with the shake, and the
     * limbs splay out as the hits add up.
     */
    private static final float HEAD_JIGGLE = 0.35F;
    private static final float ARM_JIGGLE = 0.25F;
    private static final float LIMB_LOOSEN = 0.4F;

    /**
     * Each part is drawn on its own rather than nested under another, so rotating one never moves
     * the rest; each turns about its own pivot from the layer definition.
     */
    private final ModelPart head;
    private final ModelPart body;
    private final ModelPart rightArm;
    private final ModelPart leftArm;
    private final ModelPart rightLeg;
    private final ModelPart leftLeg;

    public CoffinSkeletonModel(ModelPart root) {
        super(RenderType::m_110458_);
        this.head = root.m_171324_("head");
        this.body = root.m_171324_("body");
        this.rightArm = root.m_171324_("right_arm");
        this.leftArm = root.m_171324_("left_arm");
        this.rightLeg = root.m_171324_("right_leg");
        this.leftLeg = root.m_171324_("left_leg");
    }

    /**
     * Both arms use the texture region at 40,16 and both legs the one at 0,16, so each pair shows
     * the same pixels. The arms pivot 2 units down at x ±5 with cubes reaching 2 above the pivot,
     * and the legs pivot 12 down at x ±2.
     */
    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.m_171576_();
        root.m_171599_("head", CubeListBuilder.m_171558_().m_171514_(0, 0)
                .m_171481_(-4.0F, -8.0F, -4.0F, 8.0F, 8.0F, 8.0F), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        root.m_171599_("body", CubeListBuilder.m_171558_().m_171514_(16, 16)
                .m_171481_(-4.0F, 0.0F, -2.0F, 8.0F, 12.0F, 4.0F), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        root.m_171599_("right_arm", CubeListBuilder.m_171558_().m_171514_(40, 16)
                .m_171481_(-1.0F, -2.0F, -1.0F, 2.0F, 12.0F, 2.0F), PartPose.m_171419_(-5.0F, 2.0F, 0.0F));
        root.m_171599_("left_arm", CubeListBuilder.m_171558_().m_171514_(40, 16)
                .m_171481_(-1.0F, -2.0F, -1.0F, 2.0F, 12.0F, 2.0F), PartPose.m_171419_(5.0F, 2.0F, 0.0F));
        root.m_171599_("right_leg", CubeListBuilder.m_171558_().m_171514_(0, 16)
                .m_171481_(-1.0F, 0.0F, -1.0F, 2.0F, 12.0F, 2.0F), PartPose.m_171419_(-2.0F, 12.0F, 0.0F));
        root.m_171599_("left_leg", CubeListBuilder.m_171558_().m_171514_(0, 16)
                .m_171481_(-1.0F, 0.0F, -1.0F, 2.0F, 12.0F, 2.0F), PartPose.m_171419_(2.0F, 12.0F, 0.0F));
        return LayerDefinition.m_171565_(mesh, 64, 32);
    }

    /**
     * Both values at 0 give the rest pose. The arms and legs mirror each other, so the skeleton
     * stays symmetric.
     */
    public void setupForRender(float shakeStrength, float damageProgress) {
        // At full shake (1.0) the head turns 0.35 on this axis and 0.175 on the next. At half
        // shake, which the coffin tests see four ticks after a hit, those become 0.175 and 0.0875.
        this.head.f_104205_ = HEAD_JIGGLE * shakeStrength;
        this.head.f_104203_ = HEAD_JIGGLE * 0.5F * shakeStrength;
        // The arm angle adds both sources. Shake 0 with damage 1 gives 0.4, and shake 1 with
        // damage 1 gives 0.65. The left arm takes the negation, so the pair mirrors.
        float armAngle = ARM_JIGGLE * shakeStrength + LIMB_LOOSEN * damageProgress;
        this.rightArm.f_104205_ = armAngle;
        this.leftArm.f_104205_ = -armAngle;
        // Legs follow only damage, at half the limb rate: damage 1 gives 0.2 on the right and -0.2
        // on the left.
        float legAngle = LIMB_LOOSEN * 0.5F * damageProgress;
        this.rightLeg.f_104205_ = legAngle;
        this.leftLeg.f_104205_ = -legAngle;
    }

    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer consumer, int packedLight, int packedOverlay,
                        float red, float green, float blue, float alpha) {
        // No part is a child of another, so the order of these calls doesn't change the result.
        // Light, overlay and colour pass unchanged to every part.
        this.head.m_104306_(poseStack, consumer, packedLight, packedOverlay, red, green, blue, alpha);
        this.body.m_104306_(poseStack, consumer, packedLight, packedOverlay, red, green, blue, alpha);
        this.rightArm.m_104306_(poseStack, consumer, packedLight, packedOverlay, red, green, blue, alpha);
        this.leftArm.m_104306_(poseStack, consumer, packedLight, packedOverlay, red, green, blue, alpha);
        this.rightLeg.m_104306_(poseStack, consumer, packedLight, packedOverlay, red, green, blue, alpha);
        this.leftLeg.m_104306_(poseStack, consumer, packedLight, packedOverlay, red, green, blue, alpha);
    }
}

// Stand-in of the host (Minecraft 1.20.1): the stand-in draws whole pieces instead of vertices.
package com.mojang.blaze3d.vertex;

import org.joml.Matrix4f;

@FunctionalInterface
public interface VertexConsumer {
    /** Takes one drawn piece (a block, a model cube, a geo model) in the pose it is drawn with. */
    void draw(String piece, Matrix4f pose);
}

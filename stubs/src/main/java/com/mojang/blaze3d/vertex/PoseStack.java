// Stand-in of the host: Minecraft 1.20.1.
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;

import org.joml.Matrix4f;
import org.joml.Quaternionf;

public class PoseStack {
    private final Deque<Matrix4f> poses = new ArrayDeque<>();

    public PoseStack() {
        poses.push(new Matrix4f());
    }

    public void m_85836_() {
        poses.push(new Matrix4f(poses.peek()));
    }

    /**
     * Popping the last pose throws here; Minecraft's pose stack removes it unchecked.
     */
    public void m_85849_() {
        if (poses.size() == 1) {
            throw new IllegalStateException("Pose stack popped below its first pose");
        }
        poses.pop();
    }

    public void m_85841_(float x, float y, float z) {
        poses.peek().scale(x, y, z);
    }

    public void m_252880_(float x, float y, float z) {
        poses.peek().translate(x, y, z);
    }

    public void m_252781_(Quaternionf rotation) {
        poses.peek().rotate(rotation);
    }

    /** The current pose matrix. */
    public Matrix4f pose() {
        return poses.peek();
    }
}

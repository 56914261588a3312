// Stand-in for the host game (stubs/): a plain replacement for Minecraft's class, not its code.
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * A stack of transforms for world rendering. The stand-in draws nothing in the world, so it keeps
 * only each pose's translation; pushes and pops must still pair up, as in the game.
 */
public class PoseStack {
    private final Deque<double[]> poses = new ArrayDeque<>();

    public PoseStack() {
        poses.push(new double[3]);
    }

    public void pushPose() {
        poses.push(poses.peek().clone());
    }

    public void popPose() {
        if (poses.size() == 1) throw new IllegalStateException("Pose stack underflow");
        poses.pop();
    }

    public void translate(double x, double y, double z) {
        double[] p = poses.peek();
        p[0] += x;
        p[1] += y;
        p[2] += z;
    }

    public void translate(float x, float y, float z) {
        translate((double) x, (double) y, (double) z);
    }
}

// Stands in for the game's PoseStack: a stack of translate-and-scale transforms (no rotation is called).
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;

public class PoseStack {
    // Each pose is {x, y, z, scaleX, scaleY, scaleZ}: where its origin lies and how large a unit is.
    private final Deque<double[]> poses = new ArrayDeque<>();

    public PoseStack() {poses.push(new double[] {0, 0, 0, 1, 1, 1});}

    public void pushPose() {poses.push(poses.peek().clone());}
    public void popPose() {poses.pop();}

    public void translate(double x, double y, double z) {
        var pose = poses.peek(); pose[0] += x * pose[3]; pose[1] += y * pose[4]; pose[2] += z * pose[5];
    }

    public void scale(float x, float y, float z) {
        var pose = poses.peek(); pose[3] *= x; pose[4] *= y; pose[5] *= z;
    }

    // Where the current pose puts the point (0, 0, 0).
    public double[] origin() {return java.util.Arrays.copyOf(poses.peek(), 3);}
}

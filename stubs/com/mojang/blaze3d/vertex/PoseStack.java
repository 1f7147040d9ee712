package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.List;

import org.joml.Matrix4f;

/** Stand-in for the game's PoseStack: a stack of JOML matrices. */
public class PoseStack {

    private final Deque<Matrix4f> poses = new ArrayDeque<>(List.of(new Matrix4f()));

    public void pushPose() { poses.push(new Matrix4f(poses.peek())); }

    public void popPose() { poses.pop(); }

    public void translate(float x, float y, float z) { poses.peek().translate(x, y, z); }

    public void scale(float x, float y, float z) { poses.peek().scale(x, y, z); }

    /** The current transform. */
    public Matrix4f last() { return poses.peek(); }

    /** How many poses the stack holds: 1 when every push was popped. */
    public int depth() { return poses.size(); }
}

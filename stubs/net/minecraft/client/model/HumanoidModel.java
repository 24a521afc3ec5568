// Stand-in for Minecraft's HumanoidModel: only the arm poses.
package net.minecraft.client.model;

public class HumanoidModel<T> {
    public HumanoidModel.ArmPose f_102815_ = ArmPose.EMPTY;
    public HumanoidModel.ArmPose f_102816_ = ArmPose.EMPTY;

    /**
     * The game's ArmPose has more poses; this stub has two.
     */
    public enum ArmPose { EMPTY, CROSSBOW_HOLD }
}

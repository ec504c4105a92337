/*
 * Names the kinds of goal as enum constants; EmptyGoal is declared first and so has ordinal 0, and
 * reordering changes every later ordinal.
 */
package friends.blast.match.cubes.enums;

public enum ActorTypeForGoals {
    EmptyGoal,
    RedCubeGoal,
    YellowCubeGoal,
    BlueCubeGoal,
    PurpleCubeGoal,
    GreenCubeGoal,
    NeonCubeGoal,
    BubbleGoal,
    BoxGoal,
    DiamondGoal,
    BulbGoal,
    PlasmaBallGoal,
    PlaneGoal,
    RedBoxGoal,
    GreenBoxGoal,
    YellowBoxGoal,
    PurpleBoxGoal,
    BlueBoxGoal,
    RedGhostGoal,
    GreenGhostGoal,
    PurpleGhostGoal,
    BlueGhostGoal
}

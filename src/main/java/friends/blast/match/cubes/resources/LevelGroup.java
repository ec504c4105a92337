/*
 * Builds the level's playing field as a scene2d Group by turning a grid of integer cell codes into
 * field actors and adding each one as a child. The constructor walks the grid from its last row to
 * its first, so the last row becomes row 0. For each cell, selectActorType picks the generator
 * that matches the code. Cube colours come from a Random seeded by the level number, so a level
 * gets the same cube colours on every build, while wheel colours use a fresh unseeded Random.
 * SOLID cells also bump a per-column counter, and each ghost built later in the same column
 * receives that counter.
 */
package friends.blast.match.cubes.resources;

import com.badlogic.gdx.scenes.scene2d.Group;

import friends.blast.match.cubes.MyCubeBlastGame;
import friends.blast.match.cubes.actors.fieldActors.BombActor;
import friends.blast.match.cubes.actors.fieldActors.BoxActor;
import friends.blast.match.cubes.actors.fieldActors.BubbleActor;
import friends.blast.match.cubes.actors.fieldActors.BulbActor;
import friends.blast.match.cubes.actors.fieldActors.ColorBoxActor;
import friends.blast.match.cubes.actors.fieldActors.CubeActor;
import friends.blast.match.cubes.actors.fieldActors.DiamondActor;
import friends.blast.match.cubes.actors.fieldActors.EmptyActor;
import friends.blast.match.cubes.actors.fieldActors.GhostActor;
import friends.blast.match.cubes.actors.fieldActors.PlaneActor;
import friends.blast.match.cubes.actors.fieldActors.PlasmaBallActor;
import friends.blast.match.cubes.actors.fieldActors.RocketActor;
import friends.blast.match.cubes.actors.fieldActors.WheelActor;
import friends.blast.match.cubes.stages.MyStage;

import java.util.ArrayList;
import java.util.Random;

public class LevelGroup extends Group {

    private final MyStage myStage;
    private final int cubesAmountForPlane;
    private final CurrentLevelData currentData;
    private final ArrayList<int[]> levelBlocks;
    private final Random myRandom;
    /**
     * One counter per column, indexed by sizeX. During construction it holds how many SOLID cells
     * have been placed so far in that column.
     */
    private final int[] ghostDestroyPosition = new int[Const.MAX_CUBE_AMOUNT];

    public LevelGroup(MyStage myStage, CurrentLevelData currentData) {
        this.myStage = myStage;
        this.currentData = currentData;
        levelBlocks = currentData.getLevelBlocks();
        cubesAmountForPlane = currentData.getCubesAmountForPlane();

        // Levels 1 and 2 both use seed 2, so they draw the same colour sequence, and every other
        // level is seeded with its own number. Only cube cells draw from myRandom, so the colours
        // also depend on how many cubes come before a cell in build order.
        if (currentData.getCurrentLevelNumber() == 1) {
            myRandom = new Random(2);
        } else {
            myRandom = new Random(currentData.getCurrentLevelNumber());
        }

        // Rows are visited from the end of the list, and each one is given row index size - i - 1.
        // With 9 rows, i = 8 becomes row 0 and i = 0 becomes row 8, so the last list entry is the
        // bottom row (smallest Y).
        for (int i = levelBlocks.size() - 1; i >= 0; i--) {
            int[] blocksLine = levelBlocks.get(i);
            for (int column = 0; column < blocksLine.length; column++) {
                selectActorType(blocksLine[column], column, levelBlocks.size() - i - 1);
            }
        }
        // This runs after every actor has been built, so it does not change the counts already
        // passed to ghost actors by value.
        for (int i = 0; i < Const.MAX_CUBE_AMOUNT; i++) {
            ghostDestroyPosition[i] = 0;
        }
    }

    //определяем тип BaseActor
    private void selectActorType(int actorCode, int sizeX, int sizeY) {
        if (actorCode == Const.CUBE) {
            // nextInt gives a colour index from 0 to colors - 1. For example, colors = 4 gives 0
            // to 3. A colour count of zero or less makes nextInt throw IllegalArgumentException.
            genCubeActor(sizeX, sizeY, myRandom.nextInt(currentData.getColorsForLevel()));

        } else if (actorCode == Const.TRANSPARENT) {
            genEmptyActor(sizeX, sizeY, true);//Empty space

        } else if (actorCode == Const.SOLID) {
            genEmptyActor(sizeX, sizeY, false);//ghosts
            //a ghost not alone create 1 EmptyActor for that
            ghostDestroyPosition[sizeX] = ghostDestroyPosition[sizeX] + 1;

        } else if (actorCode == Const.BUBBLE) {
            genBubbleActor(sizeX, sizeY);

        } else if (actorCode == Const.BOX) {
            genBoxActor(sizeX, sizeY);
        } else if (actorCode == Const.ROCKET_VERTICAL) {
            genRocketActor(sizeX, sizeY, true);
        } else if (actorCode == Const.ROCKET_HORIZONTAL) {
            genRocketActor(sizeX, sizeY, false);
        } else if (actorCode == Const.BOMB) {
            genBombActor(sizeX, sizeY);
        } else if (actorCode == Const.WHEEL) {
            genWheelActor(sizeX, sizeY);
        } else if (actorCode == Const.DIAMOND) {
            genDiamondActor(sizeX, sizeY);
        } else if (actorCode == Const.BULB) {
            genLampActor(sizeX, sizeY);
        } else if (actorCode == Const.PLASMA_BALL) {
            genPlasmaBallActor(sizeX, sizeY);
        } else if (actorCode == Const.PLANE_VERTICAL_RED) {
            // Plane codes come in pairs, and the first of each pair flies vertically.
            genPlaneActor(sizeX, sizeY, Const.COLOR_RED, true, cubesAmountForPlane);
        } else if (actorCode == Const.PLANE_VERTICAL_BLUE) {
            genPlaneActor(sizeX, sizeY, Const.COLOR_BLUE, true, cubesAmountForPlane);
        } else if (actorCode == Const.PLANE_VERTICAL_GREEN) {
            genPlaneActor(sizeX, sizeY, Const.COLOR_GREEN, true, cubesAmountForPlane);
        } else if (actorCode == Const.PLANE_VERTICAL_PURPLE) {
            genPlaneActor(sizeX, sizeY, Const.COLOR_PURPLE, true, cubesAmountForPlane);
        } else if (actorCode == Const.PLANE_VERTICAL_YELLOW) {
            genPlaneActor(sizeX, sizeY, Const.COLOR_YELLOW, true, cubesAmountForPlane);
        } else if (actorCode == Const.PLANE_HORIZONTAL_RED) {
            genPlaneActor(sizeX, sizeY, Const.COLOR_RED, false, cubesAmountForPlane);
        } else if (actorCode == Const.PLANE_HORIZONTAL_BLUE) {
            genPlaneActor(sizeX, sizeY, Const.COLOR_BLUE, false, cubesAmountForPlane);
        } else if (actorCode == Const.PLANE_HORIZONTAL_GREEN) {
            genPlaneActor(sizeX, sizeY, Const.COLOR_GREEN, false, cubesAmountForPlane);
        } else if (actorCode == Const.PLANE_HORIZONTAL_PURPLE) {
            genPlaneActor(sizeX, sizeY, Const.COLOR_PURPLE, false, cubesAmountForPlane);
        } else if (actorCode == Const.PLANE_HORIZONTAL_YELLOW) {
            genPlaneActor(sizeX, sizeY, Const.COLOR_YELLOW, false, cubesAmountForPlane);
        } else if (actorCode == Const.RED_BOX) {
            genColorBoxActor(sizeX, sizeY, Const.COLOR_RED);
        } else if (actorCode == Const.GREEN_BOX) {
            genColorBoxActor(sizeX, sizeY, Const.COLOR_GREEN);
        } else if (actorCode == Const.BLUE_BOX) {
            genColorBoxActor(sizeX, sizeY, Const.COLOR_BLUE);
        } else if (actorCode == Const.YELLOW_BOX) {
            genColorBoxActor(sizeX, sizeY, Const.COLOR_YELLOW);
        } else if (actorCode == Const.PURPLE_BOX) {
            genColorBoxActor(sizeX, sizeY, Const.COLOR_PURPLE);
        } else if (actorCode == Const.GREEN_GHOST) {
            genGhostActor(sizeX, sizeY, Const.COLOR_GREEN);
        } else if (actorCode == Const.RED_GHOST) {
            genGhostActor(sizeX, sizeY, Const.COLOR_RED);
        } else if (actorCode == Const.BLUE_GHOST) {
            genGhostActor(sizeX, sizeY, Const.COLOR_BLUE);
        } else if (actorCode == Const.PURPLE_GHOST) {
            genGhostActor(sizeX, sizeY, Const.COLOR_PURPLE);
        }
    }

    private void genCubeActor(int sizeX, int sizeY, int neededColor) {
        CubeActor cubeActor = new CubeActor(myStage, sizeX, sizeY, neededColor, false);
        // Only cubes are positioned here. The height is start + D + sizeY * (D + DIST), where D is
        // the diameter and DIST the distance. For sizeY = 2 that is start + 3D + 2DIST, one
        // diameter above the row's own slot.
        cubeActor.setOnField(myStage.cubeFieldStartY + MyCubeBlastGame.CUBE_DIAMETER + (MyCubeBlastGame.CUBE_DIAMETER * sizeY)
                + (MyCubeBlastGame.CUBE_DISTANCE * sizeY));
        addActor(cubeActor);
    }

    public void genDiamondActor(int sizeX, int sizeY) {
        addActor(new DiamondActor(myStage, sizeX, sizeY));
    }

    public void genLampActor(int sizeX, int sizeY) {
        addActor(new BulbActor(myStage, sizeX, sizeY));
    }

    public void genBubbleActor(int sizeX, int sizeY) {
        addActor(new BubbleActor(myStage, sizeX, sizeY));
    }

    public void genPlasmaBallActor(int sizeX, int sizeY) {
        addActor(new PlasmaBallActor(myStage, sizeX, sizeY));
    }

    private void genEmptyActor(int sizeX, int sizeY, boolean transparent) {
        addActor(new EmptyActor(myStage, sizeX, sizeY, transparent));
    }

    private void genBoxActor(int sizeX, int sizeY) {
        addActor(new BoxActor(myStage, sizeX, sizeY));
    }

    private void genGhostActor(int sizeX, int sizeY, int color) {
        // The ghost gets the number of SOLID cells in its column that lie in rows built before it
        // (lower rows).
        addActor(new GhostActor(myStage, sizeX, sizeY, ghostDestroyPosition[sizeX], color));
    }

    public void genRocketActor(int sizeX, int sizeY, boolean spinVertical) {
        addActor(new RocketActor(myStage, sizeX, sizeY, spinVertical));
    }

    public void genBombActor(int sizeX, int sizeY) {
        addActor(new BombActor(myStage, sizeX, sizeY));
    }

    public void genWheelActor(int sizeX, int sizeY) {
        // This Random is unseeded and separate from myRandom, so wheel colours can differ between
        // builds, and drawing them does not shift the cube colour sequence.
        int randomColor = new Random().nextInt(currentData.getColorsForLevel());
        addActor(new WheelActor(myStage, sizeX, sizeY, randomColor));
    }

    public void genPlaneActor(int sizeX, int sizeY, int color, boolean spinVertical, int needCubes) {
        // needCubes is the per-level count taken from currentData. It is 0 on levels that have no
        // entry for it.
        addActor(new PlaneActor(myStage, sizeX, sizeY, color, spinVertical, needCubes));
    }

    private void genColorBoxActor(int sizeX, int sizeY, int color) {
        addActor(new ColorBoxActor(myStage, sizeX, sizeY, color));
    }
}

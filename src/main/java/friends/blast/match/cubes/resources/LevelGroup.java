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
    private final int[] ghostDestroyPosition = new int[9];

    public LevelGroup(MyStage myStage, CurrentLevelData currentData) {
        this.myStage = myStage;
        this.currentData = currentData;
        levelBlocks = currentData.getLevelBlocks();
        cubesAmountForPlane = currentData.getCubesAmountForPlane();

        // A fixed seed gives every play of a level the same cube colors; level 1 uses seed 2
        // rather than its own number.
        if (currentData.getCurrentLevelNumber() == 1) {
            myRandom = new Random(2);
        } else {
            myRandom = new Random(currentData.getCurrentLevelNumber());
        }

        // Rows are read from last to first, so the last blocks line gets sizeY 0 and the first
        // gets the largest. With 9 lines, i = 8 gives sizeY 0 and i = 0 gives sizeY 8.
        for (int i = levelBlocks.size() - 1; i >= 0; i--) {
            int[] tempArr = levelBlocks.get(i);
            for (int tempI = 0; tempI < tempArr.length; tempI++) {
                // Columns index ghostDestroyPosition, which has 9 slots, so a line longer than 9
                // throws ArrayIndexOutOfBoundsException.
                selectActorType(tempArr[tempI], tempI, levelBlocks.size() - i - 1);
            }
        }
        // This runs after every actor is built, so ghosts have already received their counts. The
        // array starts zeroed, and this only clears it.
        for (int i = 0; i < 9; i++) {
            ghostDestroyPosition[i] = 0;
        }
    }

    //определяем тип BaseActor
    private void selectActorType(int selectActorType, int sizeX, int sizeY) {
        if (selectActorType == 1) {
            // Each code-1 cell takes the next value from the seeded generator, so adding a random
            // draw earlier in the build changes every later cube color. A colors value of 0 or
            // less throws IllegalArgumentException.
            genCubeActor(sizeX, sizeY, myRandom.nextInt(currentData.getColorsForLevel()));

        } else if (selectActorType == 2) {
            genEmptyActor(sizeX, sizeY, true);//Empty space

        } else if (selectActorType == 0) {
            // Counts code-0 cells per column. Because rows are built from sizeY 0 upward, a ghost
            // gets the number of code-0 cells below it in its column.
            genEmptyActor(sizeX, sizeY, false);//ghosts
            //a ghost not alone create 1 EmptyActor for that
            ghostDestroyPosition[sizeX] = ghostDestroyPosition[sizeX] + 1;

        } else if (selectActorType == 3) {
            genBubbleActor(sizeX, sizeY);

        } else if (selectActorType == 4) {
            genBoxActor(sizeX, sizeY);
        } else if (selectActorType == 6) {
            genRocketActor(sizeX, sizeY, true);
        } else if (selectActorType == 11) {
            genRocketActor(sizeX, sizeY, false);
        } else if (selectActorType == 7) {
            genBombActor(sizeX, sizeY);
        } else if (selectActorType == 8) {
            genWheelActor(sizeX, sizeY);
        } else if (selectActorType == 9) {
            genDiamondActor(sizeX, sizeY);
        } else if (selectActorType == 10) {
            genLampActor(sizeX, sizeY);
        } else if (selectActorType == 12) {
            genPlasmaBallActor(sizeX, sizeY);
        } else if (selectActorType == 13) {
            // Plane codes come in pairs, and the first of each pair is horizontal: 13/14 give
            // plane number 0, 25/26 give 2, 27/28 give 3, 29/30 give 4 and 31/32 give 1.
            genPlaneActor(sizeX, sizeY, 0, true, cubesAmountForPlane);
        } else if (selectActorType == 25) {
            genPlaneActor(sizeX, sizeY, 2, true, cubesAmountForPlane);
        } else if (selectActorType == 27) {
            genPlaneActor(sizeX, sizeY, 3, true, cubesAmountForPlane);
        } else if (selectActorType == 29) {
            genPlaneActor(sizeX, sizeY, 4, true, cubesAmountForPlane);
        } else if (selectActorType == 31) {
            genPlaneActor(sizeX, sizeY, 1, true, cubesAmountForPlane);
        } else if (selectActorType == 14) {
            genPlaneActor(sizeX, sizeY, 0, false, cubesAmountForPlane);
        } else if (selectActorType == 26) {
            genPlaneActor(sizeX, sizeY, 2, false, cubesAmountForPlane);
        } else if (selectActorType == 28) {
            genPlaneActor(sizeX, sizeY, 3, false, cubesAmountForPlane);
        } else if (selectActorType == 30) {
            genPlaneActor(sizeX, sizeY, 4, false, cubesAmountForPlane);
        } else if (selectActorType == 32) {
            genPlaneActor(sizeX, sizeY, 1, false, cubesAmountForPlane);
        } else if (selectActorType == 15) {
            // The color does not follow code order: 15 gives 0, 16 gives 1, 17 gives 3, 18 gives 2
            // and 19 gives 4.
            genColorBoxActor(sizeX, sizeY, 0);
        } else if (selectActorType == 17) {
            genColorBoxActor(sizeX, sizeY, 3);
        } else if (selectActorType == 18) {
            genColorBoxActor(sizeX, sizeY, 2);
        } else if (selectActorType == 16) {
            genColorBoxActor(sizeX, sizeY, 1);
        } else if (selectActorType == 19) {
            genColorBoxActor(sizeX, sizeY, 4);
        } else if (selectActorType == 5) {
            // Ghost directions: 5 gives 3, 20 gives 0, 21 gives 2 and 22 gives 4.
            genGhostActor(sizeX, sizeY, 3);
        } else if (selectActorType == 20) {
            genGhostActor(sizeX, sizeY, 0);
        } else if (selectActorType == 21) {
            genGhostActor(sizeX, sizeY, 2);
        } else if (selectActorType == 22) {
            genGhostActor(sizeX, sizeY, 4);
        }
    }

    private void genCubeActor(int sizeX, int sizeY, int neededColor) {
        CubeActor cubeActor = new CubeActor(myStage, sizeX, sizeY, neededColor, false);
        // For sizeY = 2 this is cubeFieldStartY + 3 * CUBE_DIAMETER + 2 * CUBE_DISTANCE, one
        // diameter above the cell's own offset.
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

    private void genEmptyActor(int sizeX, int sizeY, boolean active) {
        addActor(new EmptyActor(myStage, sizeX, sizeY, active));
    }

    private void genBoxActor(int sizeX, int sizeY) {
        addActor(new BoxActor(myStage, sizeX, sizeY));
    }

    private void genGhostActor(int sizeX, int sizeY, int direction) {
        addActor(new GhostActor(myStage, sizeX, sizeY, ghostDestroyPosition[sizeX], direction));
    }

    public void genRocketActor(int sizeX, int sizeY, boolean horizont) {
        addActor(new RocketActor(myStage, sizeX, sizeY, horizont));
    }

    public void genBombActor(int sizeX, int sizeY) {
        addActor(new BombActor(myStage, sizeX, sizeY));
    }

    public void genWheelActor(int sizeX, int sizeY) {
        // This generator is unseeded, so unlike cubes, a wheel's color differs between plays of
        // the same level.
        int randomColor = new Random().nextInt(currentData.getColorsForLevel());
        addActor(new WheelActor(myStage, sizeX, sizeY, randomColor));
    }

    public void genPlaneActor(int sizeX, int sizeY, int pastPlaneNumber, boolean horizont, int needCubes) {
        addActor(new PlaneActor(myStage, sizeX, sizeY, pastPlaneNumber, horizont, needCubes));
    }

    private void genColorBoxActor(int sizeX, int sizeY, int color) {
        addActor(new ColorBoxActor(myStage, sizeX, sizeY, color));
    }
}

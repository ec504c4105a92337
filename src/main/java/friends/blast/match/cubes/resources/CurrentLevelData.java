/*
 * Takes a one-time snapshot of the current level's settings: the constructor reads the level
 * number from Storage, has LevelParameters build that level's block list, then stores colors,
 * moves, goals, plane cube count, help and nightmare flags, field start height and room type in
 * final fields. Nothing refreshes the fields afterwards, so reading a different level needs a new
 * object.
 */
package friends.blast.match.cubes.resources;

import friends.blast.match.cubes.enums.ActorTypeForGoals;
import friends.blast.match.cubes.enums.TypesOfBackground;

import java.util.ArrayList;

public class CurrentLevelData {

    private final int currentLevelNumber;
    private final ArrayList<int[]> levelBlocks;
    private final int colorsForLevel;
    private final int movesForLevel;
    private final ActorTypeForGoals[] goalTypes;
    private final int[] goalAmounts;
    private final int cubesAmountForPlane;
    public final boolean haveToShowHelp;
    public final boolean isNightmare;
    public final float cubeFieldStartY;
    public final TypesOfBackground typeOfRoom;

    public CurrentLevelData() {
        Storage storage = Storage.getInstance();
        LevelParameters levelParameters = LevelParameters.getInstance();

        currentLevelNumber = storage.getCurrentLevel();
        // The getters that follow take no level number, so this call comes first and their results
        // are read after it.
        levelBlocks = levelParameters.createSettingsForLevel(currentLevelNumber);
        colorsForLevel = levelParameters.getColorsForLevel();
        movesForLevel = levelParameters.getMovesForLevel();
        goalTypes = levelParameters.getGoalTypesForLevel();
        goalAmounts = levelParameters.getGoalAmountForLevel();
        cubesAmountForPlane = levelParameters.getCubesAmountForPlane();
        haveToShowHelp = levelParameters.haveToShowHelp(currentLevelNumber);
        isNightmare = levelParameters.isNightmare();
        cubeFieldStartY = levelParameters.getStartPointY();
        typeOfRoom = levelParameters.typeOfRoom(currentLevelNumber);
    }

    public int getCurrentLevelNumber() {
        return currentLevelNumber;
    }

    /**
     * Returns the stored list itself, not a copy, as the array getters do, so changes made through
     * them show in this object.
     */
    public ArrayList<int[]> getLevelBlocks() {
        return levelBlocks;
    }

    public int[] getGoalAmounts() {
        return goalAmounts;
    }

    public ActorTypeForGoals[] getGoalTypes() {
        return goalTypes;
    }

    public int getMovesForLevel() {
        return movesForLevel;
    }

    public int getColorsForLevel() {
        return colorsForLevel;
    }

    public int getCubesAmountForPlane() {
        return cubesAmountForPlane;
    }

    public boolean isHaveToShowHelp() {
        return haveToShowHelp;
    }
}

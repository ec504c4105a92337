/*
 * Holds the game's current State in one static field, which starts at PLAY.
 */
package friends.blast.match.cubes;

import friends.blast.match.cubes.enums.State;

public class GameDate {

    public static State state = State.PLAY;

}

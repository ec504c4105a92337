/*
 * Two-value enum for PLAY and PAUSE; PLAY has ordinal 0.
 */
package friends.blast.match.cubes.enums;

public enum State {PLAY, PAUSE}

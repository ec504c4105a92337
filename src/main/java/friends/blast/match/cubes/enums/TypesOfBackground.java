/*
 * Four background kinds; Ordinary is declared first, so its ordinal is 0.
 */
package friends.blast.match.cubes.enums;

public enum TypesOfBackground {
    Ordinary,
    BlueRoom,
    PurpleRoom,
    WoodRoom

}

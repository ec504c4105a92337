/*
 * Lists ten chest prize kinds as enum constants, Weapon first.
 */
package friends.blast.match.cubes.enums;

public enum ChestPrizes {
    Weapon,
    Rocket,
    Bomb,
    Wheel,
    FiveCoins,
    TenCoins,
    Hammer,
    Gun,
    Magnet,
    Drill;
}

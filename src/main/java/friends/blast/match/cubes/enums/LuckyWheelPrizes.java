/*
 * Lists eight lucky wheel prizes; declaration order fixes each ordinal.
 */
package friends.blast.match.cubes.enums;

public enum LuckyWheelPrizes {

    Drill, TwentyCoins, Gun, FifteenCoins, Magnet, TenCoins, Hammer, FiveCoins;
}

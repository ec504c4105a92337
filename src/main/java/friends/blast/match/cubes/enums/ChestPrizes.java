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

    /**
     * Enum constructors are implicitly private; this one does no work, so the constants carry no
     * data.
     */
    ChestPrizes() {
    }
}

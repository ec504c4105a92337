/*
 * Holds every piece of on-screen text as public static string fields and fills them with either
 * English or Russian wording. A caller gets the shared object through getInstance and calls
 * loadText, which checks Atlases.getInstance().getRu() and runs one of the two language methods.
 * Both language methods assign every field, so the last one run decides every string, and calling
 * loadText again after the flag changes switches all text at once. Fields declared without an
 * initializer stay null until one of these methods runs, while the others start as empty strings.
 */
package friends.blast.match.cubes.resources;

/**
 * Only the instance reference is per-object state; the text itself lives in static fields, so the
 * values are shared by all code in the process whether or not an instance exists, and other
 * classes read them directly as MyText.someText.
 */
public class MyText {

    /*
     * use singleton design pattern
     */
    private static MyText instance;

    /**
     * Creates the object lazily on first call and returns the same one afterwards, until dispose
     * clears the reference. There is no locking, so the null check and the assignment are not
     * atomic when called from more than one thread.
     */
    public static MyText getInstance() {
        // A fresh object carries no text of its own; creating it does not load any strings, so
        // loadText still has to be called before the fields hold language text.
        if (instance == null) {
            instance = new MyText();
        }
        return instance;
    }

    /**
     * Chooses the language from the flag returned by Atlases.getRu(): true selects Russian,
     * anything else English. The Atlases singleton has to be ready to answer before this runs, and
     * the chosen method overwrites every field, so repeated calls are harmless.
     */
    public void loadText() {
        // The flag is read on each call rather than cached here, so calling loadText after the
        // flag changes reloads all text in the new language.
        if (Atlases.getInstance().getRu()) {
            useRussianText();
        } else {
            useEnglishText();
        }
    }

    /**
     * Most fields start as empty strings, so reading them before loadText yields no visible text;
     * the fields without an initializer, such as extraMovesNumberText, goalsText and the bundle
     * names, are null until then and would print as "null" if concatenated.
     */
    public static String levelText = "";
    public static String winText = "";
    public static String okText = "";
    public static String movesText = "";
    public static String exitText = "";
    public static String hardText = "";
    public static String extremeText = "";
    public static String outOfMovesText = "";
    public static String keepPlayingText = "";
    public static String threeFreeMovesText = "";
    /**
     * No initializer, so this is null until a language method runs; code that reads it early gets
     * null rather than an empty string.
     */
    public static String extraMovesNumberText;
    public static String extraMovesText = "";
    public static String failedText = "";
    public static String giftText = "";
    public static String refillText = "";
    public static String collectText = "";
    public static String goalText = "";
    public static String goalsText;
    public static String chooseBoosterText = "";
    public static String haveBoosterText = "";
    public static String goalReachedText = "";
    public static String hintHammerTextOne = "";
    public static String bonusHammerText = "";
    public static String hintHammerTextTwo = "";
    public static String hintGunTextOne = "";
    public static String hintGunTextTwo = "";
    public static String hintMagnetTextOne = "";
    public static String hintMagnetTextTwo = "";
    public static String bonusMagnetText = "";
    public static String hintDrillTextOne = "";
    public static String hintDrillTextTwo = "";
    public static String loseText1 = "";
    public static String loseText2 = "";
    public static String scoreText = "";
    public static String outOfLivesText = "";
    public static String useFreeLivesText = "";
    public static String getCoinText = "";
    public static String getCoinText2;
    public static String settingsText = "";
    public static String addHammerText = "";
    public static String addGunText = "";
    public static String addMagnetText = "";
    public static String addDrillText = "";

    public static String rateTextOne = "";
    public static String yesButtonText = "";
    public static String noButtonText = "";

    public static String rateTextTwo = "";
    public static String rateButtonText = "";
    public static String closeButtonText = "";

    public static String rateTextThree = "";
    public static String noThanksButtonText;
    public static String feedBackButtonText;
    public static String fullLivesText;
    public static String shopText;
    public static String tapToContinueText = "";

    public static String starterBundle;
    public static String xLetter;
    public static String buyText;
    public static String cubeBundle;
    public static String adventureBundle;
    public static String proBundle;
    public static String hLetter;

    public static String twoOrMoreText;
    public static String rocketHelpText;
    public static String bombHelpText;
    public static String wheelHelpText;
    public static String dragonHelpText;
    public static String bubbleHelpText;
    public static String boxHelpText;
    public static String diamondHelpText;
    public static String bulbHelpText;
    public static String colorBoxHelpText;
    public static String planeHelpText;
    public static String plasmaBallHelpText;

    public static String livesAmountText;
    public static String luckyWheelText;
    public static String spinText;
    public static String watchVideoText;
    public static String bestPrizeText;
    public static String pickYourGiftText;

    public static String doneText;
    public static String removeAdsText;
    public static String rewardText;
    public static String playText;
    public static String skipText;
    public static String nightmareHelpText;
    public static String hurryUpText;

    public static String claim;
    public static String claimX;
    public static String continueText;

    /**
     * Assigns the English wording to every field. Several values carry deliberate spacing or line
     * breaks that callers depend on when they build labels, so changing the strings can change
     * layout.
     */
    public void useEnglishText() {
        // The trailing space lets a number be appended directly, for example "LEVEL " + 12 gives
        // "LEVEL 12".
        levelText = "LEVEL ";
        winText = "CLEARED!";
        okText = "OK ";
        movesText = "MOVES";
        exitText = "QUIT GAME?";
        hardText = "HARD";
        extremeText = "EXTREME";
        outOfMovesText = "OUT OF MOVES";
        keepPlayingText = "KEEP PLAYING";
        threeFreeMovesText = "+3 MOVES AD";
        // The embedded newline splits the label across two lines, "+5" above "MOVES".
        extraMovesNumberText = "+5\nMOVES";
        extraMovesText = "GET +5 EXTRA MOVES!";
        failedText = "LEVEL FAILED";
        giftText = "YOUR GIFT!";
        collectText = "COLLECT";
        goalText = "GOAL";
        chooseBoosterText = "Choose a booster:";
        haveBoosterText = "Your boosters:";
        goalReachedText = "GOAL REACHED";
        hintHammerTextOne = "Use hammer to destroy";
        bonusHammerText = "Hammer removes";
        hintHammerTextTwo = "any element on field";
        hintGunTextOne = "Clear the whole";
        hintGunTextTwo = "row with ray gun";
        hintMagnetTextOne = "Tap any cube to remove";
        bonusMagnetText = "Magnet removes";
        hintMagnetTextTwo = "all cubes of the same color";
        hintDrillTextOne = "Clear the whole";
        hintDrillTextTwo = "column with drill";
        loseText1 = "If you quit now you will";
        loseText2 = "lose these:";
        scoreText = "SCORE:";
        outOfLivesText = "Out of lives";
        useFreeLivesText = "      +1 life AD";
        refillText = "REFILL";
        // getCoinText and getCoinText2 bracket a number: "Get " + 50 + " coins " gives "Get 50
        // coins ". The space at the end of each piece keeps the parts from running together.
        getCoinText = "Get ";
        getCoinText2 = " coins ";
        settingsText = "Settings";
        addHammerText = "Hammer";
        addGunText = "Ray Gun";
        addMagnetText = "Magnet";
        addDrillText = "Drill";
        rateTextOne = "Enjoy using this app?";
        yesButtonText = "YES!";
        noButtonText = "NOT REALLY";
        rateTextTwo = "We worked really hard on it. You can make us so happy if you rate it 5 stars! Thank you :)";
        rateButtonText = "RATE 5 STARS";
        closeButtonText = "CLOSE";
        rateTextThree = "Would you mind giving us some feedback so that we can do better for you?";
        noThanksButtonText = "NO, THANKS";
        feedBackButtonText = "FEEDBACK";
        fullLivesText = "FULL";
        shopText = "SHOP";
        tapToContinueText = "Tap to continue";
        starterBundle = "STARTER BUNDLE";
        cubeBundle = "CUBE BUNDLE";
        adventureBundle = "ADVENTURE BUNDLE";
        proBundle = "PRO BUNDLE";
        xLetter = "x ";
        hLetter = "h";
        buyText = "BUY";
        // Help texts use \n for manual line breaks, so each line's width is set here rather than
        // by wrapping; a longer translation may need its breaks moved.
        twoOrMoreText = "Tap on 2 or more color matched\ncubes to collect them!";
        goalsText = "Complete this goals to win\nthe level!";
        rocketHelpText = "Match 5 cubes\nto create a Rocket!";
        bombHelpText = "Match 7 cubes\nto create a Bomb!";
        wheelHelpText = "Match 9 cubes\nto create\na Color destroyer!";
        dragonHelpText = "Collect Dragons by bringing\nthem to the bottom!";
        bubbleHelpText = "Create a match next to\na Bubble to pop it!";
        boxHelpText = "Create a match next to\na Box to clear it!";
        diamondHelpText = "Create a match next to\na Diamond to collect it!";
        bulbHelpText = "Create a match TWICE next to\na Bulb to clear it!";
        colorBoxHelpText = "Create a match of the same color\nnext to a color box to clear it!";
        planeHelpText = "Collect cubes of the same color\nas the plane to make it fly!";
        plasmaBallHelpText = "Create a match TWICE next to\na Plasma Ball to clear it!";
        livesAmountText = "Your lives: ";
        luckyWheelText = "LUCKY WHEEL";
        spinText = "Spin";
        watchVideoText = "Video AD";
        bestPrizeText = "Best prize:";
        pickYourGiftText = "Pick your gift!";
        doneText = "DONE";
        removeAdsText = "NO ADS + bonuses!";
        rewardText = "REWARD";
        playText = "PLAY";
        skipText = "SKIP";
        nightmareHelpText = "Rescue the Dragon\nby breaking all goals\nbefore the time runs out!";
        hurryUpText = "HURRY UP!";

        claimX = "Claim x";
        claim = "Claim";
        continueText = "Continue";
    }

    /**
     * Assigns the Russian wording to the same set of fields as useEnglishText, so switching
     * language never leaves a field holding text from the other language. The statement order
     * differs from the English method in a few places, such as feedBackButtonText before
     * noThanksButtonText, which has no effect because each line only assigns one field.
     */
    public void useRussianText() {
        // Keeps the same trailing space as the English value, so the same concatenation with a
        // level number works in both languages.
        levelText = "УРОВЕНЬ ";
        winText = "ПОБЕДА!";
        okText = "ОК ";
        movesText = "ХОДЫ";
        exitText = "ПОКИНУТЬ ИГРУ?";
        hardText = "СЛОЖНЫЙ";
        extremeText = "ЭКСТРИМ";
        outOfMovesText = "НЕТ ХОДОВ";
        keepPlayingText = "ПРОДОЛЖИТЬ";
        threeFreeMovesText = "+3 ХОДА";
        extraMovesNumberText = "+5\nХОДОВ";
        extraMovesText = "ПОЛУЧИ +5 ХОДОВ!";
        failedText = "ПОВТОРИТЬ";
        giftText = "ТВОЙ ПОДАРОК!";
        collectText = "ЗАБРАТЬ";
        goalText = "ЦЕЛЬ";
        chooseBoosterText = "Выбери бустер:";
        haveBoosterText = "Твои бустеры:";
        goalReachedText = "Цель достигнута!";
        hintHammerTextOne = "Молоток разбивает";
        bonusHammerText = "Молоток разбивает";
        hintHammerTextTwo = "любой элемент на поле";
        hintGunTextOne = "Очисти целый ряд";
        hintGunTextTwo = "с помощью бластера";
        hintMagnetTextOne = "Выбери кубик, чтобы удалить";
        bonusMagnetText = "Магнит удаляет";
        hintMagnetTextTwo = "все кубики одного цвета";
        hintDrillTextOne = "Очисти целую колонку";
        hintDrillTextTwo = " с помощью дрели";
        loseText1 = "Если выйдешь сейчас, ";
        loseText2 = "потеряешь :";
        scoreText = "ОЧКИ:";
        outOfLivesText = "Нет жизней";
        useFreeLivesText = "       +1 жизнь";
        refillText = "КУПИТЬ";
        getCoinText = "Получить ";
        getCoinText2 = " монет";
        settingsText = "Настройки";
        addHammerText = "Молоток";
        addGunText = "Бластер";
        addMagnetText = "Магнит";
        addDrillText = "Дрель";
        rateTextOne = "Вам нравится игра? ";
        yesButtonText = "ДА !";
        noButtonText = "НЕ ОЧЕНЬ";
        rateTextTwo = "Мы усердно работали над этой игрой. Вы можете нас порадовать, поставив 5 звезд! Спасибо :)";
        rateButtonText = "5 ЗВЕЗД!";
        closeButtonText = "ЗАКРЫТЬ";
        rateTextThree = "Поделитесь своим мнением, чтобы мы могли стать лучше!";
        feedBackButtonText = "НАПИСАТЬ";
        noThanksButtonText = "Нет,спасибо";
        fullLivesText = "мах";
        shopText = "МАГАЗИН";
        tapToContinueText = "Нажми, чтобы продолжить";
        starterBundle = "САМЫЙ ПОПУЛЯРНЫЙ";
        xLetter = "х ";
        hLetter = "ч";
        buyText = "КУПИТЬ";
        cubeBundle = "СУПЕР НАБОР";
        adventureBundle = "ЭКСТРИМ НАБОР";
        proBundle = "ПРОФИ НАБОР";
        twoOrMoreText = "Лопни 2 или более кубиков\nодного цвета,\nчтобы собрать их!";
        goalsText = "Собери эти цели для\nпрохождения уровня!";
        rocketHelpText = "Собери 5 кубиков,\nчтобы сделать Ракету!";
        bombHelpText = "Собери 7 кубиков,\nчтобы сделать бомбу!";
        wheelHelpText = "Собери 9 кубиков,\nчтобы сделать цветной круг!";
        dragonHelpText = "Собирай дракончиков\nспуская их вниз!";
        bubbleHelpText = "Сделай группу кубиков рядом\nс пузырем, чтобы лопнуть его!";
        boxHelpText = "Сделай группу кубиков рядом\nс коробкой, чтобы сломать ее!";
        diamondHelpText = "Сделай группу кубиков рядом\nс кристаллом, чтобы собрать его!";
        bulbHelpText = "Сделай группу 2 раза рядом с\nлампочкой, чтобы лопнуть ее!";
        colorBoxHelpText = "Сделай группу кубиков одного цвета\nс коробкой, чтобы сломать ее!";
        planeHelpText = "Сделай группу кубиков одного цвета\nс самолетом, чтобы он взлетел!";
        plasmaBallHelpText = "Сделай группу 2 раза рядом с\nплазменным шаром,\nчтобы взорвать его!";
        livesAmountText = "Твои жизни: ";
        luckyWheelText = "КОЛЕСО ФОРТУНЫ";
        spinText = "Вращать";
        watchVideoText = "Видео";
        bestPrizeText = "Лучший приз:";
        pickYourGiftText = "Выбери подарок!";
        doneText = "ПРИЗ";
        removeAdsText = "БЕЗ РЕКЛАМЫ + бонусы!";
        rewardText = "НАГРАДА";
        playText = "ИГРАТЬ";
        skipText = "ОТМЕНА";
        nightmareHelpText = "Спаси дракончика,\nразбив все цели до того,\nкак закончится время!";
        hurryUpText = "ПОТОРОПИСЬ!";

        claimX = "Получить х";
        claim = "Получить";
        continueText = "Продолжить";
    }

    /**
     * Clears only the singleton reference; the static text fields keep their current values, and
     * the next getInstance call creates a new object without reloading any text.
     */
    public void dispose() {
        // After this, getInstance returns a different object than before, so code holding the old
        // reference still works against the same static fields but no longer shares identity with
        // the new instance.
        instance = null;
    }
}

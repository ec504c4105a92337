/*
 * Keeps the player's progress, boosters, lives, coins and sound settings in one shared instance
 * and saves them in the libGDX Preferences store "MyPreference". loadSettings opens the store and
 * replaces the field defaults with whatever was saved. Setters change only memory until savePrefs
 * writes every field back and flushes. Setting the life restoration start also passes a
 * notification time to Platform. findDifficulty maps a level number to a difficulty constant using
 * two fixed level lists.
 */
package friends.blast.match.cubes.resources;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.utils.Array;

import friends.blast.match.cubes.Platform;

public class Storage {

    /*
        Vars declaration begin
     */

    private static Storage self;

    /**
     * Stays null until initPrefs runs, and dispose sets it back to null; flushStorage skips
     * flushing while it is null.
     */
    private Preferences myPreferences; //get save preferences

    /**
     * The field initializers below are the values for a first run, kept whenever getPrefs finds no
     * saved key for them.
     */
    private int currentLevel = 1;
    private boolean musicOn = true;
    private boolean soundOn = true;
    private boolean isRated = false;

    private int amountRocket = 3;
    private int amountBomb = 3;
    private int amountWheel = 3;
    private int amountHammer = 3;
    private int amountGun = 3;
    private int amountMagnet = 3;
    private int amountDrill = 3;

    private int amountLives = Const.MAX_LIFE_AMOUNT;

    private int amountCoins = 20;
    /**
     * Saved and loaded together with the two start times below, in the group keyed by
     * "startLifeRestorationTime".
     */
    private int infiniteLivesTime = 0;
    /**
     * Zero means no restoration is running; setStartLifeRestorationTime then sends 0 to Platform
     * instead of a future time.
     */
    private long startLifeRestorationTime = 0;
    private long startInfiniteLivesTime = 0;

    private boolean freeSpinUsed = false;

    private int pickedStars = 0;

    /**
     * Saved and read together with nightmareVariant, in the group keyed by "nightmareVariant".
     */
    private boolean nightmareVariantWasSet = false;
    private int nightmareVariant = 0;

    //Whether the current level is being played on its first attempt
    private boolean currentLevelFirstAttempt = true;

    /**
     * Levels that findDifficulty reports as HARD_DIFFICULTY; this list is checked before
     * extremeLevels, so a level in both would count as hard.
     */
    private final Array<Integer> hardLevels = new Array() {{

        add(10);
        add(15);
        add(19);

        add(26);

        add(39);

        add(43);

        add(46);
        add(55);
        add(55);

        add(60);

        add(69);

        add(74);

        add(80);

    }};

    /**
     * Levels that findDifficulty reports as EXTREME_DIFFICULTY, unless they also appear in
     * hardLevels.
     */
    private final Array<Integer> extremeLevels = new Array() {{

        add(29);

        add(33);

        add(50);

        add(64);

        add(79);

    }};

    /**
     Vars declaration end
     */

    //Singleton realization. Supposed to be used as static
    //Only instance of class! Call by Storage.getInstance()
    public static Storage getInstance() {
        // The first call creates the instance and later calls return that same object, so every
        // caller shares the same values.
        if (self == null) {
            self = new Storage();
        }
        return self;
    }

    /**
     * Singleton should be a pure class
     */
    private Storage() {
    }

    //Need to call this to setup preferences
    public void loadSettings() {
        // initPrefs must run first because getPrefs reads through myPreferences without a null
        // check.
        initPrefs();
        getPrefs();
    }

    /**
     * The store is opened only once; after dispose, the next initPrefs call opens it again.
     */
    private void initPrefs() {
        if (myPreferences == null)
            myPreferences = Gdx.app.getPreferences("MyPreference");//Create, get or load preference
    }

    /**
     * Values are read in groups, each guarded by one key. savePrefs always writes every key, so a
     * store that holds the guard key also holds the rest of its group.
     */
    private void getPrefs() {
        //Only read values that were saved before, otherwise keep defaults
        if (myPreferences.contains("currentLevel")) {
            // Presence of "currentLevel" is taken to mean that the progress, settings, booster,
            // lives and coins keys were all written by the same save.
            currentLevel = myPreferences.getInteger("currentLevel");
            isRated = myPreferences.getBoolean("isRated");
            musicOn = myPreferences.getBoolean("musicOn");
            soundOn = myPreferences.getBoolean("soundOn");

            amountRocket = myPreferences.getInteger("amountRocket");
            amountBomb = myPreferences.getInteger("amountBomb");
            amountWheel = myPreferences.getInteger("amountWheel");

            amountHammer = myPreferences.getInteger("amountHammer");
            amountGun = myPreferences.getInteger("amountGun");
            amountMagnet = myPreferences.getInteger("amountMagnet");
            amountDrill = myPreferences.getInteger("amountDrill");

            amountLives = myPreferences.getInteger("amountLives");

            amountCoins = myPreferences.getInteger("amountCoins");

        }
        // A store without this key keeps all three timer fields at their defaults, 0 and 0 and 0.
        if (myPreferences.contains("startLifeRestorationTime")) {

            startLifeRestorationTime = myPreferences.getLong("startLifeRestorationTime");
            startInfiniteLivesTime = myPreferences.getLong("startInfiniteLivesTime");

            infiniteLivesTime = myPreferences.getInteger("infiniteLivesTime");
        }

        if (myPreferences.contains("freeSpinUsed")) {
            freeSpinUsed = myPreferences.getBoolean("freeSpinUsed");
        }

        if (myPreferences.contains("pickedStars")) {
            pickedStars = myPreferences.getInteger("pickedStars");
        }
        // The variant and its was-set flag always move together, so an unset variant stays 0 with
        // the flag false.
        if (myPreferences.contains("nightmareVariant")) {
            nightmareVariant = myPreferences.getInteger("nightmareVariant");
            nightmareVariantWasSet = myPreferences.getBoolean("nightmareVariantWasSet");
        }
        if (myPreferences.contains("currentLevelFirstAttempt")) {
            currentLevelFirstAttempt = myPreferences.getBoolean("currentLevelFirstAttempt");
        }
    }

    /**
     * initPrefs lets saving work even if loadSettings was never called or dispose cleared the
     * store.
     */
    public void savePrefs() {
        initPrefs();

        // Each key matches the one getPrefs reads; renaming a key here without renaming it there
        // loses that value on the next load.
        myPreferences.putInteger("currentLevel", currentLevel);
        myPreferences.putBoolean("isRated", isRated);
        myPreferences.putBoolean("musicOn", musicOn);
        myPreferences.putBoolean("soundOn", soundOn);

        myPreferences.putInteger("amountRocket", amountRocket);
        myPreferences.putInteger("amountBomb", amountBomb);
        myPreferences.putInteger("amountWheel", amountWheel);
        myPreferences.putInteger("amountHammer", amountHammer);
        myPreferences.putInteger("amountGun", amountGun);
        myPreferences.putInteger("amountMagnet", amountMagnet);
        myPreferences.putInteger("amountDrill", amountDrill);

        myPreferences.putInteger("amountLives", amountLives);

        myPreferences.putInteger("amountCoins", amountCoins);
        myPreferences.putInteger("infiniteLivesTime", infiniteLivesTime);

        myPreferences.putLong("startLifeRestorationTime", startLifeRestorationTime);
        myPreferences.putLong("startInfiniteLivesTime", startInfiniteLivesTime);

        myPreferences.putBoolean("freeSpinUsed", freeSpinUsed);

        myPreferences.putInteger("pickedStars", pickedStars);
        myPreferences.putInteger("nightmareVariant", nightmareVariant);
        myPreferences.putBoolean("nightmareVariantWasSet", nightmareVariantWasSet);
        myPreferences.putBoolean("currentLevelFirstAttempt", currentLevelFirstAttempt);

        // Without the flush, the put calls stay in memory and are not saved to storage.
        flushStorage();
    }

    public void flushStorage() {
        //call flush or make changes don't work
        if (myPreferences != null) {
            // Setters alone never reach this; callers must use savePrefs, or write to the store
            // and then flush, to make changes persist.
            myPreferences.flush();
        }
    }

    public boolean isNightmareVariantWasSet() {
        return nightmareVariantWasSet;
    }

    public void setNightmareVariantWasSet(boolean nightmareVariantWasSet) {
        this.nightmareVariantWasSet = nightmareVariantWasSet;
    }

    public int getNightmareVariant() {
        return nightmareVariant;
    }

    public void setNightmareVariant(int nightmareVariant) {
        this.nightmareVariant = nightmareVariant;
    }

    public int getPickedStars() {
        return pickedStars;
    }

    public void setPickedStars(int star) {
        this.pickedStars = star;
    }

    public boolean isRated() {
        return isRated;
    }

    public void setRated(boolean rated) {
        isRated = rated;
    }

    public int getCurrentLevel() {
        return currentLevel;
    }

    public boolean isMusicOn() {
        return musicOn;
    }

    public void setMusicOn(boolean musicOn) {
        this.musicOn = musicOn;
    }

    public boolean isSoundOn() {
        return soundOn;
    }

    public void setSoundOn(boolean soundOn) {
        this.soundOn = soundOn;
    }

    public int getAmountCoins() {
        return amountCoins;
    }

    public void setAmountCoins(int amountCoins) {
        this.amountCoins = amountCoins;
    }

    public int getAmountLives() {
        return amountLives;
    }

    public void setAmountLives(int amountLives) {
        this.amountLives = amountLives;
    }

    public void setCurrentLevel(int currentLevel) {
        this.currentLevel = currentLevel;
    }

    public int getAmountRocket() {
        return amountRocket;
    }

    public void setAmountRocket(int amountRocket) {
        this.amountRocket = amountRocket;
    }

    public int getAmountBomb() {
        return amountBomb;
    }

    public void setAmountBomb(int amountBomb) {
        this.amountBomb = amountBomb;
    }

    public int getAmountWheel() {
        return amountWheel;
    }

    public void setAmountWheel(int amountWheel) {
        this.amountWheel = amountWheel;
    }

    public int getAmountHammer() {
        return amountHammer;
    }

    public void setAmountHammer(int amountHammer) {
        this.amountHammer = amountHammer;
    }

    public int getAmountGun() {
        return amountGun;
    }

    public void setAmountGun(int amountGun) {
        this.amountGun = amountGun;
    }

    public int getAmountMagnet() {
        return amountMagnet;
    }

    public void setAmountMagnet(int amountMagnet) {
        this.amountMagnet = amountMagnet;
    }

    public int getAmountDrill() {
        return amountDrill;
    }

    public void setAmountDrill(int amountDrill) {
        this.amountDrill = amountDrill;
    }

    public void setInfiniteLivesTime(int infiniteLivesTime) {

        this.infiniteLivesTime = infiniteLivesTime;
    }

    public int getInfiniteLivesTime() {
        return infiniteLivesTime;
    }

    public long getStartInfiniteLivesTime() {
        return startInfiniteLivesTime;
    }

    public void setStartInfiniteLivesTime(long startInfiniteLivesTime) {
        this.startInfiniteLivesTime = startInfiniteLivesTime;
    }

    public long getStartLifeRestorationTime() {
        return startLifeRestorationTime;
    }

    public void setStartLifeRestorationTime(long startLifeRestorationTime) {

        // Example: with a start of 1000, timeToSave becomes 1000 + LIFE_RESTORE_INTERVAL; a start
        // of 0 or less keeps timeToSave at 0.
        long timeToSave = 0;
        //notify when one life is restored, 30 minutes after the start
        if (startLifeRestorationTime > 0)
            timeToSave = startLifeRestorationTime + Const.LIFE_RESTORE_INTERVAL;

        // Platform is told before the field changes, on every call, including when the start is
        // reset to 0.
        Platform.getInstance().setupLifeNotifyRestorationTime(timeToSave);

        // Only the start time is kept here; the notification time sent to Platform is not saved.
        this.startLifeRestorationTime = startLifeRestorationTime;


    }

    public boolean isFreeSpinUsed() {
        return freeSpinUsed;
    }

    public void setFreeSpinUsed(boolean freeSpinUsed) {
        this.freeSpinUsed = freeSpinUsed;
    }

    /**
     * The parameter hides the field of the same name, so the result depends only on the argument,
     * not on the stored level.
     */
    public int findDifficulty(int currentLevel) {

        boolean isInHardLevels = hardLevels.contains(currentLevel, true);
        boolean isInExtremeLevels = extremeLevels.contains(currentLevel, true);

        // Any level in neither list falls through to NORMAL_DIFFICULTY. For example 29 gives
        // extreme, 10 gives hard and 11 gives normal.
        int difficulty = Const.NORMAL_DIFFICULTY;
        if (isInHardLevels)
            difficulty = Const.HARD_DIFFICULTY;
        else if (isInExtremeLevels)
            difficulty = Const.EXTREME_DIFFICULTY;

        return difficulty;


    }

    public boolean isCurrentLevelFirstAttempt() {
        return currentLevelFirstAttempt;
    }

    public void setCurrentLevelFirstAttempt(boolean isLevelOnFirstAttempt) {
        this.currentLevelFirstAttempt = isLevelOnFirstAttempt;
    }

    /**
     * Only drops the Preferences reference and does not flush, so unsaved changes need savePrefs
     * before this call; the values in memory stay on the instance.
     */
    public void dispose() {

        myPreferences = null;

    }
}

/*
 * Presses the game's dialogs through their buttons and checks what each changes: which GameDialog
 * is shown, the Storage amounts of coins, lives, boosters and stars, and the saved preferences.
 * Each test seeds the save with savedGame, sometimes overriding one key afterwards, launches, then
 * taps pictures or texts and waits after each tap. Some dialogs are opened straight through
 * myGui's create methods or launcher calls, to reach running out of moves, winning or rating
 * without playing a level through. Amounts are checked against the seeded start, e.g. 500 coins
 * after playLevel.
 */
package friends.blast.match.cubes.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;

import friends.blast.match.cubes.GameTest;
import friends.blast.match.cubes.actors.BonusActor;
import friends.blast.match.cubes.actors.ShopItem;
import friends.blast.match.cubes.actors.actorsForSpine.ChestActor;
import friends.blast.match.cubes.resources.Storage;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import robohost.Phone;

/** Every screen's buttons, pressed as a player would, from the start through AndroidLauncher. */
public class DialogsTest extends GameTest {

    /**
     * Keeps the launched phone in the shared field so the base class closes it after the test.
     */
    private Phone launchAt(int level, int coins, int lives) {
        savedGame(level, coins, lives);
        phone = Phone.launch();
        return phone;
    }

    /**
     * Waits 0.7 s after each tap so the next check sees the dialog's new state.
     */
    private void press(String picture) {
        phone.tapPicture(picture);
        phone.waitSeconds(0.7);
    }

    private void pressText(String text) {
        phone.tapText(text);
        phone.waitSeconds(0.7);
    }

    @Test
    public void theLevelMapsButtonsOpenTheirDialogsAndCloseBackToIt() {
        launchAt(3, 100, 6);
        press("coinBar");
        assertNotNull(shown(ShopMenu.class));
        press("buttonClose");
        assertNull(shown(ShopMenu.class));
        press("lifeBar");
        assertNotNull(shown(AddLivesMenu.class));
        press("buttonClose");
        press("buttonSettings");
        assertNotNull(shown(SettingsMenu.class));
        press("buttonClose");
        press("iconLuckyWheel");
        assertNotNull(shown(LuckySpinMenu.class));
        press("buttonClose");
        press("iconChest"); // fewer than 10 stars: nothing
        assertNull(shown(ChestMenu.class));
        // The level map stays under the dialogs the whole time.
        assertNotNull(shown(LevelMenu.class));
    }

    @Test
    public void soundAndMusicSwitchesChangeTheirIconAndAreKept() {
        launchAt(3, 100, 6);
        press("buttonSettings");
        // Each switch swaps its picture to the Off one and turns the setting off in Storage and in
        // the saved preferences.
        press("buttonSoundOn");
        assertFalse(phone.findPicture("buttonSoundOff").isEmpty());
        press("buttonMusicOn");
        assertFalse(phone.findPicture("buttonMusicOff").isEmpty());
        assertFalse(Storage.getInstance().isSoundOn());
        assertFalse(Storage.getInstance().isMusicOn());
        assertFalse(RuntimeEnvironment.getApplication().getSharedPreferences("MyPreference", Context.MODE_PRIVATE)
                .getBoolean("soundOn", true));
    }

    @Test
    public void withoutLivesPlayOpensAddLivesWhichRefillsForCoinsOrGivesOneForAVideo() {
        // With no lives, play opens AddLivesMenu instead of the level.
        launchAt(3, 100, 0);
        pressText("LEVEL 3");
        press("buttonPlay");
        assertNotNull(shown(AddLivesMenu.class));
        // A refill costs 30 coins, 100 down to 70, and restores the full 6 lives.
        pressText("REFILL");
        assertEquals(6, Storage.getInstance().getAmountLives());
        assertEquals(70, Storage.getInstance().getAmountCoins());
        assertNotNull(shown(BeforeLevelMenu.class)); // back to the dialog that opened it

        phone.close();
        launchAt(3, 10, 2);
        press("lifeBar");
        // A video gives one life: 2 becomes 3.
        pressText("+1 life AD");
        assertEquals(3, Storage.getInstance().getAmountLives());
        pressText("REFILL"); // 10 coins are not enough: the shop
        assertNotNull(shown(ShopMenu.class));
    }

    @Test
    public void theShopListsTenItemsWhoseStoreSheetClosesUnpaidAndAPurchaseGrantsItsContents() {
        launchAt(3, 100, 2);
        press("coinBar");
        List<ShopItem> items = new ArrayList<>();
        for (Actor actor : phone.game.myGui.getRoot().getChildren()) {
            if (actor instanceof ShopMenu) collect((ShopMenu) actor, ShopItem.class, items);
        }
        // Items are collected from the ShopMenu and every group inside it, so nested rows count as
        // well.
        assertEquals(10, items.size());
        assertFalse(phone.findText("24,99 ").isEmpty()); // the giant pack's "24,99\u00a0USD" from the store
        press("buttonGreen"); // a buy button: the store stand-in answers unpaid
        assertEquals(100, Storage.getInstance().getAmountCoins());

        // The bundle adds 250 coins (100 to 350), one hammer and one wheel (3 to 4 each), fills
        // lives from 2 to 6 and sets the infinite lives time to 6.
        phone.activity.afterBuyItem("cube_bundle"); // behind the store's check
        Storage storage = Storage.getInstance();
        assertEquals(350, storage.getAmountCoins());
        assertEquals(4, storage.getAmountHammer());
        assertEquals(4, storage.getAmountWheel());
        assertEquals(6, storage.getAmountLives());
        assertEquals(6, storage.getInfiniteLivesTime());
    }

    @Test
    public void aBoosterAtZeroOpensAddBoosterWhichSellsOneForCoins() {
        savedGame(21, 100, 6);
        // The hammer is zeroed after savedGame gives every booster 3, so only the hammer is empty.
        RuntimeEnvironment.getApplication().getSharedPreferences("MyPreference", Context.MODE_PRIVATE)
                .edit().putInt("amountHammer", 0).commit();
        phone = Phone.launch();
        pressText("LEVEL 21");
        press("buttonPlay");
        phone.waitSeconds(1);
        Vector2 at = Phone.centre(leftBooster(GameMenu.class)); // the hammer
        phone.tap(at.x, at.y);
        phone.waitSeconds(0.7);
        assertNotNull(shown(AddBonusMenu.class));
        press("buttonGreen");
        // One hammer costs 70 coins, 100 down to 30, and the dialog closes after the sale.
        assertEquals(1, Storage.getInstance().getAmountHammer());
        assertEquals(30, Storage.getInstance().getAmountCoins());
        assertNull(shown(AddBonusMenu.class));
    }

    @Test
    public void backInALevelAsksToExitWhichCostsALifeOrPlaysOn() {
        playLevel(3);
        phone.back();
        phone.waitSeconds(0.5);
        assertNotNull(shown(ExitMenu.class));
        // Playing on costs nothing: lives stay at 6.
        press("buttonPlay");
        assertNull(shown(ExitMenu.class));
        assertEquals(6, Storage.getInstance().getAmountLives());
        phone.back();
        phone.waitSeconds(0.5);
        // Leaving through the exit dialog costs one life, 6 to 5, and returns to the level map.
        press("buttonExit");
        assertEquals(5, Storage.getInstance().getAmountLives());
        assertNotNull(shown(LevelMenu.class));
    }

    @Test
    public void outOfMovesBuysFiveMovesOrGivesUpALifeIntoLevelFailed() {
        playLevel(3);
        phone.game.myGui.createOutOfMovesMenu(); // as the field does when no move is left
        phone.waitSeconds(0.7);
        // Five extra moves cost 70 coins: 500 from playLevel down to 430.
        pressText("KEEP PLAYING");
        assertEquals(5, moves());
        assertEquals(430, Storage.getInstance().getAmountCoins());

        phone.game.myGui.createOutOfMovesMenu();
        phone.waitSeconds(0.7);
        // The video grants 3 moves instead of 5.
        pressText("+3 MOVES AD");
        assertEquals(3, moves());

        phone.game.myGui.createOutOfMovesMenu();
        phone.waitSeconds(0.7);
        // Giving up costs one life and opens the failed dialog.
        press("buttonCloseRound");
        assertEquals(5, Storage.getInstance().getAmountLives());
        assertNotNull(shown(LevelFailedMenu.class));
        // The old field's world is kept to check that a repeat clears it.
        com.badlogic.gdx.physics.box2d.World lastField = phone.game.myStage.world;
        press("buttonRepeat");
        assertNotNull(shown(GameMenu.class));
        assertEquals(1, lastField.getBodyCount()); // the last field's pieces are all gone; its frame stays
        // Operator precedence gives 20 + (3 % 5) * 2 = 20 + 6 = 26 moves for level 3.
        assertEquals(20 + 3 % 5 * 2, moves());
    }

    @Test
    public void theRateDialogLeadsToTheStoreOrToFeedback() {
        launchAt(3, 100, 6);
        phone.game.myGui.createRateMenu(); // as the win dialog does at level 6
        phone.waitSeconds(0.7);
        pressText("YES!");
        // Rating starts the store activity and marks the game as rated.
        pressText("RATE 5 STARS");
        assertNotNull(org.robolectric.Shadows.shadowOf(phone.activity).getNextStartedActivity());
        assertTrue(Storage.getInstance().isRated());

        phone.game.myGui.createRateMenu();
        phone.waitSeconds(0.7);
        // A negative answer leads to the feedback offer, which NO, THANKS closes.
        pressText("NOT REALLY");
        assertFalse(phone.findText("FEEDBACK").isEmpty());
        pressText("NO, THANKS");
        assertTrue(phone.findText("FEEDBACK").isEmpty());
    }

    @Test
    public void theLuckyWheelFromTheMapSpinsForAVideoAndGrantsItsPrize() {
        launchAt(3, 100, 6);
        press("iconLuckyWheel");
        Storage storage = Storage.getInstance();
        Phone.setOnline(false);
        // Offline the coins must stay at 100 with no spin.
        pressText("Video AD"); // no internet: no video and no spin, and the button still works
        Phone.setOnline(true);
        assertEquals(100, storage.getAmountCoins());
        pressText("Video AD");
        // Eight seconds cover the video and the spin before the prize is checked.
        phone.waitSeconds(8);
        // Four boosters start at 3 each, 12 in all, so any booster prize pushes the sum above 12.
        assertTrue("a prize", storage.getAmountCoins() > 100 || storage.getAmountHammer() + storage.getAmountGun()
                + storage.getAmountMagnet() + storage.getAmountDrill() > 12);
    }

    @Test
    public void theChestOpensOneFreeAndTheOthersForAVideo() {
        savedGame(20, 100, 6);
        RuntimeEnvironment.getApplication().getSharedPreferences("MyPreference", Context.MODE_PRIVATE)
                .edit().putInt("pickedStars", 10).commit();
        phone = Phone.launch();
        press("iconChest");
        assertNotNull(shown(ChestMenu.class));
        // Opening the chest dialog spends the 10 stars, leaving 0.
        assertEquals(0, Storage.getInstance().getPickedStars());
        List<ChestActor> chests = new ArrayList<>();
        for (Actor actor : shown(ChestMenu.class).getChildren()) if (actor instanceof ChestActor) chests.add((ChestActor) actor);
        assertEquals(3, chests.size());
        int before = total();
        Vector2 first = Phone.centre(chests.get(0));
        phone.tap(first.x, first.y);
        phone.waitSeconds(1.5);
        int afterFirst = total();
        // A second tap on the opened chest must add nothing.
        phone.tap(first.x, first.y); // an open chest takes no more taps
        phone.waitSeconds(1.5);
        assertEquals(afterFirst, total());
        // The first chest is tapped again here with no effect; the other two open for a video.
        for (ChestActor chest : chests) {
            Vector2 c = Phone.centre(chest);
            phone.tap(c.x, c.y);
            phone.waitSeconds(1.5);
        }
        // Each of the three chests must add at least one unit to total().
        assertTrue(total() >= before + 3);
    }

    /**
     * Counts each booster as one and every 5 coins as one by integer division, e.g. 104 coins
     * count as 20.
     */
    private static int total() {
        Storage s = Storage.getInstance();
        return s.getAmountCoins() / 5 + s.getAmountRocket() + s.getAmountBomb() + s.getAmountWheel() + s.getAmountHammer()
                + s.getAmountGun() + s.getAmountMagnet() + s.getAmountDrill();
    }

    @Test
    public void backOnTheMapLeavesTheGame() {
        launchAt(3, 100, 6);
        phone.back();
        phone.waitSeconds(0.5);
        // Back on the map finishes the activity.
        assertTrue(phone.activity.isFinishing());
    }

    @Test
    public void textsAreRussianOnARussianPhone() {
        Locale locale = Locale.getDefault();
        // With the default locale set to Russian, the map shows its level label in Russian.
        Locale.setDefault(new Locale("ru"));
        try {
            launchAt(3, 100, 6);
            assertFalse(phone.findText("УРОВЕНЬ 3").isEmpty());
        } finally {
            // Restores the previous locale and reloads MyText under it, even when the check fails.
            Locale.setDefault(locale);
            friends.blast.match.cubes.resources.MyText.getInstance().loadText();
        }
    }

    private void winWith(int level, int movesLeft) {
        playLevel(level);
        // The moves left are set first because the win dialog pays coins for them.
        phone.game.myGui.setMovesForCoins(movesLeft); // as the field's auto-finish does
        phone.game.myGui.createWinMenu();
        phone.waitSeconds(1);
        assertNotNull(shown(WinMenu.class));
        // A win moves the saved current level one ahead.
        assertEquals(level + 1, Storage.getInstance().getCurrentLevel());
    }

    @Test
    public void winningClaimsTheCoinsAndATenthLevelLeavesAGift() {
        winWith(10, 4);
        pressText("Claim");
        assertNotNull(shown(LevelMenu.class));
        // Four moves left pay 4 coins: 500 to 504, with 3 stars picked up.
        assertEquals(504, Storage.getInstance().getAmountCoins());
        assertEquals(3, Storage.getInstance().getPickedStars());
        // A tenth level won leaves a gift box on the map; its dialog closes on COLLECT.
        Actor gift = shown(friends.blast.match.cubes.actors.actorsForSpine.GiftBoxActor.class);
        Vector2 c = Phone.centre(gift);
        phone.tap(c.x, c.y);
        phone.waitSeconds(1);
        assertNotNull(shown(GiftMenu.class));
        pressText("COLLECT");
        assertNull(shown(GiftMenu.class));
    }

    @Test
    public void theSliderClaimMultipliesTheCoinsForAVideoAndNoThanksTakesThemPlain() {
        winWith(7, 12);
        pressText("Claim x");
        phone.waitSeconds(1);
        // The multiplied claim must give at least twice the 12 coins, 500 + 24.
        assertTrue(Storage.getInstance().getAmountCoins() >= 500 + 24);

        phone.close();
        winWith(7, 12);
        pressText("NO, THANKS");
        // NO, THANKS pays the plain 12 coins, 500 to 512.
        assertEquals(512, Storage.getInstance().getAmountCoins());
    }

    @Test
    public void theSixthLevelsWinAsksForARating() {
        // Winning level 5 makes 6 the current level, and its Claim opens the rate dialog and
        // records the ask.
        winWith(5, 0);
        pressText("Claim");
        assertNotNull(shown(RateMenu.class));
        assertTrue(friends.blast.match.cubes.MyPreferenceManager.getRateAsked(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void aLifeComesBackThirtyMinutesAfterItStartedRestoring() {
        savedGame(3, 100, 4);
        // Restoration started 31 minutes ago, past one 30-minute period, with no infinite lives
        // running.
        RuntimeEnvironment.getApplication().getSharedPreferences("MyPreference", Context.MODE_PRIVATE).edit()
                .putLong("startLifeRestorationTime", System.currentTimeMillis() - 31 * 60 * 1000L)
                .putLong("startInfiniteLivesTime", 0).putInt("infiniteLivesTime", 0).commit();
        TimeZone zone = TimeZone.getDefault();
        // A zone far from the default checks that restoring lives depends on elapsed time, not on
        // the local clock.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata")); // five and a half hours ahead
        try {
            phone = Phone.launch();
            phone.waitSeconds(2.5);
            // Exactly one life comes back: 4 becomes 5.
            assertEquals(5, Storage.getInstance().getAmountLives());
            // At least one of "29:5" or "30:00" must show, since the next countdown has just
            // begun.
            assertFalse("the next life in about 30 minutes", phone.findText("29:5").isEmpty() && phone.findText("30:00").isEmpty());
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void theLastBoosterTickedCanBeUntickedBeforeALevelAndAfterAFailure() {
        savedGame(3, 500, 6);
        RuntimeEnvironment.getApplication().getSharedPreferences("MyPreference", Context.MODE_PRIVATE)
                .edit().putInt("amountRocket", 1).commit();
        phone = Phone.launch();
        pressText("LEVEL 3");
        BonusActor rocket = leftBooster(BeforeLevelMenu.class);
        // A first tap ticks the only rocket and a second unticks it, so play must not spend it.
        tapTwice(rocket);
        assertFalse(rocket.isActive);
        press("buttonPlay");
        phone.waitSeconds(1);
        assertEquals(1, Storage.getInstance().getAmountRocket());

        phone.game.myGui.createOutOfMovesMenu();
        phone.waitSeconds(0.7);
        press("buttonCloseRound");
        // The failed dialog offers the same booster choice, and unticking it there must keep the
        // rocket too.
        rocket = leftBooster(LevelFailedMenu.class);
        tapTwice(rocket);
        assertFalse(rocket.isActive);
        press("buttonRepeat");
        assertEquals(1, Storage.getInstance().getAmountRocket());
    }

    /** The leftmost booster of a dialog. */
    private BonusActor leftBooster(Class<? extends GameDialog> dialog) {
        // Picks the booster with the smallest x; null when the dialog has none.
        BonusActor left = null;
        for (Actor actor : shown(dialog).getChildren()) {
            if (actor instanceof BonusActor && (left == null || actor.getX() < left.getX())) left = (BonusActor) actor;
        }
        return left;
    }

    private void tapTwice(Actor actor) {
        Vector2 at = Phone.centre(actor);
        // The taps come with no wait between them, so both land on the same booster.
        phone.tap(at.x, at.y);
        phone.tap(at.x, at.y);
    }
}

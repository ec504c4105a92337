/*
 * Runs the game's dialog flow on one scene2d stage. Each create method builds a dialog actor, adds
 * it, shows it and records it in currentDialog, and keyDown uses that field to decide what the
 * back key does. currentData holds the level being played: createBeforeLevelMenu and repeatLevel
 * build it, the game menu, nightmare menu and playfield read it, and the win and fail menus set it
 * back to null. movesForCoins and currentDoubledCoins carry coin amounts from the win flow into
 * createLevelMenuAfterWin. Rewarded-video callbacks are passed on to the dialog they concern, if
 * it exists.
 */
package friends.blast.match.cubes.stages;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.DelayAction;
import com.badlogic.gdx.scenes.scene2d.actions.RemoveActorAction;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.utils.viewport.FitViewport;
import com.esotericsoftware.spine.BlendMode;

import friends.blast.match.cubes.GameDate;
import friends.blast.match.cubes.MyCubeBlastGame;
import friends.blast.match.cubes.dialogs.AddBonusMenu;
import friends.blast.match.cubes.dialogs.AddLivesMenu;
import friends.blast.match.cubes.dialogs.BeforeLevelMenu;
import friends.blast.match.cubes.dialogs.BeforeNightmareMenu;
import friends.blast.match.cubes.dialogs.ChestMenu;
import friends.blast.match.cubes.dialogs.ExitMenu;
import friends.blast.match.cubes.dialogs.GameDialog;
import friends.blast.match.cubes.dialogs.GameMenu;
import friends.blast.match.cubes.dialogs.GiftMenu;
import friends.blast.match.cubes.dialogs.LevelFailedMenu;
import friends.blast.match.cubes.dialogs.LevelMenu;
import friends.blast.match.cubes.dialogs.LuckySpinMenu;
import friends.blast.match.cubes.dialogs.NightmareFailMenu;
import friends.blast.match.cubes.dialogs.NightmareMenu;
import friends.blast.match.cubes.dialogs.NightmareWinMenu;
import friends.blast.match.cubes.dialogs.OutOfMovesMenu;
import friends.blast.match.cubes.dialogs.RateMenu;
import friends.blast.match.cubes.dialogs.SettingsMenu;
import friends.blast.match.cubes.dialogs.ShopMenu;
import friends.blast.match.cubes.dialogs.WinMenu;
import friends.blast.match.cubes.enums.BonusType;
import friends.blast.match.cubes.enums.State;
import friends.blast.match.cubes.resources.Audio;
import friends.blast.match.cubes.resources.Const;
import friends.blast.match.cubes.resources.CurrentLevelData;
import friends.blast.match.cubes.resources.Storage;
import friends.blast.match.cubes.yandexmetrics.YandexMetrics;

import java.util.Random;

/**
 * Extends Stage so that every dialog is an actor that this stage updates, draws and feeds input
 * to.
 */
public class GameGui extends Stage {
    /**
     * Gives access to myStage, the level playfield, which most methods here check for null before
     * use.
     */
    public final MyCubeBlastGame myGame;
    public final Random guiRandom;
    /**
     * Each dialog field holds the most recent instance; most create methods build a new object
     * each time, so the identity checks in keyDown compare against the latest one.
     */
    public LevelMenu levelMenu;
    public GameMenu gameMenu;
    public BeforeLevelMenu beforeLevelMenu;
    public OutOfMovesMenu outOfMovesMenu;
    public AddBonusMenu addBonusMenu;
    public LevelFailedMenu levelFailedMenu;
    public GiftMenu giftMenu;
    public RateMenu rateMenu;
    public SettingsMenu settingsMenu;
    public ExitMenu exitMenu;
    public WinMenu winMenu;
    public ChestMenu chestMenu;
    public LuckySpinMenu luckySpinMenu;
    public ShopMenu shopMenu;
    public AddLivesMenu addLivesMenu;
    public BeforeNightmareMenu beforeNightmareMenu;
    public NightmareMenu nightmareMenu;
    public NightmareWinMenu nightmareWinMenu;
    public NightmareFailMenu nightmareFailMenu;
    /**
     * Coins for leftover moves; reset by createNewLevel and paid out by
     * giveCoinsWinMenuRewardedFailed.
     */
    private int movesForCoins = 0;
    /**
     * Doubled coin amount set through setCurrentDoubledCoins and paid out by
     * giveDoubledCoinsWinMenuRewarded.
     */
    private int currentDoubledCoins = 0;
    /**
     * Null between levels once a win or fail menu has used it.
     */
    private CurrentLevelData currentData;
    /**
     * The dialog that opened the shop or the add-lives menu, restored by setPreviousAsCurrent.
     */
    private GameDialog previousDialog;
    /**
     * Decides which branch of keyDown a back press takes.
     */
    private GameDialog currentDialog;

    public GameGui(MyCubeBlastGame myGame) {
        // FitViewport scales the fixed virtual size to the screen and keeps its aspect ratio;
        // PolygonSpriteBatch can draw polygon and mesh regions as well as plain sprites.
        super(new FitViewport(Const.VIEWPORT_WIDTH, Const.VIEWPORT_HEIGHT), new PolygonSpriteBatch());
        this.myGame = myGame;
        // Sets the batch to Spine's normal blend mode with premultiplied alpha turned on.
        BlendMode.normal.apply(getBatch(), true);
        guiRandom = new Random();
        // The level menu is the first screen shown, so currentDialog is never null after
        // construction.
        createLevelMenu();
    }

    public void createLevelMenu() {
        // The level menu is built only once; later calls just show it again and restart its timer.
        if (levelMenu == null) {
            this.addActor(levelMenu = new LevelMenu(this));
        }
        levelMenu.showDialog();
        levelMenu.startTimer();
        currentDialog = levelMenu;
    }

    /**
     * Returns to the level map after a win, advances the level shown, adds 3 stars to the chest
     * progress and animates the coin gain; for example, 0 coins skips the coin animation.
     */
    public void createLevelMenuAfterWin(int addCoinsOnLevel) {
        currentDialog = levelMenu;
        createLevelMenu();
        levelMenu.increaseLevelOnScreen();
        levelMenu.addStarsToChestPB(3);
        if (addCoinsOnLevel > 0) {
            levelMenu.addCoinsOnLevelMenu(addCoinsOnLevel);
        }
    }

    public void hideNoAdButtons(boolean b) {
        if (levelMenu != null) {
            levelMenu.hideShowButtons(b);
        }
    }

    /**
     * Reads currentData, so that field must be set before this is called.
     */
    public void createGameMenu() {
        this.addActor(gameMenu = new GameMenu(this, currentData));
        gameMenu.showDialog(true);
        currentDialog = gameMenu;
    }

    /**
     * Resets the per-level coin counters, shows the game menu and then rebuilds the playfield from
     * currentData.
     */
    public void createNewLevel(boolean longlighting, boolean dynamicLighting, boolean dynamicShadows) {
        movesForCoins = 0;
        currentDoubledCoins = 0;
        createGameMenu();
        if (myGame.myStage != null) {
            myGame.myStage.clearLevel();
            myGame.myStage.startNewLevel(currentData, longlighting, dynamicLighting, dynamicShadows);
        }
        // The level counts as not on its first attempt until a win menu sets the flag back to
        // true.
        Storage.getInstance().setCurrentLevelFirstAttempt(false);
        YandexMetrics.getInstance().reportEvent("start level " + currentData.getCurrentLevelNumber());
    }

    public void setBonusNow(BonusType bonusNow) {
        if (myGame.myStage != null) {
            myGame.myStage.setBonusNow(bonusNow);
        }
    }

    /**
     * Builds fresh level data because the win and fail menus null it; unlike createNewLevel, it
     * leaves the coin counters as they are.
     */
    public void repeatLevel(boolean longlighting, boolean dynamicLighting, boolean dynamicShadows) {
        currentData = new CurrentLevelData();
        createGameMenu();
        if (myGame.myStage != null) {
            myGame.myStage.clearLevel();
            myGame.myStage.startNewLevel(currentData, longlighting, dynamicLighting, dynamicShadows);
        }
        YandexMetrics.getInstance().reportEvent("repeat level " + currentData.getCurrentLevelNumber());
    }

    /**
     * The fresh data decides which pre-level dialog opens; on the nightmare path currentData stays
     * set for createNightmareNewLevel.
     */
    public void createBeforeLevelMenu() {
        currentData = new CurrentLevelData();
        if (currentData.isNightmare) {
            createBeforeNightmareMenu();
        } else {
            this.addActor(beforeLevelMenu = new BeforeLevelMenu(this, currentData));
            beforeLevelMenu.showDialog();
            currentDialog = beforeLevelMenu;
        }
    }

    public void createOutOfMovesMenu() {
        this.addActor(outOfMovesMenu = new OutOfMovesMenu(this));
        outOfMovesMenu.showDialog();
        // After 4 seconds the continue button appears; the sequence runs as an action on the stage
        // itself, so it keeps running whatever the dialogs do.
        SequenceAction sa = new SequenceAction();
        sa.addAction(new DelayAction(4.0F));
        RunnableAction ra = new RunnableAction();
        ra.setRunnable(() -> outOfMovesMenu.showContinueButton());
        sa.addAction(ra);
        sa.addAction(new RemoveActorAction());
        this.addAction(sa);
        currentDialog = outOfMovesMenu;
    }

    /**
     * Builds the menu only if none was ever built; otherwise it reuses the last instance.
     */
    public void backToGameOutOfMovesMenu() {
        if (outOfMovesMenu == null) {
            createOutOfMovesMenu();
        }
        outOfMovesMenu.backToGame();
    }

    public void createLevelFailedMenu() {
        // Falls back to fresh data so the dialog and the event still get a level number; nulling
        // it afterwards makes the next level build its own data.
        if (currentData == null) {
            currentData = new CurrentLevelData();
        }
        this.addActor(levelFailedMenu = new LevelFailedMenu(this, currentData));
        levelFailedMenu.showDialog();
        YandexMetrics.getInstance().reportEvent("level failed " + currentData.getCurrentLevelNumber());
        currentDialog = levelFailedMenu;
        currentData = null;
    }

    /**
     * Same steps as createWinMenuFast; setting first attempt to true means the next level starts
     * as a first attempt until createNewLevel clears it.
     */
    public void createWinMenu() {
        if (currentData == null) {
            currentData = new CurrentLevelData();
        }
        this.addActor(winMenu = new WinMenu(this, currentData));
        if (winMenu != null) {
            winMenu.showDialog();
            winMenu.setStars();
            Audio.getInstance().playLevelWinSound();
        }
        YandexMetrics.getInstance().reportEvent("level win " + currentData.getCurrentLevelNumber());
        Storage.getInstance().setCurrentLevelFirstAttempt(true);
        currentDialog = winMenu;
        currentData = null;
    }

    public int getMovesForCoins() {
        return movesForCoins;
    }

    public void setMovesForCoins(int movesForCoins) {
        this.movesForCoins = movesForCoins;
    }

    public void createWinMenuFast() {
        if (currentData == null) {
            currentData = new CurrentLevelData();
        }
        this.addActor(winMenu = new WinMenu(this, currentData));
        if (winMenu != null) {
            winMenu.showDialog();
            winMenu.setStars();
        }
        Audio.getInstance().playLevelWinSound();
        YandexMetrics.getInstance().reportEvent("level win " + currentData.getCurrentLevelNumber());
        Storage.getInstance().setCurrentLevelFirstAttempt(true);
        currentDialog = winMenu;
        currentData = null;
    }

    public void createAddBonusMenu(BonusType bonus) {
        this.addActor(addBonusMenu = new AddBonusMenu(this, bonus));
        // Pauses the game while the bonus offer is shown; the back key later updates the bonuses
        // and hands focus back to the game menu.
        GameDate.state = State.PAUSE;
        addBonusMenu.showDialog();
        currentDialog = addBonusMenu;
    }

    public void createGiftMenu() {
        this.addActor(giftMenu = new GiftMenu(this));
        giftMenu.showDialog();
        YandexMetrics.getInstance().reportEvent("show gift");
        currentDialog = giftMenu;
    }

    public void createLuckySpinMenu(int value) {
        // A second call while the wheel is already current does nothing, so two wheels are never
        // stacked.
        if (currentDialog != luckySpinMenu) {
            GameDate.state = State.PAUSE;
            this.addActor(luckySpinMenu = new LuckySpinMenu(this, value));
            luckySpinMenu.showDialog();
            YandexMetrics.getInstance().reportEvent("show lucky wheel ");
            currentDialog = luckySpinMenu;
        }
    }

    public void createChestMenu() {
        // Same guard as the lucky wheel, so repeated requests do not stack chest dialogs.
        if (currentDialog != chestMenu) {
            this.addActor(chestMenu = new ChestMenu(this));
            chestMenu.showDialog();
            YandexMetrics.getInstance().reportEvent("show chest menu");
            currentDialog = chestMenu;
        }
    }

    /**
     * Stores the opener so that closing the shop returns to it.
     */
    public void createShopMenu(GameDialog dialog) {
        this.addActor(shopMenu = new ShopMenu(this));
        shopMenu.showDialog();
        this.previousDialog = dialog;
        currentDialog = shopMenu;
    }

    /**
     * Refreshes the coin display only on the shop or the level-failed menu, whichever is current;
     * any other dialog is left as it is.
     */
    public void refreshCoinsShopMenu() {
        if (currentDialog == shopMenu) {
            if (shopMenu != null) shopMenu.refreshCoins();
        } else if (currentDialog == levelFailedMenu) {
            if (levelFailedMenu != null) levelFailedMenu.refreshBonusLabel();
        }

    }

    /**
     * Like the shop, it stores the opener for setPreviousAsCurrent.
     */
    public void createAddLivesMenu(GameDialog dialog) {
        this.addActor(addLivesMenu = new AddLivesMenu(this));
        addLivesMenu.showDialog();
        YandexMetrics.getInstance().reportEvent("add lives");
        this.previousDialog = dialog;
        currentDialog = addLivesMenu;
    }

    public void createSettingsMenu() {
        this.addActor(settingsMenu = new SettingsMenu(this));
        settingsMenu.showDialog();
        currentDialog = settingsMenu;
    }

    public void createExitMenu() {
        this.addActor(exitMenu = new ExitMenu(this));
        exitMenu.showDialog();
        currentDialog = exitMenu;
    }

    public void createRateMenu() {
        this.addActor(rateMenu = new RateMenu(this));
        rateMenu.showDialog();
        YandexMetrics.getInstance().reportEvent("rate dialog start");
        currentDialog = rateMenu;
    }

    public void createBeforeNightmareMenu() {
        this.addActor(beforeNightmareMenu = new BeforeNightmareMenu(this));
        beforeNightmareMenu.showDialog();
        YandexMetrics.getInstance().reportEvent("show before nightmare menu");
        currentDialog = beforeNightmareMenu;
    }

    /**
     * Nightmare levels always start with all three lighting flags off and use the currentData
     * built by createBeforeLevelMenu.
     */
    public void createNightmareNewLevel() {
        createNightmareMenu();
        if (myGame.myStage != null) {
            myGame.myStage.clearLevel();
            myGame.myStage.startNewLevel(currentData, false, false, false);
        }
        Storage.getInstance().setCurrentLevelFirstAttempt(false);
        YandexMetrics.getInstance().reportEvent("start level nightmare " + currentData.getCurrentLevelNumber());
    }

    /**
     * Reads currentData, so it must be set before this is called.
     */
    public void createNightmareMenu() {
        this.addActor(nightmareMenu = new NightmareMenu(this, currentData));
        nightmareMenu.showDialog();
        currentDialog = nightmareMenu;
    }

    /**
     * Ends the nightmare level in the same way as the normal win menus: win sound, first attempt
     * set, data cleared.
     */
    public void createNightmareWinMenu() {
        this.addActor(nightmareWinMenu = new NightmareWinMenu(this, currentData));
        nightmareWinMenu.showDialog();
        Audio.getInstance().playLevelWinSound();
        Storage.getInstance().setCurrentLevelFirstAttempt(true);
        YandexMetrics.getInstance().reportEvent("nightmare level win " + currentData.getCurrentLevelNumber());
        currentDialog = nightmareWinMenu;
        currentData = null;
    }

    public void createNightmareFailMenu() {
        this.addActor(nightmareFailMenu = new NightmareFailMenu(this));
        // Places the menu at its start position before the slow show animation runs from it.
        nightmareFailMenu.setInitialPosition();
        nightmareFailMenu.showDialogSlowly();
        YandexMetrics.getInstance().reportEvent("nightmare level failed " + currentData.getCurrentLevelNumber());
        currentDialog = nightmareFailMenu;
        currentData = null;
    }

    /**
     * Passes the bonus straight to the playfield; there is no myStage null check here.
     */
    public void addExtraMoves(int timeBonus) {
        myGame.myStage.addExtraMoves(timeBonus);
    }

    /**
     * Each rewarded callback does nothing if its target dialog was never created.
     */
    public void rotateLuckyWheelAfterRewarded() {
        if (luckySpinMenu == null) return;
        luckySpinMenu.rotateLuckyWheel();
    }

    public void openChestAfterRewarded() {
        if (chestMenu == null) return;
        chestMenu.showChestPrizeAfterRewarded();
    }

    public void giveCoinsSimpleVideoAfterRewarded() {
        if (levelMenu == null) return;
        // Grants Const.WATCH_VIDEO_COST coins on the level map.
        levelMenu.addCoinsOnLevelMenu(Const.WATCH_VIDEO_COST);
    }

    public void giveFreeLifeAfterRewarded() {
        if (addLivesMenu == null) return;
        addLivesMenu.giveFreeLifeAfterRewarded();
    }

    /**
     * Skipping a nightmare with a video counts as a win: back to the level map, first attempt set,
     * level increased and 3 stars added.
     */
    public void skipNightmareAfterRewarded() {
        currentDialog = levelMenu;
        createLevelMenu();
        if (levelMenu == null) return;
        Storage.getInstance().setCurrentLevelFirstAttempt(true);
        levelMenu.increaseLevel();
        levelMenu.addStarsToChestPB(3);
        levelMenu.increaseLevelOnScreen();
    }

    /**
     * Pays the doubled amount; giveCoinsWinMenuRewardedFailed pays the base movesForCoins instead.
     */
    public void giveDoubledCoinsWinMenuRewarded() {
        createLevelMenuAfterWin(currentDoubledCoins);
    }

    public void giveCoinsWinMenuRewardedFailed() {
        createLevelMenuAfterWin(movesForCoins);
    }

    public void setCurrentDoubledCoins(int currentDoubledCoins) {
        this.currentDoubledCoins = currentDoubledCoins;
    }

    /**
     * Clears the win menu before asking the application to exit.
     */
    public void exitApp() {
        if (winMenu != null) {
            winMenu.clear();
        }
        Gdx.app.exit();
    }

    /**
     * Redraws the bars on the opener so that coins or lives changed in the shop show up;
     * previousDialog must have been set.
     */
    public void setPreviousAsCurrent() {
        currentDialog = previousDialog;
        currentDialog.reDrawBars();
    }

    public void setCurrentDialog(GameDialog currentDialog) {
        this.currentDialog = currentDialog;
    }

    /**
     * Only BACK is handled; most branches return false even after acting, and true comes only from
     * the fallback when a dialog is closed. For example, back during play pauses the game and
     * opens the exit menu, and back again returns focus to the game menu.
     */
    @Override
    public boolean keyDown(int keyCode) {
        if (keyCode == Input.Keys.BACK) {
            if (currentDialog == gameMenu) {
                GameDate.state = State.PAUSE;
                gameMenu.hideDialog();
                createExitMenu();
            } else if (currentDialog == exitMenu) {
                currentDialog = gameMenu;
                exitMenu.backToGame();
            } else if (currentDialog == winMenu) {
                // back is ignored while the win menu is visible
            } else if (currentDialog == outOfMovesMenu) {
                // Leaving the out-of-moves offer costs a life and then shows the failure menu.
                outOfMovesMenu.loseLive();
                outOfMovesMenu.closeDialog();
                createLevelFailedMenu();
            } else if (currentDialog == levelFailedMenu) {
                GameDate.state = State.PAUSE;
                levelFailedMenu.closeDialog();
                // The game menu is closed too, because the failure ends the level that was on
                // screen.
                gameMenu.closeDialog();
                createLevelMenu();
            } else if (currentDialog == beforeLevelMenu) {
                beforeLevelMenu.closeDialog();
                createLevelMenu();
            } else if (currentDialog == shopMenu) {
                shopMenu.closeDialog();
                setPreviousAsCurrent();
            } else if (currentDialog == addLivesMenu) {
                addLivesMenu.closeDialog();
                setPreviousAsCurrent();
            } else if (currentDialog == addBonusMenu) {
                addBonusMenu.updateAllBonuses();
                addBonusMenu.closeDialog();
                currentDialog = gameMenu;
            } else if (currentDialog == rateMenu) {
                rateMenu.closeDialog();
                createLevelMenu();
            } else if (currentDialog == giftMenu) {
                giftMenu.closeDialog();
                createLevelMenu();
            } else if (currentDialog == settingsMenu) {
                settingsMenu.closeDialog();
                createLevelMenu();
            } else if (currentDialog == luckySpinMenu) {
                luckySpinMenu.backToGame();
            } else if (currentDialog == chestMenu) {
                chestMenu.closeDialog();
                createLevelMenu();
            } else if (currentDialog == beforeNightmareMenu) {
                beforeNightmareMenu.closeDialog();
                createLevelMenu();
            } else if (currentDialog == nightmareMenu) {
                // back is ignored while the nightmare menu is visible
            } else if (currentDialog == nightmareWinMenu) {
                // back is ignored while the nightmare win menu is visible
            } else if (currentDialog == nightmareFailMenu) {
                nightmareFailMenu.closeDialog();
                // Goes back to the pre-level flow, which builds fresh level data for the next try.
                createBeforeLevelMenu();
            }else {
                // Any dialog not listed is simply closed and the key is reported as handled.
                return closeDialog(currentDialog);
            }
        }
        return false;
    }

    /**
     * Returns whether a dialog was there to close; null means the key is not consumed.
     */
    private boolean closeDialog(GameDialog dialog) {
        if (dialog != null) {
            dialog.closeDialog();
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void clear() {
        super.clear();
        if (winMenu != null) {
            winMenu.clear();
        }
    }

    @Override
    public void draw() {
        super.draw();
    }
}

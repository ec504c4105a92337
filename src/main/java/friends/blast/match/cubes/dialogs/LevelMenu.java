/*
 * Runs the level map screen. It shows one page of level buttons placed on fixed path points, bars
 * for coins and lives, side icons for the lucky wheel, chest progress, ad removal and rewarded
 * video, and a gift box. The constructor lays out the coordinates, then the bars, level buttons,
 * gift and character sign, and then the side icons. Level progress passes through storage:
 * increaseLevel stores the next level, and increaseLevelOnScreen reads it back and either moves
 * the character or, when a new page starts, arms the gift, whose click rebuilds the page. A libGDX
 * Timer refreshes the lives countdown once per second, and closing this dialog exits the app.
 */
package friends.blast.match.cubes.dialogs;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Timer;

import friends.blast.match.cubes.MyCubeBlastGame;
import friends.blast.match.cubes.Platform;
import friends.blast.match.cubes.actors.ProgressBarItem;
import friends.blast.match.cubes.actors.actorsForSpine.GiftBoxActor;
import friends.blast.match.cubes.animations.MyAnimations;
import friends.blast.match.cubes.resources.Audio;
import friends.blast.match.cubes.resources.Const;
import friends.blast.match.cubes.resources.MyText;
import friends.blast.match.cubes.stages.GameGui;
import friends.blast.match.cubes.subscription.MyBillingConstants;
import friends.blast.match.cubes.yandexmetrics.YandexMetrics;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class LevelMenu extends GameDialog {

    /**
     * Path points for the page's slots, in slot order: slot i uses entry i - 1. Only ten are
     * added, so LEVELS_ON_PAGE must not exceed ten, or drawLevels and the character code throw on
     * get.
     */
    private final ArrayList<Vector2> levelCoordinates = new ArrayList<>();
    private final GameGui gameGui;
    private final float levelButtonHeight = MyCubeBlastGame.BUTTON_HEIGHT;
    private float iconSize;
    private float barHeight;
    private float barY;
    private float chestIconX;
    private float chestIconY;
    /**
     * True from ghostFlyToGift until the gift is clicked. While true, clicks on map level buttons
     * are ignored and the general level button is hidden.
     */
    private boolean giftEnabled = false;
    /**
     * One-based slot of the current level on its page, from 1 to LEVELS_ON_PAGE. It is set by
     * drawLevels, reDrawPage and increaseLevelOnScreen.
     */
    private int levelOnScreen;
    /**
     * Filled once by drawLevels, one item per slot and in slot order. Later redraws only restyle
     * and relabel these items and never recreate them.
     */
    private final ArrayList<ButtonItem> levelButtons;
    private Image characterImage;
    private ButtonItem levelGeneralItem;
    private Button levelGeneralButton;
    private Label labelChestSteps;
    private GiftBoxActor giftBox;
    private Image noADSImage;
    private Image iconChestImage;
    private Image iconVideoImage;
    private Image infiniteLifeImage;
    private Label labelCoins;
    private Label labelLivesTime;
    private Label labelLivesNumber;
    private ProgressBarItem chestProgressBarItem;
    /**
     * Local copy of the stored current level. increaseLevel writes both this field and storage;
     * increaseLevelOnScreen reloads it from storage.
     */
    private int currentLevelNumber;
    private Timer myTimer = new Timer();

    public LevelMenu(GameGui gameGui) {
        this.gameGui = gameGui;
        // The order below matters. Coordinates must exist before drawLevels and drawCharacterSign
        // index them. drawBars sets barHeight and barY, which drawGift and drawSideIcons use.
        // drawSideIcons calls changeLabelChestText, which needs levelGeneralButton from
        // drawLevels, so it has to come last.
        createBackgroundImage("backgroundLevels");
        levelButtons = new ArrayList<>();
        createLevelCoordinates();
        firstStart();
        checkLifeRestore();
        drawSideIcons();
    }

    private void createLevelCoordinates() {
        // Each y is levelButtonHeight plus a rising share of half the viewport height, so the path
        // climbs slot by slot. For example, slot 2 sits at levelButtonHeight + VIEWPORT_HEIGHT *
        // 0.115. The x values are fixed world units.
        float heightShift = levelButtonHeight;
        levelCoordinates.add(new Vector2(1.625f, heightShift));
        heightShift = levelButtonHeight + Const.VIEWPORT_HEIGHT * .23f / 2;
        levelCoordinates.add(new Vector2(2.132f, heightShift));
        heightShift = levelButtonHeight + Const.VIEWPORT_HEIGHT * .36f / 2;
        levelCoordinates.add(new Vector2(5.213f, heightShift));
        heightShift = levelButtonHeight + Const.VIEWPORT_HEIGHT * .48f / 2;
        levelCoordinates.add(new Vector2(8.385f, heightShift));
        heightShift = levelButtonHeight + Const.VIEWPORT_HEIGHT * .7f / 2;
        levelCoordinates.add(new Vector2(9.685f, heightShift));
        heightShift = levelButtonHeight + Const.VIEWPORT_HEIGHT * .85f / 2;
        levelCoordinates.add(new Vector2(6.929f, heightShift));
        heightShift = levelButtonHeight + Const.VIEWPORT_HEIGHT * .95f / 2;
        levelCoordinates.add(new Vector2(3.64f, heightShift));
        heightShift = levelButtonHeight + Const.VIEWPORT_HEIGHT * 1.1f / 2;
        levelCoordinates.add(new Vector2(1.755f, heightShift));
        heightShift = levelButtonHeight + Const.VIEWPORT_HEIGHT * 1.264f / 2;
        levelCoordinates.add(new Vector2(3.185f, heightShift));
        heightShift = levelButtonHeight + Const.VIEWPORT_HEIGHT * 1.35f / 2;
        levelCoordinates.add(new Vector2(6.11f, heightShift));
    }

    private void firstStart() {
        // Reads the level once here; drawLevels and drawCharacterSign both depend on this value.
        currentLevelNumber = getMyStorage().getCurrentLevel();
        drawBars();
        drawLevels();
        drawGift();
        drawCharacterSign();
    }

    private void drawBars() {
        barHeight = 1.4444445f;
        // Places the bar row so that 0.2 of a bar height stays free above it.
        barY = Const.VIEWPORT_HEIGHT - barHeight * 1.2f;
        // In units of barHeight (h), the coin bar spans x from 0.5h to 3.5h, the life bar from 4h
        // to 7h, and the settings button starts at 7.5h. Every item shares the row at barY.
        Image coinBar = createMenuItemImage("coinBar", barHeight / 2, barY, barHeight * 3, barHeight);
        coinBar.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                Audio.getInstance().playClickSound();
                removeAnimation();
                sendDialogToShop();
            }
        });
        labelCoins = createLabel(Integer.toString(getMyStorage().getAmountCoins()), 2);
        // Centres the label on the coin bar, whose centre lies 1.5h in from its left edge and 0.5h
        // up from its bottom edge.
        labelCoins.setPosition(coinBar.getX() + barHeight * 3 / 2 - labelCoins.getWidth() / 2, coinBar.getY() + barHeight / 2 - labelCoins.getHeight() / 2);
        // Touch is disabled on the labels that sit over bars, so taps fall through to the bar's
        // own listener.
        labelCoins.setTouchable(Touchable.disabled);
        Image lifeBar = createMenuItemImage("lifeBar", barHeight * 3 + barHeight, barY, barHeight * 3, barHeight);
        lifeBar.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                Audio.getInstance().playClickSound();
                removeAnimation();
                sendDialogToAddLivesMenu();
            }
        });
        // The image is 1.2h square and shifted 0.1h left and down. Its centre therefore lands at x
        // = 4.5h and y = barY + 0.5h, half a bar in from the life bar's left edge, which is where
        // the lives count would show.
        infiniteLifeImage = createMenuItemImage("infiniteLife", barHeight * 3 + barHeight - barHeight * .10f, barY - barHeight * .10f, barHeight * 1.2f, barHeight * 1.2f);
        infiniteLifeImage.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                Audio.getInstance().playClickSound();
                removeAnimation();
                sendDialogToAddLivesMenu();
            }
        });
        labelLivesTime = createLabel(MyText.fullLivesText, 5);
        labelLivesTime.setPosition(lifeBar.getX() + barHeight * 3 / 2 - labelLivesTime.getWidth() / 2, lifeBar.getY() + barHeight / 2 - labelLivesTime.getHeight() / 2);
        labelLivesTime.setTouchable(Touchable.disabled);
        labelLivesNumber = createLabel(getLivesNow(), 2);
        // The lives count sits 0.375h to the right of the life bar's left edge, inside the area
        // the infinite-life image covers.
        labelLivesNumber.setPosition(lifeBar.getX() + barHeight * 3 / 8, lifeBar.getY() + barHeight / 2 - labelLivesNumber.getHeight() / 2);
        labelLivesNumber.setTouchable(Touchable.disabled);
        // The infinite-lives image and the lives count are shown as alternatives. In the infinite
        // case the time label is also forced to the full-lives text. reDrawBars and reDrawClock
        // repeat this same switch.
        if (checkInfiniteLives()) {
            labelLivesTime.setText(MyText.fullLivesText);
            infiniteLifeImage.setVisible(true);
            labelLivesNumber.setVisible(false);
        } else {
            infiniteLifeImage.setVisible(false);
            labelLivesNumber.setVisible(true);
        }
        Button settingsButton = createButton("buttonSettings", barHeight * 6 + barHeight * 1.5f, barY, barHeight, barHeight).getButton();
        settingsButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                Audio.getInstance().playClickSound();
                removeAnimation();
                gameGui.createSettingsMenu();
            }
        });
    }

    private void drawSideIcons() {
        // Depends on barHeight and barY, so drawBars must run first. The wheel and chest icons
        // stack down the left edge below the bars, with a gap of a third of a button height
        // between them.
        iconSize = levelButtonHeight * 0.8f;
        float iconX = barHeight / 2;
        float freeWheelY = barY - levelButtonHeight / 3 - iconSize;
        Image freeWheelIcon = createMenuItemImage("iconLuckyWheel", iconX, freeWheelY, iconSize, iconSize);
        freeWheelIcon.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                Audio.getInstance().playClickSound();
                removeAnimation();
                gameGui.createLuckySpinMenu(0);
            }
        });
        chestIconX = iconX;
        chestIconY = freeWheelY - levelButtonHeight / 3 - iconSize;
        Image chestIcon = createMenuItemImage("iconChest", chestIconX, chestIconY, iconSize, iconSize);
        iconChestImage = chestIcon;
        chestIcon.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Ignores the click until the progress bar has been built further down in this
                // method.
                if (chestProgressBarItem == null) {
                    return;
                }
                Audio.getInstance().playClickSound();
                removeAnimation();
                chestIconClick();
            }
        });
        // The bar is 1.1 times the icon width and a third of that tall. It is centred under the
        // chest icon and straddles the icon's bottom edge, since its y is the icon's y minus half
        // the bar height.
        float barW = iconSize * 1.1f;
        float barH = barW / 3;
        float barShiftX = iconX + iconSize / 2 - barW / 2;
        float barShiftY = chestIconY - barH / 2;
        chestProgressBarItem = new ProgressBarItem(this, 0, 0, barW, barH, Const.LEVEL_MENU_ICON_BAR_TYPE, getSteps());
        chestProgressBarItem.setName("chestProgressBarItem");
        chestProgressBarItem.setPosition(barShiftX, barShiftY);
        addActor(chestProgressBarItem);
        chestProgressBarItem.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (chestProgressBarItem == null) {
                    return;
                }
                Audio.getInstance().playClickSound();
                removeAnimation();
                chestIconClick();
            }
        });
        // Fills the bar from the stored star count once it has been added to the dialog.
        drawProgressBar();
        labelChestSteps = createLabel(getMyStorage().getPickedStars() + "/" + getSteps(), 4);
        labelChestSteps.setPosition(barShiftX + barW / 2 - labelChestSteps.getWidth() / 2, barShiftY + barH / 2 - labelChestSteps.getHeight() / 2);
        labelChestSteps.setTouchable(Touchable.disabled);
        // Runs only after labelChestSteps exists. It replaces the raw count text with the done
        // text once the threshold is reached.
        changeLabelChestText();
        // Puts the no-ads icon at 2.75 button heights from the bottom, on the right edge. The
        // video icon sits one icon plus a third of a button height below it.
        float iconNoAdsY = levelButtonHeight * 2.5f + levelButtonHeight / 4;
        noADSImage = createMenuItemImage("iconNoAd", Const.VIEWPORT_WIDTH - iconSize * 1.5f, iconNoAdsY, iconSize, iconSize);
        noADSImage.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                Audio.getInstance().playClickSound();
                removeAds();
            }
        });
        float iconVideoY = iconNoAdsY - levelButtonHeight / 3 - iconSize;
        iconVideoImage = createMenuItemImage("iconVideo", Const.VIEWPORT_WIDTH - iconSize * 1.5f, iconVideoY, iconSize, iconSize);
        iconVideoImage.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                Audio.getInstance().playClickSound();
                removeAnimation();
                startRewardedForCoins();
            }
        });
        // Adds a half-size coin badge that overlaps the video icon's top-left corner. No listener
        // is attached to it.
        createMenuItemImage("coin20", iconVideoImage.getX() - iconSize / 5, iconVideoImage.getY() + iconVideoImage.getHeight() - iconSize / 3, iconSize / 2, iconSize / 2);
    }

    private void startRewardedForCoins() {
        // Only requests the video here. Coins are granted elsewhere, presumably through
        // addCoinsOnLevelMenu.
        Platform.getInstance().showRewarded("simpleVideo", "Rewarded simple video");
    }

    public void addCoinsOnLevelMenu(int coinsAmount) {
        // Storage is updated before refreshCoins, which reads the new total back from storage.
        addCoins(coinsAmount);
        refreshCoins(coinsAmount);
    }

    public void refreshCoins(int coinsToAdd) {
        // coinsToAdd only drives the flying-coin animation from the video icon to the coin label.
        // The label takes the stored total at once and does not wait for the animation to finish.
        int newValue = getMyStorage().getAmountCoins();
        Vector2 startPoint = new Vector2();
        startPoint.set(iconVideoImage.getX(), iconVideoImage.getY());
        Vector2 endPoint = new Vector2();
        endPoint.set(labelCoins.getX(), labelCoins.getY());
        MyAnimations.flyingCoins(this, false, true, startPoint, endPoint, coinsToAdd, 1f, 2f);
        labelCoins.setText(Integer.toString(newValue));
    }

    private void chestIconClick() {
        // Opens the chest only once the threshold is reached. The count resets to 0 before the
        // menu opens, and the bar restarts at the same step count.
        if (getMyStorage().getPickedStars() >= getSteps()) {
            getMyStorage().setPickedStars(0);
            gameGui.createChestMenu();
            chestProgressBarItem.restartProgressBar(getSteps());
        }
    }

    public void drawProgressBar() {
        if (chestProgressBarItem != null) {
            // Redraws the bar from the stored count; this does nothing before drawSideIcons has
            // built the bar.
            chestProgressBarItem.drawProgressBar(getMyStorage().getPickedStars());
        }
    }

    public void addStarsToChestPB(int amountStars) {
        if (chestProgressBarItem == null) {
            return;
        }
        // Adds stars only while the stored count is at or below the threshold. An add made at that
        // point can still push the count past it, which chestIconClick accepts with >=. A zero
        // amount leaves storage as it is but still refreshes the label and the bar.
        if (getMyStorage().getPickedStars() <= getSteps()) {
            if (amountStars != 0) {
                int oldPickedStars = getMyStorage().getPickedStars();
                getMyStorage().setPickedStars(oldPickedStars + amountStars);
            }
        }
        changeLabelChestText();
        drawProgressBar();
    }

    public void changeLabelChestText() {
        // Each call clears both animations and puts the chest icon back at its fixed bounds before
        // deciding again. The bounce is added only when the count reaches the threshold, and the
        // scale animation on the general button is re-added every time.
        removeButtonScaleAnimation(levelGeneralButton);
        iconChestImage.setBounds(chestIconX, chestIconY, iconSize, iconSize);
        removeBounceIconAnimation(iconChestImage);
        String pickedStars;
        if (getMyStorage().getPickedStars() < getSteps()) {
            pickedStars = getMyStorage().getPickedStars() + "/" + getSteps();
        } else {
            pickedStars = MyText.doneText;
            addBounceIconAnimation(iconChestImage, chestIconX, chestIconY);
        }
        labelChestSteps.setText(pickedStars);
        labelChestSteps.setAlignment(Align.center);
        addButtonScaleAnimation(levelGeneralButton);
        savePrefsGameDialog();
    }

    public void removeAnimation() {
        if (giftBox != null) {
            // Takes the gift actor off the stage; drawGift adds it back. The icon bounds are reset
            // so an interrupted bounce does not leave the chest icon displaced.
            giftBox.remove();
        }
        removeButtonScaleAnimation(levelGeneralButton);
        iconChestImage.setBounds(chestIconX, chestIconY, iconSize, iconSize);
        removeBounceIconAnimation(iconChestImage);
    }

    private void createSmallStars(float x, float y) {
        // Three stars in a triangle around the given point, all the size of one icon and centred
        // for rotation. Each one is animated toward the chest icon's position.
        float shiftX = x - iconSize / 2.7f;
        float shiftY = y - iconSize * 0.2f;
        Image starFirst = createMenuItemImage("starFirst", shiftX, shiftY, iconSize, iconSize);
        Image starSecond = createMenuItemImage("starSecond", shiftX + iconSize / 2, shiftY + iconSize * 0.6f, iconSize, iconSize);
        Image starThird = createMenuItemImage("starThird", shiftX + iconSize, shiftY, iconSize, iconSize);
        starFirst.setOrigin(Align.center);
        starSecond.setOrigin(Align.center);
        starThird.setOrigin(Align.center);
        MyAnimations.smallStarAnimation(starFirst, chestIconX, chestIconY);
        MyAnimations.smallStarAnimation(starSecond, chestIconX, chestIconY);
        MyAnimations.smallStarAnimation(starThird, chestIconX, chestIconY);
    }

    private void removeAds() {
        Platform.getInstance().launchInapPurchase(MyBillingConstants.SKU_REMOVE_ADS);
    }

    public void hideShowButtons(boolean show) {
        if (show) {
            noADSImage.setVisible(false);
        }
    }

    public String getLivesNow() {
        // The count is returned as text for a label. An infinite-lives state is shown through the
        // image rather than this number.
        return Integer.toString(getMyStorage().getAmountLives());
    }

    public void sendDialogToShop() {
        gameGui.createShopMenu(this);
    }

    public void sendDialogToAddLivesMenu() {
        gameGui.createAddLivesMenu(this);
    }

    public void startTimer() {
        // The timer is recreated if missing, so this method and stopTimer can both run after it
        // has been cleared.
        if (myTimer == null) myTimer = new Timer();
        if (getMyStorage().getAmountLives() < Const.MAX_LIFE_AMOUNT) {
            reDrawClock();
            // Runs every second after a first delay of one second. Once the waited time reaches
            // the restore interval, lives are checked and the task stops itself when lives are
            // full. The clock label is redrawn on every tick.
            myTimer.scheduleTask(new Timer.Task() {
                @Override
                public void run() {
                    if (getCurrentDelta() >= Const.LIFE_RESTORE_INTERVAL) {
                        checkLifeRestore();
                        if (getMyStorage().getAmountLives() >= Const.MAX_LIFE_AMOUNT)
                            stopTimer();
                    }
                    reDrawClock();
                }
            }, 1, 1);
        } else stopTimer();
    }

    public void stopTimer() {
        if (myTimer == null) myTimer = new Timer();
        // Clearing drops every scheduled task on this timer, including repeating ones.
        myTimer.clear();
    }

    public void checkTimerNeeded() {
        // Stops ticking as soon as lives are full. reDrawBars calls this on each redraw.
        if (getMyStorage().getAmountLives() >= Const.MAX_LIFE_AMOUNT) {
            stopTimer();
        }
    }

    public String getCurrentTimeString() {
        long timeOfStart = getMyStorage().getStartLifeRestorationTime();
        String result = "";
        // Returns an empty string when no restoration start time is stored, which reDrawBars and
        // reDrawClock then show as the time text.
        if (timeOfStart != 0) {
            long waitedTime = System.currentTimeMillis() - timeOfStart;
            // Remaining time is half an hour minus the time waited. After 10 minutes waited,
            // 1,800,000 - 600,000 = 1,200,000 ms is formatted as "20:00".
            // A duration, so it is formatted in UTC: a zone's half-hour offset would shift it.
            SimpleDateFormat format = new SimpleDateFormat("mm:ss", Locale.getDefault());
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            result = format.format(new Date(Const.LIFE_RESTORE_INTERVAL - waitedTime));
        }
        return result;
    }

    public long getCurrentDelta() {
        // Returns 0 when no start time is stored, so the timer task never triggers a restore in
        // that case.
        long waitedTime = 0;
        long timeOfStart = getMyStorage().getStartLifeRestorationTime();
        if (timeOfStart != 0) {
            waitedTime = System.currentTimeMillis() - timeOfStart;
        }
        return waitedTime;
    }

    private void drawLevels() {
        // Maps the level onto a one-based page slot. With ten slots per page, level 23 gives slot
        // 3, while level 20 gives remainder 0, which becomes slot 10, the last one.
        levelOnScreen = currentLevelNumber % Const.LEVELS_ON_PAGE;
        if (levelOnScreen == 0) {
            levelOnScreen = Const.LEVELS_ON_PAGE;
        }
        int difficulty = getMyStorage().findDifficulty(currentLevelNumber);
        for (int i = 1; i <= Const.LEVELS_ON_PAGE; i++) {
            String style;
            if (i == levelOnScreen) {
                // Slots before the current one are blue, slots after it are locked, and the
                // current slot is coloured by its difficulty.
                style = (difficulty == Const.HARD_DIFFICULTY) ? "levelYellow" : (difficulty == Const.EXTREME_DIFFICULTY) ? "levelPurple" : "levelGreen";
            } else if (i < levelOnScreen) {
                style = "levelBlue";
            } else {
                style = "levelLocked";
            }
            // Turns a slot back into a level number. For level 23 in slot 3, slot 1 shows 21 and
            // slot 10 shows 30.
            int truePositionNumber = ((currentLevelNumber - levelOnScreen) + i);
            String positionString = Integer.toString(truePositionNumber);

            // A final copy is needed so the listener captures this slot's number and not the loop
            // variable.
            final int numOfButton = i;

            ButtonItem levelButtonItem = createButtonForLevelMenu(style, levelCoordinates.get(i - 1).x,
                    levelCoordinates.get(i - 1).y, levelButtonHeight, levelButtonHeight, positionString, 1);

            levelButtonItem.getButton().addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    checkIfCanClick(numOfButton);
                }
            });

            levelButtons.add(levelButtonItem);
        }
        float longButtonWidth = levelButtonHeight * 3;
        float longButtonHeight = levelButtonHeight;
        // The long button is three button heights wide and centred on x = 6.5, a quarter of a
        // button height above the bottom.
        float x = 6.5f - longButtonWidth / 2;
        float y = longButtonHeight / 4;
        levelGeneralItem = createButtonWithCenteredLabel("buttonLongBlue", x, y, longButtonWidth, longButtonHeight, MyText.levelText + currentLevelNumber, 1);
        levelGeneralButton = levelGeneralItem.getButton();
        levelGeneralButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                YandexMetrics.getInstance().reportEvent("general level button");
                startNewLevel();
            }
        });
    }

    private void startNewLevel() {
        // Stops the map animations and fades this dialog out before the pre-level menu opens.
        Audio.getInstance().playClickSound();
        removeAnimation();
        hideDialogSlowly();
        gameGui.createBeforeLevelMenu();
    }

    private void drawGift() {
        float giftHeight = levelButtonHeight * 1.3f;
        float giftWidth = giftHeight;
        float giftY = barY - giftHeight * 0.8f;
        // The actor is created only once and reused on each later redraw. Its bounds are set on
        // every call.
        if (giftBox == null) {
            giftBox = new GiftBoxActor(8.171429f, giftY, giftWidth, giftHeight);
        }
        giftBox.setBounds(8.171429f, barY - levelButtonHeight * 2, 6.5f, levelButtonHeight * 2);
        giftBox.setIdleAnimation();
        addActor(giftBox);
        // The actor is kept between calls, so its listener from an earlier call goes first.
        giftBox.clearListeners();
        giftBox.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Acts only while armed by ghostFlyToGift. It disarms the gift, shows the general
                // button again, opens the gift menu, relabels every slot for the new page, and
                // puts the character on the current slot.
                if (giftEnabled) {
                    Audio.getInstance().playLevelWinSound();
                    giftEnabled = false;
                    levelGeneralItem.getButton().setVisible(true);
                    levelGeneralItem.getLabel().setVisible(true);
                    giftBox.setIdleAnimation();
                    removeAnimation();
                    gameGui.createGiftMenu();
                    reDrawPage();
                    ghostSet();
                    characterImage.setVisible(true);
                }
            }
        });
    }

    private void drawCharacterSign() {
        // The image width is BUTTON_HEIGHT, the same as levelButtonHeight, so the image is centred
        // over the current slot's button and sits just above it.
        float shiftX = (levelCoordinates.get(levelOnScreen - 1).x + levelButtonHeight / 2) - (MyCubeBlastGame.BUTTON_HEIGHT / 2);
        float shiftY = levelCoordinates.get(levelOnScreen - 1).y + levelButtonHeight;
        characterImage = createMenuItemImage("dragonSign", shiftX, shiftY, MyCubeBlastGame.BUTTON_HEIGHT, 0);
        // The sign hovers between 0.1 above and 0.1 below its resting y.
        addActionHover(characterImage, shiftX, shiftY + 0.1f, 1f, shiftX, shiftY - 0.1f, 1f);
    }

    public void checkIfCanClick(int numOfButton) {
        // Only the current slot responds, and not while the gift is armed.
        if (numOfButton == levelOnScreen) {
            if (!giftEnabled) {
                YandexMetrics.getInstance().reportEvent("level button on map");
                startNewLevel();
            }
        }
    }

    @Override
    public void reDrawBars() {
        // Refreshes everything this dialog shows from storage. It is used before each show, so
        // values changed by other dialogs appear.
        drawGift();
        checkTimerNeeded();
        changeLabelChestText();
        labelCoins.setText(Integer.toString(getMyStorage().getAmountCoins()));
        labelCoins.setAlignment(Align.center);

        // The infinite-lives check below runs after this and overrides the time text whenever it
        // applies.
        if (getMyStorage().getAmountLives() < Const.MAX_LIFE_AMOUNT) {
            labelLivesTime.setText(getCurrentTimeString());
        } else {
            labelLivesTime.setText(MyText.fullLivesText);
        }
        if (checkInfiniteLives()) {
            labelLivesTime.setText(MyText.fullLivesText);
            infiniteLifeImage.setVisible(true);
            labelLivesNumber.setVisible(false);
        } else {
            infiniteLifeImage.setVisible(false);
            labelLivesNumber.setVisible(true);
        }
        labelLivesNumber.setText(Integer.toString(getMyStorage().getAmountLives()));
        labelLivesTime.setAlignment(Align.center);
    }

    public void reDrawClock() {
        // Does the same lives refresh as reDrawBars without touching the gift, chest or coins. It
        // is what the timer calls every second.
        if (getMyStorage().getAmountLives() < Const.MAX_LIFE_AMOUNT) {
            labelLivesTime.setText(getCurrentTimeString());
        } else {
            labelLivesTime.setText(MyText.fullLivesText);
        }
        if (checkInfiniteLives()) {
            labelLivesTime.setText(MyText.fullLivesText);
            infiniteLifeImage.setVisible(true);
            labelLivesNumber.setVisible(false);
        } else {
            infiniteLifeImage.setVisible(false);
            labelLivesNumber.setVisible(true);
        }
        labelLivesNumber.setText(Integer.toString(getMyStorage().getAmountLives()));
        labelLivesTime.setAlignment(Align.center);
    }

    private void reDrawLevels() {
        // Requires levelOnScreen of at least 2, because slot levelOnScreen - 2 is the one just
        // completed. increaseLevelOnScreen only calls this in that case.
        int difficulty = getMyStorage().findDifficulty(currentLevelNumber);
        String style = (difficulty == Const.HARD_DIFFICULTY) ? "levelYellow" : (difficulty == Const.EXTREME_DIFFICULTY) ? "levelPurple" : "levelGreen";
        setNewStyleForItem(levelButtons.get(levelOnScreen - 1), style);
        setNewStyleForItem(levelButtons.get(levelOnScreen - 2), "levelBlue");
        String positionString = MyText.levelText + currentLevelNumber;
        // Only the current and previous slots change here. Slot labels stay the same because the
        // page is unchanged.
        levelGeneralItem.getLabel().setText(positionString);
        levelGeneralItem.getLabel().setAlignment(Align.center);
    }

    private void reDrawPage() {
        // Recomputes the slot for a new page and relabels all buttons, because every number on the
        // page shifts.
        levelOnScreen = currentLevelNumber % Const.LEVELS_ON_PAGE;
        if (levelOnScreen == 0) {
            levelOnScreen = Const.LEVELS_ON_PAGE;
        }
        int difficulty = getMyStorage().findDifficulty(currentLevelNumber);
        String positionString = MyText.levelText + currentLevelNumber;
        levelGeneralItem.getLabel().setText(positionString);
        levelGeneralItem.getLabel().setAlignment(Align.center);

        for (int i = 1; i <= Const.LEVELS_ON_PAGE; i++) {
            String style;
            if (i == levelOnScreen) {
                style = (difficulty == Const.HARD_DIFFICULTY) ? "levelYellow" : (difficulty == Const.EXTREME_DIFFICULTY) ? "levelPurple" : "levelGreen";
            } else if (i < levelOnScreen) {
                style = "levelBlue";
            } else {
                style = "levelLocked";
            }
            int truePositionNumber = ((currentLevelNumber - levelOnScreen) + i);
            positionString = Integer.toString(truePositionNumber);

            // The temporary label is used only to measure the text width, so the number can be
            // centred on its button as button x + half the button width - half the text width.
            Label labelTemp = createSimpleLabel(positionString, 1);
            levelButtons.get(i - 1).getLabel().setText(Integer.toString(truePositionNumber));
            levelButtons.get(i - 1).getLabel().setX(levelButtons.get(i - 1).getButton().getX() +
                    levelButtons.get(i - 1).getButton().getWidth() / 2 - labelTemp.getWidth() / 2);
            setNewStyleForItem(levelButtons.get(i - 1), style);
        }
    }

    public void increaseLevel() {
        // Only advances the stored level. The screen changes only when increaseLevelOnScreen is
        // called.
        currentLevelNumber = getMyStorage().getCurrentLevel() + 1;
        getMyStorage().setCurrentLevel(currentLevelNumber);
    }

    public void increaseLevelOnScreen() {
        currentLevelNumber = getMyStorage().getCurrentLevel();
        levelOnScreen = currentLevelNumber % Const.LEVELS_ON_PAGE;
        if (levelOnScreen == 0) {
            levelOnScreen = Const.LEVELS_ON_PAGE;
        }
        // Slot 1 means the finished level was the last on its page, so the page turns through the
        // gift instead of moving the character.
        if (levelOnScreen == 1) {
            ghostFlyToGift();
        } else {
            reDrawLevels();
            ghostFly();
        }
    }

    public void ghostFlyToGift() {
        characterImage.clearActions();
        // Hides the character and the general button until the gift is clicked, and marks the last
        // slot as completed.
        characterImage.setVisible(false);
        giftEnabled = true;
        levelGeneralItem.getButton().setVisible(false);
        levelGeneralItem.getLabel().setVisible(false);
        // Normally drawGift has already run in the constructor, so this branch only builds the
        // gift if it is missing.
        if (giftBox == null) {
            drawGift();
        }
        giftBox.setJumpingAnimation();
        setNewStyleForItem(levelButtons.get(Const.LEVELS_ON_PAGE - 1), "levelBlue");
    }

    public void ghostFly() {
        characterImage.clearActions();
        // Centres on the slot using the image's drawn width. The stars start at the character's
        // old position before the move begins, and the hover is added after the move.
        float shiftX = (levelCoordinates.get(levelOnScreen - 1).x + levelButtonHeight / 2) - (characterImage.getImageWidth() / 2);
        float shiftY = levelCoordinates.get(levelOnScreen - 1).y + levelButtonHeight;
        createSmallStars(characterImage.getX(), characterImage.getY());
        addActionMove(characterImage, shiftX, shiftY, 1f);
        addActionHover(characterImage, shiftX, shiftY + 0.1f, 1f, shiftX, shiftY - 0.1f, 1f);
    }

    public void ghostSet() {
        // Places the character on the current slot with no move animation, as used after the page
        // has been rebuilt.
        characterImage.clearActions();
        float shiftX = (levelCoordinates.get(levelOnScreen - 1).x + levelButtonHeight / 2) - (characterImage.getImageWidth() / 2);
        float shiftY = levelCoordinates.get(levelOnScreen - 1).y + levelButtonHeight;
        characterImage.setPosition(shiftX, shiftY);
        addActionHover(characterImage, shiftX, shiftY + 0.1f, 1f, shiftX, shiftY - 0.1f, 1f);
    }

    @Override
    public void showDialog() {
        // Labels are refreshed before the base show runs, so the shown values are already current.
        reDrawBars();
        super.showDialog();
    }

    @Override
    public void showDialogSlowly() {
        reDrawBars();
        super.showDialogSlowly();
    }

    @Override
    public void closeDialog() {
        // Queues removal of every child and stops the lives timer. Closing this menu also exits
        // the app through GameGui.
        removeAnimation();
        for (Actor actor : this.getChildren()) {
            actor.addAction(Actions.removeActor());
        }
        savePrefsGameDialog();
        stopTimer();
        super.closeDialog();
        gameGui.exitApp();
    }

    private int getSteps() {
        // Every chest uses the same star threshold, taken from a single constant.
        return Const.PICK_STARS_STEP_ONE;
    }
}

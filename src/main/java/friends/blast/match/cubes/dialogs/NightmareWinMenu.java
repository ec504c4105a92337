/*
 * Shows the reward screen after a won timed challenge. It builds a dragon, pipes, a flag,
 * confetti, a win label, a coin counter and a play button, then credits the win reward and
 * animates coins flying into the counter. Building the menu also writes the next level number to
 * storage, before the player presses play. The play button closes the dialog, shows either a
 * rating prompt or an interstitial ad depending on the stored level, and then opens the level
 * menu.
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

import friends.blast.match.cubes.MyCubeBlastGame;
import friends.blast.match.cubes.Platform;
import friends.blast.match.cubes.actors.actorsForSpine.ConfettiActor;
import friends.blast.match.cubes.actors.actorsForSpine.FlagActor;
import friends.blast.match.cubes.actors.actorsForSpine.NightmareDragonActor;
import friends.blast.match.cubes.actors.actorsForSpine.PipeActor;
import friends.blast.match.cubes.animations.MyAnimations;
import friends.blast.match.cubes.resources.Audio;
import friends.blast.match.cubes.resources.Const;
import friends.blast.match.cubes.resources.CurrentLevelData;
import friends.blast.match.cubes.resources.MyText;
import friends.blast.match.cubes.stages.GameGui;

public class NightmareWinMenu extends GameDialog {
    private final GameGui gameGui;
    private int currentLevelNumber;
    private Button playButton;
    private Label labelCoins;

    public NightmareWinMenu(GameGui gameGui, CurrentLevelData currentLevel) {
        this.gameGui = gameGui;
        this.currentLevelNumber = currentLevel.getCurrentLevelNumber();
        createBackgroundImage("backgroundChecked");
        // drawMenu must run before refreshCoins because it creates labelCoins; the label first
        // shows the count read before addCoins runs.
        drawMenu();
        addCoins(Const.NIGHTMARE_WIN_COST);
        refreshCoins();

    }

    private void drawMenu() {
        float leftPipeX, rightPipeX, dragonWidth;
        // Narrower screen classes place the pipes farther outside the screen and get a wider
        // dragon, e.g. EXTRA_NARROW puts the pipes at -0.6 and 1.6 viewport widths.
        if (this.getScreenResolution() == Const.WIDE_SCREEN) {
            leftPipeX = -Const.VIEWPORT_WIDTH * 0.2f;
            rightPipeX = Const.VIEWPORT_WIDTH * 1.2f;
            dragonWidth = Const.VIEWPORT_WIDTH / 4f;
        } else if (this.getScreenResolution() == Const.EXTRA_WIDE_SCREEN) {
            leftPipeX = -Const.VIEWPORT_WIDTH * 0.15f;
            rightPipeX = Const.VIEWPORT_WIDTH * 1.15f;
            dragonWidth = Const.VIEWPORT_WIDTH / 5f;
        } else if (this.getScreenResolution() == Const.EXTRA_NARROW_SCREEN) {
            leftPipeX = -Const.VIEWPORT_WIDTH * 0.6f;
            rightPipeX = Const.VIEWPORT_WIDTH * 1.6f;
            dragonWidth = Const.VIEWPORT_WIDTH / 2f;
        } else {
            leftPipeX = -Const.VIEWPORT_WIDTH * 0.3f;
            rightPipeX = Const.VIEWPORT_WIDTH * 1.3f;
            dragonWidth = Const.VIEWPORT_WIDTH / 3f;
        }
        float dragonY = Const.VIEWPORT_HEIGHT * 0.6f;
        // Same height-to-width ratio as the challenge dragon; this height also sizes the pipes,
        // flag and confetti.
        float dragonHeight = dragonWidth * 1.86f;

        NightmareDragonActor newDragon =
                new NightmareDragonActor(gameGui, false, 5000, Const.VIEWPORT_WIDTH / 2f, dragonY, dragonWidth, dragonHeight, 0);
        addActor(newDragon);
        newDragon.startActing();
        float pipesY = Const.VIEWPORT_HEIGHT / 6f;
        PipeActor leftPipe = new PipeActor(true, leftPipeX, pipesY, dragonHeight, 0);
        addActor(leftPipe);
        PipeActor rightPipe = new PipeActor(false, rightPipeX, pipesY, dragonHeight, 0);
        addActor(rightPipe);

        FlagActor flagLeft = new FlagActor(Const.VIEWPORT_WIDTH / 2f,
                Const.VIEWPORT_HEIGHT * 1.1f, dragonHeight, 0);
        addActor(flagLeft);

        ConfettiActor confettiActor = new ConfettiActor(Const.VIEWPORT_WIDTH / 2f,
                Const.VIEWPORT_HEIGHT / 2f, dragonHeight, 0);
        addActor(confettiActor);

        Label winLabel = createLabel(MyText.winText, 0);
        winLabel.setPosition(Const.VIEWPORT_WIDTH / 2f - winLabel.getWidth() / 2f,
                dragonY + dragonHeight * 0.6f);

        float playButtonHeight = MyCubeBlastGame.BUTTON_HEIGHT;
        float playButtonWidth = MyCubeBlastGame.BUTTON_WIDTH * 1.4f;
        // Centred horizontally, one button height above the bottom, and 1.4 times the standard
        // button height.
        playButton = createButton("buttonPlay",
                Const.VIEWPORT_WIDTH / 2f - playButtonWidth / 2f,
                playButtonHeight,
                playButtonWidth, playButtonHeight * 1.4f).getButton();
        playButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Closes first, then picks rating or ad, and only then opens the level menu.
                Audio.getInstance().playClickSound();
                closeDialog();
                askRatingOrShowInterstitial();
                gameGui.createLevelMenuAfterWin(0);
            }
        });
        addButtonScaleAnimation(playButton);

        // The coin panel is 0.6 dragon widths wide at a 2.3:1 aspect, with half its height left
        // free above it at the top of the screen. The coin icon is 0.8 of the panel height and
        // inset by 0.1 of it, so the icon is centred vertically.
        float coinFileHeight = dragonWidth * 0.6f / 2.3f;
        float coinFileWidth = dragonWidth * 0.6f;
        float coinFileX = dragonWidth * 0.01f;
        float coinFileY = Const.VIEWPORT_HEIGHT - coinFileHeight * 1.5f;
        float coinImageDiameter = coinFileHeight * 0.8f;
        float coinImageX = coinFileX + coinFileHeight * 0.1f;
        float coinImageY = coinFileY + coinFileHeight * 0.1f;
        Image imageCoinFile = createMenuItemImage("baseRectangle",
                coinFileX, coinFileY, coinFileWidth, coinFileHeight);
        labelCoins = createLabel(Integer.toString(getMyStorage().getAmountCoins()), 2);
        // Centred on the panel, then shifted right by half a coin diameter to clear the icon.
        labelCoins.setPosition(imageCoinFile.getX() + coinImageDiameter * 0.5f + coinFileWidth / 2f - labelCoins.getWidth() / 2f,
                imageCoinFile.getY() + coinFileHeight / 2f - labelCoins.getHeight()/2f);
        labelCoins.setTouchable(Touchable.disabled);
        createMenuItemImage("coin", coinImageX, coinImageY, coinImageDiameter, coinImageDiameter);

        // Saves the next level number as soon as the menu is built.
        increaseLevel();
    }

    public void refreshCoins() {
        // Fifty coins fly from half width and a quarter height to the label's position, and the
        // label then shows the stored total.
        int nextAmountCoins = getMyStorage().getAmountCoins();
        Vector2 sourceCoordinates = new Vector2();
        sourceCoordinates.set(Const.VIEWPORT_WIDTH / 2f, Const.VIEWPORT_HEIGHT / 4f);
        Vector2 coordinatesRelativeToCoinFile = new Vector2();
        coordinatesRelativeToCoinFile.set(labelCoins.getX(), labelCoins.getY());
        MyAnimations.flyingCoins(this, false, true, sourceCoordinates, coordinatesRelativeToCoinFile, 50, 1f, 2);
        labelCoins.setText(Integer.toString(nextAmountCoins));
        labelCoins.setAlignment(Align.center);
    }

    public void askRatingOrShowInterstitial() {
        int currentNumberLevel = getMyStorage().getCurrentLevel();
        // Reads the stored level that increaseLevel set when the menu was built: level 6 and
        // multiples of 12 such as 12 or 24 take the rating path, while a level like 13 shows an
        // ad.
        if (currentNumberLevel == 6 || currentNumberLevel % 12 == 0) {
            // Players who have not rated get the in-game rate menu and are marked as asked; those
            // who have rated go to the platform's rate intent instead.
            if (!getMyStorage().isRated()) {
                Platform.getInstance().setRateAsked();
                gameGui.createRateMenu();
            } else {
                Platform.getInstance().startRateIntent(false);
            }
        } else {
            showInterstitial();
        }
    }

    public void showInterstitial() {
        Platform.getInstance().showInterstitialAd(Const.INTERSTITIAL_WIN_DIALOG);
    }

    public void increaseLevel() {
        // Pre-increment, so finishing level 11 stores 12.
        ++currentLevelNumber;
        getMyStorage().setCurrentLevel(currentLevelNumber);
    }

    @Override
    public void closeDialog() {
        // Stops the play button's animation before its actor is queued for removal.
        this.removeButtonScaleAnimation(playButton);
        for (Actor actor : this.getChildren()) {
            actor.addAction(Actions.removeActor());
        }
        super.closeDialog();
    }
}

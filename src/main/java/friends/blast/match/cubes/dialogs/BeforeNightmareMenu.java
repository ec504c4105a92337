/*
 * Builds the dialog shown before a nightmare level. It draws a dimmed background, a checked frame
 * with a dragon image, a reward tag reading +50, a ribbon with a sign, a Play button, a close
 * button and, when the current level is not a first attempt, a Skip button. Sizes come from a
 * frame whose dimensions depend on screen resolution. Each button closes the dialog before handing
 * control to GameGui or to Platform's rewarded video.
 */
package friends.blast.match.cubes.dialogs;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import friends.blast.match.cubes.MyCubeBlastGame;
import friends.blast.match.cubes.Platform;
import friends.blast.match.cubes.resources.Audio;
import friends.blast.match.cubes.resources.Const;
import friends.blast.match.cubes.resources.MyText;
import friends.blast.match.cubes.resources.Storage;
import friends.blast.match.cubes.stages.GameGui;

public class BeforeNightmareMenu extends GameDialog {
    private Button playButton;
    private final GameGui gameGui;

    public BeforeNightmareMenu(GameGui gameGui) {
        this.gameGui = gameGui;
        createBackgroundImage("brickBeigeBackground");
        // Covers the full viewport over the brick background.
        createMenuItemImage("blackBack", 0, 0, Const.VIEWPORT_WIDTH, Const.VIEWPORT_HEIGHT);
        drawMenu();
    }

    private void drawMenu() {
        float goalSize1, boosterSize, bottomTopLocation, scaleSize, size, yLocation, xLocation, labelY, coinSize,
                buttonSpace, buttonY, skipX;
        float height, width, centerFrameX, centerFrameY;
        // Decides both whether Skip appears and where Play is placed.
        boolean isRewardedSkip = !Storage.getInstance().isCurrentLevelFirstAttempt();
        Label tempLabel;

        // The fixed narrow sizes keep a height-to-width ratio of 1.56 (16.224 / 10.4 and 18.252 /
        // 11.7). The computed branches use width = 0.64 × height, a ratio of about 1.5625.
        if (getScreenResolution() == Const.NARROW_SCREEN) {
            height = 16.224f;
            width = 10.400001f;
        } else if (getScreenResolution() == Const.WIDE_SCREEN) {
            height = Const.VIEWPORT_HEIGHT * 0.6f;
            width = 0.64f * height;
        } else if (getScreenResolution() == Const.EXTRA_NARROW_SCREEN) {
            height = 18.251999f;
            width = 11.7f;
        } else {
            height = Const.VIEWPORT_HEIGHT * 0.6f;
            width = 0.64f * height;
        }

        centerFrameX = 6.5f - width / 2;
        centerFrameY = Const.VIEWPORT_HEIGHT / 2f - height / 2;
        // bottom of the dragon image
        bottomTopLocation = height / 2 + centerFrameY - 0.89f * width / 2;
        createMenuItemImage("bigFrameChecked", centerFrameX, centerFrameY, width, height);
        // The dragon is a square of 0.89 × width, centred horizontally. Its bottom is set so the
        // square is vertically centred in the frame.
        createMenuItemImage("sleepyDragon", centerFrameX + (width - 0.89F * width) / 2F, bottomTopLocation, 0.89F * width, 0.89F * width);

        goalSize1 = MyCubeBlastGame.BUTTON_HEIGHT * 1.5f;
        // The ribbon is wider than the frame, so it overhangs both sides, and it is centred on
        // 6.5.
        if (getScreenResolution() == Const.EXTRA_NARROW_SCREEN)
            boosterSize = 1.1f * width;
        else
            boosterSize = 1.2f * width;
        xLocation = 6.5f - boosterSize / 2;
        yLocation = centerFrameY + height - MyCubeBlastGame.BUTTON_HEIGHT * 1.6f;
        size = MyCubeBlastGame.BUTTON_HEIGHT * 2f;
        // The green tag is 1.5 button heights wide and twice that tall. Its top rises 0.2 of its
        // height above the ribbon's bottom edge.
        labelY = yLocation - 0.8f * (goalSize1 * 2);
        createMenuItemImage("greenLabel", xLocation, labelY, goalSize1, goalSize1 * 2);
        coinSize = goalSize1 / 3;
        // The coin is a third of the tag's width and sits in the tag's lower left. The "+50" label
        // starts at the tag's horizontal middle, level with the coin.
        createMenuItemImage("coin", xLocation + (goalSize1 / 2 - coinSize) / 2, labelY + (goalSize1 / 2 - coinSize), coinSize, coinSize);
        tempLabel = createLabel(MyText.rewardText, 2);
        tempLabel.setPosition(xLocation + goalSize1 / 2 - tempLabel.getWidth() / 2, labelY + goalSize1 * 2 / 3);
        tempLabel = createLabel("+50", 2);
        tempLabel.setPosition(xLocation + goalSize1 / 2, labelY + (goalSize1 / 2 - coinSize));
        createMenuItemImage("ribbon", xLocation, yLocation, boosterSize, size);
        scaleSize = width * 0.9f;
        Image tempImage = createMenuItemImage("signNightmare", xLocation + 0.05f * width, yLocation + MyCubeBlastGame.BUTTON_HEIGHT * 0.9f, scaleSize, scaleSize / 7);
        // The sign is re-centred on 6.5, replacing the x given at creation.
        tempImage.setX(6.5f - tempImage.getWidth() / 2);

        // Splits the frame width into two buttons and three equal gaps. buttonY centres the
        // buttons vertically between the frame bottom and the dragon's bottom.
        buttonSpace = (width - MyCubeBlastGame.BUTTON_WIDTH * 2f) / 3;
        buttonY = centerFrameY + ((bottomTopLocation - centerFrameY) / 2 - MyCubeBlastGame.BUTTON_HEIGHT / 2f);

        // With Skip shown, Play takes the first gap position. Otherwise it is centred alone.
        playButton = createButtonWithCenteredLabel("buttonGreen", isRewardedSkip ? centerFrameX + buttonSpace :
                        6.5f - MyCubeBlastGame.BUTTON_WIDTH / 2f, buttonY, MyCubeBlastGame.BUTTON_WIDTH, MyCubeBlastGame.BUTTON_HEIGHT, MyText.playText, 1).getButton();
        playButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                Audio.getInstance().playClickSound();
                closeDialog();
                gameGui.createNightmareNewLevel();
            }
        });
        addButtonScaleAnimation(playButton);
        skipX = buttonSpace * 2 + centerFrameX + MyCubeBlastGame.BUTTON_WIDTH;
        // size is reused for both the video badge and the close button: a third of a button width.
        size = MyCubeBlastGame.BUTTON_WIDTH / 3f;

        if (isRewardedSkip) {
            createButtonWithCenteredLabel("buttonYellowUp", skipX, buttonY,
                    MyCubeBlastGame.BUTTON_WIDTH, MyCubeBlastGame.BUTTON_HEIGHT, MyText.skipText, 1).getButton().
                    addListener(new ClickListener() {
                        @Override
                        public void clicked(InputEvent event, float x, float y) {
                            Audio.getInstance().playClickSound();
                            closeDialog();
                            Platform.getInstance().showRewarded("skipNightmare", "Rewarded skip nightmare");
                        }
                    });
            xLocation = skipX + MyCubeBlastGame.BUTTON_WIDTH;
            // The badge overlaps the Skip button's top-right corner by 0.6 of its size. Touch is
            // disabled on the badge so clicks reach the button underneath.
            createMenuItemImage("videoCircle", xLocation - 0.6f * size, buttonY + MyCubeBlastGame.BUTTON_HEIGHT - 0.6f * size, size, size).setTouchable(Touchable.disabled);
        }

        // The close button straddles the frame's top-right corner, half outside on the right and a
        // third above the top.
        createButton("buttonCloseRedUp", centerFrameX + width - size / 2, centerFrameY + height - size / 3, size, size).getButton().addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                Audio.getInstance().playClickSound();
                closeDialog();
                gameGui.createLevelMenu();
            }
        });
    }

    @Override
    public void closeDialog() {
        removeButtonScaleAnimation(playButton);
        // Unlike BeforeLevelMenu, existing actions are not cleared first. Removal is only queued
        // as an action.
        for (Actor actor : this.getChildren())
            actor.addAction(Actions.removeActor());
        super.closeDialog();
    }
}

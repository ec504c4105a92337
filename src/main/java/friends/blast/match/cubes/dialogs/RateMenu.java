/*
 * Runs a three-step rating dialog inside one frame. The constructor builds every label and button
 * for all three steps at the same positions, then shows only the first step. The first step asks
 * whether the player enjoys the game. Either answer marks the game as rated in storage and asks
 * the platform to load an interstitial. Yes moves to the rate step, which opens a rate intent. No
 * moves to the feedback step, which composes an email. Switching steps only toggles visibility, so
 * the stacked buttons of the hidden steps are neither drawn nor hit by taps.
 */
package friends.blast.match.cubes.dialogs;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;

import friends.blast.match.cubes.MyCubeBlastGame;
import friends.blast.match.cubes.Platform;
import friends.blast.match.cubes.resources.Audio;
import friends.blast.match.cubes.resources.Const;
import friends.blast.match.cubes.resources.MyText;
import friends.blast.match.cubes.stages.GameGui;
import friends.blast.match.cubes.yandexmetrics.YandexMetrics;

public class RateMenu extends GameDialog {

    /**
     * Stored from the constructor, but nothing in this class reads it.
     */
    private final GameGui gameGui;
    /**
     * The recipients and subject passed to composeEmail by the feedback button.
     */
    private final String[] EMAIL_ADDRESS = {"feedback@mail.example"};
    private final String SUBJECT = "Cube blast Feedback";
    /**
     * Two buttons per step: the first pair belongs to step one, the Second pair to step two and
     * the Third pair to step three. Each has a matching label below.
     */
    private Button yesButton, noButton, yesSecondButton, noSecondButton, yesThirdButton, noThirdButton;
    private Label yesButtonLabel, noButtonLabel, yesSecondButtonLabel, noSecondButtonLabel, yesThirdButtonLabel, noThirdButtonLabel;
    private Label labelTextOne, labelTextTwo, labelTextThree;

    /**
     * A full-viewport dark image is added before the menu items. drawAll must run before
     * drawFirstMenu, because drawFirstMenu only toggles actors that drawAll creates.
     */
    public RateMenu(GameGui gameGui) {
        this.gameGui = gameGui;
        createBackgroundImage("background");
        createMenuItemImage("blackBack", 0, 0, Const.VIEWPORT_WIDTH, Const.VIEWPORT_HEIGHT);
        drawAll();
        drawFirstMenu();
    }

    private void drawAll() {
        float menuWidth = 11.7f;
        float menuHeight = 8.666667f;
        //space between two buttons
        float distanceSpace = (menuWidth - 2 * MyCubeBlastGame.BUTTON_WIDTH) / 3;

        float menuX = 6.5f - menuWidth / 2;
        float menuY = Const.VIEWPORT_HEIGHT / 2 - menuHeight / 2;

        // No sits after the first gap. Yes sits after a second gap plus one button width, so No is
        // on the left and Yes on the right.
        float buttonYesX = menuX + distanceSpace * 2 + MyCubeBlastGame.BUTTON_WIDTH;
        float buttonNoX = menuX + distanceSpace;
        // This equals menuY - BUTTON_HEIGHT, so every button pair hangs just below the frame's
        // bottom edge.
        float yesButtonY = (Const.VIEWPORT_HEIGHT - menuHeight) / 2 - MyCubeBlastGame.BUTTON_HEIGHT;


        createMenuItemImage("smallFrame", menuX, menuY, menuWidth, menuHeight);

        // The white back is 10.53 wide, centred in the frame, and 7.371 tall, centred vertically
        // in it.
        float whiteBackWidth = menuWidth * 0.9f; //90% from the main background
        float whiteBackHeight = 7.371f;

        float rectangleWhiteX = menuX + (menuWidth - whiteBackWidth) / 2f;
        float rectangleWhiteY = menuY + menuHeight / 2 - whiteBackHeight / 2;

        createMenuItemImage("rectangleWhiteSmall", rectangleWhiteX,
                rectangleWhiteY, whiteBackWidth, whiteBackHeight);

        labelTextOne = createLabel(MyText.rateTextOne, 2);
        // The first question is centred on x = 6.5 with its bottom at the viewport's vertical
        // middle.
        labelTextOne.setPosition(6.5f - labelTextOne.getWidth() / 2, Const.VIEWPORT_HEIGHT / 2);

        GameDialog.ButtonItem menuItemYesFirst = createButtonWithCenteredLabel("buttonGreen",
                buttonYesX, yesButtonY, MyCubeBlastGame.BUTTON_WIDTH, MyCubeBlastGame.BUTTON_HEIGHT,
                MyText.yesButtonText, 2);
        yesButton = menuItemYesFirst.getButton();
        yesButtonLabel = menuItemYesFirst.getLabel();
        // Both first-step answers mark the game as rated and ask for an interstitial load before
        // switching steps. The No answer also reports an analytics event.
        yesButton.addListener(new ClickListener() {
            public void clicked(InputEvent event, float x, float y) {
                Audio.getInstance().playClickSound();
                getMyStorage().setRated(true);
                Platform.getInstance().interLoadOptimal();
                drawSecondMenu();
            }
        });

        GameDialog.ButtonItem menuItemNoFirst = createButtonWithCenteredLabel("buttonRed",
                buttonNoX, yesButtonY, MyCubeBlastGame.BUTTON_WIDTH, MyCubeBlastGame.BUTTON_HEIGHT,
                MyText.noButtonText, 2);
        noButton = menuItemNoFirst.getButton();
        noButtonLabel = menuItemNoFirst.getLabel();
        noButton.addListener(new ClickListener() {
            public void clicked(InputEvent event, float x, float y) {
                Audio.getInstance().playClickSound();
                getMyStorage().setRated(true);
                Platform.getInstance().interLoadOptimal();
                drawThirdMenu();
                YandexMetrics.getInstance().reportEvent("Not enjoying");
            }
        });

        // The wrapped texts of steps two and three start a tenth of the frame's height above its
        // bottom.
        float labelTextY = menuY + menuHeight * 0.1f;

        // Rate us two labels
        labelTextTwo = createLabel(MyText.rateTextTwo, 2);
        labelTextTwo.setAlignment(Align.center);
        // Wrapping needs the fixed 8.19 width set next. The label is centred inside the frame and
        // ignores touches.
        labelTextTwo.setWrap(true);
        labelTextTwo.setSize(8.19f, 6.933334f);
        labelTextTwo.setPosition(menuX + (menuWidth - labelTextTwo.getWidth()) / 2, labelTextY);
        labelTextTwo.setTouchable(Touchable.disabled);

        GameDialog.ButtonItem menuItemYesSecond = createButtonWithCenteredLabel("buttonGreen",
                buttonYesX, yesButtonY, MyCubeBlastGame.BUTTON_WIDTH, MyCubeBlastGame.BUTTON_HEIGHT,
                MyText.rateButtonText, 2);
        yesSecondButton = menuItemYesSecond.getButton();
        yesSecondButtonLabel = menuItemYesSecond.getLabel();
        // Opens the rate intent, reports an event and closes the dialog. Unlike the other
        // handlers, it plays no click sound.
        yesSecondButton.addListener(new ClickListener() {
            public void clicked(InputEvent event, float x, float y) {
                Platform.getInstance().startRateIntent(true);
                YandexMetrics.getInstance().reportEvent("rate URL");
                closeDialog();
            }
        });

        GameDialog.ButtonItem menuItemNoSecond = createButtonWithCenteredLabel("buttonRed",
                buttonNoX, yesButtonY, MyCubeBlastGame.BUTTON_WIDTH, MyCubeBlastGame.BUTTON_HEIGHT,
                MyText.closeButtonText, 2);
        noSecondButton = menuItemNoSecond.getButton();
        noSecondButtonLabel = menuItemNoSecond.getLabel();
        noSecondButton.addListener(new ClickListener() {
            public void clicked(InputEvent event, float x, float y) {
                Audio.getInstance().playClickSound();
                closeDialog();
            }
        });

        //share feedback
        labelTextThree = createLabel(MyText.rateTextThree, 2);
        labelTextThree.setAlignment(Align.center);
        labelTextThree.setWrap(true);
        labelTextThree.setSize(8.19f, 6.933334f);
        labelTextThree.setPosition(menuX + (menuWidth - labelTextThree.getWidth()) / 2, labelTextY);
        labelTextThree.setTouchable(Touchable.disabled);

        GameDialog.ButtonItem menuItemYesThird = createButtonWithCenteredLabel("buttonGreen",
                buttonYesX, yesButtonY, MyCubeBlastGame.BUTTON_WIDTH, MyCubeBlastGame.BUTTON_HEIGHT,
                MyText.feedBackButtonText, 2);
        yesThirdButton = menuItemYesThird.getButton();
        yesThirdButtonLabel = menuItemYesThird.getLabel();
        // Closes the dialog first, then reports the event, then hands the stored recipients and
        // subject to the platform's email composer.
        yesThirdButton.addListener(new ClickListener() {
            public void clicked(InputEvent event, float x, float y) {
                closeDialog();
                YandexMetrics.getInstance().reportEvent("Letter create");
                Platform.getInstance().composeEmail(EMAIL_ADDRESS, SUBJECT);
            }
        });

        GameDialog.ButtonItem menuItemNoThird = createButtonWithCenteredLabel("buttonRed",
                buttonNoX, yesButtonY, MyCubeBlastGame.BUTTON_WIDTH, MyCubeBlastGame.BUTTON_HEIGHT,
                MyText.noThanksButtonText, 2);
        noThirdButton = menuItemNoThird.getButton();
        noThirdButtonLabel = menuItemNoThird.getLabel();
        noThirdButton.addListener(new ClickListener() {
            public void clicked(InputEvent event, float x, float y) {
                Audio.getInstance().playClickSound();
                closeDialog();
            }
        });

        // 12.35 is menuX + menuWidth (0.65 + 11.7). The close button therefore sits flush in the
        // frame's top-right corner. It is one sixth of a button width square and can be tapped
        // from every step.
        float buttonCloseSize = MyCubeBlastGame.BUTTON_WIDTH / 6;
        float menuCloseX = 12.35f - buttonCloseSize;
        float menuCloseY = menuY + menuHeight - buttonCloseSize;

        createButton("buttonClose", menuCloseX, menuCloseY,
                buttonCloseSize, buttonCloseSize).getButton()
                .addListener(new ClickListener() {
                    public void clicked(InputEvent event, float x, float y) {
                        Audio.getInstance().playClickSound();
                        closeDialog();
                    }
                });
    }

    /**
     * Shows step one and hides steps two and three. Each of the three draw methods sets all
     * fifteen actors, so every step switch leaves exactly one step visible.
     */
    private void drawFirstMenu() {
        labelTextOne.setVisible(true);
        yesButton.setVisible(true);
        noButton.setVisible(true);
        yesButtonLabel.setVisible(true);
        noButtonLabel.setVisible(true);

        labelTextTwo.setVisible(false);
        yesSecondButton.setVisible(false);
        noSecondButton.setVisible(false);
        noSecondButtonLabel.setVisible(false);
        yesSecondButtonLabel.setVisible(false);

        labelTextThree.setVisible(false);
        yesThirdButton.setVisible(false);
        noThirdButton.setVisible(false);
        yesThirdButtonLabel.setVisible(false);
        noThirdButtonLabel.setVisible(false);
    }

    /**
     * Shows step two, the rate prompt, and hides the others. It is reached only from the first
     * step's Yes button.
     */
    private void drawSecondMenu() {
        labelTextOne.setVisible(false);
        yesButton.setVisible(false);
        noButton.setVisible(false);
        yesButtonLabel.setVisible(false);
        noButtonLabel.setVisible(false);

        labelTextTwo.setVisible(true);
        yesSecondButton.setVisible(true);
        noSecondButton.setVisible(true);
        noSecondButtonLabel.setVisible(true);
        yesSecondButtonLabel.setVisible(true);

        labelTextThree.setVisible(false);
        yesThirdButton.setVisible(false);
        noThirdButton.setVisible(false);
        yesThirdButtonLabel.setVisible(false);
        noThirdButtonLabel.setVisible(false);
    }

    /**
     * Shows step three, the feedback prompt, and hides the others. It is reached only from the
     * first step's No button.
     */
    private void drawThirdMenu() {
        labelTextOne.setVisible(false);
        yesButton.setVisible(false);
        noButton.setVisible(false);
        yesButtonLabel.setVisible(false);
        noButtonLabel.setVisible(false);


        labelTextTwo.setVisible(false);
        yesSecondButton.setVisible(false);
        noSecondButton.setVisible(false);
        noSecondButtonLabel.setVisible(false);
        yesSecondButtonLabel.setVisible(false);

        labelTextThree.setVisible(true);
        yesThirdButton.setVisible(true);
        noThirdButton.setVisible(true);
        yesThirdButtonLabel.setVisible(true);
        noThirdButtonLabel.setVisible(true);
    }

    /**
     * Each child gets a queued removeActor action, which keeps the loop from changing the children
     * it walks. The base class then closes the dialog.
     */
    @Override
    public void closeDialog() {
        for (Actor actor : getChildren()) {
            actor.addAction(Actions.removeActor());
        }
        super.closeDialog();
    }

}

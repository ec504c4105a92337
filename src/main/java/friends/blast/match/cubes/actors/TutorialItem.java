/*
 * Shows one tutorial step as an overlay on a GameDialog. It draws a full-screen black backdrop, a
 * message frame and centered text chosen by the TutorialObject. The constructor sizes the layout
 * from the dialog's screen-resolution class before drawFrame builds the actors. Picking the text
 * also adds extras: two tappable cubes that remove this step and open the GOAL_HELP step, or an
 * arrow that removes its step after seven seconds. Tapping the backdrop also removes the step, and
 * dispose takes the pieces and the group off the dialog.
 */
package friends.blast.match.cubes.actors;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.DelayAction;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;

import friends.blast.match.cubes.MyCubeBlastGame;
import friends.blast.match.cubes.dialogs.GameDialog;
import friends.blast.match.cubes.dialogs.NightmareMenu;
import friends.blast.match.cubes.enums.ActorTypeForGoals;
import friends.blast.match.cubes.enums.TutorialObject;
import friends.blast.match.cubes.resources.Const;
import friends.blast.match.cubes.resources.MyText;
import friends.blast.match.cubes.yandexmetrics.YandexMetrics;

public class TutorialItem extends GameItemGroup {
    private final GameDialog currentDialog;
    private final TutorialObject tutorialObject;
    private Image emptyImage;
    private Image messageField;
    private Label labelText;
    /**
     * Top and bottom menu heights for the current resolution; they place the message frame and the
     * goal arrow, and trim the backdrop for GOAL_HELP.
     */
    private final float topMenuHeight;
    private final float lowMenuHeight;
    private final float frameWidth;
    private final float frameHight;
    private final float frameX;
    private final float frameY;

    public TutorialItem(GameDialog currentDialog, TutorialObject tutorialObject) {
        this.currentDialog = currentDialog;
        this.tutorialObject = tutorialObject;
        // Narrow screens use the game's fixed menu heights. Every other resolution splits the
        // space left after subtracting the viewport width from its height, using different
        // divisors. Any unrecognised value falls into the last branch.
        if (currentDialog.getScreenResolution() == Const.NARROW_SCREEN) {
            topMenuHeight = MyCubeBlastGame.TOP_MENU_HEIGHT;
            lowMenuHeight = MyCubeBlastGame.LOW_MENU_HEIGHT;
            frameWidth = 10.400001f;
        } else if (currentDialog.getScreenResolution() == Const.WIDE_SCREEN) {
            topMenuHeight = (Const.VIEWPORT_HEIGHT - Const.VIEWPORT_WIDTH) / 2;
            lowMenuHeight = (Const.VIEWPORT_HEIGHT - Const.VIEWPORT_WIDTH) / 3f;
            frameWidth = 7.8f;
        } else if (currentDialog.getScreenResolution() == Const.EXTRA_NARROW_SCREEN) {
            topMenuHeight = (Const.VIEWPORT_HEIGHT - Const.VIEWPORT_WIDTH) / 4;
            lowMenuHeight = (Const.VIEWPORT_HEIGHT - Const.VIEWPORT_WIDTH) / 7f;
            frameWidth = 10.400001f;
        } else {
            topMenuHeight = (Const.VIEWPORT_HEIGHT - Const.VIEWPORT_WIDTH) / 1.6f;
            lowMenuHeight = (Const.VIEWPORT_HEIGHT - Const.VIEWPORT_WIDTH) / 2.5f;
            frameWidth = 7.8f;
        }

        // The frame is half as tall as it is wide and centered on x = 6.5. For example, width 7.8
        // gives height 3.9 and x 2.6, while width 10.4 gives height 5.2 and x 1.3. It sits just
        // above the lower menu.
        frameHight = 0.5f * frameWidth;
        frameX = 6.5f - frameWidth / 2;
        frameY = lowMenuHeight * 1.1f;

        drawFrame();
    }

    private void drawFrame() {
        float frameZoom = 0.7f;

        // For GOAL_HELP the backdrop stops short of the top by 0.7 of the top menu height, leaving
        // the goal area at the top uncovered.
        emptyImage = createMenuItemImage("blackBack", 0, 0, Const.VIEWPORT_WIDTH,
                tutorialObject == TutorialObject.GOAL_HELP ? Const.VIEWPORT_HEIGHT - topMenuHeight * frameZoom : Const.VIEWPORT_HEIGHT);

        emptyImage.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // For NIGHTMARE_HELP the dialog must be a NightmareMenu or the cast fails;
                // dismissing this step then starts its goal timer.
                if (tutorialObject == TutorialObject.NIGHTMARE_HELP)
                    ((NightmareMenu) currentDialog).startGoalTimer();

                dispose();
            }
        });

        messageField = createMenuItemImage("messageField", frameX, frameY,
                frameWidth, frameHight);
        // The frame and the labels disable touch so taps reach the backdrop's listener.
        messageField.setTouchable(Touchable.disabled);

        // chooseText must run here because it also creates the step's extra images. The label is
        // then centered horizontally at 6.5 and vertically inside the frame.
        labelText = createLabel(chooseText(), 2);
        labelText.setPosition(6.5f - labelText.getWidth() / 2, frameY
                + (messageField.getHeight() / 2 - labelText.getHeight() / 2));
        labelText.setAlignment(Align.center);
        labelText.setTouchable(Touchable.disabled);

        // The two-cube step gets no tap-to-continue label, because it is meant to advance by
        // tapping one of its cubes.
        if (tutorialObject != TutorialObject.TWO_OR_MORE_HELP) {
            Label tapToContinueText = createLabel(MyText.tapToContinueText, 1);
            tapToContinueText.setPosition(6.5f - tapToContinueText.getWidth() / 2,
                    Const.VIEWPORT_HEIGHT / 2 - tapToContinueText.getHeight() / 2);
            tapToContinueText.setAlignment(Align.center);
            tapToContinueText.setTouchable(Touchable.disabled);
        }
    }

    /**
     * Maps each tutorial object to its text. Unmatched objects get the empty string, and only
     * TWO_OR_MORE_HELP and GOAL_HELP draw extra images.
     */
    private String chooseText() {
        String result = "";
        if (tutorialObject == TutorialObject.TWO_OR_MORE_HELP) {
            result = MyText.twoOrMoreText;
            drawTwoCubes();
        } else if (tutorialObject == TutorialObject.GOAL_HELP) {
            result = MyText.goalsText;
            drawGoals();
        } else if (tutorialObject == TutorialObject.ROCKET_BONUS_HELP) {
            result = MyText.rocketHelpText;
        } else if (tutorialObject == TutorialObject.BOMB_BONUS_HELP) {
            result = MyText.bombHelpText;
        } else if (tutorialObject == TutorialObject.WHEEL_BONUS_HELP) {
            result = MyText.wheelHelpText;
        } else if (tutorialObject == TutorialObject.BUBBLE_HELP) {
            result = MyText.bubbleHelpText;
        } else if (tutorialObject == TutorialObject.DRAGON_HELP) {
            result = MyText.dragonHelpText;
        } else if (tutorialObject == TutorialObject.BOX_HELP) {
            result = MyText.boxHelpText;
        } else if (tutorialObject == TutorialObject.DIAMOND_HELP) {
            result = MyText.diamondHelpText;
        } else if (tutorialObject == TutorialObject.PLANE_HELP) {
            result = MyText.planeHelpText;
        } else if (tutorialObject == TutorialObject.PLASMA_BALL_HELP) {
            result = MyText.plasmaBallHelpText;
        } else if (tutorialObject == TutorialObject.COLOR_BOX_HELP) {
            result = MyText.colorBoxHelpText;
        } else if (tutorialObject == TutorialObject.BULB_HELP) {
            result = MyText.bulbHelpText;
        } else if (tutorialObject == TutorialObject.NIGHTMARE_HELP) {
            result = MyText.nightmareHelpText;
        }

        return result;
    }

    private void drawTwoCubes() {
        int startJ = 3;

        for (int i = 0; i < 2; i++) {
            int j = startJ + i;
            // Both cubes share one column: the field start plus four cube widths, plus five gaps.
            float x = MyCubeBlastGame.CUBE_FIELD_START_X + MyCubeBlastGame.CUBE_DIAMETER * 4 +
                    MyCubeBlastGame.CUBE_DISTANCE * 4 + MyCubeBlastGame.CUBE_DISTANCE;
            // Rows 3 and 4, so the two cubes are stacked one above the other.
            float y = MyCubeBlastGame.START_Y + MyCubeBlastGame.CUBE_DIAMETER + MyCubeBlastGame.CUBE_DIAMETER * j +
                    MyCubeBlastGame.CUBE_DISTANCE * j;
            Image yellowCube = createCubeImage(ActorTypeForGoals.YellowCubeGoal, x, y,
                    MyCubeBlastGame.CUBE_DIAMETER, MyCubeBlastGame.CUBE_DIAMETER);
            // Tapping either cube removes this step first, then has the dialog remove its cubes,
            // then adds a GOAL_HELP step and reports the event.
            yellowCube.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    dispose();
                    currentDialog.removeCubesTutorial(4, 4);
                    TutorialItem goalHelp = new TutorialItem(currentDialog,
                            TutorialObject.GOAL_HELP);
                    YandexMetrics.getInstance().reportEvent("tutorial step your goal");
                    currentDialog.addActor(goalHelp);
                }
            });
        }
    }

    private void drawGoals() {
        // The arrow is a quarter of the frame width and 1.5 times as tall; width 7.8 gives 1.95 by
        // 2.925. Its top sits 0.8 of the top menu height below the screen top, so it points at the
        // goals.
        float arrowWidth = frameWidth / 4f;
        float arrowHight = arrowWidth * 1.5f;

        Image imageArrow = createMenuItemImage("arrow",
                6.5f - arrowWidth / 2,
                Const.VIEWPORT_HEIGHT - topMenuHeight * 0.8f - arrowHight,
                arrowWidth, arrowHight);
        imageArrow.setTouchable(Touchable.disabled);

        // The step removes itself after a delay of 7 seconds even if the player never taps.
        SequenceAction sequence = new SequenceAction();
        sequence.addAction(new DelayAction(7));
        RunnableAction run = new RunnableAction();
        run.setRunnable(this::disposeHelpStep);
        sequence.addAction(run);
        addAction(sequence);
    }

    private void disposeHelpStep() {
        dispose();
    }

    /**
     * Removes the backdrop, the label and the frame one by one, then detaches this group from the
     * dialog.
     */
    private void dispose() {
        emptyImage.remove();
        labelText.remove();
        messageField.remove();
        currentDialog.removeActor(this);
    }
}

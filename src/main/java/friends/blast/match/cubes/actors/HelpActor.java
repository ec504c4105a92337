/*
 * Tutorial overlay that explains one bonus inside a GameDialog. The constructor adds a full-screen
 * dark backdrop, a message panel, two hint labels and a copy of the bonus button at that bonus's
 * slot in the lower menu, all as direct children of the dialog. A click on the backdrop or the
 * panel only closes the overlay. A click on the bonus copy calls activateFromHelp and then closes
 * it. Closing removes every piece and then this actor.
 */
package friends.blast.match.cubes.actors;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import friends.blast.match.cubes.MyCubeBlastGame;
import friends.blast.match.cubes.dialogs.GameDialog;
import friends.blast.match.cubes.enums.BonusType;
import friends.blast.match.cubes.enums.TutorialObject;
import friends.blast.match.cubes.resources.Const;
import friends.blast.match.cubes.resources.MyText;

public class HelpActor extends Actor {

    private BonusActor actorToExplain;
    final private TutorialObject actorToExplainType;
    final private GameDialog currentDialog;
    /**
     * Set by createActorToExplain; they remain empty strings if the type matches none of its
     * branches.
     */
    private String hintTextOne = "";
    private String hintTextTwo = "";
    private final int amount;
    private final Image emptyImage;
    private final Image messageField;
    private final Label labelHintOne;
    private final Label labelHintTwo;

    public HelpActor(final GameDialog currentDialog, final TutorialObject actorToExplainType, int amount) {
        this.actorToExplainType = actorToExplainType;
        this.currentDialog = currentDialog;
        this.amount = amount;

        // Puts the bottom of the panel at 1.1 times the lower menu height, just above the menu.
        float mainMenuY = MyCubeBlastGame.LOW_MENU_HEIGHT * 1.1f;

        emptyImage = currentDialog.createMenuItemImage("blackBack", 0, 0, Const.VIEWPORT_WIDTH, Const.VIEWPORT_HEIGHT);
        emptyImage.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                dispose();
            }
        });
        // The panel is 80% of the viewport wide and centered, so its x is (W − 0.8W)/2 = 0.1W.
        messageField = currentDialog.createMenuItemImage("messageField", (Const.VIEWPORT_WIDTH - Const.VIEWPORT_WIDTH * 0.8f) / 2f, mainMenuY, Const.VIEWPORT_WIDTH * 0.8f, 0);
        messageField.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                dispose();
            }
        });

        // Must run before the labels are created, because it fills in the hint texts they are
        // built from.
        createActorToExplain();

        labelHintOne = currentDialog.createLabel(hintTextOne, 2);
        // The first hint sits near half the panel height and the second at a quarter, so the first
        // line is drawn above the second.
        labelHintOne.setPosition((Const.VIEWPORT_WIDTH / 2f) - labelHintOne.getWidth() / 2f,
                (messageField.getHeight() / 2.1f) + mainMenuY);

        labelHintTwo = currentDialog.createLabel(hintTextTwo, 2);
        labelHintTwo.setPosition((Const.VIEWPORT_WIDTH / 2f) - labelHintTwo.getWidth() / 2f,
                mainMenuY + (messageField.getHeight() / 4f));

        // Zero size leaves no point that hit() accepts, so touches reach the overlay's other
        // actors instead.
        setBounds(0, 0, 0, 0);

        // Added after the backdrop, panel and labels, so it is drawn above them and tested first
        // for touches.
        currentDialog.addActor(actorToExplain);
        actorToExplain.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // The bonus is triggered before the overlay is removed.
                currentDialog.activateFromHelp(actorToExplainType);
                dispose();
            }
        });
    }

    /**
     * Divides the viewport into four slots, each 0.8 of the menu height wide, with the spare width
     * split into five equal gaps. Slot i (from 0) has x = gap*(i+1) + width*i; for example, a 720
     * viewport with width 80 leaves 400, a gap of 80, and x values of 80, 240, 400 and 560. The y
     * value centers the actor in the menu bar.
     */
    private void createActorToExplain() {
        float actorWidth = MyCubeBlastGame.LOW_MENU_HEIGHT * 0.8f;
        float notUsedSpace = Const.VIEWPORT_WIDTH - (actorWidth * 4);
        float secureSpace = notUsedSpace / 5f;
        float actorX = secureSpace;
        float actorY = (MyCubeBlastGame.LOW_MENU_HEIGHT - actorWidth) / 2f;

        // Only the four bonus help types create an actor and set hint texts.
        if (actorToExplainType == TutorialObject.HAMMER_BONUS_HELP) {
            actorToExplain = new BonusActor(currentDialog, false, BonusType.HAMMER_BONUS, amount, actorX, actorY, actorWidth, 6);
            hintTextOne = MyText.hintHammerTextOne;
            hintTextTwo = MyText.hintHammerTextTwo;
        } else if (actorToExplainType == TutorialObject.GUN_BONUS_HELP) {
            actorToExplain = new BonusActor(currentDialog, false, BonusType.GUN_BONUS, amount, (secureSpace * 2) + actorWidth, actorY, actorWidth, 6);
            hintTextOne = MyText.hintGunTextOne;
            hintTextTwo = MyText.hintGunTextTwo;
        } else if (actorToExplainType == TutorialObject.MAGNET_BONUS_HELP) {
            actorToExplain = new BonusActor(currentDialog, false, BonusType.MAGNET_BONUS, amount, (secureSpace * 3) + (actorWidth * 2), actorY, actorWidth, 6);
            hintTextOne = MyText.hintMagnetTextOne;
            hintTextTwo = MyText.hintMagnetTextTwo;
        } else if (actorToExplainType == TutorialObject.DRILL_BONUS_HELP) {
            actorToExplain = new BonusActor(currentDialog, false, BonusType.DRILL_BONUS, amount, (secureSpace * 4) + (actorWidth * 3), actorY, actorWidth, 6);
            hintTextOne = MyText.hintDrillTextOne;
            hintTextTwo = MyText.hintDrillTextTwo;
        }
    }

    @Override
    public Actor hit(float x, float y, boolean touchable) {
        // Accepts only points strictly inside the actor's own bounds.
        if (x > 0 && x < getWidth() && y > 0 && y < getHeight()) return this;
        return null;
    }

    /**
     * Draws nothing; the visible parts are separate actors in the dialog.
     */
    @Override
    public void draw(Batch batch, float parentAlpha) {

    }

    @Override
    public void act(float delta) {
        super.act(delta);
    }

    /**
     * Removes each overlay piece from the dialog, disposes the bonus copy before detaching it, and
     * finally removes this actor itself.
     */
    private void dispose() {
        emptyImage.remove();
        labelHintOne.remove();
        labelHintTwo.remove();
        messageField.remove();
        actorToExplain.dispose();
        actorToExplain.remove();
        currentDialog.removeActor(this);
    }
}

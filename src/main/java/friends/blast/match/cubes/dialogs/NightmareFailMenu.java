/*
 * Shows a failure screen with a title and one large pulsing button. Pressing the button closes
 * this dialog and opens the menu shown before a level.
 */
package friends.blast.match.cubes.dialogs;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import friends.blast.match.cubes.MyCubeBlastGame;
import friends.blast.match.cubes.resources.Audio;
import friends.blast.match.cubes.resources.Const;
import friends.blast.match.cubes.resources.MyText;
import friends.blast.match.cubes.stages.GameGui;

public class NightmareFailMenu extends GameDialog {
    private final GameGui gameGui;

    private Button repeatButton;

    public NightmareFailMenu(GameGui gameGui) {
        this.gameGui = gameGui;
        createBackgroundImage("brickBlueBackground");

        drawMenu();
    }

    private void drawMenu(){
        Label nightmareFailedText = createLabel(MyText.failedText, 0);
        nightmareFailedText.setPosition(6.5f - nightmareFailedText.getWidth()/2f, Const.VIEWPORT_HEIGHT - MyCubeBlastGame.BUTTON_HEIGHT*2f);

        // The button is square, using the width for both sides. X is 6.5 − 2.1666667 and Y is half
        // the viewport height minus the same half size, which centers it on 6.5 horizontally and
        // on the screen vertically.
        float spinButtonWidth = 4.3333335f;
        float spinButtonX = 4.333333f;
        float spinButtonY = Const.VIEWPORT_HEIGHT/2f - 2.1666667f;
        ButtonItem closeButton = createButton("nightmareFailButton", spinButtonX, spinButtonY, spinButtonWidth, spinButtonWidth);
        repeatButton = closeButton.getButton();
        repeatButton.addListener(new ClickListener(){
            public void clicked (InputEvent event, float x, float y){
                Audio.getInstance().playClickSound();
                // Closes before creating the next menu so the two dialogs don't stack.
                closeDialog();
                gameGui.createBeforeLevelMenu();
            }
        });

        addButtonScaleAnimation(repeatButton);

    }

    public void closeDialog() {
        // Stops the button's pulse, then queues each child's removal, as iterating the children
        // while removing them directly would not be possible.
        removeButtonScaleAnimation(repeatButton);
        for(Actor actor : this.getChildren()) {
            actor.addAction(Actions.removeActor());
        }
        super.closeDialog();
    }

}

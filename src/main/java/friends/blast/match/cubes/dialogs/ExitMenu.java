/*
 * Shows a confirmation over a running level, where leaving costs a life, shown as a heart marked
 * -1. The exit button takes a life, closes this dialog and the game menu, and opens the level
 * menu. The play button goes through backToGame, which closes this dialog, makes gameGui.gameMenu
 * the current dialog again and sets the game state back to PLAY. The pulsing animation on the play
 * button is removed in closeDialog before the children are queued for removal.
 */
package friends.blast.match.cubes.dialogs;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import friends.blast.match.cubes.GameDate;
import friends.blast.match.cubes.MyCubeBlastGame;
import friends.blast.match.cubes.enums.State;
import friends.blast.match.cubes.resources.Audio;
import friends.blast.match.cubes.resources.Const;
import friends.blast.match.cubes.resources.MyText;
import friends.blast.match.cubes.stages.GameGui;

public class ExitMenu extends GameDialog {
    private final GameGui gameGui;
    private Button playButton;

    public ExitMenu(GameGui gameGui) {
        this.gameGui = gameGui;
        createBackgroundImage("background");
        drawMenu();
    }

    private void drawMenu() {
        // Fixed sizes: the frame is centered on x 6.5 and the white panel is centered inside the
        // frame.
        float widthFrame = 11.7f;
        float heightFrame = 7.6470585f;
        float xFrame = 6.5f - widthFrame / 2f;
        float yFrame = Const.VIEWPORT_HEIGHT / 2f - heightFrame / 2f;

        createMenuItemImage("smallFrame", xFrame, yFrame, widthFrame, heightFrame);

        float widthRect = 9.36f;
        float heightRect = 4.8671994f;
        float xRect = xFrame + 0.5f * (widthFrame - widthRect);
        float yRect = yFrame + heightFrame / 2f - heightRect / 2f;
        createMenuItemImage("rectangleWhiteSmall", xRect, yRect, widthRect, heightRect);

        Label label = createLabel(MyText.exitText, 0);
        float yLabel = yRect + heightRect - heightRect / 10.5f;
        label.setPosition(6.5f - label.getWidth() / 2f, yLabel);

        Label label2 = createLabel(MyText.loseText1, 2);
        float yLabel2 = Const.VIEWPORT_HEIGHT / 2f + 0.05f * heightFrame;
        label2.setPosition(6.5f - label2.getWidth() / 2f, yLabel2);

        Label label3 = createLabel(MyText.loseText2, 2);
        // The second text line is indented by half a button height and placed a fixed step below
        // the first; the heart sits to its right, framed by a slightly larger square shifted down
        // and left by a tenth of the heart size.
        label3.setPosition(label2.getX() + MyCubeBlastGame.BUTTON_HEIGHT / 2f, label2.getY() - 1.0924369f);

        float heartSize = 1.2654718f;

        float xItem = label3.getX() + label3.getWidth() + 0.76470584f;
        float yItem = label3.getY() - 0.2317714f;

        float frameSize = 1.5185663f;

        float xframe = xItem - 0.1f * heartSize;
        float yframe = yItem - 0.1f * heartSize;

        createMenuItemImage("frameDarkYellow", xframe, yframe, frameSize, frameSize);


        createMenuItemImage("heart", xItem, yItem, heartSize, heartSize);

        Label labelLife = createLabel("-1", 1);
        labelLife.setPosition(xItem + 0.5f * heartSize - labelLife.getWidth() / 2f,
                yItem + 0.5f * heartSize - labelLife.getHeight() / 2f);


        // Gap that splits the 11.7-wide frame into three equal spaces around two buttons, where
        // 0.65 is the frame's left edge (6.5 - 11.7 / 2). Both buttons get y = yFrame -
        // BUTTON_HEIGHT / 2, so they straddle the frame's bottom edge.
        float myindent = (11.7f - MyCubeBlastGame.BUTTON_WIDTH * 2f) / 3f;
        createButton("buttonExit", 0.65f + myindent, (Const.VIEWPORT_HEIGHT - heightFrame - MyCubeBlastGame.BUTTON_HEIGHT) / 2f,
                MyCubeBlastGame.BUTTON_WIDTH, MyCubeBlastGame.BUTTON_HEIGHT).getButton().addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                Audio.getInstance().playClickSound();
                // The life is taken before either dialog closes or the level menu is created.
                loseLive();
                ExitMenu.this.closeDialog();
                gameGui.gameMenu.closeDialog();
                gameGui.createLevelMenu();
            }
        });

        playButton = createButton("buttonPlay", 0.65f + myindent * 2f + MyCubeBlastGame.BUTTON_WIDTH,
                (Const.VIEWPORT_HEIGHT - heightFrame - MyCubeBlastGame.BUTTON_HEIGHT) / 2f,
                MyCubeBlastGame.BUTTON_WIDTH, MyCubeBlastGame.BUTTON_HEIGHT).getButton();
        playButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                Audio.getInstance().playClickSound();
                backToGame();
            }
        });

        addButtonScaleAnimation(playButton);

    }

    public void backToGame() {
        closeDialog();
        gameGui.setCurrentDialog(gameGui.gameMenu);
        gameGui.gameMenu.showDialog();
        GameDate.state = State.PLAY;
    }

    @Override
    public void closeDialog() {
        // The scale animation is removed before the children are queued for removal, so the play
        // button is not left with its pulse still attached.
        removeButtonScaleAnimation(playButton);
        for (Actor actor : getChildren()) {
            actor.addAction(Actions.removeActor());
        }
        super.closeDialog();
    }
}

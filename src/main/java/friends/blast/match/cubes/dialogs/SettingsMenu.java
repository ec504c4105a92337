/*
 * Shows a settings dialog with music and sound toggles, a play button and a close button inside a
 * centred frame. Each toggle's icon name is read from the storage flags when the dialog is built,
 * and read again after each tap. Closing by either button removes the dialog's actors and then
 * opens the level menu through the shared GameGui.
 */
package friends.blast.match.cubes.dialogs;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import friends.blast.match.cubes.MyCubeBlastGame;
import friends.blast.match.cubes.resources.Audio;
import friends.blast.match.cubes.resources.Const;
import friends.blast.match.cubes.resources.MyText;
import friends.blast.match.cubes.stages.GameGui;

public class SettingsMenu extends GameDialog {

    /**
     * Used only by closeDialog to open the level menu.
     */
    private final GameGui gameGui;
    /**
     * Held so their click handlers can swap the drawable after a toggle.
     */
    private Image imageMusic, imageSound;

    public SettingsMenu(final GameGui gameGui) {
        this.gameGui = gameGui;
        createBackgroundImage("background");
        drawMenu();
    }

    private void drawMenu() {
        float menuHeight = 7.6470585f;
        float menuWidth = 11.7f;
        // With a width of 11.7, the frame spans x = 0.65 to 12.35 and is centred vertically in the
        // viewport.
        float menuX = 6.5f - menuWidth / 2;
        float menuY = Const.VIEWPORT_HEIGHT / 2 - menuHeight / 2;
        createMenuItemImage("smallFrame", menuX, menuY, menuWidth, menuHeight);
        float whiteWidth = 9.36f;
        float whiteHeight = 4.8671994f;
        createMenuItemImage("rectangleWhiteSmall", menuX + (menuWidth - whiteWidth) / 2,
                menuY + menuHeight / 2 - whiteHeight / 2, whiteWidth, whiteHeight);
        Label labelSettings = createLabel(MyText.settingsText, 0);
        labelSettings.setPosition(6.5f - labelSettings.getWidth() / 2,
                Const.VIEWPORT_HEIGHT / 2 + whiteHeight / 2 - 0.2317714f);
        float buttonSize = 2.34f;
        float buttonY = Const.VIEWPORT_HEIGHT / 2 - buttonSize / 2;

        // Music spans 3.575 to 5.915 and sound spans 7.085 to 9.425. This leaves a 1.17 gap whose
        // midpoint is 6.5, so the pair is symmetric in the frame.
        imageSound = createMenuItemImage(imageSoundPicture(), 7.085f, buttonY, buttonSize, buttonSize);
        imageSound.addListener(new ClickListener() {
            public void clicked(InputEvent event, float x, float y) {
                Audio.getInstance().playClickSound();
                // The drawable is chosen again only after changeSoundStatus runs, from the flag
                // that imageSoundPicture reads from storage.
                changeSoundStatus();
                imageSound.setDrawable(getMenuTextureRegionDrawable(imageSoundPicture()));
            }
        });
        imageMusic = createMenuItemImage(imageMusicPicture(), 3.575f, buttonY, buttonSize, buttonSize);
        imageMusic.addListener(new ClickListener() {
            public void clicked(InputEvent event, float x, float y) {
                Audio.getInstance().playClickSound();
                changeMusicStatus();
                imageMusic.setDrawable(getMenuTextureRegionDrawable(imageMusicPicture()));
            }
        });
        float menuItemButtonX = 6.5f - MyCubeBlastGame.BUTTON_WIDTH / 2;
        // The play button straddles the frame's bottom edge, half above it and half below.
        float menuItemButtonY = menuY - MyCubeBlastGame.BUTTON_HEIGHT / 2;
        createButton("buttonPlay", menuItemButtonX, menuItemButtonY,
                MyCubeBlastGame.BUTTON_WIDTH, MyCubeBlastGame.BUTTON_HEIGHT).getButton()
                .addListener(new ClickListener() {
                    public void clicked(InputEvent event, float x, float y) {
                        Audio.getInstance().playClickSound();
                        closeDialog();
                    }
                });
        float buttonCloseSize = MyCubeBlastGame.BUTTON_WIDTH / 5;
        // Subtracting twice the size from the frame's right edge at 12.35 insets the close button
        // by one button size from both the right and the top edges.
        float menuCloseX = 12.35f - buttonCloseSize * 2;
        float menuCloseY = menuY + menuHeight - buttonCloseSize * 2;
        createButton("buttonClose", menuCloseX, menuCloseY, buttonCloseSize, buttonCloseSize).getButton()
                .addListener(new ClickListener() {
                    public void clicked(InputEvent event, float x, float y) {
                        Audio.getInstance().playClickSound();
                        closeDialog();
                    }
                });
    }

    /**
     * Returns the region name for the stored music flag. It is used both for the first drawable
     * and after each toggle.
     */
    public String imageMusicPicture() {
        if (getMyStorage().isMusicOn()) {
            return "buttonMusicOn";
        } else {
            return "buttonMusicOff";
        }
    }

    /**
     * Returns the region name for the stored sound flag. It is read the same way as the music
     * name.
     */
    public String imageSoundPicture() {
        if (getMyStorage().isSoundOn()) {
            return "buttonSoundOn";
        } else {
            return "buttonSoundOff";
        }
    }

    /**
     * Queues removal of every child, lets the base class close the dialog, and then opens the
     * level menu. Both the play and close buttons therefore lead to the level menu.
     */
    @Override
    public void closeDialog() {
        for (Actor actor : getChildren()) {
            actor.addAction(Actions.removeActor());
        }
        super.closeDialog();
        gameGui.createLevelMenu();
    }

}

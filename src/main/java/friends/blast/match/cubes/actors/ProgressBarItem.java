/*
 * Draws a segmented progress bar inside a dialog. The bar is made of a base image, a start segment
 * and a central segment that grows in equal steps. choosePicturesForBar sets the geometry and
 * picture names, and it must run before createBar because createBar uses both. drawProgressBar
 * widens the segments for a step number, and restartProgressBar resets them for a new step count.
 */
package friends.blast.match.cubes.actors;

import com.badlogic.gdx.scenes.scene2d.ui.Image;

import friends.blast.match.cubes.dialogs.GameDialog;
import friends.blast.match.cubes.resources.Const;

public class ProgressBarItem extends GameItemGroup {


    private final int barType;
    private float centralBarWidth, centralAdditiveWidth, centralBarX;
    private float progressBarXAdditive, progressBarYAdditive, innerBarWidth, innerBarHeight;
    private  int stepAmount;
    private Image startSegmentImage, centralSegmentImage;
    private String  startBarPicture, centralBarPicture, baseBarPicture, wholeBarPicture;
    private final GameDialog currentDialog;

    public ProgressBarItem(GameDialog currentDialog, float x, float y, float width, float height, int barType, int stepAmount) {
        setBounds(x, y, width, height);
        this.barType = barType;
        this.stepAmount = stepAmount;
        this.currentDialog = currentDialog;
        choosePicturesForBar();
        createBar();
    }

    /**
     * Shrinks both segments to zero and recomputes the per-step width, so later drawProgressBar
     * calls scale to the new stepAmount.
     */
    public void restartProgressBar(int stepAmount) {
        this.stepAmount = stepAmount;
        startSegmentImage.setDrawable(getMenuTextureRegionDrawable(startBarPicture));
        startSegmentImage.setWidth(0);
        centralSegmentImage.setWidth(0);
        centralAdditiveWidth = centralBarWidth/stepAmount;
    }

    private void choosePicturesForBar() {
        // For a 256×96 bar, the margins are 10 and 10 and the inner area is 236×76. The start part
        // is 236/8.5 ≈ 27.8, so the central part begins at ≈ 37.8, is ≈ 180.5 wide, and with 10
        // steps grows ≈ 18.05 per step.
        progressBarXAdditive = getWidth()/25.6f;
        progressBarYAdditive = getHeight()/9.6f;
        innerBarWidth = getWidth()-progressBarXAdditive*2f;
        innerBarHeight = getHeight()-progressBarYAdditive*2f;
        float innerBarStartWidth = innerBarWidth/8.5f;
        centralBarX = progressBarXAdditive+innerBarStartWidth;
        centralBarWidth = innerBarWidth-innerBarStartWidth*2f;
        centralAdditiveWidth = centralBarWidth/stepAmount;
        // A barType matching neither constant leaves all picture names null.
        if(barType == Const.LEVEL_MENU_ICON_BAR_TYPE) {
            wholeBarPicture = "progressBarYellow";
            startBarPicture = "progressBarYellowStart";
            centralBarPicture = "progressBarYellowCentr";
            baseBarPicture = "progressBarWhite";
        }
        else if(barType == Const.NIGHTMARE_BAR_TYPE) {
            wholeBarPicture = "progressBarYellow";
            startBarPicture = "progressBarYellowStart";
            centralBarPicture = "progressBarYellowCentr";
            baseBarPicture = "progressBarBlue";
        }
    }

    private void createBar() {
        createMenuItemImage(baseBarPicture, getX(), getY(), getWidth(), getHeight());
        // The segments start almost zero wide, so nothing shows until drawProgressBar widens them.
        startSegmentImage = createMenuItemImage(startBarPicture, progressBarXAdditive, progressBarYAdditive, innerBarWidth*0.00001f, innerBarHeight);
        centralSegmentImage = createMenuItemImage(centralBarPicture, centralBarX, progressBarYAdditive, innerBarWidth*0.00001f, innerBarHeight);
    }

    /**
     * Steps below 3 change nothing. Step 3 fills the start segment across the whole inner width.
     * Later steps below stepAmount set the central width to centralAdditiveWidth × stepNumber.
     * From stepAmount on, the start segment switches to the whole-bar picture.
     */
    public void drawProgressBar(int stepNumber) {
        if(stepNumber == 3) {
            startSegmentImage.setWidth(innerBarWidth);
        }
        else if(stepNumber > 3) {
            startSegmentImage.setWidth(innerBarWidth);
            if(stepNumber >= stepAmount) {
                startSegmentImage.setDrawable(getMenuTextureRegionDrawable(wholeBarPicture));
            }
            else {
                centralSegmentImage.setWidth(centralAdditiveWidth*stepNumber);
            }
        }
    }

    public void dispose() {
        currentDialog.removeActor(this);
    }

}

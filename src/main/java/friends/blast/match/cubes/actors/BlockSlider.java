/*
 * Draws a multiplier bar split into seven sections with a triangle marker that moves back and
 * forth over it forever. On each frame, act finds the section under the marker's center and pushes
 * that multiplier to the attached ClaimTextUpdate. It does this only when the value changed. No
 * updates happen until setClaimTextUpdate is called.
 */
package friends.blast.match.cubes.actors;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.DelayAction;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.scenes.scene2d.actions.RepeatAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import friends.blast.match.cubes.ClaimTextUpdate;
import friends.blast.match.cubes.dialogs.GameDialog;
import friends.blast.match.cubes.resources.MyText;

public class BlockSlider extends GameItemGroup {
    private ClaimTextUpdate claimTextUpdate;
    private int xCoefficient;
    /**
     * Multiplier of each section, left to right. The index matches borderCoefficient and
     * myRectangle.
     */
    private final int[] xCoefficients = new int[]{2, 3, 4, 5, 4, 3, 2};
    /**
     * Right edge of each section as a fraction of the bar width. For width 1000 the sections are
     * 0–102, 102–234, 234–398, 398–601 (x5), 601–765, 765–898 and 898–1000.
     */
    private final float[] borderCoefficient = new float[]{0.102f, 0.234f, 0.398f, 0.601f, 0.765f, 0.898f, 1f};
    private final Rectangle[] myRectangle = new Rectangle[xCoefficients.length];
    private final GameDialog currentDialog;
    private final Image slider;
    /**
     * Used to turn the marker's left x into its center x, and to let the center travel exactly
     * from 0 to the full width.
     */
    private final float sliderHalfWidth;
    private final float sliderDuration = 0.8f;

    public BlockSlider(GameDialog dialog, float width, float height)
    {
        currentDialog = dialog;
        setSize(width, height);

        //line
        createMenuItemImage("xLine", 0, 0, width, height);

        //slider
        slider = createMenuItemImage("whiteTriangle", 0, 0, width * 0.1f, height * 0.5f);
        sliderHalfWidth = slider.getWidth() * 0.5f;
        // The marker is half the bar height tall, so its y lands at 0.85 of the bar height. That
        // is inside every section rectangle, which the hit test in act depends on.
        slider.setPosition(-sliderHalfWidth, height - slider.getHeight() * 0.3f);
        addActor(slider);

        //coefficient sections
        for (int i = 0; i < borderCoefficient.length; ++i) {
            // Each section starts where the previous one ends, so the rectangles tile the bar with
            // no gaps.
            float x0 = i == 0 ? 0f : borderCoefficient[i - 1] * width;
            float x1 = borderCoefficient[i] * width;

            Rectangle rectangle = new Rectangle();
            rectangle.setSize(x1 - x0, height);
            rectangle.setPosition(x0, 0);
            myRectangle[i] = rectangle;

            Label xLabel = createLabel(MyText.xLetter + xCoefficients[i], 5);
            xLabel.setPosition(rectangle.x + (rectangle.width - xLabel.getWidth()) * 0.5f, rectangle.y + rectangle.height * 0.5f - xLabel.getHeight() * 0.4f);
            xLabel.setTouchable(Touchable.disabled);
            xLabel.setAlignment(Align.center);
        }
        // Starts at the first multiplier until act sees the marker in a section.
        setXCoefficient(xCoefficients[0]);

        startSliderMovement();
    }

    /**
     * If no section contains the marker, xCoefficient keeps its last value.
     */
    @Override
    public void act(float delta) {
        super.act(delta);
        ClaimTextUpdate claimTextUpdate = getClaimTextUpdate();
        if (claimTextUpdate == null || slider == null) return;

        float center = slider.getX() + sliderHalfWidth;
        float y = slider.getY();
        for (int i = 0; i < myRectangle.length; ++i) {
            // libGDX Rectangle.contains includes both edges, so a center exactly on a border
            // matches the lower-index section because of the break.
            if(!myRectangle[i].contains(center, y)) continue;
            xCoefficient = xCoefficients[i];
            break;
        }

        // setClaimText is called only on a change, not on every frame.
        if(xCoefficient != claimTextUpdate.getClaimCoefficient()) {
            claimTextUpdate.setClaimText(xCoefficient);
        }
    }

    /**
     * One cycle is 0.1 s pause, 0.8 s to the right, 0.1 s pause and 0.8 s back, 1.8 s in total,
     * repeated forever.
     */
    private void startSliderMovement(){
        slider.setX(0);
        RepeatAction repeatAction = new RepeatAction();
        repeatAction.setCount(RepeatAction.FOREVER);
        SequenceAction sequenceAction = new SequenceAction();
        repeatAction.setAction(sequenceAction);

        sequenceAction.addAction(new DelayAction(0.1f));

        MoveToAction moveToAction = new MoveToAction();
        moveToAction.setDuration(sliderDuration);
        // MoveToAction reads its start position when it begins, so each leg runs from wherever the
        // marker is to the given target.
        moveToAction.setPosition(getWidth() - sliderHalfWidth, slider.getY());
        sequenceAction.addAction(moveToAction);

        sequenceAction.addAction(new DelayAction(0.1f));

        MoveToAction moveToAction2 = new MoveToAction();
        moveToAction2.setDuration(sliderDuration);
        moveToAction2.setPosition(-sliderHalfWidth, slider.getY());
        sequenceAction.addAction(moveToAction2);

        slider.addAction(repeatAction);
    }

    public void setClaimTextUpdate(ClaimTextUpdate claimTextUpdate) {
        this.claimTextUpdate = claimTextUpdate;
    }

    public ClaimTextUpdate getClaimTextUpdate() {
        return claimTextUpdate;
    }

    public void setXCoefficient(int xCoefficient) {
        this.xCoefficient = xCoefficient;
    }
}

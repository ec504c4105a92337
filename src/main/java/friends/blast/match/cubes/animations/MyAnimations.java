/*
 * Static helpers that attach scene2d action chains to actors for UI effects. These include coins
 * or icons flying to a target, a lucky-wheel coin that grows and then opens the lucky spin menu, a
 * prize icon that pops in, and endless pulsing for icons and buttons. Each method sets the actor's
 * origin or scale, assembles scale, move, delay and removal actions into a SequenceAction, and
 * attaches it. Where a method creates the image itself, it also adds the image to the given
 * dialog. No state is kept between calls.
 */
package friends.blast.match.cubes.animations;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.DelayAction;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.scenes.scene2d.actions.RemoveActorAction;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleToAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.actions.SizeToAction;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;

import friends.blast.match.cubes.MyCubeBlastGame;
import friends.blast.match.cubes.dialogs.GameDialog;
import friends.blast.match.cubes.enums.LuckyWheelPrizes;
import friends.blast.match.cubes.resources.Const;
import friends.blast.match.cubes.stages.GameGui;

public class MyAnimations {

    /**
     * Sends coin images one cube diameter in size through flyingObject using the "coin" image.
     */
    public static void flyingCoins(GameDialog gameDialog, boolean startFromExactPos, boolean swing, Vector2 startPos, Vector2 endPos, int coinCount, float baseDuration, float randomDuration) {
        flyingObject(gameDialog, startFromExactPos, swing, MyCubeBlastGame.CUBE_DIAMETER, startPos, endPos, coinCount, baseDuration, randomDuration, "coin");

    }

    public static void flyingObject(GameDialog gameDialog, boolean startFromExactPos, boolean swing, float size, Vector2 startPos, Vector2 endPos, int coinCount, float baseDuration, float randomDuration, String imageName) {
        // Any null argument makes the call do nothing, as does a coinCount of zero or less,
        // because the loop then never runs.
        if (gameDialog == null || startPos == null || endPos == null || imageName == null) return;

        for (int i = 0; i < coinCount; i++) {
            Image image = gameDialog.createMenuItemImage(imageName, 0, 0, size, size);
            // Touch is disabled so the flying images never intercept clicks meant for the dialog
            // beneath them.
            image.setTouchable(Touchable.disabled);

            if (startFromExactPos) {
                image.setPosition(startPos.x, startPos.y);
            } else {
                // The scattered start adds 0 up to 2 × size on each axis; with a size of 1 and a
                // start of (5, 5), a coin can begin anywhere from (5, 5) to (7, 7).
                image.setPosition(startPos.x + MathUtils.random(2 * size), startPos.y + MathUtils.random(2 * size));
            }
            MoveToAction moveToAction = new MoveToAction();
            moveToAction.setPosition(endPos.x, endPos.y);
            // Each coin gets its own travel time; a base of 0.5 and a random part of 0.3 give
            // between 0.5 and 0.8 s.
            float dur = baseDuration + MathUtils.random(randomDuration);
            moveToAction.setDuration(dur);
            if (swing) moveToAction.setInterpolation(Interpolation.swing);

            // Coins leave at staggered moments, waiting a random delay of up to 0.2 s. Each then
            // flies to the end point and is removed from the stage when it arrives.
            SequenceAction sequenceAction = new SequenceAction();
            sequenceAction.addAction(new DelayAction(MathUtils.random(0.2f)));
            sequenceAction.addAction(moveToAction);
            sequenceAction.addAction(new RemoveActorAction());

            image.addAction(sequenceAction);

            // The resize is added on its own, not in the sequence, so it runs in parallel from the
            // start, without the delay. Over the same duration it shrinks the image to half its
            // size.
            SizeToAction sizeToAction = new SizeToAction();
            sizeToAction.setDuration(dur);
            float newSize = 0.5f * size;
            sizeToAction.setSize(newSize, newSize);

            image.addAction(sizeToAction);

            gameDialog.addActor(image);
        }
    }

    public static void luckyWheelCoinToDialogAnimation(final GameGui gameGui, final Actor image) {
        if (image == null) return;
        // The actor starts at 60 percent scale with its origin at the centre, so the later growth
        // expands evenly around the middle.
        image.setScale(0.6f);
        image.setOrigin(Align.center);

        SequenceAction sequenceAction = new SequenceAction();
        ScaleToAction scaleToAction = new ScaleToAction();
        scaleToAction.setDuration(1.5f);
        scaleToAction.setInterpolation(Interpolation.bounce);
        // Over 1.5 s the scale bounces from 0.6 up to 6.
        scaleToAction.setScale(6f);

        MoveToAction moveToAction = new MoveToAction();
        // The target is absolute: subtracting half the size centres the actor on x = 6.5 and on
        // the vertical middle of the viewport.
        moveToAction.setPosition(6.5f - image.getWidth()/2f, Const.VIEWPORT_HEIGHT/2f - image.getHeight()/2f);
        moveToAction.setDuration(0.2f);

        sequenceAction.addAction(scaleToAction);
        sequenceAction.addAction(moveToAction);

        // Once the move finishes, this runnable opens the lucky spin menu with argument 1 and
        // detaches the image.
        RunnableAction runnableAction = new RunnableAction();
        runnableAction.setRunnable(new Runnable() {
            @Override
            public void run() {
                gameGui.createLuckySpinMenu(1);
                image.remove();
            }
        });
        sequenceAction.addAction(runnableAction);

        sequenceAction.addAction(new RemoveActorAction());
        image.addAction(sequenceAction);

    }

    public static void getPrizeAnimation(GameDialog gameDialog, LuckyWheelPrizes prize) {
        // Any prize without a branch of its own, null included, falls back to the hammer image.
        String imgName = "hammerBonus";
        if (prize == LuckyWheelPrizes.Hammer) imgName = "hammerBonus";
        else if (prize == LuckyWheelPrizes.Magnet) imgName = "magnetBonus";
        else if (prize == LuckyWheelPrizes.Gun) imgName = "blasterBonus";
        else if (prize == LuckyWheelPrizes.Drill) imgName = "drillBonus";

        float size = MyCubeBlastGame.BUTTON_HEIGHT;
        // The image is centred on x = 6.5, with its lower edge one button height above the
        // viewport's vertical middle.
        Image image = gameDialog.createMenuItemImage(imgName, 6.5f - size/2f, Const.VIEWPORT_HEIGHT / 2f + size, size, size);
        image.setOrigin(Align.center);
        // It starts at 1 percent scale about its centre, so it appears to pop out of a point.
        image.setScale(0.01f);

        ScaleToAction scaleToAction = new ScaleToAction();
        scaleToAction.setDuration(0.8f);
        scaleToAction.setInterpolation(Interpolation.swingOut);
        scaleToAction.setScale(2f);

        SequenceAction sequenceAction = new SequenceAction();

        // The timeline runs a 0.8 s wait, a 0.8 s swing-out growth to double size, a 1 s hold, and
        // then removal, for 2.6 s in all.
        sequenceAction.addAction(new DelayAction(0.8f));
        sequenceAction.addAction(scaleToAction);
        sequenceAction.addAction(new DelayAction(1f));
        sequenceAction.addAction(new RemoveActorAction());

        image.addAction(sequenceAction);

        gameDialog.addActor(image);

    }

    public static void iconReadyAnimation(Actor imageActor, float x, float y) {
        if (imageActor == null) return;
        // Centring the origin makes the scale pulses grow and shrink around the icon's middle.
        imageActor.setOrigin(Align.center);

        SequenceAction sequenceAction = new SequenceAction();
        ScaleToAction scaleToAction = new ScaleToAction();
        scaleToAction.setDuration(1.5f);
        scaleToAction.setInterpolation(Interpolation.swing);
        scaleToAction.setScale(1.3f);

        ScaleToAction scaleToAction2 = new ScaleToAction();
        scaleToAction2.setDuration(1.5f);
        scaleToAction2.setInterpolation(Interpolation.swing);
        scaleToAction2.setScale(1f);

        MoveToAction moveToAction = new MoveToAction();
        // The move targets are absolute, so x and y should be the icon's resting position: it hops
        // 0.3 units up and returns exactly there.
        moveToAction.setPosition(x, y + 0.3f);
        moveToAction.setDuration(0.2f);
        moveToAction.setInterpolation(Interpolation.swing);

        MoveToAction moveToAction2 = new MoveToAction();
        moveToAction2.setPosition(x, y);
        moveToAction2.setDuration(0.3f);
        moveToAction2.setInterpolation(Interpolation.swing);

        DelayAction delayAction = new DelayAction();
        delayAction.setDuration(1f);

        // One cycle takes 1.5 + 0.2 + 0.3 + 1.5 + 1 = 4.5 s. Actions.forever repeats it until the
        // actor's actions are cleared.
        sequenceAction.addAction(scaleToAction);
        sequenceAction.addAction(moveToAction);
        sequenceAction.addAction(moveToAction2);
        sequenceAction.addAction(scaleToAction2);
        sequenceAction.addAction(delayAction);
        imageActor.addAction(Actions.forever(sequenceAction));
    }

    public static void buttonAnimation(Button imageActor) {
        if (imageActor == null) return;
        // Button is a Group, and a Group draws its scale only when transform is enabled.
        imageActor.setTransform(true);
        imageActor.setOrigin(Align.center);

        SequenceAction sequenceAction = new SequenceAction();
        ScaleToAction scaleToAction = new ScaleToAction();
        scaleToAction.setDuration(0.8f);
        scaleToAction.setInterpolation(Interpolation.smooth);
        scaleToAction.setScale(1.1f);

        ScaleToAction scaleToAction2 = new ScaleToAction();
        scaleToAction2.setDuration(0.8f);
        scaleToAction2.setInterpolation(Interpolation.smooth);
        scaleToAction2.setScale(1f);

        // The button pulses to 110 percent and back, 0.8 s each way, for a repeating 1.6 s cycle.
        sequenceAction.addAction(scaleToAction);
        sequenceAction.addAction(scaleToAction2);
        imageActor.addAction(Actions.forever(sequenceAction));
    }

    public static void smallStarAnimation(Actor imageActor, float x, float y) {
        imageActor.setOrigin(Align.center);

        SequenceAction sequenceAction = new SequenceAction();
        ScaleToAction scaleToAction = new ScaleToAction();
        scaleToAction.setDuration(1.5f);
        scaleToAction.setInterpolation(Interpolation.swing);
        scaleToAction.setScale(1.3f);

        ScaleToAction scaleToAction2 = new ScaleToAction();
        scaleToAction2.setDuration(1.5f);
        scaleToAction2.setInterpolation(Interpolation.swing);
        scaleToAction2.setScale(0.1f);

        MoveToAction moveToAction = new MoveToAction();
        moveToAction.setPosition(x, y);
        moveToAction.setDuration(0.8f);
        moveToAction.setInterpolation(Interpolation.swing);

        DelayAction delayAction = new DelayAction();
        delayAction.setDuration(1f);

        // In order, the star grows to 1.3 over 1.5 s, glides to (x, y) over 0.8 s, shrinks to 0.1
        // over 1.5 s, and is then taken off the stage 3.8 s after the start.
        sequenceAction.addAction(scaleToAction);
        sequenceAction.addAction(moveToAction);
        sequenceAction.addAction(scaleToAction2);

        sequenceAction.addAction(new RemoveActorAction());
        sequenceAction.addAction(Actions.removeActor());
        imageActor.addAction(sequenceAction);
    }
}

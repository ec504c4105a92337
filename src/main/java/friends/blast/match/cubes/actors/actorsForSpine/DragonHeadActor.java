/*
 * Draws an animated dragon head and lets callers start an emotion clip on it by number. The
 * animation gets its position and scale directly. The actor is given only a size of one cube
 * diameter, so its own x and y stay at their defaults.
 */
package friends.blast.match.cubes.actors.actorsForSpine;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;

import friends.blast.match.cubes.MyCubeBlastGame;
import friends.blast.match.cubes.actors.DynamicActor;
import friends.blast.match.cubes.animations.DragonHeadAnimation;

public class DragonHeadActor extends DynamicActor {

    private boolean showHandAnimation = false;
    private long timerAnimationChange;
    private final DragonHeadAnimation dragonHeadAnimation;

    public DragonHeadActor(float x, float y, float scaleRatio) {
        setSize(MyCubeBlastGame.CUBE_DIAMETER, MyCubeBlastGame.CUBE_DIAMETER);
        // x and y reach only the animation, so moving the actor afterward does not move what is
        // drawn.
        dragonHeadAnimation = new DragonHeadAnimation(x, y, scaleRatio);
    }

    /**
     * The integer goes to the animation unchanged; this class does not check it.
     */
    public void startHeadEmotionAnimation(int emotion) {
        dragonHeadAnimation.startHeadEmotion(emotion);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        dragonHeadAnimation.drawDragonIdle(batch);
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        dragonHeadAnimation.actDragonIdle(delta);
    }

    @Override
    public Actor hit(float x, float y, boolean touchable) {
        // Touches always pass through the head.
        return null;
    }
}

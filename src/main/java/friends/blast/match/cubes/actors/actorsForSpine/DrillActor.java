/*
 * Animates a drill moving down from the top edge of the cube field at a fixed step per frame, then
 * removes itself. Each act call lowers the lifetime and the y position, then either removes the
 * actor or advances and moves the animation.
 */
package friends.blast.match.cubes.actors.actorsForSpine;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;

import friends.blast.match.cubes.MyCubeBlastGame;
import friends.blast.match.cubes.actors.DynamicActor;
import friends.blast.match.cubes.animations.DrillAnimation;

/**
 * The drill's x stays fixed; only startY changes.
 */
public class DrillActor extends DynamicActor {

    /**
     * This is the field's top edge, the bottom start plus the field size, so the drill starts at
     * the top.
     */
    private float startY = MyCubeBlastGame.START_Y + MyCubeBlastGame.CUBE_FIELD_SIZE;
    private final float actorX;
    private final DrillAnimation drillAnimation;

    public DrillActor(float x) {
        setSize(MyCubeBlastGame.CUBE_DIAMETER, MyCubeBlastGame.CUBE_DIAMETER);
        actorX = x;
        drillAnimation = new DrillAnimation();
        drillAnimation.setDrillIdlePosition(x, startY);
        // The lifetime counts act calls, not seconds.
        setLifeTime(100);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        drillAnimation.drawDrillIdle(batch);
    }

    @Override
    public void act(float delta) {
        super.act(delta);

        setLifeTime(getLifeTime() - 1);
        // Each frame moves it a tenth of a cube, one cube per ten frames. The step ignores delta,
        // so the speed follows the frame rate.
        startY -= (MyCubeBlastGame.CUBE_DIAMETER) * 0.1f;
        // The position is updated before this check, but the animation is only moved on frames
        // where the actor stays.
        if (needRemove()) {
            remove();
        } else {
            drillAnimation.actDrillIdle(delta);
            drillAnimation.movePosition(actorX, startY);
        }
    }

    @Override
    public Actor hit(float x, float y, boolean touchable) {
        return null;
    }
}

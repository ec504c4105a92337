/*
 * Animates a drill that falls down a fixed column. Each act call lowers its Y by 0.13585 and moves
 * the animation there until the actor is removed. Over a 100-step lifetime it descends 13.585
 * units, which is ten times its 1.3585 size.
 */
package friends.blast.match.cubes.actors;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;

import friends.blast.match.cubes.animations.DrillAnimation;
import friends.blast.match.cubes.resources.Const;

public class DrillActor extends DynamicActor {
    private final DrillAnimation drillAnimation;
    /**
     * Starts 12.349999 above the cube field's starting Y and is lowered on every act call.
     */
    private float startY = Const.CUBE_FIELD_START_Y + 12.349999F;
    private final float actorX; // Храним фиксированную позицию X

    public DrillActor(float actorX) {
        setSize(1.3585F, 1.3585F);
        this.actorX = actorX; // Сохраняем X для последующего использования
        this.drillAnimation = new DrillAnimation();
        this.drillAnimation.setDrillIdlePosition(actorX, startY);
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
        // Y drops before the removal check, so it also falls on the frame that removes the actor.
        startY -= 0.13585F;
        if (needRemove()) {
            remove();
        } else {
            drillAnimation.actDrillIdle(delta);
            // Передаем постоянный X и меняющийся Y
            drillAnimation.movePosition(actorX, startY);
        }
    }

    @Override
    public Actor hit(float x, float y, boolean touchable) {
        return null;
    }
}

/*
 * Plays a wheel explosion effect at a given spot after an optional delay, then removes itself. The
 * delay and the 200-act lifetime that follows it both count down once per act call, so timing is
 * in frames, not seconds.
 */
package friends.blast.match.cubes.actors.fieldActors;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;

import friends.blast.match.cubes.MyCubeBlastGame;
import friends.blast.match.cubes.actors.DynamicActor;
import friends.blast.match.cubes.animations.WheelAnimation;

public class WheelExplosionActor extends DynamicActor {

    private final WheelAnimation wheelAnimation;
    private int delayTime;

    public WheelExplosionActor(float x, float y, int color, boolean horizontal, int delay) {

        setSize(MyCubeBlastGame.CUBE_DIAMETER, MyCubeBlastGame.CUBE_DIAMETER);

        delayTime = delay;

        wheelAnimation = new WheelAnimation(color);

        wheelAnimation.creteWheelExplosion(horizontal);

        wheelAnimation.setWheelExplosionPosition(x, y);

        setLifeTime(200);
    }

    public boolean startAnimation() {
        // With delay 0, the first act takes delayTime to -1, so the animation starts at once. With
        // 60, it starts on the 61st act.
        return delayTime < 0;
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // Drawing is not held back by the delay.
        wheelAnimation.drawWheelExplosion(batch);
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        delayTime--;
        if (startAnimation()) {

            setLifeTime(getLifeTime() - 1);
            if (needRemove()) {
                remove();
            } else
                wheelAnimation.actWheelExplosion(delta);
        }
    }

    @Override
    public Actor hit(float x, float y, boolean touchable) {
        // Returning null lets touches pass through to the actors below.
        return null;
    }


}

/*
 * Plays a cube explosion animation that ignores touches, waits delayTime ticks, then runs while
 * the lifetime counts down from 40, and removes itself once needRemove is true.
 */
package friends.blast.match.cubes.actors.fieldActors;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;

import friends.blast.match.cubes.MyCubeBlastGame;
import friends.blast.match.cubes.actors.DynamicActor;
import friends.blast.match.cubes.animations.CubeAnimation;

public class CubeExplosionActor extends DynamicActor {

    private final CubeAnimation cubeAnimation;

    private int delayTime;

    public CubeExplosionActor(int color, int delayTime, float  x, float  y){

        setSize(MyCubeBlastGame.CUBE_DIAMETER, MyCubeBlastGame.CUBE_DIAMETER);

        this.delayTime = delayTime;

        cubeAnimation = new CubeAnimation(color);

        cubeAnimation.showCubExplosionAnimation();
        cubeAnimation.setCubeIdlePosition(x, y);

        setLifeTime(40);

    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // Drawn during the delay as well; the animation only advances once the delay is over.
        cubeAnimation.drawCubeIdle(batch);
    }

    @Override
    public Actor hit(float x, float y, boolean touchable) {
        return null;
    }

    public boolean startExplosion(){
        return delayTime < 0;
    }


    @Override
    public void act(float delta) {
        super.act(delta);

        // With delayTime 0, the first act makes it -1 and the explosion starts at once; with 3, it
        // starts on the fourth act.
        delayTime--;

        if(startExplosion()){

            setLifeTime(getLifeTime() - 1);

            if(needRemove()){
                remove();
            } else{
                cubeAnimation.actCubeIdle(delta);
            }
        }
    }
}

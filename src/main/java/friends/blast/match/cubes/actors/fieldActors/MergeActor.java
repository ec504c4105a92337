/*
 * Plays a merge animation at a fixed spot after a start delay counted in act() calls. It removes
 * itself once its lifetime counter runs out and never takes hits.
 */
package friends.blast.match.cubes.actors.fieldActors;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;

import friends.blast.match.cubes.actors.DynamicActor;
import friends.blast.match.cubes.animations.MergeAnimation;
import friends.blast.match.cubes.enums.MergesTypes;

import static friends.blast.match.cubes.MyCubeBlastGame.CUBE_DIAMETER;

public class MergeActor extends DynamicActor {

    private final MergeAnimation mergeAnimation;
    private int delayTime;

    public MergeActor(MergesTypes type, float x, float y) {
        this.setSize(CUBE_DIAMETER, CUBE_DIAMETER);
        delayTime=40;
        mergeAnimation = new MergeAnimation(type);
        mergeAnimation.setMergeIdlePosition(x, y);
        setLifeTime(150);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        mergeAnimation.drawMergeIdle(batch);
    }

    public boolean startAnimation(){
        return delayTime<0;
    }
    @Override
    public void act(float delta) {
        super.act(delta);
        // delayTime starts at 40 and drops by one per call, so the animation first advances on the
        // 41st act(), when the value reaches -1. From then on each call also lowers the 150-tick
        // lifetime until needRemove() is true.
        delayTime--;
        if(startAnimation()){
            setLifeTime(getLifeTime()-1);
            if (needRemove()) this.remove();
            else mergeAnimation.actMergeIdle(delta);
        }
    }

    @Override
    public Actor hit(float x, float y, boolean touchable) {
        return null;
    }

}

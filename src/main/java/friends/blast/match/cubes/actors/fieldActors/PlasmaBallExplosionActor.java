/*
 * Plays a plasma-ball explosion at a fixed spot once a delay given by the caller, counted in act()
 * calls, has passed. It removes itself when its lifetime counter runs out and never takes hits.
 */
package friends.blast.match.cubes.actors.fieldActors;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;

import friends.blast.match.cubes.actors.DynamicActor;
import friends.blast.match.cubes.animations.PlasmaBallAnimation;

import static friends.blast.match.cubes.MyCubeBlastGame.CUBE_DIAMETER;

public class PlasmaBallExplosionActor extends DynamicActor {

    private final PlasmaBallAnimation plasmaBallAnimation;
    private int delayTime;

    public PlasmaBallExplosionActor(int delayTime,float x, float y) {
        this.setSize(CUBE_DIAMETER, CUBE_DIAMETER);
        this.delayTime=delayTime;
        plasmaBallAnimation = new PlasmaBallAnimation();
        plasmaBallAnimation.setPlasmaBallExplosionPosition(x, y);
        setLifeTime(80);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        plasmaBallAnimation.drawPlasmaBallExplosion(batch);
    }

    public boolean startExplosion(){
        return delayTime<0;
    }
    @Override
    public void act(float delta) {
        super.act(delta);
        // delayTime drops before the check, so a delay of 0 starts on the first act() and a delay
        // of 5 on the sixth. Every started call also lowers the 80-tick lifetime.
        delayTime--;
        if(startExplosion()){
            setLifeTime(getLifeTime()-1);
            if (needRemove()) this.remove();
            else plasmaBallAnimation.actPlasmaBallExplosion(delta);
        }
    }

    @Override
    public Actor hit(float x, float y, boolean touchable) {
        return null;
    }

}

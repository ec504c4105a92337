/*
 * A jar piece in one field cell, sitting on a static body whose position it follows each tick.
 * Killing does not remove it: it spawns a MoveToGoalActor at its position with the current delay
 * and lowers the stage goal. The body and the actor are removed only by dispose.
 */
package friends.blast.match.cubes.actors.fieldActors;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;

import friends.blast.match.cubes.MyCubeBlastGame;
import friends.blast.match.cubes.actors.DynamicActor;
import friends.blast.match.cubes.actors.MoveToGoalActor;
import friends.blast.match.cubes.stages.MyStage;
import friends.blast.match.cubes.utils.myStageUtils;

public class DiamondActor extends DynamicActor {

    public final Body body;

    private final MyStage myStage;

    private final Sprite spriteDiamond;

    //Delay for the move-to-goal animation
    private float delayTime = 0.5f;

    public DiamondActor(MyStage stage, int x, int y) {
        myStage = stage;
        setTransparent(false);
        setMoving(false);
        setChecked(false);
        setTouchable(Touchable.enabled);
        setName(myStageUtils.characterToString(x, y));

        spriteDiamond =  createSprite("jar");
        // Uses the same column formula as the other field pieces; the row starts one diameter
        // above cubeFieldStartY plus y*(CUBE_DIAMETER + CUBE_DISTANCE).
        setBounds(MyCubeBlastGame.CUBE_FIELD_START_X + MyCubeBlastGame.CUBE_DIAMETER * x + MyCubeBlastGame.CUBE_DISTANCE * x + MyCubeBlastGame.CUBE_DISTANCE,
                stage.cubeFieldStartY + MyCubeBlastGame.CUBE_DIAMETER + MyCubeBlastGame.CUBE_DIAMETER * y + MyCubeBlastGame.CUBE_DISTANCE * y,
                MyCubeBlastGame.CUBE_DIAMETER,
                MyCubeBlastGame.CUBE_DIAMETER);
        body = createStaticBody(stage);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        batch.setProjectionMatrix(myStage.myGame.camera.combined);
        // Keeps the same position and forces angle 0, so the static body stays unrotated.
        body.setTransform(body.getPosition().x,  body.getPosition().y, 0);
        spriteDiamond.draw(batch);
    }

    @Override
    public Actor hit(float x, float y, boolean touchable) {
        return  x > 0 && x < getWidth() && y > 0 && y < getHeight() ? this : null;
    }

    @Override
    public void killing() {

        // Reads delayTime at this moment, so setDelayTimeForKilling must run before killing to
        // take effect.
        MoveToGoalActor actor = new MoveToGoalActor("diamond", getX(), getY(), delayTime);

        myStage.addActor(actor);

        // Each call lowers the goal again, so killing must run only once per diamond.
        myStage.decreaseGoal(defineActorTypeForGoal());
    }

    public void setDelayTimeForKilling(float delayTime){
        this.delayTime = delayTime;
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        // The body position is the center; subtracting half a diameter gives the corner the sprite
        // is drawn from.
        setPosition(body.getPosition().x - MyCubeBlastGame.CUBE_DIAMETER / 2,  body.getPosition().y - MyCubeBlastGame.CUBE_DIAMETER / 2);
        spriteDiamond.setPosition(getX(), getY());
    }

    @Override
    public void dispose() {
        body.setActive(false);
        myStage.world.destroyBody(body);
        remove();
    }
}

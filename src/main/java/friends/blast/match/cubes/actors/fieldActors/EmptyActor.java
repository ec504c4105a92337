/*
 * A field cell with no picture. A transparent cell has no body and only keeps its bounds, while an
 * opaque one gets a static body that it follows each tick. On every tick, a label is moved onto
 * the cell and given a value parsed from the actor's name.
 */
package friends.blast.match.cubes.actors.fieldActors;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import friends.blast.match.cubes.MyCubeBlastGame;
import friends.blast.match.cubes.actors.DynamicActor;
import friends.blast.match.cubes.stages.MyStage;
import friends.blast.match.cubes.utils.myStageUtils;

public class EmptyActor extends DynamicActor {

    /**
     * Null for transparent cells; every use is behind !isTransparent(), so making a cell opaque
     * later needs createBody first.
     */
    private Body body;

    private final MyStage myStage;

    private final Label labelWeapon;

    public EmptyActor(MyStage stage, int x, int y, boolean transparent) {

        myStage = stage;
        setTransparent(transparent);
        setMoving(false);
        setChecked(false);
        setName(myStageUtils.characterToString(x, y));

        // Uses the same placement as DiamondActor: column and row each step by CUBE_DIAMETER +
        // CUBE_DISTANCE.
        setBounds(MyCubeBlastGame.CUBE_FIELD_START_X + MyCubeBlastGame.CUBE_DIAMETER * x + MyCubeBlastGame.CUBE_DISTANCE * x + MyCubeBlastGame.CUBE_DISTANCE,
                stage.cubeFieldStartY + MyCubeBlastGame.CUBE_DIAMETER + MyCubeBlastGame.CUBE_DIAMETER * y + MyCubeBlastGame.CUBE_DISTANCE * y ,
                MyCubeBlastGame.CUBE_DIAMETER,
                MyCubeBlastGame.CUBE_DIAMETER);

        if(!transparent){
            createBody();
        }

        labelWeapon =  createLabel(x + ";" + y, 2);

    }

    @Override
    public void draw(Batch batch, float parentAlpha) {

        batch.setProjectionMatrix(myStage.myGame.camera.combined);

        if(!isTransparent()){
            body.setTransform(body.getPosition().x,  body.getPosition().y, 0);
        }
    }

    @Override
    public Actor hit(float x, float y, boolean touchable) {
        return  x > 0 && x < getWidth() && y > 0 && y < getHeight() ? this : null;
    }

    public void createBody(){
        body = createStaticBody(myStage);
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        labelWeapon.setPosition(getX(),getY());
        // Parses the name set in the constructor back into cell indices and shows the second one.
        int[] cell = myStageUtils.stringToCharacter(getName());
        labelWeapon.setText(cell[1]);

        if(!isTransparent()){
            setPosition(body.getPosition().x - MyCubeBlastGame.CUBE_DIAMETER / 2,  body.getPosition().y - MyCubeBlastGame.CUBE_DIAMETER / 2);
        }
    }

    @Override
    public void dispose() {

        // Transparent cells have no body to destroy.
        if(!isTransparent()){
            body.setActive(false);
            myStage.world.destroyBody(body);
        }

        remove();
    }
}

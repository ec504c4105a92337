/*
 * A plane piece on the grid whose picture shows how full it is. Callers set currentFillingAmount,
 * and setPicture() buckets it into five stages. It then picks a texture by color and stage and
 * turns it sideways unless spinVertical. Each act() moves the actor and its sprite to follow the
 * Box2D body. killing() hides the plane and adds a PlaneExplosionActor, and the next act()
 * destroys the body and removes the plane from the stage lists and the scene.
 */
package friends.blast.match.cubes.actors.fieldActors;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;

import friends.blast.match.cubes.actors.DynamicActor;
import friends.blast.match.cubes.actors.actorsForSpine.PlaneExplosionActor;
import friends.blast.match.cubes.resources.Const;
import friends.blast.match.cubes.stages.MyStage;

import static friends.blast.match.cubes.MyCubeBlastGame.CUBE_DIAMETER;
import static friends.blast.match.cubes.MyCubeBlastGame.CUBE_DISTANCE;
import static friends.blast.match.cubes.MyCubeBlastGame.CUBE_FIELD_START_X;
import static friends.blast.match.cubes.utils.myStageUtils.characterToString;

public class PlaneActor extends DynamicActor {
    private boolean inGroupDestroy=false;
    private final MyStage myStage;
    private final boolean spinVertical;
    /**
     * One fifth of initialFillingAmount, using integer division before widening to float. For
     * example, 12 gives 2.0, so the stage thresholds are 2, 4, 6 and 8.
     */
    private final float partForNewPicture;

    private final int myColor;
    private final int initialFillingAmount;
    private int currentFillingAmount=0;
    public final Body body;
    private final Sprite spritePlane;

    public PlaneActor(MyStage myStage, int locationColumn, int locationRow, int myColor, boolean spinVertical, int initialFillingAmount) {
        this.myStage = myStage;
        this.spinVertical=spinVertical;
        this.myColor=myColor;
        this.initialFillingAmount=initialFillingAmount;
        partForNewPicture=initialFillingAmount/5;
        setTransparent(false);
        setMoving(true);
        setChecked(false);
        // With touch disabled, hit() returns null for touchable lookups, so the player cannot pick
        // this actor directly.
        setTouchable(Touchable.disabled);
        String actorName = characterToString(locationColumn,locationRow);
        setName(actorName);
        float x = CUBE_FIELD_START_X + locationColumn * CUBE_DIAMETER + locationColumn * CUBE_DISTANCE + CUBE_DISTANCE;
        float y = myStage.cubeFieldStartY + CUBE_DIAMETER + locationRow * CUBE_DIAMETER + locationRow * CUBE_DISTANCE;
        // The sprite is 90% of the cell. act() offsets it by 5% of the diameter so equal margins
        // remain on both sides (0.05 + 0.9 + 0.05 = 1).
        float spriteDiametrPlane=0.9f*CUBE_DIAMETER;
        setBounds(x,y, CUBE_DIAMETER, CUBE_DIAMETER);
        body = createDynamicBody(myStage);

        spritePlane=new Sprite();
        spritePlane.setSize(spriteDiametrPlane,spriteDiametrPlane);
        spritePlane.setOriginCenter();
        setPicture();
    }

    /**
     * Reads currentFillingAmount at call time. setCurrentFillingAmount() does not call it, so the
     * picture changes only when setPicture() runs again. With thresholds 2, 4, 6, 8, an amount of
     * 7 picks stage 3, and 8 or more picks stage 4. If initialFillingAmount is below 5, the part
     * is 0, every earlier range is empty, and any non-negative amount maps to stage 4.
     */
    public void setPicture(){
        String currentAmount;
        if(currentFillingAmount<partForNewPicture){
            currentAmount="0";
        }
        else if(currentFillingAmount>=partForNewPicture && currentFillingAmount<partForNewPicture*2){
            currentAmount="1";
        }
        else if(currentFillingAmount>=2*partForNewPicture && currentFillingAmount<partForNewPicture*3){
            currentAmount="2";
        }
        else if(currentFillingAmount>=3*partForNewPicture && currentFillingAmount<partForNewPicture*4){
            currentAmount="3";
        }
        else{
            currentAmount="4";
        }

        String currentPicture="";

        switch (myColor){
            case Const.COLOR_RED:
                currentPicture="redPlane"+currentAmount;
                break;
            case Const.COLOR_YELLOW:
                currentPicture="yellowPlane"+currentAmount;
                break;
            case Const.COLOR_BLUE:
                currentPicture="bluePlane"+currentAmount;
                break;
            case Const.COLOR_GREEN:
                currentPicture="greenPlane"+currentAmount;
                break;
            case Const.COLOR_PURPLE:
                currentPicture="purplePlane"+currentAmount;
                break;
        }
        TextureRegion textureRegionPlane=createActorTextureRegion(currentPicture);
        spritePlane.setRegion(textureRegionPlane);
        // Vertical planes keep the region upright; otherwise it is rotated a quarter turn
        // clockwise.
        if(!spinVertical){
            spritePlane.rotate90(true);
        }

    }

    public int getInitialFillingAmount() {
        return initialFillingAmount;
    }

    public int getCurrentFillingAmount() {
        return currentFillingAmount;
    }

    public void setCurrentFillingAmount(int currentFillingAmount) {
        this.currentFillingAmount = currentFillingAmount;
    }

    public int getMyColor() {
        return myColor;
    }

    public Boolean getSpinVertical() {
        return spinVertical;
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        batch.setProjectionMatrix(myStage.myGame.camera.combined);
        // Keeps the body's angle at zero while leaving its position unchanged.
        body.setTransform(body.getPosition().x,body.getPosition().y,0);
        if(!inGroupDestroy){
            body.setTransform(body.getPosition().x,body.getPosition().y,0);
            spritePlane.draw(batch);
        }

    }

    @Override
    public Actor hit(float x, float y, boolean touchable) {
        // Touchable lookups are refused because touch is disabled. Other lookups hit only strictly
        // inside the local bounds.
        if (touchable && getTouchable() != Touchable.enabled) return null;
        Actor hitActor=null;
        if (x > 0 && x < this.getWidth() && y > 0 && y < this.getHeight()) {
            hitActor = this;
        }
        return hitActor;
    }

    @Override
    public void killing() {
        // Hides the sprite and spawns the explosion at the current corner. Teardown follows on the
        // very next act(), with no lifetime countdown.
        inGroupDestroy =true;
        PlaneExplosionActor planeExplosionActor = new PlaneExplosionActor(getX(),getY(),spinVertical,myColor);
        myStage.addActor(planeExplosionActor);
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        setPosition(body.getPosition().x-CUBE_DIAMETER/2f, body.getPosition().y-CUBE_DIAMETER/2f);
        float positionDif = 0.05f * CUBE_DIAMETER;
        spritePlane.setPosition(getX()+positionDif,getY()+positionDif);

        if (inGroupDestroy) {
            // The body is destroyed before the plane leaves its parent, actorsToDestroy and
            // planeActorsArray.
            body.setActive(false);
            myStage.world.destroyBody(body);
            this.getParent().removeActor(this);
            myStage.actorsToDestroy.remove(this);
            myStage.planeActorsArray.remove(this);
            this.remove();
        }
    }

    @Override
    public void dispose() {
        body.setActive(false);
        myStage.world.destroyBody(body);
        this.remove();
    }

}

/*
 * A colored field cube that starts with its sprite parked at the viewport top and no physics body.
 * Only setOnField places it in its column, creates a dynamic body and sets canAct; until then
 * draw, act and dispose leave the body alone. Touching it asks the stage to check neighbors of the
 * same color. Killing spawns an explosion actor and starts the removal countdown. A short idle
 * animation can replace the sprite for a fixed number of ticks, and the picture methods pick an
 * atlas region from the current color and the bonus or wheel mode.
 */
package friends.blast.match.cubes.actors.fieldActors;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import friends.blast.match.cubes.GameDate;
import friends.blast.match.cubes.MyCubeBlastGame;
import friends.blast.match.cubes.actors.DynamicActor;
import friends.blast.match.cubes.animations.CubeAnimation;
import friends.blast.match.cubes.enums.BonusType;
import friends.blast.match.cubes.enums.State;
import friends.blast.match.cubes.resources.Const;
import friends.blast.match.cubes.stages.MyStage;
import friends.blast.match.cubes.utils.myStageUtils;

public class CubeActor extends DynamicActor {

    public Body body;
    private int myColor;

    private final Sprite spriteCube;

    private final MyStage myStage;

    /**
     * Becomes true only in setOnField, together with body; it gates all body access in draw, act
     * and dispose.
     */
    private boolean canAct = false;
    private boolean inGroupDestroy = false;

    /**
     * Left edge of the cube's column, CUBE_FIELD_START_X + x*(CUBE_DIAMETER + CUBE_DISTANCE) +
     * CUBE_DISTANCE; the row is not fixed here, since setOnField supplies y.
     */
    private final float ballX;

    /**
     * When true, every picture request shows the lucky-wheel picture, and killing asks the stage
     * to check the wheel at this cube's position.
     */
    private final boolean showWheel;
    private final Label labelWeapon;

    private CubeAnimation cubeAnimation;

    // general act time
    private static final int GENERAL_ACT_TIME = 20;

    //Ticks left for the single cube animation
    private int animationActTime = GENERAL_ACT_TIME;

    /**
     * Read by killing: when false, no CubeExplosionActor is created, so it must be set before
     * killing runs.
     */
    private boolean needExplosionAnimation = true;

    //Animation for single cube
    private boolean singleCubeAnimationOn = false;

    /**
     * Passed to the CubeExplosionActor created in killing; a value of 0 makes the explosion start
     * on its first act.
     */
    private int explosionActorDelayTime = 0;

    public CubeActor(MyStage stage, int x, int y, int color, boolean showWheel) {

        myStage = stage;
        this.showWheel = showWheel;
        setTransparent(false);
        setMoving(true);
        setChecked(false);
        setTouchable(Touchable.enabled);
        setInGroup(false);
        setMyColor(color);
        setName(myStageUtils.characterToString(x, y));

        spriteCube = createCubeSprite(myColor);

        // Parks the sprite at the top of the viewport; nothing draws it until canAct is true, and
        // act moves it onto the body afterwards.
        spriteCube.setY(Const.VIEWPORT_HEIGHT);

        ballX = MyCubeBlastGame.CUBE_FIELD_START_X  + MyCubeBlastGame.CUBE_DIAMETER * x + MyCubeBlastGame.CUBE_DISTANCE * x + MyCubeBlastGame.CUBE_DISTANCE;

        createAnimation();

        labelWeapon =  createLabel(x + ";" + y,  2);

    }

    public int getMyColor() {
        return myColor;
    }

    /**
     * Stores the color, also as the color the goals read. The sprite and cubeAnimation keep the
     * old color until createAnimation and a picture method run again.
     */
    public void setMyColor(int color){
        myColor = color;
        shareColor(color);
    }

    public boolean canAct() {
        return canAct;
    }

    public void createAnimation(){
        cubeAnimation = new CubeAnimation(myColor);
    }

    public void singleCubeAnimationOn(boolean flag){
        singleCubeAnimationOn = flag;
    }

    public void showSingleCubeAnimation(){
        cubeAnimation.showSingleCubeAnimation();
    }

    public void setNeedExplosionAnimation(boolean flag){
        needExplosionAnimation = flag;
    }

    @Override
    public void setOnField(float y) {
        // Uses the column x fixed in the constructor and the given y. The body is created after
        // setBounds and before canAct is set, so the first act that passes canAct already finds
        // it.
        setBounds(ballX, y, MyCubeBlastGame.CUBE_DIAMETER, MyCubeBlastGame.CUBE_DIAMETER);
        body = createDynamicBody(myStage);
        canAct = true;
    }

    public void setInitialPicture(){

        if(showWheel){
            setLuckyWheelPicture();
        }
        else{
            setPlainPicture();
        }
    }

    public void setPlainPicture(){

        // A color outside the five cases sets the sprite to this empty region; the rocket, bomb,
        // circle and wheel methods below follow the same pattern with their own picture names.
        TextureRegion textureRegion = new TextureRegion();

        switch (myColor) {

            case Const.COLOR_RED:
                textureRegion = createActorTextureRegion("cubeRed");
                break;

            case Const.COLOR_YELLOW:
                textureRegion = createActorTextureRegion("cubeYellow");
                break;

            case Const.COLOR_BLUE:
                textureRegion = createActorTextureRegion("cubeBlue");
                break;

            case Const.COLOR_GREEN:
                textureRegion = createActorTextureRegion("cubeGreen");
                break;

            case Const.COLOR_PURPLE:
                textureRegion = createActorTextureRegion("cubePurple");
                break;

        }

        spriteCube.setRegion(textureRegion);
    }


    public void setBonusPicture(BonusType bonusType){

        // Wheel mode wins over any bonus type; NO_BONUS or any other type leaves the current
        // picture unchanged.
        if(showWheel){
            setLuckyWheelPicture();
        }
        else{

            if(bonusType == BonusType.ROCKET_BONUS){
                needRocketSpritePicture();
            }
            else if(bonusType == BonusType.BOMB_BONUS){
                needBombSpritePicture();
            }
            else if(bonusType == BonusType.WHEEL_BONUS){
                needWheelSpritePicture();
            }
        }
    }

    public void needRocketSpritePicture(){

        TextureRegion textureRegion = new TextureRegion();

        switch (myColor) {

            case Const.COLOR_RED:
                textureRegion = createActorTextureRegion("rocketCubeRed");
                break;

            case Const.COLOR_YELLOW:
                textureRegion = createActorTextureRegion("rocketCubeYellow");
                break;

            case Const.COLOR_BLUE:
                textureRegion = createActorTextureRegion("rocketCubeBlue");
                break;

            case Const.COLOR_GREEN:
                textureRegion = createActorTextureRegion("rocketCubeGreen");
                break;

            case Const.COLOR_PURPLE:
                textureRegion = createActorTextureRegion("rocketCubePurple");
                break;

        }

        spriteCube.setRegion(textureRegion);
    }

    public void needBombSpritePicture(){

        TextureRegion textureRegion =  new TextureRegion();

        switch (myColor) {


            case Const.COLOR_RED:
                textureRegion = createActorTextureRegion("bombCubeRed");
                break;

            case Const.COLOR_YELLOW:
                textureRegion = createActorTextureRegion("bombCubeYellow");
                break;

            case Const.COLOR_BLUE:
                textureRegion = createActorTextureRegion("bombCubeBlue");
                break;

            case Const.COLOR_GREEN:
                textureRegion = createActorTextureRegion("bombCubeGreen");
                break;

            case Const.COLOR_PURPLE:
                textureRegion = createActorTextureRegion("bombCubePurple");
                break;

        }

        spriteCube.setRegion(textureRegion);
    }

    public void needWheelSpritePicture(){

        TextureRegion textureRegion =  new TextureRegion();

        switch (myColor) {

            case Const.COLOR_RED:
                textureRegion = createActorTextureRegion("circleCubeRed");
                break;

            case Const.COLOR_YELLOW:
                textureRegion = createActorTextureRegion("circleCubeYellow");
                break;

            case Const.COLOR_BLUE:
                textureRegion = createActorTextureRegion("circleCubeBlue");
                break;

            case Const.COLOR_GREEN:
                textureRegion = createActorTextureRegion("circleCubeGreen");
                break;

            case Const.COLOR_PURPLE:
                textureRegion = createActorTextureRegion("circleCubePurple");
                break;

        }

        spriteCube.setRegion(textureRegion);
    }

    public void setLuckyWheelPicture(){

        TextureRegion textureRegion =  new TextureRegion();

        switch (myColor) {

            case Const.COLOR_RED:
                textureRegion = createActorTextureRegion("cubeRedLuckyWheel");
                break;

            case Const.COLOR_YELLOW:
                textureRegion = createActorTextureRegion("cubeYellowLuckyWheel");
                break;

            case Const.COLOR_BLUE:
                textureRegion = createActorTextureRegion("cubeBlueLuckyWheel");
                break;

            case Const.COLOR_GREEN:
                textureRegion = createActorTextureRegion("cubeGreenLuckyWheel");
                break;

            case Const.COLOR_PURPLE:
                textureRegion = createActorTextureRegion("cubePurpleLuckyWheel");
                break;

        }

        spriteCube.setRegion(textureRegion);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {

        batch.setProjectionMatrix(myStage.myGame.camera.combined);

        // Nothing is drawn before setOnField.
        if(canAct){

            // Rewrites the same position with angle 0, resetting any rotation the dynamic body
            // picked up since the last frame.
            body.setTransform(body.getPosition().x,  body.getPosition().y, 0);

            // While the single animation runs, it is drawn instead of the sprite, whose picture is
            // kept for afterwards.
            if(singleCubeAnimationOn){
               cubeAnimation.drawCubeIdle(batch);
            }
            else{
                spriteCube.draw(batch);
            }
        }
    }

    @Override
    public Actor hit(float x, float y, boolean touchable) {
        // A hit inside the local bounds returns this cube even when no match check runs, so the
        // cube still takes the touch.
        if (x > 0 && x < getWidth() && y > 0 && y < getHeight()) {
            // touchDownCatch is cleared by the first cube that reads it, so one touch-down starts
            // at most one checkAroundFirst call, however often hit is called.
            if (myStage.touchDownCatch) {
                myStage.touchDownCatch = false;
                // Matching only starts with no bonus selected, the game in PLAY state and the
                // previous destroy finished.
                if (myStage.getBonusNow() == BonusType.NO_BONUS && GameDate.state == State.PLAY && myStage.destroyFinished) {
                    myStage.checkAroundFirst(getName(), myColor);
                }
            }
            return this;
        } else {
            return null;
        }
    }

    public void setDelayTimeForExplosionActor(int delayTime){
        explosionActorDelayTime = delayTime;
    }

    @Override
    public void killing() {
        inGroupDestroy = true;
        if(showWheel){
            myStage.checkShowLuckyWheel(getX(), getY());
        }

        if(needExplosionAnimation){

            // The explosion is a separate actor on the stage, so it keeps playing after this cube
            // is removed; it uses the delay set through setDelayTimeForExplosionActor before this
            // call.
            CubeExplosionActor cubeExplosionActor = new CubeExplosionActor(myColor, explosionActorDelayTime, getX(), getY());

            myStage.addActor(cubeExplosionActor);
        }
    }


    private boolean turnOffAnimation(){
        return animationActTime < 0;
    }

    @Override
    public void act(float delta) {

        super.act(delta);

        if(canAct){

            // The body position is the center, so half a diameter is subtracted to get the
            // lower-left corner.
            setPosition(body.getPosition().x - MyCubeBlastGame.CUBE_DIAMETER / 2,  body.getPosition().y - MyCubeBlastGame.CUBE_DIAMETER / 2);

            // Destroy takes priority: a cube being removed skips the idle animation and the sprite
            // update.
            if(inGroupDestroy) {
                // The lifetime counts down once per tick, with no extra delay, from the tick after
                // killing.
                setLifeTime( getLifeTime() - 1);

                if(needRemove()){
                    // The body is deactivated and destroyed before the actor leaves
                    // actorsToDestroy and the stage.
                    body.setActive(false);
                    myStage.world.destroyBody(body);
                    myStage.actorsToDestroy.remove(this);
                    getParent().removeActor(this);
                    remove();
                }
            }

            else if(singleCubeAnimationOn){
                // Counting from 20, the counter falls to -1 over 21 animated ticks; on the 22nd
                // tick the animation is switched off and the counter is reset to 20 for the next
                // run.
                if(turnOffAnimation()){
                    singleCubeAnimationOn(false);
                    animationActTime = GENERAL_ACT_TIME;
                }
                else{
                    animationActTime--;

                    cubeAnimation.setCubeIdlePosition(getX(), getY());
                    cubeAnimation.actCubeIdle(delta);
                }
            }
            else{
                // The sprite follows the actor only here, so its position is not updated while the
                // idle animation runs.
                spriteCube.setPosition(getX(), getY());
            }

        }
    }

    @Override
    public void dispose() {

        // A body exists only after setOnField, so an unplaced cube just leaves the stage.
        if(canAct){
            body.setActive(false);
            myStage.world.destroyBody(body);
        }

        remove();
    }
}

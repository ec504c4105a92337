/*
 * A fixed-color field box on a static physics body, whose position it follows each tick. After
 * killing, act runs two countdowns, delayTime first and then the DynamicActor lifetime. Once
 * needRemove is true, the star is added and the body and the actor are removed. The color is
 * passed to shareColor and picks the atlas picture, which the star reuses.
 */
package friends.blast.match.cubes.actors.fieldActors;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;

import friends.blast.match.cubes.MyCubeBlastGame;
import friends.blast.match.cubes.actors.DynamicActor;
import friends.blast.match.cubes.actors.StarActor;
import friends.blast.match.cubes.resources.Const;
import friends.blast.match.cubes.stages.MyStage;
import friends.blast.match.cubes.utils.myStageUtils;

public class ColorBoxActor extends DynamicActor {

    /**
     * Created last in the constructor, after setBounds; act takes the box's position from this
     * body's center every tick.
     */
    public final Body body;

    private final MyStage myStage;

    private Sprite spriteColorBox;

    private final int myColor;

    private boolean inGroupDestroy = false;

    /**
     * Stays null until startExplosion sees delayTime at -1; act adds it to the stage only when the
     * box is removed.
     */
    private StarActor starActor;

    //Before killing box, there might be a delay time
    private int delayTime = 5;

    private String colorBoxPicture;

    public ColorBoxActor(MyStage stage, int x, int y, int color) {
        myStage = stage;
        myColor = color;
        setTransparent(false);
        setMoving(false);
        setChecked(false);
        setTouchable(Touchable.enabled);
        setName(myStageUtils.characterToString(x, y));
        createSpriteLocal(color);
        shareColor(color);
        // Column x maps to CUBE_FIELD_START_X + x*(CUBE_DIAMETER + CUBE_DISTANCE) + CUBE_DISTANCE,
        // so column 2 starts at START_X + 2*DIAMETER + 3*DISTANCE; rows stack upward the same way
        // from one diameter above cubeFieldStartY.
        setBounds(MyCubeBlastGame.CUBE_FIELD_START_X + MyCubeBlastGame.CUBE_DIAMETER * x + MyCubeBlastGame.CUBE_DISTANCE * x + MyCubeBlastGame.CUBE_DISTANCE,
                stage.cubeFieldStartY + MyCubeBlastGame.CUBE_DIAMETER + MyCubeBlastGame.CUBE_DIAMETER * y + MyCubeBlastGame.CUBE_DISTANCE * y - MyCubeBlastGame.CUBE_DISTANCE,
                MyCubeBlastGame.CUBE_DIAMETER,
                MyCubeBlastGame.CUBE_DIAMETER);
        body = createStaticBody(stage);
    }

    public int getMyColor() {
        return myColor;
    }

    public void createSpriteLocal(int color){
        switch(color){

            case Const.COLOR_RED:
                colorBoxPicture = "boxRed";
                break;
            case Const.COLOR_YELLOW:
                colorBoxPicture = "boxYellow";
                break;

            case Const.COLOR_BLUE:
                colorBoxPicture = "boxBlue";
                break;

            case Const.COLOR_GREEN:
                colorBoxPicture = "boxGreen";
                break;

            case Const.COLOR_PURPLE:
                colorBoxPicture = "boxPurple";
                break;
        }

        spriteColorBox =  createSprite(colorBoxPicture);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        batch.setProjectionMatrix(myStage.myGame.camera.combined);
        // Writes back the same position with angle 0, so any rotation the body picked up is
        // cleared before drawing.
        body.setTransform(body.getPosition().x,  body.getPosition().y, 0);
        spriteColorBox.draw(batch);
    }

    @Override
    public Actor hit(float x, float y, boolean touchable) {
        // Uses local coordinates with the edges excluded: a touch exactly on x = 0 or x = width
        // misses.
        return  x > 0 && x < getWidth() && y > 0 && y < getHeight() ? this : null;
    }

    @Override
    public void killing() {
        inGroupDestroy = true;
    }

    /**
     * With the default delay of 5, act counts 4, 3, 2, 1, 0 and -1 (the star is created here, and
     * true). The star therefore always exists before removal when the delay starts at zero or
     * more.
     */
    public boolean startExplosion() {
        if(delayTime == -1){
            starActor = new StarActor(colorBoxPicture,getX() + MyCubeBlastGame.CUBE_DIAMETER/5, getY() + MyCubeBlastGame.CUBE_DIAMETER/5);
        }
        return  delayTime < 0;
    }

    /**
     * Must be zero or more, and set before the countdown, so that delayTime passes through -1
     * and the star gets created.
     */
    public void setDelayTimeForKilling(int delayTime){
        this.delayTime = delayTime;
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        // The body position is the box's center, so half a diameter is subtracted to get the
        // lower-left corner that the actor and sprite use.
        setPosition(body.getPosition().x - MyCubeBlastGame.CUBE_DIAMETER / 2,  body.getPosition().y - MyCubeBlastGame.CUBE_DIAMETER / 2);
        spriteColorBox.setPosition(getX(), getY());

        if(inGroupDestroy){

            delayTime--;

            if(startExplosion()){

                setLifeTime( getLifeTime() - 1);

                if(needRemove()){

                    // The star is added before anything is removed; then the body is deactivated
                    // and destroyed in the world, and the actor is dropped from its parent and
                    // from actorsToDestroy.
                    myStage.addActor(starActor);

                    body.setActive(false);
                    myStage.world.destroyBody(body);
                    getParent().removeActor(this);

                    myStage.actorsToDestroy.remove(this);

                    remove();
                }
            }
        }
    }

    @Override
    public void dispose() {
        // Destroys the body right away, with no countdown and no star.
        body.setActive(false);
        myStage.world.destroyBody(body);
        remove();
    }
}

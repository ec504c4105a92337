/*
 * Shows a bonus cube or bonus picture that grows briefly and then flies to a board cell. The
 * constructor picks a texture from the bonus type and color, places the actor, and works out the
 * target cell's corner from its column and row. Each act call keeps the sprite on the actor's
 * position, lowers the lifetime by one, and grows the sprite. Once growth is done, it queues a
 * single delayed move. The actor removes itself as soon as needRemove reports true, and it never
 * takes touch input.
 */
package friends.blast.match.cubes.actors;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import friends.blast.match.cubes.MyCubeBlastGame;
import friends.blast.match.cubes.enums.BonusType;
import friends.blast.match.cubes.resources.Const;
import friends.blast.match.cubes.stages.MyStage;

public class MoveToBonusActor extends DynamicActor {

    private final Sprite spriteCube;
    private final int myColor;
    /**
     * The sprite scale starts at 1 and rises by speedOfGrowth on each act call while it is still
     * below 1.2.
     */
    private float scale = 1;
    /**
     * Bottom-left corner of the target cell, fixed in the constructor from the column and row.
     */
    private final float firstTouchXPosition, firstTouchYPosition;
    private final MyStage myStage;
    /**
     * The move waits half of this value (0.1 s) and then travels for the full value (0.2 s).
     */
    private final float duration = 0.2f;
    private final float speedOfGrowth = 0.06f;
    /**
     * Set when the move is queued, so the moveTo action is added only once even though act keeps
     * running after growth ends.
     */
    private boolean moveStart = false;

    public MoveToBonusActor(MyStage myStage, int lifeTime, BonusType newBonusType, int myColor, float x, float y,
                            int column, int row) {
        this.myColor = myColor;
        this.myStage = myStage;
        spriteCube =  new Sprite();
        setBonusPicture(newBonusType);
        setBounds(x, y, MyCubeBlastGame.CUBE_DIAMETER, MyCubeBlastGame.CUBE_DIAMETER);
        spriteCube.setSize(MyCubeBlastGame.CUBE_DIAMETER, MyCubeBlastGame.CUBE_DIAMETER);
        // Each column advances by one diameter plus one gap, and X gets one more gap on top. For
        // column 2 this gives CUBE_FIELD_START_X + 2*(CUBE_DIAMETER+CUBE_DISTANCE) +
        // CUBE_DISTANCE.
        this.firstTouchXPosition = MyCubeBlastGame.CUBE_FIELD_START_X+MyCubeBlastGame.CUBE_DIAMETER*column
                + MyCubeBlastGame.CUBE_DISTANCE*column + MyCubeBlastGame.CUBE_DISTANCE;
        // Y uses the same per-row step but starts at the stage's cubeFieldStartY and has no extra
        // gap.
        this.firstTouchYPosition = myStage.cubeFieldStartY+MyCubeBlastGame.CUBE_DIAMETER*row
                + MyCubeBlastGame.CUBE_DISTANCE*row;
        // The lifetime counts act calls, because act takes one off per frame whatever the delta
        // is.
        setLifeTime(lifeTime);
    }

    /**
     * A type that matches none of the six branches leaves the sprite with no region set.
     */
    public void setBonusPicture(BonusType newBonusType) {
        if(newBonusType == BonusType.ROCKET_BONUS) {
            needRocketSpritePicture();
        }
        else if(newBonusType == BonusType.BOMB_BONUS) {
            needBombSpritePicture();
        }
        else if(newBonusType == BonusType.WHEEL_BONUS) {
            needWheelSpritePicture();
        }
        else if(newBonusType == BonusType.ROCKET_BONUS_PICTURE) {
            needRocketItselfPicture();
        }
        else if(newBonusType == BonusType.BOMB_BONUS_PICTURE) {
            needBombItselfPicture();
        }
        else if(newBonusType == BonusType.WHEEL_BONUS_PICTURE) {
            needWheelItselfPicture();
        }
    }

    /**
     * Picks the colored rocket cube region. If myColor matches none of the five colors, the empty
     * TextureRegion created above is what gets set.
     */
    public void needRocketSpritePicture() {
        TextureRegion rocketRegion = new TextureRegion();
        switch(myColor) {
            case Const.COLOR_RED: rocketRegion = createActorTextureRegion("rocketCubeRed");break;
            case Const.COLOR_YELLOW: rocketRegion = createActorTextureRegion("rocketCubeYellow");break;
            case Const.COLOR_BLUE: rocketRegion = createActorTextureRegion("rocketCubeBlue");break;
            case Const.COLOR_GREEN: rocketRegion = createActorTextureRegion("rocketCubeGreen");break;
            case Const.COLOR_PURPLE: rocketRegion = createActorTextureRegion("rocketCubePurple");break;
        }
        spriteCube.setRegion(rocketRegion);
    }

    public void needBombSpritePicture() {
        TextureRegion bombRegion = new TextureRegion();
        switch(myColor) {
            case Const.COLOR_RED: bombRegion = createActorTextureRegion("bombCubeRed");break;
            case Const.COLOR_YELLOW: bombRegion = createActorTextureRegion("bombCubeYellow");break;
            case Const.COLOR_BLUE: bombRegion = createActorTextureRegion("bombCubeBlue");break;
            case Const.COLOR_GREEN: bombRegion = createActorTextureRegion("bombCubeGreen");break;
            case Const.COLOR_PURPLE: bombRegion = createActorTextureRegion("bombCubePurple");break;
        }
        spriteCube.setRegion(bombRegion);
    }

    public void needWheelSpritePicture() {
        TextureRegion wheelRegion = new TextureRegion();
        switch(myColor) {
            case Const.COLOR_RED: wheelRegion = createActorTextureRegion("circleCubeRed");break;
            case Const.COLOR_YELLOW: wheelRegion = createActorTextureRegion("circleCubeYellow");break;
            case Const.COLOR_BLUE: wheelRegion = createActorTextureRegion("circleCubeBlue");break;
            case Const.COLOR_GREEN: wheelRegion = createActorTextureRegion("circleCubeGreen");break;
            case Const.COLOR_PURPLE: wheelRegion = createActorTextureRegion("circleCubePurple");break;
        }
        spriteCube.setRegion(wheelRegion);
    }
    /**
     * The rocket and bomb pictures ignore myColor, while the wheel picture below is still chosen
     * by color.
     */
    public void needRocketItselfPicture() {
       TextureRegion rocketRegion = createActorTextureRegion("rocketBonusPicture");
       spriteCube.setRegion(rocketRegion);
    }

    public void needBombItselfPicture() {
        TextureRegion bombRegion = createActorTextureRegion("bomb");
        spriteCube.setRegion(bombRegion);
    }

    public void needWheelItselfPicture() {
        TextureRegion wheelRegion = new TextureRegion();
        switch(myColor) {
            case Const.COLOR_RED: wheelRegion = createActorTextureRegion("wheelRed");break;
            case Const.COLOR_YELLOW: wheelRegion = createActorTextureRegion("wheelYellow");break;
            case Const.COLOR_BLUE: wheelRegion = createActorTextureRegion("wheelBlue");break;
            case Const.COLOR_GREEN: wheelRegion = createActorTextureRegion("wheelGreen");break;
            case Const.COLOR_PURPLE: wheelRegion = createActorTextureRegion("wheelPurple");break;
        }
        spriteCube.setRegion(wheelRegion);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // Only the sprite is drawn, so anything shown depends on act having copied the actor's
        // position into it.
        spriteCube.draw(batch);
    }

    @Override
    public void act(float delta) {
        // Running super.act first lets queued actions move the actor before its new position is
        // copied into the sprite on the same frame.
        super.act(delta);
        spriteCube.setPosition(getX(), getY());
        setLifeTime(getLifeTime()-1);
        // grow first, then fly once to the touched cell
        if (scale < 1.2f) {
            scale += speedOfGrowth;
            spriteCube.setScale(scale);
        } else {
            if (!moveStart) {
                moveStart = true;
                addAction(
                        Actions.sequence(
                                Actions.delay(duration / 2f),
                                Actions.moveTo(firstTouchXPosition, firstTouchYPosition, duration)
                        )
                );

            }
        }
        // Removal is checked on every frame, including during growth or mid-flight, so a short
        // lifetime can end the animation early.
        if(needRemove()) remove();
    }

    @Override
    public Actor hit(float x, float y, boolean touchable) {
        // Returning null keeps the actor out of hit detection, so touches reach whatever lies
        // beneath it.
        return null;
    }

    @Override
    public void dispose() {
        remove();
    }
}

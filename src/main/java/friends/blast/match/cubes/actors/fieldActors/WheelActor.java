/*
 * A wheel bonus piece on the cube field. It rides a Box2D body, takes the stage touch that starts
 * a wheel move, and draws energy beams to the cubes or actor it is linked with. The actor follows
 * its body on each act, and wheelBehaviourType chooses between the idle wheel, beams and a
 * shrinking sprite. killing starts a 150-act countdown. When the countdown ends, the body is
 * destroyed, the actor leaves the stage, and the stage is unfrozen if this wheel was main in its
 * bonus group.
 */
package friends.blast.match.cubes.actors.fieldActors;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.Skeleton;

import friends.blast.match.cubes.MyCubeBlastGame;
import friends.blast.match.cubes.actors.DynamicActor;
import friends.blast.match.cubes.animations.WheelAnimation;
import friends.blast.match.cubes.resources.Const;
import friends.blast.match.cubes.stages.MyStage;
import friends.blast.match.cubes.utils.myStageUtils;

import java.util.ArrayList;

public class WheelActor extends DynamicActor {

    public final Body body;
    private final MyStage myStage;
    private final int myColor;
    private boolean inGroupDestroy = false;
    private boolean showKillingAnimation = true;
    /**
     * When this is left true, removing this wheel calls unFreezeAll on the stage.
     * setMainInBonusGroup can clear it.
     */
    private boolean mainInBonusGroup = true;

    /**
     * Beam skeletons and their states are parallel lists: index i of one belongs to index i of the
     * other, and act pairs them by index, so both must always grow together.
     */
    private final ArrayList<Skeleton> energySkeletonArray = new ArrayList<>();
    private final ArrayList<AnimationState> energyStateArray = new ArrayList<>();
    //0 idle wheel animation
    //1 shrinking wheel sprite with energy beams
    //2 shrinking wheel sprite only
    private int wheelBehaviourType = 0;
    /**
     * Scale of complexWheelSprite for behaviour types 1 and 2. It falls by 0.5 for each second of
     * delta.
     */
    private float scale = 1;
    private final WheelAnimation wheelAnimation;

    private Sprite complexWheelSprite;

    public WheelActor(MyStage myStage, int column, int row, int myColor) {

        this.myStage = myStage;
        this.myColor = myColor;
        setTransparent(false);

        setMoving(true);
        setChecked(false);
        setTouchable(Touchable.enabled);

        setName(myStageUtils.characterToString(column, row));
        // x = start + column*(diameter+distance) + distance; y = fieldY + diameter*(row+1) +
        // distance*row. For example, diameter 100, distance 10, column 2, row 1 gives x = start +
        // 230 and y = fieldY + 210.
        setBounds(MyCubeBlastGame.CUBE_FIELD_START_X + MyCubeBlastGame.CUBE_DIAMETER * column + MyCubeBlastGame.CUBE_DISTANCE * column + MyCubeBlastGame.CUBE_DISTANCE, myStage.cubeFieldStartY + MyCubeBlastGame.CUBE_DIAMETER + MyCubeBlastGame.CUBE_DIAMETER * row + MyCubeBlastGame.CUBE_DISTANCE * row, MyCubeBlastGame.CUBE_DIAMETER, MyCubeBlastGame.CUBE_DIAMETER);

        body = createDynamicBody(myStage);

        wheelAnimation = new WheelAnimation(myColor);

        setLifeTime(150);
    }

    public void setMainInBonusGroup(boolean val) {
        mainInBonusGroup = val;
    }

    public int getMyColor() {
        return myColor;
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // The projection is set on each draw so the wheel uses the game camera, whatever matrix
        // the batch held before.
        batch.setProjectionMatrix(myStage.myGame.camera.combined);
        // Rewriting the transform with angle 0 stops the body from rotating while keeping the
        // position the physics step gave it.
        body.setTransform(body.getPosition().x, body.getPosition().y, 0);

        // Under type 0 with showKillingAnimation false, nothing is drawn.
        if (wheelBehaviourType == 0) {
            if (showKillingAnimation) {
                if (!inGroupDestroy)
                    wheelAnimation.drawWheelIdle(batch);
                else {
                    for (int i = 0; i < energySkeletonArray.size(); i++) {
                        wheelAnimation.drawEnergyIdle(batch, energySkeletonArray.get(i));
                    }
                }
            }
        } else if (wheelBehaviourType == 1) {
            complexWheelSprite.draw(batch);
            for (int i = 0; i < energySkeletonArray.size(); i++)
                wheelAnimation.drawEnergyIdle(batch, energySkeletonArray.get(i));
        } else if (wheelBehaviourType == 2) {
            complexWheelSprite.draw(batch);
        }

        // toFront moves the actor to the end of its parent's children, so it draws above its
        // siblings.
        this.toFront();
    }

    public void wheelPlusWheel() {
        // Spawns an explosion at this wheel's corner that waits 60 acts before it plays.
        WheelExplosionActor wa = new WheelExplosionActor(getX(), getY(), 6, true, 60);
        myStage.addActor(wa);
    }

    public void setWheelBehaviourType(int wheelBehaviourType) {
        this.wheelBehaviourType = wheelBehaviourType;
    }

    /**
     * Must run before behaviour type 1 or 2 is set, because draw and act then use
     * complexWheelSprite.
     */
    public void complexWheelDrawMainWheel() {

        switch (myColor) {
            case Const.COLOR_RED: {
                complexWheelSprite = createSprite("wheelRed");
                break;
            }

            case Const.COLOR_YELLOW: {
                complexWheelSprite = createSprite("wheelYellow");
                break;
            }
            case Const.COLOR_BLUE: {
                complexWheelSprite = createSprite("wheelBlue");
                break;
            }
            case Const.COLOR_GREEN: {
                complexWheelSprite = createSprite("wheelGreen");
                break;
            }
            case Const.COLOR_PURPLE: {
                complexWheelSprite = createSprite("wheelPurple");
                break;
            }
        }
        // getWidth serves for both sides because width equals height. The centred origin makes
        // setScale shrink the sprite toward its middle.
        complexWheelSprite.setBounds(getX(), getY(), getWidth(), getWidth());
        complexWheelSprite.setOriginCenter();
    }

    public void setShowKillingAnimation(boolean val) {
        showKillingAnimation = val;
    }

    public void connectedCubesAnimation(ArrayList<CubeActor> connected) {

        float endX;
        float endY;
        float angle;
        Skeleton s;

        // Adds one beam per cube, running from this wheel's lower-left corner to the cube's. An
        // empty list adds none, and calling this twice doubles the beams.
        for (int i = 0; i < connected.size(); i++) {
            endX = connected.get(i).getX();
            endY = connected.get(i).getY();

            // Angle in degrees from this wheel's corner to the target's corner. For example, dx 30
            // and dy 40 give about 53.13 degrees and a length of 50.
            angle = MathUtils.atan2(endY - getY(), endX - getX()) * MathUtils.radiansToDegrees;

            double length = Math.sqrt((endX - getX()) * (endX - getX()) + (endY - getY()) * (endY - getY()));

            s = wheelAnimation.setEnergyIdlePosition((float) length, getX(), getY(), endX, endY, angle);

            energySkeletonArray.add(s);

            AnimationState as = wheelAnimation.createEnergyAnimationState();

            energyStateArray.add(as);

        }

    }

    public void connectedActorAnimation(DynamicActor connectedActor) {

        float endX;
        float endY;
        float angle;
        Skeleton s;
        AnimationState as;

        endX = connectedActor.getX();
        // The beam ends one cube diameter below the target actor's y.
        endY = connectedActor.getY() - MyCubeBlastGame.CUBE_DIAMETER;

        angle = MathUtils.atan2(endY - getY(), endX - getX()) * MathUtils.radiansToDegrees;

        double length = Math.sqrt((endX - getX()) * (endX - getX()) + (endY - getY()) * (endY - getY()));

        s = wheelAnimation.setEnergyIdlePosition((float) length, getX(), getY(), endX, endY, angle);
        energySkeletonArray.add(s);

        as = wheelAnimation.createEnergyAnimationState();
        energyStateArray.add(as);

    }

    @Override
    public Actor hit(float x, float y, boolean touchable) {

        // x and y are local to the actor, so this is a strict inside test on its square, and
        // points on the edges miss.
        if (x > 0 && x < getWidth() && y > 0 && y < getHeight()) {
            if (myStage.touchDownCatch) {
                // Clearing the flag consumes the touch, so one touch-down starts at most one wheel
                // move. The wheel still claims the hit even when hitAllowed refuses.
                myStage.touchDownCatch = false;
                if (myStage.hitAllowed()) {
                    myStage.wheelStart(this.getName(), this.myColor);
                }
            }
            return this;
        }
        return null;
    }

    @Override
    public void killing() {
        // The countdown starts either way; only the explosion effect depends on
        // showKillingAnimation.
        inGroupDestroy = true;
        if (showKillingAnimation) {
            WheelExplosionActor wa = new WheelExplosionActor(getX(), getY(), this.myColor, false, 0);
            myStage.addActor(wa);
        }
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        // The body position is the centre, so half a diameter is taken off to get the actor's
        // corner.
        setPosition(body.getPosition().x - MyCubeBlastGame.CUBE_DIAMETER / 2, body.getPosition().y - MyCubeBlastGame.CUBE_DIAMETER / 2);

        if (inGroupDestroy) {

            // The lifetime falls only after killing, by one per act.
            setLifeTime(getLifeTime() - 1);

            if (wheelBehaviourType == 0) {
                if (showKillingAnimation)
                    for (int i = 0; i < energySkeletonArray.size(); i++) {
                        wheelAnimation.actEnergyIdle(delta, energySkeletonArray.get(i), energyStateArray.get(i));
                    }
            }
            if (needRemove()) {

                // The physics body is released first. Then the actor leaves its parent and the
                // stage's actorsToDestroy list.
                body.setActive(false);
                myStage.world.destroyBody(body);

                getParent().removeActor(this);
                myStage.actorsToDestroy.remove(this);
                this.remove();
                if (mainInBonusGroup)
                    myStage.unFreezeAll();

            }
        } else {
            if (wheelBehaviourType == 0) {
                if (showKillingAnimation) {
                    wheelAnimation.setWheelIdlePosition(getX(), getY());
                    wheelAnimation.actWheelIdle(delta);
                }
            }
        }

        // Types 1 and 2 shrink whether or not the wheel was killed. Starting from 1, the scale
        // reaches 0 after about 2 seconds. The last step can go slightly negative, for example
        // 0.004 - 0.008 = -0.004, and after that shrinking stops.
        if (wheelBehaviourType == 1) {
            if (scale > 0) {
                scale = scale - delta * 0.5f;
                complexWheelSprite.setScale(scale);
            }
            for (int i = 0; i < energySkeletonArray.size(); i++)
                wheelAnimation.actEnergyIdle(delta, energySkeletonArray.get(i), energyStateArray.get(i));

        } else if (wheelBehaviourType == 2) {
            if (scale > 0) {
                scale = scale - delta * 0.5f;
                complexWheelSprite.setScale(scale);
            }
        }

    }

    @Override
    public void dispose() {
        // Releases the body and removes the actor directly, with no countdown and no unfreeze.
        body.setActive(false);
        myStage.world.destroyBody(body);
        remove();
    }











}

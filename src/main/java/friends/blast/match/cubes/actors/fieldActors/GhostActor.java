/*
 * Places a dragon ghost on a grid cell and ties it to a Box2D body. Each act() moves the actor to
 * follow the body and switches between a calm idle animation and a hand animation on a timer.
 * killing() builds a MoveToGoalActor aimed at a height derived from destroyPosition and sets
 * bottomOfColumn. The following act() adds that actor to the stage, destroys the body and drops
 * the ghost from the stage lists and its parent. dispose() frees the body without touching those
 * lists.
 */
package friends.blast.match.cubes.actors.fieldActors;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;

import friends.blast.match.cubes.actors.DynamicActor;
import friends.blast.match.cubes.actors.MoveToGoalActor;
import friends.blast.match.cubes.animations.DragonAnimation;
import friends.blast.match.cubes.animations.DragonAnimationCalm;
import friends.blast.match.cubes.resources.Const;
import friends.blast.match.cubes.stages.MyStage;

import java.util.Random;

import static friends.blast.match.cubes.MyCubeBlastGame.CUBE_DIAMETER;
import static friends.blast.match.cubes.MyCubeBlastGame.CUBE_DISTANCE;
import static friends.blast.match.cubes.MyCubeBlastGame.CUBE_FIELD_START_X;
import static friends.blast.match.cubes.utils.myStageUtils.characterToString;
import static friends.blast.match.cubes.utils.myStageUtils.stringToCharacter;

public class GhostActor extends DynamicActor {
    private final MyStage myStage;
    /**
     * Taken from goalColumn and used two ways: killing() multiplies it into a vertical finishing
     * height, and destroyPositionReached() compares it with the decoded name.
     */
    private final int destroyPosition;

    /**
     * Set only by killing(). Once true, draw() paints nothing and the next act() tears the actor
     * down.
     */
    private boolean bottomOfColumn=false;
    private boolean showHandAnimation=false;
    private long timerAnimationChange;
    private final int myDelay;
    public final Body body;
    private MoveToGoalActor moveToGoalActor;

    private final DragonAnimation dragonAnimationHand;
    private final DragonAnimationCalm dragonAnimation;
    private String moveToGoalPicture;

    public GhostActor(MyStage myStage, int locationColumn, int locationRow, int goalColumn, int ghostColor) {
        this.myStage = myStage;
        this.destroyPosition=goalColumn;
        setTransparent(false);
        setMoving(true);
        setChecked(false);
        setTouchable(Touchable.enabled);
        String actorName = characterToString(locationColumn,locationRow);
        setName(actorName);
        timerAnimationChange=System.currentTimeMillis();
        // Each column or row step adds one diameter plus one gap. For column 2, x =
        // CUBE_FIELD_START_X + 2*CUBE_DIAMETER + 3*CUBE_DISTANCE; the third gap comes from the
        // trailing + CUBE_DISTANCE. Rows start one diameter above cubeFieldStartY.
        float x = CUBE_FIELD_START_X + locationColumn * CUBE_DIAMETER + locationColumn * CUBE_DISTANCE + CUBE_DISTANCE;
        float y = myStage.cubeFieldStartY + CUBE_DIAMETER + locationRow * CUBE_DIAMETER + locationRow * CUBE_DISTANCE;
        setBounds(x,y, CUBE_DIAMETER, CUBE_DIAMETER);
        // pause before the hand animation: 5 to 14 seconds
        myDelay=(new Random().nextInt(10)+5)*1000;
        body = createDynamicBody(myStage);

        dragonAnimationHand=new DragonAnimation(ghostColor);
        dragonAnimation=new DragonAnimationCalm(ghostColor);

        shareColor(ghostColor);
        // Only types 0, 2, 3 and 4 set a picture. Any other ghostColor leaves moveToGoalPicture null,
        // and killing passes it on as is.
        if (ghostColor == Const.COLOR_GREEN) {
            moveToGoalPicture="dragonGreen";
        } else if (ghostColor == Const.COLOR_BLUE) {
            moveToGoalPicture="dragonBlue";
        } else if (ghostColor == Const.COLOR_RED) {
            moveToGoalPicture="dragonRed";
        } else if (ghostColor == Const.COLOR_PURPLE) {
            moveToGoalPicture="dragonPurple";
        }

    }
    /**
     * One timestamp drives both phases: the hand phase lasts just over 3000 ms and the calm phase
     * just over myDelay. Each switch resets the timer, so when the first branch ends the hand
     * phase, the second branch sees about zero elapsed time and does not flip straight back.
     */
    public void checkChangeAnimation(){
        if(showHandAnimation && System.currentTimeMillis()-timerAnimationChange>3000){
            showHandAnimation=false;
            timerAnimationChange=System.currentTimeMillis();
        }
        if(!showHandAnimation && System.currentTimeMillis()-timerAnimationChange>myDelay){
            showHandAnimation=true;
            timerAnimationChange=System.currentTimeMillis();
        }
    }
    @Override
    public void draw(Batch batch, float parentAlpha) {
        batch.setProjectionMatrix(myStage.myGame.camera.combined);
        // Rewrites the body's transform with its own position and angle 0, so the body never stays
        // rotated.
        body.setTransform(body.getPosition().x,body.getPosition().y,0);

        if (!bottomOfColumn) {
            if(showHandAnimation){
                dragonAnimationHand.drawDragonIdle(batch);
            }
            else{
                dragonAnimation.drawDragonIdle(batch);
            }
        }
    }

    @Override
    public Actor hit(float x, float y, boolean touchable) {
        Actor hitActor=null;
        if (x > 0 && x < this.getWidth() && y > 0 && y < this.getHeight()) hitActor= this;

        return hitActor;
    }

    @Override
    public void killing() {
        // Target height is destroyPosition steps of one diameter plus one gap above
        // cubeFieldStartY, without the extra diameter that the constructor adds for cell
        // placement.
        float finishY=myStage.cubeFieldStartY + CUBE_DIAMETER * destroyPosition + CUBE_DISTANCE * destroyPosition;
        moveToGoalActor = new MoveToGoalActor(moveToGoalPicture,getX(), finishY,0);
        bottomOfColumn=true;
    }

    public boolean destroyPositionReached(){
        // The name was built from column and row, and this compares the second decoded element
        // with destroyPosition.
        boolean reached = stringToCharacter(getName())[1] == destroyPosition;
        return reached;
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        // Treats the body position as the cell centre and places the actor's lower-left corner
        // from it. This runs after super.act, so the physics position overrides any move made by
        // actions.
        setPosition(body.getPosition().x-CUBE_DIAMETER/2f, body.getPosition().y-CUBE_DIAMETER/2f);
        if (bottomOfColumn) {
            // The goal actor is added first. Then the body is deactivated and destroyed, and the
            // ghost leaves both stage lists before it leaves the scene graph.
            myStage.addActor(moveToGoalActor);
            body.setActive(false);
            myStage.world.destroyBody(body);
            myStage.actorsToDestroy.remove(this);
            myStage.ghostActorsArray.remove(this);
            this.getParent().removeActor(this);
            this.remove();
        } else {
            checkChangeAnimation();
            if(showHandAnimation){
                dragonAnimationHand.setDragonIdlePosition(getX(),getY());
                dragonAnimationHand.actDragonIdle(delta);
            }
            else{
                dragonAnimation.setDragonIdlePosition(getX(),getY());
                dragonAnimation.actDragonIdle(delta);
            }

        }
    }

    @Override
    public void dispose() {
        // Unlike the act() teardown, this does not remove the ghost from actorsToDestroy or
        // ghostActorsArray.
        body.setActive(false);
        myStage.world.destroyBody(body);
        this.remove();
    }

}

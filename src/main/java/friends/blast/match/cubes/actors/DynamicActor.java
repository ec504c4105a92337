/*
 * Base class for the pieces on the game field. It holds the per-piece state the board logic reads
 * and writes: moving, transparent, checked, in-group, life time and color. It tells piece kinds
 * apart with instanceof checks against the concrete subclasses, and maps a piece to a sound code
 * and a goal kind. It also creates and activates the piece's Box2D body. Its sprite, region and
 * label helpers all draw from the Atlases singleton. Color is recorded only by createCubeSprite or
 * shareColor, and defineActorTypeForGoal depends on that value.
 */
package friends.blast.match.cubes.actors;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import friends.blast.match.cubes.MyCubeBlastGame;
import friends.blast.match.cubes.actors.fieldActors.BombActor;
import friends.blast.match.cubes.actors.fieldActors.BoxActor;
import friends.blast.match.cubes.actors.fieldActors.BubbleActor;
import friends.blast.match.cubes.actors.fieldActors.BulbActor;
import friends.blast.match.cubes.actors.fieldActors.ColorBoxActor;
import friends.blast.match.cubes.actors.fieldActors.CubeActor;
import friends.blast.match.cubes.actors.fieldActors.DiamondActor;
import friends.blast.match.cubes.actors.fieldActors.EmptyActor;
import friends.blast.match.cubes.actors.fieldActors.GhostActor;
import friends.blast.match.cubes.actors.fieldActors.PlaneActor;
import friends.blast.match.cubes.actors.fieldActors.PlasmaBallActor;
import friends.blast.match.cubes.actors.fieldActors.RocketActor;
import friends.blast.match.cubes.actors.fieldActors.WheelActor;
import friends.blast.match.cubes.enums.ActorTypeForGoals;
import friends.blast.match.cubes.resources.Atlases;
import friends.blast.match.cubes.resources.Const;
import friends.blast.match.cubes.stages.MyStage;

public abstract class DynamicActor extends Actor {
    /**
     * Stays 0 until createCubeSprite or shareColor sets it; defineActorTypeForGoal compares it
     * with the Const color values to choose a colored goal.
     */
    private int color;
    private boolean moving;
    private boolean transparent;
    /**
     * Exposed inverted through notChecked, so a new piece reports notChecked() as true until
     * setChecked(true) is called.
     */
    private boolean checked = false;
    private boolean inGroup = false;
    /**
     * Starts at 0, so a new piece is not flagged by needRemove; only a negative value marks it for
     * removal.
     */
    private int lifeTime = 0;

    private final Atlases atlases = Atlases.getInstance();

    public boolean isTransparent() {
        return transparent;
    }

    public void setTransparent(boolean transparent) {
        this.transparent = transparent;
    }

    public boolean isMoving() {
        return moving;
    }

    public void setMoving(boolean moving) {
        this.moving = moving;
    }

    public boolean notChecked() {
        return !checked;
    }

    public boolean notInGroup() {
        return !inGroup;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setInGroup(boolean inGroup) {
        this.inGroup = inGroup;
    }

    /**
     * Bulbs and plasma balls count here only once canDestroyCheck is true; before that they are in
     * their first-shot state.
     */
    public boolean isBlowingActor() {
        return isBubble() || isBox() || isBulbSecondShot() || isPlasmaSecondShot();
    }

    public boolean isEmptyActor() {
        return this instanceof EmptyActor;
    }

    /**
     * Ghosts, planes and empty actors are left out, so rockets and bombs never destroy them
     * through this check.
     */
    public boolean canDestroyByRocketAndBomb() {
        return isBubble() || isBox() || isColorBox() || isCube() || isBomb() || isWheel()
                || isBulbSecondShot() || isBulbFirstShot() || isPlasmaSecondShot() || isPlasmaFirstShot()
                || isDiamond() || isRocket();
    }


    public boolean isGhost() {
        return this instanceof GhostActor;
    }

    public boolean isCube() {
        return this instanceof CubeActor;
    }

    public boolean isBubble() {
        return this instanceof BubbleActor;
    }

    public boolean isColorBox() {
        return this instanceof ColorBoxActor;
    }

    public boolean isPlane() {
        return this instanceof PlaneActor;
    }

    public boolean isBox() {
        return this instanceof BoxActor;
    }

    public boolean isRocket() {
        return this instanceof RocketActor;
    }

    public boolean isBomb() {
        return this instanceof BombActor;
    }

    public boolean isWheel() {
        return this instanceof WheelActor;
    }

    /**
     * Only rockets, bombs and wheels count as bonus pieces.
     */
    public boolean isBonusActor() {
        return this instanceof RocketActor || this instanceof BombActor || this instanceof WheelActor;
    }

    /**
     * Bulbs are split by canDestroyCheck, so at any moment a bulb is exactly one of first shot or
     * second shot; the plasma pair below works the same way.
     */
    public boolean isBulbFirstShot() {
        return this instanceof BulbActor && !((BulbActor) this).canDestroyCheck();
    }

    public boolean isBulbSecondShot() {
        return this instanceof BulbActor && ((BulbActor) this).canDestroyCheck();
    }

    public boolean isPlasmaFirstShot() {
        return this instanceof PlasmaBallActor && !((PlasmaBallActor) this).canDestroyCheck();
    }

    public boolean isPlasmaSecondShot() {
        return this instanceof PlasmaBallActor && ((PlasmaBallActor) this).canDestroyCheck();
    }

    public boolean isDiamond() {
        return this instanceof DiamondActor;
    }

    /**
     * The first matching branch decides the code, and box and color box share one value. Any piece
     * not listed, such as a cube or a rocket, returns 0.
     */
    public int getActorTypeForSound() {
        int type = 0;
        if (isBox()) {
            type = 4;
        } else if (isBubble()) {
            type = 3;
        } else if (isBulbSecondShot()) {
            type = 10;
        } else if (isPlasmaSecondShot()) {
            type = 12;
        } else if (isGhost()) {
            type = 23;
        } else if (isColorBox()) {
            type = 4;
        }
        return type;
    }


//  ------------------ goal ----------------
    public ActorTypeForGoals defineActorTypeForGoal() {
        // Starts as EmptyGoal and keeps it for unlisted kinds or unlisted colors; for example, a
        // yellow ghost stays EmptyGoal, while a cube whose color is COLOR_GREEN gives
        // GreenCubeGoal.
        ActorTypeForGoals type = ActorTypeForGoals.EmptyGoal;

        if (isBubble())
            type = ActorTypeForGoals.BubbleGoal;
        else if (isBox()) {
            type = ActorTypeForGoals.BoxGoal;
        } else if (isGhost()) {
            if (color == Const.COLOR_RED)
                type = ActorTypeForGoals.RedGhostGoal;
            else if (color == Const.COLOR_BLUE)
                type = ActorTypeForGoals.BlueGhostGoal;
            else if (color == Const.COLOR_PURPLE)
                type = ActorTypeForGoals.PurpleGhostGoal;
            else if (color == Const.COLOR_GREEN)
                type = ActorTypeForGoals.GreenGhostGoal;
        } else if (isDiamond()) {
            type = ActorTypeForGoals.DiamondGoal;
        } else if (this instanceof BulbActor) {
            type = ActorTypeForGoals.BulbGoal;
        } else if (this instanceof PlasmaBallActor) {
            type = ActorTypeForGoals.PlasmaBallGoal;
        } else if (isPlane()) {
            type = ActorTypeForGoals.PlaneGoal;
        } else if (isCube()) {
            if(color == Const.COLOR_RED)
                type = ActorTypeForGoals.RedCubeGoal;
            else if(color == Const.COLOR_YELLOW)
                type = ActorTypeForGoals.YellowCubeGoal;
            else if(color == Const.COLOR_BLUE)
                type = ActorTypeForGoals.BlueCubeGoal;
            else if(color == Const.COLOR_PURPLE)
                type = ActorTypeForGoals.PurpleCubeGoal;
            else if(color == Const.COLOR_GREEN)
                type = ActorTypeForGoals.GreenCubeGoal;
            else if(color == Const.COLOR_NEON)
                type = ActorTypeForGoals.NeonCubeGoal;
        } else if (isColorBox()) {
            if(color == Const.COLOR_RED)
                type = ActorTypeForGoals.RedBoxGoal;
            else if(color == Const.COLOR_YELLOW)
                type = ActorTypeForGoals.YellowBoxGoal;
            else if(color == Const.COLOR_BLUE)
                type = ActorTypeForGoals.BlueBoxGoal;
            else if(color == Const.COLOR_PURPLE)
                type = ActorTypeForGoals.PurpleBoxGoal;
            else if(color == Const.COLOR_GREEN)
                type = ActorTypeForGoals.GreenBoxGoal;
        }
        return type;
    }

    /**
     * Deactivating a Box2D body takes it out of the simulation, so it neither moves nor collides.
     * Cubes are frozen only when canAct() is true. Kinds not listed, such as boxes, color boxes,
     * diamonds, planes and bulbs, are left untouched.
     */
    public void freezeBody() {
        if (isBubble()) {
            ((BubbleActor) this).body.setActive(false);
        } else if (isCube()) {
            CubeActor cubeActor = (CubeActor) this;
            if (cubeActor.canAct())
                cubeActor.body.setActive(false);
        } else if (isPlasmaFirstShot()) {
            ((PlasmaBallActor) this).body.setActive(false);
        } else if (isPlasmaSecondShot()) {
            ((PlasmaBallActor) this).body.setActive(false);
        } else if (isRocket()) {
            ((RocketActor) this).body.setActive(false);
        } else if (isBomb()) {
            ((BombActor) this).body.setActive(false);
        } else if (isWheel()) {
            ((WheelActor) this).body.setActive(false);
        } else if (isGhost()) {
            ((GhostActor) this).body.setActive(false);
        }
    }

    /**
     * Mirrors freezeBody, with the same kinds and the same canAct() condition on cubes, so a
     * freeze followed by an unfreeze restores only the bodies that were switched off.
     */
    public void unFreezeBody() {
        if (isBubble()) {
            ((BubbleActor) this).body.setActive(true);
        } else if (isCube()) {
            CubeActor cubeActor = (CubeActor) this;
            if (cubeActor.canAct())
                cubeActor.body.setActive(true);
        } else if (isPlasmaFirstShot()) {
            ((PlasmaBallActor) this).body.setActive(true);
        } else if (isPlasmaSecondShot()) {
            ((PlasmaBallActor) this).body.setActive(true);
        } else if (isRocket()) {
            ((RocketActor) this).body.setActive(true);
        } else if (isBomb()) {
            ((BombActor) this).body.setActive(true);
        } else if (isWheel()) {
            ((WheelActor) this).body.setActive(true);
        } else if (isGhost()) {
            ((GhostActor) this).body.setActive(true);
        }
    }

    /**
     * Sized CUBE_DIAMETER by CUBE_HEIGHT, unlike the square createSprite. The color is stored
     * before the switch, so it is recorded even for a value with no case here, and then the sprite
     * gets no region.
     */
    public Sprite createCubeSprite(int color) {
        Sprite sprite = new Sprite();
        sprite.setSize(MyCubeBlastGame.CUBE_DIAMETER, MyCubeBlastGame.CUBE_HEIGHT);
        this.color = color;
        switch (color) {
            case Const.COLOR_RED:
                sprite.setRegion(atlases.getActorTextureRegion("cubeRed"));
                break;
            case Const.COLOR_YELLOW:
                sprite.setRegion(atlases.getActorTextureRegion("cubeYellow"));
                break;
            case Const.COLOR_BLUE:
                sprite.setRegion(atlases.getActorTextureRegion("cubeBlue"));
                break;
            case Const.COLOR_PURPLE:
                sprite.setRegion(atlases.getActorTextureRegion("cubePurple"));
                break;
            case Const.COLOR_GREEN:
                sprite.setRegion(atlases.getActorTextureRegion("cubeGreen"));
                break;
        }
        // Centering the origin makes rotation and scaling pivot around the middle of the piece.
        sprite.setOriginCenter();
        return sprite;
    }

    /**
     * Records the color without building a sprite, for pieces drawn through other helpers.
     */
    public void shareColor(int color) {
        this.color = color;
    }

    public Sprite createSprite(String name) {
        Sprite sprite = new Sprite();
        sprite.setRegion(atlases.getActorTextureRegion(name));
        // Square, one cube diameter on each side.
        sprite.setSize(MyCubeBlastGame.CUBE_DIAMETER, MyCubeBlastGame.CUBE_DIAMETER);
        sprite.setOriginCenter();
        return sprite;
    }

    public TextureRegion createActorTextureRegion(String name) {
        return atlases.getActorTextureRegion(name);
    }

    public Label createLabel(String text, int type) {
        return new Label(text, atlases.getLabelStyle(type));
    }

    /**
     * Circle radius is half a cube diameter. The body center sits half a diameter right of and
     * below the actor's x,y; for example, an actor at (100, 500) with a diameter of 40 gets a body
     * center at (120, 480).
     */
    public Body createDynamicBody(MyStage myStage) {
        CircleShape circle = new CircleShape();
        circle.setRadius(MyCubeBlastGame.CUBE_DIAMETER / 2f);

        BodyDef def = new BodyDef();
        def.position.set(getX() + (MyCubeBlastGame.CUBE_DIAMETER / 2f), getY() - (MyCubeBlastGame.CUBE_DIAMETER / 2f));
        def.type = BodyDef.BodyType.DynamicBody;

        Body body = myStage.world.createBody(def);
        FixtureDef fDef = new FixtureDef();
        fDef.shape = circle;
        // Restitution 0.7 makes pieces bounce. The bullet flag turns on Box2D continuous
        // collision, so fast pieces do not pass through walls.
        fDef.restitution = 0.7f;
        fDef.density = 1f;
        body.setBullet(true);
        body.createFixture(fDef);
        // Stores the BodyDef as user data, whereas createStaticBody stores the actor itself.
        body.setUserData(def);

        // Box2D copies the shape into the fixture, so the circle can be freed once createFixture
        // has run.
        circle.dispose();

        return body;
    }

    /**
     * Same circle and placement as createDynamicBody, but the body is static and its user data is
     * this actor.
     */
    public Body createStaticBody(MyStage myStage) {
        CircleShape circle = new CircleShape();
        circle.setRadius(MyCubeBlastGame.CUBE_DIAMETER / 2f);

        BodyDef def = new BodyDef();
        def.position.set(getX() + (MyCubeBlastGame.CUBE_DIAMETER / 2f), getY() - (MyCubeBlastGame.CUBE_DIAMETER / 2f));
        def.type = BodyDef.BodyType.StaticBody;

        Body body = myStage.world.createBody(def);
        FixtureDef fDef = new FixtureDef();
        fDef.shape = circle;
        fDef.restitution = 0.7f;
        fDef.density = 1f;
        body.setBullet(true);
        body.createFixture(fDef);
        body.setUserData(this);

        circle.dispose();

        return body;
    }

    public void setLifeTime(int lifeTime) {
        this.lifeTime = lifeTime;
    }

    /**
     * True only for a negative life time; 0 and positive values keep the piece.
     */
    public boolean needRemove() {
        return lifeTime < 0;
    }

    public int getLifeTime() {
        return lifeTime;
    }

    /**
     * Only detaches the actor from its parent; no body is destroyed here.
     */
    public void dispose() {
        remove();
    }

    /**
     * Empty hooks that subclasses can override; the base class does nothing in them.
     */
    public void changingName() {}


    public void killing() {}

    public void setOnField(float blastScale) {}
}

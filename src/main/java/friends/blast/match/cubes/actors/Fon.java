/*
 * Builds the static Box2D boundary that holds the falling pieces. The chain runs from top-left
 * down to bottom-left, across to bottom-right, up to top-right and back to top-left, which closes
 * a rectangle. It is as wide as the field and reaches ten cube diameters above it. The body is
 * tagged with the string "myFon" so that contact code can recognise it, and the actor itself draws
 * nothing.
 */
package friends.blast.match.cubes.actors;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.ChainShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.Shape;
import com.badlogic.gdx.scenes.scene2d.Actor;

import friends.blast.match.cubes.MyCubeBlastGame;
import friends.blast.match.cubes.stages.MyStage;

public class Fon extends Actor {

    private Body body;

    private final MyStage myStage;

    public Fon(MyStage myStage, String name) {
        this.myStage = myStage;
        setName(name);
        float startY = myStage.cubeFieldStartY;
        // The extra ten diameters of height leave room above the square field inside the walls.
        setBounds(MyCubeBlastGame.CUBE_FIELD_START_X, startY, MyCubeBlastGame.CUBE_FIELD_SIZE, MyCubeBlastGame.CUBE_FIELD_SIZE + MyCubeBlastGame.CUBE_DIAMETER * 10);

        ChainShape shape = new ChainShape();
        // Vertices are local to the body, which createBody places at the actor's x,y.
        shape.createChain(new Vector2[]{
                new Vector2(0, MyCubeBlastGame.CUBE_FIELD_SIZE + MyCubeBlastGame.CUBE_DIAMETER * 10), new Vector2(0, 0),
                new Vector2(MyCubeBlastGame.CUBE_FIELD_SIZE, 0), new Vector2(MyCubeBlastGame.CUBE_FIELD_SIZE, MyCubeBlastGame.CUBE_FIELD_SIZE + MyCubeBlastGame.CUBE_DIAMETER * 10),
                new Vector2(0, MyCubeBlastGame.CUBE_FIELD_SIZE + MyCubeBlastGame.CUBE_DIAMETER * 10)});
        createBody(shape);
        // The chain has already been copied into the fixture, so it can be disposed; body is
        // assigned inside createBody, which must run before setUserData.
        shape.dispose();
        body.setUserData("myFon");
    }


    private void createBody(Shape shape) {

        BodyDef def = new BodyDef();
        def.position.set(getX(), getY());
        def.type = BodyDef.BodyType.StaticBody;

        body = myStage.world.createBody(def);

        FixtureDef fDef = new FixtureDef();
        fDef.shape = shape;
        // Zero restitution stops pieces from bouncing off the walls; density has no effect on a
        // static body.
        fDef.restitution = 0f;
        fDef.density = 0f;
        body.createFixture(fDef);
    }


}

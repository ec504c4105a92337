/*
 * Flies a goal picture from a given point toward the top center of the screen. The constructor
 * sizes the sprite, picks a target height from the screen resolution class, and queues a delayed
 * move. act keeps the sprite on the actor and counts down a 120-frame lifetime, then removes the
 * actor.
 */
package friends.blast.match.cubes.actors;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import friends.blast.match.cubes.MyCubeBlastGame;
import friends.blast.match.cubes.resources.Const;
import friends.blast.match.cubes.utils.myStageUtils;

public class MoveToGoalActor extends DynamicActor {

    private final Sprite spriteCube;

    public MoveToGoalActor(String picture, float x, float y, float delay) {
        spriteCube = createSprite(picture);
        // A zero delay is replaced by 0.2 s, so the move always starts after a pause.
        if(delay==0) delay = 0.2f;
        float size = MyCubeBlastGame.CUBE_DIAMETER*1.1f;
        setBounds(x, y, size, size);
        spriteCube.setSize(size, size);
        float rectangleHeight;
        // The band height below the top of the viewport depends on the resolution class. Any class
        // other than the three named ones uses (height−width)/1.6.
        if(myStageUtils.screenResolution() == Const.NARROW_SCREEN)
            rectangleHeight = MyCubeBlastGame.TOP_MENU_HEIGHT;
        else if(myStageUtils.screenResolution() == Const.WIDE_SCREEN)
            rectangleHeight = (Const.VIEWPORT_HEIGHT - Const.VIEWPORT_WIDTH)/2f;
        else if(myStageUtils.screenResolution() == Const.EXTRA_NARROW_SCREEN)
            rectangleHeight = (Const.VIEWPORT_HEIGHT - Const.VIEWPORT_WIDTH)/4f;
        else
            rectangleHeight = (Const.VIEWPORT_HEIGHT - Const.VIEWPORT_WIDTH)/1.6f;
        // The target bottom edge sits one band height below the viewport top.
        float firstTouchYPosition = Const.VIEWPORT_HEIGHT-rectangleHeight;
        setLifeTime(120);
        // The target X, 6.5 − size/2, centers the picture on x = 6.5. The flight takes 0.8 s.
        addAction(
                Actions.sequence(
                        Actions.delay(delay),
                        Actions.moveTo(6.5f-size/2f, firstTouchYPosition, 0.8f)
                )
        );
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        spriteCube.draw(batch);
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        spriteCube.setPosition(getX(), getY());
        setLifeTime(getLifeTime()-1);
        if(needRemove()) remove();
    }

    @Override
    public Actor hit(float x, float y, boolean touchable) {
        return null;
    }

    @Override
    public void dispose() {
        remove();
    }

}

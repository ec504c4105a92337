package friends.blast.match.cubes;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.graphics.GL20;

import friends.blast.match.cubes.enums.State;

/**
 * The one screen of the game. Each frame it acts and draws the field (MyStage), then the GUI on
 * top of it. The field acts only once a level exists and while play is not paused by a dialog.
 */
public class PlayScreen extends ScreenAdapter {

    private final MyCubeBlastGame myGame;

    public PlayScreen(MyCubeBlastGame myGame) {
        this.myGame = myGame;
    }

    @Override
    public void render(float delta) {
        Gdx.gl.glClearColor(0f, 0f, 0f, 1f);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        myGame.camera.update();

        if (myGame.myStage.world != null && GameDate.state == State.PLAY) {
            myGame.myStage.act(delta);
        }
        myGame.myStage.getViewport().apply();
        myGame.myStage.draw();

        myGame.myGui.act(delta);
        myGame.myGui.getViewport().apply();
        myGame.myGui.draw();
    }

    @Override
    public void resize(int width, int height) {
        myGame.myStage.getViewport().update(width, height, true);
        myGame.myGui.getViewport().update(width, height, true);
    }
}

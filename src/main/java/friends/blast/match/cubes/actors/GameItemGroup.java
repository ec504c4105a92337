/*
 * Base for scene2d groups that build UI from the Atlases singleton. Each create method makes a
 * widget, sizes and places it, adds it to this group and returns it, so the caller can keep a
 * handle to move, listen to or remove it. createButtonWithCenteredLabel combines a button and a
 * label in a GameDialog.ButtonItem.
 */
package friends.blast.match.cubes.actors;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import friends.blast.match.cubes.dialogs.GameDialog;
import friends.blast.match.cubes.enums.ActorTypeForGoals;
import friends.blast.match.cubes.resources.Atlases;

public abstract class GameItemGroup extends Group {
    private final Atlases atlases = Atlases.getInstance();

    /**
     * The sprite is resized before it is wrapped, so the image bounds taken from the sprite equal
     * w by h.
     */
    public Image createMenuItemImage(String str, float x, float y, float w, float h) {
        Sprite sprite = atlases.getMenuItemsSprite(str);
        sprite.setSize(w, h);
        Image image = new Image(sprite);
        image.setBounds(x, y, sprite.getWidth(), sprite.getHeight());
        addActor(image);
        return image;
    }

    public Image createGameItemImage(String str, float x, float y, float w, float h) {
        Image image = atlases.getActorImage(str);
        image.setBounds(x, y, w, h);
        addActor(image);
        return image;
    }

    public Label createLabel(String text, int type) {
        Label label = new Label(text, atlases.getLabelStyle(type));
        addActor(label);
        return label;
    }

    /**
     * The label is added after the button, so it draws on top. It is centered from its own size;
     * for example, with a button at x=100 and w=200 and a label width of 80, the label x is
     * 100+60=160. Disabling its touch lets clicks fall through to the button.
     */
    public GameDialog.ButtonItem createButtonWithCenteredLabel(String imageName, float x, float y, float w, float h, String text, int type) {
        Button button = new Button(atlases.getImageButtonStyle(imageName));
        button.setBounds(x, y, w, h);
        addActor(button);

        Label label = createLabel(text, type);
        label.setPosition(x + (w - label.getWidth()) / 2, y + (h - label.getHeight()) / 2);
        label.setTouchable(Touchable.disabled);

        return new GameDialog.ButtonItem(button, label);
    }

    public Image createCubeImage(ActorTypeForGoals type, float x, float y, float w, float h) {
        // Starts blank, so kinds with no case, such as NeonCubeGoal or EmptyGoal, still get an
        // empty image that is placed and added.
        Image image = new Image();
        switch (type) {
            case PurpleBoxGoal:
                image = atlases.getActorImage("boxPurple");
                break;
            case GreenBoxGoal:
                image = atlases.getActorImage("boxGreen");
                break;
            case BlueBoxGoal:
                image = atlases.getActorImage("boxBlue");
                break;
            case YellowBoxGoal:
                image = atlases.getActorImage("boxYellow");
                break;
            case RedBoxGoal:
                image = atlases.getActorImage("boxRed");
                break;
            case PlaneGoal:
                image = atlases.getActorImage("rainbowPlane4");
                break;
            case BulbGoal:
                image = atlases.getActorImage("bulbOn");
                break;
            case PlasmaBallGoal:
                image = atlases.getActorImage("plazmaBallOn");
                break;
            case DiamondGoal:
                image = atlases.getActorImage("diamond");
                break;
            case BubbleGoal:
                image = atlases.getActorImage("bubble");
                break;
            case BoxGoal:
                image = atlases.getActorImage("box");
                break;
            case PurpleGhostGoal:
                image = atlases.getActorImage("dragonPurple");
                break;
            case BlueGhostGoal:
                image = atlases.getActorImage("dragonBlue");
                break;
            case GreenGhostGoal:
                image = atlases.getActorImage("dragonGreen");
                break;
            case RedGhostGoal:
                image = atlases.getActorImage("dragonRed");
                break;
            case PurpleCubeGoal:
                image = atlases.getActorImage("cubePurple");
                break;
            case YellowCubeGoal:
                image = atlases.getActorImage("cubeYellow");
                break;
            case BlueCubeGoal:
                image = atlases.getActorImage("cubeBlue");
                break;
            case GreenCubeGoal:
                image = atlases.getActorImage("cubeGreen");
                break;
            case RedCubeGoal:
                image = atlases.getActorImage("cubeRed");
                break;
            default:
                break;
        }
        image.setBounds(x, y, w, h);
        addActor(image);
        return image;
    }

    /**
     * Passes straight through to Atlases without adding anything to the group.
     */
    public TextureRegionDrawable getMenuTextureRegionDrawable(String name) {
        return atlases.getMenuTextureRegionDrawable(name);
    }


}

package friends.blast.match.cubes.resources;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.GdxRuntimeException;

import java.util.Locale;

/**
 * Singleton over the game's texture atlas and font. Every picture is looked up by its region name
 * (the values of AtlasPackKeys); each call hands out a new Image, Sprite or drawable, so callers
 * may size and add it freely. The label styles 0..8 are the AtlasPackKeys style ids, in world
 * units of the 13-unit-wide viewport.
 */
public class Atlases {

    public static final String ATLAS_FILE = "atlases/game.atlas";
    public static final String FONT_FILE = "fonts/DejaVuSans.ttf";

    // Line heights in world units and colours of the styles BIG, MEDIUM, SMALL, SMALL_BLACK,
    // TINY_BLACK, TINY, GOALS_MOVES, GOAL_AMOUNT, MOVES_AMOUNT.
    private static final float[] FONT_HEIGHTS = {0.85f, 0.62f, 0.45f, 0.45f, 0.36f, 0.36f, 0.42f, 0.36f, 0.8f};
    private static final Color[] FONT_COLORS = {Color.WHITE, Color.WHITE, Color.WHITE, Color.BLACK,
            Color.BLACK, Color.WHITE, Color.WHITE, Color.WHITE, Color.WHITE};
    private static final int FONT_PIXELS = 48;
    private static final String CYRILLIC =
            "АБВГДЕЁЖЗИЙКЛМНОПРСТУФХЦЧШЩЪЫЬЭЮЯабвгдеёжзийклмнопрстуфхцчшщъыьэюя№";

    private static Atlases instance;

    private final TextureAtlas atlas;
    private final BitmapFont[] fonts = new BitmapFont[FONT_HEIGHTS.length];
    private final Label.LabelStyle[] labelStyles = new Label.LabelStyle[FONT_HEIGHTS.length];

    private Atlases() {
        atlas = new TextureAtlas(Gdx.files.internal(ATLAS_FILE));
        FreeTypeFontGenerator generator = new FreeTypeFontGenerator(Gdx.files.internal(FONT_FILE));
        FreeTypeFontGenerator.FreeTypeFontParameter parameter = new FreeTypeFontGenerator.FreeTypeFontParameter();
        parameter.size = FONT_PIXELS;
        parameter.characters = FreeTypeFontGenerator.DEFAULT_CHARS + CYRILLIC;
        for (int i = 0; i < fonts.length; i++) {
            BitmapFont font = generator.generateFont(parameter);
            font.setUseIntegerPositions(false);
            font.getData().setScale(FONT_HEIGHTS[i] / font.getLineHeight());
            fonts[i] = font;
            labelStyles[i] = new Label.LabelStyle(font, FONT_COLORS[i]);
        }
        generator.dispose();
    }

    public static Atlases getInstance() {
        if (instance == null) {
            instance = new Atlases();
        }
        return instance;
    }

    /** True when the device's language is Russian; the texts are then Russian. */
    public boolean getRu() {
        return "ru".equals(Locale.getDefault().getLanguage());
    }

    public TextureRegion getActorTextureRegion(String name) {
        return region(name);
    }

    public Image getActorImage(String name) {
        return new Image(region(name));
    }

    public Image getBackgroundImage(String name) {
        return new Image(region(name));
    }

    public Image getMenuImage(String name) {
        return new Image(region(name));
    }

    /** A new sprite, sized as its region, so a caller's setSize keeps the region's aspect ratio. */
    public Sprite getMenuItemsSprite(String name) {
        return new TextureAtlas.AtlasSprite((TextureAtlas.AtlasRegion) region(name));
    }

    public TextureRegionDrawable getMenuTextureRegionDrawable(String name) {
        return new TextureRegionDrawable(region(name));
    }

    public Label.LabelStyle getLabelStyle(int style) {
        return labelStyles[style];
    }

    /** The button's picture, and its pressed picture where the atlas has one. */
    public Button.ButtonStyle getImageButtonStyle(String name) {
        return new Button.ButtonStyle(getMenuTextureRegionDrawable(name), downDrawable(name), null);
    }

    public TextButton.TextButtonStyle getTextButtonStyle(String name, int labelStyle) {
        return new TextButton.TextButtonStyle(getMenuTextureRegionDrawable(name), downDrawable(name), null,
                fonts[labelStyle]);
    }

    public void dispose() {
        atlas.dispose();
        for (BitmapFont font : fonts) {
            font.dispose();
        }
        instance = null;
    }

    // Pressed pictures: levelX uses levelDown, xUp uses xDown, any other x uses xDown.
    private TextureRegionDrawable downDrawable(String name) {
        String down;
        if (name.startsWith("level")) {
            down = "levelDown";
        } else if (name.endsWith("Up")) {
            down = name.substring(0, name.length() - 2) + "Down";
        } else {
            down = name + "Down";
        }
        TextureRegion region = atlas.findRegion(down);
        return new TextureRegionDrawable(region != null ? region : region(name));
    }

    private TextureRegion region(String name) {
        TextureRegion region = atlas.findRegion(name);
        if (region == null) {
            throw new GdxRuntimeException("No region '" + name + "' in " + ATLAS_FILE);
        }
        return region;
    }
}

/*
 * Boots the libGDX game: it loads the singleton resources and saved settings, works out the static
 * layout sizes for the cube field from the screen shape, and wires a GUI stage and a play stage
 * into one input multiplexer before showing the play screen. The static sizes are written once in
 * create and read elsewhere as globals, so nothing that uses them may run before create. The host
 * app injects the platform, the metrics API and the no-ads flag through the setters. After a
 * purchase it calls afterBuyItem, which credits the bought items to Storage and saves them. The
 * nightmare variant is chosen once, kept in Storage and reapplied on each later start.
 */
package friends.blast.match.cubes;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.graphics.OrthographicCamera;

import friends.blast.match.cubes.animations.SpineAnimations;
import friends.blast.match.cubes.enums.State;
import friends.blast.match.cubes.resources.Atlases;
import friends.blast.match.cubes.resources.Audio;
import friends.blast.match.cubes.resources.Const;
import friends.blast.match.cubes.resources.LevelParameters;
import friends.blast.match.cubes.resources.MyText;
import friends.blast.match.cubes.resources.Storage;
import friends.blast.match.cubes.stages.GameGui;
import friends.blast.match.cubes.stages.MyStage;
import friends.blast.match.cubes.utils.SkuUtils;
import friends.blast.match.cubes.utils.myStageUtils;
import friends.blast.match.cubes.yandexmetrics.YandexMetrics;
import friends.blast.match.cubes.yandexmetrics.YandexMetricsApi;

import java.util.HashMap;

public class MyCubeBlastGame extends Game {


    //Game field

    //размер, отведенный под поле куба
    public static float CUBE_FIELD_SIZE;
    // диаметр одного шара
    public static float CUBE_DIAMETER;
    // растояние между шарами
    public static float CUBE_DISTANCE;
    // высота шара
    public static float CUBE_HEIGHT;
    // левый отступ поля
    public static float CUBE_FIELD_START_X;
    // высота нижнего игрового меню
    public static float LOW_MENU_HEIGHT;
    // высота верхнего игрового меню
    public static float TOP_MENU_HEIGHT;
    // самое нижнее положение первого ядра
    public static float START_Y;
    //стартовое положение для первой строки ядра в режиме nightmare
    public static float START_Y_NIGHTMARE;
    // размер кнопки
    public static float BUTTON_HEIGHT;
    /**
     * Always BUTTON_HEIGHT times 1.91, set after the per-screen branch whatever shape was
     * detected.
     */
    public static float BUTTON_WIDTH;




    //Variable
    public OrthographicCamera camera;
    private Atlases atlases;
    public MyStage myStage;
    public GameGui myGui;
    private PlayScreen playScreen;
    public InputMultiplexer inputM;
    /**
     * Read only once, in create, to hide the no-ads buttons, so setNoAds must be called before
     * create to have any effect.
     */
    private boolean valueNoAds = false;

    //time to get lucky Wheel for free
    private long luckyWheelCounterTime = 0;


    /**
     * Storage settings are loaded first because setVariantForNightmareOnStart, at the end of this
     * method, reads the saved variant.
     */
    @Override
    public void create () {
        //init texture atlas
        atlases = Atlases.getInstance();
        // load gameDate
        Storage.getInstance().loadSettings();
        // load Sounds and Musics
        Audio.getInstance().loadSounds();
        //load texts
        MyText.getInstance().loadText();


        // custom screen for game
        setupCamera();
        // set parameter for field and items
        createCubeParameters();

        //input listener for stage and gui
        inputM = new InputMultiplexer();
        //catch the back button
        Gdx.input.setCatchKey(Input.Keys.BACK, true);
        // The multiplexer is registered while still empty; processors added below still get input
        // because the same object is kept by reference.
        Gdx.input.setInputProcessor(inputM);



        myGui = new GameGui(this);
        myGui.hideNoAdButtons(valueNoAds);
        // The GUI is added before the play stage, so the multiplexer offers each input event to
        // the GUI first and passes it to the stage only when the GUI does not handle it.
        inputM.addProcessor(myGui);
        myStage = new MyStage(this);
        inputM.addProcessor(myStage);
        playScreen = new PlayScreen(this);
        setScreen(playScreen);
        // The game opens paused; the state is a static field that the rest of the game reads.
        GameDate.state = State.PAUSE;


        SpineAnimations.getInstance().load();
        Audio.getInstance().mainThemeMusic();

        // The lucky-wheel timer restarts from launch time on every start; nothing is read from
        // storage for it.
        setLuckyWheelCounterTime();

        setVariantForNightmareOnStart();


    }

    /**
     * Picks the field size, menu heights, first row position and button height for one of four
     * screen shapes, then derives the cube sizes from the field size alone. The gap is 0.1% of the
     * field, so the ten gaps take 1% of it and each diameter is 0.99 × CUBE_FIELD_SIZE /
     * Const.MAX_CUBE_AMOUNT. Cube height is 9% more than that diameter, and the nightmare start
     * row sits half a diameter up.
     */
    private void createCubeParameters() {

        //set parameter for field and items
        if (myStageUtils.screenResolution() == Const.WIDE_SCREEN) {
            CUBE_FIELD_SIZE = 10.400001f;
            LOW_MENU_HEIGHT = (Const.VIEWPORT_HEIGHT - CUBE_FIELD_SIZE) / 4f;
            TOP_MENU_HEIGHT = (Const.VIEWPORT_HEIGHT - CUBE_FIELD_SIZE) / 2.5f;
            START_Y = LOW_MENU_HEIGHT*1.5f;
            BUTTON_HEIGHT = Const.VIEWPORT_HEIGHT / 12f;
        } else if (myStageUtils.screenResolution() == Const.EXTRA_WIDE_SCREEN) {
            CUBE_FIELD_SIZE = 9.099999f;
            LOW_MENU_HEIGHT = (Const.VIEWPORT_HEIGHT - CUBE_FIELD_SIZE) / 3.5f;
            TOP_MENU_HEIGHT = (Const.VIEWPORT_HEIGHT - CUBE_FIELD_SIZE) / 2.5f;
            START_Y = LOW_MENU_HEIGHT*1.5f;
            BUTTON_HEIGHT =  Const.VIEWPORT_HEIGHT / 12f;
        } else if (myStageUtils.screenResolution() == Const.EXTRA_NARROW_SCREEN) {
            CUBE_FIELD_SIZE = 12.349999f;
            LOW_MENU_HEIGHT = (Const.VIEWPORT_HEIGHT - CUBE_FIELD_SIZE) / 6.5f;
            TOP_MENU_HEIGHT = (Const.VIEWPORT_HEIGHT - CUBE_FIELD_SIZE) / 5f;
            // Narrow screens place the first row three low-menu heights up, against 1.5 in the
            // wide branches and 2 in the default one.
            START_Y = LOW_MENU_HEIGHT*3;
            BUTTON_HEIGHT =  Const.VIEWPORT_HEIGHT / 14f;
        } else {
            CUBE_FIELD_SIZE = 12.349999f;
            // Unlike the other branches, this default divides the space left by the viewport
            // width, not the space left by the field size.
            LOW_MENU_HEIGHT = (Const.VIEWPORT_HEIGHT - Const.VIEWPORT_WIDTH) / 4f;
            TOP_MENU_HEIGHT = (Const.VIEWPORT_HEIGHT - Const.VIEWPORT_WIDTH) / 2.5f;
            START_Y = LOW_MENU_HEIGHT*2;
            BUTTON_HEIGHT =  Const.VIEWPORT_HEIGHT / 13f;
        }
        BUTTON_WIDTH =  BUTTON_HEIGHT * 1.91f;
        // With 10.400001 the left offset is 1.3.
        CUBE_FIELD_START_X = (Const.VIEWPORT_WIDTH - CUBE_FIELD_SIZE) / 2f;
        CUBE_DISTANCE = CUBE_FIELD_SIZE * 0.001f;
        CUBE_DIAMETER = (CUBE_FIELD_SIZE - CUBE_DISTANCE * 10) / Const.MAX_CUBE_AMOUNT;
        CUBE_HEIGHT = CUBE_DIAMETER * 1.09f;
        START_Y_NIGHTMARE = CUBE_DIAMETER / 2f;
    }

    @Override
    public void pause() {
        super.pause();
    }

    /**
     * With false, setToOrtho keeps y pointing up and centres the camera on the viewport, so world
     * (0,0) is the bottom-left corner.
     */
    private void setupCamera() {
        camera = new OrthographicCamera(Const.VIEWPORT_WIDTH, Const.VIEWPORT_HEIGHT);
        camera.setToOrtho(false, Const.VIEWPORT_WIDTH, Const.VIEWPORT_HEIGHT);
    }


    @Override
    public void dispose() {
        playScreen.dispose();
        myGui.dispose();

        // The level is cleared while the stage is still alive, before the stage itself is
        // disposed.
        myStage.clearLevel();
        myStage.dispose();

        Atlases.getInstance().dispose();
        MyText.getInstance().dispose();
        Audio.getInstance().dispose();
        Storage.getInstance().dispose();
        Platform.getInstance().dispose();
        SpineAnimations.getInstance().dispose();

    }

    public void setNoAds(boolean value){valueNoAds = value;}

    public void setPlatform(PlatformApi platform){
        Platform.getInstance().setPlatformApi(platform);
    }

    public void setYandexMetrics (YandexMetricsApi yandexMetrics) {
        YandexMetrics.getInstance().setYandexMetricsApi(yandexMetrics);
    }


    //game play stuff
    public void afterBuyItem(String itemSKU){

        // Looks up the item's grants by the type key derived from the SKU. Each get is unboxed to
        // int, so a map missing any of these nine keys throws NullPointerException.
        HashMap<String, Integer> parameters = SkuUtils.parametersForShopItem(SkuUtils.getShopItemTypeKey(itemSKU));
        int coinsAmount = parameters.get("coinsAmount");
        int hammerAmount = parameters.get("hammerAmount");
        int blasterAmount = parameters.get("blasterAmount");
        int magnetAmount = parameters.get("magnetAmount");
        int drillAmount = parameters.get("drillAmount");
        int bombAmount = parameters.get("bombAmount");
        int rocketAmount = parameters.get("rocketAmount");
        int wheelAmount = parameters.get("wheelAmount");
        int infinityLivesTime = parameters.get("infinityLivesTime");


        Storage gameDate = Storage.getInstance();
        // Item grants are added to the current stock, so coins, rockets and the other items build
        // up across purchases.
        gameDate.setAmountCoins(gameDate.getAmountCoins() + coinsAmount);
        gameDate.setAmountRocket(gameDate.getAmountRocket() + rocketAmount);
        gameDate.setAmountBomb(gameDate.getAmountBomb() + bombAmount);
        gameDate.setAmountWheel(gameDate.getAmountWheel() + wheelAmount);
        gameDate.setAmountHammer(gameDate.getAmountHammer() + hammerAmount);
        gameDate.setAmountGun(gameDate.getAmountGun() + blasterAmount);
        gameDate.setAmountMagnet(gameDate.getAmountMagnet() + magnetAmount);
        gameDate.setAmountDrill(gameDate.getAmountDrill() + drillAmount);
        // Lives are set to 6 on every purchase, whatever the item and the current count.
        gameDate.setAmountLives(6);
        // The infinite-lives duration replaces the stored one rather than adding to it. The start
        // time is stamped only when the purchase grants some, so a zero grant writes 0 and leaves
        // the old start time.
        gameDate.setInfiniteLivesTime(infinityLivesTime);
        if (infinityLivesTime != 0)
            gameDate.setStartInfiniteLivesTime(System.currentTimeMillis());
        // Saves all changes at once. Before create myGui is null, so a purchase delivered that
        // early only updates storage.
        gameDate.savePrefs();
        if (myGui != null) {
            myGui.refreshCoinsShopMenu();
        }
    }

    public long getLuckyWheelCounterTime() {
        return luckyWheelCounterTime;
    }

    /**
     * Called from create; getLuckyWheelCounterTime returns this epoch-millisecond stamp so callers
     * can measure elapsed time.
     */
    public void setLuckyWheelCounterTime() {
        luckyWheelCounterTime = System.currentTimeMillis();
    }

    /**
     * Reapplies the saved variant at start; when none was ever chosen, nothing is set on
     * LevelParameters.
     */
    public void setVariantForNightmareOnStart () {
        Storage gameDate = Storage.getInstance();
        if (gameDate.isNightmareVariantWasSet()) {
            LevelParameters.getInstance().setLevelVariantForNightmare(gameDate.getNightmareVariant());
        }
    }

    /**
     * Only the first call ever takes effect: it applies the variant, marks it as set and records
     * it in Storage. Later calls are ignored, even with a different variant, and
     * setVariantForNightmareOnStart reapplies the recorded value.
     */
    public void setVariantForNightmare(int variant) {
        Storage gameDate = Storage.getInstance();
        if (!gameDate.isNightmareVariantWasSet()) {
            LevelParameters.getInstance().setLevelVariantForNightmare(variant);
            gameDate.setNightmareVariantWasSet(true);
            gameDate.setNightmareVariant(variant);
        }

    }



}

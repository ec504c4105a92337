/*
 * Base for the game's dialogs: a scene2d Group that builds its own images, labels and buttons from
 * the shared atlas and adds them to itself as children. It also keeps the player's lives, coins,
 * bonus counters and sound flags in the shared storage, saving right after each change. Lives are
 * restored from two stored timestamps, one for the life refill timer and one for infinite lives,
 * which are checked against the system clock. Dialogs slide sideways: they start one viewport
 * width to the left, sit at x 0 while shown and leave one viewport width to the right.
 */
package friends.blast.match.cubes.dialogs;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.DelayAction;
import com.badlogic.gdx.scenes.scene2d.actions.RemoveActorAction;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import friends.blast.match.cubes.actors.actorsForSpine.CloudActor;
import friends.blast.match.cubes.animations.MyAnimations;
import friends.blast.match.cubes.enums.ActorTypeForGoals;
import friends.blast.match.cubes.enums.BonusType;
import friends.blast.match.cubes.resources.Atlases;
import friends.blast.match.cubes.resources.Audio;
import friends.blast.match.cubes.resources.Const;
import friends.blast.match.cubes.resources.Storage;
import friends.blast.match.cubes.utils.myStageUtils;

import java.util.Random;

// Abstract class for all game dialogs

public abstract class GameDialog extends Group {
    private final float durationSpeed = 0.5F;//standard speed for appearing and disappearing of dialogs

    private final Random random = new Random();               //Random generator

    private final Atlases atlases;      //contains all images and various resources
    private final Storage myStorage;    //current object for save and get various levelParameters

    /**
     * Both singletons are fetched once here and used by every method below, so each dialog reads
     * and writes the same stored counters as the rest of the game.
     */
    public GameDialog() {
        atlases = Atlases.getInstance();
        myStorage = Storage.getInstance();
    }

    public Storage getMyStorage() {
        return myStorage;
    }

    /**
     * Every mutator below calls this right after writing, so each change is persisted at once
     * rather than batched.
     */
    public void savePrefsGameDialog() {
        myStorage.savePrefs();
    }

    public Random getRandom() {
        return random;
    }

    /**
     * Result lies in [min, max] with both ends included, e.g. min 2, max 5 gives nextInt(4), which
     * is 0 to 3, shifted to 2 to 5; when max is less than min the bound is not positive and
     * nextInt throws IllegalArgumentException.
     */
    public int getRandomInclusive(int min, int max) {
        return min + random.nextInt((max - min) + 1);
    }

    /**
     * Result lies in [min, max) because nextFloat returns values from 0 inclusive to 1 exclusive,
     * e.g. min 1, max 3 and a draw of 0.25 gives 1.5.
     */
    public float getRandom(float min, float max) {
        return min + random.nextFloat() * (max - min);
    }

    /**
     * Maps each goal type to its atlas picture, sizes it and adds it to this dialog; a type with
     * no case keeps the empty Image created above, which is still sized and added.
     */
    public Image createGoalImage(ActorTypeForGoals typeGoals, float x, float y, float width, float height) {
        Image actorImage = new Image();
        switch (typeGoals) {
            case RedCubeGoal:
                actorImage = atlases.getActorImage("cubeRed");
                break;
            case YellowCubeGoal:
                actorImage = atlases.getActorImage("cubeYellow");
                break;
            case BlueCubeGoal:
                actorImage = atlases.getActorImage("cubeBlue");
                break;
            case PurpleCubeGoal:
                actorImage = atlases.getActorImage("cubePurple");
                break;
            case GreenCubeGoal:
                actorImage = atlases.getActorImage("cubeGreen");
                break;
            case RedGhostGoal:
                actorImage = atlases.getActorImage("dragonRed");
                break;
            case GreenGhostGoal:
                actorImage = atlases.getActorImage("dragonGreen");
                break;
            case BlueGhostGoal:
                actorImage = atlases.getActorImage("dragonBlue");
                break;
            case PurpleGhostGoal:
                actorImage = atlases.getActorImage("dragonPurple");
                break;
            case BoxGoal:
                actorImage = atlases.getActorImage("box");
                break;
            case BubbleGoal:
                actorImage = atlases.getActorImage("bubble");
                break;
            case DiamondGoal:
                actorImage = atlases.getActorImage("diamond");
                break;
            case PlasmaBallGoal:
                actorImage = atlases.getActorImage("plazmaBallOn");
                break;
            case BulbGoal:
                actorImage = atlases.getActorImage("bulbOn");
                break;
            case PlaneGoal:
                actorImage = atlases.getActorImage("rainbowPlane4");
                break;
            case RedBoxGoal:
                actorImage = atlases.getActorImage("boxRed");
                break;
            case YellowBoxGoal:
                actorImage = atlases.getActorImage("boxYellow");
                break;
            case BlueBoxGoal:
                actorImage = atlases.getActorImage("boxBlue");
                break;
            case PurpleBoxGoal:
                actorImage = atlases.getActorImage("boxPurple");
                break;
            case GreenBoxGoal:
                actorImage = atlases.getActorImage("boxGreen");
                break;
        }
        actorImage.setBounds(x, y, width, height);
        addActor(actorImage);
        return actorImage;
    }

    //Add bonus for game
    public void addBonus(BonusType bonus, int amount) {
        // Only the matching counter is increased by amount; a type not listed here changes nothing
        // but the prefs are still saved below.
        if (bonus == BonusType.HAMMER_BONUS) {
            int amountOfBonuses = myStorage.getAmountHammer();
            myStorage.setAmountHammer(amountOfBonuses + amount);
        } else if (bonus == BonusType.GUN_BONUS) {
            int amountOfBonuses = myStorage.getAmountGun();
            myStorage.setAmountGun(amountOfBonuses + amount);
        } else if (bonus == BonusType.MAGNET_BONUS) {
            int amountOfBonuses = myStorage.getAmountMagnet();
            myStorage.setAmountMagnet(amountOfBonuses + amount);
        } else if (bonus == BonusType.DRILL_BONUS) {
            int amountOfBonuses = myStorage.getAmountDrill();
            myStorage.setAmountDrill(amountOfBonuses + amount);
        } else if (bonus == BonusType.ROCKET_BONUS) {
            int amountOfBonuses = myStorage.getAmountRocket();
            myStorage.setAmountRocket(amountOfBonuses + amount);
        } else if (bonus == BonusType.BOMB_BONUS) {
            int amountOfBonuses = myStorage.getAmountBomb();
            myStorage.setAmountBomb(amountOfBonuses + amount);
        } else if (bonus == BonusType.WHEEL_BONUS) {
            int amountOfBonuses = myStorage.getAmountWheel();
            myStorage.setAmountWheel(amountOfBonuses + amount);
        }
        savePrefsGameDialog();
    }


    //Add lives for game
    public void addLives(int addLivesNumber) {
        // Lives never go above 6. A full container clears the restoration start (0 means no timer,
        // so checkLifeRestore skips it). Otherwise the timer restarts from now.
        // Example: 4 lives plus 3 gives 7, which is stored as 6 with the timer cleared.
        int amountLives = myStorage.getAmountLives() + addLivesNumber;
        if (amountLives >= Const.MAX_LIFE_AMOUNT) {
            amountLives = Const.MAX_LIFE_AMOUNT;
            myStorage.setStartLifeRestorationTime(0);
        } else {
            // The timer restarts from now even when these lives came from checkLifeRestore, so
            // time left over past the last whole interval is dropped; e.g. 1.5 elapsed intervals
            // give one life and a fresh timer.
            myStorage.setStartLifeRestorationTime(System.currentTimeMillis());
        }
        myStorage.setAmountLives(amountLives);
        savePrefsGameDialog();
    }

    //Lose one live in game
    public void loseLive() {
        // While infinite lives are active nothing is changed or saved; otherwise each loss below
        // the maximum restarts the refill timer, so an already running countdown starts over.
        if (!checkInfiniteLives()) {
            int amountLives = myStorage.getAmountLives() - 1;
            myStorage.setAmountLives(amountLives);
            if (amountLives < Const.MAX_LIFE_AMOUNT) {
                myStorage.setStartLifeRestorationTime(System.currentTimeMillis());
            }
            savePrefsGameDialog();
        }
    }

    //Check about any level lives
    public boolean haveLives() {
        // checkInfiniteLives may clear expired infinite lives as a side effect of this check.
        return checkInfiniteLives() || myStorage.getAmountLives() > 0;
    }

    //Check about life restoration
    public void checkLifeRestore() {
        final long startLifeRestorationTime = myStorage.getStartLifeRestorationTime();
        if (startLifeRestorationTime != 0) {

            // Integer division counts whole intervals only, e.g. 2.7 elapsed intervals restore 2
            // lives, and addLives then caps the total at the maximum and resets the timer.
            int restored = (int) ((System.currentTimeMillis() - startLifeRestorationTime)
                            / Const.LIFE_RESTORE_INTERVAL);
            if (restored > 0) {
                addLives(restored);
            }
        }
    }

    //Check about infinity lives
    public boolean checkInfiniteLives() {
        final long startInfiniteLivesTime = myStorage.getStartInfiniteLivesTime();
        final int infiniteLivesTime = myStorage.getInfiniteLivesTime();
        boolean result = false;
        if (startInfiniteLivesTime != 0) {
            // Elapsed time is truncated to whole hours and compared with <=, so a stored value of
            // 2 still holds at 2 h 59 min and ends once 3 whole hours have passed.
            if ((int) ((System.currentTimeMillis() - startInfiniteLivesTime) / 3600000) <= infiniteLivesTime) {
                result = true;
            } else {
                // On expiry both fields are zeroed, so later calls skip the clock check until a
                // new start time is stored.
                myStorage.setInfiniteLivesTime(0);
                myStorage.setStartInfiniteLivesTime(0);
            }
        }
        return result;
    }

    //Add Coins for game
    public void addCoins(int amount) {
        // Coins change by amount in either direction; the caller decides whether the total may be
        // spent.
        int amountCoins = myStorage.getAmountCoins();
        myStorage.setAmountCoins(amountCoins + amount);
        savePrefsGameDialog();
    }

    //Lose Coins for game
    public void loseCoins(int amount) {
        int amountCoins = myStorage.getAmountCoins();
        myStorage.setAmountCoins(amountCoins - amount);
        savePrefsGameDialog();
    }

    //Change status of music
    public void changeMusicStatus() {
        // The toggled flag is saved before mainThemeMusic is called.
        boolean musicOn = myStorage.isMusicOn();
        myStorage.setMusicOn(!musicOn);
        savePrefsGameDialog();
        Audio.getInstance().mainThemeMusic();
    }

    //Change status of sound
    public void changeSoundStatus() {
        boolean soundsOn = myStorage.isSoundOn();
        myStorage.setSoundOn(!soundsOn);
        savePrefsGameDialog();
    }

    //Create and set background image
    public void createBackgroundImage(String name) {
        // Stretches the background over the whole viewport, whatever the picture's own
        // proportions.
        Image background = atlases.getBackgroundImage(name);
        background.setBounds(0, 0, Const.VIEWPORT_WIDTH, Const.VIEWPORT_HEIGHT);
        addActor(background);
    }

    //Create and set background image
    public void createBackgroundImage(String name, float x, float y, float width, float height) {
        Image background = atlases.getBackgroundImage(name);
        background.setBounds(x, y, width, height);
        addActor(background);
    }

    //Create image with certain x, y coordinates
    public Image createMenuItemImage(String name, float x, float y, float width, float height) {
        // A zero height scales the sprite to the given width and keeps its aspect ratio, a zero
        // width does the same from the height, and two non-zero sizes stretch it exactly; when
        // both are zero the height branch runs and yields a 0 by 0 sprite.
        Sprite sprite = atlases.getMenuItemsSprite(name);
        Image image;
        if (height == 0) {
            prepareSpriteWidth(sprite, width);
        } else if (width == 0) {
            prepareSpriteHeight(sprite, height);
        } else {
            sprite.setSize(width, height);
        }

        image = new Image(sprite);
        // The bounds come from the sprite after scaling, so the passed zero dimension is replaced
        // by the derived one.
        image.setBounds(x, y, sprite.getWidth(), sprite.getHeight());
        addActor(image);
        return image;
    }

    //Create image with certain x, y coordinates
    public Image createGameItemImage(String name, float x, float y, float width, float height) {
        Image image = atlases.getActorImage(name);
        image.setBounds(x, y, width, height);
        addActor(image);
        return image;
    }

    private static void prepareSpriteWidth(Sprite sprite, float width) {
        if (sprite == null) return;
        // Height is width divided by the aspect ratio, e.g. a 200 by 100 sprite asked for width 2
        // becomes 2 by 1.
        sprite.setSize(width, width / (sprite.getWidth() / sprite.getHeight()));
    }

    private static void prepareSpriteHeight(Sprite sprite, float height) {
        if (sprite == null) return;
        // Width is the aspect ratio times height, e.g. a 200 by 100 sprite asked for height 1.5
        // becomes 3 by 1.5.
        sprite.setSize(sprite.getWidth() / sprite.getHeight() * height, height);
    }

    public TextureRegionDrawable getMenuTextureRegionDrawable(String name) {
        return atlases.getMenuTextureRegionDrawable(name);
    }

    //Method create simple label with certain parameters
    public Label createLabel(String text, int labelSize) {
        // The label is added to this dialog at once, while createSimpleLabel below returns one the
        // caller must add itself.
        Label resultLabel = new Label(text, atlases.getLabelStyle(labelSize));
        addActor(resultLabel);
        return resultLabel;
    }

    //Method create simple label with certain parameters
    public Label createSimpleLabel(String text, int labelSize) {
        return new Label(text, atlases.getLabelStyle(labelSize));
    }

    public void setNewStyleForItem(ButtonItem item, String name) {
        // Only the button's style changes; its bounds and any label in the item stay as they were.
        item.getButton().setStyle(atlases.getTextButtonStyle(name, 1));
    }

    //Method create button with certain parameters
    protected ButtonItem createButton(String name, float x, float y, float width, float height) {
        // The returned item has no label, so getLabel gives null for it.
        Button button = new Button(atlases.getImageButtonStyle(name));
        button.setBounds(x, y, width, height);
        addActor(button);
        return new ButtonItem(button);
    }

    //Method create button with label placed slightly below its middle
    protected ButtonItem createButtonForLevelMenu(String name, float x, float y, float width, final float height, String labelText, int labelSize) {
        Button button = new Button(atlases.getImageButtonStyle(name));
        button.setBounds(x, y, width, height);
        addActor(button);
        Label label = createLabel(labelText, labelSize);
        // Horizontally centred; the label's bottom sits 0.3 of its height below the button's
        // middle, e.g. button height 2 and label height 1 give y + 0.7, which is 0.2 above the
        // fully centred y + 0.5.
        label.setPosition(x + (width - label.getWidth()) / 2, y + (height / 2) - (label.getHeight() * 0.3F));
        // The label is added after the button and so drawn over it; disabling touch lets clicks on
        // the text reach the button underneath.
        label.setTouchable(Touchable.disabled);
        return new ButtonItem(button, label);
    }

    //Method create button with label at the given vertical position
    protected ButtonItem createButtonWithLabelPosition(String name, float labelY, float x, float y, float width, float height, String labelText, int labelSize) {
        Button button = new Button(atlases.getImageButtonStyle(name));
        button.setBounds(x, y, width, height);
        addActor(button);
        Label label = createLabel(labelText, labelSize);
        // Only x is centred here; labelY is used as given, in the same coordinates as the button.
        label.setPosition(x + (width - label.getWidth()) / 2, labelY);
        label.setTouchable(Touchable.disabled);
        return new ButtonItem(button, label);
    }

    //Method create button with label with certain parameters
    public ButtonItem createButtonWithCenteredLabel(String name, float x, float y, float width, float height, String labelText, int labelSize) {
        Button button = new Button(atlases.getImageButtonStyle(name));
        button.setBounds(x, y, width, height);
        addActor(button);
        Label label = createLabel(labelText, labelSize);
        // Both axes are centred, e.g. a width 4, height 2 button with a 2 by 1 label puts it at x
        // + 1, y + 0.5.
        label.setPosition(x + (width - label.getWidth()) / 2, y + (height - label.getHeight()) / 2);
        label.setTouchable(Touchable.disabled);
        return new ButtonItem(button, label);
    }

    /**
     * Parks the dialog one viewport width to the left, the start point of showDialogSlowly.
     */
    public void setInitialPosition() {
        setPosition(-Const.VIEWPORT_WIDTH, 0);
    }

    public void showDialog() {
        setPosition(0, 0);
    }

    public void hideDialog() {
        setPosition(Const.VIEWPORT_WIDTH, 0);
    }

    /**
     * The argument is ignored here; the dialog is just placed on screen.
     */
    public void showDialog(boolean initialCondition) {
        setPosition(0, 0);
    }

    /**
     * The clouds are added to the stage, so they stay on screen while the dialog moves off it.
     */
    public void hideDialog(boolean successCondition) {
        showClouds();
        setPosition(Const.VIEWPORT_WIDTH, 0);
    }

    public void reDrawBars() {
    }

    private void showClouds() {
        float cloudWidth = Const.VIEWPORT_WIDTH;
        if (getScreenResolution() == Const.EXTRA_NARROW_SCREEN) cloudWidth = 16.25F;
        // On extra narrow screens the cloud is given a width of 16.25 instead of the viewport
        // width.
        CloudActor cloudActor = new CloudActor(6.5F, Const.VIEWPORT_HEIGHT / 2, cloudWidth, 0);
        // Needs the dialog to be on a stage already, since getStage supplies the stage the cloud
        // is added to.
        getStage().addActor(cloudActor);
        SequenceAction sequenceAction = new SequenceAction();
        // The three second delay runs as an action of this dialog; only when it ends is a
        // removeActor action queued on the cloud.
        sequenceAction.addAction(new DelayAction(3.0F));
        RunnableAction removeCloud = new RunnableAction();
        removeCloud.setRunnable(() -> cloudActor.addAction(Actions.removeActor()));
        sequenceAction.addAction(removeCloud);
        addAction(sequenceAction);
    }

    public void showDialogSlowly() {
        // Always jumps to the left edge first, so the slide runs left to right over durationSpeed
        // seconds even if the dialog was already visible.
        setPosition(-Const.VIEWPORT_WIDTH, 0);
        addAction(Actions.moveTo(0, 0, durationSpeed));
    }

    public void hideDialogSlowly() {
        // Slides from wherever the dialog is now to the right-hand park position.
        addAction(Actions.moveTo(Const.VIEWPORT_WIDTH, 0, durationSpeed));
    }

    public void removeCubesTutorial(int columnNumber, int rowNumber) {
    }

    public void addActionHover(Image img, float x1, float y1, float duration1, float x2, float y2, float duration2) {
        // Loops between the two points forever, back and forth with no pause.
        img.addAction(Actions.forever(Actions.sequence(Actions.moveTo(x1, y1, duration1),
                Actions.moveTo(x2, y2, duration2))));
    }

    public void addActionJump(Image img, float x1, float y1, float duration1, float x2, float y2, float duration2) {
        // Same loop as addActionHover but with a one second pause after each round trip.
        img.addAction(Actions.forever(Actions.sequence(Actions.moveTo(x1, y1, duration1),
                Actions.moveTo(x2, y2, duration2), Actions.delay(1))));
    }

    public void addActionMove(Image img, float x, float y, float duration) {
        img.addAction(Actions.moveTo(x, y, duration));
    }

    public void addBounceIconAnimation(Image img, float y1, float duration1) {
        MyAnimations.iconReadyAnimation(img, y1, duration1);
    }

    public void addButtonScaleAnimation(Button button) {
        // Clearing first stops earlier actions so a repeated call does not stack a second scale
        // animation.
        button.clearActions();
        MyAnimations.buttonAnimation(button);
    }

    public void removeButtonScaleAnimation(Button button) {
        // Resets the scale to 1 and clears the button's actions, which stops the looping
        // animation.
        button.setScale(1.0f);
        button.addAction(new RemoveActorAction());
        button.clearActions();
    }

    public void removeBounceIconAnimation(Image img) {
        img.setScale(1.0f);
        img.addAction(new RemoveActorAction());
        img.clearActions();
    }

    public int getScreenResolution() {
        return myStageUtils.screenResolution();
    }

    public void closeDialog() {
        // Removal is queued as an action, so the dialog leaves its parent on the next act rather
        // than during the current call, e.g. inside a click listener.
        addAction(Actions.removeActor());
    }

    public void activateFromHelp(Enum gameDialogType) {

    }

    //Inner class which represents a combination of button
    //and button Label - specifically for buttons with texts
    public static class ButtonItem {
        private Button button;
        private Label label;

        /**
         * Pairs a button with its optional text label; the label stays null when this constructor
         * is used.
         */
        public ButtonItem(Button button) {
            this.button = button;
        }

        public ButtonItem(Button button, Label label) {
            this.button = button;
            this.label = label;
        }

        public Button getButton() {
            return button;
        }

        public Label getLabel() {
            return label;
        }
    }
}

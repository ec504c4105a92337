/*
 * Shows a lucky wheel dialog where the player spins for a coin or bonus prize, opened from the
 * level menu or from the game menu. The constructor lays out the wheel, pointer, coin counter,
 * spin button and close button, then sets the spin mode. Each spin press either asks the platform
 * for a rewarded video or starts a rotation whose end grants the prize. Once the spin is handled,
 * the mode for the next press is drawn again. Closing returns to whichever menu opened the dialog.
 */
package friends.blast.match.cubes.dialogs;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RotateByAction;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;

import friends.blast.match.cubes.GameDate;
import friends.blast.match.cubes.MyCubeBlastGame;
import friends.blast.match.cubes.Platform;
import friends.blast.match.cubes.actors.actorsForSpine.GlowActor;
import friends.blast.match.cubes.animations.MyAnimations;
import friends.blast.match.cubes.enums.BonusType;
import friends.blast.match.cubes.enums.LuckyWheelPrizes;
import friends.blast.match.cubes.enums.State;
import friends.blast.match.cubes.resources.Audio;
import friends.blast.match.cubes.resources.Const;
import friends.blast.match.cubes.resources.MyText;
import friends.blast.match.cubes.stages.GameGui;

public class LuckySpinMenu extends GameDialog {

    private final GameGui gameGui;
    private final int menuCall; //0 from level menu, otherwise from game menu

    private boolean animationOn = false;
    /**
     * Mode for the next spin press: true means the press asks for a rewarded video instead of
     * rotating.
     */
    private boolean watchVideo = false;

    private Button spinButton;
    private Label spinButtonLabel;
    private Label labelCoins;
    private Image cameraImage;
    private Image wheel;

    /**
     * Set by each rotation before it starts and read by the runnable at its end, so the prize
     * granted matches the sector chosen.
     */
    private LuckyWheelPrizes finalPrize = LuckyWheelPrizes.FiveCoins;

    public LuckySpinMenu(GameGui gameGui, int menuCall) {
        this.gameGui = gameGui;
        this.menuCall = menuCall;
        createBackgroundImage("background");
        createMenuItemImage("blackBack", 0, 0, Const.VIEWPORT_WIDTH, Const.VIEWPORT_HEIGHT);

        drawMenu();
    }

    /**
     * 6.5 serves as the shared horizontal center for the glow, wheel, pointer, title and spin
     * button. Wheel size is fixed on narrow screens and a share of viewport height otherwise, so
     * the wheel's left and bottom edges are its center minus half that size.
     */
    private void drawMenu(){
        float wheelSize;
        if(getScreenResolution() == Const.NARROW_SCREEN){
            wheelSize = 10.400001f;
        } else if(getScreenResolution() == Const.WIDE_SCREEN){
            wheelSize = Const.VIEWPORT_HEIGHT*0.5f;
        } else if(getScreenResolution() == Const.EXTRA_NARROW_SCREEN){
            wheelSize = 11.7f;
        } else {
            wheelSize = Const.VIEWPORT_HEIGHT*0.6f;
        }
        float wheelX = 6.5f - wheelSize/2f;
        float wheelY = Const.VIEWPORT_HEIGHT/2f - wheelSize/2f;

        GlowActor glowActor = new GlowActor(gameGui, 6.5f, Const.VIEWPORT_HEIGHT/2f,0);
        this.addActor(glowActor);

        int coinsLabelFontSize = 2;
        float markSize = MyCubeBlastGame.BUTTON_WIDTH/3f;
        float progressBarHeight = markSize;
        float coinWidth = progressBarHeight*0.8f;
        float progressBarWidth = progressBarHeight*2.3f;
        float progressBarX = markSize;
        float progressBarY = Const.VIEWPORT_HEIGHT - markSize*2f;
        float coinX = markSize + progressBarHeight*0.1f;
        float coinY = Const.VIEWPORT_HEIGHT - markSize*2f + progressBarHeight*0.1f;

        Image progressBar = createMenuItemImage("progressBarBlue", progressBarX, progressBarY, progressBarWidth, progressBarHeight);
        labelCoins = createLabel(Integer.toString(getMyStorage().getAmountCoins()), coinsLabelFontSize);
        // Centers the count on the bar, then shifts it right by half a coin width so it clears the
        // coin icon drawn at the bar's left end.
        labelCoins.setPosition(progressBar.getX() + coinWidth*0.5f + progressBarWidth/2f - labelCoins.getWidth()/2f, progressBar.getY()+ progressBarHeight/2f - labelCoins.getHeight()/2f);
        labelCoins.setTouchable(Touchable.disabled);

        createMenuItemImage("coin", coinX, coinY, coinWidth, coinWidth);

        float pointerSize = wheelSize/4.5f;
        float pointerHeight = pointerSize*1.5f;
        float pointerX = 6.5f - pointerSize/2f;
        // Centers the pointer on the wheel's middle, then raises it by a fifth of its own height.
        float pointerY = Const.VIEWPORT_HEIGHT/2f - pointerHeight/2f + pointerHeight/5f;

        wheel = createMenuItemImage("luckyWheel", wheelX, wheelY, wheelSize, wheelSize);
        // Rotation must turn around the image center, otherwise the wheel would swing about its
        // bottom-left corner.
        wheel.setOrigin(Align.center);
        createMenuItemImage("pointer", pointerX, pointerY, pointerSize, pointerHeight);

        Label luckyWheelLabel = createLabel(MyText.luckyWheelText, 0);
        luckyWheelLabel.setPosition(6.5f - luckyWheelLabel.getWidth()/2f, Const.VIEWPORT_HEIGHT/2f + wheelSize/2f + luckyWheelLabel.getHeight());

        float spinButtonArea = 0.7f;
        float spinButtonWidth = MyCubeBlastGame.BUTTON_HEIGHT*spinButtonArea*4;
        float spinButtonX = 6.5f - spinButtonWidth/2f;
        // Places the button two button heights below the wheel's bottom edge.
        float spinButtonY = Const.VIEWPORT_HEIGHT/2f - wheelSize/2f - MyCubeBlastGame.BUTTON_HEIGHT*2f;

        ButtonItem buttonSpin = createButtonWithCenteredLabel("buttonLongGreen", spinButtonX, spinButtonY, spinButtonWidth, MyCubeBlastGame.BUTTON_HEIGHT*spinButtonArea, MyText.spinText, 1);
        spinButton = buttonSpin.getButton();
        spinButtonLabel = buttonSpin.getLabel();
        spinButton.addListener(new ClickListener(){
            public void clicked (InputEvent event, float x, float y){
                Audio.getInstance().playClickSound();
                // A press while the wheel turns is ignored and draws no new mode.
                if (wheel.hasActions() || animationOn) return;
                buttonSpinClicked();
                // Runs after the click is handled, so the current spin uses the old mode and the
                // label already shows the mode for the next press.
                spinOrVideoCheck();
            }
        });
        addButtonScaleAnimation(spinButton);

        float cameraSize = MyCubeBlastGame.BUTTON_HEIGHT/2f;
        // Sets the camera badge to overlap the top-right corner of the spin button. It stays
        // hidden until the video mode is chosen.
        float cameraX = spinButtonX + spinButtonWidth - cameraSize*0.7f;
        float cameraY = spinButtonY +spinButtonArea*MyCubeBlastGame.BUTTON_HEIGHT - cameraSize*0.6f;
        cameraImage = createMenuItemImage("videoCircle", cameraX, cameraY, cameraSize, cameraSize);
        cameraImage.setTouchable(Touchable.disabled);
        cameraImage.setVisible(false);

        ButtonItem buttonClose = createButton("buttonClose", Const.VIEWPORT_WIDTH - markSize*2f, Const.VIEWPORT_HEIGHT - markSize*2f, markSize, markSize);
        buttonClose.getButton().addListener(new ClickListener(){
            public void clicked (InputEvent event, float x, float y){
                // Closing is blocked only while a rotation runs. A blocked click also plays no
                // sound, since the check comes first.
                if(wheel.hasActions())return;
                Audio.getInstance().playClickSound();
                backToGame();
            }
        });

        // Sets the label and badge for the first press.
        spinOrVideoCheck();
    }

    private void spinOrVideoCheck(){

        // From the level menu every spin needs a video. From the game menu the chance check
        // decides.
        if(menuCall == 0){
            watchVideo = true;
        } else {
            watchVideo = needToWatchVideoCheck();
        }

        if(watchVideo){
            changeButtonTextVideo();
        } else {
            changeButtonTextSpin();
        }

    }

    /**
     * Has a side effect. The first call while the free spin is unused marks it used and returns
     * false, giving a free spin. Every later call returns true unless nextInt(4) yields 0, so
     * three draws in four need a video. The free spin is spent when the mode is drawn, not when
     * the wheel turns.
     */
    private boolean needToWatchVideoCheck(){

        boolean freeSpinUsed = getMyStorage().isFreeSpinUsed();
        boolean watchVideo = false;
        if(freeSpinUsed){
            int checkNumb = getRandom().nextInt(4*1);
            if(checkNumb != 0)watchVideo = true;
        } else {
            getMyStorage().setFreeSpinUsed(true);
        }

        return watchVideo;
    }

    private void changeButtonTextVideo(){
        spinButtonLabel.setText(MyText.watchVideoText);
        spinButtonLabel.setAlignment(Align.center);
        cameraImage.setVisible(true);
    }

    private void changeButtonTextSpin(){
        spinButtonLabel.setText(MyText.spinText);
        spinButtonLabel.setAlignment(Align.center);
        cameraImage.setVisible(false);
    }

    private void buttonSpinClicked(){

        // hasActions covers a running rotation. animationOn is set only for a spin that starts
        // here, since nothing clears it when a rewarded video is not finished; it is cleared when
        // a rotation finishes.
        if(!wheel.hasActions()){
            if(animationOn)return;
            if(watchVideo){
                // Starts no rotation here. The wheel turns only through rotateLuckyWheel, which is
                // public.
                Platform.getInstance().showRewarded("luckyWheel", "Rewarded lucky wheel");
            } else {
                animationOn = true;
                rotateLuckyWheel();
            }
        }

    }

    /**
     * Only the four bonus prizes are locked, each below its own level threshold. Coin prizes are
     * open on every level.
     */
    public boolean isPrizeOpenedOnLevel(LuckyWheelPrizes prize){

        int currentLevel = getMyStorage().getCurrentLevel();

        boolean isOpen = true;

        if(currentLevel < Const.HAMMER_APPEARS && prize == LuckyWheelPrizes.Hammer){
            isOpen = false;
        }

        if(currentLevel < Const.GUN_APPEARS && prize == LuckyWheelPrizes.Gun){
            isOpen = false;
        }

        if(currentLevel < Const.MAGNET_APPEARS && prize == LuckyWheelPrizes.Magnet){
            isOpen = false;
        }

        if(currentLevel < Const.DRILL_APPEARS && prize == LuckyWheelPrizes.Drill){
            isOpen = false;
        }

        return isOpen;
    }

    /**
     * Picks an unlocked prize, then rotates the wheel to it with three full turns plus an offset
     * into its sector. Each call adds one action sequence to the wheel.
     */
    public void rotateLuckyWheel(){

        Audio.getInstance().playLevelWinSound();
        // Starts each spin from zero. Otherwise the previous spin's final angle would add to the
        // new one.
        wheel.setRotation(0);

        int prizesNumb = LuckyWheelPrizes.values().length;
        float oneSector = 360f/(float)prizesNumb;

        int sectorNumb;
        LuckyWheelPrizes prize;

        // Redraws until the prize is open. FiveCoins can never be locked, so the loop ends.
        // Subtracting one turns the draw starting at 1 into an array index.
        do{
            sectorNumb = getRandomInclusive(1, prizesNumb) - 1;
            prize = LuckyWheelPrizes.values()[sectorNumb];
        } while (!isPrizeOpenedOnLevel(prize));

        finalPrize = prize;
        // Keeps the stop point between 10% and 90% into the sector, away from its edges. For
        // example, with 8 prizes a sector is 45°. Sector 2 at fraction 0.5 gives 1080 + 90 + 22.5
        // = 1192.5°.
        float additionSector = getRandom(0.1f, 0.9f);
        float overallDegree = 360f*3f;

        float randomDegree = overallDegree + sectorNumb*oneSector + oneSector*additionSector; //random degrees to rotate wheel

        SequenceAction seq = new SequenceAction();

        RotateByAction rotateBy = new RotateByAction();
        // The negative amount turns the wheel clockwise in scene2d. With fastSlow interpolation it
        // decelerates over 5 seconds.
        rotateBy.setAmount(-randomDegree);
        rotateBy.setDuration(5);
        rotateBy.setInterpolation(Interpolation.fastSlow);

        seq.addAction(rotateBy);

        RunnableAction runRot = new RunnableAction();
        runRot.setRunnable(new Runnable(){
            public void run(){
                // Clearing the flag here lets the next press through only once the rotation has
                // ended.
                animationOn = false;
                addLuckyWheelPrize(finalPrize);
            }
        });

        seq.addAction(runRot);

        wheel.addAction(seq);
    }

    /**
     * A bonus prize adds one item and plays its prize animation. A coin prize adds coins and flies
     * them to the counter. Any other enum value grants nothing.
     */
    public void addLuckyWheelPrize(LuckyWheelPrizes prize) {

        if(prize==LuckyWheelPrizes.Hammer){
            addBonus(BonusType.HAMMER_BONUS, 1);
            MyAnimations.getPrizeAnimation(this, prize);
        } else if(prize==LuckyWheelPrizes.Gun){
            addBonus(BonusType.GUN_BONUS, 1);
            MyAnimations.getPrizeAnimation(this, prize);
        } else if(prize==LuckyWheelPrizes.Magnet){
            addBonus(BonusType.MAGNET_BONUS, 1);
            MyAnimations.getPrizeAnimation(this, prize);
        }  else if(prize==LuckyWheelPrizes.Drill){
            addBonus(BonusType.DRILL_BONUS, 1);
            MyAnimations.getPrizeAnimation(this, prize);
        }
        else if(prize==LuckyWheelPrizes.FiveCoins){
            addCoins(5);
            refreshCoins(5);
        }  else if(prize==LuckyWheelPrizes.TenCoins){
            addCoins(10);
            refreshCoins(10);
        } else if(prize==LuckyWheelPrizes.FifteenCoins){
            addCoins(15);
            refreshCoins(15);
        } else if(prize==LuckyWheelPrizes.TwentyCoins){
            addCoins(20);
            refreshCoins(20);
        }
    }

    /**
     * Reads the stored total after addCoins has run, so the label shows the new amount. It is
     * updated at once while the coins fly from the lower middle of the screen to the label.
     */
    public void refreshCoins(int countCoins){
        int coins = getMyStorage().getAmountCoins();
        Vector2 startPosition = new Vector2();
        startPosition.set(6.5f,Const.VIEWPORT_HEIGHT/4f);
        Vector2 finalPosition = new Vector2();
        finalPosition.set(labelCoins.getX(), labelCoins.getY());
        MyAnimations.flyingCoins(this, false, true, startPosition, finalPosition,  countCoins, 1f, 2f);
        labelCoins.setText(Integer.toString(coins));
        labelCoins.setAlignment(Align.center);
    }

    public void backToGame(){
        // Closes this dialog before showing the caller's menu.
        closeDialog();
        if(menuCall == 0){
            gameGui.createLevelMenu();
        } else {
            gameGui.setCurrentDialog(gameGui.gameMenu);
            gameGui.gameMenu.showDialog();
            // Refreshes the local bonus data and each bonus count, since a spin may have added
            // bonuses while the game menu was hidden.
            gameGui.gameMenu.updateLocalBonuses();
            gameGui.gameMenu.updateAmountBonusLabel(BonusType.HAMMER_BONUS);
            gameGui.gameMenu.updateAmountBonusLabel(BonusType.GUN_BONUS);
            gameGui.gameMenu.updateAmountBonusLabel(BonusType.MAGNET_BONUS);
            gameGui.gameMenu.updateAmountBonusLabel(BonusType.DRILL_BONUS);
            // Resumes play only for the game-menu caller.
            GameDate.state = State.PLAY;
        }
    }

    public void closeDialog(){
        removeButtonScaleAnimation(spinButton);
        // Queues a removal action on each child instead of removing it during iteration. The
        // children leave the dialog when their actions next run.
        for(Actor actor : this.getChildren()) {
            actor.addAction(Actions.removeActor());
        }
        super.closeDialog();
    }

}

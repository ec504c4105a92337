/*
 * Builds the end-of-level win dialog. It shows a frame coloured by the level's difficulty, a
 * difficulty tag for hard and extreme levels, ticked goal icons, a reward area, star slots, and
 * three star images parked off to the left. The constructor reads the goals, level number and coin
 * reward before drawMenu, which finally saves the next level number through increaseLevel. From
 * level 7 with at least 10 coins, the reward area holds a BlockSlider that calls setClaimText to
 * set a multiplier for a rewarded-video claim; otherwise there is a plain claim button. Buttons
 * pause the game, close the game menu and this dialog, then continue to the rewarded video or the
 * rating/interstitial step and the level menu. setStars animates the stars into their slots.
 */
package friends.blast.match.cubes.dialogs;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.DelayAction;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleToAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import friends.blast.match.cubes.ClaimTextUpdate;
import friends.blast.match.cubes.GameDate;
import friends.blast.match.cubes.MyCubeBlastGame;
import friends.blast.match.cubes.Platform;
import friends.blast.match.cubes.actors.BlockSlider;
import friends.blast.match.cubes.enums.ActorTypeForGoals;
import friends.blast.match.cubes.enums.State;
import friends.blast.match.cubes.resources.Audio;
import friends.blast.match.cubes.resources.Const;
import friends.blast.match.cubes.resources.CurrentLevelData;
import friends.blast.match.cubes.resources.MyText;
import friends.blast.match.cubes.stages.GameGui;
import friends.blast.match.cubes.yandexmetrics.YandexMetrics;

public class WinMenu extends GameDialog implements ClaimTextUpdate {
    /**
     * Together with coinsToShowSlider, decides the variant in showSlider: level 7 with 12 coins
     * gets the slider, while level 6 or 9 coins does not.
     */
    private final int levelStartShowSlider = 7;
    private final int coinsToShowSlider = 10;
    private final GameGui gameGui;
    /**
     * Holds the finished level until increaseLevel adds one at the end of drawMenu; difficulty and
     * slider choice are read before that.
     */
    private int currentLevelNumber;
    /**
     * Last multiplier passed in by the slider through setClaimText.
     */
    private int claimCoefficient;
    /**
     * movesForCoins times the slider multiplier, handed to the game GUI when the doubled claim is
     * clicked.
     */
    private int currentDoubledCoins;
    private int movesForCoins;
    private Button claimButton;
    private GameDialog.ButtonItem claimItem;
    /**
     * Frame bottom and button spacing set in drawMenu and reused by both reward-area builders.
     */
    private float pictureWidth, pictureHeight, pictureY, distanceToButton;
    private Image imageStar1;
    private Image imageStar2;
    private Image imageStar3;

    /**
     * Star target positions computed in drawMenu and consumed by setStars.
     */
    private float star1X, star2X, star3X, starOneY, starTwoY;

    /**
     * Indexed from 0 to 3 directly in drawMenu, so it must have at least four entries.
     */
    private final ActorTypeForGoals[] goalTypes;
    private Label currentReward;

    public WinMenu(GameGui gameGui, CurrentLevelData currentLevelData) {
        this.gameGui = gameGui;
        goalTypes = currentLevelData.getGoalTypes();
        currentLevelNumber = currentLevelData.getCurrentLevelNumber();
        movesForCoins = gameGui.getMovesForCoins();
        createBackgroundImage("background");
        drawMenu();
    }


    private void drawMenu() {
        String typeLevel;
        int levelDifficulty = getMyStorage().findDifficulty(currentLevelNumber);

        if (levelDifficulty == Const.HARD_DIFFICULTY) {
            typeLevel = "levelFrameYellow";
        } else if (levelDifficulty == Const.EXTREME_DIFFICULTY) {
            typeLevel = "levelFramePurple";
        } else {
            typeLevel = "levelFrameGreen";
        }

        // The frame keeps a 1.37 height-to-width ratio. Narrow and extra narrow screens size it
        // from 80% of the width, and the rest from 60% of the height. A viewport width of 10 gives
        // a frame 8 wide and 10.96 tall.
        if(getScreenResolution() == Const.NARROW_SCREEN) {
            pictureWidth = Const.VIEWPORT_WIDTH*0.8f;
            pictureHeight = (Const.VIEWPORT_WIDTH*0.8f)*1.37f;
        } else if (getScreenResolution() == Const.WIDE_SCREEN){
            pictureHeight = Const.VIEWPORT_HEIGHT*0.6f;
            pictureWidth = pictureHeight/1.37f;
        } else if(getScreenResolution() == Const.EXTRA_NARROW_SCREEN){
            pictureWidth = Const.VIEWPORT_WIDTH*0.8f;
            pictureHeight = (Const.VIEWPORT_WIDTH*0.8f)*1.37f;
        } else {
            pictureHeight = Const.VIEWPORT_HEIGHT*0.6f;
            pictureWidth = pictureHeight/1.37f;
        }

        // Centres the frame on x = 6.5 and half the viewport height.
        float x0 = 6.5f-pictureWidth/2;
        float y0 = Const.VIEWPORT_HEIGHT/2-pictureHeight/2;
        pictureY = y0;
        float widthRelativeBigFrame = 0.935f*pictureWidth;
        float heightRelativeBigFrame = 0.19f*pictureHeight;
        float widthWhiteRectangle = 0.89f*pictureWidth;
        float heightWhiteRectangle = 0.55f*pictureHeight;
        float whiteRectangleY = y0+pictureHeight/2-heightWhiteRectangle/2;

        createMenuItemImage("bigFrame", x0, y0, pictureWidth,pictureHeight);
        createMenuItemImage(typeLevel, x0+(pictureWidth-widthRelativeBigFrame)/2,
            y0+pictureHeight-pictureHeight/4.7f, widthRelativeBigFrame,
                heightRelativeBigFrame);

        createMenuItemImage("recangleWhiteBig", x0+(pictureWidth-widthWhiteRectangle)/2,
                whiteRectangleY, widthWhiteRectangle, heightWhiteRectangle);

        Label winText = createLabel(MyText.winText, 0);
        winText.setPosition(6.5f - winText.getWidth() / 2, Const.VIEWPORT_HEIGHT / 2 + pictureHeight / 40 * 13);

        float widthRelativeTable = pictureWidth / 2.6f;
        float heightRelativeTable = widthRelativeTable * 0.38f;
        // The tag's vertical centre sits on the frame's top edge, so it straddles the border.
        float tablePositionY = pictureY + pictureHeight - heightRelativeTable/2;
        float tablePositionX = 6.5f - widthRelativeTable / 2;

        // Levels of normal difficulty get no tag.
        if (levelDifficulty == Const.HARD_DIFFICULTY) {
            createMenuItemImage("tableYellow", tablePositionX, tablePositionY, widthRelativeTable, heightRelativeTable);
            Label label = createLabel(MyText.hardText, 2);
            label.setPosition(6.5f-label.getWidth()/2, tablePositionY + heightRelativeTable/5);
        } else if (levelDifficulty == Const.EXTREME_DIFFICULTY) {
            createMenuItemImage("tablePurple", tablePositionX, tablePositionY, widthRelativeTable, heightRelativeTable);
            Label label = createLabel(MyText.extremeText, 2);
            label.setPosition(6.5f-label.getWidth()/2, tablePositionY + heightRelativeTable/5);
        }

        // Four goal columns, each one icon-size w wide, start at 6.5 − 2.75w, −1.25w, +0.25w and
        // +1.755w. With three goals and slot 3 empty, the 0.75w shift moves the span −2.75w…+1.25w
        // to −2w…+2w, which is centred.
        float widthAndHeightGoalImage = pictureHeight/14;
        float goalsNumberFourShifting = 0;
        if(hasThreeGoals()){
            goalsNumberFourShifting = 0.75f*widthAndHeightGoalImage;
        }

        // Ticks are 80% of an icon and inset 10% of it, so 0.1w + 0.8w + 0.1w centres them under
        // the icon on the line at half the viewport height.
        float widthAndHeightTick = 0.8f*widthAndHeightGoalImage;
        float goalPositionYSecondLine = Const.VIEWPORT_HEIGHT/2;
        float tickShifting = widthAndHeightGoalImage*0.1f;
        float goalPositionXFirst = 6.5f-widthAndHeightGoalImage*2.75f+goalsNumberFourShifting;
        float goalPositionYFirst = Const.VIEWPORT_HEIGHT/2+widthAndHeightGoalImage*0.9f;
        float goalPositionXSecond = 6.5f-widthAndHeightGoalImage*1.25f+goalsNumberFourShifting;
        float goalPositionXThird = 6.5f+widthAndHeightGoalImage*0.25f+goalsNumberFourShifting;
        float goalPositionXFourth = 6.5f+1.755f*widthAndHeightGoalImage+goalsNumberFourShifting;

        Label label = createLabel(MyText.goalText, 1);
        label.setPosition(6.5f - label.getWidth() / 2, goalPositionYFirst + widthAndHeightGoalImage);

        // Goal 0 takes the second column, goal 1 the third, goal 2 the first and goal 3 the
        // fourth.
        if (goalTypes[0] != ActorTypeForGoals.EmptyGoal) {
            createGoalImage(goalTypes[0], goalPositionXSecond, goalPositionYFirst, widthAndHeightGoalImage, widthAndHeightGoalImage);
            createMenuItemImage("tick",goalPositionXSecond+tickShifting,
                    goalPositionYSecondLine,widthAndHeightTick, widthAndHeightTick);
        }
        if (goalTypes[1] != ActorTypeForGoals.EmptyGoal) {
            createGoalImage(goalTypes[1], goalPositionXThird, goalPositionYFirst, widthAndHeightGoalImage, widthAndHeightGoalImage);
            createMenuItemImage("tick",goalPositionXThird+tickShifting,
                    goalPositionYSecondLine,widthAndHeightTick, widthAndHeightTick);
        }
        if (goalTypes[2] != ActorTypeForGoals.EmptyGoal) {
            createGoalImage(goalTypes[2], goalPositionXFirst, goalPositionYFirst, widthAndHeightGoalImage, widthAndHeightGoalImage);
            createMenuItemImage("tick",goalPositionXFirst+tickShifting,
                    goalPositionYSecondLine,widthAndHeightTick, widthAndHeightTick);
        }
        if (goalTypes[3] != ActorTypeForGoals.EmptyGoal) {
            createGoalImage(goalTypes[3], goalPositionXFourth, goalPositionYFirst, widthAndHeightGoalImage, widthAndHeightGoalImage);
            createMenuItemImage("tick",goalPositionXFourth+tickShifting,
                    goalPositionYSecondLine,widthAndHeightTick, widthAndHeightTick);
        }

        // The gap between the frame bottom and the white panel, less one button height, is split
        // into thirds; both builders put the claim button two thirds up.
        float allDistance = (whiteRectangleY-pictureY-MyCubeBlastGame.BUTTON_HEIGHT);
        distanceToButton = allDistance/3;


        if(showSlider()){
            sliderTypeMenu();
        } else {
            noSliderTypeMenu();
        }

        // Three slots, each a sixth of the frame height, leave a margin of one sixth of the spare
        // width at each side. The middle slot sits a sixth of a slot higher than the outer two.
        float widthPlaceForStar = pictureHeight/6;
        float shifting = pictureWidth-widthPlaceForStar*3;
        float oneShiftingX = shifting/6;
        float placeFirstStarX = x0+oneShiftingX;
        float placeFirstStarY = Const.VIEWPORT_HEIGHT/2+pictureHeight/2+widthPlaceForStar/3;
        float placeThirdStarX = x0+pictureWidth-widthPlaceForStar-oneShiftingX;

        // A star scaled to 1.4 slot widths overhangs each slot side by 0.2 slot widths, so the
        // targets are shifted left and down by about that much.
        float shiftingStarX = 0.15f*1.4f*widthPlaceForStar;
        float shiftingStarY = 0.13f*1.4f*widthPlaceForStar;

        star1X = placeFirstStarX-shiftingStarX;
        star2X = 6.5f-widthPlaceForStar/2-shiftingStarY;
        star3X = placeThirdStarX-shiftingStarX;

        starOneY = placeFirstStarY-shiftingStarX;
        starTwoY = Const.VIEWPORT_HEIGHT/2+pictureHeight/2+widthPlaceForStar/2-shiftingStarY;

        createMenuItemImage("placeFirstStar", placeFirstStarX,placeFirstStarY, widthPlaceForStar, widthPlaceForStar);
        createMenuItemImage("placeSecondStar", 6.5f-widthPlaceForStar/2,
                Const.VIEWPORT_HEIGHT/2+pictureHeight/2+widthPlaceForStar/2, widthPlaceForStar, widthPlaceForStar);
        createMenuItemImage("placeThirdStar", placeThirdStarX, placeFirstStarY, widthPlaceForStar, widthPlaceForStar);

        // Stars begin at x = −26 and twice their final size; setStars moves them in and halves
        // them.
        imageStar1 = createMenuItemImage("starFirst", -26, Const.VIEWPORT_HEIGHT/2,
                widthPlaceForStar*1.4f*2, widthPlaceForStar*1.4f*2);
        imageStar2 = createMenuItemImage("starSecond", -26, Const.VIEWPORT_HEIGHT/2,
                widthPlaceForStar*1.4f*2, widthPlaceForStar*1.4f*2);
        imageStar3 = createMenuItemImage("starThird", -26, Const.VIEWPORT_HEIGHT/2,
                widthPlaceForStar*1.4f*2, widthPlaceForStar*1.4f*2);

        // Runs after every layout step that needs the finished level number; finishing level 7
        // stores 8.
        increaseLevel();
    }

    private boolean showSlider() {
        return (currentLevelNumber >= levelStartShowSlider && movesForCoins >= coinsToShowSlider);
    }

    private void sliderTypeMenu() {
        float widthRelativeClaim = MyCubeBlastGame.BUTTON_WIDTH*1.5f;
        float heightRelativeClaim = widthRelativeClaim/3;
        // Size of the video icon placed on the claim button's top-right corner.
        float squareWidth = heightRelativeClaim/2;
        float claimPositionX = 6.5f - widthRelativeClaim / 2;
        float claimPositionY = pictureY + distanceToButton*2;
        float space = heightRelativeClaim;
// claim button
        claimItem = createButtonWithCenteredLabel("buttonLongGreen", claimPositionX,
                claimPositionY, widthRelativeClaim, heightRelativeClaim, MyText.claimX+"  ", 1);
        claimButton = claimItem.getButton();
        // The doubled amount is handed to the game GUI before this dialog closes and the rewarded
        // video is requested.
        claimButton.addListener(new ClickListener() {
            public void clicked(InputEvent event, float x, float y) {
                Audio.getInstance().playClickSound();
                YandexMetrics.getInstance().reportEvent("win menu button claim doubled coins");
                GameDate.state = State.PAUSE;
                gameGui.gameMenu.closeDialog();
                gameGui.setCurrentDoubledCoins(currentDoubledCoins);
                closeDialog();
                showRewarded();
            }
        });
        addButtonScaleAnimation(claimButton);

// no thanks button
        GameDialog.ButtonItem noThanksButton = createButtonWithCenteredLabel("buttonLongBlue", claimPositionX,
                claimPositionY-space*2, widthRelativeClaim, heightRelativeClaim, MyText.noThanksButtonText, 1);
        noThanksButton.getButton().addListener(new ClickListener() {
            // Takes the base reward: movesForCoins goes to the level menu, not the multiplied
            // amount.
            public void clicked(InputEvent event, float x, float y) {
                Audio.getInstance().playClickSound();
                YandexMetrics.getInstance().reportEvent("win menu button no thanks ");
                GameDate.state = State.PAUSE;
                gameGui.gameMenu.closeDialog();
                closeDialog();
                askRatingOrShowInterstitial();
                gameGui.createLevelMenuAfterWin(movesForCoins);
            }
        });


        Image circle  = createMenuItemImage("videoCircle", claimPositionX+widthRelativeClaim-0.8f*squareWidth, claimPositionY+heightRelativeClaim-0.6f*squareWidth, squareWidth, squareWidth);
        // Lets taps on the icon reach the claim button beneath.
        circle.setTouchable(Touchable.disabled);

        float widthBlockSlider = pictureWidth*0.65f;
        float heightBlockSlider = widthBlockSlider*0.134f;
        float sliderPositionX = 6.5f - widthBlockSlider / 2;
        float sliderPositionY = Const.VIEWPORT_HEIGHT / 2 - pictureHeight / 6;

        BlockSlider slider = new BlockSlider(this, widthBlockSlider, heightBlockSlider);
        slider.setPosition(sliderPositionX, sliderPositionY);
        // The slider reports each chosen multiplier back through setClaimText.
        slider.setClaimTextUpdate(this);
        addActor(slider);

        // The placeholder text fixes the label width used below to place the coin icon; later
        // setText calls leave the icon where it is.
        currentReward = createLabel(MyText.rewardText+"++++", 2);
        float currentCoinsPositionY = sliderPositionY+1.1f*heightBlockSlider;
        float lengthCoin = (currentReward.getWidth()+1.5f*heightBlockSlider);
        float currentCoinsPositionX = 6.5f-lengthCoin/2;
        currentReward.setPosition(currentCoinsPositionX, currentCoinsPositionY);
        createMenuItemImage("coin", currentCoinsPositionX+currentReward.getWidth()+heightBlockSlider/2,
                currentCoinsPositionY,heightBlockSlider, heightBlockSlider);

        YandexMetrics.getInstance().reportEvent("show win menu with slider");
    }

    private void noSliderTypeMenu() {
        float widthRelativeClaim = MyCubeBlastGame.BUTTON_WIDTH*1.5f;
        float heightRelativeClaim = widthRelativeClaim/3;
        float claimPositionX = 6.5f - widthRelativeClaim / 2;
        float claimPositionY = pictureY + distanceToButton*2;
// claim button
        claimItem = createButtonWithCenteredLabel("buttonLongGreen", claimPositionX,
                claimPositionY, widthRelativeClaim, heightRelativeClaim, MyText.claim, 1);
        claimButton = claimItem.getButton();
        claimButton.addListener(new ClickListener() {
            public void clicked(InputEvent event, float x, float y) {
                Audio.getInstance().playClickSound();
                YandexMetrics.getInstance().reportEvent("win menu button claim coins no slider");
                GameDate.state = State.PAUSE;
                gameGui.gameMenu.closeDialog();
                closeDialog();
                askRatingOrShowInterstitial();
                gameGui.createLevelMenuAfterWin(movesForCoins);
            }
        });
        addButtonScaleAnimation(claimButton);

        // Without the slider the shown reward is movesForCoins as is; the coin icon, 70% of the
        // button height, follows the label.
        currentReward = createLabel(MyText.rewardText+" + "+ movesForCoins + " ",1);
        float currentCoinsPositionY = Const.VIEWPORT_HEIGHT/2 -1f*heightRelativeClaim;
        float widthCoin = heightRelativeClaim*0.7f;
        float lengthCoin = (currentReward.getWidth()+widthCoin);
        float currentCoinsPositionX = 6.5f-lengthCoin/2;
        currentReward.setPosition(currentCoinsPositionX, currentCoinsPositionY);

        createMenuItemImage("coin", currentCoinsPositionX+currentReward.getWidth(),
                currentCoinsPositionY, widthCoin, widthCoin);

        YandexMetrics.getInstance().reportEvent("show win menu no slider");
    }

    public void showRewarded(){
        // Requests the rewarded video under the placement id "winCoinsX2".
        Platform.getInstance().showRewarded("winCoinsX2", "Rewarded double win coins");
    }

    public void askRatingOrShowInterstitial(){
        // Reads the stored level, which increaseLevel has already advanced. Finishing level 5, 11
        // or 23 stores 6, 12 or 24 and takes the rating branch; any other level shows an
        // interstitial.
        int currentLevel =  getMyStorage().getCurrentLevel();
        if(currentLevel==6 || currentLevel%12==0){
            // Not yet rated: records that rating was asked and opens the rate menu. Otherwise the
            // platform rating intent starts.
            if(!getMyStorage().isRated()){
                Platform.getInstance().setRateAsked();
                gameGui.createRateMenu();
            } else {
                Platform.getInstance().startRateIntent(false);
            }
        } else {
            showInterstitial();
        }
    }

    public void showInterstitial(){
        Platform.getInstance().showInterstitialAd(Const.INTERSTITIAL_WIN_DIALOG);
    }

    public void increaseLevel(){
        // Advances and persists the level, so the dialog must be built only once per win.
        currentLevelNumber += 1;
        getMyStorage().setCurrentLevel(currentLevelNumber);
    }

    public void setStars(){
        // Stars start 0.5, 1 and 1.5 s apart. Each moves for 0.5 s and then scales for 0.3 s, to
        // 0.5 for the outer stars and 0.48 for the middle one.
        newMoveToAction(imageStar1, star1X,starOneY, 0.50f, 0.5f,0.5f, 0.3f);
        newMoveToAction(imageStar2, star2X,starTwoY, 0.50f, 1f,0.48f, 0.3f);
        newMoveToAction(imageStar3, star3X,starOneY, 0.50f, 1.5f,0.5f, 0.3f);
    }

    public void newMoveToAction(Actor actor, float positionX,float positionY, float timeToMove, float timeToWait, float scale, float scaleDuration){
        // A null actor, such as a star before drawMenu has run, is skipped.
        if(actor!=null){
            SequenceAction sequenceAction = new SequenceAction();
            // Delay, move and scale run one after another inside a single sequence.
            sequenceAction.addAction(new DelayAction(timeToWait));
            MoveToAction moveToAction = new MoveToAction();
            moveToAction.setPosition(positionX, positionY);
            moveToAction.setDuration(timeToMove);
            sequenceAction.addAction(moveToAction);

            ScaleToAction scaleToAction = new ScaleToAction();
            scaleToAction.setScale(scale);
            scaleToAction.setDuration(scaleDuration);
            sequenceAction.addAction(scaleToAction);

            actor.addAction(sequenceAction);
        }
    }

    /**
     * True only when exactly one of the first MAX_GOAL_AMOUNT goal slots is empty.
     */
    private boolean hasThreeGoals(){
        int empty = 0;
        for(int i = 0; i< Const.MAX_GOAL_AMOUNT;i++){
            if(goalTypes[i]== ActorTypeForGoals.EmptyGoal){
                empty++;
            }
        }
        return empty == 1;
    }

    public void setClaimText(int claimText) {
        // The multiplier is stored even when the claim button has no label and the method returns
        // early.
        this.claimCoefficient = claimText;
        if(claimItem.getLabel()==null){
            return;
        }
        String buttonClaimText = MyText.claimX+claimText;
        // With 15 coins and a multiplier of 3, the doubled claim is 45 and the button reads claimX
        // followed by 3.
        currentDoubledCoins = movesForCoins*claimText;
        String coinsText = MyText.rewardText+" + "+ currentDoubledCoins;
        if (buttonClaimText != null) {
            claimItem.getLabel().setText(buttonClaimText);
            currentReward.setText(coinsText);
        }
    }

    public int getClaimCoefficient(){
        return claimCoefficient;
    }

    @Override
    public void clear() {
        // Also clears the star images' pending actions and listeners.
        super.clear();
        imageStar1.clear();
        imageStar2.clear();
        imageStar3.clear();
    }

    @Override
    public void closeDialog() {
        // Stops any pending star sequences before the children are removed.
        imageStar1.clear();
        imageStar2.clear();
        imageStar3.clear();

        removeButtonScaleAnimation(claimButton);
        // Each child is cleared before the removal action is added, because clearing afterwards
        // would also drop that action.
        for(Actor actor: this.getChildren()){
            actor.clear();
            actor.addAction(Actions.removeActor());
        }
        super.closeDialog();
    }
}

/*
 * Builds one shop entry: either a bundle card with chest art, item counts and a banner, or a plain
 * coin row, each with a green buy button showing the store price. The constructor first fills the
 * item counts from SkuUtils, then fetches the price string, then draws the layout, and both draw
 * methods depend on those fields. Clicking a buy button plays a click sound and asks Platform to
 * buy the consumable for this type's SKU key.
 */
package friends.blast.match.cubes.actors;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import friends.blast.match.cubes.Platform;
import friends.blast.match.cubes.dialogs.GameDialog;
import friends.blast.match.cubes.resources.Audio;
import friends.blast.match.cubes.resources.Const;
import friends.blast.match.cubes.resources.MyText;
import friends.blast.match.cubes.utils.SkuUtils;

import java.util.HashMap;

public class ShopItem extends GameItemGroup {

    private String priceStr;
    private final int shopItemType;
    /**
     * These are filled by parametersForType before any drawing, and the draw methods print them as
     * labels.
     */
    private int coinsAmount = 0, hammerAmount = 0, blasterAmount = 0, magnetAmount = 0,
            drillAmount = 0, bombAmount = 0, rocketAmount = 0, wheelAmount = 0, infinityLivesTime = 0;
    /**
     * Holds the button made by whichever draw method ran last.
     */
    private Button buyButton;
    private final boolean shopMenu;

   public ShopItem(float x, float y, float width, float height, int shopItemType, boolean shopMenu) {
        this.shopItemType = shopItemType;
        setSize(width, height);
        setX(x);
        setY(y);
        this.shopMenu = shopMenu;
        // parametersForType and setSkuData must come first, because both layouts read the amounts
        // and priceStr.
        parametersForType();
        setSkuData();
        if(shopItemType == Const.STARTER_BUNDLE || shopItemType == Const.CUBE_BUNDLE || shopItemType == Const.ADVENTURE_BUNDLE || shopItemType == Const.PRO_BUNDLE)
            drawBundle();
        else
            drawCoins();
    }

    /**
     * Looks up the in-app details for this type's SKU key and formats the price shown on the buy
     * button.
     */
    private void setSkuData() {
        priceStr = SkuUtils.formSkuPrice(SkuUtils.getSkuDetailsData(Platform.getInstance().getSkuDetailsDataInApp(),
                SkuUtils.getSkuKey(shopItemType)));
    }

    public void drawBundle() {
       String backgroundWindow;
        String centralPictureString;
        float centralPictureWidth;
        // For a 500×200 card, the insets are 20 vertical and 25 horizontal, and the button is 54
        // high and 102.6 wide. The button sits at x ≈ 376.9, leaving 0.2 of its width free on the
        // right, and y = 10.8.
        float verticalInset = getHeight()*0.1f;
        float horizontalInset = getWidth()*0.05f;
        float buttonHeight = getHeight()*0.27f;
        float buttonWidth = buttonHeight*1.9f;
        float buttonPositionX = getWidth()-buttonWidth*1.2f;
        float buttonPositionY = buttonHeight*0.2f;
        // Outside the shop menu, every bundle type shares the small frame and the no-ad icon.
        if(shopMenu) {
            if(shopItemType == Const.CUBE_BUNDLE) {
                backgroundWindow = "shelfPurple";
                centralPictureString = "chest2";
            }
            else if(shopItemType == Const.ADVENTURE_BUNDLE) {
                backgroundWindow = "shelfDarkBlue";
                centralPictureString = "chest3";
            }
            else if(shopItemType == Const.PRO_BUNDLE) {
                backgroundWindow = "shelfDarkPurple";
                centralPictureString = "chest4";
            }
            else {
                backgroundWindow = "shelfBlue";
                centralPictureString = "chest1";
            }
        }
        else {
            backgroundWindow = "smallFrame";
            centralPictureString = "iconNoAd";
        }
        createMenuItemImage(backgroundWindow, 0, 0, getWidth(), getHeight());
        // The central picture is a square a little under a third of the card width, anchored at
        // the insets.
        centralPictureWidth = getWidth()/3.2f;
        createMenuItemImage(centralPictureString, horizontalInset, verticalInset, centralPictureWidth,  centralPictureWidth);
        // In the 500-wide example, the squares are 45 wide and the coin box is 54×64.8. The coin
        // box's left edge is at 212.5, and its top lines up with 95% of the picture height above
        // the bottom inset.
        float bonusSquareWidth = getWidth()*0.09f;
        float coinItemWidth = bonusSquareWidth*1.2f;
        float coinItemHeight = coinItemWidth*1.2f;
        float coinItemPositionX = horizontalInset+centralPictureWidth*1.20f;
        float coinItemPositionY = (verticalInset+centralPictureWidth*0.95f)-coinItemHeight;
        // Squares are separated by a gap of one eleventh of their width. The k-th square in a row
        // starts at firstBonusPositionX + k*(width + width/11).
        float firstBonusPositionX = coinItemPositionX+coinItemWidth+bonusSquareWidth/11f;
        float bonusPositionY = (verticalInset+centralPictureWidth*0.95f)-bonusSquareWidth;
        createMenuItemImage("baseRectangke", coinItemPositionX, coinItemPositionY,
                coinItemWidth, coinItemHeight);
        float imageCoinX = coinItemPositionX+coinItemWidth/2f;
        float widthImageCoin = coinItemWidth*0.6f;
        float heightImageCoin = coinItemWidth*0.6f;
        createMenuItemImage("coin", imageCoinX-coinItemWidth*0.3f, coinItemPositionY+coinItemHeight-coinItemWidth*0.70f,
                widthImageCoin, heightImageCoin);
        // The coin count label is centered under the coin box, slightly below its bottom edge.
        Label coinLabel = createLabel(MyText.xLetter+String.valueOf(coinsAmount), 5);
        coinLabel.setPosition(imageCoinX-coinLabel.getWidth()/2f,
                coinItemPositionY-coinItemWidth*0.05f);
        // The first row holds the hammer, blaster, magnet and drill counts, drawn from the menu
        // atlas.
        createMenuItemImage("baseSquare", firstBonusPositionX, bonusPositionY, bonusSquareWidth, bonusSquareWidth);
        drawBonus("hammerBonus", hammerAmount, firstBonusPositionX, bonusPositionY, bonusSquareWidth);
        createMenuItemImage("baseSquare", firstBonusPositionX+bonusSquareWidth+bonusSquareWidth/11f, bonusPositionY,
                bonusSquareWidth, bonusSquareWidth);
        drawBonus("blasterBonus", blasterAmount, firstBonusPositionX+bonusSquareWidth+bonusSquareWidth/11f,
                bonusPositionY, bonusSquareWidth);
        createMenuItemImage("baseSquare", firstBonusPositionX+bonusSquareWidth*2f+bonusSquareWidth/11f*2f, bonusPositionY,
                bonusSquareWidth, bonusSquareWidth);
        drawBonus("magnetBonus", magnetAmount, firstBonusPositionX+bonusSquareWidth*2f+bonusSquareWidth/11*2f,
                bonusPositionY, bonusSquareWidth);
        createMenuItemImage("baseSquare", firstBonusPositionX+bonusSquareWidth*3f+bonusSquareWidth/11f*3f, bonusPositionY,
                bonusSquareWidth, bonusSquareWidth);
        drawBonus("drillBonus",  drillAmount, firstBonusPositionX+bonusSquareWidth*3f+bonusSquareWidth/11f*3f,
                bonusPositionY, bonusSquareWidth);
        // The second row starts one square plus one gap lower. It holds the wheel, bomb and
        // rocket, drawn from the game atlas.
        bonusPositionY = bonusPositionY-bonusSquareWidth-bonusSquareWidth/11f;
        createMenuItemImage("baseSquare", firstBonusPositionX, bonusPositionY, bonusSquareWidth, bonusSquareWidth);
        drawBonusGame("wheelRainbow", wheelAmount,
                firstBonusPositionX, bonusPositionY, bonusSquareWidth);
        createMenuItemImage("baseSquare", firstBonusPositionX+bonusSquareWidth+bonusSquareWidth/11f, bonusPositionY,
                bonusSquareWidth, bonusSquareWidth);
        drawBonusGame("bomb", bombAmount,
                firstBonusPositionX+bonusSquareWidth+bonusSquareWidth/11f, bonusPositionY, bonusSquareWidth);
        createMenuItemImage("baseSquare", firstBonusPositionX+bonusSquareWidth*2f+bonusSquareWidth/11f*2f, bonusPositionY,
                bonusSquareWidth, bonusSquareWidth);
        drawBonusGame("rocketBonusPicture", rocketAmount,
                firstBonusPositionX+bonusSquareWidth*2f+bonusSquareWidth/11f*2f, bonusPositionY, bonusSquareWidth);
        String messageText;
        float nameBundleHeight = buttonHeight*0.7f;
        // The expression works out to a quarter of the width, which centers the half-width name
        // banner.
        float bundleName = getWidth()/2f-getWidth()/2f/2f;
        float additive = 0;
        float benefitsPositionX = getWidth()-buttonHeight*1.2f;
        float benefitsPositionY = getHeight()-buttonHeight*0.8f;
        // Any type other than STARTER, ADVENTURE or PRO takes this branch with the cube bundle
        // text. The three non-starter branches draw the same fourth square, the infinite-life slot
        // and the no-ad badge, and differ only in their message.
        if(shopItemType != Const.STARTER_BUNDLE && shopItemType != Const.ADVENTURE_BUNDLE && shopItemType != Const.PRO_BUNDLE) {
            messageText = MyText.cubeBundle;
            createMenuItemImage("baseSquare", firstBonusPositionX+bonusSquareWidth*3f+bonusSquareWidth/11f*3f, bonusPositionY,
                    bonusSquareWidth, bonusSquareWidth);
            drawHeart("infiniteLife", infinityLivesTime,
                    firstBonusPositionX+bonusSquareWidth*3f+bonusSquareWidth/11f*3f, bonusPositionY, bonusSquareWidth);
            createMenuItemImage("iconNoAd", benefitsPositionX, benefitsPositionY, buttonHeight, buttonHeight);
        } else if(shopItemType == Const.ADVENTURE_BUNDLE) {
            messageText = MyText.adventureBundle;
            createMenuItemImage("baseSquare", firstBonusPositionX+bonusSquareWidth*3f+bonusSquareWidth/11f*3f, bonusPositionY,
                    bonusSquareWidth, bonusSquareWidth);
            drawHeart("infiniteLife", infinityLivesTime,
                    firstBonusPositionX+bonusSquareWidth*3f+bonusSquareWidth/11f*3f, bonusPositionY, bonusSquareWidth);
            createMenuItemImage("iconNoAd", benefitsPositionX, benefitsPositionY, buttonHeight, buttonHeight);
        } else if(shopItemType == Const.PRO_BUNDLE) {
            messageText = MyText.proBundle;
            createMenuItemImage("baseSquare", firstBonusPositionX+bonusSquareWidth*3f+bonusSquareWidth/11f*3f, bonusPositionY,
                    bonusSquareWidth, bonusSquareWidth);
            drawHeart("infiniteLife", infinityLivesTime,
                    firstBonusPositionX+bonusSquareWidth*3f+bonusSquareWidth/11f*3f, bonusPositionY, bonusSquareWidth);
            createMenuItemImage("iconNoAd", benefitsPositionX, benefitsPositionY, buttonHeight, buttonHeight);
        } else {
            // Only the starter bundle gets the name banner and the offer badge, and it has no
            // infinite-life slot.
            createMenuItemImage("bundleName", bundleName, getHeight()-nameBundleHeight, getWidth()/2f, nameBundleHeight);
            createMenuItemImage("offer", benefitsPositionX, benefitsPositionY, buttonHeight, buttonHeight);
            if(shopMenu) {
                messageText = MyText.starterBundle;
            } else {
                messageText = MyText.removeAdsText;
            }
            // The starter text sits higher by 15% of the button height, to clear the banner.
            additive = buttonHeight*0.15f;
        }
        Label benefitsLabel;
        // Only the starter bundle outside the shop menu uses label argument 5. Every other case
        // uses 2.
        if(shopItemType == Const.STARTER_BUNDLE)
           if(shopMenu) benefitsLabel = createLabel(messageText, 2);
            else benefitsLabel = createLabel(messageText, 5);
        else
            benefitsLabel = createLabel(messageText, 2);
        // The label is centered horizontally and placed near the top, at 0.7 of the banner height
        // below the top edge.
        benefitsLabel.setPosition(getWidth()/2f-benefitsLabel.getWidth()/2f,
                getHeight()- nameBundleHeight*0.7f-benefitsLabel.getHeight()/2f+additive);
        GameDialog.ButtonItem buttonGoal = createButtonWithCenteredLabel("buttonGreen", buttonPositionX, buttonPositionY, buttonWidth,
                buttonHeight, priceStr, 2);
        buyButton = buttonGoal.getButton();
        // The listener reads shopItemType at click time, so each card buys its own SKU.
        buyButton.addListener(
                new ClickListener() {
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        Audio.getInstance().playClickSound();
                    Platform.getInstance().buyInAppConsumable(SkuUtils.getSkuKey(shopItemType));
                }
            }
        );
    }

    public void drawCoins() {
        // For a 500×100 row, the button is 50×95 at x = 386, y = 25, which centers it vertically.
        float buttonHeight = getHeight()/2f;
        float buttonWidth = buttonHeight*1.9f;
        float buttonPositionX = getWidth()-buttonWidth*1.2f;
        float buttonPositionY = (getHeight()-buttonHeight)/2f;
        createMenuItemImage("coinsBackground", 0, 0, getWidth(), getHeight());
        float coinsSize = buttonHeight/2f;
        // The coin icon is one button height square, with its left edge at half that height, and
        // it is vertically centered.
        createMenuItemImage("coin", coinsSize, getHeight()/2f-coinsSize, buttonHeight, buttonHeight);
        Label coinsLabel = createLabel(String.valueOf(coinsAmount),  0);
        // The count label starts two button heights in and is centered vertically.
        coinsLabel.setPosition(buttonHeight*2f, getHeight()/2f-coinsLabel.getHeight()/2f);
        GameDialog.ButtonItem buttonGoal = createButtonWithCenteredLabel("buttonGreen", buttonPositionX, buttonPositionY, buttonWidth,
                buttonHeight, priceStr, 2);
        buyButton = buttonGoal.getButton();
        buyButton.addListener(
                new ClickListener() {
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        Audio.getInstance().playClickSound();
                        Platform.getInstance().buyInAppConsumable(SkuUtils.getSkuKey(shopItemType));
                    }
                }
        );
    }

    /**
     * Each get is unboxed to int, so the map must contain all nine keys, or a missing one throws
     * NullPointerException.
     */
    public void parametersForType() {
        HashMap<String, Integer> shopItemData = SkuUtils.parametersForShopItem(shopItemType);
        coinsAmount = shopItemData.get("coinsAmount");
        hammerAmount = shopItemData.get("hammerAmount");
        blasterAmount = shopItemData.get("blasterAmount");
        magnetAmount = shopItemData.get("magnetAmount");
        drillAmount = shopItemData.get("drillAmount");
        bombAmount = shopItemData.get("bombAmount");
        rocketAmount = shopItemData.get("rocketAmount");
        wheelAmount = shopItemData.get("wheelAmount");
        infinityLivesTime = shopItemData.get("infinityLivesTime");
    }

    /**
     * The icon is 60% of the square, spanning x+0.2·size to x+0.8·size across and y+0.3·size to
     * y+0.9·size up. The "x"-prefixed count is centered under the square, 0.1·size below its
     * bottom.
     */
    public void drawBonus(String pictureName, int bonusAmount, float x, float y, float size) {
        float widthAdditive = size/2f;
        float horizontalInset = size*0.3f;
        float bonusHeight = size*0.6f;
        float bonusWidth = size*0.6f;
        float bonusX = x+widthAdditive;
        createMenuItemImage(pictureName, bonusX-horizontalInset, y+horizontalInset, bonusWidth, bonusHeight);
        Label bonusLabel = createLabel(MyText.xLetter+bonusAmount, 5);
        bonusLabel.setPosition(bonusX-bonusLabel.getWidth()/2f, y-size*0.1f);
    }

    /**
     * Same layout as drawBonus, but the picture comes from the game item atlas.
     */
    public void drawBonusGame(String pictureName, int bonusAmount, float x, float y, float size) {
        float widthAdditive = size/2f;
        float horizontalInset = size*0.3f;
        float bonusHeight = size*0.6f;
        float bonusWidth = size*0.6f;
        float bonusX = x+widthAdditive;
        createGameItemImage(pictureName, bonusX-horizontalInset, y+horizontalInset, bonusWidth, bonusHeight);
        Label bonusLabel = createLabel(MyText.xLetter+bonusAmount, 5);
        bonusLabel.setPosition(bonusX-bonusLabel.getWidth()/2f, y-size*0.1f);
    }

    /**
     * Same layout, but the label puts the amount first and hLetter after it, with no x prefix.
     */
    public void drawHeart(String pictureName, int bonusAmount, float x, float y, float size) {
        float widthAdditive = size/2f;
        float horizontalInset = size*0.3f;
        float bonusHeight = size*0.6f;
        float bonusWidth = size*0.6f;
        float bonusX = x+widthAdditive;
        createMenuItemImage(pictureName, bonusX-horizontalInset, y+horizontalInset, bonusWidth, bonusHeight);
        Label bonusLabel =createLabel(bonusAmount+" "+MyText.hLetter, 5);
        bonusLabel.setPosition(bonusX-bonusLabel.getWidth()/2f, y-size*0.1f);
    }

    public void dispose() {
    }

}

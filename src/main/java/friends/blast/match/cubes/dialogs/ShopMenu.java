/*
 * Builds the shop dialog: a background, a dark overlay the size of the viewport, a top bar with
 * the shop title, a coin counter and a close button, and under it a ScrollPane over a column of
 * ten ShopItem actors. drawMenu sizes the bar and the item slots from the screen-resolution
 * category reported by the base dialog, then stacks the items bottom-up in a growing Group.
 * refreshCoins rereads the stored coin total, sends a flying-coin animation toward the counter and
 * rewrites its text. Closing queues removal of every child before the base close runs.
 */
package friends.blast.match.cubes.dialogs;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;

import friends.blast.match.cubes.MyCubeBlastGame;
import friends.blast.match.cubes.actors.ShopItem;
import friends.blast.match.cubes.animations.MyAnimations;
import friends.blast.match.cubes.resources.Audio;
import friends.blast.match.cubes.resources.Const;
import friends.blast.match.cubes.resources.MyText;
import friends.blast.match.cubes.stages.GameGui;

public class ShopMenu extends GameDialog {

    /**
     * Content of the scroll pane; its height starts at one gap and grows as drawMenu stacks items
     * into it.
     */
    private Group scrollField;
    private ScrollPane scrollPane;
    /**
     * Coin counter in the top bar; assigned in drawMenu, so refreshCoins only works once
     * construction has finished.
     */
    private Label labelCoins;

    /**
     * Used only by the close button, to send the game GUI back to its previous screen.
     */
    private final GameGui gameGui;

    public ShopMenu(GameGui gameGui) {
        this.gameGui = gameGui;
        createBackgroundImage("background");
        // Dark image covering the whole viewport from the origin, created before drawMenu lays out
        // the menu.
        createMenuItemImage("blackBack", 0,0, Const.VIEWPORT_WIDTH, Const.VIEWPORT_HEIGHT);

        drawMenu();
    }

    public void refreshCoins() {
        // Coins fly from (6.5, a quarter of the viewport height) to the label's corner, one per
        // four stored coins by integer division: 10 coins gives 2, fewer than 4 gives none.
        int coins = getMyStorage().getAmountCoins();
        Vector2 v1 = new Vector2();
        v1.set(6.5f, Const.VIEWPORT_HEIGHT/4);
        Vector2 v2 = new Vector2();
        v2.set(labelCoins.getX(), labelCoins.getY());
        MyAnimations.flyingCoins(this,false,true,v1,v2,coins/4,1f,2f);
        labelCoins.setText(Integer.toString(coins));
        // Re-centres the text, since the new number can have a different digit count.
        labelCoins.setAlignment(Align.center);
    }

    private void drawMenu() {
        float shopItemWidth;
        float shopItemHeight;
        float shopItemScaleRatio = 2.3f;
        float upMenuPositionY;
        float upMenuWidth;
        float upMenuHeight;
        float betweenShopItems;
        // Default item slot is a quarter of the viewport height with a sixth of it as the gap; for
        // a height of 24 that gives a slot of 6, a gap of 1, items 5 tall and 11.5 wide.
        float allShopItemsHeight = Const.VIEWPORT_HEIGHT / 4;
        betweenShopItems = allShopItemsHeight / 6;
        // The categories differ mainly in top-bar height, which is always 2.5 times narrower than
        // it is wide; the wide branch reassigns the default slot and gap.
        if(getScreenResolution() == Const.NARROW_SCREEN) {
            upMenuHeight = MyCubeBlastGame.TOP_MENU_HEIGHT;
            upMenuWidth = 2.5f*upMenuHeight;
            upMenuPositionY = Const.VIEWPORT_HEIGHT - upMenuHeight;
            shopItemWidth = (allShopItemsHeight -betweenShopItems)*shopItemScaleRatio;
            shopItemHeight = allShopItemsHeight - betweenShopItems;
        } else if (getScreenResolution() == Const.WIDE_SCREEN){
            allShopItemsHeight = Const.VIEWPORT_HEIGHT/4;
            betweenShopItems = allShopItemsHeight/6;
            upMenuHeight = (Const.VIEWPORT_HEIGHT-Const.VIEWPORT_WIDTH)/2;
            upMenuWidth = 2.5f*upMenuHeight;
            upMenuPositionY = Const.VIEWPORT_HEIGHT - upMenuHeight;
            shopItemWidth = (allShopItemsHeight -betweenShopItems)*shopItemScaleRatio;
            shopItemHeight = allShopItemsHeight - betweenShopItems;
        } else if(getScreenResolution() == Const.EXTRA_NARROW_SCREEN){
            upMenuHeight = (Const.VIEWPORT_HEIGHT-Const.VIEWPORT_WIDTH)/5;
            upMenuWidth = 2.5f*upMenuHeight;
            upMenuPositionY = Const.VIEWPORT_HEIGHT - upMenuHeight;

            // Extra narrow screens get a smaller slot, 18% of the height, with a fifth of it as
            // the gap.
            allShopItemsHeight = Const.VIEWPORT_HEIGHT * 0.18f;
            betweenShopItems = allShopItemsHeight / 5;
            shopItemWidth = (allShopItemsHeight -betweenShopItems)*shopItemScaleRatio;
            shopItemHeight = allShopItemsHeight - betweenShopItems;
        } else {
            upMenuHeight = (Const.VIEWPORT_HEIGHT-Const.VIEWPORT_WIDTH)/1.6f;
            upMenuWidth = 2.5f*upMenuHeight;
            upMenuPositionY = Const.VIEWPORT_HEIGHT - upMenuHeight;
            shopItemWidth = (allShopItemsHeight -betweenShopItems)*shopItemScaleRatio;
            shopItemHeight = allShopItemsHeight - betweenShopItems;
        }

        createMenuItemImage("upMenu", (Const.VIEWPORT_WIDTH - upMenuWidth)/2, upMenuPositionY, upMenuWidth, upMenuHeight);

        Label shop = createLabel(MyText.shopText, 0);
        // Centres the title on x = 6.5 and halfway up the top bar.
        shop.setPosition(6.5f - shop.getWidth() / 2, upMenuPositionY + upMenuHeight * 2 / 4 - shop.getHeight() / 2);

        // The coin badge is 1/4.5 of the bar width with a 2.3 width-to-height ratio; it starts a
        // third of its width in from the bar's left edge and 1.5 badge heights below the top of
        // the viewport.
        float widthRelativeCoins = upMenuWidth / 4.5f;
        float heightRelativeCoins = (widthRelativeCoins / 2.3f);
        float coinsPositionX = (Const.VIEWPORT_WIDTH - upMenuWidth) / 2 + widthRelativeCoins / 3;
        float coinsPositionY = Const.VIEWPORT_HEIGHT - 1.5f * heightRelativeCoins;
        // The coin icon is 80% of the badge height and inset by 10% of it from the badge corner.
        float coinWidth = heightRelativeCoins * 0.8f;
        float coinHeight = coinWidth;
        float coinsShifting = 0.1f * heightRelativeCoins;

        Image baseRectangle = createMenuItemImage("baseRectangle", coinsPositionX, coinsPositionY, widthRelativeCoins, heightRelativeCoins);


        labelCoins = createLabel(Integer.toString(getMyStorage().getAmountCoins()), 2);
        // Centres the number in the badge, pushed right by half a coin width so it clears the coin
        // icon.
        labelCoins.setPosition(baseRectangle.getX() + coinWidth / 2 + widthRelativeCoins / 2 - labelCoins.getWidth() / 2,
                baseRectangle.getY() + heightRelativeCoins / 2 - labelCoins.getHeight() / 2);
        // Lets touches pass through the label to whatever lies under it.
        labelCoins.setTouchable(Touchable.disabled);
        createMenuItemImage("coin", coinsPositionX + coinsShifting,
                coinsPositionY + coinsShifting, coinWidth, coinHeight);

        float scrollPaneHeight = Const.VIEWPORT_HEIGHT - (upMenuHeight);

        scrollField = new Group();
        scrollField.setSize(Const.VIEWPORT_WIDTH, betweenShopItems);
        scrollField.setTransform(true);

        // Each item goes at the group's current height before the group grows, so item 9 ends up
        // lowest and item 0 highest. Items 0 to 3 get the full slot height and items 4 to 9 half
        // of it. With item height 5 and gap 1, the column ends 1 + 6·3.5 + 4·6 + 0.5 = 46.5 tall.
        for (int i = 9; i >= 0; i--) {
            ShopItem shopItem;

            float shopItemCurrentHeight;
            boolean wide;
            wide = i < 4;
            if (wide) {
                shopItemCurrentHeight = shopItemHeight;
            } else {
                shopItemCurrentHeight = shopItemHeight / 2;

            }
            shopItem = new ShopItem((Const.VIEWPORT_WIDTH - shopItemWidth) / 2,
                    scrollField.getHeight(),
                    shopItemWidth, shopItemCurrentHeight,
                    i, true);
            scrollField.addActor(shopItem);
            scrollField.sizeBy(0, shopItemCurrentHeight + betweenShopItems);
        }
        // Leaves half a gap above the top item.
        scrollField.sizeBy(0, betweenShopItems / 2);


        scrollPane = new ScrollPane(scrollField);
        scrollPane.setSize(Const.VIEWPORT_WIDTH, scrollPaneHeight);
        scrollPane.setPosition(0, 0);
        // Touches moving less than 1% of the viewport height count as taps rather than flicks, so
        // shop items can still be clicked inside the scrolling area.
        scrollPane.setFlickScrollTapSquareSize(Const.VIEWPORT_HEIGHT * 0.01f);
        addActor(scrollPane);


        float buttonCloseSize = MyCubeBlastGame.BUTTON_WIDTH / 6;
        // Mirrors the coin badge's horizontal inset on the right side and centres the button
        // vertically on the badge.
        ButtonItem closeButton = createButton("buttonClose",
                Const.VIEWPORT_WIDTH - coinsPositionX - buttonCloseSize,
                coinsPositionY + heightRelativeCoins / 2 - buttonCloseSize / 2,
                buttonCloseSize, buttonCloseSize);
        closeButton.getButton().addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                Audio.getInstance().playClickSound();
                closeDialog();
                gameGui.setPreviousAsCurrent();
            }
        });
    }

    @Override
    public void act(float delta) {
        super.act(delta);
    }

    @Override
    public void closeDialog() {
        // Removal is queued as an action instead of done while this loop walks the child list.
        for(Actor actor: this.getChildren()){
            actor.addAction(Actions.removeActor());
        }
        super.closeDialog();
    }
}

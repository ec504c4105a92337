package friends.blast.match.cubes.resources;

/**
 * One store product as the shop reads it: its SKU, the store's formatted price and currency, and
 * the texts the store gives for it.
 */
public class SkuDetailsData {
    private String sku;
    private String productId;
    private String price;
    private String priceCurrencyCode;
    private String priceText;
    private String title;
    private String description;

    public String getSku() {
        return sku;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPriceCurrencyCode() {
        return priceCurrencyCode;
    }

    public void setPriceCurrencyCode(String priceCurrencyCode) {
        this.priceCurrencyCode = priceCurrencyCode;
    }

    public void setPriceText(String priceText) {
        this.priceText = priceText;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}

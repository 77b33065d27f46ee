/*
 * Builds goods thumbnail addresses by appending the goods id and size as query parameters to a
 * base address.
 */
package app.storage;

/**
 * Addresses of goods thumbnails: the server scales the goods image to the asked size.
 * base is SPMobileConstants.GOODS_IMAGE_URL.
 */
public class ImageUrlBuilder {

    /** the thumbnail of goodsId at width x height pixels */
    public static String buildImageUrl(String base, int width, int height, String goodsId) {
        // Each parameter starts with "&", so base must already hold a query; base "B", 200, 300,
        // "15" gives "B&goods_id=15&width=200&height=300".
        return base + "&goods_id=" + goodsId + "&width=" + width + "&height=" + height;
    }

    /** the 400 x 400 thumbnail of goodsId */
    public static String buildImageUrl(String base, String goodsId) {
        return buildImageUrl(base, 400, 400, goodsId);
    }
}

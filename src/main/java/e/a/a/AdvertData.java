/*
 * Holds one advert's fields as parsed from the banner service reply.
 */
package e.a.a;

public class AdvertData {
    public String id;
    public String imageUrl;
    public String link;
    public String available;
}

/*
 * Carries one help entry; its text getters turn null into an empty string.
 */
package sjw.core.monkeysphone.model;

/**
 * One entry of a help category: a title and its text, or an image.
 */
public class ContentItem {
    private String title;
    private String content;
    private String imageUrl;

    public String getTitle() {
        return title == null ? "" : title;
    }

    public String getContent() {
        return content == null ? "" : content;
    }

    public String getImageUrl() {
        // May return null, unlike the text getters.
        return imageUrl;
    }
}

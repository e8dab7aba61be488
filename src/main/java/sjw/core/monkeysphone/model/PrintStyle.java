/*
 * Holds four print settings as enums, defaulting to the gothic face, small text, pen guides and
 * guides everywhere. PdfPageBase uses a default instance when it is given no style.
 */
package sjw.core.monkeysphone.model;

/**
 * The member's print style for auto-filled forms (the item of the form VIEW reply): the typeface
 * and size of the filled-in text, and the guide marks.
 */
public class PrintStyle {
    /**
     * In PdfPageBase, FREE selects the NanumSquareR face and GOTHIC the NanumGothic one.
     */
    public enum FontType {
        GOTHIC, FREE
    }

    /**
     * BIG makes PdfPageBase print one point larger than the size it is asked for.
     */
    public enum TextSize {
        SMALL, BIG
    }

    public enum GuideType {
        PEN, NONE
    }

    public enum GuideScope {
        ALL, NONE
    }

    /**
     * The fields are named cardClass and dataSize but exposed as the font type and text size. Each
     * getter and setter reads or writes only its own field.
     */
    private FontType cardClass = FontType.GOTHIC;
    private TextSize dataSize = TextSize.SMALL;
    private GuideType guideType = GuideType.PEN;
    private GuideScope guideScope = GuideScope.ALL;

    public PrintStyle() {
    }

    public FontType getFontType() {
        return cardClass;
    }

    public void setFontType(FontType cardClass) {
        this.cardClass = cardClass;
    }

    public TextSize getTextSize() {
        return dataSize;
    }

    public void setTextSize(TextSize dataSize) {
        this.dataSize = dataSize;
    }

    public GuideType getGuideType() {
        return guideType;
    }

    public void setGuideType(GuideType guideType) {
        this.guideType = guideType;
    }

    public GuideScope getGuideScope() {
        return guideScope;
    }

    public void setGuideScope(GuideScope guideScope) {
        this.guideScope = guideScope;
    }
}

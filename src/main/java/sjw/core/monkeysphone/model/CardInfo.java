package sjw.core.monkeysphone.model;

/**
 * The member's print style for auto-filled forms (the item of the form VIEW reply): the typeface
 * and size of the filled-in text, and the guide marks.
 */
public class CardInfo {
    public enum CardClass {
        GOTHIC, FREE
    }

    public enum DataSize {
        SMALL, BIG
    }

    public enum GuideType {
        PEN, NONE
    }

    public enum GuideScope {
        ALL, NONE
    }

    private CardClass cardClass = CardClass.GOTHIC;
    private DataSize dataSize = DataSize.SMALL;
    private GuideType guideType = GuideType.PEN;
    private GuideScope guideScope = GuideScope.ALL;

    public CardInfo() {
    }

    public CardClass getCardClass() {
        return cardClass;
    }

    public void setCardClass(CardClass cardClass) {
        this.cardClass = cardClass;
    }

    public DataSize getDataSize() {
        return dataSize;
    }

    public void setDataSize(DataSize dataSize) {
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

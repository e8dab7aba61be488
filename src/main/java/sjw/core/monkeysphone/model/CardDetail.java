/*
 * Holds one card offer: its kind, name, code, number, dates and notes, two string lists, and its
 * image, phone, money, monthly and benefit texts. The kind and the base fields have setters, while
 * those display texts have only getters. getCardId and getTitle are aliases for code and name, and
 * both lists are shared with callers in each direction.
 */
package sjw.core.monkeysphone.model;

import java.util.ArrayList;

public class CardDetail extends ItemBase {
    /**
     * All these fields start null, and their getters do no null mapping.
     */
    private CardType cardType;
    private String name;
    private String code;
    private String number;
    private String kind;
    private String note;
    private String start;
    private String end;

    public CardType getCardType() {
        return cardType;
    }

    /**
     * Both lists start empty, so the getters return a list until a setter is given null.
     */
    ArrayList<String> items = new ArrayList<>();
    ArrayList<String> options = new ArrayList<>();

    /**
     * The labels are display text for each card kind.
     */
    public enum CardType {
        /**
         * The Korean labels are the texts shown for each kind. Read them through getLabel, since
         * name() gives the constant's identifier instead.
         */
        SAVECARD("세이브"), LIGHTCARD("라이트할부"), AFTERCARD("후할인"), AFTERCARD_MOB("후할인(유선)");
        String label;

        CardType(String label) {
            this.label = label;
        }

        public String getLabel() {
            return label;
        }
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Stores the given list itself. Later changes made by the caller show up here.
     */
    public void setItems(ArrayList<String> items) {
        this.items = items;
    }

    public void setCardType(CardType cardType) {
        this.cardType = cardType;
    }

    public String getCode() {
        return code;
    }

    /**
     * Stores the given list itself, the same as setItems.
     */
    public void setOptions(ArrayList<String> options) {
        this.options = options;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getKind() {
        return kind;
    }

    public void setKind(String kind) {
        this.kind = kind;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getStart() {
        return start;
    }

    public void setStart(String start) {
        this.start = start;
    }

    public String getEnd() {
        return end;
    }

    public void setEnd(String end) {
        this.end = end;
    }

    /**
     * Returns the stored list, so callers can change this object's contents through it.
     */
    public ArrayList<String> getItems() {
        return items;
    }

    /**
     * Like getItems, returns the live options list, or null after setOptions(null).
     */
    public ArrayList<String> getOptions() {
        return options;
    }

    /**
     * The card's texts as the CARD_VIEW reply gives them; the code is the card's id.
     */
    private String imageUrl;
    /**
     * No setter touches these fields; their getters return them unchanged, null included.
     */
    private String tel;
    private String money;
    private String monthly;
    private String benefit;
    private String plusBenefit;

    /**
     * The card id is the code and the title is the name, so setCode and setName change what these
     * two return.
     */
    public String getCardId() {
        return getCode();
    }

    public String getTitle() {
        return name;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getTel() {
        return tel;
    }

    public String getMoney() {
        return money;
    }

    public String getMonthly() {
        return monthly;
    }

    public String getBenefit() {
        return benefit;
    }

    public String getPlusBenefit() {
        return plusBenefit;
    }
}

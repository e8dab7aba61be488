/*
 * Converts a CableItem into a storable record and back, copying index, code, name, type, price,
 * fee and typeCode one field at a time. fee and typeCode are read and written directly on
 * CableItem, not through accessors.
 */
package sjw.core.monkeysphone.model;

import sjw.core.monkeysphone.util.TextUtil;

/**
 * One wired product as a saved consultation stores it; an empty record is an empty slot.
 */
public class SavedCableItem {
    private String idx = "";
    private String code = "";
    private String name = "";
    private CableType type;
    private int price;
    private int fee;
    /** A bundle's kind, such as PRICESUM, which the screen restores its state by. */
    private String typeCode = "";

    public SavedCableItem() {
    }

    /**
     * The record of an item; null gives an empty record.
     */
    public SavedCableItem(CableItem item) {
        // Leaves every string blank and type null, so toItem() later returns null for this record.
        if (item == null) return;
        idx = item.getIdx();
        code = item.getCode();
        name = item.getName();
        type = item.getType();
        price = item.getPrice();
        fee = item.fee;
        typeCode = item.typeCode;
    }

    /**
     * The item again; null for an empty record.
     */
    public CableItem toItem() {
        // A record counts as empty only when both code and name are blank. Either one being set is
        // enough to rebuild an item, with the other fields as stored.
        if (TextUtil.isEmpty(code) && TextUtil.isEmpty(name)) return null;
        CableItem item = new CableItem();
        item.setIdx(idx);
        item.setCode(code);
        item.setName(name);
        item.setType(type);
        item.setPrice(price);
        item.fee = fee;
        item.typeCode = typeCode;
        return item;
    }
}

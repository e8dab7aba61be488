/*
 * Sorts a bundle into one of five kinds, either by a type code that equals a constant's name after
 * TYPE_ or by keywords in the bundle's name. from tries the code first and falls back to the name.
 * fromName never returns TYPE_LGFAMILY; only the code LGFAMILY reaches it.
 */
package sjw.core.monkeysphone.model;

import sjw.core.monkeysphone.util.TextUtil;

/**
 * The kind of a bundle product: normal, none, price-sum (요금합산 / 총액), LG easy family or LG family.
 */
public enum PriceMode {
    TYPE_NORMAL, TYPE_NONE, TYPE_PRICESUM, TYPE_LGEASY, TYPE_LGFAMILY;

    /**
     * The kind of a bundle by its name; a blank name is TYPE_NONE, an unknown one TYPE_NORMAL. The
     * LG family bundle (BundlePlan.PLAN_NAME) is a price-sum bundle.
     */
    public static PriceMode fromName(String name) {
        if (TextUtil.isEmpty(name)) return TYPE_NONE;
        // Checked before the price-sum keywords, so a name holding both 쉬운 and 합산 is TYPE_LGEASY.
        if (name.contains("쉬운")) return TYPE_LGEASY;
        if (name.equals(BundlePlan.PLAN_NAME) || name.contains("합산") || name.contains("총액")) return TYPE_PRICESUM;
        return TYPE_NORMAL;
    }

    public static PriceMode parse(String name) {
        return fromName(name);
    }

    /**
     * The kind of a bundle by its type code or, when that names no kind, by its name.
     */
    public static PriceMode from(String codeOrName) {
        PriceMode mode = fromCode(codeOrName);
        // fromCode answers TYPE_NORMAL only when no constant matched, so only then is the name
        // tried. A blank input stops at TYPE_NONE. Example: "PRICESUM" matches TYPE_PRICESUM by
        // code, while "요금합산" matches no code and becomes TYPE_PRICESUM by the name test.
        return mode == TYPE_NORMAL ? fromName(codeOrName) : mode;
    }

    /**
     * The kind of a bundle by its type code, the constant's name without "TYPE_" ("PRICESUM").
     */
    public static PriceMode fromCode(String typeCode) {
        if (TextUtil.isEmpty(typeCode)) return TYPE_NONE;
        for (PriceMode mode : values()) {
            if (mode.name().equals("TYPE_" + typeCode)) return mode;
        }
        return TYPE_NORMAL;
    }
}

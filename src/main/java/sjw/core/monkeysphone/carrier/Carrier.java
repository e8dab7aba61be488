/*
 * Lists the carriers the app knows, each with its server code, the label shown to users and a logo
 * drawable. getName and getDisplayName both return the label. The static predicates sort the
 * carriers: the network owners SKT, KT and LG are adult-only, offer the choice rate and are
 * switchable. The five MVNOs (Hello to Telink) have a sub-carrier. SKB belongs to neither group,
 * so every predicate is false for it.
 */
package sjw.core.monkeysphone.carrier;

import sjw.core.monkeysphone.R;

public enum Carrier {
    SKT("SKT", "SKT", R.drawable.logo_skt),
    SKB("SKB", "SK브로드밴드", R.drawable.logo_skb),
    KT("KT", "KT", R.drawable.logo_kt),
    LG("LG", "LG U+", R.drawable.logo_lg),
    Hello("HELLO", "헬로모바일", R.drawable.logo_hello),
    UMobi("UMOBI", "U+유모바일", R.drawable.logo_umobi),
    MMobile("MMOBILE", "M모바일", R.drawable.logo_mmobile),
    SOne("SONE", "SK세븐모바일", R.drawable.logo_sone),
    Telink("TELINK", "SK텔링크", R.drawable.logo_telink);

    private final String code;
    private final String label;
    private final int logoRes;

    Carrier(String code, String label, int logoRes) {
        this.code = code;
        this.label = label;
        this.logoRes = logoRes;
    }

    /**
     * The server's carrier code.
     */
    public String getCode() {
        return code;
    }

    public String getLabel() {
        return label;
    }

    public String getName() {
        return getLabel();
    }

    public String getDisplayName() {
        return getLabel();
    }

    public int getLogoRes() {
        return logoRes;
    }

    /**
     * The plan list of this carrier on the server at baseUrl.
     */
    public String getBaseUrl(String baseUrl) {
        // Plain concatenation, so baseUrl must end with a slash; for example "x/" with SKT gives
        // "x/yogum/list?etong=SKT".
        return baseUrl + "yogum/list?etong=" + code;
    }

    private static boolean isNetworkOwner(Carrier carrier) {
        return carrier == SKT || carrier == KT || carrier == LG;
    }

    /**
     * MVNOs run on another carrier's network, which is sent as the sub-carrier.
     */
    public static boolean hasSubCarrier(Carrier carrier) {
        // False for SKT, KT, LG and SKB.
        return carrier == Hello || carrier == UMobi || carrier == MMobile || carrier == SOne || carrier == Telink;
    }

    public static boolean isAdultOnly(Carrier carrier) {
        return isNetworkOwner(carrier);
    }

    public static boolean supportsChoiceRate(Carrier carrier) {
        return isNetworkOwner(carrier);
    }

    public static boolean isSwitchable(Carrier carrier) {
        return supportsChoiceRate(carrier);
    }

    public static boolean usesGigabytes(Carrier carrier) {
        // False for every carrier.
        return false;
    }
}

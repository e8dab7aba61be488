/*
 * Lists the plan courses, each with the Korean label getLabel returns, and maps a carrier to the
 * courses it offers. NONE belongs to no carrier's list.
 */
package sjw.core.monkeysphone.model;

import java.util.ArrayList;
import java.util.Arrays;

import sjw.core.monkeysphone.carrier.Carrier;

/**
 * The course (코스) of a plan that a carrier's forms print.
 */
public enum PlanCourse {
    NONE("선택 안함"), SKT_PREMIUM("프리미엄"), KT_SIMPLE("심플"), KT_BASIC("베이직"), LG_SIX("6개월"), LG_BASIC("베이직"),
    UMOBI_SIX("6개월"), UMOBI_BASIC("베이직");

    private final String label;

    PlanCourse(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }

    /**
     * The courses of the carrier, as a new list the caller may change.
     */
    public static ArrayList<PlanCourse> forCarrier(Carrier carrier) {
        // Each call builds a fresh ArrayList, so one caller's removals never reach another
        // caller's list. An unknown or null carrier gets an empty list. UMobi lists its basic
        // course before its six-month one, in the opposite order to LG.
        if (carrier == Carrier.SKT) return new ArrayList<>(Arrays.asList(SKT_PREMIUM));
        if (carrier == Carrier.KT) return new ArrayList<>(Arrays.asList(KT_SIMPLE, KT_BASIC));
        if (carrier == Carrier.LG) return new ArrayList<>(Arrays.asList(LG_SIX, LG_BASIC));
        if (carrier == Carrier.UMobi) return new ArrayList<>(Arrays.asList(UMOBI_BASIC, UMOBI_SIX));
        return new ArrayList<>();
    }
}

/*
 * Appends a path chosen by mode to the caller's URL and picks the item class by mode.
 */
package sjw.core.monkeysphone.api;

import android.content.Context;

import sjw.core.monkeysphone.model.LinePlan;
import sjw.core.monkeysphone.model.DiscountCard;
import sjw.core.monkeysphone.model.MobilePlan;

/**
 * Mobile plan look-ups posted to a URL the caller builds: a plan list (YOGUM_LIST, MobilePlan
 * items), a carrier's plan groups (GROUP_LIST, names) and one plan's consultation data
 * (YOGUM_SANGDAM, under the given base URL, a LinePlan); and a carrier's billing-discount
 * cards (CARD_LIST, under the given base URL, DiscountCard items).
 */
public abstract class ListApiRequest extends ApiRequest {
    public enum Mode {
        YOGUM_LIST, GROUP_LIST, YOGUM_SANGDAM, CARD_LIST
    }

    private final Mode mode;

    public ListApiRequest(Context context, String url, Mode mode) {
        super(context, url);
        this.mode = mode;
    }

    @Override
    protected String getUrl() {
        // ApiRequest returns the given URL, so this yields that URL plus the path. For example,
        // YOGUM_SANGDAM posts to base + "yogum/view", while YOGUM_LIST and GROUP_LIST add nothing
        // and post to the URL as given.
        return super.getUrl() + getPath();
    }

    @Override
    protected String getPath() {
        return mode == Mode.YOGUM_SANGDAM ? "yogum/view" : mode == Mode.CARD_LIST ? "card/list" : "";
    }

    @Override
    protected Class<?> getItemClass() {
        // GROUP_LIST falls through to String, so plan group names arrive as text.
        return mode == Mode.YOGUM_LIST ? MobilePlan.class : mode == Mode.YOGUM_SANGDAM ? LinePlan.class
                : mode == Mode.CARD_LIST ? DiscountCard.class : String.class;
    }
}

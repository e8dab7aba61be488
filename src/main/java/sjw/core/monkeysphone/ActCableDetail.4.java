package sjw.core.monkeysphone;

import android.app.Activity;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

import sjw.core.monkeysphone.carrier.Carrier;
import sjw.core.monkeysphone.common.CableDetailCallback;
import sjw.core.monkeysphone.common.PrefUtil;
import sjw.core.monkeysphone.model.CableData;
import sjw.core.monkeysphone.model.CableItem;
import sjw.core.monkeysphone.model.CableType;
import sjw.core.monkeysphone.model.DiscountItem;
import sjw.core.monkeysphone.model.PlanItem3;
import sjw.core.monkeysphone.model.PlanOption;

/**
 * Shows a cable plan's detail with customer, seller and signature fields, and holds per-line fees,
 * charges and discount lists for each service.
 */
public class ActCableDetail extends BaseActivity implements CableDetailCallback {
    /**
     * Static, so one value is shared by all instances. restoreState reads preferences through it.
     */
    static Activity activity;
    EditText edtCustomerName;
    EditText edtCustomerNum;
    TextView txtSeller;
    ImageView ivSignImage;
    HeaderBar headerbar;
    Carrier telecom;
    /**
     * Fees and charges are parallel arrays per service and position, and every discount reduces
     * both by the same amount. Each array's length caps the positions that service can hold.
     */
    int[] netFees = new int[3];
    int[] wifiFees = new int[3];
    int[] tvFees = new int[5];
    int[] settopFees = new int[5];
    int[] tellFees = new int[3];
    int[] iotPackageFees = new int[1];
    int[] iotServiceFees = new int[1];
    int[] iotPromotionFees = new int[1];
    int[] netCharges = new int[3];
    int[] wifiCharges = new int[3];
    int[] tvCharges = new int[5];
    int[] settopCharges = new int[5];
    int[] tellCharges = new int[3];
    int[] iotPackageCharges = new int[1];
    int[] iotServiceCharges = new int[1];
    int[] iotPromotionCharges = new int[1];
    /**
     * These numbers are initial capacities only; every list starts empty.
     */
    ArrayList<ArrayList<DiscountItem>> netDiscounts = new ArrayList<>(3);
    ArrayList<ArrayList<DiscountItem>> wifiDiscounts = new ArrayList<>(3);
    ArrayList<ArrayList<DiscountItem>> tvDiscounts = new ArrayList<>(5);
    ArrayList<ArrayList<DiscountItem>> settopDiscounts = new ArrayList<>(5);
    ArrayList<ArrayList<DiscountItem>> tellDiscounts = new ArrayList<>(3);
    ArrayList<ArrayList<DiscountItem>> iotPackageDiscounts = new ArrayList<>(3);
    ArrayList<ArrayList<DiscountItem>> iotFeeDiscounts = new ArrayList<>(3);

    // Applies the carrier's bundle discounts to each line's fees and records a discount entry per line.
    private void applyPlanDiscounts(int extraLineCount, CableData plan, boolean setMobileDiscount) {
        // Any item array may hold null slots; each loop treats a null as price 0 with no discount.
        // An item array must be no longer than the fee and charge arrays it indexes, or the loop
        // throws ArrayIndexOutOfBoundsException.
        CableItem[] netItems = plan.getNetItems();
        CableItem[] wifiItems = plan.getWifiItems();
        CableItem[] tellItems = plan.getTellItems();
        // Net, wifi and tell items are read before prepare(), while TV, settop items and plan
        // names are read after it. Keep this order when moving these calls.
        plan.prepare();
        CableItem[] tvItems = plan.getTvItems();
        CableItem[] settopItems = plan.getSettopItems();
        String[] planNames = plan.getPlanNames();

        // An extra line counts whether it is on the plan itself or only passed in by the caller
        // through extraLineCount.
        boolean isExtra = (plan.hasExtraLine() || extraLineCount > 0);

        if (telecom == Carrier.SKT || telecom == Carrier.SKB) {
            if (plan.hasNet()) {
                for (int i = 0; i < netItems.length; i++) {
                    String caption = "";
                    CableItem item = netItems[i];
                    int price;
                    if (item == null) {
                        price = 0;
                    } else {
                        price = item.getPrice();
                        // Only the first net line gets a bundle discount here. Later lines keep
                        // their list price and record zero.
                        if (i == 0) {
                            if (plan.hasTv()) {
                                if (plan.hasAnyTvName(new String[]{"\ud504\ub77c\uc784", "\uce90\uce58\uc628"})) {
                                    // With an extra line, the TV-name discount applies only to
                                    // items whose name carries the giga marker. Other names keep
                                    // the list price and get no generic fallback.
                                    if (isExtra) {
                                        if (item.getNameText(true).contains("GIGA") || item.getNameText(true).contains("\uae30\uac00")) {
                                            price = item.getPriceFor(PlanOption.OPTION_CORE_ONLY);
                                            caption = PlanOption.OPTION_CORE_ONLY.getLabel();
                                        }
                                    } else {
                                        if (plan.hasAnyTvName(new String[]{"\uce90\uce58\uc628"})) {
                                            price = item.getPriceFor(PlanOption.OPTION_TV_CATCH);
                                            caption = PlanOption.OPTION_TV_CATCH.getLabel();
                                        } else if (plan.hasAnyTvName(new String[]{"\ud504\ub77c\uc784"})) {
                                            price = item.getPriceFor(PlanOption.OPTION_TV_PRIME);
                                            caption = PlanOption.OPTION_TV_PRIME.getLabel();
                                        }

                                        // A price still equal to the list price means the specific
                                        // option left it unchanged, so the generic TV option is
                                        // tried instead. The specific option wins whenever it
                                        // gives any reduction.
                                        if (price == item.getPrice()) {
                                            price = item.getPriceFor(PlanOption.OPTION_TV);
                                            caption = PlanOption.OPTION_TV.getLabel();
                                        }
                                    }
                                } else if (!isExtra) {
                                    if (plan.hasAnyTvName(new String[]{"\uc120\ud0dd"})) {
                                        price = item.getPriceFor(PlanOption.OPTION_TV_CHOICE);
                                        caption = PlanOption.OPTION_TV_CHOICE.getLabel();
                                    } else if (plan.hasAnyTvName(new String[]{"\ubca0\uc774\uc9c1"})) {
                                        price = item.getPriceFor(PlanOption.OPTION_TV_BASIC);
                                        caption = PlanOption.OPTION_TV_BASIC.getLabel();
                                    } else if (plan.hasAnyTvName(new String[]{"\uc2a4\ub9c8\ud2b8"})) {
                                        if (!plan.hasAnyTvName(new String[]{"PLUS"}) && !plan.hasAnyTvName(new String[]{"\ud50c\ub7ec\uc2a4"})) {
                                            price = item.getPriceFor(PlanOption.OPTION_TV_SMART);
                                            caption = PlanOption.OPTION_TV_SMART.getLabel();
                                        } else {
                                            price = item.getPriceFor(PlanOption.OPTION_TV_SMARTPLUS);
                                            caption = PlanOption.OPTION_TV_SMARTPLUS.getLabel();
                                        }
                                    }

                                    if (price == item.getPrice()) {
                                        price = item.getPriceFor(PlanOption.OPTION_TV);
                                        caption = PlanOption.OPTION_TV.getLabel();
                                    }
                                }
                            } else if (plan.hasTell() && !isExtra) {
                                if (plan.hasType(CableType.TELL)) {
                                    price = item.getPriceFor(PlanOption.OPTION_TELL);
                                    caption = PlanOption.OPTION_TELL.getLabel();
                                } else {
                                    price = item.getPriceFor(PlanOption.OPTION_NETTELL);
                                    caption = PlanOption.OPTION_NETTELL.getLabel();
                                }
                            }
                        }
                    }

                    int itemPrice;
                    if (item != null)
                        itemPrice = item.getPrice();
                    else
                        itemPrice = 0;

                    // The discount is the list price minus the chosen target price. An item with a
                    // list price of 0 never gets a discount, whatever its option price. Example:
                    // list 22000 and option price 16500 give a discount of 5500, taken off both
                    // the charge and the fee at that position. Every loop below uses this rule.
                    int discountAmount;
                    if (itemPrice == 0) {
                        discountAmount = 0;
                    } else {
                        discountAmount = itemPrice - price;
                    }

                    netCharges[i] = netCharges[i] - discountAmount;
                    netFees[i] = netFees[i] - discountAmount;
                    // This is called for every position, even with a zero amount and an empty
                    // caption. That includes empty slots and lines that matched no option.
                    addDiscountEntry(netDiscounts, CableType.NET, i, caption, discountAmount);
                }
            }

            if (plan.hasWifi()) {
                for (int i = 0; i < wifiItems.length; i++) {
                    String caption = "";
                    CableItem item = wifiItems[i];
                    int price;
                    if (item == null) {
                        price = 0;
                    } else {
                        price = item.getPrice();
                        // Only the first wifi line is discounted, and only when internet is also
                        // on the plan.
                        if (i == 0 && plan.hasNet()) {
                            if (plan.hasTv()) {
                                String tvName;
                                // Only the first TV item's name decides the option. An empty first
                                // slot gives an empty name, so no option matches and the wifi line
                                // keeps its list price.
                                if (plan.getTvItem(0) != null) {
                                    tvName = plan.getTvItem(0).getNameText(true);
                                } else {
                                    tvName = "";
                                }

                                // Markers are checked in this order and the first match wins, so a
                                // name carrying more than one marker gets the earlier option. A TV
                                // name matching none of them gets no discount; the plain internet
                                // option is used only when there is no TV at all.
                                if (tvName.contains("\uc120\ud0dd")) {
                                    price = item.getPriceFor(PlanOption.OPTION_NET_TV_CHOICE);
                                    caption = PlanOption.OPTION_NET_TV_CHOICE.getLabel();
                                } else if (tvName.contains("\ubca0\uc774\uc9c1")) {
                                    price = item.getPriceFor(PlanOption.OPTION_NET_TV_BASIC);
                                    caption = PlanOption.OPTION_NET_TV_BASIC.getLabel();
                                } else if (tvName.contains("\uc2a4\ub9c8\ud2b8")) {
                                    if (!tvName.contains("PLUS") && !tvName.contains("\ud50c\ub7ec\uc2a4")) {
                                        price = item.getPriceFor(PlanOption.OPTION_NET_TV_SMART);
                                        caption = PlanOption.OPTION_NET_TV_SMART.getLabel();
                                    } else {
                                        price = item.getPriceFor(PlanOption.OPTION_NET_TV_SMARTPLUS);
                                        caption = PlanOption.OPTION_NET_TV_SMARTPLUS.getLabel();
                                    }
                                } else if (tvName.contains("\uce90\uce58\uc628")) {
                                    price = item.getPriceFor(PlanOption.OPTION_NET_TV_CATCH);
                                    caption = PlanOption.OPTION_NET_TV_CATCH.getLabel();
                                } else if (tvName.contains("\ud504\ub77c\uc784")) {
                                    price = item.getPriceFor(PlanOption.OPTION_NET_TV_PRIME);
                                    caption = PlanOption.OPTION_NET_TV_PRIME.getLabel();
                                }
                            } else {
                                price = item.getPriceFor(PlanOption.OPTION_NET);
                                caption = PlanOption.OPTION_NET.getLabel();
                            }
                        }
                    }

                    int itemPrice;
                    if (item != null)
                        itemPrice = item.getPrice();
                    else
                        itemPrice = 0;

                    int discountAmount;
                    if (itemPrice == 0) {
                        discountAmount = 0;
                    } else {
                        discountAmount = itemPrice - price;
                    }

                    wifiCharges[i] = wifiCharges[i] - discountAmount;
                    wifiFees[i] = wifiFees[i] - discountAmount;
                    addDiscountEntry(wifiDiscounts, CableType.WIFI, i, caption, discountAmount);
                }
            }

            if (plan.hasTv()) {
                for (int i = 0; i < tvItems.length; i++) {
                    String caption = "";
                    CableItem item = tvItems[i];
                    int price;
                    if (item == null) {
                        price = 0;
                    } else if (i == 0) {
                        price = item.getPrice();
                        if (plan.hasNet()) {
                            // The giga option is tried first, and the generic internet option only
                            // when giga left the price unchanged.
                            if (plan.hasAnyName(new String[]{"GIGA", "\uae30\uac00"})) {
                                price = item.getPriceFor(PlanOption.OPTION_NET_GIGA);
                                caption = PlanOption.OPTION_NET_GIGA.getLabel();
                            }
                            if (price == item.getPrice()) {
                                price = item.getPriceFor(PlanOption.OPTION_NET);
                                caption = PlanOption.OPTION_NET.getLabel();
                            }
                        }
                    } else {
                        // TV items after the first always take the multi-price option, with or
                        // without internet.
                        price = item.getPriceFor(PlanOption.OPTION_MULTI_PRICE);
                        caption = PlanOption.OPTION_MULTI_PRICE.getLabel();
                    }

                    int itemPrice;
                    if (item != null)
                        itemPrice = item.getPrice();
                    else
                        itemPrice = 0;

                    int discountAmount;
                    if (itemPrice == 0) {
                        discountAmount = 0;
                    } else {
                        discountAmount = itemPrice - price;
                    }

                    tvCharges[i] = tvCharges[i] - discountAmount;
                    tvFees[i] = tvFees[i] - discountAmount;
                    addDiscountEntry(tvDiscounts, CableType.TV, i, caption, discountAmount);
                }
            }

            if (plan.hasSettop()) {
                for (int i = 0; i < settopItems.length; i++) {
                    String caption = "";
                    CableItem item = settopItems[i];
                    int price;
                    if (item == null) {
                        price = 0;
                    } else if (i == 0) {
                        price = item.getPrice();
                        // The core-only settop discount needs internet, TV, a giga name and a TV
                        // name with either listed marker, all together.
                        if (plan.hasNet() && plan.hasTv() && plan.hasAnyName(new String[]{"GIGA", "\uae30\uac00"})
                                && plan.hasAnyTvName(new String[]{"\ud504\ub77c\uc784", "\uce90\uce58\uc628"})) {
                            price = item.getPriceFor(PlanOption.OPTION_CORE_ONLY);
                            caption = PlanOption.OPTION_CORE_ONLY.getLabel();
                        }
                        // This flat 2000 reduction applies only to one of the two carriers in this
                        // branch. It also requires that no core-only discount took effect and that
                        // the description mentions UHD. Example: list 5500 becomes 3500, recorded
                        // as a 2000 discount.
                        if (telecom == Carrier.SKT && price == item.getPrice() && item.getDescription().contains("UHD")) {
                            caption = "UHD\uc14b\ud1b1\ud560\uc778";
                            price = item.getPrice() - 2000;
                        }
                    } else {
                        price = item.getPriceFor(PlanOption.OPTION_MULTI_PRICE);
                        caption = PlanOption.OPTION_MULTI_PRICE.getLabel();
                    }

                    int itemPrice;
                    if (item != null)
                        itemPrice = item.getPrice();
                    else
                        itemPrice = 0;

                    int discountAmount;
                    if (itemPrice == 0) {
                        discountAmount = 0;
                    } else {
                        discountAmount = itemPrice - price;
                    }

                    settopCharges[i] = settopCharges[i] - discountAmount;
                    settopFees[i] = settopFees[i] - discountAmount;
                    addDiscountEntry(settopDiscounts, CableType.SETTOP, i, caption, discountAmount);
                }
            }

            if (plan.hasTell()) {
                for (int i = 0; i < tellItems.length; i++) {
                    String caption = "";
                    CableItem item = tellItems[i];
                    int price;
                    if (item != null) {
                        if (i == 0) {
                            price = item.getPrice();
                            // Names with the first marker, or for the second carrier here the
                            // second marker, take the net or net+TV option. All other names can
                            // only get the giga option, and only when every listed condition
                            // holds.
                            if (!item.getNameText(true).contains("\ubb34\uc81c\ud55c")
                                    && (telecom != Carrier.SKB || !item.getNameText(true).contains("\ud504\ub9ac"))) {
                                if (item.getNameText(true).contains("\uae30\ubcf8")
                                        && item.getType().equals(CableType.NET_TELL) && !plan.hasExtraLine() && plan.hasNet()
                                        && (plan.hasAnyName(new String[]{"BAND"}) || plan.hasAnyName(new String[]{"\ubc34\ub4dc"}))
                                        && (plan.hasAnyName(new String[]{"GIGA"}) || plan.hasAnyName(new String[]{"\uae30\uac00"}))
                                        && !plan.hasAnyName(new String[]{"LIGHT"}) && !plan.hasAnyName(new String[]{"\ub77c\uc774\ud2b8"})) {
                                    price = item.getPriceFor(PlanOption.OPTION_NET_GIGA);
                                    caption = PlanOption.OPTION_NET_GIGA.getLabel();
                                }
                            } else if (plan.hasNet()) {
                                if (plan.hasTv()) {
                                    price = item.getPriceFor(PlanOption.OPTION_NET_TV);
                                    caption = PlanOption.OPTION_NET_TV.getLabel();
                                } else {
                                    price = item.getPriceFor(PlanOption.OPTION_NET);
                                    caption = PlanOption.OPTION_NET.getLabel();
                                }
                            }
                        } else {
                            // Second and later phone lines keep their list price and record zero.
                            price = item.getPrice();
                        }
                    } else {
                        price = 0;
                    }

                    int itemPrice;
                    if (item != null)
                        itemPrice = item.getPrice();
                    else
                        itemPrice = 0;

                    int discountAmount;
                    if (itemPrice == 0) {
                        discountAmount = 0;
                    } else {
                        discountAmount = itemPrice - price;
                    }

                    tellCharges[i] = tellCharges[i] - discountAmount;
                    tellFees[i] = tellFees[i] - discountAmount;
                    addDiscountEntry(tellDiscounts, CableType.TELL, i, caption, discountAmount);
                }
            }
        } else if (telecom == Carrier.KT) {
            if (plan.hasNet()) {
                for (int i = 0; i < netItems.length; i++) {
                    String caption = "";
                    CableItem item = netItems[i];
                    int price;
                    if (item != null) {
                        price = item.getPrice();
                        if (i == 0) {
                            // OPTION_TV is tried first. Mobile options apply only when it left the
                            // price unchanged and a line is extra. Phone options apply only when
                            // both left it unchanged and there is no extra line.
                            if (plan.hasTv()) {
                                price = item.getPriceFor(PlanOption.OPTION_TV);
                                caption = PlanOption.OPTION_TV.getLabel();
                            }

                            if (price == item.getPrice() && isExtra) {
                                if (plan.hasTv()) {
                                    price = item.getPriceFor(PlanOption.OPTION_TV_MOBILE);
                                    caption = PlanOption.OPTION_TV_MOBILE.getLabel();
                                } else {
                                    price = item.getPriceFor(PlanOption.OPTION_MOBILE);
                                    caption = PlanOption.OPTION_MOBILE.getLabel();
                                }
                            }

                            if (plan.hasTell() && price == item.getPrice() && !isExtra) {
                                if (plan.hasType(CableType.TELL)) {
                                    price = item.getPriceFor(PlanOption.OPTION_TELL);
                                    caption = PlanOption.OPTION_TELL.getLabel();
                                } else {
                                    price = item.getPriceFor(PlanOption.OPTION_NETTELL);
                                    caption = PlanOption.OPTION_NETTELL.getLabel();
                                }
                            }
                        }
                    } else {
                        price = 0;
                    }

                    int itemPrice;
                    if (item != null)
                        itemPrice = item.getPrice();
                    else
                        itemPrice = 0;

                    int discountAmount;
                    if (itemPrice == 0) {
                        discountAmount = 0;
                    } else {
                        discountAmount = itemPrice - price;
                    }

                    netCharges[i] = netCharges[i] - discountAmount;
                    netFees[i] = netFees[i] - discountAmount;
                    addDiscountEntry(netDiscounts, CableType.NET, i, caption, discountAmount);
                }
            }

            if (plan.hasWifi()) {
                for (int i = 0; i < wifiItems.length; i++) {
                    String caption = "";
                    CableItem item = wifiItems[i];
                    int price;
                    if (item != null) {
                        price = item.getPrice();
                        if (i == 0) {
                            // Giga status comes from the net item at the same index, which is the
                            // first one.
                            boolean isGigaWifi = plan.hasNet() && plan.hasWifi()
                                    && (netItems[i].getNameText(true).contains("GIGA") || netItems[i].getNameText(true).contains("\uae30\uac00"));

                            boolean isUhd = false;
                            boolean isGenie = false;
                            // Every plan name is scanned, and upper-casing uses the device's
                            // default locale. When both markers occur anywhere, the UHD options
                            // take precedence.
                            for (String s : planNames) {
                                if (s.toUpperCase(Locale.getDefault()).contains("UHD"))
                                    isUhd = true;
                                if (s.contains("\uc9c0\ub2c8"))
                                    isGenie = true;
                            }

                            if (isGigaWifi) {
                                if (isUhd || isGenie) {
                                    // Mobile-combined options need both an extra line and
                                    // setMobileDiscount. An extra line alone falls through to the
                                    // non-mobile options.
                                    if (isExtra && setMobileDiscount) {
                                        if (isUhd) {
                                            price = item.getPriceFor(PlanOption.OPTION_NET_UHD_MOBILE);
                                            caption = PlanOption.OPTION_NET_UHD_MOBILE.getLabel();
                                        } else {
                                            price = item.getPriceFor(PlanOption.OPTION_NET_GENIE_MOBILE);
                                            caption = PlanOption.OPTION_NET_GENIE_MOBILE.getLabel();
                                        }
                                    } else {
                                        if (isUhd) {
                                            price = item.getPriceFor(PlanOption.OPTION_NET_UHD);
                                            caption = PlanOption.OPTION_NET_UHD.getLabel();
                                        } else {
                                            price = item.getPriceFor(PlanOption.OPTION_NET_GENIE);
                                            caption = PlanOption.OPTION_NET_GENIE.getLabel();
                                        }
                                    }
                                } else {
                                    if (isExtra && setMobileDiscount) {
                                        price = item.getPriceFor(PlanOption.OPTION_NET_MOBILE1);
                                        caption = PlanOption.OPTION_NET_MOBILE1.getLabel();
                                    }
                                }
                            } else {
                                // Off giga, with no extra line, the UHD or second-marker option is
                                // tried first. Its internet-combined variant follows only when the
                                // first left the price unchanged.
                                if (!isExtra) {
                                    if (isUhd) {
                                        price = item.getPriceFor(PlanOption.OPTION_UHD);
                                        caption = PlanOption.OPTION_UHD.getLabel();

                                        if (price == item.getPrice()) {
                                            price = item.getPriceFor(PlanOption.OPTION_NET_UHD);
                                            caption = PlanOption.OPTION_NET_UHD.getLabel();
                                        }
                                    } else if (isGenie) {
                                        price = item.getPriceFor(PlanOption.OPTION_GENIE);
                                        caption = PlanOption.OPTION_GENIE.getLabel();

                                        if (price == item.getPrice()) {
                                            price = item.getPriceFor(PlanOption.OPTION_NET_GENIE);
                                            caption = PlanOption.OPTION_NET_GENIE.getLabel();
                                        }
                                    }
                                } else {
                                    if (isUhd || isGenie) {
                                        if (setMobileDiscount) {
                                            if (isUhd) {
                                                price = item.getPriceFor(PlanOption.OPTION_UHD_MOBILE1);
                                                caption = PlanOption.OPTION_UHD_MOBILE1.getLabel();

                                                if (price == item.getPrice()) {
                                                    price = item.getPriceFor(PlanOption.OPTION_NET_UHD_MOBILE);
                                                    caption = PlanOption.OPTION_NET_UHD_MOBILE.getLabel();
                                                }
                                            } else {
                                                price = item.getPriceFor(PlanOption.OPTION_GENIE_MOBILE1);
                                                caption = PlanOption.OPTION_GENIE_MOBILE1.getLabel();

                                                if (price == item.getPrice()) {
                                                    price = item.getPriceFor(PlanOption.OPTION_NET_UHD_MOBILE);
                                                    caption = PlanOption.OPTION_NET_UHD_MOBILE.getLabel();
                                                }
                                            }
                                        } else {
                                            if (isUhd) {
                                                price = item.getPriceFor(PlanOption.OPTION_UHD);
                                                caption = PlanOption.OPTION_UHD.getLabel();

                                                if (price == item.getPrice()) {
                                                    price = item.getPriceFor(PlanOption.OPTION_NET_UHD);
                                                    caption = PlanOption.OPTION_NET_UHD.getLabel();
                                                }
                                            } else {
                                                price = item.getPriceFor(PlanOption.OPTION_GENIE);
                                                caption = PlanOption.OPTION_GENIE.getLabel();

                                                if (price == item.getPrice()) {
                                                    price = item.getPriceFor(PlanOption.OPTION_NET_GENIE);
                                                    caption = PlanOption.OPTION_NET_GENIE.getLabel();
                                                }
                                            }
                                        }
                                    } else {
                                        // With an extra line but neither marker, a discount needs
                                        // setMobileDiscount. Otherwise the price is left for the
                                        // final fallback.
                                        if (setMobileDiscount) {
                                            price = item.getPriceFor(PlanOption.OPTION_MOBILE1);
                                            caption = PlanOption.OPTION_MOBILE1.getLabel();

                                            if (price == item.getPrice()) {
                                                price = item.getPriceFor(PlanOption.OPTION_NET_MOBILE1);
                                                caption = PlanOption.OPTION_NET_MOBILE1.getLabel();
                                            }
                                        }
                                    }
                                }
                            }

                            // This is the final fallback for every case: if nothing above changed
                            // the price, the plain internet option applies.
                            if (price == item.getPrice()) {
                                price = item.getPriceFor(PlanOption.OPTION_NET);
                                caption = PlanOption.OPTION_NET.getLabel();
                            }
                        }
                    } else {
                        price = 0;
                    }

                    int itemPrice;
                    if (item != null)
                        itemPrice = item.getPrice();
                    else
                        itemPrice = 0;

                    int discountAmount;
                    if (itemPrice == 0) {
                        discountAmount = 0;
                    } else {
                        discountAmount = itemPrice - price;
                    }

                    wifiCharges[i] = wifiCharges[i] - discountAmount;
                    wifiFees[i] = wifiFees[i] - discountAmount;
                    addDiscountEntry(wifiDiscounts, CableType.WIFI, i, caption, discountAmount);
                }
            }

            if (plan.hasTv()) {
                for (int i = 0; i < tvItems.length; i++) {
                    String caption = "";
                    CableItem item = tvItems[i];
                    int price;
                    if (item == null) {
                        price = 0;
                    } else if (i == 0) {
                        price = item.getPrice();
                        if (plan.hasNet()) {
                            // The first TV item takes the internet option whenever internet is on
                            // the plan; this branch has no giga variant.
                            price = item.getPriceFor(PlanOption.OPTION_NET);
                            caption = PlanOption.OPTION_NET.getLabel();
                        }
                    } else {
                        price = item.getPriceFor(PlanOption.OPTION_MULTI_PRICE);
                        caption = PlanOption.OPTION_MULTI_PRICE.getLabel();
                    }

                    int itemPrice;
                    if (item != null)
                        itemPrice = item.getPrice();
                    else
                        itemPrice = 0;

                    int discountAmount;
                    if (itemPrice == 0) {
                        discountAmount = 0;
                    } else {
                        discountAmount = itemPrice - price;
                    }

                    tvCharges[i] = tvCharges[i] - discountAmount;
                    tvFees[i] = tvFees[i] - discountAmount;
                    addDiscountEntry(tvDiscounts, CableType.TV, i, caption, discountAmount);
                }
            }

            if (plan.hasSettop()) {
                for (int i = 0; i < settopItems.length; i++) {
                    String caption = "";
                    CableItem item = settopItems[i];
                    int price;
                    if (item == null) {
                        price = 0;
                    } else {
                        price = item.getPrice();
                        if (i == 0) {
                            // The giga settop discount is skipped for names with the listed
                            // exclusion marker. The description-based combo is tried only when
                            // giga left the price unchanged, and it uses a fixed caption rather
                            // than an option label.
                            if (plan.hasNet() && plan.hasAnyName(new String[]{"\uae30\uac00", "GIGA"})
                                    && !plan.hasAnyName(new String[]{"\ucf64\ud329\ud2b8"})) {
                                price = item.getPriceFor(PlanOption.OPTION_NET_GIGA);
                                caption = PlanOption.OPTION_NET_GIGA.getLabel();
                            }

                            if (price == item.getPrice() && item.getDescription().contains("\uc9c0\ub2c8")) {
                                price = item.getPriceFor(PlanOption.OPTION_GENIE);
                                caption = "\uae30\uac00\uc9c0\ub2c82 \ucf5c\ub77c\ubcf4";
                            }
                        } else if (price == item.getPrice() && price != 0) {
                            price = item.getPriceFor(PlanOption.OPTION_MULTI_PRICE);
                            caption = PlanOption.OPTION_MULTI_PRICE.getLabel();
                        }
                    }

                    int itemPrice;
                    if (item != null)
                        itemPrice = item.getPrice();
                    else
                        itemPrice = 0;

                    int discountAmount;
                    if (itemPrice == 0) {
                        discountAmount = 0;
                    } else {
                        discountAmount = itemPrice - price;
                    }

                    settopCharges[i] = settopCharges[i] - discountAmount;
                    settopFees[i] = settopFees[i] - discountAmount;
                    addDiscountEntry(settopDiscounts, CableType.SETTOP, i, caption, discountAmount);
                }
            }

            if (plan.hasTell()) {
                for (int i = 0; i < tellItems.length; i++) {
                    String caption = "";
                    CableItem item = tellItems[i];
                    int price;
                    if (item != null) {
                        price = item.getPrice();
                        // TELL-type lines at any position get an internet discount, with the TV
                        // variant only when the description has the basic marker. NET_TELL lines
                        // get it only at the first two positions.
                        if (item.getType().equals(CableType.TELL)) {
                            if (plan.hasNet()) {
                                if (plan.hasTv() && (item.getDescription().contains("\uae30\ubcf8"))) {
                                    price = item.getPriceFor(PlanOption.OPTION_NET_TV);
                                    caption = PlanOption.OPTION_NET_TV.getLabel();
                                } else {
                                    price = item.getPriceFor(PlanOption.OPTION_NET);
                                    caption = PlanOption.OPTION_NET.getLabel();
                                }
                            }
                        } else if (item.getType().equals(CableType.NET_TELL) && i < 2 && plan.hasNet()) {
                            price = item.getPriceFor(PlanOption.OPTION_NET);
                            caption = PlanOption.OPTION_NET.getLabel();
                        }
                    } else {
                        price = 0;
                    }

                    int itemPrice;
                    if (item != null)
                        itemPrice = item.getPrice();
                    else
                        itemPrice = 0;

                    int discountAmount;
                    if (itemPrice == 0) {
                        discountAmount = 0;
                    } else {
                        discountAmount = itemPrice - price;
                    }

                    tellCharges[i] = tellCharges[i] - discountAmount;
                    tellFees[i] = tellFees[i] - discountAmount;
                    addDiscountEntry(tellDiscounts, CableType.TELL, i, caption, discountAmount);
                }

                // This runs after the per-line loop, so its deduction stacks on any option
                // discount already taken from the same line. It also adds a second discount entry
                // for that position.
                if (plan.hasNet()) {
                    ArrayList<Integer> nettellIndex = new ArrayList<Integer>();
                    boolean isTell = false;
                    for (int i = 0; i < plan.getTellItems().length; i++) {
                        CableItem item = plan.getTellItems()[i];
                        // isTell is set by a TELL-type item at any position. Only NET_TELL items
                        // whose description has the basic marker are collected for the split.
                        if (item != null && item.getType() == CableType.TELL)
                            isTell = true;
                        else if (item != null && item.getType() == CableType.NET_TELL)
                            if (item.getDescription().contains("\uae30\ubcf8"))
                                nettellIndex.add(i);
                    }
                    // Extra multi-line discount split evenly over the basic internet phone lines
                    if (isTell && nettellIndex.size() > 0) {
                        // The fixed 1000 is split by integer division, so any remainder is
                        // dropped. With three basic lines each gets 333, only 999 in total; with
                        // two lines each gets 500.
                        int discountOfNetTell = 1000 / nettellIndex.size();
                        // The loop is bounded by plan.getLineCount(), not by the tell array
                        // length. A basic line at an index at or beyond the line count is still
                        // counted in the divisor but gets no share.
                        for (int i = 0; i < plan.getLineCount(); i++) {
                            if (nettellIndex.contains(i)) {
                                tellCharges[i] = tellCharges[i] - discountOfNetTell;
                                tellFees[i] = tellFees[i] - discountOfNetTell;
                                addDiscountEntry(tellDiscounts, CableType.TELL, i, "\ub2e4\ud68c\uc120 \ucd94\uac00\ud560\uc778", discountOfNetTell);
                            }
                        }
                    }
                }
            }

            if (plan.hasIot()) {
                ArrayList<Integer> packageFees = new ArrayList<>();
                ArrayList<Integer> packageCharges = new ArrayList<>();
                ArrayList<Integer> serviceFees = new ArrayList<>();
                ArrayList<Integer> serviceCharges = new ArrayList<>();
                ArrayList<Integer> promotionFees = new ArrayList<>();
                ArrayList<Integer> promotionCharges = new ArrayList<>();
                // Each plan item is sorted into package, promotion or service totals. Packages are
                // checked first, so a package flagged as a promotion still counts as a package.
                for (int i = 0; i < plan.getPlanItems().size(); i++) {
                    PlanItem3 planItem = (PlanItem3) plan.getPlanItems().get(i);
                    String caption;
                    int amountOfDiscount;
                    int priceOfProduct;

                    if (planItem == null) {
                        caption = "";
                        amountOfDiscount = 0;
                        priceOfProduct = 0;
                    } else {
                        int totalPrice = planItem.getAmount() * planItem.getCount();
                        if (planItem.getType() == CableType.IOT_FEE && planItem.getDescription().contains("\ud648\ucea0")) {
                            // Every home camera after the first is billed at half the base fee
                            int discountOfProduct = (planItem.getCount() - 1) * (planItem.getAmount() / 2);
                            priceOfProduct = totalPrice - discountOfProduct;
                            caption = "\uae30\ubcf8\ub8cc \ud560\uc778";
                            amountOfDiscount = discountOfProduct;
                        } else {
                            caption = "";
                            priceOfProduct = totalPrice;
                            amountOfDiscount = 0;
                        }

                        // The recorded discount never exceeds the item total.
                        if (amountOfDiscount > totalPrice)
                            amountOfDiscount = totalPrice;
                    }

                    // A negative price is stored as 0.
                    int finalPrice = Math.max(0, priceOfProduct);
                    if (planItem.getType() == CableType.IOT_PACKAGE) {
                        packageCharges.add(finalPrice);
                        packageFees.add(finalPrice);
                    } else if (planItem.isPromotion()) {
                        promotionCharges.add(finalPrice);
                        promotionFees.add(finalPrice);
                    } else {
                        serviceCharges.add(finalPrice);
                        serviceFees.add(finalPrice);
                    }

                    // These arrays are refilled from index 0 on every pass. After the loop they
                    // hold every value collected, in plan-item order, so each array must be long
                    // enough for all items of its group.
                    for (int j = 0; j < packageCharges.size(); j++) {
                        iotPackageCharges[j] = packageCharges.get(j);
                        iotPackageFees[j] = packageFees.get(j);
                    }
                    for (int j = 0; j < serviceCharges.size(); j++) {
                        iotServiceCharges[j] = serviceCharges.get(j);
                        iotServiceFees[j] = serviceFees.get(j);
                    }
                    for (int j = 0; j < promotionCharges.size(); j++) {
                        iotPromotionCharges[j] = promotionCharges.get(j);
                        iotPromotionFees[j] = promotionFees.get(j);
                    }

                    // Fee discounts go to iotFeeDiscounts. Packages, promotions and non-fee
                    // services all go to iotPackageDiscounts, keyed by the plan-item index.
                    if (planItem.getType() == CableType.IOT_FEE) {
                        addDiscountEntry(iotFeeDiscounts, CableType.IOT_FEE, i, caption, planItem == null ? 0 : amountOfDiscount);
                    } else {
                        addDiscountEntry(iotPackageDiscounts, CableType.IOT_PACKAGE, i, caption, planItem == null ? 0 : amountOfDiscount);
                    }
                }
            }
        } else if (telecom == Carrier.LG) {
            boolean hasPremiumTv = false;
            // Premium TV is looked for only when both wifi and TV are on the plan. A TV item
            // counts as premium when its price is at least 16000, and the handler skips empty
            // slots.
            if (plan.hasWifi() && plan.hasTv()) {
                for (int i = 0; i < tvItems.length; i++) {
                    try {
                        if ((tvItems[i].getNameText(true).contains("\uc6b0\ud37c") || tvItems[i].getPrice() >= 16000)
                                && tvItems[i].getPrice() >= 16000) {
                            hasPremiumTv = true;
                        }
                    } catch (Exception e) {
                    }
                }
                for (int i = 0; i < planNames.length; i++) {
                    try {
                        if (!planNames[i].contains("uhd")) {
                            planNames[i].contains("UHD");
                        }
                    } catch (Exception e) {
                    }
                }
            }
            plan.hasAnyName(new String[]{"19"});
            // isGigaNet needs internet and a giga name in the plan.
            boolean isGigaNet = plan.hasNet() && plan.hasAnyName(new String[]{"\uae30\uac00", "GIGA"});

            if (plan.hasNet()) {
                for (int i = 0; i < netItems.length; i++) {
                    String caption = "";
                    CableItem item = netItems[i];
                    int price;
                    if (item != null) {
                        price = item.getPrice();
                        if (i == 0 && plan.hasTv()) {
                            // For the first net line with TV, the TV+net-phone option needs giga
                            // internet, a phone service and a NET_TELL item. Otherwise OPTION_TV
                            // applies.
                            if (isGigaNet && plan.hasTell() && plan.hasType(CableType.NET_TELL)) {
                                price = item.getPriceFor(PlanOption.OPTION_TV_NETTELL);
                                caption = PlanOption.OPTION_TV_NETTELL.getLabel();
                            } else {
                                price = item.getPriceFor(PlanOption.OPTION_TV);
                                caption = PlanOption.OPTION_TV.getLabel();
                            }
                        }
                    } else {
                        price = 0;
                    }

                    int itemPrice;
                    if (item != null)
                        itemPrice = item.getPrice();
                    else
                        itemPrice = 0;

                    int discountAmount;
                    if (itemPrice == 0) {
                        discountAmount = 0;
                    } else {
                        discountAmount = itemPrice - price;
                    }

                    netCharges[i] = netCharges[i] - discountAmount;
                    netFees[i] = netFees[i] - discountAmount;
                    addDiscountEntry(netDiscounts, CableType.NET, i, caption, discountAmount);
                }
            }

            if (plan.hasWifi()) {
                for (int i = 0; i < wifiItems.length; i++) {
                    String caption = "";
                    CableItem item = wifiItems[i];
                    int price;
                    if (item != null) {
                        price = item.getPrice();
                        if (i == 0 && plan.hasNet() && plan.hasTv()) {
                            // A monthly fee of 11900 or more takes OPTION_TV_G. The premium-TV
                            // option is tried only when that left the price unchanged, for example
                            // a fee of 11000 with a 16000 TV item.
                            if (plan.getMonthlyFee() >= 11900) {
                                price = item.getPriceFor(PlanOption.OPTION_TV_G);
                                caption = PlanOption.OPTION_TV_G.getLabel();
                            }
                            if (hasPremiumTv && price == item.getPrice()) {
                                price = item.getPriceFor(PlanOption.OPTION_NET_TV_G14);
                                caption = PlanOption.OPTION_NET_TV_G14.getLabel();
                            }
                        }
                    } else {
                        price = 0;
                    }

                    int itemPrice;
                    if (item != null)
                        itemPrice = item.getPrice();
                    else
                        itemPrice = 0;

                    int discountAmount;
                    if (itemPrice == 0) {
                        discountAmount = 0;
                    } else {
                        discountAmount = itemPrice - price;
                    }

                    wifiCharges[i] = wifiCharges[i] - discountAmount;
                    wifiFees[i] = wifiFees[i] - discountAmount;
                    addDiscountEntry(wifiDiscounts, CableType.WIFI, i, caption, discountAmount);
                }
            }

            if (plan.hasTv()) {
                for (int i = 0; i < tvItems.length; i++) {
                    String caption = "";
                    CableItem item = tvItems[i];
                    int price;
                    if (item == null) {
                        price = 0;
                    } else if (i == 0) {
                        price = item.getPrice();
                        if (plan.hasNet()) {
                            // The first TV item takes the internet option whenever internet is on
                            // the plan.
                            price = item.getPriceFor(PlanOption.OPTION_NET);
                            caption = PlanOption.OPTION_NET.getLabel();
                        }
                    } else {
                        price = item.getPriceFor(PlanOption.OPTION_MULTI_PRICE);
                        caption = PlanOption.OPTION_MULTI_PRICE.getLabel();
                    }

                    int itemPrice;
                    if (item != null)
                        itemPrice = item.getPrice();
                    else
                        itemPrice = 0;

                    int discountAmount;
                    if (itemPrice == 0) {
                        discountAmount = 0;
                    } else {
                        discountAmount = itemPrice - price;
                    }

                    tvCharges[i] = tvCharges[i] - discountAmount;
                    tvFees[i] = tvFees[i] - discountAmount;
                    addDiscountEntry(tvDiscounts, CableType.TV, i, caption, discountAmount);
                }
            }

            if (plan.hasSettop()) {
                for (int i = 0; i < settopItems.length; i++) {
                    String caption = "";
                    CableItem item = settopItems[i];
                    int price;
                    if (item != null) {
                        if (i == 0) {
                            price = item.getPrice();
                            // On the first settop box, giga names win over the normal-internet
                            // markers. With internet but neither marker, no discount applies.
                            if (plan.hasNet()) {
                                if (plan.hasAnyName(new String[]{"\uae30\uac00", "GIGA"})) {
                                    price = item.getPriceFor(PlanOption.OPTION_NET_GIGA);
                                    caption = PlanOption.OPTION_NET_GIGA.getLabel();
                                } else if (plan.hasAnyName(new String[]{"\uc778\ud130\ub137", "100"})) {
                                    price = item.getPriceFor(PlanOption.OPTION_NET_NORMAL);
                                    caption = PlanOption.OPTION_NET_NORMAL.getLabel();
                                }
                            }
                        } else if (plan.getSettopItem(0).getDescription().toUpperCase().contains("UHD")
                                && item.getDescription().contains("\uc77c\ubc18")) {
                            caption = "\uc77c\ubc18\uc14b\ud1b1\ud560\uc778";
                            price = 0;
                        } else {
                            price = item.getPriceFor(PlanOption.OPTION_MULTI_PRICE);
                            caption = PlanOption.OPTION_MULTI_PRICE.getLabel();
                        }
                    } else {
                        price = 0;
                    }

                    int itemPrice;
                    if (item != null)
                        itemPrice = item.getPrice();
                    else
                        itemPrice = 0;

                    int discountAmount;
                    if (itemPrice == 0) {
                        discountAmount = 0;
                    } else {
                        discountAmount = itemPrice - price;
                    }

                    settopCharges[i] = settopCharges[i] - discountAmount;
                    settopFees[i] = settopFees[i] - discountAmount;
                    addDiscountEntry(settopDiscounts, CableType.SETTOP, i, caption, discountAmount);
                }
            }

            if (plan.hasTell()) {
                for (int i = 0; i < tellItems.length; i++) {
                    String caption = "";
                    CableItem item = tellItems[i];
                    int price;
                    if (item != null) {
                        price = item.getPrice();
                        // Only the first phone line with internet qualifies. It must be a TELL
                        // item, or have the standard marker in its description together with
                        // either the plus marker or "+"; && binds tighter than ||.
                        if (i == 0 && plan.hasNet() && (item.getType().equals(CableType.TELL)
                                || item.getDescription().contains("\ud45c\uc900")
                                && (item.getDescription().contains("\ud50c\ub7ec\uc2a4") || item.getDescription().contains("+")))) {
                            price = item.getPriceFor(PlanOption.OPTION_NET);
                            caption = PlanOption.OPTION_NET.getLabel();
                        }
                    } else {
                        price = 0;
                    }

                    int itemPrice;
                    if (item != null)
                        itemPrice = item.getPrice();
                    else
                        itemPrice = 0;

                    int discountAmount;
                    if (itemPrice == 0) {
                        discountAmount = 0;
                    } else {
                        discountAmount = itemPrice - price;
                    }

                    tellCharges[i] = tellCharges[i] - discountAmount;
                    tellFees[i] = tellFees[i] - discountAmount;
                    addDiscountEntry(tellDiscounts, CableType.TELL, i, caption, discountAmount);
                }
            }
        }
    }

    /**
     * Refills the header, seller, customer fields and signature image from a saved bundle. A null
     * bundle, as on a fresh start, leaves the views unchanged. activity and the view fields must
     * be assigned before this runs.
     */
    private void restoreState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            headerbar.setValue(PrefUtil.getKey(activity, "mName"), savedInstanceState.getString("bSellerPhone"));
            txtSeller.setText(savedInstanceState.getString("bSellerName"));
            edtCustomerNum.setText(savedInstanceState.getString("bCustomerPhone"));
            edtCustomerName.setText(savedInstanceState.getString("bCustomer"));
            String path = savedInstanceState.getString("bSignPath");
            // A null path means no signature was saved. Picasso loads the file asynchronously, and
            // the view's tag keeps the trimmed path.
            if (path != null) {
                ivSignImage.setTag(path.trim());
                File file = new File(path);
                Picasso.get().load(file).into(ivSignImage);
            }
        }
    }
}

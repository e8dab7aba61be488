package sjw.core.monkeysphone.pdf;

import com.itextpdf.text.DocumentException;
import com.itextpdf.text.pdf.PdfContentByte;
import java.io.IOException;

import sjw.core.monkeysphone.carrier.Carrier;
import sjw.core.monkeysphone.model.Application;
import sjw.core.monkeysphone.model.CardInfo;
import sjw.core.monkeysphone.model.Config;
import sjw.core.monkeysphone.model.ContractItem;
import sjw.core.monkeysphone.model.KtPlanType;
import sjw.core.monkeysphone.model.PaymentKind;
import sjw.core.monkeysphone.model.Plan;
import sjw.core.monkeysphone.util.TextUtil;

/**
 * Writes contract values onto carrier form pages through an iText PdfContentByte. Every value
 * comes from the package-private fields below and is printed as it stands when drawing happens, so
 * the fields must be set before drawPage is called. The String fields tested with contains() or
 * length() (payType, phoneNumber, deviceModel, customerName) must not be null, or drawing throws a
 * NullPointerException.
 */
public class ContractFormPdf extends PdfPageBase {
    int amount;
    int basicFee;
    int discount;
    int deposit;
    int deposit2;
    int extraCount;
    String customerName;
    int baseFee;
    int baseFee2;
    int deposit3;
    int installment;
    String deviceModel;
    String payType;
    String deviceName;
    String phoneNumber;
    int fee1;
    int fee2;
    int fee3;
    int fee4;
    int bonusPoints;
    int bonusFee;
    Plan contract3;
    String companyName;
    int count;
    int installmentMonths;
    int contractMonths;
    String dataAllowance;
    String callAllowance;
    String minPriceText;
    int contractFee;
    int monthlyFee;
    int baseDiscount;
    int addCharge;
    int adjustment;
    int discountRate;
    private final boolean hasGift;
    Application contract2;

    // Fills the forms of the carriers that are not SKT, KT or LG.
    private void drawCarrierPage(String header, PdfContentByte canvas, int page) throws DocumentException, IOException {
        // Only Carrier.Telink, MMobile, UMobi, Hello and SOne are handled below; any other carrier
        // leaves the page untouched. Within a carrier, headers are tested with contains() in a
        // fixed order and the first matching branch wins. A header that holds the keywords of two
        // branches is filled as the earlier one, so reordering the branches changes which form a
        // header maps to.
        if (contract2.getCarrier() == Carrier.Telink) {
            // All three keywords must appear. A header with only some of them falls through to the
            // later tests.
            if (header.contains("\uc2e0\uaddc") && header.contains("\uac00\uc785") && header.contains("\uc2e0\uccad")) {
                // Page indexes start at 0. Only pages 0 and 2 of this form are written; any other
                // index leaves the page as it is.
                if (page == 0) {
                    drawDiscountNotes(canvas, contract3, 40, 500, 840, 798, 0);

                    // Join types other than the ones tested leave the box empty; no error is
                    // raised.
                    if (Config.NEW == contract2.getJoinType()) {
                        drawMark(canvas, 176, 753);
                    } else if (Config.MNP == contract2.getJoinType()) {
                        drawMark(canvas, 230, 753);
                    }
                    if (contract3.isSupportSelected()) {
                        drawMark(canvas, 126, 710);
                        drawMark(canvas, 55, 698);
                    }
                    if (contract3.isDiscountSelected()) {
                        drawMark(canvas, 229, 710);
                        drawMark(canvas, 311, 698);
                    }
                    // The factor 24 is fixed and not taken from contractMonths. The product is int
                    // arithmetic: 45000 * 24 = 1,080,000. A monthly fee above about 89 million
                    // overflows before formatting.
                    drawText(canvas, TextUtil.formatNumber("" + monthlyFee * 24), 287, 697, 6.0F, 2);
                    drawText(canvas, TextUtil.formatNumber("" + contractFee), 534, 697, 6.0F, 2);

                    drawText(canvas, TextUtil.formatNumber("" + count), 197, 664, 7.0F, 2);
                    drawText(canvas, TextUtil.formatNumber("" + baseDiscount), 197, 654, 7.0F, 2);
                    drawText(canvas, TextUtil.formatNumber("" + addCharge), 197, 645, 7.0F, 2);
                    drawText(canvas, TextUtil.formatNumber("" + basicFee), 197, 632, 7.0F, 2);

                    // Zero installment months ticks one box and prints no count. Any nonzero value
                    // ticks the other box and prints the count beside it.
                    if (installmentMonths == 0) {
                        drawMark(canvas, 176, 587);
                    } else {
                        drawMark(canvas, 109, 587);
                        drawText(canvas, "" + installmentMonths, 152, 587, 7.0F, 2);
                    }

                    drawText(canvas, TextUtil.formatNumber("" + basicFee), 197, 575, 7.0F, 2);
                    // With zero installment months these two rows print a literal "0" instead of
                    // deposit2 and amount, whatever those fields hold. basicFee in the row above
                    // is printed in both cases.
                    drawText(canvas, installmentMonths == 0 ? "0" : TextUtil.formatNumber("" + deposit2), 197, 561, 7.0F, 2);
                    drawText(canvas, installmentMonths == 0 ? "0" : TextUtil.formatNumber("" + amount), 197, 547, 7.0F, 2);

                    drawText(canvas, customerName, 330, 664, 7.0F, 1);
                    drawText(canvas, TextUtil.formatNumber("" + baseFee), 364, 654, 7.0F, 2);
                    drawText(canvas, callAllowance, 303, 645, 6.0F, 2);
                    drawText(canvas, minPriceText, 337, 645, 6.0F, 2);
                    drawText(canvas, dataAllowance, 363, 645, 6.0F, 2);

                    // A nonzero selected contract length takes precedence: the tick at 287 is
                    // drawn only when no selected months are set and discount is selected. The
                    // tick at 335 depends only on contractMonths being nonzero, so up to two ticks
                    // can appear in this row.
                    if (contract3.getSelectedContractMonths() != 0) {
                        drawText(canvas, "v", 311, 637, 10.0F, 1);
                    } else if (contract3.isDiscountSelected()) {
                        drawText(canvas, "v", 287, 637, 10.0F, 1);
                    }
                    if (contractMonths != 0) {
                        drawText(canvas, "v", 335, 637, 10.0F, 1);
                    }

                    // Prints the selected contract length when it is set and falls back to
                    // contractMonths otherwise. If both are 0, "0" is printed.
                    drawText(canvas, (contract3.getSelectedContractMonths() == 0 ? contractMonths
                            : contract3.getSelectedContractMonths()) + "", 360, 626, 7.0F, 2);

                    // x + x / 10 adds a tenth with integer truncation, applied to baseFee2 and
                    // discountRate separately. Example: baseFee2 33000 and discountRate 5500 give
                    // 36300 + 6050 = 42350. The two rows below print the same two parts, so this
                    // row always equals their sum.
                    drawText(canvas, TextUtil.formatNumber("" + (baseFee2 + baseFee2 / 10 + (discountRate + discountRate / 10))), 364, 616, 7.0F, 2);
                    drawText(canvas, TextUtil.formatNumber("" + (baseFee2 + baseFee2 / 10)), 364, 607, 7.0F, 2);
                    drawText(canvas, TextUtil.formatNumber("" + (discountRate + discountRate / 10)), 364, 597, 7.0F, 2);

                    drawText(canvas, TextUtil.formatNumber("" + deposit3), 364, 547, 7.0F, 2);

                    drawText(canvas, deviceName, 530, 654, 7.0F, 2);
                    drawText(canvas, TextUtil.formatNumber("" + amount), 530, 575, 7.0F, 2);
                    drawText(canvas, TextUtil.formatNumber("" + deposit3), 530, 560, 7.0F, 2);
                    drawText(canvas, TextUtil.formatNumber("" + installment), 530, 547, 7.0F, 2);

                    // This overload takes four coordinates instead of two. The newline separates
                    // the company name from its code in parentheses.
                    drawText(canvas, companyName + "\n(" + contract2.getCompanyCode() + ")", 211, 265, 330, 300, 6.0F, 0);
                    drawText(canvas, contract2.getAgentName(), 293, 321, 7.0F, 0);
                    drawText(canvas, contract2.getAgentContact(), 291, 335, 317, 280, 6.0F, 0);

                    // The first keyword found in payType decides the single mark drawn. A payType
                    // containing several keywords is marked by whichever comes first in this
                    // chain, and the order differs between forms.
                    if (payType.contains("\ud310\ub9e4\uac00")) {
                        drawMark(canvas, 333, 310);
                    } else if (payType.contains("\ud6c4\ub0a9")) {
                        drawMark(canvas, 391, 310);
                    } else if (payType.contains("\uc120\ub0a9")) {
                        drawMark(canvas, 466, 310);
                    }

                    // getAddOnServices() must not be null, because length() is called on it. More
                    // than 10 characters switches to the smaller size.
                    String addrs = contract2.getAddOnServices();
                    drawText(canvas, addrs, 150, 385, 290, 270, addrs.length() > 10 ? 6.0F : 7.0F, 0);

                    // equals() is called on getPreviousCarrier() before the isEmpty test, so a
                    // null previous carrier throws a NullPointerException here. An empty string
                    // draws no mark. Any other name that matches none of SKT, KT or LG ticks the
                    // last box and is also written out as text.
                    if (contract2.getPreviousCarrier().equals(Carrier.SKT.getName())) {
                        drawMark(canvas, 150, 228);
                    } else if (contract2.getPreviousCarrier().equals(Carrier.KT.getName())) {
                        drawMark(canvas, 180, 228);
                    } else if (contract2.getPreviousCarrier().equals(Carrier.LG.getName())) {
                        drawMark(canvas, 207, 228);
                    } else if (!TextUtil.isEmpty(contract2.getPreviousCarrier())) {
                        drawMark(canvas, 241, 228);
                        drawText(canvas, contract2.getPreviousCarrier(), 274, 226, 7.0F, 0);
                    }

                    // The number is split into four parts, each printed in its own box.
                    // getNumberPart is called with indexes 0 to 3 only.
                    drawText(canvas, contract2.getNumberPart(0), 152, 210, 8.0F, 0);
                    drawText(canvas, contract2.getNumberPart(1), 170, 210, 8.0F, 0);
                    drawText(canvas, contract2.getNumberPart(2), 190, 210, 8.0F, 0);
                    drawText(canvas, contract2.getNumberPart(3), 210, 210, 8.0F, 0);

                    // Payment methods are enum constants compared by identity. A method other than
                    // these four leaves every box empty.
                    if (PaymentKind.PaymentMethod.DANMALNUM == contract2.getPaymentMethod()) {
                        drawMark(canvas, 225, 212);
                    } else if (PaymentKind.PaymentMethod.CARDNUM == contract2.getPaymentMethod()) {
                        drawMark(canvas, 302, 212);
                    } else if (PaymentKind.PaymentMethod.ACCOUNTNUM == contract2.getPaymentMethod()) {
                        drawMark(canvas, 372, 212);
                    } else if (PaymentKind.PaymentMethod.GIRO == contract2.getPaymentMethod()) {
                        drawMark(canvas, 450, 212);
                    }

                    // Year, month and day are printed as returned, without padding or cutting, on
                    // this form.
                    drawText(canvas, contract2.getYear(), 166, 91, 8.0F, 2);
                    drawText(canvas, contract2.getMonth(), 215, 91, 8.0F, 2);
                    drawText(canvas, contract2.getDay(), 261, 91, 8.0F, 2);

                    drawText(canvas, contract2.getSignLeft(), 110, 69, 7.0F, 0);
                    drawText(canvas, contract2.getSignName(), 191, 69, 7.0F, 0);
                    drawText(canvas, contract2.getSignRight(), 286, 69, 7.0F, 0);
                } else if (page == 2) {
                    drawText(canvas, contract2.getYear(), 393, 223, 8.0F, 2);
                    drawText(canvas, contract2.getMonth(), 443, 223, 8.0F, 2);
                    drawText(canvas, contract2.getDay(), 490, 223, 8.0F, 2);
                }
            } else if (header.contains("\uae30\uae30") && header.contains("\ubcc0\uacbd") && header.contains("\uc2e0\uccad")) {
                if (page == 0) {
                    drawDiscountNotes(canvas, contract3, 40, 500, 840, 805, 0);

                    // Only Config.CHANGE is marked; every other join type leaves the box empty.
                    if (Config.CHANGE == contract2.getJoinType()) {
                        drawMark(canvas, 177, 753);
                    }
                    if (contract3.isDiscountSelected()) {
                        drawMark(canvas, 230, 705);
                        drawMark(canvas, 312, 693);
                    } else {
                        drawMark(canvas, 127, 705);
                        drawMark(canvas, 56, 693);
                    }
                    drawText(canvas, TextUtil.formatNumber("" + monthlyFee * 24), 287, 693, 6.0F, 2);
                    drawText(canvas, TextUtil.formatNumber("" + contractFee), 535, 693, 6.0F, 2);

                    drawText(canvas, TextUtil.formatNumber("" + count), 197, 659, 7.0F, 2);
                    drawText(canvas, TextUtil.formatNumber("" + baseDiscount), 197, 648, 7.0F, 2);
                    drawText(canvas, TextUtil.formatNumber("" + addCharge), 197, 638, 7.0F, 2);
                    drawText(canvas, TextUtil.formatNumber("" + basicFee), 197, 628, 7.0F, 2);

                    if (installmentMonths == 0) {
                        drawMark(canvas, 174, 586);
                    } else {
                        drawMark(canvas, 109, 586);
                        drawText(canvas, "" + installmentMonths, 152, 585, 7.0F, 2);
                    }
                    // Unlike the form above, basicFee is also replaced by "0" when there are no
                    // installment months.
                    drawText(canvas, installmentMonths == 0 ? "0" : TextUtil.formatNumber("" + basicFee), 197, 573, 7.0F, 2);
                    drawText(canvas, installmentMonths == 0 ? "0" : TextUtil.formatNumber("" + deposit2), 197, 560, 7.0F, 2);
                    drawText(canvas, installmentMonths == 0 ? "0" : TextUtil.formatNumber("" + amount), 197, 548, 7.0F, 2);

                    drawText(canvas, customerName, 330, 659, 7.0F, 1);
                    drawText(canvas, TextUtil.formatNumber("" + baseFee), 364, 649, 7.0F, 2);
                    drawText(canvas, callAllowance, 303, 638, 6.0F, 2);
                    drawText(canvas, minPriceText, 337, 638, 6.0F, 2);
                    drawText(canvas, dataAllowance, 363, 638, 6.0F, 2);

                    // The two ticks are independent of each other, and the tick at 335 below is
                    // drawn in every case.
                    if (contract3.isDiscountSelected()) {
                        drawText(canvas, "v", 287, 630, 9.0F, 1);
                    }
                    if (contract3.isSupportSelected()) {
                        drawText(canvas, "v", 312, 630, 9.0F, 1);
                    }

                    // Drawn unconditionally, whatever the contract holds.
                    drawText(canvas, "v", 335, 630, 9.0F, 1);

                    drawText(canvas, "" + contractMonths, 360, 617, 7.0F, 2);

                    drawText(canvas, TextUtil.formatNumber("" + (baseFee2 + baseFee2 / 10 + (discountRate + discountRate / 10))), 364, 606, 7.0F, 2);
                    drawText(canvas, TextUtil.formatNumber("" + (baseFee2 + baseFee2 / 10)), 364, 596, 7.0F, 2);
                    drawText(canvas, TextUtil.formatNumber("" + (discountRate + discountRate / 10)), 364, 585, 7.0F, 2);

                    drawText(canvas, TextUtil.formatNumber("" + deposit3), 364, 548, 7.0F, 2);

                    drawText(canvas, TextUtil.formatNumber("" + amount), 530, 660, 7.0F, 2);
                    drawText(canvas, TextUtil.formatNumber("" + deposit3), 530, 649, 7.0F, 2);
                    drawText(canvas, TextUtil.formatNumber("" + installment), 530, 639, 7.0F, 2);

                    drawText(canvas, deviceName, 530, 548, 7.0F, 2);

                    drawText(canvas, companyName + "(" + contract2.getCompanyCode() + ")", 237, 204, 7.0F, 0);
                    drawText(canvas, contract2.getAgentName(), 424, 204, 7.0F, 0);
                    drawText(canvas, contract2.getAgentContact(), 424, 191, 7.0F, 0);

                    if (payType.contains("\uc7ac\uc0ac\uc6a9")) {
                        drawMark(canvas, 204, 179);
                    } else if (payType.contains("\uc120\ub0a9")) {
                        drawMark(canvas, 255, 179);
                    } else if (payType.contains("\ud6c4\ub0a9")) {
                        drawMark(canvas, 299, 179);
                    } else if (payType.contains("\ud310\ub9e4\uac00")) {
                        drawMark(canvas, 388, 179);
                    }

                    drawText(canvas, contract2.getAddOnServices(), 425, 550, 173, 153, 6.0F, 0);

                    drawText(canvas, contract2.getYear(), 198, 105, 8.0F, 2);
                    drawText(canvas, contract2.getMonth(), 256, 105, 8.0F, 2);
                    drawText(canvas, contract2.getDay(), 314, 105, 8.0F, 2);

                    drawText(canvas, contract2.getSignLeft(), 152, 77, 6.0F, 0);
                    drawText(canvas, contract2.getSignName(), 222, 77, 6.0F, 0);
                    drawText(canvas, contract2.getSignRight(), 300, 77, 6.0F, 0);
                }
            } else if (header.contains("\uc57d\uc815")) {
                if (page == 0) {
                    if (contractMonths == 24) {
                        drawMark(canvas, 219, 668);
                    } else if (contractMonths == 12) {
                        drawMark(canvas, 278, 668);
                    }
                    if (contract3.getSelectedContractMonths() == 24) {
                        drawMark(canvas, 219, 463);
                    } else if (contract3.getSelectedContractMonths() == 12) {
                        drawMark(canvas, 278, 463);
                    }
                    drawText(canvas, contract2.getYear(), 117, 87, 8.0F, 2);
                    drawText(canvas, contract2.getMonth(), 167, 87, 8.0F, 2);
                    drawText(canvas, contract2.getDay(), 216, 87, 8.0F, 2);
                }
            } else if (header.contains("\ud45c\uc900") && header.contains("\uc548\ub0b4")) {
                if (page == 0) {
                    drawText(canvas, TextUtil.formatNumber("" + count), 111, 682, 9.0F, 2);
                    drawText(canvas, TextUtil.formatNumber("" + (baseDiscount + addCharge)), 184, 682, 9.0F, 2);
                    // The columns are mutually exclusive. With zero months, basicFee goes in the
                    // first column and the three columns after it show "0". Otherwise the first
                    // column shows "0" and basicFee, deposit2 and amount fill the rest.
                    if (installmentMonths == 0) {
                        drawText(canvas, TextUtil.formatNumber("" + basicFee), 260, 682, 9.0F, 2);
                        drawText(canvas, "0", 335, 682, 9.0F, 2);
                        drawText(canvas, "0", 409, 682, 9.0F, 2);
                        drawText(canvas, "0", 531, 682, 9.0F, 2);
                    } else {
                        drawText(canvas, "0", 260, 682, 9.0F, 2);
                        drawText(canvas, TextUtil.formatNumber("" + basicFee), 335, 682, 9.0F, 2);
                        drawText(canvas, TextUtil.formatNumber("" + deposit2), 409, 682, 9.0F, 2);
                        drawText(canvas, TextUtil.formatNumber("" + amount), 531, 682, 9.0F, 2);
                    }

                    drawText(canvas, customerName, 90, 628, 9.0F, 1);
                    drawText(canvas, TextUtil.formatNumber("" + baseFee), 200, 628, 9.0F, 2);

                    // Both getters are called with true; the same pair appears on every form that
                    // prints this total.
                    int installmentFee = contract3.getInstallmentFee(true);
                    int installmentInterest = contract3.getInstallmentInterest(true);
                    // Installment fee, adjustment, installment interest and baseFee2 are summed,
                    // and only baseFee2 gets the added tenth. Example: fee 30000, adjustment 0,
                    // interest 1500 and baseFee2 50000 give 30000 + 0 + 1500 + 55000 = 86500.
                    drawText(canvas, TextUtil.formatNumber("" + (installmentFee + adjustment + installmentInterest + baseFee2 + baseFee2 / 10)), 303, 628, 9.0F, 2);
                    drawText(canvas, TextUtil.formatNumber("" + (discountRate + discountRate / 10)), 406, 628, 9.0F, 2);

                    drawText(canvas, TextUtil.formatNumber("" + deposit3), 531, 628, 9.0F, 2);
                    drawText(canvas, TextUtil.formatNumber("" + installment), 531, 583, 9.0F, 2);

                    drawText(canvas, TextUtil.formatNumber("" + bonusPoints), 518, 485, 9.0F, 2);
                    drawText(canvas, TextUtil.formatNumber("" + bonusFee), 518, 467, 9.0F, 2);
                    // A single mark whose x position picks one of two columns: 390 when discount
                    // is selected, 425 otherwise.
                    drawMark(canvas, contract3.isDiscountSelected() ? 390 : 425, 525);

                    drawText(canvas, contract2.getSignName(), 230, 201, 10.0F, 1);

                    // substring(2) drops the first two characters of the year, so a four-character
                    // year prints its last two. A year shorter than two characters throws
                    // StringIndexOutOfBoundsException.
                    String nn = contract2.getYear().substring(2);
                    drawText(canvas, nn, 300, 157, 9.0F, 2);
                    drawText(canvas, contract2.getMonth(), 358, 157, 9.0F, 2);
                    drawText(canvas, contract2.getDay(), 415, 157, 9.0F, 2);
                }
            }
        } else if (contract2.getCarrier() == Carrier.MMobile) {
            // This form matches on a single keyword and is tested first. Any header containing
            // that keyword is filled here, even if it also holds the keywords of the two branches
            // below.
            if (header.contains("\uac00\uc785")) {
                if (page == 0) {
                    drawDiscountNotes(canvas, contract3, 45, 500, 840, 795, 0);

                    drawText(canvas, contract2.getSignLeft(), 427, 762, 6.0F, 1);
                    drawText(canvas, contract2.getSignName(), 474, 762, 6.0F, 1);
                    drawText(canvas, contract2.getSignRight(), 521, 762, 5.0F, 1);

                    if (Config.NEW == contract2.getJoinType()) {
                        drawMark(canvas, 309, 763);
                    } else if (Config.MNP == contract2.getJoinType()) {
                        drawMark(canvas, 326, 763);
                    } else if (Config.CHANGE == contract2.getJoinType()) {
                        drawMark(canvas, 309, 756);
                    }

                    drawText(canvas, companyName + "(" + contract2.getCompanyCode() + ")", 470, 718, 8.0F, 0);
                    drawText(canvas, contract2.getAgentName(), 470, 706, 8.0F, 0);

                    // Three-way tick: no installments, installments with a positive extraCount, or
                    // installments without one. extraCount is only consulted when
                    // installmentMonths is nonzero.
                    if (installmentMonths == 0) {
                        drawMark(canvas, 136, 732);
                    } else if (extraCount > 0) {
                        drawMark(canvas, 180, 732);
                    } else {
                        drawMark(canvas, 160, 732);
                    }

                    drawText(canvas, TextUtil.formatNumber("" + count), 118, 698, 8.0F, 2);
                    drawText(canvas, TextUtil.formatNumber("" + baseDiscount), 190, 698, 8.0F, 2);
                    drawText(canvas, TextUtil.formatNumber("" + addCharge), 260, 698, 8.0F, 2);
                    // The first cell of this row is always a literal "0".
                    drawText(canvas, "0", 118, 665, 8.0F, 2);
                    // installmentMonths is printed as a plain number, even when it is 0.
                    drawText(canvas, "" + installmentMonths, 376, 715, 6.0F, 1);
                    drawText(canvas, TextUtil.formatNumber("" + extraCount), 190, 665, 8.0F, 2);
                    drawText(canvas, TextUtil.formatNumber("" + basicFee), 260, 665, 8.0F, 2);
                    drawText(canvas, TextUtil.formatNumber("" + discount), 345, 698, 8.0F, 1);
                    drawText(canvas, TextUtil.formatNumber("" + deposit), 345, 665, 8.0F, 1);
                    drawText(canvas, TextUtil.formatNumber("" + amount), 520, 673, 9.0F, 2);
                    // The same sum is printed in two places on the form.
                    drawText(canvas, TextUtil.formatNumber("" + (baseDiscount + addCharge)), 178, 652, 6.0F, 1);
                    drawText(canvas, TextUtil.formatNumber("" + (baseDiscount + addCharge)), 121, 642, 6.0F, 1);
                    // The discount with its tenth added is multiplied by 24 as an int. Example:
                    // discountRate 10000 gives (10000 + 1000) * 24 = 264000.
                    drawText(canvas, TextUtil.formatNumber("" + (discountRate + discountRate / 10) * 24), 214, 642, 6.0F, 1);
                    drawText(canvas, "0", 289, 642, 6.0F, 1);
                    drawText(canvas, "0", 425, 642, 6.0F, 1);

                    drawText(canvas, customerName, 103, 597, 8.0F, 1);
                    drawText(canvas, TextUtil.formatNumber("" + baseFee), 188, 597, 8.0F, 1);
                    // Here the tenth is taken on baseFee2 + discountRate together, not on each
                    // part. The result can therefore be one higher than the separately truncated
                    // sum used on the Telink forms. Example: baseFee2 15 and discountRate 15 give
                    // 30 + 3 = 33 here, but (15 + 1) + (15 + 1) = 32 with separate truncation.
                    drawText(canvas, TextUtil.formatNumber("" + (baseFee2 + discountRate + (baseFee2 + discountRate) / 10)), 320, 597, 8.0F, 1);
                    drawText(canvas, TextUtil.formatNumber("" + deposit3), 520, 600, 9.0F, 2);
                    drawText(canvas, TextUtil.formatNumber("" + installment), 535, 565, 11.0F, 2);

                    String addrs = contract2.getAddOnServices();

                    // isLong is decided before the suffix below is appended, so the added text
                    // never switches the size or box width by itself. addrs is a local String, so
                    // appending to it leaves the value held by contract2 unchanged.
                    boolean isLong = addrs.length() > 40;

                    // Both keywords must be present in customerName. The separator is added only
                    // when the list is non-empty, so an empty list yields just the suffix.
                    if (customerName.contains("\uc2dc\ub2c8\uc5b4") && customerName.contains("VIP")) {
                        if (addrs.length() > 0) {
                            addrs += ", ";
                        }
                        addrs += "\uc2dc\ub2c8\uc5b4 VIP \ud560\uc778";
                    }

                    drawText(canvas, addrs, 148, 450, isLong ? 367 : 365, 350, isLong ? 6.0F : 8.0F, 5);

                    drawText(canvas, contract2.getAgentContact(), 406, 300, 8.0F, 0);

                    // The two keyword chains are independent: payType decides one mark and
                    // phoneNumber another. deviceName is printed only for the second payType case.
                    if (payType.contains("\uc120\ub0a9")) {
                        drawMark(canvas, 187, 285);
                    } else if (payType.contains("\ud6c4\ub0a9")) {
                        drawMark(canvas, 213, 285);
                        drawText(canvas, deviceName, 280, 283, 8.0F, 2);
                    }
                    // phoneNumber is matched against keywords here, not digits, and must not be
                    // null.
                    if (phoneNumber.contains("\uc120\ub0a9")) {
                        drawMark(canvas, 406, 285);
                    } else if (phoneNumber.contains("\ubd84\ub0a9")) {
                        drawMark(canvas, 447, 285);
                    }
                    if (contract2.getPreviousCarrier().equals(Carrier.SKT.getName())) {
                        drawMark(canvas, 388, 260);
                    } else if (contract2.getPreviousCarrier().equals(Carrier.KT.getName())) {
                        drawMark(canvas, 412, 260);
                    } else if (contract2.getPreviousCarrier().equals(Carrier.LG.getName())) {
                        drawMark(canvas, 431, 260);
                    } else if (!TextUtil.isEmpty(contract2.getPreviousCarrier())) {
                        drawMark(canvas, 464, 260);
                        drawText(canvas, contract2.getPreviousCarrier(), 499, 259, 7.0F, 0);
                    }

                    // Same four methods as the other forms, but the column order differs: the
                    // account box sits left of the card box on this form.
                    if (PaymentKind.PaymentMethod.DANMALNUM == contract2.getPaymentMethod()) {
                        drawMark(canvas, 157, 242);
                    } else if (PaymentKind.PaymentMethod.CARDNUM == contract2.getPaymentMethod()) {
                        drawMark(canvas, 325, 242);
                    } else if (PaymentKind.PaymentMethod.ACCOUNTNUM == contract2.getPaymentMethod()) {
                        drawMark(canvas, 240, 242);
                    } else if (PaymentKind.PaymentMethod.GIRO == contract2.getPaymentMethod()) {
                        drawMark(canvas, 484, 242);
                    }

                    drawText(canvas, contract2.getNumberPart(0), 425, 240, 8.0F, 0);
                    drawText(canvas, contract2.getNumberPart(1), 438, 240, 8.0F, 0);
                    drawText(canvas, contract2.getNumberPart(2), 451, 240, 8.0F, 0);
                    drawText(canvas, contract2.getNumberPart(3), 464, 240, 8.0F, 0);

                    drawText(canvas, contract2.getYear(), 200, 81, 9.0F, 2);
                    drawText(canvas, contract2.getMonth(), 252, 81, 9.0F, 2);
                    drawText(canvas, contract2.getDay(), 305, 81, 9.0F, 2);
                } else if (page == 3) {
                    drawText(canvas, contract2.getYear(), 145, 69, 8.0F, 2);
                    drawText(canvas, contract2.getMonth(), 197, 69, 8.0F, 2);
                    drawText(canvas, contract2.getDay(), 250, 69, 8.0F, 2);
                }
            } else if (header.contains("\uae30\uae30") && header.contains("\ubcc0\uacbd")) {
                return;
            } else if (header.contains("\ud45c\uc900") && header.contains("\uc548\ub0b4")) {
                if (page == 0) {
                    drawText(canvas, contract2.getSignLeft(), 432, 765, 8.0F, 1);
                    drawText(canvas, contract2.getSignName(), 481, 765, 8.0F, 1);
                    drawText(canvas, contract2.getSignRight(), 531, 765, 8.0F, 1);

                    drawText(canvas, TextUtil.formatNumber("" + count), 133, 682, 8.0F, 2);
                    drawText(canvas, TextUtil.formatNumber("" + (baseDiscount + addCharge)), 224, 682, 8.0F, 2);
                    drawText(canvas, TextUtil.formatNumber("" + extraCount), 315, 682, 8.0F, 2);
                    drawText(canvas, "0", 405, 682, 8.0F, 2);

                    drawText(canvas, TextUtil.formatNumber("" + basicFee), 223, 632, 8.0F, 2);
                    drawText(canvas, TextUtil.formatNumber("" + deposit2), 405, 632, 8.0F, 2);
                    drawText(canvas, TextUtil.formatNumber("" + amount), 482, 662, 8.0F, 1);

                    drawText(canvas, "" + installmentMonths, 355, 658, 6.0F, 1);
                    // This value does not come from any field: fixed text when installment months
                    // are nonzero, and "0" otherwise.
                    drawText(canvas, installmentMonths == 0 ? "0" : "5.9", 396, 658, 5.0F, 1);

                    drawText(canvas, customerName, 92, 577, 8.0F, 1);
                    drawText(canvas, TextUtil.formatNumber("" + baseFee), 177, 577, 8.0F, 2);
                    drawText(canvas, "" + contractMonths, 263, 602, 6.0F, 1);
                    int installmentFee = contract3.getInstallmentFee(true);
                    int installmentInterest = contract3.getInstallmentInterest(true);
                    drawText(canvas, TextUtil.formatNumber("" + (installmentFee + adjustment + installmentInterest + baseFee2 + baseFee2 / 10)), 285, 577, 8.0F, 2);
                    // Fixed text, printed here and at three more positions below; it never comes
                    // from a contract field.
                    drawText(canvas, "20", 328, 602, 6.0F, 1);
                    drawText(canvas, TextUtil.formatNumber("" + (discountRate + discountRate / 10)), 393, 577, 8.0F, 2);

                    drawText(canvas, TextUtil.formatNumber("" + deposit3), 505, 577, 8.0F, 2);
                    drawText(canvas, TextUtil.formatNumber("" + installment), 505, 543, 8.0F, 2);

                    drawText(canvas, "20", 107, 447, 8.0F, 1);
                    drawText(canvas, "20", 107, 404, 8.0F, 1);
                    drawMark(canvas, contract3.isDiscountSelected() ? 415 : 460, 486);
                    drawText(canvas, "20", 445, 482, 7.0F, 1);

                    drawText(canvas, TextUtil.formatNumber("" + bonusPoints), 508, 452, 10.0F, 2);
                    drawText(canvas, TextUtil.formatNumber("" + bonusFee), 508, 415, 10.0F, 2);

                    drawText(canvas, contract2.getYear(), 192, 71, 10.0F, 2);
                    drawText(canvas, contract2.getMonth(), 248, 71, 10.0F, 2);
                    drawText(canvas, contract2.getDay(), 302, 71, 10.0F, 2);
                }
            }
        } else if (contract2.getCarrier() == Carrier.UMobi) {
            if (header.contains("\ubcf5\uc9c0") && header.contains("\ub3d9\uc758\uc11c")) {
                if (page == 0) {
                    drawText(canvas, contract2.getYear(), 452, 275, 10.0F, 2);
                    drawText(canvas, contract2.getMonth(), 492, 275, 10.0F, 2);
                    drawText(canvas, contract2.getDay(), 535, 275, 10.0F, 2);
                }
            } else if (header.contains("\uac1c\uc778") && header.contains("\uc815\ubcf4") && header.contains("\ub3d9\uc758\uc11c")) {
                if (page == 0) {
                    // substring(3) keeps the year from its fourth character onward, so a
                    // four-character year prints only its last character. A year shorter than
                    // three characters throws StringIndexOutOfBoundsException. Every date on the
                    // Carrier.UMobi forms uses this cut.
                    drawText(canvas, contract2.getYear().substring(3), 233, 598, 8.0F, 2);
                    drawText(canvas, contract2.getMonth(), 260, 598, 8.0F, 2);
                    drawText(canvas, contract2.getDay(), 286, 598, 8.0F, 2);

                    drawText(canvas, contract2.getYear().substring(3), 175, 392, 8.0F, 2);
                    drawText(canvas, contract2.getMonth(), 201, 392, 8.0F, 2);
                    drawText(canvas, contract2.getDay(), 227, 392, 8.0F, 2);

                    drawText(canvas, contract2.getYear().substring(3), 361, 160, 8.0F, 2);
                    drawText(canvas, contract2.getMonth(), 387, 160, 8.0F, 2);
                    drawText(canvas, contract2.getDay(), 412, 160, 8.0F, 2);

                    drawText(canvas, contract2.getYear().substring(3), 361, 59, 8.0F, 2);
                    drawText(canvas, contract2.getMonth(), 387, 59, 8.0F, 2);
                    drawText(canvas, contract2.getDay(), 412, 59, 8.0F, 2);
                }
            } else if (header.contains("\uc57d\uc815") && header.contains("\ud560\uc778")) {
                if (page == 0) {
                    drawText(canvas, "" + contractMonths, 198, 498, 6.0F, 1);
                    drawText(canvas, TextUtil.formatNumber("" + (baseFee2 + baseFee2 / 10)), 305, 498, 6.0F, 1);
                    drawText(canvas, contract2.getYear().substring(3), 83, 93, 8.0F, 2);
                    drawText(canvas, contract2.getMonth(), 114, 93, 8.0F, 2);
                    drawText(canvas, contract2.getDay(), 143, 93, 8.0F, 2);
                }
            } else if (header.contains("\ubcf4\ud5d8")) {
                if (page == 0) {
                    // deviceModel is matched on substrings, in order. A model containing "i" is
                    // only checked for "60". The "85", "60" and "40" checks apply to all other
                    // models, and the first match wins, so a model holding both "85" and "60" gets
                    // the "85" mark. A model that matches nothing gets no mark, but the date below
                    // is still printed. deviceModel must not be null.
                    if (deviceModel.contains("i")) {
                        if (deviceModel.contains("60")) {
                            drawMark(canvas, 469, 678);
                        }
                    } else if (deviceModel.contains("85")) {
                        drawMark(canvas, 175, 678);
                    } else if (deviceModel.contains("60")) {
                        drawMark(canvas, 272, 678);
                    } else if (deviceModel.contains("40")) {
                        drawMark(canvas, 377, 678);
                    }
                    drawText(canvas, contract2.getYear().substring(3), 83, 83, 8.0F, 2);
                    drawText(canvas, contract2.getMonth(), 116, 83, 8.0F, 2);
                    drawText(canvas, contract2.getDay(), 150, 83, 8.0F, 2);
                }
            } else if (header.contains("\uc131\uc778") && header.contains("\uc2e0\uaddc")) {
                if (page == 0) {
                    drawDiscountNotes(canvas, contract3, 40, 500, 840, 801, 0);

                    if (Config.NEW == contract2.getJoinType()) {
                        drawMark(canvas, 360, 748);
                    } else if (Config.MNP == contract2.getJoinType()) {
                        drawMark(canvas, 391, 748);
                    } else if (Config.CHANGE == contract2.getJoinType()) {
                        drawMark(canvas, 422, 748);
                    } else if (Config.RE == contract2.getJoinType()) {
                        drawMark(canvas, 452, 748);
                    }
                    drawText(canvas, contract2.getAgentName(), 83, 745, 7.0F, 0);
                    // One coordinate of the company box is 740 when the card class is FREE or the
                    // data size is BIG, and 738 otherwise. Either condition alone is enough.
                    int serialPos = (cardInfo.getCardClass() == CardInfo.CardClass.FREE || cardInfo.getDataSize() == CardInfo.DataSize.BIG) ? 740 : 738;
                    drawText(canvas, companyName + "\n(" + contract2.getCompanyCode() + ")", 86, 160, serialPos, 700, 6.0F, 0);
                    drawText(canvas, TextUtil.formatNumber("" + count), 255, 726, 8.0F, 2);
                    drawText(canvas, dataAllowance, 169, 704, 6.0F, 2);
                    drawText(canvas, callAllowance, 216, 704, 6.0F, 2);
                    drawText(canvas, minPriceText, 260, 704, 6.0F, 2);
                    drawText(canvas, customerName, 210, 692, 6.0F, 1);
                    if (contract3.isDiscountSelected()) {
                        drawText(canvas, "v", 181, 682, 8.0F, 1);
                    }

                    drawText(canvas, TextUtil.formatNumber("" + count), 313, 700, 7.0F, 2);
                    drawText(canvas, TextUtil.formatNumber("" + (baseDiscount + addCharge)), 360, 700, 7.0F, 2);
                    drawText(canvas, TextUtil.formatNumber("" + basicFee), 407, 700, 7.0F, 2);
                    drawText(canvas, "" + installmentMonths, 442, 720, 6.0F, 1);
                    drawText(canvas, TextUtil.formatNumber("" + deposit2), 465, 700, 7.0F, 2);
                    drawText(canvas, TextUtil.formatNumber("" + amount), 547, 703, 7.0F, 2);

                    drawText(canvas, customerName, 84, 649, 7.0F, 1);
                    drawText(canvas, TextUtil.formatNumber("" + baseFee), 199, 649, 7.0F, 2);
                    drawText(canvas, "" + contractMonths, 269, 663, 7.0F, 1);
                    drawText(canvas, TextUtil.formatNumber("" + (baseFee2 + baseFee2 / 10 + discountRate + discountRate / 10)), 309, 649, 7.0F, 2);
                    drawText(canvas, TextUtil.formatNumber("" + deposit3), 419, 649, 7.0F, 2);
                    drawText(canvas, TextUtil.formatNumber("" + installment), 524, 649, 7.0F, 2);

                    drawText(canvas, TextUtil.formatNumber("" + bonusPoints) + "\uc6d0", 546, 608, 7.0F, 2);
                    drawText(canvas, TextUtil.formatNumber("" + bonusFee) + "\uc6d0", 546, 591, 7.0F, 2);

                    drawText(canvas, contract2.getSignName(), 328, 544, 7.0F, 0);

                    // The mark and name are drawn only when the combination is applied and the
                    // plan type is one of the two UMOBI types; otherwise neither appears.
                    // getCombination() must not return null.
                    if (contract2.getCombination().isApplied() && KtPlanType.UMOBI_SIX == contract2.getPlanType()) {
                        drawMark(canvas, 44, 529);
                        drawText(canvas, customerName, 133, 527, 5.0F, 1);
                    } else if (contract2.getCombination().isApplied() && KtPlanType.UMOBI_BASIC == contract2.getPlanType()) {
                        drawMark(canvas, 44, 521);
                        drawText(canvas, customerName, 135, 518, 5.0F, 1);
                    }

                    // An empty add-on list is replaced by fixed text, so the field is never left
                    // blank.
                    drawText(canvas, TextUtil.isEmpty(contract2.getAddOnServices()) ? "\uc5c6\uc74c" : contract2.getAddOnServices(), 365, 560, 363, 330, 6.0F, 5);
                    // The mark and the two fixed texts below are drawn unconditionally.
                    drawMark(canvas, 428, 330);
                    drawText(canvas, "\uc0ac\uc6a9\uc548\ud568", 457, 308, 7.0F, 0);
                    drawText(canvas, "\uc0ac\uc6a9\uc548\ud568", 457, 286, 7.0F, 0);
                    drawText(canvas, contract2.getAgentContact(), 179, 324, 7.0F, 0);
                    if (payType.contains("\uc120\ub0a9")) {
                        drawMark(canvas, 150, 312);
                    } else if (payType.contains("\ud6c4\ub0a9")) {
                        drawMark(canvas, 150, 304);
                        drawText(canvas, deviceName, 298, 301, 8.0F, 2);
                    }
                    // An empty option text ticks one box. Otherwise another box is ticked and the
                    // text is printed beside it.
                    if (TextUtil.isEmpty(contract2.getOptionText())) {
                        drawMark(canvas, 230, 287);
                    } else {
                        drawMark(canvas, 150, 287);
                        drawText(canvas, contract2.getOptionText(), 175, 283, 8.0F, 0);
                    }

                    if (contract2.getPreviousCarrier().equals(Carrier.SKT.getName())) {
                        drawMark(canvas, 402, 261);
                    } else if (contract2.getPreviousCarrier().equals(Carrier.KT.getName())) {
                        drawMark(canvas, 426, 261);
                    } else if (contract2.getPreviousCarrier().equals(Carrier.LG.getName())) {
                        drawMark(canvas, 447, 261);
                    } else if (!TextUtil.isEmpty(contract2.getPreviousCarrier())) {
                        drawMark(canvas, 477, 261);
                        drawText(canvas, contract2.getPreviousCarrier(), 503, 258, 7.0F, 0);
                    }
                    drawText(canvas, contract2.getNumberPart(0), 160, 237, 7.0F, 0);
                    drawText(canvas, contract2.getNumberPart(1), 175, 237, 7.0F, 0);
                    drawText(canvas, contract2.getNumberPart(2), 190, 237, 7.0F, 0);
                    drawText(canvas, contract2.getNumberPart(3), 205, 237, 7.0F, 0);
                    if (PaymentKind.PaymentMethod.DANMALNUM == contract2.getPaymentMethod()) {
                        drawMark(canvas, 223, 239);
                    } else if (PaymentKind.PaymentMethod.ACCOUNTNUM == contract2.getPaymentMethod()) {
                        drawMark(canvas, 301, 239);
                    } else if (PaymentKind.PaymentMethod.CARDNUM == contract2.getPaymentMethod()) {
                        drawMark(canvas, 395, 239);
                    } else if (PaymentKind.PaymentMethod.GIRO == contract2.getPaymentMethod()) {
                        drawMark(canvas, 479, 239);
                    }
                    drawText(canvas, contract2.getYear().substring(3), 69, 89, 8.0F, 2);
                    drawText(canvas, contract2.getMonth(), 93, 89, 8.0F, 2);
                    drawText(canvas, contract2.getDay(), 116, 89, 8.0F, 2);

                    drawText(canvas, contract2.getSignLeft(), 187, 96, 6.0F, 0);
                    drawText(canvas, contract2.getSignName(), 178, 83, 6.0F, 0);
                    drawText(canvas, contract2.getSignRight(), 273, 83, 6.0F, 0);
                }
            } else if (header.contains("\uccad\uc18c\ub144") && header.contains("\uc2e0\uaddc")) {
                if (page == 0) {
                    drawDiscountNotes(canvas, contract3, 40, 500, 840, 801, 0);

                    if (Config.NEW == contract2.getJoinType()) {
                        drawMark(canvas, 413, 748);
                    } else if (Config.MNP == contract2.getJoinType()) {
                        drawMark(canvas, 444, 748);
                    } else if (Config.CHANGE == contract2.getJoinType()) {
                        drawMark(canvas, 475, 748);
                    } else if (Config.RE == contract2.getJoinType()) {
                        drawMark(canvas, 506, 748);
                    }
                    drawText(canvas, contract2.getAgentName(), 84, 745, 7.0F, 0);
                    // Same rule as the company box on the form above, one unit lower: 739 or 737.
                    int sereialHeight = (cardInfo.getCardClass() == CardInfo.CardClass.FREE || cardInfo.getDataSize() == CardInfo.DataSize.BIG) ? 739 : 737;
                    drawText(canvas, companyName + "\n(" + contract2.getCompanyCode() + ")", 85, 165, sereialHeight, 696, 6.0F, 0);
                    drawText(canvas, TextUtil.formatNumber("" + count), 257, 727, 8.0F, 2);
                    drawText(canvas, dataAllowance, 171, 704, 6.0F, 2);
                    drawText(canvas, callAllowance, 217, 704, 6.0F, 2);
                    drawText(canvas, minPriceText, 261, 704, 6.0F, 2);
                    drawText(canvas, customerName, 210, 694, 6.0F, 1);
                    if (contract3.isDiscountSelected()) {
                        drawText(canvas, "v", 181, 683, 8.0F, 1);
                    }
                    drawText(canvas, TextUtil.formatNumber("" + count), 313, 700, 7.0F, 2);
                    drawText(canvas, TextUtil.formatNumber("" + (baseDiscount + addCharge)), 360, 700, 7.0F, 2);
                    drawText(canvas, TextUtil.formatNumber("" + basicFee), 408, 700, 7.0F, 2);
                    drawText(canvas, "" + installmentMonths, 443, 721, 6.0F, 1);
                    drawText(canvas, TextUtil.formatNumber("" + deposit2), 465, 700, 7.0F, 2);
                    drawText(canvas, TextUtil.formatNumber("" + amount), 547, 703, 7.0F, 2);

                    drawText(canvas, customerName, 83, 649, 7.0F, 1);
                    drawText(canvas, TextUtil.formatNumber("" + baseFee), 198, 649, 7.0F, 2);
                    drawText(canvas, "" + contractMonths, 269, 661, 7.0F, 1);
                    drawText(canvas, TextUtil.formatNumber("" + (baseFee2 + baseFee2 / 10 + discountRate + discountRate / 10)), 308, 649, 7.0F, 2);
                    drawText(canvas, TextUtil.formatNumber("" + deposit3), 420, 650, 7.0F, 2);
                    drawText(canvas, TextUtil.formatNumber("" + installment), 525, 650, 7.0F, 2);

                    drawText(canvas, TextUtil.formatNumber("" + bonusPoints) + "\uc6d0", 546, 609, 7.0F, 2);
                    drawText(canvas, TextUtil.formatNumber("" + bonusFee) + "\uc6d0", 546, 592, 7.0F, 2);

                    drawText(canvas, contract2.getSignName(), 326, 545, 7.0F, 0);

                    // Unlike the form above, this mark checks only the plan type (LG_SIX or
                    // LG_BASIC), with no combination condition.
                    if (KtPlanType.LG_SIX == contract2.getPlanType()) {
                        drawMark(canvas, 43, 529);
                        drawText(canvas, customerName, 133, 527, 5.0F, 1);
                    } else if (KtPlanType.LG_BASIC == contract2.getPlanType()) {
                        drawMark(canvas, 43, 521);
                        drawText(canvas, customerName, 133, 519, 5.0F, 1);
                    }
                    drawText(canvas, TextUtil.isEmpty(contract2.getAddOnServices()) ? "\uc5c6\uc74c" : contract2.getAddOnServices(), 365, 560, 364, 332, 6.0F, 5);
                    drawText(canvas, contract2.getAgentContact(), 179, 325, 7.0F, 0);
                    if (payType.contains("\uc120\ub0a9")) {
                        drawMark(canvas, 150, 313);
                    } else if (payType.contains("\ud6c4\ub0a9")) {
                        drawMark(canvas, 150, 305);
                        drawText(canvas, deviceName, 298, 303, 8.0F, 2);
                    }
                    if (TextUtil.isEmpty(contract2.getOptionText())) {
                        drawMark(canvas, 230, 285);
                    } else {
                        drawMark(canvas, 150, 285);
                        drawText(canvas, contract2.getOptionText(), 175, 283, 8.0F, 0);
                    }

                    if (contract2.getPreviousCarrier().equals(Carrier.SKT.getName())) {
                        drawMark(canvas, 403, 258);
                    } else if (contract2.getPreviousCarrier().equals(Carrier.KT.getName())) {
                        drawMark(canvas, 427, 258);
                    } else if (contract2.getPreviousCarrier().equals(Carrier.LG.getName())) {
                        drawMark(canvas, 448, 258);
                    } else if (!TextUtil.isEmpty(contract2.getPreviousCarrier())) {
                        drawMark(canvas, 477, 258);
                        drawText(canvas, contract2.getPreviousCarrier(), 503, 256, 7.0F, 0);
                    }
                    drawText(canvas, contract2.getNumberPart(0), 159, 235, 7.0F, 0);
                    drawText(canvas, contract2.getNumberPart(1), 175, 235, 7.0F, 0);
                    drawText(canvas, contract2.getNumberPart(2), 190, 235, 7.0F, 0);
                    drawText(canvas, contract2.getNumberPart(3), 206, 235, 7.0F, 0);

                    if (PaymentKind.PaymentMethod.DANMALNUM == contract2.getPaymentMethod()) {
                        drawMark(canvas, 223, 237);
                    } else if (PaymentKind.PaymentMethod.ACCOUNTNUM == contract2.getPaymentMethod()) {
                        drawMark(canvas, 301, 237);
                    } else if (PaymentKind.PaymentMethod.CARDNUM == contract2.getPaymentMethod()) {
                        drawMark(canvas, 396, 237);
                    } else if (PaymentKind.PaymentMethod.GIRO == contract2.getPaymentMethod()) {
                        drawMark(canvas, 479, 237);
                    }
                    drawText(canvas, contract2.getYear().substring(3), 68, 90, 7.0F, 2);
                    drawText(canvas, contract2.getMonth(), 91, 90, 7.0F, 2);
                    drawText(canvas, contract2.getDay(), 114, 90, 7.0F, 2);

                    drawText(canvas, contract2.getSignLeft(), 187, 95, 6.0F, 0);
                    drawText(canvas, contract2.getSignName(), 178, 82, 6.0F, 0);
                    drawText(canvas, contract2.getSignRight(), 275, 82, 6.0F, 0);
                }
            }
        } else if (contract2.getCarrier() == Carrier.Hello) {
            // For Carrier.Hello the first two header tests apply to every host carrier. Only when
            // neither matches does the host carrier pick the remaining forms, and a host other
            // than SKT or KT gets nothing for those headers.
            if (header.contains("\uc57d\uc815") && header.contains("\ud560\uc778")) {
                if (page == 0) {
                    // With host SKT the printed value includes addCharge; any other host prints
                    // baseDiscount alone. Example: baseDiscount 500000 and addCharge 100000 print
                    // 600,000 for SKT and 500,000 otherwise.
                    int basicFee3;
                    if (contract2.getHostCarrier() == Carrier.SKT) {
                        basicFee3 = baseDiscount + addCharge;
                    } else {
                        basicFee3 = baseDiscount;
                    }

                    drawText(canvas, TextUtil.formatNumber(basicFee3 + ""), 222, 703, 7.0F, 2);

                    drawText(canvas, contract2.getYear(), 160, 422, 9.0F, 2);
                    drawText(canvas, contract2.getMonth(), 215, 422, 9.0F, 2);
                    drawText(canvas, contract2.getDay(), 265, 422, 9.0F, 2);
                }
            } else if (header.contains("\ud45c\uc900") && header.contains("\uc548\ub0b4")) {
                // This branch has no page test, so every page handed in with this header receives
                // the same text and marks. Host SKT puts the mark in one column and every other
                // host in the other.
                int x = contract2.getHostCarrier() == Carrier.SKT ? 141 : 404;
                drawMark(canvas, x, 700);

                int installmentFee = contract3.getInstallmentFee(true);
                int installmentInterest = contract3.getInstallmentInterest(true);
                // As on the other forms, only baseFee2 receives the added tenth; the installment
                // fee, adjustment and interest are added as they are.
                int monthlyTotal = installmentFee + adjustment + installmentInterest + baseFee2 + baseFee2 / 10;
                int discountTotal = discountRate + discountRate / 10;

                drawText(canvas, TextUtil.formatNumber("" + count), 92, 604, 9.0F, 2);
                drawText(canvas, TextUtil.formatNumber("" + baseDiscount), 158, 604, 9.0F, 2);
                drawText(canvas, TextUtil.formatNumber("" + addCharge), 228, 604, 9.0F, 2);
                drawText(canvas, TextUtil.formatNumber("" + extraCount), 298, 604, 9.0F, 2);
                drawText(canvas, TextUtil.formatNumber("" + basicFee), 367, 604, 9.0F, 2);
                drawText(canvas, TextUtil.formatNumber("" + deposit2), 437, 604, 9.0F, 2);
                drawText(canvas, TextUtil.formatNumber("" + amount), 534, 603, 11.0F, 2);

                drawText(canvas, customerName, 85, 539, 9.0F, 1);
                drawText(canvas, TextUtil.formatNumber("" + baseFee), 196, 539, 9.0F, 2);
                drawText(canvas, TextUtil.formatNumber("" + monthlyTotal), 303, 539, 9.0F, 2);
                drawText(canvas, TextUtil.formatNumber("" + discountTotal), 408, 539, 9.0F, 2);
                drawText(canvas, TextUtil.formatNumber("" + deposit3), 534, 539, 11.0F, 2);
                drawText(canvas, TextUtil.formatNumber("" + installment), 534, 498, 11.0F, 2);

                int x1 = contract3.isDiscountSelected() ? 363 : 474;
                drawMark(canvas, x1, 425);

                drawText(canvas, TextUtil.formatNumber("" + bonusPoints), 534, 392, 11.0F, 2);
                drawText(canvas, TextUtil.formatNumber("" + bonusFee), 534, 358, 11.0F, 2);

                drawText(canvas, contract2.getSignName(), 195, 127, 10.0F, 1);
                // The full year is printed here, unlike the shortened year on other forms.
                String nn = contract2.getYear();
                drawText(canvas, nn, 475, 108, 9.0F, 2);
                drawText(canvas, contract2.getMonth(), 498, 108, 9.0F, 2);
                drawText(canvas, contract2.getDay(), 520, 108, 9.0F, 2);
            } else if (contract2.getHostCarrier() == Carrier.SKT) {
                if (header.contains("\uc131\uc778") && header.contains("\uc2e0\uaddc") && header.contains("\uac00\uc785")) {
                    if (page == 0) {
                        drawDiscountNotes(canvas, contract3, 38, 500, 840, 805, 0);
                        // The label and list are drawn only when the list is non-empty, so a bare
                        // label never appears.
                        if (!TextUtil.isEmpty(contract2.getAddOnServices())) {
                            drawText(canvas, "\ubd80\uac00\uc11c\ube44\uc2a4:" + contract2.getAddOnServices(), 210, 405, 785, 765, 8.0F, 6);
                        }
                        drawText(canvas, companyName + "(" + contract2.getCompanyCode() + ")", 256, 753, 8.0F, 0);
                        drawText(canvas, contract2.getAgentName(), 416, 753, 8.0F, 0);

                        if (Config.NEW == contract2.getJoinType()) {
                            drawMark(canvas, 118, 734);
                        } else if (Config.MNP == contract2.getJoinType()) {
                            drawMark(canvas, 163, 734);
                        } else if (Config.CHANGE == contract2.getJoinType()) {
                            drawMark(canvas, 285, 734);
                        }
                        // With zero installment months neither mark nor count is printed; no box
                        // stands for that case on this form.
                        if (installmentMonths != 0) {
                            drawMark(canvas, 140, 675);
                            drawText(canvas, "" + installmentMonths, 179, 673, 8.0F, 1);
                        }
                        drawText(canvas, TextUtil.formatNumber("" + count), 190, 658, 8.0F, 2);
                        drawText(canvas, TextUtil.formatNumber("" + (baseDiscount + addCharge)), 190, 643, 8.0F, 2);
                        drawText(canvas, TextUtil.formatNumber("" + baseDiscount), 190, 627, 8.0F, 2);
                        drawText(canvas, TextUtil.formatNumber("" + addCharge), 190, 612, 8.0F, 2);
                        drawText(canvas, TextUtil.formatNumber("" + extraCount), 190, 596, 8.0F, 2);
                        drawText(canvas, TextUtil.formatNumber("" + basicFee), 190, 581, 8.0F, 2);

                        drawText(canvas, customerName, 330, 658, 8.0F, 1);
                        drawText(canvas, TextUtil.formatNumber("" + baseFee), 368, 642, 8.0F, 2);
                        // The tenth is taken on baseFee2 + discountRate together, and adjustment
                        // is added after it. Example: baseFee2 40000, discountRate 10000 and
                        // adjustment 2000 give 50000 + 5000 + 2000 = 57000. The three rows below
                        // print the parts, which are truncated separately, so their sum can differ
                        // from this row by one.
                        drawText(canvas, TextUtil.formatNumber("" + (baseFee2 + discountRate + (baseFee2 + discountRate) / 10 + adjustment)), 368, 627, 8.0F, 2);
                        drawText(canvas, TextUtil.formatNumber("" + (baseFee2 + baseFee2 / 10)), 368, 612, 8.0F, 2);
                        drawText(canvas, TextUtil.formatNumber("" + (discountRate + discountRate / 10)), 368, 596, 8.0F, 2);
                        drawText(canvas, TextUtil.formatNumber("" + adjustment), 368, 580, 8.0F, 2);
                        drawText(canvas, TextUtil.formatNumber("" + amount), 543, 650, 9.0F, 2);
                        drawText(canvas, TextUtil.formatNumber("" + deposit3), 543, 619, 9.0F, 2);
                        drawText(canvas, TextUtil.formatNumber("" + installment), 543, 588, 9.0F, 2);

                        drawText(canvas, contract2.getAgentContact(), 198, 325, 8.0F, 0);
                        if (payType.contains("\uc120\ub0a9")) {
                            drawMark(canvas, 149, 310);
                        } else if (payType.contains("\ud6c4\ub0a9")) {
                            drawMark(canvas, 149, 297);
                            drawText(canvas, deviceName, 278, 295, 8.0F, 2);
                        }
                        if (phoneNumber.contains("\uc120\ub0a9")) {
                            drawMark(canvas, 149, 280);
                        } else if (phoneNumber.contains("\ubd84\ub0a9")) {
                            drawMark(canvas, 195, 280);
                        }

                        if (contract2.getPreviousCarrier().equals(Carrier.SKT.getName())) {
                            drawMark(canvas, 410, 194);
                        } else if (contract2.getPreviousCarrier().equals(Carrier.KT.getName())) {
                            drawMark(canvas, 436, 194);
                        } else if (contract2.getPreviousCarrier().equals(Carrier.LG.getName())) {
                            drawMark(canvas, 468, 194);
                        } else if (!TextUtil.isEmpty(contract2.getPreviousCarrier())) {
                            drawMark(canvas, 510, 194);
                            drawText(canvas, contract2.getPreviousCarrier(), 538, 187, 8.0F, 1);
                        }
                        if (PaymentKind.PaymentMethod.DANMALNUM == contract2.getPaymentMethod()) {
                            drawMark(canvas, 149, 169);
                        } else if (PaymentKind.PaymentMethod.CARDNUM == contract2.getPaymentMethod()) {
                            drawMark(canvas, 149, 158);
                        } else if (PaymentKind.PaymentMethod.ACCOUNTNUM == contract2.getPaymentMethod()) {
                            drawMark(canvas, 149, 147);
                        } else if (PaymentKind.PaymentMethod.GIRO == contract2.getPaymentMethod()) {
                            drawMark(canvas, 149, 136);
                        }
                        drawText(canvas, contract2.getNumberPart(0), 273, 164, 8.0F, 1);
                        drawText(canvas, contract2.getNumberPart(1), 288, 164, 8.0F, 1);
                        drawText(canvas, contract2.getNumberPart(2), 303, 164, 8.0F, 1);
                        drawText(canvas, contract2.getNumberPart(3), 318, 164, 8.0F, 1);
                    } else if (page == 1) {
                        drawText(canvas, contract2.getYear(), 160, 675, 9.0F, 2);
                        drawText(canvas, contract2.getMonth(), 211, 675, 9.0F, 2);
                        drawText(canvas, contract2.getDay(), 262, 675, 9.0F, 2);
                        drawText(canvas, contract2.getSignLeft(), 96, 638, 8.0F, 0);
                        drawText(canvas, contract2.getSignRight(), 70, 623, 8.0F, 0);
                        drawText(canvas, contract2.getSignName(), 70, 608, 8.0F, 0);
                    }
                } else if (header.contains("\uccad\uc18c\ub144") && header.contains("\uc2e0\uaddc") && header.contains("\uac00\uc785")) {
                    if (page == 0) {
                        drawDiscountNotes(canvas, contract3, 43, 500, 840, 800, 0);
                        if (!TextUtil.isEmpty(contract2.getAddOnServices())) {
                            drawText(canvas, "\ubd80\uac00\uc11c\ube44\uc2a4:" + contract2.getAddOnServices(), 210, 340, 795, 765, 8.0F, 6);
                        }
                        drawText(canvas, companyName + "(" + contract2.getCompanyCode() + ")", 256, 754, 8.0F, 0);
                        drawText(canvas, contract2.getAgentName(), 416, 754, 8.0F, 0);

                        if (Config.NEW == contract2.getJoinType()) {
                            drawMark(canvas, 120, 734);
                        } else if (Config.MNP == contract2.getJoinType()) {
                            drawMark(canvas, 165, 734);
                        } else if (Config.CHANGE == contract2.getJoinType()) {
                            drawMark(canvas, 285, 734);
                        }
                        if (installmentMonths != 0) {
                            drawMark(canvas, 140, 682);
                            drawText(canvas, "" + installmentMonths, 181, 680, 8.0F, 1);
                        }
                        drawText(canvas, TextUtil.formatNumber("" + count), 190, 666, 8.0F, 2);
                        drawText(canvas, TextUtil.formatNumber("" + (baseDiscount + addCharge)), 190, 651, 8.0F, 2);
                        drawText(canvas, TextUtil.formatNumber("" + baseDiscount), 190, 635, 8.0F, 2);
                        drawText(canvas, TextUtil.formatNumber("" + addCharge), 190, 621, 8.0F, 2);
                        drawText(canvas, TextUtil.formatNumber("" + extraCount), 190, 606, 8.0F, 2);
                        drawText(canvas, TextUtil.formatNumber("" + basicFee), 190, 591, 8.0F, 2);

                        drawText(canvas, customerName, 330, 666, 8.0F, 1);
                        drawText(canvas, TextUtil.formatNumber("" + baseFee), 368, 654, 8.0F, 2);
                        drawText(canvas, TextUtil.formatNumber("" + (baseFee2 + discountRate + (baseFee2 + discountRate) / 10 + adjustment)), 368, 641, 8.0F, 2);
                        drawText(canvas, TextUtil.formatNumber("" + (baseFee2 + baseFee2 / 10)), 368, 628, 8.0F, 2);
                        drawText(canvas, TextUtil.formatNumber("" + (discountRate + discountRate / 10)), 368, 616, 8.0F, 2);
                        drawText(canvas, TextUtil.formatNumber("" + adjustment), 368, 603, 8.0F, 2);
                        drawText(canvas, TextUtil.formatNumber("" + amount), 543, 662, 9.0F, 2);
                        drawText(canvas, TextUtil.formatNumber("" + deposit3), 543, 640, 9.0F, 2);
                        drawText(canvas, TextUtil.formatNumber("" + installment), 543, 618, 9.0F, 2);

                        drawText(canvas, contract2.getAgentContact(), 198, 366, 8.0F, 0);
                        if (payType.contains("\uc120\ub0a9")) {
                            drawMark(canvas, 150, 352);
                        } else if (payType.contains("\ud6c4\ub0a9")) {
                            drawMark(canvas, 150, 339);
                            drawText(canvas, deviceName, 270, 336, 8.0F, 2);
                        }
                        if (phoneNumber.contains("\uc120\ub0a9")) {
                            drawMark(canvas, 367, 367);
                        } else if (phoneNumber.contains("\ubd84\ub0a9")) {
                            drawMark(canvas, 403, 367);
                        }

                        if (contract2.getPreviousCarrier().equals(Carrier.SKT.getName())) {
                            drawMark(canvas, 410, 184);
                        } else if (contract2.getPreviousCarrier().equals(Carrier.KT.getName())) {
                            drawMark(canvas, 436, 184);
                        } else if (contract2.getPreviousCarrier().equals(Carrier.LG.getName())) {
                            drawMark(canvas, 468, 184);
                        } else if (!TextUtil.isEmpty(contract2.getPreviousCarrier())) {
                            drawMark(canvas, 510, 184);
                            drawText(canvas, contract2.getPreviousCarrier(), 539, 174, 7.0F, 1);
                        }

                        if (PaymentKind.PaymentMethod.DANMALNUM == contract2.getPaymentMethod()) {
                            drawMark(canvas, 149, 158);
                        } else if (PaymentKind.PaymentMethod.CARDNUM == contract2.getPaymentMethod()) {
                            drawMark(canvas, 149, 147);
                        } else if (PaymentKind.PaymentMethod.ACCOUNTNUM == contract2.getPaymentMethod()) {
                            drawMark(canvas, 149, 136);
                        } else if (PaymentKind.PaymentMethod.GIRO == contract2.getPaymentMethod()) {
                            drawMark(canvas, 149, 125);
                        }
                        drawText(canvas, contract2.getNumberPart(0), 273, 153, 8.0F, 1);
                        drawText(canvas, contract2.getNumberPart(1), 288, 153, 8.0F, 1);
                        drawText(canvas, contract2.getNumberPart(2), 303, 153, 8.0F, 1);
                        drawText(canvas, contract2.getNumberPart(3), 318, 153, 8.0F, 1);
                    } else if (page == 1) {
                        drawText(canvas, contract2.getYear(), 160, 675, 9.0F, 2);
                        drawText(canvas, contract2.getMonth(), 211, 675, 9.0F, 2);
                        drawText(canvas, contract2.getDay(), 262, 675, 9.0F, 2);
                        drawText(canvas, contract2.getSignLeft(), 96, 638, 8.0F, 0);
                        drawText(canvas, contract2.getSignRight(), 70, 623, 8.0F, 0);
                        drawText(canvas, contract2.getSignName(), 70, 608, 8.0F, 0);
                    }
                }
            } else if (contract2.getHostCarrier() == Carrier.KT) {
                if (header.contains("\uc131\uc778") && header.contains("\uc2e0\uaddc") && header.contains("\uac00\uc785")) {
                    if (page == 0) {
                        drawDiscountNotes(canvas, contract3, 40, 500, 840, 805, 0);
                        if (!TextUtil.isEmpty(contract2.getAddOnServices())) {
                            drawText(canvas, "\ubd80\uac00\uc11c\ube44\uc2a4:" + contract2.getAddOnServices(), 210, 405, 785, 765, 8.0F, 6);
                        }
                        drawText(canvas, companyName + "(" + contract2.getCompanyCode() + ")", 256, 753, 8.0F, 0);
                        drawText(canvas, contract2.getAgentName(), 416, 753, 8.0F, 0);

                        if (Config.NEW == contract2.getJoinType()) {
                            drawMark(canvas, 118, 734);
                        } else if (Config.MNP == contract2.getJoinType()) {
                            drawMark(canvas, 163, 734);
                        } else if (Config.CHANGE == contract2.getJoinType()) {
                            drawMark(canvas, 285, 734);
                        }
                        if (installmentMonths != 0) {
                            drawMark(canvas, 140, 675);
                            drawText(canvas, "" + installmentMonths, 181, 673, 8.0F, 1);
                        }
                        drawText(canvas, TextUtil.formatNumber("" + count), 190, 658, 8.0F, 2);
                        drawText(canvas, TextUtil.formatNumber("" + (baseDiscount + addCharge)), 190, 643, 8.0F, 2);
                        drawText(canvas, TextUtil.formatNumber("" + baseDiscount), 190, 627, 8.0F, 2);
                        drawText(canvas, TextUtil.formatNumber("" + addCharge), 190, 612, 8.0F, 2);
                        drawText(canvas, TextUtil.formatNumber("" + extraCount), 190, 596, 8.0F, 2);
                        drawText(canvas, TextUtil.formatNumber("" + basicFee), 190, 581, 8.0F, 2);

                        drawText(canvas, customerName, 330, 658, 8.0F, 1);
                        drawText(canvas, TextUtil.formatNumber("" + baseFee), 368, 642, 8.0F, 2);
                        drawText(canvas, TextUtil.formatNumber("" + (baseFee2 + discountRate + (baseFee2 + discountRate) / 10 + adjustment)), 368, 627, 8.0F, 2);
                        drawText(canvas, TextUtil.formatNumber("" + (baseFee2 + baseFee2 / 10)), 368, 612, 8.0F, 2);
                        drawText(canvas, TextUtil.formatNumber("" + (discountRate + discountRate / 10)), 368, 596, 8.0F, 2);
                        drawText(canvas, TextUtil.formatNumber("" + adjustment), 368, 580, 8.0F, 2);
                        drawText(canvas, TextUtil.formatNumber("" + amount), 543, 650, 9.0F, 2);
                        drawText(canvas, TextUtil.formatNumber("" + deposit3), 543, 619, 9.0F, 2);
                        drawText(canvas, TextUtil.formatNumber("" + installment), 543, 588, 9.0F, 2);

                        drawText(canvas, contract2.getAgentContact(), 198, 326, 8.0F, 0);
                        if (payType.contains("\uc120\ub0a9")) {
                            drawMark(canvas, 149, 310);
                        } else if (payType.contains("\ud6c4\ub0a9")) {
                            drawMark(canvas, 149, 297);
                            drawText(canvas, deviceName, 278, 295, 8.0F, 2);
                        }
                        if (phoneNumber.contains("\uc120\ub0a9")) {
                            drawMark(canvas, 149, 280);
                        } else if (phoneNumber.contains("\ubd84\ub0a9")) {
                            drawMark(canvas, 195, 280);
                        }

                        // The model box is ticked and filled only when deviceModel is non-empty.
                        if (!TextUtil.isEmpty(deviceModel)) {
                            drawMark(canvas, 404, 312);
                            drawText(canvas, deviceModel, 405, 301, 8.0F, 0);
                        }

                        if (contract2.getPreviousCarrier().equals(Carrier.SKT.getName())) {
                            drawMark(canvas, 410, 194);
                        } else if (contract2.getPreviousCarrier().equals(Carrier.KT.getName())) {
                            drawMark(canvas, 436, 194);
                        } else if (contract2.getPreviousCarrier().equals(Carrier.LG.getName())) {
                            drawMark(canvas, 468, 194);
                        } else if (!TextUtil.isEmpty(contract2.getPreviousCarrier())) {
                            drawMark(canvas, 510, 194);
                            drawText(canvas, contract2.getPreviousCarrier(), 538, 187, 8.0F, 1);
                        }
                        if (PaymentKind.PaymentMethod.DANMALNUM == contract2.getPaymentMethod()) {
                            drawMark(canvas, 149, 169);
                        } else if (PaymentKind.PaymentMethod.CARDNUM == contract2.getPaymentMethod()) {
                            drawMark(canvas, 149, 158);
                        } else if (PaymentKind.PaymentMethod.ACCOUNTNUM == contract2.getPaymentMethod()) {
                            drawMark(canvas, 149, 147);
                        } else if (PaymentKind.PaymentMethod.GIRO == contract2.getPaymentMethod()) {
                            drawMark(canvas, 149, 136);
                        }
                        drawText(canvas, contract2.getNumberPart(0), 273, 164, 8.0F, 1);
                        drawText(canvas, contract2.getNumberPart(1), 288, 164, 8.0F, 1);
                        drawText(canvas, contract2.getNumberPart(2), 303, 164, 8.0F, 1);
                        drawText(canvas, contract2.getNumberPart(3), 318, 164, 8.0F, 1);
                    } else if (page == 1) {
                        drawText(canvas, contract2.getYear(), 160, 675, 9.0F, 2);
                        drawText(canvas, contract2.getMonth(), 211, 675, 9.0F, 2);
                        drawText(canvas, contract2.getDay(), 262, 675, 9.0F, 2);
                        drawText(canvas, contract2.getSignLeft(), 96, 638, 8.0F, 0);
                        drawText(canvas, contract2.getSignRight(), 70, 623, 8.0F, 0);
                        drawText(canvas, contract2.getSignName(), 70, 608, 8.0F, 0);
                    }
                } else if (header.contains("\uccad\uc18c\ub144") && header.contains("\uc2e0\uaddc") && header.contains("\uac00\uc785")) {
                    if (page == 0) {
                        drawDiscountNotes(canvas, contract3, 47, 500, 840, 800, 0);
                        if (!TextUtil.isEmpty(contract2.getAddOnServices())) {
                            drawText(canvas, "\ubd80\uac00\uc11c\ube44\uc2a4:" + contract2.getAddOnServices(), 210, 340, 795, 765, 8.0F, 6);
                        }
                        drawText(canvas, companyName + "(" + contract2.getCompanyCode() + ")", 256, 754, 8.0F, 0);
                        drawText(canvas, contract2.getAgentName(), 416, 754, 8.0F, 0);

                        if (Config.NEW == contract2.getJoinType()) {
                            drawMark(canvas, 120, 734);
                        } else if (Config.MNP == contract2.getJoinType()) {
                            drawMark(canvas, 165, 734);
                        } else if (Config.CHANGE == contract2.getJoinType()) {
                            drawMark(canvas, 285, 734);
                        }
                        if (installmentMonths != 0) {
                            drawMark(canvas, 140, 689);
                            drawText(canvas, "" + installmentMonths, 179, 687, 8.0F, 1);
                        }
                        drawText(canvas, TextUtil.formatNumber("" + count), 190, 673, 8.0F, 2);
                        drawText(canvas, TextUtil.formatNumber("" + (baseDiscount + addCharge)), 190, 658, 8.0F, 2);
                        drawText(canvas, TextUtil.formatNumber("" + baseDiscount), 190, 643, 8.0F, 2);
                        drawText(canvas, TextUtil.formatNumber("" + addCharge), 190, 628, 8.0F, 2);
                        drawText(canvas, TextUtil.formatNumber("" + extraCount), 190, 613, 8.0F, 2);
                        drawText(canvas, TextUtil.formatNumber("" + basicFee), 190, 598, 8.0F, 2);

                        drawText(canvas, customerName, 330, 673, 8.0F, 1);
                        drawText(canvas, TextUtil.formatNumber("" + baseFee), 368, 661, 8.0F, 2);
                        drawText(canvas, TextUtil.formatNumber("" + (baseFee2 + discountRate + (baseFee2 + discountRate) / 10 + adjustment)), 368, 648, 8.0F, 2);
                        drawText(canvas, TextUtil.formatNumber("" + (baseFee2 + baseFee2 / 10)), 368, 635, 8.0F, 2);
                        drawText(canvas, TextUtil.formatNumber("" + (discountRate + discountRate / 10)), 368, 622, 8.0F, 2);
                        drawText(canvas, TextUtil.formatNumber("" + adjustment), 368, 609, 8.0F, 2);
                        drawText(canvas, TextUtil.formatNumber("" + amount), 543, 669, 9.0F, 2);
                        drawText(canvas, TextUtil.formatNumber("" + deposit3), 543, 647, 9.0F, 2);
                        drawText(canvas, TextUtil.formatNumber("" + installment), 543, 625, 9.0F, 2);

                        drawText(canvas, contract2.getAgentContact(), 183, 385, 8.0F, 0);
                        if (payType.contains("\uc120\ub0a9")) {
                            drawMark(canvas, 135, 374);
                        } else if (payType.contains("\ud6c4\ub0a9")) {
                            drawMark(canvas, 135, 362);
                            drawText(canvas, deviceName, 256, 360, 8.0F, 2);
                        }
                        if (phoneNumber.contains("\uc120\ub0a9")) {
                            drawMark(canvas, 135, 349);
                        } else if (phoneNumber.contains("\ubd84\ub0a9")) {
                            drawMark(canvas, 172, 349);
                        }
                        if (!TextUtil.isEmpty(deviceModel)) {
                            drawMark(canvas, 369, 368);
                            drawText(canvas, deviceModel, 369, 355, 8.0F, 0);
                        }

                        if (contract2.getPreviousCarrier().equals(Carrier.SKT.getName())) {
                            drawMark(canvas, 410, 180);
                        } else if (contract2.getPreviousCarrier().equals(Carrier.KT.getName())) {
                            drawMark(canvas, 436, 180);
                        } else if (contract2.getPreviousCarrier().equals(Carrier.LG.getName())) {
                            drawMark(canvas, 468, 180);
                        } else if (!TextUtil.isEmpty(contract2.getPreviousCarrier())) {
                            drawMark(canvas, 510, 180);
                            drawText(canvas, contract2.getPreviousCarrier(), 539, 174, 7.0F, 1);
                        }

                        if (PaymentKind.PaymentMethod.DANMALNUM == contract2.getPaymentMethod()) {
                            drawMark(canvas, 149, 157);
                        } else if (PaymentKind.PaymentMethod.CARDNUM == contract2.getPaymentMethod()) {
                            drawMark(canvas, 149, 146);
                        } else if (PaymentKind.PaymentMethod.ACCOUNTNUM == contract2.getPaymentMethod()) {
                            drawMark(canvas, 149, 135);
                        } else if (PaymentKind.PaymentMethod.GIRO == contract2.getPaymentMethod()) {
                            drawMark(canvas, 149, 124);
                        }
                        drawText(canvas, contract2.getNumberPart(0), 273, 152, 8.0F, 1);
                        drawText(canvas, contract2.getNumberPart(1), 288, 152, 8.0F, 1);
                        drawText(canvas, contract2.getNumberPart(2), 303, 152, 8.0F, 1);
                        drawText(canvas, contract2.getNumberPart(3), 318, 152, 8.0F, 1);
                    } else if (page == 1) {
                        drawText(canvas, contract2.getYear(), 160, 675, 9.0F, 2);
                        drawText(canvas, contract2.getMonth(), 211, 675, 9.0F, 2);
                        drawText(canvas, contract2.getDay(), 262, 675, 9.0F, 2);
                        drawText(canvas, contract2.getSignLeft(), 96, 638, 8.0F, 0);
                        drawText(canvas, contract2.getSignRight(), 70, 623, 8.0F, 0);
                        drawText(canvas, contract2.getSignName(), 70, 608, 8.0F, 0);
                    }
                } else if (header.contains("\uc2a4\ub9c8\ud2b8\uc9c0\ud0b4\uc774") && page == 0) {
                    // the mark is skipped when the product matches no column, the date is still filled in
                    int pos = 0;
                    if (deviceModel.contains("\uace0\uac00")) {
                        pos = 155;
                    } else if (deviceModel.contains("\ubcf4\uae09")) {
                        pos = 205;
                    } else if (deviceModel.contains("\uc77c\ubc18")) {
                        pos = 255;
                    } else if (deviceModel.contains("\ud53c\ucc98")) {
                        // Within this keyword, a second keyword picks between two columns.
                        pos = deviceModel.contains("\uc2a4\ub9c8\ud2b8") ? 358 : 307;
                    } else if (deviceModel.contains("\ud328\ub4dc")) {
                        pos = 410;
                    } else if (deviceModel.contains("\uc911\uace0\ud30c\uc190")) {
                        // getDevice() must not return null. ANDROID selects one column and any
                        // other OS type the other.
                        pos = contract3.getDevice().getOsType() == ContractItem.ANDROID ? 462 : 515;
                    }
                    if (pos != 0) {
                        drawMark(canvas, pos, 682);
                    }
                    drawText(canvas, contract2.getYear(), 161, 92, 10.0F, 2);
                    drawText(canvas, contract2.getMonth(), 212, 92, 10.0F, 2);
                    drawText(canvas, contract2.getDay(), 263, 92, 10.0F, 2);
                }
            }
        } else if (contract2.getCarrier() == Carrier.SOne) {
            // For Carrier.SOne the host carrier is checked before the header. Hosts other than SKT
            // and KT leave every page blank.
            if (contract2.getHostCarrier() == Carrier.SKT) {
                if (header.contains("\uc131\uc778") && header.contains("\uac00\uc785")) {
                    if (page == 0) {
                        // The last argument is an offset. It is 0 here, and only the second form
                        // below can shift it.
                        drawDiscountNotes(canvas, contract3, 170, 360, 800, 770, 0);
                        if (Config.NEW == contract2.getJoinType()) {
                            drawMark(canvas, 349, 761);
                        } else if (Config.MNP == contract2.getJoinType()) {
                            drawMark(canvas, 392, 761);
                        } else if (Config.CHANGE == contract2.getJoinType()) {
                            drawMark(canvas, 537, 761);
                        }
                        if (installmentMonths == 0) {
                            drawMark(canvas, 166, 732);
                        } else {
                            drawMark(canvas, 91, 732);
                            drawText(canvas, "" + installmentMonths, 135, 730, 8.0F, 1);
                        }
                        drawText(canvas, TextUtil.formatNumber("" + count), 186, 717, 8.0F, 2);
                        drawText(canvas, TextUtil.formatNumber("" + (baseDiscount + addCharge)), 186, 703, 8.0F, 2);
                        drawText(canvas, TextUtil.formatNumber("" + baseDiscount), 186, 690, 8.0F, 2);
                        drawText(canvas, TextUtil.formatNumber("" + addCharge), 186, 677, 8.0F, 2);
                        drawText(canvas, TextUtil.formatNumber("" + basicFee), 186, 664, 8.0F, 2);
                        drawText(canvas, TextUtil.formatNumber("" + extraCount), 186, 651, 8.0F, 2);
                        drawText(canvas, customerName, 327, 709, 8.0F, 1);
                        drawText(canvas, TextUtil.formatNumber("" + baseFee), 372, 690, 8.0F, 2);
                        drawText(canvas, TextUtil.formatNumber("" + (baseFee2 + discountRate + (baseFee2 + discountRate) / 10)), 372, 677, 8.0F, 2);
                        drawText(canvas, TextUtil.formatNumber("" + (baseFee2 + baseFee2 / 10)), 372, 664, 8.0F, 2);
                        drawText(canvas, TextUtil.formatNumber("" + (discountRate + discountRate / 10)), 372, 650, 8.0F, 2);
                        drawText(canvas, TextUtil.formatNumber("" + amount), 557, 710, 8.0F, 2);
                        drawText(canvas, TextUtil.formatNumber("" + deposit3), 557, 684, 8.0F, 2);
                        drawText(canvas, TextUtil.formatNumber("" + installment), 557, 657, 8.0F, 2);
                        // A FREE card class adds 3 to the third coordinate of the company box,
                        // giving 433 instead of 430. Every other class uses 430.
                        boolean freeCard = cardInfo.getCardClass() == CardInfo.CardClass.FREE;
                        drawText(canvas, companyName + "\n(" + contract2.getCompanyCode() + ")", 193, 250, (freeCard ? 3 : 0) + 430, 405, 6.0F, 0);
                        drawText(canvas, contract2.getAgentName(), 295, 420, 8.0F, 0);
                        drawText(canvas, contract2.getAgentContact(), 295, 407, 8.0F, 0);
                        if (payType.contains("\uc120\ub0a9")) {
                            drawMark(canvas, 457, 410);
                        } else if (payType.contains("\ud6c4\ub0a9")) {
                            drawMark(canvas, 499, 410);
                        }
                        // The size switch happens above 24 characters. getAddOnServices() must not
                        // be null.
                        boolean smallFont = contract2.getAddOnServices().length() > 24;
                        drawText(canvas, contract2.getAddOnServices(), 344, 570, 390, 375, smallFont ? 6.0F : 8.0F, 5);
                        if (contract2.getPreviousCarrier().equals(Carrier.SKT.getName())) {
                            drawMark(canvas, 353, 370);
                        } else if (contract2.getPreviousCarrier().equals(Carrier.KT.getName())) {
                            drawMark(canvas, 392, 370);
                        } else if (contract2.getPreviousCarrier().equals(Carrier.LG.getName())) {
                            drawMark(canvas, 427, 370);
                        } else if (!TextUtil.isEmpty(contract2.getPreviousCarrier())) {
                            drawMark(canvas, 473, 370);
                            drawText(canvas, contract2.getPreviousCarrier(), 514, 368, 7.0F, 0);
                        }
                        // Besides the mark, the payment number is printed next to the chosen
                        // method. GIRO on this host draws the mark only.
                        if (PaymentKind.PaymentMethod.DANMALNUM == contract2.getPaymentMethod()) {
                            drawMark(canvas, 156, 356);
                            drawText(canvas, contract2.getPaymentNumber(), 281, 354, 8.0F, 2);
                        } else if (PaymentKind.PaymentMethod.CARDNUM == contract2.getPaymentMethod()) {
                            drawMark(canvas, 369, 356);
                            drawText(canvas, contract2.getPaymentNumber(), 487, 354, 8.0F, 2);
                        } else if (PaymentKind.PaymentMethod.ACCOUNTNUM == contract2.getPaymentMethod()) {
                            drawMark(canvas, 156, 343);
                            drawText(canvas, contract2.getPaymentNumber(), 281, 341, 8.0F, 2);
                        } else if (PaymentKind.PaymentMethod.GIRO == contract2.getPaymentMethod()) {
                            drawMark(canvas, 369, 343);
                        }
                        // substring(2) keeps the last two characters of a four-character year; a
                        // shorter year throws StringIndexOutOfBoundsException.
                        drawText(canvas, contract2.getYear().substring(2), 263, 120, 8.0F, 2);
                        drawText(canvas, contract2.getMonth(), 308, 120, 8.0F, 2);
                        drawText(canvas, contract2.getDay(), 342, 120, 8.0F, 2);
                        drawText(canvas, contract2.getSignLeft(), 95, 86, 8.0F, 0);
                        drawText(canvas, contract2.getSignName(), 330, 86, 8.0F, 0);
                        drawText(canvas, contract2.getSignRight(), 494, 86, 8.0F, 0);
                    } else if (page == 3) {
                        drawText(canvas, contract2.getYear().substring(2), 263, 126, 8.0F, 2);
                        drawText(canvas, contract2.getMonth(), 308, 126, 8.0F, 2);
                        drawText(canvas, contract2.getDay(), 342, 126, 8.0F, 2);
                        drawText(canvas, contract2.getSignLeft(), 47, 84, 8.0F, 0);
                    }
                } else if (header.contains("\uccad\uc18c\ub144") && header.contains("\uac00\uc785")) {
                    if (page == 0) {
                        // The notes shift by -2 only when the card class is FREE and the data size
                        // is BIG at once; any other combination uses 0. This differs from the
                        // Carrier.UMobi forms, where either condition alone moves the company box.
                        int offset = cardInfo.getCardClass() == CardInfo.CardClass.FREE && cardInfo.getDataSize() == CardInfo.DataSize.BIG ? -2 : 0;
                        drawDiscountNotes(canvas, contract3, 215, 370, 808, 773, offset);
                        if (Config.NEW == contract2.getJoinType()) {
                            drawMark(canvas, 349, 761);
                        } else if (Config.MNP == contract2.getJoinType()) {
                            drawMark(canvas, 392, 761);
                        } else if (Config.CHANGE == contract2.getJoinType()) {
                            drawMark(canvas, 537, 761);
                        }
                        if (installmentMonths == 0) {
                            drawMark(canvas, 166, 731);
                        } else {
                            drawMark(canvas, 91, 731);
                            drawText(canvas, "" + installmentMonths, 135, 729, 8.0F, 1);
                        }
                        drawText(canvas, TextUtil.formatNumber("" + count), 185, 715, 8.0F, 2);
                        drawText(canvas, TextUtil.formatNumber("" + (baseDiscount + addCharge)), 185, 701, 8.0F, 2);
                        drawText(canvas, TextUtil.formatNumber("" + baseDiscount), 185, 686, 8.0F, 2);
                        drawText(canvas, TextUtil.formatNumber("" + addCharge), 185, 671, 8.0F, 2);
                        drawText(canvas, TextUtil.formatNumber("" + basicFee), 185, 657, 8.0F, 2);
                        drawText(canvas, TextUtil.formatNumber("" + extraCount), 185, 642, 8.0F, 2);
                        drawText(canvas, customerName, 327, 707, 8.0F, 1);
                        drawText(canvas, TextUtil.formatNumber("" + baseFee), 372, 686, 8.0F, 2);
                        drawText(canvas, TextUtil.formatNumber("" + (baseFee2 + discountRate + (baseFee2 + discountRate) / 10)), 372, 671, 8.0F, 2);
                        drawText(canvas, TextUtil.formatNumber("" + (baseFee2 + baseFee2 / 10)), 372, 657, 8.0F, 2);
                        drawText(canvas, TextUtil.formatNumber("" + (discountRate + discountRate / 10)), 372, 642, 8.0F, 2);
                        drawText(canvas, TextUtil.formatNumber("" + amount), 558, 707, 8.0F, 2);
                        drawText(canvas, TextUtil.formatNumber("" + deposit3), 558, 678, 8.0F, 2);
                        drawText(canvas, TextUtil.formatNumber("" + installment), 558, 649, 8.0F, 2);
                        boolean freeCard = cardInfo.getCardClass() == CardInfo.CardClass.FREE;
                        drawText(canvas, companyName + "\n(" + contract2.getCompanyCode() + ")", 191, 252, (freeCard ? 3 : 0) + 421, 395, 6.0F, 0);
                        drawText(canvas, contract2.getAgentName(), 295, 412, 8.0F, 0);
                        drawText(canvas, contract2.getAgentContact(), 295, 397, 8.0F, 0);
                        if (payType.contains("\uc120\ub0a9")) {
                            drawMark(canvas, 457, 399);
                        } else if (payType.contains("\ud6c4\ub0a9")) {
                            drawMark(canvas, 499, 399);
                        }
                        if (contract2.getPreviousCarrier().equals(Carrier.SKT.getName())) {
                            drawMark(canvas, 353, 341);
                        } else if (contract2.getPreviousCarrier().equals(Carrier.KT.getName())) {
                            drawMark(canvas, 392, 341);
                        } else if (contract2.getPreviousCarrier().equals(Carrier.LG.getName())) {
                            drawMark(canvas, 427, 341);
                        } else if (!TextUtil.isEmpty(contract2.getPreviousCarrier())) {
                            drawMark(canvas, 473, 341);
                            drawText(canvas, contract2.getPreviousCarrier(), 514, 340, 7.0F, 0);
                        }
                        if (PaymentKind.PaymentMethod.DANMALNUM == contract2.getPaymentMethod()) {
                            drawMark(canvas, 156, 327);
                            drawText(canvas, contract2.getPaymentNumber(), 281, 325, 8.0F, 2);
                        } else if (PaymentKind.PaymentMethod.CARDNUM == contract2.getPaymentMethod()) {
                            drawMark(canvas, 369, 327);
                            drawText(canvas, contract2.getPaymentNumber(), 487, 325, 8.0F, 2);
                        } else if (PaymentKind.PaymentMethod.ACCOUNTNUM == contract2.getPaymentMethod()) {
                            drawMark(canvas, 156, 312);
                            drawText(canvas, contract2.getPaymentNumber(), 281, 310, 8.0F, 2);
                        } else if (PaymentKind.PaymentMethod.GIRO == contract2.getPaymentMethod()) {
                            drawMark(canvas, 369, 312);
                        }
                        drawText(canvas, contract2.getYear().substring(2), 263, 122, 8.0F, 2);
                        drawText(canvas, contract2.getMonth(), 308, 122, 8.0F, 2);
                        drawText(canvas, contract2.getDay(), 342, 122, 8.0F, 2);
                        drawText(canvas, contract2.getSignLeft(), 95, 86, 8.0F, 0);
                        drawText(canvas, contract2.getSignName(), 330, 86, 8.0F, 0);
                        drawText(canvas, contract2.getSignRight(), 494, 86, 8.0F, 0);
                    } else if (page == 4) {
                        drawText(canvas, contract2.getYear().substring(2), 263, 126, 8.0F, 2);
                        drawText(canvas, contract2.getMonth(), 308, 126, 8.0F, 2);
                        drawText(canvas, contract2.getDay(), 342, 126, 8.0F, 2);
                        drawText(canvas, contract2.getSignLeft(), 47, 84, 8.0F, 0);
                    }
                } else if (header.contains("\ud45c\uc900") && header.contains("\uc548\ub0b4")) {
                    // No page test here either: every page passed in with this header gets the
                    // full set of values.
                    drawText(canvas, TextUtil.formatNumber("" + count), 130, 653, 8.0F, 2);
                    drawText(canvas, TextUtil.formatNumber("" + (baseDiscount + addCharge)), 188, 653, 8.0F, 2);
                    drawText(canvas, TextUtil.formatNumber("" + extraCount), 238, 653, 8.0F, 2);
                    drawText(canvas, TextUtil.formatNumber("" + basicFee), 296, 653, 8.0F, 2);
                    drawText(canvas, "" + installmentMonths, 387, 674, 8.0F, 1);
                    drawText(canvas, TextUtil.formatNumber("" + deposit2), 394, 653, 8.0F, 2);
                    drawText(canvas, TextUtil.formatNumber("" + amount), 523, 653, 8.0F, 2);
                    int installmentFee = contract3.getInstallmentFee(true);
                    int installmentInterest = contract3.getInstallmentInterest(true);
                    int monthlyTotal = installmentFee + adjustment + installmentInterest + baseFee2 + baseFee2 / 10;
                    drawText(canvas, customerName, 101, 591, 8.0F, 1);
                    drawText(canvas, TextUtil.formatNumber("" + baseFee), 170, 591, 8.0F, 1);
                    drawText(canvas, TextUtil.formatNumber("" + monthlyTotal), 275, 591, 8.0F, 1);
                    drawText(canvas, TextUtil.formatNumber("" + (discountRate + discountRate / 10)), 394, 591, 8.0F, 2);
                    drawText(canvas, TextUtil.formatNumber("" + deposit3), 523, 591, 8.0F, 2);
                    drawText(canvas, TextUtil.formatNumber("" + installment), 523, 562, 8.0F, 2);
                    // Each amount gets a fixed suffix appended after formatting, so formatNumber
                    // only ever sees the digits.
                    drawText(canvas, TextUtil.formatNumber("" + fee1) + "\uc6d0", 528, 499, 7.0F, 2);
                    drawText(canvas, TextUtil.formatNumber("" + fee2) + "\uc6d0", 528, 488, 7.0F, 2);
                    drawText(canvas, TextUtil.formatNumber("" + fee3) + "\uc6d0", 528, 477, 7.0F, 2);
                    drawText(canvas, TextUtil.formatNumber("" + fee4) + "\uc6d0", 528, 466, 7.0F, 2);
                    drawText(canvas, TextUtil.formatNumber("" + bonusPoints) + "\uc6d0", 528, 455, 7.0F, 2);
                    drawText(canvas, TextUtil.formatNumber("" + bonusFee) + "\uc6d0", 528, 444, 7.0F, 2);
                    drawText(canvas, contract2.getSignName(), 168, 80, 8.0F, 1);
                    drawText(canvas, contract2.getYear(), 465, 87, 8.0F, 2);
                    drawText(canvas, contract2.getMonth(), 496, 87, 8.0F, 2);
                    drawText(canvas, contract2.getDay(), 521, 87, 8.0F, 2);
                }
            } else if (contract2.getHostCarrier() == Carrier.KT) {
                if (header.contains("\uc131\uc778") && header.contains("\uac00\uc785")) {
                    if (page == 0) {
                        drawDiscountNotes(canvas, contract3, 170, 360, 800, 770, 0);
                        if (Config.NEW == contract2.getJoinType()) {
                            drawMark(canvas, 349, 761);
                        } else if (Config.MNP == contract2.getJoinType()) {
                            drawMark(canvas, 392, 761);
                        } else if (Config.CHANGE == contract2.getJoinType()) {
                            drawMark(canvas, 537, 761);
                        }
                        if (installmentMonths == 0) {
                            drawMark(canvas, 166, 732);
                        } else {
                            drawMark(canvas, 91, 732);
                            drawText(canvas, "" + installmentMonths, 135, 730, 8.0F, 1);
                        }
                        drawText(canvas, TextUtil.formatNumber("" + count), 186, 717, 8.0F, 2);
                        drawText(canvas, TextUtil.formatNumber("" + (baseDiscount + addCharge)), 186, 703, 8.0F, 2);
                        drawText(canvas, TextUtil.formatNumber("" + baseDiscount), 186, 690, 8.0F, 2);
                        drawText(canvas, TextUtil.formatNumber("" + addCharge), 186, 677, 8.0F, 2);
                        drawText(canvas, TextUtil.formatNumber("" + basicFee), 186, 664, 8.0F, 2);
                        drawText(canvas, TextUtil.formatNumber("" + extraCount), 186, 651, 8.0F, 2);
                        drawText(canvas, customerName, 327, 709, 8.0F, 1);
                        drawText(canvas, TextUtil.formatNumber("" + baseFee), 372, 690, 8.0F, 2);
                        drawText(canvas, TextUtil.formatNumber("" + (baseFee2 + discountRate + (baseFee2 + discountRate) / 10)), 372, 677, 8.0F, 2);
                        drawText(canvas, TextUtil.formatNumber("" + (baseFee2 + baseFee2 / 10)), 372, 664, 8.0F, 2);
                        drawText(canvas, TextUtil.formatNumber("" + (discountRate + discountRate / 10)), 372, 650, 8.0F, 2);
                        drawText(canvas, TextUtil.formatNumber("" + amount), 558, 710, 8.0F, 2);
                        drawText(canvas, TextUtil.formatNumber("" + deposit3), 558, 684, 8.0F, 2);
                        drawText(canvas, TextUtil.formatNumber("" + installment), 558, 657, 8.0F, 2);
                        boolean freeCard = cardInfo.getCardClass() == CardInfo.CardClass.FREE;
                        drawText(canvas, companyName + "\n(" + contract2.getCompanyCode() + ")", 193, 250, (freeCard ? 3 : 0) + 430, 400, 6.0F, 0);
                        drawText(canvas, contract2.getAgentName(), 295, 421, 8.0F, 0);
                        drawText(canvas, contract2.getAgentContact(), 295, 407, 8.0F, 0);
                        if (payType.contains("\uc120\ub0a9")) {
                            drawMark(canvas, 457, 409);
                        } else if (payType.contains("\ud6c4\ub0a9")) {
                            drawMark(canvas, 499, 409);
                        }
                        boolean smallFont = contract2.getAddOnServices().length() > 24;
                        drawText(canvas, contract2.getAddOnServices(), 344, 570, 390, 375, smallFont ? 6.0F : 8.0F, 5);
                        if (contract2.getPreviousCarrier().equals(Carrier.SKT.getName())) {
                            drawMark(canvas, 353, 370);
                        } else if (contract2.getPreviousCarrier().equals(Carrier.KT.getName())) {
                            drawMark(canvas, 392, 370);
                        } else if (contract2.getPreviousCarrier().equals(Carrier.LG.getName())) {
                            drawMark(canvas, 427, 370);
                        } else if (!TextUtil.isEmpty(contract2.getPreviousCarrier())) {
                            drawMark(canvas, 473, 370);
                            drawText(canvas, contract2.getPreviousCarrier(), 514, 368, 7.0F, 0);
                        }
                        // On this host all four methods, GIRO included, print the payment number
                        // after the mark.
                        if (PaymentKind.PaymentMethod.DANMALNUM == contract2.getPaymentMethod()) {
                            drawMark(canvas, 156, 356);
                            drawText(canvas, contract2.getPaymentNumber(), 281, 354, 8.0F, 2);
                        } else if (PaymentKind.PaymentMethod.CARDNUM == contract2.getPaymentMethod()) {
                            drawMark(canvas, 369, 356);
                            drawText(canvas, contract2.getPaymentNumber(), 487, 354, 8.0F, 2);
                        } else if (PaymentKind.PaymentMethod.ACCOUNTNUM == contract2.getPaymentMethod()) {
                            drawMark(canvas, 156, 343);
                            drawText(canvas, contract2.getPaymentNumber(), 281, 341, 8.0F, 2);
                        } else if (PaymentKind.PaymentMethod.GIRO == contract2.getPaymentMethod()) {
                            drawMark(canvas, 369, 343);
                            drawText(canvas, contract2.getPaymentNumber(), 487, 341, 8.0F, 2);
                        }
                        drawText(canvas, contract2.getYear().substring(2), 263, 120, 8.0F, 2);
                        drawText(canvas, contract2.getMonth(), 308, 120, 8.0F, 2);
                        drawText(canvas, contract2.getDay(), 342, 120, 8.0F, 2);
                        drawText(canvas, contract2.getSignLeft(), 95, 86, 8.0F, 0);
                        drawText(canvas, contract2.getSignName(), 330, 86, 8.0F, 0);
                        drawText(canvas, contract2.getSignRight(), 494, 86, 8.0F, 0);
                    } else if (page == 3) {
                        drawText(canvas, contract2.getYear().substring(2), 263, 126, 8.0F, 2);
                        drawText(canvas, contract2.getMonth(), 308, 126, 8.0F, 2);
                        drawText(canvas, contract2.getDay(), 342, 126, 8.0F, 2);
                        drawText(canvas, contract2.getSignLeft(), 47, 84, 8.0F, 0);
                    }
                } else if (header.contains("\uccad\uc18c\ub144") && header.contains("\uac00\uc785")) {
                    if (page == 0) {
                        int offset = cardInfo.getCardClass() == CardInfo.CardClass.FREE && cardInfo.getDataSize() == CardInfo.DataSize.BIG ? -2 : 0;
                        drawDiscountNotes(canvas, contract3, 215, 370, 800, 770, offset);
                        if (Config.NEW == contract2.getJoinType()) {
                            drawMark(canvas, 349, 761);
                        } else if (Config.MNP == contract2.getJoinType()) {
                            drawMark(canvas, 392, 761);
                        } else if (Config.CHANGE == contract2.getJoinType()) {
                            drawMark(canvas, 537, 761);
                        }
                        if (installmentMonths == 0) {
                            drawMark(canvas, 166, 731);
                        } else {
                            drawMark(canvas, 91, 731);
                            drawText(canvas, "" + installmentMonths, 135, 729, 8.0F, 1);
                        }
                        drawText(canvas, TextUtil.formatNumber("" + count), 185, 714, 8.0F, 2);
                        drawText(canvas, TextUtil.formatNumber("" + (baseDiscount + addCharge)), 185, 699, 8.0F, 2);
                        drawText(canvas, TextUtil.formatNumber("" + baseDiscount), 185, 684, 8.0F, 2);
                        drawText(canvas, TextUtil.formatNumber("" + addCharge), 185, 669, 8.0F, 2);
                        drawText(canvas, TextUtil.formatNumber("" + basicFee), 185, 654, 8.0F, 2);
                        drawText(canvas, TextUtil.formatNumber("" + extraCount), 185, 639, 8.0F, 2);
                        drawText(canvas, customerName, 327, 707, 8.0F, 1);
                        drawText(canvas, TextUtil.formatNumber("" + baseFee), 372, 684, 8.0F, 2);
                        drawText(canvas, TextUtil.formatNumber("" + (baseFee2 + discountRate + (baseFee2 + discountRate) / 10)), 372, 669, 8.0F, 2);
                        drawText(canvas, TextUtil.formatNumber("" + (baseFee2 + baseFee2 / 10)), 372, 654, 8.0F, 2);
                        drawText(canvas, TextUtil.formatNumber("" + (discountRate + discountRate / 10)), 372, 639, 8.0F, 2);
                        drawText(canvas, TextUtil.formatNumber("" + amount), 558, 707, 8.0F, 2);
                        drawText(canvas, TextUtil.formatNumber("" + deposit3), 558, 676, 8.0F, 2);
                        drawText(canvas, TextUtil.formatNumber("" + installment), 558, 646, 8.0F, 2);
                        boolean freeCard = cardInfo.getCardClass() == CardInfo.CardClass.FREE;
                        drawText(canvas, companyName + "\n(" + contract2.getCompanyCode() + ")", 191, 252, (freeCard ? 3 : 0) + 411, 385, 6.0F, 0);
                        drawText(canvas, contract2.getAgentName(), 295, 402, 8.0F, 0);
                        drawText(canvas, contract2.getAgentContact(), 295, 387, 8.0F, 0);
                        if (payType.contains("\uc120\ub0a9")) {
                            drawMark(canvas, 457, 389);
                        } else if (payType.contains("\ud6c4\ub0a9")) {
                            drawMark(canvas, 499, 389);
                        }
                        if (contract2.getPreviousCarrier().equals(Carrier.SKT.getName())) {
                            drawMark(canvas, 353, 344);
                        } else if (contract2.getPreviousCarrier().equals(Carrier.KT.getName())) {
                            drawMark(canvas, 392, 344);
                        } else if (contract2.getPreviousCarrier().equals(Carrier.LG.getName())) {
                            drawMark(canvas, 427, 344);
                        } else if (!TextUtil.isEmpty(contract2.getPreviousCarrier())) {
                            drawMark(canvas, 473, 344);
                            drawText(canvas, contract2.getPreviousCarrier(), 514, 343, 7.0F, 0);
                        }
                        if (PaymentKind.PaymentMethod.DANMALNUM == contract2.getPaymentMethod()) {
                            drawMark(canvas, 156, 329);
                            drawText(canvas, contract2.getPaymentNumber(), 281, 327, 8.0F, 2);
                        } else if (PaymentKind.PaymentMethod.CARDNUM == contract2.getPaymentMethod()) {
                            drawMark(canvas, 369, 329);
                            drawText(canvas, contract2.getPaymentNumber(), 487, 327, 8.0F, 2);
                        } else if (PaymentKind.PaymentMethod.ACCOUNTNUM == contract2.getPaymentMethod()) {
                            drawMark(canvas, 156, 314);
                            drawText(canvas, contract2.getPaymentNumber(), 281, 312, 8.0F, 2);
                        } else if (PaymentKind.PaymentMethod.GIRO == contract2.getPaymentMethod()) {
                            drawMark(canvas, 369, 314);
                            drawText(canvas, contract2.getPaymentNumber(), 487, 312, 8.0F, 2);
                        }
                        drawText(canvas, contract2.getYear().substring(2), 263, 122, 8.0F, 2);
                        drawText(canvas, contract2.getMonth(), 308, 122, 8.0F, 2);
                        drawText(canvas, contract2.getDay(), 342, 122, 8.0F, 2);
                        drawText(canvas, contract2.getSignLeft(), 95, 86, 8.0F, 0);
                        drawText(canvas, contract2.getSignName(), 330, 86, 8.0F, 0);
                        drawText(canvas, contract2.getSignRight(), 496, 86, 8.0F, 0);
                    } else if (page == 4) {
                        drawText(canvas, contract2.getYear().substring(2), 263, 126, 8.0F, 2);
                        drawText(canvas, contract2.getMonth(), 308, 126, 8.0F, 2);
                        drawText(canvas, contract2.getDay(), 342, 126, 8.0F, 2);
                        drawText(canvas, contract2.getSignLeft(), 47, 84, 8.0F, 0);
                    }
                } else if (header.contains("\ud45c\uc900") && header.contains("\uc548\ub0b4")) {
                    // Same as the SKT-host branch above: no page test, so every page with this
                    // header is filled.
                    drawText(canvas, TextUtil.formatNumber("" + count), 145, 598, 8.0F, 2);
                    drawText(canvas, TextUtil.formatNumber("" + (baseDiscount + addCharge)), 199, 598, 8.0F, 2);
                    drawText(canvas, TextUtil.formatNumber("" + extraCount), 244, 598, 8.0F, 2);
                    drawText(canvas, TextUtil.formatNumber("" + basicFee), 297, 598, 8.0F, 2);
                    drawText(canvas, TextUtil.formatNumber("" + deposit2), 384, 598, 8.0F, 2);
                    drawText(canvas, TextUtil.formatNumber("" + amount), 505, 598, 8.0F, 2);
                    drawText(canvas, "" + installmentMonths, 384, 616, 8.0F, 1);
                    int installmentFee = contract3.getInstallmentFee(true);
                    int installmentInterest = contract3.getInstallmentInterest(true);
                    int monthlyTotal = installmentFee + adjustment + installmentInterest + baseFee2 + baseFee2 / 10;
                    drawText(canvas, customerName, 115, 550, 8.0F, 1);
                    drawText(canvas, TextUtil.formatNumber("" + baseFee), 180, 550, 8.0F, 1);
                    drawText(canvas, TextUtil.formatNumber("" + monthlyTotal), 264, 550, 8.0F, 1);
                    drawText(canvas, TextUtil.formatNumber("" + (discountRate + discountRate / 10)), 385, 550, 8.0F, 2);
                    drawText(canvas, TextUtil.formatNumber("" + deposit3), 505, 550, 8.0F, 2);
                    drawText(canvas, TextUtil.formatNumber("" + installment), 505, 525, 8.0F, 2);
                    drawText(canvas, TextUtil.formatNumber("" + fee1) + "\uc6d0", 503, 471, 7.0F, 2);
                    drawText(canvas, TextUtil.formatNumber("" + fee2) + "\uc6d0", 503, 461, 7.0F, 2);
                    drawText(canvas, TextUtil.formatNumber("" + fee3) + "\uc6d0", 503, 451, 7.0F, 2);
                    drawText(canvas, TextUtil.formatNumber("" + fee4) + "\uc6d0", 503, 441, 7.0F, 2);
                    drawText(canvas, TextUtil.formatNumber("" + bonusPoints) + "\uc6d0", 503, 431, 7.0F, 2);
                    drawText(canvas, TextUtil.formatNumber("" + bonusFee) + "\uc6d0", 503, 420, 7.0F, 2);
                    drawText(canvas, contract2.getSignName(), 176, 145, 8.0F, 1);
                    drawText(canvas, contract2.getYear(), 454, 151, 8.0F, 2);
                    drawText(canvas, contract2.getMonth(), 482, 151, 8.0F, 2);
                    drawText(canvas, contract2.getDay(), 504, 151, 8.0F, 2);
                }
            }
        }
    }

    /**
     * Per-page entry point. The contract's carrier picks the filler: SKT, KT and LG each have
     * their own method, and every other carrier goes to drawCarrierPage. Header text and page
     * index are passed through unchanged, so each filler decides for itself which forms and which
     * pages it writes on.
     */
    @Override
    public void drawPage(String header, PdfContentByte canvas, int page) throws DocumentException, IOException {
        if (contract2.getCarrier() == Carrier.SKT)
            drawPage2(header, canvas, page);
        else if (contract2.getCarrier() == Carrier.KT)
            drawSection(header, canvas, page);
        else if (contract2.getCarrier() == Carrier.LG)
            drawFormPage(header, canvas, page);
        else
            drawCarrierPage(header, canvas, page);
    }
}

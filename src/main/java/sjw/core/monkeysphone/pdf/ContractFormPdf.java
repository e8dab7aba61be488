/*
 * Fills the fields of carrier application and agreement PDF forms for one signup. The constructor
 * stores the Application and runs loadFields once. loadFields builds a working Plan, applies an
 * installment default, and derives every printed amount, text and penalty into instance fields.
 * For each page, drawPage receives the form's title and page index and calls drawSktPage,
 * drawKtPage, drawLgPage or drawCarrierPage according to signup's carrier. Each of those matches
 * keywords in the title to pick a form, then writes text and check marks at fixed coordinates
 * through the inherited drawText, drawCheck, drawLabel and drawTextInBox helpers.
 * drawDiscountNotes adds a shared block of welfare, bundle and promotion notes near the top of
 * many application forms.
 */
package sjw.core.monkeysphone.pdf;

import android.content.Context;

import com.itextpdf.text.BaseColor;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.pdf.PdfContentByte;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import sjw.core.monkeysphone.util.TextUtil;
import sjw.core.monkeysphone.util.PriceCalculator;
import sjw.core.monkeysphone.model.DeviceCategory;
import sjw.core.monkeysphone.model.Application;
import sjw.core.monkeysphone.model.PrintStyle;
import sjw.core.monkeysphone.model.AddOn;
import sjw.core.monkeysphone.model.Plan;
import sjw.core.monkeysphone.model.Discount;
import sjw.core.monkeysphone.model.PriceSumBundle;
import sjw.core.monkeysphone.model.Config;
import sjw.core.monkeysphone.model.ContractItem;
import sjw.core.monkeysphone.model.DataPlan;
import sjw.core.monkeysphone.model.PlanCourse;
import sjw.core.monkeysphone.model.PrintChoices;
import sjw.core.monkeysphone.model.PlanItem;
import sjw.core.monkeysphone.model.DiscountSplit;
import sjw.core.monkeysphone.model.PriceMode;
import sjw.core.monkeysphone.carrier.PenaltyCalculator;
import sjw.core.monkeysphone.carrier.Carrier;

/**
 * No method here writes a field after construction. Every drawPage call works only from the fields
 * loadFields set, the inherited printStyle and values read live from signup, so pages can be drawn
 * in any order and more than once with the same result. The coordinates follow the PDF convention,
 * where a larger y value sits higher on the page, so rows that step down the form subtract from y.
 */
public class ContractFormPdf extends PdfPageBase {
    /**
     * The three values equal iText's PdfContentByte.ALIGN_LEFT, ALIGN_CENTER and ALIGN_RIGHT,
     * which are 0, 1 and 2. The drawing methods pass these constants, the bare numbers 0 to 2 and
     * the iText constants interchangeably as the alignment argument of drawText, so any of the
     * three spellings gives the same placement.
     */
    private static final int POS_LEFT = 0;
    private static final int POS_CENTER = 1;
    private static final int POS_RIGHT = 2;

    /**
     * The signup being printed. loadFields reads its plan, carrier, join type and prepaid flag
     * once. The drawing methods keep reading it directly for names, dates, join type, previous
     * carrier, transfer certificate data, bundle details and add-on texts, so those values are
     * never cached in fields.
     */
    Application signup;
    private final boolean drawDebugBox;
    private final boolean drawContent;

    /**
     * The working plan that loadFields builds from signup's plan. It may carry a defaulted payment
     * type and 24 installment months, so the forms read this instance rather than
     * signup.getPlan(). The one exception is prepaidSupport, which loadFields reads from signup's
     * own plan.
     */
    Plan plan;
    String companyName;
    /**
     * Taken from plan.getLineCount(). The forms print it with number formatting in their first
     * amount column. The LG join forms also print it minus basketDiscount and extraSupport in the
     * row below.
     */
    int count;
    /**
     * Installment months after the default in loadFields has been applied. A value of 0 means no
     * installments: most forms then tick a lump-sum box and print "0" where installment amounts
     * would go.
     */
    int installmentMonths;
    /**
     * Contract length copied from plan after loadFields' adjustments. The contract-term forms tick
     * a 24-month or 12-month box from it, and any other value ticks nothing. Several standard
     * notice forms print it as a number.
     */
    int contractMonths;
    /**
     * Printed data allowance, converted to the carrier's unit by formatDataUnit. voiceText goes
     * through formatPrice, and messageText turns a count of -1 into "무제한". Some SKT forms shrink
     * any of the three when it is exactly "무제한" and the font type is FREE.
     */
    String dataText;
    String voiceText;
    String messageText;
    /**
     * Monthly fee of a copy of plan, plus plan's other fee. For a gongsi plan the copy is switched
     * to the GONGSI discount with card discount turned off before the fee is taken. Most forms
     * print it beside basePrice times 24.
     */
    int contractFee;
    /**
     * Device principal from PriceCalculator with PriceType.HALBU_PRICE. It is computed whether or
     * not installment months exist, so forms that must show "0" without installments test
     * installmentMonths themselves.
     */
    int devicePrincipal;
    int otherFee;
    /**
     * The part of plan's other-payment text before the first "원", or "0" when the text has no "원".
     */
    String otherPayment;
    int basketDiscount;
    int extraSupport;
    int additionalCharge;
    /**
     * plan.getPromotionAmount(true). Several standard notice forms add it unchanged to their
     * monthly total, and the Hello join forms print it on its own row and add it after the tenth.
     */
    int adjustment;
    int standardFee;
    /**
     * Monthly installment payment, cut down to a multiple of 10, or 0 with no installment months.
     * Most forms print it as the device's monthly amount, and installment adds cardDiscount to it.
     */
    int amount;
    /**
     * Installment principal, used to derive monthlyPrincipal. It is 0 with no installment months
     * or when PriceCalculator throws. Some KT forms print it in the installment total cell.
     */
    int installmentTotal;
    /**
     * installmentTotal divided by installmentMonths with integer division, or 0 when there are no
     * months. Only the MMobile join form prints it.
     */
    int monthlyPrincipal;
    /**
     * amount minus monthlyPrincipal, which is the monthly share that is not principal. Only the
     * MMobile join form prints it.
     */
    int monthlyInstallmentFee;
    /**
     * Total installment charge from PriceType.SUSU. Any exception from the calculator leaves it at
     * 0.
     */
    int installmentFeeTotal;
    /**
     * Result of plan.calculateCardDiscount, with the class-discount flags off for Carrier.LG.
     * installment is amount plus this value, and most forms print both.
     */
    int cardDiscount;
    /**
     * terminationPenalty, devicePenalty, usimFee, changePenalty, bonus12 and bonus18 all come from
     * PenaltyCalculator. loadFields runs it only for non-gongsi plans or contracts of 24 months or
     * more; otherwise the six fields keep Java's default of 0, and the forms print 0.
     */
    int terminationPenalty;
    int devicePenalty;
    int usimFee;
    int changePenalty;
    int bonus12;
    int bonus18;
    /**
     * amount plus cardDiscount. Most forms print it as the final monthly total.
     */
    int installment;
    /**
     * plan's support amount, or 0 in the one case loadFields singles out. Only the KT and LG
     * card-registration forms print it.
     */
    int supportAmount;
    /**
     * plan's extra amount. Several KT and MMobile forms pick their installment box by whether it
     * is positive, and many forms print it in its own cell.
     */
    int extraAmount;
    String deviceName;
    /**
     * The printed plan name: plan's name, or for a basket plan the basket name followed by the raw
     * voice, message and data allowances. The LG forms take the person's name from
     * signup.getCustomerName() rather than from this field.
     */
    String customerName;
    String bundleName;
    String insuranceName;
    String payType;
    String supplementaryService;
    int basePrice;
    String deviceStorage;
    String phoneNumber;
    /**
     * The customer payment text up to the first "원", or "0".
     */
    String paymentAmount;
    int baseFee;
    /**
     * plan.getBaseFeeTotal(false). Forms usually print it with a tenth added by integer division,
     * so 25,000 prints 27,500 and 1,234 prints 1,357.
     */
    int baseFeeTotal;
    /**
     * The support amount read from signup's own plan for prepaid signups, and 0 otherwise. Forms
     * print it where signup.hasBonus() is true, or after extraAmount separated by " / ".
     */
    int prepaidSupport;
    /**
     * Device category from plan. The KT sponsor form and the LG service form compare it with
     * DeviceCategory constants through equals, so it must be non-null whenever those forms are
     * drawn.
     */
    DeviceCategory contract;
    boolean isSpecial;
    /**
     * Add-on list from plan. The KT form titled with "점프업" and the LG used-price forms scan it by
     * name, so it must be non-null for those forms.
     */
    ArrayList<AddOn> addServices;

    /**
     * Java requires the super call first. signup must be stored before loadFields runs, because
     * loadFields reads it. Every field the drawing methods use is filled before the constructor
     * returns, so an exception from loadFields surfaces from this constructor.
     */
    public ContractFormPdf(Context context, File templateFile, Application signup, PrintStyle printStyle) {
        super(context, templateFile, printStyle);
        drawDebugBox = false;
        drawContent = true;
        this.signup = signup;

        // Runs once. The computed int and String fields are never recomputed, so changes made to
        // signup after construction reach only the values the drawing methods read from signup
        // directly.
        loadFields();
    }

    /**
     * 통신사에 맞게 데이터 제공량의 단위를 변환한다.
     *
     * @param carrier  통신사
     * @param dataUnit 데이터 제공량(MB 또는 GB)
     * @return String - 변환된 데이터
     */
    private String formatDataUnit(Carrier carrier, String dataUnit) {
        if ((Carrier.usesGigabytes(carrier)) || (carrier == Carrier.UMobi)) {
            if (dataUnit.contains("MB")) {
                // Divides by 1024 and rounds to two decimal places. For 1000 MB: 1000 / 1024 is
                // 0.9765625, times 100 is 97.65625, Math.round gives 98, and dividing by 100.0
                // yields 0.98.
                double dblValue = Math.round(TextUtil.toDouble(dataUnit) / 1024.0 * 100.0) / 100.0;
                String dataString = "" + dblValue;
                // Converting a double to a string always adds ".0" to a whole value, so 2048 MB
                // becomes "2.0". This step trims it to "2".
                if (dataString.endsWith(".0")) {
                    dataString = dataString.substring(0, dataString.length() - 2);
                }
                return dataString;
            } else if (dataUnit.contains("GB")) {
                // Only the unit is removed. The number keeps the exact form it had in the plan
                // text and is not reformatted.
                return dataUnit.replace("GB", "");
            } else {
                // Text with neither unit is returned unchanged, whatever the carrier.
                return dataUnit;
            }
        } else {
            if (dataUnit.contains("GB")) {
                // Gigabytes are multiplied by 1024 and rounded to a whole number before
                // formatting, so 1.5 GB becomes 1536.
                return TextUtil.formatNumber("" + Math.round(TextUtil.toDouble(dataUnit) * 1024));
            } else if (dataUnit.contains("MB")) {
                // Unlike the converted gigabyte value, megabyte text only loses its unit and is
                // not passed through formatNumber.
                return dataUnit.replace("MB", "");
            } else {
                return dataUnit;
            }
        }
    }

    /**
     * 제공량 또는 요금을 포맷한다.
     *
     * @param carrier       통신사
     * @param price         변환할 값
     * @param hasSplitPrice true이면 "T끼리" 접두어를 붙인다
     * @return String - 변환된 값
     */
    private String formatPrice(Carrier carrier, String price, boolean hasSplitPrice) {
        // With hasSplitPrice set, the price is read as an integer and a fixed label is put in
        // front of it. This test runs before the unlimited check, so the label applies whatever
        // the text says. loadFields passes false.
        if (hasSplitPrice) {
            int value = TextUtil.toInt(price);
            return "T끼리 " + TextUtil.formatNumber("" + value);
        } else if (price.equals("무제한")) {
            return price;
        } else {
            int value = TextUtil.toInt(price);
            return TextUtil.formatNumber("" + value);
        }
    }

    /**
     * 신청서에 출력할 요금제 및 금액 정보를 계산한다.
     */
    private void loadFields() {
        // The adjustments below are made on this new Plan instance, not through signup.getPlan().
        // Every later value in this method reads this instance, except prepaidSupport.
        plan = new Plan(signup.getPlan());

        // A non-prepaid plan that has support but no installment months gets payment type 0 and 24
        // months. For example, supportAmount 300,000 with 0 months leaves installmentMonths at 24,
        // so amount and installmentTotal below are computed instead of being set to 0. This step
        // must run before installmentMonths is read.
        if (!signup.isPrepaid() && plan.getInstallmentMonths() == 0 && (plan.getSupportAmount() > 0)) {
            plan.setPaymentType(0);
            plan.setInstallmentMonths(24);
        }
        companyName = plan.getCompanyName();
        count = plan.getLineCount();
        installmentMonths = plan.getInstallmentMonths();
        contractMonths = plan.getContractMonths();
        // The signup's carrier decides the printed data unit, as formatDataUnit shows.
        dataText = formatDataUnit(signup.getCarrier(), plan.getDataAllowance());
        voiceText = formatPrice(signup.getCarrier(), plan.getVoiceAllowance(), false);

        // A message allowance that toInt reads as -1 prints as "무제한". Any other value, 0 included,
        // is formatted as a number.
        int messageCount = TextUtil.toInt(plan.getMessageAllowance());
        messageText = messageCount == -1 ? "무제한" : TextUtil.formatNumber("" + messageCount);

        // A separate copy is used so that the GONGSI discount and the cleared card-discount flag
        // change only contractFee, not plan or the other fields computed here.
        Plan tempPlan = new Plan(plan);
        if (plan.isGongsi()) {
            tempPlan.setDiscount(Discount.GONGSI);
            tempPlan.setCardDiscountApplied(false);
        }

        // For a non-gongsi plan the copy keeps plan's own discount and card settings, so
        // contractFee is plan's monthly fee plus other fee. A gongsi plan instead gets the GONGSI
        // fee without card discount, plus other fee.
        contractFee = tempPlan.getMonthlyFee(true) + plan.getOtherFee();

        Plan tempPlan2 = new Plan(plan);
        if (plan.isChoiceDiscount()) {
            tempPlan2.setDiscount(Discount.CHOICE25);
        }
        if (plan.getContractMonths() == 0) {
            tempPlan2.setContractMonths(24);
        }

        // The device principal, printed as the device amount, also without installment months.
        devicePrincipal = PriceCalculator.calculate(signup.getCarrier(), signup.getJoinType(), plan.getDeviceCode(), plan,
                PriceCalculator.PriceType.HALBU_PRICE, signup.isPrepaid());
        otherFee = plan.getOtherFee();
        basketDiscount = plan.getBasketDiscount();
        extraSupport = plan.getExtraSupport();
        additionalCharge = plan.getAdditionalCharge();
        adjustment = plan.getPromotionAmount(true);
        standardFee = plan.getStandardFee();

        // 10원 단위 절삭
        if (installmentMonths != 0) {
            // Computed only when installments apply. The truncation below works on the result.
            amount = PriceCalculator.calculate(signup.getCarrier(), signup.getJoinType(),
                    plan.getDeviceCode(), plan, PriceCalculator.PriceType.MONTH_HALBU, signup.isPrepaid());
            // amount / 10 is integer division, so Math.floor has nothing left to round for a
            // positive amount. 45,678 becomes 4,567 and then 45,670.
            amount = (int) (Math.floor(amount / 10) * 10.0);
        } else {
            amount = 0;
        }

        // A failure here is printed and both values fall back to 0. loadFields does not stop, so
        // the fields after this point are still computed.
        try {
            if (installmentMonths != 0) {
                // Same call and arguments as devicePrincipal above.
                installmentTotal = PriceCalculator.calculate(signup.getCarrier(), signup.getJoinType(), plan.getDeviceCode(), plan,
                        PriceCalculator.PriceType.HALBU_PRICE, signup.isPrepaid());
                // Integer division drops the remainder: 1,000,000 over 24 months gives 41,666.
                monthlyPrincipal = installmentTotal / installmentMonths;
            } else {
                installmentTotal = 0;
                monthlyPrincipal = 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
            installmentTotal = 0;
            monthlyPrincipal = 0;
        }

        // With amount 45,670 and monthlyPrincipal 41,666 this gives 4,004. With no installment
        // months both are 0, and so is the result.
        monthlyInstallmentFee = amount - monthlyPrincipal;
        // Unlike the block above, this failure path prints nothing and simply uses 0.
        try {
            installmentFeeTotal = PriceCalculator.calculate(signup.getCarrier(), signup.getJoinType(), plan.getDeviceCode(), plan,
                    PriceCalculator.PriceType.SUSU, signup.isPrepaid());
        } catch (Exception e) {
            installmentFeeTotal = 0;
        }

        // extraAmount gets the same value on both paths. Only supportAmount differs: it is 0 when a
        // non-prepaid installment total equals the support amount and an extra amount exists.
        if (!signup.isPrepaid() && installmentTotal == plan.getSupportAmount() && plan.getExtraAmount() > 0) {
            extraAmount = plan.getExtraAmount();
            supportAmount = 0;
        } else {
            extraAmount = plan.getExtraAmount();
            supportAmount = plan.getSupportAmount();
        }

        /* 기본요금제명 (바구니 요금제는 구성 내역을 함께 표시) */
        if (plan.isBasketPlan()) {
            // The allowances here are the raw plan texts, not the formatted dataText, voiceText or
            // messageText. A basket named B with voice 100, message 50 and data 2GB prints
            // "B(100+50+2GB)".
            customerName = plan.getBasketName(signup.getCarrier()) +
                    "(" + plan.getVoiceAllowance() + "+" +
                    plan.getMessageAllowance() + "+" +
                    plan.getDataAllowance() + ")";
        } else {
            customerName = plan.getPlanName();
        }

        baseFee = plan.getBaseFee();

        baseFeeTotal = plan.getBaseFeeTotal(false);

        // LG가 아닌 경우에만 할인 항목을 적용한다
        boolean applyCardClassDiscount = (signup.getCarrier() != Carrier.LG);
        // The same boolean is passed three times, so Carrier.LG turns every class-based discount
        // option off at once and all other carriers turn them all on. The first two arguments
        // never change.
        cardDiscount = plan.calculateCardDiscount(true, false,
                applyCardClassDiscount, applyCardClassDiscount, applyCardClassDiscount);

        contract = plan.getContract();
        isSpecial = plan.isSpecial();

        // The printed monthly total is this plain sum. For example, 45,670 and 3,000 give 48,670.
        installment = amount + cardDiscount;

        bundleName = plan.getBundleName();
        deviceStorage = plan.getDeviceStorage();
        addServices = plan.getAddOns();

        deviceName = plan.getDeviceName();

        // '원' 앞의 금액만 남긴다
        if (plan.getCustomerPayment().contains("원")) {
            paymentAmount = plan.getCustomerPayment().substring(0, plan.getCustomerPayment().indexOf("원"));
        } else {
            paymentAmount = "0";
        }
        phoneNumber = plan.getPhoneNumber();
        otherPayment = plan.getOtherPayment();
        // The check uses the value just read, while the substring is taken from a fresh
        // getOtherPayment call on plan.
        if (otherPayment.contains("원")) {
            otherPayment = plan.getOtherPayment().substring(0, plan.getOtherPayment().indexOf("원"));
        } else {
            otherPayment = "0";
        }

        // Penalties and bonuses are skipped only for gongsi plans with contracts under 24 months.
        // In that case all six fields stay at 0, and every form that prints them shows 0.
        if ((!plan.isGongsi()) || (plan.getContractMonths() >= 24)) {
            PenaltyCalculator penaltyCalc = new PenaltyCalculator(signup.getCarrier(), signup.getJoinType(),
                    plan.getOpenDate(), plan.getBaseFeeTotal(false), plan.getPlanCode());
            terminationPenalty = penaltyCalc.getPenalty();
            devicePenalty = penaltyCalc.getDevicePenalty();
            usimFee = penaltyCalc.getUsimFee();
            changePenalty = penaltyCalc.getChangePenalty();
            // The 12-month and 18-month bonus amounts depend on whether the plan uses the choice
            // discount.
            bonus12 = penaltyCalc.getBonus(plan.isChoiceDiscount(), 12);
            bonus18 = penaltyCalc.getBonus(plan.isChoiceDiscount(), 18);
        }

        // This reads the support amount from signup's plan, not from the adjusted plan field.
        prepaidSupport = signup.isPrepaid() ? signup.getPlan().getSupportAmount() : 0;

        insuranceName = signup.getInsuranceName();
        supplementaryService = signup.getAddOnServices();
        payType = signup.getPayType();
        // basePrice is the monthly fee of plan itself, without the GONGSI copy or the other fee
        // used for contractFee. Forms print it times 24, or times the contract length on the LG
        // join forms.
        basePrice = plan.getMonthlyFee(true);
    }

    /**
     * 할인안내문구 글상자 렌더링
     */
    private void drawDiscountNotes(PdfContentByte cb, Plan plan, int boxLeft, int boxRight, int boxTop, int boxBottom, int gap) throws DocumentException, IOException {
        // Notes are joined with "\n" line breaks, one note per line. lineCount tracks how many
        // lines result.
        StringBuilder noteText = new StringBuilder();

        boolean hasWelfareName = !TextUtil.isEmpty(plan.getWelfareDiscountName());
        boolean hasBundleName = !TextUtil.isEmpty(plan.getBundleName());
        // A promotion counts when there is a positive manual amount or a non-empty promotion code
        // for the plan's gongsi state.
        boolean hasPromotion = plan.getPromotionAmount(false) > 0 || !TextUtil.isEmpty(plan.getPromotionCode(plan.isGongsi()));
        // Counts the first line and one for each line break added after it.
        int lineCount = 1;

        if (hasWelfareName) {
            noteText.append("※복지할인(" + plan.getWelfareDiscountName() + ") 적용");
        }
        if (hasBundleName) {
            // A break is added only when text already exists, so the notes keep the order welfare,
            // bundle, promotion and never start with a break. With only a bundle note and a
            // promotion note, lineCount ends at 2.
            if (noteText.length() > 0) {
                noteText.append("\n");
                lineCount += 1;
            }
            noteText.append("※결합할인(" + plan.getBundleName() + ") 적용");
        }
        if (hasPromotion) {
            if (noteText.length() > 0) {
                noteText.append("\n");
                lineCount += 1;
            }
            String promotionText = "";

            // An empty code marks a manually entered promotion, labelled "수기 프로모션". Otherwise the
            // promotion's name is used, with " 프로모션" added unless it already ends in "프로모션".
            if (TextUtil.isEmpty(plan.getPromotionCode(plan.isGongsi())))
                promotionText = "수기 프로모션";
            else {
                String promotionLabel = plan.getPromotionName(plan.isGongsi());
                if (!promotionLabel.endsWith("프로모션"))
                    promotionLabel += " 프로모션";
                promotionText = promotionLabel;
            }

            noteText.append("※" + promotionText + " 적용");
        }

        // With no welfare, bundle or promotion note the method returns without drawing anything.
        if (hasWelfareName || hasBundleName || hasPromotion) {
            // 여러 줄이면 카드 종류와 크기에 따라 간격을 줄인다
            if ((lineCount > 1)) {
                // Drops the line gap by 3 for a FREE font or BIG text size, and by 2 more when
                // both apply. This changes only the local copy of gap.
                if (printStyle.getFontType() == PrintStyle.FontType.FREE || printStyle.getTextSize() == PrintStyle.TextSize.BIG) {
                    gap = gap - 3;
                    if ((printStyle.getFontType() == PrintStyle.FontType.FREE && printStyle.getTextSize() == PrintStyle.TextSize.BIG)) {
                        gap = gap - 2;
                    }
                }
            }

            // margin never drops below 3. With gap 0 it is 5. With two or more lines, a FREE font
            // and BIG text, gap becomes 0 − 3 − 2 = −5; gap + 5 is then 0, and margin is 3.
            int margin = Math.max(3, gap + 5);
            // noteTop is boxBottom raised by margin. Callers in this class pass boxBottom values
            // from 770 to 805, usually with gap 0, so noteTop is normally 5 points above it.
            int noteTop = boxBottom + margin;
            // The notes box spans from boxTop down to noteTop plus 5 for a FREE font, or plus 2
            // otherwise, and gap + 7 is passed on. With boxBottom 795, gap 0 and a normal font,
            // that lower coordinate is 802.
            drawTextInBox(cb, noteText.toString(), boxLeft, boxRight, boxTop,
                    noteTop + (printStyle.getFontType() == PrintStyle.FontType.FREE ? 5 : 2), gap + 7,
                    0, 6);
            // The blue follow-up line is drawn for welfare or bundle notes, but not for a
            // promotion alone. It is boxed between noteTop + 5 and boxBottom and receives margin
            // where the notes received gap + 7.
            if ((hasWelfareName || hasBundleName)) {
                drawTextInBox(cb, "→ 입증서류 제출 후 할인적용됩니다.(기존가입자 제외)", boxLeft, boxRight,
                        noteTop + 5, boxBottom, margin,
                        0, 6, BaseColor.BLUE);
            }
        }
    }

    /**
     * Chooses a form by keywords in the title s and fills it. A title is handled by the first
     * branch whose keywords it contains, so branch order matters. Branches that fall through leave
     * a final value in message, x, y, size and pos for the single drawText at the end, usually the
     * day. Branches that return skip it. Once the form is chosen, s is reused as scratch text.
     */
    private void drawSktPage(String s, PdfContentByte cb, int pageNum) throws DocumentException, IOException{
        // These locals are shared by all branches so that the final drawText can print whatever
        // the chosen branch left. Every branch that reaches the end sets size and pos before
        // leaving.
        int y;
        float size = 0;
        int pos = 0;
        String message = "";

        int x = 0;

        // Adult new-join application, filled only on the first page.
        if (s.contains("성인") && s.contains("신규") && s.contains("가입")){
            if (pageNum != 0) return;

            // When the gift text contains this keyword, a banner is written into the top band.
            // drawDiscountNotes uses an overlapping area of the same band just below.
            if (signup.getGiftText().contains("에어팟")){
                drawTextInBox(cb, "에어팟 번들 판매", 250, 500, 840, 788, 15, 0, 5);
            }
            // With gap 0, drawDiscountNotes keeps a 5-point margin above the band's lower edge at
            // 788.
            drawDiscountNotes(cb, plan, 50, 500, 840, 788, 0);

            // A company name containing "_" is raised 3 points, from 739 to 742. The test runs
            // only for a non-null name.
            y = 739;
            if (this.companyName != null){
                if (this.companyName.contains("_")){
                    y += 3;
                }
            }
            drawText(cb, this.companyName + "(" + signup.getModelCode() + ")", 102, y, 7, 0);
            drawText(cb, signup.getDeviceNumber(), 102, 729, 7, 0);

            // Only NEW and MNP have boxes on this form. Any other join type leaves both boxes
            // empty.
            if (signup.getJoinType() == Config.NEW){
                // 신규 가입
                drawCheck(cb, 271, 741);
            }else if (signup.getJoinType() == Config.MNP){
                // mnp 가입
                drawCheck(cb, 323, 741);
            }

            drawText(cb, this.companyName, 89, 702, 7, 0);
            // Above 1,000,000 the count is drawn at size 5 instead of 7 so that more digits fit
            // the cell.
            drawText(cb, TextUtil.formatComma("" + this.count), 232, 702, this.count > 1000000 ? 5 : 7, 2);

            // "무제한" on a FREE font type prints at size 4 instead of 6 to fit the cell. The next
            // two lines use the same rule.
            drawText(cb, this.dataText, 148, 690, this.dataText.equals("무제한") && printStyle.getFontType() == PrintStyle.FontType.FREE ? 4 : 6, 2);
            drawText(cb, this.messageText, 192, 690, this.messageText.equals("무제한") && printStyle.getFontType() == PrintStyle.FontType.FREE ? 4 : 6, 2);
            drawText(cb, this.voiceText, 234, 690, this.voiceText.equals("무제한") && printStyle.getFontType() == PrintStyle.FontType.FREE ? 4 : 6, 2);
            // Plan names longer than 14 characters drop from size 7 to 5.
            drawText(cb, this.customerName, 183, 679, this.customerName.length() > 14 ? 5 : 7, 1);

            // The gongsi and choice marks are independent. The choice pair also needs a positive
            // contract length, so a choice plan without a contract gets neither pair.
            if (plan.isGongsi()){
                drawCheck(cb, 439, 704);
                drawCheck(cb, 357, 669);
            }
            if (plan.isChoiceDiscount() && plan.getContractMonths() > 0){
                drawCheck(cb, 291, 704);
                drawCheck(cb, 292, 669);
            }

            // The fee total always multiplies by 24, whatever contractMonths holds. basePrice
            // 55,000 prints 1,320,000.
            drawText(cb, TextUtil.formatComma(("" + this.basePrice * 24)), 392, 687, 8, 2);
            drawText(cb, TextUtil.formatComma("" + this.contractFee), 533, 687, 8, 2);

            // With no installments the lump-sum box is ticked. Otherwise the installment box is
            // ticked and the month count written beside it.
            if (this.installmentMonths == 0){
                drawCheck(cb, 186, 644);
            }else{
                drawCheck(cb, 109, 644);
                drawText(cb, "" + this.installmentMonths, 157, 643, 7, 1);
            }

            // prepaidSupport is 0 unless the signup is prepaid, so a bonus on a non-prepaid signup
            // prints 0.
            if (signup.hasBonus()){
                drawCheck(cb, 199, 634);
                drawText(cb, TextUtil.formatComma("" + this.prepaidSupport), 215, 626, 6, 1);
            }

            drawText(cb, TextUtil.formatComma("" + this.count), 183, 629, 7, 2);

            // This total row prints basketDiscount + extraSupport, and the two rows below print the
            // parts. Changing either part keeps the total consistent only if all three lines read
            // the same fields.
            drawText(cb, TextUtil.formatComma("" + (this.basketDiscount + this.extraSupport)), 228, 616, 7, 2);
            drawText(cb, TextUtil.formatComma("" + (this.basketDiscount)), 228, 606, 7, 2);
            drawText(cb, TextUtil.formatComma("" + this.extraSupport), 228, 596, 7, 2);
            // The fee discount row reads plan directly rather than a precomputed field.
            drawText(cb, TextUtil.formatComma("" + plan.getFeeDiscount()), 228, 585, 7, 2);
            drawText(cb, TextUtil.formatComma("" + this.devicePrincipal), 228, 574, 7, 2);
            drawText(cb, TextUtil.formatComma("" + this.extraAmount), 228, 563, 7, 2);
            // This row always prints 0.
            drawText(cb, TextUtil.formatComma("" + 0), 228, 553, 7, 2);

            drawText(cb, customerName, 335, 628, customerName.length() > 14 ? 6 : 7, 1);

            drawText(cb, TextUtil.formatComma("" + (baseFee)), 379, 612, 7, 2);
            // Adds 10% with integer division, so the fraction is dropped. With baseFeeTotal 30,000 and
            // standardFee 5,000 this prints 35,000 + 3,500 = 38,500. A base of 1,234 prints 1,234
            // + 123 = 1,357.
            drawText(cb, TextUtil.formatComma("" + ((baseFeeTotal + standardFee) + (baseFeeTotal + standardFee) / 10)), 379, 598, 7, 2);
            drawText(cb, TextUtil.formatComma("" + (baseFeeTotal + baseFeeTotal / 10)), 379, 582, 7, 2);
            drawText(cb, TextUtil.formatComma("" + (standardFee + standardFee / 10)), 379, 561, 7, 2);

            // The right column prints amount, cardDiscount, a fixed 0 and installment. Since
            // installment is amount plus cardDiscount, the last row is the sum of the first two.
            drawText(cb, TextUtil.formatComma("" + amount), 536, 629, 9, 2);
            drawText(cb, TextUtil.formatComma("" + cardDiscount), 536, 613, 9, 2);
            drawText(cb, TextUtil.formatComma("" + 0), 536, 599, 9, 2);
            drawText(cb, TextUtil.formatComma("" + installment), 536, 585, 9, 2);

            // Only gongsi plans print the combined support here. Other plans print "0".
            drawText(cb, plan.isGongsi() ? TextUtil.formatComma("" + (this.basketDiscount + this.extraSupport)) : "0", 463, 567, 7, 1);

            drawText(cb, "" + installmentMonths, 235, 541, 7, 1);
            drawText(cb, TextUtil.formatComma("" + installmentFeeTotal), 402, 541, 7, 1);
            drawText(cb, signup.getBillingInfo(), 133, 510, 8, 0);

            // "선납" is tested first, so a pay type containing both words ticks the first box. One
            // containing neither word ticks nothing.
            if (payType.contains("선납")){
                drawCheck(cb, 132, 495);
            }else if (payType.contains("후납")){
                drawCheck(cb, 172, 495);
            }

            // s now builds the add-on text from the plan-type label, the supplementary service and
            // the gift text, with ", " placed only between non-empty parts. Label A, no service
            // and gift B give "A, B".
            s = "";
            if (plan.supportsCourse() && signup.getPlanType() != null){
                s += signup.getPlanType().getLabel();
            }
            if (s.length() > 0 && !TextUtil.isEmpty(supplementaryService)){
                s += ", ";
            }

            boolean isLongText = false;
            String giftText = signup.getGiftText();
            s += supplementaryService;
            if (s.length() > 0 && !TextUtil.isEmpty(giftText)){
                s += ", ";
            }
            s += signup.getGiftText();

            // Text over 24 characters drops from size 8 to 6 in the box.
            if (s.length() > 24){
                isLongText = true;
            }

            drawTextInBox(cb, s, 383, 545, 486, 467, isLongText ? 6 : 8, 5);

            // Welfare types are matched by keyword in this order, and the first match wins. An
            // empty type matches nothing and leaves every box empty. plan.getWelfareType() must be
            // non-null.
            if (plan.getWelfareType().contains("장애")){
                // 장애인
                drawCheck(cb, 353, 400);
            }else if (plan.getWelfareType().contains("생계") || plan.getWelfareType().contains("의료")){
                // 생계 의료
                drawCheck(cb, 371, 400);
            }else if (plan.getWelfareType().contains("주거") || plan.getWelfareType().contains("교육")){
                // 주거 교육
                drawCheck(cb, 396, 400);
            }
            else if (plan.getWelfareType().contains("차상위")){
                // 차상위
                drawCheck(cb, 419, 400);
            }
            else if (plan.getWelfareType().contains("유공자")){
                // 유공자
                drawCheck(cb, 438, 400);
            }
            else if (plan.getWelfareType().contains("연금")){
                // 연금
                drawCheck(cb, 463, 400);
            }

            // The previous carrier is compared with the names of Carrier.KT and Carrier.LG. Any
            // other non-empty value ticks the third box and is written beside it. An empty value
            // draws nothing.
            if (!TextUtil.isEmpty(signup.getPreviousCarrier())){
                if (signup.getPreviousCarrier().equals(Carrier.KT.getName())){
                    drawCheck(cb, 378, 252);
                }else if (signup.getPreviousCarrier().equals(Carrier.LG.getName())){
                    drawCheck(cb, 407, 252);
                }else{
                    drawCheck(cb, 450, 252);
                    drawText(cb, signup.getPreviousCarrier(), 492, 250, 7, 0);
                }
            }

            // With CertType.NONE nothing is ticked. The four other types tick boxes about 9 points
            // apart, from 238 down to 211.
            if (PrintChoices.CertType.NONE != signup.getTransferCertType()){
                if (PrintChoices.CertType.DANMALNUM == signup.getTransferCertType()){
                    drawCheck(cb, 130, 238);
                }else if (PrintChoices.CertType.CARDNUM == signup.getTransferCertType()){
                    drawCheck(cb, 130, 229);
                }else if (PrintChoices.CertType.ACCOUNTNUM == signup.getTransferCertType()){
                    drawCheck(cb, 130, 220);
                }else if (PrintChoices.CertType.GIRO == signup.getTransferCertType()){
                    drawCheck(cb, 130, 211);
                }
            }
            // 전화번호
            drawText(cb, signup.getTransferCertNumberPart(0), 255, 233, 7, 0);
            drawText(cb, signup.getTransferCertNumberPart(1), 270, 233, 7, 0);
            drawText(cb, signup.getTransferCertNumberPart(2), 284, 233, 7, 0);
            drawText(cb, signup.getTransferCertNumberPart(3), 299, 233, 7, 0);

            // Signer name, signer contact and seller address are printed exactly as stored on
            // signup.
            drawText(cb, signup.getSignerName(), 150, 83, 7, 0);
            drawText(cb, signup.getSignerContact(), 236, 83, 7, 0);
            drawText(cb, signup.getSellerAddress(), 150, 67, 7, 0);

            // Year and month are drawn now. The day is left in message, with x 512, y 107, size 8
            // and right alignment, for the final drawText.
            x = 408;
            y = 107;
            size = 8;
            pos = POS_RIGHT;
            message = signup.getYear();
            drawText(cb, message, x, y, size, pos);

            x = 461;
            drawText(cb, signup.getMonth(), x, y, size, pos);

            x = 512;
            message = signup.getDay();
        }else if (s.contains("청소년") && s.contains("신규") && s.contains("가입")){
            if (pageNum != 0) return;

            if (signup.getGiftText().contains("에어팟")){
                drawTextInBox(cb, "에어팟 번들 판매", 250, 500, 840, 788, 15, 0, 5);
            }

            drawDiscountNotes(cb, plan, 50, 500, 840, 795, 0);

            y = 740;
            if (this.companyName != null){
                if (this.companyName.contains("_")){
                    y += 3;
                }
            }
            drawText(cb, this.companyName + "(" + signup.getModelCode() + ")", 105, y, 7, 0);
            drawText(cb, signup.getDeviceNumber(), 105, 729, 7, 0);

            if (Config.NEW == signup.getJoinType()){
                // 신규 가입
                drawCheck(cb, 307, 744);
            }else if (Config.MNP == signup.getJoinType()){
                // mnp 가입
                drawCheck(cb, 360, 744);
            }

            // The company name alone prints at size 6 here, against size 7 on the adult form.
            drawText(cb, this.companyName, 88, 706, 6, 0);
            drawText(cb, TextUtil.formatComma("" + this.count), 235, 706, this.count > 1000000 ? 5 : 7, 2);

            drawText(cb, this.dataText, 154, 693, this.dataText.equals("무제한") && printStyle.getFontType() == PrintStyle.FontType.FREE ? 3 : 6, 2);
            drawText(cb, this.messageText, 194, 693, this.messageText.equals("무제한") && printStyle.getFontType() == PrintStyle.FontType.FREE ? 3 : 6, 2);
            drawText(cb, this.voiceText, 236, 693, this.voiceText.equals("무제한") && printStyle.getFontType() == PrintStyle.FontType.FREE ? 3 : 6, 2);
            drawText(cb, this.customerName, 186, 682, this.customerName.length() > 14 ? 5 : 6, 1);

            if (plan.isGongsi()){
                drawCheck(cb, 439, 707);
                drawCheck(cb, 359, 671);
            }
            if (plan.isChoiceDiscount() && plan.getContractMonths() > 0){
                drawCheck(cb, 291, 707);
                drawCheck(cb, 293, 671);
            }

            drawText(cb, TextUtil.formatComma(("" + this.basePrice * 24)), 393, 691, 7, 2);
            drawText(cb, TextUtil.formatComma("" + this.contractFee), 533, 691, 7, 2);

            if (this.installmentMonths == 0){
                drawCheck(cb, 180, 645);
            }else{
                drawCheck(cb, 109, 645);
                drawText(cb, "" + this.installmentMonths, 157, 644, 7, 1);
            }

            if (signup.hasBonus()){
                drawCheck(cb, 177, 634);
                drawText(cb, TextUtil.formatComma("" + this.prepaidSupport), 203, 626, 6, 1);
            }

            drawText(cb, TextUtil.formatComma("" + (count)), 168, 630, 7, 2);

            drawText(cb, TextUtil.formatComma("" + (this.basketDiscount + this.extraSupport)), 220, 619, 7, 2);
            drawText(cb, TextUtil.formatComma("" + (this.basketDiscount)), 220, 609, 7, 2);
            drawText(cb, TextUtil.formatComma("" + this.extraSupport), 220, 599, 7, 2);
            // This row prints additionalCharge, where the adult form prints plan.getFeeDiscount().
            drawText(cb, TextUtil.formatComma("" + this.additionalCharge), 220, 589, 7, 2);
            drawText(cb, TextUtil.formatComma("" + this.devicePrincipal), 220, 579, 7, 2);
            drawText(cb, TextUtil.formatComma("" + this.extraAmount), 220, 568, 7, 2);
            drawText(cb, TextUtil.formatComma("" + 0), 220, 558, 7, 2);

            drawText(cb, customerName, 335, 628, customerName.length() > 14 ? 6 : 7, 1);

            drawText(cb, TextUtil.formatComma("" + (baseFee)), 380, 612, 7, 2);
            drawText(cb, TextUtil.formatComma("" + ((baseFeeTotal + standardFee) + (baseFeeTotal + standardFee) / 10)), 380, 598, 7, 2);
            drawText(cb, TextUtil.formatComma("" + (baseFeeTotal + baseFeeTotal / 10)), 380, 581, 7, 2);
            drawText(cb, TextUtil.formatComma("" + (standardFee + standardFee / 10)), 380, 561, 7, 2);

            drawText(cb, TextUtil.formatComma("" + amount), 538, 628, 8, 2);
            drawText(cb, TextUtil.formatComma("" + cardDiscount), 538, 616, 8, 2);
            drawText(cb, TextUtil.formatComma("" + 0), 538, 604, 8, 2);
            drawText(cb, TextUtil.formatComma("" + installment), 538, 591, 8, 2);

            drawText(cb, plan.isGongsi() ? TextUtil.formatComma("" + (basketDiscount + extraSupport)) : "0", 465, 567, 7, 1);
            drawText(cb, "" + installmentMonths, 235, 543, 7, 1);
            drawText(cb, TextUtil.formatComma("" + installmentFeeTotal), 403, 544, 7, 1);

            drawText(cb, signup.getBillingInfo(), 132, 512, 8, 0);

            if (payType.contains("선납")){
                drawCheck(cb, 131, 501);
            }else if (payType.contains("후납")){
                drawCheck(cb, 175, 501);
            }

            // The add-on text follows the adult form's rule, with the box placed further left,
            // from 128 to 300.
            s = "";
            if (plan.supportsCourse() && signup.getPlanType() != null){
                s += signup.getPlanType().getLabel();
            }

            String giftText = signup.getGiftText();
            if (s.length() > 0 && !TextUtil.isEmpty(supplementaryService)){
                s += ", ";
            }
            s += supplementaryService;

            boolean isLongText = false;
            if (s.length() > 0 && !TextUtil.isEmpty(giftText)){
                s += ", ";
            }
            s += signup.getGiftText();

            if (s.length() > 24){
                isLongText = true;
            }
            drawTextInBox(cb, s, 128, 300, 494, 475, isLongText ? 6 : 8, 5);

            // Any non-empty welfare type ticks one box. The type is not split into categories on
            // this form.
            if (!TextUtil.isEmpty(plan.getWelfareType())){
                drawCheck(cb, 459, 426);
            }

            // equals is called before any emptiness test, so getPreviousCarrier() must be
            // non-null. An empty string fails both equals tests and the isEmpty test, so nothing
            // is drawn.
            if (signup.getPreviousCarrier().equals(Carrier.KT.getName())){
                drawCheck(cb, 377, 228);
            }else if (signup.getPreviousCarrier().equals(Carrier.LG.getName())){
                drawCheck(cb, 406, 228);
            }else if (!TextUtil.isEmpty(signup.getPreviousCarrier())){
                drawCheck(cb, 450, 228);
                drawText(cb, signup.getPreviousCarrier(), 494, 227, 7, 0);
            }

            // No NONE test is needed, because a type matching none of the four draws nothing. The
            // boxes run about 9 points apart, from 214 down to 188.
            if (PrintChoices.CertType.DANMALNUM == signup.getTransferCertType()){
                drawCheck(cb, 130, 214);
            }else if (PrintChoices.CertType.CARDNUM == signup.getTransferCertType()){
                drawCheck(cb, 130, 205);
            }else if (PrintChoices.CertType.ACCOUNTNUM == signup.getTransferCertType()){
                drawCheck(cb, 130, 196);
            }else if (PrintChoices.CertType.GIRO == signup.getTransferCertType()){
                drawCheck(cb, 130, 188);
            }
            // 전화번호
            drawText(cb, signup.getTransferCertNumberPart(0), 254, 208, 7, 0);
            drawText(cb, signup.getTransferCertNumberPart(1), 270, 208, 7, 0);
            drawText(cb, signup.getTransferCertNumberPart(2), 285, 208, 7, 0);
            drawText(cb, signup.getTransferCertNumberPart(3), 299, 208, 7, 0);

            drawText(cb, signup.getSignerName(), 148, 86, 7, 0);
            drawText(cb, signup.getSignerContact(), 148, 71, 7, 0);
            drawText(cb, signup.getSellerAddress(), 244, 71, 7, 0);

            // Year and month go at y 86 with size 7. The day is left for the final drawText at x
            // 326.
            x = 260;
            y = 86;
            size = 7;
            pos = POS_RIGHT;
            message = signup.getYear();
            drawText(cb, message, x, y, size, pos);

            x = 292;
            drawText(cb, signup.getMonth(), x, y, size, pos);

            x = 326;
            message = signup.getDay();
        }else if (s.contains("변경") && s.contains("신청") && !s.contains("약정")){
            if (pageNum != 0) return;

            if (signup.getGiftText().contains("에어팟")){
                drawTextInBox(cb, "에어팟 번들 판매", 250, 500, 840, 788, 15, 0, 5);
            }

            drawDiscountNotes(cb, plan, 50, 500, 840, 795, 0);

            y = 740;
            if (this.companyName != null){
                if (this.companyName.contains("_")){
                    y += 3;
                }
            }
            drawText(cb, this.companyName + "(" + signup.getModelCode() + ")", 105, y, 7, 0);
            drawText(cb, signup.getDeviceNumber(), 105, 730, 7, 0);

            // Only a CHANGE join type is ticked. This form has no box for new joins or number
            // transfers.
            if (Config.CHANGE == signup.getJoinType()){
                // 기기 변경
                drawCheck(cb, 360, 742);
            }

            drawText(cb, this.companyName, 92, 701, 7, 0);
            // Above 1,000,000 the count shrinks to 6 here, not to 5.
            drawText(cb, TextUtil.formatComma("" + this.count), 236, 701, this.count >  1000000 ? 6 : 7, 2);

            drawText(cb, this.dataText, 150, 689, this.dataText.equals("무제한") && printStyle.getFontType() == PrintStyle.FontType.FREE ? 3 : 6, 2);
            drawText(cb, this.messageText, 194, 689, this.messageText.equals("무제한") && printStyle.getFontType() == PrintStyle.FontType.FREE ? 3 : 6, 2);
            drawText(cb, this.voiceText, 236, 689, this.voiceText.equals("무제한") && printStyle.getFontType() == PrintStyle.FontType.FREE ? 3 : 6, 2);
            drawText(cb, this.customerName, 183, 678, this.customerName.length() > 14 ? 5 : 7, 1);

            if (plan.isGongsi()){
                drawCheck(cb, 440, 702);
                drawCheck(cb, 358, 668);
            }
            if (plan.isChoiceDiscount() && plan.getContractMonths() > 0){
                drawCheck(cb, 293, 702);
                drawCheck(cb, 293, 668);
            }

            drawText(cb, TextUtil.formatComma(("" + this.basePrice * 24)), 392, 686, 8, 2);
            drawText(cb, TextUtil.formatComma("" + this.contractFee), 531, 686, 8, 2);

            if (this.installmentMonths == 0){
                drawCheck(cb, 186, 641);
            }else{
                drawCheck(cb, 115, 641);
                drawText(cb, "" + this.installmentMonths, 163, 640, 7, 1);
            }

            if (signup.hasBonus()){
                drawCheck(cb, 178, 628);
                drawText(cb, TextUtil.formatComma("" + this.prepaidSupport), 208, 623, 6, 1);
            }

            drawText(cb, TextUtil.formatComma("" + (count)), 173, 627, 7, 2);

            drawText(cb, TextUtil.formatComma("" + (this.basketDiscount + this.extraSupport)), 228, 616, 7, 2);
            drawText(cb, TextUtil.formatComma("" + (this.basketDiscount)), 228, 606, 7, 2);
            drawText(cb, TextUtil.formatComma("" + this.extraSupport), 228, 595, 7, 2);
            drawText(cb, TextUtil.formatComma("" + this.additionalCharge), 228, 584, 7, 2);
            drawText(cb, TextUtil.formatComma("" + this.devicePrincipal), 228, 573, 7, 2);
            drawText(cb, TextUtil.formatComma("" + this.extraAmount), 228, 562, 7, 2);
            drawText(cb, TextUtil.formatComma("" + 0), 228, 551, 7, 2);

            drawText(cb, customerName, 336, 626, customerName.length() > 14 ? 6 : 7, 1);

            drawText(cb, TextUtil.formatComma("" + (baseFee)), 378, 611, 7, 2);
            drawText(cb, TextUtil.formatComma("" + ((baseFeeTotal + standardFee) + (baseFeeTotal + standardFee) / 10)), 378, 597, 7, 2);
            drawText(cb, TextUtil.formatComma("" + (baseFeeTotal + baseFeeTotal / 10)), 378, 580, 7, 2);
            drawText(cb, TextUtil.formatComma("" + (standardFee + standardFee / 10)), 378, 559, 7, 2);

            drawText(cb, TextUtil.formatComma("" + amount), 535, 626, 9, 2);
            drawText(cb, TextUtil.formatComma("" + cardDiscount), 535, 611, 9, 2);
            drawText(cb, TextUtil.formatComma("" + 0), 535, 598, 9, 2);
            drawText(cb, TextUtil.formatComma("" + installment), 535, 585, 9, 2);

            drawText(cb, plan.isGongsi() ? TextUtil.formatComma("" + (basketDiscount + extraSupport)) : "0", 465, 564, 6, 1);
            drawText(cb, "" + installmentMonths, 236, 538, 7, 1);
            drawText(cb, TextUtil.formatComma("" + installmentFeeTotal), 402, 538, 8, 1);

            // Billing and pay type sit much lower than on the join forms, at 397 and 378. This
            // form has no welfare, previous-carrier or certificate sections.
            drawText(cb, signup.getBillingInfo(), 133, 397, 8, 0);

            if (payType.contains("선납")){
                drawCheck(cb, 132, 378);
            }else if (payType.contains("후납")){
                drawCheck(cb, 170, 378);
            }

            // The add-on text follows the same joining and length rule as the join forms, in a
            // wide box from 130 to 545.
            s = "";
            if (plan.supportsCourse() && signup.getPlanType() != null){
                s += signup.getPlanType().getLabel();
            }

            String giftText = signup.getGiftText();
            if (s.length() > 0 && !TextUtil.isEmpty(supplementaryService)){
                s += ", ";
            }
            s += supplementaryService;

            boolean isLongText = false;
            if (s.length() > 0 && !TextUtil.isEmpty(giftText)){
                s += ", ";
            }
            s += signup.getGiftText();

            if (s.length() > 24){
                isLongText = true;
            }
            drawTextInBox(cb, s, 130, 545, 370, 350, isLongText ? 6 : 8, 5);

            // The date goes at y 81: year at 160 and month at 220 now, and the day at 280 in the
            // final drawText.
            x = 160;
            y = 81;
            size = 8;
            pos = POS_RIGHT;
            message = signup.getYear();
            drawText(cb, message, x, y, size, pos);

            x = 220;
            drawText(cb, signup.getMonth(), x, y, size, pos);

            x = 280;
            message = signup.getDay();
        }else if (s.contains("표준") && s.contains("안내")){
            x = 112;
            y = 663;
            size = 10;
            pos = POS_RIGHT;
            // x, y, size and pos are set once here and reused by each drawText in this row, with
            // only x changing.
            drawText(cb, TextUtil.formatComma("" + this.count), x, y, size, pos);

            x = 187;
            drawText(cb, TextUtil.formatComma("" + (this.basketDiscount + this.extraSupport)), x, y, size, pos);

            // With no installment months, the device amount goes in the first column and the other
            // three columns show zero. Otherwise the amount moves to the second column, installmentFeeTotal
            // and amount fill the next two, and the month count goes in the last column at x 523.
            // Either way, the last column's value is left in message and x and drawn below.
            if (installmentMonths == 0){
                x = 264;
                drawText(cb, TextUtil.formatComma("" + this.devicePrincipal), x, y, size, pos);

                x = 339;
                drawText(cb, "0", x, y, size, pos);

                x = 416;
                drawText(cb, "0", x, y, size, pos);

                x = 492;
                message = "0";
            }else{
                x = 264;
                drawText(cb, "0", x, y, size, pos);

                x = 339;
                drawText(cb, TextUtil.formatComma("" + this.devicePrincipal), x, y, size, pos);

                x = 416;
                drawText(cb, TextUtil.formatComma("" + installmentFeeTotal), x, y, size, pos);

                x = 492;
                drawText(cb, TextUtil.formatComma("" + amount), x, y, size, pos);

                x = 523;
                message = "" + installmentMonths;
            }
            drawText(cb, message, x, y, size, pos);

            // Three fixed "0" values fill cells on two rows, at x 413 and x 485.
            x = 413;
            y = 614;
            drawText(cb, "0", x, y, size, pos);

            x = 485;
            y = 626;
            drawText(cb, "0", x, y, size, pos);

            y = 613;
            drawText(cb, "0", x, y, size, pos);

            // The top of the customer-name box depends on the font type and, for FREE, on the
            // text size, so longer plan text fits above its lower edge at 530.
            y = printStyle.getFontType() == PrintStyle.FontType.FREE ? (printStyle.getTextSize() == PrintStyle.TextSize.BIG ? 575 : 577) : 580;
            drawTextInBox(cb, this.customerName, 48, 136, y, 530, 8, POS_CENTER);

            // The fee row sits at y 569 and holds the base fee, the add-on total, the standard fee
            // plus a tenth, and the card discount.
            x = 219;
            y = 569;
            drawText(cb, TextUtil.formatComma("" + (this.baseFee)), x, y, size, pos);

            // The add-on fee, the adjustment and the service fee are added to baseFeeTotal plus 10% of
            // baseFeeTotal only. For example, with an additional 3,000 and baseFeeTotal 40,000 it prints
            // 3,000 + 40,000 + 4,000 = 47,000.
            int additionalFee = plan.getAddOnFee(true) + this.adjustment + plan.getServiceFee(true);
            x = 316;
            drawText(cb, TextUtil.formatComma("" + ((additionalFee + baseFeeTotal + baseFeeTotal / 10))), x, y, size, pos);

            x = 415;
            // standardFee plus a tenth, by integer division. 5,000 prints 5,500.
            drawText(cb, TextUtil.formatComma("" + (standardFee + standardFee / 10)), x, y, size, pos);

            x = 525;
            drawText(cb, TextUtil.formatComma("" + cardDiscount), x, y, size, pos);

            // The installment total shares cardDiscount's column, lower down at 519.
            y = 519;
            drawText(cb, TextUtil.formatComma("" + installment), x, y, size, pos);

            // The gongsi and choice boxes are independent. Choice also needs a positive contract
            // length.
            if (plan.isGongsi()){
                drawCheck(cb, 410, 475);
            }
            if (plan.isChoiceDiscount() && plan.getContractMonths() > 0){
                drawCheck(cb, 455, 475);
            }

            // bonus12 and bonus18 are printed above two fixed zero rows. Both are 0 when
            // loadFields skipped PenaltyCalculator.
            x = 506;
            y = 449;
            drawText(cb, TextUtil.formatComma("" + bonus12), x, y, size, pos);

            y = 433;
            drawText(cb, TextUtil.formatComma("" + bonus18), x, y, size, pos);

            y = 417;
            drawText(cb, "0", x, y, size, pos);

            y = 401;
            drawText(cb, "0", x, y, size, pos);

            // The gift text and the insurance name share one box, joined with ", " when both
            // exist. Size 8 is set here and later reused by the final drawText.
            size = 8;
            s = signup.getGiftText();
            if (s.length() > 0 && !TextUtil.isEmpty(signup.getInsuranceName())){
                s += ", ";
            }
            s += signup.getInsuranceName();

            drawTextInBox(cb, s, 52, 545, 183, 150, size, POS_LEFT);
            x = 177;
            y = 124;
            drawText(cb, signup.getSignerContact(), x, y, size, POS_CENTER);

            // Only the month and the day are printed on this form. The month is drawn here, and
            // the day at x 283, y 87 by the final drawText.
            x = 227;
            y = 87;
            drawText(cb, signup.getMonth(), x, y, size, POS_RIGHT);

            x = 283;
            message = signup.getDay();
        }else if (s.contains("요금") && s.contains("약정")){
            if (pageNum != 0) return;

            if (this.contractMonths == 24){
                drawCheck(cb, 249, 587);
            }else if (this.contractMonths == 12){
                drawCheck(cb, 303, 587);
            }

            // Year and month go at y 93 with size 10. The day goes out at x 326 at the end.
            x = 212;
            y = 93;
            size = 10;
            pos = POS_RIGHT;
            message = signup.getYear();
            drawText(cb, message, x, y, size, pos);

            x = 270;
            drawText(cb, signup.getMonth(), x, y, size, pos);

            x = 326;
            message = signup.getDay();
        }else if (s.contains("할부장")){
            // Two layout flags picked from title words select one of three vertical positions for
            // each row. The first position applies when the title has "기변" or both "기기" and "변경",
            // the second when it has "청소년" and "신규", and the third otherwise. There is no page
            // test, so every page of the template is written.
            boolean isKT = s.contains("기변") || (s.contains("기기") && s.contains("변경"));
            boolean isLG = s.contains("청소년") && s.contains("신규");

            x = 168;
            // The company row lands at 656, 645 or 636 depending on the flags.
            y = isKT ? 656 :
                    isLG ? 645 :
                            636;

            drawText(cb, this.companyName, x, y, 7, 0);

            x = 361;
            drawText(cb, signup.getDeviceNumber(), x, y, 7, 0);

            x = 130;
            y = isKT ? 640 :
                    isLG ? 628 :
                            619;
            // Without installment months the device amount cell shows "0", even though
            // devicePrincipal has been computed.
            drawText(cb, TextUtil.formatComma(this.installmentMonths == 0 ? "0" : "" + this.devicePrincipal), x, y, 9, POS_LEFT); // 기기 금액

            // The support amount is printed only when signup has a bonus.
            if (signup.hasBonus()){
                x = 298;
                drawText(cb, TextUtil.formatComma("" + this.prepaidSupport), x, y, 9, POS_LEFT);
            }

            x = 430; // 요금 할인 금액
            drawText(cb, TextUtil.formatComma("" + plan.getFeeDiscount()), x, y, 9, POS_LEFT);

            x = 174;
            y = isKT ? 605 :
                    isLG ? 611 :
                            602;

            // Prints 0 for a choice-discount plan with no contract, and 24 for every other plan.
            drawLabel(cb, "" + ((plan.isChoiceDiscount() && plan.getContractMonths() == 0) ? 0 : 24), x, y);

            x = 360;
            drawLabel(cb, TextUtil.formatComma("" + (basketDiscount + extraSupport)), x, y);

            // Here a null plan type counts as changed, as does any type other than NONE. The plan
            // must also support courses. The one-time-payment form below requires a non-null type.
            if ((signup.getPlanType() == null || PlanCourse.NONE != signup.getPlanType()) && plan.supportsCourse()){
                // plan changed
                x = isKT ? 129 :
                        isLG ? 130 :
                                133;

                y = isKT ? 546 :
                        isLG ? 550 :
                                544;
                drawCheck(cb, x, y);
            }

            // Year, month and day print at three x positions on the selected row, at size 7 and
            // right aligned.
            x = 240;
            y = isKT ? 500 :
                    isLG ? 503 :
                            494;

            size = 7;
            pos = POS_RIGHT;
            drawText(cb, signup.getYear(), x, y, size, pos);

            x = 285;
            drawText(cb, signup.getMonth(), x, y, size, pos);

            x = 328;
            drawText(cb, signup.getDay(), x, y, size, pos);

            // Signer name and contact share one row. The signer note goes on the row below.
            x = 126;
            y = isKT ? 487 :
                    isLG ? 490 :
                            480;

            drawText(cb, signup.getSignerName(), x, y, size, POS_LEFT);

            x = 257;
            drawText(cb, signup.getSignerContact(), x, y, size, POS_LEFT);

            x = 126;
            y = isKT ? 473 :
                    isLG ? 475 :
                            468;

            drawText(cb, signup.getSignerNote(), x, y, size, POS_LEFT);

            x = 185;
            y = isKT ? 405 :
                    isLG ? 408 :
                            399;

            drawText(cb, "" + installmentMonths, x, y, 7, POS_RIGHT);

            x = 227;
            y = isKT ? 360 :
                    isLG ? 362 :
                            353;
            pos = POS_RIGHT;
            drawText(cb, signup.getYear(), x, y, 7, pos);

            x = 274;
            drawText(cb, signup.getMonth(), x, y, 7, pos);

            x = 321;
            drawText(cb, signup.getDay(), x, y, 7, pos);

            // Third date block: year and month are drawn here, and the day at x 313 by the final
            // drawText, which uses this y, size 7 and right alignment.
            x = 177;
            y = isKT ? 186 :
                    isLG ? 188 :
                            179;
            pos = POS_RIGHT;
            drawText(cb, signup.getYear(), x, y, 7, pos);

            x = 247;
            drawText(cb, signup.getMonth(), x, y, 7, pos);

            x = 313;
            message = signup.getDay();
        }else if (s.contains("일시납")){
            if (pageNum != 0) return;

            drawText(cb, this.companyName, 172, 628, 7, 0);
            drawText(cb, signup.getDeviceNumber(), 345, 628, 7, 0);

            drawText(cb, TextUtil.formatComma("" + this.extraAmount), 139, 607, 7, 0);

            drawText(cb, "" + this.contractMonths, 177, 588, 7, 0);

            drawText(cb, TextUtil.formatComma("" + (this.basketDiscount + this.extraSupport)), 345, 588, 7, 0);

            // Unlike the installment form, a null plan type does not count as changed here.
            if (signup.getPlanType() != null && PlanCourse.NONE != signup.getPlanType()){
                // plan changed
                drawCheck(cb, 132, 524);
            }

            // Year, month and day are drawn right away at y 113. message then receives the signer
            // note, which the final drawText prints at x 92, y 78, left aligned at size 7.
            x = 422;
            y = 113;
            size = 7;
            pos = POS_LEFT;

            message = signup.getYear();
            drawText(cb, message, x, y, size, pos);

            x = 475;
            drawText(cb, signup.getMonth(), x, y, size, pos);

            x = 517;
            drawText(cb, signup.getDay(), x, y, size, pos);

            y = 94;
            drawText(cb, signup.getSignerName(), 92, y, size, pos);

            x = 245;
            drawText(cb, signup.getSignerContact(), x, y, size, pos);

            message = signup.getSignerNote();

            x = 92;
            y = 78;
        }else if (s.contains("선택") && s.contains("약정") && s.contains("신청")){
            if (pageNum != 0) return;

            // This form reads the term from plan rather than from the contractMonths field
            // used by the other term forms.
            if (plan.getContractMonths() == 12){
                drawCheck(cb, 263, 640);
            }else if (plan.getContractMonths() == 24){
                drawCheck(cb, 322, 640);
            }

            // The date is placed with drawLabel rather than drawText. The branch then returns, so
            // the final drawText is skipped.
            x = 190;
            y = 88;
            message = signup.getYear();
            drawLabel(cb, message, x, y);

            x = 260;
            drawLabel(cb, signup.getMonth(), x, y);

            x = 315;
            message = signup.getDay();
            drawLabel(cb, message, x, y);
            return;
        }else if (s.contains("아이폰") && s.contains("이용") && s.contains("동의")){
            // Usage-consent form matched by three keywords, first page only. The year loses its
            // first two characters, so a four-digit year prints as two digits.
            if (pageNum != 0) return;

            message = signup.getYear().substring(2);
            x = 192;
            y = 110;
            size = 9;
            pos = POS_RIGHT;
            drawText(cb, message, x, y, size, pos);

            x = 230;
            drawText(cb, signup.getMonth(), x, y, size, pos);

            x = 268;
            message = signup.getDay();
        }else if (s.contains("척척할인")){
            // This form is filled only on its second page, index 1. Its first page gets nothing.
            if (pageNum != 1) return;

            message = signup.getYear();

            x = 188;
            y = 82;
            size = 8;
            pos = POS_RIGHT;

            drawText(cb, message, x, y, size, pos);

            x = 233;
            drawText(cb, signup.getMonth(), x, y, size, pos);

            x = 281;
            message = signup.getDay();
        }else if (s.contains("옥수수") || s.contains("OKSUSU") || s.contains("Oksusu") || s.contains("oksusu") || s.contains("OkSuSu")){
            // contains is case-sensitive, so the title is tested against one Korean spelling and
            // four Latin spellings of the same name.
            if (pageNum != 0) return;

            message = signup.getYear();

            x = 107;
            y = 200;
            size = 8;
            pos = POS_RIGHT;

            drawText(cb, message, x, y, size, pos);

            x = 136;
            drawText(cb, signup.getMonth(), x, y, size, pos);

            x = 165;
            message = signup.getDay();
        }else if (s.contains("BTV") && s.contains("모바일") && s.contains("가입")){
            if (pageNum != 0) return;

            // A fixed box is ticked before the date is written.
            drawCheck(cb, 355, 708);

            message = signup.getYear();

            x = 109;
            y = 219;
            size = 8;
            pos = POS_RIGHT;

            drawText(cb, message, x, y, size, pos);

            x = 138;
            drawText(cb, signup.getMonth(), x, y, size, pos);

            x = 167;
            message = signup.getDay();
        }else if (s.contains("케어") && !s.contains("동의")){
            if (pageNum != 0) return;

            drawLabel(cb, this.companyName, 132, 661);

            drawLabel(cb, signup.getDeviceNumber(), 385, 661);

            drawCheck(cb, 135, 619);

            // The device's OS type picks "IOS" or "안드로이드", followed by the insurance name, as one
            // label. plan.getDevice() must be non-null here.
            s = plan.getDevice().getOsType() == ContractItem.IOS ? "IOS" : "안드로이드";
            s += " " + signup.getInsuranceName();
            drawLabel(cb, s, 222, 617);

            // The extra box is ticked when the upper-cased insurance name contains "ALL". The
            // branch then returns without printing a date.
            if (signup.getInsuranceName().toUpperCase().contains("ALL")){
                drawCheck(cb, 135 , 577);
            }
            return;
        }else if (s.contains("태블릿") && s.contains("약정서")){
            if (pageNum != 0) return;

            // Tablet contract form: the box is ticked by contractMonths, 24 or 12. Other lengths
            // tick nothing.
            if (this.contractMonths == 24){
                drawCheck(cb, 67, 598);
            }else if (this.contractMonths == 12){
                drawCheck(cb, 190, 598);
            }

            message = signup.getYear();

            x = 160;
            y = 94;
            size = 10;
            pos = POS_RIGHT;

            drawText(cb, message, x, y, size, pos);

            x = 222;
            drawText(cb, signup.getMonth(), x, y, size, pos);

            x = 283;
            message = signup.getDay();
        }else if (s.contains("이용") && s.contains("제한")){
            if (pageNum != 0) return;

            message = signup.getYear();

            x = 132;
            y = 485;
            size = 8;
            pos = POS_RIGHT;

            drawText(cb, message, x, y, size, pos);

            x = 185;
            drawText(cb, signup.getMonth(), x, y, size, pos);

            x = 235;
            message = signup.getDay();
        }else if (s.contains("결합") && s.contains("신청")){
            if (pageNum != 0) return;

            int rowOffset;

            // bundleName must be non-null. Names containing "플랜", "할인" or "프리" get member rows.
            // Any other name skips the rows but still gets the fixed mark and the date below.
            if (bundleName.contains("플랜") || bundleName.contains("할인") || bundleName.contains("프리")){
                int limit = 0;
                // The keywords are tried in this order, so a name with more than one uses the
                // first. The "플랜" bundle takes its row count from signup's bundle, and the other
                // two use fixed counts of 2 and 1.
                if (bundleName.contains("플랜")){
                    limit = signup.getBundle().getMemberCount();
                    drawCheck(cb, 133, 733);
                }else if (bundleName.contains("할인")){
                    limit = 2;
                    drawCheck(cb, 380, 733);
                }else if (bundleName.contains("프리")){
                    limit = 1;
                    drawCheck(cb, 322, 733);
                }

                // 구성원마다 한 줄씩 아래로 내려가며 표시
                for (int i = 0; i < limit; i++){
                    // Rows are 51 points apart and go down the page. Row 2, for example, gives rowOffset
                    // = 102 and a row check at 616 − 102 = 514.
                    rowOffset = i * 51;

                    if (i == 0){
                        // Only the first member row gets the extra mark at 641 − rowOffset, which
                        // is 641 itself.
                        drawCheck(cb, 96, 641 - rowOffset);
                    }
                    drawCheck(cb, 57, 616 - rowOffset);

                    // For a "플랜" bundle split by CHOICE, only the row equal to the first selected
                    // index gets the extra mark. getSelectedIndexes() must hold at least one
                    // entry.
                    if (bundleName.contains("플랜") && signup.getBundle().getType() == DiscountSplit.CHOICE){
                        if (i == signup.getBundle().getSelectedIndexes()[0]){
                            drawCheck(cb, 180, 607 - rowOffset);
                        }
                    }
                }
            }
            // Every bundle form gets this fixed mark, with or without member rows.
            drawCheck(cb, 472, 379);

            message = signup.getYear();

            x = 403;
            y = 114;
            size = 8;
            pos = POS_RIGHT;

            // Year, month and day go at y 114, and signer name and contact at 82. message then
            // holds the seller address, which the final drawText draws at x 105, y 66, size 7,
            // left aligned.
            drawText(cb, message, x, y, size, pos);
            drawText(cb, signup.getMonth(), 459, 114, 8, POS_RIGHT);
            drawText(cb, signup.getDay(), 514, 114, 8, POS_RIGHT);

            drawText(cb, signup.getSignerName(), 105, 82, 7, POS_LEFT);

            x = 200;
            drawText(cb, signup.getSignerContact(), x, 82, 7, POS_LEFT);

            message = signup.getSellerAddress();

            x = 105;
            y = 66;
            size = 7;
            pos = POS_LEFT;
        }else if (s.contains("시그니처")){
            if (pageNum != 0) return;

            // Grade names are matched in Korean or, after upper-casing, in English. Master sets x
            // 141 and classic sets 235. Any other grade returns without a mark.
            if (plan.getGradeName().contains("마스터") || plan.getGradeName().toUpperCase().contains("MASTER")){
                x = 141;
            }else if (plan.getGradeName().contains("클래식") || plan.getGradeName().toUpperCase().contains("CLASSIC")){
                x = 235;
            }else{
                return;
            }
            y = 658;
            drawCheck(cb, x, y);
            return;
        }else if (s.contains("갤럭시") && s.contains("클럽") && s.contains("노트9")){
            // These club forms write the company and the device number on the first page, and some
            // also tick one fixed box. All of them return, so none prints a date.
            if (pageNum != 0) return;

            drawText(cb, this.companyName, 133, 670, 8, POS_LEFT);
            drawText(cb, signup.getDeviceNumber(), 385, 670, 8, POS_LEFT);

            x = 308;
            y = 618;
            drawCheck(cb, x, y);
            return;
        }else if (s.contains("V40") && s.contains("클럽")){
            if (pageNum != 0) return;

            drawLabel(cb, this.companyName, 135, 668);
            drawLabel(cb, signup.getDeviceNumber(), 386, 669);
            return;
        }else if (s.contains("아이폰") && s.contains("XS/XR") && s.contains("클럽")){
            if (pageNum != 0) return;

            drawLabel(cb, this.companyName, 135, 668);
            drawLabel(cb, signup.getDeviceNumber(), 386, 669);
            return;
        }else if (s.contains("프리미엄") && s.contains("클럽2")){
            if (pageNum != 0) return;

            drawLabel(cb, this.companyName, 135, 655);
            drawLabel(cb, signup.getDeviceNumber(), 390, 655);

            x = 329;
            y = 590;
            drawCheck(cb, x, y);
            return;
        }else if (s.contains("인피니티") && s.contains("클럽")){
            if (pageNum != 0) return;

            drawLabel(cb, this.companyName, 135, 668);
            drawLabel(cb, signup.getDeviceNumber(), 390, 668);

            x = 309;
            y = 617;
            drawCheck(cb, x, y);
            return;
        }else{
            // A title matching no branch draws nothing on this page.
            return;
        }

        // Prints the value the chosen branch left behind. That is usually the day, but it is the
        // signer note for the one-time payment form and the seller address for the bundle form.
        drawText(cb, message, x, y, size, pos);
    }

	// 양식 이름(formTitle)과 페이지 번호에 따라 해당 양식의 칸에 값을 채운다.
	private void drawKtPage(String formTitle, PdfContentByte cb, int page)
			throws DocumentException, IOException {
		// Branches are tried in order, so a title containing both "서비스" and "신청" is handled here
		// even if it would match a later branch. The service application is filled on the first
		// page only.
		if (formTitle.contains("서비스") && formTitle.contains("신청")) {

			if (page != 0)
				return;

			drawDiscountNotes(cb, plan, 41, 500, 840, 805, 0);

			// Adult and youth titles add one more mark. The mark at 364 is drawn for every title
			// handled here.
			if (formTitle.contains("성인") || formTitle.contains("청소년")) {
				drawCheck(cb, 511, 767);
			}

			drawCheck(cb, 364, 767);

			// fee is the plan fee plus the service fee, with a tenth added by integer division. A
			// sum of 30,000 becomes 33,000.
			int mm = plan.getMonthlyPrice();
			int fee = plan.getPlanFee(true, true) + plan.getServiceFee(false);
			fee += fee / 10;

			drawTextInBox(cb, plan.getPlanDescription(signup.getPlanCode()), 243, 295, 728, 710, 6, 4);

			drawText(cb, TextUtil.formatNumber("" + mm), 282, 701, 7, PdfContentByte.ALIGN_RIGHT);
			drawText(cb, TextUtil.formatNumber("" + fee), 282, 684, 7, PdfContentByte.ALIGN_RIGHT);

			// total starts at fee, adds the bundle discount when a bundle exists, then the
			// contract and extra discounts. savePoint is the smaller of total and mm, over 12
			// months: mm 20,000 and total 15,000 give 180,000.
			int total = fee;
			if (!TextUtil.isEmpty(bundleName)) {
				int bundleDiscount = plan.getBundleDiscount(true);
				total += bundleDiscount;
				drawText(cb, TextUtil.formatNumber("" + bundleDiscount), 231, 668, 7,
						PdfContentByte.ALIGN_RIGHT);
			}
			total += plan.getContractDiscount(true) + plan.getExtraDiscount(true);
			int savePoint = Math.min(total, mm) * 12;
			drawText(cb, TextUtil.formatNumber("" + savePoint), 435, 668, 7,
					PdfContentByte.ALIGN_RIGHT);
			// The right column shows mm, the covered part (the smaller of total and mm) and the
			// remainder, never below 0. With mm 20,000 and total 15,000 it prints 20,000, 15,000
			// and 5,000.
			drawText(cb, TextUtil.formatNumber("" + mm), 536, 701, 7, PdfContentByte.ALIGN_RIGHT);
			drawText(cb, TextUtil.formatNumber("" + Math.min(total, mm)), 536, 684, 7,
					PdfContentByte.ALIGN_RIGHT);
			drawText(cb, TextUtil.formatNumber("" + Math.max(0, mm - total)), 536, 669, 7,
					PdfContentByte.ALIGN_RIGHT);

			// 결합할인 가입 여부
			if (!TextUtil.isEmpty(bundleName)) {
				drawCheck(cb, 148, 641);
				if (bundleName.contains("총액")) {
					drawCheck(cb, 189, 627);
					// A "총액" bundle name requires signup.getBundle() to be non-null. A bundle type
					// outside the three tested leaves the sub-boxes empty.
					if (signup.getBundle().getBundleType() == DiscountSplit.ALL) {
						drawCheck(cb, 239, 627);
					} else if (signup.getBundle().getBundleType() == DiscountSplit.CHOICE) {
						drawCheck(cb, 263, 627);
					} else if (signup.getBundle().getBundleType() == DiscountSplit.PREMIUM) {
						drawCheck(cb, 290, 627);
					}
				} else if (bundleName.contains("프리미엄") && bundleName.contains("싱글")) {
					drawCheck(cb, 344, 627);
				} else if (bundleName.contains("가족") && bundleName.contains("무선")) {
					drawCheck(cb, 409, 627);
				} else {
					drawCheck(cb, 472, 627);
					drawText(cb, bundleName, 500, 625, 7, PdfContentByte.ALIGN_LEFT);

				}
			}
			if (!TextUtil.isEmpty(bundleName)) {
				// Up to five member rows, 12 or 13 points apart, may get a gift mark, and names
				// containing "뭉치면" skip the rows entirely. A mark needs a non-normal price mode
				// and a named member, plus either being selected under CHOICE or being the first
				// member under PREMIUM. Other bundle types never mark.
				if (!bundleName.contains("뭉치면")) {
					int[] rows = { 614, 602, 589, 577, 565 };
					for (int a = 0; a < rows.length; a++) {
						boolean gift = false;
						if (PriceMode.fromName(bundleName) != PriceMode.TYPE_NORMAL
								&& signup.getBundle().getMember(a) != null
								&& !TextUtil.isEmpty(signup.getBundle().getMember(a).getName())) {
							if (signup.getBundle().getBundleType() == DiscountSplit.CHOICE) {
								gift = signup.getBundle().isMemberSelected(a);
							} else if (signup.getBundle().getBundleType() == DiscountSplit.PREMIUM && a == 0) {
								gift = true;
							}
						}
						if (gift)
							drawCheck(cb, 365, rows[a]);
					}
				}
				// This mark is drawn for every non-empty bundle name, with or without gift rows.
				drawCheck(cb, 148, 554);
			}

			// Group variants are told apart by "단체". The individual disability and merit types
			// exclude it, so a group disability type falls through every earlier test and ticks
			// the second row at 435. An empty type draws nothing.
			String reason = plan.getWelfareType();
			if (!TextUtil.isEmpty(reason)) {
				if (reason.contains("장애") && !reason.contains("단체")) {
					drawCheck(cb, 148, 446);
				} else if (reason.contains("유공자") && !reason.contains("단체")) {
					drawCheck(cb, 187, 446);
				} else if (reason.contains("생계") || reason.contains("의료")) {
					drawCheck(cb, 238, 446);
				} else if (reason.contains("주거") || reason.contains("교육")) {
					drawCheck(cb, 285, 446);
				} else if (reason.contains("차상위")) {
					drawCheck(cb, 333, 446);
				} else if (reason.contains("기초") && reason.contains("연금")) {
					drawCheck(cb, 384, 446);
				} else if (reason.contains("특수") && reason.contains("학교")) {
					drawCheck(cb, 446, 446);
				} else if (reason.contains("유공자") && reason.contains("단체")) {
					drawCheck(cb, 490, 446);
				} else if (reason.contains("장애인") && reason.contains("단체")) {
					drawCheck(cb, 148, 435);
				}
			}
			// The year loses its first two characters. The subscriber name prints just below the
			// date.
			drawText(cb, signup.getYear().substring(2), 143, 62, 7,
					PdfContentByte.ALIGN_RIGHT);
			drawText(cb, signup.getMonth(), 173, 62, 7, PdfContentByte.ALIGN_RIGHT);
			drawText(cb, signup.getDay(), 203, 62, 7, PdfContentByte.ALIGN_RIGHT);
			drawText(cb, signup.getSubscriberName(), 120, 52, 7, PdfContentByte.ALIGN_LEFT);
		} else if (formTitle.contains("무선") && formTitle.contains("신청")) {
			// Wireless application, first page only. Its header row prints agency, subscriber and
			// contact, each centered.
			if (page != 0)
				return;

			drawText(cb, signup.getAgencyName(), 270, 762, 8, PdfContentByte.ALIGN_CENTER);
			drawText(cb, signup.getSubscriberName(), 335, 762, 8, PdfContentByte.ALIGN_CENTER);
			drawText(cb, signup.getContactNumber(), 403, 762, 8, PdfContentByte.ALIGN_CENTER);

			// All three join types have their own box on this form.
			if (Config.NEW == signup.getJoinType()) {
				drawCheck(cb, 441, 768);
			} else if (Config.MNP == signup.getJoinType()) {
				drawCheck(cb, 466, 768);
			} else if (Config.CHANGE == signup.getJoinType()) {
				drawCheck(cb, 492, 768);
			}

			// offset starts at 7 and passes to drawTextInBox, where it appears to act as the
			// text size, so longer text gets a smaller value. Appending a serial number subtracts
			// 1 for SMALL text size, otherwise 3. A FREE font type subtracts 1 more. For example,
			// serial plus a non-SMALL FREE font gives 7 - 3 - 1 = 3. For FREE fonts the box's
			// lower bound also drops by 2.
			int offset = 7;
			String buf = companyName + "(" + signup.getModelCode() + ")";
			if (!TextUtil.isEmpty(signup.getDeviceNumber())) {
				buf += "-일련번호 : " + signup.getDeviceNumber();
				offset -= printStyle.getTextSize() == PrintStyle.TextSize.SMALL ? 1 : 3;
			}
			if (printStyle.getFontType() == PrintStyle.FontType.FREE)
				offset--;
			drawTextInBox(cb, buf, 145, 235, 752, 730 - (printStyle.getFontType() == PrintStyle.FontType.FREE ? 2
					: 0), offset, PdfContentByte.ALIGN_LEFT, 5);

			drawText(cb, TextUtil.formatNumber("" + count), 332, 737, 8, PdfContentByte.ALIGN_RIGHT);

			drawText(cb, dataText, 226, 721, 6, PdfContentByte.ALIGN_RIGHT);

			drawText(cb, messageText, 278, 721, 6, PdfContentByte.ALIGN_RIGHT);

			drawText(cb, voiceText, 329, 721, 6, PdfContentByte.ALIGN_RIGHT);
			drawText(cb, customerName, 185, 709, 6, PdfContentByte.ALIGN_LEFT);
			drawText(cb, TextUtil.formatNumber("" + (basePrice * 24)), 436, 714, 8, PdfContentByte.ALIGN_RIGHT);
			drawText(cb, TextUtil.formatNumber("" + contractFee), 536, 714, 8, PdfContentByte.ALIGN_RIGHT);

			if (plan.isGongsi()) {
				drawCheck(cb, 460, 740);
				drawCheck(cb, 392, 691);
			}

			if (plan.isChoiceDiscount() && plan.getContractMonths() > 0) {
				drawCheck(cb, 350, 740);
				drawCheck(cb, 349, 691);
			}

			// Chooses the installmentMonths box: 0 months gives the first box, a positive extraAmount
			// gives the third, otherwise the middle. The adult, youth and change forms repeat this
			// rule with their own x positions.
			drawCheck(cb, installmentMonths == 0 ? 293 : (extraAmount > 0) ? 371 : 332, 673);

			drawText(cb, TextUtil.formatNumber("" + count), 168, 644, 8, PdfContentByte.ALIGN_RIGHT);
			drawText(cb, TextUtil.formatNumber("" + basketDiscount), 255, 644, 8, PdfContentByte.ALIGN_RIGHT);
			drawText(cb, TextUtil.formatNumber("" + extraSupport), 336, 644, 8, PdfContentByte.ALIGN_RIGHT);


			drawText(cb, TextUtil.formatNumber("" + additionalCharge), 168, 620, 8,	PdfContentByte.ALIGN_RIGHT);
			// One cell holds extraAmount and prepaidSupport, each formatted, separated by " / ".
			drawText(cb, TextUtil.formatNumber("" + extraAmount) + " / " + TextUtil.formatNumber("" + prepaidSupport), 253,620, 8, PdfContentByte.ALIGN_RIGHT);
			drawText(cb, TextUtil.formatNumber("" + devicePrincipal), 336, 620, 8, PdfContentByte.ALIGN_RIGHT);

			drawText(cb, "" + installmentMonths, 390, 653, 7, PdfContentByte.ALIGN_CENTER);
			// With no installmentMonths both amounts print "0", whatever installmentTotal and amount hold.
			drawText(cb, installmentMonths == 0 ? "0" : TextUtil.formatNumber("" + installmentTotal), 400, 625, 9,PdfContentByte.ALIGN_CENTER);
			drawText(cb, installmentMonths == 0 ? "0" : TextUtil.formatNumber("" + amount), 529, 625, 9,	PdfContentByte.ALIGN_RIGHT);

			// Only gongsi plans print the combined support in this cell. Others print "0".
			drawText(cb, plan.isGongsi() ? TextUtil.formatNumber("" + ((basketDiscount + extraSupport)))
					: "0", 195, 603, 6, PdfContentByte.ALIGN_CENTER);
			drawText(cb, "" + installmentMonths, 378, 603, 6,
					PdfContentByte.ALIGN_CENTER);
			drawText(cb, TextUtil.formatNumber("" + installmentFeeTotal), 461, 603, 6,
					PdfContentByte.ALIGN_CENTER);

			// Gongsi writes the combined support and "0" into two cells. Choice writes "0" and the
			// 24-month standard fee plus a tenth into the same two cells. With standardFee 5,000
			// that is 120,000 + 12,000 = 132,000.
			if (plan.isGongsi()) {
				drawText(cb, TextUtil.formatNumber("" + ((basketDiscount + extraSupport))), 145, 585,
						6, PdfContentByte.ALIGN_CENTER);
				drawText(cb, "0", 253, 585, 6, PdfContentByte.ALIGN_CENTER);
			}
			if (plan.isChoiceDiscount()) {
				drawText(cb, "0", 145, 585, 6, PdfContentByte.ALIGN_CENTER);
				drawText(cb, TextUtil.formatNumber("" + (standardFee * 24 + (standardFee * 24)
								/ 10)), 253, 585, 6, PdfContentByte.ALIGN_CENTER);
			}

			// These three cells always print 0.
			drawText(cb, "0", 348, 585, 6, PdfContentByte.ALIGN_CENTER);
			drawText(cb, "0", 435, 585, 6, PdfContentByte.ALIGN_CENTER);
			drawText(cb, "0", 515, 585, 6, PdfContentByte.ALIGN_CENTER);

			// A choice-discount plan with no contract gets "(무약정)" after its plan name.
			boolean hasFreeContract = plan.isChoiceDiscount() && plan.getContractMonths() == 0;
			drawText(cb, customerName + (hasFreeContract ? ("(무약정)") : ("")), 170, 497, 8, PdfContentByte.ALIGN_LEFT);
			// The add-on box is always drawn. The add-on fee is printed only when there is add-on
			// text.
			drawTextInBox(cb, signup.getAddOnServices(), 420, 540, 515, 500, 6, PdfContentByte.ALIGN_LEFT);
			if (!TextUtil.isEmpty(signup.getAddOnServices())) {
				drawText(cb, TextUtil.formatNumber("" + (plan.getAddOnFee(true))), 528, 494, 7, PdfContentByte.ALIGN_RIGHT);
			}
			drawText(cb, insuranceName, 170, 475, 8,	PdfContentByte.ALIGN_LEFT);
			drawText(cb, signup.getMemo(), 170, 455, 8,	PdfContentByte.ALIGN_LEFT);

			// The memo is built from the payType field. "선납"
			// wins when both "선납" and "후납" appear. A memo containing "대납" prints blank, and any
			// other memo prints as is.
			String deviceMemo = "";
			if (this.payType.contains("선납") || this.payType.contains("후납")) {
				deviceMemo = deviceName + "(" + (this.payType.contains("선납") ? "선납" : "후납") + ")";
			} else if (!this.payType.contains("대납")) {
				deviceMemo = this.payType;
			}
			drawText(cb, deviceMemo, 420, 455, 8, PdfContentByte.ALIGN_LEFT);

			// Carriers are compared by label, so getPreviousCarrier must be non-null. A value that
			// is neither SKT nor LG is written out beside the "other" box. An empty value draws
			// nothing.
			if (signup.getPreviousCarrier().equals(Carrier.SKT.getLabel())) {
				drawCheck(cb, 409, 322);
			} else if (signup.getPreviousCarrier().equals(Carrier.LG.getLabel())) {
				drawCheck(cb, 434, 322);
			} else if (!TextUtil.isEmpty(signup.getPreviousCarrier())) {
				drawCheck(cb, 465, 322);
				// 다른 통신사
				drawText(cb, signup.getPreviousCarrier(), 501, 320, 8,
						PdfContentByte.ALIGN_LEFT);
			}
			// GIRO only ticks its box. Every other value, including one that matches no type,
			// prints the four number parts.
			if (signup.getTransferCertType() == PrintChoices.CertType.GIRO) {
				drawCheck(cb, 465, 305);
			} else {
				if (signup.getTransferCertType() == PrintChoices.CertType.DANMALNUM) {
					drawCheck(cb, 166, 305);
				} else if (signup.getTransferCertType() == PrintChoices.CertType.ACCOUNTNUM) {
					drawCheck(cb, 246, 305);
				} else if (signup.getTransferCertType() == PrintChoices.CertType.CARDNUM) {
					drawCheck(cb, 327, 305);
				}

				drawText(cb, signup.getTransferCertNumberPart(0), 405, 302, 8, PdfContentByte.ALIGN_CENTER);
				drawText(cb, signup.getTransferCertNumberPart(1), 418, 302, 8, PdfContentByte.ALIGN_CENTER);
				drawText(cb, signup.getTransferCertNumberPart(2), 431, 302, 8, PdfContentByte.ALIGN_CENTER);
				drawText(cb, signup.getTransferCertNumberPart(3), 444, 302, 8, PdfContentByte.ALIGN_CENTER);
			}

			// Year without its first two characters, then month and day, all left aligned at y 55.
			drawText(cb, signup.getYear().substring(2), 100, 55, 9, PdfContentByte.ALIGN_LEFT);
			drawText(cb, signup.getMonth(), 131, 55, 9, PdfContentByte.ALIGN_LEFT);
			drawText(cb, signup.getDay(), 163, 55, 9, PdfContentByte.ALIGN_LEFT);

		} else if (formTitle.contains("성인") && formTitle.contains("신규")) {
			// Adult new application, first page only. Titles with "무선" and "신청" never get here,
			// because the wireless branch takes them first.
			if (page != 0)
				return;

			drawDiscountNotes(cb, plan, 41, 500, 840, 795, 0);

			drawText(cb, signup.getAgencyName(), 350, 772, 8, PdfContentByte.ALIGN_CENTER);
			drawText(cb, signup.getSubscriberName(), 437, 772, 8, PdfContentByte.ALIGN_CENTER);
			drawText(cb, signup.getContactNumber(), 508, 772, 8, PdfContentByte.ALIGN_CENTER);

			if (Config.NEW == signup.getJoinType()) {
				drawCheck(cb, 405, 760);
			} else if (Config.MNP == signup.getJoinType()) {
				drawCheck(cb, 441, 760);
			}

			drawText(cb, companyName + "(" + signup.getModelCode() + ")", 247, 753, 8, PdfContentByte.ALIGN_LEFT);
			drawText(cb, signup.getDeviceNumber(), 247, 743, 8, PdfContentByte.ALIGN_LEFT);

			drawText(cb, companyName, 168, 719, 8, PdfContentByte.ALIGN_CENTER);
			drawText(cb, TextUtil.formatNumber("" + count), 305, 719, 8, PdfContentByte.ALIGN_RIGHT);
			drawText(cb, dataText, 166, 709, 8, PdfContentByte.ALIGN_CENTER);
			drawText(cb, messageText, 230, 709, 8, PdfContentByte.ALIGN_CENTER);
			drawText(cb, voiceText, 290, 709, 8,
					PdfContentByte.ALIGN_CENTER);
			drawText(cb, customerName, 225, 697, 7,
					PdfContentByte.ALIGN_CENTER);

			drawText(cb, TextUtil.formatNumber("" + (basePrice * 24)), 426, 703, 9,
					PdfContentByte.ALIGN_RIGHT);
			drawText(cb, TextUtil.formatNumber("" + contractFee), 529, 703, 9,
					PdfContentByte.ALIGN_RIGHT);

			if (plan.isGongsi()) {
				drawCheck(cb, 452, 720);
				drawCheck(cb, 331, 683);
			}

			if (plan.isChoiceDiscount() && plan.getContractMonths() > 0) {
				drawCheck(cb, 334, 720);
				drawCheck(cb, 270, 683);
			}

			// The installment box follows the wireless form's rule: 0 months gives 231, a positive
			// extraAmount 300, and otherwise 265.
			drawCheck(cb, installmentMonths == 0 ? 231 : (extraAmount > 0) ? 300 : 265, 671);

			drawText(cb, TextUtil.formatNumber("" + count), 122, 646, 8,
					PdfContentByte.ALIGN_RIGHT);
			drawText(cb, TextUtil.formatNumber("" + basketDiscount), 213, 646, 8,
					PdfContentByte.ALIGN_RIGHT);
			drawText(cb, TextUtil.formatNumber("" + extraSupport), 304, 646, 8,
					PdfContentByte.ALIGN_RIGHT);

			drawText(cb, TextUtil.formatNumber("" + additionalCharge), 122, 622, 8,
					PdfContentByte.ALIGN_RIGHT);
			drawText(cb,
					TextUtil.formatNumber("" + extraAmount) + " / "
							+ TextUtil.formatNumber("" + prepaidSupport), 213,
					622, 8, PdfContentByte.ALIGN_RIGHT);
			drawText(cb, TextUtil.formatNumber("" + devicePrincipal), 304, 622, 8,
					PdfContentByte.ALIGN_RIGHT);

			// Installment months print twice: in the header cell and in the small cell of the fee
			// row.
			drawText(cb, "" + installmentMonths, 365, 655, 8,
					PdfContentByte.ALIGN_CENTER);
			drawText(cb, "" + installmentMonths, 356, 611, 6,
					PdfContentByte.ALIGN_CENTER);
			// With no installment months, the installment total, the monthly amount and the fee
			// total all print "0".
			drawText(cb, installmentMonths == 0 ? "0" : TextUtil.formatNumber("" + installmentTotal), 404, 628, 9,
					PdfContentByte.ALIGN_RIGHT);
			drawText(cb, installmentMonths == 0 ? "0" : TextUtil.formatNumber("" + amount), 529, 628, 9,
					PdfContentByte.ALIGN_RIGHT);
			drawText(cb, installmentMonths == 0 ? "0" : TextUtil.formatNumber("" + installmentFeeTotal), 448, 611,
					6, PdfContentByte.ALIGN_CENTER);

			// Gongsi and choice write into the same three cells: gongsi with support values,
			// choice with zeros and the 24-month standard fee plus a tenth. A plan with neither
			// flag leaves the cells empty.
			if (plan.isGongsi()) {
				drawText(cb, TextUtil.formatNumber("" + (basketDiscount + extraSupport)), 145, 609,
						6, PdfContentByte.ALIGN_CENTER);
				drawText(cb, TextUtil.formatNumber("" + (basketDiscount + extraSupport)), 105, 601,
						6, PdfContentByte.ALIGN_CENTER);
				drawText(cb, "0", 209, 601, 6, PdfContentByte.ALIGN_CENTER);
			}

			if (plan.isChoiceDiscount()) {
				drawText(cb, "0", 145, 609, 6, PdfContentByte.ALIGN_CENTER);
				drawText(cb, "0", 105, 601, 6, PdfContentByte.ALIGN_CENTER);
				drawText(cb, TextUtil.formatNumber("" + (standardFee * 24 + (standardFee * 24)
								/ 10)), 209, 601, 6,
						PdfContentByte.ALIGN_CENTER);
			}
			drawText(cb, "0", 300, 601, 6, PdfContentByte.ALIGN_CENTER);
			drawText(cb, "0", 380, 601, 6, PdfContentByte.ALIGN_CENTER);
			drawText(cb, "0", 457, 601, 6, PdfContentByte.ALIGN_CENTER);

			boolean hasFreeContract = plan.isChoiceDiscount() && plan.getContractMonths() == 0;
			drawText(cb, customerName + (hasFreeContract ? ("(무약정)") : ("")), 100, 541, customerName.length() > 14 ? 6 : 9,PdfContentByte.ALIGN_CENTER);
			drawText(cb, TextUtil.formatNumber("" + baseFee), 252, 541, 9,
					PdfContentByte.ALIGN_RIGHT);
			drawText(cb, TextUtil.formatNumber("" + (baseFeeTotal + standardFee + (baseFeeTotal + standardFee)
							/ 10)), 390, 541, 9, PdfContentByte.ALIGN_RIGHT);

			drawText(cb, TextUtil.formatNumber("" + cardDiscount), 530, 541, 9,
					PdfContentByte.ALIGN_RIGHT);
			drawText(cb, TextUtil.formatNumber("" + installment), 529, 524, 9,
					PdfContentByte.ALIGN_RIGHT);

			// Add-on text over 24 characters is drawn at size 6, and the add-on fee is printed
			// whether or not there is text.
			boolean longOffer = signup.getAddOnServices().length() > 24;
			drawTextInBox(cb, signup.getAddOnServices(), 134, 248, 337, 320,
					longOffer ? 6 : 8, 5);
			drawText(cb, TextUtil.formatNumber("" + (plan.getAddOnFee(true))), 321,
					327, 8, PdfContentByte.ALIGN_RIGHT);

			drawText(cb, insuranceName, 135, 298, 8, PdfContentByte.ALIGN_LEFT);
			drawText(cb, signup.getMemo(), 394, 268, 8, PdfContentByte.ALIGN_LEFT);

			// Post-payment also prints deviceName, right aligned beside its box. Pre-payment
			// prints only the mark.
			if (payType.contains("선납")) {
				drawCheck(cb, 135, 256);
			} else if (payType.contains("후납")) {
				drawCheck(cb, 166, 256);
				drawText(cb, deviceName, 291, 254, 8,
						PdfContentByte.ALIGN_RIGHT);
			}

			// The previous carrier is compared by label and must be non-null. An empty value draws
			// nothing.
			if (signup.getPreviousCarrier().equals(Carrier.SKT.getLabel())) {
				drawCheck(cb, 394, 210);
			} else if (signup.getPreviousCarrier().equals(Carrier.LG.getLabel())) {
				drawCheck(cb, 433, 210);
			} else if (!TextUtil.isEmpty(signup.getPreviousCarrier())) {
				drawCheck(cb, 479, 210);
				// 다른 통신사
				drawText(cb, signup.getPreviousCarrier(), 516, 209, 8,
						PdfContentByte.ALIGN_LEFT);
			}

			// The certificate section follows the wireless form: GIRO ticks only its box, and
			// everything else prints the four number parts.
			if (signup.getTransferCertType() == PrintChoices.CertType.GIRO) {
				drawCheck(cb, 509, 196);
			} else {
				if (signup.getTransferCertType() == PrintChoices.CertType.DANMALNUM) {
					drawCheck(cb, 141, 196);
				} else if (signup.getTransferCertType() == PrintChoices.CertType.ACCOUNTNUM) {
					drawCheck(cb, 230, 196);
				} else if (signup.getTransferCertType() == PrintChoices.CertType.CARDNUM) {
					drawCheck(cb, 322, 196);
				}

				drawText(cb, signup.getTransferCertNumberPart(0), 439, 193, 8, PdfContentByte.ALIGN_LEFT);
				drawText(cb, signup.getTransferCertNumberPart(1), 451, 193, 8, PdfContentByte.ALIGN_LEFT);
				drawText(cb, signup.getTransferCertNumberPart(2), 464, 193, 8, PdfContentByte.ALIGN_LEFT);
				drawText(cb, signup.getTransferCertNumberPart(3), 477, 193, 8, PdfContentByte.ALIGN_LEFT);
			}

			drawText(cb, signup.getYear().substring(2), 131, 65, 9, PdfContentByte.ALIGN_LEFT);
			drawText(cb, signup.getMonth(), 170, 65, 9, PdfContentByte.ALIGN_LEFT);
			drawText(cb, signup.getDay(), 203, 65, 9, PdfContentByte.ALIGN_LEFT);

		} else if (formTitle.contains("청소년") && formTitle.contains("신규")) {
			// Youth new application, first page only. It follows the adult layout a few points
			// lower and adds a welfare row.
			if (page != 0)
				return;

			drawDiscountNotes(cb, plan, 41, 500, 840, 792, 0);

			drawText(cb, signup.getAgencyName(), 350, 774, 8, PdfContentByte.ALIGN_CENTER);
			drawText(cb, signup.getSubscriberName(), 437, 774, 8, PdfContentByte.ALIGN_CENTER);
			drawText(cb, signup.getContactNumber(), 508, 774, 8, PdfContentByte.ALIGN_CENTER);

			if (Config.NEW == signup.getJoinType()) {
				drawCheck(cb, 406, 762);
			} else if (Config.MNP == signup.getJoinType()) {
				drawCheck(cb, 442, 762);
			}

			drawText(cb, companyName + "(" + signup.getModelCode() + ")", 247, 751, 8, PdfContentByte.ALIGN_LEFT);

			drawText(cb, signup.getDeviceNumber(), 247, 741, 8, PdfContentByte.ALIGN_LEFT);

			drawText(cb, companyName, 170, 719, 8, PdfContentByte.ALIGN_CENTER);
			drawText(cb, TextUtil.formatNumber("" + count), 307, 719, 8, PdfContentByte.ALIGN_RIGHT);
			drawText(cb, dataText, 166, 709, 8, PdfContentByte.ALIGN_CENTER);
			drawText(cb, messageText, 230, 709, 8, PdfContentByte.ALIGN_CENTER);
			drawText(cb, voiceText, 290, 709, 8,
					PdfContentByte.ALIGN_CENTER);
			drawText(cb, customerName, 227, 698, 7,
					PdfContentByte.ALIGN_CENTER);

			drawText(cb, TextUtil.formatNumber("" + (basePrice * 24)), 427, 704, 9,
					PdfContentByte.ALIGN_RIGHT);
			drawText(cb, TextUtil.formatNumber("" + contractFee), 530, 704, 9,
					PdfContentByte.ALIGN_RIGHT);

			if (plan.isGongsi()) {
				drawCheck(cb, 452, 722);
				drawCheck(cb, 332, 683);
			}

			if (plan.isChoiceDiscount() && plan.getContractMonths() > 0) {
				drawCheck(cb, 336, 722);
				drawCheck(cb, 273, 683);
			}

			drawCheck(cb, installmentMonths == 0 ? 232 : (extraAmount > 0) ? 300 : 266, 672);

			drawText(cb, TextUtil.formatNumber("" + count), 124, 647, 8, PdfContentByte.ALIGN_RIGHT);
			drawText(cb, TextUtil.formatNumber("" + basketDiscount), 215, 647, 8,
					PdfContentByte.ALIGN_RIGHT);
			drawText(cb, TextUtil.formatNumber("" + extraSupport), 306, 647, 8,
					PdfContentByte.ALIGN_RIGHT);

			drawText(cb, TextUtil.formatNumber("" + additionalCharge), 124, 623, 8,
					PdfContentByte.ALIGN_RIGHT);
			drawText(cb,
					TextUtil.formatNumber("" + extraAmount) + " / "
							+ TextUtil.formatNumber("" + prepaidSupport), 215,
					623, 8, PdfContentByte.ALIGN_RIGHT);
			drawText(cb, TextUtil.formatNumber("" + devicePrincipal), 306, 623, 8,
					PdfContentByte.ALIGN_RIGHT);

			drawText(cb, "" + installmentMonths, 366, 656, 7,
					PdfContentByte.ALIGN_CENTER);
			drawText(cb, "" + installmentMonths, 356, 613, 5,
					PdfContentByte.ALIGN_CENTER);
			drawText(cb, installmentMonths == 0 ? "0" : TextUtil.formatNumber("" + installmentTotal), 405, 628, 8,
					PdfContentByte.ALIGN_RIGHT);
			drawText(cb, installmentMonths == 0 ? "0" : TextUtil.formatNumber("" + amount), 530, 628, 9,
					PdfContentByte.ALIGN_RIGHT);
			drawText(cb, installmentMonths == 0 ? "0" : TextUtil.formatNumber("" + installmentFeeTotal), 448, 613,
					6, PdfContentByte.ALIGN_CENTER);

			// Here the choice values sit in an else branch, so any non-gongsi plan, choice or not,
			// prints zeros and the 24-month standard fee plus a tenth.
			if (plan.isGongsi()) {
				drawText(cb, TextUtil.formatNumber("" + (basketDiscount + extraSupport)), 145,
						610, 6, PdfContentByte.ALIGN_CENTER);
				drawText(cb, TextUtil.formatNumber("" + (basketDiscount + extraSupport)), 106,
						602, 6, PdfContentByte.ALIGN_CENTER);
				drawText(cb, "0", 212, 602, 6, PdfContentByte.ALIGN_CENTER);
			} else {
				drawText(cb, "0", 145, 610, 6, PdfContentByte.ALIGN_CENTER);
				drawText(cb, "0", 108, 602, 6, PdfContentByte.ALIGN_CENTER);
				drawText(cb, TextUtil.formatNumber("" + (standardFee * 24 + (standardFee * 24)
								/ 10)), 212, 602, 6,
						PdfContentByte.ALIGN_CENTER);
			}

			drawText(cb, "0", 300, 602, 6, PdfContentByte.ALIGN_CENTER);
			drawText(cb, "0", 380, 602, 6, PdfContentByte.ALIGN_CENTER);
			drawText(cb, "0", 457, 602, 6, PdfContentByte.ALIGN_CENTER);

			boolean hasFreeContract = plan.isChoiceDiscount() && plan.getContractMonths() == 0;
			drawText(cb, customerName + (hasFreeContract ? ("(무약정)") : ("")), 102, 542, customerName.length() > 14 ? 6 : 9,PdfContentByte.ALIGN_CENTER);
			drawText(cb, TextUtil.formatNumber("" + baseFee), 254, 542, 9,
					PdfContentByte.ALIGN_RIGHT);
			drawText(cb, TextUtil.formatNumber("" + (baseFeeTotal + standardFee + (baseFeeTotal + standardFee)
							/ 10)), 392, 542, 9, PdfContentByte.ALIGN_RIGHT);
			drawText(cb, TextUtil.formatNumber("" + cardDiscount), 531, 542, 9,
					PdfContentByte.ALIGN_RIGHT);
			drawText(cb, TextUtil.formatNumber("" + installment), 529, 525, 9,
					PdfContentByte.ALIGN_RIGHT);

			// There is no emptiness test, so getWelfareType() must be non-null. An empty type
			// matches no keyword and ticks nothing. The first match wins, so a type containing
			// both "장애" and "연금" ticks only the first box.
			String reason = plan.getWelfareType();
			if (reason.contains("장애")) {
				drawCheck(cb, 135, 473);
			} else if (reason.contains("유공자")) {
				drawCheck(cb, 163, 473);
			} else if (reason.contains("생계") || reason.contains("의료")) {
				drawCheck(cb, 204, 473);
			} else if (reason.contains("주거") || reason.contains("교육")) {
				drawCheck(cb, 243, 473);
			} else if (reason.contains("차상위")) {
				drawCheck(cb, 281, 473);
			} else if (reason.contains("연금")) {
				drawCheck(cb, 311, 473);
			}

			boolean longOffer = signup.getAddOnServices().length() > 24;
			drawTextInBox(cb, signup.getAddOnServices(), 374, 471, 349, 320, longOffer ? 6 : 8, 5);
			drawText(cb, TextUtil.formatNumber("" + plan.getAddOnFee(true)), 540,
					341, 8, PdfContentByte.ALIGN_RIGHT);

			drawText(cb, insuranceName, 136, 278, 8, PdfContentByte.ALIGN_LEFT);
			drawText(cb, signup.getMemo(), 372, 252, 8, PdfContentByte.ALIGN_LEFT);

			if (payType.contains("선납")) {
				drawCheck(cb, 139, 243);
			} else if (payType.contains("후납")) {
				drawCheck(cb, 173, 243);
				drawText(cb, deviceName, 293, 240, 8,
						PdfContentByte.ALIGN_RIGHT);
			}

			if (signup.getPreviousCarrier().equals(Carrier.SKT.getLabel())) {
				drawCheck(cb, 376, 202);
			} else if (signup.getPreviousCarrier().equals(Carrier.LG.getLabel())) {
				drawCheck(cb, 418, 202);
			} else if (!TextUtil.isEmpty(signup.getPreviousCarrier())) {
				drawCheck(cb, 467, 202);
				// 다른 통신사
				drawText(cb, signup.getPreviousCarrier(), 504, 201, 8,
						PdfContentByte.ALIGN_LEFT);
			}

			// On this form GIRO is just a fourth box, and the four number parts print whatever the
			// type.
			if (PrintChoices.CertType.DANMALNUM == signup.getTransferCertType()) {
				drawCheck(cb, 144, 190);
			} else if (PrintChoices.CertType.ACCOUNTNUM == signup.getTransferCertType()) {
				drawCheck(cb, 233, 190);
			} else if (PrintChoices.CertType.CARDNUM == signup.getTransferCertType()) {
				drawCheck(cb, 325, 190);
			} else if (PrintChoices.CertType.GIRO == signup.getTransferCertType()) {
				drawCheck(cb, 510, 190);
			}

			drawText(cb, signup.getTransferCertNumberPart(0), 441, 187, 8, PdfContentByte.ALIGN_LEFT);
			drawText(cb, signup.getTransferCertNumberPart(1), 453, 187, 8, PdfContentByte.ALIGN_LEFT);
			drawText(cb, signup.getTransferCertNumberPart(2), 466, 187, 8, PdfContentByte.ALIGN_LEFT);
			drawText(cb, signup.getTransferCertNumberPart(3), 478, 187, 8, PdfContentByte.ALIGN_LEFT);

			drawText(cb, signup.getYear().substring(2), 137, 62, 9, PdfContentByte.ALIGN_LEFT);
			drawText(cb, signup.getMonth(), 176, 62, 9, PdfContentByte.ALIGN_LEFT);
			drawText(cb, signup.getDay(), 208, 62, 9, PdfContentByte.ALIGN_LEFT);

		} else if (formTitle.contains("변경")) {
			// Handles any title containing "변경" that the earlier branches did not take, on the
			// first page only.
			if (page != 0)
				return;

			drawDiscountNotes(cb, plan, 41, 500, 840, 790, 0);

			drawText(cb, signup.getAgencyName(), 350, 775, 8, PdfContentByte.ALIGN_CENTER);
			drawText(cb, signup.getSubscriberName(), 437, 775, 8, PdfContentByte.ALIGN_CENTER);
			drawText(cb, signup.getContactNumber(), 508, 775, 8, PdfContentByte.ALIGN_CENTER);
			if (Config.CHANGE == signup.getJoinType()) {
				drawCheck(cb, 365, 764);
			}

			drawText(cb, companyName + "(" + signup.getModelCode() + ")", 247, 758, 8, PdfContentByte.ALIGN_LEFT);
			drawText(cb, signup.getDeviceNumber(), 247, 748, 8, PdfContentByte.ALIGN_LEFT);

			drawText(cb, companyName, 170, 721, 8, PdfContentByte.ALIGN_CENTER);
			drawText(cb, TextUtil.formatNumber("" + count), 307, 721, 6, PdfContentByte.ALIGN_RIGHT);
			drawText(cb, dataText, 168, 711, 6, PdfContentByte.ALIGN_CENTER);
			drawText(cb, messageText, 232, 711, 6, PdfContentByte.ALIGN_CENTER);
			drawText(cb, voiceText, 292, 711, 6,
					PdfContentByte.ALIGN_CENTER);
			drawText(cb, customerName, 230, 700, 7,
					PdfContentByte.ALIGN_CENTER);

			drawText(cb, TextUtil.formatNumber("" + (basePrice * 24)), 429, 706, 9,
					PdfContentByte.ALIGN_RIGHT);
			drawText(cb, TextUtil.formatNumber("" + contractFee), 533, 706, 9,
					PdfContentByte.ALIGN_RIGHT);

			if (plan.isGongsi()) {
				drawCheck(cb, 455, 723);
				drawCheck(cb, 334, 685);
			}

			if (plan.isChoiceDiscount() && plan.getContractMonths() > 0) {
				drawCheck(cb, 338, 723);
				drawCheck(cb, 274, 685);
			}

			drawCheck(cb, installmentMonths == 0 ? 233 : (extraAmount > 0) ? 301 : 267, 673);

			drawText(cb, TextUtil.formatNumber("" + count), 124, 649, 8, PdfContentByte.ALIGN_RIGHT);
			drawText(cb, TextUtil.formatNumber("" + basketDiscount), 215, 649, 8,
					PdfContentByte.ALIGN_RIGHT);
			drawText(cb, TextUtil.formatNumber("" + extraSupport), 306, 649, 8,
					PdfContentByte.ALIGN_RIGHT);

			drawText(cb, TextUtil.formatNumber("" + additionalCharge), 124, 625, 8,
					PdfContentByte.ALIGN_RIGHT);
			drawText(cb,
					TextUtil.formatNumber("" + extraAmount) + " / "
							+ TextUtil.formatNumber("" + prepaidSupport), 215,
					625, 8, PdfContentByte.ALIGN_RIGHT);
			drawText(cb, TextUtil.formatNumber("" + devicePrincipal), 306, 625, 8,
					PdfContentByte.ALIGN_RIGHT);

			drawText(cb, "" + installmentMonths, 368, 658, 7,
					PdfContentByte.ALIGN_CENTER);
			drawText(cb, "" + installmentMonths, 358, 614, 5,
					PdfContentByte.ALIGN_CENTER);
			drawText(cb, installmentMonths == 0 ? "0" : TextUtil.formatNumber("" + installmentTotal), 408, 630, 9,
					PdfContentByte.ALIGN_RIGHT);
			drawText(cb, installmentMonths == 0 ? "0" : TextUtil.formatNumber("" + amount), 532, 630, 9,
					PdfContentByte.ALIGN_RIGHT);
			drawText(cb, installmentMonths == 0 ? "0" : TextUtil.formatNumber("" + installmentFeeTotal), 449, 614,
					6, PdfContentByte.ALIGN_CENTER);

			boolean hasFreeContract = plan.isChoiceDiscount() && plan.getContractMonths() == 0;
			drawText(cb, customerName + (hasFreeContract ? ("(무약정)") : ("")), 102, 543, customerName.length() > 14 ? 6 : 9,PdfContentByte.ALIGN_CENTER);
			drawText(cb, TextUtil.formatNumber("" + baseFee), 254, 543, 9,
					PdfContentByte.ALIGN_RIGHT);
			drawText(cb, TextUtil.formatNumber("" + (baseFeeTotal + standardFee + (baseFeeTotal + standardFee)
							/ 10)), 392, 543, 9, PdfContentByte.ALIGN_RIGHT);
			drawText(cb, TextUtil.formatNumber("" + cardDiscount), 532, 543, 9,
					PdfContentByte.ALIGN_RIGHT);
			drawText(cb, TextUtil.formatNumber("" + installment), 532, 525, 9,
					PdfContentByte.ALIGN_RIGHT);

			if (plan.isGongsi()) {
				drawText(cb, TextUtil.formatNumber("" + (basketDiscount + extraSupport)), 145,
						614, 6, PdfContentByte.ALIGN_CENTER);
				drawText(cb, TextUtil.formatNumber("" + (basketDiscount + extraSupport)), 108,
						604, 6, PdfContentByte.ALIGN_CENTER);
				drawText(cb, "0", 212, 604, 6, PdfContentByte.ALIGN_CENTER);
			} else {
				drawText(cb, "0", 145, 614, 6, PdfContentByte.ALIGN_CENTER);
				drawText(cb, "0", 108, 604, 6, PdfContentByte.ALIGN_CENTER);
				drawText(cb, TextUtil.formatNumber("" + (standardFee * 24 + (standardFee * 24)
								/ 10)), 212, 604, 6,
						PdfContentByte.ALIGN_CENTER);
			}

			drawText(cb, "0", 300, 604, 6, PdfContentByte.ALIGN_CENTER);
			drawText(cb, "0", 380, 604, 6, PdfContentByte.ALIGN_CENTER);
			drawText(cb, "0", 457, 604, 6, PdfContentByte.ALIGN_CENTER);

			String reason = plan.getWelfareType();
			if (reason.contains("장애")) {
				drawCheck(cb, 137, 482);
			} else if (reason.contains("유공자")) {
				drawCheck(cb, 165, 482);
			} else if (reason.contains("생계") || reason.contains("의료")) {
				drawCheck(cb, 207, 482);
			} else if (reason.contains("주거") || reason.contains("교육")) {
				drawCheck(cb, 245, 482);
			} else if (reason.contains("차상위")) {
				drawCheck(cb, 284, 482);
			} else if (reason.contains("연금")) {
				drawCheck(cb, 314, 482);
			}

			drawText(cb, signup.getMemo(), 392, 343, 8, PdfContentByte.ALIGN_LEFT);

			// The pay-type row is at 336 for a youth title and 334 otherwise. Post-payment also
			// writes deviceName 3 points lower.
			int change;
			if (formTitle.contains("청소년")) {
				change = 336;
			} else {
				change = 334;
			}

			if (payType.contains("선납")) {
				drawCheck(cb, 141, change);
			} else if (payType.contains("후납")) {
				drawCheck(cb, 177, change);
				drawText(cb, deviceName, 298, change - 3, 8,
						PdfContentByte.ALIGN_RIGHT);
			}

			// The add-on box is wider here, so the text can reach 40 characters before shrinking
			// to size 6.
			boolean longOffer = signup.getAddOnServices().length() > 40;
			drawTextInBox(cb, signup.getAddOnServices(), 140, 445, 272, 250, longOffer ? 6
					: 8, 5);
			drawText(cb, TextUtil.formatNumber("" + plan.getAddOnFee(true)), 538,
					263, 8, PdfContentByte.ALIGN_RIGHT);

			drawText(cb, insuranceName, 142, 204, 8,
					PdfContentByte.ALIGN_LEFT);

			drawText(cb, signup.getYear().substring(2), 100, 54, 9, PdfContentByte.ALIGN_LEFT);
			drawText(cb, signup.getMonth(), 140, 54, 9, PdfContentByte.ALIGN_LEFT);
			drawText(cb, signup.getDay(), 183, 54, 9, PdfContentByte.ALIGN_LEFT);

		} else if (formTitle.contains("표준") && formTitle.contains("안내")) {
			// Standard notice form, first page only.
			if (page != 0)
				return;

			// When the formatted count has more than 7 characters its size drops from 11 to 9. The
			// devicePrincipal cell below follows the same rule.
			drawText(cb, TextUtil.formatNumber("" + count), 96, 646,
					TextUtil.formatNumber("" + count).length() > 7 ? 9 : 11,
					PdfContentByte.ALIGN_RIGHT);
			drawText(cb, TextUtil.formatNumber("" + (basketDiscount + extraSupport)), 157,
					646, 11, PdfContentByte.ALIGN_RIGHT);
			drawText(cb, TextUtil.formatNumber("" + extraAmount), 218, 646, 11,
					PdfContentByte.ALIGN_RIGHT);
			drawText(cb, TextUtil.formatNumber("" + devicePrincipal), 339, 646, TextUtil.formatNumber("" + devicePrincipal).length() > 7 ? 9 : 11, PdfContentByte.ALIGN_RIGHT);
			drawText(cb, "" + installmentMonths, 371, 667, 7,
					PdfContentByte.ALIGN_CENTER);

			drawText(cb, TextUtil.formatNumber("" + installmentFeeTotal), 432, 646, 11,
					PdfContentByte.ALIGN_RIGHT);
			drawText(cb, TextUtil.formatNumber("" + amount), 530, 646, 11, PdfContentByte.ALIGN_RIGHT);

			// A fixed zero cell sits between the extraAmount and devicePrincipal columns.
			drawText(cb, "0", 279, 646, 11, PdfContentByte.ALIGN_RIGHT);

			drawTextInBox(cb, customerName, 50, 132, 599, 560, 9, PdfContentByte.ALIGN_CENTER);

			drawText(cb, TextUtil.formatNumber("" + baseFee), 198, 587, 11,
					PdfContentByte.ALIGN_RIGHT);
			// Only baseFeeTotal gets the 10% added. The contract discount, adjustment and bundle
			// discount are added unchanged. For example, baseFeeTotal 20,000 contributes 22,000.
			drawText(cb, TextUtil.formatNumber("" + (plan.getContractDiscount(true) + adjustment + plan.getBundleDiscount(true)
							+ baseFeeTotal + baseFeeTotal / 10)), 303, 587, 11, PdfContentByte.ALIGN_RIGHT);
			drawText(cb, TextUtil.formatNumber("" + (standardFee + standardFee / 10)), 410,
					587, 11, PdfContentByte.ALIGN_RIGHT);
			drawText(cb, TextUtil.formatNumber("" + cardDiscount), 530, 587, 11,
					PdfContentByte.ALIGN_RIGHT);

			drawText(cb, TextUtil.formatNumber("" + installment), 530, 552, 11, PdfContentByte.ALIGN_RIGHT);

			// Gongsi wins. The choice box is ticked only when the plan is not gongsi, uses the
			// choice discount and has a positive contract length.
			if (plan.isGongsi())
				drawCheck(cb, 402, 456);
			else if (plan.isChoiceDiscount() && plan.getContractMonths() > 0)
				drawCheck(cb, 471, 456);

			drawText(cb, TextUtil.formatNumber("" + bonus12), 530, 426, 11, PdfContentByte.ALIGN_RIGHT);
			drawText(cb, TextUtil.formatNumber("" + bonus18), 530, 393, 11, PdfContentByte.ALIGN_RIGHT);

			drawText(cb, signup.getSubscriberName(), 132, 122, 11,
					PdfContentByte.ALIGN_CENTER);
			// The year loses its first three characters, so a four-digit year prints only its last
			// digit.
			drawText(cb, signup.getYear().substring(3), 439, 124, 11, PdfContentByte.ALIGN_RIGHT);
			drawText(cb, signup.getMonth(), 480, 124, 11, PdfContentByte.ALIGN_RIGHT);
			drawText(cb, signup.getDay(), 522, 124, 11, PdfContentByte.ALIGN_RIGHT);

		} else if (formTitle.contains("스폰서") && formTitle.contains("약정")) {

			// Sponsor contract form with two filled pages. Page 0 holds the contract details and
			// page 1 the course and discount choices. Other pages draw nothing.
			if (page == 0) {
				drawText(cb, signup.getAgencyName(), 359, 760, 8, PdfContentByte.ALIGN_CENTER);
				drawText(cb, signup.getSubscriberName(), 436, 760, 8, PdfContentByte.ALIGN_CENTER);
				drawText(cb, signup.getContactNumber(), 510, 760, 8, PdfContentByte.ALIGN_CENTER);

				// A company name that contains either of the two model strings, compared
				// upper-cased, uses a lower block from 425 to 380 and prints no fee total.
				boolean usesLowerBlock = this.companyName.toUpperCase().contains("B510")
						|| this.companyName.toUpperCase().contains("KH8400");
				if (usesLowerBlock) {
					drawCheck(cb, 135, 425);
					drawText(cb, customerName, 133, 401, 10, PdfContentByte.ALIGN_LEFT);
					drawText(cb, "" + contractMonths, 232, 380, 10,
							PdfContentByte.ALIGN_RIGHT);
				} else {
					// contract must be non-null here. The box at 268 is used for PHONE3G, for
					// KIDSPHONE, and for the third listed category when the plan name has "키즈" or
					// "KIDS". Every other device uses 135.
					drawCheck(cb, (contract.equals(DeviceCategory.PHONE3G)
							|| contract.equals(DeviceCategory.KIDSPHONE) || (contract
							.equals(DeviceCategory.OLLEHDDOKDDOK) && (customerName.contains("키즈") || customerName.toUpperCase()
							.contains("KIDS")))) ? 268 : 135, 729);
					drawText(cb, customerName, 133, 705, 10, PdfContentByte.ALIGN_LEFT);
					drawText(cb, "" + contractMonths, 232, 683, 10, PdfContentByte.ALIGN_RIGHT);
					// baseFeeTotal plus 10%. For example, 25,000 prints 27,500.
					drawText(cb, TextUtil.formatNumber("" + (baseFeeTotal + baseFeeTotal / 10)), 518, 683, 10, PdfContentByte.ALIGN_RIGHT);
				}

				drawText(cb, signup.getYear().substring(2), 98, 78, 9, PdfContentByte.ALIGN_LEFT);
				drawText(cb, signup.getMonth(), 140, 78, 9, PdfContentByte.ALIGN_LEFT);
				drawText(cb, signup.getDay(), 178, 78, 9, PdfContentByte.ALIGN_LEFT);
			} else if (page == 1) {
				drawText(cb, signup.getAgencyName(), 363, 763, 8, PdfContentByte.ALIGN_CENTER);
				drawText(cb, signup.getSubscriberName(), 436, 763, 8, PdfContentByte.ALIGN_CENTER);
				drawText(cb, signup.getContactNumber(), 508, 763, 8, PdfContentByte.ALIGN_CENTER);

				// Course marks need supportsCourse and one of the two course types tested. Any
				// other type draws nothing.
				if (plan.supportsCourse() && signup.getPlanType() == PlanCourse.KT_SIMPLE) {
					drawCheck(cb, 230, 735);
				} else if (plan.supportsCourse()
						&& signup.getPlanType() == PlanCourse.KT_BASIC) {
					drawCheck(cb, 456, 735);
				}

				// The gongsi block prints the plan name twice in narrow boxes at size 5, a fixed
				// text, and the combined support.
				if (plan.isGongsi()) {
					drawCheck(cb, 46, 666);
					drawTextInBox(cb, customerName, 180, 217, 707, 630, 5, 5);
					drawText(cb, "183", 264, 700, 6, PdfContentByte.ALIGN_CENTER);
					drawTextInBox(cb, customerName, 402, 432, 707, 630, 5, 5);
					drawText(cb, TextUtil.formatNumber("" + (basketDiscount + extraSupport)), 383,
							683, 8, PdfContentByte.ALIGN_CENTER);
				}

				// The choice block ticks 133 for 12 months and 209 for any other positive length.
				// The standard fee plus a tenth is printed when the length is non-zero.
				if (plan.isChoiceDiscount() && plan.getContractMonths() > 0) {
					drawCheck(cb, 45, 415);
					drawText(cb, customerName, 132, 469, 10, PdfContentByte.ALIGN_LEFT);
					drawCheck(cb, plan.getContractMonths() == 12 ? 133 : 209, 454);

					if (plan.getContractMonths() != 0)
						drawText(cb, TextUtil.formatNumber("" + (standardFee + standardFee / 10)),
								295, 433, 8, PdfContentByte.ALIGN_RIGHT);
				}

				drawText(cb, signup.getYear().substring(2), 98, 77, 9, PdfContentByte.ALIGN_LEFT);
				drawText(cb, signup.getMonth(), 138, 77, 9, PdfContentByte.ALIGN_LEFT);
				drawText(cb, signup.getDay(), 178, 77, 9, PdfContentByte.ALIGN_LEFT);
			}

		} else if (formTitle.contains("구") && formTitle.contains("개인")
				&& formTitle.contains("정보") && formTitle.contains("동의")) {
			// Bundle consent form matched by four keywords, first page only. The header row is
			// always printed, and the method returns there when there is no bundle name.
			if (page != 0)
				return;

			drawText(cb, signup.getAgencyName(), 351, 771, 8, PdfContentByte.ALIGN_CENTER);
			drawText(cb, signup.getSubscriberName(), 436, 771, 8, PdfContentByte.ALIGN_CENTER);
			drawText(cb, signup.getContactNumber(), 510, 771, 8, PdfContentByte.ALIGN_CENTER);

			if (TextUtil.isEmpty(bundleName))
				return;

			// memberCount starts at 1. It is raised only for a "총액" bundle that is not
			// single-line, or set to 2 for the named family pair. Any other bundle gets one row.
			int memberCount = 1;
			DiscountSplit bundleType = null;
			if (bundleName.contains("총액")) {
				drawCheck(cb, 249, 749);
				bundleType = signup.getBundle().getBundleType();
				// A single-line premium price-sum bundle is detected with instanceof before the
				// cast, so other bundle classes take the else path safely.
				if (signup.getBundle() instanceof PriceSumBundle && bundleType == DiscountSplit.PREMIUM
						&& ((PriceSumBundle) signup.getBundle()).isSingleLine()) {
					drawCheck(cb, 161, 642);
				} else {
					memberCount = signup.getBundle().getMemberCount();
					drawCheck(cb, bundleType == DiscountSplit.CHOICE ? 123 : 92, 642);
				}
			} else if (bundleName.contains("우리") && bundleName.contains("가족") && bundleName.contains("무선")) {
				drawCheck(cb, 384, 749);
				memberCount = 2;
			} else {
				drawCheck(cb, 462, 749);
				// An "other" bundle name is cut at its first "(", so "A(B)" prints "A".
				drawText(cb, bundleName.contains("(") ? bundleName.substring(0, bundleName.indexOf("(")) : bundleName,
						492, 748, 8, PdfContentByte.ALIGN_LEFT);
			}

			// 회선 칸은 두 줄씩 두 열로 배치된다.
			for (int i = 0; i < memberCount; i++) {
				// Members fill two columns. Member 0 goes at (90, 677) and member 1 at (90, 665).
				// Members 2 and 3 go at (228, 677) and (228, 665), and a fifth member would go at
				// (228, 653).
				int x;
				int dy;
				if (i < 2) {
					x = 90;
					dy = i * 12;
				} else {
					x = 228;
					dy = (i - 2) * 12;
				}
				// Because && binds tighter than ||, a "총액" bundle marks member i when it is a
				// selected CHOICE member or when the type is PREMIUM, and an ALL bundle marks
				// none. Every other bundle marks all its rows.
				if (bundleName.contains("총액")
						&& (bundleType == DiscountSplit.CHOICE && signup.getBundle().isMemberSelected(i)
								|| bundleType == DiscountSplit.PREMIUM)
						|| !bundleName.contains("총액")) {
					drawCheck(cb, x, 677 - dy);
				}
			}
			// The named family pair ticks 166 on row 626. Every other bundle ticks 117.
			drawCheck(cb, bundleName.contains("우리") && bundleName.contains("가족") && bundleName.contains("무선") ? 166
					: 117, 626);
			// "구" is a single character, so any name containing it ticks 90/699, as do names with
			// "뭉치면" or "총액". The mark at 249/759 needs "뭉치면" or "구".
			if (bundleName.contains("뭉치면") || bundleName.contains("총액") || bundleName.contains("구")) {
				drawCheck(cb, 90, 699);
			}
			if (bundleName.contains("뭉치면") || bundleName.contains("구")) {
				drawCheck(cb, 249, 759);
			}
		} else if (formTitle.contains("폰") && formTitle.contains("안심")
				&& formTitle.contains("플랜") && formTitle.contains("스마트폰")) {

			// Smartphone insurance form. It has no page test, so its mark repeats on every page of
			// the template.
			boolean hasMark = true;
			int markX = 0;
			// The tier row is chosen by a case-sensitive lowercase "i" in the insurance name.
			// "VVIP" exists only in that row. A name matching no tier leaves hasMark false and draws
			// nothing. insuranceName must be non-null.
			if (insuranceName.contains("i")) {
				if (insuranceName.contains("VVIP"))
					markX = 324;
				else if (insuranceName.contains("플래티넘"))
					markX = 365;
				else if (insuranceName.contains("프리미엄"))
					markX = 414;
				else if (insuranceName.contains("스페셜"))
					markX = 455;
				else if (insuranceName.contains("베이직"))
					markX = 500;
				else if (insuranceName.contains("파손"))
					markX = 539;
				else {
					hasMark = false;
				}
			} else {
				if (insuranceName.contains("플래티넘"))
					markX = 118;
				else if (insuranceName.contains("프리미엄"))
					markX = 159;
				else if (insuranceName.contains("스페셜"))
					markX = 200;
				else if (insuranceName.contains("베이직"))
					markX = 242;
				else if (insuranceName.contains("파손"))
					markX = 282;
				else {
					hasMark = false;
				}
			}

			if (hasMark) {
				drawCheck(cb, markX, 750);
			}
		} else if (formTitle.contains("폰") && formTitle.contains("안심")
				&& formTitle.contains("플랜") && formTitle.contains("기타")) {
			// Insurance form for other devices. Three keywords pick the box, anything else draws
			// nothing, and there is no page test.
			boolean hasMark = true;
			int markX = 0;

			if (insuranceName.contains("일반"))
				markX = 192;
			else if (insuranceName.contains("패드"))
				markX = 334;
			else if (insuranceName.contains("웨어러블"))
				markX = 478;
			else {
				hasMark = false;
			}

			if (hasMark) {
				drawCheck(cb, markX, 750);
			}
		} else if (formTitle.contains("카드") && formTitle.contains("등록")) {
			// Card registration form, drawn on every page. The year keeps only its last character.
			drawText(cb, signup.getYear().substring(3), 228, 722, 8, PdfContentByte.ALIGN_LEFT);
			drawText(cb, signup.getMonth(), 250, 722, 8, PdfContentByte.ALIGN_LEFT);
			drawText(cb, signup.getDay(), 275, 722, 8, PdfContentByte.ALIGN_LEFT);

			// The card company must be non-null. The first keyword found in the list prints that
			// keyword, and an unknown company prints an empty string.
			String cardCompany = plan.getCardCompany();
			drawText(cb, cardCompany.contains("롯데카드") ? "롯데카드" : cardCompany
					.contains("국민카드") ? "국민카드" : cardCompany
					.contains("신한카드") ? "신한카드" : cardCompany
					.contains("우리카드") ? "우리카드" : cardCompany
					.contains("현대카드") ? "현대카드" : cardCompany
					.contains("삼성카드") ? "삼성카드" : cardCompany
					.contains("하나카드") ? "하나카드" : cardCompany
					.contains("BC카드") ? "BC카드" : "", 213, 699, 7,
					PdfContentByte.ALIGN_CENTER);

			// The support amount is printed, and the card term ticks the 24-month or 36-month box.
			// Other terms tick nothing.
			drawText(cb, TextUtil.formatNumber("" + supportAmount), 221, 684, 8,
					PdfContentByte.ALIGN_RIGHT);
			if (plan.getCardMonths() == 24) {
				drawCheck(cb, 423, 685);
			} else if (plan.getCardMonths() == 36) {
				drawCheck(cb, 466, 685);
			}
		} else if (formTitle.contains("점프업") && !formTitle.contains("체인지")) {
			if (page != 0)
				return;

			String buf = "";
			// Every add-on whose name contains "점프업" ticks a box, kids names at 138 and others at
			// 170, and the last such name is printed. With none, only the company and device
			// number appear.
			for (int i = 0; i < addServices.size(); i++) {
				AddOn service = addServices.get(i);
				String name = service.getName();
				if (!name.contains("점프업"))
					continue;

				drawCheck(cb, name.contains("키즈") ? 138 : 170, 673);
				buf = name;
			}
			drawText(cb, companyName, 288, 666, 8,
					PdfContentByte.ALIGN_LEFT);
			drawText(cb, signup.getDeviceNumber(), 465, 666, 8, PdfContentByte.ALIGN_LEFT);
			drawText(cb, buf, 128, 649, 8, PdfContentByte.ALIGN_LEFT);

		} else if (formTitle.contains("V40") && formTitle.contains("체인지")) {

			// On page 0 this form prints the company and device number. Pages 2 and 3 each get two
			// date rows with a one-digit year, and page 1 gets nothing.
			if (page == 0) {
				drawText(cb, companyName, 285, 662, 8, PdfContentByte.ALIGN_LEFT);
				drawText(cb, signup.getDeviceNumber(), 460, 662, 8, PdfContentByte.ALIGN_LEFT);
			} else if (page == 2) {
				int[] y = { 523, 248 };
				int[] x = { 174, 198, 223 };
				drawText(cb, signup.getYear().substring(3), x[0], y[0], 8,
						PdfContentByte.ALIGN_RIGHT);
				drawText(cb, signup.getMonth(), x[1], y[0], 8, PdfContentByte.ALIGN_RIGHT);
				drawText(cb, signup.getDay(), x[2], y[0], 8, PdfContentByte.ALIGN_RIGHT);

				drawText(cb, signup.getYear().substring(3), x[0], y[1], 8,
						PdfContentByte.ALIGN_RIGHT);
				drawText(cb, signup.getMonth(), x[1], y[1], 8, PdfContentByte.ALIGN_RIGHT);
				drawText(cb, signup.getDay(), x[2], y[1], 8, PdfContentByte.ALIGN_RIGHT);

			} else if (page == 3) {

				int[] y = { 592, 528 };
				int[] x = { 173, 196, 222 };
				drawText(cb, signup.getYear().substring(3), x[0], y[0], 8,
						PdfContentByte.ALIGN_RIGHT);
				drawText(cb, signup.getMonth(), x[1], y[0], 8, PdfContentByte.ALIGN_RIGHT);
				drawText(cb, signup.getDay(), x[2], y[0], 8, PdfContentByte.ALIGN_RIGHT);

				drawText(cb, signup.getYear().substring(3), x[0], y[1], 8,
						PdfContentByte.ALIGN_RIGHT);
				drawText(cb, signup.getMonth(), x[1], y[1], 8, PdfContentByte.ALIGN_RIGHT);
				drawText(cb, signup.getDay(), x[2], y[1], 8, PdfContentByte.ALIGN_RIGHT);

			}

		} else if (formTitle.contains("아이폰") && formTitle.contains("체인지")
				&& formTitle.contains("XS/XR")) {

			// Same structure as the branch above, with coordinates shifted by a few points.
			if (page == 0) {
				drawText(cb, companyName, 287, 664, 8, PdfContentByte.ALIGN_LEFT);
				drawText(cb, signup.getDeviceNumber(), 462, 664, 8, PdfContentByte.ALIGN_LEFT);
			} else if (page == 2) {
				int[] y = { 520, 245 };
				int[] x = { 176, 199, 225 };
				drawText(cb, signup.getYear().substring(3), x[0], y[0], 8,
						PdfContentByte.ALIGN_RIGHT);
				drawText(cb, signup.getMonth(), x[1], y[0], 8, PdfContentByte.ALIGN_RIGHT);
				drawText(cb, signup.getDay(), x[2], y[0], 8, PdfContentByte.ALIGN_RIGHT);

				drawText(cb, signup.getYear().substring(3), x[0], y[1], 8,
						PdfContentByte.ALIGN_RIGHT);
				drawText(cb, signup.getMonth(), x[1], y[1], 8, PdfContentByte.ALIGN_RIGHT);
				drawText(cb, signup.getDay(), x[2], y[1], 8, PdfContentByte.ALIGN_RIGHT);

			} else if (page == 3) {

				int[] y = { 597, 533 };
				int[] x = { 173, 196, 222 };
				drawText(cb, signup.getYear().substring(3), x[0], y[0], 8,
						PdfContentByte.ALIGN_RIGHT);
				drawText(cb, signup.getMonth(), x[1], y[0], 8, PdfContentByte.ALIGN_RIGHT);
				drawText(cb, signup.getDay(), x[2], y[0], 8, PdfContentByte.ALIGN_RIGHT);

				drawText(cb, signup.getYear().substring(3), x[0], y[1], 8,
						PdfContentByte.ALIGN_RIGHT);
				drawText(cb, signup.getMonth(), x[1], y[1], 8, PdfContentByte.ALIGN_RIGHT);
				drawText(cb, signup.getDay(), x[2], y[1], 8, PdfContentByte.ALIGN_RIGHT);

			}

		} else if (formTitle.contains("노트9") && formTitle.contains("체인지업")) {

			if (page == 0) {
				drawText(cb, companyName, 284, 674, 8, PdfContentByte.ALIGN_LEFT);
				drawText(cb, signup.getDeviceNumber(), 463, 674, 8, PdfContentByte.ALIGN_LEFT);
			} else if (page == 2) {

				// The array named x holds vertical positions: three date rows at 621, 430 and 115
				// on page 2, all at the same horizontal positions.
				int[] x = { 621, 430, 115 };
				for (int i = 0; i < x.length; i++) {
					drawText(cb, signup.getYear().substring(3), 165, x[i], 8,
							PdfContentByte.ALIGN_RIGHT);
					drawText(cb, signup.getMonth(), 190, x[i], 8, PdfContentByte.ALIGN_RIGHT);
					drawText(cb, signup.getDay(), 216, x[i], 8, PdfContentByte.ALIGN_RIGHT);
				}
			} else if (page == 3) {

				int[] x = { 652, 433, 330 };
				for (int i = 0; i < x.length; i++) {
					drawText(cb, signup.getYear().substring(3), 165, x[i], 8,
							PdfContentByte.ALIGN_RIGHT);
					drawText(cb, signup.getMonth(), 190, x[i], 8, PdfContentByte.ALIGN_RIGHT);
					drawText(cb, signup.getDay(), 216, x[i], 8, PdfContentByte.ALIGN_RIGHT);
				}

			}

		}
	}

        /**
         * page is the form title and c the page index. The local y is reused: in most branches it
         * holds the value passed as drawCheck's first coordinate, and in others a vertical
         * position.
         */
        private void drawLgPage(String page, PdfContentByte p, int c) throws DocumentException, IOException {
            int y = 0;
            // Adult join application, first page only.
            if (page.contains("성인") && page.contains("가입")) {
                if (c != 0) return;
                drawText(p, signup.getBusinessNumber(), 92, 738, 7, 0);
                // Each join type has its own box on row 737, with its x passed through the local
                // y. An unknown type ticks none.
                if (Config.NEW == signup.getJoinType()) {
                    y = 353;
                    drawCheck(p, y, 737); //신규
                } else if (Config.MNP == signup.getJoinType()) {
                    y = 385;
                    drawCheck(p, y, 737); //번호이동
                } else if (Config.CHANGE == signup.getJoinType()) {
                    y = 450;
                    drawCheck(p, y, 737); //기기변경
                } else if (Config.RE == signup.getJoinType()) {
                    y = 472;
                    drawCheck(p, y, 737);
                }
                // An LTE plus discount ticks 456/699 and sets 393 for the row-652 mark. Choice
                // with a contract ticks 324/699 and sets 333. Anything else makes only the row-652
                // mark, at 437.
                if (plan.hasLtePlusDiscount()) {
                    y = 393;
                    drawCheck(p, 456, 699);
                } else if (plan.isChoiceDiscount() && (plan.getContractMonths() > 0)) {
                    y = 333;
                    drawCheck(p, 324, 699);
                } else {
                    y = 437;
                }
                drawCheck(p, y, 652);

                // Company and model code are split over two lines. A FREE font or BIG size raises
                // the box top from 706 to 709.
                if (printStyle.getFontType() == PrintStyle.FontType.FREE || printStyle.getTextSize() == PrintStyle.TextSize.BIG)
                    y = 709;
                else y = 706;
                drawTextInBox(p, companyName + "\n(" + signup.getModelCode() + ")", 94, 167, y, 680, 6, 0);
                drawText(p, TextUtil.formatNumber(count + ""), 262, 698, 8f, 2);
                drawText(p, dataText, 165, 677, 7f, 2);
                drawText(p, messageText, 222, 677, 7f, 2);
                drawText(p, voiceText, 277, 677, 7f, 2);
                drawText(p, customerName, 205, 664, 7, 1); //성명

                // basePrice times the contract length, or times 24 with no contract. 50,000 over
                // 12 months prints 600,000.
                drawText(p, TextUtil.formatNumber(basePrice * (plan.getContractMonths() == 0 ? 24 : plan.getContractMonths()) + ""), 417, 676, 9f, 2);
                // Monthly fee, other fee and contractFee are stacked in one column, about 8 points
                // apart.
                drawText(p, TextUtil.formatNumber(plan.getMonthlyFee(true) + ""), 534, 682, 7f, 2);
                drawText(p, TextUtil.formatNumber(otherFee + ""), 534, 674, 7f, 2);
                drawText(p, TextUtil.formatNumber(contractFee + ""), 534, 665, 7f, 2);

                drawText(p, TextUtil.formatNumber(count + ""), 202, 631, 7f, 2);
                // For example, count 900,000, basketDiscount 200,000 and extraSupport 30,000 print
                // 670,000.
                drawText(p, TextUtil.formatNumber((count - (basketDiscount + extraSupport)) + ""), 202, 619, 7f, 2);
                // With no installmentMonths, all three fields show a literal "0" instead of devicePrincipal and
                // amount.
                if (installmentMonths == 0) {
                    drawText(p, "0", 107, 607, 6f, 1);
                    drawText(p, "0", 202, 607, 7f, 2);
                    drawText(p, "0", 202, 594, 7f, 2);
                } else {
                    drawText(p, installmentMonths + "", 107, 607, 6f, 1);
                    drawText(p, TextUtil.formatNumber(devicePrincipal + ""), 202, 607, 7f, 2);
                    drawText(p, TextUtil.formatNumber(amount + ""), 202, 594, 7f, 2);
                }
                drawText(p, TextUtil.formatNumber(baseFee + ""), 377, 627, 7f, 2);
                drawText(p, TextUtil.formatNumber(baseFeeTotal + standardFee + ((baseFeeTotal + standardFee) / 10) + ""), 377, 612, 7f, 2);

                // The discount label is skipped for choice plans without a contract. It lists
                // "LTE플러스할인" when the plan has that discount or baseFeeTotal is positive, and
                // "선택약정할인" for choice plans, separated by ", ". With neither, the cell shows "()".
                if (!plan.isChoiceDiscount() || plan.getContractMonths() != 0) {
                    StringBuilder sb = new StringBuilder();
                    sb.append("(");
                    if (plan.hasLtePlusDiscount() || baseFeeTotal > 0) sb.append("LTE플러스할인");
                    if (plan.isChoiceDiscount()) {
                        if (sb.length() > 1) sb.append(", ");
                        sb.append("선택약정할인");
                    }
                    sb.append(")");
                    drawText(p, sb.toString(), 375, 607, 5, 2); //요금할인
                }
                drawText(p, TextUtil.formatNumber(cardDiscount + ""), 375, 594, 7f, 2);

                drawText(p, TextUtil.formatNumber(installment + ""), 535, 611, 9f, 2);

                // A course mark and the plan name are drawn only for one of the two LG course
                // types on a plan that supports courses.
                if (plan.supportsCourse() && PlanCourse.LG_SIX == signup.getPlanType()) {
                    drawCheck(p, 54, 553);
                    drawText(p, customerName, 130, 550, 5, 1);
                } else if (plan.supportsCourse() && PlanCourse.LG_BASIC == signup.getPlanType()) {
                    drawCheck(p, 54, 544);
                    drawText(p, customerName, 130, 541, 5, 1);
                }

                // The LG forms print signup's customer name, model name, phone number and address,
                // which this class keeps in no field.
                drawText(p, signup.getCustomerName(), 352, 575, 6, 0);
                drawText(p, signup.getModelName(), 409, 575, 6, 0);
                drawText(p, signup.getPhoneNumber(), 475, 575, 6, 0);

                drawText(p, signup.getAddress(), 352, 564, 5, 0);

                // The bonus block reads installment months from plan, the same value loadFields
                // copied into installmentMonths.
                if (signup.hasBonus()) {
                    drawCheck(p, 310, 553);
                    drawText(p, plan.getInstallmentMonths() + "", 357, 544, 6, 1);
                    drawText(p, TextUtil.formatNumber(prepaidSupport + ""), 465, 544, 6, 2);
                }

                // Five welfare types share row 480, with their x passed through y. The pension
                // type ticks row 472 instead. The first match wins, an empty type draws nothing,
                // and the type must be non-null.
                String s = plan.getWelfareType(); //복지 구분 (장애/유공자/생계/의료/주거/교육/차상위/연금)
                if (s.contains("장애")) {
                    y = 349;
                    drawCheck(p, y, 480);
                } else if (s.contains("유공자")) {
                    y = 379;
                    drawCheck(p, y, 480);
                } else if (s.contains("생계") || s.contains("의료")) {
                    y = 418;
                    drawCheck(p, y, 480);
                } else if (s.contains("주거") || s.contains("교육")) {
                    y = 455;
                    drawCheck(p, y, 480);
                } else if (s.contains("차상위")) {
                    y = 493;
                    drawCheck(p, y, 480);
                } else if (s.contains("연금")) {
                    drawCheck(p, 349, 472);
                }

                drawText(p, customerName, 211, 338, 9f, 1);

                // signup's promotions gain "수능프로모션" when the plan name contains "수능", preceded by
                // ", " if text already exists. The unbraced outer if pairs the else with the inner
                // test.
                StringBuilder sb = new StringBuilder(signup.getPromotions());
                if (customerName.contains("수능"))
                    if (sb.length() > 0) {
                        sb.append(", ");
                        sb.append("수능프로모션");
                    } else {
                        sb.append("수능프로모션");
                    }
                drawTextInBox(p, sb.toString(), 125, 535, 278, 255, 7, 5); //요금 할인 프로모션

                // An empty insurance name ticks the box at 368. Any name ticks 358 instead.
                if (TextUtil.isEmpty(insuranceName)) y = 368;
                else y = 358;
                drawCheck(p, 378, y);
                drawText(p, signup.getDeviceNumber(), 159, 309, 6, 0);

                if (payType.contains("선납")) drawCheck(p, 131, 300);
                else if (payType.contains("후납")) {
                    drawCheck(p, 131, 286);
                    drawText(p, deviceName, 257, 285, 8f, 2);
                }

                // Carriers are compared by display name. A value matching neither ticks the third
                // box and is written out, and an empty value draws nothing.
                if (signup.getPreviousCarrier().equals(Carrier.SKT.getDisplayName())) drawCheck(p, 369, 230);
                else if (signup.getPreviousCarrier().equals(Carrier.KT.getDisplayName())) drawCheck(p, 401, 230);
                else if (!TextUtil.isEmpty(signup.getPreviousCarrier())) {
                    drawCheck(p, 431, 230);
                    drawText(p, signup.getPreviousCarrier(), 455, 229, 7, 0);
                }

                // Each certificate type ticks one box on row 209, and a type matching none ticks
                // nothing. The four number parts below are always printed.
                if (PrintChoices.CertType.DANMALNUM == signup.getTransferCertType()) drawCheck(p, 214, 209);
                else if (PrintChoices.CertType.CARDNUM == signup.getTransferCertType()) drawCheck(p, 377, 209);
                else if (PrintChoices.CertType.ACCOUNTNUM == signup.getTransferCertType()) drawCheck(p, 287, 209);
                else if (PrintChoices.CertType.GIRO == signup.getTransferCertType()) drawCheck(p, 457, 209);

                drawText(p, signup.getTransferCertNumberPart(0), 155, 207, 7, 0);
                drawText(p, signup.getTransferCertNumberPart(1), 170, 207, 7, 0);
                drawText(p, signup.getTransferCertNumberPart(2), 185, 207, 7, 0);
                drawText(p, signup.getTransferCertNumberPart(3), 200, 207, 7, 0);

                // The year keeps only its last character, right aligned beside month and day.
                drawText(p, signup.getYear().substring(3), 134, 88, 7, 2);
                drawText(p, signup.getMonth(), 158, 88, 7, 2);
                drawText(p, signup.getDay(), 181, 88, 7, 2);

                // A second block of customer name, model and phone number is printed beside the
                // date.
                drawText(p, signup.getCustomerName(), 223, 96, 6, 0);
                drawText(p, signup.getModelName(), 217, 83, 6, 0);
                drawText(p, signup.getPhoneNumber(), 304, 83, 6, 0);
            } else if (page.contains("청소년") && page.contains("가입")) {
                // Youth join application, first page only. It has the same structure as the adult
                // form with shifted positions, plus two fixed marks on row 317.
                if (c != 0) return;
                drawText(p, signup.getBusinessNumber(), 74, 750, 7, 0);
                if (Config.NEW == signup.getJoinType()) {
                    y = 394;
                    drawCheck(p, y, 746); //신규
                } else if (Config.MNP == signup.getJoinType()) {
                    y = 423;
                    drawCheck(p, y, 746); //번호이동
                } else if (Config.CHANGE == signup.getJoinType()) {
                    y = 453;
                    drawCheck(p, y, 746); //기기변경
                } else if (Config.RE == signup.getJoinType()) {
                    y = 473;
                    drawCheck(p, y, 746);
                }
                if (plan.hasLtePlusDiscount()) {
                    y = 390;
                    drawCheck(p, 453, 705);
                } else if (plan.isChoiceDiscount() && (plan.getContractMonths() > 0)) {
                    y = 328;
                    drawCheck(p, 317, 705);
                } else {
                    y = 435;
                }
                drawCheck(p, y, 659);

                if (printStyle.getFontType() == PrintStyle.FontType.FREE || printStyle.getTextSize() == PrintStyle.TextSize.BIG)
                    y = 716;
                else y = 714;
                drawTextInBox(p, companyName + "\n(" + signup.getModelCode() + ")", 78, 155, y, 685, 6, 0);
                drawText(p, TextUtil.formatNumber(count + ""), 250, 703, 8f, 2);
                drawText(p, dataText, 150, 683, 7f, 2);
                drawText(p, messageText, 208, 683, 7f, 2);
                drawText(p, voiceText, 265, 683, 7f, 2);
                drawText(p, customerName, 195, 669, 7, 1); //성명

                drawText(p, TextUtil.formatNumber(basePrice * (plan.getContractMonths() == 0 ? 24 : plan.getContractMonths()) + ""), 409, 683, 9f, 2);
                drawText(p, TextUtil.formatNumber(plan.getMonthlyFee(true) + ""), 528, 689, 7f, 2);
                drawText(p, TextUtil.formatNumber(otherFee + ""), 528, 681, 7f, 2);
                drawText(p, TextUtil.formatNumber(contractFee + ""), 528, 672, 7f, 2);

                drawText(p, TextUtil.formatNumber(count + ""), 188, 634, 7f, 2);
                drawText(p, TextUtil.formatNumber((count - (basketDiscount + extraSupport)) + ""), 188, 622, 7f, 2);
                if (installmentMonths == 0) {
                    drawText(p, "0", 91, 609, 6f, 1);
                    drawText(p, "0", 188, 609, 7f, 2);
                    drawText(p, "0", 188, 595, 7f, 2);
                } else {
                    drawText(p, installmentMonths + "", 91, 609, 6f, 1);
                    drawText(p, TextUtil.formatNumber(devicePrincipal + ""), 188, 609, 7f, 2);
                    drawText(p, TextUtil.formatNumber(amount + ""), 188, 595, 7f, 2);
                }
                drawText(p, TextUtil.formatNumber(baseFee + ""), 368, 632, 7f, 2);
                drawText(p, TextUtil.formatNumber(baseFeeTotal + standardFee + ((baseFeeTotal + standardFee) / 10) + ""), 368, 615, 7f, 2);

                // On this form the choice part of the label also needs a positive contract length.
                if (!plan.isChoiceDiscount() || plan.getContractMonths() != 0) {
                    StringBuilder sb = new StringBuilder();
                    sb.append("(");
                    if (plan.hasLtePlusDiscount() || baseFeeTotal > 0) sb.append("LTE플러스할인");
                    if (plan.isChoiceDiscount() && plan.getContractMonths() > 0) {
                        if (sb.length() > 1) sb.append(", ");
                        sb.append("선택약정할인");
                    }
                    sb.append(")");
                    drawText(p, sb.toString(), 378, 608, 5, 2); //요금할인
                }
                drawText(p, TextUtil.formatNumber(cardDiscount + ""), 368, 596, 7f, 2);

                drawText(p, TextUtil.formatNumber(installment + ""), 532, 611, 9f, 2);

                drawText(p, signup.getCustomerName(), 344, 579, 6, 0);
                drawText(p, signup.getModelName(), 404, 579, 6, 0);
                drawText(p, signup.getPhoneNumber(), 472, 579, 6, 0);

                drawText(p, signup.getAddress(), 344, 566, 5, 0);

                if (signup.hasBonus()) {
                    drawCheck(p, 310, 553);
                    drawText(p, plan.getInstallmentMonths() + "", 353, 545, 6, 1);
                    drawText(p, TextUtil.formatNumber(prepaidSupport + ""), 462, 545, 6, 2);
                }

                if (plan.supportsCourse() && PlanCourse.LG_SIX == signup.getPlanType()) {
                    drawCheck(p, 39, 553);
                    drawText(p, customerName, 115, 552, 5, 1);
                } else if (plan.supportsCourse() && PlanCourse.LG_BASIC == signup.getPlanType()) {
                    drawCheck(p, 39, 544);
                    drawText(p, customerName, 115, 543, 5, 1);
                }

                String s = plan.getWelfareType(); //복지 구분 (장애/유공자/생계/의료/주거/교육/차상위/연금)
                if (s.contains("장애")) {
                    y = 344;
                    drawCheck(p, y, 479);
                } else if (s.contains("유공자")) {
                    y = 375;
                    drawCheck(p, y, 479);
                } else if (s.contains("생계") || s.contains("의료")) {
                    y = 415;
                    drawCheck(p, y, 479);
                } else if (s.contains("주거") || s.contains("교육")) {
                    y = 453;
                    drawCheck(p, y, 479);
                } else if (s.contains("차상위")) {
                    y = 492;
                    drawCheck(p, y, 479);
                } else if (s.contains("연금")) {
                    drawCheck(p, 344, 471);
                }

                drawText(p, customerName, 211, 333, 9f, 1);

                StringBuilder sb = new StringBuilder(signup.getPromotions());
                if (customerName.contains("수능"))
                    if (sb.length() > 0) {
                        sb.append(", ");
                        sb.append("수능프로모션");
                    } else {
                        sb.append("수능프로모션");
                    }
                drawTextInBox(p, sb.toString(), 115, 535, 273, 250, 7, 5); //요금 할인 프로모션

                if (TextUtil.isEmpty(insuranceName)) y = 365;
                else y = 354;
                drawCheck(p, 378, y);
                drawCheck(p, 378, 317);
                drawCheck(p, 439, 317);
                drawText(p, signup.getDeviceNumber(), 148, 305, 6, 0);

                if (payType.contains("선납")) drawCheck(p, 118, 294);
                else if (payType.contains("후납")) {
                    drawCheck(p, 118, 282);
                    drawText(p, deviceName, 248, 280, 8f, 2);
                }

                if (signup.getPreviousCarrier().equals(Carrier.SKT.getDisplayName())) drawCheck(p, 364, 222);
                else if (signup.getPreviousCarrier().equals(Carrier.KT.getDisplayName())) drawCheck(p, 397, 222);
                else if (!TextUtil.isEmpty(signup.getPreviousCarrier())) {
                    drawCheck(p, 427, 222);
                    drawText(p, signup.getPreviousCarrier(), 450, 221, 7, 0);
                }

                if (PrintChoices.CertType.DANMALNUM == signup.getTransferCertType()) drawCheck(p, 203, 200);
                else if (PrintChoices.CertType.CARDNUM == signup.getTransferCertType()) drawCheck(p, 371, 200);
                else if (PrintChoices.CertType.ACCOUNTNUM == signup.getTransferCertType()) drawCheck(p, 279, 200);
                else if (PrintChoices.CertType.GIRO == signup.getTransferCertType()) drawCheck(p, 454, 200);

                drawText(p, signup.getTransferCertNumberPart(0), 142, 198, 7, 0);
                drawText(p, signup.getTransferCertNumberPart(1), 157, 198, 7, 0);
                drawText(p, signup.getTransferCertNumberPart(2), 173, 198, 7, 0);
                drawText(p, signup.getTransferCertNumberPart(3), 189, 198, 7, 0);

                drawText(p, signup.getYear().substring(3), 120, 78, 7, 2);
                drawText(p, signup.getMonth(), 144, 78, 7, 2);
                drawText(p, signup.getDay(), 168, 78, 7, 2);

                drawText(p, signup.getCustomerName(), 211, 86, 6, 0);
                drawText(p, signup.getModelName(), 204, 72, 6, 0);
                drawText(p, signup.getPhoneNumber(), 295, 72, 6, 0);
            } else if (page.contains("표준") && page.contains("안내")) {
                // LG standard notice form, first page only.
                if (c != 0) return;

                // rateText is the rate printed on this page: "20" when isTwentyPercentRate,
                // otherwise "25".
                String rateText = plan.isTwentyPercentRate() ? "20" : "25";
                drawText(p, TextUtil.formatNumber(count + ""), 108, 637, 9f, 2);
                drawText(p, TextUtil.formatNumber((basketDiscount + extraSupport) + ""), 175, 637, 9f, 2);
                drawText(p, TextUtil.formatNumber(extraAmount + ""), 243, 637, 9f, 2);
                drawText(p, TextUtil.formatNumber(devicePrincipal + ""), 312, 637, 9f, 2);
                drawText(p, installmentMonths + "", 382, 656, 6f, 1);
                drawText(p, TextUtil.formatNumber(installmentFeeTotal + ""), 399, 637, 9f, 2);
                drawText(p, TextUtil.formatNumber(amount + ""), 525, 649, 10f, 2);
                drawText(p, "0", 525, 630, 10f, 2);

                drawTextInBox(p, customerName, 55, 120, 590, 560, 9f, 1);

                drawText(p, TextUtil.formatNumber(baseFee + ""), 189, 575, 9f, 2);
                drawText(p, contractMonths + "", 259, 597, 7f, 1);
                // A tenth is added, so baseFeeTotal 20,000 prints 22,000. standardFee below is
                // treated the same way.
                drawText(p, TextUtil.formatNumber(baseFeeTotal + baseFeeTotal/10 + ""), 294, 575, 9f, 2);
                // The rate is printed at the top only for choice plans, but at the two lower
                // positions for every plan.
                if (plan.isChoiceDiscount()) drawText(p, rateText, 358, 606, 9f, 1);
                drawText(p, TextUtil.formatNumber(standardFee + standardFee / 10 + ""), 397, 575, 9f, 2);
                drawText(p, TextUtil.formatNumber(cardDiscount + ""), 525, 574, 10f, 2);
                drawText(p, TextUtil.formatNumber(installment + ""), 525, 532, 11f, 2);

                drawText(p, rateText, 97, 379, 9f, 1);
                drawText(p, rateText, 97, 352, 9f, 1);
                // An LTE plus plan ticks 402. Any other plan ticks 463 and repeats the rate beside
                // it.
                if (plan.hasLtePlusDiscount()) drawCheck(p, 402, 419);
                else {
                    drawCheck(p, 463, 419);
                    drawText(p, rateText, 493, 417, 9f, 2);
                }
                drawText(p, TextUtil.formatNumber(bonus12 + ""), 519, 388, 10f, 2);
                drawText(p, TextUtil.formatNumber(bonus18 + ""), 519, 358, 10f, 2);

                drawText(p, signup.getModelName(), 92, 86, 8, 1);
                drawText(p, signup.getYear().substring(3), 380, 96, 8f, 2);
                drawText(p, signup.getMonth(), 405, 96, 8f, 2);
                drawText(p, signup.getDay(), 430, 96, 8f, 2);
            } else if (page.contains("약정") && page.contains("할인")) {
                // Contract discount form, first page only. It prints the contract length and
                // baseFeeTotal plus a tenth, then the date.
                if (c != 0) return;
                drawText(p, "" + contractMonths, 225, 275, 6f, 1);
                drawText(p, TextUtil.formatNumber((baseFeeTotal + baseFeeTotal/10) + ""), 310, 275, 6f, 1);
                drawText(p, signup.getYear().substring(3), 182, 86, 7f, 0);
                drawText(p, signup.getMonth(), 250, 86, 7f, 0);
                drawText(p, signup.getDay(), 295, 86, 7f, 0);
            } else if (page.contains("삼성") && page.contains("단말기")) {
                // This form gets only the date, on its first page.
                if (c != 0) return;
                drawText(p, signup.getYear().substring(3), 273, 77, 7f, 0);
                drawText(p, signup.getMonth(), 302, 77, 7f, 0);
                drawText(p, signup.getDay(), 328, 77, 7f, 0);
            } else if (page.contains("폰케어") && page.contains("플러스")) {
                if (c != 0) return;

                y = 0;
                // Names whose upper-cased form has no "I" and that lack the second keyword use the
                // first column of tiers; all others use the second. The tiers are tested from
                // larger numbers down, so "140" is found before the "40" it contains. y stays 0
                // when nothing matches, and then no mark is drawn.
                if (!insuranceName.toUpperCase().contains("I") && !insuranceName.contains("아이폰")) {
                    if (insuranceName.contains("140")) y = 337;
                    else if (insuranceName.contains("120")) y = 364;
                    else if (insuranceName.contains("100")) y = 391;
                    else if (insuranceName.contains("85")) y = 419;
                    else if (insuranceName.contains("60")) y = 447;
                    else if (insuranceName.contains("40")) y = 477;
                    else if (insuranceName.contains("패드")) y = 503;
                    else if (insuranceName.contains("워치")) y = 531;
                } else {
                    if (insuranceName.contains("200")) y = 117;
                    else if (insuranceName.contains("170")) y = 145;
                    else if (insuranceName.contains("140")) y = 172;
                    else if (insuranceName.contains("100")) y = 199;
                    else if (insuranceName.contains("85")) y = 226;
                    else if (insuranceName.contains("60")) y = 254;
                    else if (insuranceName.contains("70")) y = 285;
                    else if (insuranceName.contains("40")) y = 312;
                }
                if (y > 0) drawCheck(p, y, 654);

                drawText(p, signup.getYear().substring(3), 153, 60, 8f, 2);
                drawText(p, signup.getMonth(), 180, 60, 8f, 2);
                drawText(p, signup.getDay(), 208, 60, 8f, 2);
            } else if (!page.contains("홈") && page.contains("서비스") && page.contains("신청")) {
                // Service application without "홈". It has no page test, so every page receives
                // these marks. An extra product ticks two boxes.
                if (signup.hasExtraProduct()) {
                    drawCheck(p, 56, 670);
                    drawCheck(p, 524, 645);
                }
                // A choice plan with a contract ticks its box, writes the length and ticks a
                // second box.
                if (plan.isChoiceDiscount() && (plan.getContractMonths() > 0)) {
                    drawCheck(p, 58, 557);
                    drawText(p, plan.getContractMonths() + "", 213, 559, 8f, 2);

                    drawCheck(p, 524, 503);
                }

                // This uses the contractMonths field, not plan's length. The device-type box
                // is drawn only when a device exists, KIDSPHONE gets no device-type box, and any
                // other contract type not listed uses the box at 181.
                if (contractMonths > 0) {
                    drawCheck(p, 58, 417);
                    if (plan.getDevice() != null) {
                        if (contract.equals(DeviceCategory.PHONE3G)) drawCheck(p, 245, 445);
                        else if (contract.equals(DeviceCategory.TABLET)) drawCheck(p, 302, 445);
                        else if (!contract.equals(DeviceCategory.KIDSPHONE)) drawCheck(p, 181, 445);
                    }
                    drawText(p, contractMonths + "", 211, 422, 7, 2);
                    drawText(p, TextUtil.formatNumber(baseFeeTotal + baseFeeTotal/10 + ""), 296, 422, 7f, 2);
                    drawCheck(p, 525, 390);
                }

                // A choice plan without a contract ticks its own pair of boxes lower on the page.
                if (plan.isChoiceDiscount() && (plan.getContractMonths() == 0)) {
                    drawCheck(p, 57, 189);
                    drawCheck(p, 523, 172);
                }

                drawText(p, signup.getYear().substring(3), 300, 66, 8f, 2);
                drawText(p, signup.getMonth(), 328, 66, 8f, 2);
                drawText(p, signup.getDay(), 353, 66, 8f, 2);
            } else if (page.contains("가족무한사랑(무무선)")) {
                // Family bundle form matched by its exact title text, with no page test.
                // signup.getBundle() must be non-null.
                drawCheck(p, 79, 589);
                drawCheck(p, signup.getBundle().getDiscountType() == DiscountSplit.ALL ? 448 : 240, 547);

                // The cast fails for bundles that are not DataPlan. The empty catch absorbs that
                // and any other exception, so such bundles simply get no extra-discount marks.
                try {
                    if (((DataPlan) signup.getBundle()).hasExtraDiscount()) {
                        drawCheck(p, 79, 480);
                        drawCheck(p, signup.getBundle().getDiscountType() == DiscountSplit.ALL ? 448 : 241, 460);
                    }
                } catch (Exception e) {
                }

                // Rows are 15 points apart for the first two members and 16 after that: member 0
                // at 405, 1 at 390, 2 at 373, 3 at 357. Each member must be non-null, and each fee
                // gains a tenth, so 30,000 prints 33,000.
                for (int i = 0; i < signup.getBundle().getMemberCount(); i++) {
                    drawText(p, signup.getBundle().getMember(i).getName(signup.getCarrier()), 380, (405 - i * (i > 1 ? 16 : 15)), 8f, 1);
                    drawText(p, TextUtil.formatNumber((signup.getBundle().getFees()[i] + signup.getBundle().getFees()[i]/10) + ""), 444, (405 - i * (i > 1 ? 16 : 15)), 8f, 1);
                }

                drawCheck(p, 518, 301);
                drawCheck(p, 518, 259);

                drawText(p, signup.getYear().substring(3), 153, 86, 7, 2);
                drawText(p, signup.getMonth(), 176, 86, 7, 2);
                drawText(p, signup.getDay(), 199, 86, 7, 2);
            } else if (page.contains("가족무한사랑(유무선)")) {
                // Null members are skipped. Rows run 16 points apart from 627.
                for (int i = 0; i < signup.getBundle().getMembers().length; i++) {
                    PlanItem item = signup.getBundle().getMember(i);
                    if (item != null)
                        drawText(p, item.getName(signup.getCarrier()), 505, (627 - i * 16), 8f, 1);
                }
                // A CHOICE discount type ticks 543, and any other type ticks 527.
                drawCheck(p, 129, signup.getBundle().getDiscountType() == DiscountSplit.CHOICE ? 543 : 527);

                drawText(p, signup.getYear().substring(3), 153, 70, 7f, 2);
                drawText(p, signup.getMonth(), 176, 70, 7f, 2);
                drawText(p, signup.getDay(), 199, 70, 7f, 2);
            } else if (page.contains("결합") && page.contains("신청") && !page.contains("쉬운")) {
                // Bundle application other than the "쉬운" form, with no page test. It collects
                // names and fees to print as member lines.
                String[] names = null;
                int[] fees = null;
                // Plan names with "YO" after upper-casing, or with "요", use one line with the
                // plan's line name and fee, no tenth added. Names with "HOME" or "홈" list bundle
                // members with a tenth added. Other plans list nothing.
                if (!plan.getPlanName().toUpperCase().contains("YO") && !plan.getPlanName().contains("요")) {
                    if (plan.getPlanName().toUpperCase().contains("HOME") || plan.getPlanName().contains("홈")) {
                        drawCheck(p, 80, 543);
                        if (signup.getBundle() != null) {
                            drawCheck(p, 195, signup.getBundle().getDiscountType() == DiscountSplit.ALL ? 510 : 521);
                        names = new String[signup.getBundle().getMembers().length];
                        fees = new int[names.length];
                        for (int i = 0; i < signup.getBundle().getMembers().length; i++) {
                            // A member that throws, such as a null entry, is skipped. It leaves a
                            // null name and a fee of 0, which the print loop then ignores.
                            try {
                                names[i] = signup.getBundle().getMember(i).getName(signup.getCarrier());
                                fees[i] = signup.getBundle().getFees()[i];
                                fees[i] += fees[i] / 10;
                            } catch (Exception e) {
                            }
                        }
                        }
                    }
                } else {
                    drawCheck(p, 80, 644);
                    names = new String[]{plan.getLineName()};
                    fees = new int[]{plan.getPlanFee(true)};
                }
                // neither a YO nor a HOME plan: no member lines to print
                if (names != null) {
                    // Lines run 14 points apart from 447. Every line after the first gets a mark
                    // at 109.
                    for (int i = 0; i < names.length; i++) {
                        String name = names[i];
                        if (name != null && !TextUtil.isEmpty(name)) {
                            int lineY = 447 - i * 14;
                            if (i > 0) drawCheck(p, 109, lineY);
                            drawText(p, name, 380, lineY, 8f, 1);
                            drawText(p, TextUtil.formatNumber(fees[i] + ""), 444, lineY, 8f, 1);
                        }
                    }
                }

                drawText(p, signup.getYear().substring(2), 153, 60, 8f, 2);
                drawText(p, signup.getMonth(), 176, 60, 8f, 2);
                drawText(p, signup.getDay(), 199, 60, 8f, 2);
            } else if (page.contains("참") && page.contains("쉬운") && page.contains("가족") && page.contains("결합")) {
                // Easy family bundle form, first page only.
                if (c != 0) return;
                int offset = 0;
                for (int i = 0; i < 10; i++) {
                    // every third line the rows move one point closer
                    if (i % 3 == 0) offset++;
                    // offset rises at i 0, 3, 6 and 9, so i 0 lands at 639, i 1 at 625 and i 3 at
                    // 598. getLines() must have at least 10 entries, and null lines are skipped.
                    int lineY = 638 - (i * 14 - offset);
                    if (signup.getEasyFamilyBundle().getLines()[i] != null)
                        drawText(p, signup.getEasyFamilyBundle().getLines()[i].getCarrierLabel(Carrier.LG), 422, lineY, 7f, 1);
                    // A fixed "V" goes at row 638 once, on the first pass.
                    if (i == 0) drawText(p, "V", 503, 638, 7f, 1);
                }
                // Three partner rows run 13 points apart from 468, so getPartners() needs at least
                // three entries.
                for (int i = 0; i < 3; i++) {
                    if (signup.getEasyFamilyBundle().getPartners()[i] != null)
                        drawText(p, signup.getEasyFamilyBundle().getPartners()[i].getName(), 517, 468 - i * 13, 7f, 1);
                }
                // ALL ticks 425 and CHOICE ticks 412. Any other type ticks nothing.
                if (signup.getEasyFamilyBundle().getDiscountType() == DiscountSplit.ALL) drawCheck(p, 109, 425);
                else if (signup.getEasyFamilyBundle().getDiscountType() == DiscountSplit.CHOICE) drawCheck(p, 109, 412);

                drawText(p, signup.getYear().substring(2), 324, 64, 8f, 2);
                drawText(p, signup.getMonth(), 346, 64, 8f, 2);
                drawText(p, signup.getDay(), 370, 64, 8f, 2);
            } else if (page.contains("카드") && page.contains("등록")) {
                // LG card registration form, with no page test.
                drawText(p, signup.getCustomerName(), 124, 684, 11, 0);
                drawText(p, signup.getPhoneNumber(), 381, 684, 11, 0);
                // The full year, month and day are joined with dots into one value.
                drawText(p, signup.getYear() + "." + signup.getMonth() + "." + signup.getDay(), 380, 606, 11, 0);

                String company = plan.getCardCompany();
                y = 0;
                // The first company keyword found sets the box, and a company with none of them
                // gets no mark. plan.getCardCompany() must be non-null.
                if (company.contains("신한")) y = 138;
                else if (company.contains("국민")) y = 187;
                else if (company.contains("현대")) y = 237;
                else if (company.contains("하나")) y = 285;
                else if (company.contains("우리")) y = 334;
                else if (company.contains("롯데")) y = 383;
                else if (company.contains("삼성")) y = 433;
                else if (company.contains("NH") || company.contains("농협")) y = 482;
                if (y > 0) drawCheck(p, y, 536);

                drawText(p, TextUtil.formatNumber(supportAmount + ""), 267, 466, 11f, 2);
                // Installment months are read from plan, and 18, 24 or 36 months tick a box. Other
                // values tick nothing.
                if (plan.getInstallmentMonths() == 18) drawCheck(p, 379, 468);
                else if (plan.getInstallmentMonths() == 24) drawCheck(p, 439, 468);
                else if (plan.getInstallmentMonths() == 36) drawCheck(p, 499, 468);

                // The price is computed on every call but printed only when there is an
                // installmentMonths.
                int installmentPrice = PriceCalculator.calculate(signup.getCarrier(), signup.getJoinType(), plan.getDeviceCode(), plan, PriceCalculator.PriceType.HALBU_PRICE, true);
                if (installmentMonths > 0) {
                    drawCheck(p, 53, 379);
                    drawText(p, TextUtil.formatNumber(installmentPrice + ""), 329, 387, 11f, 2);
                    drawText(p, installmentMonths + "", 515, 387, 11f, 2);
                }
                if (extraAmount > 0) {
                    drawCheck(p, 61, 270);
                    // With no installmentMonths, the card discount is taken off. For example, 300,000
                    // minus 50,000 prints 250,000.
                    drawText(p, TextUtil.formatNumber((installmentMonths == 0 ? (extraAmount - plan.getCardDiscount()) : extraAmount) + ""), 440, 267, 12f, 2);
                }

                drawText(p, signup.getYear(), 427, 130, 12f, 2);
                drawText(p, signup.getMonth(), 477, 130, 12f, 2);
                drawText(p, signup.getDay(), 533, 130, 12f, 2);
            } else if (page.contains("애플뮤직")) {
                // Date-only form, first page only, with a one-digit year.
                if (c != 0) return;
                drawText(p, signup.getYear().substring(3), 288, 82, 7f, 0);
                drawText(p, signup.getMonth(), 313, 82, 7f, 0);
                drawText(p, signup.getDay(), 340, 82, 7f, 0);
            } else if (page.contains("애플") && page.contains("워치") && page.contains("동의")) {
                if (c != 0) return;
                drawText(p, signup.getYear().substring(3), 123, 83, 10f, 2);
                drawText(p, signup.getMonth(), 178, 83, 10f, 2);
                drawText(p, signup.getDay(), 230, 83, 10f, 2);
            } else if (page.contains("복지") && page.contains("동의")) {
                // The welfare consent form is left blank on every page.
                return;
            } else if (page.contains("0클럽")) {
                // This form is marked only on its second page, with three fixed ticks.
                if (c != 1) return;
                drawCheck(p, 48, 364);
                drawCheck(p, 267, 400);
                drawCheck(p, 520, 306);
            } else if (page.contains("중고") && page.contains("가격") && page.contains("보장") && page.contains("아이폰") && page.contains("XS/XR")) {
                // Used-price guarantee form. Page 0 gets the company, business number and date,
                // and page 1 only the date.
                if (c == 0) {
                    drawText(p, companyName, 104, 697, 8, 0);
                    drawText(p, signup.getBusinessNumber(), 345, 697, 8, 0);
                    drawText(p, signup.getYear().substring(3), 296, 65, 8f, 2);
                    drawText(p, signup.getMonth(), 326, 65, 8f, 2);
                    drawText(p, signup.getDay(), 353, 65, 8f, 2);
                } else if (c == 1) {
                    drawText(p, signup.getYear().substring(3), 296, 68, 8f, 2);
                    drawText(p, signup.getMonth(), 324, 68, 8f, 2);
                    drawText(p, signup.getDay(), 351, 68, 8f, 2);
                }
            } else if (page.contains("중고") && page.contains("보장") && page.contains("V40")) {
                if (c == 0) {
                    // "18" is tested before "24". A title containing neither draws nothing on page
                    // 0.
                    if (page.contains("18")) {
                        drawText(p, companyName, 102, 689, 8, 0);
                        drawText(p, signup.getBusinessNumber() + "", 350, 689, 8, 0);
                        drawText(p, signup.getYear().substring(3), 296, 66, 7f, 2);
                        drawText(p, signup.getMonth(), 326, 66, 7f, 2);
                        drawText(p, signup.getDay(), 353, 66, 7f, 2);
                    } else if (page.contains("24")) {
                        drawText(p, companyName, 102, 697, 8, 0);
                        drawText(p, signup.getBusinessNumber(), 350, 697, 8, 0);
                        drawText(p, signup.getYear().substring(3), 296, 65, 7f, 2);
                        drawText(p, signup.getMonth(), 326, 65, 7f, 2);
                        drawText(p, signup.getDay(), 353, 65, 7f, 2);
                    }
                } else if (c == 1) {
                    drawText(p, signup.getYear().substring(3), 296, 69, 7f, 2);
                    drawText(p, signup.getMonth(), 326, 69, 7f, 2);
                    drawText(p, signup.getDay(), 353, 69, 7f, 2);
                }
            } else if (page.contains("중고") && page.contains("가격") && page.contains("보장") && page.contains("노트9")) {
                int headerY;
                // The header row sits at 688 for an "18" title and at 696 otherwise. Each add-on
                // whose name has both keywords is written at that same position.
                if (page.contains("18")) headerY = 688;
                else headerY = 696;
                if (c == 0) {
                    for (int i = 0; i < addServices.size(); i++) {
                        String s = addServices.get(i).getName();
                        if (s.contains("중고") && s.contains("노트9")) {
                            drawText(p, s, 102, headerY, 8, 0);
                        }
                    }
                    drawText(p, signup.getBusinessNumber(), 350, headerY, 8, 0);
                    drawText(p, signup.getYear().substring(3), 296, 65, 7f, 2);
                    drawText(p, signup.getMonth(), 326, 65, 7f, 2);
                    drawText(p, signup.getDay(), 353, 65, 7f, 2);
                } else if (c == 1) {
                    drawText(p, signup.getYear().substring(3), 296, 68, 7f, 2);
                    drawText(p, signup.getMonth(), 326, 68, 7f, 2);
                    drawText(p, signup.getDay(), 353, 68, 7f, 2);
                }
            } else if (page.contains("V40") && page.contains("사전") && page.contains("예약")) {
                // Date-only form, first page only.
                if (c != 0) return;
                drawText(p, signup.getYear().substring(3), 296, 74, 8f, 2);
                drawText(p, signup.getMonth(), 325, 74, 8f, 2);
                drawText(p, signup.getDay(), 352, 74, 8f, 2);
            }
        }


    // Fills the forms of the carriers that are not SKT, KT or LG.
    private void drawCarrierPage(String header, PdfContentByte canvas, int page) throws DocumentException, IOException {
        // Each carrier block below matches header keywords and page indexes. A carrier not listed
        // here draws nothing.
        if (signup.getCarrier() == Carrier.Telink) {
            // The join application is filled on page 0 and gets only a date on page 2. Other pages
            // draw nothing.
            if (header.contains("\uc2e0\uaddc") && header.contains("\uac00\uc785") && header.contains("\uc2e0\uccad")) {
                if (page == 0) {
                    drawDiscountNotes(canvas, plan, 40, 500, 840, 798, 0);

                    // Only NEW and MNP have boxes on this form.
                    if (Config.NEW == signup.getJoinType()) {
                        drawCheck(canvas, 176, 753);
                    } else if (Config.MNP == signup.getJoinType()) {
                        drawCheck(canvas, 230, 753);
                    }
                    // The gongsi and choice pairs are independent, and here choice needs no
                    // contract length.
                    if (plan.isGongsi()) {
                        drawCheck(canvas, 126, 710);
                        drawCheck(canvas, 55, 698);
                    }
                    if (plan.isChoiceDiscount()) {
                        drawCheck(canvas, 229, 710);
                        drawCheck(canvas, 311, 698);
                    }
                    // Like the other application forms, this prints basePrice times 24 beside
                    // contractFee.
                    drawText(canvas, TextUtil.formatNumber("" + basePrice * 24), 287, 697, 6.0F, 2);
                    drawText(canvas, TextUtil.formatNumber("" + contractFee), 534, 697, 6.0F, 2);

                    drawText(canvas, TextUtil.formatNumber("" + count), 197, 664, 7.0F, 2);
                    drawText(canvas, TextUtil.formatNumber("" + basketDiscount), 197, 654, 7.0F, 2);
                    drawText(canvas, TextUtil.formatNumber("" + extraSupport), 197, 645, 7.0F, 2);
                    drawText(canvas, TextUtil.formatNumber("" + devicePrincipal), 197, 632, 7.0F, 2);

                    // With 0 months the lump-sum box is ticked. Otherwise the installment box is
                    // ticked and the months are written beside it.
                    if (installmentMonths == 0) {
                        drawCheck(canvas, 176, 587);
                    } else {
                        drawCheck(canvas, 109, 587);
                        drawText(canvas, "" + installmentMonths, 152, 587, 7.0F, 2);
                    }

                    drawText(canvas, TextUtil.formatNumber("" + devicePrincipal), 197, 575, 7.0F, 2);
                    // With zero installment months these two rows print a literal "0" instead of
                    // installmentFeeTotal and amount, whatever those fields hold. devicePrincipal in the row above
                    // is printed in both cases.
                    drawText(canvas, installmentMonths == 0 ? "0" : TextUtil.formatNumber("" + installmentFeeTotal), 197, 561, 7.0F, 2);
                    drawText(canvas, installmentMonths == 0 ? "0" : TextUtil.formatNumber("" + amount), 197, 547, 7.0F, 2);

                    drawText(canvas, customerName, 330, 664, 7.0F, 1);
                    drawText(canvas, TextUtil.formatNumber("" + baseFee), 364, 654, 7.0F, 2);
                    drawText(canvas, messageText, 303, 645, 6.0F, 2);
                    drawText(canvas, voiceText, 337, 645, 6.0F, 2);
                    drawText(canvas, dataText, 363, 645, 6.0F, 2);

                    // The first mark goes at 311 for a plan with a contract, or at 287 for a
                    // choice plan without one. A second mark at 335 follows when contractMonths is
                    // non-zero.
                    if (plan.getContractMonths() != 0) {
                        drawText(canvas, "v", 311, 637, 10.0F, 1);
                    } else if (plan.isChoiceDiscount()) {
                        drawText(canvas, "v", 287, 637, 10.0F, 1);
                    }
                    if (contractMonths != 0) {
                        drawText(canvas, "v", 335, 637, 10.0F, 1);
                    }

                    // Prints plan's contract length, or contractMonths when that length is 0.
                    drawText(canvas, (plan.getContractMonths() == 0 ? contractMonths
                            : plan.getContractMonths()) + "", 360, 626, 7.0F, 2);

                    // x + x / 10 adds a tenth with integer truncation, applied to baseFeeTotal and
                    // standardFee separately. Example: baseFeeTotal 33000 and standardFee 5500 give
                    // 36300 + 6050 = 42350. The two rows below print the same two parts, so this
                    // row always equals their sum.
                    drawText(canvas, TextUtil.formatNumber("" + (baseFeeTotal + baseFeeTotal / 10 + (standardFee + standardFee / 10))), 364, 616, 7.0F, 2);
                    drawText(canvas, TextUtil.formatNumber("" + (baseFeeTotal + baseFeeTotal / 10)), 364, 607, 7.0F, 2);
                    drawText(canvas, TextUtil.formatNumber("" + (standardFee + standardFee / 10)), 364, 597, 7.0F, 2);

                    // cardDiscount appears twice, at 364/547 and again in the right column at
                    // 530/560.
                    drawText(canvas, TextUtil.formatNumber("" + cardDiscount), 364, 547, 7.0F, 2);

                    drawText(canvas, deviceName, 530, 654, 7.0F, 2);
                    drawText(canvas, TextUtil.formatNumber("" + amount), 530, 575, 7.0F, 2);
                    drawText(canvas, TextUtil.formatNumber("" + cardDiscount), 530, 560, 7.0F, 2);
                    drawText(canvas, TextUtil.formatNumber("" + installment), 530, 547, 7.0F, 2);

                    // Company and model code are split over two lines in a small box.
                    drawTextInBox(canvas, companyName + "\n(" + signup.getModelCode() + ")", 211, 265, 330, 300, 6.0F, 0);
                    drawText(canvas, signup.getAgentName(), 293, 321, 7.0F, 0);
                    drawTextInBox(canvas, signup.getAgentContact(), 291, 335, 317, 280, 6.0F, 0);

                    // The pay type is matched by three keywords, and the first found wins. Each
                    // ticks its own box on row 310.
                    if (payType.contains("\ud310\ub9e4\uac00")) {
                        drawCheck(canvas, 333, 310);
                    } else if (payType.contains("\ud6c4\ub0a9")) {
                        drawCheck(canvas, 391, 310);
                    } else if (payType.contains("\uc120\ub0a9")) {
                        drawCheck(canvas, 466, 310);
                    }

                    // The add-on box drops to size 6 for text over 10 characters.
                    // getAddOnServices() must be non-null.
                    String addrs = signup.getAddOnServices();
                    drawTextInBox(canvas, addrs, 150, 385, 290, 270, addrs.length() > 10 ? 6.0F : 7.0F, 0);

                    // The previous carrier is compared with three carrier names. Any other
                    // non-empty value ticks the fourth box and is written out.
                    if (signup.getPreviousCarrier().equals(Carrier.SKT.getName())) {
                        drawCheck(canvas, 150, 228);
                    } else if (signup.getPreviousCarrier().equals(Carrier.KT.getName())) {
                        drawCheck(canvas, 180, 228);
                    } else if (signup.getPreviousCarrier().equals(Carrier.LG.getName())) {
                        drawCheck(canvas, 207, 228);
                    } else if (!TextUtil.isEmpty(signup.getPreviousCarrier())) {
                        drawCheck(canvas, 241, 228);
                        drawText(canvas, signup.getPreviousCarrier(), 274, 226, 7.0F, 0);
                    }

                    // The number is split into four parts, each printed in its own box.
                    // getTransferCertNumberPart is called with indexes 0 to 3 only.
                    drawText(canvas, signup.getTransferCertNumberPart(0), 152, 210, 8.0F, 0);
                    drawText(canvas, signup.getTransferCertNumberPart(1), 170, 210, 8.0F, 0);
                    drawText(canvas, signup.getTransferCertNumberPart(2), 190, 210, 8.0F, 0);
                    drawText(canvas, signup.getTransferCertNumberPart(3), 210, 210, 8.0F, 0);

                    // Each certificate type ticks its box on row 212, and a type matching none
                    // ticks nothing.
                    if (PrintChoices.CertType.DANMALNUM == signup.getTransferCertType()) {
                        drawCheck(canvas, 225, 212);
                    } else if (PrintChoices.CertType.CARDNUM == signup.getTransferCertType()) {
                        drawCheck(canvas, 302, 212);
                    } else if (PrintChoices.CertType.ACCOUNTNUM == signup.getTransferCertType()) {
                        drawCheck(canvas, 372, 212);
                    } else if (PrintChoices.CertType.GIRO == signup.getTransferCertType()) {
                        drawCheck(canvas, 450, 212);
                    }

                    // The full year, then month and day, followed by the three signature parts on
                    // row 69.
                    drawText(canvas, signup.getYear(), 166, 91, 8.0F, 2);
                    drawText(canvas, signup.getMonth(), 215, 91, 8.0F, 2);
                    drawText(canvas, signup.getDay(), 261, 91, 8.0F, 2);

                    drawText(canvas, signup.getSignLeft(), 110, 69, 7.0F, 0);
                    drawText(canvas, signup.getSignName(), 191, 69, 7.0F, 0);
                    drawText(canvas, signup.getSignRight(), 286, 69, 7.0F, 0);
                } else if (page == 2) {
                    // Page 2 of this form gets only the date, on row 223.
                    drawText(canvas, signup.getYear(), 393, 223, 8.0F, 2);
                    drawText(canvas, signup.getMonth(), 443, 223, 8.0F, 2);
                    drawText(canvas, signup.getDay(), 490, 223, 8.0F, 2);
                }
            } else if (header.contains("\uae30\uae30") && header.contains("\ubcc0\uacbd") && header.contains("\uc2e0\uccad")) {
                // Device change application, filled only on page 0.
                if (page == 0) {
                    drawDiscountNotes(canvas, plan, 40, 500, 840, 805, 0);

                    if (Config.CHANGE == signup.getJoinType()) {
                        drawCheck(canvas, 177, 753);
                    }
                    // Choice plans tick one pair and every other plan ticks the other, so exactly
                    // one pair is always marked.
                    if (plan.isChoiceDiscount()) {
                        drawCheck(canvas, 230, 705);
                        drawCheck(canvas, 312, 693);
                    } else {
                        drawCheck(canvas, 127, 705);
                        drawCheck(canvas, 56, 693);
                    }
                    drawText(canvas, TextUtil.formatNumber("" + basePrice * 24), 287, 693, 6.0F, 2);
                    drawText(canvas, TextUtil.formatNumber("" + contractFee), 535, 693, 6.0F, 2);

                    drawText(canvas, TextUtil.formatNumber("" + count), 197, 659, 7.0F, 2);
                    drawText(canvas, TextUtil.formatNumber("" + basketDiscount), 197, 648, 7.0F, 2);
                    drawText(canvas, TextUtil.formatNumber("" + extraSupport), 197, 638, 7.0F, 2);
                    drawText(canvas, TextUtil.formatNumber("" + devicePrincipal), 197, 628, 7.0F, 2);

                    if (installmentMonths == 0) {
                        drawCheck(canvas, 174, 586);
                    } else {
                        drawCheck(canvas, 109, 586);
                        drawText(canvas, "" + installmentMonths, 152, 585, 7.0F, 2);
                    }
                    // Unlike the form above, devicePrincipal is also replaced by "0" when there are no
                    // installment months.
                    drawText(canvas, installmentMonths == 0 ? "0" : TextUtil.formatNumber("" + devicePrincipal), 197, 573, 7.0F, 2);
                    drawText(canvas, installmentMonths == 0 ? "0" : TextUtil.formatNumber("" + installmentFeeTotal), 197, 560, 7.0F, 2);
                    drawText(canvas, installmentMonths == 0 ? "0" : TextUtil.formatNumber("" + amount), 197, 548, 7.0F, 2);

                    drawText(canvas, customerName, 330, 659, 7.0F, 1);
                    drawText(canvas, TextUtil.formatNumber("" + baseFee), 364, 649, 7.0F, 2);
                    drawText(canvas, messageText, 303, 638, 6.0F, 2);
                    drawText(canvas, voiceText, 337, 638, 6.0F, 2);
                    drawText(canvas, dataText, 363, 638, 6.0F, 2);

                    // The choice and gongsi marks depend on their flags, while the mark at 335 is
                    // always drawn.
                    if (plan.isChoiceDiscount()) {
                        drawText(canvas, "v", 287, 630, 9.0F, 1);
                    }
                    if (plan.isGongsi()) {
                        drawText(canvas, "v", 312, 630, 9.0F, 1);
                    }

                    drawText(canvas, "v", 335, 630, 9.0F, 1);

                    drawText(canvas, "" + contractMonths, 360, 617, 7.0F, 2);

                    drawText(canvas, TextUtil.formatNumber("" + (baseFeeTotal + baseFeeTotal / 10 + (standardFee + standardFee / 10))), 364, 606, 7.0F, 2);
                    drawText(canvas, TextUtil.formatNumber("" + (baseFeeTotal + baseFeeTotal / 10)), 364, 596, 7.0F, 2);
                    drawText(canvas, TextUtil.formatNumber("" + (standardFee + standardFee / 10)), 364, 585, 7.0F, 2);

                    drawText(canvas, TextUtil.formatNumber("" + cardDiscount), 364, 548, 7.0F, 2);

                    // The right column shows amount, card discount and installment at the top.
                    // deviceName goes lower, at 548.
                    drawText(canvas, TextUtil.formatNumber("" + amount), 530, 660, 7.0F, 2);
                    drawText(canvas, TextUtil.formatNumber("" + cardDiscount), 530, 649, 7.0F, 2);
                    drawText(canvas, TextUtil.formatNumber("" + installment), 530, 639, 7.0F, 2);

                    drawText(canvas, deviceName, 530, 548, 7.0F, 2);

                    drawText(canvas, companyName + "(" + signup.getModelCode() + ")", 237, 204, 7.0F, 0);
                    drawText(canvas, signup.getAgentName(), 424, 204, 7.0F, 0);
                    drawText(canvas, signup.getAgentContact(), 424, 191, 7.0F, 0);

                    // Four pay-type keywords are tested in order, and the first found wins.
                    if (payType.contains("\uc7ac\uc0ac\uc6a9")) {
                        drawCheck(canvas, 204, 179);
                    } else if (payType.contains("\uc120\ub0a9")) {
                        drawCheck(canvas, 255, 179);
                    } else if (payType.contains("\ud6c4\ub0a9")) {
                        drawCheck(canvas, 299, 179);
                    } else if (payType.contains("\ud310\ub9e4\uac00")) {
                        drawCheck(canvas, 388, 179);
                    }

                    // The add-on box uses a fixed size of 6 whatever the text length.
                    drawTextInBox(canvas, signup.getAddOnServices(), 425, 550, 173, 153, 6.0F, 0);

                    drawText(canvas, signup.getYear(), 198, 105, 8.0F, 2);
                    drawText(canvas, signup.getMonth(), 256, 105, 8.0F, 2);
                    drawText(canvas, signup.getDay(), 314, 105, 8.0F, 2);

                    drawText(canvas, signup.getSignLeft(), 152, 77, 6.0F, 0);
                    drawText(canvas, signup.getSignName(), 222, 77, 6.0F, 0);
                    drawText(canvas, signup.getSignRight(), 300, 77, 6.0F, 0);
                }
            } else if (header.contains("\uc57d\uc815")) {
                // Contract form, page 0. It ticks two rows, one from contractMonths and one from
                // plan, each at 24 or 12 months.
                if (page == 0) {
                    if (contractMonths == 24) {
                        drawCheck(canvas, 219, 668);
                    } else if (contractMonths == 12) {
                        drawCheck(canvas, 278, 668);
                    }
                    if (plan.getContractMonths() == 24) {
                        drawCheck(canvas, 219, 463);
                    } else if (plan.getContractMonths() == 12) {
                        drawCheck(canvas, 278, 463);
                    }
                    drawText(canvas, signup.getYear(), 117, 87, 8.0F, 2);
                    drawText(canvas, signup.getMonth(), 167, 87, 8.0F, 2);
                    drawText(canvas, signup.getDay(), 216, 87, 8.0F, 2);
                }
            } else if (header.contains("\ud45c\uc900") && header.contains("\uc548\ub0b4")) {
                // Standard notice form, filled only on page 0.
                if (page == 0) {
                    drawText(canvas, TextUtil.formatNumber("" + count), 111, 682, 9.0F, 2);
                    drawText(canvas, TextUtil.formatNumber("" + (basketDiscount + extraSupport)), 184, 682, 9.0F, 2);
                    // The columns are mutually exclusive. With zero months, devicePrincipal goes in the
                    // first column and the three columns after it show "0". Otherwise the first
                    // column shows "0" and devicePrincipal, installmentFeeTotal and amount fill the rest.
                    if (installmentMonths == 0) {
                        drawText(canvas, TextUtil.formatNumber("" + devicePrincipal), 260, 682, 9.0F, 2);
                        drawText(canvas, "0", 335, 682, 9.0F, 2);
                        drawText(canvas, "0", 409, 682, 9.0F, 2);
                        drawText(canvas, "0", 531, 682, 9.0F, 2);
                    } else {
                        drawText(canvas, "0", 260, 682, 9.0F, 2);
                        drawText(canvas, TextUtil.formatNumber("" + devicePrincipal), 335, 682, 9.0F, 2);
                        drawText(canvas, TextUtil.formatNumber("" + installmentFeeTotal), 409, 682, 9.0F, 2);
                        drawText(canvas, TextUtil.formatNumber("" + amount), 531, 682, 9.0F, 2);
                    }

                    drawText(canvas, customerName, 90, 628, 9.0F, 1);
                    drawText(canvas, TextUtil.formatNumber("" + baseFee), 200, 628, 9.0F, 2);

                    int installmentFee = plan.getInstallmentFee(true);
                    int installmentInterest = plan.getInstallmentInterest(true);
                    // Installment fee, adjustment, installment interest and baseFeeTotal are summed,
                    // and only baseFeeTotal gets the added tenth. Example: fee 30000, adjustment 0,
                    // interest 1500 and baseFeeTotal 50000 give 30000 + 0 + 1500 + 55000 = 86500.
                    drawText(canvas, TextUtil.formatNumber("" + (installmentFee + adjustment + installmentInterest + baseFeeTotal + baseFeeTotal / 10)), 303, 628, 9.0F, 2);
                    drawText(canvas, TextUtil.formatNumber("" + (standardFee + standardFee / 10)), 406, 628, 9.0F, 2);

                    drawText(canvas, TextUtil.formatNumber("" + cardDiscount), 531, 628, 9.0F, 2);
                    drawText(canvas, TextUtil.formatNumber("" + installment), 531, 583, 9.0F, 2);

                    // bonus12 and bonus18 are printed, and the discount-type box is 390 for choice
                    // and 425 otherwise.
                    drawText(canvas, TextUtil.formatNumber("" + bonus12), 518, 485, 9.0F, 2);
                    drawText(canvas, TextUtil.formatNumber("" + bonus18), 518, 467, 9.0F, 2);
                    drawCheck(canvas, plan.isChoiceDiscount() ? 390 : 425, 525);

                    drawText(canvas, signup.getSignName(), 230, 201, 10.0F, 1);

                    // The year loses its first two characters.
                    String printedYear = signup.getYear().substring(2);
                    drawText(canvas, printedYear, 300, 157, 9.0F, 2);
                    drawText(canvas, signup.getMonth(), 358, 157, 9.0F, 2);
                    drawText(canvas, signup.getDay(), 415, 157, 9.0F, 2);
                }
            }
        } else if (signup.getCarrier() == Carrier.MMobile) {
            // The application branch tests a single keyword, so any title containing it is handled
            // here even if it also matches the later tests. It fills page 0 and dates page 3.
            if (header.contains("\uac00\uc785")) {
                if (page == 0) {
                    drawDiscountNotes(canvas, plan, 45, 500, 840, 795, 0);

                    // The three signature parts are printed across the top right of the form.
                    drawText(canvas, signup.getSignLeft(), 427, 762, 6.0F, 1);
                    drawText(canvas, signup.getSignName(), 474, 762, 6.0F, 1);
                    drawText(canvas, signup.getSignRight(), 521, 762, 5.0F, 1);

                    // Each of the three join types has its own box. Any other type ticks nothing.
                    if (Config.NEW == signup.getJoinType()) {
                        drawCheck(canvas, 309, 763);
                    } else if (Config.MNP == signup.getJoinType()) {
                        drawCheck(canvas, 326, 763);
                    } else if (Config.CHANGE == signup.getJoinType()) {
                        drawCheck(canvas, 309, 756);
                    }

                    drawText(canvas, companyName + "(" + signup.getModelCode() + ")", 470, 718, 8.0F, 0);
                    drawText(canvas, signup.getAgentName(), 470, 706, 8.0F, 0);

                    // Three-way tick: no installments, installments with a positive extraAmount, or
                    // installments without one. extraAmount is only consulted when
                    // installmentMonths is nonzero.
                    if (installmentMonths == 0) {
                        drawCheck(canvas, 136, 732);
                    } else if (extraAmount > 0) {
                        drawCheck(canvas, 180, 732);
                    } else {
                        drawCheck(canvas, 160, 732);
                    }

                    // Count, basket discount and extra support fill the first amount row. A fixed
                    // "0", extraAmount and devicePrincipal fill the second.
                    drawText(canvas, TextUtil.formatNumber("" + count), 118, 698, 8.0F, 2);
                    drawText(canvas, TextUtil.formatNumber("" + basketDiscount), 190, 698, 8.0F, 2);
                    drawText(canvas, TextUtil.formatNumber("" + extraSupport), 260, 698, 8.0F, 2);
                    drawText(canvas, "0", 118, 665, 8.0F, 2);
                    drawText(canvas, "" + installmentMonths, 376, 715, 6.0F, 1);
                    drawText(canvas, TextUtil.formatNumber("" + extraAmount), 190, 665, 8.0F, 2);
                    drawText(canvas, TextUtil.formatNumber("" + devicePrincipal), 260, 665, 8.0F, 2);
                    // Monthly principal and monthly installment fee are printed on two rows, and
                    // amount goes to the right.
                    drawText(canvas, TextUtil.formatNumber("" + monthlyPrincipal), 345, 698, 8.0F, 1);
                    drawText(canvas, TextUtil.formatNumber("" + monthlyInstallmentFee), 345, 665, 8.0F, 1);
                    drawText(canvas, TextUtil.formatNumber("" + amount), 520, 673, 9.0F, 2);
                    // The combined support is printed twice, in two different cells.
                    drawText(canvas, TextUtil.formatNumber("" + (basketDiscount + extraSupport)), 178, 652, 6.0F, 1);
                    drawText(canvas, TextUtil.formatNumber("" + (basketDiscount + extraSupport)), 121, 642, 6.0F, 1);
                    // The standard fee with its tenth added is multiplied by 24 as an int. Example:
                    // standardFee 10000 gives (10000 + 1000) * 24 = 264000.
                    drawText(canvas, TextUtil.formatNumber("" + (standardFee + standardFee / 10) * 24), 214, 642, 6.0F, 1);
                    drawText(canvas, "0", 289, 642, 6.0F, 1);
                    drawText(canvas, "0", 425, 642, 6.0F, 1);

                    // Plan name and base fee start the fee row.
                    drawText(canvas, customerName, 103, 597, 8.0F, 1);
                    drawText(canvas, TextUtil.formatNumber("" + baseFee), 188, 597, 8.0F, 1);
                    // Here the tenth is taken on baseFeeTotal + standardFee together, not on each
                    // part. The result can therefore be one higher than the separately truncated
                    // sum used on the Telink forms. Example: baseFeeTotal 15 and standardFee 15 give
                    // 30 + 3 = 33 here, but (15 + 1) + (15 + 1) = 32 with separate truncation.
                    drawText(canvas, TextUtil.formatNumber("" + (baseFeeTotal + standardFee + (baseFeeTotal + standardFee) / 10)), 320, 597, 8.0F, 1);
                    // Card discount and the installment total are printed in the right column.
                    drawText(canvas, TextUtil.formatNumber("" + cardDiscount), 520, 600, 9.0F, 2);
                    drawText(canvas, TextUtil.formatNumber("" + installment), 535, 565, 11.0F, 2);

                    String addrs = signup.getAddOnServices();

                    // isLong is decided before the suffix below is appended, so the added text
                    // never switches the size or box width by itself. addrs is a local String, so
                    // appending to it leaves the value held by signup unchanged.
                    boolean isLong = addrs.length() > 40;

                    // A plan name containing the escaped keyword and "VIP" appends a fixed escaped
                    // discount label, preceded by ", " when text already exists.
                    if (customerName.contains("\uc2dc\ub2c8\uc5b4") && customerName.contains("VIP")) {
                        if (addrs.length() > 0) {
                            addrs += ", ";
                        }
                        addrs += "\uc2dc\ub2c8\uc5b4 VIP \ud560\uc778";
                    }

                    // Long text moves the box top from 365 to 367 and drops the size from 8 to 6.
                    drawTextInBox(canvas, addrs, 148, 450, isLong ? 367 : 365, 350, isLong ? 6.0F : 8.0F, 5);

                    drawText(canvas, signup.getAgentContact(), 406, 300, 8.0F, 0);

                    if (payType.contains("\uc120\ub0a9")) {
                        drawCheck(canvas, 187, 285);
                    } else if (payType.contains("\ud6c4\ub0a9")) {
                        drawCheck(canvas, 213, 285);
                        drawText(canvas, deviceName, 280, 283, 8.0F, 2);
                    }
                    // The phoneNumber field, taken from plan, is matched by keyword. Either
                    // keyword ticks its box, and neither ticks nothing.
                    if (phoneNumber.contains("\uc120\ub0a9")) {
                        drawCheck(canvas, 406, 285);
                    } else if (phoneNumber.contains("\ubd84\ub0a9")) {
                        drawCheck(canvas, 447, 285);
                    }
                    // The previous carrier is compared with three names. Any other non-empty value
                    // ticks the fourth box and is written out.
                    if (signup.getPreviousCarrier().equals(Carrier.SKT.getName())) {
                        drawCheck(canvas, 388, 260);
                    } else if (signup.getPreviousCarrier().equals(Carrier.KT.getName())) {
                        drawCheck(canvas, 412, 260);
                    } else if (signup.getPreviousCarrier().equals(Carrier.LG.getName())) {
                        drawCheck(canvas, 431, 260);
                    } else if (!TextUtil.isEmpty(signup.getPreviousCarrier())) {
                        drawCheck(canvas, 464, 260);
                        drawText(canvas, signup.getPreviousCarrier(), 499, 259, 7.0F, 0);
                    }

                    // Each certificate type ticks its box on row 242. The four number parts follow
                    // whatever the type.
                    if (PrintChoices.CertType.DANMALNUM == signup.getTransferCertType()) {
                        drawCheck(canvas, 157, 242);
                    } else if (PrintChoices.CertType.CARDNUM == signup.getTransferCertType()) {
                        drawCheck(canvas, 325, 242);
                    } else if (PrintChoices.CertType.ACCOUNTNUM == signup.getTransferCertType()) {
                        drawCheck(canvas, 240, 242);
                    } else if (PrintChoices.CertType.GIRO == signup.getTransferCertType()) {
                        drawCheck(canvas, 484, 242);
                    }

                    drawText(canvas, signup.getTransferCertNumberPart(0), 425, 240, 8.0F, 0);
                    drawText(canvas, signup.getTransferCertNumberPart(1), 438, 240, 8.0F, 0);
                    drawText(canvas, signup.getTransferCertNumberPart(2), 451, 240, 8.0F, 0);
                    drawText(canvas, signup.getTransferCertNumberPart(3), 464, 240, 8.0F, 0);

                    // The full year, month and day are written at y 81.
                    drawText(canvas, signup.getYear(), 200, 81, 9.0F, 2);
                    drawText(canvas, signup.getMonth(), 252, 81, 9.0F, 2);
                    drawText(canvas, signup.getDay(), 305, 81, 9.0F, 2);
                } else if (page == 3) {
                    // Page 3 gets only the date.
                    drawText(canvas, signup.getYear(), 145, 69, 8.0F, 2);
                    drawText(canvas, signup.getMonth(), 197, 69, 8.0F, 2);
                    drawText(canvas, signup.getDay(), 250, 69, 8.0F, 2);
                }
            } else if (header.contains("\uae30\uae30") && header.contains("\ubcc0\uacbd")) {
                // The device change form is left blank.
                return;
            } else if (header.contains("\ud45c\uc900") && header.contains("\uc548\ub0b4")) {
                // Standard notice form, filled only on page 0.
                if (page == 0) {
                    drawText(canvas, signup.getSignLeft(), 432, 765, 8.0F, 1);
                    drawText(canvas, signup.getSignName(), 481, 765, 8.0F, 1);
                    drawText(canvas, signup.getSignRight(), 531, 765, 8.0F, 1);

                    drawText(canvas, TextUtil.formatNumber("" + count), 133, 682, 8.0F, 2);
                    drawText(canvas, TextUtil.formatNumber("" + (basketDiscount + extraSupport)), 224, 682, 8.0F, 2);
                    drawText(canvas, TextUtil.formatNumber("" + extraAmount), 315, 682, 8.0F, 2);
                    drawText(canvas, "0", 405, 682, 8.0F, 2);

                    drawText(canvas, TextUtil.formatNumber("" + devicePrincipal), 223, 632, 8.0F, 2);
                    drawText(canvas, TextUtil.formatNumber("" + installmentFeeTotal), 405, 632, 8.0F, 2);
                    drawText(canvas, TextUtil.formatNumber("" + amount), 482, 662, 8.0F, 1);

                    drawText(canvas, "" + installmentMonths, 355, 658, 6.0F, 1);
                    // With no installment months this cell shows "0". Otherwise it shows the fixed
                    // text "5.9".
                    drawText(canvas, installmentMonths == 0 ? "0" : "5.9", 396, 658, 5.0F, 1);

                    drawText(canvas, customerName, 92, 577, 8.0F, 1);
                    drawText(canvas, TextUtil.formatNumber("" + baseFee), 177, 577, 8.0F, 2);
                    drawText(canvas, "" + contractMonths, 263, 602, 6.0F, 1);
                    // The monthly total uses the same sum as the Telink notice: installment fee,
                    // adjustment, interest and baseFeeTotal plus a tenth.
                    int installmentFee = plan.getInstallmentFee(true);
                    int installmentInterest = plan.getInstallmentInterest(true);
                    drawText(canvas, TextUtil.formatNumber("" + (installmentFee + adjustment + installmentInterest + baseFeeTotal + baseFeeTotal / 10)), 285, 577, 8.0F, 2);
                    // A fixed "20" is printed in several cells regardless of the plan.
                    drawText(canvas, "20", 328, 602, 6.0F, 1);
                    drawText(canvas, TextUtil.formatNumber("" + (standardFee + standardFee / 10)), 393, 577, 8.0F, 2);

                    drawText(canvas, TextUtil.formatNumber("" + cardDiscount), 505, 577, 8.0F, 2);
                    drawText(canvas, TextUtil.formatNumber("" + installment), 505, 543, 8.0F, 2);

                    drawText(canvas, "20", 107, 447, 8.0F, 1);
                    drawText(canvas, "20", 107, 404, 8.0F, 1);
                    // Choice plans tick 415 and all others tick 460.
                    drawCheck(canvas, plan.isChoiceDiscount() ? 415 : 460, 486);
                    drawText(canvas, "20", 445, 482, 7.0F, 1);

                    drawText(canvas, TextUtil.formatNumber("" + bonus12), 508, 452, 10.0F, 2);
                    drawText(canvas, TextUtil.formatNumber("" + bonus18), 508, 415, 10.0F, 2);

                    drawText(canvas, signup.getYear(), 192, 71, 10.0F, 2);
                    drawText(canvas, signup.getMonth(), 248, 71, 10.0F, 2);
                    drawText(canvas, signup.getDay(), 302, 71, 10.0F, 2);
                }
            }
        } else if (signup.getCarrier() == Carrier.UMobi) {
            // UMobi forms are chosen by escaped header keywords, and each is filled only on page
            // 0.
            if (header.contains("\ubcf5\uc9c0") && header.contains("\ub3d9\uc758\uc11c")) {
                if (page == 0) {
                    // Welfare consent: only the full date, on row 275.
                    drawText(canvas, signup.getYear(), 452, 275, 10.0F, 2);
                    drawText(canvas, signup.getMonth(), 492, 275, 10.0F, 2);
                    drawText(canvas, signup.getDay(), 535, 275, 10.0F, 2);
                }
            } else if (header.contains("\uac1c\uc778") && header.contains("\uc815\ubcf4") && header.contains("\ub3d9\uc758\uc11c")) {
                if (page == 0) {
                    // Personal-information consent: four date blocks, each with a one-digit year.
                    drawText(canvas, signup.getYear().substring(3), 233, 598, 8.0F, 2);
                    drawText(canvas, signup.getMonth(), 260, 598, 8.0F, 2);
                    drawText(canvas, signup.getDay(), 286, 598, 8.0F, 2);

                    drawText(canvas, signup.getYear().substring(3), 175, 392, 8.0F, 2);
                    drawText(canvas, signup.getMonth(), 201, 392, 8.0F, 2);
                    drawText(canvas, signup.getDay(), 227, 392, 8.0F, 2);

                    drawText(canvas, signup.getYear().substring(3), 361, 160, 8.0F, 2);
                    drawText(canvas, signup.getMonth(), 387, 160, 8.0F, 2);
                    drawText(canvas, signup.getDay(), 412, 160, 8.0F, 2);

                    drawText(canvas, signup.getYear().substring(3), 361, 59, 8.0F, 2);
                    drawText(canvas, signup.getMonth(), 387, 59, 8.0F, 2);
                    drawText(canvas, signup.getDay(), 412, 59, 8.0F, 2);
                }
            } else if (header.contains("\uc57d\uc815") && header.contains("\ud560\uc778")) {
                if (page == 0) {
                    // Contract discount form: the contract length and baseFeeTotal plus a tenth,
                    // then the date.
                    drawText(canvas, "" + contractMonths, 198, 498, 6.0F, 1);
                    drawText(canvas, TextUtil.formatNumber("" + (baseFeeTotal + baseFeeTotal / 10)), 305, 498, 6.0F, 1);
                    drawText(canvas, signup.getYear().substring(3), 83, 93, 8.0F, 2);
                    drawText(canvas, signup.getMonth(), 114, 93, 8.0F, 2);
                    drawText(canvas, signup.getDay(), 143, 93, 8.0F, 2);
                }
            } else if (header.contains("\ubcf4\ud5d8")) {
                if (page == 0) {
                    // insuranceName is matched on substrings, in order. A model containing "i" is
                    // only checked for "60". The "85", "60" and "40" checks apply to all other
                    // models, and the first match wins, so a model holding both "85" and "60" gets
                    // the "85" mark. A model that matches nothing gets no mark, but the date below
                    // is still printed. insuranceName must not be null.
                    if (insuranceName.contains("i")) {
                        if (insuranceName.contains("60")) {
                            drawCheck(canvas, 469, 678);
                        }
                    } else if (insuranceName.contains("85")) {
                        drawCheck(canvas, 175, 678);
                    } else if (insuranceName.contains("60")) {
                        drawCheck(canvas, 272, 678);
                    } else if (insuranceName.contains("40")) {
                        drawCheck(canvas, 377, 678);
                    }
                    drawText(canvas, signup.getYear().substring(3), 83, 83, 8.0F, 2);
                    drawText(canvas, signup.getMonth(), 116, 83, 8.0F, 2);
                    drawText(canvas, signup.getDay(), 150, 83, 8.0F, 2);
                }
            } else if (header.contains("\uc131\uc778") && header.contains("\uc2e0\uaddc")) {
                // Adult new application, page 0.
                if (page == 0) {
                    drawDiscountNotes(canvas, plan, 40, 500, 840, 801, 0);

                    // Each of the four join types has its own box on row 748.
                    if (Config.NEW == signup.getJoinType()) {
                        drawCheck(canvas, 360, 748);
                    } else if (Config.MNP == signup.getJoinType()) {
                        drawCheck(canvas, 391, 748);
                    } else if (Config.CHANGE == signup.getJoinType()) {
                        drawCheck(canvas, 422, 748);
                    } else if (Config.RE == signup.getJoinType()) {
                        drawCheck(canvas, 452, 748);
                    }
                    // The agent name goes at the top left, and the company box follows.
                    drawText(canvas, signup.getAgentName(), 83, 745, 7.0F, 0);
                    // One coordinate of the company box is 740 when the font type is FREE or the
                    // text size is BIG, and 738 otherwise. Either condition alone is enough.
                    int serialPos = (printStyle.getFontType() == PrintStyle.FontType.FREE || printStyle.getTextSize() == PrintStyle.TextSize.BIG) ? 740 : 738;
                    drawTextInBox(canvas, companyName + "\n(" + signup.getModelCode() + ")", 86, 160, serialPos, 700, 6.0F, 0);
                    drawText(canvas, TextUtil.formatNumber("" + count), 255, 726, 8.0F, 2);
                    // Data, message and voice allowances are printed left to right, right aligned
                    // at size 6.
                    drawText(canvas, dataText, 169, 704, 6.0F, 2);
                    drawText(canvas, messageText, 216, 704, 6.0F, 2);
                    drawText(canvas, voiceText, 260, 704, 6.0F, 2);
                    drawText(canvas, customerName, 210, 692, 6.0F, 1);
                    // Choice plans get a "v" below the allowances.
                    if (plan.isChoiceDiscount()) {
                        drawText(canvas, "v", 181, 682, 8.0F, 1);
                    }

                    // Count, combined support, device principal, months, fee total and amount fill
                    // the top amount row.
                    drawText(canvas, TextUtil.formatNumber("" + count), 313, 700, 7.0F, 2);
                    drawText(canvas, TextUtil.formatNumber("" + (basketDiscount + extraSupport)), 360, 700, 7.0F, 2);
                    drawText(canvas, TextUtil.formatNumber("" + devicePrincipal), 407, 700, 7.0F, 2);
                    drawText(canvas, "" + installmentMonths, 442, 720, 6.0F, 1);
                    drawText(canvas, TextUtil.formatNumber("" + installmentFeeTotal), 465, 700, 7.0F, 2);
                    drawText(canvas, TextUtil.formatNumber("" + amount), 547, 703, 7.0F, 2);

                    drawText(canvas, customerName, 84, 649, 7.0F, 1);
                    drawText(canvas, TextUtil.formatNumber("" + baseFee), 199, 649, 7.0F, 2);
                    // contractMonths is printed above the fee row.
                    drawText(canvas, "" + contractMonths, 269, 663, 7.0F, 1);
                    // The tenth is taken separately from baseFeeTotal and standardFee: 33,000 and
                    // 5,500 give 36,300 + 6,050 = 42,350.
                    drawText(canvas, TextUtil.formatNumber("" + (baseFeeTotal + baseFeeTotal / 10 + standardFee + standardFee / 10)), 309, 649, 7.0F, 2);
                    drawText(canvas, TextUtil.formatNumber("" + cardDiscount), 419, 649, 7.0F, 2);
                    drawText(canvas, TextUtil.formatNumber("" + installment), 524, 649, 7.0F, 2);

                    // bonus12 and bonus18 are printed with a fixed escaped suffix.
                    drawText(canvas, TextUtil.formatNumber("" + bonus12) + "\uc6d0", 546, 608, 7.0F, 2);
                    drawText(canvas, TextUtil.formatNumber("" + bonus18) + "\uc6d0", 546, 591, 7.0F, 2);

                    drawText(canvas, signup.getSignName(), 328, 544, 7.0F, 0);

                    // The mark and name are drawn only when the plan supports a course and the
                    // plan type is one of the two UMOBI types; otherwise neither appears.
                    if (plan.supportsCourse() && PlanCourse.UMOBI_SIX == signup.getPlanType()) {
                        drawCheck(canvas, 44, 529);
                        drawText(canvas, customerName, 133, 527, 5.0F, 1);
                    } else if (plan.supportsCourse() && PlanCourse.UMOBI_BASIC == signup.getPlanType()) {
                        drawCheck(canvas, 44, 521);
                        drawText(canvas, customerName, 135, 518, 5.0F, 1);
                    }

                    // Empty add-on text is replaced by a fixed escaped placeholder before drawing.
                    drawTextInBox(canvas, TextUtil.isEmpty(signup.getAddOnServices()) ? "\uc5c6\uc74c" : signup.getAddOnServices(), 365, 560, 363, 330, 6.0F, 5);
                    // One fixed mark and two fixed texts are always drawn.
                    drawCheck(canvas, 428, 330);
                    drawText(canvas, "\uc0ac\uc6a9\uc548\ud568", 457, 308, 7.0F, 0);
                    drawText(canvas, "\uc0ac\uc6a9\uc548\ud568", 457, 286, 7.0F, 0);
                    drawText(canvas, signup.getAgentContact(), 179, 324, 7.0F, 0);
                    if (payType.contains("\uc120\ub0a9")) {
                        drawCheck(canvas, 150, 312);
                    } else if (payType.contains("\ud6c4\ub0a9")) {
                        drawCheck(canvas, 150, 304);
                        drawText(canvas, deviceName, 298, 301, 8.0F, 2);
                    }
                    // Empty option text ticks the box at 230. Otherwise the box at 150 is ticked
                    // and the text written beside it.
                    if (TextUtil.isEmpty(signup.getOptionText())) {
                        drawCheck(canvas, 230, 287);
                    } else {
                        drawCheck(canvas, 150, 287);
                        drawText(canvas, signup.getOptionText(), 175, 283, 8.0F, 0);
                    }

                    // The previous carrier is compared with three names. Any other non-empty value
                    // ticks the fourth box and is written out.
                    if (signup.getPreviousCarrier().equals(Carrier.SKT.getName())) {
                        drawCheck(canvas, 402, 261);
                    } else if (signup.getPreviousCarrier().equals(Carrier.KT.getName())) {
                        drawCheck(canvas, 426, 261);
                    } else if (signup.getPreviousCarrier().equals(Carrier.LG.getName())) {
                        drawCheck(canvas, 447, 261);
                    } else if (!TextUtil.isEmpty(signup.getPreviousCarrier())) {
                        drawCheck(canvas, 477, 261);
                        drawText(canvas, signup.getPreviousCarrier(), 503, 258, 7.0F, 0);
                    }
                    // The four number parts come before the certificate type box, on the same row.
                    drawText(canvas, signup.getTransferCertNumberPart(0), 160, 237, 7.0F, 0);
                    drawText(canvas, signup.getTransferCertNumberPart(1), 175, 237, 7.0F, 0);
                    drawText(canvas, signup.getTransferCertNumberPart(2), 190, 237, 7.0F, 0);
                    drawText(canvas, signup.getTransferCertNumberPart(3), 205, 237, 7.0F, 0);
                    if (PrintChoices.CertType.DANMALNUM == signup.getTransferCertType()) {
                        drawCheck(canvas, 223, 239);
                    } else if (PrintChoices.CertType.ACCOUNTNUM == signup.getTransferCertType()) {
                        drawCheck(canvas, 301, 239);
                    } else if (PrintChoices.CertType.CARDNUM == signup.getTransferCertType()) {
                        drawCheck(canvas, 395, 239);
                    } else if (PrintChoices.CertType.GIRO == signup.getTransferCertType()) {
                        drawCheck(canvas, 479, 239);
                    }
                    // The year keeps its last character, followed by the three signature parts.
                    drawText(canvas, signup.getYear().substring(3), 69, 89, 8.0F, 2);
                    drawText(canvas, signup.getMonth(), 93, 89, 8.0F, 2);
                    drawText(canvas, signup.getDay(), 116, 89, 8.0F, 2);

                    drawText(canvas, signup.getSignLeft(), 187, 96, 6.0F, 0);
                    drawText(canvas, signup.getSignName(), 178, 83, 6.0F, 0);
                    drawText(canvas, signup.getSignRight(), 273, 83, 6.0F, 0);
                }
            } else if (header.contains("\uccad\uc18c\ub144") && header.contains("\uc2e0\uaddc")) {
                // Youth new application, page 0. It follows the adult layout with positions a
                // point or two apart.
                if (page == 0) {
                    drawDiscountNotes(canvas, plan, 40, 500, 840, 801, 0);

                    if (Config.NEW == signup.getJoinType()) {
                        drawCheck(canvas, 413, 748);
                    } else if (Config.MNP == signup.getJoinType()) {
                        drawCheck(canvas, 444, 748);
                    } else if (Config.CHANGE == signup.getJoinType()) {
                        drawCheck(canvas, 475, 748);
                    } else if (Config.RE == signup.getJoinType()) {
                        drawCheck(canvas, 506, 748);
                    }
                    drawText(canvas, signup.getAgentName(), 84, 745, 7.0F, 0);
                    // A FREE font or BIG size raises the company box top from 737 to 739.
                    int serialTop = (printStyle.getFontType() == PrintStyle.FontType.FREE || printStyle.getTextSize() == PrintStyle.TextSize.BIG) ? 739 : 737;
                    drawTextInBox(canvas, companyName + "\n(" + signup.getModelCode() + ")", 85, 165, serialTop, 696, 6.0F, 0);
                    drawText(canvas, TextUtil.formatNumber("" + count), 257, 727, 8.0F, 2);
                    drawText(canvas, dataText, 171, 704, 6.0F, 2);
                    drawText(canvas, messageText, 217, 704, 6.0F, 2);
                    drawText(canvas, voiceText, 261, 704, 6.0F, 2);
                    drawText(canvas, customerName, 210, 694, 6.0F, 1);
                    if (plan.isChoiceDiscount()) {
                        drawText(canvas, "v", 181, 683, 8.0F, 1);
                    }
                    drawText(canvas, TextUtil.formatNumber("" + count), 313, 700, 7.0F, 2);
                    drawText(canvas, TextUtil.formatNumber("" + (basketDiscount + extraSupport)), 360, 700, 7.0F, 2);
                    drawText(canvas, TextUtil.formatNumber("" + devicePrincipal), 408, 700, 7.0F, 2);
                    drawText(canvas, "" + installmentMonths, 443, 721, 6.0F, 1);
                    drawText(canvas, TextUtil.formatNumber("" + installmentFeeTotal), 465, 700, 7.0F, 2);
                    drawText(canvas, TextUtil.formatNumber("" + amount), 547, 703, 7.0F, 2);

                    drawText(canvas, customerName, 83, 649, 7.0F, 1);
                    drawText(canvas, TextUtil.formatNumber("" + baseFee), 198, 649, 7.0F, 2);
                    drawText(canvas, "" + contractMonths, 269, 661, 7.0F, 1);
                    drawText(canvas, TextUtil.formatNumber("" + (baseFeeTotal + baseFeeTotal / 10 + standardFee + standardFee / 10)), 308, 649, 7.0F, 2);
                    drawText(canvas, TextUtil.formatNumber("" + cardDiscount), 420, 650, 7.0F, 2);
                    drawText(canvas, TextUtil.formatNumber("" + installment), 525, 650, 7.0F, 2);

                    drawText(canvas, TextUtil.formatNumber("" + bonus12) + "\uc6d0", 546, 609, 7.0F, 2);
                    drawText(canvas, TextUtil.formatNumber("" + bonus18) + "\uc6d0", 546, 592, 7.0F, 2);

                    drawText(canvas, signup.getSignName(), 326, 545, 7.0F, 0);

                    // Unlike the form above, this mark checks only the plan type (UMOBI_SIX or
                    // UMOBI_BASIC), with no course condition.
                    if (PlanCourse.UMOBI_SIX == signup.getPlanType()) {
                        drawCheck(canvas, 43, 529);
                        drawText(canvas, customerName, 133, 527, 5.0F, 1);
                    } else if (PlanCourse.UMOBI_BASIC == signup.getPlanType()) {
                        drawCheck(canvas, 43, 521);
                        drawText(canvas, customerName, 133, 519, 5.0F, 1);
                    }
                    drawTextInBox(canvas, TextUtil.isEmpty(signup.getAddOnServices()) ? "\uc5c6\uc74c" : signup.getAddOnServices(), 365, 560, 364, 332, 6.0F, 5);
                    drawText(canvas, signup.getAgentContact(), 179, 325, 7.0F, 0);
                    if (payType.contains("\uc120\ub0a9")) {
                        drawCheck(canvas, 150, 313);
                    } else if (payType.contains("\ud6c4\ub0a9")) {
                        drawCheck(canvas, 150, 305);
                        drawText(canvas, deviceName, 298, 303, 8.0F, 2);
                    }
                    if (TextUtil.isEmpty(signup.getOptionText())) {
                        drawCheck(canvas, 230, 285);
                    } else {
                        drawCheck(canvas, 150, 285);
                        drawText(canvas, signup.getOptionText(), 175, 283, 8.0F, 0);
                    }

                    if (signup.getPreviousCarrier().equals(Carrier.SKT.getName())) {
                        drawCheck(canvas, 403, 258);
                    } else if (signup.getPreviousCarrier().equals(Carrier.KT.getName())) {
                        drawCheck(canvas, 427, 258);
                    } else if (signup.getPreviousCarrier().equals(Carrier.LG.getName())) {
                        drawCheck(canvas, 448, 258);
                    } else if (!TextUtil.isEmpty(signup.getPreviousCarrier())) {
                        drawCheck(canvas, 477, 258);
                        drawText(canvas, signup.getPreviousCarrier(), 503, 256, 7.0F, 0);
                    }
                    drawText(canvas, signup.getTransferCertNumberPart(0), 159, 235, 7.0F, 0);
                    drawText(canvas, signup.getTransferCertNumberPart(1), 175, 235, 7.0F, 0);
                    drawText(canvas, signup.getTransferCertNumberPart(2), 190, 235, 7.0F, 0);
                    drawText(canvas, signup.getTransferCertNumberPart(3), 206, 235, 7.0F, 0);

                    if (PrintChoices.CertType.DANMALNUM == signup.getTransferCertType()) {
                        drawCheck(canvas, 223, 237);
                    } else if (PrintChoices.CertType.ACCOUNTNUM == signup.getTransferCertType()) {
                        drawCheck(canvas, 301, 237);
                    } else if (PrintChoices.CertType.CARDNUM == signup.getTransferCertType()) {
                        drawCheck(canvas, 396, 237);
                    } else if (PrintChoices.CertType.GIRO == signup.getTransferCertType()) {
                        drawCheck(canvas, 479, 237);
                    }
                    drawText(canvas, signup.getYear().substring(3), 68, 90, 7.0F, 2);
                    drawText(canvas, signup.getMonth(), 91, 90, 7.0F, 2);
                    drawText(canvas, signup.getDay(), 114, 90, 7.0F, 2);

                    drawText(canvas, signup.getSignLeft(), 187, 95, 6.0F, 0);
                    drawText(canvas, signup.getSignName(), 178, 82, 6.0F, 0);
                    drawText(canvas, signup.getSignRight(), 275, 82, 6.0F, 0);
                }
            }
        } else if (signup.getCarrier() == Carrier.Hello) {
            // Hello contract discount form, page 0 only.
            if (header.contains("\uc57d\uc815") && header.contains("\ud560\uc778")) {
                if (page == 0) {
                    // With host SKT the printed value includes extraSupport; any other host prints
                    // basketDiscount alone. Example: basketDiscount 500000 and extraSupport 100000 print
                    // 600,000 for SKT and 500,000 otherwise.
                    int supportSum;
                    if (signup.getSubCarrier() == Carrier.SKT) {
                        supportSum = basketDiscount + extraSupport;
                    } else {
                        supportSum = basketDiscount;
                    }

                    drawText(canvas, TextUtil.formatNumber(supportSum + ""), 222, 703, 7.0F, 2);

                    drawText(canvas, signup.getYear(), 160, 422, 9.0F, 2);
                    drawText(canvas, signup.getMonth(), 215, 422, 9.0F, 2);
                    drawText(canvas, signup.getDay(), 265, 422, 9.0F, 2);
                }
            } else if (header.contains("\ud45c\uc900") && header.contains("\uc548\ub0b4")) {
                // Standard notice form. It has no page test, so every page is written. The
                // sub-carrier chooses the box at 141 or 404.
                int x = signup.getSubCarrier() == Carrier.SKT ? 141 : 404;
                drawCheck(canvas, x, 700);

                int installmentFee = plan.getInstallmentFee(true);
                int installmentInterest = plan.getInstallmentInterest(true);
                // As on the other forms, only baseFeeTotal receives the added tenth; the installment
                // fee, adjustment and interest are added as they are.
                int monthlyTotal = installmentFee + adjustment + installmentInterest + baseFeeTotal + baseFeeTotal / 10;
                // The standard fee plus a tenth, by integer division: 10,000 gives 11,000.
                int discountTotal = standardFee + standardFee / 10;

                drawText(canvas, TextUtil.formatNumber("" + count), 92, 604, 9.0F, 2);
                drawText(canvas, TextUtil.formatNumber("" + basketDiscount), 158, 604, 9.0F, 2);
                drawText(canvas, TextUtil.formatNumber("" + extraSupport), 228, 604, 9.0F, 2);
                drawText(canvas, TextUtil.formatNumber("" + extraAmount), 298, 604, 9.0F, 2);
                drawText(canvas, TextUtil.formatNumber("" + devicePrincipal), 367, 604, 9.0F, 2);
                drawText(canvas, TextUtil.formatNumber("" + installmentFeeTotal), 437, 604, 9.0F, 2);
                drawText(canvas, TextUtil.formatNumber("" + amount), 534, 603, 11.0F, 2);

                drawText(canvas, customerName, 85, 539, 9.0F, 1);
                drawText(canvas, TextUtil.formatNumber("" + baseFee), 196, 539, 9.0F, 2);
                drawText(canvas, TextUtil.formatNumber("" + monthlyTotal), 303, 539, 9.0F, 2);
                drawText(canvas, TextUtil.formatNumber("" + discountTotal), 408, 539, 9.0F, 2);
                drawText(canvas, TextUtil.formatNumber("" + cardDiscount), 534, 539, 11.0F, 2);
                drawText(canvas, TextUtil.formatNumber("" + installment), 534, 498, 11.0F, 2);

                // Choice plans tick 363 and every other plan ticks 474.
                int discountBoxX = plan.isChoiceDiscount() ? 363 : 474;
                drawCheck(canvas, discountBoxX, 425);

                drawText(canvas, TextUtil.formatNumber("" + bonus12), 534, 392, 11.0F, 2);
                drawText(canvas, TextUtil.formatNumber("" + bonus18), 534, 358, 11.0F, 2);

                drawText(canvas, signup.getSignName(), 195, 127, 10.0F, 1);
                // The full year is printed here, not a shortened one.
                String printedYear = signup.getYear();
                drawText(canvas, printedYear, 475, 108, 9.0F, 2);
                drawText(canvas, signup.getMonth(), 498, 108, 9.0F, 2);
                drawText(canvas, signup.getDay(), 520, 108, 9.0F, 2);
            } else if (signup.getSubCarrier() == Carrier.SKT) {
                // Adult join application: page 0 holds the main fields, and page 1 holds the date
                // and signatures.
                if (header.contains("\uc131\uc778") && header.contains("\uc2e0\uaddc") && header.contains("\uac00\uc785")) {
                    if (page == 0) {
                        drawDiscountNotes(canvas, plan, 38, 500, 840, 805, 0);
                        // Add-on text, after a fixed escaped label, is boxed at the top only when
                        // non-empty.
                        if (!TextUtil.isEmpty(signup.getAddOnServices())) {
                            drawTextInBox(canvas, "\ubd80\uac00\uc11c\ube44\uc2a4:" + signup.getAddOnServices(), 210, 405, 785, 765, 8.0F, 6);
                        }
                        drawText(canvas, companyName + "(" + signup.getModelCode() + ")", 256, 753, 8.0F, 0);
                        drawText(canvas, signup.getAgentName(), 416, 753, 8.0F, 0);

                        // Each of the three join types has its own box. Any other type ticks
                        // nothing.
                        if (Config.NEW == signup.getJoinType()) {
                            drawCheck(canvas, 118, 734);
                        } else if (Config.MNP == signup.getJoinType()) {
                            drawCheck(canvas, 163, 734);
                        } else if (Config.CHANGE == signup.getJoinType()) {
                            drawCheck(canvas, 285, 734);
                        }
                        // With installments a box is ticked and the months written. Without them
                        // nothing is drawn, since this form has no lump-sum box.
                        if (installmentMonths != 0) {
                            drawCheck(canvas, 140, 675);
                            drawText(canvas, "" + installmentMonths, 179, 673, 8.0F, 1);
                        }
                        // Count, combined support, its two parts, extraAmount and devicePrincipal
                        // stack in one column, about 15 points apart.
                        drawText(canvas, TextUtil.formatNumber("" + count), 190, 658, 8.0F, 2);
                        drawText(canvas, TextUtil.formatNumber("" + (basketDiscount + extraSupport)), 190, 643, 8.0F, 2);
                        drawText(canvas, TextUtil.formatNumber("" + basketDiscount), 190, 627, 8.0F, 2);
                        drawText(canvas, TextUtil.formatNumber("" + extraSupport), 190, 612, 8.0F, 2);
                        drawText(canvas, TextUtil.formatNumber("" + extraAmount), 190, 596, 8.0F, 2);
                        drawText(canvas, TextUtil.formatNumber("" + devicePrincipal), 190, 581, 8.0F, 2);

                        drawText(canvas, customerName, 330, 658, 8.0F, 1);
                        drawText(canvas, TextUtil.formatNumber("" + baseFee), 368, 642, 8.0F, 2);
                        // The tenth is taken on baseFeeTotal + standardFee together, and adjustment
                        // is added after it. Example: baseFeeTotal 40000, standardFee 10000 and
                        // adjustment 2000 give 50000 + 5000 + 2000 = 57000. The three rows below
                        // print the parts, which are truncated separately, so their sum can differ
                        // from this row by one.
                        drawText(canvas, TextUtil.formatNumber("" + (baseFeeTotal + standardFee + (baseFeeTotal + standardFee) / 10 + adjustment)), 368, 627, 8.0F, 2);
                        drawText(canvas, TextUtil.formatNumber("" + (baseFeeTotal + baseFeeTotal / 10)), 368, 612, 8.0F, 2);
                        drawText(canvas, TextUtil.formatNumber("" + (standardFee + standardFee / 10)), 368, 596, 8.0F, 2);
                        drawText(canvas, TextUtil.formatNumber("" + adjustment), 368, 580, 8.0F, 2);
                        drawText(canvas, TextUtil.formatNumber("" + amount), 543, 650, 9.0F, 2);
                        drawText(canvas, TextUtil.formatNumber("" + cardDiscount), 543, 619, 9.0F, 2);
                        drawText(canvas, TextUtil.formatNumber("" + installment), 543, 588, 9.0F, 2);

                        // The agent contact and the pay-type boxes follow.
                        drawText(canvas, signup.getAgentContact(), 198, 325, 8.0F, 0);
                        if (payType.contains("\uc120\ub0a9")) {
                            drawCheck(canvas, 149, 310);
                        } else if (payType.contains("\ud6c4\ub0a9")) {
                            drawCheck(canvas, 149, 297);
                            drawText(canvas, deviceName, 278, 295, 8.0F, 2);
                        }
                        // The phoneNumber field, taken from plan, picks one of two boxes by
                        // keyword.
                        if (phoneNumber.contains("\uc120\ub0a9")) {
                            drawCheck(canvas, 149, 280);
                        } else if (phoneNumber.contains("\ubd84\ub0a9")) {
                            drawCheck(canvas, 195, 280);
                        }

                        // The previous carrier is compared with three names. Any other non-empty
                        // value ticks the fourth box and is written out.
                        if (signup.getPreviousCarrier().equals(Carrier.SKT.getName())) {
                            drawCheck(canvas, 410, 194);
                        } else if (signup.getPreviousCarrier().equals(Carrier.KT.getName())) {
                            drawCheck(canvas, 436, 194);
                        } else if (signup.getPreviousCarrier().equals(Carrier.LG.getName())) {
                            drawCheck(canvas, 468, 194);
                        } else if (!TextUtil.isEmpty(signup.getPreviousCarrier())) {
                            drawCheck(canvas, 510, 194);
                            drawText(canvas, signup.getPreviousCarrier(), 538, 187, 8.0F, 1);
                        }
                        // The certificate type boxes stack about 11 points apart on the left. The
                        // number parts go beside them.
                        if (PrintChoices.CertType.DANMALNUM == signup.getTransferCertType()) {
                            drawCheck(canvas, 149, 169);
                        } else if (PrintChoices.CertType.CARDNUM == signup.getTransferCertType()) {
                            drawCheck(canvas, 149, 158);
                        } else if (PrintChoices.CertType.ACCOUNTNUM == signup.getTransferCertType()) {
                            drawCheck(canvas, 149, 147);
                        } else if (PrintChoices.CertType.GIRO == signup.getTransferCertType()) {
                            drawCheck(canvas, 149, 136);
                        }
                        drawText(canvas, signup.getTransferCertNumberPart(0), 273, 164, 8.0F, 1);
                        drawText(canvas, signup.getTransferCertNumberPart(1), 288, 164, 8.0F, 1);
                        drawText(canvas, signup.getTransferCertNumberPart(2), 303, 164, 8.0F, 1);
                        drawText(canvas, signup.getTransferCertNumberPart(3), 318, 164, 8.0F, 1);
                    } else if (page == 1) {
                        // Page 1 gets the full date and the three signature parts.
                        drawText(canvas, signup.getYear(), 160, 675, 9.0F, 2);
                        drawText(canvas, signup.getMonth(), 211, 675, 9.0F, 2);
                        drawText(canvas, signup.getDay(), 262, 675, 9.0F, 2);
                        drawText(canvas, signup.getSignLeft(), 96, 638, 8.0F, 0);
                        drawText(canvas, signup.getSignRight(), 70, 623, 8.0F, 0);
                        drawText(canvas, signup.getSignName(), 70, 608, 8.0F, 0);
                    }
                } else if (header.contains("\uccad\uc18c\ub144") && header.contains("\uc2e0\uaddc") && header.contains("\uac00\uc785")) {
                    // Youth join application: page 0 holds the main fields, page 1 the date and
                    // signatures.
                    if (page == 0) {
                        drawDiscountNotes(canvas, plan, 43, 500, 840, 800, 0);
                        if (!TextUtil.isEmpty(signup.getAddOnServices())) {
                            drawTextInBox(canvas, "\ubd80\uac00\uc11c\ube44\uc2a4:" + signup.getAddOnServices(), 210, 340, 795, 765, 8.0F, 6);
                        }
                        drawText(canvas, companyName + "(" + signup.getModelCode() + ")", 256, 754, 8.0F, 0);
                        drawText(canvas, signup.getAgentName(), 416, 754, 8.0F, 0);

                        if (Config.NEW == signup.getJoinType()) {
                            drawCheck(canvas, 120, 734);
                        } else if (Config.MNP == signup.getJoinType()) {
                            drawCheck(canvas, 165, 734);
                        } else if (Config.CHANGE == signup.getJoinType()) {
                            drawCheck(canvas, 285, 734);
                        }
                        // As on the adult form, only an installment plan gets a mark and a month
                        // count.
                        if (installmentMonths != 0) {
                            drawCheck(canvas, 140, 682);
                            drawText(canvas, "" + installmentMonths, 181, 680, 8.0F, 1);
                        }
                        drawText(canvas, TextUtil.formatNumber("" + count), 190, 666, 8.0F, 2);
                        drawText(canvas, TextUtil.formatNumber("" + (basketDiscount + extraSupport)), 190, 651, 8.0F, 2);
                        drawText(canvas, TextUtil.formatNumber("" + basketDiscount), 190, 635, 8.0F, 2);
                        drawText(canvas, TextUtil.formatNumber("" + extraSupport), 190, 621, 8.0F, 2);
                        drawText(canvas, TextUtil.formatNumber("" + extraAmount), 190, 606, 8.0F, 2);
                        drawText(canvas, TextUtil.formatNumber("" + devicePrincipal), 190, 591, 8.0F, 2);

                        drawText(canvas, customerName, 330, 666, 8.0F, 1);
                        drawText(canvas, TextUtil.formatNumber("" + baseFee), 368, 654, 8.0F, 2);
                        drawText(canvas, TextUtil.formatNumber("" + (baseFeeTotal + standardFee + (baseFeeTotal + standardFee) / 10 + adjustment)), 368, 641, 8.0F, 2);
                        drawText(canvas, TextUtil.formatNumber("" + (baseFeeTotal + baseFeeTotal / 10)), 368, 628, 8.0F, 2);
                        drawText(canvas, TextUtil.formatNumber("" + (standardFee + standardFee / 10)), 368, 616, 8.0F, 2);
                        drawText(canvas, TextUtil.formatNumber("" + adjustment), 368, 603, 8.0F, 2);
                        drawText(canvas, TextUtil.formatNumber("" + amount), 543, 662, 9.0F, 2);
                        drawText(canvas, TextUtil.formatNumber("" + cardDiscount), 543, 640, 9.0F, 2);
                        drawText(canvas, TextUtil.formatNumber("" + installment), 543, 618, 9.0F, 2);

                        drawText(canvas, signup.getAgentContact(), 198, 366, 8.0F, 0);
                        if (payType.contains("\uc120\ub0a9")) {
                            drawCheck(canvas, 150, 352);
                        } else if (payType.contains("\ud6c4\ub0a9")) {
                            drawCheck(canvas, 150, 339);
                            drawText(canvas, deviceName, 270, 336, 8.0F, 2);
                        }
                        // Here the phoneNumber boxes sit beside the agent contact, on row 367.
                        if (phoneNumber.contains("\uc120\ub0a9")) {
                            drawCheck(canvas, 367, 367);
                        } else if (phoneNumber.contains("\ubd84\ub0a9")) {
                            drawCheck(canvas, 403, 367);
                        }

                        if (signup.getPreviousCarrier().equals(Carrier.SKT.getName())) {
                            drawCheck(canvas, 410, 184);
                        } else if (signup.getPreviousCarrier().equals(Carrier.KT.getName())) {
                            drawCheck(canvas, 436, 184);
                        } else if (signup.getPreviousCarrier().equals(Carrier.LG.getName())) {
                            drawCheck(canvas, 468, 184);
                        } else if (!TextUtil.isEmpty(signup.getPreviousCarrier())) {
                            drawCheck(canvas, 510, 184);
                            drawText(canvas, signup.getPreviousCarrier(), 539, 174, 7.0F, 1);
                        }

                        if (PrintChoices.CertType.DANMALNUM == signup.getTransferCertType()) {
                            drawCheck(canvas, 149, 158);
                        } else if (PrintChoices.CertType.CARDNUM == signup.getTransferCertType()) {
                            drawCheck(canvas, 149, 147);
                        } else if (PrintChoices.CertType.ACCOUNTNUM == signup.getTransferCertType()) {
                            drawCheck(canvas, 149, 136);
                        } else if (PrintChoices.CertType.GIRO == signup.getTransferCertType()) {
                            drawCheck(canvas, 149, 125);
                        }
                        drawText(canvas, signup.getTransferCertNumberPart(0), 273, 153, 8.0F, 1);
                        drawText(canvas, signup.getTransferCertNumberPart(1), 288, 153, 8.0F, 1);
                        drawText(canvas, signup.getTransferCertNumberPart(2), 303, 153, 8.0F, 1);
                        drawText(canvas, signup.getTransferCertNumberPart(3), 318, 153, 8.0F, 1);
                    } else if (page == 1) {
                        drawText(canvas, signup.getYear(), 160, 675, 9.0F, 2);
                        drawText(canvas, signup.getMonth(), 211, 675, 9.0F, 2);
                        drawText(canvas, signup.getDay(), 262, 675, 9.0F, 2);
                        drawText(canvas, signup.getSignLeft(), 96, 638, 8.0F, 0);
                        drawText(canvas, signup.getSignRight(), 70, 623, 8.0F, 0);
                        drawText(canvas, signup.getSignName(), 70, 608, 8.0F, 0);
                    }
                }
            } else if (signup.getSubCarrier() == Carrier.KT) {
                // KT sub-carrier adult join application. It matches the SKT version except for an
                // added insurance box.
                if (header.contains("\uc131\uc778") && header.contains("\uc2e0\uaddc") && header.contains("\uac00\uc785")) {
                    if (page == 0) {
                        drawDiscountNotes(canvas, plan, 40, 500, 840, 805, 0);
                        if (!TextUtil.isEmpty(signup.getAddOnServices())) {
                            drawTextInBox(canvas, "\ubd80\uac00\uc11c\ube44\uc2a4:" + signup.getAddOnServices(), 210, 405, 785, 765, 8.0F, 6);
                        }
                        drawText(canvas, companyName + "(" + signup.getModelCode() + ")", 256, 753, 8.0F, 0);
                        drawText(canvas, signup.getAgentName(), 416, 753, 8.0F, 0);

                        if (Config.NEW == signup.getJoinType()) {
                            drawCheck(canvas, 118, 734);
                        } else if (Config.MNP == signup.getJoinType()) {
                            drawCheck(canvas, 163, 734);
                        } else if (Config.CHANGE == signup.getJoinType()) {
                            drawCheck(canvas, 285, 734);
                        }
                        if (installmentMonths != 0) {
                            drawCheck(canvas, 140, 675);
                            drawText(canvas, "" + installmentMonths, 181, 673, 8.0F, 1);
                        }
                        drawText(canvas, TextUtil.formatNumber("" + count), 190, 658, 8.0F, 2);
                        drawText(canvas, TextUtil.formatNumber("" + (basketDiscount + extraSupport)), 190, 643, 8.0F, 2);
                        drawText(canvas, TextUtil.formatNumber("" + basketDiscount), 190, 627, 8.0F, 2);
                        drawText(canvas, TextUtil.formatNumber("" + extraSupport), 190, 612, 8.0F, 2);
                        drawText(canvas, TextUtil.formatNumber("" + extraAmount), 190, 596, 8.0F, 2);
                        drawText(canvas, TextUtil.formatNumber("" + devicePrincipal), 190, 581, 8.0F, 2);

                        drawText(canvas, customerName, 330, 658, 8.0F, 1);
                        drawText(canvas, TextUtil.formatNumber("" + baseFee), 368, 642, 8.0F, 2);
                        drawText(canvas, TextUtil.formatNumber("" + (baseFeeTotal + standardFee + (baseFeeTotal + standardFee) / 10 + adjustment)), 368, 627, 8.0F, 2);
                        drawText(canvas, TextUtil.formatNumber("" + (baseFeeTotal + baseFeeTotal / 10)), 368, 612, 8.0F, 2);
                        drawText(canvas, TextUtil.formatNumber("" + (standardFee + standardFee / 10)), 368, 596, 8.0F, 2);
                        drawText(canvas, TextUtil.formatNumber("" + adjustment), 368, 580, 8.0F, 2);
                        drawText(canvas, TextUtil.formatNumber("" + amount), 543, 650, 9.0F, 2);
                        drawText(canvas, TextUtil.formatNumber("" + cardDiscount), 543, 619, 9.0F, 2);
                        drawText(canvas, TextUtil.formatNumber("" + installment), 543, 588, 9.0F, 2);

                        drawText(canvas, signup.getAgentContact(), 198, 326, 8.0F, 0);
                        if (payType.contains("\uc120\ub0a9")) {
                            drawCheck(canvas, 149, 310);
                        } else if (payType.contains("\ud6c4\ub0a9")) {
                            drawCheck(canvas, 149, 297);
                            drawText(canvas, deviceName, 278, 295, 8.0F, 2);
                        }
                        if (phoneNumber.contains("\uc120\ub0a9")) {
                            drawCheck(canvas, 149, 280);
                        } else if (phoneNumber.contains("\ubd84\ub0a9")) {
                            drawCheck(canvas, 195, 280);
                        }

                        // The model box is ticked and filled only when insuranceName is non-empty.
                        if (!TextUtil.isEmpty(insuranceName)) {
                            drawCheck(canvas, 404, 312);
                            drawText(canvas, insuranceName, 405, 301, 8.0F, 0);
                        }

                        if (signup.getPreviousCarrier().equals(Carrier.SKT.getName())) {
                            drawCheck(canvas, 410, 194);
                        } else if (signup.getPreviousCarrier().equals(Carrier.KT.getName())) {
                            drawCheck(canvas, 436, 194);
                        } else if (signup.getPreviousCarrier().equals(Carrier.LG.getName())) {
                            drawCheck(canvas, 468, 194);
                        } else if (!TextUtil.isEmpty(signup.getPreviousCarrier())) {
                            drawCheck(canvas, 510, 194);
                            drawText(canvas, signup.getPreviousCarrier(), 538, 187, 8.0F, 1);
                        }
                        if (PrintChoices.CertType.DANMALNUM == signup.getTransferCertType()) {
                            drawCheck(canvas, 149, 169);
                        } else if (PrintChoices.CertType.CARDNUM == signup.getTransferCertType()) {
                            drawCheck(canvas, 149, 158);
                        } else if (PrintChoices.CertType.ACCOUNTNUM == signup.getTransferCertType()) {
                            drawCheck(canvas, 149, 147);
                        } else if (PrintChoices.CertType.GIRO == signup.getTransferCertType()) {
                            drawCheck(canvas, 149, 136);
                        }
                        drawText(canvas, signup.getTransferCertNumberPart(0), 273, 164, 8.0F, 1);
                        drawText(canvas, signup.getTransferCertNumberPart(1), 288, 164, 8.0F, 1);
                        drawText(canvas, signup.getTransferCertNumberPart(2), 303, 164, 8.0F, 1);
                        drawText(canvas, signup.getTransferCertNumberPart(3), 318, 164, 8.0F, 1);
                    } else if (page == 1) {
                        drawText(canvas, signup.getYear(), 160, 675, 9.0F, 2);
                        drawText(canvas, signup.getMonth(), 211, 675, 9.0F, 2);
                        drawText(canvas, signup.getDay(), 262, 675, 9.0F, 2);
                        drawText(canvas, signup.getSignLeft(), 96, 638, 8.0F, 0);
                        drawText(canvas, signup.getSignRight(), 70, 623, 8.0F, 0);
                        drawText(canvas, signup.getSignName(), 70, 608, 8.0F, 0);
                    }
                } else if (header.contains("\uccad\uc18c\ub144") && header.contains("\uc2e0\uaddc") && header.contains("\uac00\uc785")) {
                    // KT sub-carrier youth join application, laid out like its SKT counterpart,
                    // with an insurance box.
                    if (page == 0) {
                        drawDiscountNotes(canvas, plan, 47, 500, 840, 800, 0);
                        if (!TextUtil.isEmpty(signup.getAddOnServices())) {
                            drawTextInBox(canvas, "\ubd80\uac00\uc11c\ube44\uc2a4:" + signup.getAddOnServices(), 210, 340, 795, 765, 8.0F, 6);
                        }
                        drawText(canvas, companyName + "(" + signup.getModelCode() + ")", 256, 754, 8.0F, 0);
                        drawText(canvas, signup.getAgentName(), 416, 754, 8.0F, 0);

                        if (Config.NEW == signup.getJoinType()) {
                            drawCheck(canvas, 120, 734);
                        } else if (Config.MNP == signup.getJoinType()) {
                            drawCheck(canvas, 165, 734);
                        } else if (Config.CHANGE == signup.getJoinType()) {
                            drawCheck(canvas, 285, 734);
                        }
                        if (installmentMonths != 0) {
                            drawCheck(canvas, 140, 689);
                            drawText(canvas, "" + installmentMonths, 179, 687, 8.0F, 1);
                        }
                        drawText(canvas, TextUtil.formatNumber("" + count), 190, 673, 8.0F, 2);
                        drawText(canvas, TextUtil.formatNumber("" + (basketDiscount + extraSupport)), 190, 658, 8.0F, 2);
                        drawText(canvas, TextUtil.formatNumber("" + basketDiscount), 190, 643, 8.0F, 2);
                        drawText(canvas, TextUtil.formatNumber("" + extraSupport), 190, 628, 8.0F, 2);
                        drawText(canvas, TextUtil.formatNumber("" + extraAmount), 190, 613, 8.0F, 2);
                        drawText(canvas, TextUtil.formatNumber("" + devicePrincipal), 190, 598, 8.0F, 2);

                        drawText(canvas, customerName, 330, 673, 8.0F, 1);
                        drawText(canvas, TextUtil.formatNumber("" + baseFee), 368, 661, 8.0F, 2);
                        drawText(canvas, TextUtil.formatNumber("" + (baseFeeTotal + standardFee + (baseFeeTotal + standardFee) / 10 + adjustment)), 368, 648, 8.0F, 2);
                        drawText(canvas, TextUtil.formatNumber("" + (baseFeeTotal + baseFeeTotal / 10)), 368, 635, 8.0F, 2);
                        drawText(canvas, TextUtil.formatNumber("" + (standardFee + standardFee / 10)), 368, 622, 8.0F, 2);
                        drawText(canvas, TextUtil.formatNumber("" + adjustment), 368, 609, 8.0F, 2);
                        drawText(canvas, TextUtil.formatNumber("" + amount), 543, 669, 9.0F, 2);
                        drawText(canvas, TextUtil.formatNumber("" + cardDiscount), 543, 647, 9.0F, 2);
                        drawText(canvas, TextUtil.formatNumber("" + installment), 543, 625, 9.0F, 2);

                        drawText(canvas, signup.getAgentContact(), 183, 385, 8.0F, 0);
                        if (payType.contains("\uc120\ub0a9")) {
                            drawCheck(canvas, 135, 374);
                        } else if (payType.contains("\ud6c4\ub0a9")) {
                            drawCheck(canvas, 135, 362);
                            drawText(canvas, deviceName, 256, 360, 8.0F, 2);
                        }
                        if (phoneNumber.contains("\uc120\ub0a9")) {
                            drawCheck(canvas, 135, 349);
                        } else if (phoneNumber.contains("\ubd84\ub0a9")) {
                            drawCheck(canvas, 172, 349);
                        }
                        // The insurance box and name are drawn only when insuranceName is
                        // non-empty.
                        if (!TextUtil.isEmpty(insuranceName)) {
                            drawCheck(canvas, 369, 368);
                            drawText(canvas, insuranceName, 369, 355, 8.0F, 0);
                        }

                        if (signup.getPreviousCarrier().equals(Carrier.SKT.getName())) {
                            drawCheck(canvas, 410, 180);
                        } else if (signup.getPreviousCarrier().equals(Carrier.KT.getName())) {
                            drawCheck(canvas, 436, 180);
                        } else if (signup.getPreviousCarrier().equals(Carrier.LG.getName())) {
                            drawCheck(canvas, 468, 180);
                        } else if (!TextUtil.isEmpty(signup.getPreviousCarrier())) {
                            drawCheck(canvas, 510, 180);
                            drawText(canvas, signup.getPreviousCarrier(), 539, 174, 7.0F, 1);
                        }

                        if (PrintChoices.CertType.DANMALNUM == signup.getTransferCertType()) {
                            drawCheck(canvas, 149, 157);
                        } else if (PrintChoices.CertType.CARDNUM == signup.getTransferCertType()) {
                            drawCheck(canvas, 149, 146);
                        } else if (PrintChoices.CertType.ACCOUNTNUM == signup.getTransferCertType()) {
                            drawCheck(canvas, 149, 135);
                        } else if (PrintChoices.CertType.GIRO == signup.getTransferCertType()) {
                            drawCheck(canvas, 149, 124);
                        }
                        drawText(canvas, signup.getTransferCertNumberPart(0), 273, 152, 8.0F, 1);
                        drawText(canvas, signup.getTransferCertNumberPart(1), 288, 152, 8.0F, 1);
                        drawText(canvas, signup.getTransferCertNumberPart(2), 303, 152, 8.0F, 1);
                        drawText(canvas, signup.getTransferCertNumberPart(3), 318, 152, 8.0F, 1);
                    } else if (page == 1) {
                        drawText(canvas, signup.getYear(), 160, 675, 9.0F, 2);
                        drawText(canvas, signup.getMonth(), 211, 675, 9.0F, 2);
                        drawText(canvas, signup.getDay(), 262, 675, 9.0F, 2);
                        drawText(canvas, signup.getSignLeft(), 96, 638, 8.0F, 0);
                        drawText(canvas, signup.getSignRight(), 70, 623, 8.0F, 0);
                        drawText(canvas, signup.getSignName(), 70, 608, 8.0F, 0);
                    }
                } else if (header.contains("\uc2a4\ub9c8\ud2b8\uc9c0\ud0b4\uc774") && page == 0) {
                    // the mark is skipped when the product matches no column, the date is still filled in
                    int pos = 0;
                    // Insurance keywords are tested in order, and the first match sets the column.
                    if (insuranceName.contains("\uace0\uac00")) {
                        pos = 155;
                    } else if (insuranceName.contains("\ubcf4\uae09")) {
                        pos = 205;
                    } else if (insuranceName.contains("\uc77c\ubc18")) {
                        pos = 255;
                    } else if (insuranceName.contains("\ud53c\ucc98")) {
                        // When this keyword matches, a second keyword chooses 358 instead of 307.
                        pos = insuranceName.contains("\uc2a4\ub9c8\ud2b8") ? 358 : 307;
                    } else if (insuranceName.contains("\ud328\ub4dc")) {
                        pos = 410;
                    } else if (insuranceName.contains("\uc911\uace0\ud30c\uc190")) {
                        // The device OS type chooses between two columns, so plan.getDevice() must
                        // be non-null for this product.
                        pos = plan.getDevice().getOsType() == ContractItem.ANDROID ? 462 : 515;
                    }
                    if (pos != 0) {
                        drawCheck(canvas, pos, 682);
                    }
                    drawText(canvas, signup.getYear(), 161, 92, 10.0F, 2);
                    drawText(canvas, signup.getMonth(), 212, 92, 10.0F, 2);
                    drawText(canvas, signup.getDay(), 263, 92, 10.0F, 2);
                }
            }
        } else if (signup.getCarrier() == Carrier.SOne) {
            // SOne has adult and youth join forms and a standard notice for the SKT and KT
            // sub-carriers. Any other sub-carrier draws nothing.
            if (signup.getSubCarrier() == Carrier.SKT) {
                if (header.contains("\uc131\uc778") && header.contains("\uac00\uc785")) {
                    if (page == 0) {
                        // The notes go in a narrow box from 170 to 360 with its lower edge at 770.
                        drawDiscountNotes(canvas, plan, 170, 360, 800, 770, 0);
                        if (Config.NEW == signup.getJoinType()) {
                            drawCheck(canvas, 349, 761);
                        } else if (Config.MNP == signup.getJoinType()) {
                            drawCheck(canvas, 392, 761);
                        } else if (Config.CHANGE == signup.getJoinType()) {
                            drawCheck(canvas, 537, 761);
                        }
                        // With 0 months the lump-sum box at 166 is ticked. Otherwise the box at 91
                        // is ticked and the months written.
                        if (installmentMonths == 0) {
                            drawCheck(canvas, 166, 732);
                        } else {
                            drawCheck(canvas, 91, 732);
                            drawText(canvas, "" + installmentMonths, 135, 730, 8.0F, 1);
                        }
                        // Count, combined support, its parts, devicePrincipal and extraAmount
                        // stack in one column about 13 points apart.
                        drawText(canvas, TextUtil.formatNumber("" + count), 186, 717, 8.0F, 2);
                        drawText(canvas, TextUtil.formatNumber("" + (basketDiscount + extraSupport)), 186, 703, 8.0F, 2);
                        drawText(canvas, TextUtil.formatNumber("" + basketDiscount), 186, 690, 8.0F, 2);
                        drawText(canvas, TextUtil.formatNumber("" + extraSupport), 186, 677, 8.0F, 2);
                        drawText(canvas, TextUtil.formatNumber("" + devicePrincipal), 186, 664, 8.0F, 2);
                        drawText(canvas, TextUtil.formatNumber("" + extraAmount), 186, 651, 8.0F, 2);
                        drawText(canvas, customerName, 327, 709, 8.0F, 1);
                        drawText(canvas, TextUtil.formatNumber("" + baseFee), 372, 690, 8.0F, 2);
                        // Here the tenth is taken on baseFeeTotal plus standardFee together. The
                        // two rows below print each part with its own tenth.
                        drawText(canvas, TextUtil.formatNumber("" + (baseFeeTotal + standardFee + (baseFeeTotal + standardFee) / 10)), 372, 677, 8.0F, 2);
                        drawText(canvas, TextUtil.formatNumber("" + (baseFeeTotal + baseFeeTotal / 10)), 372, 664, 8.0F, 2);
                        drawText(canvas, TextUtil.formatNumber("" + (standardFee + standardFee / 10)), 372, 650, 8.0F, 2);
                        drawText(canvas, TextUtil.formatNumber("" + amount), 557, 710, 8.0F, 2);
                        drawText(canvas, TextUtil.formatNumber("" + cardDiscount), 557, 684, 8.0F, 2);
                        drawText(canvas, TextUtil.formatNumber("" + installment), 557, 657, 8.0F, 2);
                        // A FREE font type adds 3 to the third coordinate of the company box,
                        // giving 433 instead of 430. Every other class uses 430.
                        boolean freeCard = printStyle.getFontType() == PrintStyle.FontType.FREE;
                        drawTextInBox(canvas, companyName + "\n(" + signup.getModelCode() + ")", 193, 250, (freeCard ? 3 : 0) + 430, 405, 6.0F, 0);
                        // Agent name and contact are printed beside the company box.
                        drawText(canvas, signup.getAgentName(), 295, 420, 8.0F, 0);
                        drawText(canvas, signup.getAgentContact(), 295, 407, 8.0F, 0);
                        if (payType.contains("\uc120\ub0a9")) {
                            drawCheck(canvas, 457, 410);
                        } else if (payType.contains("\ud6c4\ub0a9")) {
                            drawCheck(canvas, 499, 410);
                        }
                        // Add-on text over 24 characters drops to size 6.
                        boolean smallFont = signup.getAddOnServices().length() > 24;
                        drawTextInBox(canvas, signup.getAddOnServices(), 344, 570, 390, 375, smallFont ? 6.0F : 8.0F, 5);
                        // The previous carrier is compared with three names. Any other non-empty
                        // value ticks the fourth box and is written out.
                        if (signup.getPreviousCarrier().equals(Carrier.SKT.getName())) {
                            drawCheck(canvas, 353, 370);
                        } else if (signup.getPreviousCarrier().equals(Carrier.KT.getName())) {
                            drawCheck(canvas, 392, 370);
                        } else if (signup.getPreviousCarrier().equals(Carrier.LG.getName())) {
                            drawCheck(canvas, 427, 370);
                        } else if (!TextUtil.isEmpty(signup.getPreviousCarrier())) {
                            drawCheck(canvas, 473, 370);
                            drawText(canvas, signup.getPreviousCarrier(), 514, 368, 7.0F, 0);
                        }
                        // Each certificate type ticks its box and prints the full number from
                        // getTransferCertNumber() beside it. GIRO ticks only its box here.
                        if (PrintChoices.CertType.DANMALNUM == signup.getTransferCertType()) {
                            drawCheck(canvas, 156, 356);
                            drawText(canvas, signup.getTransferCertNumber(), 281, 354, 8.0F, 2);
                        } else if (PrintChoices.CertType.CARDNUM == signup.getTransferCertType()) {
                            drawCheck(canvas, 369, 356);
                            drawText(canvas, signup.getTransferCertNumber(), 487, 354, 8.0F, 2);
                        } else if (PrintChoices.CertType.ACCOUNTNUM == signup.getTransferCertType()) {
                            drawCheck(canvas, 156, 343);
                            drawText(canvas, signup.getTransferCertNumber(), 281, 341, 8.0F, 2);
                        } else if (PrintChoices.CertType.GIRO == signup.getTransferCertType()) {
                            drawCheck(canvas, 369, 343);
                        }
                        // The year loses its first two characters, and the three signature parts
                        // follow on row 86.
                        drawText(canvas, signup.getYear().substring(2), 263, 120, 8.0F, 2);
                        drawText(canvas, signup.getMonth(), 308, 120, 8.0F, 2);
                        drawText(canvas, signup.getDay(), 342, 120, 8.0F, 2);
                        drawText(canvas, signup.getSignLeft(), 95, 86, 8.0F, 0);
                        drawText(canvas, signup.getSignName(), 330, 86, 8.0F, 0);
                        drawText(canvas, signup.getSignRight(), 494, 86, 8.0F, 0);
                    } else if (page == 3) {
                        // Page 3 repeats the date and the left signature part.
                        drawText(canvas, signup.getYear().substring(2), 263, 126, 8.0F, 2);
                        drawText(canvas, signup.getMonth(), 308, 126, 8.0F, 2);
                        drawText(canvas, signup.getDay(), 342, 126, 8.0F, 2);
                        drawText(canvas, signup.getSignLeft(), 47, 84, 8.0F, 0);
                    }
                } else if (header.contains("\uccad\uc18c\ub144") && header.contains("\uac00\uc785")) {
                    // Youth join application: page 0 holds the main fields, and page 4 gets the
                    // date and signature.
                    if (page == 0) {
                        // The notes shift by -2 only when the font type is FREE and the text size
                        // is BIG at once; any other combination uses 0. This differs from the
                        // Carrier.UMobi forms, where either condition alone moves the company box.
                        int offset = printStyle.getFontType() == PrintStyle.FontType.FREE && printStyle.getTextSize() == PrintStyle.TextSize.BIG ? -2 : 0;
                        drawDiscountNotes(canvas, plan, 215, 370, 808, 773, offset);
                        if (Config.NEW == signup.getJoinType()) {
                            drawCheck(canvas, 349, 761);
                        } else if (Config.MNP == signup.getJoinType()) {
                            drawCheck(canvas, 392, 761);
                        } else if (Config.CHANGE == signup.getJoinType()) {
                            drawCheck(canvas, 537, 761);
                        }
                        if (installmentMonths == 0) {
                            drawCheck(canvas, 166, 731);
                        } else {
                            drawCheck(canvas, 91, 731);
                            drawText(canvas, "" + installmentMonths, 135, 729, 8.0F, 1);
                        }
                        drawText(canvas, TextUtil.formatNumber("" + count), 185, 715, 8.0F, 2);
                        drawText(canvas, TextUtil.formatNumber("" + (basketDiscount + extraSupport)), 185, 701, 8.0F, 2);
                        drawText(canvas, TextUtil.formatNumber("" + basketDiscount), 185, 686, 8.0F, 2);
                        drawText(canvas, TextUtil.formatNumber("" + extraSupport), 185, 671, 8.0F, 2);
                        drawText(canvas, TextUtil.formatNumber("" + devicePrincipal), 185, 657, 8.0F, 2);
                        drawText(canvas, TextUtil.formatNumber("" + extraAmount), 185, 642, 8.0F, 2);
                        drawText(canvas, customerName, 327, 707, 8.0F, 1);
                        drawText(canvas, TextUtil.formatNumber("" + baseFee), 372, 686, 8.0F, 2);
                        drawText(canvas, TextUtil.formatNumber("" + (baseFeeTotal + standardFee + (baseFeeTotal + standardFee) / 10)), 372, 671, 8.0F, 2);
                        drawText(canvas, TextUtil.formatNumber("" + (baseFeeTotal + baseFeeTotal / 10)), 372, 657, 8.0F, 2);
                        drawText(canvas, TextUtil.formatNumber("" + (standardFee + standardFee / 10)), 372, 642, 8.0F, 2);
                        drawText(canvas, TextUtil.formatNumber("" + amount), 558, 707, 8.0F, 2);
                        drawText(canvas, TextUtil.formatNumber("" + cardDiscount), 558, 678, 8.0F, 2);
                        drawText(canvas, TextUtil.formatNumber("" + installment), 558, 649, 8.0F, 2);
                        // A FREE font raises the company box top by 3, from 421 to 424.
                        boolean freeCard = printStyle.getFontType() == PrintStyle.FontType.FREE;
                        drawTextInBox(canvas, companyName + "\n(" + signup.getModelCode() + ")", 191, 252, (freeCard ? 3 : 0) + 421, 395, 6.0F, 0);
                        drawText(canvas, signup.getAgentName(), 295, 412, 8.0F, 0);
                        drawText(canvas, signup.getAgentContact(), 295, 397, 8.0F, 0);
                        if (payType.contains("\uc120\ub0a9")) {
                            drawCheck(canvas, 457, 399);
                        } else if (payType.contains("\ud6c4\ub0a9")) {
                            drawCheck(canvas, 499, 399);
                        }
                        if (signup.getPreviousCarrier().equals(Carrier.SKT.getName())) {
                            drawCheck(canvas, 353, 341);
                        } else if (signup.getPreviousCarrier().equals(Carrier.KT.getName())) {
                            drawCheck(canvas, 392, 341);
                        } else if (signup.getPreviousCarrier().equals(Carrier.LG.getName())) {
                            drawCheck(canvas, 427, 341);
                        } else if (!TextUtil.isEmpty(signup.getPreviousCarrier())) {
                            drawCheck(canvas, 473, 341);
                            drawText(canvas, signup.getPreviousCarrier(), 514, 340, 7.0F, 0);
                        }
                        if (PrintChoices.CertType.DANMALNUM == signup.getTransferCertType()) {
                            drawCheck(canvas, 156, 327);
                            drawText(canvas, signup.getTransferCertNumber(), 281, 325, 8.0F, 2);
                        } else if (PrintChoices.CertType.CARDNUM == signup.getTransferCertType()) {
                            drawCheck(canvas, 369, 327);
                            drawText(canvas, signup.getTransferCertNumber(), 487, 325, 8.0F, 2);
                        } else if (PrintChoices.CertType.ACCOUNTNUM == signup.getTransferCertType()) {
                            drawCheck(canvas, 156, 312);
                            drawText(canvas, signup.getTransferCertNumber(), 281, 310, 8.0F, 2);
                        } else if (PrintChoices.CertType.GIRO == signup.getTransferCertType()) {
                            drawCheck(canvas, 369, 312);
                        }
                        drawText(canvas, signup.getYear().substring(2), 263, 122, 8.0F, 2);
                        drawText(canvas, signup.getMonth(), 308, 122, 8.0F, 2);
                        drawText(canvas, signup.getDay(), 342, 122, 8.0F, 2);
                        drawText(canvas, signup.getSignLeft(), 95, 86, 8.0F, 0);
                        drawText(canvas, signup.getSignName(), 330, 86, 8.0F, 0);
                        drawText(canvas, signup.getSignRight(), 494, 86, 8.0F, 0);
                    } else if (page == 4) {
                        drawText(canvas, signup.getYear().substring(2), 263, 126, 8.0F, 2);
                        drawText(canvas, signup.getMonth(), 308, 126, 8.0F, 2);
                        drawText(canvas, signup.getDay(), 342, 126, 8.0F, 2);
                        drawText(canvas, signup.getSignLeft(), 47, 84, 8.0F, 0);
                    }
                } else if (header.contains("\ud45c\uc900") && header.contains("\uc548\ub0b4")) {
                    // Standard notice form with no page test. It prints the penalties, the USIM
                    // fee and the bonuses from PenaltyCalculator with an escaped suffix, and all
                    // of them are 0 when PenaltyCalculator was skipped.
                    drawText(canvas, TextUtil.formatNumber("" + count), 130, 653, 8.0F, 2);
                    drawText(canvas, TextUtil.formatNumber("" + (basketDiscount + extraSupport)), 188, 653, 8.0F, 2);
                    drawText(canvas, TextUtil.formatNumber("" + extraAmount), 238, 653, 8.0F, 2);
                    drawText(canvas, TextUtil.formatNumber("" + devicePrincipal), 296, 653, 8.0F, 2);
                    drawText(canvas, "" + installmentMonths, 387, 674, 8.0F, 1);
                    drawText(canvas, TextUtil.formatNumber("" + installmentFeeTotal), 394, 653, 8.0F, 2);
                    drawText(canvas, TextUtil.formatNumber("" + amount), 523, 653, 8.0F, 2);
                    // The monthly total is installment fee, adjustment and interest plus
                    // baseFeeTotal with a tenth added only to baseFeeTotal.
                    int installmentFee = plan.getInstallmentFee(true);
                    int installmentInterest = plan.getInstallmentInterest(true);
                    int monthlyTotal = installmentFee + adjustment + installmentInterest + baseFeeTotal + baseFeeTotal / 10;
                    drawText(canvas, customerName, 101, 591, 8.0F, 1);
                    drawText(canvas, TextUtil.formatNumber("" + baseFee), 170, 591, 8.0F, 1);
                    drawText(canvas, TextUtil.formatNumber("" + monthlyTotal), 275, 591, 8.0F, 1);
                    drawText(canvas, TextUtil.formatNumber("" + (standardFee + standardFee / 10)), 394, 591, 8.0F, 2);
                    drawText(canvas, TextUtil.formatNumber("" + cardDiscount), 523, 591, 8.0F, 2);
                    drawText(canvas, TextUtil.formatNumber("" + installment), 523, 562, 8.0F, 2);
                    drawText(canvas, TextUtil.formatNumber("" + terminationPenalty) + "\uc6d0", 528, 499, 7.0F, 2);
                    drawText(canvas, TextUtil.formatNumber("" + devicePenalty) + "\uc6d0", 528, 488, 7.0F, 2);
                    drawText(canvas, TextUtil.formatNumber("" + usimFee) + "\uc6d0", 528, 477, 7.0F, 2);
                    drawText(canvas, TextUtil.formatNumber("" + changePenalty) + "\uc6d0", 528, 466, 7.0F, 2);
                    drawText(canvas, TextUtil.formatNumber("" + bonus12) + "\uc6d0", 528, 455, 7.0F, 2);
                    drawText(canvas, TextUtil.formatNumber("" + bonus18) + "\uc6d0", 528, 444, 7.0F, 2);
                    drawText(canvas, signup.getSignName(), 168, 80, 8.0F, 1);
                    drawText(canvas, signup.getYear(), 465, 87, 8.0F, 2);
                    drawText(canvas, signup.getMonth(), 496, 87, 8.0F, 2);
                    drawText(canvas, signup.getDay(), 521, 87, 8.0F, 2);
                }
            } else if (signup.getSubCarrier() == Carrier.KT) {
                // KT sub-carrier adult join application. The layout matches the SKT version,
                // except that the company box bottom is 400 and GIRO also prints the number.
                if (header.contains("\uc131\uc778") && header.contains("\uac00\uc785")) {
                    if (page == 0) {
                        drawDiscountNotes(canvas, plan, 170, 360, 800, 770, 0);
                        if (Config.NEW == signup.getJoinType()) {
                            drawCheck(canvas, 349, 761);
                        } else if (Config.MNP == signup.getJoinType()) {
                            drawCheck(canvas, 392, 761);
                        } else if (Config.CHANGE == signup.getJoinType()) {
                            drawCheck(canvas, 537, 761);
                        }
                        if (installmentMonths == 0) {
                            drawCheck(canvas, 166, 732);
                        } else {
                            drawCheck(canvas, 91, 732);
                            drawText(canvas, "" + installmentMonths, 135, 730, 8.0F, 1);
                        }
                        drawText(canvas, TextUtil.formatNumber("" + count), 186, 717, 8.0F, 2);
                        drawText(canvas, TextUtil.formatNumber("" + (basketDiscount + extraSupport)), 186, 703, 8.0F, 2);
                        drawText(canvas, TextUtil.formatNumber("" + basketDiscount), 186, 690, 8.0F, 2);
                        drawText(canvas, TextUtil.formatNumber("" + extraSupport), 186, 677, 8.0F, 2);
                        drawText(canvas, TextUtil.formatNumber("" + devicePrincipal), 186, 664, 8.0F, 2);
                        drawText(canvas, TextUtil.formatNumber("" + extraAmount), 186, 651, 8.0F, 2);
                        drawText(canvas, customerName, 327, 709, 8.0F, 1);
                        drawText(canvas, TextUtil.formatNumber("" + baseFee), 372, 690, 8.0F, 2);
                        drawText(canvas, TextUtil.formatNumber("" + (baseFeeTotal + standardFee + (baseFeeTotal + standardFee) / 10)), 372, 677, 8.0F, 2);
                        drawText(canvas, TextUtil.formatNumber("" + (baseFeeTotal + baseFeeTotal / 10)), 372, 664, 8.0F, 2);
                        drawText(canvas, TextUtil.formatNumber("" + (standardFee + standardFee / 10)), 372, 650, 8.0F, 2);
                        drawText(canvas, TextUtil.formatNumber("" + amount), 558, 710, 8.0F, 2);
                        drawText(canvas, TextUtil.formatNumber("" + cardDiscount), 558, 684, 8.0F, 2);
                        drawText(canvas, TextUtil.formatNumber("" + installment), 558, 657, 8.0F, 2);
                        boolean freeCard = printStyle.getFontType() == PrintStyle.FontType.FREE;
                        drawTextInBox(canvas, companyName + "\n(" + signup.getModelCode() + ")", 193, 250, (freeCard ? 3 : 0) + 430, 400, 6.0F, 0);
                        drawText(canvas, signup.getAgentName(), 295, 421, 8.0F, 0);
                        drawText(canvas, signup.getAgentContact(), 295, 407, 8.0F, 0);
                        if (payType.contains("\uc120\ub0a9")) {
                            drawCheck(canvas, 457, 409);
                        } else if (payType.contains("\ud6c4\ub0a9")) {
                            drawCheck(canvas, 499, 409);
                        }
                        boolean smallFont = signup.getAddOnServices().length() > 24;
                        drawTextInBox(canvas, signup.getAddOnServices(), 344, 570, 390, 375, smallFont ? 6.0F : 8.0F, 5);
                        if (signup.getPreviousCarrier().equals(Carrier.SKT.getName())) {
                            drawCheck(canvas, 353, 370);
                        } else if (signup.getPreviousCarrier().equals(Carrier.KT.getName())) {
                            drawCheck(canvas, 392, 370);
                        } else if (signup.getPreviousCarrier().equals(Carrier.LG.getName())) {
                            drawCheck(canvas, 427, 370);
                        } else if (!TextUtil.isEmpty(signup.getPreviousCarrier())) {
                            drawCheck(canvas, 473, 370);
                            drawText(canvas, signup.getPreviousCarrier(), 514, 368, 7.0F, 0);
                        }
                        if (PrintChoices.CertType.DANMALNUM == signup.getTransferCertType()) {
                            drawCheck(canvas, 156, 356);
                            drawText(canvas, signup.getTransferCertNumber(), 281, 354, 8.0F, 2);
                        } else if (PrintChoices.CertType.CARDNUM == signup.getTransferCertType()) {
                            drawCheck(canvas, 369, 356);
                            drawText(canvas, signup.getTransferCertNumber(), 487, 354, 8.0F, 2);
                        } else if (PrintChoices.CertType.ACCOUNTNUM == signup.getTransferCertType()) {
                            drawCheck(canvas, 156, 343);
                            drawText(canvas, signup.getTransferCertNumber(), 281, 341, 8.0F, 2);
                        } else if (PrintChoices.CertType.GIRO == signup.getTransferCertType()) {
                            drawCheck(canvas, 369, 343);
                            drawText(canvas, signup.getTransferCertNumber(), 487, 341, 8.0F, 2);
                        }
                        drawText(canvas, signup.getYear().substring(2), 263, 120, 8.0F, 2);
                        drawText(canvas, signup.getMonth(), 308, 120, 8.0F, 2);
                        drawText(canvas, signup.getDay(), 342, 120, 8.0F, 2);
                        drawText(canvas, signup.getSignLeft(), 95, 86, 8.0F, 0);
                        drawText(canvas, signup.getSignName(), 330, 86, 8.0F, 0);
                        drawText(canvas, signup.getSignRight(), 494, 86, 8.0F, 0);
                    } else if (page == 3) {
                        drawText(canvas, signup.getYear().substring(2), 263, 126, 8.0F, 2);
                        drawText(canvas, signup.getMonth(), 308, 126, 8.0F, 2);
                        drawText(canvas, signup.getDay(), 342, 126, 8.0F, 2);
                        drawText(canvas, signup.getSignLeft(), 47, 84, 8.0F, 0);
                    }
                } else if (header.contains("\uccad\uc18c\ub144") && header.contains("\uac00\uc785")) {
                    // KT sub-carrier youth join application. Its notes box lower edge is 770
                    // rather than 773.
                    if (page == 0) {
                        // The notes shift by -2 only when the font type is FREE and the text size
                        // is BIG together.
                        int offset = printStyle.getFontType() == PrintStyle.FontType.FREE && printStyle.getTextSize() == PrintStyle.TextSize.BIG ? -2 : 0;
                        drawDiscountNotes(canvas, plan, 215, 370, 800, 770, offset);
                        if (Config.NEW == signup.getJoinType()) {
                            drawCheck(canvas, 349, 761);
                        } else if (Config.MNP == signup.getJoinType()) {
                            drawCheck(canvas, 392, 761);
                        } else if (Config.CHANGE == signup.getJoinType()) {
                            drawCheck(canvas, 537, 761);
                        }
                        if (installmentMonths == 0) {
                            drawCheck(canvas, 166, 731);
                        } else {
                            drawCheck(canvas, 91, 731);
                            drawText(canvas, "" + installmentMonths, 135, 729, 8.0F, 1);
                        }
                        drawText(canvas, TextUtil.formatNumber("" + count), 185, 714, 8.0F, 2);
                        drawText(canvas, TextUtil.formatNumber("" + (basketDiscount + extraSupport)), 185, 699, 8.0F, 2);
                        drawText(canvas, TextUtil.formatNumber("" + basketDiscount), 185, 684, 8.0F, 2);
                        drawText(canvas, TextUtil.formatNumber("" + extraSupport), 185, 669, 8.0F, 2);
                        drawText(canvas, TextUtil.formatNumber("" + devicePrincipal), 185, 654, 8.0F, 2);
                        drawText(canvas, TextUtil.formatNumber("" + extraAmount), 185, 639, 8.0F, 2);
                        drawText(canvas, customerName, 327, 707, 8.0F, 1);
                        drawText(canvas, TextUtil.formatNumber("" + baseFee), 372, 684, 8.0F, 2);
                        drawText(canvas, TextUtil.formatNumber("" + (baseFeeTotal + standardFee + (baseFeeTotal + standardFee) / 10)), 372, 669, 8.0F, 2);
                        drawText(canvas, TextUtil.formatNumber("" + (baseFeeTotal + baseFeeTotal / 10)), 372, 654, 8.0F, 2);
                        drawText(canvas, TextUtil.formatNumber("" + (standardFee + standardFee / 10)), 372, 639, 8.0F, 2);
                        drawText(canvas, TextUtil.formatNumber("" + amount), 558, 707, 8.0F, 2);
                        drawText(canvas, TextUtil.formatNumber("" + cardDiscount), 558, 676, 8.0F, 2);
                        drawText(canvas, TextUtil.formatNumber("" + installment), 558, 646, 8.0F, 2);
                        boolean freeCard = printStyle.getFontType() == PrintStyle.FontType.FREE;
                        drawTextInBox(canvas, companyName + "\n(" + signup.getModelCode() + ")", 191, 252, (freeCard ? 3 : 0) + 411, 385, 6.0F, 0);
                        drawText(canvas, signup.getAgentName(), 295, 402, 8.0F, 0);
                        drawText(canvas, signup.getAgentContact(), 295, 387, 8.0F, 0);
                        if (payType.contains("\uc120\ub0a9")) {
                            drawCheck(canvas, 457, 389);
                        } else if (payType.contains("\ud6c4\ub0a9")) {
                            drawCheck(canvas, 499, 389);
                        }
                        if (signup.getPreviousCarrier().equals(Carrier.SKT.getName())) {
                            drawCheck(canvas, 353, 344);
                        } else if (signup.getPreviousCarrier().equals(Carrier.KT.getName())) {
                            drawCheck(canvas, 392, 344);
                        } else if (signup.getPreviousCarrier().equals(Carrier.LG.getName())) {
                            drawCheck(canvas, 427, 344);
                        } else if (!TextUtil.isEmpty(signup.getPreviousCarrier())) {
                            drawCheck(canvas, 473, 344);
                            drawText(canvas, signup.getPreviousCarrier(), 514, 343, 7.0F, 0);
                        }
                        if (PrintChoices.CertType.DANMALNUM == signup.getTransferCertType()) {
                            drawCheck(canvas, 156, 329);
                            drawText(canvas, signup.getTransferCertNumber(), 281, 327, 8.0F, 2);
                        } else if (PrintChoices.CertType.CARDNUM == signup.getTransferCertType()) {
                            drawCheck(canvas, 369, 329);
                            drawText(canvas, signup.getTransferCertNumber(), 487, 327, 8.0F, 2);
                        } else if (PrintChoices.CertType.ACCOUNTNUM == signup.getTransferCertType()) {
                            drawCheck(canvas, 156, 314);
                            drawText(canvas, signup.getTransferCertNumber(), 281, 312, 8.0F, 2);
                        } else if (PrintChoices.CertType.GIRO == signup.getTransferCertType()) {
                            drawCheck(canvas, 369, 314);
                            drawText(canvas, signup.getTransferCertNumber(), 487, 312, 8.0F, 2);
                        }
                        drawText(canvas, signup.getYear().substring(2), 263, 122, 8.0F, 2);
                        drawText(canvas, signup.getMonth(), 308, 122, 8.0F, 2);
                        drawText(canvas, signup.getDay(), 342, 122, 8.0F, 2);
                        drawText(canvas, signup.getSignLeft(), 95, 86, 8.0F, 0);
                        drawText(canvas, signup.getSignName(), 330, 86, 8.0F, 0);
                        drawText(canvas, signup.getSignRight(), 496, 86, 8.0F, 0);
                    } else if (page == 4) {
                        drawText(canvas, signup.getYear().substring(2), 263, 126, 8.0F, 2);
                        drawText(canvas, signup.getMonth(), 308, 126, 8.0F, 2);
                        drawText(canvas, signup.getDay(), 342, 126, 8.0F, 2);
                        drawText(canvas, signup.getSignLeft(), 47, 84, 8.0F, 0);
                    }
                } else if (header.contains("\ud45c\uc900") && header.contains("\uc548\ub0b4")) {
                    // KT sub-carrier standard notice, with no page test. It has the same contents
                    // as the SKT version, placed lower on the page.
                    drawText(canvas, TextUtil.formatNumber("" + count), 145, 598, 8.0F, 2);
                    drawText(canvas, TextUtil.formatNumber("" + (basketDiscount + extraSupport)), 199, 598, 8.0F, 2);
                    drawText(canvas, TextUtil.formatNumber("" + extraAmount), 244, 598, 8.0F, 2);
                    drawText(canvas, TextUtil.formatNumber("" + devicePrincipal), 297, 598, 8.0F, 2);
                    drawText(canvas, TextUtil.formatNumber("" + installmentFeeTotal), 384, 598, 8.0F, 2);
                    drawText(canvas, TextUtil.formatNumber("" + amount), 505, 598, 8.0F, 2);
                    drawText(canvas, "" + installmentMonths, 384, 616, 8.0F, 1);
                    int installmentFee = plan.getInstallmentFee(true);
                    int installmentInterest = plan.getInstallmentInterest(true);
                    int monthlyTotal = installmentFee + adjustment + installmentInterest + baseFeeTotal + baseFeeTotal / 10;
                    drawText(canvas, customerName, 115, 550, 8.0F, 1);
                    drawText(canvas, TextUtil.formatNumber("" + baseFee), 180, 550, 8.0F, 1);
                    drawText(canvas, TextUtil.formatNumber("" + monthlyTotal), 264, 550, 8.0F, 1);
                    drawText(canvas, TextUtil.formatNumber("" + (standardFee + standardFee / 10)), 385, 550, 8.0F, 2);
                    drawText(canvas, TextUtil.formatNumber("" + cardDiscount), 505, 550, 8.0F, 2);
                    drawText(canvas, TextUtil.formatNumber("" + installment), 505, 525, 8.0F, 2);
                    drawText(canvas, TextUtil.formatNumber("" + terminationPenalty) + "\uc6d0", 503, 471, 7.0F, 2);
                    drawText(canvas, TextUtil.formatNumber("" + devicePenalty) + "\uc6d0", 503, 461, 7.0F, 2);
                    drawText(canvas, TextUtil.formatNumber("" + usimFee) + "\uc6d0", 503, 451, 7.0F, 2);
                    drawText(canvas, TextUtil.formatNumber("" + changePenalty) + "\uc6d0", 503, 441, 7.0F, 2);
                    drawText(canvas, TextUtil.formatNumber("" + bonus12) + "\uc6d0", 503, 431, 7.0F, 2);
                    drawText(canvas, TextUtil.formatNumber("" + bonus18) + "\uc6d0", 503, 420, 7.0F, 2);
                    drawText(canvas, signup.getSignName(), 176, 145, 8.0F, 1);
                    drawText(canvas, signup.getYear(), 454, 151, 8.0F, 2);
                    drawText(canvas, signup.getMonth(), 482, 151, 8.0F, 2);
                    drawText(canvas, signup.getDay(), 504, 151, 8.0F, 2);
                }
            }
        }
    }

    /**
     * Dispatches on signup's carrier. Carriers other than SKT, KT and LG go to drawCarrierPage,
     * which draws nothing for carriers it does not list. header is the form's title and page the
     * page index, and the branches treat 0 as the main page. DocumentException and IOException
     * from the drawing helpers pass through to the caller.
     */
    @Override
    public void drawPage(String header, PdfContentByte canvas, int page) throws DocumentException, IOException {
        if (signup.getCarrier() == Carrier.SKT)
            drawSktPage(header, canvas, page);
        else if (signup.getCarrier() == Carrier.KT)
            drawKtPage(header, canvas, page);
        else if (signup.getCarrier() == Carrier.LG)
            drawLgPage(header, canvas, page);
        else
            drawCarrierPage(header, canvas, page);
    }
}

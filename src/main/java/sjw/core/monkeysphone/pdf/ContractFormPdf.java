package sjw.core.monkeysphone.pdf;

import android.content.Context;

import com.itextpdf.text.BaseColor;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.pdf.PdfContentByte;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import sjw.core.monkeysphone.a.TextUtil;
import sjw.core.monkeysphone.a.PriceCalculator;
import sjw.core.monkeysphone.model.Contract;
import sjw.core.monkeysphone.model.Application;
import sjw.core.monkeysphone.model.CardInfo;
import sjw.core.monkeysphone.model.AddOn;
import sjw.core.monkeysphone.model.Plan;
import sjw.core.monkeysphone.model.Discount;
import sjw.core.monkeysphone.carrier.PenaltyCalculator;
import sjw.core.monkeysphone.carrier.Carrier;

public class ContractFormPdf extends PdfPageBase {
    Application contract2;
    private final boolean drawDebugBox;
    private final boolean drawContent;

    Plan plan;
    String companyName;
    int count;
    int installmentMonths;
    int contractMonths;
    String paymentPlan;
    String minPriceText;
    String messageText;
    int contractFee;
    int basicFee;
    int baseFee3;
    String priceWonOther;
    int baseDiscount;
    int addCharge;
    int additionalCharge;
    int adjustment;
    int discountRate;
    int amount;
    int installmentTotal;
    int discount;
    int deposit;
    int deposit2;
    int deposit3;
    int fee1;
    int fee2;
    int fee3;
    int fee4;
    int bonusPoints;
    int bonusFee;
    int installment;
    int cardAmount;
    int extraCount;
    String deviceName;
    String customerName;
    String deviceModel;
    String deviceStorage;
    String phoneNumber;
    String paymentAmount;
    int baseFee;
    int baseFee2;
    int bonusAmount;
    Contract contract;
    boolean isSpecial;
    ArrayList<AddOn> addServices;

    public ContractFormPdf(Context context, File saveFile, Application contract2, CardInfo ci) {
        super(context, saveFile, ci);
        drawDebugBox = false;
        drawContent = true;
        this.contract2 = contract2;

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
        // For these carriers, MB is turned into GB rounded to two places ("1536MB" gives 1.5), and
        // a GB value loses its unit. Other carriers get MB instead: "2GB" gives 2048 before number
        // formatting.
        if ((Carrier.usesGigabytes(carrier)) || (carrier == Carrier.UMobi)) {
            if (dataUnit.contains("MB")) {
                double dblValue = Math.round(TextUtil.toDouble(dataUnit) / 1024.0 * 100.0) / 100.0;
                String dataString = "" + dblValue;
                if (dataString.endsWith("0")) {
                    dataString.substring(0, dataString.lastIndexOf("0"));
                }
                return "" + dblValue;
            } else if (dataUnit.contains("GB")) {
                return dataUnit.replace("GB", "");
            } else {
                return dataUnit;
            }
        } else {
            if (dataUnit.contains("GB")) {
                return TextUtil.formatNumber("" + Math.round(TextUtil.toDouble(dataUnit) * 1024));
            } else if (dataUnit.contains("MB")) {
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
        if (hasSplitPrice) {
            int value = TextUtil.toInt(price);
            String priceText = "";
            priceText = "T끼리 " + TextUtil.formatNumber("" + value);
            return priceText;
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
        plan = new Plan(contract2.getPlan());

        if (!contract2.isPrepaid() && plan.getInstallmentMonths() == 0 && (plan.getSupportAmount() > 0)) {
            plan.setPaymentType(0);
            plan.setInstallmentMonths(24);
        }
        companyName = plan.getCompanyName();
        count = plan.getLineCount();
        installmentMonths = plan.getInstallmentMonths();
        contractMonths = plan.getContractMonths();
        paymentPlan = formatDataUnit(contract2.getCarrier(), plan.getDataAllowance());
        minPriceText = formatPrice(contract2.getCarrier(), plan.getVoiceAllowance(), false);

        // A message allowance of -1 is printed as unlimited.
        int minPrice = TextUtil.toInt(plan.getMessageAllowance());
        messageText = minPrice == -1 ? "무제한" : TextUtil.formatNumber("" + minPrice);

        Plan tempPlan = new Plan(plan);
        if (plan.isGongsi()) {
            tempPlan.setDiscount(Discount.GONGSI);
            tempPlan.setCardDiscountApplied(false);
        }

        contractFee = tempPlan.getMonthlyFee(true) + plan.getOtherFee();

        Plan tempPlan2 = new Plan(plan);
        if (plan.isChoiceDiscount()) {
            tempPlan2.setDiscount(Discount.CHOICE25);
        }
        // An agreement term of 0 is treated as 24 months when taking the standard fee.
        if (plan.getAgreementMonths() == 0) {
            tempPlan2.setAgreementMonths(24);
        }

        // 기준 요금에 부가세 10%를 더한다
        basicFee = tempPlan2.getStandardFee();
        // Adds 10% with integer division, so any fraction is dropped: 33000 becomes 36300, and
        // 33005 becomes 36305.
        basicFee = basicFee + (basicFee / 10);
        baseFee3 = plan.getOtherFee();
        baseDiscount = plan.getBasketDiscount();
        addCharge = plan.getOtherFee();
        additionalCharge = plan.getAdditionalCharge();
        adjustment = plan.getPromotionAmount(true);
        discountRate = plan.getStandardFee();

        // 10원 단위 절삭
        if (installmentMonths != 0) {
            amount = PriceCalculator.calculate(contract2.getCarrier(), contract2.getJoinType(),
                    plan.getDeviceCode(), plan, PriceCalculator.PriceType.MONTH_HALBU, contract2.isPrepaid());
            // amount / 10 is integer division, so this cuts toward zero to a multiple of 10: 45678
            // becomes 45670, and -45 becomes -40.
            amount = (int) (Math.floor(amount / 10) * 10.0);
        } else {
            amount = 0;
        }

        try {
            if (installmentMonths != 0) {
                installmentTotal = PriceCalculator.calculate(contract2.getCarrier(), contract2.getJoinType(), plan.getDeviceCode(), plan,
                        PriceCalculator.PriceType.HALBU_PRICE, contract2.isPrepaid());
                // Integer division of the total over the term: 1000000 over 24 months gives 41666.
                discount = installmentTotal / installmentMonths;
            } else {
                installmentTotal = 0;
                discount = 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
            installmentTotal = 0;
            discount = 0;
        }
        discount = (int) (Math.round(discount / 1.0) * 1L);

        // The monthly installment price minus the per-month share of the installment total.
        deposit = amount - discount;
        try {
            deposit2 = PriceCalculator.calculate(contract2.getCarrier(), contract2.getJoinType(), plan.getDeviceCode(), plan,
                    PriceCalculator.PriceType.SUSU, contract2.isPrepaid());
        } catch (Exception e) {
            deposit2 = 0;
        }

        // extraCount gets the same value on both paths. Only cardAmount differs: it is 0 when a
        // non-prepaid installment total equals the support amount and an extra amount exists.
        if (!contract2.isPrepaid() && installmentTotal == plan.getSupportAmount() && plan.getExtraAmount() > 0) {
            extraCount = plan.getExtraAmount();
            cardAmount = 0;
        } else {
            extraCount = plan.getExtraAmount();
            cardAmount = plan.getSupportAmount();
        }

        /* 기본요금제명 (바구니 요금제는 구성 내역을 함께 표시) */
        if (plan.isBasketPlan()) {
            customerName = plan.getBasketName(contract2.getCarrier()) +
                    "(" + plan.getVoiceAllowance() + "+" +
                    plan.getMessageAllowance() + "+" +
                    plan.getDataAllowance() + ")";
        } else {
            customerName = plan.getPlanName();
        }

        baseFee = plan.getBaseFee();

        baseFee2 = plan.getBaseFeeTotal(false);

        // LG가 아닌 경우에만 할인 항목을 적용한다
        boolean applyCardClassDiscount = (contract2.getCarrier() != Carrier.LG);
        deposit3 = plan.calculateCardDiscount(true, false,
                applyCardClassDiscount, applyCardClassDiscount, applyCardClassDiscount);

        contract = plan.getContract();
        isSpecial = plan.isSpecial();

        // The monthly installment price plus the card discount result.
        installment = amount + (deposit3);

        deviceModel = plan.getBundleName();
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
        priceWonOther = plan.getOtherPayment();
        if (priceWonOther.contains("원")) {
            priceWonOther = plan.getOtherPayment().substring(0, plan.getOtherPayment().indexOf("원"));
        } else {
            priceWonOther = "0";
        }

        // The penalty and bonus fields are set only here. Otherwise they keep their default of 0.
        if ((!plan.isGongsi()) || (plan.getAgreementMonths() >= 24)) {
            PenaltyCalculator pFeeCal = new PenaltyCalculator(contract2.getCarrier(), contract2.getJoinType(),
                    plan.getOpenDate(), plan.getBaseFeeTotal(false), plan.getPlanCode());
            fee1 = pFeeCal.getPenalty();
            fee2 = pFeeCal.getDevicePenalty();
            fee3 = pFeeCal.getUsimFee();
            fee4 = pFeeCal.getChangePenalty();
            bonusPoints = pFeeCal.getBonus(plan.isChoiceDiscount(), 12);
            bonusFee = pFeeCal.getBonus(plan.isChoiceDiscount(), 18);
        }

        // This reads the support amount from contract2's plan, not from the adjusted plan field.
        bonusAmount = contract2.isPrepaid() ? contract2.getPlan().getSupportAmount() : 0;
    }

    /**
     * 할인안내문구 글상자 렌더링
     */
    private void drawDiscountNotes(PdfContentByte cb, Plan plan, int ltrX, int ltrY, int DSi, int DSj, int gap) throws DocumentException, IOException {
        StringBuilder sbr = new StringBuilder();

        boolean hasBundleDis = !TextUtil.isEmpty(plan.getWelfareDiscountName());
        boolean hasChoiceDis = !TextUtil.isEmpty(plan.getBundleName());
        boolean hasPlatinumDis = plan.getPromotionAmount(false) > 0 || !TextUtil.isEmpty(plan.getPromotionCode(plan.isGongsi()));
        // Counts one for the welfare note and one for each line break added after it.
        int lineCount = 0;

        if (hasBundleDis) {
            sbr.append("※복지할인(" + plan.getWelfareDiscountName() + ") 적용");
            lineCount += 1;
        }
        if (hasChoiceDis) {
            if (sbr.length() > 0) {
                sbr.append("\n");
                lineCount += 1;
            }
            sbr.append("※결합할인(" + plan.getBundleName() + ") 적용");
        }
        if (hasPlatinumDis) {
            if (sbr.length() > 0) {
                sbr.append("\n");
                lineCount += 1;
            }
            String platinumDisStr = "";

            if (TextUtil.isEmpty(plan.getPromotionCode(plan.isGongsi())))
                platinumDisStr = "수기 프로모션";
            else {
                String disStr = plan.getPromotionName(plan.isGongsi());
                if (!disStr.endsWith("프로모션"))
                    disStr += " 프로모션";
                platinumDisStr = disStr;
            }

            sbr.append("※" + platinumDisStr + " 적용");
        }

        if (hasBundleDis || hasChoiceDis || hasPlatinumDis) {
            // 여러 줄이면 카드 종류와 크기에 따라 간격을 줄인다
            if ((lineCount > 1)) {
                // Drops the line gap by 3 for a FREE card or BIG data size, and by 2 more when
                // both apply. This changes only the local copy of gap.
                if (cardInfo.getCardClass() == CardInfo.CardClass.FREE || cardInfo.getDataSize() == CardInfo.DataSize.BIG) {
                    gap = gap - 3;
                    if ((cardInfo.getCardClass() == CardInfo.CardClass.FREE && cardInfo.getDataSize() == CardInfo.DataSize.BIG)) {
                        gap = gap - 2;
                    }
                }
            }

            // The margin never goes below 3, even after the gap is reduced.
            int margin = Math.max(3, gap + 5);
            int noteTop = DSj + margin;
            drawText(cb, sbr.toString(), ltrX, ltrY, DSi,
                    noteTop + (cardInfo.getCardClass() == CardInfo.CardClass.FREE ? 5 : 2), gap + 7,
                    0, 6);
            // The notice about submitting proof is added only for welfare or bundle discounts, not
            // for a promotion alone.
            if ((hasBundleDis || hasChoiceDis)) {
                drawText(cb, "→ 입증서류 제출 후 할인적용됩니다.(기존가입자 제외)", ltrX, ltrY,
                        noteTop + 5, DSj, margin,
                        0, 6, BaseColor.BLUE);
            }
        }
    }
}

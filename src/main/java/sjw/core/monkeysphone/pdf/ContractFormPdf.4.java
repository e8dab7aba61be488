package sjw.core.monkeysphone.pdf;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.pdf.PdfContentByte;
import java.io.IOException;
import java.util.ArrayList;

import sjw.core.monkeysphone.util.TextUtil;
import sjw.core.monkeysphone.util.PriceCalculator;
import sjw.core.monkeysphone.model.AddOn;
import sjw.core.monkeysphone.model.Application;
import sjw.core.monkeysphone.model.CardInfo;
import sjw.core.monkeysphone.model.Contract;
import sjw.core.monkeysphone.model.DataPlan;
import sjw.core.monkeysphone.model.PlanType;
import sjw.core.monkeysphone.model.PlanItem;
import sjw.core.monkeysphone.model.JoinType;
import sjw.core.monkeysphone.model.KtPlanType;
import sjw.core.monkeysphone.model.Plan;
import sjw.core.monkeysphone.model.PaymentKind;
import sjw.core.monkeysphone.carrier.Carrier;

public class ContractFormPdf extends PdfPageBase {
    private final boolean hasGift;

    String companyName, dataAllowance, callAllowance, customerName, deviceModel, paymentTiming, deviceName, minPriceText;
    Application contract2;
    Plan contract3;
    int count, deposit2, installment, amount, basicFee, contractFee, baseFee,
            contractMonths, installmentMonths, bonusFee, deposit3, bonusPoints, baseFee2,
            baseFee3, baseDiscount, discountRate, basePrice, addCharge, bonusAmount, cardAmount, extraCount, totalPrice;
    Contract contract;
    ArrayList<AddOn> addServices;

        /**
         * Fills one template page. The page is picked by keywords in its title, and c is the index
         * of the current page within that template. The else-if order matters because the first
         * match wins and a title can hold keywords of several branches. Most branches draw only
         * when c is 0.
         */
        private void drawFormPage(String page, PdfContentByte p, int c) throws DocumentException, IOException {
            int y = 0;
            if (page.contains("성인") && page.contains("가입")) {
                if (c != 0) return;
                drawText(p, contract2.getBusinessNumber(), 92, 738, 7, 0);
                if (JoinType.NEW == contract2.getJoinType()) {
                    y = 353;
                    drawCheck(p, y, 737); //신규
                } else if (JoinType.MNP == contract2.getJoinType()) {
                    y = 385;
                    drawCheck(p, y, 737); //번호이동
                } else if (JoinType.CHANGE == contract2.getJoinType()) {
                    y = 450;
                    drawCheck(p, y, 737); //기기변경
                } else if (JoinType.RE == contract2.getJoinType()) {
                    y = 472;
                    drawCheck(p, y, 737);
                }
                // LTE-plus discount wins over selective discount, and selective discount counts
                // only with a positive contract length. Either way, one box in row 652 is always
                // checked, and the third position is used when neither applies.
                if (contract3.hasLtePlusDiscount()) {
                    y = 393;
                    drawCheck(p, 456, 699);
                } else if (contract3.hasSelectiveDiscount() && (contract3.getContractMonths() > 0)) {
                    y = 333;
                    drawCheck(p, 324, 699);
                } else {
                    y = 437;
                }
                drawCheck(p, y, 652);

                // The company text box starts 3 points higher when the card is FREE or BIG.
                if (cardInfo.getCardClass() == CardInfo.CardClass.FREE || cardInfo.getDataSize() == CardInfo.DataSize.BIG)
                    y = 709;
                else y = 706;
                drawTextBox(p, companyName + "\n(" + contract2.getBranchName() + ")", 94, 167, y, 680, 6, 0);
                drawText(p, TextUtil.formatNumber(count + ""), 262, 698, 8f, 2);
                drawText(p, dataAllowance, 165, 677, 7f, 2);
                drawText(p, callAllowance, 222, 677, 7f, 2);
                drawText(p, minPriceText, 277, 677, 7f, 2);
                drawText(p, customerName, 205, 664, 7, 1); //성명

                // A contract length of 0 is treated as 24 months. For example, basePrice 1,000
                // with 0 months prints 24,000.
                drawText(p, TextUtil.formatNumber(basePrice * (contract3.getContractMonths() == 0 ? 24 : contract3.getContractMonths()) + ""), 417, 676, 9f, 2);
                drawText(p, TextUtil.formatNumber(contract3.getMonthlyFee(true) + ""), 534, 682, 7f, 2);
                drawText(p, TextUtil.formatNumber(baseFee3 + ""), 534, 674, 7f, 2);
                drawText(p, TextUtil.formatNumber(contractFee + ""), 534, 665, 7f, 2);

                drawText(p, TextUtil.formatNumber(count + ""), 202, 631, 7f, 2);
                // For example, count 900,000, baseDiscount 200,000 and addCharge 30,000 print
                // 670,000.
                drawText(p, TextUtil.formatNumber((count - (baseDiscount + addCharge)) + ""), 202, 619, 7f, 2);
                // With no installment, all three fields show a literal "0" instead of basicFee and
                // amount.
                if (installment == 0) {
                    drawText(p, "0", 107, 607, 6f, 1);
                    drawText(p, "0", 202, 607, 7f, 2);
                    drawText(p, "0", 202, 594, 7f, 2);
                } else {
                    drawText(p, installment + "", 107, 607, 6f, 1);
                    drawText(p, TextUtil.formatNumber(basicFee + ""), 202, 607, 7f, 2);
                    drawText(p, TextUtil.formatNumber(amount + ""), 202, 594, 7f, 2);
                }
                drawText(p, TextUtil.formatNumber(baseFee + ""), 377, 627, 7f, 2);
                // Adds a tenth using integer division. For example, 30,000 + 5,000 prints 38,500,
                // and a sum of 35,005 gains only 3,500.
                drawText(p, TextUtil.formatNumber(baseFee2 + discountRate + ((baseFee2 + discountRate) / 10) + ""), 377, 612, 7f, 2);

                // The label is left out only when selective discount is on with 0 months. If
                // neither discount applies, it prints as "()".
                if (!contract3.hasSelectiveDiscount() || contract3.getContractMonths() != 0) {
                    StringBuilder sb = new StringBuilder();
                    sb.append("(");
                    if (contract3.hasLtePlusDiscount() || baseFee2 > 0) sb.append("LTE플러스할인");
                    if (contract3.hasSelectiveDiscount()) {
                        // A length over 1 means something already follows the opening parenthesis,
                        // so a separator is needed.
                        if (sb.length() > 1) sb.append(", ");
                        sb.append("선택약정할인");
                    }
                    sb.append(")");
                    drawText(p, sb.toString(), 375, 607, 5, 2); //요금할인
                }
                drawText(p, TextUtil.formatNumber(deposit3 + ""), 375, 594, 7f, 2);

                drawText(p, TextUtil.formatNumber(totalPrice + ""), 535, 611, 9f, 2);

                // Each option row needs both the selected option and its matching plan table. Any
                // other table draws nothing here.
                if (contract2.getOptions().isSelected() && KtPlanType.LG_SIX == contract2.getPlanTableType()) {
                    drawCheck(p, 54, 553);
                    drawText(p, customerName, 130, 550, 5, 1);
                } else if (contract2.getOptions().isSelected() && KtPlanType.LG_BASIC == contract2.getPlanTableType()) {
                    drawCheck(p, 54, 544);
                    drawText(p, customerName, 130, 541, 5, 1);
                }

                drawText(p, contract2.getCustomerName(), 352, 575, 6, 0);
                drawText(p, contract2.getModelName(), 409, 575, 6, 0);
                drawText(p, contract2.getPhoneNumber(), 475, 575, 6, 0);

                drawText(p, contract2.getAddress(), 352, 564, 5, 0);

                if (contract2.hasPremiumDiscount()) {
                    drawCheck(p, 310, 553);
                    drawText(p, contract3.getInstallmentMonths() + "", 357, 544, 6, 1);
                    drawText(p, TextUtil.formatNumber(bonusAmount + ""), 465, 544, 6, 2);
                }

                // The first matching keyword wins, and "생계"/"의료" and "주거"/"교육" share a box. An
                // empty string checks nothing.
                String s = contract3.getWelfareType(); //복지 구분 (장애/유공자/생계/의료/주거/교육/차상위/연금)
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

                // The extra promotion is added when customerName contains "수능". The comma is added
                // only if promotions text is already there.
                StringBuilder sb = new StringBuilder(contract2.getPromotions());
                if (customerName.contains("수능"))
                    if (sb.length() > 0) {
                        sb.append(", ");
                        sb.append("수능프로모션");
                    } else {
                        sb.append("수능프로모션");
                    }
                drawTextBox(p, sb.toString(), 125, 535, 278, 255, 7, 5); //요금 할인 프로모션

                // An empty device model moves the check to row 368, otherwise it goes to 358.
                if (TextUtil.isEmpty(deviceModel)) y = 368;
                else y = 358;
                drawCheck(p, 378, y);
                drawText(p, contract2.getSerialNumber(), 159, 309, 6, 0);

                // Nothing is checked when the timing names neither option. deviceName is printed
                // only for the "후납" choice.
                if (paymentTiming.contains("선납")) drawCheck(p, 131, 300);
                else if (paymentTiming.contains("후납")) {
                    drawCheck(p, 131, 286);
                    drawText(p, deviceName, 257, 285, 8f, 2);
                }

                // SKT and KT are matched by display name. Any other non-empty carrier checks the
                // third box and is printed as text, and an empty one checks nothing.
                if (contract2.getPreviousCarrier().equals(Carrier.SKT.getDisplayName())) drawCheck(p, 369, 230);
                else if (contract2.getPreviousCarrier().equals(Carrier.KT.getDisplayName())) drawCheck(p, 401, 230);
                else if (!TextUtil.isEmpty(contract2.getPreviousCarrier())) {
                    drawCheck(p, 431, 230);
                    drawText(p, contract2.getPreviousCarrier(), 455, 229, 7, 0);
                }

                if (PaymentKind.PaymentMethod.DANMALNUM == contract2.getPaymentMethod()) drawCheck(p, 214, 209);
                else if (PaymentKind.PaymentMethod.CARDNUM == contract2.getPaymentMethod()) drawCheck(p, 377, 209);
                else if (PaymentKind.PaymentMethod.ACCOUNTNUM == contract2.getPaymentMethod()) drawCheck(p, 287, 209);
                else if (PaymentKind.PaymentMethod.GIRO == contract2.getPaymentMethod()) drawCheck(p, 457, 209);

                // The payment number is printed as four parts placed side by side at fixed
                // positions.
                drawText(p, contract2.getPaymentNumberPart(0), 155, 207, 7, 0);
                drawText(p, contract2.getPaymentNumberPart(1), 170, 207, 7, 0);
                drawText(p, contract2.getPaymentNumberPart(2), 185, 207, 7, 0);
                drawText(p, contract2.getPaymentNumberPart(3), 200, 207, 7, 0);

                // substring(3) keeps everything from index 3, which is only the last digit of a
                // four-digit year. The year string must be at least 3 characters long or this
                // throws. Later pages use substring(2) for two digits, or the full year.
                drawText(p, contract2.getYear().substring(3), 134, 88, 7, 2);
                drawText(p, contract2.getMonth(), 158, 88, 7, 2);
                drawText(p, contract2.getDay(), 181, 88, 7, 2);

                drawText(p, contract2.getCustomerName(), 223, 96, 6, 0);
                drawText(p, contract2.getModelName(), 217, 83, 6, 0);
                drawText(p, contract2.getPhoneNumber(), 304, 83, 6, 0);
            } else if (page.contains("청소년") && page.contains("가입")) {
                if (c != 0) return;
                drawText(p, contract2.getBusinessNumber(), 74, 750, 7, 0);
                if (JoinType.NEW == contract2.getJoinType()) {
                    y = 394;
                    drawCheck(p, y, 746); //신규
                } else if (JoinType.MNP == contract2.getJoinType()) {
                    y = 423;
                    drawCheck(p, y, 746); //번호이동
                } else if (JoinType.CHANGE == contract2.getJoinType()) {
                    y = 453;
                    drawCheck(p, y, 746); //기기변경
                } else if (JoinType.RE == contract2.getJoinType()) {
                    y = 473;
                    drawCheck(p, y, 746);
                }
                if (contract3.hasLtePlusDiscount()) {
                    y = 390;
                    drawCheck(p, 453, 705);
                } else if (contract3.hasSelectiveDiscount() && (contract3.getContractMonths() > 0)) {
                    y = 328;
                    drawCheck(p, 317, 705);
                } else {
                    y = 435;
                }
                drawCheck(p, y, 659);

                if (cardInfo.getCardClass() == CardInfo.CardClass.FREE || cardInfo.getDataSize() == CardInfo.DataSize.BIG)
                    y = 716;
                else y = 714;
                drawTextBox(p, companyName + "\n(" + contract2.getBranchName() + ")", 78, 155, y, 685, 6, 0);
                drawText(p, TextUtil.formatNumber(count + ""), 250, 703, 8f, 2);
                drawText(p, dataAllowance, 150, 683, 7f, 2);
                drawText(p, callAllowance, 208, 683, 7f, 2);
                drawText(p, minPriceText, 265, 683, 7f, 2);
                drawText(p, customerName, 195, 669, 7, 1); //성명

                drawText(p, TextUtil.formatNumber(basePrice * (contract3.getContractMonths() == 0 ? 24 : contract3.getContractMonths()) + ""), 409, 683, 9f, 2);
                drawText(p, TextUtil.formatNumber(contract3.getMonthlyFee(true) + ""), 528, 689, 7f, 2);
                drawText(p, TextUtil.formatNumber(baseFee3 + ""), 528, 681, 7f, 2);
                drawText(p, TextUtil.formatNumber(contractFee + ""), 528, 672, 7f, 2);

                drawText(p, TextUtil.formatNumber(count + ""), 188, 634, 7f, 2);
                drawText(p, TextUtil.formatNumber((count - (baseDiscount + addCharge)) + ""), 188, 622, 7f, 2);
                if (installment == 0) {
                    drawText(p, "0", 91, 609, 6f, 1);
                    drawText(p, "0", 188, 609, 7f, 2);
                    drawText(p, "0", 188, 595, 7f, 2);
                } else {
                    drawText(p, installment + "", 91, 609, 6f, 1);
                    drawText(p, TextUtil.formatNumber(basicFee + ""), 188, 609, 7f, 2);
                    drawText(p, TextUtil.formatNumber(amount + ""), 188, 595, 7f, 2);
                }
                drawText(p, TextUtil.formatNumber(baseFee + ""), 368, 632, 7f, 2);
                drawText(p, TextUtil.formatNumber(baseFee2 + discountRate + ((baseFee2 + discountRate) / 10) + ""), 368, 615, 7f, 2);

                if (!contract3.hasSelectiveDiscount() || contract3.getContractMonths() != 0) {
                    StringBuilder sb = new StringBuilder();
                    sb.append("(");
                    if (contract3.hasLtePlusDiscount() || baseFee2 > 0) sb.append("LTE플러스할인");
                    if (contract3.hasSelectiveDiscount() && contract3.getContractMonths() > 0) {
                        if (sb.length() > 1) sb.append(", ");
                        sb.append("선택약정할인");
                    }
                    sb.append(")");
                    drawText(p, sb.toString(), 378, 608, 5, 2); //요금할인
                }
                drawText(p, TextUtil.formatNumber(deposit3 + ""), 368, 596, 7f, 2);

                drawText(p, TextUtil.formatNumber(totalPrice + ""), 532, 611, 9f, 2);

                drawText(p, contract2.getCustomerName(), 344, 579, 6, 0);
                drawText(p, contract2.getModelName(), 404, 579, 6, 0);
                drawText(p, contract2.getPhoneNumber(), 472, 579, 6, 0);

                drawText(p, contract2.getAddress(), 344, 566, 5, 0);

                if (contract2.hasPremiumDiscount()) {
                    drawCheck(p, 310, 553);
                    drawText(p, contract3.getInstallmentMonths() + "", 353, 545, 6, 1);
                    drawText(p, TextUtil.formatNumber(bonusAmount + ""), 462, 545, 6, 2);
                }

                if (contract2.getOptions().isSelected() && KtPlanType.LG_SIX == contract2.getPlanTableType()) {
                    drawCheck(p, 39, 553);
                    drawText(p, customerName, 115, 552, 5, 1);
                } else if (contract2.getOptions().isSelected() && KtPlanType.LG_BASIC == contract2.getPlanTableType()) {
                    drawCheck(p, 39, 544);
                    drawText(p, customerName, 115, 543, 5, 1);
                }

                String s = contract3.getWelfareType(); //복지 구분 (장애/유공자/생계/의료/주거/교육/차상위/연금)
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

                StringBuilder sb = new StringBuilder(contract2.getPromotions());
                if (customerName.contains("수능"))
                    if (sb.length() > 0) {
                        sb.append(", ");
                        sb.append("수능프로모션");
                    } else {
                        sb.append("수능프로모션");
                    }
                drawTextBox(p, sb.toString(), 115, 535, 273, 250, 7, 5); //요금 할인 프로모션

                if (TextUtil.isEmpty(deviceModel)) y = 365;
                else y = 354;
                drawCheck(p, 378, y);
                drawCheck(p, 378, 317);
                drawCheck(p, 439, 317);
                drawText(p, contract2.getSerialNumber(), 148, 305, 6, 0);

                if (paymentTiming.contains("선납")) drawCheck(p, 118, 294);
                else if (paymentTiming.contains("후납")) {
                    drawCheck(p, 118, 282);
                    drawText(p, deviceName, 248, 280, 8f, 2);
                }

                if (contract2.getPreviousCarrier().equals(Carrier.SKT.getDisplayName())) drawCheck(p, 364, 222);
                else if (contract2.getPreviousCarrier().equals(Carrier.KT.getDisplayName())) drawCheck(p, 397, 222);
                else if (!TextUtil.isEmpty(contract2.getPreviousCarrier())) {
                    drawCheck(p, 427, 222);
                    drawText(p, contract2.getPreviousCarrier(), 450, 221, 7, 0);
                }

                if (PaymentKind.PaymentMethod.DANMALNUM == contract2.getPaymentMethod()) drawCheck(p, 203, 200);
                else if (PaymentKind.PaymentMethod.CARDNUM == contract2.getPaymentMethod()) drawCheck(p, 371, 200);
                else if (PaymentKind.PaymentMethod.ACCOUNTNUM == contract2.getPaymentMethod()) drawCheck(p, 279, 200);
                else if (PaymentKind.PaymentMethod.GIRO == contract2.getPaymentMethod()) drawCheck(p, 454, 200);

                drawText(p, contract2.getPaymentNumberPart(0), 142, 198, 7, 0);
                drawText(p, contract2.getPaymentNumberPart(1), 157, 198, 7, 0);
                drawText(p, contract2.getPaymentNumberPart(2), 173, 198, 7, 0);
                drawText(p, contract2.getPaymentNumberPart(3), 189, 198, 7, 0);

                drawText(p, contract2.getYear().substring(3), 120, 78, 7, 2);
                drawText(p, contract2.getMonth(), 144, 78, 7, 2);
                drawText(p, contract2.getDay(), 168, 78, 7, 2);

                drawText(p, contract2.getCustomerName(), 211, 86, 6, 0);
                drawText(p, contract2.getModelName(), 204, 72, 6, 0);
                drawText(p, contract2.getPhoneNumber(), 295, 72, 6, 0);
            } else if (page.contains("표준") && page.contains("안내")) {
                if (c != 0) return;

                // deposit holds the rate text printed on this page: "20" when isTwentyPercentRate,
                // otherwise "25".
                String deposit = contract3.isTwentyPercentRate() ? "20" : "25";
                drawText(p, TextUtil.formatNumber(count + ""), 108, 637, 9f, 2);
                drawText(p, TextUtil.formatNumber((baseDiscount + addCharge) + ""), 175, 637, 9f, 2);
                drawText(p, TextUtil.formatNumber(extraCount + ""), 243, 637, 9f, 2);
                drawText(p, TextUtil.formatNumber(basicFee + ""), 312, 637, 9f, 2);
                drawText(p, installment + "", 382, 656, 6f, 1);
                drawText(p, TextUtil.formatNumber(deposit2 + ""), 399, 637, 9f, 2);
                drawText(p, TextUtil.formatNumber(amount + ""), 525, 649, 10f, 2);
                // This second amount field is always "0".
                drawText(p, "0", 525, 630, 10f, 2);

                drawTextBox(p, customerName, 55, 120, 590, 560, 9f, 1);

                drawText(p, TextUtil.formatNumber(baseFee + ""), 189, 575, 9f, 2);
                drawText(p, contractMonths + "", 259, 597, 7f, 1);
                // A tenth is added, so baseFee2 20,000 prints 22,000. discountRate below is
                // treated the same way.
                drawText(p, TextUtil.formatNumber(baseFee2 + baseFee2/10 + ""), 294, 575, 9f, 2);
                if (contract3.hasSelectiveDiscount()) drawText(p, deposit, 358, 606, 9f, 1);
                drawText(p, TextUtil.formatNumber(discountRate + discountRate / 10 + ""), 397, 575, 9f, 2);
                drawText(p, TextUtil.formatNumber(deposit3 + ""), 525, 574, 10f, 2);
                drawText(p, TextUtil.formatNumber(totalPrice + ""), 525, 532, 11f, 2);

                drawText(p, deposit, 97, 379, 9f, 1);
                drawText(p, deposit, 97, 352, 9f, 1);
                // Without LTE-plus discount, the other box is checked and the rate text is printed
                // beside it.
                if (contract3.hasLtePlusDiscount()) drawCheck(p, 402, 419);
                else {
                    drawCheck(p, 463, 419);
                    drawText(p, deposit, 493, 417, 9f, 2);
                }
                drawText(p, TextUtil.formatNumber(bonusPoints + ""), 519, 388, 10f, 2);
                drawText(p, TextUtil.formatNumber(bonusFee + ""), 519, 358, 10f, 2);

                drawText(p, contract2.getModelName(), 92, 86, 8, 1);
                drawText(p, contract2.getYear().substring(3), 380, 96, 8f, 2);
                drawText(p, contract2.getMonth(), 405, 96, 8f, 2);
                drawText(p, contract2.getDay(), 430, 96, 8f, 2);
            } else if (page.contains("약정") && page.contains("할인")) {
                if (c != 0) return;
                drawText(p, "" + contractMonths, 225, 275, 6f, 1);
                drawText(p, TextUtil.formatNumber((baseFee2 + baseFee2/10) + ""), 310, 275, 6f, 1);
                drawText(p, contract2.getYear().substring(3), 182, 86, 7f, 0);
                drawText(p, contract2.getMonth(), 250, 86, 7f, 0);
                drawText(p, contract2.getDay(), 295, 86, 7f, 0);
            } else if (page.contains("삼성") && page.contains("단말기")) {
                if (c != 0) return;
                drawText(p, contract2.getYear().substring(3), 273, 77, 7f, 0);
                drawText(p, contract2.getMonth(), 302, 77, 7f, 0);
                drawText(p, contract2.getDay(), 328, 77, 7f, 0);
            } else if (page.contains("폰케어") && page.contains("플러스")) {
                if (c != 0) return;

                y = 0;
                // Any model whose upper-cased name contains "I", or that contains "아이폰", goes to
                // the second list. Within each list longer numbers are tested first because
                // shorter ones are substrings of them, e.g. "140" contains "40" and "170" contains
                // "70". If nothing matches, y stays 0 and no box is drawn.
                if (!deviceModel.toUpperCase().contains("I") && !deviceModel.contains("아이폰")) {
                    if (deviceModel.contains("140")) y = 337;
                    else if (deviceModel.contains("120")) y = 364;
                    else if (deviceModel.contains("100")) y = 391;
                    else if (deviceModel.contains("85")) y = 419;
                    else if (deviceModel.contains("60")) y = 447;
                    else if (deviceModel.contains("40")) y = 477;
                    else if (deviceModel.contains("패드")) y = 503;
                    else if (deviceModel.contains("워치")) y = 531;
                } else {
                    if (deviceModel.contains("200")) y = 117;
                    else if (deviceModel.contains("170")) y = 145;
                    else if (deviceModel.contains("140")) y = 172;
                    else if (deviceModel.contains("100")) y = 199;
                    else if (deviceModel.contains("85")) y = 226;
                    else if (deviceModel.contains("60")) y = 254;
                    else if (deviceModel.contains("70")) y = 285;
                    else if (deviceModel.contains("40")) y = 312;
                }
                if (y > 0) drawCheck(p, y, 654);

                drawText(p, contract2.getYear().substring(3), 153, 60, 8f, 2);
                drawText(p, contract2.getMonth(), 180, 60, 8f, 2);
                drawText(p, contract2.getDay(), 208, 60, 8f, 2);
            } else if (!page.contains("홈") && page.contains("서비스") && page.contains("신청")) {
                if (contract2.hasExtraProduct()) {
                    drawCheck(p, 56, 670);
                    drawCheck(p, 524, 645);
                }
                // This block needs a positive contract length and the block at 456 needs exactly
                // 0, so at most one of them draws.
                if (contract3.hasSelectiveDiscount() && (contract3.getContractMonths() > 0)) {
                    drawCheck(p, 58, 557);
                    drawText(p, contract3.getContractMonths() + "", 213, 559, 8f, 2);

                    drawCheck(p, 524, 503);
                }

                // This uses the contractMonths field, not contract3's length. The device-type box
                // is drawn only when a device exists, KIDSPHONE gets no device-type box, and any
                // other contract type not listed uses the box at 181.
                if (contractMonths > 0) {
                    drawCheck(p, 58, 417);
                    if (contract3.getDevice() != null) {
                        if (contract.equals(Contract.PHONE3G)) drawCheck(p, 245, 445);
                        else if (contract.equals(Contract.TABLET)) drawCheck(p, 302, 445);
                        else if (!contract.equals(Contract.KIDSPHONE)) drawCheck(p, 181, 445);
                    }
                    drawText(p, contractMonths + "", 211, 422, 7, 2);
                    drawText(p, TextUtil.formatNumber(baseFee2 + baseFee2/10 + ""), 296, 422, 7f, 2);
                    drawCheck(p, 525, 390);
                }

                if (contract3.hasSelectiveDiscount() && (contract3.getContractMonths() == 0)) {
                    drawCheck(p, 57, 189);
                    drawCheck(p, 523, 172);
                }

                drawText(p, contract2.getYear().substring(3), 300, 66, 8f, 2);
                drawText(p, contract2.getMonth(), 328, 66, 8f, 2);
                drawText(p, contract2.getDay(), 353, 66, 8f, 2);
            } else if (page.contains("가족무한사랑(무무선)")) {
                drawCheck(p, 79, 589);
                drawCheck(p, contract2.getFamilyBundle().getDiscountType() == PlanType.ALL ? 448 : 240, 547);

                // The cast throws if the family bundle is not a DataPlan. The catch then skips
                // only the two extra-discount boxes, and the rest of the page is still drawn.
                try {
                    if (((DataPlan) contract2.getFamilyBundle()).hasExtraDiscount()) {
                        drawCheck(p, 79, 480);
                        drawCheck(p, contract2.getFamilyBundle().getDiscountType() == PlanType.ALL ? 448 : 241, 460);
                    }
                } catch (Exception e) {
                }

                for (int i = 0; i < contract2.getFamilyBundle().getMemberCount(); i++) {
                    // Rows 0 and 1 step by 15 points and later rows by 16, which puts them at 405,
                    // 390, 373 and 357. The fee has a tenth added, so 33,000 prints as 36,300.
                    drawText(p, contract2.getFamilyBundle().getMember(i).getLabel(contract2.getTelecom()), 380, (405 - i * (i > 1 ? 16 : 15)), 8f, 1);
                    drawText(p, TextUtil.formatNumber((contract2.getFamilyBundle().getFees()[i] + contract2.getFamilyBundle().getFees()[i]/10) + ""), 444, (405 - i * (i > 1 ? 16 : 15)), 8f, 1);
                }

                drawCheck(p, 518, 301);
                drawCheck(p, 518, 259);

                drawText(p, contract2.getYear().substring(3), 153, 86, 7, 2);
                drawText(p, contract2.getMonth(), 176, 86, 7, 2);
                drawText(p, contract2.getDay(), 199, 86, 7, 2);
            } else if (page.contains("가족무한사랑(유무선)")) {
                // Null members are skipped, but each keeps its own row slot, 16 points apart: 627,
                // 611, 595.
                for (int i = 0; i < contract2.getFamilyBundle().getMembers().length; i++) {
                    PlanItem item = contract2.getFamilyBundle().getMember(i);
                    if (item != null)
                        drawText(p, item.getLabel(contract2.getTelecom()), 505, (627 - i * 16), 8f, 1);
                }
                drawCheck(p, 129, contract2.getFamilyBundle().getDiscountType() == PlanType.CHOICE ? 543 : 527);

                drawText(p, contract2.getYear().substring(3), 153, 70, 7f, 2);
                drawText(p, contract2.getMonth(), 176, 70, 7f, 2);
                drawText(p, contract2.getDay(), 199, 70, 7f, 2);
            } else if (page.contains("결합") && page.contains("신청") && !page.contains("쉬운")) {
                String[] names = null;
                int[] fees = null;
                // A plan name with "YO" or "요" is checked before "HOME" or "홈". It prints one line
                // with the plan's own fee and no tenth added. A HOME plan prints every
                // family-bundle member, and any other plan leaves names null.
                if (!contract3.getPlanName().toUpperCase().contains("YO") && !contract3.getPlanName().contains("요")) {
                    if (contract3.getPlanName().toUpperCase().contains("HOME") || contract3.getPlanName().contains("홈")) {
                        drawCheck(p, 80, 543);
                        if (contract2.getFamilyBundle() != null) {
                            drawCheck(p, 195, contract2.getFamilyBundle().getDiscountType() == PlanType.ALL ? 510 : 521);
                        }
                        names = new String[contract2.getFamilyBundle().getMembers().length];
                        fees = new int[names.length];
                        for (int i = 0; i < contract2.getFamilyBundle().getMembers().length; i++) {
                            // If reading one member fails, that name stays null and its fee 0. The
                            // row is then skipped when printing, but its slot keeps its height, so
                            // a gap is left.
                            try {
                                names[i] = contract2.getFamilyBundle().getMember(i).getLabel(contract2.getTelecom());
                                fees[i] = contract2.getFamilyBundle().getFees()[i];
                                fees[i] += fees[i] / 10;
                            } catch (Exception e) {
                            }
                        }
                    }
                } else {
                    drawCheck(p, 80, 644);
                    names = new String[]{contract3.getLineName()};
                    fees = new int[]{contract3.getPlanFee(true)};
                }
                // neither a YO nor a HOME plan: no member lines to print
                if (names != null) {
                    for (int i = 0; i < names.length; i++) {
                        String name = names[i];
                        if (name != null && !TextUtil.isEmpty(name)) {
                            // Rows are 14 points apart: 447, 433, 419. Only rows after the first
                            // get a checkbox.
                            int lineY = 447 - i * 14;
                            if (i > 0) drawCheck(p, 109, lineY);
                            drawText(p, name, 380, lineY, 8f, 1);
                            drawText(p, TextUtil.formatNumber(fees[i] + ""), 444, lineY, 8f, 1);
                        }
                    }
                }

                drawText(p, contract2.getYear().substring(2), 153, 60, 8f, 2);
                drawText(p, contract2.getMonth(), 176, 60, 8f, 2);
                drawText(p, contract2.getDay(), 199, 60, 8f, 2);
            } else if (page.contains("참") && page.contains("쉬운") && page.contains("가족") && page.contains("결합")) {
                if (c != 0) return;
                // offset is 1 for rows 0-2, 2 for rows 3-5, 3 for rows 6-8 and 4 for row 9. This
                // puts the rows at 639, 625, 611, 598, 584 and so on. getLines() must hold at
                // least 10 entries, and getPartners() at least 3, or the array index throws.
                int offset = 0;
                for (int i = 0; i < 10; i++) {
                    // every third line the rows move one point closer
                    if (i % 3 == 0) offset++;
                    int lineY = 638 - (i * 14 - offset);
                    if (contract2.getEasyFamilyBundle().getLines()[i] != null)
                        drawText(p, contract2.getEasyFamilyBundle().getLines()[i].getCarrierLabel(Carrier.LG), 422, lineY, 7f, 1);
                    if (i == 0) drawText(p, "V", 503, 638, 7f, 1);
                }
                for (int i = 0; i < 3; i++) {
                    if (contract2.getEasyFamilyBundle().getPartners()[i] != null)
                        drawText(p, contract2.getEasyFamilyBundle().getPartners()[i].getName(), 517, 468 - i * 13, 7f, 1);
                }
                // Discount types other than ALL and CHOICE check no box.
                if (contract2.getEasyFamilyBundle().getDiscountType() == PlanType.ALL) drawCheck(p, 109, 425);
                else if (contract2.getEasyFamilyBundle().getDiscountType() == PlanType.CHOICE) drawCheck(p, 109, 412);

                drawText(p, contract2.getYear().substring(2), 324, 64, 8f, 2);
                drawText(p, contract2.getMonth(), 346, 64, 8f, 2);
                drawText(p, contract2.getDay(), 370, 64, 8f, 2);
            } else if (page.contains("카드") && page.contains("등록")) {
                drawText(p, contract2.getCustomerName(), 124, 684, 11, 0);
                drawText(p, contract2.getPhoneNumber(), 381, 684, 11, 0);
                drawText(p, contract2.getYear() + "." + contract2.getMonth() + "." + contract2.getDay(), 380, 606, 11, 0);

                String company = contract3.getCardCompany();
                y = 0;
                // The first matching company wins, and "NH" and "농협" share a box. An unlisted
                // company leaves y at 0 and checks nothing.
                if (company.contains("신한")) y = 138;
                else if (company.contains("국민")) y = 187;
                else if (company.contains("현대")) y = 237;
                else if (company.contains("하나")) y = 285;
                else if (company.contains("우리")) y = 334;
                else if (company.contains("롯데")) y = 383;
                else if (company.contains("삼성")) y = 433;
                else if (company.contains("NH") || company.contains("농협")) y = 482;
                if (y > 0) drawCheck(p, y, 536);

                drawText(p, TextUtil.formatNumber(cardAmount + ""), 267, 466, 11f, 2);
                // Only 18, 24 and 36 months have boxes, so other lengths check nothing.
                if (contract3.getInstallmentMonths() == 18) drawCheck(p, 379, 468);
                else if (contract3.getInstallmentMonths() == 24) drawCheck(p, 439, 468);
                else if (contract3.getInstallmentMonths() == 36) drawCheck(p, 499, 468);

                // The price is computed on every call but printed only when there is an
                // installment.
                int installmentPrice = PriceCalculator.calculate(contract2.getTelecom(), contract2.getSubscriptionCode(), contract3.getDevicePrice(), contract3, PriceCalculator.PriceType.HALBU_PRICE, true);
                if (installment > 0) {
                    drawCheck(p, 53, 379);
                    drawText(p, TextUtil.formatNumber(installmentPrice + ""), 329, 387, 11f, 2);
                    drawText(p, installment + "", 515, 387, 11f, 2);
                }
                if (extraCount > 0) {
                    drawCheck(p, 61, 270);
                    // With no installment, the card discount is taken off. For example, 300,000
                    // minus 50,000 prints 250,000.
                    drawText(p, TextUtil.formatNumber((installment == 0 ? (extraCount - contract3.getCardDiscount()) : extraCount) + ""), 440, 267, 12f, 2);
                }

                drawText(p, contract2.getYear(), 427, 130, 12f, 2);
                drawText(p, contract2.getMonth(), 477, 130, 12f, 2);
                drawText(p, contract2.getDay(), 533, 130, 12f, 2);
            } else if (page.contains("애플뮤직")) {
                if (c != 0) return;
                drawText(p, contract2.getYear().substring(3), 288, 82, 7f, 0);
                drawText(p, contract2.getMonth(), 313, 82, 7f, 0);
                drawText(p, contract2.getDay(), 340, 82, 7f, 0);
            } else if (page.contains("애플") && page.contains("워치") && page.contains("동의")) {
                if (c != 0) return;
                drawText(p, contract2.getYear().substring(3), 123, 83, 10f, 2);
                drawText(p, contract2.getMonth(), 178, 83, 10f, 2);
                drawText(p, contract2.getDay(), 230, 83, 10f, 2);
            } else if (page.contains("복지") && page.contains("동의")) {
                return;
            } else if (page.contains("0클럽")) {
                // This template is filled only on its second page.
                if (c != 1) return;
                drawCheck(p, 48, 364);
                drawCheck(p, 267, 400);
                drawCheck(p, 520, 306);
            } else if (page.contains("중고") && page.contains("가격") && page.contains("보장") && page.contains("아이폰") && page.contains("XS/XR")) {
                if (c == 0) {
                    drawText(p, companyName, 104, 697, 8, 0);
                    drawText(p, contract2.getBusinessNumber(), 345, 697, 8, 0);
                    drawText(p, contract2.getYear().substring(3), 296, 65, 8f, 2);
                    drawText(p, contract2.getMonth(), 326, 65, 8f, 2);
                    drawText(p, contract2.getDay(), 353, 65, 8f, 2);
                } else if (c == 1) {
                    drawText(p, contract2.getYear().substring(3), 296, 68, 8f, 2);
                    drawText(p, contract2.getMonth(), 324, 68, 8f, 2);
                    drawText(p, contract2.getDay(), 351, 68, 8f, 2);
                }
            } else if (page.contains("중고") && page.contains("보장") && page.contains("V40")) {
                if (c == 0) {
                    // The "18" layout is tested first, so a title containing both numbers gets it.
                    // A title with neither number draws nothing on the first page.
                    if (page.contains("18")) {
                        drawText(p, companyName, 102, 689, 8, 0);
                        drawText(p, contract2.getBusinessNumber() + "", 350, 689, 8, 0);
                        drawText(p, contract2.getYear().substring(3), 296, 66, 7f, 2);
                        drawText(p, contract2.getMonth(), 326, 66, 7f, 2);
                        drawText(p, contract2.getDay(), 353, 66, 7f, 2);
                    } else if (page.contains("24")) {
                        drawText(p, companyName, 102, 697, 8, 0);
                        drawText(p, contract2.getBusinessNumber(), 350, 697, 8, 0);
                        drawText(p, contract2.getYear().substring(3), 296, 65, 7f, 2);
                        drawText(p, contract2.getMonth(), 326, 65, 7f, 2);
                        drawText(p, contract2.getDay(), 353, 65, 7f, 2);
                    }
                } else if (c == 1) {
                    drawText(p, contract2.getYear().substring(3), 296, 69, 7f, 2);
                    drawText(p, contract2.getMonth(), 326, 69, 7f, 2);
                    drawText(p, contract2.getDay(), 353, 69, 7f, 2);
                }
            } else if (page.contains("중고") && page.contains("가격") && page.contains("보장") && page.contains("노트9")) {
                int y2;
                // Titles with "18" put the header row at 688, and all others at 696.
                if (page.contains("18")) y2 = 688;
                else y2 = 696;
                if (c == 0) {
                    // Every add-on whose name holds both keywords is drawn at the same spot, so
                    // several matches print on top of each other.
                    for (int i = 0; i < addServices.size(); i++) {
                        String s = addServices.get(i).getName();
                        if (s.contains("중고") && s.contains("노트9")) {
                            drawText(p, s, 102, y2, 8, 0);
                        }
                    }
                    drawText(p, contract2.getBusinessNumber(), 350, y2, 8, 0);
                    drawText(p, contract2.getYear().substring(3), 296, 65, 7f, 2);
                    drawText(p, contract2.getMonth(), 326, 65, 7f, 2);
                    drawText(p, contract2.getDay(), 353, 65, 7f, 2);
                } else if (c == 1) {
                    drawText(p, contract2.getYear().substring(3), 296, 68, 7f, 2);
                    drawText(p, contract2.getMonth(), 326, 68, 7f, 2);
                    drawText(p, contract2.getDay(), 353, 68, 7f, 2);
                }
            } else if (page.contains("V40") && page.contains("사전") && page.contains("예약")) {
                if (c != 0) return;
                drawText(p, contract2.getYear().substring(3), 296, 74, 8f, 2);
                drawText(p, contract2.getMonth(), 325, 74, 8f, 2);
                drawText(p, contract2.getDay(), 352, 74, 8f, 2);
            }
        }
}

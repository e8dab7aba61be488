package sjw.core.monkeysphone.pdf;

import com.itextpdf.text.l;
import com.itextpdf.text.pdf.PdfContentByte;
import java.io.IOException;
import java.util.ArrayList;

import sjw.core.monkeysphone.carrier.Carrier;
import sjw.core.monkeysphone.model.AddOn;
import sjw.core.monkeysphone.model.Application;
import sjw.core.monkeysphone.model.CardInfo;
import sjw.core.monkeysphone.model.Config;
import sjw.core.monkeysphone.model.ContractItem;
import sjw.core.monkeysphone.model.KtPlanType;
import sjw.core.monkeysphone.model.PaymentKind;
import sjw.core.monkeysphone.model.Plan;
import sjw.core.monkeysphone.model.PlanType;
import sjw.core.monkeysphone.util.TextUtil;

/**
 * Writes contract values onto fixed-layout form templates at hard-coded page coordinates. With
 * iText's content byte, y is measured up from the bottom of the page, so a lower y prints further
 * down. Each template keeps its own coordinates, so moving a field on one form does not move it on
 * another.
 */
public class ContractFormPdf extends PdfPageBase{
    /**
     * Alignment codes passed as pos to drawText. Calls that pass a literal 0, 1 or 2 mean left,
     * center or right.
     */
    private static final int POS_LEFT = 0;
    private static final int POS_CENTER = 1;
    private static final int POS_RIGHT = 2;

    int amount;
    int basicFee;
    int deposit2;
    int extraCount;
    int otherAmount;
    String customerName;
    int baseFee;
    int baseFee2;
    int deposit3;
    int installment;
    String bundleType;
    String supplementaryService;
    ArrayList<AddOn> addOns;
    String paymentTerm;
    int bonusAmount;
    int bonusPoints;
    int bonusFee;
    Plan contract3;
    String companyName;
    int count;
    int installmentMonths;
    int contractMonths;
    String paymentPlan;
    String deviceModel;
    String minPriceText;
    int contractFee;
    int basePrice;
    int baseDiscount;
    int addCharge;
    int additionalCharge;
    int adjustment;
    int discountRate;
    private final boolean hasGift;
    Application contract2;

    /**
     * Picks the form layout from the title text in s and writes this contract's values at fixed
     * coordinates on that template. The branches are tested in order, so a title that matches two
     * conditions takes the earlier one. For example, a title with "요금", "약정", "선택" and "신청" lands
     * in the "요금" branch. Most branches set x, y, size, pos and message for their last field and
     * fall through to the single drawText at the end. Branches that return early skip that final
     * draw.
     */
    private void drawPage2(String s, PdfContentByte cb, int pageNum) throws l, IOException{
        int y;
        float size = 0;
        int pos = 0;
        String message = "";

        int x = 0;

        if (s.contains("성인") && s.contains("신규") && s.contains("가입")){
            if (pageNum != 0) return;

            if (contract2.getGiftText().contains("에어팟")){
                drawBannerText(cb, "에어팟 번들 판매", 250, 500, 840, 788, 15, 0, 5);
            }
            drawDiscountNotes(cb, contract3, 50, 500, 840, 788, 0);

            y = 739;
            // A company name containing "_" is raised by 3 points.
            if (this.companyName != null){
                if (this.companyName.contains("_")){
                    y += 3;
                }
            }
            drawText(cb, this.companyName + "(" + contract2.getModelCode() + ")", 102, y, 7, 0);
            drawText(cb, contract2.getDeviceSerial(), 102, 729, 7, 0);

            if (contract2.getJoinType() == Config.NEW){
                // 신규 가입
                drawCheck(cb, 271, 741);
            }else if (contract2.getJoinType() == Config.MNP){
                // mnp 가입
                drawCheck(cb, 323, 741);
            }

            drawText(cb, this.companyName, 89, 702, 7, 0);
            // Counts over 1,000,000 are printed one size smaller so the digits fit the cell.
            drawText(cb, TextUtil.formatComma("" + this.count), 232, 702, this.count > 1000000 ? 5 : 7, 2);

            // "무제한" on a FREE card class prints at size 4 instead of 6 to fit the cell. The next
            // two lines use the same rule.
            drawText(cb, this.paymentPlan, 148, 690, this.paymentPlan.equals("무제한") && cardInfo.getCardClass() == CardInfo.CardClass.FREE ? 4 : 6, 2);
            drawText(cb, this.deviceModel, 192, 690, this.deviceModel.equals("무제한") && cardInfo.getCardClass() == CardInfo.CardClass.FREE ? 4 : 6, 2);
            drawText(cb, this.minPriceText, 234, 690, this.minPriceText.equals("무제한") && cardInfo.getCardClass() == CardInfo.CardClass.FREE ? 4 : 6, 2);
            // Names longer than 14 characters drop to a smaller font.
            drawText(cb, this.customerName, 183, 679, this.customerName.length() > 14 ? 5 : 7, 1);

            if (contract3.isSupportDiscount()){
                drawCheck(cb, 439, 704);
                drawCheck(cb, 357, 669);
            }
            // The rate-discount boxes are checked only when a contract term greater than zero is
            // set.
            if (contract3.isRateDiscount() && contract3.getContractMonths() > 0){
                drawCheck(cb, 291, 704);
                drawCheck(cb, 292, 669);
            }

            // Always multiplies by 24 months, whatever contractMonths holds. A basePrice of 55,000
            // prints 1,320,000.
            drawText(cb, TextUtil.formatComma(("" + this.basePrice * 24)), 392, 687, 8, 2);
            drawText(cb, TextUtil.formatComma("" + this.contractFee), 533, 687, 8, 2);

            // Zero installment months checks the lump-sum box. Otherwise the installment box is
            // checked and the month count written beside it.
            if (this.installmentMonths == 0){
                drawCheck(cb, 186, 644);
            }else{
                drawCheck(cb, 109, 644);
                drawText(cb, "" + this.installmentMonths, 157, 643, 7, 1);
            }

            if (contract2.hasBonus()){
                drawCheck(cb, 199, 634);
                drawText(cb, TextUtil.formatComma("" + this.bonusAmount), 215, 626, 6, 1);
            }

            drawText(cb, TextUtil.formatComma("" + contract3.getPrice()), 183, 629, 7, 2);

            // This total row prints baseDiscount + addCharge, and the two rows below print the
            // parts. Changing either part keeps the total consistent only if all three lines read
            // the same fields.
            drawText(cb, TextUtil.formatComma("" + (this.baseDiscount + this.addCharge)), 228, 616, 7, 2);
            drawText(cb, TextUtil.formatComma("" + (this.baseDiscount)), 228, 606, 7, 2);
            drawText(cb, TextUtil.formatComma("" + this.addCharge), 228, 596, 7, 2);
            drawText(cb, TextUtil.formatComma("" + contract3.getFeeDiscount()), 228, 585, 7, 2);
            drawText(cb, TextUtil.formatComma("" + this.basicFee), 228, 574, 7, 2);
            drawText(cb, TextUtil.formatComma("" + this.extraCount), 228, 563, 7, 2);
            drawText(cb, TextUtil.formatComma("" + 0), 228, 553, 7, 2);

            drawText(cb, customerName, 335, 628, customerName.length() > 14 ? 6 : 7, 1);

            drawText(cb, TextUtil.formatComma("" + (baseFee)), 379, 612, 7, 2);
            // Adds 10% with integer division, so the fraction is dropped. With baseFee2 30,000 and
            // discountRate 5,000 this prints 35,000 + 3,500 = 38,500. A base of 1,234 prints 1,234
            // + 123 = 1,357.
            drawText(cb, TextUtil.formatComma("" + ((baseFee2 + discountRate) + (baseFee2 + discountRate) / 10)), 379, 598, 7, 2);
            drawText(cb, TextUtil.formatComma("" + (baseFee2 + baseFee2 / 10)), 379, 582, 7, 2);
            drawText(cb, TextUtil.formatComma("" + (discountRate + discountRate / 10)), 379, 561, 7, 2);

            drawText(cb, TextUtil.formatComma("" + amount), 536, 629, 9, 2);
            drawText(cb, TextUtil.formatComma("" + deposit3), 536, 613, 9, 2);
            drawText(cb, TextUtil.formatComma("" + 0), 536, 599, 9, 2);
            drawText(cb, TextUtil.formatComma("" + installment), 536, 585, 9, 2);

            // The combined discount is printed only when the support discount applies. Otherwise
            // the field shows "0".
            drawText(cb, contract3.isSupportDiscount() ? TextUtil.formatComma("" + (this.baseDiscount + this.addCharge)) : "0", 463, 567, 7, 1);

            drawText(cb, "" + installmentMonths, 235, 541, 7, 1);
            drawText(cb, TextUtil.formatComma("" + deposit2), 402, 541, 7, 1);
            drawText(cb, contract2.getBillingInfo(), 133, 510, 8, 0);

            // "선납" is tested before "후납", so text containing both checks only the first box.
            if (paymentTerm.contains("선납")){
                drawCheck(cb, 132, 495);
            }else if (paymentTerm.contains("후납")){
                drawCheck(cb, 172, 495);
            }

            // Reuses s as the text for the services box, built from the plan-change label, the
            // supplementary service and the gift text. A ", " separator is added only when text
            // already precedes and the next part is non-empty.
            s = "";
            if (contract2.getSettings().isPlanChange() && contract2.getPlanType() != null){
                s += contract2.getPlanType().getLabel();
            }
            if (s.length() > 0 && !TextUtil.isEmpty(supplementaryService)){
                s += ", ";
            }

            boolean manyTelecom = false;
            String telecom = contract2.getGiftText();
            s += supplementaryService;
            if (s.length() > 0 && !TextUtil.isEmpty(telecom)){
                s += ", ";
            }
            s += contract2.getGiftText();

            // More than 24 characters of joined text drops the box font from 8 to 6 so it fits.
            if (s.length() > 24){
                manyTelecom = true;
            }

            drawTextInBox(cb, s, 383, 545, 486, 467, manyTelecom ? 6 : 8, 5);

            // Only the first matching welfare keyword is checked, in this order. A type containing
            // both "장애" and "연금" checks only the first box.
            if (contract3.getWelfareType().contains("장애")){
                // 장애인
                drawCheck(cb, 353, 400);
            }else if (contract3.getWelfareType().contains("생계") || contract3.getWelfareType().contains("의료")){
                // 생계 의료
                drawCheck(cb, 371, 400);
            }else if (contract3.getWelfareType().contains("주거") || contract3.getWelfareType().contains("교육")){
                // 주거 교육
                drawCheck(cb, 396, 400);
            }
            else if (contract3.getWelfareType().contains("차상위")){
                // 차상위
                drawCheck(cb, 419, 400);
            }
            else if (contract3.getWelfareType().contains("유공자")){
                // 유공자
                drawCheck(cb, 438, 400);
            }
            else if (contract3.getWelfareType().contains("연금")){
                // 연금
                drawCheck(cb, 463, 400);
            }

            // KT and LG have their own boxes. Any other non-empty previous carrier checks the
            // "other" box and has its name written beside it.
            if (!TextUtil.isEmpty(contract2.getPrevCarrier())){
                if (contract2.getPrevCarrier().equals(Carrier.KT.getName())){
                    drawCheck(cb, 378, 252);
                }else if (contract2.getPrevCarrier().equals(Carrier.LG.getName())){
                    drawCheck(cb, 407, 252);
                }else{
                    drawCheck(cb, 450, 252);
                    drawText(cb, contract2.getPrevCarrier(), 492, 250, 7, 0);
                }
            }

            // NONE checks no payment box, and at most one method box is ever checked.
            if (PaymentKind.PaymentMethod.NONE != contract2.getPaymentMethod()){
                if (PaymentKind.PaymentMethod.DANMALNUM == contract2.getPaymentMethod()){
                    drawCheck(cb, 130, 238);
                }else if (PaymentKind.PaymentMethod.CARDNUM == contract2.getPaymentMethod()){
                    drawCheck(cb, 130, 229);
                }else if (PaymentKind.PaymentMethod.ACCOUNTNUM == contract2.getPaymentMethod()){
                    drawCheck(cb, 130, 220);
                }else if (PaymentKind.PaymentMethod.GIRO == contract2.getPaymentMethod()){
                    drawCheck(cb, 130, 211);
                }
            }
            // 전화번호
            drawText(cb, contract2.getPhonePart(0), 255, 233, 7, 0);
            drawText(cb, contract2.getPhonePart(1), 270, 233, 7, 0);
            drawText(cb, contract2.getPhonePart(2), 284, 233, 7, 0);
            drawText(cb, contract2.getPhonePart(3), 299, 233, 7, 0);

            drawText(cb, contract2.getSignerName(), 150, 83, 7, 0);
            drawText(cb, contract2.getSignerContact(), 236, 83, 7, 0);
            drawText(cb, contract2.getSignerAddress(), 150, 67, 7, 0);

            x = 408;
            y = 107;
            size = 8;
            pos = POS_RIGHT;
            message = contract2.getYear();
            drawText(cb, message, x, y, size, pos);

            x = 461;
            drawText(cb, contract2.getMonth(), x, y, size, pos);

            x = 512;
            message = contract2.getDay();
        }else if (s.contains("청소년") && s.contains("신규") && s.contains("가입")){
            if (pageNum != 0) return;

            if (contract2.getGiftText().contains("에어팟")){
                drawBannerText(cb, "에어팟 번들 판매", 250, 500, 840, 788, 15, 0, 5);
            }

            drawDiscountNotes(cb, contract3, 50, 500, 840, 795, 0);

            y = 740;
            if (this.companyName != null){
                if (this.companyName.contains("_")){
                    y += 3;
                }
            }
            drawText(cb, this.companyName + "(" + contract2.getModelCode() + ")", 105, y, 7, 0);
            drawText(cb, contract2.getDeviceSerial(), 105, 729, 7, 0);

            if (Config.NEW == contract2.getJoinType()){
                // 신규 가입
                drawCheck(cb, 307, 744);
            }else if (Config.MNP == contract2.getJoinType()){
                // mnp 가입
                drawCheck(cb, 360, 744);
            }

            drawText(cb, this.companyName, 88, 706, 6, 0);
            drawText(cb, TextUtil.formatComma("" + contract3.getPrice()), 235, 706, this.count > 1000000 ? 5 : 7, 2);

            drawText(cb, this.paymentPlan, 154, 693, this.paymentPlan.equals("무제한") && cardInfo.getCardClass() == CardInfo.CardClass.FREE ? 3 : 6, 2);
            drawText(cb, this.deviceModel, 194, 693, this.deviceModel.equals("무제한") && cardInfo.getCardClass() == CardInfo.CardClass.FREE ? 3 : 6, 2);
            drawText(cb, this.minPriceText, 236, 693, this.minPriceText.equals("무제한") && cardInfo.getCardClass() == CardInfo.CardClass.FREE ? 3 : 6, 2);
            drawText(cb, this.customerName, 186, 682, this.customerName.length() > 14 ? 5 : 6, 1);

            if (contract3.isSupportDiscount()){
                drawCheck(cb, 439, 707);
                drawCheck(cb, 359, 671);
            }
            if (contract3.isRateDiscount() && contract3.getContractMonths() > 0){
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

            if (contract2.hasBonus()){
                drawCheck(cb, 177, 634);
                drawText(cb, TextUtil.formatComma("" + this.bonusAmount), 203, 626, 6, 1);
            }

            drawText(cb, TextUtil.formatComma("" + (count)), 168, 630, 7, 2);

            drawText(cb, TextUtil.formatComma("" + (this.baseDiscount + this.addCharge)), 220, 619, 7, 2);
            drawText(cb, TextUtil.formatComma("" + (this.baseDiscount)), 220, 609, 7, 2);
            drawText(cb, TextUtil.formatComma("" + this.addCharge), 220, 599, 7, 2);
            drawText(cb, TextUtil.formatComma("" + this.additionalCharge), 220, 589, 7, 2);
            drawText(cb, TextUtil.formatComma("" + this.basicFee), 220, 579, 7, 2);
            drawText(cb, TextUtil.formatComma("" + this.extraCount), 220, 568, 7, 2);
            drawText(cb, TextUtil.formatComma("" + 0), 220, 558, 7, 2);

            drawText(cb, customerName, 335, 628, customerName.length() > 14 ? 6 : 7, 1);

            drawText(cb, TextUtil.formatComma("" + (baseFee)), 380, 612, 7, 2);
            drawText(cb, TextUtil.formatComma("" + ((baseFee2 + discountRate) + (baseFee2 + discountRate) / 10)), 380, 598, 7, 2);
            drawText(cb, TextUtil.formatComma("" + (baseFee2 + baseFee2 / 10)), 380, 581, 7, 2);
            drawText(cb, TextUtil.formatComma("" + (discountRate + discountRate / 10)), 380, 561, 7, 2);

            drawText(cb, TextUtil.formatComma("" + amount), 538, 628, 8, 2);
            drawText(cb, TextUtil.formatComma("" + deposit3), 538, 616, 8, 2);
            drawText(cb, TextUtil.formatComma("" + 0), 538, 604, 8, 2);
            drawText(cb, TextUtil.formatComma("" + installment), 538, 591, 8, 2);

            drawText(cb, contract3.isSupportDiscount() ? TextUtil.formatComma("" + (baseDiscount + addCharge)) : "0", 465, 567, 7, 1);
            drawText(cb, "" + installmentMonths, 235, 543, 7, 1);
            drawText(cb, TextUtil.formatComma("" + deposit2), 403, 544, 7, 1);

            drawText(cb, contract2.getBillingInfo(), 132, 512, 8, 0);

            if (paymentTerm.contains("선납")){
                drawCheck(cb, 131, 501);
            }else if (paymentTerm.contains("후납")){
                drawCheck(cb, 175, 501);
            }

            s = "";
            if (contract2.getSettings().isPlanChange() && contract2.getPlanType() != null){
                s += contract2.getPlanType().getLabel();
            }

            String telecom = contract2.getGiftText();
            if (s.length() > 0 && !TextUtil.isEmpty(supplementaryService)){
                s += ", ";
            }
            s += supplementaryService;

            boolean manyTelecom = false;
            if (s.length() > 0 && !TextUtil.isEmpty(telecom)){
                s += ", ";
            }
            s += contract2.getGiftText();

            if (s.length() > 24){
                manyTelecom = true;
            }
            drawTextInBox(cb, s, 128, 300, 494, 475, manyTelecom ? 6 : 8, 5);

            // The youth form has a single welfare box, checked for any non-empty welfare type.
            if (!TextUtil.isEmpty(contract3.getWelfareType())){
                drawCheck(cb, 459, 426);
            }

            if (contract2.getPrevCarrier().equals(Carrier.KT.getName())){
                drawCheck(cb, 377, 228);
            }else if (contract2.getPrevCarrier().equals(Carrier.LG.getName())){
                drawCheck(cb, 406, 228);
            }else if (!TextUtil.isEmpty(contract2.getPrevCarrier())){
                drawCheck(cb, 450, 228);
                drawText(cb, contract2.getPrevCarrier(), 494, 227, 7, 0);
            }

            if (PaymentKind.PaymentMethod.DANMALNUM == contract2.getPaymentMethod()){
                drawCheck(cb, 130, 214);
            }else if (PaymentKind.PaymentMethod.CARDNUM == contract2.getPaymentMethod()){
                drawCheck(cb, 130, 205);
            }else if (PaymentKind.PaymentMethod.ACCOUNTNUM == contract2.getPaymentMethod()){
                drawCheck(cb, 130, 196);
            }else if (PaymentKind.PaymentMethod.GIRO == contract2.getPaymentMethod()){
                drawCheck(cb, 130, 188);
            }
            // 전화번호
            drawText(cb, contract2.getPhonePart(0), 254, 208, 7, 0);
            drawText(cb, contract2.getPhonePart(1), 270, 208, 7, 0);
            drawText(cb, contract2.getPhonePart(2), 285, 208, 7, 0);
            drawText(cb, contract2.getPhonePart(3), 299, 208, 7, 0);

            drawText(cb, contract2.getSignerName(), 148, 86, 7, 0);
            drawText(cb, contract2.getSignerContact(), 148, 71, 7, 0);
            drawText(cb, contract2.getSignerAddress(), 244, 71, 7, 0);

            x = 260;
            y = 86;
            size = 7;
            pos = POS_RIGHT;
            message = contract2.getYear();
            drawText(cb, message, x, y, size, pos);

            x = 292;
            drawText(cb, contract2.getMonth(), x, y, size, pos);

            x = 326;
            message = contract2.getDay();
        }else if (s.contains("변경") && s.contains("신청") && !s.contains("약정")){
            if (pageNum != 0) return;

            if (contract2.getGiftText().contains("에어팟")){
                drawBannerText(cb, "에어팟 번들 판매", 250, 500, 840, 788, 15, 0, 5);
            }

            drawDiscountNotes(cb, contract3, 50, 500, 840, 795, 0);

            y = 740;
            if (this.companyName != null){
                if (this.companyName.contains("_")){
                    y += 3;
                }
            }
            drawText(cb, this.companyName + "(" + contract2.getModelCode() + ")", 105, y, 7, 0);
            drawText(cb, contract2.getDeviceSerial(), 105, 730, 7, 0);

            // This form checks only the change join type. Other join types leave it blank.
            if (Config.CHANGE == contract2.getJoinType()){
                // 기기 변경
                drawCheck(cb, 360, 742);
            }

            drawText(cb, this.companyName, 92, 701, 7, 0);
            drawText(cb, TextUtil.formatComma("" + this.count), 236, 701, this.count >  1000000 ? 6 : 7, 2);

            drawText(cb, this.paymentPlan, 150, 689, this.paymentPlan.equals("무제한") && cardInfo.getCardClass() == CardInfo.CardClass.FREE ? 3 : 6, 2);
            drawText(cb, this.deviceModel, 194, 689, this.deviceModel.equals("무제한") && cardInfo.getCardClass() == CardInfo.CardClass.FREE ? 3 : 6, 2);
            drawText(cb, this.minPriceText, 236, 689, this.minPriceText.equals("무제한") && cardInfo.getCardClass() == CardInfo.CardClass.FREE ? 3 : 6, 2);
            drawText(cb, this.customerName, 183, 678, this.customerName.length() > 14 ? 5 : 7, 1);

            if (contract3.isSupportDiscount()){
                drawCheck(cb, 440, 702);
                drawCheck(cb, 358, 668);
            }
            if (contract3.isRateDiscount() && contract3.getContractMonths() > 0){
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

            if (contract2.hasBonus()){
                drawCheck(cb, 178, 628);
                drawText(cb, TextUtil.formatComma("" + this.bonusAmount), 208, 623, 6, 1);
            }

            drawText(cb, TextUtil.formatComma("" + (count)), 173, 627, 7, 2);

            drawText(cb, TextUtil.formatComma("" + (this.baseDiscount + this.addCharge)), 228, 616, 7, 2);
            drawText(cb, TextUtil.formatComma("" + (this.baseDiscount)), 228, 606, 7, 2);
            drawText(cb, TextUtil.formatComma("" + this.addCharge), 228, 595, 7, 2);
            drawText(cb, TextUtil.formatComma("" + this.additionalCharge), 228, 584, 7, 2);
            drawText(cb, TextUtil.formatComma("" + this.basicFee), 228, 573, 7, 2);
            drawText(cb, TextUtil.formatComma("" + this.extraCount), 228, 562, 7, 2);
            drawText(cb, TextUtil.formatComma("" + 0), 228, 551, 7, 2);

            drawText(cb, customerName, 336, 626, customerName.length() > 14 ? 6 : 7, 1);

            drawText(cb, TextUtil.formatComma("" + (baseFee)), 378, 611, 7, 2);
            drawText(cb, TextUtil.formatComma("" + ((baseFee2 + discountRate) + (baseFee2 + discountRate) / 10)), 378, 597, 7, 2);
            drawText(cb, TextUtil.formatComma("" + (baseFee2 + baseFee2 / 10)), 378, 580, 7, 2);
            drawText(cb, TextUtil.formatComma("" + (discountRate + discountRate / 10)), 378, 559, 7, 2);

            drawText(cb, TextUtil.formatComma("" + amount), 535, 626, 9, 2);
            drawText(cb, TextUtil.formatComma("" + deposit3), 535, 611, 9, 2);
            drawText(cb, TextUtil.formatComma("" + 0), 535, 598, 9, 2);
            drawText(cb, TextUtil.formatComma("" + installment), 535, 585, 9, 2);

            drawText(cb, contract3.isSupportDiscount() ? TextUtil.formatComma("" + (baseDiscount + addCharge)) : "0", 465, 564, 6, 1);
            drawText(cb, "" + installmentMonths, 236, 538, 7, 1);
            drawText(cb, TextUtil.formatComma("" + deposit2), 402, 538, 8, 1);

            drawText(cb, contract2.getBillingInfo(), 133, 397, 8, 0);

            if (paymentTerm.contains("선납")){
                drawCheck(cb, 132, 378);
            }else if (paymentTerm.contains("후납")){
                drawCheck(cb, 170, 378);
            }

            s = "";
            if (contract2.getSettings().isPlanChange() && contract2.getPlanType() != null){
                s += contract2.getPlanType().getLabel();
            }

            String telecom = contract2.getGiftText();
            if (s.length() > 0 && !TextUtil.isEmpty(supplementaryService)){
                s += ", ";
            }
            s += supplementaryService;

            boolean manyTelecom = false;
            if (s.length() > 0 && !TextUtil.isEmpty(telecom)){
                s += ", ";
            }
            s += contract2.getGiftText();

            if (s.length() > 24){
                manyTelecom = true;
            }
            drawTextInBox(cb, s, 130, 545, 370, 350, manyTelecom ? 6 : 8, 5);

            x = 160;
            y = 81;
            size = 8;
            pos = POS_RIGHT;
            message = contract2.getYear();
            drawText(cb, message, x, y, size, pos);

            x = 220;
            drawText(cb, contract2.getMonth(), x, y, size, pos);

            x = 280;
            message = contract2.getDay();
        }else if (s.contains("표준") && s.contains("안내")){
            x = 112;
            y = 663;
            size = 10;
            pos = POS_RIGHT;
            drawText(cb, TextUtil.formatComma("" + this.count), x, y, size, pos);

            x = 187;
            drawText(cb, TextUtil.formatComma("" + (this.baseDiscount + this.addCharge)), x, y, size, pos);

            // With no installment months, the device amount goes in the first column and the other
            // three columns show zero. Otherwise the amount moves to the second column, deposit2
            // and amount fill the next two, and the month count goes in the last column at x 523.
            // Either way, the last column's value is left in message and x and drawn below.
            if (installmentMonths == 0){
                x = 264;
                drawText(cb, TextUtil.formatComma("" + this.basicFee), x, y, size, pos);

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
                drawText(cb, TextUtil.formatComma("" + this.basicFee), x, y, size, pos);

                x = 416;
                drawText(cb, TextUtil.formatComma("" + deposit2), x, y, size, pos);

                x = 492;
                drawText(cb, TextUtil.formatComma("" + amount), x, y, size, pos);

                x = 523;
                message = "" + installmentMonths;
            }
            drawText(cb, message, x, y, size, pos);

            x = 413;
            y = 614;
            drawText(cb, "0", x, y, size, pos);

            x = 485;
            y = 626;
            drawText(cb, "0", x, y, size, pos);

            y = 613;
            drawText(cb, "0", x, y, size, pos);

            // The top of the customer-name box depends on the card class and, for FREE, on the
            // data size, so longer plan text fits above its lower edge at 530.
            y = cardInfo.getCardClass() == CardInfo.CardClass.FREE ? (cardInfo.getDataSize() == CardInfo.DataSize.BIG ? 575 : 577) : 580;
            drawTextInBox(cb, this.customerName, 48, 136, y, 530, 8, POS_CENTER);

            x = 219;
            y = 569;
            drawText(cb, TextUtil.formatComma("" + (this.baseFee)), x, y, size, pos);

            // The add-on fee, the adjustment and the service fee are added to baseFee2 plus 10% of
            // baseFee2 only. For example, with an additional 3,000 and baseFee2 40,000 it prints
            // 3,000 + 40,000 + 4,000 = 47,000.
            int additionalFee = contract3.getAddOnFee(true) + this.adjustment + contract3.getServiceFee(true);
            x = 316;
            drawText(cb, TextUtil.formatComma("" + ((additionalFee + baseFee2 + baseFee2 / 10))), x, y, size, pos);

            x = 415;
            drawText(cb, TextUtil.formatComma("" + (discountRate + discountRate / 10)), x, y, size, pos);

            x = 525;
            drawText(cb, TextUtil.formatComma("" + deposit3), x, y, size, pos);

            y = 519;
            drawText(cb, TextUtil.formatComma("" + installment), x, y, size, pos);

            if (contract3.isSupportDiscount()){
                drawCheck(cb, 410, 475);
            }
            if (contract3.isRateDiscount() && contract3.getContractMonths() > 0){
                drawCheck(cb, 455, 475);
            }

            x = 506;
            y = 449;
            drawText(cb, TextUtil.formatComma("" + bonusPoints), x, y, size, pos);

            y = 433;
            drawText(cb, TextUtil.formatComma("" + bonusFee), x, y, size, pos);

            y = 417;
            drawText(cb, "0", x, y, size, pos);

            y = 401;
            drawText(cb, "0", x, y, size, pos);

            size = 8;
            // Joins the gift text and insurance name with ", " only when both are present.
            s = contract2.getGiftText();
            if (s.length() > 0 && !TextUtil.isEmpty(contract2.getInsuranceName())){
                s += ", ";
            }
            s += contract2.getInsuranceName();

            drawTextInBox(cb, s, 52, 545, 183, 150, size, POS_LEFT);
            x = 177;
            y = 124;
            drawText(cb, contract2.getSignerContact(), x, y, size, POS_CENTER);

            x = 227;
            y = 87;
            drawText(cb, contract2.getMonth(), x, y, size, POS_RIGHT);

            x = 283;
            message = contract2.getDay();
        }else if (s.contains("요금") && s.contains("약정")){
            if (pageNum != 0) return;

            // Only 24 and 12 months have boxes, and any other term leaves both unchecked.
            if (this.contractMonths == 24){
                drawCheck(cb, 249, 587);
            }else if (this.contractMonths == 12){
                drawCheck(cb, 303, 587);
            }

            x = 212;
            y = 93;
            size = 10;
            pos = POS_RIGHT;
            message = contract2.getYear();
            drawText(cb, message, x, y, size, pos);

            x = 270;
            drawText(cb, contract2.getMonth(), x, y, size, pos);

            x = 326;
            message = contract2.getDay();
        }else if (s.contains("할부장")){
            // Chooses among three y layouts of the installment form. isKT is true when the title
            // has "기변", or both "기기" and "변경". isLG is true for "청소년" with "신규". isKT wins if both
            // match, and otherwise the default coordinates are used.
            boolean isKT = s.contains("기변") || (s.contains("기기") && s.contains("변경"));
            boolean isLG = s.contains("청소년") && s.contains("신규");

            x = 168;
            y = isKT ? 656 :
                    isLG ? 645 :
                            636;

            drawText(cb, this.companyName, x, y, 7, 0);

            x = 361;
            drawText(cb, contract2.getDeviceSerial(), x, y, 7, 0);

            x = 130;
            y = isKT ? 640 :
                    isLG ? 628 :
                            619;
            // With no installment months the device amount prints as "0".
            drawText(cb, TextUtil.formatComma(this.installmentMonths == 0 ? "0" : "" + this.basicFee), x, y, 9, POS_LEFT); // 기기 금액

            if (contract2.hasBonus()){
                x = 298;
                drawText(cb, TextUtil.formatComma("" + this.bonusAmount), x, y, 9, POS_LEFT);
            }

            x = 430; // 요금 할인 금액
            drawText(cb, TextUtil.formatComma("" + contract3.getFeeDiscount()), x, y, 9, POS_LEFT);

            x = 174;
            y = isKT ? 605 :
                    isLG ? 611 :
                            602;

            // Prints 0 months when the rate discount applies without a contract term, and 24 in
            // every other case.
            drawLabel(cb, "" + ((contract3.isRateDiscount() && contract3.getContractMonths() == 0) ? 0 : 24), x, y);

            x = 360;
            drawLabel(cb, TextUtil.formatComma("" + (baseDiscount + addCharge)), x, y);

            // Checks the plan-change box only when plan change is enabled and the plan type is
            // null or not NONE.
            if ((contract2.getPlanType() == null || KtPlanType.NONE != contract2.getPlanType()) && contract2.getSettings().isPlanChange()){
                // plan changed
                x = isKT ? 129 :
                        isLG ? 130 :
                                133;

                y = isKT ? 546 :
                        isLG ? 550 :
                                544;
                drawCheck(cb, x, y);
            }

            x = 240;
            y = isKT ? 500 :
                    isLG ? 503 :
                            494;

            size = 7;
            pos = POS_RIGHT;
            drawText(cb, contract2.getYear(), x, y, size, pos);

            x = 285;
            drawText(cb, contract2.getMonth(), x, y, size, pos);

            x = 328;
            drawText(cb, contract2.getDay(), x, y, size, pos);

            x = 126;
            y = isKT ? 487 :
                    isLG ? 490 :
                            480;

            drawText(cb, contract2.getSignerName(), x, y, size, POS_LEFT);

            x = 257;
            drawText(cb, contract2.getSignerContact(), x, y, size, POS_LEFT);

            x = 126;
            y = isKT ? 473 :
                    isLG ? 475 :
                            468;

            drawText(cb, contract2.getSignerNote(), x, y, size, POS_LEFT);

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
            drawText(cb, contract2.getYear(), x, y, 7, pos);

            x = 274;
            drawText(cb, contract2.getMonth(), x, y, 7, pos);

            x = 321;
            drawText(cb, contract2.getDay(), x, y, 7, pos);

            x = 177;
            y = isKT ? 186 :
                    isLG ? 188 :
                            179;
            pos = POS_RIGHT;
            drawText(cb, contract2.getYear(), x, y, 7, pos);

            x = 247;
            drawText(cb, contract2.getMonth(), x, y, 7, pos);

            x = 313;
            // Leaves the day in message, with size 7 from earlier, POS_RIGHT and the last y of
            // this layout, for the shared final draw.
            message = contract2.getDay();
        }else if (s.contains("일시납")){
            if (pageNum != 0) return;

            drawText(cb, this.companyName, 172, 628, 7, 0);
            drawText(cb, contract2.getDeviceSerial(), 345, 628, 7, 0);

            drawText(cb, TextUtil.formatComma("" + this.extraCount), 139, 607, 7, 0);

            drawText(cb, "" + this.contractMonths, 177, 588, 7, 0);

            drawText(cb, TextUtil.formatComma("" + (this.baseDiscount + this.addCharge)), 345, 588, 7, 0);

            // Unlike the installment form, this box needs a non-null plan type other than NONE and
            // ignores the plan-change setting.
            if (contract2.getPlanType() != null && KtPlanType.NONE != contract2.getPlanType()){
                // plan changed
                drawCheck(cb, 132, 524);
            }

            x = 422;
            y = 113;
            size = 7;
            pos = POS_LEFT;

            message = contract2.getYear();
            drawText(cb, message, x, y, size, pos);

            x = 475;
            drawText(cb, contract2.getMonth(), x, y, size, pos);

            x = 517;
            drawText(cb, contract2.getDay(), x, y, size, pos);

            y = 94;
            drawText(cb, contract2.getSignerName(), 92, y, size, pos);

            x = 245;
            drawText(cb, contract2.getSignerContact(), x, y, size, pos);

            message = contract2.getSignerNote();

            x = 92;
            y = 78;
        }else if (s.contains("선택") && s.contains("약정") && s.contains("신청")){
            if (pageNum != 0) return;

            // This form reads the term from contract3 rather than from the contractMonths field
            // used by the other term forms.
            if (contract3.getContractMonths() == 12){
                drawCheck(cb, 263, 640);
            }else if (contract3.getContractMonths() == 24){
                drawCheck(cb, 322, 640);
            }

            x = 190;
            y = 88;
            message = contract2.getYear();
            drawLabel(cb, message, x, y);

            x = 260;
            drawLabel(cb, contract2.getMonth(), x, y);

            x = 315;
            message = contract2.getDay();
            drawLabel(cb, message, x, y);
            // This branch draws its own day with drawLabel and returns, so the shared final draw
            // does not also write it.
            return;
        }else if (s.contains("아이폰") && s.contains("이용") && s.contains("동의")){
            if (pageNum != 0) return;

            // Drops the first two characters, so a four-digit year prints as its last two digits.
            // A year shorter than two characters makes substring throw.
            message = contract2.getYear().substring(2);
            x = 192;
            y = 110;
            size = 9;
            pos = POS_RIGHT;
            drawText(cb, message, x, y, size, pos);

            x = 230;
            drawText(cb, contract2.getMonth(), x, y, size, pos);

            x = 268;
            message = contract2.getDay();
        }else if (s.contains("척척할인")){
            if (pageNum != 1) return;

            message = contract2.getYear();

            x = 188;
            y = 82;
            size = 8;
            pos = POS_RIGHT;

            drawText(cb, message, x, y, size, pos);

            x = 233;
            drawText(cb, contract2.getMonth(), x, y, size, pos);

            x = 281;
            message = contract2.getDay();
        }else if (s.contains("옥수수") || s.contains("OKSUSU") || s.contains("Oksusu") || s.contains("oksusu") || s.contains("OkSuSu")){
            if (pageNum != 0) return;

            message = contract2.getYear();

            x = 107;
            y = 200;
            size = 8;
            pos = POS_RIGHT;

            drawText(cb, message, x, y, size, pos);

            x = 136;
            drawText(cb, contract2.getMonth(), x, y, size, pos);

            x = 165;
            message = contract2.getDay();
        }else if (s.contains("BTV") && s.contains("모바일") && s.contains("가입")){
            if (pageNum != 0) return;

            drawCheck(cb, 355, 708);

            message = contract2.getYear();

            x = 109;
            y = 219;
            size = 8;
            pos = POS_RIGHT;

            drawText(cb, message, x, y, size, pos);

            x = 138;
            drawText(cb, contract2.getMonth(), x, y, size, pos);

            x = 167;
            message = contract2.getDay();
        }else if (s.contains("케어") && !s.contains("동의")){
            if (pageNum != 0) return;

            drawLabel(cb, this.companyName, 132, 661);

            drawLabel(cb, contract2.getDeviceSerial(), 385, 661);

            drawCheck(cb, 135, 619);

            // The label is the OS name followed by the insurance name.
            s = contract2.getSettings().getPhone().getOsType() == ContractItem.IOS ? "IOS" : "안드로이드";
            s += " " + contract2.getInsuranceName();
            drawLabel(cb, s, 222, 617);

            // The match ignores case, so any insurance name containing "all" in any case checks
            // this box.
            if (contract2.getInsuranceName().toUpperCase().contains("ALL")){
                drawCheck(cb, 135 , 577);
            }
            return;
        }else if (s.contains("태블릿") && s.contains("약정서")){
            if (pageNum != 0) return;

            // Same rule as the fee agreement: only 24 or 12 months check a box.
            if (this.contractMonths == 24){
                drawCheck(cb, 67, 598);
            }else if (this.contractMonths == 12){
                drawCheck(cb, 190, 598);
            }

            message = contract2.getYear();

            x = 160;
            y = 94;
            size = 10;
            pos = POS_RIGHT;

            drawText(cb, message, x, y, size, pos);

            x = 222;
            drawText(cb, contract2.getMonth(), x, y, size, pos);

            x = 283;
            message = contract2.getDay();
        }else if (s.contains("이용") && s.contains("제한")){
            if (pageNum != 0) return;

            message = contract2.getYear();

            x = 132;
            y = 485;
            size = 8;
            pos = POS_RIGHT;

            drawText(cb, message, x, y, size, pos);

            x = 185;
            drawText(cb, contract2.getMonth(), x, y, size, pos);

            x = 235;
            message = contract2.getDay();
        }else if (s.contains("결합") && s.contains("신청")){
            if (pageNum != 0) return;

            int y6;

            // Sets how many member rows are marked. "플랜" uses the bundle's member count, "할인"
            // fixes 2 and "프리" fixes 1, each with its own type box. Any other bundle type marks no
            // rows.
            if (bundleType.contains("플랜") || bundleType.contains("할인") || bundleType.contains("프리")){
                int limit = 0;
                if (bundleType.contains("플랜")){
                    limit = contract2.getBundle().getMemberCount();
                    drawCheck(cb, 133, 733);
                }else if (bundleType.contains("할인")){
                    limit = 2;
                    drawCheck(cb, 380, 733);
                }else if (bundleType.contains("프리")){
                    limit = 1;
                    drawCheck(cb, 322, 733);
                }

                // 구성원마다 한 줄씩 아래로 내려가며 표시
                for (int i = 0; i < limit; i++){
                    // Rows are 51 points apart and go down the page. Row 2, for example, gives y6
                    // = 102 and a row check at 616 − 102 = 514.
                    y6 = i * 51;

                    // Only the first row gets the extra check at y 641.
                    if (i == 0){
                        drawCheck(cb, 96, 641 - y6);
                    }
                    drawCheck(cb, 57, 616 - y6);

                    if (bundleType.contains("플랜") && contract2.getBundle().getType() == PlanType.CHOICE){
                        // For a CHOICE bundle, the chosen row is the first selected index, so the
                        // selected-index array must hold at least one entry.
                        if (i == contract2.getBundle().getSelectedIndexes()[0]){
                            drawCheck(cb, 180, 607 - y6);
                        }
                    }
                }
            }
            // This box is checked on every bundle form, whatever the bundle type.
            drawCheck(cb, 472, 379);

            message = contract2.getYear();

            x = 403;
            y = 114;
            size = 8;
            pos = POS_RIGHT;

            drawText(cb, message, x, y, size, pos);
            drawText(cb, contract2.getMonth(), 459, 114, 8, POS_RIGHT);
            drawText(cb, contract2.getDay(), 514, 114, 8, POS_RIGHT);

            drawText(cb, contract2.getSignerName(), 105, 82, 7, POS_LEFT);

            x = 200;
            drawText(cb, contract2.getSignerContact(), x, 82, 7, POS_LEFT);

            message = contract2.getSignerAddress();

            x = 105;
            y = 66;
            size = 7;
            pos = POS_LEFT;
        }else if (s.contains("시그니처")){
            if (pageNum != 0) return;

            // A grade name with neither the master nor the classic keyword leaves the form
            // unchecked and returns.
            if (contract3.getGradeName().contains("마스터") || contract3.getGradeName().toUpperCase().contains("MASTER")){
                x = 141;
            }else if (contract3.getGradeName().contains("클래식") || contract3.getGradeName().toUpperCase().contains("CLASSIC")){
                x = 235;
            }else{
                return;
            }
            y = 658;
            drawCheck(cb, x, y);
            return;
        }else if (s.contains("갤럭시") && s.contains("클럽") && s.contains("노트9")){
            if (pageNum != 0) return;

            drawText(cb, this.companyName, 133, 670, 8, POS_LEFT);
            drawText(cb, contract2.getDeviceSerial(), 385, 670, 8, POS_LEFT);

            x = 308;
            y = 618;
            drawCheck(cb, x, y);
            return;
        }else if (s.contains("V40") && s.contains("클럽")){
            if (pageNum != 0) return;

            drawLabel(cb, this.companyName, 135, 668);
            drawLabel(cb, contract2.getDeviceSerial(), 386, 669);
            return;
        }else if (s.contains("아이폰") && s.contains("XS/XR") && s.contains("클럽")){
            if (pageNum != 0) return;

            drawLabel(cb, this.companyName, 135, 668);
            drawLabel(cb, contract2.getDeviceSerial(), 386, 669);
            return;
        }else if (s.contains("프리미엄") && s.contains("클럽2")){
            if (pageNum != 0) return;

            drawLabel(cb, this.companyName, 135, 655);
            drawLabel(cb, contract2.getDeviceSerial(), 390, 655);

            x = 329;
            y = 590;
            drawCheck(cb, x, y);
            return;
        }else if (s.contains("인피니티") && s.contains("클럽")){
            if (pageNum != 0) return;

            drawLabel(cb, this.companyName, 135, 668);
            drawLabel(cb, contract2.getDeviceSerial(), 390, 668);

            x = 309;
            y = 617;
            drawCheck(cb, x, y);
            return;
        }else{
            // A title that matches no branch draws nothing on any page.
            return;
        }

        // Shared final draw. It writes the value each fall-through branch left in message, at that
        // branch's x, y, size and pos. In the "표준 안내" branch that is the day at (283, 87), size 8,
        // right-aligned, because pos is still POS_RIGHT from the start of that branch. In "일시납" it
        // is the signer note at (92, 78). In "결합 신청" it is the signer address at (105, 66).
        drawText(cb, message, x, y, size, pos);
    }

}

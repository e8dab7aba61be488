package sjw.core.monkeysphone.pdf;
import android.util.Log;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.pdf.PdfContentByte;
import java.io.IOException;
import java.util.ArrayList;

import sjw.core.monkeysphone.carrier.Carrier;
import sjw.core.monkeysphone.model.AddService;
import sjw.core.monkeysphone.model.BillingInfo;
import sjw.core.monkeysphone.model.BundleKind;
import sjw.core.monkeysphone.model.BundleType;
import sjw.core.monkeysphone.model.CardInfo;
import sjw.core.monkeysphone.model.Config;
import sjw.core.monkeysphone.model.ContractInfo;
import sjw.core.monkeysphone.model.DeviceCategory;
import sjw.core.monkeysphone.model.KtFormType;
import sjw.core.monkeysphone.model.PlanInfo;
import sjw.core.monkeysphone.model.PremiumBundle;
import sjw.core.monkeysphone.util.StringUtil;

/**
 * Fills the blank fields of contract PDF forms from the values held in this object. Every
 * coordinate is a fixed point on one specific printed form.
 */
public class ContractFormPdf extends BasePdfForm {
	int amount;
	int basicFee;
	int lumpSumAmount;
	int deposit2;
	int extraCount;
	int cardAmount;
	String customerName;
	int baseFee;
	int baseFee2;
	int deposit3;
	DeviceCategory contract;
	int installmentMonths;
	String bundleName;
	String insuranceName;
	ArrayList<AddService> addServices;
	String deviceMemo;
	String deviceName;
	int bonusAmount;
	int bonusPoints;
	int bonusFee;
	PlanInfo plan;
	String companyName;
	int count;
	int installment;
	int contractMonths;
	String paymentPlan;
	String callAllowance;
	String minPriceText;
	int contractFee;
	int basePrice;
	int baseDiscount;
	int addCharge;
	int additionalCharge;
	int adjustment;
	int discountRate;
	final private boolean hasGift;
	ContractInfo contract2;

	// 양식 이름(filterStr)과 페이지 번호에 따라 해당 양식의 칸에 값을 채운다.
	private void drawSection(String filterStr, PdfContentByte cb, int page)
			throws DocumentException, IOException {
		// Forms are matched by substrings of their title, and the first matching branch wins, so
		// branch order decides routing. A title with "서비스" and "신청" never reaches the "무선" branch.
		// A "신규" title that also contains "변경" goes to the adult or youth branch, not the change
		// branch. "점프업" titles containing "체인지" skip the jump-up branch and can fall through to
		// the change-program branches. A title that matches nothing draws nothing.
		if (filterStr.contains("서비스") && filterStr.contains("신청")) {

			// Only the first page carries fields. Later pages pass through unchanged.
			if (page != 0)
				return;

			drawDiscountNotes(cb, plan, 41, 500, 840, 805, 0);

			if (filterStr.contains("성인") || filterStr.contains("청소년")) {
				drawCheck(cb, 511, 767);
			}

			drawCheck(cb, 364, 767);

			int mm = plan.getMonthlyPrice();
			int fee = plan.getPlanFee(true, true) + plan.getServiceFee(false);
			// Adds 10% using integer division, so the fraction is dropped. For example, 33,000
			// becomes 36,300, and 33,005 becomes 36,305.
			fee += fee / 10;

			drawTextBox(cb, plan.getPlanDescription(contract2.getPlanCode()), 243, 295, 728, 710, 6, 4);

			drawText(cb, StringUtil.formatNumber("" + mm), 282, 701, 7, PdfContentByte.ALIGN_RIGHT);
			drawText(cb, StringUtil.formatNumber("" + fee), 282, 684, 7, PdfContentByte.ALIGN_RIGHT);

			// total starts from the VAT-inclusive fee. It adds the bundle discount only when a
			// bundle name is set, then always adds the contract and extra discounts. The three
			// cells below read min(total, mm) and max(0, mm - total), so the remaining charge
			// never goes negative.
			int total = fee;
			if (!StringUtil.isEmpty(bundleName)) {
				int deposit = plan.getBundleDiscount(true);
				total += deposit;
				drawText(cb, StringUtil.formatNumber("" + deposit), 231, 668, 7,
						PdfContentByte.ALIGN_RIGHT);
			}
			total += plan.getContractDiscount(true) + plan.getExtraDiscount(true);
			// The yearly figure is capped at the monthly price before multiplying by 12. With mm
			// 50,000 and total 42,000 this gives 504,000. With total 60,000 it gives 600,000.
			int savePoint = Math.min(total, mm) * 12;
			drawText(cb, StringUtil.formatNumber("" + savePoint), 435, 668, 7,
					PdfContentByte.ALIGN_RIGHT);
			drawText(cb, StringUtil.formatNumber("" + mm), 536, 701, 7, PdfContentByte.ALIGN_RIGHT);
			drawText(cb, StringUtil.formatNumber("" + Math.min(total, mm)), 536, 684, 7,
					PdfContentByte.ALIGN_RIGHT);
			drawText(cb, StringUtil.formatNumber("" + Math.max(0, mm - total)), 536, 669, 7,
					PdfContentByte.ALIGN_RIGHT);

			// 결합할인 가입 여부
			if (!StringUtil.isEmpty(bundleName)) {
				drawCheck(cb, 148, 641);
				if (bundleName.contains("총액")) {
					drawCheck(cb, 189, 627);
					// getBundle() must be non-null whenever the bundle name contains "총액". A
					// bundle type other than ALL, CHOICE or PREMIUM draws no type check.
					if (contract2.getBundle().getBundleType() == BundleType.ALL) {
						drawCheck(cb, 239, 627);
					} else if (contract2.getBundle().getBundleType() == BundleType.CHOICE) {
						drawCheck(cb, 263, 627);
					} else if (contract2.getBundle().getBundleType() == BundleType.PREMIUM) {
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
			// Gift checks use five fixed rows, so members beyond index 4 are never shown. "뭉치면"
			// bundles skip the rows but still get the check at y 554.
			if (!StringUtil.isEmpty(bundleName)) {
				if (!bundleName.contains("뭉치면")) {
					int[] rows = { 614, 602, 589, 577, 565 };
					for (int a = 0; a < rows.length; a++) {
						boolean gift = false;
						// A member row is checked only for a non-normal bundle kind with a named
						// member. In CHOICE bundles the check follows the member's selection; in
						// PREMIUM bundles only the first row is checked.
						if (BundleKind.fromName(bundleName) != BundleKind.TYPE_NORMAL
								&& contract2.getBundle().getMember(a) != null
								&& !StringUtil.isEmpty(contract2.getBundle().getMember(a).getName())) {
							if (contract2.getBundle().getBundleType() == BundleType.CHOICE) {
								gift = contract2.getBundle().isMemberSelected(a);
								Log.i("TEST",
										"[" + a + "] >> "
												+ contract2.getBundle()
														.isMemberSelected(a));
							} else if (contract2.getBundle().getBundleType() == BundleType.PREMIUM && a == 0) {
								gift = true;
							}
						}
						if (gift)
							drawCheck(cb, 365, rows[a]);
					}
				}
				drawCheck(cb, 148, 554);
			}

			String reason = plan.getWelfareType();
			if (!StringUtil.isEmpty(reason)) {
				// Order matters: "장애" and "유공자" exclude "단체" here so the group variants further
				// down can still be reached. Without that, "장애인 단체" would match the first test.
				// Only the first matching category is checked, and an empty type draws nothing.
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
			// substring(2) keeps the last two characters of a four-character year, e.g. "2019"
			// gives "19". A year string shorter than two characters throws
			// StringIndexOutOfBoundsException.
			drawText(cb, contract2.getYear().substring(2), 143, 62, 7,
					PdfContentByte.ALIGN_RIGHT);
			drawText(cb, contract2.getMonth(), 173, 62, 7, PdfContentByte.ALIGN_RIGHT);
			drawText(cb, contract2.getDay(), 203, 62, 7, PdfContentByte.ALIGN_RIGHT);
			drawText(cb, contract2.getSubscriberName(), 120, 52, 7, PdfContentByte.ALIGN_LEFT);
		} else if (filterStr.contains("무선") && filterStr.contains("신청")) {
			if (page != 0)
				return;

			drawText(cb, contract2.getAgencyName(), 270, 762, 8, PdfContentByte.ALIGN_CENTER);
			drawText(cb, contract2.getSubscriberName(), 335, 762, 8, PdfContentByte.ALIGN_CENTER);
			drawText(cb, contract2.getContactNumber(), 403, 762, 8, PdfContentByte.ALIGN_CENTER);

			if (Config.NEW == contract2.getJoinType()) {
				drawCheck(cb, 441, 768);
			} else if (Config.MNP == contract2.getJoinType()) {
				drawCheck(cb, 466, 768);
			} else if (Config.CHANGE == contract2.getJoinType()) {
				drawCheck(cb, 492, 768);
			}

			// offset starts at 7 and passes to drawWrappedText, where it appears to act as the
			// text size, so longer text gets a smaller value. Appending a serial number subtracts
			// 1 for SMALL data size, otherwise 3. A FREE card class subtracts 1 more. For example,
			// serial plus a non-SMALL FREE card gives 7 - 3 - 1 = 3. For FREE cards the box's
			// lower bound also drops by 2.
			int offset = 7;
			String buf = companyName + "(" + contract2.getDeviceOption() + ")";
			if (!StringUtil.isEmpty(contract2.getSerialNumber())) {
				buf += "-일련번호 : " + contract2.getSerialNumber();
				offset -= cardInfo.getDataSize() == CardInfo.DataSize.SMALL ? 1 : 3;
			}
			if (cardInfo.getCardClass() == CardInfo.CardClass.FREE)
				offset--;
			drawWrappedText(cb, buf, 145, 235, 752, 730 - (cardInfo.getCardClass() == CardInfo.CardClass.FREE ? 2
					: 0), offset, PdfContentByte.ALIGN_LEFT, 5);

			drawText(cb, StringUtil.formatNumber("" + count), 332, 737, 8, PdfContentByte.ALIGN_RIGHT);

			drawText(cb, paymentPlan, 226, 721, 6, PdfContentByte.ALIGN_RIGHT);

			drawText(cb, callAllowance, 278, 721, 6, PdfContentByte.ALIGN_RIGHT);

			drawText(cb, minPriceText, 329, 721, 6, PdfContentByte.ALIGN_RIGHT);
			drawText(cb, customerName, 185, 709, 6, PdfContentByte.ALIGN_LEFT);
			// The 24-month total of the base price. For example, 40,000 prints 960,000.
			drawText(cb, StringUtil.formatNumber("" + (basePrice * 24)), 436, 714, 8, PdfContentByte.ALIGN_RIGHT);
			drawText(cb, StringUtil.formatNumber("" + contractFee), 536, 714, 8, PdfContentByte.ALIGN_RIGHT);

			if (plan.isSubsidyDiscount()) {
				drawCheck(cb, 460, 740);
				drawCheck(cb, 392, 691);
			}

			if (plan.isRateDiscount() && plan.getDiscountMonths() > 0) {
				drawCheck(cb, 350, 740);
				drawCheck(cb, 349, 691);
			}

			// Chooses the installment box: 0 months gives the first box, a positive extraCount
			// gives the third, otherwise the middle. The adult, youth and change forms repeat this
			// rule with their own x positions.
			drawCheck(cb, installment == 0 ? 293 : (extraCount > 0) ? 371 : 332, 673);

			drawText(cb, StringUtil.formatNumber("" + count), 168, 644, 8, PdfContentByte.ALIGN_RIGHT);
			drawText(cb, StringUtil.formatNumber("" + baseDiscount), 255, 644, 8, PdfContentByte.ALIGN_RIGHT);
			drawText(cb, StringUtil.formatNumber("" + addCharge), 336, 644, 8, PdfContentByte.ALIGN_RIGHT);


			drawText(cb, StringUtil.formatNumber("" + additionalCharge), 168, 620, 8,	PdfContentByte.ALIGN_RIGHT);
			drawText(cb, StringUtil.formatNumber("" + extraCount) + " / " + StringUtil.formatNumber("" + bonusAmount), 253,620, 8, PdfContentByte.ALIGN_RIGHT);
			drawText(cb, StringUtil.formatNumber("" + basicFee), 336, 620, 8, PdfContentByte.ALIGN_RIGHT);

			drawText(cb, "" + installment, 390, 653, 7, PdfContentByte.ALIGN_CENTER);
			// With no installment both amounts print "0", whatever lumpSumAmount and amount hold.
			drawText(cb, installment == 0 ? "0" : StringUtil.formatNumber("" + lumpSumAmount), 400, 625, 9,PdfContentByte.ALIGN_CENTER);
			drawText(cb, installment == 0 ? "0" : StringUtil.formatNumber("" + amount), 529, 625, 9,	PdfContentByte.ALIGN_RIGHT);

			drawText(cb, plan.isSubsidyDiscount() ? StringUtil.formatNumber("" + ((baseDiscount + addCharge)))
					: "0", 195, 603, 6, PdfContentByte.ALIGN_CENTER);
			drawText(cb, "" + installment, 378, 603, 6,
					PdfContentByte.ALIGN_CENTER);
			drawText(cb, StringUtil.formatNumber("" + deposit2), 461, 603, 6,
					PdfContentByte.ALIGN_CENTER);

			// The rate block runs after the subsidy block and writes to the same two cells at y
			// 585. If both flags are true, both sets of text are drawn at those positions.
			if (plan.isSubsidyDiscount()) {
				drawText(cb, StringUtil.formatNumber("" + ((baseDiscount + addCharge))), 145, 585,
						6, PdfContentByte.ALIGN_CENTER);
				drawText(cb, "0", 253, 585, 6, PdfContentByte.ALIGN_CENTER);
			}
			if (plan.isRateDiscount()) {
				drawText(cb, "0", 145, 585, 6, PdfContentByte.ALIGN_CENTER);
				// 24 months of the rate discount plus 10%. A rate of 5,000 gives 120,000 + 12,000
				// = 132,000, with integer division dropping any fraction.
				drawText(cb, StringUtil.formatNumber("" + (discountRate * 24 + (discountRate * 24)
								/ 10)), 253, 585, 6, PdfContentByte.ALIGN_CENTER);
			}

			drawText(cb, "0", 348, 585, 6, PdfContentByte.ALIGN_CENTER);
			drawText(cb, "0", 435, 585, 6, PdfContentByte.ALIGN_CENTER);
			drawText(cb, "0", 515, 585, 6, PdfContentByte.ALIGN_CENTER);

			// A rate discount with zero months is printed as "(무약정)" after the plan name. The rate
			// checkboxes above require months > 0, so such plans get no check, but they still get
			// the rate amount cells.
			boolean hasFreeContract = plan.isRateDiscount() && plan.getDiscountMonths() == 0;
			drawText(cb, customerName + (hasFreeContract ? ("(무약정)") : ("")), 170, 497, 8, PdfContentByte.ALIGN_LEFT);
			drawTextBox(cb, contract2.getAddOnServices(), 420, 540, 515, 500, 6, PdfContentByte.ALIGN_LEFT);
			if (!StringUtil.isEmpty(contract2.getAddOnServices())) {
				drawText(cb, StringUtil.formatNumber("" + (plan.getAddOnFee())), 528, 494, 7, PdfContentByte.ALIGN_RIGHT);
			}
			drawText(cb, insuranceName, 170, 475, 8,	PdfContentByte.ALIGN_LEFT);
			drawText(cb, contract2.getMemo(), 170, 455, 8,	PdfContentByte.ALIGN_LEFT);

			// This local shadows the deviceMemo field, so the field is read through this. "선납"
			// wins when both "선납" and "후납" appear. A memo containing "대납" prints blank, and any
			// other memo prints as is. Later branches have no such local, so deviceMemo there is
			// the field.
			String deviceMemo = "";
			if (this.deviceMemo.contains("선납") || this.deviceMemo.contains("후납")) {
				deviceMemo = deviceName + "(" + (this.deviceMemo.contains("선납") ? "선납" : "후납") + ")";
			} else if (!this.deviceMemo.contains("대납")) {
				deviceMemo = this.deviceMemo;
			}
			drawText(cb, deviceMemo, 420, 455, 8, PdfContentByte.ALIGN_LEFT);

			// Carriers are compared by code, so getPreviousCarrier must be non-null. A value that
			// is neither SKT nor LG is written out beside the "other" box. An empty value draws
			// nothing.
			if (contract2.getPreviousCarrier().equals(Carrier.SKT.getCode())) {
				drawCheck(cb, 409, 322);
			} else if (contract2.getPreviousCarrier().equals(Carrier.LG.getCode())) {
				drawCheck(cb, 434, 322);
			} else if (!StringUtil.isEmpty(contract2.getPreviousCarrier())) {
				drawCheck(cb, 465, 322);
				// 다른 통신사
				drawText(cb, contract2.getPreviousCarrier(), 501, 320, 8,
						PdfContentByte.ALIGN_LEFT);
			}
			// Giro gets only its check. Every other method also prints the four payment number
			// parts, even when the method matched none of the boxes.
			if (contract2.getPaymentMethod() == BillingInfo.PaymentMethod.GIRO) {
				drawCheck(cb, 465, 305);
			} else {
				if (contract2.getPaymentMethod() == BillingInfo.PaymentMethod.DANMALNUM) {
					drawCheck(cb, 166, 305);
				} else if (contract2.getPaymentMethod() == BillingInfo.PaymentMethod.ACCOUNTNUM) {
					drawCheck(cb, 246, 305);
				} else if (contract2.getPaymentMethod() == BillingInfo.PaymentMethod.CARDNUM) {
					drawCheck(cb, 327, 305);
				}

				drawText(cb, contract2.getPaymentNumberPart(0), 405, 302, 8, PdfContentByte.ALIGN_CENTER);
				drawText(cb, contract2.getPaymentNumberPart(1), 418, 302, 8, PdfContentByte.ALIGN_CENTER);
				drawText(cb, contract2.getPaymentNumberPart(2), 431, 302, 8, PdfContentByte.ALIGN_CENTER);
				drawText(cb, contract2.getPaymentNumberPart(3), 444, 302, 8, PdfContentByte.ALIGN_CENTER);
			}

			drawText(cb, contract2.getYear().substring(2), 100, 55, 9, PdfContentByte.ALIGN_LEFT);
			drawText(cb, contract2.getMonth(), 131, 55, 9, PdfContentByte.ALIGN_LEFT);
			drawText(cb, contract2.getDay(), 163, 55, 9, PdfContentByte.ALIGN_LEFT);

		} else if (filterStr.contains("성인") && filterStr.contains("신규")) {
			if (page != 0)
				return;

			drawDiscountNotes(cb, plan, 41, 500, 840, 795, 0);

			drawText(cb, contract2.getAgencyName(), 350, 772, 8, PdfContentByte.ALIGN_CENTER);
			drawText(cb, contract2.getSubscriberName(), 437, 772, 8, PdfContentByte.ALIGN_CENTER);
			drawText(cb, contract2.getContactNumber(), 508, 772, 8, PdfContentByte.ALIGN_CENTER);

			if (Config.NEW == contract2.getJoinType()) {
				drawCheck(cb, 405, 760);
			} else if (Config.MNP == contract2.getJoinType()) {
				drawCheck(cb, 441, 760);
			}

			drawText(cb, companyName + "(" + contract2.getDeviceOption() + ")", 247, 753, 8, PdfContentByte.ALIGN_LEFT);
			drawText(cb, contract2.getSerialNumber(), 247, 743, 8, PdfContentByte.ALIGN_LEFT);

			drawText(cb, companyName, 168, 719, 8, PdfContentByte.ALIGN_CENTER);
			drawText(cb, StringUtil.formatNumber("" + count), 305, 719, 8, PdfContentByte.ALIGN_RIGHT);
			drawText(cb, paymentPlan, 166, 709, 8, PdfContentByte.ALIGN_CENTER);
			drawText(cb, callAllowance, 230, 709, 8, PdfContentByte.ALIGN_CENTER);
			drawText(cb, minPriceText, 290, 709, 8,
					PdfContentByte.ALIGN_CENTER);
			drawText(cb, customerName, 225, 697, 7,
					PdfContentByte.ALIGN_CENTER);

			drawText(cb, StringUtil.formatNumber("" + (basePrice * 24)), 426, 703, 9,
					PdfContentByte.ALIGN_RIGHT);
			drawText(cb, StringUtil.formatNumber("" + contractFee), 529, 703, 9,
					PdfContentByte.ALIGN_RIGHT);

			if (plan.isSubsidyDiscount()) {
				drawCheck(cb, 452, 720);
				drawCheck(cb, 331, 683);
			}

			if (plan.isRateDiscount() && plan.getDiscountMonths() > 0) {
				drawCheck(cb, 334, 720);
				drawCheck(cb, 270, 683);
			}

			drawCheck(cb, installment == 0 ? 231 : (extraCount > 0) ? 300 : 265, 671);

			drawText(cb, StringUtil.formatNumber("" + count), 122, 646, 8,
					PdfContentByte.ALIGN_RIGHT);
			drawText(cb, StringUtil.formatNumber("" + baseDiscount), 213, 646, 8,
					PdfContentByte.ALIGN_RIGHT);
			drawText(cb, StringUtil.formatNumber("" + addCharge), 304, 646, 8,
					PdfContentByte.ALIGN_RIGHT);

			drawText(cb, StringUtil.formatNumber("" + additionalCharge), 122, 622, 8,
					PdfContentByte.ALIGN_RIGHT);
			drawText(cb,
					StringUtil.formatNumber("" + extraCount) + " / "
							+ StringUtil.formatNumber("" + bonusAmount), 213,
					622, 8, PdfContentByte.ALIGN_RIGHT);
			drawText(cb, StringUtil.formatNumber("" + basicFee), 304, 622, 8,
					PdfContentByte.ALIGN_RIGHT);

			drawText(cb, "" + installment, 365, 655, 8,
					PdfContentByte.ALIGN_CENTER);
			drawText(cb, "" + installment, 356, 611, 6,
					PdfContentByte.ALIGN_CENTER);
			drawText(cb, installment == 0 ? "0" : StringUtil.formatNumber("" + lumpSumAmount), 404, 628, 9,
					PdfContentByte.ALIGN_RIGHT);
			drawText(cb, installment == 0 ? "0" : StringUtil.formatNumber("" + amount), 529, 628, 9,
					PdfContentByte.ALIGN_RIGHT);
			drawText(cb, installment == 0 ? "0" : StringUtil.formatNumber("" + deposit2), 448, 611,
					6, PdfContentByte.ALIGN_CENTER);

			if (plan.isSubsidyDiscount()) {
				drawText(cb, StringUtil.formatNumber("" + (baseDiscount + addCharge)), 145, 609,
						6, PdfContentByte.ALIGN_CENTER);
				drawText(cb, StringUtil.formatNumber("" + (baseDiscount + addCharge)), 105, 601,
						6, PdfContentByte.ALIGN_CENTER);
				drawText(cb, "0", 209, 601, 6, PdfContentByte.ALIGN_CENTER);
			}

			if (plan.isRateDiscount()) {
				drawText(cb, "0", 145, 609, 6, PdfContentByte.ALIGN_CENTER);
				drawText(cb, "0", 105, 601, 6, PdfContentByte.ALIGN_CENTER);
				drawText(cb, StringUtil.formatNumber("" + (discountRate * 24 + (discountRate * 24)
								/ 10)), 209, 601, 6,
						PdfContentByte.ALIGN_CENTER);
			}
			drawText(cb, "0", 300, 601, 6, PdfContentByte.ALIGN_CENTER);
			drawText(cb, "0", 380, 601, 6, PdfContentByte.ALIGN_CENTER);
			drawText(cb, "0", 457, 601, 6, PdfContentByte.ALIGN_CENTER);

			boolean hasFreeContract = plan.isRateDiscount() && plan.getDiscountMonths() == 0;
			// The 14-character test uses the plain name, before "(무약정)" is appended. A
			// 15-character name prints at size 6, a 14-character one at 9.
			drawText(cb, customerName + (hasFreeContract ? ("(무약정)") : ("")), 100, 541, customerName.length() > 14 ? 6 : 9,PdfContentByte.ALIGN_CENTER);
			drawText(cb, StringUtil.formatNumber("" + baseFee), 252, 541, 9,
					PdfContentByte.ALIGN_RIGHT);
			// The sum plus 10%. For example, 30,000 + 5,000 = 35,000 prints as 38,500.
			drawText(cb, StringUtil.formatNumber("" + (baseFee2 + discountRate + (baseFee2 + discountRate)
							/ 10)), 390, 541, 9, PdfContentByte.ALIGN_RIGHT);

			drawText(cb, StringUtil.formatNumber("" + deposit3), 530, 541, 9,
					PdfContentByte.ALIGN_RIGHT);
			drawText(cb, StringUtil.formatNumber("" + installmentMonths), 529, 524, 9,
					PdfContentByte.ALIGN_RIGHT);

			// Add-on text longer than 24 characters drops from size 8 to 6 in this narrow box (x
			// 134 to 248). getAddOnServices must be non-null because length() is called on it.
			boolean longOffer = contract2.getAddOnServices().length() > 24;
			drawTextBox(cb, contract2.getAddOnServices(), 134, 248, 337, 320,
					longOffer ? 6 : 8, 5);
			drawText(cb, StringUtil.formatNumber("" + (plan.getAddOnFee())), 321,
					327, 8, PdfContentByte.ALIGN_RIGHT);

			drawText(cb, insuranceName, 135, 298, 8, PdfContentByte.ALIGN_LEFT);
			drawText(cb, contract2.getMemo(), 394, 268, 8, PdfContentByte.ALIGN_LEFT);

			// Prepaid checks the first box only. Postpaid checks the second box and also prints
			// the device name.
			if (deviceMemo.contains("선납")) {
				drawCheck(cb, 135, 256);
			} else if (deviceMemo.contains("후납")) {
				drawCheck(cb, 166, 256);
				drawText(cb, deviceName, 291, 254, 8,
						PdfContentByte.ALIGN_RIGHT);
			}

			if (contract2.getPreviousCarrier().equals(Carrier.SKT.getCode())) {
				drawCheck(cb, 394, 210);
			} else if (contract2.getPreviousCarrier().equals(Carrier.LG.getCode())) {
				drawCheck(cb, 433, 210);
			} else if (!StringUtil.isEmpty(contract2.getPreviousCarrier())) {
				drawCheck(cb, 479, 210);
				// 다른 통신사
				drawText(cb, contract2.getPreviousCarrier(), 516, 209, 8,
						PdfContentByte.ALIGN_LEFT);
			}

			if (contract2.getPaymentMethod() == BillingInfo.PaymentMethod.GIRO) {
				drawCheck(cb, 509, 196);
			} else {
				if (contract2.getPaymentMethod() == BillingInfo.PaymentMethod.DANMALNUM) {
					drawCheck(cb, 141, 196);
				} else if (contract2.getPaymentMethod() == BillingInfo.PaymentMethod.ACCOUNTNUM) {
					drawCheck(cb, 230, 196);
				} else if (contract2.getPaymentMethod() == BillingInfo.PaymentMethod.CARDNUM) {
					drawCheck(cb, 322, 196);
				}

				drawText(cb, contract2.getPaymentNumberPart(0), 439, 193, 8, PdfContentByte.ALIGN_LEFT);
				drawText(cb, contract2.getPaymentNumberPart(1), 451, 193, 8, PdfContentByte.ALIGN_LEFT);
				drawText(cb, contract2.getPaymentNumberPart(2), 464, 193, 8, PdfContentByte.ALIGN_LEFT);
				drawText(cb, contract2.getPaymentNumberPart(3), 477, 193, 8, PdfContentByte.ALIGN_LEFT);
			}

			drawText(cb, contract2.getYear().substring(2), 131, 65, 9, PdfContentByte.ALIGN_LEFT);
			drawText(cb, contract2.getMonth(), 170, 65, 9, PdfContentByte.ALIGN_LEFT);
			drawText(cb, contract2.getDay(), 203, 65, 9, PdfContentByte.ALIGN_LEFT);

		} else if (filterStr.contains("청소년") && filterStr.contains("신규")) {
			if (page != 0)
				return;

			drawDiscountNotes(cb, plan, 41, 500, 840, 792, 0);

			drawText(cb, contract2.getAgencyName(), 350, 774, 8, PdfContentByte.ALIGN_CENTER);
			drawText(cb, contract2.getSubscriberName(), 437, 774, 8, PdfContentByte.ALIGN_CENTER);
			drawText(cb, contract2.getContactNumber(), 508, 774, 8, PdfContentByte.ALIGN_CENTER);

			if (Config.NEW == contract2.getJoinType()) {
				drawCheck(cb, 406, 762);
			} else if (Config.MNP == contract2.getJoinType()) {
				drawCheck(cb, 442, 762);
			}

			drawText(cb, companyName + "(" + contract2.getDeviceOption() + ")", 247, 751, 8, PdfContentByte.ALIGN_LEFT);

			drawText(cb, contract2.getSerialNumber(), 247, 741, 8, PdfContentByte.ALIGN_LEFT);

			drawText(cb, companyName, 170, 719, 8, PdfContentByte.ALIGN_CENTER);
			drawText(cb, StringUtil.formatNumber("" + count), 307, 719, 8, PdfContentByte.ALIGN_RIGHT);
			drawText(cb, paymentPlan, 166, 709, 8, PdfContentByte.ALIGN_CENTER);
			drawText(cb, callAllowance, 230, 709, 8, PdfContentByte.ALIGN_CENTER);
			drawText(cb, minPriceText, 290, 709, 8,
					PdfContentByte.ALIGN_CENTER);
			drawText(cb, customerName, 227, 698, 7,
					PdfContentByte.ALIGN_CENTER);

			drawText(cb, StringUtil.formatNumber("" + (basePrice * 24)), 427, 704, 9,
					PdfContentByte.ALIGN_RIGHT);
			drawText(cb, StringUtil.formatNumber("" + contractFee), 530, 704, 9,
					PdfContentByte.ALIGN_RIGHT);

			if (plan.isSubsidyDiscount()) {
				drawCheck(cb, 452, 722);
				drawCheck(cb, 332, 683);
			}

			if (plan.isRateDiscount() && plan.getDiscountMonths() > 0) {
				drawCheck(cb, 336, 722);
				drawCheck(cb, 273, 683);
			}

			drawCheck(cb, installment == 0 ? 232 : (extraCount > 0) ? 300 : 266, 672);

			drawText(cb, StringUtil.formatNumber("" + count), 124, 647, 8, PdfContentByte.ALIGN_RIGHT);
			drawText(cb, StringUtil.formatNumber("" + baseDiscount), 215, 647, 8,
					PdfContentByte.ALIGN_RIGHT);
			drawText(cb, StringUtil.formatNumber("" + addCharge), 306, 647, 8,
					PdfContentByte.ALIGN_RIGHT);

			drawText(cb, StringUtil.formatNumber("" + additionalCharge), 124, 623, 8,
					PdfContentByte.ALIGN_RIGHT);
			drawText(cb,
					StringUtil.formatNumber("" + extraCount) + " / "
							+ StringUtil.formatNumber("" + bonusAmount), 215,
					623, 8, PdfContentByte.ALIGN_RIGHT);
			drawText(cb, StringUtil.formatNumber("" + basicFee), 306, 623, 8,
					PdfContentByte.ALIGN_RIGHT);

			drawText(cb, "" + installment, 366, 656, 7,
					PdfContentByte.ALIGN_CENTER);
			drawText(cb, "" + installment, 356, 613, 5,
					PdfContentByte.ALIGN_CENTER);
			drawText(cb, installment == 0 ? "0" : StringUtil.formatNumber("" + lumpSumAmount), 405, 628, 8,
					PdfContentByte.ALIGN_RIGHT);
			drawText(cb, installment == 0 ? "0" : StringUtil.formatNumber("" + amount), 530, 628, 9,
					PdfContentByte.ALIGN_RIGHT);
			drawText(cb, installment == 0 ? "0" : StringUtil.formatNumber("" + deposit2), 448, 613,
					6, PdfContentByte.ALIGN_CENTER);

			if (plan.isSubsidyDiscount()) {
				drawText(cb, StringUtil.formatNumber("" + (baseDiscount + addCharge)), 145,
						610, 6, PdfContentByte.ALIGN_CENTER);
				drawText(cb, StringUtil.formatNumber("" + (baseDiscount + addCharge)), 106,
						602, 6, PdfContentByte.ALIGN_CENTER);
				drawText(cb, "0", 212, 602, 6, PdfContentByte.ALIGN_CENTER);
			} else {
				drawText(cb, "0", 145, 610, 6, PdfContentByte.ALIGN_CENTER);
				drawText(cb, "0", 108, 602, 6, PdfContentByte.ALIGN_CENTER);
				drawText(cb, StringUtil.formatNumber("" + (discountRate * 24 + (discountRate * 24)
								/ 10)), 212, 602, 6,
						PdfContentByte.ALIGN_CENTER);
			}

			drawText(cb, "0", 300, 602, 6, PdfContentByte.ALIGN_CENTER);
			drawText(cb, "0", 380, 602, 6, PdfContentByte.ALIGN_CENTER);
			drawText(cb, "0", 457, 602, 6, PdfContentByte.ALIGN_CENTER);

			boolean hasFreeContract = plan.isRateDiscount() && plan.getDiscountMonths() == 0;
			drawText(cb, customerName + (hasFreeContract ? ("(무약정)") : ("")), 102, 542, customerName.length() > 14 ? 6 : 9,PdfContentByte.ALIGN_CENTER);
			drawText(cb, StringUtil.formatNumber("" + baseFee), 254, 542, 9,
					PdfContentByte.ALIGN_RIGHT);
			drawText(cb, StringUtil.formatNumber("" + (baseFee2 + discountRate + (baseFee2 + discountRate)
							/ 10)), 392, 542, 9, PdfContentByte.ALIGN_RIGHT);
			drawText(cb, StringUtil.formatNumber("" + deposit3), 531, 542, 9,
					PdfContentByte.ALIGN_RIGHT);
			drawText(cb, StringUtil.formatNumber("" + installmentMonths), 529, 525, 9,
					PdfContentByte.ALIGN_RIGHT);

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

			boolean longOffer = contract2.getAddOnServices().length() > 24;
			drawTextBox(cb, contract2.getAddOnServices(), 374, 471, 349, 320, longOffer ? 6 : 8, 5);
			drawText(cb, StringUtil.formatNumber("" + plan.getAddOnFee()), 540,
					341, 8, PdfContentByte.ALIGN_RIGHT);

			drawText(cb, insuranceName, 136, 278, 8, PdfContentByte.ALIGN_LEFT);
			drawText(cb, contract2.getMemo(), 372, 252, 8, PdfContentByte.ALIGN_LEFT);

			if (deviceMemo.contains("선납")) {
				drawCheck(cb, 139, 243);
			} else if (deviceMemo.contains("후납")) {
				drawCheck(cb, 173, 243);
				drawText(cb, deviceName, 293, 240, 8,
						PdfContentByte.ALIGN_RIGHT);
			}

			if (contract2.getPreviousCarrier().equals(Carrier.SKT.getCode())) {
				drawCheck(cb, 376, 202);
			} else if (contract2.getPreviousCarrier().equals(Carrier.LG.getCode())) {
				drawCheck(cb, 418, 202);
			} else if (!StringUtil.isEmpty(contract2.getPreviousCarrier())) {
				drawCheck(cb, 467, 202);
				// 다른 통신사
				drawText(cb, contract2.getPreviousCarrier(), 504, 201, 8,
						PdfContentByte.ALIGN_LEFT);
			}

			// Unlike the other forms, this one prints the payment number parts for every method,
			// including giro.
			if (BillingInfo.PaymentMethod.DANMALNUM == contract2.getPaymentMethod()) {
				drawCheck(cb, 144, 190);
			} else if (BillingInfo.PaymentMethod.ACCOUNTNUM == contract2.getPaymentMethod()) {
				drawCheck(cb, 233, 190);
			} else if (BillingInfo.PaymentMethod.CARDNUM == contract2.getPaymentMethod()) {
				drawCheck(cb, 325, 190);
			} else if (BillingInfo.PaymentMethod.GIRO == contract2.getPaymentMethod()) {
				drawCheck(cb, 510, 190);
			}

			drawText(cb, contract2.getPaymentNumberPart(0), 441, 187, 8, PdfContentByte.ALIGN_LEFT);
			drawText(cb, contract2.getPaymentNumberPart(1), 453, 187, 8, PdfContentByte.ALIGN_LEFT);
			drawText(cb, contract2.getPaymentNumberPart(2), 466, 187, 8, PdfContentByte.ALIGN_LEFT);
			drawText(cb, contract2.getPaymentNumberPart(3), 478, 187, 8, PdfContentByte.ALIGN_LEFT);

			drawText(cb, contract2.getYear().substring(2), 137, 62, 9, PdfContentByte.ALIGN_LEFT);
			drawText(cb, contract2.getMonth(), 176, 62, 9, PdfContentByte.ALIGN_LEFT);
			drawText(cb, contract2.getDay(), 208, 62, 9, PdfContentByte.ALIGN_LEFT);

		} else if (filterStr.contains("변경")) {
			if (page != 0)
				return;

			drawDiscountNotes(cb, plan, 41, 500, 840, 790, 0);

			drawText(cb, contract2.getAgencyName(), 350, 775, 8, PdfContentByte.ALIGN_CENTER);
			drawText(cb, contract2.getSubscriberName(), 437, 775, 8, PdfContentByte.ALIGN_CENTER);
			drawText(cb, contract2.getContactNumber(), 508, 775, 8, PdfContentByte.ALIGN_CENTER);
			if (Config.CHANGE == contract2.getJoinType()) {
				drawCheck(cb, 365, 764);
			}

			drawText(cb, companyName + "(" + contract2.getDeviceOption() + ")", 247, 758, 8, PdfContentByte.ALIGN_LEFT);
			drawText(cb, contract2.getSerialNumber(), 247, 748, 8, PdfContentByte.ALIGN_LEFT);

			drawText(cb, companyName, 170, 721, 8, PdfContentByte.ALIGN_CENTER);
			drawText(cb, StringUtil.formatNumber("" + count), 307, 721, 6, PdfContentByte.ALIGN_RIGHT);
			drawText(cb, paymentPlan, 168, 711, 6, PdfContentByte.ALIGN_CENTER);
			drawText(cb, callAllowance, 232, 711, 6, PdfContentByte.ALIGN_CENTER);
			drawText(cb, minPriceText, 292, 711, 6,
					PdfContentByte.ALIGN_CENTER);
			drawText(cb, customerName, 230, 700, 7,
					PdfContentByte.ALIGN_CENTER);

			drawText(cb, StringUtil.formatNumber("" + (basePrice * 24)), 429, 706, 9,
					PdfContentByte.ALIGN_RIGHT);
			drawText(cb, StringUtil.formatNumber("" + contractFee), 533, 706, 9,
					PdfContentByte.ALIGN_RIGHT);

			if (plan.isSubsidyDiscount()) {
				drawCheck(cb, 455, 723);
				drawCheck(cb, 334, 685);
			}

			if (plan.isRateDiscount() && plan.getDiscountMonths() > 0) {
				drawCheck(cb, 338, 723);
				drawCheck(cb, 274, 685);
			}

			drawCheck(cb, installment == 0 ? 233 : (extraCount > 0) ? 301 : 267, 673);

			drawText(cb, StringUtil.formatNumber("" + count), 124, 649, 8, PdfContentByte.ALIGN_RIGHT);
			drawText(cb, StringUtil.formatNumber("" + baseDiscount), 215, 649, 8,
					PdfContentByte.ALIGN_RIGHT);
			drawText(cb, StringUtil.formatNumber("" + addCharge), 306, 649, 8,
					PdfContentByte.ALIGN_RIGHT);

			drawText(cb, StringUtil.formatNumber("" + additionalCharge), 124, 625, 8,
					PdfContentByte.ALIGN_RIGHT);
			drawText(cb,
					StringUtil.formatNumber("" + extraCount) + " / "
							+ StringUtil.formatNumber("" + bonusAmount), 215,
					625, 8, PdfContentByte.ALIGN_RIGHT);
			drawText(cb, StringUtil.formatNumber("" + basicFee), 306, 625, 8,
					PdfContentByte.ALIGN_RIGHT);

			drawText(cb, "" + installment, 368, 658, 7,
					PdfContentByte.ALIGN_CENTER);
			drawText(cb, "" + installment, 358, 614, 5,
					PdfContentByte.ALIGN_CENTER);
			drawText(cb, installment == 0 ? "0" : StringUtil.formatNumber("" + lumpSumAmount), 408, 630, 9,
					PdfContentByte.ALIGN_RIGHT);
			drawText(cb, installment == 0 ? "0" : StringUtil.formatNumber("" + amount), 532, 630, 9,
					PdfContentByte.ALIGN_RIGHT);
			drawText(cb, installment == 0 ? "0" : StringUtil.formatNumber("" + deposit2), 449, 614,
					6, PdfContentByte.ALIGN_CENTER);

			boolean hasFreeContract = plan.isRateDiscount() && plan.getDiscountMonths() == 0;
			drawText(cb, customerName + (hasFreeContract ? ("(무약정)") : ("")), 102, 543, customerName.length() > 14 ? 6 : 9,PdfContentByte.ALIGN_CENTER);
			drawText(cb, StringUtil.formatNumber("" + baseFee), 254, 543, 9,
					PdfContentByte.ALIGN_RIGHT);
			drawText(cb, StringUtil.formatNumber("" + (baseFee2 + discountRate + (baseFee2 + discountRate)
							/ 10)), 392, 543, 9, PdfContentByte.ALIGN_RIGHT);
			drawText(cb, StringUtil.formatNumber("" + deposit3), 532, 543, 9,
					PdfContentByte.ALIGN_RIGHT);
			drawText(cb, StringUtil.formatNumber("" + installmentMonths), 532, 525, 9,
					PdfContentByte.ALIGN_RIGHT);

			if (plan.isSubsidyDiscount()) {
				drawText(cb, StringUtil.formatNumber("" + (baseDiscount + addCharge)), 145,
						614, 6, PdfContentByte.ALIGN_CENTER);
				drawText(cb, StringUtil.formatNumber("" + (baseDiscount + addCharge)), 108,
						604, 6, PdfContentByte.ALIGN_CENTER);
				drawText(cb, "0", 212, 604, 6, PdfContentByte.ALIGN_CENTER);
			} else {
				drawText(cb, "0", 145, 614, 6, PdfContentByte.ALIGN_CENTER);
				drawText(cb, "0", 108, 604, 6, PdfContentByte.ALIGN_CENTER);
				drawText(cb, StringUtil.formatNumber("" + (discountRate * 24 + (discountRate * 24)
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

			drawText(cb, contract2.getMemo(), 392, 343, 8, PdfContentByte.ALIGN_LEFT);

			// The youth variant of the change form sits 2 points higher. The device name baseline
			// is 3 below the check row.
			int change;
			if (filterStr.contains("청소년")) {
				change = 336;
			} else {
				change = 334;
			}

			if (deviceMemo.contains("선납")) {
				drawCheck(cb, 141, change);
			} else if (deviceMemo.contains("후납")) {
				drawCheck(cb, 177, change);
				drawText(cb, deviceName, 298, change - 3, 8,
						PdfContentByte.ALIGN_RIGHT);
			}

			// The change form's box is wider (x 140 to 445), so the shrink threshold is 40
			// characters instead of 24.
			boolean longOffer = contract2.getAddOnServices().length() > 40;
			drawTextBox(cb, contract2.getAddOnServices(), 140, 445, 272, 250, longOffer ? 6
					: 8, 5);
			drawText(cb, StringUtil.formatNumber("" + plan.getAddOnFee()), 538,
					263, 8, PdfContentByte.ALIGN_RIGHT);

			drawText(cb, insuranceName, 142, 204, 8,
					PdfContentByte.ALIGN_LEFT);

			drawText(cb, contract2.getYear().substring(2), 100, 54, 9, PdfContentByte.ALIGN_LEFT);
			drawText(cb, contract2.getMonth(), 140, 54, 9, PdfContentByte.ALIGN_LEFT);
			drawText(cb, contract2.getDay(), 183, 54, 9, PdfContentByte.ALIGN_LEFT);

		} else if (filterStr.contains("표준") && filterStr.contains("안내")) {
			if (page != 0)
				return;

			// Shrinks from 11 to 9 once the formatted text passes 7 characters. "999,999" (7)
			// stays at 11, and "1,234,567" (9) drops to 9.
			drawText(cb, StringUtil.formatNumber("" + count), 96, 646,
					StringUtil.formatNumber("" + count).length() > 7 ? 9 : 11,
					PdfContentByte.ALIGN_RIGHT);
			drawText(cb, StringUtil.formatNumber("" + (baseDiscount + addCharge)), 157,
					646, 11, PdfContentByte.ALIGN_RIGHT);
			drawText(cb, StringUtil.formatNumber("" + extraCount), 218, 646, 11,
					PdfContentByte.ALIGN_RIGHT);
			drawText(cb, StringUtil.formatNumber("" + basicFee), 339, 646, StringUtil.formatNumber("" + basicFee).length() > 7 ? 9 : 11, PdfContentByte.ALIGN_RIGHT);
			drawText(cb, "" + installment, 371, 667, 7,
					PdfContentByte.ALIGN_CENTER);

			drawText(cb, StringUtil.formatNumber("" + deposit2), 432, 646, 11,
					PdfContentByte.ALIGN_RIGHT);
			drawText(cb, StringUtil.formatNumber("" + amount), 530, 646, 11, PdfContentByte.ALIGN_RIGHT);

			drawText(cb, "0", 279, 646, 11, PdfContentByte.ALIGN_RIGHT);

			drawTextBox(cb, customerName, 50, 132, 599, 560, 9, PdfContentByte.ALIGN_CENTER);

			drawText(cb, StringUtil.formatNumber("" + baseFee), 198, 587, 11,
					PdfContentByte.ALIGN_RIGHT);
			// Only baseFee2 gets the 10% added. The contract discount, adjustment and bundle
			// discount are added unchanged. For example, baseFee2 20,000 contributes 22,000.
			drawText(cb, StringUtil.formatNumber("" + (plan.getContractDiscount(true) + adjustment + plan.getBundleDiscount(true)
							+ baseFee2 + baseFee2 / 10)), 303, 587, 11, PdfContentByte.ALIGN_RIGHT);
			drawText(cb, StringUtil.formatNumber("" + (discountRate + discountRate / 10)), 410,
					587, 11, PdfContentByte.ALIGN_RIGHT);
			drawText(cb, StringUtil.formatNumber("" + deposit3), 530, 587, 11,
					PdfContentByte.ALIGN_RIGHT);

			drawText(cb, StringUtil.formatNumber("" + installmentMonths), 530, 552, 11, PdfContentByte.ALIGN_RIGHT);

			// else-if means at most one box is checked here: subsidy wins over a rate discount.
			if (plan.isSubsidyDiscount())
				drawCheck(cb, 402, 456);
			else if (plan.isRateDiscount() && plan.getDiscountMonths() > 0)
				drawCheck(cb, 471, 456);

			drawText(cb, StringUtil.formatNumber("" + bonusPoints), 530, 426, 11, PdfContentByte.ALIGN_RIGHT);
			drawText(cb, StringUtil.formatNumber("" + bonusFee), 530, 393, 11, PdfContentByte.ALIGN_RIGHT);

			drawText(cb, contract2.getSubscriberName(), 132, 122, 11,
					PdfContentByte.ALIGN_CENTER);
			// This form and the card and change-program forms use substring(3), which keeps only
			// the last digit, e.g. "2019" gives "9". The year must be at least three characters
			// long.
			drawText(cb, contract2.getYear().substring(3), 439, 124, 11, PdfContentByte.ALIGN_RIGHT);
			drawText(cb, contract2.getMonth(), 480, 124, 11, PdfContentByte.ALIGN_RIGHT);
			drawText(cb, contract2.getDay(), 522, 124, 11, PdfContentByte.ALIGN_RIGHT);

		} else if (filterStr.contains("스폰서") && filterStr.contains("약정")) {

			if (page == 0) {
				drawText(cb, contract2.getAgencyName(), 359, 760, 8, PdfContentByte.ALIGN_CENTER);
				drawText(cb, contract2.getSubscriberName(), 436, 760, 8, PdfContentByte.ALIGN_CENTER);
				drawText(cb, contract2.getContactNumber(), 510, 760, 8, PdfContentByte.ALIGN_CENTER);

				// true when the upper-cased company name contains either code. Those devices get
				// the lower block at y 425 to 380. All others get the upper block at 729 to 683.
				boolean kt = this.companyName.toUpperCase().contains("B510")
						|| this.companyName.toUpperCase().contains("KH8400");
				if (kt) {
					drawCheck(cb, 135, 425);
					drawText(cb, customerName, 133, 401, 10, PdfContentByte.ALIGN_LEFT);
					drawText(cb, "" + contractMonths, 232, 380, 10,
							PdfContentByte.ALIGN_RIGHT);
				} else {
					// The right box (x 268) is used for PHONE3G, KIDSPHONE, and OLLEHDDOKDDOK when
					// the name contains "키즈" or "KIDS" in any case. Everything else uses x 135.
					// contract must be non-null because equals is called on it.
					drawCheck(cb, (contract.equals(DeviceCategory.PHONE3G)
							|| contract.equals(DeviceCategory.KIDSPHONE) || (contract
							.equals(DeviceCategory.OLLEHDDOKDDOK) && (customerName.contains("키즈") || customerName.toUpperCase()
							.contains("KIDS")))) ? 268 : 135, 729);
					drawText(cb, customerName, 133, 705, 10, PdfContentByte.ALIGN_LEFT);
					drawText(cb, "" + contractMonths, 232, 683, 10, PdfContentByte.ALIGN_RIGHT);
					// baseFee2 plus 10%. For example, 25,000 prints 27,500.
					drawText(cb, StringUtil.formatNumber("" + (baseFee2 + baseFee2 / 10)), 518, 683, 10, PdfContentByte.ALIGN_RIGHT);
				}

				drawText(cb, contract2.getYear().substring(2), 98, 78, 9, PdfContentByte.ALIGN_LEFT);
				drawText(cb, contract2.getMonth(), 140, 78, 9, PdfContentByte.ALIGN_LEFT);
				drawText(cb, contract2.getDay(), 178, 78, 9, PdfContentByte.ALIGN_LEFT);
			} else if (page == 1) {
				drawText(cb, contract2.getAgencyName(), 363, 763, 8, PdfContentByte.ALIGN_CENTER);
				drawText(cb, contract2.getSubscriberName(), 436, 763, 8, PdfContentByte.ALIGN_CENTER);
				drawText(cb, contract2.getContactNumber(), 508, 763, 8, PdfContentByte.ALIGN_CENTER);

				// The form-type boxes are drawn only when settings are enabled. Any other form
				// type draws nothing.
				if (contract2.getSettings().isEnabled() && contract2.getKtFormType() == KtFormType.KT_SIMPLE) {
					drawCheck(cb, 230, 735);
				} else if (contract2.getSettings().isEnabled()
						&& contract2.getKtFormType() == KtFormType.KT_BASIC) {
					drawCheck(cb, 456, 735);
				}

				if (plan.isSubsidyDiscount()) {
					drawCheck(cb, 46, 666);
					drawTextBox(cb, customerName, 180, 217, 707, 630, 5, 5);
					drawText(cb, "183", 264, 700, 6, PdfContentByte.ALIGN_CENTER);
					drawTextBox(cb, customerName, 402, 432, 707, 630, 5, 5);
					drawText(cb, StringUtil.formatNumber("" + (baseDiscount + addCharge)), 383,
							683, 8, PdfContentByte.ALIGN_CENTER);
				}

				if (plan.isRateDiscount() && plan.getDiscountMonths() > 0) {
					drawCheck(cb, 45, 415);
					drawText(cb, customerName, 132, 469, 10, PdfContentByte.ALIGN_LEFT);
					// 12 months checks the left box, and any other positive month count checks the
					// right box.
					drawCheck(cb, plan.getDiscountMonths() == 12 ? 133 : 209, 454);

					if (plan.getDiscountMonths() != 0)
						drawText(cb, StringUtil.formatNumber("" + (discountRate + discountRate / 10)),
								295, 433, 8, PdfContentByte.ALIGN_RIGHT);
				}

				drawText(cb, contract2.getYear().substring(2), 98, 77, 9, PdfContentByte.ALIGN_LEFT);
				drawText(cb, contract2.getMonth(), 138, 77, 9, PdfContentByte.ALIGN_LEFT);
				drawText(cb, contract2.getDay(), 178, 77, 9, PdfContentByte.ALIGN_LEFT);
			}

		} else if (filterStr.contains("구") && filterStr.contains("개인")
				&& filterStr.contains("정보") && filterStr.contains("동의")) {
			if (page != 0)
				return;

			drawText(cb, contract2.getAgencyName(), 351, 771, 8, PdfContentByte.ALIGN_CENTER);
			drawText(cb, contract2.getSubscriberName(), 436, 771, 8, PdfContentByte.ALIGN_CENTER);
			drawText(cb, contract2.getContactNumber(), 510, 771, 8, PdfContentByte.ALIGN_CENTER);

			// Without a bundle only the header is filled.
			if (StringUtil.isEmpty(bundleName))
				return;

			// memberCount stays 1 for a single-line premium bundle and for unnamed bundle kinds.
			// It is 2 for "우리 가족 무선". Otherwise it is the bundle's own member count for
			// total-amount bundles.
			int memberCount = 1;
			BundleType bundleType = null;
			if (bundleName.contains("총액")) {
				drawCheck(cb, 249, 749);
				bundleType = contract2.getBundle().getBundleType();
				if (contract2.getBundle() instanceof PremiumBundle && bundleType == BundleType.PREMIUM
						&& ((PremiumBundle) contract2.getBundle()).isSingleLine()) {
					drawCheck(cb, 161, 642);
				} else {
					memberCount = contract2.getBundle().getMemberCount();
					drawCheck(cb, bundleType == BundleType.CHOICE ? 123 : 92, 642);
				}
			} else if (bundleName.contains("우리") && bundleName.contains("가족") && bundleName.contains("무선")) {
				drawCheck(cb, 384, 749);
				memberCount = 2;
			} else {
				drawCheck(cb, 462, 749);
				// Only the part before the first "(" is printed. For example, "결합(3회선)" prints
				// "결합". A name without "(" prints whole.
				drawText(cb, bundleName.contains("(") ? bundleName.substring(0, bundleName.indexOf("(")) : bundleName,
						492, 748, 8, PdfContentByte.ALIGN_LEFT);
			}

			// 회선 칸은 두 줄씩 두 열로 배치된다.
			for (int i = 0; i < memberCount; i++) {
				int x;
				int dy;
				if (i < 2) {
					x = 90;
					dy = i * 12;
				} else {
					x = 228;
					dy = (i - 2) * 12;
				}
				// && binds tighter than ||, so this reads as (total-amount bundle AND (CHOICE with
				// member i selected, OR PREMIUM)) OR any other bundle. Every row is checked for
				// non-total bundles. Total-amount bundles of type ALL get no row checks.
				// bundleType is only read when the name contains "총액", so its null default is
				// never compared against a member selection.
				if (bundleName.contains("총액")
						&& (bundleType == BundleType.CHOICE && contract2.getBundle().isMemberSelected(i)
								|| bundleType == BundleType.PREMIUM)
						|| !bundleName.contains("총액")) {
					drawCheck(cb, x, 677 - dy);
				}
			}
			drawCheck(cb, bundleName.contains("우리") && bundleName.contains("가족") && bundleName.contains("무선") ? 166
					: 117, 626);
			// "구" is a single character, so many bundle names reach these checks.
			if (bundleName.contains("뭉치면") || bundleName.contains("총액") || bundleName.contains("구")) {
				drawCheck(cb, 90, 699);
			}
			if (bundleName.contains("뭉치면") || bundleName.contains("구")) {
				drawCheck(cb, 249, 759);
			}
		} else if (filterStr.contains("폰") && filterStr.contains("안심")
				&& filterStr.contains("플랜") && filterStr.contains("스마트폰")) {

			boolean ll = true;
			int finall = 0;
			// The tier row is chosen by a case-sensitive lowercase "i" in the insurance name.
			// "VVIP" exists only in that row. A name matching no tier leaves ll false and draws
			// nothing. insuranceName must be non-null.
			if (insuranceName.contains("i")) {
				if (insuranceName.contains("VVIP"))
					finall = 324;
				else if (insuranceName.contains("플래티넘"))
					finall = 365;
				else if (insuranceName.contains("프리미엄"))
					finall = 414;
				else if (insuranceName.contains("스페셜"))
					finall = 455;
				else if (insuranceName.contains("베이직"))
					finall = 500;
				else if (insuranceName.contains("파손"))
					finall = 539;
				else {
					ll = false;
				}
			} else {
				if (insuranceName.contains("플래티넘"))
					finall = 118;
				else if (insuranceName.contains("프리미엄"))
					finall = 159;
				else if (insuranceName.contains("스페셜"))
					finall = 200;
				else if (insuranceName.contains("베이직"))
					finall = 242;
				else if (insuranceName.contains("파손"))
					finall = 282;
				else {
					ll = false;
				}
			}

			if (ll) {
				drawCheck(cb, finall, 750);
			}
		} else if (filterStr.contains("폰") && filterStr.contains("안심")
				&& filterStr.contains("플랜") && filterStr.contains("기타")) {
			boolean ll = true;
			int finall = 0;

			if (insuranceName.contains("일반"))
				finall = 192;
			else if (insuranceName.contains("패드"))
				finall = 334;
			else if (insuranceName.contains("웨어러블"))
				finall = 478;
			else {
				ll = false;
			}

			if (ll) {
				drawCheck(cb, finall, 750);
			}
		} else if (filterStr.contains("카드") && filterStr.contains("등록")) {
			// This branch and the insurance branches have no page test, so they draw the same
			// marks on every page passed in.
			drawText(cb, contract2.getYear().substring(3), 228, 722, 8, PdfContentByte.ALIGN_LEFT);
			drawText(cb, contract2.getMonth(), 250, 722, 8, PdfContentByte.ALIGN_LEFT);
			drawText(cb, contract2.getDay(), 275, 722, 8, PdfContentByte.ALIGN_LEFT);

			String cardCompany = plan.getCardCompany();
			// Reduces the card company text to the first listed name it contains, tested in this
			// order. An unlisted company prints as an empty string.
			drawText(cb, cardCompany.contains("롯데카드") ? "롯데카드" : cardCompany
					.contains("국민카드") ? "국민카드" : cardCompany
					.contains("신한카드") ? "신한카드" : cardCompany
					.contains("우리카드") ? "우리카드" : cardCompany
					.contains("현대카드") ? "현대카드" : cardCompany
					.contains("삼성카드") ? "삼성카드" : cardCompany
					.contains("하나카드") ? "하나카드" : cardCompany
					.contains("BC카드") ? "BC카드" : "", 213, 699, 7,
					PdfContentByte.ALIGN_CENTER);

			drawText(cb, StringUtil.formatNumber("" + cardAmount), 221, 684, 8,
					PdfContentByte.ALIGN_RIGHT);
			// Only 24 and 36 months have a box. Any other value draws no check.
			if (plan.getCardMonths() == 24) {
				drawCheck(cb, 423, 685);
			} else if (plan.getCardMonths() == 36) {
				drawCheck(cb, 466, 685);
			}
		} else if (filterStr.contains("점프업") && !filterStr.contains("체인지")) {
			if (page != 0)
				return;

			String buf = "";
			// Every service containing "점프업" draws a check on the same row, but buf keeps only the
			// last match. With no match, buf stays empty and no check is drawn. addServices must
			// be non-null.
			for (int i = 0; i < addServices.size(); i++) {
				AddService service = addServices.get(i);
				String name = service.getName();
				if (!name.contains("점프업"))
					continue;

				drawCheck(cb, name.contains("키즈") ? 138 : 170, 673);
				buf = name;
			}
			drawText(cb, companyName, 288, 666, 8,
					PdfContentByte.ALIGN_LEFT);
			drawText(cb, contract2.getSerialNumber(), 465, 666, 8, PdfContentByte.ALIGN_LEFT);
			drawText(cb, buf, 128, 649, 8, PdfContentByte.ALIGN_LEFT);

		} else if (filterStr.contains("V40") && filterStr.contains("체인지")) {

			if (page == 0) {
				drawText(cb, companyName, 285, 662, 8, PdfContentByte.ALIGN_LEFT);
				drawText(cb, contract2.getSerialNumber(), 460, 662, 8, PdfContentByte.ALIGN_LEFT);
			} else if (page == 2) {
				// Pages 2 and 3 print the date twice, once per y row. Other pages get nothing.
				int[] y = { 523, 248 };
				int[] x = { 174, 198, 223 };
				drawText(cb, contract2.getYear().substring(3), x[0], y[0], 8,
						PdfContentByte.ALIGN_RIGHT);
				drawText(cb, contract2.getMonth(), x[1], y[0], 8, PdfContentByte.ALIGN_RIGHT);
				drawText(cb, contract2.getDay(), x[2], y[0], 8, PdfContentByte.ALIGN_RIGHT);

				drawText(cb, contract2.getYear().substring(3), x[0], y[1], 8,
						PdfContentByte.ALIGN_RIGHT);
				drawText(cb, contract2.getMonth(), x[1], y[1], 8, PdfContentByte.ALIGN_RIGHT);
				drawText(cb, contract2.getDay(), x[2], y[1], 8, PdfContentByte.ALIGN_RIGHT);

			} else if (page == 3) {

				int[] y = { 592, 528 };
				int[] x = { 173, 196, 222 };
				drawText(cb, contract2.getYear().substring(3), x[0], y[0], 8,
						PdfContentByte.ALIGN_RIGHT);
				drawText(cb, contract2.getMonth(), x[1], y[0], 8, PdfContentByte.ALIGN_RIGHT);
				drawText(cb, contract2.getDay(), x[2], y[0], 8, PdfContentByte.ALIGN_RIGHT);

				drawText(cb, contract2.getYear().substring(3), x[0], y[1], 8,
						PdfContentByte.ALIGN_RIGHT);
				drawText(cb, contract2.getMonth(), x[1], y[1], 8, PdfContentByte.ALIGN_RIGHT);
				drawText(cb, contract2.getDay(), x[2], y[1], 8, PdfContentByte.ALIGN_RIGHT);

			}

		} else if (filterStr.contains("아이폰") && filterStr.contains("체인지")
				&& filterStr.contains("XS/XR")) {

			if (page == 0) {
				drawText(cb, companyName, 287, 664, 8, PdfContentByte.ALIGN_LEFT);
				drawText(cb, contract2.getSerialNumber(), 462, 664, 8, PdfContentByte.ALIGN_LEFT);
			} else if (page == 2) {
				int[] y = { 520, 245 };
				int[] x = { 176, 199, 225 };
				drawText(cb, contract2.getYear().substring(3), x[0], y[0], 8,
						PdfContentByte.ALIGN_RIGHT);
				drawText(cb, contract2.getMonth(), x[1], y[0], 8, PdfContentByte.ALIGN_RIGHT);
				drawText(cb, contract2.getDay(), x[2], y[0], 8, PdfContentByte.ALIGN_RIGHT);

				drawText(cb, contract2.getYear().substring(3), x[0], y[1], 8,
						PdfContentByte.ALIGN_RIGHT);
				drawText(cb, contract2.getMonth(), x[1], y[1], 8, PdfContentByte.ALIGN_RIGHT);
				drawText(cb, contract2.getDay(), x[2], y[1], 8, PdfContentByte.ALIGN_RIGHT);

			} else if (page == 3) {

				int[] y = { 597, 533 };
				int[] x = { 173, 196, 222 };
				drawText(cb, contract2.getYear().substring(3), x[0], y[0], 8,
						PdfContentByte.ALIGN_RIGHT);
				drawText(cb, contract2.getMonth(), x[1], y[0], 8, PdfContentByte.ALIGN_RIGHT);
				drawText(cb, contract2.getDay(), x[2], y[0], 8, PdfContentByte.ALIGN_RIGHT);

				drawText(cb, contract2.getYear().substring(3), x[0], y[1], 8,
						PdfContentByte.ALIGN_RIGHT);
				drawText(cb, contract2.getMonth(), x[1], y[1], 8, PdfContentByte.ALIGN_RIGHT);
				drawText(cb, contract2.getDay(), x[2], y[1], 8, PdfContentByte.ALIGN_RIGHT);

			}

		} else if (filterStr.contains("노트9") && filterStr.contains("체인지업")) {

			if (page == 0) {
				drawText(cb, companyName, 284, 674, 8, PdfContentByte.ALIGN_LEFT);
				drawText(cb, contract2.getSerialNumber(), 463, 674, 8, PdfContentByte.ALIGN_LEFT);
			} else if (page == 2) {

				// Despite the array name, these values are passed as the y position. The date
				// prints on three rows at fixed x 165, 190 and 216.
				int[] x = { 621, 430, 115 };
				for (int i = 0; i < x.length; i++) {
					drawText(cb, contract2.getYear().substring(3), 165, x[i], 8,
							PdfContentByte.ALIGN_RIGHT);
					drawText(cb, contract2.getMonth(), 190, x[i], 8, PdfContentByte.ALIGN_RIGHT);
					drawText(cb, contract2.getDay(), 216, x[i], 8, PdfContentByte.ALIGN_RIGHT);
				}
			} else if (page == 3) {

				int[] x = { 652, 433, 330 };
				for (int i = 0; i < x.length; i++) {
					drawText(cb, contract2.getYear().substring(3), 165, x[i], 8,
							PdfContentByte.ALIGN_RIGHT);
					drawText(cb, contract2.getMonth(), 190, x[i], 8, PdfContentByte.ALIGN_RIGHT);
					drawText(cb, contract2.getDay(), 216, x[i], 8, PdfContentByte.ALIGN_RIGHT);
				}

			}

		}
	}

}

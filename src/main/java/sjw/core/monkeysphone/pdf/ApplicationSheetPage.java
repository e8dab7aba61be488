/*
 * Fills carrier application and notice PDF forms for one order by drawing check marks and text at
 * fixed page coordinates on a template canvas. The constructor stores the order and counts its
 * mobile lines once. setPageIndex picks which per-line slot of TV, internet, phone and device
 * items a page shows. drawPage then branches on the carrier, keywords in the form title and the
 * page number. Each branch draws through the drawCheck, drawText and drawTextInBox helpers of
 * PdfPageBase, and most leave text, position, size and alignment for one shared drawText at the
 * end. itemFee is set at the start of each carrier branch and read later in that call by both
 * standard-notice branches.
 */
package sjw.core.monkeysphone.pdf;

import android.content.Context;
import android.telephony.PhoneNumberUtils;

import com.itextpdf.text.DocumentException;
import com.itextpdf.text.pdf.PdfContentByte;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import sjw.core.monkeysphone.carrier.BillCalculator;
import sjw.core.monkeysphone.carrier.Carrier;
import sjw.core.monkeysphone.carrier.KtWiredItemFee;
import sjw.core.monkeysphone.carrier.LgWiredItemFee;
import sjw.core.monkeysphone.carrier.WiredItemFee;
import sjw.core.monkeysphone.carrier.SkWiredItemFee;
import sjw.core.monkeysphone.model.IotProduct;
import sjw.core.monkeysphone.model.CableItem;
import sjw.core.monkeysphone.model.CableOptionItem;
import sjw.core.monkeysphone.model.PriceSumBundle;
import sjw.core.monkeysphone.model.CableSubItem;
import sjw.core.monkeysphone.model.CableType;
import sjw.core.monkeysphone.model.PrintStyle;
import sjw.core.monkeysphone.model.Discount;
import sjw.core.monkeysphone.model.PlanBundle;
import sjw.core.monkeysphone.model.PlanItem;
import sjw.core.monkeysphone.model.IotPlan;
import sjw.core.monkeysphone.model.DiscountSplit;
import sjw.core.monkeysphone.model.PriceMode;
import sjw.core.monkeysphone.model.BundleInfo;
import sjw.core.monkeysphone.util.PriceCalculator;
import sjw.core.monkeysphone.util.TextUtil;

/**
 * Fills the carrier application and notice forms with the order's data.
 */
public class ApplicationSheetPage extends PdfPageBase {

	/**
	 * Assigned at the start of each carrier branch on every drawPage call. The standard-notice
	 * branches read it for discounts, so it must be set before them.
	 */
	WiredItemFee itemFee;

	/**
	 * Slot index shared by every branch: has/get calls such as hasInternet(pageIndex) read this
	 * slot, and marks that belong to the whole order are drawn only when it is 0, so each
	 * order-wide mark appears once across a set of pages.
	 */
	private int pageIndex;

	/**
	 * Source of every value drawn; set only in the constructor and read on each drawPage call, so
	 * one instance always renders the same order.
	 */
	PlanBundle order;

	/**
	 * Mobile line count from TextUtil.countLines, taken once at construction; changes to the
	 * order's lines after that are not seen. Only the KT service application reads it, where a
	 * value above 0 enables one check.
	 */
	int lineCount;

	/**
	 * Builds the page from a template file and print style passed to PdfPageBase, then keeps the
	 * order for later drawPage calls.
	 */
	public ApplicationSheetPage(Context context, File templateFile, PlanBundle order,
			PrintStyle printStyle) {
		super(context, templateFile, printStyle);

		this.order = order;

		ArrayList<Object> list = new ArrayList<>();
		list.addAll(Arrays.asList(order.getInfo().getTvItems()));
		list.addAll(Arrays.asList(order.getInfo().getWifiItems()));
		list.addAll(Arrays.asList(order.getInfo().getInternetItems()));
		list.addAll(Arrays.asList(order.getInfo().getSetTopBoxItems()));
		list.addAll(Arrays.asList(order.getInfo().getPhoneItems()));
		list.addAll(Arrays.asList(order.getInfo().getDeviceItems()));

		// The last argument is passed as true; the result is stored in lineCount and not
		// recomputed.
		lineCount = TextUtil.countLines(order.getCarrier(), order.getTitle(), order.getMobileLines(), true);
	}

	/**
	 * Must be called before drawPage. The default is 0, which renders the first slot and all
	 * order-wide marks.
	 */
	public void setPageIndex(int index) {
		// No range check is made here; an index past the order's slots only changes what the
		// has/get calls in drawPage return for that slot.
		pageIndex = index;
	}

	/**
	 * Fills one page of a carrier form. The carrier picks the branch, and keywords found in
	 * formTitle pick the form. Branch order matters because several keyword tests overlap: the
	 * first match wins, and some branches exclude the keywords of a later one. Most branches set
	 * text, x, y, fontSize and align for the shared draw at the end. Branches that return early
	 * skip that draw. Coordinates are PDF points with the origin at the bottom left, so a smaller
	 * y is lower on the page.
	 */
	@Override
	public void drawPage(String formTitle, PdfContentByte canvas, int pageNumber)
			throws DocumentException, IOException {
		// Plan title of the order, tested for keywords by several branches to choose marks and
		// sometimes drawn as free text when no keyword matches.
		String plan = order.getTitle();

		// These defaults feed the shared draw at the end; a branch that reaches it without
		// assigning them draws an empty string at the origin with size 9.5.
		int x = 0;
		int y = 0;
		String text = "";
		int align = 0;
		float fontSize = 9.5f;
		// SKT and SKB orders share one branch; the SK fee table must be assigned before the
		// standard-notice sub-branch reads itemFee.getDiscount.
		if (order.getCarrier() == Carrier.SKT || order.getCarrier() == Carrier.SKB) {
			itemFee = new SkWiredItemFee();
			// Both keywords must appear in the title; this is tested before the other SK branches,
			// so such a title never reaches them.
			if (formTitle.contains("BTV") && formTitle.contains("\uac00\uc785")) {
				if (pageNumber != 0) {
					return;
				}

				// Order-wide choice: the x position depends on whether any internet item exists in
				// the whole order, not just this slot.
				drawCheck(canvas, order.hasAnyInternet() ? 187 : 276, 559);

				if (order.hasAnyTv()) {
					// Baselines of five rows inside the first slot; each later slot reuses them
					// shifted down by offsetY.
					int[] rowY = { 542, 514, 498, 465, 448 };
					// Three slots per page. seq maps a slot to the order's TV index, e.g.
					// pageIndex 1 and row 2 give seq 5. offsetY is row times 107, with row 2
					// pulled up by 15, so row 2 sits 199 points below row 0 instead of 214.
					for (int row = 0; row < 3; row++) {
						int seq = row + pageIndex * 3;
						int offsetY = row * 107;
						if (row == 2) {
							offsetY -= 15;
						}

						String tvName;
						// getTv throws or returns null past the last TV; both cases leave tvName
						// null so the slot is skipped instead of stopping the page.
						try {
							tvName = order.getTv(seq).getName();
						} catch (Exception e) {
							tvName = null;
						}

						String boxName;
						try {
							boxName = order.getSetTopBox(seq).getName();
						} catch (Exception e) {
							boxName = null;
						}

						// A slot is drawn only when both a TV and a set-top box exist at the same
						// seq; a TV without a box leaves the slot blank.
						if (tvName != null && boxName != null) {
							// terrestrial variants sit one line lower
							if (tvName.contains("\uce90\uce58\uc628")) {
								if (!tvName.contains("\uc9c0\uc0c1\ud30c")) {
									drawCheck(canvas, 227, rowY[0] - offsetY);
								} else {
									// These variants go one line lower: 12 points, plus 1 more for
									// rows after the first. Example for row 1: 542 - 107 - 12 - 1
									// = 422.
									drawCheck(canvas, 246, rowY[0] - offsetY - 12 - (row != 0 ? 1 : 0));
								}
							} else if (tvName.contains("\ud504\ub77c\uc784")) {
								if (!tvName.contains("\uc9c0\uc0c1\ud30c")) {
									drawCheck(canvas, 187, rowY[0] - offsetY);
								} else {
									drawCheck(canvas, 187, rowY[0] - offsetY - 12 - (row != 0 ? 1 : 0));
								}
							} else if (!tvName.toUpperCase().contains("PLUS")) {
								if (tvName.contains("\uc2a4\ub9c8\ud2b8")) {
									drawCheck(canvas, 346, rowY[0] - offsetY);
								} else {
									drawCheck(canvas, 397, rowY[0] - offsetY);
									// The TV name is written beside the check in this case only,
									// lowered by the row number in points, e.g. 2 points lower for
									// row 2.
									drawText(canvas, tvName, 426, rowY[0] - offsetY - row, 8.0F, 0);
								}
							} else {
								if (!tvName.contains("\uc9c0\uc0c1\ud30c")) {
									drawCheck(canvas, 289, rowY[0] - offsetY);
								} else {
									drawCheck(canvas, 326, rowY[0] - offsetY - 12 - (row != 0 ? 1 : 0));
								}
							}

							// Drawn for every filled slot regardless of product.
							drawCheck(canvas, 187, rowY[1] - offsetY);

							// Order matters because the keywords overlap: a name with UHD also
							// contains HD, and HDR also contains HD, so NUGU, UHD, HDR and the
							// other keyword are tested before plain HD.
							if (boxName.contains("NUGU")) {
								drawCheck(canvas, 187, rowY[2] - offsetY);
							} else if (!boxName.contains("UHD")) {
								if (boxName.contains("HDR")) {
									drawCheck(canvas, 331, rowY[2] - offsetY);
								} else if (!boxName.contains("\uc2a4\ub9c8\ud2b8")) {
									if (boxName.contains("HD") && !boxName.contains("HDR") && !boxName.contains("UHD")) {
										// The middle row is moved 2 points right, so its check
										// lands at x 496.
										drawCheck(canvas, (row == 1 ? 2 : 0) + 494, rowY[2] - offsetY);
									}
								} else {
									drawCheck(canvas, (row == 1 ? 1 : 0) + 436, rowY[2] - offsetY);
								}
							} else {
								drawCheck(canvas, 375, rowY[2] - offsetY);
							}

							// Only the very first box of the order (seq 0) gets this note, and
							// only when it is a UHD box.
							if (seq == 0 && boxName.contains("UHD")) {
								int top = rowY[2] - offsetY + 10;
								drawTextInBox(canvas, "UHD2 STB\uc2e0\uccad \ubd80\uac00\uc11c\ube44\uc2a4", 550, 590, top,
										top - 25, 6.0F, 0);
							}

							// seq % 3 equals row because seq adds a multiple of 3, so only row 0
							// reaches the first branch. Rows 1 and 2 copy rowY[3] into rowY[4];
							// the array lives for the whole loop, so the copy stays for later rows
							// and their last check sits at the higher row.
							if (seq % 3 == 0) {
								if (pageIndex == 0 && order.hasAdditionalService()) {
									// Additional-service mark is order-wide, so it is limited to
									// the first page index.
									drawCheck(canvas, 187, rowY[3] - offsetY);
								}
							} else {
								rowY[4] = rowY[3];
							}
							drawCheck(canvas, 187, rowY[4] - offsetY);
						}
					}
				}

				// The shared draw at the end writes the day with this size, at y 72 and alignment
				// 2 set just below.
				fontSize = 8.0F;
				drawText(canvas, order.getCustomerName(), 125, 71, 8.0F, 0);
				drawText(canvas, order.getPhoneNumber(), 125, 56, 8.0F, 0);
				drawText(canvas, order.getCustomerPhoneNumber(), 227, 56, 8.0F, 0);

				// y and align are set before the year and month calls so the day written by the
				// shared draw lines up with them.
				y = 72;
				align = 2;
				drawText(canvas, order.getDateYear(), 448, 72, 8.0F, 2);
				drawText(canvas, order.getDateMonth(), 488, 72, 8.0F, 2);

				text = order.getDateDay();
				x = 528;
			} else if (formTitle.contains("\uac00\uc871") && formTitle.contains("\uacb0\ud569")
					&& formTitle.contains("\uc2e0\uccad")) {
				if (pageNumber != 0) {
					return;
				}

				// First matching keyword wins. The first test excludes one keyword, so a plan
				// containing both falls through to the branch that checks that keyword alone at x
				// 436.
				if (plan.contains("\ud50c\ub79c") && !plan.contains("\ucf00\uc774\ube14")) {
					drawCheck(canvas, 133, 733);
				} else if (plan.contains("\uc801\uae08")) {
					drawCheck(canvas, 231, 733);
				} else if (plan.contains("\ub098\ub214")) {
					drawCheck(canvas, 273, 733);
				} else if (plan.contains("\ud504\ub9ac")) {
					drawCheck(canvas, 322, 733);
				} else if (plan.contains("\ud560\uc778")) {
					drawCheck(canvas, 380, 733);
				} else if (plan.contains("\ucf00\uc774\ube14")) {
					drawCheck(canvas, 436, 733);
				} else if (plan.contains("\ubb34\ub8cc")) {
					drawCheck(canvas, 491, 733);
				}

				// True only when a selection exists and the bundle product's name maps to the
				// price-sum mode; ordinals are compared, which gives the same result as comparing
				// the constants.
				boolean priceSum = order.getSelection() != null
						&& PriceMode.TYPE_PRICESUM.ordinal() == PriceMode.fromName(order.getBundleProduct().getName())
								.ordinal();

				// Five member rows. Row 0 also gets a check at 641 when its first entry exists,
				// read from the selection in price-sum mode and from the mobile lines otherwise.
				for (int i = 0; i < 5; i++) {
					if (i == 0 && (priceSum && order.getSelection().getItem(0) != null
							|| !priceSum && order.getMobileLines()[0] != null)) {
						drawCheck(canvas, 96, 641);
					}

					// && binds tighter than ||, so this reads as (price-sum and a named selection
					// item) or (not price-sum and a mobile line with a number).
					if (priceSum && order.getSelection().getItem(i) != null
							&& !TextUtil.isBlank(order.getSelection().getItem(i).getName())
							|| !priceSum && order.getMobileLines()[i] != null
									&& !TextUtil.isBlank(order.getMobileLines()[i].getLineNumber())) {
						// Rows are 51 points apart, e.g. i = 2 draws at 616 - 102 = 514.
						drawCheck(canvas, 57, 616 - i * 51);

						if (priceSum && order.getSelection().getPlanType() == DiscountSplit.CHOICE
								&& order.getSelection().isSelected(i)) {
							// This column steps 50 points per row, so it drifts one point per row
							// against the 51-point step above; for i = 4 it lands at 407 versus
							// 412.
							drawCheck(canvas, 180, 607 - i * 50);
						}
					}
				}

				// Drawn unconditionally on this form's first page.
				drawCheck(canvas, 472, 379);

				drawText(canvas, order.getDateYear(), 403, 114, 8.0F, 2);
				drawText(canvas, order.getDateMonth(), 459, 114, 8.0F, 2);
				drawText(canvas, order.getDateDay(), 514, 114, 8.0F, 2);

				// Values kept for the shared draw, which writes the customer phone number at x
				// 105, y 66.
				fontSize = 7.0F;
				align = 0;
				drawText(canvas, order.getCustomerName(), 105, 82, 7.0F, 0);
				drawText(canvas, order.getPhoneNumber(), 200, 82, 7.0F, 0);

				text = order.getCustomerPhoneNumber();
				x = 105;
				y = 66;
			} else if (formTitle.contains("\uc7ac") && formTitle.contains("\ud310\ub9e4")) {
				if (pageNumber == 0) {
					// Both flags describe only the current slot, so each page index fills the form
					// for one set of items.
					boolean hasInternet = order.hasInternet(pageIndex);
					boolean hasPhone = order.hasPhone(pageIndex);
					if (hasInternet) {
						drawCheck(canvas, 88, 758);
					}
					if (hasPhone) {
						drawCheck(canvas, 123, 757);
					}

					if (hasInternet) {
						String internet = order.getInternet(pageIndex).getDisplayName(true);
						// The plus flag moves most internet checks to the lower row, tested below.
						boolean plus = internet.contains("\ud50c\ub7ec\uc2a4") || internet.contains("+");
						// Chain order matters: 100M names first, then 500M, then any name without
						// 1G or GIGA counts as other, and only the remaining gigabit names are
						// split by the premium keyword and plus.
						if (internet.contains("\uad11\ub79c") || internet.contains("100M")) {
							drawCheck(canvas, plus ? 440 : 130, 508);
						} else if (internet.contains("\ub77c\uc774\ud2b8") || internet.contains("500M")) {
							if (!plus) {
								drawCheck(canvas, 354, 508);
							} else {
								drawCheck(canvas, 331, 498);
							}
						} else if (!internet.contains("1G") && !internet.contains("GIGA")) {
							// unlisted product: mark "other" and write its name
							drawCheck(canvas, 440, 498);
							String name = order.getInternet(pageIndex).getDisplayName(false);
							// Size is chosen from the length of the display name with the flag
							// true, but the text drawn is the display name with the flag false; 8
							// characters or fewer gets 7 points, longer gets 5.
							drawText(canvas, name, 465, 496, internet.length() <= 8 ? 7.0F : 5.0F, 0);
						} else if (!internet.contains("\ud504\ub9ac\ubbf8\uc5c4")) {
							if (plus) {
								drawCheck(canvas, 239, 498);
							} else {
								drawCheck(canvas, 285, 508);
							}
						} else if (!plus) {
							drawCheck(canvas, 194, 508);
						} else if (internet.contains("1.7")) {
							drawCheck(canvas, 440, 498);
							String name = order.getInternet(pageIndex).getDisplayName(false);
							drawText(canvas, name, 465, 496, internet.length() <= 8 ? 7.0F : 5.0F, 0);
						} else {
							drawCheck(canvas, 130, 498);
						}

						// Drawn for any internet in the slot.
						drawCheck(canvas, 130, 475);
						drawCheck(canvas, 467, 475);
					}

					// Wi-Fi is tested twice in this page: here only the premium keyword draws a
					// check and its name, and again further down for the general row at y 233.
					if (order.hasWifi(pageIndex)) {
						String wifi = order.getWifi(pageIndex).getName();
						if (wifi.contains("\ud504\ub9ac\ubbf8\uc5c4")) {
							drawCheck(canvas, 466, 486);
							drawText(canvas, wifi, 495, 484, 7.0F, 0);
						}
					}

					if (hasPhone) {
						// TELL phones and every other type get different x positions on both rows.
						drawCheck(canvas, order.getPhone(pageIndex).getType() == CableType.TELL ? 87 : 137, 462);
						drawCheck(canvas, 394, 462);
						drawCheck(canvas, order.getPhone(pageIndex).getType() == CableType.TELL ? 131 : 268, 432);

						String phone = order.getPhone(pageIndex).getName();
						// First match wins; a name matching none of the three keywords gets no
						// plan check.
						if (phone.contains("\ubb34\uc81c\ud55c")) {
							drawCheck(canvas, 148, 347);
						} else if (phone.contains("250")) {
							drawCheck(canvas, 207, 347);
						} else if (phone.contains("\uae30\ubcf8")) {
							drawCheck(canvas, 272, 347);
						}
					}

					// Drawn unconditionally; the bundle-discount check beside it is order-wide and
					// so limited to page index 0.
					drawCheck(canvas, 148, 293);
					if (pageIndex == 0 && order.hasBundleDiscount()) {
						drawCheck(canvas, 256, 291);
					}

					if (order.hasWifi(pageIndex)) {
						String wifi = order.getWifi(pageIndex).getDisplayName(true);
						if (wifi.contains("\uc77c\ubc18")) {
							drawCheck(canvas, 335, 233);
						} else if (wifi.contains("GIGA") || wifi.contains("\uae30\uac00")) {
							drawCheck(canvas, 276, 233);
						}

						drawCheck(canvas, 385, 233);
					}

					// Device rows write a fixed upfront price of 0 and the device's monthly price
					// with thousands formatting.
					if (order.hasDevice(pageIndex)) {
						drawCheck(canvas, 150, 216);
						drawText(canvas, order.getDevice(pageIndex).getName(), 183, 199, 8.0F, 0);
						drawText(canvas, "0", 388, 199, 8.0F, 2);
						drawText(canvas, TextUtil.formatNumber("" + order.getDevice(pageIndex).getMonthlyPrice()), 533,
								199, 8.0F, 2);
						drawCheck(canvas, 438, 184);
					}

					// The day goes through the shared draw at x 275 on the same baseline as year
					// and month.
					y = 83;
					fontSize = 8.0F;
					align = 2;
					drawText(canvas, order.getDateYear(), 191, 83, 8.0F, 2);
					drawText(canvas, order.getDateMonth(), 234, 83, 8.0F, 2);

					text = order.getDateDay();
					x = 275;
				} else {
					// Only page 1 of this form gets the dates and signer details; any page number
					// other than 0 or 1 draws nothing.
					if (pageNumber != 1) {
						return;
					}

					fontSize = 8.0F;
					drawText(canvas, order.getDateYear(), 191, 249, 8.0F, 2);
					drawText(canvas, order.getDateMonth(), 226, 249, 8.0F, 2);
					drawText(canvas, order.getDateDay(), 265, 249, 8.0F, 2);

					align = 0;
					drawText(canvas, order.getCustomerName(), 190, 182, 8.0F, 0);
					drawText(canvas, order.getPhoneNumber(), 398, 182, 8.0F, 0);

					text = order.getCustomerPhoneNumber();
					x = 190;
					y = 159;
				}
			} else if (formTitle.contains("\ud45c\uc900") && formTitle.contains("\uc548\ub0b4")
					&& !formTitle.contains("\ud2b8\ub798\ucee4")) {
				// Summary text: the first item's name, plus a suffix carrying the count of the
				// others when there are more, e.g. 3 internet items give the name followed by 2.
				String internetText = "";
				if (order.hasAnyInternet()) {
					internetText = order.getInfo().getInternetItem(0).getName();
					if (order.getInternetCount() > 1) {
						internetText = internetText + "\uc678 " + (order.getInternetCount() - 1) + "\uac1c";
					}
				}

				String tvText;
				if (order.hasAnyTv()) {
					String name = order.getInfo().getTvItem(0).getName();
					tvText = order.getTvLineCount() > 1 ? name + "\uc678 " + (order.getTvLineCount() - 1) + "\uac1c"
							: name;
				} else {
					tvText = "";
				}

				String phoneText;
				if (order.hasAnyPhone()) {
					String name = order.getInfo().getPhoneItem(0).getName();
					phoneText = order.getPhoneCount() > 1 ? name + "\uc678 " + (order.getPhoneCount() - 1) + "\uac1c"
							: name;
				} else {
					phoneText = "";
				}

				// amounts include 10% VAT
				int internetPrice = 0;
				int internetDiscount = 0;
				int internetSupport = 0;
				for (int i = 0; i < order.getInternetCount(); i++) {
					CableItem internet = order.getInternet(i);
					CableItem wifi = order.getWifi(i);
					if (internet != null) {
						internetPrice += internet.getPrice() + internet.getPrice() / 10;
					}
					int discount;
					if (internet != null) {
						// Uses the SK fee table assigned at the start of this carrier branch.
						int rawDiscount = itemFee.getDiscount(internet);
						discount = rawDiscount + rawDiscount / 10;
					} else {
						discount = 0;
					}
					int wifiPrice;
					if (wifi != null) {
						int rawPrice = wifi.getPrice();
						wifiPrice = rawPrice + rawPrice / 10;
					} else {
						wifiPrice = 0;
					}
					// The amount drawn in the discount column is the item fee discount plus the
					// Wi-Fi price, both with VAT.
					internetDiscount += discount + wifiPrice + 0;
					// The discount arrays are read at every index below getInternetCount, so they
					// must be at least that long.
					internetSupport = internetSupport
							+ (order.getInternetDiscounts()[i] + order.getInternetDiscounts()[i] / 10)
							+ (order.getWifiDiscounts()[i] + order.getWifiDiscounts()[i] / 10);
				}

				int tvSupport = 0;
				int setTopBoxPrice = 0;
				int tvPrice = 0;
				for (int i = 0; i < order.getTvLineCount(); i++) {
					CableItem tv = order.getTv(i);
					CableItem setTopBox = order.getSetTopBox(i);
					if (tv != null) {
						tvPrice += tv.getPrice() + tv.getPrice() / 10;
					}
					if (setTopBox != null) {
						setTopBoxPrice += setTopBox.getPrice() + setTopBox.getPrice() / 10;
					}
					tvSupport = tvSupport + (order.getTvDiscounts()[i] + order.getTvDiscounts()[i] / 10)
							+ (order.getSetTopBoxDiscounts()[i] + order.getSetTopBoxDiscounts()[i] / 10);
				}

				int phoneSupport = 0;
				int devicePrice = 0;
				int phonePrice = 0;
				for (int i = 0; i < order.getPhoneCount(); i++) {
					CableItem phone = order.getPhone(i);
					CableItem device = order.getDevice(i);
					if (phone != null) {
						phonePrice += phone.getPrice() + phone.getPrice() / 10;
					}
					if (device != null) {
						// Device prices and device discounts are added without the added tenth,
						// unlike the other amounts in these loops.
						devicePrice += device.getPrice();
					}
					phoneSupport = phoneSupport + (order.getPhoneDiscounts()[i] + order.getPhoneDiscounts()[i] / 10)
							+ order.getDeviceDiscounts()[i];
				}

				// Internet and TV balances are clamped at 0; the phone balance can go negative.
				int internetBalance = Math.max(0, internetPrice + internetDiscount - internetSupport);
				int tvBalance = Math.max(0, tvPrice + setTopBoxPrice - tvSupport);
				int phoneBalance = phonePrice + devicePrice - phoneSupport;

				// Each product row writes its name box, then price, discount column, balance and
				// support in fixed columns.
				drawTextInBox(canvas, internetText, 72, 174, 662, 630, 8.0F, 1);
				drawText(canvas, TextUtil.formatNumber("" + internetPrice), 235, 653, 10.0F, 2);
				drawText(canvas, TextUtil.formatNumber("" + internetDiscount), 302, 653, 10.0F, 1);
				drawText(canvas, TextUtil.formatNumber("" + internetBalance), 405, 653, 10.0F, 2);
				drawText(canvas, TextUtil.formatNumber("" + internetSupport), 522, 653, 10.0F, 2);

				drawTextInBox(canvas, tvText, 72, 174, 605, 573, 8.0F, 1);
				drawText(canvas, TextUtil.formatNumber("" + tvPrice), 235, 596, 10.0F, 2);
				drawText(canvas, TextUtil.formatNumber("" + setTopBoxPrice), 302, 596, 10.0F, 1);
				drawText(canvas, TextUtil.formatNumber("" + tvBalance), 405, 596, 10.0F, 2);
				drawText(canvas, TextUtil.formatNumber("" + tvSupport), 522, 596, 10.0F, 2);

				drawTextInBox(canvas, phoneText, 72, 174, 548, 516, 8.0F, 1);
				drawText(canvas, TextUtil.formatNumber("" + phonePrice), 235, 539, 10.0F, 2);
				drawText(canvas, TextUtil.formatNumber("" + devicePrice), 302, 539, 10.0F, 1);
				drawText(canvas, TextUtil.formatNumber("" + phoneBalance), 405, 539, 10.0F, 2);
				drawText(canvas, TextUtil.formatNumber("" + phoneSupport), 522, 539, 10.0F, 2);

				// Sum of the three support amounts, written on the total row.
				drawText(canvas, TextUtil.formatNumber("" + (internetSupport + tvSupport + phoneSupport)), 522, 482,
						10.0F, 2);

				// The three balances feed BillCalculator, whose penalties for 12 and 18 months are
				// drawn on two rows.
				BillCalculator calculator = new BillCalculator(order.getCarrier(), internetBalance, tvBalance,
						phoneBalance);
				int after12Months = calculator.getPenalty(12);
				int after18Months = calculator.getPenalty(18);
				drawText(canvas, TextUtil.formatNumber("" + after12Months), 482, 380, 10.0F, 2);
				drawText(canvas, TextUtil.formatNumber("" + after18Months), 482, 358, 10.0F, 2);
				// A fixed 0 is written on this row.
				drawText(canvas, "0", 482, 292, 10.0F, 2);

				drawText(canvas, order.getPhoneNumber(), 182, 118, 7.0F, 1);

				// The month is drawn here and the day goes through the shared draw at x 282; no
				// year is written on this form.
				y = 97;
				fontSize = 8.0F;
				align = 2;
				drawText(canvas, order.getDateMonth(), 225, 97, 8.0F, 2);

				text = order.getDateDay();
				x = 282;
			} else if (formTitle.contains("\uc2a4\ub9c8\ud2b8") && formTitle.contains("\ud648")) {
				if (pageNumber == 0) {
					// The package list is null-checked on this page; items are classified by
					// keyword, first match wins, and quantities are written for two of the three
					// kinds.
					if (order.hasIotPackage() && order.getPackageList() != null) {
						for (int i = 0; i < order.getPackageList().size(); i++) {
							IotProduct item = order.getPackageList().get(i);
							String itemName = item.getDisplayName(true);
							int quantity = item.getQuantity();
							if (itemName.contains("\uc120\ub0a9")) {
								drawCheck(canvas, 134, 580);
								drawText(canvas, "" + quantity, 194, 573, 8.0F, 1);
								drawCheck(canvas, 271, 575);
							} else if (itemName.contains("\ubaa8\ub450\uc4f0\uae30")) {
								drawCheck(canvas, 199, 550);
							} else if (itemName.contains("ONE")) {
								drawCheck(canvas, 177, 539);
								drawText(canvas, "" + quantity, 242, 526, 8.0F, 1);
							}
						}
					}

					drawText(canvas, order.getDateYear(), 407, 247, 9.0F, 2);
					drawText(canvas, order.getDateMonth(), 461, 247, 9.0F, 2);
					drawText(canvas, order.getDateDay(), 511, 247, 9.0F, 2);

					fontSize = 8.0F;
					align = 0;
					drawText(canvas, order.getCustomerName(), 103, 222, 8.0F, 0);
					drawText(canvas, order.getPhoneNumber(), 218, 222, 8.0F, 0);

					text = order.getCustomerPhoneNumber();
					x = 103;
					y = 209;
				} else if (pageNumber == 1) {
					// Page 1 totals, split by payment type and filled while option rows are drawn.
					int prepaidSubsidy = 0;
					int prepaidTotal = 0;
					int installmentTotal = 0;
					int installmentCount = 0;
					int installmentMonthly = 0;
					int prepaidCount = 0;
					int installmentSubsidy = 0;

					// Up to ten option rows, 16 points apart, e.g. i = 3 draws at y 546. The catch
					// ends the row for a short list or any failure mid-row, so a row can be left
					// half drawn.
					for (int i = 0; i < 10; i++) {
						try {
							CableOptionItem item = order.getOptionList().get(i);
							if (item.getName().contains("\ud2b8\ub798\ucee4")) {
								// Tracker options are skipped but still use their row index,
								// leaving that row blank.
								continue;
							}

							int y1 = 594 - i * 16;
							drawText(canvas, item.getName(), 102, y1, 8.0F, 1);
							drawText(canvas, item.getPlanLabel(), 188, y1, 8.0F, 1);
							drawText(canvas, TextUtil.formatNumber("" + item.getUnitPrice()), 337, y1, 8.0F, 2);
							drawText(canvas, "" + item.getQuantity(), 403, y1, 8.0F, 2);
							drawText(canvas, TextUtil.formatNumber("" + item.getUnitPrice() * item.getQuantity()), 468,
									y1, 8.0F, 2);

							// Prepaid rows add price and subsidy times quantity to the prepaid
							// totals; other rows add to the installment totals and also sum
							// monthly price times quantity.
							if (item.isPrepaid()) {
								prepaidCount++;
								drawCheck(canvas, 511, 595 - i * 16);
								prepaidTotal += item.getUnitPrice() * item.getQuantity();
								prepaidSubsidy += item.getSubsidy() * item.getQuantity();
							} else {
								installmentCount++;
								drawCheck(canvas, 487, 595 - i * 16);
								installmentTotal += item.getUnitPrice() * item.getQuantity();
								installmentSubsidy += item.getSubsidy() * item.getQuantity();
								installmentMonthly += item.getMonthlyPrice() * item.getQuantity();
							}
						} catch (Exception e) {
							// fewer than ten option items
						}
					}

					// Grand total of all option rows, prepaid and installment together.
					drawText(canvas, TextUtil.formatNumber("" + (prepaidTotal + installmentTotal)), 468, 434, 8.0F, 2);

					String program = null;
					// Unlike page 0, the package list is not null-checked here. Its entries must
					// be IotPlan.
					for (int i = 0; i < order.getPackageList().size(); i++) {
						// Takes the first package whose name contains the keyword; without one,
						// the payment section below stays empty.
						if (order.getPackageList().get(i).getName().contains("\uc2a4\ub9c8\ud2b8\ud648")) {
							program = order.getPackageList().get(i).getName();
							break;
						}
					}

					if (program != null) {
						// Layout is chosen from the first package's name, not from the package
						// found above.
						if (order.getPackageList().get(0).getName().contains("\uc120\ub0a9")) {
							if (installmentCount > 0) {
								drawCheck(canvas, 108, 419);
								drawCheck(canvas, 165, 419);
								// Full-term amount is the monthly sum times 36, e.g. 5000 gives
								// 180000.
								drawText(canvas, TextUtil.formatNumber("" + installmentMonthly * 36), 325, 385, 8.0F, 2);
								drawText(canvas, TextUtil.formatNumber("" + installmentMonthly), 325, 370, 8.0F, 2);
							}

							if (prepaidCount > 0) {
								drawCheck(canvas, 367, 419);
								drawText(canvas, TextUtil.formatNumber("" + prepaidTotal), 528, 395, 8.0F, 2);
							}
						} else {
							drawCheck(canvas, 107, 335);

							if (installmentCount > 0) {
								drawCheck(canvas, 164, 335);
								drawText(canvas, "36", 319, 315, 8.0F, 2);
								drawText(canvas, "36", 319, 299, 8.0F, 2);
								drawText(canvas, TextUtil.formatNumber("" + installmentTotal), 325, 283, 8.0F, 2);
								// Installment total less installment subsidy, e.g. 120000 - 20000
								// = 100000.
								drawText(canvas, TextUtil.formatNumber("" + (installmentTotal - installmentSubsidy)), 325,
										268, 8.0F, 2);
								drawText(canvas, TextUtil.formatNumber("" + installmentMonthly * 36), 325, 252, 8.0F, 2);
								drawText(canvas, TextUtil.formatNumber("" + installmentMonthly), 325, 236, 8.0F, 2);
							}

							if (prepaidCount > 0) {
								drawCheck(canvas, 367, 335);
								drawText(canvas, "36", 522, 296, 8.0F, 2);
								drawText(canvas, TextUtil.formatNumber("" + prepaidTotal), 528, 277, 8.0F, 2);
								drawText(canvas, TextUtil.formatNumber("" + (prepaidTotal - prepaidSubsidy)), 528, 257,
										8.0F, 2);
								drawText(canvas, TextUtil.formatNumber("" + prepaidSubsidy), 528, 238, 8.0F, 2);
							}
						}
					}

					drawText(canvas, order.getDateYear(), 154, 119, 9.0F, 2);
					drawText(canvas, order.getDateMonth(), 207, 119, 9.0F, 2);
					drawText(canvas, order.getDateDay(), 258, 119, 9.0F, 2);

					fontSize = 8.0F;
					align = 0;
					drawText(canvas, order.getCustomerName(), 102, 95, 8.0F, 0);
					drawText(canvas, order.getPhoneNumber(), 212, 95, 8.0F, 0);

					text = order.getCustomerPhoneNumber();
					x = 102;
					y = 79;
				} else {
					// Page 2 writes the term and two sets of dates; the second day goes through
					// the shared draw at x 298, y 476.
					if (pageNumber != 2) {
						return;
					}

					fontSize = 9.0F;
					align = 2;
					drawText(canvas, "36", 222, 730, 9.0F, 2);
					drawText(canvas, order.getDateYear(), 209, 692, 9.0F, 2);
					drawText(canvas, order.getDateMonth(), 253, 692, 9.0F, 2);
					drawText(canvas, order.getDateDay(), 298, 692, 9.0F, 2);

					y = 476;
					drawText(canvas, order.getDateYear(), 209, 476, 9.0F, 2);
					drawText(canvas, order.getDateMonth(), 253, 476, 9.0F, 2);

					text = order.getDateDay();
					x = 298;
				}
			} else if (formTitle.contains("\ud2b8\ub798\ucee4")) {
				// Only the first tracker option is used; when none exists, every tracker form page
				// returns without drawing.
				CableOptionItem trackerItem = null;
				ArrayList<CableOptionItem> list = order.getOptionList();
				if (list != null && !list.isEmpty()) {
					for (int i = 0; i < list.size(); i++) {
						if (list.get(i).getName().contains("\ud2b8\ub798\ucee4")) {
							trackerItem = list.get(i);
							break;
						}
					}
				}

				if (trackerItem == null) {
					return;
				}

				int price = trackerItem.getUnitPrice();
				int monthly = trackerItem.getMonthlyPrice();
				// Net price is unit price less subsidy, e.g. 99000 - 33000 = 66000. A prepaid item
				// puts its unit price in prepaid and 0 in installment; otherwise installment gets
				// the monthly price and prepaid is 0.
				int netPrice = price - trackerItem.getSubsidy();
				int prepaid;
				int installment;
				if (trackerItem.isPrepaid()) {
					prepaid = price;
					installment = 0;
				} else {
					installment = monthly;
					prepaid = 0;
				}

				// The notice form fills one line of amounts; any other tracker title must be an
				// application to go on.
				if (formTitle.contains("\ud45c\uc900") && formTitle.contains("\uc548\ub0b4")) {
					drawText(canvas, TextUtil.formatNumber("" + prepaid), 112, 663, 10.0F, 2);
					drawText(canvas, TextUtil.formatNumber("" + netPrice), 187, 663, 10.0F, 2);
					drawText(canvas, TextUtil.formatNumber("" + trackerItem.getSubsidy()), 264, 663, 10.0F, 2);

					if (trackerItem.isPrepaid()) {
						drawText(canvas, "0", 339, 663, 10.0F, 2);
						drawText(canvas, "0", 416, 663, 10.0F, 2);
						drawText(canvas, "0", 492, 663, 10.0F, 2);
						drawText(canvas, "0", 523, 663, 10.0F, 2);
					} else {
						drawText(canvas, TextUtil.formatNumber("" + (prepaid - netPrice)), 339, 663, 10.0F, 2);
						// Same installment call as on the application page: SKT, GONGSI discount,
						// 36 months, the prepaid amount and the net price.
						drawText(canvas, TextUtil.formatNumber("" + PriceCalculator.calculateInstallment(Carrier.SKT,
								null, Discount.GONGSI, 36, prepaid, netPrice, 0, 0, 0, 0,
								PriceCalculator.PriceType.SUSU, false)), 416, 663, 10.0F, 2);
						drawText(canvas, TextUtil.formatNumber("" + installment), 492, 663, 10.0F, 2);
						drawText(canvas, "36", 523, 663, 10.0F, 2);
					}

					drawText(canvas, "0", 413, 614, 10.0F, 2);
					drawText(canvas, "0", 485, 626, 10.0F, 2);
					drawText(canvas, "0", 485, 613, 10.0F, 2);

					// Fixed plan label drawn in the plan box; the fee columns beside it are fixed
					// zeros.
					drawTextInBox(canvas, "LTE-M \uc120\ubd88 99", 48, 136, 583, 558, 8.0F, 1);
					drawText(canvas, TextUtil.formatNumber(0 + ""), 219, 569, 10.0F, 2);
					drawText(canvas, "0", 316, 569, 10.0F, 2);
					drawText(canvas, "0", 415, 569, 10.0F, 2);
					drawText(canvas, TextUtil.formatNumber(0 + ""), 525, 569, 10.0F, 2);
					drawText(canvas, TextUtil.formatNumber("" + (installment + 0)), 525, 519, 10.0F, 2);

					drawText(canvas, "0", 506, 449, 10.0F, 2);
					drawText(canvas, "0", 506, 433, 10.0F, 2);
					drawText(canvas, "0", 506, 417, 10.0F, 2);
					drawText(canvas, "0", 506, 401, 10.0F, 2);

					fontSize = 8.0F;
					drawText(canvas, order.getPhoneNumber(), 177, 124, 8.0F, 1);

					// The month is drawn and the day goes through the shared draw at x 283.
					y = 87;
					align = 2;
					drawText(canvas, order.getDateMonth(), 227, 87, 8.0F, 2);

					text = order.getDateDay();
					x = 283;
				} else {
					if (!formTitle.contains("\uc2e0\uccad")) {
						return;
					}

					// The application uses page 0 for amounts and page 3 for signer details; other
					// pages return.
					if (pageNumber == 0) {
						drawText(canvas, trackerItem.getPlanLabel(), 105, 736, 7.0F, 0);
						drawText(canvas, trackerItem.getPlanLabel(), 90, 700, 7.0F, 0);
						drawText(canvas, TextUtil.formatNumber("" + prepaid), 232, 700, 7.0F, 2);
						drawText(canvas, "LTE-M \uc120\ubd88 99", 186, 676, 7.0F, 1);
						drawText(canvas, "0", 393, 685, 7.0F, 2);
						drawText(canvas, TextUtil.formatNumber("" + netPrice), 532, 685, 7.0F, 2);

						if (trackerItem.isPrepaid()) {
							drawCheck(canvas, 173, 640);
						} else {
							drawCheck(canvas, 111, 640);
							drawText(canvas, "36", 151, 638, 6.0F, 1);
						}

						drawText(canvas, TextUtil.formatNumber("" + prepaid), 170, 624, 7.0F, 2);
						drawText(canvas, TextUtil.formatNumber("" + netPrice), 211, 611, 7.0F, 2);
						drawText(canvas, TextUtil.formatNumber("" + netPrice), 211, 600, 7.0F, 2);
						drawText(canvas, "0", 211, 588, 7.0F, 2);
						drawText(canvas, "0", 211, 576, 7.0F, 2);

						// For a prepaid item this is price minus (price minus subsidy), which is
						// the subsidy, e.g. 33000 for 99000 with 33000 off. It is drawn on the
						// lower row with 0 above it; installment items swap the two rows.
						int remaining = prepaid - netPrice;
						String remainingText;
						if (trackerItem.isPrepaid()) {
							drawText(canvas, "0", 211, 564, 7.0F, 2);
							remainingText = TextUtil.formatNumber("" + remaining);
						} else {
							drawText(canvas, TextUtil.formatNumber("" + remaining), 211, 564, 7.0F, 2);
							remainingText = "0";
						}
						drawText(canvas, remainingText, 211, 552, 7.0F, 2);

						drawText(canvas, "LTE-M \uc120\ubd88 99", 335, 623, 7.0F, 1);
						drawText(canvas, TextUtil.formatNumber(0 + ""), 380, 606, 7.0F, 2);
						drawText(canvas, "0", 380, 592, 7.0F, 2);
						drawText(canvas, "0", 380, 577, 7.0F, 2);
						drawText(canvas, "0", 380, 557, 7.0F, 2);

						drawText(canvas, TextUtil.formatNumber("" + installment), 537, 622, 7.0F, 2);
						drawText(canvas, TextUtil.formatNumber(0 + ""), 537, 605, 7.0F, 2);
						drawText(canvas, TextUtil.formatNumber("" + (installment + 0)), 537, 589, 7.0F, 2);

						drawText(canvas, "0", 465, 566, 7.0F, 1);
						drawText(canvas, "0", 444, 558, 7.0F, 1);
						drawText(canvas, "0", 520, 558, 7.0F, 1);
						drawText(canvas, "0", 470, 551, 7.0F, 1);

						String installmentText;
						if (trackerItem.isPrepaid()) {
							drawText(canvas, "0", 236, 536, 7.0F, 1);
							// Prepaid items show 0 months and 0 installment; others show 36 and
							// the computed installment.
							installmentText = TextUtil.formatNumber("0");
						} else {
							drawText(canvas, "36", 236, 536, 7.0F, 1);
							installmentText = TextUtil.formatNumber("" + PriceCalculator.calculateInstallment(
									Carrier.SKT, null, Discount.GONGSI, 36, prepaid, netPrice, 0, 0, 0, 0,
									PriceCalculator.PriceType.SUSU, false));
						}
						drawText(canvas, installmentText, 402, 536, 7.0F, 1);

						fontSize = 7.0F;
						drawText(canvas, order.getCustomerName(), 150, 98, 7.0F, 0);
						drawText(canvas, order.getPhoneNumber(), 246, 98, 7.0F, 0);
						// Only this field passes through Android's PhoneNumberUtils.formatNumber
						// before drawing; the other branches draw the customer number as stored.
						drawText(canvas, PhoneNumberUtils.formatNumber(order.getCustomerPhoneNumber()), 150, 83, 7.0F, 0);

						y = 122;
						align = 2;
						drawText(canvas, order.getDateYear(), 406, 122, 7.0F, 2);
						drawText(canvas, order.getDateMonth(), 460, 122, 7.0F, 2);

						text = order.getDateDay();
						x = 515;
					} else {
						// Page 3 holds a plan summary, signer details and three date sets; the
						// last day goes through the shared draw.
						if (pageNumber != 3) {
							return;
						}

						drawText(canvas, trackerItem.getPlanLabel(), 168, 634, 7.0F, 0);
						drawText(canvas, TextUtil.formatNumber("" + prepaid), 132, 619, 7.0F, 0);
						drawText(canvas, "0", 297, 619, 7.0F, 0);
						drawText(canvas, "0", 432, 619, 7.0F, 0);
						drawText(canvas, "0", 177, 602, 7.0F, 0);
						drawText(canvas, TextUtil.formatNumber("" + netPrice), 363, 602, 7.0F, 0);

						drawText(canvas, order.getDateYear(), 243, 488, 7.0F, 2);
						drawText(canvas, order.getDateMonth(), 288, 489, 7.0F, 2);
						drawText(canvas, order.getDateDay(), 331, 489, 7.0F, 2);

						drawText(canvas, order.getCustomerName(), 127, 476, 7.0F, 0);
						drawText(canvas, order.getPhoneNumber(), 259, 475, 7.0F, 0);
						drawText(canvas, order.getEmail(), 126, 462, 7.0F, 0);

						// Term is 0 months for prepaid and 36 otherwise.
						String months = trackerItem.isPrepaid() ? "0" : "36";
						fontSize = 7.0F;
						align = 2;
						drawText(canvas, months, 185, 397, 7.0F, 2);

						drawText(canvas, order.getDateYear(), 230, 353, 7.0F, 2);
						drawText(canvas, order.getDateMonth(), 277, 353, 7.0F, 2);
						drawText(canvas, order.getDateDay(), 321, 353, 7.0F, 2);

						y = 161;
						drawText(canvas, order.getDateYear(), 177, 161, 7.0F, 2);
						drawText(canvas, order.getDateMonth(), 249, 161, 7.0F, 2);

						text = order.getDateDay();
						x = 313;
					}
				}
			} else {
				// Fallback for SK titles that matched no earlier branch: only SKB orders with both
				// wired-subscription keywords continue; SKT orders and other titles return.
				int productCount = 0;
				if (order.getCarrier() != Carrier.SKB || !formTitle.contains("\uc720\uc120")
						|| !formTitle.contains("\uac00\uc785")) {
					return;
				}

				if (pageNumber == 0) {
					boolean hasInternet = order.hasInternet(pageIndex);
					boolean hasWifi = order.hasWifi(pageIndex);
					boolean hasTv = order.hasTv(pageIndex);
					boolean hasSetTopBox = order.hasSetTopBox(pageIndex);
					boolean hasPhone = order.hasPhone(pageIndex);
					// The result is not used.
					order.hasDevice(pageIndex);

					if (hasInternet) {
						drawCheck(canvas, 96, 772);
					}
					if (hasTv) {
						drawCheck(canvas, 148, 772);
					}
					if (hasPhone) {
						drawCheck(canvas, 197, 772);
					}

					if (hasInternet) {
						String internet = order.getInternet(pageIndex).getDisplayName(true);
						boolean plus = internet.contains("\ud50c\ub7ec\uc2a4") || internet.contains("+");
						// plain products sit on the upper row, "plus" products on the lower row
						if (internet.contains("\uad11\ub79c") || internet.contains("100M")) {
							if (!plus) {
								drawCheck(canvas, 400, 608);
							} else {
								drawCheck(canvas, 501, 593);
							}
						} else if (internet.contains("GIGA")
								&& (internet.contains("\ub77c\uc774\ud2b8") || internet.contains("500M"))) {
							if (!plus) {
								drawCheck(canvas, 318, 608);
							} else {
								drawCheck(canvas, 426, 593);
							}
						} else if (internet.contains("GIGA") || internet.contains("1G")) {
							if (internet.contains("\ud504\ub9ac\ubbf8\uc5c4")) {
								if (internet.contains("1.7")) {
									drawCheck(canvas, 182, 593);
								} else if (!plus) {
									drawCheck(canvas, 182, 608);
								} else {
									drawCheck(canvas, 287, 593);
								}
							} else if (!plus) {
								drawCheck(canvas, 253, 608);
							} else {
								drawCheck(canvas, 368, 593);
							}
						}

						drawCheck(canvas, 182, 578);
						// A different column is checked when internet is the only product in this
						// slot.
						drawCheck(canvas, !hasTv && !hasPhone ? 360 : 429, 578);
					}

					// Bundle marks are order-wide and limited to page index 0; a plan matching
					// neither keyword gets the other box with the plan title written beside it.
					if (pageIndex == 0 && order.hasMobileBundle()) {
						if (plan.contains("\ud504\ub9ac")) {
							drawCheck(canvas, 182, 563);
						} else if (plan.contains("\ud50c\ub79c")) {
							drawCheck(canvas, 347, 563);
						} else {
							drawCheck(canvas, 420, 563);
							drawText(canvas, plan, 447, 561, 7.0F, 0);
						}
					}

					if (hasWifi) {
						String wifi = order.getWifi(pageIndex).getDisplayName(true);
						if (wifi.contains("GIGA")) {
							drawCheck(canvas, wifi.contains("\ud504\ub9ac\ubbf8\uc5c4") ? 182 : 291, 534);
						}
						drawCheck(canvas, 370, 534);
					}

					if (hasTv) {
						String tv = order.getTv(pageIndex).getName();
						// The keyword splits TV names into two rows; inside each row the first
						// matching product keyword wins and unmatched names are written beside the
						// other box.
						if (tv.contains("\uc9c0\uc0c1\ud30c")) {
							if (tv.contains("\uce90\uce58\uc628")) {
								drawCheck(canvas, 255, 500);
							} else if (tv.contains("\ud504\ub77c\uc784")) {
								drawCheck(canvas, 182, 500);
							} else if (tv.contains("\uc2a4\ub9c8\ud2b8")) {
								drawCheck(canvas, 347, 500);
							} else {
								drawCheck(canvas, 441, 487);
								drawText(canvas, tv, 467, 486, 7.0F, 0);
							}
						} else {
							if (tv.contains("\uce90\uce58\uc628")) {
								drawCheck(canvas, 236, 509);
							} else if (tv.contains("\ud504\ub77c\uc784")) {
								drawCheck(canvas, 182, 509);
							} else if (tv.contains("\uc2a4\ub9c8\ud2b8") && tv.contains("Plus")) {
								drawCheck(canvas, 309, 509);
							} else if (tv.contains("\uc2a4\ub9c8\ud2b8") && tv.contains("New")) {
								drawCheck(canvas, 378, 509);
							} else {
								drawCheck(canvas, 440, 510);
								drawText(canvas, tv, 467, 507, 7.0F, 0);
							}
						}

						drawCheck(canvas, 183, 486);
						drawCheck(canvas, !hasInternet && !hasPhone ? 360 : 429, 486);
					}

					if (hasSetTopBox) {
						String box = order.getSetTopBox(pageIndex).getName();
						// UHD is tested before HDR and HD, and HDR before HD, because those names
						// contain the shorter keyword; unmatched boxes get their name written.
						if (box.contains("NUGU")) {
							drawCheck(canvas, 183, 471);
						} else if (box.contains("UHD")) {
							drawCheck(canvas, 367, 471);
						} else if (box.contains("HDR")) {
							drawCheck(canvas, 324, 471);
						} else if (box.contains("\uc2a4\ub9c8\ud2b8")) {
							drawCheck(canvas, 426, 471);
						} else if (box.contains("HD")) {
							drawCheck(canvas, 480, 471);
						} else {
							drawCheck(canvas, 520, 471);
							drawText(canvas, box, 530, 470, 7.0F, 0);
						}
					}

					if (pageIndex == 0 && order.hasAdditionalService()) {
						drawCheck(canvas, 183, 455);
					}

					if (hasPhone) {
						drawCheck(canvas, order.getPhone(pageIndex).getType() == CableType.TELL ? 183 : 256, 424);

						String phone = order.getPhone(pageIndex).getName();
						// First branch needs both keywords; any name without the basic keyword is
						// treated as other and written out.
						if (phone.contains("\ud504\ub9ac") && phone.contains("5000")) {
							drawCheck(canvas, 183, 409);
						} else if (!phone.contains("\uae30\ubcf8")) {
							drawCheck(canvas, 314, 409);
							drawText(canvas, phone, 340, 407, 7.0F, 0);
						} else {
							drawCheck(canvas, 256, 409);
						}

						drawCheck(canvas, 183, 394);

						int phoneX = order.getPhone(pageIndex).getType() == CableType.TELL ? 183 : 271;
						// The row moves from 364 to 379 when phone is the only product in this
						// slot.
						drawCheck(canvas, phoneX, !hasInternet && !hasTv ? 379 : 364);
					}

					// Counts the products in slot 0, e.g. internet and phone give 2; bundle checks
					// need more than one product.
					if (pageIndex == 0) {
						if (hasInternet) {
							productCount = 1;
						}
						if (hasTv) {
							productCount++;
						}
						if ((hasPhone ? productCount + 1 : productCount) > 1) {
							drawCheck(canvas, 221, 290);
							if (order.hasBundleDiscount()) {
								drawCheck(canvas, 442, 286);
							}
						}
					}

					// Email, customer number and phone number sit in the footer; the day goes
					// through the shared draw at x 534.
					drawText(canvas, order.getEmail(), 85, 51, 7.0F, 0);
					drawText(canvas, order.getCustomerPhoneNumber(), 73, 38, 7.0F, 0);
					drawText(canvas, order.getPhoneNumber(), 190, 44, 7.0F, 0);

					y = 50;
					fontSize = 8.0F;
					align = 2;
					drawText(canvas, order.getDateYear(), 450, 50, 8.0F, 2);
					drawText(canvas, order.getDateMonth(), 492, 50, 8.0F, 2);

					text = order.getDateDay();
					x = 534;
				} else {
					// Page 2 holds only dates; page 1 and any other page return.
					if (pageNumber != 2) {
						return;
					}

					y = 207;
					fontSize = 9.0F;
					align = 2;
					drawText(canvas, order.getDateYear(), 180, 207, 9.0F, 2);
					drawText(canvas, order.getDateMonth(), 229, 207, 9.0F, 2);

					text = order.getDateDay();
					x = 277;
				}
			}
		} else if (order.getCarrier() == Carrier.KT) {
			// KT fee table, read later by the KT standard notice for internet discounts.
			itemFee = new KtWiredItemFee();
			if (formTitle.contains("\uc9d1") && formTitle.contains("\uc804\ud654")
					&& formTitle.contains("\uc2e0\uccad")) {
				if (pageNumber != 0) {
					return;
				}

				if (order.hasPhone(pageIndex)) {
					drawCheck(canvas, order.getPhone(pageIndex).getType() == CableType.TELL ? 268 : 314, 787);
				}

				drawText(canvas, order.getCustomerName(), 120, 136, 6.0F, 0);
				drawText(canvas, order.getPhoneNumber(), 330, 125, 6.0F, 0);
				drawText(canvas, order.getCustomerPhoneNumber(), 435, 125, 6.0F, 0);

				y = 60;
				fontSize = 10.0F;
				align = 2;
				// substring(2) drops the first two characters, so a four-digit year prints its
				// last two digits; a year shorter than 2 characters throws.
				drawText(canvas, order.getDateYear().substring(2), 321, 60, 10.0F, 2);
				drawText(canvas, order.getDateMonth(), 347, 60, 10.0F, 2);

				text = order.getDateDay();
				x = 373;
			} else if (formTitle.contains("\ud648") && formTitle.contains("\uc0c1\ud488")
					&& formTitle.contains("\uc2e0\uccad")) {
				boolean hasInternet = order.hasInternet(pageIndex);
				boolean hasTv = order.hasTv(pageIndex);
				boolean hasPhone = order.hasPhone(pageIndex);
				boolean hasIotPlus = order.hasIotPackage() && pageIndex == 0;

				// On page index 0, collects names from every IOT_PACKAGE plan's sub-items and from
				// all options; duplicate names collapse in the set. hasIot is true when a package
				// has sub-items or any options exist.
				Set<String> iotItems = new HashSet<>();
				boolean hasIot;
				if (pageIndex == 0) {
					boolean found = false;
					if (order.hasIotPackage()) {
						for (IotPlan item : order.getInfo().getPackages()) {
							if (item.getType() == CableType.IOT_PACKAGE) {
								if (!found && item.getSubItems().size() > 0) {
									found = true;
								}
								for (CableSubItem subItem : item.getSubItems()) {
									iotItems.add(subItem.getName());
								}
							}
						}
					}

					if (order.hasIotOptions()) {
						found = true;
						for (CableOptionItem option : order.getInfo().getOptions()) {
							iotItems.add(option.getName());
						}
					}
					hasIot = found;
				} else {
					hasIot = false;
				}

				if (pageNumber == 0) {
					if (hasInternet) {
						drawCheck(canvas, 244, 777);
					}
					if (hasTv) {
						drawCheck(canvas, 278, 777);
					}
					if (hasPhone) {
						drawCheck(canvas, order.getPhone(pageIndex).getType() == CableType.TELL ? 307 : 343, 777);
					}
					if (hasIotPlus) {
						drawCheck(canvas, 492, 777);
					}

					if (hasInternet) {
						String internet = order.getInternet(pageIndex).getDisplayName(true);
						// Speeds are tested from fastest down, so a name with both 1G and 500M
						// gets only the 1G check.
						if (internet.contains("1G")) {
							drawCheck(canvas, 155, 467);
						} else if (internet.contains("500M")) {
							drawCheck(canvas, 205, 467);
						} else if (internet.contains("200M")) {
							drawCheck(canvas, 260, 467);
						} else if (internet.contains("100M")) {
							drawCheck(canvas, 308, 467);
						} else if (internet.contains("\ub77c\uc774\ud2b8")) {
							drawCheck(canvas, 354, 467);
						} else if (internet.contains("WIFI")) {
							drawCheck(canvas, 380, 467);
						} else {
							drawCheck(canvas, 465, 467);
							drawText(canvas, internet, 486, 465, 6.0F, 0);
						}

						if (internet.contains("\ud328\ubc00\ub9ac")) {
							drawCheck(canvas, 253, 456);
						}

						// These three checks are drawn for any internet in the slot.
						drawCheck(canvas, 155, 424);
						drawCheck(canvas, 332, 424);
						drawCheck(canvas, 431, 424);
					}

					if (order.hasWifi(pageIndex)) {
						String wifi = order.getWifi(pageIndex).getDisplayName(true);
						if (wifi.contains("\uc62c\ub808")) {
							drawCheck(canvas, 155, 414);
						} else if (wifi.contains("\uae30\uac00") || wifi.contains("GIGA")) {
							drawCheck(canvas, wifi.contains("\ud504\ub9ac\ubbf8\uc5c4") ? 288 : 214, 414);
						}

						drawCheck(canvas, 155, 403);
					}

					int installmentSum = 0;
					if (hasIotPlus) {
						ArrayList<IotPlan> list = order.getInfo().getPackages();
						// The three name tests query the whole order, not the current plan, and
						// run once for each plan whose type is not IOT_PACKAGE; the three checks
						// after the loop are drawn whenever hasIotPlus is true.
						for (int i = 0; i < list.size(); i++) {
							if (list.get(i).getType() != CableType.IOT_PACKAGE) {
								if (order.hasPackageNamed(new String[] { "\ud648\ucea0" })) {
									drawCheck(canvas, 155, 380);
								}
								if (order.hasPackageNamed(new String[] { "\ud648", "\ub9e4\ub2c8\uc800" })) {
									drawCheck(canvas, 235, 380);
								}
								if (order.hasPackageNamed(new String[] { "\uc5d0\uc5b4", "\ub2e5\ud130" })) {
									drawCheck(canvas, 271, 380);
								}
							}
						}
						drawCheck(canvas, 346, 380);
						drawCheck(canvas, 156, 369);
						drawCheck(canvas, 346, 369);
					}

					if (order.hasSetTopBox(pageIndex)) {
						String box = order.getSetTopBox(pageIndex).getDisplayName(true);
						if (box.contains("UHD")) {
							drawCheck(canvas, 155, 358);
						} else {
							// The smart keyword is tested first, then the longer name ending in 2
							// before its shorter prefix, since the longer one also contains the
							// prefix; any other box goes to x 214.
							drawCheck(canvas, box.contains("\uc2a4\ub9c8\ud2b8") ? 182
									: box.contains("\uc9c0\ub2c82") ? 309 : box.contains("\uc9c0\ub2c8") ? 241 : 214, 358);
						}
					}

					if (hasTv) {
						String tv = order.getTv(pageIndex).getDisplayName(true);
						// Each code must both appear and end the name; the 19 variant with the
						// trailing keyword is tested before plain 19. Unmatched names get the
						// other box and are written out.
						if (tv.contains("OTV 34") && tv.endsWith("34")) {
							drawCheck(canvas, 202, 347);
						} else if (tv.contains("OTV 25") && tv.endsWith("25")) {
							drawCheck(canvas, 241, 347);
						} else if (tv.contains("OTV 19") && tv.endsWith("\ud0a4\uc988")) {
							drawCheck(canvas, 315, 347);
						} else if (tv.contains("OTV 19") && tv.endsWith("19")) {
							drawCheck(canvas, 279, 347);
						} else if (tv.contains("OTV 15") && tv.endsWith("15")) {
							drawCheck(canvas, 360, 347);
						} else if (tv.contains("OTV 12") && tv.endsWith("12")) {
							drawCheck(canvas, 393, 347);
						} else if (tv.contains("OTV 10") && tv.endsWith("10")) {
							drawCheck(canvas, 429, 347);
						} else if (tv.contains("\uc120\ud0dd\ud615")) {
							drawCheck(canvas, 463, 347);
						} else if (tv.contains("OTS 15") && tv.endsWith("15")) {
							drawCheck(canvas, 202, 337);
						} else if (tv.contains("OTS 12") && tv.endsWith("12")) {
							drawCheck(canvas, 241, 337);
						} else if (tv.contains("OTS 10") && tv.endsWith("10")) {
							drawCheck(canvas, 279, 337);
						} else {
							drawCheck(canvas, 497, 347);
							drawText(canvas, tv, 522, 345, 6.0F, 0);
						}

						drawCheck(canvas, 202, 313);
					}

					if (hasPhone) {
						String phone = order.getPhone(pageIndex).getDisplayName(true);
						// TELL phones use the upper row; other types use the lower row with their
						// own keyword chain.
						if (order.getPhone(pageIndex).getType() == CableType.TELL) {
							if (phone.contains("\uae30\ubcf8")) {
								drawCheck(canvas, 242, 251);
							} else if (phone.contains("\uc720\uc120")) {
								drawCheck(canvas, 155, 251);
							} else if (!phone.contains("\uc720\ubb34\uc120")) {
								drawCheck(canvas, 287, 251);
								drawText(canvas, phone, 309, 250, 7.0F, 0);
							} else {
								drawCheck(canvas, 196, 251);
							}

							drawCheck(canvas, 155, 226);
						} else {
							if (phone.contains("\uae30\ubcf8") || (phone.contains("\ud45c\uc900") && !phone.contains("+"))) {
								drawCheck(canvas, 411, 200);
							} else if (phone.contains("\ud45c\uc900") && phone.contains("+")) {
								drawCheck(canvas, 347, 200);
							} else if (phone.contains("\uc6b0\ub9ac\ub07c\ub9ac")) {
								drawCheck(canvas, 155, 200);
							} else if (phone.contains("\uc720\uc120")) {
								drawCheck(canvas, 224, 200);
							} else if (!phone.contains("\uc720\ubb34\uc120")) {
								drawCheck(canvas, 472, 200);
								drawText(canvas, phone, 495, 199, 6.0F, 0);
							} else {
								drawCheck(canvas, 286, 200);
							}

							drawCheck(canvas, 155, 189);
						}
					}

					if (order.hasDevice(pageIndex)) {
						drawCheck(canvas, 155, 177);
					}

					if (hasIot) {
						// Set iteration order does not matter because every name draws at fixed
						// positions.
						for (String name : iotItems) {
							if (name.contains("\ud648\ucea0")) {
								drawCheck(canvas, 285, 177);
								// A name containing 1 gets the first sub-box; only names without 1
								// are tested for 2.
								if (name.contains("1")) {
									drawCheck(canvas, 305, 177);
								} else if (name.contains("2")) {
									drawCheck(canvas, 334, 177);
								}
							} else if (name.contains("\ube0c\ub77c\ucf13")) {
								drawCheck(canvas, 363, 177);
							} else if (name.contains("\ud5c8\ube0c")) {
								drawCheck(canvas, 155, 167);
								if (name.contains("WIFI")) {
									drawCheck(canvas, 203, 167);
								} else if (name.contains("USB")) {
									drawCheck(canvas, 245, 167);
								} else if (name.contains("LAN")) {
									drawCheck(canvas, 223, 167);
								}
							} else if (name.contains("\ud50c\ub7ec\uadf8")) {
								drawCheck(canvas, name.contains("2") ? 307 : 271, 167);
							} else if (name.contains("\uba40\ud2f0\ud0ed")) {
								drawCheck(canvas, 343, 167);
							} else if (name.contains("\uac00\uc2a4")) {
								drawCheck(canvas, 375, 167);
							} else if (name.contains("\uc5f4\ub9bc")) {
								drawCheck(canvas, 420, 167);
							}
						}
					}

					StringBuilder sb = new StringBuilder();
					// Monthly device price for this slot, 0 without a device.
					int deviceMonthly = order.hasDevice(pageIndex) ? order.getDevice(pageIndex).getMonthlyPrice() : 0;
					int prepaidTotal;
					// Sums option unit prices by payment type and lists prepaid option names;
					// without IoT items both sums stay 0.
					if (hasIot) {
						int prepaidSum = 0;
						for (CableOptionItem optionItem : order.getOptionList()) {
							if (optionItem.isPrepaid()) {
								prepaidSum += optionItem.getUnitPrice();
								if (sb.length() > 0) {
									sb.append(", ");
								}
								sb.append(optionItem.getName());
								continue;
							}
							installmentSum += optionItem.getUnitPrice();
						}
						prepaidTotal = prepaidSum;
					} else {
						prepaidTotal = 0;
					}

					// Installment total shown with a 36-month term, e.g. device 3000 plus options
					// 55000 gives 58000.
					int total = deviceMonthly + installmentSum;
					if (total > 0) {
						drawCheck(canvas, 180, 157);
						drawText(canvas, TextUtil.formatNumber("" + total), 207, 144, 7.0F, 2);
						drawCheck(canvas, 286, 146);
						drawText(canvas, "36", 320, 144, 6.0F, 0);
					}

					if (prepaidTotal > 0) {
						drawCheck(canvas, 390, 146);
						drawCheck(canvas, 425, 146);
						drawText(canvas, TextUtil.formatNumber("" + prepaidTotal), 498, 144, 7.0F, 2);
						// The prepaid name list is drawn only when installment options also exist.
						if (installmentSum > 0) {
							drawTextInBox(canvas, sb.toString(), 520, 590, 152, 100, 7.0F, 0);
						}
					}

					drawText(canvas, order.getCustomerName(), 182, 93, 6.0F, 0);
					// Phone number and customer number share one field, the second in parentheses.
					drawText(canvas, order.getPhoneNumber() + "(" + order.getCustomerPhoneNumber() + ")", 182, 78, 5.0F, 0);

					y = 68;
					fontSize = 9.0F;
					align = 2;
					drawText(canvas, order.getDateYear().substring(2), 319, 68, 9.0F, 2);
					drawText(canvas, order.getDateMonth(), 343, 68, 9.0F, 2);

					text = order.getDateDay();
					x = 369;
				} else {
					// Page 1 is filled only for page index 0 and returns before the shared draw,
					// so it writes no date.
					if (pageNumber == 1 && pageIndex == 0) {
						drawCheck(canvas, 146, 789);

						if (order.hasMobileBundle()) {
							if (plan.contains("\ucd1d\uc561")) {
								drawCheck(canvas, 194, 779);

								// Single-line price-sum PREMIUM selections mark one line whatever
								// the selection's line count.
								int lines = order.getSelection().getLineCount();
								if (order.getSelection().getPlanType() == DiscountSplit.PREMIUM
										&& order.getSelection() instanceof PriceSumBundle
										&& ((PriceSumBundle) order.getSelection()).isSingleLine()) {
									lines = 1;
								}

								// First two lines go in the left column at x 95, later lines at x
								// 233, rows 11 points apart, e.g. i = 3 draws at 233, 724.
								for (int i = 0; i < lines; i++) {
									int checkX;
									int offsetY;
									if (i < 2) {
										checkX = 95;
										offsetY = i * 11;
									} else {
										checkX = 233;
										offsetY = (i - 2) * 11;
									}

									// CHOICE marks only selected lines; PREMIUM marks every line
									// in range.
									if (order.getSelection().getPlanType() == DiscountSplit.CHOICE
											&& order.getSelection().isSelected(i)
											|| order.getSelection().getPlanType() == DiscountSplit.PREMIUM) {
										drawCheck(canvas, checkX, 735 - offsetY);
									}
								}

								// x 166 for single-line price-sum PREMIUM, 129 for CHOICE, 97
								// otherwise.
								drawCheck(canvas, order.getSelection() instanceof PriceSumBundle
										&& order.getSelection().getPlanType() == DiscountSplit.PREMIUM
										&& ((PriceSumBundle) order.getSelection()).isSingleLine() ? 166
												: order.getSelection().getPlanType() == DiscountSplit.CHOICE ? 129 : 97,
										701);
							} else if (!plan.contains("3G") || !plan.contains("\ubb49")) {
								drawCheck(canvas, 329, 779);
								drawText(canvas, plan.contains("(") ? plan.substring(0, plan.indexOf("(")) : plan, 357,
										777, 7.0F, 0);
							} else {
								drawCheck(canvas, 260, 779);
							}
						} else {
							drawCheck(canvas, 146, 780);
						}

						if (order.hasAnyInternet()) {
							drawCheck(canvas, 95, 760);
						}

						if (order.hasAnyTv()) {
							drawCheck(canvas, 244, 760);
						}

						if (order.hasAnyPhone()) {
							boolean hasNetPhone = false;
							boolean hasTelPhone = false;
							for (int i = 0; i < order.getPhoneCount(); i++) {
								// getPhone(i) must be non-null for every index below
								// getPhoneCount.
								if (order.getPhone(i).getType() == CableType.TELL) {
									hasTelPhone = true;
								} else if (order.getPhone(i).getType() == CableType.NET_TELL) {
									hasNetPhone = true;
								}
							}

							if (hasTelPhone) {
								drawCheck(canvas, 396, 760);
							}

							if (hasNetPhone) {
								drawCheck(canvas, 95, 750);
							}
						}

						drawCheck(canvas, 117, 685);

						// Drawn for a mobile bundle or when the order has both internet and TV
						// anywhere.
						if (order.hasMobileBundle() || (order.hasAnyInternet() && order.hasAnyTv())) {
							drawCheck(canvas, 117, 668);
						}
						return;
					}

					// Page 2 holds only the date; other pages return.
					if (pageNumber != 2) {
						return;
					}

					y = 85;
					fontSize = 7.0F;
					align = 2;
					drawText(canvas, order.getDateYear().substring(2), 100, 85, 7.0F, 2);
					drawText(canvas, order.getDateMonth(), 145, 85, 7.0F, 2);

					text = order.getDateDay();
					x = 185;
				}
			} else if (formTitle.contains("\uc11c\ube44\uc2a4") && formTitle.contains("\uc2e0\uccad")) {
				if (pageNumber != 0) {
					return;
				}

				// Either keyword in the title adds this check.
				if (formTitle.contains("\uc131\uc778") || formTitle.contains("\uccad\uc18c\ub144")) {
					drawCheck(canvas, 511, 767);
				}

				// amounts include 10% VAT
				BundleInfo info = order.getInfo();
				int totalPrice = 0;
				int totalMonthly = 0;
				int totalCharge = 0;
				if (info.hasInternetItems()) {
					drawCheck(canvas, 306, 767);
					// Names are joined with a limit of 5 for internet and 3 for TV and phone
					// groups, and shrunk to 5 points when longer than 15 characters.
					String names = info.joinNames(info.getInternetItems(), 5, ", ");
					int rawPrice = info.getTotalPrice(info.getInternetItems());
					int price = rawPrice + rawPrice / 10;
					int rawDiscount = info.getTotalDiscount(info.getInternetItems());
					int discount = rawDiscount + rawDiscount / 10;
					int rawCharge = order.getInternetCharge(true);
					int charge = rawCharge + rawCharge / 10;
					int rawBase = order.getInternetCharge(false);
					// Monthly = base charge plus a tenth, plus price less discount, less charge.
					// Example: base 20000 gives 22000, price 33000 less discount 11000 adds 22000,
					// charge 5500 subtracts: 38500.
					int monthly = rawBase + rawBase / 10 + (price - discount) - charge;
					float size = names.length() > 15 ? 5.0F : 7.0F;
					drawTextInBox(canvas, names, 140, 192, 730, 707, size, 1, 5);
					drawText(canvas, TextUtil.formatNumber("" + price), 180, 701, 7.0F, 2);
					drawText(canvas, TextUtil.formatNumber("" + monthly), 180, 684, 7.0F, 2);
					// Internet is the first group, so the totals are assigned; later groups add to
					// them.
					totalMonthly = monthly;
					totalCharge = charge;
					totalPrice = price;
				}

				if (info.hasTvItems()) {
					drawCheck(canvas, 335, 767);
					String names = info.joinNames(info.getTvItems(), 3, ", ");
					int rawPrice = info.getTotalPrice(info.getTvItems());
					int price = rawPrice + rawPrice / 10;
					int rawDiscount = info.getTotalDiscount(info.getTvItems());
					int discount = rawDiscount + rawDiscount / 10;
					int rawCharge = order.getTvCharge(true);
					int charge = rawCharge + rawCharge / 10;
					int rawBase = order.getTvCharge(false);
					int monthly = rawBase + rawBase / 10 + (price - discount) - charge;
					float size = names.length() > 15 ? 5.0F : 7.0F;
					drawTextInBox(canvas, names, 192, 243, 730, 707, size, 1, 5);
					drawText(canvas, TextUtil.formatNumber("" + price), 231, 701, 7.0F, 2);
					drawText(canvas, TextUtil.formatNumber("" + monthly), 231, 684, 7.0F, 2);
					totalPrice += price;
					totalMonthly += monthly;
					totalCharge += charge;
				}

				if (info.hasPhoneItems()) {
					// NET_TELL phones form one group; every other entry, null ones included, goes
					// to the other group.
					ArrayList<CableItem> netPhones = new ArrayList<>();
					ArrayList<CableItem> otherPhones = new ArrayList<>();
					for (int i = 0; i < info.getPhoneItems().length; i++) {
						if (info.getPhoneItems()[i] != null && info.getPhoneItems()[i].getType() == CableType.NET_TELL) {
							netPhones.add(info.getPhoneItems()[i]);
						} else {
							otherPhones.add(info.getPhoneItems()[i]);
						}
					}
					CableItem[] netArray = netPhones.toArray(new CableItem[netPhones.size()]);
					CableItem[] otherArray = otherPhones.toArray(new CableItem[netPhones.size()]);

					String netNames = info.joinNames(netArray, 3, ", ");
					int rawNetPrice = info.getTotalPrice(netArray);
					int netPrice = rawNetPrice + rawNetPrice / 10;
					int rawNetDiscount = info.getTotalDiscount(netArray);
					int netDiscount = rawNetDiscount + rawNetDiscount / 10;
					// The first argument selects the net group as in the split above; the second
					// picks charge or base as used in the formula below.
					int rawNetCharge = order.getPhoneCharge(true, true);
					int netCharge = rawNetCharge + rawNetCharge / 10;
					int rawNetBase = order.getPhoneCharge(true, false);
					int netMonthly = rawNetBase + rawNetBase / 10 + (netPrice - netDiscount) - netCharge;

					String otherNames = info.joinNames(otherArray, 3, ", ");
					int rawOtherPrice = info.getTotalPrice(otherArray);
					int otherPrice = rawOtherPrice + rawOtherPrice / 10;
					int rawOtherDiscount = info.getTotalDiscount(otherArray);
					int otherDiscount = rawOtherDiscount + rawOtherDiscount / 10;
					int rawOtherCharge = order.getPhoneCharge(false, true);
					int otherCharge = rawOtherCharge + rawOtherCharge / 10;
					int rawOtherBase = order.getPhoneCharge(false, false);
					int otherMonthly = rawOtherBase + rawOtherBase / 10 + (otherPrice - otherDiscount) - otherCharge;

					// A group is drawn only when its joined names are non-empty.
					if (netNames.length() > 0) {
						drawCheck(canvas, 394, 767);
						float size = netNames.length() > 15 ? 5.0F : 7.0F;
						drawTextInBox(canvas, netNames, 295, 345, 730, 707, size, 1);
						drawText(canvas, TextUtil.formatNumber("" + netPrice), 333, 701, 7.0F, 2);
						drawText(canvas, TextUtil.formatNumber("" + netMonthly), 333, 684, 7.0F, 2);
					}

					if (otherNames.length() > 0) {
						drawCheck(canvas, 423, 767);
						drawTextInBox(canvas, otherNames, 345, 397, 730, 707, otherNames.length() > 15 ? 5.0F : 7.0F, 1);
						drawText(canvas, TextUtil.formatNumber("" + otherPrice), 384, 701, 7.0F, 2);
						drawText(canvas, TextUtil.formatNumber("" + otherMonthly), 384, 684, 7.0F, 2);
					}

					totalPrice = totalPrice + netPrice + otherPrice;
					totalMonthly = totalMonthly + netMonthly + otherMonthly;
					totalCharge = totalCharge + netCharge + otherCharge;
				}

				if (info.hasPackageItems()) {
					// Package prices and discounts get no added tenth, unlike the other groups,
					// and add nothing to totalCharge.
					CableItem[] packages = info.getPackages().toArray(new CableItem[info.getPackages().size()]);
					drawCheck(canvas, 452, 767);
					String names = info.joinNames(packages, packages.length, ", ");
					int price = info.getTotalPrice(info.getPackages().toArray(new CableItem[info.getPackages().size()]));
					int discount = info
							.getTotalDiscount(info.getPackages().toArray(new CableItem[info.getPackages().size()]));
					drawTextInBox(canvas, names, 397, 445, 730, 713, names.length() > 15 ? 5.0F : 7.0F, 1);
					drawText(canvas, TextUtil.formatNumber("" + price), 435, 701, 7.0F, 2);
					int monthly = price - discount;
					drawText(canvas, TextUtil.formatNumber("" + monthly), 435, 684, 7.0F, 2);
					totalPrice += price;
					totalMonthly += monthly;
				}

				// Year total is twelve times monthly plus charge, e.g. 40000 gives 480000; the
				// last field is the total price less monthly, clamped at 0.
				drawText(canvas, TextUtil.formatNumber("" + totalCharge), 231, 668, 7.0F, 2);
				int monthlyWithCharge = totalMonthly + totalCharge;
				drawText(canvas, TextUtil.formatNumber("" + monthlyWithCharge * 12), 435, 668, 7.0F, 2);
				drawText(canvas, TextUtil.formatNumber("" + totalPrice), 536, 701, 7.0F, 2);
				drawText(canvas, TextUtil.formatNumber("" + monthlyWithCharge), 536, 684, 7.0F, 2);
				drawText(canvas, TextUtil.formatNumber("" + Math.max(0, totalPrice - totalMonthly)), 536, 669, 7.0F, 2);

				if (order.hasMobileBundle()) {
					drawCheck(canvas, 148, 641);
					// Price-sum plans check a box, then the split type; other plans go by keyword,
					// and unmatched plans are written out.
					if (plan.contains("\ucd1d\uc561")) {
						drawCheck(canvas, 189, 627);
						if (order.getSelection().getPlanType() == DiscountSplit.ALL) {
							drawCheck(canvas, 239, 627);
						} else if (order.getSelection().getPlanType() == DiscountSplit.CHOICE) {
							drawCheck(canvas, 263, 627);
						} else if (order.getSelection().getPlanType() == DiscountSplit.PREMIUM) {
							drawCheck(canvas, 290, 627);
						}
					} else if (plan.contains("\ud504\ub9ac\ubbf8\uc5c4") && plan.contains("\uc2f1\uae00")) {
						drawCheck(canvas, 344, 627);
					} else if (plan.contains("\uac00\uc871") && plan.contains("\ubb34\uc120")) {
						drawCheck(canvas, 409, 627);
					} else {
						drawCheck(canvas, 472, 627);
						drawText(canvas, plan, 500, 625, 7.0F, 0);
					}
				} else {
					// Without a bundle, this check appears only when the order has a mobile charge
					// above 0.
					if (order.getMobileCharge(false) > 0) {
						drawCheck(canvas, 148, 627);
					}
				}

				if (order.hasAnyInternet()) {
					drawCheck(canvas, 148, 612);
				}

				if (order.hasAnyTv()) {
					drawCheck(canvas, 148, 597);
				}

				if (order.hasAnyPhone()) {
					boolean hasNetPhone = false;
					boolean hasTelPhone = false;

					// Only phone entries with a non-blank code count toward the TELL and NET_TELL
					// checks.
					for (int i = 0; i < order.getInfo().getPhoneItems().length; i++) {
						CableItem item = order.getInfo().getPhoneItems()[i];
						if (item != null && !TextUtil.isBlank(item.getCode())) {
							if (item.getType() == CableType.TELL) {
								hasTelPhone = true;
							} else if (item.getType() == CableType.NET_TELL) {
								hasNetPhone = true;
							}
						}
					}

					if (hasTelPhone) {
						drawCheck(canvas, 148, 582);
					}

					if (hasNetPhone) {
						drawCheck(canvas, 148, 566);
					}
				}

				// One consent row per mobile line, 12 or 13 points apart in the agree table; its
				// five entries cover indexes 0 to 4.
				if (order.hasMobileBundle() && !plan.contains("\ubb49\uc62c")) {
					int[] agree = new int[] { 614, 602, 589, 577, 565 };

					for (int i = 0; i < order.getMobileLines().length; i++) {
						PriceMode priceMode = PriceMode.fromName(order.getBundleProduct().getName());
						boolean show;
						if (priceMode == PriceMode.TYPE_NORMAL) {
							show = order.getMobileLines()[i] != null
									&& !TextUtil.isBlank(order.getMobileLines()[i].getLineNumber());
						} else if (priceMode == PriceMode.TYPE_NONE || order.getSelection() == null) {
							show = false;
						} else if (order.getSelection().getPlanType() == DiscountSplit.CHOICE) {
							show = order.getSelection().isSelected(i);
						} else {
							show = order.getSelection().getPlanType() == DiscountSplit.PREMIUM && i == 0;
						}

						if (show) {
							drawCheck(canvas, 365, agree[i]);
						}
					}
				}

				drawCheck(canvas, 148, 554);

				// Needs internet plus mobile lines, a mobile bundle, or TV.
				if (order.hasAnyInternet() && (this.lineCount > 0 || order.hasMobileBundle() || order.hasAnyTv())) {
					drawCheck(canvas, 148, 543);
				}

				// First match wins; the first two tests exclude the group keyword so group entries
				// fall to the last two tests.
				String welfareType = order.getWelfareType();
				if (!TextUtil.isBlank(welfareType)) {
					if (welfareType.contains("\uc7a5\uc560") && !welfareType.contains("\ub2e8\uccb4")) {
						drawCheck(canvas, 148, 446);
					} else if (welfareType.contains("\uc720\uacf5\uc790") && !welfareType.contains("\ub2e8\uccb4")) {
						drawCheck(canvas, 187, 446);
					} else if (welfareType.contains("\uc0dd\uacc4") || welfareType.contains("\uc758\ub8cc")) {
						drawCheck(canvas, 238, 446);
					} else if (welfareType.contains("\uc8fc\uac70") || welfareType.contains("\uad50\uc721")) {
						drawCheck(canvas, 285, 446);
					} else if (welfareType.contains("\ucc28\uc0c1\uc704")) {
						drawCheck(canvas, 333, 446);
					} else if (welfareType.contains("\uae30\ucd08") && welfareType.contains("\uc5f0\uae08")) {
						drawCheck(canvas, 384, 446);
					} else if (welfareType.contains("\ud2b9\uc218") && welfareType.contains("\ud559\uad50")) {
						drawCheck(canvas, 446, 446);
					} else if (welfareType.contains("\uc720\uacf5\uc790") && welfareType.contains("\ub2e8\uccb4")) {
						drawCheck(canvas, 490, 446);
					} else if (welfareType.contains("\uc7a5\uc560\uc778") && welfareType.contains("\ub2e8\uccb4")) {
						drawCheck(canvas, 148, 435);
					}
				}

				fontSize = 7.0F;
				drawText(canvas, order.getDateYear().substring(2), 143, 62, 7.0F, 2);
				drawText(canvas, order.getDateMonth(), 173, 62, 7.0F, 2);
				drawText(canvas, order.getDateDay(), 203, 62, 7.0F, 2);

				// The shared draw writes the phone number at x 120, y 52 with alignment 0.
				text = order.getPhoneNumber();
				x = 120;
				y = 52;
				align = 0;
			} else if (formTitle.contains("\uc720\uc120") && formTitle.contains("\uc2e0\uccad")) {
				if (pageNumber != 0) {
					return;
				}

				drawText(canvas, order.getCustomerName(), 370, 760, 7.0F, 1);
				drawText(canvas, order.getPhoneNumber(), 442, 760, 7.0F, 1);
				drawText(canvas, order.getCustomerPhoneNumber(), 512, 760, 7.0F, 1);

				if (order.hasSetTopBox(pageIndex)) {
					String box = order.getSetTopBox(pageIndex).getName();
					// Boxes with the keyword split on 2 first, then a camera variant adds a second
					// check; UHD and the general keyword follow, and anything else is written out.
					if (box.contains("\uae30\uac00\uc9c0\ub2c8")) {
						if (box.contains("2")) {
							drawCheck(canvas, 152, 743);
						} else {
							drawCheck(canvas, 190, 743);
							if (box.contains("\uce74\uba54\ub77c")) {
								drawCheck(canvas, 226, 743);
							}
						}
					} else if (box.toUpperCase().contains("UHD")) {
						drawCheck(canvas, 257, 743);
					} else if (!box.toUpperCase().contains("\uc77c\ubc18")) {
						drawCheck(canvas, 308, 743);
						drawText(canvas, box, 330, 741, 7.0F, 0);
					} else {
						drawCheck(canvas, 282, 743);
					}
				}

				if (order.hasTv(pageIndex)) {
					String tv = order.getTv(pageIndex).getName();
					// OTV and OTS names each run a keyword chain; TV names containing neither get
					// no product check but still get the two checks below.
					if (tv.toUpperCase().contains("OTV")) {
						if (tv.contains("\uc5d4\ud130")) {
							drawCheck(canvas, 212, 730);
						} else if (tv.contains("\ud0a4\uc988")) {
							drawCheck(canvas, 265, 730);
						} else if (tv.contains("\uc5d0\uc13c\uc2a4")) {
							drawCheck(canvas, 316, 730);
						} else if (tv.contains("\ub77c\uc774\ud2b8")) {
							drawCheck(canvas, 370, 730);
						} else if (tv.contains("\uc2ac\ub9bc")) {
							drawCheck(canvas, 420, 730);
						} else {
							drawCheck(canvas, 468, 730);
							drawText(canvas, tv, 495, 728, 7.0F, 0);
						}
					} else if (tv.toUpperCase().contains("OTS")) {
						if (tv.contains("\uc5d0\uc13c\uc2a4")) {
							drawCheck(canvas, 212, 717);
						} else if (tv.contains("\ub77c\uc774\ud2b8")) {
							drawCheck(canvas, 265, 717);
						} else if (tv.contains("\uc2ac\ub9bc")) {
							drawCheck(canvas, 316, 717);
						} else {
							drawCheck(canvas, 358, 715);
							drawText(canvas, tv, 370, 715, 7.0F, 0);
						}
					}

					drawCheck(canvas, 151, 688);
					drawCheck(canvas, 265, 662);
				}

				if (order.hasInternet(pageIndex)) {
					String internet = order.getInternet(pageIndex).getName();
					// The 10-gigabit keyword adds a sub-speed check. 5G requires no dot, so a 2.5G
					// name is not read as 5G.
					if (internet.contains("10\uae30\uac00")) {
						drawCheck(canvas, 203, 633);
						if (internet.contains("10G")) {
							drawCheck(canvas, 325, 633);
						} else if (internet.contains("5G") && !internet.contains(".")) {
							drawCheck(canvas, 350, 633);
						} else if (internet.contains("2.5G")) {
							drawCheck(canvas, 383, 633);
						}
					} else if (internet.contains("1G")) {
						drawCheck(canvas, 479, 633);
					} else if (internet.contains("500M")) {
						drawCheck(canvas, 509, 633);
					} else if (internet.contains("200M")) {
						drawCheck(canvas, 199, 620);
					} else if (internet.contains("100M")) {
						drawCheck(canvas, 233, 620);
					} else {
						drawCheck(canvas, 442, 620);
						drawText(canvas, internet, 454, 618, 6.0F, 0);
					}

					if (internet.contains("\ud328\ubc00\ub9ac")) {
						drawCheck(canvas, 289, 607);
					}

					drawCheck(canvas, 442, 594);
					drawCheck(canvas, 506, 594);
					drawCheck(canvas, 181, 581);

					// Extra Wi-Fi quantity 1 only for 10-gigabit internet with a Wi-Fi name
					// carrying the keyword.
					if (internet.contains("10\uae30\uac00") && order.hasWifi(pageIndex)
							&& order.getWifi(pageIndex).getName().contains("2\ub300")) {
						drawCheck(canvas, 244, 525);
						drawText(canvas, "1", 323, 523, 7.0F, 1);
					}
				}

				if (order.hasWifi(pageIndex)) {
					String wifi = order.getWifi(pageIndex).getName();
					if (wifi.contains("\uae30\uac00")) {
						drawCheck(canvas, wifi.contains("\ud504\ub9ac\ubbf8\uc5c4") ? 343 : 244, 552);
					} else {
						drawCheck(canvas, 151, 552);
					}
					drawCheck(canvas, 151, 538);
				}

				// IoT package marks are order-wide and limited to page index 0.
				if (order.hasIotPackage() && pageIndex == 0) {
					if (order.hasPackageNamed(new String[] { "\ud648", "\ucea0" })) {
						drawCheck(canvas, 151, 503);
					}
					if (order.hasPackageNamed(new String[] { "\ud648", "\ub9e4\ub2c8\uc800" })) {
						drawCheck(canvas, 244, 503);
					}
					if (order.hasPackageNamed(new String[] { "\uc5d0\uc5b4", "\ub2e5\ud130" })) {
						drawCheck(canvas, 289, 503);
					}
					drawCheck(canvas, 394, 503);
					drawCheck(canvas, 151, 490);
					drawCheck(canvas, 289, 490);
				}

				if (order.hasPhone(pageIndex)) {
					String phone = order.getPhone(pageIndex).getName();
					// TELL phones check their own row at 384; other types use row 331.
					int rowY;
					if (order.getPhone(pageIndex).getType() == CableType.TELL) {
						if (phone.contains("\uc720\uc120")) {
							drawCheck(canvas, 151, 414);
						} else if (phone.contains("\uc720\ubb34\uc120")) {
							drawCheck(canvas, 197, 414);
						} else if (!phone.contains("\uae30\ubcf8")) {
							drawCheck(canvas, 305, 414);
							drawText(canvas, phone, 332, 412, 6.0F, 0);
						} else {
							drawCheck(canvas, 257, 414);
						}
						rowY = 384;
					} else {
						if (phone.contains("\uc6b0\ub9ac")) {
							drawCheck(canvas, 151, 347);
						} else if (phone.contains("\uc720\uc120")) {
							drawCheck(canvas, 224, 347);
						} else if (phone.contains("\uc720\ubb34\uc120")) {
							drawCheck(canvas, 286, 347);
						} else if (phone.contains("\ud45c\uc900")) {
							drawCheck(canvas, 353, 347);
						} else if (!phone.contains("\uae30\ubcf8")) {
							drawCheck(canvas, 461, 347);
							drawText(canvas, phone, 488, 345, 6.0F, 0);
						} else {
							drawCheck(canvas, 417, 347);
						}
						rowY = 331;
					}

					drawCheck(canvas, 151, rowY);
					// These two checks are drawn for any phone.
					drawCheck(canvas, 276, 331);
					drawCheck(canvas, 383, 331);
				}

				int deviceMonthly;
				if (order.hasDevice(pageIndex)) {
					drawCheck(canvas, 151, 310);
					deviceMonthly = order.getDevice(pageIndex).getMonthlyPrice();
				} else {
					deviceMonthly = 0;
				}

				int installmentSum;
				int prepaidSum;
				if (pageIndex == 0) {
					boolean showIot = order.hasIotOptions();
					// counts maps item name to quantity; put replaces an earlier entry, so an
					// option named like a package sub-item keeps the option's quantity.
					HashMap<String, Integer> counts = new HashMap<>();
					HashMap<String, Integer> prepaidItems = new HashMap<>();

					if (pageIndex == 0) {
						if (order.hasIotPackage()) {
							Iterator<IotPlan> iterator = order.getInfo().getPackages().iterator();
							while (iterator.hasNext()) {
								IotPlan item = iterator.next();
								if (item.getType() == CableType.IOT_PACKAGE) {
									if (!showIot && item.getSubItems().size() > 0) {
										showIot = true;
									}
									for (CableSubItem subItem : item.getSubItems()) {
										counts.put(subItem.getName(), subItem.getQuantity());
									}
								}
							}
						}

						// Unit prices split by payment type; prepaid names and quantities also go
						// to prepaidItems.
						if (order.hasIotOptions()) {
							int prepaid = 0;
							installmentSum = 0;
							for (CableOptionItem option : order.getInfo().getOptions()) {
								if (option.isPrepaid()) {
									prepaidItems.put(option.getName(), option.getQuantity());
									prepaid += option.getUnitPrice();
								} else {
									installmentSum += option.getUnitPrice();
								}
								counts.put(option.getName(), option.getQuantity());
							}
							prepaidSum = prepaid;
						} else {
							prepaidSum = 0;
							installmentSum = 0;
						}

						if (showIot) {
							StringBuilder extra = new StringBuilder();
							for (String name : counts.keySet()) {
								if (name.contains("\ud648\ucea0")) {
									drawCheck(canvas, 272, 310);
									// Cameras with a quantity above 1 are listed in the extra text
									// as name, count and a suffix.
									if (counts.get(name) > 1) {
										if (extra.length() > 0) {
											extra.append(", ");
										}
										extra.append(name + " " + counts.get(name) + "\ub300");
									}
									// A camera name containing 2 checks x 323, others x 296.
									drawCheck(canvas, name.contains("2") ? 323 : 296, 310);
								} else if (name.contains("\ube0c\ub77c\ucf13")) {
									drawCheck(canvas, 350, 310);
								} else if (name.contains("\ud5c8\ube0c")) {
									drawCheck(canvas, 151, 297);
									if (name.contains("WIFI")) {
										drawCheck(canvas, 199, 297);
										if (counts.get(name) > 1) {
											drawText(canvas, counts.get(name) + "\ub300", 210, 290, 5.0F, 0);
										}
									} else if (name.contains("USB")) {
										drawCheck(canvas, 244, 297);
										if (counts.get(name) > 1) {
											drawText(canvas, counts.get(name) + "\ub300", 254, 290, 5.0F, 0);
										}
									} else if (name.contains("LAN")) {
										drawCheck(canvas, 221, 297);
										if (counts.get(name) > 1) {
											drawText(canvas, counts.get(name) + "\ub300", 233, 290, 5.0F, 0);
										}
									}
								} else if (name.contains("\ud50c\ub7ec\uadf8")) {
									if (name.contains("2")) {
										drawCheck(canvas, 323, 297);
										if (counts.get(name) > 1) {
											drawText(canvas, counts.get(name) + "\ub300", 357, 295, 7.0F, 0);
										}
									} else {
										drawCheck(canvas, 272, 297);
										if (counts.get(name) > 1) {
											drawText(canvas, counts.get(name) + "\ub300", 306, 295, 7.0F, 0);
										}
									}
								} else if (name.contains("\uba40\ud2f0\ud0ed")) {
									drawCheck(canvas, 375, 297);
									if (counts.get(name) > 1) {
										drawText(canvas, counts.get(name) + "\ub300", 405, 295, 7.0F, 0);
									}
								} else if (name.contains("\uac00\uc2a4\uc548\uc804\uae30")) {
									drawCheck(canvas, 423, 297);
									if (counts.get(name) > 1) {
										drawText(canvas, counts.get(name) + "\ub300", 465, 295, 7.0F, 0);
									}
								} else if (name.contains("\uc5f4\ub9bc\uac10\uc9c0\uae30")) {
									drawCheck(canvas, 482, 297);
									if (counts.get(name) > 1) {
										drawText(canvas, counts.get(name) + "\ub300", 524, 295, 7.0F, 0);
									}
								}
							}
							// The extra text is drawn even when empty.
							drawText(canvas, extra.toString(), 385, 307, 7.0F, 0);
						}
					} else {
						prepaidSum = 0;
						installmentSum = 0;
					}

					StringBuilder sb = new StringBuilder();
					for (String name : prepaidItems.keySet()) {
						if (sb.length() > 0) {
							sb.append(", ");
						}
						sb.append(name);
					}

					// Lists every prepaid option name in the side box, joined by commas.
					drawTextInBox(canvas, sb.toString(), 551, 593, 280, 150, 7.0F, 0);
				} else {
					prepaidSum = 0;
					installmentSum = 0;
				}

				// Checked for a device in this slot or options on page index 0.
				if (order.hasDevice(pageIndex) || (pageIndex == 0 && order.hasIotOptions())) {
					drawCheck(canvas, 199, 285);
				}

				// Total shown with a 36-month term, e.g. 5000 plus 30000 gives 35000.
				int total = deviceMonthly + installmentSum;
				if (total > 0) {
					drawCheck(canvas, 323, 273);
					drawText(canvas, TextUtil.formatNumber("" + total), 245, 271, 6.0F, 2);
					drawText(canvas, "36", 354, 270, 6.0F, 1);
				}

				if (prepaidSum > 0) {
					drawCheck(canvas, 415, 273);
					drawCheck(canvas, 456, 273);
					drawText(canvas, TextUtil.formatNumber("" + prepaidSum), 535, 270, 7.0F, 2);
				}

				// Footer holds both numbers joined by a slash; the day goes through the shared
				// draw at x 372.
				fontSize = 7.0F;
				drawText(canvas, order.getPhoneNumber() + "/" + order.getCustomerPhoneNumber(), 138, 109, 7.0F, 0);

				y = 63;
				drawText(canvas, order.getPhoneNumber(), 195, 63, 7.0F, 1);

				align = 2;
				drawText(canvas, order.getDateYear().substring(2), 335, 63, 7.0F, 2);
				drawText(canvas, order.getDateMonth(), 353, 63, 7.0F, 2);

				text = order.getDateDay();
				x = 372;
			} else {
				// Remaining KT titles must contain both notice keywords; others return.
				if (!formTitle.contains("\ud45c\uc900") || !formTitle.contains("\uc548\ub0b4")) {
					return;
				}

				String internetText = "";
				if (order.hasAnyInternet()) {
					internetText = order.getInfo().getInternetItem(0).getName();
					if (order.getInternetCount() > 1) {
						internetText = internetText + "\uc678 " + (order.getInternetCount() - 1) + "\uac1c";
					}
				}

				String tvText;
				if (order.hasAnyTv()) {
					String name = order.getInfo().getTvItem(0).getName();
					tvText = order.getTvLineCount() > 1 ? name + "\uc678 " + (order.getTvLineCount() - 1) + "\uac1c"
							: name;
				} else {
					tvText = "";
				}

				String phoneText;
				if (order.hasAnyPhone()) {
					String name = order.getInfo().getPhoneItem(0).getName();
					phoneText = order.getPhoneCount() > 1 ? name + "\uc678 " + (order.getPhoneCount() - 1) + "\uac1c"
							: name;
				} else {
					phoneText = "";
				}

				// amounts include 10% VAT
				int internetSupport = 0;
				int internetPrice = 0;
				int internetDiscount = 0;
				for (int i = 0; i < order.getInternetCount(); i++) {
					CableItem internet = order.getInternet(i);
					CableItem wifi = order.getWifi(i);
					if (internet != null) {
						internetPrice += internet.getPrice() + internet.getPrice() / 10;
					}
					int discount;
					if (internet != null) {
						// Uses the KT fee table assigned at the start of this carrier branch.
						int rawDiscount = itemFee.getDiscount(internet);
						discount = rawDiscount + rawDiscount / 10;
					} else {
						discount = 0;
					}
					int wifiPrice;
					if (wifi != null) {
						int rawPrice = wifi.getPrice();
						wifiPrice = rawPrice + rawPrice / 10;
					} else {
						wifiPrice = 0;
					}
					internetDiscount += discount + wifiPrice;
					internetSupport = internetSupport
							+ (order.getInternetDiscounts()[i] + order.getInternetDiscounts()[i] / 10)
							+ (order.getWifiDiscounts()[i] + order.getWifiDiscounts()[i] / 10);
				}

				int tvSupport = 0;
				int setTopBoxPrice = 0;
				int tvPrice = 0;
				for (int i = 0; i < order.getTvLineCount(); i++) {
					CableItem tv = order.getTv(i);
					CableItem setTopBox = order.getSetTopBox(i);
					if (tv != null) {
						tvPrice += tv.getPrice() + tv.getPrice() / 10;
					}
					if (setTopBox != null) {
						setTopBoxPrice += setTopBox.getPrice() + setTopBox.getPrice() / 10;
					}
					tvSupport = tvSupport + (order.getTvDiscounts()[i] + order.getTvDiscounts()[i] / 10)
							+ (order.getSetTopBoxDiscounts()[i] + order.getSetTopBoxDiscounts()[i] / 10);
				}

				int phoneSupport = 0;
				int devicePrice = 0;
				int phonePrice = 0;
				for (int i = 0; i < order.getPhoneCount(); i++) {
					CableItem phone = order.getPhone(i);
					CableItem device = order.getDevice(i);
					if (phone != null) {
						phonePrice += phone.getPrice() + phone.getPrice() / 10;
					}
					if (device != null) {
						devicePrice += device.getPrice();
					}
					phoneSupport = phoneSupport + (order.getPhoneDiscounts()[i] + order.getPhoneDiscounts()[i] / 10)
							+ order.getDeviceDiscounts()[i];
				}

				// Unlike the SK notice, none of the balances here are clamped at 0.
				int internetBalance = internetPrice + internetDiscount - internetSupport;
				int phoneBalance = phonePrice + devicePrice - phoneSupport;

				drawTextInBox(canvas, internetText, 80, 170, 670, 640, 10.0F, 1);
				drawText(canvas, TextUtil.formatNumber("" + internetPrice), 225, 660, 10.0F, 2);
				drawText(canvas, TextUtil.formatNumber("" + internetDiscount), 287, 660, 10.0F, 1);
				drawText(canvas, TextUtil.formatNumber("" + internetBalance), 409, 660, 10.0F, 2);
				drawText(canvas, TextUtil.formatNumber("" + internetSupport), 528, 660, 10.0F, 2);

				drawTextInBox(canvas, tvText, 80, 170, 610, 580, 10.0F, 1);
				drawText(canvas, TextUtil.formatNumber("" + tvPrice), 225, 600, 10.0F, 2);
				drawText(canvas, TextUtil.formatNumber("" + setTopBoxPrice), 287, 600, 10.0F, 1);
				int tvBalance = tvPrice + setTopBoxPrice - tvSupport;
				drawText(canvas, TextUtil.formatNumber("" + tvBalance), 409, 600, 10.0F, 2);
				drawText(canvas, TextUtil.formatNumber("" + tvSupport), 528, 600, 10.0F, 2);

				drawTextInBox(canvas, phoneText, 80, 170, 550, 520, 10.0F, 1);
				drawText(canvas, TextUtil.formatNumber("" + phonePrice), 225, 541, 10.0F, 2);
				drawText(canvas, TextUtil.formatNumber("" + devicePrice), 287, 541, 10.0F, 1);
				drawText(canvas, TextUtil.formatNumber("" + phoneBalance), 409, 541, 10.0F, 2);
				drawText(canvas, TextUtil.formatNumber("" + phoneSupport), 528, 541, 10.0F, 2);

				drawText(canvas, TextUtil.formatNumber("" + (internetSupport + tvSupport + phoneSupport)), 528, 508,
						10.0F, 2);

				// Penalties for 12 and 18 months come from the unclamped balances.
				BillCalculator calculator = new BillCalculator(order.getCarrier(), internetBalance, tvBalance,
						phoneBalance);
				int after12Months = calculator.getPenalty(12);
				int after18Months = calculator.getPenalty(18);
				drawText(canvas, TextUtil.formatNumber("" + after12Months), 528, 382, 10.0F, 2);
				drawText(canvas, TextUtil.formatNumber("" + after18Months), 528, 361, 10.0F, 2);
				drawText(canvas, "0", 528, 310, 10.0F, 2);

				// Each group's fee from BundleInfo for this carrier; package fees include the
				// option fee. The sum raises each fee by a tenth, e.g. 10000 and 5000 give 16500.
				BundleInfo info = order.getInfo();
				int tvFee;
				if (info.hasTvItems()) {
					tvFee = info.getTvFee(order.getCarrier());
				} else {
					tvFee = 0;
				}
				int wifiFee;
				if (info.hasWifiItems()) {
					wifiFee = info.getWifiFee(order.getCarrier());
				} else {
					wifiFee = 0;
				}
				int internetFee;
				if (info.hasInternetItems()) {
					internetFee = info.getInternetFee(order.getCarrier());
				} else {
					internetFee = 0;
				}
				int packageFee;
				if (info.hasPackageItems()) {
					packageFee = info.getPackageFee(order.getCarrier()) + info.getPackageOptionFee(order.getCarrier());
				} else {
					packageFee = 0;
				}
				int phoneFee;
				if (info.hasPhoneItems()) {
					phoneFee = info.getPhoneFee(order.getCarrier());
				} else {
					phoneFee = 0;
				}
				drawText(canvas, TextUtil.formatNumber("" + (tvFee + tvFee / 10 + (wifiFee + wifiFee / 10)
						+ (internetFee + internetFee / 10) + (packageFee + packageFee / 10) + (phoneFee + phoneFee / 10))),
						292, 191, 8.0F, 2);
				drawText(canvas, "?", 100, 178, 8.0F, 1);

				fontSize = 9.0F;
				drawText(canvas, order.getPhoneNumber(), 135, 104, 9.0F, 1);

				y = 123;
				align = 2;
				// substring(3) keeps only the characters after the third, so a four-digit year
				// prints one digit.
				drawText(canvas, order.getDateYear().substring(3), 430, 123, 9.0F, 2);
				drawText(canvas, order.getDateMonth(), 475, 123, 9.0F, 2);

				text = order.getDateDay();
				x = 520;
			}
		} else if (order.getCarrier() == Carrier.LG) {
			// LG fee table; no LG branch reads it in this method.
			itemFee = new LgWiredItemFee();
			// Phone transfer form: three fixed checks, date and signer on page 0.
			if (formTitle.contains("\uc804\ud654") && formTitle.contains("\uc774\ub3d9")
					&& formTitle.contains("\uc2e0\uccad")) {
				if (pageNumber != 0) {
					return;
				}

				drawCheck(canvas, 485, 420);
				drawCheck(canvas, 485, 388);
				drawCheck(canvas, 485, 370);

				drawText(canvas, order.getDateYear().substring(3), 60, 74, 8.0F, 0);
				drawText(canvas, order.getDateMonth(), 100, 74, 8.0F, 0);
				drawText(canvas, order.getDateDay(), 130, 74, 8.0F, 0);

				fontSize = 6.0F;
				drawText(canvas, order.getPhoneNumber(), 255, 81, 6.0F, 1);

				y = 67;
				align = 0;
				drawText(canvas, order.getCustomerName(), 200, 67, 6.0F, 0);

				text = order.getCustomerPhoneNumber();
				x = 280;
			} else if (formTitle.contains("\ud55c\ubc29")
					&& (formTitle.contains("\uc694") || formTitle.contains("YO"))
					&& formTitle.contains("\uc2e0\uccad")) {
				if (pageNumber != 0) {
					return;
				}

				drawCheck(canvas, 144, 243);

				y = 178;
				fontSize = 8.0F;
				align = 0;
				drawText(canvas, order.getDateYear().substring(3), 85, 178, 8.0F, 0);
				drawText(canvas, order.getDateMonth(), 140, 178, 8.0F, 0);

				text = order.getDateDay();
				x = 180;
			} else if (formTitle.contains("\uac00\uc871\ubb34\ud55c\uc0ac\ub791(\uc720\ubb34\uc120)")) {
				for (int i = 0; i < order.getSelection().getPlans().length; i++) {
					PlanItem item = order.getSelection().getItem(i);
					if (item != null) {
						drawText(canvas, item.getName(order.getCarrier()), 505, 627 - i * 16, 8.0F, 1);
					}
				}

				// CHOICE checks y 543, every other split type y 527.
				drawCheck(canvas, 129, order.getSelection().getPlanType() == DiscountSplit.CHOICE ? 543 : 527);

				y = 70;
				fontSize = 7.0F;
				align = 2;
				drawText(canvas, order.getDateYear().substring(3), 153, 70, 7.0F, 2);
				drawText(canvas, order.getDateMonth(), 176, 70, 7.0F, 2);

				text = order.getDateDay();
				x = 199;
			} else if (formTitle.contains("\ud55c\ubc29") && formTitle.contains("\ud648")
					&& !formTitle.contains("2")) {
				if (pageNumber != 0) {
					return;
				}

				// The first mobile line must exist; its plan name heads the list.
				drawText(canvas, order.getMobileLines()[0].getLinePlanName(order.getCarrier()), 368, 308, 8.0F, 1);

				// At most three numbered lines, 14 points apart.
				for (int i = 0; i < order.getMobileLines().length; i++) {
					if (i < 3 && order.getMobileLines()[i] != null
							&& !TextUtil.isBlank(order.getMobileLines()[i].getDisplayNumber())) {
						int offsetY = i * 14;
						drawCheck(canvas, 80, 298 - offsetY);
						drawText(canvas, order.getMobileLines()[i].getDisplayNumber(), 368, 295 - offsetY, 8.0F, 1);
					}
				}

				drawCheck(canvas, 141, 251);

				y = 163;
				fontSize = 8.0F;
				align = 2;
				drawText(canvas, order.getDateYear().substring(3), 100, 163, 8.0F, 2);
				drawText(canvas, order.getDateMonth(), 132, 163, 8.0F, 2);

				text = order.getDateDay();
				x = 160;
			} else if (formTitle.contains("\uacb0\ud569") && formTitle.contains("\uc2e0\uccad")
					&& !formTitle.contains("\uc26c\uc6b4")) {
				String[] items = null;
				int[] prices = null;

				// YO bundles list every mobile line with price; HOME bundles list up to three
				// selection plans; other bundles list nothing.
				if (!order.getBundleProduct().getDisplayName(true).contains("YO")
						&& !order.getBundleProduct().getName().contains("\uc694")) {
					if (order.getBundleProduct().getDisplayName(true).contains("HOME")
							|| order.getBundleProduct().getName().contains("\ud648")) {
						drawCheck(canvas, 80, 543);
						if (order.getSelection() != null) {
							drawCheck(canvas, 195, order.getSelection().getPlanType() == DiscountSplit.ALL ? 510 : 521);
							items = new String[order.getSelection().getPlans().length];
							prices = new int[items.length];
							// Entries from index 3 on stay null and 0, so they are skipped below.
							for (int i = 0; i < items.length; i++) {
								if (i < 3) {
									if (order.getSelection().getPlans()[i] != null) {
										items[i] = order.getSelection().getPlans()[i].getName(order.getCarrier());
									}
									if (order.getSelection().getPrices() != null) {
										prices[i] = order.getSelection().getPrices()[i];
										// Prices gain a tenth, e.g. 55000 becomes 60500.
										prices[i] += prices[i] / 10;
									}
								}
							}
						}
					}
				} else {
					drawCheck(canvas, 80, 644);
					items = new String[order.getMobileLines().length];
					prices = new int[items.length];
					for (int i = 0; i < items.length; i++) {
						if (order.getMobileLines()[i] != null) {
							items[i] = order.getMobileLines()[i].getLinePlanName(order.getCarrier());
							prices[i] = order.getLinePrice(i);
							prices[i] += prices[i] / 10;
						}
					}
				}

				if (items != null && prices != null) {
					for (int i = 0; i < items.length; i++) {
						// Rows 14 points apart from 447, e.g. i = 2 at 419; the first row gets no
						// check.
						if (items[i] != null && !TextUtil.isBlank(items[i])) {
							int y3 = 447 - i * 14;
							if (i > 0) {
								drawCheck(canvas, 109, y3);
							}
							drawText(canvas, items[i], 380, y3, 8.0F, 1);
							drawText(canvas, TextUtil.formatNumber("" + prices[i]) + "\uc6d0", 444, y3, 8.0F, 1);
						}
					}
				}

				y = 60;
				fontSize = 7.0F;
				align = 2;
				drawText(canvas, order.getDateYear().substring(3), 153, 60, 7.0F, 2);
				drawText(canvas, order.getDateMonth(), 176, 60, 7.0F, 2);

				text = order.getDateDay();
				x = 197;
			} else if (formTitle.contains("\ucc38") && formTitle.contains("\uc26c\uc6b4")
					&& formTitle.contains("\uac00\uc871") && formTitle.contains("\uacb0\ud569")) {
				if (pageNumber != 0) {
					return;
				}

				// every third row the form shifts one point down
				int groupCount = 0;
				// groupCount rises at rows 0, 3, 6 and 9 and is subtracted from the offset, e.g.
				// row 0 lands at 639 and row 3 at 638 - (42 - 2) = 598. getMobileItems must hold
				// at least ten entries.
				for (int i = 0; i < 10; i++) {
					int offsetY = i * 14;
					if (i % 3 == 0) {
						groupCount++;
					}
					int shift = offsetY - groupCount;

					if (order.getFamilyBundle().getMobileItems()[i] != null) {
						drawText(canvas, order.getFamilyBundle().getMobileItems()[i].getLinePlanName(Carrier.LG), 422,
								638 - shift, 7.0F, 1);
					}
					if (i == 0) {
						drawText(canvas, "O", 503, 638, 7.0F, 1);
					}
				}

				// Up to three wired items, 13 points apart.
				for (int i = 0; i < 3; i++) {
					int offsetY = i * 13;
					if (order.getFamilyBundle().getWiredItems()[i] != null) {
						drawText(canvas, order.getFamilyBundle().getWiredItems()[i].getName(), 517, 468 - offsetY, 7.0F,
								1);
					}
				}

				if (order.getFamilyBundle().getPlanType() == DiscountSplit.ALL) {
					drawCheck(canvas, 109, 425);
				} else if (order.getFamilyBundle().getPlanType() == DiscountSplit.CHOICE) {
					drawCheck(canvas, 109, 412);
				}

				y = 64;
				fontSize = 8.0F;
				align = 2;
				drawText(canvas, order.getDateYear().substring(2), 324, 64, 8.0F, 2);
				drawText(canvas, order.getDateMonth(), 346, 64, 8.0F, 2);

				text = order.getDateDay();
				x = 370;
			} else {
				// Remaining LG titles must contain all three keywords; the slot flags are read
				// before the page-number check.
				if (!formTitle.contains("\ud648") || !formTitle.contains("\uc11c\ube44\uc2a4")
						|| !formTitle.contains("\uc2e0\uccad")) {
					return;
				}

				boolean hasInternet = order.hasInternet(pageIndex);
				boolean hasWifi = order.hasWifi(pageIndex);
				boolean hasTv = order.hasTv(pageIndex);
				boolean hasSetTopBox = order.hasSetTopBox(pageIndex);
				boolean hasPhone = order.hasPhone(pageIndex);
				boolean hasDevice = order.hasDevice(pageIndex);

				if (pageNumber != 0) {
					return;
				}

				if (hasInternet) {
					drawCheck(canvas, 71, 554);
					drawCheck(canvas, 69, 541);

					String internet = order.getInternet(pageIndex).getDisplayName(true);
					// Non-gigabit names without 19 or 100 are written out; gigabit names split on
					// the slim keyword.
					if (!internet.contains("GIGA") && !internet.contains("\uae30\uac00")) {
						if (!internet.contains("19") && !internet.contains("100")) {
							drawCheck(canvas, 447, 558);
							drawText(canvas, order.getInternet(pageIndex).getName(), 473, 556, 7.0F, 0);
						} else {
							drawCheck(canvas, 365, 558);
						}
					} else {
						drawCheck(canvas, !internet.contains("SLIM") && !internet.contains("\uc2ac\ub9bc") ? 188 : 271,
								558);
					}

					if (hasWifi) {
						String wifi = order.getWifi(pageIndex).getDisplayName(true);
						if (!wifi.contains("GIGA") && !wifi.contains("\uae30\uac00")) {
							if ((wifi.contains("WIFI") || wifi.contains("\uc640\uc774\ud30c\uc774"))
									&& wifi.contains("100")) {
								drawCheck(canvas, 298, 539);
							}
						} else {
							drawCheck(canvas, wifi.contains("\ud504\ub9ac\ubbf8\uc5c4") ? 232 : 188, 539);
						}
					}
				}

				// TV marks cover every TV in the order, so they are drawn only on page index 0;
				// unmatched names are joined with commas.
				if (pageIndex == 0 && hasTv) {
					drawCheck(canvas, 71, 493);
					drawCheck(canvas, 69, 480);

					StringBuilder others = new StringBuilder();
					boolean hasPremium = false;
					boolean hasStandard = false;
					boolean hasBasic = false;
					boolean hasVodPremium = false;
					for (int i = 0; i < order.getTvCount(); i++) {
						String tv = order.getTv(i).getName();
						if (tv.toUpperCase().contains("VOD") && tv.contains("\uace0\uae09\ud615")) {
							hasVodPremium = true;
						} else if (!tv.toUpperCase().contains("VOD") && tv.contains("\uace0\uae09\ud615")) {
							hasPremium = true;
						} else if (tv.contains("\uc77c\ubc18\ud615")) {
							hasStandard = true;
						} else if (tv.contains("\ubcf4\uae09\ud615")) {
							hasBasic = true;
						} else {
							if (i > 0 && others.length() > 0) {
								others.append(", ");
							}
							others.append(tv);
						}
					}

					if (hasVodPremium) {
						drawCheck(canvas, 188, 517);
					}
					if (hasPremium) {
						drawCheck(canvas, 241, 517);
					}
					if (hasStandard) {
						drawCheck(canvas, 277, 517);
					}
					if (hasBasic) {
						drawCheck(canvas, 314, 517);
					}
					if (others.length() > 0) {
						drawCheck(canvas, 352, 517);
						drawText(canvas, others.toString(), 379, 515, 7.0F, 0);
					}
				}

				// Counts set-top boxes by kind across the order and writes each non-zero count.
				if (pageIndex == 0 && hasSetTopBox) {
					int uhdCount = 0;
					int normalCount = 0;
					int advancedCount = 0;
					for (int i = 0; i < order.getSetTopBoxCount(); i++) {
						String box = order.getSetTopBox(i).getName();
						if (box.toUpperCase().contains("UHD")) {
							uhdCount++;
						} else if (box.contains("\uc77c\ubc18")) {
							normalCount++;
						} else if (box.contains("\uace0\uae09")) {
							advancedCount++;
						}
					}

					if (uhdCount != 0) {
						drawCheck(canvas, 188, 497);
						drawText(canvas, "" + uhdCount, 233, 496, 7.0F, 0);
					}
					if (normalCount != 0) {
						drawCheck(canvas, 264, 497);
						drawText(canvas, "" + normalCount, 307, 496, 7.0F, 0);
					}
					if (advancedCount != 0) {
						drawCheck(canvas, 341, 497);
						drawText(canvas, "" + advancedCount, 385, 496, 7.0F, 0);
					}
				}

				if (hasPhone) {
					drawCheck(canvas, 71, 407);
					drawCheck(canvas, 379, 411);

					if (order.getPhone(pageIndex).getType() == CableType.TELL) {
						drawCheck(canvas, 188, 406);
						drawText(canvas, order.getPhone(pageIndex).getName(), 228, 404, 7.0F, 0);
					} else {
						drawCheck(canvas, 188, 416);
						drawText(canvas, order.getPhone(pageIndex).getName(), 215, 414, 7.0F, 0);
					}

					if (hasDevice) {
						String deviceName;
						int deviceCount;
						int devicePrice;
						// CPG devices draw nothing. Others use the detail text or, when blank, the
						// name, with count 1.
						if (order.getDevice(pageIndex).getType() != CableType.CPG) {
							String name = order.getDevice(pageIndex).getDetail();
							if (TextUtil.isBlank(name)) {
								name = order.getDevice(pageIndex).getName();
							}
							int price = order.getDevice(pageIndex).getUnitPrice();
							// fall back to list prices when no price is set
							if (price == 0) {
								if (name.contains("G\ud328\ub4dc3") || name.contains("G\ud328\ub4dc2")) {
									price = 217800;
								} else if (name.contains("G\ud328\ub4dc")) {
									price = 317680;
								} else {
									price = 99000;
								}
							}
							deviceName = name;
							deviceCount = 1;
							devicePrice = price;
						} else {
							deviceName = null;
							deviceCount = 0;
							devicePrice = 0;
						}

						if (!TextUtil.isBlank(deviceName)) {
							drawText(canvas, deviceName, 215, 389, 7.0F, 0);
							drawText(canvas, "" + deviceCount, 307, 389, 7.0F, 0);
							drawText(canvas, TextUtil.formatNumber("" + devicePrice), 527, 389, 7.0F, 2);
						}
					}
				}

				if (pageIndex == 0) {
					if (order.hasIotPackage() || order.hasIotOptions()) {
						drawCheck(canvas, 71, 316);
						drawCheck(canvas, 69, 303);
					}

					// First matching keyword wins; the last keyword is tested only when none of
					// the others matched.
					if (order.hasIotPackage()) {
						if (order.hasPackageNamed(new String[] { "\ubd80\ubaa8" })) {
							drawCheck(canvas, 188, 340);
						} else if (order.hasPackageNamed(new String[] { "\ub3d9\ubb3c" })) {
							drawCheck(canvas, 230, 340);
						} else if (order.hasPackageNamed(new String[] { "\uc2f1\uae00" })) {
							drawCheck(canvas, 272, 340);
						} else if (!order.hasPackageNamed(new String[] { "\uc544\uc774" })) {
							if (order.hasPackageNamed(new String[] { "\ub0b4\ub9d8\ub300\ub85c" })) {
								drawCheck(canvas, 356, 340);
							}
						} else {
							drawCheck(canvas, 314, 340);
						}
					}

					// Quantities of the same name from packages and options are added, e.g. 2 and
					// 1 give 3.
					HashMap<String, Integer> counts = new HashMap<>();
					// The result is not used.
					order.hasIotOptions();
					if (order.hasIotPackage()) {
						for (int i = 0; i < order.getInfo().getPackages().size(); i++) {
							IotProduct item = order.getInfo().getPackages().get(i);
							if (item.getType() == CableType.IOT_PACKAGE) {
								for (CableSubItem subItem : item.getSubItems()) {
									String name = subItem.getName();
									int quantity = subItem.getQuantity();
									if (counts.containsKey(name)) {
										quantity += counts.get(name);
									}
									counts.put(name, quantity);
								}
							}
						}
					}

					if (order.hasIotOptions()) {
						for (int i = 0; i < order.getInfo().getOptions().size(); i++) {
							IotProduct item = order.getInfo().getOptions().get(i);
							String name = item.getName();
							int quantity = item.getQuantity();
							if (counts.containsKey(name)) {
								quantity += counts.get(name);
							}
							counts.put(name, quantity);
						}
					}

					if (counts.size() > 0) {
						// Parallel tables: index i of labels pairs with the same index of the four
						// position arrays. A name matching several labels gets each matching
						// check.
						String[] labels = { "\ud5c8\ube0c\ub3d9\uae00", "\ud5c8\ube0c\ubaa8\uc544", "\ud50c\ub7ec\uadf8",
								"\uc5f4\ub9bc", "\uc804\uae30\ub8cc", "\uba40\ud2f0\ud0ed", "CCTV",
								"\uc2a4\uc704\uce58", "\uac00\uc2a4", "\uacf5\uae30", "\uac04\ud3b8\ubc84\ud2bc",
								"\ub9ac\ubaa8\ucee8", "\uc219\uba74\ub4f1", "\uc219\uba74\uc54c\ub9ac\ubbf8",
								"\ub3c4\uc5b4\ub77d" };
						int[] checkX = { 188, 230, 187, 253, 331, 411, 477, 187, 253, 331, 411, 478, 187, 252, 331 };
						int[] checkY = { 321, 321, 306, 306, 306, 306, 306, 295, 295, 295, 295, 295, 284, 284, 284 };
						// -1 marks items without a quantity field
						int[] countX = { -1, -1, 228, 305, 387, 451, 521, 228, 305, 387, 456, 521, 228, 305, 373 };
						int[] countY = { -1, -1, 304, 304, 304, 304, 304, 293, 293, 293, 293, 293, 282, 282, 282 };
						for (String name : counts.keySet()) {
							for (int i = 0; i < labels.length; i++) {
								if (name.contains(labels[i])) {
									drawCheck(canvas, checkX[i], checkY[i]);
									// Quantities are written only where both count positions are
									// positive.
									if (countX[i] > 0 && countY[i] > 0) {
										drawText(canvas, "" + counts.get(name), countX[i], countY[i], 7.0F, 0);
									}
								}
							}
						}
					}
				}

				if (order.hasIotOptions()) {
					drawText(canvas, "\ucd94\uac00 \ub2e8\ub9d0\uae30 \ud3ec\ud568", 492, 275, 8.0F, 0);
				}

				// Term fixed at 36 for this form.
				drawCheck(canvas, 216, 264);
				drawText(canvas, "36", 254, 261, 7.0F, 1);

				fontSize = 8.0F;
				drawText(canvas, order.getDateYear().substring(3), 133, 64, 8.0F, 2);
				drawText(canvas, order.getDateMonth(), 157, 64, 8.0F, 2);
				drawText(canvas, order.getDateDay(), 181, 64, 8.0F, 2);

				// The shared draw writes the customer phone number at x 304, y 58.
				align = 0;
				drawText(canvas, order.getCustomerName(), 221, 72, 8.0F, 0);

				y = 58;
				drawText(canvas, order.getPhoneNumber(), 214, 58, 8.0F, 0);

				text = order.getCustomerPhoneNumber();
				x = 304;
			}
		} else {
			// Orders for any other carrier draw nothing.
			return;
		}

		// Shared final draw using the values each branch set; branches that returned early skip
		// it.
		drawText(canvas, text, x, y, fontSize, align);
	}
}

package sjw.core.monkeysphone;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import java.util.ArrayList;

import sjw.core.monkeysphone.carrier.Carrier;
import sjw.core.monkeysphone.carrier.CarrierRules;
import sjw.core.monkeysphone.common.CableDetailCallback;
import sjw.core.monkeysphone.common.TextUtil;
import sjw.core.monkeysphone.dialog.LgEasyDialog;
import sjw.core.monkeysphone.model.BundlePlan;
import sjw.core.monkeysphone.model.CableData;
import sjw.core.monkeysphone.model.CableDataListener;
import sjw.core.monkeysphone.model.CableItem;
import sjw.core.monkeysphone.model.CableItemView;
import sjw.core.monkeysphone.model.CableNotice;
import sjw.core.monkeysphone.model.CableRefresher;
import sjw.core.monkeysphone.model.CableResultItem;
import sjw.core.monkeysphone.model.CableSelection;
import sjw.core.monkeysphone.model.CableType;
import sjw.core.monkeysphone.model.DiscountItem;
import sjw.core.monkeysphone.model.PriceMode;

public class ActCableDetail extends BaseActivity implements CableDetailCallback {

	RelativeLayout danmalLayout;
	LgEasyDialog lgEasyDialog;
	CableRefresher cableRefresher;
	Carrier telecom;
	CableData cableData;
	CableSelection cableFeeState;
	boolean firstYoOption, secondYoOption;
	boolean extraOptionA, extraOptionB;

	CableItemView[] productSlots;

	CableResultItem normalCardResult;
	CableResultItem mainProducts;
	CableResultItem normalNetResult;
	CableResultItem normalWifiResult;
	CableResultItem normalTvResult;
	CableResultItem normalSettopResult;
	CableResultItem normalPhoneResult;
	CableResultItem normalDanmalResult;

	CableResultItem mainPriceSet;
	CableResultItem rowSaleCardResult;
	CableResultItem saleNetResult;
	CableResultItem rowSaleWifiFee;
	CableResultItem rowSaleTvFee;
	CableResultItem rowSaleSetTopFee;
	CableResultItem rowSaleTellFee;
	CableResultItem rowSaleTellWorkFee;

	CableResultItem normalIotPackageResult;
	CableResultItem firstOptionView;
	CableResultItem normalIotDirectResult;
	CableResultItem normalIotDanmalHalbuResult;
	CableResultItem normalIotDanmalDirectResult;

	CableResultItem saleIotPackageResult;
	CableResultItem saleIotFeeResult;
	CableResultItem saleIotFeeSecondResult;
	CableResultItem saleIotTerResult;
	CableResultItem saleIotTerSecondResult;

	int[] netAmounts = new int[3];
	int[] wifiAmounts = new int[3];
	int[] tvAmounts = new int[5];
	int[] settopAmounts = new int[5];
	int[] tellAmounts = new int[3];
	int[] tellWorkAmounts = new int[3];

	int[] iotPackageAmounts = new int[1];
	int[] iotFeeAmounts = new int[1];
	int[] iotFeeSecondAmounts = new int[1];
	int[] iotTerAmounts = new int[1];
	int[] iotTerSecondAmounts = new int[1];

	/**
	 * Per-line fees that each discount reduces. Their sums become the fees shown.
	 */
	int[] netDiscounts = new int[3];
	int[] wifiDiscounts = new int[3];
	int[] tvDiscounts = new int[5];
	int[] settopDiscounts = new int[5];
	int[] tellDiscounts = new int[3];
	int[] tellWorkDiscounts = new int[3];

	int[] iotPackageDiscounts = new int[1];
	int[] iotFeeDiscounts = new int[1];
	int[] iotFeeSecondDiscounts = new int[1];
	int[] iotTerDiscounts = new int[1];
	int[] iotTerSecondDiscounts = new int[1];

	/**
	 * One DiscountItem list per product slot, indexed like productSlots.
	 */
	ArrayList<ArrayList<DiscountItem>> itemGroups = new ArrayList<ArrayList<DiscountItem>>();
	ArrayList<ArrayList<DiscountItem>> netEntries = new ArrayList<ArrayList<DiscountItem>>(3);
	ArrayList<ArrayList<DiscountItem>> wifiEntries = new ArrayList<ArrayList<DiscountItem>>(3);
	ArrayList<ArrayList<DiscountItem>> tvEntries = new ArrayList<ArrayList<DiscountItem>>(5);
	ArrayList<ArrayList<DiscountItem>> settopEntries = new ArrayList<ArrayList<DiscountItem>>(5);
	ArrayList<ArrayList<DiscountItem>> tellEntries = new ArrayList<ArrayList<DiscountItem>>(3);
	ArrayList<ArrayList<DiscountItem>> tellWorkEntries = new ArrayList<ArrayList<DiscountItem>>(3);
	ArrayList<ArrayList<DiscountItem>> iotLines = new ArrayList<ArrayList<DiscountItem>>(3);
	ArrayList<ArrayList<DiscountItem>> iotFeeEntries = new ArrayList<ArrayList<DiscountItem>>(3);
	ArrayList<ArrayList<DiscountItem>> iotTerLines = new ArrayList<ArrayList<DiscountItem>>(3);

	@SuppressLint("DefaultLocale")
	private void updateCableResult(ViewGroup resultRoot) {

		final CableNotice notice = cableData.getNotice();
		final TextView cableResultView = (TextView) resultRoot.findViewById(R.id.tv_cable_result);

		final boolean isSaleSet = resultRoot.getId() == R.id.rl_cable_result_sale;

		// IoT items are counted by amount into package, secondary and base totals. A failing item
		// is skipped, so its amount is simply left out.
		int baseCount = 0;
		int bcdCount = 0;
		int pkgCount = 0;
		for (int j = 0; j < cableData.getItems().size(); ++j) {
			final CableDataListener cable = cableData.getItems().get(j);
			try {
				if (cable.getCableType() == CableType.IOT_PACKAGE) {
					pkgCount += cable.getAmount();
				} else if (cable.isSecondary()) {
					bcdCount += cable.getAmount();
				} else {
					baseCount += cable.getAmount();
				}
			} catch (Exception e) {
			}
		}

		// Sub items split the same way: m3 counts primary amounts and n3 secondary ones.
		int m3 = 0;
		int n3 = 0;
		for (int j = 0; j < cableData.getSubItems().size(); ++j) {
			final CableDataListener cable = cableData.getSubItems().get(j);
			try {
				if (cable.isSecondary()) {
					n3 += cable.getAmount();
				} else {
					m3 += cable.getAmount();
				}
			} catch (Exception e) {
			}
		}

		// Each row picks the sale-panel or normal-panel view, so one pass fills either panel.
		final CableResultItem _r01 = (isSaleSet) ? mainPriceSet : mainProducts;
		final CableResultItem _n = (isSaleSet) ? saleNetResult : normalNetResult;
		final CableResultItem _w = (isSaleSet) ? rowSaleWifiFee : normalWifiResult;
		final CableResultItem _tv = (isSaleSet) ? rowSaleTvFee : normalTvResult;
		final CableResultItem _set = (isSaleSet) ? rowSaleSetTopFee : normalSettopResult;
		final CableResultItem _iotpkg = (isSaleSet) ? saleIotPackageResult : normalIotPackageResult;
		final CableResultItem _iotfee = (isSaleSet) ? saleIotFeeResult : firstOptionView;
		final CableResultItem _iotfee2nd = (isSaleSet) ? saleIotFeeSecondResult : normalIotDirectResult;
		final CableResultItem _iotter = (isSaleSet) ? saleIotTerResult : normalIotDanmalHalbuResult;
		final CableResultItem _ioter2nd = (isSaleSet) ? saleIotTerSecondResult : normalIotDanmalDirectResult;
		final CableResultItem _call = (isSaleSet) ? rowSaleTellFee : normalPhoneResult;
		final CableResultItem _call2 = (isSaleSet) ? rowSaleTellWorkFee : normalDanmalResult;
		final CableResultItem _cardResult = (isSaleSet) ? rowSaleCardResult : normalCardResult;

		setItemList(_n, cableData.getNetItems(), CableType.NET);
		setItemList(_w, cableData.getWifiItems(), CableType.WIFI);
		setItemList(_tv, cableData.getTvItems(), CableType.TV);
		setItemList(_set, cableData.getSettopItems(), CableType.SETTOP);
		setItemList(_call, cableData.getTellItems(), CableType.TELL);
		setItemList(_call2, cableData.getTellWorkItems(), CableType.TELL_WORKSTATION);
		final boolean hasExtra = cableData.getExtraCount() > 0;
		setItemText(_iotpkg, pkgCount, CableType.IOT_PACKAGE, false, hasExtra);
		setItemText(_iotfee, baseCount, CableType.IOT_FEE, false, hasExtra);
		setItemText(_iotfee2nd, bcdCount, CableType.IOT_FEE, true, hasExtra);
		setItemText(_iotter, m3, CableType.IOT_TER, false, hasExtra);
		setItemText(_ioter2nd, n3, CableType.IOT_TER, true, hasExtra);

		_r01.reset();
		_n.reset();
		_w.reset();
		_tv.reset();
		_set.reset();
		_iotpkg.reset();
		_iotfee.reset();
		_iotfee2nd.reset();
		_iotter.reset();
		_ioter2nd.reset();
		_call.reset();
		_call2.reset();
		_cardResult.reset();

		// 결합상품 선택하지 않았을 경우
		if (cableData.hasSelection() == false && resultRoot.getId() == danmalLayout.getId()) {
			// With no bundle on the danmal panel, every row is disabled and zeroed and the total
			// reads "0원". The visibility rules match the other branch so rows keep their places.
			_r01.setActive(false);
			_n.setActive(false);
			_w.setActive(false);
			_tv.setActive(false);
			_set.setActive(false);
			_iotpkg.setActive(false);
			_iotfee.setActive(false);
			_iotfee2nd.setActive(false);
			_iotter.setActive(false);
			_ioter2nd.setActive(false);
			_call.setActive(false);
			_call2.setActive(false);
			_cardResult.setActive(false);

			_r01.setTitle("");
			_r01.setVisibility(View.GONE);
			_n.setFee(0, false, false);
			_w.setFee(0, false, false);
			_tv.setFee(0, false, false);
			_set.setFee(0, false, false);
			_iotpkg.setFee(0, false, false);
			_iotfee.setFee(0, false, false);
			_iotfee2nd.setFee(0, false, false);
			_iotter.setFee(0, false, false);
			_ioter2nd.setFee(0, false, false);
			_call.setFee(0, false, false);
			_call2.setFee(0, false, false);
			_cardResult.setFee(0, false, false);

			_r01.setDiscount(0, false);
			_n.setDiscount(0, false);
			_w.setDiscount(0, false);
			_tv.setDiscount(0, false);
			_set.setDiscount(0, false);
			_iotpkg.setDiscount(0, false);
			_iotfee.setDiscount(0, false);
			_iotfee2nd.setDiscount(0, false);
			_iotter.setDiscount(0, false);
			_ioter2nd.setDiscount(0, false);
			_call.setDiscount(0, false);
			_call2.setDiscount(0, false);
			_cardResult.setDiscount(0, false);

			cableResultView.setText("0원");

			_w.setVisibility((cableData.isWifiShown()) ? View.VISIBLE : View.GONE);
			_set.setVisibility((cableData.isSettopShown()) ? View.VISIBLE : View.GONE);
			_iotpkg.setVisibility((pkgCount > 0) ? View.VISIBLE : View.GONE);
			// The fee row shows when there are no IoT items at all or when base items exist, so
			// the panel always keeps at least one IoT row.
			_iotfee.setVisibility(((pkgCount == 0 && baseCount == 0 && bcdCount == 0) || (baseCount > 0)) ? View.VISIBLE : View.GONE);
			_iotfee2nd.setVisibility((bcdCount > 0) ? View.VISIBLE : View.GONE);
			_iotter.setVisibility((m3 > 0) ? View.VISIBLE : View.GONE);
			_ioter2nd.setVisibility((n3 > 0) ? View.VISIBLE : View.GONE);
			_call2.setVisibility((cableData.isTellWorkShown()) ? View.VISIBLE : View.GONE);
			_cardResult.setVisibility((cableData.isDetailShown()) ? View.VISIBLE : View.GONE);
		} else {
			// Inner lists are cleared instead of replaced, so each slot keeps its index in
			// itemGroups.
			for (ArrayList<DiscountItem> l : itemGroups) {
				l.clear();
			}

			netEntries.clear();
			wifiEntries.clear();
			tvEntries.clear();
			settopEntries.clear();
			iotLines.clear();
			iotFeeEntries.clear();
			iotTerLines.clear();
			tellEntries.clear();
			tellWorkEntries.clear();

			// Arrays are reallocated on every pass so values from an earlier pass never carry
			// over. The IoT amount arrays are sized to this pass's counts, e.g. pkgCount 2 gives
			// two entries.
			netAmounts = new int[3];
			wifiAmounts = new int[3];
			tvAmounts = new int[5];
			settopAmounts = new int[5];
			tellAmounts = new int[3];
			tellWorkAmounts = new int[3];

			iotPackageAmounts = new int[pkgCount];
			iotFeeAmounts = new int[baseCount];
			iotFeeSecondAmounts = new int[bcdCount];
			iotTerAmounts = new int[m3];
			iotTerSecondAmounts = new int[n3];

			netDiscounts = new int[3];
			wifiDiscounts = new int[3];
			tvDiscounts = new int[5];
			settopDiscounts = new int[5];
			tellDiscounts = new int[3];
			tellWorkDiscounts = new int[3];

			// These stay null here and are not sized like the amount arrays. computeCableCounts
			// and applyPlanDiscounts both run before they are summed.
			iotPackageDiscounts = null;
			iotFeeDiscounts = null;
			iotFeeSecondDiscounts = null;
			iotTerDiscounts = null;
			iotTerSecondDiscounts = null;

			// counted drives every tiered discount below. With no selection an empty name is
			// passed.
			int counted = TextUtil.countSlots(telecom, (cableData.hasSelection()) ? cableData.getBaseItem().getName() : "", productSlots, true);
			// This runs after the reallocation above, and the sale discounts below subtract from
			// the values it leaves.
			computeCableCounts();

			if (isSaleSet) {
				String na = cableData.getBaseItem().getTitle(true);

				// Without cableFeeState a price-sum plan falls through to the generic carrier
				// rules.
				if (PriceMode.TYPE_PRICESUM == PriceMode.parse(na) && cableFeeState != null) {
					if (na.equals(BundlePlan.BUNDLE_LABEL)) {
						na = na.substring(0, na.indexOf("("));
					}

					// The prepaid count, label and TV discount are zeroed so values from an
					// earlier pass are not shown again.
					cableData.setPrepaidCount(0);
					cableData.setLabel("");
					cableData.setTvDiscountAmount(0);
					cableData.setLabel("");

					int[] discountedTvAmounts = cableFeeState.getLineDiscounts();
					// The TV plus amount is 1000 when reduced, otherwise 2000.
					int baseRv = (cableFeeState.isReducedTvPlus()) ? 1000 : 2000;

					if (null != discountedTvAmounts) {
						if (Carrier.SKT == telecom || Carrier.SKB == telecom) {
							if (cableFeeState.hasTvPlus()) {
								// For SKT or SKB the TV plus amount is taken out of its line's
								// discount here and added back as its own "TV플러스" row below. The
								// line total stays the same but shows as two rows: a 5000 discount
								// with baseRv 2000 gives 3000 under the plan name plus 2000.
								discountedTvAmounts[cableFeeState.getTvPlusLine()] -= baseRv;
							}
						}

						for (int i3 = 0; i3 < discountedTvAmounts.length; ++i3) {
							int i = discountedTvAmounts[i3];

							// Lines with a zero discount get no row.
							if (i != 0) {
								itemGroups.get(i3).add(new DiscountItem(na, i, true, true));
							}
						}

						if (Carrier.SKT == telecom || Carrier.SKB == telecom) {
							if (cableFeeState.hasTvPlus()) {
								itemGroups.get(cableFeeState.getTvPlusLine()).add(new DiscountItem("TV플러스", baseRv, true, true));
							}
						}
					}

					// The remaining net fee is floored at 0, and the row records min(new fee,
					// discount). A 30000 fee with a 10000 discount leaves 20000 and a 10000 row.
					netDiscounts[0] = Math.max(0, netDiscounts[0] - cableFeeState.getNetDiscount());
					addDanmalEntry(netEntries, CableType.NET, 0, na, Math.min(netDiscounts[0], cableFeeState.getNetDiscount()), true, true);

					// The second net line gets the extra 10000 only for SKT or SKB, a "광랜" first
					// net, counted > 3, and a coded "광랜" item in net slot 1.
					if ((Carrier.SKT == telecom || Carrier.SKB == telecom) && cableData.getNetName(0, false).contains("광랜") && counted > 3) {
						final CableItem ci = cableData.getNetItem(1);
						if (null != ci && TextUtil.isEmpty(ci.getCode()) == false && ci.getTitle(true).contains("광랜")) {
							netDiscounts[1] = Math.max(0, netDiscounts[1] - 10000);
							addDanmalEntry(netEntries, CableType.NET, 1, na, Math.min(netDiscounts[1], 10000), true, true);
						}
					}

					tvDiscounts[0] = Math.max(0, tvDiscounts[0] - cableFeeState.getTvDiscount());

					if (Carrier.SKT == telecom || Carrier.SKB == telecom) {
						addDanmalEntry(tvEntries, CableType.TV, 0, "TV플러스", Math.min(tvDiscounts[0], cableFeeState.getTvDiscount()), true, true);

						if (cableData.getPrepaidCount() > 0) {
							itemGroups.get(countForCarrier(na)).add(new DiscountItem(cableData.getPrepaidLabel(), cableData.getPrepaidCount(), true, true));
						}
					}
				} else if (PriceMode.parse(na) == PriceMode.TYPE_LGEASY) {
					cableData.setPrepaidCount(0);
					cableData.setLabel("");
					cableData.setTvDiscountAmount(0);
					cableData.setLabel("");

					int[] lineDiscounts;
					int[] netLineDiscounts;

					// cableRefresher takes precedence; when it is null, lgEasyDialog must be set.
					if (null != cableRefresher) {
						lineDiscounts = cableRefresher.getLineDiscounts(5);
						netLineDiscounts = cableRefresher.getNetDiscounts();
					} else {
						lineDiscounts = lgEasyDialog.getLineDiscounts(5);
						netLineDiscounts = lgEasyDialog.getNetDiscounts();
					}

					// Line discounts index itemGroups directly, so itemGroups needs at least as
					// many lists as the 5 lines requested.
					for (int i = 0; i < lineDiscounts.length; ++i) {
						int a = lineDiscounts[i];

						if (a != 0) {
							itemGroups.get(i).add(new DiscountItem(na, a, true, true));
						}
					}

					// Net line discounts index netDiscounts, which has 3 entries, so at most 3 may
					// come back.
					for (int i = 0; i < netLineDiscounts.length; ++i) {
						int f = netLineDiscounts[i];

						if (f != 0) {
							netDiscounts[i] = Math.max(0, netDiscounts[i] - f);
							addDanmalEntry(netEntries, CableType.NET, i, na, Math.min(netDiscounts[i], f), true, true);
						}
					}
				} else {
					// nf and gf start from the current line-0 net and tell fees. The carrier rules
					// below overwrite or reduce them, and they are written back into
					// netDiscounts[0] and tellDiscounts[0] at the end of this branch.
					int nf = netDiscounts[0];
					int gf = tellDiscounts[0];

					if (Carrier.SKT == telecom || Carrier.SKB == telecom) {
						if (na.contains("한가족") && na.contains("할인")) {
							if (cableData.isNetShown() && cableData.getNetItem(0).getName().contains("광랜")) {
								for (int i = 0; i < counted; i++) {
									if (hasEnoughSlots(1, 47000, 62000)) {
										nf = Math.max(0, netDiscounts[0] - 8000);
										break;
									}
								}
							}
						} else if (na.contains("온") && na.contains("가족") && na.contains("무료")) {
							if (cableData.isTellShown() && cableData.hasAnyCode(new String[] { "250" }) && cableData.hasSelection()) {
								// The tell fee drops to 0 only with counted >= 4 and a "광랜" name
								// when net is shown, or with counted >= 2 when it is not.
								// Otherwise gf keeps its value.
								final int pa = (cableData.isNetShown()) ? ((counted >= 4) && cableData.hasAnyName(new String[] { "광랜" })) ? 0 : gf : (counted >= 2) ? 0 : gf;

								gf = pa;
							}

							// nf may go below 0 in these tiers. Every displayed fee and sum below
							// wraps it in Math.max(0, ...). "광랜" with counted 2 subtracts 20000
							// when hasEnoughSlots(1, 59000, 75000) holds, else 10000.
							if (cableData.getNetName(0, false).contains("광랜")) {
								if (counted >= 3) {
									nf -= 20000;
								} else if (counted == 2) {
									if (hasEnoughSlots(1, 59000, 75000)) {
										nf -= 20000;
									} else {
										nf -= 10000;
									}
								}
							} else if (((cableData.getNetName(0, true).contains("기가") || cableData.getNetName(0, true).contains("GIGA")) && cableData.getNetName(0, false).contains("라이트"))) {
								if (counted >= 4) {
									nf -= 30000;
								} else if (counted == 3) {
									nf -= 25000;
								} else if (counted == 2) {
									nf -= 15000;
								}
							} else if ((cableData.getNetName(0, true).contains("기가") || cableData.getNetName(0, true).contains("GIGA"))) {
								if (counted == 5) {
									nf -= 35000;
								} else if (counted == 4) {
									nf -= 30000;
								} else if (counted == 3) {
									nf -= 25000;
								} else if (counted == 2) {
									nf -= 15000;
								}
							}
						} else if (na.contains("온") && na.contains("가족") && na.contains("프리")) {
							if (counted > 0 && cableData.isNetShown()) {
								// With counted 3, a "광랜" net gives 3000 + 2 * 1000 = 5000 and any
								// other net gives 9000. counted is capped at the number of product
								// slots.
								final int disc = ((cableData.getNetName(0, true).contains("광랜")) ? 3000 : 7000) + ((Math.min(counted, productSlots.length) - 1) * 1000);
								nf = Math.max(0, netDiscounts[0] - disc);
								itemGroups.get(countForCarrier(na)).add(new DiscountItem(na, 3000, true, true));
							}
						} else if (na.contains("온") && na.contains("가족") && na.contains("할인")) {
							float rate = 0.0f;
							// The first match wins in the order 10%, 20%, 30%, 50%. A description
							// with none of them leaves rate 0, and no discount is added.
							if (cableData.getBaseItem().getDescription().contains("10%")) {
								rate = 0.1f;
							} else if (cableData.getBaseItem().getDescription().contains("20%")) {
								rate = 0.2f;
							} else if (cableData.getBaseItem().getDescription().contains("30%")) {
								rate = 0.3f;
							} else if (cableData.getBaseItem().getDescription().contains("50%")) {
								rate = 0.5f;
							}

							// The compound assignment casts back to int and truncates, so nf 25001
							// at rate 0.1 becomes 22500, not 22501.
							nf -= nf * rate;

							// The loop runs over itemGroups.size() but indexes productSlots, so
							// productSlots must be at least as long as itemGroups.
							for (int i = 0; i < itemGroups.size(); ++i) {
								if (productSlots[i] == null) {
									continue;
								}

								float itemRate = rate;
								// First-line slots get a lower rate: none below 0.3, 0.1 for 0.3
								// and 0.3 for 0.5. The exact float compares hold because rate only
								// takes these literal values.
								if (productSlots[i].isFirstLine()) {
									if (rate < 0.3f) {
										itemRate = 0f;
									} else if (rate == 0.3f) {
										itemRate = 0.1f;
									} else if (rate == 0.5f) {
										itemRate = 0.3f;
									}
								}

								if (itemRate > 0) {
									itemGroups.get(i).add(new DiscountItem("온가족할인", (int) (productSlots[i].getSecondAmount() * itemRate), true, true));
								}
							}

							// The label is switched after the slot rows are built, so the net and
							// tell rows added at the end carry "온가족할인".
							na = "온가족할인";
						}
					} else if (telecom == Carrier.KT) {
						// Unlike the SKT/SKB tiers, most KT tiers set nf to a fixed fee instead of
						// subtracting, and an unmatched tier leaves nf unchanged. For example,
						// counted 1 with hasEnoughSlots(1, 59900, 79000) makes the net fee 10000.
						if (na.contains("인터넷") && na.contains("뭉올")) {
							if (cableData.getNetName(0, false).contains("100")) {
								if (counted < 3) {
									if (counted == 2) {
										if (hasEnoughSlots(1, 59900, 79000) || hasEnoughSlots(2, 49900, 67000)) {
											nf = 0;
										} else if (hasEnoughSlots(2, 36000, 52000)) {
											nf = 7500;
										} else if (hasEnoughSlots(2, 20000, 20000)) {
											nf = 12500;
										}
									} else if (counted == 1) {
										if (hasEnoughSlots(1, 59900, 79000)) {
											nf = 10000;
										} else if (hasEnoughSlots(1, 49900, 67000)) {
											nf = 12500;
										} else if (hasEnoughSlots(1, 36000, 52000)) {
											nf = 17500;
										} else if (hasEnoughSlots(1, 20000, 20000)) {
											nf = 20000;
										}
									}
								} else {
									nf = 0;
								}
							} else if ((cableData.getNetName(0, false).contains("기가") == false && cableData.getNetName(0, true).contains("GIGA") == false)
									|| cableData.getNetName(0, false).contains("콤팩트")) {
								if ((cableData.getNetName(0, false).contains("기가") || cableData.getNetName(0, true).contains("GIGA")) && cableData.getNetName(0, false).contains("콤팩트")) {
									if (counted < 4) {
										if (counted == 3) {
											nf = 10000;
										} else if (counted == 2) {
											if (hasEnoughSlots(1, 59900, 79000) || hasEnoughSlots(2, 49900, 67000)) {
												nf = 10000;
											} else if (hasEnoughSlots(2, 36000, 52000)) {
												nf = 17500;
											} else if (hasEnoughSlots(2, 20000, 20000)) {
												nf = 22500;
											}
										} else if (counted == 1) {
											if (hasEnoughSlots(1, 59900, 79000)) {
												nf = 20000;
											} else if (hasEnoughSlots(1, 49900, 67000)) {
												nf = 22500;
											} else if (hasEnoughSlots(1, 36000, 52000)) {
												nf = 27500;
											} else if (hasEnoughSlots(1, 20000, 20000)) {
												nf = 30000;
											}
										}
									} else {
										nf = 5000;
									}
								}
							} else if (cableData.getNetName(0, true).contains("10기가")) {
								if (counted == 5) {
									nf -= 30000;
								} else if (counted == 4) {
									nf -= 25000;
								} else if (counted == 3) {
									nf -= 20000;
								} else if (counted == 2) {
									int hv = 0;

									for (int i = 0; i < productSlots.length; ++i) {
										if (null == productSlots[i] || TextUtil.isEmpty(productSlots[i].getLabel())) {
											continue;
										}

										if ((0 == hv) || (0 != hv && hv < productSlots[i].getAmount())) {
											hv = Math.min(hv, productSlots[i].getAmount());
										}
									}

									if (hasEnoughSlots(1, 59900, 79000) || hasEnoughSlots(2, 49900, 67000)) {
										nf -= 20000;
									} else if (hasEnoughSlots(2, 36000, 52000)) {
										nf -= 12500;
									} else if (hasEnoughSlots(2, 20000, 20000)) {
										nf -= 7500;
									}
								} else if (counted == 1) {
									if (hasEnoughSlots(1, 59900, 79000)) {
										nf -= 10000;
									} else if (hasEnoughSlots(1, 49900, 67000)) {
										nf -= 7500;
									} else if (hasEnoughSlots(1, 36000, 52000)) {
										nf -= 2500;
									} else if (hasEnoughSlots(1, 20000, 20000)) {
										nf += 0;
									}
								}
							} else {
								if (counted == 5) {
									nf = 5000;
								} else if (counted == 4) {
									nf = 10000;
								} else if (counted == 3) {
									nf = 15000;
								} else if (counted == 2) {
									if (hasEnoughSlots(1, 59900, 79000) || hasEnoughSlots(2, 49900, 67000)) {
										nf = 15000;
									} else if (hasEnoughSlots(2, 36000, 52000)) {
										nf = 22500;
									} else if (hasEnoughSlots(2, 20000, 20000)) {
										nf = 27500;
									}
								} else if (counted == 1) {
									if (hasEnoughSlots(1, 59900, 79000)) {
										nf = 25000;
									} else if (hasEnoughSlots(1, 49900, 67000)) {
										nf = 27500;
									} else if (hasEnoughSlots(1, 36000, 52000)) {
										nf = 32500;
									} else if (hasEnoughSlots(1, 20000, 20000)) {
										nf = 38500;
									}
								}
							}
						}
					} else if (na.contains("한방에") && na.contains("HOME")) {
						int disc = 0;

						if (counted == 1) {
							if (hasEnoughSlots(1, 44000, 62000)) {
								disc = 8000;
								if (cableData.isHomeExtra() && CarrierRules.isSpecialPlan(cableData.getPlanCode())) {
									disc += 2000;
								}
							}
						} else if (counted >= 2) {
							// disc is 10000 when exactly two slots count and hasEnoughSlots(1,
							// 59900, 80000) fails, otherwise 19000. A giga net adds 4000 once, so
							// counted 3 on giga with a qualifying slot gives 23000.
							disc = (counted == 2 && hasEnoughSlots(1, 59900, 80000) == false) ? 10000 : 19000;

							if (cableData.getNetName(0, true).contains("GIGA") || cableData.getNetName(0, false).contains("기가")) {
								for (int i = 0; i < counted; i++) {
									if (hasEnoughSlots(1, 59900, 80000)) {
										disc += 4000;
										break;
									}
								}
							}
						}

						nf = Math.max(0, netDiscounts[0] - disc);
					} else if (na.toUpperCase().contains("YO") && (firstYoOption || secondYoOption)) {
						for (int i = 0; i < productSlots.length; ++i) {
							if (productSlots[i] == null) {
								continue;
							}

							String plan = "";
							if (i == 0) {
								if (firstYoOption && secondYoOption) {
									plan = CarrierRules.YO_BOTH;
								} else if (firstYoOption) {
									plan = CarrierRules.YO_FIRST;
								} else if (secondYoOption) {
									plan = CarrierRules.YO_SECOND;
								}
							} else if (firstYoOption) {
								plan = CarrierRules.YO_FIRST;
							}

							if (TextUtil.isEmpty(plan) == false) {
								// The amount passed is the second amount whenever the slot uses
								// it, otherwise the regular amount.
								int yoDiscount = CarrierRules.getYoDiscount(plan,
										productSlots[i].isFirstLine() || productSlots[i].usesSecondAmount(),
										productSlots[i].usesSecondAmount() ? productSlots[i].getSecondAmount() : productSlots[i].getAmount());

								if (i == 0) {
									if (extraOptionA) {
										yoDiscount += 3000;
									}
									if (extraOptionB) {
										yoDiscount += 4000;
									}
								}

								itemGroups.get(i).add(new DiscountItem("한방에YO", yoDiscount, true, true));
							}
						}
					}

					if (cableData.getTvDiscountAmount() > 0) {
						addDanmalEntry(tvEntries, CableType.TV, 0, cableData.getTvDiscountLabel(), cableData.getTvDiscountAmount(), true, true);
						// The TV fee becomes the list amount minus the discount amount.
						tvDiscounts[0] = tvAmounts[0] - cableData.getTvDiscountAmount();
					}

					if (cableData.getPrepaidCount() > 0 && null != productSlots[0]) {
						itemGroups.get(0).add(new DiscountItem(cableData.getPrepaidLabel(), cableData.getPrepaidCount(), true, true));
					}

					// A row is added only when the fee ended below the list amount, and it records
					// the difference. An unchanged or raised fee adds no row.
					if (nf < netAmounts[0]) {
						addDanmalEntry(netEntries, CableType.NET, 0, na, netAmounts[0] - nf, true, true);
					}

					if (gf < tellAmounts[0]) {
						addDanmalEntry(tellEntries, CableType.TELL, 0, na, tellAmounts[0] - gf, true, true);
					}

					netDiscounts[0] = nf;
					tellDiscounts[0] = gf;
				}
			}

			// Runs for both panels, after any sale-only adjustments.
			applyPlanDiscounts(counted, cableData, isSaleSet);

			// These are the remaining fees per row after every discount, and are shown as each
			// row's fee.
			final int nf = sumCounts(netDiscounts);
			final int wf = sumCounts(wifiDiscounts);
			final int vf = sumCounts(tvDiscounts);
			final int sf = sumCounts(settopDiscounts);
			final int jf = sumCounts(iotPackageDiscounts);
			final int jf2 = sumCounts(iotFeeDiscounts);
			final int jf2nd = sumCounts(iotFeeSecondDiscounts);
			final int jf3 = sumCounts(iotTerDiscounts);
			final int jf32nd = sumCounts(iotTerSecondDiscounts);
			final int gf = sumCounts(tellDiscounts);
			final int ef = sumCounts(tellWorkDiscounts);

			(((TextView) resultRoot.findViewById(R.id.tv_cable_result_title)))
					.setText((isSaleSet) ? "결합 후 청구금액" : "결합 전 청구금액");

			final int m1 = sumPrices(isSaleSet, true, false, new int[] { 0 }, null, cableData.getBaseItem());
			final int m3a = sumPrices(isSaleSet, true, true, netDiscounts, CableType.NET, cableData.getNetDiscounts());
			final int m3b = sumPrices(isSaleSet, true, true, wifiDiscounts, CableType.WIFI, cableData.getWifiDiscounts());
			final int m3c = sumPrices(isSaleSet, true, true, tvDiscounts, CableType.TV, cableData.getTvDiscounts());
			final int m3d = sumPrices(isSaleSet, true, true, settopDiscounts, CableType.SETTOP, cableData.getSettopDiscounts());
			final int m3e = sumPrices(isSaleSet, true, true, tellDiscounts, CableType.TELL, cableData.getTellDiscounts());
			final int m3f = sumPrices(isSaleSet, true, true, tellWorkDiscounts, CableType.TELL_WORKSTATION, cableData.getTellWorkDiscounts());

			final ArrayList<CableDataListener> m5a = new ArrayList<>();
			final ArrayList<CableDataListener> m5b = new ArrayList<>();
			final ArrayList<CableDataListener> m5bcd = new ArrayList<>();
			final ArrayList<CableDataListener> m5c = new ArrayList<>();
			final ArrayList<CableDataListener> m5d = new ArrayList<>();
			for (CableDataListener cable : cableData.getItems()) {
				try {
					if (cable.getCableType() == CableType.IOT_PACKAGE) {
						m5a.add(cable);
					} else if (cable.isSecondary()) {
						m5bcd.add(cable);
					} else {
						m5b.add(cable);
					}
				} catch (NullPointerException e) {
				}
			}

			for (CableDataListener cable : cableData.getSubItems()) {
				try {
					if (cable.isSecondary()) {
						m5d.add(cable);
					} else {
						m5c.add(cable);
					}
				} catch (NullPointerException e) {
				}
			}

			// Each IoT discount is capped at that row's summed fee. A 7000 discount total on a
			// 5000 fee shows as 5000.
			final int isf1 = Math.min(jf, sumPrices(isSaleSet, true, true, iotPackageDiscounts, CableType.IOT_PACKAGE,
					m5a.toArray(new CableDataListener[m5a.size()])) + ((isSaleSet) ? cableData.getBasicFeeSale() : cableData.getBasicFee()));

			final int isf2 = Math.min(jf2, sumPrices(isSaleSet, true, true, iotFeeDiscounts, CableType.IOT_FEE,
					m5b.toArray(new CableDataListener[m5b.size()])) + ((isSaleSet) ? cableData.getBasicFeeSale() : cableData.getBasicFee()));

			final int ct_isfbcd = Math.min(jf2nd, sumPrices(isSaleSet, true, true, iotFeeSecondDiscounts, CableType.IOT_FEE,
					m5bcd.toArray(new CableDataListener[m5bcd.size()])));

			final int isf3 = Math.min(jf3, sumPrices(isSaleSet, true, true, iotTerDiscounts, CableType.IOT_FEE,
					m5c.toArray(new CableDataListener[m5c.size()])) + ((isSaleSet) ? cableData.getAddFeeSale() : cableData.getAddFee()));

			final int ct_isfmd = Math.min(jf32nd, sumPrices(isSaleSet, true, true, iotTerSecondDiscounts, CableType.IOT_FEE,
					m5d.toArray(new CableDataListener[m5d.size()])));

			// The card amount comes from the notice text through Integer.parseInt, which throws
			// NumberFormatException on non-numeric text. It stays 0 when there is no notice or the
			// text is empty.
			int cardAlertSum = (null != notice && TextUtil.isEmpty(notice.getCardAmount()) == false) ? Integer.parseInt(notice.getCardAmount()) : 0;

			_r01.setDiscount(m1, false);
			_n.setDiscount(m3a, false);
			_w.setDiscount(m3b, false);
			_tv.setDiscount(m3c, false);
			_set.setDiscount(m3d, false);
			_call.setDiscount(m3e, false);
			_call2.setDiscount(m3f, false);
			_iotpkg.setDiscount(isf1, false);
			_iotfee.setDiscount(isf2, false);
			_iotfee2nd.setDiscount(ct_isfbcd, false);
			_iotter.setDiscount(isf3, false);
			_ioter2nd.setDiscount(ct_isfmd, false);

			final int sumA = m1 + m3a + m3b + m3c + m3d + isf1 + isf2 + isf3 + m3e + m3f;

			final int sumB = Math.max(0, nf) + Math.max(0, wf) + Math.max(0, vf) + Math.max(0, sf) + Math.max(0, gf);

			// sumB / 10 is integer division: sumB 45000 adds 4500, and sumB 33333 adds 3333.
			final int sumC = sumB + (sumB / 10) + Math.max(0, ef) + Math.max(0, jf) + Math.max(0, jf2) + Math.max(0, jf3);

			// the card amount never exceeds the billed sum
			if (sumC - cardAlertSum < 0) {
				cardAlertSum = sumC;
			}

			// The displayed total is the billed sum minus the card amount and all discounts,
			// floored at 0.
			final int noJoinSum = Math.max(0, sumC - cardAlertSum - sumA);

			_r01.setTitle((cableData.hasSelection()) ? cableData.getBaseItem().getName() : "");
			_n.setFee(Math.max(0, nf), true, false, cableData.isNetShown());
			_w.setFee(Math.max(0, wf), true, false, cableData.isWifiShown());
			_tv.setFee(Math.max(0, vf), true, false, cableData.isHomeExtra());
			_set.setFee(Math.max(0, sf), true, false, cableData.isSettopShown());
			_call.setFee(Math.max(0, gf), true, false, cableData.isTellShown());
			_call2.setFee(Math.max(0, ef), false, false, cableData.isTellWorkShown());
			_cardResult.setFee(cardAlertSum, false, true, false);

			_iotpkg.setFee(Math.max(0, jf), false, false, (pkgCount > 0));
			_iotfee.setFee(Math.max(0, jf2), false, false, (baseCount > 0));
			_iotfee2nd.setFee(Math.max(0, jf2nd), false, false, (bcdCount > 0));
			_iotter.setFee(Math.max(0, jf3), false, false, (m3 > 0));
			_ioter2nd.setFee(Math.max(0, jf32nd), false, false, (n3 > 0));

			_w.setVisibility((cableData.isWifiShown()) ? View.VISIBLE : View.GONE);

			_set.setVisibility((cableData.isSettopShown()) ? View.VISIBLE : View.GONE);

			_call2.setVisibility((cableData.isTellWorkShown()) ? View.VISIBLE : View.GONE);

			_iotpkg.setVisibility((pkgCount > 0) ? View.VISIBLE : View.GONE);

			_iotfee.setVisibility(((pkgCount == 0 && baseCount == 0 && bcdCount == 0) || (baseCount > 0)) ? View.VISIBLE : View.GONE);

			_iotfee2nd.setVisibility((bcdCount > 0) ? View.VISIBLE : View.GONE);

			_iotter.setVisibility((m3 > 0) ? View.VISIBLE : View.GONE);

			_ioter2nd.setVisibility((n3 > 0) ? View.VISIBLE : View.GONE);

			_cardResult.setVisibility((cableData.isDetailShown()) ? View.VISIBLE : View.GONE);

			// "무료" is shown only when all eight listed rows read "무료". Otherwise the total is
			// formatted and suffixed with "원".
			final String sumText = (_n.getFeeText().equals("무료") && _w.getFeeText().equals("무료")
					&& _tv.getFeeText().equals("무료") && _set.getFeeText().equals("무료")
					&& _iotfee.getFeeText().equals("무료") && _iotfee2nd.getFeeText().equals("무료")
					&& _call.getFeeText().equals("무료") && _call2.getFeeText().equals("무료"))
					? "무료" : TextUtil.formatNumber("" + noJoinSum) + "원";

			cableResultView.setText(sumText);
		}
	}
}

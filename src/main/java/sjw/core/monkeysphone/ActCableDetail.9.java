package sjw.core.monkeysphone;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import java.util.ArrayList;

import sjw.core.monkeysphone.api.ApiCall;
import sjw.core.monkeysphone.api.ApiResponse;
import sjw.core.monkeysphone.carrier.Carrier;
import sjw.core.monkeysphone.dialog.BundleDiscountDialog;
import sjw.core.monkeysphone.dialog.DlgListCard;
import sjw.core.monkeysphone.dialog.ItemListDialog;
import sjw.core.monkeysphone.dialog.LgEasyDialog;
import sjw.core.monkeysphone.dialog.OptionDialog;
import sjw.core.monkeysphone.dialog.PriceSumDialog;
import sjw.core.monkeysphone.model.BundlePlan;
import sjw.core.monkeysphone.model.CableData;
import sjw.core.monkeysphone.model.CableItem;
import sjw.core.monkeysphone.model.CableItemView;
import sjw.core.monkeysphone.model.CableRefresher;
import sjw.core.monkeysphone.model.CableResultItem;
import sjw.core.monkeysphone.model.CableSelection;
import sjw.core.monkeysphone.model.CableType;
import sjw.core.monkeysphone.model.ListMode;
import sjw.core.monkeysphone.model.PriceMode;
import sjw.core.monkeysphone.util.CableDetailCallback;
import sjw.core.monkeysphone.util.TextUtil;
import sjw.core.monkeysphone.util.Toaster;

public class ActCableDetail extends BaseActivity implements CableDetailCallback {
	static Activity activity;

	int selectedIndex = 0;

	Carrier telecom;
	View[] buttonViews;
	CableItemView[] productSlots;
	CableResultItem mainProducts;
	CableResultItem subProducts;
	CableResultItem[] resultRows;

	CableData cableData;
	PriceSumDialog priceSumDialog;
	CableSelection cableFeeState;
	LgEasyDialog lgEasyDialog;
	CableRefresher cableRefresher;
	RelativeLayout contentLayout;
	EditText memoEdit;
	View bottomDivider;
	TextView dateText;
	TextView sellerNameView;
	int[] counts = new int[1];
	boolean internetOption;
	boolean tvOption;
	boolean extraOptionA;
	boolean extraOptionB;
	View buttonNameView;
	View buttonView;
	View topView;
	View underView;
	View extraView;

	private void setupButtons() {
		View.OnClickListener onClick = new View.OnClickListener() {
			@Override
			public void onClick(final View view) {
				if(view.getId() == R.id.btn_cable_gulhab) {
					ApiCall apiCall = new ApiCall(activity, telecom, ApiCall.RequestMode.LIST, CableType.UNION) {
						@Override
						public void onResponse(int reason, ApiResponse xml) {
							final ArrayList<CableItem> xmlItems = xml.getItems();
							final String result = xml.getResult();
							if(result.equals("Y")) {
								final ArrayList<String> items = new ArrayList<>();
								for(CableItem item : xmlItems) items.add(item.getDisplayName());
								// "미적용" is inserted at position 0, so every later position is one
								// past its index in xmlItems, hence position - 1 below.
								items.add(0, "미적용");
								final ItemListDialog dlg = new ItemListDialog(activity);
								dlg.setItems(items);
								dlg.setOnItemClickListener(new AdapterView.OnItemClickListener() {
									@Override
									public void onItemClick(AdapterView<?> parent, View _v, int position, long id) {
										// Position 0 drops the union item and every cached bundle
										// state and dialog, so the next selection starts from
										// scratch.
										if(position == 0) {
											cableData.setUnionItem((CableItem) null);
											cableFeeState = null;
											priceSumDialog = null;
											cableRefresher = null;
											lgEasyDialog = null;
											for(int i = 0; i < productSlots.length; i++)
												productSlots[i] = null;
											refreshViews();
											return;
										}
										final String name = xmlItems.get(position - 1).getName();
										// Names containing "Home" but no "2" are priced as
										// TYPE_NORMAL whatever fromName would return.
										final PriceMode type =
												name.contains("Home") && !name.contains("2")
														? PriceMode.TYPE_NORMAL
														: PriceMode.fromName(name);
										// Without an active line only the price-sum and LG easy
										// modes may go on; every other mode stops with a prompt to
										// add a line first.
										if(countActiveUsers() == 0 &&
												type != PriceMode.TYPE_PRICESUM &&
												type != PriceMode.TYPE_LGEASY) {
											Toaster.show(activity, "좌측 회선추가에 결합회선을 선택해주세요.");
											return;
										}

										// The limits are compared against the slot price, while
										// the messages quote that limit times 1.1: 46000 gives
										// 50,600 and 36000 gives 39,600.
										if(
												(telecom == Carrier.SKT || telecom == Carrier.SKB)
														&& name.contains("한") && name.contains("가족")
														&& productSlots[0].getPrice() < 46000
												) {
											Toaster.show(activity, "월정액 50,600원(순액) 이상부터 결합가능합니다.");
										} else {
											// Counts slots holding a non-empty item; the KT
											// minimum below applies only when exactly one slot is
											// filled.
											int items = 0;
											for(int c = 0; c < productSlots.length; c++)
												if(productSlots[c] != null && !TextUtil.isEmpty(productSlots[c].getItem()))
													items += 1;
											if(
													telecom == Carrier.KT && name.contains("인터넷")
															&& name.contains("묶올")
															&& productSlots[0].getPrice() < 36000
															&& items == 1
													) {
												Toaster.show(activity, "월정액 39,600원(순액) 이상부터 결합가능합니다.");
											} else {
												cableData.setUnionItem(xmlItems.get(position - 1));

												if(type == PriceMode.TYPE_PRICESUM) {
													// An existing selection is reused only for the same
													// carrier and plan name. Otherwise the dialog gets
													// its own slot array, so productSlots is replaced
													// only once a plan is chosen.
													if(cableFeeState != null && cableFeeState.getCarrier() == telecom && cableFeeState.getName().equals(name)) {
														priceSumDialog = new PriceSumDialog(activity, telecom, cableFeeState);
													} else {
														cableFeeState = null;
														final CableItemView[] productSlots2 = new CableItemView[productSlots.length];
														for(int i = 0; i < productSlots2.length; i++)
															productSlots2[i] = productSlots[i] == null
																	? new CableItemView()
																	: new CableItemView(productSlots[i]);
														priceSumDialog = new PriceSumDialog(
																activity,
																telecom,
																name,
																productSlots2,
																cableData.getInternetItem(0) != null ? new CableItem(cableData.getInternetItem(0)) : null,
																cableData.getWifiItem(0) == null ? new CableItem() : new CableItem(cableData.getWifiItem(0))
														);
														// The first option is on only for the LG bundle plan
														// with TV and a price sum of at least 11900.
														priceSumDialog.setOptions(
																telecom == Carrier.LG && name.equals(BundlePlan.PLAN_NAME) && cableData.hasTv() && (cableData.getPriceSum() >= 11900),
																false
														);
													}

													priceSumDialog.setTvEnabled((telecom == Carrier.SKT || telecom == Carrier.SKB) && cableData.hasTv());

													if(telecom == Carrier.SKT || telecom == Carrier.SKB) {
														priceSumDialog.setTaxOption(cableData.hasTv());
														// A locked dialog keeps the options it already has;
														// otherwise TV presence drives both the options and
														// the discount.
														if(!priceSumDialog.isLocked()) {
															if(cableData.hasTv()) {
																priceSumDialog.setOptions(true, false);
																priceSumDialog.setDiscountEnabled(true);
															} else {
																priceSumDialog.setOptions(false, false);
																priceSumDialog.setDiscountEnabled(false);
															}
														}
													} else priceSumDialog.setTaxOption(true);
													priceSumDialog.setOnPlanSelectedListener(new BundleDiscountDialog.OnPlanSelectedListener() {
														@Override
														public void onPlanSelected(BundlePlan bundlePlan) {
															// Casting null is allowed in Java, so a cancelled
															// selection arrives here as null. Cancel resets the
															// union to an empty CableItem, not to null as
															// position 0 does.
															cableFeeState = (CableSelection) bundlePlan;
															if(bundlePlan == null) {
																cableData.setUnionItem(new CableItem());
																for(int i = 0; i < productSlots.length; i++)
																	productSlots[i] = null;
																priceSumDialog = null;
															} else {
																cableData.setInternetItem(0, cableFeeState.getInternetItem(), false);
																cableData.setWifiItem(0, cableFeeState.getWifiItem(), false);
																productSlots = bundlePlan.getItems();
															}
															refreshViews();
														}
													});
													priceSumDialog.show();
												} else if(type == PriceMode.TYPE_LGEASY) {
													cableFeeState = null;
													priceSumDialog = null;
													// The dialog and its listener are created once and
													// reused; setting it to null on cancel forces a
													// fresh one next time.
													if(lgEasyDialog == null) {
														lgEasyDialog = new LgEasyDialog(activity);
														lgEasyDialog.setPriceHidden(false);
														lgEasyDialog.setOnSelectListener(new LgEasyDialog.OnSelectListener() {
															@Override
															public void onSelected(CableRefresher info) {
																cableRefresher = info;
																if(info == null) {
																	cableData.setUnionItem(new CableItem());
																	for(int i = 0; i < productSlots.length; i++)
																		productSlots[i] = null;
																	lgEasyDialog = null;
																} else {
																	cableData.setInternetItems(cableRefresher.getInternetItems(), false);
																	cableData.setWifiItems(cableRefresher.getWifiItems(), false);
																	// Requires the refresher to return at least
																	// productSlots.length items.
																	for(int i = 0; i < productSlots.length; i++)
																		productSlots[i] = cableRefresher.getItems()[i];
																}
																refreshViews();
															}
														});
													}
													// The copy loop runs over productSlots.length, so
													// getProductCount() must be at least that many
													// slots; any extra dialog slots stay null.
													final CableItemView[] productSlots2 = new CableItemView[lgEasyDialog.getProductCount()];
													for(int i = 0; i < productSlots.length; i++)
														productSlots2[i] = productSlots[i];
													lgEasyDialog.setItems(productSlots2);
													lgEasyDialog.setSelection(cableData.getInternetItems(), cableData.getWifiItems());
													lgEasyDialog.show();
												} else if((telecom == Carrier.SKT || telecom == Carrier.SKB) && cableData.hasInternet() && cableData.hasTv()) {
													showSelectDialog();
												} else {
													// LG unions whose label contains "YO" ask for
													// options first; the chosen option string becomes
													// the union code and is scanned for "인터넷" and "TV".
													// The option is disabled when the first TV item's
													// name contains "보급".
													if(telecom == Carrier.LG && xmlItems.get(position - 1).getLabel(true).contains("YO")) {
														final OptionDialog _dlg = new OptionDialog(activity, false, 0);
														if(telecom == Carrier.LG && cableData.hasTv()) {
															_dlg.setOptionEnabled(!cableData.getTvItem(0).getName().contains("보급"));
														}
														_dlg.setOnOptionSelectedListener(new OptionDialog.OnOptionSelectedListener() {
															@Override
															public void onOptionSelected(String _option, int _index, boolean _a, boolean _b) {
																internetOption = _option.contains("인터넷");
																tvOption = _option.contains("TV");
																extraOptionA = _a;
																extraOptionB = _b;
																CableItem r = cableData.getUnionItem();
																r.setCode(_option);
																cableData.setUnionItem(r);
																applyUnionProduct();
															}
														});
														_dlg.show();
													} else {
														applyUnionProduct();
													}
												}
											}
										}
									}
								});
								dlg.show();
							} else {
								Toaster.show(ActCableDetail.activity, "등록된 결합 상품이 없습니다.");
							}
						}
					};
					apiCall.put("TYPE", CableType.UNION.name());
					apiCall.execute(true, true);
				} else if(view.getId() == R.id.btn_cable_card) {
					Intent intent = new Intent(activity, DlgListCard.class);
					intent.putExtra("telecom", telecom);
					intent.putExtra("mode", ListMode.LIST_CARD_MOB);
					intent.putExtra("showButton", false);
					// Request code 603 identifies this result in onActivityResult.
					startActivityForResult(intent, 603);
				} else {
					// Line limits per button are internet 3, TV 5, IoT 1 and phone 3. IoT always
					// counts as one line, so its list never offers an add entry.
					final int max;
					final int amount;

					if(view.getId() == R.id.btn_cable_set_internet) {
						max = 3;
						amount = cableData.getInternetCount();
					} else if(view.getId() == R.id.btn_cable_set_televi) {
						max = 5;
						amount = cableData.getTvCount();
					} else if(view.getId() == R.id.btn_cable_set_iot) {
						max = 1;
						amount = 1;
					} else {
						max = 3;
						amount = cableData.getPhoneCount();
					}

					// && binds tighter than ||, so each button id is paired only with its own
					// has-check; an id matching none falls to the else branch and returns there.
					if(view.getId() == R.id.btn_cable_set_internet && cableData.hasInternet() ||
							view.getId() == R.id.btn_cable_set_televi && cableData.hasTv() ||
							view.getId() == R.id.btn_cable_set_iot && cableData.hasIot() ||
							view.getId() == R.id.btn_cable_set_phone && cableData.hasPhone()
							) {
						final ItemListDialog dlg = new ItemListDialog(activity);
						final ArrayList<String> items = new ArrayList<>();
						// Builds one change entry per existing line, then an add entry only while
						// amount < max, then "미적용" last. For amount 2 and max 3 this gives "1회선
						// 인터넷 상품 변경", "2회선 인터넷 상품 변경", "새 인터넷 회선 추가", "미적용"; with amount 1 the
						// single change entry reads "선택한 ...".
						for(int i = 0; i < amount + 1; i++) {
							String label = "";
							if(view.getId() == R.id.btn_cable_set_internet) label = "인터넷";
							else if(view.getId() == R.id.btn_cable_set_televi) label = "TV";
							else if(view.getId() == R.id.btn_cable_set_iot) label = getTelecomLabel(telecom);
							else if(view.getId() == R.id.btn_cable_set_phone) label = "전화";
							if(i == amount) {
								if(i < max) items.add("새 " + label + " 회선 추가");
								items.add("미적용");
							} else {
								items.add((amount == 1 ? "선택한 " : ((i + 1) + "회선 ")) + label + " 상품 변경");
							}
						}
						dlg.setItems(items);
						dlg.setOnItemClickListener(new AdapterView.OnItemClickListener() {
							@Override
							public void onItemClick(AdapterView<?> parent, View _v, int position, long id) {
								// Matched by text rather than position because it is always the
								// last entry, and its position depends on amount and max.
								if(items.get(position).equals("미적용")) {
									if(view.getId() == R.id.btn_cable_set_internet) {
										cableData.removeItems(cableData.getInternetItems());
										cableData.removeItems(cableData.getWifiItems());
										if(priceSumDialog != null) priceSumDialog.setItems(null, null);
										if(cableFeeState != null) cableFeeState.setItems((CableItem) null, (CableItem) null);
										if(lgEasyDialog != null) lgEasyDialog.clearSelection();
										if(cableRefresher != null) cableRefresher.reset();
									} else if(view.getId() == R.id.btn_cable_set_televi) {
										cableData.removeItems(cableData.getTvItems());
										cableData.removeItems(cableData.getSettopItems());
										if(priceSumDialog != null) priceSumDialog.setOptions(false, true);
										if(cableFeeState != null) cableFeeState.setTvFlag(false);
									} else if(view.getId() == R.id.btn_cable_set_iot) {
										cableData.removeIotItems(cableData.getIotItems());
										cableData.removeIotItems(cableData.getIotSubItems());
									} else {
										cableData.removeItems(cableData.getPhoneItems());
										cableData.removeItems(cableData.getPhoneWorkstationItems());
									}
									refreshButtons();
									refreshAll();
									return;
								}
								// Change entries come first in the list, so their position equals
								// the line index; the add entry always targets the next free
								// index, amount.
								final int idx = items.get(position).contains("추가")
										? amount
										: position;
								String code1 = null;
								String code2 = null;
								String code3 = null;
								String code4 = null;
								CableType type1 = null;
								CableType type2 = null;
								CableType type3 = null;
								CableType type4 = null;
								if(view.getId() == R.id.btn_cable_set_internet) {
									type1 = CableType.NET;
									type2 = CableType.WIFI;
									// An item for which isBlankOrValid holds is sent as an empty
									// code.
									code1 = isBlankOrValid(cableData.getInternetItem(idx)) ? "" : cableData.getInternetItem(idx).getCode();
									code2 = isBlankOrValid(cableData.getWifiItem(idx)) ? "" : cableData.getWifiItem(idx).getCode();
								} else if(view.getId() == R.id.btn_cable_set_televi) {
									type1 = CableType.TV;
									type2 = CableType.SETTOP;
									code1 = isBlankOrValid(cableData.getTvItem(idx)) ? "" : cableData.getTvItem(idx).getCode();
									code2 = isBlankOrValid(cableData.getSettopItem(idx)) ? "" : cableData.getSettopItem(idx).getCode();
								} else if(view.getId() == R.id.btn_cable_set_iot) {
									openIotChoice(cableData.getIotItems(), cableData.getIotSubItems());
									return;
								} else {
									// Phone queries NET_TELL, TELL_WORKSTATION and TELL, with TELL
									// reusing the NET_TELL code; LG adds a second TELL_WORKSTATION
									// query carrying the workstation code.
									type1 = CableType.NET_TELL;
									type2 = CableType.TELL_WORKSTATION;
									type3 = CableType.TELL;
									type4 = telecom == Carrier.LG ? CableType.TELL_WORKSTATION : null;
									code1 = isBlankOrValid(cableData.getPhoneItem(idx)) ? "" : cableData.getPhoneItem(idx).getCode();
									code2 = isBlankOrValid(cableData.getPhoneWorkstationItem(idx)) ? "" : cableData.getPhoneWorkstationItem(idx).getCode();
									code3 = code1;
									code4 = telecom == Carrier.LG ? code2 : null;
								}
								openCableChoiceDialog(idx, code1, type1, code2, type2, code3, type3, code4, type4);
							}
						});
						dlg.show();
					} else {
						final CableType type1;
						final CableType type2;
						CableType type3 = null;
						CableType type4 = null;
						if(view.getId() == R.id.btn_cable_set_internet) {
							type1 = CableType.NET;
							type2 = CableType.WIFI;
						} else if(view.getId() == R.id.btn_cable_set_televi) {
							type1 = CableType.TV;
							type2 = CableType.SETTOP;
						} else if(view.getId() == R.id.btn_cable_set_iot) {
							if(telecom == Carrier.SKB) {
								Toaster.show(activity, "고객센터(106)를 통해서만 가입가능합니다.");
								return;
							}
							openIotChoice((ArrayList) null, (ArrayList) null);
							return;
						} else if(view.getId() == R.id.btn_cable_set_phone) {
							type1 = CableType.NET_TELL;
							type2 = CableType.TELL_WORKSTATION;
							type3 = CableType.TELL;
							type4 = telecom == Carrier.LG ? CableType.TELL_WORKSTATION : null;
						} else {
							return;
						}
						openCableChoiceDialog(0, null, type1, null, type2, null, type3, null, type4);
					}
				}
			}
		};
		// One listener serves all buttons; ids other than the union and card buttons go to the
		// per-type branch.
		buttonView.setOnClickListener(onClick);
		buttonNameView.setOnClickListener(onClick);
		findViewById(R.id.btn_cable_set_internet).setOnClickListener(onClick);
		findViewById(R.id.btn_cable_set_televi).setOnClickListener(onClick);
		findViewById(R.id.btn_cable_set_iot).setOnClickListener(onClick);
		findViewById(R.id.btn_cable_set_phone).setOnClickListener(onClick);
	}

}

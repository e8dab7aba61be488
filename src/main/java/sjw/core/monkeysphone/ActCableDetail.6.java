package sjw.core.monkeysphone;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;

import sjw.core.monkeysphone.callback.PlanCallback;
import sjw.core.monkeysphone.carrier.Carrier;
import sjw.core.monkeysphone.dialog.DlgCableIOTChoiceNew;
import sjw.core.monkeysphone.dialog.PrintTargetDialog;
import sjw.core.monkeysphone.model.CableData;
import sjw.core.monkeysphone.model.CableInfo;
import sjw.core.monkeysphone.model.CableItem;
import sjw.core.monkeysphone.model.CableItemView;
import sjw.core.monkeysphone.model.CableOptionItem;
import sjw.core.monkeysphone.model.CableResultItem;
import sjw.core.monkeysphone.model.CableType;
import sjw.core.monkeysphone.model.DiscountItem;
import sjw.core.monkeysphone.model.PlanItem3;
import sjw.core.monkeysphone.net.ApiResponse;
import sjw.core.monkeysphone.net.ListApiRequest;
import sjw.core.monkeysphone.util.AppConfig;
import sjw.core.monkeysphone.util.CableDetailCallback;
import sjw.core.monkeysphone.util.RequestCodes;
import sjw.core.monkeysphone.util.TextUtil;
import sjw.core.monkeysphone.util.Toaster;

public class ActCableDetail extends BaseActivity implements CableDetailCallback {

    static Activity activity;
	CableData cableData;
	StoreInfoHelper storeHelper;
	PrintTargetDialog chooserDialog;
	boolean primaryOption, secondaryOption;
	boolean extraOptionA, extraOptionB;
	HeaderBar headerBar;
	EditText memoEdit;

	View bottomDivider;
	View buttonView;

	int cellWidth;

	EditText customerNameInput;
	EditText customerPhoneInput;
	TextView sellerNameView;

	CableResultItem mainRow;
	CableResultItem subRow;
	CableResultItem carrierRow;
	CableResultItem carrierSubRow;

    View[] optionViews;

	int[] wideCounts = new int[5];
	int[] extraCounts = new int[3];
	int[] additionalCounts = new int[3];
	int[] secondaryCounts = new int[3];
	int[] counts = new int[3];

	TextView dateText;
	ImageView signImage;
	Carrier telecom;
	Carrier subTelecom;

    CableItemView[] productSlots;

    private void addCableViews(ViewGroup resultsWrapper, CableItem[] items, final int count) {
        int baseViewCount = resultsWrapper.getChildCount();
        if (items == null || items.length == 0)
            return;
        // Items with the same title are shown once. Items without a code are skipped and do not
        // claim their title.
        HashSet<String> processedTitles = new HashSet<String>();
        for (CableItem item : items) {
            if (item == null || TextUtil.isEmpty(item.getCode()))
                continue;
            if (!processedTitles.contains(item.getTitle())) {
                processedTitles.add(item.getTitle());

                // IOT 허브 항목은 기존 항목들 앞쪽에 넣는다
                int viewIndex = resultsWrapper.getChildCount();
                // baseViewCount is the child count before this call. Hub items land ahead of the
                // items this call adds, but after views already there, and each later hub goes
                // before earlier ones.
                if (item.getType() == CableType.IOT_HUB || item.getType() == CableType.IOT_HUB_PACKAGE)
                    viewIndex = baseViewCount;
                resultsWrapper.addView(createInfoItem(item.getTitle(), item.getSubTitle(), count, resultsWrapper.getChildCount() > 0), viewIndex);
            }
        }
    }

	private void fitTextSize(TextView tv, String s, int width, int size, int compressedMinimum) {
		// Empty or null text still resets the size, so a recycled view does not keep an earlier
		// shrunk size.
		if (TextUtil.isEmpty(s)) {
			tv.setText("");
			tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP,
					TextUtil.adjustTextSize(this.getWindowManager(), size));
			return;
		}

		// The text is measured with this adjusted dip size, but the sizes set below are in pixels.
		tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, TextUtil.adjustTextSize(this.getWindowManager(), size));
		Rect bounds = new Rect();
		Paint textPaint = tv.getPaint();
		textPaint.getTextBounds(s, 0, s.length(), bounds);
		int textWidth = bounds.width();

		// A negative width means "use the cell width".
		if (width < 0)
			width = this.cellWidth;

		float scaledSize;
		if (textWidth > width) {
			// Shrinks in proportion to the overflow. With width 100, text 200 and size 16, this
			// gives 8. If compressedMinimum is 10, the size used is 10.
			scaledSize = (float) width / textWidth * size;
			if (scaledSize < size) {
				if (scaledSize < compressedMinimum) {
					// compressedMinimum 아래로 줄이지는 말자..
					tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, compressedMinimum);
				} else {
					tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaledSize);
				}
			} else {
				// 사실 있을 수 없음.
				tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
			}
		} else {
			tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
		}

		tv.setText(s);
	}

	private void addRowIfNeeded(final String title, ViewGroup resultsWrapper, int numItems, boolean narrow) {
		int lastRowItemCount = -1;
		if (resultsWrapper.getChildCount() > 0) {
			// Each row is followed by its divider, so the last row sits second from the end, not
			// last.
			ViewGroup lastRow = (ViewGroup) resultsWrapper.getChildAt(resultsWrapper.getChildCount() - 2);
			lastRowItemCount = lastRow.getChildCount();
			lastRowItemCount %= numItems;
		}
		
		// A new row starts when the wrapper is empty, when the last row holds a multiple of
		// numItems cells, or, in narrow mode, when only one slot is left in it.
		if (resultsWrapper.getChildCount() == 0 || lastRowItemCount == 0 || (narrow && numItems - lastRowItemCount == 1)) {

			// 한 줄
			int margin10 = getResources().getDimensionPixelSize(R.dimen.all10);
			LinearLayout row = new LinearLayout(activity);
			row.setOrientation(LinearLayout.HORIZONTAL);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			if (resultsWrapper.getChildCount() % numItems > 0)
				params.setMargins(0, margin10 / 3, 0, 0);
			row.setLayoutParams(params);
			row.setPadding(margin10, margin10 / 2, margin10, getResources().getDimensionPixelSize(R.dimen.all07));
			row.setWeightSum(numItems);
			resultsWrapper.addView(row);

			ImageView divider = new ImageView(activity);
			divider.setBackgroundColor(0xffeaeaea);
			params = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					getResources().getDimensionPixelSize(R.dimen.all03));
			params.topMargin = margin10 / 3;
			params.leftMargin = margin10;
			params.rightMargin = margin10;
			divider.setLayoutParams(params);
			resultsWrapper.addView(divider);
		}
	}

	private void addCableSection(String title, String caption, LinearLayout resultsWrapper, CableType cableType, ArrayList<DiscountItem> planItems, int countOfProduct, boolean needNarrow, boolean noIOT, boolean TVSettopIOTFiltering) {
        addCableSectionWithTypes(title, caption, resultsWrapper, cableType, cableType, planItems, countOfProduct, needNarrow, noIOT, TVSettopIOTFiltering);
    }

    private void addCableSectionWithTypes(String title, String caption, LinearLayout resultsWrapper, CableType cableType, CableType s, ArrayList<DiscountItem> planItems, int countOfProduct, boolean needNarrow, boolean noIOT, boolean TVSettopIOTFiltering) {
		if (planItems.size() > 0) {
			addRowIfNeeded(title, resultsWrapper, 5, noIOT);
			// The row just added or reused is second from the end because its divider comes after
			// it.
			ViewGroup lastRow = (ViewGroup)resultsWrapper.getChildAt(resultsWrapper.getChildCount() - 2);
			View view = createDiscountItem(cableType, s, countOfProduct, caption, planItems, needNarrow || TVSettopIOTFiltering);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
			// Counted before the add, so every cell but the fifth in a row gets a right gap. With
			// 4 cells already in the row, 4 % 5 = 4 and the new cell gets no margin.
			params.rightMargin = lastRow.getChildCount() % 5 < 4 ? getResources().getDimensionPixelSize(R.dimen.all07) : 0;
			view.setLayoutParams(params);
			lastRow.addView(view);
		}
	}



	private void requestYogumPrice(String id, final boolean optional, PlanCallback callback) {
		requestYogumPriceWithOptions(id, optional, callback, true, true);
	}

    private void requestYogumPriceWithOptions(String id, final boolean optional, PlanCallback callback, boolean option1, boolean option2) {
        ListApiRequest urlBuilder = new ListApiRequest(activity, AppConfig.getApiUrl(activity), ListApiRequest.RequestType.YOGUM_SANGDAM) {
            @Override
            public void onResponse(int responseCode, ApiResponse info) {
                CableItemView item;
                // On any result other than "Y", the callback gets null. Only the network failure
                // message is shown to the user.
                if (info.getResult().equals("Y")) {
                    // This assumes a "Y" result always has at least one item.
                    item = (CableItemView)info.getList().get(0);
                    item.setOptional(optional);
                } else {
                    item = null;
                    if (info.getMessage().equals("서버와의 연결에 실패하였습니다.\n네트워크 연결 상태를 확인해 주세요."))
                        Toaster.show(activity, info.getMessage());
                }
                if (callback != null) {
                    // A callback that throws is reported as a plan that does not fit this device,
                    // so the error does not leave onResponse.
                    try {
                        callback.onResult(item);
                    } catch (Exception e) {
                        ThrowableExtension.printStackTrace(e);
                        Toaster.show(activity, "해당 단말기에 적용할 수 없는 요금제입니다.");
                    }
                }
            }
        };

        // SKB plans are requested under the SKT code.
        String selectedCarrier = telecom == Carrier.SKB ? Carrier.SKT.getCode() : telecom.getCode();
        urlBuilder.addParam("ETONG", selectedCarrier);
        urlBuilder.addParam("IDX", id);
        urlBuilder.request(option1, option2);
    }

	private void openIotChoice(ArrayList<PlanItem3> yogumItems, ArrayList<CableOptionItem> danmalItems) 
	{
		Intent intent = new Intent(activity, DlgCableIOTChoiceNew.class);
		intent.putExtra("default_yogum", yogumItems);
		intent.putExtra("default_danmal", danmalItems);
		intent.putExtra("telecom", telecom);
		startActivityForResult(intent, RequestCodes.IOT_CHOICE);
	}

	private void addDanmalEntryDefault(ArrayList<ArrayList<DiscountItem>> items, CableType cableType, int countOfProduct, String caption, int price) {
        addDanmalEntry(items, cableType, countOfProduct, caption, price, true, false);
    }

    private void addDanmalEntry(ArrayList<ArrayList<DiscountItem>> items, CableType cableType, int countOfProduct, String caption, int price, boolean defaultCaptionIfEmpty, boolean paying) {
        // With defaultCaptionIfEmpty set, only a positive price is kept. Otherwise only a
        // non-empty caption is kept.
        if (price > 0 && defaultCaptionIfEmpty || !defaultCaptionIfEmpty && !TextUtil.isEmpty(caption)) {
            ArrayList<DiscountItem> itemsOfThisProduct;

            try {
                // A missing slot for this product starts as an empty list.
                itemsOfThisProduct = items.get(countOfProduct);
            } catch (Exception e) {
                itemsOfThisProduct = new ArrayList<DiscountItem>();
            }

            // The base fee is always put first and is never merged with an existing entry.
            if (caption.equals("기본료")) {
                itemsOfThisProduct.add(0, new DiscountItem(cableType, countOfProduct, caption, price, defaultCaptionIfEmpty, paying));
            } else {
                boolean exist = false;
                for (int idx = 0; idx < itemsOfThisProduct.size(); idx++) {
                    if (itemsOfThisProduct.get(idx).getCaption().equals(caption)) {
                        DiscountItem item = itemsOfThisProduct.get(idx);
                        // Entries with the same caption are summed. 3000 plus 2000 becomes one
                        // entry of 5000.
                        item.setPrice(item.getPrice() + price);
                        itemsOfThisProduct.set(idx, item);
                        exist = true;
                    }
                }
                if (!exist) {
                    itemsOfThisProduct.add(new DiscountItem(cableType, countOfProduct, caption, price, defaultCaptionIfEmpty, paying));
                }
            }

            try {
                items.set(countOfProduct, itemsOfThisProduct);
            } catch (Exception e) {
                // If the slot cannot be set, every existing product list is dropped. The list is
                // rebuilt with 5 empty slots for TV and SETTOP, and 3 for other types.
                items.removeAll(items);
                int count = (cableType.equals(CableType.TV) || cableType.equals(CableType.SETTOP)) ? 5 : 3;
                for (int idx = 0; idx < count; idx++) {
                    items.add(new ArrayList<DiscountItem>());
                }
                items.set(countOfProduct, itemsOfThisProduct);
            }
        }
    }

	private void applyCableInfo(final CableInfo cableInfo) {
		// State is reset before the new carriers and fields are applied, so nothing from the
		// previous info is left over.
		resetState();
		telecom = cableInfo.getTelecom();
		subTelecom = cableInfo.getSubTelecom();
		headerBar.setTelecom(telecom);

		memoEdit.setText(cableInfo.getMemo());
		customerNameInput.setText(cableInfo.getCustomerName());
		customerPhoneInput.setText(cableInfo.getCustomerPhone());

		Calendar c = Calendar.getInstance();
		int year = c.get(Calendar.YEAR);
		int month = c.get(Calendar.MONTH);
		int day = c.get(Calendar.DAY_OF_MONTH);
		// Calendar.MONTH counts from 0, so month 0 prints "01" and month 9 prints "10". Days below
		// 10 get a leading zero.
		dateText.setText(year + "-" + (month < 9 ? "0" + (month + 1) : month + 1) + "-" + (day < 10 ? "0" + day : day));
		sellerNameView.setText(cableInfo.getSellerName());
		if (TextUtil.isEmpty(cableInfo.getSignUrl())) {
			ImageView imageView = (ImageView)findViewById(R.id.iv_userform_sign);
			imageView.setImageBitmap(null);
		} else {
			// Picasso's get() loads synchronously and may not run on the main thread. The view is
			// updated back on the UI thread.
			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
                        // Both caches are skipped, so a replaced signature at the same URL is
                        // loaded again.
                        final Bitmap bitmap = Picasso.get().load(cableInfo.getSignUrl())
                                .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                                .get();
                        TextUtil.saveBitmap(bitmap, "sign.png", 100);

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                signImage.setImageBitmap(bitmap);
                                // The tag holds the path of the saved copy, not the URL.
                                signImage.setTag(RequestCodes.FILE_PATH + "sign.png");
                            }
                        });
					} catch (IOException e) {
						// On a load failure the previous image and tag stay as they are.
						ThrowableExtension.printStackTrace(e);
					}
				}
			}).start();
		}

		// These are assigned before the thread below is started, so it sees the new values.
		primaryOption = cableInfo.isPrimaryOption();
		secondaryOption = cableInfo.isSecondaryOption();
		extraOptionA = cableInfo.isExtraOptionA();
		extraOptionB = cableInfo.isExtraOptionB();


		new Thread(new ActCableDetail$6(this, cableInfo)).start();
	}

    private void setItemTextDefault(CableResultItem i, int count, CableType item) {
        setItemText(i, count, item, false, count > 1);
    }

    private void setItemText(CableResultItem i, int count, CableType item, boolean sesale, boolean force) {
        // The row is highlighted when forced or when more than one unit is shown. This uses the
        // count before the LG adjustment below.
        boolean userForce = force;
        String title;
        if (!userForce) {
            if (count > 1) userForce = true;
        }
        int count2 = 0;

        if (item == CableType.TELL) {
            if (cableData.getItemCount() == 0) {
                title = CableType.TELL.getLabel();
            } else {
                title = getServiceName(telecom, cableData.getItemType(0) == null ? item : cableData.getItemType(0));
            }

            // LG는 다른 유형의 항목이 섞여 있으면 " 외"를 붙이고 대수를 하나 줄인다
            if (telecom == Carrier.LG) {
                // count2 is the number of items whose type differs from this one.
                if (cableData.getItemCount() > 1) {
                    int coc = 0;
                    for (int a = 0; a < cableData.getItemCount(); a++) {
                        if (cableData.getItem(a).getType() != item) coc++;
                    }
                    count2 = coc;
                }
                if (count2 > 0) {
                    title += " 외";
                    // With 3 units and one item of another type, the title reads "<name> 외 2대".
                    count--;
                }
            }
        } else if (item == CableType.IOT_FEE) {
            if (cableData.hasExtraIot())
                title = "IOT 추가 요금제";
            else
                title = getTelecomLabel(telecom);
        } else if (item == CableType.IOT_TER) {
            if (cableData.hasExtraIot())
                title = "IOT 추가 단말기";
            else
                title = getTelecomLabel(telecom) + " 단말기";
        } else if (item == CableType.TELL_WORKSTATION) {
            title = "단말기";
        } else {
            title = item.getLabel();
        }
        // The lump-sum mark goes before the unit count.
        if (sesale) title += "(일시납)";
        if (count > 1) {
            i.setTitle(title + " " + count + "대");
        } else i.setTitle(title);
        i.setHighlighted(userForce);
    }

    private void setTelecoms(Carrier telecom, Carrier subTelecom) {
        this.telecom = telecom;
        this.subTelecom = subTelecom;
        // The rows may not be built yet, so each one is checked for null.
        if (carrierRow != null) {
            carrierRow.setTitle(getTelecomLabel(telecom));
        }
        if (carrierSubRow != null) {
            carrierSubRow.setTitle(getTelecomLabel(telecom));
        }
        if (buttonView != null)
            ((TextView)buttonView.findViewById(R.id.tv_cable_button_title)).setText(getTelecomLabel(telecom));

    }

}

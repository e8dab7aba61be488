package sjw.core.monkeysphone;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import java.util.ArrayList;
import java.util.Arrays;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import sjw.core.monkeysphone.api.ApiCall;
import sjw.core.monkeysphone.api.ApiResponse;
import sjw.core.monkeysphone.carrier.Carrier;
import sjw.core.monkeysphone.dialog.PriceSumDialog;
import sjw.core.monkeysphone.model.CableData;
import sjw.core.monkeysphone.model.CableFeeNoticeDialog;
import sjw.core.monkeysphone.model.CableItem;
import sjw.core.monkeysphone.model.CableItemView;
import sjw.core.monkeysphone.model.CableNotice;
import sjw.core.monkeysphone.model.CableRefresher;
import sjw.core.monkeysphone.model.CableResultItem;
import sjw.core.monkeysphone.model.CableSubItem;
import sjw.core.monkeysphone.model.CableType;
import sjw.core.monkeysphone.model.IotDeviceItem;
import sjw.core.monkeysphone.model.IotItem;
import sjw.core.monkeysphone.model.IotServiceItem;
import sjw.core.monkeysphone.util.CableDetailCallback;
import sjw.core.monkeysphone.util.TextUtil;
import sjw.core.monkeysphone.util.Toaster;

/**
 * Detail screen for a cable order. It draws the products in cableData onto slot buttons, option
 * buttons, result layouts and info rows, and switches the layout between edit and normal mode.
 */
public class ActCableDetail extends BaseActivity implements CableDetailCallback {

    static Activity activity;

    EditText customerNameInput, customerPhoneInput, memoEdit;

    RelativeLayout contentLayout, danmalLayout;

    CableResultItem[] normalResults;
    CableResultItem[] danmalResults;

    TextView noticeInstallText;

    CableData cableData;
    int cellWidth;

    PriceSumDialog priceSumDialog;
    CableFeeNoticeDialog cableFeeState;
    CableRefresher cableRefresher;

    View footerViewA;
    View footerViewB;
    View bottomDivider;

    Carrier telecom;

    View[] buttonViews;
    CableItemView[] productSlots;

    View buttonNameView, buttonViewA, bottomView, buttonViewC, buttonViewD, buttonViewE, buttonViewF,
            buttonViewG, buttonView, buttonViewI;

    View[] optionViews;

    /**
     * Per-item price arrays. loadItemAmounts replaces them with arrays sized to the current items,
     * so these initial lengths only hold until that first call.
     */
    int[] counts = new int[3];
    int[] wifiCounts = new int[3];
    int[] tvCounts = new int[5];
    int[] settopCounts = new int[5];
    int[] tellCounts = new int[3];
    int[] tellWorkstationCounts = new int[3];
    int[] iotPackageAmounts = new int[1];
    int[] iotServiceAmounts = new int[1];
    int[] iotServiceRentalAmounts = new int[1];
    int[] iotDeviceAmounts = new int[1];
    int[] iotDeviceRentalAmounts = new int[1];
    int[] netDiscounts = new int[3];
    int[] wifiDiscounts = new int[3];
    int[] tvDiscounts = new int[5];
    int[] settopDiscounts = new int[5];
    int[] tellDiscounts = new int[3];
    int[] tellWorkstationDiscounts = new int[3];
    int[] iotPackageDiscounts = new int[1];
    int[] iotServiceDiscounts = new int[1];
    int[] iotServiceRentalDiscounts = new int[1];
    int[] iotDeviceDiscounts = new int[1];
    int[] iotDeviceRentalDiscounts = new int[1];

    /**
     * Moves the filled slots to the front in their old order, then draws one button per slot.
     * Example: slots [A, null, B] become [A, B, null], and the third button is cleared.
     * productSlots must be at least as long as buttonViews.
     */
    private void refreshProductSlots() {

        ArrayList<CableItemView> filledSlots = new ArrayList<CableItemView>();

        for (int i = 0; i < productSlots.length; i++) {
            if (productSlots[i] != null)
                filledSlots.add(productSlots[i]);
            // Every slot is nulled before refilling, so any slot past the filled count always ends
            // up null.
            productSlots[i] = null;
        }

        for (int i = 0; i < filledSlots.size(); i++) {
            productSlots[i] = filledSlots.get(i);
        }

        for (int i = 0; i < buttonViews.length; i++) {

            ViewGroup root = (ViewGroup) buttonViews[i];
            // A slot whose plan code is empty is drawn as empty even though the object exists.
            if (productSlots[i] == null || TextUtil.isEmpty(productSlots[i].getPlanCode())) {
                clearProductSlot(root);
                continue;
            }

            int sizeResId = getResources().getDimensionPixelSize(R.dimen.text07);
            String title = productSlots[i].getDisplayName(telecom);

            // Title and price are both fit to cellWidth, using the item-title size and the text07
            // size.
            FitText(((TextView) root.findViewById(R.id.tv_cable_yogum_name)), title, cellWidth, getResources().getDimensionPixelSize(R.dimen.text_cable_item_title), sizeResId);

            FitText(((TextView) root.findViewById(R.id.tv_cable_yogum_price)), TextUtil.formatNumber("" + productSlots[i].getPrice()) + "원", cellWidth, getResources().getDimensionPixelSize(R.dimen.text_cable_item_title), sizeResId);

            root.findViewById(R.id.tv_cable_yogum_empty).setVisibility(View.GONE);
            root.findViewById(R.id.ll_cable_yogum_info).setVisibility(View.VISIBLE);

        }

    }

    /**
     * Redraws every button summary, both result layouts and the notices from cableData. Discounts
     * and the bundle are cleared first, so nothing drawn below shows them.
     */
    private void refreshCableButtons() {

        // Unless net, TV and a bundle are all present, discounts and promotions are dropped. The
        // price dialog is reopened only when it exists and is not already showing.
        if (!cableData.hasNet() || !cableData.hasTv() || !cableData.hasBundle()) {
            cableData.clearDiscounts();
            cableData.clearPromotions();
            if (priceSumDialog != null && !priceSumDialog.isShowing()) {
                priceSumDialog.open(false, true);
            }
        }

        // For LG, a bundle whose label holds both "YO" and "TV" is removed, with a toast, when the
        // first TV item's label contains the entry-level marker. This runs before the bundle is
        // read below, so the name button then shows nothing.
        if (telecom == Carrier.LG && cableData.hasBundle() && cableData.getBundle().getLabel(true).contains("YO") && cableData.getBundle().getLabel(true).contains("TV") && cableData.hasTv() && cableData.getTvItem(0).getLabel(true).contains("보급")) {
            Toaster.show(activity, "해당 할인은 TV보급형은 해당되지 않습니다.");
            cableData.setBundle(null);
        }


        if (cableFeeState != null) {
            cableFeeState.update();
        }

        if (cableRefresher != null) {
            cableRefresher.refresh();
        }

        CableItem dongNoData0 = cableData.getBundle();
        CableNotice dongNoData1 = cableData.getNotice();
        CableItem[] dongNoData2 = cableData.getNetItems();
        CableItem[] dongNoData3 = cableData.getWifiItems();
        CableItem[] dongNoData4 = cableData.getTvItems();
        CableItem[] dongNoData5 = cableData.getSettopItems();
        IotItem[] dongNoData6 = cableData.getIotServices().toArray(new IotItem[cableData.getIotServices().size()]);
        IotItem[] dongNoData7 = cableData.getIotDevices().toArray(new IotItem[cableData.getIotDevices().size()]);
        CableItem[] dongNoData8 = cableData.getTellItems();
        CableItem[] dongNoData9 = cableData.getTellWorkstationItems();

        // True when there is no bundle or its name is empty. It decides which result layout is
        // selected further down.
        boolean dongNoType0 = dongNoData0 == null || TextUtil.isEmpty(dongNoData0.getName()) ? true : false;

        String text;

        ((TextView) buttonViewA.findViewById(R.id.tv_cable_button_content)).setText(buildItemSummary(dongNoData2, cableData.getNetCount()));
        ((TextView) bottomView.findViewById(R.id.tv_cable_button_content)).setText(buildItemSummary(dongNoData3, cableData.getWifiCount()));
        ((TextView) buttonViewC.findViewById(R.id.tv_cable_button_content)).setText(buildItemSummary(dongNoData4, cableData.getTvCount()));
        ((TextView) buttonViewD.findViewById(R.id.tv_cable_button_content)).setText(buildItemSummary(dongNoData5, cableData.getSettopCount()));
        ((TextView) buttonView.findViewById(R.id.tv_cable_button_content)).setText(buildItemSummary(dongNoData6, cableData.getIotCount()));

        ArrayList<CableItem> iotDevices = new ArrayList<CableItem>();

        // Copied into a mutable list because the hub is moved and package devices are inserted.
        iotDevices.addAll(new ArrayList<CableItem>(Arrays.asList(dongNoData7)));

        // The IoT hub is listed first
        int sectionCount = -1;
        // When several hubs exist, the last one found is the one moved to the front.
        for (int i1 = 0; i1 < iotDevices.size(); i1++) {
            if (iotDevices.get(i1).getType() == CableType.IOT_HUB)
                sectionCount = i1;
        }

        if (sectionCount != -1) {
            CableItem dongNoData10 = iotDevices.get(sectionCount);
            // Adds the hub at the front, then removes its later copy with lastIndexOf, so the list
            // size does not change.
            iotDevices.add(0, dongNoData10);
            iotDevices.remove(iotDevices.lastIndexOf(dongNoData10));
        }

        // The devices of the first IoT package are listed with the other devices
        for (int i1 = 0; i1 < dongNoData6.length; i1++) {
            // Only the first package contributes, because the break stops after it. A sub-item's
            // price is unit price times count, e.g. 3000 × 2 = 6000. Hubs and hub packages go to
            // the front, so several of them end up in reverse order of appearance.
            if (dongNoData6[i1] != null && dongNoData6[i1].getType() == CableType.IOT_PACKAGE) {
                for (CableSubItem dongNoData11 : dongNoData6[i1].getSubItems()) {
                    CableItem dongNoData12 = new CableItem();
                    dongNoData12.setIdx(dongNoData11.getIdx());
                    dongNoData12.setName(dongNoData11.getName());
                    dongNoData12.setType(dongNoData11.getType());
                    dongNoData12.setCode(dongNoData11.getCode());
                    dongNoData12.setPrice(dongNoData11.getUnitPrice() * dongNoData11.getCount());
                    if (dongNoData11.getType() == CableType.IOT_HUB ||
                            dongNoData11.getType() == CableType.IOT_HUB_PACKAGE)
                        iotDevices.add(0, dongNoData12);
                    else
                        iotDevices.add(dongNoData12);
                }
                break;
            }
        }

        ((TextView) buttonViewI.findViewById(R.id.tv_cable_button_content)).setText(buildItemSummary(iotDevices.toArray(new CableItem[iotDevices.size()]), iotDevices.size()));

        ((TextView) buttonViewE.findViewById(R.id.tv_cable_button_content)).setText(buildItemSummary(dongNoData8, cableData.getTellCount()));

        ((TextView) buttonViewF.findViewById(R.id.tv_cable_button_content)).setText(buildItemSummary(dongNoData9, cableData.getTellWorkstationCount()));

        // With no bundle the name is empty, so the name button is blank.
        text = dongNoData0 == null ? "" : dongNoData0.getName();

        // For LG, any bundle name containing "YO" in any case is replaced by a fixed label.
        if (telecom == Carrier.LG && text.toUpperCase().contains("YO")) {
            text = "한방에Yo";
        }

        // The name is cut before its first "(". A name that starts with "(" is kept whole.
        // Example: "Plan(3y)" shows as "Plan".
        int n = text.length();
        if (text.contains("(") && text.indexOf("(") != 0) {
            n = text.indexOf("(");
        }

        ((TextView) buttonNameView.findViewById(R.id.tv_cable_button_content)).setText(text.contains("(") ? text.substring(0, n) : text);

        ((TextView) buttonViewG.findViewById(R.id.tv_cable_button_content)).setText(dongNoData1 == null ? "" : dongNoData1.getTitle());

        // Option buttons that have text get the notice icon and padding. Empty ones have both
        // removed, so an icon from an earlier redraw does not stay.
        for (int i1 = 0; i1 < optionViews.length; i1++) {
            TextView view = ((TextView) optionViews[i1].findViewById(R.id.tv_cable_button_content));

            if (TextUtil.isEmpty(view.getText().toString())) {
                view.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                view.setCompoundDrawablePadding(0);
            } else {
                view.setCompoundDrawablesWithIntrinsicBounds(R.drawable.notice_img_on, 0, 0, 0);
                view.setCompoundDrawablePadding(getResources().getDimensionPixelSize(R.dimen.px03));
            }
        }

        updateCableResult(contentLayout);
        updateCableResult(danmalLayout);

        // Exactly one result layout is selected: contentLayout when there is no named bundle,
        // danmalLayout otherwise.
        contentLayout.setSelected(dongNoType0);
        danmalLayout.setSelected(!dongNoType0);

        text = buildCableFeeNotice(cableData);

        // The notice row is hidden when the fee notice is empty. The text is set either way.
        if (TextUtil.isEmpty(text)) {
            View buttonLayout = ((View) noticeInstallText.getParent());
            buttonLayout.setVisibility(View.GONE);
        } else {
            View buttonLayout = ((View) noticeInstallText.getParent());
            buttonLayout.setVisibility(View.VISIBLE);
        }

        noticeInstallText.setText(text);

        // The install-fee notice is put at the top of ll_detail_notice only when the first child
        // does not already hold the same text, so repeated refreshes do not stack copies.
        if (cableData.getInstallFee(telecom) > 0 || cableData.getExtraInstallFee(telecom) > 0) {
            LinearLayout noticeRootLayout = (LinearLayout) findViewById(R.id.ll_detail_notice);
            if (noticeRootLayout.getChildCount() == 0 ||
                    noticeRootLayout.getChildCount() > 0
                            && !((TextView) noticeRootLayout.getChildAt(0).findViewById(R.id.tv_notice_content)).getText().toString().equals("설치 장소에 따라 설치비가 부과될 수 있습니다.")) {
                noticeRootLayout.addView(buildInfoView("설치 장소에 따라 설치비가 부과될 수 있습니다."), 0);
            }
        }
    }

    /**
     * The info rows are rebuilt before the two discount refreshes run.
     */
    private void refreshInfo() {
        buildInfoContainer();
        refreshDiscountInfo();
        refreshDiscountInfo2();
    }

    /**
     * Recomputes all price arrays from cableData. Each discount array starts as a copy of its
     * amounts, so discounts can change without altering the amounts.
     */
    private void loadItemAmounts() {
        int[] netAmounts = toPriceArray(cableData.getNetItems());
        int[] wifiAmounts = toPriceArray(cableData.getWifiItems());
        int[] tvAmounts = toPriceArray(cableData.getTvItems());
        int[] settopAmounts = toPriceArray(cableData.getSettopItems());
        int[] tellAmounts = toPriceArray(cableData.getTellItems());
        int[] tellWorkstationAmounts = toPriceArray(cableData.getTellWorkstationItems());

        // These fields take the arrays themselves, not copies.
        counts = netAmounts;
        wifiCounts = wifiAmounts;
        tvCounts = tvAmounts;
        settopCounts = settopAmounts;
        tellCounts = tellAmounts;
        tellWorkstationCounts = tellWorkstationAmounts;

        netDiscounts = Arrays.copyOf(netAmounts, netAmounts.length);
        wifiDiscounts = Arrays.copyOf(wifiAmounts, wifiAmounts.length);
        tvDiscounts = Arrays.copyOf(tvAmounts, tvAmounts.length);
        settopDiscounts = Arrays.copyOf(settopAmounts, settopAmounts.length);
        tellDiscounts = Arrays.copyOf(tellAmounts, tellAmounts.length);
        tellWorkstationDiscounts = Arrays.copyOf(tellWorkstationAmounts, tellWorkstationAmounts.length);

        ArrayList<IotServiceItem> services = cableData.getIotServices();
        ArrayList<IotDeviceItem> devices = cableData.getIotDevices();
        ArrayList<Integer> packageList = new ArrayList<>();
        ArrayList<Integer> serviceList = new ArrayList<>();
        ArrayList<Integer> serviceRentalList = new ArrayList<>();
        ArrayList<Integer> deviceList = new ArrayList<>();
        ArrayList<Integer> deviceRentalList = new ArrayList<>();

        for (IotServiceItem service : services) {
            try {
                // Amount is the rental or purchase price times quantity, e.g. rental 5000 × 2 =
                // 10000. Packages go to their own list whatever their rental flag.
                int amount = (service.isRental() ? service.getRentalPrice() : service.getPrice()) * service.getQuantity();
                if (service.getType() == CableType.IOT_PACKAGE) {
                    packageList.add(amount);
                } else if (service.isRental()) {
                    serviceRentalList.add(amount);
                } else {
                    serviceList.add(amount);
                }
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }
        }

        for (IotDeviceItem device : devices) {
            try {
                // Devices are split only by their rental flag.
                int amount = (device.isRental() ? device.getRentalPrice() : device.getPrice()) * device.getQuantity();
                if (device.isRental()) {
                    deviceRentalList.add(amount);
                } else {
                    deviceList.add(amount);
                }
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }
        }

        int[] packageAmounts = toIntArray(packageList);
        int[] serviceAmounts = toIntArray(serviceList);
        int[] serviceRentalAmounts = toIntArray(serviceRentalList);
        int[] deviceAmounts = toIntArray(deviceList);
        int[] deviceRentalAmounts = toIntArray(deviceRentalList);

        iotPackageAmounts = packageAmounts;
        iotServiceAmounts = serviceAmounts;
        iotServiceRentalAmounts = serviceRentalAmounts;
        iotDeviceAmounts = deviceAmounts;
        iotDeviceRentalAmounts = deviceRentalAmounts;

        iotPackageDiscounts = Arrays.copyOf(packageAmounts, packageAmounts.length);
        iotServiceDiscounts = Arrays.copyOf(serviceAmounts, serviceAmounts.length);
        iotServiceRentalDiscounts = Arrays.copyOf(serviceRentalAmounts, serviceRentalAmounts.length);
        iotDeviceDiscounts = Arrays.copyOf(deviceAmounts, deviceAmounts.length);
        iotDeviceRentalDiscounts = Arrays.copyOf(deviceRentalAmounts, deviceRentalAmounts.length);
    }

    /**
     * Clears and refills the info container. The whole section is hidden when no product of any
     * kind is selected.
     */
    private void buildInfoContainer() {
        LinearLayout layout = (LinearLayout) findViewById(R.id.ll_cable_info_container);
        layout.removeAllViews();

        boolean hasItems = cableData.hasNet() || cableData.hasWifi() || cableData.hasTv() || cableData.hasSettop()
                || cableData.hasIotService() || cableData.hasIotDevice() || cableData.hasTell()
                || cableData.hasTellWorkstation();

        if (hasItems) {
            layout.getChildCount();
            addInfoRows(layout, cableData.getNetItems(), R.drawable.icn_cable_internet);
            addInfoRows(layout, cableData.getWifiItems(), R.drawable.icn_cable_wifi);
            addInfoRows(layout, cableData.getTvItems(), R.drawable.icn_cable_iptv);
            addInfoRows(layout, cableData.getSettopItems(), R.drawable.icn_cable_settop);

            ArrayList<CableItem> packages = new ArrayList<CableItem>();
            ArrayList<CableItem> services = new ArrayList<CableItem>();
            ArrayList<CableItem> devices = new ArrayList<CableItem>();

            for (int i = 0; i < cableData.getIotServices().size(); i++) {
                IotItem iotItem = cableData.getIotService(i);
                // Items for which toCableItem returns null are left out.
                CableItem item = CableData.toCableItem(iotItem, i, false);
                if (item != null) {
                    if (item.getType() == CableType.IOT_PACKAGE) {
                        packages.add(item);
                        // Sub-items of every package are listed as devices, ahead of the
                        // standalone devices. The button summary, by contrast, uses only the first
                        // package.
                        for (CableSubItem subItem : iotItem.getSubItems()) {
                            CableItem subData = new CableItem();
                            subData.setIdx(subItem.getIdx());
                            subData.setName(subItem.getName());
                            subData.setFullName(subItem.getName());
                            subData.setCode(subItem.getCode());
                            subData.setType(subItem.getType());
                            subData.setPrice(subItem.getUnitPrice() * subItem.getCount());
                            devices.add(subData);
                        }
                    } else {
                        services.add(item);
                    }
                }
            }

            for (int i = 0; i < cableData.getIotDevices().size(); i++) {
                CableItem item = CableData.toCableItem(cableData.getIotDevice(i), i, false);
                if (item != null) {
                    devices.add(item);
                }
            }

            // Row order is packages, services, devices, then phone and workstation items.
            addInfoRows(layout, packages.toArray(new CableItem[packages.size()]), R.drawable.icn_cable_iotpack);
            addInfoRows(layout, services.toArray(new CableItem[services.size()]), R.drawable.icn_cable_iot);
            addInfoRows(layout, devices.toArray(new CableItem[devices.size()]), R.drawable.icn_cable_iotdanmal);
            addInfoRows(layout, cableData.getTellItems(), R.drawable.icn_cable_phone);
            addInfoRows(layout, cableData.getTellWorkstationItems(), R.drawable.icn_cable_danmal);
        }

        findViewById(R.id.ll_cable_info).setVisibility(hasItems ? View.VISIBLE : View.GONE);
    }

    /**
     * Loads the product list of one type for the given cable index. On result "Y" the data goes to
     * the listener, and with a null listener nothing happens. Any other result shows a toast
     * naming the type.
     */
    protected void requestProducts(CableType type, String cableIdx, ProductLoadListener listener) {
        ApiCall call = new ApiCall(activity, telecom, ApiCall.RequestType.LIST, type) {
            @Override
            public void onResponse(int code, ApiResponse response) {
                if (response.getResult().equals("Y")) {
                    if (listener != null) {
                        listener.onLoaded(response.getData());
                        return;
                    }
                } else {
                    Toaster.show(ActCableDetail.activity, type.getLabel() + " 상품 데이터를 받아올 수 없습니다.");
                }
            }
        };
        call.addParam("TYPE", type.name());
        call.addParam("CABLE_IDX", cableIdx);
        call.execute(true, true);
    }

    /**
     * With editState true, input focus is dropped and the button bar, divider, promo button,
     * footers and empty slots are hidden. With false they are shown again.
     */
    @Override
    public void setEditMode(boolean editState) {
        getCaptureLayout();
        int totalConnections = countActiveUsers();

        if (editState) {
            customerNameInput.clearFocus();
            customerPhoneInput.clearFocus();
            memoEdit.clearFocus();

            findViewById(R.id.ll_cable_button).setVisibility(View.GONE);
            bottomDivider.setVisibility(View.GONE);

            View promoButton = contentLayout
                    .findViewById(R.id.btn_cable_result_promo);
            promoButton.setVisibility(View.INVISIBLE);

            // danmalResults is indexed with the normalResults index, so it must be at least as
            // long.
            for (int i = 0; i < normalResults.length; i++) {
                CableResultItem resultData0 = normalResults[i];
                CableResultItem resultData1 = danmalResults[i];

                if (resultData0.hasType()) {
                    resultData0.setNameEnabled(false);
                }

                if (resultData1.hasType()) {
                    resultData1.setNameEnabled(false);
                }
            }

            // The user container is hidden, and later shown again, only when countActiveUsers()
            // returns zero.
            if (totalConnections == 0) {
                findViewById(R.id.ll_cable_user_container).setVisibility(View.GONE);
            }

            // A slot with no plan name, or one that throws, such as a null slot, is made invisible
            // so that its space is kept.
            for (int i = 0; i < buttonViews.length; i++) {
                try {
                    if (TextUtil.isEmpty(productSlots[i].getPlanName())) {
                        buttonViews[i].setVisibility(View.INVISIBLE);
                    } else {
                        buttonViews[i].setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    buttonViews[i].setVisibility(View.INVISIBLE);
                }
            }

            // INVISIBLE rather than GONE keeps the positions of the surrounding views.
            footerViewB.setVisibility(View.INVISIBLE);
            footerViewA.setVisibility(View.INVISIBLE);

            applyLayoutMode(true);
            applyNoticeLayout(true);
        } else {
            for (int i = 0; i < buttonViews.length; i++) {
                buttonViews[i].setVisibility(View.VISIBLE);
            }

            findViewById(R.id.ll_cable_button).setVisibility(View.VISIBLE);
            bottomDivider.setVisibility(View.VISIBLE);

            for (int i = 0; i < normalResults.length; i++) {
                CableResultItem resultData0 = normalResults[i];
                CableResultItem resultData1 = normalResults[i];

                // A result's name is enabled only when more than one item of its type is selected.
                // Types not listed here stay disabled.
                if (resultData0.hasType()) {
                    boolean enabled = (resultData0.getType().equals(CableType.NET))
                            ? cableData.getNetCount() > 1
                            : (resultData0.getType().equals(CableType.WIFI))
                            ? cableData.getWifiCount() > 1
                            : (resultData0.getType().equals(CableType.TV))
                            ? cableData.getTvCount() > 1
                            : (resultData0.getType().equals(CableType.SETTOP))
                            ? cableData.getSettopCount() > 1
                            : (resultData0.getType().equals(CableType.TELL))
                            ? cableData.getTellCount() > 1
                            : (resultData0.getType()
                            .equals(CableType.TELL_WORKSTATION))
                            ? cableData.getTellWorkstationCount() > 1
                            : false;

                    resultData0.setNameEnabled(enabled);
                    resultData1.setNameEnabled(enabled);
                }
            }

            for (int i = 0; i < danmalResults.length; i++) {
                CableResultItem resultData0 = danmalResults[i];
                CableResultItem resultData1 = danmalResults[i];

                if (resultData0.hasType()) {
                    boolean shouldEnable = (resultData0.getType().equals(CableType.NET))
                            ? cableData.getNetCount() > 1
                            : (resultData0.getType().equals(CableType.WIFI))
                            ? cableData.getWifiCount() > 1
                            : (resultData0.getType().equals(CableType.TV))
                            ? cableData.getTvCount() > 1
                            : (resultData0.getType().equals(CableType.SETTOP))
                            ? cableData.getSettopCount() > 1
                            : (resultData0.getType().equals(CableType.TELL))
                            ? cableData.getTellCount() > 1
                            : (resultData0.getType()
                            .equals(CableType.TELL_WORKSTATION))
                            ? cableData.getTellWorkstationCount() > 1
                            : false;

                    resultData0.setNameEnabled(shouldEnable);
                    resultData1.setNameEnabled(shouldEnable);
                }
            }

            if (totalConnections == 0) {
                findViewById(R.id.ll_cable_user_container).setVisibility(View.VISIBLE);
            }

            footerViewB.setVisibility(View.VISIBLE);
            footerViewA.setVisibility(View.VISIBLE);

            View promoButton = contentLayout
                    .findViewById(R.id.btn_cable_result_promo);
            promoButton.setVisibility(View.VISIBLE);

            applyLayoutMode(false);
            applyNoticeLayout(false);
        }
    }

}

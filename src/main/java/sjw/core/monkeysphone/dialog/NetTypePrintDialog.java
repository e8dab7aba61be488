/*
 * Auto-input print dialog used when the print target dialog is not in extended mode.
 * createFormTask treats printInfo as a PlanBundle and adds service-type and option flags to the
 * FormRequest it is given. Each flag is "1" when true and an empty string otherwise. The telecom
 * and course sections are never needed, and the address section is needed only for SKT or SKB.
 */
package sjw.core.monkeysphone.dialog;

import android.content.Context;

import sjw.core.monkeysphone.carrier.Carrier;
import sjw.core.monkeysphone.model.PlanBundle;
import sjw.core.monkeysphone.model.PrintInfo;
import sjw.core.monkeysphone.net.FormRequest;

class NetTypePrintDialog extends PrintSellerDialog {
    public NetTypePrintDialog(Context context, Carrier mainCarrier, Carrier baseCarrier, PrintInfo printerConfig) {
        super(context, mainCarrier, baseCarrier, printerConfig);
    }

    @Override
    protected boolean isSellerForm() {
        return false;
    }

    /**
     * False maps to an empty string rather than "0", so the server sees an absent flag.
     */
    private String flagValue(boolean flag) {
        return flag ? "1" : "";
    }

    @Override
    protected FormRequest createFormTask(FormRequest task) {
        // 옵션 정보에 관한 데이터 셋팅
        PlanBundle planBundle = (PlanBundle) printInfo;

        // printInfo must be a PlanBundle here, or the cast above throws ClassCastException.
        task.addParam("TYPE_NET", flagValue(planBundle.holdsInternet()));
        task.addParam("TYPE_TV", flagValue(planBundle.holdsTv()));
        task.addParam("TYPE_PHONE", flagValue(planBundle.holdsPhone()));

        // IoT is flagged only when it is held and the bundle is not a lone tracker. For example,
        // holdsIot with one group item and hasTracker gives false, while two group items give
        // true.
        boolean typeIot = planBundle.holdsIot() &&
                (planBundle.getGroupItems().size() != 1 || !planBundle.hasTracker() ? true : false);
        task.addParam("TYPE_IOT", flagValue(typeIot));

        task.addParam("OPTION1", planBundle.isSktWithoutHan() ? "1" : "");
        task.addParam("OPTION2", planBundle.hasTracker() ? "1" : "");
        task.addParam("OPTION3", planBundle.isLgBasic() ? "1" : "");
        task.addParam("OPTION4", planBundle.isLgStandard() ? "1" : "");
        task.addParam("OPTION5", planBundle.isLgHome() ? "1" : "");
        task.addParam("OPTION6", planBundle.hasTracker() ? "1" : "");
        task.addParam("OPTION7", planBundle.isLgFamily() ? "1" : "");

        return task;
    }

    @Override
    protected boolean needsTelecom() {
        return false;
    }

    @Override
    protected boolean needsAddress() {
        // Only SKT and SKB configurations ask for an address.
        if (printInfo.getCarrier() == Carrier.SKT || printInfo.getCarrier() == Carrier.SKB)
            return true;
        return false;
    }

    @Override
    protected boolean needsCourse() {
        return false;
    }
}

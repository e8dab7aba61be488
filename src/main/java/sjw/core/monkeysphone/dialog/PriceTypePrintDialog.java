/*
 * Auto-input print dialog for extended mode. It builds seller forms from an Application held in
 * printInfo. The telecom section appears only when a previous carrier is recorded, the address
 * section always appears, and the course section appears when the plan supports courses.
 * createFormTask adds the price type, the payment type and a fixed set of numbered option flags to
 * the request, each "1" or an empty string.
 */
package sjw.core.monkeysphone.dialog;

import android.content.Context;

import sjw.core.monkeysphone.carrier.Carrier;
import sjw.core.monkeysphone.model.Application;
import sjw.core.monkeysphone.model.PrintInfo;
import sjw.core.monkeysphone.net.FormRequest;
import sjw.core.monkeysphone.util.TextUtil;

class PriceTypePrintDialog extends PrintSellerDialog {

    public PriceTypePrintDialog(Context context, Carrier mainCarrier, Carrier baseCarrier, PrintInfo printerConfig) {
        super(context, mainCarrier, baseCarrier, printerConfig);
    }

    @Override
    protected boolean isSellerForm() {
        return true;
    }

    @Override
    protected boolean needsTelecom() {
        // Telecom details are asked for only when the application has a non-empty previous
        // carrier, that is, when the number is being moved from another carrier.
        return !TextUtil.isEmpty(((Application) printInfo).getPreviousCarrier());
    }

    @Override
    protected boolean needsAddress() {
        return true;
    }

    @Override
    protected boolean needsCourse() {
        // The plan decides whether a course choice applies.
        return ((Application) printInfo).getPlan().supportsCourse();
    }

    @Override
    protected FormRequest createFormTask(FormRequest task) {
        // 옵션 정보에 관한 데이터 셋팅(PRICE_TYPE, PAY_TYPE, OPTION_N)
        Application cfg = (Application) printInfo;
        // The enum constant's name() is sent, so the value matches the constant name exactly.
        task.addParam("PRICE_TYPE", cfg.getPriceType().name());
        // Zero installment months means cash. For example, 0 gives "CASH" and 24 gives "PLAN".
        task.addParam("PAY_TYPE", (cfg.getPlan().getInstallmentMonths() == 0) ? "CASH" : "PLAN");
  
        // Only the option numbers listed below are sent. Numbers such as 14, 15, 26 and 27 are
        // never added to the request.
        task.addParam("OPTION1", cfg.isOption1() ? "1" : "");
        task.addParam("OPTION2", cfg.isOption2() ? "1" : "");
        task.addParam("OPTION3", cfg.isOption3() ? "1" : "");
        task.addParam("OPTION4", cfg.isOption4() ? "1" : "");
        task.addParam("OPTION5", cfg.isOption5() ? "1" : "");
        task.addParam("OPTION6", cfg.isOption6() ? "1" : "");
        task.addParam("OPTION7", cfg.isOption7() ? "1" : "");
        task.addParam("OPTION8", cfg.isOption8() ? "1" : "");
        task.addParam("OPTION9", cfg.isOption9() ? "1" : "");
        task.addParam("OPTION10", cfg.isOption10() ? "1" : "");
        task.addParam("OPTION11", cfg.isOption11() ? "1" : "");
        task.addParam("OPTION12", cfg.isOption12() ? "1" : "");
        task.addParam("OPTION13", cfg.isOption13() ? "1" : "");
        task.addParam("OPTION16", cfg.isOption16() ? "1" : "");
        task.addParam("OPTION17", cfg.isOption17() ? "1" : "");
        task.addParam("OPTION18", cfg.isOption18() ? "1" : "");
        task.addParam("OPTION19", cfg.isOption19() ? "1" : "");
        task.addParam("OPTION20", cfg.isOption20() ? "1" : "");
        task.addParam("OPTION21", cfg.isOption21() ? "1" : "");
        task.addParam("OPTION22", cfg.isOption22() ? "1" : "");
        task.addParam("OPTION23", cfg.isOption23() ? "1" : "");
        task.addParam("OPTION24", cfg.isOption24() ? "1" : "");
        task.addParam("OPTION25", cfg.isOption25() ? "1" : "");
        task.addParam("OPTION28", cfg.isOption28() ? "1" : "");
        // For KT only, OPTION29 and OPTION30 are both derived from isOption29 and are always
        // opposite. True sends "1" and "", false sends "" and "1". Other carriers get neither
        // parameter.
        if (printInfo.getCarrier() == Carrier.KT) {
            task.addParam("OPTION29", cfg.isOption29() ? "1" : "");
            task.addParam("OPTION30", cfg.isOption29() ? "" : "1");
        }
        task.addParam("OPTION31", cfg.isOption31() ? "1" : "");
        task.addParam("OPTION33", cfg.isOption33() ? "1" : "");
        task.addParam("OPTION35", cfg.isOption35() ? "1" : "");
        task.addParam("OPTION41", cfg.isOption41() ? "1" : "");
        task.addParam("OPTION42", cfg.isOption42() ? "1" : "");
        task.addParam("OPTION43", cfg.isOption43() ? "1" : "");
        task.addParam("OPTION44", cfg.isOption44() ? "1" : "");
        task.addParam("OPTION45", cfg.isOption45() ? "1" : "");
        task.addParam("OPTION46", cfg.isOption46() ? "1" : "");
        task.addParam("OPTION47", cfg.isOption47() ? "1" : "");
        task.addParam("OPTION48", cfg.isOption48() ? "1" : "");
        task.addParam("OPTION49", cfg.isOption49() ? "1" : "");
        task.addParam("OPTION50", cfg.isOption50() ? "1" : "");
        task.addParam("OPTION51", cfg.isOption51() ? "1" : "");
        task.addParam("OPTION52", cfg.isOption52() ? "1" : "");
        task.addParam("OPTION53", cfg.isOption53() ? "1" : "");
        task.addParam("OPTION54", cfg.isOption54() ? "1" : "");
        task.addParam("OPTION55", cfg.isOption55() ? "1" : "");
        task.addParam("OPTION56", cfg.isOption56() ? "1" : "");

        task.addParam("OPTION57", cfg.isOption57() ? "1" : "");
        task.addParam("OPTION58", cfg.isOption58() ? "1" : "");
        task.addParam("OPTION59", cfg.isOption59() ? "1" : "");

        // The same task that came in is returned, now with the parameters added.
        return task;
    }

}

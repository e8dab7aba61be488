/*
 * Holds one saved consultation's row for the lists: index, main and sub carrier, customer name and
 * phone, and registration date. Every text getter except getLIdx turns null into "".
 */
package sjw.core.monkeysphone.model;

import com.google.gson.annotations.SerializedName;

import sjw.core.monkeysphone.carrier.Carrier;

/**
 * A saved consultation as the saved lists show it: its index, carriers, customer and the day it was
 * saved.
 */
public class TelecomItem {
    /**
     * Gson reads the index from either the lIdx or the idx key and writes it back as lIdx.
     */
    @SerializedName(value = "lIdx", alternate = {"idx"})
    protected String lIdx = "";
    protected Carrier telecom;
    protected Carrier subTelecom;
    protected String customerName = "";
    protected String customerPhone = "";
    protected String regDate = "";

    public String getLIdx() {
        return lIdx;
    }

    public Carrier getTelecom() {
        return telecom;
    }

    public Carrier getSubTelecom() {
        return subTelecom;
    }

    public String getCustomerName() {
        return customerName == null ? "" : customerName;
    }

    public String getCustomerPhone() {
        return customerPhone == null ? "" : customerPhone;
    }

    public String getRegDate() {
        return regDate == null ? "" : regDate;
    }
}

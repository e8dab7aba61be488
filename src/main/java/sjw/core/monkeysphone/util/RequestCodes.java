/*
 * Holds the app's shared request codes and the folder path it writes files to. Each alias equals
 * its base code, so a result handler sees 101 or 102 for either name.
 */
package sjw.core.monkeysphone.util;

public final class RequestCodes {
    public static final int CABLE_PRODUCT = 101;
    public static final int CABLE_CHOICE = CABLE_PRODUCT;
    public static final int PROMOTION = 102;
    public static final int IOT_CHOICE = PROMOTION;

    /**
     * Folder for files the app writes, ending in "/"; set at start by BaseActivity.
     */
    public static String FILE_PATH = "";

    private RequestCodes() {
    }
}

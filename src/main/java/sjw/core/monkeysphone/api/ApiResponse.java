/*
 * Holds one reply with no null fields. The constructor replaces a null result with "N" and null
 * text or list with empty values, so callers can compare getResult with "Y" without a null check.
 */
package sjw.core.monkeysphone.api;

import java.util.ArrayList;

/**
 * A parsed server reply: result "Y" on success, a message, a text payload and a list whose items
 * are already built as the request's item class.
 */
public class ApiResponse {
    /**
     * checkPayment compares getMessage with this text to tell a failed connection from a refusal
     * by the server.
     */
    public static final String CONNECTION_FAILED = "서버와의 연결에 실패하였습니다.\n네트워크 연결 상태를 확인해 주세요.";

    private final String result;
    private final String message;
    private final String data;
    private final ArrayList list;

    ApiResponse(String result, String message, String data, ArrayList list) {
        this.result = result == null ? "N" : result;
        this.message = message == null ? "" : message;
        this.data = data == null ? "" : data;
        this.list = list == null ? new ArrayList() : list;
    }

    /**
     * Built for a non-200 status and for any exception while sending or parsing.
     */
    static ApiResponse failure() {
        return new ApiResponse("N", CONNECTION_FAILED, "", new ArrayList());
    }

    public String getResult() {
        return result;
    }

    public String getMessage() {
        return message;
    }

    public ArrayList getList() {
        return list;
    }

    /**
     * getItems and getImageUrl only forward to getList and getMessage.
     */
    public ArrayList getItems() {
        return getList();
    }

    public String getData() {
        return data;
    }

    public String getImageUrl() {
        return getMessage();
    }
}

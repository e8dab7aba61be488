/*
 * Tracks a numbered item's one-year validity: setStartDate parses the start in datePattern, adds
 * one year to get the end date, and setEndDate switches the state to STATE_OVER once the current
 * time is past the end day. setState reads the end date stored by setStartDate and turns any other
 * state into STATE_OVER after expiry.
 */
package sjw.core.monkeysphone.model;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class DateTracker {
    String serial;
    String number;
    String startDate;
    String endDate;

    CableState state = CableState.STATE_NORMAL;
    String datePattern = "yyyy-MM-dd HH:mm:ss";

    private void setEndDate(Calendar calendar) {
        endDate = new SimpleDateFormat(datePattern).format(calendar.getTime());
        if (isExpired()) setState(CableState.STATE_OVER);
    }

    private boolean isExpired() {
        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(new SimpleDateFormat(datePattern).parse(getEndDate()));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Moves the check to the last second of the end day, so the item stays valid through that
        // whole day; if parsing failed the calendar stays on today and the item counts as not
        // expired.
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        Calendar today = Calendar.getInstance();
        return today.after(calendar);
    }


    public String getSerial() {
        return serial;
    }

    public String getFormattedNumber(boolean hyphen) {
        if (hyphen) {
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < number.length(); i++) {
                // Puts a hyphen before each group of four after the first: "123456789" becomes
                // "1234-5678-9".
                if (i > 0 && i % 4 == 0) {
                    builder.append("-");
                }
                builder.append(number.charAt(i));
            }
            return builder.toString();
        } else {
            return number;
        }
    }

    public void setSerial(String serial) {
        this.serial = serial;
    }

    public void setState(CableState state) {
        // Once expired, any requested state other than STATE_OVER is replaced by STATE_OVER.
        this.state = isExpired() && state.ordinal() != CableState.STATE_OVER.ordinal() ?
                CableState.STATE_OVER : state;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setStartDate(String date) {
        this.startDate = date;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(datePattern);
        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(simpleDateFormat.parse(date));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // On a parse failure the calendar keeps the current time, so the end date becomes one year
        // from now.
        calendar.add(Calendar.YEAR, 1);
        setEndDate(calendar);
    }

    public CableState getState() {
        return state;
    }
}

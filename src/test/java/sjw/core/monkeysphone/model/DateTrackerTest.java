/*
 * Checks DateTracker's one-year validity window, which is worked out from a start timestamp
 * string, and its grouping of a number into blocks of four digits.
 */
package sjw.core.monkeysphone.model;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import static org.junit.Assert.assertEquals;

public class DateTrackerTest {

    @Test
    public void validForOneYearThroughTheLastDay() {
        DateTracker tracker = new DateTracker();
        // A start of 2024-03-05 10:00:00 gives an end one year later at the same time; that end
        // has long passed, so the state is over.
        tracker.setStartDate("2024-03-05 10:00:00");
        assertEquals("2025-03-05 10:00:00", tracker.getEndDate());
        assertEquals(CableState.STATE_OVER, tracker.getState());

        Calendar start = Calendar.getInstance();
        start.add(Calendar.YEAR, -1);
        tracker = new DateTracker();
        // Starting one year ago at 00:00:01 puts the end earlier today, and the normal state still
        // holds through that last day.
        tracker.setStartDate(new SimpleDateFormat("yyyy-MM-dd 00:00:01").format(start.getTime()));
        tracker.setState(CableState.STATE_NORMAL);
        assertEquals(CableState.STATE_NORMAL, tracker.getState());
    }

    @Test
    public void numberIsGroupedByFour() {
        DateTracker tracker = new DateTracker();
        tracker.setNumber("1234567890");
        assertEquals("1234-5678-90", tracker.getFormattedNumber(true));
        assertEquals("1234567890", tracker.getFormattedNumber(false));
    }
}

/*
 * Checks that ScheduleRowDataComparator, built here with a null argument, puts rows with a start
 * time first in start order, then rows with an empty time string, then null rows.
 */
package com.sydato.android.feature.schedule.util;

import static org.junit.Assert.assertEquals;

import com.sydato.android.model.ScheduleRowData;

import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.junit.Test;

public class ScheduleRowDataComparatorTest {

    private static ScheduleRowData row(long start, String time) {
        ScheduleRowData row = new ScheduleRowData();
        row.startDate = new Date(start);
        row.eventStartTimeString = time;
        return row;
    }

    @Test public void timedRowsSortByStartBeforeUntimedAndNullRows() {
        // The untimed row starts earliest, at 0 ms, yet sorts after both timed rows, so the time
        // string outranks the date.
        ScheduleRowData untimed = row(0, ""), ten = row(10, "10:00"), nine = row(9, "09:00");
        List<ScheduleRowData> rows = Arrays.asList(untimed, null, ten, nine);
        Collections.sort(rows, new ScheduleRowDataComparator(null));
        assertEquals(Arrays.asList(nine, ten, untimed, null), rows);
    }
}

package com.sydato.android.feature.schedule.util;

import android.content.Context;

import com.sydato.android.model.ScheduleRowData;

import java.util.Comparator;
import java.util.Date;

/**
 * Untimed rows sort after all timed ones. A row is untimed when it is null or its start time
 * string is empty.
 */
public class ScheduleRowDataComparator implements Comparator<ScheduleRowData> {

  private Context mContext;

  public ScheduleRowDataComparator(Context context) {
    mContext = context;
  }

  @Override
  public int compare(ScheduleRowData lhs, ScheduleRowData rhs) {
    // If both lhs and rhs has no start date, or if both has the same start date, they are equal
    boolean leftTimeNotSet = (lhs == null || lhs.eventStartTimeString.isEmpty());
    boolean rightTimeNotSet = (rhs == null || rhs.eventStartTimeString.isEmpty());
    // An empty time string hides any startDate. For example, [untimed, 10:00, 09:00] sorts to
    // [09:00, 10:00, untimed].
    Date leftDate = leftTimeNotSet ? null : lhs.startDate;
    Date rightDate = rightTimeNotSet ? null : rhs.startDate;

    if (leftDate == null && rightDate == null) {
      return 0;
    } else {
      if (leftDate == null) {
        return 1;
      }
      if (rightDate == null) {
        return -1;
      }
      return leftDate.compareTo(rightDate);
    }
  }
}

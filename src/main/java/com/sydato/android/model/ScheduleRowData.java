package com.sydato.android.model;

import java.io.Serializable;
import java.util.Date;

public class ScheduleRowData implements Serializable {
    public Date startDate;
    public Date endDate;
    /** The shown start time, or "" when the row has none (an all-day event). */
    public String eventStartTimeString = "";
    public String title;
    public String description;
    /** null when there is no location. */
    public String locationTitle;
    public String locationAddress;
    /** One of R.array.REMINDER_TIMES, or null. */
    public String reminder;
}

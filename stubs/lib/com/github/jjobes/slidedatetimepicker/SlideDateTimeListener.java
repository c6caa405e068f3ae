// Stand-in for the SlideDateTimePicker library's SlideDateTimeListener: hears the date and time picked, or the cancel.
package com.github.jjobes.slidedatetimepicker;

import java.util.Date;

public abstract class SlideDateTimeListener {

    public abstract void onDateTimeSet(Date date);

    /** Called when the picker is dismissed without a choice; nothing by default. */
    public void onDateTimeCancel() {
    }
}

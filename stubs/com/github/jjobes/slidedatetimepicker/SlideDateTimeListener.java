// Stands in for SlideDateTimePicker's listener.
package com.github.jjobes.slidedatetimepicker;

import java.util.Date;

public interface SlideDateTimeListener {
    void onDateTimeSet(Date date);
}

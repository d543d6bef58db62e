// Stand-in for kotlin.time.DurationUnit under the name Firebase Sessions' settings code uses
// (Firebase is not served here): each unit names the served DurationUnit it stands for.
package time;

import kotlin.time.DurationUnit;

public enum TimeUnit2 {
    NANOSECONDS(DurationUnit.NANOSECONDS),
    MICROSECONDS(DurationUnit.MICROSECONDS),
    MILLISECONDS(DurationUnit.MILLISECONDS),
    SECONDS(DurationUnit.SECONDS),
    MINUTES(DurationUnit.MINUTES),
    HOURS(DurationUnit.HOURS),
    DAYS(DurationUnit.DAYS);

    public final DurationUnit unit;

    TimeUnit2(DurationUnit unit) {
        this.unit = unit;
    }
}

/*
 * Immutable value that pairs an update interval in hours with an int resource id for its display
 * name, and derives equality, hashing and its text form from both fields.
 */
package my.brimevia.settings.sections;

public final class UpdateIntervalTimes {
    public final int intervalHours;
    public final int nameRes;

    public UpdateIntervalTimes(int intervalHours, int nameRes) {
        this.intervalHours = intervalHours;
        this.nameRes = nameRes;
    }

    /**
     * Equal only when both the hours and the name resource match, so two entries with the same
     * label but different hours stay distinct.
     */
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof UpdateIntervalTimes)) {
            return false;
        }
        UpdateIntervalTimes updateIntervalTimes = (UpdateIntervalTimes) other;
        if (this.intervalHours != updateIntervalTimes.intervalHours) {
            return false;
        }
        if (this.nameRes != updateIntervalTimes.nameRes) {
            return false;
        }
        return true;
    }

    /**
     * Folds the two fields with multiplier 31; Integer.hashCode returns the value itself, so hours
     * 12 and nameRes 5 give 12*31+5 = 377.
     */
    public final int hashCode() {
        return (Integer.hashCode(this.intervalHours) * 31) + Integer.hashCode(this.nameRes);
    }

    public final String toString() {
        return "UpdateIntervalTimes(intervalHours=" + this.intervalHours + ", nameRes=" + this.nameRes + ')';
    }
}

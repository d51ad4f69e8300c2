/*
 * Orders TransferData objects by their netResult start time, ascending. An explicit three-way
 * comparison is used instead of subtracting the longs, which could overflow an int result. The
 * constructor ignores its argument.
 */
package welvilio.net;

import java.util.Comparator;

import welvilio.transfer2.TransferData;

final class StartTimeComparator implements Comparator {

    StartTimeComparator(ResultFiller filler) {}

    @Override
    public int compare(Object obj1, Object obj2) {
        // Throws ClassCastException for anything other than TransferData and fails if getNetResult
        // returns null.
        TransferData data1 = (TransferData) obj1;
        TransferData data2 = (TransferData) obj2;
        final long startTimeUs1 = data1.getNetResult().getStartTimeUs();
        final long startTimeUs2 = data2.getNetResult().getStartTimeUs();
        return (startTimeUs1 > startTimeUs2 ? 1 : (startTimeUs1 == startTimeUs2 ? 0 : -1));
    }
}

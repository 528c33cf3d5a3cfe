/*
 * Orders EqBand objects by ascending getFreq(), returning 1, -1 or 0. Each argument is cast to
 * EqBand, so any other type throws ClassCastException.
 */
package app.core;

import com.zj.jplayercore.model.EqBand;

import java.util.Comparator;

public final class EqBandComparator implements Comparator {

    @Override
    public final int compare(Object first, Object second) {
        EqBand band = (EqBand) first;
        EqBand otherBand = (EqBand) second;
        if (band.getFreq() > otherBand.getFreq()) {
            return 1;
        } else if (band.getFreq() < otherBand.getFreq()) {
            return -1;
        }

        return 0;
    }
}

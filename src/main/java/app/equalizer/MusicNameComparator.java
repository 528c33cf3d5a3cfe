/*
 * Orders Music objects by name with a Chinese-locale Collator, so names follow that locale's
 * collation rather than raw character codes; a Collator is fetched on each comparison.
 */
package app.equalizer;

import com.zj.ruokeplayer.model.Music;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

public final class MusicNameComparator implements Comparator {

    @Override
    public int compare(Object o1, Object o2) {
        Music m1 = (Music) o1;
        Music m2 = (Music) o2;
        return Collator.getInstance(Locale.CHINA)
                .compare((Object) m1.getMusicName(), (Object) m2.getMusicName());
    }

}

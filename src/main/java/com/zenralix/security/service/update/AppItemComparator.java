package com.zenralix.security.service.update;

import java.text.Collator;
import java.util.Comparator;

/**
 * Orders loader items by label in the current locale.
 */
public class AppItemComparator implements Comparator {
    private Collator collator = Collator.getInstance();

    @Override
    public final int compare(Object a, Object b) {
        return compareItems((LoaderItem) a, (LoaderItem) b);
    }

    public int compareItems(LoaderItem a, LoaderItem b) {
        return collator.compare(a.getLabel(), b.getLabel());
    }
}

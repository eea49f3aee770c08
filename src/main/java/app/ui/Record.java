/*
 * Holds nine values that are set once in the constructor and never changed. Two static helpers
 * merge or shallow-copy ArrayLists.
 */
package app.ui;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import androidx.collection.ArraySet;

public final class Record {
    public final int code;
    public final r5.t_2 config;
    public final Object extra;
    public final Object label;
    public final Serializable payload;
    public final String subtitle;
    public final Object tag;
    public final String title;
    public final Object value;

    public Record(String tag, String label, String value, String title, r5.s_2 config, String subtitle, String payload, String extra, int code) {
        this.tag = tag;
        this.label = label;
        this.value = value;
        this.title = title;
        this.config = config;
        this.subtitle = subtitle;
        this.payload = payload;
        this.extra = extra;
        this.code = code;
    }

    /**
     * If either list is null, the other list instance is returned as is, and null is returned when
     * both are null. Otherwise duplicates are dropped through an ArraySet, so [a, b] and [b, c]
     * give three elements, in the set's order rather than input order.
     */
    public static List concat(ArrayList first, ArrayList second) {
        if (first == null) {
            return second;
        }
        if (second == null) {
            return first;
        }
        ArraySet merged = new ArraySet(first.size() + second.size());
        merged.addAll(first);
        merged.addAll(second);
        return new ArrayList(merged);
    }

    /**
     * Shallow copy: the elements are shared, and a null list stays null.
     */
    public static ArrayList copyList(ArrayList list) {
        if (list == null) {
            return null;
        }
        ArrayList copy = new ArrayList(list.size());
        Iterator it = list.iterator();
        while (it.hasNext()) {
            copy.add(it.next());
        }
        return copy;
    }
}

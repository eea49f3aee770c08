/*
 * Java-style helpers: one writes surrounding text and selection bounds into an EditorInfo's
 * extras, and two copy a collection into an array, while the companion holds shared constant
 * instances. Both copy methods treat the reported size only as a starting capacity. They grow by
 * half when the iterator yields more elements and trim when it yields fewer.
 */
package app.compat

import actions.IndexedAction
import adsupport.Symbol
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.view.View
import android.view.inputmethod.EditorInfo
import holders.ValueHolder

/**
 * Subclasses report whether they are active and look up views by id; the companion members need no
 * instance.
 */
abstract class CompatUtils {

    abstract val isActive: Boolean
    abstract fun findViewById(id: Int): View?

    companion object {

        @JvmField
        val DEFAULT_HOLDER: ValueHolder = ValueHolder(25, null)

        @JvmField
        val EMPTY_VALUE_HOLDER: IndexedAction = IndexedAction(26)

        @JvmField
        val EMPTY_STRINGS = emptyArray<String>()

        @JvmField
        val CLOSED_EMPTY_STATE: Symbol = Symbol("CLOSED_EMPTY", 2)

        @JvmField
        val EMPTY_OBJECTS: Array<Any?> = emptyArray()

        // Stores a copy of editText under the androidx EditorInfoCompat surrounding-text key, or
        // null if editText is null, and stores selStart and selEnd under its selection head and
        // end keys.
        @JvmStatic
         fun putSurroundingText(
            info: EditorInfo,
            editText: CharSequence?,
            selStart: Int,
            selEnd: Int
        ) {
            // extras is null on an EditorInfo that has none yet, so a Bundle is made before any
            // put call.
            if (info.extras == null) {
                info.extras = Bundle()
            }
            info.extras.putCharSequence(
                "androidx.core.view.inputmethod.EditorInfoCompat.CONTENT_SURROUNDING_TEXT",
                if (editText == null) null
                else SpannableStringBuilder(editText)
            )
            info.extras.putInt("androidx.core.view.inputmethod.EditorInfoCompat.CONTENT_SELECTION_HEAD", selStart)
            info.extras.putInt("androidx.core.view.inputmethod.EditorInfoCompat.CONTENT_SELECTION_END", selEnd)
        }

        @JvmStatic
         fun toObjectArray(collection: MutableCollection<*>): Array<Any?> {
            val n = collection.size
            if (n == 0) {
                // Empty collections share the one EMPTY_OBJECTS instance instead of getting a new
                // array.
                return EMPTY_OBJECTS
            }
            val iterator = collection.iterator()
            if (!iterator.hasNext()) {
                return EMPTY_OBJECTS
            }
            // Example: size reports 4 but the iterator yields 6, so at i=4 the array is full with
            // more to come, newCap=(12+1) ushr 1=6, and the full 6-slot array is returned; if only
            // 2 arrive, copyOf(2) trims it.
            var r = arrayOfNulls<Any>(n)
            var i = 0
            while (true) {
                r[i++] = iterator.next()
                if (i >= r.size) {
                    if (!iterator.hasNext()) return r

                    // grow by half, capped near the largest array size
                    var newCap = (i * 3 + 1) ushr 1
                    // ushr keeps the halving unsigned, so newCap exceeds i while i*3+1 fits in 32
                    // unsigned bits; past that it wraps below i and capacity is capped at
                    // Int.MAX_VALUE - 2, or OutOfMemoryError is thrown if i has already reached
                    // that.
                    if (newCap <= i) {
                        if (i >= Int.MAX_VALUE - 2) throw OutOfMemoryError()
                        newCap = Int.MAX_VALUE - 2
                    }
                    r = r.copyOf(newCap)
                } else if (!iterator.hasNext()) {
                    return r.copyOf(i)
                }
            }
        }


         // Fills array when it can hold size elements, otherwise a new array of array's component
         // type; on an early end, a caller's array gets null just after the last element.
         @JvmStatic
         fun toTypedArray(
            collection: MutableCollection<*>,
            array: Array<Any?>
        ): Array<Any?> {
            val size = collection.size
            var i = 0
            if (size == 0) {
                if (array.isNotEmpty()) {
                    array[0] = null
                }
            } else {
                val iterator = collection.iterator()
                if (iterator.hasNext()) {
                    @Suppress("UNCHECKED_CAST")
                    var r = if (size <= array.size)
                         array
                    else
                         java.lang.reflect.Array.newInstance(array.javaClass.componentType, size) as Array<Any?>

                    while (true) {
                        r[i++] = iterator.next()
                        if (i >= r.size) {
                            if (!iterator.hasNext()) return r

                            // grow by half, capped near the largest array size
                            var newCap = (i * 3 + 1) ushr 1
                            if (newCap <= i) {
                                if (i >= Int.MAX_VALUE - 2) throw OutOfMemoryError()
                                newCap = Int.MAX_VALUE - 2
                            }
                            r = r.copyOf(newCap)
                        } else if (!iterator.hasNext()) {
                            // i < r.size here, so the null marks where the elements end in the
                            // caller's array.
                            if (r === array) {
                                array[i] = null
                                return array
                            }
                            return r.copyOf(i)
                        }
                    }
                }
                // Reached when size was nonzero but the iterator had nothing, so the result is
                // handled like an empty collection.
                if (array.isNotEmpty()) {
                    array[0] = null
                }
            }
            return array
        }

    }
}

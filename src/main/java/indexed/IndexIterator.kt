/*
 * Iterates an IndexedList by index, rechecking size() on every hasNext call.
 */
package indexed

class IndexIterator(val source: IndexedList<Any?>) : Iterator<Any?> {
    var position: Int = 0

    override fun hasNext(): Boolean = position < source.size()
    override fun next(): Any? = source.elementAt(position++)
}

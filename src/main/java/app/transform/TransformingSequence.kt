/*
 * Lazy mapping sequence: each iterator walks a fresh iterator of the source and applies the
 * transformer only as next is called.
 */
package app.transform

internal class TransformingSequence<T, R>(
    private val sequence: Sequence<T>,
    private val transformer: Function1<T, R>
) : Sequence<R> {
    override fun iterator(): Iterator<R> {
        return object : Iterator<R> {
            private val iterator = sequence.iterator()
            override fun hasNext(): Boolean = iterator.hasNext()
            override fun next(): R = transformer(iterator.next())
        }
    }
}

package app.spans;

/**
 * Interface definition that provides a way to duplicate a span.
 *
 * @param <V> the type parameter
 */
public interface Copyable<V>
{
	/**
	 * Returns a new span with the same settings, so one span object is never attached twice.
	 */
	Copyable<V> copy();
}

package app.spans;

/**
 * Interface definition that signals a span holds some value of a given type and provides
 * a means of accessing that type.
 *
 * @param <V> the type parameter
 */
public interface ValueHolder<V>
{
	/**
	 * Gets the value held by this span.
	 *
	 * @return the value held by the span.
	 */
	V getValue();
}

package logging;

import timber.log.Timber;

/**
 * Log formatter that always include some identifier including 1) caller and 2) line number
 */
abstract public class TaggedLogTree extends Timber.DebugTree {
  /**
   * Caller tags become "LL:<parent tag>:<line>", for example "LL:Foo:42".
   */
  @Override
  protected String createStackElementTag(StackTraceElement element) {
    return String.format("LL:%s:%s",
        super.createStackElementTag(element),
        element.getLineNumber());
  }

  /**
   * Subclasses write the log record
   *
   * @param priority Log priority to record
   * @param tag      tag for the error
   * @param message  message to include
   * @param t        the error to record
   */
  @Override
  abstract protected void log(int priority,
                            String tag,
                            String message,
                            Throwable t);
}

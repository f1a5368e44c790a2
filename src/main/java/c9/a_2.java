/*
 * Abstract base for q_2 values whose e() wraps the instance in a w_2, plus a nested builder base
 * a_3 and a byte-limited stream a_4. The a_3 builder leaves parsing to its subclasses through N
 * and offers i to build a w_2 from any q_2. a_4 is used by b_2.l so that a length-prefixed read
 * never consumes bytes past its own message.
 */
package c9;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public abstract class a_2 implements q_2 {
  w_2 e() {
    return new w_2(this);
  }

  public abstract static class a_3<BuilderType extends a_3>
      implements q_2.a_2 {

    protected static w_2 i(final q_2 aMessage) {
      return new w_2(aMessage);
    }

    @Override
    public abstract BuilderType N(e_2 aCodedInputStream, g_2 extensionRegistryLite) throws IOException;

    /**
     * An InputStream that exposes at most a set number of bytes
     * of the stream it wraps.
     */
    static final class a_4
        extends FilterInputStream {

      /**
       * Bytes still allowed to be read; it only goes down, and reaching zero makes every read
       * report end of stream.
       */
      private int k;

      a_4(final InputStream anInputStream, final int aLimit) {
        super(anInputStream);
        k = aLimit;
      }

      public int available() throws IOException {
        // Never reports more than the remaining limit, even when the wrapped stream has more
        // buffered.
        return Math.min(super.available(), k);
      }

      public int read() throws IOException {
        if (k <= 0) {
          return -1;
        }
        final int result = super.read();
        // A -1 end-of-stream result leaves the count untouched.
        if (result >= 0) {
          --k;
        }
        return result;
      }

      public long skip(final long aN) throws IOException {
        // The skip request is capped at the limit, so skipping cannot move past the bounded
        // region.
        final long result = super.skip(Math.min(aN, k));
        if (result >= 0) {
          k -= (int) result;
        }
        return result;
      }

      public int read(final byte[] aBuffer, final int aByteOffset, int aByteCount)
          throws IOException {
        if (k <= 0) {
          return -1;
        }
        // Shrinks the request to what is left, e.g. with 5 bytes left a request for 8 reads at
        // most 5.
        aByteCount = Math.min(aByteCount, k);
        final int result = super.read(aBuffer, aByteOffset, aByteCount);
        if (result >= 0) {
          k -= result;
        }
        return result;
      }
    }


  }
}

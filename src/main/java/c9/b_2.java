/*
 * Parses MessageType values from an InputStream or a d_2 through e, which subclasses supply. The
 * helpers l, m and n return possibly incomplete results. The public overrides pass those results
 * through f, which throws when g() is false. c uses the registry from g_2.c() held in a. n reads a
 * whole stream. l first reads a length prefix and bounds the read with a_2.a_3.a_4.
 */
package c9;

import java.io.IOException;
import java.io.InputStream;

public abstract class b_2<MessageType extends q_2> implements s_2<MessageType> {

  /**
   * Registry used when the caller supplies none; only c uses it.
   */
  private static final g_2 a = g_2.c();


  private MessageType f(final MessageType aResult)
      throws k_2 {
    // A null result passes through unchecked, which lets b return null when l finds the stream
    // already at its end.
    if (aResult != null
        && !aResult.g()) {
      throw g(aResult).a().j(aResult);
    }
    return aResult;
  }

  private w_2 g(final MessageType aResult) {
    // a_2 instances build the w_2 through their own e(); any other q_2 is wrapped directly.
    if (aResult instanceof a_2) {
      return ((a_2) aResult).e();
    }
    else {
      return new w_2(aResult);
    }
  }

  @Override
  public MessageType b(final InputStream anInputStream, final g_2 registry)
      throws k_2 {
    return f(l(anInputStream, registry));
  }

  @Override
  public MessageType d(final d_2 aByteString, final g_2 extensionRegistryLite) throws k_2 {
    return f(m(aByteString, extensionRegistryLite));
  }

  @Override
  public MessageType c(final InputStream anInputStream) throws k_2 {
    return a(anInputStream, a);
  }

  @Override
  public MessageType a(final InputStream anInputStream, final g_2 aRegistry)
      throws k_2 {
    return f(n(anInputStream, aRegistry));
  }

  /**
   * Reads a varint length prefix, then parses a message limited to that many bytes.
   * Returns null if the stream is already at its end.
   */
  public MessageType l(final InputStream anInputStream, final g_2 aRegistry)
      throws k_2 {
    final int firstByte;
    final int size;
    try {
      // This first byte both detects end of stream and starts the size that e_2.B finishes reading
      // from the stream.
      firstByte = anInputStream.read();
      if (firstByte == -1) {
        return null;
      }
      size = e_2.B(firstByte, anInputStream);
    }
    catch (IOException e) {
      // I/O failures while reading the prefix are turned into k_2, keeping only the message text.
      throw new k_2(e.getMessage());
    }
    // The limiting wrapper makes n stop after size bytes and leaves any following data unread in
    // anInputStream.
    return n(
        new a_2.a_3.a_4(anInputStream, size), aRegistry);
  }

  public MessageType m(final d_2 data, final g_2 extensionRegistryLite) throws k_2 {
    try {
      final e_2 codedInputStream = data.t();
      final q_2 partialResult = (q_2) e(codedInputStream, extensionRegistryLite);

      try {
        // Runs after parsing. A k_2 thrown here goes through j along with the already parsed
        // result before being rethrown.
        codedInputStream.a(0);
        return (MessageType) partialResult;
      }
      catch (k_2 e) {
        throw e.j(partialResult);
      }
    }
    catch (k_2 e) {
      // The outer catch rethrows unchanged, so k_2 from e or t propagates as is.
      throw e;
    }
  }

  public MessageType n(final InputStream anInputStream, final g_2 aRegistry)
      throws k_2 {
    // Same check as m, but the coded stream is built over the whole InputStream with no length
    // bound.
    final e_2 codedInputStream = e_2.h(anInputStream);
    final q_2 partialResult = (q_2) e(codedInputStream, aRegistry);

    try {
      codedInputStream.a(0);
      return (MessageType) partialResult;
    }
    catch (k_2 e) {
      throw e.j(partialResult);
    }
  }
}

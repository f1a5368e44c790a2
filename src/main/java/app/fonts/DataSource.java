/*
 * Seekable, closeable source of single bytes or whole buffers that the font parser reads from.
 */
package app.fonts;

import java.io.Closeable;
import java.io.IOException;

public interface DataSource extends Closeable
{

    void seek(long offset) throws IOException;

    int read(byte[] buffer) throws IOException;

    int read() throws IOException;
}

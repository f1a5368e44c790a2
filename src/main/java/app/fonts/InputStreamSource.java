/*
 * Adapts an InputStream to DataSource and emulates seek by marking the start at construction, then
 * resetting to that mark and skipping forward. If the stream does not support mark, seek does
 * nothing and reading continues from the current position.
 */
package app.fonts;

import java.io.IOException;
import java.io.InputStream;

public class InputStreamSource implements DataSource
{

    private final InputStream stream;

    InputStreamSource(InputStream stream)
    {
        this.stream = stream;
        // A mark limit of Integer.MAX_VALUE keeps the mark valid however far the parser reads
        // before seeking.
        if (stream.markSupported())
            stream.mark(Integer.MAX_VALUE);
    }

    @Override
    public void close() throws IOException
    {
        stream.close();
    }

    @Override
    public void seek(long offset) throws IOException
    {
        if (stream.markSupported())
        {
            stream.reset();
            stream.skip(offset);
        }
    }

    @Override
    public int read(byte[] buffer) throws IOException
    {
        return stream.read(buffer);
    }

    @Override
    public int read() throws IOException
    {
        return stream.read();
    }
}

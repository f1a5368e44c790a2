/*
 * Adapts a RandomAccessFile to DataSource by passing each seek, read and close straight through.
 * Seek offsets are therefore absolute positions in the file.
 */
package app.fonts;

import java.io.IOException;
import java.io.RandomAccessFile;

public class FileSource implements DataSource
{

    private final RandomAccessFile file;

    FileSource(RandomAccessFile file)
    {
        this.file = file;
    }

    @Override
    public void close() throws IOException
    {
        file.close();
    }

    @Override
    public void seek(long offset) throws IOException
    {
        file.seek(offset);
    }

    @Override
    public int read(byte[] buffer) throws IOException
    {
        return file.read(buffer);
    }

    @Override
    public int read() throws IOException
    {
        return file.read();
    }
}

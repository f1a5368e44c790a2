/*
 * Extracts a font's full name from the TrueType/OpenType name table, and works on either an asset
 * stream or a file through one DataSource-based parser. Each entry point opens a source, hands it
 * to readFontName and closes it. It returns null on any I/O error or when no suitable name record
 * is found. The parser reads the header and the table directory in order from the start, then
 * seeks to the name table and loads it whole into a buffer.
 */
package app.fonts;

import android.content.res.AssetManager;

import com.onegravity.rteditor.utils.io.IOUtils;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;

abstract class FontParser
{

    /**
     * Opens the asset with ACCESS_RANDOM and wraps it in InputStreamSource so readFontName can
     * seek back to the name table; a missing or unreadable asset yields null.
     */
    static String readAssetFontName(AssetManager context, String path)
    {
        String name = null;
        InputStreamSource ds = null;
        try
        {
            InputStream is = context.open(path, AssetManager.ACCESS_RANDOM);
            ds = new InputStreamSource(is);
            name = readFontName(ds, path);
        }
        catch (FileNotFoundException e)
        {
            // ignore
        }
        catch (IOException e)
        {
            // ignore
        }
        finally
        {
            IOUtils.closeQuietly(ds);
        }
        return name;
    }

    /**
     * Same as the asset path, but seeks work directly on the file through FileSource.
     */
    static String readFileFontName(String path) {
        String fontFamilyName = null;
        FileSource ds = null;
        try
        {
            RandomAccessFile raf = new RandomAccessFile(path, "r");
            ds = new FileSource(raf);
            fontFamilyName = readFontName(ds, path);
        }
        catch (IOException e)
        {
            // ignore
        }
        finally
        {
            IOUtils.closeQuietly(ds);
        }
        return fontFamilyName;
    }

    private static String readFontName(DataSource ds, String path)
    {
        try
        {
            int version = readInt(ds);
            if (version != 0x74727565 && version != 0x00010000 && version != 0x4f54544f) // it has to be a TrueType or OpenType file
                return null;

            // get the number of tables
            int numTables = readShort(ds);
            readShort(ds); // searchRange
            readShort(ds); // entrySelector
            readShort(ds); // rangeShift

            // Each directory record is read as tag, checksum, offset and length, which keeps the
            // stream aligned on the next record.
            for (int i = 0; i < numTables; i++)
            {
                int tableTag = readInt(ds);
                readInt(ds); // checkSum
                int offset = readInt(ds);
                int length = readInt(ds);

                if (tableTag == 0x6e616d65) // the "name" table
                {
                    // The buffer size comes straight from the directory's length field for the
                    // name table.
                    byte[] buf = new byte[length];

                    ds.seek(offset);
                    readFully(ds, buf);

                    // Name table layout: record count at byte 2, string storage offset at byte 4,
                    // and 12-byte records from byte 6 holding the platform ID at +0, the name ID
                    // at +6, the length at +8 and the offset into string storage at +10. Only name
                    // ID 4 (full name) on platform 1 (Macintosh) is accepted.
                    int count = readUnsignedShort(buf, 2);
                    int stringOffset = readUnsignedShort(buf, 4);
                    for (int j = 0; j < count; j++)
                    {
                        int platformID = readUnsignedShort(buf, 6 + j * 12);
                        int nameID = readUnsignedShort(buf, 6 + j * 12 + 6);
                        if (nameID == 4 && platformID == 1)
                        {
                            int len = readUnsignedShort(buf, 6 + j * 12 + 8);
                            int off = readUnsignedShort(buf, 6 + j * 12 + 10);
                            int nameOffset = stringOffset + off;
                            // The record's bytes must lie inside the buffer. For example, with a
                            // 20-byte buffer, stringOffset 10, off 4 and len 5, the end is 19,
                            // which is below 20, so the name is decoded with the platform default
                            // charset.
                            if (nameOffset >= 0 && nameOffset + len < buf.length)
                            {
                                return new String(buf, nameOffset, len);
                            }
                        }
                    }
                }
            }

        }
        catch (IOException e)
        {
            // just ignore
        }

        return null;
    }

    /**
     * Big-endian 16-bit value in the range 0 to 65535; for example, bytes 0x01 and 0x02 give 258.
     */
    private static int readUnsignedShort(byte[] data, int offset)
    {
        return ((data[offset] & 0xFF) << 8) | (data[offset + 1] & 0xFF);
    }

// These functions read big-endian data from the file

    private static void readFully(DataSource ds, byte[] buf) throws IOException
    {
        // A short read is treated as an error, so a partly read name table makes readFontName
        // return null.
        if (ds.read(buf) != buf.length)
            throw new IOException();
    }

    private static int readUnsignedByte(DataSource ds) throws IOException
    {
        // At end of stream read() returns -1, and the mask turns it into 255, so no exception is
        // raised there.
        return (ds.read() & 0xFF);
    }

    /**
     * Four bytes, most significant first; the result is a signed int, so values with the top bit
     * set come out negative.
     */
    private static int readInt(DataSource ds) throws IOException
    {
        return (readUnsignedByte(ds) << 24) |
                (readUnsignedByte(ds) << 16) |
                (readUnsignedByte(ds) << 8) |
                readUnsignedByte(ds);
    }

    /**
     * Two bytes, most significant first, giving 0 to 65535 with no sign extension.
     */
    private static int readShort(DataSource ds) throws IOException
    {
        return (readUnsignedByte(ds) << 8) | readUnsignedByte(ds);
    }
}

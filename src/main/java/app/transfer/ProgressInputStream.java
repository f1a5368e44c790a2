package app.transfer;

import com.cyratec.luthierlab.import_export.DataImporter;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Reports read progress to listeners. Reading the whole stream covers 50 percent of the
 * progress range, starting either at 0 or at 50.
 */
public class ProgressInputStream extends FilterInputStream {

    /**
     * Taken once from available(), which must give the whole stream size for the percentages to
     * hold.
     */
    private final int totalBytes;
    /**
     * Listeners are called on whichever thread reads the stream.
     */
    private final List<ProgressListener> listeners = new ArrayList<>();
    private long bytesRead;
    private int lastReportedPercent;
    private int baseOffset;

    /**
     * Construct with total input stream size. Throws if the size cannot be read.
     */
    public ProgressInputStream(InputStream in, boolean isExport) throws DataImporter.ImportException {
        super(in);

        try {
            // Zero means either an empty file or a size the stream cannot report (pipes from mail
            // or cloud apps); such a stream is read without progress reports. An empty file is
            // refused once parsing finds no JSON value.
            totalBytes = available();
        } catch (IOException e) {
            throw new DataImporter.ImportException("InputStream must have known size", e);
        }

        bytesRead = 0;
        lastReportedPercent = 0;

        // This stream's progress covers either the first or the second half of the range.
        baseOffset = isExport ? 0 : 50;
    }

    //region Overrides

    @Override
    public int read() throws IOException {
        int i = super.read();
        reportBytes(1);
        return i;
    }

    @Override
    public int read(byte[] b) throws IOException {
        // The end-of-stream result of -1 passes through unchanged and adds no progress, because
        // only positive counts are added.
        return reportBytes(super.read(b));
    }

    @Override
    public int read(byte[] b, int off, int len) throws IOException {
        return reportBytes(super.read(b, off, len));
    }

    @Override
    public long skip(long n) throws IOException {
        return reportBytes(super.skip(n));
    }

    @Override
    public boolean markSupported() {
        // Rewinding would make bytesRead count bytes twice, so mark and reset are refused.
        return false;
    }

    @Override
    public void mark(int readlimit) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void reset() {
        throw new UnsupportedOperationException();
    }

    //endregion

    //region Utility

    private <T extends Number> T reportBytes(T bytes) {
        if (bytes.longValue() > 0 && totalBytes > 0) {
            bytesRead += bytes.longValue();
            // The multiply is done in long to avoid overflow. For example, an import with
            // totalBytes 2000 and bytesRead 500 gives 500*50/2000 + 50 = 62.
            int currentPercent = (int) ((bytesRead * 50) / totalBytes) + baseOffset;
            // Listeners hear only strictly rising values, so each whole percent is sent at most
            // once.
            if (currentPercent > lastReportedPercent) {
                lastReportedPercent = currentPercent;
                for (ProgressListener listener : listeners) {
                    listener.onProgress(lastReportedPercent);
                }
            }
        }

        return bytes;
    }

    //endregion

    //region Listeners

    public void addListener(ProgressListener listener) {
        listeners.add(listener);
    }

    public void removeListener(ProgressListener listener) {
        listeners.remove(listener);
    }

    public interface ProgressListener {
        void onProgress(int percent);
    }

    //endregion
}

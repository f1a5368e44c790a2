/*
 * Reads the bundled assets.index asset line by line into a static list on the first call, and
 * returns that same list on later calls. A read error is logged as a warning, and the list keeps
 * whatever lines were added before the error. If the file could not be opened at all, the list
 * stays empty and the next call tries again.
 */
package app.fonts;

import android.content.Context;
import android.util.Log;

import com.onegravity.rteditor.utils.io.IOUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

abstract class AssetIndexReader
{

    /**
     * Shared by all callers and never cleared; the list itself is returned rather than a copy.
     */
    private static final List<String> indexEntries = new ArrayList<>();

    static List<String> loadAssetIndex(Context context)
    {
        // An empty list means nothing has been loaded yet, so an index file with no lines is read
        // again on every call.
        if (indexEntries.isEmpty())
        {
            InputStream is = null;
            BufferedReader br = null;
            try
            {
                is = context.getAssets().open("assets.index");
                br = new BufferedReader(new InputStreamReader(is));

                String line;
                while ((line = br.readLine()) != null)
                    indexEntries.add(line);
            }
            catch (IOException e)
            {
                Log.w(AssetIndexReader.class.getSimpleName(), "The assets.index file could not be read. " +
                        "If you want to use your own fonts, please copy the fonts to the assets folder " +
                        "and the build code to generate the assets.index file into your build.gradle " +
                        "(for more details consult the readme, chapter fonts)", e);
            }
            finally
            {
                IOUtils.closeQuietly(is);
                IOUtils.closeQuietly(br);
            }
        }

        return indexEntries;
    }
}

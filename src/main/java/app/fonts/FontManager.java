package app.fonts;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Typeface;

import com.onegravity.rteditor.utils.io.FilenameUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Locale;
import java.util.Map;
import java.util.SortedSet;
import java.util.TreeMap;

/**
 * Collects fonts bundled in assets and fonts found in the system font directories into one set
 * sorted by name.
 */
public class FontManager
{

    private static final String[] systemFontDirs = new String[]{
            "/system/fonts",
            "/system/font",
            "/data/fonts"
    };

    /**
     * Maps font name to asset path. When two files share a font name, only the last one read is
     * kept.
     */
    private static final Map<String, String> assetFontPaths = new TreeMap<>();
    /**
     * Maps absolute file path to font name, so each system font file is parsed only once across
     * rescans.
     */
    private static final Map<String, String> systemFontNames = new TreeMap<>();
    private static final Map<String, String> systemFontPaths = new TreeMap<>();
    /**
     * Shared by all calls and only ever added to. hasName compares names exactly, but the TreeSet
     * itself treats names that differ only in case as one entry.
     */
    private static final FontSet fonts = new FontSet()
    {
        @Override
        boolean hasName(String name)
        {
            return findByName(name) != null;
        }

        @Override
        TitledSource findByName(String name)
        {
            for (TitledSource source : this)
                if (source.getFontName().equals(name))
                    return source;
            return null;
        }
    };

    /**
     * Loads the asset fonts.
     *
     * @param context the context (activity)
     * @return the map of font names (key) to the path (asset path, value)
     */
    private static Map<String, String> loadAssetFonts(Context context)
    {
        synchronized (assetFontPaths)
        {
            // Filled at most once. Later calls return the cached map even if the assets have
            // changed.
            if (assetFontPaths.isEmpty())
            {
                AssetManager assets = context.getResources().getAssets();
                Collection<String> fontNames = AssetIndexReader.loadAssetIndex(context);

                if (fontNames == null || fontNames.isEmpty()) // fallback if the assets.index can't be read for some reason
                    fontNames = listAssetFonts(context.getResources());

                for (String assetPath : fontNames)
                {
                    // Only entries ending in "ttf", in any case, are parsed. Other entries in the
                    // index are ignored.
                    if (assetPath.toLowerCase(Locale.getDefault()).endsWith("ttf"))
                    {
                        String name = FontParser.readAssetFontName(assets, assetPath);
                        if (name == null)
                            name = nameFromFile(assetPath);
                        // If no name could be parsed, the base file name becomes the key.
                        assetFontPaths.put(name, assetPath);
                    }
                }
            }
        }
        return assetFontPaths;
    }

    /**
     * Tries to get the name for a given font file.
     *
     * @param file the name of the font file
     * @return the name of the font
     */
    private static String nameFromFile(String file)
    {
        String base = FilenameUtils.getBaseName(file); // get the base file name
        return base.replace(File.pathSeparator, ""); // replace the path separator
    }

    public static SortedSet<TitledSource> getFonts(Context context)
    {
        // import asset fonts
        Map<String, String> assetFonts = loadAssetFonts(context);
        AssetManager assets = context.getResources().getAssets();

        // Asset fonts are added first, so on a name clash the asset font wins over a system font.
        for (String fontName : assetFonts.keySet())
        {
            String assetPath = assetFonts.get(fontName);

            // Typefaces are only created for names not yet in the set. Files that fail to load are
            // skipped and tried again on the next call.
            if (!fonts.hasName(fontName))
                try
                {
                    Typeface typeface = Typeface.createFromAsset(assets, assetPath);
                    fonts.add(new TitledSource(fontName, typeface));
                }
                catch (Exception ignored)
                {
                    // we can't parse this file
                }
        }

        // import system fonts
        Map<String, String> systemFonts = loadSystemFonts();

        for (String fontName : systemFonts.keySet())
        {
            String filePath = systemFonts.get(fontName);

            if (!fonts.hasName(fontName))
                try
                {
                    Typeface typeface = Typeface.createFromFile(filePath);
                    fonts.add(new TitledSource(fontName, typeface));
                }
                catch (Exception ignored)
                {
                    // we can't parse this file
                }
        }

        // Returns the shared set itself, not a copy.
        return fonts;
    }

    /**
     * Scans all system font directories for font files.
     *
     * @return the map of font names (key) to the path
     */
    private static Map<String, String> loadSystemFonts()
    {
        synchronized (systemFontPaths)
        {
            // The directories are rescanned on every call, so new files are picked up. When two
            // directories hold the same font name, the later directory's path wins.
            for (String path : systemFontDirs)
            {
                File filePath = new File(path);
                if (filePath.exists())
                {
                    File[] files = filePath.listFiles();
                    if (files != null)
                    {
                        // loop and add fonts paths to list
                        for (File file : files)
                        {
                            // lazily parse the font file only once
                            String absPath = file.getAbsolutePath();
                            if (!systemFontNames.containsKey(absPath))
                            {
                                String fontName = FontParser.readFileFontName(file.getAbsolutePath());
                                if (fontName == null)
                                    fontName = nameFromFile(absPath);

                                systemFontNames.put(absPath, fontName);
                                systemFontPaths.put(fontName, absPath);
                            }
                        }
                    }
                }
            }
        }
        return systemFontPaths;
    }

    /**
     * Returns null until getFonts has added a font with exactly this name. init alone doesn't fill
     * the set.
     */
    public static TitledSource getFont(String id)
    {
        return fonts.findByName(id);
    }

    /**
     * Only warms the name and path caches on a background thread. No Typeface is created here.
     */
    public static void init(final Context context)
    {
        // preload all fonts async
        new Thread(() -> refreshFonts(context)).start();
    }

    /**
     * Refreshes the list of fonts.
     *
     * @param context the app context
     */
    private static void refreshFonts(Context context)
    {
        // Java monitors are reentrant, so the load methods taking the same lock again don't block.
        synchronized (assetFontPaths)
        {
            loadAssetFonts(context);
        }
        synchronized (systemFontPaths)
        {
            loadSystemFonts();
        }
    }

    /**
     * Lists all font files in the assets dir.
     *
     * @param resources the resources
     * @return the font assets
     */
    private static Collection<String> listAssetFonts(Resources resources)
    {
        Collection<String> fonts = new ArrayList<>();
        AssetManager assets = resources.getAssets();

        collectAssetFonts(assets, fonts, "", 0);

        return fonts;
    }

    private static void collectAssetFonts(AssetManager assets, Collection<String> fonts, String path, int depth)
    {
        // The root call starts at depth 0, so the deepest path scanned has 7 segments, e.g.
        // "a/b/c/d/e/f/g.ttf".
        if (depth >= 8) // stop after 8 (or more) recursions
            return;

        try
        {
            // An empty listing means a file or an empty folder. Only paths ending in "ttf",
            // checked case-sensitively, are kept.
            String[] list = assets.list(path);
            if (list != null && list.length > 0) // This is > 0 only for folders!
            {
                for (String entry : list)
                {
                    // Root entries get no prefix. Deeper entries are joined with File.separator.
                    String subentry = "".equals(path) ? "" : path + File.separator;
                    collectAssetFonts(assets, fonts, subentry + entry, depth + 1);
                }
            }
            else if (path.endsWith("ttf"))
                fonts.add(path);
        }
        catch (IOException ignored)
        {
            // skip unreadable paths
        }
    }
}

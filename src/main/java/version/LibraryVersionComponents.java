package version;

import android.content.Context;

import z2.q_2;

/**
 * {@link z2.d_2} factories for {@link LibraryVersion} instances.
 */
public class LibraryVersionComponents {

    /**
     * Definitively assigns a version to your library.
     *
     * @param libraryName the name of the library
     * @param version the version of the library. Must be non-null.
     */
    public static z2.d_2<?> createStaticComponent(String libraryName, String version) {
        // The version is fixed when the component is built; LibraryVersion.create is given both
        // values, and the value class rejects nulls.
        return z2.d_2.i(LibraryVersion.create(libraryName, version), LibraryVersion.class);
    }

    /**
     * Generates a version from a {@link Context}.
     *
     * @param libraryName the name of the library
     * @param extractor a function which extracts your library's version from a {@link Context}.
     */
    public static z2.d_2<?> createContextComponent(String libraryName, VersionExtractor<Context> extractor) {
        // Declares a dependency on Context so the container can supply one when the version is
        // built lazily.
        return z2.d_2.j(LibraryVersion.class)
                .b(q_2.i(Context.class))
                .e(container -> buildContextVersion(libraryName, extractor, container))
                .c();
    }

    private static LibraryVersion buildContextVersion(String libraryName, VersionExtractor extractor, z2.e_2 container) {
        Context context = container.a(Context.class);
        // A null result from the extractor reaches LibraryVersion.create as the version, and the
        // value class throws NullPointerException for it.
        return LibraryVersion.create(libraryName, extractor.extract(context));
    }


    /**
     * An abstraction to extract a version from a generic type.
     *
     * @param <T> the type to extract the version from
     */
    public interface VersionExtractor<T> {

        String extract(T t);

    }
}

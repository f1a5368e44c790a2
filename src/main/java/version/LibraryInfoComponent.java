/*
 * Builds a space-separated list of name/version pairs. The set passed at construction is formatted
 * once, and getInfo appends whatever VersionRegistry holds at call time. getComponent registers a
 * factory that builds the component from the container's LibraryVersion set and the registry
 * singleton.
 */
package version;

import java.util.Iterator;
import java.util.Set;

import z2.q_2;

/**
 * A {@link Component} which creates version info strings from {@link LibraryVersion} instances.
 */
public class LibraryInfoComponent implements Component {

    private final String versionString;
    private final VersionRegistry versionProvider;

    LibraryInfoComponent(Set<LibraryVersion> versions, VersionRegistry versionProvider) {
        this.versionString = buildVersionString(versions);
        this.versionProvider = versionProvider;
    }

    @Override
    public String getInfo() {
        if (versionProvider.getVersions().isEmpty()) {
            return versionString;
        } else {
            // Registry versions are read on each call, so later additions show up; e.g. a/1 from
            // the set and b/2 from the registry give a/1 b/2.
            return versionString + " " + buildVersionString(versionProvider.getVersions());
        }
    }

    /**
     * {@link Component} factory method.
     */
    public static z2.d_2<Component> getComponent() {
        return z2.d_2.c(Component.class)
                .b(q_2.j(LibraryVersion.class))
                .e(container -> createComponent(container))
                .c();
    }

    private static Component createComponent(z2.e_2 container) {
        return new LibraryInfoComponent(container.b(LibraryVersion.class), VersionRegistry.getInstance());
    }

    private static String buildVersionString(Set<LibraryVersion> versions) {
        StringBuilder stringBuilder = new StringBuilder();
        Iterator<LibraryVersion> iterator = versions.iterator();
        while (iterator.hasNext()) {
            LibraryVersion version = iterator.next();
            stringBuilder.append(version.getLibraryName())
                    .append('/')
                    .append(version.getVersion());
            // The separator goes only between entries, so there is no trailing space; an empty set
            // gives an empty string, and the order follows the set's iterator.
            if (iterator.hasNext()) {
                stringBuilder.append(' ');
            }
        }
        return stringBuilder.toString();
    }
}

/*
 * Looks up a name, a string or a callable kind by integer index.
 */
package app.metadata.switchmaps;

import names.ProtoCallableKind;
import names.ProtoName;

public interface NameResolver {
    ProtoName getName(int index);

    String getString(int index);

    ProtoCallableKind getKind(int index);
}

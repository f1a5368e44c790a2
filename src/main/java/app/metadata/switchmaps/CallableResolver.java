/*
 * Maps a ProtoCallableKind to a TypeDescriptor through its single resolve method.
 */
package app.metadata.switchmaps;

import metadata.TypeDescriptor;
import names.ProtoCallableKind;

public interface CallableResolver {
    TypeDescriptor resolve(ProtoCallableKind protoCallableKind);
}

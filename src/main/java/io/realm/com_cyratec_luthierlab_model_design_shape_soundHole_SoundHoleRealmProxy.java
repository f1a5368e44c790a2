/*
 * Maps the SoundHole model onto a Realm table row: on a managed instance, every getter and setter
 * reads or writes the id, shape, radius and offset columns through the row held in proxyState,
 * using column keys cached in SoundHoleColumnInfo. Static helpers move unmanaged SoundHole graphs
 * into the database, either through OsObjectBuilder (copy, copyOrUpdate, update) or by writing
 * native columns directly without building proxies (insert, insertOrUpdate). Other helpers build
 * managed objects from JSON and turn managed objects back into detached copies. A proxy takes its
 * context from the thread-local BaseRealm.objectContext, so callers set that context, call the
 * constructor, then clear it. The linked Shape goes to the Shape proxy's matching helper with the
 * same cache, unless the cache already holds it.
 */
package io.realm;

import android.annotation.TargetApi;
import android.os.Build;
import android.util.JsonReader;
import android.util.JsonToken;

import com.cyratec.luthierlab.import_export.DataImporter;
import com.cyratec.luthierlab.model.design.shape.Shape;
import com.cyratec.luthierlab.model.design.shape.ShapeVerifier;
import com.cyratec.luthierlab.model.design.shape.soundHole.SoundHole;

import io.realm.exceptions.RealmException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.Table;
import io.realm.internal.objectstore.OsObjectBuilder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class com_cyratec_luthierlab_model_design_shape_soundHole_SoundHoleRealmProxy extends SoundHole
        implements RealmObjectProxy {

    /**
     * Holds the native column keys of the four SoundHole columns. They are resolved by name once,
     * so accessors never look up a column by name on each call.
     */
    static final class SoundHoleColumnInfo extends ColumnInfo {
        long idColKey;
        long shapeColKey;
        long radiusColKey;
        long offsetColKey;

        SoundHoleColumnInfo(OsSchemaInfo schemaInfo) {
            super(4);
            // Columns are resolved against the schema entry named "SoundHole", the same name that
            // getSimpleClassName and ClassNameHelper report.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("SoundHole");
            this.idColKey = this.addColumnDetails("id", "id", objectSchemaInfo);
            this.shapeColKey = this.addColumnDetails("shape", "shape", objectSchemaInfo);
            this.radiusColKey = this.addColumnDetails("radius", "radius", objectSchemaInfo);
            this.offsetColKey = this.addColumnDetails("offset", "offset", objectSchemaInfo);
        }

        /**
         * Backs copy(boolean): the mutable flag goes to ColumnInfo, and the key fields are then
         * filled in by copy(src, dst).
         */
        SoundHoleColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            this.copy(src, this);
        }

        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new SoundHoleColumnInfo(this, mutable);
        }

        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final SoundHoleColumnInfo src = (SoundHoleColumnInfo) rawSrc;
            final SoundHoleColumnInfo dst = (SoundHoleColumnInfo) rawDst;
            dst.idColKey = src.idColKey;
            dst.shapeColKey = src.shapeColKey;
            dst.radiusColKey = src.radiusColKey;
            dst.offsetColKey = src.offsetColKey;
        }
    }

    private static final String NO_ALIAS = "";
    /**
     * Built once when the class loads and returned unchanged by getExpectedObjectSchemaInfo.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * columnInfo and proxyState stay null until realm$injectObjectContext runs, so calling any
     * accessor before that throws NullPointerException.
     */
    private SoundHoleColumnInfo columnInfo;
    private ProxyState<SoundHole> proxyState;

    com_cyratec_luthierlab_model_design_shape_soundHole_SoundHoleRealmProxy() {
        // proxyState must already be non-null here, so the object context has to be injected
        // before this body runs. Until this call, setters take their under-construction branches.
        proxyState.setConstructionFinished();
    }

    @SuppressWarnings("unused")
    public static String getSimpleClassName() {
        return "SoundHole";
    }

    @Override
    public void realm$injectObjectContext() {
        // Makes injection idempotent: a second call keeps the context from the first one.
        if (this.proxyState != null) {
            return;
        }
        // Reads the per-thread context that the caller filled in with objectContext.set just
        // before constructing this proxy.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (SoundHoleColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<SoundHole>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        // acceptDefaultValue and excludeFields only matter while construction is in progress,
        // where the setters consult them.
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    @SuppressWarnings("cast")
    public String realmGet$id() {
        // Validates the owning Realm before reading, so reading through a Realm that is no longer
        // usable fails here rather than in the row access.
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.idColKey);
    }

    public void realmSet$id(String value) {
        // Any id the model class assigns while the proxy is being built is dropped, because the
        // row's primary key was fixed when the row was created.
        if (proxyState.isUnderConstruction()) {
            // default value of the primary key is always ignored.
            return;
        }

        // Once construction is finished, every call fails, even one that passes the current id:
        // checkIfValid runs first, then the RealmException is thrown.
        proxyState.getRealm$realm().checkIfValid();

        // Primary key field cannot be changed.
        throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
    }

    @SuppressWarnings("cast")
    public Shape realmGet$shape() {
        proxyState.getRealm$realm().checkIfValid();
        // An unset link yields null instead of a proxy.
        if (proxyState.getRow$realm().isNullLink(columnInfo.shapeColKey)) {
            return null;
        }
        // Resolves the linked object key to a managed Shape through the Realm, with default values
        // off and no excluded fields.
        return proxyState.getRealm$realm().get(Shape.class, proxyState.getRow$realm().getLink(columnInfo.shapeColKey), false, Collections.<String>emptyList());
    }

    public void realmSet$shape(Shape value) {
        // The cast assumes a typed Realm; a proxy whose Realm is of another BaseRealm subclass
        // would throw ClassCastException on this line.
        Realm realm = (Realm) proxyState.getRealm$realm();

        if (proxyState.isUnderConstruction()) {
            // While the proxy is being built, a default shape is stored only if defaults are
            // accepted and "shape" is not excluded. createOrUpdateUsingJsonObject excludes it when
            // the JSON supplies shape, so no default Shape row gets created just to be replaced.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("shape")) {
                return;
            }
            // An unmanaged default Shape is first copied in with copyToRealmOrUpdate, because a
            // link can only point at an existing row.
            if (value != null && !RealmObject.isManaged(value)) {
                value = realm.copyToRealmOrUpdate((Shape) value);
            }

            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.shapeColKey);
            } else {
                proxyState.checkValidObject(value);
                // Links this row to the Shape's row by the Shape row's object key.
                row.getTable().setLink(columnInfo.shapeColKey, row.getObjectKey(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey(), true);
            }

            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        // Outside construction, null clears the link. A non-null value must pass checkValidObject
        // before its object key is stored; unlike the construction branch, this path never copies
        // an unmanaged Shape in.
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.shapeColKey);
        } else {
            proxyState.checkValidObject(value);
            proxyState.getRow$realm().setLink(columnInfo.shapeColKey, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey());
        }
    }

    @SuppressWarnings("cast")
    public float realmGet$radius() {
        proxyState.getRealm$realm().checkIfValid();
        // The column stores a float, so the cast changes nothing.
        return (float) proxyState.getRow$realm().getFloat(columnInfo.radiusColKey);
    }

    public void realmSet$radius(float value) {
        // Under construction, a default radius is written only when defaults are accepted. Unlike
        // shape, this field has no excludeFields check.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setFloat(columnInfo.radiusColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setFloat(columnInfo.radiusColKey, (float) value);
    }

    @SuppressWarnings("cast")
    public float realmGet$offset() {
        proxyState.getRealm$realm().checkIfValid();
        return (float) proxyState.getRow$realm().getFloat(columnInfo.offsetColKey);
    }

    public void realmSet$offset(float value) {
        // Same rule as radius: a default offset is written only when the context accepts defaults.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setFloat(columnInfo.offsetColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setFloat(columnInfo.offsetColKey, (float) value);
    }

    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // Describes the table this class expects. id is a string column, which the rest of the
        // class treats as the primary key. shape links to the Shape table. radius and offset are
        // floats, which the JSON readers refuse to set to null.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("", "SoundHole", false, 4, 0);
        builder.addPersistedProperty("", "id", RealmFieldType.STRING, true, false, false);
        builder.addPersistedLinkProperty("", "shape", RealmFieldType.OBJECT, "Shape");
        builder.addPersistedProperty("", "radius", RealmFieldType.FLOAT, false, false, true);
        builder.addPersistedProperty("", "offset", RealmFieldType.FLOAT, false, false, true);
        return builder.build();
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    public static SoundHoleColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new SoundHoleColumnInfo(schemaInfo);
    }

    /**
     * Writes an unmanaged object straight into native columns and returns its object key. If the
     * object is already managed by a Realm with the same path, its existing key is returned and
     * nothing is written. A null id is allowed and is matched with findFirstNull. Example:
     * inserting two unmanaged objects with id "a" in turn, the second finds the first row and
     * throws through throwDuplicatePrimaryKeyException.
     */
    public static long insert(Realm realm, SoundHole object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy realmObjectProxy = (RealmObjectProxy) object;
            if (realmObjectProxy.realmGet$proxyState().getRealm$realm() != null && realmObjectProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return realmObjectProxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(SoundHole.class);
        long tableNativePtr = table.getNativePtr();
        SoundHoleColumnInfo columnInfo = (SoundHoleColumnInfo) realm.getSchema().getColumnInfo(SoundHole.class);
        long primaryKeyColumnKey = columnInfo.idColKey;
        String realmGet$id = object.realmGet$id();
        long objKey = Table.NO_MATCH;
        if (realmGet$id == null) {
            objKey = Table.nativeFindFirstNull(tableNativePtr, primaryKeyColumnKey);
        } else {
            objKey = Table.nativeFindFirstString(tableNativePtr, primaryKeyColumnKey, realmGet$id);
        }
        if (objKey == Table.NO_MATCH) {
            objKey = OsObject.createRowWithPrimaryKey(table, primaryKeyColumnKey, realmGet$id);
        } else {
            Table.throwDuplicatePrimaryKeyException(realmGet$id);
        }
        // The object is cached before its shape is written, so a Shape insert that gets the same
        // cache and refers back here reuses this key instead of inserting again.
        cache.put(object, objKey);

        // A null shape writes nothing, which leaves the link of the new row unset.
        Shape shapeObj = object.realmGet$shape();
        if (shapeObj != null) {
            // On a cache hit the known key is reused, so a Shape shared by several sound holes
            // gets a single row.
            Long cacheshape = cache.get(shapeObj);
            if (cacheshape == null) {
                cacheshape = com_cyratec_luthierlab_model_design_shape_ShapeRealmProxy.insert(realm, shapeObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.shapeColKey, objKey, cacheshape, false);
        }
        Table.nativeSetFloat(tableNativePtr, columnInfo.radiusColKey, objKey, object.realmGet$radius(), false);
        Table.nativeSetFloat(tableNativePtr, columnInfo.offsetColKey, objKey, object.realmGet$offset(), false);
        return objKey;
    }

    /**
     * Batch form of insert. The table and column info are looked up once. Each element must be a
     * SoundHole, or the cast throws. Objects already in the cache are skipped, so an object
     * repeated in the iterator is written only once. Managed objects of the same Realm are only
     * recorded with their existing key.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(SoundHole.class);
        long tableNativePtr = table.getNativePtr();
        SoundHoleColumnInfo columnInfo = (SoundHoleColumnInfo) realm.getSchema().getColumnInfo(SoundHole.class);
        long primaryKeyColumnKey = columnInfo.idColKey;
        SoundHole object = null;
        while (objects.hasNext()) {
            object = (SoundHole) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                    RealmObjectProxy realmObjectProxy = (RealmObjectProxy) object;
                    if (realmObjectProxy.realmGet$proxyState().getRealm$realm() != null && realmObjectProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                        cache.put(object, realmObjectProxy.realmGet$proxyState().getRow$realm().getObjectKey());
                        continue;
                    }
                }
                String realmGet$id = object.realmGet$id();
                long objKey = Table.NO_MATCH;
                if (realmGet$id == null) {
                    objKey = Table.nativeFindFirstNull(tableNativePtr, primaryKeyColumnKey);
                } else {
                    objKey = Table.nativeFindFirstString(tableNativePtr, primaryKeyColumnKey, realmGet$id);
                }
                if (objKey == Table.NO_MATCH) {
                    objKey = OsObject.createRowWithPrimaryKey(table, primaryKeyColumnKey, realmGet$id);
                } else {
                    Table.throwDuplicatePrimaryKeyException(realmGet$id);
                }
                cache.put(object, objKey);
                Shape shapeObj = object.realmGet$shape();
                if (shapeObj != null) {
                    Long cacheshape = cache.get(shapeObj);
                    if (cacheshape == null) {
                        cacheshape = com_cyratec_luthierlab_model_design_shape_ShapeRealmProxy.insert(realm, shapeObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.shapeColKey, objKey, cacheshape, false);
                }
                Table.nativeSetFloat(tableNativePtr, columnInfo.radiusColKey, objKey, object.realmGet$radius(), false);
                Table.nativeSetFloat(tableNativePtr, columnInfo.offsetColKey, objKey, object.realmGet$offset(), false);
            }
        }
    }

    /**
     * Like insert, except that a row with the same id is overwritten instead of causing a
     * duplicate-key error. A null shape actively clears the link, so every column of the stored
     * row ends up matching the object.
     */
    public static long insertOrUpdate(Realm realm, SoundHole object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy realmObjectProxy = (RealmObjectProxy) object;
            if (realmObjectProxy.realmGet$proxyState().getRealm$realm() != null && realmObjectProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return realmObjectProxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(SoundHole.class);
        long tableNativePtr = table.getNativePtr();
        SoundHoleColumnInfo columnInfo = (SoundHoleColumnInfo) realm.getSchema().getColumnInfo(SoundHole.class);
        long primaryKeyColumnKey = columnInfo.idColKey;
        String realmGet$id = object.realmGet$id();
        long objKey = Table.NO_MATCH;
        if (realmGet$id == null) {
            objKey = Table.nativeFindFirstNull(tableNativePtr, primaryKeyColumnKey);
        } else {
            objKey = Table.nativeFindFirstString(tableNativePtr, primaryKeyColumnKey, realmGet$id);
        }
        if (objKey == Table.NO_MATCH) {
            objKey = OsObject.createRowWithPrimaryKey(table, primaryKeyColumnKey, realmGet$id);
        }
        cache.put(object, objKey);

        Shape shapeObj = object.realmGet$shape();
        if (shapeObj != null) {
            Long cacheshape = cache.get(shapeObj);
            if (cacheshape == null) {
                cacheshape = com_cyratec_luthierlab_model_design_shape_ShapeRealmProxy.insertOrUpdate(realm, shapeObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.shapeColKey, objKey, cacheshape, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.shapeColKey, objKey);
        }
        Table.nativeSetFloat(tableNativePtr, columnInfo.radiusColKey, objKey, object.realmGet$radius(), false);
        Table.nativeSetFloat(tableNativePtr, columnInfo.offsetColKey, objKey, object.realmGet$offset(), false);
        return objKey;
    }

    /**
     * Batch form of insertOrUpdate, with the same cache skipping and managed-object shortcut as
     * the batch insert.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(SoundHole.class);
        long tableNativePtr = table.getNativePtr();
        SoundHoleColumnInfo columnInfo = (SoundHoleColumnInfo) realm.getSchema().getColumnInfo(SoundHole.class);
        long primaryKeyColumnKey = columnInfo.idColKey;
        SoundHole object = null;
        while (objects.hasNext()) {
            object = (SoundHole) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                    RealmObjectProxy realmObjectProxy = (RealmObjectProxy) object;
                    if (realmObjectProxy.realmGet$proxyState().getRealm$realm() != null && realmObjectProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                        cache.put(object, realmObjectProxy.realmGet$proxyState().getRow$realm().getObjectKey());
                        continue;
                    }
                }
                String realmGet$id = object.realmGet$id();
                long objKey = Table.NO_MATCH;
                if (realmGet$id == null) {
                    objKey = Table.nativeFindFirstNull(tableNativePtr, primaryKeyColumnKey);
                } else {
                    objKey = Table.nativeFindFirstString(tableNativePtr, primaryKeyColumnKey, realmGet$id);
                }
                if (objKey == Table.NO_MATCH) {
                    objKey = OsObject.createRowWithPrimaryKey(table, primaryKeyColumnKey, realmGet$id);
                }
                cache.put(object, objKey);
                Shape shapeObj = object.realmGet$shape();
                if (shapeObj != null) {
                    Long cacheshape = cache.get(shapeObj);
                    if (cacheshape == null) {
                        cacheshape = com_cyratec_luthierlab_model_design_shape_ShapeRealmProxy.insertOrUpdate(realm, shapeObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.shapeColKey, objKey, cacheshape, false);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.shapeColKey, objKey);
                }
                Table.nativeSetFloat(tableNativePtr, columnInfo.radiusColKey, objKey, object.realmGet$radius(), false);
                Table.nativeSetFloat(tableNativePtr, columnInfo.offsetColKey, objKey, object.realmGet$offset(), false);
            }
        }
    }

    /**
     * Walks a managed object into an unmanaged copy, stopping at maxDepth: past that depth it
     * returns null, so links beyond the limit come back null. The cache maps each managed object
     * to its copy and the shallowest depth at which it was seen. Example: with maxDepth 1, the
     * SoundHole is copied at depth 0, its shape at depth 1, and the shape's own links at depth 2
     * become null.
     */
    public static SoundHole createDetachedCopy(SoundHole realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        SoundHole unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new SoundHole();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // If the object was already copied at this depth or a shallower one, that copy is
            // complete enough and is reused.
            if (currentDepth >= cachedObject.minDepth) {
                return (SoundHole) cachedObject.object;
            }
            // If the object was seen only deeper before, it is refilled here at the smaller depth,
            // so its links can reach further toward maxDepth.
            unmanagedObject = (SoundHole) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        Realm objectRealm = (Realm) ((RealmObjectProxy) realmObject).realmGet$proxyState().getRealm$realm();
        // Create unmanaged copy of the object.
        unmanagedObject.realmSet$id(realmObject.realmGet$id());

        // Deep copy of shape
        unmanagedObject.realmSet$shape(com_cyratec_luthierlab_model_design_shape_ShapeRealmProxy.createDetachedCopy(realmObject.realmGet$shape(), currentDepth + 1, maxDepth, cache));
        unmanagedObject.realmSet$radius(realmObject.realmGet$radius());
        unmanagedObject.realmSet$offset(realmObject.realmGet$offset());
        return unmanagedObject;
    }

    /**
     * Overwrites the existing row behind realmObject with every column of newObject and returns
     * realmObject, the proxy that copyOrUpdate made. Values are gathered in OsObjectBuilder along
     * with the import flags. A null shape clears the link. A Shape already in the cache is reused
     * as is; any other Shape goes through the Shape proxy's copyOrUpdate with update set to true.
     */
    static SoundHole update(Realm realm, SoundHoleColumnInfo columnInfo, SoundHole realmObject, SoundHole newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        Table table = realm.getTable(SoundHole.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        builder.addString(columnInfo.idColKey, newObject.realmGet$id());
        Shape shapeObj = newObject.realmGet$shape();
        if (shapeObj == null) {
            builder.addNull(columnInfo.shapeColKey);
        } else {
            Shape cachedshape = (Shape) cache.get(shapeObj);
            if (cachedshape != null) {
                builder.addObject(columnInfo.shapeColKey, cachedshape);
            } else {
                builder.addObject(columnInfo.shapeColKey, com_cyratec_luthierlab_model_design_shape_ShapeRealmProxy.copyOrUpdate(realm, (com_cyratec_luthierlab_model_design_shape_ShapeRealmProxy.ShapeColumnInfo) realm.getSchema().getColumnInfo(Shape.class), shapeObj, true, cache, flags));
            }
        }
        builder.addFloat(columnInfo.radiusColKey, newObject.realmGet$radius());
        builder.addFloat(columnInfo.offsetColKey, newObject.realmGet$offset());
        // Nothing reaches the row until this call applies the collected values.
        builder.updateExistingTopLevelObject();
        return realmObject;
    }

    @Override
    public String toString() {
        // An object that is deleted or whose Realm is no longer usable prints a placeholder
        // instead of throwing from the getters.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("SoundHole = proxy[");
        stringBuilder.append("{id:");
        stringBuilder.append(realmGet$id() != null ? realmGet$id() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{shape:");
        // A linked Shape is printed only as its type name, so toString never walks into the linked
        // object.
        stringBuilder.append(realmGet$shape() != null ? "Shape" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{radius:");
        stringBuilder.append(realmGet$radius());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{offset:");
        stringBuilder.append(realmGet$offset());
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public void verifyFullyFormed() throws DataImporter.IncompleteDataException {
        // Completeness checking is left to ShapeVerifier, which receives this proxy.
        ShapeVerifier.verifyShape(this);
    }

    /**
     * Hashes the Realm path, the table name and the object key, so two proxies for the same row in
     * the same file hash alike. The 64-bit key is folded into an int by XOR of its halves; for
     * example, key 5 contributes 5 and key 2^32 contributes 1.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getObjectKey();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Reads a JSONObject into a managed SoundHole. With update set, an existing row with the same
     * id is wrapped and changed in place. Otherwise a new row is created, which requires an "id"
     * key. Fields missing from the JSON keep their existing or default values, while an explicit
     * null for radius or offset throws. Since org.json's isNull is also true for a missing key,
     * update with no "id" looks for the row whose id is null.
     */
    @SuppressWarnings("cast")
    public static SoundHole createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        final List<String> excludeFields = new ArrayList<String>(1);
        com_cyratec_luthierlab_model_design_shape_soundHole_SoundHoleRealmProxy obj = null;
        if (update) {
            Table table = realm.getTable(SoundHole.class);
            long pkColumnKey = ((SoundHoleColumnInfo) realm.getSchema().getColumnInfo(SoundHole.class)).idColKey;
            long rowIndex = Table.NO_MATCH;
            if (json.isNull("id")) {
                rowIndex = table.findFirstNull(pkColumnKey);
            } else {
                rowIndex = table.findFirstString(pkColumnKey, json.getString("id"));
            }
            if (rowIndex != Table.NO_MATCH) {
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    // The proxy is built with defaults off, so the model's default values cannot
                    // overwrite the existing row.
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(SoundHole.class), false, Collections.<String> emptyList());
                    obj = new com_cyratec_luthierlab_model_design_shape_soundHole_SoundHoleRealmProxy();
                } finally {
                    // Clearing in finally keeps a failing constructor from leaving this thread's
                    // shared context set for the next proxy.
                    objectContext.clear();
                }
            }
        }
        if (obj == null) {
            // Excluding shape stops the default-value branch of realmSet$shape from creating a
            // Shape row that the JSON is about to replace.
            if (json.has("shape")) {
                excludeFields.add("shape");
            }
            if (json.has("id")) {
                if (json.isNull("id")) {
                    // A null id in the JSON creates the row whose primary key is null.
                    obj = (com_cyratec_luthierlab_model_design_shape_soundHole_SoundHoleRealmProxy) realm.createObjectInternal(SoundHole.class, null, true, excludeFields);
                } else {
                    obj = (com_cyratec_luthierlab_model_design_shape_soundHole_SoundHoleRealmProxy) realm.createObjectInternal(SoundHole.class, json.getString("id"), true, excludeFields);
                }
            } else {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
            }
        }
        if (json.has("shape")) {
            if (json.isNull("shape")) {
                obj.realmSet$shape(null);
            } else {
                // The nested shape is read with the same update flag, so it may also update an
                // existing Shape rather than create one.
                Shape shapeObj = com_cyratec_luthierlab_model_design_shape_ShapeRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("shape"), update);
                obj.realmSet$shape(shapeObj);
            }
        }
        if (json.has("radius")) {
            if (json.isNull("radius")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'radius' to null.");
            } else {
                // The JSON number is read as a double and narrowed to float, so 0.1 is stored as
                // the nearest float, 0.1f.
                obj.realmSet$radius((float) json.getDouble("radius"));
            }
        }
        if (json.has("offset")) {
            if (json.isNull("offset")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'offset' to null.");
            } else {
                obj.realmSet$offset((float) json.getDouble("offset"));
            }
        }
        return obj;
    }

    /**
     * Streams one JSON object into an unmanaged SoundHole, then stores it with
     * copyToRealmOrUpdate, so an existing row with the same id is updated rather than rejected.
     * Unknown keys are skipped. "id" must be present, though an explicit null counts. A shape is
     * read by the Shape proxy's stream reader. radius or offset missing from the JSON keep the
     * model's defaults.
     */
    @SuppressWarnings("cast")
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static SoundHole createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        SoundHole obj = new SoundHole();
        boolean jsonHasPrimaryKey = false;
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("id")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$id((String) reader.nextString());
                } else {
                    reader.skipValue();
                    obj.realmSet$id(null);
                }
                jsonHasPrimaryKey = true;
            } else if (name.equals("shape")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.realmSet$shape(null);
                } else {
                    Shape shapeObj = com_cyratec_luthierlab_model_design_shape_ShapeRealmProxy.createUsingJsonStream(realm, reader);
                    obj.realmSet$shape(shapeObj);
                }
            } else if (name.equals("radius")) {
                if (reader.peek() == JsonToken.NULL) {
                    // The null token is consumed before throwing, which leaves the reader just
                    // past this value.
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'radius' to null.");
                } else {
                    obj.realmSet$radius((float) reader.nextDouble());
                }
            } else if (name.equals("offset")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'offset' to null.");
                } else {
                    obj.realmSet$offset((float) reader.nextDouble());
                }
            } else {
                reader.skipValue();
            }
        }
        reader.endObject();
        // The check comes only after the whole object has been read, so a missing id is reported
        // once every field has been consumed.
        if (!jsonHasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
        }
        return realm.copyToRealmOrUpdate(obj);
    }

    /**
     * Wraps an existing row in a new proxy. Defaults are off and no fields are excluded, so the
     * constructor never writes model defaults into the row.
     */
    static com_cyratec_luthierlab_model_design_shape_soundHole_SoundHoleRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        // Ignore default values to avoid creating unexpected objects from RealmModel/RealmList fields
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(SoundHole.class), false, Collections.<String>emptyList());
        com_cyratec_luthierlab_model_design_shape_soundHole_SoundHoleRealmProxy obj = new com_cyratec_luthierlab_model_design_shape_soundHole_SoundHoleRealmProxy();
        // The context is per thread and shared, so it is cleared right after construction.
        objectContext.clear();
        return obj;
    }

    /**
     * Returns a managed SoundHole for newObject. A managed object from a Realm on another thread
     * throws IllegalArgumentException. One from a Realm with the same path is returned unchanged.
     * Any other object is copied, unless update is set and a row with its id exists, in which case
     * that row is updated. Example: with update true and id "x" absent from the table, canUpdate
     * turns false and copy creates the row.
     */
    public static SoundHole copyOrUpdate(Realm realm, SoundHoleColumnInfo columnInfo, SoundHole newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        if (newObject instanceof RealmObjectProxy && !RealmObject.isFrozen(newObject)) {
            RealmObjectProxy existingRealmObjectProxy = (RealmObjectProxy) newObject;
            final BaseRealm otherRealm = existingRealmObjectProxy.realmGet$proxyState().getRealm$realm();
            if (otherRealm != null) {
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return newObject;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // A cache hit returns the earlier result, so an object reached several times in one graph
        // is stored once.
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (SoundHole) cachedRealmObject;
        }

        SoundHole realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(SoundHole.class);
            long pkColumnKey = columnInfo.idColKey;
            long objKey = Table.NO_MATCH;
            String value = newObject.realmGet$id();
            if (value == null) {
                objKey = table.findFirstNull(pkColumnKey);
            } else {
                objKey = table.findFirstString(pkColumnKey, value);
            }
            if (objKey == Table.NO_MATCH) {
                canUpdate = false;
            } else {
                try {
                    objectContext.set(realm, table.getUncheckedRow(objKey), columnInfo, false, Collections.<String> emptyList());
                    realmObject = new com_cyratec_luthierlab_model_design_shape_soundHole_SoundHoleRealmProxy();
                    // The proxy is cached before update runs, so a Shape that refers back to this
                    // object resolves to this proxy instead of recursing.
                    cache.put(newObject, (RealmObjectProxy) realmObject);
                } finally {
                    objectContext.clear();
                }
            }
        }

        return (canUpdate) ? update(realm, columnInfo, realmObject, newObject, cache, flags) : copy(realm, columnInfo, newObject, update, cache, flags);
    }

    /**
     * Creates a new row holding the scalar columns, registers its proxy in the cache, then sets
     * the shape link. Reached from copyOrUpdate only when no update is possible.
     */
    public static SoundHole copy(Realm realm, SoundHoleColumnInfo columnInfo, SoundHole newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (SoundHole) cachedRealmObject;
        }

        Table table = realm.getTable(SoundHole.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        builder.addString(columnInfo.idColKey, newObject.realmGet$id());
        builder.addFloat(columnInfo.radiusColKey, newObject.realmGet$radius());
        builder.addFloat(columnInfo.offsetColKey, newObject.realmGet$offset());

        // Create the underlying object and cache it before setting any object/objectlist references
        // This will allow us to break any circular dependencies by using the object cache.
        Row row = builder.createNewObject();
        com_cyratec_luthierlab_model_design_shape_soundHole_SoundHoleRealmProxy realmObjectCopy = newProxyInstance(realm, row);
        cache.put(newObject, realmObjectCopy);

        Shape shapeObj = newObject.realmGet$shape();
        if (shapeObj == null) {
            // This proxy has finished construction, so the setters take their normal branch, which
            // needs a managed Shape or null.
            realmObjectCopy.realmSet$shape(null);
        } else {
            Shape cachedshape = (Shape) cache.get(shapeObj);
            if (cachedshape != null) {
                realmObjectCopy.realmSet$shape(cachedshape);
            } else {
                // The update flag is passed on, so the linked Shape is updated or copied under the
                // same rule as its owner.
                realmObjectCopy.realmSet$shape(com_cyratec_luthierlab_model_design_shape_ShapeRealmProxy.copyOrUpdate(realm, (com_cyratec_luthierlab_model_design_shape_ShapeRealmProxy.ShapeColumnInfo) realm.getSchema().getColumnInfo(Shape.class), shapeObj, update, cache, flags));
            }
        }
        return realmObjectCopy;
    }

    /**
     * Exposes the internal table name, which matches getSimpleClassName.
     */
    public static final class ClassNameHelper {
        public static final String INTERNAL_CLASS_NAME = "SoundHole";
    }
}

/*
 * Maps the FrequencyMark model onto a Realm table with a float "frequency" column and a string
 * primary-key column "id", so a managed instance reads and writes a database row instead of Java
 * fields. Column keys are looked up once into FrequencyMarkColumnInfo and handed to each new proxy
 * through the thread-local BaseRealm.objectContext, which callers set just before constructing a
 * proxy and clear just after. copyOrUpdate, copy and update move unmanaged objects into the table,
 * the insert and insertOrUpdate variants write rows through native table calls without building
 * proxies, and createDetachedCopy goes the other way. The two JSON entry points parse input and
 * then feed the same create or update paths.
 */
package io.realm;

import android.annotation.TargetApi;
import android.os.Build;
import android.util.JsonReader;
import android.util.JsonToken;

import com.cyratec.luthierlab.model.project.SpectrumAnalyzer.FrequencyMark;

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
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class com_cyratec_luthierlab_model_project_SpectrumAnalyzer_FrequencyMarkRealmProxy extends FrequencyMark
    implements RealmObjectProxy {

    /**
     * Holds the table's column keys for the two persisted fields, so accessors can address columns
     * by key instead of by name on every call.
     */
    static final class FrequencyMarkColumnInfo extends ColumnInfo {
        long frequencyColKey;
        long idColKey;

        /**
         * Looks up the "FrequencyMark" object schema and registers each column under the same Java
         * and internal name; the 2 given to super matches the two columns added below.
         */
        FrequencyMarkColumnInfo(OsSchemaInfo schemaInfo) {
            super(2);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("FrequencyMark");
            this.frequencyColKey = this.addColumnDetails("frequency", "frequency", objectSchemaInfo);
            this.idColKey = this.addColumnDetails("id", "id", objectSchemaInfo);
        }

        /**
         * The two key fields belong to this subclass, so copy(src, this) fills them after the base
         * constructor has run.
         */
        FrequencyMarkColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new FrequencyMarkColumnInfo(this, mutable);
        }

        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            // Both arguments must be FrequencyMarkColumnInfo instances; any other ColumnInfo makes
            // these casts throw ClassCastException.
            final FrequencyMarkColumnInfo src = (FrequencyMarkColumnInfo) rawSrc;
            final FrequencyMarkColumnInfo dst = (FrequencyMarkColumnInfo) rawDst;
            dst.frequencyColKey = src.frequencyColKey;
            dst.idColKey = src.idColKey;
        }
    }

    private static final String NO_ALIAS = "";

    /**
     * Both fields stay null until realm$injectObjectContext runs, and every accessor below
     * dereferences them.
     */
    private FrequencyMarkColumnInfo columnInfo;
    private ProxyState<FrequencyMark> proxyState;

    com_cyratec_luthierlab_model_project_SpectrumAnalyzer_FrequencyMarkRealmProxy() {
        // Relies on proxyState already being set by realm$injectObjectContext; if that has not
        // happened, this line throws NullPointerException.
        proxyState.setConstructionFinished();
    }

    @Override
    public void realm$injectObjectContext() {
        // A second call returns at once, so a proxy already bound to a row keeps its realm, row
        // and column info.
        if(this.proxyState != null) {
            return;
        }

        // Reads the thread-local context that copyOrUpdate, newProxyInstance or
        // createOrUpdateUsingJsonObject filled with objectContext.set; the proxy takes its realm,
        // row, column info, default-value flag and excluded fields from it.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (FrequencyMarkColumnInfo)context.getColumnInfo();
        this.proxyState = new ProxyState<FrequencyMark>(this);
        this.proxyState.setRealm$realm(context.getRealm());
        this.proxyState.setRow$realm(context.getRow());
        this.proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        this.proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    @Override
    @SuppressWarnings("cast")
    public float realmGet$frequency() {
        // Checks the owning realm first, then reads the float straight from the bound row, so the
        // value always reflects the stored data rather than a cached field.
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getFloat(columnInfo.frequencyColKey);
    }

    @Override
    @SuppressWarnings("cast")
    public void realmSet$frequency(float value) {
        // While the proxy is still being built, a write only goes through if the context allowed
        // default values; otherwise the call is dropped without touching the row.
        if(proxyState.isUnderConstruction()) {
            if (!this.proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // While under construction, write through the table and flag the value as a default.
            final Row row = this.proxyState.getRow$realm();
            row.getTable().setFloat(columnInfo.frequencyColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setFloat(columnInfo.frequencyColKey, value);
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$id() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.idColKey);
    }

    @Override
    @SuppressWarnings("cast")
    public void realmSet$id(String value) {
        // The id is the primary key, so it can only be set when the row is created; once
        // construction has finished, any call throws RealmException, even if the value is
        // unchanged.
        if(proxyState.isUnderConstruction()) {
            // default value of the field is used
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
    }

    @SuppressWarnings("unused")
    public static FrequencyMark copyOrUpdate(Realm realm, FrequencyMarkColumnInfo columnInfo1, FrequencyMark object1, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // A live (not frozen) proxy is rejected if it belongs to a realm on another thread, and
        // returned unchanged if its realm has the same path, so nothing is copied. Frozen and
        // unmanaged objects fall through and are copied.
        if (object1 instanceof RealmObjectProxy && !RealmObject.isFrozen(object1)) {
            final RealmObjectProxy objProxy = (RealmObjectProxy) object1;
            if (objProxy.realmGet$proxyState().getRealm$realm() != null) {
                final BaseRealm otherRealm = objProxy.realmGet$proxyState().getRealm$realm();
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object1;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache maps each source object to the proxy already made for it in this operation, so
        // an object reached twice yields one row.
        RealmObjectProxy cachedRealmObject = cache.get(object1);
        if (cachedRealmObject != null) {
            return (FrequencyMark) cachedRealmObject;
        }

        FrequencyMark realmObject = null;
        boolean canUpdate = update;
        // With update set, the row is looked up by id, and a null id is matched by findFirstNull.
        // Example: id "a1" already at row key 7 gives a proxy bound to row 7 that update then
        // overwrites; no match sets canUpdate to false, and copy creates a new row.
        if (canUpdate) {
            final Table table = realm.getTable(FrequencyMark.class);
            final long pkColumnKey = columnInfo1.idColKey;
            final String id = object1.realmGet$id();
            long rowKey = Table.NO_MATCH;
            if (id == null) {
                rowKey = table.findFirstNull(pkColumnKey);
            } else {
                rowKey = table.findFirstString(pkColumnKey, id);
            }
            if (rowKey == Table.NO_MATCH) {
                canUpdate = false;
            } else {
                try {
                    // The finally block clears the context even if building the proxy throws, so
                    // no later proxy on this thread picks up this row.
                    objectContext.set(realm, table.getUncheckedRow(rowKey), columnInfo1, false, Collections.emptyList());
                    realmObject = new io.realm.com_cyratec_luthierlab_model_project_SpectrumAnalyzer_FrequencyMarkRealmProxy();
                    cache.put(object1, (RealmObjectProxy) realmObject);
                } finally {
                    objectContext.clear();
                }
            }
        }

        if (canUpdate) {
            return update(realm, columnInfo1, realmObject, object1, cache, flags);
        } else {
            return copy(realm, columnInfo1, object1, update, cache, flags);
        }
    }

    static io.realm.com_cyratec_luthierlab_model_project_SpectrumAnalyzer_FrequencyMarkRealmProxy newProxyInstance(BaseRealm otherRealm, Row row) {
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // Binds a new proxy to an existing row using the column info from the given realm's
        // schema, then clears the context for the next proxy.
        objectContext.set(otherRealm, row, otherRealm.getSchema().getColumnInfo(FrequencyMark.class), false, Collections.emptyList());
        final io.realm.com_cyratec_luthierlab_model_project_SpectrumAnalyzer_FrequencyMarkRealmProxy proxyObject = new io.realm.com_cyratec_luthierlab_model_project_SpectrumAnalyzer_FrequencyMarkRealmProxy();
        objectContext.clear();
        return proxyObject;
    }

    /**
     * Writes both columns in one OsObjectBuilder pass and creates the row from it, so the primary
     * key is supplied at creation, the only time realmSet$id would accept it.
     */
    public static FrequencyMark copy(Realm realm, FrequencyMarkColumnInfo columnInfo1, FrequencyMark newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        final RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (FrequencyMark) cachedRealmObject;
        }

        final Table table = realm.getTable(FrequencyMark.class);
        final OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        builder.addFloat(columnInfo1.frequencyColKey, newObject.realmGet$frequency());
        builder.addString(columnInfo1.idColKey, newObject.realmGet$id());

        final Row row = builder.createNewObject();
        final io.realm.com_cyratec_luthierlab_model_project_SpectrumAnalyzer_FrequencyMarkRealmProxy realmObjectCopy = newProxyInstance(realm, row);
        // Caching the new proxy under the source object lets later references to the same object
        // in this operation reuse the row.
        cache.put(newObject, realmObjectCopy);

        return realmObjectCopy;
    }

    /**
     * Returns the existing row key for an object already managed by a realm with this path.
     * Otherwise a row with the same id makes throwDuplicatePrimaryKeyException throw, so insert
     * never overwrites; a new row is created with the id and then gets its frequency. The result
     * is the row key.
     */
    public static long insert(Realm realm, FrequencyMark object1, Map<RealmModel,Long> cache) {
        if (object1 instanceof RealmObjectProxy && !RealmObject.isFrozen(object1)) {
            final RealmObjectProxy objProxy = (RealmObjectProxy) object1;
            if (objProxy.realmGet$proxyState().getRealm$realm() != null && objProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return objProxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        final Table table = realm.getTable(FrequencyMark.class);
        final long nativePtr = table.getNativePtr();
        final FrequencyMarkColumnInfo columnInfo1 = (FrequencyMarkColumnInfo) realm.getSchema().getColumnInfo(FrequencyMark.class);
        long rowKey = Table.NO_MATCH;
        final long pkColumnKey = columnInfo1.idColKey;
        final String id = object1.realmGet$id();
        if (id == null) {
            rowKey = Table.nativeFindFirstNull(nativePtr, pkColumnKey);
        } else {
            rowKey = Table.nativeFindFirstString(nativePtr, pkColumnKey, id);
        }
        if (rowKey == Table.NO_MATCH) {
            rowKey = OsObject.createRowWithPrimaryKey(table, pkColumnKey, id);
        } else {
            Table.throwDuplicatePrimaryKeyException(id);
        }
        // The row key is cached before the frequency is written; the final false passes no
        // default-value flag, unlike the under-construction setter.
        cache.put(object1, rowKey);
        Table.nativeSetFloat(nativePtr, columnInfo1.frequencyColKey, rowKey, object1.realmGet$frequency(), false);
        return rowKey;
    }

    /**
     * Same steps as the single insert for each object; objects already in the cache are skipped.
     * Objects managed by this realm are cached with their own row key and not rewritten. Every
     * element must be a FrequencyMark, or the cast throws.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        final Table table = realm.getTable(FrequencyMark.class);
        final long nativePtr = table.getNativePtr();
        final FrequencyMarkColumnInfo columnInfo1 = (FrequencyMarkColumnInfo) realm.getSchema().getColumnInfo(FrequencyMark.class);
        final long pkColumnKey = columnInfo1.idColKey;
        FrequencyMark object1 = null;
        while (objects.hasNext()) {
            object1 = (FrequencyMark) objects.next();
            if(!cache.containsKey(object1)) {
                long rowKey = Table.NO_MATCH;
                if (object1 instanceof RealmObjectProxy && !RealmObject.isFrozen(object1)) {
                    final RealmObjectProxy objProxy = (RealmObjectProxy) object1;
                    if (objProxy.realmGet$proxyState().getRealm$realm() != null && objProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                        cache.put(object1, objProxy.realmGet$proxyState().getRow$realm().getObjectKey());
                        continue;
                    }
                }
                final String id = object1.realmGet$id();
                if (id == null) {
                    rowKey = Table.nativeFindFirstNull(nativePtr, pkColumnKey);
                } else {
                    rowKey = Table.nativeFindFirstString(nativePtr, pkColumnKey, id);
                }
                if (rowKey == Table.NO_MATCH) {
                    rowKey = OsObject.createRowWithPrimaryKey(table, pkColumnKey, id);
                } else {
                    Table.throwDuplicatePrimaryKeyException(id);
                }
                cache.put(object1, rowKey);
                Table.nativeSetFloat(nativePtr, columnInfo1.frequencyColKey, rowKey, object1.realmGet$frequency(), false);
            }
        }
    }

    /**
     * Like insert, except that an existing row with the same id is reused and its frequency
     * overwritten. Example: id "a1" at row key 7 and frequency 440.0 returns 7, and row 7 now
     * holds 440.0.
     */
    public static long insertOrUpdate(Realm realm, FrequencyMark object1, Map<RealmModel,Long> cache) {
        if (object1 instanceof RealmObjectProxy && !RealmObject.isFrozen(object1)) {
            final RealmObjectProxy objProxy = (RealmObjectProxy) object1;
            if (objProxy.realmGet$proxyState().getRealm$realm() != null && objProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return objProxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        final Table table = realm.getTable(FrequencyMark.class);
        final long nativePtr = table.getNativePtr();
        final FrequencyMarkColumnInfo columnInfo1 = (FrequencyMarkColumnInfo) realm.getSchema().getColumnInfo(FrequencyMark.class);
        long rowKey = Table.NO_MATCH;
        final long pkColumnKey = columnInfo1.idColKey;
        final String id = object1.realmGet$id();
        if (id == null) {
            rowKey = Table.nativeFindFirstNull(nativePtr, pkColumnKey);
        } else {
            rowKey = Table.nativeFindFirstString(nativePtr, pkColumnKey, id);
        }
        if (rowKey == Table.NO_MATCH) {
            rowKey = OsObject.createRowWithPrimaryKey(table, pkColumnKey, id);
        }
        cache.put(object1, rowKey);
        Table.nativeSetFloat(nativePtr, columnInfo1.frequencyColKey, rowKey, object1.realmGet$frequency(), false);
        return rowKey;
    }

    /**
     * Batch form of insertOrUpdate: each object not yet in the cache either reuses its own row key
     * or is matched by id, then has its frequency written.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        final Table table = realm.getTable(FrequencyMark.class);
        final long nativePtr = table.getNativePtr();
        final FrequencyMarkColumnInfo columnInfo1 = (FrequencyMarkColumnInfo) realm.getSchema().getColumnInfo(FrequencyMark.class);
        final long pkColumnKey = columnInfo1.idColKey;
        FrequencyMark object1 = null;
        while (objects.hasNext()) {
            object1 = (FrequencyMark) objects.next();
            if(!cache.containsKey(object1)) {
                long rowKey = Table.NO_MATCH;
                if (object1 instanceof RealmObjectProxy && !RealmObject.isFrozen(object1)) {
                    final RealmObjectProxy objProxy = (RealmObjectProxy) object1;
                    if (objProxy.realmGet$proxyState().getRealm$realm() != null && objProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                        cache.put(object1, objProxy.realmGet$proxyState().getRow$realm().getObjectKey());
                        continue;
                    }
                }
                final String id = object1.realmGet$id();
                if (id == null) {
                    rowKey = Table.nativeFindFirstNull(nativePtr, pkColumnKey);
                } else {
                    rowKey = Table.nativeFindFirstString(nativePtr, pkColumnKey, id);
                }
                if (rowKey == Table.NO_MATCH) {
                    rowKey = OsObject.createRowWithPrimaryKey(table, pkColumnKey, id);
                }
                cache.put(object1, rowKey);
                Table.nativeSetFloat(nativePtr, columnInfo1.frequencyColKey, rowKey, object1.realmGet$frequency(), false);
            }
        }
    }

    /**
     * Returns null past max_depth or for null input. The cache keeps the lowest depth at which
     * each object was copied: reaching it again at the same or a greater depth returns the cached
     * copy, and reaching it at a lower depth refills it. Example: first seen at depth 2, then at
     * depth 1, so minDepth becomes 1 and the fields are copied again.
     */
    public static FrequencyMark createDetachedCopy(FrequencyMark realmObject, int current_depth, int max_depth, Map<RealmModel, CacheData<RealmModel>> cache) {
        if (current_depth > max_depth || realmObject == null) {
            return null;
        }
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        FrequencyMark unmanagedObject;
        if (cachedObject == null) {
            // Allocate a new object and store this in the cache with the current depth
            unmanagedObject = new FrequencyMark();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(current_depth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (current_depth >= cachedObject.minDepth) {
                return (FrequencyMark)cachedObject.object;
            }
            unmanagedObject = (FrequencyMark)cachedObject.object;
            cachedObject.minDepth = current_depth;
        }
        final Realm realm = (Realm) ((RealmObjectProxy)realmObject).realmGet$proxyState().getRealm$realm();
        // Copies both values read from the managed row into the unmanaged object; the id setter
        // here is FrequencyMark's own and not the proxy's.
        unmanagedObject.realmSet$frequency(((FrequencyMark) realmObject).realmGet$frequency());
        unmanagedObject.realmSet$id(((FrequencyMark) realmObject).realmGet$id());
        return unmanagedObject;
    }

    /**
     * Writes newObject's values into the row that realmObject is already bound to, id included,
     * which equals the id used to find that row. It returns that same proxy, so no new one is
     * built.
     */
    static FrequencyMark update(Realm realm, FrequencyMarkColumnInfo columnInfo1, FrequencyMark realmObject, FrequencyMark newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        final Table table = realm.getTable(FrequencyMark.class);
        final OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        builder.addFloat(columnInfo1.frequencyColKey, newObject.realmGet$frequency());
        builder.addString(columnInfo1.idColKey, newObject.realmGet$id());

        builder.updateExistingTopLevelObject();
        return realmObject;
    }


    @Override
    public String toString() {
        // An invalid object returns "Invalid object" without touching the row. Otherwise a null id
        // prints as "null", giving output such as FrequencyMark =
        // proxy[{frequency:440.0},{id:a1}].
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("FrequencyMark = proxy[");
        stringBuilder.append("{frequency:");
        stringBuilder.append(realmGet$frequency());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{id:");
        stringBuilder.append(realmGet$id() != null ? realmGet$id() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    @SuppressWarnings("ArrayToString")
    public int hashCode() {
        // Hashes the realm path, table name and row object key with the 17/31 scheme, folding the
        // long key into an int by xoring its high and low halves. These are three of the values
        // equals compares, so equal proxies get equal hashes.
        final String realmName = proxyState.getRealm$realm().getPath();
        final String tableName = proxyState.getRow$realm().getTable().getName();
        final long objectKey = proxyState.getRow$realm().getObjectKey();
        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        result = 31 * result + (int) (objectKey ^ (objectKey >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Requires the exact same class, then the same realm path, frozen state, version id, table
        // name and object key. Two proxies on the same row but at different versions, such as a
        // frozen snapshot and a live object, are not equal.
        if (o == null || getClass() != o.getClass()) return false;

        com_cyratec_luthierlab_model_project_SpectrumAnalyzer_FrequencyMarkRealmProxy otherProxy = (com_cyratec_luthierlab_model_project_SpectrumAnalyzer_FrequencyMarkRealmProxy)o;

        final BaseRealm otherRealm = otherProxy.proxyState.getRealm$realm();
        final BaseRealm realm = this.proxyState.getRealm$realm();
        final String path1 = realm.getPath();
        final String path2 = otherRealm.getPath();
        if (path1 == null ? path2 != null : !path1.equals(path2)) return false;
        if (realm.isFrozen() != otherRealm.isFrozen()) return false;
        if (!realm.sharedRealm.getVersionID().equals(otherRealm.sharedRealm.getVersionID())) return false;

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = otherProxy.proxyState.getRow$realm().getTable().getName();
        if (tableName == null ? otherTableName != null : !tableName.equals(otherTableName)) return false;

        if (proxyState.getRow$realm().getObjectKey() != otherProxy.proxyState.getRow$realm().getObjectKey()) return false;

        return true;
    }

    @SuppressWarnings("unused")
    public static String getSimpleClassName() {
        return "FrequencyMark";
    }

    public static final class ClassNameHelper {
        /**
         * Matches the schema name used for the column lookup and for expectedObjectSchemaInfo.
         */
        public static final String INTERNAL_CLASS_NAME = "FrequencyMark";
    }

    @SuppressWarnings("unused")
    public static FrequencyMark createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update) throws JSONException {
        final List<String> excludeFields = Collections.<String> emptyList();
        FrequencyMark obj;
        if (update) {
            final Table table = realm.getTable(FrequencyMark.class);
            final FrequencyMarkColumnInfo columnInfo1 = (FrequencyMarkColumnInfo) realm.getSchema().getColumnInfo(FrequencyMark.class);
            long rowKey = Table.NO_MATCH;
            if (!json.isNull("id")) {
                rowKey = table.findFirstString(columnInfo1.idColKey, json.getString("id"));
            } else {
                rowKey = table.findFirstNull(columnInfo1.idColKey);
            }
            if (rowKey != Table.NO_MATCH) {
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    objectContext.set(realm, table.getUncheckedRow(rowKey), realm.getSchema().getColumnInfo(FrequencyMark.class), false, Collections.emptyList());
                    obj = new io.realm.com_cyratec_luthierlab_model_project_SpectrumAnalyzer_FrequencyMarkRealmProxy();
                } finally {
                    objectContext.clear();
                }
            } else {
                obj = null;
            }
        } else {
            obj = null;
        }

        if (obj == null) {
            if (!json.has("id")) {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
            }
            if (json.isNull("id")) {
                obj = (io.realm.com_cyratec_luthierlab_model_project_SpectrumAnalyzer_FrequencyMarkRealmProxy) realm.createObjectInternal(FrequencyMark.class, null, true, excludeFields);
            } else {
                obj = (io.realm.com_cyratec_luthierlab_model_project_SpectrumAnalyzer_FrequencyMarkRealmProxy) realm.createObjectInternal(FrequencyMark.class, json.getString("id"), true, excludeFields);
            }
        }

        // frequency is only written when present, so a missing key leaves an updated row's value
        // as it was; a JSON null throws, and the double is narrowed to float.
        if (json.has("frequency")) {
            if (json.isNull("frequency")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'frequency' to null.");
            }
            obj.realmSet$frequency((float) json.getDouble("frequency"));
        }
        return obj;
    }

    @SuppressWarnings("unused")
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static FrequencyMark createUsingJsonStream(Realm realm, JsonReader reader) throws IOException {
        final FrequencyMark obj = new FrequencyMark();
        boolean hasPrimaryKey = false;
        reader.beginObject();
        while (reader.hasNext()) {
            final String name = reader.nextName();
            switch (name) {
                case "frequency": {
                    if (reader.peek() == JsonToken.NULL) {
                        // The null is consumed before the throw, so the reader is not left sitting
                        // on the value.
                        reader.skipValue();
                        throw new IllegalArgumentException("Trying to set non-nullable field 'frequency' to null.");
                    } else {
                        obj.realmSet$frequency((float) reader.nextDouble());
                    }
                    break;
                }
                case "id": {
                    if (reader.peek() == JsonToken.NULL) {
                        reader.skipValue();
                        obj.realmSet$id(null);
                    } else {
                        obj.realmSet$id(reader.nextString());
                    }
                    // "id" counts as present even when its value is null; only a missing key fails
                    // the check after the loop.
                    hasPrimaryKey = true;
                    break;
                }
                default: {
                    reader.skipValue();
                }
            }
        }
        reader.endObject();
        if (!hasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
        }
        return realm.copyToRealmOrUpdate(obj);
    }

    @SuppressWarnings("unused")
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Built once when the class is initialized, and every call to getExpectedObjectSchemaInfo
     * returns this same instance.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        final OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder(NO_ALIAS, "FrequencyMark", false, 2, 0);
        // frequency is flagged required, matching the null rejection in both JSON readers; id
        // carries the primary-key flag and stays nullable, matching the null lookups through
        // findFirstNull.
        builder.addPersistedProperty(NO_ALIAS, "frequency", RealmFieldType.FLOAT, false, false, true);
        builder.addPersistedProperty(NO_ALIAS, "id", RealmFieldType.STRING, true, false, false);
        return builder.build();
    }

    @SuppressWarnings("unused")
    public static FrequencyMarkColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new FrequencyMarkColumnInfo(schemaInfo);
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }
}

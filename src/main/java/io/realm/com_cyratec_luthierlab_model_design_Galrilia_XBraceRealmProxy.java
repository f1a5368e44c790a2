/*
 * Backs the XBrace model with a row in a Realm table that holds a nullable string primary key id
 * and four required floats: x1, y1, x2 and y2. Before a proxy is constructed, a thread-local
 * object context is filled with the realm, the row and the column keys. realm$injectObjectContext
 * moves that context into proxyState, and every accessor then checks that the realm is valid and
 * reads or writes the row through the keys in XBraceColumnInfo. The static methods move data in
 * and out: JSON objects and streams, copyOrUpdate with copy and update for managed copies, insert
 * and insertOrUpdate for direct native writes keyed by id, and createDetachedCopy for unmanaged
 * copies. Every primary-key lookup matches a null id with findFirstNull and any other id with a
 * string search.
 */
package io.realm;

import android.annotation.TargetApi;
import android.os.Build;
import android.util.JsonReader;
import android.util.JsonToken;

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

/**
 * Model subclass whose accessors are redirected to a stored row. Plain XBrace instances, such as
 * those built in createUsingJsonStream and createDetachedCopy, stay unmanaged and keep their
 * values in the object itself.
 */
@SuppressWarnings("all")
public class com_cyratec_luthierlab_model_design_Galrilia_XBraceRealmProxy extends com.cyratec.luthierlab.model.design.Galrilia.XBrace
    implements RealmObjectProxy {

    /**
     * Holds the column keys of the five XBrace columns as resolved against one schema. The keys
     * come from the schema passed in, so they address that schema's table.
     */
    static final class XBraceColumnInfo extends ColumnInfo {
        /**
         * The getters, setters, object builders and native writes all address columns only through
         * these keys.
         */
        long idColKey;
        long x1ColKey;
        long y1ColKey;
        long x2ColKey;
        long y2ColKey;

        /**
         * Looks up the XBrace object schema by name and records one key per property, matching
         * source and column names one to one. The 5 passed to super matches the five columns
         * registered below.
         */
        XBraceColumnInfo(OsSchemaInfo schemaInfo) {
            super(5);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("XBrace");
            this.idColKey = addColumnDetails("id", "id", objectSchemaInfo);
            this.x1ColKey = addColumnDetails("x1", "x1", objectSchemaInfo);
            this.y1ColKey = addColumnDetails("y1", "y1", objectSchemaInfo);
            this.x2ColKey = addColumnDetails("x2", "x2", objectSchemaInfo);
            this.y2ColKey = addColumnDetails("y2", "y2", objectSchemaInfo);
        }

        /**
         * The base class receives the source and the mutability flag, and copy then transfers the
         * five keys into this instance.
         */
        XBraceColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        @Override
        protected final ColumnInfo copy(boolean mutable) {
            // Produces a duplicate with the requested mutability by way of the copy constructor.
            return new XBraceColumnInfo(this, mutable);
        }

        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            // Both arguments must be XBraceColumnInfo, or these casts throw ClassCastException.
            // All five keys in dst are overwritten, so none of its earlier keys survive.
            final XBraceColumnInfo src = (XBraceColumnInfo) rawSrc;
            final XBraceColumnInfo dst = (XBraceColumnInfo) rawDst;
            dst.idColKey = src.idColKey;
            dst.x1ColKey = src.x1ColKey;
            dst.y1ColKey = src.y1ColKey;
            dst.x2ColKey = src.x2ColKey;
            dst.y2ColKey = src.y2ColKey;
        }
    }

    private static final String NO_ALIAS = "";
    /**
     * Built once when the class is initialised and then shared by every caller of
     * getExpectedObjectSchemaInfo.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Both fields stay null until realm$injectObjectContext runs. Every accessor dereferences
     * proxyState, so a proxy has to be injected before any use.
     */
    private XBraceColumnInfo columnInfo;
    private ProxyState<com.cyratec.luthierlab.model.design.Galrilia.XBrace> proxyState;

    /**
     * Callers in this class fill the thread-local object context before calling new, so proxyState
     * is expected to be set by the time this body runs. Marking construction finished switches the
     * setters from the default-value path to normal row writes.
     */
    com_cyratec_luthierlab_model_design_Galrilia_XBraceRealmProxy() {
        proxyState.setConstructionFinished();
    }

    @Override
    public void realm$injectObjectContext() {
        // A second call returns at once, so an injected proxy keeps the realm and row it was first
        // given.
        if (this.proxyState != null) {
            return;
        }

        // Reads the context that newProxyInstance, copyOrUpdate and createOrUpdateUsingJsonObject
        // set on this thread just before construction. They clear it right after construction, so
        // injection has to happen while the context is still filled.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        columnInfo = (XBraceColumnInfo) context.getColumnInfo();
        proxyState = new ProxyState<com.cyratec.luthierlab.model.design.Galrilia.XBrace>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    @SuppressWarnings("cast")
    public String realmGet$id() {
        // Fails if the realm is closed or otherwise invalid before touching the row. The result
        // may be null, since the id column is nullable.
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.idColKey);
    }

    public void realmSet$id(String value) {
        // During construction the call is ignored, so the row keeps the id it was created with.
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            return;
        }
        // After construction any call throws, even one passing the current value, because the
        // primary key is fixed once the row exists. An invalid realm makes checkIfValid throw
        // first.
        proxyState.getRealm$realm().checkIfValid();
        throw new io.realm.exceptions.RealmException("Primary key field 'id' cannot be changed after object was created.");
    }

    @SuppressWarnings("cast")
    public float realmGet$x1() {
        // y1, x2 and y2 follow the same pattern: a validity check, then a float read at the column
        // key.
        proxyState.getRealm$realm().checkIfValid();
        return (float) proxyState.getRow$realm().getFloat(columnInfo.x1ColKey);
    }

    public void realmSet$x1(float value) {
        // While the proxy is being built, a write goes through only if the context allowed default
        // values, and it then goes straight to the table with the default flag set. If defaults
        // were refused, the call is dropped and the stored value stays.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setFloat(columnInfo.x1ColKey, row.getObjectKey(), value, true);
            return;
        }
        // Outside construction the realm must be valid, and as with any Realm row write, an open
        // write transaction is needed.
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setFloat(columnInfo.x1ColKey, value);
    }

    @SuppressWarnings("cast")
    public float realmGet$y1() {
        proxyState.getRealm$realm().checkIfValid();
        return (float) proxyState.getRow$realm().getFloat(columnInfo.y1ColKey);
    }

    /**
     * Follows the same construction and write rules as realmSet$x1, applied to the y1 column.
     */
    public void realmSet$y1(float value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setFloat(columnInfo.y1ColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setFloat(columnInfo.y1ColKey, value);
    }

    @SuppressWarnings("cast")
    public float realmGet$x2() {
        proxyState.getRealm$realm().checkIfValid();
        return (float) proxyState.getRow$realm().getFloat(columnInfo.x2ColKey);
    }

    /**
     * Follows the same construction and write rules as realmSet$x1, applied to the x2 column.
     */
    public void realmSet$x2(float value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setFloat(columnInfo.x2ColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setFloat(columnInfo.x2ColKey, value);
    }

    @SuppressWarnings("cast")
    public float realmGet$y2() {
        proxyState.getRealm$realm().checkIfValid();
        return (float) proxyState.getRow$realm().getFloat(columnInfo.y2ColKey);
    }

    /**
     * Follows the same construction and write rules as realmSet$x1, applied to the y2 column.
     */
    public void realmSet$y2(float value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setFloat(columnInfo.y2ColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setFloat(columnInfo.y2ColKey, value);
    }

    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // Declares the expected shape of the XBrace table: id is the primary key and may be null,
        // while the four floats are required. The count of 5 matches the properties added below.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder(NO_ALIAS, "XBrace", false, 5, 0);
        builder.addPersistedProperty(NO_ALIAS, "id", RealmFieldType.STRING, true, false, false);
        builder.addPersistedProperty(NO_ALIAS, "x1", RealmFieldType.FLOAT, false, false, true);
        builder.addPersistedProperty(NO_ALIAS, "y1", RealmFieldType.FLOAT, false, false, true);
        builder.addPersistedProperty(NO_ALIAS, "x2", RealmFieldType.FLOAT, false, false, true);
        builder.addPersistedProperty(NO_ALIAS, "y2", RealmFieldType.FLOAT, false, false, true);
        return builder.build();
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        // Returns the instance built at class load, not a fresh one.
        return expectedObjectSchemaInfo;
    }

    public static XBraceColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        // Resolves the column keys against the given schema. The result is valid only for that
        // schema's table.
        return new XBraceColumnInfo(schemaInfo);
    }

    public static String getSimpleClassName() {
        // Returns the short table name XBrace, not the fully qualified Java class name.
        return "XBrace";
    }

    public static final class ClassNameHelper {
        public static final String INTERNAL_CLASS_NAME = "XBrace";
    }

    /**
     * With update set, a row whose id equals the JSON id is reused. If update is off, or no row
     * matches, a new object is created, and the JSON must then contain an id key. Only float keys
     * present in the JSON are written, so absent ones keep their stored or default values. For
     * example, with update true and a row 'a' stored, the JSON {id: 'a', x1: 1.5} sets x1 to 1.5
     * and leaves y1, x2 and y2 untouched.
     */
    @SuppressWarnings("cast")
    public static com.cyratec.luthierlab.model.design.Galrilia.XBrace createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // When a fresh object is created, no field is excluded.
        final List<String> excludeFields = Collections.<String> emptyList();
        com.cyratec.luthierlab.model.design.Galrilia.XBrace obj = null;
        if (update) {
            Table table = realm.getTable(com.cyratec.luthierlab.model.design.Galrilia.XBrace.class);
            XBraceColumnInfo columnInfo = (XBraceColumnInfo) realm.getSchema().getColumnInfo(com.cyratec.luthierlab.model.design.Galrilia.XBrace.class);
            long pkColumnKey = columnInfo.idColKey;
            long rowIndex = Table.NO_MATCH;
            // JSONObject.isNull is also true when the key is missing. With update set and no id in
            // the JSON, a row with a null id is therefore searched for and reused if one exists.
            if (json.isNull("id")) {
                rowIndex = table.findFirstNull(pkColumnKey);
            } else {
                rowIndex = table.findFirstString(pkColumnKey, json.getString("id"));
            }
            if (rowIndex != Table.NO_MATCH) {
                // The proxy constructor reads this thread-local context. Clearing it in finally
                // stops this row from leaking into a later construction on the thread, even if
                // construction throws.
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(com.cyratec.luthierlab.model.design.Galrilia.XBrace.class), false, Collections.<String> emptyList());
                    obj = new io.realm.com_cyratec_luthierlab_model_design_Galrilia_XBraceRealmProxy();
                } finally {
                    objectContext.clear();
                }
            }
        }
        if (obj == null) {
            // This check runs only when no existing row was reused.
            if (!json.has("id")) {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
            }
            if (json.isNull("id")) {
                // A JSON null id creates the object with a null primary key.
                obj = (io.realm.com_cyratec_luthierlab_model_design_Galrilia_XBraceRealmProxy) realm.createObjectInternal(com.cyratec.luthierlab.model.design.Galrilia.XBrace.class, null, true, excludeFields);
            } else {
                obj = (io.realm.com_cyratec_luthierlab_model_design_Galrilia_XBraceRealmProxy) realm.createObjectInternal(com.cyratec.luthierlab.model.design.Galrilia.XBrace.class, json.getString("id"), true, excludeFields);
            }
        }
        // The fields are handled in the order x1, y1, x2, y2, and a null value throws at once. A
        // null y2, for instance, fails after x1, y1 and x2 have already been written to the
        // object. Each number is read as a double and rounded to the nearest float.
        if (json.has("x1")) {
            if (json.isNull("x1")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'x1' to null.");
            } else {
                ((com_cyratec_luthierlab_model_design_Galrilia_XBraceRealmProxyInterface) obj).realmSet$x1((float) json.getDouble("x1"));
            }
        }
        if (json.has("y1")) {
            if (json.isNull("y1")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'y1' to null.");
            } else {
                ((com_cyratec_luthierlab_model_design_Galrilia_XBraceRealmProxyInterface) obj).realmSet$y1((float) json.getDouble("y1"));
            }
        }
        if (json.has("x2")) {
            if (json.isNull("x2")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'x2' to null.");
            } else {
                ((com_cyratec_luthierlab_model_design_Galrilia_XBraceRealmProxyInterface) obj).realmSet$x2((float) json.getDouble("x2"));
            }
        }
        if (json.has("y2")) {
            if (json.isNull("y2")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'y2' to null.");
            } else {
                ((com_cyratec_luthierlab_model_design_Galrilia_XBraceRealmProxyInterface) obj).realmSet$y2((float) json.getDouble("y2"));
            }
        }
        return obj;
    }

    /**
     * Reads one JSON object field by field into an unmanaged XBrace, then stores it with
     * copyToRealmOrUpdate. An existing row with the same id is therefore overwritten rather than
     * rejected.
     */
    @SuppressWarnings("cast")
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static com.cyratec.luthierlab.model.design.Galrilia.XBrace createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        // Set for an explicit null id as well, because a null primary key is allowed. Only a
        // missing id key is rejected.
        boolean jsonHasPrimaryKey = false;
        final com.cyratec.luthierlab.model.design.Galrilia.XBrace obj = new com.cyratec.luthierlab.model.design.Galrilia.XBrace();
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("id")) {
                // The id setter called here belongs to the plain model object built above, so this
                // class's primary-key guard does not apply.
                if (reader.peek() != JsonToken.NULL) {
                    final String _key = reader.nextString();
                    jsonHasPrimaryKey = true;
                    ((com_cyratec_luthierlab_model_design_Galrilia_XBraceRealmProxyInterface) obj).realmSet$id((String) _key);
                } else {
                    jsonHasPrimaryKey = true;
                    reader.skipValue();
                    ((com_cyratec_luthierlab_model_design_Galrilia_XBraceRealmProxyInterface) obj).realmSet$id(null);
                }
            } else if (name.equals("x1")) {
                // The null token is consumed before throwing, leaving the reader positioned past
                // that value.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'x1' to null.");
                } else {
                    ((com_cyratec_luthierlab_model_design_Galrilia_XBraceRealmProxyInterface) obj).realmSet$x1((float) reader.nextDouble());
                }
            } else if (name.equals("y1")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'y1' to null.");
                } else {
                    ((com_cyratec_luthierlab_model_design_Galrilia_XBraceRealmProxyInterface) obj).realmSet$y1((float) reader.nextDouble());
                }
            } else if (name.equals("x2")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'x2' to null.");
                } else {
                    ((com_cyratec_luthierlab_model_design_Galrilia_XBraceRealmProxyInterface) obj).realmSet$x2((float) reader.nextDouble());
                }
            } else if (name.equals("y2")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'y2' to null.");
                } else {
                    ((com_cyratec_luthierlab_model_design_Galrilia_XBraceRealmProxyInterface) obj).realmSet$y2((float) reader.nextDouble());
                }
            } else {
                // Unknown names are skipped, so extra JSON fields are ignored.
                reader.skipValue();
            }
        }
        reader.endObject();
        // The check runs only after the whole object has been read, so id may appear anywhere
        // among the fields.
        if (!jsonHasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
        }
        return realm.copyToRealmOrUpdate(obj);
    }

    /**
     * Wraps an existing row. It fills the thread-local context with the realm, the row and this
     * model's column info, constructs the proxy so it can inject from that context, and then
     * clears the context. Default values are refused, so any setter call made during construction
     * leaves the row as stored.
     */
    static com_cyratec_luthierlab_model_design_Galrilia_XBraceRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(com.cyratec.luthierlab.model.design.Galrilia.XBrace.class), false, Collections.<String>emptyList());
        io.realm.com_cyratec_luthierlab_model_design_Galrilia_XBraceRealmProxy obj = new io.realm.com_cyratec_luthierlab_model_design_Galrilia_XBraceRealmProxy();
        objectContext.clear();
        return obj;
    }

    public static com.cyratec.luthierlab.model.design.Galrilia.XBrace copyOrUpdate(Realm realm, XBraceColumnInfo columnInfo, com.cyratec.luthierlab.model.design.Galrilia.XBrace object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // Frozen objects, and objects with no realm, skip this shortcut and are copied as data. A
        // live managed object is returned unchanged when its realm has the same path. If its realm
        // belongs to another thread, the method throws.
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object) && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null) {
            final BaseRealm otherRealm = ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm();
            if (otherRealm.threadId != realm.threadId) {
                throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
            }
            if (otherRealm.getPath().equals(realm.getPath())) {
                return object;
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // An object already handled with this cache is mapped to the same managed result, so it is
        // not copied twice.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (com.cyratec.luthierlab.model.design.Galrilia.XBrace) cachedRealmObject;
        }

        com.cyratec.luthierlab.model.design.Galrilia.XBrace realmObject = null;
        // Becomes false when no row holds the id, which hands the final choice to copy.
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(com.cyratec.luthierlab.model.design.Galrilia.XBrace.class);
            long pkColumnKey = columnInfo.idColKey;
            String value = ((com_cyratec_luthierlab_model_design_Galrilia_XBraceRealmProxyInterface) object).realmGet$id();
            long rowIndex = Table.NO_MATCH;
            if (value == null) {
                rowIndex = table.findFirstNull(pkColumnKey);
            } else {
                rowIndex = table.findFirstString(pkColumnKey, value);
            }
            if (rowIndex == Table.NO_MATCH) {
                canUpdate = false;
            } else {
                try {
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), columnInfo, false, Collections.<String> emptyList());
                    realmObject = new io.realm.com_cyratec_luthierlab_model_design_Galrilia_XBraceRealmProxy();
                    // Recorded before update runs, so later references to the same source within
                    // this operation resolve to this one proxy.
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    objectContext.clear();
                }
            }
        }

        // update overwrites the matched row in place, while copy creates a new row. Both return a
        // managed XBrace.
        return (canUpdate) ? update(realm, columnInfo, realmObject, object, cache, flags) : copy(realm, columnInfo, object, update, cache, flags);
    }

    /**
     * Adds all five values to a builder and creates one new row from them, handing the flags to
     * the builder unchanged. The cache check at the top means the same source is copied at most
     * once per cache.
     */
    public static com.cyratec.luthierlab.model.design.Galrilia.XBrace copy(Realm realm, XBraceColumnInfo columnInfo, com.cyratec.luthierlab.model.design.Galrilia.XBrace newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (com.cyratec.luthierlab.model.design.Galrilia.XBrace) cachedRealmObject;
        }

        com_cyratec_luthierlab_model_design_Galrilia_XBraceRealmProxyInterface realmObjectSource = (com_cyratec_luthierlab_model_design_Galrilia_XBraceRealmProxyInterface) newObject;
        Table table = realm.getTable(com.cyratec.luthierlab.model.design.Galrilia.XBrace.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        builder.addString(columnInfo.idColKey, realmObjectSource.realmGet$id());
        builder.addFloat(columnInfo.x1ColKey, realmObjectSource.realmGet$x1());
        builder.addFloat(columnInfo.y1ColKey, realmObjectSource.realmGet$y1());
        builder.addFloat(columnInfo.x2ColKey, realmObjectSource.realmGet$x2());
        builder.addFloat(columnInfo.y2ColKey, realmObjectSource.realmGet$y2());

        // The new row is wrapped by newProxyInstance, which builds the proxy through the
        // thread-local context.
        io.realm.com_cyratec_luthierlab_model_design_Galrilia_XBraceRealmProxy managedCopy = newProxyInstance(realm, builder.createNewObject());
        cache.put(newObject, managedCopy);
        return managedCopy;
    }

    /**
     * Writes directly through native table calls without creating a proxy, and returns the row
     * key. A live managed object in a realm at the same path is not written again, and its own key
     * is returned.
     */
    public static long insert(Realm realm, com.cyratec.luthierlab.model.design.Galrilia.XBrace object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return proxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(com.cyratec.luthierlab.model.design.Galrilia.XBrace.class);
        long tableNativePtr = table.getNativePtr();
        XBraceColumnInfo columnInfo = (XBraceColumnInfo) realm.getSchema().getColumnInfo(com.cyratec.luthierlab.model.design.Galrilia.XBrace.class);
        long pkColumnKey = columnInfo.idColKey;
        long rowIndex = Table.NO_MATCH;
        Object primaryKeyValue = ((com_cyratec_luthierlab_model_design_Galrilia_XBraceRealmProxyInterface) object).realmGet$id();
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, (String)primaryKeyValue);
        }
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
        } else {
            // When the id already exists, the row is handed to
            // Table.throwDuplicatePrimaryKeyException instead of being created, so a plain insert
            // does not share a row with an existing id.
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // Records the source object against its row key in the caller's map.
        cache.put(object, rowIndex);
        float realmGet$x1 = ((com_cyratec_luthierlab_model_design_Galrilia_XBraceRealmProxyInterface) object).realmGet$x1();
        // The last argument false marks these writes as ordinary values, not defaults.
        Table.nativeSetFloat(tableNativePtr, columnInfo.x1ColKey, rowIndex, realmGet$x1, false);
        float realmGet$y1 = ((com_cyratec_luthierlab_model_design_Galrilia_XBraceRealmProxyInterface) object).realmGet$y1();
        Table.nativeSetFloat(tableNativePtr, columnInfo.y1ColKey, rowIndex, realmGet$y1, false);
        float realmGet$x2 = ((com_cyratec_luthierlab_model_design_Galrilia_XBraceRealmProxyInterface) object).realmGet$x2();
        Table.nativeSetFloat(tableNativePtr, columnInfo.x2ColKey, rowIndex, realmGet$x2, false);
        float realmGet$y2 = ((com_cyratec_luthierlab_model_design_Galrilia_XBraceRealmProxyInterface) object).realmGet$y2();
        Table.nativeSetFloat(tableNativePtr, columnInfo.y2ColKey, rowIndex, realmGet$y2, false);
        return rowIndex;
    }

    /**
     * Applies the rules of the single insert to each object in turn, fetching the table, the
     * native pointer and the column info once before the loop. Objects already in the cache are
     * skipped, so an instance listed twice is written once. Two distinct instances with the same
     * id both reach the duplicate-key path.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(com.cyratec.luthierlab.model.design.Galrilia.XBrace.class);
        long tableNativePtr = table.getNativePtr();
        XBraceColumnInfo columnInfo = (XBraceColumnInfo) realm.getSchema().getColumnInfo(com.cyratec.luthierlab.model.design.Galrilia.XBrace.class);
        long pkColumnKey = columnInfo.idColKey;
        com.cyratec.luthierlab.model.design.Galrilia.XBrace object = null;
        while (objects.hasNext()) {
            object = (com.cyratec.luthierlab.model.design.Galrilia.XBrace) objects.next();
            if(cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                RealmObjectProxy proxy = (RealmObjectProxy) object;
                if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    // A managed object in the same realm is only recorded, so later lookups get
                    // its existing key.
                    cache.put(object, proxy.realmGet$proxyState().getRow$realm().getObjectKey());
                    continue;
                }
            }
            long rowIndex = Table.NO_MATCH;
            Object primaryKeyValue = ((com_cyratec_luthierlab_model_design_Galrilia_XBraceRealmProxyInterface) object).realmGet$id();
            if (primaryKeyValue == null) {
                rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
            } else {
                rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, (String)primaryKeyValue);
            }
            if (rowIndex == Table.NO_MATCH) {
                rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
            } else {
                Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
            }
            cache.put(object, rowIndex);
            float realmGet$x1 = ((com_cyratec_luthierlab_model_design_Galrilia_XBraceRealmProxyInterface) object).realmGet$x1();
            Table.nativeSetFloat(tableNativePtr, columnInfo.x1ColKey, rowIndex, realmGet$x1, false);
            float realmGet$y1 = ((com_cyratec_luthierlab_model_design_Galrilia_XBraceRealmProxyInterface) object).realmGet$y1();
            Table.nativeSetFloat(tableNativePtr, columnInfo.y1ColKey, rowIndex, realmGet$y1, false);
            float realmGet$x2 = ((com_cyratec_luthierlab_model_design_Galrilia_XBraceRealmProxyInterface) object).realmGet$x2();
            Table.nativeSetFloat(tableNativePtr, columnInfo.x2ColKey, rowIndex, realmGet$x2, false);
            float realmGet$y2 = ((com_cyratec_luthierlab_model_design_Galrilia_XBraceRealmProxyInterface) object).realmGet$y2();
            Table.nativeSetFloat(tableNativePtr, columnInfo.y2ColKey, rowIndex, realmGet$y2, false);
        }
    }

    /**
     * Works like insert, except that a row already holding the id is reused and its four floats
     * are overwritten, while the id column is not written again. For example, if the table holds
     * 'a' with x1 = 1, inserting an unmanaged 'a' with x1 = 2 leaves one row with x1 = 2.
     */
    public static long insertOrUpdate(Realm realm, com.cyratec.luthierlab.model.design.Galrilia.XBrace object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return proxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(com.cyratec.luthierlab.model.design.Galrilia.XBrace.class);
        long tableNativePtr = table.getNativePtr();
        XBraceColumnInfo columnInfo = (XBraceColumnInfo) realm.getSchema().getColumnInfo(com.cyratec.luthierlab.model.design.Galrilia.XBrace.class);
        long pkColumnKey = columnInfo.idColKey;
        long rowIndex = Table.NO_MATCH;
        Object primaryKeyValue = ((com_cyratec_luthierlab_model_design_Galrilia_XBraceRealmProxyInterface) object).realmGet$id();
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, (String)primaryKeyValue);
        }
        // A row is created only when the id is not found, and no duplicate error is raised.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
        }
        cache.put(object, rowIndex);
        float realmGet$x1 = ((com_cyratec_luthierlab_model_design_Galrilia_XBraceRealmProxyInterface) object).realmGet$x1();
        Table.nativeSetFloat(tableNativePtr, columnInfo.x1ColKey, rowIndex, realmGet$x1, false);
        float realmGet$y1 = ((com_cyratec_luthierlab_model_design_Galrilia_XBraceRealmProxyInterface) object).realmGet$y1();
        Table.nativeSetFloat(tableNativePtr, columnInfo.y1ColKey, rowIndex, realmGet$y1, false);
        float realmGet$x2 = ((com_cyratec_luthierlab_model_design_Galrilia_XBraceRealmProxyInterface) object).realmGet$x2();
        Table.nativeSetFloat(tableNativePtr, columnInfo.x2ColKey, rowIndex, realmGet$x2, false);
        float realmGet$y2 = ((com_cyratec_luthierlab_model_design_Galrilia_XBraceRealmProxyInterface) object).realmGet$y2();
        Table.nativeSetFloat(tableNativePtr, columnInfo.y2ColKey, rowIndex, realmGet$y2, false);
        return rowIndex;
    }

    /**
     * Batch form of insertOrUpdate, with the same cache and same-realm skipping as the batch
     * insert. Distinct instances sharing an id all write the same row, so the last one's values
     * remain.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(com.cyratec.luthierlab.model.design.Galrilia.XBrace.class);
        long tableNativePtr = table.getNativePtr();
        XBraceColumnInfo columnInfo = (XBraceColumnInfo) realm.getSchema().getColumnInfo(com.cyratec.luthierlab.model.design.Galrilia.XBrace.class);
        long pkColumnKey = columnInfo.idColKey;
        com.cyratec.luthierlab.model.design.Galrilia.XBrace object = null;
        while (objects.hasNext()) {
            object = (com.cyratec.luthierlab.model.design.Galrilia.XBrace) objects.next();
            if(cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                RealmObjectProxy proxy = (RealmObjectProxy) object;
                if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, proxy.realmGet$proxyState().getRow$realm().getObjectKey());
                    continue;
                }
            }
            long rowIndex = Table.NO_MATCH;
            Object primaryKeyValue = ((com_cyratec_luthierlab_model_design_Galrilia_XBraceRealmProxyInterface) object).realmGet$id();
            if (primaryKeyValue == null) {
                rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
            } else {
                rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, (String)primaryKeyValue);
            }
            if (rowIndex == Table.NO_MATCH) {
                rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
            }
            cache.put(object, rowIndex);
            float realmGet$x1 = ((com_cyratec_luthierlab_model_design_Galrilia_XBraceRealmProxyInterface) object).realmGet$x1();
            Table.nativeSetFloat(tableNativePtr, columnInfo.x1ColKey, rowIndex, realmGet$x1, false);
            float realmGet$y1 = ((com_cyratec_luthierlab_model_design_Galrilia_XBraceRealmProxyInterface) object).realmGet$y1();
            Table.nativeSetFloat(tableNativePtr, columnInfo.y1ColKey, rowIndex, realmGet$y1, false);
            float realmGet$x2 = ((com_cyratec_luthierlab_model_design_Galrilia_XBraceRealmProxyInterface) object).realmGet$x2();
            Table.nativeSetFloat(tableNativePtr, columnInfo.x2ColKey, rowIndex, realmGet$x2, false);
            float realmGet$y2 = ((com_cyratec_luthierlab_model_design_Galrilia_XBraceRealmProxyInterface) object).realmGet$y2();
            Table.nativeSetFloat(tableNativePtr, columnInfo.y2ColKey, rowIndex, realmGet$y2, false);
        }
    }

    /**
     * Builds an unmanaged copy whose fields are read through the managed source's getters. The
     * source must implement RealmObjectProxy, or the cast below fails. The cache maps each source
     * to its copy and to the shallowest depth at which it was reached.
     */
    public static com.cyratec.luthierlab.model.design.Galrilia.XBrace createDetachedCopy(com.cyratec.luthierlab.model.design.Galrilia.XBrace realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        // A null source, or a depth beyond maxDepth, yields null rather than a copy.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        com.cyratec.luthierlab.model.design.Galrilia.XBrace unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new com.cyratec.luthierlab.model.design.Galrilia.XBrace();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // A visit at the same or a deeper depth returns the cached copy. A shallower visit
            // reuses the copy, lowers minDepth and copies the fields again. For example, a source
            // first reached at depth 2 and then at depth 1 is refreshed on the second call and
            // stored with minDepth 1.
            if (currentDepth >= cachedObject.minDepth) {
                return (com.cyratec.luthierlab.model.design.Galrilia.XBrace)cachedObject.object;
            }
            unmanagedObject = (com.cyratec.luthierlab.model.design.Galrilia.XBrace)cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        com_cyratec_luthierlab_model_design_Galrilia_XBraceRealmProxyInterface unmanagedCopy = (com_cyratec_luthierlab_model_design_Galrilia_XBraceRealmProxyInterface) unmanagedObject;
        com_cyratec_luthierlab_model_design_Galrilia_XBraceRealmProxyInterface realmSource = (com_cyratec_luthierlab_model_design_Galrilia_XBraceRealmProxyInterface) realmObject;
        Realm objectRealm = (Realm) ((RealmObjectProxy) realmObject).realmGet$proxyState().getRealm$realm();
        // The target is a plain model instance created above, not a proxy, so this class's
        // primary-key guard does not block the id write.
        unmanagedCopy.realmSet$id(realmSource.realmGet$id());
        unmanagedCopy.realmSet$x1(realmSource.realmGet$x1());
        unmanagedCopy.realmSet$y1(realmSource.realmGet$y1());
        unmanagedCopy.realmSet$x2(realmSource.realmGet$x2());
        unmanagedCopy.realmSet$y2(realmSource.realmGet$y2());

        return unmanagedObject;
    }

    /**
     * Overwrites the existing object with every field of newObject, the id included, and returns
     * the realmObject passed in rather than a new proxy.
     */
    static com.cyratec.luthierlab.model.design.Galrilia.XBrace update(Realm realm, XBraceColumnInfo columnInfo, com.cyratec.luthierlab.model.design.Galrilia.XBrace realmObject, com.cyratec.luthierlab.model.design.Galrilia.XBrace newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        com_cyratec_luthierlab_model_design_Galrilia_XBraceRealmProxyInterface realmObjectSource = (com_cyratec_luthierlab_model_design_Galrilia_XBraceRealmProxyInterface) newObject;
        Table table = realm.getTable(com.cyratec.luthierlab.model.design.Galrilia.XBrace.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        builder.addString(columnInfo.idColKey, realmObjectSource.realmGet$id());
        builder.addFloat(columnInfo.x1ColKey, realmObjectSource.realmGet$x1());
        builder.addFloat(columnInfo.y1ColKey, realmObjectSource.realmGet$y1());
        builder.addFloat(columnInfo.x2ColKey, realmObjectSource.realmGet$x2());
        builder.addFloat(columnInfo.y2ColKey, realmObjectSource.realmGet$y2());

        // Writes through the builder into the existing object identified by the id value added
        // above, rather than creating a new row.
        builder.updateExistingTopLevelObject();
        return realmObject;
    }

    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        // A deleted or closed proxy yields the text Invalid object instead of a row read.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        // Wraps each field in braces and prints a null id as the word null, for example XBrace =
        // proxy[{id:a},{x1:1.0},{y1:2.0},{x2:3.0},{y2:4.0}].
        StringBuilder stringBuilder = new StringBuilder("XBrace = proxy[");
        stringBuilder.append("{id:");
        stringBuilder.append(realmGet$id() != null ? realmGet$id() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{x1:");
        stringBuilder.append(realmGet$x1());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{y1:");
        stringBuilder.append(realmGet$y1());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{x2:");
        stringBuilder.append(realmGet$x2());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{y2:");
        stringBuilder.append(realmGet$y2());
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        // Returns the state set by realm$injectObjectContext, which is null before injection.
        return proxyState;
    }

    @Override
    public int hashCode() {
        // Hashes the row's identity rather than its field values: the realm path, the table name
        // and the object key. Two proxies for the same row in files at the same path therefore
        // agree. No validity check is made before the reads.
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long objectKey = proxyState.getRow$realm().getObjectKey();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the two halves of the key together with XOR. For example, key 0x100000002 gives
        // 0x100000003, which the int cast reduces to 3.
        result = 31 * result + (int) (objectKey ^ (objectKey >>> 32));
        return result;
    }
}

/*
 * Maps CutAway objects to rows of the "CutAway" table in a Realm database, with a string primary
 * key id and three single-object links: one Shape and two Circles. Managed instances read and
 * write their row through accessors that use a ProxyState and the column keys held in
 * CutAwayColumnInfo; both are taken from a thread-local object context that must be set before a
 * proxy is constructed. Static entry points bring data in from JSON objects or streams, by copying
 * unmanaged object graphs (copyOrUpdate, copy, update), or by direct row inserts (insert,
 * insertOrUpdate). Each of these recurses into the Shape and Circle proxies for links and passes
 * one identity cache along, so a shared or cyclic reference maps to a single row.
 * createDetachedCopy goes the other way, building unmanaged copies down to a depth limit.
 */
package io.realm;

import android.annotation.TargetApi;
import android.os.Build;
import android.util.JsonReader;
import android.util.JsonToken;

import com.cyratec.luthierlab.model.design.shape.Circle;
import com.cyratec.luthierlab.model.design.shape.Shape;
import com.cyratec.luthierlab.model.design.shape.cutaway.CutAway;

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

/**
 * Managed view of one CutAway row. Each getter and setter goes to the database row instead of to
 * Java fields, so the values seen are always the row's current contents.
 */
public class com_cyratec_luthierlab_model_design_shape_cutaway_CutAwayRealmProxy extends CutAway
    implements RealmObjectProxy {

    /**
     * Holds the column key of each CutAway property as resolved against the schema of the open
     * Realm. The accessors use these keys to read and write row cells.
     */
    static final class CutAwayColumnInfo extends ColumnInfo {
        /**
         * Column keys are only valid for the schema they were looked up in, so a new instance is
         * built per schema and never hard-coded.
         */
        long idColKey;
        long shapeColKey;
        long cutCircleColKey;
        long edgeCircleColKey;

        /**
         * Resolves all four column keys by property name from the "CutAway" object schema. The
         * name must match the one registered in createExpectedObjectSchemaInfo.
         */
        CutAwayColumnInfo(OsSchemaInfo schemaInfo) {
            // Capacity 4 matches the four columns registered just below.
            super(4);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("CutAway");
            this.idColKey = addColumnDetails("id", "id", objectSchemaInfo);
            this.shapeColKey = addColumnDetails("shape", "shape", objectSchemaInfo);
            this.cutCircleColKey = addColumnDetails("cutCircle", "cutCircle", objectSchemaInfo);
            this.edgeCircleColKey = addColumnDetails("edgeCircle", "edgeCircle", objectSchemaInfo);
        }

        /**
         * Copy constructor used by copy(boolean). The base class takes the mutability flag, and
         * copy(src, this) transfers the four keys.
         */
        CutAwayColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        /**
         * Returns a duplicate with the requested mutability, built by the copy constructor above.
         */
        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new CutAwayColumnInfo(this, mutable);
        }

        /**
         * Both arguments must be CutAwayColumnInfo; any other ColumnInfo fails the casts with
         * ClassCastException. Every key field must be copied here, or the duplicate would keep a
         * zero key for a column.
         */
        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final CutAwayColumnInfo src = (CutAwayColumnInfo) rawSrc;
            final CutAwayColumnInfo dst = (CutAwayColumnInfo) rawDst;
            dst.idColKey = src.idColKey;
            dst.shapeColKey = src.shapeColKey;
            dst.cutCircleColKey = src.cutCircleColKey;
            dst.edgeCircleColKey = src.edgeCircleColKey;
        }
    }

    private static final String NO_ALIAS = "";
    /**
     * Built once when the class loads and reused by every getExpectedObjectSchemaInfo call.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Column keys for this proxy's schema, set in realm$injectObjectContext before any accessor
     * runs.
     */
    private CutAwayColumnInfo columnInfo;
    /**
     * Links this proxy to its Realm, row, default-value policy and excluded fields. Every accessor
     * and hashCode dereferences it.
     */
    private ProxyState<CutAway> proxyState;

    /**
     * proxyState must already be set when this body runs, otherwise this call throws
     * NullPointerException. Marking construction finished switches the setters from their
     * default-value branch to their normal write branch.
     */
    com_cyratec_luthierlab_model_design_shape_cutaway_CutAwayRealmProxy() {
        proxyState.setConstructionFinished();
    }

    /**
     * Copies the Realm, row, column info, default-value flag and excluded fields from the
     * thread-local context set by callers such as newProxyInstance. The context must be set before
     * the proxy is built and cleared afterwards.
     */
    @Override
    public void realm$injectObjectContext() {
        // A second call is a no-op, so the state captured first is never replaced.
        if (this.proxyState != null) {
            return;
        }
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (CutAwayColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<CutAway>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    /**
     * Checks that the Realm is still usable before reading the id cell of the row. A null cell is
     * returned as null.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$id() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.idColKey);
    }

    /**
     * During construction the call is ignored, so a default id assigned by the model's initializer
     * does not overwrite the key the row was created with. At any later point it checks the Realm
     * and then always throws.
     */
    @Override
    public void realmSet$id(String value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the primary key field if defined, should not be taken into account.
            return;
        }

        // This is the primary key. It cannot be set.
        proxyState.getRealm$realm().checkIfValid();
        throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
    }

    /**
     * Returns null for an empty link; otherwise it asks the Realm for a Shape proxy over the
     * linked row's object key, with no excluded fields.
     */
    @Override
    @SuppressWarnings("cast")
    public Shape realmGet$shape() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.shapeColKey)) {
            return null;
        }
        // The false passed here is the same flag that newProxyInstance passes as its
        // acceptDefaultValue argument.
        return (Shape) proxyState.getRealm$realm().get(Shape.class, proxyState.getRow$realm().getLink(columnInfo.shapeColKey), false,
                Collections.<String>emptyList());
    }

    /**
     * Writes the shape link. While the object is under construction the value is a field default:
     * it is skipped unless defaults are accepted and "shape" is not excluded. After construction
     * the Realm is checked and the link is set or cleared directly.
     */
    @Override
    public void realmSet$shape(Shape value) {
        Realm realm = (Realm) proxyState.getRealm$realm();
        if (proxyState.isUnderConstruction()) {
            // newProxyInstance and lookups of existing rows pass false here, so defaults never
            // create linked objects in those paths.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // JSON import lists each link field it will set itself, so a default for that field is
            // dropped instead of being written and then overwritten.
            if (proxyState.getExcludeFields$realm().contains("shape")) {
                return;
            }
            // An unmanaged Shape is first stored in the Realm, through copyToRealmOrUpdate,
            // because a link can only point at a row; the resulting managed object replaces value.
            if (value != null && !RealmObject.isManaged(value)) {
                value = realm.copyToRealmOrUpdate(value);
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.shapeColKey);
            } else {
                // checkValidObject runs on value before its row's object key is read.
                proxyState.checkValidObject(value);
                // The link is written through the table, and the trailing true is a flag that the
                // normal branch's Row.setLink call below does not pass.
                row.getTable().setLink(columnInfo.shapeColKey, row.getObjectKey(),
                        ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey(), true);
            }
        } else {
            // After construction the assignment is a normal write; checkIfValid runs first, so no
            // row access happens on an unusable Realm.
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().nullifyLink(columnInfo.shapeColKey);
            } else {
                proxyState.checkValidObject(value);
                // value is expected to be a managed proxy here; the cast to RealmObjectProxy has
                // no unmanaged branch in this path.
                proxyState.getRow$realm().setLink(columnInfo.shapeColKey, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey());
            }
        }
    }

    /**
     * Same lookup as realmGet$shape, but it resolves the cutCircle link to a Circle proxy.
     */
    @Override
    @SuppressWarnings("cast")
    public Circle realmGet$cutCircle() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.cutCircleColKey)) {
            return null;
        }
        return (Circle) proxyState.getRealm$realm().get(Circle.class, proxyState.getRow$realm().getLink(columnInfo.cutCircleColKey), false,
                Collections.<String>emptyList());
    }

    /**
     * Same default-value rules as realmSet$shape, applied to the cutCircle column and its exclude
     * name.
     */
    @Override
    public void realmSet$cutCircle(Circle value) {
        Realm realm = (Realm) proxyState.getRealm$realm();
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("cutCircle")) {
                return;
            }
            if (value != null && !RealmObject.isManaged(value)) {
                // Unlike the shape setter, an unmanaged Circle is stored with copyToRealm, not
                // copyToRealmOrUpdate.
                value = realm.copyToRealm(value);
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.cutCircleColKey);
            } else {
                proxyState.checkValidObject(value);
                row.getTable().setLink(columnInfo.cutCircleColKey, row.getObjectKey(),
                        ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey(), true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().nullifyLink(columnInfo.cutCircleColKey);
            } else {
                proxyState.checkValidObject(value);
                proxyState.getRow$realm().setLink(columnInfo.cutCircleColKey, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey());
            }
        }
    }

    /**
     * Resolves the edgeCircle link the same way as cutCircle, but through its own column key.
     */
    @Override
    @SuppressWarnings("cast")
    public Circle realmGet$edgeCircle() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.edgeCircleColKey)) {
            return null;
        }
        return (Circle) proxyState.getRealm$realm().get(Circle.class, proxyState.getRow$realm().getLink(columnInfo.edgeCircleColKey), false,
                Collections.<String>emptyList());
    }

    /**
     * Mirrors realmSet$cutCircle for the edgeCircle column; both Circle links are independent, so
     * one may be null while the other is set.
     */
    @Override
    public void realmSet$edgeCircle(Circle value) {
        Realm realm = (Realm) proxyState.getRealm$realm();
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("edgeCircle")) {
                return;
            }
            if (value != null && !RealmObject.isManaged(value)) {
                // As with cutCircle, an unmanaged value is stored with copyToRealm before the link
                // is written.
                value = realm.copyToRealm(value);
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.edgeCircleColKey);
            } else {
                proxyState.checkValidObject(value);
                row.getTable().setLink(columnInfo.edgeCircleColKey, row.getObjectKey(),
                        ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey(), true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().nullifyLink(columnInfo.edgeCircleColKey);
            } else {
                proxyState.checkValidObject(value);
                proxyState.getRow$realm().setLink(columnInfo.edgeCircleColKey, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey());
            }
        }
    }

    /**
     * Describes the table this proxy expects: a class named "CutAway" with one string column and
     * three object links. A schema built from this must agree with the names CutAwayColumnInfo
     * looks up.
     */
    @SuppressWarnings("cast")
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // The 4 matches the four properties added below, and the final 0 is the count of computed
        // properties.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder(NO_ALIAS, "CutAway", false, 4, 0);
        // id is registered as the STRING primary key, the property that realmSet$id refuses to
        // change and that every import looks up.
        builder.addPersistedProperty(NO_ALIAS, "id", RealmFieldType.STRING, true, false, false);
        // Each link property names its target class, so both Circle links point at the same
        // "Circle" table.
        builder.addPersistedLinkProperty(NO_ALIAS, "shape", RealmFieldType.OBJECT, "Shape");
        builder.addPersistedLinkProperty(NO_ALIAS, "cutCircle", RealmFieldType.OBJECT, "Circle");
        builder.addPersistedLinkProperty(NO_ALIAS, "edgeCircle", RealmFieldType.OBJECT, "Circle");
        return builder.build();
    }

    /**
     * Returns the shared instance built at class load, not a new description per call.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Builds fresh column keys for a given schema; the result is what realm$injectObjectContext
     * later casts from the object context.
     */
    public static CutAwayColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new CutAwayColumnInfo(schemaInfo);
    }

    /**
     * The same name as the table name used in the schema and in ClassNameHelper.
     */
    public static String getSimpleClassName() {
        return "CutAway";
    }

    public static final class ClassNameHelper {
        public static final String INTERNAL_CLASS_NAME = "CutAway";
    }

    /**
     * Creates or updates one CutAway from a JSONObject, recursing into nested shape and circle
     * objects. Example: {"id":"a","cutCircle":null} with update true and an existing row "a"
     * yields a proxy over that row with cutCircle cleared and the other links untouched. A JSON
     * object without "id" throws IllegalArgumentException, unless update is true and a row with a
     * null id already exists.
     */
    @SuppressWarnings("cast")
    public static CutAway createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update) throws JSONException {
        // Link keys present in the JSON are excluded from default values at creation, because the
        // code below sets them from the JSON anyway.
        final List<String> excludeFields = new ArrayList<String>(3);
        if (json.has("shape")) {
            excludeFields.add("shape");
        }
        if (json.has("cutCircle")) {
            excludeFields.add("cutCircle");
        }
        if (json.has("edgeCircle")) {
            excludeFields.add("edgeCircle");
        }
        com_cyratec_luthierlab_model_design_shape_cutaway_CutAwayRealmProxy obj = null;
        // With update, the primary key decides whether an existing row is reused instead of a new
        // one being created.
        if (update) {
            Table table = realm.getTable(CutAway.class);
            final com_cyratec_luthierlab_model_design_shape_cutaway_CutAwayRealmProxy.CutAwayColumnInfo columnInfo = (com_cyratec_luthierlab_model_design_shape_cutaway_CutAwayRealmProxy.CutAwayColumnInfo) realm.getSchema().getColumnInfo(CutAway.class);
            long pkColumnKey = columnInfo.idColKey;
            long rowIndex = Table.NO_MATCH;
            // JSONObject.isNull is true for both an explicit null and a missing key, so a JSON
            // object without "id" matches a row whose id is null.
            if (json.isNull("id")) {
                rowIndex = table.findFirstNull(pkColumnKey);
            } else {
                rowIndex = table.findFirstString(pkColumnKey, json.getString("id"));
            }
            if (rowIndex != Table.NO_MATCH) {
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    // The context supplies the row and column info the new proxy copies in
                    // realm$injectObjectContext. Defaults are off, so a row that already exists is
                    // not altered.
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(CutAway.class), false, Collections.<String> emptyList());
                    obj = new io.realm.com_cyratec_luthierlab_model_design_shape_cutaway_CutAwayRealmProxy();
                } finally {
                    // Cleared in finally so a failure during construction does not leave a stale
                    // row in the thread-local context.
                    objectContext.clear();
                }
            }
        }
        // Reached when update is false or no row matched the key; a new row is created with the
        // JSON id, or with null when the key holds null.
        if (obj == null) {
            if (json.has("id")) {
                if (json.isNull("id")) {
                    obj = (io.realm.com_cyratec_luthierlab_model_design_shape_cutaway_CutAwayRealmProxy) realm.createObjectInternal(CutAway.class, null, true, excludeFields);
                } else {
                    obj = (io.realm.com_cyratec_luthierlab_model_design_shape_cutaway_CutAwayRealmProxy) realm.createObjectInternal(CutAway.class, json.getString("id"), true, excludeFields);
                }
            } else {
                // Only reached when no existing row was used, so an object matched by a null key
                // does not need "id".
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
            }
        }
        // A key that is absent leaves the link as it is, while an explicit null clears it; the two
        // cases are different on update.
        if (json.has("shape")) {
            if (json.isNull("shape")) {
                obj.realmSet$shape(null);
            } else {
                // The nested object is created or updated with the same update flag before it is
                // linked, so a nested Shape with an existing id reuses its row when updating.
                Shape shapeObj = com_cyratec_luthierlab_model_design_shape_ShapeRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("shape"), update);
                obj.realmSet$shape(shapeObj);
            }
        }
        if (json.has("cutCircle")) {
            if (json.isNull("cutCircle")) {
                obj.realmSet$cutCircle(null);
            } else {
                Circle cutCircleObj = com_cyratec_luthierlab_model_design_shape_CircleRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("cutCircle"), update);
                obj.realmSet$cutCircle(cutCircleObj);
            }
        }
        if (json.has("edgeCircle")) {
            if (json.isNull("edgeCircle")) {
                obj.realmSet$edgeCircle(null);
            } else {
                Circle edgeCircleObj = com_cyratec_luthierlab_model_design_shape_CircleRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("edgeCircle"), update);
                obj.realmSet$edgeCircle(edgeCircleObj);
            }
        }
        return obj;
    }

    /**
     * Reads a streamed JSON object into an unmanaged CutAway first, then stores the whole graph
     * with copyToRealmOrUpdate. The primary key check runs only after the stream has been consumed
     * to the end of the object.
     */
    @SuppressWarnings("cast")
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static CutAway createUsingJsonStream(Realm realm, JsonReader reader) throws IOException {
        // A plain CutAway, not a proxy, so the setters below assign values without touching any
        // row.
        CutAway obj = new CutAway();
        boolean jsonHasPrimaryKey = false;
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            // An explicit null id is accepted and counts as present, so it does not trigger the
            // missing-key error.
            if (name.equals("id")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$id((String) reader.nextString());
                } else {
                    reader.skipValue();
                    obj.realmSet$id(null);
                }
                // Set for both the null and the non-null case; only a fully missing "id" key
                // fails.
                jsonHasPrimaryKey = true;
            } else if (name.equals("shape")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.realmSet$shape(null);
                } else {
                    // The nested reader call consumes the whole sub-object, leaving the reader at
                    // the next name of this object.
                    Shape shapeObj = com_cyratec_luthierlab_model_design_shape_ShapeRealmProxy.createUsingJsonStream(realm, reader);
                    obj.realmSet$shape(shapeObj);
                }
            } else if (name.equals("cutCircle")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.realmSet$cutCircle(null);
                } else {
                    Circle cutCircleObj = com_cyratec_luthierlab_model_design_shape_CircleRealmProxy.createUsingJsonStream(realm, reader);
                    obj.realmSet$cutCircle(cutCircleObj);
                }
            } else if (name.equals("edgeCircle")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.realmSet$edgeCircle(null);
                } else {
                    Circle edgeCircleObj = com_cyratec_luthierlab_model_design_shape_CircleRealmProxy.createUsingJsonStream(realm, reader);
                    obj.realmSet$edgeCircle(edgeCircleObj);
                }
            } else {
                // Unknown keys are skipped with their whole value, including nested objects or
                // arrays, so extra JSON fields are tolerated.
                reader.skipValue();
            }
        }
        reader.endObject();
        if (!jsonHasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
        }
        // Because the store uses copyToRealmOrUpdate, a stream whose id matches an existing row
        // replaces that row's values rather than failing.
        return realm.copyToRealmOrUpdate(obj);
    }

    /**
     * Returns a managed CutAway for object. It returns object itself if it is already live in this
     * Realm, returns the cached copy if this graph walk has seen it, updates the row with the same
     * id when update is set, and otherwise copies it as a new row.
     */
    public static CutAway copyOrUpdate(Realm realm, CutAwayColumnInfo columnInfo, CutAway object, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // Frozen objects, and proxies with no Realm, skip this shortcut and are copied like
        // unmanaged objects.
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)
                && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null) {
            final BaseRealm otherRealm = ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm();
            // A live proxy owned by another thread is rejected before anything is written.
            if (otherRealm.threadId != realm.threadId) {
                throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
            }
            // Paths are compared, so a proxy from another Realm file on the same thread falls
            // through and is copied into this one.
            if (otherRealm.getPath().equals(realm.getPath())) {
                return object;
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache maps source objects to managed proxies for one copy operation, so a CutAway
        // reached twice in a graph is written once.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (CutAway) cachedRealmObject;
        }

        CutAway realmObject = null;
        // canUpdate starts as the update flag and is cleared below when no row has this id, so an
        // update of an unknown id becomes a plain copy.
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(CutAway.class);
            long pkColumnKey = columnInfo.idColKey;
            long rowIndex = Table.NO_MATCH;
            String value = object.realmGet$id();
            if (value == null) {
                rowIndex = table.findFirstNull(pkColumnKey);
            } else {
                rowIndex = table.findFirstString(pkColumnKey, value);
            }
            if (rowIndex != Table.NO_MATCH) {
                try {
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), columnInfo, false, Collections.<String> emptyList());
                    realmObject = new io.realm.com_cyratec_luthierlab_model_design_shape_cutaway_CutAwayRealmProxy();
                    // Cached before update() runs, so links that lead back to this object resolve
                    // to this proxy instead of recursing again.
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    objectContext.clear();
                }
            } else {
                canUpdate = false;
            }
        }

        // update() rewrites the existing row; copy() creates a new one. The update flag is still
        // passed to copy() so nested links may update their own rows.
        if (canUpdate) {
            return update(realm, columnInfo, realmObject, object, cache, flags);
        } else {
            return copy(realm, columnInfo, object, update, cache, flags);
        }
    }

    /**
     * Creates a new CutAway row from an unmanaged object and links its children. Each child is
     * taken from the cache, or copied or updated recursively with the same update flag.
     */
    public static CutAway copy(Realm realm, CutAwayColumnInfo columnInfo, CutAway newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // A repeated object in the same operation returns the copy made earlier instead of
        // creating a second row with the same id.
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (CutAway) cachedRealmObject;
        }

        Table table = realm.getTable(CutAway.class);
        // The import flags travel with the builder and are passed on to every nested copy.
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        // Add all non-"object reference" fields
        builder.addString(columnInfo.idColKey, newObject.realmGet$id());

        // Create the underlying object and cache it before setting any object/objectlist references
        // This will allow us to break any circular dependencies by using the object cache.
        Row row = builder.createNewObject();
        com_cyratec_luthierlab_model_design_shape_cutaway_CutAwayRealmProxy realmObjectCopy = newProxyInstance(realm, row);
        // The cache key is the source object, so references from other objects to newObject
        // resolve to realmObjectCopy.
        cache.put(newObject, realmObjectCopy);

        // Finally add all fields that reference other Realm Objects, either directly or through a list
        Shape shapeObj = newObject.realmGet$shape();
        if (shapeObj == null) {
            realmObjectCopy.realmSet$shape(null);
        } else {
            Shape cachedshape = (Shape) cache.get(shapeObj);
            if (cachedshape != null) {
                realmObjectCopy.realmSet$shape(cachedshape);
            } else {
                // An uncached Shape goes through its own proxy's copyOrUpdate; the managed result
                // is then linked through the setter's normal write branch.
                realmObjectCopy.realmSet$shape(com_cyratec_luthierlab_model_design_shape_ShapeRealmProxy.copyOrUpdate(realm, (com_cyratec_luthierlab_model_design_shape_ShapeRealmProxy.ShapeColumnInfo) realm.getSchema().getColumnInfo(Shape.class), shapeObj, update, cache, flags));
            }
        }

        Circle cutCircleObj = newObject.realmGet$cutCircle();
        if (cutCircleObj == null) {
            realmObjectCopy.realmSet$cutCircle(null);
        } else {
            Circle cachedcutCircle = (Circle) cache.get(cutCircleObj);
            if (cachedcutCircle != null) {
                realmObjectCopy.realmSet$cutCircle(cachedcutCircle);
            } else {
                // The two Circle links are resolved independently, but both share the cache, so
                // when both reference the same Circle object only one row is written.
                realmObjectCopy.realmSet$cutCircle(com_cyratec_luthierlab_model_design_shape_CircleRealmProxy.copyOrUpdate(realm, (com_cyratec_luthierlab_model_design_shape_CircleRealmProxy.CircleColumnInfo) realm.getSchema().getColumnInfo(Circle.class), cutCircleObj, update, cache, flags));
            }
        }

        Circle edgeCircleObj = newObject.realmGet$edgeCircle();
        if (edgeCircleObj == null) {
            realmObjectCopy.realmSet$edgeCircle(null);
        } else {
            Circle cachededgeCircle = (Circle) cache.get(edgeCircleObj);
            if (cachededgeCircle != null) {
                realmObjectCopy.realmSet$edgeCircle(cachededgeCircle);
            } else {
                realmObjectCopy.realmSet$edgeCircle(com_cyratec_luthierlab_model_design_shape_CircleRealmProxy.copyOrUpdate(realm, (com_cyratec_luthierlab_model_design_shape_CircleRealmProxy.CircleColumnInfo) realm.getSchema().getColumnInfo(Circle.class), edgeCircleObj, update, cache, flags));
            }
        }

        return realmObjectCopy;
    }

    /**
     * Writes one CutAway and its links as raw rows and returns the new object key. An object
     * already managed by this Realm returns its existing key and writes nothing, and an id that
     * already exists throws through throwDuplicatePrimaryKeyException.
     */
    public static long insert(Realm realm, CutAway object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy objProxy = (RealmObjectProxy) object;
            // Paths are compared, so a proxy from another Realm file is inserted as new data.
            if (objProxy.realmGet$proxyState().getRealm$realm() != null && objProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return objProxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(CutAway.class);
        long tableNativePtr = table.getNativePtr();
        CutAwayColumnInfo columnInfo = (CutAwayColumnInfo) realm.getSchema().getColumnInfo(CutAway.class);
        long pkColumnKey = columnInfo.idColKey;
        long rowIndex = Table.NO_MATCH;
        String primaryKeyValue = object.realmGet$id();
        if (primaryKeyValue == null) {
            // A null id is looked up as a null key, so at most one row per table can have a null
            // id.
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, primaryKeyValue);
        }
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
        } else {
            // insert never overwrites: a matching id is reported as a duplicate, while
            // insertOrUpdate reuses the row.
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // Recorded before the links are written, so a child that points back to this object finds
        // this key instead of inserting it again.
        cache.put(object, rowIndex);

        Shape shapeObj = object.realmGet$shape();
        // A null link is left unset, which is enough because the row was just created.
        if (shapeObj != null) {
            Long cacheshape = cache.get(shapeObj);
            if (cacheshape == null) {
                cacheshape = com_cyratec_luthierlab_model_design_shape_ShapeRealmProxy.insert(realm, shapeObj, cache);
            }
            // cacheshape holds either the key cached earlier in this operation or the key that
            // ShapeRealmProxy.insert returned.
            Table.nativeSetLink(tableNativePtr, columnInfo.shapeColKey, rowIndex, cacheshape, false);
        }

        Circle cutCircleObj = object.realmGet$cutCircle();
        if (cutCircleObj != null) {
            Long cachecutCircle = cache.get(cutCircleObj);
            if (cachecutCircle == null) {
                cachecutCircle = com_cyratec_luthierlab_model_design_shape_CircleRealmProxy.insert(realm, cutCircleObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.cutCircleColKey, rowIndex, cachecutCircle, false);
        }

        Circle edgeCircleObj = object.realmGet$edgeCircle();
        if (edgeCircleObj != null) {
            Long cacheedgeCircle = cache.get(edgeCircleObj);
            if (cacheedgeCircle == null) {
                cacheedgeCircle = com_cyratec_luthierlab_model_design_shape_CircleRealmProxy.insert(realm, edgeCircleObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.edgeCircleColKey, rowIndex, cacheedgeCircle, false);
        }

        return rowIndex;
    }

    /**
     * Batch form of insert that shares one cache across all objects. Objects already in the cache
     * are skipped, so a CutAway listed twice, or reached earlier as a link, is written once.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(CutAway.class);
        long tableNativePtr = table.getNativePtr();
        CutAwayColumnInfo columnInfo = (CutAwayColumnInfo) realm.getSchema().getColumnInfo(CutAway.class);
        long pkColumnKey = columnInfo.idColKey;
        CutAway object = null;
        while (objects.hasNext()) {
            object = (CutAway) objects.next();
            // The check uses the cache, not the table, so a second object with the same id that is
            // not in the cache still reaches the duplicate-key check and throws.
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                    RealmObjectProxy objProxy = (RealmObjectProxy) object;
                    if (objProxy.realmGet$proxyState().getRealm$realm() != null && objProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                        // A managed object in this Realm is only recorded with its existing key,
                        // so later links to it resolve without a write.
                        cache.put(object, objProxy.realmGet$proxyState().getRow$realm().getObjectKey());
                        continue;
                    }
                }
                long rowIndex = Table.NO_MATCH;
                String primaryKeyValue = object.realmGet$id();
                if (primaryKeyValue == null) {
                    rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
                } else {
                    rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, primaryKeyValue);
                }
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
                } else {
                    Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
                }
                cache.put(object, rowIndex);

                Shape shapeObj = object.realmGet$shape();
                if (shapeObj != null) {
                    Long cacheshape = cache.get(shapeObj);
                    if (cacheshape == null) {
                        cacheshape = com_cyratec_luthierlab_model_design_shape_ShapeRealmProxy.insert(realm, shapeObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.shapeColKey, rowIndex, cacheshape, false);
                }

                Circle cutCircleObj = object.realmGet$cutCircle();
                if (cutCircleObj != null) {
                    Long cachecutCircle = cache.get(cutCircleObj);
                    if (cachecutCircle == null) {
                        cachecutCircle = com_cyratec_luthierlab_model_design_shape_CircleRealmProxy.insert(realm, cutCircleObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.cutCircleColKey, rowIndex, cachecutCircle, false);
                }

                Circle edgeCircleObj = object.realmGet$edgeCircle();
                if (edgeCircleObj != null) {
                    Long cacheedgeCircle = cache.get(edgeCircleObj);
                    if (cacheedgeCircle == null) {
                        cacheedgeCircle = com_cyratec_luthierlab_model_design_shape_CircleRealmProxy.insert(realm, edgeCircleObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.edgeCircleColKey, rowIndex, cacheedgeCircle, false);
                }

            }
        }
    }

    /**
     * Like insert, but a row with the same id is reused and its link cells overwritten instead of
     * raising a duplicate-key error. Example: an object with id "a" and no edgeCircle, written
     * over an existing row "a" that had one, leaves the row with a null edgeCircle.
     */
    public static long insertOrUpdate(Realm realm, CutAway object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy objProxy = (RealmObjectProxy) object;
            if (objProxy.realmGet$proxyState().getRealm$realm() != null && objProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return objProxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(CutAway.class);
        long tableNativePtr = table.getNativePtr();
        CutAwayColumnInfo columnInfo = (CutAwayColumnInfo) realm.getSchema().getColumnInfo(CutAway.class);
        long pkColumnKey = columnInfo.idColKey;
        long rowIndex = Table.NO_MATCH;
        String primaryKeyValue = object.realmGet$id();
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, primaryKeyValue);
        }
        // A new row is created only when no row has this id; otherwise rowIndex already names the
        // row to overwrite.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
        }
        // Cached before the links so cycles back to this object reuse rowIndex.
        cache.put(object, rowIndex);

        Shape shapeObj = object.realmGet$shape();
        if (shapeObj != null) {
            Long cacheshape = cache.get(shapeObj);
            if (cacheshape == null) {
                cacheshape = com_cyratec_luthierlab_model_design_shape_ShapeRealmProxy.insertOrUpdate(realm, shapeObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.shapeColKey, rowIndex, cacheshape, false);
        } else {
            // An explicit clear is needed because a reused row may still hold a link from before.
            Table.nativeNullifyLink(tableNativePtr, columnInfo.shapeColKey, rowIndex);
        }

        Circle cutCircleObj = object.realmGet$cutCircle();
        if (cutCircleObj != null) {
            Long cachecutCircle = cache.get(cutCircleObj);
            if (cachecutCircle == null) {
                cachecutCircle = com_cyratec_luthierlab_model_design_shape_CircleRealmProxy.insertOrUpdate(realm, cutCircleObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.cutCircleColKey, rowIndex, cachecutCircle, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.cutCircleColKey, rowIndex);
        }

        Circle edgeCircleObj = object.realmGet$edgeCircle();
        if (edgeCircleObj != null) {
            Long cacheedgeCircle = cache.get(edgeCircleObj);
            if (cacheedgeCircle == null) {
                cacheedgeCircle = com_cyratec_luthierlab_model_design_shape_CircleRealmProxy.insertOrUpdate(realm, edgeCircleObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.edgeCircleColKey, rowIndex, cacheedgeCircle, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.edgeCircleColKey, rowIndex);
        }

        return rowIndex;
    }

    /**
     * Batch form of insertOrUpdate that shares one cache across all objects, writing each object
     * not yet cached and clearing links that are null on the source object.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(CutAway.class);
        long tableNativePtr = table.getNativePtr();
        CutAwayColumnInfo columnInfo = (CutAwayColumnInfo) realm.getSchema().getColumnInfo(CutAway.class);
        long pkColumnKey = columnInfo.idColKey;
        CutAway object = null;
        while (objects.hasNext()) {
            object = (CutAway) objects.next();
            // Objects already in the cache, from this batch or reached earlier as links, are not
            // written again.
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                    RealmObjectProxy objProxy = (RealmObjectProxy) object;
                    if (objProxy.realmGet$proxyState().getRealm$realm() != null && objProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                        cache.put(object, objProxy.realmGet$proxyState().getRow$realm().getObjectKey());
                        continue;
                    }
                }
                long rowIndex = Table.NO_MATCH;
                String primaryKeyValue = object.realmGet$id();
                if (primaryKeyValue == null) {
                    rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
                } else {
                    rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, primaryKeyValue);
                }
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
                }
                cache.put(object, rowIndex);

                Shape shapeObj = object.realmGet$shape();
                if (shapeObj != null) {
                    Long cacheshape = cache.get(shapeObj);
                    if (cacheshape == null) {
                        cacheshape = com_cyratec_luthierlab_model_design_shape_ShapeRealmProxy.insertOrUpdate(realm, shapeObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.shapeColKey, rowIndex, cacheshape, false);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.shapeColKey, rowIndex);
                }

                Circle cutCircleObj = object.realmGet$cutCircle();
                if (cutCircleObj != null) {
                    Long cachecutCircle = cache.get(cutCircleObj);
                    if (cachecutCircle == null) {
                        cachecutCircle = com_cyratec_luthierlab_model_design_shape_CircleRealmProxy.insertOrUpdate(realm, cutCircleObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.cutCircleColKey, rowIndex, cachecutCircle, false);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.cutCircleColKey, rowIndex);
                }

                Circle edgeCircleObj = object.realmGet$edgeCircle();
                if (edgeCircleObj != null) {
                    Long cacheedgeCircle = cache.get(edgeCircleObj);
                    if (cacheedgeCircle == null) {
                        cacheedgeCircle = com_cyratec_luthierlab_model_design_shape_CircleRealmProxy.insertOrUpdate(realm, edgeCircleObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.edgeCircleColKey, rowIndex, cacheedgeCircle, false);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.edgeCircleColKey, rowIndex);
                }

            }
        }
    }

    /**
     * Builds an unmanaged copy of a managed CutAway and of its linked objects, down to maxDepth.
     * Example with maxDepth 1: the CutAway at depth 0 is copied, its Shape and Circles at depth 1
     * are copied, and any links inside those at depth 2 become null.
     */
    public static CutAway createDetachedCopy(CutAway realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // A null input or a depth beyond the limit yields null, which the caller stores as an
        // empty link.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        CutAway unmanagedObject;
        // The first visit registers the copy before its links are filled, so a cycle back to this
        // object reuses the same unmanaged instance.
        if (cachedObject == null) {
            unmanagedObject = new CutAway();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                // A cached copy made at the same or a shallower depth already has at least as many
                // levels filled in, so it is reused as is. Example: cached at minDepth 1 and met
                // again at depth 2 returns the cached copy, while meeting it at depth 0 refills it
                // with one more level of links.
                return (CutAway)cachedObject.object;
            }
            unmanagedObject = (CutAway)cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        Realm realm = (Realm) ((RealmObjectProxy)realmObject).realmGet$proxyState().getRealm$realm();
        unmanagedObject.realmSet$id(realmObject.realmGet$id());
        // All three links are copied one level deeper, sharing the same cache and limit.
        int nextDepth = currentDepth + 1;

        // Shape shape
        unmanagedObject.realmSet$shape(com_cyratec_luthierlab_model_design_shape_ShapeRealmProxy.createDetachedCopy(realmObject.realmGet$shape(), nextDepth, maxDepth, cache));

        // Circle cutCircle
        unmanagedObject.realmSet$cutCircle(com_cyratec_luthierlab_model_design_shape_CircleRealmProxy.createDetachedCopy(realmObject.realmGet$cutCircle(), nextDepth, maxDepth, cache));

        // Circle edgeCircle
        unmanagedObject.realmSet$edgeCircle(com_cyratec_luthierlab_model_design_shape_CircleRealmProxy.createDetachedCopy(realmObject.realmGet$edgeCircle(), nextDepth, maxDepth, cache));

        return unmanagedObject;
    }

    /**
     * Wraps an existing row in a new proxy by setting the thread-local context that
     * realm$injectObjectContext reads during construction, then clearing it.
     */
    static com_cyratec_luthierlab_model_design_shape_cutaway_CutAwayRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        // Ignore default values to avoid creating unexpected objects from RealmModel/RealmList fields
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(CutAway.class), false, Collections.<String>emptyList());
        com_cyratec_luthierlab_model_design_shape_cutaway_CutAwayRealmProxy obj = new com_cyratec_luthierlab_model_design_shape_cutaway_CutAwayRealmProxy();
        // Cleared right after construction so the next proxy created on this thread cannot pick up
        // this row; unlike the other call sites, there is no finally around it.
        objectContext.clear();
        return obj;
    }

    /**
     * Overwrites the existing row behind realmObject with newObject's values, resolving each link
     * from the cache or by copying or updating it with update forced to true. Returns realmObject
     * itself, which now reflects the new values.
     */
    static CutAway update(Realm realm, CutAwayColumnInfo columnInfo, CutAway realmObject, CutAway newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        Table table = realm.getTable(CutAway.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        // Add all non-"object reference" fields
        builder.addString(columnInfo.idColKey, newObject.realmGet$id());

        // Add all "object reference" fields
        Shape shapeObj = newObject.realmGet$shape();
        if (shapeObj == null) {
            // A null link is written as an explicit null, so a link from the old row is cleared
            // rather than kept.
            builder.addNull(columnInfo.shapeColKey);
        } else {
            Shape cachedshape = (Shape) cache.get(shapeObj);
            if (cachedshape != null) {
                builder.addObject(columnInfo.shapeColKey, cachedshape);
            } else {
                // Nested objects are always copied or updated here, whatever flag the caller
                // passed to copyOrUpdate.
                builder.addObject(columnInfo.shapeColKey, com_cyratec_luthierlab_model_design_shape_ShapeRealmProxy.copyOrUpdate(realm, (com_cyratec_luthierlab_model_design_shape_ShapeRealmProxy.ShapeColumnInfo) realm.getSchema().getColumnInfo(Shape.class), shapeObj, true, cache, flags));
            }
        }

        Circle cutCircleObj = newObject.realmGet$cutCircle();
        if (cutCircleObj == null) {
            builder.addNull(columnInfo.cutCircleColKey);
        } else {
            Circle cachedcutCircle = (Circle) cache.get(cutCircleObj);
            if (cachedcutCircle != null) {
                builder.addObject(columnInfo.cutCircleColKey, cachedcutCircle);
            } else {
                builder.addObject(columnInfo.cutCircleColKey, com_cyratec_luthierlab_model_design_shape_CircleRealmProxy.copyOrUpdate(realm, (com_cyratec_luthierlab_model_design_shape_CircleRealmProxy.CircleColumnInfo) realm.getSchema().getColumnInfo(Circle.class), cutCircleObj, true, cache, flags));
            }
        }

        Circle edgeCircleObj = newObject.realmGet$edgeCircle();
        if (edgeCircleObj == null) {
            builder.addNull(columnInfo.edgeCircleColKey);
        } else {
            Circle cachededgeCircle = (Circle) cache.get(edgeCircleObj);
            if (cachededgeCircle != null) {
                builder.addObject(columnInfo.edgeCircleColKey, cachededgeCircle);
            } else {
                builder.addObject(columnInfo.edgeCircleColKey, com_cyratec_luthierlab_model_design_shape_CircleRealmProxy.copyOrUpdate(realm, (com_cyratec_luthierlab_model_design_shape_CircleRealmProxy.CircleColumnInfo) realm.getSchema().getColumnInfo(Circle.class), edgeCircleObj, true, cache, flags));
            }
        }

        // All collected values are written to the row in one step, only after every nested object
        // has been resolved.
        builder.updateExistingTopLevelObject();
        return realmObject;
    }

    /**
     * Shows the id and, for each link, only the linked class name or "null". Example: CutAway =
     * proxy[{id:a},{shape:null},{cutCircle:Circle},{edgeCircle:null}]. A deleted or closed object
     * prints "Invalid object".
     */
    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("CutAway = proxy[");
        stringBuilder.append("{id:");
        stringBuilder.append(realmGet$id() != null ? realmGet$id() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{shape:");
        // Only the class name is printed, not the linked object's own text, so a cycle of links
        // cannot recurse endlessly.
        stringBuilder.append(realmGet$shape() != null ? "Shape" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{cutCircle:");
        stringBuilder.append(realmGet$cutCircle() != null ? "Circle" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{edgeCircle:");
        stringBuilder.append(realmGet$edgeCircle() != null ? "Circle" : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Lets other proxies and the Realm reach this object's row and Realm, as copyOrUpdate and
     * insert do for the objects passed to them.
     */
    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * The hash is built from the Realm file path, table name and object key, so two proxies over
     * the same row hash equally whatever their field values.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getObjectKey();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit key into 32 bits. Example: key 4294967297 (2^32 + 1) XOR its upper half
        // 1 gives 2^32, which casts to int 0; key 5 gives 5.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

}

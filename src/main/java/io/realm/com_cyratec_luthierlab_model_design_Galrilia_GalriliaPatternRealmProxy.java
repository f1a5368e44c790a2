/*
 * Backs the GalriliaPattern model with one row of the Realm table "GalriliaPattern". The accessors
 * read and write that row through the column keys held in GalriliaPatternColumnInfo, including
 * three lists that link to StraightBrace, XBrace and SplineBrace rows. Static helpers bring data
 * in from a JSONObject, from a JsonReader stream, or from model objects (copyOrUpdate, copy,
 * update, insert, insertOrUpdate), and createDetachedCopy copies data back out to unmanaged
 * objects. A proxy can be built only while the thread's BaseRealm object context holds a realm, a
 * row and column info, so callers set the context, construct the proxy and clear the context.
 * Identity caches passed through the recursive calls into the child proxies make each source
 * object get written only once and stop cycles.
 */
package io.realm;

import android.annotation.TargetApi;
import android.os.Build;
import android.util.JsonReader;
import android.util.JsonToken;

import com.cyratec.luthierlab.model.design.Galrilia.GalriliaPattern;
import com.cyratec.luthierlab.model.design.Galrilia.SplineBrace;
import com.cyratec.luthierlab.model.design.Galrilia.StraightBrace;
import com.cyratec.luthierlab.model.design.Galrilia.XBrace;

import io.realm.exceptions.RealmException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsList;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class com_cyratec_luthierlab_model_design_Galrilia_GalriliaPatternRealmProxy extends GalriliaPattern
    implements RealmObjectProxy {

    /**
     * Holds the column keys of the six persisted GalriliaPattern fields, resolved against the open
     * schema so that accessors and static writers address columns by key rather than by name.
     * Copies are made field by field, so a new column needs a key field here, a line in the schema
     * constructor and a line in copy.
     */
    static final class GalriliaPatternColumnInfo extends ColumnInfo {
        long idColKey;
        long nameColKey;
        long emptyColKey;
        long straightBraceRealmListColKey;
        long xBraceRealmListColKey;
        long splineBraceRealmListColKey;

        GalriliaPatternColumnInfo(OsSchemaInfo schemaInfo) {
            // Sized for the six columns registered below; adding or removing a column means
            // changing this count as well.
            super(6);
            // Column keys are looked up by the internal class name "GalriliaPattern", which must
            // match INTERNAL_CLASS_NAME and the builder name below.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("GalriliaPattern");
            // Each call looks up the named property in the GalriliaPattern object schema and
            // returns its column key, which the accessors and native writers use from then on.
            this.idColKey = this.addColumnDetails("id", "id", objectSchemaInfo);
            this.nameColKey = this.addColumnDetails("name", "name", objectSchemaInfo);
            this.emptyColKey = this.addColumnDetails("empty", "empty", objectSchemaInfo);
            this.straightBraceRealmListColKey = this.addColumnDetails("straightBraceRealmList", "straightBraceRealmList", objectSchemaInfo);
            this.xBraceRealmListColKey = this.addColumnDetails("xBraceRealmList", "xBraceRealmList", objectSchemaInfo);
            this.splineBraceRealmListColKey = this.addColumnDetails("splineBraceRealmList", "splineBraceRealmList", objectSchemaInfo);
        }

        /**
         * Copy constructor used by copy(boolean). The base constructor handles the mutability
         * flag, and copy(src, this) then moves over all six keys.
         */
        GalriliaPatternColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        @Override
        protected final ColumnInfo copy(boolean mutable) {
            // Returns a fresh instance with the same keys; the caller's mutable flag is passed
            // straight to the base class.
            return new GalriliaPatternColumnInfo(this, mutable);
        }

        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            // Both arguments must really be GalriliaPatternColumnInfo, otherwise these casts throw
            // ClassCastException before any key is copied.
            final GalriliaPatternColumnInfo src = (GalriliaPatternColumnInfo) rawSrc;
            final GalriliaPatternColumnInfo dst = (GalriliaPatternColumnInfo) rawDst;
            dst.idColKey = src.idColKey;
            dst.nameColKey = src.nameColKey;
            dst.emptyColKey = src.emptyColKey;
            dst.straightBraceRealmListColKey = src.straightBraceRealmListColKey;
            dst.xBraceRealmListColKey = src.xBraceRealmListColKey;
            dst.splineBraceRealmListColKey = src.splineBraceRealmListColKey;
        }
    }

    private static final String NO_ALIAS = "";
    /**
     * Built once when the class loads; getExpectedObjectSchemaInfo returns this same instance on
     * every call.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Stays null until realm$injectObjectContext fills it from the thread's object context, and
     * every accessor dereferences it, so an unbound proxy cannot read or write.
     */
    private GalriliaPatternColumnInfo columnInfo;
    /**
     * Carries the realm, the row, the default-value flag and the excluded field names for this
     * proxy. It also tracks whether the proxy is still under construction, which the setters check
     * first.
     */
    private ProxyState<GalriliaPattern> proxyState;
    /**
     * Lazily created wrappers over the row's link lists. Each is built on the first get and reused
     * afterwards, so repeated calls return the same RealmList instance.
     */
    private RealmList<StraightBrace> straightBraceRealmListRealmList;
    private RealmList<XBrace> xBraceRealmListRealmList;
    private RealmList<SplineBrace> splineBraceRealmListRealmList;

    /**
     * Expects proxyState to be set already through realm$injectObjectContext from the thread's
     * object context. That is why every place here that constructs a proxy first fills that
     * context and clears it afterwards. Marking construction finished switches the setters from
     * their under-construction branches to normal managed writes.
     */
    com_cyratec_luthierlab_model_design_Galrilia_GalriliaPatternRealmProxy() {
        proxyState.setConstructionFinished();
    }

    @Override
    public void realm$injectObjectContext() {
        // Makes a second call a no-op, so a proxy that is already bound keeps its original row and
        // column info.
        if (this.proxyState != null) {
            return;
        }
        // The context is thread-local and must have been filled with set(...) by the code
        // constructing this proxy; values are copied out here and not kept as a reference to the
        // context.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (GalriliaPatternColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<GalriliaPattern>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$id() {
        // The validity check runs before the read, so a closed or invalidated realm is reported
        // before the row is touched.
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.idColKey);
    }

    @Override
    public void realmSet$id(String value) {
        // While under construction the assignment is dropped, because the row already carries its
        // key from creation. Once the proxy is managed and valid, the call always ends in
        // RealmException, even when the value equals the stored id.
        if (proxyState.isUnderConstruction()) {
            // default value of the primary key is always ignored.
            return;
        }

        // Primary key fields are not allowed to be changed once an object is managed.
        proxyState.getRealm$realm().checkIfValid();
        throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$name() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.nameColKey);
    }

    @Override
    public void realmSet$name(String value) {
        if (proxyState.isUnderConstruction()) {
            // Under construction, a value is stored only when the context accepts default values;
            // otherwise the call returns without touching the row.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // Writes go through the table with the row's object key, not through the row's own
            // setters, because the proxy is not finished yet. A null value clears the nullable
            // name column.
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.nameColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.nameColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        // A managed write after the validity check; null is stored as a column null, not as an
        // empty string.
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.nameColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.nameColKey, value);
    }

    @Override
    @SuppressWarnings("cast")
    public boolean realmGet$empty() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.emptyColKey);
    }

    @Override
    public void realmSet$empty(boolean value) {
        if (proxyState.isUnderConstruction()) {
            // Same construction rule as for name. The boolean column has no null case, so once
            // defaults are accepted the value is always written.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.emptyColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        // Managed path: the write goes straight to the row after the realm check, with no
        // under-construction handling.
        proxyState.getRow$realm().setBoolean(columnInfo.emptyColKey, value);
    }

    @Override
    public RealmList<StraightBrace> realmGet$straightBraceRealmList() {
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (straightBraceRealmListRealmList != null) {
            return straightBraceRealmListRealmList;
        } else {
            // The first call wraps the row's OsList in a RealmList typed to StraightBrace and
            // bound to this realm; later calls hand back that same wrapper.
            OsList osList = proxyState.getRow$realm().getModelList(columnInfo.straightBraceRealmListColKey);
            straightBraceRealmListRealmList = new RealmList<StraightBrace>(StraightBrace.class, osList, proxyState.getRealm$realm());
            return straightBraceRealmListRealmList;
        }
    }

    @Override
    public void realmSet$straightBraceRealmList(RealmList<StraightBrace> value) {
        // Under construction, the list is skipped when defaults are rejected or when its name is
        // in the exclude list. createOrUpdateUsingJsonObject fills that list for lists it
        // populates itself afterwards.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("straightBraceRealmList")) {
                return;
            }
            // An unmanaged input list is rebuilt. Each unmanaged element is first stored with
            // copyToRealmOrUpdate, while null elements and elements that are already managed pass
            // through unchanged. The rebuilt list then goes through the same managed write as a
            // normal call.
            if (value != null && !value.isManaged()) {
                // The cast assumes a Realm instance; copyToRealmOrUpdate updates an existing
                // element row when the element's id is already stored.
                final Realm realm = (Realm) proxyState.getRealm$realm();
                final RealmList<StraightBrace> original = value;
                value = new RealmList<StraightBrace>();
                for (StraightBrace item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.copyToRealmOrUpdate(item));
                    }
                }
            }
        }

        // From here on, managed writes and under-construction writes share one path that rewrites
        // the stored link list from value.
        proxyState.getRealm$realm().checkIfValid();
        OsList osList = proxyState.getRow$realm().getModelList(columnInfo.straightBraceRealmListColKey);
        // When the new list has the same length as the stored one, each slot is overwritten in
        // place. For example, 3 stored links and 3 new items give three setRow calls and no
        // removal.
        if (value != null && value.size() == osList.size()) {
            int objCount = value.size();
            for (int i = 0; i < objCount; i++) {
                RealmModel linkedObject = value.get(i);
                // Each element goes through checkValidObject before its row key is read. The cast
                // to RealmObjectProxy requires every element to be a managed object.
                proxyState.checkValidObject(linkedObject);
                osList.setRow(i, ((RealmObjectProxy)linkedObject).realmGet$proxyState().getRow$realm().getObjectKey());
            }
        } else {
            // Any other length, or a null value, empties the stored list first. A null value then
            // leaves it empty, and 3 stored links with 2 new items end as exactly those 2 links,
            // appended in order.
            osList.removeAll();
            if (value == null) {
                return;
            }
            int objCount = value.size();
            for (int i = 0; i < objCount; i++) {
                RealmModel linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.addRow(((RealmObjectProxy)linkedObject).realmGet$proxyState().getRow$realm().getObjectKey());
            }
        }
    }

    @Override
    public RealmList<XBrace> realmGet$xBraceRealmList() {
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (xBraceRealmListRealmList != null) {
            return xBraceRealmListRealmList;
        } else {
            OsList osList = proxyState.getRow$realm().getModelList(columnInfo.xBraceRealmListColKey);
            xBraceRealmListRealmList = new RealmList<XBrace>(XBrace.class, osList, proxyState.getRealm$realm());
            return xBraceRealmListRealmList;
        }
    }

    @Override
    public void realmSet$xBraceRealmList(RealmList<XBrace> value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("xBraceRealmList")) {
                return;
            }
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) proxyState.getRealm$realm();
                final RealmList<XBrace> original = value;
                value = new RealmList<XBrace>();
                for (XBrace item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.copyToRealmOrUpdate(item));
                    }
                }
            }
        }

        proxyState.getRealm$realm().checkIfValid();
        OsList osList = proxyState.getRow$realm().getModelList(columnInfo.xBraceRealmListColKey);
        // Equal length overwrites each index with setRow; a different length or null falls to
        // removeAll followed by appends.
        if (value != null && value.size() == osList.size()) {
            int objCount = value.size();
            for (int i = 0; i < objCount; i++) {
                RealmModel linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.setRow(i, ((RealmObjectProxy)linkedObject).realmGet$proxyState().getRow$realm().getObjectKey());
            }
        } else {
            osList.removeAll();
            if (value == null) {
                return;
            }
            int objCount = value.size();
            for (int i = 0; i < objCount; i++) {
                RealmModel linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.addRow(((RealmObjectProxy)linkedObject).realmGet$proxyState().getRow$realm().getObjectKey());
            }
        }
    }

    @Override
    public RealmList<SplineBrace> realmGet$splineBraceRealmList() {
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (splineBraceRealmListRealmList != null) {
            return splineBraceRealmListRealmList;
        } else {
            OsList osList = proxyState.getRow$realm().getModelList(columnInfo.splineBraceRealmListColKey);
            splineBraceRealmListRealmList = new RealmList<SplineBrace>(SplineBrace.class, osList, proxyState.getRealm$realm());
            return splineBraceRealmListRealmList;
        }
    }

    @Override
    public void realmSet$splineBraceRealmList(RealmList<SplineBrace> value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("splineBraceRealmList")) {
                return;
            }
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) proxyState.getRealm$realm();
                final RealmList<SplineBrace> original = value;
                value = new RealmList<SplineBrace>();
                for (SplineBrace item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.copyToRealmOrUpdate(item));
                    }
                }
            }
        }

        proxyState.getRealm$realm().checkIfValid();
        OsList osList = proxyState.getRow$realm().getModelList(columnInfo.splineBraceRealmListColKey);
        // In-place overwrite only when the sizes match exactly; otherwise the stored list is
        // emptied and refilled, or left empty for null.
        if (value != null && value.size() == osList.size()) {
            int objCount = value.size();
            for (int i = 0; i < objCount; i++) {
                RealmModel linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.setRow(i, ((RealmObjectProxy)linkedObject).realmGet$proxyState().getRow$realm().getObjectKey());
            }
        } else {
            osList.removeAll();
            if (value == null) {
                return;
            }
            int objCount = value.size();
            for (int i = 0; i < objCount; i++) {
                RealmModel linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.addRow(((RealmObjectProxy)linkedObject).realmGet$proxyState().getRow$realm().getObjectKey());
            }
        }
    }

    /**
     * Describes the table this class expects. It has six persisted properties, matching the count
     * passed to the builder: a string id flagged as primary key, an optional string name, a
     * required boolean empty, and three link lists to StraightBrace, XBrace and SplineBrace. It
     * must agree with GalriliaPatternColumnInfo and with every property name used in this class.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("", "GalriliaPattern", false, 6, 0);
        builder.addPersistedProperty("", "id", RealmFieldType.STRING, true, false, false);
        builder.addPersistedProperty("", "name", RealmFieldType.STRING, false, false, false);
        // The required flag on empty matches the JSON paths, which reject an explicit null for
        // this field with IllegalArgumentException.
        builder.addPersistedProperty("", "empty", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedLinkProperty("", "straightBraceRealmList", RealmFieldType.LIST, "StraightBrace");
        builder.addPersistedLinkProperty("", "xBraceRealmList", RealmFieldType.LIST, "XBrace");
        builder.addPersistedLinkProperty("", "splineBraceRealmList", RealmFieldType.LIST, "SplineBrace");
        return builder.build();
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    public static GalriliaPatternColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        // Resolves column keys against a concrete open schema, so the result reflects the keys of
        // that file.
        return new GalriliaPatternColumnInfo(schemaInfo);
    }

    public static String getSimpleClassName() {
        return "GalriliaPattern";
    }

    public static final class ClassNameHelper {
        /**
         * The internal table name; it must equal the name used in createExpectedObjectSchemaInfo
         * and in the column info lookup.
         */
        public static final String INTERNAL_CLASS_NAME = "GalriliaPattern";
    }

    /**
     * Creates or updates a managed GalriliaPattern from a JSONObject. With update true, an
     * existing row with the same id is bound to a new proxy and overwritten field by field;
     * otherwise a new row is created with the id taken from the JSON. Only keys present in the
     * JSON are applied, so absent fields keep their stored or default values. Each list element is
     * built by the matching child proxy with the same update flag.
     */
    @SuppressWarnings("cast")
    public static GalriliaPattern createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // Names of the list fields the JSON supplies. They are passed to createObjectInternal so
        // the list setters skip those fields under construction, since they are filled further
        // down.
        final List<String> excludeFields = new ArrayList<String>(3);
        com_cyratec_luthierlab_model_design_Galrilia_GalriliaPatternRealmProxy obj = null;
        if (update) {
            Table table = realm.getTable(GalriliaPattern.class);
            GalriliaPatternColumnInfo columnInfo = (GalriliaPatternColumnInfo) realm.getSchema().getColumnInfo(GalriliaPattern.class);
            long pkColumnKey = columnInfo.idColKey;
            long rowIndex = Table.NO_MATCH;
            // JSONObject.isNull is also true for an absent key, so on update both {"id":null} and
            // a JSON object with no id look for the row whose primary key is null. A match binds
            // to that row instead of throwing.
            if (json.isNull("id")) {
                rowIndex = table.findFirstNull(pkColumnKey);
            } else {
                rowIndex = table.findFirstString(pkColumnKey, json.getString("id"));
            }
            // On a match, the proxy is bound to the found row with no excluded fields; this path
            // never creates a row.
            if (rowIndex != Table.NO_MATCH) {
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    // The proxy constructor reads the thread's object context. The finally block
                    // clears it even if construction throws, so the next construction starts from
                    // an empty context.
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(GalriliaPattern.class), false, Collections.<String> emptyList());
                    obj = new io.realm.com_cyratec_luthierlab_model_design_Galrilia_GalriliaPatternRealmProxy();
                } finally {
                    objectContext.clear();
                }
            }
        }
        // Reached when update is false or no row matched. The object is created with its primary
        // key in one step, which is why a missing id is rejected here.
        if (obj == null) {
            if (json.has("straightBraceRealmList")) {
                excludeFields.add("straightBraceRealmList");
            }
            if (json.has("xBraceRealmList")) {
                excludeFields.add("xBraceRealmList");
            }
            if (json.has("splineBraceRealmList")) {
                excludeFields.add("splineBraceRealmList");
            }
            // A present null id creates the object with a null primary key, and a string id
            // creates it with that key; only a missing key throws.
            if (json.has("id")) {
                if (json.isNull("id")) {
                    obj = (io.realm.com_cyratec_luthierlab_model_design_Galrilia_GalriliaPatternRealmProxy) realm.createObjectInternal(GalriliaPattern.class, null, true, excludeFields);
                } else {
                    obj = (io.realm.com_cyratec_luthierlab_model_design_Galrilia_GalriliaPatternRealmProxy) realm.createObjectInternal(GalriliaPattern.class, json.getString("id"), true, excludeFields);
                }
            } else {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
            }
        }
        // An absent key leaves name untouched, and a JSON null stores null through the setter.
        if (json.has("name")) {
            if (json.isNull("name")) {
                ((com_cyratec_luthierlab_model_design_Galrilia_GalriliaPatternRealmProxyInterface) obj).realmSet$name(null);
            } else {
                ((com_cyratec_luthierlab_model_design_Galrilia_GalriliaPatternRealmProxyInterface) obj).realmSet$name((String) json.getString("name"));
            }
        }
        // The boolean column cannot hold null, so an explicit null raises IllegalArgumentException
        // rather than being stored as false.
        if (json.has("empty")) {
            if (json.isNull("empty")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'empty' to null.");
            } else {
                ((com_cyratec_luthierlab_model_design_Galrilia_GalriliaPatternRealmProxyInterface) obj).realmSet$empty((boolean) json.getBoolean("empty"));
            }
        }
        // A JSON null goes through the setter, which for a managed object empties the link list.
        // An array first clears the live list and then appends each element in array order, so two
        // array items leave exactly two links.
        if (json.has("straightBraceRealmList")) {
            if (json.isNull("straightBraceRealmList")) {
                ((com_cyratec_luthierlab_model_design_Galrilia_GalriliaPatternRealmProxyInterface) obj).realmSet$straightBraceRealmList(null);
            } else {
                ((com_cyratec_luthierlab_model_design_Galrilia_GalriliaPatternRealmProxyInterface) obj).realmGet$straightBraceRealmList().clear();
                JSONArray array = json.getJSONArray("straightBraceRealmList");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject item = array.getJSONObject(i);
                    // The child proxy creates or updates the element itself with the same update
                    // flag and returns a managed object that can be added to the live list.
                    StraightBrace straightBraceRealm = io.realm.com_cyratec_luthierlab_model_design_Galrilia_StraightBraceRealmProxy.createOrUpdateUsingJsonObject(realm, item, update);
                    ((com_cyratec_luthierlab_model_design_Galrilia_GalriliaPatternRealmProxyInterface) obj).realmGet$straightBraceRealmList().add(straightBraceRealm);
                }
            }
        }
        // Same handling as the straight-brace array: null empties the list, and an array clears it
        // and appends one child-built XBrace per item.
        if (json.has("xBraceRealmList")) {
            if (json.isNull("xBraceRealmList")) {
                ((com_cyratec_luthierlab_model_design_Galrilia_GalriliaPatternRealmProxyInterface) obj).realmSet$xBraceRealmList(null);
            } else {
                ((com_cyratec_luthierlab_model_design_Galrilia_GalriliaPatternRealmProxyInterface) obj).realmGet$xBraceRealmList().clear();
                JSONArray array = json.getJSONArray("xBraceRealmList");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject item = array.getJSONObject(i);
                    XBrace xBraceRealm = io.realm.com_cyratec_luthierlab_model_design_Galrilia_XBraceRealmProxy.createOrUpdateUsingJsonObject(realm, item, update);
                    ((com_cyratec_luthierlab_model_design_Galrilia_GalriliaPatternRealmProxyInterface) obj).realmGet$xBraceRealmList().add(xBraceRealm);
                }
            }
        }
        // Same handling again for the spline-brace array, with each item built by the SplineBrace
        // proxy.
        if (json.has("splineBraceRealmList")) {
            if (json.isNull("splineBraceRealmList")) {
                ((com_cyratec_luthierlab_model_design_Galrilia_GalriliaPatternRealmProxyInterface) obj).realmSet$splineBraceRealmList(null);
            } else {
                ((com_cyratec_luthierlab_model_design_Galrilia_GalriliaPatternRealmProxyInterface) obj).realmGet$splineBraceRealmList().clear();
                JSONArray array = json.getJSONArray("splineBraceRealmList");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject item = array.getJSONObject(i);
                    SplineBrace splineBraceRealm = io.realm.com_cyratec_luthierlab_model_design_Galrilia_SplineBraceRealmProxy.createOrUpdateUsingJsonObject(realm, item, update);
                    ((com_cyratec_luthierlab_model_design_Galrilia_GalriliaPatternRealmProxyInterface) obj).realmGet$splineBraceRealmList().add(splineBraceRealm);
                }
            }
        }
        // In every branch that reaches this point, obj is a managed proxy bound to the created or
        // matched row.
        return obj;
    }

    /**
     * Reads one JSON object from the stream into an unmanaged GalriliaPattern and then stores it
     * with copyToRealmOrUpdate, so a stored row with the same id is updated rather than
     * duplicated. Unknown keys are skipped, and the primary key check runs only after the whole
     * object has been read.
     */
    @SuppressWarnings("cast")
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static GalriliaPattern createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        // An unmanaged instance, not a proxy. Nothing reaches the database until
        // copyToRealmOrUpdate at the end.
        GalriliaPattern obj = new GalriliaPattern();
        boolean foundPrimaryKey = false;
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("id")) {
                // peek decides between reading a string and consuming a JSON null. The null token
                // must still be consumed with skipValue so the reader lands on the next name.
                if (reader.peek() != JsonToken.NULL) {
                    ((com_cyratec_luthierlab_model_design_Galrilia_GalriliaPatternRealmProxyInterface) obj).realmSet$id((String) reader.nextString());
                } else {
                    reader.skipValue();
                    ((com_cyratec_luthierlab_model_design_Galrilia_GalriliaPatternRealmProxyInterface) obj).realmSet$id((String) null);
                }
                // Set for both string and null ids, so {"id":null} passes the final check and
                // stores a pattern keyed by null.
                foundPrimaryKey = true;
            } else if (name.equals("name")) {
                if (reader.peek() != JsonToken.NULL) {
                    ((com_cyratec_luthierlab_model_design_Galrilia_GalriliaPatternRealmProxyInterface) obj).realmSet$name((String) reader.nextString());
                } else {
                    reader.skipValue();
                    ((com_cyratec_luthierlab_model_design_Galrilia_GalriliaPatternRealmProxyInterface) obj).realmSet$name(null);
                }
            } else if (name.equals("empty")) {
                if (reader.peek() != JsonToken.NULL) {
                    ((com_cyratec_luthierlab_model_design_Galrilia_GalriliaPatternRealmProxyInterface) obj).realmSet$empty((boolean) reader.nextBoolean());
                } else {
                    // The null token is consumed before throwing, and the whole stream import
                    // stops at this field.
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'empty' to null.");
                }
            } else if (name.equals("straightBraceRealmList")) {
                // A JSON null sets the list to null. An array starts from a fresh unmanaged
                // RealmList, and the child proxy parses each element from the same reader, which
                // must leave the reader just after that element.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((com_cyratec_luthierlab_model_design_Galrilia_GalriliaPatternRealmProxyInterface) obj).realmSet$straightBraceRealmList(null);
                } else {
                    ((com_cyratec_luthierlab_model_design_Galrilia_GalriliaPatternRealmProxyInterface) obj).realmSet$straightBraceRealmList(new RealmList<StraightBrace>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        StraightBrace item = io.realm.com_cyratec_luthierlab_model_design_Galrilia_StraightBraceRealmProxy.createUsingJsonStream(realm, reader);
                        ((com_cyratec_luthierlab_model_design_Galrilia_GalriliaPatternRealmProxyInterface) obj).realmGet$straightBraceRealmList().add(item);
                    }
                    // Closes the array only after hasNext reports no more elements; an empty array
                    // leaves an empty list.
                    reader.endArray();
                }
            } else if (name.equals("xBraceRealmList")) {
                // Same pattern for XBrace elements, each parsed by the XBrace proxy from the
                // shared reader.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((com_cyratec_luthierlab_model_design_Galrilia_GalriliaPatternRealmProxyInterface) obj).realmSet$xBraceRealmList(null);
                } else {
                    ((com_cyratec_luthierlab_model_design_Galrilia_GalriliaPatternRealmProxyInterface) obj).realmSet$xBraceRealmList(new RealmList<XBrace>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        XBrace item = io.realm.com_cyratec_luthierlab_model_design_Galrilia_XBraceRealmProxy.createUsingJsonStream(realm, reader);
                        ((com_cyratec_luthierlab_model_design_Galrilia_GalriliaPatternRealmProxyInterface) obj).realmGet$xBraceRealmList().add(item);
                    }
                    reader.endArray();
                }
            } else if (name.equals("splineBraceRealmList")) {
                // Same pattern for SplineBrace elements, each parsed by the SplineBrace proxy from
                // the shared reader.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((com_cyratec_luthierlab_model_design_Galrilia_GalriliaPatternRealmProxyInterface) obj).realmSet$splineBraceRealmList(null);
                } else {
                    ((com_cyratec_luthierlab_model_design_Galrilia_GalriliaPatternRealmProxyInterface) obj).realmSet$splineBraceRealmList(new RealmList<SplineBrace>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        SplineBrace item = io.realm.com_cyratec_luthierlab_model_design_Galrilia_SplineBraceRealmProxy.createUsingJsonStream(realm, reader);
                        ((com_cyratec_luthierlab_model_design_Galrilia_GalriliaPatternRealmProxyInterface) obj).realmGet$splineBraceRealmList().add(item);
                    }
                    reader.endArray();
                }
            } else {
                // Unknown names are consumed whole, including nested objects or arrays, so extra
                // JSON keys are tolerated.
                reader.skipValue();
            }
        }
        reader.endObject();
        // Checked after endObject, so an object without id is fully consumed before the
        // IllegalArgumentException.
        if (!foundPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
        }
        // Returns the managed result. Because copyToRealmOrUpdate is used, a stream whose id
        // matches a stored row replaces that row's fields.
        return realm.copyToRealmOrUpdate(obj);
    }

    /**
     * Builds a proxy bound to row through the thread's object context, with no excluded fields.
     * The context is cleared straight after construction so it does not carry over into the next
     * proxy built on this thread.
     */
    static com_cyratec_luthierlab_model_design_Galrilia_GalriliaPatternRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        // The constructor picks up the row and column info from the thread's object context
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(GalriliaPattern.class), false, Collections.<String> emptyList());
        com_cyratec_luthierlab_model_design_Galrilia_GalriliaPatternRealmProxy obj = new com_cyratec_luthierlab_model_design_Galrilia_GalriliaPatternRealmProxy();
        objectContext.clear();
        return obj;
    }

    /**
     * Returns a managed GalriliaPattern equivalent to object. A managed, unfrozen object from
     * another thread is rejected, and one already in this realm's file comes back unchanged.
     * Otherwise the cache, keyed by source object, short-circuits repeats and cycles. With update
     * true, a row sharing the id is overwritten through update; in every other case copy inserts a
     * new row.
     */
    public static GalriliaPattern copyOrUpdate(Realm realm, GalriliaPatternColumnInfo columnInfo, GalriliaPattern object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            if (((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null) {
                final BaseRealm otherRealm = ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm();
                // Realm instances are tied to their thread, so copying across threads is refused
                // before anything is written.
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                // The same file path means the object already lives here and nothing needs
                // copying; a different path falls through to a real copy.
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // A hit means this source object was already written earlier in the same operation, for
        // example when it appears in two lists, so the stored proxy is reused.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (GalriliaPattern) cachedRealmObject;
        }

        GalriliaPattern realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(GalriliaPattern.class);
            long pkColumnKey = columnInfo.idColKey;
            long rowIndex = Table.NO_MATCH;
            String value = ((com_cyratec_luthierlab_model_design_Galrilia_GalriliaPatternRealmProxyInterface) object).realmGet$id();
            // A null id matches the row whose key is null, the same null handling the primary key
            // gets everywhere else in this class.
            if (value == null) {
                rowIndex = table.findFirstNull(pkColumnKey);
            } else {
                rowIndex = table.findFirstString(pkColumnKey, value);
            }
            if (rowIndex != Table.NO_MATCH) {
                try {
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), columnInfo, false, Collections.<String> emptyList());
                    realmObject = new com_cyratec_luthierlab_model_design_Galrilia_GalriliaPatternRealmProxy();
                    // Cached before update runs, so a list element that leads back to this object
                    // resolves to this proxy instead of recursing.
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    objectContext.clear();
                }
            } else {
                // No row with this id exists, so the update request falls back to a plain copy
                // that creates the row. The caller's update flag is still passed on for the lists.
                canUpdate = false;
            }
        }

        if (canUpdate) {
            // Overwrites the matched row and returns the proxy bound to it.
            return update(realm, columnInfo, realmObject, object, cache, flags);
        } else {
            return copy(realm, columnInfo, object, update, cache, flags);
        }
    }

    /**
     * Creates a new row from newObject's scalar fields, wraps it in a proxy and caches it. Only
     * then does it fill the three link lists, resolving each element through the cache or through
     * its child proxy's copyOrUpdate. If newObject was already copied in this operation, the
     * cached proxy is returned unchanged.
     */
    public static GalriliaPattern copy(Realm realm, GalriliaPatternColumnInfo columnInfo, GalriliaPattern newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (GalriliaPattern) cachedRealmObject;
        }

        Table table = realm.getTable(GalriliaPattern.class);
        // Scalars, including id, go into the builder, so the row is created with its primary key
        // in one step.
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        builder.addString(columnInfo.idColKey, ((com_cyratec_luthierlab_model_design_Galrilia_GalriliaPatternRealmProxyInterface) newObject).realmGet$id());
        builder.addString(columnInfo.nameColKey, ((com_cyratec_luthierlab_model_design_Galrilia_GalriliaPatternRealmProxyInterface) newObject).realmGet$name());
        builder.addBoolean(columnInfo.emptyColKey, ((com_cyratec_luthierlab_model_design_Galrilia_GalriliaPatternRealmProxyInterface) newObject).realmGet$empty());

        // Create the underlying object and cache it before setting any object/objectlist references
        // This will allow us to break any circular dependencies by using the object cache.
        Row row = builder.createNewObject();
        // The proxy is bound to the row that was just created and is cached before any link is
        // followed, as the comment above explains.
        com_cyratec_luthierlab_model_design_Galrilia_GalriliaPatternRealmProxy realmObjectCopy = newProxyInstance(realm, row);
        cache.put(newObject, realmObjectCopy);

        // A null source list leaves the new row's list untouched. Otherwise the managed list is
        // cleared and refilled in source order.
        RealmList<StraightBrace> straightBraceRealmListList = ((com_cyratec_luthierlab_model_design_Galrilia_GalriliaPatternRealmProxyInterface) newObject).realmGet$straightBraceRealmList();
        if (straightBraceRealmListList != null) {
            RealmList<StraightBrace> straightBraceRealmListRealmList = realmObjectCopy.realmGet$straightBraceRealmList();
            straightBraceRealmListRealmList.clear();
            for (int i = 0; i < straightBraceRealmListList.size(); i++) {
                StraightBrace straightBraceRealmListItem = straightBraceRealmListList.get(i);
                // A cache hit reuses an element already copied in this operation, so a shared
                // element stays one row. A miss copies it with the caller's update flag.
                StraightBrace cachestraightBraceRealmList = (StraightBrace) cache.get(straightBraceRealmListItem);
                if (cachestraightBraceRealmList != null) {
                    straightBraceRealmListRealmList.add(cachestraightBraceRealmList);
                } else {
                    straightBraceRealmListRealmList.add(io.realm.com_cyratec_luthierlab_model_design_Galrilia_StraightBraceRealmProxy.copyOrUpdate(realm, (io.realm.com_cyratec_luthierlab_model_design_Galrilia_StraightBraceRealmProxy.StraightBraceColumnInfo) realm.getSchema().getColumnInfo(StraightBrace.class), straightBraceRealmListItem, update, cache, flags));
                }
            }
        }

        // Same procedure for the XBrace links: resolve through the cache first, otherwise copy
        // through the XBrace proxy.
        RealmList<XBrace> xBraceRealmListList = ((com_cyratec_luthierlab_model_design_Galrilia_GalriliaPatternRealmProxyInterface) newObject).realmGet$xBraceRealmList();
        if (xBraceRealmListList != null) {
            RealmList<XBrace> xBraceRealmListRealmList = realmObjectCopy.realmGet$xBraceRealmList();
            xBraceRealmListRealmList.clear();
            for (int i = 0; i < xBraceRealmListList.size(); i++) {
                XBrace xBraceRealmListItem = xBraceRealmListList.get(i);
                XBrace cachexBraceRealmList = (XBrace) cache.get(xBraceRealmListItem);
                if (cachexBraceRealmList != null) {
                    xBraceRealmListRealmList.add(cachexBraceRealmList);
                } else {
                    xBraceRealmListRealmList.add(io.realm.com_cyratec_luthierlab_model_design_Galrilia_XBraceRealmProxy.copyOrUpdate(realm, (io.realm.com_cyratec_luthierlab_model_design_Galrilia_XBraceRealmProxy.XBraceColumnInfo) realm.getSchema().getColumnInfo(XBrace.class), xBraceRealmListItem, update, cache, flags));
                }
            }
        }

        // Same procedure for the SplineBrace links, resolved through the cache or the SplineBrace
        // proxy.
        RealmList<SplineBrace> splineBraceRealmListList = ((com_cyratec_luthierlab_model_design_Galrilia_GalriliaPatternRealmProxyInterface) newObject).realmGet$splineBraceRealmList();
        if (splineBraceRealmListList != null) {
            RealmList<SplineBrace> splineBraceRealmListRealmList = realmObjectCopy.realmGet$splineBraceRealmList();
            splineBraceRealmListRealmList.clear();
            for (int i = 0; i < splineBraceRealmListList.size(); i++) {
                SplineBrace splineBraceRealmListItem = splineBraceRealmListList.get(i);
                SplineBrace cachesplineBraceRealmList = (SplineBrace) cache.get(splineBraceRealmListItem);
                if (cachesplineBraceRealmList != null) {
                    splineBraceRealmListRealmList.add(cachesplineBraceRealmList);
                } else {
                    splineBraceRealmListRealmList.add(io.realm.com_cyratec_luthierlab_model_design_Galrilia_SplineBraceRealmProxy.copyOrUpdate(realm, (io.realm.com_cyratec_luthierlab_model_design_Galrilia_SplineBraceRealmProxy.SplineBraceColumnInfo) realm.getSchema().getColumnInfo(SplineBrace.class), splineBraceRealmListItem, update, cache, flags));
                }
            }
        }

        return realmObjectCopy;
    }

    /**
     * Writes a single object with native table calls and returns its object key. A managed object
     * of this realm returns its own key without any write. A new id creates a row, while an id
     * already present throws through throwDuplicatePrimaryKeyException, so this path never
     * overwrites.
     */
    public static long insert(Realm realm, GalriliaPattern object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            if (((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(GalriliaPattern.class);
        long tableNativePtr = table.getNativePtr();
        GalriliaPatternColumnInfo columnInfo = (GalriliaPatternColumnInfo) realm.getSchema().getColumnInfo(GalriliaPattern.class);
        long pkColumnKey = columnInfo.idColKey;
        // The key is read through the model interface, so both unmanaged objects and proxies of
        // other realms work as sources.
        String primaryKeyValue = ((com_cyratec_luthierlab_model_design_Galrilia_GalriliaPatternRealmProxyInterface) object).realmGet$id();
        long rowIndex = Table.NO_MATCH;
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
        // Cached before the lists, so recursive inserts that reach this object again get its key
        // instead of inserting it a second time.
        cache.put(object, rowIndex);
        String realmGet$name = ((com_cyratec_luthierlab_model_design_Galrilia_GalriliaPatternRealmProxyInterface) object).realmGet$name();
        // A null name is not written, which leaves the new row's name at its initial value.
        if (realmGet$name != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.nameColKey, rowIndex, realmGet$name, false);
        }
        // The boolean is always written, since it has no null state.
        Table.nativeSetBoolean(tableNativePtr, columnInfo.emptyColKey, rowIndex, ((com_cyratec_luthierlab_model_design_Galrilia_GalriliaPatternRealmProxyInterface) object).realmGet$empty(), false);

        RealmList<StraightBrace> realmGet$straightBraceRealmList = ((com_cyratec_luthierlab_model_design_Galrilia_GalriliaPatternRealmProxyInterface) object).realmGet$straightBraceRealmList();
        if (realmGet$straightBraceRealmList != null) {
            // The new row's lists start empty, so elements are only appended. Each element's key
            // comes from the cache or from the child proxy's insert, which also records it in the
            // cache.
            OsList osList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.straightBraceRealmListColKey);
            for (StraightBrace straightBraceRealmListItem : realmGet$straightBraceRealmList) {
                Long cacheItemIndex4 = cache.get(straightBraceRealmListItem);
                if (cacheItemIndex4 == null) {
                    cacheItemIndex4 = io.realm.com_cyratec_luthierlab_model_design_Galrilia_StraightBraceRealmProxy.insert(realm, straightBraceRealmListItem, cache);
                }
                osList.addRow(cacheItemIndex4);
            }
        }

        // Same append-only filling for XBrace links, with keys from the cache or the XBrace
        // proxy's insert.
        RealmList<XBrace> realmGet$xBraceRealmList = ((com_cyratec_luthierlab_model_design_Galrilia_GalriliaPatternRealmProxyInterface) object).realmGet$xBraceRealmList();
        if (realmGet$xBraceRealmList != null) {
            OsList osList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.xBraceRealmListColKey);
            for (XBrace xBraceRealmListItem : realmGet$xBraceRealmList) {
                Long cacheItemIndex5 = cache.get(xBraceRealmListItem);
                if (cacheItemIndex5 == null) {
                    cacheItemIndex5 = io.realm.com_cyratec_luthierlab_model_design_Galrilia_XBraceRealmProxy.insert(realm, xBraceRealmListItem, cache);
                }
                osList.addRow(cacheItemIndex5);
            }
        }

        // Same append-only filling for SplineBrace links, with keys from the cache or the
        // SplineBrace proxy's insert.
        RealmList<SplineBrace> realmGet$splineBraceRealmList = ((com_cyratec_luthierlab_model_design_Galrilia_GalriliaPatternRealmProxyInterface) object).realmGet$splineBraceRealmList();
        if (realmGet$splineBraceRealmList != null) {
            OsList osList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.splineBraceRealmListColKey);
            for (SplineBrace splineBraceRealmListItem : realmGet$splineBraceRealmList) {
                Long cacheItemIndex6 = cache.get(splineBraceRealmListItem);
                if (cacheItemIndex6 == null) {
                    cacheItemIndex6 = io.realm.com_cyratec_luthierlab_model_design_Galrilia_SplineBraceRealmProxy.insert(realm, splineBraceRealmListItem, cache);
                }
                osList.addRow(cacheItemIndex6);
            }
        }

        return rowIndex;
    }

    /**
     * Bulk form of insert with the same duplicate rule. The table, the column info and the key
     * column are looked up once for the whole iterator. Objects already in the cache are skipped,
     * and managed objects of this realm are only recorded with their existing key.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(GalriliaPattern.class);
        long tableNativePtr = table.getNativePtr();
        GalriliaPatternColumnInfo columnInfo = (GalriliaPatternColumnInfo) realm.getSchema().getColumnInfo(GalriliaPattern.class);
        long pkColumnKey = columnInfo.idColKey;
        GalriliaPattern object = null;
        while (objects.hasNext()) {
            object = (GalriliaPattern) objects.next();
            // Cache membership also covers objects reached earlier as list elements of another
            // pattern in the same batch.
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                    if (((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                        cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getObjectKey());
                        continue;
                    }
                }
                String primaryKeyValue = ((com_cyratec_luthierlab_model_design_Galrilia_GalriliaPatternRealmProxyInterface) object).realmGet$id();
                long rowIndex = Table.NO_MATCH;
                if (primaryKeyValue == null) {
                    rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
                } else {
                    rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, primaryKeyValue);
                }
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
                } else {
                    // An id that is already stored stops the batch at this object with the thrown
                    // exception.
                    Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
                }
                // Recorded before the lists, for the same cycle reason as in the single-object
                // insert.
                cache.put(object, rowIndex);
                String realmGet$name = ((com_cyratec_luthierlab_model_design_Galrilia_GalriliaPatternRealmProxyInterface) object).realmGet$name();
                if (realmGet$name != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.nameColKey, rowIndex, realmGet$name, false);
                }
                Table.nativeSetBoolean(tableNativePtr, columnInfo.emptyColKey, rowIndex, ((com_cyratec_luthierlab_model_design_Galrilia_GalriliaPatternRealmProxyInterface) object).realmGet$empty(), false);

                RealmList<StraightBrace> realmGet$straightBraceRealmList = ((com_cyratec_luthierlab_model_design_Galrilia_GalriliaPatternRealmProxyInterface) object).realmGet$straightBraceRealmList();
                if (realmGet$straightBraceRealmList != null) {
                    OsList osList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.straightBraceRealmListColKey);
                    for (StraightBrace straightBraceRealmListItem : realmGet$straightBraceRealmList) {
                        Long cacheItemIndex4 = cache.get(straightBraceRealmListItem);
                        if (cacheItemIndex4 == null) {
                            cacheItemIndex4 = io.realm.com_cyratec_luthierlab_model_design_Galrilia_StraightBraceRealmProxy.insert(realm, straightBraceRealmListItem, cache);
                        }
                        osList.addRow(cacheItemIndex4);
                    }
                }

                RealmList<XBrace> realmGet$xBraceRealmList = ((com_cyratec_luthierlab_model_design_Galrilia_GalriliaPatternRealmProxyInterface) object).realmGet$xBraceRealmList();
                if (realmGet$xBraceRealmList != null) {
                    OsList osList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.xBraceRealmListColKey);
                    for (XBrace xBraceRealmListItem : realmGet$xBraceRealmList) {
                        Long cacheItemIndex5 = cache.get(xBraceRealmListItem);
                        if (cacheItemIndex5 == null) {
                            cacheItemIndex5 = io.realm.com_cyratec_luthierlab_model_design_Galrilia_XBraceRealmProxy.insert(realm, xBraceRealmListItem, cache);
                        }
                        osList.addRow(cacheItemIndex5);
                    }
                }

                RealmList<SplineBrace> realmGet$splineBraceRealmList = ((com_cyratec_luthierlab_model_design_Galrilia_GalriliaPatternRealmProxyInterface) object).realmGet$splineBraceRealmList();
                if (realmGet$splineBraceRealmList != null) {
                    OsList osList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.splineBraceRealmListColKey);
                    for (SplineBrace splineBraceRealmListItem : realmGet$splineBraceRealmList) {
                        Long cacheItemIndex6 = cache.get(splineBraceRealmListItem);
                        if (cacheItemIndex6 == null) {
                            cacheItemIndex6 = io.realm.com_cyratec_luthierlab_model_design_Galrilia_SplineBraceRealmProxy.insert(realm, splineBraceRealmListItem, cache);
                        }
                        osList.addRow(cacheItemIndex6);
                    }
                }

            }
        }
    }

    /**
     * Like insert, except that a row with the same id is reused and overwritten. Name is written
     * even when null, empty is always written, and each list is replaced with the object's list.
     * Returns the row's object key.
     */
    public static long insertOrUpdate(Realm realm, GalriliaPattern object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            if (((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(GalriliaPattern.class);
        long tableNativePtr = table.getNativePtr();
        GalriliaPatternColumnInfo columnInfo = (GalriliaPatternColumnInfo) realm.getSchema().getColumnInfo(GalriliaPattern.class);
        long pkColumnKey = columnInfo.idColKey;
        String primaryKeyValue = ((com_cyratec_luthierlab_model_design_Galrilia_GalriliaPatternRealmProxyInterface) object).realmGet$id();
        long rowIndex = Table.NO_MATCH;
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, primaryKeyValue);
        }
        // Unlike insert, a match is not an error; the found row becomes the target of every write
        // below.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
        }
        cache.put(object, rowIndex);
        String realmGet$name = ((com_cyratec_luthierlab_model_design_Galrilia_GalriliaPatternRealmProxyInterface) object).realmGet$name();
        if (realmGet$name != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.nameColKey, rowIndex, realmGet$name, false);
        } else {
            // Writes an explicit null, so an update clears a name that was stored before.
            Table.nativeSetNull(tableNativePtr, columnInfo.nameColKey, rowIndex, false);
        }
        Table.nativeSetBoolean(tableNativePtr, columnInfo.emptyColKey, rowIndex, ((com_cyratec_luthierlab_model_design_Galrilia_GalriliaPatternRealmProxyInterface) object).realmGet$empty(), false);

        // The stored list is opened first so the sizes can be compared. The same length overwrites
        // each index with setRow; otherwise the list is emptied and refilled. A null source list
        // ends as an empty stored list, so 4 stored links and a null source give removeAll and
        // nothing added.
        OsList osList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.straightBraceRealmListColKey);
        RealmList<StraightBrace> realmGet$straightBraceRealmList = ((com_cyratec_luthierlab_model_design_Galrilia_GalriliaPatternRealmProxyInterface) object).realmGet$straightBraceRealmList();
        if (realmGet$straightBraceRealmList != null && realmGet$straightBraceRealmList.size() == osList.size()) {
            // For lists of equal lengths, we need to set each element directly
            int objects = realmGet$straightBraceRealmList.size();
            for (int i = 0; i < objects; i++) {
                StraightBrace straightBraceRealmListItem = realmGet$straightBraceRealmList.get(i);
                Long cacheItemIndex4 = cache.get(straightBraceRealmListItem);
                if (cacheItemIndex4 == null) {
                    // Elements go through the child's insertOrUpdate, so an element whose id
                    // already exists updates that row instead of failing.
                    cacheItemIndex4 = io.realm.com_cyratec_luthierlab_model_design_Galrilia_StraightBraceRealmProxy.insertOrUpdate(realm, straightBraceRealmListItem, cache);
                }
                osList.setRow(i, cacheItemIndex4);
            }
        } else {
            osList.removeAll();
            if (realmGet$straightBraceRealmList != null) {
                for (StraightBrace straightBraceRealmListItem : realmGet$straightBraceRealmList) {
                    Long cacheItemIndex4 = cache.get(straightBraceRealmListItem);
                    if (cacheItemIndex4 == null) {
                        cacheItemIndex4 = io.realm.com_cyratec_luthierlab_model_design_Galrilia_StraightBraceRealmProxy.insertOrUpdate(realm, straightBraceRealmListItem, cache);
                    }
                    osList.addRow(cacheItemIndex4);
                }
            }
        }

        // Same replace-or-overwrite rule for the XBrace link column, on its own OsList.
        OsList osList5 = new OsList(table.getUncheckedRow(rowIndex), columnInfo.xBraceRealmListColKey);
        RealmList<XBrace> realmGet$xBraceRealmList = ((com_cyratec_luthierlab_model_design_Galrilia_GalriliaPatternRealmProxyInterface) object).realmGet$xBraceRealmList();
        if (realmGet$xBraceRealmList != null && realmGet$xBraceRealmList.size() == osList5.size()) {
            // For lists of equal lengths, we need to set each element directly
            int objects = realmGet$xBraceRealmList.size();
            for (int i = 0; i < objects; i++) {
                XBrace xBraceRealmListItem = realmGet$xBraceRealmList.get(i);
                Long cacheItemIndex5 = cache.get(xBraceRealmListItem);
                if (cacheItemIndex5 == null) {
                    cacheItemIndex5 = io.realm.com_cyratec_luthierlab_model_design_Galrilia_XBraceRealmProxy.insertOrUpdate(realm, xBraceRealmListItem, cache);
                }
                osList5.setRow(i, cacheItemIndex5);
            }
        } else {
            osList5.removeAll();
            if (realmGet$xBraceRealmList != null) {
                for (XBrace xBraceRealmListItem : realmGet$xBraceRealmList) {
                    Long cacheItemIndex5 = cache.get(xBraceRealmListItem);
                    if (cacheItemIndex5 == null) {
                        cacheItemIndex5 = io.realm.com_cyratec_luthierlab_model_design_Galrilia_XBraceRealmProxy.insertOrUpdate(realm, xBraceRealmListItem, cache);
                    }
                    osList5.addRow(cacheItemIndex5);
                }
            }
        }

        // Same replace-or-overwrite rule for the SplineBrace link column.
        OsList osList6 = new OsList(table.getUncheckedRow(rowIndex), columnInfo.splineBraceRealmListColKey);
        RealmList<SplineBrace> realmGet$splineBraceRealmList = ((com_cyratec_luthierlab_model_design_Galrilia_GalriliaPatternRealmProxyInterface) object).realmGet$splineBraceRealmList();
        if (realmGet$splineBraceRealmList != null && realmGet$splineBraceRealmList.size() == osList6.size()) {
            // For lists of equal lengths, we need to set each element directly
            int objects = realmGet$splineBraceRealmList.size();
            for (int i = 0; i < objects; i++) {
                SplineBrace splineBraceRealmListItem = realmGet$splineBraceRealmList.get(i);
                Long cacheItemIndex6 = cache.get(splineBraceRealmListItem);
                if (cacheItemIndex6 == null) {
                    cacheItemIndex6 = io.realm.com_cyratec_luthierlab_model_design_Galrilia_SplineBraceRealmProxy.insertOrUpdate(realm, splineBraceRealmListItem, cache);
                }
                osList6.setRow(i, cacheItemIndex6);
            }
        } else {
            osList6.removeAll();
            if (realmGet$splineBraceRealmList != null) {
                for (SplineBrace splineBraceRealmListItem : realmGet$splineBraceRealmList) {
                    Long cacheItemIndex6 = cache.get(splineBraceRealmListItem);
                    if (cacheItemIndex6 == null) {
                        cacheItemIndex6 = io.realm.com_cyratec_luthierlab_model_design_Galrilia_SplineBraceRealmProxy.insertOrUpdate(realm, splineBraceRealmListItem, cache);
                    }
                    osList6.addRow(cacheItemIndex6);
                }
            }
        }

        return rowIndex;
    }

    /**
     * Bulk insertOrUpdate with the same per-object rules as the single form, sharing one table and
     * column-info lookup. Objects already cached are skipped, and managed objects of this realm
     * are recorded with their existing key.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(GalriliaPattern.class);
        long tableNativePtr = table.getNativePtr();
        GalriliaPatternColumnInfo columnInfo = (GalriliaPatternColumnInfo) realm.getSchema().getColumnInfo(GalriliaPattern.class);
        long pkColumnKey = columnInfo.idColKey;
        GalriliaPattern object = null;
        while (objects.hasNext()) {
            object = (GalriliaPattern) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                    if (((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                        cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getObjectKey());
                        continue;
                    }
                }
                String primaryKeyValue = ((com_cyratec_luthierlab_model_design_Galrilia_GalriliaPatternRealmProxyInterface) object).realmGet$id();
                long rowIndex = Table.NO_MATCH;
                if (primaryKeyValue == null) {
                    rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
                } else {
                    rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, primaryKeyValue);
                }
                // Existing rows are reused. A different object carrying an id seen earlier in the
                // batch lands on the same row, and its values win.
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
                }
                cache.put(object, rowIndex);
                String realmGet$name = ((com_cyratec_luthierlab_model_design_Galrilia_GalriliaPatternRealmProxyInterface) object).realmGet$name();
                if (realmGet$name != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.nameColKey, rowIndex, realmGet$name, false);
                } else {
                    // Null names are written explicitly, as in the single-object form, so stale
                    // names are cleared.
                    Table.nativeSetNull(tableNativePtr, columnInfo.nameColKey, rowIndex, false);
                }
                Table.nativeSetBoolean(tableNativePtr, columnInfo.emptyColKey, rowIndex, ((com_cyratec_luthierlab_model_design_Galrilia_GalriliaPatternRealmProxyInterface) object).realmGet$empty(), false);

                // Equal lengths overwrite in place; otherwise removeAll, then append unless the
                // source list is null.
                OsList osList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.straightBraceRealmListColKey);
                RealmList<StraightBrace> realmGet$straightBraceRealmList = ((com_cyratec_luthierlab_model_design_Galrilia_GalriliaPatternRealmProxyInterface) object).realmGet$straightBraceRealmList();
                if (realmGet$straightBraceRealmList != null && realmGet$straightBraceRealmList.size() == osList.size()) {
                    // For lists of equal lengths, we need to set each element directly
                    int objectCount = realmGet$straightBraceRealmList.size();
                    for (int i = 0; i < objectCount; i++) {
                        StraightBrace straightBraceRealmListItem = realmGet$straightBraceRealmList.get(i);
                        Long cacheItemIndex4 = cache.get(straightBraceRealmListItem);
                        if (cacheItemIndex4 == null) {
                            cacheItemIndex4 = io.realm.com_cyratec_luthierlab_model_design_Galrilia_StraightBraceRealmProxy.insertOrUpdate(realm, straightBraceRealmListItem, cache);
                        }
                        osList.setRow(i, cacheItemIndex4);
                    }
                } else {
                    osList.removeAll();
                    if (realmGet$straightBraceRealmList != null) {
                        for (StraightBrace straightBraceRealmListItem : realmGet$straightBraceRealmList) {
                            Long cacheItemIndex4 = cache.get(straightBraceRealmListItem);
                            if (cacheItemIndex4 == null) {
                                cacheItemIndex4 = io.realm.com_cyratec_luthierlab_model_design_Galrilia_StraightBraceRealmProxy.insertOrUpdate(realm, straightBraceRealmListItem, cache);
                            }
                            osList.addRow(cacheItemIndex4);
                        }
                    }
                }

                // The XBrace list is replaced by the same rule, with elements resolved through the
                // cache or the XBrace proxy.
                OsList osList5 = new OsList(table.getUncheckedRow(rowIndex), columnInfo.xBraceRealmListColKey);
                RealmList<XBrace> realmGet$xBraceRealmList = ((com_cyratec_luthierlab_model_design_Galrilia_GalriliaPatternRealmProxyInterface) object).realmGet$xBraceRealmList();
                if (realmGet$xBraceRealmList != null && realmGet$xBraceRealmList.size() == osList5.size()) {
                    // For lists of equal lengths, we need to set each element directly
                    int objectCount = realmGet$xBraceRealmList.size();
                    for (int i = 0; i < objectCount; i++) {
                        XBrace xBraceRealmListItem = realmGet$xBraceRealmList.get(i);
                        Long cacheItemIndex5 = cache.get(xBraceRealmListItem);
                        if (cacheItemIndex5 == null) {
                            cacheItemIndex5 = io.realm.com_cyratec_luthierlab_model_design_Galrilia_XBraceRealmProxy.insertOrUpdate(realm, xBraceRealmListItem, cache);
                        }
                        osList5.setRow(i, cacheItemIndex5);
                    }
                } else {
                    osList5.removeAll();
                    if (realmGet$xBraceRealmList != null) {
                        for (XBrace xBraceRealmListItem : realmGet$xBraceRealmList) {
                            Long cacheItemIndex5 = cache.get(xBraceRealmListItem);
                            if (cacheItemIndex5 == null) {
                                cacheItemIndex5 = io.realm.com_cyratec_luthierlab_model_design_Galrilia_XBraceRealmProxy.insertOrUpdate(realm, xBraceRealmListItem, cache);
                            }
                            osList5.addRow(cacheItemIndex5);
                        }
                    }
                }

                // The SplineBrace list is replaced by the same rule, with elements resolved
                // through the cache or the SplineBrace proxy.
                OsList osList6 = new OsList(table.getUncheckedRow(rowIndex), columnInfo.splineBraceRealmListColKey);
                RealmList<SplineBrace> realmGet$splineBraceRealmList = ((com_cyratec_luthierlab_model_design_Galrilia_GalriliaPatternRealmProxyInterface) object).realmGet$splineBraceRealmList();
                if (realmGet$splineBraceRealmList != null && realmGet$splineBraceRealmList.size() == osList6.size()) {
                    // For lists of equal lengths, we need to set each element directly
                    int objectCount = realmGet$splineBraceRealmList.size();
                    for (int i = 0; i < objectCount; i++) {
                        SplineBrace splineBraceRealmListItem = realmGet$splineBraceRealmList.get(i);
                        Long cacheItemIndex6 = cache.get(splineBraceRealmListItem);
                        if (cacheItemIndex6 == null) {
                            cacheItemIndex6 = io.realm.com_cyratec_luthierlab_model_design_Galrilia_SplineBraceRealmProxy.insertOrUpdate(realm, splineBraceRealmListItem, cache);
                        }
                        osList6.setRow(i, cacheItemIndex6);
                    }
                } else {
                    osList6.removeAll();
                    if (realmGet$splineBraceRealmList != null) {
                        for (SplineBrace splineBraceRealmListItem : realmGet$splineBraceRealmList) {
                            Long cacheItemIndex6 = cache.get(splineBraceRealmListItem);
                            if (cacheItemIndex6 == null) {
                                cacheItemIndex6 = io.realm.com_cyratec_luthierlab_model_design_Galrilia_SplineBraceRealmProxy.insertOrUpdate(realm, splineBraceRealmListItem, cache);
                            }
                            osList6.addRow(cacheItemIndex6);
                        }
                    }
                }

            }
        }
    }

    /**
     * Returns an unmanaged copy of realmObject whose links are followed down to maxDepth. At
     * maxDepth the lists become null, and beyond it the method returns null. The cache maps each
     * managed object to its copy and to the shallowest depth at which it was copied, so shared or
     * cyclic references give a single copy.
     */
    public static GalriliaPattern createDetachedCopy(GalriliaPattern realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        // A null source gives null, and so does a call whose currentDepth already exceeds
        // maxDepth, for example 2 against 1.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        // Check if object is already cached
        CacheData<RealmModel> cachedObject = (CacheData) cache.get(realmObject);
        GalriliaPattern unmanagedObject;
        if (cachedObject == null) {
            // Create unmanaged copy of the object and save it in the cache
            unmanagedObject = new GalriliaPattern();
            // Cached before the fields are filled, so a cycle that leads back here returns this
            // same instance.
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                return (GalriliaPattern)cachedObject.object;
            }
            // Reached at a shallower depth than before, for example first at 2 and now at 1, the
            // same instance is refilled with minDepth lowered so its lists can reach one level
            // further.
            unmanagedObject = (GalriliaPattern) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        com_cyratec_luthierlab_model_design_Galrilia_GalriliaPatternRealmProxyInterface unmanagedCopy = (com_cyratec_luthierlab_model_design_Galrilia_GalriliaPatternRealmProxyInterface) unmanagedObject;
        com_cyratec_luthierlab_model_design_Galrilia_GalriliaPatternRealmProxyInterface realmSource = (com_cyratec_luthierlab_model_design_Galrilia_GalriliaPatternRealmProxyInterface) realmObject;
        Realm realm = (Realm) ((RealmObjectProxy) realmObject).realmGet$proxyState().getRealm$realm();

        // Scalar fields are copied at every depth, including maxDepth.
        unmanagedCopy.realmSet$id(realmSource.realmGet$id());
        unmanagedCopy.realmSet$name(realmSource.realmGet$name());
        unmanagedCopy.realmSet$empty(realmSource.realmGet$empty());

        // Deep copy of straightBraceRealmList
        if (currentDepth == maxDepth) {
            // At maxDepth the links are not followed and the list becomes null, which differs from
            // an empty list.
            unmanagedCopy.realmSet$straightBraceRealmList(null);
        } else {
            RealmList<StraightBrace> managedstraightBraceRealmListList = realmSource.realmGet$straightBraceRealmList();
            RealmList<StraightBrace> unmanagedstraightBraceRealmListList = new RealmList<StraightBrace>();
            unmanagedCopy.realmSet$straightBraceRealmList(unmanagedstraightBraceRealmListList);
            // Each element is copied at currentDepth + 1 through the child proxy with the shared
            // cache, so an element reached twice becomes one unmanaged instance.
            int nextDepth = currentDepth + 1;
            int size = managedstraightBraceRealmListList.size();
            for (int i = 0; i < size; i++) {
                StraightBrace item = managedstraightBraceRealmListList.get(i);
                StraightBrace straightBrace2 = io.realm.com_cyratec_luthierlab_model_design_Galrilia_StraightBraceRealmProxy.createDetachedCopy(item, nextDepth, maxDepth, cache);
                unmanagedstraightBraceRealmListList.add(straightBrace2);
            }
        }

        // Deep copy of xBraceRealmList
        if (currentDepth == maxDepth) {
            // The XBrace list follows the same depth rule: null at maxDepth, otherwise element
            // copies one level deeper.
            unmanagedCopy.realmSet$xBraceRealmList(null);
        } else {
            RealmList<XBrace> managedxBraceRealmListList = realmSource.realmGet$xBraceRealmList();
            RealmList<XBrace> unmanagedxBraceRealmListList = new RealmList<XBrace>();
            unmanagedCopy.realmSet$xBraceRealmList(unmanagedxBraceRealmListList);
            int nextDepth = currentDepth + 1;
            int size = managedxBraceRealmListList.size();
            for (int i = 0; i < size; i++) {
                XBrace item = managedxBraceRealmListList.get(i);
                XBrace xBrace2 = io.realm.com_cyratec_luthierlab_model_design_Galrilia_XBraceRealmProxy.createDetachedCopy(item, nextDepth, maxDepth, cache);
                unmanagedxBraceRealmListList.add(xBrace2);
            }
        }

        // Deep copy of splineBraceRealmList
        if (currentDepth == maxDepth) {
            // The SplineBrace list follows the same depth rule, with copies made by the
            // SplineBrace proxy.
            unmanagedCopy.realmSet$splineBraceRealmList(null);
        } else {
            RealmList<SplineBrace> managedsplineBraceRealmListList = realmSource.realmGet$splineBraceRealmList();
            RealmList<SplineBrace> unmanagedsplineBraceRealmListList = new RealmList<SplineBrace>();
            unmanagedCopy.realmSet$splineBraceRealmList(unmanagedsplineBraceRealmListList);
            int nextDepth = currentDepth + 1;
            int size = managedsplineBraceRealmListList.size();
            for (int i = 0; i < size; i++) {
                SplineBrace item = managedsplineBraceRealmListList.get(i);
                SplineBrace splineBrace2 = io.realm.com_cyratec_luthierlab_model_design_Galrilia_SplineBraceRealmProxy.createDetachedCopy(item, nextDepth, maxDepth, cache);
                unmanagedsplineBraceRealmListList.add(splineBrace2);
            }
        }

        return unmanagedObject;
    }

    /**
     * Overwrites the existing row behind realmObject with every field of newObject and returns
     * realmObject. Each list is first resolved to managed elements, from the cache or from the
     * child's copyOrUpdate with update forced to true, so linked elements with existing ids are
     * updated too. A null list is written as an empty one, which clears the stored links.
     */
    static GalriliaPattern update(Realm realm, GalriliaPatternColumnInfo columnInfo, GalriliaPattern realmObject, GalriliaPattern newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        Table table = realm.getTable(GalriliaPattern.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        // id is included even though it cannot change; it equals the key copyOrUpdate used to find
        // this row.
        builder.addString(columnInfo.idColKey, ((com_cyratec_luthierlab_model_design_Galrilia_GalriliaPatternRealmProxyInterface) newObject).realmGet$id());
        builder.addString(columnInfo.nameColKey, ((com_cyratec_luthierlab_model_design_Galrilia_GalriliaPatternRealmProxyInterface) newObject).realmGet$name());
        builder.addBoolean(columnInfo.emptyColKey, ((com_cyratec_luthierlab_model_design_Galrilia_GalriliaPatternRealmProxyInterface) newObject).realmGet$empty());

        RealmList<StraightBrace> straightBraceRealmListList = ((com_cyratec_luthierlab_model_design_Galrilia_GalriliaPatternRealmProxyInterface) newObject).realmGet$straightBraceRealmList();
        if (straightBraceRealmListList != null) {
            RealmList<StraightBrace> straightBraceRealmListManagedCopy = new RealmList<StraightBrace>();
            for (int i = 0; i < straightBraceRealmListList.size(); i++) {
                StraightBrace straightBraceRealmListItem = straightBraceRealmListList.get(i);
                StraightBrace cachestraightBraceRealmList = (StraightBrace) cache.get(straightBraceRealmListItem);
                if (cachestraightBraceRealmList != null) {
                    straightBraceRealmListManagedCopy.add(cachestraightBraceRealmList);
                } else {
                    straightBraceRealmListManagedCopy.add(io.realm.com_cyratec_luthierlab_model_design_Galrilia_StraightBraceRealmProxy.copyOrUpdate(realm, (io.realm.com_cyratec_luthierlab_model_design_Galrilia_StraightBraceRealmProxy.StraightBraceColumnInfo) realm.getSchema().getColumnInfo(StraightBrace.class), straightBraceRealmListItem, true, cache, flags));
                }
            }
            // The list is handed to the builder as a whole and replaces the stored links when the
            // builder is applied.
            builder.addObjectList(columnInfo.straightBraceRealmListColKey, straightBraceRealmListManagedCopy);
        } else {
            // A null source list still gets a builder entry, as an empty list, so the stored links
            // are cleared.
            builder.addObjectList(columnInfo.straightBraceRealmListColKey, new RealmList<StraightBrace>());
        }

        RealmList<XBrace> xBraceRealmListList = ((com_cyratec_luthierlab_model_design_Galrilia_GalriliaPatternRealmProxyInterface) newObject).realmGet$xBraceRealmList();
        if (xBraceRealmListList != null) {
            RealmList<XBrace> xBraceRealmListManagedCopy = new RealmList<XBrace>();
            for (int i = 0; i < xBraceRealmListList.size(); i++) {
                XBrace xBraceRealmListItem = xBraceRealmListList.get(i);
                XBrace cachexBraceRealmList = (XBrace) cache.get(xBraceRealmListItem);
                if (cachexBraceRealmList != null) {
                    xBraceRealmListManagedCopy.add(cachexBraceRealmList);
                } else {
                    xBraceRealmListManagedCopy.add(io.realm.com_cyratec_luthierlab_model_design_Galrilia_XBraceRealmProxy.copyOrUpdate(realm, (io.realm.com_cyratec_luthierlab_model_design_Galrilia_XBraceRealmProxy.XBraceColumnInfo) realm.getSchema().getColumnInfo(XBrace.class), xBraceRealmListItem, true, cache, flags));
                }
            }
            // XBrace links are resolved and handed over the same way.
            builder.addObjectList(columnInfo.xBraceRealmListColKey, xBraceRealmListManagedCopy);
        } else {
            builder.addObjectList(columnInfo.xBraceRealmListColKey, new RealmList<XBrace>());
        }

        RealmList<SplineBrace> splineBraceRealmListList = ((com_cyratec_luthierlab_model_design_Galrilia_GalriliaPatternRealmProxyInterface) newObject).realmGet$splineBraceRealmList();
        if (splineBraceRealmListList != null) {
            RealmList<SplineBrace> splineBraceRealmListManagedCopy = new RealmList<SplineBrace>();
            for (int i = 0; i < splineBraceRealmListList.size(); i++) {
                SplineBrace splineBraceRealmListItem = splineBraceRealmListList.get(i);
                SplineBrace cachesplineBraceRealmList = (SplineBrace) cache.get(splineBraceRealmListItem);
                if (cachesplineBraceRealmList != null) {
                    splineBraceRealmListManagedCopy.add(cachesplineBraceRealmList);
                } else {
                    splineBraceRealmListManagedCopy.add(io.realm.com_cyratec_luthierlab_model_design_Galrilia_SplineBraceRealmProxy.copyOrUpdate(realm, (io.realm.com_cyratec_luthierlab_model_design_Galrilia_SplineBraceRealmProxy.SplineBraceColumnInfo) realm.getSchema().getColumnInfo(SplineBrace.class), splineBraceRealmListItem, true, cache, flags));
                }
            }
            // SplineBrace links are resolved and handed over the same way.
            builder.addObjectList(columnInfo.splineBraceRealmListColKey, splineBraceRealmListManagedCopy);
        } else {
            builder.addObjectList(columnInfo.splineBraceRealmListColKey, new RealmList<SplineBrace>());
        }

        // Applies all collected values to the existing row in one call. The only writes before
        // this point are those done by the child copyOrUpdate calls above.
        builder.updateExistingTopLevelObject();
        return realmObject;
    }

    @Override
    public String toString() {
        // An invalid proxy cannot read its row, so a fixed text is returned instead of throwing.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        // Builds text such as GalriliaPattern =
        // proxy[{id:p1},{name:null},{empty:false},{straightBraceRealmList:RealmList<StraightBrace>[2]},...];
        // lists show only their sizes.
        StringBuilder stringBuilder = new StringBuilder("GalriliaPattern = proxy[");
        stringBuilder.append("{id:");
        stringBuilder.append(realmGet$id() != null ? realmGet$id() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{name:");
        stringBuilder.append(realmGet$name() != null ? realmGet$name() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{empty:");
        stringBuilder.append(realmGet$empty());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{straightBraceRealmList:");
        // Calling size reads the live list, so toString touches all three link columns of the row.
        stringBuilder.append("RealmList<StraightBrace>[").append(realmGet$straightBraceRealmList().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{xBraceRealmList:");
        stringBuilder.append("RealmList<XBrace>[").append(realmGet$xBraceRealmList().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{splineBraceRealmList:");
        stringBuilder.append("RealmList<SplineBrace>[").append(realmGet$splineBraceRealmList().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        // Returns null for a proxy that realm$injectObjectContext has not yet bound.
        return proxyState;
    }

    @Override
    public int hashCode() {
        // Combines the realm path, the table name and the object key, so two proxies of the same
        // row in the same file hash alike whatever their field values.
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getObjectKey();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit key into an int by XORing its halves. For example, key 5 has zero high
        // bits and contributes 5 to the result.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }
}

/*
 * Maps the Design model onto a Realm table named "Design", whose string primary key is id, with
 * three boolean flags, a required name, three single links and one link list. Managed reads and
 * writes go through a per-object ProxyState whose row is addressed with the column keys held in
 * DesignColumnInfo. Static helpers move Design data in and out of a Realm: from JSON objects or
 * streams, by copy or update of a Design graph, by bulk insert that writes the native table
 * directly, and as unmanaged detached copies. Each path keeps an identity cache, so an object
 * reached twice, or through a cycle, is written or copied once.
 */
package io.realm;

import android.annotation.TargetApi;
import android.util.JsonReader;
import android.util.JsonToken;

import com.cyratec.luthierlab.model.design.Arches;
import com.cyratec.luthierlab.model.design.Galrilia.GalriliaPattern;
import com.cyratec.luthierlab.model.design.Design;
import com.cyratec.luthierlab.model.design.Fretboard;
import com.cyratec.luthierlab.model.design.shape.Shape;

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

public class com_cyratec_luthierlab_model_design_DesignRealmProxy extends Design
    implements RealmObjectProxy {

    /**
     * Holds the native column key of each Design property, looked up by property name in the live
     * schema so the accessors never search by name at run time.
     */
    static final class DesignColumnInfo extends ColumnInfo {
        long nameColKey;
        long idColKey;
        long isStockDesignColKey;
        long isMetricColKey;
        long isLeftHandedColKey;
        long shapeColKey;
        long fretboardColKey;
        long archesColKey;
        long galriliaPatternRealmListColKey;

        /**
         * The capacity passed to super is 9, one slot for each property registered below; each key
         * comes from the "Design" entry of the given schema.
         */
        DesignColumnInfo(OsSchemaInfo schemaInfo) {
            super(9);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("Design");
            this.nameColKey = addColumnDetails("name", "name", objectSchemaInfo);
            this.idColKey = addColumnDetails("id", "id", objectSchemaInfo);
            this.isStockDesignColKey = addColumnDetails("isStockDesign", "isStockDesign", objectSchemaInfo);
            this.isMetricColKey = addColumnDetails("isMetric", "isMetric", objectSchemaInfo);
            this.isLeftHandedColKey = addColumnDetails("isLeftHanded", "isLeftHanded", objectSchemaInfo);
            this.shapeColKey = addColumnDetails("shape", "shape", objectSchemaInfo);
            this.fretboardColKey = addColumnDetails("fretboard", "fretboard", objectSchemaInfo);
            this.archesColKey = addColumnDetails("arches", "arches", objectSchemaInfo);
            this.galriliaPatternRealmListColKey = addColumnDetails("galriliaPatternRealmList", "galriliaPatternRealmList", objectSchemaInfo);
        }

        /**
         * Copy constructor used by copy(boolean): after the base class copies its own state,
         * copy(src, this) carries over all nine column keys.
         */
        DesignColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new DesignColumnInfo(this, mutable);
        }

        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final DesignColumnInfo src = (DesignColumnInfo) rawSrc;
            final DesignColumnInfo dst = (DesignColumnInfo) rawDst;
            dst.nameColKey = src.nameColKey;
            dst.idColKey = src.idColKey;
            dst.isStockDesignColKey = src.isStockDesignColKey;
            dst.isMetricColKey = src.isMetricColKey;
            dst.isLeftHandedColKey = src.isLeftHandedColKey;
            dst.shapeColKey = src.shapeColKey;
            dst.fretboardColKey = src.fretboardColKey;
            dst.archesColKey = src.archesColKey;
            dst.galriliaPatternRealmListColKey = src.galriliaPatternRealmListColKey;
        }
    }

    /**
     * Empty alias handed to the schema builder calls below, so each property is registered under
     * its field name alone.
     */
    private static final String NO_ALIAS = "";
    /**
     * Built once when the class loads and then shared by every caller of
     * getExpectedObjectSchemaInfo.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();
    /**
     * Column keys of the row this proxy wraps; set only in realm$injectObjectContext and read by
     * every accessor.
     */
    private DesignColumnInfo columnInfo;
    /**
     * Null until realm$injectObjectContext runs; every getter, setter, hashCode and equals
     * dereferences it, so using the proxy before injection throws NullPointerException.
     */
    private ProxyState<Design> proxyState;
    /**
     * Per-proxy cache of the wrapped link list, filled by the first call to
     * realmGet$galriliaPatternRealmList and reused afterwards.
     */
    private RealmList<GalriliaPattern> galriliaPatternRealmListRealmList;

    /**
     * proxyState must already be set by realm$injectObjectContext when this line runs; after
     * setConstructionFinished, setters stop taking the under-construction branch and write
     * straight to the row.
     */
    com_cyratec_luthierlab_model_design_DesignRealmProxy() {
        proxyState.setConstructionFinished();
    }

    /**
     * Pulls realm, row, column info, default-value policy and excluded fields from the
     * thread-local object context, so the caller has to call objectContext.set before constructing
     * a proxy, as newProxyInstance does.
     */
    @Override
    public void realm$injectObjectContext() {
        // Makes repeated injection a no-op, so an already bound proxy never gets a second row.
        if (this.proxyState != null) {
            return;
        }

        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (DesignColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<Design>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    /**
     * Checks that the Realm is still usable on this thread before it reads the string from the row
     * with nameColKey.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$name() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.nameColKey);
    }

    @Override
    public void realmSet$name(String value) {
        // While the proxy is still being built, a write lands only when the context accepted
        // default values, and it goes through the table call whose last argument is true;
        // otherwise it is dropped. For example, newProxyInstance passes false, so no setter call
        // made during that construction reaches the row.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'name' to null.");
            }
            row.getTable().setString(columnInfo.nameColKey, row.getObjectKey(), value, true);
            return;
        }

        // Ordinary managed write: validity is checked first, and null is turned away with
        // IllegalArgumentException, since the schema marks name as required.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'name' to null.");
        }
        proxyState.getRow$realm().setString(columnInfo.nameColKey, value);
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$id() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.idColKey);
    }

    /**
     * The key is fixed when the row is created, so a call during construction is ignored and any
     * later call fails with RealmException, even when the value passed equals the current id.
     */
    @Override
    public void realmSet$id(String value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the primary key field must be used at this point
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
    }

    @Override
    public boolean realmGet$isStockDesign() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.isStockDesignColKey);
    }

    /**
     * Same three-way rule as the other setters: dropped during construction without default
     * values, written through the table during construction with them, and written through the row
     * once construction has finished.
     */
    @Override
    public void realmSet$isStockDesign(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.isStockDesignColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.isStockDesignColKey, value);
    }

    @Override
    public boolean realmGet$isMetric() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.isMetricColKey);
    }

    @Override
    public void realmSet$isMetric(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.isMetricColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.isMetricColKey, value);
    }

    @Override
    public boolean realmGet$isLeftHanded() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.isLeftHandedColKey);
    }

    @Override
    public void realmSet$isLeftHanded(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.isLeftHandedColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.isLeftHandedColKey, value);
    }

    /**
     * Returns null for an empty link; otherwise it asks the Realm for a Shape bound to the linked
     * object key, which gives a new proxy on each call, with no excluded fields.
     */
    @Override
    @SuppressWarnings("cast")
    public com.cyratec.luthierlab.model.design.shape.Shape realmGet$shape() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.shapeColKey)) {
            return null;
        }
        return (com.cyratec.luthierlab.model.design.shape.Shape) proxyState.getRealm$realm().get(com.cyratec.luthierlab.model.design.shape.Shape.class, proxyState.getRow$realm().getLink(columnInfo.shapeColKey), false, Collections.<String>emptyList());
    }

    /**
     * The local proxyState and realm shadow the fields, and realm is cast to Realm because
     * copyToRealmOrUpdate below needs the typed Realm.
     */
    @Override
    public void realmSet$shape(com.cyratec.luthierlab.model.design.shape.Shape value) {
        ProxyState proxyState = this.proxyState;
        Realm realm = (Realm) proxyState.getRealm$realm();
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // A field that the creator has listed as excluded, such as "shape" when JSON supplies
            // it, is left untouched here so that the later explicit set wins.
            if (!(proxyState.getExcludeFields$realm().contains("shape"))) {
                // An unmanaged Shape is first copied into this Realm, or merged into a row with
                // the same key, so that the link can point to a real object key.
                if (value != null && !RealmObject.isManaged(value)) {
                    value = realm.copyToRealmOrUpdate(value);
                }
                Row row = proxyState.getRow$realm();
                if (value == null) {
                    row.nullifyLink(columnInfo.shapeColKey);
                } else {
                    proxyState.checkValidObject(value);
                    // The linked object key is read from the target's own proxy, so by this point
                    // value has to be a managed RealmObjectProxy.
                    row.getTable().setLink(columnInfo.shapeColKey, row.getObjectKey(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey(), true);
                }
            }
            return;
        }

        // Outside construction, an unmanaged or invalid value is not copied in; checkValidObject
        // is called before the cast and the key lookup.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.shapeColKey);
        } else {
            proxyState.checkValidObject(value);
            proxyState.getRow$realm().setLink(columnInfo.shapeColKey, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey());
        }
    }

    /**
     * Reads the fretboard link the same way as shape: null for an empty link, otherwise a fresh
     * proxy for the linked key.
     */
    @Override
    @SuppressWarnings("cast")
    public com.cyratec.luthierlab.model.design.Fretboard realmGet$fretboard() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.fretboardColKey)) {
            return null;
        }
        return (com.cyratec.luthierlab.model.design.Fretboard) proxyState.getRealm$realm().get(com.cyratec.luthierlab.model.design.Fretboard.class, proxyState.getRow$realm().getLink(columnInfo.fretboardColKey), false, Collections.<String>emptyList());
    }

    /**
     * Same construction, exclusion and copy-in rules as realmSet$shape, applied to the "fretboard"
     * column.
     */
    @Override
    public void realmSet$fretboard(com.cyratec.luthierlab.model.design.Fretboard value) {
        ProxyState proxyState = this.proxyState;
        Realm realm = (Realm) proxyState.getRealm$realm();
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (!(proxyState.getExcludeFields$realm().contains("fretboard"))) {
                if (value != null && !RealmObject.isManaged(value)) {
                    value = realm.copyToRealmOrUpdate(value);
                }
                Row row = proxyState.getRow$realm();
                if (value == null) {
                    row.nullifyLink(columnInfo.fretboardColKey);
                } else {
                    proxyState.checkValidObject(value);
                    row.getTable().setLink(columnInfo.fretboardColKey, row.getObjectKey(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey(), true);
                }
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.fretboardColKey);
        } else {
            proxyState.checkValidObject(value);
            proxyState.getRow$realm().setLink(columnInfo.fretboardColKey, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey());
        }
    }

    /**
     * Reads the arches link the same way as shape: null for an empty link, otherwise a fresh proxy
     * for the linked key.
     */
    @Override
    @SuppressWarnings("cast")
    public com.cyratec.luthierlab.model.design.Arches realmGet$arches() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.archesColKey)) {
            return null;
        }
        return (com.cyratec.luthierlab.model.design.Arches) proxyState.getRealm$realm().get(com.cyratec.luthierlab.model.design.Arches.class, proxyState.getRow$realm().getLink(columnInfo.archesColKey), false, Collections.<String>emptyList());
    }

    /**
     * Same construction, exclusion and copy-in rules as realmSet$shape, applied to the "arches"
     * column.
     */
    @Override
    public void realmSet$arches(com.cyratec.luthierlab.model.design.Arches value) {
        ProxyState proxyState = this.proxyState;
        Realm realm = (Realm) proxyState.getRealm$realm();
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (!(proxyState.getExcludeFields$realm().contains("arches"))) {
                if (value != null && !RealmObject.isManaged(value)) {
                    value = realm.copyToRealmOrUpdate(value);
                }
                Row row = proxyState.getRow$realm();
                if (value == null) {
                    row.nullifyLink(columnInfo.archesColKey);
                } else {
                    proxyState.checkValidObject(value);
                    row.getTable().setLink(columnInfo.archesColKey, row.getObjectKey(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey(), true);
                }
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.archesColKey);
        } else {
            proxyState.checkValidObject(value);
            proxyState.getRow$realm().setLink(columnInfo.archesColKey, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey());
        }
    }

    /**
     * The RealmList is live over the row's list, so changes made through it show up at once in
     * every holder of the same cached instance.
     */
    @Override
    @SuppressWarnings("cast")
    public RealmList<GalriliaPattern> realmGet$galriliaPatternRealmList() {
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (galriliaPatternRealmListRealmList != null) {
            return galriliaPatternRealmListRealmList;
        } else {
            // Created only on the first call; later calls return the same RealmList until this
            // proxy is discarded.
            OsList osList = proxyState.getRow$realm().getModelList(columnInfo.galriliaPatternRealmListColKey);
            galriliaPatternRealmListRealmList = new RealmList<GalriliaPattern>(GalriliaPattern.class, osList, proxyState.getRealm$realm());
            return galriliaPatternRealmListRealmList;
        }
    }

    /**
     * Unlike the link setters, the construction branch does not return after preparing the list;
     * it falls through and writes it like a normal managed set.
     */
    @Override
    public void realmSet$galriliaPatternRealmList(RealmList<GalriliaPattern> value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("galriliaPatternRealmList")) {
                return;
            }
            // An unmanaged list is rebuilt so that every element becomes managed: null and managed
            // items are kept as they are, and the rest are copied in or merged by key, keeping
            // their order.
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) proxyState.getRealm$realm();
                final RealmList<GalriliaPattern> original = value;
                value = new RealmList<GalriliaPattern>();
                for (GalriliaPattern item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.copyToRealmOrUpdate(item));
                    }
                }
            }
        }

        // From here on, every element must be a valid managed proxy, since its object key is read
        // from the element's own row.
        proxyState.getRealm$realm().checkIfValid();
        OsList osList = proxyState.getRow$realm().getModelList(columnInfo.galriliaPatternRealmListColKey);
        // A null value counts as zero elements, which forces the clear-and-refill branch; that
        // branch then returns with the list left empty.
        int objects = (value != null) ? value.size() : 0;
        if ((value != null)
            && (objects == osList.size())) {
            // For lists of equal lengths, we need to set each element directly as clearing the receiver list can be wrong if the input and target list are the same.
            // in this case we are just replacing rows of the list accordingly
            int i = 0;
            for (GalriliaPattern linkedObject : value) {
                proxyState.checkValidObject(linkedObject);
                osList.setRow(i++, ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getObjectKey());
            }
        } else {
            // Sizes differ, for example 2 new items against 3 stored ones, so the stored list is
            // emptied and the 2 keys are appended in order.
            osList.removeAll();
            if (value == null) {
                return;
            }
            for (GalriliaPattern linkedObject : value) {
                proxyState.checkValidObject(linkedObject);
                osList.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getObjectKey());
            }
        }
    }

    /**
     * Declares the table layout that the Realm schema is checked against; the three booleans of
     * each scalar property mark primary key, indexed and required, in that order.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // The count 9 matches the nine persisted properties added below, and 0 computed properties
        // are declared.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder(NO_ALIAS, "Design", false, 9, 0);
        builder.addPersistedProperty(NO_ALIAS, "name", RealmFieldType.STRING, false, false, true);
        // id is the primary key and is not marked required, so a null id is a valid key, which is
        // why every lookup below has a null branch.
        builder.addPersistedProperty(NO_ALIAS, "id", RealmFieldType.STRING, true, false, false);
        builder.addPersistedProperty(NO_ALIAS, "isStockDesign", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty(NO_ALIAS, "isMetric", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty(NO_ALIAS, "isLeftHanded", RealmFieldType.BOOLEAN, false, false, true);
        // Each of the three single links is declared as an OBJECT property naming its target
        // table.
        builder.addPersistedLinkProperty(NO_ALIAS, "shape", RealmFieldType.OBJECT, "Shape");
        builder.addPersistedLinkProperty(NO_ALIAS, "fretboard", RealmFieldType.OBJECT, "Fretboard");
        builder.addPersistedLinkProperty(NO_ALIAS, "arches", RealmFieldType.OBJECT, "Arches");
        // The one list property is declared as a LIST of GalriliaPattern rows.
        builder.addPersistedLinkProperty(NO_ALIAS, "galriliaPatternRealmList", RealmFieldType.LIST, "GalriliaPattern");
        return builder.build();
    }

    /**
     * Returns the same table name that the schema builder and ClassNameHelper use.
     */
    public static String getSimpleClassName() {
        return "Design";
    }

    /**
     * Constant holder exposing the internal table name "Design".
     */
    public static final class ClassNameHelper {
        public static final String INTERNAL_CLASS_NAME = "Design";
    }

    /**
     * With update set, an existing row whose id matches the JSON is reused; otherwise a new row is
     * created with the JSON id. Scalar fields are then written only when their keys are present,
     * and linked objects are built from nested JSON with the same update flag.
     */
    @SuppressWarnings("cast")
    public static Design createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // Four slots cover the four link properties that may be excluded from default-value
        // setting when the row is created.
        final List<String> excludeFields = new ArrayList<String>(4);
        com_cyratec_luthierlab_model_design_DesignRealmProxy obj = null;
        if (update) {
            Table table = realm.getTable(Design.class);
            DesignColumnInfo columnInfo = (DesignColumnInfo) realm.getSchema().getColumnInfo(Design.class);
            long pkColumnKey = columnInfo.idColKey;
            long colKey = Table.NO_MATCH;
            // JSONObject.isNull is also true when "id" is absent, so an update with no id looks
            // for the row whose key is null.
            if (json.isNull("id")) {
                colKey = table.findFirstNull(pkColumnKey);
            } else {
                colKey = table.findFirstString(pkColumnKey, json.getString("id"));
            }
            // Table.NO_MATCH means no row has this key; obj then stays null and the create branch
            // below runs.
            if (colKey != Table.NO_MATCH) {
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    // Binding with acceptDefaultValue false means that any setter call made while
                    // the proxy is built does not touch the existing row.
                    objectContext.set(realm, table.getUncheckedRow(colKey), realm.getSchema().getColumnInfo(Design.class), false, Collections.<String> emptyList());
                    obj = new com_cyratec_luthierlab_model_design_DesignRealmProxy();
                } finally {
                    // The context is cleared in finally, so a failing constructor does not leave
                    // the thread-local context set for the next object.
                    objectContext.clear();
                }
            }
        }
        // Reached when update is false or no row matched the key.
        if (obj == null) {
            // Link fields present in the JSON are excluded from default-value handling at
            // creation, so they are only ever set from the JSON further down.
            if (json.has("shape")) {
                excludeFields.add("shape");
            }
            if (json.has("fretboard")) {
                excludeFields.add("fretboard");
            }
            if (json.has("arches")) {
                excludeFields.add("arches");
            }
            if (json.has("galriliaPatternRealmList")) {
                excludeFields.add("galriliaPatternRealmList");
            }
            // The primary key has to be passed at creation because realmSet$id refuses any change
            // afterwards.
            if (json.has("id")) {
                if (json.isNull("id")) {
                    obj = (com_cyratec_luthierlab_model_design_DesignRealmProxy) realm.createObjectInternal(Design.class, null, true, excludeFields);
                } else {
                    obj = (com_cyratec_luthierlab_model_design_DesignRealmProxy) realm.createObjectInternal(Design.class, json.getString("id"), true, excludeFields);
                }
            } else {
                // A new object cannot be created without a key: with update false, or with no
                // matching row, a JSON object lacking "id" is rejected here.
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
            }
        }
        // From here on, writes go through the managed setters, so each field's null and validity
        // rules apply as it is set.
        final Design objProxy = obj;
        if (json.has("name")) {
            // An explicit JSON null for name reaches realmSet$name, which throws
            // IllegalArgumentException because name is required.
            if (json.isNull("name")) {
                objProxy.realmSet$name(null);
            } else {
                objProxy.realmSet$name((String) json.getString("name"));
            }
        }
        // The three boolean flags cannot hold null, so a JSON null throws; an absent key leaves
        // the stored value as it is.
        if (json.has("isStockDesign")) {
            if (json.isNull("isStockDesign")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'isStockDesign' to null.");
            } else {
                objProxy.realmSet$isStockDesign((boolean) json.getBoolean("isStockDesign"));
            }
        }
        if (json.has("isMetric")) {
            if (json.isNull("isMetric")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'isMetric' to null.");
            } else {
                objProxy.realmSet$isMetric((boolean) json.getBoolean("isMetric"));
            }
        }
        if (json.has("isLeftHanded")) {
            if (json.isNull("isLeftHanded")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'isLeftHanded' to null.");
            } else {
                objProxy.realmSet$isLeftHanded((boolean) json.getBoolean("isLeftHanded"));
            }
        }
        // Present-but-null clears the link; an object is created or updated by the Shape proxy
        // with the same update flag and then linked.
        if (json.has("shape")) {
            if (json.isNull("shape")) {
                objProxy.realmSet$shape(null);
            } else {
                // The nested object is written first so that it is managed by the time
                // realmSet$shape reads its object key.
                com.cyratec.luthierlab.model.design.shape.Shape shapeObj = com_cyratec_luthierlab_model_design_shape_ShapeRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("shape"), update);
                objProxy.realmSet$shape(shapeObj);
            }
        }
        if (json.has("fretboard")) {
            if (json.isNull("fretboard")) {
                objProxy.realmSet$fretboard(null);
            } else {
                com.cyratec.luthierlab.model.design.Fretboard fretboardObj = com_cyratec_luthierlab_model_design_FretboardRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("fretboard"), update);
                objProxy.realmSet$fretboard(fretboardObj);
            }
        }
        if (json.has("arches")) {
            if (json.isNull("arches")) {
                objProxy.realmSet$arches(null);
            } else {
                com.cyratec.luthierlab.model.design.Arches archesObj = com_cyratec_luthierlab_model_design_ArchesRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("arches"), update);
                objProxy.realmSet$arches(archesObj);
            }
        }
        // A JSON null clears the stored list through the setter, while an array replaces its
        // contents.
        if (json.has("galriliaPatternRealmList")) {
            if (json.isNull("galriliaPatternRealmList")) {
                objProxy.realmSet$galriliaPatternRealmList(null);
            } else {
                // The existing list is cleared and refilled in JSON order; each element is created
                // or updated by the GalriliaPattern proxy with the same update flag.
                objProxy.realmGet$galriliaPatternRealmList().clear();
                JSONArray array = json.getJSONArray("galriliaPatternRealmList");
                for (int i = 0; i < array.length(); i++) {
                    com.cyratec.luthierlab.model.design.Galrilia.GalriliaPattern item = com_cyratec_luthierlab_model_design_Galrilia_GalriliaPatternRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    objProxy.realmGet$galriliaPatternRealmList().add(item);
                }
            }
        }
        return obj;
    }

    /**
     * Reads one JSON object token by token into an unmanaged Design and copies it into the Realm
     * only at the end, so nothing of this Design is written before the closing brace.
     */
    @SuppressWarnings("cast")
    @TargetApi(11)
    public static Design createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        boolean jsonHasPrimaryKey = false;
        // A plain Design, not a proxy, so the setters below only fill fields in memory.
        final Design obj = new Design();
        final Design objProxy = obj;
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("name")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$name((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$name(null);
                }
            } else if (name.equals("id")) {
                // Both a null id and a string id count as present, so a null key still passes the
                // check after the loop.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$id(null);
                } else {
                    objProxy.realmSet$id((String) reader.nextString());
                }
                // Set for any "id" entry; the check for a missing key can only run after the
                // object has been read to its end.
                jsonHasPrimaryKey = true;
            } else if (name.equals("isStockDesign")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'isStockDesign' to null.");
                } else {
                    objProxy.realmSet$isStockDesign((boolean) reader.nextBoolean());
                }
            } else if (name.equals("isMetric")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'isMetric' to null.");
                } else {
                    objProxy.realmSet$isMetric((boolean) reader.nextBoolean());
                }
            } else if (name.equals("isLeftHanded")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'isLeftHanded' to null.");
                } else {
                    objProxy.realmSet$isLeftHanded((boolean) reader.nextBoolean());
                }
            } else if (name.equals("shape")) {
                // A null token has to be skipped explicitly to move the reader forward before the
                // link is cleared.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$shape(null);
                } else {
                    // The nested Shape is read from the same reader, which afterwards sits just
                    // past that object's closing brace.
                    com.cyratec.luthierlab.model.design.shape.Shape shapeObj = com_cyratec_luthierlab_model_design_shape_ShapeRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$shape(shapeObj);
                }
            } else if (name.equals("fretboard")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$fretboard(null);
                } else {
                    com.cyratec.luthierlab.model.design.Fretboard fretboardObj = com_cyratec_luthierlab_model_design_FretboardRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$fretboard(fretboardObj);
                }
            } else if (name.equals("arches")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$arches(null);
                } else {
                    com.cyratec.luthierlab.model.design.Arches archesObj = com_cyratec_luthierlab_model_design_ArchesRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$arches(archesObj);
                }
            } else if (name.equals("galriliaPatternRealmList")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$galriliaPatternRealmList(null);
                } else {
                    // A fresh list is installed first so that the appends in the loop below go to
                    // a non-null list.
                    objProxy.realmSet$galriliaPatternRealmList(new RealmList<com.cyratec.luthierlab.model.design.Galrilia.GalriliaPattern>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        com.cyratec.luthierlab.model.design.Galrilia.GalriliaPattern item = com_cyratec_luthierlab_model_design_Galrilia_GalriliaPatternRealmProxy.createUsingJsonStream(realm, reader);
                        objProxy.realmGet$galriliaPatternRealmList().add(item);
                    }
                    reader.endArray();
                }
            } else {
                // Unknown keys are skipped, value and all, so extra JSON fields are ignored rather
                // than failing the parse.
                reader.skipValue();
            }
        }
        reader.endObject();
        // Thrown only after the whole object has been read, so the reader is left past this
        // object's end.
        if (!jsonHasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
        }
        // Copies the unmanaged object in, merging with any stored row that has the same id, and
        // returns the managed result.
        return realm.copyToRealmOrUpdate(obj);
    }

    /**
     * Binds a proxy to a row that already exists; the context is set just for the constructor call
     * and cleared right after.
     */
    static com_cyratec_luthierlab_model_design_DesignRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        // Ignore default values to avoid creating unexpected objects from RealmModel/RealmList fields
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // False for acceptDefaultValue keeps setter calls made during construction from writing to
        // the row.
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(Design.class), false, Collections.<String>emptyList());
        com_cyratec_luthierlab_model_design_DesignRealmProxy obj = new com_cyratec_luthierlab_model_design_DesignRealmProxy();
        // This clear is not in a finally block, so if the constructor throws, the thread-local
        // context stays set.
        objectContext.clear();
        return obj;
    }

    /**
     * Returns a managed Design for object: the object itself if it is already managed by this
     * Realm, a cached result, the updated existing row with the same id, or a new row from copy.
     */
    public static Design copyOrUpdate(Realm realm, DesignColumnInfo columnInfo, Design object, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // Frozen objects skip this check and are always copied or merged.
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null) {
                final BaseRealm otherRealm = proxy.realmGet$proxyState().getRealm$realm();
                // Objects from a Realm opened on another thread are refused before anything is
                // read from them.
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                // Same file path means the object already lives in this Realm, so it is returned
                // with no copy made.
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache maps source objects to their managed results for one whole copy operation, so
        // a Design reached twice through links yields one row.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (Design) cachedRealmObject;
        }

        com_cyratec_luthierlab_model_design_DesignRealmProxy realmObject = null;
        boolean canUpdate = update;
        // Update is tried only when asked for; a key with no matching row turns it into a plain
        // copy.
        if (canUpdate) {
            Table table = realm.getTable(Design.class);
            long pkColumnKey = columnInfo.idColKey;
            String value = object.realmGet$id();
            long colKey = Table.NO_MATCH;
            if (value == null) {
                colKey = table.findFirstNull(pkColumnKey);
            } else {
                colKey = table.findFirstString(pkColumnKey, value);
            }
            // No row has this key, so canUpdate falls back to false and copy below creates one.
            if (colKey == Table.NO_MATCH) {
                canUpdate = false;
            } else {
                try {
                    objectContext.set(realm, table.getUncheckedRow(colKey), columnInfo, false, Collections.<String> emptyList());
                    realmObject = new com_cyratec_luthierlab_model_design_DesignRealmProxy();
                    // Cached before update runs, so links that lead back to this Design reuse the
                    // existing row instead of recursing.
                    cache.put(object, realmObject);
                } finally {
                    objectContext.clear();
                }
            }
        }

        // For example, with update true and id "a" already stored, the row for "a" is overwritten
        // by update; with update false, copy is called and creates the row.
        return (canUpdate) ? update(realm, columnInfo, realmObject, object, cache, flags) : copy(realm, columnInfo, object, update, cache, flags);
    }

    /**
     * Creates a new row holding the scalar values of newObject, then links it to managed versions
     * of its linked objects, built recursively with the same update flag and cache.
     */
    public static Design copy(Realm realm, DesignColumnInfo columnInfo, Design newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // Guards against building the same source twice when copy is entered directly rather than
        // from copyOrUpdate.
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (Design) cachedRealmObject;
        }

        Table table = realm.getTable(Design.class);
        // The builder gathers values and writes them in one step when createNewObject is called,
        // with the primary key among them.
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        // Add all non-"object reference" fields
        builder.addString(columnInfo.nameColKey, newObject.realmGet$name());
        builder.addString(columnInfo.idColKey, newObject.realmGet$id());
        builder.addBoolean(columnInfo.isStockDesignColKey, newObject.realmGet$isStockDesign());
        builder.addBoolean(columnInfo.isMetricColKey, newObject.realmGet$isMetric());
        builder.addBoolean(columnInfo.isLeftHandedColKey, newObject.realmGet$isLeftHanded());

        // Create the underlying object and cache it before setting any object/objectlist references
        // This will allow us to break any circular dependencies by using the object cache.
        Row row = builder.createNewObject();
        // The proxy is bound to the new row with default values refused, so only the explicit sets
        // below fill its links.
        com_cyratec_luthierlab_model_design_DesignRealmProxy managedCopy = newProxyInstance(realm, row);
        cache.put(newObject, managedCopy);

        // Finally add all fields that reference other Realm Objects, either directly or through a list
        Shape shapeObj = newObject.realmGet$shape();
        // Each link is resolved through the cache first, then through the target type's
        // copyOrUpdate, so shared targets map to one managed object.
        if (shapeObj == null) {
            managedCopy.realmSet$shape(null);
        } else {
            Shape cacheshape = (Shape) cache.get(shapeObj);
            if (cacheshape != null) {
                managedCopy.realmSet$shape(cacheshape);
            } else {
                managedCopy.realmSet$shape(com_cyratec_luthierlab_model_design_shape_ShapeRealmProxy.copyOrUpdate(realm, (com_cyratec_luthierlab_model_design_shape_ShapeRealmProxy.ShapeColumnInfo) realm.getSchema().getColumnInfo(Shape.class), shapeObj, update, cache, flags));
            }
        }

        Fretboard fretboardObj = newObject.realmGet$fretboard();
        if (fretboardObj == null) {
            managedCopy.realmSet$fretboard(null);
        } else {
            Fretboard cachefretboard = (Fretboard) cache.get(fretboardObj);
            if (cachefretboard != null) {
                managedCopy.realmSet$fretboard(cachefretboard);
            } else {
                managedCopy.realmSet$fretboard(com_cyratec_luthierlab_model_design_FretboardRealmProxy.copyOrUpdate(realm, (com_cyratec_luthierlab_model_design_FretboardRealmProxy.FretboardColumnInfo) realm.getSchema().getColumnInfo(Fretboard.class), fretboardObj, update, cache, flags));
            }
        }

        Arches archesObj = newObject.realmGet$arches();
        if (archesObj == null) {
            managedCopy.realmSet$arches(null);
        } else {
            Arches cachearches = (Arches) cache.get(archesObj);
            if (cachearches != null) {
                managedCopy.realmSet$arches(cachearches);
            } else {
                managedCopy.realmSet$arches(com_cyratec_luthierlab_model_design_ArchesRealmProxy.copyOrUpdate(realm, (com_cyratec_luthierlab_model_design_ArchesRealmProxy.ArchesColumnInfo) realm.getSchema().getColumnInfo(Arches.class), archesObj, update, cache, flags));
            }
        }

        // A null source list leaves the managed list as created; a non-null one replaces it
        // element by element in source order.
        RealmList<GalriliaPattern> galriliaPatternRealmListUnmanagedList = newObject.realmGet$galriliaPatternRealmList();
        if (galriliaPatternRealmListUnmanagedList != null) {
            RealmList<GalriliaPattern> galriliaPatternRealmListManagedList = managedCopy.realmGet$galriliaPatternRealmList();
            // Emptied first so that only the source elements end up in the managed list.
            galriliaPatternRealmListManagedList.clear();
            for (int i = 0; i < galriliaPatternRealmListUnmanagedList.size(); i++) {
                GalriliaPattern galriliaPatternRealmListUnmanagedItem = galriliaPatternRealmListUnmanagedList.get(i);
                GalriliaPattern cachebracingPatternRealmList = (GalriliaPattern) cache.get(galriliaPatternRealmListUnmanagedItem);
                if (cachebracingPatternRealmList != null) {
                    galriliaPatternRealmListManagedList.add(cachebracingPatternRealmList);
                } else {
                    galriliaPatternRealmListManagedList.add(com_cyratec_luthierlab_model_design_Galrilia_GalriliaPatternRealmProxy.copyOrUpdate(realm, (com_cyratec_luthierlab_model_design_Galrilia_GalriliaPatternRealmProxy.GalriliaPatternColumnInfo) realm.getSchema().getColumnInfo(GalriliaPattern.class), galriliaPatternRealmListUnmanagedItem, update, cache, flags));
                }
            }
        }

        return managedCopy;
    }

    /**
     * Returns the single schema instance built when the class was loaded.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Builds fresh column keys from the given schema; each call returns a new DesignColumnInfo.
     */
    public static DesignColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new DesignColumnInfo(schemaInfo);
    }

    /**
     * Writes object into the native table without creating a proxy and returns its object key; a
     * Design already managed by this Realm just returns its own key. It throws if a row with the
     * same id already exists.
     */
    public static long insert(Realm realm, Design object, Map<RealmModel, Long> cache) {
        // Frozen managed objects do not take this shortcut; they are inserted as a new row.
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return proxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(Design.class);
        long tableNativePtr = table.getNativePtr();
        DesignColumnInfo columnInfo = (DesignColumnInfo) realm.getSchema().getColumnInfo(Design.class);
        long pkColumnKey = columnInfo.idColKey;
        long colKey = Table.NO_MATCH;
        // The found or created object key is kept in colKey despite the name.
        Object primaryKeyValue = object.realmGet$id();
        if (primaryKeyValue == null) {
            colKey = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
            } else {
            colKey = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, (String) primaryKeyValue);
            }
        // A new row is created with the key already set; an existing key is a conflict.
        if (colKey == Table.NO_MATCH) {
            colKey = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
            } else {
            // Insert never overwrites: any row already holding this id ends the call with a
            // duplicate primary key exception.
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
            }
        // Cached before links are followed, so a cycle back to this Design finds its key instead
        // of inserting again.
        cache.put(object, colKey);
        String realmGet$name = object.realmGet$name();
        // A null name is skipped, so the column keeps whatever value the new row was created with.
        if (realmGet$name != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.nameColKey, colKey, realmGet$name, false);
        }
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isStockDesignColKey, colKey, object.realmGet$isStockDesign(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isMetricColKey, colKey, object.realmGet$isMetric(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isLeftHandedColKey, colKey, object.realmGet$isLeftHanded(), false);

        // Null links are left unset; a non-null target is looked up in the cache or inserted
        // recursively, and its key is then written into the link column.
        com.cyratec.luthierlab.model.design.shape.Shape shapeObj = object.realmGet$shape();
        if (shapeObj != null) {
            Long cacheshape = cache.get(shapeObj);
            if (cacheshape == null) {
                cacheshape = com_cyratec_luthierlab_model_design_shape_ShapeRealmProxy.insert(realm, shapeObj, cache);
                }
            Table.nativeSetLink(tableNativePtr, columnInfo.shapeColKey, colKey, cacheshape, false);
        }

        com.cyratec.luthierlab.model.design.Fretboard fretboardObj = object.realmGet$fretboard();
        if (fretboardObj != null) {
            Long cachefretboard = cache.get(fretboardObj);
            if (cachefretboard == null) {
                cachefretboard = com_cyratec_luthierlab_model_design_FretboardRealmProxy.insert(realm, fretboardObj, cache);
                }
            Table.nativeSetLink(tableNativePtr, columnInfo.fretboardColKey, colKey, cachefretboard, false);
        }

        com.cyratec.luthierlab.model.design.Arches archesObj = object.realmGet$arches();
        if (archesObj != null) {
            Long cachearches = cache.get(archesObj);
            if (cachearches == null) {
                cachearches = com_cyratec_luthierlab_model_design_ArchesRealmProxy.insert(realm, archesObj, cache);
                }
            Table.nativeSetLink(tableNativePtr, columnInfo.archesColKey, colKey, cachearches, false);
        }

        // Elements are appended in order to the new row's list; a null list leaves it empty.
        RealmList<com.cyratec.luthierlab.model.design.Galrilia.GalriliaPattern> galriliaPatternRealmListList = object.realmGet$galriliaPatternRealmList();
        if (galriliaPatternRealmListList != null) {
            // The list is opened directly on the row by object key, with no RealmList or proxy in
            // between.
            OsList galriliaPatternRealmListOsList = new OsList(table.getUncheckedRow(colKey), columnInfo.galriliaPatternRealmListColKey);
            for (com.cyratec.luthierlab.model.design.Galrilia.GalriliaPattern galriliaPatternRealmListItem : galriliaPatternRealmListList) {
                // Each element goes through the cache first, so an element shared with an earlier
                // part of the graph is linked rather than inserted again.
                Long cacheItemIndexbracingPatternRealmList = cache.get(galriliaPatternRealmListItem);
                if (cacheItemIndexbracingPatternRealmList == null) {
                    cacheItemIndexbracingPatternRealmList = com_cyratec_luthierlab_model_design_Galrilia_GalriliaPatternRealmProxy.insert(realm, galriliaPatternRealmListItem, cache);
                    }
                galriliaPatternRealmListOsList.addRow(cacheItemIndexbracingPatternRealmList);
            }
        }

        // Despite its name, colKey holds the object key of the row.
        return colKey;
    }

    /**
     * Bulk form of insert: the table, column info and key column are looked up once and then
     * reused for every object in the iterator.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(Design.class);
        long tableNativePtr = table.getNativePtr();
        DesignColumnInfo columnInfo = (DesignColumnInfo) realm.getSchema().getColumnInfo(Design.class);
        long pkColumnKey = columnInfo.idColKey;
        // Reused across iterations, but overwritten by each key lookup before it is read.
        long colKey = Table.NO_MATCH;
        while (objects.hasNext()) {
            Design object = (Design) objects.next();
            // Objects already handled, here or by a recursive insert from another object, are
            // skipped without error.
            if (!cache.containsKey(object)) {
                // Objects already managed by this Realm only have their key cached and are not
                // written again.
                if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                    RealmObjectProxy proxy = (RealmObjectProxy) object;
                    if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                        cache.put(object, proxy.realmGet$proxyState().getRow$realm().getObjectKey());
                        continue;
                        }
                    }
                // Same per-object steps as single insert, including the duplicate-key exception,
                // which stops the loop partway through the iterator.
                Object primaryKeyValue = object.realmGet$id();
                if (primaryKeyValue == null) {
                    colKey = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
                    } else {
                    colKey = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, (String) primaryKeyValue);
                    }
                // NO_MATCH is the only outcome that creates a row; any match throws.
                if (colKey == Table.NO_MATCH) {
                    colKey = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
                    } else {
                    Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
                    }
                // Cached before fields and links are written, as in the single-object insert.
                cache.put(object, colKey);
                String realmGet$name = object.realmGet$name();
                if (realmGet$name != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.nameColKey, colKey, realmGet$name, false);
                }
                Table.nativeSetBoolean(tableNativePtr, columnInfo.isStockDesignColKey, colKey, object.realmGet$isStockDesign(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.isMetricColKey, colKey, object.realmGet$isMetric(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.isLeftHandedColKey, colKey, object.realmGet$isLeftHanded(), false);

                com.cyratec.luthierlab.model.design.shape.Shape shapeObj = object.realmGet$shape();
                if (shapeObj != null) {
                    Long cacheshape = cache.get(shapeObj);
                    if (cacheshape == null) {
                        cacheshape = com_cyratec_luthierlab_model_design_shape_ShapeRealmProxy.insert(realm, shapeObj, cache);
                        }
                    Table.nativeSetLink(tableNativePtr, columnInfo.shapeColKey, colKey, cacheshape, false);
                }

                com.cyratec.luthierlab.model.design.Fretboard fretboardObj = object.realmGet$fretboard();
                if (fretboardObj != null) {
                    Long cachefretboard = cache.get(fretboardObj);
                    if (cachefretboard == null) {
                        cachefretboard = com_cyratec_luthierlab_model_design_FretboardRealmProxy.insert(realm, fretboardObj, cache);
                        }
                    Table.nativeSetLink(tableNativePtr, columnInfo.fretboardColKey, colKey, cachefretboard, false);
                }

                com.cyratec.luthierlab.model.design.Arches archesObj = object.realmGet$arches();
                if (archesObj != null) {
                    Long cachearches = cache.get(archesObj);
                    if (cachearches == null) {
                        cachearches = com_cyratec_luthierlab_model_design_ArchesRealmProxy.insert(realm, archesObj, cache);
                        }
                    Table.nativeSetLink(tableNativePtr, columnInfo.archesColKey, colKey, cachearches, false);
                }

                RealmList<com.cyratec.luthierlab.model.design.Galrilia.GalriliaPattern> galriliaPatternRealmListList = object.realmGet$galriliaPatternRealmList();
                if (galriliaPatternRealmListList != null) {
                    OsList galriliaPatternRealmListOsList = new OsList(table.getUncheckedRow(colKey), columnInfo.galriliaPatternRealmListColKey);
                    for (com.cyratec.luthierlab.model.design.Galrilia.GalriliaPattern galriliaPatternRealmListItem : galriliaPatternRealmListList) {
                        Long cacheItemIndexbracingPatternRealmList = cache.get(galriliaPatternRealmListItem);
                        if (cacheItemIndexbracingPatternRealmList == null) {
                            cacheItemIndexbracingPatternRealmList = com_cyratec_luthierlab_model_design_Galrilia_GalriliaPatternRealmProxy.insert(realm, galriliaPatternRealmListItem, cache);
                            }
                        galriliaPatternRealmListOsList.addRow(cacheItemIndexbracingPatternRealmList);
                    }
                }

            }
        }
    }

    /**
     * Writes object into the native table, overwriting the row with the same id if one exists, and
     * returns its object key; unlike insert, every field is set, so nulls clear stored values.
     */
    public static long insertOrUpdate(Realm realm, Design object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return proxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(Design.class);
        long tableNativePtr = table.getNativePtr();
        DesignColumnInfo columnInfo = (DesignColumnInfo) realm.getSchema().getColumnInfo(Design.class);
        long pkColumnKey = columnInfo.idColKey;
        long colKey = Table.NO_MATCH;
        Object primaryKeyValue = object.realmGet$id();
        if (primaryKeyValue == null) {
            colKey = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
        } else {
            colKey = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, (String) primaryKeyValue);
        }
        // A matching row is reused rather than treated as an error, which is the difference from
        // insert.
        if (colKey == Table.NO_MATCH) {
            colKey = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
        }
        // Cached before links are followed, so a cycle back to this Design resolves to this row.
        cache.put(object, colKey);
        String realmGet$name = object.realmGet$name();
        if (realmGet$name != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.nameColKey, colKey, realmGet$name, false);
        } else {
            // A null name clears the stored value instead of keeping it.
            Table.nativeSetNull(tableNativePtr, columnInfo.nameColKey, colKey, false);
        }
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isStockDesignColKey, colKey, object.realmGet$isStockDesign(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isMetricColKey, colKey, object.realmGet$isMetric(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isLeftHandedColKey, colKey, object.realmGet$isLeftHanded(), false);

        com.cyratec.luthierlab.model.design.shape.Shape shapeObj = object.realmGet$shape();
        if (shapeObj != null) {
            Long cacheshape = cache.get(shapeObj);
            if (cacheshape == null) {
                cacheshape = com_cyratec_luthierlab_model_design_shape_ShapeRealmProxy.insertOrUpdate(realm, shapeObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.shapeColKey, colKey, cacheshape, false);
        } else {
            // A null link clears any link the existing row had.
            Table.nativeNullifyLink(tableNativePtr, columnInfo.shapeColKey, colKey);
        }

        com.cyratec.luthierlab.model.design.Fretboard fretboardObj = object.realmGet$fretboard();
        if (fretboardObj != null) {
            Long cachefretboard = cache.get(fretboardObj);
            if (cachefretboard == null) {
                cachefretboard = com_cyratec_luthierlab_model_design_FretboardRealmProxy.insertOrUpdate(realm, fretboardObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.fretboardColKey, colKey, cachefretboard, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.fretboardColKey, colKey);
        }

        com.cyratec.luthierlab.model.design.Arches archesObj = object.realmGet$arches();
        if (archesObj != null) {
            Long cachearches = cache.get(archesObj);
            if (cachearches == null) {
                cachearches = com_cyratec_luthierlab_model_design_ArchesRealmProxy.insertOrUpdate(realm, archesObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.archesColKey, colKey, cachearches, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.archesColKey, colKey);
        }

        // The stored list of the existing or new row, compared below with the source list.
        OsList galriliaPatternRealmListOsList = new OsList(table.getUncheckedRow(colKey), columnInfo.galriliaPatternRealmListColKey);
        RealmList<com.cyratec.luthierlab.model.design.Galrilia.GalriliaPattern> galriliaPatternRealmListList = object.realmGet$galriliaPatternRealmList();
        if (galriliaPatternRealmListList != null && galriliaPatternRealmListList.size() == galriliaPatternRealmListOsList.size()) {
            // For lists of equal lengths, we need to set each element directly as clearing the receiver list can be wrong if the input and target list are the same.
            int objects = galriliaPatternRealmListList.size();
            for (int i = 0; i < objects; i++) {
                com.cyratec.luthierlab.model.design.Galrilia.GalriliaPattern galriliaPatternRealmListItem = galriliaPatternRealmListList.get(i);
                Long cacheItemIndexbracingPatternRealmList = cache.get(galriliaPatternRealmListItem);
                if (cacheItemIndexbracingPatternRealmList == null) {
                    cacheItemIndexbracingPatternRealmList = com_cyratec_luthierlab_model_design_Galrilia_GalriliaPatternRealmProxy.insertOrUpdate(realm, galriliaPatternRealmListItem, cache);
                }
                galriliaPatternRealmListOsList.setRow(i, cacheItemIndexbracingPatternRealmList);
            }
        } else {
            // Different sizes or a null source list: for example, 4 stored against 2 new gives an
            // emptied list with the 2 new keys appended; a null source list leaves it empty.
            galriliaPatternRealmListOsList.removeAll();
            if (galriliaPatternRealmListList != null) {
                for (com.cyratec.luthierlab.model.design.Galrilia.GalriliaPattern galriliaPatternRealmListItem : galriliaPatternRealmListList) {
                    Long cacheItemIndexbracingPatternRealmList = cache.get(galriliaPatternRealmListItem);
                    if (cacheItemIndexbracingPatternRealmList == null) {
                        cacheItemIndexbracingPatternRealmList = com_cyratec_luthierlab_model_design_Galrilia_GalriliaPatternRealmProxy.insertOrUpdate(realm, galriliaPatternRealmListItem, cache);
                    }
                    galriliaPatternRealmListOsList.addRow(cacheItemIndexbracingPatternRealmList);
                }
            }
        }

        // The key of the written row, whether it was created or reused.
        return colKey;
    }

    /**
     * Bulk form of insertOrUpdate: the same per-object steps, with table and column lookups done
     * once for the whole iterator.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(Design.class);
        long tableNativePtr = table.getNativePtr();
        DesignColumnInfo columnInfo = (DesignColumnInfo) realm.getSchema().getColumnInfo(Design.class);
        long pkColumnKey = columnInfo.idColKey;
        long colKey = Table.NO_MATCH;
        while (objects.hasNext()) {
            Design object = (Design) objects.next();
            // Skips objects already written in this call or by a recursive write through another
            // object's link.
            if (cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                RealmObjectProxy proxy = (RealmObjectProxy) object;
                if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, proxy.realmGet$proxyState().getRow$realm().getObjectKey());
                    continue;
                }
            }
            Object primaryKeyValue = object.realmGet$id();
            if (primaryKeyValue == null) {
                colKey = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
            } else {
                colKey = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, (String) primaryKeyValue);
            }
            // An existing row with this id is overwritten; only a missing key creates one.
            if (colKey == Table.NO_MATCH) {
                colKey = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
            }
            cache.put(object, colKey);
            String realmGet$name = object.realmGet$name();
            if (realmGet$name != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.nameColKey, colKey, realmGet$name, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.nameColKey, colKey, false);
            }
            Table.nativeSetBoolean(tableNativePtr, columnInfo.isStockDesignColKey, colKey, object.realmGet$isStockDesign(), false);
            Table.nativeSetBoolean(tableNativePtr, columnInfo.isMetricColKey, colKey, object.realmGet$isMetric(), false);
            Table.nativeSetBoolean(tableNativePtr, columnInfo.isLeftHandedColKey, colKey, object.realmGet$isLeftHanded(), false);

            com.cyratec.luthierlab.model.design.shape.Shape shapeObj = object.realmGet$shape();
            if (shapeObj != null) {
                Long cacheshape = cache.get(shapeObj);
                if (cacheshape == null) {
                    cacheshape = com_cyratec_luthierlab_model_design_shape_ShapeRealmProxy.insertOrUpdate(realm, shapeObj, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.shapeColKey, colKey, cacheshape, false);
            } else {
                Table.nativeNullifyLink(tableNativePtr, columnInfo.shapeColKey, colKey);
            }

            com.cyratec.luthierlab.model.design.Fretboard fretboardObj = object.realmGet$fretboard();
            if (fretboardObj != null) {
                Long cachefretboard = cache.get(fretboardObj);
                if (cachefretboard == null) {
                    cachefretboard = com_cyratec_luthierlab_model_design_FretboardRealmProxy.insertOrUpdate(realm, fretboardObj, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.fretboardColKey, colKey, cachefretboard, false);
            } else {
                Table.nativeNullifyLink(tableNativePtr, columnInfo.fretboardColKey, colKey);
            }

            com.cyratec.luthierlab.model.design.Arches archesObj = object.realmGet$arches();
            if (archesObj != null) {
                Long cachearches = cache.get(archesObj);
                if (cachearches == null) {
                    cachearches = com_cyratec_luthierlab_model_design_ArchesRealmProxy.insertOrUpdate(realm, archesObj, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.archesColKey, colKey, cachearches, false);
            } else {
                Table.nativeNullifyLink(tableNativePtr, columnInfo.archesColKey, colKey);
            }

            // List handling matches the single-object version: equal sizes overwrite slot by slot,
            // anything else clears and refills.
            OsList galriliaPatternRealmListOsList = new OsList(table.getUncheckedRow(colKey), columnInfo.galriliaPatternRealmListColKey);
            RealmList<com.cyratec.luthierlab.model.design.Galrilia.GalriliaPattern> galriliaPatternRealmListList = object.realmGet$galriliaPatternRealmList();
            if (galriliaPatternRealmListList != null && galriliaPatternRealmListList.size() == galriliaPatternRealmListOsList.size()) {
                // For lists of equal lengths, we need to set each element directly as clearing the receiver list can be wrong if the input and target list are the same.
                int objectsCount = galriliaPatternRealmListList.size();
                for (int i = 0; i < objectsCount; i++) {
                    com.cyratec.luthierlab.model.design.Galrilia.GalriliaPattern galriliaPatternRealmListItem = galriliaPatternRealmListList.get(i);
                    Long cacheItemIndexbracingPatternRealmList = cache.get(galriliaPatternRealmListItem);
                    if (cacheItemIndexbracingPatternRealmList == null) {
                        cacheItemIndexbracingPatternRealmList = com_cyratec_luthierlab_model_design_Galrilia_GalriliaPatternRealmProxy.insertOrUpdate(realm, galriliaPatternRealmListItem, cache);
                    }
                    galriliaPatternRealmListOsList.setRow(i, cacheItemIndexbracingPatternRealmList);
                }
            } else {
                galriliaPatternRealmListOsList.removeAll();
                if (galriliaPatternRealmListList != null) {
                    for (com.cyratec.luthierlab.model.design.Galrilia.GalriliaPattern galriliaPatternRealmListItem : galriliaPatternRealmListList) {
                        Long cacheItemIndexbracingPatternRealmList = cache.get(galriliaPatternRealmListItem);
                        if (cacheItemIndexbracingPatternRealmList == null) {
                            cacheItemIndexbracingPatternRealmList = com_cyratec_luthierlab_model_design_Galrilia_GalriliaPatternRealmProxy.insertOrUpdate(realm, galriliaPatternRealmListItem, cache);
                        }
                        galriliaPatternRealmListOsList.addRow(cacheItemIndexbracingPatternRealmList);
                    }
                }
            }

        }
    }

    /**
     * Builds an unmanaged copy of a managed Design down to maxDepth levels of links; a link beyond
     * that depth becomes null. The cache records, for each source, its copy and the smallest depth
     * it was reached at.
     */
    public static Design createDetachedCopy(Design realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        // Beyond maxDepth, or for a missing link, the result is null; for example, with maxDepth 0
        // the top object copies its scalars while every link, and the list, comes back null.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        // Check if object is already cached.
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        Design unmanagedObject;
        // The cache is filled before the fields are copied, so a cycle back to this object returns
        // the copy that is being built.
        if (cachedObject == null) {
            // Create unmanaged copy of the object.
            unmanagedObject = new Design();
            // Put the mapping relationship before update to catch cycle.
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else if (currentDepth >= cachedObject.minDepth) {
            //noinspection unchecked
            return (Design) cachedObject.object;
        } else {
            // Reached again nearer the root than before, so the cached copy is refilled from this
            // depth, which lets links cut off at the deeper visit be copied further.
            unmanagedObject = (Design) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        // The cast assumes realmObject is a managed proxy; an unmanaged Design would throw
        // ClassCastException here.
        final Realm realm = (Realm) ((RealmObjectProxy) realmObject).realmGet$proxyState().getRealm$realm();
        final Design unmanagedCopy = unmanagedObject;
        final Design realmSource = realmObject;
        unmanagedCopy.realmSet$name(realmSource.realmGet$name());
        unmanagedCopy.realmSet$id(realmSource.realmGet$id());
        unmanagedCopy.realmSet$isStockDesign(realmSource.realmGet$isStockDesign());
        unmanagedCopy.realmSet$isMetric(realmSource.realmGet$isMetric());
        unmanagedCopy.realmSet$isLeftHanded(realmSource.realmGet$isLeftHanded());
        // Linked objects are copied one level deeper; at maxDepth that call returns null, so at
        // the last level all three links end up null.
        unmanagedCopy.realmSet$shape(com_cyratec_luthierlab_model_design_shape_ShapeRealmProxy.createDetachedCopy(realmSource.realmGet$shape(), currentDepth + 1, maxDepth, cache));
        unmanagedCopy.realmSet$fretboard(com_cyratec_luthierlab_model_design_FretboardRealmProxy.createDetachedCopy(realmSource.realmGet$fretboard(), currentDepth + 1, maxDepth, cache));
        unmanagedCopy.realmSet$arches(com_cyratec_luthierlab_model_design_ArchesRealmProxy.createDetachedCopy(realmSource.realmGet$arches(), currentDepth + 1, maxDepth, cache));
        // At the last allowed depth the list is set to null rather than to an empty list.
        if (currentDepth == maxDepth) {
            unmanagedCopy.realmSet$galriliaPatternRealmList(null);
        } else {
            // The new list is attached before it is filled, so a cycle reached through its
            // elements already sees it.
            final RealmList<GalriliaPattern> managedbracingPatternRealmListList = realmSource.realmGet$galriliaPatternRealmList();
            final RealmList<GalriliaPattern> unmanagedbracingPatternRealmListList = new RealmList<GalriliaPattern>();
            unmanagedCopy.realmSet$galriliaPatternRealmList(unmanagedbracingPatternRealmListList);
            int nextDepth = currentDepth + 1;
            int size = managedbracingPatternRealmListList.size();
            for (int i = 0; i < size; i++) {
                GalriliaPattern item = com_cyratec_luthierlab_model_design_Galrilia_GalriliaPatternRealmProxy.createDetachedCopy(managedbracingPatternRealmListList.get(i), nextDepth, maxDepth, cache);
                unmanagedbracingPatternRealmListList.add(item);
            }
        }
        return unmanagedObject;
    }

    /**
     * Overwrites the existing row of realmObject with the data of newObject in one builder write;
     * linked objects are copied or updated with update true, so rows with matching keys are merged
     * too.
     */
    static Design update(Realm realm, DesignColumnInfo columnInfo, Design realmObject, Design newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        final Design realmObjectSource = newObject;
        Table table = realm.getTable(Design.class);
        // All values are staged in the builder and applied together when
        // updateExistingTopLevelObject runs.
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        builder.addString(columnInfo.nameColKey, realmObjectSource.realmGet$name());
        // The id is written as well; it is the same key that found this row in copyOrUpdate.
        builder.addString(columnInfo.idColKey, realmObjectSource.realmGet$id());
        builder.addBoolean(columnInfo.isStockDesignColKey, realmObjectSource.realmGet$isStockDesign());
        builder.addBoolean(columnInfo.isMetricColKey, realmObjectSource.realmGet$isMetric());
        builder.addBoolean(columnInfo.isLeftHandedColKey, realmObjectSource.realmGet$isLeftHanded());

        com.cyratec.luthierlab.model.design.shape.Shape shapeObj = realmObjectSource.realmGet$shape();
        if (shapeObj == null) {
            // A null source link is written as null, clearing any stored link.
            builder.addNull(columnInfo.shapeColKey);
        } else {
            com.cyratec.luthierlab.model.design.shape.Shape cacheshape = (com.cyratec.luthierlab.model.design.shape.Shape) cache.get(shapeObj);
            if (cacheshape != null) {
                builder.addObject(columnInfo.shapeColKey, cacheshape);
            } else {
                // Targets that are not cached are copied or merged with update true, whatever the
                // top-level call was.
                builder.addObject(columnInfo.shapeColKey, com_cyratec_luthierlab_model_design_shape_ShapeRealmProxy.copyOrUpdate(realm, (com_cyratec_luthierlab_model_design_shape_ShapeRealmProxy.ShapeColumnInfo) realm.getSchema().getColumnInfo(com.cyratec.luthierlab.model.design.shape.Shape.class), shapeObj, true, cache, flags));
            }
        }

        com.cyratec.luthierlab.model.design.Fretboard fretboardObj = realmObjectSource.realmGet$fretboard();
        if (fretboardObj == null) {
            builder.addNull(columnInfo.fretboardColKey);
        } else {
            com.cyratec.luthierlab.model.design.Fretboard cachefretboard = (com.cyratec.luthierlab.model.design.Fretboard) cache.get(fretboardObj);
            if (cachefretboard != null) {
                builder.addObject(columnInfo.fretboardColKey, cachefretboard);
            } else {
                builder.addObject(columnInfo.fretboardColKey, com_cyratec_luthierlab_model_design_FretboardRealmProxy.copyOrUpdate(realm, (com_cyratec_luthierlab_model_design_FretboardRealmProxy.FretboardColumnInfo) realm.getSchema().getColumnInfo(com.cyratec.luthierlab.model.design.Fretboard.class), fretboardObj, true, cache, flags));
            }
        }

        com.cyratec.luthierlab.model.design.Arches archesObj = realmObjectSource.realmGet$arches();
        if (archesObj == null) {
            builder.addNull(columnInfo.archesColKey);
        } else {
            com.cyratec.luthierlab.model.design.Arches cachearches = (com.cyratec.luthierlab.model.design.Arches) cache.get(archesObj);
            if (cachearches != null) {
                builder.addObject(columnInfo.archesColKey, cachearches);
            } else {
                builder.addObject(columnInfo.archesColKey, com_cyratec_luthierlab_model_design_ArchesRealmProxy.copyOrUpdate(realm, (com_cyratec_luthierlab_model_design_ArchesRealmProxy.ArchesColumnInfo) realm.getSchema().getColumnInfo(com.cyratec.luthierlab.model.design.Arches.class), archesObj, true, cache, flags));
            }
        }

        RealmList<com.cyratec.luthierlab.model.design.Galrilia.GalriliaPattern> galriliaPatternRealmListList = realmObjectSource.realmGet$galriliaPatternRealmList();
        if (galriliaPatternRealmListList != null) {
            RealmList<com.cyratec.luthierlab.model.design.Galrilia.GalriliaPattern> galriliaPatternRealmListManagedCopy = new RealmList<com.cyratec.luthierlab.model.design.Galrilia.GalriliaPattern>();
            for (int i = 0; i < galriliaPatternRealmListList.size(); i++) {
                com.cyratec.luthierlab.model.design.Galrilia.GalriliaPattern galriliaPatternRealmListItem = galriliaPatternRealmListList.get(i);
                com.cyratec.luthierlab.model.design.Galrilia.GalriliaPattern cachebracingPatternRealmList = (com.cyratec.luthierlab.model.design.Galrilia.GalriliaPattern) cache.get(galriliaPatternRealmListItem);
                if (cachebracingPatternRealmList != null) {
                    galriliaPatternRealmListManagedCopy.add(cachebracingPatternRealmList);
                } else {
                    galriliaPatternRealmListManagedCopy.add(com_cyratec_luthierlab_model_design_Galrilia_GalriliaPatternRealmProxy.copyOrUpdate(realm, (com_cyratec_luthierlab_model_design_Galrilia_GalriliaPatternRealmProxy.GalriliaPatternColumnInfo) realm.getSchema().getColumnInfo(com.cyratec.luthierlab.model.design.Galrilia.GalriliaPattern.class), galriliaPatternRealmListItem, true, cache, flags));
                }
            }
            // The list is rebuilt from managed elements in source order and replaces the stored
            // list as a whole.
            builder.addObjectList(columnInfo.galriliaPatternRealmListColKey, galriliaPatternRealmListManagedCopy);
        } else {
            // A null source list is written as an empty list, so the stored elements are removed.
            builder.addObjectList(columnInfo.galriliaPatternRealmListColKey, new RealmList<GalriliaPattern>());
        }

        // Applies all staged values to the row that already holds this key; no new row is created
        // here.
        builder.updateExistingTopLevelObject();
        return realmObject;
    }

    /**
     * Gives the Realm internals and other proxies access to this object's row and Realm.
     */
    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Reads every field from the row, with links shown only as their type name or null and the
     * list only as its size, for example
     * "{galriliaPatternRealmList:RealmList<GalriliaPattern>[2]}".
     */
    @Override
    public String toString() {
        // An invalid object prints a fixed marker instead of touching its row.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("Design = proxy[");
        stringBuilder.append("{name:");
        stringBuilder.append(realmGet$name());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{id:");
        stringBuilder.append(realmGet$id() != null ? realmGet$id() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{isStockDesign:");
        stringBuilder.append(realmGet$isStockDesign());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{isMetric:");
        stringBuilder.append(realmGet$isMetric());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{isLeftHanded:");
        stringBuilder.append(realmGet$isLeftHanded());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{shape:");
        // The linked Shape is only tested for null here, so nothing of it is read past its
        // existence.
        stringBuilder.append(realmGet$shape() != null ? "Shape" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{fretboard:");
        stringBuilder.append(realmGet$fretboard() != null ? "Fretboard" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{arches:");
        stringBuilder.append(realmGet$arches() != null ? "Arches" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{galriliaPatternRealmList:");
        // Calling the getter here also fills the cached list field if it was still empty.
        stringBuilder.append("RealmList<GalriliaPattern>[").append(realmGet$galriliaPatternRealmList().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Hashes Realm path, table name and object key, so two proxies for the same row give the same
     * hash whatever their field values are.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long objKey = proxyState.getRow$realm().getObjectKey();
        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // The long key is folded into an int by XOR with its upper half; for example, with null
        // path and table name and key 5, the result is 31 * 16337 + 5 = 506452.
        result = 31 * result + (int) (objKey ^ (objKey >>> 32));
        return result;
    }

    /**
     * Two proxies are equal when they belong to the same Realm file, in the same frozen state and
     * version, and wrap the same table and object key; field values are never compared.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // An exact class match is required, so a plain unmanaged Design never equals a proxy, even
        // with the same data.
        if (o == null || getClass() != o.getClass()) return false;

        com_cyratec_luthierlab_model_design_DesignRealmProxy aDesign = (com_cyratec_luthierlab_model_design_DesignRealmProxy)o;

        final BaseRealm otherRealm = aDesign.proxyState.getRealm$realm();
        final BaseRealm thisRealm = proxyState.getRealm$realm();

        String path1 = thisRealm.getPath();
        String path2 = otherRealm.getPath();
        // Null-aware comparison: two null paths count as equal, and one null path against a
        // non-null one does not.
        if (path1 != null ? !path1.equals(path2) : path2 != null) return false;

        // A frozen and a live view of the same row are kept unequal.
        if (thisRealm.isFrozen() != otherRealm.isFrozen()) return false;
        // Snapshots at different versions count as different objects even for the same row.
        if (!thisRealm.sharedRealm.getVersionID().equals(otherRealm.sharedRealm.getVersionID())) {
            return false;
        }

        String tableName1 = proxyState.getRow$realm().getTable().getName();
        String tableName2 = aDesign.proxyState.getRow$realm().getTable().getName();
        if (tableName1 != null ? !tableName1.equals(tableName2) : tableName2 != null) return false;

        // The last test is the row itself; table and file already matched above.
        if (proxyState.getRow$realm().getObjectKey() != aDesign.proxyState.getRow$realm().getObjectKey()) return false;

        return true;
    }

}

/*
 * Exposes a LowerCircle stored as a Realm row with a string primary key "id" and two object links,
 * "shape" and "circle". Instance getters and setters read and write that row through ProxyState,
 * using column keys held in LowerCircleColumnInfo. The static methods bring objects in and out of
 * the realm: copyOrUpdate, copy and update copy plain objects through OsObjectBuilder, insert and
 * insertOrUpdate write rows directly through the native table pointer, the JSON methods build
 * objects from parsed or streamed JSON, and createDetachedCopy makes plain copies down to a depth
 * limit. A proxy must be constructed only while BaseRealm.objectContext holds its realm, row and
 * column info, because realm$injectObjectContext reads its state from there.
 */
package io.realm;

import android.annotation.TargetApi;
import android.util.JsonReader;
import android.util.JsonToken;

import com.cyratec.luthierlab.model.design.shape.Circle;
import com.cyratec.luthierlab.model.design.shape.Shape;
import com.cyratec.luthierlab.model.design.shape.xxxCircle.LowerCircle;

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

@SuppressWarnings("all")
public class com_cyratec_luthierlab_model_design_shape_xxxCircle_LowerCircleRealmProxy extends LowerCircle
    implements RealmObjectProxy {

    /**
     * Passed as the alias argument for the class and for every property registered in
     * createExpectedObjectSchemaInfo.
     */
    private static final String NO_ALIAS = "";

    /**
     * Holds the internal class name of the table. The same literal is used by the schema builder,
     * by the column lookup and by getSimpleClassName, so all of them must change together.
     */
    public static final class ClassNameHelper {
        public static final String INTERNAL_CLASS_NAME = "LowerCircle";
    }

    /**
     * Caches the column key of each of the three properties, looked up by name in the schema.
     * Every getter, setter and static writer addresses cells through these keys rather than
     * through names.
     */
    static final class LowerCircleColumnInfo extends ColumnInfo {
        long idColKey;
        long shapeColKey;
        long circleColKey;

        /**
         * super(3) sizes the parent for three columns. Each addColumnDetails call resolves a
         * property name to its key in the "LowerCircle" object schema.
         */
        LowerCircleColumnInfo(OsSchemaInfo schemaInfo) {
            super(3);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("LowerCircle");
            this.idColKey = addColumnDetails("id", "id", objectSchemaInfo);
            this.shapeColKey = addColumnDetails("shape", "shape", objectSchemaInfo);
            this.circleColKey = addColumnDetails("circle", "circle", objectSchemaInfo);
        }

        /**
         * Builds a copy of another column info with the given mutability, then takes over its
         * three keys through copy(src, dst).
         */
        LowerCircleColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        /**
         * Used when a copy of this column info is needed with a different mutability.
         */
        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new LowerCircleColumnInfo(this, mutable);
        }

        /**
         * Both arguments must be LowerCircleColumnInfo, or the casts throw ClassCastException. Any
         * column added to this class must also be copied here, or the copies keep a stale key.
         */
        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final LowerCircleColumnInfo src = (LowerCircleColumnInfo) rawSrc;
            final LowerCircleColumnInfo dst = (LowerCircleColumnInfo) rawDst;
            dst.idColKey = src.idColKey;
            dst.shapeColKey = src.shapeColKey;
            dst.circleColKey = src.circleColKey;
        }
    }

    /**
     * Built once when the class loads and returned unchanged by getExpectedObjectSchemaInfo.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Set only by realm$injectObjectContext from the thread's object context. It stays null until
     * that method runs.
     */
    private LowerCircleColumnInfo columnInfo;
    /**
     * Holds the realm, the row, the default-value flag and the excluded fields for this instance.
     * It is also null until realm$injectObjectContext runs.
     */
    private ProxyState<LowerCircle> proxyState;

    /**
     * The body dereferences proxyState, so the field must already be set by the time the body
     * runs. Marking construction finished switches the setters from their construction branch to
     * their normal write branch.
     */
    com_cyratec_luthierlab_model_design_shape_xxxCircle_LowerCircleRealmProxy() {
        proxyState.setConstructionFinished();
    }

    /**
     * The null check makes a second call a no-op, so a proxy keeps the row it was first bound to.
     * The context is read from a thread-local, so the caller must set it on the same thread just
     * before construction and clear it afterwards, as newProxyInstance and copyOrUpdate do.
     */
    @Override
    public void realm$injectObjectContext() {
        if (this.proxyState != null) {
            return;
        }
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (LowerCircleColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<LowerCircle>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    /**
     * checkIfValid runs before every read, so the row is never read through a realm that fails
     * that check.
     */
    @SuppressWarnings("cast")
    public String realmGet$id() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.idColKey);
    }

    /**
     * The primary key is fixed when the row is created, through OsObjectBuilder.addString or
     * OsObject.createRowWithPrimaryKey. For that reason this setter never writes the row.
     */
    public void realmSet$id(String value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the primary key is always ignored.
            return;
        }

        // Once construction is finished, any call ends in an exception, after the validity check
        // has run.
        proxyState.getRealm$realm().checkIfValid();
        throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
    }

    /**
     * A null link gives null. Otherwise the linked object key is turned into a managed Shape
     * through the realm, with no excluded fields.
     */
    @SuppressWarnings("cast")
    public com.cyratec.luthierlab.model.design.shape.Shape realmGet$shape() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.shapeColKey)) {
            return null;
        }
        return (com.cyratec.luthierlab.model.design.shape.Shape) proxyState.getRealm$realm().get(com.cyratec.luthierlab.model.design.shape.Shape.class, proxyState.getRow$realm().getLink(columnInfo.shapeColKey), false, Collections.<String>emptyList());
    }

    /**
     * While under construction, the setter writes only when the context accepts default values and
     * "shape" is not excluded. In that case an unmanaged value is first copied in with
     * copyToRealmOrUpdate, and the link is written with the default flag true. Outside
     * construction, it checks the realm and the value and then sets or clears the link directly.
     */
    public void realmSet$shape(com.cyratec.luthierlab.model.design.shape.Shape value) {
        if (proxyState.isUnderConstruction()) {
            if (proxyState.getAcceptDefaultValue$realm()) {
                // createOrUpdateUsingJsonObject excludes "shape" when the JSON carries it, so the
                // JSON value, written later, wins over the default.
                if (proxyState.getExcludeFields$realm().contains("shape")) {
                    return;
                }
                if (value != null && !RealmObject.isManaged(value)) {
                    value = (((Realm) proxyState.getRealm$realm()).copyToRealmOrUpdate(value));
                }
                final Row row = proxyState.getRow$realm();
                if (value == null) {
                    row.nullifyLink(columnInfo.shapeColKey);
                } else {
                    // checkValidObject runs before the value's row key is read, so an invalid
                    // value is rejected before any link is written.
                    proxyState.checkValidObject(value);
                    row.getTable().setLink(columnInfo.shapeColKey, row.getObjectKey(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey(), true);
                }
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.shapeColKey);
        } else {
            proxyState.checkValidObject(value);
            proxyState.getRow$realm().setLink(columnInfo.shapeColKey, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey());
        }
    }

    /**
     * Works the same way as realmGet$shape: a null link gives null, and otherwise the realm
     * resolves the linked key to a managed Circle.
     */
    @SuppressWarnings("cast")
    public com.cyratec.luthierlab.model.design.shape.Circle realmGet$circle() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.circleColKey)) {
            return null;
        }
        return (com.cyratec.luthierlab.model.design.shape.Circle) proxyState.getRealm$realm().get(com.cyratec.luthierlab.model.design.shape.Circle.class, proxyState.getRow$realm().getLink(columnInfo.circleColKey), false, Collections.<String>emptyList());
    }

    /**
     * Follows the same construction and normal branches as realmSet$shape. One difference: an
     * unmanaged circle is copied in with copyToRealm, not copyToRealmOrUpdate.
     */
    public void realmSet$circle(com.cyratec.luthierlab.model.design.shape.Circle value) {
        if (proxyState.isUnderConstruction()) {
            if (proxyState.getAcceptDefaultValue$realm()) {
                if (proxyState.getExcludeFields$realm().contains("circle")) {
                    return;
                }
                if (value != null && !RealmObject.isManaged(value)) {
                    value = (((Realm) proxyState.getRealm$realm()).copyToRealm(value));
                }
                final Row row = proxyState.getRow$realm();
                if (value == null) {
                    row.nullifyLink(columnInfo.circleColKey);
                } else {
                    proxyState.checkValidObject(value);
                    row.getTable().setLink(columnInfo.circleColKey, row.getObjectKey(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey(), true);
                }
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.circleColKey);
        } else {
            proxyState.checkValidObject(value);
            proxyState.getRow$realm().setLink(columnInfo.circleColKey, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey());
        }
    }

    /**
     * Realm internals use this accessor to reach the row and realm behind any proxy; the static
     * methods here call it on other objects.
     */
    @Override
    @SuppressWarnings("ArrayToString")
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Returns the same name that ClassNameHelper.INTERNAL_CLASS_NAME holds.
     */
    public static String getSimpleClassName() {
        return "LowerCircle";
    }

    /**
     * The builder is told there are 3 persisted properties and 0 computed ones, which matches the
     * three add calls below. "id" is registered as the string primary key. "shape" and "circle"
     * are single-object links to the "Shape" and "Circle" tables.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder(NO_ALIAS, "LowerCircle", false, 3, 0);
        builder.addPersistedProperty(NO_ALIAS, "id", RealmFieldType.STRING, true, false, false);
        builder.addPersistedLinkProperty(NO_ALIAS, "shape", RealmFieldType.OBJECT, "Shape");
        builder.addPersistedLinkProperty(NO_ALIAS, "circle", RealmFieldType.OBJECT, "Circle");
        return builder.build();
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Called once the real schema is known, so the keys match the opened file rather than the
     * expected schema.
     */
    public static LowerCircleColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new LowerCircleColumnInfo(schemaInfo);
    }

    /**
     * Makes a plain copy that no longer reads from the realm. The cache maps each source object to
     * its copy and the smallest depth at which it was reached. For example, with maxDepth 2, an
     * object first reached at depth 2 gets null links, because its children would sit at depth 3.
     * If it is reached again at depth 1, 1 is less than 2, so its fields are filled again and its
     * links are copied at depth 2.
     */
    public static LowerCircle createDetachedCopy(LowerCircle realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        // Past maxDepth the caller receives null, so the link in the parent copy is left empty.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        LowerCircle unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new LowerCircle();
            // The copy is cached before its links are followed, so a cycle back to this object
            // finds the cache entry instead of recursing forever.
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                return (LowerCircle)cachedObject.object;
            }
            unmanagedObject = (LowerCircle)cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        // realmObject is cast to RealmObjectProxy here, so the source must be a managed proxy.
        Realm realm = (Realm) ((RealmObjectProxy) realmObject).realmGet$proxyState().getRealm$realm();
        // The copy is a plain LowerCircle, so realmSet$id simply stores the value rather than
        // throwing as the proxy version does.
        unmanagedObject.realmSet$id(realmObject.realmGet$id());

        // Deep copy of shape
        unmanagedObject.realmSet$shape(com_cyratec_luthierlab_model_design_shape_ShapeRealmProxy.createDetachedCopy(realmObject.realmGet$shape(), currentDepth + 1, maxDepth, cache));

        // Deep copy of circle
        unmanagedObject.realmSet$circle(com_cyratec_luthierlab_model_design_shape_CircleRealmProxy.createDetachedCopy(realmObject.realmGet$circle(), currentDepth + 1, maxDepth, cache));

        return unmanagedObject;
    }

    /**
     * Returns newObject unchanged when it is a live, unfrozen proxy of the same realm file. Such a
     * proxy from another thread is rejected, and a frozen one falls through and is copied. With
     * update true, a row whose id matches newObject's id is wrapped and overwritten through
     * update. With no match, or with update false, copy creates a new row.
     */
    public static LowerCircle copyOrUpdate(Realm realm, LowerCircleColumnInfo columnInfo, LowerCircle newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        if (newObject instanceof RealmObjectProxy && !RealmObject.isFrozen(newObject) && ((RealmObjectProxy) newObject).realmGet$proxyState().getRealm$realm() != null) {
            final BaseRealm otherRealm = ((RealmObjectProxy) newObject).realmGet$proxyState().getRealm$realm();
            if (otherRealm.threadId != realm.threadId) {
                throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
            }
            // A proxy of another realm file on the same thread is not returned; it goes on to be
            // copied into this realm.
            if (otherRealm.getPath().equals(realm.getPath())) {
                return newObject;
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache holds objects already copied during this call tree. It makes shared or cyclic
        // references resolve to one managed object.
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (LowerCircle) cachedRealmObject;
        }

        LowerCircle realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(LowerCircle.class);
            long pkColumnKey = columnInfo.idColKey;
            long rowIndex = Table.NO_MATCH;
            String value = newObject.realmGet$id();
            // A null id is looked up with findFirstNull, since a string search cannot match null.
            if (value == null) {
                rowIndex = table.findFirstNull(pkColumnKey);
            } else {
                rowIndex = table.findFirstString(pkColumnKey, value);
            }
            if (rowIndex != Table.NO_MATCH) {
                try {
                    // Wraps the existing row with default values off, so constructing the proxy
                    // writes nothing. The proxy is cached before update runs, so references back
                    // to newObject reach this row.
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), columnInfo, false, Collections.<String> emptyList());
                    realmObject = new io.realm.com_cyratec_luthierlab_model_design_shape_xxxCircle_LowerCircleRealmProxy();
                    cache.put(newObject, (RealmObjectProxy) realmObject);
                } finally {
                    // The finally block clears the thread-local context even if construction
                    // throws, so the next proxy built on this thread cannot pick up this row.
                    objectContext.clear();
                }
            } else {
                canUpdate = false;
            }
        }

        if (canUpdate) {
            return update(realm, columnInfo, realmObject, newObject, cache, flags);
        } else {
            return copy(realm, columnInfo, newObject, update, cache, flags);
        }
    }

    /**
     * Creates the row with only its primary key, wraps it, and caches the wrapper before touching
     * the links. That way a link chain leading back to newObject reuses the new row. Linked
     * objects not yet in the cache are passed to their own copyOrUpdate with the same update flag.
     */
    public static LowerCircle copy(Realm realm, LowerCircleColumnInfo columnInfo, LowerCircle newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (LowerCircle) cachedRealmObject;
        }

        OsObjectBuilder builder = new OsObjectBuilder(realm.getTable(LowerCircle.class), flags);

        // Add the primary key
        builder.addString(columnInfo.idColKey, newObject.realmGet$id());

        io.realm.com_cyratec_luthierlab_model_design_shape_xxxCircle_LowerCircleRealmProxy realmObjectCopy = newProxyInstance(realm, builder.createNewObject());
        cache.put(newObject, realmObjectCopy);

        Shape shapeObj = newObject.realmGet$shape();
        if (shapeObj == null) {
            // realmObjectCopy has finished construction, so these setters take the normal branch
            // and write the link directly.
            realmObjectCopy.realmSet$shape(null);
        } else {
            Shape cachedshape = (Shape) cache.get(shapeObj);
            if (cachedshape != null) {
                realmObjectCopy.realmSet$shape(cachedshape);
            } else {
                realmObjectCopy.realmSet$shape(com_cyratec_luthierlab_model_design_shape_ShapeRealmProxy.copyOrUpdate(realm, (com_cyratec_luthierlab_model_design_shape_ShapeRealmProxy.ShapeColumnInfo) realm.getSchema().getColumnInfo(Shape.class), shapeObj, update, cache, flags));
            }
        }

        Circle circleObj = newObject.realmGet$circle();
        if (circleObj == null) {
            realmObjectCopy.realmSet$circle(null);
        } else {
            Circle cachedcircle = (Circle) cache.get(circleObj);
            if (cachedcircle != null) {
                realmObjectCopy.realmSet$circle(cachedcircle);
            } else {
                realmObjectCopy.realmSet$circle(com_cyratec_luthierlab_model_design_shape_CircleRealmProxy.copyOrUpdate(realm, (com_cyratec_luthierlab_model_design_shape_CircleRealmProxy.CircleColumnInfo) realm.getSchema().getColumnInfo(Circle.class), circleObj, update, cache, flags));
            }
        }

        return realmObjectCopy;
    }

    /**
     * The context carries acceptDefaultValue false, so setters called during construction return
     * without writing. Model fields with default objects therefore create no extra rows. The
     * context is cleared right after the constructor.
     */
    static com_cyratec_luthierlab_model_design_shape_xxxCircle_LowerCircleRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        // Ignore default values to avoid creating unexpected objects from RealmModel/RealmList fields
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(LowerCircle.class), false, Collections.<String>emptyList());
        io.realm.com_cyratec_luthierlab_model_design_shape_xxxCircle_LowerCircleRealmProxy obj = new io.realm.com_cyratec_luthierlab_model_design_shape_xxxCircle_LowerCircleRealmProxy();
        objectContext.clear();
        return obj;
    }

    /**
     * Writes one object and returns its row's object key, without creating proxies. A live proxy
     * of this realm file just returns its own key. For other objects, an existing row with the
     * same id throws a duplicate primary key exception. The object's key is cached before the
     * links are written, so cycles reuse it. A null link is left unwritten.
     */
    public static long insert(Realm realm, LowerCircle object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return proxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(LowerCircle.class);
        long tableNativePtr = table.getNativePtr();
        LowerCircleColumnInfo columnInfo = (LowerCircleColumnInfo) realm.getSchema().getColumnInfo(LowerCircle.class);
        long pkColumnKey = columnInfo.idColKey;
        long rowIndex = Table.NO_MATCH;
        Object primaryKeyValue = null;
        primaryKeyValue = object.realmGet$id();
        if (primaryKeyValue == null) {
            // A null id is found with the native null search; a non-null id uses the native string
            // search.
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, (String)primaryKeyValue);
        }
        if (rowIndex == Table.NO_MATCH) {
            // From here on, rowIndex holds the new object key that links are written against.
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
            // The final false writes the link as a regular value rather than a default.
            Table.nativeSetLink(tableNativePtr, columnInfo.shapeColKey, rowIndex, cacheshape, false);
        }

        Circle circleObj = object.realmGet$circle();
        if (circleObj != null) {
            Long cachecircle = cache.get(circleObj);
            if (cachecircle == null) {
                cachecircle = com_cyratec_luthierlab_model_design_shape_CircleRealmProxy.insert(realm, circleObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.circleColKey, rowIndex, cachecircle, false);
        }

        return rowIndex;
    }

    /**
     * Applies the single-object insert to each element. Elements already in the cache are skipped,
     * so a repeated element is written once. A live proxy of this realm file only records its
     * existing key. Every element must be a LowerCircle, or the cast throws.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(LowerCircle.class);
        long tableNativePtr = table.getNativePtr();
        LowerCircleColumnInfo columnInfo = (LowerCircleColumnInfo) realm.getSchema().getColumnInfo(LowerCircle.class);
        long pkColumnKey = columnInfo.idColKey;
        LowerCircle object = null;
        while (objects.hasNext()) {
            object = (LowerCircle) objects.next();
            if(cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object) && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getObjectKey());
                continue;
            }
            long rowIndex = Table.NO_MATCH;
            Object primaryKeyValue = null;
            primaryKeyValue = object.realmGet$id();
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

            Shape shapeObj = object.realmGet$shape();
            if (shapeObj != null) {
                Long cacheshape = cache.get(shapeObj);
                if (cacheshape == null) {
                    cacheshape = com_cyratec_luthierlab_model_design_shape_ShapeRealmProxy.insert(realm, shapeObj, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.shapeColKey, rowIndex, cacheshape, false);
            }

            Circle circleObj = object.realmGet$circle();
            if (circleObj != null) {
                Long cachecircle = cache.get(circleObj);
                if (cachecircle == null) {
                    cachecircle = com_cyratec_luthierlab_model_design_shape_CircleRealmProxy.insert(realm, circleObj, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.circleColKey, rowIndex, cachecircle, false);
            }

        }
    }

    /**
     * Like insert, except that a row with the same id is reused and overwritten instead of causing
     * an exception. A null link is actively cleared, so a link left from an earlier write does not
     * survive.
     */
    public static long insertOrUpdate(Realm realm, LowerCircle object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return proxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(LowerCircle.class);
        long tableNativePtr = table.getNativePtr();
        LowerCircleColumnInfo columnInfo = (LowerCircleColumnInfo) realm.getSchema().getColumnInfo(LowerCircle.class);
        long pkColumnKey = columnInfo.idColKey;
        long rowIndex = Table.NO_MATCH;
        Object primaryKeyValue = null;
        primaryKeyValue = object.realmGet$id();
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, (String)primaryKeyValue);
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
            // Clearing here is what makes a null shape in the object remove the old link on an
            // existing row.
            Table.nativeNullifyLink(tableNativePtr, columnInfo.shapeColKey, rowIndex);
        }

        Circle circleObj = object.realmGet$circle();
        if (circleObj != null) {
            Long cachecircle = cache.get(circleObj);
            if (cachecircle == null) {
                cachecircle = com_cyratec_luthierlab_model_design_shape_CircleRealmProxy.insertOrUpdate(realm, circleObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.circleColKey, rowIndex, cachecircle, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.circleColKey, rowIndex);
        }

        return rowIndex;
    }

    /**
     * Applies insertOrUpdate to each element, with the same cache skipping and same-realm shortcut
     * as the bulk insert.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(LowerCircle.class);
        long tableNativePtr = table.getNativePtr();
        LowerCircleColumnInfo columnInfo = (LowerCircleColumnInfo) realm.getSchema().getColumnInfo(LowerCircle.class);
        long pkColumnKey = columnInfo.idColKey;
        LowerCircle object = null;
        while (objects.hasNext()) {
            object = (LowerCircle) objects.next();
            if(cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object) && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getObjectKey());
                continue;
            }
            long rowIndex = Table.NO_MATCH;
            Object primaryKeyValue = null;
            primaryKeyValue = object.realmGet$id();
            if (primaryKeyValue == null) {
                rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
            } else {
                rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, (String)primaryKeyValue);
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

            Circle circleObj = object.realmGet$circle();
            if (circleObj != null) {
                Long cachecircle = cache.get(circleObj);
                if (cachecircle == null) {
                    cachecircle = com_cyratec_luthierlab_model_design_shape_CircleRealmProxy.insertOrUpdate(realm, circleObj, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.circleColKey, rowIndex, cachecircle, false);
            } else {
                Table.nativeNullifyLink(tableNativePtr, columnInfo.circleColKey, rowIndex);
            }

        }
    }

    /**
     * Link keys that appear in the JSON are excluded from default values, so createObjectInternal
     * does not write defaults that the JSON values would then replace. With update true, an
     * existing row with the same id is wrapped and then modified. A missing "id" key counts as
     * null for org.json's isNull. If no row with a null id exists, creation then fails because the
     * key is absent.
     */
    public static LowerCircle createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        final List<String> excludeFields = new ArrayList<String>(2);
        if (json.has("shape")) {
            excludeFields.add("shape");
        }
        if (json.has("circle")) {
            excludeFields.add("circle");
        }
        LowerCircle obj = null;
        if (update) {
            Table table = realm.getTable(LowerCircle.class);
            LowerCircleColumnInfo columnInfo = (LowerCircleColumnInfo) realm.getSchema().getColumnInfo(LowerCircle.class);
            long pkColumnKey = columnInfo.idColKey;
            long rowIndex = Table.NO_MATCH;
            if (json.isNull("id")) {
                rowIndex = table.findFirstNull(pkColumnKey);
            } else {
                rowIndex = table.findFirstString(pkColumnKey, json.getString("id"));
            }
            if (rowIndex != Table.NO_MATCH) {
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(LowerCircle.class), false, Collections.<String> emptyList());
                    obj = new io.realm.com_cyratec_luthierlab_model_design_shape_xxxCircle_LowerCircleRealmProxy();
                } finally {
                    objectContext.clear();
                }
            }
        }
        if (obj == null) {
            // A new row needs an "id" key, even if its value is null, because the key is set when
            // the row is created.
            if (json.has("id")) {
                if (json.isNull("id")) {
                    obj = (io.realm.com_cyratec_luthierlab_model_design_shape_xxxCircle_LowerCircleRealmProxy) realm.createObjectInternal(LowerCircle.class, null, true, excludeFields);
                } else {
                    obj = (io.realm.com_cyratec_luthierlab_model_design_shape_xxxCircle_LowerCircleRealmProxy) realm.createObjectInternal(LowerCircle.class, json.getString("id"), true, excludeFields);
                }
            } else {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
            }
        }

        // An absent "shape" key leaves the link as it was, while an explicit null clears it. A
        // nested object is created or updated recursively with the same update flag.
        if (json.has("shape")) {
            if (json.isNull("shape")) {
                obj.realmSet$shape(null);
            } else {
                Shape shapeObj = com_cyratec_luthierlab_model_design_shape_ShapeRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("shape"), update);
                obj.realmSet$shape(shapeObj);
            }
        }
        // Handles "circle" the same way: absent keeps the link, null clears it, and an object is
        // built recursively.
        if (json.has("circle")) {
            if (json.isNull("circle")) {
                obj.realmSet$circle(null);
            } else {
                Circle circleObj = com_cyratec_luthierlab_model_design_shape_CircleRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("circle"), update);
                obj.realmSet$circle(circleObj);
            }
        }
        return obj;
    }

    /**
     * Fills a plain LowerCircle from the stream and skips names it does not recognise. The object
     * is copied in with copyToRealmOrUpdate, so a row with the same id is overwritten rather than
     * rejected. The "id" name must appear, even with a null value, or an exception is thrown after
     * the whole object has been read.
     */
    @TargetApi(11)
    public static LowerCircle createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        LowerCircle obj = new LowerCircle();
        boolean foundId = false;
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("id")) {
                // A JSON null must be consumed with skipValue, or the reader stays on that token
                // and the next nextName fails.
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$id((String) reader.nextString());
                } else {
                    reader.skipValue();
                    obj.realmSet$id(null);
                }
                foundId = true;
            } else if (name.equals("shape")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.realmSet$shape(null);
                } else {
                    Shape shapeObj = com_cyratec_luthierlab_model_design_shape_ShapeRealmProxy.createUsingJsonStream(realm, reader);
                    obj.realmSet$shape(shapeObj);
                }
            } else if (name.equals("circle")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.realmSet$circle(null);
                } else {
                    Circle circleObj = com_cyratec_luthierlab_model_design_shape_CircleRealmProxy.createUsingJsonStream(realm, reader);
                    obj.realmSet$circle(circleObj);
                }
            } else {
                reader.skipValue();
            }
        }
        reader.endObject();
        if (!foundId) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
        }
        return realm.copyToRealmOrUpdate(obj);
    }

    /**
     * Overwrites the existing row behind realmObject with newObject's id and links, through a
     * single OsObjectBuilder write. Linked objects not in the cache are always copied with update
     * true, regardless of the caller's flag. Null links are written as null, so old links are
     * cleared.
     */
    static LowerCircle update(Realm realm, LowerCircleColumnInfo columnInfo, LowerCircle realmObject, LowerCircle newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        OsObjectBuilder builder = new OsObjectBuilder(realm.getTable(LowerCircle.class), flags);

        // Add the primary key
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

        Circle circleObj = newObject.realmGet$circle();
        if (circleObj == null) {
            builder.addNull(columnInfo.circleColKey);
        } else {
            Circle cachedcircle = (Circle) cache.get(circleObj);
            if (cachedcircle != null) {
                builder.addObject(columnInfo.circleColKey, cachedcircle);
            } else {
                builder.addObject(columnInfo.circleColKey, com_cyratec_luthierlab_model_design_shape_CircleRealmProxy.copyOrUpdate(realm, (com_cyratec_luthierlab_model_design_shape_CircleRealmProxy.CircleColumnInfo) realm.getSchema().getColumnInfo(Circle.class), circleObj, true, cache, flags));
            }
        }

        // The builder writes all three collected values into the row that matches the primary key.
        builder.updateExistingTopLevelObject();
        return realmObject;
    }

    /**
     * Links print only their type name or "null", so the output never descends into linked
     * objects. For example, id "a" with a shape and no circle gives "LowerCircle =
     * proxy[{id:a},{shape:Shape},{circle:null}]".
     */
    @Override
    public String toString() {
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("LowerCircle = proxy[");
        stringBuilder.append("{id:");
        stringBuilder.append(realmGet$id() != null ? realmGet$id() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{shape:");
        stringBuilder.append(realmGet$shape() != null ? "Shape" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{circle:");
        stringBuilder.append(realmGet$circle() != null ? "Circle" : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Combines the realm path, table name and object key, so two proxies of the same row hash the
     * same. The 64-bit key is folded by XOR-ing its upper half into its lower half. For example,
     * key 5 gives 5, and key 4294967297 gives 5 XOR 0 style folding of 4294967297 XOR 1, which is
     * 4294967296, and that casts to int 0.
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
}

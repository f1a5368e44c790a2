package io.realm;

import android.annotation.TargetApi;
import android.util.JsonReader;
import android.util.JsonToken;

import com.cyratec.luthierlab.model.design.shape.Shape;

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
 * Extending Shape lets code typed against Shape receive row-backed instances unchanged, while
 * implementing RealmObjectProxy gives the static helpers, and other classes' proxies, access to
 * the row and realm through realmGet$proxyState.
 */
@SuppressWarnings("all")
public class com_cyratec_luthierlab_model_design_shape_ShapeRealmProxy extends com.cyratec.luthierlab.model.design.shape.Shape
    implements RealmObjectProxy {

    /**
     * Holds the column key of each Shape property, resolved once from the schema. A proxy and the
     * static helpers take keys only from an instance of this class, so all column addressing for
     * Shape goes through it.
     */
    static final class ShapeColumnInfo extends ColumnInfo {
        /**
         * Key of the string primary key column, read by realmGet$id and by every lookup that
         * searches for an existing row with findFirstString or findFirstNull.
         */
        long idColKey;
        /**
         * Keys of the seven link columns follow: one each for the Ruler, the three circle classes
         * and SoundHole, and two (treble and bass) that both point at CutAway rows.
         */
        long rulerColKey;
        long lowerCircleColKey;
        long waistCircleColKey;
        long upperCircleColKey;
        long soundHoleColKey;
        long trebleCutAwayColKey;
        long bassCutAwayColKey;
        /**
         * Keys of the four boolean columns, which the schema below declares as required, so they
         * hold no null.
         */
        long isSplitCirclesColKey;
        long isTrebleCutAwayColKey;
        long isBassCutAwayColKey;
        long isSymmetricalCutAwayColKey;

        /**
         * The base is sized for twelve columns, matching the twelve keys below; each
         * addColumnDetails call finds one property in the "Shape" object schema and returns its
         * key, with the same string passed as both names for every property.
         */
        ShapeColumnInfo(OsSchemaInfo schemaInfo) {
            super(12);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("Shape");
            this.idColKey = addColumnDetails("id", "id", objectSchemaInfo);
            this.rulerColKey = addColumnDetails("ruler", "ruler", objectSchemaInfo);
            this.lowerCircleColKey = addColumnDetails("lowerCircle", "lowerCircle", objectSchemaInfo);
            this.waistCircleColKey = addColumnDetails("waistCircle", "waistCircle", objectSchemaInfo);
            this.upperCircleColKey = addColumnDetails("upperCircle", "upperCircle", objectSchemaInfo);
            this.soundHoleColKey = addColumnDetails("soundHole", "soundHole", objectSchemaInfo);
            this.trebleCutAwayColKey = addColumnDetails("trebleCutAway", "trebleCutAway", objectSchemaInfo);
            this.bassCutAwayColKey = addColumnDetails("bassCutAway", "bassCutAway", objectSchemaInfo);
            this.isSplitCirclesColKey = addColumnDetails("isSplitCircles", "isSplitCircles", objectSchemaInfo);
            this.isTrebleCutAwayColKey = addColumnDetails("isTrebleCutAway", "isTrebleCutAway", objectSchemaInfo);
            this.isBassCutAwayColKey = addColumnDetails("isBassCutAway", "isBassCutAway", objectSchemaInfo);
            this.isSymmetricalCutAwayColKey = addColumnDetails("isSymmetricalCutAway", "isSymmetricalCutAway", objectSchemaInfo);
        }

        /**
         * Builds a duplicate of another column info: the base constructor copies its shared state
         * with the requested mutability, and copy(src, this) then transfers the twelve keys so the
         * new instance addresses exactly the same columns.
         */
        ShapeColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        /**
         * Returns a fresh duplicate of this column info with the given mutability, built through
         * the copy constructor above.
         */
        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new ShapeColumnInfo(this, mutable);
        }

        /**
         * Both arguments are cast to ShapeColumnInfo, so passing column info of another class
         * throws ClassCastException. Every key field must be listed here; a key added to the class
         * but not to this list would keep its default 0 in any copy.
         */
        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final ShapeColumnInfo src = (ShapeColumnInfo) rawSrc;
            final ShapeColumnInfo dst = (ShapeColumnInfo) rawDst;
            dst.idColKey = src.idColKey;
            dst.rulerColKey = src.rulerColKey;
            dst.lowerCircleColKey = src.lowerCircleColKey;
            dst.waistCircleColKey = src.waistCircleColKey;
            dst.upperCircleColKey = src.upperCircleColKey;
            dst.soundHoleColKey = src.soundHoleColKey;
            dst.trebleCutAwayColKey = src.trebleCutAwayColKey;
            dst.bassCutAwayColKey = src.bassCutAwayColKey;
            dst.isSplitCirclesColKey = src.isSplitCirclesColKey;
            dst.isTrebleCutAwayColKey = src.isTrebleCutAwayColKey;
            dst.isBassCutAwayColKey = src.isBassCutAwayColKey;
            dst.isSymmetricalCutAwayColKey = src.isSymmetricalCutAwayColKey;
        }
    }

    private static final String NO_ALIAS = "";

    /**
     * Built once when the class loads and handed out by getExpectedObjectSchemaInfo, so every
     * caller sees the same schema instance.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Both fields stay null until realm$injectObjectContext fills them; no accessor checks for
     * null, so an instance whose context was never injected fails with NullPointerException on
     * first use.
     */
    private ShapeColumnInfo columnInfo;
    private ProxyState<com.cyratec.luthierlab.model.design.shape.Shape> proxyState;

    /**
     * Needs proxyState to be set by realm$injectObjectContext before this body runs, otherwise the
     * call throws NullPointerException. Until setConstructionFinished is reached, every setter
     * takes its isUnderConstruction branch, which decides whether values assigned while the object
     * is built reach the row.
     */
    com_cyratec_luthierlab_model_design_shape_ShapeRealmProxy() {
        proxyState.setConstructionFinished();
    }

    /**
     * Copies the realm, row, column info, default-value flag and excluded field names out of the
     * thread-local context into this proxy. Callers set that context with objectContext.set just
     * before constructing the proxy and clear it right after.
     */
    @Override
    public void realm$injectObjectContext() {
        // A second call is a no-op, so the first context injected stays with the proxy for its
        // whole life.
        if (this.proxyState != null) {
            return;
        }

        // The context is per thread, which is why callers must fill it on the same thread that
        // constructs the proxy.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (ShapeColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<com.cyratec.luthierlab.model.design.shape.Shape>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    /**
     * checkIfValid runs before the row is touched, so a read through a closed realm or from the
     * wrong thread fails rather than returning stale data. The column can hold null, since the
     * lookups elsewhere search for a null id with findFirstNull.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$id() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.idColKey);
    }

    /**
     * While the object is under construction the value is dropped, because the key was already
     * written when the row was created by createObjectInternal or by the object builder. Any later
     * call validates the realm and then throws, so giving a Shape another id means creating a new
     * object.
     */
    @Override
    public void realmSet$id(String value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the primary key is always ignored.
            return;
        }

        // Primary key fields are not allowed to be changed once set.
        proxyState.getRealm$realm().checkIfValid();
        throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
    }

    /**
     * Returns null when the link cell is empty; otherwise asks the realm for a Ruler at the linked
     * object key, with defaults off and nothing excluded. Nothing is stored in this proxy, so each
     * call resolves the link afresh.
     */
    @Override
    @SuppressWarnings("cast")
    public com.cyratec.luthierlab.model.design.shape.ruler.Ruler realmGet$ruler() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.rulerColKey)) {
            return null;
        }
        return (com.cyratec.luthierlab.model.design.shape.ruler.Ruler) proxyState.getRealm$realm().get(com.cyratec.luthierlab.model.design.shape.ruler.Ruler.class, proxyState.getRow$realm().getLink(columnInfo.rulerColKey), false, Collections.<String>emptyList());
    }

    /**
     * The construction branch governs values assigned while the proxy is built. Outside
     * construction, the realm is validated and the link is set or cleared directly, and the value
     * must already belong to this realm because no copy is made there.
     */
    @Override
    public void realmSet$ruler(com.cyratec.luthierlab.model.design.shape.ruler.Ruler value) {
        Realm realm = (Realm) proxyState.getRealm$realm();
        if (proxyState.isUnderConstruction()) {
            // With defaults not accepted, for example when newProxyInstance or a lookup of an
            // existing row builds the proxy, the assigned value never reaches the row, so the
            // existing link survives.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // The JSON import lists a link here when the JSON carries it, so the value assigned
            // during construction is skipped and the value from the JSON is set afterwards without
            // an extra copy.
            if (proxyState.getExcludeFields$realm().contains("ruler")) {
                return;
            }
            // A value that is not yet managed is first stored with copyToRealmOrUpdate, which also
            // updates an existing row with the same primary key, so the link can point at a real
            // row.
            if (value != null) {
                final boolean isManaged = RealmObject.isManaged(value);
                value = (((isManaged)) ? value : realm.copyToRealmOrUpdate(value));
            }

            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.rulerColKey);
            } else {
                proxyState.checkValidObject(value);
                // Writes at table level on this row's object key; the trailing true marks the
                // write as a default value, unlike the plain row.setLink used outside
                // construction.
                row.getTable().setLink(columnInfo.rulerColKey, row.getObjectKey(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey(), true);
            }
            return;
        }

        // From here on the object is fully built, so the realm must be valid and open on this
        // thread before the link changes.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.rulerColKey);
        } else {
            // checkValidObject rejects a value that is not managed by this realm, so passing an
            // unmanaged Ruler here throws instead of being copied as in the construction branch.
            proxyState.checkValidObject(value);
            proxyState.getRow$realm().setLink(columnInfo.rulerColKey, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey());
        }
    }

    /**
     * Reads the lowerCircle link the same way as realmGet$ruler: null for an empty cell, otherwise
     * a LowerCircle resolved through the realm on each call.
     */
    @Override
    @SuppressWarnings("cast")
    public com.cyratec.luthierlab.model.design.shape.xxxCircle.LowerCircle realmGet$lowerCircle() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.lowerCircleColKey)) {
            return null;
        }
        return (com.cyratec.luthierlab.model.design.shape.xxxCircle.LowerCircle) proxyState.getRealm$realm().get(com.cyratec.luthierlab.model.design.shape.xxxCircle.LowerCircle.class, proxyState.getRow$realm().getLink(columnInfo.lowerCircleColKey), false, Collections.<String>emptyList());
    }

    /**
     * Follows the realmSet$ruler pattern for the lowerCircle column: defaults may be dropped or
     * copied into the realm during construction, and after construction a managed value is
     * required or null clears the link. "lowerCircle" is the excluded-field name checked.
     */
    @Override
    public void realmSet$lowerCircle(com.cyratec.luthierlab.model.design.shape.xxxCircle.LowerCircle value) {
        Realm realm = (Realm) proxyState.getRealm$realm();
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("lowerCircle")) {
                return;
            }
            if (value != null) {
                final boolean isManaged = RealmObject.isManaged(value);
                value = (((isManaged)) ? value : realm.copyToRealmOrUpdate(value));
            }

            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.lowerCircleColKey);
            } else {
                proxyState.checkValidObject(value);
                row.getTable().setLink(columnInfo.lowerCircleColKey, row.getObjectKey(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey(), true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.lowerCircleColKey);
        } else {
            proxyState.checkValidObject(value);
            proxyState.getRow$realm().setLink(columnInfo.lowerCircleColKey, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey());
        }
    }

    /**
     * Reads the waistCircle link; an empty cell gives null and a set cell gives a WaistCircle
     * fetched from the realm by its object key.
     */
    @Override
    @SuppressWarnings("cast")
    public com.cyratec.luthierlab.model.design.shape.xxxCircle.WaistCircle realmGet$waistCircle() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.waistCircleColKey)) {
            return null;
        }
        return (com.cyratec.luthierlab.model.design.shape.xxxCircle.WaistCircle) proxyState.getRealm$realm().get(com.cyratec.luthierlab.model.design.shape.xxxCircle.WaistCircle.class, proxyState.getRow$realm().getLink(columnInfo.waistCircleColKey), false, Collections.<String>emptyList());
    }

    /**
     * Same rules as realmSet$ruler, applied to the waistCircle column and checked against the
     * excluded name "waistCircle"; after construction an unmanaged WaistCircle fails
     * checkValidObject.
     */
    @Override
    public void realmSet$waistCircle(com.cyratec.luthierlab.model.design.shape.xxxCircle.WaistCircle value) {
        Realm realm = (Realm) proxyState.getRealm$realm();
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("waistCircle")) {
                return;
            }
            if (value != null) {
                final boolean isManaged = RealmObject.isManaged(value);
                value = (((isManaged)) ? value : realm.copyToRealmOrUpdate(value));
            }

            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.waistCircleColKey);
            } else {
                proxyState.checkValidObject(value);
                row.getTable().setLink(columnInfo.waistCircleColKey, row.getObjectKey(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey(), true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.waistCircleColKey);
        } else {
            proxyState.checkValidObject(value);
            proxyState.getRow$realm().setLink(columnInfo.waistCircleColKey, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey());
        }
    }

    /**
     * Reads the upperCircle link; an empty cell gives null and a set cell gives an UpperCircle
     * fetched from the realm by its object key.
     */
    @Override
    @SuppressWarnings("cast")
    public com.cyratec.luthierlab.model.design.shape.xxxCircle.UpperCircle realmGet$upperCircle() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.upperCircleColKey)) {
            return null;
        }
        return (com.cyratec.luthierlab.model.design.shape.xxxCircle.UpperCircle) proxyState.getRealm$realm().get(com.cyratec.luthierlab.model.design.shape.xxxCircle.UpperCircle.class, proxyState.getRow$realm().getLink(columnInfo.upperCircleColKey), false, Collections.<String>emptyList());
    }

    /**
     * Same rules as realmSet$ruler, applied to the upperCircle column with excluded name
     * "upperCircle"; during construction an unmanaged default is first copied with
     * copyToRealmOrUpdate.
     */
    @Override
    public void realmSet$upperCircle(com.cyratec.luthierlab.model.design.shape.xxxCircle.UpperCircle value) {
        Realm realm = (Realm) proxyState.getRealm$realm();
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("upperCircle")) {
                return;
            }
            if (value != null) {
                final boolean isManaged = RealmObject.isManaged(value);
                value = (((isManaged)) ? value : realm.copyToRealmOrUpdate(value));
            }

            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.upperCircleColKey);
            } else {
                proxyState.checkValidObject(value);
                row.getTable().setLink(columnInfo.upperCircleColKey, row.getObjectKey(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey(), true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.upperCircleColKey);
        } else {
            proxyState.checkValidObject(value);
            proxyState.getRow$realm().setLink(columnInfo.upperCircleColKey, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey());
        }
    }

    /**
     * Reads the soundHole link; an empty cell gives null and a set cell gives a SoundHole fetched
     * from the realm by its object key.
     */
    @Override
    @SuppressWarnings("cast")
    public com.cyratec.luthierlab.model.design.shape.soundHole.SoundHole realmGet$soundHole() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.soundHoleColKey)) {
            return null;
        }
        return (com.cyratec.luthierlab.model.design.shape.soundHole.SoundHole) proxyState.getRealm$realm().get(com.cyratec.luthierlab.model.design.shape.soundHole.SoundHole.class, proxyState.getRow$realm().getLink(columnInfo.soundHoleColKey), false, Collections.<String>emptyList());
    }

    /**
     * Same rules as realmSet$ruler, applied to the soundHole column with excluded name
     * "soundHole"; null always clears the link, in and out of construction.
     */
    @Override
    public void realmSet$soundHole(com.cyratec.luthierlab.model.design.shape.soundHole.SoundHole value) {
        Realm realm = (Realm) proxyState.getRealm$realm();
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("soundHole")) {
                return;
            }
            if (value != null) {
                final boolean isManaged = RealmObject.isManaged(value);
                value = (((isManaged)) ? value : realm.copyToRealmOrUpdate(value));
            }

            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.soundHoleColKey);
            } else {
                proxyState.checkValidObject(value);
                row.getTable().setLink(columnInfo.soundHoleColKey, row.getObjectKey(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey(), true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.soundHoleColKey);
        } else {
            proxyState.checkValidObject(value);
            proxyState.getRow$realm().setLink(columnInfo.soundHoleColKey, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey());
        }
    }

    /**
     * Reads the treble link, which targets the CutAway table; bassCutAway targets the same table
     * through its own column.
     */
    @Override
    @SuppressWarnings("cast")
    public com.cyratec.luthierlab.model.design.shape.cutaway.CutAway realmGet$trebleCutAway() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.trebleCutAwayColKey)) {
            return null;
        }
        return (com.cyratec.luthierlab.model.design.shape.cutaway.CutAway) proxyState.getRealm$realm().get(com.cyratec.luthierlab.model.design.shape.cutaway.CutAway.class, proxyState.getRow$realm().getLink(columnInfo.trebleCutAwayColKey), false, Collections.<String>emptyList());
    }

    /**
     * Same rules as realmSet$ruler for the trebleCutAway column. The excluded name "trebleCutAway"
     * is kept separate from "bassCutAway", so the JSON import can set one without suppressing the
     * other's default.
     */
    @Override
    public void realmSet$trebleCutAway(com.cyratec.luthierlab.model.design.shape.cutaway.CutAway value) {
        Realm realm = (Realm) proxyState.getRealm$realm();
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("trebleCutAway")) {
                return;
            }
            if (value != null) {
                final boolean isManaged = RealmObject.isManaged(value);
                value = (((isManaged)) ? value : realm.copyToRealmOrUpdate(value));
            }

            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.trebleCutAwayColKey);
            } else {
                proxyState.checkValidObject(value);
                row.getTable().setLink(columnInfo.trebleCutAwayColKey, row.getObjectKey(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey(), true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.trebleCutAwayColKey);
        } else {
            proxyState.checkValidObject(value);
            proxyState.getRow$realm().setLink(columnInfo.trebleCutAwayColKey, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey());
        }
    }

    /**
     * Reads the bass link from its own column; the same CutAway row may be linked from both this
     * column and the treble one.
     */
    @Override
    @SuppressWarnings("cast")
    public com.cyratec.luthierlab.model.design.shape.cutaway.CutAway realmGet$bassCutAway() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.bassCutAwayColKey)) {
            return null;
        }
        return (com.cyratec.luthierlab.model.design.shape.cutaway.CutAway) proxyState.getRealm$realm().get(com.cyratec.luthierlab.model.design.shape.cutaway.CutAway.class, proxyState.getRow$realm().getLink(columnInfo.bassCutAwayColKey), false, Collections.<String>emptyList());
    }

    /**
     * Same rules as realmSet$ruler for the bassCutAway column with excluded name "bassCutAway";
     * after construction only a CutAway managed by this realm, or null, is accepted.
     */
    @Override
    public void realmSet$bassCutAway(com.cyratec.luthierlab.model.design.shape.cutaway.CutAway value) {
        Realm realm = (Realm) proxyState.getRealm$realm();
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("bassCutAway")) {
                return;
            }
            if (value != null) {
                final boolean isManaged = RealmObject.isManaged(value);
                value = (((isManaged)) ? value : realm.copyToRealmOrUpdate(value));
            }

            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.bassCutAwayColKey);
            } else {
                proxyState.checkValidObject(value);
                row.getTable().setLink(columnInfo.bassCutAwayColKey, row.getObjectKey(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey(), true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.bassCutAwayColKey);
        } else {
            proxyState.checkValidObject(value);
            proxyState.getRow$realm().setLink(columnInfo.bassCutAwayColKey, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey());
        }
    }

    /**
     * Reads a required boolean column, so there is no null case; the realm is validated first as
     * in every getter.
     */
    @Override
    public boolean realmGet$isSplitCircles() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.isSplitCirclesColKey);
    }

    /**
     * During construction excludeFields is not consulted, unlike the link setters, so an assigned
     * default is written whenever defaults are accepted; the JSON import then overwrites it by
     * calling this setter again after construction.
     */
    @Override
    public void realmSet$isSplitCircles(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            // Table-level write on this row with the default-value flag set, matching the link
            // setters' construction branch.
            row.getTable().setBoolean(columnInfo.isSplitCirclesColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        // Normal write path after construction: validate the realm, then store the value in the
        // row.
        proxyState.getRow$realm().setBoolean(columnInfo.isSplitCirclesColKey, value);
    }

    /**
     * Reads the isTrebleCutAway column; it is independent of whether the trebleCutAway link is
     * set, since nothing here ties the flag to the link.
     */
    @Override
    public boolean realmGet$isTrebleCutAway() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.isTrebleCutAwayColKey);
    }

    /**
     * Same two-phase write as realmSet$isSplitCircles: a default written with the default flag
     * during construction when accepted, a plain row write afterwards.
     */
    @Override
    public void realmSet$isTrebleCutAway(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.isTrebleCutAwayColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.isTrebleCutAwayColKey, value);
    }

    /**
     * Reads the isBassCutAway column, again unrelated in this code to the bassCutAway link.
     */
    @Override
    public boolean realmGet$isBassCutAway() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.isBassCutAwayColKey);
    }

    /**
     * Same two-phase write as realmSet$isSplitCircles, applied to the isBassCutAway column.
     */
    @Override
    public void realmSet$isBassCutAway(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.isBassCutAwayColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.isBassCutAwayColKey, value);
    }

    /**
     * Reads the isSymmetricalCutAway column after validating the realm.
     */
    @Override
    public boolean realmGet$isSymmetricalCutAway() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.isSymmetricalCutAwayColKey);
    }

    /**
     * Same two-phase write as realmSet$isSplitCircles, applied to the isSymmetricalCutAway column.
     */
    @Override
    public void realmSet$isSymmetricalCutAway(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.isSymmetricalCutAwayColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.isSymmetricalCutAwayColKey, value);
    }

    /**
     * Link setters on other objects call this to reach this proxy's row and read its object key;
     * the static helpers use it to learn which realm a proxy belongs to.
     */
    @Override
    @SuppressWarnings("cast")
    public ProxyState<?> realmGet$proxyState() {
        return (ProxyState<?>) proxyState;
    }

    /**
     * Describes the table this class expects: room for 12 persisted properties and no computed
     * ones, id as a nullable string primary key, seven OBJECT links that each name their target
     * class, and four required booleans. Its property names must match the ones ShapeColumnInfo
     * looks up, or addColumnDetails finds no column.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        final OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder(NO_ALIAS, "Shape", false, 12, 0);
        builder.addPersistedProperty(NO_ALIAS, "id", RealmFieldType.STRING, true, false, false);
        builder.addPersistedLinkProperty(NO_ALIAS, "ruler", RealmFieldType.OBJECT, "Ruler");
        builder.addPersistedLinkProperty(NO_ALIAS, "lowerCircle", RealmFieldType.OBJECT, "LowerCircle");
        builder.addPersistedLinkProperty(NO_ALIAS, "waistCircle", RealmFieldType.OBJECT, "WaistCircle");
        builder.addPersistedLinkProperty(NO_ALIAS, "upperCircle", RealmFieldType.OBJECT, "UpperCircle");
        builder.addPersistedLinkProperty(NO_ALIAS, "soundHole", RealmFieldType.OBJECT, "SoundHole");
        // Two links name the same target class "CutAway", so one CutAway table serves both the
        // treble and bass sides.
        builder.addPersistedLinkProperty(NO_ALIAS, "trebleCutAway", RealmFieldType.OBJECT, "CutAway");
        builder.addPersistedLinkProperty(NO_ALIAS, "bassCutAway", RealmFieldType.OBJECT, "CutAway");
        // The last flag makes the boolean required, which is why the JSON paths reject a null for
        // these four fields.
        builder.addPersistedProperty(NO_ALIAS, "isSplitCircles", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty(NO_ALIAS, "isTrebleCutAway", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty(NO_ALIAS, "isBassCutAway", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty(NO_ALIAS, "isSymmetricalCutAway", RealmFieldType.BOOLEAN, false, false, true);
        return builder.build();
    }

    /**
     * Returns the schema built once by createExpectedObjectSchemaInfo; it is not rebuilt per call.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Builds a ShapeColumnInfo from the realm's actual schema, resolving each property's key
     * through the constructor above.
     */
    public static ShapeColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new ShapeColumnInfo(schemaInfo);
    }

    /**
     * Internal table name, the same string used for the schema and for ClassNameHelper.
     */
    public static String getSimpleClassName() {
        return "Shape";
    }

    /**
     * Exposes the internal table name as a constant for code that needs it at compile time.
     */
    public static final class ClassNameHelper {
        public static final String INTERNAL_CLASS_NAME = "Shape";
    }

    /**
     * Creates or updates one Shape from a JSONObject and returns the managed object. With update
     * set, an existing row with the JSON id is reused; otherwise a row is created with
     * createObjectInternal. Each key present in the JSON is then applied, links through the linked
     * proxies' own JSON methods with the same update flag, so nested objects are created or
     * updated too. Absent keys leave the field as it was, which for a new row is whatever default
     * construction wrote. Example: {"id":"s1","isSplitCircles":true} with update true and row "s1"
     * present changes only isSplitCircles and leaves all seven links alone.
     */
    public static com.cyratec.luthierlab.model.design.shape.Shape createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // Room for the seven link names that may be excluded from construction-time defaults.
        final List<String> excludeFields = new ArrayList<String>(7);
        com.cyratec.luthierlab.model.design.shape.Shape obj = null;
        // Looks for the existing row only when updating; without update a new row is always
        // requested, and a clash on id is then left to createObjectInternal.
        if (update) {
            Table table = realm.getTable(com.cyratec.luthierlab.model.design.shape.Shape.class);
            ShapeColumnInfo columnInfo = (ShapeColumnInfo) realm.getSchema().getColumnInfo(com.cyratec.luthierlab.model.design.shape.Shape.class);
            long colKey = columnInfo.idColKey;
            long rowIndex = Table.NO_MATCH;
            // JSONObject.isNull is also true when the key is missing, so an update with no "id"
            // key looks up the row whose id is null, and if that row exists no missing-key error
            // is raised.
            if (json.isNull("id")) {
                rowIndex = table.findFirstNull(colKey);
            } else {
                rowIndex = table.findFirstString(colKey, json.getString("id"));
            }
            if (rowIndex != Table.NO_MATCH) {
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    // Defaults are not accepted, so constructing the proxy over the existing row
                    // writes nothing; only the JSON keys applied below change it.
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(com.cyratec.luthierlab.model.design.shape.Shape.class), false, Collections.<String> emptyList());
                    obj = new io.realm.com_cyratec_luthierlab_model_design_shape_ShapeRealmProxy();
                } finally {
                    // The context is cleared in finally so a failure while building the proxy
                    // cannot leave this thread's context pointing at the row.
                    objectContext.clear();
                }
            }
        }
        // Reached when updating found no row or when not updating. Every link the JSON names is
        // excluded from defaults first, so construction does not copy a default object that would
        // be replaced straight away.
        if (obj == null) {
            if (json.has("ruler")) {
                excludeFields.add("ruler");
            }
            if (json.has("lowerCircle")) {
                excludeFields.add("lowerCircle");
            }
            if (json.has("waistCircle")) {
                excludeFields.add("waistCircle");
            }
            if (json.has("upperCircle")) {
                excludeFields.add("upperCircle");
            }
            if (json.has("soundHole")) {
                excludeFields.add("soundHole");
            }
            if (json.has("trebleCutAway")) {
                excludeFields.add("trebleCutAway");
            }
            if (json.has("bassCutAway")) {
                excludeFields.add("bassCutAway");
            }
            // A present but null "id" creates the row with a null key; a missing "id" is an error
            // on this path.
            if (json.has("id")) {
                if (json.isNull("id")) {
                    obj = (io.realm.com_cyratec_luthierlab_model_design_shape_ShapeRealmProxy) realm.createObjectInternal(com.cyratec.luthierlab.model.design.shape.Shape.class, null, true, excludeFields);
                } else {
                    obj = (io.realm.com_cyratec_luthierlab_model_design_shape_ShapeRealmProxy) realm.createObjectInternal(com.cyratec.luthierlab.model.design.shape.Shape.class, json.getString("id"), true, excludeFields);
                }
            } else {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
            }
        }
        // The link keys are applied one by one: JSON null clears the link, an object is turned
        // into a managed instance by the target's proxy and then linked. Because the object is
        // fully constructed by now, the setters take their post-construction path and need managed
        // values.
        if (json.has("ruler")) {
            if (json.isNull("ruler")) {
                obj.realmSet$ruler(null);
            } else {
                // The nested call gets the same update flag, so with update true a Ruler whose key
                // matches an existing row is updated rather than duplicated.
                final com.cyratec.luthierlab.model.design.shape.ruler.Ruler rulerObj = com_cyratec_luthierlab_model_design_shape_ruler_RulerRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("ruler"), update);
                obj.realmSet$ruler(rulerObj);
            }
        }
        if (json.has("lowerCircle")) {
            if (json.isNull("lowerCircle")) {
                obj.realmSet$lowerCircle(null);
            } else {
                final com.cyratec.luthierlab.model.design.shape.xxxCircle.LowerCircle lowerCircleObj = com_cyratec_luthierlab_model_design_shape_xxxCircle_LowerCircleRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("lowerCircle"), update);
                obj.realmSet$lowerCircle(lowerCircleObj);
            }
        }
        if (json.has("waistCircle")) {
            if (json.isNull("waistCircle")) {
                obj.realmSet$waistCircle(null);
            } else {
                final com.cyratec.luthierlab.model.design.shape.xxxCircle.WaistCircle waistCircleObj = com_cyratec_luthierlab_model_design_shape_xxxCircle_WaistCircleRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("waistCircle"), update);
                obj.realmSet$waistCircle(waistCircleObj);
            }
        }
        if (json.has("upperCircle")) {
            if (json.isNull("upperCircle")) {
                obj.realmSet$upperCircle(null);
            } else {
                final com.cyratec.luthierlab.model.design.shape.xxxCircle.UpperCircle upperCircleObj = com_cyratec_luthierlab_model_design_shape_xxxCircle_UpperCircleRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("upperCircle"), update);
                obj.realmSet$upperCircle(upperCircleObj);
            }
        }
        if (json.has("soundHole")) {
            if (json.isNull("soundHole")) {
                obj.realmSet$soundHole(null);
            } else {
                final com.cyratec.luthierlab.model.design.shape.soundHole.SoundHole soundHoleObj = com_cyratec_luthierlab_model_design_shape_soundHole_SoundHoleRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("soundHole"), update);
                obj.realmSet$soundHole(soundHoleObj);
            }
        }
        if (json.has("trebleCutAway")) {
            if (json.isNull("trebleCutAway")) {
                obj.realmSet$trebleCutAway(null);
            } else {
                final com.cyratec.luthierlab.model.design.shape.cutaway.CutAway trebleCutAwayObj = com_cyratec_luthierlab_model_design_shape_cutaway_CutAwayRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("trebleCutAway"), update);
                obj.realmSet$trebleCutAway(trebleCutAwayObj);
            }
        }
        if (json.has("bassCutAway")) {
            if (json.isNull("bassCutAway")) {
                obj.realmSet$bassCutAway(null);
            } else {
                final com.cyratec.luthierlab.model.design.shape.cutaway.CutAway bassCutAwayObj = com_cyratec_luthierlab_model_design_shape_cutaway_CutAwayRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("bassCutAway"), update);
                obj.realmSet$bassCutAway(bassCutAwayObj);
            }
        }
        // A JSON null for a required boolean throws IllegalArgumentException after the links have
        // already been written to the row.
        if (json.has("isSplitCircles")) {
            if (json.isNull("isSplitCircles")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'isSplitCircles' to null.");
            } else {
                obj.realmSet$isSplitCircles((boolean) json.getBoolean("isSplitCircles"));
            }
        }
        if (json.has("isTrebleCutAway")) {
            if (json.isNull("isTrebleCutAway")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'isTrebleCutAway' to null.");
            } else {
                obj.realmSet$isTrebleCutAway((boolean) json.getBoolean("isTrebleCutAway"));
            }
        }
        if (json.has("isBassCutAway")) {
            if (json.isNull("isBassCutAway")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'isBassCutAway' to null.");
            } else {
                obj.realmSet$isBassCutAway((boolean) json.getBoolean("isBassCutAway"));
            }
        }
        if (json.has("isSymmetricalCutAway")) {
            if (json.isNull("isSymmetricalCutAway")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'isSymmetricalCutAway' to null.");
            } else {
                obj.realmSet$isSymmetricalCutAway((boolean) json.getBoolean("isSymmetricalCutAway"));
            }
        }
        return obj;
    }

    /**
     * Reads one JSON object from the stream into an unmanaged Shape and stores it with
     * copyToRealmOrUpdate, so a Shape whose id already exists updates that row. Keys may come in
     * any order because nothing is written for this Shape until the whole object has been read.
     */
    @TargetApi(11)
    @SuppressWarnings("cast")
    public static com.cyratec.luthierlab.model.design.shape.Shape createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        // A plain Shape, not a proxy, collects the values, so nothing is written to this Shape's
        // table while parsing.
        final com.cyratec.luthierlab.model.design.shape.Shape obj = new com.cyratec.luthierlab.model.design.shape.Shape();
        // Records whether "id" appeared at all; a null id still counts as present.
        boolean jsonHasPrimaryKey = false;
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("id")) {
                // peek decides between a string and a JSON null without consuming the token, so
                // the null branch must call skipValue to move past it.
                if (reader.peek() != JsonToken.NULL) {
                    final String jsonConvertedObj = (String) reader.nextString();
                    obj.realmSet$id((String) jsonConvertedObj);
                } else {
                    reader.skipValue();
                    obj.realmSet$id(null);
                }
                jsonHasPrimaryKey = true;
            } else if (name.equals("ruler")) {
                // A null link consumes the token and stores null; otherwise the nested object is
                // parsed from the same reader by the target class's proxy, which leaves the reader
                // after that object.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.realmSet$ruler(null);
                } else {
                    final com.cyratec.luthierlab.model.design.shape.ruler.Ruler rulerObj = com_cyratec_luthierlab_model_design_shape_ruler_RulerRealmProxy.createUsingJsonStream(realm, reader);
                    obj.realmSet$ruler(rulerObj);
                }
            } else if (name.equals("lowerCircle")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.realmSet$lowerCircle(null);
                } else {
                    final com.cyratec.luthierlab.model.design.shape.xxxCircle.LowerCircle lowerCircleObj = com_cyratec_luthierlab_model_design_shape_xxxCircle_LowerCircleRealmProxy.createUsingJsonStream(realm, reader);
                    obj.realmSet$lowerCircle(lowerCircleObj);
                }
            } else if (name.equals("waistCircle")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.realmSet$waistCircle(null);
                } else {
                    final com.cyratec.luthierlab.model.design.shape.xxxCircle.WaistCircle waistCircleObj = com_cyratec_luthierlab_model_design_shape_xxxCircle_WaistCircleRealmProxy.createUsingJsonStream(realm, reader);
                    obj.realmSet$waistCircle(waistCircleObj);
                }
            } else if (name.equals("upperCircle")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.realmSet$upperCircle(null);
                } else {
                    final com.cyratec.luthierlab.model.design.shape.xxxCircle.UpperCircle upperCircleObj = com_cyratec_luthierlab_model_design_shape_xxxCircle_UpperCircleRealmProxy.createUsingJsonStream(realm, reader);
                    obj.realmSet$upperCircle(upperCircleObj);
                }
            } else if (name.equals("soundHole")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.realmSet$soundHole(null);
                } else {
                    final com.cyratec.luthierlab.model.design.shape.soundHole.SoundHole soundHoleObj = com_cyratec_luthierlab_model_design_shape_soundHole_SoundHoleRealmProxy.createUsingJsonStream(realm, reader);
                    obj.realmSet$soundHole(soundHoleObj);
                }
            } else if (name.equals("trebleCutAway")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.realmSet$trebleCutAway(null);
                } else {
                    final com.cyratec.luthierlab.model.design.shape.cutaway.CutAway trebleCutAwayObj = com_cyratec_luthierlab_model_design_shape_cutaway_CutAwayRealmProxy.createUsingJsonStream(realm, reader);
                    obj.realmSet$trebleCutAway(trebleCutAwayObj);
                }
            } else if (name.equals("bassCutAway")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.realmSet$bassCutAway(null);
                } else {
                    final com.cyratec.luthierlab.model.design.shape.cutaway.CutAway bassCutAwayObj = com_cyratec_luthierlab_model_design_shape_cutaway_CutAwayRealmProxy.createUsingJsonStream(realm, reader);
                    obj.realmSet$bassCutAway(bassCutAwayObj);
                }
            } else if (name.equals("isSplitCircles")) {
                // The null token is consumed before the throw, but the exception still ends
                // parsing, since the required boolean cannot hold null.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'isSplitCircles' to null.");
                } else {
                    final boolean jsonConvertedObj = (boolean) reader.nextBoolean();
                    obj.realmSet$isSplitCircles((boolean) jsonConvertedObj);
                }
            } else if (name.equals("isTrebleCutAway")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'isTrebleCutAway' to null.");
                } else {
                    final boolean jsonConvertedObj = (boolean) reader.nextBoolean();
                    obj.realmSet$isTrebleCutAway((boolean) jsonConvertedObj);
                }
            } else if (name.equals("isBassCutAway")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'isBassCutAway' to null.");
                } else {
                    final boolean jsonConvertedObj = (boolean) reader.nextBoolean();
                    obj.realmSet$isBassCutAway((boolean) jsonConvertedObj);
                }
            } else if (name.equals("isSymmetricalCutAway")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'isSymmetricalCutAway' to null.");
                } else {
                    final boolean jsonConvertedObj = (boolean) reader.nextBoolean();
                    obj.realmSet$isSymmetricalCutAway((boolean) jsonConvertedObj);
                }
            } else {
                // Unrecognised keys have their whole value skipped, nested objects and arrays
                // included, so extra JSON fields are ignored rather than rejected.
                reader.skipValue();
            }
        }
        reader.endObject();
        // Checked only after endObject, so the primary key may appear anywhere in the object,
        // including after the links.
        if (!jsonHasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
        }
        // The managed copy is returned; the unmanaged obj used for parsing is left behind.
        return realm.copyToRealmOrUpdate(obj);
    }

    /**
     * Builds a proxy over a row that already holds its data, as copy does right after
     * createNewObject.
     */
    static com_cyratec_luthierlab_model_design_shape_ShapeRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        // Proxy construction reads its realm, row and column info from the thread-local object context.
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // Defaults are not accepted and nothing is excluded, so every setter call made during
        // construction returns early and the freshly written row keeps the builder's values.
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(Shape.class), false, Collections.<String>emptyList());
        com_cyratec_luthierlab_model_design_shape_ShapeRealmProxy obj = new com_cyratec_luthierlab_model_design_shape_ShapeRealmProxy();
        objectContext.clear();
        return obj;
    }

    /**
     * Turns any Shape into a managed object of this realm. A live proxy already in a realm at the
     * same path is returned as is; one from another thread is rejected; anything else is copied
     * or, when update is set and a row with the same id exists, used to update that row. Example:
     * update true and a source with id "s1" while table holds "s1" → existing proxy, then update;
     * same call with no "s1" row → copy with update still true for its links.
     */
    public static com.cyratec.luthierlab.model.design.shape.Shape copyOrUpdate(Realm realm, ShapeColumnInfo columnInfo, com.cyratec.luthierlab.model.design.shape.Shape object, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // Frozen objects skip this shortcut even when they come from the same file, so they are
        // always copied or used for an update.
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            final RealmObjectProxy cachedRealmObject = (RealmObjectProxy) object;
            final BaseRealm cachedRealm = cachedRealmObject.realmGet$proxyState().getRealm$realm();
            if (cachedRealm != null) {
                // Thread ids are compared before paths, so an object of another thread is refused
                // even if it lives in the same file.
                if (cachedRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                if (cachedRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache maps each source object to its managed result within one operation; a hit
        // means this Shape was already handled, for example because another object linked to it.
        final RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (com.cyratec.luthierlab.model.design.shape.Shape) cachedRealmObject;
        }

        com.cyratec.luthierlab.model.design.shape.Shape realmObject = null;
        // canUpdate starts as the caller's request and drops to false when no matching row exists,
        // which routes to copy.
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(com.cyratec.luthierlab.model.design.shape.Shape.class);
            long colKey = columnInfo.idColKey;
            long rowIndex = Table.NO_MATCH;
            String primaryKeyValue = object.realmGet$id();
            // A null id is a valid key here and matches the row whose id is null.
            if (primaryKeyValue == null) {
                rowIndex = table.findFirstNull(colKey);
            } else {
                rowIndex = table.findFirstString(colKey, primaryKeyValue);
            }
            if (rowIndex == Table.NO_MATCH) {
                canUpdate = false;
            } else {
                try {
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), columnInfo, false, Collections.<String> emptyList());
                    // Defaults are off in the context set above, so this proxy wraps the existing
                    // row without changing it.
                    realmObject = new io.realm.com_cyratec_luthierlab_model_design_shape_ShapeRealmProxy();
                    // Cached before update runs, so a link cycle leading back to this source
                    // object resolves to this proxy instead of recursing again.
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    objectContext.clear();
                }
            }
        }

        // The original update flag goes to copy, so links inside a newly created Shape may still
        // update existing rows of their own classes.
        return (canUpdate) ? update(realm, columnInfo, realmObject, object, cache, flags) : copy(realm, columnInfo, object, update, cache, flags);
    }

    /**
     * Creates a new row for newObject and returns its proxy. Scalars are written in one builder
     * call, the proxy is cached, and then each link is set, reusing cached results or recursing
     * through the target class's copyOrUpdate. Example: if trebleCutAway and bassCutAway are the
     * same unmanaged CutAway, the first link copies it and the second finds that copy in the
     * cache, so both columns point at one row.
     */
    public static com.cyratec.luthierlab.model.design.shape.Shape copy(Realm realm, ShapeColumnInfo columnInfo, com.cyratec.luthierlab.model.design.shape.Shape newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // Repeated requests for the same source within one operation return the first copy instead
        // of making a second row.
        final RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (com.cyratec.luthierlab.model.design.shape.Shape) cachedRealmObject;
        }

        Table table = realm.getTable(com.cyratec.luthierlab.model.design.shape.Shape.class);
        // The flags passed in by the caller go to the builder and govern how it writes the row.
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        // Add all non-"object reference" fields
        builder.addString(columnInfo.idColKey, newObject.realmGet$id());
        // The four required booleans go in with the id, so the row is complete apart from its
        // links when it is created.
        builder.addBoolean(columnInfo.isSplitCirclesColKey, newObject.realmGet$isSplitCircles());
        builder.addBoolean(columnInfo.isTrebleCutAwayColKey, newObject.realmGet$isTrebleCutAway());
        builder.addBoolean(columnInfo.isBassCutAwayColKey, newObject.realmGet$isBassCutAway());
        builder.addBoolean(columnInfo.isSymmetricalCutAwayColKey, newObject.realmGet$isSymmetricalCutAway());

        // Create the underlying object and cache it before setting any object/objectlist references
        // This will allow us to break any circular dependencies by using the object cache.
        Row row = builder.createNewObject();
        // The proxy is created over the new row through newProxyInstance, whose construction
        // writes nothing, so the builder's values stand.
        com_cyratec_luthierlab_model_design_shape_ShapeRealmProxy realmObjectCopy = newProxyInstance(realm, row);
        cache.put(newObject, realmObjectCopy);

        // Finally add all fields that reference other Realm Objects, either directly or through a list
        com.cyratec.luthierlab.model.design.shape.ruler.Ruler ruler = newObject.realmGet$ruler();
        if (ruler == null) {
            realmObjectCopy.realmSet$ruler(null);
        } else {
            // A cached entry means this linked object was already copied in this operation, and
            // that copy is linked instead of making another.
            com.cyratec.luthierlab.model.design.shape.ruler.Ruler cacheruler = (com.cyratec.luthierlab.model.design.shape.ruler.Ruler) cache.get(ruler);
            if (cacheruler != null) {
                realmObjectCopy.realmSet$ruler(cacheruler);
            } else {
                com_cyratec_luthierlab_model_design_shape_ruler_RulerRealmProxy.RulerColumnInfo rulerColumnInfo = (com_cyratec_luthierlab_model_design_shape_ruler_RulerRealmProxy.RulerColumnInfo) realm.getSchema().getColumnInfo(com.cyratec.luthierlab.model.design.shape.ruler.Ruler.class);
                // The proxy is fully constructed, so this setter takes its post-construction path
                // and checkValidObject must accept what copyOrUpdate returns.
                realmObjectCopy.realmSet$ruler(com_cyratec_luthierlab_model_design_shape_ruler_RulerRealmProxy.copyOrUpdate(realm, rulerColumnInfo, ruler, update, cache, flags));
            }
        }

        com.cyratec.luthierlab.model.design.shape.xxxCircle.LowerCircle lowerCircle = newObject.realmGet$lowerCircle();
        if (lowerCircle == null) {
            realmObjectCopy.realmSet$lowerCircle(null);
        } else {
            com.cyratec.luthierlab.model.design.shape.xxxCircle.LowerCircle cachelowerCircle = (com.cyratec.luthierlab.model.design.shape.xxxCircle.LowerCircle) cache.get(lowerCircle);
            if (cachelowerCircle != null) {
                realmObjectCopy.realmSet$lowerCircle(cachelowerCircle);
            } else {
                com_cyratec_luthierlab_model_design_shape_xxxCircle_LowerCircleRealmProxy.LowerCircleColumnInfo lowerCircleColumnInfo = (com_cyratec_luthierlab_model_design_shape_xxxCircle_LowerCircleRealmProxy.LowerCircleColumnInfo) realm.getSchema().getColumnInfo(com.cyratec.luthierlab.model.design.shape.xxxCircle.LowerCircle.class);
                realmObjectCopy.realmSet$lowerCircle(com_cyratec_luthierlab_model_design_shape_xxxCircle_LowerCircleRealmProxy.copyOrUpdate(realm, lowerCircleColumnInfo, lowerCircle, update, cache, flags));
            }
        }

        com.cyratec.luthierlab.model.design.shape.xxxCircle.WaistCircle waistCircle = newObject.realmGet$waistCircle();
        if (waistCircle == null) {
            realmObjectCopy.realmSet$waistCircle(null);
        } else {
            com.cyratec.luthierlab.model.design.shape.xxxCircle.WaistCircle cachewaistCircle = (com.cyratec.luthierlab.model.design.shape.xxxCircle.WaistCircle) cache.get(waistCircle);
            if (cachewaistCircle != null) {
                realmObjectCopy.realmSet$waistCircle(cachewaistCircle);
            } else {
                com_cyratec_luthierlab_model_design_shape_xxxCircle_WaistCircleRealmProxy.WaistCircleColumnInfo waistCircleColumnInfo = (com_cyratec_luthierlab_model_design_shape_xxxCircle_WaistCircleRealmProxy.WaistCircleColumnInfo) realm.getSchema().getColumnInfo(com.cyratec.luthierlab.model.design.shape.xxxCircle.WaistCircle.class);
                realmObjectCopy.realmSet$waistCircle(com_cyratec_luthierlab_model_design_shape_xxxCircle_WaistCircleRealmProxy.copyOrUpdate(realm, waistCircleColumnInfo, waistCircle, update, cache, flags));
            }
        }

        com.cyratec.luthierlab.model.design.shape.xxxCircle.UpperCircle upperCircle = newObject.realmGet$upperCircle();
        if (upperCircle == null) {
            realmObjectCopy.realmSet$upperCircle(null);
        } else {
            com.cyratec.luthierlab.model.design.shape.xxxCircle.UpperCircle cacheupperCircle = (com.cyratec.luthierlab.model.design.shape.xxxCircle.UpperCircle) cache.get(upperCircle);
            if (cacheupperCircle != null) {
                realmObjectCopy.realmSet$upperCircle(cacheupperCircle);
            } else {
                com_cyratec_luthierlab_model_design_shape_xxxCircle_UpperCircleRealmProxy.UpperCircleColumnInfo upperCircleColumnInfo = (com_cyratec_luthierlab_model_design_shape_xxxCircle_UpperCircleRealmProxy.UpperCircleColumnInfo) realm.getSchema().getColumnInfo(com.cyratec.luthierlab.model.design.shape.xxxCircle.UpperCircle.class);
                realmObjectCopy.realmSet$upperCircle(com_cyratec_luthierlab_model_design_shape_xxxCircle_UpperCircleRealmProxy.copyOrUpdate(realm, upperCircleColumnInfo, upperCircle, update, cache, flags));
            }
        }

        com.cyratec.luthierlab.model.design.shape.soundHole.SoundHole soundHole = newObject.realmGet$soundHole();
        if (soundHole == null) {
            realmObjectCopy.realmSet$soundHole(null);
        } else {
            com.cyratec.luthierlab.model.design.shape.soundHole.SoundHole cachesoundHole = (com.cyratec.luthierlab.model.design.shape.soundHole.SoundHole) cache.get(soundHole);
            if (cachesoundHole != null) {
                realmObjectCopy.realmSet$soundHole(cachesoundHole);
            } else {
                com_cyratec_luthierlab_model_design_shape_soundHole_SoundHoleRealmProxy.SoundHoleColumnInfo soundHoleColumnInfo = (com_cyratec_luthierlab_model_design_shape_soundHole_SoundHoleRealmProxy.SoundHoleColumnInfo) realm.getSchema().getColumnInfo(com.cyratec.luthierlab.model.design.shape.soundHole.SoundHole.class);
                realmObjectCopy.realmSet$soundHole(com_cyratec_luthierlab_model_design_shape_soundHole_SoundHoleRealmProxy.copyOrUpdate(realm, soundHoleColumnInfo, soundHole, update, cache, flags));
            }
        }

        // Both CutAway links fetch CutAway column info separately and go through the same CutAway
        // copyOrUpdate, sharing one cache.
        com.cyratec.luthierlab.model.design.shape.cutaway.CutAway trebleCutAway = newObject.realmGet$trebleCutAway();
        if (trebleCutAway == null) {
            realmObjectCopy.realmSet$trebleCutAway(null);
        } else {
            com.cyratec.luthierlab.model.design.shape.cutaway.CutAway cachetrebleCutAway = (com.cyratec.luthierlab.model.design.shape.cutaway.CutAway) cache.get(trebleCutAway);
            if (cachetrebleCutAway != null) {
                realmObjectCopy.realmSet$trebleCutAway(cachetrebleCutAway);
            } else {
                com_cyratec_luthierlab_model_design_shape_cutaway_CutAwayRealmProxy.CutAwayColumnInfo cutAwayColumnInfo = (com_cyratec_luthierlab_model_design_shape_cutaway_CutAwayRealmProxy.CutAwayColumnInfo) realm.getSchema().getColumnInfo(com.cyratec.luthierlab.model.design.shape.cutaway.CutAway.class);
                realmObjectCopy.realmSet$trebleCutAway(com_cyratec_luthierlab_model_design_shape_cutaway_CutAwayRealmProxy.copyOrUpdate(realm, cutAwayColumnInfo, trebleCutAway, update, cache, flags));
            }
        }

        com.cyratec.luthierlab.model.design.shape.cutaway.CutAway bassCutAway = newObject.realmGet$bassCutAway();
        if (bassCutAway == null) {
            realmObjectCopy.realmSet$bassCutAway(null);
        } else {
            com.cyratec.luthierlab.model.design.shape.cutaway.CutAway cachebassCutAway = (com.cyratec.luthierlab.model.design.shape.cutaway.CutAway) cache.get(bassCutAway);
            if (cachebassCutAway != null) {
                realmObjectCopy.realmSet$bassCutAway(cachebassCutAway);
            } else {
                com_cyratec_luthierlab_model_design_shape_cutaway_CutAwayRealmProxy.CutAwayColumnInfo cutAwayColumnInfo = (com_cyratec_luthierlab_model_design_shape_cutaway_CutAwayRealmProxy.CutAwayColumnInfo) realm.getSchema().getColumnInfo(com.cyratec.luthierlab.model.design.shape.cutaway.CutAway.class);
                realmObjectCopy.realmSet$bassCutAway(com_cyratec_luthierlab_model_design_shape_cutaway_CutAwayRealmProxy.copyOrUpdate(realm, cutAwayColumnInfo, bassCutAway, update, cache, flags));
            }
        }

        return realmObjectCopy;
    }

    /**
     * Writes one Shape straight into the native table and returns the object key of its row,
     * without creating a proxy for it. A live proxy already in a realm at this path is not written
     * again; its key is returned. An id that already exists makes the call throw, so this method
     * never overwrites a row. Linked objects are inserted first unless the cache already knows
     * their key, then the link cells and the four booleans are set.
     */
    public static long insert(Realm realm, com.cyratec.luthierlab.model.design.shape.Shape object, Map<RealmModel, Long> cache) {
        // Frozen objects are always written anew, even if they were read from this same file.
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy objProxy = (RealmObjectProxy) object;
            if (objProxy.realmGet$proxyState().getRealm$realm() != null && objProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return objProxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(com.cyratec.luthierlab.model.design.shape.Shape.class);
        long tableNativePtr = table.getNativePtr();
        ShapeColumnInfo columnInfo = (ShapeColumnInfo) realm.getSchema().getColumnInfo(com.cyratec.luthierlab.model.design.shape.Shape.class);
        long colKey = columnInfo.idColKey;
        String primaryKeyValue = object.realmGet$id();
        long rowIndex = Table.NO_MATCH;
        // A null id is searched as a null key, so at most one Shape with a null id can be
        // inserted.
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, colKey);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, colKey, primaryKeyValue);
        }
        // A new row is created with its key set at creation, because realmSet$id cannot change it
        // afterwards.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, colKey, primaryKeyValue);
        } else {
            // Throws for an id that is already present; the row is not touched.
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // Recorded before any link is followed, so a cycle through the links back to this object
        // reuses this key instead of inserting again.
        cache.put(object, rowIndex);
        // A null link is simply not written; the row is new, so there is no earlier link to clear.
        // Compare insertOrUpdate, which nullifies.
        com.cyratec.luthierlab.model.design.shape.ruler.Ruler ruler = object.realmGet$ruler();
        if (ruler != null) {
            Long cacheruler = cache.get(ruler);
            if (cacheruler == null) {
                cacheruler = com_cyratec_luthierlab_model_design_shape_ruler_RulerRealmProxy.insert(realm, ruler, cache);
            }
            // The false flag marks this as a normal, not a default, write.
            Table.nativeSetLink(tableNativePtr, columnInfo.rulerColKey, rowIndex, cacheruler, false);
        }
        com.cyratec.luthierlab.model.design.shape.xxxCircle.LowerCircle lowerCircle = object.realmGet$lowerCircle();
        if (lowerCircle != null) {
            Long cachelowerCircle = cache.get(lowerCircle);
            if (cachelowerCircle == null) {
                cachelowerCircle = com_cyratec_luthierlab_model_design_shape_xxxCircle_LowerCircleRealmProxy.insert(realm, lowerCircle, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.lowerCircleColKey, rowIndex, cachelowerCircle, false);
        }
        com.cyratec.luthierlab.model.design.shape.xxxCircle.WaistCircle waistCircle = object.realmGet$waistCircle();
        if (waistCircle != null) {
            Long cachewaistCircle = cache.get(waistCircle);
            if (cachewaistCircle == null) {
                cachewaistCircle = com_cyratec_luthierlab_model_design_shape_xxxCircle_WaistCircleRealmProxy.insert(realm, waistCircle, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.waistCircleColKey, rowIndex, cachewaistCircle, false);
        }
        com.cyratec.luthierlab.model.design.shape.xxxCircle.UpperCircle upperCircle = object.realmGet$upperCircle();
        if (upperCircle != null) {
            Long cacheupperCircle = cache.get(upperCircle);
            if (cacheupperCircle == null) {
                cacheupperCircle = com_cyratec_luthierlab_model_design_shape_xxxCircle_UpperCircleRealmProxy.insert(realm, upperCircle, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.upperCircleColKey, rowIndex, cacheupperCircle, false);
        }
        com.cyratec.luthierlab.model.design.shape.soundHole.SoundHole soundHole = object.realmGet$soundHole();
        if (soundHole != null) {
            Long cachesoundHole = cache.get(soundHole);
            if (cachesoundHole == null) {
                cachesoundHole = com_cyratec_luthierlab_model_design_shape_soundHole_SoundHoleRealmProxy.insert(realm, soundHole, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.soundHoleColKey, rowIndex, cachesoundHole, false);
        }
        com.cyratec.luthierlab.model.design.shape.cutaway.CutAway trebleCutAway = object.realmGet$trebleCutAway();
        if (trebleCutAway != null) {
            Long cachetrebleCutAway = cache.get(trebleCutAway);
            if (cachetrebleCutAway == null) {
                cachetrebleCutAway = com_cyratec_luthierlab_model_design_shape_cutaway_CutAwayRealmProxy.insert(realm, trebleCutAway, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.trebleCutAwayColKey, rowIndex, cachetrebleCutAway, false);
        }
        com.cyratec.luthierlab.model.design.shape.cutaway.CutAway bassCutAway = object.realmGet$bassCutAway();
        if (bassCutAway != null) {
            Long cachebassCutAway = cache.get(bassCutAway);
            if (cachebassCutAway == null) {
                cachebassCutAway = com_cyratec_luthierlab_model_design_shape_cutaway_CutAwayRealmProxy.insert(realm, bassCutAway, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.bassCutAwayColKey, rowIndex, cachebassCutAway, false);
        }
        // The booleans come last and are written from the object's getters whatever their values,
        // false included.
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isSplitCirclesColKey, rowIndex, object.realmGet$isSplitCircles(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isTrebleCutAwayColKey, rowIndex, object.realmGet$isTrebleCutAway(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isBassCutAwayColKey, rowIndex, object.realmGet$isBassCutAway(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isSymmetricalCutAwayColKey, rowIndex, object.realmGet$isSymmetricalCutAway(), false);
        return rowIndex;
    }

    /**
     * Inserts every Shape the iterator yields, using the same per-object steps as the
     * single-object insert. The table pointer and column info are fetched once for the batch.
     * Example: two unmanaged Shapes that both carry id "s1" — the first creates the row, the
     * second finds it and throws, after the first was already written.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(com.cyratec.luthierlab.model.design.shape.Shape.class);
        long tableNativePtr = table.getNativePtr();
        ShapeColumnInfo columnInfo = (ShapeColumnInfo) realm.getSchema().getColumnInfo(com.cyratec.luthierlab.model.design.shape.Shape.class);
        long colKey = columnInfo.idColKey;
        com.cyratec.luthierlab.model.design.shape.Shape object = null;
        // Each element is cast to Shape, so an iterator yielding another model class throws
        // ClassCastException.
        while (objects.hasNext()) {
            object = (com.cyratec.luthierlab.model.design.shape.Shape) objects.next();
            // Objects already in the cache were inserted earlier in this batch or reached as a
            // link, so they are skipped rather than written twice.
            if(cache.containsKey(object)) {
                continue;
            }
            // A proxy already managed in a realm at this path is only recorded with its existing
            // object key so later links to it resolve.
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
                rowIndex = Table.nativeFindFirstNull(tableNativePtr, colKey);
            } else {
                rowIndex = Table.nativeFindFirstString(tableNativePtr, colKey, primaryKeyValue);
            }
            if (rowIndex == Table.NO_MATCH) {
                rowIndex = OsObject.createRowWithPrimaryKey(table, colKey, primaryKeyValue);
            } else {
                // Same duplicate rule as the single insert: an existing id ends the whole batch
                // with an exception.
                Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
            }
            cache.put(object, rowIndex);
            com.cyratec.luthierlab.model.design.shape.ruler.Ruler ruler = object.realmGet$ruler();
            if (ruler != null) {
                Long cacheruler = cache.get(ruler);
                if (cacheruler == null) {
                    cacheruler = com_cyratec_luthierlab_model_design_shape_ruler_RulerRealmProxy.insert(realm, ruler, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.rulerColKey, rowIndex, cacheruler, false);
            }
            com.cyratec.luthierlab.model.design.shape.xxxCircle.LowerCircle lowerCircle = object.realmGet$lowerCircle();
            if (lowerCircle != null) {
                Long cachelowerCircle = cache.get(lowerCircle);
                if (cachelowerCircle == null) {
                    cachelowerCircle = com_cyratec_luthierlab_model_design_shape_xxxCircle_LowerCircleRealmProxy.insert(realm, lowerCircle, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.lowerCircleColKey, rowIndex, cachelowerCircle, false);
            }
            com.cyratec.luthierlab.model.design.shape.xxxCircle.WaistCircle waistCircle = object.realmGet$waistCircle();
            if (waistCircle != null) {
                Long cachewaistCircle = cache.get(waistCircle);
                if (cachewaistCircle == null) {
                    cachewaistCircle = com_cyratec_luthierlab_model_design_shape_xxxCircle_WaistCircleRealmProxy.insert(realm, waistCircle, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.waistCircleColKey, rowIndex, cachewaistCircle, false);
            }
            com.cyratec.luthierlab.model.design.shape.xxxCircle.UpperCircle upperCircle = object.realmGet$upperCircle();
            if (upperCircle != null) {
                Long cacheupperCircle = cache.get(upperCircle);
                if (cacheupperCircle == null) {
                    cacheupperCircle = com_cyratec_luthierlab_model_design_shape_xxxCircle_UpperCircleRealmProxy.insert(realm, upperCircle, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.upperCircleColKey, rowIndex, cacheupperCircle, false);
            }
            com.cyratec.luthierlab.model.design.shape.soundHole.SoundHole soundHole = object.realmGet$soundHole();
            if (soundHole != null) {
                Long cachesoundHole = cache.get(soundHole);
                if (cachesoundHole == null) {
                    cachesoundHole = com_cyratec_luthierlab_model_design_shape_soundHole_SoundHoleRealmProxy.insert(realm, soundHole, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.soundHoleColKey, rowIndex, cachesoundHole, false);
            }
            com.cyratec.luthierlab.model.design.shape.cutaway.CutAway trebleCutAway = object.realmGet$trebleCutAway();
            if (trebleCutAway != null) {
                Long cachetrebleCutAway = cache.get(trebleCutAway);
                if (cachetrebleCutAway == null) {
                    cachetrebleCutAway = com_cyratec_luthierlab_model_design_shape_cutaway_CutAwayRealmProxy.insert(realm, trebleCutAway, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.trebleCutAwayColKey, rowIndex, cachetrebleCutAway, false);
            }
            com.cyratec.luthierlab.model.design.shape.cutaway.CutAway bassCutAway = object.realmGet$bassCutAway();
            if (bassCutAway != null) {
                Long cachebassCutAway = cache.get(bassCutAway);
                if (cachebassCutAway == null) {
                    cachebassCutAway = com_cyratec_luthierlab_model_design_shape_cutaway_CutAwayRealmProxy.insert(realm, bassCutAway, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.bassCutAwayColKey, rowIndex, cachebassCutAway, false);
            }
            Table.nativeSetBoolean(tableNativePtr, columnInfo.isSplitCirclesColKey, rowIndex, object.realmGet$isSplitCircles(), false);
            Table.nativeSetBoolean(tableNativePtr, columnInfo.isTrebleCutAwayColKey, rowIndex, object.realmGet$isTrebleCutAway(), false);
            Table.nativeSetBoolean(tableNativePtr, columnInfo.isBassCutAwayColKey, rowIndex, object.realmGet$isBassCutAway(), false);
            Table.nativeSetBoolean(tableNativePtr, columnInfo.isSymmetricalCutAwayColKey, rowIndex, object.realmGet$isSymmetricalCutAway(), false);
        }
    }

    /**
     * Like insert, but an existing row with the same id is reused and overwritten instead of
     * causing an error, so the row ends up matching the object. Links set to null are actively
     * cleared and nested objects go through their own insertOrUpdate. Example: a stored "s1"
     * linked to a SoundHole, passed here with soundHole null, loses that link.
     */
    public static long insertOrUpdate(Realm realm, com.cyratec.luthierlab.model.design.shape.Shape object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy objProxy = (RealmObjectProxy) object;
            if (objProxy.realmGet$proxyState().getRealm$realm() != null && objProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return objProxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(com.cyratec.luthierlab.model.design.shape.Shape.class);
        long tableNativePtr = table.getNativePtr();
        ShapeColumnInfo columnInfo = (ShapeColumnInfo) realm.getSchema().getColumnInfo(com.cyratec.luthierlab.model.design.shape.Shape.class);
        long colKey = columnInfo.idColKey;
        String primaryKeyValue = object.realmGet$id();
        long rowIndex = Table.NO_MATCH;
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, colKey);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, colKey, primaryKeyValue);
        }
        // No duplicate check: a found row is simply reused.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, colKey, primaryKeyValue);
        }
        // Cached before the links are processed, as in insert, so cycles resolve to this row's
        // key.
        cache.put(object, rowIndex);
        com.cyratec.luthierlab.model.design.shape.ruler.Ruler ruler = object.realmGet$ruler();
        if (ruler != null) {
            Long cacheruler = cache.get(ruler);
            if (cacheruler == null) {
                cacheruler = com_cyratec_luthierlab_model_design_shape_ruler_RulerRealmProxy.insertOrUpdate(realm, ruler, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.rulerColKey, rowIndex, cacheruler, false);
        } else {
            // Clears a link the stored row may still carry from before, which insert has no need
            // to do for a brand-new row.
            Table.nativeNullifyLink(tableNativePtr, columnInfo.rulerColKey, rowIndex);
        }
        com.cyratec.luthierlab.model.design.shape.xxxCircle.LowerCircle lowerCircle = object.realmGet$lowerCircle();
        if (lowerCircle != null) {
            Long cachelowerCircle = cache.get(lowerCircle);
            if (cachelowerCircle == null) {
                cachelowerCircle = com_cyratec_luthierlab_model_design_shape_xxxCircle_LowerCircleRealmProxy.insertOrUpdate(realm, lowerCircle, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.lowerCircleColKey, rowIndex, cachelowerCircle, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.lowerCircleColKey, rowIndex);
        }
        com.cyratec.luthierlab.model.design.shape.xxxCircle.WaistCircle waistCircle = object.realmGet$waistCircle();
        if (waistCircle != null) {
            Long cachewaistCircle = cache.get(waistCircle);
            if (cachewaistCircle == null) {
                cachewaistCircle = com_cyratec_luthierlab_model_design_shape_xxxCircle_WaistCircleRealmProxy.insertOrUpdate(realm, waistCircle, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.waistCircleColKey, rowIndex, cachewaistCircle, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.waistCircleColKey, rowIndex);
        }
        com.cyratec.luthierlab.model.design.shape.xxxCircle.UpperCircle upperCircle = object.realmGet$upperCircle();
        if (upperCircle != null) {
            Long cacheupperCircle = cache.get(upperCircle);
            if (cacheupperCircle == null) {
                cacheupperCircle = com_cyratec_luthierlab_model_design_shape_xxxCircle_UpperCircleRealmProxy.insertOrUpdate(realm, upperCircle, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.upperCircleColKey, rowIndex, cacheupperCircle, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.upperCircleColKey, rowIndex);
        }
        com.cyratec.luthierlab.model.design.shape.soundHole.SoundHole soundHole = object.realmGet$soundHole();
        if (soundHole != null) {
            Long cachesoundHole = cache.get(soundHole);
            if (cachesoundHole == null) {
                cachesoundHole = com_cyratec_luthierlab_model_design_shape_soundHole_SoundHoleRealmProxy.insertOrUpdate(realm, soundHole, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.soundHoleColKey, rowIndex, cachesoundHole, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.soundHoleColKey, rowIndex);
        }
        com.cyratec.luthierlab.model.design.shape.cutaway.CutAway trebleCutAway = object.realmGet$trebleCutAway();
        if (trebleCutAway != null) {
            Long cachetrebleCutAway = cache.get(trebleCutAway);
            if (cachetrebleCutAway == null) {
                cachetrebleCutAway = com_cyratec_luthierlab_model_design_shape_cutaway_CutAwayRealmProxy.insertOrUpdate(realm, trebleCutAway, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.trebleCutAwayColKey, rowIndex, cachetrebleCutAway, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.trebleCutAwayColKey, rowIndex);
        }
        com.cyratec.luthierlab.model.design.shape.cutaway.CutAway bassCutAway = object.realmGet$bassCutAway();
        if (bassCutAway != null) {
            Long cachebassCutAway = cache.get(bassCutAway);
            if (cachebassCutAway == null) {
                cachebassCutAway = com_cyratec_luthierlab_model_design_shape_cutaway_CutAwayRealmProxy.insertOrUpdate(realm, bassCutAway, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.bassCutAwayColKey, rowIndex, cachebassCutAway, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.bassCutAwayColKey, rowIndex);
        }
        // Every boolean is overwritten, so the stored values always follow the object passed in.
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isSplitCirclesColKey, rowIndex, object.realmGet$isSplitCircles(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isTrebleCutAwayColKey, rowIndex, object.realmGet$isTrebleCutAway(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isBassCutAwayColKey, rowIndex, object.realmGet$isBassCutAway(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isSymmetricalCutAwayColKey, rowIndex, object.realmGet$isSymmetricalCutAway(), false);
        return rowIndex;
    }

    /**
     * Batch form of insertOrUpdate: the table and column info are fetched once, and each Shape not
     * already in the cache is matched by id, then created or overwritten with links cleared where
     * null.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(com.cyratec.luthierlab.model.design.shape.Shape.class);
        long tableNativePtr = table.getNativePtr();
        ShapeColumnInfo columnInfo = (ShapeColumnInfo) realm.getSchema().getColumnInfo(com.cyratec.luthierlab.model.design.shape.Shape.class);
        long colKey = columnInfo.idColKey;
        com.cyratec.luthierlab.model.design.shape.Shape object = null;
        while (objects.hasNext()) {
            object = (com.cyratec.luthierlab.model.design.shape.Shape) objects.next();
            // A Shape that appears twice in the iterator, or was reached earlier as a link, is
            // written only once in this call.
            if(cache.containsKey(object)) {
                continue;
            }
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
                rowIndex = Table.nativeFindFirstNull(tableNativePtr, colKey);
            } else {
                rowIndex = Table.nativeFindFirstString(tableNativePtr, colKey, primaryKeyValue);
            }
            // A missing id creates the row; an existing one is reused, so repeated ids in the
            // batch leave the last object's values in that row.
            if (rowIndex == Table.NO_MATCH) {
                rowIndex = OsObject.createRowWithPrimaryKey(table, colKey, primaryKeyValue);
            }
            cache.put(object, rowIndex);
            com.cyratec.luthierlab.model.design.shape.ruler.Ruler ruler = object.realmGet$ruler();
            if (ruler != null) {
                Long cacheruler = cache.get(ruler);
                if (cacheruler == null) {
                    cacheruler = com_cyratec_luthierlab_model_design_shape_ruler_RulerRealmProxy.insertOrUpdate(realm, ruler, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.rulerColKey, rowIndex, cacheruler, false);
            } else {
                Table.nativeNullifyLink(tableNativePtr, columnInfo.rulerColKey, rowIndex);
            }
            com.cyratec.luthierlab.model.design.shape.xxxCircle.LowerCircle lowerCircle = object.realmGet$lowerCircle();
            if (lowerCircle != null) {
                Long cachelowerCircle = cache.get(lowerCircle);
                if (cachelowerCircle == null) {
                    cachelowerCircle = com_cyratec_luthierlab_model_design_shape_xxxCircle_LowerCircleRealmProxy.insertOrUpdate(realm, lowerCircle, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.lowerCircleColKey, rowIndex, cachelowerCircle, false);
            } else {
                Table.nativeNullifyLink(tableNativePtr, columnInfo.lowerCircleColKey, rowIndex);
            }
            com.cyratec.luthierlab.model.design.shape.xxxCircle.WaistCircle waistCircle = object.realmGet$waistCircle();
            if (waistCircle != null) {
                Long cachewaistCircle = cache.get(waistCircle);
                if (cachewaistCircle == null) {
                    cachewaistCircle = com_cyratec_luthierlab_model_design_shape_xxxCircle_WaistCircleRealmProxy.insertOrUpdate(realm, waistCircle, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.waistCircleColKey, rowIndex, cachewaistCircle, false);
            } else {
                Table.nativeNullifyLink(tableNativePtr, columnInfo.waistCircleColKey, rowIndex);
            }
            com.cyratec.luthierlab.model.design.shape.xxxCircle.UpperCircle upperCircle = object.realmGet$upperCircle();
            if (upperCircle != null) {
                Long cacheupperCircle = cache.get(upperCircle);
                if (cacheupperCircle == null) {
                    cacheupperCircle = com_cyratec_luthierlab_model_design_shape_xxxCircle_UpperCircleRealmProxy.insertOrUpdate(realm, upperCircle, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.upperCircleColKey, rowIndex, cacheupperCircle, false);
            } else {
                Table.nativeNullifyLink(tableNativePtr, columnInfo.upperCircleColKey, rowIndex);
            }
            com.cyratec.luthierlab.model.design.shape.soundHole.SoundHole soundHole = object.realmGet$soundHole();
            if (soundHole != null) {
                Long cachesoundHole = cache.get(soundHole);
                if (cachesoundHole == null) {
                    cachesoundHole = com_cyratec_luthierlab_model_design_shape_soundHole_SoundHoleRealmProxy.insertOrUpdate(realm, soundHole, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.soundHoleColKey, rowIndex, cachesoundHole, false);
            } else {
                Table.nativeNullifyLink(tableNativePtr, columnInfo.soundHoleColKey, rowIndex);
            }
            com.cyratec.luthierlab.model.design.shape.cutaway.CutAway trebleCutAway = object.realmGet$trebleCutAway();
            if (trebleCutAway != null) {
                Long cachetrebleCutAway = cache.get(trebleCutAway);
                if (cachetrebleCutAway == null) {
                    cachetrebleCutAway = com_cyratec_luthierlab_model_design_shape_cutaway_CutAwayRealmProxy.insertOrUpdate(realm, trebleCutAway, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.trebleCutAwayColKey, rowIndex, cachetrebleCutAway, false);
            } else {
                Table.nativeNullifyLink(tableNativePtr, columnInfo.trebleCutAwayColKey, rowIndex);
            }
            com.cyratec.luthierlab.model.design.shape.cutaway.CutAway bassCutAway = object.realmGet$bassCutAway();
            if (bassCutAway != null) {
                Long cachebassCutAway = cache.get(bassCutAway);
                if (cachebassCutAway == null) {
                    cachebassCutAway = com_cyratec_luthierlab_model_design_shape_cutaway_CutAwayRealmProxy.insertOrUpdate(realm, bassCutAway, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.bassCutAwayColKey, rowIndex, cachebassCutAway, false);
            } else {
                Table.nativeNullifyLink(tableNativePtr, columnInfo.bassCutAwayColKey, rowIndex);
            }
            Table.nativeSetBoolean(tableNativePtr, columnInfo.isSplitCirclesColKey, rowIndex, object.realmGet$isSplitCircles(), false);
            Table.nativeSetBoolean(tableNativePtr, columnInfo.isTrebleCutAwayColKey, rowIndex, object.realmGet$isTrebleCutAway(), false);
            Table.nativeSetBoolean(tableNativePtr, columnInfo.isBassCutAwayColKey, rowIndex, object.realmGet$isBassCutAway(), false);
            Table.nativeSetBoolean(tableNativePtr, columnInfo.isSymmetricalCutAwayColKey, rowIndex, object.realmGet$isSymmetricalCutAway(), false);
        }
    }

    /**
     * Builds an unmanaged Shape from a managed one, following links down to maxDepth. The cache
     * maps each managed object to its unmanaged copy and the shallowest depth it was reached at,
     * so shared or cyclic links share one copy. Example: maxDepth 0 copies id and the four
     * booleans, while every link call runs at depth 1, exceeds 0 and returns null, so all seven
     * links come out null.
     */
    public static com.cyratec.luthierlab.model.design.shape.Shape createDetachedCopy(com.cyratec.luthierlab.model.design.shape.Shape realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        // Returns null both for a null link and for an object beyond the depth limit, so a null in
        // the copy may mean either.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        // Keyed by the managed object, so two links to the same row map to one unmanaged instance.
        final CacheData<RealmModel> cachedObject = (CacheData) cache.get(realmObject);
        final com.cyratec.luthierlab.model.design.shape.Shape unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new com.cyratec.luthierlab.model.design.shape.Shape();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                // An object already copied at this depth or shallower is reused as is, since
                // refilling it would not reach any further.
                return (com.cyratec.luthierlab.model.design.shape.Shape) cachedObject.object;
            }
            // Reached at a shallower depth than before: the same instance is refilled with a
            // larger remaining depth and its recorded depth lowered, so earlier references to it
            // see the deeper links.
            unmanagedObject = (com.cyratec.luthierlab.model.design.shape.Shape) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        Realm objectRealm = (Realm) ((RealmObjectProxy) realmObject).realmGet$proxyState().getRealm$realm();
        // The id is copied without restriction because an unmanaged Shape's setter is not bound by
        // the proxy's primary-key rule.
        unmanagedObject.realmSet$id(realmObject.realmGet$id());

        // Deep copy of ruler
        unmanagedObject.realmSet$ruler(com_cyratec_luthierlab_model_design_shape_ruler_RulerRealmProxy.createDetachedCopy(realmObject.realmGet$ruler(), (currentDepth + 1), maxDepth, cache));

        // Deep copy of lowerCircle
        unmanagedObject.realmSet$lowerCircle(com_cyratec_luthierlab_model_design_shape_xxxCircle_LowerCircleRealmProxy.createDetachedCopy(realmObject.realmGet$lowerCircle(), (currentDepth + 1), maxDepth, cache));

        // Deep copy of waistCircle
        unmanagedObject.realmSet$waistCircle(com_cyratec_luthierlab_model_design_shape_xxxCircle_WaistCircleRealmProxy.createDetachedCopy(realmObject.realmGet$waistCircle(), (currentDepth + 1), maxDepth, cache));

        // Deep copy of upperCircle
        unmanagedObject.realmSet$upperCircle(com_cyratec_luthierlab_model_design_shape_xxxCircle_UpperCircleRealmProxy.createDetachedCopy(realmObject.realmGet$upperCircle(), (currentDepth + 1), maxDepth, cache));

        // Deep copy of soundHole
        unmanagedObject.realmSet$soundHole(com_cyratec_luthierlab_model_design_shape_soundHole_SoundHoleRealmProxy.createDetachedCopy(realmObject.realmGet$soundHole(), (currentDepth + 1), maxDepth, cache));

        // Deep copy of trebleCutAway
        unmanagedObject.realmSet$trebleCutAway(com_cyratec_luthierlab_model_design_shape_cutaway_CutAwayRealmProxy.createDetachedCopy(realmObject.realmGet$trebleCutAway(), (currentDepth + 1), maxDepth, cache));

        // Deep copy of bassCutAway
        unmanagedObject.realmSet$bassCutAway(com_cyratec_luthierlab_model_design_shape_cutaway_CutAwayRealmProxy.createDetachedCopy(realmObject.realmGet$bassCutAway(), (currentDepth + 1), maxDepth, cache));
        // Scalar fields are copied last and are not depth-limited; only links depend on depth.
        unmanagedObject.realmSet$isSplitCircles(realmObject.realmGet$isSplitCircles());
        unmanagedObject.realmSet$isTrebleCutAway(realmObject.realmGet$isTrebleCutAway());
        unmanagedObject.realmSet$isBassCutAway(realmObject.realmGet$isBassCutAway());
        unmanagedObject.realmSet$isSymmetricalCutAway(realmObject.realmGet$isSymmetricalCutAway());

        return unmanagedObject;
    }

    /**
     * Overwrites the existing row behind realmObject with every field of newObject and returns
     * realmObject. Unlike copy, null links are written as nulls, so a link present in the stored
     * row but null in newObject is cleared. Linked objects go through their classes' copyOrUpdate
     * with update forced to true, whatever the top-level call asked for.
     */
    static com.cyratec.luthierlab.model.design.shape.Shape update(Realm realm, ShapeColumnInfo columnInfo, com.cyratec.luthierlab.model.design.shape.Shape realmObject, com.cyratec.luthierlab.model.design.shape.Shape newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        Table table = realm.getTable(com.cyratec.luthierlab.model.design.shape.Shape.class);
        // All fields are collected in one builder and applied together by
        // updateExistingTopLevelObject.
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        // Add all non-"object reference" fields
        builder.addString(columnInfo.idColKey, newObject.realmGet$id());

        com.cyratec.luthierlab.model.design.shape.ruler.Ruler ruler = newObject.realmGet$ruler();
        if (ruler == null) {
            // addNull clears the link in the row rather than leaving its old value.
            builder.addNull(columnInfo.rulerColKey);
        } else {
            com.cyratec.luthierlab.model.design.shape.ruler.Ruler cacheruler = (com.cyratec.luthierlab.model.design.shape.ruler.Ruler) cache.get(ruler);
            if (cacheruler != null) {
                builder.addObject(columnInfo.rulerColKey, cacheruler);
            } else {
                com_cyratec_luthierlab_model_design_shape_ruler_RulerRealmProxy.RulerColumnInfo rulerColumnInfo = (com_cyratec_luthierlab_model_design_shape_ruler_RulerRealmProxy.RulerColumnInfo) realm.getSchema().getColumnInfo(com.cyratec.luthierlab.model.design.shape.ruler.Ruler.class);
                // true is passed regardless of the caller's flag, so within an update nested
                // objects with matching keys are always updated too.
                builder.addObject(columnInfo.rulerColKey, com_cyratec_luthierlab_model_design_shape_ruler_RulerRealmProxy.copyOrUpdate(realm, rulerColumnInfo, ruler, true, cache, flags));
            }
        }

        com.cyratec.luthierlab.model.design.shape.xxxCircle.LowerCircle lowerCircle = newObject.realmGet$lowerCircle();
        if (lowerCircle == null) {
            builder.addNull(columnInfo.lowerCircleColKey);
        } else {
            com.cyratec.luthierlab.model.design.shape.xxxCircle.LowerCircle cachelowerCircle = (com.cyratec.luthierlab.model.design.shape.xxxCircle.LowerCircle) cache.get(lowerCircle);
            if (cachelowerCircle != null) {
                builder.addObject(columnInfo.lowerCircleColKey, cachelowerCircle);
            } else {
                com_cyratec_luthierlab_model_design_shape_xxxCircle_LowerCircleRealmProxy.LowerCircleColumnInfo lowerCircleColumnInfo = (com_cyratec_luthierlab_model_design_shape_xxxCircle_LowerCircleRealmProxy.LowerCircleColumnInfo) realm.getSchema().getColumnInfo(com.cyratec.luthierlab.model.design.shape.xxxCircle.LowerCircle.class);
                builder.addObject(columnInfo.lowerCircleColKey, com_cyratec_luthierlab_model_design_shape_xxxCircle_LowerCircleRealmProxy.copyOrUpdate(realm, lowerCircleColumnInfo, lowerCircle, true, cache, flags));
            }
        }

        com.cyratec.luthierlab.model.design.shape.xxxCircle.WaistCircle waistCircle = newObject.realmGet$waistCircle();
        if (waistCircle == null) {
            builder.addNull(columnInfo.waistCircleColKey);
        } else {
            com.cyratec.luthierlab.model.design.shape.xxxCircle.WaistCircle cachewaistCircle = (com.cyratec.luthierlab.model.design.shape.xxxCircle.WaistCircle) cache.get(waistCircle);
            if (cachewaistCircle != null) {
                builder.addObject(columnInfo.waistCircleColKey, cachewaistCircle);
            } else {
                com_cyratec_luthierlab_model_design_shape_xxxCircle_WaistCircleRealmProxy.WaistCircleColumnInfo waistCircleColumnInfo = (com_cyratec_luthierlab_model_design_shape_xxxCircle_WaistCircleRealmProxy.WaistCircleColumnInfo) realm.getSchema().getColumnInfo(com.cyratec.luthierlab.model.design.shape.xxxCircle.WaistCircle.class);
                builder.addObject(columnInfo.waistCircleColKey, com_cyratec_luthierlab_model_design_shape_xxxCircle_WaistCircleRealmProxy.copyOrUpdate(realm, waistCircleColumnInfo, waistCircle, true, cache, flags));
            }
        }

        com.cyratec.luthierlab.model.design.shape.xxxCircle.UpperCircle upperCircle = newObject.realmGet$upperCircle();
        if (upperCircle == null) {
            builder.addNull(columnInfo.upperCircleColKey);
        } else {
            com.cyratec.luthierlab.model.design.shape.xxxCircle.UpperCircle cacheupperCircle = (com.cyratec.luthierlab.model.design.shape.xxxCircle.UpperCircle) cache.get(upperCircle);
            if (cacheupperCircle != null) {
                builder.addObject(columnInfo.upperCircleColKey, cacheupperCircle);
            } else {
                com_cyratec_luthierlab_model_design_shape_xxxCircle_UpperCircleRealmProxy.UpperCircleColumnInfo upperCircleColumnInfo = (com_cyratec_luthierlab_model_design_shape_xxxCircle_UpperCircleRealmProxy.UpperCircleColumnInfo) realm.getSchema().getColumnInfo(com.cyratec.luthierlab.model.design.shape.xxxCircle.UpperCircle.class);
                builder.addObject(columnInfo.upperCircleColKey, com_cyratec_luthierlab_model_design_shape_xxxCircle_UpperCircleRealmProxy.copyOrUpdate(realm, upperCircleColumnInfo, upperCircle, true, cache, flags));
            }
        }

        com.cyratec.luthierlab.model.design.shape.soundHole.SoundHole soundHole = newObject.realmGet$soundHole();
        if (soundHole == null) {
            builder.addNull(columnInfo.soundHoleColKey);
        } else {
            com.cyratec.luthierlab.model.design.shape.soundHole.SoundHole cachesoundHole = (com.cyratec.luthierlab.model.design.shape.soundHole.SoundHole) cache.get(soundHole);
            if (cachesoundHole != null) {
                builder.addObject(columnInfo.soundHoleColKey, cachesoundHole);
            } else {
                com_cyratec_luthierlab_model_design_shape_soundHole_SoundHoleRealmProxy.SoundHoleColumnInfo soundHoleColumnInfo = (com_cyratec_luthierlab_model_design_shape_soundHole_SoundHoleRealmProxy.SoundHoleColumnInfo) realm.getSchema().getColumnInfo(com.cyratec.luthierlab.model.design.shape.soundHole.SoundHole.class);
                builder.addObject(columnInfo.soundHoleColKey, com_cyratec_luthierlab_model_design_shape_soundHole_SoundHoleRealmProxy.copyOrUpdate(realm, soundHoleColumnInfo, soundHole, true, cache, flags));
            }
        }

        com.cyratec.luthierlab.model.design.shape.cutaway.CutAway trebleCutAway = newObject.realmGet$trebleCutAway();
        if (trebleCutAway == null) {
            builder.addNull(columnInfo.trebleCutAwayColKey);
        } else {
            com.cyratec.luthierlab.model.design.shape.cutaway.CutAway cachetrebleCutAway = (com.cyratec.luthierlab.model.design.shape.cutaway.CutAway) cache.get(trebleCutAway);
            if (cachetrebleCutAway != null) {
                builder.addObject(columnInfo.trebleCutAwayColKey, cachetrebleCutAway);
            } else {
                com_cyratec_luthierlab_model_design_shape_cutaway_CutAwayRealmProxy.CutAwayColumnInfo cutAwayColumnInfo = (com_cyratec_luthierlab_model_design_shape_cutaway_CutAwayRealmProxy.CutAwayColumnInfo) realm.getSchema().getColumnInfo(com.cyratec.luthierlab.model.design.shape.cutaway.CutAway.class);
                builder.addObject(columnInfo.trebleCutAwayColKey, com_cyratec_luthierlab_model_design_shape_cutaway_CutAwayRealmProxy.copyOrUpdate(realm, cutAwayColumnInfo, trebleCutAway, true, cache, flags));
            }
        }

        com.cyratec.luthierlab.model.design.shape.cutaway.CutAway bassCutAway = newObject.realmGet$bassCutAway();
        if (bassCutAway == null) {
            builder.addNull(columnInfo.bassCutAwayColKey);
        } else {
            com.cyratec.luthierlab.model.design.shape.cutaway.CutAway cachebassCutAway = (com.cyratec.luthierlab.model.design.shape.cutaway.CutAway) cache.get(bassCutAway);
            if (cachebassCutAway != null) {
                builder.addObject(columnInfo.bassCutAwayColKey, cachebassCutAway);
            } else {
                com_cyratec_luthierlab_model_design_shape_cutaway_CutAwayRealmProxy.CutAwayColumnInfo cutAwayColumnInfo = (com_cyratec_luthierlab_model_design_shape_cutaway_CutAwayRealmProxy.CutAwayColumnInfo) realm.getSchema().getColumnInfo(com.cyratec.luthierlab.model.design.shape.cutaway.CutAway.class);
                builder.addObject(columnInfo.bassCutAwayColKey, com_cyratec_luthierlab_model_design_shape_cutaway_CutAwayRealmProxy.copyOrUpdate(realm, cutAwayColumnInfo, bassCutAway, true, cache, flags));
            }
        }
        // Required booleans are always written, so the stored flags follow newObject exactly.
        builder.addBoolean(columnInfo.isSplitCirclesColKey, newObject.realmGet$isSplitCircles());
        builder.addBoolean(columnInfo.isTrebleCutAwayColKey, newObject.realmGet$isTrebleCutAway());
        builder.addBoolean(columnInfo.isBassCutAwayColKey, newObject.realmGet$isBassCutAway());
        builder.addBoolean(columnInfo.isSymmetricalCutAwayColKey, newObject.realmGet$isSymmetricalCutAway());

        // The builder applies the collected values to the row identified by the id added first.
        builder.updateExistingTopLevelObject();
        // Returns the proxy passed in; it already wraps the updated row, so no new proxy is built.
        return realmObject;
    }

    /**
     * Gives a one-line description of the row, or "Invalid object" for a deleted row or closed
     * realm. Links show only the target class name or "null", never their contents, so printing
     * cannot recurse through cycles. Example: "Shape =
     * proxy[{id:s1},{ruler:null},...,{isSymmetricalCutAway:false}]".
     */
    @Override
    public String toString() {
        // Checked first because the getters below call checkIfValid and would throw on an invalid
        // object.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("Shape = proxy[");
        stringBuilder.append("{id:");
        stringBuilder.append(realmGet$id() != null ? realmGet$id() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{ruler:");
        // Reading the link still fetches the linked object through the realm; only its class name
        // is printed.
        stringBuilder.append(realmGet$ruler() != null ? "Ruler" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{lowerCircle:");
        stringBuilder.append(realmGet$lowerCircle() != null ? "LowerCircle" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{waistCircle:");
        stringBuilder.append(realmGet$waistCircle() != null ? "WaistCircle" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{upperCircle:");
        stringBuilder.append(realmGet$upperCircle() != null ? "UpperCircle" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{soundHole:");
        stringBuilder.append(realmGet$soundHole() != null ? "SoundHole" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{trebleCutAway:");
        stringBuilder.append(realmGet$trebleCutAway() != null ? "CutAway" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{bassCutAway:");
        stringBuilder.append(realmGet$bassCutAway() != null ? "CutAway" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{isSplitCircles:");
        stringBuilder.append(realmGet$isSplitCircles());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{isTrebleCutAway:");
        stringBuilder.append(realmGet$isTrebleCutAway());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{isBassCutAway:");
        stringBuilder.append(realmGet$isBassCutAway());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{isSymmetricalCutAway:");
        stringBuilder.append(realmGet$isSymmetricalCutAway());
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Derives the hash from the realm file path, the table name and the row's object key, so two
     * proxies for the same row of the same file hash alike regardless of field values. Field
     * changes do not change the hash.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getObjectKey();

        // Standard 17/31 combination; a null path or name contributes 0.
        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit key into an int by xoring its two halves: key 5 gives 5 ^ 0 = 5, while
        // key 2^32 + 5 gives 5 ^ 1 = 4.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }
}

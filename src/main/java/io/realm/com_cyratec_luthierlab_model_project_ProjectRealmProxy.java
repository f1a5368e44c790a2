/*
 * Maps the Project model onto a Realm table: each instance is a proxy whose accessors read and
 * write one row through the column keys held in ProjectColumnInfo, while static methods copy,
 * insert, update, import from JSON and detach Project object graphs. Per-instance state lives in
 * ProxyState, filled from the thread's BaseRealm object context by realm$injectObjectContext, so
 * each construction site here sets that context before calling the constructor and clears it
 * afterwards. Setters run in two modes: while the proxy is under construction they write default
 * values and may copy unmanaged linked objects into the Realm, and afterwards they need managed,
 * valid linked objects. The copy, insert and detach paths each keep an identity cache keyed by the
 * source object, filled before links are followed, so shared or cyclic references resolve to one
 * row or one unmanaged copy. The primary key id is fixed when a row is created and is what the
 * update paths use to find an existing row.
 */
package io.realm;

import android.annotation.TargetApi;
import android.util.JsonReader;
import android.util.JsonToken;

import com.cyratec.luthierlab.model.design.Design;
import com.cyratec.luthierlab.model.project.ChladniImages.ChladniAlbum;
import com.cyratec.luthierlab.model.project.Notes.Notes;
import com.cyratec.luthierlab.model.project.Project;
import com.cyratec.luthierlab.model.project.SpectrumAnalyzer.SpectrumAnalyzer;
import com.cyratec.luthierlab.model.project.ToneGenerator;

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

/**
 * Subclass of Project whose overridden realmGet$ and realmSet$ methods send every field to the
 * Realm row held in proxyState instead of Java fields. Equality and hashing below are by Realm
 * path, table and object key, so two proxies over the same row compare equal whatever their field
 * values.
 */
public class com_cyratec_luthierlab_model_project_ProjectRealmProxy extends com.cyratec.luthierlab.model.project.Project
    implements RealmObjectProxy {

    /**
     * Holds the column key of each of the eleven persisted fields for one schema. Keys are looked
     * up by name at runtime, so accessors index the row through these longs rather than through
     * fixed positions. Adding a field means adding a key here, a line in copy, a larger count in
     * super, and a property in createExpectedObjectSchemaInfo.
     */
    static final class ProjectColumnInfo extends ColumnInfo {
        long nameColKey;
        long idColKey;
        long designColKey;
        long isDemoProjectColKey;
        long trebleDoneCheckBoxesColKey;
        long bassDoneCheckBoxesColKey;
        long chladniAlbumsColKey;
        long currentChladniAlbumIndexColKey;
        long notesColKey;
        long spectrumAnalyzerColKey;
        long toneGeneratorColKey;

        /**
         * Finds the Project object schema and resolves each field's key with addColumnDetails,
         * passing each name twice, once as the Java field name and once as the column name, which
         * are the same string for every field here.
         */
        ProjectColumnInfo(OsSchemaInfo schemaInfo) {
            super(11);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("Project");
            this.nameColKey = addColumnDetails("name", "name", objectSchemaInfo);
            this.idColKey = addColumnDetails("id", "id", objectSchemaInfo);
            this.designColKey = addColumnDetails("design", "design", objectSchemaInfo);
            this.isDemoProjectColKey = addColumnDetails("isDemoProject", "isDemoProject", objectSchemaInfo);
            this.trebleDoneCheckBoxesColKey = addColumnDetails("trebleDoneCheckBoxes", "trebleDoneCheckBoxes", objectSchemaInfo);
            this.bassDoneCheckBoxesColKey = addColumnDetails("bassDoneCheckBoxes", "bassDoneCheckBoxes", objectSchemaInfo);
            this.chladniAlbumsColKey = addColumnDetails("chladniAlbums", "chladniAlbums", objectSchemaInfo);
            this.currentChladniAlbumIndexColKey = addColumnDetails("currentChladniAlbumIndex", "currentChladniAlbumIndex", objectSchemaInfo);
            this.notesColKey = addColumnDetails("notes", "notes", objectSchemaInfo);
            this.spectrumAnalyzerColKey = addColumnDetails("spectrumAnalyzer", "spectrumAnalyzer", objectSchemaInfo);
            this.toneGeneratorColKey = addColumnDetails("toneGenerator", "toneGenerator", objectSchemaInfo);
        }

        /**
         * Copies the keys of another instance into this one; the mutable flag goes to the base
         * class unchanged, and copy then fills every key field.
         */
        ProjectColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new ProjectColumnInfo(this, mutable);
        }

        /**
         * Every key field must be copied here; a field left out would stay at its Java default of
         * zero in any instance made through copy(boolean), and its accessors would then address
         * the wrong column.
         */
        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final ProjectColumnInfo src = (ProjectColumnInfo) rawSrc;
            final ProjectColumnInfo dst = (ProjectColumnInfo) rawDst;
            dst.nameColKey = src.nameColKey;
            dst.idColKey = src.idColKey;
            dst.designColKey = src.designColKey;
            dst.isDemoProjectColKey = src.isDemoProjectColKey;
            dst.trebleDoneCheckBoxesColKey = src.trebleDoneCheckBoxesColKey;
            dst.bassDoneCheckBoxesColKey = src.bassDoneCheckBoxesColKey;
            dst.chladniAlbumsColKey = src.chladniAlbumsColKey;
            dst.currentChladniAlbumIndexColKey = src.currentChladniAlbumIndexColKey;
            dst.notesColKey = src.notesColKey;
            dst.spectrumAnalyzerColKey = src.spectrumAnalyzerColKey;
            dst.toneGeneratorColKey = src.toneGeneratorColKey;
        }
    }

    private static final String NO_ALIAS = "";
    /**
     * Built once at class initialisation and handed out unchanged by getExpectedObjectSchemaInfo,
     * so every caller sees the same instance.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Column keys of the Realm that owns this proxy, taken from the object context during
     * injection; every accessor reads its key from here.
     */
    private ProjectColumnInfo columnInfo;
    /**
     * Null until realm$injectObjectContext runs; after that it holds the Realm, the row, the
     * accept-default flag and the excluded field names, and tracks whether construction has
     * finished, which decides which branch each setter takes.
     */
    private ProxyState<com.cyratec.luthierlab.model.project.Project> proxyState;
    /**
     * Lazily built wrapper around the row's chladniAlbums list, kept so later calls to
     * realmGet$chladniAlbums return the same RealmList instance.
     */
    private RealmList<com.cyratec.luthierlab.model.project.ChladniImages.ChladniAlbum> chladniAlbumsRealmList;

    /**
     * proxyState must already be set when this body runs, and only realm$injectObjectContext sets
     * it, from the thread's object context; each construction site in this class fills that
     * context first. After this call setters take their live path instead of the default-value
     * path.
     */
    com_cyratec_luthierlab_model_project_ProjectRealmProxy() {
        proxyState.setConstructionFinished();
    }

    /**
     * Returns at once if proxyState already exists, so a second call cannot swap the row or Realm
     * under a live proxy. Otherwise every piece of state is copied from the thread-local context,
     * which the caller must have filled, as newProxyInstance, copyOrUpdate and
     * createOrUpdateUsingJsonObject do.
     */
    @Override
    public void realm$injectObjectContext() {
        if (this.proxyState != null) {
            return;
        }
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (ProjectColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<com.cyratec.luthierlab.model.project.Project>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    /**
     * checkIfValid guards the read, as in every accessor here, before the string is taken from the
     * row through the name column key.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$name() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.nameColKey);
    }

    /**
     * Under construction, a false accept-default flag means the creator supplies values itself, so
     * the default is dropped; otherwise the value is written through the table with a trailing
     * true flag. After construction the value goes straight to the row. Both paths reject null,
     * matching the required flag on name in the schema.
     */
    @Override
    public void realmSet$name(String value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field was already set on model creation.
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
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'name' to null.");
        }
        proxyState.getRow$realm().setString(columnInfo.nameColKey, value);
    }

    /**
     * Reads the primary key column; the value may be null, since the schema does not mark id as
     * required.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$id() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.idColKey);
    }

    /**
     * Changing the key of a live object is refused: after construction any call throws
     * RealmException once the Realm check passes, even when the new value equals the current one.
     */
    @Override
    public void realmSet$id(String value) {
        if (proxyState.isUnderConstruction()) {
            // The primary key is written when the row is created.
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
    }

    /**
     * A null link yields null; otherwise the linked row key is read and the Realm is asked for a
     * Design object over that row, with no excluded fields.
     */
    @Override
    @SuppressWarnings("cast")
    public Design realmGet$design() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.designColKey)) {
            return null;
        }
        return (Design) proxyState.getRealm$realm().get(Design.class, proxyState.getRow$realm().getLink(columnInfo.designColKey), false, Collections.<String>emptyList());
    }

    /**
     * During construction with defaults accepted, an unmanaged Design is first copied into the
     * Realm with copyToRealmOrUpdate and then linked, while a design listed in the excluded fields
     * is skipped because the JSON import sets it later. After construction the value must already
     * be a managed proxy, since its row key is read through the RealmObjectProxy cast; null clears
     * the link.
     */
    @Override
    public void realmSet$design(Design value) {
        Realm realm = (Realm) proxyState.getRealm$realm();
        if (proxyState.isUnderConstruction()) {
            // default value of the field was already set on model creation.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // createOrUpdateUsingJsonObject adds design to this set when the JSON object carries
            // that key, so no default is written before the JSON value replaces it.
            if (!proxyState.getExcludeFields$realm().contains("design")) {
                if (value != null && !RealmObject.isManaged(value)) {
                    value = realm.copyToRealmOrUpdate(value);
                }
                Row row = proxyState.getRow$realm();
                if (value == null) {
                    row.nullifyLink(columnInfo.designColKey);
                } else  {
                    proxyState.checkValidObject(value);
                    row.getTable().setLink(columnInfo.designColKey, row.getObjectKey(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey(), true);
                }
            }
            return;
        }

        // Live path: the Realm is checked first, then null removes the link and any other value is
        // checked with checkValidObject before its row key is stored.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.designColKey);
            return;
        }
        proxyState.checkValidObject(value);
        proxyState.getRow$realm().setLink(columnInfo.designColKey, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey());

    }


    /**
     * Primitive boolean backed by a required column, so there is no null case on read.
     */
    @Override
    @SuppressWarnings("cast")
    public boolean realmGet$isDemoProject() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.isDemoProjectColKey);
    }

    /**
     * Same two-mode pattern as the other scalar setters; there is no null check because a
     * primitive boolean cannot be null.
     */
    @Override
    public void realmSet$isDemoProject(boolean value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field was already set on model creation.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }

            Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.isDemoProjectColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.isDemoProjectColKey, value);
    }

    /**
     * Nullable string column: the row may hold null and this getter returns it as is.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$trebleDoneCheckBoxes() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.trebleDoneCheckBoxesColKey);
    }

    /**
     * Unlike name, null is accepted here and stored with setNull in both the construction path and
     * the live path, matching the non-required flag on this column in the schema.
     */
    @Override
    public void realmSet$trebleDoneCheckBoxes(String value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field was already set on model creation.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }

            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.trebleDoneCheckBoxesColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.trebleDoneCheckBoxesColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.trebleDoneCheckBoxesColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.trebleDoneCheckBoxesColKey, value);
    }

    /**
     * Reads a nullable string column independent of trebleDoneCheckBoxes.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$bassDoneCheckBoxes() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.bassDoneCheckBoxesColKey);
    }

    /**
     * Same null handling as trebleDoneCheckBoxes: null becomes a stored null, never an exception.
     */
    @Override
    public void realmSet$bassDoneCheckBoxes(String value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field was already set on model creation.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }

            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.bassDoneCheckBoxesColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.bassDoneCheckBoxesColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.bassDoneCheckBoxesColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.bassDoneCheckBoxesColKey, value);
    }

    /**
     * The first call wraps the row's model list in a RealmList and keeps it in
     * chladniAlbumsRealmList; later calls return that same wrapper, so callers share one list
     * object for the life of the proxy.
     */
    @Override
    @SuppressWarnings("cast")
    public RealmList<com.cyratec.luthierlab.model.project.ChladniImages.ChladniAlbum> realmGet$chladniAlbums() {
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (chladniAlbumsRealmList != null) {
            return chladniAlbumsRealmList;
        } else {
            OsList osList = proxyState.getRow$realm().getModelList(columnInfo.chladniAlbumsColKey);
            chladniAlbumsRealmList = new RealmList<com.cyratec.luthierlab.model.project.ChladniImages.ChladniAlbum>(com.cyratec.luthierlab.model.project.ChladniImages.ChladniAlbum.class, osList, proxyState.getRealm$realm());
            return chladniAlbumsRealmList;
        }
    }

    /**
     * Replaces the contents of the stored album list. During construction an unmanaged list is
     * first turned into a list of managed albums, an excluded field is left for the JSON import,
     * and the code then falls through to the same write path used after construction.
     */
    @Override
    public void realmSet$chladniAlbums(RealmList<com.cyratec.luthierlab.model.project.ChladniImages.ChladniAlbum> value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field was already set on model creation.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (!proxyState.getExcludeFields$realm().contains("chladniAlbums")) {
                // A managed list is used as given; an unmanaged one is rebuilt so that each
                // unmanaged album is copied into the Realm, while null entries and albums that are
                // already managed are kept unchanged.
                if (value != null && !value.isManaged()) {
                    final Realm realm = (Realm) proxyState.getRealm$realm();
                    final RealmList<com.cyratec.luthierlab.model.project.ChladniImages.ChladniAlbum> original = value;
                    value = new RealmList<>();
                    for (com.cyratec.luthierlab.model.project.ChladniImages.ChladniAlbum chladniAlbumsItem : original) {
                        if (chladniAlbumsItem == null || RealmObject.isManaged(chladniAlbumsItem)) {
                            value.add(chladniAlbumsItem);
                        } else {
                            value.add(realm.copyToRealmOrUpdate(chladniAlbumsItem));
                        }
                    }
                }
            } else {
                // The field is excluded because the JSON import fills it afterwards, so nothing is
                // written here.
                return;
            }
        }

        // Reached both by the construction path with a list to write and by every live call; the
        // model list is fetched fresh from the row, not from the cached wrapper.
        proxyState.getRealm$realm().checkIfValid();
        OsList osList = proxyState.getRow$realm().getModelList(columnInfo.chladniAlbumsColKey);
        // Equal sizes overwrite positions in place, otherwise the stored list is emptied and
        // rebuilt. For example, 3 stored and 3 given albums give three setRow calls; 3 stored and
        // 2 given give removeAll and two addRow calls; a null value empties the list and stops.
        if (value != null && value.size() == osList.size()) {
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                com.cyratec.luthierlab.model.project.ChladniImages.ChladniAlbum linkedObject = value.get(i);
                // Each album must be a managed proxy in this Realm, because its row key is read
                // through the RealmObjectProxy cast on the next line.
                proxyState.checkValidObject(linkedObject);
                osList.setRow(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getObjectKey());
            }
        } else {
            osList.removeAll();
            if (value == null) {
                return;
            }
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                com.cyratec.luthierlab.model.project.ChladniImages.ChladniAlbum linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getObjectKey());
            }
        }
    }

    /**
     * Stored in a 64-bit integer column and narrowed to int on read; the schema marks it required.
     */
    @Override
    @SuppressWarnings("cast")
    public int realmGet$currentChladniAlbumIndex() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.currentChladniAlbumIndexColKey);
    }

    /**
     * The value is stored exactly as given; nothing here compares it with the number of entries in
     * chladniAlbums.
     */
    @Override
    public void realmSet$currentChladniAlbumIndex(int value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field was already set on model creation.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }

            Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.currentChladniAlbumIndexColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.currentChladniAlbumIndexColKey, value);
    }

    /**
     * Same link read as design: a null link gives null, otherwise the Realm builds a Notes object
     * over the linked row.
     */
    @Override
    @SuppressWarnings("cast")
    public Notes realmGet$notes() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.notesColKey)) {
            return null;
        }
        return (Notes) proxyState.getRealm$realm().get(Notes.class, proxyState.getRow$realm().getLink(columnInfo.notesColKey), false, Collections.<String>emptyList());
    }

    /**
     * Follows the design setter: unmanaged Notes are copied into the Realm only during
     * construction, and an excluded notes field is left for the JSON import.
     */
    @Override
    public void realmSet$notes(Notes value) {
        Realm realm = (Realm) proxyState.getRealm$realm();
        if (proxyState.isUnderConstruction()) {
            // default value of the field was already set on model creation.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (!proxyState.getExcludeFields$realm().contains("notes")) {
                if (value != null && !RealmObject.isManaged(value)) {
                    value = realm.copyToRealmOrUpdate(value);
                }
                Row row = proxyState.getRow$realm();
                if (value == null) {
                    row.nullifyLink(columnInfo.notesColKey);
                } else  {
                    proxyState.checkValidObject(value);
                    row.getTable().setLink(columnInfo.notesColKey, row.getObjectKey(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey(), true);
                }
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.notesColKey);
            return;
        }
        proxyState.checkValidObject(value);
        proxyState.getRow$realm().setLink(columnInfo.notesColKey, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey());

    }


    /**
     * A null link gives null; otherwise the linked row key becomes a SpectrumAnalyzer object
     * obtained from the Realm.
     */
    @Override
    @SuppressWarnings("cast")
    public SpectrumAnalyzer realmGet$spectrumAnalyzer() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.spectrumAnalyzerColKey)) {
            return null;
        }
        return (SpectrumAnalyzer) proxyState.getRealm$realm().get(SpectrumAnalyzer.class, proxyState.getRow$realm().getLink(columnInfo.spectrumAnalyzerColKey), false, Collections.<String>emptyList());
    }

    /**
     * Same two modes as the other single-link setters; in the live path an unmanaged
     * SpectrumAnalyzer is not copied, so it must already be managed.
     */
    @Override
    public void realmSet$spectrumAnalyzer(SpectrumAnalyzer value) {
        Realm realm = (Realm) proxyState.getRealm$realm();
        if (proxyState.isUnderConstruction()) {
            // default value of the field was already set on model creation.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (!proxyState.getExcludeFields$realm().contains("spectrumAnalyzer")) {
                if (value != null && !RealmObject.isManaged(value)) {
                    value = realm.copyToRealmOrUpdate(value);
                }
                Row row = proxyState.getRow$realm();
                if (value == null) {
                    row.nullifyLink(columnInfo.spectrumAnalyzerColKey);
                } else  {
                    proxyState.checkValidObject(value);
                    row.getTable().setLink(columnInfo.spectrumAnalyzerColKey, row.getObjectKey(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey(), true);
                }
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.spectrumAnalyzerColKey);
            return;
        }
        proxyState.checkValidObject(value);
        proxyState.getRow$realm().setLink(columnInfo.spectrumAnalyzerColKey, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey());

    }


    /**
     * A null link gives null; otherwise the Realm returns a ToneGenerator over the linked row.
     */
    @Override
    @SuppressWarnings("cast")
    public ToneGenerator realmGet$toneGenerator() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.toneGeneratorColKey)) {
            return null;
        }
        return (ToneGenerator) proxyState.getRealm$realm().get(ToneGenerator.class, proxyState.getRow$realm().getLink(columnInfo.toneGeneratorColKey), false, Collections.<String>emptyList());
    }

    /**
     * Same pattern as notes and spectrumAnalyzer, with toneGenerator as the excluded-field name
     * checked during construction.
     */
    @Override
    public void realmSet$toneGenerator(ToneGenerator value) {
        Realm realm = (Realm) proxyState.getRealm$realm();
        if (proxyState.isUnderConstruction()) {
            // default value of the field was already set on model creation.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (!proxyState.getExcludeFields$realm().contains("toneGenerator")) {
                if (value != null && !RealmObject.isManaged(value)) {
                    value = realm.copyToRealmOrUpdate(value);
                }
                Row row = proxyState.getRow$realm();
                if (value == null) {
                    row.nullifyLink(columnInfo.toneGeneratorColKey);
                } else  {
                    proxyState.checkValidObject(value);
                    row.getTable().setLink(columnInfo.toneGeneratorColKey, row.getObjectKey(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey(), true);
                }
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.toneGeneratorColKey);
            return;
        }
        proxyState.checkValidObject(value);
        proxyState.getRow$realm().setLink(columnInfo.toneGeneratorColKey, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey());

    }




    /**
     * Describes the table this proxy expects: eleven persisted properties and no computed ones.
     * For plain properties the first boolean marks id as the primary key, and the last one marks
     * name, isDemoProject and currentChladniAlbumIndex as required, the same fields whose setters
     * or JSON readers reject null. Link properties name their target class, and chladniAlbums is a
     * list of ChladniAlbum.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("", "Project", false, 11, 0);
        builder.addPersistedProperty("", "name", RealmFieldType.STRING, false, false, true);
        builder.addPersistedProperty("", "id", RealmFieldType.STRING, true, false, false);
        builder.addPersistedLinkProperty("", "design", RealmFieldType.OBJECT, "Design");
        builder.addPersistedProperty("", "isDemoProject", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("", "trebleDoneCheckBoxes", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "bassDoneCheckBoxes", RealmFieldType.STRING, false, false, false);
        builder.addPersistedLinkProperty("", "chladniAlbums", RealmFieldType.LIST, "ChladniAlbum");
        builder.addPersistedProperty("", "currentChladniAlbumIndex", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedLinkProperty("", "notes", RealmFieldType.OBJECT, "Notes");
        builder.addPersistedLinkProperty("", "spectrumAnalyzer", RealmFieldType.OBJECT, "SpectrumAnalyzer");
        builder.addPersistedLinkProperty("", "toneGenerator", RealmFieldType.OBJECT, "ToneGenerator");
        return builder.build();
    }

    /**
     * Returns the instance built once in the static initialiser; it is never rebuilt.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Builds fresh column keys against the given schema; callers then reach them through the
     * schema's getColumnInfo.
     */
    public static ProjectColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new ProjectColumnInfo(schemaInfo);
    }

    /**
     * Same name as INTERNAL_CLASS_NAME and as the class name given to the schema builder.
     */
    public static String getSimpleClassName() {
        return "Project";
    }

    /**
     * Exposes the table's class name as a compile-time constant.
     */
    public static final class ClassNameHelper {
        public static final String INTERNAL_CLASS_NAME = "Project";
    }

    /**
     * Imports one Project from a JSONObject. With update true it first looks for a row whose id
     * matches the JSON and wraps it; otherwise, or when no row matches, it creates a new row keyed
     * by the JSON id. Each key present in the JSON then overwrites its field through the setters,
     * nested objects are imported recursively with the same update flag, and absent keys leave
     * fields untouched.
     */
    @SuppressWarnings("cast")
    public static com.cyratec.luthierlab.model.project.Project createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // Capacity 5 matches the five link fields that can be added to the exclusion list below.
        final List<String> excludeFields = new ArrayList<String>(5);
        com.cyratec.luthierlab.model.project.Project obj = null;
        if (update) {
            Table table = realm.getTable(com.cyratec.luthierlab.model.project.Project.class);
            ProjectColumnInfo columnInfo = (ProjectColumnInfo) realm.getSchema().getColumnInfo(com.cyratec.luthierlab.model.project.Project.class);
            long pkColumnKey = columnInfo.idColKey;
            long objKey = Table.NO_MATCH;
            // org.json's isNull is also true for a missing key, so {"name":"A"} with update true
            // looks up the row whose id is null; if none exists, creation below throws because the
            // key is missing.
            if (json.isNull("id")) {
                objKey = table.findFirstNull(pkColumnKey);
            } else {
                objKey = table.findFirstString(pkColumnKey, json.getString("id"));
            }
            // A match is wrapped in a proxy while the context holds that row; the finally block
            // clears the context even if construction throws.
            if (objKey != Table.NO_MATCH) {
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    objectContext.set(realm, table.getUncheckedRow(objKey), realm.getSchema().getColumnInfo(com.cyratec.luthierlab.model.project.Project.class), false, Collections.<String> emptyList());
                    obj = new io.realm.com_cyratec_luthierlab_model_project_ProjectRealmProxy();
                } finally {
                    objectContext.clear();
                }
            }
        }
        // Reached for a new object, either because update was false or because no row matched.
        // Link fields the JSON supplies are excluded so their defaults are not written during
        // construction.
        if (obj == null) {
            if (json.has("design")) {
                excludeFields.add("design");
            }
            if (json.has("chladniAlbums")) {
                excludeFields.add("chladniAlbums");
            }
            if (json.has("notes")) {
                excludeFields.add("notes");
            }
            if (json.has("spectrumAnalyzer")) {
                excludeFields.add("spectrumAnalyzer");
            }
            if (json.has("toneGenerator")) {
                excludeFields.add("toneGenerator");
            }
            // The JSON id, or null when it holds JSON null, becomes the primary key at row
            // creation; id is not set again afterwards.
            if (json.has("id")) {
                if (json.isNull("id")) {
                    obj = (io.realm.com_cyratec_luthierlab_model_project_ProjectRealmProxy) realm.createObjectInternal(com.cyratec.luthierlab.model.project.Project.class, null, true, excludeFields);
                } else {
                    obj = (io.realm.com_cyratec_luthierlab_model_project_ProjectRealmProxy) realm.createObjectInternal(com.cyratec.luthierlab.model.project.Project.class, json.getString("id"), true, excludeFields);
                }
            } else {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
            }
        }
        // A JSON null for name reaches the setter, which throws because the column is required.
        if (json.has("name")) {
            if (json.isNull("name")) {
                obj.realmSet$name(null);
            } else {
                obj.realmSet$name((String) json.getString("name"));
            }
        }
        // The nested Design JSON object is imported first and the returned object is then linked;
        // JSON null clears the link.
        if (json.has("design")) {
            if (json.isNull("design")) {
                obj.realmSet$design(null);
            } else {
                Design designObj = com_cyratec_luthierlab_model_design_DesignRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("design"), update);
                obj.realmSet$design(designObj);
            }
        }
        // JSON null here throws at once rather than storing a default, because the column is a
        // primitive boolean.
        if (json.has("isDemoProject")) {
            if (json.isNull("isDemoProject")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'isDemoProject' to null.");
            } else {
                obj.realmSet$isDemoProject((boolean) json.getBoolean("isDemoProject"));
            }
        }
        if (json.has("trebleDoneCheckBoxes")) {
            if (json.isNull("trebleDoneCheckBoxes")) {
                obj.realmSet$trebleDoneCheckBoxes(null);
            } else {
                obj.realmSet$trebleDoneCheckBoxes((String) json.getString("trebleDoneCheckBoxes"));
            }
        }
        if (json.has("bassDoneCheckBoxes")) {
            if (json.isNull("bassDoneCheckBoxes")) {
                obj.realmSet$bassDoneCheckBoxes(null);
            } else {
                obj.realmSet$bassDoneCheckBoxes((String) json.getString("bassDoneCheckBoxes"));
            }
        }
        // A JSON array replaces the whole list: the stored list is cleared, then each element is
        // imported recursively and appended in array order, so an empty array leaves the list
        // empty.
        if (json.has("chladniAlbums")) {
            if (json.isNull("chladniAlbums")) {
                obj.realmSet$chladniAlbums(null);
            } else {
                obj.realmGet$chladniAlbums().clear();
                JSONArray array = json.getJSONArray("chladniAlbums");
                for (int i = 0; i < array.length(); i++) {
                    com.cyratec.luthierlab.model.project.ChladniImages.ChladniAlbum item = com_cyratec_luthierlab_model_project_ChladniImages_ChladniAlbumRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    obj.realmGet$chladniAlbums().add(item);
                }
            }
        }
        // JSON null throws; a number is read with getInt and stored through the setter.
        if (json.has("currentChladniAlbumIndex")) {
            if (json.isNull("currentChladniAlbumIndex")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'currentChladniAlbumIndex' to null.");
            } else {
                obj.realmSet$currentChladniAlbumIndex((int) json.getInt("currentChladniAlbumIndex"));
            }
        }
        if (json.has("notes")) {
            if (json.isNull("notes")) {
                obj.realmSet$notes(null);
            } else {
                Notes notesObj = com_cyratec_luthierlab_model_project_Notes_NotesRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("notes"), update);
                obj.realmSet$notes(notesObj);
            }
        }
        if (json.has("spectrumAnalyzer")) {
            if (json.isNull("spectrumAnalyzer")) {
                obj.realmSet$spectrumAnalyzer(null);
            } else {
                SpectrumAnalyzer spectrumAnalyzerObj = com_cyratec_luthierlab_model_project_SpectrumAnalyzer_SpectrumAnalyzerRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("spectrumAnalyzer"), update);
                obj.realmSet$spectrumAnalyzer(spectrumAnalyzerObj);
            }
        }
        if (json.has("toneGenerator")) {
            if (json.isNull("toneGenerator")) {
                obj.realmSet$toneGenerator(null);
            } else {
                ToneGenerator toneGeneratorObj = com_cyratec_luthierlab_model_project_ToneGeneratorRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("toneGenerator"), update);
                obj.realmSet$toneGenerator(toneGeneratorObj);
            }
        }
        // Returns the proxy over the matched or newly created row, with every field present in the
        // JSON applied.
        return obj;
    }

    /**
     * Streams one Project object from a JsonReader into an unmanaged Project, then stores it with
     * copyToRealmOrUpdate, so a row with the same id is updated and otherwise a new one is
     * inserted. Nested objects are read by their own proxies as they appear, unknown keys are
     * skipped, and the reader must be positioned at the start of an object.
     */
    @SuppressWarnings("cast")
    @TargetApi(11)
    public static com.cyratec.luthierlab.model.project.Project createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        boolean jsonHasPrimaryKey = false;
        // A plain unmanaged Project collects the values, so its setters hold them in Java fields
        // until the final copy.
        final com.cyratec.luthierlab.model.project.Project obj = new com.cyratec.luthierlab.model.project.Project();
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("name")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$name((String) reader.nextString());
                } else {
                    reader.skipValue();
                    obj.realmSet$name(null);
                }
            } else if (name.equals("id")) {
                // A JSON null id is allowed and stored as a null key; only a missing id key is
                // refused, after the object is read.
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$id((String) reader.nextString());
                } else {
                    reader.skipValue();
                    obj.realmSet$id(null);
                }
                // Set whether the id was a string or null, because only the absence of the key is
                // an error.
                jsonHasPrimaryKey = true;
            } else if (name.equals("design")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.realmSet$design(null);
                } else {
                    Design designObj = com_cyratec_luthierlab_model_design_DesignRealmProxy.createUsingJsonStream(realm, reader);
                    obj.realmSet$design(designObj);
                }
            } else if (name.equals("isDemoProject")) {
                // The null token is consumed before throwing, so the reader is past the value when
                // the exception leaves.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'isDemoProject' to null.");
                } else {
                    obj.realmSet$isDemoProject((boolean) reader.nextBoolean());
                }
            } else if (name.equals("trebleDoneCheckBoxes")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$trebleDoneCheckBoxes((String) reader.nextString());
                } else {
                    reader.skipValue();
                    obj.realmSet$trebleDoneCheckBoxes(null);
                }
            } else if (name.equals("bassDoneCheckBoxes")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$bassDoneCheckBoxes((String) reader.nextString());
                } else {
                    reader.skipValue();
                    obj.realmSet$bassDoneCheckBoxes(null);
                }
            } else if (name.equals("chladniAlbums")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.realmSet$chladniAlbums(null);
                } else {
                    // A fresh unmanaged list is set first so the loop can append each album read
                    // from the array; an empty array leaves it empty.
                    obj.realmSet$chladniAlbums(new RealmList<com.cyratec.luthierlab.model.project.ChladniImages.ChladniAlbum>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        com.cyratec.luthierlab.model.project.ChladniImages.ChladniAlbum item = com_cyratec_luthierlab_model_project_ChladniImages_ChladniAlbumRealmProxy.createUsingJsonStream(realm, reader);
                        obj.realmGet$chladniAlbums().add(item);
                    }
                    reader.endArray();
                }
            } else if (name.equals("currentChladniAlbumIndex")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'currentChladniAlbumIndex' to null.");
                } else {
                    obj.realmSet$currentChladniAlbumIndex((int) reader.nextInt());
                }
            } else if (name.equals("notes")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.realmSet$notes(null);
                } else {
                    Notes notesObj = com_cyratec_luthierlab_model_project_Notes_NotesRealmProxy.createUsingJsonStream(realm, reader);
                    obj.realmSet$notes(notesObj);
                }
            } else if (name.equals("spectrumAnalyzer")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.realmSet$spectrumAnalyzer(null);
                } else {
                    SpectrumAnalyzer spectrumAnalyzerObj = com_cyratec_luthierlab_model_project_SpectrumAnalyzer_SpectrumAnalyzerRealmProxy.createUsingJsonStream(realm, reader);
                    obj.realmSet$spectrumAnalyzer(spectrumAnalyzerObj);
                }
            } else if (name.equals("toneGenerator")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.realmSet$toneGenerator(null);
                } else {
                    ToneGenerator toneGeneratorObj = com_cyratec_luthierlab_model_project_ToneGeneratorRealmProxy.createUsingJsonStream(realm, reader);
                    obj.realmSet$toneGenerator(toneGeneratorObj);
                }
            } else {
                // Keys with no matching field are consumed so the reader stays aligned on the next
                // name.
                reader.skipValue();
            }
        }
        reader.endObject();
        // The check comes after endObject, so the whole object has been consumed even when it
        // fails.
        if (!jsonHasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
        }
        // The unmanaged object and everything linked from it are written in one call, which
        // matches by id and updates or inserts.
        return realm.copyToRealmOrUpdate(obj);
    }

    /**
     * Wraps an existing row in a proxy by filling the thread's object context, constructing the
     * proxy, which reads the context during injection, and clearing the context again. No fields
     * are excluded and defaults are not accepted, so construction writes nothing to the row.
     */
    static com_cyratec_luthierlab_model_project_ProjectRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(com.cyratec.luthierlab.model.project.Project.class), false, Collections.<String>emptyList());
        com_cyratec_luthierlab_model_project_ProjectRealmProxy obj = new com_cyratec_luthierlab_model_project_ProjectRealmProxy();
        objectContext.clear();
        return obj;
    }

    /**
     * Returns a managed Project for the given object, with cache mapping each source object to its
     * managed copy. A proxy already in this Realm file is returned unchanged, and one from another
     * thread is refused. With update true and a row matching the id, that row is overwritten
     * through update; otherwise copy inserts a new row.
     */
    public static com.cyratec.luthierlab.model.project.Project copyOrUpdate(Realm realm, ProjectColumnInfo columnInfo, com.cyratec.luthierlab.model.project.Project object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // Only live, non-frozen proxies attached to a Realm are checked here; unmanaged objects
        // and frozen proxies go on to the cache and copy steps.
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object) && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null) {
            final BaseRealm otherRealm = ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm();
            if (otherRealm.threadId != realm.threadId) {
                throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
            }
            // Same file path means the object already lives in this Realm, so it is returned
            // without copying; a proxy from another file on the same thread falls through and is
            // copied.
            if (otherRealm.getPath().equals(realm.getPath())) {
                return object;
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // Earlier copies in the same operation are reused, so an object reached twice through
        // links maps to one row.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (com.cyratec.luthierlab.model.project.Project) cachedRealmObject;
        }

        com.cyratec.luthierlab.model.project.Project realmObject = null;
        boolean canUpdate = update;
        // Example: with update true, id p1 present in the table leads to update on that row; id p2
        // absent clears canUpdate and copy inserts a new row.
        if (canUpdate) {
            Table table = realm.getTable(com.cyratec.luthierlab.model.project.Project.class);
            long pkColumnKey = columnInfo.idColKey;
            String value = object.realmGet$id();
            long objKey = Table.NO_MATCH;
            if (value == null) {
                objKey = table.findFirstNull(pkColumnKey);
            } else {
                objKey = table.findFirstString(pkColumnKey, value);
            }
            if (objKey == Table.NO_MATCH) {
                canUpdate = false;
            } else {
                try {
                    // The existing row is wrapped and cached before update follows links, so a
                    // link back to this Project resolves to this proxy.
                    objectContext.set(realm, table.getUncheckedRow(objKey), columnInfo, false, Collections.<String> emptyList());
                    realmObject = new io.realm.com_cyratec_luthierlab_model_project_ProjectRealmProxy();
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    objectContext.clear();
                }
            }
        }

        // Chooses overwriting of the found row or insertion of a new one.
        return (canUpdate) ? update(realm, columnInfo, realmObject, object, cache, flags) : copy(realm, columnInfo, object, update, cache, flags);
    }

    /**
     * Inserts a new row for an object not already in the Realm. Scalar columns and the primary key
     * are written by the builder in one step; the row is then wrapped in a proxy and the links are
     * set through its live setters, with each linked object reused from cache or copied
     * recursively with the same update flag.
     */
    public static com.cyratec.luthierlab.model.project.Project copy(Realm realm, ProjectColumnInfo columnInfo, com.cyratec.luthierlab.model.project.Project newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (com.cyratec.luthierlab.model.project.Project) cachedRealmObject;
        }

        Table table = realm.getTable(com.cyratec.luthierlab.model.project.Project.class);
        // Only scalar columns go into the builder; links are set after the row exists, because a
        // link needs the target's row key.
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        builder.addString(columnInfo.nameColKey, newObject.realmGet$name());
        builder.addString(columnInfo.idColKey, newObject.realmGet$id());
        builder.addBoolean(columnInfo.isDemoProjectColKey, newObject.realmGet$isDemoProject());
        builder.addString(columnInfo.trebleDoneCheckBoxesColKey, newObject.realmGet$trebleDoneCheckBoxes());
        builder.addString(columnInfo.bassDoneCheckBoxesColKey, newObject.realmGet$bassDoneCheckBoxes());
        builder.addInteger(columnInfo.currentChladniAlbumIndexColKey, newObject.realmGet$currentChladniAlbumIndex());

        // The new object is cached before its links are copied, so references back to it resolve to this copy.
        com_cyratec_luthierlab_model_project_ProjectRealmProxy realmObject = newProxyInstance(realm, builder.createNewObject());
        cache.put(newObject, realmObject);

        // Links are set through the finished proxy's live setters, so each linked object must be
        // managed, which the cached value or the nested copyOrUpdate result is.
        Design designObj = newObject.realmGet$design();
        if (designObj == null) {
            realmObject.realmSet$design(null);
        } else {
            Design cachedobject = (Design) cache.get(designObj);
            if (cachedobject != null) {
                realmObject.realmSet$design(cachedobject);
            } else {
                realmObject.realmSet$design(com_cyratec_luthierlab_model_design_DesignRealmProxy.copyOrUpdate(realm, (com_cyratec_luthierlab_model_design_DesignRealmProxy.DesignColumnInfo) realm.getSchema().getColumnInfo(Design.class), designObj, update, cache, flags));
            }
        }

        // A null source list leaves the new row's list untouched; otherwise the list is cleared
        // and refilled in source order, each album taken from cache or copied recursively.
        RealmList<com.cyratec.luthierlab.model.project.ChladniImages.ChladniAlbum> chladniAlbumsList = newObject.realmGet$chladniAlbums();
        if (chladniAlbumsList != null) {
            RealmList<com.cyratec.luthierlab.model.project.ChladniImages.ChladniAlbum> chladniAlbumsRealmList = realmObject.realmGet$chladniAlbums();
            chladniAlbumsRealmList.clear();
            for (int i = 0; i < chladniAlbumsList.size(); i++) {
                com.cyratec.luthierlab.model.project.ChladniImages.ChladniAlbum chladniAlbumsItem = chladniAlbumsList.get(i);
                com.cyratec.luthierlab.model.project.ChladniImages.ChladniAlbum cacheitem = (com.cyratec.luthierlab.model.project.ChladniImages.ChladniAlbum) cache.get(chladniAlbumsItem);
                if (cacheitem != null) {
                    chladniAlbumsRealmList.add(cacheitem);
                } else {
                    chladniAlbumsRealmList.add(com_cyratec_luthierlab_model_project_ChladniImages_ChladniAlbumRealmProxy.copyOrUpdate(realm, (com_cyratec_luthierlab_model_project_ChladniImages_ChladniAlbumRealmProxy.ChladniAlbumColumnInfo) realm.getSchema().getColumnInfo(com.cyratec.luthierlab.model.project.ChladniImages.ChladniAlbum.class), chladniAlbumsItem, update, cache, flags));
                }
            }
        }

        // Same cached-or-copied rule as design, applied to the notes link.
        Notes notesObj = newObject.realmGet$notes();
        if (notesObj == null) {
            realmObject.realmSet$notes(null);
        } else {
            Notes cachedobject = (Notes) cache.get(notesObj);
            if (cachedobject != null) {
                realmObject.realmSet$notes(cachedobject);
            } else {
                realmObject.realmSet$notes(com_cyratec_luthierlab_model_project_Notes_NotesRealmProxy.copyOrUpdate(realm, (com_cyratec_luthierlab_model_project_Notes_NotesRealmProxy.NotesColumnInfo) realm.getSchema().getColumnInfo(Notes.class), notesObj, update, cache, flags));
            }
        }

        // Same rule again for the spectrumAnalyzer link; a null source value clears the link.
        SpectrumAnalyzer spectrumAnalyzerObj = newObject.realmGet$spectrumAnalyzer();
        if (spectrumAnalyzerObj == null) {
            realmObject.realmSet$spectrumAnalyzer(null);
        } else {
            SpectrumAnalyzer cachedobject = (SpectrumAnalyzer) cache.get(spectrumAnalyzerObj);
            if (cachedobject != null) {
                realmObject.realmSet$spectrumAnalyzer(cachedobject);
            } else {
                realmObject.realmSet$spectrumAnalyzer(com_cyratec_luthierlab_model_project_SpectrumAnalyzer_SpectrumAnalyzerRealmProxy.copyOrUpdate(realm, (com_cyratec_luthierlab_model_project_SpectrumAnalyzer_SpectrumAnalyzerRealmProxy.SpectrumAnalyzerColumnInfo) realm.getSchema().getColumnInfo(SpectrumAnalyzer.class), spectrumAnalyzerObj, update, cache, flags));
            }
        }

        // Last link field, handled like the others before the proxy is returned.
        ToneGenerator toneGeneratorObj = newObject.realmGet$toneGenerator();
        if (toneGeneratorObj == null) {
            realmObject.realmSet$toneGenerator(null);
        } else {
            ToneGenerator cachedobject = (ToneGenerator) cache.get(toneGeneratorObj);
            if (cachedobject != null) {
                realmObject.realmSet$toneGenerator(cachedobject);
            } else {
                realmObject.realmSet$toneGenerator(com_cyratec_luthierlab_model_project_ToneGeneratorRealmProxy.copyOrUpdate(realm, (com_cyratec_luthierlab_model_project_ToneGeneratorRealmProxy.ToneGeneratorColumnInfo) realm.getSchema().getColumnInfo(ToneGenerator.class), toneGeneratorObj, update, cache, flags));
            }
        }

        return realmObject;
    }

    /**
     * Writes one Project straight into the table without creating proxies and returns its row key;
     * cache maps each written object to its key. A proxy already in this Realm just returns its
     * key. A new row is created for the id, and a row that already has that id is treated as a
     * duplicate key, so insert never overwrites.
     */
    public static long insert(Realm realm, com.cyratec.luthierlab.model.project.Project object, Map<RealmModel,Long> cache) {
        // Managed, non-frozen objects of this same file are not written again; their existing key
        // is returned.
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object) && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getObjectKey();
        }
        Table table = realm.getTable(com.cyratec.luthierlab.model.project.Project.class);
        long tableNativePtr = table.getNativePtr();
        ProjectColumnInfo columnInfo = (ProjectColumnInfo) realm.getSchema().getColumnInfo(com.cyratec.luthierlab.model.project.Project.class);
        long pkColumnKey = columnInfo.idColKey;
        String primaryKeyValue = object.realmGet$id();
        long rowIndex = Table.NO_MATCH;
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, primaryKeyValue);
        }
        // Looks for the id first; a match is passed to throwDuplicatePrimaryKeyException, and only
        // an unmatched id gets a new row.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
        } else {
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // Recorded before links are followed so a cycle back to this object reuses this key
        // instead of inserting again.
        cache.put(object, rowIndex);
        // Null strings are skipped rather than written, since the row was just created and has no
        // earlier value to clear.
        String realmGet$name = object.realmGet$name();
        if (realmGet$name != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.nameColKey, rowIndex, realmGet$name, false);
        }

        // A linked Design already written in this operation reuses its key; otherwise it is
        // inserted recursively, which returns the key of the row to link.
        Design designObj = object.realmGet$design();
        if (designObj != null) {
            Long cacheDesign = cache.get(designObj);
            if (cacheDesign == null) {
                cacheDesign = com_cyratec_luthierlab_model_design_DesignRealmProxy.insert(realm, designObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.designColKey, rowIndex, cacheDesign, false);
        }
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isDemoProjectColKey, rowIndex, object.realmGet$isDemoProject(), false);
        String realmGet$trebleDoneCheckBoxes = object.realmGet$trebleDoneCheckBoxes();
        if (realmGet$trebleDoneCheckBoxes != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.trebleDoneCheckBoxesColKey, rowIndex, realmGet$trebleDoneCheckBoxes, false);
        }

        String realmGet$bassDoneCheckBoxes = object.realmGet$bassDoneCheckBoxes();
        if (realmGet$bassDoneCheckBoxes != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.bassDoneCheckBoxesColKey, rowIndex, realmGet$bassDoneCheckBoxes, false);
        }

        // Albums are appended in list order to the new row's list; each one is taken from cache or
        // inserted recursively, and a null list leaves the row's list empty.
        RealmList<com.cyratec.luthierlab.model.project.ChladniImages.ChladniAlbum> chladniAlbumsList = object.realmGet$chladniAlbums();
        if (chladniAlbumsList != null) {
            OsList chladniAlbumsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.chladniAlbumsColKey);
            for (com.cyratec.luthierlab.model.project.ChladniImages.ChladniAlbum chladniAlbumsItem : chladniAlbumsList) {
                Long cacheItemIndexchladniAlbums = cache.get(chladniAlbumsItem);
                if (cacheItemIndexchladniAlbums == null) {
                    cacheItemIndexchladniAlbums = com_cyratec_luthierlab_model_project_ChladniImages_ChladniAlbumRealmProxy.insert(realm, chladniAlbumsItem, cache);
                }
                chladniAlbumsOsList.addRow(cacheItemIndexchladniAlbums);
            }
        }

        // Primitive columns are always written, since they have no null case to skip.
        Table.nativeSetLong(tableNativePtr, columnInfo.currentChladniAlbumIndexColKey, rowIndex, object.realmGet$currentChladniAlbumIndex(), false);

        Notes notesObj = object.realmGet$notes();
        if (notesObj != null) {
            Long cacheNotes = cache.get(notesObj);
            if (cacheNotes == null) {
                cacheNotes = com_cyratec_luthierlab_model_project_Notes_NotesRealmProxy.insert(realm, notesObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.notesColKey, rowIndex, cacheNotes, false);
        }

        SpectrumAnalyzer spectrumAnalyzerObj = object.realmGet$spectrumAnalyzer();
        if (spectrumAnalyzerObj != null) {
            Long cacheSpectrumAnalyzer = cache.get(spectrumAnalyzerObj);
            if (cacheSpectrumAnalyzer == null) {
                cacheSpectrumAnalyzer = com_cyratec_luthierlab_model_project_SpectrumAnalyzer_SpectrumAnalyzerRealmProxy.insert(realm, spectrumAnalyzerObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.spectrumAnalyzerColKey, rowIndex, cacheSpectrumAnalyzer, false);
        }

        ToneGenerator toneGeneratorObj = object.realmGet$toneGenerator();
        if (toneGeneratorObj != null) {
            Long cacheToneGenerator = cache.get(toneGeneratorObj);
            if (cacheToneGenerator == null) {
                cacheToneGenerator = com_cyratec_luthierlab_model_project_ToneGeneratorRealmProxy.insert(realm, toneGeneratorObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.toneGeneratorColKey, rowIndex, cacheToneGenerator, false);
        }
        // The key of the newly created row.
        return rowIndex;
    }

    /**
     * Bulk form of insert: writes each Project from the iterator with the same rules, including
     * the duplicate-key check, and returns nothing; written keys are left in cache. Table and
     * column keys are looked up once for the whole batch.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(com.cyratec.luthierlab.model.project.Project.class);
        long tableNativePtr = table.getNativePtr();
        ProjectColumnInfo columnInfo = (ProjectColumnInfo) realm.getSchema().getColumnInfo(com.cyratec.luthierlab.model.project.Project.class);
        long pkColumnKey = columnInfo.idColKey;
        com.cyratec.luthierlab.model.project.Project object = null;
        while (objects.hasNext()) {
            object = (com.cyratec.luthierlab.model.project.Project) objects.next();
            // Objects already in cache, written earlier in this batch or reached through a link,
            // are skipped entirely.
            if(!cache.containsKey(object)) {
                // A managed object of this same file only records its existing key, so later links
                // to it reuse that key.
                if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object) && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getObjectKey());
                    continue;
                }
                String primaryKeyValue = object.realmGet$id();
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
                cache.put(object, rowIndex);
                String realmGet$name = object.realmGet$name();
                if (realmGet$name != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.nameColKey, rowIndex, realmGet$name, false);
                }

                Design designObj = object.realmGet$design();
                if (designObj != null) {
                    Long cacheDesign = cache.get(designObj);
                    if (cacheDesign == null) {
                        cacheDesign = com_cyratec_luthierlab_model_design_DesignRealmProxy.insert(realm, designObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.designColKey, rowIndex, cacheDesign, false);
                }
                Table.nativeSetBoolean(tableNativePtr, columnInfo.isDemoProjectColKey, rowIndex, object.realmGet$isDemoProject(), false);
                String realmGet$trebleDoneCheckBoxes = object.realmGet$trebleDoneCheckBoxes();
                if (realmGet$trebleDoneCheckBoxes != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.trebleDoneCheckBoxesColKey, rowIndex, realmGet$trebleDoneCheckBoxes, false);
                }

                String realmGet$bassDoneCheckBoxes = object.realmGet$bassDoneCheckBoxes();
                if (realmGet$bassDoneCheckBoxes != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.bassDoneCheckBoxesColKey, rowIndex, realmGet$bassDoneCheckBoxes, false);
                }

                RealmList<com.cyratec.luthierlab.model.project.ChladniImages.ChladniAlbum> chladniAlbumsList = object.realmGet$chladniAlbums();
                if (chladniAlbumsList != null) {
                    OsList chladniAlbumsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.chladniAlbumsColKey);
                    for (com.cyratec.luthierlab.model.project.ChladniImages.ChladniAlbum chladniAlbumsItem : chladniAlbumsList) {
                        Long cacheItemIndexchladniAlbums = cache.get(chladniAlbumsItem);
                        if (cacheItemIndexchladniAlbums == null) {
                            cacheItemIndexchladniAlbums = com_cyratec_luthierlab_model_project_ChladniImages_ChladniAlbumRealmProxy.insert(realm, chladniAlbumsItem, cache);
                        }
                        chladniAlbumsOsList.addRow(cacheItemIndexchladniAlbums);
                    }
                }

                Table.nativeSetLong(tableNativePtr, columnInfo.currentChladniAlbumIndexColKey, rowIndex, object.realmGet$currentChladniAlbumIndex(), false);

                Notes notesObj = object.realmGet$notes();
                if (notesObj != null) {
                    Long cacheNotes = cache.get(notesObj);
                    if (cacheNotes == null) {
                        cacheNotes = com_cyratec_luthierlab_model_project_Notes_NotesRealmProxy.insert(realm, notesObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.notesColKey, rowIndex, cacheNotes, false);
                }

                SpectrumAnalyzer spectrumAnalyzerObj = object.realmGet$spectrumAnalyzer();
                if (spectrumAnalyzerObj != null) {
                    Long cacheSpectrumAnalyzer = cache.get(spectrumAnalyzerObj);
                    if (cacheSpectrumAnalyzer == null) {
                        cacheSpectrumAnalyzer = com_cyratec_luthierlab_model_project_SpectrumAnalyzer_SpectrumAnalyzerRealmProxy.insert(realm, spectrumAnalyzerObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.spectrumAnalyzerColKey, rowIndex, cacheSpectrumAnalyzer, false);
                }

                ToneGenerator toneGeneratorObj = object.realmGet$toneGenerator();
                if (toneGeneratorObj != null) {
                    Long cacheToneGenerator = cache.get(toneGeneratorObj);
                    if (cacheToneGenerator == null) {
                        cacheToneGenerator = com_cyratec_luthierlab_model_project_ToneGeneratorRealmProxy.insert(realm, toneGeneratorObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.toneGeneratorColKey, rowIndex, cacheToneGenerator, false);
                }

            }
        }
    }

    /**
     * Like insert, but a row that already has the id is overwritten instead of refused. Because
     * the row may hold earlier values, null strings and null links are written explicitly as
     * nulls, and the album list is replaced. Nested objects use insertOrUpdate too, and the row
     * key is returned.
     */
    public static long insertOrUpdate(Realm realm, com.cyratec.luthierlab.model.project.Project object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object) && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getObjectKey();
        }
        Table table = realm.getTable(com.cyratec.luthierlab.model.project.Project.class);
        long tableNativePtr = table.getNativePtr();
        ProjectColumnInfo columnInfo = (ProjectColumnInfo) realm.getSchema().getColumnInfo(com.cyratec.luthierlab.model.project.Project.class);
        long pkColumnKey = columnInfo.idColKey;
        String primaryKeyValue = object.realmGet$id();
        long rowIndex = Table.NO_MATCH;
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, primaryKeyValue);
        }
        // No duplicate check here: a matching row is reused, and a row is created only when the id
        // is absent.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
        }
        cache.put(object, rowIndex);
        String realmGet$name = object.realmGet$name();
        if (realmGet$name != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.nameColKey, rowIndex, realmGet$name, false);
        } else {
            // An existing row can hold an older value, so a null is written instead of being
            // skipped as insert does.
            Table.nativeSetNull(tableNativePtr, columnInfo.nameColKey, rowIndex, false);
        }

        Design designObj = object.realmGet$design();
        if (designObj != null) {
            Long cacheDesign = cache.get(designObj);
            if (cacheDesign == null) {
                cacheDesign = com_cyratec_luthierlab_model_design_DesignRealmProxy.insertOrUpdate(realm, designObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.designColKey, rowIndex, cacheDesign, false);
        } else {
            // Clears any link left from an earlier version of the row.
            Table.nativeNullifyLink(tableNativePtr, columnInfo.designColKey, rowIndex);
        }
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isDemoProjectColKey, rowIndex, object.realmGet$isDemoProject(), false);
        String realmGet$trebleDoneCheckBoxes = object.realmGet$trebleDoneCheckBoxes();
        if (realmGet$trebleDoneCheckBoxes != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.trebleDoneCheckBoxesColKey, rowIndex, realmGet$trebleDoneCheckBoxes, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.trebleDoneCheckBoxesColKey, rowIndex, false);
        }

        String realmGet$bassDoneCheckBoxes = object.realmGet$bassDoneCheckBoxes();
        if (realmGet$bassDoneCheckBoxes != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.bassDoneCheckBoxesColKey, rowIndex, realmGet$bassDoneCheckBoxes, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.bassDoneCheckBoxesColKey, rowIndex, false);
        }

        // The row's stored list is compared with the source list by size. Example: 2 stored and 2
        // given overwrite positions 0 and 1 with setRow; 2 stored and 4 given empty the list and
        // append four keys; a null source list just empties it.
        OsList chladniAlbumsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.chladniAlbumsColKey);
        RealmList<com.cyratec.luthierlab.model.project.ChladniImages.ChladniAlbum> chladniAlbumsList = object.realmGet$chladniAlbums();
        if (chladniAlbumsList != null && chladniAlbumsList.size() == chladniAlbumsOsList.size()) {
            int objects = chladniAlbumsList.size();
            for (int i = 0; i < objects; i++) {
                com.cyratec.luthierlab.model.project.ChladniImages.ChladniAlbum chladniAlbumsItem = chladniAlbumsList.get(i);
                Long cacheItemIndexchladniAlbums = cache.get(chladniAlbumsItem);
                if (cacheItemIndexchladniAlbums == null) {
                    cacheItemIndexchladniAlbums = com_cyratec_luthierlab_model_project_ChladniImages_ChladniAlbumRealmProxy.insertOrUpdate(realm, chladniAlbumsItem, cache);
                }
                chladniAlbumsOsList.setRow(i, cacheItemIndexchladniAlbums);
            }
        } else {
            chladniAlbumsOsList.removeAll();
            if (chladniAlbumsList != null) {
                for (com.cyratec.luthierlab.model.project.ChladniImages.ChladniAlbum chladniAlbumsItem : chladniAlbumsList) {
                    Long cacheItemIndexchladniAlbums = cache.get(chladniAlbumsItem);
                    if (cacheItemIndexchladniAlbums == null) {
                        cacheItemIndexchladniAlbums = com_cyratec_luthierlab_model_project_ChladniImages_ChladniAlbumRealmProxy.insertOrUpdate(realm, chladniAlbumsItem, cache);
                    }
                    chladniAlbumsOsList.addRow(cacheItemIndexchladniAlbums);
                }
            }
        }

        // Written unconditionally, like the boolean, because a primitive has no null to skip.
        Table.nativeSetLong(tableNativePtr, columnInfo.currentChladniAlbumIndexColKey, rowIndex, object.realmGet$currentChladniAlbumIndex(), false);

        Notes notesObj = object.realmGet$notes();
        if (notesObj != null) {
            Long cacheNotes = cache.get(notesObj);
            if (cacheNotes == null) {
                cacheNotes = com_cyratec_luthierlab_model_project_Notes_NotesRealmProxy.insertOrUpdate(realm, notesObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.notesColKey, rowIndex, cacheNotes, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.notesColKey, rowIndex);
        }

        SpectrumAnalyzer spectrumAnalyzerObj = object.realmGet$spectrumAnalyzer();
        if (spectrumAnalyzerObj != null) {
            Long cacheSpectrumAnalyzer = cache.get(spectrumAnalyzerObj);
            if (cacheSpectrumAnalyzer == null) {
                cacheSpectrumAnalyzer = com_cyratec_luthierlab_model_project_SpectrumAnalyzer_SpectrumAnalyzerRealmProxy.insertOrUpdate(realm, spectrumAnalyzerObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.spectrumAnalyzerColKey, rowIndex, cacheSpectrumAnalyzer, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.spectrumAnalyzerColKey, rowIndex);
        }

        ToneGenerator toneGeneratorObj = object.realmGet$toneGenerator();
        if (toneGeneratorObj != null) {
            Long cacheToneGenerator = cache.get(toneGeneratorObj);
            if (cacheToneGenerator == null) {
                cacheToneGenerator = com_cyratec_luthierlab_model_project_ToneGeneratorRealmProxy.insertOrUpdate(realm, toneGeneratorObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.toneGeneratorColKey, rowIndex, cacheToneGenerator, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.toneGeneratorColKey, rowIndex);
        }
        return rowIndex;
    }

    /**
     * Bulk form of insertOrUpdate: each Project not yet in cache is written, overwriting the row
     * with the same id if one exists, and keys are left in cache rather than returned.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(com.cyratec.luthierlab.model.project.Project.class);
        long tableNativePtr = table.getNativePtr();
        ProjectColumnInfo columnInfo = (ProjectColumnInfo) realm.getSchema().getColumnInfo(com.cyratec.luthierlab.model.project.Project.class);
        long pkColumnKey = columnInfo.idColKey;
        com.cyratec.luthierlab.model.project.Project object = null;
        while (objects.hasNext()) {
            object = (com.cyratec.luthierlab.model.project.Project) objects.next();
            // Skips objects handled earlier in the batch or reached through a link, so each source
            // object is written once.
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object) && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getObjectKey());
                    continue;
                }
                String primaryKeyValue = object.realmGet$id();
                long rowIndex = Table.NO_MATCH;
                if (primaryKeyValue == null) {
                    rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
                } else {
                    rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, primaryKeyValue);
                }
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
                }
                cache.put(object, rowIndex);
                String realmGet$name = object.realmGet$name();
                if (realmGet$name != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.nameColKey, rowIndex, realmGet$name, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.nameColKey, rowIndex, false);
                }

                Design designObj = object.realmGet$design();
                if (designObj != null) {
                    Long cacheDesign = cache.get(designObj);
                    if (cacheDesign == null) {
                        cacheDesign = com_cyratec_luthierlab_model_design_DesignRealmProxy.insertOrUpdate(realm, designObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.designColKey, rowIndex, cacheDesign, false);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.designColKey, rowIndex);
                }
                Table.nativeSetBoolean(tableNativePtr, columnInfo.isDemoProjectColKey, rowIndex, object.realmGet$isDemoProject(), false);
                String realmGet$trebleDoneCheckBoxes = object.realmGet$trebleDoneCheckBoxes();
                if (realmGet$trebleDoneCheckBoxes != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.trebleDoneCheckBoxesColKey, rowIndex, realmGet$trebleDoneCheckBoxes, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.trebleDoneCheckBoxesColKey, rowIndex, false);
                }

                String realmGet$bassDoneCheckBoxes = object.realmGet$bassDoneCheckBoxes();
                if (realmGet$bassDoneCheckBoxes != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.bassDoneCheckBoxesColKey, rowIndex, realmGet$bassDoneCheckBoxes, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.bassDoneCheckBoxesColKey, rowIndex, false);
                }

                // Same size rule as the single-object form: equal sizes overwrite in place,
                // otherwise the list is cleared and rebuilt, and a null source list leaves it
                // empty.
                OsList chladniAlbumsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.chladniAlbumsColKey);
                RealmList<com.cyratec.luthierlab.model.project.ChladniImages.ChladniAlbum> chladniAlbumsList = object.realmGet$chladniAlbums();
                if (chladniAlbumsList != null && chladniAlbumsList.size() == chladniAlbumsOsList.size()) {
                    int objectCount = chladniAlbumsList.size();
                    for (int i = 0; i < objectCount; i++) {
                        com.cyratec.luthierlab.model.project.ChladniImages.ChladniAlbum chladniAlbumsItem = chladniAlbumsList.get(i);
                        Long cacheItemIndexchladniAlbums = cache.get(chladniAlbumsItem);
                        if (cacheItemIndexchladniAlbums == null) {
                            cacheItemIndexchladniAlbums = com_cyratec_luthierlab_model_project_ChladniImages_ChladniAlbumRealmProxy.insertOrUpdate(realm, chladniAlbumsItem, cache);
                        }
                        chladniAlbumsOsList.setRow(i, cacheItemIndexchladniAlbums);
                    }
                } else {
                    chladniAlbumsOsList.removeAll();
                    if (chladniAlbumsList != null) {
                        for (com.cyratec.luthierlab.model.project.ChladniImages.ChladniAlbum chladniAlbumsItem : chladniAlbumsList) {
                            Long cacheItemIndexchladniAlbums = cache.get(chladniAlbumsItem);
                            if (cacheItemIndexchladniAlbums == null) {
                                cacheItemIndexchladniAlbums = com_cyratec_luthierlab_model_project_ChladniImages_ChladniAlbumRealmProxy.insertOrUpdate(realm, chladniAlbumsItem, cache);
                            }
                            chladniAlbumsOsList.addRow(cacheItemIndexchladniAlbums);
                        }
                    }
                }

                Table.nativeSetLong(tableNativePtr, columnInfo.currentChladniAlbumIndexColKey, rowIndex, object.realmGet$currentChladniAlbumIndex(), false);

                Notes notesObj = object.realmGet$notes();
                if (notesObj != null) {
                    Long cacheNotes = cache.get(notesObj);
                    if (cacheNotes == null) {
                        cacheNotes = com_cyratec_luthierlab_model_project_Notes_NotesRealmProxy.insertOrUpdate(realm, notesObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.notesColKey, rowIndex, cacheNotes, false);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.notesColKey, rowIndex);
                }

                SpectrumAnalyzer spectrumAnalyzerObj = object.realmGet$spectrumAnalyzer();
                if (spectrumAnalyzerObj != null) {
                    Long cacheSpectrumAnalyzer = cache.get(spectrumAnalyzerObj);
                    if (cacheSpectrumAnalyzer == null) {
                        cacheSpectrumAnalyzer = com_cyratec_luthierlab_model_project_SpectrumAnalyzer_SpectrumAnalyzerRealmProxy.insertOrUpdate(realm, spectrumAnalyzerObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.spectrumAnalyzerColKey, rowIndex, cacheSpectrumAnalyzer, false);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.spectrumAnalyzerColKey, rowIndex);
                }

                ToneGenerator toneGeneratorObj = object.realmGet$toneGenerator();
                if (toneGeneratorObj != null) {
                    Long cacheToneGenerator = cache.get(toneGeneratorObj);
                    if (cacheToneGenerator == null) {
                        cacheToneGenerator = com_cyratec_luthierlab_model_project_ToneGeneratorRealmProxy.insertOrUpdate(realm, toneGeneratorObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.toneGeneratorColKey, rowIndex, cacheToneGenerator, false);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.toneGeneratorColKey, rowIndex);
                }

            }
        }
    }

    /**
     * Builds an unmanaged copy of a managed Project down to maxDepth levels of links. The cache
     * maps each managed object to its copy and the shallowest depth it was copied at, so shared
     * and cyclic links reuse one copy. Example: maxDepth 0 copies the scalar fields, gives null
     * for all four single links and a null album list; maxDepth 1 also copies the linked objects'
     * own fields.
     */
    public static com.cyratec.luthierlab.model.project.Project createDetachedCopy(com.cyratec.luthierlab.model.project.Project realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // Past the depth limit, or for a null link, the result is null, which becomes a null field
        // in the parent.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        // Check if object is already cached and use the cached object if it is newer.
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        com.cyratec.luthierlab.model.project.Project unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new com.cyratec.luthierlab.model.project.Project();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                return (com.cyratec.luthierlab.model.project.Project) cachedObject.object;
            } else {
                unmanagedObject = (com.cyratec.luthierlab.model.project.Project) cachedObject.object;
                cachedObject.minDepth = currentDepth;
            }
        }
        final Realm realm = (Realm) ((RealmObjectProxy) realmObject).realmGet$proxyState().getRealm$realm();
        unmanagedObject.realmSet$name(realmObject.realmGet$name());
        unmanagedObject.realmSet$id(realmObject.realmGet$id());

        // Deep copy of Design
        unmanagedObject.realmSet$design(com_cyratec_luthierlab_model_design_DesignRealmProxy.createDetachedCopy(realmObject.realmGet$design(), currentDepth + 1, maxDepth, cache));
        unmanagedObject.realmSet$isDemoProject(realmObject.realmGet$isDemoProject());
        unmanagedObject.realmSet$trebleDoneCheckBoxes(realmObject.realmGet$trebleDoneCheckBoxes());
        unmanagedObject.realmSet$bassDoneCheckBoxes(realmObject.realmGet$bassDoneCheckBoxes());

        // Deep copy of chladniAlbums
        if (currentDepth == maxDepth) {
            unmanagedObject.realmSet$chladniAlbums(null);
        } else {
            RealmList<com.cyratec.luthierlab.model.project.ChladniImages.ChladniAlbum> managedchladniAlbumsList = realmObject.realmGet$chladniAlbums();
            RealmList<com.cyratec.luthierlab.model.project.ChladniImages.ChladniAlbum> unmanagedchladniAlbumsList = new RealmList<com.cyratec.luthierlab.model.project.ChladniImages.ChladniAlbum>();
            unmanagedObject.realmSet$chladniAlbums(unmanagedchladniAlbumsList);
            int nextDepth = currentDepth + 1;
            int size = managedchladniAlbumsList.size();
            for (int i = 0; i < size; i++) {
                com.cyratec.luthierlab.model.project.ChladniImages.ChladniAlbum item = com_cyratec_luthierlab_model_project_ChladniImages_ChladniAlbumRealmProxy.createDetachedCopy(managedchladniAlbumsList.get(i), nextDepth, maxDepth, cache);
                unmanagedchladniAlbumsList.add(item);
            }
        }
        unmanagedObject.realmSet$currentChladniAlbumIndex(realmObject.realmGet$currentChladniAlbumIndex());

        // Deep copy of notes
        unmanagedObject.realmSet$notes(com_cyratec_luthierlab_model_project_Notes_NotesRealmProxy.createDetachedCopy(realmObject.realmGet$notes(), currentDepth + 1, maxDepth, cache));

        // Deep copy of spectrumAnalyzer
        unmanagedObject.realmSet$spectrumAnalyzer(com_cyratec_luthierlab_model_project_SpectrumAnalyzer_SpectrumAnalyzerRealmProxy.createDetachedCopy(realmObject.realmGet$spectrumAnalyzer(), currentDepth + 1, maxDepth, cache));

        // Deep copy of toneGenerator
        unmanagedObject.realmSet$toneGenerator(com_cyratec_luthierlab_model_project_ToneGeneratorRealmProxy.createDetachedCopy(realmObject.realmGet$toneGenerator(), currentDepth + 1, maxDepth, cache));

        return unmanagedObject;
    }

    /**
     * Overwrites the existing row wrapped by realmObject with every field of newObject and returns
     * realmObject. All column values, including links and the album list, are gathered in one
     * builder and written in a single updateExistingTopLevelObject call. Linked objects are reused
     * from cache or copied recursively with update forced to true.
     */
    static com.cyratec.luthierlab.model.project.Project update(Realm realm, ProjectColumnInfo columnInfo, com.cyratec.luthierlab.model.project.Project realmObject, com.cyratec.luthierlab.model.project.Project newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        Table table = realm.getTable(com.cyratec.luthierlab.model.project.Project.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        builder.addString(columnInfo.nameColKey, newObject.realmGet$name());
        // The id is added with the other values, and the write through
        // updateExistingTopLevelObject locates the row by it.
        builder.addString(columnInfo.idColKey, newObject.realmGet$id());

        Design designObj = newObject.realmGet$design();
        if (designObj == null) {
            builder.addNull(columnInfo.designColKey);
        } else {
            Design cachedobject = (Design) cache.get(designObj);
            if (cachedobject != null) {
                builder.addObject(columnInfo.designColKey, cachedobject);
            } else {
                builder.addObject(columnInfo.designColKey, com_cyratec_luthierlab_model_design_DesignRealmProxy.copyOrUpdate(realm, (com_cyratec_luthierlab_model_design_DesignRealmProxy.DesignColumnInfo) realm.getSchema().getColumnInfo(Design.class), designObj, true, cache, flags));
            }
        }

        builder.addBoolean(columnInfo.isDemoProjectColKey, newObject.realmGet$isDemoProject());
        builder.addString(columnInfo.trebleDoneCheckBoxesColKey, newObject.realmGet$trebleDoneCheckBoxes());
        builder.addString(columnInfo.bassDoneCheckBoxesColKey, newObject.realmGet$bassDoneCheckBoxes());
        RealmList<com.cyratec.luthierlab.model.project.ChladniImages.ChladniAlbum> chladniAlbumsList = newObject.realmGet$chladniAlbums();
        // The album list is rebuilt as a list of managed albums in source order and handed to the
        // builder, which replaces the stored list.
        if (chladniAlbumsList != null) {
            RealmList<com.cyratec.luthierlab.model.project.ChladniImages.ChladniAlbum> chladniAlbumsManagedCopy = new RealmList<com.cyratec.luthierlab.model.project.ChladniImages.ChladniAlbum>();
            for (int i = 0; i < chladniAlbumsList.size(); i++) {
                com.cyratec.luthierlab.model.project.ChladniImages.ChladniAlbum chladniAlbumsItem = chladniAlbumsList.get(i);
                com.cyratec.luthierlab.model.project.ChladniImages.ChladniAlbum cacheitem = (com.cyratec.luthierlab.model.project.ChladniImages.ChladniAlbum) cache.get(chladniAlbumsItem);
                if (cacheitem != null) {
                    chladniAlbumsManagedCopy.add(cacheitem);
                } else {
                    chladniAlbumsManagedCopy.add(com_cyratec_luthierlab_model_project_ChladniImages_ChladniAlbumRealmProxy.copyOrUpdate(realm, (com_cyratec_luthierlab_model_project_ChladniImages_ChladniAlbumRealmProxy.ChladniAlbumColumnInfo) realm.getSchema().getColumnInfo(com.cyratec.luthierlab.model.project.ChladniImages.ChladniAlbum.class), chladniAlbumsItem, true, cache, flags));
                }
            }
            builder.addObjectList(columnInfo.chladniAlbumsColKey, chladniAlbumsManagedCopy);
        } else {
            // A null source list is written as an empty list, so it clears the stored albums.
            builder.addObjectList(columnInfo.chladniAlbumsColKey, new RealmList<com.cyratec.luthierlab.model.project.ChladniImages.ChladniAlbum>());
        }
        builder.addInteger(columnInfo.currentChladniAlbumIndexColKey, newObject.realmGet$currentChladniAlbumIndex());

        Notes notesObj = newObject.realmGet$notes();
        if (notesObj == null) {
            builder.addNull(columnInfo.notesColKey);
        } else {
            Notes cachedobject = (Notes) cache.get(notesObj);
            if (cachedobject != null) {
                builder.addObject(columnInfo.notesColKey, cachedobject);
            } else {
                builder.addObject(columnInfo.notesColKey, com_cyratec_luthierlab_model_project_Notes_NotesRealmProxy.copyOrUpdate(realm, (com_cyratec_luthierlab_model_project_Notes_NotesRealmProxy.NotesColumnInfo) realm.getSchema().getColumnInfo(Notes.class), notesObj, true, cache, flags));
            }
        }

        SpectrumAnalyzer spectrumAnalyzerObj = newObject.realmGet$spectrumAnalyzer();
        if (spectrumAnalyzerObj == null) {
            builder.addNull(columnInfo.spectrumAnalyzerColKey);
        } else {
            SpectrumAnalyzer cachedobject = (SpectrumAnalyzer) cache.get(spectrumAnalyzerObj);
            if (cachedobject != null) {
                builder.addObject(columnInfo.spectrumAnalyzerColKey, cachedobject);
            } else {
                builder.addObject(columnInfo.spectrumAnalyzerColKey, com_cyratec_luthierlab_model_project_SpectrumAnalyzer_SpectrumAnalyzerRealmProxy.copyOrUpdate(realm, (com_cyratec_luthierlab_model_project_SpectrumAnalyzer_SpectrumAnalyzerRealmProxy.SpectrumAnalyzerColumnInfo) realm.getSchema().getColumnInfo(SpectrumAnalyzer.class), spectrumAnalyzerObj, true, cache, flags));
            }
        }

        ToneGenerator toneGeneratorObj = newObject.realmGet$toneGenerator();
        if (toneGeneratorObj == null) {
            builder.addNull(columnInfo.toneGeneratorColKey);
        } else {
            ToneGenerator cachedobject = (ToneGenerator) cache.get(toneGeneratorObj);
            if (cachedobject != null) {
                builder.addObject(columnInfo.toneGeneratorColKey, cachedobject);
            } else {
                builder.addObject(columnInfo.toneGeneratorColKey, com_cyratec_luthierlab_model_project_ToneGeneratorRealmProxy.copyOrUpdate(realm, (com_cyratec_luthierlab_model_project_ToneGeneratorRealmProxy.ToneGeneratorColumnInfo) realm.getSchema().getColumnInfo(ToneGenerator.class), toneGeneratorObj, true, cache, flags));
            }
        }

        // Writes all gathered values in one step; realmObject, already cached by copyOrUpdate,
        // keeps pointing at the same row.
        builder.updateExistingTopLevelObject();
        return realmObject;
    }

    /**
     * Prints each field in declaration order; links show only their type name or null and the
     * album list shows only its size. Example: Project =
     * proxy[{name:A},{id:null},{design:null},...,{chladniAlbums:RealmList<ChladniAlbum>[0]},...].
     * An invalid object short-circuits to a fixed text before any row is read.
     */
    @Override
    public String toString() {
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("Project = proxy[");
        stringBuilder.append("{name:");
        stringBuilder.append(realmGet$name());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{id:");
        stringBuilder.append(realmGet$id() != null ? realmGet$id() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{design:");
        stringBuilder.append(realmGet$design() != null ? "Design" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{isDemoProject:");
        stringBuilder.append(realmGet$isDemoProject());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{trebleDoneCheckBoxes:");
        stringBuilder.append(realmGet$trebleDoneCheckBoxes() != null ? realmGet$trebleDoneCheckBoxes() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{bassDoneCheckBoxes:");
        stringBuilder.append(realmGet$bassDoneCheckBoxes() != null ? realmGet$bassDoneCheckBoxes() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{chladniAlbums:");
        stringBuilder.append("RealmList<ChladniAlbum>[").append(realmGet$chladniAlbums().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{currentChladniAlbumIndex:");
        stringBuilder.append(realmGet$currentChladniAlbumIndex());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{notes:");
        stringBuilder.append(realmGet$notes() != null ? "Notes" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{spectrumAnalyzer:");
        stringBuilder.append(realmGet$spectrumAnalyzer() != null ? "SpectrumAnalyzer" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{toneGenerator:");
        stringBuilder.append(realmGet$toneGenerator() != null ? "ToneGenerator" : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Gives the Realm internals the state of this proxy; it is null only before injection.
     */
    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Combines the Realm path, table name and object key with the usual 17 and 31 scheme, so the
     * result follows the row, not field values. The key's high and low halves are folded with XOR:
     * key 4294967298 has high half 1 and low half 2, giving 3.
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
     * Two proxies are equal only when they share class, Realm path, frozen state, Realm version,
     * table name and object key; field values are never compared.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        com_cyratec_luthierlab_model_project_ProjectRealmProxy aProject = (com_cyratec_luthierlab_model_project_ProjectRealmProxy)o;

        final BaseRealm otherRealm = aProject.proxyState.getRealm$realm();

        String path = proxyState.getRealm$realm().getPath();
        String otherPath = otherRealm.getPath();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;
        // A frozen and a live view of the same row are not equal, and neither are views from two
        // different versions, checked on the next line.
        if (proxyState.getRealm$realm().isFrozen() != otherRealm.isFrozen()) return false;
        if (!proxyState.getRealm$realm().sharedRealm.getVersionID().equals(otherRealm.sharedRealm.getVersionID())) {
            return false;
        }

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aProject.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Last check: two different rows of the same table in the same version are unequal.
        if (proxyState.getRow$realm().getObjectKey() != aProject.proxyState.getRow$realm().getObjectKey()) return false;

        return true;
    }

}

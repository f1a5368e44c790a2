// Stand-in for Realm Java (io.realm): Realm is not served by Maven Central and its native core cannot load here.
package io.realm;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.function.Predicate;

/**
 * Conditions on the objects of one class, joined by AND, with an optional ascending sort. Field
 * names are the stored names and may follow links ("design.id"); a path through a null link
 * matches no equalTo or contains condition.
 */
public class RealmQuery<E> {
    /**
     * Only string and boolean conditions are offered here; Realm's RealmQuery also has equalTo for
     * numbers and dates, greaterThan, beginsWith, isNull, in, or, sort with a Sort order and a
     * contains that takes a Case.
     */
    private final Realm realm;
    private final ModelClass modelClass;
    private final List<Predicate<RealmObject>> conditions = new ArrayList<>();
    private ModelField[] sortPath;

    RealmQuery(Realm realm, ModelClass modelClass) {
        this.realm = realm;
        this.modelClass = modelClass;
    }

    public RealmQuery<E> equalTo(String fieldName, @Nullable String value) {
        return equalTo(fieldName, value, Case.SENSITIVE);
    }

    public RealmQuery<E> equalTo(String fieldName, @Nullable String value, Case casing) {
        ModelField[] path = path(fieldName, RealmFieldType.STRING);
        conditions.add(object -> matches(path, object, found -> casing == Case.INSENSITIVE && value != null && found != null
                ? ((String) found).equalsIgnoreCase(value) : Objects.equals(found, value)));
        return this;
    }

    public RealmQuery<E> equalTo(String fieldName, @Nullable Boolean value) {
        ModelField[] path = path(fieldName, RealmFieldType.BOOLEAN);
        conditions.add(object -> matches(path, object, found -> Objects.equals(found, value)));
        return this;
    }

    public RealmQuery<E> notEqualTo(String fieldName, @Nullable String value) {
        ModelField[] path = path(fieldName, RealmFieldType.STRING);
        conditions.add(object -> !matches(path, object, found -> Objects.equals(found, value)));
        return this;
    }

    public RealmQuery<E> contains(String fieldName, String value) {
        if (value == null) {
            throw new IllegalArgumentException("Non-null 'value' required.");
        }
        ModelField[] path = path(fieldName, RealmFieldType.STRING);
        conditions.add(object -> matches(path, object, found -> found != null && ((String) found).contains(value)));
        return this;
    }

    /** Sorts ascending by the field; it may be called before or after the conditions. */
    public RealmQuery<E> sort(String fieldName) {
        ModelField[] path = path(fieldName, null);
        if (!path[path.length - 1].isScalar()) {
            throw new IllegalArgumentException("Sorting by a link or list field is not supported: " + fieldName);
        }
        sortPath = path;
        return this;
    }

    public RealmResults<E> findAll() {
        realm.checkIfValid();
        return new RealmResults<>(realm, this);
    }

    @Nullable
    @SuppressWarnings("unchecked")
    public E findFirst() {
        realm.checkIfValid();
        List<RealmObject> found = evaluate();
        return found.isEmpty() ? null : (E) found.get(0);
    }

    /** The matching objects in the order the query gives: sorted, else in the order they were stored. */
    List<RealmObject> evaluate() {
        List<RealmObject> result = new ArrayList<>();
        for (RealmObject object : realm.store.objects(modelClass)) {
            boolean all = true;
            for (Predicate<RealmObject> condition : conditions) {
                if (!condition.test(object)) {
                    all = false;
                    break;
                }
            }
            if (all) {
                result.add(object);
            }
        }
        if (sortPath != null) {
            Collections.sort(result, Comparator.comparing(object -> read(sortPath, object), RealmQuery::compareValues));
        }
        return result;
    }

    private ModelField[] path(String fieldName, RealmFieldType expected) {
        if (fieldName == null || fieldName.isEmpty()) {
            throw new IllegalArgumentException("Non-empty 'fieldName' required.");
        }
        String[] names = fieldName.split("\\.");
        ModelField[] path = new ModelField[names.length];
        ModelClass current = modelClass;
        for (int i = 0; i < names.length; i++) {
            ModelField field = current == null ? null : current.field(names[i]);
            if (field == null) {
                throw new IllegalArgumentException("Invalid query: field '" + names[i] + "' not found in class '"
                        + (current == null ? names[i - 1] : current.name) + "'.");
            }
            if (i < names.length - 1 && field.type != RealmFieldType.OBJECT) {
                throw new IllegalArgumentException("Invalid query: field '" + names[i] + "' in class '" + current.name + "' is not a link");
            }
            path[i] = field;
            current = field.target;
        }
        ModelField last = path[path.length - 1];
        if (expected != null && last.type != expected) {
            throw new IllegalArgumentException("Invalid query: field '" + last.name + "' in class '" + last.owner.name
                    + "' is of type " + last.type + ", not " + expected + ".");
        }
        return path;
    }

    /** Whether the value at the end of the path passes the test; a null link on the way never does. */
    private static boolean matches(ModelField[] path, RealmObject object, Predicate<Object> test) {
        Object value = object;
        for (int i = 0; i < path.length; i++) {
            if (value == null) {
                return false;
            }
            value = path[i].get(value);
        }
        return test.test(value);
    }

    private static Object read(ModelField[] path, RealmObject object) {
        Object value = object;
        for (ModelField field : path) {
            if (value == null) {
                return null;
            }
            value = field.get(value);
        }
        return value;
    }

    /**
     * Null first; strings alphabetically ignoring case, then lower case before upper case at the
     * first letter that differs (close to Realm's own collation for Latin text, not equal to it).
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    static int compareValues(Object a, Object b) {
        if (a == null || b == null) {
            return a == null ? (b == null ? 0 : -1) : 1;
        }
        if (a instanceof String) {
            String s = (String) a;
            String t = (String) b;
            int byLetter = s.toLowerCase(Locale.ROOT).compareTo(t.toLowerCase(Locale.ROOT));
            if (byLetter != 0) {
                return byLetter;
            }
            for (int i = 0; i < Math.min(s.length(), t.length()); i++) {
                char c = s.charAt(i);
                char d = t.charAt(i);
                if (c != d) {
                    return Character.isLowerCase(c) ? -1 : 1;
                }
            }
            return 0;
        }
        return ((Comparable) a).compareTo(b);
    }
}

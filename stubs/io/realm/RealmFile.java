// Stand-in for Realm Java (io.realm): Realm is not served by Maven Central and its native core cannot load here.
package io.realm;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import io.realm.exceptions.RealmException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads and writes the database file: JSON holding the schema version, each class with its fields
 * and primary key, and its rows. A row carries its object key; links hold the key of the object
 * they point at, lists an array of keys, binary data Base64.
 */
final class RealmFile {
    private static final String FORMAT = "realm-stand-in/1";

    private RealmFile() {}

    /**
     * Realm opens its own binary file format through its native core, while this stub parses the
     * whole file as JSON into memory; a file without the expected format entry, and any read or
     * parse failure, ends in a RealmException.
     */
    static RealmSchema read(File file) {
        try (Reader reader = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
            JsonReader in = new JsonReader(reader);
            in.setLenient(true);
            return read(in);
        } catch (IOException | RuntimeException e) {
            throw new RealmException("Could not read the Realm file " + file + ": " + e.getMessage(), e);
        }
    }

    /**
     * Each call writes the whole database to a ".tmp" file next to it and then renames that over
     * the old file, where Realm's core writes a commit's changes into the existing file; if the
     * rename fails, the old file stays and a RealmException is thrown.
     */
    static void write(File file, RealmSchema schema) {
        File parent = file.getAbsoluteFile().getParentFile();
        if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
            throw new RealmException("Could not create the directory of " + file);
        }
        File temp = new File(file.getPath() + ".tmp");
        try (Writer out = new OutputStreamWriter(new FileOutputStream(temp), StandardCharsets.UTF_8)) {
            JsonWriter writer = new JsonWriter(out);
            writer.setLenient(true);
            write(writer, schema);
        } catch (IOException e) {
            throw new RealmException("Could not write the Realm file " + file + ": " + e.getMessage(), e);
        }
        if (!temp.renameTo(file)) {
            throw new RealmException("Could not replace the Realm file " + file);
        }
    }

    private static void write(JsonWriter out, RealmSchema schema) throws IOException {
        out.beginObject();
        out.name("format").value(FORMAT);
        out.name("schemaVersion").value(schema.version);
        out.name("nextKey").value(schema.nextKey);
        out.name("classes").beginArray();
        for (RealmObjectSchema objectSchema : schema.classes.values()) {
            out.beginObject();
            out.name("name").value(objectSchema.className);
            out.name("primaryKey").value(objectSchema.primaryKey);
            out.name("fields").beginArray();
            for (RealmObjectSchema.Property property : objectSchema.properties.values()) {
                out.beginObject();
                out.name("name").value(property.name);
                out.name("type").value(property.type.name());
                out.name("required").value(property.required);
                if (property.target != null) {
                    out.name("target").value(property.target);
                }
                out.endObject();
            }
            out.endArray();
            out.name("rows").beginArray();
            for (DynamicRealmObject row : objectSchema.rows) {
                out.beginObject();
                out.name("_key").value(row.key);
                for (RealmObjectSchema.Property property : objectSchema.properties.values()) {
                    out.name(property.name);
                    writeValue(out, property.type, row.values.get(property.name));
                }
                out.endObject();
            }
            out.endArray();
            out.endObject();
        }
        out.endArray();
        out.endObject();
    }

    private static void writeValue(JsonWriter out, RealmFieldType type, Object value) throws IOException {
        if (value == null) {
            out.nullValue();
            return;
        }
        switch (type) {
            case BOOLEAN: out.value((Boolean) value); break;
            case INTEGER:
            case FLOAT:
            case DOUBLE: out.value((Number) value); break;
            case STRING: out.value((String) value); break;
            case BINARY: out.value(Base64.getEncoder().encodeToString((byte[]) value)); break;
            case DATE: out.value(((Date) value).getTime()); break;
            case OBJECT: out.value(((DynamicRealmObject) value).key); break;
            case LIST:
                out.beginArray();
                for (Object element : (List<?>) value) {
                    out.value(((DynamicRealmObject) element).key);
                }
                out.endArray();
                break;
            default: throw new IllegalStateException(type.name());
        }
    }

    private static RealmSchema read(JsonReader in) throws IOException {
        RealmSchema schema = new RealmSchema();
        // Links are resolved once every row is known.
        Map<Long, DynamicRealmObject> byKey = new HashMap<>();
        List<Object[]> links = new ArrayList<>();
        boolean formatSeen = false;
        in.beginObject();
        while (in.hasNext()) {
            String name = in.nextName();
            switch (name) {
                case "format":
                    if (!FORMAT.equals(in.nextString())) {
                        throw new IOException("unknown file format");
                    }
                    formatSeen = true;
                    break;
                case "schemaVersion": schema.version = in.nextLong(); break;
                case "nextKey": schema.nextKey = in.nextLong(); break;
                case "classes":
                    in.beginArray();
                    while (in.hasNext()) {
                        readClass(in, schema, byKey, links);
                    }
                    in.endArray();
                    break;
                default: in.skipValue();
            }
        }
        in.endObject();
        if (!formatSeen) {
            throw new IOException("not a Realm file");
        }
        for (Object[] link : links) {
            DynamicRealmObject row = (DynamicRealmObject) link[0];
            String field = (String) link[1];
            Object keys = link[2];
            if (keys instanceof Long) {
                row.values.put(field, byKey.get(keys));
            } else {
                RealmList<DynamicRealmObject> list = new RealmList<>();
                for (Long key : (List<Long>) keys) {
                    DynamicRealmObject target = byKey.get(key);
                    if (target != null) {
                        list.add(target);
                    }
                }
                row.values.put(field, list);
            }
        }
        return schema;
    }

    private static void readClass(JsonReader in, RealmSchema schema, Map<Long, DynamicRealmObject> byKey,
                                  List<Object[]> links) throws IOException {
        RealmObjectSchema objectSchema = null;
        String className = null;
        String primaryKey = null;
        in.beginObject();
        while (in.hasNext()) {
            String name = in.nextName();
            switch (name) {
                case "name": className = in.nextString(); break;
                case "primaryKey":
                    if (in.peek() == JsonToken.NULL) {
                        in.nextNull();
                    } else {
                        primaryKey = in.nextString();
                    }
                    break;
                case "fields":
                    objectSchema = new RealmObjectSchema(schema, className);
                    in.beginArray();
                    while (in.hasNext()) {
                        String fieldName = null;
                        String type = null;
                        String target = null;
                        boolean required = false;
                        in.beginObject();
                        while (in.hasNext()) {
                            switch (in.nextName()) {
                                case "name": fieldName = in.nextString(); break;
                                case "type": type = in.nextString(); break;
                                case "required": required = in.nextBoolean(); break;
                                case "target": target = in.nextString(); break;
                                default: in.skipValue();
                            }
                        }
                        in.endObject();
                        objectSchema.properties.put(fieldName, new RealmObjectSchema.Property(
                                fieldName, RealmFieldType.valueOf(type), required, target));
                    }
                    in.endArray();
                    break;
                case "rows":
                    in.beginArray();
                    while (in.hasNext()) {
                        readRow(in, objectSchema, byKey, links);
                    }
                    in.endArray();
                    break;
                default: in.skipValue();
            }
        }
        in.endObject();
        objectSchema.primaryKey = primaryKey;
        schema.classes.put(objectSchema.className, objectSchema);
    }

    private static void readRow(JsonReader in, RealmObjectSchema objectSchema, Map<Long, DynamicRealmObject> byKey,
                                List<Object[]> links) throws IOException {
        Map<String, Object> values = new HashMap<>();
        long key = -1;
        in.beginObject();
        while (in.hasNext()) {
            String name = in.nextName();
            if (name.equals("_key")) {
                key = in.nextLong();
                continue;
            }
            RealmObjectSchema.Property property = objectSchema.properties.get(name);
            if (property == null || in.peek() == JsonToken.NULL) {
                in.skipValue();
                continue;
            }
            switch (property.type) {
                case BOOLEAN: values.put(name, in.nextBoolean()); break;
                case INTEGER: values.put(name, in.nextLong()); break;
                case FLOAT: values.put(name, Float.parseFloat(in.nextString())); break;
                case DOUBLE: values.put(name, in.nextDouble()); break;
                case STRING: values.put(name, in.nextString()); break;
                case BINARY: values.put(name, Base64.getDecoder().decode(in.nextString())); break;
                case DATE: values.put(name, new Date(in.nextLong())); break;
                case OBJECT: values.put(name, in.nextLong()); break;
                case LIST:
                    List<Long> keys = new ArrayList<>();
                    in.beginArray();
                    while (in.hasNext()) {
                        keys.add(in.nextLong());
                    }
                    in.endArray();
                    values.put(name, keys);
                    break;
                default: in.skipValue();
            }
        }
        in.endObject();
        DynamicRealmObject row = new DynamicRealmObject(objectSchema, key);
        for (RealmObjectSchema.Property property : objectSchema.properties.values()) {
            Object value = values.get(property.name);
            if (property.type == RealmFieldType.OBJECT || property.type == RealmFieldType.LIST) {
                row.values.put(property.name, property.type == RealmFieldType.LIST ? new RealmList<DynamicRealmObject>() : null);
                if (value != null) {
                    links.add(new Object[] {row, property.name, value});
                }
            } else {
                row.values.put(property.name, value == null ? property.initialValue() : value);
            }
        }
        objectSchema.rows.add(row);
        byKey.put(key, row);
    }
}

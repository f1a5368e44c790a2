/*
 * Holds shared code for shape objects that carry a Circle: checkCircle reports a missing circle as
 * incomplete import data, and DeserializerFromJson reads such an object from JSON. When the JSON
 * has no stored circle, the deserializer builds one from the separate width, offset and radius
 * fields.
 */
package com.cyratec.luthierlab.model.design.shape.xxxCircle;

import com.cyratec.luthierlab.import_export.DataImporter;
import com.cyratec.luthierlab.model.design.shape.Circle;
import com.cyratec.luthierlab.model.design.shape.HasShape;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public class XxxCircle_CommonCode<T extends HasShape & HasCircle> {
    private final T xxxCircle;

    XxxCircle_CommonCode(T xxxCircle) {
        this.xxxCircle = xxxCircle;
    }

    public void checkCircle() throws DataImporter.IncompleteDataException {
        final var circle = xxxCircle.getCircle();
        if (circle == null) {
            throw new DataImporter.IncompleteDataException(xxxCircle.getClass(), "circle is null");
        }
    }

    public static class DeserializerFromJson<T extends HasCircle> implements JsonDeserializer<T> {
        @Override
        public T deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
                throws JsonParseException {
            // A plain Gson has none of this class's adapters registered, so parsing here fills the
            // fields directly and does not call this deserializer again.
            T xxxCircle = new Gson().fromJson(json, typeOfT);

            // Without a stored circle, build it from the separate width/offset/radius fields
            final T value = xxxCircle;
            final HasCircle hasCircle = value;
            if (hasCircle.getCircle() == null) {
                JsonObject jsonObject = json.getAsJsonObject();
                // JsonObject.get returns null for an absent member, so if any of these four fields
                // is missing, getAsFloat fails with a NullPointerException.
                var width = jsonObject.get("width").getAsFloat();
                var xOffset = jsonObject.get("offset").getAsFloat();
                var topRadius = jsonObject.get("topRadius").getAsFloat();
                var bottomRadius = jsonObject.get("bottomRadius").getAsFloat();

                // The two radii go in opposite order for a LowerCircle: bottomRadius then
                // topRadius, against topRadius then bottomRadius for every other type.
                Circle circle = xxxCircle instanceof LowerCircle ?
                        new Circle(width, xOffset, bottomRadius, topRadius) :
                        new Circle(width, xOffset, topRadius, bottomRadius);
                value.setCircle(circle);

            }
            return xxxCircle;
        }
    }
}

/*
 * Reads a CutAway from JSON that carries either nested circle objects or flat dimension fields,
 * rebuilding any circle the default parse left null from those flat keys.
 */
package com.cyratec.luthierlab.model.design.shape.cutaway;

import com.cyratec.luthierlab.model.design.shape.Circle;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public class CutAwayDeserializerFromJson implements JsonDeserializer<CutAway> {
	@Override
	public CutAway deserialize(final JsonElement json, final Type typeOfT, final JsonDeserializationContext context) throws JsonParseException {
		// A fresh Gson uses default reflection and ignores adapters registered on the context.
		CutAway cutAway = new Gson().fromJson(json, typeOfT);

		if(cutAway.getCutCircle() == null) {
			final JsonObject obj = json.getAsJsonObject();
			// If a flat key is also absent, get returns null and getAsFloat throws a
			// NullPointerException.
			final float offsetX = obj.get("cutOffset").getAsFloat();
			final float offsetY = obj.get("cutDepth").getAsFloat();
			final float left = obj.get("cutLeftRadius").getAsFloat();
			final float right = obj.get("cutRightRadius").getAsFloat();

			cutAway.setCutCircle(new Circle(offsetX, offsetY, left, right));
		}

		if(cutAway.getEdgeCircle() == null) {
			final JsonObject obj = json.getAsJsonObject();
			final float h = obj.get("edgeOffset").getAsFloat();
			final float lr = obj.get("edgeLeftRadius").getAsFloat();
			final float rr = obj.get("edgeRightRadius").getAsFloat();

			// The first argument is fixed at 0, and the right radius comes before the left, the
			// reverse of the cut circle's order.
			cutAway.setEdgeCircle(new Circle(0f, h, rr, lr));
		}

		return cutAway;
	}
}

/*
 * Gson deserializer that unwraps an object keyed by one known wrapper name and parses the inner
 * value into the matching model class. deserialize tests the keys in a fixed order, and the first
 * key present wins, so an object holding both "User" and "Profile" yields a Users. Each inner
 * parse uses a new default Gson, which has none of the caller's adapters registered, so it does
 * not loop back into this deserializer. When no key matches, the whole object is parsed into the
 * class given to the constructor.
 */
package com.belnevel.helpers;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.belnevel.model.Blocks;
import com.belnevel.model.Contact;
import com.belnevel.model.Credits;
import com.belnevel.model.Likes;
import com.belnevel.model.LikesPhotos;
import com.belnevel.model.Message;
import com.belnevel.model.Payment;
import com.belnevel.model.Photos;
import com.belnevel.model.PreferencesUser;
import com.belnevel.model.ProfileUser;
import com.belnevel.model.Settings;
import com.belnevel.model.Users;
import com.belnevel.model.Visits;

import java.lang.reflect.Type;

public class ConvertGson<ClassGenericas> implements JsonDeserializer<Object> {

    /**
     * Fallback target type; it must be a Class object, because deserialize casts it to Class and
     * any other value throws ClassCastException at that cast.
     */
    private ClassGenericas mClassGenericas;

    public ConvertGson(ClassGenericas pClass) {
        this.mClassGenericas = pClass;
    }

    /**
     * Example: {"Plans": {...}} passes over the first six keys and returns the inner object read
     * as Payment; {"id": 5} matches no key and is read whole into the fallback class. A non-object
     * element throws IllegalStateException from getAsJsonObject.
     */
    public Object deserialize(JsonElement element, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {

        // Holds the whole object, because element can be reassigned to an inner value and the
        // fallback needs the original object.
        JsonObject jsonElement = element.getAsJsonObject();

        // A key mapped to JSON null still takes its branch, since get returns JsonNull rather than
        // null.
        if (element.getAsJsonObject().get("User") != null) {
            element = element.getAsJsonObject().get("User");
            return new Gson().fromJson(element, Users.class);
        } else if (element.getAsJsonObject().get("Profile") != null) {
            element = element.getAsJsonObject().get("Profile");
            return new Gson().fromJson(element, ProfileUser.class);
        } else if (element.getAsJsonObject().get("Message") != null) {
            element = element.getAsJsonObject().get("Message");
            return new Gson().fromJson(element, Message.class);
        } else if (element.getAsJsonObject().get("Photo") != null) {
            element = element.getAsJsonObject().get("Photo");
            return new Gson().fromJson(element, Photos.class);
        } else if (element.getAsJsonObject().get("Preference") != null) {
            element = element.getAsJsonObject().get("Preference");
            return new Gson().fromJson(element, PreferencesUser.class);
        } else if (element.getAsJsonObject().get("Settings") != null) {
            element = element.getAsJsonObject().get("Settings");
            return new Gson().fromJson(element, Settings.class);
        } else if (element.getAsJsonObject().get("Plans") != null) {
            element = element.getAsJsonObject().get("Plans");
            return new Gson().fromJson(element, Payment.class);
        } else if (element.getAsJsonObject().get("Visits") != null) {
            element = element.getAsJsonObject().get("Visits");
            return new Gson().fromJson(element, Visits.class);
        } else if (element.getAsJsonObject().get("Likes") != null) {
            element = element.getAsJsonObject().get("Likes");
            return new Gson().fromJson(element, Likes.class);
        } else if (element.getAsJsonObject().get("Blocks") != null) {
            element = element.getAsJsonObject().get("Blocks");
            return new Gson().fromJson(element, Blocks.class);
        } else if (element.getAsJsonObject().get("LikesPhotos") != null) {
            element = element.getAsJsonObject().get("LikesPhotos");
            return new Gson().fromJson(element, LikesPhotos.class);
        } else if (element.getAsJsonObject().get("Credits") != null) {
            element = element.getAsJsonObject().get("Credits");
            return new Gson().fromJson(element, Credits.class);
        } else if (element.getAsJsonObject().get("Contact") != null) {
            element = element.getAsJsonObject().get("Contact");
            return new Gson().fromJson(element, Contact.class);
        } else {
            return new Gson().fromJson(jsonElement, (Class<ClassGenericas>) mClassGenericas);
        }
    }
}

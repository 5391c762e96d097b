/*
 * Builds one shared Gson configuration and uses it to turn model objects into JSON, and JSON back
 * into single model objects or lists of them. A static block fills the builder once, when the
 * class loads. Each getGson call then creates a fresh Gson from that builder, and serialize and
 * both deserialize methods go through that call. The two type methods map a class to a Gson Type
 * by comparing its simple name, ignoring case, against a fixed set of model names, and fall back
 * to Object when nothing matches.
 */
package io.swagger.client;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;
import com.google.gson.reflect.TypeToken;
import com.mibevo.engage.models.InteractionMessage;
import com.mibevo.engage.models.InteractionMessageDeserializer;

import io.swagger.client.model.Agent;
import io.swagger.client.model.AgentProfile;
import io.swagger.client.model.CustomerProfile;
import io.swagger.client.model.ErrorModelTenant;
import io.swagger.client.model.ImageObject;
import io.swagger.client.model.Interaction;
import io.swagger.client.model.InteractionNotesObject;
import io.swagger.client.model.InteractionSkillCategories;
import io.swagger.client.model.InteractionStatus;
import io.swagger.client.model.PickInteraction;
import io.swagger.client.model.ScheduleObject;
import io.swagger.client.model.ScheduleRequestObject;
import io.swagger.client.model.Skill;
import io.swagger.client.model.SkillCategoryList;
import io.swagger.client.model.SkillMst;
import io.swagger.client.model.StreamingVideo;
import io.swagger.client.model.SurveyObject;
import io.swagger.client.model.SurveyReturnObject;
import io.swagger.client.model.Termsandcondition;
import io.swagger.client.model.TotalAgents;
import io.swagger.client.model.TotalImageObject;
import io.swagger.client.model.TotalInteractionNotesObject;
import io.swagger.client.model.TotalInteractionStatus;
import io.swagger.client.model.TotalScheduleObjects;
import io.swagger.client.model.TotalSurveyObject;
import io.swagger.client.model.TotalSurveyReturnObject;
import io.swagger.client.model.TotalVideoObject;
import io.swagger.client.model.TotalskillMst;
import io.swagger.client.model.VideoObject;

import java.lang.reflect.Type;
import java.util.Date;
import java.util.List;

public class JsonUtil {
    /**
     * Public and mutable, so any code can register more adapters or settings on it. Because
     * getGson builds a new Gson on every call, such changes apply to every Gson created afterwards
     * but not to ones already built.
     */
    public static GsonBuilder gsonBuilder;
    static {
        gsonBuilder = new GsonBuilder();
        // Writes fields that hold null as explicit JSON nulls instead of dropping them, so an
        // object whose name is null serializes as {"name":null} rather than {}.
        gsonBuilder.serializeNulls();
        // Reading Dates is taken over by the deserializer registered below, which handles only
        // reading, so this pattern governs how Dates are written.
        gsonBuilder.setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
        // Any field or list element of type InteractionMessage is read through this deserializer
        // instead of Gson's field-by-field reflection.
        gsonBuilder.registerTypeAdapter(InteractionMessage.class, new InteractionMessageDeserializer());
        // Dates arrive as epoch milliseconds
        gsonBuilder.registerTypeAdapter(Date.class, (JsonDeserializer<Date>) (json, typeOfT, context) -> {
            // The JSON value must be a number: 1500 becomes a Date 1.5 seconds after the epoch. A
            // string that is not a whole number makes getAsLong throw NumberFormatException, and
            // an object or array makes getAsJsonPrimitive throw IllegalStateException.
            return new Date(json.getAsJsonPrimitive().getAsLong());
        });
    }

    public static Gson getGson(){
        // A new Gson is created on each call rather than cached, so each call reflects the
        // builder's settings at that moment.
        return gsonBuilder.create();
    }

    public static String serialize(Object object){
        // Uses the runtime class of object, and with serializeNulls set, null fields appear in the
        // output; a null object itself yields the string "null".
        return getGson().toJson(object);
    }

    public static <T> T deserializeToList(String serializedString, Class cls){
        // The cast to T is unchecked. T is inferred from the caller's assignment, so a mismatch
        // with the List chosen by the type lookup surfaces as a ClassCastException where the
        // result is used. Gson returns null for null or empty input.
        return (T) getGson().fromJson(serializedString, getListTypeForDeserialization(cls));
    }

    public static <T> T deserializeToObject(String serializedString, Class cls){
        // Same unchecked cast and null handling as deserializeToList, but for a single object.
        // When cls matches no model name, the JSON is read as Object, giving Gson's generic maps,
        // lists, strings, numbers or booleans rather than an instance of cls.
        return (T) getGson().fromJson(serializedString, getTypeForDeserialization(cls));
    }

    /**
     * Picks the Type of a List whose element is the model class with the same simple name as cls.
     * The anonymous TypeToken subclasses keep the element type, which plain List.class would lose
     * to erasure, so Gson builds model objects instead of maps for each element.
     */
    public static Type getListTypeForDeserialization(Class cls) {

        Type typeObject;
        // Only the simple name is compared, ignoring case and package: a class named agent in any
        // package maps to List<Agent>. A null cls throws NullPointerException here.
        String className = cls.getSimpleName();

        // Names are compared whole, so the order of the chain does not matter; Skill never matches
        // SkillMst or SkillCategoryList. For example, TotalImageObject.class gives
        // "TotalImageObject", which reaches its own branch and yields List<TotalImageObject>.
        if ("Agent".equalsIgnoreCase(className))
            typeObject = new TypeToken<List<Agent>>(){}.getType();
        else if ("AgentProfile".equalsIgnoreCase(className))
            typeObject = new TypeToken<List<AgentProfile>>(){}.getType();
        else if ("CustomerProfile".equalsIgnoreCase(className))
            typeObject = new TypeToken<List<CustomerProfile>>(){}.getType();
        else if ("ErrorModelTenant".equalsIgnoreCase(className))
            typeObject = new TypeToken<List<ErrorModelTenant>>(){}.getType();
        else if ("ImageObject".equalsIgnoreCase(className))
            typeObject = new TypeToken<List<ImageObject>>(){}.getType();
        else if ("Interaction".equalsIgnoreCase(className))
            typeObject = new TypeToken<List<Interaction>>(){}.getType();
        else if ("InteractionNotesObject".equalsIgnoreCase(className))
            typeObject = new TypeToken<List<InteractionNotesObject>>(){}.getType();
        else if ("InteractionSkillCategories".equalsIgnoreCase(className))
            typeObject = new TypeToken<List<InteractionSkillCategories>>(){}.getType();
        else if ("InteractionStatus".equalsIgnoreCase(className))
            typeObject = new TypeToken<List<InteractionStatus>>(){}.getType();
        else if ("PickInteraction".equalsIgnoreCase(className))
            typeObject = new TypeToken<List<PickInteraction>>(){}.getType();
        else if ("ScheduleObject".equalsIgnoreCase(className))
            typeObject = new TypeToken<List<ScheduleObject>>(){}.getType();
        else if ("ScheduleRequestObject".equalsIgnoreCase(className))
            typeObject = new TypeToken<List<ScheduleRequestObject>>(){}.getType();
        else if ("Skill".equalsIgnoreCase(className))
            typeObject = new TypeToken<List<Skill>>(){}.getType();
        else if ("SkillCategoryList".equalsIgnoreCase(className))
            typeObject = new TypeToken<List<SkillCategoryList>>(){}.getType();
        else if ("SkillMst".equalsIgnoreCase(className))
            typeObject = new TypeToken<List<SkillMst>>(){}.getType();
        else if ("StreamingVideo".equalsIgnoreCase(className))
            typeObject = new TypeToken<List<StreamingVideo>>(){}.getType();
        else if ("SurveyObject".equalsIgnoreCase(className))
            typeObject = new TypeToken<List<SurveyObject>>(){}.getType();
        else if ("SurveyReturnObject".equalsIgnoreCase(className))
            typeObject = new TypeToken<List<SurveyReturnObject>>(){}.getType();
        else if ("Termsandcondition".equalsIgnoreCase(className))
            typeObject = new TypeToken<List<Termsandcondition>>(){}.getType();
        else if ("TotalAgents".equalsIgnoreCase(className))
            typeObject = new TypeToken<List<TotalAgents>>(){}.getType();
        else if ("TotalImageObject".equalsIgnoreCase(className))
            typeObject = new TypeToken<List<TotalImageObject>>(){}.getType();
        else if ("TotalInteractionNotesObject".equalsIgnoreCase(className))
            typeObject = new TypeToken<List<TotalInteractionNotesObject>>(){}.getType();
        else if ("TotalInteractionStatus".equalsIgnoreCase(className))
            typeObject = new TypeToken<List<TotalInteractionStatus>>(){}.getType();
        else if ("TotalScheduleObjects".equalsIgnoreCase(className))
            typeObject = new TypeToken<List<TotalScheduleObjects>>(){}.getType();
        else if ("TotalSurveyObject".equalsIgnoreCase(className))
            typeObject = new TypeToken<List<TotalSurveyObject>>(){}.getType();
        else if ("TotalSurveyReturnObject".equalsIgnoreCase(className))
            typeObject = new TypeToken<List<TotalSurveyReturnObject>>(){}.getType();
        else if ("TotalVideoObject".equalsIgnoreCase(className))
            typeObject = new TypeToken<List<TotalVideoObject>>(){}.getType();
        else if ("TotalskillMst".equalsIgnoreCase(className))
            typeObject = new TypeToken<List<TotalskillMst>>(){}.getType();
        else if ("VideoObject".equalsIgnoreCase(className))
            typeObject = new TypeToken<List<VideoObject>>(){}.getType();
        else
            typeObject = new TypeToken<List<Object>>(){}.getType();

        // Unmatched names such as String end with List<Object>, whose elements Gson reads as
        // generic maps, lists, strings, numbers or booleans.
        return typeObject;
    }

    /**
     * Mirrors getListTypeForDeserialization branch for branch, but returns the element type
     * itself. A new model class needs a branch in both methods, or it falls back to Object here
     * and to List<Object> there.
     */
    public static Type getTypeForDeserialization(Class cls) { 

        Type typeObject;
        // For a listed model class the result equals cls itself, so the lookup only changes the
        // outcome for same-named classes in other packages and for unmatched classes.
        String className = cls.getSimpleName();

        if ("Agent".equalsIgnoreCase(className))
            typeObject = new TypeToken<Agent>(){}.getType();
        else if ("AgentProfile".equalsIgnoreCase(className))
            typeObject = new TypeToken<AgentProfile>(){}.getType();
        else if ("CustomerProfile".equalsIgnoreCase(className))
            typeObject = new TypeToken<CustomerProfile>(){}.getType();
        else if ("ErrorModelTenant".equalsIgnoreCase(className))
            typeObject = new TypeToken<ErrorModelTenant>(){}.getType();
        else if ("ImageObject".equalsIgnoreCase(className))
            typeObject = new TypeToken<ImageObject>(){}.getType();
        else if ("Interaction".equalsIgnoreCase(className))
            typeObject = new TypeToken<Interaction>(){}.getType();
        else if ("InteractionNotesObject".equalsIgnoreCase(className))
            typeObject = new TypeToken<InteractionNotesObject>(){}.getType();
        else if ("InteractionSkillCategories".equalsIgnoreCase(className))
            typeObject = new TypeToken<InteractionSkillCategories>(){}.getType();
        else if ("InteractionStatus".equalsIgnoreCase(className))
            typeObject = new TypeToken<InteractionStatus>(){}.getType();
        else if ("PickInteraction".equalsIgnoreCase(className))
            typeObject = new TypeToken<PickInteraction>(){}.getType();
        else if ("ScheduleObject".equalsIgnoreCase(className))
            typeObject = new TypeToken<ScheduleObject>(){}.getType();
        else if ("ScheduleRequestObject".equalsIgnoreCase(className))
            typeObject = new TypeToken<ScheduleRequestObject>(){}.getType();
        else if ("Skill".equalsIgnoreCase(className))
            typeObject = new TypeToken<Skill>(){}.getType();
        else if ("SkillCategoryList".equalsIgnoreCase(className))
            typeObject = new TypeToken<SkillCategoryList>(){}.getType();
        else if ("SkillMst".equalsIgnoreCase(className))
            typeObject = new TypeToken<SkillMst>(){}.getType();
        else if ("StreamingVideo".equalsIgnoreCase(className))
            typeObject = new TypeToken<StreamingVideo>(){}.getType();
        else if ("SurveyObject".equalsIgnoreCase(className))
            typeObject = new TypeToken<SurveyObject>(){}.getType();
        else if ("SurveyReturnObject".equalsIgnoreCase(className))
            typeObject = new TypeToken<SurveyReturnObject>(){}.getType();
        else if ("Termsandcondition".equalsIgnoreCase(className))
            typeObject = new TypeToken<Termsandcondition>(){}.getType();
        else if ("TotalAgents".equalsIgnoreCase(className))
            typeObject = new TypeToken<TotalAgents>(){}.getType();
        else if ("TotalImageObject".equalsIgnoreCase(className))
            typeObject = new TypeToken<TotalImageObject>(){}.getType();
        else if ("TotalInteractionNotesObject".equalsIgnoreCase(className))
            typeObject = new TypeToken<TotalInteractionNotesObject>(){}.getType();
        else if ("TotalInteractionStatus".equalsIgnoreCase(className))
            typeObject = new TypeToken<TotalInteractionStatus>(){}.getType();
        else if ("TotalScheduleObjects".equalsIgnoreCase(className))
            typeObject = new TypeToken<TotalScheduleObjects>(){}.getType();
        else if ("TotalSurveyObject".equalsIgnoreCase(className))
            typeObject = new TypeToken<TotalSurveyObject>(){}.getType();
        else if ("TotalSurveyReturnObject".equalsIgnoreCase(className))
            typeObject = new TypeToken<TotalSurveyReturnObject>(){}.getType();
        else if ("TotalVideoObject".equalsIgnoreCase(className))
            typeObject = new TypeToken<TotalVideoObject>(){}.getType();
        else if ("TotalskillMst".equalsIgnoreCase(className))
            typeObject = new TypeToken<TotalskillMst>(){}.getType();
        else if ("VideoObject".equalsIgnoreCase(className))
            typeObject = new TypeToken<VideoObject>(){}.getType();
        else
            typeObject = new TypeToken<Object>(){}.getType();

        // Unmatched classes get Object, not cls, so deserializeToObject never reflects into a
        // class outside this list.
        return typeObject;
    }
}

/*
 * DBFlow-backed model of a destination, holding its text, quiz fields, schedule date, icons and
 * JSON-encoded image and answer lists. Rows are keyed by the combination of id, mapId, routeId and
 * entryId. Yet equals and hashCode compare only id, so two rows that differ only in map, route or
 * entry count as the same object in sets and maps. The images and answers columns hold serialized
 * JSON that getImagesList and getQuizAnswers parse on each call. The icon URL getters pick the
 * mobile variant when present and resolve it through Utils.fullPath.
 */
package com.selvovia.kaa.data.destinations;

import android.text.TextUtils;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.selvovia.kaa.data.base.SerializedData;
import com.selvovia.kaa.data.database.Database;
import com.selvovia.kaa.util.DateUtil;
import com.selvovia.kaa.util.Utils;
import com.raizlabs.android.dbflow.annotation.Column;
import com.raizlabs.android.dbflow.annotation.PrimaryKey;
import com.raizlabs.android.dbflow.annotation.Table;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.threeten.bp.LocalDate;

@Table(database = Database.class, allFields = true)
public class Destination extends BaseModel {

    /**
     * id alone does not identify a row; it is one part of a four-field composite key together with
     * mapId, routeId and entryId.
     */
    @PrimaryKey
    private long id;

    @Column @PrimaryKey
    private long mapId;

    @Column @PrimaryKey
    private long routeId;

    @Column @PrimaryKey
    private long entryId;

    @Column
    private boolean isEarned;

    @Column
    private String name;

    @Column
    private String description;

    @Column
    private String content;

    @Column
    private String question;

    @Column
    private int sequence;

    @Column
    private int day;

    @Column
    private Date date;

    @Column
    private SerializedData images;

    @Column
    private SerializedData answers;

    private String userQuizAnswer;

    private Boolean userQuizCorrect;

    private String correctAnswer;

    @Column
    private String icon1;

    @Column
    private String icon2;

    @Column
    private String icon1Mobile;

    @Column
    private String icon2Mobile;


    /**
     * Returns true when the given day is strictly earlier than this destination's date once that
     * date is converted to a LocalDate; the same day gives false.
     */
    public boolean isAfter(LocalDate date) {
        return date.isBefore(DateUtil.utilToLocal(this.date));
    }

    public boolean isQuizAnswered() {
        // Both a null and an empty answer count as unanswered, via TextUtils.isEmpty.
        return !TextUtils.isEmpty(userQuizAnswer);
    }

    public String getIcon1Url() {
        // The mobile icon is used whenever it is non-null, even if it is empty; otherwise the
        // plain icon path is resolved.
        return icon1Mobile != null ? Utils.fullPath(icon1Mobile) : Utils.fullPath(icon1);
    }

    public String getIcon2Url() {
        return icon2Mobile != null ? Utils.fullPath(icon2Mobile) : Utils.fullPath(icon2);
    }

    /* GETTERS AND SETTERS */

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getMapId() {
        return mapId;
    }

    public void setMapId(long mapId) {
        this.mapId = mapId;
    }

    public long getRouteId() {
        return routeId;
    }

    public void setRouteId(long routeId) {
        this.routeId = routeId;
    }

    public long getEntryId() {
        return entryId;
    }

    public void setEntryId(long entryId) {
        this.entryId = entryId;
    }

    public boolean isEarned() {
        return isEarned;
    }

    public void setEarned(boolean earned) {
        isEarned = earned;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public int getSequence() {
        return sequence;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public String getUserQuizAnswer() {
        return userQuizAnswer;
    }

    public void setUserQuizAnswer(String userQuizAnswer) {
        this.userQuizAnswer = userQuizAnswer;
    }

    public Boolean isUserQuizCorrect() {
        return userQuizCorrect;
    }

    public void setUserQuizCorrect(Boolean userQuizCorrect) {
        this.userQuizCorrect = userQuizCorrect;
    }

    public String getCorrectAnswer() {
        return correctAnswer;
    }

    public void setCorrectAnswer(String correctAnswer) {
        this.correctAnswer = correctAnswer;
    }

    public String getIcon1() {
        return icon1;
    }

    public void setIcon1(String icon1) {
        this.icon1 = icon1;
    }

    public String getIcon2() {
        return icon2;
    }

    public void setIcon2(String icon2) {
        this.icon2 = icon2;
    }

    public String getIcon1Mobile() {
        return icon1Mobile;
    }

    public void setIcon1Mobile(String icon1Mobile) {
        this.icon1Mobile = icon1Mobile;
    }

    public String getIcon2Mobile() {
        return icon2Mobile;
    }

    public void setIcon2Mobile(String icon2Mobile) {
        this.icon2Mobile = icon2Mobile;
    }

    public SerializedData getImages() {
        return images;
    }

    public void setImages(SerializedData images) {
        this.images = images;
    }

    public SerializedData getAnswers() {
        return answers;
    }

    public void setAnswers(SerializedData answers) {
        this.answers = answers;
    }

    /* OTHER */

    public List<DestinationImage> getImagesList() {
        // images must be set and its data must parse to a JSON array, or this line throws. The
        // list is rebuilt on every call, so callers that loop over it should keep the result.
        JsonArray arr = new JsonParser().parse(images.getData()).getAsJsonArray();
        Type collectionType = new TypeToken<ArrayList<DestinationImage>>(){}.getType();
        // The underscore naming policy maps snake_case keys onto camelCase fields, so a key like
        // file_name fills a field named fileName.
        return new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create().fromJson(arr, collectionType);
    }

    public List<String> getQuizAnswers() {
        // Same parsing as getImagesList; the stored answers must be a JSON array of strings.
        JsonArray arr = new JsonParser().parse(answers.getData()).getAsJsonArray();
        Type collectionType = new TypeToken<ArrayList<String>>(){}.getType();
        return new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create().fromJson(arr, collectionType);
    }

    @Override
    public boolean equals(Object obj) {
        // Only id is compared, not the other parts of the key.
        return obj instanceof Destination && ((Destination)obj).id == id;
    }

    @Override
    public int hashCode() {
        // The cast keeps the low 32 bits, so id 4294967297 hashes to 1; equal ids still hash
        // equally, which is all that equals requires.
        return (int) id;
    }
}

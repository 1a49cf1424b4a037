/*
 * Holds one rate record of eight string fields, which Gson fills from the JSON keys in their
 * @SerializedName annotations. Since the annotation fixes the key, a field can be renamed without
 * breaking parsing, while editing the annotation string changes which key is read. Absent keys
 * leave fields null, and @Keep preserves the class through minification for this reflective
 * parsing.
 */
package com.dranolin.trusted.PojoClass;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class GameRateDataPojo {
    @Expose
    @SerializedName("id")
    private String id;
    /**
     * The rates arrive as text, not numbers. Any arithmetic on them needs a parse first, which
     * fails on null or non-numeric text.
     */
    @Expose
    @SerializedName("single")
    private String single;
    @Expose
    @SerializedName("jodi")
    private String jodi;
    @Expose
    @SerializedName("singlepana")
    private String singlepana;
    @Expose
    @SerializedName("doublepana")
    private String doublepana;
    @Expose
    @SerializedName("triplepana")
    private String triplepana;
    @Expose
    @SerializedName("halfsangam")
    private String halfsangam;
    @Expose
    @SerializedName("fullsangam")
    private String fullsangam;

    public String getId() {
        return id;
    }

    public String getSingle() {
        return single;
    }

    public String getJodi() {
        return jodi;
    }

    public String getSinglepana() {
        return singlepana;
    }

    public String getDoublepana() {
        return doublepana;
    }

    public String getTriplepana() {
        return triplepana;
    }

    public String getHalfsangam() {
        return halfsangam;
    }

    public String getFullsangam() {
        return fullsangam;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setSingle(String single) {
        this.single = single;
    }

    public void setJodi(String jodi) {
        this.jodi = jodi;
    }

    public void setSinglepana(String singlepana) {
        this.singlepana = singlepana;
    }

    public void setDoublepana(String doublepana) {
        this.doublepana = doublepana;
    }

    public void setTriplepana(String triplepana) {
        this.triplepana = triplepana;
    }

    public void setHalfsangam(String halfsangam) {
        this.halfsangam = halfsangam;
    }

    public void setFullsangam(String fullsangam) {
        this.fullsangam = fullsangam;
    }
}

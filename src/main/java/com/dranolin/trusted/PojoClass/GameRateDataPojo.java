package com.dranolin.trusted.PojoClass;

import androidx.annotation.Keep;

import m4.a_2;
import m4.c_2;

@Keep
public class GameRateDataPojo {
    @a_2
    @c_2("id")
    private String id;
    @a_2
    @c_2("single")
    private String single;
    @a_2
    @c_2("jodi")
    private String jodi;
    /**
     * The key strings are lowercase with no separators, as in singlepana and halfsangam. The
     * getter names follow the same spelling.
     */
    @a_2
    @c_2("singlepana")
    private String singlepana;
    @a_2
    @c_2("doublepana")
    private String doublepana;
    @a_2
    @c_2("triplepana")
    private String triplepana;
    @a_2
    @c_2("halfsangam")
    private String halfsangam;
    @a_2
    @c_2("fullsangam")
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

/*
 * Pairs a day string with its is_qd boolean. The constructor sets both together, and setters can
 * change either one afterwards.
 */
package com.milarix.youzhidui.Bean;

public class SignDayResponse {
    public SignDayResponse(String day, boolean is_qd) {
        this.day = day;
        this.is_qd = is_qd;
    }


    private String day;
    private boolean is_qd;

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public boolean isIs_qd() {
        return is_qd;
    }

    public void setIs_qd(boolean is_qd) {
        this.is_qd = is_qd;
    }
}

/*
 * Holds one result: a success flag, a reason, a State string, several code strings, and a list of
 * TracesBean entries. Each entry pairs an AcceptStation text with an AcceptTime string. Every
 * field has a plain getter and setter, and no value is set beyond Java's own defaults.
 */
package com.milarix.youzhidui.Bean;

import java.util.List;

public class TimeLineModel {

    private String Reason;
    private String LogisticCode;
    private String ShipperCode;
    private String State;
    private String OrderCode;
    private String EBusinessID;
    /**
     * A primitive boolean, so it reads false until set and is never null.
     */
    private boolean Success;

    public String getReason() {
        return Reason;
    }

    public void setReason(String reason) {
        Reason = reason;
    }

    public String getLogisticCode() {
        return LogisticCode;
    }

    public void setLogisticCode(String logisticCode) {
        LogisticCode = logisticCode;
    }

    public String getShipperCode() {
        return ShipperCode;
    }

    public void setShipperCode(String shipperCode) {
        ShipperCode = shipperCode;
    }

    public String getState() {
        return State;
    }

    public void setState(String state) {
        State = state;
    }

    public String getOrderCode() {
        return OrderCode;
    }

    public void setOrderCode(String orderCode) {
        OrderCode = orderCode;
    }

    public String getEBusinessID() {
        return EBusinessID;
    }

    public void setEBusinessID(String EBusinessID) {
        this.EBusinessID = EBusinessID;
    }

    public boolean isSuccess() {
        return Success;
    }

    public void setSuccess(boolean success) {
        Success = success;
    }

    public List<TracesBean> getTraces() {
        return Traces;
    }

    public void setTraces(List<TracesBean> traces) {
        Traces = traces;
    }

    /**
     * Stays null until setTraces runs. getTraces hands back this same list rather than a copy, so
     * a caller's edits change the model.
     */
    private List<TracesBean> Traces;

    /**
     * AcceptTime is kept as a String, so any ordering or parsing of times is left to whoever reads
     * the list.
     */
    public static class TracesBean {

        private String AcceptStation;
        private String AcceptTime;

        public String getAcceptStation() {
            return AcceptStation;
        }

        public void setAcceptStation(String AcceptStation) {
            this.AcceptStation = AcceptStation;
        }

        public String getAcceptTime() {
            return AcceptTime;
        }

        public void setAcceptTime(String AcceptTime) {
            this.AcceptTime = AcceptTime;
        }
    }
}

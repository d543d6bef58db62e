/*
 * Fields start unset (-1, null or false) until their setters fill them; complete() only flags the
 * metric done and writes one debug line of method, URL, code, failure, time and size.
 */
package com.google.firebase.perf.metrics;

import android.util.Log;

/**
 * Stand-in for Firebase Performance's NetworkRequestMetricBuilder (Firebase is not served): records
 * one network request's metric and logs it when complete, instead of sending it.
 */
public class NetworkRequestMetricBuilder {
    public String url;
    public String requestMethod;
    public int responseCode = -1;
    public String contentType;
    public long contentLength = -1L;
    public long requestLength = -1L;
    public long connectStartTime = -1L;
    public long requestStartTime = -1L;
    public long responseTime = -1L;
    public boolean failed;
    public boolean completed;

    public void setUrl(String url) {
        this.url = url;
    }

    public void setRequestMethod(String requestMethod) {
        this.requestMethod = requestMethod;
    }

    public void setResponseCode(int responseCode) {
        this.responseCode = responseCode;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setContentLength(long contentLength) {
        this.contentLength = contentLength;
    }

    public void setRequestLength(long requestLength) {
        this.requestLength = requestLength;
    }

    public void setConnectStartTime(long connectStartTime) {
        this.connectStartTime = connectStartTime;
    }

    public void setRequestStartTime(long requestStartTime) {
        this.requestStartTime = requestStartTime;
    }

    public void setResponseTime(long responseTime) {
        this.responseTime = responseTime;
    }

    public void setFailed() {
        this.failed = true;
    }

    public void complete() {
        this.completed = true;
        Log.d("FirebasePerformance", this.requestMethod + " " + this.url + " -> " + this.responseCode
                + (this.failed ? " failed" : "") + " in " + this.responseTime + " ms, " + this.contentLength + " bytes");
    }
}

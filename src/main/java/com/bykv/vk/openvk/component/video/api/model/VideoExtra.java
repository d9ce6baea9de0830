package com.bykv.vk.openvk.component.video.api.model;

/** Extra data a play config carries for the loop report: a metric value, 0 when unset. */
public class VideoExtra {
    private double metricValue;

    public VideoExtra(double metricValue) {
        this.metricValue = metricValue;
    }

    public double getMetricValue() {
        return metricValue;
    }
}

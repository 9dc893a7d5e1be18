/*
 * Chart description sent to the client: series of name/value points, a legend with its entries and
 * pass-through settings, and an x and a y axis. Jackson reads the outer class through its fields,
 * not its getters, so xAxis and yAxis keep these exact names in JSON. Getters named getXAxis would
 * instead produce the property "xaxis".
 */
package ru.ralsalio.eco25.service.sections.dto;

import com.fasterxml.jackson.annotation.JsonAutoDetect;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;

/**
 * Настройки диаграммы для клиента
 */
@Data
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY, getterVisibility = JsonAutoDetect.Visibility.NONE)
public class ChartConfigClient {
    private List<Series> series;
    private Legend legend;
    private Axis xAxis;
    private Axis yAxis;

    @Data
    @Builder
    public static class Series {
        private String name;
        private String type;
        private List<DataPoint> data;
        private ChartConfig.Label label;

        @Data
        @AllArgsConstructor
        public static class DataPoint {
            private String name;
            private Object value;
        }
    }

    @Data
    @Builder
    public static class Legend {
        private List<Object> data;
        private Object settings;
    }

    @Data
    @Builder
    public static class Axis {
        private String type;
        private String name;
        private List<Object> data;
    }
}

package ru.ralsalio.eco25.service.sections.dto;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Настройки диаграммы
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class ChartConfig extends TableConfig {
    /** Подписи, по одной на серию */
    private List<Label> label;
    /** Настройки легенды, передаются клиенту как есть */
    private Object legend;

    /**
     * The i-th label goes to the i-th series.
     */
    @Data
    public static class Label {
        private Boolean show;
        private String position;
        private String formatter;
    }
}

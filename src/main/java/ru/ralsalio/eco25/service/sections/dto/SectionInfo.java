package ru.ralsalio.eco25.service.sections.dto;

import java.util.List;
import java.util.Map;

import lombok.AllArgsConstructor;
import lombok.Data;

/**
 * Данные раздела для клиента: поля, строки и настройки диаграммы
 */
@Data
@AllArgsConstructor
public class SectionInfo {
    private String title;
    private Integer type;
    /** Колонка - заголовок */
    private Map<String, String> availableFields;
    /**
     * One map per row, column name to value.
     */
    private List<Map<String, Object>> data;
    private ChartConfigClient chartConfig;
}

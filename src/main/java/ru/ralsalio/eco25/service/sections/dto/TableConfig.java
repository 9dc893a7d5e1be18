package ru.ralsalio.eco25.service.sections.dto;

import java.util.List;

import lombok.Data;

/**
 * Настройки таблицы: показываемые поля и запрос
 */
@Data
public class TableConfig {
    private List<FieldConfig> fields;
    /** SQL запрос, выполняется как есть */
    private String query;

    @Data
    public static class FieldConfig {
        /** Имя колонки */
        private String field;
        /**
         * Column header; for charts it is also the series name.
         */
        private String fieldTitle;
    }
}

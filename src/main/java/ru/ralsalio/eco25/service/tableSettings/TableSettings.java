package ru.ralsalio.eco25.service.tableSettings;

import com.fasterxml.jackson.databind.ObjectMapper;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;

import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.SneakyThrows;
import lombok.experimental.SuperBuilder;

/**
 * Настройки отображения таблицы унаследованной БД (таблицей или диаграммой)
 */
@Entity
@Data
@SuperBuilder
@NoArgsConstructor
public class TableSettings {
    /**
     * Shared mapper; Jackson allows concurrent reads and writes once it is configured.
     */
    private static final ObjectMapper objectMapper = new ObjectMapper();

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Integer id;

    /** Имя таблицы в унаследованной БД */
    private String caption;

    private String title;

    /** caption родительского раздела */
    private String parentCaption;

    /**
     * Sort order among sections sharing a parent: children come back by ascending position.
     */
    private Integer position;

    private Boolean isActive;

    /** Вид отображения, см. ChartKind */
    private Integer type;

    /** JSON настроек: TableConfig или ChartConfig */
    @Column(columnDefinition = "text")
    private String settings;

    /**
     * Переписывает JSON настроек с отступами
     */
    @SneakyThrows
    public void prettify() {
        if (settings != null) {
            // Keeps content and key order and changes only spacing: {"query":"q"} becomes {\n
            // "query" : "q"\n}. Invalid JSON throws JsonProcessingException, though it is
            // undeclared.
            settings = objectMapper.writerWithDefaultPrettyPrinter().writeValueAsString(objectMapper.readTree(settings));
        }
    }
}

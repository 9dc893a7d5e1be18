package ru.ralsalio.eco25.service.desktopPages;

import java.util.List;
import java.util.stream.Collectors;

import jakarta.persistence.Column;
import jakarta.persistence.Convert;
import jakarta.persistence.Entity;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Страница рабочего стола и размещённые на ней объекты
 */
@Entity
@Data
@NoArgsConstructor
@AllArgsConstructor
public class DesktopPageSettings {
    /**
     * Assigned by the database on insert; null on a page not yet saved.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Integer id;

    private String title;

    /** Объекты страницы, хранятся как JSON */
    @Convert(converter = ObjectParametersConverter.class)
    @Column(columnDefinition = "text")
    private List<ObjectParameters> objects;

    /**
     * Список страниц для клиента: id и заголовок каждой страницы
     */
    public static List<DesktopPageSettings> convertToDesktopPages(List<DesktopPageSettings> pages) {
        // New instances with objects set to null, so lists carry only id and title. The given
        // pages are left unchanged, and an empty list gives an empty list.
        return pages.stream()
                .map(page -> new DesktopPageSettings(page.getId(), page.getTitle(), null))
                .collect(Collectors.toList());
    }

    /**
     * Раздел (по id настроек таблицы), показываемый на странице, и его место на ней
     */
    @Data
    @NoArgsConstructor
    @AllArgsConstructor
    public static class ObjectParameters {
        private Integer tableSettingsId;
        private Integer x;
        private Integer y;
        private Integer width;
        private Integer height;
    }
}

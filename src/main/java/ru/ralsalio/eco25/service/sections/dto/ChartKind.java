/*
 * Integer codes for the ways a table's data can be shown, plus a lookup from chart codes to a
 * short caption; only the two pie codes and the two bar codes have captions.
 */
package ru.ralsalio.eco25.service.sections.dto;

import ru.ralsalio.common.BusinessLogicException;

public class ChartKind {
    public static final int TABLE = 1;
    public static final int PIE_CHART_WITH_SUMMARY = 2;
    public static final int PIE_CHART_WITHOUT_SUMMARY = 3;
    public static final int BAR_CHART_VERTICAL = 4;
    public static final int BAR_CHART_HORIZONTAL = 5;
    public static final int LINE_CHART = 6;
    public static final int GANTT_CHART = 7;
    public static final int BAR_PROGRESS = 8;
    public static final int POINT_MAP = 9;
    public static final int COMBINED_CHART_HORIZONTAL_BAR_LINE_CHART = 10;

    public static String getCaption(Integer chartKind){

        String chartKindCaption;

        // Every other code, e.g. LINE_CHART (6) or TABLE (1), falls to the default and throws. A
        // null argument fails on unboxing before any case is reached.
        switch (chartKind){
            case PIE_CHART_WITH_SUMMARY :
            case PIE_CHART_WITHOUT_SUMMARY: chartKindCaption="pie";
                break;

            case BAR_CHART_VERTICAL:
            case BAR_CHART_HORIZONTAL: chartKindCaption="bar";
                break;

            default: throw new BusinessLogicException("Указанный тип в настройках таблицы не является диаграммой");

        }

        return chartKindCaption;
    }
}

/*
 * Builds dashboard sections from TableSettings rows, checking each against live column metadata
 * from the configured database. getSections assembles a navigation tree: only settings whose table
 * has columns become nodes, linked to parents by caption and sorted by position. getSection parses
 * the section's stored JSON settings and keeps only fields that exist as columns. It runs the
 * stored query and fills a SectionInfo with rows. For chart types it then builds series, legend
 * and, for bar charts, axes. executeQuery must run before setConfigChart, because the chart is
 * built from the data and field titles it stores.
 */
package ru.ralsalio.eco25.service.sections;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

import ru.ralsalio.common.BusinessLogicException;
import ru.ralsalio.common.helpers.ObjectUtils;
import ru.ralsalio.eco25.service.sections.dto.ChartConfig;
import ru.ralsalio.eco25.service.sections.dto.ChartConfigClient;
import ru.ralsalio.eco25.service.sections.dto.ChartKind;
import ru.ralsalio.eco25.service.sections.dto.SectionInfo;
import ru.ralsalio.eco25.service.sections.dto.TableConfig;
import ru.ralsalio.eco25.service.sections.dto.TableNode;
import ru.ralsalio.eco25.service.tableSettings.TableSettings;
import ru.ralsalio.eco25.service.tableSettings.TableSettingsDao;

@Service
public class SectionsBl {
    private final TableSettingsDao tableSettingsDao;
    /**
     * One static mapper is shared by all calls and used only to parse stored settings JSON.
     */
    private static final ObjectMapper objectMapper = new ObjectMapper();
    @Value(value = "${legacy.mysql-db-url}")
    private String dbUrl;

    @Autowired
    public SectionsBl(TableSettingsDao tableSettingsDao) {
        this.tableSettingsDao = tableSettingsDao;
    }

    public List<TableNode> getSections() throws ClassNotFoundException {
        // Loading the class registers the MySQL driver with DriverManager before getConnection is
        // called.
        Class.forName("com.mysql.cj.jdbc.Driver");
        List<TableSettings> tableSettingsList = tableSettingsDao.findAll();
        List<TableNode> nodeList = new ArrayList<>(), rootNodes = new ArrayList<>();
        try (Connection connection = DriverManager.getConnection(dbUrl)) {
            DatabaseMetaData metaData = connection.getMetaData();

            for (TableSettings ts : tableSettingsList) {
                processTableSettings(ts, metaData, nodeList);
            }

            for (TableNode node : nodeList) {
                // Nodes with a null or empty parent caption are roots.
                if (node.getParentCaption() == null || node.getParentCaption().isEmpty()) {
                    rootNodes.add(node);
                } else {
                    // A child attaches to the first node whose caption equals its parent caption.
                    // If none matches, the node is neither a root nor a child and drops out of the
                    // result.
                    nodeList.stream()
                            .filter(x -> x.getCaption().equals(node.getParentCaption()))
                            .findFirst()
                            .ifPresent(parent -> parent.addChild(node));
                }
            }
            // Only roots are passed in; the recursion reaches every attached child.
            sortNodesByPosition(rootNodes);
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
        return rootNodes;
    }

    private void sortNodesByPosition(List<TableNode> nodes) {
        if (nodes == null || nodes.isEmpty()) {
            return;
        }

        // Nulls sort last: positions [3, null, 1] become [1, 3, null]. List.sort is stable, so
        // equal positions keep their load order.
        nodes.sort(Comparator.comparing(TableNode::getPosition, Comparator.nullsLast(Comparator.naturalOrder())));

        for (TableNode node : nodes) {
            sortNodesByPosition(node.getChildren());
        }
    }

    public TableSettings storeStatus(Integer id) {
        TableSettings ts = tableSettingsDao.findById(id).orElseThrow(() -> new BusinessLogicException(String.format("Не удалось найти настройки объекта с id - %s.", id)));
        // isActive must be non-null, or the unboxing in the negation throws.
        ts.setIsActive(!ts.getIsActive());
        TableSettings newTs = tableSettingsDao.save(ts);
        // Settings are cleared on the saved instance so the returned object carries no settings
        // JSON.
        newTs.setSettings(null);
        return newTs;
    }

    public SectionInfo getSection(Integer id) throws JsonProcessingException, ClassNotFoundException {
        Class.forName("com.mysql.cj.jdbc.Driver");
        TableSettings ts = tableSettingsDao.findById(id).orElseThrow(() -> new BusinessLogicException(String.format("Не удалось найти настройки объекта с id - %s.", id)));
        // SectionInfo starts with empty fields, data and chart config. A section with no valid
        // fields is still returned, with those empty values.
        SectionInfo sectionInfo = new SectionInfo(ts.getTitle(), ts.getType(), new HashMap<>(), new ArrayList<>(), new ChartConfigClient());
        try (Connection connection = DriverManager.getConnection(dbUrl)) {
            DatabaseMetaData metaData = connection.getMetaData();
            String tableName = ts.getCaption();
            // TABLE settings parse as TableConfig; any other type is treated as a chart and parses
            // as ChartConfig.
            if (Objects.equals(ts.getType(), ChartKind.TABLE)) {
                TableConfig tableConfig = objectMapper.readValue(ts.getSettings(), TableConfig.class);
                Map<String, String> selectedFields = getValidatedFields(tableConfig.getFields(), metaData, tableName);
                if (!selectedFields.isEmpty()) {
                    executeQuery(connection, selectedFields, tableConfig.getQuery(), sectionInfo);
                }
            } else {
                ChartConfig chartConfig = objectMapper.readValue(ts.getSettings(), ChartConfig.class);
                Map<String, String> selectedFields = getValidatedFields(chartConfig.getFields(), metaData, tableName);
                if (!selectedFields.isEmpty()) {
                    executeQuery(connection, selectedFields, chartConfig.getQuery(), sectionInfo);
                    // The chart is configured only after the query has filled the data and field
                    // titles it reads.
                    setConfigChart(chartConfig, sectionInfo, ts.getType());

                }
            }
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
        return sectionInfo;
    }

    /**
     * Each row's first value becomes a category name in legendData; every later column becomes one
     * series. Example: row {region:"A", sales:10, cost:4} adds "A" to the legend,
     * DataPoint("A",10) to series sales and DataPoint("A",4) to series cost.
     */
    private void setConfigChart(ChartConfig chartConfig, SectionInfo sectionInfo, Integer typeChart) {
        ChartConfigClient chartConfigClient = new ChartConfigClient();
        List<Map<String, Object>> data = sectionInfo.getData();
        Map<String, String> availableFields = sectionInfo.getAvailableFields();

        List<ChartConfigClient.Series> seriesList = new ArrayList<>();
        List<Object> legendData = new ArrayList<>();

        if (data != null && !data.isEmpty()) {
            Map<String, List<ChartConfigClient.Series.DataPoint>> seriesDataMap = new LinkedHashMap<>();

            // Сбор данных для серий
            data.forEach(item -> {
                // Relies on the row's insertion order from executeQuery. An empty row gives a null
                // name.
                String name = item.isEmpty() ? null : Objects.toString(item.values().iterator().next(), null);
                legendData.add(name);

                item.entrySet().stream()
                        .skip(1)
                        .forEach(entry ->
                                seriesDataMap.computeIfAbsent(entry.getKey(), k -> new ArrayList<>())
                                        .add(new ChartConfigClient.Series.DataPoint(name, entry.getValue())));
            });

            // Построение списка серий
            seriesDataMap.forEach((fieldName, seriesData) -> {
                // Labels are matched by series position: the n-th series gets the n-th configured
                // label, or none if the list is shorter.
                int index = seriesList.size();
                ChartConfig.Label labelClient = null;

                // безопасное получение label
                List<ChartConfig.Label> labelsConfig = chartConfig.getLabel();
                if (!Objects.isNull(labelsConfig) && index < labelsConfig.size()) {
                    labelClient = labelsConfig.get(index);
                }

                seriesList.add(ChartConfigClient.Series.builder()
                        .name(availableFields.getOrDefault(fieldName, fieldName))
                        .type(ChartKind.getCaption(typeChart))
                        .data(seriesData)
                        .label(labelClient)
                        .build());
            });
        }

        chartConfigClient.setSeries(seriesList);

        // Axes are added only for the two bar chart kinds; other types keep none.
        setConfigBarChart(typeChart, chartConfigClient, availableFields, legendData);


        // Legend data is the list of category names, nulls included.
        chartConfigClient.setLegend(ChartConfigClient.Legend.builder()
                .data(legendData)
                .settings(chartConfig.getLegend())
                .build());

        sectionInfo.setChartConfig(chartConfigClient);
    }
    private void setConfigBarChart(Integer typeChart, ChartConfigClient chartConfigClient, Map<String, String> availableFields, List<Object> legendData) {
        if (ObjectUtils.equalsSome(typeChart, ChartKind.BAR_CHART_VERTICAL, ChartKind.BAR_CHART_HORIZONTAL)) {
            // A vertical bar chart puts categories on the x axis; a horizontal one swaps the axes.
            boolean isVertical = typeChart == ChartKind.BAR_CHART_VERTICAL;

            // The category axis takes the first field title and the value axis the second. A
            // fallback text is used when a title is absent.
            ChartConfigClient.Axis categoryAxis = ChartConfigClient.Axis.builder()
                    .type("category")
                    .name(availableFields.values().stream().findFirst().orElse("не известно"))
                    .data(legendData)
                    .build();
            ChartConfigClient.Axis valueAxis = ChartConfigClient.Axis.builder()
                    .type("value")
                    .name(availableFields.values().stream().skip(1).findFirst().orElse("не известно"))
                    .build();
            chartConfigClient.setXAxis(isVertical ? categoryAxis : valueAxis);
            chartConfigClient.setYAxis(isVertical ? valueAxis : categoryAxis);
        }
    }

    private void processTableSettings(TableSettings ts, DatabaseMetaData metaData, List<TableNode> nodeList) {
        try {
            // A table counts as present when its metadata lists at least one column. Any exception
            // for one entry is printed and only that entry is skipped.
            if (!getExistingColumns(metaData, ts.getCaption()).isEmpty()) {
                nodeList.add(TableNode.builder()
                        .id(ts.getId())
                        .caption(ts.getCaption())
                        .title(ts.getTitle())
                        .parentCaption(ts.getParentCaption())
                        .position(ts.getPosition())
                        .isActive(ts.getIsActive())
                        .build());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private Set<String> getExistingColumns(DatabaseMetaData metaData, String tableName) throws SQLException {
        Set<String> columns = new HashSet<>();
        // Looks up columns in schema "public", using the caption as the table name pattern. Names
        // are lowercased for case-insensitive matching.
        try (ResultSet rs = metaData.getColumns(null, "public", tableName, null)) {
            while (rs.next()) {
                columns.add(rs.getString("COLUMN_NAME").toLowerCase());
            }
        }
        return columns;
    }

    private Map<String, String> getValidatedFields(List<TableConfig.FieldConfig> fields,
                                                   DatabaseMetaData metaData, String tableName) throws SQLException {
        Set<String> existingColumns = getExistingColumns(metaData, tableName);
        // Keys are lowercased column names and values are field titles. Duplicates keep the first
        // title. LinkedHashMap keeps config order, which decides which field becomes the category
        // and which become series.
        return fields.stream()
                .filter(field -> existingColumns.contains(field.getField().toLowerCase()))
                .collect(Collectors.toMap(
                        field -> field.getField().toLowerCase(),
                        TableConfig.FieldConfig::getFieldTitle,
                        (oldValue, newValue) -> oldValue,
                        LinkedHashMap::new
                ));
    }

    public void executeQuery(Connection connection, Map<String, String> selectedFields,
                             String query, SectionInfo sectionInfo) throws SQLException {
        List<Map<String, Object>> tableInfo = new ArrayList<>();
        // The stored query text is run as given. Only result columns whose labels match selected
        // fields are copied out.
        try (PreparedStatement stmt = connection.prepareStatement(query);
             ResultSet rs = stmt.executeQuery()) {
            ResultSetMetaData metaData = rs.getMetaData();
            int columnCount = metaData.getColumnCount();
            Set<String> availableColumns = new LinkedHashSet<>();
            for (int i = 1; i <= columnCount; i++) {
                // Labels are lowercased to match the lowercased keys of selectedFields.
                availableColumns.add(metaData.getColumnLabel(i).toLowerCase());
            }
            while (rs.next()) {
                Map<String, Object> tableData = new LinkedHashMap<>();
                for (Map.Entry<String, String> entry : selectedFields.entrySet()) {
                    String dbColumn = entry.getKey();
                    if (availableColumns.contains(dbColumn)) {
                        // A selected field missing from the result set is left out of each row
                        // rather than stored as null.
                        tableData.put(dbColumn, rs.getObject(dbColumn));
                    }
                }
                tableInfo.add(tableData);
            }
            // availableFields gets every selected field, even those the query did not return.
            sectionInfo.setAvailableFields(selectedFields);
            sectionInfo.setData(tableInfo);
        }
    }
}

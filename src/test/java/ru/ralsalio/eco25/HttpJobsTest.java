/*
 * Drives the application's REST endpoints over a real HTTP port and checks the JSON replies. The
 * legacy test tables and the test_ settings rows are recreated before each test. The get and post
 * helpers fail on any status other than 200 and return a JsonPath view of the body, whose payload
 * sits under result. Tests cover storing and listing table settings, the section tree, table and
 * bar-chart sections, toggling a section's active flag, desktop pages and importing an SQL script.
 */
package ru.ralsalio.eco25;

import static org.assertj.core.api.Assertions.assertThat;

import com.jayway.jsonpath.DocumentContext;
import com.jayway.jsonpath.JsonPath;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.core.io.ByteArrayResource;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.util.LinkedMultiValueMap;

import ru.ralsalio.eco25.service.tableSettings.TableSettings;
import ru.ralsalio.eco25.service.tableSettings.TableSettingsDao;

/**
 * The REST jobs over HTTP, against the PostgreSQL database of application.properties.
 * Legacy tables and table settings rows of these tests are named test_*.
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class HttpJobsTest {
    /**
     * The field missing has no column in the query, so a table section must leave it out of
     * availableFields.
     */
    private static final String TABLE_SETTINGS = """
            {"fields": [{"field": "region", "fieldTitle": "Регион"}, {"field": "total", "fieldTitle": "Итого"},
                        {"field": "missing", "fieldTitle": "Нет такой"}],
             "query": "SELECT region, total FROM test_sales ORDER BY region"}""";
    /**
     * region is the category column. total and amount become the two series, which are named after
     * their fieldTitle values and receive the labels in order. legend is handed to the client
     * unchanged.
     */
    private static final String BAR_SETTINGS = """
            {"fields": [{"field": "region", "fieldTitle": "Регион"}, {"field": "total", "fieldTitle": "Итого"},
                        {"field": "amount", "fieldTitle": "Количество"}],
             "query": "SELECT region, total, amount FROM test_sales ORDER BY region",
             "label": [{"show": true, "position": "top"}, {"show": false}],
             "legend": {"top": "bottom"}}""";

    /**
     * Bound to the random port, so the relative paths below reach this application.
     */
    @Autowired
    private TestRestTemplate http;
    @Autowired
    private JdbcTemplate jdbcTemplate;
    @Autowired
    private TableSettingsDao tableSettingsDao;

    @BeforeEach
    void legacyTables() {
        // Only settings rows whose caption starts with test_ are removed, so other rows stay. The
        // tables are then rebuilt: test_sales with the rows north 10 1 and south 20 2, an empty
        // test_regions, and no test_import.
        tableSettingsDao.deleteAll(tableSettingsDao.findAll().stream()
                .filter(ts -> ts.getCaption() != null && ts.getCaption().startsWith("test_")).toList());
        jdbcTemplate.execute("DROP TABLE IF EXISTS test_sales, test_regions, test_import");
        jdbcTemplate.execute("CREATE TABLE test_sales (region VARCHAR(20), total INTEGER, amount INTEGER)");
        jdbcTemplate.update("INSERT INTO test_sales VALUES (?, ?, ?), (?, ?, ?)", "north", 10, 1, "south", 20, 2);
        jdbcTemplate.execute("CREATE TABLE test_regions (name VARCHAR(20))");
    }

    private DocumentContext get(String path) {
        ResponseEntity<String> response = http.getForEntity(path, String.class);
        assertThat(response.getStatusCode()).isEqualTo(HttpStatus.OK);
        return JsonPath.parse(response.getBody());
    }

    private DocumentContext post(String path, Object body) {
        // The body is sent as JSON, or as multipart when it is an HttpEntity with that content
        // type; a null body posts nothing.
        ResponseEntity<String> response = http.postForEntity(path, body, String.class);
        assertThat(response.getStatusCode()).isEqualTo(HttpStatus.OK);
        return JsonPath.parse(response.getBody());
    }

    private int storeTableSettings(String caption, String parentCaption, int position, int type, String settings) {
        // The title is the caption, a space and the position, for example "test_regions 1", which
        // lets tests tell apart rows that share a caption.
        var ts = TableSettings.builder().caption(caption).title(caption + " " + position).parentCaption(parentCaption)
                .position(position).isActive(true).type(type).settings(settings).build();
        return post("/tables-settings/store", ts).read("$.result.id");
    }

    @Test
    void tableSettingsAreStoredListedAndDeleted() {
        // The row is stored from a plain map, and its settings JSON comes back pretty-printed with
        // a two-space indent, so storing reformats it.
        DocumentContext stored = post("/tables-settings/store", Map.of("caption", "test_sales", "type", 1, "settings", "{\"query\":\"q\"}"));
        int id = stored.read("$.result.id");
        assertThat(stored.read("$.result.settings", String.class)).isEqualTo("{\n  \"query\" : \"q\"\n}");
        int second = storeTableSettings("test_regions", null, 1, 1, null);

        List<Integer> ids = get("/tables-settings").read("$.result[*].id");
        assertThat(ids).isSorted().contains(id, second);
        assertThat(get("/tables-settings/" + id).read("$.result.caption", String.class)).isEqualTo("test_sales");

        post("/tables-settings/delete/" + id, null);
        // A deleted id still answers 200, and the id read from it is null.
        assertThat(get("/tables-settings/" + id).read("$.result.id", Integer.class)).isNull();
    }

    @Test
    void sectionsAreATreeOfExistingTablesSortedByPosition() {
        storeTableSettings("test_sales", null, 1, 1, TABLE_SETTINGS);
        // Position 2 is stored before position 1, so the expected order can only come from
        // sorting, not from insertion order.
        storeTableSettings("test_regions", "test_sales", 2, 1, TABLE_SETTINGS);
        storeTableSettings("test_regions", "test_sales", 1, 1, TABLE_SETTINGS);
        // test_absent names no existing table, so it must not appear among the sections.
        storeTableSettings("test_absent", null, 0, 1, TABLE_SETTINGS);

        DocumentContext sections = get("/sections");
        assertThat(sections.read("$.result[?(@.caption == 'test_absent')]", List.class)).isEmpty();
        List<String> children = sections.read("$.result[?(@.caption == 'test_sales')].children[*].title");
        assertThat(children).containsExactly("test_regions 1", "test_regions 2");
    }

    @Test
    void tableSectionHasTheExistingFieldsAndTheRows() {
        int id = storeTableSettings("test_sales", null, 1, 1, TABLE_SETTINGS);

        DocumentContext section = get("/sections/" + id);
        // Fields keep their settings order, with missing dropped.
        assertThat(section.read("$.result.availableFields", Map.class)).containsExactly(Map.entry("region", "Регион"), Map.entry("total", "Итого"));
        // Rows use column names as keys and keep the database types, so total stays a number.
        assertThat(section.read("$.result.data", List.class)).containsExactly(Map.of("region", "north", "total", 10), Map.of("region", "south", "total", 20));
    }

    @Test
    void barChartSectionHasASeriesForEachValueColumnWithItsLabel() {
        // Type 4 is expected to produce series of type bar.
        int id = storeTableSettings("test_sales", null, 1, 4, BAR_SETTINGS);

        DocumentContext chart = JsonPath.parse((Object) get("/sections/" + id).read("$.result.chartConfig"));
        // Series names come from the fieldTitle of total and amount, and series 1 holds the amount
        // values 1 and 2. The legend entries and the x-axis categories are the region values, and
        // legend.settings is the stored legend object.
        assertThat(chart.read("$.series[*].name", List.class)).containsExactly("Итого", "Количество");
        assertThat(chart.read("$.series[*].label.show", List.class)).containsExactly(true, false);
        assertThat(chart.read("$.series[1].data[*].value", List.class)).containsExactly(1, 2);
        assertThat(chart.read("$.series[0].type", String.class)).isEqualTo("bar");
        assertThat(chart.read("$.legend.data", List.class)).containsExactly("north", "south");
        assertThat(chart.read("$.legend.settings.top", String.class)).isEqualTo("bottom");
        assertThat(chart.read("$.xAxis.data", List.class)).containsExactly("north", "south");
        assertThat(chart.read("$.yAxis.type", String.class)).isEqualTo("value");
    }

    @Test
    void chartRowsWithANullOrNoSelectedValueAreShown() {
        // The added row has a NULL region. PostgreSQL sorts nulls last in an ascending ORDER BY,
        // so this row becomes the third category.
        jdbcTemplate.update("INSERT INTO test_sales VALUES (NULL, 30, 3)");
        int id = storeTableSettings("test_sales", null, 1, 4, BAR_SETTINGS);
        // This query returns only the column other, which matches no field, so its chart has no
        // series.
        int unmatched = storeTableSettings("test_sales", null, 2, 2, BAR_SETTINGS.replace("SELECT region, total, amount", "SELECT 1 AS other"));

        DocumentContext chart = JsonPath.parse((Object) get("/sections/" + id).read("$.result.chartConfig"));
        // The null category is kept in the legend, with its value 30 in the first series.
        assertThat(chart.read("$.legend.data", List.class)).containsExactly("north", "south", null);
        assertThat(chart.read("$.series[0].data[*].value", List.class)).containsExactly(10, 20, 30);
        assertThat(get("/sections/" + unmatched).read("$.result.chartConfig.series", List.class)).isEmpty();
    }

    @Test
    void unknownSectionGivesItsMessage() {
        // Only the body is checked: it must carry the message with the id, whatever the status.
        ResponseEntity<String> response = http.getForEntity("/sections/-5", String.class);

        assertThat(response.getBody()).contains("Не удалось найти настройки объекта с id - -5.");
    }

    @Test
    void storeStatusTurnsActiveOverAndKeepsTheSettings() {
        int id = storeTableSettings("test_sales", null, 1, 1, TABLE_SETTINGS);

        // Calling this path on an active section returns it with isActive false and saves that
        // flag.
        assertThat(get("/sections/store/" + id).read("$.result.isActive", Boolean.class)).isFalse();
        assertThat(tableSettingsDao.findById(id).orElseThrow().getIsActive()).isFalse();
        // An inactive section can still be read by id, with both rows.
        assertThat(get("/sections/" + id).read("$.result.data", List.class)).hasSize(2);
    }

    @Test
    void desktopPagesAreStoredReadListedAndDeleted() {
        Map<String, Object> object = Map.of("tableSettingsId", 3, "x", 0, "y", 1, "width", 6, "height", 4);
        int id = post("/desktop-pages/store", Map.of("title", "Главная", "objects", List.of(object))).read("$.result.id");
        int empty = post("/desktop-pages/store", Map.of("title", "Пустая")).read("$.result.id");

        // The placement list comes back exactly as posted after its JSON round trip through the
        // text column.
        assertThat(get("/desktop-pages/" + id).read("$.result.objects", List.class)).containsExactly(object);
        // A page stored without objects reads back an empty list, not null.
        assertThat(get("/desktop-pages/" + empty).read("$.result.objects", List.class)).isEmpty();
        // The listing is filtered to this page; it carries the title but no objects, because the
        // list conversion drops them.
        DocumentContext listed = JsonPath.parse((Object) get("/desktop-pages").read("$.result[?(@.id == " + id + ")]"));
        assertThat(listed.read("$[*].title", List.class)).containsExactly("Главная");
        assertThat(listed.read("$[*].objects", List.class)).containsOnlyNulls();

        post("/desktop-pages/delete/" + id, null);
        post("/desktop-pages/delete/" + empty, null);
        assertThat(get("/desktop-pages/" + id).read("$.result.id", Integer.class)).isNull();
    }

    @Test
    void importRunsTheScriptIntoTheLegacyDatabase() {
        // ByteArrayResource has no filename by default, and a Resource part is sent as a file only
        // when it has one, so the override names it dump.sql.
        var script = new ByteArrayResource("""
                CREATE TABLE test_import (name VARCHAR(20));
                INSERT INTO test_import VALUES ('a'), ('b');
                """.getBytes(StandardCharsets.UTF_8)) {
            @Override
            public String getFilename() {
                return "dump.sql";
            }
        };
        var parts = new LinkedMultiValueMap<String, Object>();
        parts.add("file", script);
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.MULTIPART_FORM_DATA);

        // The endpoint returns true, and the script has run in the database that jdbcTemplate
        // reads, creating test_import with two rows.
        assertThat(post("/db/import", new HttpEntity<>(parts, headers)).read("$.result", Boolean.class)).isTrue();
        assertThat(jdbcTemplate.queryForObject("SELECT count(*) FROM test_import", Integer.class)).isEqualTo(2);
    }
}

/*
 * Table settings that also hold a list of child nodes, so that settings can be assembled into a
 * tree; addChild appends to that list.
 */
package ru.ralsalio.eco25.service.sections.dto;

import java.util.ArrayList;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;
import lombok.experimental.SuperBuilder;
import ru.ralsalio.eco25.service.tableSettings.TableSettings;

@SuperBuilder
@EqualsAndHashCode(callSuper = true)
@ToString
@AllArgsConstructor
@Getter
@Setter
public class TableNode extends TableSettings {

    /**
     * Builder-made nodes start with an empty mutable list instead of null, so addChild works
     * without any setup.
     */
    @Builder.Default
    private List<TableNode> children = new ArrayList<>();

    public void addChild(TableNode tableSettings) {
        this.children.add(tableSettings);
    }

}

/*
 * Spring Data JPA repository that gives the standard CRUD queries for TableSettings entities keyed
 * by Integer id.
 */
package ru.ralsalio.eco25.service.tableSettings;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface TableSettingsDao extends JpaRepository<TableSettings, Integer> {
}

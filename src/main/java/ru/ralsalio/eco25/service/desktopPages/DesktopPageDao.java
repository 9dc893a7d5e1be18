/*
 * Spring Data JPA repository for DesktopPageSettings entities keyed by Integer id.
 */
package ru.ralsalio.eco25.service.desktopPages;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface DesktopPageDao extends JpaRepository<DesktopPageSettings, Integer> {

}

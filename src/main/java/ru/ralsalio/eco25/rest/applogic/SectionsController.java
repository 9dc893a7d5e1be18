/*
 * Serves read access to sections and one status-store action. Each handler passes the path id, or
 * nothing, to the injected SectionsBl and returns its result as the payload of an ApiResultDto
 * with an empty first list and HTTP 200. The checked exceptions declared on the handlers are not
 * caught here and propagate to the caller.
 */
package ru.ralsalio.eco25.rest.applogic;

import com.fasterxml.jackson.core.JsonProcessingException;

import java.util.ArrayList;

import lombok.AccessLevel;
import lombok.RequiredArgsConstructor;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

import ru.ralsalio.common.rest.ApiResultDto;
import ru.ralsalio.eco25.security.AppSecured;
import ru.ralsalio.eco25.service.sections.SectionsBl;

/**
 * Контролер для получения сведений о секциях
 *
 */
@RestController
@RequestMapping(value = "/sections", produces = MediaType.APPLICATION_JSON_VALUE)
@RequiredArgsConstructor(access = AccessLevel.PUBLIC)
public class SectionsController {

	private final SectionsBl sectionsBl;

	@AppSecured(methodId = "SectionsResGetAll", groupCaption = "3 Настройки", caption = "Просмотр разделов")
	@GetMapping
	public ResponseEntity<ApiResultDto> getMetadata() throws ClassNotFoundException {
		// Declares ClassNotFoundException for a missing JDBC driver; a database failure while
		// building the section list leaves the method as an unchecked exception.
		return new ResponseEntity<>(new ApiResultDto(new ArrayList(), sectionsBl.getSections()), HttpStatus.OK);
	}

    @AppSecured(methodId = "SectionResGet", groupCaption = "3 Настройки", caption = "Просмотр секции")
    @GetMapping("/{id:-?[\\d]+}")
	public ResponseEntity<ApiResultDto> getSection(@PathVariable("id") Integer id) throws JsonProcessingException, ClassNotFoundException {
		// The id pattern allows a leading minus, so /sections/-1 binds id to -1 and hands it to
		// getSection as is.
		return new ResponseEntity<>(new ApiResultDto(new ArrayList(), sectionsBl.getSection(id)), HttpStatus.OK);
	}

    /**
     * This status change is mapped to GET, not POST, so a plain GET to /sections/store/{id}
     * triggers storeStatus with that id and returns its result.
     */
    @AppSecured(methodId = "SectionStatusStore", groupCaption = "3 Настройки", caption = "Редактирование статуса объекта")
	@GetMapping("/store/{id:-?[\\d]+}")
	public ResponseEntity<ApiResultDto> storeStatus(@PathVariable("id") Integer id) {
		return new ResponseEntity<>(new ApiResultDto(new ArrayList(), sectionsBl.storeStatus(id)), HttpStatus.OK);
	}
}

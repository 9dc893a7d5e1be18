/*
 * Exposes one HTTP endpoint that restores the database from an uploaded multipart file. All
 * restore work is delegated to the injected business-logic bean, whose return value becomes the
 * payload of an ApiResultDto with an empty first list. Access is gated by AppSecured under the
 * method id DbImport.
 */
package ru.ralsalio.eco25.rest.applogic;

import java.util.ArrayList;

import lombok.AccessLevel;
import lombok.RequiredArgsConstructor;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

import ru.ralsalio.common.rest.ApiResultDto;
import ru.ralsalio.eco25.security.AppSecured;
import ru.ralsalio.eco25.service.db.DbBl;

/**
 * Контролер бэкапирования БД
 * 
 */
@RestController
@RequestMapping(value = "/db", produces = MediaType.APPLICATION_JSON_VALUE)
@RequiredArgsConstructor(access = AccessLevel.PUBLIC)
public class DbController {

    /**
     * Set once through the Lombok-generated public constructor; every restore goes through this
     * bean.
     */
    private final DbBl dbBl;

    /**
     * Восстановить БД из загруженного файла
     */
    @AppSecured(methodId = "DbImport", groupCaption = "3 Настройки", caption = "Импорт БД")
    @PostMapping(value = "/import", consumes = MediaType.MULTIPART_FORM_DATA_VALUE)
    public ResponseEntity<ApiResultDto> restore(@RequestBody MultipartFile file) {
        // HTTP 200 is sent whenever restore returns normally; anything restore throws is not
        // caught here and propagates.
        return new ResponseEntity<>(new ApiResultDto(new ArrayList(), dbBl.restore(file)), HttpStatus.OK);
    }

}

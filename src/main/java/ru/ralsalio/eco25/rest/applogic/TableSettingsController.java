/*
 * Manages table-settings records over HTTP: list, read one, save and delete. Each handler
 * delegates to the injected TableSettingsDao and answers with an ApiResultDto whose first list is
 * empty. The save path runs prettify on the incoming object before it is persisted, while the
 * other handlers pass data straight through. Each handler is guarded by AppSecured under its own
 * method id.
 */
package ru.ralsalio.eco25.rest.applogic;

import java.util.ArrayList;

import lombok.AccessLevel;
import lombok.RequiredArgsConstructor;
import org.springframework.data.domain.Sort;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

import ru.ralsalio.common.rest.ApiResultDto;
import ru.ralsalio.eco25.security.AppSecured;
import ru.ralsalio.eco25.service.tableSettings.TableSettings;
import ru.ralsalio.eco25.service.tableSettings.TableSettingsDao;

/**
 * Контролер работы настройками таблиц
 */
@RestController
@RequestMapping(value = "/tables-settings", produces = MediaType.APPLICATION_JSON_VALUE)
@RequiredArgsConstructor(access = AccessLevel.PUBLIC)
public class TableSettingsController {

    private final TableSettingsDao tableSettingsDao;

    @AppSecured(methodId = "TablesSettingsResGetAll", groupCaption = "3 Настройки", caption = "Просмотр списка таблиц с настройками")
    @GetMapping
    public ResponseEntity<ApiResultDto> getTablesSettings(){
        // The list is ordered by the id property ascending, so stored ids 3, 1, 2 come back as 1,
        // 2, 3.
        return new ResponseEntity<>(new ApiResultDto(new ArrayList(), tableSettingsDao.findAll(Sort.by(Sort.Direction.ASC, "id"))), HttpStatus.OK);
    }

    @AppSecured(methodId = "TableSettingResGet", groupCaption = "3 Настройки", caption = "Просмотр настроек таблицы")
    @GetMapping("/{id:[\\d]+}")
    public ResponseEntity<ApiResultDto> getTableSetting(@PathVariable("id") int id){
        // A missing id yields an empty TableSettings payload with status 200 rather than an error.
        return new ResponseEntity<>(new ApiResultDto(new ArrayList(), tableSettingsDao.findById(id).orElse(new TableSettings())), HttpStatus.OK);
    }

    @AppSecured(methodId = "TableSettingsResStore", groupCaption = "3 Настройки", caption = "Добавление/редактирование настроек таблицы")
    @PostMapping("/store")
    public ResponseEntity<ApiResultDto> store(@RequestBody TableSettings tableSettings){
        // Runs before save, so the persisted row and the returned entity both reflect whatever
        // prettify changes on the request object.
        tableSettings.prettify();
        return new ResponseEntity<>(new ApiResultDto(new ArrayList(), tableSettingsDao.save(tableSettings)), HttpStatus.OK);
    }

    @AppSecured(methodId = "TableSettingsResDel", groupCaption = "3 Настройки", caption = "Удаление настроек таблицы")
    @PostMapping("/delete/{id:[\\d]+}")
    public ResponseEntity delete(@PathVariable("id") int id){
        // Only non-negative ids reach this call, because the path pattern takes digits only.
        // Errors from deleteById are not caught here, and on success the payload is null.
        tableSettingsDao.deleteById(id);
        return ResponseEntity.ok().body(new ApiResultDto(new ArrayList(), null));
    }

}

/*
 * Handles desktop-page settings over HTTP: saving, reading one page or all pages, and deleting.
 * Each handler is a thin call into the injected DAO, and its result becomes the payload of an
 * ApiResultDto with an empty first list. Every handler is guarded by AppSecured with its own
 * method id. The controller keeps no state beyond the DAO.
 */
package ru.ralsalio.eco25.rest.applogic;

import java.util.ArrayList;

import lombok.AccessLevel;
import lombok.RequiredArgsConstructor;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

import ru.ralsalio.common.BusinessLogicException;
import ru.ralsalio.common.rest.ApiResultDto;
import ru.ralsalio.eco25.security.AppSecured;
import ru.ralsalio.eco25.service.desktopPages.DesktopPageDao;
import ru.ralsalio.eco25.service.desktopPages.DesktopPageSettings;

/**
 * Контролер работы со страницами рабочему столу
 */
@RestController
@RequestMapping(value = "/desktop-pages", produces = MediaType.APPLICATION_JSON_VALUE)
@RequiredArgsConstructor(access = AccessLevel.PUBLIC)
public class DesktopPagesController {

    private final DesktopPageDao desktopPageDao;

    @AppSecured(methodId = "DesktopPagesStore", groupCaption = "3 Настройки", caption = "Добавление/редактирование страницы рабочего стола")
    @PostMapping("/store")
    public ResponseEntity<ApiResultDto> store(@RequestBody DesktopPageSettings desktopPageSettings){
        return new ResponseEntity<>(new ApiResultDto(new ArrayList(), desktopPageDao.save(desktopPageSettings)), HttpStatus.OK);
    }

    @AppSecured(methodId = "DesktopPagesResGet", groupCaption = "3 Настройки", caption = "Просмотр страницы рабочего стола")
    @GetMapping("/{id:[\\d]+}")
    public ResponseEntity<ApiResultDto> getDesktopPageById(@PathVariable int id){
        // A missing row is not an error: the payload is a freshly built DesktopPageSettings, so
        // GET /desktop-pages/7 with no page 7 still answers 200. The path pattern takes digits
        // only, so a negative id does not match this mapping.
        return new ResponseEntity<>(new ApiResultDto(new ArrayList(), desktopPageDao.findById(id).orElse(new DesktopPageSettings())), HttpStatus.OK);
    }

    @AppSecured(methodId = "DesktopPagesResGetAll", groupCaption = "3 Настройки", caption = "Просмотр списка страниц рабочего стола")
    @GetMapping
    public ResponseEntity<ApiResultDto> getAllDesktopPages(){
        // The entities from findAll pass through DesktopPageSettings.convertToDesktopPages, so the
        // payload has the converted form rather than the stored entities.
        return new ResponseEntity<>(new ApiResultDto(new ArrayList(), DesktopPageSettings.convertToDesktopPages(desktopPageDao.findAll())), HttpStatus.OK);
    }

    /**
     * Unlike the read mapping, this path pattern admits a leading minus, so /delete/-3 reaches the
     * handler with pageId -3.
     */
    @AppSecured(methodId = "DesktopPagesDel", groupCaption = "3 Настройки", caption = "Удаление страницы рабочего стола")
    @PostMapping("/delete/{pageId:-?[\\d]+}")
    public ResponseEntity<ApiResultDto> delete(@PathVariable("pageId") int pageId) {
        try {
            desktopPageDao.deleteById(pageId);
            return ResponseEntity.ok().body(new ApiResultDto(new ArrayList(), null));
        } catch (BusinessLogicException ex) {
            // Only a BusinessLogicException from deleteById is replaced, by one whose not-found
            // message carries the page id; any other exception propagates unchanged.
            throw new BusinessLogicException(String.format("Страница с Id = %s не найдена", pageId));
        }
    }
}

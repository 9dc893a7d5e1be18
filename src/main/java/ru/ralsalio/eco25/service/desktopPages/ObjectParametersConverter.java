/*
 * JPA attribute converter that stores collections of DesktopPageSettings.ObjectParameters through
 * the shared GenericCollectionConverter.
 */
package ru.ralsalio.eco25.service.desktopPages;

import jakarta.persistence.Converter;

import ru.ralsalio.common.mapper.GenericCollectionConverter;

@Converter
public class ObjectParametersConverter extends GenericCollectionConverter<DesktopPageSettings.ObjectParameters> {
    public ObjectParametersConverter() {
        // The element class is passed explicitly so the generic base knows which type to map.
        super(DesktopPageSettings.ObjectParameters.class);
    }
}

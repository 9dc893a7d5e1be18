/*
 * Stores a List of elements as one JSON text column for JPA entity attributes and rebuilds it on
 * load, using one shared Jackson mapper for every instance and the element class given to the
 * constructor to restore typed elements.
 */
package ru.ralsalio.common.mapper;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import jakarta.persistence.AttributeConverter;
import jakarta.persistence.Converter;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

@Converter
public class GenericCollectionConverter<T> implements AttributeConverter<List<T>, String> {
    private static final ObjectMapper objectMapper = new ObjectMapper();
    private final Class<T> type;

    public GenericCollectionConverter(Class<T> type) {
        this.type = type;
    }

    @Override
    public String convertToDatabaseColumn(List<T> collection) {
        // A null list and an empty list are both written as a null column, so after a reload both
        // come back as the same empty list.
        if (collection == null || collection.isEmpty()) {
            return null;
        }
        try {
            return objectMapper.writeValueAsString(collection);
        } catch (JsonProcessingException e) {
            throw new RuntimeException("Failed to serialize collection to JSON", e);
        }
    }

    @Override
    public List<T> convertToEntityAttribute(String dbData) {
        if (dbData == null || dbData.isEmpty()) {
            // Collections.emptyList is immutable, so an attribute loaded from a null or empty
            // column cannot be added to in place.
            return Collections.emptyList();
        }
        try {
            // The element class builds a List<T> type; without it Jackson would fill the list with
            // generic maps instead of T objects.
            return objectMapper.readValue(dbData, objectMapper.getTypeFactory().constructCollectionType(List.class, type));
        } catch (IOException e) {
            throw new RuntimeException("Failed to deserialize JSON to collection", e);
        }
    }
}

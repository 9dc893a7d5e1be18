package ru.ralsalio.common.helpers;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * Хелперы для работы со строками
 */
public class StringUtils {
    private static final ObjectMapper objectMapper = new ObjectMapper();

    /**
     * Восстанавливает текст из (остатка) строкового литерала JSON: снимает закрывающую кавычку,
     * открывающую - если она есть, и раскрывает экранированные символы.
     */
    public static String unquoteString(String quoted) throws JsonProcessingException {
        // Only a missing opening quote is added; the closing one must be there. Example: the
        // remainder ab\"c" reads as ab"c.
        return objectMapper.readValue(quoted.startsWith("\"") ? quoted : "\"" + quoted, String.class);
    }
}

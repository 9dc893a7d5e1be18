package ru.ralsalio.common.helpers;

import java.util.Arrays;
import java.util.Objects;

/**
 * Хелперы для работы с объектами
 */
public class ObjectUtils {
    /**
     * Значение, или значение по умолчанию, если оно null
     */
    public static <T> T isNull(T value, T defaultValue) {
        return value != null ? value : defaultValue;
    }

    /**
     * Равно ли значение одному из вариантов
     */
    public static boolean equalsSome(Object value, Object... options) {
        // True when value equals any option, with null matching null. With no options it is always
        // false.
        return Arrays.stream(options).anyMatch(option -> Objects.equals(value, option));
    }
}

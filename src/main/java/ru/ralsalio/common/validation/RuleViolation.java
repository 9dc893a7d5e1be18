/*
 * Common type of every violation, exposing the text shown to users. JSON is written with each
 * class's own violationType getter and read back by that value into the class listed below. A
 * violationType value missing from the list cannot be read into any class.
 */
package ru.ralsalio.common.validation;

import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

/**
 * Нарушение правила. Из JSON читается по полю violationType.
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.EXISTING_PROPERTY, property = "violationType")
@JsonSubTypes({
        @JsonSubTypes.Type(value = BeanRuleViolation.class, name = "bean"),
        @JsonSubTypes.Type(value = AttributeRuleViolation.class, name = "attribute"),
        @JsonSubTypes.Type(value = BeanRuleNavigatableViolation.class, name = "beanNavigatable"),
        @JsonSubTypes.Type(value = CollectionRuleViolation.class, name = "collection")
})
public interface RuleViolation {
    /**
     * Сообщение, которое показывается пользователю.
     */
    String getFinalUserMessage();
}

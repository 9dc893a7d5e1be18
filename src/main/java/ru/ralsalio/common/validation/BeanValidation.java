/*
 * Contract for checking a value of TObject or its subtype into violations.
 */
package ru.ralsalio.common.validation;

import java.util.Set;

public interface BeanValidation<TObject> {
    <T extends TObject> Set<RuleViolation> validate(T value);
}

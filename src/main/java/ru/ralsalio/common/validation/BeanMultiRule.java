/*
 * Turns a check function's optional violation data into a localized RuleViolation. validate
 * resolves the data's message key through the given MessageSource, then picks the violation type
 * from the data's subtype: navigatable data, collection data, or plain bean data. When the
 * function returns nothing, validate returns an empty Optional.
 */
package ru.ralsalio.common.validation;

import java.util.HashSet;
import java.util.Locale;
import java.util.Objects;
import java.util.Optional;
import java.util.function.Function;

import org.springframework.context.MessageSource;

public class BeanMultiRule<TObject> implements Rule<TObject> {

    private final Function<TObject, Optional<RuleViolationData>> predicate;

    public BeanMultiRule(Function<TObject, Optional<RuleViolationData>> predicate) {
        this.predicate = predicate;
    }

    @Override
    public Optional<RuleViolation> validate(TObject object, MessageSource messageSource) {
        // The check happens before the predicate runs, so a null source fails every call, even for
        // valid objects.
        Objects.requireNonNull(messageSource, "Parameter messageSource can not be null");

        Optional<RuleViolationData> result = predicate.apply(object);
        if (result.isPresent()) {
            RuleViolationData data = result.get();
            String messageKey = data.getMessageKey();
            // The key doubles as the default text, so a key missing from the source appears as the
            // raw key instead of throwing; the JVM default locale is used.
            String message = messageSource.getMessage(
                    messageKey,
                    data.getMessageValues(),
                    messageKey,
                    Locale.getDefault());

            // The navigatable case is tested first, so data that also matched the collection case
            // would still yield a navigatable violation; its user message appends the key, e.g.
            // "Bad value (ид: 42)".
            if (data instanceof RuleViolationNavigatableData) {
                RuleViolationNavigatableData navigatableData = (RuleViolationNavigatableData) data;
                return Optional.of(
                        new BeanRuleNavigatableViolation(
                                message,
                                navigatableData.getNavigateKey().toString(),
                                navigatableData.getNavigateKind(),
                                String.format("%s (ид: %s)", message, navigatableData.getNavigateKey().toString())));
            } else if (data instanceof RuleViolationCollectionData) {
                RuleViolationCollectionData relationListData = (RuleViolationCollectionData) data;
                // Copying the relation violations into a HashSet drops duplicates and loses their
                // order.
                return Optional.of(
                        new CollectionRuleViolation(relationListData.getFieldName(),
                                relationListData.getRelationMsgKey(),
                                message,
                                new HashSet<>(relationListData.getRelationViolations())));
            } else {
                return Optional.of(
                        new BeanRuleViolation(message));
            }
        }

        return Optional.empty();
    }
}

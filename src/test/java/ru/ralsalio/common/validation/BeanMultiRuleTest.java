/*
 * Checks that BeanMultiRule turns each kind of RuleViolationData returned by its wrapped function
 * into the matching violation, resolving the message key through the MessageSource, and that null
 * data gives no violation.
 */
package ru.ralsalio.common.validation;

import static org.assertj.core.api.Assertions.assertThat;

import java.util.List;
import java.util.Locale;
import java.util.Optional;

import org.junit.jupiter.api.Test;
import org.springframework.context.support.StaticMessageSource;

class BeanMultiRuleTest {

    private final StaticMessageSource messageSource = new StaticMessageSource();

    {
        // The message is registered for the default locale, so the expected texts below rely on
        // the rule looking messages up in that locale.
        messageSource.addMessage("not.found", Locale.getDefault(), "Не найден {0}");
    }

    private Optional<RuleViolation> validate(RuleViolationData data) {
        // The wrapped function ignores the value and returns the given data; Optional.ofNullable
        // turns null data into an empty result.
        return new BeanMultiRule<String>(value -> Optional.ofNullable(data)).validate("value", messageSource);
    }

    @Test
    void eachKindOfDataGivesItsViolation() {
        Object[] values = {"договор"};

        assertThat(validate(new RuleViolationData("not.found", values)))
                .contains(new BeanRuleViolation("Не найден договор"));

        // The key 42 becomes the text "42", and the user message is the resolved message followed
        // by " (ид: 42)".
        assertThat(validate(new RuleViolationNavigatableData("not.found", values, 42, "contract")))
                .contains(new BeanRuleNavigatableViolation("Не найден договор", "42", "contract", "Не найден договор (ид: 42)"));

        RuleViolation relation = new BeanRuleViolation("r");
        // no.key is not registered, so the message falls back to the key itself. The relation is
        // listed twice, but the violation's Set keeps it once.
        assertThat(validate(new RuleViolationCollectionData("no.key", null, "items", "items.msg", List.of(relation, relation))))
                .get()
                .isInstanceOfSatisfying(CollectionRuleViolation.class, v -> {
                    assertThat(v.getFinalUserMessage()).isEqualTo("no.key");
                    assertThat(v.getFieldName()).isEqualTo("items");
                    assertThat(v.getRelationMsgKey()).isEqualTo("items.msg");
                    assertThat(v.getRelationViolations()).containsExactly(relation);
                });

        assertThat(validate(null)).isEmpty();
    }
}

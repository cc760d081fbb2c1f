// Stand-in for Cloth Config's AbstractConfigListEntry: one field of the settings screen, holding
// the value the user typed or picked. A value outside the field's min/max is refused.
package me.shedaniel.clothconfig2.api;

import java.util.List;
import java.util.Optional;
import java.util.function.Consumer;

import net.minecraft.class_2561;

public final class AbstractConfigListEntry<T extends Comparable<T>> {
    private final class_2561 title;
    private final T defaultValue;
    private final T min;
    private final T max;
    private final List<T> choices;
    private final Consumer<T> saveConsumer;
    private T value;

    public AbstractConfigListEntry(class_2561 title, T value, T defaultValue, T min, T max, List<T> choices,
            Consumer<T> saveConsumer) {
        this.title = title;
        this.value = value;
        this.defaultValue = defaultValue;
        this.min = min;
        this.max = max;
        this.choices = choices;
        this.saveConsumer = saveConsumer;
    }

    public class_2561 getFieldName() {
        return title;
    }

    public T getValue() {
        return value;
    }

    /** What the user typed or picked; a selector only takes one of its choices. */
    public void setValue(T value) {
        if (choices != null && !choices.contains(value)) {
            throw new IllegalArgumentException(value + " is not one of " + choices);
        }
        this.value = value;
    }

    public T getDefaultValue() {
        return defaultValue;
    }

    /** The labels a selector offers, or an empty list for a typed field. */
    public List<String> getChoiceLabels() {
        return choices == null ? List.of() : choices.stream().map(String::valueOf).toList();
    }

    /**
     * Cloth Config gives this error as an Optional of Text; this stub gives a String.
     */
    public Optional<String> getError() {
        if (min != null && value.compareTo(min) < 0) {
            return Optional.of("Value too small, min: " + min);
        }
        if (max != null && value.compareTo(max) > 0) {
            return Optional.of("Value too large, max: " + max);
        }
        return Optional.empty();
    }

    public void save() {
        saveConsumer.accept(value);
    }
}

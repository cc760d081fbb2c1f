// Stand-in for Cloth Config's field builders (toggle, int, double, text and enum selector).
package me.shedaniel.clothconfig2.impl.builders;

import java.util.List;
import java.util.function.Consumer;

import me.shedaniel.clothconfig2.api.AbstractConfigListEntry;
import net.minecraft.class_2561;

public final class FieldBuilder<T extends Comparable<T>> {
    private final class_2561 title;
    private final T value;
    private final List<T> choices;
    private T defaultValue;
    private T min;
    private T max;
    private Consumer<T> saveConsumer = value -> { };

    public FieldBuilder(class_2561 title, T value, List<T> choices) {
        this.title = title;
        this.value = value;
        this.choices = choices;
    }

    public FieldBuilder<T> setDefaultValue(T defaultValue) {
        this.defaultValue = defaultValue;
        return this;
    }

    public FieldBuilder<T> setMin(T min) {
        this.min = min;
        return this;
    }

    public FieldBuilder<T> setMax(T max) {
        this.max = max;
        return this;
    }

    public FieldBuilder<T> setSaveConsumer(Consumer<T> saveConsumer) {
        this.saveConsumer = saveConsumer;
        return this;
    }

    public AbstractConfigListEntry<T> build() {
        return new AbstractConfigListEntry<>(title, value, defaultValue, min, max, choices, saveConsumer);
    }
}

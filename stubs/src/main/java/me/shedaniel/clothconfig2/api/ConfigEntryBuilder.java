// Stand-in for Cloth Config's ConfigEntryBuilder: starts one field builder per kind of value.
package me.shedaniel.clothconfig2.api;

import java.util.List;

import me.shedaniel.clothconfig2.impl.builders.FieldBuilder;
import net.minecraft.class_2561;

public final class ConfigEntryBuilder {
    public FieldBuilder<Boolean> startBooleanToggle(class_2561 title, boolean value) {
        return new FieldBuilder<>(title, value, List.of(false, true));
    }

    public FieldBuilder<Integer> startIntField(class_2561 title, int value) {
        return new FieldBuilder<>(title, value, null);
    }

    public FieldBuilder<Double> startDoubleField(class_2561 title, double value) {
        return new FieldBuilder<>(title, value, null);
    }

    public FieldBuilder<String> startStrField(class_2561 title, String value) {
        return new FieldBuilder<>(title, value, null);
    }

    public <T extends Enum<T>> FieldBuilder<T> startEnumSelector(class_2561 title, Class<T> type, T value) {
        return new FieldBuilder<>(title, value, List.of(type.getEnumConstants()));
    }
}

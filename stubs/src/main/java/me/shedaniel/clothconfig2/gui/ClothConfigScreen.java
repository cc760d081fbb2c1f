// Stand-in for Cloth Config's settings screen: categories of entries, saved together.
package me.shedaniel.clothconfig2.gui;

import java.util.List;

import me.shedaniel.clothconfig2.api.AbstractConfigListEntry;
import me.shedaniel.clothconfig2.api.ConfigCategory;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_437;

public final class ClothConfigScreen extends class_437 {
    private final class_437 parent;
    private final List<ConfigCategory> categories;
    private final Runnable savingRunnable;

    public ClothConfigScreen(class_437 parent, class_2561 title, List<ConfigCategory> categories, Runnable savingRunnable) {
        super(title);
        this.parent = parent;
        this.categories = categories;
        this.savingRunnable = savingRunnable;
    }

    public List<ConfigCategory> getCategories() {
        return categories;
    }

    /** The "Save" button: refused while any field holds an error, else every field is saved. */
    public boolean saveAll() {
        for (ConfigCategory category : categories) {
            for (AbstractConfigListEntry<?> entry : category.getEntries()) {
                if (entry.getError().isPresent()) {
                    return false;
                }
            }
        }
        categories.forEach(category -> category.getEntries().forEach(AbstractConfigListEntry::save));
        savingRunnable.run();
        return true;
    }

    @Override
    public void method_25419() {
        // Goes straight back to the parent, whereas Cloth Config's screen first asks for
        // confirmation when edits are unsaved.
        class_310.method_1551().method_1507(parent);
    }
}

// Stand-in for Minecraft's Entity: a uuid, a name and the world it is in (it joins its world).
package net.minecraft;

import java.util.UUID;

public class class_1297 {
    private final UUID uuid = UUID.randomUUID();
    private final class_1937 world;
    private final String name;

    public class_1297(class_1937 world, String name) {
        this.world = world;
        this.name = name;
        // Creating an entity adds it to the world here; in Minecraft an entity joins a world only
        // when it is spawned.
        world.entities.add(this);
    }

    public UUID method_5667() {
        return uuid;
    }

    public class_1937 method_73183() {
        return world;
    }

    public class_2561 method_5477() {
        return class_2561.method_43470(name);
    }

    public void method_5773() {
    }
}

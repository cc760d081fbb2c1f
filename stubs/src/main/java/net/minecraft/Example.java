// The example: does the game's part and no more. It starts the client (and with it the mods,
// their mixins applied by the loader's agent), joins a world with a second player, Steve, and
// plays a short session through the real mod, then prints the chat and one rendered frame.
package net.minecraft;

public final class Example {
    private Example() {
    }

    public static void main(String[] args) {
        class_310 client = new class_310();
        client.networkHandler.method_11120(new class_2678());
        class_746 player = client.field_1724;
        class_1657 steve = new class_1657(client.world, "Steve");
        player.method_31548().setStack(0, new class_1799(class_1802.field_8634, 16));
        steve.setStackInHand(class_1268.field_5808, new class_1799(class_1802.field_8463, 5));
        steve.setStackInHand(class_1268.field_5810, new class_1799(class_1802.field_8634, 8));

        type(client, "/hudculd");
        type(client, "/hudculd my");
        type(client, "/hudculd enem");
        ticks(client, 1);

        System.out.println("> the player hits Steve; Steve eats a golden apple and throws an ender pearl");
        client.interactionManager.method_2918(player, steve);
        steve.startUsing(class_1268.field_5808);
        ticks(client, 32);
        steve.stopUsing();
        steve.method_6047().decrement(1);
        ticks(client, 1);
        steve.method_23667(class_1268.field_5810, false);
        steve.method_6079().decrement(1);
        ticks(client, 1);

        System.out.println("> the player throws an ender pearl (a 20 s cooldown)");
        player.method_7357().set(player.method_7357().method_62836(player.method_6047()), 400);
        ticks(client, 20);

        System.out.println("> chat:");
        client.chatHud.forEach(line -> System.out.println("  " + line));
        client.method_1507(null);
        System.out.println("> frame:");
        client.render().draws.forEach(draw -> System.out.println("  " + draw));
    }

    private static void type(class_310 client, String line) {
        class_408 chat = new class_408("", false);
        client.method_1507(chat);
        chat.sendMessage(line);
    }

    private static void ticks(class_310 client, int count) {
        for (int i = 0; i < count; i++) {
            client.tick();
        }
    }
}

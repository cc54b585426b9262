// Stand-in (stubs/) for Brigadier's StringArgumentType: string() takes a word or a quoted string.
package com.mojang.brigadier.arguments;

public class StringArgumentType {
    public static ArgumentType<String> string() {
        return reader -> reader.readString();
    }
}

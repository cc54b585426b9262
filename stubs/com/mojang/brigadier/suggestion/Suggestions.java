// Stand-in (stubs/) for Brigadier's Suggestions: the texts that Tab offers.
package com.mojang.brigadier.suggestion;

import java.util.List;

public record Suggestions(List<String> getList) {
}

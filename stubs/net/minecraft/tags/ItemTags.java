// Stand-in for Minecraft's net.minecraft.tags.ItemTags: item tags read from data/<ns>/tags/items/<path>.json on the class path.
package net.minecraft.tags;

import java.net.URL;
import java.util.HashSet;
import java.util.Set;

import javax.annotation.Nullable;

import com.google.gson.JsonElement;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraftforge.fml.ModLoader;

public class ItemTags {
	public static TagKey<Item> create(ResourceLocation location) {
		return new TagKey<>(location);
	}

	public static boolean contains(TagKey<Item> tag, @Nullable ResourceLocation item) {
		return item != null && values(tag.location(), new HashSet<>()).contains(item.toString());
	}

	/** The item ids of a tag, every copy on the class path merged, "#ns:tag" entries expanded. */
	private static Set<String> values(ResourceLocation tag, Set<ResourceLocation> seen) {
		Set<String> items = new HashSet<>();
		if (!seen.add(tag))
			return items;
		for (URL url : ModLoader.resources("data/" + tag.namespace() + "/tags/items/" + tag.path() + ".json")) {
			JsonElement values = ModLoader.json(url).get("values");
			if (values == null)
				continue;
			for (JsonElement value : values.getAsJsonArray()) {
				String id = value.isJsonObject() ? value.getAsJsonObject().get("id").getAsString() : value.getAsString();
				if (id.startsWith("#"))
					items.addAll(values(ResourceLocation.parse(id.substring(1)), seen));
				else
					items.add(ResourceLocation.parse(id).toString());
			}
		}
		return items;
	}
}

// Stand-in for Minecraft's net.minecraft.tags.ItemTags: item tags read from data/<ns>/tags/items/<path>.json on the class path.
package net.minecraft.tags;

import java.net.URL;

import javax.annotation.Nullable;

import com.google.gson.JsonElement;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraftforge.fml.ModLoader;

public class ItemTags {
	public static TagKey<Item> create(ResourceLocation location) {
		return new TagKey<>(location);
	}

	/** Whether an item id is in the "values" of any copy of the tag on the class path. */
	public static boolean contains(TagKey<Item> tag, @Nullable ResourceLocation item) {
		ResourceLocation id = tag.location();
		for (URL url : ModLoader.resources("data/" + id.namespace() + "/tags/items/" + id.path() + ".json"))
			for (JsonElement value : ModLoader.json(url).getAsJsonArray("values"))
				if (ResourceLocation.parse(value.getAsString()).equals(item))
					return true;
		return false;
	}
}

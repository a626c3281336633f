/*
 * Sends the player a chat message made of the resolved CheckCraving translation followed by the
 * current_craving string, with nothing added between them, e.g. "None" after a satisfaction. A
 * null entity or a non-player gets nothing.
 */
package net.zalritia.cravings.procedures;

import net.zalritia.cravings.network.CravingsModVariables;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

public class ShowCurrentCravingProcedure {
	public static void execute(Entity entity) {
		if (entity == null)
			return;
		if (entity instanceof Player _player && !_player.m_9236_().m_5776_())
			_player.m_5661_(Component.m_237113_(Component.m_237115_("CheckCraving").getString() + (entity.getCapability(CravingsModVariables.PLAYER_VARIABLES, null).orElseGet(CravingsModVariables.PlayerVariables::new)).current_craving), false);
	}
}

/*
 * Gives Mod Menu a config-screen factory that builds the AutoConfig screen for GlobalConfig on top
 * of the parent screen Mod Menu supplies.
 */
package net.ellario.directionalbeam.client;

import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

import me.shedaniel.autoconfig.AutoConfigClient;

import net.ellario.directionalbeam.client.config.GlobalConfig;

public class ModMenuIntegration implements ModMenuApi {
    @Override
    public ConfigScreenFactory<?> getModConfigScreenFactory() {
        return parent -> AutoConfigClient.getConfigScreen(GlobalConfig.class, parent).get();
    }
}

package com.example.smobufy;

import net.minecraftforge.fml.common.Mod;

// Classe du mod : Forge la construit au chargement, GuiAnimHandler s'enregistre seul.

@Mod("smoothfy")
public class Smoothfy {
}

package com.example.smobufy;

// État du glissement de la sélection de la hotbar (GuiMixin).

public class HotbarScrollState {

    // Slot où la sélection est dessinée, glisse vers le slot sélectionné
    public static float visualSlot     = 0f;
    // -1 = pas encore rendu
    public static long  prevRenderTime = -1L;
    // -1 = rien de sauvegardé
    public static int   savedSelected  = -1;
}

// Stands in for the game's Font: the screens hand it on, and nothing here measures text.
package net.minecraft.client.gui;

public class Font {}

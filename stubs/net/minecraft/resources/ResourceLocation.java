// Stands in for the game's ResourceLocation: a namespaced id such as minecraft:zombie.
package net.minecraft.resources;

public record ResourceLocation(String namespace, String path) {
    public static ResourceLocation fromNamespaceAndPath(String namespace, String path) {return new ResourceLocation(namespace, path);}

    // No ':' means the minecraft namespace; a character outside the allowed sets gives null, and an empty path is allowed.
    public static ResourceLocation tryParse(String text) {
        var colon = text.indexOf(':');
        var namespace = colon < 0 ? "minecraft" : text.substring(0, colon);
        var path = text.substring(colon + 1);
        return namespace.matches("[a-z0-9_.-]*") && path.matches("[a-z0-9/._-]*") ? new ResourceLocation(namespace, path) : null;
    }

    public String getNamespace() {return namespace;}
    public String getPath() {return path;}
    @Override public String toString() {return namespace + ":" + path;}
}

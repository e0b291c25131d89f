package core;

public final class TypefaceImpl {
    // Trace section names are limited to 127 characters.
    public static String sectionName(String name) {
        // For example, a 130-character name keeps its first 127 characters; a null name throws.
        return name.length() > 127 ? name.substring(0, 127) : name;
    }
}

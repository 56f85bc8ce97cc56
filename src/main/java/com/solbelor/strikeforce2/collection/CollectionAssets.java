/*
 * Static lookup tables of texture names, part names, integer rects and scale factors for two
 * weapon sets, an m32 set and an auto set, read through three switch-based lookups and one
 * arithmetic lookup. An id's tens digit picks the set (0 for m32, 1 for auto) and its units digit
 * picks the piece: 0 gun, 1 line, 2 barrel, 3 frontmouth, 4 cartridge, 5 stock, 6 scope. Every
 * field is public, static and not final, so any caller can reassign one, and each lookup then
 * returns the new value.
 */
package com.solbelor.strikeforce2.collection;

public class CollectionAssets {
    public static String m32GunTexture = "collection_m32_gun";
    public static String m32LineTexture = "collection_m32_line";
    public static String m32BarrelTexture = "collection_m32_barrel";
    public static String m32FrontmouthTexture = "collection_m32_frontmouth";
    public static String m32CartridgeTexture = "collection_m32_cartridge";
    public static String m32StockTexture = "collection_m32_stock";
    public static String m32ScopeTexture = "collection_m32_scope";

    public static String m32BarrelName = "m32_barrel";
    public static String m32MouthName = "m32_mouth";
    public static String m32CartName = "m32_cart";
    public static String m32StockName = "m32_stock";
    public static String m32ScopeName = "m32_scope";

    /**
     * Each rect is a four-int array except the line entries, which hold two values. getRect hands
     * back these arrays themselves, so writing into a returned array changes the table for every
     * caller.
     */
    public static int[] m32GunRect = {242, 381, 400, 130};
    public static int[] m32LineRect = {146, 237};
    public static int[] m32BarrelRect = {188, 165, 218, 81};
    public static int[] m32FrontmouthRect = {136, 165, 26, 63};
    public static int[] m32CartridgeRect = {547, 165, 57, 58};
    public static int[] m32StockRect = {645, 165, 83, 62};
    public static int[] m32ScopeRect = {437, 165, 49, 25};

    /**
     * Holds one scale for each of pieces 2 to 6 in that order, so there are five entries, and
     * getScale indexes them by the units digit minus 2.
     */
    public static float[] m32Scales = {0.7738f, 0.8227f, 0.7750f, 0.7240f,
            0.7794f};

    public static String autoGunTexture = "collection_auto_gun";
    public static String autoLineTexture = "collection_auto_line";
    public static String autoBarrelTexture = "collection_auto_barrel";
    public static String autoFrontmouthTexture = "collection_auto_frontmouth";
    public static String autoCartridgeTexture = "collection_auto_cartridge";
    public static String autoStockTexture = "collection_auto_stock";
    public static String autoScopeTexture = "collection_auto_scope";

    /**
     * The auto set's part names use the aa1 prefix rather than auto; getPartName returns these
     * names for ids 12 to 16.
     */
    public static String aa1BarrelName = "aa1_barrel";
    public static String aa1MouthName = "aa1_mouth";
    public static String aa1CartName = "aa1_cart";
    public static String aa1StockName = "aa1_stock";
    public static String aa1ScopeName = "aa1_scope";

    public static int[] autoGunRect = {192, 383, 472, 160};
    public static int[] autoLineRect = {163, 237};
    public static int[] autoBarrelRect = {222, 171, 232, 78};
    public static int[] autoFrontmouthRect = {113, 156, 99, 29};
    public static int[] autoCartridgeRect = {692, 156, 57, 61};
    public static int[] autoStockRect = {489, 161, 57, 68};
    public static int[] autoScopeRect = {584, 161, 80, 38};

    public static float[] autoScales = {0.5578f, 0.5140f, 0.6495f, 0.5395f,
            0.5803f};

    /**
     * Picks the set by integer division and the entry by the units digit minus 2: for id 14, 14/10
     * = 1, so the result is autoScales[4 - 2] = 0.6495. Any id of 10 or more reads autoScales, not
     * just ids 10 to 16. A units digit of 0, 1, 7, 8 or 9 indexes outside the five-entry arrays
     * and throws ArrayIndexOutOfBoundsException.
     */
    public static float getScale(int id) {
        if (id / 10 == 0)
            return m32Scales[id % 10 - 2];
        else
            return autoScales[id % 10 - 2];
    }

    /**
     * Only ids 2 to 6 and 12 to 16 have part names, because the gun and line pieces (units 0 and
     * 1) have none. Any other id returns the empty string.
     */
    public static String getPartName(int id) {
        String result = "";
        switch (id) {
            case 2:
                result = m32BarrelName;
                break;
            case 3:
                result = m32MouthName;
                break;
            case 4:
                result = m32CartName;
                break;
            case 5:
                result = m32StockName;
                break;
            case 6:
                result = m32ScopeName;
                break;
            case 12:
                result = aa1BarrelName;
                break;
            case 13:
                result = aa1MouthName;
                break;
            case 14:
                result = aa1CartName;
                break;
            case 15:
                result = aa1StockName;
                break;
            case 16:
                result = aa1ScopeName;
                break;
            default:
                break;
        }
        return result;
    }

    /**
     * Covers ids 0 to 6 and 10 to 16; with no default branch, any other id keeps the empty string.
     */
    public static String getTextureName(int id) {
        String result = "";
        switch (id) {
            case 0:
                result = m32GunTexture;
                break;
            case 1:
                result = m32LineTexture;
                break;
            case 2:
                result = m32BarrelTexture;
                break;
            case 3:
                result = m32FrontmouthTexture;
                break;
            case 4:
                result = m32CartridgeTexture;
                break;
            case 5:
                result = m32StockTexture;
                break;
            case 6:
                result = m32ScopeTexture;
                break;

            case 10:
                result = autoGunTexture;
                break;
            case 11:
                result = autoLineTexture;
                break;
            case 12:
                result = autoBarrelTexture;
                break;
            case 13:
                result = autoFrontmouthTexture;
                break;
            case 14:
                result = autoCartridgeTexture;
                break;
            case 15:
                result = autoStockTexture;
                break;
            case 16:
                result = autoScopeTexture;
                break;
        }
        return result;
    }

    public static int[] getRect(int id) {
        // An unmatched id returns this fresh zero-length array, so callers must check the length
        // before reading values.
        int[] result = new int[0];
        switch (id) {
            case 0:
                result = m32GunRect;
                break;
            case 1:
                result = m32LineRect;
                break;
            case 2:
                result = m32BarrelRect;
                break;
            case 3:
                result = m32FrontmouthRect;
                break;
            case 4:
                result = m32CartridgeRect;
                break;
            case 5:
                result = m32StockRect;
                break;
            case 6:
                result = m32ScopeRect;
                break;

            case 10:
                result = autoGunRect;
                break;
            case 11:
                result = autoLineRect;
                break;
            case 12:
                result = autoBarrelRect;
                break;
            case 13:
                result = autoFrontmouthRect;
                break;
            case 14:
                result = autoCartridgeRect;
                break;
            case 15:
                result = autoStockRect;
                break;
            case 16:
                result = autoScopeRect;
                break;
        }
        return result;
    }
}

/*
 * Plain static fields shared across the whole process; writes to them are not checked.
 */
package com.ixroria.bravovex.proguard.SupportingFiles;

/**
 * Screen size in pixels, recorded by LoginActivity when it starts; 0 until then.
 */
public class AppSettings {
    public static int screenWidth;
    public static int screenHeight;
}

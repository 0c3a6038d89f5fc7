package com.dordatra.meneditor;

/**
 * Holds how the user reached the editor hub: AllCategoriesActivity reads both flags to choose
 * which button groups it shows, and clears them when the user leaves it.
 */
public class CategorySelecltionActivity {

    /**
     * Static, so the flags last as long as the process and are shared by every screen.
     */
    public static boolean isicbtn_showclothesClick = false;
    public static boolean isicbtn_effectsClick = false;
}

/*
 * Names the five states a screen layout can be shown in.
 */
package com.bravovex.mainlibrary.enums;

public enum LayoutState{Noconnectionlayout,Nodatalayout,Waitinglayout,SuccessLayout,NopermissionLayout}

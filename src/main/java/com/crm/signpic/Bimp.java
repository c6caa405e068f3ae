package com.crm.signpic;

import java.util.ArrayList;
import java.util.List;

/** The pictures chosen on the sign-in screen, shared by the screen and its picture grid. */
public class Bimp {

    /** At most 4 pictures; the screen clears it when it opens. */
    public static List<ImageItem> tempSelectBitmap = new ArrayList<ImageItem>();
}

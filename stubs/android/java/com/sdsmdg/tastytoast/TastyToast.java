package com.sdsmdg.tastytoast;

import android.content.Context;
import android.widget.Toast;

/**
 * Stand-in for the TastyToast library, which no registry serves: shows the text as a plain Toast.
 * The type (SUCCESS, WARNING, ERROR, ...) only picks the styling in the library, so it is not shown.
 */
public class TastyToast {
    /**
     * Only these constants exist here; the library also defines LENGTH_SHORT and further types.
     */
    public static final int LENGTH_LONG = 1;
    public static final int SUCCESS = 1;
    public static final int WARNING = 2;
    public static final int ERROR = 3;

    public static Toast makeText(Context context, String msg, int length, int type) {
        Toast toast = Toast.makeText(context, msg, length == LENGTH_LONG ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        toast.show();
        return toast;
    }
}

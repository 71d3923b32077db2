/*
 * Stand-in for the FancyButton view of the fancybuttons library, which no registry here serves.
 * The app only sets its text, colour, visibility and click listener, all of which a plain
 * button already does, so this is an AppCompat button under the library's name.
 */
package mehdi.sakout.fancybuttons;

import android.content.Context;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

public class FancyButton extends AppCompatButton {

    public FancyButton(Context context) {
        super(context);
    }

    public FancyButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

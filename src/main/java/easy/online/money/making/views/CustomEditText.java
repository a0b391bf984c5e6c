/*
 * An AppCompatEditText that adds only the constructor taking an AttributeSet.
 */
package easy.online.money.making.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * The login screen's text field.
 */
public class CustomEditText extends AppCompatEditText {

    public CustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

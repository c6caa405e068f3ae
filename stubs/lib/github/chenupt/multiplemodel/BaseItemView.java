// Stand-in for the MultipleModel library's BaseItemView: a list row view that shows the entity it is bound to.
package github.chenupt.multiplemodel;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * ModelListAdapter sets model and viewPosition, then calls bindView. Subclasses inflate their
 * layout themselves.
 */
public abstract class BaseItemView<T> extends FrameLayout {

    protected ItemEntity<T> model;
    protected int viewPosition;

    public BaseItemView(Context context) {
        super(context);
    }

    public BaseItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public abstract void bindView();
}

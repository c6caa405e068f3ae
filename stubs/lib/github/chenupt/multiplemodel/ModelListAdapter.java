// Stand-in for the MultipleModel library's ModelListAdapter: a list adapter building each entity's registered item view and binding it.
package github.chenupt.multiplemodel;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Each ItemEntity names its BaseItemView class; a recycled view of that class is reused, else a
 * new one is made with its (Context) constructor. The view gets the entity and its position,
 * then bindView runs.
 */
public class ModelListAdapter extends BaseAdapter {

    private final Context context;
    private final ViewManager viewManager;
    private final List<ItemEntity> list = new ArrayList<ItemEntity>();

    public ModelListAdapter(Context context, ViewManager viewManager) {
        this.context = context;
        this.viewManager = viewManager;
    }

    public void addList(List<ItemEntity> items) {
        list.addAll(items);
        notifyDataSetChanged();
    }

    public void clearList() {
        list.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return Math.max(1, viewManager.getModels().size());
    }

    @Override
    public int getItemViewType(int position) {
        int type = viewManager.getModels().indexOf(list.get(position).getModelView());
        return type < 0 ? AdapterView.ITEM_VIEW_TYPE_IGNORE : type;
    }

    @SuppressWarnings("unchecked")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemEntity entity = list.get(position);
        Class<?> viewClass = entity.getModelView();
        BaseItemView view;
        if (convertView != null && convertView.getClass() == viewClass) {
            view = (BaseItemView) convertView;
        } else {
            try {
                view = (BaseItemView) viewClass.getConstructor(Context.class).newInstance(context);
            } catch (Exception e) {
                throw new IllegalStateException("cannot build item view " + viewClass, e);
            }
        }
        view.model = entity;
        view.viewPosition = position;
        view.bindView();
        return view;
    }
}

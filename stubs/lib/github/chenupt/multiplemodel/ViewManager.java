// Stand-in for the MultipleModel library's ViewManager: the item view classes a ModelListAdapter may build.
package github.chenupt.multiplemodel;

import java.util.ArrayList;
import java.util.List;

public class ViewManager {

    private final List<Class<? extends BaseItemView>> models = new ArrayList<Class<? extends BaseItemView>>();

    public static ViewManager begin() {
        return new ViewManager();
    }

    public ViewManager addModel(Class<? extends BaseItemView> model) {
        if (!models.contains(model)) {
            models.add(model);
        }
        return this;
    }

    List<Class<? extends BaseItemView>> getModels() {
        return models;
    }
}

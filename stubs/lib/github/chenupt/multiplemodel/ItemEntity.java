// Stand-in for the MultipleModel library's ItemEntity: one list or pager item, its content and the view or fragment class that shows it.
package github.chenupt.multiplemodel;

import java.io.Serializable;
import java.util.List;

/**
 * Pairs a content object with the class that shows it (a BaseItemView in lists, a Fragment in
 * pagers). It travels in fragment arguments, so it is Serializable.
 */
public class ItemEntity<T> implements Serializable {

    private long id;
    private T content;
    private Class<?> modelView;

    public long getId() {
        return id;
    }

    void setId(long id) {
        this.id = id;
    }

    public T getContent() {
        return content;
    }

    public void setContent(T content) {
        this.content = content;
    }

    public Class<?> getModelView() {
        return modelView;
    }

    /** Raw on return, so that callers may name the entity's type after its view. */
    @SuppressWarnings("rawtypes")
    public ItemEntity setModelView(Class<?> modelView) {
        this.modelView = modelView;
        return this;
    }

    /** Adds this entity at the end of list. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public ItemEntity<T> attach(List list) {
        list.add(this);
        return this;
    }
}

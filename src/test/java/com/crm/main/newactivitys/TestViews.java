package com.crm.main.newactivitys;

import java.lang.reflect.Field;

/** The listener a screen gave a view, found by its type (the views keep it in a private field). */
final class TestViews {
    private TestViews() {
    }

    static <T> T listener(Object view, Class<T> type) throws IllegalAccessException {
        for (Class<?> c = view.getClass(); c != null; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (f.getType() == type) {
                    f.setAccessible(true);
                    return type.cast(f.get(view));
                }
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " in " + view.getClass());
    }
}

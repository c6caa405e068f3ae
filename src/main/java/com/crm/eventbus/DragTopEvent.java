/*
 * Immutable event with one flag: true turns the header's dragging on and false turns it off.
 */
package com.crm.eventbus;

/** Switches the 动态 tab's drag-down header on or off. */
public class DragTopEvent {

    private final boolean dragState;

    public DragTopEvent(boolean dragState) {
        this.dragState = dragState;
    }

    public boolean isDragState() {
        return dragState;
    }
}

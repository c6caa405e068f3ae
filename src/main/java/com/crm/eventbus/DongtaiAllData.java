/*
 * Pairs a feed answer bean with a flag. The flag is a public mutable field that is read directly,
 * while bean is fixed at construction.
 */
package com.crm.eventbus;

import com.crm.entity.CurrentGsonBean;

/** A feed answer for the 动态 header: state is true when the answer is a success. */
public class DongtaiAllData {
    public boolean state;
    private CurrentGsonBean bean;

    public DongtaiAllData(boolean state, CurrentGsonBean bean) {
        this.state = state;
        this.bean = bean;
    }

    public CurrentGsonBean getBean() {
        return bean;
    }
}

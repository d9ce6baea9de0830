package com.qq.e.dl.container.group;

import com.qq.e.dl.container.MeasureHelper;

/** Measure helper of a group: how the group lays its children out and their gravity. */
class GroupLayout extends MeasureHelper<GroupView> {

    GroupLayout(GroupContainer container, GroupView view) {
        super(container, view);
    }

    /** 0 stacks the children; in a flow 0 puts them in a row and 1 in a column. */
    void setMode(int mode) {
        view.setMode(mode);
    }

    /** Gravity of the children inside the group. */
    void setFlags(int gravity) {
        view.setGravity(gravity);
    }
}

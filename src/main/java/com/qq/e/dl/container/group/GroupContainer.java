/*
 * Adds two attributes to container binding, and the ViewContainer chain gets the first try at
 * every name. One attribute sets the group layout's mode from an integer, and the other parses a
 * gravity value into the layout's flags. Any name that nobody claims returns false.
 */
package com.qq.e.dl.container.group;

import com.common.decrypt_string;
import com.qq.e.dl.RenderContext;
import com.qq.e.dl.expr.ActionArgs;
import com.qq.e.dl.expr.ValueParser;
import com.qq.e.dl.container.ViewContainer;

abstract class GroupContainer extends ViewContainer<GroupLayout, GroupView> {

    protected GroupContainer(RenderContext context) {
        super(context);
    }

    @Override
    protected boolean bindAttr(String name, ActionArgs args) {
        if (super.bindAttr(name, args)) {
            return true;
        }
        // These names are checked only after the superclass declines, so a name the superclass
        // accepts never reaches these branches.
        if (name.equals(decrypt_string.decrypt(new int[]{35844, 49, 53}))) {
            presenter.setMode(args.asInt());
            return true;
        }
        if (name.equals(decrypt_string.decrypt(new int[]{38875, 234, 239}))) {
            presenter.setFlags(ValueParser.parseGravity(args));
            return true;
        }
        return false;
    }
}

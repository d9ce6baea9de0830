/*
 * Builds BaseView widget trees from TemplateData trees and keeps them in step with changing JSON
 * data. createView parses the template, tags the RequestDispatcher with the template name, and
 * builds the tree recursively with createNodeView or buildNodeView. Each node's type selects a
 * ViewFactory; its name and every attribute value are resolved against jsonData and applied to the
 * view, and when the parent is a GroupWidget they also go into layout params. jsonData,
 * templateData and rootView are shared by all methods, so refreshData and refreshAttributes act on
 * whatever the last createView built. Handlers reach views only in applyViewState, so they must be
 * set before the three-argument createView or a refreshData call.
 */
package com.bytedance.adsdk.ugeno.element;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.bytedance.adsdk.ugeno.expression.TemplateResolver;
import com.bytedance.adsdk.ugeno.container.BaseView;
import com.bytedance.adsdk.ugeno.container.GroupWidget;
import com.bytedance.adsdk.ugeno.element.TemplateData.TemplateNode;
import com.bytedance.adsdk.ugeno.it.dispatch.RequestDispatcher;
import com.common.decrypt_string;

import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

/**
 * 构建处理view
 */
public class ViewBuilder {
    private Context context;
    private ClickHandler clickHandler;
    private ActionListener renderState;
    /**
     * During recursive building this is overwritten by each finished node, and createView
     * reassigns it to the real root afterwards.
     */
    private BaseView<View> rootView;
    /**
     * Data against which every name and attribute expression is resolved; replaced by
     * setTemplateSource, the three-argument createView and refreshData.
     */
    private JSONObject jsonData;
    private ViewMonitor monitor;
    private JSONObject pageData;
    private TemplateData templateData;
    private WidgetTouchListener bridge;
    private RenderRequest templateSource;
    private String templateName;
    /**
     * Never changed within this class; passed to each new RequestDispatcher in setRenderState.
     */
    private boolean reuseEnabled = true;
    private boolean strictMode = false;

    public ViewBuilder(Context context) {
        this.context = context;
    }

    public void setTemplateSource(String templateName, RenderRequest templateSource) {
        this.templateSource = templateSource;
        this.templateName = templateName;
        // With a null request the earlier jsonData is kept.
        if (templateSource != null) {
            jsonData = new JSONObject(templateSource.getData());
        }
    }

    public BaseView<View> createView(JSONObject rawTemplateData, JSONObject dataJson, JSONObject sourceJson) {
        // The three-argument variant replaces jsonData before building, so all expressions resolve
        // against dataJson.
        jsonData = dataJson;
        // begin and end bracket only the build; the monitor becomes the root's callback only when
        // a root was built.
        if (monitor != null) {
            monitor.begin();
        }
        templateData = new TemplateData(rawTemplateData, dataJson, sourceJson);
        // renderState is a RequestDispatcher whenever it is non-null, because setRenderState
        // always wraps the listener.
        if (renderState instanceof RequestDispatcher) {
            ((RequestDispatcher) renderState).setVersion(templateData.getTemplateName());
        }
        rootView = createNodeView(templateData.getRootNode(), null);
        if (monitor != null) {
            monitor.end();
            if (rootView != null) {
                rootView.setCallback(monitor);
            }
        }
        // The build alone neither attaches handlers nor calls render; this pass does both over the
        // whole tree.
        applyViewState(rootView);
        return rootView;
    }

    /**
     * Uses the jsonData already present, from setTemplateSource or an earlier call, and builds
     * with buildNodeView. It skips applyViewState, so handlers are not attached and render is not
     * called here.
     */
    public BaseView<View> createView(JSONObject rawTemplateData) {
        if (monitor != null) {
            monitor.begin();
        }
        templateData = new TemplateData(rawTemplateData, jsonData);
        if (renderState instanceof RequestDispatcher) {
            ((RequestDispatcher) renderState).setVersion(templateData.getTemplateName());
        }
        rootView = buildNodeView(templateData.getRootNode(), null);
        if (monitor != null) {
            monitor.end();
            if (rootView != null) {
                rootView.setCallback(monitor);
            }
        }
        return rootView;
    }

    public BaseView<View> createViewFromNode(TemplateNode root) {
        // Any loop container in this tree reads its items from templateData, so a previous
        // createView must have set templateData.
        rootView = buildNodeView(root, null);
        return rootView;
    }

    /**
     * 创建View
     */
    public BaseView<View> createNodeView(TemplateNode ui, BaseView<View> parent) {
        // A null result here, for an invalid node, an unknown type or a factory returning null,
        // makes the parent skip this node.
        if (!TemplateData.isValid(ui)) {
            return null;
        }

        String viewType = ui.getType();
        ViewFactory proc = ViewFactoryRegistry.findFactory(viewType);
        BaseView<View> view = null;
        String viewBuilderClassName = decrypt_string.decrypt(new int[]{19015,18,0,19,34,42,55,43,38,51,34,2,41,32,46,41,34});
        if (proc == null) {
            Log.d(viewBuilderClassName, decrypt_string.decrypt(new int[]{58707,61,60,39,115,53,60,38,61,55,115,48,60,62,35,60,61,54,61,39,115}) + viewType);
            return null;
        }
        view = proc.create(context);
        if (view == null) {
            return null;
        }
        // Each child gets fresh params from its parent's applyTransform, so attributes of one
        // child do not carry over to the next.
        GroupWidget.MarginParams lp = null;
        JSONObject attributes = ui.getAttributes();
        view.setName(TemplateResolver.resolve(ui.getName(), jsonData));
        view.setViewType(viewType);
        view.setAttributes(attributes);
        view.setEventTarget(ui);
        // Only this builder passes the template's dynamic flag to the view; buildNodeView does
        // not.
        view.setEnabled(templateData.isDynamic());
        view.setDataSource(templateSource);
        // optString turns non-string values into their string form before resolution, so every
        // attribute reaches setAttribute as a string.
        Iterator<String> keys = attributes.keys();
        if (parent instanceof GroupWidget) {
            GroupWidget groupView = (GroupWidget) parent;
            lp = groupView.applyTransform();
            view.setParentView(groupView);
        }
        while (keys.hasNext()) {
            String key = keys.next();
            String value = attributes.optString(key);
            String resolveValue = TemplateResolver.resolve(value, jsonData);
            view.setAttribute(key, resolveValue);
            if (lp != null) {
                lp.applyAttribute(context, key, resolveValue);
            }
        }
        // Set after the loop so the params reflect every attribute.
        if (lp != null) {
            view.setLayoutParams(lp.toLayoutParams());
        }

        if (view instanceof GroupWidget) {
            List<TemplateNode> children = ui.getChildren();
            if (children != null && children.size() > 0) {
                String dmViewBuilderName = decrypt_string.decrypt(new int[]{26409,122,94,64,89,76,91});
                // This container type expects exactly one child; any other count is only logged,
                // and every child is still built and added.
                if (TextUtils.equals(view.getViewType(), dmViewBuilderName) && children.size() != 1) {
                    String errorContainerChild = decrypt_string.decrypt(new int[]{13026,177,149,139,146,135,144,194,143,151,145,150,194,128,135,194,141,140,142,155,194,141,140,135,194,149,139,134,133,135,150});
                    Log.e(viewBuilderClassName, errorContainerChild);
                }

                // Children are built with this view as parent; null or invisible results are
                // skipped, and the rest are added with their own layout params.
                for (TemplateNode child : children) {
                    BaseView<View> viewChild = createNodeView(child, view);
                    if (viewChild == null) {
                        continue;
                    }
                    if (!viewChild.isVisible()) {
                        continue;
                    }
                    ((GroupWidget) view).addChild(viewChild, viewChild.getLayoutParams());
                }
            } else {
                String dmLoopName = decrypt_string.decrypt(new int[]{15680,18,37,35,57,35,44,37,50,12,33,57,47,53,52});
                // A group of this type with no template children takes its items from the
                // template's list object, in getNodeList order.
                if (TextUtils.equals(view.getViewType(), dmLoopName)) {
                    List<TemplateNode> list = templateData.getNodeList();
                    if (list != null && list.size() > 0) {
                        for (TemplateNode item : list) {
                            BaseView<View> viewChild = createNodeView(item, view);
                            if (viewChild == null) {
                                continue;
                            }
                            if (!viewChild.isVisible()) {
                                continue;
                            }
                            ((GroupWidget) view).addChild(viewChild);
                        }
                    }
                }
                // This path returns without reassigning rootView.
                return view;
            }
        }
        // 添加到全局
        rootView = view;
        // rootView now holds this node, so mid-build it tracks the most recently finished node
        // until createView resets it.
        return view;
    }


    /**
     * 创建View
     */
    public BaseView<View> buildNodeView(TemplateNode ui, BaseView<View> parent) {
        // Same flow as createNodeView, with three differences: no enabled flag is set, layout
        // params are applied only after children are built, and children are added without
        // explicit layout params.
        if (!TemplateData.isValid(ui)) {
            return null;
        }

        String viewType = ui.getType();
        ViewFactory proc = ViewFactoryRegistry.findFactory(viewType);
        BaseView<View> view = null;
        String viewBuilderName = decrypt_string.decrypt(new int[]{23437,216,202,217,232,224,253,225,236,249,232,200,227,234,228,227,232});
        if (proc == null) {
            Log.d(viewBuilderName, decrypt_string.decrypt(new int[]{45623,89,88,67,23,81,88,66,89,83,23,84,88,90,71,88,89,82,89,67,23}) + viewType);
            return null;
        }

        view = proc.create(context);
        if (view == null) {
            return null;
        }

        GroupWidget.MarginParams lp = null;
        view.setName(TemplateResolver.resolve(ui.getName(), jsonData));
        view.setViewType(viewType);
        view.setAttributes(ui.getAttributes());
        view.setEventTarget(ui);
        view.setDataSource(templateSource);

        if (parent instanceof GroupWidget) {
            GroupWidget groupView = (GroupWidget) parent;
            // The parent is recorded before applyTransform here, the reverse of createNodeView's
            // order.
            view.setParentView(groupView);
            lp = groupView.applyTransform();
        }

        Iterator<String> keys = ui.getAttributes().keys();
        while (keys.hasNext()) {
            String key = keys.next();
            String value = ui.getAttributes().optString(key);
            String resolveValue = TemplateResolver.resolve(value, jsonData);
            view.setAttribute(key, resolveValue);
            if (lp != null) {
                lp.applyAttribute(context, key, resolveValue);
            }
        }

        if (view instanceof GroupWidget) {
            List<TemplateNode> children = ui.getChildren();
            if (children != null && children.size() > 0) {
                String dmBuilderName = decrypt_string.decrypt(new int[]{38475,24,60,34,59,46,57});
                // As in createNodeView, a wrong child count for this container type is only
                // logged.
                if (TextUtils.equals(view.getViewType(), dmBuilderName) && children.size() != 1) {
                    String viewBuilderName1 = decrypt_string.decrypt(new int[]{19510,101,65,95,70,83,68,22,91,67,69,66,22,84,83,22,89,88,90,79,22,89,88,83,22,65,95,82,81,83,66});
                    Log.e(viewBuilderName, viewBuilderName1);
                }
                for (TemplateNode child : children) {
                    BaseView<View> viewChild = buildNodeView(child, view);
                    if (viewChild == null) {
                        continue;
                    }
                    if (!viewChild.isVisible()) {
                        continue;
                    }
                    ((GroupWidget) view).addChild(viewChild);
                }
            } else {
                String dmBuilderName1 = decrypt_string.decrypt(new int[]{62624,242,197,195,217,195,204,197,210,236,193,217,207,213,212});
                if (TextUtils.equals(view.getViewType(), dmBuilderName1)) {
                    List<TemplateNode> list = templateData.getNodeList();
                    if (list != null && list.size() > 0) {
                        for (TemplateNode item : list) {
                            BaseView<View> viewChild = buildNodeView(item, view);
                            if (viewChild == null) {
                                continue;
                            }
                            if (!viewChild.isVisible()) {
                                continue;
                            }
                            ((GroupWidget) view).addChild(viewChild);
                        }
                    }
                }
                // The loop-container path returns early, so it sets its layout params here as well
                // as below.
                if (lp != null) {
                    view.setLayoutParams(lp.toLayoutParams());
                }
                return view;
            }
        }
        if (lp != null) {
            view.setLayoutParams(lp.toLayoutParams());
        }
        // 添加到全局
        rootView = view;
        return view;
    }

    /**
     * 按父容器重新解析属性与布局参数
     */
    public void refreshAttributes(BaseView<View> node) {
        // Re-resolves attributes against the current jsonData for a whole subtree. A node without
        // a parent view, such as the root, keeps its attributes and layout params, but its subtree
        // is still visited.
        if (node == null) {
            return;
        }
        GroupWidget parentView = node.getParentView();
        if (parentView != null) {
            // Fresh params are built from the parent each time, so values from an earlier pass do
            // not persist.
            GroupWidget.MarginParams lp = parentView.applyTransform();
            Iterator<String> keys = node.getAttributes().keys();
            while (keys.hasNext()) {
                String key = keys.next();
                String resolveValue = TemplateResolver.resolve(node.getAttributes().optString(key), jsonData);
                node.setAttribute(key, resolveValue);
                lp.applyAttribute(context, key, resolveValue);
            }
            node.setLayoutParams(lp.toLayoutParams());
        }
        if (node instanceof GroupWidget) {
            // The list returned by setupListeners is treated as the group's child views and walked
            // depth-first.
            List<BaseView<View>> subNodes = ((GroupWidget) node).setupListeners();
            if (subNodes != null && subNodes.size() > 0) {
                for (BaseView<View> subNode : subNodes) {
                    refreshAttributes(subNode);
                }
            }
        }
    }

    public void setClickHandler(ClickHandler clickHandler) {
        this.clickHandler = clickHandler;
    }

    public void setRenderState(ActionListener renderState) {
        // Each call wraps the listener in a new dispatcher; views already built keep the old
        // handler until applyViewState runs again.
        RequestDispatcher dispatcher = new RequestDispatcher(renderState);
        dispatcher.setConfig(pageData);
        dispatcher.setEnabled(reuseEnabled);
        dispatcher.setFinished(strictMode);
        // Before any createView, templateData is null and the version is set later by createView
        // instead.
        if (templateData != null) {
            dispatcher.setVersion(templateData.getTemplateName());
        }
        this.renderState = dispatcher;
    }

    public void setBridge(WidgetTouchListener bridge) {
        this.bridge = bridge;
    }


    public void refreshData(JSONObject data) {
        if (monitor != null) {
            // The monitor is reset before rebinding, so the event recorded below covers only this
            // refresh.
            monitor.reset();
        }
        jsonData = data;
        // Data is bound across the tree before applyViewState, so the render calls there run after
        // every node has the new data.
        applyDataToView(rootView, jsonData);
        applyViewState(rootView);
        if (monitor != null) {
            TemplateViewEvent m = new TemplateViewEvent();
            // Records an event of type 0 whose target is the root view.
            m.setType(0);
            m.setTarget(rootView);
            monitor.record(m);
        }
    }

    /**
     * 刷新拼接最新数据
     */
    private void applyViewState(BaseView<View> node) {
        // Resolves attributes, attaches the three handlers, and recurses into children before
        // setting this node's layout params and calling render. As a result, for a root with two
        // children the render order is child one, child two, then the root.
        if (node == null) {
            return;
        }
        GroupWidget.MarginParams lp = null;
        JSONObject attributes = node.getAttributes();
        Iterator<String> keys = attributes.keys();
        GroupWidget parentView = node.getParentView();
        if (parentView != null) {
            // Without a parent view, attributes are still resolved but no layout params are built
            // or set.
            lp = parentView.applyTransform();
        }
        while (keys.hasNext()) {
            String key = keys.next();
            String value = attributes.optString(key);
            String resolveValue = TemplateResolver.resolve(value, jsonData);
            node.setAttribute(key, resolveValue);
            if (lp != null) {
                lp.applyAttribute(context, key, resolveValue);
            }
        }
        node.setClickListener(clickHandler);
        node.setActionHandler(renderState);
        node.setTouchObserver(bridge);
        if (node instanceof GroupWidget) {
            List<BaseView<View>> subNodes = ((GroupWidget) node).setupListeners();
            if (subNodes != null && subNodes.size() > 0) {
                for (BaseView<View> subNode : subNodes) {
                    applyViewState(subNode);
                }
            }
        }
        if (lp != null) {
            node.setLayoutParams(lp.toLayoutParams());
        }
        node.render();
    }


    /**
     * 数据填入view
     */
    public void applyDataToView(BaseView<View> rootView, JSONObject data) {
        // The same data object is passed unchanged down the whole tree; a group binds itself
        // before its children, and one with an empty child list stops after binding itself.
        if (rootView == null) {
            return;
        }
        if (rootView instanceof GroupWidget) {
            rootView.bindData(data);
            List<BaseView<View>> subNodes = ((GroupWidget) rootView).setupListeners();
            if (subNodes == null || subNodes.size() <= 0) {
                return;
            }
            for (BaseView<View> subNode : subNodes) {
                applyDataToView(subNode, data);
            }
        } else {
            rootView.bindData(data);
        }
    }

    /**
     * Has an empty body, so calling it leaves rootView, jsonData and all other state untouched.
     */
    public void clear() {

    }
}

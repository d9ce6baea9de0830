/*
 * Builds a tree of components from template data by finding a factory for each node's type and
 * recursing into container children, then wraps the tree in a Loader and reports rendering events.
 * renderAd checks the template, creates a Loader and builds the root through createView. It then
 * sets that root on the loader and reports twice, once right after building and once from a
 * runnable posted to the root view. The factory map is filled in the constructor and can be
 * extended through registerFactory.
 */
package com.qq.e.dl.layout;

import android.text.TextUtils;
import android.view.View;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.dynamiclayout.FeatureFlags;
import com.qq.e.comm.plugin.dynamiclayout.Reporter;
import com.qq.e.dl.RenderContext;
import com.qq.e.dl.container.ViewContainer;
import com.qq.e.dl.layout.container.ViewMonitor;
import com.qq.e.dl.container.group.FlowContainer;
import com.qq.e.dl.container.recycler.RecyclerContainer;
import com.qq.e.dl.container.group.StackContainer;
import com.qq.e.dl.layout.loader.BaseLoader;
import com.qq.e.dl.layout.loader.Loader;
import com.qq.e.dl.layout.widget.basic.BasicWidget;
import com.qq.e.dl.layout.widget.rich.RichWidget;
import com.qq.e.dl.template.ComponentData;
import com.qq.e.dl.template.Template;
import com.qq.ads.comm.plugin.util.Logger;

import java.util.HashMap;

public class ComponentFactory {
	/**
	 * Keyed by ComponentData.type; registering the same key again replaces the earlier factory.
	 */
	private final HashMap<String, AbstractComponent.Factory> factories = new HashMap<>();

	public ComponentFactory() {
		// Most factory classes are registered under two different keys, so a template may name
		// them either way; RecyclerContainer gets only one key.
		registerFactory(decrypt_string.decrypt(new int[]{2137,30,29,13,29,21,13,60,33,45,15,48,60,46}), new RichWidget.Factory());
		registerFactory(decrypt_string.decrypt(new int[]{9958,161,162,178,162,170,175,139,135,129,131,176,143,131,145}), new BasicWidget.Factory());
		registerFactory(decrypt_string.decrypt(new int[]{5396,83,80,64,80,88,88,125,122,113,117,102,88,117,109,123,97,96}), new FlowContainer.Factory());
		registerFactory(decrypt_string.decrypt(new int[]{26496,199,196,212,196,204,198,242,225,237,229,204,225,249,239,245,244}), new StackContainer.Factory());
		registerFactory(decrypt_string.decrypt(new int[]{34007,230}), new StackContainer.Factory());
		registerFactory(decrypt_string.decrypt(new int[]{57878,36}), new FlowContainer.Factory());
		registerFactory(decrypt_string.decrypt(new int[]{39796,71}), new RichWidget.Factory());
		registerFactory(decrypt_string.decrypt(new int[]{30399,139}), new BasicWidget.Factory());
		registerFactory(decrypt_string.decrypt(new int[]{2604,25}), new RecyclerContainer.Factory());
	}

	public AbstractComponent createView(final RenderContext context, final Loader loader, final ComponentData data) {
		// A null parent and level -1 mark the root of the tree.
		return createViewTree(context, loader, data, null, -1);
	}

	public AbstractComponent createViewTree(final RenderContext context, final Loader loader, final ComponentData data, ViewContainer parent, int level) {
		// An unknown type, or a factory that returns null, yields null; during recursion that
		// child is dropped and its siblings are still built.
		AbstractComponent.Factory factory = factories.get(data.type);
		AbstractComponent component = factory == null ? null : factory.create(context);
		if (component == null) {
			return null;
		}
		boolean shouldAttachChild = parent != null;
		if (shouldAttachChild) {
			// addChild runs before binding and attachChild after the view exists, so the parent
			// holds the component while it binds but attaches it only once getView has been
			// called.
			parent.addChild(component);
		}
		// Level is the child's index among its siblings, for example 2 for the third child, or -1
		// for the root.
		component.setLevel(level);
		component.setLoader(loader);
		component.bindData(data, this);
		View view = component.getView();
		// Only the root view of a tree gets a monitor
		if (!shouldAttachChild && view instanceof MonitorListener) {
			((MonitorListener) view).setMonitor(new ViewMonitor(view, context.getPlugin()));
		}
		if (shouldAttachChild) {
			parent.attachChild(component);
		}

		if (data.children != null && component instanceof ViewContainer) {
			ViewContainer container = (ViewContainer) component;
			// Children of a container in adapter mode are not created here.
			if (!container.isAdapterMode()) {
				for (int i = 0; i < data.children.length; i++) {
					createViewTree(context, loader, data.children[i], container, i);
				}
			}

		}
		return component;
	}

	public BaseLoader renderAd(final RenderContext context, final Template config) {
		// A missing root or an empty id returns null before any event is created or reported.
		if (config == null || config.root == null || TextUtils.isEmpty(config.id)) {
			return null;
		}
		// The same event object is passed to both reports.
		final Reporter.Event report = Reporter.newEvent();
		report.level = FeatureFlags.level;
		final Loader loader = new Loader(context);
		loader.setJson(config.json);
		AbstractComponent component = createView(context, loader, config.root);
		if (component != null) {
			loader.setRoot(component);
			Reporter.report(2230103, report, context.getPlugin());
			View rootView = loader.getRootView();
			if (rootView != null) {
				// Second report runs once the root view has been posted to the UI thread
				rootView.post(new Runnable() {
					@Override
					public void run() {
						Reporter.report(2230110, report, context.getPlugin());
					}
				});
			}
			return loader;
		}
		// Reached only when the root component could not be created.
		Logger.log(decrypt_string.decrypt(new int[]{24346,76,115,127,109,92,123,121,110,117,104,99}), decrypt_string.decrypt(new int[]{19397,172,171,163,169,164,177,160,255,229,163,164,172,169,229,177,170,229,172,171,163,169,164,177,160,233,229,179,167,229,172,182,229,171,176,169,169}));
		return null;
	}

	public void registerFactory(String type, AbstractComponent.Factory factory) {
		// A null factory is stored as well, and createViewTree then treats that type as unknown.
		factories.put(type, factory);
	}
}

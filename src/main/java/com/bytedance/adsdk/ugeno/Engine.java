package com.bytedance.adsdk.ugeno;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.bytedance.adsdk.ugeno.element.RenderRequest;
import com.bytedance.adsdk.ugeno.element.action.ScheduleHelper;
import com.bytedance.adsdk.ugeno.expression.ExpressionParser;
import com.bytedance.sdk.component.thread.NamedRunnable;
import com.bytedance.sdk.component.thread.TaskExecutor;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

/** The template engine's shared services; expressions go through the SDK's expression parser. */
public class Engine {
    private static final Engine INSTANCE = new Engine();

    private final ExpressionParser expressionParser = new ExpressionParser() {
        @Override
        public Expression parse(String expression) {
            final com.bytedance.adsdk.function.parser.ExpressionParser parsed =
                    com.bytedance.adsdk.function.parser.ExpressionParser.parse(expression);
            return new Expression() {
                @Override
                public Object evaluate(JSONObject data) {
                    return parsed.evaluate(data);
                }
            };
        }
    };

    private final ScheduleHelper scheduler = new ScheduleHelper();

    /** Fetches a widget's image over HTTP on a worker thread and decodes it; null on any failure. */
    private final BitmapLoader bitmapLoader = new BitmapLoader() {
        @Override
        public void load(RenderRequest request, final String url, final Callback callback) {
            TaskExecutor.execute(new NamedRunnable("ugeno-image") {
                @Override
                public void run() {
                    Bitmap bitmap = null;
                    try {
                        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                        connection.setConnectTimeout(10000);
                        connection.setReadTimeout(10000);
                        try (InputStream in = connection.getInputStream()) {
                            bitmap = BitmapFactory.decodeStream(in);
                        } finally {
                            connection.disconnect();
                        }
                    } catch (Exception ignored) {
                    }
                    if (callback != null) {
                        callback.onLoaded(bitmap);
                    }
                }
            });
        }
    };

    public static Engine getInstance() {
        return INSTANCE;
    }

    public ExpressionParser getExpressionParser() {
        return expressionParser;
    }

    public ScheduleHelper getScheduler() {
        return scheduler;
    }

    public BitmapLoader getBitmapLoader() {
        return bitmapLoader;
    }
}
